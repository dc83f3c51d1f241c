/*
 * Click listener that opens the system content picker limited to PDF files from the captured
 * activity, with request code 7, and then closes the captured dialog.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class EKYCNomineeTab3$34 implements View.OnClickListener {

    public final Activity val$actv;
    public final Dialog val$dialog;

    public EKYCNomineeTab3$34(Activity context, Dialog dialog) {
        this.val$actv= context;
        this.val$dialog = dialog;
    }

    public void onClick(View v) {
        try {
            Intent i = new Intent("android.intent.action.GET_CONTENT");
            i.setType("application/pdf");
            // The result returns to the activity with code 7. If starting the picker throws,
            // dismiss is skipped and the dialog stays open.
            this.val$actv.startActivityForResult(i, 7);
            this.val$dialog.dismiss();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
