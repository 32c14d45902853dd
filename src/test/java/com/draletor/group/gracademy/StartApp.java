package com.draletor.group.gracademy;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on this machine (not a test, and not in the default test run): starts the school-server
 * stand-in, points the app at it, starts the manifest's launcher activity under Robolectric and prints each
 * screen that the app reaches, pressing a slide's Continue or "Got it" the way a first-time user would.
 * Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("school server stand-in: " + SchoolServer.start());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screens = 0; intent != null && screens < 10; screens++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            System.out.println("screen: " + activity.getClass().getSimpleName());
            intent = nextScreen(app, activity);
        }
    }

    private static Intent nextScreen(Application app, Activity activity) throws Exception {
        for (int waited = 0; waited < 40; waited++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(50);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            if (waited == 20) {
                for (int id : new int[]{R.id.btncontinue, R.id.btnGotit}) {
                    View button = activity.findViewById(id);
                    if (button != null && button.getVisibility() == View.VISIBLE) {
                        button.performClick();
                        break;
                    }
                }
            }
        }
        return null;
    }
}
