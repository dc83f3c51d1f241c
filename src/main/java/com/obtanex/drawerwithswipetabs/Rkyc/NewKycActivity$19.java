/*
 * Load-complete callback for a PDF opened without a password. With at least one page, it builds
 * the stored file name from the upper-cased fragment name, the trimmed applicant code, a PDF
 * marker, the timestamp and the $N$ no-password marker, and then adds the PDF to the activity.
 * With zero pages, it instead toasts that the PDF is password protected.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.obtanex.Common.Constants;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

class NewKycActivity$19 implements OnLoadCompleteListener {

    public final NewKycActivity activity;

    public final String timeStamp;

    public final String fileName;

    public final Uri pdfUri;



    public NewKycActivity$19(NewKycActivity activity, String timeStamp, String fileName, Uri pdfUri) {

        this.activity = activity;
        this.timeStamp = timeStamp;
        this.fileName = fileName;
        this.pdfUri = pdfUri;
    }

    @Override
    public void loadComplete(int pageCount) {
        NewKycActivity newKycActivity = this.activity;
        if (pageCount > 0) {
            // Address fragments only use the first four letters of their name as prefix
            if (!Constants.fragmentName.equals("correspondenceaddress") && !Constants.fragmentName.equals("permanentaddress")) {
                // For example, a fragment named income with applicant code A1 and timestamp
                // 010124153000 gives INCOMEA1PDF010124153000.pdf$N$.
                newKycActivity.capturedImageName = Constants.fragmentName.toUpperCase() + newKycActivity.applicantCode.trim() + "PDF" + this.timeStamp + ".pdf$N$";
            } else {
                // For example, permanentaddress with the same code and timestamp gives
                // PERMA1PDF010124153000.pdf$N$, and correspondenceaddress starts with CORR.
                newKycActivity.capturedImageName = Constants.fragmentName.toUpperCase().substring(0, 4) + newKycActivity.applicantCode.trim() + "PDF" + this.timeStamp + ".pdf$N$";
            }
            NewKycActivity.addPdf(this.pdfUri, newKycActivity, this.fileName);
            Log.d("PDF", "pdf is open");
            return;
        }
        Toast.makeText(newKycActivity.activity, "PDF is password protected ", Toast.LENGTH_SHORT).show();
    }
}
