/*
 * Main-thread task for a non-empty reply that does not start with 99~. It shows the trimmed reply
 * in an alert, dismisses the progress dialog and hides the status progress bar.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.view.View;

class NewKycActivity$22$4 implements Runnable {

    public final NewKycActivity$22 parent;

    public final String message;



    public NewKycActivity$22$4(NewKycActivity$22 newKycActivity$22, String message) {

        this.parent = newKycActivity$22;
        this.message = message;
    }

    @Override
    public void run() {
        this.parent.activity.alertMsg(message.trim());
        this.parent.activity.progressDialog.dismiss();
        this.parent.activity.nsdlStatusProgressBar.setVisibility(View.INVISIBLE);
    }
}
