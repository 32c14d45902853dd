/*
 * Robolectric tests that drive the teacher side of the app from a real login: the home's shortcuts
 * and menu, the add and view lesson-plan screens, the attendance calendar and the timetable tabs.
 * Each test gets an intent from SchoolServer.logIn or from a click, builds the activity that
 * intent names, and learns what each later click opens by reading the shadow application's queue
 * of started activities. The helpers share the home and screen fields: home() sets the first,
 * fromMenu sets both, and the lesson-plan test drives screen's lifecycle. Answers from the server
 * come in asynchronously, so checks first hand a condition to SchoolServer.waitFor. The screens'
 * static lists, such as ViewLessonPlan.lessonPlanList and AttendanceModel.attendanceList, are read
 * directly to compare what is drawn with the data behind it.
 */
package com.draletor.group.gracademy;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.draletor.group.gracademy.attendance.AttendanceActivity;
import com.draletor.group.gracademy.control.AppData;
import com.draletor.group.gracademy.forms.AddStudyMaterial;
import com.draletor.group.gracademy.model.AttendanceModel;
import com.draletor.group.gracademy.model.LessonPlanData;
import com.draletor.group.gracademy.model.TimeTableModel;
import com.draletor.group.gracademy.noticeboard.NoticeBoard;
import com.draletor.group.gracademy.timetable.TimeTable;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static java.time.temporal.ChronoUnit.DAYS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The teacher's home, lesson plans, attendance calendar and timetable, from rkumar's login. */
@RunWith(RobolectricTestRunner.class)
public class TeacherTest {

    /**
     * The application that every activity built here runs in; shadowApp's started-activity queue
     * is the only way these tests see which screen a click opens.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);
    /**
     * Set by home(); tests that call home() read this field's views afterwards.
     */
    private Teacher_HomeActivity home;
    /**
     * Controller of the activity fromMenu built last, kept so a test can drive its lifecycle, as
     * the lesson-plan test does with a pause-to-resume round trip.
     */
    private ActivityController<? extends Activity> screen;

    /** Logs rkumar in and opens the teacher's home that the login starts. */
    private Teacher_HomeActivity home() throws Exception {
        // The login hands back the intent for the screen the user's role leads to, so the next
        // line first checks that it names the teacher home.
        Intent intent = SchoolServer.logIn("rkumar", "teach123");
        assertEquals(Teacher_HomeActivity.class.getName(), name(intent));
        // setup runs create, start, resume and visible, so the home's views exist and its loading
        // has begun.
        home = Robolectric.buildActivity(Teacher_HomeActivity.class, intent).setup().get();
        // Empties the started-activity queue, so later opened() and openedItem() calls read only
        // the intent their own click starts; a leftover intent would otherwise be taken as the
        // click's result.
        while (shadowApp.getNextStartedActivity() != null) {
            // nothing else is started by the home itself
        }
        return home;
    }

    /** The screen that a view's click starts. */
    private Intent opened(View view) {
        // performClick runs the listener at once, so any intent it starts is already queued when
        // the next line reads it; a click that starts nothing yields null.
        view.performClick();
        return shadowApp.getNextStartedActivity();
    }

    private Intent openedItem(GridView grid, int position) {
        // A null view and an id of 0 are enough to reach the grid's item listener for this
        // position, as a tap would.
        grid.performItemClick(null, position, 0);
        return shadowApp.getNextStartedActivity();
    }

