/*
 * Lets the window take touches again and hides the fragment's progress bar. If that throws, only
 * the exception's message is read.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

class EKYCNomineeTab3$51 implements Runnable {
    public final /* synthetic */ EKYCNomineeTab3 this$0;

    public EKYCNomineeTab3$51(EKYCNomineeTab3 this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        try {
            this.this$0.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            this.this$0.progressBar.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            // The nested retry below runs only if reading the first exception's message itself
            // throws.
            try {
                e.getMessage();
            } catch (Exception exception) {
                exception.getMessage();
                try {
                    this.this$0.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    this.this$0.progressBar.setVisibility(View.INVISIBLE);
                } catch (Exception e2) {
                    e2.getMessage();
                    // The exception passed on is the one from reading the message, not the first
                    // failure.
                    new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab3$51$1(this, exception), 100);
                }
            }
        }
    }
}
