/*
 * Runs a two-step form that registers a teacher or staff member with the school server. onCreate
 * fills the user-type and staff-role spinners from local data and fetches branches and departments
 * over Volley. Picking a department fetches its designations, and each spinner listener copies the
 * chosen value into a field. Next validates the first step, captures its fields and shows the
 * second step. Save reads the rest and posts everything as form fields through Volley, or as a
 * multipart upload through Retrofit when a picture was picked; a success reply shows a dialog
 * leading to the teacher list.
 */
package com.draletor.group.gracademy.forms;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.basgeekball.awesomevalidation.AwesomeValidation;
import com.basgeekball.awesomevalidation.ValidationStyle;
import com.draletor.group.gracademy.MainActivity;
import com.draletor.group.gracademy.R;
import com.draletor.group.gracademy.adapters.BranchAdapter;
import com.draletor.group.gracademy.adapters.TeacherModelAdapter;
import com.draletor.group.gracademy.control.AppData;
import com.draletor.group.gracademy.control.FilePath;
import com.draletor.group.gracademy.databasehelper.DataStoring;
import com.draletor.group.gracademy.model.AddTeacherModel;
import com.draletor.group.gracademy.model.RetrofitResponse;
import com.draletor.group.gracademy.model.Section_BranchModel;
import com.draletor.group.gracademy.utilclass.RetrofitAPI;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Form state lives in fields shared by the spinner listeners, the Next step and both upload
 * methods. Any field still null when a request is built reaches the server as the text "null",
 * because every parameter is made by prefixing "" to the value.
 */
public class AddTeacher extends AppCompatActivity implements View.OnClickListener {
    EditText txtRegistrationNo,txtName,txtUserName,txtShortCode,txtDOJ,txtPassword,txtCountry,txtEmail,txtMobile,txtQualification;
    Button btnChangeImage,btnSave,btnNext,btnBack,btnStepOne,btnStepTwo,btnHome;
    RadioButton btnMale,btnFeMale;
    /**
     * branchID is set by the branch spinner listener once the branch list has arrived;
     * qualification is read from its field when Save is pressed.
     */
    String branchID,qualification;
    AwesomeValidation awesomeValidation;
    TextView txttitle;
    ProgressDialog progressDialog;
    Spinner branchSpnr,userTypeSpnr,departmentSpnr,designationSpnr,staffSpnr;
    BranchAdapter branchAdapter;
    RadioGroup radioGroup;
    ImageButton backbtn;
    LinearLayout firstLayout, secondLayout,rootLayout,lblstaff;
    ImageView profileImg;
    /**
     * name, username and password are captured when Next passes validation, while email, mobile
     * and country are read at Save. filePath is the resolved path of the picked picture, and
     * whether it is null decides which upload method Save calls.
     */
    private String name,username,email,password,mobile,country,filePath;

    /**
     * Each list gets a placeholder row at index 0 in onCreate, or in getData for designations, so
     * real entries start at position 1 and every spinner listener ignores position 0.
     */
    ArrayList<Section_BranchModel> branchList=new ArrayList<>();
    ArrayList<AddTeacherModel> usertypeList=new ArrayList<>();
    ArrayList<AddTeacherModel> departmentList=new ArrayList<>();
    ArrayList<AddTeacherModel> designationList=new ArrayList<>();
    ArrayList<AddTeacherModel> stafftypeList=new ArrayList<>();
    /**
     * Starts as "male" and is set again from the radio buttons each time Next succeeds.
     */
    String gender="male";
    private String reg_no;
    DataStoring dataStoring;
    /**
     * Request code for the picture chooser; onActivityResult acts only on results carrying it.
     */
    private int PICK_REQUEST=101;
    /**
     * Stays empty until a real staff role is picked, and is sent with every request whatever the
     * user type.
     */
    private String staffRole="";


