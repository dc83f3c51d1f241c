/*
 * Runs on the main looper after a "99~" submit reply. It restores the UI and stores the first
 * nominee's form values as a '~'-separated record in Constants, after normalizing each field. It
 * records the uploaded proof file names. Finally it checks the three nominee share percentages
 * and, when they allow it, turns on e-sign and shows the e-sign prompt.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.support.v4.media.StringUtils;
import android.view.View;
import android.view.WindowManager;

import com.obtanex.Common.Constants;

class SubmitSuccessRunnable implements Runnable {
    public final SubmitRunnable parent;

    public SubmitSuccessRunnable(SubmitRunnable submitRunnable) {
        parent = submitRunnable;
    }

    @Override
    public void run() {
        String communicationSwitch = "";
        parent.owner.progressBar.setVisibility(View.GONE);
        parent.owner.enableUI();
        // Correspondence wins when both boxes are checked. If neither is checked, the switch stays
        // "".
        if (parent.owner.correspondenceCheck.isChecked()) {
            communicationSwitch = "corr";
        } else if (parent.owner.permanentCheck.isChecked()) {
            communicationSwitch = "perm";
        }
        Constants.RkycNominee1Name = parent.owner.firstName;
        // The record starts with "1~" and follows a fixed field order. The literal "~ ~ ~ ~ ~" and
        // "~ ~" runs keep blank slots so later fields stay at fixed indexes; ProofSpinnerRunnable
        // reads the proof code back from index 57. The builder, sameAddressFlag, "~" and
        // communicationSwitch are handed to appendToString.
        Constants.EkycNomineeTab1 = StringUtils.appendToString(new StringBuilder("1~").append(parent.owner.firstName).append("~").append(parent.owner.relationshipName)
                .append("~").append(parent.owner.pan).append("~").append(RkycNomineeTab1.dateOfBirth).append("~").append(parent.owner.guardianPrefix)
                .append("~").append(parent.owner.address1).append("~").append(parent.owner.address2).append("~").append(parent.owner.address3)
                .append("~").append(parent.owner.city).append("~").append(parent.owner.pincode).append("~").append(parent.owner.country)
                .append("~ ~ ~ ~ ~").append(parent.owner.mobile).append("~ ~").append(parent.owner.state).append("~ ~")
                .append(parent.owner.minorFlag).append("~").append(parent.owner.email).append("~").append(parent.owner.nomineeVid).append("~")
                .append(parent.owner.shares).append("~").append(parent.owner.guardianFirstName).append("~").append(parent.owner.guardianPan).append("~")
                .append(parent.owner.guardianDob).append("~").append(parent.owner.nomineePrefix).append("~").append(parent.owner.guardianAddress1).append("~")
                .append(parent.owner.guardianAddress2).append("~").append(parent.owner.guardianAddress3).append("~").append(parent.owner.guardianCity).append("~")
                .append(parent.owner.guardianPincode).append("~").append(parent.owner.guardianCountry).append("~ ~ ~ ~ ~").append(parent.owner.guardianMobile)
                .append("~ ~").append(parent.owner.guardianState).append("~ ~").append(parent.owner.guardianEmail).append("~").append(parent.owner.guardianVid)
                .append("~").append(parent.owner.middleName).append("~").append(parent.owner.lastName).append("~").append(parent.owner.setupDate)
                .append("~").append(parent.owner.residualFlag).append("~").append(parent.owner.uid).append("~Y~").append(parent.owner.guardianMiddleName)
                .append("~").append(parent.owner.guardianLastName).append("~").append(parent.owner.guardianRelationship).append("~").append(parent.owner.guardianResidualFlag)
                .append("~").append(parent.owner.guardianSharePer).append("~").append(parent.owner.guardianUid).append("~Y~").append(parent.owner.proofCode)
                .append("~"), parent.owner.sameAddressFlag, "~", communicationSwitch);
        // Each document name is appended as "1|name", joined by "~". For example, an empty start
        // with names a.jpg and b.jpg gives "1|a.jpg~1|b.jpg". A non-empty starting value is
        // extended, not replaced.
        for (int i = 0; i < Constants.Nominee1DocumentsName.size(); i++) {
            if (Constants.RkycNomineeProof1FileName.isEmpty()) {
                Constants.RkycNomineeProof1FileName = "1|" + Constants.Nominee1DocumentsName.get(i);
            } else {
                Constants.RkycNomineeProof1FileName = Constants.RkycNomineeProof1FileName + "~1|" + Constants.Nominee1DocumentsName.get(i);
            }
        }
        // Each field is trimmed and rejoined with '~', and an empty first field becomes " ". For
        // example, "1~ Ann ~X" becomes "1~Ann~X". Trailing empty fields are dropped by split, so
        // they do not survive this pass.
        String[] strArray = Constants.EkycNomineeTab1.split("\\~");
        for (int i = 0; i < strArray.length; i++) {
            if (i == 0) {
                if (strArray[i].trim().isEmpty()) {
                    Constants.EkycNomineeTab1 = " ";
                } else {
                    Constants.EkycNomineeTab1 = strArray[i].trim();
                }
            } else if (!strArray[i].trim().isEmpty()) {
                Constants.EkycNomineeTab1 = Constants.EkycNomineeTab1 + "~" + strArray[i].trim();
            } else {
                // Empty fields in later positions go through appendToString with "~ " rather than
                // the plain join above.
                Constants.EkycNomineeTab1 = StringUtils.appendToString(new StringBuilder(), Constants.EkycNomineeTab1, "~ ");
            }
        }
        Constants.EkycNomineeCompleted = Constants.EkycNomineeTab1;
        Constants.EkycNominee1Completed = Constants.EkycNomineeTab1;
        parent.owner.progressBar.setVisibility(View.INVISIBLE);
        // Clears FLAG_NOT_TOUCHABLE so the activity window accepts touches again.
        parent.owner.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        Constants.EkycNomineeCompleted = Constants.EkycNomineeTab1;
        Constants.EkycNomineeUtilTab1 = Constants.EkycNomineeTab1;
        Constants.NomSharePer1 = parent.owner.shares;
        // Integer.parseInt throws NumberFormatException if any of the three share strings is empty
        // or not numeric, and nothing here catches it. For example, 60 + 30 + 10 = 100 takes the
        // first branch.
        int totalShares1 = Integer.parseInt(Constants.NomSharePer1) + Integer.parseInt(Constants.NomSharePer2) + Integer.parseInt(Constants.NomSharePer3);
        if (totalShares1 <= 100) {
            Constants.enableESign = Boolean.TRUE;
            Constants.RkycUpdateNominee = "1";
            Constants.NomineeOptIn = "Y";
            parent.owner.alertMsgEsign("Your nominee details have been validated successfully. Please proceed to E-sign for confirmation.");
            Constants.EkycNomineeStatus = "Y";
        } else if (Integer.parseInt(Constants.NomSharePer1) == 100) {
            Constants.enableESign = Boolean.TRUE;
            Constants.RkycUpdateNominee = "1";
            Constants.NomineeOptIn = "Y";
            parent.owner.alertMsgEsign("Your nominee details have been validated successfully. Please proceed to E-sign for confirmation.");
            Constants.EkycNomineeStatus = "Y";
            Constants.NomSharePer1 = parent.owner.shares;
        }
    }
}
