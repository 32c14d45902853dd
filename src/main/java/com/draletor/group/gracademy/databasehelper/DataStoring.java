/*
 * Keeps the app's login profile, session cookie, institute branding, role profiles, device token,
 * rating counters, feature id, layout settings, dashboard counts and splash images in Android
 * SharedPreferences files opened in private mode. Each save method writes a fixed set of keys into
 * one named file and commits them synchronously. Its matching getter reads the same keys back into
 * an array, and callers depend on that array's index order. Missing keys come back as "", 0 or
 * false, so getters can be called before anything is saved. Apart from the Context, no state is
 * held: each call reopens its file by name.
 */
package com.draletor.group.gracademy.databasehelper;

import android.content.Context;
import android.content.SharedPreferences;

public class DataStoring {

    /**
     * Package-private and set once by the constructor. Every method opens its preferences file
     * through it, so it must be non-null before any save or get call.
     */
    Context context;

    public DataStoring(Context context) {
        this.context = context;
    }

    // Save data to Login Detail
    public void saveData(String email, String password, String userType, String name, String imgPath,
                         String userId, String apiKey, String website, String backupWebsite,
                         String theme, String clientId, String userRole, String branchId, String phone) {
        // Mode 0 is Context.MODE_PRIVATE. The "LoginDetails" file is also read by getUserType and
        // getUserData, so a renamed key here must be renamed in both readers too.
        SharedPreferences preferences = context.getSharedPreferences("LoginDetails", 0);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString("Email", email);
        // The password argument is never written. This removes any earlier Password entry instead,
        // so getUserData index 10 reads "" after this method runs.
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

        // commit applies all the puts together and blocks until they are written to disk. Its
        // boolean result is ignored, so a failed write is not reported to the caller.
        editor.commit();
    }

    // get User detail
    public String getUserType() {
        SharedPreferences preferences = context.getSharedPreferences("LoginDetails", 0);

        // Returns "" when saveData has not run yet, so callers can treat an empty type as "no
        // login stored".
        return preferences.getString("userType", "");
    }

    // get userData
    public String[] getUserData() {
        // Index layout is 0 name, 1 imgPath, 2 userID, 3 apikey, 4 theme, 5 website, 6
        // backupwebsite, 7 clientID, 8 userRole, 9 Email, 10 Password, 11 userType, 12 branchID,
        // 13 phone. This does not follow saveData's parameter order: email is saveData's first
        // argument but sits at index 9 here.
        String[] data = new String[14];
        SharedPreferences preferences = context.getSharedPreferences("LoginDetails", 0);

        data[0] = preferences.getString("name", "");
        data[1] = preferences.getString("imgPath", "");
        data[2] = preferences.getString("userID", "");
        data[3] = preferences.getString("apikey", "");
        data[4] = preferences.getString("theme", "");
        data[5] = preferences.getString("website", "");
        data[6] = preferences.getString("backupwebsite", "");
        data[7] = preferences.getString("clientID", "");
        data[8] = preferences.getString("userRole", "");
        data[9] = preferences.getString("Email", "");
        data[10] = preferences.getString("Password", "");
        data[11] = preferences.getString("userType", "");
        data[12] = preferences.getString("branchID", "");
        data[13] = preferences.getString("phone", "");
        return data;
    }

    // school logo
    public void saveSchoolLogo(String name, String code, String banner, String profile, String shortName) {
        // The same "institute..." key names are used in the AdminDetails, TeacherDetails and
        // StudentDetails files. Because each lives in its own file, saving one never overwrites
        // another.
        SharedPreferences preferences = context.getSharedPreferences("SchoolLogoDetail", 0);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString("institutename", name);
        editor.putString("institutecode", code);
        editor.putString("institutebanner", banner);
        editor.putString("instituteprofile", profile);
        editor.putString("instituteShortName", shortName);

        editor.commit();
    }

    // get school logo
    public String[] getSchoolLogo() {
        // The indices follow saveSchoolLogo's parameter order: 0 name, 1 code, 2 banner, 3
        // profile, 4 shortName.
        String[] data = new String[5];
        SharedPreferences preferences = context.getSharedPreferences("SchoolLogoDetail", 0);

        data[0] = preferences.getString("institutename", "");
        data[1] = preferences.getString("institutecode", "");
        data[2] = preferences.getString("institutebanner", "");
        data[3] = preferences.getString("instituteprofile", "");
        data[4] = preferences.getString("instituteShortName", "");

        return data;
    }

