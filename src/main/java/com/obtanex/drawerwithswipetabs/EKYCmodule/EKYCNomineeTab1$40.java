/*
 * Confirm listener of the PDF password dialog. Each click reloads the chosen URI in the tab's
 * pdfView with the trimmed text of the password field, paging vertically from page 0. Success
 * reaches EKYCNomineeTab1$40$3, which records the password and closes the dialog. Failure reaches
 * EKYCNomineeTab1$40$1, so a wrong password leaves the dialog open for another try.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class EKYCNomineeTab1$40 implements View.OnClickListener{
    public final EKYCNomineeTab1 nomineeTabObj;
    public final Uri uri;
    public final EditText passwordField;
    public final String password;

    public EKYCNomineeTab1$40(EKYCNomineeTab1 nomineeTabObj, Uri uri, EditText passwordField, String password) {
        this.nomineeTabObj = nomineeTabObj;
        this.uri = uri;
        this.passwordField = passwordField;
        this.password = password;
    }

    @Override
    public void onClick(View v) {
        String timeStamp = new SimpleDateFormat(
                "ddMMyyyy", Locale.getDefault())
                .format(new Date());

        nomineeTabObj.pdfView.fromUri(uri).password(passwordField.getText().toString().trim()).enableSwipe(true)
                .swipeHorizontal(false).enableDoubletap(true).defaultPage(0)
                .onLoad(new EKYCNomineeTab1$40$3(this))
                .onPageChange(new EKYCNomineeTab1$40$2())
                .onError(new EKYCNomineeTab1$40$1(this)).load();
    }
}
