/*
 * Runnable that LDMenus$14 posts for a reply starting with "01". It builds a base "Alert" dialog
 * on LDMenus with the reply's second field as the message and adds an OK button that re-enables
 * mainLayout. It then shows the dialog and applies the times_new_roman font to its text view.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.transition.AppUtils;

class LDMenus$14$1 implements Runnable {
    public final LDMenus$14 handler;
    /**
     * The second tilde-separated field of the reply, used as the dialog message.
     */
    public final String text;

    public LDMenus$14$1(LDMenus$14 handler, String text) {
        this.handler = handler;
        this.text = text;
    }

    @Override
    public void run() {
        AlertDialog alertDialog = AppUtils.createBaseDialog(new AlertDialog.Builder(this.handler.menus, R.style.MyAlertDialogTheme), "Alert", false);
        alertDialog.setMessage(this.text);
        alertDialog.setButton2("OK", new LDMenus$14$1$1(this));
        alertDialog.show();
        ((TextView) alertDialog.findViewById(16908299)).setTypeface(ResourcesCompat.getFont(this.handler.menus.activityInstance, R.font.times_new_roman));
    }
}
