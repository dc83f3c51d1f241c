/*
 * Re-enables touch on the fragment's window and hides the progress bar. The nested handlers run
 * only if reading the first exception's message throws. They retry the reset, and if that also
 * fails, they post a last attempt 100 ms later on the main looper that also shows the error.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.transition.AppUtils;

class UiResetTask implements Runnable {
    private final EKYCNomineeTab2 tab;

    public UiResetTask(EKYCNomineeTab2 ekycnomineeTab2) {
        this.tab = ekycnomineeTab2;
    }

    @Override
    public void run() {
        try {
            // Touch is cleared before the bar is hidden, so a failure on the bar still leaves the
            // window touchable.
            tab.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            tab.progressBar.setVisibility(View.INVISIBLE);
        } catch (final Exception ignored) {
            try {
                ignored.getMessage();
            } catch (final Exception e) {
                e.getMessage();
                try {
                    tab.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    tab.progressBar.setVisibility(View.INVISIBLE);
                }  catch (final Exception ex) {
                    ex.getMessage();
                    // The delayed attempt reports e, the exception from reading the message, not
                    // the original failure.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tab.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            Context context = tab.getContext();
                            AppUtils.showError(e, context, Toast.LENGTH_SHORT);
                            tab.progressBar.setVisibility(View.INVISIBLE);
                        }
                    }, 100);
                }
            }
        }
    }
}