    // save sessionID
    public void setSessionId(String sessionId, String cookieID) {
        // The session id and the cookie id are written in one commit, so a reader never sees one
        // updated without the other.
        SharedPreferences preferences = context.getSharedPreferences("SessionID_detail", 0);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString("Session_ID", sessionId);
        editor.putString("cookie_id", cookieID);

        editor.commit();
    }

    // get sessionID
    public String[] getSessionID() {
        // Index 0 is the session id and index 1 is the cookie id. Both are "" before the first
        // setSessionId call.
        String[] data = new String[2];
        SharedPreferences preferences = context.getSharedPreferences("SessionID_detail", 0);
        data[0] = preferences.getString("Session_ID", "");
        data[1] = preferences.getString("cookie_id", "");

        return data;
    }

    // for save login data
    public void savelogindata(String username, String password) {
        SharedPreferences preferences = context.getSharedPreferences("Check_login", 0);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString("username", username);
        // As in saveData, the password is not stored. Any old "password" entry is removed, so
        // getlogindata index 1 reads "" after this call.
        editor.remove("password");

        editor.commit();
    }

    // get login details
    public String[] getlogindata() {
        String[] data = new String[2];
        SharedPreferences preferences = context.getSharedPreferences("Check_login", 0);

        data[0] = preferences.getString("username", "");
        // This reads a key that savelogindata only ever removes, so its value is "" whenever
        // savelogindata has run.
        data[1] = preferences.getString("password", "");

        return data;
    }


    // save admin data log
    public void saveAdminDetail(String name, String code, String banner, String profile) {
        // Holds the same four fields as saveSchoolLogo, minus the short name, in a separate
        // "AdminDetails" file.
        SharedPreferences preferences = context.getSharedPreferences("AdminDetails", 0);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString("institutename", name);
        editor.putString("institutecode", code);
        editor.putString("institutebanner", banner);
        editor.putString("instituteprofile", profile);

        editor.commit();
    }

    // get admin data
    public String[] getAdminData() {
        // The order matches saveAdminDetail: 0 name, 1 code, 2 banner, 3 profile.
        String[] data = new String[4];
        SharedPreferences preferences = context.getSharedPreferences("AdminDetails", 0);

        data[0] = preferences.getString("institutename", "");
        data[1] = preferences.getString("institutecode", "");
        data[2] = preferences.getString("institutebanner", "");
        data[3] = preferences.getString("instituteprofile", "");

        return data;
    }

    // save teacher data
    public void saveTeacherDetail(String name, String code, String designation, String userName,
                                  String banner, String profile, String sex) {
        SharedPreferences preferences = context.getSharedPreferences("TeacherDetails", 0);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString("institutename", name);
        editor.putString("institutecode", code);
        // The key "designantion" must match getTeacherData's key character for character, or the
        // getter returns "".
        editor.putString("designantion", designation);
        editor.putString("userName", userName);
        editor.putString("institutebanner", banner);
        editor.putString("instituteprofile", profile);
        editor.putString("SEX", sex);

        editor.commit();
    }

    // Get teacher Data
    public String[] getTeacherData() {
        // The order differs from saveTeacherDetail's parameters: 0 name, 1 code, 2 banner, 3
        // profile, 4 userName, 5 designation, 6 sex. For example, the designation argument, passed
        // third, comes back at index 5.
        String[] data = new String[7];

        SharedPreferences preferences = context.getSharedPreferences("TeacherDetails", 0);

        data[0] = preferences.getString("institutename", "");
        data[1] = preferences.getString("institutecode", "");
        data[2] = preferences.getString("institutebanner", "");
        data[3] = preferences.getString("instituteprofile", "");
        data[4] = preferences.getString("userName", "");
        data[5] = preferences.getString("designantion", "");
        data[6] = preferences.getString("SEX", "");

        return data;
    }

    // Save student data log
    public void saveStudentDetail(String name, String code, String classId,
                                  String className, String userName, String sex,
                                  String banner, String profile, String dob,
                                  String fatherName, String motherName) {

        // The "StudentDetails" file shares institute key names with the other profile files but is
        // kept separate from them.
        SharedPreferences preferences = context.getSharedPreferences("StudentDetails", 0);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString("institutename", name);
        editor.putString("institutecode", code);
        editor.putString("classId", classId);
        editor.putString("className", className);
        editor.putString("userName", userName);
        // Student sex is stored under lowercase "sex", while the teacher file uses "SEX". Keys are
        // case-sensitive, but since the files differ, the two never clash.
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
        // The indices match saveStudentDetail's parameters one for one, from 0 name through 8
        // birthday (the dob argument), 9 fatherName and 10 motherName.
        String[] data = new String[11];

        SharedPreferences preferences = context.getSharedPreferences("StudentDetails", 0);

        data[0] = preferences.getString("institutename", "");
        data[1] = preferences.getString("institutecode", "");
        data[2] = preferences.getString("classId", "");
        data[3] = preferences.getString("className", "");
        data[4] = preferences.getString("userName", "");
        data[5] = preferences.getString("sex", "");
        data[6] = preferences.getString("institutebanner", "");
        data[7] = preferences.getString("instituteprofile", "");
        data[8] = preferences.getString("birthday", "");
        data[9] = preferences.getString("fatherName", "");
        data[10] = preferences.getString("motherName", "");

        return data;
    }

