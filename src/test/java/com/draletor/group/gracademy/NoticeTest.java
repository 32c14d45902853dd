/*
 * Drives the notice features under Robolectric against the local school server that SchoolServer
 * starts: users log in through the login screen, then the tests work the notice board's tabs, a
 * notice's dialog and its download, the homes' notice strip, push messages handed to
 * MessagingService and the upload of the push token. started() and open() pair each click with the
 * activity it starts, so a click must come before started() is polled. The tests share global
 * state: AppData.baseUrl and AppData.userID, the app's database and the shadow application's queue
 * of started activities, which is cleared before a click whose result is read.
 */
package com.draletor.group.gracademy;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.draletor.group.gracademy.control.AppData;
import com.draletor.group.gracademy.databasehelper.DataBaseHelper;
import com.draletor.group.gracademy.databasehelper.DataStoring;
import com.draletor.group.gracademy.noticeboard.NoticeBoard;
import com.draletor.group.gracademy.pushnotification.MessagingService;
import com.draletor.group.gracademy.pushnotification.NotificationManagerActivity;
import com.google.firebase.messaging.RemoteMessage;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The notice board, a notice and its download, the homes' notice strip, push notices and the push token. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    /**
     * Entry i lists the lowercase types that rows of tab i may show; a row passes when its type is
     * a substring of the entry, so "teacher" passes under tab 0 and "homework" passes only under
     * tab 1.
     */
    private static final String[] TAB_TYPES = {"student teacher other reminder", "homework", "classwork", "dailynotes",
            "studymaterial", "events", "circular", "ptm"};

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Idles the main looper until an activity start is queued, then returns and removes it; the
     * one-element array lets the lambda hand the intent out, and SchoolServer.waitFor fails after
     * 30 s if nothing starts.
     */
    private Intent started() throws Exception {
        Intent[] next = new Intent[1];
        SchoolServer.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Checks the target class before building, so a wrong navigation fails with both class
        // names shown rather than with a later cast or lookup error.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The board that a student's home button opens. */
    private NoticeBoard board(String user, String password, int button) throws Exception {
        Student_HomeActivity home = open(Student_HomeActivity.class, SchoolServer.logIn(user, password));
        // Clears starts queued while the home was built, so started() returns the board that the
        // button click opens.
        shadowOf(app).clearNextStartedActivities();
        home.findViewById(button).performClick();
        return open(NoticeBoard.class, started());
    }

    /** The page of tab i, selected and loaded: selecting it before its answer may show nodata early. */
    private View page(NoticeBoard board, int i) throws Exception {
        ((TabLayout) board.findViewById(R.id.tabLayout)).getTabAt(i).select();
        ViewPager pager = board.findViewById(R.id.pager);
        // instantiateItem hands back the adapter's fragment for position i, so its view is the
        // page that the selected tab shows.
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, i)).getView();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // Loaded means no progress dialog is showing and the list has rows or the nodata view is
        // visible; either alone could hold while the answer is still on its way.
        SchoolServer.waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing())
                && (list.getChildCount() > 0 || page.findViewById(R.id.nodata).isShown()));
        return page;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Wraps the JSON under the key "data" as the message's only entry.
     */
    private static RemoteMessage push(String json) {
        Bundle data = new Bundle();
        data.putString("data", json);
        return new RemoteMessage(data);
    }

    @Test
    public void eachTabListsItsTypeAndViewAllOpensTheRolesRoute() throws Exception {
        // The student's notice button opens the board whose tabs all hold rows for aarav.
        NoticeBoard board = board("aarav", "stud123", R.id.btnnotice);
        for (int i = 0; i < TAB_TYPES.length; i++) {
            RecyclerView list = page(board, i).findViewById(R.id.recyclerView);
            assertTrue(list.getChildCount() > 0);
            for (int row = 0; row < list.getChildCount(); row++) {
                // Lowercased because TAB_TYPES holds lowercase names and contains() is
                // case-sensitive.
                String type = text(list.getChildAt(row), R.id.txtType).toLowerCase();
                assertTrue(TAB_TYPES[i] + " <- " + type, TAB_TYPES[i].contains(type));
            }
        }
        // View All on tab 0 starts an activity whose "url" extra names the route for the student
        // role.
        page(board, 0).findViewById(R.id.btnViewAll).performClick();
        assertEquals("noticeboard/student", started().getStringExtra("url"));

        // kabir has no homework: the homework button's tab shows nodata and no View All
        View homework = page(board("kabir", "kabir789", R.id.btnhomework), 1);
        assertTrue(homework.findViewById(R.id.nodata).isShown());
        assertEquals(View.GONE, homework.findViewById(R.id.btnViewAll).getVisibility());
    }

    @Test
    public void noticeDialogShowsDownloadsAndClearsItsNewMark() throws Exception {
        DataBaseHelper db = new DataBaseHelper(app);
        // Marks notice 11 as new before the board loads, so its row must show the new icon and
        // clicking it must delete the mark.
        db.saveNotice("11", "Maths: fractions worksheet", "new");
        NoticeBoard board = board("aarav", "stud123", R.id.btnhomework);
        RecyclerView list = page(board, 1).findViewById(R.id.recyclerView);
        View row = list.getChildAt(0);
        assertEquals("Maths: fractions worksheet", text(row, R.id.txtTitle));
        assertTrue(row.findViewById(R.id.newImgIcon).isShown());
        row.performClick();
        // Opening the dialog removes the stored row, so checkNotices("11") finds none.
        assertEquals(0, db.checkNotices("11").getCount());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the prefix is checked: the dialog puts more text after the title and a space.
        assertTrue(text(dialog.getWindow().getDecorView(), R.id.txtTitle).startsWith("Maths: fractions worksheet "));
        assertEquals("Do questions 1 to 3 in the notebook.", text(dialog.getWindow().getDecorView(), R.id.txtMessage));
        assertEquals("Ravi Kumar", text(dialog.getWindow().getDecorView(), R.id.txtby));
        assertEquals("Main Campus", text(dialog.getWindow().getDecorView(), R.id.txtBranchName));
        dialog.findViewById(R.id.reply).performClick();
        // The reply route ends with the notice's id, 11.
        assertEquals("submitassignment/assignment/11", started().getStringExtra("url"));

        dialog.findViewById(R.id.btnDownlaod).performClick();
        // alertShown skips ProgressDialog, so this waits past the download's progress to the alert
        // that follows it.
        SchoolServer.waitFor(SchoolServer::alertShown);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The activity started by the positive button carries the viewing intent under
        // Intent.EXTRA_INTENT, and its content URI comes from the app's FileProvider.
        Intent view = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(view.getData().toString(), view.getData().toString().startsWith(
                "content://com.draletor.group.gracademy.provider/campus_cover/notice"));
        // The file is looked up in CampusCover under the URI's last path segment and compared byte
        // for byte with the server's source file.
        File saved = new File(new File(Environment.getExternalStorageDirectory(), "CampusCover"), view.getData().getLastPathSegment());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/school-server/files/notices/fractions_worksheet.txt")),
                Files.readAllBytes(saved.toPath()));

        // a download that fails (the server does not answer) is not reported as complete
        AppData.baseUrl = "http://127.0.0.1:1/";
        dialog.findViewById(R.id.btnDownlaod).performClick();
        // The latest dialog is the download's progress dialog; the wait ends once the failed
        // request has closed it.
        Dialog progress = ShadowDialog.getLatestDialog();
        SchoolServer.waitFor(() -> !progress.isShowing());
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        assertTrue(!ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Restores AppData.baseUrl to the running server, which is started only once per run, and
        // clears FileProvider's cached roots again.
        SchoolServer.start();

        // the second homework has no file, video or reply: its buttons stay hidden
        list.getChildAt(1).performClick();
        assertTrue(!ShadowDialog.getLatestDialog().findViewById(R.id.btnDownlaod).isShown());
        ((RecyclerView) page(board, 5).findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnplay).performClick();
        assertEquals("video/notice/annual-day", started().getStringExtra("url"));
    }

    @Test
    public void homesNoticeStripEndsWithViewAll() throws Exception {
        // The principal's strip settles at five items, the last being View All, which opens the
        // notice board.
        Admin_HomeActivity admin = open(Admin_HomeActivity.class, SchoolServer.logIn("principal", "admin123"));
        RecyclerView strip = admin.findViewById(R.id.noticeScrollRecycler);
        SchoolServer.waitFor(() -> strip.getAdapter().getItemCount() == 5);
        // Scrolling first makes the RecyclerView lay out position 4;
        // findViewHolderForAdapterPosition returns null for items that are not laid out.
        strip.scrollToPosition(4);
        SchoolServer.waitFor(() -> strip.findViewHolderForAdapterPosition(4) != null);
        View viewAll = strip.findViewHolderForAdapterPosition(4).itemView;
        assertEquals("View All", text(viewAll, R.id.txtHomeNoticeTitle));
        shadowOf(app).clearNextStartedActivities();
        viewAll.performClick();
        open(NoticeBoard.class, started());

        Student_HomeActivity student = open(Student_HomeActivity.class, SchoolServer.logIn("aarav", "stud123"));
        RecyclerView studentStrip = student.findViewById(R.id.noticeScrollRecycler);
        // The student's strip settles at four items.
        SchoolServer.waitFor(() -> studentStrip.getAdapter().getItemCount() == 4);
    }

    @Test
    public void pushNoticeIsStoredMarkedNewAndNotified() throws Exception {
        MessagingService service = Robolectric.setupService(MessagingService.class);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A non-empty userID makes the notification open NoticeBoard; the empty one later makes it
        // open SplashScreen.
        AppData.userID = "7";
        service.onMessageReceived(push("{\"id\":\"40\",\"title\":\"Sports day\",\"message\":\"On Friday\"}"));
        // A second push with id 40 replaces the stored notice rather than adding one, and its
        // title becomes the notification's title.
        service.onMessageReceived(push("{\"id\":\"40\",\"title\":\"Sports day moved\",\"message\":\"On Monday\"}"));
        // Id 41 has no message field, so nothing is stored and no notification is built for it.
        service.onMessageReceived(push("{\"id\":\"41\",\"title\":\"No message\"}"));  // dropped
        Cursor stored = new DataBaseHelper(app).checkNotices("40");
        assertEquals(1, stored.getCount());
        stored.moveToFirst();
        // Column 2 of the cursor carries the title, so it shows the later push.
        assertEquals("Sports day moved", stored.getString(2));
        assertEquals(0, new DataBaseHelper(app).checkNotices("41").getCount());
        // Every push is posted under the same ID_SMALL_NOTIFICATION, so only the latest remains to
        // be read here.
        Notification shown = shadowOf(manager).getNotification(NotificationManagerActivity.ID_SMALL_NOTIFICATION);
        assertEquals("Sports day moved", shadowOf(shown).getContentTitle());
        assertEquals(NoticeBoard.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        AppData.userID = "";
        service.onMessageReceived(push("{\"id\":\"42\",\"title\":\"Holiday\",\"message\":\"Monday off\"}"));
        shown = shadowOf(manager).getNotification(NotificationManagerActivity.ID_SMALL_NOTIFICATION);
        assertEquals(SplashScreen.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void newTokenIsSentByTheHomeAndAgainAfterLogout() throws Exception {
        DataStoring stored = new DataStoring(app);
        // The principal logs in before the token arrives, but the home is built only afterwards,
        // so the token is still unsent when onNewToken stores it.
        Intent principal = SchoolServer.logIn("principal", "admin123");
        Robolectric.setupService(MessagingService.class).onNewToken("token-1");
        // The second stored value is the sent flag: "false" until a home's upload succeeds.
        assertArrayEquals(new String[]{"token-1", "false"}, stored.getToken());
        Admin_HomeActivity home = open(Admin_HomeActivity.class, principal);
        SchoolServer.waitFor(() -> "true".equals(stored.getToken()[1]));
        assertTrue(ShadowLog.getLogsForTag("token response").stream().anyMatch(l -> l.msg.contains("Token saved")));

        // Logout resets the flag to "false" while keeping the token, so the next user's home sends
        // it again.
        AppData.logout(home);
        assertArrayEquals(new String[]{"token-1", "false"}, stored.getToken());
        // Clears the logs so the check below sees only the second upload's "Token saved".
        ShadowLog.reset();
        shadowOf(app).clearNextStartedActivities();
        open(Student_HomeActivity.class, SchoolServer.logIn("aarav", "stud123"));
        SchoolServer.waitFor(() -> "true".equals(stored.getToken()[1]));
        assertTrue(ShadowLog.getLogsForTag("token response").stream().anyMatch(l -> l.msg.contains("Token saved")));
    }
}
