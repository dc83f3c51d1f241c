/*
 * When its view loses focus, starts a new thread running IfscLookupTask. Each loss of focus starts
 * another lookup, even while an earlier one is still running.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;

class IfscFocusListener implements View.OnFocusChangeListener {

    public final EKycBankFragment fragment;

    public IfscFocusListener(EKycBankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            new Thread(new IfscLookupTask(this)).start();
        }
    }
}
