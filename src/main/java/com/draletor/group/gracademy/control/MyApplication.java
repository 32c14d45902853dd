/*
 * Prepares app-wide state once at process start. It fills AppData.baseUrl with the bundled server
 * address when that is empty, then sets the upload service namespace and builds the shared static
 * Retrofit. The OkHttp interceptor rewrites each request from the base URL that Retrofit was built
 * with to the value AppData.baseUrl holds at call time. Later changes to baseUrl therefore take
 * effect without rebuilding Retrofit.
 */
package com.draletor.group.gracademy.control;

import android.app.Application;

import com.draletor.group.gracademy.R;

import net.gotev.uploadservice.UploadService;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MyApplication extends Application {

    /**
     * Null until onCreate has run; every API call goes through this single instance.
     */
    public static Retrofit retrofit;

    @Override
    public void onCreate() {
        super.onCreate();

        // the school server's address that ships with the app
        if (AppData.baseUrl.isEmpty()) {
            AppData.baseUrl = getString(R.string.school_server_url);
        }

        UploadService.NAMESPACE = getPackageName();

        // AppData.baseUrl changes after start (stored user, login); each call goes to the address
        // in force when it is made
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        String builtBase = retrofit.baseUrl().toString();
                        HttpUrl currentBase = HttpUrl.parse(AppData.baseUrl);
                        String url = request.url().toString();
                        // Rewrites only when the current base parses, differs from the built one,
                        // and prefixes the request. For example, with built base A/ and current
                        // base B/, A/api/x is sent to B/api/x.
                        if (currentBase != null && !currentBase.toString().equals(builtBase) && url.startsWith(builtBase)) {
                            HttpUrl newUrl = HttpUrl.parse(currentBase.toString() + url.substring(builtBase.length()));
                            // If the joined string does not parse, the original request is sent
                            // unchanged.
                            if (newUrl != null) {
                                request = request.newBuilder().url(newUrl).build();
                            }
                        }
                        return chain.proceed(request);
                    }
                })
                .build();

        // Retrofit rejects a base URL that does not parse or whose path lacks a trailing slash, so
        // AppData.baseUrl must meet both conditions here.
        retrofit = new Retrofit.Builder()
                .baseUrl(AppData.baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
