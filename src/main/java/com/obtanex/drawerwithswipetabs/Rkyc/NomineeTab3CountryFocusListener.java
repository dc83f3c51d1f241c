/*
 * Reacts only when the country field gains focus with text in it: shows the owner's progress bar
 * and starts a new thread running NomineeTab3CountryLookupRunnable with that text. An empty field
 * starts nothing, and the bar stays as it was.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.view.View;

import androidx.transition.AppUtils;

class NomineeTab3CountryFocusListener implements View.OnFocusChangeListener {
    public final RkycNomineeTab3 owner;

    public NomineeTab3CountryFocusListener(RkycNomineeTab3 owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            String country = AppUtils.textOf(owner.countryEdit);
            if (!country.equals("")) {
                owner.progressBar.setVisibility(View.VISIBLE);
                Thread thread = new Thread(new NomineeTab3CountryLookupRunnable(this, country));
                thread.start();
            }
        }
    }
}
