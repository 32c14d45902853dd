package com.draletor.group.gracademy;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.concurrent.Executor;

/**
 * Test shadow (named in robolectric.properties): on a device Retrofit answers on the main thread; on this JVM
 * it would answer on OkHttp's thread.
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class AndroidRetrofit {
    @Implementation
    protected Executor defaultCallbackExecutor() {
        return new Handler(Looper.getMainLooper())::post;
    }
}
