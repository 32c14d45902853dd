/*
 * Shows a help and feedback form, fills in the institute and user name from local storage when a
 * client or user ID is set, and posts the form to the server's help endpoint. onCreate wires the
 * views and starts getBASEURLData, which later stores a base path and the support phone number.
 * Tapping send checks five fields, copies all field text into fields, and calls uploadMultipart.
 * With no picked images it hands off to sendHelpMsg, a plain Volley form post; with images it
 * starts a multipart upload whose outcome comes back through the
 * SingleUploadBroadcastReceiver.Delegate callbacks.
 */
package com.draletor.group.gracademy;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.draletor.group.gracademy.control.AppData;
import com.draletor.group.gracademy.control.FilePath;
import com.draletor.group.gracademy.control.SingleUploadBroadcastReceiver;
import com.draletor.group.gracademy.control.UtilFunctions;
import com.draletor.group.gracademy.databasehelper.DataStoring;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.UploadNotificationConfig;

import org.json.JSONObject;

/**
 * Acts as the click listener for every wired view and as the delegate that receives upload events
 * for the multipart path.
 */
public class HelpActivity extends AppCompatActivity implements View.OnClickListener,SingleUploadBroadcastReceiver.Delegate{
    LinearLayout rootLayout;
    EditText txtFname, txtEmail,txtMessage,txtPhone,txtCity,txtInstituteName;
    TextInputLayout lblFname,lblEmail,lblMessage,lblPhone,lblCity,lblInstituteName;
    Button btnSend,btnAttachment;
    LinearLayout attachmentLayout;
    UtilFunctions utilFunctions;
    ImageButton btnBack;
    Button btnHome;
    TextView txtTitle,txtCallus,txtFileName;
    String classID,className;
    DataStoring dataStoring;
    ProgressDialog progressDialog;
    private Uri filePathUri;
    String supportContact;
    GridView gridView;
    private String fileName;
    /**
     * Request code that onActivityResult matches to recognise the result of the image chooser
     * opened by the attachment button.
     */
    private int PICK_REQUEST = 101;
    /**
     * A single receiver instance, registered at the start of each send and unregistered when the
     * send goes through Volley, when starting the upload throws, on an upload error, or after a
     * completed response is parsed.
     */
    private final SingleUploadBroadcastReceiver uploadReceiver = new SingleUploadBroadcastReceiver();
    /**
     * Trimmed copies of the form text taken on each send; both request builders read them,
     * including getParams, which Volley calls after sendHelpMsg returns.
     */
    private String instituteName,fname,email,message,phone,city;
    /**
     * Local paths of picked images. Each accepted pick appends to the list, so two picks of two
     * images each give four paths; it is cleared only after a completed upload.
     */
    ArrayList<String> filePathList = new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        setTitle("Help/Feedback");
        // Keeps the keyboard closed when the form opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        utilFunctions = new UtilFunctions();
        utilFunctions.initializeVariables(this);

