/*
 * Handles a failed PDF open. When the error message says a password is needed, it marks the
 * fragment as password protected and asks for the password through showpdfPassword; any other
 * error is only printed.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.net.Uri;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;

class PdfOpenErrorListener implements OnErrorListener {
    private final Uri uri;
    private final String documentType;
    private final EKycUploadDocFragment fragment;

    PdfOpenErrorListener(Uri uri, EKycUploadDocFragment ekycDoc, String type) {
        this.fragment = ekycDoc;
        this.uri = uri;
        this.documentType = type;
    }

    @Override
    public void onError(Throwable t) {
        String msg = t.getMessage();
        t.printStackTrace();
        msg = t.getMessage();
        // Compares the whole message, ignoring case; a null message simply fails the test.
        if ("Password required or incorrect password.".equalsIgnoreCase(t.getMessage())) {
            fragment.isPasswordProtected = true;
            try {
                fragment.showpdfPassword(uri, documentType);
            } catch (Exception e) {
                msg = e.getMessage();
            }
        }
    }
}
