/*
 * Shows an alert on the LDMenus screen whose message is the error text given at construction. Its
 * Ok button restores the screen through LDMenus$53$21$1, and the message font is set after show().
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.transition.AppUtils;

class LDMenus$53$21 implements Runnable {
    public final LDMenus$53 this$0;
    public final String val$errorAt;

    public LDMenus$53$21(LDMenus$53 lDMenus$53, String errorAt) {
        this.this$0 = lDMenus$53;
        this.val$errorAt = errorAt;
    }

    public void run() {
        AlertDialog c = AppUtils.createBaseDialog(new AlertDialog.Builder(this.this$0.menus, R.style.MyAlertDialogTheme), "Alert", false);
        c.setMessage(this.val$errorAt);
        c.setButton2("Ok", new LDMenus$53$21$1(this));
        c.show();
        ((TextView) c.findViewById(16908299)).setTypeface(ResourcesCompat.getFont(this.this$0.menus.activityInstance, R.font.times_new_roman));
    }
}
