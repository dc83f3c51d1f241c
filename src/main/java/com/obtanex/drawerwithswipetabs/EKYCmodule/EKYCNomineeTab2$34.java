/*
 * Lets the user pick a PDF through ACTION_GET_CONTENT; the chosen file comes back to activity's
 * onActivityResult under request code 7.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class EKYCNomineeTab2$34 implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;

    public EKYCNomineeTab2$34(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("application/pdf");
            activity.startActivityForResult(intent, 7);
            // The dialog closes only after the picker starts; if startActivityForResult throws,
            // the dialog stays open and a toast appears.
            dialog.dismiss();
        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(activity, "No app found to open PDF files", Toast.LENGTH_SHORT).show();
        }


    }
}
