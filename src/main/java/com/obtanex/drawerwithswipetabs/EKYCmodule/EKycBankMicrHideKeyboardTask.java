/*
 * Hides the soft keyboard for the activity's focused window after a MICR fill. Any failure, such
 * as no view having focus, is swallowed.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.inputmethod.InputMethodManager;

class EKycBankMicrHideKeyboardTask implements Runnable {
    final EKycBankMicrTask task;
    EKycBankMicrHideKeyboardTask(EKycBankMicrTask task) {
        this.task = task;
    }
    @Override public void run() {
        try {
            ((InputMethodManager) task.fragment.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(task.fragment.getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
        }
    }
}
