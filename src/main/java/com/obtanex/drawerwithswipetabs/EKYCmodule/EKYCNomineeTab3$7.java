/*
 * Focus listener that starts a state lookup when its view gains focus. It reads nomineeCountryEdit
 * and, if the text is not empty, shows the progress bar and starts $7$1 on a new thread.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;

import androidx.transition.AppUtils;

class EKYCNomineeTab3$7 implements View.OnFocusChangeListener {
    public final /* synthetic */ EKYCNomineeTab3 this$0;

    public EKYCNomineeTab3$7(EKYCNomineeTab3 this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Losing focus does nothing, so only gaining focus triggers a lookup.
        if (hasFocus) {
            String strText = AppUtils.textOf(this.this$0.nomineeCountryEdit);
            // Empty country text starts no thread and leaves the progress bar as it is.
            if (!strText.equals("")) {
                this.this$0.progressBar.setVisibility(View.VISIBLE);
                new Thread(new EKYCNomineeTab3$7$1(this, strText)).start();
            }
        }
    }
}
