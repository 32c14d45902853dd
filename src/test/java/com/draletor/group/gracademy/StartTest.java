/*
 * Drives the app's start-up under Robolectric against the local school server: the splash with its
 * permission request and server image, the first-run slides, the guest's front page with its
 * banners, shortcuts and web pages, and the login broadcast from another app. afterSplash grants
 * the permissions and advances the main looper's clock by 2 s so the splash's delayed start is
 * queued; storedUser leaves a logged-in user in storage but blanks the session and AppData, as
 * after a fresh launch. The tests share DataStoring's stored values, the static fields of AppData
 * and the queue of started activities, so each test sets what it reads.
 */
package com.draletor.group.gracademy;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.draletor.group.gracademy.SliderActivity.SlideFourActivity;
import com.draletor.group.gracademy.SliderActivity.SlideOneActivty;
import com.draletor.group.gracademy.SliderActivity.SlideThreeActivity;
import com.draletor.group.gracademy.SliderActivity.SlidetwoActivty;
import com.draletor.group.gracademy.control.AppData;
import com.draletor.group.gracademy.databasehelper.DataBaseHelper;
import com.draletor.group.gracademy.databasehelper.DataStoring;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.Manifest.permission.ACCESS_NETWORK_STATE;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.INTERNET;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start, the first-run slides, the guest's front page and the external login, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    /**
     * The order matters: the splash's request is compared with this array element by element, and
     * the same array is passed back to onRequestPermissionsResult.
     */
    private static final String[] PERMISSIONS = {INTERNET, ACCESS_NETWORK_STATE, READ_EXTERNAL_STORAGE,
            WRITE_EXTERNAL_STORAGE, CAMERA};
    /**
     * Every web page the front page opens is loaded from base + "web/" + this prefix.
     */
    private static final String PAGES = "frontpage/mobile/";

    private final Application app = RuntimeEnvironment.getApplication();
    private final DataStoring stored = new DataStoring(app);

    private Intent started() throws Exception {
        Intent[] next = new Intent[1];
        SchoolServer.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /**
     * Advances the main looper's clock by the given time and runs tasks that fall due within it,
     * without real waiting.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Whether the view shows the server's solid-colour picture of that colour (Glide decodes to RGB 565). */
    private static boolean shows(ImageView view, int rgb) {
        Drawable d = view.getDrawable();
        // RGB 565 keeps 5 bits of red, 6 of green and 5 of blue, so the mask 0xF8FCF8 keeps just
        // the bits that survive decoding and drops alpha; for 0xFFC107 both sides mask to
        // 0xF8C000. Only pixel (0, 0) is read, which is enough for a solid-colour picture.
        return d instanceof BitmapDrawable && (((BitmapDrawable) d).getBitmap().getPixel(0, 0) & 0xF8FCF8) == (rgb & 0xF8FCF8);
    }

    /** The live threads of java.util.Timer. */
    private static long timers() {
        // java.util.Timer names its threads "Timer-" plus a number, so the count rises by one for
        // each live timer.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    /** The address that the FruntedwebView an intent opens loads. */
    private static String loaded(Intent intent) {
        // The class must be FruntedwebView itself; the page is built and the shadow WebView
        // reports the last URL it was asked to load.
        assertEquals(FruntedwebView.class.getName(), screen(intent));
        FruntedwebView page = Robolectric.buildActivity(FruntedwebView.class, intent).setup().get();
        return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    /** Starts the app with the permissions granted; the screen the splash opens after its 2 s. */
    private Intent afterSplash() {
        // With the permissions already granted the splash goes on by itself, and the queue is
        // cleared so only the splash's own start is returned.
        shadowOf(app).grantPermissions(PERMISSIONS);
        shadowOf(app).clearNextStartedActivities();
        Robolectric.buildActivity(SplashScreen.class).setup();
        idle(2000);
        // Null if the splash has started nothing within the 2 s.
        return shadowOf(app).getNextStartedActivity();
    }

    /** A user logged in (and their login's session made), then the session dropped and AppData as at a fresh start. */
    private void storedUser(String user, String password) throws Exception {
        SchoolServer.logIn(user, password);
        // Waiting for the login's session id first means a late answer cannot refill the session
        // after it is blanked.
        SchoolServer.waitFor(() -> !stored.getSessionID()[0].isEmpty());
        stored.setSessionId("", "");
        // The chained assignment blanks all four fields, so the splash has to rebuild the user
        // from what was stored.
        AppData.userID = AppData.userType = AppData.clientID = AppData.apikey = "";
    }

    @Test
    public void splashShowsTheServersImageAsksPermissionsAndOpensTheRightScreen() throws Exception {
        String base = SchoolServer.start();
        // Blanked so the wait below sees the splash's own request set it to "true".
        AppData.enable = "";
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertArrayEquals(PERMISSIONS, shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        shadowOf(app).clearNextStartedActivities();
        ImageView image = splash.findViewById(R.id.splashImg);
        // Both the front-page flag and the splash image come from the server, so the wait holds
        // until both answers have been applied.
        SchoolServer.waitFor(() -> "true".equals(AppData.enable) && shows(image, 0xFFC107));
        assertEquals(base + "files/images/splash.png", stored.getsplashdata()[0]);

        int[] answers = new int[PERMISSIONS.length];
        Arrays.fill(answers, PERMISSION_DENIED);
        splash.onRequestPermissionsResult(SplashScreen.MULTIPLE_PERMISSIONS, PERMISSIONS, answers);
        idle(2000);
        Intent denied = shadowOf(app).getNextStartedActivity();
        // Even with all five denied, the splash goes on to the first slide, because the slides
        // have not been marked as shown.
        assertEquals("a denial still goes on", SlideOneActivty.class.getName(), denied == null ? null : screen(denied));
        Arrays.fill(answers, PERMISSION_GRANTED);
        splash.onRequestPermissionsResult(SplashScreen.MULTIPLE_PERMISSIONS, PERMISSIONS, answers);
        // The start comes exactly 2 s after the answer: nothing at 1900 ms, the first slide after
        // 100 ms more.
        idle(1900);
        assertNull(shadowOf(app).getNextStartedActivity());
        idle(100);
        assertEquals(SlideOneActivty.class.getName(), screen(shadowOf(app).getNextStartedActivity()));

        // With the slides marked as shown and no stored user, the splash sends the guest to the
        // front page.
        stored.saveDisplayStatus("displayed");
        assertEquals(FrontedPage.class.getName(), screen(afterSplash()));

        // Each row holds the user name, the password, the expected user type, the user id and the
        // home class; every user belongs to client 7.
        String[][] users = {{"principal", "admin123", "admin", "1", Admin_HomeActivity.class.getName()},
                {"rkumar", "teach123", "teacher", "11", Teacher_HomeActivity.class.getName()},
                {"aarav", "stud123", "student", "101", Student_HomeActivity.class.getName()}};
        for (String[] u : users) {
            storedUser(u[0], u[1]);
            // A wrong address is set before the splash, which must put base back, as the assertion
            // below checks.
            AppData.baseUrl = base + "stale/";
            assertEquals(u[4], screen(afterSplash()));
            assertEquals(u[2], AppData.userType);
            assertEquals(u[3], AppData.userID);
            assertEquals("7", AppData.clientID);
            assertEquals(base, AppData.baseUrl);
            // After opening the home the splash makes a new session, so the blanked session id
            // fills again.
            SchoolServer.waitFor(() -> !stored.getSessionID()[0].isEmpty());
        }
    }

    @Test
    public void slidesShowTheirBannersInTurnAndGoOnAsNextActionSays() throws Exception {
        SchoolServer.start();
        Class<?>[] slides = {SlideOneActivty.class, SlidetwoActivty.class, SlideThreeActivity.class, SlideFourActivity.class};
        // The banner colour that each slide, in order, must show from the server.
        int[] banners = {0x2196F3, 0x9C27B0, 0xFF5722, 0x009688};
        Activity slide = Robolectric.buildActivity(SlideOneActivty.class).setup().get();
        for (int i = 0; i < slides.length; i++) {
            ImageView banner = slide.findViewById(R.id.imageview);
            int colour = banners[i];
            SchoolServer.waitFor(() -> shows(banner, colour));
            // The first three slides go on with Continue, each next slide built from the intent
            // started by the click; the fourth has "Got it" instead.
            if (i < 3) {
                slide.findViewById(R.id.btncontinue).performClick();
                Intent next = started();
                assertEquals(slides[i + 1].getName(), screen(next));
                slide = Robolectric.buildActivity(slides[i + 1].asSubclass(Activity.class), next).setup().get();
            }
        }
        slide.findViewById(R.id.btnGotit).performClick();
        // "Got it" stores "displayed", so later starts skip the slides, and a user with no stored
        // login goes to the front page.
        assertEquals("displayed", stored.getDisplayStatus());
        assertEquals(FrontedPage.class.getName(), screen(started()));

        storedUser("diya", "diya2026");
        // With diya stored and the slides not yet marked as shown, Skip on any slide marks them,
        // restores user 102 and opens the student home.
        stored.saveDisplayStatus("");
        slide = Robolectric.buildActivity(SlidetwoActivty.class).setup().get();
        slide.findViewById(R.id.btnSkip).performClick();
        assertEquals("displayed", stored.getDisplayStatus());
        assertEquals(Student_HomeActivity.class.getName(), screen(started()));
        assertEquals("102", AppData.userID);
        SchoolServer.waitFor(() -> !stored.getSessionID()[0].isEmpty());

        // offline, Skip says so and still opens the home
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        slide = Robolectric.buildActivity(SlideThreeActivity.class).setup().get();
        slide.findViewById(R.id.btnSkip).performClick();
        assertEquals(Student_HomeActivity.class.getName(), screen(started()));
        idle(500);
        // The offline message is found in the slide's own view tree within 500 ms of looper time,
        // while the home is still started.
        assertTrue(hasText(slide.getWindow().getDecorView(), "No internet connection!"));
    }

    /**
     * Depth-first search for a TextView whose text equals the given string exactly; the instanceof
     * test in the loop's condition keeps leaf views out of it.
     */
    private static boolean hasText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void frontPageShowsTheServersContentAndOpensEachPage() throws Exception {
        String base = SchoolServer.start();
        // "true" keeps the front page open; the end of this test shows that "false" sends the
        // guest to login.
        AppData.enable = "true";
        stored.saveDisplayStatus("displayed");
        Intent front = afterSplash();
        FrontedPage page = Robolectric.buildActivity(FrontedPage.class, front).setup().get();
        TextView message = page.findViewById(R.id.massage);
        ViewPager shortcuts = page.findViewById(R.id.pager1);
        // The message and the two shortcut pages both come from the server, so the page is ready
        // only when both have arrived.
        SchoolServer.waitFor(() -> "Admissions for 2027-28 are open".equals(message.getText().toString())
                && shortcuts.getAdapter() != null && shortcuts.getAdapter().getCount() == 2);

        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) popup.findViewById(R.id.popuptext)).getText().toString().startsWith("Admissions open for classes"));
        popup.findViewById(R.id.btnClose).performClick();
        assertFalse(popup.isShowing());

        ViewPager banners = page.findViewById(R.id.pager);
        assertEquals(4, banners.getAdapter().getCount());
        // The pager's child views need not follow adapter order, so every attached page is checked
        // for the first banner's colour.
        SchoolServer.waitFor(() -> {
            for (int i = 0; i < banners.getChildCount(); i++) {
                if (shows((ImageView) ((ViewGroup) banners.getChildAt(i)).getChildAt(0), 0x2196F3)) {
                    return true;
                }
            }
            return false;
        });
        int at = banners.getCurrentItem();
        // The banner timer moves the pager on by itself, so the current item changes without any
        // input.
        SchoolServer.waitFor(() -> banners.getCurrentItem() != at);

        Cursor cache = new DataBaseHelper(app).getShortCutFront();
        // The shortcuts from the server are cached as eight rows, which lets a later start without
        // an answer still fill the pager.
        assertEquals(8, cache.getCount());
        cache.close();
        shortcuts.findViewById(5).performClick();
        assertEquals(base + "web/" + PAGES + "library", loaded(started()));

        // Tile names in grid order; each tile's URL is the prefix, the name and the app's package
        // name.
        String[] tiles = {"about_us", "courses", "circular", "admission", "career_counselling", "student_corner",
                "faculty_corner", "onine_test"};
        GridView grid = page.findViewById(R.id.gridView1);
        for (int i = 0; i < tiles.length; i++) {
            grid.performItemClick(null, i, i);
            assertEquals(base + "web/" + PAGES + tiles[i] + "/" + app.getPackageName(), loaded(started()));
        }
        page.findViewById(R.id.videopriviewone).performClick();
        assertEquals(base + "web/" + PAGES + "campus_tour", loaded(started()));
        page.findViewById(R.id.videopriviewtwo).performClick();
        assertEquals(base + "web/" + PAGES + "annual_day", loaded(started()));

        page.findViewById(R.id.btnbottomHome).performClick();
        // The bottom home button starts a dial intent with a tel: number rather than a screen.
        assertEquals("tel:+918040001234", started().getDataString());
        int[] buttons = {R.id.support, R.id.btnvideo, R.id.btndownload, R.id.btnlogout};
        Class<?>[] opens = {HelpActivity.class, VideoPageActivity.class, DownloadPageActivity.class, LoginActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            page.findViewById(buttons[i]).performClick();
            assertEquals(opens[i].getName(), screen(started()));
        }
        // The video and download pages load their own address with the package name as soon as
        // they are created.
        for (Class<? extends FruntedwebView> c : Arrays.asList(VideoPageActivity.class, DownloadPageActivity.class)) {
            FruntedwebView view = Robolectric.buildActivity(c).setup().get();
            String name = c == VideoPageActivity.class ? "video/" : "download/";
            assertEquals(base + "web/" + PAGES + name + app.getPackageName(),
                    shadowOf((WebView) view.findViewById(R.id.webView)).getLastLoadedUrl());
        }

        // a restart while the server does not answer shows the cached shortcuts
        AppData.baseUrl = base + "stale/";
        page = Robolectric.buildActivity(FrontedPage.class, front).setup().get();
        // Two shortcut pages appear with no answer from the server, built from the cached rows.
        assertEquals(2, ((ViewPager) page.findViewById(R.id.pager1)).getAdapter().getCount());
        AppData.baseUrl = base;

        // a page that is left stops its banner timer
        long timers = timers();
        ActivityController<FrontedPage> left = Robolectric.buildActivity(FrontedPage.class, front).setup();
        // Each front page starts exactly one Timer thread when it is set up.
        assertEquals(timers + 1, timers());
        left.pause().stop().destroy();
        // The thread ends after the page is destroyed, but not at once, so this polls for up to 5
        // s before comparing the counts.
        for (long end = System.currentTimeMillis() + 5000; timers() > timers && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
        }
        assertEquals(timers, timers());

        // a school whose front page is off (enable_front "false" for its package) sends the guest to login
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The wrapper reports another package name, and the server's answer for that package sets
        // AppData.enable to "false".
        splash.frontenddata(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.draletor.group.gracademy.closed";
            }
        });
        SchoolServer.waitFor(() -> "false".equals(AppData.enable));
        shadowOf(app).clearNextStartedActivities();
        // With the flag "false", even a front page built with no intent starts the login screen.
        Robolectric.buildActivity(FrontedPage.class).setup();
        assertEquals(LoginActivity.class.getName(), screen(started()));
        // Put back because AppData.enable is static and keeps its value after this test.
        AppData.enable = "true";
    }

    @Test
    public void externalLoginBroadcastLogsTheUserInAndRestartsTheApp() throws Exception {
        String base = SchoolServer.start();
        // Two broadcasts arrive; the second, for user 13 on branch 2, is the one that ends up
        // stored.
        app.sendBroadcast(new Intent("com.proict.llc.imsbdmlogin").putExtra("userID", "999")
                .putExtra("userType", "teacher").putExtra("clientID", "7").putExtra("branchID", "1"));
        app.sendBroadcast(new Intent("com.proict.llc.imsbdmlogin").putExtra("userID", "13")
                .putExtra("userType", "teacher").putExtra("clientID", "7").putExtra("branchID", "2"));
        Intent restart = started();
        assertEquals(SplashScreen.class.getName(), screen(restart));
        // The restart is launched from outside any activity, which Android allows only with
        // FLAG_ACTIVITY_NEW_TASK set.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The stored type is "instructor" although the broadcast said "teacher", and the teacher's
        // details come from the server.
        assertEquals("instructor", stored.getUserType());
        assertEquals("13", stored.getUserData()[2]);
        assertEquals("lnair", stored.getTeacherData()[4]);
        // About 1.5 s of looper time and real time pass with no further start, so the two
        // broadcasts produce a single restart.
        for (int i = 0; i < 10; i++) {
            idle(100);
            Thread.sleep(50);
        }
        assertNull(shadowOf(app).getNextStartedActivity());

        // a login the server fails keeps the stored user
        AppData.baseUrl = base + "gone/";
        app.sendBroadcast(new Intent("com.proict.llc.imsbdmlogin").putExtra("userID", "11")
                .putExtra("userType", "teacher").putExtra("clientID", "7").putExtra("branchID", "1"));
        // Runs the tasks already due, so the stored user is checked once before the failure is
        // shown and again after it.
        idle(0);
        assertEquals("13", stored.getUserData()[2]);
        SchoolServer.waitFor(() -> "Something went wrong!!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("13", stored.getUserData()[2]);
        AppData.baseUrl = base;

        stored.saveDisplayStatus("displayed");
        shadowOf(app).grantPermissions(PERMISSIONS);
        // Restarting through the splash with the restart intent opens the teacher home for user 13
        // and puts base back as the server address.
        Robolectric.buildActivity(SplashScreen.class, restart).setup();
        idle(2000);
        assertEquals(Teacher_HomeActivity.class.getName(), screen(started()));
        assertEquals("13", AppData.userID);
        assertEquals(base, AppData.baseUrl);
    }
}
