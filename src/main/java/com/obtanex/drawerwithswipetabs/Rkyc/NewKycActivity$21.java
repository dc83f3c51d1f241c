/*
 * Click handler for the submit button of the PDF password dialog. A blank field is rejected with a
 * toast. Otherwise it takes the current time as a timestamp and reloads the PDF into the
 * activity's viewer with the entered password, attaching the sibling load, page-change and error
 * callbacks.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.transition.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

class NewKycActivity$21 implements View.OnClickListener {

    /**
     * The field is read twice: once on click to pass the password to the viewer, and again on a
     * successful load to append it to the stored name.
     */
    public final EditText passwordField;

    public final Uri pdfUri;

    public final String fileName;

    public final NewKycActivity activity;



    public NewKycActivity$21(NewKycActivity newKycActivity, EditText editText, Uri uri, String fileName) {
        this.activity = newKycActivity;
        this.passwordField = editText;
        this.pdfUri = uri;
        this.fileName = fileName;
    }

    @Override
    public void onClick(View view) {
        EditText editText = this.passwordField;
        if (AppUtils.isBlank(editText)) {
            Toast.makeText(this.activity.activity, "Please enter PDF password !!!", Toast.LENGTH_SHORT).show();
            return;
        }
        // HH is the 24-hour hour. For example, 15:30:00 on 1
        // Jan 2024 formats as 010124153000.
        String timeStamp = AppUtils.formatNow(new SimpleDateFormat("ddMMyyHHmmss", Locale.getDefault()));
        // The timestamp is taken at click time, so each retry gives a new name suffix; loading is
        // asynchronous and the outcome arrives only through the callbacks.
        this.activity.pdfView.fromUri(this.pdfUri).password(editText.getText().toString().trim()).enableSwipe(true).swipeHorizontal(false).enableDoubletap(true).defaultPage(0).onLoad(new NewKycActivity$21$3(this, timeStamp)).onPageChange(new NewKycActivity$21$2()).onError(new NewKycActivity$21$1(this)).load();
    }
}
