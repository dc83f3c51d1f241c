/*
 * When the nominee's country field gains focus and holds text, this shows the progress bar and
 * runs a CountryLookupRunnable for that country on a new thread. An empty field or lost focus
 * starts nothing.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.view.View;

import androidx.transition.AppUtils;

class CountryFocusListener implements View.OnFocusChangeListener {
    public final RkycNomineeTab1 owner;

    public CountryFocusListener(RkycNomineeTab1 rkycNomineeTab1) {
        owner = rkycNomineeTab1;
    }

    @Override
    public void onFocusChange(View gainingView, boolean hasFocus) {
        RkycNomineeTab1 tab1;
        String country;
        if (hasFocus) {
            tab1 = owner;
            country = AppUtils.textOf(owner.countryField);
            if (!country.equals("")) {
                tab1.progressBar.setVisibility(View.VISIBLE);
                new Thread(new CountryLookupRunnable(this, country)).start();
            }
        }
    }
}
