/*
 * When the watched view gains focus and guardianCountryEdit holds text, shows the progress bar and
 * starts a new thread running EKYCNomineeTab2$10$1 with that country.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;

import androidx.transition.AppUtils;

class EKYCNomineeTab2$10 implements View.OnFocusChangeListener {
    public final EKYCNomineeTab2 nomineeTab;

    public EKYCNomineeTab2$10(EKYCNomineeTab2 nomineeTab) {
        this.nomineeTab = nomineeTab;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        if (b) {
            String countryValue = AppUtils.textOf(nomineeTab.guardianCountryEdit);

            // An empty country skips the lookup, so the bar is never shown and losing focus does
            // nothing either.
            if (!countryValue.equals("")) {
                nomineeTab.progressBar.setVisibility(View.VISIBLE);
                Thread StateWork = new Thread(new EKYCNomineeTab2$10$1(this, countryValue));
                StateWork.start();
            }
        }
    }
}
