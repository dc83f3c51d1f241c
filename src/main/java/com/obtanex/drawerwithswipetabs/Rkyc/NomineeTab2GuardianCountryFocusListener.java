/*
 * When its view gains focus with a guardian country filled in, shows the progress bar and fetches
 * that country's states on a new thread.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.view.View;

import androidx.transition.AppUtils;

class NomineeTab2GuardianCountryFocusListener implements View.OnFocusChangeListener {
  final RkycNomineeTab2 outer;

  NomineeTab2GuardianCountryFocusListener(RkycNomineeTab2 outer) {
    this.outer = outer;
  }

  public void onFocusChange(View v, boolean hasFocus) {
    if (hasFocus) {
      String country = AppUtils.textOf(outer.guardianCountry);
      // A blank country starts nothing.
      if (!country.equals("")) {
        outer.progressBar.setVisibility(View.VISIBLE);
        new Thread(new NomineeTab2GuardianCountryLookupRunnable(this, country)).start();
      }
    }
  }
}
