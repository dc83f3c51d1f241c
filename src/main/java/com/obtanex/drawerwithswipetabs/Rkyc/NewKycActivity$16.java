/*
 * Click listener that starts the system image picker from the given activity and then closes the
 * dialog. The chosen image returns to the activity's result callback under the RESULT_LOAD_IMG
 * request code.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class NewKycActivity$16 implements View.OnClickListener {

    public final Activity activity;

    public final Dialog dialog;



    public NewKycActivity$16(Activity activity, Dialog dialog) {

        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        try {
            Intent intent = new Intent("android.intent.action.PICK");
            intent.setType("image/*");
            this.activity.startActivityForResult(intent, NewKycActivity.RESULT_LOAD_IMG.intValue());
            // The dialog closes only after a successful launch; an exception from
            // startActivityForResult is swallowed and leaves it open.
            this.dialog.dismiss();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
