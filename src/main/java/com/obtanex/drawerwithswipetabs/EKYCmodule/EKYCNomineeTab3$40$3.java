/*
 * Load-complete listener for the password check. A successful load means the password opened the
 * PDF, so it records the file name, URI and trimmed password on the tab and closes the dialog.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.util.Log;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

class EKYCNomineeTab3$40$3 implements OnLoadCompleteListener {
    public final EKYCNomineeTab3$40 this$1;

    public EKYCNomineeTab3$40$3(EKYCNomineeTab3$40 this$1) {
        this.this$1 = this$1;
    }

    public void loadComplete(int nbPages) {
        Log.d("PDF", "pdf  password right");
        // The password is read from the field again at load time and trimmed the same way as when
        // it was tried.
        this.this$1.tab.addPdfPassword(this.this$1.fileName, this.this$1.uri,
                this.this$1.passwordField.getText().toString().trim());
        this.this$1.tab.dialog.dismiss();
    }
}
