/*
 * Exercises login, forgot password, sign-up and the sibling switch against SchoolServer through
 * Robolectric screens. Tests type into LoginActivity or SignUp, press buttons and wait with
 * SchoolServer.waitFor until a snackbar, toast, dialog or started Intent shows the answer.
 * started() takes the very next queued activity and asserts its class. What a login leaves behind
 * is read back through DataStoring and AppData, and the first test then starts again from
 * SplashScreen to show that the stored session opens the teacher home without a new login.
 */
package com.draletor.group.gracademy;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.draletor.group.gracademy.control.AppData;
import com.draletor.group.gracademy.databasehelper.DataStoring;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Login, forgot password, registration and the sibling switch, against the school-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Unlike a skipping search, this takes exactly the next queued activity Intent and fails the
     * test if that Intent is for a different screen.
     */
    private Intent started(Class<?> screen) throws Exception {
        Intent[] next = new Intent[1];
        SchoolServer.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private static String snackbar(Activity screen) {
        TextView text = screen.findViewById(R.id.snackbar_text);
        // Returns null while no snackbar is showing, so the waits keep polling.
        return text == null ? null : text.getText().toString();
    }

    private static Dialog roleDialog() throws Exception {
        // The role dialog is recognised as the latest dialog that is showing and contains
        // btnTeacher.
        SchoolServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnTeacher) != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * A fresh LoginActivity is built on each call; the click only starts the request, so callers
     * wait for its outcome.
     */
    private static LoginActivity typeAndLogIn(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.txtUserName)).setText(user);
        ((EditText) login.findViewById(R.id.txtPassword)).setText(password);
        login.findViewById(R.id.loginBtn).performClick();
        return login;
    }

    @Test
    public void logInByRoleStoresTheUserAndTheNextStartOpensTheHome() throws Exception {
        // The server's root URL is kept to restore AppData.baseUrl and to compare against the
        // stored site address.
        String base = SchoolServer.start();
        DataStoring stored = new DataStoring(app);
        LoginActivity wrong = typeAndLogIn("rkumar", "teach124");
        // The snackbar is read from that login screen, the one that sent the wrong password.
        SchoolServer.waitFor(() -> "Wrong password, please try again".equals(snackbar(wrong)));

        assertEquals(Admin_HomeActivity.class.getName(), SchoolServer.logIn("principal", "admin123").getComponent().getClassName());
        SchoolServer.waitFor(() -> !stored.getSessionID()[0].isEmpty());
        // The session id is cleared after the admin login, so the later wait for a non-empty id
        // can only be met by the teacher login.
        stored.setSessionId("", "");

        typeAndLogIn("smenon", "menon456");
        // Unlike the admin account, this account gets the role dialog instead of going straight to
        // a home screen.
        Dialog refused = roleDialog();
        // Pointing baseUrl below a "gone/" path makes the role request fail and show the error
        // toast; the address is restored before the retry.
        AppData.baseUrl = base + "gone/";
        refused.findViewById(R.id.btnTeacher).performClick();
        SchoolServer.waitFor(() -> "Something went wrong!!".equals(ShadowToast.getTextOfLatestToast()));
        AppData.baseUrl = base;

        typeAndLogIn("smenon", "menon456");
        Dialog roles = roleDialog();
        // The student choice is hidden in this account's role dialog.
        assertEquals(View.GONE, roles.findViewById(R.id.btnStudent).getVisibility());
        roles.findViewById(R.id.btnTeacher).performClick();
        started(Teacher_HomeActivity.class);
        SchoolServer.waitFor(() -> !stored.getSessionID()[0].isEmpty());
        String[] user = stored.getUserData();
        assertEquals("instructor", stored.getUserType());
        // User data element 2 is the id and element 8 is the role; element 5 plus "/" equals the
        // server root, so the site is stored without the trailing slash.
        assertEquals("12", user[2]);
        assertEquals("teacher", user[8]);
        assertEquals(base, user[5] + "/");
        // Checks that no value saved under LoginDetails equals the typed password.
        assertFalse("the password is not stored", app.getSharedPreferences("LoginDetails", 0).getAll().containsValue("menon456"));

        stored.saveDisplayStatus("displayed");
        // Blanking AppData means the values checked after the restart can only come from storage.
        AppData.userID = AppData.userType = AppData.userRole = "";
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Robolectric.buildActivity(SplashScreen.class).setup();
        // Two seconds of main-looper time let the splash screen's delayed start run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent home = started(Teacher_HomeActivity.class);
        // The splash screen refills AppData from the stored login.
        assertEquals("12", AppData.userID);
        assertEquals("teacher", AppData.userRole);
        assertEquals(base, AppData.baseUrl);
        Robolectric.buildActivity(Teacher_HomeActivity.class, home).setup();
    }

    @Test
    public void forgotPasswordSendsNameAndRoleAndShowsTheAnswer() throws Exception {
        SchoolServer.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnDocument).performClick();
        // Pressing btnDocument opens the forgot-password dialog, which is the latest dialog at
        // this point.
        Dialog forgot = ShadowDialog.getLatestDialog();
        EditText role = forgot.findViewById(R.id.txtUserType);
        ((EditText) forgot.findViewById(R.id.txtuserName)).setText("rkumar");
        forgot.findViewById(R.id.btnSend).performClick();
        // Sending without a role is refused, and the error is set on the role field.
        assertEquals("this field cann't be empty", role.getError().toString());

        // Clicking the role field opens the same role dialog, and the teacher choice is written
        // into the field as "Faculty/Staff".
        role.performClick();
        roleDialog().findViewById(R.id.btnTeacher).performClick();
        assertEquals("Faculty/Staff", role.getText().toString());
        forgot.findViewById(R.id.btnSend).performClick();
        // The toast shows the reset-link text exactly as the server returned it.
        SchoolServer.waitFor(() -> "A reset link was sent to r***@greenfield.example".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void signUpLooksUpTheInstituteValidatesAndRegisters() throws Exception {
        SchoolServer.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnNewUser).performClick();
        // SignUp is built from the Intent the login screen started, and it opens the role dialog
        // right away, where student is chosen.
        SignUp form = Robolectric.buildActivity(SignUp.class, started(SignUp.class)).setup().get();
        roleDialog().findViewById(R.id.btnStudent).performClick();

        EditText code = form.findViewById(R.id.txtInstituteCode);
        code.setText("GPS2026");
        // The search fills the short-code field, shown here with a leading dot.
        form.findViewById(R.id.btnsearch).performClick();
        EditText shortCode = form.findViewById(R.id.txtShortCode);
        SchoolServer.waitFor(() -> ".gps".equals(shortCode.getText().toString()));
        Spinner classes = form.findViewById(R.id.spinnerClassID);
        // The last spinner entry is rendered through the adapter's getView so that its label can
        // be read.
        int last = classes.getCount() - 1;
        assertEquals("Class 5 Lakeside", ((TextView) classes.getAdapter().getView(last, null, classes)
                .findViewById(R.id.textView)).getText().toString());
        SpinnerAdapter firstLookup = classes.getAdapter();
        form.findViewById(R.id.btnsearch).performClick();
        // A second search installs a new adapter; an unchanged count means the classes were
        // replaced, not appended.
        SchoolServer.waitFor(() -> classes.getAdapter() != firstLookup);
        assertEquals("a second lookup lists each class once", last + 1, classes.getCount());
        classes.setSelection(last);

        int[] fields = {R.id.txtFirstName, R.id.txtLastName, R.id.txtCountry, R.id.txtUserName, R.id.txtEmail,
                R.id.txtPassword, R.id.txtContactNo, R.id.txtState, R.id.txtCity};
        // These values pair up by index with fields; the contact number "12345" is too short on
        // purpose.
        String[] values = {"Asha", "Rao", "India", "asha", "asha@example.com", "asha1234", "12345", "Kerala", "Kochi"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) form.findViewById(fields[i])).setText(values[i]);
        }
        EditText contact = form.findViewById(R.id.txtContactNo);
        form.findViewById(R.id.registerBtn).performClick();
        // The phone check fails before anything is sent, and the error is set on the contact
        // field.
        assertEquals(form.getString(R.string.invalid_phone), contact.getError().toString());

        contact.setText("9876543210");
        // An unknown institute code is refused by the server with a snackbar.
        code.setText("GPS2025");
        form.findViewById(R.id.registerBtn).performClick();
        SchoolServer.waitFor(() -> "Institute code not found".equals(snackbar(form)));

        code.setText("GPS2026");
        form.findViewById(R.id.registerBtn).performClick();
        // A ProgressDialog is also an AlertDialog, so the wait skips it to reach the result
        // dialog.
        SchoolServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals("Registered. Sign in as asha.gps.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // After a successful registration the form is cleared, the institute code included, and
        // the contact error is gone.
        assertEquals("", ((EditText) form.findViewById(R.id.txtFirstName)).getText().toString());
        assertEquals("", code.getText().toString());
        assertNull(contact.getError());

        form.findViewById(R.id.txtUserType).performClick();
        // Switching the role to admin makes the institute name required, so the same values now
        // fail with notblank on that field.
        roleDialog().findViewById(R.id.btnAdmin).performClick();
        for (int i = 0; i < fields.length; i++) {
            ((EditText) form.findViewById(fields[i])).setText(values[i]);
        }
        contact.setText("9876543210");
        form.findViewById(R.id.registerBtn).performClick();
        assertEquals(form.getString(R.string.notblank), String.valueOf(((EditText) form.findViewById(R.id.txtInstituteName)).getError()));
    }

    private SiblingActivity siblings(Student_HomeActivity home) throws Exception {
        // The home button on the student home opens SiblingActivity, which is built from the
        // Intent it started.
        home.findViewById(R.id.btnHome).performClick();
        return Robolectric.buildActivity(SiblingActivity.class, started(SiblingActivity.class)).setup().get();
    }

    /** Waits for the one sibling row, checks its name and logs that sibling in; returns the home that opens. */
    private Student_HomeActivity switchTo(SiblingActivity list, String name, String userID) throws Exception {
        RecyclerView rows = list.findViewById(R.id.siblinglist);
        // The wait requires exactly one row, so an account with several siblings would never pass
        // it.
        SchoolServer.waitFor(() -> rows.getChildCount() == 1);
        View row = rows.getChildAt(0);
        assertEquals(name, ((TextView) row.findViewById(R.id.txtName)).getText().toString());
        row.findViewById(R.id.btnLogin).performClick();
        Intent home = started(Student_HomeActivity.class);
        // A switch rewrites both the stored user id and AppData.userID.
        assertEquals(userID, new DataStoring(app).getUserData()[2]);
        assertEquals(userID, AppData.userID);
        return Robolectric.buildActivity(Student_HomeActivity.class, home).setup().get();
    }

    @Test
    public void siblingSwitchLogsTheSiblingInAndNoneShowsTheMessage() throws Exception {
        Student_HomeActivity aarav = Robolectric.buildActivity(Student_HomeActivity.class,
                SchoolServer.logIn("aarav", "stud123")).setup().get();
        // Switching to the sibling and back checks both directions, with ids 102 and then 101.
        Student_HomeActivity diya = switchTo(siblings(aarav), "Diya Sharma", "102");
        switchTo(siblings(diya), "Aarav Sharma", "101");

        Student_HomeActivity kabir = Robolectric.buildActivity(Student_HomeActivity.class,
                SchoolServer.logIn("kabir", "kabir789")).setup().get();
        SiblingActivity none = siblings(kabir);
        TextView message = none.findViewById(R.id.txt);
        // For an account with no siblings the message becomes visible, and the list view is still
        // present.
        SchoolServer.waitFor(() -> message.getVisibility() == View.VISIBLE);
        assertEquals("No Siblings Found !", message.getText().toString());
        assertNotNull(none.findViewById(R.id.siblinglist));
    }
}
