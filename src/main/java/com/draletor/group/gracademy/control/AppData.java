/*
 * Holds the session and school settings as static fields that every screen reads and writes, along
 * with a few shared actions. Logout clears the session and the stored data and then opens the
 * login screen. The device token keeps a sent flag beside it, cleared on logout and set after a
 * successful send. checkForUpdate compares the server's version with the installed one. The homes'
 * back press counts exits and may show a rating prompt whose answer is kept in the AppRaterTime
 * store. Each request uses a new Volley queue.
 */
package com.draletor.group.gracademy.control;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.draletor.group.gracademy.LoginActivity;
import com.draletor.group.gracademy.R;
import com.draletor.group.gracademy.databasehelper.DataStoring;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's shared state and a few actions used by every screen; all static.
 */
public class AppData {

    /**
     * baseUrl prefixes the "userapi" endpoints; baseNewUrl prefixes front-end pages and is set
     * from the server's basepath.
     */
    public static String baseUrl = "";
    public static String baseNewUrl = "";
    public static String userID = "";
    public static String userType = "";
    public static String clientID = "";
    public static String branchID = "";
    public static String apikey = "";
    public static String imstheme = "";
    public static String userRole = "";
    public static String schoolLogo = "";
    public static String schoolName = "";
    public static String layout = "";
    public static String noticeActivity = "";
    public static String enable = "";
    public static String name = "";
    public static String password = "";
    public static String imgpath = "";

    public static double screenSize;
    public static boolean noticeDisplaying;

    public static int fabDimens, subfabDimens, radius, startAngle, endAngle, marginBottom, bottomSheetPeekHeight;

    // Rating prompt: shown once the app was left this many times and this many days after the
    // first time (long, so the days turned into milliseconds do not overflow)
    public static long LAUNCHES_UNTIL_PROMPT = 7;
    public static long DAYS_UNTIL_PROMPT = 3;

