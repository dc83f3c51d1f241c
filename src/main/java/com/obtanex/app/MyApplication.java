/*
 * Loads the light and dark palette colours from resources into the static fields of Constants when
 * the process starts. It also keeps the one Application object for static access, gives the
 * screens two logging hooks, and offers two switches for the app-wide night mode.
 */
package com.obtanex.app;

import android.app.Application;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;

import com.obtanex.Common.Constants;
import com.obtanex.drawerwithswipetabs.R;

/** The application: reports the failures and clicks the screens hand it, and switches day and night mode. */
public class MyApplication extends Application {
    private static final String TAG = "MyApplication";
    /**
     * Set in onCreate, so getInstance returns null only if it is asked before the Application is
     * created.
     */
    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The screens paint their backgrounds, buttons, button words and links with these; unset they are transparent.
        Constants.lightthemeStartColor = getColor(R.color.lightthemeStartColor);
        Constants.lightthemeMiddleColor = getColor(R.color.lightthemeMiddleColor);
        Constants.lightthemeEndColor = getColor(R.color.lightthemeEndColor);
        Constants.lightbuttonStartColor = getColor(R.color.lightbuttonStartColor);
        Constants.lightbuttonMiddleColor = getColor(R.color.lightbuttonMiddleColor);
        Constants.lightbuttonEndColor = getColor(R.color.lightbuttonEndColor);
        Constants.lighttextColor = getColor(R.color.lighttextColor);
        Constants.lightfloatyColor = getColor(R.color.lightfloatyColor);
        Constants.lightbackgroundStartColor = getColor(R.color.lightbackgroundStartColor);
        Constants.lightbackgroundEndColor = getColor(R.color.lightbackgroundEndColor);
        Constants.lightbuttonColor = getColor(R.color.lightbuttonColor);
        Constants.darkthemeStartColor = getColor(R.color.darkthemeStartColor);
        Constants.darkthemeMiddleColor = getColor(R.color.darkthemeMiddleColor);
        Constants.darkthemeEndColor = getColor(R.color.darkthemeEndColor);
        Constants.darkbuttonStartColor = getColor(R.color.darkbuttonStartColor);
        Constants.darkbuttonMiddleColor = getColor(R.color.darkbuttonMiddleColor);
        Constants.darkbuttonEndColor = getColor(R.color.darkbuttonEndColor);
        Constants.darktextColor = getColor(R.color.darktextColor);
        Constants.darkfloatyColor = getColor(R.color.darkfloatyColor);
        Constants.darkbackgroundStartColor = getColor(R.color.darkbackgroundStartColor);
        Constants.darkbackgroundEndColor = getColor(R.color.darkbackgroundEndColor);
        Constants.darkbuttonColor = getColor(R.color.darkbuttonColor);
    }

    public static synchronized MyApplication getInstance() {
        return instance;
    }

    /**
     * Writes the exception and its stack trace to the error log under the MyApplication tag;
     * nothing is sent anywhere else.
     */
    public void trackException(Exception e) {
        Log.e(TAG, "Exception caught", e);
    }

    /**
     * Logs at debug level as "screen: action", so ("Login", "Submit") gives "Login: Submit".
     */
    public void ClickTracer(String screen, String action) {
        Log.d(TAG, screen + ": " + action);
    }

    /**
     * AppCompatDelegate's default night mode covers the whole process, and it is also applied to
     * AppCompat activities that are already running.
     */
    public static void setLightMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    /**
     * Same as setLightMode but forces the dark resources; neither switch touches the colours
     * copied into Constants.
     */
    public static void setNightMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
    }
}
