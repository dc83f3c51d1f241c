package com.obtanex.drawerwithswipetabs.Rkyc;

import android.view.View;

import androidx.transition.d;

/**
 * When it gains focus, loads cities for the nominee's state and country.
 */
class NomineeCityFocusListener implements View.OnFocusChangeListener {
  final RkycNomineeTab2 outer;

  NomineeCityFocusListener(RkycNomineeTab2 outer) {
    this.outer = outer;
  }

  public void onFocusChange(View v, boolean hasFocus) {
    if (hasFocus) {
      String state = d.j(outer.nomineeState);
      String country = d.k(outer.nomineeCountry);
      // The lookup runs if either value is set; only both empty skips it.
      if (!state.isEmpty() || !country.isEmpty()) {
        outer.progressBar.setVisibility(View.VISIBLE);
        new Thread(new NomineeCityLookupRunnable(this, country, state)).start();
      }
    }
  }
}
