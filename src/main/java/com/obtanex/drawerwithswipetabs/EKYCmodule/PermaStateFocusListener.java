/*
 * When the field gains focus, it reads the country from autoCorrCountry, shows the progress bar
 * and calls fragment.lookups.ServiceCallState on a new thread. The second '~'-separated part of a
 * non-empty reply goes to fragment.jsonParsingPermanantState.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;

import androidx.transition.AppUtils;

class PermaStateFocusListener implements View.OnFocusChangeListener {
    private final EKycProfileCreationFragment fragment;

    public PermaStateFocusListener(EKycProfileCreationFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            String countryName = AppUtils.textOf(EKycProfileCreationFragment.autoCorrCountry);
            // An empty country skips both the progress bar and the lookup.
            if (!countryName.equals("")) {
                fragment.progressBar.setVisibility(View.VISIBLE);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String resPermaCountry = fragment.lookups.ServiceCallState(
                                countryName);
                        if (!resPermaCountry.isEmpty()) {
                            // For a reply "code~data~more" the part passed on is "data".
                            String[] stSplit = resPermaCountry.split("\\~");
                            fragment.jsonParsingPermanantState(stSplit[1]);
                        }
                    }
                }).start();
            }
        }
    }
}
