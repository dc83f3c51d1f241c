/*
 * Focus listener that, on gaining focus, reads the guardian state and country fields and starts a
 * city lookup thread, showing the progress bar first.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;

import androidx.transition.AppUtils;

class EKYCNomineeTab3$11 implements View.OnFocusChangeListener {
    public final EKYCNomineeTab3 tab;

    public EKYCNomineeTab3$11(EKYCNomineeTab3 tab2) {
        this.tab = tab2;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            String pincode = AppUtils.textOf(this.tab.guardianStateEdit);
            String pstr = AppUtils.textOf(this.tab.guardianCountryEdit);
            // Either field being non-empty is enough, so the lookup can run with one of the two
            // values empty.
            if (!pincode.isEmpty() || !pstr.isEmpty()) {
                this.tab.progressBar.setVisibility(View.VISIBLE);
                new Thread(new EKYCNomineeTab3$11$1(this, pstr, pincode)).start();
            }
        }
    }
}
