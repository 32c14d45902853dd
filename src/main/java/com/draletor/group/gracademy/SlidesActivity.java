/*
 * Runs a four-image intro slideshow and, when the user finishes or skips it, sends them to a home
 * screen chosen by their stored role. A single index, count, is shared by the button, arrow and
 * swipe handlers. Each handler moves it, clamps or checks it against the slide range, and toggles
 * which controls are visible. Leaving the slideshow marks it as shown in DataStoring and copies
 * the stored user record into the static AppData fields. When online, it also posts a direct-login
 * request whose reply saves new session and cookie ids. That request runs asynchronously, so the
 * home activity is started before its reply is stored.
 */
package com.draletor.group.gracademy;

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
import com.draletor.group.gracademy.control.AppData;
import com.draletor.group.gracademy.control.OnSwipeTouchListener;
import com.draletor.group.gracademy.databasehelper.DataStoring;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SlidesActivity extends AppCompatActivity {

    /**
     * Index of the slide on screen. It starts at 0 as an int field default, and each handler
     * checks or clamps it before indexing slideImg.
     */
    int count;
    Button btnSkip, btnContinue, btnGotit;
    ImageView imageView,btnLeftArrow,btnRightArrow;
    /**
     * Slide order. Its length drives every last-slide check, so adding a drawable here lengthens
     * the slideshow without other changes.
     */
    int slideImg[] = {R.drawable.slide1, R.drawable.slide2, R.drawable.slide3, R.drawable.slide4};
    FrameLayout rootLayout;
    DataStoring dataStoring;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slides);

        imageView = findViewById(R.id.imageview);
        btnSkip = findViewById(R.id.btnSkip);
        btnContinue = findViewById(R.id.btncontinue);
        btnGotit = findViewById(R.id.btnGotit);
        rootLayout = findViewById(R.id.rootLayout);
        btnLeftArrow = findViewById(R.id.btnLeftArrow);
        btnRightArrow = findViewById(R.id.btnRightArrow);

        dataStoring = new DataStoring(getApplicationContext());
        // The first slide has nothing before it, so the back arrow starts hidden.
        btnLeftArrow.setVisibility(View.GONE);

        imageView.setBackgroundResource(slideImg[count]);

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Advances one slide. On reaching the last index (3 with four slides, e.g.
                // pressing from slide 2), the forward controls are swapped for the Got it button,
                // which is the way out of the final slide.
                count++;
                if (count < slideImg.length) {
                    if (count == slideImg.length - 1) {
                        btnContinue.setVisibility(View.GONE);
                        btnSkip.setVisibility(View.GONE);
                        btnGotit.setVisibility(View.VISIBLE);
                        btnRightArrow.setVisibility(View.GONE);
                    }
                    btnLeftArrow.setVisibility(View.VISIBLE);
                    imageView.setBackgroundResource(slideImg[count]);
                }
            }
        });


        // Got it and Skip both leave the slideshow through the same routine.
        btnGotit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextAction();
            }
        });

        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextAction();
            }
        });


        btnLeftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back, clamping at 0. Any slide reached this way comes before the last, so
                // the forward controls return and Got it is hidden. The back arrow is hidden again
                // only at slide 0.
                count--;
                if (count < 0) {
                    count = 0;
                }
                if(count == 0){
                    btnLeftArrow.setVisibility(View.GONE);
                }
                btnContinue.setVisibility(View.VISIBLE);
                btnSkip.setVisibility(View.VISIBLE);
                btnGotit.setVisibility(View.GONE);
                btnRightArrow.setVisibility(View.VISIBLE);
                imageView.setBackgroundResource(slideImg[count]);

            }
        });

        btnRightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works like Continue but clamps instead of guarding. From the last slide, 3+1=4
                // equals the length and is pulled back to 3, so the same image is shown again.
                count++;
                if (count == slideImg.length) {
                    count = slideImg.length - 1;

                }
                if (count == slideImg.length - 1) {
                    btnRightArrow.setVisibility(View.GONE);
                    btnContinue.setVisibility(View.GONE);
                    btnSkip.setVisibility(View.GONE);
                    btnGotit.setVisibility(View.VISIBLE);
                }
                btnLeftArrow.setVisibility(View.VISIBLE);
                imageView.setBackgroundResource(slideImg[count]);
            }
        });

        // Swiping right mirrors the back arrow and swiping left mirrors the forward arrow, with
        // the same clamping. Vertical swipes do nothing.
        imageView.setOnTouchListener(new OnSwipeTouchListener(this) {
            @Override
            public void onSwipeRight() {

                count--;
                if (count < 0) {
                    count = 0;
                }
                if(count == 0){
                    btnLeftArrow.setVisibility(View.GONE);
                }
                btnContinue.setVisibility(View.VISIBLE);
                btnSkip.setVisibility(View.VISIBLE);
                btnGotit.setVisibility(View.GONE);
                btnRightArrow.setVisibility(View.VISIBLE);
                imageView.setBackgroundResource(slideImg[count]);

            }

            @Override
            public void onSwipeLeft() {

                count++;
                if (count == slideImg.length) {
                    count = slideImg.length - 1;

                }
                if (count == slideImg.length - 1) {
                    btnRightArrow.setVisibility(View.GONE);
                    btnContinue.setVisibility(View.GONE);
                    btnSkip.setVisibility(View.GONE);
                    btnGotit.setVisibility(View.VISIBLE);
                }
                btnLeftArrow.setVisibility(View.VISIBLE);
                imageView.setBackgroundResource(slideImg[count]);

            }

            @Override
            public void onSwipeTop() {

            }

            @Override
            public void onSwipeBottom() {

            }

        });
    }

    private void nextAction() {
        // The status is recorded before routing, so it is saved whichever branch follows.
        dataStoring.saveDisplayStatus("displayed");
        String userDetail = dataStoring.getUserType();
        // An empty role means no stored login. The front page opens and none of the role branches
        // below match, so nothing else runs. A role other than the three named ones opens no
        // screen at all.
        if (userDetail.isEmpty()) {
            startActivity(new Intent(getApplicationContext(), FrontedPage.class));
        }
        if (userDetail.equals("administrator")) {

            // The record is read by position. Entries 0 and 1 go to the next screen as username
            // and image path. Entries 2 to 4 fill AppData's user id, API key and theme. postReq
            // reads the id, the key and the type set just above.
            String[] userData = dataStoring.getUserData();
            AppData.userType = "admin";
            AppData.userID = userData[2];
            AppData.apikey = userData[3];
            AppData.imstheme = userData[4];

            // When offline, the session refresh is skipped and a Snackbar is shown instead, but
            // navigation still goes ahead.
            if(isInternetOn()) {
                postReq();
            }
            Intent intent = new Intent(getApplicationContext(), Admin_HomeActivity.class);
            intent.putExtra("imgpath",userData[1]);
            intent.putExtra("username",userData[0]);
            startActivity(intent);
        }else if(userDetail.equals("instructor")){

            String[] userData = dataStoring.getUserData();
            AppData.userType = "teacher";
            AppData.userID = userData[2];
            AppData.apikey = userData[3];
            AppData.imstheme = userData[4];

            if(isInternetOn()) {
                postReq();
            }
            Intent intent = new Intent(getApplicationContext(), Teacher_HomeActivity.class);
            intent.putExtra("imgpath",userData[1]);
            intent.putExtra("username",userData[0]);
            startActivity(intent);
        }else if(userDetail.equals("student")){

            String[] userData = dataStoring.getUserData();
            AppData.userType = "student";
            AppData.userID = userData[2];
            AppData.apikey = userData[3];
            AppData.imstheme = userData[4];

            if(isInternetOn()) {
                postReq();
            }
            Intent intent = new Intent(getApplicationContext(), Student_HomeActivity.class);
            intent.putExtra("imgpath",userData[1]);
            intent.putExtra("username",userData[0]);
            startActivity(intent);
        }
    }

    private void postReq() {
        // The URL is built from AppData as baseUrl + directlogin/userapi/<userID>/<userType>, so
        // nextAction must set both fields first. The API key goes in the POST body from getParams
        // instead.
        String url = AppData.baseUrl+ "directlogin/userapi/" +AppData.userID+"/"+AppData.userType;

        Log.e("splash url",url);
        StringRequest postRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("response",response);

                try {
                    // A reply that is not JSON, or that lacks session_id or cookie_id, throws here
                    // and is only printed; setSessionId is then not called.
                    JSONObject resobj = new JSONObject(response);
                    String sessionID = resobj.getString("session_id");
                    String cookieID = resobj.getString("cookie_id");
                    dataStoring.setSessionId(sessionID ,cookieID );

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("login activity", error.toString());
                Toast.makeText(getApplicationContext(), "Something went worng!!", Toast.LENGTH_LONG).show();
            }
        }) {

            // 10 second timeout, two retries
            private final RetryPolicy retryPolicy = new DefaultRetryPolicy(
                    5 * 2000, 2,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            );

            @Override
            public RetryPolicy getRetryPolicy() {
                return retryPolicy;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("apikey",AppData.apikey);
                return params;
            }
        };
        // A new queue is created for each call rather than shared.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(postRequest);
    }


    private boolean isInternetOn() {
        // Returns true only with an active, connected network. Otherwise it also shows an
        // indefinite Snackbar on rootLayout as a side effect.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            return true;
        }
        Snackbar.make(rootLayout, "No internet connection!", Snackbar.LENGTH_INDEFINITE).show();
        return false;
    }
}
