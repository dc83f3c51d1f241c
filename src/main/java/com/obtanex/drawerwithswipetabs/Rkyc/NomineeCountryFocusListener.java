/*
 * When the attached view gains focus and the nominee country has text, shows progress and starts a
 * thread running NomineeCountryLookupRunnable to fetch that country's states.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.view.View;

import androidx.transition.AppUtils;

class NomineeCountryFocusListener implements View.OnFocusChangeListener {
  final RkycNomineeTab2 outer;

  NomineeCountryFocusListener(RkycNomineeTab2 outer) {
    this.outer = outer;
  }

  public void onFocusChange(View v, boolean hasFocus) {
    if (hasFocus) {
      String country = AppUtils.textOf(outer.nomineeCountry);
      // An empty country starts no lookup and leaves the progress bar as it was.
      if (!country.equals("")) {
        outer.progressBar.setVisibility(View.VISIBLE);
        new Thread(new NomineeCountryLookupRunnable(this, country)).start();
      }
    }
  }
}
