/*
 * Click listener that asks the system for an image picker and then closes the dialog that offered
 * the choice.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class NewMainClass$14 implements View.OnClickListener {
    public final Activity val$activity;
    public final Dialog val$myDialog;

    public NewMainClass$14(Activity val$activity, Dialog val$myDialog) {
        this.val$activity = val$activity;
        this.val$myDialog = val$myDialog;

    }

    @Override
    public void onClick(View v) {
        try {
            Intent i = new Intent("android.intent.action.PICK");
            i.setType("image/*");
            // The result returns to val$activity under request code NewMainClass.RESULT_LOAD_IMG.
            // The dialog is dismissed only if launching did not throw; a failure shows a short
            // toast and leaves the dialog open.
            this.val$activity.startActivityForResult(i, com.obtanex.drawerwithswipetabs.EKYCmodule.NewMainClass.RESULT_LOAD_IMG);
            this.val$myDialog.dismiss();
        } catch (Exception e) {
            Toast.makeText(this.val$activity, "Unable to open image picker", Toast.LENGTH_SHORT).show();
        }
    }
}
