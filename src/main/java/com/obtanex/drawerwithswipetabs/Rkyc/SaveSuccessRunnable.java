/*
 * Handles a successful nominee 2 save on the main thread. It writes the form values as a
 * '~'-separated record into Constants.EkycNomineeTab2 and appends the nominee 2 document names to
 * RkycNomineeProof2FileName. It then rebuilds the record with each field trimmed, copies it into
 * the completed and utility constants, and checks the three share percentages before prompting for
 * e-sign. Field 57 of the record is the proof code that ProofSelectionRunnable reads back.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.view.View;
import android.view.WindowManager;

import com.obtanex.Common.Constants;

class SaveSuccessRunnable implements Runnable {
  private final SaveNomineeRunnable owner;

  SaveSuccessRunnable(SaveNomineeRunnable owner) {
    this.owner = owner;
  }

  public void run() {
    owner.outer.progressBar.setVisibility(View.GONE);
    owner.outer.enableUI();

    // Correspondence wins when both boxes are ticked; with neither ticked the last field stays
    // empty.
    String addressChoice = "";
    if (owner.outer.correspondenceCheckBox.isChecked()) {
      addressChoice = "corr";
    } else if (owner.outer.permanentCheckBox.isChecked()) {
      addressChoice = "perm";
    }

    // Tilde-separated nominee 2 record; empty fields are normalised to a single space below
    Constants.EkycNomineeTab2 = "2~"
        + owner.outer.firstNameValue + "~"
        + owner.outer.relationshipValue + "~"
        + owner.outer.panValue + "~"
        + RkycNomineeTab2.nomineeDob + "~"
        + owner.outer.guardianPrefixValue + "~"
        + owner.outer.address1Value + "~"
        + owner.outer.address2Value + "~"
        + owner.outer.address3Value + "~"
        + owner.outer.cityValue + "~"
        + owner.outer.pincodeValue + "~"
        + owner.outer.countryValue + "~ ~ ~ ~ ~"
        + owner.outer.mobileValue + "~ ~"
        + owner.outer.stateValue + "~ ~"
        + owner.outer.minorFlagValue + "~"
        + owner.outer.emailValue + "~"
        + owner.outer.nomineeVidValue + "~"
        + owner.outer.sharePercentValue + "~"
        + owner.outer.guardianFirstNameValue + "~"
        + owner.outer.guardianPanValue + "~"
        + owner.outer.guardianDobValue + "~"
        + owner.outer.nomineePrefixValue + "~"
        + owner.outer.guardianAddress1Value + "~"
        + owner.outer.guardianAddress2Value + "~"
        + owner.outer.guardianAddress3Value + "~"
        + owner.outer.guardianCityValue + "~"
        + owner.outer.guardianPincodeValue + "~"
        + owner.outer.guardianCountryValue + "~ ~ ~ ~ ~"
        + owner.outer.guardianMobileValue + "~ ~"
        + owner.outer.guardianStateValue + "~ ~"
        + owner.outer.guardianEmailValue + "~"
        + owner.outer.guardianVidValue + "~"
        + owner.outer.middleNameValue + "~"
        + owner.outer.lastNameValue + "~"
        + owner.outer.setupDateValue + "~"
        + owner.outer.residualFlagValue + "~"
        + owner.outer.uidValue + "~Y~"
        + owner.outer.guardianMiddleNameValue + "~"
        + owner.outer.guardianLastNameValue + "~"
        + owner.outer.guardianRelationshipValue + "~"
        + owner.outer.guardianResidualFlagValue + "~"
        + owner.outer.guardianSharePercentValue + "~"
        + owner.outer.guardianUidValue + "~Y~"
        + owner.outer.proofCodeValue + "~"
        + owner.outer.addressFlag + "~"
        + addressChoice;

    // eSign is enabled before the share check, so it stays true even if neither share branch below
    // passes.
    Constants.enableESign = true;
    for (int k = 0; k < Constants.Nominee2DocumentsName.size(); k++) {
      // Names accumulate as "2|name" joined by '~', e.g. documents a and b give "2|a~2|b"; an
      // existing value is extended, not replaced.
      if (Constants.RkycNomineeProof2FileName.isEmpty()) {
        Constants.RkycNomineeProof2FileName = "2|" + Constants.Nominee2DocumentsName.get(k);
      } else {
        Constants.RkycNomineeProof2FileName = Constants.RkycNomineeProof2FileName + "~2|" + Constants.Nominee2DocumentsName.get(k);
      }
    }

    // Rebuild trims each field and turns blank ones into " ", e.g. "2~~ x" becomes "2~ ~x",
    // keeping every index. split drops trailing empty strings, so an empty address choice leaves
    // no final field.
    String[] elements = Constants.EkycNomineeTab2.split("\\~");
    for (int l = 0; l < elements.length; l++) {
      // Index 0 restarts the string, replacing the raw record built above.
      if (l == 0) {
        if (!elements[l].trim().isEmpty()) {
          Constants.EkycNomineeTab2 = elements[l].trim();
        } else {
          Constants.EkycNomineeTab2 = " ";
        }
      } else if (!elements[l].trim().isEmpty()) {
        Constants.EkycNomineeTab2 = Constants.EkycNomineeTab2 + "~" + elements[l].trim();
      } else {
        Constants.EkycNomineeTab2 = Constants.EkycNomineeTab2 + "~ ";
      }
    }

    // The normalised record is shared through EkycNomineeCompleted, EkycNominee2Completed and
    // EkycNomineeUtilTab2.
    Constants.EkycNomineeCompleted = Constants.EkycNomineeTab2;
    Constants.EkycNominee2Completed = Constants.EkycNomineeTab2;
    owner.outer.progressBar.setVisibility(View.INVISIBLE);
    // Clears FLAG_NOT_TOUCHABLE on the activity window so touches reach the screen again.
    owner.outer.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    Constants.EkycNomineeCompleted = Constants.EkycNomineeTab2;
    Constants.EkycNomineeUtilTab2 = Constants.EkycNomineeTab2;

    // Set before parsing, so the share sum below uses this form's share.
    Constants.NomSharePer2 = owner.outer.sharePercentValue;
    Constants.RkycUpdateNominee = "1";
    Constants.NomineeOptIn = "Y";
    // Each share must parse as a whole number; an empty or decimal value such as "50.5" throws
    // NumberFormatException, which this method does not catch.
    int Nom1 = Integer.parseInt(Constants.NomSharePer1);
    // Nom2 holds nominees 1 and 2 together, so the test is the sum of all three: 40, 30 and 30
    // give 100 and pass, while 50, 40 and 20 give 110.
    int Nom2 = Integer.parseInt(Constants.NomSharePer2) + Nom1;
    int Nom3 = Integer.parseInt(Constants.NomSharePer3);
    // When neither branch holds, no alert appears and EkycNomineeStatus keeps its earlier value.
    if (Nom2 + Nom3 <= 100) {
      owner.outer.alertMsgEsign("Your nominee details have been validated successfully. Please proceed to E-sign for confirmation.");
      Constants.EkycNomineeStatus = "Y";
    } else if (Integer.parseInt(Constants.NomSharePer2) == 100) {
      owner.outer.alertMsgEsign("Your nominee details have been validated successfully. Please proceed to E-sign for confirmation.");
      Constants.EkycNomineeStatus = "Y";
      Constants.NomSharePer2 = owner.outer.sharePercentValue;
    }
  }
}
