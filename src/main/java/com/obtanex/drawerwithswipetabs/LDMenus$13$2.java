/*
 * Runnable that LDMenus$13 posts when a reply starts with neither "99" nor "01". It shows a "No
 * records found" alert whose OK button re-enables mainLayout and hides the progress bar. After
 * show() it sets the times_new_roman font on the dialog's text view.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.transition.AppUtils;

class LDMenus$13$2 implements Runnable {
    public final LDMenus$13 handler;

    public LDMenus$13$2(LDMenus$13 handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        AlertDialog alertDialog = AppUtils.buildAlert(new AlertDialog.Builder(this.handler.menus, R.style.MyAlertDialogTheme), "Alert", false, "No records found");
        alertDialog.setButton2("OK", new LDMenus$13$2$1(this));
        alertDialog.show();
        ((TextView) alertDialog.findViewById(16908299)).setTypeface(ResourcesCompat.getFont(this.handler.menus.activityInstance, R.font.times_new_roman));
    }
}
