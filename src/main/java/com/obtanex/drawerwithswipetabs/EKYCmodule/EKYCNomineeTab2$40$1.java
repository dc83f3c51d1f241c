/*
 * Error listener for the password-checked PDF load: prints the stack trace of every failure, but
 * shows the password toast only when the message equals the literal below, ignoring case.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.widget.Toast;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;

class EKYCNomineeTab2$40$1 implements OnErrorListener {
    public final EKYCNomineeTab2$40 owner;

    public EKYCNomineeTab2$40$1(EKYCNomineeTab2$40 owner) {
        this.owner = owner;
    }

    @Override
    public void onError(Throwable t) {
        String mess = t.getMessage();
        t.printStackTrace();
        if ("Password required or incorrect password.".equalsIgnoreCase(mess))
            Toast.makeText(owner.nomineeTab.getActivity(), "Please enter correct password", Toast.LENGTH_SHORT).show();
    }
}
