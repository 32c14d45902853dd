/*
 * Builds the teacher's home screen. On create it asks the server for the front-end base path,
 * checks that the stored login is still valid, and fills the header from stored teacher data and
 * intent extras. It shows shortcut icons first from the local database and then from the server,
 * whose reply also sets the unread notice and homework badges. A second grid lists the teacher's
 * menu from SearchModel.teachermenulist. The shortcut list is the static
 * ShortCutModel.shortCutItemList shared with its adapter, so it is cleared and refilled in place
 * and the adapter is notified.
 */
package com.draletor.group.gracademy;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.draletor.group.gracademy.adapters.HomeAdapter;
import com.draletor.group.gracademy.adapters.ShortCutItemAdapter;
import com.draletor.group.gracademy.attendance.AttendanceActivity;
import com.draletor.group.gracademy.control.AppData;
import com.draletor.group.gracademy.control.UtilFunctions;
import com.draletor.group.gracademy.databasehelper.DataBaseHelper;
import com.draletor.group.gracademy.databasehelper.DataStoring;
import com.draletor.group.gracademy.forms.AddStudyMaterial;
import com.draletor.group.gracademy.model.SearchModel;
import com.draletor.group.gracademy.model.ShortCutModel;
import com.draletor.group.gracademy.noticeboard.NoticeBoard;
import com.draletor.group.gracademy.timetable.TimeTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The teacher's home: the start-up calls of the other homes, a header, the server's shortcuts and a
 * grid of the teacher's menu from SearchModel, each entry opening what it names.
 */