    // slide image display
    public void saveDisplayStatus(String status) {
        SharedPreferences preferences = context.getSharedPreferences("SlideDisplay", 0);
        SharedPreferences.Editor editor = preferences.edit();

        // The status is kept as a free-form string. No values are checked here, so callers must
        // agree on what it holds.
        editor.putString("status", status);

        editor.commit();
    }

    // Get display status
    public String getDisplayStatus() {
        SharedPreferences preferences = context.getSharedPreferences("SlideDisplay", 0);

        // Returns "" until saveDisplayStatus has been called once.
        return preferences.getString("status", "");
    }

    // Save Token id
    public void saveDeviceToken(String token, String status) {
        SharedPreferences preferences = context.getSharedPreferences("TokenDevice", 0);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putString("Token", token);
        // The status argument is stored under "tokenUpload" and read back as index 1 of getToken.
        // Both values are replaced together on each call.
        editor.putString("tokenUpload", status);

        editor.commit();
    }

    // Get TOken ID
    public String[] getToken() {
        String data[] = new String[2];
        SharedPreferences preferences = context.getSharedPreferences("TokenDevice", 0);

        data[0] = preferences.getString("Token", "");
        // Index 0 is the token and index 1 is the upload status. On a fresh install both are "".
        data[1] = preferences.getString("tokenUpload", "");

        return data;
    }

    // App rater: date of first launch, count of launches and status
    public void saveAppRaterTime(Long date_firstLaunch, Long launch_count, long status) {

        // date_firstLaunch and launch_count are boxed Longs, which putLong unboxes. A null for
        // either throws NullPointerException before commit, and nothing is saved.
        SharedPreferences preferences = context.getSharedPreferences("AppRaterTime", 0);

        SharedPreferences.Editor editor = preferences.edit();

        editor.putLong("date_firstLaunch", date_firstLaunch);
        editor.putLong("launch_count", launch_count);
        editor.putLong("status", status);

        editor.commit();
    }

    // get android APP date and count
    public Long[] getAppRaterTime() {
        // Each slot is boxed from getLong, with a default of 0. On a fresh install the result is
        // {0, 0, 0} for first-launch date, launch count and status.
        Long data[] = new Long[3];
        SharedPreferences preferences = context.getSharedPreferences("AppRaterTime", 0);

        data[0] = preferences.getLong("date_firstLaunch", 0);
        data[1] = preferences.getLong("launch_count", 0);
        data[2] = preferences.getLong("status", 0);

        return data;
    }

    // Save Features ID
    public void saveFeatureID(int id) {
        SharedPreferences preferences = context.getSharedPreferences("FeaturesID", 0);

        SharedPreferences.Editor editor = preferences.edit();

        // The id is stored as an int. Because getFeatureID returns 0 when nothing was saved, a
        // saved 0 cannot be told apart from an unset value.
        editor.putInt("featureID", id);
        editor.commit();
    }

    // get FeatureId
    public int getFeatureID() {
        SharedPreferences preferences = context.getSharedPreferences("FeaturesID", 0);
        int id = preferences.getInt("featureID", 0);

        return id;
    }

