/*
 * Opens the system content picker filtered to PDF files with request code 7, so the chosen file
 * comes back through the activity's result callback under that code.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class PickPdfClickListener implements View.OnClickListener {
    private final Dialog dialog;
    private final Activity activity;

    PickPdfClickListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("application/pdf");
            // The dialog closes only after the picker starts; if no app handles the intent, the
            // call throws, the toast appears and the dialog stays open.
            activity.startActivityForResult(intent, 7);
            dialog.dismiss();
        } catch (Exception e) {
            String mesg = e.getMessage();
            Toast.makeText(activity, "No app available to pick a PDF", Toast.LENGTH_SHORT).show();
        }
    }
}
