/*
 * Drives Admin_HomeActivity under Robolectric. Each home is started with the intent that
 * SchoolServer.logIn returns, and asynchronous results are polled with SchoolServer.waitFor.
 * Helpers take started activities from the application shadow's queue, click through menu dialogs
 * recursively, and walk the shortcut slider adapter. The tests cover startup user handling,
 * dashboard charts, cached shortcuts and badges, the management grid, the bars, settings, search,
 * back and logout, and the update prompt.
 */
package com.draletor.group.gracademy;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.draletor.group.gracademy.adapters.SliderAdapter;
import com.draletor.group.gracademy.control.AppData;
import com.draletor.group.gracademy.databasehelper.DataBaseHelper;
import com.draletor.group.gracademy.databasehelper.DataStoring;
import com.draletor.group.gracademy.forms.AddStudyMaterial;
import com.draletor.group.gracademy.model.ShortCutModel;
import com.draletor.group.gracademy.noticeboard.NoticeBoard;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The administrator's home from a stored administrator's login, against the school-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdminHomeTest {

    /**
     * The shadow of this application queues every started activity, and getNextStartedActivity
     * consumes them one at a time.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private Admin_HomeActivity home(String user, String password) throws Exception {
        // setup runs the activity through create, start and resume, so its startup requests begin
        // here.
        return Robolectric.buildActivity(Admin_HomeActivity.class, SchoolServer.logIn(user, password)).setup().get();
    }

    private static ViewPager pager(Admin_HomeActivity home) {
        return home.findViewById(R.id.pager);
    }

    private Intent started() throws Exception {
        Intent[] next = new Intent[1];
        // The one-element array carries the result out of the lambda. Each call consumes one
        // queued start, so calls must match the order of starts.
        SchoolServer.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The route that clicking v opens in MainActivity. */
    private String route(View v) throws Exception {
        v.performClick();
        Intent next = started();
        // Fails unless the click opened MainActivity, then returns its "url" extra.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("url");
    }

    /**
     * Depth-first collects the visible views that have click listeners. Gone or invisible subtrees
     * are skipped whole, and btnCancel is left out so the close button is never counted as a row.
     */
    private static void clickables(View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.hasOnClickListeners() && v.getId() != R.id.btnCancel) {
            out.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            clickables(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Clicks every row of a menu dialog (and of the dialogs its rows open); returns the screens they open. */
    private int rows(Dialog dialog) {
        List<View> rows = new ArrayList<>();
        clickables(dialog.getWindow().getDecorView(), rows);
        assertFalse(rows.isEmpty());
        int opened = 0;
        for (View row : rows) {
            row.performClick();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                Dialog inner = ShadowDialog.getLatestDialog();
                assertTrue("a row opens nothing", inner != dialog);
                opened += rows(inner);
            } else {
                String url = next.getStringExtra("url");
                assertTrue(next.getComponent().getClassName().equals(MainActivity.class.getName())
                        ? url != null && !url.isEmpty() : next.getComponent().getClassName().contains("gracademy"));
                opened++;
            }
        }
        return opened;
    }

    /** The list positions of the tiles on page n of a shortcut pager that builds its pages from 0 on. */
    private static String tiles(SliderAdapter adapter, ViewGroup box, int page) {
        ViewGroup row = null;
        for (int p = 0; p <= page; p++) {
            row = (ViewGroup) ((ViewGroup) adapter.instantiateItem(box, p)).getChildAt(0);
        }
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            ids.append(' ').append(row.getChildAt(i).getId());
        }
        return ids.toString().trim();
    }

    @Test
    public void startUpKeepsAValidUserRefreshesTheProfileAndSendsAnUnknownOneToLogin() throws Exception {
        // Cleared so the wait below can only succeed once this start sets it again.
        AppData.baseNewUrl = "";
        Intent intent = SchoolServer.logIn("principal", "admin123");
        DataStoring stored = new DataStoring(app);
        String[] d = stored.getUserData();
        // Re-saves the stored user with a different name, so the wait below proves the profile was
        // refreshed from the server.
        stored.saveData(d[9], d[10], d[11], "Old Name", d[1], d[2], d[3], d[5], d[6], d[4], d[7], d[8], d[12], d[13]);
        Admin_HomeActivity home = Robolectric.buildActivity(Admin_HomeActivity.class, intent).setup().get();
        SchoolServer.waitFor(() -> stored.getUserData()[0].equals("Anita Rao") && !AppData.baseNewUrl.isEmpty());
        assertEquals(SchoolServer.start() + "web/", AppData.baseNewUrl);
        assertEquals("Anita Rao", home.txtAdminName.getText().toString());
        assertTrue(home.txtEmail.getText().toString().contains("principal@greenfield.example"));
        assertTrue(home.txtMobile.getText().toString().contains("+919845000001"));
        assertEquals(View.VISIBLE, home.phoneLayout.getVisibility());
        SchoolServer.waitFor(() -> !home.progressDialog.isShowing());
        // Drains every queued start: a known user must never be sent to login.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertFalse(next.getComponent().getClassName().endsWith("LoginActivity"));
        }

        Admin_HomeActivity accountant = home("accounts", "ledger22");
        // For the accountant, the phone row is hidden and the email row shown.
        assertEquals(View.GONE, accountant.phoneLayout.getVisibility());
        assertEquals(View.VISIBLE, accountant.emailLayout.getVisibility());

        intent = SchoolServer.logIn("principal", "admin123");
        // Set after logIn, so the home starts with an id the server does not know. The test
        // expects a login screen, plus a cleared stored field 2 and userID.
        AppData.userID = "404";
        Robolectric.buildActivity(Admin_HomeActivity.class, intent).setup();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertEquals("", stored.getUserData()[2]);
        assertEquals("", AppData.userID);
    }

    @Test
    public void dashboardPiesDrawTheServersNumbersAndOpenTheirReports() throws Exception {
        Admin_HomeActivity home = home("principal", "admin123");
        DataStoring stored = new DataStoring(app);
        // Dashboard field 11 reaching 5000 marks the server's numbers as stored.
        SchoolServer.waitFor(() -> stored.getDashBoardData()[11] == 5000);
        assertEquals("3160", home.smsChart.getPieChartData().getCenterText1());
        int[] numbers = stored.getDashBoardData();
        assertEquals(2, numbers[6]);
        assertEquals("" + numbers[7], home.studentChart.getPieChartData().getCenterText1());
        assertEquals("" + numbers[3], home.teacherChart.getPieChartData().getCenterText1());
        // The expenses pie's center shows field 13 minus field 12.
        assertEquals("" + (numbers[13] - numbers[12]), home.expensesChart.getPieChartData().getCenterText1());

        home.studentChart.performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        assertEquals("2", ((TextView) report.findViewById(R.id.txtTotalStudent)).getText().toString());
        assertEquals("viewstudentattendance/attendance", route(report.findViewById(R.id.btnviewattendace)));
        home.expensesChart.performClick();
        report = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) report.findViewById(R.id.txtmonthlyincome)).getText().toString().endsWith(" " + numbers[13]));
        assertEquals("monthlyreport/account", route(report.findViewById(R.id.btnViewReport)));
    }

    @Test
    public void shortcutsAreCachedAndOpenTheirPagesWithUnreadBadges() throws Exception {
        Admin_HomeActivity home = home("principal", "admin123");
        // Waits until eight shortcut rows are cached for user "1" as admin and the notice badge
        // shows. At four tiles a page, eight tiles make two pages and two indicator dots.
        SchoolServer.waitFor(() -> new DataBaseHelper(app).getShortCutIcon("1", "admin").getCount() == 8
                && home.textcountfornotice.getVisibility() == View.VISIBLE);
        assertEquals(2, pager(home).getAdapter().getCount());
        assertEquals(2, home.indicator.getChildCount());
        assertFalse(home.textcountfornotice.getText().toString().equals("0"));
        assertEquals(View.VISIBLE, home.textcountforhomework.getVisibility());
        // Tile ids equal list positions, so id 1 is the second tile.
        assertEquals("feecollection/account", route(pager(home).findViewById(1)));
        pager(home).findViewById(0).performClick();
        assertEquals(AddStudyMaterial.class.getName(), started().getComponent().getClassName());

        // A second home taken only through create and start must still have two pages.
        Admin_HomeActivity again = Robolectric.buildActivity(Admin_HomeActivity.class, home.getIntent()).create().start().get();
        assertEquals(2, pager(again).getAdapter().getCount());

        // a partial last page shows its items, and a page past the third its own
        ArrayList<ShortCutModel> items = new ArrayList<>();
        // The asserts below fix the paging rule: 10 tiles give 3 pages, the last holding 8 and 9.
        // 3 tiles give 1 page, and 16 tiles put 12 to 15 on page 3.
        for (int i = 0; i < 16; i++) {
            items.add(new ShortCutModel("Tile " + i, "files/icons/fees.png", "tile/" + i));
        }
        FrameLayout box = new FrameLayout(home);
        SliderAdapter ten = new SliderAdapter(home, new ArrayList<>(items.subList(0, 10)));
        assertEquals(3, ten.getCount());
        assertEquals("8 9", tiles(ten, box, 2));
        assertEquals(1, new SliderAdapter(home, new ArrayList<>(items.subList(0, 3))).getCount());
        assertEquals("12 13 14 15", tiles(new SliderAdapter(home, items), box, 3));
    }

    @Test
    public void managementGridOpensEachTilesDialogOrRoute() throws Exception {
        // Each row gives a user, a password and that user's expected tile count.
        for (String[] user : new String[][]{{"principal", "admin123", "20"}, {"accounts", "ledger22", "12"}}) {
            GridView grid = home(user[0], user[1]).mainGridView;
            assertEquals(Integer.parseInt(user[2]), grid.getAdapter().getCount());
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                Dialog before = ShadowDialog.getLatestDialog();
                // A tile either starts a screen with a non-empty url or opens a dialog whose rows
                // open at least one screen.
                grid.performItemClick(null, i, 0);
                Intent direct = shadowOf(app).getNextStartedActivity();
                if (direct == null) {
                    assertTrue("tile " + i + " of " + user[0] + " opens nothing", ShadowDialog.getLatestDialog() != before);
                    assertTrue(rows(ShadowDialog.getLatestDialog()) >= 1);
                } else {
                    assertFalse(direct.getStringExtra("url").isEmpty());
                }
            }
        }
    }

    @Test
    public void barsSettingsSearchNoticesLogoutAndBack() throws Exception {
        Admin_HomeActivity home = home("principal", "admin123");
        // Both home buttons route to the empty path.
        assertEquals("", route(home.findViewById(R.id.btnHome)));
        assertEquals("", route(home.findViewById(R.id.btnHome_top)));
        assertEquals("profile/setting", route(home.findViewById(R.id.profile)));
        home.findViewById(R.id.btnnoticefooter).performClick();
        assertEquals(NoticeBoard.class.getName(), started().getComponent().getClassName());
        home.findViewById(R.id.btnhomework).performClick();
        // Defaulting to 0 makes a missing "tab" extra fail the check for 1.
        assertEquals(1, started().getIntExtra("tab", 0));

        home.findViewById(R.id.btnsetting).performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, started()).setup().get();
        assertEquals("smssetting/setting", route(settings.findViewById(R.id.smssetting)));
        assertEquals("systemsetting/setting", route(settings.findViewById(R.id.systemsetting)));

        home.findViewById(R.id.btnSearch).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started()).setup().get();
        ListView list = search.findViewById(R.id.listView);
        int all = list.getAdapter().getCount();
        ((EditText) search.findViewById(R.id.searchView)).setText("ho");
        assertEquals(all, list.getAdapter().getCount());
        ((EditText) search.findViewById(R.id.searchView)).setText("HOSTEL");
        assertTrue(list.getAdapter().getCount() >= 2 && list.getAdapter().getCount() < all);
        list.performItemClick(null, 0, 0);
        String hostelRoute = started().getStringExtra("url");
        assertTrue(hostelRoute, hostelRoute.contains("hostel"));

        Admin_HomeActivity accountant = home("accounts", "ledger22");
        accountant.findViewById(R.id.btnsetting).performClick();
        settings = Robolectric.buildActivity(SettingActivity.class, started()).setup().get();
        // Settings for the accountant hide the SMS and permission entries but keep system
        // settings.
        assertEquals(View.GONE, settings.findViewById(R.id.smssetting).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.permissionseting).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.systemsetting).getVisibility());

        DataStoring stored = new DataStoring(app);
        // With these stored rater values, back finishes at once. With (1, 6, 0), back shows the
        // rating dialog instead, and its negative button finishes the activity and stores 1 in
        // field 2. Further back presses then open no new dialog and leave that field unchanged.
        stored.saveAppRaterTime(0L, 0L, 0);
        accountant.onBackPressed();
        assertTrue(accountant.isFinishing());
        stored.saveAppRaterTime(1L, 6L, 0);
        home.onBackPressed();
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        SchoolServer.waitFor(home::isFinishing);
        assertEquals(1L, (long) stored.getAppRaterTime()[2]);
        home.onBackPressed();
        home.onBackPressed();
        assertSame(rate, ShadowDialog.getLatestDialog());
        assertEquals(1L, (long) stored.getAppRaterTime()[2]);

        // Logout must open login and clear stored field 2.
        home.findViewById(R.id.logout).performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        assertEquals("", stored.getUserData()[2]);
    }

    @Test
    public void updatePromptShowsWhenTheServersVersionDiffers() throws Exception {
        home("principal", "admin123");
        Dialog[] prompt = new Dialog[1];
        // Polls until the latest dialog is the shown update prompt. Its button must open the store
        // page for this package.
        SchoolServer.waitFor(() -> (prompt[0] = ShadowDialog.getLatestDialog()) != null
                && prompt[0].findViewById(R.id.updateLayout) != null && prompt[0].isShowing());
        assertEquals(View.VISIBLE, prompt[0].findViewById(R.id.updateLayout).getVisibility());
        prompt[0].findViewById(R.id.btnRateApp).performClick();
        assertTrue(started().getData().toString().startsWith("market://details?id=com.draletor.group.gracademy"));
    }
}
