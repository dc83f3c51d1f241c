package com.obtanex.drawerwithswipetabs.Rkyc;

import android.view.View;

class NewKycActivity$9$1 implements Runnable {

    public final NewKycActivity$9 parent;



    public NewKycActivity$9$1(NewKycActivity$9 newKycActivity$9) {

        this.parent = newKycActivity$9;
    }

    @Override
    public void run() {
        // Hides the status bar but keeps its space, since it is INVISIBLE rather than GONE.
        this.parent.activity.nsdlStatusProgressBar.setVisibility(View.INVISIBLE);
    }
}
