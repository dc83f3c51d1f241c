/*
 * Error listener for the PDF view that prints the failure's stack trace. When the error message
 * equals the password-error text, ignoring case, it asks the user by toast to enter the correct
 * password.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.widget.Toast;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;

class NewMainClass$18$1 implements OnErrorListener {
    public final NewMainClass$18 this$1;

    public NewMainClass$18$1(NewMainClass$18 this$1) {
        this.this$1 = this$1;

    }

    @Override
    public void onError(Throwable t) {
        t.getMessage();
        t.printStackTrace();
        if ("Password required or incorrect password.".equalsIgnoreCase(t.getMessage())) {
            Toast.makeText(this.this$1.this$0, "Please enter correct password", Toast.LENGTH_SHORT).show();
        }
    }
}