        init();
        // The request is asynchronous, so supportContact and AppData.baseNewUrl stay unset until
        // its response arrives.
        getBASEURLData();
        txtTitle.setText("Tell us what you think!");
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);

        // Filling in the form needs only one of the two IDs to be non-empty, while the account
        // fields added to a request need both. With neither set, the attachment option is hidden,
        // so that user can only send a text message.
        if(!AppData.clientID.isEmpty() || !AppData.userID.isEmpty()) {
            dataStoring = new DataStoring(this);
            String[] data = dataStoring.getSchoolLogo();
            // Index 0 of the stored logo data is shown as the institute name and made
            // non-focusable so it can't be edited.
            txtInstituteName.setText(data[0]);
            txtInstituteName.setFocusable(false);

            String[] user = dataStoring.getUserData();
            txtFname.setText(user[0]);
            txtFname.setFocusable(false);

            // Class ID and name come from indices 2 and 3 of the stored student data; they are
            // sent with a request only for this user type.
            if(AppData.userType.equals("student")){
                String[] studentData = dataStoring.getStudentData();
                classID = studentData[2];
                className = studentData[3];
            }
        }else{
            attachmentLayout.setVisibility(View.GONE);
        }

    }


    private void init() {
        rootLayout = findViewById(R.id.rootLayout);
        txtFname = findViewById(R.id.txtName);
        txtEmail = findViewById(R.id.txtEmail);
        txtMessage = findViewById(R.id.txtMessage);
        txtPhone = findViewById(R.id.txtPhone);
        txtCity = findViewById(R.id.txtCity);
        lblFname = findViewById(R.id.lblName);
        lblEmail = findViewById(R.id.lblEmail);
        lblMessage = findViewById(R.id.lblMessage);
        lblPhone = findViewById(R.id.lblPhone);
        lblCity = findViewById(R.id.lblCity);
        btnSend = findViewById(R.id.btnSend);
        btnBack = findViewById(R.id.backbtn);
        btnHome = findViewById(R.id.btnHome);
        txtTitle = findViewById(R.id.txttitle);
        txtCallus = findViewById(R.id.txtCallus);
        btnAttachment = findViewById(R.id.btnAttachment);
        txtFileName = findViewById(R.id.txtFileName);
        txtInstituteName = findViewById(R.id.txtInstituteName);
        lblInstituteName = findViewById(R.id.lblInstituteName);
        attachmentLayout = findViewById(R.id.attachmentLayout);

        clickEvent();

    }

    private void clickEvent() {
        btnSend.setOnClickListener(this);

        // The home button is offered only when userID is non-null and non-empty; otherwise it is
        // hidden and gets no listener.
        if(AppData.userID != null && !AppData.userID.isEmpty()) {
            btnHome.setOnClickListener(this);
        }else{
            btnHome.setVisibility(View.GONE);
        }

        btnBack.setOnClickListener(this);
        txtTitle.setOnClickListener(this);
        txtCallus.setOnClickListener(this);
        btnAttachment.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.backbtn:
                finish();

                break;
            case R.id.btnHome:
                Intent i = new Intent(getApplicationContext(), MainActivity.class);
                // Opens MainActivity with an empty "url" extra.
                i.putExtra("url", (""));
                startActivity(i);
                break;

            case R.id.btnSend:
                instituteName = txtInstituteName.getText().toString().trim();
                fname = txtFname.getText().toString().trim();
                email = txtEmail.getText().toString().trim();
                message = txtMessage.getText().toString().trim();
                phone = txtPhone.getText().toString().trim();
                city = txtCity.getText().toString().trim();

                // The nested checks stop at the first empty field, so only that field shows an
                // error. The order is institute, name, message, phone, city, and email is never
                // checked. For example, with both name and city empty, only name is flagged until
                // it is filled.
                if(isValid(txtInstituteName,lblInstituteName))
                if(isValid(txtFname,lblFname))
                if(isValid(txtMessage,lblMessage))
                if(isValid(txtPhone,lblPhone))
                if(isValid(txtCity,lblCity)) {
                    uploadMultipart();
                }

                break;

            case R.id.txtCallus:
                // supportContact is filled only after getBASEURLData succeeds; before that
                // the dialer gets "tel:null".
                Intent callingIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + supportContact));
                startActivity(callingIntent);
                break;

            case R.id.btnAttachment :
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // With multiple selection allowed, several images come back in ClipData, while a
                // single pick may come back only through getData; onActivityResult handles both
                // shapes.
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE,true);
                startActivityForResult(Intent.createChooser(intent,"Select Picture"),PICK_REQUEST);

                break;
        }
    }
    /**
     * Returns true when the raw, untrimmed text is non-empty, so a field of spaces counts as
     * filled. As a side effect it clears the layout error or sets the prompt.
     */
    private boolean isValid(EditText editText,TextInputLayout layout){
        String text = editText.getText().toString();
        boolean isValid = false;
        if(text.length() > 0){
            layout.setError("");
            isValid = true;
        }else{
            layout.setError("Please fill this field!!");
            isValid= false;
        }
        return isValid;
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the last single-pick URI across activity recreation.
        outState.putParcelable("file_uri", filePathUri);
    }

    // Restore Instance (Variable) State
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Puts back the URI saved by onSaveInstanceState.
        filePathUri = savedInstanceState.getParcelable("file_uri");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Only results from this chooser that are OK and carry an intent are read.
            if ((requestCode == PICK_REQUEST && resultCode == Activity.RESULT_OK) && data != null) {

                if (data.getClipData() != null) {
                    ClipData clipData = data.getClipData();
                    int count = clipData.getItemCount();
                    // The limit applies to one batch: six selected images are all rejected and the
                    // list is unchanged, while earlier picks stay in the list.
                    if (count > 5) {
                        Snackbar.make(rootLayout, "You can only upload a maximum of 5 images", Snackbar.LENGTH_SHORT).show();

                    } else {
                        Log.e("multiple", "true " + clipData);
                        for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                            Uri uri = data.getClipData().getItemAt(i).getUri();

                            // Each content URI is turned into a local file path, which the
                            // multipart request later uploads by path.
                            filePathList.add(FilePath.getPath(this, uri));

                        }

                        txtFileName.setText("file selected");
                    }
                } else {
                    data.getData();
                    filePathUri = data.getData();
                    Log.e("uri", "" + filePathUri);
                    filePathList.add(FilePath.getPath(this, filePathUri));

                    txtFileName.setText("file selected");
                }

            }
            // A pick whose path can't be resolved adds nothing to send.
            filePathList.removeAll(Collections.singleton(null));


            // This runs for any OK result and reads index 0, so with an empty list it throws, and
            // the catch below shows that no file is selected.
            if (resultCode == Activity.RESULT_OK) {
                // Show the name of the first selected file
                String name = filePathList.get(0);
                // Keeps the text after the last slash, so "/storage/emulated/0/DCIM/a.jpg" becomes
                // "a.jpg".
                name = name.substring(name.lastIndexOf("/") + 1);
                fileName = name;
                txtFileName.setText(name);
                Log.e("name", name + " marlow");

            }


        }catch (Exception e){
            e.printStackTrace();
            // The label is reset only when nothing is selected, so a failed later pick keeps an
            // earlier valid file name.
            if (filePathList.isEmpty()) {
                txtFileName.setText("No file selected");
            }
        }
    }

    public void uploadMultipart() {

        // Registration happens before the path is chosen; the empty-list branch unregisters right
        // away because its result comes through Volley, not the receiver.
        uploadReceiver.register(this);
        // Replaces the dialog made in onCreate; sendHelpMsg and the upload callbacks show and
        // dismiss this new one.
        progressDialog= new ProgressDialog(this);
        progressDialog.setMessage("Uploading files..");
        progressDialog.setCancelable(false);

        // The same endpoint that sendHelpMsg posts to.
        String url = AppData.baseUrl+"help/userapi/";

        if(filePathList.size()==0){
             sendHelpMsg();
             uploadReceiver.unregister(HelpActivity.this);
         }else{

         progressDialog.show();

        try {
            // A random ID is given to both the receiver and the request, tying this upload's
            // events to this activity.
            String uploadId = UUID.randomUUID().toString();
            uploadReceiver.setDelegate(this);
            uploadReceiver.setUploadID(uploadId);

            MultipartUploadRequest request=new MultipartUploadRequest(this, uploadId, url);

                    for (int i = 0; i < filePathList.size(); i++) {

                        // Every path goes under the same array-style field name, "attachment[]",
                        // so the server gets all images as one field.
                        request.addFileToUpload(filePathList.get(i),"attachment[]");

                    }

            request.addParameter("institutename",instituteName);
            request.addParameter("fname",fname); //Adding text parameter to the request
            request.addParameter("emailid", email);
            request.addParameter("messagebox", message);
            request.addParameter("phone", phone);
            request.addParameter("message", message);
            request.addParameter("city", city);

            // Account fields are added only when both IDs are non-empty; the same rule holds in
            // sendHelpMsg's getParams.
            if(!AppData.clientID.isEmpty() && !AppData.userID.isEmpty()) {

            request.addParameter("clientID", AppData.clientID);
            request.addParameter("userID", AppData.userID);
            request.addParameter("userType", AppData.userType);
            request.addParameter("addedby", AppData.userID);

                    if(AppData.userType.equals("student")){
                        request.addParameter("classID", classID);
                        request.addParameter("classname", className);
                    }
                }


            request.setNotificationConfig(new UploadNotificationConfig());
            // Lets the upload library retry a failed upload up to twice.
            request.setMaxRetries(2);

            request.startUpload();
            Toast.makeText(getApplicationContext(),"File uploading..",Toast.LENGTH_LONG).show();
        } catch (Exception  exc) {
            // If building or starting the upload throws, the dialog is closed and the receiver
            // unregistered, so a later send can register it again.
            Log.e("errror",exc.getMessage());
                Toast.makeText(this, exc.getMessage(), Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                uploadReceiver.unregister(this);
        }
    }
    }
    @Override
    public void onProgress(long uploaded, long total) {

    }

    @Override
    public void onProgress(int progress) {

        // Percentage progress is only logged; the dialog text stays the same.
        Log.e("progress", "" + progress);
    }

    @Override
    public void onError(Exception exception) {
        exception.printStackTrace();
        progressDialog.dismiss();
        // On error the receiver is released, but filePathList is kept, so sending again uploads
        // the same images.
        uploadReceiver.unregister(HelpActivity.this);
        Toast.makeText(getApplicationContext(), exception.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancelled() {
        Log.e("cancel", "");
    }

    @Override
    public void onCompleted(int serverResponseCode, byte[] serverResponseBody) {

        progressDialog.dismiss();
        try{

            // The body is decoded as UTF-8 JSON, and its "message" is shown. The list is cleared,
            // the receiver released and the activity closed only when that parse succeeds;
            // otherwise the dialog is closed and everything else is left as it was.
            JSONObject jsonObject = new JSONObject(new String(serverResponseBody,"UTF-8"));
            Log.e("response",serverResponseBody.toString());
            Toast.makeText(getApplicationContext(),jsonObject.getString("message"),Toast.LENGTH_LONG).show();
            filePathList.clear();
            uploadReceiver.unregister(HelpActivity.this);
            finish();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void sendHelpMsg() {
        // Uses the dialog that uploadMultipart has just created.
        progressDialog.show();

        String url = AppData.baseUrl+"help/userapi/";
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("response", response);
                progressDialog.dismiss();
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    // The toast shows the server's "message" value; if that key is missing, the
                    // fields are not cleared and the activity stays open.
                    Toast.makeText(getApplicationContext(),jsonObject.getString("message"),Toast.LENGTH_LONG).show();
                    txtFname.setText("");
                    txtMessage.setText("");
                    txtEmail.setText("");
                    txtPhone.setText("");
                    txtCity.setText("");
                    finish();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the dialog is closed and the form keeps its text,
                // so the user can send again.
                progressDialog.dismiss();
                Log.e("help activity", error.toString());
                Toast.makeText(getApplicationContext(), "Something went wrong!!", Toast.LENGTH_LONG).show();

            }
        }) {

            // 10-second timeout per attempt, 2 retries and a backoff multiplier of 1.0, so there
            // are up to three attempts of 10 seconds each.
            private final RetryPolicy retryPolicy = new DefaultRetryPolicy(
                    10000,
                    2,
                    1.0f);

            @Override
            public RetryPolicy getRetryPolicy() {
                return retryPolicy;
            }

            @Override
            protected Map<String, String> getParams() {

                // Volley form-encodes this map into the POST body. It reads the fields copied on
                // send, not the live EditTexts.
                Map<String, String> params = new HashMap<String, String>();
                params.put("institutename",instituteName);
                params.put("fname",fname); //Adding text parameter to the request
                params.put("emailid", email);
                params.put("messagebox", message);
                params.put("phone", phone);
                params.put("city", city);

                if(!AppData.clientID.isEmpty() && !AppData.userID.isEmpty()) {

                    params.put("clientID", AppData.clientID);
                    params.put("userID", AppData.userID);
                    params.put("userType", AppData.userType);
                    params.put("addedby", AppData.userID);

                    if(AppData.userType.equals("student")){
                        params.put("classID", classID);
                        params.put("classname", className);

                    }


                }
                return params;
            }

        };

        // A new request queue is made on each send.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }


    private void getBASEURLData() {

        // Resolved against AppData.baseUrl, which must already be set when this activity starts.
        String url = AppData.baseUrl + "actual_baseurl/userapi";
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("response", response);

                try {

                    JSONObject jobj = new JSONObject(response);



                    // Both keys are read before either value is stored, so if either is missing,
                    // getString throws and neither value is stored.
                    String basePath = jobj.getString("basepath");
                    String contact=jobj.getString("support_contact");

                    AppData.baseNewUrl = basePath;
                    supportContact=contact;


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Main activity", error.toString());
                // A failed lookup shows a generic toast and leaves supportContact unset.
                Toast.makeText(getApplicationContext(), "Something went wrong!!", Toast.LENGTH_LONG).show();

            }
        }) {


            private final RetryPolicy retryPolicy = new DefaultRetryPolicy(
                    10000,
                    2,
                    1.0f);

            @Override
            public RetryPolicy getRetryPolicy() {
                return retryPolicy;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // Identifies the account and the app package to the server so it can return the
                // matching base path and support number.
                params.put("clientID", AppData.clientID);
                params.put("userID", AppData.userID);
                params.put("packageName",getPackageName());
                return params;
            }

        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        requestQueue.add(stringRequest);

    }


}
