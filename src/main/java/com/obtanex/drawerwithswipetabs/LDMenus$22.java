/*
 * Handles a server reply on the LDMenus screen: it hides the progress bar, re-enables the menu
 * controls at once, and then shows a connection alert a second later for an empty or error reply,
 * or hands any other reply to LDMenus$22$1 after 10 ms. The raw reply is also stored in
 * Constants.ConRak.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.transition.AppUtils;

import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;

class LDMenus$22
        extends Handler {
    public final LDMenus menus;

    public LDMenus$22(LDMenus menus) {
        this.menus = menus;
    }

    public void handleMessage(Message message) {
        LDMenus paLa = this.menus;

        try {
            paLa.progressBar.setVisibility(View.INVISIBLE);
            super.handleMessage(message);
            paLa.ultimateDeliveryButton.setEnabled(true);
            paLa.financialStatementButton.setEnabled(true);
            paLa.shortLongTermButton.setEnabled(true);
            paLa.ncsButton.setEnabled(true);
            paLa.ndsButton.setEnabled(true);
            paLa.gcnosButton.setEnabled(true);
            paLa.gdnosButton.setEnabled(true);
            paLa.rakshakButton.setEnabled(true);
            paLa.userProfileImage.setEnabled(true);
            paLa.extraButton.setEnabled(true);
            paLa.parentLayout.setEnabled(true);
            paLa.enableUI();
            String reply = message.obj.toString();
            // Unlike LDMenus$21, the login-rejection text is not treated as a failure here and
            // passes on as data.
            if ((reply.trim().equals("")) || (reply.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")) || (reply.trim().equals("java.net.SocketTimeoutException")) || (reply.trim().contains("No address associated with hostname"))) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(LDMenus$22.this.menus, R.style.MyAlertDialogTheme);
                        AlertDialog alertDialog = AppUtils.buildAlert(builder,
                                "Alert",
                                false,
                                "Could not Connect to Server");
                        alertDialog.setButton2("OK", new LDMenus$22$2$1());
                        alertDialog.show();
                        ((TextView) alertDialog.findViewById(16908299)).setTypeface(ResourcesCompat.getFont(LDMenus$22.this.menus.activityInstance, R.font.times_new_roman));
                        return;
                    }
                }, 1000L);
            } else if (!Constants.Cdsltxtpar.equals("Stop1")) {
                new Handler(Looper.getMainLooper()).postDelayed(new LDMenus$22$1(this, reply), 10L);
            }
            // Runs after either branch, so failure texts such as the timeout message are stored as
            // well.
            Constants.ConRak = reply;
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    LDMenus$22.this.menus.progressBar.setVisibility(View.INVISIBLE);
                }
            }, 10L);
        }
    }

}
