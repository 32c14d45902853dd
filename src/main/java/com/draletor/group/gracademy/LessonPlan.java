/*
 * Runs a screen that builds a lesson plan step by step, or shows a saved one read-only. In create
 * mode it loads classes from the server. Each spinner choice then starts the next POST in the
 * chain class, subject, lesson, topic. Each response refills a static LessonplanModel list and
 * rebinds its spinner. Ticking topic checkboxes keeps topicIDs in step, and Save copies the
 * fields, checks them and posts them in one request. With an "index" extra it fills the form from
 * ViewLessonPlan.lessonPlanList, hides the pickers and locks the inputs, and it fetches only the
 * topics.
 */
package com.draletor.group.gracademy;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.draletor.group.gracademy.adapters.ClassAdapter;
import com.draletor.group.gracademy.control.AppData;
import com.draletor.group.gracademy.control.UtilFunctions;
import com.draletor.group.gracademy.model.LessonplanModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One onClick below serves the two date fields, Save, back and home; init registers this activity
 * as their listener.
 */
public class LessonPlan extends AppCompatActivity implements View.OnClickListener{

    /**
     * Replaced each time a date field is tapped.
     */
    DatePickerDialog datePickerDialog;
    TextView txttitle;
    Button btnHome, btnSave;
    ImageButton backbtn;
    Spinner spinnerClassID, spinnerSubject, spinnerLesson, spinnerteacherID;
    EditText txtStartDate, txtEndDate, txtClass, txtSubject, txtAddLesson, txtNoHolidays, txtNoPeriods, txtAmtTaught, txtAmtTaughtOralWork, txtAssignment, txtNotes, txtRemarks;
    UtilFunctions utilFunctions;
    /**
     * Each spinner setup reassigns this, so it only holds the adapter built last; each spinner
     * keeps its own through setAdapter.
     */
    ClassAdapter classAdapter;
    /**
     * holidaysno and periodsno start at "0" and the other text fields at ""; Save reads each of
     * them from its edit field before saveLessonPlan sends them.
     */
    String classID = "", subjectID = "", curriculumID = "", startdate = "", enddate = "", holidaysno = "0", periodsno = "0", amounttaught = "", oralwritten = "", teacherID = "";
    /**
     * topicIdsstr is built by saveLessonPlan just before its request and read when that request's
     * params are built.
     */
    String assignment = "", teachernotes = "", remarks = "", topicIdsstr;
    LinearLayout topicLayout, teacherLayout, classLayout, subjectLayout, chapterlayout;
    ArrayList<CheckBox> checkedTopic=new ArrayList<>();
    /**
     * IDs of ticked topic checkboxes, in the order they were ticked; cleared when a topic list
     * loads or the subject changes.
     */
    ArrayList<String> topicIDs=new ArrayList<>();
    /**
     * Position 0 is a placeholder, so list indices match spinner positions.
     */
    ArrayList<LessonplanModel> teacherList=new ArrayList<>();
    /**
     * Used only while a save is in flight.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_plan);
        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Must run first: setValues and the spinner setup below use the views it finds.
        init();
        utilFunctions=new UtilFunctions();
        utilFunctions.initializeVariables(this);
        progressDialog = new ProgressDialog(LessonPlan.this);
        progressDialog.setMessage("Loading..");
        // Not cancelable, so the user cannot edit or resubmit while a save is pending.
        progressDialog.setCancelable(false);
        Intent intent = getIntent();

        // The default of -1 means create mode; any index of 0 or more is a position in
        // ViewLessonPlan.lessonPlanList, e.g. 2 opens the third saved plan read-only.
        if (intent.getIntExtra("index", -1) > -1) {
            setValues(intent.getIntExtra("index", 0));
            classLayout.setVisibility(View.GONE);
            subjectLayout.setVisibility(View.GONE);
            chapterlayout.setVisibility(View.GONE);
            // Runs after setValues, because setDisable only changes focus and clicks, not text.
            setDisable();
        } else{
            // classList is static and may still hold rows, so it is emptied first. The placeholder
            // at position 0 is why the class listener ignores position 0.
            LessonplanModel.classList.clear();
            LessonplanModel.classList.add(new LessonplanModel("", "", "Select Class",""));
            // The request is asynchronous; the class spinner is bound only when its response
            // arrives.
            getData("class", "lesson");
            // Users who are not teachers pick a teacher from a list, while a teacher is always
            // saved as the plan's teacher.
            if (!AppData.userType.equals("teacher")){
                teacherLayout.setVisibility(View.VISIBLE);
                getData("teacher", "getall_teacherlist");
            }else if (AppData.userType.equals("teacher")){
                teacherID = AppData.userID;
            }
        }
    }

    private void init() {
        txtStartDate = findViewById(R.id.txtStartDate);
        txtEndDate = findViewById(R.id.txtEndDate);
        spinnerClassID = findViewById(R.id.spinnerClassID);
        spinnerSubject = findViewById(R.id.spinnerSubject);
        spinnerLesson = findViewById(R.id.spinnerLesson);
        topicLayout = findViewById(R.id.topicLayout);
        txtNoHolidays = findViewById(R.id.txtNoHolidays);
        txtNoPeriods = findViewById(R.id.txtNoPeriods);
        txtAmtTaught = findViewById(R.id.txtAmtTaught);
        txtAmtTaughtOralWork = findViewById(R.id.txtAmtTaughtOralWork);
        txtAssignment = findViewById(R.id.txtAssignment);
        txtNotes = findViewById(R.id.txtNotes);
        txtRemarks = findViewById(R.id.txtRemarks);
        btnSave = findViewById(R.id.btnSave);
        backbtn = findViewById(R.id.backbtn);
        txttitle = findViewById(R.id.txttitle);
        btnHome = findViewById(R.id.btnHome);
        teacherLayout = findViewById(R.id.teacherLayout);
        spinnerteacherID = findViewById(R.id.spinnerteacherID);
        txtClass = findViewById(R.id.txtClass);
        txtSubject = findViewById(R.id.txtSubject);
        txtAddLesson = findViewById(R.id.txtAddLesson);

        classLayout = findViewById(R.id.classLayout);
        subjectLayout = findViewById(R.id.subjectLayout);
        chapterlayout = findViewById(R.id.chapterlayout);

        txtStartDate.setOnClickListener(this);
        txtEndDate.setOnClickListener(this);
        btnHome.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        backbtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.txtStartDate:
                datePicker(txtStartDate);
                break;
            case R.id.txtEndDate:
                datePicker(txtEndDate);
                break;
            case R.id.btnSave:
                // Every field is copied into its member before checking, because saveLessonPlan's
                // params read the members. Only the first failing check is reported, e.g. with
                // both dates empty only the start date shows an error.
                startdate = txtStartDate.getText().toString();
                enddate = txtEndDate.getText().toString();
                holidaysno = txtNoHolidays.getText().toString();
                periodsno = txtNoPeriods.getText().toString();
                amounttaught = txtAmtTaught.getText().toString();
                oralwritten = txtAmtTaughtOralWork.getText().toString();
                assignment = txtAssignment.getText().toString();
                teachernotes = txtNotes.getText().toString();
                remarks = txtRemarks.getText().toString();
                if (startdate.isEmpty()){
                    txtStartDate.setError("Enter Start Date");
                } else if (enddate.isEmpty()){
                    txtEndDate.setError("Enter End Date");
                } else if (classID.isEmpty()){
                    Toast.makeText(this, "Plz Select Class", Toast.LENGTH_LONG).show();
                } else if (subjectID.isEmpty()){
                    Toast.makeText(this, "Plz Select Subject", Toast.LENGTH_LONG).show();
                } else if (curriculumID.isEmpty()){
                    Toast.makeText(this, "Plz Select Lesson/Chapter ", Toast.LENGTH_LONG).show();
                } else {
                    saveLessonPlan();
                }
                break;
            case R.id.backbtn:
                finish();
                break;
            case R.id.btnHome:
                // Opens MainActivity with an empty "url" extra; this screen is not finished, so it
                // stays on the back stack.
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("url", "");
                startActivity(intent);
                break;
        }
    }

    /**
     * Binds teacherList to the teacher spinner; choosing a real teacher sets teacherID.
     */
    private void teacherSpinner() {
        classAdapter = new ClassAdapter(this, teacherList);
        spinnerteacherID.setAdapter(classAdapter);

        spinnerteacherID.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing the placeholder leaves teacherID as it was, e.g. the one a topic
                // response filled in.
                if (position>0){
                    teacherID = teacherList.get(position).teacherID;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Choosing a class loads that class's subjects; going back to the placeholder keeps the last
     * classID and subject list.
     */
    private void classSpinner() {
        classAdapter=new ClassAdapter(LessonPlan.this, LessonplanModel.classList);
        spinnerClassID.setAdapter(classAdapter);

        spinnerClassID.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position>0){
                    classID = LessonplanModel.classList.get(position).classID;
                    // classID must be set before this call, since the subject request sends it as
                    // "classID".
                    getData("subject", "get_class_subject");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Any subject change clears the shown topics and the chosen lesson with its ticked topic IDs,
     * including a change back to the placeholder. A real subject also reloads the lessons.
     */
    private void subjectSpinner() {
        classAdapter=new ClassAdapter(LessonPlan.this, LessonplanModel.subjectList);
        spinnerSubject.setAdapter(classAdapter);
        spinnerSubject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position>0){
                    subjectID = LessonplanModel.subjectList.get(position).subjectID;
                    getData("lesson", "get_subject_lesson");
                }
                // Cleared so Save refuses until a lesson of the new subject is chosen.
                curriculumID = "";
                topicIDs.clear();
                topicLayout.removeAllViews();
                topicLayout.setVisibility(View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Choosing a lesson loads its topics.
     */
    private void lessonSpinner() {
        classAdapter=new ClassAdapter(LessonPlan.this, LessonplanModel.lessonList);
        spinnerLesson.setAdapter(classAdapter);
        spinnerLesson.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position>0){
                    curriculumID = LessonplanModel.lessonList.get(position).curriculumID;
                    getData("topic", "get_subject_topic");
                }
                // The request is asynchronous, so the old checkboxes vanish at once and the
                // response builds new ones; topicIDs is cleared only when that response arrives.
                topicLayout.removeAllViews();
                topicLayout.setVisibility(View.GONE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * index is both the topic's position in topicList and the checkbox's view id, which the click
     * handler uses to find the topic again. Topics that arrive ticked are added to topicIDs as the
     * box is built.
     */
    private void setTopics(String topic, final int index) {
        final CheckBox checkBox=new CheckBox(this);
        checkBox.setText(topic);
        checkBox.setId(index);
        if (LessonplanModel.topicList.get(index).isChecked){
            checkBox.setChecked(true);
            topicIDs.add(LessonplanModel.topicList.get(checkBox.getId()).topicID);
            Log.e("id", checkBox.getId()+" tpoicid "+LessonplanModel.topicList.get(checkBox.getId()).topicID+" checkbox "+checkBox.isChecked()+" index "+index);
        }
        topicLayout.addView(checkBox);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (checkBox.isChecked()){
                    topicIDs.add(LessonplanModel.topicList.get(checkBox.getId()).topicID);
                }
                else{
                    Log.e("size", topicIDs.size()+" index "+checkBox.getId());
                    Log.e("id", checkBox.getId()+" tpoicid "+LessonplanModel.topicList.get(checkBox.getId()).topicID+" checkbox "+checkBox.isChecked());
                    // topicIDs holds Strings, so this removes the first equal ID value, not an
                    // element at a position.
                    topicIDs.remove(LessonplanModel.topicList.get(checkBox.getId()).topicID);
                }
            }
        });

        // In view mode classLayout is GONE, so isShown is false and the boxes cannot be toggled.
        if (!classLayout.isShown()){
            checkBox.setClickable(false);
        }
    }

    /**
     * type chooses which JSON key is parsed and which extra parameter is sent. url names the
     * endpoint, e.g. getData("subject", "get_class_subject") posts to baseUrl +
     * "get_class_subject/userapi" with classID.
     */
    private void getData(final String type, String url) {
        url = AppData.baseUrl + url + "/userapi";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // Classes are not cleared here; onCreate clears the list and adds the
                    // placeholder before the request, so the rows go after it.
                    if (type.equals("class")){
                        JSONArray jsonArray = jsonObject.getJSONArray("class");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            String classID = item.getString("class_id");
                            String branchID = item.getString("branchID");
                            String name = item.getString("name");
                            String name_numeric = item.getString("name_numeric");

                            LessonplanModel.classList.add(new LessonplanModel(classID, branchID, name, name_numeric));
                        }
                        classSpinner();
                    }
                    if (type.equals("subject")){
                        LessonplanModel.subjectList.clear();
                        // The placeholder with an empty ID at position 0 matches the listener's
                        // position > 0 check.
                        LessonplanModel.subjectList.add(new LessonplanModel("", "Select Subject"));
                        JSONArray jsonArray = jsonObject.getJSONArray("subject");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            String subjectID = item.getString("subject_id");
                            String name = item.getString("name");

                            LessonplanModel.subjectList.add(new LessonplanModel(subjectID, name));
                        }
                        subjectSpinner();
                    }
                    if (type.equals("lesson")){
                        LessonplanModel.lessonList.clear();
                        LessonplanModel.lessonList.add(new LessonplanModel("", "", "", "", "Select Lesson", ""));
                        JSONArray jsonArray = jsonObject.getJSONArray("lesson");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            String curriculumID = item.getString("curriculumID");
                            String userID = item.getString("userID");
                            String subjectID = item.getString("subjectID");
                            String classID = item.getString("classID");
                            String title = item.getString("title");
                            String description = item.getString("description");

                            LessonplanModel.lessonList.add(new LessonplanModel(curriculumID, userID, subjectID, classID, title, description));
                        }
                        lessonSpinner();
                    }
                    if (type.equals("topic")){
                        LessonplanModel.topicList.clear();
                        topicIDs.clear();
                        String checkedTopicIDs = "";
                        // If "error" is "false", the lesson already has a saved plan. Its ticked
                        // topic IDs, dates and teacher come in "completetopic". A missing key
                        // throws and is caught below, so no topics are shown.
                        if (jsonObject.getString("error").equalsIgnoreCase("false")){
                            JSONObject completetopic = jsonObject.getJSONObject("completetopic");
                            checkedTopicIDs = completetopic.getString("topic");
                            String startdate = completetopic.getString("start_date");
                            String enddate = completetopic.getString("end_date");
                            // The server sends year-month-day; the three parts are reversed into
                            // the day-month-year form that datePicker writes. A date with fewer
                            // than three parts throws and is caught below.
                            String[] startdateparts = startdate.split("-");
                            String[] enddateparts = enddate.split("-");
                            txtStartDate.setText(startdateparts[2]+"-"+startdateparts[1]+"-"+startdateparts[0]);
                            txtEndDate.setText(enddateparts[2]+"-"+enddateparts[1]+"-"+enddateparts[0]);
                            teacherID = completetopic.getString("teacher_id");
                            // getTeacherIndex returns -1 when the teacher list has not loaded yet
                            // or has no match.
                            spinnerteacherID.setSelection(getTeacherIndex(teacherID));

                        }
                        JSONArray jsonArray = jsonObject.getJSONArray("topic");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject item = jsonArray.getJSONObject(i);
                            String topicID = item.getString("topicID");
                            String topic = item.getString("topic");
                            boolean isChecked = false;
                            // Topics are pre-ticked only when a saved plan came back.
                            if (jsonObject.getString("error").equalsIgnoreCase("false")){
                                isChecked = isChecked(checkedTopicIDs, topicID);
                            }
                            LessonplanModel.topicList.add(new LessonplanModel(topicID, topic, isChecked));
                            // Called after the add, so position i already exists in topicList when
                            // setTopics looks it up.
                            setTopics(topic, i);
                        }
                        // The topic box appears only if at least one topic came back.
                        if (LessonplanModel.topicList.size()>0){
                            topicLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    if (type.equals("teacher")){
                        teacherList.clear();
                        // The placeholder row has an empty teacherID, so getTeacherIndex("")
                        // matches position 0.
                        teacherList.add(new LessonplanModel("", "Select Teacher", "timetable"));
                        JSONArray jsonArray = jsonObject.getJSONArray("teacher_list");
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject teacher=jsonArray.getJSONObject(i);
                            String name=teacher.getString("name");
                            String teacherID=teacher.getString("teacher_id");

                            teacherList.add(new LessonplanModel(teacherID, name, "lessonplan"));
                        }
                        teacherSpinner();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            // 10 s timeout and up to 2 retries. Volley adds timeout × multiplier after each try,
            // so with 1f the attempts wait 10 s, 20 s and 40 s.
            private final RetryPolicy retryPolicy = new DefaultRetryPolicy(
                    10000,
                    2,
                    1f);

            @Override
            public RetryPolicy getRetryPolicy() {
                return retryPolicy;
            }


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // the POST parameters:
                params.put("userID", AppData.userID);
                params.put("userType", AppData.userType);
                params.put("clientID", AppData.clientID);
                params.put("branchID", AppData.branchID);

                if (type.equals("subject")){
                    params.put("classID", classID);
                }
                if (type.equals("lesson")){
                    params.put("subject_id", subjectID);
                }
                if (type.equals("topic")){
                    params.put("curriculumID", curriculumID);
                }
                params.put("return", "true");
                return params;
            }
        };
        // A new request queue is made for each call.
        Volley.newRequestQueue(LessonPlan.this).add(stringRequest);
    }

    /**
     * Splits the comma list and needs an exact match, e.g. "4,9," gives "4" and "9" (trailing
     * empty dropped): topic "9" is true, "94" false. An empty list gives one empty piece, which no
     * non-empty ID matches.
     */
    private boolean isChecked(String checkedTopicIDs, String topicID) {
        String [] checkedId = checkedTopicIDs.split(",");
        for (int i=0;i<checkedId.length;i++){
            if (checkedId[i].equals(topicID)){
                return true;
            }
        }
        return false;
    }

    /**
     * Posts the whole form to lesson/userapi. topicIDs are joined with a comma after each ID, e.g.
     * ["4","9"] gives "4,9,", and no ticks give ""; this is the format isChecked reads back.
     */
    private void saveLessonPlan() {
        progressDialog.show();
        topicIdsstr = "";
        for (int i=0;i<topicIDs.size();i++){
            topicIdsstr = topicIdsstr +topicIDs.get(i)+",";
        }
        String url = AppData.baseUrl + "lesson/userapi";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Success is shown only when the body's "error" is "false"; otherwise its
                // message is shown and the form stays open.
                progressDialog.dismiss();
                Log.e("respnse", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (!jsonObject.getString("error").equalsIgnoreCase("false")) {
                        Toast.makeText(LessonPlan.this, jsonObject.optString("message", "Lesson plan not saved"), Toast.LENGTH_LONG).show();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(LessonPlan.this, "Lesson plan not saved", Toast.LENGTH_LONG).show();
                    return;
                }
                // The success dialog cannot be dismissed by back or touching outside; OK closes
                // this screen.
                AlertDialog.Builder alertdialog = new AlertDialog.Builder(LessonPlan.this);
                alertdialog.setTitle("Oakridge Academy");
                alertdialog.setCancelable(false);
                alertdialog.setMessage("Lesson plan successfully added");
                alertdialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                alertdialog.create().show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure closes the progress dialog and tells the user; the form stays open.
                progressDialog.dismiss();
                Toast.makeText(LessonPlan.this, "Lesson plan not saved", Toast.LENGTH_LONG).show();

            }
        }) {
            private final RetryPolicy retryPolicy = new DefaultRetryPolicy(
                    10000,
                    2,
                    1f);

            @Override
            public RetryPolicy getRetryPolicy() {
                return retryPolicy;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> params = new HashMap<String, String>();
                // the POST parameters:
                params.put("userID", AppData.userID);
                params.put("userType", AppData.userType);
                params.put("clientID", AppData.clientID);
                params.put("branchID", AppData.branchID);
                params.put("subject_id", subjectID);
                params.put("class_id", classID);
                // The chosen lesson's ID is sent under both "curriculumID" and "lessonID".
                params.put("curriculumID", curriculumID);
                params.put("lessonID", curriculumID);
                params.put("teacher_id", teacherID);
                params.put("start_date", startdate);
                params.put("end_date", enddate);
                params.put("topic", topicIdsstr);
                params.put("holidaysno", holidaysno);
                params.put("periodsno", periodsno);
                params.put("amounttaught", amounttaught);
                params.put("oralwritten", oralwritten);
                params.put("assignment", assignment);
                params.put("teachernotes", teachernotes);
                params.put("remarks", remarks);
                params.put("return", "false");
                params.put("updateid", "0");
                return params;
            }
        };
        Volley.newRequestQueue(this).add(stringRequest);
    }

    /**
     * Opens a picker set to today and writes the chosen date into dateTv as dd-mm-yyyy.
     */
    private void datePicker(final EditText dateTv) {
        Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // monthOfYear is zero-based, hence +1; day and month are padded to two
                        // digits, e.g. day 5 with month index 2 gives "05-03-" plus the year.
                        String day = ""+dayOfMonth, month = ""+(monthOfYear+1);
                        if (day.length() == 1){
                            day = "0"+day;
                        }
                        if (month.length() == 1){
                            month = "0"+month;
                        }
                        dateTv.setText(day+"-"+month+"-"+year);
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();
        // Setting the minimum to now minus one second blocks earlier days while still allowing
        // today.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
    }

    /**
     * Linear search returning the first row whose teacherID matches, or -1.
     */
    private int getTeacherIndex(String teacherID) {
        for (int i=0;i<teacherList.size();i++){
            if (teacherList.get(i).teacherID.equals(teacherID)){
                return i;
            }
        }
        return -1;
    }

    /**
     * Fills the read-only form from the saved plan at index, hides Save, and shows the class,
     * subject and chapter names as text. It then loads topics for the plan's curriculumID, and the
     * response ticks the saved topics and fills the dates and teacher.
     */
    private void setValues(int index) {
        btnSave.setVisibility(View.GONE);
        txtStartDate.setText(ViewLessonPlan.lessonPlanList.get(index).session_date);
        txtEndDate.setText(ViewLessonPlan.lessonPlanList.get(index).session_date);
        txtNoHolidays.setText(ViewLessonPlan.lessonPlanList.get(index).holidaysno);
        txtNoPeriods.setText(ViewLessonPlan.lessonPlanList.get(index).session_date);
        txtAmtTaught.setText(ViewLessonPlan.lessonPlanList.get(index).amounttaught);
        txtAmtTaughtOralWork.setText(ViewLessonPlan.lessonPlanList.get(index).session_date);
        txtAssignment.setText(ViewLessonPlan.lessonPlanList.get(index).session_date);
        txtNotes.setText(ViewLessonPlan.lessonPlanList.get(index).teachernotes);
        txtRemarks.setText(ViewLessonPlan.lessonPlanList.get(index).session_date);
        txtClass.setVisibility(View.VISIBLE);
        txtSubject.setVisibility(View.VISIBLE);
        txtAddLesson.setVisibility(View.VISIBLE);
        txtClass.setText(ViewLessonPlan.lessonPlanList.get(index).cname);
        txtSubject.setText(ViewLessonPlan.lessonPlanList.get(index).sbname);
        txtAddLesson.setText(ViewLessonPlan.lessonPlanList.get(index).chaptername);
        curriculumID = ViewLessonPlan.lessonPlanList.get(index).session_date;
        getData("topic", "get_subject_topic");
    }

    /**
     * The model lists are static and would outlive this screen, so they are emptied when it is
     * destroyed (not when it stops: its spinners and checkboxes still index them on return).
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LessonplanModel.classList.clear();
        LessonplanModel.subjectList.clear();
        LessonplanModel.topicList.clear();
        LessonplanModel.lessonList.clear();
        teacherList.clear();
    }

    /**
     * Must run after init: setOnClickListener makes a view clickable, so setClickable(false) only
     * sticks if it comes later. Unfocusable fields cannot be typed into.
     */
    private void setDisable() {
        txtStartDate.setFocusable(false);
        txtEndDate.setFocusable(false);
        txtNoHolidays.setFocusable(false);
        txtNoPeriods.setFocusable(false);
        txtAmtTaught.setFocusable(false);
        txtAmtTaughtOralWork.setFocusable(false);
        txtAssignment.setFocusable(false);
        txtNotes.setFocusable(false);
        txtRemarks.setFocusable(false);
        txtStartDate.setClickable(false);
        txtEndDate.setClickable(false);
    }
}
