/*
 * Shows school portal pages in a WebView and routes the user between those pages and the app's
 * native screens. onCreate reads the "url" and "isSwipe" extras. Policy, terms, store and swipe
 * pages are posted straight to loadWebUrl; any other target goes through postReq, which sends a
 * Volley POST, loads the base URL with a session header and then posts the mapped target. The
 * WebViewClient set in loadWebUrl keeps same-host pages inside the WebView, downloads S3 links,
 * sends other links to a browser and turns some paths into native navigation or logout. Downloads
 * use DownloadManager, except blob links: injected script returns their data through the "android"
 * bridge so it can be written to a CSV file. redirect_url, session_id and the file-chooser
 * callback fields are shared state across these callbacks.
 */
package com.draletor.group.gracademy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.bumptech.glide.Glide;
import com.draletor.group.gracademy.control.AppData;
import com.draletor.group.gracademy.control.UtilFunctions;
import com.draletor.group.gracademy.databasehelper.DataStoring;
import com.draletor.group.gracademy.noticeboard.NoticeBoard;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionButton;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Acts as the shared click listener that init() registers on the header and bottom-bar buttons; a
 * View keeps only its last click listener, so the anonymous listeners set afterwards in onCreate
 * decide what the notice and homework buttons do.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener{
    private static final String TAG = MainActivity.class.getSimpleName();

    ProgressDialog progressDialog;
    /**
     * Set once in onCreate from the first element of DataStoring.getSessionID(). It is sent as a
     * header by postReq and as the POST body by loadWebUrl; getSessionID() saves a fresh id to
     * storage but does not write this field.
     */
    private String session_id;
    WebView webView;
    ImageView loaderImg;
    TextView textView;
    /**
     * Absolute URL last chosen by postReq or by a profile button; a profile tap for a role with no
     * matching branch reuses whatever value is already here.
     */
    private String url_to_load;
    private WebSettings webSettings;
    FrameLayout frameLayout;
    Snackbar snackbar;
    CookieSyncManager webCookieSync;
    DataStoring dataStoring;
    private LinearLayout btnBottomHome_ST, btnBottomHome, btnSetting,btnProfile,btnProfile_ST, btnLogout, btnLogout_ST;
    LinearLayout bottomLayout, bottomLayout_ST;
    private LinearLayout btnnoticefooter,btnhomework,btnhomewo,btnnotice;
    Button btnHome, btnSearch;
    FloatingActionMenu fam;
    FloatingActionButton fab;
    TextView txtTitle;
    ImageView imageView;
    UtilFunctions utilFunctions;
    View layerview;



    /**
     * Request code used with startActivityForResult in onShowFileChooser; onActivityResult only
     * answers the WebView callback when this code comes back.
     */
    private final static int INPUT_FILE_REQUEST_CODE = 1;
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending callback of the WebView file chooser. Non-null means the page is waiting for a file;
     * it must receive exactly one onReceiveValue call and then be cleared.
     */
    private ValueCallback<Uri[]> mFilePathCallback;
    /**
     * Replaced in onCreate by the "url" extra. It holds either a path relative to
     * AppData.baseNewUrl, such as "liveclasses/subject", or an absolute URL.
     */
    String redirect_url = AppData.baseUrl;
    private Uri mCapturedImageURI = null;

    /**
     * "file:" plus the absolute path of the temp image made for the camera, so Uri.parse in
     * onActivityResult yields a file URI.
     */
    private String mCameraPhotoPath = null;
    private long size = 0;
    /**
     * When true, onCreate loads the target directly without postReq and hides the home and bottom
     * bars.
     */
    Boolean isSwipe =false;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTitle("CampuS Cover");
        // Hides the status bar for the whole activity window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        utilFunctions = new UtilFunctions();
        // initializeVariables receives the activity before any view is bound.
        utilFunctions.initializeVariables(this);
        // Binds every view field and registers this activity as their click listener; the listener
        // calls below rely on these fields being non-null.
        init();

        // Replaces the listener init() set on this button. It opens NoticeBoard without extras,
        // the same as btnnotice.
        btnnoticefooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), NoticeBoard.class);
                startActivity(intent);
            }
        });

        btnnotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), NoticeBoard.class);
                startActivity(intent);
            }
        });

        // The two homework buttons differ from the notice buttons only by the extra "tab" = 1 that
        // they pass to NoticeBoard.
        btnhomework.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), NoticeBoard.class);
                intent.putExtra("tab", 1);
                startActivity(intent);
            }
        });

        btnhomewo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), NoticeBoard.class);
                intent.putExtra("tab", 1);
                startActivity(intent);
            }
        });

        // Creates the cookie sync singleton and turns on cookie acceptance before any page loads,
        // so session cookies the server sets are kept.
        webCookieSync = CookieSyncManager.createInstance(this);
        CookieManager.getInstance().setAcceptCookie(true);
        dataStoring = new DataStoring(getApplicationContext());
        Intent thisIntent = getIntent();
        // Callers must pass a "url" extra: getStringExtra returns null when it is missing, and the
        // checks below call methods on this value.
        redirect_url = thisIntent.getStringExtra("url");
        isSwipe = thisIntent.getBooleanExtra("isSwipe",false);
        ImageButton btnBack = findViewById(R.id.backbtn);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webSettings = webView.getSettings();
        webSettings.setAppCacheEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK serves any cached copy, however old, before it goes to the
        // network.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // Clearing the cache (disk files included) and the history right after setting the cache
        // mode means this activity's first load comes from the network.
        webView.clearCache(true);
        webView.clearHistory();
        webSettings.setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Exposes WebAppInterface to page script as window.android; the script built in
        // getBase64StringFromBlobUrl calls android.getBase64FromBlobData, so both names must stay
        // in step.
        webView.addJavascriptInterface(new WebAppInterface(this, webView), "android");
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(false);

        // Both getters return arrays; only index 0 is used, as the session id and as the header
        // title.
        String sessionid[] = dataStoring.getSessionID();
        String[] schoolLogo = dataStoring.getSchoolLogo();
        txtTitle.setText(schoolLogo[0]);
        session_id = sessionid[0];

        // The loader GIF stays visible until MyChromeClientBrowser reports progress above 80.
        loaderImg.setVisibility(View.VISIBLE);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // chromium, enable hardware acceleration
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            // older android version, disable hardware acceleration
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // Glide plays the raw GIF resource into the loader image.
        Glide.with(getApplicationContext())
                .load(R.raw.loader)
                .asGif()
                .into(loaderImg);
        // When offline, isInternetOn shows the wifi GIF and a RETRY snackbar, and onCreate loads
        // nothing.
        if (isInternetOn()) {

            // Policy, terms, store pages and swipe mode skip postReq. Store URLs are already
            // absolute, while the policy path, for example, becomes AppData.baseNewUrl +
            // "viewpage/mobile/privacy-policy" and is posted with body "session_id=".
            if (redirect_url.equalsIgnoreCase("viewpage/mobile/privacy-policy") || redirect_url.equalsIgnoreCase("viewpage/mobile/terms-and-conditions") || redirect_url.startsWith("https://shop.example") || isSwipe) {
                if (redirect_url.startsWith("https://shop.example"))
                    loadWebUrl(redirect_url , "");
                else if(redirect_url.equals("http://www.portal.example/"))
                    postReq();
                else
                    loadWebUrl(AppData.baseNewUrl + redirect_url, "");

                // These pages hide the home button and both bottom bars.
                btnHome.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                bottomLayout_ST.setVisibility(View.GONE);

                // The static titles here overwrite the school name set from schoolLogo[0].
                if (redirect_url.contains("https://shop.example"))
                    txtTitle.setText("Partner Store");
                if (redirect_url.equalsIgnoreCase("viewpage/mobile/privacy-policy"))
                    txtTitle.setText("How we keep your data secure?");
                if (redirect_url.equalsIgnoreCase("viewpage/mobile/terms-and-conditions"))
                    txtTitle.setText("Terms & Conditions");

                // To remove space from bottom
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) webView.getLayoutParams();
                // Zeroing the bottom margin lets the WebView fill the space the hidden bottom bars
                // used.
                mlp.setMargins(mlp.leftMargin, mlp.topMargin, mlp.rightMargin, 0);
                webView.setLayoutParams(mlp);
            } else {
                // Both calls are asynchronous Volley requests and are not ordered with each other;
                // postReq also starts the WebView loads at once.
                postReq();
                getSessionID();

                if (!isSwipe) {
                    // Returning false leaves every touch to the WebView's own handling; an
                    // exception from the hit test is only printed.
                    webView.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            try {
                                webView.getHitTestResult();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            return false;
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Looks up every view from activity_main and registers this activity as the click listener for
     * all of them. It must run after setContentView, or findViewById returns null.
     */
    private void init() {
        btnSetting = findViewById(R.id.btnsetting);
        btnProfile = findViewById(R.id.profile);
        btnProfile_ST = findViewById(R.id.profile_ST);
        btnBottomHome = findViewById(R.id.btnbottomHome);
        btnBottomHome_ST = findViewById(R.id.btnHome_ST);
        btnLogout = findViewById(R.id.logout);
        btnLogout_ST = findViewById(R.id.logout_ST);
        btnHome = findViewById(R.id.btnHome);
        frameLayout = findViewById(R.id.framelayout);
        bottomLayout = findViewById(R.id.bottomLayout);
        bottomLayout_ST = findViewById(R.id.bottomLayout_ST);
        layerview = findViewById(R.id.layerview);
        webView = findViewById(R.id.webView);
        loaderImg = findViewById(R.id.loaderImg);
        textView = findViewById(R.id.textView);
        txtTitle = findViewById(R.id.txttitle);
        imageView = findViewById(R.id.imageView);
        btnSearch = findViewById(R.id.btnSearch);
        btnnoticefooter = findViewById(R.id.btnnoticefooter);
        btnhomework = findViewById(R.id.btnhomework);
        btnhomewo = findViewById(R.id.btnhomewo);
        btnnotice = findViewById(R.id.btnnotice);

        btnnoticefooter.setOnClickListener(this);
        btnhomework.setOnClickListener(this);
        btnhomewo.setOnClickListener(this);
        btnnotice.setOnClickListener(this);
        btnSetting.setOnClickListener(this);
        btnProfile.setOnClickListener(this);
        btnProfile_ST.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
        btnLogout_ST.setOnClickListener(this);
        btnHome.setOnClickListener(this);
        btnBottomHome_ST.setOnClickListener(this);
        btnBottomHome.setOnClickListener(this);
        btnSearch.setOnClickListener(this);


        // Any user type other than admin or manager swaps the default bottom bar for the _ST one.
        // Admin and manager keep the visibility the layout gives them.
        if (!AppData.userType.equalsIgnoreCase("admin") && !AppData.userType.equalsIgnoreCase("manager")) {
            bottomLayout.setVisibility(View.GONE);
            bottomLayout_ST.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Dispatches by view id. Home buttons reload the dashboard, profile buttons post the role's
     * profile page, logout goes through AppData.logout, and the rest open native screens.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnsetting : {
                Intent intent = new Intent(this, SettingActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.btnnotice : {
                Intent intent = new Intent(this, NoticeBoard.class);
                startActivity(intent);
                break;
            }

            case R.id.btnnoticefooter : {
                Intent intent = new Intent(this, NoticeBoard.class);
                startActivity(intent);
                break;
            }

            case R.id.btnhomework : {
                Intent intent = new Intent(this, NoticeBoard.class);
                intent.putExtra("tab", 1);
                startActivity(intent);
                break;
            }

            case R.id.btnhomewo : {
                Intent intent = new Intent(this, NoticeBoard.class);
                intent.putExtra("tab", 1);
                startActivity(intent);
                break;
            }

            case R.id.logout : {
                AppData.logout(this);
                break;
            }

            case R.id.logout_ST : {
                AppData.logout(this);
                break;
            }

            // Clearing redirect_url makes postReq fall to its last mapping branch: "" becomes
            // AppData.baseNewUrl + "admin/".
            case R.id.btnbottomHome : {
                redirect_url = "";
                postReq();
                break;
            }
            case R.id.btnHome_ST : {
                redirect_url = "";
                postReq();
                break;
            }
            case R.id.btnHome : {
                redirect_url = "";
                postReq();
                break;
            }

            // Admin, teacher and student each map to a profile path. For any other type, such as
            // manager, url_to_load keeps its previous value, which may still be null.
            case R.id.profile : {
                if (AppData.userType.equalsIgnoreCase("admin")) {
                    url_to_load = AppData.baseNewUrl + "admin/profile/setting";
                } else if (AppData.userType.equalsIgnoreCase("teacher")) {
                    url_to_load = AppData.baseNewUrl + "admin/profile/instructor";
                } else if (AppData.userType.equalsIgnoreCase("student")) {
                    url_to_load = AppData.baseNewUrl + "admin/profile/student";
                }
                loadWebUrl(url_to_load, session_id);
                break;
            }
            case R.id.profile_ST : {
                if (AppData.userType.equalsIgnoreCase("admin")) {
                    url_to_load = AppData.baseNewUrl + "admin/profile/setting";
                } else if (AppData.userType.equalsIgnoreCase("teacher")) {
                    url_to_load = AppData.baseNewUrl + "admin/profile/instructor";
                } else if (AppData.userType.equalsIgnoreCase("student")) {
                    url_to_load = AppData.baseNewUrl + "admin/profile/student";
                }
                loadWebUrl(url_to_load, session_id);

                break;
            }

            // The current user type is passed as the "activity" extra.
            case R.id.btnSearch : {
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("activity", AppData.userType);
                startActivity(intent);
                break;
            }
        }

    }

    /**
     * Asks the server for a new session. It posts apikey to baseNewUrl +
     * "directlogin/userapi/<userID>/<userType>"; for example, user 42 as student gives
     * ".../directlogin/userapi/42/student". A success saves session_id and cookie_id through
     * DataStoring.setSessionId, and errors are ignored.
     */
    private void getSessionID() {
        String sessionLoggedin = AppData.baseNewUrl + "directlogin/userapi/" + AppData.userID + "/" + AppData.userType;

        StringRequest stringRequest = new StringRequest(Request.Method.POST, sessionLoggedin, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A body that is not JSON, or lacks either key, throws; the exception is
                    // printed and nothing is stored.
                    JSONObject jsonObject = new JSONObject(response);
                    String session_id = jsonObject.getString("session_id");
                    String cookie = jsonObject.getString("cookie_id");
                    dataStoring.setSessionId(session_id, cookie);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            // With a 10000 ms initial timeout, 2 retries and the default multiplier of 1, Volley
            // makes up to three attempts, with timeouts of 10 s, 20 s and 40 s.
            private final RetryPolicy retryPolicy = new DefaultRetryPolicy(
                    10000,
                    2,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

            @Override
            public RetryPolicy getRetryPolicy() {
                return retryPolicy;
            }

            @Override
            protected Map<String, String> getParams() {
                //Creating Map String Params.
                Map<String, String> params = new HashMap<String, String>();
                // getParams is sent as a form-encoded body, because the request is a POST.
                params.put("apikey", AppData.apikey);
                return params;
            }
        };

        //Adding the StringRequest object into requestQueue.
        Volley.newRequestQueue(this).add(stringRequest);
    }

    /**
     * Shows a blocking dialog and POSTs to AppData.baseNewUrl with the session header. Without
     * waiting for that reply, it loads the base URL in the WebView and then posts the mapped
     * redirect_url target through loadWebUrl; that second navigation supersedes the first. A
     * logout path also clears all stored user data.
     */
    private void postReq() {

        // The dialog cannot be cancelled, so only the two Volley listeners below close it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");
        progressDialog.show();

        // this is the url where you want to send the request
        String url = AppData.baseNewUrl;
        Log.e("url to load",url);

        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url
                , new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed in both listeners; if either were left out, the dialog would stay open
                // for good.
                progressDialog.dismiss();

                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setSaveFormData(false);

                CookieSyncManager.createInstance(getApplicationContext());
                CookieSyncManager.getInstance().startSync();

                CookieManager.getInstance().setAcceptCookie(true);// 支持接受Cookie
                // setAcceptThirdPartyCookies exists only from Lollipop on; older versions accept
                // them by default.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Log.e("login activity", error.toString());
            }
        }) {

            private final RetryPolicy retryPolicy = new DefaultRetryPolicy(
                    10000,
                    2,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

            @Override
            public RetryPolicy getRetryPolicy() {
                return retryPolicy;
            }

            @Override
            public Map getHeaders() throws AuthFailureError {
                HashMap headers = new HashMap();
                Log.d(TAG, " -> session_id = " + session_id);
                // The header is left out when the id is empty. sessionHeaders below sends it even
                // then.
                if (!session_id.equals("")) {
                    headers.put("session_id", session_id);
                }

                return headers;
            }
        };
        Volley.newRequestQueue(this).add(stringRequest);


        // Extra HTTP headers for the direct WebView load; WebView.loadUrl adds them to that
        // request.
        Map<String, String> sessionHeaders = new HashMap<>();
        sessionHeaders.put("session_id", session_id);

        // Logout path: it blanks the in-memory identity, deletes the token, overwrites every
        // stored record with empty strings, false or zeros, and opens LoginActivity. The method
        // does not return here, so the loads below still run.
        if (redirect_url.contains("back_to_login/userapi")) {
            AppData.userID = "";
            AppData.userType = "";
            AppData.clientID = "";

            DataStoring dataStoring = new DataStoring(getApplicationContext());
            AppData.deleteToken(getApplicationContext());
            dataStoring.saveData("", "", "", "", "", "", "", "", "", "", "", "", "", "");
            dataStoring.saveAppData("", "", "", "", "", "", "", "", "", "", "", "", false, "", "", "", "", "", "");
            dataStoring.saveSchoolLogo("", "", "", "", "");
            dataStoring.saveDashBoardData(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);

            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }

        // The page loaded here is replaced right away by the postUrl that loadWebUrl issues.
        webView.loadUrl(url, sessionHeaders);

        // Maps redirect_url to an absolute URL. The base URL itself is kept; any path containing
        // "startapi" in any letter case is prefixed with baseNewUrl; every other path gets
        // baseNewUrl + "admin/". For example, "liveclasses/subject" becomes
        // ".../admin/liveclasses/subject".
        if (redirect_url.equalsIgnoreCase(AppData.baseNewUrl)) {
            url_to_load = redirect_url;
        } else if (redirect_url.toLowerCase().indexOf("startapi".toLowerCase()) != -1) {
            url_to_load = AppData.baseNewUrl + redirect_url;
        } else {
            url_to_load = AppData.baseNewUrl + "admin/" + redirect_url;
        }
        loadWebUrl(url_to_load, session_id);
    }

    /**
     * Posts "session_id=<id>" as a raw body (not URL-encoded) to the URL; for example, id "abc"
     * gives "session_id=abc". The post happens only when online, but the WebViewClient below is
     * installed either way and replaces the previous one.
     */
    private void loadWebUrl(String urltoLoad, String session_id) {
        String postData = "session_id=" + session_id;

        Log.e("url to load 1",urltoLoad);
        if (isInternetOn()) {
            // A new chrome client on each load drives the loader overlay and the file chooser.
            webView.setWebChromeClient(new MyChromeClientBrowser());

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // chromium, enable hardware acceleration
                webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // older android version, disable hardware acceleration
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            // getBytes() uses the platform default charset.
            webView.postUrl(urltoLoad, postData.getBytes());
        }
        // Returning true means the app handled the URL and the WebView does not load it; returning
        // false lets the WebView load it.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String innerurl) {
                Log.e("innerurl", innerurl);

                // Assignment links leave the web view for the role's native home screen. It is
                // rebuilt from stored user data: index 0 is the name, 1 the image path, 2 the user
                // id, 3 the api key and 4 the theme. Other roles fall through to return true, so
                // the link is dropped.
                if (innerurl.contains("admin/addstudymaterial/assignment")) {
                    if (AppData.userType.equals("admin")) {
                        String[] data = dataStoring.getUserData();
                        AppData.userType = "admin";
                        AppData.userID = data[2];
                        AppData.apikey = data[3];
                        AppData.imstheme = data[4];

                        Intent intent = new Intent(getApplicationContext(), Admin_HomeActivity.class);
                        intent.putExtra("imgpath", data[1]);
                        intent.putExtra("username", data[0]);
                        startActivity(intent);
                    } else if (AppData.userType.equals("teacher")) {
                        String[] data = dataStoring.getUserData();
                        AppData.userType = "teacher";
                        AppData.userID = data[2];
                        AppData.apikey = data[3];
                        AppData.imstheme = data[4];

                        Intent intent = new Intent(getApplicationContext(), Teacher_HomeActivity.class);
                        intent.putExtra("imgpath", data[1]);
                        intent.putExtra("username", data[0]);
                        startActivity(intent);
                    } else if (AppData.userType.equals("student")) {
                        String[] data = dataStoring.getUserData();
                        AppData.userType = "student";
                        AppData.userID = data[2];
                        AppData.apikey = data[3];
                        AppData.imstheme = data[4];

                        Intent intent = new Intent(getApplicationContext(), Student_HomeActivity.class);
                        intent.putExtra("imgpath", data[1]);
                        intent.putExtra("username", data[0]);
                        startActivity(intent);
                    }
                }
                else if(innerurl.equals("http://www.portal.example/admin/login.php")){
                    finish();
                }
                else if (innerurl.contains("back_to_login/userapi")) {
                    redirect_url = "back_to_login/userapi";
                    postReq();
                }
                else {
                    // Store links and the marketing-bar link load inside the WebView.
                    if (!innerurl.contains("shop.example") && !innerurl.contains("https://wordpress.com/?ref=marketing_bar")) {
                        if (redirect_url.equalsIgnoreCase("viewpage/mobile/privacy-policy")
                                && redirect_url.equalsIgnoreCase("viewpage/mobile/terms-and-conditions")
                                && redirect_url.equalsIgnoreCase("viewpage/mobile/imsapppage")) {
                            return true;
                        }
                        // Only the school's own pages (and its S3 files) stay in this WebView,
                        // whose pages can call the "android" bridge; another site opens in the
                        // browser below.
                        if ((innerurl.startsWith("http:") || innerurl.startsWith("https:")) && (innerurl.contains("s3.amazonaws")
                                || String.valueOf(Uri.parse(innerurl).getHost()).equals(Uri.parse(AppData.baseNewUrl).getHost()))) {
                            Log.e("inner url1", innerurl);

                            // S3 files go to DownloadManager and are not shown in the WebView.
                            if (innerurl.contains("s3.amazonaws")) {
                                downloadFile(innerurl);
                                return true;
                            }
                            return false;
                        } else {
                            try {
                                // Blob links are URL-decoded before they go out. Every
                                // non-matching link goes to an ACTION_VIEW intent with the
                                // browsable category, and clearing the component and selector
                                // keeps it an implicit intent. With no handler, the exception is
                                // printed.
                                if (innerurl.contains("blob")) {
                                    innerurl = URLDecoder.decode(innerurl, "UTF-8");
                                }
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(innerurl));
                                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                intent.setComponent(null);
                                intent.setSelector(null);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        return false;
                    }
                }

                return true;
            }
        });
    }

    /**
     * Prints the current page at A5 size through the system print service. A toast appears only if
     * the job already reports completed or failed when print() returns.
     */
    private void createWebPrintJob(WebView webView) {
        PrintManager printManager = (PrintManager) this
                .getSystemService(Context.PRINT_SERVICE);

        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();

        String jobName = getString(R.string.app_name) + " Document";

        PrintAttributes.Builder builder = new PrintAttributes.Builder();
        builder.setMediaSize(PrintAttributes.MediaSize.ISO_A5);

        PrintJob printJob = printManager.print(jobName, printAdapter,
                builder.build());

        if (printJob.isCompleted()) {
            Toast.makeText(this.getApplicationContext(), R.string.print_complete,
                    Toast.LENGTH_LONG).show();
        } else if (printJob.isFailed()) {
            Toast.makeText(this.getApplicationContext(), R.string.print_failed, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Plays the wifi GIF in imageView, which isInternetOn shows while offline.
     */
    private void gifDisplay() {
        Glide.with(getApplicationContext())
                .load(R.raw.wifiicon)
                .asGif()
                .into(imageView);
    }

    public class WebAppInterface {
        Context mContext;
        WebView webView;

        WebAppInterface(Context context, WebView webView) {
            mContext = context;
            this.webView = webView;
        }

        @JavascriptInterface
        public void print() {
            MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    createWebPrintJob(webView);
                }
            });
        }

        @JavascriptInterface
        public void getBase64FromBlobData(String base64Data) throws IOException {
            convertBase64StringToCsvAndStoreIt(base64Data);
        }
    }

    /**
     * Also changes the UI. Online, it hides the wifi image; offline, it shows the GIF and an
     * indefinite snackbar whose RETRY reruns postReq. That snackbar is not stored in the snackbar
     * field.
     */
    private boolean isInternetOn() {
        ConnectivityManager connMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Check for network connections
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        if (networkInfo != null && networkInfo.isConnected()) {
            imageView.setVisibility(View.GONE);
            return true;
        } else {
            imageView.setVisibility(View.VISIBLE);
            gifDisplay();

            Snackbar.make(frameLayout, "No internet connection!", Snackbar.LENGTH_INDEFINITE).setActionTextColor(Color.BLUE)
                    .setAction("RETRY", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    postReq();
                }
            }).show();
            return false;
        }

    }

    /**
     * Back steps through WebView history first and closes the activity only when no page is left
     * to go back to.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((event.getAction() == KeyEvent.ACTION_DOWN)
                && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                MainActivity.this.finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Answers the pending WebView chooser. Cancel leaves results null, which still has to be
     * delivered, because WebView will not open another chooser until the callback gets a value.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == INPUT_FILE_REQUEST_CODE && mFilePathCallback != null) {
            Uri[] results = null;

            // Check that the response is a good one
            if (resultCode == Activity.RESULT_OK) {
                // Default to the captured photo
                if (mCameraPhotoPath != null) {
                    results = new Uri[]{Uri.parse(mCameraPhotoPath)};
                }
                if (data == null) {
                    // If there is not data, then we may have taken a photo
                    if (mCameraPhotoPath != null) {
                        results = new Uri[]{Uri.parse(mCameraPhotoPath)};
                    }
                } else {
                    String dataString = data.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }
            mFilePathCallback.onReceiveValue(results);
            mFilePathCallback = null;
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Creates an empty file named "JPEG_<yyyyMMdd_HHmmss>_" plus a random suffix from
     * createTempFile, ending in ".jpg", in the public Pictures directory.
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    /**
     * Chrome client installed by loadWebUrl. It shows the loading overlay during page loads and
     * provides the file chooser for upload inputs.
     */
    private class MyChromeClientBrowser extends WebChromeClient {
        @Override
        public void onReceivedTouchIconUrl(WebView view, String url,
                                           boolean precomposed) {
            Log.e("inner url2", url);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Each progress event shows the overlay again. It hides only when progress is strictly
            // above 80, so 80 keeps it and 81 hides it.
            loaderImg.setVisibility(View.VISIBLE);

            layerview.setVisibility(View.VISIBLE);
            layerview.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.loader_bg));
            // The activity's progress scale runs from 0 to 10000, so 50% is passed as 5000.
            setProgress(newProgress * 100); //Hide progress if 80 percent done
            if (newProgress > 80) {
                textView.setVisibility(View.GONE);
                loaderImg.setVisibility(View.GONE);
                layerview.setVisibility(View.GONE);
            }
        }

            @Override
            public boolean onShowFileChooser(WebView mWebView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                // A chooser that is still open is answered with null before it is replaced, so the
                // older request is not left waiting.
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                }
                mFilePathCallback = filePathCallback;

                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera is offered only if some app can handle the capture intent.
                if (takePictureIntent.resolveActivity(getApplicationContext().getPackageManager()) != null) {
                    // Create the File where the photo should go
                    File photoFile = null;
                    try {
                        photoFile = createImageFile();
                        takePictureIntent.putExtra("PhotoPath", mCameraPhotoPath);
                    } catch (IOException ex) {
                        // Error occurred while creating the File
                        Log.e(TAG, "Unable to create Image File", ex);
                    }

                    // Continue only if the File was successfully created
                    if (photoFile != null) {
                        // This is set only after the file exists, and onActivityResult then uses
                        // it as the default result.
                        mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(photoFile));
                    } else {
                        // Setting this to null drops the camera from the initial intents below.
                        takePictureIntent = null;
                    }
                }

                // The main chooser target is any openable image content.
                Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
                contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
                contentSelectionIntent.setType("image/*");

                Intent[] intentArray;
                if (takePictureIntent != null) {
                    intentArray = new Intent[]{takePictureIntent};
                } else {
                    intentArray = new Intent[0];
                }

                // The chooser combines the content picker with the camera option, if there is one,
                // under one title.
                Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "Image Chooser");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

                startActivityForResult(chooserIntent, INPUT_FILE_REQUEST_CODE);

                // Returning true tells WebView the app will answer filePathCallback itself.
                return true;
            }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Closes the indefinite "Downloaded" snackbar shown for a saved CSV.
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds the larger circular floating menu. Help, live, compose and share sit at AppData's
     * radius and angles around a bottom-left button, and layerview dims the page while the menu is
     * open.
     */
    private void fabAdminButtonAction() {
        ImageView fabIconNew = new ImageView(this);

        fabIconNew.setImageResource(R.drawable.ic_menu_black_24dp);
        fab = new FloatingActionButton.Builder(this)
                .setContentView(fabIconNew)
                .build();


        // Main button is AppData.fabDimens square at the bottom-left, 10 px from the left edge and
        // AppData.marginBottom from the bottom.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(AppData.fabDimens, AppData.fabDimens, Gravity.BOTTOM | Gravity.LEFT);
        params.setMargins(10, 0, 0, AppData.marginBottom);

        fab.setLayoutParams(params);
        SubActionButton.Builder rLSubBuilder = new SubActionButton.Builder(this);
        rLSubBuilder.setLayoutParams(new FrameLayout.LayoutParams(AppData.subfabDimens, AppData.subfabDimens));

        ImageView rlIconHelp = new ImageView(this);
        rlIconHelp.setImageResource(R.drawable.fabhelp);
        // Only the help icon gets a fixed 100 by 100 pixel size.
        rlIconHelp.setLayoutParams(new ViewGroup.LayoutParams(100, 100));

        SubActionButton btnHelp = rLSubBuilder.setContentView(rlIconHelp).build();
        ImageView rlIconSetting = new ImageView(this);
        rlIconSetting.setImageResource(R.drawable.fabsetting);
        SubActionButton btnSetting = rLSubBuilder.setContentView(rlIconSetting).build();

        ImageView rlIconLive = new ImageView(this);
        rlIconLive.setImageResource(R.drawable.fablive);
        SubActionButton btnLive = rLSubBuilder.setContentView(rlIconLive).build();

        ImageView rlIconCompose = new ImageView(this);
        rlIconCompose.setImageResource(R.drawable.fabcompose);
        SubActionButton btnCompose = rLSubBuilder.setContentView(rlIconCompose).build();


        ImageView rlIconAttendance = new ImageView(this);
        rlIconAttendance.setImageResource(R.drawable.fabattendance);
        SubActionButton btnAttendance = rLSubBuilder.setContentView(rlIconAttendance).build();


        // Share icon

        ImageView rlIconShare = new ImageView(this);
        rlIconShare.setImageResource(R.drawable.ic_share_black_24dp);
        SubActionButton btnShare = rLSubBuilder.setContentView(rlIconShare).build();

        fam = new FloatingActionMenu.Builder(this)
                .addSubActionView(btnHelp)
                .addSubActionView(btnLive)
                .addSubActionView(btnCompose)
                .addSubActionView(btnShare)
                .attachTo(fab)
                .setRadius(AppData.radius)
                .setStartAngle(AppData.startAngle)
                .setEndAngle(AppData.endAngle)
                .build();
        // Opens a new MainActivity with the relative path "liveclasses/subject", which postReq
        // maps to baseNewUrl + "admin/liveclasses/subject".
        btnLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("url", "liveclasses/subject");
                startActivity(intent);
                fam.close(true);
            }
        });

        btnSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SettingActivity.class);
                startActivity(intent);
                fam.close(true);
            }
        });

        btnHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), HelpActivity.class);
                startActivity(intent);
                fam.close(true);
            }
        });

        btnCompose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "compose/message" takes the same route and becomes baseNewUrl +
                // "admin/compose/message".
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("url", "compose/message");
                startActivity(intent);
                fam.close(true);

            }
        });

        btnAttendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), "attendance Clicked", Toast.LENGTH_SHORT).show();
                fam.close(true);
            }
        });

        // Shares a fixed store-listing link as plain text through the system chooser.
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                String shareBodyText = "https://play.google.com/store/apps/details?id=com.draletor.group.campuscover&hl=en_IN";
                intent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
                startActivity(Intent.createChooser(intent, "Share via"));
                fam.close(true);

            }
        });


        // Shows the overlay while the menu is open and hides it when the menu closes.
        fam.setStateChangeListener(new FloatingActionMenu.MenuStateChangeListener() {
            @Override
            public void onMenuOpened(FloatingActionMenu menu) {
                layerview.setVisibility(View.VISIBLE);
            }

            @Override
            public void onMenuClosed(FloatingActionMenu menu) {
                layerview.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Smaller menu variant with help, live and share, and no left margin on the main button.
     */
    private void fabButtonAction() {
        ImageView fabIconNew = new ImageView(this);
        fabIconNew.setImageResource(R.drawable.ic_menu_black_24dp);
        fab = new FloatingActionButton.Builder(this)
                .setContentView(fabIconNew)
                .build();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(AppData.fabDimens, AppData.fabDimens, Gravity.BOTTOM | Gravity.LEFT);
        params.setMargins(0, 0, 0, AppData.marginBottom);

        fab.setLayoutParams(params);
        SubActionButton.Builder rLSubBuilder = new SubActionButton.Builder(this);
        rLSubBuilder.setLayoutParams(new FrameLayout.LayoutParams(AppData.subfabDimens, AppData.subfabDimens));

        ImageView rlIconHelp = new ImageView(this);
        rlIconHelp.setImageResource(R.drawable.fabhelp);
        SubActionButton btnHelp = rLSubBuilder.setContentView(rlIconHelp).build();

        ImageView rlIconLive = new ImageView(this);
        rlIconLive.setImageResource(R.drawable.fablive);
        SubActionButton btnLive = rLSubBuilder.setContentView(rlIconLive).build();

        // Share icon
        ImageView rlIconShare = new ImageView(this);
        rlIconShare.setImageResource(R.drawable.ic_share_black_24dp);
        SubActionButton btnShare = rLSubBuilder.setContentView(rlIconShare).build();

        fam = new FloatingActionMenu.Builder(this)
                .addSubActionView(btnHelp)
                .addSubActionView(btnLive)
                .addSubActionView(btnShare)
                .attachTo(fab)
                .setRadius(AppData.radius)
                .setStartAngle(AppData.startAngle)
                .setEndAngle(AppData.endAngle)
                .build();
        btnHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), HelpActivity.class);
                startActivity(intent);
                fam.close(true);
            }
        });

        btnLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("url", "liveclasses/subject");
                startActivity(intent);
                fam.close(true);
            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                String shareBodyText = "https://play.google.com/store/apps/details?id=com.draletor.group.campuscover&hl=en_IN";
                intent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
                startActivity(Intent.createChooser(intent, "Share via"));
                fam.close(true);

            }
        });


        fam.setStateChangeListener(new FloatingActionMenu.MenuStateChangeListener() {
            @Override
            public void onMenuOpened(FloatingActionMenu menu) {
                layerview.setVisibility(View.VISIBLE);
            }

            @Override
            public void onMenuClosed(FloatingActionMenu menu) {
                layerview.setVisibility(View.GONE);
            }
        });

    }

    /**
     * The download listener is set again on every start. Blob URLs are read by injected script,
     * because DownloadManager cannot fetch them; all other URLs go to DownloadManager. Any
     * exception is only printed.
     */
    @Override
    public void onStart() {
        super.onStart();
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                try {
                    if (url.contains("blob")) {
                        webView.loadUrl(getBase64StringFromBlobUrl(url));
                    } else {
                        downloadFile(url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Queues a system download into the public Downloads folder, with a notification during and
     * after the download. The file name is everything after the last '/', so
     * ".../files/report.pdf" saves as "report.pdf" and any query string stays in the name.
     */
    private void downloadFile(String url) {
        Log.i("download url", url);
        String filename = url.substring(url.lastIndexOf('/') + 1);
        String internalStoragepath = "";

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.allowScanningByMediaScanner();

        File directory = Environment.getExternalStorageDirectory();
        internalStoragepath = getApplicationContext().getFilesDir().getPath();

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename);
        DownloadManager dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        dm.enqueue(request);
    }

    /**
     * Returns a javascript: URL that fetches the blob with XHR, reads it as a data URL
     * ("data:<type>;base64,...") and passes it to android.getBase64FromBlobData. The caller checks
     * contains("blob") but this checks startsWith, so other URLs only get a console message.
     */
    public String getBase64StringFromBlobUrl(String blobUrl) {
        if (blobUrl.startsWith("blob")) {
            return "javascript: var xhr = new XMLHttpRequest();" +
                    "xhr.open('GET','" + blobUrl + "', true);" +
                    "xhr.setRequestHeader('Content-type','data:text/csv;charset=utf-8;');" +
                    //Set appropriate MimeType
                    "xhr.responseType = 'blob';" +
                    "xhr.onload = function(e) {" +
                    "    if (this.status == 200) {" +
                    "        var blobcsv = this.response;" +
                    "        var reader = new FileReader();" +
                    "        reader.readAsDataURL(blobcsv);" +
                    "        reader.onloadend = function() {" +
                    "            base64data = reader.result;" +
                    "            android.getBase64FromBlobData(base64data);" +
                    "        }" +
                    "    }" +
                    "};" +
                    "xhr.send();";
        }
        return "javascript: console.log('It is not a Blob URL');";
    }

    /**
     * Decodes the data URL and overwrites Downloads/marksdetails.csv, since append is false. Only
     * the exact "data:text/csv;base64," prefix is stripped before decoding. The snackbar is kept
     * in the field so onBackPressed can dismiss it.
     */
    private void convertBase64StringToCsvAndStoreIt(String base64Csv) throws IOException {
        Toast.makeText(getApplicationContext(), "Downloading...", Toast.LENGTH_SHORT).show();

        String currentDateTime = DateFormat.getDateTimeInstance().format(new Date());
        File csvFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/marksdetails" + ".csv");
        byte[] csvAsBytes = Base64.decode(base64Csv.replaceFirst("^data:text/csv;base64,", ""), Base64.DEFAULT);
        FileOutputStream os = new FileOutputStream(csvFile, false);
        os.write(csvAsBytes);
        os.flush();
        os.close();

        if (csvFile.exists()) {
            snackbar = Snackbar.make(frameLayout, "marksdetails" + ".csv" + " Downloaded", Snackbar.LENGTH_INDEFINITE)
                    .setAction("Open", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // FileProvider needs this authority to match a provider declared for
                            // the app, and exposes the file as a content URI that the viewing app
                            // can read.
                            Uri path = FileProvider.getUriForFile(getApplicationContext(), "com.draletor.group.gracademy.provider", csvFile);
                            Intent csvOpenIntent = new Intent(Intent.ACTION_VIEW);
                            csvOpenIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            csvOpenIntent.setDataAndType(path, "text/csv");
                            try {
                                startActivity(csvOpenIntent);
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                                // Without a CSV viewer, the user sees a toast instead.
                                Toast.makeText(getApplicationContext(), "No Activity found to open csv file", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
            snackbar.show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    if(!redirect_url.equalsIgnoreCase("viewpage/mobile/privacy-policy") && !redirect_url.equalsIgnoreCase("viewpage/mobile/terms-and-conditions") && !redirect_url.contains("https://shop.example")) {
        redirect_url.equalsIgnoreCase("viewpage/mobile/imsapppage");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Logs only; the WebView is not torn down here.
        Log.e("destroy", "webview activity");

    }
}
