/*
 * Main-thread step for a reply that does not start with "99~". It closes the progress dialog and
 * shows the whole reply text in an "Alert" dialog with one OK button whose listener does nothing.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.app.AlertDialog;

import androidx.transition.AppUtils;

import com.obtanex.drawerwithswipetabs.R;

class NewMainClass$9$3 implements Runnable {
    public final String val$message;
    public final NewMainClass$9 this$1;

    public NewMainClass$9$3(NewMainClass$9 this$1, String val$message) {
        this.this$1 = this$1;
        this.val$message = val$message;

    }

    @Override // java.lang.Runnable
    public void run() {
        this.this$1.mainActivity.progressDialog.dismiss();
        AlertDialog alertDialog = AppUtils.createBaseDialog(new AlertDialog.Builder(this.this$1.mainActivity, R.style.MyAlertDialogTheme), "Alert", false);
        alertDialog.setMessage(this.val$message);
        alertDialog.setIcon(R.drawable.spam);
        alertDialog.setButton("OK", new  NewMainClass$9$3$1());
        alertDialog.show();
    }
}
