/*
 * Helper methods for a school app. Some fetch data from the server with Volley POST requests;
 * others show report dialogs. Each fetch builds its form fields in getParams and parses the JSON
 * reply in its response callback. It then puts the results into DataStoring, AppData, a caller's
 * list or TimeTableModel.timetableList, and tells screens through a named broadcast such as
 * "attandanceUI", "feeStatusUI", "dashboarddata" or "viewTimeTable". viewReport reads back, by
 * position, the integers that getDashBoardData saves. The attendance counters are instance fields
 * reset on each call, while dataStoring and the two date formats are static and shared by every
 * instance.
 */
package com.draletor.group.gracademy.control;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.google.common.base.Preconditions;
import com.draletor.group.gracademy.MainActivity;
import com.draletor.group.gracademy.R;
import com.draletor.group.gracademy.adapters.NoticeAdapter;
import com.draletor.group.gracademy.attendance.AttendanceActivity;
import com.draletor.group.gracademy.databasehelper.DataStoring;
import com.draletor.group.gracademy.model.NoticeModel;
import com.draletor.group.gracademy.model.TimeTableModel;
import com.draletor.group.gracademy.utilclass.UtilityFunctions;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class UtilFunctions {
    ArrayList<String> monthlist = new ArrayList<String>(Arrays.asList("1", "2",
            "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"));
    ArrayList<String> unpaidMonth = new ArrayList<>();
    /**
     * Running attendance tallies for getAttendanceCount. They sit on the instance so the anonymous
     * response listener can add to them, and they are zeroed at the start of each call.
     */
    int present = 0;
    int absent = 0;
    int leave = 0;
    /**
     * Holds both the week-off dates counted in the month and the number of listed holidays.
     */
    int holidays = 0;
    // Maps a week-off value (1 = Monday ... 7 = Sunday) to Calendar.DAY_OF_WEEK
    int[] days = {Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY,
            Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY};
    /**
     * Server birthdays arrive as yyyy-MM-dd and are shown as day, short month name and year. Both
     * formats are static, so every instance uses the same objects.
     */
    static  DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
   static DateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy");

   /**
    * Static, so the store last created in getUserData or initializeVariables is the one every
    * instance sees. viewReport and getDashBoardData take a store as a parameter instead, and their
    * parameter hides this field.
    */
   static DataStoring dataStoring;

    /**
     * Returns the English ordinal suffix for a day of month. Preconditions rejects anything
     * outside 1..31 with an IllegalArgumentException before any branch runs.
     */
    public  String getDayOfMonthSuffix(final int n) {
        Preconditions.checkArgument(n >= 1 && n <= 31, "illegal day of month: " + n);
        // 11, 12 and 13 end in 1, 2 and 3 yet take "th", so they are handled before the last-digit
        // switch.
        if (n >= 11 && n <= 13) {
            return "th";
        }
        // The last digit picks the suffix for the rest: 22 gives 2 so "nd", 31 gives 1 so "st",
        // and 20 gives 0 so "th".
        switch (n % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

    /**
     * Shows an untitled, full-width dialog with a fee breakdown. Each figure is a whole amount
     * prefixed with the R.string.Rs text, and the total due is the only value computed here.
     */
    public void viewFeeDetailReport(Context context , int totalFee , int paid , int lastDue , int currentDue){
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_reportdetails);
        dialog.getWindow().setBackgroundDrawableResource(
                R.color.transparent_color);
        // Copying the window's current attributes first keeps its other settings. Only the width
        // changes, to fill the screen, and the height, to fit the content.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        // The shared report layout holds several sections, and this method reveals only the fee
        // block.
        LinearLayout feeDetailLayout = dialog.findViewById(R.id.feedetailLayout);
        feeDetailLayout.setVisibility(View.VISIBLE);
        TextView txtTotalFee = dialog.findViewById(R.id.txtTotalFee);
        TextView txtPaid = dialog.findViewById(R.id.txtPaid);
        TextView txtCurrentDue = dialog.findViewById(R.id.txtCurrentDue);
        TextView txtLastDue = dialog.findViewById(R.id.txtLastDue);
        TextView txtTotalDue = dialog.findViewById(R.id.txtTotalDue);

        txtTotalFee.setText(context.getResources().getString(R.string.Rs) + totalFee);
        txtPaid.setText(context.getResources().getString(R.string.Rs) + paid);
        txtCurrentDue.setText(context.getResources().getString(R.string.Rs) + currentDue);
        txtLastDue.setText(context.getResources().getString(R.string.Rs) + lastDue);
        // Total due is current due plus last due; for example, 6000 current and 500 last shows
        // 6500.
        txtTotalDue.setText(context.getResources().getString(R.string.Rs) + (currentDue + lastDue));

        // A positive total due is drawn in the absent colour, while zero or a negative total stays
        // white.
        if((currentDue + lastDue) > 0){
            txtTotalDue.setTextColor(ContextCompat.getColor(context, R.color.absent_color));
        }
        else{
            txtTotalDue.setTextColor(ContextCompat.getColor(context, R.color.white));
        }
        dialog.show();
    }

    /**
     * Shows attendance totals for one student or teacher in the same report layout, with a button
     * that opens AttendanceActivity. The counts are shown exactly as passed in. For a type other
     * than "student" or "teacher", no stats section is revealed.
     */
    public void viewAttendanceReport(final Context context, String type , int totalCount , int presentCount , int absentCount, int leaveCount){
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_reportdetails);
        dialog.getWindow().setBackgroundDrawableResource(
                R.color.transparent_color);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        LinearLayout studentLayout = dialog.findViewById(R.id.studentLayout);
        TextView txtTotalStudent = dialog.findViewById(R.id.txtTotalStudent);
        TextView txtLabel = dialog.findViewById(R.id.txtLabel);
        TextView txtStdPresentCount = dialog.findViewById(R.id.txtStdPresentCount);
        TextView txtStdAbsentCount = dialog.findViewById(R.id.txtStdAbsentCount);
        TextView txtStdLeaveCount = dialog.findViewById(R.id.txtStdLeaveCount);
        TextView txtstdtitle = dialog.findViewById(R.id.txtstdtitle);
        // btnView and btnViewReport are different views: this dialog uses btnView, while
        // viewReport wires btnViewReport.
        ImageView btnViewReport = dialog.findViewById(R.id.btnView);
        ImageView btnviewAttendance = dialog.findViewById(R.id.btnviewattendace);

        btnviewAttendance.setVisibility(View.GONE);
        btnViewReport.setVisibility(View.VISIBLE);

        txtLabel.setText("Total Working days:");
        // Both types fill the same views in the same way; only the branch taken differs.
        if(type.equals("student") || type.equals("teacher")){
            studentLayout.setVisibility(View.VISIBLE);
            if(type.equals("student")){
                txtstdtitle.setText("Attendance");
                txtTotalStudent.setText(""+totalCount);
                txtStdPresentCount.setText(""+presentCount);
                txtStdAbsentCount.setText(""+absentCount);
                txtStdLeaveCount.setText(""+leaveCount);
            }
            else if(type.equals("teacher")){
                txtstdtitle.setText("Attendance");
                txtTotalStudent.setText(""+totalCount);
                txtStdPresentCount.setText(""+presentCount);
                txtStdAbsentCount.setText(""+absentCount);
                txtStdLeaveCount.setText(""+leaveCount);
            }
        }

        // Opening the full attendance screen also dismisses the dialog, so it is gone when the
        // user comes back.
        btnViewReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AttendanceActivity.class);
                context.startActivity(intent);
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Posts the user, month and year to fetch_attendance and turns the reply into four counts.
     * They go out in an "attandanceUI" broadcast with the int extras present, absent, leave and
     * holidays. month is 0 to 11, as countWeekendDays also expects.
     */
    public void getAttendanceCount(final Context context, final ProgressDialog progressDialog, final int month, final int year){
        // Zeroing the shared counters stops a previous call's totals from carrying over. This
        // holds only while one call per instance is in flight at a time.
        present = 0;
        absent = 0;
        leave = 0;
        holidays = 0;
        // The spinner opens before the request is queued and is closed on both the response and
        // the error path.
        progressDialog.show();
        String url = AppData.baseUrl+"fetch_attendance/userapi";
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try{
                    JSONObject result = new JSONObject(response);
                    String error = result.getString("error");
                    // Counting happens only when the error text is "false", in any case. Otherwise
                    // the broadcast below still goes out, with all four counts at zero.
                    if(error.equalsIgnoreCase("false")){
                        JSONArray jsonArray = result.getJSONArray("attandence");
                        JSONArray weekArray = result.getJSONArray("weekoff");
                        JSONArray holiday = result.getJSONArray("holiday");
                        result.getJSONArray("event");

                        // Status "1" counts as present, "2" as absent and "H" as leave. Any other
                        // status is skipped, so the three counts can add up to fewer than the
                        // number of records.
                        for(int i = 0; i < jsonArray.length(); i++){
                             JSONObject object = jsonArray.getJSONObject(i);
                            String status = object.getString("status");
                            if(status.equals("1")){
                                present++;
                            }
                            else if(status.equals("2")){
                                absent++;
                            }
                            else if(status.equals("H")){
                               leave++;
                            }
                        }

                        // Each weekoff entry is a weekday number from 1 to 7, mapped through days.
                        // For example, 7 gives Calendar.SUNDAY, and a 30-day month that starts on
                        // a Saturday adds 5. A value outside 1..7 overruns the array; the catch
                        // below swallows the exception and no broadcast is sent.
                        for (int i = 0 ; i < weekArray.length() ; i ++){
                            int dayValue = Integer.parseInt(weekArray.get(i).toString());

                           int day = days[dayValue-1];
                            holidays += countWeekendDays(year,month,day);
                            Log.e("no",""+holidays);
                        }
                        // Listed holidays are added one per entry, with no check against the
                        // week-off days already counted.
                        holidays += holiday.length();


                    }
                    // Screens register a receiver for this action and read the four int extras
                    // from it.
                    Intent intent = new Intent("attandanceUI");
                    intent.putExtra("present",present);
                    intent.putExtra("absent",absent);
                    intent.putExtra("leave",leave);
                    intent.putExtra("holidays",holidays);
                    context.sendBroadcast(intent);
                }
                catch (Exception e){
                    // A malformed reply ends here. The stack trace is printed and no broadcast is
                    // sent; the spinner was already closed at the top of the callback.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Called on a network failure, or on a timeout once the retries are used up. The
                // dialog closes and a toast shows, but no broadcast is sent.
                progressDialog.dismiss();
                Toast.makeText(context, "Something went wrong!!!", Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when it encodes the POST body, so AppData.userID and userType
                // are read at send time, not when the request object is built.
                Map<String, String> params = new HashMap<>();
                params.put("userID",AppData.userID);
                params.put("userType",AppData.userType);
                // month is Calendar's, from 0; the server takes 1 to 12.
                params.put("thismonth",""+(month+1));
                params.put("thisyear",""+year);
                return params;
            }

            // The first timeout is 10 s with two retries. With a multiplier of 1.0, Volley doubles
            // the timeout on each retry, so the three attempts wait 10, 20 and 40 s.
            private final RetryPolicy retryPolicy = new DefaultRetryPolicy(10000, 2, 1.0f);

            @Override
            public RetryPolicy getRetryPolicy() {
                return retryPolicy;
            }
        };

        // A new queue is created for each call, and Volley starts the queue's worker threads when
        // it creates it.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(request);
    }

    /**
     * Counts how many dates in the given month fall on dayOfWeek, which is a Calendar.DAY_OF_WEEK
     * value such as Calendar.SUNDAY. Every weekday occurs 4 or 5 times. A 28-day month gives
     * exactly 4, and a 31-day month gives 5 for the three weekdays on which its first three dates
     * fall.
     */
    public int countWeekendDays(int year, int month, int dayOfWeek)
    {
        Calendar c = Calendar.getInstance();

        // Months are 0-based.  So 0-11 is Jan-Dec
        c.set(year, month, 1);

        int weekendDays = 0;

        // getActualMaximum returns 28, 29, 30 or 31 for the month set above, leap years included.
        int daysInMonth = c.getActualMaximum(Calendar.DAY_OF_MONTH);

        for (int day=1; day <= daysInMonth; day++)
        {
            // Setting each date afresh, rather than adding a day, keeps the loop inside the month.
            // Only the date fields matter for the weekday check.
            c.set(year, month, day);
            int currentDayOfWeek = c.get(Calendar.DAY_OF_WEEK);
            if (dayOfWeek == currentDayOfWeek)
                weekendDays++;
        }

        return weekendDays;
    }


    /**
     * Shows one dashboard card chosen by type ("student", "teacher", "sms" or "expense") and fills
     * it from the cached integers the store returns. Any other type shows the dialog with no
     * section made visible here.
     */
    public void viewReport(final Context context, String type, DataStoring dataStoring) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_reportdetails);
        dialog.getWindow().setBackgroundDrawableResource(
                R.color.transparent_color);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        LinearLayout studentLayout = dialog.findViewById(R.id.studentLayout);
        LinearLayout smsLayout = dialog.findViewById(R.id.smsLayout);
        LinearLayout expenseLayout = dialog.findViewById(R.id.expenseLayout);
        TextView txtTotalStudent = dialog.findViewById(R.id.txtTotalStudent);
        TextView txtStdPresentCount = dialog.findViewById(R.id.txtStdPresentCount);
        TextView txtStdAbsentCount = dialog.findViewById(R.id.txtStdAbsentCount);
        TextView txtStdLeaveCount = dialog.findViewById(R.id.txtStdLeaveCount);
        TextView txtstdtitle = dialog.findViewById(R.id.txtstdtitle);
        TextView txtSmsTitle = dialog.findViewById(R.id.txtSmsTitle);
        TextView txtsmsBalance = dialog.findViewById(R.id.txtsmsBalance);
        TextView txtmaxsms = dialog.findViewById(R.id.txtmaxsms);
        TextView txtsentsms = dialog.findViewById(R.id.txtsentsms);
        TextView txttotalexpense = dialog.findViewById(R.id.txttotalexpense);
        TextView txtmonthlyincome = dialog.findViewById(R.id.txtmonthlyincome);
        TextView txttodayincome = dialog.findViewById(R.id.txttodayincome);
        TextView txtrevenue = dialog.findViewById(R.id.txtrevenue);
        ImageView btnViewReport = dialog.findViewById(R.id.btnViewReport);
        ImageView btnviewAttendance = dialog.findViewById(R.id.btnviewattendace);

        // Values are read by position, matching the argument order of saveDashBoardData in
        // getDashBoardData. Positions 2-5 are teachers, 6-9 students, 10-11 SMS sent and the SMS
        // maximum, and 12-14 expense, income and daily income.
        int[] dashboardData = dataStoring.getDashBoardData();
        if (type.equals("student") || type.equals("teacher")) {
            studentLayout.setVisibility(View.VISIBLE);
            if (type.equals("student")) {
                txtstdtitle.setText("Students");
                txtTotalStudent.setText("" + dashboardData[6]);
                txtStdPresentCount.setText("" + dashboardData[7]);
                txtStdAbsentCount.setText("" + dashboardData[8]);
                txtStdLeaveCount.setText("" + dashboardData[9]);

                // The attendance button opens MainActivity with a relative path in the "url"
                // extra; students and teachers get different paths.
                btnviewAttendance.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.putExtra("url", "viewstudentattendance/attendance");
                        context.startActivity(intent);
                    }
                });
            } else if (type.equals("teacher")) {
                txtstdtitle.setText("Teachers");
                txtTotalStudent.setText("" + dashboardData[2]);
                txtStdPresentCount.setText("" + dashboardData[3]);
                txtStdAbsentCount.setText("" + dashboardData[4]);
                txtStdLeaveCount.setText("" + dashboardData[5]);

                btnviewAttendance.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.putExtra("url", "viewteacherattendance/attendance");
                        context.startActivity(intent);
                    }
                });
            }
        } else if (type.equals("sms")) {
            smsLayout.setVisibility(View.VISIBLE);
            txtSmsTitle.setText("SMS Count");
            txtsentsms.setText("" + dashboardData[10]);
            // The balance is the maximum minus the number sent; for example, 1000 allowed and 250
            // sent shows 750.
            txtsmsBalance.setText("" +(dashboardData[11] - dashboardData[10]));
            txtmaxsms.setText("" + dashboardData[11]);
        } else if (type.equals("expense")) {
            expenseLayout.setVisibility(View.VISIBLE);
            txttotalexpense.setText(context.getResources().getString(R.string.Rs) + " " + dashboardData[12]);
            txtmonthlyincome.setText(context.getResources().getString(R.string.Rs) + " " + dashboardData[13]);
            txttodayincome.setText(context.getResources().getString(R.string.Rs) + " " + dashboardData[14]);
            // Revenue is total income minus total expense. For example, 8000 income and 9500
            // expense gives -1500, which the check below colours as absent.
            txtrevenue.setText(context.getResources().getString(R.string.Rs) + " " + (dashboardData[13] - dashboardData[12]));

            if((dashboardData[13] - dashboardData[12]) < 0){
                txtrevenue.setTextColor(ContextCompat.getColor(context, R.color.absent_color));
            }else{
                txtrevenue.setTextColor(ContextCompat.getColor(context, R.color.white));
            }

            // Only the expense card gives btnViewReport a listener; in the other cards it does
            // nothing when tapped.
            btnViewReport.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.putExtra("url", "monthlyreport/account");
                    context.startActivity(intent);
                }
            });
        }

        dialog.show();
    }

    /**
     * Fetches the dashboard figures, saves them with saveDashBoardData and broadcasts
     * "dashboarddata" so screens read the store again. clientID, branchID and userID are posted as
     * decimal text.
     */
    public void getDashBoardData(final Context context ,final DataStoring dataStoring, final ProgressDialog progressDialog, final int clientID,
                                 final int branchID, final int userID){
        progressDialog.show();
        String url = AppData.baseUrl+"dashboarddata/userapi";

        // If the cached row already belongs to the current client, the spinner closes at once and
        // the refresh carries on in the background. AppData.clientID must be integer text, or
        // parseInt throws before the request is queued.
        if(dataStoring.getDashBoardData()[0] == Integer.parseInt(AppData.clientID)){
            progressDialog.dismiss();
        }

        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("dashboard",response);
                progressDialog.dismiss();
                try{
                    // Every key is read with getInt, so a missing key or a non-numeric value
                    // throws before anything is saved. In that case no broadcast is sent either.
                    JSONObject object = new JSONObject(response);
                    int count_student = object.getInt("total_student");
                    int student_present = object.getInt("student_attendance");
                    int student_absent = object.getInt("student_absent");
                    int student_leave = object.getInt("student_leave");

                    int total_teacher = object.getInt("total_teacher");
                    int teacher_present = object.getInt("teacher_attendance");
                    int teacher_absent = object.getInt("teacher_absent");
                    int teacher_leave = object.getInt("teacher_leave");

                    int total_sms = object.getInt("total_sms");
                    int max_sms = object.getInt("max_sms");

                    int totalexpense = object.getInt("totalexpense");
                    int totalIncome = object.getInt("totalIncome");
                    int perdayincome = object.getInt("perdayincome");

                    // This argument order defines the positions viewReport reads. The client and
                    // branch come from the method's arguments, not from the reply.
                    dataStoring.saveDashBoardData(clientID,branchID,total_teacher,teacher_present,teacher_absent,
                            teacher_leave,count_student,student_present,student_absent,student_leave,total_sms,max_sms,
                            totalexpense,totalIncome,perdayincome);

                    // The broadcast carries no extras, so receivers must read the saved values
                    // back from the store.
                    Intent intent = new Intent("dashboarddata");
                    context.sendBroadcast(intent);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only the spinner closes; no toast or broadcast follows.
                progressDialog.dismiss();
            }
        }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                params.put("clientID",""+clientID);
                params.put("branchID",""+branchID);
                params.put("userID",""+userID);
                return params;
            }

            private final RetryPolicy retryPolicy = new DefaultRetryPolicy(10000, 2, 1.0f);

            @Override
            public RetryPolicy getRetryPolicy() {
                return retryPolicy;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(
                10000, 1, 1));
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(request);
    }

    /**
     * Logs the user in against the server. On success it copies the profile into AppData and the
     * DataStoring store, choosing which extra details to store by the layout field. Nothing is
     * broadcast, and failures are only logged.
     */
    public  void getUserData(final String uid, final String clientID, final String userType,final String branchID,final Context context) {
        String url = AppData.baseUrl + "login/userapi";
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject result = new JSONObject(response);
                    String error = result.getString("error");
                    // Only an error text of exactly "true" skips the save; any other text is
                    // treated as success.
                    if (error.equals("true")) {

                    } else {
                        String apiKey = result.getString("apiKey");
                        String imstheme = result.getString("theme");
                        String website = result.getString("website");
                        String backupsite = result.getString("backupsite");
                        // Keys, theme and site addresses come from the top level and the profile
                        // from the nested "user" object. getString throws on any missing key,
                        // which ends the save at that point.
                        JSONObject user = result.getJSONObject("user");
                        String schoolName = user.getString("institutename");
                        String instituteCode = user.getString("institutecode");
                        String instituteBanner = user.getString("institutebanner");
                        String instituteShortName = user.getString("instituteshortname");
                        String instituteProfile = user.getString("instituteprofile");
                        String clientID = user.getString("clientID");
                        user.getString("notice");
                        String userID = user.getString("userID");
                        user.getString("auth");
                        String userImage = user.getString("userImage");
                        String firstName = user.getString("firstName");
                        String lastName = user.getString("lastName");
                        String type = user.getString("userType");
                        String layout = user.getString("layout");
                        String branchID = user.getString("branchID");
                        String email = user.getString("email");
                        String phone = user.getString("phone");
                        String userRole = user.getString("userRole");
                        AppData.schoolName = schoolName;
                        // The reply's website becomes the base for every later endpoint. The slash
                        // is added because endpoints are appended as names such as
                        // "login/userapi".
                        AppData.baseUrl = website + "/";
                        AppData.userRole = userRole;
                        AppData.branchID = branchID;

                        // Replaces the static store, so later calls on any instance use the store
                        // built with this context.
                        dataStoring = new DataStoring(context);
                        dataStoring.saveData(email, "", type, firstName + " " + lastName, userImage,
                                userID, apiKey, website, backupsite, imstheme, clientID, userRole, branchID, phone);

                        dataStoring.saveSchoolLogo(schoolName, instituteCode,
                                instituteBanner, instituteProfile, instituteShortName);
                        AppData.sendTokenToServer(context, AppData.userType);
                        // layout decides which profile extras are read. Administrators store only
                        // the institute details. Instructors add designation, username and sex.
                        // Students add class, username, sex, parents' names and birthday. Any
                        // other layout stores only the common data saved above.
                        if (layout.equals("administrator")) {
                            dataStoring.saveAdminDetail(schoolName, instituteCode, instituteBanner, instituteProfile);
                        } else if (layout.equals("instructor")) {
                            String designation = user.getString("designation");
                            String teacherUsername = user.getString("username");
                            String sex = user.getString("sex");
                            dataStoring.saveTeacherDetail(schoolName, instituteCode, designation,
                                    teacherUsername, instituteBanner, instituteProfile, sex);
                        } else if (layout.equals("student")) {
                            String studentClass = user.getString("class_id");
                            String studentClassName = user.getString("class_name");
                            String studentUsername = user.getString("username");
                            String studentSex = user.getString("sex");
                            String birthday = user.getString("birthday");
                            String fathersName = user.getString("father_name");
                            String mothersName = user.getString("mother_name");

                            // An empty birthday stays empty. Otherwise it is parsed as yyyy-MM-dd
                            // and reformatted; text in another form throws ParseException, which
                            // is caught below after the common data has already been saved.
                            String birthdayDisplay = "";
                            if(!birthday.isEmpty()) {
                                Date date = inputFormat.parse(birthday);
                                birthdayDisplay = outputFormat.format(date);
                            }
                            dataStoring.saveStudentDetail(schoolName, instituteCode, studentClass,
                                    studentClassName, studentUsername, studentSex, instituteBanner, instituteProfile, birthdayDisplay, fathersName, mothersName);
                        }

                        UtilityFunctions.setBaseUrl();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("login activity", error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("userID", uid);
                params.put("userType", userType);
                params.put("clientID", clientID);
                params.put("branchID", branchID);
                return params;
            }

            private final RetryPolicy retryPolicy = new DefaultRetryPolicy(10000, 2, 1.0f);

            @Override
            public RetryPolicy getRetryPolicy() {
                return retryPolicy;
            }
        };
        request.setRetryPolicy(new DefaultRetryPolicy(
                10000, 1, 1));
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(request);
    }

    /**
     * Loads the saved session into AppData. getAppData returns positional text: 0 user ID, 1 type,
     * 2 role, 3 branch, 4 client, 5 API key, 6 theme, 7 school name, 8 layout, 9 logo, 10 notice
     * activity, 11 screen size, 12 notice flag, and 13-18 the floating-button sizes, radius,
     * angles and bottom margin.
     */
    public void initializeVariables(Context context){
        dataStoring = new DataStoring(context);
        String data[] = dataStoring.getAppData();
        // Values are copied only when user ID, screen size and button size are all present;
        // otherwise AppData keeps whatever it already held.
        if(!data[11].isEmpty() && !data[0].isEmpty() && !data[13].isEmpty()) {
            AppData.userID = data[0];
            AppData.userType = data[1];
            AppData.userRole = data[2];
            AppData.branchID = data[3];
            AppData.clientID = data[4];
            AppData.apikey = data[5];
            AppData.imstheme = data[6];
            AppData.schoolName = data[7];
            AppData.layout = data[8];
            AppData.schoolLogo = data[9];
            AppData.noticeActivity = data[10];
            // Numeric entries are parsed here, so they must hold number text. Boolean.parseBoolean
            // gives false for anything other than "true", in any case.
            AppData.screenSize = Double.parseDouble(data[11]);
            AppData.noticeDisplaying = Boolean.parseBoolean(data[12]);
            AppData.fabDimens = Integer.parseInt(data[13]);
            AppData.subfabDimens = Integer.parseInt(data[14]);
            AppData.radius = Integer.parseInt(data[15]);
            AppData.startAngle = Integer.parseInt(data[16]);
            AppData.endAngle = Integer.parseInt(data[17]);
            AppData.marginBottom = Integer.parseInt(data[18]);
        }
    }

   /**
    * Fetches the latest notices into the caller's list, then refreshes the adapter. type filters
    * by notice type, and title picks the filtering mode or the horizontal strip. An empty result
    * or a bad reply is reported through a "reloadnotices" broadcast with error set to "true".
    */
   public static void getNoticeData(final Context context, final NoticeAdapter noticeAdapter , final ArrayList<NoticeModel> noticeList,
                                    final ProgressDialog progressDialog , final String type , final String title){
       String url = AppData.baseUrl+"latestnoticetest/userapi";
       progressDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The list is cleared only once a reply arrives, so the old notices stay visible
                // during the request; on a network error it is never cleared.
                noticeList.clear();
                progressDialog.dismiss();
                try {
                JSONArray jsonArray = new JSONArray(response);
                // At most the first 8 entries are looked at, and filtering happens after that cut.
                // For example, 20 notices with 3 matches among the first 8 yields 3.
                int noticelimit = 8;
                if (jsonArray.length() < noticelimit) {
                    noticelimit = jsonArray.length();
                }
                for (int i = 0; i < noticelimit; i++) {
                    JSONObject noticeObject = jsonArray.getJSONObject(i);
                    String noticeid = noticeObject.getString("noticeID");
                    String noticetitle = noticeObject.getString("title");
                    String notice = noticeObject.getString("notice");
                    String image = noticeObject.getString("image");
                    String noticeFor = noticeObject.getString("noticefor");
                    String noticeType = noticeObject.getString("noticetype");
                    String branchName = noticeObject.getString("branchname");
                    String sender = noticeObject.getString("sendername");
                    String date = noticeObject.getString("startdate");
                    String insertdate = noticeObject.getString("insert_date");
                    String fileLink = noticeObject.getString("download");
                    String videoLink = noticeObject.getString("videolink");
                    String submission = noticeObject.getString("submission");

                    // Under "studymaterial", every notice looked at is added, whether or not its
                    // type matches.
                    if(title.equals("studymaterial")){
                        if(type.equals(noticeType)){
                            noticeList.add(
                                    new NoticeModel(
                                            noticeid,
                                            noticetitle,
                                            notice,
                                            image,
                                            noticeFor,
                                            noticeType,
                                            branchName,
                                            sender,
                                            date,insertdate,
                                            fileLink,videoLink,submission
                                    )
                            );
                        }
                        else {
                            noticeList.add(
                                    new NoticeModel(
                                            noticeid,
                                            noticetitle,
                                            notice,
                                            image,
                                            noticeFor,
                                            noticeType,
                                            branchName,
                                            sender,
                                            date,insertdate,fileLink,videoLink,submission
                                    )
                            );
                        }
                    }
                    else {

                        // "all" keeps the four types teacher, student, other and reminder and
                        // drops any other type; a specific type keeps exact matches only.
                        if (type.equals("all")) {
                            if (noticeType.equals("teacher") || noticeType.equals("student") || noticeType.equals("other") || noticeType.equals("reminder")) {
                                noticeList.add(
                                        new NoticeModel(
                                                noticeid,
                                                noticetitle,
                                                notice,
                                                image,
                                                noticeFor,
                                                noticeType,
                                                branchName,
                                                sender,
                                                date,insertdate,fileLink,videoLink,submission
                                        )
                                );
                            }
                        } else {
                            if (type.equals(noticeType)) {
                                noticeList.add(
                                        new NoticeModel(
                                                noticeid,
                                                noticetitle,
                                                notice,
                                                image,
                                                noticeFor,
                                                noticeType,
                                                branchName,
                                                sender,
                                                date,insertdate,fileLink,videoLink,submission
                                        )
                                );
                            }
                        }
                    }
                }
                // The homes' strip (NoticeAdapter "Horizontalscroll") ends with its View All card.
                if (title.equals("Horizontalscroll"))
                    noticeList.add(new NoticeModel("", "View All", "", "", "", "", "", "", "", "", "", "", ""));
                // Volley delivers responses on the main thread, so the adapter can be notified
                // directly here.
                noticeAdapter.notifyDataSetChanged();
                // Because of the View All card, the horizontal strip never ends up empty, so only
                // the other titles can trigger this reload broadcast.
                if(noticeList.size() == 0) {
                    Intent intent = new Intent("reloadnotices");
                    intent.putExtra("error","true");
                    context.sendBroadcast(intent);
                }

            } catch (Exception e) {
                e.printStackTrace();
                // The list may already hold notices added before the failure, but the adapter has
                // not been notified of them.
                Intent intent = new Intent("reloadnotices");
                intent.putExtra("error","true");
                context.sendBroadcast(intent);
            }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure shows a toast but sends no reload broadcast, and the list
                // keeps its old entries.
                progressDialog.dismiss();
                Toast.makeText(context, "Something went wrong!!!", Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            public Map<String, String> getParams() {
                Map<String, String> kv = new HashMap<>();
                kv.put("clientID", "");
                kv.put("userID", AppData.userID);
                kv.put("userType", AppData.userType);
                kv.put("type",type);
                return kv;
            }

            private final RetryPolicy retryPolicy = new DefaultRetryPolicy(10000, 2, 1.0f);

            @Override
            public RetryPolicy getRetryPolicy() {
                return retryPolicy;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(request);
    }

    /**
     * Fetches the student's fee data for a class and broadcasts "feeStatusUI" with the total fee,
     * last due, current due, amount paid and discount. The totals are worked out here from the
     * monthly amounts and the list of paid months.
     */
    public void getStudentFeeStatus(final Context context, String clsID, ProgressDialog progressDialog){
       String url = AppData.baseUrl+"demandslipnew/userapi";
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject result = new JSONObject(response);
                    JSONArray alllist = result.getJSONArray("allList");
                    JSONObject stdDue = result.getJSONObject("stddue");
                    JSONArray allfees = result.getJSONArray("allfees");
                    JSONArray allpaidmonth = result.getJSONArray("allpaidmonth");
                    result.getJSONArray("feemonth");
                    // Discount, route fare and paid months come only from the first entry of their
                    // arrays. An empty array throws, and the all-zero broadcast below goes out
                    // instead.
                    int discountAmount = alllist.getJSONObject(0).getInt("discount_amt");
                    int routefare = alllist.getJSONObject(0).getInt("route_fare");
                    int last_due = stdDue.getInt("dueamt");
                    String paidMonths = allpaidmonth.getJSONObject(0).getString("monthname");

                    // Splitting "monthname" on commas and passing it through a HashSet drops
                    // repeated months, so "1,2,2" gives two paid months, not three; order is lost,
                    // which is fine because only contains() and size() are used later. An empty
                    // text (no month paid) gives no month.
                    ArrayList<String> paidmonthlist = new ArrayList<>(new HashSet<>(Arrays.asList(paidMonths.split(","))));
                    paidmonthlist.remove("");
                    ArrayList<Integer> monthfee = new ArrayList<>();
                    int totalFee = 0;
                    int currentDue = 0;
                    int paid = 0;
                    // Each fee row lists twelve monthly amounts. A month in the paid list adds its
                    // amount to paid, otherwise to current due, and every month adds to the total.
                    // Rows are summed, so a paid month covers that month's amount in every row.
                    for (int id = 0; id < allfees.length(); id++) {
                        monthfee.clear();
                        monthfee.add(allfees.getJSONObject(id).getInt("month1"));
                        monthfee.add(allfees.getJSONObject(id).getInt("month2"));
                        monthfee.add(allfees.getJSONObject(id).getInt("month3"));
                        monthfee.add(allfees.getJSONObject(id).getInt("month4"));
                        monthfee.add(allfees.getJSONObject(id).getInt("month5"));
                        monthfee.add(allfees.getJSONObject(id).getInt("month6"));
                        monthfee.add(allfees.getJSONObject(id).getInt("month7"));
                        monthfee.add(allfees.getJSONObject(id).getInt("month8"));
                        monthfee.add(allfees.getJSONObject(id).getInt("month9"));
                        monthfee.add(allfees.getJSONObject(id).getInt("month10"));
                        monthfee.add(allfees.getJSONObject(id).getInt("month11"));
                        monthfee.add(allfees.getJSONObject(id).getInt("month12"));

                        for (int idx = 0; idx < 12; idx++) {
                            int currentmonth = idx + 1;

                            // Months are compared as text, so a paid entry "1" matches month 1 but
                            // "01" would not.
                            if (paidmonthlist.contains("" + currentmonth)) {
                                paid = paid + monthfee.get(idx);

                            } else {
                                currentDue = currentDue + monthfee.get(idx);
                            }
                            totalFee += monthfee.get(idx);
                        }
                    }

                    // Route fare counts once per month, not once per row. For example, one row of
                    // 500 a month, months "1,2" paid and a fare of 100 gives paid 1000 + 200 =
                    // 1200, current due 5000 + 1000 = 6000, and a total of 6000 + 1200 = 7200.
                    paid = paid + (paidmonthlist.size() * routefare);
                    currentDue = currentDue + ((12 - paidmonthlist.size()) * routefare);

                    Intent intent = new Intent("feeStatusUI");
                    // Discount and last due are sent separately and are not taken off these
                    // totals.
                    intent.putExtra("totalFee", totalFee + routefare * 12);
                    intent.putExtra("lastDue", last_due);
                    intent.putExtra("currentDue", currentDue);
                    intent.putExtra("paid", paid);
                    intent.putExtra("discountfee", discountAmount);
                    context.sendBroadcast(intent);
                }
                catch (Exception e){
                    // Any parse failure still answers the screen, with every figure set to zero.
                    e.printStackTrace();
                    Intent intent = new Intent("feeStatusUI");
                    intent.putExtra("totalFee", 0);
                    intent.putExtra("lastDue",0);
                    intent.putExtra("currentDue", 0);
                    intent.putExtra("paid", 0);
                    intent.putExtra("discountfee", 0);
                    context.sendBroadcast(intent);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only shows a toast; no broadcast is sent, so the screen gets
                // no figures.
                Toast.makeText(context, "Something went wrong!!!", Toast.LENGTH_LONG).show();
            }
        }){
            @Override
            public Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("classID", clsID);
                map.put( "studentID", AppData.userID);
                map.put("branchID", AppData.branchID);
                map.put("clientID", AppData.clientID);
                return map;
            }

            private final RetryPolicy retryPolicy = new DefaultRetryPolicy(10000, 2, 1.0f);

            @Override
            public RetryPolicy getRetryPolicy() {
                return retryPolicy;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(request);
    }

    /**
     * Fetches the timetable, fills the static TimeTableModel.timetableList and broadcasts
     * "viewTimeTable". Only the user type and ID are posted, so the server decides which rows come
     * back.
     */
    public void getTimetable(final Context context, final String uid, final String dayName, final String classID, final ProgressDialog progressDialog){
       String url = AppData.baseUrl+"class_routine/userapi";
        progressDialog.show();
        // The list is cleared before sending, so it is empty while the request runs and stays
        // empty if the request fails.
        TimeTableModel.timetableList.clear();
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("response",response);
                progressDialog.dismiss();
                try {
                    JSONObject result = new JSONObject(response);
                    JSONArray timetable = result.getJSONArray("timetable");
                    for (int id = 0; id < timetable.length(); id++) {
                        JSONObject object = timetable.getJSONObject(id);
                        String classRoutineID = object.getString("class_routine_id");
                        String classID = object.getString("class_id");
                        String subjectID = object.getString("subject_id");
                        String addminute = "";

                        // One-digit minutes get a leading zero: hour "9" with minute "5" gives
                        // "9:05", and "30" stays "9:30". Hours are never padded.
                        if (object.getString("time_start_min").length() == 1) {
                            addminute = "0";
                        }

                        String start_time = object.getString("time_start") + ":" +
                                addminute + object.getString("time_start_min");

                        String addend = "";
                        if (object.getString("time_end_min").length() == 1) {
                            addend = "0";
                        }

                        String end_time = object.getString("time_end") + ":" +
                                addend + object.getString("time_end_min");

                        String day = object.getString("day");
                        String endingAmPm = object.getString("ending_ampm");
                        String subName = object.getString("subjectName");
                        String periodNumber = object.getString("period");
                        // The text "null", in any case, is blanked so the row shows nothing for
                        // that field.
                        if (subName == null) {
                            subName = "";
                        } else if (subName.equalsIgnoreCase("null")) {
                            subName = "";
                        }

                        String clsName = object.getString("className");
                        if (clsName == null) {
                            clsName = "";
                        } else if (clsName.equalsIgnoreCase("null")) {
                            clsName = "";
                        }

                        String tchName = object.getString("teachername");
                        if (tchName == null) {
                            tchName = "";
                        } else if (tchName.equalsIgnoreCase("null")) {
                            tchName = "";
                        }

                        // "1" means AM; any other value, including an empty one, gives PM.
                        String ampmtype = endingAmPm.equalsIgnoreCase("1") ? "AM" : "PM";
                        String time = object.getString("time");
                        TimeTableModel.timetableList.add(
                                new TimeTableModel(
                                        classRoutineID,
                                        classID,
                                        subjectID,
                                        start_time,
                                        end_time,
                                        day,
                                        periodNumber,
                                        subName,
                                        clsName,
                                        tchName,
                                        ampmtype,time
                                )
                        );
                    }
                    // Sent only after every row has parsed. A bad row stops the loop, keeps the
                    // rows before it and sends no broadcast.
                    Intent intent = new Intent("viewTimeTable");
                    context.sendBroadcast(intent);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
            }
        }){
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("userType", AppData.userType);
                params.put("userID", AppData.userID);
                return params;
            }

            private final RetryPolicy retryPolicy = new DefaultRetryPolicy(10000, 2, 1.0f);

            @Override
            public RetryPolicy getRetryPolicy() {
                return retryPolicy;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(request);
    }
}