    // save app data
    public void saveAppData(String userID, String userType, String userRole, String branchID,
                            String clientID, String apiKey, String imstheme, String schoolName,
                            String layout, String schoolLogo, String noticeActivity,
                            String screenSize, boolean noticeDisplaying,
                            String fabDimens, String subfabDimens, String radious, String startAngle,
                            String endAngle, String marginBottom) {

        // "AppData" repeats several LoginDetails fields in a separate file, and stores the API key
        // under "apiKey" where LoginDetails uses "apikey". The two getters never see each other's
        // writes.
        SharedPreferences preferences = context.getSharedPreferences("AppData", 0);

        SharedPreferences.Editor editor = preferences.edit();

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
        // noticeDisplaying is the only non-string value in this file, so it is stored with
        // putBoolean.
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
        SharedPreferences preferences = context.getSharedPreferences("AppData", 0);
        // The 19 slots follow saveAppData's parameter order exactly, from 0 userID through 18
        // marginBottom.
        String data[] = new String[19];

        data[0] = preferences.getString("userID", "");
        data[1] = preferences.getString("userType", "");
        data[2] = preferences.getString("userRole", "");
        data[3] = preferences.getString("branchID", "");
        data[4] = preferences.getString("clientID", "");
        data[5] = preferences.getString("apiKey", "");
        data[6] = preferences.getString("imstheme", "");
        data[7] = preferences.getString("schoolName", "");
        data[8] = preferences.getString("layout", "");
        data[9] = preferences.getString("schoolLogo", "");
        data[10] = preferences.getString("noticeActivity", "");
        data[11] = preferences.getString("screenSize", "");
        // The boolean is turned into "true" or "false" by string concatenation so it fits the
        // String array. With nothing saved, this slot holds "false", not "", and callers must
        // parse it.
        data[12] = "" + preferences.getBoolean("noticeDisplaying", false);
        data[13] = preferences.getString("fabDimens", "");
        data[14] = preferences.getString("subfabDimens", "");
        data[15] = preferences.getString("radious", "");
        data[16] = preferences.getString("startAngle", "");
        data[17] = preferences.getString("endAngle", "");
        data[18] = preferences.getString("marginBottom", "");

        return data;
    }

    // DashBoarde panel
    public void saveDashBoardData(int clientID, int branchId, int totalTeacher, int totalTeacherPresent,
                              int totalTeacherAbsent, int totalTeacherLeave,
                              int totalStudent, int totalStudentPresent, int totalStudentAbsent,
                              int totalStudentLeave, int totalSMS, int maxSMS,
                              int expense, int income,int perdayincome) {
        // All fifteen values are ints, committed together, so a reader sees one consistent
        // dashboard snapshot.
        SharedPreferences preferences = context.getSharedPreferences("DashBoardData", 0);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("clientID", clientID);
        editor.putInt("branchID", branchId);
        editor.putInt("totalTeacher", totalTeacher);
        // The per-status counts drop the "total" prefix. For example, totalTeacherPresent is
        // stored as "teacherPresent", and getDashBoardData reads that same short key.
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
        SharedPreferences preferences = context.getSharedPreferences("DashBoardData", 0);

        // The fifteen ints follow saveDashBoardData's parameter order, from 0 clientID through 14
        // perdayincome. Every entry is 0 before the first save.
        int dashBoardData[] = new int[15];
        dashBoardData[0] = preferences.getInt("clientID", 0);
        dashBoardData[1] = preferences.getInt("branchID", 0);
        dashBoardData[2] = preferences.getInt("totalTeacher", 0);
        dashBoardData[3] = preferences.getInt("teacherPresent", 0);
        dashBoardData[4] = preferences.getInt("teacherAbsent", 0);
        dashBoardData[5] = preferences.getInt("teacherLeave", 0);
        dashBoardData[6] = preferences.getInt("totalStudent", 0);
        dashBoardData[7] = preferences.getInt("studentPresent", 0);
        dashBoardData[8] = preferences.getInt("studentAbsent", 0);
        dashBoardData[9] = preferences.getInt("studentLeave", 0);
        dashBoardData[10] = preferences.getInt("totalSMS", 0);
        dashBoardData[11] = preferences.getInt("maxSMS", 0);
        dashBoardData[12] = preferences.getInt("totalexpense", 0);
        dashBoardData[13] = preferences.getInt("totalincome", 0);
        dashBoardData[14] = preferences.getInt("perdayincome", 0);
        return dashBoardData;
    }

    // Save CheckData
    public void savecheckdata(String splashScreen, String loginback, String bannerone, String bannertwo,
                              String bannerthree, String bannerfour) {

        SharedPreferences preferences = context.getSharedPreferences("Checkdata", 0);

        SharedPreferences.Editor editor = preferences.edit();
        // The key "splashscrren" must match the key in getsplashdata exactly, or the splash value
        // reads as "".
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
        // This reads the "Checkdata" file written by savecheckdata, not a separate splash file.
        SharedPreferences preferences = context.getSharedPreferences("Checkdata", 0);
        String data[] = new String[6];

        // Index 0 is the splash screen, 1 the login background, and 2 to 5 are banners one to four
        // in order.
        data[0] = preferences.getString("splashscrren", "");
        data[1] = preferences.getString("loginbg", "");
        data[2] = preferences.getString("bannerone", "");
        data[3] = preferences.getString("bannertwo", "");
        data[4] = preferences.getString("bannerthree", "");
        data[5] = preferences.getString("bannerfour", "");

        return data;
    }

}
