/*
 * Sorts the upload reply into three outcomes and posts the matching UI task to the main looper
 * after 100 ms. A "99~" reply posts $42$2$1, any other non-empty reply posts $42$2$2, and an empty
 * reply posts $42$2$3.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

class EKYCNomineeTab1$42$2 implements Runnable {
    public final EKYCNomineeTab1$42 parent;
    public final String response;

    public EKYCNomineeTab1$42$2(EKYCNomineeTab1$42 parent, String response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void run() {

        if (!response.isEmpty()) {
            // Only the check is trimmed: "  99~ok" counts as success, while "99" without a '~'
            // does not.
            if (response.trim().startsWith("99~")) {

                Log.d("Data Upload", "Uploaded to Server");

                // selectedUris is emptied here on the calling thread, before the success message
                // is posted.
                parent.this$0.selectedUris.clear();

                new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab1$42$2$1(this), 100);

            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab1$42$2$2(this), 100);
            }
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab1$42$2$3(this), 100);
        }
    }
}
