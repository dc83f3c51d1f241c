/*
 * Focus listener for the guardian country field: on gaining focus with non-empty text, it shows
 * the progress bar and starts a thread that looks up states for that country.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;

import androidx.transition.AppUtils;

class EKYCNomineeTab3$10 implements View.OnFocusChangeListener {
    public final EKYCNomineeTab3 tab;

    public EKYCNomineeTab3$10(EKYCNomineeTab3 tab2) {
        this.tab = tab2;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus does nothing, and empty country text starts no lookup and leaves the
        // progress bar unchanged.
        if (hasFocus) {
            String string = AppUtils.textOf(this.tab.guardianCountryEdit);
            if (!string.equals("")) {
                this.tab.progressBar.setVisibility(View.VISIBLE);
                new Thread(new EKYCNomineeTab3$10$1(this, string)).start();
            }
        }
    }
}
