/*
 * Error callback for a PDF loaded without a password. If the error message matches the
 * password-required text, ignoring case, it marks the activity's document as password protected
 * and opens the password prompt for the same URI and file name. Every other error is only printed.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.net.Uri;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;

class NewKycActivity$18 implements OnErrorListener {

    public final NewKycActivity activity;

    public final Uri pdfUri;

    public final String fileName;



    public NewKycActivity$18(Uri pdfUri, NewKycActivity activity, String fileName) {


        this.activity = activity;
        this.pdfUri = pdfUri;
        this.fileName = fileName;
    }

    @Override
    public void onError(Throwable error) {
        error.getMessage();
        error.printStackTrace();
        error.getMessage();
        NewKycActivity newKycActivity = this.activity;
        // equalsIgnoreCase returns false for a null message, so errors without a message are only
        // logged and no prompt appears.
        if ("Password required or incorrect password.".equalsIgnoreCase(error.getMessage())) {
            newKycActivity.isPasswordProtected = true;
            try {
                newKycActivity.showpdfPassword(this.pdfUri, this.fileName);
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }
}
