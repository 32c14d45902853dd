package com.draletor.group.gracademy.databasehelper;

import android.content.Context;
import android.content.SharedPreferences;

public class DataStoring {

    Context context;

    public DataStoring(Context context) {
        this.context = context;
    }

    // Save data to Login Detail
    public void saveData(String email, String password, String userType, String name, String imgPath,
                         String userId, String apiKey, String website, String backupWebsite,
                         String theme, String clientId, String userRole, String branchId, String phone) {
        SharedPreferences logIdDetails = context.getSharedPreferences("LoginDetails", 0);
        SharedPreferences.Editor editor = logIdDetails.edit();

        editor.putString("Email", email);
        editor.remove("Password");
        editor.putString("userType", userType);
        editor.putString("name", name);
        editor.putString("imgPath", imgPath);
        editor.putString("userID", userId);
        editor.putString("apikey", apiKey);
        editor.putString("website", website);
        editor.putString("backupwebsite", backupWebsite);
        editor.putString("theme", theme);
        editor.putString("clientID", clientId);
        editor.putString("userRole", userRole);
        editor.putString("branchID", branchId);
        editor.putString("phone", phone);

        editor.commit();
    }

    // get User detail
    public String getUserType() {
        SharedPreferences logIdDetails = context.getSharedPreferences("LoginDetails", 0);

        String userType = logIdDetails.getString("userType", "");

        return userType;
    }

    // get userData
    public String[] getUserData() {
        String[] data = new String[14];
        SharedPreferences logIdDetails = context.getSharedPreferences("LoginDetails", 0);

        data[0] = logIdDetails.getString("name", "");
        data[1] = logIdDetails.getString("imgPath", "");
        data[2] = logIdDetails.getString("userID", "");
        data[3] = logIdDetails.getString("apikey", "");
        data[4] = logIdDetails.getString("theme", "");
        data[5] = logIdDetails.getString("website", "");
        data[6] = logIdDetails.getString("backupwebsite", "");
        data[7] = logIdDetails.getString("clientID", "");
        data[8] = logIdDetails.getString("userRole", "");
        data[9] = logIdDetails.getString("Email", "");
        data[10] = logIdDetails.getString("Password", "");
        data[11] = logIdDetails.getString("userType", "");
        data[12] = logIdDetails.getString("branchID", "");
        data[13] = logIdDetails.getString("phone", "");
        return data;
    }

    // school logo
    public void saveSchoolLogo(String name, String code, String banner, String profile, String shortName) {
        SharedPreferences logIdDetails = context.getSharedPreferences("SchoolLogoDetail", 0);
        SharedPreferences.Editor editor = logIdDetails.edit();

        editor.putString("institutename", name);
        editor.putString("institutecode", code);
        editor.putString("institutebanner", banner);
        editor.putString("instituteprofile", profile);
        editor.putString("instituteShortName", shortName);

        editor.commit();
    }

    // get school logo
    public String[] getSchoolLogo() {
        String[] data = new String[5];
        SharedPreferences logIdDetails = context.getSharedPreferences("SchoolLogoDetail", 0);

        data[0] = logIdDetails.getString("institutename", "");
        data[1] = logIdDetails.getString("institutecode", "");
        data[2] = logIdDetails.getString("institutebanner", "");
        data[3] = logIdDetails.getString("instituteprofile", "");
        data[4] = logIdDetails.getString("instituteShortName", "");

        return data;
    }

    // save sessionID
    public void setSessionId(String sessionId, String cookieID) {
        SharedPreferences logIdDetails = context.getSharedPreferences("SessionID_detail", 0);
        SharedPreferences.Editor editor = logIdDetails.edit();

        editor.putString("Session_ID", sessionId);
        editor.putString("cookie_id", cookieID);

        editor.commit();
    }

    // get sessionID
    public String[] getSessionID() {
        String[] data = new String[2];
        SharedPreferences logIdDetails = context.getSharedPreferences("SessionID_detail", 0);
        data[0] = logIdDetails.getString("Session_ID", "");
        data[1] = logIdDetails.getString("cookie_id", "");

        return data;
    }

    // for save login data
    public void savelogindata(String username, String password) {
        SharedPreferences logdata = context.getSharedPreferences("Check_login", 0);
        SharedPreferences.Editor editor = logdata.edit();

        editor.putString("username", username);
        editor.remove("password");

        editor.commit();
    }

