/*
 * Click listener that starts the system image picker from the given activity and then closes the
 * chooser dialog. The picked image returns to the activity's result callback under the
 * RESULT_LOAD_IMG request code.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class NewKycActivity$12 implements View.OnClickListener {

    public final Activity activity;

    public final Dialog dialog;



    public NewKycActivity$12(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        try {
            Intent intent = new Intent("android.intent.action.PICK");
            intent.setType("image/*");
            this.activity.startActivityForResult(intent, NewKycActivity.RESULT_LOAD_IMG.intValue());
            // The dismiss runs only after the launch succeeds; if starting the picker throws, the
            // catch discards the error and the dialog stays open.
            this.dialog.dismiss();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
