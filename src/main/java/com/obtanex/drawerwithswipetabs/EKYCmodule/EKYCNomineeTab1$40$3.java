/*
 * Runs once the PDF opens with the typed password. It calls addPdfPassword with the stored
 * password, the URI and the trimmed typed text, then dismisses the tab's shared dialog.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.util.Log;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

class EKYCNomineeTab1$40$3 implements OnLoadCompleteListener {
    public final EKYCNomineeTab1$40 parent;

    public EKYCNomineeTab1$40$3(EKYCNomineeTab1$40 parent) {
        this.parent = parent;
    }

    @Override
    public void loadComplete(int nbPages) {
        Log.d("PDF","pdf  password right");
     parent.nomineeTabObj.addPdfPassword(parent.password, parent.uri, parent.passwordField.getText().toString().trim());
     parent.nomineeTabObj.dialog.dismiss();

    }
}
