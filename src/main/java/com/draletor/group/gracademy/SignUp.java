/*
 * Runs a registration screen for three account kinds: institute, teacher/staff or student/parent.
 * A type picker dialog sets userType and shows or hides form rows. For teachers and students, a
 * school code is looked up on the server, and the reply fills the class spinner and a short code
 * suffix. The register button rebuilds the validation rules and checks the type, the fields,
 * connectivity and, for teachers and students, a school code and a class. It then posts the form
 * with Volley. The fields userType, classID and shortName carry state from the dialog and the
 * lookup into that registration request.
 */
package com.draletor.group.gracademy;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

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
import com.draletor.group.gracademy.adapters.ClassAdapter;
import com.draletor.group.gracademy.control.AppData;
import com.draletor.group.gracademy.model.LessonplanModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignUp extends AppCompatActivity {
    EditText txtFirstName, txtLastName, txtUserName, txtInstituteName, txtCountry, txtEmail, txtContact, txtPassword,
            txtSchoolCode, txtState, txtCity, txtShortCode;
    /**
     * Empty until an option in the type dialog is tapped, then "admin", "teacher" or "student". It
     * is compared case-insensitively when choosing validation rules and building the username, and
     * it is sent as the "role" parameter.
     */
    private String userType = "";
    TextInputLayout lblFirstName, lblLastName, lblUserName, lblInstituteName, lblCountry, lblEmail, lblContact, lblPassword, lblSchoolCode, lblState, lblCity, lblShortCode, lblBdmCode;
    private Spinner spinnerClassID;
    /**
     * Set only by the spinner listener, from LessonplanModel.classList. It stays empty until a
     * class is picked, and it is sent as "std_class" for every user type.
     */
    private String classID = "";
    LinearLayout schoolCodeLayout,lblClassID;
    Button btnSearch,registerBtn,newteacher,newstudent,newInstitute;
    /**
     * Holds the code last submitted through the search button. The focus listener compares against
     * it to skip a second lookup of a code that was already searched.
     */
    private String searchedCode = "";
    EditText txtBdmCode, txtUserType;
    /**
     * classIDList and classNameList are parallel lists, each starting with a placeholder at index
     * 0. The spinner itself is backed by LessonplanModel.classList instead.
     */
    private ArrayList<String> classIDList = new ArrayList<>();
    private ArrayList<String> classNameList = new ArrayList<>();
    AwesomeValidation awesomeValidation;
    ScrollView rootLayout;
    /**
     * Each class lookup replaces this with a new dialog. After that, registration shows and
     * dismisses the dialog the last lookup created.
     */
    ProgressDialog progressDialog;
    /**
     * Comes from the lookup reply and ends up, after a dot, on the end of teacher and student
     * usernames.
     */
    private String shortName;
    /**
     * Set in userRegistration and read by that request's getParams override when Volley builds the
     * body, so a later call overwrites it.
     */
    String userName = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        setTitle("Registration Form");

        init();
        awesomeValidation = new AwesomeValidation(ValidationStyle.BASIC);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        // Keeps the soft keyboard closed when the screen first opens.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);


        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //hiding keyboard on button click
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(txtPassword.getWindowToken(), 0);
                // All rules are cleared and added again on every click so that they do not pile up
                // across repeated attempts.
                awesomeValidation.clear();
                addValidationToViews();
                // The type check runs first, so a missing type shows only a toast; validate() is
                // not called and no field errors appear.
                if (userType.isEmpty()) {
                        Toast.makeText(getApplicationContext(), "Please select user type!", Toast.LENGTH_LONG).show();
                }else if (awesomeValidation.validate())
                    if (isInternetOn()) {
                        // Teachers and students need both a school code and a picked class, while
                        // an institute goes straight to the request. Example: a teacher with a
                        // school code filled in but no class picked gets the "Please select class"
                        // toast, and no request is sent.
                        if (userType.equalsIgnoreCase("teacher")||userType.equalsIgnoreCase("student")){
                            String schoolcode = txtSchoolCode.getText().toString();
                            if (schoolcode != null && !schoolcode.isEmpty()){
                                if (!classID.isEmpty()){
                                    userRegistration();
                                }else {
                                    Toast.makeText(getApplicationContext(), "Please select class", Toast.LENGTH_LONG).show();
                                }
                            }else {
                                lblSchoolCode.setError("Please fill this field");
                            }

                        }else {
                            userRegistration();

                        }
                }
            }
        });

        // When the school code field loses focus with text that differs from the last searched
        // code, this resets the class lists to the placeholder and fetches classes for the new
        // text. It does not update searchedCode, so leaving the field again with the same
        // unsearched text fetches again.
        txtSchoolCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!searchedCode.equalsIgnoreCase(txtSchoolCode.getText().toString())){

                        // Whichever branch runs, both lists end up empty before the placeholder is
                        // added: classNameList is cleared unconditionally, and classIDList is
                        // cleared whenever either list has entries.
                        if (classIDList.size() > 0 || classNameList.size() > 0) {
                            classIDList.clear();
                        }
                        classNameList.clear();
                        classIDList.add("");
                        classNameList.add("select class");
                        lblClassID.setVisibility(View.VISIBLE);
                        getClassIDNameSchoolCode();

                    }
                }
            }
        });
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the code so that a later focus loss with the same text skips a second
                // lookup. An empty code only sets the error and leaves the lists untouched.
                searchedCode = txtSchoolCode.getText().toString();
                if (searchedCode.isEmpty()){
                    lblSchoolCode.setError("plz enter school code");
                }else {
                    lblSchoolCode.setError("");
                    if (classIDList.size() > 0 || classNameList.size() > 0) {
                        classIDList.clear();
                    }
                    classNameList.clear();
                    classIDList.add("");
                    classNameList.add("select class");
                    lblClassID.setVisibility(View.VISIBLE);
                    getClassIDNameSchoolCode();

                }

            }
        });

        txtUserType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                userTypeDialog();
            }
        });
        // The class row stays hidden until a lookup starts. The type dialog opens as soon as the
        // screen is created, and tapping the type field opens it again.
        lblClassID.setVisibility(View.GONE);
        userTypeDialog();

    }

    /**
     * Shows a full-width picker whose three options each set userType, fill the type field, show
     * or hide the institute, BDM and school code rows, and close the dialog. The back key still
     * dismisses it despite setCancelable(false), which leaves userType as it was.
     */
    private void userTypeDialog() {
        //dialog view
        final Dialog dialog = new Dialog(SignUp.this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_usertype);
        dialog.setCancelable(false);

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        // Starts from the current window attributes so that only the width and height change.
        wlp.copyFrom(window.getAttributes());
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);

        LinearLayout admin_operation = dialog.findViewById(R.id.btnAdmin);
        LinearLayout teacher_operation = dialog.findViewById(R.id.btnTeacher);
        LinearLayout student_operation = dialog.findViewById(R.id.btnStudent);
        TextView admintext = dialog.findViewById(R.id.txtAdmin);
        TextView teachertext = dialog.findViewById(R.id.txtTeacher);
        TextView studenttext = dialog.findViewById(R.id.txtStudent);
        TextView titletext = dialog.findViewById(R.id.txtselect);

        titletext.setText("Select to ADD");
        admintext.setText("Institute\n");
        teachertext.setText("Teacher/Staff\n");
        studenttext.setText("Student/Parents\n");

        admin_operation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userType = "admin";
                txtUserType.setText("New Institute");
                // An institute needs no school code, class or short code, so those rows are hidden
                // and the BDM code row is shown.
                lblSchoolCode.setVisibility(View.GONE);
                lblClassID.setVisibility(View.GONE);
                lblInstituteName.setVisibility(View.VISIBLE);
                lblBdmCode.setVisibility(View.VISIBLE);
                lblShortCode.setVisibility(View.GONE);
                schoolCodeLayout.setVisibility(View.GONE);
                // Institute name is required only for admins; addValidationToViews adds its rule.
                dialog.dismiss();
            }
        });
        // Teachers and students share this setup. The class and short code rows are left as they
        // are until a school code lookup changes them.
        teacher_operation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                userType = "teacher";
                txtUserType.setText("New Teacher/Staff");
                lblSchoolCode.setVisibility(View.VISIBLE);
                lblInstituteName.setVisibility(View.GONE);
                lblBdmCode.setVisibility(View.GONE);
                schoolCodeLayout.setVisibility(View.VISIBLE);
                dialog.dismiss();

            }
        });

        student_operation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userType = "student";
                txtUserType.setText("New Student/Parents");
                lblSchoolCode.setVisibility(View.VISIBLE);
                lblInstituteName.setVisibility(View.GONE);
                lblBdmCode.setVisibility(View.GONE);
                schoolCodeLayout.setVisibility(View.VISIBLE);
                dialog.dismiss();
            }
        });

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Dismisses only when the key is released. It returns false, so the key event is
                // not consumed.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        dialog.dismiss();
                    }
                }

                return false;
            }
        });

        dialog.show();
    }


    /**
     * Binds the fields to their views by id. It must run before onCreate attaches the listeners,
     * because those listeners dereference these fields.
     */
    private void init() {
        lblFirstName = findViewById(R.id.lblFirstName);
        lblLastName = findViewById(R.id.lblLastName);
        lblUserName = findViewById(R.id.lblUserName);
        lblInstituteName = findViewById(R.id.lblInstituteName);
        lblCountry = findViewById(R.id.lblCountry);
        lblEmail = findViewById(R.id.lblEmail);
        lblContact = findViewById(R.id.lblContactNo);
        lblPassword = findViewById(R.id.lblPassword);
        lblSchoolCode = findViewById(R.id.lblInstituteCode);
        lblClassID = findViewById(R.id.lblClassID);
        lblShortCode = findViewById(R.id.lblShortCode);
        lblState = findViewById(R.id.lblState);
        lblCity = findViewById(R.id.lblCity);
        lblBdmCode = findViewById(R.id.lblBdmCode);

        txtFirstName = findViewById(R.id.txtFirstName);
        txtLastName = findViewById(R.id.txtLastName);
        txtUserName = findViewById(R.id.txtUserName);
        txtInstituteName = findViewById(R.id.txtInstituteName);
        txtCountry = findViewById(R.id.txtCountry);
        txtEmail = findViewById(R.id.txtEmail);
        txtContact = findViewById(R.id.txtContactNo);
        txtPassword = findViewById(R.id.txtPassword);
        txtSchoolCode = findViewById(R.id.txtInstituteCode);
        txtShortCode = findViewById(R.id.txtShortCode);
        txtState = findViewById(R.id.txtState);
        txtCity = findViewById(R.id.txtCity);
        txtBdmCode = findViewById(R.id.txtBdmCode);

        spinnerClassID = findViewById(R.id.spinnerClassID);
        schoolCodeLayout = findViewById(R.id.schoolcodelayout);
        btnSearch = findViewById(R.id.btnsearch);
        txtUserType = findViewById(R.id.txtUserType);
        rootLayout = findViewById(R.id.linearLayout);
        registerBtn = findViewById(R.id.registerBtn);
    }


    /**
     * Adds one rule per visible field. Each rule is checked later by validate() in the register
     * click handler.
     */
    private void addValidationToViews() {

        // Names allow letters and spaces, with at most one dot after at least one letter or space.
        // For example, "J. Smith" passes as "J", "." and " Smith", while "O'Neil" or "Ann2" fails.
        awesomeValidation.addValidation(this, R.id.txtFirstName, "^[A-Za-z\\s]{1,}[\\.]{0,1}[A-Za-z\\s]{0,}$", R.string.invalid_name);
        awesomeValidation.addValidation(this, R.id.txtLastName, "^[A-Za-z\\s]{1,}[\\.]{0,1}[A-Za-z\\s]{0,}$", R.string.invalid_name);
        awesomeValidation.addValidation(this, R.id.txtCountry, "^[A-Za-z\\s]{1,}[\\.]{0,1}[A-Za-z\\s]{0,}$", R.string.invalid_countryname);
        // Username, state and city need at least two characters, and the password needs at least
        // six.
        awesomeValidation.addValidation(this, R.id.txtUserName, ".{2,}", R.string.notblank);
        awesomeValidation.addValidation(this, R.id.txtEmail, Patterns.EMAIL_ADDRESS, R.string.invalid_email);
        awesomeValidation.addValidation(this, R.id.txtPassword, ".{6,}", R.string.invalid_password);
        // The phone rule allows an optional leading plus followed by 10 to 13 digits. So
        // "+1234567890" passes, while "12345" or "123-456-7890" fails.
        awesomeValidation.addValidation(this, R.id.txtContactNo, "^[+]?[0-9]{10,13}$", R.string.invalid_phone);
        awesomeValidation.addValidation(this, R.id.txtState, ".{2,}", R.string.notblank);
        awesomeValidation.addValidation(this, R.id.txtCity, ".{2,}", R.string.notblank);
        // The institute name rule is added only for institutes, because the type dialog hides that
        // row for teachers and students.
        if (userType.equalsIgnoreCase("admin"))
            awesomeValidation.addValidation(this, R.id.txtInstituteName, ".{2,}", R.string.notblank);
    }


    /**
     * Shows the progress dialog, reads each field trimmed into a final local, and posts the values
     * to the registration endpoint. The response listener and the error listener each dismiss the
     * dialog.
     */
    private void userRegistration() {
        progressDialog.setMessage("Uploading...");
        progressDialog.show();
        final String firstName = txtFirstName.getText().toString().trim();
        final String lastName = txtLastName.getText().toString().trim();
        if (userType.equalsIgnoreCase("admin")){
            userName = txtUserName.getText().toString().trim();
        }else {
            // Teachers and students get the short code appended. For example, username "user1"
            // with a short code field of ".abc" becomes "user1.abc". After a successful lookup,
            // that field holds a dot followed by shortName.
            userName = txtUserName.getText().toString().trim()+txtShortCode.getText().toString().trim();
        }

        final String instituteName = txtInstituteName.getText().toString().trim();
        final String country = txtCountry.getText().toString().trim();
        final String state = txtState.getText().toString().trim();
        final String city = txtCity.getText().toString().trim();
        final String email = txtEmail.getText().toString().trim();
        final String contact = txtContact.getText().toString().trim();
        final String schoolCode = txtSchoolCode.getText().toString().trim();
        final String password = txtPassword.getText().toString().trim();
        final String bdmCode = txtBdmCode.getText().toString().trim();

        String url = AppData.baseUrl + "registration/userapi";

        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                Log.e("repsonse", response);

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    // The reply's "error" field is compared as a string. "true" shows the message
                    // in a snackbar, and any other value counts as success.
                    if (jsonObject.getString("error").equalsIgnoreCase("true")) {
                        String msg = jsonObject.getString("message");
                        Snackbar.make(rootLayout, msg, Snackbar.LENGTH_LONG).show();
                    } else {
                        String msg = jsonObject.getString("message");
                        successMsg(msg);
                        // On success only the text fields below are emptied. txtBdmCode, classID,
                        // the spinner and userType keep their values.
                        txtFirstName.setText("");
                        txtLastName.setText("");
                        txtUserName.setText("");
                        txtInstituteName.setText("");
                        txtCountry.setText("");
                        txtEmail.setText("");
                        txtContact.setText("");
                        txtPassword.setText("");
                        txtSchoolCode.setText("");
                        txtShortCode.setText("");
                        txtState.setText("");
                        txtCity.setText("");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Log.e("error", "" + error);
                // Shows the raw VolleyError text to the user.
                Toast.makeText(getApplicationContext(), "" + error, Toast.LENGTH_LONG).show();
            }
        };

        StringRequest request = new StringRequest(Request.Method.POST, url, responseListener, errorListener) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> parms = new HashMap<>();
                parms.put("first_name", firstName);
                parms.put("last_name", lastName);
                parms.put("username", userName);
                parms.put("school_name", instituteName);
                parms.put("country", country);
                parms.put("state", state);
                parms.put("city", city);
                parms.put("role", userType);
                parms.put("email", email);
                parms.put("school_code", schoolCode);
                parms.put("contact_no", contact);
                parms.put("std_class", classID);
                parms.put("user_password", password);
                parms.put("bdmcode", bdmCode);
                return parms;
            }
        };

        // A new request queue is created on every call instead of being reused.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);

    }

    /**
     * Shows a non-cancelable message dialog whose OK button only closes it.
     */
    private void successMsg(String msg) {
        AlertDialog.Builder ab = new AlertDialog.Builder(SignUp.this);
        ab.setTitle("Sample Academy");
        ab.setCancelable(false);
        ab.setMessage(msg);
        ab.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog dialog = ab.create();

        dialog.show();
    }

    /**
     * Posts the trimmed school code. If the reply's "error" is "false", it appends each returned
     * class to classIDList, classNameList and LessonplanModel.classList, shows the short code and
     * binds the spinner. Any other value marks the institute as not found and hides the class and
     * short code rows. Callers put the placeholder into the lists before calling.
     */
    private void getClassIDNameSchoolCode() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Plz wait, loading data from server...");
        progressDialog.show();
        final String instituteCode = txtSchoolCode.getText().toString().trim();
        String url = AppData.baseUrl + "get_class_institute_code/userapi/";
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                Log.e("response", response);
                if (response != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getString("error").equalsIgnoreCase("false")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // The shared list is cleared before filling, so classes from an
                            // earlier code do not remain.
                            LessonplanModel.classList.clear();
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);

                                    classIDList.add(object.getString("class_id"));
                                    classNameList.add(object.getString("name"));
                                    // This is overwritten on each element, so the last element's
                                    // short name wins. With an empty array, shortName keeps
                                    // whatever it held before.
                                    shortName = object.getString("instituteShortName");
                                    lblSchoolCode.setError("");
                                    // The spinner is backed by the shared
                                    // LessonplanModel.classList, cleared above. It does not hold
                                    // the placeholder that classIDList holds.
                                    LessonplanModel.classList.add(new LessonplanModel(object.getString("class_id"),"",object.getString("name"),""));

                                }
                            }

                            lblShortCode.setVisibility(View.VISIBLE);
                            // Example: an instituteShortName of "abc" gives the short code ".abc",
                            // which userRegistration then appends to the username.
                            txtShortCode.setText( "."+shortName);
                            ClassAdapter adapter = new ClassAdapter(getApplicationContext(), LessonplanModel.classList);
                            spinnerClassID.setAdapter(adapter);
                            spinnerClassID.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                    // position indexes LessonplanModel.classList directly;
                                    // classIDList is only checked for being non-empty.
                                    if (classIDList.size() > 0) {
                                        classID = LessonplanModel.classList.get(position).classID;
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });

                        }else {
                            // Reached for any "error" value other than "false". It also clears the
                            // short code and hides both dependent rows.
                            lblSchoolCode.setError("institute not found");
                            txtShortCode.setText("");
                            lblShortCode.setVisibility(View.GONE);
                            lblClassID.setVisibility(View.GONE);

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    lblSchoolCode.setError("institute not found");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Log.e("registerActivity", error.toString());
                Snackbar.make(rootLayout, error.toString(), Snackbar.LENGTH_LONG).show();
            }
        }) {

            // Uses a 10 s timeout, 2 retries and a multiplier of 1.0. Volley grows the timeout by
            // its own size on each retry, so the attempts wait 10 s, 20 s and 40 s.
            private final RetryPolicy retryPolicy = new DefaultRetryPolicy(10000, 2, 1.0f);

            @Override
            public RetryPolicy getRetryPolicy() {
                return retryPolicy;
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> parms = new HashMap<>();
                parms.put("institute_code", instituteCode);
                return parms;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(request);
    }

    /**
     * Returns true only when there is an active network and it is connected. On false it also
     * shows an indefinite snackbar, so callers need no message of their own.
     */
    private boolean isInternetOn() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo network_info = cm.getActiveNetworkInfo();
        if (network_info != null && network_info.isConnected()) {
            return true;
        } else {
            Snackbar.make(rootLayout, "No internet connection!", Snackbar.LENGTH_INDEFINITE).show();
            return false;
        }
    }
}