    private static String label(GridView grid, int position) {
        // Asks the adapter for a fresh item view instead of reading a laid-out child, so positions
        // that are not on screen can still be read.
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.textView)).getText().toString();
    }

    /** Builds the screen that the home's menu entry of this name opens. */
    private <T extends Activity> T fromMenu(String entry, Class<T> screen) throws Exception {
        // home() logs in again and builds a new home each time, so every call searches a freshly
        // built menu.
        GridView menu = home().findViewById(R.id.mainGridView);
        // Labels are compared exactly and the first match wins, so with duplicate labels the
        // lowest position is opened.
        for (int i = 0; i < menu.getCount(); i++) {
            if (label(menu, i).equals(entry)) {
                Intent intent = openedItem(menu, i);
                assertEquals(screen.getName(), name(intent));
                // The controller is kept in the field, not only the activity, so the caller can
                // later pause, stop and restart it.
                this.screen = Robolectric.buildActivity(screen, intent).setup();
                return screen.cast(this.screen.get());
            }
        }
        // Reached only when no label in the menu equals entry.
        throw new AssertionError("no menu entry " + entry);
    }

    private static String name(Intent intent) {
        // A click that started nothing passes null here, and the resulting NullPointerException
        // fails the test.
        return intent.getComponent().getClassName();
    }

    /**
     * A view that is not a TextView fails here with a ClassCastException.
     */
    private static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void homeShowsTheTeacherAndEachEntryOpensWhatItNames() throws Exception {
        home();
        final GridView shortcuts = home.findViewById(R.id.gridView);
        // The home counts as loaded once the shortcut grid holds four items and the grid layout is
        // visible; the name and designation are read only after that.
        SchoolServer.waitFor(() -> shortcuts.getAdapter().getCount() == 4
                && home.findViewById(R.id.gridLayout).getVisibility() == View.VISIBLE);
        assertEquals("Ravi Kumar", text(home.findViewById(R.id.txtTeacherName)));
        assertEquals("Senior Teacher", text(home.findViewById(R.id.txtDesignation)));
        assertEquals(AddStudyMaterial.class.getName(), name(openedItem(shortcuts, 0)));
        // Position 0 opens the study-material form and position 1 opens a page whose url extra is
        // the attendance route.
        assertEquals("takeattendance/attendance", openedItem(shortcuts, 1).getStringExtra("url"));

        GridView menu = home.findViewById(R.id.mainGridView);
        // The menu must hold exactly 33 entries.
        assertEquals(33, menu.getCount());
        // Every entry is opened: the two lesson-plan entries open their own screens, position 0
        // must be View Attendance opening the calendar, and each other entry opens MainActivity
        // with a non-empty url extra.
        for (int i = 0; i < menu.getCount(); i++) {
            String entry = label(menu, i);
            Intent intent = openedItem(menu, i);
            if (entry.equals("Add Lesson Plan")) {
                assertEquals(LessonPlan.class.getName(), name(intent));
            } else if (entry.equals("View Lesson Plan")) {
                assertEquals(ViewLessonPlan.class.getName(), name(intent));
            } else if (i == 0) {
                assertEquals("View Attendance", entry);
                assertEquals(AttendanceActivity.class.getName(), name(intent));
            } else {
                // The entry's label is the assertion message, so a failure names the entry.
                assertEquals(entry, MainActivity.class.getName(), name(intent));
                assertFalse(entry, intent.getStringExtra("url").isEmpty());
            }
        }
        // Positions 4 and 9 are also checked against their exact routes.
        assertEquals("viewattendence/instructor", openedItem(menu, 4).getStringExtra("url"));
        assertEquals("View Study Material", label(menu, 9));
        assertEquals("studymaterial/assignment", openedItem(menu, 9).getStringExtra("url"));
        assertEquals(TimeTable.class.getName(), name(opened(home.findViewById(R.id.btnTimeTable))));
        assertEquals(NoticeBoard.class.getName(), name(opened(home.findViewById(R.id.btnnotice))));
        // getIntExtra defaults to 0 here, so a missing tab extra fails just as a wrong one would.
        assertEquals(1, opened(home.findViewById(R.id.btnhomework)).getIntExtra("tab", 0));
        assertEquals("profile/instructor", opened(home.findViewById(R.id.profile)).getStringExtra("url"));
        assertEquals("teacher", opened(home.findViewById(R.id.btnSearch)).getStringExtra("activity"));
        // The top home button passes an empty url; a missing extra would give null and fail
        // against "".
        assertEquals("", opened(home.findViewById(R.id.btnHome_top)).getStringExtra("url"));
        assertEquals(LoginActivity.class.getName(), name(opened(home.findViewById(R.id.logout))));
    }

    /**
     * Waits for the adapter to exist and hold exactly items entries before selecting; position 0
     * is the prompt entry, since saving with it selected is refused later in the lesson-plan test.
     */
    private static void choose(final Spinner spinner, int items, int position) throws Exception {
        SchoolServer.waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == items);
        spinner.setSelection(position, false);      // as the popup sets it (the shadow's one-argument form selects twice)
    }

    /**
     * Opens the field's date dialog with a click, sets the date, confirms it, then waits until the
     * field shows the date as day-month-year.
     */
    private static void pickDate(final EditText field, LocalDate date) throws Exception {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months run from 0, so LocalDate's month is lowered by one: March, month 3, is
        // passed as 2.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A 5 March date, for example, is expected as "05-03-" followed by the four-digit year.
        final String shown = date.format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        SchoolServer.waitFor(() -> field.getText().toString().equals(shown));
    }

    @Test
    public void addLessonPlanFillsAPlannedLessonAndSavesANewOne() throws Exception {
        final LessonPlan form = fromMenu("Add Lesson Plan", LessonPlan.class);
        choose(form.findViewById(R.id.spinnerClassID), 3, 1);       // Class 5, Class 6
        choose(form.findViewById(R.id.spinnerSubject), 3, 1);       // Mathematics, English
        Spinner lessons = form.findViewById(R.id.spinnerLesson);
        choose(lessons, 3, 1);                                      // Fractions (planned), Decimals
        final LinearLayout topics = form.findViewById(R.id.topicLayout);
        // Choosing a lesson that already has a plan fills the topic list; three checkboxes must
        // appear before the plan's stored values are read.
        SchoolServer.waitFor(() -> topics.getChildCount() == 3);
        DateTimeFormatter dmy = DateTimeFormatter.ofPattern("dd-MM-yyyy");
        EditText start = form.findViewById(R.id.txtStartDate);
        EditText end = form.findViewById(R.id.txtEndDate);
        // The planned lesson brings back its stored dates, 17 and 6 days before today, and its
        // first two topics checked while the third is not.
        assertEquals(LocalDate.now().minusDays(17).format(dmy), start.getText().toString());
        assertEquals(LocalDate.now().minusDays(6).format(dmy), end.getText().toString());
        assertTrue(((CheckBox) topics.getChildAt(0)).isChecked());
        assertTrue(((CheckBox) topics.getChildAt(1)).isChecked());
        assertFalse(((CheckBox) topics.getChildAt(2)).isChecked());

        Spinner subjects = form.findViewById(R.id.spinnerSubject);
        // The subject is changed without choose() because its list is already loaded; choose()
        // then waits for the two-entry lesson list and leaves the prompt selected.
        subjects.setSelection(2, false);                            // English: its lessons, none chosen
        choose(lessons, 2, 0);
        form.findViewById(R.id.btnSave).performClick();
        // String.valueOf turns a missing toast into "null", so the assertion fails instead of
        // throwing.
        assertEquals("Plz Select Lesson/Chapter ", String.valueOf(ShadowToast.getTextOfLatestToast()));
        subjects.setSelection(1, false);
        // Back on the first subject, position 2 selects the second lesson, whose two topics
        // replace the previous ones.
        choose(lessons, 3, 2);
        SchoolServer.waitFor(() -> topics.getChildCount() == 2);
        assertEquals("Tenths", text(topics.getChildAt(0)));
        // The plan checked at the end holds this lesson and both topics, which shows that the form
        // kept its choices across this round trip.
        screen.pause().stop().restart().start().resume();           // Home and back
        // Each click checks one of the two unchecked topics; both end up in the saved plan, joined
        // by <br>.
        topics.getChildAt(0).performClick();
        topics.getChildAt(1).performClick();
        // With the start date emptied, saving sets an error on the field rather than showing a
        // toast.
        start.setText("");
        form.findViewById(R.id.btnSave).performClick();
        assertEquals("Enter Start Date", start.getError().toString());

        // End date before start date (10 days ahead, then 1 day ahead), so the save must be
        // refused.
        pickDate(start, LocalDate.now().plusDays(10));
        pickDate(end, LocalDate.now().plusDays(1));
        ((EditText) form.findViewById(R.id.txtNoHolidays)).setText("2");
        ((EditText) form.findViewById(R.id.txtAmtTaught)).setText("40%");
        ((EditText) form.findViewById(R.id.txtNotes)).setText("Use a place-value chart");
        form.findViewById(R.id.btnSave).performClick();
        String refused = "Give a start date and an end date after it";
        // The wait also ends on the success alert, so a save that is wrongly accepted ends the
        // wait and the next assertion reports it.
        SchoolServer.waitFor(() -> refused.equals(String.valueOf(ShadowToast.getTextOfLatestToast())) || added());
        assertEquals(refused, String.valueOf(ShadowToast.getTextOfLatestToast()));

        pickDate(start, LocalDate.now().plusDays(1));
        pickDate(end, LocalDate.now().plusDays(10));
        // baseUrl is static and shared by the whole app; it is pointed at a port where nothing
        // answers so this save fails, then restored before the assertion so a failure does not
        // leave it for later tests.
        String base = AppData.baseUrl;
        AppData.baseUrl = "http://127.0.0.1:1/";                    // no server answers
        form.findViewById(R.id.btnSave).performClick();
        // The request has ended once the form's progress dialog is hidden.
        SchoolServer.waitFor(() -> !form.progressDialog.isShowing());
        AppData.baseUrl = base;
        assertEquals("Lesson plan not saved", String.valueOf(ShadowToast.getTextOfLatestToast()));
        // The same form, now with a reachable server, must save and show the success alert.
        form.findViewById(R.id.btnSave).performClick();
        SchoolServer.waitFor(TeacherTest::added);

        // A fresh list screen built without an intent reloads the static lessonPlanList that
        // plan() searches.
        Robolectric.buildActivity(ViewLessonPlan.class).setup();
        SchoolServer.waitFor(() -> plan("Decimals") != null);
        assertEquals("Tenths<br>Hundredths", plan("Decimals").topic);
        assertEquals("Class 5", plan("Decimals").cname);
        // Holidays, amount taught and notes come back exactly as typed, joined with "|" into one
        // string for a single comparison.
        assertEquals("2|40%|Use a place-value chart", plan("Decimals").holidaysno + "|" + plan("Decimals").amounttaught
                + "|" + plan("Decimals").teachernotes);
    }

    /**
     * True once the latest alert dialog's message is the success text; String.valueOf copes with a
     * dialog that has no message.
     */
    private static boolean added() {
        return ShadowAlertDialog.getLatestAlertDialog() != null
                && "Lesson plan successfully added".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }


    /**
     * Linear search of the static list by chapter name; the first match wins and null means no
     * such plan is loaded.
     */
    private static LessonPlanData plan(String chapter) {
        for (LessonPlanData plan : ViewLessonPlan.lessonPlanList) {
            if (plan.chaptername.equals(chapter)) {
                return plan;
            }
        }
        return null;
    }

    @Test
    public void viewLessonPlanListsTheTeachersPlansAndOpensTheirDialogs() throws Exception {
        ViewLessonPlan list = fromMenu("View Lesson Plan", ViewLessonPlan.class);
        final RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Waits until the list has loaded and every plan has a laid-out row, so a row's child
        // index equals its plan's index in the list.
        SchoolServer.waitFor(() -> plan("Plant cells") != null && rows.getChildCount() == ViewLessonPlan.lessonPlanList.size());
        assertNull(plan("Tenses"));                                 // another teacher's plan

        // indexOf gives the row's position, which is valid because every row is laid out.
        int fractions = ViewLessonPlan.lessonPlanList.indexOf(plan("Fractions"));
        assertEquals("Fractions", text(rows.getChildAt(fractions).findViewById(R.id.txtTitle)));
        rows.getChildAt(fractions).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows the plan's topics on separate lines, the class in txtNoticeFor and the
        // subject in txtClass.
        assertEquals("Proper fractions\nEquivalent fractions", text(dialog.findViewById(R.id.txtMessage)));
        assertEquals("Class 5", text(dialog.findViewById(R.id.txtNoticeFor)));
        assertEquals("Mathematics", text(dialog.findViewById(R.id.txtClass)));
        // A plan with a file shows the download button and hides the play button.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btnDownlaod).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.lbtnplay).getVisibility());
        String base = AppData.baseUrl;
        AppData.baseUrl = "http://127.0.0.1:1/";                    // no server answers
        dialog.findViewById(R.id.btnDownlaod).performClick();
        // As in the save test, the download is pointed at a dead port; the wait also ends on the
        // success alert, so a wrong success is caught by the assertion.
        SchoolServer.waitFor(() -> "Download failed".equals(String.valueOf(ShadowToast.getTextOfLatestToast())) || SchoolServer.alertShown());
        AppData.baseUrl = base;
        assertEquals("Download failed", String.valueOf(ShadowToast.getTextOfLatestToast()));
        // With baseUrl restored the download succeeds and shows an alert, whose positive button
        // leads to a chooser.
        dialog.findViewById(R.id.btnDownlaod).performClick();
        SchoolServer.waitFor(SchoolServer::alertShown);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The one-element array lets the lambda keep the intent it reads, because
        // getNextStartedActivity removes it from the queue and a lambda can only assign through an
        // effectively final local.
        Intent[] chooser = new Intent[1];
        SchoolServer.waitFor(() -> (chooser[0] = shadowApp.getNextStartedActivity()) != null);
        // The chooser's EXTRA_INTENT carries the view intent, whose data is the saved file's
        // content URI.
        Uri file = chooser[0].<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getData();
        assertTrue(file.toString(), file.toString().startsWith("content://com.draletor.group.gracademy.provider/campus_cover_lessons/notice"));
        // The saved file, found in the CAMPUS COVER folder of external storage by the URI's last
        // segment, must equal the server's source file byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/school-server/files/lessons/fractions_plan.pdf")),
                Files.readAllBytes(new File(new File(Environment.getExternalStorageDirectory(), "CAMPUS COVER"), file.getLastPathSegment()).toPath()));

        rows.getChildAt(ViewLessonPlan.lessonPlanList.indexOf(plan("Plant cells"))).performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("Science", text(dialog.findViewById(R.id.txtClass)));
        // A video plan hides the download layout, and its play button opens a page with the
        // video's route.
        assertEquals(View.GONE, dialog.findViewById(R.id.lbtnDownlaod).getVisibility());
        assertEquals("video/lesson/plant-cells", opened(dialog.findViewById(R.id.btnplay)).getStringExtra("url"));

        assertEquals("lesson/subject/add", opened(list.findViewById(R.id.btnHome1)).getStringExtra("url"));
    }

    /** Checks the shown month: whole weeks, the records' marks, the counters however often drawn, a day's dialog. */
    private void checkMonth(AttendanceActivity calendar, YearMonth month) throws Exception {
        final GridView grid = calendar.findViewById(R.id.gv_calendar);
        // Formatted with Locale.US so the month name is English whatever the machine's default
        // locale.
        assertEquals(month.format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.US)), text(calendar.findViewById(R.id.tv_month)));
        BaseAdapter days = (BaseAdapter) grid.getAdapter();
        // Each adapter item is an ISO date string; the first and last cells bound the grid.
        LocalDate first = LocalDate.parse((String) days.getItem(0));
        LocalDate last = LocalDate.parse((String) days.getItem(days.getCount() - 1));
        // The grid runs in whole weeks from Sunday to Saturday.
        assertEquals(DayOfWeek.SUNDAY, first.getDayOfWeek());
        assertEquals(DayOfWeek.SATURDAY, last.getDayOfWeek());
        // No whole week lies before the 1st or after the month's end: if the 1st is a Wednesday,
        // the grid starts on the Sunday three days earlier, while a start ten days earlier fails.
        assertTrue(first.plusDays(7).isAfter(month.atDay(1)) && last.minusDays(7).isBefore(month.atEndOfMonth()));

        // Dates of attendance records not marked "1", and dates with events, decide which mark a
        // day should carry and which days get a dialog check.
        List<String> absentOrLeave = new ArrayList<>();
        List<String> events = new ArrayList<>();
        int present = 0, holidays = 0;
        for (AttendanceModel record : AttendanceModel.attendanceList) {
            // Every record must fall in the shown month, so the list is replaced, not extended,
            // when the month changes.
            assertEquals(month, YearMonth.parse(record.completeDate.substring(0, 7)));
            if (!record.status.equals("1") && record.type.equals("attendance")) {
                absentOrLeave.add(record.completeDate);
            } else if (record.type.equals("event")) {
                events.add(record.completeDate);
            }
        }
        // Drawing every cell three times must leave the counters unchanged; a getView that counted
        // as it drew would triple them.
        for (int draw = 0; draw < 3; draw++) {
            for (int i = 0; i < days.getCount(); i++) {
                days.getView(i, null, grid);
            }
        }
        View recycled = null;
        for (int i = 0; i < days.getCount(); i++) {                       // a cell drawn again for another day
            // Passing the previous cell back as convertView must give the same look as a fresh
            // view, so a reused cell carries nothing from the day it last showed; the date is the
            // assertion message.
            recycled = days.getView(i, recycled, grid);
            assertEquals((String) days.getItem(i), look(days.getView(i, null, grid)), look(recycled));
        }
        int absent = 0, leave = 0;
        for (AttendanceModel record : AttendanceModel.attendanceList) {
            // A record's grid position is the number of days from the first cell to its date.
            View cell = days.getView((int) DAYS.between(first, LocalDate.parse(record.completeDate)), null, grid);
            // The status mark is compared by the resource id its drawable was made from, with 0
            // when there is none.
            int mark = cell.findViewById(R.id.txtstatus).getBackground() == null ? 0
                    : shadowOf(cell.findViewById(R.id.txtstatus).getBackground()).getCreatedFromResId();
            int colour = cell.getBackground() instanceof ColorDrawable ? ((ColorDrawable) cell.getBackground()).getColor() : 0;
            // Holiday is checked before status, so a holiday's status is ignored; holidays on
            // Sundays are not counted here because the Sunday loop below already counts every
            // Sunday.
            if (record.type.equals("holiday")) {
                holidays += LocalDate.parse(record.completeDate).getDayOfWeek() == DayOfWeek.SUNDAY ? 0 : 1;
                assertEquals(app.getColor(R.color.holiday_clr), colour);
            } else if (record.status.equals("2")) {
                absent++;
                assertEquals(R.drawable.ic_clear_black_24dp, mark);
            } else if (record.status.equals("H")) {
                leave++;
                assertEquals(app.getColor(R.color.leavecolro), colour);
            } else if (!absentOrLeave.contains(record.completeDate)) {     // a present day, or an event on a day without one
                // An event on a day that also has a present record adds nothing, so such a day
                // counts once.
                present += record.type.equals("event") && AttendanceModel.attendanceList.stream()
                        .anyMatch(r -> r.completeDate.equals(record.completeDate) && r.status.equals("1")) ? 0 : 1;
                // A day with an event shows the event mark instead of the present mark.
                assertEquals(events.contains(record.completeDate) ? R.drawable.event : R.drawable.present, mark);
            }
        }
        // Every Sunday of the month adds one holiday, and its date must be drawn in the disabled
        // colour.
        for (LocalDate day = month.atDay(1); !day.isAfter(month.atEndOfMonth()); day = day.plusDays(1)) {
            if (day.getDayOfWeek() == DayOfWeek.SUNDAY) {                 // the branch's week-off
                holidays++;
                View cell = days.getView((int) DAYS.between(first, day), null, grid);
                assertEquals(app.getColor(R.color.disable_color), ((TextView) cell.findViewById(R.id.date)).getCurrentTextColor());
            }
        }
        assertEquals(present + "", text(calendar.findViewById(R.id.txtPresent)));
        assertEquals(absent + "", text(calendar.findViewById(R.id.txtAbsent)));
        assertEquals(leave + "", text(calendar.findViewById(R.id.txtLeave)));
        assertEquals(holidays + "", text(calendar.findViewById(R.id.txtHoliday)));
        // Working days are the month's length minus all holidays: a 30-day month with four Sundays
        // and one weekday holiday shows 25.
        assertEquals("Total Working Days : " + (month.lengthOfMonth() - holidays), text(calendar.findViewById(R.id.txtTotalWorkingDay)));

        for (AttendanceModel record : AttendanceModel.attendanceList) {
            // Only days with no events are clicked, and only holidays, non-present days and the
            // first record; the dialog must read the holiday's title, Present, Absent for "2", or
            // Leave otherwise.
            if (!record.type.equals("event") && !events.contains(record.completeDate) && (record.type.equals("holiday")
                    || !record.status.equals("1") || record == AttendanceModel.attendanceList.get(0))) {
                grid.performItemClick(null, (int) DAYS.between(first, LocalDate.parse(record.completeDate)), 0);
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                assertEquals(record.type.equals("holiday") ? record.title : record.status.equals("1") ? "Present"
                        : record.status.equals("2") ? "Absent" : "Leave", shadowOf(dialog).getMessage().toString());
                dialog.dismiss();
            }
        }
    }

    /** A calendar cell's background colour, day colour and status mark. */
    private static String look(View cell) {
        // The background colour, the date's text colour and the mark's resource id are joined into
        // one string, so a single assertEquals compares all three.
        View mark = cell.findViewById(R.id.txtstatus);
        return (cell.getBackground() instanceof ColorDrawable ? ((ColorDrawable) cell.getBackground()).getColor() : 0) + " "
                + ((TextView) cell.findViewById(R.id.date)).getCurrentTextColor() + " "
                + (mark.getBackground() == null ? 0 : shadowOf(mark.getBackground()).getCreatedFromResId());
    }

    @Test
    public void attendanceCalendarMarksTheMonthAndCountsItOnce() throws Exception {
        final AttendanceActivity calendar = fromMenu("View Attendance", AttendanceActivity.class);
        final GridView grid = calendar.findViewById(R.id.gv_calendar);
        SchoolServer.waitFor(() -> grid.getAdapter() != null);
        checkMonth(calendar, YearMonth.now());

        // Changing month installs a new adapter, so waiting for a different object marks the
        // arrival of the new month's data.
        final Object shown = grid.getAdapter();
        calendar.findViewById(R.id.ib_prev).performClick();
        SchoolServer.waitFor(() -> grid.getAdapter() != shown);
        checkMonth(calendar, YearMonth.now().minusMonths(1));

        final Object previous = grid.getAdapter();
        // Moving forward again must redraw the current month; the per-record month check in
        // checkMonth shows the earlier month's records were dropped.
        calendar.findViewById(R.id.Ib_next).performClick();
        SchoolServer.waitFor(() -> grid.getAdapter() != previous);
        checkMonth(calendar, YearMonth.now());
    }

    private static List<String> rows(TimeTable timetable, int day) throws Exception {
        // Tab index 0 maps to the fragment class Tab1 and so on; get() throws if no such fragment
        // exists.
        final View page = timetable.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getClass().getSimpleName().equals("Tab" + (day + 1))).map(Fragment::getView).findFirst().get();
        final RecyclerView rows = page.findViewById(R.id.recyclerView);
        // Waits until each adapter item is laid out as a child, so the list read below is
        // complete.
        SchoolServer.waitFor(() -> rows.getAdapter() != null && rows.getChildCount() == rows.getAdapter().getItemCount());
        assertEquals("Class", text(page.findViewById(R.id.txtClass)));
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            // Each row becomes "period subject class", matching the expected strings.
            shown.add(text(row.findViewById(R.id.txtperead)) + " " + text(row.findViewById(R.id.txtSubject))
                    + " " + text(row.findViewById(R.id.txtClass)));
        }
        return shown;
    }

    @Test
    public void timetableShowsEachDaysPeriodsWithTheClass() throws Exception {
        home();
        Intent intent = opened(home.findViewById(R.id.btnTimeTable));
        TimeTable timetable = Robolectric.buildActivity(TimeTable.class, intent).setup().get();
        assertEquals("[1 Mathematics Class 5 A, 3 Science Class 6 A]", rows(timetable, 0).toString());
        TabLayout tabs = timetable.findViewById(R.id.tabLayout);
        tabs.getTabAt(2).select();
        assertEquals("[1 Mathematics Class 5 A, 5 Mathematics Class 5 A]", rows(timetable, 2).toString());
        assertNull("Tuesday's empty message shows on Wednesday", timetable.findViewById(R.id.snackbar_text));
        tabs.getTabAt(5).select();
        assertEquals("[1 Science Class 6 A]", rows(timetable, 5).toString());
        tabs.getTabAt(1).select();
        assertEquals("[]", rows(timetable, 1).toString());
        // A second timetable is only created, and its pages start after the timetable list has
        // filled, which checks that data arriving before the pages start is still shown.
        ActivityController<TimeTable> later = Robolectric.buildActivity(TimeTable.class, intent).create();
        SchoolServer.waitFor(() -> !TimeTableModel.timetableList.isEmpty()); // the answer comes before the pages start
        timetable = later.start().resume().visible().get();
        assertEquals("[1 Mathematics Class 5 A, 3 Science Class 6 A]", rows(timetable, 0).toString());
    }
}
