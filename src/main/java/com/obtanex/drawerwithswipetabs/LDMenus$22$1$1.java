/*
 * Shows the server reply held by the parent runnable as the message of an alert, using the LDMenus
 * screen as context and an OK button whose listener does nothing.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.transition.AppUtils;

class LDMenus$22$1$1 implements Runnable {

    public void run() {
        AlertDialog alertDialog = AppUtils.createBaseDialog(new AlertDialog.Builder(parent.handler.menus, R.style.MyAlertDialogTheme), "Alert", false);
        alertDialog.setMessage(this.parent.response);
        alertDialog.setButton2("OK", new LDMenus$22$1$1$1());
        alertDialog.show();
        ((TextView) alertDialog.findViewById(16908299)).setTypeface(ResourcesCompat.getFont(this.parent.handler.menus.activityInstance, R.font.times_new_roman));
    }
    /**
     * Supplies the reply text and, through its handler, the LDMenus screen and activity used for
     * the dialog and its font.
     */
    public final LDMenus$22$1 parent;

    public LDMenus$22$1$1(LDMenus$22$1 parent){
        this.parent = parent;
    }

}
