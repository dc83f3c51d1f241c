/*
 * Focus listener that, on gaining focus, starts a city lookup on a new Thread. It uses the text of
 * nomineeCountryEdit and nomineeStateEdit and shows the progress bar first.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;

import androidx.transition.AppUtils;

class EKYCNomineeTab1$8 implements View.OnFocusChangeListener {
    public final EKYCNomineeTab1 this$0;

    public EKYCNomineeTab1$8(EKYCNomineeTab1 eKYCNomineeTab1) {
        this.this$0 = eKYCNomineeTab1;
    }

    @Override // android.view.View.OnFocusChangeListener
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            String relationName = AppUtils.textOf(this.this$0.nomineeStateEdit);
            String countryName = AppUtils.textOf(this.this$0.nomineeCountryEdit);
            // The lookup is skipped only when both fields are empty. A country with an empty
            // state, or a state with no country, still starts it.
            if (relationName.isEmpty() && countryName.isEmpty()) {
                return;
            }
            this.this$0.progressBar.setVisibility(View.VISIBLE);
            new Thread(new EKYCNomineeTab1$8$1(this, countryName, relationName)).start();
        }
    }
}
