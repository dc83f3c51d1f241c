/*
 * Runs on the main thread after the save call answers "99~". It flattens the third nominee's and
 * guardian's fields into one "~"-separated record, trims each field and publishes the record in
 * several Constants slots. It then appends the nominee's document names to
 * RkycNomineeProof3FileName. Finally it sums the three nominees' share percents to decide whether
 * to prompt for e-sign and mark the nominee status "Y".
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.view.View;

import com.obtanex.Common.Constants;

class NomineeTab3SaveNomineeRunnable implements Runnable {
    public final NomineeTab3WebServiceRunnable parent;

    public NomineeTab3SaveNomineeRunnable(NomineeTab3WebServiceRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // The bar is hidden first and set INVISIBLE again after the record is stored, so it ends
        // INVISIBLE.
        parent.owner.progressBar.setVisibility(View.GONE);
        parent.owner.enableUI();
        // The correspondence box wins when both boxes are checked. With neither checked the tag is
        // empty, and split below drops trailing empty fields, so the rebuilt record then has no
        // placeholder for it.
        String residualAddressType;
        if (parent.owner.correspondenceCheckBox.isChecked()) {
            residualAddressType = "corr";
        } else if (parent.owner.permanentCheckBox.isChecked()) {
            residualAddressType = "perm";
        } else {
            residualAddressType = "";
        }
        // The record opens with "3~". Each literal "~ ~ ~ ~ ~" adds four single-space fields and
        // each "~ ~" adds one, so country "IN" then mobile "98" give "IN~ ~ ~ ~ ~98". A null field
        // is appended as the text "null". dateOfBirth is read as a static field, so every instance
        // of the tab shares it.
        Constants.EkycNomineeTab3 =
                "3~" + parent.owner.firstName
                        + '~' + parent.owner.relationship
                        + '~' + parent.owner.pan
                        + '~' + RkycNomineeTab3.dateOfBirth
                        + '~' + parent.owner.guardianMaidenTitle
                        + '~' + parent.owner.address1
                        + '~' + parent.owner.address2
                        + '~' + parent.owner.address3
                        + '~' + parent.owner.city
                        + '~' + parent.owner.pinCode
                        + '~' + parent.owner.country
                        + "~ ~ ~ ~ ~"
                        + parent.owner.mobile
                        + "~ ~"
                        + parent.owner.state
                        + "~ ~"
                        + parent.owner.minorFlag
                        + '~' + parent.owner.email
                        + '~' + parent.owner.guardianLastName
                        + '~' + parent.owner.sharePercent
                        + '~' + parent.owner.guardianFirstName
                        + '~' + parent.owner.guardianPan
                        + '~' + parent.owner.guardianDob
                        + '~' + parent.owner.nominemaidenTitle
                        + '~' + parent.owner.guardianAddress1
                        + '~' + parent.owner.guardianAddress2
                        + '~' + parent.owner.guardianAddress3
                        + '~' + parent.owner.guardianCity
                        + '~' + parent.owner.guardianPincode
                        + '~' + parent.owner.guardianCountry
                        + "~ ~ ~ ~ ~"
                        + parent.owner.guardianMobile
                        + "~ ~"
                        + parent.owner.guardianState
                        + "~ ~"
                        + parent.owner.guardianEmail
                        + '~' + parent.owner.guardianVid
                        + '~' + parent.owner.middleName
                        + '~' + parent.owner.lastName
                        + '~' + parent.owner.setupDate
                        + '~' + parent.owner.residualFlag
                        + '~' + parent.owner.uid
                        + "~Y~" + parent.owner.guardianMiddleName
                        + '~' + parent.owner.guardianLastName
                        + '~' + parent.owner.guardianRelationship
                        + '~' + parent.owner.guardianResidualFlag
                        + '~' + parent.owner.guardianSharePercent
                        + '~' + parent.owner.guardianUid
                        + "~Y~" + parent.owner.guardianFirstName
                        + '~' + parent.owner.addressCopyFlag
                        + '~' + residualAddressType;
        // Set on every successful save, before the share check below.
        Constants.enableESign = Boolean.TRUE;
        // Adds one "3|name" entry per document, joined by "~", after whatever the field already
        // holds. For example, names A and B on an empty value give "3|A~3|B".
        for (int i = 0; i < Constants.Nominee3DocumentsName.size(); i++) {
            if (Constants.RkycNomineeProof3FileName.isEmpty()) {
                Constants.RkycNomineeProof3FileName = "3|" + Constants.Nominee3DocumentsName.get(i);
            } else {
                Constants.RkycNomineeProof3FileName = Constants.RkycNomineeProof3FileName + "~3|" + Constants.Nominee3DocumentsName.get(i);
            }
        }
        // Rebuild the record with trimmed fields, keeping a single space for empty ones
        String[] parts = Constants.EkycNomineeTab3.split("\\~");
        // Inner empty fields become a single space. For example, "3~ Ann ~~X" becomes "3~Ann~ ~X".
        for (int i = 0; i < parts.length; i++) {
            if (i == 0) {
                if (!parts[i].trim().isEmpty()) {
                    Constants.EkycNomineeTab3 = parts[i].trim();
                } else {
                    Constants.EkycNomineeTab3 = " ";
                }
            } else {
                if (!parts[i].trim().isEmpty()) {
                    Constants.EkycNomineeTab3 = Constants.EkycNomineeTab3 + "~" + parts[i].trim();
                } else {
                    Constants.EkycNomineeTab3 = Constants.EkycNomineeTab3 + "~ ";
                }
            }
        }
        Constants.EkycNomineeCompleted = Constants.EkycNomineeTab3;
        Constants.EkycNominee3Completed = Constants.EkycNomineeTab3;
        parent.owner.progressBar.setVisibility(View.INVISIBLE);
        // Clears FLAG_NOT_TOUCHABLE on the hosting window so it accepts touches again.
        parent.owner.getActivity().getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        Constants.EkycNomineeCompleted = Constants.EkycNomineeTab3;
        Constants.EkycNomineeUtilTab2 = Constants.EkycNomineeTab3;
        // Stored as text; it is parsed with the other two shares just below.
        Constants.NomSharePer3 = parent.owner.sharePercent;
        Constants.NomSharePer3 = Constants.NomSharePer3;
        Constants.RkycUpdateNominee = "1";
        Constants.NomineeOptIn = "Y";
        // All three shares are parsed with Integer.parseInt, which throws NumberFormatException
        // for a blank or non-numeric string. For example, 40 + 30 + 30 = 100 takes the first
        // branch, while 40 + 30 + 40 = 110 goes to the next test.
        int shareSum = Integer.parseInt(Constants.NomSharePer1);
        shareSum = shareSum + Integer.parseInt(Constants.NomSharePer2);
        shareSum = shareSum + Integer.parseInt(Constants.NomSharePer3);
        if (shareSum <= 100) {
            parent.owner.alertMsgEsign("Your nominee details have been validated successfully. Please proceed to E-sign for confirmation.");
            Constants.EkycNomineeStatus = "Y";
        } else if (Integer.parseInt(Constants.NomSharePer3) == 100) {
            parent.owner.alertMsgEsign("Your nominee details have been validated successfully. Please proceed to E-sign for confirmation.");
            Constants.EkycNomineeStatus = "Y";
            Constants.NomSharePer3 = parent.owner.sharePercent;
        }
    }
}
