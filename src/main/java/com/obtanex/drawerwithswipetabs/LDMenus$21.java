/*
 * Handles a server reply on the LDMenus screen: it hides the progress bar, queues a delayed
 * re-enable of the menu controls, and then either parses a "~"-separated reply into Constants and
 * shared preferences or, for an empty, error or invalid-login reply, shows a connection alert a
 * second later. A malformed reply throws into the catch, which records the exception and shows its
 * text in a popup.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;

class LDMenus$21
        extends Handler {
    public final LDMenus menus;

    public LDMenus$21(LDMenus menus) {
        this.menus = menus;
    }

    public void handleMessage(Message message) {
        try {
            this.menus.progressBar.setVisibility(View.INVISIBLE);
            super.handleMessage(message);
            // Queued before the reply is read, so after 500 ms the controls come back and
            // Constants.checkval becomes true even if the parsing below throws.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    LDMenus$21.this.menus.ultimateDeliveryButton.setEnabled(true);
                    LDMenus$21.this.menus.financialStatementButton.setEnabled(true);
                    LDMenus$21.this.menus.shortLongTermButton.setEnabled(true);
                    LDMenus$21.this.menus.ncsButton.setEnabled(true);
                    LDMenus$21.this.menus.ndsButton.setEnabled(true);
                    LDMenus$21.this.menus.gcnosButton.setEnabled(true);
                    LDMenus$21.this.menus.gdnosButton.setEnabled(true);
                    LDMenus$21.this.menus.rakshakButton.setEnabled(true);
                    LDMenus$21.this.menus.userProfileImage.setEnabled(true);
                    LDMenus$21.this.menus.extraButton.setEnabled(true);
                    LDMenus$21.this.menus.parentLayout.setEnabled(true);
                    Constants.checkval = true;
                }
            }, 500L);
            this.menus.enableUI();
            String reply = message.obj.toString();
            // Each listed failure text, and the login-rejection text, skips parsing and falls
            // through to the alert below; any other reply is treated as data.
            if ((!reply.trim().equals("")) && (!reply.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")) && (!reply.trim().equals("")) && (!reply.trim().equals("java.net.SocketTimeoutException")) && (!reply.trim().contains("No address associated with hostname")) && (!reply.trim().equals("Invalid Username and Password"))) {
                // The -1 limit keeps trailing empty fields, so a reply whose final fields are
                // blank still has the same field count.
                String[] parts = reply.split("\\~", -1);
                // The name sits in the second "|" slot of field 0; a field 0 without "|" makes
                // nameParts[1] throw into the catch.
                String[] nameParts = parts[0].toString().split("\\|", -1);
                if (nameParts[1].toString().length() != 0) {
                    // Title-case the user name and store it in the shared preferences
                    String userName = "" + Character.toUpperCase(nameParts[1].toString().charAt(0));
                    int i = 1;
                    while (i < nameParts[1].toString().length()) {
                        char c = nameParts[1].toString().charAt(i);
                        // A character that follows a space is uppercased and every other one
                        // lowercased, so "ab cd" becomes "Ab Cd".
                        if (nameParts[1].toString().charAt(i - 1) == ' ') {
                            userName = userName + Character.toUpperCase(c);
                        } else {
                            userName = userName + Character.toLowerCase(c);
                        }
                        // Written on every pass, so the stored value ends as the complete
                        // title-cased name after the last character.
                        this.menus.sharedPreferences = this.menus.getSharedPreferences("MyShaPreff", Context.MODE_PRIVATE);
                        this.menus.editor = this.menus.sharedPreferences.edit();
                        this.menus.editor.putString("userName", userName);
                        Constants.UserName = userName;
                        this.menus.editor.apply();
                        this.menus.editor.commit();
                        i++;
                    }
                }
                String[] branchParts = parts[2].toString().split("\\|", -1);
                // Characters 19 to 28 of field 0 with hyphens turned to slashes, so a slice
                // "aaaa-bb-cc" is stored as "aaaa/bb/cc"; a field 0 shorter than 29 characters
                // throws.
                Constants.ConTodayDate = parts[0].toString().substring(19, 29).replace('-', '/');
                // A reply with fewer than six "~" fields has thrown into the catch by this point.
                Constants.ConStartDt = parts[4].toString();
                Constants.ConEndDt = parts[5].toString();
                Constants.ConBranchId = branchParts[0];
                return;
            }
            // Reached only by failure replies; the alert cannot be cancelled and appears one
            // second later.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    AlertDialog alertDialog = new AlertDialog.Builder(LDMenus$21.this.menus, R.style.MyAlertDialogTheme).create();
                    alertDialog.setCancelable(false);
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage("Could not Connect to Server");
                    alertDialog.setButton2("OK", new LDMenus$21$2$1());
                    alertDialog.show();
                    ((TextView) alertDialog.findViewById(16908299)).setTypeface(ResourcesCompat.getFont(LDMenus$21.this.menus.activityInstance, R.font.times_new_roman));
                }
            }, 1000L);
            return;
        } catch (Exception e) {
            // The popup shows the exception text, and the progress bar is hidden again 10 ms
            // later.
            MyApplication.getInstance().trackException(e);
            AndroidUtils.showPopup(this.menus, e.toString());
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    LDMenus$21.this.menus.progressBar.setVisibility(View.INVISIBLE);
                }
            }, 10L);
        }
    }
}
