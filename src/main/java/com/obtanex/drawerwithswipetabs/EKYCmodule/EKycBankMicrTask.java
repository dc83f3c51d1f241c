/*
 * Fills the MICR and branch fields and the fragment's bankCode from a lookup JSON object, leaving
 * the IFSC and bank name fields untouched. It then posts a keyboard-hiding task to the main looper
 * after 10 ms.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

class EKycBankMicrTask implements Runnable {
    final EKycBankFragment fragment;
    final JSONObject details;

    EKycBankMicrTask(EKycBankFragment fragment, JSONObject details) {
        this.fragment = fragment;
        this.details = details;
    }

    @Override
    public void run() {
        JSONObject details = this.details;
        try {
            // Each value is trimmed when its key is present, and blanked when the key is missing
            // or its text is null.
            if (details.has("CMICRCODE") && !details.getString("CMICRCODE").equals("null")) {
                EKycBankFragment.micrCodeField.setText(details.getString("CMICRCODE").trim());
            } else {
                EKycBankFragment.micrCodeField.setText("");
            }
            if (details.has("CCITY") && !details.getString("CCITY").equals("null")) {
                EKycBankFragment.branchNameField.setText(details.getString("CCITY").trim());
            } else {
                EKycBankFragment.branchNameField.setText("");
            }
            if (details.has("CBANKCODE") && !details.getString("CBANKCODE").equals("null")) {
                fragment.bankCode = details.getString("CBANKCODE").trim();
            } else {
                fragment.bankCode = "";
            }
            new Handler(Looper.getMainLooper()).postDelayed(new EKycBankMicrHideKeyboardTask(this), 10);
        } catch (Exception e) {
            // Fields set before the exception keep their new values; only the empty task is
            // posted.
            e.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new EKycBankMicrEmptyTask(), 10);
        }
    }
}
