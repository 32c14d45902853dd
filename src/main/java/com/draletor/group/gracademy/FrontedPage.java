/*
 * Builds the app's public front screen: a timed banner slider, a shortcut pager, a fixed grid of
 * eight web-page tiles, two video previews, text blocks and a popup. Most of it is filled by three
 * POST requests to endpoints under AppData.baseUrl, each sending the package name. onCreate binds
 * views and queues the front-content request, sets up the banner slider and queues the base-URL
 * request, then wires the grid and bottom buttons, shows cached shortcuts from the local database
 * and queues the shortcut request. The front-content response fills slider_img, websiteBase and
 * AppData fields that the banner adapter and grid tiles read later. The shortcut response rewrites
 * both the static ShortCutModel.shortCutItemList and its database cache.
 */
package com.draletor.group.gracademy;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Layout;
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
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.draletor.group.gracademy.adapters.FrontendHomeAdapter;
import com.draletor.group.gracademy.adapters.SliderAdapterfront;
import com.draletor.group.gracademy.control.AppData;
import com.draletor.group.gracademy.databasehelper.DataBaseHelper;
import com.draletor.group.gracademy.databasehelper.DataStoring;
import com.draletor.group.gracademy.model.ShortCutModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.relex.circleindicator.CircleIndicator;

import org.json.JSONArray;
import org.json.JSONObject;

