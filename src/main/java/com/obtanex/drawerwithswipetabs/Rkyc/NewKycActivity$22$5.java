/*
 * Main-thread task for an empty web-service reply. It shows a could-not-connect alert, makes the
 * status progress bar invisible and dismisses the progress dialog.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.view.View;

class NewKycActivity$22$5 implements Runnable {

    public final NewKycActivity$22 parent;

    public NewKycActivity$22$5(NewKycActivity$22 newKycActivity$22) {
        this.parent = newKycActivity$22;
    }

    @Override
    public void run() {
        this.parent.activity.alertMsg("Could not connnect to server. Please try again Later");
        this.parent.activity.nsdlStatusProgressBar.setVisibility(View.INVISIBLE);
        this.parent.activity.progressDialog.dismiss();
    }
}
