/*
 * Robolectric tests of MainActivity, the WebView screen, opened as other screens open it: the URL
 * and session it posts, the offline retry, which bars each kind of page and user sees, how links
 * are routed, downloads, printing and the file chooser. The @Config installs two shadows,
 * PostingWebView to record postUrl and Printing to replace PrintManager.print, and Media answers
 * MediaStore calls once registered. Most tests log in through SchoolServer, press a home button,
 * build MainActivity from the started intent with open(), and then read the posted URL and body
 * from the WebView's shadow. page() repeats that post over HTTP to fetch the HTML the page would
 * show.
 */
package com.draletor.group.gracademy;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintJobId;
import android.print.PrintJobInfo;
import android.print.PrintManager;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.draletor.group.gracademy.control.AppData;
import com.draletor.group.gracademy.databasehelper.DataStoring;
import com.draletor.group.gracademy.noticeboard.NoticeBoard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web-page screen (MainActivity), opened as the app opens it, against the school-server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {WebPageTest.PostingWebView.class, WebPageTest.Printing.class})
public class WebPageTest {

    /** Robolectric's WebView records loadUrl only; this one also records postUrl. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Both fields hold only the latest post; they stay null until postUrl is first called and
         * each call overwrites them.
         */
        String postedUrl, postedData;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            // The posted bytes are decoded with the platform's default charset.
            postedData = new String(postData);
        }
    }

    /** Robolectric has no print service: this one takes the job and keeps it queued. */
    @Implements(PrintManager.class)
    public static class Printing {
        /**
         * Static, so a test can read what print received without holding the shadow instance;
         * values persist until the next print call.
         */
        static String job;
        static PrintAttributes attributes;
        @RealObject
        PrintManager manager;

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes printAttributes) {
            job = name;
            attributes = printAttributes;
            // The job is built through ReflectionHelpers with a fresh id and a queued state
            // because the test cannot call PrintJob's constructor directly.
            PrintJobInfo info = new PrintJobInfo();
            info.setId(new PrintJobId());
            info.setState(PrintJobInfo.STATE_QUEUED);
            return ReflectionHelpers.callConstructor(PrintJob.class, ClassParameter.from(PrintJobInfo.class, info),
                    ClassParameter.from(PrintManager.class, manager));
        }

        @Implementation
        protected PrintJobInfo getPrintJobInfo(PrintJobId id) {
            return null;
        }
    }

    /** The device's media store, as far as a camera request leaving the app asks it (MediaStore.scanFile). */
    public static class Media extends ContentProvider {
        /**
         * Every method name is answered with the same bundle holding a fixed media URI under
         * EXTRA_STREAM; the arguments are ignored.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/8"));
            return out;
        }

        /**
         * The remaining provider members are required by ContentProvider and return empty results.
         */
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    /** Logs the user in, opens the home and presses the button; returns what the home starts. */
    private Intent fromHome(String user, String password, Class<? extends Activity> home, int button) throws Exception {
        // The home is built straight from the login's intent, with setup running it through to
        // visible.
        Activity screen = Robolectric.buildActivity(home, SchoolServer.logIn(user, password)).setup().get();
        // the login stores its session after the home opens; a page opened before would post none
        SchoolServer.waitFor(() -> AppData.baseNewUrl.endsWith("/web/") && !storedSession().isEmpty());
        // Only called once the stored session exists, so the page opened from this click posts
        // one.
        return click(screen, button);
    }

    private Intent fromAdminHome(int button) throws Exception {
        return fromHome("principal", "admin123", Admin_HomeActivity.class, button);
    }

    private Intent click(Activity screen, int button) {
        while (shadowOf(app).getNextStartedActivity() != null) ;
        screen.findViewById(button).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    /** Opens the page and waits for its loading (and for a routed page, the session's refresh) to end. */
    private MainActivity open(Intent intent) throws Exception {
        // Read before building the page so the wait below can tell whether the page replaced it.
        String session = storedSession();
        MainActivity page = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        loaded(page);
        // After loading ends, a page that created a progress dialog must also change the stored
        // session before the test goes on, while one that never created a dialog goes on at once.
        SchoolServer.waitFor(() -> page.progressDialog == null || !storedSession().equals(session));
        return page;
    }

    private static void loaded(MainActivity page) throws Exception {
        // A null dialog means the page never showed one.
        SchoolServer.waitFor(() -> page.progressDialog == null || !page.progressDialog.isShowing());
    }

    private MainActivity open(String url) throws Exception {
        return open(new Intent(app, MainActivity.class).putExtra("url", url));
    }

    private static PostingWebView web(MainActivity page) {
        // Shadow.extract returns the PostingWebView because the @Config installs it for every
        // WebView.
        return Shadow.extract(page.webView);
    }

    /** The stand-in's page for the url and data that the WebView posted last. */
    private static String page(PostingWebView web) throws Exception {
        // setDoOutput makes the connection a POST, whose body is the posted data.
        HttpURLConnection c = (HttpURLConnection) new URL(web.postedUrl).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(web.postedData.getBytes());
        }
        // For a status of 400 or more the error stream is read, since getInputStream would throw;
        // the \A delimiter reads the whole body as one token, and an empty body gives "".
        try (Scanner in = new Scanner(c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()).useDelimiter("\\A")) {
            return in.hasNext() ? in.next() : "";
        }
    }

    // Depth-first search for the first TextView whose text equals the given text; null when none
    // does.
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private String storedSession() {
        // The first element of the stored session array is the session id.
        return new DataStoring(app).getSessionID()[0];
    }

    @Test
    public void postsTheStoredSessionToTheRouteAndRefreshesIt() throws Exception {
        Intent profile = fromAdminHome(R.id.profile);
        String session = storedSession();
        PostingWebView web = web(open(profile));
        assertEquals(AppData.baseNewUrl + "admin/profile/setting", web.postedUrl);
        // The route is posted with the stored session as its only form field, and afterwards the
        // stored session must have changed.
        assertEquals("session_id=" + session, web.postedData);
        String html = page(web);
        assertTrue(html, html.contains("Page: admin/profile/setting") && html.contains("Signed in as Anita Rao (administrator)"));
        assertNotEquals(session, storedSession());

        // A route given as a path is prefixed with baseNewUrl, while a full baseNewUrl is posted
        // unchanged with the newly refreshed session.
        assertEquals(AppData.baseNewUrl + "startapi/timetable", web(open("startapi/timetable")).postedUrl);
        String refreshed = storedSession();
        web = web(open(AppData.baseNewUrl));
        assertEquals(AppData.baseNewUrl, web.postedUrl);
        assertEquals("session_id=" + refreshed, web.postedData);
        assertTrue(page(web).contains("Signed in as Anita Rao"));
    }

    @Test
    public void offlineTheRetrySnackbarLoadsThePage() throws Exception {
        Intent home = fromAdminHome(R.id.btnHome);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // The online network is kept so it can be restored; with no active network the page treats
        // the device as offline and posts nothing.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity page = open(home);
        assertNull(web(page).postedUrl);
        View decor = page.getWindow().getDecorView();
        assertNotNull(withText(decor, "No internet connection!"));

        shadowOf(cm).setActiveNetworkInfo(online);
        // With the network back, pressing RETRY loads the home route.
        withText(decor, "RETRY").performClick();
        loaded(page);
        assertEquals(AppData.baseNewUrl + "admin/", web(page).postedUrl);
        assertTrue(page(web(page)).contains("<h1>Dashboard</h1>"));
    }

    @Test
    public void privacyTermsPartnerStoreAndSwipePagesHaveNoBars() throws Exception {
        // baseNewUrl is cleared so that only the front page's own load can set it again; the wait
        // ends once it ends in /web/.
        SchoolServer.start();
        AppData.baseNewUrl = "";
        Activity front = Robolectric.buildActivity(FrontedPage.class).setup().get();
        SchoolServer.waitFor(() -> AppData.baseNewUrl.endsWith("/web/"));
        // The login screen is built from the intent that the front page's btnlogout starts.
        Activity login = Robolectric.buildActivity(LoginActivity.class, click(front, R.id.btnlogout)).setup().get();

        MainActivity privacy = open(click(login, R.id.txtPrivacyPolicy));
        MainActivity terms = open(click(login, R.id.txtTerms));
        // A page outside the school's site is posted as given, with no prefix.
        MainActivity store = open("https://shop.example/school-uniforms");
        MainActivity swipe = open(new Intent(app, MainActivity.class).putExtra("url", "frontpage/mobile/gallery").putExtra("isSwipe", true));
        assertEquals("How we keep your data secure?", privacy.txtTitle.getText().toString());
        assertTrue(page(web(privacy)).contains("shares them with no one"));
        assertEquals("Terms & Conditions", terms.txtTitle.getText().toString());
        assertTrue(page(web(terms)).contains("pupils, parents and staff"));
        assertEquals("Partner Store", store.txtTitle.getText().toString());
        assertEquals("https://shop.example/school-uniforms", web(store).postedUrl);
        assertEquals(AppData.baseNewUrl + "frontpage/mobile/gallery", web(swipe).postedUrl);
        // All four pages hide the home button and both bottom bars.
        for (MainActivity page : new MainActivity[]{privacy, terms, store, swipe}) {
            assertEquals(View.GONE, page.btnHome.getVisibility());
            assertEquals(View.GONE, page.bottomLayout.getVisibility());
            assertEquals(View.GONE, page.bottomLayout_ST.getVisibility());
        }
    }

    @Test
    public void adminBarsOpenTheirPagesAndScreens() throws Exception {
        MainActivity page = open(fromAdminHome(R.id.profile));
        PostingWebView web = web(page);
        assertEquals(View.VISIBLE, page.bottomLayout.getVisibility());
        page.findViewById(R.id.btnbottomHome).performClick();
        loaded(page);
        assertEquals(AppData.baseNewUrl + "admin/", web.postedUrl);
        assertTrue(page(web).contains("<h1>Dashboard</h1>"));
        page.findViewById(R.id.profile).performClick();
        assertEquals(AppData.baseNewUrl + "admin/profile/setting", web.postedUrl);
        assertEquals(SettingActivity.class.getName(), click(page, R.id.btnsetting).getComponent().getClassName());
        assertEquals("admin", click(page, R.id.btnSearch).getStringExtra("activity"));
        assertEquals(NoticeBoard.class.getName(), click(page, R.id.btnnoticefooter).getComponent().getClassName());
        assertEquals(1, click(page, R.id.btnhomework).getIntExtra("tab", 0));

        // With canGoBack set, the back key goes back once in the WebView and leaves the activity
        // open, while backbtn finishes it.
        web.setCanGoBack(true);
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(page.isFinishing());
        page.findViewById(R.id.backbtn).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void studentBarsOpenTheStudentsPages() throws Exception {
        MainActivity page = open(fromHome("aarav", "stud123", Student_HomeActivity.class, R.id.profile));
        PostingWebView web = web(page);
        // A student's profile has its own route, and the admin bottom bar stays hidden.
        assertEquals(AppData.baseNewUrl + "admin/profile/student", web.postedUrl);
        assertEquals(View.GONE, page.bottomLayout.getVisibility());
        page.findViewById(R.id.btnHome_ST).performClick();
        loaded(page);
        assertEquals(AppData.baseNewUrl + "admin/", web.postedUrl);
        page.findViewById(R.id.profile_ST).performClick();
        assertEquals(AppData.baseNewUrl + "admin/profile/student", web.postedUrl);
        assertTrue(page(web).contains("Signed in as Aarav Sharma (student)"));
        assertEquals(1, click(page, R.id.btnhomewo).getIntExtra("tab", 0));
        // Logging out clears the stored user data at index 2 and AppData.userID.
        assertEquals(LoginActivity.class.getName(), click(page, R.id.logout_ST).getComponent().getClassName());
        assertEquals("", new DataStoring(app).getUserData()[2]);
        assertEquals("", AppData.userID);
    }

    @Test
    public void linksInThePageOpenTheirAppsTheHomeOrTheLogin() throws Exception {
        MainActivity page = open(fromAdminHome(R.id.btnHome));
        List<String> links = new ArrayList<>();
        // Collects the href values of the fetched page in document order; exactly five are
        // expected.
        Matcher href = Pattern.compile("href=\"([^\"]+)\"").matcher(page(web(page)));
        while (href.find()) {
            links.add(href.group(1));
        }
        assertEquals(5, links.size());
        WebViewClient client = web(page).getWebViewClient();
        // The first two links, tel: and mailto:, are handed to an ACTION_VIEW intent with the link
        // as its data, and the method returns true.
        for (String link : links.subList(0, 2)) {
            assertTrue(link, client.shouldOverrideUrlLoading(page.webView, link));
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(link, opened.getDataString());
        }
        assertTrue(links.get(0).startsWith("tel:") && links.get(1).startsWith("mailto:"));
        // The third link stays in the WebView, so the method returns false.
        assertFalse(client.shouldOverrideUrlLoading(page.webView, links.get(2)));
        String outside = "https://www.example.org/news";            // another site: the browser, away from the page's bridge
        assertTrue(outside, client.shouldOverrideUrlLoading(page.webView, outside));
        assertEquals(outside, shadowOf(app).getNextStartedActivity().getDataString());
        // The fourth link opens the admin home screen.
        assertTrue(client.shouldOverrideUrlLoading(page.webView, links.get(3)));
        assertEquals(Admin_HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The fifth link logs out: it opens the login, clears the stored user data and is also
        // posted by the WebView.
        assertTrue(client.shouldOverrideUrlLoading(page.webView, links.get(4)));
        loaded(page);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", new DataStoring(app).getUserData()[2]);
        assertEquals(links.get(4), web(page).postedUrl);
    }

    @Test
    public void downloadsGoToTheDownloadManagerAndBlobCsvToDownloads() throws Exception {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // Storage is rooted at Downloads' parent so the public Downloads folder lies inside
        // external storage.
        ShadowEnvironment.setExternalStorageDirectory(downloads.getParentFile().toPath()); // public folders in it, as on a phone
        MainActivity page = open(fromAdminHome(R.id.btnHome));
        PostingWebView web = web(page);
        String pdf = AppData.baseUrl + "files/notices/winter_timings.pdf";
        // An http file becomes exactly one DownloadManager request for the same URL.
        web.getDownloadListener().onDownloadStart(pdf, "WebView", "attachment", "application/pdf", 1000);
        DownloadManager dm = app.getSystemService(DownloadManager.class);
        assertEquals(1, shadowOf(dm).getRequestCount());
        assertEquals(pdf, shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());

        String blob = "blob:" + AppData.baseNewUrl + "5f1c-marks";
        // A blob URL cannot be downloaded directly; the listener loads a javascript: URL naming
        // the blob, and the test then calls the bridge method with the CSV as a base64 data URL.
        web.getDownloadListener().onDownloadStart(blob, "WebView", "", "text/csv", 0);
        assertTrue(web.getLastLoadedUrl().startsWith("javascript:") && web.getLastLoadedUrl().contains(blob));
        String csv = "name,marks\nAarav,91\nDiya,88\n";
        ((MainActivity.WebAppInterface) web.getJavascriptInterface("android"))
                .getBase64FromBlobData("data:text/csv;base64," + Base64.getEncoder().encodeToString(csv.getBytes()));
        // The CSV is saved under the fixed name marksdetails.csv in Downloads.
        File saved = new File(downloads, "marksdetails.csv");
        assertEquals(csv, new String(Files.readAllBytes(saved.toPath())));
        // Runs the work posted to the main thread, so the download snackbar exists before it is
        // searched for.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = page.getWindow().getDecorView();
        assertNotNull(withText(decor, "marksdetails.csv Downloaded"));
        // The snackbar's Open button starts a view intent with the file's provider URI and the
        // text/csv type.
        withText(decor, "Open").performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("content://com.draletor.group.gracademy.provider/download/marksdetails.csv", open.getDataString());
        assertEquals("text/csv", open.getType());
    }

    @Test
    public void printStartsAPrintJobOfThePage() throws Exception {
        MainActivity page = open(fromAdminHome(R.id.btnHome));
        ((MainActivity.WebAppInterface) web(page).getJavascriptInterface("android")).print();
        // The print call runs on the main thread, so the looper is idled before its job name and
        // A5 size are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.getString(R.string.app_name) + " Document", Printing.job);
        assertEquals(PrintAttributes.MediaSize.ISO_A5, Printing.attributes.getMediaSize());
    }

    @Test
    public void fileChooserOffersCameraOrGalleryAndHandsThePickBack() throws Exception {
        MainActivity page = open(fromAdminHome(R.id.btnHome));
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.name = "com.example.camera.Capture";
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.applicationInfo = new ApplicationInfo();
        camera.activityInfo.applicationInfo.packageName = "com.example.camera";
        // A camera activity is registered for ACTION_IMAGE_CAPTURE so the chooser offers a camera,
        // the Pictures folder is created for the photo file, and Media is registered under
        // MediaStore's authority.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        WebChromeClient chrome = web(page).getWebChromeClient();
        final Uri[][] picked = new Uri[1][];
        // The callback stores what the page receives; the one-element array lets the lambda assign
        // it.
        ValueCallback<Uri[]> form = uris -> picked[0] = uris;

        // true means the app takes over the file request; the chooser's main intent is a gallery
        // pick of images and the camera is its initial intent.
        assertTrue(chrome.onShowFileChooser(page.webView, form, null));
        ShadowActivity.IntentForResult chooser = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        Intent gallery = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        assertEquals("image/*", gallery.getType());
        Intent photo = (Intent) chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, photo.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // A result with data hands that URI to the page.
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals(picture, picked[0][0]);

        chrome.onShowFileChooser(page.webView, form, null);
        chooser = shadowOf(page).getNextStartedActivityForResult();
        // An OK result with no data is taken as the camera's: the page gets the JPEG_ file that
        // was created in Pictures before the camera started.
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        File shot = new File(picked[0][0].getPath());
        assertTrue(shot.getName().startsWith("JPEG_") && shot.exists());
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), shot.getParentFile());

        chrome.onShowFileChooser(page.webView, form, null);
        // A cancelled choice hands null to the callback.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(picked[0]);
    }
}
