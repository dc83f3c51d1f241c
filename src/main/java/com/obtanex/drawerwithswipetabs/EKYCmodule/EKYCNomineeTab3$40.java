/*
 * Click listener for a PDF password prompt: it loads the chosen PDF into the tab's pdfView with
 * the trimmed password text. On success, EKYCNomineeTab3$40$3 stores the password and closes the
 * dialog. On error, EKYCNomineeTab3$40$1 reports a wrong password. The file name, URI and field
 * are captured at construction.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class EKYCNomineeTab3$40 implements View.OnClickListener {

    public final EKYCNomineeTab3 tab;
    public final Uri uri;
    /**
     * Read on every click, so the user can retry with a new password through the same listener.
     */
    public final EditText passwordField;
    public final String fileName;

    public EKYCNomineeTab3$40(EKYCNomineeTab3 tab2, Uri fileUri, EditText et, String fileName) {
        this.tab = tab2;
        this.uri = fileUri;
        this.passwordField = et;
        this.fileName = fileName;
    }

    public void onClick(View v) {

        String currentDateTimeString = new SimpleDateFormat("ddMMyyyy", Locale.getDefault()).format(new Date());

        // Try opening the PDF with the entered password; success and failure are handled by the listeners
        tab.pdfView.fromUri(this.uri).password(this.passwordField.getText().toString().trim()).enableSwipe(true).
                swipeHorizontal(false).enableDoubletap(true).defaultPage(0).onLoad(new EKYCNomineeTab3$40$3(this)).
                onPageChange(new EKYCNomineeTab3$40$2()).onError(new EKYCNomineeTab3$40$1(this)).load();
    }
}
