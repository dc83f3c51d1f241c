/*
 * Delayed retry that $46 posts when both its main work and its inline cleanup failed. It clears
 * FLAG_NOT_TOUCHABLE, reports the first exception through AppUtils.showError and then hides the
 * spinner.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.transition.AppUtils;

class EKycUploadDocFragment$46$2 implements Runnable {
    public final EKycUploadDocFragment$46 parent;
    public final Exception e;

    public EKycUploadDocFragment$46$2(EKycUploadDocFragment$46 parent, Exception e) {
        this.parent = parent;
        this.e = e;
    }


    @Override
    public void run() {


        // A detached fragment has no activity, so the retry then does nothing and shows no error.
        if (parent.fragment.getActivity() == null) {
            return;
        }
        parent.fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        AppUtils.showError(e, parent.fragment.getContext(), Toast.LENGTH_SHORT);

        parent.fragment.progressBar.setVisibility(View.INVISIBLE);
    }
}
