/*
 * Countdown for re-sending an OTP. Every second it shows the activity's timerSeconds in the label
 * and lowers that count by one. When time runs out, it resets timerSeconds to 0, cancels the
 * activity's resendTimer, and half a second later hides the label and enables the resend button.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

class LDMenus$73 extends CountDownTimer {
    public final LDMenus menus;
    public final Button buttonResendOtp;
    public final TextView textViewRemainingTime;

    public LDMenus$73(LDMenus menus, long millisInFuture, TextView textView, Button button) {
        // The tick interval is fixed at 1000 ms, so each tick stands for one second.
        super(millisInFuture, 1000);
        this.menus = menus;
        this.textViewRemainingTime = textView;
        this.buttonResendOtp = button;
    }

    public void onFinish() {
        this.menus.timerSeconds = Integer.valueOf(0);
        this.menus.resendTimer.cancel();
        new Handler(Looper.getMainLooper()).postDelayed(new java.lang.Runnable() {
            public void run() {
                LDMenus$73.this.textViewRemainingTime.setVisibility(View.GONE);
                LDMenus$73.this.buttonResendOtp.setEnabled(true);
            }
        }, 500);
    }

    public void onTick(long millisUntilFinished) {
        LDMenus activity = this.menus;
        this.textViewRemainingTime.setVisibility(View.VISIBLE);
        TextView textView = this.textViewRemainingTime;
        // The label shows the count before it is lowered. timerSeconds must be non-null, and the
        // caller sets its starting value.
        textView.setText("You can re-send after " + activity.timerSeconds.toString() + " seconds");
        activity.timerSeconds = Integer.valueOf(activity.timerSeconds.intValue() - 1);
    }
}
