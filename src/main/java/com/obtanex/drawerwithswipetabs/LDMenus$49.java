/*
 * Builds and shows a non-cancelable alert saying an OTP will be sent to the registered device,
 * with Send and Cancel buttons. Cancel closes it through LDMenus$49$2.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;

class LDMenus$49 implements Runnable {
    public void run() {
        AlertDialog create = new AlertDialog.Builder(null, R.style.MyAlertDialogTheme).create();
        create.setTitle("Alert");
        // The back key and outside touches do not close the alert; only its buttons do.
        create.setCancelable(false);
        create.setMessage("This option will send OTP on your registered device");
        create.setButton2("Send", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                throw null;
            }
        });
        create.setButton("Cancel", new LDMenus$49$2());
        create.show();
        TextView view = (TextView) create.findViewById(16908299);
        throw null;
    }
}
