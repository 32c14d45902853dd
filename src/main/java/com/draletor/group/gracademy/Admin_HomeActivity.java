/*
 * Builds the administrator's home screen: a profile header, a horizontal notice strip, four
 * dashboard pie charts, a shortcut slider and a role-dependent grid of management modules.
 * onCreate binds views, starts several server calls (base-path lookup, login check, user data,
 * notices, dashboard figures, shortcut menu) and draws charts from whatever dashboard numbers
 * DataStoring already holds. State is shared through static fields: AppData carries the session
 * IDs and URLs, while ShortCutModel.shortCutItemList and NoticeModel.noticeList are lists other
 * classes also fill. onStart registers chartDataReceiver for the "dashboarddata" broadcast,
 * redraws the charts and reloads shortcuts from the local database before asking the server.
 * onStop unregisters that receiver.
 */
package com.draletor.group.gracademy;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.bumptech.glide.Glide;
import com.draletor.group.gracademy.adapters.HomeAdapter;
import com.draletor.group.gracademy.adapters.NoticeAdapter;
import com.draletor.group.gracademy.adapters.ShortCutItemAdapter;
import com.draletor.group.gracademy.adapters.SliderAdapter;
import com.draletor.group.gracademy.control.AppData;
import com.draletor.group.gracademy.control.UtilFunctions;
import com.draletor.group.gracademy.databasehelper.DataBaseHelper;
import com.draletor.group.gracademy.databasehelper.DataStoring;
import com.draletor.group.gracademy.noticeboard.NoticeBoard;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionButton;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;
import com.draletor.group.gracademy.model.NoticeModel;
import com.draletor.group.gracademy.model.ShortCutModel;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the single click listener for the six header and drawer buttons attached in
 * clickEvent; onClick picks the action by view id.
 */
public class Admin_HomeActivity extends AppCompatActivity implements View.OnClickListener {
    RecyclerView noticeScrollRecycler;
    LinearLayout gridLayout,btnProfile,btnSetting,btnLogout;
    PieChartView studentChart,teacherChart,smsChart,expensesChart;
    GridView gridView,mainGridView;
    CoordinatorLayout rootLayout;
    TextView txtAdminName,txtRole, txtEmail, txtMobile;
    CircleImageView userImage;
    ImageView schoolLogo;
    DataStoring dataStoring;
    UtilFunctions utilFunctions;
    /**
     * Filled in onCreate from DataStoring: username and password from login data indexes 0 and 1,
     * and user type, client ID and user ID from user data indexes 8, 7 and 2.
     */
    String checkusername,checkpassword,checkuserType,checkclientID,checkuserID;
    ProgressDialog progressDialog;
    NoticeAdapter noticeAdapter;
    SliderAdapter sliderAdapter;
    ShortCutItemAdapter shortCutItemAdapter;
    /**
     * Static, so it is shared by every instance of this screen; slider() gives it a fresh
     * SliderAdapter each time the shortcut list is rebuilt.
     */
    private static ViewPager mPager;
    FloatingActionMenu fam;
    public static FloatingActionButton fab;
    View layerview;
    DataBaseHelper dataBaseHelper;
    AdminMethods adminMethods;
    Button btnSearch,btnHome_top;
    LinearLayout btnHome;
    CircleIndicator indicator;
    RelativeLayout bottomLayout;
    DrawerLayout drawer;
    private LinearLayout mBottomSheet;
    LinearLayout btnnoticefooter,btnhomework,emailLayout,phoneLayout;
    TextView textcountforhomework, textcountfornotice;
    private ImageView mLeftArrow;
    int totalIncome,totalexpense,perdayincome,perdayexpense,total_teacher,total_student,teacher_attendance,teacher_leave;
    int student_attendance,student_leave,teacher_absent,student_absent,total_stu_attendance,total_teacher_attendance,total_sms,max_sms;
    /**
     * Today's date in the form yyyy-MM-dd, computed once in onCreate from the device clock.
     */
    String formattedDate;

    /**
     * Grid labels for the admin and manager roles, paired by index with images (20 entries each).
     * onItemClick compares the clicked label text case-insensitively, including the embedded
     * newline and space, so renaming a label here means changing the matching string in
     * gridViewAction as well.
     */
    String[] nameStr = {"Important\n Lists","Class\nManagement","Student\nManagement","Teacher/Staff\nManagement"
            ,"Study\n Material","Exam\nManagement","Test\nManagement","Account\nManagement","Department\nManagement"
            ,"Payroll\nManagement","Library\nManagement","Transport\nManagement","Hostel\nManagement"
            ,"Help\nSupport","Notice\nBoard","Message\nBox","Counsellor\nManagement","User\nManagement",
            "Visitor\nManagement","Leave\nList"};

    /**
     * Icons for nameStr. HomeAdapter draws entry i of this array beside label i, so both arrays
     * must keep the same length and order.
     */
    int[] images = {R.drawable.ic_import_contacts_black_24dp,R.drawable.classinfo,R.drawable.studenticon,R.drawable.teacher
            ,R.drawable.subject,R.drawable.subject,R.drawable.testicon,R.drawable.fee,
            R.drawable.account,R.drawable.payroll,R.drawable.library,R.drawable.transport,
            R.drawable.hostel,R.drawable.salary,R.drawable.noticeboard,R.drawable.message,
            R.drawable.ic_group_black_24dp,R.drawable.usermgmt,R.drawable.admission,R.drawable.calendar};

