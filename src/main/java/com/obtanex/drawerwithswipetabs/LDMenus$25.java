/*
 * Handles a server reply on the LDMenus screen. After hiding the progress bar and re-enabling the
 * menu controls, it sends an empty, error or "01~"-prefixed reply to a connection alert, a reply
 * whose first "~" field is exactly "99" to NBFCFundingMain unless Constants.Cdsltxtpar is "Stop1",
 * and any other reply to an alert showing its second field. Each branch returns, so at most one of
 * the three paths runs per message.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.transition.AppUtils;

import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;

class LDMenus$25
        extends Handler {
    public final LDMenus menus;

    public LDMenus$25(LDMenus menus) {
        this.menus = menus;
    }

    public void handleMessage(Message message) {
        try {
            this.menus.progressBar.setVisibility(View.INVISIBLE);
            super.handleMessage(message);
            this.menus.ultimateDeliveryButton.setEnabled(true);
            this.menus.financialStatementButton.setEnabled(true);
            this.menus.ncsButton.setEnabled(true);
            this.menus.ndsButton.setEnabled(true);
            this.menus.gcnosButton.setEnabled(true);
            this.menus.gdnosButton.setEnabled(true);
            this.menus.rakshakButton.setEnabled(true);
            this.menus.userProfileImage.setEnabled(true);
            this.menus.extraButton.setEnabled(true);
            this.menus.futurePurchaseButton.setEnabled(true);
            // Among these handlers only this one also re-enables nbfcFundingButton.
            this.menus.nbfcFundingButton.setEnabled(true);
            this.menus.parentLayout.setEnabled(true);
            this.menus.enableUI();
            String reply = message.obj.toString();
            // Split before the failure check with -1, so trailing blank fields still count; a
            // reply with no "~" gives a single element.
            String[] parts = message.obj.toString().split("\\~", -1);
            if ((reply.trim().equals("")) || (reply.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")) || (reply.trim().equals("java.net.SocketTimeoutException")) || (reply.trim().contains("No address associated with hostname")) || (reply.startsWith("01~"))) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            AlertDialog alertDialog = AppUtils.buildAlert(new AlertDialog.Builder(LDMenus$25.this.menus, R.style.MyAlertDialogTheme),
                                    "Alert",
                                    false,
                                    "Could not Connect to Server");
                            alertDialog.setButton2("OK", new LDMenus$25$1$1());
                            alertDialog.show();
                            ((TextView) alertDialog.findViewById(16908299)).setTypeface(ResourcesCompat.getFont(LDMenus$25.this.menus.activityInstance, R.font.times_new_roman));
                        }
                    }, 1000L);
                return;
            }
            // Matches the whole first field only, so "99~..." goes on to NBFCFundingMain while
            // "990~..." falls through to the message alert.
            if (parts[0].equals("99")) {
                // Fields 2 and 4 are stored after the failure check. A reply with fewer than five
                // fields throws into the catch.
                Constants.NBFCInfo = parts[2];
                Constants.NBFCDetails = parts[4];
                if (!Constants.Cdsltxtpar.equals("Stop1")) {
                    Intent intent = new Intent();
                    // The full reply goes along as the "uiFlName" extra, while the two parsed
                    // fields wait in Constants.
                    intent.putExtra("uiFlName", reply);
                    intent.setClass(this.menus, NBFCFundingMain.class);
                    this.menus.startActivity(intent);
                }
                return;
            }
            // The second field holds the text to show. A reply without "~" throws here into the
            // catch and shows no alert.
            final String responseMessage = parts[1];
            // responseMessage is final so the delayed runnable can still read it one second later.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    // Built through AppUtils.createBaseDialog with "Alert" and false, then given
                    // the reply's second field as its message and a no-op OK button.
                    AlertDialog alertDialog = AppUtils.createBaseDialog(new AlertDialog.Builder(LDMenus$25.this.menus, R.style.MyAlertDialogTheme), "Alert", false);
                    alertDialog.setMessage(responseMessage);
                    alertDialog.setButton2("OK", new LDMenus$25$2$1());
                    alertDialog.show();
                    ((TextView) alertDialog.findViewById(16908299)).setTypeface(ResourcesCompat.getFont(LDMenus$25.this.menus.activityInstance, R.font.times_new_roman));
                }
            }, 1000L);
            return;
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    LDMenus$25.this.menus.progressBar.setVisibility(View.INVISIBLE);
                }
            }, 10L);
        }
    }

}
