package com.draletor.group.gracademy;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.EditText;

import com.draletor.group.gracademy.control.AppData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: starts the school-server stand-in (stubs/school-server) once per run on a free port of this
 * machine, points the app at it, and waits on the main looper until the app shows the server's answers.
 */
public final class SchoolServer {

    private static String base;

    private SchoolServer() {
    }

    public static synchronized String start() throws IOException {
        if (base == null) {
            ProcessBuilder builder = new ProcessBuilder("python3", "stubs/school-server/server.py", "--port", "0");
            builder.redirectError(ProcessBuilder.Redirect.INHERIT);
            final Process process = builder.start();
            String ready = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
            if (ready == null || !ready.startsWith("READY ")) {
                throw new IOException("school server did not start: " + ready);
            }
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            base = "http://127.0.0.1:" + ready.substring(6).trim() + "/";
        }
        AppData.baseUrl = base;
        forgetFileProviderRoots();
        return base;
    }

    /**
     * FileProvider keeps the folders of its first use in a static cache; each Robolectric test has its own
     * external storage folder, so a later test would be refused its files.
     */
    private static void forgetFileProviderRoots() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the latest alert dialog shows and is not a progress dialog: what follows a download's progress. */
    public static boolean alertShown() {
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        return shown != null && shown.isShowing() && !(shown instanceof ProgressDialog);
    }

    /** Idles the main looper until the condition holds, for at most 30 seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            Thread.sleep(50);
        }
    }

    /** Logs a user with one role in through the login screen, as a person would; returns the home that opens. */
    public static Intent logIn(String userName, String password) throws Exception {
        start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.txtUserName)).setText(userName);
        ((EditText) login.findViewById(R.id.txtPassword)).setText(password);
        login.findViewById(R.id.loginBtn).performClick();
        final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        final Intent[] home = new Intent[1];
        waitFor(() -> (home[0] = app.getNextStartedActivity()) != null);
        return home[0];
    }
}
