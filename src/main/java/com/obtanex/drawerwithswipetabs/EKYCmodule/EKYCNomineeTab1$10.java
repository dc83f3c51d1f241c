/*
 * Focus listener for the guardian country field. Each time the field gains focus while holding a
 * non-empty country, it shows the progress bar and starts a new thread running
 * EKYCNomineeTab1$10$1 to fetch that country's states. Losing focus, or an empty country, does
 * nothing.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;

import androidx.transition.AppUtils;

class EKYCNomineeTab1$10 implements View.OnFocusChangeListener {
    public final EKYCNomineeTab1 nomineeTabObj;

    public EKYCNomineeTab1$10(EKYCNomineeTab1 nomineeTabObj) {
        this.nomineeTabObj = nomineeTabObj;
    }

    @Override
    public void onFocusChange(View arg0, boolean hasFocus) {
        if (hasFocus) {
            String PopupCountry = AppUtils.textOf(nomineeTabObj.guardianCountryEdit);
            if (!PopupCountry.equals("")) {
                nomineeTabObj.progressBar.setVisibility(View.VISIBLE);
                // load the states of the chosen country in the background
                new Thread(new EKYCNomineeTab1$10$1(this, PopupCountry)).start();
            }
        }
    }
}
