/*
 * Finishes the profile flow on the main thread: it packs the fragment's collected profile fields
 * into one tilde-separated string, makes the screen usable again and tells the user the details
 * were saved. The same string ends up in both Constants.EKYCProfileCreationData and
 * Constants.EkycProfileCompleted.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;
import android.view.WindowManager;
import com.obtanex.Common.Constants;

class EKycProfileCreationFragment$48$2 implements Runnable {
    public final EKycProfileCreationFragment$48 this$1;

    public EKycProfileCreationFragment$48$2(EKycProfileCreationFragment$48 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        // Joins 40 fields with 39 "~" separators, so a reader must split by position; corrCity
        // fills both the 27th and the 35th slot. An empty field still keeps its slot, so an empty
        // middleName gives two adjacent tildes. A null field becomes the text "null", and the
        // positions only hold while no value itself contains "~".
        Constants.EKYCProfileCreationData = this.this$1.this$0.corrAddressProof + "~"
                + this.this$1.this$0.corrAddressProofRefId + "~"
                + this.this$1.this$0.corrAddressProofIssueDate + "~"
                + this.this$1.this$0.corrAddressProofExpiryDate + "~"
                + this.this$1.this$0.pfrProofCode + "~"
                + this.this$1.this$0.firstName + "~"
                + this.this$1.this$0.middleName + "~"
                + this.this$1.this$0.lastName + "~"
                + this.this$1.this$0.nameAsPerPan + "~"
                + this.this$1.this$0.fatherSpouseFlag + "~"
                + this.this$1.this$0.fatherSpousePrefix + "~"
                + this.this$1.this$0.fatherSpouseName + "~"
                + this.this$1.this$0.motherName + "~"
                + this.this$1.this$0.nationality + "~"
                + this.this$1.this$0.corrExpiryDate + "~"
                + this.this$1.this$0.occupationCode + "~"
                + this.this$1.this$0.corrReferenceId + "~"
                + this.this$1.this$0.residenceStatus + "~"
                + this.this$1.this$0.mobileNo + "~"
                + this.this$1.this$0.gender + "~"
                + this.this$1.this$0.maritalStatus + "~"
                + this.this$1.this$0.corrAddressLine12 + "~"
                + this.this$1.this$0.corrAddressLine22 + "~"
                + this.this$1.this$0.corrAddressLine32 + "~"
                + this.this$1.this$0.corrAddressCountry + "~"
                + this.this$1.this$0.corrAddressState + "~"
                + this.this$1.this$0.corrCity + "~"
                + this.this$1.this$0.corrAddressPin + "~"
                + this.this$1.this$0.ocrText + "~"
                + this.this$1.this$0.corrAddressLine1 + "~"
                + this.this$1.this$0.corrAddressLine2 + "~"
                + this.this$1.this$0.corrAddressLine3 + "~"
                + this.this$1.this$0.corrCountry + "~"
                + this.this$1.this$0.nationalityCode + "~"
                + this.this$1.this$0.corrCity + "~"
                + this.this$1.this$0.residenceStatusCode + "~"
                + this.this$1.this$0.permAddressProofCode + "~"
                + this.this$1.this$0.genderCode + "~"
                + this.this$1.this$0.maritalStatusCode + "~"
                + this.this$1.this$0.permAddressProofExpiryDate;
        // Hides the spinner.
        this.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
        // Clears FLAG_NOT_TOUCHABLE, so the user can touch the screen again.
        this.this$1.this$0.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // Runs after the screen is touchable again and copies the string already built above, so
        // both constants hold the identical value.
        Constants.EkycProfileCompleted = Constants.EKYCProfileCreationData;
        // Shown last, once both constants are set, so the message appears only after the data is
        // stored.
        this.this$1.this$0.alertMsg("Your details have been saved successfully");
    }
}
