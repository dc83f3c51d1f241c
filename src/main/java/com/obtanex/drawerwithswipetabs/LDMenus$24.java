/*
 * Handles a server reply that leads to LDFuturePurchaseBlock: after hiding the progress bar and
 * re-enabling the menu controls, it shows a connection alert for an empty, error or "01~"-prefixed
 * reply. Any other reply has fields 2 to 6 copied into purchase and date values in Constants and,
 * unless Constants.Cdsltxtpar is "Stop1", is passed whole to LDFuturePurchaseBlock under the extra
 * "uiFlName".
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

class LDMenus$24
        extends Handler {
    public final LDMenus menus;

    public LDMenus$24(LDMenus menus) {
        this.menus = menus;
    }

    public void handleMessage(Message message) {
        try {
            this.menus.progressBar.setVisibility(View.INVISIBLE);
            super.handleMessage(message);
            // This list turns on futurePurchaseButton and leaves shortLongTermButton untouched,
            // unlike the LDMenus$22 and LDMenus$23 handlers.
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
            this.menus.parentLayout.setEnabled(true);
            this.menus.enableUI();
            String reply = message.obj.toString();
            if ((reply.trim().equals("")) || (reply.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")) || (reply.trim().equals("java.net.SocketTimeoutException")) || (reply.trim().contains("No address associated with hostname")) || (reply.startsWith("01~"))) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        AlertDialog alertDialog = AppUtils.buildAlert(new AlertDialog.Builder(LDMenus$24.this.menus, R.style.MyAlertDialogTheme),
                                "Alert",
                                false,
                                "Could not Connect to Server");
                        alertDialog.setButton2("OK", new LDMenus$24$1$1());
                        alertDialog.show();
                        ((TextView) alertDialog.findViewById(16908299)).setTypeface(ResourcesCompat.getFont(LDMenus$24.this.menus.activityInstance, R.font.times_new_roman));
                        return;
                    }
                }, 1000L);
            } else {
                // Fields are copied in order and the first missing one stops the copy: "a~b~c~d"
                // sets FuturePurchase to "c" and CashPaYDate to "d", then parts[4] throws and the
                // remaining values keep their earlier contents.
                try {
                    String[] parts = message.obj.toString().split("\\~", -1);
                    Constants.FuturePurchase = parts[2];
                    Constants.CashPaYDate = parts[3];
                    Constants.FoPayinDAte = parts[4];
                    Constants.SebiAgeingDate = parts[5];
                    Constants.NextTradeDate = parts[6];
                } catch (Exception e) {
                    e.getMessage();
                }
                if (!Constants.Cdsltxtpar.equals("Stop1")) {
                    Intent intent = new Intent();
                    intent.putExtra("uiFlName", reply);
                    intent.setClass(this.menus, LDFuturePurchaseBlock.class);
                    this.menus.startActivity(intent);
                }
            }
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    LDMenus$24.this.menus.progressBar.setVisibility(View.INVISIBLE);
                }
            }, 10L);
        }
    }

}
