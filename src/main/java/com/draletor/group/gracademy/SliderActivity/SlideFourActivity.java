/*
 * Shows the last onboarding slide. On creation it hides the right arrow, posts the app's package
 * name to the update endpoint and, when the reply arrives, loads the banner4 image into the slide.
 * The left arrow goes back to the third slide, and the got-it button runs nextAction. nextAction
 * marks the slides as shown, copies the stored user's id, key and theme into the shared AppData
 * fields and opens the home screen for that user type. postReq reads those AppData fields to ask
 * for a direct-login session, so nextAction must fill them before it calls postReq, and it calls
 * postReq only after isInternetOn returns true.
 */
package com.draletor.group.gracademy.SliderActivity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.draletor.group.gracademy.Admin_HomeActivity;
import com.draletor.group.gracademy.FrontedPage;
import com.draletor.group.gracademy.R;
import com.draletor.group.gracademy.Student_HomeActivity;
import com.draletor.group.gracademy.Teacher_HomeActivity;
import com.draletor.group.gracademy.control.AppData;
import com.draletor.group.gracademy.databasehelper.DataStoring;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SlideFourActivity extends AppCompatActivity {
    FrameLayout rootLayout;

    Button btnSkip,btnContinue,btnGotit;

    ImageView btnRightArrow,btnLeftArrow;

    /**
     * Static, so every instance of this activity shares one list, and each update reply clears it.
     */
    static ArrayList<String> featuresList = new ArrayList<>();

    ImageView imageView;

    DataStoring dataStoring;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slide_four);
        dataStoring = new DataStoring(this);
        imageView = findViewById(R.id.imageview);
        btnSkip = findViewById(R.id.btnSkip);
        btnContinue = findViewById(R.id.btncontinue);
        btnGotit = findViewById(R.id.btnGotit);
        rootLayout = findViewById(R.id.rootLayout);
        btnLeftArrow = findViewById(R.id.btnLeftArrow);
        btnRightArrow =findViewById(R.id.btnRightArrow);
        // This is the last slide, so the right arrow is hidden and only the left arrow and the
        // got-it button lead anywhere.
        btnRightArrow.setVisibility(View.GONE);
        // The request is only queued here and runs asynchronously. The banner appears only after a
        // good reply, and a failed request leaves the image view as the layout set it.
        checkForUpdate(this);


        btnGotit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextAction();
            }
        });

        btnLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the third slide as a new activity instead of finishing this one.
                Intent intent = new Intent(getApplicationContext(),SlideThreeActivity.class);
                startActivity(intent);
            }
        });
    }


    public  void checkForUpdate(final Context context){

        // The endpoint is fixed. Only the package name, added in getParams, tells the server which
        // app is asking.
        String url = AppData.baseUrl+"checkupdate/userapi";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The list is cleared before parsing, so a reply that fails below still leaves it
                // empty.
                featuresList.clear();

                try{
                    JSONObject jsonObject = new JSONObject(response);

                    // Every field is read so that an incomplete response is rejected; only the banner is shown
                    String appversion = jsonObject.getString("appversion");
                    String packageId = jsonObject.getString("packageName");
                    String splasharkgroudn = jsonObject.getString("splashscreen");
                    String loginbackground = jsonObject.getString("loginbackground");
                    String title = jsonObject.getString("title");
                    String primarycolor = jsonObject.getString("primarycolor");
                    String secondarycolor = jsonObject.getString("secondarycolor");
                    String banner1 = jsonObject.getString("banner1");
                    String banner2 = jsonObject.getString("banner2");
                    String banner3 = jsonObject.getString("banner3");
                    String banner4 = jsonObject.getString("banner4");
                    String banner5 = jsonObject.getString("banner5");
                    String insertdate = jsonObject.getString("insert_date");
                    String modifieddate = jsonObject.getString("modified_date");
                    // Integer.parseInt throws NumberFormatException when featureID is not a whole
                    // number, for example "3a". The catch below takes it, and because loading
                    // comes later the banner is then not shown.
                    int featureId = Integer.parseInt(jsonObject.getString("featureID"));

                    String newfeatures = jsonObject.getString("newfeatures");

                    // This runs only if every read above succeeded. Glide fetches the banner4 URL
                    // and sets the decoded bitmap on imageView.
                    Glide.with(context).load(banner4).asBitmap().into(imageView);

                    // This runs after the banner load has been started, so if newfeatures is not a
                    // JSON array, the exception thrown here no longer stops the image from
                    // showing.
                    jsonObject.getJSONArray("newfeatures");

                }
                catch (Exception e) {
                    // Any parse failure is only printed, so the user sees no message and the slide
                    // stays usable.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and server errors are only logged. Once the retries below are used up,
                // no further attempt is made.
                Log.e("appversion",error.toString());

            }
        }){
            // The first timeout is 10000 ms, with at most 2 retries and a multiplier of 1. Volley
            // adds timeout × multiplier after each failure, so the three attempts wait 10 s, 20 s
            // and 40 s.
            private final RetryPolicy retryPolicy = new DefaultRetryPolicy(10000,2,1);

            @Override
            public RetryPolicy getRetryPolicy() {
                return retryPolicy;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String,String> params = new HashMap<>();
                // Sent as a form field in the POST body. getPackageName gives the application id
                // of the running app.
                params.put("packageName",context.getPackageName());
                return params;
            }
        };
        // Each call builds a new queue, so every request gets its own worker threads.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);
    }

    private void nextAction() {
        // Saved before the user type is checked, so the slides count as seen even when no home
        // screen opens.
        dataStoring.saveDisplayStatus("displayed");
        String usertype = dataStoring.getUserType();

        // An empty type means no stored login, so the front page opens. Every check below fails
        // for an empty string, so nothing else starts.
        if (usertype.isEmpty()){
            Intent intent = new Intent(getApplicationContext(), FrontedPage.class);
            startActivity(intent);
        }

        // The stored type names differ from the ones kept in AppData: administrator becomes admin,
        // instructor becomes teacher and student stays student. Any other non-empty type opens
        // nothing.
        if (usertype.equals("administrator")) {
            // These indexes assume at least five entries: 0 is the user name, 1 the image path, 2
            // the user id, 3 the api key and 4 the theme.
            String[] userProfile = dataStoring.getUserData();
            AppData.userType = "admin";
            AppData.userID = userProfile[2];
            AppData.apikey = userProfile[3];
            AppData.imstheme = userProfile[4];
            // When offline, the snackbar shows and no session is requested, yet the home screen
            // below still opens.
            if(isInternetOn()){
                postReq();

            }
            // postReq only queues its request, so the home screen starts before the session id and
            // cookie id are saved.
            Intent intent = new Intent(getApplicationContext(), Admin_HomeActivity.class);
            intent.putExtra("imgpath", userProfile[1]);
            intent.putExtra("username", userProfile[0]);
            startActivity(intent);
        } else if (usertype.equals("instructor")) {
            String[] userProfile = dataStoring.getUserData();
            // The instructor case uses the same index layout and order as the administrator case,
            // but stores teacher as the AppData type.
            AppData.userType = "teacher";
            AppData.userID = userProfile[2];
            AppData.apikey = userProfile[3];
            AppData.imstheme = userProfile[4];
            if(isInternetOn()){
                postReq();

            }
            Intent intent = new Intent(getApplicationContext(), Teacher_HomeActivity.class);
            intent.putExtra("imgpath", userProfile[1]);
            intent.putExtra("username", userProfile[0]);
            startActivity(intent);
        } else if (usertype.equals("student")) {
            String[] userProfile = dataStoring.getUserData();
            // The student case follows the same steps and keeps student as the AppData type.
            AppData.userType = "student";
            AppData.userID = userProfile[2];
            AppData.apikey = userProfile[3];
            AppData.imstheme = userProfile[4];
            if(isInternetOn()){
                postReq();
            }

            Intent intent = new Intent(getApplicationContext(), Student_HomeActivity.class);
            intent.putExtra("imgpath", userProfile[1]);
            intent.putExtra("username", userProfile[0]);
            startActivity(intent);
        }
    }


    private void postReq(){

        // The id and type go in the path. For example, teacher 42 gives baseUrl +
        // directlogin/userapi/42/teacher, so both must be set before this runs.
        String url = AppData.baseUrl+"directlogin/userapi/"+AppData.userID+"/"+AppData.userType;

        Log.e("splash url",url);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e("response", response);

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    String sessionId = jsonObject.getString("session_id");
                    String cookieId = jsonObject.getString("cookie_id");
                    // The two values are saved together. A reply missing either key throws before
                    // this line, so neither is saved.
                    dataStoring.setSessionId(sessionId, cookieId);
                }  catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("login activity",error.toString());
                // Unlike the update check, a failed login request tells the user with a toast.
                Toast.makeText(getApplicationContext(),"Something went worng!!",Toast.LENGTH_LONG).show();
            }
        }){
            private final RetryPolicy retryPolicy = new DefaultRetryPolicy(10000,2,1);

            @Override
            public RetryPolicy getRetryPolicy() {
                return retryPolicy;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String,String> params = new HashMap<>();
                // The api key travels in the POST body, not in the URL.
                params.put("apikey",AppData.apikey);
                return params;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(SlideFourActivity.this);
        requestQueue.add(stringRequest);
    }


    private boolean isInternetOn(){
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which is why null is
        // checked before isConnected.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        if(activeNetwork != null && activeNetwork.isConnected()){
            return true;
        }
        else{
            // An indefinite snackbar stays on screen until it is dismissed or replaced. It is
            // shown here as a side effect of the check.
            Snackbar.make(rootLayout, "No internet connection!", Snackbar.LENGTH_INDEFINITE).show();
            return false;
        }
    }


}
