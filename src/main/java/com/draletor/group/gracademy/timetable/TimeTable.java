/*
 * Shows a weekly timetable screen with seven tabs. A TabLayout labelled Monday to Sunday drives a
 * ViewPager backed by Pager, and each keeps the other in step. onCreate wires the views through
 * init, builds the tabs and the adapter, then asks UtilFunctions.getTimetable for today's entries
 * with a non-cancellable progress dialog. Selecting a tab also sends a "viewTimeTableTab"
 * broadcast. The header buttons either close this screen or open MainActivity.
 */
package com.draletor.group.gracademy.timetable;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.draletor.group.gracademy.MainActivity;
import com.draletor.group.gracademy.R;
import com.draletor.group.gracademy.control.AppData;
import com.draletor.group.gracademy.control.UtilFunctions;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeTable extends AppCompatActivity implements TabLayout.OnTabSelectedListener, View.OnClickListener {

   private TabLayout tabLayout;
    private ViewPager viewPager;
    TextView txtTitle;
    Button btnHome;
    ImageButton btnBack;

    UtilFunctions utilFunctions;
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_list);
        // init must run before the tab setup below, because it is what assigns tabLayout and
        // viewPager.
        init();

         utilFunctions=new UtilFunctions();
        utilFunctions.initializeVariables(this);

         // The dialog is handed to getTimetable rather than shown here, and setCancelable(false)
         // keeps the back key from dismissing it.
         progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);

        // Tab order fixes the page index: Monday is position 0 and Sunday is position 6, and Pager
        // receives the resulting count of 7.
        tabLayout.addTab(tabLayout.newTab().setText("Monday"));
        tabLayout.addTab(tabLayout.newTab().setText("Tuesday"));
        tabLayout.addTab(tabLayout.newTab().setText("Wednesday"));
        tabLayout.addTab(tabLayout.newTab().setText("Thursday"));
        tabLayout.addTab(tabLayout.newTab().setText("Friday"));
        tabLayout.addTab(tabLayout.newTab().setText("Saturday"));
        tabLayout.addTab(tabLayout.newTab().setText("Sunday"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        final Pager adapter = new Pager(getSupportFragmentManager(), tabLayout.getTabCount() );
        viewPager.setAdapter(adapter);
        tabLayout.addOnTabSelectedListener(this);

        // Swiping to a page selects the matching tab, so onTabSelected, and with it the broadcast,
        // runs for swipes as well as for taps.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled  (int position, float positionOffset, int positionOffsetPixels){


            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.getTabAt(position).select();


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        Date currentDate = Calendar.getInstance().getTime();

        // Locale.ENGLISH keeps the full day name, e.g. "Wednesday", in the same English form as
        // the tab labels whatever the device language is.
        DateFormat dateFormat = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        String dayName = dateFormat.format(currentDate.getTime());

        // Teachers are looked up by userID with an empty classID, while students also pass the
        // "classID" extra from the launching intent. Any other userType, such as the "admin" value
        // BDMReciever can set, starts no fetch here.
        if(AppData.userType.equalsIgnoreCase("teacher")){
            utilFunctions.getTimetable(TimeTable.this,AppData.userID,dayName,"",progressDialog);
        }else if(AppData.userType.equalsIgnoreCase("student")){
            String classID=getIntent().getStringExtra("classID");
            utilFunctions.getTimetable(TimeTable.this,AppData.userID,dayName,classID,progressDialog);

        }


    }
    private void init(){
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.pager);

        btnBack=findViewById(R.id.backbtn);
        btnHome=findViewById(R.id.btnHome);
        txtTitle=findViewById(R.id.txttitle);

        btnBack.setOnClickListener(this);
        btnHome.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Back only finishes this activity. Home opens MainActivity with an empty "url" extra and
        // leaves this activity on the back stack.
        switch (view.getId()){
            case R.id.backbtn:
                finish();
                break;
            case R.id.btnHome:
                intent=new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("url","");
                startActivity(intent);
                break;

        }

    }



    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Keeps the pager on the tapped tab's page and then notifies receivers; the broadcast
        // intent carries no position or day extra.
        viewPager.setCurrentItem(tab.getPosition());
        sendBroadcast( new Intent("viewTimeTableTab"));


    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }


}