    private Uri filePathUri;
    /**
     * Position 7 of the user-type spinner (placeholder at 0) maps to "staff", the value the
     * user-type listener compares against.
     */
    String[] userRoleNames={"Vice President", "Dean", "Director", "Principal", "Vice Principal", "Teacher", "Staff"};
    String[] userRoleValues={"vicepresident", "dean", "director", "Principal", "viceprincipal", "teacher", "staff"};
    /**
     * Null until a non-placeholder user type is chosen; Next refuses to move on while it is null.
     */
    String userType;
    /**
     * Set by the department listener and read by getData when it builds the designation request
     * parameters.
     */
    private String departmentID;
    private String designation;
    /**
     * Written both by the date picker and by the Next step, in year-month-day form.
     */
    String dateofJoining;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_teacher);
        // Must run after setContentView, since it looks up every view, and before any line below
        // touches a view.
        init();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The validator has to exist before addvalidation registers its rules on it.
        awesomeValidation=new AwesomeValidation(ValidationStyle.BASIC);
        addvalidation();
        dataStoring=new DataStoring(AddTeacher.this);
        String[] schoolItems=dataStoring.getSchoolLogo();
        // Element 4 of the stored school items becomes a dot-prefixed suffix; Next appends this
        // text to the typed user name.
        txtShortCode.setText("."+schoolItems[4]);
        // Only the first step is visible at the start; Next and Back switch between the two
        // layouts.
        secondLayout.setVisibility(View.GONE);

        // The placeholder goes in before the request, so fetched branches are appended after it.
        branchList.add(new Section_BranchModel("", "", "Select Branch", "", "", "", "", ""));
        // The reply arrives later on the main thread, and only then is the branch spinner built.
        getData("branch","getbranchlist");

        usertypeList.add(new AddTeacherModel("Select UserType",""));
        // userRoleNames and userRoleValues are read pairwise by index, so both arrays must keep
        // the same length and order; the first holds the label shown and the second the value
        // sent as userType.
        for(int i=0;i<userRoleNames.length;i++){
            usertypeList.add(new AddTeacherModel(userRoleNames[i],userRoleValues[i]));
        }
        // Built right away, because the user types come from the local arrays and need no request.
        usertypeSpinner();

        stafftypeList.add(new AddTeacherModel("Select Staff Role"));
        stafftypeList.add(new AddTeacherModel("Maid"));
        stafftypeList.add(new AddTeacherModel("Security Gaurd"));
        stafftypeList.add(new AddTeacherModel("Gardener"));
        // Built here and again when "staff" is picked; each build returns the spinner to its
        // placeholder row.
        staffSpinner();

        departmentList.add(new AddTeacherModel("", "Select DepartMent", "department"));
        // Runs alongside the branch request; the two replies fill separate lists, so their order
        // of arrival does not matter.
        getData("department","teacher_add");
    }

    /**
     * Binds every view and registers this activity as the click listener for seven of them; the
     * spinners get their listeners later, from the spinner setup methods.
     */
    public void init(){
        txtRegistrationNo=findViewById(R.id.txtRegistrationNo) ;
        txtName=findViewById(R.id.txtName) ;
        txtUserName=findViewById(R.id.txtUserName) ;
        txtShortCode=findViewById(R.id.txtShortCode) ;
        userTypeSpnr=findViewById(R.id.userTypeSpnr) ;
        txtDOJ=findViewById(R.id.txtDOJ) ;
        branchSpnr=findViewById(R.id.branchSpnr) ;
        btnMale=findViewById(R.id.btnMale) ;
        btnFeMale=findViewById(R.id.btnFeMale) ;
        radioGroup=findViewById(R.id.radioGroup) ;
        txtPassword=findViewById(R.id.txtPassword) ;
        departmentSpnr=findViewById(R.id.departmentSpnr) ;
        designationSpnr=findViewById(R.id.designationSpnr) ;
        txtCountry=findViewById(R.id.txtCountry) ;
        txtEmail=findViewById(R.id.txtEmail) ;
        profileImg=findViewById(R.id.profileImg) ;
        btnChangeImage=findViewById(R.id.btnChangeImage) ;
        txtMobile=findViewById(R.id.txtMobile) ;
        btnSave=findViewById(R.id.btnSave) ;
        backbtn=findViewById(R.id.backbtn) ;
        txttitle=findViewById(R.id.txttitle) ;
        btnHome=findViewById(R.id.btnHome) ;
        firstLayout=findViewById(R.id.firstLayout) ;
        secondLayout=findViewById(R.id.secondLayout) ;
        btnHome=findViewById(R.id.btnHome) ;
        btnNext=findViewById(R.id.btnNext) ;
        btnBack=findViewById(R.id.btnBack) ;
        btnStepOne=findViewById(R.id.btnStepOne) ;
        btnStepTwo=findViewById(R.id.btnStepTwo) ;
        rootLayout=findViewById(R.id.rootLayout) ;
        txtQualification=findViewById(R.id.txtQualification) ;
        staffSpnr=findViewById(R.id.staffSpnr) ;
        lblstaff=findViewById(R.id.lblstaff) ;
        btnHome.setOnClickListener(this);
        backbtn.setOnClickListener(this);
        btnChangeImage.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        txtDOJ.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // All registered clicks come through here and are told apart by view id.
        switch (view.getId()){
            case R.id.btnChangeImage:
                Intent intent=new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Any image type may be picked; the chosen item comes back in onActivityResult
                // under PICK_REQUEST.
                startActivityForResult(Intent.createChooser(intent,"Select Picture"),PICK_REQUEST);
             break;
            case R.id.backbtn:
                finish();
             break;
            case R.id.btnSave:
                InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard so it does not cover the progress dialog shown by the upload.
                imm.hideSoftInputFromWindow(txtMobile.getWindowToken(),0);
                // The second-step fields are read only here, so edits made after Next on the first
                // step are not picked up until Next is pressed again.
                qualification = txtQualification.getText().toString();
                country = txtCountry.getText().toString();
                email = txtEmail.getText().toString();
                mobile = txtMobile.getText().toString();
                // With no picture resolved, the plain form post is used; otherwise the multipart
                // upload sends the picture with the same fields.
                if(filePath==null) {
                    addTeacher();
                }
                else
                {
                    addTeacher(filePath, "userimage");
                }
                break;
            case R.id.btnNext:
                // Checks the four rules from addvalidation; when one fails, the library marks the
                // field and the form stays on step one.
                if(awesomeValidation.validate()) {
                    if (userType==null){
                        Snackbar.make(rootLayout, "Please select Usertype", Snackbar.LENGTH_LONG).show();
                    }
                    else {
                        name = txtName.getText().toString();
                        // With "jdoe" typed and ".xyz" in the suffix field, the user name sent is
                        // "jdoe.xyz".
                        username = txtUserName.getText().toString()+txtShortCode.getText().toString();
                        reg_no = txtRegistrationNo.getText().toString();
                        // The picker shows day-month-year; the value sent is year-month-day.
                        String[] doj = txtDOJ.getText().toString().split("-");
                        dateofJoining = doj[2] + "-" + doj[1] + "-" + doj[0];
                        // Any state other than the female button being checked counts as male.
                        gender = btnFeMale.isChecked() ? "female" : "male";
                        password = txtPassword.getText().toString();
                        // Hides step one, shows step two and tints the step-two indicator as the
                        // active one.
                        firstLayout.setVisibility(View.GONE);
                        secondLayout.setVisibility(View.VISIBLE);
                        btnStepTwo.setBackgroundTintList(getResources().getColorStateList(R.color.colorPrimary));
                        btnStepOne.setBackgroundTintList(getResources().getColorStateList(R.color.fillcolor));
                    }
                }
                break;

            case R.id.btnBack:
                // Goes back to step one; values already captured stay in the fields until Next
                // overwrites them.
                firstLayout.setVisibility(View.VISIBLE);
                secondLayout.setVisibility(View.GONE);
                btnStepTwo.setBackgroundTintList(getResources().getColorStateList(R.color.fillcolor));
                btnStepOne.setBackgroundTintList(getResources().getColorStateList(R.color.colorPrimary));
                break;
            case R.id.btnHome:
                // Opens the main screen with an empty url extra without finishing this activity,
                // so it remains on the back stack.
                Intent homeIntent=new Intent(getApplicationContext(), MainActivity.class);
                homeIntent.putExtra("url","");
                startActivity(homeIntent);
                break;
            case  R.id.txtDOJ:
                // The date field opens a picker on click, and the picker writes the chosen date
                // into the field.
                datePicker(txtDOJ);
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the picked image's URI is saved; filePath is resolved from it again on restore.
        outState.putParcelable("file_uri",filePathUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so filePath is rebuilt before any Save press can read it.
        filePathUri=savedInstanceState.getParcelable("file_uri");
        filePath= FilePath.getPath(this,filePathUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any error while resolving the picked item is printed, and the previous picture and path
        // stay in place.
        try {
            // A cancelled chooser returns a result other than RESULT_OK, so the earlier choice is
            // kept.
            if (requestCode == PICK_REQUEST && resultCode == RESULT_OK) {
                if (data != null) {
                    data.getData();
                    filePathUri = data.getData();
                    // The content URI is turned into a file system path, because the multipart
                    // upload opens the picture as a File.
                    filePath= FilePath.getPath(this,filePathUri);
                    // Shows the picked picture straight from its URI as a preview.
                    profileImg.setImageURI(filePathUri);
                }

            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Fills the user-type spinner from usertypeList and stores the value of the picked row in
     * userType.
     */
    private void usertypeSpinner(){
        TeacherModelAdapter teacherModelAdapter=new TeacherModelAdapter(AddTeacher.this,usertypeList,"usertype");
        userTypeSpnr.setAdapter(teacherModelAdapter);
        userTypeSpnr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Spinners report their initial position 0 when an adapter is set, and this check
                // keeps that placeholder row from being stored.
                if (position>0) {
                    userType = usertypeList.get(position).usertypevalue;
                    // The staff role row is shown only for the "staff" value from userRoleValues;
                    // for other types it is hidden, but any staffRole chosen earlier stays in the
                    // field and is still sent.
                    if(userType.equals("staff"))
                    {
                        lblstaff.setVisibility(View.VISIBLE);
                        staffSpinner();
                    }
                    else {
                        lblstaff.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Fills the staff-role spinner and stores the picked role in staffRole; the row holding it is
     * visible only for the staff type.
     */
    private void staffSpinner(){
        TeacherModelAdapter teacherModelAdapter=new TeacherModelAdapter(AddTeacher.this,stafftypeList,"staff");
        staffSpnr.setAdapter(teacherModelAdapter);
        staffSpnr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (position>0) {
                    // For position 2 this stores the role of the second real entry, the one after
                    // "Maid".
                    staffRole = stafftypeList.get(position).staffRole;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Called from getData once branches have arrived, so the adapter sees the placeholder plus
     * every fetched branch.
     */
    private void branchSpinner(){
        branchAdapter=new BranchAdapter(AddTeacher.this,branchList,"branch");
        branchSpnr.setAdapter(branchAdapter);
        branchSpnr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (position>0) {
                    // The placeholder's empty branch ID is never stored, because position 0 is
                    // skipped.
                    branchID = branchList.get(position).branchID;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Called once the department list has arrived; choosing a department starts the designation
     * fetch for it.
     */
    private void departmentspinner(){
        TeacherModelAdapter teacherModelAdapter=new TeacherModelAdapter(AddTeacher.this,departmentList,"department");
        departmentSpnr.setAdapter(teacherModelAdapter);
        departmentSpnr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (position>0) {
                    // departmentID must be set before getData runs, because the designation
                    // request reads it when its parameters are built.
                    departmentID = departmentList.get(position).departmentID;
                    getData("designation","teacher_add");
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Rebuilt after each designation reply, so the spinner always shows the list for the latest
     * department.
     */
    private void designationspinner(){
        TeacherModelAdapter teacherModelAdapter=new TeacherModelAdapter(AddTeacher.this,designationList,"designation");
        designationSpnr.setAdapter(teacherModelAdapter);
        designationSpnr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (position>0) {
                    // The designation name, not its ID, is what both upload methods send.
                    designation= designationList.get(position).designationName;
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    /**
     * Opens a date picker set to today and writes the chosen date into the given field.
     */
    private void datePicker(final EditText editText) {
        Calendar calendar = Calendar.getInstance();
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        final int date = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(AddTeacher.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int y, int m, int d) {

                String day = "" + d;
                if (day.length() == 1) {
                    // Pads single-digit days, so day 7 becomes "07".
                    day = "0" + day;
                }
                // The picker's month is zero-based, so m = 0 gives "1", padded below to "01".
                String mon = m+1+ "";
                if (mon.length() == 1) {
                    mon = "0" + mon;
                }

                editText.setText(day+"-"+mon+"-"+y);
                // The field keeps the date as year-month-day while the field on screen shows
                // day-month-year; for 5 March 2024 the picker gives m = 2, so the screen reads
                // "05-03-2024" and the stored value is "2024-03-05". The Next step turns the
                // screen text into the same year-month-day value.
                dateofJoining = y + "-" + mon + "-" + day;
                // Clears any "not blank" error the validator left on the field, now that it holds
                // a date.
                editText.setError(null);
            }
        }, year, month, date);
        datePickerDialog.show();

    }

    /**
     * Posts to a URL built from methodName, and the type argument decides both which extra
     * parameters are sent and which list the reply fills.
     */
    private void getData(final String type, String methodName )
    {
        // For methodName "getbranchlist", the request goes to AppData.baseUrl followed by
        // "getbranchlist/userapi".
        String url=AppData.baseUrl+methodName+"/userapi";
        StringRequest stringRequest=new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("resposne", response);
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    //branchList
                    if(type.equals("branch")) {
                        // Each getString below throws if a key is missing; the catch then keeps
                        // the rows already added, and the branch spinner is not built.
                        JSONArray jsonArray = jsonObject.getJSONArray("branch_list");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            String branchID = object.getString("branchID");
                            String clientID = object.getString("clientID");
                            String branchName = object.getString("branchname");
                            String branchcode = object.getString("branchcode");
                            String branchphone = object.getString("branchphone");
                            String branchemail = object.getString("branchemail");
                            String alternateno = object.getString("alternateno");
                            String branchaddress = object.getString("branchaddress");
                            branchList.add(new Section_BranchModel(branchID, clientID, branchName, branchcode,
                                    branchphone, branchemail, alternateno, branchaddress));
                        }
                        branchSpinner();
                        if(branchList.size()==0){
                            branchSpnr.setVisibility(View.GONE);
                        }
                    }

                    if(type.equals("department")) {
                        // The department reply is read from its "department" array, and each row
                        // becomes a model holding ID and name.
                        JSONArray jsonArray = jsonObject.getJSONArray("department");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            String departmentID= object.getString("departmentID");
                            String department_name= object.getString("department_name");
                            departmentList.add(new AddTeacherModel(departmentID, department_name, "department"));
                        }
                        departmentspinner();
                    }
                    //designation Spinner
                    if(type.equals("designation")) {
                        // Designations are fetched again for each department, so the list is
                        // cleared and re-seeded with its placeholder every time; branch and
                        // department lists are fetched once and not cleared.
                        designationList.clear();
                        designationList.add(new AddTeacherModel("", "", "Select Designation", "designation"));
                        JSONArray jsonArray = jsonObject.getJSONArray("designation");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            String designationsID = object.getString("designationsID");
                            String departmentID = object.getString("departmentID");
                            String designations = object.getString("designations");
                            designationList.add(new AddTeacherModel(departmentID, designationsID, designations, "designation"));
                        }
                        designationspinner();
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }){
            // Starts with a ten-second timeout and allows two retries; with Volley's default
            // multiplier of 1, the timeout grows from 10 to 20 to 40 seconds, for at most three
            // attempts.
            private final RetryPolicy retryPolicy = new DefaultRetryPolicy(10 * 1000,
                    2,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT );

            @Override
            public RetryPolicy getRetryPolicy() {
                return retryPolicy;
            }
            @Nullable
            @Override
            protected Map<String, String> getParams() {
                // Every request carries the signed-in user's ID, type and client ID taken from
                // AppData.
                Map<String, String> hashMap=new HashMap<>();
                    hashMap.put("userID",AppData.userID);
                    hashMap.put("userType",AppData.userType);
                    hashMap.put("clientID", AppData.clientID);
                if(type.equals("department"))
                {
                    hashMap.put("request_type","department");
                }
                if(type.equals("designation"))
                {
                    // The department ID is read when Volley builds the body, so it is the value
                    // set just before this request was queued.
                    hashMap.put("departmentID",departmentID);
                    hashMap.put("request_type","designation");
                }

                return hashMap;
            }
        };
        // A new request queue is created for each call.
        RequestQueue requestQueue= Volley.newRequestQueue(AddTeacher.this);
        requestQueue.add(stringRequest);
    }


    private void addvalidation()
    {
        // Allows letters and spaces with at most one dot between them: "J. Smith" passes, while
        // "J..Smith" or any name with digits fails.
        awesomeValidation.addValidation(this,R.id.txtName,"^[A-Za-z\\s]{1,}[\\.]{0,1}[A-Za-z\\s]{0,}$",R.string.invalid_name);
        // Requires at least two characters of any kind; the date field gets the same rule, so an
        // empty date blocks Next.
        awesomeValidation.addValidation(this,R.id.txtUserName,".{2,}",R.string.notblank);
        awesomeValidation.addValidation(this,R.id.txtDOJ,".{2,}",R.string.notblank);
        // A password needs at least six characters.
        awesomeValidation.addValidation(this,R.id.txtPassword,".{6,}",R.string.invalid_password);
    }



    /**
     * Sends every captured field as a form post to teacher_add/userapi; the progress dialog cannot
     * be cancelled, so it blocks the form until a reply or an error dismisses it.
     */
    private void addTeacher()
    {
        String url= AppData.baseUrl+"teacher_add/userapi";
        progressDialog = new ProgressDialog(AddTeacher.this);
        progressDialog.setMessage("Uploading files..");
        progressDialog.setCancelable(false);
        progressDialog.show();
        StringRequest stringRequest=new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("resposne", response);
                progressDialog.dismiss();
                try {

                        JSONObject jsonObject = new JSONObject(response);
                        // The success dialog appears only when "error" reads as "false"; any other
                        // value, or a reply that fails to parse, just closes the progress dialog.
                        String error = jsonObject.getString("error");
                        if (error.equals("false")) {
                            successMsg();
                        }


                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure, even after the retries, only closes the progress dialog.
                progressDialog.dismiss();

            }
        }){
            private final RetryPolicy retryPolicy = new DefaultRetryPolicy(10 * 1000,
                    2,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT );

            @Override
            public RetryPolicy getRetryPolicy() {
                return retryPolicy;
            }
            @Nullable
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> hashMap=new HashMap<>();
                // Keys here must match the names the server expects; the multipart path sends the
                // same values in the same order as parts.
                hashMap.put("clientID",""+ AppData.clientID);
                hashMap.put("branchID",""+branchID);
                hashMap.put("username",""+username);
                hashMap.put("name",""+name);
                hashMap.put("email",""+email);
                hashMap.put("password",""+password);
                hashMap.put("mobile",""+mobile);
                hashMap.put("country",""+country);
                hashMap.put("departmentID",""+departmentID);
                hashMap.put("designation",""+designation);
                hashMap.put("regno",""+reg_no);
                hashMap.put("gender",""+gender);
                hashMap.put("userType",""+userType);
                hashMap.put("qualification",""+qualification);
                hashMap.put("doj",""+dateofJoining);
                hashMap.put("staffRole",""+staffRole);


                return hashMap;
            }
        };
        RequestQueue requestQueue= Volley.newRequestQueue(AddTeacher.this);
        requestQueue.add(stringRequest);
    }

    /**
     * Shows the success dialog; OK opens the main screen on the teacher list and finishes this
     * activity, so Back does not return to the filled form.
     */
    private void successMsg()
    {
        AlertDialog.Builder builder=new AlertDialog.Builder(AddTeacher.this);
        builder.setMessage("Student registered successfully.");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent=new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("url","/viewteacher/teacher");
                startActivity(intent);
                finish();
            }
        });
        AlertDialog alertDialog=builder.create();
        alertDialog.show();
    }

    /**
     * Uploads the picture as a "userimage" part along with each text field as its own part,
     * through a Retrofit call to saveTeacher.
     */
    private void addTeacher(String filepath, String filename) {
        try {

            progressDialog = new ProgressDialog(AddTeacher.this);
            progressDialog.setMessage("Uploading files..");
            progressDialog.setCancelable(false);
            progressDialog.show();

            File file = new File(filepath);
            // The file is read from the path resolved in onActivityResult and sent with a generic
            // image media type.
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
            // The part is named "userimage" and carries the file's own name, which the server
            // receives as the upload file name.
            MultipartBody.Part imagePart = MultipartBody.Part.createFormData("userimage", file.getName(), requestBody);
            // Each field becomes a text/plain part; as in the form post, a null value goes out as
            // "null".
            RequestBody req_clientID = RequestBody.create(MediaType.parse("text/plain"), "" +AppData.clientID);
            RequestBody req_branchId = RequestBody.create(MediaType.parse("text/plain"), "" +branchID);
            RequestBody req_username = RequestBody.create(MediaType.parse("text/plain"), "" +username);
            RequestBody req_name = RequestBody.create(MediaType.parse("text/plain"), "" +name);
            RequestBody req_email = RequestBody.create(MediaType.parse("text/plain"), "" +email);
            RequestBody req_password = RequestBody.create(MediaType.parse("text/plain"), "" +password);
            RequestBody req_mobile = RequestBody.create(MediaType.parse("text/plain"), "" +mobile);
            RequestBody req_country = RequestBody.create(MediaType.parse("text/plain"), "" +country);
            RequestBody req_departmentID = RequestBody.create(MediaType.parse("text/plain"), "" +departmentID);
            RequestBody req_designations = RequestBody.create(MediaType.parse("text/plain"), "" +designation);
            RequestBody req_regno = RequestBody.create(MediaType.parse("text/plain"), "" +reg_no);
            RequestBody req_gender = RequestBody.create(MediaType.parse("text/plain"), "" +gender);
            RequestBody req_userType = RequestBody.create(MediaType.parse("text/plain"), "" +userType);
            RequestBody req_qualification = RequestBody.create(MediaType.parse("text/plain"), "" +qualification);
            RequestBody req_doj = RequestBody.create(MediaType.parse("text/plain"), "" +dateofJoining);
            RequestBody req_staffRole = RequestBody.create(MediaType.parse("text/plain"), "" +staffRole);

            // A new Retrofit instance is built for each call from AppData.baseUrl, with Gson
            // parsing the reply into RetrofitResponse.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(AppData.baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            RetrofitAPI retrofitService = retrofit.create(RetrofitAPI.class);
            // The parts are positional, so this argument order must match the parameter order of
            // saveTeacher.
            retrofit2.Call<RetrofitResponse> call = retrofitService.saveTeacher(req_clientID,req_branchId,req_username,req_name,req_email,
                    req_password,req_mobile,req_country,req_departmentID,req_designations,req_regno,req_gender,req_userType,
                    req_qualification,req_doj,req_staffRole,imagePart);
            call.enqueue(new retrofit2.Callback<RetrofitResponse>() {
                @Override
                public void onResponse(retrofit2.Call<RetrofitResponse> call, retrofit2.Response<RetrofitResponse> response) {
                    progressDialog.dismiss();
                    // The body is null for an unsuccessful HTTP status or an unreadable reply; in
                    // that case only the progress dialog closes.
                    RetrofitResponse retrofitResponse = response.body();
                    if (retrofitResponse != null) {
                        if (!retrofitResponse.error) {
                            successMsg();
                        }
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<RetrofitResponse> call, Throwable t) {
                    // A transport failure closes the progress dialog and is logged, with no
                    // message shown to the user.
                    progressDialog.dismiss();
                    Log.e("error", "retrofit failed" + t.toString());
                }
            });

        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }


}
