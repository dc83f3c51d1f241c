/*
 * When the guardian city field gains focus, reads the guardian state and country texts. If either
 * is filled, it shows the owner's progress bar and starts NomineeTab3GuardianCityLookupRunnable on
 * a new thread.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.view.View;

import androidx.transition.AppUtils;

class NomineeTab3GuardianCityFocusListener implements View.OnFocusChangeListener {
    public final RkycNomineeTab3 owner;

    public NomineeTab3GuardianCityFocusListener(RkycNomineeTab3 owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            String state = AppUtils.textOf(owner.guardianStateAutoComplete);
            String country = AppUtils.textOf(owner.guardianCountryEdit);
            // A lookup is skipped only when both fields are empty; a state with an empty country
            // still starts one.
            if (!state.isEmpty() || !country.isEmpty()) {
                owner.progressBar.setVisibility(View.VISIBLE);
                Thread thread = new Thread(new NomineeTab3GuardianCityLookupRunnable(this, country, state));
                thread.start();
            }
        }
    }
}
