/*
 * Looks up bank details for the entered IFSC code on the thread started by IfscFocusListener. A
 * "99~" reply goes to parseBankIfscResult. Any other non-empty reply and an empty reply each post
 * a different toast to the main thread after 100 ms.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.os.Handler;
import android.os.Looper;

import com.obtanex.Common.EkycLookups;

class IfscLookupTask implements Runnable {
    public final IfscFocusListener focusListener;

    public IfscLookupTask(IfscFocusListener focusListener) {
        this.focusListener = focusListener;
    }

    @Override
    public void run() {

        EkycLookups bankObj = new EkycLookups(focusListener.fragment.getActivity());
        // Reads the static ifscCodeField from this thread, then trims and upper-cases it, so "ab12
        // " is sent as "AB12".
        String bankDetails = bankObj
                .ServiceCallBankDetails(EKycBankFragment.ifscCodeField.getText().toString().trim().toUpperCase());
        if (!bankDetails.isEmpty()) {
            if (bankDetails.startsWith("99~")) {
                // arr[1] is the text after the first "~". parseBankIfscResult is called on this
                // thread rather than posted to the main looper.
                String[] arr = bankDetails.split("\\~");
                EKycBankFragment.parseBankIfscResult(focusListener.fragment, arr[1]);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new IfscNotFoundToast(this), 100);
            }
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(new IfscVerifyFailedToast(this), 100);
        }
    }
}
