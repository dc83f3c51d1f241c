/*
 * Submit button of the PDF password prompt: it reopens the chosen PDF in the fragment's pdfView
 * with the trimmed password from the EditText. On success PdfPasswordLoadCompleteListener stores
 * the document and closes the dialog, and a wrong password goes to PdfPasswordErrorListener, which
 * asks again. Its fields are package-visible so those two listeners read the URI, field and type
 * from it.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class PdfPasswordSubmitListener implements View.OnClickListener {
    final Uri uri;
    final EditText text;
    final String documentType;
    final EKycUploadDocFragment fragment;

    PdfPasswordSubmitListener(EKycUploadDocFragment outer, Uri uri, EditText edtText, String type) {
        this.fragment = outer;
        this.uri = uri;
        this.text = edtText;
        this.documentType = type;
    }

    @Override
    public void onClick(View view) {
        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy", Locale.getDefault());
        String currentDateandTime = sdf.format(new Date());
        // Opens from the first page with vertical scrolling, and ignores page changes.
        fragment.pdfView.fromUri(uri).
                password(text.getText().toString().trim()).
                enableSwipe(true). // allows to block changing pages using swipe
                swipeHorizontal(false).
                enableDoubletap(true).
                defaultPage(0).
                onLoad(new PdfPasswordLoadCompleteListener(this)). // called after document is loaded and starts to be rendered
                onPageChange(new EmptyPageChangeListener()).
                onError(new PdfPasswordErrorListener(this)).load();
    }
}