public class FrontedPage extends AppCompatActivity {
    ImageView image,videoPreviewOne,videoPreviewTwo,playvideo2,playvideo1;
    TextView contentone,contenttwo,txtMessage;
    CircleIndicator indicator;
    SliderAdapterfront sliderAdapter;
    GridView gridView;
    LinearLayout btnvideo,btnbottomHome,support,btndownload,btnlogout;
    DataBaseHelper dataBaseHelper;
    String message,popup_data,popup_image;
    /**
     * Each label is both the grid text and the key the click handler matches, including the
     * embedded newlines and the space in "Online\n Test". A label changed here without its
     * matching equalsIgnoreCase branch leaves that tile doing nothing.
     */
    String[] nameStr = {"About Us", "Courses", "Circular","Admission","Career\nCounselling","Student\nCorner",
            "Faculty\nCorner", "Online\n Test"};
    /**
     * Parallel to nameStr by index and passed with it to the grid adapter, so both arrays must
     * keep the same order and length of eight.
     */
    int[] images = {R.drawable.noticeboard,R.drawable.testicon,R.drawable.calendar,
            R.drawable.admissioncell, R.drawable.admission,
            R.drawable.student, R.drawable.teacher, R.drawable.onlinetest};
    /**
     * Assigned only from the "website" key of the front-content response. Tiles tapped before that
     * response arrives pass null as "baseURL".
     */
    String websiteBase;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fronted_page);
        // Compares the stored flag as a string. The login screen is started when it reads "false",
        // but startActivity does not end this activity, so the rest of onCreate still runs. The
        // flag checked here is whatever an earlier front-content response stored in
        // AppData.enable.
        if (AppData.enable.equals("false")){
            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
            startActivity(intent);
        }
        dataBaseHelper = new DataBaseHelper(getApplicationContext());
        image = findViewById(R.id.image);
        contentone = findViewById(R.id.contentone);
        contenttwo = findViewById(R.id.contenttwo);
        txtMessage = findViewById(R.id.massage);
        videoPreviewOne = findViewById(R.id.videopriviewone);
        videoPreviewTwo = findViewById(R.id.videopriviewtwo);
        playvideo2 = findViewById(R.id.playvideo2);
        playvideo1 = findViewById(R.id.playvideo1);
        // The request is only queued here, and Volley delivers its response on the main thread
        // after onCreate returns. By then btnbottomHome and the other views bound below are set,
        // which the response listener relies on.
        frontenddata(this);

        indicator = findViewById(R.id.indicator1);
        // shortcutPager is static and must be bound before shortcutSlider runs, which happens
        // later in this method when the cache has rows.
        shortcutPager = findViewById(R.id.pager1);
        // The banner adapter is given the same four-slot array that the front-content response
        // fills later. At this point every slot is still null.
        slider();

        getBASEURLData();
        gridView = findViewById(R.id.gridView1);

        btnvideo = findViewById(R.id.btnvideo);
        btnbottomHome = findViewById(R.id.btnbottomHome);
        btndownload = findViewById(R.id.btndownload);
        support = findViewById(R.id.support);
        btnlogout = findViewById(R.id.btnlogout);
        // setJustificationMode exists only from API 26 (O), so older devices keep the default text
        // alignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            contenttwo.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
            contentone.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
        btnlogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
            }
        });
        btndownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), DownloadPageActivity.class);
                startActivity(intent);
            }
        });
        btnvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),VideoPageActivity.class);
                startActivity(intent);
            }
        });
        support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(),HelpActivity.class);
                startActivity(intent);
            }
        });
        gridViewAction();
        // The list is static and outlives any one instance of this activity. It is emptied first
        // so that rows read again from the cache are not appended after an earlier instance's
        // items.
        if (ShortCutModel.shortCutItemList.size() > 0) {
            ShortCutModel.shortCutItemList.clear();
        }
        // Show cached shortcut items before the server list arrives
        Cursor cursor = dataBaseHelper.getShortCutFront();
        // Columns 1, 2 and 3 are read as name, image and code. The pager gets an adapter only when
        // the cache holds at least one row, so an empty cache leaves it blank until the server
        // list arrives.
        if (cursor.moveToFirst()){
            do {
                String name = cursor.getString(1);
                String image = cursor.getString(2);
                String code = cursor.getString(3);
                ShortCutModel.shortCutItemList.add(new ShortCutModel(name, image,code));
            }while (cursor.moveToNext());
            shortcutSlider();
        }
        cursor.close();

        // Runs after the cached list is shown. Its response replaces the list and the cache and
        // rebuilds the adapter.
        getShortCutItem();
    }

    /**
     * A new adapter is built over the static list on every call, so calling this after the list is
     * replaced shows the current items. The touch listener returns false, which leaves swipes to
     * the pager's own handling.
     */
    private void shortcutSlider() {
        shortcutPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        sliderAdapter = new SliderAdapterfront(FrontedPage.this, ShortCutModel.shortCutItemList);
        shortcutPager.setAdapter(sliderAdapter);
        indicator.setViewPager(shortcutPager);
    }

    /**
     * Static fields are shared by every instance of this activity. currentPage keeps its value
     * across re-creation, so a new page resumes the banner at the position it had reached.
     */
    private static ViewPager shortcutPager;
    private static ViewPager mPager;
    private static int currentPage = 0;
    /**
     * Four slots, one for each of banner0 to banner3 in the front-content response. Its length
     * also sets where the banner wraps.
     */
    String[] slider_img = new String[4];
    Timer swipeTimer;

    // Banner slider that advances automatically every few seconds
    private void slider() {
        mPager = findViewById(R.id.pager);
        mPager.setAdapter(new Slider(FrontedPage.this, slider_img));
        CircleIndicator indicator = findViewById(R.id.indicator);
        indicator.setViewPager(mPager);
        // The Handler is created on the main thread and takes that thread's looper. The Timer's
        // background thread posts update through it, so setCurrentItem runs on the UI thread.
        final Handler handler = new Handler();

        final Runnable update = new Runnable() {
            public void run() {
                // With four slots, pages 0, 1, 2 and 3 are shown in turn. currentPage then reaches
                // 4 and is reset to 0, and the post-increment below shows the current page before
                // advancing.
                if (currentPage == slider_img.length) {
                    currentPage = 0;
                }
                mPager.setCurrentItem(currentPage++, true);
            }
        };

        swipeTimer = new Timer();
        // The first tick comes after 3.5 s and then one comes every 3 s. The timer runs until
        // onDestroy cancels it.
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(update);
            }
        }, 3500, 3000);
    }

    @Override
    protected void onDestroy() {
        // The banner timer ends with its page, so a left or re-created page stops advancing.
        swipeTimer.cancel();
        super.onDestroy();
    }

    /**
     * Sends only the package name. Each value is read with getString, so a missing key throws
     * JSONException at that point. The catch then skips every later step, including view updates,
     * listeners and the popup.
     */
    public void frontenddata(Context context) {
        String url = AppData.baseUrl+"forntend/userapi";
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST,
                url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("response", response);
                        try {
                            JSONObject object = new JSONObject(response);
                            object.getString("error");
                            String video1 = object.getString("video1");
                            String video1preview = object.getString("video1_preview");
                            String video2 = object.getString("video2");
                            String video2preview = object.getString("video2_preview");
                            message = object.getString("message");
                            String support_call = object.getString("support_call");
                            popup_data = object.getString("popup_data");
                            popup_image = object.getString("popup_image");
                            String content1 = object.getString("content1");
                            String content2 = object.getString("content2");
                            object.getString("banner0");
                            slider_img[0] = object.getString("banner0");
                            object.getString("banner1");
                            slider_img[1] = object.getString("banner1");
                            object.getString("banner2");
                            slider_img[2] = object.getString("banner2");
                            object.getString("banner3");
                            slider_img[3] = object.getString("banner3");
                            String website = object.getString("website");
                            // This value is stored for the enable check in onCreate, which reads
                            // it the next time this activity is created.
                            AppData.enable = object.getString("enable_front");
                            // The site root returned here becomes the base that the grid tiles
                            // pass as "baseURL". Until this response arrives, websiteBase is
                            // null.
                            AppData.baseNewUrl = website;
                            websiteBase = website;
                            // Glide loads the preview images for the two video thumbnails. The
                            // Context passed in is this activity.
                            Glide.with(context).load(video1preview).asBitmap().into(videoPreviewOne);
                            Glide.with(context).load(video2preview).asBitmap().into(videoPreviewTwo);
                            // This listener is set only once the response succeeds, so tapping
                            // home before then does nothing. ACTION_VIEW with a "tel:" URI opens
                            // the dialer with the support number filled in rather than placing the
                            // call.
                            btnbottomHome.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent callIntent = new Intent(Intent.ACTION_VIEW);
                                    callIntent.setData(Uri.parse("tel:" + support_call));
                                    startActivity(callIntent);
                                }
                            });
                                // The previews pass the full video URL as "url" and no "baseURL",
                                // unlike the grid tiles, which pass a relative path plus
                                // websiteBase.
                                videoPreviewOne.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent webview = new Intent(getApplicationContext(), FruntedwebView.class);
                                        webview.putExtra("url", video1);
                                        startActivity(webview);
                                    }
                                });
                                videoPreviewTwo.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent webview = new Intent(getApplicationContext(), FruntedwebView.class);
                                        webview.putExtra("url", video2);
                                        startActivity(webview);
                                    }
                                });
                                txtMessage.setText(message);
                                contentone.setText(content1);
                                contenttwo.setText(content2);
                            // The popup is shown on every successful response, so it appears each
                            // time this activity is created and the request succeeds.
                            popup(popup_image,popup_data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("appversion", error.toString());
                    }
                }

        ) {
            // Volley grows the timeout by timeout times the multiplier on each retry. With 10000
            // ms, 2 retries and 1.0, the attempts get 10 s, 20 s and 40 s, three tries in all
            // before the error listener runs.
            private final RetryPolicy retryPolicy = new DefaultRetryPolicy(10000, 2, 1.0f);

            @Override
            public RetryPolicy getRetryPolicy() {
                return retryPolicy;
            }
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("packageName",context.getPackageName());
                return params;
            }
        };
        // A new RequestQueue is created on every call rather than one shared by the activity.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(stringRequest);

    }
    /**
     * Shows a full-width dialog with the server image and text. It cannot be dismissed by back or
     * an outside tap, only by the close text. The dialog's update layout, bottom layout and update
     * title are hidden, and its main button opens the login screen.
     */
    public void popup(String imageUrl ,String data ){
        new DataStoring(FrontedPage.this);
        final Dialog dialog = new Dialog(FrontedPage.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layoutpopup);
        dialog.setCancelable(false);
        // The transparent window background lets the popup layout's own background show without
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        // Full screen width with wrap-content height. The values are copied onto the window's
        // existing attributes so the other settings are kept.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);

        LinearLayout updateLayout = dialog.findViewById(R.id.updateLayout);
        updateLayout.setVisibility(View.GONE);
        LinearLayout bottomLayout = dialog.findViewById(R.id.bottomLayout);
        bottomLayout.setVisibility(View.GONE);
        TextView updateTitle = dialog.findViewById(R.id.txtUpdateTitle);
        updateTitle.setVisibility(View.GONE);
        TextView txtClose = dialog.findViewById(R.id.btnClose);
        txtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button btnRateApp = dialog.findViewById(R.id.btnRateApp);
        // Below API 23 (M) the button gets the primary colour as a plain background resource.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            btnRateApp.setBackgroundResource(R.color.colorPrimary);
        }

        btnRateApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                startActivity(intent);
            }
        });
        LinearLayout linearLayout2 = dialog.findViewById(R.id.linearLayout);
        ImageView popupimage = dialog.findViewById(R.id.popupimage);
        TextView cancel =dialog.findViewById(R.id.cancel);
        TextView popupText = dialog.findViewById(R.id.popuptext);
        // The app icon is shown until the image loads, and it stays if the URL fails to load.
        Glide.with(FrontedPage.this).load(imageUrl).asBitmap().placeholder(R.drawable.appicon).into(popupimage);
        // The text is decoded twice: entity-escaped markup becomes real markup, then that markup
        // is rendered. For example, "&lt;b&gt;Hi&lt;/b&gt;" becomes "<b>Hi</b>", which then shows
        // a bold "Hi". Markup that arrives unescaped is reduced to plain text by the first pass.
        popupText.setText(Html.fromHtml(Html.fromHtml(data).toString()));
        dialog.show();
    }
    /**
     * Shows a blocking progress dialog, which is dismissed at once if the local cache already has
     * shortcut rows for this user id and type. It then posts the package name and replaces both
     * the static shortcut list and the database cache with the returned menus.
     */
    private void getShortCutItem() {
        String user_id = AppData.userID;
        String usertype = AppData.userType;
        String role = AppData.userRole;
        Log.e("userID",user_id+" usertype "+usertype+" userrole "+role);
        final ProgressDialog progressDialog = new ProgressDialog(FrontedPage.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Getting user data from server...");
        progressDialog.show();
        Cursor cursor = dataBaseHelper.getShortCutIcon(user_id, usertype);
        // When the cache has rows, the dialog is only dismissed here, so the user is not blocked
        // while the refresh runs.
        if (cursor.getCount() > 0){
            progressDialog.dismiss();
        }
        cursor.close();

        String url = AppData.baseUrl+"shortcutmenu/userapi";
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The cache table and the static list are cleared before the body is
                        // parsed. If parsing then fails, both stay empty or partly filled and
                        // shortcutSlider is not called, so the pager keeps its earlier adapter.
                        dataBaseHelper = new DataBaseHelper(getApplicationContext());
                        progressDialog.dismiss();
                        dataBaseHelper.deleteShortCutIcon();
                        if (ShortCutModel.shortCutItemList.size() > 0) {
                            ShortCutModel.shortCutItemList.clear();
                        }

                        Log.e("response", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("menus");
                            // Each menu's "title", "image" and "url" become the name, image and
                            // code of one list item and one cached row, in server order. For
                            // example, three menus give three list items and three saved rows.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                String name = object.getString("title");
                                String image = object.getString("image");
                                String code = object.getString("url");
                                ShortCutModel.shortCutItemList.add(new ShortCutModel(name, image,code));
                                dataBaseHelper = new DataBaseHelper(getApplicationContext());
                                dataBaseHelper.saveShortCutfront(name, image,code);
                            }
                            // The adapter is rebuilt once after the loop, so the pager shows the
                            // full new list rather than being updated item by item.
                            shortcutSlider();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the dialog is dismissed so the screen is not left blocked.
                        // The list and the cache keep whatever onCreate loaded.
                        progressDialog.dismiss();
                        Log.e("Volley Error", error.toString());
                    }
                }
        ) {
            // The same policy as the front-content request: three attempts with timeouts of 10 s,
            // 20 s and 40 s.
            private final RetryPolicy retryPolicy = new DefaultRetryPolicy(10000, 2, 1.0f);

            @Override
            public RetryPolicy getRetryPolicy() {
                return retryPolicy;
            }

            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("packageName",getPackageName());
                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(FrontedPage.this);
        requestQueue.add(stringRequest);

    }
    /**
     * The grid shows the eight labels and icons. A tap opens FruntedwebView with "baseURL" set to
     * websiteBase and "url" set to a relative path ending in the package name. For example,
     * "Courses" with package com.draletor.group.gracademy gives
     * "frontpage/mobile/courses/com.draletor.group.gracademy".
     */
    private void gridViewAction() {
        com.draletor.group.gracademy.adapters.FrontendHomeAdapter adapter = new com.draletor.group.gracademy.adapters.FrontendHomeAdapter(this, nameStr, images);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The position indexes nameStr in the same order the adapter received it. The
                // labels are distinct, so at most one of the separate if blocks below matches.
                String item = nameStr[position];

                if (item.equalsIgnoreCase("About Us")) {
                    Intent intent= new Intent(getApplicationContext(),FruntedwebView.class);
                    intent.putExtra("baseURL", websiteBase);
                    intent.putExtra("url","frontpage/mobile/about_us/"+getPackageName());
                    startActivity(intent);
                }
                if (item.equalsIgnoreCase("Courses")) {
                    Intent intent= new Intent(getApplicationContext(),FruntedwebView.class);
                    intent.putExtra("baseURL", websiteBase);
                    intent.putExtra("url","frontpage/mobile/courses/"+getPackageName());
                    startActivity(intent);

                }
                if (item.equalsIgnoreCase("Circular")) {
                    Intent intent= new Intent(getApplicationContext(),FruntedwebView.class);
                    intent.putExtra("baseURL", websiteBase);
                    intent.putExtra("url","frontpage/mobile/circular/"+getPackageName());
                    startActivity(intent);

                }
                if (item.equalsIgnoreCase("Admission")) {
                    Intent intent= new Intent(getApplicationContext(),FruntedwebView.class);
                    intent.putExtra("baseURL", websiteBase);
                    intent.putExtra("url","frontpage/mobile/admission/"+getPackageName());
                    startActivity(intent);

                }
                if (item.equalsIgnoreCase("Career\nCounselling")) {
                    Intent intent= new Intent(getApplicationContext(),FruntedwebView.class);
                    intent.putExtra("baseURL", websiteBase);
                    intent.putExtra("url","frontpage/mobile/career_counselling/"+getPackageName());
                    startActivity(intent);

                }
                if (item.equalsIgnoreCase("Student\nCorner")) {
                    Intent intent= new Intent(getApplicationContext(),FruntedwebView.class);
                    intent.putExtra("baseURL", websiteBase);
                    intent.putExtra("url","frontpage/mobile/student_corner/"+getPackageName());
                    startActivity(intent);

                }
                if (item.equalsIgnoreCase("Faculty\nCorner")) {
                    Intent intent= new Intent(getApplicationContext(),FruntedwebView.class);
                    intent.putExtra("baseURL", websiteBase);
                    intent.putExtra("url","frontpage/mobile/faculty_corner/"+getPackageName());
                    startActivity(intent);

                }
                if (item.equalsIgnoreCase("Online\n Test")) {
                    Intent intent= new Intent(getApplicationContext(),FruntedwebView.class);
                    intent.putExtra("baseURL", websiteBase);
                    intent.putExtra("url","frontpage/mobile/onine_test/"+getPackageName());
                    startActivity(intent);

                }
            }
        });

    }

    /**
     * Posts the client id, user id and package name, then reads "basepath" from the response. A
     * body that is not JSON or lacks that key is only logged by the catch. A network failure, once
     * retries are exhausted, shows a toast.
     */
    private void getBASEURLData() {

        String url = AppData.baseUrl+"actual_baseurl/userapi";
        StringRequest stringRequest = new StringRequest(com.android.volley.Request.Method.POST,
                url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.e("response", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            jsonObject.getString("basepath");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("Main activity",error.toString());
                        Toast.makeText(getApplicationContext(),"Something went wrong!!",Toast.LENGTH_LONG).show();
                    }
                }

        ){
            private final RetryPolicy retryPolicy = new DefaultRetryPolicy(10000, 2, 1.0f);

            @Override
            public RetryPolicy getRetryPolicy() {
                return retryPolicy;
            }
            @Override
            protected Map<String, String> getParams() {
                Map<String,String> params=new HashMap<String,String>();
                // These values come from AppData as they stand when Volley builds the request
                // body, not when this method is called.
                params.put("clientID", AppData.clientID);
                params.put("userID",AppData.userID);
                params.put("packageName",getPackageName());
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,1,1.0f));
        RequestQueue requestQueue = Volley.newRequestQueue(FrontedPage.this);
        requestQueue.add(stringRequest);

    }
}
