/*
 * Runs when the PDF opens with the typed password, which shows the password was accepted. It then
 * names the file, Base64-encodes it, uploads it and closes the password dialog.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.util.Log;

import com.obtanex.Common.Constants;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import java.io.File;

class NewMainClass$18$3 implements OnLoadCompleteListener {
    public final String val$dateStamp;
    public final NewMainClass$18 this$1;


    public NewMainClass$18$3(NewMainClass$18 this$1, String val$dateStamp) {
        this.this$1 = this$1;
        this.val$dateStamp = val$dateStamp;

    }

    @Override
    public void loadComplete(int nbPages) {
        Log.d("PDF", "pdf  password right");

        // The name joins upper-cased Constants.imageFor, "PDF", the click-time stamp, ".pdf$Y$"
        // and the trimmed password. For example, imageFor "pan", stamp S and password "ab12" give
        // "PANPDF" + S + ".pdf$Y$ab12".
        this.this$1.this$0.fileName = Constants.imageFor.toUpperCase() + "PDF" + this.val$dateStamp + ".pdf$Y$" + this.this$1.passwordInput.getText().toString().trim();
        Constants.cameraFileName = this.this$1.this$0.fileName;
        File file = new File(this.this$1.filePath);
        // encodedDocument is filled before uploadDocuments is called, and the dialog is closed
        // only after the upload call returns.
        this.this$1.this$0.encodedDocument = com.obtanex.drawerwithswipetabs.EKYCmodule.NewMainClass.encodeFileToBase64(this.this$1.this$0, file, this.this$1.pdfUri);
        this.this$1.this$0.uploadDocuments();
        this.this$1.this$0.pdfPasswordDialog.dismiss();
    }
}
