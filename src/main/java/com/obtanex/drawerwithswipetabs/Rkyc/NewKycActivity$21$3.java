/*
 * Load-complete callback for a PDF opened with a user-entered password. It builds the stored file
 * name in the same way as the no-password path, but uses the $Y$ marker followed by the trimmed
 * password. It then adds the PDF to the activity and closes the password dialog.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.util.Log;

import com.obtanex.Common.Constants;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

class NewKycActivity$21$3 implements OnLoadCompleteListener {

    public final NewKycActivity$21 parent;

    public final String timeStamp;



    public NewKycActivity$21$3(NewKycActivity$21 newKycActivity$21, String timeStamp) {


        this.parent = newKycActivity$21;
        this.timeStamp = timeStamp;
    }

    @Override
    public void loadComplete(int pageCount) {
        Log.d("PDF", "pdf  password right");
        NewKycActivity newKycActivity = this.parent.activity;
        // Address fragments only use the first four letters of their name as prefix
        if (!Constants.fragmentName.equals("correspondenceaddress") && !Constants.fragmentName.equals("permanentaddress")) {
            // For example, fragment income, applicant code A1, timestamp 010124153000 and password
            // abc give INCOMEA1PDF010124153000.pdf$Y$abc.
            newKycActivity.capturedImageName = Constants.fragmentName.toUpperCase() + newKycActivity.applicantCode.trim() + "PDF" + this.timeStamp + ".pdf$Y$" + this.parent.passwordField.getText().toString().trim();
        } else {
            newKycActivity.capturedImageName = Constants.fragmentName.toUpperCase().substring(0, 4) + newKycActivity.applicantCode.trim() + "PDF" + this.timeStamp + ".pdf$Y$" + this.parent.passwordField.getText().toString().trim();
        }
        NewKycActivity.addPdf(this.parent.pdfUri, newKycActivity, this.parent.fileName);
        // The dialog is dismissed only here, after a successful load; a wrong password goes to the
        // error callback, which leaves the dialog open.
        newKycActivity.esignDialog.dismiss();
    }
}
