/*
 * Shows a list of sibling accounts and logs the user into whichever sibling they tap, switching
 * the whole app session to that account. A row's login button copies that sibling's stored
 * username and password into the shared fields. search_type() posts them to learn how many admin,
 * teacher and student accounts they match. userTypeDialog() then logs in directly when exactly one
 * role applies, or shows a role picker. userLogin() wipes the stored session, saves the new
 * account into AppData and DataStoring, asks postReq() for session and cookie IDs, and opens the
 * home screen named by the returned layout. A separate forgot-password flow pairs a role picker
 * with a POST request.
 */
package com.draletor.group.gracademy.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.bumptech.glide.Glide;
import com.draletor.group.gracademy.Admin_HomeActivity;
import com.draletor.group.gracademy.R;
import com.draletor.group.gracademy.Student_HomeActivity;
import com.draletor.group.gracademy.Teacher_HomeActivity;
import com.draletor.group.gracademy.control.AppData;
import com.draletor.group.gracademy.control.MyApplication;
import com.draletor.group.gracademy.databasehelper.DataStoring;
import com.draletor.group.gracademy.model.LoginResponse;
import com.draletor.group.gracademy.model.SiblingModel;
import com.draletor.group.gracademy.utilclass.RetrofitAPI;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class ShiblingAdapter extends RecyclerView.Adapter<ShiblingAdapter.MyViewHolder> {

    /**
     * The list is kept by reference, so changes the caller makes to it appear once the adapter is
     * notified.
     */
    Context context;
    ArrayList<SiblingModel> siblingList;
    LayoutInflater inflater;
    private ProgressDialog progressDialog;
    /**
     * Written by a row's login click and read later by search_type's request parameters and its
     * response handler, so they always belong to the most recently tapped sibling.
     */
    public String username;
    public String password;
    /**
     * Role most recently chosen for login, either picked automatically in userTypeDialog or chosen
     * by a button in the role picker.
     */
    private String userType="";
    private String login_url;

    /**
     * Converts the server's birthday into a display form, for example "2010-03-05" becomes "05 Mar
     * 2010", with month names from the default locale.
     */
    DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
    DateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy");

    private AwesomeValidation awesomeValidation;
    private LinearLayout btnDocument;
    private FrameLayout rootLayout;
    private Button loginBtn;
    private ImageView passwordToggleBtn;
    private boolean isPasswordShow;
    private TextView txtTerms,txtPrivacyPolicy,btnNewUser;
    private EditText txtUserName,txtPassword;
    DataStoring dataStoring;
    private ImageView profile_image;
    TextView txtSchoolName;
    /**
     * Holds the most recently built role picker; the click handlers in both pickers dismiss
     * through this field rather than a local variable.
     */
    Dialog dialog;

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shibling,parent,false);
        return new ShiblingAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShiblingAdapter.MyViewHolder holder, final int position) {
        // Each row shows the sibling's name, class and profile image, which Glide loads
        // asynchronously into the row's image view.
        holder.txtName.setText(siblingList.get(position).name);
        holder.txtclass.setText(siblingList.get(position).classname);

        Glide.with(context)
                .load(siblingList.get(position).image).into(holder.imgprofile);
        if(siblingList.size()==0){
            Toast.makeText(context,"dbhh",Toast.LENGTH_LONG).show();
        }

        // The click handler captures the bound position, so it reads the sibling at that index
        // when tapped; with no connection, isInternetOn shows a snackbar and nothing is sent.
        holder.btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isInternetOn()) {
                    username = siblingList.get(position).username;
                    password = siblingList.get(position).password;
                    search_type();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count comes straight from the shared list, so an empty list shows no rows.
        return siblingList.size();
    }
    /**
     * Caches the row's views once at creation so binding only sets values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView imgprofile;
        TextView txtName,txtclass;
        Button btnLogin;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imgprofile=itemView.findViewById(R.id.imgprofile);
            txtName=itemView.findViewById(R.id.txtName);
            txtclass=itemView.findViewById(R.id.txtclass);
            btnLogin=itemView.findViewById(R.id.btnLogin);

        }
    }

    /**
     * The context must be an Activity, since its content view is looked up here as the anchor for
     * snackbars; a plain Context fails the cast. The progress dialog is built once, cannot be
     * cancelled, and is reused by every request that shows it.
     */
    public ShiblingAdapter(Context context, ArrayList<SiblingModel> siblingList) {
        this.context = context;
        this.siblingList = siblingList;
        inflater = LayoutInflater.from(context);
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        rootLayout = ((Activity) context).findViewById(android.R.id.content);
    }
    /**
     * Decides the login role from the three account counts. An all-zero result ends the flow
     * without showing anything. When exactly one count is positive, that role logs in at once and
     * the dialog is never shown. Other combinations show the picker, sometimes with one button
     * hidden; for example, teacher 2 and student 1 with admin 0 hides the admin button.
     */
    private void userTypeDialog(int admin, int teacher, int student, String email, String password) {
        dialog = new Dialog(context);
        // The dialog uses a transparent background and full-width, content-height layout so the
        // custom role layout fills the screen width.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_usertype);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);

        LinearLayout btnAdmin = dialog.findViewById(R.id.btnAdmin);
        LinearLayout btnTeacher = dialog.findViewById(R.id.btnTeacher);
        LinearLayout btnStudent = dialog.findViewById(R.id.btnStudent);

        if (admin == 0 && teacher == 0 && student == 0) {
            dialog.dismiss();
        } else if (admin == 0 && teacher == 0 && student > 0) {
            userType = "student";
            userLogin(email, password, "student");
            dialog.dismiss();
        } else if (admin == 0 && teacher > 0 && student == 0) {
            userType = "teacher";
            userLogin(email, password, "teacher");
            dialog.dismiss();
        } else if (admin == 0 && teacher > 0 && student > 0) {
            btnAdmin.setVisibility(View.GONE);
            dialog.show();
        } else if (admin > 0 && teacher == 0 && student == 0) {
            userType = "admin";
            userLogin(email, password, "admin");
            dialog.dismiss();
        } else if (admin > 0 && teacher == 0 && student > 0) {
            dialog.show();
        } else if (admin > 0 && teacher > 0 && student == 0) {
            btnStudent.setVisibility(View.GONE);
            dialog.show();
        } else if (admin > 0 && teacher > 0 && student > 0) {
            dialog.show();
        }
        // The button listeners are attached whether or not the dialog was shown, and each one
        // records the role, starts the login with it and closes the picker.
        btnAdmin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userType = "admin";
                userLogin(email, password, "admin");
                dialog.dismiss();
            }
        });

        btnTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userType = "teacher";
                userLogin(email, password, "teacher");
                dialog.dismiss();
            }
        });

        btnStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userType = "student";
                userLogin(email, password, "student");
                dialog.dismiss();
            }
        });
        // The dialog is not cancelable, so this listener is what lets the back key close it; it
        // acts on key release, and returning false leaves the event unconsumed.
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    dialogInterface.dismiss();
                }
                return false;
            }
        });

    }
    /**
     * Asks the server which roles the current username and password match, showing a blocking
     * progress dialog until the reply or error arrives.
     */
    public void search_type() {
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        // The URL is built from AppData.baseUrl as it stands at call time, and userLogin may
        // change that value after a successful login.
        login_url = AppData.baseUrl + "search_type/userapi";
        Log.e("login_url", login_url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, login_url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("response", response);
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String error = jsonObject.getString("error");
                    // Only an "error" value equal to "false" (in any letter case) goes on to read
                    // the three "total" counts. Any other value closes the progress dialog and
                    // does nothing else. A malformed reply is printed and likewise stops the flow.
                    if (error.equalsIgnoreCase("false")) {
                        JSONObject admin = jsonObject.getJSONObject("admin");
                        int adminTotal = admin.getInt("total");
                        JSONObject teacher = jsonObject.getJSONObject("teacher");
                        int teacherTotal = teacher.getInt("total");
                        JSONObject student = jsonObject.getJSONObject("student");
                        int studentTotal = student.getInt("total");
                        userTypeDialog(adminTotal, teacherTotal, studentTotal, username,password );
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Log.e("login activity", error.toString());
                Toast.makeText(context, "Something went wrong!!", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Sent as form fields, so the server receives the sibling's credentials under the
                // "email" and "password" keys.
                Map<String, String> map = new HashMap<>();
                map.put("email", username);
                map.put("password", password);
                return map;
            }

            // Because getRetryPolicy is overridden to return this object, Volley uses a 10 second
            // timeout with 2 retries and a backoff multiplier of 1.
            private final int socketTimeout = 10000;
            private final RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 2, 1f);

            @Override
            public RetryPolicy getRetryPolicy() {
                return policy;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1f));
        // Each call creates a new request queue from the context.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);
    }

    /**
     * Logs in asynchronously through Retrofit with the role lower-cased. The response goes one of
     * three ways: a missing body shows a toast, a body flagged as an error shows its message in a
     * snackbar, and success replaces the stored session with the new account and opens that
     * account's home screen.
     */
    private void userLogin(String email,String password ,String userType){
        RetrofitAPI service = MyApplication.retrofit.create(RetrofitAPI.class);
        Call<LoginResponse> call = service.userLogin(email, password,userType.toLowerCase());


        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(@NonNull Call<LoginResponse> call, @NonNull retrofit2.Response<LoginResponse> response) {
                if (response.body() == null) {
                    Toast.makeText(context, "Something went wrong!!", Toast.LENGTH_LONG).show();
                } else if (response.body().getError()) {
                    Snackbar.make(rootLayout, "" + response.body().getMessage(), Snackbar.LENGTH_LONG).show();
                } else {
                    // Any exception in this block stops the remaining steps and is only printed,
                    // so neither the session request nor the home screen follows. One example is a
                    // birthday that does not match yyyy-MM-dd.
                    try {
                        // Every stored value is cleared first, with empty strings, zeros and
                        // false, so nothing from the previously logged-in account survives the
                        // values the new response supplies.
                        AppData.userID = "";
                        AppData.userType = "";
                        AppData.clientID = "";
                        DataStoring resetStoring = new DataStoring(context);
                        AppData.deleteToken(context);
                        resetStoring.saveData("", "", "", "", "", "",
                                "", "",
                                "", "", "",
                                "", "",
                                "");

                        resetStoring.saveAppData("", "", "", "", "", "", "",
                                "", "", "", "", "", false, "", "",
                                "", "", "", "");
                        resetStoring.saveSchoolLogo("", "", "", "", "");
                        resetStoring.saveDashBoardData(0,0,0,0,0,0,0,
                                0,0,0,0,0,0,
                                0,0);
                        AppData.clientID = response.body().getUser().getClientID();
                        AppData.userID = response.body().getUser().getUserID();
                        AppData.apikey = response.body().getApiKey();
                        AppData.imstheme = response.body().getTheme();
                        AppData.schoolLogo = response.body().getUser().getInstituteprofile();
                        AppData.schoolName = response.body().getUser().getInstitutename();
                        // The base URL switches to the new account's website plus a slash before
                        // postReq runs, so the session request goes to that site.
                        AppData.baseUrl = response.body().getWebsite() + "/";
                        AppData.userRole = response.body().getUser().getUserRole();
                        AppData.branchID = response.body().getUser().getBranchID();
                        String backupSite = response.body().getBackupsite();
                        String school_name = response.body().getUser().getInstitutename();
                        String insticode = response.body().getUser().getInstitutecode();
                        String shortname = response.body().getUser().getInstituteshortname();
                        String instibanner = response.body().getUser().getInstitutebanner();
                        String instiprofile = response.body().getUser().getInstituteprofile();
                        String clientID = response.body().getUser().getClientID();
                        String user_id = response.body().getUser().getUserID();
                        String img_path = response.body().getUser().getUserImage();
                        String fname = response.body().getUser().getFirstName();
                        String lname = response.body().getUser().getLastName();
                        String type = response.body().getUser().getUserType();
                        String layout = response.body().getUser().getLayout();
                        String branchID = response.body().getUser().getBranchID();
                        String useremail = response.body().getUser().getEmail();
                        String number = response.body().getUser().getPhone();
                        String userRole = response.body().getUser().getUserRole();


                        DataStoring dataStoring = new DataStoring(context);
                        // Saves the typed password, not one from the response, along with the
                        // website and backup site, as the credentials and endpoints for the new
                        // session.
                        dataStoring.saveData(useremail, password, type, fname + " " + lname, img_path, user_id,
                                AppData.apikey, response.body().getWebsite(), backupSite, AppData.imstheme, clientID, userRole, branchID, number);
                        dataStoring.saveSchoolLogo(school_name, insticode, instibanner, instiprofile, shortname);
                        Intent intent;
                        // The returned layout, not the role requested, picks the home screen:
                        // "administrator", "instructor" or "student". Any other value saves the
                        // data above but opens nothing.
                        if (layout.equals("administrator")) {
                            // The session request runs only when online, but the home screen opens
                            // either way. The session IDs arrive in the background, possibly after
                            // the new activity has started.
                            if(isInternetOn()){
                                postReq(user_id,"admin");
                            }
                            AppData.userType = "admin";
                            dataStoring.saveAdminDetail(school_name, insticode, instibanner, instiprofile);


                            intent = new Intent(context, Admin_HomeActivity.class);
                            intent.putExtra("imgpath", img_path);
                            intent.putExtra("username", fname + " " + lname);
                            // The admin screen receives the email this method was called with,
                            // while the teacher and student screens receive the username from the
                            // response.
                            intent.putExtra("email", email);
                            intent.putExtra("password", password);
                            context.startActivity(intent);
                        } else if (layout.equals("instructor")) {
                            if(isInternetOn()){
                                postReq(user_id,"teacher");
                            }

                            AppData.userType = "teacher";
                            String designation = response.body().getUser().getDesignation();
                            String teacherUsername = response.body().getUser().getUsername();
                            String gender = response.body().getUser().getSex();
                            dataStoring.saveTeacherDetail(school_name, insticode, designation, teacherUsername, instibanner, instiprofile, gender);
                            intent = new Intent(context, Teacher_HomeActivity.class);
                            intent.putExtra("imgpath", img_path);
                            intent.putExtra("username", fname + " " + lname);
                            intent.putExtra("email", teacherUsername);
                            intent.putExtra("password", password);
                            context.startActivity(intent);
                        } else if (layout.equals("student")) {
                            if(isInternetOn()){
                                postReq(user_id,"student");
                            }
                            AppData.userType = "student";
                            String classId = response.body().getUser().getClassId();
                            String className = response.body().getUser().getClassName();
                            String studentUsername = response.body().getUser().getUsername();
                            String sex = response.body().getUser().getSex();
                            String dOfBirth = response.body().getUser().getBirthday();
                            String fatherName = response.body().getUser().getFatherName();
                            String motherName = response.body().getUser().getMotherName();
                            String bDate = "";
                            // An empty birthday is stored as an empty string. A non-empty one must
                            // parse as yyyy-MM-dd or the whole login step fails.
                            if(!dOfBirth.isEmpty()){
                                Date date = inputFormat.parse(dOfBirth);
                                bDate = outputFormat.format(date);
                            }

                            dataStoring.saveStudentDetail(school_name, insticode, classId, className, studentUsername, sex, instibanner, instiprofile, bDate, fatherName, motherName);
                            intent = new Intent(context, Student_HomeActivity.class);
                            intent.putExtra("imgpath", img_path);
                            intent.putExtra("username", fname + " " + lname);
                            intent.putExtra("email", studentUsername);
                            intent.putExtra("password", password);
                            context.startActivity(intent);
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
            }

        });
    }

    /**
     * Requests session and cookie IDs for the account and stores them through DataStoring. For
     * example, user_id "42" and type "teacher" post to baseUrl + "directlogin/userapi/42/teacher"
     * with no body parameters.
     */
    private void postReq(final String user_id, final String userType) {
        String url = AppData.baseUrl + "directlogin/userapi/" + user_id + "/" + userType;

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A reply lacking "session_id" or "cookie_id" throws, so nothing is stored and the
                // exception is only printed.
                try {
                    DataStoring dataStoring = new DataStoring(context);
                    JSONObject jsonObject = new JSONObject(response);
                    String sessionId = jsonObject.getString("session_id");
                    String cookieID = jsonObject.getString("cookie_id");
                    dataStoring.setSessionId(sessionId, cookieID);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("login activity", error.toString());
                Toast.makeText(context, "Something went wrong!!", Toast.LENGTH_LONG).show();

            }
        }) {
            // Same timeout and retry settings as the other requests: 10 seconds, 2 retries,
            // multiplier 1.
            private final int socketTimeout = 10000;
            private final RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 2, 1f);

            @Override
            public RetryPolicy getRetryPolicy() {
                return policy;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);

    }
    /**
     * Opens the forgot-password form. Tapping the role field opens the role picker, and Send
     * checks the role first, then the username, marking the first empty one with an error. Only
     * when both are filled is the request sent and the form closed.
     */
    public void forgotPassword() {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.activity_forgot_password);

        EditText txtUserType = dialog.findViewById(R.id.txtUserType);
        EditText txtUserName = dialog.findViewById(R.id.txtuserName);

        Button btnSend = dialog.findViewById(R.id.btnSend);

        txtUserType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userTypeDialogFP(txtUserType);
            }
        });

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String username = txtUserName.getText().toString();

                // userTypeFP is a field, so a role picked during an earlier opening of this form
                // still satisfies the check.
                if (userTypeFP.isEmpty()) {
                    Toast.makeText(context, "Please fill this field", Toast.LENGTH_LONG).show();
                    txtUserType.setError("this field cann't be empty");
                } else if (username.isEmpty()) {
                    Toast.makeText(context, "Please fill this field", Toast.LENGTH_LONG).show();
                    txtUserName.setError("this field cann't be empty");
                } else {
                    forgotPassword(username, userTypeFP);
                    dialog.dismiss();
                }
            }
        });

        dialog.show();

    }

    /**
     * Server keyword for the forgot-password role; empty until a picker button is tapped.
     */
    String userTypeFP="";
    /**
     * Reuses the login role layout for choosing a role. Each button stores the lowercase server
     * keyword and shows a friendlier label in the field, for example "teacher" with
     * "Faculty/Staff".
     */
    private void userTypeDialogFP(EditText txtUserType) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_usertype);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);

        LinearLayout btnAdmin = dialog.findViewById(R.id.btnAdmin);
        LinearLayout btnTeacher = dialog.findViewById(R.id.btnTeacher);
        LinearLayout btnStudent = dialog.findViewById(R.id.btnStudent);


        btnAdmin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userTypeFP = "admin";
                txtUserType.setText("Admin");
                dialog.dismiss();
            }
        });

        btnTeacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userTypeFP = "teacher";
                txtUserType.setText("Faculty/Staff");
                dialog.dismiss();
            }
        });

        btnStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userTypeFP = "student";
                txtUserType.setText("Student/Parents");
                dialog.dismiss();
            }
        });
        // As with the login picker, the dialog is not cancelable, so this listener is the only way
        // the back key closes it.
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_UP) {
                    dialogInterface.dismiss();
                }
                return false;
            }
        });

        dialog.show();
    }

    /**
     * Posts the username and role to the forgot-password endpoint and shows the server's "message"
     * text as a toast. The progress dialog is closed on both success and error.
     */
    private void forgotPassword(String userName, String userType) {
        progressDialog.setMessage("Loading...");
        progressDialog.show();

        String url = AppData.baseUrl + "forgotpassword/userapi";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Log.e("Forgot password", error.toString());
                Toast.makeText(context, "Something went wrong!!", Toast.LENGTH_LONG).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("username", userName);
                map.put("userType", userType);

                return map;
            }

            private final int socketTimeout = 10000;
            private final RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 2, 1f);

            @Override
            public RetryPolicy getRetryPolicy() {
                return policy;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);
    }

    /**
     * Returns true only when an active network reports itself connected. Otherwise it shows an
     * indefinite "No internet connection!" snackbar on the activity's content view and returns
     * false.
     */
    public boolean isInternetOn() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) { // connected to the internet
            return true;
        }
        Snackbar.make(rootLayout, "No internet connection!", Snackbar.LENGTH_INDEFINITE).show();
        return false;
    }

}
