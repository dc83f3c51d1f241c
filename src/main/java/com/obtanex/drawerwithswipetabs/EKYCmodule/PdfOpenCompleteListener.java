/*
 * Called by the PDF viewer once a document opens without a password; it records the URI under its
 * document type through addPdfDocumentsNoPwd.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.net.Uri;
import android.util.Log;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

class PdfOpenCompleteListener implements OnLoadCompleteListener {
    private final String documentType;
    private final Uri uri;
    private final EKycUploadDocFragment ekycDoc;

    PdfOpenCompleteListener(Uri uri, EKycUploadDocFragment ekycDoc, String type) {
        this.ekycDoc = ekycDoc;
        this.documentType = type;
        this.uri = uri;
    }

    @Override
    public void loadComplete(int nbPages) {
        // nbPages is ignored, so a document with any page count is accepted.
        ekycDoc.addPdfDocumentsNoPwd(documentType, uri);
        Log.d("PDF", "pdf is open");
    }
}
