package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;
import android.view.WindowManager;

class EKycUploadDocFragment$44$1 implements Runnable {

    public final EKycUploadDocFragment$44 parent;

    public EKycUploadDocFragment$44$1(EKycUploadDocFragment$44 parent) {
        this.parent = parent;
    }


    /**
     * Main-thread cleanup after a NullPointerException in the call. It hides the spinner and
     * clears FLAG_NOT_TOUCHABLE so touches work again.
     */
    @Override
    public void run() {

        try {

            parent.fragment.progressBar.setVisibility(View.INVISIBLE);
            parent.fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.getMessage();
        }


    }
}
