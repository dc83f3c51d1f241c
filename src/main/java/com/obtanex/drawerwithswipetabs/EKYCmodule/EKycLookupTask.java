/*
 * Runs five lookups in sequence and stores the data part of each successful answer in the
 * fragment's reservedText5 down to reservedText1. It then posts EKycLookupApplyTask to the main
 * looper to apply them. An empty or non-99 answer leaves the matching field unchanged, so the
 * apply step sees whatever value that field held before.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.os.Handler;
import android.os.Looper;

import com.obtanex.Common.EkycLookups;

class EKycLookupTask implements Runnable {
    final EKycBankFragment fragment;
    EKycLookupTask(EKycBankFragment fragment) {
        this.fragment = fragment;
    }
    @Override public void run() {
        EKycBankFragment fragment = this.fragment;
        EkycLookups lookups = new EkycLookups(fragment.getActivity());
        // A successful lookup answers with "99~<data>"
        String result = lookups.ServiceIncomeDetails();
        if (!result.isEmpty()) {
            // Only the token after the first tilde is kept; for example, "99~abc" stores "abc",
            // while "99~x~y" keeps just "x".
            if (result.startsWith("99~")) {
                String[] split = result.split("\\~");
                fragment.reservedText5 = split[1];
            }
        }
        String result2 = lookups.ServiceAddressType();
        if (!result2.isEmpty()) {
            if (result2.startsWith("99~")) {
                String[] split = result2.split("\\~");
                fragment.reservedText4 = split[1];
            }
        }
        // A second EkycLookups is built from the same activity for the third, fourth and fifth
        // lookups.
        lookups = new EkycLookups(fragment.getActivity());
        String result3 = lookups.ServicePoliticalConnection();
        if (!result3.isEmpty()) {
            if (result3.startsWith("99~")) {
                String[] split = result3.split("\\~");
                fragment.reservedText3 = split[1];
            }
        }
        String result4 = lookups.ServiceDocsSubmission();
        if (!result4.isEmpty()) {
            if (result4.startsWith("99~")) {
                String[] split = result4.split("\\~");
                fragment.reservedText2 = split[1];
            }
        }
        String result5 = lookups.ServiceEducationCode();
        if (!result5.isEmpty()) {
            if (result5.startsWith("99~")) {
                String[] split = result5.split("\\~");
                fragment.reservedText1 = split[1];
            }
        }
        // The apply step is posted after 10 ms even when every lookup failed.
        new Handler(Looper.getMainLooper()).postDelayed(new EKycLookupApplyTask(this), 10);
    }
}
