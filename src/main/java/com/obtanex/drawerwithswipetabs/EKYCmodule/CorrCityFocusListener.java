/*
 * Turns focus on the city field into a lookup through fragment.lookups.ServiceCallCity and passes
 * the reply's payload to fragment.jsonParsingCity. It hides the progress bar itself only when
 * there is no usable payload.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;

import androidx.transition.AppUtils;

/**
 * Starts a city lookup for the state in autoPermaState and the country in autoPermaCountry each
 * time the field gains focus.
 */
class CorrCityFocusListener implements View.OnFocusChangeListener {
    private final EKycProfileCreationFragment fragment;

    public CorrCityFocusListener(EKycProfileCreationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            String stateName = AppUtils.textOf(EKycProfileCreationFragment.autoPermaState);
            String countryName = AppUtils.textOf(EKycProfileCreationFragment.autoPermaCountry);
            // Either value alone is enough. With the state empty and a country entered, the lookup
            // still runs with an empty state name.
            if (!stateName.isEmpty() || !countryName.isEmpty()) {
                fragment.progressBar.setVisibility(View.VISIBLE);
                // A new thread starts on every focus gain, so refocusing quickly can leave several
                // lookups in flight.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String resStateBal = fragment.lookups.ServiceCallCity(countryName, stateName);
                        if (!resStateBal.isEmpty()) {
                            // split drops trailing empty parts. A reply "code~data" gives the
                            // payload "data" at index 1, while "code~" gives one element and falls
                            // through to hiding the bar.
                            String[] stSplit = resStateBal.split("\\~");
                            if (stSplit.length > 1) {
                                fragment.jsonParsingCity(stSplit[1]);
                                return;
                            }
                        }
                        // Posting runs the hide on the bar's UI thread. The success path returns
                        // before reaching it.
                        fragment.progressBar.post(new Runnable() {
                            @Override
                            public void run() {
                                fragment.progressBar.setVisibility(View.GONE);
                            }
                        });
                    }
                }).start();
            }
        }
    }
}
