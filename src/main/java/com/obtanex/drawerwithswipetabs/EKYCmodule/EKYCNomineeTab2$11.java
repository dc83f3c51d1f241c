/*
 * On focus gain, reads guardianStateEdit and guardianCountryEdit, shows the progress bar and
 * starts a city lookup thread with both values.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;

import androidx.transition.AppUtils;

class EKYCNomineeTab2$11 implements View.OnFocusChangeListener {
    public final EKYCNomineeTab2 nomineeTab;

    public EKYCNomineeTab2$11(EKYCNomineeTab2 nomineeTab) {
        this.nomineeTab = nomineeTab;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        if (b) {
            String stateValue = AppUtils.textOf(nomineeTab.guardianStateEdit);
            String countryValue = AppUtils.textOf(nomineeTab.guardianCountryEdit);

            // Either field being non-empty is enough: country "X" with an empty state still starts
            // the lookup, passing "" as the state.
            if ((!stateValue.isEmpty()) || (!countryValue.isEmpty())) {
                nomineeTab.progressBar.setVisibility(View.VISIBLE);
                Thread CityWork = new Thread(new EKYCNomineeTab2$11$1(this, countryValue, stateValue));
                CityWork.start();
            }
        }
    }
}
