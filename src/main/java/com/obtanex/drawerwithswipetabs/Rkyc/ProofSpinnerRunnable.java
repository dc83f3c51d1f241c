/*
 * Fills the proof spinner and then restores any stored first-nominee data. It installs a
 * CustAdaRekycSpn over proofList and hides the progress bar. Then it walks
 * NewKycActivity.NomineeArrayList. If Constants.EkycNomineeTab1 is empty, the entry numbered "1.0"
 * is bound through databindingPresent. Otherwise the saved '~' record picks the proof spinner
 * position. Failures hand UI recovery to ResetUiRunnable or ResetUiAfterErrorRunnable.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.obtanex.Common.Constants;
import com.obtanex.CustAdapter.CustAdaRekycSpn;

class ProofSpinnerRunnable implements Runnable {
    public final RkycNomineeTab1 owner;

    public ProofSpinnerRunnable(RkycNomineeTab1 rkycNomineeTab1) {
        owner = rkycNomineeTab1;
    }

    @Override
    public void run() {
        try {
            // Views are touched directly here, so this must run on the thread that owns them.
            owner.progressBar.setVisibility(View.INVISIBLE);
            owner.adapter = new CustAdaRekycSpn(owner.getActivity(), owner.proofList);
            owner.proofSpinner.setAdapter(owner.adapter);
            // An empty nominee list stops here, after the spinner is filled and the progress bar
            // is hidden.
            if (NewKycActivity.NomineeArrayList.size() == 0) return;
            for (int i = 0; i < NewKycActivity.NomineeArrayList.size(); i++) {
                try {
                    if (Constants.EkycNomineeTab1.isEmpty()) {
                        // The number is compared as the text "1.0", so an entry stored as "1"
                        // would not match.
                        if (NewKycActivity.NomineeArrayList.get(i).getNNOMINEENO().equalsIgnoreCase("1.0")) {
                            owner.progressBar.setVisibility(View.VISIBLE);
                            // The UI is disabled before databindingPresent(i) runs; the catch
                            // below re-enables it if this step throws.
                            owner.disableUI();
                            owner.databindingPresent(i);
                        }
                    } else {
                        try {
                            if (Constants.EkycNomineeTab1.isEmpty()) {
                                for (int j = 0; j < owner.proofList.size(); j++) {
                                    if (NewKycActivity.NomineeArrayList.get(0).getCNOMINEEPROOFID().trim().equalsIgnoreCase(owner.proofList.get(i).getCode())) {
                                        Log.d("Selected Proof", owner.relationshipList.get(i).getName());
                                        owner.relationshipSpinner.post(new SelectRelationshipRunnable(this, i));
                                    }
                                }
                            } else {
                                // Field 57 of the saved record holds the proof code. A record with
                                // fewer than 58 fields throws ArrayIndexOutOfBoundsException,
                                // which the catch below handles.
                                String[] nomineeString = Constants.EkycNomineeTab1.split("\\~");
                                for (int j = 0; j < owner.proofList.size(); j++) {
                                    if (nomineeString[57].trim().equalsIgnoreCase(owner.proofList.get(j).getCode())) {
                                        Log.d("Selected Proof", owner.proofList.get(j).getCode());
                                        // The selection is posted to the spinner rather than set
                                        // at once. The outer loop repeats this match for every
                                        // nominee entry.
                                        owner.proofSpinner.post(new SelectProofRunnable(this, j));
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.getMessage();
                            Handler uiHandler = new Handler(Looper.getMainLooper());
                            // Progress bar and form state are reset after 10 ms on the main
                            // looper.
                            uiHandler.postDelayed(new ResetUiRunnable(this), 10);
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                    // A failure inside one entry restores the form at once and ends the whole
                    // walk.
                    owner.progressBar.setVisibility(View.INVISIBLE);
                    owner.enableUI();
                    return;
                }
            }
        } catch (Exception ex) {
            ex.getMessage();
            Handler uiHandler = new Handler(Looper.getMainLooper());
            // An exception outside the per-entry handling, for example while building the adapter,
            // is recovered through a main-looper post after 10 ms.
            uiHandler.postDelayed(new ResetUiAfterErrorRunnable(this), 10);
        }
    }
}
