/*
 * Handler that takes a server reply from a Message, re-enables the controls of its LDMenus
 * activity and routes the reply. The reply text is saved in Constants.ConNDSExch before any check.
 * An empty, HTTP 500, socket-timeout or unresolved-host reply schedules a "Could not Connect to
 * Server" alert one second later. Any other reply opens NDSUsrIP unless Constants.Cdsltxtpar
 * equals "Stop1". Exceptions while routing are reported through MyApplication, logged, and
 * followed by hiding the progress bar.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.content.Intent;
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

class LDMenus$11 extends Handler {
    public final LDMenus menus;

    public LDMenus$11(LDMenus menus) {
        this.menus = menus;
    }

    @Override
    public void handleMessage(Message msg) {
        // Hiding the progress bar first means it disappears whichever branch follows.
        this.menus.progressBar.setVisibility(View.INVISIBLE);
        super.handleMessage(msg);
        // The buttons, profile image and parent layout are all re-enabled before the reply is
        // inspected, so an error reply still leaves the menu usable.
        this.menus.ultimateDeliveryButton.setEnabled(true);
        this.menus.financialStatementButton.setEnabled(true);
        this.menus.shortLongTermButton.setEnabled(true);
        this.menus.ncsButton.setEnabled(true);
        this.menus.ndsButton.setEnabled(true);
        this.menus.gcnosButton.setEnabled(true);
        this.menus.gdnosButton.setEnabled(true);
        this.menus.rakshakButton.setEnabled(true);
        this.menus.userProfileImage.setEnabled(true);
        this.menus.fatcaButton.setEnabled(true);
        this.menus.parentLayout.setEnabled(true);
        this.menus.enableUI();
        // msg.obj must be non-null, because toString() is called outside the try block. The reply
        // is kept in Constants even if it is an error string.
        String uiString = msg.obj.toString();
        Constants.ConNDSExch = uiString;
        try {
            // An empty or error response means the server could not be reached
            if (uiString.trim().equals("") || uiString.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || uiString.trim().equals("java.net.SocketTimeoutException") || uiString.trim().contains("No address associated with hostname")) {
                // The connect-failure alert is shown on the main looper after 1000 ms, and the
                // method then returns without starting any activity.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog alertDialog = AppUtils.buildAlert(new AlertDialog.Builder(LDMenus$11.this.menus, R.style.MyAlertDialogTheme), "Alert", false, "Could not Connect to Server");
                        alertDialog.setButton2("OK", new LDMenus$11$1$1());
                        // The font is applied after show(), once the dialog's views exist; the
                        // view with the given id is cast to TextView.
                        alertDialog.show();
                        ((TextView) alertDialog.findViewById(16908299)).setTypeface(ResourcesCompat.getFont(LDMenus$11.this.menus.activityInstance, R.font.times_new_roman));
                    }
                }, 1000);
                return;
            }
            // A Cdsltxtpar value of "Stop1" suppresses opening NDSUsrIP; the reply stays stored in
            // Constants only.
            if (!Constants.Cdsltxtpar.equals("Stop1")) {
                LDMenus activity = this.menus;
                Intent intent = new Intent();
                intent.putExtra("uiFlName", uiString);
                intent.setClass(activity, NDSUsrIP.class);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            // A failure is tracked and logged first, then the progress bar is hidden after a 10 ms
            // delay.
            MyApplication.getInstance().trackException(e);
            Log.d("", e.toString());
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    LDMenus$11.this.menus.progressBar.setVisibility(View.INVISIBLE);
                }
            }, 10);
        }
    }
}
