/*
 * Declares the Retrofit endpoints on the server's userapi paths, each relative to the base URL
 * given to the Retrofit builder. Login sends three form-encoded fields. The student, teacher and
 * help calls send multipart forms of named text parts plus file parts. setbaseurl posts nothing
 * and returns a raw Gson JsonObject, which UtilityFunctions.setBaseUrl reads to switch
 * AppData.baseUrl for later requests.
 */
package com.draletor.group.gracademy.utilclass;

import com.draletor.group.gracademy.model.LoginResponse;
import com.draletor.group.gracademy.model.RetrofitResponse;
import com.google.gson.JsonObject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface RetrofitAPI {
    @FormUrlEncoded
    @POST("login/userapi/")
    Call<LoginResponse> userLogin(@Field("email") String email,
                                  @Field("password") String password,
                                  @Field("userType") String userType);

    @Multipart
    @POST("student_add/userapi/")
    Call<RetrofitResponse> saveStudent(@Part("clientID") RequestBody clientID,
                                     @Part("reg_no") RequestBody regNo,
                                     @Part("name") RequestBody name,
                                     @Part("username") RequestBody username,
                                     @Part("sessionID") RequestBody sessionID,
                                     @Part("branchID") RequestBody branchID,
                                     @Part("class_id") RequestBody classId,
                                     @Part("section_id") RequestBody sectionID,
                                     @Part("phone") RequestBody mobileNumber,
                                     @Part("password") RequestBody password,
                                     @Part("birthday") RequestBody birthday,
                                     @Part("roll") RequestBody roll,
                                     @Part("father_name") RequestBody fatherName,
                                     @Part("mother_name") RequestBody motherName,
                                     @Part("discount_amt") RequestBody discount,
                                     @Part("splCatID") RequestBody splCatID,
                                     @Part("address") RequestBody address,
                                     @Part MultipartBody.Part file
                                     );

    /**
     * Follows the same multipart pattern as saveStudent, but several field names differ from the
     * student call, e.g. "mobile" and "regno" here versus "phone" and "reg_no" there. Values
     * therefore cannot be passed across by name.
     */
    @Multipart
    @POST("teacher_add/userapi/")
    Call<RetrofitResponse> saveTeacher(@Part("clientID") RequestBody clientID,
                                     @Part("branchID") RequestBody branchID,
                                     @Part("username") RequestBody username,
                                     @Part("name") RequestBody name,
                                     @Part("email") RequestBody email,
                                     @Part("password") RequestBody password,
                                     @Part("mobile") RequestBody mobile,
                                     @Part("country") RequestBody countryID,
                                     @Part("departmentID") RequestBody departmentID,
                                     @Part("designation") RequestBody designation,
                                     @Part("regno") RequestBody regNo,
                                     @Part("gender") RequestBody gender,
                                     @Part("userType") RequestBody userType,
                                     @Part("qualification") RequestBody qualification,
                                     @Part("doj") RequestBody date,
                                     @Part("staffRole") RequestBody staffRole,
                                     @Part MultipartBody.Part file
                                     );

    /**
     * Takes an array of file parts, so any number of attachments can go with one query, and each
     * element carries its own part name.
     */
    @Multipart
    @POST("help/userapi/")
    Call<RetrofitResponse> sendHelp_query(@Part("institutename") RequestBody instituteName,
                                     @Part("fname") RequestBody fname,
                                     @Part("emailid") RequestBody emailid,
                                     @Part("messagebox") RequestBody messagebox,
                                     @Part("phone") RequestBody phone,
                                     @Part("city") RequestBody city,
                                     @Part("clientID") RequestBody clientID,
                                     @Part("userID") RequestBody userID,
                                     @Part("userType") RequestBody userType,
                                     @Part("addedby") RequestBody addedby,
                                     @Part("classID") RequestBody classID,
                                     @Part("classname") RequestBody classname,
                                     @Part MultipartBody.Part[] files
                                     );

    /**
     * Sends no body or parameters. The reply stays a JsonObject rather than a model class, and
     * UtilityFunctions.setBaseUrl reads its "primary", "baseUrl" and "backupUrl" keys.
     */
    @POST("setbaseurl/userapi/")
    Call<JsonObject> setbaseurl();
}