    // get login details
    public String[] getlogindata() {
        String[] data = new String[2];
        SharedPreferences logIdDetails = context.getSharedPreferences("Check_login", 0);

        data[0] = logIdDetails.getString("username", "");
        data[1] = logIdDetails.getString("password", "");

        return data;
    }


    // save admin data log
    public void saveAdminDetail(String name, String code, String banner, String profile) {
        SharedPreferences logIdDetails = context.getSharedPreferences("AdminDetails", 0);
        SharedPreferences.Editor editor = logIdDetails.edit();

        editor.putString("institutename", name);
        editor.putString("institutecode", code);
        editor.putString("institutebanner", banner);
        editor.putString("instituteprofile", profile);

        editor.commit();
    }

    // get admin data
    public String[] getAdminData() {
        String[] data = new String[4];
        SharedPreferences logIdDetails = context.getSharedPreferences("AdminDetails", 0);

        data[0] = logIdDetails.getString("institutename", "");
        data[1] = logIdDetails.getString("institutecode", "");
        data[2] = logIdDetails.getString("institutebanner", "");
        data[3] = logIdDetails.getString("instituteprofile", "");

        return data;
    }

    // save teacher data
    public void saveTeacherDetail(String name, String code, String designation, String userName,
                                  String banner, String profile, String sex) {
        SharedPreferences logIdDetails = context.getSharedPreferences("TeacherDetails", 0);
        SharedPreferences.Editor editor = logIdDetails.edit();

        editor.putString("institutename", name);
        editor.putString("institutecode", code);
        editor.putString("designantion", designation);
        editor.putString("userName", userName);
        editor.putString("institutebanner", banner);
        editor.putString("instituteprofile", profile);
        editor.putString("SEX", sex);

        editor.commit();
    }

    // Get teacher Data
    public String[] getTeacherData() {
        String[] data = new String[7];

        SharedPreferences logIdDetails = context.getSharedPreferences("TeacherDetails", 0);

        data[0] = logIdDetails.getString("institutename", "");
        data[1] = logIdDetails.getString("institutecode", "");
        data[2] = logIdDetails.getString("institutebanner", "");
        data[3] = logIdDetails.getString("instituteprofile", "");
        data[4] = logIdDetails.getString("userName", "");
        data[5] = logIdDetails.getString("designantion", "");
        data[6] = logIdDetails.getString("SEX", "");

        return data;
    }

    // Save student data log
    public void saveStudentDetail(String name, String code, String classId,
                                  String className, String userName, String sex,
                                  String banner, String profile, String dob,
                                  String fatherName, String motherName) {

        SharedPreferences logIdDetails = context.getSharedPreferences("StudentDetails", 0);
        SharedPreferences.Editor editor = logIdDetails.edit();

        editor.putString("institutename", name);
        editor.putString("institutecode", code);
        editor.putString("classId", classId);
        editor.putString("className", className);
        editor.putString("userName", userName);
        editor.putString("sex", sex);
        editor.putString("institutebanner", banner);
        editor.putString("instituteprofile", profile);
        editor.putString("birthday", dob);
        editor.putString("fatherName", fatherName);
        editor.putString("motherName", motherName);

        editor.commit();
    }

    // get student data
    public String[] getStudentData() {
        String[] data = new String[11];

        SharedPreferences logIdDetails = context.getSharedPreferences("StudentDetails", 0);

        data[0] = logIdDetails.getString("institutename", "");
        data[1] = logIdDetails.getString("institutecode", "");
        data[2] = logIdDetails.getString("classId", "");
        data[3] = logIdDetails.getString("className", "");
        data[4] = logIdDetails.getString("userName", "");
        data[5] = logIdDetails.getString("sex", "");
        data[6] = logIdDetails.getString("institutebanner", "");
        data[7] = logIdDetails.getString("instituteprofile", "");
        data[8] = logIdDetails.getString("birthday", "");
        data[9] = logIdDetails.getString("fatherName", "");
        data[10] = logIdDetails.getString("motherName", "");

        return data;
    }

    // slide image display
    public void saveDisplayStatus(String status) {
        SharedPreferences slideDisplay = context.getSharedPreferences("SlideDisplay", 0);
        SharedPreferences.Editor editor = slideDisplay.edit();

        editor.putString("status", status);

        editor.commit();
    }

    // Get display status
    public String getDisplayStatus() {
        String status;
        SharedPreferences slideDisplay = context.getSharedPreferences("SlideDisplay", 0);

        status = slideDisplay.getString("status", "");

        return status;
    }

