/*
 * Focus listener that starts a state lookup when its view gains focus and nomineeCountryEdit has
 * text. It shows the progress bar and runs $7$1 on a new Thread, one for each focus gain. Losing
 * focus does nothing.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;

import androidx.transition.AppUtils;

class EKYCNomineeTab1$7 implements View.OnFocusChangeListener {
    public final EKYCNomineeTab1 this$0;

    public EKYCNomineeTab1$7(EKYCNomineeTab1 eKYCNomineeTab1) {
        this.this$0 = eKYCNomineeTab1;
    }

    @Override // android.view.View.OnFocusChangeListener
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            String countryName = AppUtils.textOf(this.this$0.nomineeCountryEdit);
            if (countryName.equals("")) {
                return;
            }
            this.this$0.progressBar.setVisibility(View.VISIBLE);
            new Thread(new EKYCNomineeTab1$7$1(this, countryName)).start();
        }
    }
}
