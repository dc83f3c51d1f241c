/*
 * Opens the system picker for PDF files with ACTION_GET_CONTENT, then dismisses the dialog. The
 * activity gets the pick in onActivityResult with request code 7. If starting the picker throws,
 * the exception is caught and the dialog stays open.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class EKYCNomineeTab1$34 implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;

    public EKYCNomineeTab1$34(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        try {
            final Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.setType("application/pdf");
            activity.startActivityForResult(i, 7);
            dialog.dismiss();
        } catch (final Exception e) {
            String errorMessage = e.getMessage();
        }
    }
}
