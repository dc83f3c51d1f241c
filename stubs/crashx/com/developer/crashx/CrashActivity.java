// Stand-in for com.developer.crashx's CrashActivity (the crash-screen library is not served by any registry),
// written from the app's calls only. The error screen's intent carries the CrashConfig and the stack trace as extras.
package com.developer.crashx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Process;

import com.developer.crashx.config.CrashConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CrashActivity {

    public static final String EXTRA_CONFIG = "com.developer.crashx.EXTRA_CONFIG";
    public static final String EXTRA_STACK_TRACE = "com.developer.crashx.EXTRA_STACK_TRACE";

    private CrashActivity() {
    }

    /** The report the details dialog shows and copies: app version, device, date and the stack trace. */
    public static String getAllErrorDetailsFromIntent(Context context, Intent intent) {
        String version = "Unknown";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
            // the version stays unknown
        }
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        String stackTrace = intent.getStringExtra(EXTRA_STACK_TRACE);
        return "Build version: " + version + " \n"
                + "Current date: " + date + " \n"
                + "Device: " + Build.MANUFACTURER + " " + Build.MODEL + " \n"
                + "OS version: Android " + Build.VERSION.RELEASE + " (SDK " + Build.VERSION.SDK_INT + ") \n \n"
                + "Stack trace:  \n"
                + (stackTrace == null ? "" : stackTrace);
    }

    public static CrashConfig getConfigFromIntent(Intent intent) {
        Object config = intent.getSerializableExtra(EXTRA_CONFIG);
        return config instanceof CrashConfig ? (CrashConfig) config : null;
    }

    /** Starts the configured activity in a new task, then ends this screen and the process. */
    public static void restartApplication(Activity activity, CrashConfig config) {
        Intent intent = new Intent(activity, config.getRestartActivityClass());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.finish();
        activity.startActivity(intent);
        Process.killProcess(Process.myPid());
    }

    /** Ends this screen and the process. */
    public static void closeApplication(Activity activity, CrashConfig config) {
        activity.finish();
        Process.killProcess(Process.myPid());
    }
}
