/*
 * Holds one shared instance that keeps the application context passed in last and reports whether
 * the active network is connected.
 */
package com.obtanex.Common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network. Written from the app's calls only.
 */
public class AppStatus {

    private static AppStatus instance = new AppStatus();
    private Context context;

    public static AppStatus getInstance(Context ctx) {
        // Keeps the application context rather than ctx itself. isInternetAccessible needs this
        // call first, since context is set only here.
        instance.context = ctx.getApplicationContext();
        return instance;
    }

    public boolean isInternetAccessible() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
