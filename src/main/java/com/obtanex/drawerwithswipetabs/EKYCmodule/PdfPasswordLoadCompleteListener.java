/*
 * Runs when the PDF opens with the entered password: it stores the document together with that
 * password through addPdfPassword, then closes the upload dialog.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.util.Log;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

class PdfPasswordLoadCompleteListener implements OnLoadCompleteListener {
    private final PdfPasswordSubmitListener submitListener;

    PdfPasswordLoadCompleteListener(PdfPasswordSubmitListener passwordSubmitListener) {
        this.submitListener = passwordSubmitListener;
    }

    @Override
    public void loadComplete(int nbPages) {
        Log.d("PDF", "pdf  password right");
        // The password is read again from the EditText and trimmed, so it matches the value used
        // to open the file as long as the field has not changed since submit.
        submitListener.fragment.addPdfPassword(submitListener.documentType,
                submitListener.uri, submitListener.text.getText().toString().trim());
        submitListener.fragment.uploadDialog.dismiss();
    }
}
