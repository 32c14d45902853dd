/*
 * Holds two static helpers. getWidthPixel picks a size by dividing the AppData.screenWidth value
 * by a factor chosen from the display density and the width in dp. setBaseUrl asks the server for
 * its primary address and rewrites AppData.baseUrl with it. The update happens asynchronously, so
 * only requests built after its callback runs use the new value.
 */
package com.draletor.group.gracademy.utilclass;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;

import com.draletor.group.gracademy.control.AppData;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public  class UtilityFunctions {

    /**
     * The first matching branch wins, and 250 is returned when none matches. For example, if
     * screenWidth gives 1080, density 3.0 at 360 dp falls through to the /5 branch and gives 216,
     * while density 3.0 at 800 dp hits the >780 branch first and gives 360.
     */
    public static int getWidthPixel(Context context) {
        int width=AppData.screenWidth(context);
        int pixels=250;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int height = metrics.heightPixels;
        float density = metrics.density;
        float widthDp = metrics.widthPixels / density;

        Log.e("width in px ",width+"  in dp "+widthDp+" density "+density+"  "+(widthDp>780));

        // Densities are compared as exact values, so density 2.0 with exactly 600 dp is treated
        // apart from 2.0 below 600 dp, and density 2.0 above 600 dp matches no branch and returns
        // 250.
        if (metrics.density == 0.75) {
            width /= 2;
            pixels=width;
        } else if (metrics.density == 1.5) {
            width /= 2;
            pixels=width;
        } else if (metrics.density == 2.0 && widthDp == 600.0) {
            width /= 5;
            pixels=width;
        } else if (metrics.density == 2.0 && widthDp < 600.0) {
            width /= 3;
            pixels=width;
        }else if (metrics.density > 2.4 && metrics.density < 2.9 && widthDp < 600.0) {
            width /= 4;
            pixels=width;
        }else if (metrics.density > 2.0 && widthDp >780) {
            width /=3;
            pixels=width;
        }else if (metrics.density == 3.0) {
            width /=5;
            pixels=width;
        }else if (metrics.density > 3.3 ) {
            width /=6;
            pixels=width;
        }
        return pixels;
    }

    public static void setBaseUrl(){
        Retrofit retrofit=new Retrofit.Builder().baseUrl(AppData.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        RetrofitAPI retrofitAPI=retrofit.create(RetrofitAPI.class);
        Call<JsonObject> request=retrofitAPI.setbaseurl();
        request.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    // All three keys must be present. A missing key makes get return null and
                    // getAsString throw, and a non-2xx reply leaves body() null. Either case lands
                    // in the catch and leaves AppData.baseUrl unchanged.
                    String primary=response.body().get("primary").getAsString();
                    String  baseUrl=response.body().get("baseUrl").getAsString();
                    String backupUrl=response.body().get("backupUrl").getAsString();
                    // Retrofit requires a base URL that ends in "/", so one is appended to the
                    // primary value before it is stored.
                    AppData.baseUrl=primary+"/";


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e("error","retrofit failed"+t.toString());
            }
        });
    }

}
