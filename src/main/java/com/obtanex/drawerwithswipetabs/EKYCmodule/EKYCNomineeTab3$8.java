/*
 * Focus listener that starts a city lookup when its view gains focus, reading both
 * nomineeStateEdit and nomineeCountryEdit.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;

import androidx.transition.AppUtils;

class EKYCNomineeTab3$8 implements View.OnFocusChangeListener {
    public final /* synthetic */ EKYCNomineeTab3 this$0;

    public EKYCNomineeTab3$8(EKYCNomineeTab3 this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // Both texts are read on the main thread and passed to the worker, so it never touches
            // the views.
            String strResidenceText = AppUtils.textOf(this.this$0.nomineeStateEdit);
            String strText = AppUtils.textOf(this.this$0.nomineeCountryEdit);
            // Either text on its own is enough. For example, an empty country with state "X" still
            // starts $8$1.
            if (!strResidenceText.isEmpty() || !strText.isEmpty()) {
                this.this$0.progressBar.setVisibility(View.VISIBLE);
                new Thread(new EKYCNomineeTab3$8$1(this, strText, strResidenceText)).start();
            }
        }
    }
}
