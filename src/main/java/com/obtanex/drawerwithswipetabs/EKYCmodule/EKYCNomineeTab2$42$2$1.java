/*
 * Success step of the upload reply: restores touch input on the activity window, shows a long
 * toast asking the user to save, and hides the progress bar. EKYCNomineeTab2$42$2 posts it on the
 * main looper.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

class EKYCNomineeTab2$42$2$1 implements Runnable {
    public final EKYCNomineeTab2$42$2 owner;

    public EKYCNomineeTab2$42$2$1(EKYCNomineeTab2$42$2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.tab.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        Toast.makeText(owner.owner.tab.getActivity(), "Uploaded successfully, please save to confirm", Toast.LENGTH_LONG).show();
        owner.owner.tab.progressBar.setVisibility(View.INVISIBLE);
    }
}
