/*
 * Error listener for the PDF password check. It prints the stack trace and asks for the correct
 * password only when the error message matches the viewer's password text, ignoring case.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.widget.Toast;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;

class EKYCNomineeTab3$40$1 implements OnErrorListener {
    public final EKYCNomineeTab3$40 this$1;

    public EKYCNomineeTab3$40$1(EKYCNomineeTab3$40 this$1) {
        this.this$1 = this$1;
    }

    public void onError(Throwable t) {
        t.getMessage();
        t.printStackTrace();
        // Any other load error shows nothing to the user.
        if ("Password required or incorrect password.".equalsIgnoreCase(t.getMessage()))
            Toast.makeText(this.this$1.tab.getActivity(), "Please enter correct password",
                    Toast.LENGTH_SHORT).show();
    }
}
