/*
 * Builds the settings menu, where each row opens MainActivity with a relative path in its "url"
 * extra and some rows are hidden by role. onCreate sets the title from the first stored admin
 * value, then runs init, which looks up the views and makes this activity the click handler for
 * most of them. It then hides the SMS, document and permission rows for any role other than admin
 * or manager. The device row has its own listener.
 */
package com.draletor.group.gracademy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draletor.group.gracademy.control.AppData;
import com.draletor.group.gracademy.databasehelper.DataBaseHelper;
import com.draletor.group.gracademy.databasehelper.DataStoring;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {
    LinearLayout btnDocumentSetting, btnProfileSetting, btnPermissionSetting, btnSmsSetting, btnSystemSetting, btnDeviceSetting;
    Button btnHome;
    DataBaseHelper dataBaseHelper;
    DataStoring dataStoring;
    ImageButton backbtn;
    TextView txttitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_setting);
        dataBaseHelper = new DataBaseHelper(this);
        dataStoring = new DataStoring(this);
        // Element 0 of the stored admin data becomes the screen title, so the returned array must
        // have at least one element.
        String[] adminData = dataStoring.getAdminData();
        TextView textView = findViewById(R.id.txttitle);
        textView.setText(adminData[0]);

        init();
        btnDeviceSetting = findViewById(R.id.devicesetting);
        // Unlike the rows handled in onClick, this one leaves the settings screen open beneath
        // MainActivity.
        btnDeviceSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("url", "biodevices/session");
                startActivity(intent);
            }
        });
        // Role names are compared ignoring case, and a null role would throw here, so
        // AppData.userRole must be set before this screen opens. GONE removes the three rows from
        // the layout entirely rather than leaving blank space.
        if (!AppData.userRole.equalsIgnoreCase("admin") && !AppData.userRole.equalsIgnoreCase("manager")) {
            btnSmsSetting.setVisibility(View.GONE);
            btnDocumentSetting.setVisibility(View.GONE);
            btnPermissionSetting.setVisibility(View.GONE);
        }
    }

    private void init() {
        btnDocumentSetting = findViewById(R.id.documentsetting);
        btnProfileSetting = findViewById(R.id.profileseating);
        btnPermissionSetting = findViewById(R.id.permissionseting);
        btnSmsSetting = findViewById(R.id.smssetting);
        btnSystemSetting = findViewById(R.id.systemsetting);
        backbtn = findViewById(R.id.backbtn);
        txttitle = findViewById(R.id.txttitle);
        btnHome = findViewById(R.id.btnHome);
        btnDeviceSetting = findViewById(R.id.devicesetting);
        // Listeners are attached only after every lookup above, because clickEvent dereferences
        // each of these views.
        clickEvent();
    }

    private void clickEvent() {
        btnDocumentSetting.setOnClickListener(this);
        btnSmsSetting.setOnClickListener(this);
        btnProfileSetting.setOnClickListener(this);
        btnPermissionSetting.setOnClickListener(this);
        btnSystemSetting.setOnClickListener(this);
        backbtn.setOnClickListener(this);
        btnHome.setOnClickListener(this);
    }

    /**
     * Dispatches by view id. Each settings row starts MainActivity with its path and then
     * finishes, so pressing back from there skips this screen. The back button only finishes.
     */
    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.documentsetting:
                intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("url", "documentsetting/setting");
                startActivity(intent);
                finish();
                break;

            case R.id.profileseating:
                intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("url", "profile/setting");
                startActivity(intent);
                finish();
                break;
            case R.id.permissionseting:
                intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("url", "viewmodules/permission");
                startActivity(intent);
                finish();
                break;
            case R.id.smssetting:
                intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("url", "smssetting/setting");
                startActivity(intent);
                finish();
                break;
            case R.id.systemsetting:
                intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("url", "systemsetting/setting");
                startActivity(intent);
                finish();
                break;
            case R.id.backbtn:
                finish();
                break;
            // Home passes an empty path and, unlike the other rows, does not finish, so this
            // screen stays in the back stack.
            case R.id.btnHome:
                intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("url", "");
                startActivity(intent);
                break;
        }
    }
}
