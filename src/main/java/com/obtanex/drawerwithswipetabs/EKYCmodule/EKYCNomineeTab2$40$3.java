/*
 * Runs when the PDF opens with the typed password: hands the constructor password, the file URI
 * and the trimmed typed text to addPdfPassword, then closes nomineeTab.dialog.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.util.Log;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

class EKYCNomineeTab2$40$3 implements OnLoadCompleteListener {
    public final EKYCNomineeTab2$40 owner;

    public EKYCNomineeTab2$40$3(EKYCNomineeTab2$40 owner) {
        this.owner = owner;
    }

    @Override
    public void loadComplete(int nbPages) {
        Log.d("PDF", "pdf  password right");
        // call reuse method
        owner.nomineeTab.addPdfPassword(owner.password, owner.uri, owner.text.getText().toString().trim());
        owner.nomineeTab.dialog.dismiss();
    }
}
