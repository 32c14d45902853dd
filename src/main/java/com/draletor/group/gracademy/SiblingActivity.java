/*
 * Loads the signed-in user's siblings from the server and lists them. onCreate sets up the
 * full-screen window, title, buttons and a vertical RecyclerView, then calls getData. getData
 * clears the shared static SiblingModel.siblingList, posts the client id, user type and user id,
 * and fills that list from the JSON reply. A progress dialog covers the screen until the reply or
 * an error arrives, and both failure paths show the same toast.
 */
package com.draletor.group.gracademy;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.draletor.group.gracademy.adapters.ShiblingAdapter;
import com.draletor.group.gracademy.control.AppData;
import com.draletor.group.gracademy.databasehelper.DataStoring;
import com.draletor.group.gracademy.model.SiblingModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SiblingActivity extends AppCompatActivity {
    RecyclerView siblinglist;
    TextView txttitle, txtNoSiblings;
    ImageButton backbtn;
    DataStoring dataStoring;
    Button btnSave, btnHome;
    ShiblingAdapter shiblingAdapter;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sibling);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Not cancelable, so the user cannot dismiss it while the request runs. Both the success
        // and the error listener dismiss it.
        progressDialog = new ProgressDialog(SiblingActivity.this);
        progressDialog.setCancelable(false);
        siblinglist = findViewById(R.id.siblinglist);

        dataStoring = new DataStoring(this);
        String adminData[] = dataStoring.getAdminData();
        TextView textView = findViewById(R.id.txttitle);
        // The first stored admin value becomes the title, so getAdminData must return at least one
        // element.
        textView.setText(adminData[0]);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        siblinglist.setLayoutManager(linearLayoutManager);

        txttitle = findViewById(R.id.txttitle);
        backbtn = findViewById(R.id.backbtn);
        btnHome = findViewById(R.id.btnHome);
        txtNoSiblings = findViewById(R.id.txt);
        // Only the text is set here. The label is made visible in onResponse when the server
        // reports no siblings.
        txtNoSiblings.setText("No Siblings Found !");
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SiblingActivity.this.finish();
            }
        });

        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("url", "");
                // Home starts MainActivity with an empty path and leaves this screen open.
                startActivity(intent);
            }
        });
        getData();
    }

    private void getData() {
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        // The list is static and shared, so it is cleared first. Otherwise the entries from this
        // load would be appended after those of an earlier one.
        SiblingModel.siblingList.clear();
        String url = AppData.baseUrl + "get_sublings/userapi";
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The dialog is dismissed before parsing, so a parse failure leaves the screen
                // usable and only shows the toast below.
                progressDialog.dismiss();
                try {
                    JSONObject object = new JSONObject(response);
                    // A missing isAvailable key throws into the catch. A value of "No", in any
                    // letter case, shows the no-siblings label, and parsing then goes on to the
                    // array.
                    String isAvailable = object.getString("isAvailable");
                    if (isAvailable.equalsIgnoreCase("No")) {
                        txtNoSiblings.setVisibility(View.VISIBLE);
                    }
                    // Each element must carry all five string keys. A missing key throws on that
                    // element, and the entries already added before it stay in the list.
                    JSONArray data = object.getJSONArray("subling");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject sibling = (JSONObject) data.get(i);
                        String username = sibling.getString("username");
                        String name = sibling.getString("name");
                        String classname = sibling.getString("classname");
                        String password = sibling.getString("password");
                        String image = sibling.getString("image");
                        SiblingModel.siblingList.add(new SiblingModel(username, name, classname, password, image));
                        shiblingAdapter = new ShiblingAdapter(SiblingActivity.this, SiblingModel.siblingList);
                        siblinglist.setAdapter(shiblingAdapter);
                        shiblingAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Something went wrong!!", Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Log.e("Main activity", error.toString());
                Toast.makeText(getApplicationContext(), "Something went wrong!!", Toast.LENGTH_LONG).show();
            }
        }) {
            // getRetryPolicy returns this policy: a 10000 ms timeout per attempt, at most two
            // retries, and the default backoff multiplier applied to the timeout.
            private final RetryPolicy retryPolicy = new DefaultRetryPolicy(
                    10000,
                    2,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

            @Override
            public RetryPolicy getRetryPolicy() {
                return retryPolicy;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("clientID", AppData.clientID);
                map.put("userType", AppData.userType);
                map.put("userID", AppData.userID);
                return map;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // A new request queue is created on each call. Volley delivers the reply on the main
        // thread, where the listeners update the views.
        Volley.newRequestQueue(this).add(request);
    }
}
