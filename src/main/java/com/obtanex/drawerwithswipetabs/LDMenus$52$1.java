/*
 * Shows a "Could not Connect to Server" alert, built by AppUtils.buildAlert, on the LDMenus screen
 * held by LDMenus$52. Its OK button restores the menu controls through LDMenus$52$1$1, and the
 * message font is then set.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.transition.AppUtils;

class LDMenus$52$1 implements Runnable {
    public final LDMenus$52 this$0;

    public LDMenus$52$1(LDMenus$52 lDMenus$52) {
        this.this$0 = lDMenus$52;
    }

    public void run() {
        AlertDialog dialog = AppUtils.buildAlert(new AlertDialog.Builder(this.this$0.menus, R.style.MyAlertDialogTheme), "Alert", false, "Could not Connect to Server");
        dialog.setButton2("OK", new LDMenus$52$1$1(this));
        // The font lookup follows show(), because the dialog's content views are found only once
        // it is shown.
        dialog.show();
        ((TextView) dialog.findViewById(16908299)).setTypeface(ResourcesCompat.getFont(this.this$0.menus.activityInstance, R.font.times_new_roman));
    }
}
