/*
 * Runnable that, when run, hides the activity's status progress bar with INVISIBLE, which keeps
 * the bar's layout space.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.view.View;

class NewKycActivity$9$1 implements Runnable {

    public final NewKycActivity parent;



    public NewKycActivity$9$1(NewKycActivity activity) {

        this.parent = activity;
    }

    @Override
    public void run() {
        this.parent.nsdlStatusProgressBar.setVisibility(View.INVISIBLE);
    }
}
