/*
 * When the guardian country field gains focus and is not empty, this shows the progress bar and
 * runs a GuardianCountryLookupRunnable on a new thread. Lost focus or an empty field starts
 * nothing.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.view.View;

import androidx.transition.AppUtils;

class GuardianCountryFocusListener implements View.OnFocusChangeListener {
    public final RkycNomineeTab1 owner;

    public GuardianCountryFocusListener(RkycNomineeTab1 rkycNomineeTab1) {
        owner = rkycNomineeTab1;
    }

    @Override
    public void onFocusChange(View gainingView, boolean hasFocus) {
        RkycNomineeTab1 tab1;
        String guardianCountry;
        if (hasFocus) {
            tab1 = owner;
            guardianCountry = AppUtils.textOf(owner.guardianCountryField);
            if (!guardianCountry.equals("")) {
                tab1.progressBar.setVisibility(View.VISIBLE);
                new Thread(new GuardianCountryLookupRunnable(this, guardianCountry)).start();
            }
        }
    }
}
