/*
 * PDF load error listener for the password dialog. It prints the stack trace, and shows a toast
 * asking for the correct password only when the error message matches the viewer's password-error
 * text, ignoring case.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.widget.Toast;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;

class EKYCNomineeTab1$40$1 implements OnErrorListener {
    public final EKYCNomineeTab1$40 parent;

    public EKYCNomineeTab1$40$1(EKYCNomineeTab1$40 parent) {
        this.parent = parent;
    }

    @Override
    public void onError(Throwable t) {
        String errorMessage = t.getMessage();
        t.printStackTrace();
        if("Password required or incorrect password.".equalsIgnoreCase(t.getMessage())){
            Toast.makeText(parent.nomineeTabObj.getActivity(), "Please enter correct password", Toast.LENGTH_SHORT).show();
        }
    }
}
