/*
 * Main-thread cleanup that clears FLAG_NOT_TOUCHABLE and then hides the spinner. An exception from
 * this first attempt is swallowed. The second attempt and the delayed $47$1 post are in a handler
 * that runs only if e.getMessage() itself throws, and that post passes the exception f to $47$1.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

class EKycUploadDocFragment$47 implements Runnable {
    public final EKycUploadDocFragment fragment;

    public EKycUploadDocFragment$47 (EKycUploadDocFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void run() {

        try {
            // A detached fragment's null activity throws here, so the spinner line is skipped.
            fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            fragment.progressBar.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            try {
                e.getMessage();
            } catch (Exception f) {
                f.getMessage();

                try {
                    fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    fragment.progressBar.setVisibility(View.INVISIBLE);
                } catch (Exception g) {
                    g.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new EKycUploadDocFragment$47$1(this, f), 100);

                }
            }
        }
    }
}
