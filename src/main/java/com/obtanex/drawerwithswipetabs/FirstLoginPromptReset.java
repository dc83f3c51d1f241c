/*
 * Runs after FirstLoginPrompt fails to show its dialog. It hides the shared login progress bar,
 * and also the OTP progress bar when an OTP login is in progress.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class FirstLoginPromptReset implements Runnable {
    public final FirstLoginPrompt prompt;

    public FirstLoginPromptReset(FirstLoginPrompt prompt) {
        this.prompt = prompt;
    }

    @Override
    public void run() {
        New_LD_Login_Screen.pbBar.setVisibility(View.INVISIBLE);
        if (prompt.loginScreen.otpLoginInProgress) {
            prompt.loginScreen.otpProgressBar.setVisibility(View.INVISIBLE);
        }
    }
}