public class Teacher_HomeActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * gridView shows the shortcuts and mainGridView the menu; gridLayout wraps the shortcut grid
     * and is hidden when no shortcuts exist.
     */
    GridView gridView, mainGridView;
    LinearLayout gridLayout, btnnotice, btnhomework, profile, logout;
    ImageView userImage, schoolLogo, btnTimeTable;
    Button btnHome_top, btnSearch;
    TextView txtTeacherName, txtDesignation, txtEmail, textcountforhomework, textcountfornotice;
    DataStoring dataStoring;
    DataBaseHelper dataBaseHelper;
    UtilFunctions utilFunctions;
    ShortCutItemAdapter shortCutItemAdapter;
    /**
     * Used only by checklogin; getShortCutItem shows its own dialog.
     */
    ProgressDialog progressDialog;
    /**
     * Parallel lists: index i of menuName and index i of menuUrl describe the same entry, and that
     * index is also its position in mainGridView.
     */
    ArrayList<String> menuName = new ArrayList<>();
    ArrayList<String> menuUrl = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_home);
        setTitle("");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        utilFunctions = new UtilFunctions();
        // This request is queued first, but its reply arrives later and only sets
        // AppData.baseNewUrl, which front-end pages such as the download page read when they open.
        getBASEURLData();
        utilFunctions.initializeVariables(this);
        // Looks up every view the header, grids and badges below write to, so it has to run before
        // any of them.
        init();

        dataStoring = new DataStoring(this);
        dataBaseHelper = new DataBaseHelper(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        // checklogin shows progressDialog, which is why the dialog is built just before this call.
        checklogin();

        // Index 0 is shown as the title and index 5 as the designation.
        String[] teacherData = dataStoring.getTeacherData();
        TextView txtTitle = findViewById(R.id.txttitle);
        txtTitle.setText(teacherData[0]);

        Intent intent = getIntent();
        String imgpath = intent.getStringExtra("imgpath");
        String username = intent.getStringExtra("username");
        String email = intent.getStringExtra("email");

        utilFunctions.getUserData(AppData.userID, AppData.clientID, "teacher", AppData.branchID, this);

        // Image paths without "s3.amazonaws" are treated as relative to the admin folder, e.g.
        // "uploads/a.jpg" becomes baseUrl + "admin/uploads/a.jpg".
        if (!imgpath.contains("s3.amazonaws")) {
            imgpath = AppData.baseUrl + "admin/" + imgpath;
        }
        Glide.with(this).load(imgpath)
                .asBitmap()
                .placeholder(R.drawable.profile_demo)
                .into(userImage);
        Glide.with(this).load(AppData.schoolLogo)
                .asBitmap()
                .placeholder(R.drawable.appicon)
                .into(schoolLogo);

        txtTeacherName.setText(username);
        // The designation and email views are hidden when empty, but both still receive their
        // text.
        if (teacherData[5].isEmpty())
            txtDesignation.setVisibility(View.GONE);
        if (TextUtils.isEmpty(email))
            txtEmail.setVisibility(View.GONE);
        txtDesignation.setText(teacherData[5]);
        txtEmail.setText(email);

        // The adapter is bound to the static list itself, so later clear and add calls on that
        // list show up once notifyDataSetChanged runs.
        shortCutItemAdapter = new ShortCutItemAdapter(this, ShortCutModel.shortCutItemList);
        gridView.setAdapter(shortCutItemAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // A shortcut whose URL contains "addstudymaterial/" opens the AddStudyMaterial
                // form in the app. Any other URL goes to MainActivity as a route.
                if (ShortCutModel.shortCutItemList.get(position).url.contains("addstudymaterial/")) {
                    Intent intent = new Intent(getApplicationContext(), AddStudyMaterial.class);
                    intent.putExtra("type", "Add Study Material");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.putExtra("url", ShortCutModel.shortCutItemList.get(position).url);
                    startActivity(intent);
                }
            }
        });

        // Clears entries left from an earlier screen so the cached rows are not added twice.
        if (ShortCutModel.shortCutItemList.size() > 0) {
            ShortCutModel.shortCutItemList.clear();
        }
        // Cached shortcuts for this user and type are read from columns 3, 4 and 5 as title, image
        // and url. The grid is made visible only when the cache has rows; otherwise it keeps its
        // layout visibility until the server replies.
        Cursor cursor = dataBaseHelper.getShortCutIcon(AppData.userID, AppData.userType);
        if (cursor.moveToFirst()) {
            do {
                String title = cursor.getString(3);
                String image = cursor.getString(4);
                String url = cursor.getString(5);
                ShortCutModel.shortCutItemList.add(new ShortCutModel(title, image, url));
            } while (cursor.moveToNext());
            gridLayout.setVisibility(View.VISIBLE);
            shortCutItemAdapter.notifyDataSetChanged();
        }
        // The server reply then replaces the cached list and rows.
        getShortCutItem();
        // Appends to menuName and menuUrl without clearing them, which relies on being called once
        // per onCreate.
        gridViewAction();

        // token[1] is the sent flag kept by AppData; "false" means the stored token has not been
        // sent for a user, e.g. after logout marked it unsent.
        String token[] = dataStoring.getToken();
        if (token[1].equalsIgnoreCase("false"))
            AppData.sendTokenToServer(this, AppData.userType);

        AppData.checkForUpdate(this);
    }

    private void init() {
        gridView = findViewById(R.id.gridView);
        mainGridView = findViewById(R.id.mainGridView);
        gridLayout = findViewById(R.id.gridLayout);
        btnnotice = findViewById(R.id.btnnotice);
        btnhomework = findViewById(R.id.btnhomework);
        profile = findViewById(R.id.profile);
        logout = findViewById(R.id.logout);
        userImage = findViewById(R.id.userImage);
        schoolLogo = findViewById(R.id.schoolLogo);
        btnTimeTable = findViewById(R.id.btnTimeTable);
        btnHome_top = findViewById(R.id.btnHome_top);
        btnSearch = findViewById(R.id.btnSearch);
        txtTeacherName = findViewById(R.id.txtTeacherName);
        txtDesignation = findViewById(R.id.txtDesignation);
        txtEmail = findViewById(R.id.txtEmail);
        textcountforhomework = findViewById(R.id.textcountforhomework);
        textcountfornotice = findViewById(R.id.textcountfornotice);

        btnnotice.setOnClickListener(this);
        btnhomework.setOnClickListener(this);
        profile.setOnClickListener(this);
        logout.setOnClickListener(this);
        btnTimeTable.setOnClickListener(this);
        btnHome_top.setOnClickListener(this);
        btnSearch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnHome_top:
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("url", "");
                startActivity(intent);
                break;
            case R.id.btnSearch:
                Intent intentSearch = new Intent(getApplicationContext(), SearchActivity.class);
                intentSearch.putExtra("activity", "teacher");
                startActivity(intentSearch);
                break;
            case R.id.btnnotice:
                Intent intentNotice = new Intent(getApplicationContext(), NoticeBoard.class);
                startActivity(intentNotice);
                break;
            case R.id.btnhomework:
                Intent intentHomework = new Intent(getApplicationContext(), NoticeBoard.class);
                intentHomework.putExtra("tab", 1);
                startActivity(intentHomework);
                break;
            case R.id.profile:
                Intent intentProfile = new Intent(getApplicationContext(), MainActivity.class);
                intentProfile.putExtra("url", "profile/instructor");
                startActivity(intentProfile);
                break;
            case R.id.logout:
                AppData.logout(this);
                break;
            case R.id.btnTimeTable:
                Intent intentTimeTable = new Intent(getApplicationContext(), TimeTable.class);
                startActivity(intentTimeTable);
                break;
        }
    }

    /**
     * The teacher's menu entries, each taken at its first linked level as SearchActivity lists
     * them; the lesson plan entries open their screens, the teacher's own attendance its calendar,
     * the others their routes.
     */
    private void gridViewAction() {
        // Each menu item adds at most one entry: the main menu link if it is set, else the menu
        // link, else the submenu link. An item whose three links are all empty is skipped. E.g. an
        // empty mainmenuLink with menuLink "x" adds the menu name with "x".
        for (SearchModel item : SearchModel.teachermenulist) {
            if (!item.mainmenuLink.isEmpty()) {
                menuName.add(item.mainMenu);
                menuUrl.add(item.mainmenuLink);
            } else if (!item.menuLink.isEmpty()) {
                menuName.add(item.menu);
                menuUrl.add(item.menuLink);
            } else if (!item.submenuLink.isEmpty()) {
                menuName.add(item.submenu);
                menuUrl.add(item.submenuLink);
            }
        }
        // Every entry gets the same subject icon; the array is sized to the names so the adapter
        // gets one image per name.
        int[] images = new int[menuName.size()];
        Arrays.fill(images, R.drawable.subject);
        mainGridView.setAdapter(new HomeAdapter(this, menuName.toArray(new String[0]), images));
        mainGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The lesson plan names are matched without regard to case, while the attendance
                // route must match exactly.
                if (menuName.get(position).equalsIgnoreCase("add lesson plan")) {
                    Intent intent = new Intent(getApplicationContext(), LessonPlan.class);
                    startActivity(intent);
                } else if (menuName.get(position).equalsIgnoreCase("View Lesson Plan")) {
                    Intent intent = new Intent(getApplicationContext(), ViewLessonPlan.class);
                    startActivity(intent);
                } else if (menuUrl.get(position).equals("teacherattendence/instructor")) {
                    Intent intent = new Intent(getApplicationContext(), AttendanceActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                    intent.putExtra("url", menuUrl.get(position));
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back step with the shared check that either asks for a rating or
        // closes the app.
        AppData.homeBackPressed(this);
    }

    /**
     * Fetches the shortcut menus and unread counts. A successful reply replaces both the cached
     * database rows and the static list with the server's menus.
     */
    private void getShortCutItem() {
        final ProgressDialog pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Getting user data from server...");
        pDialog.show();

        // When cached rows exist, the dialog is dismissed at once so the cached grid stays usable;
        // it stays up until the reply only when nothing is cached.
        if (dataBaseHelper.getShortCutIcon(AppData.userID, AppData.userType).getCount() > 0) {
            pDialog.dismiss();
        }

        String url = AppData.baseUrl + "shortcutmenu/userapi";
        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                // The cache and list are emptied as soon as any reply arrives, before parsing. If
                // parsing then fails, the grid is hidden and stays empty.
                dataBaseHelper.deleteShortCutIcon();
                if (ShortCutModel.shortCutItemList.size() > 0) {
                    ShortCutModel.shortCutItemList.clear();
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String unreadhomework = jsonObject.getString("unread_homework");
                    String unreadnotice = jsonObject.getString("unread_notice");
                    // A count of "0" hides a badge; any other text, e.g. "3", shows the badge with
                    // that text.
                    if (unreadhomework.equalsIgnoreCase("0")) {
                        textcountforhomework.setVisibility(View.GONE);
                    } else {
                        textcountforhomework.setVisibility(View.VISIBLE);
                    }
                    if (unreadnotice.equalsIgnoreCase("0")) {
                        textcountfornotice.setVisibility(View.GONE);
                    } else {
                        textcountfornotice.setVisibility(View.VISIBLE);
                    }
                    textcountfornotice.setText(unreadnotice);
                    textcountforhomework.setText(unreadhomework);

                    // The badges are set before this check, so they update even when the server
                    // reports "error" as "true".
                    if (jsonObject.getString("error").equalsIgnoreCase("true")) {
                        gridLayout.setVisibility(View.GONE);
                    } else {
                        JSONArray jsonArray = jsonObject.getJSONArray("menus");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject menuObject = jsonArray.getJSONObject(i);
                            String title = menuObject.getString("title");
                            String image = menuObject.getString("image");
                            String url = menuObject.getString("url");
                            ShortCutModel.shortCutItemList.add(new ShortCutModel(title, image, url));
                            // Each server entry is also saved so the next onCreate shows it from
                            // the cache before the reply.
                            dataBaseHelper.saveShortCutIcon(AppData.userID, AppData.userType, title, image, url);
                        }
                        // An empty menus array hides the grid, in the same way as an error reply.
                        gridLayout.setVisibility(jsonArray.length() == 0 ? View.GONE : View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    gridLayout.setVisibility(View.GONE);
                }
                // Runs after both the parsed and the failed path, so the grid always reflects the
                // cleared or refilled list.
                shortCutItemAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network failure the cached list and rows are left as they were.
                pDialog.dismiss();
                Log.e("Volley Error", error.toString());
            }
        }) {
            // A 10-second first timeout with 2 retries and the default multiplier of 1, so the
            // attempts wait 10, 20 and 40 seconds. Returning it from getRetryPolicy makes this the
            // policy Volley uses.
            private final RetryPolicy retryPolicy = new DefaultRetryPolicy(10000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

            @Override
            public RetryPolicy getRetryPolicy() {
                return retryPolicy;
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                // Sent as POST form fields; the AppData values are read when Volley builds the
                // body.
                map.put("userType", AppData.userType);
                map.put("userID", AppData.userID);
                return map;
            }
        };
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(strReq);
    }

    /**
     * Asks the server whether the stored user is still valid. Any "status" other than "true" logs
     * the user out.
     */
    private void checklogin() {
        progressDialog.show();
        String url = AppData.baseUrl + "checkuser/userapi";
        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("response", response);
                progressDialog.dismiss();
                try {
                    JSONObject jObj = new JSONObject(response);
                    // A reply without "status", or one that is not JSON, throws and is caught, so
                    // it does not log out; a network error only shows a toast.
                    if (!jObj.getString("status").equals("true")) {
                        AppData.logout(Teacher_HomeActivity.this);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Log.e("teacher home", error.toString());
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
     * Reads the front-end base path from the server into AppData.baseNewUrl. If the request or
     * parsing fails, the earlier value stays.
     */
    private void getBASEURLData() {
        String url = AppData.baseUrl + "actual_baseurl/userapi";
        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("response", response);
                try {
                    JSONObject jObj = new JSONObject(response);
                    AppData.baseNewUrl = jObj.getString("basepath");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("teacher home", error.toString());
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
