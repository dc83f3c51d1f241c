/*
 * Restores touch by clearing FLAG_NOT_TOUCHABLE on the fragment's window and hides the progress
 * bar.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

class EKYCNomineeTab1$51 implements Runnable {
    public final EKYCNomineeTab1 this$0;

    public EKYCNomineeTab1$51(EKYCNomineeTab1 eKYCNomineeTab1) {
        this.this$0 = eKYCNomineeTab1;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            this.this$0.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            this.this$0.progressBar.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            // The fallback cleanup and the post of $51$1 sit in a catch around e.getMessage(), so
            // they run only if reading the message itself throws.
            try {
                e.getMessage();
            } catch (Exception e2) {
                e2.getMessage();
                try {
                    this.this$0.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    this.this$0.progressBar.setVisibility(View.INVISIBLE);
                } catch (Exception e3) {
                    e3.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab1$51$1(this, e2), 100L);
                }
            }
        }
    }
}
