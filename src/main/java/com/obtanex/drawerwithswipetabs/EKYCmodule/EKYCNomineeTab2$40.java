/*
 * On click, retries opening the PDF at uri in nomineeTab.pdfView with the password typed into
 * text. Success goes to EKYCNomineeTab2$40$3, which records the password and closes the dialog,
 * and failures go to EKYCNomineeTab2$40$1.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class EKYCNomineeTab2$40 implements View.OnClickListener {
    public final EKYCNomineeTab2 nomineeTab;
    public final Uri uri;
    public final EditText text;
    public final String password;

    public EKYCNomineeTab2$40(EKYCNomineeTab2 nomineeTab, Uri uri, EditText text, String password) {
        this.nomineeTab = nomineeTab;
        this.uri = uri;
        this.text = text;
        this.password = password;
    }

    @Override
    public void onClick(View view) {

        new SimpleDateFormat("ddMMyyyy", Locale.getDefault()).format(new Date());

        // The typed text is trimmed, so "  abc " is tried as "abc"; the document opens at page 0
        // with vertical scrolling.
        nomineeTab.pdfView.fromUri(uri)
                .password(text.getText().toString().trim())
                .enableSwipe(true) // allows to block changing pages using swipe
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .onLoad(new EKYCNomineeTab2$40$3(this))
                .onPageChange(new EKYCNomineeTab2$40$2())
                .onError(new EKYCNomineeTab2$40$1(this))
                .load();
    }
}
