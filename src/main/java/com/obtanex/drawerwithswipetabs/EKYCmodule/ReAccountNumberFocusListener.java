/*
 * Masks the re-entered account number field with an asterisk transformation when the view loses
 * focus, unless AppUtils.isBlank reports the field as blank. The field is reached through
 * EKycBankFragment's static reference.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;

import androidx.transition.AppUtils;

import com.obtanex.Common.AsteriskPasswordTransformationMethod;

class ReAccountNumberFocusListener implements View.OnFocusChangeListener {
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            if (!AppUtils.isBlank(EKycBankFragment.reAccountNumberField))
                EKycBankFragment.reAccountNumberField.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        }
    }
}
