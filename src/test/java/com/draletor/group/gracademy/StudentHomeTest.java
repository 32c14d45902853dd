/*
 * Robolectric tests that log a student in, open the student home activity, then click its charts,
 * cards, grids and bars and check what is shown and which screen each click opens. Each test
 * starts with open(), which builds the activity from the login intent returned by
 * SchoolServer.logIn and waits until the asynchronous loads have settled. Expected figures are
 * either fixed or recomputed from the same endpoints through post(). Navigation is checked by
 * taking the next started intent with started() and flattening it with target(), so each click is
 * followed by one read. Views are read through shown(), text() and texts(), and pie charts through
 * pie(). AppData and the stored DataStoring values are static state shared across tests, and the
 * fee test repoints AppData.baseUrl at a closed port.
 */
package com.draletor.group.gracademy;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draletor.group.gracademy.attendance.AttendanceActivity;
import com.draletor.group.gracademy.control.AppData;
import com.draletor.group.gracademy.databasehelper.DataStoring;
import com.draletor.group.gracademy.timetable.Tab1;
import com.draletor.group.gracademy.timetable.Tab2;
import com.draletor.group.gracademy.timetable.Tab5;
import com.draletor.group.gracademy.timetable.Tab6;
import com.draletor.group.gracademy.timetable.TimeTable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.TreeSet;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The student's home and what it opens, from a stored student's login against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StudentHomeTest {

    @Test
    public void startUpAndHeader() throws Exception {
        Student_HomeActivity h = open("aarav", "stud123");
        // Logging in sets the web base to the address that SchoolServer.start() returns, with
        // "web/" appended.
        assertEquals(SchoolServer.start() + "web/", AppData.baseNewUrl);
        assertNull(started()); // checkuser kept the user
        assertEquals("Greenfield Public School", text(h.findViewById(R.id.txttitle)));
        assertTrue(h.userImage.getDrawable() != null && h.schoolLogo.getDrawable() != null);
        assertEquals("Aarav Sharma (Class 5)|Dob: 12 Apr 2015|Father : Vikram Sharma|Mother : Neha Sharma",
                shown(h, R.id.txtStudentName, R.id.txtDob, R.id.txtFatherName, R.id.txtMotherName));
        // A hidden view reads as "-" in shown(), so missing fields must be hidden, not left blank.
        Student_HomeActivity k = open("kabir", "kabir789"); // no birthday, no mother's name
        assertEquals("Kabir Das (Class 5 Lakeside)|-|Father : Suresh Das|-",
                shown(k, R.id.txtStudentName, R.id.txtDob, R.id.txtFatherName, R.id.txtMotherName));
    }

    @Test
    public void attendancePieCountsWorkingDaysAndOpensTheCalendar() throws Exception {
        Student_HomeActivity h = open("aarav", "stud123");
        JSONObject a = post("fetch_attendance", "userID=101&userType=student");
        // Counts by status: index 0 is checked against the present count, 1 against absent and 2
        // against leave.
        int[] n = new int[3];
        JSONArray marks = a.getJSONArray("attandence");
        for (int i = 0; i < marks.length(); i++) {
            // indexOf maps '1' to 0, '2' to 1 and 'H' to 2, so every status returned must be one
            // of those three characters, or the index is -1 and the increment throws.
            n["12H".indexOf(marks.getJSONObject(i).getString("status"))]++;
        }
        LocalDate today = LocalDate.now();
        // Working days are the month's length minus holidays, minus each date whose ISO weekday
        // number (1 Monday to 7 Sunday) appears quoted in the weekoff array. For example, a 30-day
        // month with 2 holidays and "7" in weekoff with four Sundays gives 30 - 2 - 4 = 24.
        int working = today.lengthOfMonth() - a.getJSONArray("holiday").length();
        for (int d = 1; d <= today.lengthOfMonth(); d++) {
            working -= a.getJSONArray("weekoff").toString().contains("\"" + today.withDayOfMonth(d).getDayOfWeek().getValue() + "\"") ? 1 : 0;
        }
        // The first three slices carry their own count as label, the fourth holds the working days
        // with no label, and the centre text is the present count.
        assertEquals(n[0] + ":" + n[0] + " " + n[1] + ":" + n[1] + " " + n[2] + ":" + n[2] + " " + working + ": /" + n[0], pie(h.attendanceChart));
        h.attendanceChart.performClick();
        Dialog report = ShadowDialog.getLatestDialog();
        assertEquals(working + "|" + n[0] + "|" + n[1] + "|" + n[2],
                shown(report, R.id.txtTotalStudent, R.id.txtStdPresentCount, R.id.txtStdAbsentCount, R.id.txtStdLeaveCount));
        report.findViewById(R.id.btnView).performClick();
        Intent calendar = started();
        assertEquals("AttendanceActivity", target(calendar));
        AttendanceActivity month = Robolectric.buildActivity(AttendanceActivity.class, calendar).setup().get();
        assertEquals(today.format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH)), text(month.findViewById(R.id.tv_month)));
        // The earlier month is one whose marks differ from the current month, which shows the
        // chart is redrawn from that month's own data.
        LocalDate before = today.minusMonths(1);                           // a chosen month: its own marks
        marks = post("fetch_attendance", "userID=101&userType=student&thismonth=" + before.getMonthValue() + "&thisyear=" + before.getYear())
                .getJSONArray("attandence");
        int[] m = new int[3];
        for (int i = 0; i < marks.length(); i++) {
            m["12H".indexOf(marks.getJSONObject(i).getString("status"))]++;
        }
        PieChartData drawn = h.attendanceChart.getPieChartData();
        // The month is passed counted from zero, one less than the month value that the server
        // request uses for the same month.
        h.utilFunctions.getAttendanceCount(h, h.progressDialog, before.getMonthValue() - 1, before.getYear());
        // This compares object identity, so the wait ends only once a new PieChartData has been
        // set.
        SchoolServer.waitFor(() -> h.attendanceChart.getPieChartData() != drawn);
        // Only the first three slices are compared. The working-day slice and the centre are not
        // checked for the earlier month. The pie string is the failure message.
        assertTrue(pie(h.attendanceChart), pie(h.attendanceChart).startsWith(m[0] + ":" + m[0] + " " + m[1] + ":" + m[1] + " " + m[2] + ":" + m[2] + " "));
    }

    @Test
    public void feePieAndDialogWhicheverFeeAnswerComesFirst() throws Exception {
        Student_HomeActivity h = open("aarav", "stud123");
        // The fee answers arrive asynchronously, and lastPaymentDate being set marks the point
        // where the fee pie can be read.
        SchoolServer.waitFor(() -> h.lastPaymentDate != null);
        // Paid 14600 plus current due 10600 gives the yearly total 25200, which is also the centre
        // text.
        String fees = "14600:14600 10600:1200 10600:10600 25200:25200 /25200";
        assertEquals(fees, pie(h.feeChart));
        h.feeChart.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Rs. 25200|Rs. 14600|Rs. 10600|Rs. 1200|" + LocalDate.now().format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH)),
                shown(dialog, R.id.txtTotalFee, R.id.txtPaid, R.id.txtCurrentDue, R.id.txtLastDue, R.id.txtTotalDue));
        dialog.findViewById(R.id.btnviefee).performClick();
        assertEquals("MainActivity url=studentpaymenthistory/account", target(started()));
        // demandslipnew answering before both fee reports: the same pie
        h.totalyearlyFees = h.totalPaid = h.totalDues = h.lastDues = null;
        PieChartData before = h.feeChart.getPieChartData();
        h.utilFunctions.getStudentFeeStatus(h, h.classID, h.progressDialog);
        SchoolServer.waitFor(() -> h.feeChart.getPieChartData() != before);
        assertEquals(fees, pie(h.feeChart));
        // Binding port 0 takes a free port, and closing the socket leaves nothing listening there,
        // so the connection is refused.
        ServerSocket closed = new ServerSocket(0);                         // the school's server out of reach: told so
        closed.close();
        AppData.baseUrl = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        // Taking the toast count first lets the wait detect one new toast, not any toast shown
        // earlier.
        int toasts = ShadowToast.shownToastCount();
        h.utilFunctions.getStudentFeeStatus(h, h.classID, h.progressDialog);
        SchoolServer.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("Something went wrong!!!", ShadowToast.getTextOfLatestToast());
        SchoolServer.start();
    }

    @Test
    public void testAndQuizCardsOpenTheirDialogsAndAnEmptyListHidesItsStrip() throws Exception {
        Student_HomeActivity h = open("aarav", "stud123");
        assertEquals(2, h.gridtestpaper.getAdapter().getItemCount());
        // The school name is hidden on this card, so it reads "-".
        assertEquals("Fractions unit test|Mathematics|-", shown(h.gridtestpaper.getChildAt(0), R.id.txtTitle, R.id.txtsubject, R.id.txtSchoolName));
        h.gridtestpaper.getChildAt(0).performClick();
        Dialog test = ShadowDialog.getLatestDialog();
        // The test's start and end are expected three days from today.
        String day = LocalDate.now().plusDays(3).toString();
        assertEquals("Fractions unit test|Mathematics (Class 5)|Duration 45 Min|Start Time " + day + " 10:00|End Time " + day
                        + " 10:45|Total Question 20|Price 0",
                shown(test, R.id.txtTestTitle, R.id.txtSubject, R.id.txtHours, R.id.txtStarttime, R.id.txtEndtime, R.id.txtTotalQuestion, R.id.txtammount));
        test.findViewById(R.id.btnStartTest).performClick();
        assertEquals("MainActivity url=onlinetest/test/FRAC5", target(started()));
        assertEquals(2, h.gridtestquiz.getAdapter().getItemCount());
        // On a card without a subject, the subject is hidden and the school name is shown in
        // parentheses.
        assertEquals("General knowledge quiz|-|(Greenfield Public School)", shown(h.gridtestquiz.getChildAt(1), R.id.txtTitle, R.id.txtsubject, R.id.txtSchoolName));
        h.gridtestquiz.getChildAt(1).performClick(); // no subject, duration or questions: those rows hide
        Dialog quiz = ShadowDialog.getLatestDialog();
        assertEquals("General knowledge quiz|-|-|-|-|Price 50",
                shown(quiz, R.id.txtTestTitle, R.id.txtSubject, R.id.firstView, R.id.txtHours, R.id.txtTotalQuestion, R.id.txtammount));
        quiz.findViewById(R.id.btnStartTest).performClick();
        assertEquals("MainActivity url=dailyquiz/test/GK1219", target(started()));
        RecyclerView.ViewHolder recycled = h.gridtestquiz.getChildViewHolder(h.gridtestquiz.getChildAt(1));
        // Rebinding the subject-less card's holder at position 0 checks that binding shows the
        // subject again, not just when the holder is new.
        h.gridtestquiz.getAdapter().bindViewHolder(recycled, 0); // the card without a subject takes one with it
        assertEquals("Daily maths quiz|Mathematics", shown(recycled.itemView, R.id.txtTitle, R.id.txtsubject));
        assertEquals(Arrays.asList("MainActivity url=mytest/test", "MainActivity url=dailyquiz/test"), clicks(h, R.id.viewallTest, R.id.viewallQuiz));
        Student_HomeActivity diya = open("diya", "diya2026");
        // This student has one test paper and no quizzes. An empty quiz list hides both its strip
        // and the list.
        assertEquals("1 0", diya.gridtestpaper.getAdapter().getItemCount() + " " + diya.gridtestquiz.getAdapter().getItemCount());
        assertEquals(View.VISIBLE + " " + View.GONE + " " + View.GONE,
                diya.testPaperLayout.getVisibility() + " " + diya.quizLayout.getVisibility() + " " + diya.gridtestquiz.getVisibility());
    }

    @Test
    public void supportCellsCallTheirNumbersAndNoneHidesTheGrid() throws Exception {
        Student_HomeActivity h = open("aarav", "stud123");
        // The adapter holds only the support cells that have a number.
        assertEquals(3, h.gridViewcallmgt.getCount()); // the exam cell has no number
        List<String> calls = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // A null view is passed. Each click is expected to start an ACTION_VIEW intent with a
            // tel: URI, which target() renders as action and data.
            h.gridViewcallmgt.performItemClick(null, i, 0);
            calls.add(target(started()));
        }
        assertEquals(Arrays.asList("android.intent.action.VIEW tel:+919845011001", "android.intent.action.VIEW tel:+919845011002",
                "android.intent.action.VIEW tel:+919845011004"), calls);
        Student_HomeActivity k = open("kabir", "kabir789");
        // With no numbers at all, both the heading and the grid are hidden.
        assertEquals(View.GONE + " " + View.GONE, k.callmanager.getVisibility() + " " + k.gridViewcallmgt.getVisibility());
    }

    @Test
    public void menuTilesAndServerShortcutsOpenTheirRoutes() throws Exception {
        Student_HomeActivity h = open("aarav", "stud123");
        List<String> tiles = new ArrayList<>();
        // Each of the twelve tiles is clicked in order, and one started intent is read per tile.
        for (int i = 0; i < 12; i++) {
            h.mainGridView.performItemClick(null, i, 0);
            tiles.add(target(started()));
            // The first tile opens a dialog, not a screen, so its entry in tiles is "none", and
            // the dialog's own links are checked here.
            if (i == 0) {
                Dialog lists = ShadowDialog.getLatestDialog();
                assertEquals(View.GONE, lists.findViewById(R.id.addprogrma).getVisibility());
                assertEquals(Arrays.asList("MainActivity url=assignmentreport/subject", "MainActivity url=programs/noticeboard",
                        "MainActivity url=Viewgallery/gallery", "MainActivity url=monthlycalendar/holiday"),
                        clicks(lists.getWindow().getDecorView(), R.id.assignment, R.id.viewprogram, R.id.eventgallery, R.id.monrepor));
            }
        }
        assertEquals(Arrays.asList("none", "MainActivity url=subject/student", "MainActivity url=videotutorial/subject",
                "ViewLessonPlan", "MainActivity url=viewmarks/student", "MainActivity url=payment/student", "MainActivity url=studentonlinepayment/account",
                "MainActivity url=viewbook/student", "MainActivity url=returnbook/student", "MainActivity url=transport/student", "HelpActivity",
                "MainActivity url=studentapplyleave/attendance"), tiles);
        assertEquals(View.VISIBLE, h.findViewById(R.id.gridLayout).getVisibility());
        List<String> shortcuts = new ArrayList<>();
        // The shortcut count comes from the adapter, not a fixed number, and four routes are
        // expected.
        for (int i = 0; i < h.gridView.getCount(); i++) {
            h.gridView.performItemClick(null, i, 0);
            shortcuts.add(target(started()));
        }
        assertEquals(Arrays.asList("MainActivity url=studentpaymenthistory/account", "MainActivity url=viewresult/exam",
                "MainActivity url=mybooks/library", "MainActivity url=homework/assignment/"), shortcuts);
    }

    @Test
    public void lessonPlansListTheClassPlansAndARowOpensItsDialog() throws Exception {
        // The count is the number of rows the lesson-plan list must reach before the test goes on.
        ViewLessonPlan plans = lessonPlans(open("aarav", "stud123"), 2);
        assertEquals("Mathematics|Class 5|Fractions", shown(plans.recyclerView.getChildAt(0), R.id.txtType, R.id.classshoe, R.id.txtTitle));
        plans.recyclerView.getChildAt(0).performClick();
        Dialog plan = ShadowDialog.getLatestDialog();
        assertEquals("Proper fractions Equivalent fractions|Class 5|Mathematics|-",
                shown(plan, R.id.txtMessage, R.id.txtNoticeFor, R.id.txtClass, R.id.lbtnplay));
        // Only the start of the title is fixed. The text after "Fractions " is not checked.
        assertTrue(text(plan.findViewById(R.id.txtTitle)).startsWith("Fractions "));
        assertEquals(View.VISIBLE, plan.findViewById(R.id.lbtnDownlaod).getVisibility());
        plans.recyclerView.getChildAt(1).performClick(); // no file, no video
        assertEquals("-|-", shown(ShadowDialog.getLatestDialog(), R.id.lbtnDownlaod, R.id.lbtnplay));
        // This student's single plan has a video and no file, so download is hidden and play opens
        // the video route.
        ViewLessonPlan diya = lessonPlans(open("diya", "diya2026"), 1);
        diya.recyclerView.getChildAt(0).performClick();
        Dialog video = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, video.findViewById(R.id.lbtnDownlaod).getVisibility());
        video.findViewById(R.id.btnplay).performClick();
        assertEquals("MainActivity url=video/lesson/plant-cells", target(started()));
    }

    @Test
    public void timetableTabsShowEachDaysPeriods() throws Exception {
        Student_HomeActivity h = open("aarav", "stud123");
        h.btnTimeTable.performClick();
        Intent intent = started();
        // The timetable screen receives the class ID as an extra.
        assertEquals("TimeTable classID=1", target(intent));
        TimeTable t = Robolectric.buildActivity(TimeTable.class, intent).setup().get();
        // Each tab loads its periods asynchronously, so each check waits until that tab's list has
        // rows.
        SchoolServer.waitFor(() -> !rows(t, Tab1.class).isEmpty());
        // A row reads period, time span, subject, then the teacher name twice, joined by "|".
        assertEquals("[1|8:30 - 9:15|Mathematics|Ravi Kumar|Ravi Kumar, 2|9:15 - 10:00|English|Sunita Menon|Sunita Menon]", rows(t, Tab1.class).toString());
        TabLayout tabs = t.findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        SchoolServer.waitFor(() -> !rows(t, Tab2.class).isEmpty());
        assertEquals("[1|8:30 - 9:15|English|Sunita Menon|Sunita Menon]", rows(t, Tab2.class).toString());
        tabs.getTabAt(4).select();
        SchoolServer.waitFor(() -> !rows(t, Tab5.class).isEmpty());
        assertEquals("[6|13:30 - 14:15|Mathematics|Ravi Kumar|Ravi Kumar]", rows(t, Tab5.class).toString());
        // texts() walks the whole window, so this checks that no loaded tab shows the empty
        // message.
        assertTrue(!texts(t.getWindow().getDecorView()).contains("No data found"));
        tabs.getTabAt(5).select(); // no periods on Saturday
        // The Saturday tab never gets rows, so there is no non-empty state to wait for.
        SchoolServer.waitFor(() -> true);
        assertEquals("[]", rows(t, Tab6.class).toString());
        assertTrue(texts(t.getWindow().getDecorView()).contains("No data found"));
    }

    @Test
    public void barsOpenTheirScreensBackPromptsOrLeavesAndLogoutWipes() throws Exception {
        Student_HomeActivity h = open("aarav", "stud123");
        assertEquals(Arrays.asList("MainActivity url=", "SiblingActivity", "SearchActivity activity=student", "MainActivity url=profile/student",
                "NoticeBoard", "NoticeBoard tab=1"),
                clicks(h, R.id.btnHome_top, R.id.btnHome, R.id.btnSearch, R.id.profile, R.id.btnnotice, R.id.btnhomework));
        // On early launches, back finishes the activity with no prompt.
        h.onBackPressed(); // first launches: leave
        assertTrue(h.isFinishing());
        // 4 * 86400000 ms is four days, so the stored time is four days ago, with a launch count
        // of 6.
        new DataStoring(h).saveAppRaterTime(System.currentTimeMillis() - 4 * 86400000L, 6L, 0);
        h.onBackPressed(); // seventh launch, four days on: the rating prompt
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("Rate GR Academy\n"));
        h.findViewById(R.id.logout).performClick();
        assertEquals("LoginActivity", target(started()));
        // "|" requires both values to be empty strings. A null would concatenate as "null".
        assertEquals("|", AppData.userID + "|" + new DataStoring(h).getAppData()[0]);
    }

    // ---- helpers ----

    private static Student_HomeActivity open(String user, String password) throws Exception {
        // setup() takes the activity through create, start and resume. The login intent comes from
        // SchoolServer.logIn.
        Student_HomeActivity h = Robolectric.buildActivity(Student_HomeActivity.class, SchoolServer.logIn(user, password)).setup().get();
        // The wait ends when both pies are clickable and no showing ProgressDialog belongs to this
        // activity. Dialogs of earlier activities do not block it.
        SchoolServer.waitFor(() -> h.feeChart.hasOnClickListeners() && h.attendanceChart.hasOnClickListeners()
                && ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing() && d.getOwnerActivity() == h));
        return h;
    }

    private static ViewLessonPlan lessonPlans(Student_HomeActivity h, int count) throws Exception {
        // Tile position 3 is the one that opens ViewLessonPlan.
        h.mainGridView.performItemClick(null, 3, 0);
        ViewLessonPlan plans = Robolectric.buildActivity(ViewLessonPlan.class, started()).setup().get();
        // The wait ends only when the list has exactly the expected number of rows.
        SchoolServer.waitFor(() -> plans.recyclerView.getChildCount() == count);
        return plans;
    }

    private static Intent started() {
        // The intent is consumed when read, so the next call returns the following one, or null
        // when none was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The started screen and its extras, or the action and data of an intent without a screen. */
    private static String target(Intent i) {
        if (i == null) {
            return "none";
        }
        // The regex drops everything up to the last dot, so
        // "com.draletor.group.gracademy.MainActivity" becomes "MainActivity".
        StringBuilder s = new StringBuilder(i.getComponent() == null ? i.getAction() + " " + i.getData()
                : i.getComponent().getClassName().replaceAll(".*\\.", ""));
        if (i.getExtras() != null) {
            // A TreeSet sorts the keys, so several extras always print in the same order.
            for (String key : new TreeSet<>(i.getExtras().keySet())) {
                s.append(' ').append(key).append('=').append(i.getExtras().get(key));
            }
        }
        return s.toString();
    }

    /**
     * The root is a View or an Activity. Each id is clicked and then one started intent is read,
     * so the results keep the order of ids.
     */
    private static List<String> clicks(Object root, int... ids) {
        List<String> out = new ArrayList<>();
        for (int id : ids) {
            (root instanceof View ? ((View) root).findViewById(id) : ((android.app.Activity) root).findViewById(id)).performClick();
            out.add(target(started()));
        }
        return out;
    }

    /** The texts of the views, "-" for one that is hidden. */
    private static String shown(Object root, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            // Dialog is tested first because it is not a View. Any other root is cast to Activity.
            View v = root instanceof Dialog ? ((Dialog) root).findViewById(id)
                    : root instanceof View ? ((View) root).findViewById(id) : ((android.app.Activity) root).findViewById(id);
            // GONE and INVISIBLE both read as "-". Only visible views are cast to TextView, so a
            // hidden non-text view can still be listed.
            s.append(s.length() > 0 ? "|" : "").append(v.getVisibility() != View.VISIBLE ? "-" : text(v));
        }
        return s.toString();
    }

    private static String text(View v) {
        // Runs of whitespace collapse to one space and the ends are trimmed, so "Mathematics\n
        // (Class 5)" reads "Mathematics (Class 5)".
        return ((TextView) v).getText().toString().replaceAll("\\s+", " ").trim();
    }

    private static String texts(View v) {
        // A TextView ends the descent, and its text is returned untrimmed with a trailing newline.
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "\n";
        }
        StringBuilder s = new StringBuilder();
        // The walk is depth-first in child order. A view that is neither a TextView nor a
        // ViewGroup adds nothing.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }

    private static List<String> rows(TimeTable t, Class<? extends Fragment> tab) {
        List<String> rows = new ArrayList<>();
        for (Fragment f : t.getSupportFragmentManager().getFragments()) {
            // Only fragments of the requested tab class are read. All other fragments give no list
            // and add no rows.
            RecyclerView list = tab.isInstance(f) ? (RecyclerView) f.getView().findViewById(R.id.recyclerView) : null;
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                // Each row's texts are joined by "|" in place of newlines, after the trailing
                // newline is trimmed.
                rows.add(texts(list.getChildAt(i)).trim().replace('\n', '|'));
            }
        }
        return rows;
    }

    /** Each slice as value:label, then the centre text. */
    private static String pie(PieChartView chart) {
        StringBuilder s = new StringBuilder();
        for (SliceValue v : chart.getPieChartData().getValues()) {
            // Values are truncated to int, and a slice without a label prints an empty label.
            s.append((int) v.getValue()).append(':').append(v.getLabelAsChars() == null ? "" : new String(v.getLabelAsChars())).append(' ');
        }
        return s.append('/').append(chart.getPieChartData().getCenterText1()).toString();
    }

    private static JSONObject post(String call, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(SchoolServer.start() + call + "/userapi").openConnection();
        // Enabling output makes HttpURLConnection send the request as a POST with the form as its
        // body.
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        // The "\\A" delimiter makes next() return the whole response as a single token, which is
        // then parsed as one JSON object.
        return new JSONObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
    }
}
