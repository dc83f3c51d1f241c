/*
 * Click handler that reads the form's six text fields into the activity, validates name, mobile,
 * email and additional detail, and calls getWebconfig on success. The two OTP fields are stored
 * but not checked here.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;
import android.widget.Toast;

import androidx.transition.AppUtils;

class EKycOpenAccount$3 implements View.OnClickListener {
    public final EKycOpenAccount account;

    public EKycOpenAccount$3(EKycOpenAccount account) {
        this.account = account;
    }

    @Override
    public void onClick(View v) {
        this.account.clientName = AppUtils.textOf(this.account.editName);
        this.account.mobileNo = AppUtils.textOf(this.account.editMobile);
        this.account.emailId = AppUtils.textOf(this.account.editEmail);
        this.account.additionalDetail = AppUtils.textOf(this.account.editAdditionalDetail);
        this.account.otp = AppUtils.textOf(this.account.editOtp);
        this.account.secondOtp = AppUtils.textOf(this.account.editSecondOtp);
        // Any one empty field shows a toast and removes focus from the OTP field; none of the
        // later checks run.
        if (this.account.clientName.isEmpty() || this.account.mobileNo.isEmpty() || this.account.emailId.isEmpty() || this.account.additionalDetail.isEmpty()) {
            Toast.makeText(this.account, "Please enter all details", Toast.LENGTH_SHORT).show();
            this.account.editOtp.clearFocus();
        } else if (this.account.mobileNo.length() < 10) {
            Toast.makeText(this.account, "Please enter proper mobile number", Toast.LENGTH_SHORT).show();
        } else if (EKycOpenAccount.isValidEmail(this.account, this.account.emailId)) {
            this.account.getWebconfig();
        } else {
            Toast.makeText(this.account, "Please enter proper email id", Toast.LENGTH_SHORT).show();
        }
    }
}
