/*
 * Fills the owner's proof spinner from its proof list, then walks the shared nominee list to
 * choose each nominee's proof. A nominee numbered "3.0" goes to databindingPresent with progress
 * shown and the UI disabled. For the other nominees, the proof code comes from the nominee record,
 * or from the '~'-separated Constants.EkycNomineeTab3 string when that is non-empty. Each matching
 * index is posted to the spinner as a NomineeTab3SelectProofRunnable.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.obtanex.Common.Constants;
import com.obtanex.CustAdapter.CustAdaRekycSpn;

class LoadNomineeProofRunnable implements Runnable {
    public final RkycNomineeTab3 owner;

    public LoadNomineeProofRunnable(RkycNomineeTab3 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            owner.progressBar.setVisibility(View.INVISIBLE);
            owner.relationshipAdapter = new CustAdaRekycSpn(owner.getActivity(), owner.proofList);
            owner.proofSpinner.setAdapter(owner.relationshipAdapter);
            // With an empty nominee list, the spinner is filled but nothing is selected and the
            // progress bar stays hidden.
            if (NewKycActivity.NomineeArrayList.size() == 0) {
                return;
            }
            for (int nominee = 0; nominee < NewKycActivity.NomineeArrayList.size(); nominee++) {
                try {
                    // The match against "3.0" ignores case. A null nominee number throws and
                    // reaches the catch below, which ends the whole loop.
                    if (NewKycActivity.NomineeArrayList.get(nominee).getNNOMINEENO().equalsIgnoreCase("3.0")) {
                        owner.progressBar.setVisibility(View.VISIBLE);
                        owner.disableUI();
                        owner.databindingPresent(nominee);
                        // Skips the proof lookup for this nominee, so its selection is left to
                        // databindingPresent.
                        continue;
                    }
                    try {
                        if (Constants.EkycNomineeTab3.isEmpty()) {
                            for (int proof = 0; proof < owner.proofList.size(); proof++) {
                                // Every proof whose code matches the trimmed proof id posts its
                                // own selection, so duplicate codes post more than once.
                                if (NewKycActivity.NomineeArrayList.get(nominee).getCNOMINEEPROOFID().trim().equalsIgnoreCase(owner.proofList.get(proof).getCode())) {
                                    Log.d("Selected Proof", owner.proofList.get(proof).getCode());
                                    owner.proofSpinner.post(new NomineeTab3SelectProofRunnable(this, proof));
                                }
                            }
                        } else {
                            // The split pattern escapes '~' and yields the fields of the string,
                            // of which index 57 is read for the proof code.
                            String[] parts = Constants.EkycNomineeTab3.split("\\~");
                            for (int proof = 0; proof < owner.proofList.size(); proof++) {
                                // A string with fewer than 58 fields throws
                                // ArrayIndexOutOfBoundsException, which the catch below handles.
                                if (parts[57].trim().equalsIgnoreCase(owner.proofList.get(proof).getCode())) {
                                    Log.d("Selected Proof", owner.proofList.get(proof).getCode());
                                    owner.proofSpinner.post(new NomineeTab3SelectProofRunnable(this, proof));
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        // A lookup failure hides progress 10 ms later on the main looper, and the
                        // loop goes on to the next nominee.
                        new Handler(Looper.getMainLooper()).postDelayed(new HideProgressAfterErrorRunnable(this), 10);
                    }
                } catch (Exception e) {
                    e.getMessage();
                    // On this path the UI is reset at once and no nominees after this one are
                    // processed.
                    owner.progressBar.setVisibility(View.INVISIBLE);
                    owner.enableUI();
                    return;
                }
            }
        } catch (Exception e) {
            e.getMessage();
            // A failure outside the loop, such as during spinner setup, resets the UI after a 10
            // ms delay on the main looper.
            new Handler(Looper.getMainLooper()).postDelayed(new ResetUiOnErrorRunnable(this), 10);
        }
    }
}
