/*
 * Drives four form flows through Robolectric screens: adding study material from the admin home,
 * adding two teachers, and sending help messages as a guest and as a logged-in student. Each test
 * logs in or starts SchoolServer, builds each next screen from the Intent the previous one
 * started, fills its widgets, and wraps every step that waits on an answer in a
 * SchoolServer.waitFor condition. Picked files reach a screen through receiveResult on its pending
 * picker request, and uploads are run by building UploadService from the queued service Intent.
 * Failure paths point AppData.baseUrl at a loopback port with no listener, then restore it before
 * the successful send.
 */
package com.draletor.group.gracademy;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.draletor.group.gracademy.control.AppData;
import com.draletor.group.gracademy.forms.AddStudyMaterial;
import com.draletor.group.gracademy.forms.AddTeacher;

import net.gotev.uploadservice.UploadService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Add study material, add a teacher, help and feedback, against the school-server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the chosen photo is decoded for its ImageView
public class FormsTest {

    /**
     * The shared application; its shadow keeps the queues of started activities and services that
     * started(), runUpload() and the teacher test drain.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void addStudyMaterialFromAdminShortcut() throws Exception {
        // The home is built from the Intent that logIn returns, and its shortcut tile is waited
        // for because it appears only once the home has its data.
        Activity home = build(SchoolServer.logIn("principal", "admin123"));
        SchoolServer.waitFor(() -> find(home, "Add study material") != null);
        // Index 0 is sent without an attachment and index 1 with leaf.txt; both titles are looked
        // for on the notice board at the end.
        String[] titles = {"Fractions: halves and quarters", "Leaf collection"};
        for (int m = 0; m < 2; m++) {
            // find() returns the label TextView, so clickable() climbs to the ancestor that
            // actually holds the click listener.
            clickable(find(home, "Add study material")).performClick();
            Activity form = build(started(AddStudyMaterial.class));
            Spinner branch = form.findViewById(R.id.branchSpnr), cls = form.findViewById(R.id.classSpnr);
            Spinner section = form.findViewById(R.id.sectionSpnr), type = form.findViewById(R.id.typeSpnr);
            // The three adapters are filled after the form opens, so the test waits until their
            // counts reach 3, 3 and 5 before selecting anything.
            SchoolServer.waitFor(() -> count(branch) == 3 && count(cls) == 3 && count(type) == 5);
            select(branch, 1);
            select(cls, 1);
            // Sections follow the chosen class, so their list is only waited for after select(cls,
            // 1).
            SchoolServer.waitFor(() -> count(section) == 3);
            // The first pass picks section 1 and the second pass picks section 2.
            select(section, 1 + m);
            select(type, 1 + m); // dailynotes, then homework
            // The click opens a DatePickerDialog, which the next lines set to tomorrow and
            // confirm.
            form.findViewById(R.id.txtDate).performClick();
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, 1);
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling the main looper lets the picker's listener write the chosen date into txtDate
            // before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            // The pattern formats the same Calendar three times as two-digit day, two-digit month
            // and four-digit year, joined by hyphens.
            assertEquals(String.format("%1$td-%1$tm-%1$tY", day), ((TextView) form.findViewById(R.id.txtDate)).getText().toString());
            EditText title = form.findViewById(R.id.txtDocTitle);
            // A two-letter title must be refused by the form, which sets an error on the field
            // instead of sending.
            title.setText("ab");
            form.findViewById(R.id.btnAddStudyMaterial).performClick();
            assertNotNull(title.getError()); // too short: nothing is sent
            title.setText(titles[m]);
            if (m == 1) {
                form.findViewById(R.id.btnAttachment).performClick();
                shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).performItemClick(1); // Choose from Library
                // This answers the library picker with a content Uri that has no file path behind
                // it, so the form keeps the name at "No file selected".
                shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                        new Intent().setData(Uri.parse("content://com.example.docs/document/7"))); // no path to read
                assertEquals("No file selected", ((TextView) form.findViewById(R.id.txtFileName)).getText().toString());
                form.findViewById(R.id.btnAttachment).performClick();
                shadowOf(ShadowAlertDialog.getLatestAlertDialog().getListView()).performItemClick(1);
                // pick() answers the second picker request with a file Uri of a real cache file,
                // so its name appears.
                pick(form, null, file("leaf.txt"));
                assertEquals("leaf.txt", ((TextView) form.findViewById(R.id.txtFileName)).getText().toString());
            }
            // The second material first goes through a failed send, to check that the failure
            // closes the progress dialog.
            if (m == 1) {
                String base = AppData.baseUrl;
                // Port 1 on loopback has no listener, so the upload fails; baseUrl is restored
                // afterwards so the retry reaches the server.
                AppData.baseUrl = "http://127.0.0.1:1/"; // no server answers
                form.findViewById(R.id.btnAddStudyMaterial).performClick();
                // The click only queues an UploadService Intent; runUpload() is what actually
                // executes it.
                runUpload();
                SchoolServer.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the upload's progress
                AppData.baseUrl = base;
            }
            // For the first material this is the first valid send, and no upload service is run
            // for it; for the second it is the retry after the failure.
            form.findViewById(R.id.btnAddStudyMaterial).performClick();
            if (m == 1) {
                runUpload();
            }
            // Pressing OK on the success dialog is what makes the form finish, which the next line
            // checks.
            ok("Request completed successfully");
            assertTrue(form.isFinishing());
        }
        // Titles[1] went out as homework (type 2) and is expected on the tab the board opens with;
        // titles[0] went out as daily notes and shows only after switching to tab 3.
        home.findViewById(R.id.btnhomework).performClick();
        Activity board = build(started(com.draletor.group.gracademy.noticeboard.NoticeBoard.class));
        SchoolServer.waitFor(() -> find(board, titles[1]) != null);
        ((android.support.design.widget.TabLayout) board.findViewById(R.id.tabLayout)).getTabAt(3).select(); // Daily Notes
        SchoolServer.waitFor(() -> find(board, titles[0]) != null);
    }

    @Test
    public void addTeacherWithAndWithoutPhoto() throws Exception {
        // The login only sets up the admin session; no home screen is built in this test.
        SchoolServer.logIn("principal", "admin123");
        String[] users = {"anita", "vikram"};
        for (int t = 0; t < 2; t++) {
            ActivityController<AddTeacher> screen = Robolectric.buildActivity(AddTeacher.class, new Intent(app, AddTeacher.class)).setup();
            // For the second teacher the photo is picked first and then recreate() rebuilds the
            // screen, so the photo must survive a configuration change; the stored uploads path
            // checked at the end shows whether it did.
            if (t == 1) { // the photo is picked, then the screen turns
                screen.get().findViewById(R.id.btnChangeImage).performClick();
                pick(screen.get(), null, file("vikram.png"));
                screen.recreate();
            }
            Activity form = screen.get();
            Spinner branch = form.findViewById(R.id.branchSpnr), userType = form.findViewById(R.id.userTypeSpnr);
            Spinner department = form.findViewById(R.id.departmentSpnr), designation = form.findViewById(R.id.designationSpnr);
            // Branches and departments arrive after creation and are waited for, while the
            // user-type list is counted at once.
            SchoolServer.waitFor(() -> count(branch) == 3 && count(department) == 4);
            assertEquals(8, count(userType));
            ((EditText) form.findViewById(R.id.txtName)).setText(t == 0 ? "Anita Rao" : "Vikram Das");
            ((EditText) form.findViewById(R.id.txtUserName)).setText(users[t]);
            ((EditText) form.findViewById(R.id.txtDOJ)).setText("01-06-2026");
            ((EditText) form.findViewById(R.id.txtPassword)).setText("secret9");
            // The first teacher takes branch 1 and the second takes branch 2.
            select(branch, 1 + t);
            if (t == 0) {
                // With no user type chosen, Next must stay on the first page: the message appears
                // and secondLayout stays GONE.
                form.findViewById(R.id.btnNext).performClick(); // no user type yet
                SchoolServer.waitFor(() -> find(form, "Please select Usertype") != null);
                assertEquals(View.GONE, form.findViewById(R.id.secondLayout).getVisibility());
                // Choosing user type 7 shows lblstaff and fills staffSpnr with four entries, of
                // which position 3 is taken.
                select(userType, 7); // Staff: the staff role row shows
                assertEquals(View.VISIBLE, form.findViewById(R.id.lblstaff).getVisibility());
                assertEquals(4, count(form.findViewById(R.id.staffSpnr)));
                select(form.findViewById(R.id.staffSpnr), 3);
                // This is the only gender pick; the end of the test expects "female" for this
                // teacher.
                form.findViewById(R.id.btnFeMale).performClick();
            } else {
                // Here no gender button is pressed, and the end of the test expects "male" for
                // this teacher.
                select(userType, 6);
            }
            select(department, 1);
            // Designations follow the department, so they are waited for only after the department
            // is selected.
            SchoolServer.waitFor(() -> count(designation) == 3);
            // The first teacher takes designation 2 and the second takes designation 1.
            select(designation, 2 - t);
            // With every first-page field valid, Next reveals secondLayout.
            form.findViewById(R.id.btnNext).performClick();
            assertEquals(View.VISIBLE, form.findViewById(R.id.secondLayout).getVisibility());
            ((EditText) form.findViewById(R.id.txtMobile)).setText("+91980000000" + t);
            ((EditText) form.findViewById(R.id.txtQualification)).setText("M.Sc.");
            form.findViewById(R.id.btnSave).performClick();
            ok("Student registered successfully."); // the form's own wording
            // After OK, MainActivity is started with a "url" extra that points at the teacher
            // list.
            assertEquals("/viewteacher/teacher", started(MainActivity.class).getStringExtra("url"));
            assertTrue(form.isFinishing());
        }
        // the stand-in keeps both: each logs in as a teacher
        String shortCode = new com.draletor.group.gracademy.databasehelper.DataStoring(app).getSchoolLogo()[4];
        for (String user : users) {
            // Empties the queue of started activity Intents before each login.
            while (shadowOf(app).getNextStartedActivity() != null) {
                // the photo chooser and earlier screens
            }
            // Each saved teacher can log in and is routed to Teacher_HomeActivity.
            assertEquals(Teacher_HomeActivity.class.getName(),
                    SchoolServer.logIn(user + "." + shortCode, "secret9").getComponent().getClassName());
            com.draletor.group.gracademy.databasehelper.DataStoring stored = new com.draletor.group.gracademy.databasehelper.DataStoring(app);
            // Element 6 of the teacher data holds the gender, and user data element 1 holds an
            // uploads path only when a photo was sent: "female|false" for the first teacher and
            // "male|true" for the second.
            assertEquals(user.equals("anita") ? "female|false" : "male|true",
                    stored.getTeacherData()[6] + "|" + stored.getUserData()[1].contains("/files/uploads/"));
        }
    }

    @Test
    public void helpFromFrontPageAsGuest() throws Exception {
        // Starts the server without logging in and blanks the AppData identity fields, so the
        // front page runs as a guest.
        SchoolServer.start();
        AppData.userID = "";
        AppData.clientID = "";
        AppData.userType = "";
        Activity front = Robolectric.buildActivity(FrontedPage.class).setup().get();
        front.findViewById(R.id.support).performClick();
        Activity help = build(started(HelpActivity.class));
        // For a guest the attachment row and the home button stay hidden.
        assertEquals(View.GONE, help.findViewById(R.id.attachmentLayout).getVisibility());
        assertEquals(View.GONE, help.findViewById(R.id.btnHome).getVisibility());
        ((EditText) help.findViewById(R.id.txtInstituteName)).setText("Hillside School");
        ((EditText) help.findViewById(R.id.txtName)).setText("Nisha Guest");
        ((EditText) help.findViewById(R.id.txtPhone)).setText("+919800011111");
        ((EditText) help.findViewById(R.id.txtCity)).setText("Valley Town");
        // With the message still empty the send is refused, and the error is shown on lblMessage.
        help.findViewById(R.id.btnSend).performClick(); // no message yet
        assertEquals("Please fill this field!!", String.valueOf(((TextInputLayout) help.findViewById(R.id.lblMessage)).getError()));
        ((EditText) help.findViewById(R.id.txtMessage)).setText("How do I apply for admission?");
        help.findViewById(R.id.btnSend).performClick();
        // The thank-you toast starts with the name typed into the form.
        SchoolServer.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Thank you, Nisha Guest."));
        assertTrue(help.isFinishing());
        // The click is repeated inside the condition, so a click that starts no phone Intent does
        // not end the wait; the wait ends once an ACTION_VIEW Intent carries the tel: Uri.
        SchoolServer.waitFor(() -> {
            help.findViewById(R.id.txtCallus).performClick();
            return "tel:+918040001234".equals(String.valueOf(started(Intent.ACTION_VIEW).getData()));
        });
    }

    @Test
    public void helpFromStudentGridWithImages() throws Exception {
        // The student home's Help tile label contains a newline, so find() must be given that
        // exact text.
        Activity home = build(SchoolServer.logIn("aarav", "stud123"));
        SchoolServer.waitFor(() -> find(home, "Help\nSupport") != null);
        android.widget.GridView grid = home.findViewById(R.id.mainGridView);
        View tile = find(home, "Help\nSupport");
        // The tile is a grid item, so it is clicked through performItemClick with its position and
        // item id rather than through a view click.
        int position = grid.getPositionForView(tile);
        grid.performItemClick(tile, position, grid.getItemIdAtPosition(position));
        Activity help = build(started(HelpActivity.class));
        EditText institute = help.findViewById(R.id.txtInstituteName), name = help.findViewById(R.id.txtName);
        // For a logged-in student the institute and name fields arrive filled in and cannot take
        // focus.
        assertFalse(institute.getText().toString().isEmpty() || institute.isFocusable());
        assertFalse(name.getText().toString().isEmpty() || name.isFocusable());
        // Six real PNG files, one more than the five-image limit.
        Uri[] six = new Uri[6];
        for (int i = 0; i < 6; i++) {
            six[i] = Uri.fromFile(file("page" + i + ".png"));
        }
        help.findViewById(R.id.btnAttachment).performClick();
        pick(help, six, null); // more than five: refused with a snackbar
        SchoolServer.waitFor(() -> find(help, "You can only upload a maximum of 5 images") != null);
        help.findViewById(R.id.btnAttachment).performClick();
        // A content Uri with no readable path, answered to the same kind of picker request as the
        // earlier refusal.
        shadowOf(help).receiveResult(shadowOf(help).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.example.docs/document/7"))); // no path to read
        assertEquals("No file selected", ((TextView) help.findViewById(R.id.txtFileName)).getText().toString());
        help.findViewById(R.id.btnAttachment).performClick();
        // Two images are accepted, and txtFileName shows the first one's name.
        pick(help, new Uri[]{six[0], six[1]}, null);
        assertEquals("page0.png", ((TextView) help.findViewById(R.id.txtFileName)).getText().toString());
        ((EditText) help.findViewById(R.id.txtPhone)).setText("+919800022222");
        ((EditText) help.findViewById(R.id.txtCity)).setText("Valley Town");
        ((EditText) help.findViewById(R.id.txtMessage)).setText("The timetable page does not open.");
        String base = AppData.baseUrl;
        // The same unreachable loopback port as above, so the first send with attachments fails
        // and its progress dialog must close.
        AppData.baseUrl = "http://127.0.0.1:1/"; // no server answers
        help.findViewById(R.id.btnSend).performClick();
        runUpload();
        // progressDialog is read straight off HelpActivity, because the wait has to see that
        // particular dialog close.
        SchoolServer.waitFor(() -> !((HelpActivity) help).progressDialog.isShowing());
        AppData.baseUrl = base;
        help.findViewById(R.id.btnSend).performClick();
        runUpload();
        // The toast ends with the attachment count, which shows that both picked images were sent.
        SchoolServer.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("with 2 attachment(s)."));
        assertTrue(help.isFinishing());
    }

    // ---- helpers ----

    private Activity build(Intent intent) throws Exception {
        // The class named in the Intent's component is loaded and run through the full setup
        // lifecycle with that Intent, so its extras reach the screen; the Intent must name a
        // component.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
    }

    /** The next started activity of that class (or with that action), skipping the others. */
    private Intent started(Object what) throws Exception {
        // A one-element array lets the lambda hand its match back to the caller.
        Intent[] found = new Intent[1];
        SchoolServer.waitFor(() -> {
            Intent i;
            // Each Intent taken from the queue is consumed, so the ones that do not match are
            // dropped; that is how the others are skipped.
            while ((i = shadowOf(app).getNextStartedActivity()) != null) {
                // Because && binds tighter than ||, a match is either an equal action string or a
                // Class whose name equals the component's class name.
                if (what.equals(i.getAction()) || i.getComponent() != null && what instanceof Class
                        && ((Class<?>) what).getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Waits for the dialog that tells of success and presses its OK. */
    private static void ok(String message) throws Exception {
        // The message must match exactly; String.valueOf turns a missing message into "null" so
        // that the equals check stays false.
        SchoolServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the OK listener run, for example the one that finishes the form, before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the picker's answer (several images, or one file) back to the screen that asked. */
    private void pick(Activity activity, Uri[] many, File one) {
        Intent data = new Intent();
        if (many != null) {
            // The first Uri goes in with an empty label and the rest are appended as items, so
            // many must hold at least one Uri.
            ClipData clip = ClipData.newRawUri("", many[0]);
            for (int i = 1; i < many.length; i++) {
                clip.addItem(new ClipData.Item(many[i]));
            }
            data.setClipData(clip);
        } else {
            // When many is null, one must be given.
            data.setData(Uri.fromFile(one));
        }
        // The answer goes to the most recent request made for a result, with RESULT_OK.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
    }

    /** Runs the upload that the screen handed to the upload service, so the multipart really goes out. */
    private void runUpload() throws Exception {
        Intent[] service = new Intent[1];
        // Each poll takes one started service off the queue, so service Intents that are not for
        // UploadService are discarded.
        SchoolServer.waitFor(() -> (service[0] = shadowOf(app).getNextStartedService()) != null
                && UploadService.class.getName().equals(service[0].getComponent().getClassName()));
        // startCommand(0, 1) runs onStartCommand with no flags and start id 1, which carries out
        // the queued upload.
        Robolectric.buildService(UploadService.class, service[0]).create().startCommand(0, 1);
    }

    private File file(String name) throws Exception {
        File f = new File(app.getCacheDir(), name);
        if (name.endsWith(".png")) {
            // A 4x4 RGB image written through ImageIO gives a real PNG that the native graphics
            // mode can decode.
            javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4, 4, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", f);
        } else {
            try (FileOutputStream out = new FileOutputStream(f)) {
                // Other names get a small UTF-8 text file, and an existing file of the same name
                // is overwritten.
                out.write(("sample " + name).getBytes("UTF-8"));
            }
        }
        return f;
    }

    private static int count(Spinner spinner) {
        // A spinner with no adapter yet counts as 0, so a wait can poll before the list arrives.
        return spinner.getAdapter() == null ? 0 : spinner.getAdapter().getCount();
    }

    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position, false); // as a pick from the list (setSelection(int) would tell the listener twice here)
        // Idling runs the selection listener, and the assertion then confirms that the position
        // exists.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(position, spinner.getSelectedItemPosition());
    }

    private static View clickable(View view) {
        // The search ends at the first view, starting from view itself, that has a click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View find(Activity activity, String text) {
        // Only the activity's own window is searched, which includes snackbars shown inside it.
        return find(activity.getWindow().getDecorView(), text);
    }

    /**
     * A depth-first, pre-order search that returns the first TextView whose text equals the given
     * string exactly.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
