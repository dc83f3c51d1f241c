/*
 * Runnable that LDMenus$14 posts for an empty or network-error reply. It shows a "Could not
 * Connect to Server" alert whose OK button re-enables mainLayout and hides the progress bar. After
 * show() it sets the times_new_roman font on the dialog's text view.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.transition.AppUtils;

class LDMenus$14$3 implements Runnable {
    public final LDMenus$14 handler;

    public LDMenus$14$3(LDMenus$14 handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        AlertDialog alertDialog = AppUtils.buildAlert(new AlertDialog.Builder(this.handler.menus, R.style.MyAlertDialogTheme), "Alert", false, "Could not Connect to Server");
        alertDialog.setButton2("OK", new LDMenus$14$3$1(this));
        alertDialog.show();
        ((TextView) alertDialog.findViewById(16908299)).setTypeface(ResourcesCompat.getFont(this.handler.menus.activityInstance, R.font.times_new_roman));
    }
}
