/*
 * When the field gains focus, it reads autoCorrState and autoCorrCountry and calls
 * fragment.lookups.ServiceCallCity on a new thread. The second '~'-separated part of a non-empty
 * reply goes to fragment.jsonParsingPermananetCity.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;

import androidx.transition.AppUtils;

class PermaCityFocusListener implements View.OnFocusChangeListener {
    private final EKycProfileCreationFragment fragment;

    public PermaCityFocusListener(EKycProfileCreationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            String stateName = AppUtils.textOf(EKycProfileCreationFragment.autoCorrState);
            String countryName = AppUtils.textOf(EKycProfileCreationFragment.autoCorrCountry);
            // Runs when either value is set. With only a country entered, the state name passed is
            // an empty string.
            if (!stateName.isEmpty() || !countryName.isEmpty()) {
                fragment.progressBar.setVisibility(View.VISIBLE);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String resPermanantCityBal = fragment.lookups.ServiceCallCity(
                                countryName, stateName);
                        if (!resPermanantCityBal.isEmpty()) {
                            // The payload is the text between the first and second '~': for
                            // "code~data~more" that is "data".
                            String[] stSplit = resPermanantCityBal.split("\\~");
                            fragment.jsonParsingPermananetCity(stSplit[1]);
                        }
                    }
                }).start();
            }
        }
    }
}
