/*
 * Routes the upload reply to one of three cleanup steps, posted through a Handler on the main
 * looper so they may touch views whatever thread runs this.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

class EKYCNomineeTab2$42$2 implements Runnable {
    public final WebServiceTask owner;
    public final String response;

    public EKYCNomineeTab2$42$2(WebServiceTask owner, String response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
        if (!response.isEmpty()) {
            // Whitespace is trimmed first, so " 99~ok" counts as success but "990~" does not;
            // selectedUris is cleared here, before the toast step runs.
            if (response.trim().startsWith("99~")) {
                Log.d("Data Upload", "Uploaded to Server");

                owner.tab.selectedUris.clear();
                new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab2$42$2$1(this), 10);

            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab2$42$2$2(this), 10);
            }
        } else
            new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab2$42$2$3(this), 100);

    }
}
