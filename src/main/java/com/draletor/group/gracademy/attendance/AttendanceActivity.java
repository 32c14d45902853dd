/*
 * Shows one month of a user's attendance as a calendar grid, with summary counts beside it. The
 * shown month lives in cal_month, and the adapter holds that same calendar. The previous and next
 * buttons move that calendar, rebuild the grid's days and then fetch the month again. Each fetch
 * clears the shared static attendance list and posts the user and month to the server. It then
 * fills the list with attendance, holiday and event entries keyed by a yyyy-MM-dd date and sets a
 * new adapter on the grid, which calls updateUI with the counts it gathers while drawing cells.
 */
package com.draletor.group.gracademy.attendance;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.draletor.group.gracademy.MainActivity;
import com.draletor.group.gracademy.R;
import com.draletor.group.gracademy.control.AppData;
import com.draletor.group.gracademy.control.UtilFunctions;
import com.draletor.group.gracademy.model.AttendanceModel;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers itself as the adapter's UpdateCount listener, so the count labels follow whatever
 * totals the adapter reports.
 */
public class AttendanceActivity extends AppCompatActivity implements View.OnClickListener, HwAdapter.UpdateCount {
    public GregorianCalendar cal_month, cal_month_copy;
    ImageButton previous, next;
    UtilFunctions utilFunctions;
    private HwAdapter hwAdapter;
    /**
     * Week-off day names for the current fetch; getData clears it before each request and refills
     * it from the response, and the adapter keeps this same list.
     */
    ArrayList<String> weekoff_dayName = new ArrayList<>();
    /**
     * The order fixes how getData maps week-off numbers to names; the names are compared without
     * case to the English day names the adapter formats under the US locale.
     */
    String[] dayNames = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
    GridView gridView;
    private TextView tv_month;
    Button btnHome;

