/*
 * Hosts the notice board as eight labelled tabs over a ViewPager whose Pager adapter supplies one
 * fragment per tab. The two are kept in step both ways: choosing a tab moves the pager, and
 * swiping the pager selects the tab. The starting page comes from the "tab" int extra of the
 * launching intent. The back button finishes this screen, and the home button opens MainActivity.
 */
package com.draletor.group.gracademy.noticeboard;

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

public class NoticeBoard extends AppCompatActivity implements TabLayout.OnTabSelectedListener,View.OnClickListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    ImageButton btnBack;
    Button btnHome;
    TextView txtTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_list);

        init();

        // Tab order must match the position switch in Pager.getItem, because a tab's index is used
        // directly as the pager position.
        tabLayout.addTab(tabLayout.newTab().setText("All"));
        tabLayout.addTab(tabLayout.newTab().setText("Home work"));  //1
        tabLayout.addTab(tabLayout.newTab().setText("Class Work"));  //2
        tabLayout.addTab(tabLayout.newTab().setText("Daily Notes")); // 3
        tabLayout.addTab(tabLayout.newTab().setText("Study Material")); // 4
        tabLayout.addTab(tabLayout.newTab().setText("Events")); // 5
        tabLayout.addTab(tabLayout.newTab().setText("Circular")); // 6
        tabLayout.addTab(tabLayout.newTab().setText("PTM")); // 7

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // getTabCount() is read after all eight tabs are added, so the pager gets a count of 8,
        // one page per tab.
        final Pager adapter = new Pager(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);

        // Without this listener, tapping a tab would highlight it without moving the pager.
        tabLayout.addOnTabSelectedListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the tab here also calls onTabSelected, which sets the item the pager
                // is already on, so nothing moves.
                tabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The homework buttons open the board on its "Home work" tab (1).
        viewPager.setCurrentItem(getIntent().getIntExtra("tab", 0));
    }
    private void init(){
        tabLayout =  findViewById(R.id.tabLayout);
        viewPager =  findViewById(R.id.pager);
        btnBack = findViewById(R.id.backbtn);
        btnHome =  findViewById(R.id.btnHome);
        txtTitle =  findViewById(R.id.txttitle);
        btnBack.setOnClickListener(this);
        btnHome.setOnClickListener(this);

    }
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab's position maps straight to a pager page, relying on the order shared with
        // Pager.getItem.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.backbtn:
                finish();
                break;
            case R.id.btnHome:
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                // An empty "url" extra is sent rather than none, so MainActivity always receives
                // the key on this path.
                intent.putExtra("url", "");
                startActivity(intent);
                break;
        }
    }
}