    // Save Token id
    public void saveDeviceToken(String token, String status) {
        SharedPreferences slideDisplay = context.getSharedPreferences("TokenDevice", 0);
        SharedPreferences.Editor editor = slideDisplay.edit();

        editor.putString("Token", token);
        editor.putString("tokenUpload", status);

        editor.commit();
    }

    // Get TOken ID
    public String[] getToken() {
        String data[] = new String[2];
        SharedPreferences slideDisplay = context.getSharedPreferences("TokenDevice", 0);

        data[0] = slideDisplay.getString("Token", "");
        data[1] = slideDisplay.getString("tokenUpload", "");

        return data;
    }

    // App rater: date of first launch, count of launches and status
    public void saveAppRaterTime(Long date_firstLaunch, Long launch_count, long check) {

        SharedPreferences logIdDetails = context.getSharedPreferences("AppRaterTime", 0);

        SharedPreferences.Editor editor = logIdDetails.edit();

        editor.putLong("date_firstLaunch", date_firstLaunch);
        editor.putLong("launch_count", launch_count);
        editor.putLong("status", check);

        editor.commit();
    }

    // get android APP date and count
    public Long[] getAppRaterTime() {
        Long data[] = new Long[3];
        SharedPreferences logIdDetails = context.getSharedPreferences("AppRaterTime", 0);

        data[0] = logIdDetails.getLong("date_firstLaunch", 0);
        data[1] = logIdDetails.getLong("launch_count", 0);
        data[2] = logIdDetails.getLong("status", 0);

        return data;
    }

    // Save Features ID
    public void saveFeatureID(int id) {
        SharedPreferences logIdDetails = context.getSharedPreferences("FeaturesID", 0);

        SharedPreferences.Editor editor = logIdDetails.edit();

        editor.putInt("featureID", id);
        editor.commit();
    }

    // get FeatureId
    public int getFeatureID() {
        SharedPreferences logIdDetails = context.getSharedPreferences("FeaturesID", 0);
        int id = logIdDetails.getInt("featureID", 0);

        return id;
    }

    // save app data
    public void saveAppData(String userID, String userType, String userRole, String branchID,
                            String clientID, String apiKey, String imstheme, String schoolName,
                            String layout, String schoolLogo, String noticeActivity,
                            String screenSize, boolean noticeDisplaying,
                            String fabDimens, String subfabDimens, String radious, String startAngle,
                            String endAngle, String marginBottom) {

        SharedPreferences saveApp = context.getSharedPreferences("AppData", 0);

        SharedPreferences.Editor editor = saveApp.edit();

        editor.putString("userID", userID);
        editor.putString("userType", userType);
        editor.putString("userRole", userRole);
        editor.putString("branchID", branchID);
        editor.putString("clientID", clientID);
        editor.putString("apiKey", apiKey);
        editor.putString("imstheme", imstheme);
        editor.putString("schoolName", schoolName);
        editor.putString("layout", layout);
        editor.putString("schoolLogo", schoolLogo);
        editor.putString("noticeActivity", noticeActivity);
        editor.putString("screenSize", screenSize);
        editor.putBoolean("noticeDisplaying", noticeDisplaying);
        editor.putString("fabDimens", fabDimens);
        editor.putString("subfabDimens", subfabDimens);
        editor.putString("radious", radious);
        editor.putString("startAngle", startAngle);
        editor.putString("endAngle", endAngle);
        editor.putString("marginBottom", marginBottom);

        editor.commit();
    }

    // get app data
    public String[] getAppData() {
        SharedPreferences saveApp = context.getSharedPreferences("AppData", 0);
        String data[] = new String[19];

        data[0] = saveApp.getString("userID", "");
        data[1] = saveApp.getString("userType", "");
        data[2] = saveApp.getString("userRole", "");
        data[3] = saveApp.getString("branchID", "");
        data[4] = saveApp.getString("clientID", "");
        data[5] = saveApp.getString("apiKey", "");
        data[6] = saveApp.getString("imstheme", "");
        data[7] = saveApp.getString("schoolName", "");
        data[8] = saveApp.getString("layout", "");
        data[9] = saveApp.getString("schoolLogo", "");
        data[10] = saveApp.getString("noticeActivity", "");
        data[11] = saveApp.getString("screenSize", "");
        data[12] = "" + saveApp.getBoolean("noticeDisplaying", false);
        data[13] = saveApp.getString("fabDimens", "");
        data[14] = saveApp.getString("subfabDimens", "");
        data[15] = saveApp.getString("radious", "");
        data[16] = saveApp.getString("startAngle", "");
        data[17] = saveApp.getString("endAngle", "");
        data[18] = saveApp.getString("marginBottom", "");

        return data;
    }

