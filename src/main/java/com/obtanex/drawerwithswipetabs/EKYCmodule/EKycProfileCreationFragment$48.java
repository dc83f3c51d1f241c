/*
 * Advances an eKYC document upload from the photo stage to the address stage, or finishes when the
 * stage is anything else. When torvenorTxnId is "photo", it resets the fragment's upload fields,
 * encodes the downloaded proof file to base64, names it, and calls uploadDocuments directly on the
 * current thread. Any other stage posts the save-and-confirm Runnable, and a failed encoding posts
 * the error alert; both go through a main-looper Handler, so their UI work runs on the main thread
 * after 10 ms.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.os.Handler;
import android.os.Looper;

import com.obtanex.Common.Constants;
import com.obtanex.Common.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class EKycProfileCreationFragment$48 implements Runnable {
    public final EKycProfileCreationFragment this$0;

    public EKycProfileCreationFragment$48(EKycProfileCreationFragment eKycProfileCreationFragment) {
        this.this$0 = eKycProfileCreationFragment;
    }

    @Override
    public void run() {
        try {
            // A null torvenorTxnId throws here; the outer catch swallows it, so nothing happens.
            if (this.this$0.torvenorTxnId.equalsIgnoreCase("photo")) {
                try {
                    this.this$0.base64Content = "";
                    this.this$0.torvenorId = "";
                    // Set before the file work, so if encoding throws, the stage is already
                    // "address", and base64Content and torvenorId are empty.
                    this.this$0.torvenorTxnId = "address";
                    String realPath = FileUtils.getRealPath(this.this$0.getContext(), Constants.EkycDownloadProofURI);
                    // The name gets fourteen digits: day, month, four-digit year, 24-hour hour,
                    // minute and second, so it becomes "Address 1_", then those digits, then
                    // ".pdf".
                    String timeStamp = new SimpleDateFormat("ddMMyyyyHHmmss", Locale.getDefault()).format(new Date());
                    this.this$0.base64Content = EKycProfileCreationFragment.invokeEncodeFileToBase64Binary(this.this$0, new File(realPath), Constants.EkycDownloadProofURI);
                    EKycProfileCreationFragment eKycProfileCreationFragment = this.this$0;
                    StringBuilder stringBuilder=new StringBuilder();
                    stringBuilder.append("Address 1_").append(timeStamp).append(".pdf");
                    eKycProfileCreationFragment.torvenorId=stringBuilder .toString();
                    this.this$0.checkedFlag = false;
                    this.this$0.uploadDocuments();
                } catch (Exception e) {
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new EKycProfileCreationFragment$48$1(this), 10);
                }
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new EKycProfileCreationFragment$48$2(this), 10);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
