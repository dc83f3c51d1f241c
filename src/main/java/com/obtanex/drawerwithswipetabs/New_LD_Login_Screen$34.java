/*
 * Countdown timer for the OTP resend wait. Each tick writes the screen's timerSeconds counter into
 * the status text and decrements it. On finish the counter is set to zero and a view reset is
 * posted to the main thread 500 ms later.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

class New_LD_Login_Screen$34 extends CountDownTimer {
    public final New_LD_Login_Screen screen;
    public final TextView statusText;
    public final Button resendButton;

    public New_LD_Login_Screen$34(New_LD_Login_Screen screen, long millisInFuture, TextView statusText, Button resendButton) {
        // The second argument makes ticks arrive about once every 1000 ms.
        super(millisInFuture, 1000L);
        this.screen = screen;
        this.statusText = statusText;
        this.resendButton = resendButton;
    }

    @Override
    public void onFinish() {
        screen.timerSeconds = 0;
        screen.otpCountDownTimer.cancel();
        Handler handler = new Handler(Looper.getMainLooper());
        New_LD_Login_Screen$34$1 resetViews = new New_LD_Login_Screen$34$1(this);
        long delay = 500;
        handler.postDelayed(resetViews, delay);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        StringBuilder builder = new StringBuilder();
        // The number shown comes from timerSeconds, not millisUntilFinished. Starting from 30, the
        // first tick shows "You can re-send after 30 seconds" and leaves 29.
        String seconds = screen.timerSeconds.toString();
        statusText.setVisibility(View.VISIBLE);
        builder.append("You can re-send after ");
        builder.append(seconds);
        builder.append(" seconds");
        statusText.setText(builder.toString());
        screen.timerSeconds = screen.timerSeconds - 1;
    }
}
