/*
 * Delayed retry of the cleanup in $46 after its inner block failed. It clears FLAG_NOT_TOUCHABLE,
 * reports the caught exception through AppUtils.showError and then hides the spinner, in that
 * order; nothing here catches a further exception.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.transition.AppUtils;

class EKycUploadDocFragment$46$1 implements Runnable {
    public final EKycUploadDocFragment$46 parent;
    public final Exception e;

    public EKycUploadDocFragment$46$1(EKycUploadDocFragment$46 parent, Exception e) {
        this.parent = parent;
        this.e = e;
    }


    @Override
    public void run() {


        parent.fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        AppUtils.showError(e, parent.fragment.getContext(), Toast.LENGTH_SHORT);

        parent.fragment.progressBar.setVisibility(View.INVISIBLE);
    }
}
