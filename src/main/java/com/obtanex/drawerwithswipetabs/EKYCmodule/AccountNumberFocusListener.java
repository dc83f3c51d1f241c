/*
 * When the view loses focus and AppUtils.isBlank reports the account number field as not blank,
 * this masks the field's text with an asterisk transformation. The field is reached through
 * EKycBankFragment's static reference.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;

import androidx.transition.AppUtils;

import com.obtanex.Common.AsteriskPasswordTransformationMethod;

class AccountNumberFocusListener implements View.OnFocusChangeListener {
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            if (!AppUtils.isBlank(EKycBankFragment.accountNumberField))
                EKycBankFragment.accountNumberField.setTransformationMethod(new AsteriskPasswordTransformationMethod());
        }
    }
}
