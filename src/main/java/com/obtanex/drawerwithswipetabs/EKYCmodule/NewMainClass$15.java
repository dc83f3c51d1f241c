/*
 * Click listener that opens a content chooser limited to PDF files and then closes the dialog that
 * offered the choice.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class NewMainClass$15 implements View.OnClickListener {
    public final Activity val$activity;
    public final Dialog val$myDialog;

    public NewMainClass$15(Activity val$activity, Dialog val$myDialog) {
        this.val$activity = val$activity;
        this.val$myDialog = val$myDialog;

    }

    @Override
    public void onClick(View v) {
        try {
            Intent getContentIntent = new Intent(Intent.ACTION_GET_CONTENT);
            getContentIntent.setType("application/pdf");
            // Request code 7 marks this PDF result when it returns to val$activity. If launching
            // throws, the dialog stays open and the user is shown nothing.
            this.val$activity.startActivityForResult(getContentIntent, 7);
            this.val$myDialog.dismiss();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
