/*
 * Starts a city lookup when the nominee's city field gains focus. It reads the state and country
 * text from the tab. If either one is non-empty, it shows the progress bar and runs a
 * CityLookupRunnable on a new thread. Losing focus, or both fields being empty, starts nothing.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.view.View;

import androidx.transition.AppUtils;

class CityFocusListener implements View.OnFocusChangeListener {
    public final RkycNomineeTab1 owner;

    public CityFocusListener(RkycNomineeTab1 rkycNomineeTab1) {
        owner = rkycNomineeTab1;
    }

    @Override
    public void onFocusChange(View gainingView, boolean hasFocus) {
        RkycNomineeTab1 tab1;
        String state;
        String country;
        if (hasFocus) {
            tab1 = owner;
            state = AppUtils.textOf(owner.stateField);
            country = AppUtils.textOf(owner.countryField);
            // One non-empty value is enough, so a lookup can go out with an empty state or an
            // empty country.
            if (!state.isEmpty() || !country.isEmpty()) {
                tab1.progressBar.setVisibility(View.VISIBLE);
                new Thread(new CityLookupRunnable(this, country, state)).start();
            }
        }
    }
}
