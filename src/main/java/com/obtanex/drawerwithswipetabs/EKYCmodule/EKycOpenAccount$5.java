/*
 * Click handler for OTP verification. It reads the form into the activity and also copies mobile,
 * email and name into static Constants fields. It calls methodVerifyOtp only when all six fields
 * are filled and the email is valid. Unlike the send handlers, it does not check the length of the
 * mobile number.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;
import android.widget.Toast;

import androidx.transition.AppUtils;

import com.obtanex.Common.Constants;

class EKycOpenAccount$5 implements View.OnClickListener {
    public final EKycOpenAccount account;

    public EKycOpenAccount$5(EKycOpenAccount account) {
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
        // The Constants fields are written before validation, so they hold the typed values even
        // when a toast rejects the form.
        Constants.UserMobileNo = AppUtils.textOf(this.account.editMobile);
        Constants.UserEmailId = AppUtils.textOf(this.account.editEmail);
        Constants.EkycClientName = AppUtils.textOf(this.account.editName);
        // Both OTP fields must be non-empty here, but this handler does not check their contents
        // any further.
        if (this.account.clientName.isEmpty() || this.account.mobileNo.isEmpty() || this.account.emailId.isEmpty() || this.account.additionalDetail.isEmpty() || this.account.otp.isEmpty() || this.account.secondOtp.isEmpty()) {
            Toast.makeText(this.account, "Please enter all details", Toast.LENGTH_SHORT).show();
        } else if (EKycOpenAccount.isValidEmail(this.account, this.account.emailId)) {
            this.account.methodVerifyOtp();
        } else {
            Toast.makeText(this.account, "Please enter proper email id", Toast.LENGTH_SHORT).show();
        }
    }
}
