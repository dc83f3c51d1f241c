/*
 * Shows the error layout and then, from onCreate, calls restartApp on itself. restartApp starts
 * the package's launch intent with FLAG_ACTIVITY_CLEAR_TOP and then passes 10 to
 * AppUtils.exitProcess.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.transition.AppUtils;

public class ErrorActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error);
        ErrorActivity.this.restartApp(ErrorActivity.this);
    }

    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // If the package has no launch intent, nothing is started and the exit call is skipped, so
        // the activity stays on its error layout.
        if (null != intent) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            ErrorActivity.killCurrentProcess();
        }
    }

    private static void killCurrentProcess() {
        AppUtils.exitProcess(10);
    }
}
