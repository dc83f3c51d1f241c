/*
 * On focus gain, reads the guardian country text and, when it is not empty, shows the progress bar
 * and starts a new thread running NomineeTab3GuardianCountryLookupRunnable with that text.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.view.View;

import androidx.transition.AppUtils;

/**
 * Starts a guardian state lookup on focus gain when the guardian country field holds text.
 */
class NomineeTab3GuardianCountryFocusListener implements View.OnFocusChangeListener {
    public final RkycNomineeTab3 owner;

    public NomineeTab3GuardianCountryFocusListener(RkycNomineeTab3 owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            String country = AppUtils.textOf(owner.guardianCountryEdit);
            if (!country.equals("")) {
                // The progress bar is only shown here; nothing in this listener hides it again.
                owner.progressBar.setVisibility(View.VISIBLE);
                Thread thread = new Thread(new NomineeTab3GuardianCountryLookupRunnable(this, country));
                thread.start();
            }
        }
    }
}
