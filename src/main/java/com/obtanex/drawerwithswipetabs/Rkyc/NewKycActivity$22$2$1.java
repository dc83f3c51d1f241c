/*
 * Polling task driven by the shared rkycTorvenorDataDownload flag. On Y it logs the reply, toasts
 * that the data was downloaded, starts the address-proof upload, clears the flag and removes the
 * stored check runnable. On N it posts itself again.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.util.Log;
import android.widget.Toast;

import com.obtanex.Common.Constants;

class NewKycActivity$22$2$1 implements Runnable {

    public final NewKycActivity$22$2 parent;



    public NewKycActivity$22$2$1(NewKycActivity$22$2 newKycActivity$22$2) {

        this.parent = newKycActivity$22$2;
    }

    @Override
    public void run() {
        // Polls the download status every 10 seconds while it is still pending
        if (Constants.rkycTorvenorDataDownload.equalsIgnoreCase("Y")) {
            Log.d("Torvenor Data Download", this.parent.downloadInfo);
            Toast.makeText(this.parent.parent.activity, "Data downloaded from digi locker", Toast.LENGTH_SHORT).show();
            NewKycActivity.callAddressProofUpload(this.parent.parent.activity);
            // Clearing the flag to the empty string means that any later run of this task falls
            // into the final branch and stops.
            Constants.rkycTorvenorDataDownload = "";
            NewKycActivity.getHandler(this.parent.parent.activity).removeCallbacks(NewKycActivity.getDataCheckRunnable(this.parent.parent.activity));
        } else if (Constants.rkycTorvenorDataDownload.equalsIgnoreCase("N")) {
            NewKycActivity.getHandler(this.parent.parent.activity).postDelayed(this, 10000L);
        } else {
            // Any value other than Y or N, including the empty string, stops polling silently
            // without a toast or an upload.
            NewKycActivity.getHandler(this.parent.parent.activity).removeCallbacks(NewKycActivity.getDataCheckRunnable(this.parent.parent.activity));
        }
    }
}
