/*
 * Click handler that copies name, mobile, email, additional detail and both OTP fields into the
 * activity. It requires the first four to be non-empty, the mobile number to have at least 10
 * characters and the email to pass isValidEmail. On success it sets otpFlag to false and then
 * calls getWebconfig.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;
import android.widget.Toast;

import androidx.transition.AppUtils;

class EKycOpenAccount$4 implements View.OnClickListener {
    public final EKycOpenAccount account;

    public EKycOpenAccount$4(EKycOpenAccount account) {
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
        // The OTP fields are not part of this check, so empty OTPs do not block the request.
        if (this.account.clientName.isEmpty() || this.account.mobileNo.isEmpty() || this.account.emailId.isEmpty() || this.account.additionalDetail.isEmpty()) {
            Toast.makeText(this.account, "Please enter all details", Toast.LENGTH_SHORT).show();
            this.account.editOtp.clearFocus();
        } else if (this.account.mobileNo.length() < 10) {
            Toast.makeText(this.account, "Please enter proper mobile number", Toast.LENGTH_SHORT).show();
        } else if (EKycOpenAccount.isValidEmail(this.account, this.account.emailId)) {
            // The flag is cleared before getWebconfig runs, so the flow that getWebconfig starts
            // sees otpFlag as false.
            this.account.otpFlag = Boolean.valueOf(false);
            this.account.getWebconfig();
        } else {
            Toast.makeText(this.account, "Please enter proper email id", Toast.LENGTH_SHORT).show();
        }
    }
}
