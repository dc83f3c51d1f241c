/*
 * Error handler for a PDF reopened with a user-entered password: a missing or wrong password
 * brings a retry toast and leaves the prompt open, while other errors are only printed.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.widget.Toast;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;

class PdfPasswordErrorListener implements OnErrorListener {
    private final PdfPasswordSubmitListener submitListener;

    PdfPasswordErrorListener(PdfPasswordSubmitListener passwordSubmitListener) {
        this.submitListener = passwordSubmitListener;
    }

    @Override
    public void onError(Throwable t) {
        String msg = t.getMessage();
        t.printStackTrace();
        // Uses the same whole-message, case-insensitive test as PdfOpenErrorListener; a null
        // message fails it.
        if ("Password required or incorrect password.".equalsIgnoreCase(msg)) {
            Toast.makeText(submitListener.fragment.getActivity(),
                    "Please enter correct password", Toast.LENGTH_SHORT).show();
        }
    }
}
