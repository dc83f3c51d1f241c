package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.transition.AppUtils;

class EKycUploadDocFragment$47$1 implements Runnable {
    public final EKycUploadDocFragment$47 parent;
    public final Exception f;

    public EKycUploadDocFragment$47$1(EKycUploadDocFragment$47 parent, Exception f) {
        this.parent = parent;
        this.f = f;
    }


    /**
     * Last-chance cleanup posted from $47. It clears FLAG_NOT_TOUCHABLE before hiding the spinner and
     * passes the earlier exception f to AppUtils.showError.
     */
    @Override
    public void run() {


        parent.fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        AppUtils.showError(f, parent.fragment.getContext(), Toast.LENGTH_SHORT);

        parent.fragment.progressBar.setVisibility(View.INVISIBLE);
    }
}
