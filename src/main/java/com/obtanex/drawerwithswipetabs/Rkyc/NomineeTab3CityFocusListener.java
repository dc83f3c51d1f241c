/*
 * When its view gains focus and the state or country field of RkycNomineeTab3 holds text, shows
 * the progress bar and runs NomineeTab3CityLookupRunnable on a new thread.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.view.View;

import androidx.transition.AppUtils;

class NomineeTab3CityFocusListener implements View.OnFocusChangeListener {
    public final RkycNomineeTab3 owner;

    public NomineeTab3CityFocusListener(RkycNomineeTab3 owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // Both values are read here on the UI thread and handed to the worker.
            String state = AppUtils.textOf(owner.stateAutoCompleteEdit);
            String country = AppUtils.textOf(owner.countryEdit);
            if (!state.isEmpty() || !country.isEmpty()) {
                owner.progressBar.setVisibility(View.VISIBLE);
                Thread thread = new Thread(new NomineeTab3CityLookupRunnable(this, country, state));
                thread.start();
            }
        }
    }
}
