/*
 * Handler that re-enables the LDMenus controls, including mainLayout, and then routes a server
 * reply. An empty or network-error reply posts the connect-failure alert LDMenus$13$3. A "99"
 * reply stores its second tilde field in Constants.ipvResponse and opens IPVStatus. A "01" reply
 * posts LDMenus$13$1 with its second field as the message, and any other reply posts the "No
 * records found" alert LDMenus$13$2. Every alert appears after 1000 ms, and its OK button
 * re-enables mainLayout and hides the progress bar.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;

class LDMenus$13 extends Handler {
    public final LDMenus menus;

    public LDMenus$13(LDMenus menus) {
        this.menus = menus;
    }

    @Override
    public void handleMessage(Message msg) {
        // The progress bar is hidden first, so it is gone on every path, including replies that
        // only schedule an alert.
        this.menus.progressBar.setVisibility(View.INVISIBLE);
        super.handleMessage(msg);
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
        this.menus.mainLayout.setEnabled(true);
        this.menus.enableUI();
        // msg.obj is read outside the try block, so it must be non-null.
        String uiString = msg.obj.toString();
        try {
            String text;
            // "99~..." carries the status, "01~..." a message to show; anything else means no records
            if (uiString.trim().equals("") || uiString.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || uiString.trim().equals("java.net.SocketTimeoutException") || uiString.trim().contains("No address associated with hostname")) {
                // Empty, HTTP 500, socket-timeout and unresolved-host replies are tested before
                // the prefix checks and lead to the connect-failure alert.
                new Handler(Looper.getMainLooper()).postDelayed(new LDMenus$13$3(this), 1000);
            } else if (uiString.startsWith("99")) {
                // Example: "99~ABC" splits into ["99", "ABC"], so ipvResponse becomes "ABC". "99"
                // or "99~" yields a single field, and index 1 throws into the catch block.
                Constants.ipvResponse = uiString.split("\\~")[1];
                this.menus.mainLayout.setEnabled(true);
                this.menus.startActivity(new Intent(this.menus, IPVStatus.class));
            } else if (uiString.startsWith("01")) {
                // Example: "01~Pending" gives the text "Pending". Any fields after the second are
                // dropped.
                text = uiString.split("\\~")[1];
                new Handler(Looper.getMainLooper()).postDelayed(new LDMenus$13$1(this, text), 1000);
            } else {
                // Any other reply, for example "00~x", is treated as no records.
                new Handler(Looper.getMainLooper()).postDelayed(new LDMenus$13$2(this), 1000);
            }
        } catch (Exception e) {
            // Exceptions, such as a prefixed reply without a second field, are tracked and logged.
            // 10 ms later the progress bar is hidden and mainLayout re-enabled.
            MyApplication.getInstance().trackException(e);
            Log.d("", e.toString());
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    LDMenus$13.this.menus.progressBar.setVisibility(View.INVISIBLE);
                    LDMenus$13.this.menus.mainLayout.setEnabled(true);
                }
            }, 10);
        }
    }
}
