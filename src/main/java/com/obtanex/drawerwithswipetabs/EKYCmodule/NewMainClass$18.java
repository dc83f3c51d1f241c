/*
 * Confirm-button listener for the PDF password dialog. A blank password gets a toast; otherwise it
 * tries to open pdfUri in the activity's pdfView with the trimmed password. The outcome arrives
 * through the listeners it attaches: NewMainClass$18$3 encodes and uploads the file on success,
 * NewMainClass$18$1 reports a wrong password, and NewMainClass$18$2 ignores page changes.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.transition.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

class NewMainClass$18 implements View.OnClickListener {
    public final NewMainClass this$0;
    public final EditText passwordInput;
    public final Uri pdfUri;
    public final String filePath;


    public NewMainClass$18(NewMainClass this$0,
                    EditText passwordInput,
                    Uri pdfUri,
                    String filePath) {
        this.this$0 = this$0;
        this.passwordInput = passwordInput;
        this.pdfUri = pdfUri;
        this.filePath = filePath;

    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isBlank(this.passwordInput)) {
            Toast.makeText(this.this$0, "Please enter PDF password !!!", Toast.LENGTH_SHORT).show();
        } else {
            // The ddMMyyhhmmss pattern uses hh, a 12-hour clock with no AM/PM marker. The stamp is
            // handed to the load listener to build the file name.
            String dateStamp = AppUtils.formatNow(new SimpleDateFormat("ddMMyyhhmmss", Locale.getDefault()));
            this.this$0.pdfView.fromUri(this.pdfUri).password(this.passwordInput.getText().toString().trim()).enableSwipe(true).swipeHorizontal(false).enableDoubletap(true).defaultPage(0).onLoad(new NewMainClass$18$3(this, dateStamp)).onPageChange(new NewMainClass$18$2()).onError(new NewMainClass$18$1(this)).load();
        }
    }
}