    /**
     * Reduced label set used for any role other than admin or manager, paired by index with
     * imagesAc (12 entries each). It includes Transfer Certificate, which the full list does not
     * have.
     */
    String[] nameStrAc = {"Important\n Lists","Exam\nManagement","Test\nManagement"
            ,"Transfer\nCertificate", "Account\nManagement","Library\nManagement","Transport\nManagement","Hostel\nManagement"
            ,"Notice\nBoard","Message\nBox","Counsellor\nManagement","Visitor\nManagement"};

    int[] imagesAc = {R.drawable.ic_import_contacts_black_24dp,R.drawable.subject,R.drawable.testicon,
            R.drawable.ic_track_changes_black_24dp,
            R.drawable.fee, R.drawable.library,
            R.drawable.transport,R.drawable.hostel,R.drawable.noticeboard,R.drawable.message,R.drawable.ic_group_black_24dp,R.drawable.admission};

    /**
     * When a broadcast reaches it, opens the expense report through UtilFunctions.viewReport with
     * the shared DataStoring.
     */
    private BroadcastReceiver noticesReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            utilFunctions.viewReport(Admin_HomeActivity.this,"expense",dataStoring);

        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before init() and every findViewById call below, or those
        // lookups return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin__home);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        utilFunctions = new UtilFunctions();
        // Sends its request asynchronously, so the code below still sees the earlier
        // AppData.baseNewUrl; the new base path only arrives once the response comes back.
        getBASEURLData();
        utilFunctions.initializeVariables(Admin_HomeActivity.this);

        btnhomework = findViewById(R.id.btnhomework);
        btnnoticefooter = findViewById(R.id.btnnoticefooter);

