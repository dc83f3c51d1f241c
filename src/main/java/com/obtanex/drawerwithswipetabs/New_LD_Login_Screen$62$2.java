/*
 * Error fallback for the login-failure alert, posted when the dialog cannot be built or shown. It
 * hides the progress indicators and re-enables the UI without clearing the fields.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;
import android.widget.ProgressBar;

class New_LD_Login_Screen$62$2 implements Runnable {
    public final New_LD_Login_Screen$62 this$1;

    public New_LD_Login_Screen$62$2(New_LD_Login_Screen$62 parent) {
        this$1 = parent;
    }

    @Override
    public void run() {
        New_LD_Login_Screen.pbBar.setVisibility(ProgressBar.INVISIBLE);
        if (this$1.this$0.otpLoginInProgress) {
            this$1.this$0.otpProgressBar.setVisibility(View.INVISIBLE);
        }
        this$1.this$0.enableUI();
    }
}
