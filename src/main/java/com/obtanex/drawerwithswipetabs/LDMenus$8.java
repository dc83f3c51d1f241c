/*
 * Handles a statement reply from a background request. It hides progress and re-enables the
 * buttons and profile controls, then checks the reply text in msg.obj. A usable reply clears
 * Constants.FinancialType and opens LDFinStatUI with the text as the "uiFlName" extra, unless
 * Constants.Cdsltxtpar equals "Stop1". An error reply shows "Could not Connect to Server" after
 * one second. An exception is tracked and only hides the progress bar.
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

class LDMenus$8 extends Handler {
    public final LDMenus menus;

    public LDMenus$8(final LDMenus menus) {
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
        // msg.obj must be non-null, and this toString runs outside the try block.
        String value = msg.obj.toString();
        try {

            // Every check trims the text, so an error text with spaces around it still counts as
            // an error.
            if (!value.trim().equals("") && !value.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") && !value.trim().equals("java.net.SocketTimeoutException") && !value.trim().contains("No address associated with hostname")) {
                // When Cdsltxtpar equals "Stop1", a usable reply opens nothing and shows no alert.
                if (!Constants.Cdsltxtpar.equals("Stop1")) {
                    Constants.FinancialType = "";
                    Intent intent = new Intent();
                    // The whole reply text is passed on unsplit.
                    intent.putExtra("uiFlName", value);
                    intent.setClass(httpInstant, LDFinStatUI.class);
                    httpInstant.startActivity(intent);
                }
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        AlertDialog dialog = AppUtils.buildAlert(new AlertDialog.Builder(httpInstant , R.style.MyAlertDialogTheme), "Alert", false, "Could not Connect to Server");
                        dialog.setButton2("OK", new android.content.DialogInterface.OnClickListener() {
                            public void onClick(android.content.DialogInterface dialogInterface, int i) {
                                Constants.checkval = true;
                            }
                        });
                        dialog.show();
                        // The message view exists only after show(), so the font is applied here.
                        TextView textView = dialog.findViewById(android.R.id.message);

                        Typeface face = ResourcesCompat.getFont(httpInstant.activityInstance, R.font.times_new_roman);
                        textView.setTypeface(face);
                    }
                }, 1000);
            }
        } catch (Exception e) {
            final Exception e2 = e;
            MyApplication.getInstance().trackException(e);
            // No dialog appears on this path. The progress bar is hidden again after 100 ms on the
            // main looper.
            new Handler(Looper.getMainLooper()).postDelayed(new java.lang.Runnable() {
                public void run() {
                    httpInstant.progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
            Log.d("", e2.toString());
        }
    }
}