    public static int convertDpToPixel(float dp, Context context) {
        // Scales dp by densityDpi / 160 and truncates, e.g. 16 dp on a 480 dpi screen gives 48 px.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (dp * ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    public static int screenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    // Wipe the stored user and open the login screen
    public static void logout(Activity activity) {
        // The in-memory session is cleared first, so any request built after this point sends
        // empty IDs.
        AppData.userID = "";
        AppData.userType = "";
        AppData.clientID = "";

        DataStoring dataStoring = new DataStoring(activity.getApplicationContext());
        AppData.deleteToken(activity.getApplicationContext());
        // Each store is overwritten with empty strings, false or zeros rather than removed.
        dataStoring.saveData("", "", "", "", "", "", "", "", "", "", "", "", "", "");
        dataStoring.saveAppData("", "", "", "", "", "", "", "", "", "", "", "", false, "", "", "", "", "", "");
        dataStoring.saveSchoolLogo("", "", "", "", "");
        dataStoring.saveDashBoardData(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);

        // Login is started and this activity finished, so back from login does not return to the
        // logged-out screen.
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    // Mark the stored device token as not sent, so the next user's home sends it again
    public static void deleteToken(Context context) {
        DataStoring dataStoring = new DataStoring(context);
        // token[0] is the token text and token[1] its sent flag.
        String token[] = dataStoring.getToken();
        dataStoring.saveDeviceToken(token[0], "false");
    }

    // Send the stored device token for the current user and mark it sent
    public static void sendTokenToServer(final Context context, final String userType) {
        final DataStoring dataStoring = new DataStoring(context);
        final String token = dataStoring.getToken()[0];

        // With no token stored, nothing is sent and the flag stays as it was.
        if (token.isEmpty()) {
            return;
        }

        String url = AppData.baseUrl + "devicetoken/userapi";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("token response", response);
                        // a newer token stored meanwhile stays unsent
                        if (token.equals(dataStoring.getToken()[0])) {
                            dataStoring.saveDeviceToken(token, "true");
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("token", error.toString());
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("token", token);
                // userID and clientID are read when Volley builds the body, while userType is the
                // value the caller passed.
                params.put("userID", AppData.userID);
                params.put("userType", userType);
                params.put("clientID", AppData.clientID);
                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);
    }

    // Ask the server for the current app version and offer the store page when it differs
    public static void checkForUpdate(final Activity activity) {

        String url = AppData.baseUrl + "checkupdate/userapi";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A missing "appversion" key or a failed package lookup is caught, and
                            // no dialog appears.
                            String appversion = jsonObject.getString("appversion");
                            String versionName = activity.getPackageManager()
                                    .getPackageInfo(activity.getPackageName(), 0).versionName;

                            // Any difference prompts, not only a newer server version. The
                            // isFinishing check keeps the dialog off an activity that is closing.
                            if (!appversion.equals(versionName) && !activity.isFinishing()) {
                                showUpdateDialog(activity);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("appversion", error.toString());
                    }
                }) {

            // 10-second first timeout, 2 retries and multiplier 1.0, so the attempts wait 10, 20
            // and 40 seconds.
            private final RetryPolicy retryPolicy = new DefaultRetryPolicy(10000, 2, 1.0f);

            @Override
            public RetryPolicy getRetryPolicy() {
                return retryPolicy;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("packageName", activity.getPackageName());
                params.put("clientID", AppData.clientID);
                params.put("userType", AppData.userType);
                params.put("userID", AppData.userID);
                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(stringRequest);
    }

    private static void showUpdateDialog(final Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layoutpopup);
        // A transparent window background with a width of MATCH_PARENT lets the popup layout fill
        // the screen width at its own height.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);

        // only the update part of the shared popup
        LinearLayout popupLayout = dialog.findViewById(R.id.linearLayout);
        popupLayout.setVisibility(View.GONE);
        LinearLayout updateLayout = dialog.findViewById(R.id.updateLayout);
        updateLayout.setVisibility(View.VISIBLE);
        TextView updateTitle = dialog.findViewById(R.id.txtUpdateTitle);
        updateTitle.setVisibility(View.VISIBLE);

        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        dialog.findViewById(R.id.btnClose).setOnClickListener(dismiss);
        dialog.findViewById(R.id.cancel).setOnClickListener(dismiss);

        // The popup's rate button is reused and relabelled as the update button.
        Button btnUpdate = dialog.findViewById(R.id.btnRateApp);
        btnUpdate.setText("Update");
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                openStorePage(activity);
            }
        });
        dialog.show();
    }

    private static void openStorePage(Activity activity) {
        // The store app's scheme is tried first; if no app handles it, the web store page is
        // opened instead.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }

    /**
     * The homes' back press: counts the launch and, once LAUNCHES_UNTIL_PROMPT launches and
     * DAYS_UNTIL_PROMPT days from the first are reached, asks for a rating unless the user has
     * chosen; otherwise it closes the app. The rate flag is written back as it was read, so the
     * user's choice holds.
     */
    public static void homeBackPressed(Activity activity) {
        DataStoring dataStoring = new DataStoring(activity);
        Long[] data = dataStoring.getAppRaterTime();
        // data[0] is the first launch time, data[1] the count and data[2] the rate flag. The count
        // rises on every home back press and is saved before the decision.
        long launchCount = data[1] + 1;
        long firstLaunch = data[0];
        long rateClicked = data[2];
        // 0 means no first launch is stored yet, so the current time becomes the first launch.
        if (firstLaunch == 0) {
            firstLaunch = System.currentTimeMillis();
        }
        dataStoring.saveAppRaterTime(firstLaunch, launchCount, rateClicked);

        // The day limit is 3 × 86,400,000 = 259,200,000 ms. So the seventh or a later back press,
        // made at least three days after the first, shows the dialog while the flag is 0.
        if (launchCount >= LAUNCHES_UNTIL_PROMPT
                && System.currentTimeMillis() >= firstLaunch + (DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)
                && rateClicked == 0) {
            showRateDialog(activity);
        } else {
            closeApp(activity);
        }
    }

    // Rating prompt; its choice is kept as the third value of the AppRaterTime store
    public static void showRateDialog(final Activity activity) {
        final DataStoring dataStoring = new DataStoring(activity);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Rate " + activity.getString(R.string.app_name));
        builder.setMessage("If you enjoy using " + activity.getString(R.string.app_name)
                + ", please take a moment to rate it. Thanks for your support!");
        builder.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Values are read again so the count saved by homeBackPressed is kept. Setting the
                // flag to 1 stops homeBackPressed from prompting while it stays 1.
                Long[] data = dataStoring.getAppRaterTime();
                dataStoring.saveAppRaterTime(data[0], data[1], 1);
                dialog.dismiss();
                openStorePage(activity);
            }
        });
        builder.setNeutralButton("Later", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Later leaves the flag at 0, and the count only grows, so the next home back
                // press prompts again.
                dialog.dismiss();
                closeApp(activity);
            }
        });
        builder.setNegativeButton("No thanks", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // No thanks sets the flag to 1 as Rate does, but closes the app instead of opening
                // the store.
                Long[] data = dataStoring.getAppRaterTime();
                dataStoring.saveAppRaterTime(data[0], data[1], 1);
                dialog.dismiss();
                closeApp(activity);
            }
        });
        builder.show();
    }

    // Leave the app
    public static void closeApp(Activity activity) {
        // finishAffinity finishes this activity and the ones below it in the task that share its
        // affinity.
        activity.finishAffinity();
    }
}
