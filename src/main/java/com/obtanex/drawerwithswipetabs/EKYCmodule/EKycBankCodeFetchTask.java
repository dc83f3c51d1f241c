/*
 * Looks up bank details for the IFSC code typed into the fragment. A successful answer goes to the
 * fragment's parser, and a rejected one triggers a warning on the main thread.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.os.Handler;
import android.os.Looper;

import com.obtanex.Common.EkycLookups;

class EKycBankCodeFetchTask implements Runnable {
    final EKycBankCodeLookupTask task;
    EKycBankCodeFetchTask(EKycBankCodeLookupTask task) {
        this.task = task;
    }
    @Override public void run() {
        EKycBankCodeLookupTask parent = this.task;
        // The code is trimmed and upper-cased before the lookup, so " sbin0001 " is sent as
        // "SBIN0001".
        String response = new EkycLookups(parent.fragment.getActivity()).ServiceCallBankDetails(EKycBankFragment.ifscCodeField.getText().toString().trim().toUpperCase());
        // An empty response does nothing at all. A response starting with 99~ carries its data
        // after the first tilde.
        if (!response.isEmpty()) {
            if (response.startsWith("99~")) {
                String[] cArrResult = response.split("\\~");
                EKycBankFragment.parseBankOcrResult(parent.fragment, cArrResult[1]);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new EKycInvalidIfscTask(this), 100);
            }
        }
    }
}
