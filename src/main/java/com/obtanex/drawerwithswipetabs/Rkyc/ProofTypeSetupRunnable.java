/*
 * Finishes the address-proof setup of RKYCAddressFrag. It hides the progress bar, enables
 * proofEdit, preselects the proof whose code equals entry 7 of the "~"-separated
 * Constants.addressData, and applies that proof's input rules to documentIdEdit. It then builds a
 * CustomsearchDialog over addressProofNames; a selection updates proofType, proofCode and the
 * document fields. addressProofNames and addressProofList are read with the same index, so they
 * must list the same proofs in the same order. It changes views, so it must run on the main
 * thread.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.text.InputFilter;
import android.text.InputType;
import android.view.View;

import com.obtanex.Common.AlphaNumericInputFilter;
import com.obtanex.Common.Constants;
import com.obtanex.Common.CustomsearchDialog;
import com.obtanex.Common.OnSpinerItemClick;

class ProofTypeSetupRunnable implements Runnable {
    private final RKYCAddressFrag frag;
    ProofTypeSetupRunnable(RKYCAddressFrag frag) {
        this.frag = frag;
    }

    @Override
    public void run() {
        RKYCAddressFrag fragment = frag;
        try {
            fragment.progressBar.setVisibility(View.INVISIBLE);
            fragment.proofEdit.setEnabled(true);
            // The loop bound is addressProofNames, but addressProofList is indexed too, so it must
            // be at least as long.
            for (int i = 0; i < fragment.addressProofNames.size(); i++) {
                String[] selectedAddressData = Constants.addressData.split("\\~", -1);
                // With fewer than eight "~" entries, index 7 throws and the catch below swallows
                // it, so neither the preselection nor the search dialog gets set up.
                if (selectedAddressData[7].equalsIgnoreCase(fragment.addressProofList.get(i).getACode())) {
                    if (fragment.addressProofNames.get(i).equalsIgnoreCase("Aadhaar")) {
                        // Aadhaar uses a numeric keyboard, upper case and at most 12 characters,
                        // and shows the issue date.
                        fragment.documentIdEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(12)});
                        fragment.documentIdEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                        RKYCAddressFrag.edtDocumentIssue.setVisibility(View.VISIBLE);
                    } else if (fragment.addressProofNames.get(i).equalsIgnoreCase("Passport") || fragment.addressProofNames.get(i).equalsIgnoreCase("Driving License")) {
                        RKYCAddressFrag.edtDocumentExpiry.setVisibility(View.VISIBLE);
                        // Passport or Driving License shows the expiry date and uses upper-case
                        // input with AlphaNumericInputFilter(100).
                        fragment.documentIdEdit.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                        fragment.documentIdEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new AlphaNumericInputFilter(100)});
                    } else
                        RKYCAddressFrag.edtDocumentExpiry.setVisibility(View.GONE);
                    // The loop does not stop at a match, so when several entries carry the code,
                    // the last one sets proofEdit and proofCode.
                    fragment.proofEdit.setText(fragment.addressProofNames.get(i));
                    fragment.proofCode = fragment.addressProofList.get(i).getACode();
                }
            }

            // A new dialog is built on each run; the position it reports indexes addressProofList.
            fragment.proofSpinnerDialog = new CustomsearchDialog(fragment.getActivity(), fragment.addressProofNames, "Select or Search Address Proof", "Close");

            fragment.proofSpinnerDialog.setCancellable(true);
            fragment.proofSpinnerDialog.setShowKeyboard(false);

            fragment.proofSpinnerDialog.bindOnSpinerListener(new OnSpinerItemClick() {
                @Override
                public void onClick(String item, int position) {
                    fragment.proofType = fragment.addressProofList.get(position).getAddress();
                    fragment.proofCode = fragment.addressProofList.get(position).getACode();
                    fragment.proofEdit.setText(fragment.proofType);
                    //for removing old recommended data
                    if (fragment.proofType.equalsIgnoreCase("Passport") || fragment.proofType.equalsIgnoreCase("Driving License") || fragment.proofType.equalsIgnoreCase("Voter Identity Card")) {
                        RKYCAddressFrag.edtDocumentExpiry.setVisibility(View.VISIBLE);
                        RKYCAddressFrag.edtDocumentIssue.setVisibility(View.VISIBLE);
                        fragment.documentIdEdit.setText("");
                        RKYCAddressFrag.edtDocumentIssue.setText("");
                        RKYCAddressFrag.edtDocumentExpiry.setText("");
                        fragment.documentIdEdit.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                        fragment.documentIdEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new AlphaNumericInputFilter(100)});
                    } else {
                        // Aadhaar switches to 12 numeric characters; any other type keeps the
                        // input type and filters left by the previous choice.
                        if (fragment.proofType.equalsIgnoreCase("Aadhaar")) {
                            fragment.documentIdEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(12)});
                            fragment.documentIdEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                            RKYCAddressFrag.edtDocumentIssue.setVisibility(View.VISIBLE);
                        }
                        // Every type outside the first group shows the issue date and hides the
                        // expiry date.
                        RKYCAddressFrag.edtDocumentIssue.setVisibility(View.VISIBLE);
                        RKYCAddressFrag.edtDocumentExpiry.setVisibility(View.GONE);
                        fragment.documentIdEdit.setText("");
                        RKYCAddressFrag.edtDocumentIssue.setText("");
                        RKYCAddressFrag.edtDocumentExpiry.setText("");
                    }
                }
            });


        } catch (Exception e) {
            // Failures are swallowed; the progress bar is already hidden, but later steps may have
            // been skipped.
            String msg = e.getMessage();
        }
    }

}
