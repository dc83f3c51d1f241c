/*
 * Main-thread task run when handling a reply throws. It hides the status progress bar and
 * dismisses the progress dialog without showing any message.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.view.View;

class NewKycActivity$22$6 implements Runnable {

    public final NewKycActivity$22 parent;

    public NewKycActivity$22$6(NewKycActivity$22 newKycActivity$22) {
        this.parent = newKycActivity$22;
    }

    @Override
    public void run() {
        this.parent.activity.nsdlStatusProgressBar.setVisibility(View.INVISIBLE);
        this.parent.activity.progressDialog.dismiss();
    }
}
