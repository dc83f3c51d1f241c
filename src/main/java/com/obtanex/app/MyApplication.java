package com.obtanex.app;

import android.app.Application;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;

/** The application: reports the failures and clicks the screens hand it, and switches day and night mode. */
public class MyApplication extends Application {
    private static final String TAG = "MyApplication";
    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    public void trackException(Exception e) {
        Log.e(TAG, "Exception caught", e);
    }

    public void ClickTracer(String screen, String action) {
        Log.d(TAG, screen + ": " + action);
    }

    public static void setLightMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    public static void setNightMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
    }
}
