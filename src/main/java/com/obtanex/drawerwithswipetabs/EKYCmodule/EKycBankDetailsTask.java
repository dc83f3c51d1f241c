/*
 * Copies a bank lookup JSON object into the fragment's IFSC, MICR, bank name and branch fields and
 * its bankCode, then posts a keyboard-hiding task to the main looper after 10 ms. Each value is
 * trimmed when its key is present. It is cleared to an empty string when the key is missing or its
 * text is null.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

class EKycBankDetailsTask implements Runnable {
    final EKycBankFragment fragment;
    final JSONObject details;
    EKycBankDetailsTask(EKycBankFragment fragment, JSONObject details) {
        this.fragment = fragment;
        this.details = details;
    }
    @Override public void run() {
        JSONObject details = this.details;
        try {
            // A value whose text is null is treated like a missing key, so the field is blanked
            // rather than showing that word.
            if (details.has("CIFSCCODE") && !details.getString("CIFSCCODE").equals("null")) {
                EKycBankFragment.ifscCodeField.setText(details.getString("CIFSCCODE").trim());
            } else {
                EKycBankFragment.ifscCodeField.setText("");
            }
            if (details.has("CMICRCODE") && !details.getString("CMICRCODE").equals("null")) {
                EKycBankFragment.micrCodeField.setText(details.getString("CMICRCODE").trim());
            } else {
                EKycBankFragment.micrCodeField.setText("");
            }
            if (details.has("CBANKNAME") && !details.getString("CBANKNAME").equals("null")) {
                EKycBankFragment.bankNameField.setText(details.getString("CBANKNAME").trim());
            } else {
                EKycBankFragment.bankNameField.setText("");
            }
            if (details.has("CCITY") && !details.getString("CCITY").equals("null")) {
                // The branch field is filled from CCITY; no other key feeds it here.
                EKycBankFragment.branchNameField.setText(details.getString("CCITY").trim());
            } else {
                EKycBankFragment.branchNameField.setText("");
            }
            // bankCode is stored on the fragment instance; the fields above are static on
            // EKycBankFragment.
            if (details.has("CBANKCODE") && !details.getString("CBANKCODE").equals("null")) {
                fragment.bankCode = details.getString("CBANKCODE").trim();
            } else {
                fragment.bankCode = "";
            }
            // Reached only when every key was read without an exception; on failure the catch
            // posts the empty task instead, and any fields already set keep their values.
            new Handler(Looper.getMainLooper()).postDelayed(new EKycBankDetailsHideKeyboardTask(this), 10);
        } catch (Exception e) {
            e.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new EKycBankDetailsEmptyTask(), 10);
        }
    }
}