        // Both footer buttons open NoticeBoard. The notice button uses the default tab, and the
        // homework button passes tab 1.
        btnnoticefooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),NoticeBoard.class);
                startActivity(intent);
            }
        });

        btnhomework.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),NoticeBoard.class);
                intent.putExtra("tab", 1);
                startActivity(intent);
            }
        });

        // Formats the current device time with the default locale and time zone.
        final Calendar c = Calendar.getInstance();
        Date date = c.getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        formattedDate = df.format(date);

        emailLayout = findViewById(R.id.emsillayout);
        phoneLayout = findViewById(R.id.phonelayot);
        textcountforhomework = findViewById(R.id.textcountforhomework);
        textcountfornotice = findViewById(R.id.textcountfornotice);
        // Binds most view fields and attaches the button listeners. It must run before
        // txtAdminName, the charts or rootLayout are used further down.
        init();
        dataBaseHelper = new DataBaseHelper(this);
        // Both helpers have to exist before getAdminData, drawChart and the onStart cursor
        // queries, which all read through them.
        dataStoring = new DataStoring(Admin_HomeActivity.this);

        // Shared, non-cancelable dialog. checklogin shows it, and it is also handed to the notice
        // and dashboard fetches, so whichever of them finishes can dismiss it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Plz wait, getting user data from server...");
        progressDialog.setCancelable(false);

        TextView textView = findViewById(R.id.txttitle);

        // Entry 0 of the stored admin data becomes the toolbar title a few lines below.
        String clientData[] = dataStoring.getAdminData();
        //verify the login with the server
        checklogin();

        textView.setText(clientData[0]);

        Intent intent = getIntent();
        // The launching intent is expected to carry imgpath, because .contains is called on it
        // below. Only imgpath and username are used for the header.
        String imgpath = intent.getStringExtra("imgpath");
        String username = intent.getStringExtra("username");
        String emailId = intent.getStringExtra("email");
        String password = intent.getStringExtra("password");

        // Requests this user's profile with the fixed role string "admin", using the IDs already
        // held in AppData.
        utilFunctions.getUserData(AppData.userID, AppData.clientID, "admin", AppData.branchID, this);



        txtAdminName.setMaxLines(2);


        String[] data = dataStoring.getlogindata();
        checkusername = data[0];
        checkpassword = data[1];

        String[] userData = dataStoring.getUserData();

        checkuserType = userData[8];
        checkclientID = userData[7];
        checkuserID = userData[2];

        //setting data for user
        drawChart();
        txtAdminName.setText(Html.fromHtml("<b>"+ username));
        txtRole.setVisibility(View.GONE);

        // Paths that do not contain s3.amazonaws are treated as file names under the admin folder.
        // For example, "me.png" becomes AppData.baseUrl + "admin/me.png"; full storage links are
        // left unchanged.
        if (!imgpath.contains("s3.amazonaws")){
            imgpath = AppData.baseUrl + "admin/" + imgpath;
        }

        // Loads the picture as a bitmap and shows the profile_demo drawable until the load
        // finishes.
        Glide.with(this).load(imgpath)
                .asBitmap()
                .placeholder(R.drawable.profile_demo)
                .into(userImage);



        Glide.with(this).load(AppData.schoolLogo)
                .asBitmap()
                .placeholder(R.drawable.appicon)
                .into(schoolLogo);

        String[] contactData = dataStoring.getUserData();


        // User-data index 9 holds the email and index 13 the mobile number. A row is hidden when
        // its value is empty, although its text is still set below.
        if(contactData[9].isEmpty()){
            emailLayout.setVisibility(View.GONE);
        }

        if(contactData[13].isEmpty()){
            phoneLayout.setVisibility(View.GONE);
        }

        // The bold tag wraps only spaces, so the visible text is whitespace padding followed by
        // the stored email or number.
        txtEmail.setText(Html.fromHtml("<b>"+"  "+ "</b>   "+ contactData[9]));
        txtMobile.setText(Html.fromHtml("<b>"+" "+"</b>    " + contactData[13]));

        // Returning false means the touch is never consumed, so it reaches the child views and
        // their normal handling.
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        //horizontal layout for the notice board

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Lays the notice cards out in a single horizontal row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        noticeScrollRecycler.setLayoutManager(linearLayoutManager);
        // The adapter and the fetch share the static NoticeModel.noticeList. getNoticeData
        // receives the list, the adapter and the dialog so it can fill that list with notices of
        // type "all".
        noticeAdapter = new NoticeAdapter(this, NoticeModel.noticeList, "Horizontalscroll");
        noticeScrollRecycler.setAdapter(noticeAdapter);
        UtilFunctions.getNoticeData(this, noticeAdapter, NoticeModel.noticeList, progressDialog, "all", "Horizontalscroll");

        //register fcm token
        String token[] = dataStoring.getToken();

        // Token slot 1 holds a "false" flag until the push token has been sent, so the upload
        // happens only while that flag is still "false".
        if (token[1].equalsIgnoreCase("false")){
            AppData.sendTokenToServer(Admin_HomeActivity.this, AppData.userType);
        }

        //update listner
        AppData.checkForUpdate(Admin_HomeActivity.this);

        //get dashboard data
        utilFunctions.getDashBoardData(this, dataStoring, progressDialog, Integer.parseInt(AppData.clientID), Integer.parseInt(AppData.branchID), Integer.parseInt(AppData.userID));

        // Must be created before the user can tap the grid, because every module branch in
        // gridViewAction calls into it.
        adminMethods = new AdminMethods(this);

        initializeBottomSheet();
        gridViewAction();

        // Each chart opens the report for its own key ("student", "teacher", "sms" or "expense")
        // through UtilFunctions.viewReport.
        studentChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                utilFunctions.viewReport(Admin_HomeActivity.this,"student",dataStoring);
            }
        });

        teacherChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                utilFunctions.viewReport(Admin_HomeActivity.this,"teacher",dataStoring);
            }
        });

        smsChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                utilFunctions.viewReport(Admin_HomeActivity.this,"sms",dataStoring);
            }
        });

        expensesChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utilFunctions.viewReport(Admin_HomeActivity.this,"expense",dataStoring);
            }
        });

        getShortCutItem();
        drawChart();
    }

    /**
     * Builds four donut charts from the integer array in DataStoring and chooses text sizes from
     * AppData.screenSize. Above 6 and below 10 gives labels 14 and center 17; 10 or more gives 17
     * and 20; any other value, including exactly 6, keeps 10 and 14.
     */
    private void drawChart() {
        int labelTextSize = 10;
        int centerTextSize = 14;

        if (AppData.screenSize>6 && AppData.screenSize<10){
            labelTextSize = 14;
            centerTextSize = 17;
        }

        if (AppData.screenSize>=10){
            labelTextSize = 17;
            centerTextSize = 20;
        }


        // Indexes used below: 2 to 5 for the teacher chart, 6 to 9 for the student chart, 10 and
        // 11 for the SMS chart, and 12 to 14 for the expense chart.
        int[] dashboardData = dataStoring.getDashBoardData();

        // Student chart. Present, absent and leave counts (indexes 7, 8, 9) each get a labelled
        // slice only when above zero, index 6 always adds an unlabelled slice, and the center
        // shows index 7. For example, 30, 5, 0 and 40 give slices 30, 5 and 40 with "30" in the
        // center.
        List<SliceValue> studentValues = new ArrayList<SliceValue>();

//fill piechart

        if (dashboardData[7]>0){
            studentValues.add(new SliceValue(dashboardData[7], ContextCompat.getColor(this, R.color.green)).setLabel(dashboardData[7]+""));
        }

        if (dashboardData[8]>0){
            studentValues.add(new SliceValue(dashboardData[8], ContextCompat.getColor(this, R.color.absent_color)).setLabel(dashboardData[8]+""));
        }

        if (dashboardData[9]>0){
            studentValues.add(new SliceValue(dashboardData[9], ContextCompat.getColor(this, R.color.leavecolro)).setLabel(dashboardData[9]+""));
        }

        studentValues.add(new SliceValue(dashboardData[6], ContextCompat.getColor(this, R.color.icon_color)));

        PieChartData studentChartData = new PieChartData(studentValues);
        studentChartData.setHasLabels(true).setValueLabelTextSize(labelTextSize);
        studentChartData.setHasCenterCircle(true).setCenterText1(""+dashboardData[7]).setCenterText1FontSize(centerTextSize).setCenterText1Color(Color.parseColor("#FFFFFF"));

        studentChart.setPieChartData(studentChartData);



        // Teacher chart, using the same rule with indexes 3, 4 and 5, plus an unlabelled grey
        // slice for index 2. The center shows index 3.
        List<SliceValue> teacherValues = new ArrayList<SliceValue>();

        if (dashboardData[3]>0){

            teacherValues.add(new SliceValue(dashboardData[3], ContextCompat.getColor(this, R.color.green)).setLabel(dashboardData[3]+""));
        }

        if (dashboardData[4]>0){
            teacherValues.add(new SliceValue(dashboardData[4], ContextCompat.getColor(this, R.color.absent_color)).setLabel(dashboardData[4]+""));
        }

        if (dashboardData[5]>0){
            teacherValues.add(new SliceValue(dashboardData[5], ContextCompat.getColor(this, R.color.leavecolro)).setLabel(dashboardData[5]+""));
        }
        teacherValues.add(new SliceValue(dashboardData[2], ContextCompat.getColor(this, R.color.grey)));

        PieChartData teacherChartData = new PieChartData(teacherValues);
        teacherChartData.setHasLabels(true).setValueLabelTextSize(labelTextSize);
        teacherChartData.setHasCenterCircle(true).setCenterText1(""+dashboardData[3]).setCenterText1FontSize(centerTextSize).setCenterText1Color(Color.parseColor("#FFFFFF"));

        teacherChart.setPieChartData(teacherChartData);



        // SMS chart. The green slice is index 11 minus index 10 and the red slice is index 10,
        // each added only when positive. For example, 1000 and 250 give 750 green and 250 red with
        // "750" in the center; when both are zero the chart has no slices.
        List<SliceValue> smsValues = new ArrayList<SliceValue>();

        if ((dashboardData[11]-dashboardData[10])>0){

            smsValues.add(new SliceValue((dashboardData[11]-dashboardData[10]), ContextCompat.getColor(this, R.color.green)).setLabel((dashboardData[11]-dashboardData[10])+""));
        }

        if (dashboardData[10]>0){

            smsValues.add(new SliceValue(dashboardData[10], ContextCompat.getColor(this, R.color.absent_color)).setLabel(dashboardData[10]+""));

        }

        PieChartData smsChartData = new PieChartData(smsValues);
        smsChartData.setHasLabels(true).setValueLabelTextSize(labelTextSize);
        smsChartData.setHasCenterCircle(true).setCenterText1(""+(dashboardData[11]-dashboardData[10])).setCenterText1FontSize(centerTextSize).setCenterText1Color(Color.parseColor("#FFFFFF"));

        smsChart.setPieChartData(smsChartData);


        // Expense chart. Three slices (indexes 14, 13 and 12) are always added without explicit
        // labels, and the center shows index 13 minus index 12; for example, 5000 and 3200 give
        // "1800".
        List<SliceValue> expenseValues = new ArrayList<SliceValue>();

        expenseValues.add(new SliceValue(dashboardData[14], ContextCompat.getColor(this, R.color.green)));

        expenseValues.add(new SliceValue(dashboardData[13], ContextCompat.getColor(this, R.color.icon_color)));

        expenseValues.add(new SliceValue(dashboardData[12], ContextCompat.getColor(this, R.color.absent_color)));

        PieChartData expenseChartData = new PieChartData(expenseValues);
        expenseChartData.setHasLabels(true).setValueLabelTextSize(labelTextSize);
        expenseChartData.setHasCenterCircle(true).setCenterText1(""+(dashboardData[13]-dashboardData[12])).setCenterText1FontSize(centerTextSize).setCenterText1Color(Color.parseColor("#FFFFFF"));

        expensesChart.setPieChartData(expenseChartData);
    }
    /**
     * Looks up the views shared by the rest of the class and calls clickEvent last, so listeners
     * are attached only after all six buttons are found.
     */
    private void init(){
        noticeScrollRecycler = findViewById(R.id.noticeScrollRecycler);
        gridLayout = findViewById(R.id.gridLayout);
        txtAdminName = findViewById(R.id.txtAdminName);
        txtRole = findViewById(R.id.txtRole);
        userImage = findViewById(R.id.userImage);
        schoolLogo =findViewById(R.id.schoolLogo);
        gridView = findViewById(R.id.gridView);
        rootLayout = findViewById(R.id.rootLayout);
        layerview = findViewById(R.id.layerview);

        studentChart = findViewById(R.id.studentChart);
        teacherChart = findViewById(R.id.teacherChart);
        smsChart = findViewById(R.id.smsChart);
        expensesChart = findViewById(R.id.expensesChart);

        // Setting
        btnSetting = findViewById(R.id.btnsetting);
        btnProfile = findViewById(R.id.profile);
        btnLogout = findViewById(R.id.logout);

        mBottomSheet = findViewById(R.id.bottom_sheet);
        mLeftArrow = findViewById(R.id.arrow);
        mainGridView = findViewById(R.id.mainGridView);

        btnHome = findViewById(R.id.btnHome);
        btnHome_top = findViewById(R.id.btnHome_top);

        btnSearch = findViewById(R.id.btnSearch);
        mPager = findViewById(R.id.pager);
        indicator = findViewById(R.id.indicator);

        txtMobile = findViewById(R.id.txtMobile);
        txtEmail = findViewById(R.id.txtEmail);

        clickEvent();
    }


    /**
     * Sends all six buttons to this activity's onClick, which tells them apart by view id.
     */
    private void clickEvent(){
        btnSetting.setOnClickListener(this);
        btnProfile.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
        btnHome.setOnClickListener(this);
        btnHome_top.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
    }
    /**
     * Both home buttons open MainActivity with an empty url, profile opens it with
     * "profile/setting", settings opens SettingActivity, search tags its intent with activity
     * "admin", and logout is handled by AppData.logout.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnHome:
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("url", "");
                startActivity(intent);
                break;
            case R.id.btnHome_top:
                Intent intentHomeTop = new Intent(getApplicationContext(), MainActivity.class);
                intentHomeTop.putExtra("url", "");
                startActivity(intentHomeTop);
                break;
            case R.id.btnsetting:
                Intent intentSetting = new Intent(getApplicationContext(), SettingActivity.class);
                startActivity(intentSetting);

                break;
            case R.id.logout:
                AppData.logout(Admin_HomeActivity.this);
                break;
            case R.id.profile:
                Intent intentProfile = new Intent(getApplicationContext(), MainActivity.class);
                intentProfile.putExtra("url", "profile/setting");
                startActivity(intentProfile);
                break;
            case R.id.btnSearch:
                Intent intentSearch = new Intent(getApplicationContext(), SearchActivity.class);
                intentSearch.putExtra("activity", "admin");
                startActivity(intentSearch);
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour, which would finish the activity, with the app-wide
        // home handling in AppData.
        AppData.homeBackPressed(this);
    }


    /**
     * Must stay paired with onStop. The receiver registered here redraws the charts whenever a
     * "dashboarddata" broadcast arrives while the screen is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        registerReceiver(chartDataReceiver, new IntentFilter("dashboarddata"));
        drawChart();


        // The list is static and outlives this instance, so clearing it first stops a second
        // onStart from adding the cached rows twice.
        if (ShortCutModel.shortCutItemList.size()>0){
            ShortCutModel.shortCutItemList.clear();
        }

        //get saved shortcut icons from local
        Cursor cursor = dataBaseHelper.getShortCutIcon(AppData.userID, AppData.userType);
        // Cursor columns 3, 4 and 5 hold title, image and url. moveToFirst returns false on an
        // empty result, so with nothing cached the slider is not rebuilt here.
        if (cursor.moveToFirst()) {
            do {
                String title = cursor.getString(3);
                String img = cursor.getString(4);
                String url = cursor.getString(5);

                ShortCutModel.shortCutItemList.add(new ShortCutModel(title,  img, url));

            } while (cursor.moveToNext());
            slider();
        }
        cursor.close();
        // After the cached shortcuts are shown, asks the server for the current set, which
        // replaces them when it arrives.
        getShortCutItem();
    }

    /**
     * Creates a new SliderAdapter over the shared shortcut list and re-binds the indicator, so the
     * page dots match the list as it is at this moment.
     */
    private void slider() {
        mPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        sliderAdapter = new SliderAdapter(Admin_HomeActivity.this, ShortCutModel.shortCutItemList);
        mPager.setAdapter(sliderAdapter);
        indicator.setViewPager(mPager);
    }

    /**
     * Fetches this user's shortcut menu and unread counts. The cache-then-network order means a
     * user with cached shortcuts is not blocked by the dialog while the request runs.
     */
    private void getShortCutItem(){
        Log.e("userID", AppData.userID + " usertype " + AppData.userType +  " userrole " + AppData.userRole);

        // Local dialog that shadows the field of the same name, so dismissing it does not affect
        // the dialog used by checklogin.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Getting user data from server...");
        progressDialog.show();

        //get saved icon data
        Cursor cursor = dataBaseHelper.getShortCutIcon(AppData.userID, AppData.userType);
        // With at least one cached row the dialog is closed at once. Otherwise it stays until the
        // response or error callback dismisses it.
        if (cursor.getCount()>0){
            progressDialog.dismiss();
        }
        cursor.close();

        String url = AppData.baseUrl + "shortcutmenu/userapi";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //hiding the progressbar after completion
                        progressDialog.dismiss();
                        // The cache and the shared list are cleared before the body is parsed, so
                        // a response that fails to parse leaves both empty and hides the grid.
                        dataBaseHelper.deleteShortCutIcon();

                        if (ShortCutModel.shortCutItemList.size()>0){
                            ShortCutModel.shortCutItemList.clear();
                        }

                        //showing the response
                        Log.e("response", response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            String unreadHomework = jsonObject.getString("unread_homework");
                            String unreadNotice = jsonObject.getString("unread_notice");


                            // A badge is hidden only when its count is exactly "0"; any other
                            // string makes it visible and is shown as text.
                            if (jsonObject.getString("unread_homework").equalsIgnoreCase("0")) {
                                textcountforhomework.setVisibility(View.GONE);
                            }else{
                                textcountforhomework.setVisibility(View.VISIBLE);

                            }
                            if (jsonObject.getString("unread_notice").equalsIgnoreCase("0")) {
                                textcountfornotice.setVisibility(View.GONE);
                            }else{
                                textcountfornotice.setVisibility(View.VISIBLE);
                            }
                            textcountfornotice.setText(unreadNotice);
                            textcountforhomework.setText(unreadHomework);

                            // When error is "true", the menus array is not read, so slider() below
                            // runs on an empty list.
                            if (jsonObject.getString("error").equalsIgnoreCase("true")){
                                gridLayout.setVisibility(View.GONE);
                            }else{
                                JSONArray menuArray = jsonObject.getJSONArray("menus");

                                for (int i = 0; i<menuArray.length(); i++){
                                    JSONObject menuObject = menuArray.getJSONObject(i);

                                    String title = menuObject.getString("title");
                                    String img = menuObject.getString("image");
                                    String url = menuObject.getString("url");

                                    ShortCutModel.shortCutItemList.add(new ShortCutModel(title, img, url));

                                    // Each item is also stored under this user ID and type, so the
                                    // next onStart can show it before the server replies.
                                    dataBaseHelper.saveShortCutIcon(AppData.userID, AppData.userType, title, img, url);
                                }
                            }
                            slider();
                        }catch (Exception e){
                            e.printStackTrace();

                            gridLayout.setVisibility(View.GONE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        progressDialog.dismiss();
                        //logging the error if occured
                        Log.e("Volley Error", volleyError.toString());
                    }
                }) {
            // Each attempt waits 10 seconds, with up to 2 retries; Volley's default backoff
            // multiplier stretches the timeout on each retry.
            private final int socketTimeout = 10000;//10 seconds
            private final RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

            @Override
            public RetryPolicy getRetryPolicy() {
                return policy;
            }
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("userType", AppData.userType);
                params.put("userID", AppData.userID);

                return params;
            }
        };
        //creating a request queue
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        //adding the string request to request queue
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    public void onPause(){

        super.onPause();

    }

    @Override
    public void onStop(){

        super.onStop();
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // call relies on the registration made in onStart.
        unregisterReceiver(chartDataReceiver);

    }


    /**
     * Redraws all four charts from the values in DataStoring whenever the "dashboarddata"
     * broadcast arrives.
     */
    public BroadcastReceiver chartDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            drawChart();
        }
    };

    /**
     * Starts the bottom sheet collapsed. During a drag, onSlide passes the offset to the
     * background and arrow helpers so both follow the finger.
     */
    private void initializeBottomSheet() {
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(mBottomSheet);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                transitionBottomSheetBackgroundColor(slideOffset);
                animateBottomSheetArrows(slideOffset);
            }
        });
    }

    /**
     * Blends the white and expanded colours by the slide offset. Both currently come from
     * R.color.white, so the blend stays white.
     */
    private void transitionBottomSheetBackgroundColor(float slideOffset) {
        final int defaultColor = this.getResources().getColor(R.color.white);
        final int expandedColor = this.getResources().getColor(R.color.white);
        mBottomSheet.setBackgroundColor(interpolateColor(slideOffset, defaultColor, expandedColor));
    }

    /**
     * Splits both ARGB ints into 8-bit channels, moves each channel the given fraction of the way
     * toward the end value, truncates toward zero and packs the result. For example, 0.5 between
     * 0xFF000000 and 0xFFFFFFFF gives 0xFF7F7F7F; 0 returns the start colour and 1 the end colour.
     */
    private int interpolateColor(float fraction, int startValue, int endValue) {
        int startA = (startValue >> 24) & 0xff;
        int startR = (startValue >> 16) & 0xff;
        int startG = (startValue >> 8) & 0xff;
        int startB = startValue & 0xff;

        int endA = (endValue >> 24) & 0xff;
        int endR = (endValue >> 16) & 0xff;
        int endG = (endValue >> 8) & 0xff;
        int endB = endValue & 0xff;

        return (((startA + (int)(fraction * (endA - startA))) << 24) |
                ((startR + (int)(fraction * (endR - startR))) << 16) |
                ((startG + (int)(fraction * (endG - startG))) << 8) |
                ((startB + (int)(fraction * (endB - startB)))));
    }

    /**
     * Rotates the arrow in step with the sheet: 0 degrees when collapsed, -180 when fully open and
     * -90 at offset 0.5.
     */
    private void animateBottomSheetArrows(float slideOffset) {
        mLeftArrow.setRotation(slideOffset * -180);
    }

    /**
     * Chooses the label and icon arrays from AppData.userRole, which must be non-null here, and
     * maps each tap back to a module by its label text.
     */
    private void gridViewAction() {

        HomeAdapter newAdapter = null;
        if (AppData.userRole.equalsIgnoreCase("admin") || AppData.userRole.equalsIgnoreCase("manager")) {

            newAdapter = new HomeAdapter(getApplicationContext(), nameStr, images);
        }
        else {

            newAdapter = new HomeAdapter(getApplicationContext(), nameStrAc, imagesAc);
        }
        mainGridView.setAdapter(newAdapter);
        mainGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Re-reads the role on every tap so that the position indexes the same array the
                // adapter was built from.
                String name[];
                if (AppData.userRole.equalsIgnoreCase("admin") || AppData.userRole.equalsIgnoreCase("manager")) {
                    name= nameStr;
                }
                else{
                    name= nameStrAc;
                }

                // Each label is tested independently. Labels with no matching branch do nothing,
                // and each listed label starts at most one action.
                if (name[position].equalsIgnoreCase("Important\n Lists")) {
                    adminMethods.importantdate();
                }
                if (name[position].equalsIgnoreCase("Class\nManagement")) {
                    adminMethods.classMgmt();
                }
                if (name[position].equalsIgnoreCase("Student\nManagement")) {
                    adminMethods.studentMgmt();
                }
                if (name[position].equalsIgnoreCase("Teacher/Staff\nManagement")) {
                    adminMethods.teacherMgmt();
                }
                if (name[position].equalsIgnoreCase("Study\n Material")) {
                    adminMethods.studymaterialOpt();
                }

                if (name[position].equalsIgnoreCase("Exam\nManagement")) {
                    adminMethods.examMgmt();
                }
                if (name[position].equalsIgnoreCase("Test\nManagement")) {
                    adminMethods.testMgmt();
                }

                if (name[position].equalsIgnoreCase("Account\nManagement")) {
                    adminMethods.adminAccountingMgmt();
                }
                if (name[position].equalsIgnoreCase("Payroll\nManagement")) {
                    adminMethods.payRollMgmt();
                }
                if (name[position].equalsIgnoreCase("Department\nManagement")) {
                    adminMethods.departmentMgmt();
                }

                if (name[position].equalsIgnoreCase("Library\nManagement")) {
                    adminMethods.libraryMgmt();
                }
                if (name[position].equalsIgnoreCase("Transport\nManagement")) {
                    adminMethods.transportMgmt();
                }

                if (name[position].equalsIgnoreCase("Hostel\nManagement")) {
                    adminMethods.hostelMgmt();
                }

                if (name[position].equalsIgnoreCase("Notice\nBoard")) {
                    adminMethods.noticeBoardMgmt();
                }
                if (name[position].equalsIgnoreCase("Message\nBox")) {
                    adminMethods.messageMgmt();
                }

                if (name[position].equalsIgnoreCase("Counsellor\nManagement")) {
                    adminMethods.counsellorMgmt();
                }

                if (name[position].equalsIgnoreCase("User\nManagement")) {
                    adminMethods.userMgmt();
                }

                if (name[position].equalsIgnoreCase("Branch\nManagement")) {
                    adminMethods.branchMgmt();
                }

                // Transfer Certificate, Leave List and Help Support open MainActivity at a fixed
                // path instead of going through AdminMethods.
                if (name[position].equalsIgnoreCase("Transfer\nCertificate")) {
                    Intent intent = new Intent(Admin_HomeActivity.this.getApplicationContext(), MainActivity.class);
                    intent.putExtra("url", "transfercertificate/certificate");
                    startActivity(intent);
                }

                if (name[position].equalsIgnoreCase("Leave\nList")) {
                    Intent intent = new Intent(Admin_HomeActivity.this.getApplicationContext(), MainActivity.class);
                    intent.putExtra("url", "viewholiday/holiday");
                    startActivity(intent);
                }
                
                if (name[position].equalsIgnoreCase("Help\nSupport")) {
                    Intent intent = new Intent(Admin_HomeActivity.this.getApplicationContext(), MainActivity.class);
                    intent.putExtra("url", "viewquery/query");
                    startActivity(intent);
                }
                if (name[position].equalsIgnoreCase("Visitor\nManagement")) {
                    adminMethods.visitorMgmt();
                }
            }
        });

    }
    /**
     * Calls the same endpoint with the same form fields as getShortCutItem, but checks the cache
     * with getMenu and saves rows with saveMenu. It does not update the unread badges and does not
     * rebuild the slider.
     */
    private void getmenu(){
        Log.e("userID", AppData.userID + " usertype " + AppData.userType +  " userrole " + AppData.userRole);

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Getting user data from server...");
        progressDialog.show();

        //get saved menu data
        Cursor cursor = dataBaseHelper.getMenu(AppData.userID, AppData.userType);
        // As in getShortCutItem, cached rows let the dialog close at once; otherwise it waits for
        // a callback.
        if (cursor.getCount()>0){
            progressDialog.dismiss();
        }
        cursor.close();

        String url = AppData.baseUrl + "shortcutmenu/userapi";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        //hiding the progressbar after completion
                        progressDialog.dismiss();
                        // Clears the shortcut-icon cache and the shared shortcut list, then
                        // refills that list from the menus array.
                        dataBaseHelper.deleteShortCutIcon();

                        if (ShortCutModel.shortCutItemList.size()>0){
                            ShortCutModel.shortCutItemList.clear();
                        }

                        //showing the response
                        Log.e("response", response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            if (jsonObject.getString("error").equalsIgnoreCase("true")){
                                gridLayout.setVisibility(View.GONE);
                            }else{
                                JSONArray menuArray = jsonObject.getJSONArray("menus");

                                for (int i = 0; i<menuArray.length(); i++){
                                    JSONObject menuObject = menuArray.getJSONObject(i);

                                    String title = menuObject.getString("title");
                                    String img = menuObject.getString("image");
                                    String url = menuObject.getString("url");

                                    ShortCutModel.shortCutItemList.add(new ShortCutModel(title, img, url));

                                    dataBaseHelper.saveMenu(AppData.userID, AppData.userType, title, img, url);
                                }
                            }

                        }catch (Exception e){
                            e.printStackTrace();

                            gridLayout.setVisibility(View.GONE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        progressDialog.dismiss();
                        //logging the error if occured
                        Log.e("Volley Error", volleyError.toString());
                    }
                }) {
            private final int socketTimeout = 10000;//10 seconds
            private final RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

            @Override
            public RetryPolicy getRetryPolicy() {
                return policy;
            }
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("userType", AppData.userType);
                params.put("userID", AppData.userID);

                return params;
            }
        };
        //creating a request queue
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        //adding the string request to request queue
        requestQueue.add(stringRequest);
    }



    /**
     * Posts the user type, user ID and client ID to checkuser/userapi, showing the shared dialog
     * until a callback fires. A network failure only logs and shows a toast, and the stored
     * session is kept.
     */
    private void checklogin(){
        progressDialog.show();

        String url = AppData.baseUrl + "checkuser/userapi";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("response", response);
                        //hiding the progressbar after completion
                        progressDialog.dismiss();

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status = jsonObject.getString("status");

                            // Compared exactly and case-sensitively, so any status other than the
                            // lowercase string "true", including a missing status that throws, is
                            // treated differently: a missing key falls into the catch, while any
                            // other value logs the user out.
                            if (!status.equals("true")) {

                                AppData.userID ="";
                                AppData.userType = "";
                                AppData.clientID = "";

                                // A fresh DataStoring on the application context overwrites every
                                // stored block with empty strings, false or zeros before
                                // LoginActivity opens.
                                DataStoring dataStoring = new DataStoring(getApplicationContext());
                                AppData.deleteToken(getApplicationContext());

                                dataStoring.saveData("","","","","","","","","","","", "", "", "");
                                dataStoring.saveAppData("", "", "", "", "", "", "", "", "", "", "", "", false, "", "", "", "", "", "");
                                dataStoring.saveSchoolLogo("", "", "", "", "");
                                // Fifteen zeros, matching the dashboard indexes 0 to 14 that
                                // drawChart reads.
                                dataStoring.saveDashBoardData(0,0,0,0,0,0,0,0,0,0,0,0,0,0,0);
                                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        progressDialog.dismiss();
                        //displaying the error in toast if occured
                        Log.e("help activity", volleyError.toString());
                        // On a network or server error the user stays on this screen, and only a
                        // toast reports the failure.
                        Toast.makeText(getApplicationContext(), "Something went wrong!!", Toast.LENGTH_LONG).show();
                    }
                }) {
            private final int socketTimeout = 10000;//10 seconds
            private final RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

            @Override
            public RetryPolicy getRetryPolicy() {
                return policy;
            }
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("userType", AppData.userType);
                params.put("userID", AppData.userID);
                params.put("clientID", AppData.clientID);

                return params;
            }
        };

        //creating a request queue
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        //adding the string request to request queue
        requestQueue.add(stringRequest);
    }


    /**
     * Asks actual_baseurl/userapi for this client's base path, sending the client ID, user ID, the
     * fixed datatype "homework" and the app's package name.
     */
    private void getBASEURLData(){
        String url = AppData.baseUrl + "actual_baseurl/userapi";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        //showing the response
                        Log.e("response", response);

                        try {

                            JSONObject jsonObject = new JSONObject(response);

                            // Only basepath is read. If the key is missing, the JSONException is
                            // caught and AppData.baseNewUrl keeps its earlier value.
                            AppData.baseNewUrl = jsonObject.getString("basepath");

                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        //displaying the error in toast if occured
                        Log.e("Main activity", volleyError.toString());
                        // A failed lookup shows a toast and leaves AppData.baseNewUrl unchanged.
                        Toast.makeText(getApplicationContext(), "Something went wrong!!", Toast.LENGTH_LONG).show();
                    }
                }) {
            private final int socketTimeout = 10000;//10 seconds
            private final RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

            @Override
            public RetryPolicy getRetryPolicy() {
                return policy;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("clientID", AppData.clientID);
                params.put("userID", AppData.userID);
                params.put("datatype", "homework");
                params.put("packageName", getPackageName());

                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        //creating a request queue
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        //adding the string request to request queue
        requestQueue.add(stringRequest);
    }

}
