/*
 * Error callback for the password retry. When the viewer reports the password-required message,
 * ignoring case, it toasts a request for the correct password and does not close the password
 * dialog. Any other error is only printed.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.widget.Toast;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;

class NewKycActivity$21$1 implements OnErrorListener {

    public final NewKycActivity$21 parent;



    public NewKycActivity$21$1(NewKycActivity$21 newKycActivity$21) {


        this.parent = newKycActivity$21;
    }

    @Override
    public void onError(Throwable error) {
        error.getMessage();
        error.printStackTrace();
        if ("Password required or incorrect password.".equalsIgnoreCase(error.getMessage())) {
            Toast.makeText(this.parent.activity.activity, "Please enter correct password", Toast.LENGTH_SHORT).show();
        }
    }
}
