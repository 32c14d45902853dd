/*
 * Shows a full-screen splash, then sends each launch either to the intro slides or to the home
 * screen for the stored user type. onCreate starts two background POST requests for branding and
 * front-end settings. It measures the screen to fill layout sizes in AppData, then checks runtime
 * permissions. runThread runs once they are granted, or from the permission callback. After two
 * seconds runThread copies the stored user record into AppData's static fields and, when online,
 * posts a direct-login request that saves a fresh session. The early requests build their URLs
 * from whatever AppData.baseUrl holds when onCreate runs, because runThread only sets it later.
 */
package com.draletor.group.gracademy;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.draletor.group.gracademy.SliderActivity.SlideOneActivty;
import com.draletor.group.gracademy.control.AppData;
import com.draletor.group.gracademy.databasehelper.DataStoring;
import com.draletor.group.gracademy.utilclass.BDMReciever;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import static android.Manifest.permission.ACCESS_NETWORK_STATE;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.INTERNET;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class SplashScreen extends AppCompatActivity  {

    /**
     * Target for the remote splash image that the update-check response loads; the layout's own
     * image shows until then.
     */
    ImageView splashImg;
    /**
     * Set from the front-end response and copied into AppData.enable.
     */
    String enable_front;
    /**
     * Anchor view for the indefinite "No internet connection!" Snackbar.
     */
    LinearLayout rootLayout;
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult acts only when this
     * code comes back.
     */
    public static final int MULTIPLE_PERMISSIONS = 5;
    /**
     * Runtime permissions checked on every launch; any that are not granted are requested together
     * in a single dialog.
     */
    String[] permissions = new String[]{
            INTERNET,
            ACCESS_NETWORK_STATE,
            READ_EXTERNAL_STORAGE,
            WRITE_EXTERNAL_STORAGE,
            CAMERA};
    DataStoring dataStoring;
    /**
     * Collects the permissions that checkPermissions found missing; the permission callback reads
     * it again.
     */
    List<String> listPermissionsNeeded = new ArrayList<>();
    BDMReciever bdmReciever;
    ProgressDialog progressDialog;
    String splashscreen;


    /**
     * Order matters: setFlags and requestWindowFeature come before setContentView, and the views
     * are looked up before either network request can answer and use splashImg.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        splashImg = findViewById(R.id.splashImg);
        rootLayout = findViewById(R.id.rootLayout);
        checkForUpdate(SplashScreen.this);
        frontenddata(SplashScreen.this);
        new IntentFilter("com.proict.llc.imsbdmlogin");
        bdmReciever = new BDMReciever();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        // getsplashdata runs on an instance bound to this activity; the field is then replaced by
        // one bound to the application context, which the delayed task and the response listeners
        // use.
        dataStoring = new DataStoring(SplashScreen.this);
        dataStoring.getsplashdata();
        dataStoring = new DataStoring(getApplicationContext());
        // When a permission is missing, navigation is not scheduled here but from
        // onRequestPermissionsResult.
        if (checkPermissions()) {
            runThread();
        }
        getScreenSize();


    }

    /**
     * Diagonal in inches, as the root of squared width and height in inches, rounded to one
     * decimal. For example, 1080 px at 420 xdpi is 2.571 in and 1920 px at 420 ydpi is 4.571 in.
     * Their squares add to about 27.51, whose root is about 5.245, which rounds via 52 to 5.2.
     */
    public void  getScreenSize(){
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // widthPixels is an int and xdpi a float, so the division is done in floating point, not
        // truncated.
        double x = Math.pow(dm.widthPixels/dm.xdpi,2);
        double y = Math.pow(dm.heightPixels/dm.ydpi,2);
        double screenSize = Math.sqrt(x + y);

        // Multiplying by ten, rounding and dividing by ten keeps one decimal place.
        screenSize =  Math.round(screenSize * 10);
        screenSize = (screenSize/10);
        Log.e("screensize in",""+screenSize);
        AppData.screenSize = screenSize;
        setFabDimens();
    }

    /**
     * Fills the static AppData dimensions that later screens read, choosing by tablet class first
     * and then by the diagonal from getScreenSize.
     */
    private void setFabDimens()
    {
        if (isTablet(this)){
            // An 8.4-inch tablet falls into the else branch, because the test is strictly greater.
            // This branch leaves bottomSheetPeekHeight at whatever value it already had.
            if (AppData.screenSize > 8.4){
                AppData.fabDimens = 150;
                AppData.subfabDimens = 150;
                AppData.radius = 300;
            }
            else{
                AppData.fabDimens = 140;
                AppData.subfabDimens = 120;
                AppData.radius = 250;
                AppData.bottomSheetPeekHeight = 500;
            }

            AppData.startAngle = 270;
            AppData.endAngle = 360;
            AppData.marginBottom = 0;
        }

        else {


        // The phone ranges use strict bounds and are checked in this order. A diagonal of exactly
        // 5.0 reaches the equality branch and gets 150. Values such as 5.2, 4.0 or 3.0 match none
        // of the ranges and fall to the final else, which gives 130.
        if (AppData.screenSize > 5.4){
            AppData.fabDimens = 160;
            AppData.subfabDimens = 140;
            AppData.bottomSheetPeekHeight = 460;

        } else if(AppData.screenSize > 4.0 && AppData.screenSize < 5.0){
            AppData.fabDimens = 100;
            AppData.subfabDimens = 100;
            AppData.bottomSheetPeekHeight = 220;
        }else if(AppData.screenSize > 3.0 && AppData.screenSize < 4.0){
            AppData.fabDimens = 100;
            AppData.subfabDimens = 100;
        } else if (AppData.screenSize == 5){
            AppData.fabDimens = 150;
            AppData.subfabDimens = 150;
            AppData.bottomSheetPeekHeight = 410;
        }

        else {
            AppData.fabDimens = 130;
            AppData.subfabDimens = 130;
        }

        AppData.radius = 300;
        AppData.startAngle = 270;
        AppData.endAngle = 360;
        AppData.marginBottom = 0;
        }
    }


    /**
     * True when the configuration's screen-size bits report LARGE or XLARGE; any other size class
     * counts as a phone in setFabDimens.
     */
    private boolean isTablet(Context context) {
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }

    // Navigates to the next activity after a 2000 ms delay
    private void runThread() {
        // The Handler is created on the UI thread, so the Runnable runs there two seconds later,
        // after the splash has been visible.
        new Handler().postDelayed(new Runnable() {


            @Override
            public void run() {

                // Anything other than "displayed", compared case-insensitively, sends the user to
                // the first intro slide.
                if (dataStoring.getDisplayStatus().equalsIgnoreCase("displayed")) {
                        String userType = dataStoring.getUserType();

                        String[] schoolDetail = dataStoring.getSchoolLogo();

                        // The school record array is read by position: index 0 is the name and
                        // index 3 is the logo.
                        AppData.schoolLogo = schoolDetail[3];
                        AppData.schoolName = schoolDetail[0];


                        // An empty stored user type means nobody is logged in, so the front page
                        // opens.
                        if (userType.isEmpty()) {
                            Intent intent = new Intent(SplashScreen.this, FrontedPage.class);
                            startActivity(intent);
                        }


                        if (userType.equals("administrator")) {


                            // User record fields are read by position: 0 name, 1 image path, 2 id,
                            // 3 API key, 4 theme, 5 base URL, 7 client, 8 role, 9 email, 10
                            // password, 12 branch. The slash appended to the base URL lets later
                            // URLs be built by simple concatenation.
                            String[] userData = dataStoring.getUserData();

                            AppData.userType = "admin";
                            AppData.userID = userData[2];
                            AppData.apikey = userData[3];
                            AppData.imstheme = userData[4];
                            AppData.clientID = userData[7];
                            AppData.userRole = userData[8];
                            AppData.branchID = userData[12];
                            AppData.baseUrl = userData[5] + "/";

                            // The session refresh is asynchronous and optional. Offline,
                            // isInternetOn shows a Snackbar and the home screen still opens.
                            if (isInternetOn())
                                postReq();

                            Intent intent1 = new Intent(SplashScreen.this.getApplicationContext(), Admin_HomeActivity.class);
                            intent1.putExtra("imgpath", userData[1]);
                            intent1.putExtra("username", userData[0]);
                            intent1.putExtra("email", userData[9]);
                            intent1.putExtra("password", userData[10]);
                            startActivity(intent1);
                        } else if (userType.equals("instructor")) {

                            String[] userData = dataStoring.getUserData();

                            AppData.userType = "teacher";
                            AppData.userID = userData[2];
                            AppData.apikey = userData[3];
                            AppData.imstheme = userData[4];
                            AppData.clientID = userData[7];
                            AppData.userRole = userData[8];
                            AppData.baseUrl = userData[5] + "/";
                            AppData.branchID = userData[12];

                            if (isInternetOn())
                                postReq();

                            Intent intent1 = new Intent(SplashScreen.this.getApplicationContext(), Teacher_HomeActivity.class);
                            intent1.putExtra("imgpath", userData[1]);
                            intent1.putExtra("username", userData[0]);
                            intent1.putExtra("email", userData[9]);
                            intent1.putExtra("password", userData[10]);
                            startActivity(intent1);
                        } else if (userType.equals("student")) {

                            String[] userData = dataStoring.getUserData();

                            AppData.userType = "student";
                            AppData.userID = userData[2];
                            AppData.apikey = userData[3];
                            AppData.imstheme = userData[4];
                            AppData.clientID = userData[7];
                            AppData.userRole = userData[8];
                            AppData.baseUrl = userData[5] + "/";
                            AppData.branchID = userData[12];

                            if (isInternetOn())
                                postReq();

                            Intent intent1 = new Intent(SplashScreen.this.getApplicationContext(), Student_HomeActivity.class);
                            intent1.putExtra("imgpath", userData[1]);
                            intent1.putExtra("username", userData[0]);
                            intent1.putExtra("email", userData[9]);
                            intent1.putExtra("password", userData[10]);
                            startActivity(intent1);
                        }

                    } else {
                    Intent intent = new Intent(getApplicationContext(), SlideOneActivty.class);
                    startActivity(intent);
                }
                // Runs after whichever branch was taken, so the splash is removed from the back
                // stack.
                finish();
            }
        }, 2000);

    }
    /**
     * Posts the API key to a per-user direct-login URL. For example, a base URL "B/", user id "12"
     * and type "admin" give "B/directlogin/userapi/12/admin". The response must carry session_id
     * and cookie_id, which are saved through dataStoring.
     */
    private void postReq() {

        String url = AppData.baseUrl+"directlogin/userapi/"+AppData.userID+"/"+AppData.userType;

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            String session_id = jsonObject.getString("session_id");
                            String cookie_id = jsonObject.getString("cookie_id");

                            // If either key is missing, getString throws before this call, and no
                            // session is stored.
                            dataStoring.setSessionId(session_id,cookie_id);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("login activity", error.toString());

                        // The Toast uses the application context, because the activity may already
                        // have finished when the error arrives.
                        Toast.makeText(SplashScreen.this.getApplicationContext(), "Something went wrong!!", Toast.LENGTH_LONG).show();
                    }
                }

        ){

            // Volley's default policy with a 10 s initial timeout, 2 retries and a backoff
            // multiplier of 1.0. Each retry adds the current timeout times the multiplier, so
            // attempts wait 10 s, 20 s, then 40 s.
            private final RetryPolicy retryPolicy = new DefaultRetryPolicy(10000, 2, 1.0f);

            @Override
            public RetryPolicy getRetryPolicy() {
                return retryPolicy;
            }

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();

                params.put("apikey",AppData.apikey);

                return params;
            }
        };

        // A new request queue is made for each call, not shared with the other requests in this
        // screen.
        RequestQueue requestQueue = Volley.newRequestQueue(SplashScreen.this);
        requestQueue.add(stringRequest);
    }


    /**
     * Reports the active network's connected state. The Snackbar is the only visible effect of a
     * false result.
     */
    private boolean isInternetOn() {
        // get Connectivity Manager object to check connection
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // Check for network connections
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected() ) {
            return true;
        } else {
            Snackbar.make(rootLayout, "No internet connection!", Snackbar.LENGTH_INDEFINITE).show();
        }
        return false;
    }


    /**
     * Checks each permission and requests all missing ones at once. A false return means the
     * system dialog is up and its result will arrive in onRequestPermissionsResult.
     */
    private boolean checkPermissions() {


        int result;

        for (String p : permissions) {
            result = ContextCompat.checkSelfPermission(getApplicationContext(), p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

    /**
     * Only the first grant result is examined, and both branches schedule navigation, so a denied
     * permission does not hold the user on the splash.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {

            case MULTIPLE_PERMISSIONS: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permissions granted.
                    runThread();
                } else {
                    String permission = "";
                    for (String per : listPermissionsNeeded) {
                        permission += "\n" + per;
                    }
                    runThread();
                }
                return;
            }
        }
    }



    /**
     * Static, so it outlives the activity; it is cleared at the start of each update-check
     * response.
     */
    static ArrayList<String> featuresList = new ArrayList<>();
    /**
     * Posts the package name plus AppData's client id, user type and user id, then applies the
     * remote branding in the response.
     */
    public void checkForUpdate(final Context context) {

        String url = AppData.baseUrl+"checkupdate/userapi";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        featuresList.clear();
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            // Each key is read with getString, so a missing key throws at that
                            // point, and the Glide load and save below are skipped.
                            String appversion = jsonObject.getString("appversion");
                            String packagename = jsonObject.getString("packageName");
                            String splashscreen = jsonObject.getString("splashscreen");
                            String loginbackground = jsonObject.getString("loginbackground");
                            String title = jsonObject.getString("title");
                            String primarycolor = jsonObject.getString("primarycolor");
                            String secondarycolor = jsonObject.getString("secondarycolor");
                            String banner1 = jsonObject.getString("banner1");
                            String banner2 = jsonObject.getString("banner2");
                            String banner3 = jsonObject.getString("banner3");
                            String banner4 = jsonObject.getString("banner4");
                            String banner5 = jsonObject.getString("banner5");
                            String inserdate = jsonObject.getString("insert_date");
                            String update_date = jsonObject.getString("modified_date");
                            // A non-numeric featureID throws NumberFormatException, which the
                            // catch below also handles.
                            int featureID = Integer.parseInt(jsonObject.getString("featureID"));
                            String newFeature = jsonObject.getString("newfeatures");


                            // The bundled splash drawable stays in place while the remote image
                            // loads.
                            Glide.with(context)
                                    .load(splashscreen)
                                    .asBitmap()

                                    .placeholder(R.drawable.splashscreen )
                                    .into(splashImg);


                            // savecheckdata is reached only when newfeatures, read above as a
                            // string, also parses as a JSON array; otherwise the exception jumps
                            // to the catch.
                            JSONArray jsonArray = jsonObject.getJSONArray("newfeatures");


                            // Replaces the shared dataStoring field with a fresh
                            // application-context instance before saving the splash, login
                            // background and the first four banners.
                            dataStoring = new DataStoring(getApplicationContext());

                            dataStoring.savecheckdata(splashscreen,loginbackground,banner1,banner2,banner3,banner4);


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

            private final RetryPolicy retryPolicy = new DefaultRetryPolicy(10000, 2, 1.0f);

            @Override
            public RetryPolicy getRetryPolicy() {
                return retryPolicy;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("packageName", context.getPackageName());
                params.put("clientID", AppData.clientID);
                params.put("userType", AppData.userType);
                params.put("userID", AppData.userID);
                return params;
            }
        };


        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);

    }



    /**
     * Posts only the package name. The one lasting effect of the response is the enable_front
     * value stored in the field and in AppData.enable.
     */
    public void frontenddata(final Context context) {

        String url = AppData.baseUrl+"forntend/userapi";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                       Log.e("response",response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                           // Every key before enable_front must be present, or getString throws
                           // and AppData.enable is not updated. A key missing after it leaves the
                           // value already set.
                           String error = jsonObject.getString("error");
                            String video1 = jsonObject.getString("video1");
                           String video1_preview = jsonObject.getString("video1_preview");
                            String video2 = jsonObject.getString("video2");
                            String video2_preview = jsonObject.getString("video2_preview");
                            String support_call = jsonObject.getString("support_call");
                           enable_front = jsonObject.getString("enable_front");
                           AppData.enable = enable_front;
                            String content1 = jsonObject.getString("content1");
                             String content2 = jsonObject.getString("content2");
                            String banner0 = jsonObject.getString("banner0");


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

            private final RetryPolicy retryPolicy = new DefaultRetryPolicy(10000, 2, 1.0f);

            @Override
            public RetryPolicy getRetryPolicy() {
                return retryPolicy;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("packageName", context.getPackageName());
                return params;
            }
        };


        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);

    }



}
