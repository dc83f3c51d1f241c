/*
 * When the attached view gains focus, reads the nominee state and country. If either has text, it
 * shows the progress bar and starts a new thread running NomineeCityLookupRunnable with both
 * values. A focus loss, or both fields empty, starts nothing.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.view.View;

import androidx.transition.AppUtils;

class NomineeCityFocusListener implements View.OnFocusChangeListener {
  final RkycNomineeTab2 outer;

  NomineeCityFocusListener(RkycNomineeTab2 outer) {
    this.outer = outer;
  }

  public void onFocusChange(View v, boolean hasFocus) {
    if (hasFocus) {
      String state = AppUtils.textOf(outer.nomineeState);
      String country = AppUtils.textOf(outer.nomineeCountry);
      // One filled field is enough, so a country with no state still triggers the lookup.
      if (!state.isEmpty() || !country.isEmpty()) {
        outer.progressBar.setVisibility(View.VISIBLE);
        new Thread(new NomineeCityLookupRunnable(this, country, state)).start();
      }
    }
  }
}
