/*
 * When its view gains focus, reads the guardian state and country of RkycNomineeTab2, shows the
 * progress bar and starts NomineeTab2GuardianCityLookupRunnable on a new thread with those two
 * values.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.view.View;

import androidx.transition.AppUtils;

class NomineeTab2GuardianCityFocusListener implements View.OnFocusChangeListener {
  final RkycNomineeTab2 outer;

  NomineeTab2GuardianCityFocusListener(RkycNomineeTab2 outer) {
    this.outer = outer;
  }

  public void onFocusChange(View v, boolean hasFocus) {
    if (hasFocus) {
      String state = AppUtils.textOf(outer.guardianState);
      String country = AppUtils.textOf(outer.guardianCountry);
      // Either field alone is enough; with both blank no lookup starts.
      if (!state.isEmpty() || !country.isEmpty()) {
        outer.progressBar.setVisibility(View.VISIBLE);
        new Thread(new NomineeTab2GuardianCityLookupRunnable(this, country, state)).start();
      }
    }
  }
}
