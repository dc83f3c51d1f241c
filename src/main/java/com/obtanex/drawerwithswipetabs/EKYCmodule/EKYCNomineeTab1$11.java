/*
 * Focus listener for the guardian state field. When the field gains focus, it reads both the state
 * and country texts, shows the progress bar and starts EKYCNomineeTab1$11$1 on a new thread to
 * fetch cities.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;

import androidx.transition.AppUtils;

class EKYCNomineeTab1$11 implements View.OnFocusChangeListener {
    public final EKYCNomineeTab1 nomineeTabObj;

    public EKYCNomineeTab1$11(EKYCNomineeTab1 nomineeTabObj) {
        this.nomineeTabObj = nomineeTabObj;
    }

    @Override
    public void onFocusChange(View arg0, boolean hasFocus) {
        if (hasFocus) {
            String PopupState = AppUtils.textOf(nomineeTabObj.guardianStateEdit);
            String PopupCountry = AppUtils.textOf(nomineeTabObj.guardianCountryEdit);
            // Proceeds when at least one field has text, so the lookup can run with an empty state
            // or an empty country; only both empty skips it.
            if (!PopupState.isEmpty() || !PopupCountry.isEmpty()) {
                nomineeTabObj.progressBar.setVisibility(View.VISIBLE);
                // load the cities of the chosen state in the background
                new Thread(new EKYCNomineeTab1$11$1(this, PopupCountry, PopupState)).start();
            }
        }
    }
}