    ImageButton btnBack;
    TextView txtTitle, txtPresent, txtAbsent, txtHoliday, txtLeave, txtTotalWorkingDay;
    int presentCount, absentCount, holidayCount, leaveCount, workingDaysCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attendance);
        utilFunctions = new UtilFunctions();
        // initializeVariables runs only when both the user id and user type are empty; if just one
        // is empty, the request goes out with the values as they stand.
        if (AppData.userID.isEmpty() && AppData.userType.isEmpty()) {
            utilFunctions.initializeVariables(this);
        }
        // Views must be bound before the month label and grid listener below use them.
        init();
        // cal_month is the month being shown, from day 1 (HwAdapter keeps this same instance and
        // sets its day to 1 too), so the month steps below always begin from day 1.
        cal_month = (GregorianCalendar) GregorianCalendar.getInstance();
        cal_month.set(GregorianCalendar.DAY_OF_MONTH, 1);
        cal_month_copy = (GregorianCalendar) cal_month.clone();
        tv_month.setText(android.text.format.DateFormat.format("MMMM yyyy", cal_month));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // day_string is static and holds the grid's dates in position order, so the tapped
                // position maps straight to its yyyy-MM-dd string. This can only fire once an
                // adapter is set, after a successful fetch.
                String selectedGridDate = HwAdapter.day_string.get(position);
                ((HwAdapter) parent.getAdapter()).showDateDetails(selectedGridDate, AttendanceActivity.this, position);
            }
        });
        txtTitle.setText(AppData.schoolName);
        // The first fetch builds the adapter; until it answers, the grid stays empty and
        // refreshCalendar skips the adapter.
        getData();
    }

    private void init() {
        previous = findViewById(R.id.ib_prev);
        next = findViewById(R.id.Ib_next);
        gridView = findViewById(R.id.gv_calendar);
        tv_month = findViewById(R.id.tv_month);
        btnBack = findViewById(R.id.backbtn);
        btnHome = findViewById(R.id.btnHome);
        txtTitle = findViewById(R.id.txttitle);
        txtPresent = findViewById(R.id.txtPresent);
        txtAbsent = findViewById(R.id.txtAbsent);
        txtHoliday = findViewById(R.id.txtHoliday);
        txtLeave = findViewById(R.id.txtLeave);
        txtTotalWorkingDay = findViewById(R.id.txtTotalWorkingDay);
        previous.setOnClickListener(this);
        next.setOnClickListener(this);
        btnHome.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        txtTitle.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The month must move before refreshCalendar and getData: the adapter rebuilds its
            // days from the shared cal_month, and the request reads the month when Volley builds
            // its body.
            case R.id.ib_prev:
                setPreviousMonth();
                refreshCalendar();
                getData();
                break;
            case R.id.Ib_next:
                setNextMonth();
                refreshCalendar();
                getData();
                break;
            case R.id.backbtn:
                finish();
                break;
            // Starts the main screen with an empty "url" extra and leaves this screen on the back
            // stack.
            case R.id.btnHome:
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("url", "");
                startActivity(intent);
                break;
        }
    }

    /**
     * Steps cal_month one month ahead and keeps day 1. At the year's last month (MONTH 11) it sets
     * the next year and the first month instead, so December rolls over to January of the
     * following year.
     */
    protected void setNextMonth() {
        if (cal_month.get(GregorianCalendar.MONTH) == cal_month.getActualMaximum(GregorianCalendar.MONTH)) {
            cal_month.set((cal_month.get(GregorianCalendar.YEAR) + 1), cal_month.getActualMinimum(GregorianCalendar.MONTH), 1);
        } else {
            cal_month.set(GregorianCalendar.MONTH, cal_month.get(GregorianCalendar.MONTH) + 1);
        }

    }

    /**
     * Mirror of setNextMonth: from January it goes to December of the year before, otherwise one
     * month back; day 1 is kept because only the month field changes.
     */
    protected void setPreviousMonth() {
        if (cal_month.get(GregorianCalendar.MONTH) == cal_month.getActualMinimum(GregorianCalendar.MONTH)) {
            cal_month.set((cal_month.get(GregorianCalendar.YEAR) - 1), cal_month.getActualMaximum(GregorianCalendar.MONTH), 1);
        } else {
            cal_month.set(GregorianCalendar.MONTH, cal_month.get(GregorianCalendar.MONTH) - 1);
        }
    }

    public void refreshCalendar() {
        // the adapter only exists once data has been loaded
        if (hwAdapter != null) {
            hwAdapter.refreshDays();
            hwAdapter.notifyDataSetChanged();
        }
        // The label always follows cal_month, even when no adapter exists yet.
        tv_month.setText(android.text.format.DateFormat.format("MMMM yyyy", cal_month));

    }

    /**
     * Loads the month held in cal_month. The dialog cannot be cancelled and is dismissed in both
     * the success and error listeners, so the screen stays blocked until an answer or a final
     * failure arrives.
     */
    private void getData() {
        final ProgressDialog loading = new ProgressDialog(this);
        loading.setCancelable(false);
        loading.setMessage("Loading...");
        loading.show();
        // Clearing here, before the request, leaves the lists empty while it runs and after a
        // failure; the shared list is the same one the current adapter reads.
        AttendanceModel.attendanceList.clear();
        weekoff_dayName.clear();
        String url = AppData.baseUrl + "fetch_attendance/userapi";
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        loading.dismiss();
                        Log.e("response", response);
                        try {
                            JSONObject object = new JSONObject(response);
                            // The error flag is compared as a string, so "false" in any case
                            // counts as success; any other value shows the server's message and
                            // sets no adapter.
                            if (object.getString("error").equalsIgnoreCase("false")) {
                                JSONArray attendArray = object.getJSONArray("attandence");
                                JSONArray weekoff = object.getJSONArray("weekoff");
                                JSONArray holidayArray = object.getJSONArray("holiday");
                                JSONArray eventArray = object.getJSONArray("event");

                                for (int i = 0; i < attendArray.length(); i++) {
                                    JSONObject attendObj = attendArray.getJSONObject(i);
                                    String status = attendObj.getString("status");
                                    String date = attendObj.getString("date");
                                    String month = attendObj.getString("month");
                                    String year = attendObj.getString("year");
                                    // Padding to two digits makes completeDate match the adapter's
                                    // yyyy-MM-dd cell strings: date "5" and month "3" become "05"
                                    // and "03", giving year-03-05.
                                    if (date.length() == 1) {
                                        date = "0" + date;
                                    }
                                    if (month.length() == 1) {
                                        month = "0" + month;
                                    }
                                    String completeDate = year + "-" + month + "-" + date;
                                    // Attendance entries carry no title; their type and their
                                    // status ("1", "2" or "H") decide how the adapter marks the
                                    // cell.
                                    AttendanceModel.attendanceList.add(new AttendanceModel("", date, month, year, status, "", "attendance", completeDate));
                                }

                                String weekoffNames = "";

                                for (int i = 0; i < weekoff.length(); i++) {
                                    // Week-off values are read as 1 to 7, with 1 meaning Monday
                                    // and 7 meaning Sunday. Any value outside that range throws,
                                    // and the catch below shows the error toast, so no adapter is set.
                                    int dayNumber = Integer.parseInt(weekoff.get(i).toString());
                                    weekoff_dayName.add(dayNames[dayNumber - 1]);
                                    weekoffNames += dayNames[dayNumber - 1] + " ";
                                }
                                // Holidays and events are stored with an empty status, so the
                                // adapter's hasStatus never matches them.
                                for (int i = 0; i < holidayArray.length(); i++) {
                                    JSONObject holidayObj = holidayArray.getJSONObject(i);
                                    String title = holidayObj.getString("title");
                                    String date = holidayObj.getString("date");
                                    String month = holidayObj.getString("month");
                                    String year = holidayObj.getString("year");
                                    if (date.length() == 1) {
                                        date = "0" + date;
                                    }
                                    if (month.length() == 1) {
                                        month = "0" + month;
                                    }
                                    String completeDate = year + "-" + month + "-" + date;
                                    AttendanceModel.attendanceList.add(new AttendanceModel(title, date, month, year, "", "", "holiday", completeDate));
                                }
                                for (int i = 0; i < eventArray.length(); i++) {
                                    JSONObject eventObj = eventArray.getJSONObject(i);
                                    String title = eventObj.getString("title");
                                    String date = eventObj.getString("date");
                                    String month = eventObj.getString("month");
                                    String year = eventObj.getString("year");
                                    if (date.length() == 1) {
                                        date = "0" + date;
                                    }
                                    if (month.length() == 1) {
                                        month = "0" + month;
                                    }
                                    String completeDate = year + "-" + month + "-" + date;
                                    AttendanceModel.attendanceList.add(new AttendanceModel(title, date, month, year, "", "", "event", completeDate));
                                }
                                // A new adapter is built on each successful fetch. It shares
                                // cal_month, the static list and weekoff_dayName, and building it
                                // lays out the days and resets the counts.
                                hwAdapter = new HwAdapter(AttendanceActivity.this, cal_month, AttendanceModel.attendanceList, weekoff_dayName, AttendanceActivity.this);
                                gridView.setAdapter(hwAdapter);
                            } else {
                                Toast.makeText(getApplicationContext(), object.getString("message"), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception e) {
                            // Any parse failure lands here, including a missing key or a bad
                            // week-off value, and leaves the grid's adapter as it was.
                            e.printStackTrace();
                            Toast.makeText(getApplicationContext(), "Something went wrong!!!", Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        loading.dismiss();
                        Log.e("error", error.toString());
                        Toast.makeText(getApplicationContext(), "Something went wrong!!!", Toast.LENGTH_LONG).show();
                    }
                }
        ) {
            // Each attempt waits up to 10000 ms, with up to 2 retries after the first try.
            private final RetryPolicy retryPolicy = new DefaultRetryPolicy(10000, 2, 1.0f);

            @Override
            public RetryPolicy getRetryPolicy() {
                return retryPolicy;
            }

            // Volley calls this when it builds the request body, so the month sent is whatever
            // cal_month holds at that moment.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("userID", AppData.userID);
                map.put("userType", AppData.userType);
                // Calendar.MONTH counts from 0, so the +1 sends the usual month number, for
                // example March as "3".
                map.put("thismonth", (cal_month.get(GregorianCalendar.MONTH) + 1) + "");
                map.put("thisyear", cal_month.get(GregorianCalendar.YEAR) + "");
                return map;
            }
        };
        RequestQueue queue = Volley.newRequestQueue(AttendanceActivity.this);
        queue.add(stringRequest);
    }

    /**
     * The adapter calls this after each cell it draws, so the labels climb as cells appear and
     * settle once every cell has been drawn.
     */
    @Override
    public void updateUI(int present, int absent, int holiday, int leave, int total) {
        txtPresent.setText(present + "");
        txtAbsent.setText(absent + "");
        txtHoliday.setText(holiday + "");
        txtLeave.setText(leave + "");
        // Holidays are taken off the total: 30 counted days with 5 holidays shows "Total Working
        // Days : 25". The holiday count also includes week-off days.
        txtTotalWorkingDay.setText("Total Working Days : "+(total-holiday));
    }
}
