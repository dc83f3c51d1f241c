/*
 * Runs fragment.lookups.ServiceCallState on a new thread for the country in autoPermaCountry and
 * hands the text after the first '~' to fragment.jsonParsingState.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;

import androidx.transition.AppUtils;

/**
 * Starts a state lookup for the country in autoPermaCountry each time the attached field gains
 * focus.
 */
class CorrStateFocusListener implements View.OnFocusChangeListener {
    private final EKycProfileCreationFragment fragment;

    public CorrStateFocusListener(EKycProfileCreationFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            String countryName = AppUtils.textOf(EKycProfileCreationFragment.autoPermaCountry);
            // An empty country skips both the progress bar and the lookup.
            if (!countryName.equals("")) {
                fragment.progressBar.setVisibility(View.VISIBLE);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String resCountry = fragment.lookups.ServiceCallState(countryName);
                        // Only a non-empty reply with at least two '~'-separated parts reaches
                        // jsonParsingState. split drops trailing empty parts, so a reply "code~"
                        // goes no further.
                        if (!resCountry.isEmpty()) {
                            String[] stSplit = resCountry.split("\\~");
                            if (stSplit.length > 1) {
                                fragment.jsonParsingState(stSplit[1]);
                            }
                        }
                    }
                }).start();
            }
        }
    }
}
