/*
 * Lists lesson plans in a vertical RecyclerView. onCreate finds the views, creates a
 * non-cancelable loading dialog and shows the home button that suits the user type. It then
 * attaches an adapter over the static lessonPlanList and calls getLessonPlan. getLessonPlan clears
 * that list, shows the dialog and posts the user and branch ids to the server. The reply's
 * lessonplan array is turned into LessonPlanData items, and the adapter is told to redraw. The
 * dialog and adapter must exist before getLessonPlan runs, because it uses both.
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
import android.widget.Button;
import android.widget.ImageButton;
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
import com.draletor.group.gracademy.adapters.LessonPlanAdapter;
import com.draletor.group.gracademy.control.AppData;
import com.draletor.group.gracademy.databasehelper.DataStoring;
import com.draletor.group.gracademy.model.LessonPlanData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewLessonPlan extends AppCompatActivity {
    RecyclerView recyclerView;

    /**
     * Static, so it outlives this screen and is shared with the adapter. getLessonPlan clears it
     * before every request.
     */
    public static ArrayList<LessonPlanData> lessonPlanList = new ArrayList<>();

    ProgressDialog progressDialog;

    LinearLayout headerLayout, linearLayout;


    DataStoring dataStoring;

    Button btnHome, btnHome1;

    LessonPlanAdapter lessonPlanAdapter;
    LinearLayout mainhead;
    ImageButton backbtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_recyclerview);
        setTitle("Lesson Plan List");

        init();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        // Because the dialog cannot be cancelled, it stays until the response or error listener
        // dismisses it, which can take up to about 70 s across the retries.
        progressDialog.setCancelable(false);

        headerLayout.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        dataStoring = new DataStoring(this);

        TextView textView = findViewById(R.id.txtTitle);
        // The title text comes from the first entry of the stored admin data.
        textView.setText(dataStoring.getAdminData()[0]);


        dataStoring = new DataStoring(this);
        // The plain home button starts hidden, and only the student check below shows it again.
        btnHome.setVisibility(View.GONE);

        // Teachers get btnHome1, which opens the add-lesson page. Students get btnHome. For other
        // types neither branch runs.
        if (AppData.userType.equals("teacher")) {
            btnHome.setVisibility(View.GONE);
            btnHome1.setVisibility(View.VISIBLE);
        }

        if (AppData.userType.equals("student")) {
            btnHome.setVisibility(View.VISIBLE);
            btnHome1.setVisibility(View.GONE);
        }


        // The adapter holds the same list object that getLessonPlan fills, so notifyDataSetChanged
        // is enough to show new items.
        lessonPlanAdapter = new LessonPlanAdapter(this, lessonPlanList);
        recyclerView.setAdapter(lessonPlanAdapter);

        // Called last, because it needs both progressDialog and lessonPlanAdapter.
        getLessonPlan();


    }

    private void init() {
        recyclerView = findViewById(R.id.recyclerView);
        headerLayout = findViewById(R.id.headerLayout);
        headerLayout.setVisibility(View.GONE);
        linearLayout = findViewById(R.id.linearLayout);
        btnHome = findViewById(R.id.btnHome);
        mainhead = findViewById(R.id.mainhead);
        backbtn = findViewById(R.id.backbtn);
        btnHome1 = findViewById(R.id.btnHome1);

        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


            btnHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                    // MainActivity receives the path to load as the url extra. Students get the
                    // subject list path.
                    intent.putExtra("url","lesson/subject/");
                    startActivity(intent);
                }
            });
        btnHome1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                // Teachers get the add path instead of the list path.
                intent.putExtra("url","lesson/subject/add");
                startActivity(intent);
            }
        });




        mainhead.setVisibility(View.VISIBLE);

    }

    private void getLessonPlan() {

        // Cleared before the request, so a repeated call does not keep entries from an earlier
        // load.
        lessonPlanList.clear();
        progressDialog.show();

        String url = AppData.baseUrl + "get_lesson_plan/userapi";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                Log.e("resposne", response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A reply without a lessonplan array throws here. The catch swallows it, and
                    // the list stays empty.
                    JSONArray jsonArray = jsonObject.getJSONArray("lessonplan");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject plan = jsonArray.getJSONObject(i);
                        String id = plan.getString("planID");
                        String holiday = plan.getString("holidaysno");
                        String amountTaught = plan.getString("amounttaught");
                        String teacherNotes = plan.getString("teachernotes");
                        String classname = plan.getString("cname");
                        String subjectName = plan.getString("sbname");
                        String chapterName = plan.getString("chaptername");
                        // This url is the plan's video link and hides the request url only inside
                        // this loop.
                        String url = plan.getString("videolink");
                        String image = plan.getString("image");
                        String topic = plan.getString("topic");
                        // Any plan missing a key stops the loop here. Entries added so far stay in
                        // the list, but the notify call after the loop is skipped.
                        String sessionDate = plan.getString("sessio_date");


                        lessonPlanList.add(new LessonPlanData(id, holiday, amountTaught, teacherNotes, classname
                            , subjectName, chapterName, url, image, topic, sessionDate));

                    }
                    lessonPlanAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error path only hides the dialog, so the user sees an empty list with no
                // message.
                progressDialog.dismiss();
            }
        }) {
            // The timeout is 10000 ms, with 2 retries and a multiplier of 1, giving waits of 10 s,
            // 20 s and 40 s.
            private final RetryPolicy retryPolicy = new DefaultRetryPolicy(10000, 2, 1);

            @Override
            public RetryPolicy getRetryPolicy() {
                return retryPolicy;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> parameters = new HashMap<>();
                // teacher_id and userID both carry AppData.userID, whatever the user type.
                parameters.put("teacher_id", AppData.userID);
                parameters.put("clientID", AppData.clientID);
                parameters.put("userType", AppData.userType);
                parameters.put("userID", AppData.userID);
                parameters.put("branchID", AppData.branchID);
                // The return field is always sent as the text true.
                parameters.put("return", "true");
                return parameters;
            }
        };
        // A new request queue is created on every load.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }
}
