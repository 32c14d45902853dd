/*
 * Builds the student dashboard: onCreate wires the views, fills a profile header from locally
 * stored student data and starts several Volley POST requests (base path, fee report, session
 * check, shortcut menu, support contacts, test papers, quizzes, notices). Their responses refill
 * static model lists that the adapters read, or hide whole sections when nothing comes back. The
 * attendance and fee pie charts are drawn only when the "attandanceUI" and "feeStatusUI"
 * broadcasts arrive; those receivers are registered in onStart and unregistered in onStop, so
 * those two calls must stay paired. Most menu taps open MainActivity with a "url" extra that names
 * a server path, and the fee summary fields filled by two requests feed the fee detail dialog.
 */
package com.draletor.group.gracademy;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.draletor.group.gracademy.adapters.Callstudentadapter;
import com.draletor.group.gracademy.adapters.HomeAdapter;
import com.draletor.group.gracademy.adapters.NoticeAdapter;
import com.draletor.group.gracademy.adapters.Quizadapter;
import com.draletor.group.gracademy.adapters.ShortCutItemAdapter;
import com.draletor.group.gracademy.control.AppData;
import com.draletor.group.gracademy.control.MyGridView;
import com.draletor.group.gracademy.control.UtilFunctions;
import com.draletor.group.gracademy.databasehelper.DataBaseHelper;
import com.draletor.group.gracademy.databasehelper.DataStoring;
import com.draletor.group.gracademy.noticeboard.NoticeBoard;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionButton;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;
import com.draletor.group.gracademy.model.FeeDetailsModel;
import com.draletor.group.gracademy.model.NoticeModel;
import com.draletor.group.gracademy.model.QuiztestModel;
import com.draletor.group.gracademy.model.ShortCutModel;
import com.draletor.group.gracademy.model.Studentsuportcell;
import com.draletor.group.gracademy.timetable.TimeTable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

import org.json.JSONArray;
import org.json.JSONObject;

