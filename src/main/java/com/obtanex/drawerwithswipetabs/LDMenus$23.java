/*
 * Handles a server reply on the LDMenus screen that leads to BuySellOption: it hides the progress
 * bar, re-enables the menu controls, and shows a connection alert one second later for an empty,
 * error or "01~"-prefixed reply. Any other reply has its second "~" field stored in
 * Constants.ConBuySell and, unless Constants.Cdsltxtpar is "Stop1", is passed whole to
 * BuySellOption under the extra "uiFlName".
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

class LDMenus$23
        extends Handler {
    public final LDMenus menus;

    public LDMenus$23(LDMenus menus) {
        this.menus = menus;
    }

    public void handleMessage(Message message) {
        try {
            this.menus.progressBar.setVisibility(View.INVISIBLE);
            super.handleMessage(message);
            // Controls are re-enabled before the reply is examined, so both the alert path and the
            // navigation path leave them usable.
            this.menus.ultimateDeliveryButton.setEnabled(true);
            this.menus.financialStatementButton.setEnabled(true);
            this.menus.shortLongTermButton.setEnabled(true);
            this.menus.ncsButton.setEnabled(true);
            this.menus.ndsButton.setEnabled(true);
            this.menus.gcnosButton.setEnabled(true);
            this.menus.gdnosButton.setEnabled(true);
            this.menus.rakshakButton.setEnabled(true);
            this.menus.userProfileImage.setEnabled(true);
            this.menus.extraButton.setEnabled(true);
            this.menus.parentLayout.setEnabled(true);
            this.menus.enableUI();
            String reply = message.obj.toString();
            // The "01~" check uses the untrimmed reply while the others trim, so " 01~x" with a
            // leading space is not caught here and goes on to the data branch.
            if ((reply.trim().equals("")) || (reply.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")) || (reply.trim().equals("java.net.SocketTimeoutException")) || (reply.trim().contains("No address associated with hostname")) || (reply.startsWith("01~"))) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        AlertDialog alertDialog = AppUtils.buildAlert(new AlertDialog.Builder(LDMenus$23.this.menus, R.style.MyAlertDialogTheme),
                                "Alert",
                                false,
                                "Could not Connect to Server");
                        alertDialog.setButton2("OK", new LDMenus$23$1$1());
                        alertDialog.show();
                        ((TextView) alertDialog.findViewById(16908299)).setTypeface(ResourcesCompat.getFont(LDMenus$23.this.menus.activityInstance, R.font.times_new_roman));
                        return;
                    }
                }, 1000L);
            } else {
                // This runs after the failure check and needs a second "~" field.
                Constants.ConBuySell = message.obj.toString().split("\\~", -1)[1];
                // The buy-sell value has already been stored even when "Stop1" blocks navigation.
                if (!Constants.Cdsltxtpar.equals("Stop1")) {
                    Intent intent = new Intent();
                    intent.putExtra("uiFlName", reply);
                    intent.setClass(this.menus, BuySellOption.class);
                    this.menus.startActivity(intent);
                }
            }
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    LDMenus$23.this.menus.progressBar.setVisibility(View.INVISIBLE);
                }
            }, 10L);
        }
    }

}
