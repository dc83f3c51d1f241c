/*
 * Sets the proof spinner's adapter from outer.proofList, then restores saved choices for each
 * entry in NewKycActivity.NomineeArrayList. An entry numbered "2.0" shows progress, disables the
 * form and is bound through RkycNomineeTab2.bindPresentNominee. Any other entry selects a proof,
 * matched either against the first entry's proof id or against field 57 of
 * Constants.EkycNomineeTab2 once that record is filled. Selections are posted to the spinner, and
 * failures hide progress and re-enable the form.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.obtanex.Common.Constants;
import com.obtanex.CustAdapter.CustAdaRekycSpn;
import com.obtanex.CustAdapter.LookupGetSet;

class ProofSelectionRunnable implements Runnable {
  final RkycNomineeTab2 outer;

  ProofSelectionRunnable(RkycNomineeTab2 outer) {
    this.outer = outer;
  }

  public void run() {
    try {
      // Progress is hidden before the loop and shown again only for an entry numbered "2.0".
      outer.progressBar.setVisibility(View.INVISIBLE);
      outer.relationshipAdapter = new CustAdaRekycSpn(outer.getActivity(), outer.proofList);
      outer.proofSpinner.setAdapter(outer.relationshipAdapter);
      // With no saved nominees the adapter is set and nothing is preselected.
      if (NewKycActivity.NomineeArrayList.size() == 0) {
        return;
      } else {
        for (int i = 0; i < NewKycActivity.NomineeArrayList.size(); i++) {
          try {
            // Nominee numbers are compared as text, so "2.0" matches but "2" does not.
            if (NewKycActivity.NomineeArrayList.get(i).getNNOMINEENO().equalsIgnoreCase("2.0")) {
              outer.progressBar.setVisibility(View.VISIBLE);
              outer.disableUI();
              RkycNomineeTab2.bindPresentNominee(outer, i);
            } else {
              try {
                // EkycNomineeTab2 stays empty until SaveSuccessRunnable builds it, so until then
                // the proof id comes from the saved list.
                if (Constants.EkycNomineeTab2.isEmpty()) {
                  for (int relation = 0; relation < outer.proofList.size(); relation++) {
                    // Reads index 0 rather than i, so every non-"2.0" entry matches the first
                    // nominee's proof id; codes are trimmed and compared case-insensitively.
                    if (NewKycActivity.NomineeArrayList.get(0).getCNOMINEEPROOFID().trim().equalsIgnoreCase(((LookupGetSet) outer.proofList.get(relation)).getCode())) {
                      Log.d("Selected Proof", ((LookupGetSet) outer.proofList.get(relation)).getName());
                      // Each match posts its own selection in order, so with duplicate codes the
                      // last matching index ends up selected.
                      outer.proofSpinner.post(new SetProofSelectionRunnable(this, relation));
                    }
                  }
                } else {
                  // Splitting keeps blank fields as " ", because SaveSuccessRunnable normalised
                  // them, so field positions stay fixed.
                  String[] nominee2Data = Constants.EkycNomineeTab2.split("\\~");
                  for (int proofIndex = 0; proofIndex < outer.proofList.size(); proofIndex++) {
                    // Index 57 is the proof code in SaveSuccessRunnable's record: the leading "2"
                    // is 0, first name is 1, guardian UID is 55 and the literal "Y" is 56.
                    if (nominee2Data[57].trim().equalsIgnoreCase(((LookupGetSet) outer.proofList.get(proofIndex)).getCode())) {
                      Log.d("Selected Proof", ((LookupGetSet) outer.proofList.get(proofIndex)).getCode());
                      outer.proofSpinner.post(new SetProofSelectionRunnable(this, proofIndex));
                    }
                  }
                }
              } catch (Exception e) {
                e.getMessage();
                // Caught per entry, so the loop continues with the next nominee; the UI reset runs
                // 10 ms later on the main looper.
                new Handler(Looper.getMainLooper()).postDelayed(new HideProgressAndEnableRunnable(this), 10);
              }
            }
          } catch (Exception e) {
            // Reached when getNNOMINEENO() is null or bindPresentNominee throws; the UI is reset
            // at once and the remaining entries are skipped.
            e.getMessage();
            outer.progressBar.setVisibility(View.INVISIBLE);
            outer.enableUI();
            return;
          }
        }
      }
    } catch (Exception e) {
      e.getMessage();
      // Covers failures in building or setting the adapter and in reading the list; the reset is
      // posted 10 ms later rather than run inline.
      new Handler(Looper.getMainLooper()).postDelayed(new ResetProofUiRunnable(this), 10);
    }
  }
}
