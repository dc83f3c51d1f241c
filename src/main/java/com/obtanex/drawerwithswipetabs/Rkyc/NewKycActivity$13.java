/*
 * Click listener that opens the system content chooser limited to PDF files and then closes the
 * dialog. The result returns to the activity under request code 7, which differs from the image
 * request code.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

 class NewKycActivity$13 implements View.OnClickListener {

    public final Activity activity;

    public final Dialog dialog;



    public NewKycActivity$13(Activity activity, Dialog dialog) {

        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        try {
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.setType("application/pdf");
            // If this launch throws, the catch discards the error and the dismiss below is
            // skipped, so the dialog stays open.
            this.activity.startActivityForResult(intent, 7);
            this.dialog.dismiss();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