    // DashBoarde panel
    public void saveDashBoardData(int clientID, int branchId, int totalTeacher, int totalTeacherPresent,
                              int totalTeacherAbsent, int totalTeacherLeave,
                              int totalStudent, int totalStudentPresent, int totalStudentAbsent,
                              int totalStudentLeave, int totalSMS, int maxSMS,
                              int expense, int income,int perdayincome) {
        SharedPreferences saveDashBoardData = context.getSharedPreferences("DashBoardData", 0);

        SharedPreferences.Editor editor = saveDashBoardData.edit();
        editor.putInt("clientID", clientID);
        editor.putInt("branchID", branchId);
        editor.putInt("totalTeacher", totalTeacher);
        editor.putInt("teacherPresent", totalTeacherPresent);
        editor.putInt("teacherAbsent", totalTeacherAbsent);
        editor.putInt("teacherLeave", totalTeacherLeave);
        editor.putInt("totalStudent", totalStudent);
        editor.putInt("studentPresent", totalStudentPresent);
        editor.putInt("studentAbsent", totalStudentAbsent);
        editor.putInt("studentLeave", totalStudentLeave);
        editor.putInt("totalSMS", totalSMS);
        editor.putInt("maxSMS", maxSMS);
        editor.putInt("totalexpense",expense);
        editor.putInt("totalincome",income);
        editor.putInt("perdayincome",perdayincome);

        editor.commit();
    }

    // get data
    public int[] getDashBoardData() {
        SharedPreferences getDashBoardData = context.getSharedPreferences("DashBoardData", 0);

        int dashBoardData[] = new int[15];
        dashBoardData[0] = getDashBoardData.getInt("clientID", 0);
        dashBoardData[1] = getDashBoardData.getInt("branchID", 0);
        dashBoardData[2] = getDashBoardData.getInt("totalTeacher", 0);
        dashBoardData[3] = getDashBoardData.getInt("teacherPresent", 0);
        dashBoardData[4] = getDashBoardData.getInt("teacherAbsent", 0);
        dashBoardData[5] = getDashBoardData.getInt("teacherLeave", 0);
        dashBoardData[6] = getDashBoardData.getInt("totalStudent", 0);
        dashBoardData[7] = getDashBoardData.getInt("studentPresent", 0);
        dashBoardData[8] = getDashBoardData.getInt("studentAbsent", 0);
        dashBoardData[9] = getDashBoardData.getInt("studentLeave", 0);
        dashBoardData[10] = getDashBoardData.getInt("totalSMS", 0);
        dashBoardData[11] = getDashBoardData.getInt("maxSMS", 0);
        dashBoardData[12] = getDashBoardData.getInt("totalexpense", 0);
        dashBoardData[13] = getDashBoardData.getInt("totalincome", 0);
        dashBoardData[14] = getDashBoardData.getInt("perdayincome", 0);
        return dashBoardData;
    }

    // Save CheckData
    public void savecheckdata(String splashScreen, String loginback, String bannerone, String bannertwo,
                              String bannerthree, String bannerfour) {

        SharedPreferences savecheckdata = context.getSharedPreferences("Checkdata", 0);

        SharedPreferences.Editor editor = savecheckdata.edit();
        editor.putString("splashscrren", splashScreen);
        editor.putString("loginbg", loginback);
        editor.putString("bannerone", bannerone);
        editor.putString("bannertwo", bannertwo);
        editor.putString("bannerthree", bannerthree);
        editor.putString("bannerfour", bannerfour);

        editor.commit();
    }

    // get splash data
    public String[] getsplashdata() {
        SharedPreferences getcheckdata = context.getSharedPreferences("Checkdata", 0);
        String data[] = new String[6];

        data[0] = getcheckdata.getString("splashscrren", "");
        data[1] = getcheckdata.getString("loginbg", "");
        data[2] = getcheckdata.getString("bannerone", "");
        data[3] = getcheckdata.getString("bannertwo", "");
        data[4] = getcheckdata.getString("bannerthree", "");
        data[5] = getcheckdata.getString("bannerfour", "");

        return data;
    }

}
