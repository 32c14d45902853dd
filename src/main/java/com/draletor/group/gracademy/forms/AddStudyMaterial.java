/*
 * Collects a study-material entry (class, section, branch, type, date, title, description and an
 * optional file) and sends it to the server's addstudymaterial endpoint. onCreate puts a
 * placeholder row at index 0 of each spinner list and starts Volley POSTs through getData; each
 * response appends server rows and rebinds its spinner, and choosing a class triggers the section
 * request. Selection listeners copy the chosen ids into classID, branchID, sectionID and docType,
 * which onClick checks before sending. With no file path the entry goes out as a plain form POST
 * in saveStudyMaterial; with a path it goes as a multipart upload whose result comes back through
 * the receiver's delegate callbacks. The class list is a static list on LessonplanModel that
 * onCreate clears and refills.
 */
package com.draletor.group.gracademy.forms;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import com.draletor.group.gracademy.MainActivity;
import com.draletor.group.gracademy.R;
import com.draletor.group.gracademy.adapters.BranchAdapter;
import com.draletor.group.gracademy.adapters.ClassAdapter;
import com.draletor.group.gracademy.control.AppData;
import com.draletor.group.gracademy.control.FilePath;
import com.draletor.group.gracademy.control.SingleUploadBroadcastReceiver;
import com.draletor.group.gracademy.control.UtilFunctions;
import com.draletor.group.gracademy.databasehelper.DataStoring;
import com.draletor.group.gracademy.model.LessonplanModel;
import com.draletor.group.gracademy.model.Section_BranchModel;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.gotev.uploadservice.MultipartUploadRequest;
import net.gotev.uploadservice.UploadNotificationConfig;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Being the receiver's delegate is how upload progress, completion and errors reach this activity
 * after uploadMultipart starts a background upload.
 */
public class AddStudyMaterial extends AppCompatActivity implements View.OnClickListener, SingleUploadBroadcastReceiver.Delegate {

    ImageButton backbtn;
    TextView txttitle, txtFileName;

    Button btnAddStudyMaterial, btnAttachment, btnHome;
    DatePickerDialog datePickerDialog;
    EditText txtDate, txtDocTitle, txtDescription;
    AwesomeValidation awesomeValidation;
    UtilFunctions utilFunctions;
    DataStoring dataStoring;

    LinearLayout rootLayout;
    Spinner branchSpnr, classSpnr, typeSpnr, sectionSpnr;
    BranchAdapter branchAdapter;
    ClassAdapter classAdapter;
    /**
     * Holds the "type" intent extra; inside getData a parameter with the same name hides this
     * field.
     */
    String type;
    /**
     * A null filePath means no attachment and selects the plain POST. The id fields start empty so
     * onClick can tell an unchosen class or type; branchID and sectionID may stay empty and are
     * then sent as empty strings.
     */
    String filePath, branchID = "", docType = "", classID = "", sectionID = "";

    private Uri filePathUri;
    /**
     * PICK_REQUEST and REQUEST_CAMERA tell onActivityResult whether a result came from the file
     * chooser or from the camera.
     */
    private int PICK_REQUEST = 1;
    private int REQUEST_CAMERA = 3;
    String fileName;


    /**
     * One receiver per activity. uploadMultipart registers it, and it is unregistered on
     * completion, on error, on a failed start, or at once when there is no file.
     */
    private final SingleUploadBroadcastReceiver uploadReceiver = new SingleUploadBroadcastReceiver();

    /**
     * Index 0 of each of these lists is a placeholder row. Every selection listener ignores
     * position 0, so real items start at position 1.
     */
    ArrayList<Section_BranchModel> branchList = new ArrayList<>();
    ArrayList<Section_BranchModel> sectionList = new ArrayList<>();

    ArrayList<Section_BranchModel> doctypeList = new ArrayList<>();


    /**
     * docTitle and description are read from the text fields only by getValue, just before
     * sending. date is kept as yyyy-MM-dd for the server while txtDate shows dd-MM-yyyy.
     */
    String docTitle, description, date;

    ProgressDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_study_material);
        // init must run first because the lines below write into txttitle and txtDate.
        init();
        type = getIntent().getStringExtra("type");
        utilFunctions = new UtilFunctions();
        utilFunctions.initializeVariables(this);

        txttitle.setText(AppData.schoolName);

        dataStoring = new DataStoring(this);

        awesomeValidation = new AwesomeValidation(ValidationStyle.BASIC);
        addValidation();

        // The same day is formatted two ways: for day 5 of month 3 the field shows 05-03-yyyy,
        // while date holds yyyy-03-05. The two strings stay in step until the user picks another
        // date.
        txtDate.setText(new SimpleDateFormat("dd-MM-yyyy",Locale.getDefault()).format(new Date()));
        date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());


        // The class list is static and outlives this activity, so clearing it stops rows from an
        // earlier visit from building up behind the new placeholder.
        LessonplanModel.classList.clear();

        // A student gets exactly one class, built from the locally stored student record (entries
        // 2 and 3 give the class id and name), with no network call. Other user types fetch their
        // classes from the server.
        if(AppData.userType.equalsIgnoreCase("student")){
            LessonplanModel.classList.add(new LessonplanModel("", "", "Select Class", ""));
            String[] student = dataStoring.getStudentData();
            LessonplanModel.classList.add(new LessonplanModel(student[2], AppData.branchID, student[3], ""));
            classSpinner();
        }else{
            LessonplanModel.classList.add(new LessonplanModel("", "", "Select Class", ""));
            getData("class", "lesson");
        }


        // The placeholder goes in before the request so the server rows in the response are
        // appended after it.
        branchList.add(new Section_BranchModel("", "", "Select Branch", "", "", "", "", ""));
        getData("branch", "getbranchlist");

        doctypeList.add(new Section_BranchModel("Select Type", ""));

        getData("doctype", "getassignment_type");

        // The section spinner is bound now with only its placeholder. Real sections arrive only
        // after a class is chosen.
        sectionList.add(new Section_BranchModel("", "", "Select Section", "", "", "" ));
        sectionSpinner();
    }

    /**
     * Binds the layout views to fields and sends clicks from five of them to onClick. It must run
     * before any code that reads these fields.
     */
    private void init() {
        txtDate = findViewById(R.id.txtDate);
        txtDocTitle = findViewById(R.id.txtDocTitle);
        txttitle = findViewById(R.id.txttitle);
        txtDescription = findViewById(R.id.txtDescription);
        branchSpnr = findViewById(R.id.branchSpnr);
        typeSpnr = findViewById(R.id.typeSpnr);
        classSpnr = findViewById(R.id.classSpnr);
        sectionSpnr = findViewById(R.id.sectionSpnr);
        btnAddStudyMaterial = findViewById(R.id.btnAddStudyMaterial);
        btnAttachment = findViewById(R.id.btnAttachment);
        txtFileName = findViewById(R.id.txtFileName);
        backbtn=findViewById(R.id.backbtn);
        btnHome=findViewById(R.id.btnHome);
        rootLayout=findViewById(R.id.rootLayout);


        txtDate.setOnClickListener(this);
        btnHome.setOnClickListener(this);
        backbtn.setOnClickListener(this);
        btnAttachment.setOnClickListener(this);
        btnAddStudyMaterial.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.txtDate:
                datePicker(txtDate);
            break;

            case R.id.backbtn:
                finish();
            break;

            // Opens MainActivity with an empty url extra; this activity is not finished, so it
            // stays on the back stack.
            case R.id.btnHome:
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("url", "");
                startActivity(intent);
            break;

            case R.id.btnAttachment:
               attachment();
            break;

            case R.id.btnAddStudyMaterial:
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(txtDescription.getWindowToken(), 0);
                // getValue must run before uploadMultipart or saveStudyMaterial, because both send
                // docTitle and description rather than reading the text fields.
                getValue();

                // validate covers only the date and title rules from addValidation. Class and type
                // are checked here through their empty ids because the spinners are not validated,
                // and section and branch are optional.
                if (awesomeValidation.validate()) {

                    if(classID.isEmpty()){
                        Snackbar.make(rootLayout, "Please select class", Snackbar.LENGTH_LONG).show();
                    }else if(docType.isEmpty()){
                        Snackbar.make(rootLayout, "Please select type", Snackbar.LENGTH_LONG).show();
                    }else{
                       uploadMultipart();
                    }
                }
            break;

        }
    }

    /**
     * Builds a new adapter over the static class list each time a response arrives. Choosing a
     * real class stores its id and requests that class's sections; the section request reads
     * classID when it is sent, so the id is already set.
     */
    private void classSpinner() {
        classAdapter = new ClassAdapter(this, LessonplanModel.classList);
        classSpnr.setAdapter(classAdapter);
        classSpnr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder. Going back to it leaves the previously chosen
                // classID in place.
                if (position > 0) {
                    classID = LessonplanModel.classList.get(position).classID;
                    getData("section", "getsectionlist");
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Rebinds the branch spinner after the branch response. Only a real row past the placeholder
     * changes branchID.
     */
    private void branchSpinner() {
        branchAdapter = new BranchAdapter(this, branchList, "branch");
        branchSpnr.setAdapter(branchAdapter);
        branchSpnr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    branchID = branchList.get(position).branchID;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Runs once from onCreate and again after each section response. Each call overwrites the
     * shared branchAdapter field; the spinner keeps its own reference to the adapter it was given.
     */
    private void sectionSpinner() {
        branchAdapter = new BranchAdapter(this, sectionList, "section");
        sectionSpnr.setAdapter(branchAdapter);
        sectionSpnr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    sectionID = sectionList.get(position).section_id;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * docType receives typevalue, the fixed key such as "homework", not the label the server
     * returned, so the server gets back the key it sent.
     */
    private void docTypeSpinner() {
        branchAdapter = new BranchAdapter(this, doctypeList, "type");
        typeSpnr.setAdapter(branchAdapter);
        typeSpnr.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    docType = doctypeList.get(position).typevalue;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    private void getValue() {
        docTitle = txtDocTitle.getText().toString();
        description = txtDescription.getText().toString();
    }

    /**
     * Opens the date dialog at today's date. The chosen date is written both to the given field
     * and to the date field, in their two formats.
     */
    private void datePicker(final EditText editText) {
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        String day = dayOfMonth + "";
                        // Zero-pads single digits so both strings keep fixed widths: day 7 becomes
                        // "07".
                        if(day.length() == 1){
                            day = "0" + day;
                        }

                        // monthOfYear is zero-based. Java evaluates monthOfYear + 1 first and then
                        // appends "", so month index 2 gives "3", which is then padded to "03".
                        String month = monthOfYear + 1 + "";
                        if(month.length() == 1){
                            month = "0" + month;
                        }

                        editText.setText(day + "-" + month+ "-" + year);
                        date = year +"-" + month +"-" + day;
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.show();

        // A minimum of the current time minus one second keeps every past day out of reach while
        // today stays selectable.
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
    }


    /**
     * Offers camera, file chooser or cancel. The choice is matched by the label text, so each
     * label here must match the strings compared below.
     */
    private void attachment() {
        final CharSequence[] items = {"Take Photo", "Choose from Library",
                "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, REQUEST_CAMERA);
                } else if (items[item].equals("Choose from Library")) {

                    // The accepted types are Word, PowerPoint, Excel, plain text, PDF and any
                    // image.
                    String[] mimeTypes = {"application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                            "application/vnd.ms-powerpoint", "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                            "application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "text/plain",
                            "application/pdf", "image/*"};

                    Intent intent = new Intent();
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        intent.setType(mimeTypes.length == 1 ? mimeTypes[0] : "*/*");
                        if (mimeTypes.length > 0) {
                            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                        }
                    } else {
                        String mimeTypesStr = "";
                        for (String mimeType : mimeTypes) {
                            mimeTypesStr += mimeType + "|";
                        }
                        intent.setType(mimeTypesStr.substring(0, mimeTypesStr.length() - 1));
                    }
                    intent.setAction(Intent.ACTION_GET_CONTENT);

                    // Several files may be picked. When they come back as clip data,
                    // onActivityResult reads only getData and leaves the name label unchanged.
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    startActivityForResult(Intent.createChooser(intent, "ChooseFile"), PICK_REQUEST);
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {


            // For a chooser result, the returned uri is resolved to the path string that
            // uploadMultipart later hands to the upload request.
            if (requestCode == PICK_REQUEST && resultCode == RESULT_OK && data != null) {
                data.getData();
                filePathUri = data.getData();
                filePath = FilePath.getPath(this, filePathUri);
                txtFileName.setText("file selected");
            }

            // The camera returns a bitmap in the "data" extra. It is stored in the media store to
            // obtain a uri, and then resolved to a path like a picked file.
            if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && data != null) {

                if (data.getExtras() != null) {
                    Bitmap photo = (Bitmap) data.getExtras().get("data");
                    filePathUri = getImageUri(getApplicationContext(), photo);

                    this.filePath = FilePath.getPath(this, filePathUri);


                }

            }
            // Applies to any OK result without clip data. The shown name is the text after the
            // last '/': "/storage/docs/notes.pdf" becomes "notes.pdf". A null filePath here
            // throws, and the catch below handles it.
            if (resultCode == RESULT_OK && data != null && data.getClipData() == null ) {
                fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
                txtFileName.setText(fileName);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // A pick whose path can't be resolved leaves no file to send.
            filePath = null;
            txtFileName.setText("No file selected");
        }
    }

    /**
     * The bitmap is inserted into the device media store under the title "Title", and the content
     * uri string that insertImage returns is parsed into a Uri.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }


    /**
     * POSTs to baseUrl + url + "/userapi" and parses the response by the type tag, with one branch
     * per call. Each call builds its own request queue. The error listener does nothing, so a
     * failed request leaves its spinner holding only the placeholder.
     */
    private void getData(final String type, String url) {

        String requestUrl = AppData.baseUrl + url + "/userapi";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, requestUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("resposne", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            // Each branch object is read field by field; a missing key throws and
                            // ends parsing of this response. The spinner is rebound only after the
                            // loop finishes.
                            if (type.equals("branch")) {

                                JSONArray branch = jsonObject.getJSONArray("branch_list");
                                for (int i = 0; i < branch.length(); i++) {

                                    JSONObject item = branch.getJSONObject(i);

                                    String branchID = item.getString("branchID");
                                    String clientID = item.getString("clientID");
                                    String branchname = item.getString("branchname");
                                    String branchcode = item.getString("branchcode");
                                    String branchphone = item.getString("branchphone");
                                    String branchemail = item.getString("branchemail");
                                    String alternateno = item.getString("alternateno");
                                    String branchaddress = item.getString("branchaddress");

                                    branchList.add(new Section_BranchModel(
                                            branchID,
                                            clientID,
                                            branchname,
                                            branchcode,
                                            branchphone,
                                            branchemail,
                                            alternateno,
                                            branchaddress
                                    ));


                                }
                                branchSpinner();

                                if(branchList.size() == 0){
                                    branchSpnr.setVisibility(View.GONE);
                                }
                            }

                            if (type.equals("class")) {

                                // Class rows are appended to the static list after the placeholder
                                // added in onCreate.
                                JSONArray classes = jsonObject.getJSONArray("class");
                                for (int i = 0; i < classes.length(); i++) {

                                    JSONObject item = classes.getJSONObject(i);

                                    String class_id = item.getString("class_id");
                                    String branchID = item.getString("branchID");
                                    String name = item.getString("name");
                                    String name_numeric = item.getString("name_numeric");

                                    LessonplanModel.classList.add(new LessonplanModel(
                                            class_id,
                                            branchID,
                                            name,
                                            name_numeric
                                    ));
                                }
                                classSpinner();
                            }

                            if (type.equals("doctype")) {

                                // The server sends a single object whose four fixed keys map to
                                // display labels. Each row stores the label plus its key, and the
                                // key is what the type listener later reads.
                                JSONObject item = jsonObject.getJSONObject("assignment_type");

                                doctypeList.add(new Section_BranchModel(
                                        item.getString("dailynotes"),
                                        "dailynotes"
                                ));

                                doctypeList.add(new Section_BranchModel(
                                        item.getString("homework"),
                                        "homework"
                                ));

                                doctypeList.add(new Section_BranchModel(
                                        item.getString("classwork"),
                                        "classwork"
                                ));


                                doctypeList.add(new Section_BranchModel(
                                        item.getString("other"),
                                        "other"
                                ));

                                docTypeSpinner();
                            }

                            if (type.equals("section")) {

                                // Clearing and re-adding the placeholder makes a new class choice
                                // replace the previous class's sections instead of adding to them.
                                sectionList.clear();
                                sectionList.add(new Section_BranchModel("", "", "Select Section", "", "", "" ));

                                JSONArray section = jsonObject.getJSONArray("section");
                                for (int i = 0; i < section.length(); i++) {

                                    JSONObject item = section.getJSONObject(i);

                                    String section_id = item.getString("section_id");
                                    String clientID = item.getString("clientID");
                                    String name = item.getString("name");
                                    String nick_name = item.getString("nick_name");
                                    String class_id = item.getString("class_id");
                                    String teacher_id = item.getString("teacher_id");

                                    sectionList.add(new Section_BranchModel(
                                            section_id,
                                            clientID,
                                            name,
                                            nick_name,
                                            class_id,
                                            teacher_id
                                    ));
                                }
                                sectionSpinner();
                            }

                        } catch (Exception e) {
                            // Any parse failure or missing key abandons the rest of this response.
                            // Rows added before the failure stay in the list, but the spinner is
                            // not rebound.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }){

            // 10 s initial timeout and up to 2 retries. With multiplier 1, Volley adds the current
            // timeout to itself on each retry, giving 10 s, then 20 s, then 40 s.
            private final RetryPolicy retryPolicy = new DefaultRetryPolicy(
                    10000,
                    2,
                    1f
            );

            @Override
            public RetryPolicy getRetryPolicy() {
                return retryPolicy;
            }


            // Volley calls this when the request is sent. The class request adds the stored branch
            // id, and the section request adds classID as it stands at that moment.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();

                params.put("userID", AppData.userID);
                params.put("userType", AppData.userType);
                params.put("clientID", AppData.clientID);
                if(type.equals("class"))
                    params.put("branchID", AppData.branchID);
                if(type.equals("section"))
                    params.put("class_id", classID);


                params.put("return", "true");
                return params;
            }
        };
        //creating a request queue
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        //adding the string request to request queue
        requestQueue.add(stringRequest);

    }

    private void addValidation() {

        // The pattern ".{3,}" needs at least three characters. The date field is filled in
        // onCreate, so it passes unless the user clears it.
        awesomeValidation.addValidation(this, R.id.txtDate, ".{3,}", R.string.notblank);
        awesomeValidation.addValidation(this, R.id.txtDocTitle, ".{3,}", R.string.notblank);

    }

    /**
     * Registers the receiver first so the upload callbacks reach this activity; onCompleted or
     * onError unregisters it.
     */
    public void uploadMultipart() {
        uploadReceiver.register(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Uploading files..");
        progressDialog.setCancelable(false);

        String url = AppData.baseUrl +"addstudymaterial"+"/userapi";

        // With no file there are no upload callbacks to wait for, so the receiver is unregistered
        // right after the form POST is queued.
        if(filePath == null){
            saveStudyMaterial();
            uploadReceiver.unregister(this);
        }else{
            progressDialog.show();
            try {

                // A fresh random id for each upload. The receiver is given the same id the request
                // carries.
                String uploadId = UUID.randomUUID().toString();



                uploadReceiver.setDelegate(this);
                uploadReceiver.setUploadID(uploadId);

                // The file goes in the multipart part named "file". The text parameters match
                // those in saveStudyMaterial, so the server receives the same fields either way.
                MultipartUploadRequest uploadRequest = new MultipartUploadRequest(this, uploadId, url)
                        .addFileToUpload(filePath, "file");
                uploadRequest.addParameter("return", "false");

                uploadRequest.addParameter("title", docTitle);
                uploadRequest.addParameter("description", description);
                uploadRequest.addParameter("class_id", classID);
                uploadRequest.addParameter("branchID", branchID);
                uploadRequest.addParameter("section_id", sectionID);
                uploadRequest.addParameter("type", docType);
                uploadRequest.addParameter("date", date);
                uploadRequest.addParameter("clientID", AppData.clientID);


                uploadRequest.setNotificationConfig(new UploadNotificationConfig());
                // Allows up to two retries of the upload.
                uploadRequest.setMaxRetries(2);

                // startUpload returns before the transfer ends, so the toast appears while the
                // upload runs and the result arrives later in onCompleted or onError.
                uploadRequest.startUpload(); //Starting the upload

                Toast.makeText(getApplicationContext(),"File uploading..",Toast.LENGTH_LONG).show();
            } catch (Exception exc) {
                Log.e("errror", exc.getMessage());
                Toast.makeText(this, exc.getMessage(), Toast.LENGTH_SHORT).show();
                // Start failures close the dialog and unregister the receiver here, since
                // onCompleted will not run for an upload that never began.
                progressDialog.dismiss();
                uploadReceiver.unregister(this);
            }
        }

    }

    /**
     * Reports percentage progress only to the log. The byte-count variant below does nothing.
     */
    @Override
    public void onProgress(int progress) {
        Log.e("progress",progress+"");
    }
    @Override
    public void onProgress(long uploadedBytes, long totalBytes) {

    }

    /**
     * Closes the dialog opened in uploadMultipart, detaches the receiver and shows the exception
     * message.
     */
    @Override
    public void onError(Exception exception) {
        exception.printStackTrace();
        progressDialog.dismiss();
        uploadReceiver.unregister(this);
        Snackbar.make(rootLayout, exception.getMessage(), Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void onCompleted(int serverResponseCode, byte[] serverResponseBody) {

        progressDialog.dismiss();
        try {
            // The response body is decoded as UTF-8 and parsed as JSON. Parsing must succeed
            // before filePath is cleared and the receiver is unregistered.
            JSONObject jsonObject = new JSONObject(new String(serverResponseBody,"UTF-8"));
            // After this, a later submit from this screen goes through the plain POST unless a new
            // file is picked.
            filePath = null;
            uploadReceiver.unregister(this);
            // The server's "error" value is compared as text, ignoring case. Only "false" counts
            // as success; the "msg" value is shown on failure.
            if (jsonObject.getString("error").equalsIgnoreCase("false")) {
                String msg = jsonObject.getString("msg");
                successMsg(msg);
            }else {
                String msg = jsonObject.getString("msg");
                Snackbar.make(rootLayout, msg, Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onCancelled() {
        // A cancelled upload is only logged.
        Log.e("cancel","");
    }

    /**
     * Shows a modal dialog that cannot be dismissed by tapping outside it. OK finishes the
     * activity and returns to the previous screen.
     */
    private void successMsg(String msg) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        alertDialog.setTitle("NGFIS");
        alertDialog.setCancelable(false);
        alertDialog.setMessage("Request completed successfully");

        alertDialog.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

        alertDialog.create().show();
    }


    /**
     * Sends the entry without a file as a form POST to the same endpoint. The dialog created here
     * is dismissed when a response or an error arrives.
     */
    private void saveStudyMaterial() {

        String url = AppData.baseUrl + "addstudymaterial" + "/userapi";

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Uploading files..");
        progressDialog.setCancelable(false);


        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        progressDialog.dismiss();
                        try {
                            //converting response to json object
                            JSONObject jsonObject = new JSONObject(response);

                            // Same success test as onCompleted: "false" in "error" shows the
                            // success dialog, and any other value shows the server's msg.
                            if (jsonObject.getString("error").equalsIgnoreCase("false")) {
                                 String msg = jsonObject.getString("msg");
                                 successMsg(msg);
                            }else {
                                String msg = jsonObject.getString("msg");
                                Snackbar.make(rootLayout, msg, Snackbar.LENGTH_LONG).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                       }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or server error is logged and the dialog closed; no message is
                        // shown to the user.
                        Log.e("error", error.toString());
                        progressDialog.dismiss();
                     }
                }) {

                    // Same timeout and retry settings as getData: 10 s, then 20 s, then 40 s, with
                    // at most two retries.
                    private final RetryPolicy retryPolicy = new DefaultRetryPolicy(
                            10000,
                            2,
                            1f
                    );

                    @Override
                    public RetryPolicy getRetryPolicy() {
                        return retryPolicy;
                    }



                    @Override
                    public Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();

                        // Carries the same keys as the multipart request, with the selected ids
                        // and the date in yyyy-MM-dd form.
                        params.put("return", "false");

                        params.put("title", docTitle);
                        params.put("description", description);
                        params.put("class_id", classID);
                        params.put("branchID", branchID);
                        params.put("section_id", sectionID);
                        params.put("type", docType);
                        params.put("date", date);
                        params.put("clientID", AppData.clientID);

                         return params;
                    }

                    };

                    //creating a request queue
                    RequestQueue requestQueue = Volley.newRequestQueue(this);

                    //adding the string request to request queue
                    requestQueue.add(stringRequest);

                     }

}
