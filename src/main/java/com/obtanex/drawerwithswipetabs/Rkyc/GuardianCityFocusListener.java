/*
 * Does the same as the nominee city lookup, but for the guardian's fields. When the guardian city
 * field gains focus, it reads the guardian state and country. If either is non-empty, it shows the
 * shared progress bar and starts a GuardianCityLookupRunnable.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.view.View;

import androidx.transition.AppUtils;

class GuardianCityFocusListener implements View.OnFocusChangeListener {
    public final RkycNomineeTab1 owner;

    public GuardianCityFocusListener(RkycNomineeTab1 rkycNomineeTab1) {
        owner = rkycNomineeTab1;
    }

    @Override
    public void onFocusChange(View gainingView, boolean hasFocus) {
        RkycNomineeTab1 tab1;
        String guardianState;
        String guardianCountry;
        if (hasFocus) {
            tab1 = owner;
            guardianState = AppUtils.textOf(owner.guardianStateField);
            guardianCountry = AppUtils.textOf(owner.guardianCountryField);
            if (!guardianState.isEmpty() || !guardianCountry.isEmpty()) {
                tab1.progressBar.setVisibility(View.VISIBLE);
                // The country goes before the state here, matching the runnable's constructor
                // order.
                new Thread(new GuardianCityLookupRunnable(this, guardianCountry, guardianState)).start();
            }
        }
    }
}
