/*
 * Handles a report reply from a background request. It hides the activity's progress bar,
 * re-enables its report buttons and profile controls, and saves the reply text from msg.obj in
 * Constants.ConLDUltiDelReport. A usable reply is split on "~", and its fourth field becomes
 * Constants.UltimateFile before UltimateDelMain opens. An empty reply or a known network-error
 * reply shows "Could not Connect to Server" after one second. A parsing failure is tracked and
 * shows "Could not load the report".
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.transition.AppUtils;

import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;

class LDMenus$7 extends Handler {
    public final LDMenus menus;

    public LDMenus$7(final LDMenus menus) {
        this.menus = menus;
    }

    public void handleMessage(Message msg) {
        final LDMenus httpInstant = this.menus;
        // The controls are re-enabled before the reply is checked, so they come back after every
        // reply, good or bad.
        httpInstant.progressBar.setVisibility(View.INVISIBLE);
        super.handleMessage(msg);
        httpInstant.ultimateDeliveryButton.setEnabled(true);
        httpInstant.financialStatementButton.setEnabled(true);
        httpInstant.shortLongTermButton.setEnabled(true);
        httpInstant.ncsButton.setEnabled(true);
        httpInstant.ndsButton.setEnabled(true);
        httpInstant.gcnosButton.setEnabled(true);
        httpInstant.gdnosButton.setEnabled(true);
        httpInstant.rakshakButton.setEnabled(true);
        httpInstant.otherButton.setEnabled(true);
        httpInstant.userProfileImage.setEnabled(true);
        httpInstant.parentLayout.setEnabled(true);
        httpInstant.enableUI();
        // msg.obj must be non-null. toString runs here, outside the try block, so the catch below
        // would not handle a null.
        Constants.ConLDUltiDelReport = msg.obj.toString();
        try {
            // The reply counts as an error when it is empty, equals the HTTP 500 or timeout
            // exception text, or contains the hostname lookup failure. Only the timeout and
            // hostname checks trim the text first.
            if (!msg.obj.toString().equals("") && !msg.obj.toString().equals("java.io.IOException: HTTP request failed, HTTP status: 500") && !msg.obj.toString().trim().equals("java.net.SocketTimeoutException") && !msg.obj.toString().trim().contains("No address associated with hostname")) {
                // The -1 limit keeps trailing empty fields. For example, "a~b~c~f" gives index 3 =
                // "f". A reply with fewer than four fields throws ArrayIndexOutOfBoundsException
                // and goes to the catch.
                String[] arrayOfString = Constants.ConLDUltiDelReport.split("\\~", -1);
                Constants.UltimateFile = arrayOfString[3];
                Intent intent = new Intent();
                intent.setClass(httpInstant, UltimateDelMain.class);
                httpInstant.startActivity(intent);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        AlertDialog dialog = AppUtils.buildAlert(new AlertDialog.Builder(httpInstant , R.style.MyAlertDialogTheme), "Alert", false, "Could not Connect to Server");
                        dialog.setButton2("OK", new android.content.DialogInterface.OnClickListener() {
                            public void onClick(android.content.DialogInterface dialogInterface, int i) {
                                // Constants.checkval is set to true only once the user presses OK.
                                Constants.checkval = true;
                            }
                        });
                        dialog.show();
                        // The message view is looked up after show(), because it exists only once
                        // the dialog is shown.
                        TextView textView = dialog.findViewById(android.R.id.message);

                        Typeface face = ResourcesCompat.getFont(httpInstant.activityInstance, R.font.times_new_roman);
                        textView.setTypeface(face);
                    }
                }, 1000);
            }
        } catch (Exception e) {
            final Exception e2 = e;
            // A failure while parsing is sent to the application tracker and logged, and the user
            // sees an alert.
            MyApplication.getInstance().trackException(e);
            // After 100 ms on the main looper, this alert hides the progress bar again and shows
            // without the custom font.
            new Handler(Looper.getMainLooper()).postDelayed(new java.lang.Runnable() {
                public void run() {
                    httpInstant.progressBar.setVisibility(View.INVISIBLE);
                    AlertDialog dialog = AppUtils.buildAlert(new AlertDialog.Builder(httpInstant , R.style.MyAlertDialogTheme), "Alert", false, "Could not load the report");
                    dialog.setButton2("OK", new android.content.DialogInterface.OnClickListener() {
                        public void onClick(android.content.DialogInterface dialogInterface, int i) {
                            Constants.checkval = true;
                        }
                    });
                    dialog.show();
                }
            }, 100);
            Log.d("", e2.toString());
        }
    }
}