public class Student_HomeActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Labels for the fixed menu grid, paired by index with images. gridViewAction decides what a
     * tap does by comparing the tapped label against literal strings, not by position, so any
     * change to a label here (including its spaces and newlines) must be copied into the matching
     * check there, or the tile will do nothing when tapped.
     */
    String[] nameStr = {"Important\n Lists", "Study\nMaterials", "Video\n Tutorial", "Lesson\nPlan", "Exam \n List", "Fee\n History", "Pay \nOnline", "Library\n Books", "Return\n Book", "View\n Transport", "Help\nSupport", "Apply\nfor Leave"};
    /**
     * Icon for each label in nameStr at the same index; HomeAdapter gets both arrays, so the two
     * must keep the same length and order.
     */
    int[] images = {R.drawable.ic_import_contacts_black_24dp, R.drawable.subjecticon,R.drawable.video_tutorial_icon, R.drawable.exam, R.drawable.marksheet, R.drawable.studentfee, R.drawable.salary, R.drawable.library, R.drawable.books, R.drawable.transport, R.drawable.hostel,R.drawable.testicon};
    //Get Calendar instance
    Calendar calendar = Calendar.getInstance();
    /**
     * Taken once, when the activity instance is created, so a screen left open across a month
     * boundary keeps asking for the old month.
     */
    int year = calendar.get(Calendar.YEAR);
    /**
     * Zero-based, as Calendar.MONTH is (January is 0); passed as-is to getAttendanceCount and to
     * the GregorianCalendar built in attendanceChart.
     */
    int month = calendar.get(Calendar.MONTH);
    /**
     * Written by attendanceChart as the month's day count minus holidays and read later by the
     * chart's click listener, so it always holds the value from the most recent draw.
     */
    int daysInMonth;
    MyGridView mainGridView;
    LinearLayout profile, logout;
    ImageView userImage,schoolLogo, btnTimeTable;
    Button btnHome_top, btnSearch;
    TextView txtStudentName, txtDob, txtFatherName, txtMotherName,viewallTest,viewallQuiz;
    String studentName, className;
    LinearLayout btnnotice, btnhomework, quizLayout, testPaperLayout, btnHome, callmanager;
    View layerview;

    CoordinatorLayout rootLayout;
    GridView gridView, gridViewcallmgt;
    DataBaseHelper dataBaseHelper;
    ShortCutItemAdapter shortCutItemAdapter;
    UtilFunctions utilFunctions;
    PieChartView attendanceChart, feeChart;
    ProgressDialog progressDialog;
    /**
     * Fee summary strings are written by both studentfeestructure and getStudentFeeStatus (from
     * differently named JSON keys), so whichever response lands last sets what viewFeeDetailReport
     * shows; they stay null until one arrives.
     */
    String totalyearlyFees;
    String totalPaid;
    String totalDues;
    String lastDues;
    String lastPaymentDate;
    /**
     * Set in onCreate from stored student data; onStart runs after onCreate, so the fee requests
     * there always see it assigned.
     */
    String classID;
    /**
     * Created in onCreate and read again in onStart for the push token flag.
     */
    DataStoring dataStoring;
    RecyclerView gridtestpaper;
    RecyclerView gridtestquiz;
    /**
     * Two instances over separate static lists, told apart by the mode string "quiz" or "test"
     * passed when they are built in onCreate.
     */
    Quizadapter quizadapter, testpaperadapter;
    Callstudentadapter callstudentadapter;
    RecyclerView noticeScrollRecycler;
    NoticeAdapter noticeAdapter;
    FloatingActionButton fab;
    FloatingActionMenu fam;
    TextView textcountforhomework, textcountfornotice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student__home);
        // A blank title keeps the toolbar from showing the activity label next to the layout's own
        // header views.
        setTitle("");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        utilFunctions = new UtilFunctions();
        // Fired first, but it only sets AppData.baseNewUrl; every other request in this class
        // builds its URL from AppData.baseUrl, so none of them waits for this one.
        getBASEURLData();

        utilFunctions.initializeVariables(this);
        // Looks up every view field; anything that touches gridtestquiz, userImage, gridView and
        // the rest must come after this call.
        init();
        btnnotice = findViewById(R.id.btnnotice);
        btnhomework = findViewById(R.id.btnhomework);
        textcountfornotice = findViewById(R.id.textcountfornotice);
        textcountforhomework = findViewById(R.id.textcountforhomework);

        // The notice badge opens NoticeBoard on its default tab, while the homework badge below
        // passes tab 1.
        btnnotice.setOnClickListener(new View.OnClickListener() {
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

        // The response handler dismisses progressDialog, which is only created a few lines below;
        // Volley delivers callbacks on the main thread after onCreate returns, so the field is
        // assigned by then.
        studentfeestructure();

        // Shared dialog: checklogin shows it, and the fee report, notice fetch, attendance count
        // and fee status calls receive or dismiss it, so it can close before every request has
        // finished.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);

        LinearLayoutManager quizLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        gridtestquiz.setLayoutManager(quizLayoutManager);

        // Needs progressDialog to exist already, since it calls show() on it at once.
        checklogin();


        LinearLayoutManager testPaperLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        gridtestpaper.setLayoutManager(testPaperLayoutManager);

        dataStoring = new DataStoring(getApplicationContext());
        TextView userName = findViewById(R.id.txttitle);
        // Positional array from local storage: index 0 is the toolbar name, 2 the class ID, 3 the
        // class name, and 8, 9 and 10 the birth date, father and mother shown in the header.
        final String[] studentData = dataStoring.getStudentData();
        userName.setText(studentData[0]);
        classID = studentData[2];

        Intent intent = getIntent();
        // The profile image path and display name come from the launching intent rather than from
        // stored data.
        String imgpath = intent.getStringExtra("imgpath");
        String username = intent.getStringExtra("username");
        String email = intent.getStringExtra("email");
        String password = intent.getStringExtra("password");

        utilFunctions.getUserData(AppData.userID, AppData.clientID, "student", AppData.branchID, this);

        // Loads the profile picture as a bitmap, centre-crops it and wraps it in a
        // RoundedBitmapDrawable set to circular; the placeholder shows until loading ends and
        // stays if the path cannot be loaded.
        Glide.with(this)
                .load(imgpath)
                .asBitmap()
                .centerCrop()
                .placeholder(R.drawable.profile_demo)
                .into(new BitmapImageViewTarget(userImage) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        userImage.setImageDrawable(circularBitmapDrawable);
                    }
                });

        Glide.with(this)
                .load(AppData.schoolLogo)
                .asBitmap()
                .placeholder(R.drawable.appicon)
                .into(schoolLogo);

        studentName = username;
        className = studentData[3];
        txtStudentName.setMaxLines(2);
        // Shows the name with the class in brackets, e.g. username "demo" and class "5B" give
        // "demo (5B)"; two lines allow long names to wrap.
        txtStudentName.setText(username + " (" + studentData[3] + ")");
        // Empty birth date, father or mother fields hide their whole row; the labelled text is
        // still set below, so a hidden row holds just the bold label and no value.
        if (studentData[8].isEmpty())
            txtDob.setVisibility(View.GONE);
        if (studentData[9].isEmpty())
            txtFatherName.setVisibility(View.GONE);
        if (studentData[10].isEmpty())
            txtMotherName.setVisibility(View.GONE);
        txtDob.setText(Html.fromHtml("<b>Dob</b>: " + studentData[8]));
        txtFatherName.setText(Html.fromHtml("<b>Father </b>: " + studentData[9]));
        txtMotherName.setText(Html.fromHtml("<b>Mother </b>: " + studentData[10]));

        // Any exception in the shortcut or support setup is printed and skipped, so the test, quiz
        // and notice sections below still get set up.
        try {
            dataBaseHelper = new DataBaseHelper(this);
            // The adapter holds the static ShortCutModel.shortCutItemList itself; the list is
            // cleared and refilled in place (here and in getShortCutItem) and the adapter is
            // notified, so it must never be swapped for a new list object.
            shortCutItemAdapter = new ShortCutItemAdapter(this, ShortCutModel.shortCutItemList);
            gridView.setAdapter(shortCutItemAdapter);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    // position indexes the same static list at tap time, so the URL follows
                    // whatever the list holds after the latest refresh.
                    intent.putExtra("url", ShortCutModel.shortCutItemList.get(position).url);
                    startActivity(intent);
                }
            });

            // The list is static and outlives this activity, so it is emptied before loading from
            // the database; otherwise a second launch would show every cached shortcut twice.
            if (ShortCutModel.shortCutItemList.size() > 0) {
                ShortCutModel.shortCutItemList.clear();
            }

            // Cached shortcuts from the local database appear at once; cursor columns 3, 4 and 5
            // hold title, image and url. The server response in getShortCutItem later wipes and
            // replaces both the cache and the list.
            Cursor cursor = dataBaseHelper.getShortCutIcon(AppData.userID, AppData.userType);
            if (cursor.moveToFirst()) {
                do {
                    String title = cursor.getString(3);
                    String image = cursor.getString(4);
                    String url = cursor.getString(5);

                    ShortCutModel.shortCutItemList.add(new ShortCutModel(title, image, url));
                } while (cursor.moveToNext());

                shortCutItemAdapter.notifyDataSetChanged();
            }
            cursor.close();
            gridViewAction();
            // Refreshes the shortcuts from the server and also sets the unread notice and homework
            // badges.
            getShortCutItem();

            // Support contacts come from the static list that callstudent refills; the adapter is
            // bound before the request so the response only needs notifyDataSetChanged.
            callstudentadapter = new Callstudentadapter(getApplicationContext(), Studentsuportcell.supportCellList);
            gridViewcallmgt.setAdapter(callstudentadapter);

            gridViewcallmgt.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // ACTION_VIEW with a tel: URI opens the dialer with the number filled in
                    // rather than placing the call.
                    Intent phonecall = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + Studentsuportcell.supportCellList.get(position).number));
                    startActivity(phonecall);
                }
            });

            callstudent();

        } catch (Exception e) {
            e.printStackTrace();
        }


        // The request starts before testpaperadapter is built on the next line; its response is
        // delivered only after onCreate returns, so the adapter exists by the time
        // notifyDataSetChanged runs.
        teststudent();
        testpaperadapter = new Quizadapter(this, QuiztestModel.testDataList, "test");
        gridtestpaper.setAdapter(testpaperadapter);

        quizadapter = new Quizadapter(this, QuiztestModel.quizDataList, "quiz");
        gridtestquiz.setAdapter(quizadapter);

        // Returning false lets every touch pass on to the child views.
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        LinearLayoutManager noticeLayoutManager = new LinearLayoutManager(this);
        noticeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        noticeScrollRecycler.setLayoutManager(noticeLayoutManager);
        noticeAdapter = new NoticeAdapter(this, NoticeModel.noticeList, "Horizontalscroll");
        noticeScrollRecycler.setAdapter(noticeAdapter);
        // Fills the static NoticeModel.noticeList for the horizontal strip and updates
        // noticeAdapter; "all" and "Horizontalscroll" select which notices and which row layout
        // are used.
        UtilFunctions.getNoticeData(this, noticeAdapter, NoticeModel.noticeList, progressDialog, "all", "Horizontalscroll");


        quizteststudent();

        AppData.checkForUpdate(this);

    }


    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }


    /**
     * Draws the monthly attendance pie. Label and centre text sizes depend on AppData.screenSize
     * in three bands: up to 6.0 gives 10/14, above 6.0 and below 10.0 gives 14/17, and 10.0 or
     * more gives 17/20. A value of exactly 6.0 stays in the smallest band.
     */
    private void attendanceChart(final int present, final int absent, final int leave, int holidays) {

        int legendTextSize = 10;
        int centerTextSize = 14;

        if (AppData.screenSize > 6.0 && AppData.screenSize < 10.0) {
            legendTextSize = 14;
            centerTextSize = 17;

        }

        if (AppData.screenSize >= 10.0) {
            legendTextSize = 17;
            centerTextSize = 20;

        }

        // Day 1 of the current month; getActualMaximum then returns its real length, such as 28 or
        // 29 for February depending on the year.
        GregorianCalendar monthCalendar = new GregorianCalendar(year, month, 1);
        daysInMonth = monthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Example: a 31-day month with 5 holidays gives 26.
        daysInMonth -= holidays;

        // Each slice is sized against the sum of all four values. With present 20, absent 2, leave
        // 1 and 26 remaining days, the present slice covers 20 of 49 parts of the circle.
        List<SliceValue> pieData = new ArrayList<>();
        pieData.add(new SliceValue(present, ContextCompat.getColor(this, R.color.green)).setLabel("" + present));
        pieData.add(new SliceValue(absent, ContextCompat.getColor(this, R.color.absent_color)).setLabel("" + absent));
        pieData.add(new SliceValue(leave, ContextCompat.getColor(this, R.color.leavecolro)).setLabel("" + leave));
        // Only this fourth slice has no label set, so the pie labels show just the three counts.
        pieData.add(new SliceValue(daysInMonth, ContextCompat.getColor(this, R.color.icon_color)));

        PieChartData pieChartData = new PieChartData(pieData);
        pieChartData.setHasLabels(true).setValueLabelTextSize(legendTextSize);
        // The centre circle repeats the present count in white.
        pieChartData.setHasCenterCircle(true).setCenterText1("" + present).setCenterText1FontSize(centerTextSize).setCenterText1Color(Color.parseColor("#FFFFFF"));

        attendanceChart.setPieChartData(pieChartData);

        // A new listener replaces the old one on every redraw; it captures this draw's counts and
        // reads daysInMonth when it is clicked.
        attendanceChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                utilFunctions.viewAttendanceReport(Student_HomeActivity.this, "student", daysInMonth, present, absent, leave);
            }
        });
    }


    private BroadcastReceiver noticesReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    /**
     * Redraws the attendance pie from the broadcast's four int extras; any missing extra counts as
     * 0. The action string it is registered under in onStart must match the sender's spelling
     * exactly.
     */
    private BroadcastReceiver attendanceUI = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int present = intent.getIntExtra("present", 0);
            int absent = intent.getIntExtra("absent", 0);
            int leave = intent.getIntExtra("leave", 0);
            int holidays = intent.getIntExtra("holidays", 0);

            attendanceChart(present, absent, leave, holidays);
        }
    };

    /**
     * Redraws the fee pie; text sizes follow the same three screen-size bands as attendanceChart.
     */
    private BroadcastReceiver feeStatusUI = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            int legendTextSize = 10;
            int centerTextSize = 14;

            if (AppData.screenSize > 6.0 && AppData.screenSize < 10.0) {
                legendTextSize = 14;
                centerTextSize = 17;
            }

            if (AppData.screenSize >= 10.0) {
                legendTextSize = 17;
                centerTextSize = 20;
            }

            // The pie is drawn from this broadcast's amounts only, so it does not matter whether
            // the other fee responses have arrived yet.
            int totalFee = intent.getIntExtra("totalFee", 0);
            int dueLastFee = intent.getIntExtra("lastDue", 0);
            int dueCurrentFee = intent.getIntExtra("currentDue", 0);
            int paid = intent.getIntExtra("paid", 0);
            int discount = intent.getIntExtra("discountfee", 0);

            // Slice sizes are relative to the sum of all four values, so totalFee is drawn as a
            // slice of its own beside the paid and due amounts rather than as the full circle.
            List<SliceValue> pieData = new ArrayList<>();
            pieData.add(new SliceValue(paid, ContextCompat.getColor(Student_HomeActivity.this, R.color.green)).setLabel("" + paid));
            pieData.add(new SliceValue(dueCurrentFee, ContextCompat.getColor(Student_HomeActivity.this, R.color.absent_color)).setLabel("" + dueLastFee));
            pieData.add(new SliceValue(dueCurrentFee, ContextCompat.getColor(Student_HomeActivity.this, R.color.leavecolro)).setLabel("" + dueCurrentFee));
            pieData.add(new SliceValue(totalFee, ContextCompat.getColor(Student_HomeActivity.this, R.color.icon_color)).setLabel("" + totalFee));

            PieChartData pieChartData = new PieChartData(pieData);
            pieChartData.setHasLabels(true).setValueLabelTextSize(legendTextSize);
            pieChartData.setHasCenterCircle(true).setCenterText1("" + totalFee).setCenterText1FontSize(centerTextSize).setCenterText1Color(Color.parseColor("#FFFFFF"));

            feeChart.setPieChartData(pieChartData);

            // The tap opens viewFeeDetailReport, which shows the fee fields set by the REST
            // responses, not the amounts carried by this broadcast.
            feeChart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewFeeDetailReport();
                }
            });
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // The receivers are registered before the fetches below start, so broadcasts sent once
        // those fetches finish are not missed while the activity is visible.
        registerReceiver(attendanceUI, new IntentFilter("attandanceUI"));
        registerReceiver(feeStatusUI, new IntentFilter("feeStatusUI"));
        utilFunctions.getAttendanceCount(this, progressDialog, month, year);
        // Fee status is requested twice: through UtilFunctions, which is handed the shared dialog,
        // and through this class's own getStudentFeeStatus, whose response fills the fields used
        // by the fee detail dialog.
        utilFunctions.getStudentFeeStatus(this, classID, progressDialog);
        getStudentFeeStatus(this, classID, progressDialog);

        String token[] = dataStoring.getToken();

        // The token array's second entry works as a "sent" flag; only a case-insensitive "false"
        // triggers sending the token again.
        if (token[1].equalsIgnoreCase("false"))
            AppData.sendTokenToServer(this, AppData.userType);

    }


    /**
     * Looks up each view field from the layout and then attaches the shared click handler, so the
     * listeners go on as soon as the views exist.
     */
    private void init() {
        gridtestquiz = findViewById(R.id.gridtestquiz);
        gridtestpaper = findViewById(R.id.gridtestpaper);
        gridViewcallmgt = findViewById(R.id.gridViewcallmgt);
        gridView = findViewById(R.id.gridView);
        mainGridView = findViewById(R.id.mainGridView);
        profile = findViewById(R.id.profile);
        logout = findViewById(R.id.logout);
        userImage = findViewById(R.id.userImage);
        txtStudentName = findViewById(R.id.txtStudentName);
        txtDob = findViewById(R.id.txtDob);
        txtFatherName = findViewById(R.id.txtFatherName);
        txtMotherName = findViewById(R.id.txtMotherName);
        rootLayout = findViewById(R.id.rootLayout);
        layerview = findViewById(R.id.layerview);
        quizLayout = findViewById(R.id.quizLayout);
        noticeScrollRecycler = findViewById(R.id.noticeScrollRecycler);
        viewallTest = findViewById(R.id.viewallTest);
        viewallQuiz = findViewById(R.id.viewallQuiz);
        testPaperLayout = findViewById(R.id.testPaperLayout);
        quizLayout = findViewById(R.id.quizLayout);
        callmanager = findViewById(R.id.callmanager);
        btnHome = findViewById(R.id.btnHome);
        attendanceChart = findViewById(R.id.attendanceChart);
        feeChart = findViewById(R.id.feeChart);
        schoolLogo = findViewById(R.id.schoolLogo);
        btnTimeTable = findViewById(R.id.btnTimeTable);
        btnHome_top = findViewById(R.id.btnHome_top);
        btnSearch = findViewById(R.id.btnSearch);

        clickevent();

    }

    /**
     * Each of these views routes its clicks to this activity's onClick, which tells them apart by
     * view ID.
     */
    private void clickevent() {
        profile.setOnClickListener(this);
        logout.setOnClickListener(this);
        viewallQuiz.setOnClickListener(this);
        viewallTest.setOnClickListener(this);
        btnHome.setOnClickListener(this);
        btnTimeTable.setOnClickListener(this);
        btnHome_top.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
    }

    /**
     * Each case opens a screen. Most open MainActivity with a "url" path; btnHome_top sends an
     * empty url, the timetable gets the class ID, and search is told the caller is "student".
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnHome_top:
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("url", "");
                startActivity(intent);
                break;

            case R.id.btnTimeTable:
                Intent intentTimeTable = new Intent(getApplicationContext(), TimeTable.class);
                intentTimeTable.putExtra("classID", classID);
                startActivity(intentTimeTable);
                break;

            case R.id.logout:
                // Sign-out is handled entirely by AppData.logout.
                AppData.logout(this);
                break;

            case R.id.btnHome:
                Intent intentSibling = new Intent(getApplicationContext(), SiblingActivity.class);
                startActivity(intentSibling);
                break;

            case R.id.btnSearch:
                Intent intentSearch = new Intent(getApplicationContext(), SearchActivity.class);
                intentSearch.putExtra("activity", "student");
                startActivity(intentSearch);
                break;

            case R.id.profile:
                Intent intentProfile = new Intent(getApplicationContext(), MainActivity.class);
                intentProfile.putExtra("url", "profile/student");
                startActivity(intentProfile);
                break;

            case R.id.viewallQuiz:
                Intent intentQuiz = new Intent(getApplicationContext(), MainActivity.class);
                intentQuiz.putExtra("url", "dailyquiz/test");
                startActivity(intentQuiz);
                break;

            case R.id.viewallTest:
                Intent intentTest = new Intent(getApplicationContext(), MainActivity.class);
                intentTest.putExtra("url", "mytest/test");
                startActivity(intentTest);

                break;
        }
    }

    /**
     * Builds the fixed menu grid. The tap handler looks up the label at the tapped position and
     * runs the branch whose literal matches it, ignoring case. Example: position 1 gives
     * "Study\nMaterials", which opens MainActivity at "subject/student". The checks are separate
     * ifs, but the labels are all distinct, so at most one runs per tap.
     */
    private void gridViewAction() {
        HomeAdapter customAdapter = new HomeAdapter(this, nameStr, images);
        mainGridView.setAdapter(customAdapter);

        mainGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String text = nameStr[position];

                // Opens a dialog with further choices instead of leaving this screen.
                if (text.equalsIgnoreCase("Important\n Lists")) {
                    importantdate();
                }

                if (text.equalsIgnoreCase("Study\nMaterials")) {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.putExtra("url", "subject/student");
                    startActivity(intent);
                }

                // Lesson Plan and Help use their own activities instead of a MainActivity path.
                if (text.equalsIgnoreCase("Lesson\nPlan")) {
                    Intent intent = new Intent(getApplicationContext(), ViewLessonPlan.class);
                    startActivity(intent);
                }
                if (text.equalsIgnoreCase("Exam \n List")) {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.putExtra("url", "viewmarks/student");
                    startActivity(intent);
                }
                if (text.equalsIgnoreCase("Fee\n History")) {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.putExtra("url", "payment/student");
                    startActivity(intent);
                }
                if (text.equalsIgnoreCase("Pay \nOnline")) {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.putExtra("url", "studentonlinepayment/account");
                    startActivity(intent);
                }
                if (text.equalsIgnoreCase("Library\n Books")) {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.putExtra("url", "viewbook/student");
                    startActivity(intent);
                }
                if (text.equalsIgnoreCase("Return\n Book")) {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.putExtra("url", "returnbook/student");
                    startActivity(intent);
                }
                if (text.equalsIgnoreCase("View\n Transport")) {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.putExtra("url", "transport/student");
                    startActivity(intent);
                }
                if (text.equalsIgnoreCase("Help\nSupport")) {
                    Intent intent = new Intent(getApplicationContext(), HelpActivity.class);
                    startActivity(intent);
                }

                if (text.equalsIgnoreCase("Video\n Tutorial")) {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.putExtra("url", "videotutorial/subject");
                    startActivity(intent);
                }

                if (text.equalsIgnoreCase("Apply\nfor Leave")) {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.putExtra("url", "studentapplyleave/attendance");
                    startActivity(intent);
                }


            }
        });
    }


    /**
     * Notice-board menu dialog. The add, homework, class work and daily notice rows are hidden
     * before showing, which leaves the list, events, circular and PTM rows; each of those opens
     * MainActivity at a "noticeboard/student" path with a category suffix.
     */
    private void noticeBoardMgmt() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.layout_noticeboard_mgmt);

        LinearLayout listofnotice = dialog.findViewById(R.id.listofnotice);
        LinearLayout addnotice = dialog.findViewById(R.id.addnotice);
        LinearLayout dailynotice = dialog.findViewById(R.id.dailynotice);
        LinearLayout homework = dialog.findViewById(R.id.homework);
        LinearLayout classworkview = dialog.findViewById(R.id.classwork);
        LinearLayout eventsview = dialog.findViewById(R.id.events);
        LinearLayout circularview = dialog.findViewById(R.id.circular);
        LinearLayout ptmview = dialog.findViewById(R.id.ptm);
        // A view set to GONE gets no clicks, so the listeners attached to the hidden rows below
        // cannot fire while those rows stay hidden.
        addnotice.setVisibility(View.GONE);

        homework.setVisibility(View.GONE);
        classworkview.setVisibility(View.GONE);
        dailynotice.setVisibility(View.GONE);

        Button btnCancel = dialog.findViewById(R.id.btnCancel);

        listofnotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("url", "noticeboard/student");
                startActivity(intent);
            }
        });

        dailynotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("url", "noticeboard/student/1/dailynotes");
                startActivity(intent);
            }
        });

        homework.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("url", "noticeboard/student/1/homework");
                startActivity(intent);
            }
        });


        classworkview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("url", "noticeboard/student/1/classwork");
                startActivity(intent);
            }
        });


        eventsview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("url", "noticeboard/student/1/events");
                startActivity(intent);
            }
        });


        circularview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("url", "noticeboard/student/1/circular");
                startActivity(intent);
            }
        });

        ptmview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("url", "noticeboard/student/1/ptm");
                startActivity(intent);
            }
        });


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Assignment menu dialog with homework, class work and study material rows, each opening
     * MainActivity at its own path; tapping outside the dialog also closes it.
     */
    private void assignmentMgmt() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.layout_assignment);
        dialog.setCancelable(true);

        LinearLayout homework = dialog.findViewById(R.id.homework);
        LinearLayout classwork = dialog.findViewById(R.id.classwork);
        LinearLayout studymaterial = dialog.findViewById(R.id.studymaterial);

        Button btnCancel = dialog.findViewById(R.id.btnCancel);

        homework.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("url", "homework/assignment");
                startActivity(intent);
            }
        });


        classwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("url", "classwork/assignment");
                startActivity(intent);
            }
        });


        studymaterial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("url", "studymaterial/assignment");
                startActivity(intent);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * super.onBackPressed is not called, so what Back does on this screen is decided entirely by
     * AppData.homeBackPressed.
     */
    @Override
    public void onBackPressed() {
        AppData.homeBackPressed(this);
    }


    /**
     * Refreshes the shortcut grid and the unread badges from the server. The progress dialog
     * closes at once when the local cache already has shortcuts, so the user waits only when
     * nothing is cached.
     */
    private void getShortCutItem() {

        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Getting user data from server...");
        pDialog.show();

        if (dataBaseHelper.getShortCutIcon(AppData.userID, AppData.userType).getCount() > 0) {
            pDialog.dismiss();
        }

        final LinearLayout gridLayout = findViewById(R.id.gridLayout);
        // The grid stays hidden until a response with at least one menu comes back; on a network
        // error the dialog closes and the grid stays hidden.
        gridLayout.setVisibility(View.GONE);

        final String url = AppData.baseUrl + "shortcutmenu/userapi";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                // The local cache and the static list are both wiped before parsing, then refilled
                // item by item; if the error flag is "true" or "menus" is empty, both remain
                // empty.
                dataBaseHelper.deleteShortCutIcon();

                if (ShortCutModel.shortCutItemList.size() > 0) {
                    ShortCutModel.shortCutItemList.clear();
                }

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String unreadhomework = jsonObject.getString("unread_homework");
                    String unreadnotice = jsonObject.getString("unread_notice");
                    // A count of exactly "0" hides its badge; any other value shows it with the
                    // server's text as-is.
                    if (jsonObject.getString("unread_homework").equalsIgnoreCase("0")) {
                        textcountforhomework.setVisibility(View.GONE);
                    } else {
                        textcountforhomework.setVisibility(View.VISIBLE);

                    }

                    if (jsonObject.getString("unread_notice").equalsIgnoreCase("0")) {
                        textcountfornotice.setVisibility(View.GONE);
                    } else {
                        textcountfornotice.setVisibility(View.VISIBLE);

                    }
                    textcountfornotice.setText(unreadnotice);
                    textcountforhomework.setText(unreadhomework);

                    // Badges are set before the error flag is checked, so they update even when
                    // the menu part reports an error. A missing key throws, which the catch
                    // handles by hiding the grid.
                    if (jsonObject.getString("error").equalsIgnoreCase("true")) {
                        gridLayout.setVisibility(View.GONE);
                    } else {
                        JSONArray jsonArray = jsonObject.getJSONArray("menus");
                        if (jsonArray.length() == 0) {
                            gridLayout.setVisibility(View.GONE);
                        } else {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject = jsonArray.getJSONObject(i);

                                String title = jsonObject.getString("title");
                                String image = jsonObject.getString("image");
                                String url = jsonObject.getString("url");

                                ShortCutModel.shortCutItemList.add(new ShortCutModel(title, image, url));

                                // Each item is saved to the database as it is parsed, so the next
                                // launch shows these shortcuts straight from the cache.
                                dataBaseHelper.saveShortCutIcon(AppData.userID, AppData.userType, title, image, url);
                            }
                            gridLayout.setVisibility(View.VISIBLE);
                            shortCutItemAdapter.notifyDataSetChanged();
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    gridLayout.setVisibility(View.GONE);
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                Log.e("Volley Error", error.toString());
            }

        }) {
            // A 10-second first timeout with up to 2 retries; with Volley's default multiplier of
            // 1 each retry doubles the timeout, so the tries wait about 10, 20 and 40 seconds.
            private final RetryPolicy retryPolicy = new DefaultRetryPolicy(10000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

            @Override
            public RetryPolicy getRetryPolicy() {
                return retryPolicy;
            }

            @Override
            public Map<String, String> getParams() {
                // Sent as form fields in the POST body.
                Map<String, String> map = new HashMap<>();
                map.put("userType", AppData.userType);
                map.put("userID", AppData.userID);

                return map;
            }
        };
        // A new request queue is created for every call to this method.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(strReq);

    }


    /**
     * Loads the four support contacts. Each is added only when its "mobile" is non-empty, in the
     * fixed order grievance, accounts, exam and admission, so the call grid's positions follow
     * that order minus any skipped entries.
     */
    private void callstudent() {

        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Getting user data from server...");
        pDialog.show();

        final String url = AppData.baseUrl + "supportcell/userapi";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                pDialog.dismiss();

                // Cleared before parsing so repeated responses do not pile up duplicate contacts.
                Studentsuportcell.supportCellList.clear();

                try {

                    JSONObject jObj = new JSONObject(response);
                    JSONObject supp = jObj.getJSONObject("support");


                    JSONObject cell = supp.getJSONObject("grievance_cell");
                    if (!cell.getString("mobile").isEmpty()) {
                        Studentsuportcell.supportCellList.add(new Studentsuportcell("Grievance cell", cell.getString("name"), cell.getString("mobile")));
                    }

                    cell = supp.getJSONObject("accounts_department");
                    if (!cell.getString("mobile").isEmpty()) {
                        Studentsuportcell.supportCellList.add(new Studentsuportcell("Accounts Department", cell.getString("name"), cell.getString("mobile")));
                    }


                    cell = supp.getJSONObject("exam_cell");
                    if (!cell.getString("mobile").isEmpty()) {
                        Studentsuportcell.supportCellList.add(new Studentsuportcell("Exam Cell", cell.getString("name"), cell.getString("mobile")));
                    }

                    cell = supp.getJSONObject("admission_cell");
                    if (!cell.getString("mobile").isEmpty()) {
                        Studentsuportcell.supportCellList.add(new Studentsuportcell("Admission Cell", cell.getString("name"), cell.getString("mobile")));
                    }
                    // When all four numbers are empty the list stays empty, and both the grid and
                    // its section header are hidden.
                    if (supp.getJSONObject("grievance_cell").getString("mobile").isEmpty() && supp.getJSONObject("accounts_department").getString("mobile").isEmpty() && supp.getJSONObject("exam_cell").getString("mobile").isEmpty() && supp.getJSONObject("admission_cell").getString("mobile").isEmpty()) {

                        gridViewcallmgt.setVisibility(View.GONE);
                        callmanager.setVisibility(View.GONE);
                    }

                    if (supp.length() == 0) {

                        gridViewcallmgt.setVisibility(View.GONE);
                        callmanager.setVisibility(View.GONE);
                    }

                    callstudentadapter.notifyDataSetChanged();
                } catch (Exception e) {
                    // Any missing key or malformed response throws here and hides the whole
                    // contacts section; contacts added before the failure stay in the list but are
                    // not shown.
                    e.printStackTrace();

                    gridViewcallmgt.setVisibility(View.GONE);
                    callmanager.setVisibility(View.GONE);
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                Log.e("Volley Error", error.toString());
            }

        }) {
            private final RetryPolicy retryPolicy = new DefaultRetryPolicy(10000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

            @Override
            public RetryPolicy getRetryPolicy() {
                return retryPolicy;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("userID", AppData.userID);
                map.put("userType", AppData.userType);
                map.put("clientID", AppData.clientID);

                return map;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(strReq);

    }

    /**
     * Loads the test paper cards from the response's "mytest" array. Each entry must have all
     * thirteen string fields; a missing one throws and hides the section, leaving earlier entries
     * in the list. An empty array also hides it.
     */
    private void teststudent() {

        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Getting user data from server...");
        pDialog.show();

        final String url = AppData.baseUrl + "testpaper/userapi";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                pDialog.dismiss();

                // Cleared first because the list is static and shared with testpaperadapter.
                QuiztestModel.testDataList.clear();

                try {

                    JSONObject jObj = new JSONObject(response);
                    JSONArray array = jObj.getJSONArray("mytest");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject mytest = array.getJSONObject(i);
                        QuiztestModel.testDataList.add(new QuiztestModel(mytest.getString("title"), mytest.getString("login_code"), mytest.getString("coverImage"), mytest.getString("start_date"), mytest.getString("end_date"), mytest.getString("institutename"), mytest.getString("subject"), mytest.getString("testtype"), mytest.getString("testID"), mytest.getString("examDuration"), mytest.getString("amount"), mytest.getString("class"), mytest.getString("questiontotal")));
                    }
                    if (array.length() == 0) {

                        gridtestpaper.setVisibility(View.GONE);
                        testPaperLayout.setVisibility(View.GONE);
                    }
                    testpaperadapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();

                    gridtestpaper.setVisibility(View.GONE);
                    testPaperLayout.setVisibility(View.GONE);

                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                Log.e("Volley Error", error.toString());
            }

        }) {
            private final RetryPolicy retryPolicy = new DefaultRetryPolicy(10000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

            @Override
            public RetryPolicy getRetryPolicy() {
                return retryPolicy;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("userID", AppData.userID);
                map.put("userType", AppData.userType);
                map.put("clientID", AppData.clientID);


                return map;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(strReq);


    }

    /**
     * Posts to the same "testpaper/userapi" endpoint as teststudent but reads the "quiz" array
     * into the separate quiz list, so the same response is fetched twice, once per section.
     */
    private void quizteststudent() {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Getting user data from server...");
        pDialog.show();
        final String url = AppData.baseUrl + "testpaper/userapi";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                pDialog.dismiss();

                QuiztestModel.quizDataList.clear();

                try {

                    JSONObject jObj = new JSONObject(response);
                    JSONArray array = jObj.getJSONArray("quiz");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject quiz = array.getJSONObject(i);
                        QuiztestModel.quizDataList.add(new QuiztestModel(quiz.getString("title"), quiz.getString("login_code"), quiz.getString("coverImage"), quiz.getString("start_date"), quiz.getString("end_date"), quiz.getString("institutename"), quiz.getString("subject"), quiz.getString("testtype"), quiz.getString("testID"), quiz.getString("examDuration"), quiz.getString("amount"), quiz.getString("class"), quiz.getString("questiontotal")));
                    }

                    // No quizzes hides both the horizontal list and its header row.
                    if (array.length() == 0) {

                        gridtestquiz.setVisibility(View.GONE);
                        quizLayout.setVisibility(View.GONE);
                    }

                    quizadapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();

                    gridtestquiz.setVisibility(View.GONE);
                    quizLayout.setVisibility(View.GONE);

                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                Log.e("Volley Error", error.toString());
            }

        }) {
            private final RetryPolicy retryPolicy = new DefaultRetryPolicy(10000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

            @Override
            public RetryPolicy getRetryPolicy() {
                return retryPolicy;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("userID", AppData.userID);
                map.put("userType", AppData.userType);
                map.put("clientID", AppData.clientID);


                return map;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(strReq);

    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Unregisters exactly the two receivers registered in onStart. Android throws
     * IllegalArgumentException when a receiver that is not registered is unregistered, so removing
     * either call from one method without the other breaks the lifecycle.
     */
    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver(attendanceUI);
        unregisterReceiver(feeStatusUI);

    }

    /**
     * Shows the fee summary in a full-width dialog with no title and a transparent background. The
     * window's current attributes are copied first so that only width and height change.
     */
    public void viewFeeDetailReport() {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_reportdetails);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent_color);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(params);

        LinearLayout feedetailLayoutCard = dialog.findViewById(R.id.feedetailLayout);
        feedetailLayoutCard.setVisibility(View.VISIBLE);

        TextView txtTotalFee = dialog.findViewById(R.id.txtTotalFee);
        TextView txtPaid = dialog.findViewById(R.id.txtPaid);
        TextView txtCurrentDue = dialog.findViewById(R.id.txtCurrentDue);
        TextView txtLastDue = dialog.findViewById(R.id.txtLastDue);
        TextView txtTotalDue = dialog.findViewById(R.id.txtTotalDue);

        ImageView btnViewFee = dialog.findViewById(R.id.btnviefee);

        // Each amount gets the currency prefix from the Rs string resource; the values are
        // whatever the last fee response stored.
        txtTotalFee.setText(getResources().getString(R.string.Rs) + totalyearlyFees);
        txtPaid.setText(getResources().getString(R.string.Rs) + totalPaid);
        txtCurrentDue.setText(getResources().getString(R.string.Rs) + totalDues);
        txtLastDue.setText(getResources().getString(R.string.Rs) + lastDues);
        // The field named txtTotalDue shows the last payment date, not an amount.
        txtTotalDue.setText(lastPaymentDate);

        btnViewFee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("url", "studentpaymenthistory/account");
                startActivity(intent);
            }
        });

        dialog.show();
    }

    /**
     * Fetches the fee summary from "studentfeereport/userapi/". Both the success and error paths
     * dismiss the shared progressDialog; a parse failure leaves the earlier fee values in place.
     */
    private void studentfeestructure() {
        final String url = AppData.baseUrl + "studentfeereport/userapi/";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                // The static fee detail list is emptied but not refilled by this response.
                FeeDetailsModel.feedetaillist.clear();
                try {
                    JSONObject jObj = new JSONObject(response);
                    totalyearlyFees = jObj.getString("totalyearlyfee");
                    totalPaid = jObj.getString("totalpaid");
                    totalDues = jObj.getString("totaldues");
                    lastDues = jObj.getString("lastdues");
                    lastPaymentDate = jObj.getString("lastpaymentdate");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Log.e("Volley Error", error.toString());
            }

        }) {
            private final RetryPolicy retryPolicy = new DefaultRetryPolicy(10000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

            @Override
            public RetryPolicy getRetryPolicy() {
                return retryPolicy;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("userID", AppData.userID);
                map.put("clientID", AppData.clientID);
                map.put("userType", AppData.userType);
                return map;
            }

        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(strReq);
    }

    /**
     * Dialog opened by the "Important\n Lists" tile. The add-program row is hidden, and the
     * assignment, program, gallery and monthly calendar rows each open MainActivity at their own
     * path; tapping outside the dialog closes it.
     */
    public void importantdate() {
        final Dialog dialog = new Dialog(Student_HomeActivity.this);
        dialog.setContentView(R.layout.important_date);
        dialog.setCancelable(true);

        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        LinearLayout viewprogram = dialog.findViewById(R.id.viewprogram);
        LinearLayout eventgallery = dialog.findViewById(R.id.eventgallery);
        LinearLayout addprogram = dialog.findViewById(R.id.addprogrma);
        LinearLayout assignment = dialog.findViewById(R.id.assignment);
        LinearLayout monthlyCalendar = dialog.findViewById(R.id.monrepor);
        assignment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("url", "assignmentreport/subject");
                startActivity(intent);
            }
        });
        addprogram.setVisibility(View.GONE);
        viewprogram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("url", "programs/noticeboard");
                startActivity(intent);
            }
        });
        eventgallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("url", "Viewgallery/gallery");
                startActivity(intent);
            }
        });
        monthlyCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("url", "monthlycalendar/holiday");
                startActivity(intent);
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Second fee summary fetch, reading snake_case keys into the same fields as
     * studentfeestructure. The classID and progressDialog parameters shadow the fields of the same
     * name, so getParams sends the class ID passed in. The dialog is dismissed only when parsing
     * fails, and network errors are ignored.
     */
    public void getStudentFeeStatus(Context context, String classID, ProgressDialog progressDialog) {


        final String url = AppData.baseUrl + "student_fee_report/userapi";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jObj = new JSONObject(response);
                    totalyearlyFees = jObj.getString("total_yearly_fee");
                    totalPaid = jObj.getString("total_paid");
                    totalDues = jObj.getString("total_dues");
                    lastDues = jObj.getString("last_dues");
                    lastPaymentDate = jObj.getString("last_payment");
                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }

        }) {
            private final RetryPolicy retryPolicy = new DefaultRetryPolicy(10000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

            @Override
            public RetryPolicy getRetryPolicy() {
                return retryPolicy;
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("classID", classID);
                // The student's ID is the logged-in AppData.userID.
                map.put("studentID", AppData.userID);
                map.put("branchID", AppData.branchID);
                map.put("clientID", AppData.clientID);
                return map;
            }
        };
        // Uses the passed context, not this activity, to build the queue.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(strReq);
    }


    /**
     * Checks with the server that the stored session is still valid. Only a parsed "status" other
     * than exactly "true" signs the user out; a parse failure or network error keeps the session,
     * and a network error also shows a toast.
     */
    private void checklogin() {

        progressDialog.show();
        final String url = AppData.baseUrl + "checkuser/userapi";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("response", response);
                progressDialog.dismiss();
                try {
                    JSONObject jObj = new JSONObject(response);
                    // On an invalid session the in-memory IDs are blanked first and every stored
                    // profile, app setting, logo and dashboard counter is overwritten with blanks
                    // or zeros, then the login screen is opened. Requests sent after this carry
                    // empty IDs.
                    if (!jObj.getString("status").equals("true")) {
                        AppData.userID = "";
                        AppData.userType = "";
                        AppData.clientID = "";
                        final DataStoring dataStoring = new DataStoring(getApplicationContext());
                        AppData.deleteToken(getApplicationContext());
                        dataStoring.saveData("", "", "", "", "", "", "", "", "", "", "", "", "", "");
                        dataStoring.saveAppData("", "", "", "", "", "", "", "", "", "", "", "", false, "", "", "", "", "", "");
                        dataStoring.saveSchoolLogo("", "", "", "", "");
                        dataStoring.saveDashBoardData(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
                        Intent intent = new Intent(Student_HomeActivity.this.getApplicationContext(), LoginActivity.class);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Log.e("help activity", error.toString());
                Toast.makeText(getApplicationContext(), "Something went wrong!!", Toast.LENGTH_LONG).show();
            }

        }) {
            private final RetryPolicy retryPolicy = new DefaultRetryPolicy(10000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

            @Override
            public RetryPolicy getRetryPolicy() {
                return retryPolicy;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("userType", AppData.userType);
                map.put("userID", AppData.userID);
                map.put("clientID", AppData.clientID);
                return map;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(strReq);

    }

    /**
     * Fetches the "basepath" value into AppData.baseNewUrl. Requests in this class keep using
     * AppData.baseUrl, so this result only matters to code that reads baseNewUrl. A parse failure
     * leaves the old value, and a network error shows a toast.
     */
    private void getBASEURLData() {
        final String url = AppData.baseUrl + "actual_baseurl/userapi";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.e("response", response);

                try {
                    JSONObject jObj = new JSONObject(response);
                    AppData.baseNewUrl =jObj.getString("basepath");

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Main activity", error.toString());
                Toast.makeText(getApplicationContext(), "Something went wrong!!", Toast.LENGTH_LONG).show();
            }

        }) {
            private final RetryPolicy retryPolicy = new DefaultRetryPolicy(10000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

            @Override
            public RetryPolicy getRetryPolicy() {
                return retryPolicy;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("clientID", AppData.clientID);
                map.put("userID", AppData.userID);
                // The server receives a fixed "homework" datatype and the app's package name
                // alongside the client and user IDs.
                map.put("datatype", "homework");
                map.put("packageName", getPackageName());
                return map;
            }
        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(10000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(strReq);

    }

}
