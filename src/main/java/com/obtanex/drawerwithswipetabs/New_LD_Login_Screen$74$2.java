/*
 * Runs on the main thread 100 ms after the server-error alert failed to show. It only hides the
 * progress bars; the submit button and fields keep their current enabled state.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class New_LD_Login_Screen$74$2 implements Runnable {
    public final New_LD_Login_Screen$74 this$1;

    public New_LD_Login_Screen$74$2(New_LD_Login_Screen$74 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        New_LD_Login_Screen.pbBar.setVisibility(View.INVISIBLE);
        if (this.this$1.this$0.otpLoginInProgress) {
            this.this$1.this$0.otpProgressBar.setVisibility(View.INVISIBLE);
        }
    }
}
