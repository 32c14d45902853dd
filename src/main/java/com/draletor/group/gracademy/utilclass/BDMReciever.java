/*
 * Logs the user in again in the background when a broadcast arrives. onReceive reads the userID,
 * userType, clientID and branchID extras and passes them to userLogin, which POSTs them as form
 * fields with Volley to the login endpoint under AppData.baseUrl. On a reply whose "error" field
 * is not "true", the stored profile, school and role data in DataStoring are blanked and then
 * rewritten from the JSON, and SplashScreen is started in a new task. A network error only shows a
 * toast, and parse failures are printed while nothing is started.
 */
package com.draletor.group.gracademy.utilclass;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.draletor.group.gracademy.SplashScreen;
import com.draletor.group.gracademy.control.AppData;
import com.draletor.group.gracademy.databasehelper.DataStoring;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BDMReciever extends BroadcastReceiver {
  DataStoring dataStoring;
    /**
     * Converts the server's birthday, e.g. "2004-07-09", into "09 Jul 2004" for saveStudentDetail.
     * Neither format sets a locale, so the month name follows the device default.
     */
    DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
    DateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy");
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("reciever","message");
        // A fresh DataStoring is built from the receiving context on each broadcast, and the
        // response callback below writes through this field.
        dataStoring=new DataStoring(context);
        userLogin(context,intent.getStringExtra("userID"),
                intent.getStringExtra("userType"),
                intent.getStringExtra("clientID"),
                intent.getStringExtra("branchID"));
    }
    private void userLogin(final Context context, final String userID, final String userType,
                           final String clientID, final String branchID){
        // The base URL is read when the call is made, so a change made by
        // UtilityFunctions.setBaseUrl applies to any later broadcast.
        final String url= AppData.baseUrl+"login/userapi";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("bdm reciever", "response received");

                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            // Only the literal string "true" counts as failure. A server-reported
                            // error is dropped without a toast: nothing is saved and no screen
                            // starts.
                            if (!jsonObject.getString("error").equals("true")) {
                                String apiKey = jsonObject.getString("apiKey");
                                String theme = jsonObject.getString("theme");
                                String website=jsonObject.getString("website");
                                String backupsite=jsonObject.getString("backupsite");

                                // Each getString throws if its key is absent, which jumps to the
                                // catch before anything is saved. Keys read inside the layout
                                // branches below are required only for that layout.
                                JSONObject userObject = jsonObject.getJSONObject("user");

                                //user details from the response
                                String instituteName = userObject.getString("institutename");
                                String instituteCode = userObject.getString("institutecode");
                                String instituteShortName=userObject.getString("instituteshortname");
                                String banner = userObject.getString("institutebanner");
                                String logo = userObject.getString("instituteprofile");

                                String clientId = userObject.getString("clientID");
                                String notice=userObject.getString("notice");
                                String id = userObject.getString("userID");
                                String auth = userObject.getString("auth");
                                String userImage = userObject.getString("userImage");
                                String firstName = userObject.getString("firstName");
                                String lastName = userObject.getString("lastName");
                                String userType=userObject.getString("userType");
                                String layout = userObject.getString("layout");
                                String branchID=userObject.getString("branchID");
                                String email = userObject.getString("email");
                                String phone = userObject.getString("phone");
                                String userRole=userObject.getString("userRole");

                                // Each store is first written with empty strings or zeros so that
                                // values from a previous session are cleared. saveAppData and
                                // saveDashBoardData get no other write in this method.
                                dataStoring.saveData("", "", "",  "", "", "",
                                        "", "", "", "","", "", "","");

                                dataStoring.saveAppData("", "", "", "", "", "",
                                        "", "", "", "", "", "", false,"","","","","","");

                                dataStoring.saveSchoolLogo("","","","","");
                                dataStoring.saveDashBoardData(0,0,0,0,0,0,0,0,0,0,0,0,0,0,0);

                                //storing user data
                                dataStoring.saveData( email, "", userType,  firstName+" "+lastName,
                                        userImage, id, apiKey,website, backupsite, theme, clientId,userRole,
                                        branchID,phone);

                                dataStoring.saveSchoolLogo(instituteName,instituteCode,banner,
                                        logo,instituteShortName);

                                // layout, not the userType key, picks the role branch. Only
                                // "administrator" also changes the process-wide AppData.userType,
                                // to "admin", and the other layouts leave it as it was.
                                if (layout.equals("administrator")){
                                    //set to admin details

                                    AppData.userType="admin";
                                    dataStoring.saveAdminDetail(instituteName,instituteCode,banner, logo
                                    );



                                } else if(layout.equals("instructor")){
                                    // These keys are read only here, so a missing one throws after
                                    // the common saves above and stops before saveTeacherDetail
                                    // and the splash screen.
                                    String designation=userObject.getString("designation");
                                    String username=userObject.getString("username");
                                    String sex=userObject.getString("sex");

                                    dataStoring.saveTeacherDetail(instituteName,instituteCode, designation,
                                        username, banner, logo, sex);

                                }else if (layout.equals("student") ){
                                    String classID=userObject.getString("class_id");
                                    String className=userObject.getString("class_name");
                                    String username=userObject.getString("username");
                                    String sex=userObject.getString("sex");
                                    String dob=userObject.getString("birthday");
                                    String fathername=userObject.getString("father_name");
                                    String mothername=userObject.getString("mother_name");
                                    // An empty birthday stays empty. A value not in yyyy-MM-dd
                                    // form makes parse throw, so saveStudentDetail and the splash
                                    // screen are skipped.
                                    String dateofbirth="";
                                    if(!dob.isEmpty()){
                                        Date date = inputFormat.parse(dob);
                                        dateofbirth = outputFormat.format(date);
                                    }
                                    dataStoring.saveStudentDetail(instituteName,instituteCode,classID,className,username,sex,
                                            banner,logo,dateofbirth,fathername,mothername);


                                }
                                // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is
                                // not an activity. This runs for any layout, including one that
                                // matches none of the branches above.
                                Intent intent = new Intent(context, SplashScreen.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);



                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Runs after Volley has given up on the request, so the user sees a toast, but
                // nothing is saved or started.
                Toast.makeText(context, "Something went wrong!!", Toast.LENGTH_LONG).show();
            }
        }) {

            // Volley reads the policy through getRetryPolicy, so this one governs the request: a
            // 10-second initial timeout, 2 retries and the default backoff multiplier.
            private final RetryPolicy retryPolicy = new DefaultRetryPolicy(10000,
                    2,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

            @Override
            public RetryPolicy getRetryPolicy() {
                return retryPolicy;
            }

            @Override
            protected Map<String, String> getParams() {
                // These become the form-encoded POST body, and the field names match the intent
                // extras read in onReceive.
                Map<String, String> params = new HashMap<String, String>();

                params.put("userID", userID);
                params.put("userType", userType);
                params.put("clientID", clientID);
                params.put("branchID", branchID);

                return params;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                1,
                1.0f));
        // A new request queue is created on each login call.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);

    }
}
