/*
 * When run, it hides the progress bar, enables addressProofField and builds two searchable
 * pickers, permaCountryDialog and permaStateDialog, over the same addressProofNames list. Each
 * picker's listener reads addressProofList at the picked position, stores the address text and its
 * code on the fragment, and reshapes a document-number field and its issue and expiry date fields
 * to suit the chosen proof. The first picker drives corrDocNumberField, edtDocumentIssue and
 * edtDocumentExpiry and also sets the shared Constants.imageFor. The second drives
 * corrAddressLine3Text, edtPermaAddDateIssue and edtPermaAddDateExpiry.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import static com.obtanex.drawerwithswipetabs.EKYCmodule.EKycProfileCreationFragment.addressProofField;
import static com.obtanex.drawerwithswipetabs.EKYCmodule.EKycProfileCreationFragment.addressProofList;
import static com.obtanex.drawerwithswipetabs.EKYCmodule.EKycProfileCreationFragment.corrAddressLine3Text;
import static com.obtanex.drawerwithswipetabs.EKYCmodule.EKycProfileCreationFragment.corrDocNumberField;
import static com.obtanex.drawerwithswipetabs.EKYCmodule.EKycProfileCreationFragment.editPermaProofType;
import static com.obtanex.drawerwithswipetabs.EKYCmodule.EKycProfileCreationFragment.edtDocumentExpiry;
import static com.obtanex.drawerwithswipetabs.EKYCmodule.EKycProfileCreationFragment.edtDocumentIssue;
import static com.obtanex.drawerwithswipetabs.EKYCmodule.EKycProfileCreationFragment.edtPermaAddDateExpiry;
import static com.obtanex.drawerwithswipetabs.EKYCmodule.EKycProfileCreationFragment.edtPermaAddDateIssue;

import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.transition.AppUtils;

import com.obtanex.Common.AlphaNumericInputFilter;
import com.obtanex.Common.Constants;
import com.obtanex.Common.CustomsearchDialog;
import com.obtanex.Common.OnSpinerItemClick;

class AddressProofDialogTask implements Runnable {
    private final EKycProfileCreationFragment fragment;
    public AddressProofDialogTask(EKycProfileCreationFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        try {
            // INVISIBLE rather than GONE, so the bar keeps its layout space.
            fragment.progressBar.setVisibility(View.INVISIBLE);
            addressProofField.setEnabled(true);
            // Each run replaces any earlier dialog held in permaCountryDialog. The dialog shows
            // addressProofNames while its handler indexes addressProofList, so the two lists must
            // stay aligned by position.
            fragment.permaCountryDialog = new CustomsearchDialog(fragment.getActivity(), fragment.addressProofNames,
                    "Select or Search Address Proof", "Close");
            fragment.permaCountryDialog.setCancellable(true);
            fragment.permaCountryDialog.setShowKeyboard(false);
            fragment.permaCountryDialog.bindOnSpinerListener(new OnSpinerItemClick() {
                @Override
                public void onClick(String item, int pos) {
                        // pos indexes addressProofList directly: picking the third name reads
                        // addressProofList.get(2) for both the address text and its code.
                        fragment.addressProof = addressProofList.get(pos).getAddress();
                        String aCode = addressProofList.get(pos).getACode();
                        fragment.corrAddressProof = aCode;
                        addressProofField.setText(fragment.addressProof);
                        // Matching ignores case, so "passport" counts too. For Passport or Driving
                        // License the expiry field is shown and the number and both dates are
                        // cleared. Every other proof hides the expiry field here, though the block
                        // below may show it again.
                        if (fragment.addressProof.equalsIgnoreCase("Passport") || fragment.addressProof.equalsIgnoreCase("Driving License")) {
                            edtDocumentExpiry.setVisibility(View.VISIBLE);
                            corrDocNumberField.setText("");
                            edtDocumentIssue.setText("");
                            edtDocumentExpiry.setText("");
                        } else {
                            edtDocumentExpiry.setVisibility(View.GONE);
                        }
                        // Each of these four identity documents resets the entry: the number and
                        // dates are cleared, the number field takes upper-case alphanumeric text
                        // through AlphaNumericInputFilter(100), and documentLayout is shown.
                        if (fragment.addressProof.equalsIgnoreCase("Driving License") ||
                                fragment.addressProof.equalsIgnoreCase("Aadhaar") ||
                                fragment.addressProof.equalsIgnoreCase("Passport") ||
                                fragment.addressProof.equalsIgnoreCase("Voter Identity Card")) {
                            corrDocNumberField.setText("");
                            edtDocumentIssue.setText("");
                            edtDocumentExpiry.setText("");
                            corrDocNumberField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                            fragment.documentLayout.setVisibility(View.VISIBLE);
                            // setFilters replaces the whole filter array, so the Aadhaar branch
                            // below swaps this set out completely rather than adding to it.
                            corrDocNumberField.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new AlphaNumericInputFilter(100)});

                            // Expiry is shown for all four documents at this point and only the
                            // Aadhaar branch hides it again. For Voter Identity Card the earlier
                            // check hid it, and this step makes it visible again.
                            edtDocumentExpiry.setVisibility(View.VISIBLE);
                            // Only logs the visibility that was just set.
                            if (edtDocumentExpiry.getVisibility() == View.VISIBLE) {
                                Log.d("expiry","visible");
                            } else{
                                Log.d("expiry","not visible");
                            }
                            // Constants.imageFor is a shared static, so the proof picked last
                            // decides its value. A proof outside these four leaves the previous
                            // value in place.
                            if (fragment.addressProof.equalsIgnoreCase("Aadhaar")) {
                                Constants.imageFor = "Aadhar_Card";
                                // Aadhaar limits the number to 12 characters and switches to
                                // numeric input. It has no expiry date, so that field is hidden.
                                corrDocNumberField.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(12)});
                                corrDocNumberField.setInputType(InputType.TYPE_CLASS_NUMBER);
                                edtDocumentExpiry.setVisibility(View.GONE);
                            } else if (fragment.addressProof.equalsIgnoreCase("Driving License")) {
                                Constants.imageFor = "Driving_License";
                            } else if (fragment.addressProof.equalsIgnoreCase("Voter Identity Card")) {
                                Constants.imageFor = "VOTERID";
                            } else if (fragment.addressProof.equalsIgnoreCase("Passport")) {
                                Constants.imageFor = "PASSPORT";
                            }
                        } else {
                            // Any other proof hides documentLayout, and choosing an identity
                            // document shows it again.
                            fragment.documentLayout.setVisibility(View.GONE);
                        }
                }
            });

            // Built the same way as the first picker but wired to a different set of fields. It
            // replaces any earlier permaStateDialog.
            fragment.permaStateDialog = new CustomsearchDialog(fragment.getActivity(), fragment.addressProofNames,
                    "Select or Search Address Proof", "Close");
            fragment.permaStateDialog.setCancellable(true);
            fragment.permaStateDialog.setShowKeyboard(false);
            fragment.permaStateDialog.bindOnSpinerListener(new OnSpinerItemClick() {
                @Override
                public void onClick(String item, int pos) {
                    // Errors raised while applying the choice are caught here and passed to AppUtils.showError,
                    // so they do not leave the click handler.
                    try {
                        // Set the selected address to the EditText control
                        fragment.motherNameValue = addressProofList.get(pos).getAddress();
                        // The code goes into permAddressProofCode, while the text goes into
                        // motherNameValue and is shown in editPermaProofType.
                        fragment.permAddressProofCode = addressProofList.get(pos).getACode();
                        editPermaProofType.setText(fragment.motherNameValue);

                        // If condition to control last field of corresponding address
                        if (fragment.motherNameValue.equalsIgnoreCase("Driving License") || fragment.motherNameValue.equalsIgnoreCase("Aadhaar") ||
                                fragment.motherNameValue.equalsIgnoreCase("Passport") || fragment.motherNameValue.equalsIgnoreCase("Voter Identity Card")) {
                            // Unlike the first picker, this one has no else branch. Choosing a
                            // proof outside the four leaves the number field's text, input type,
                            // filters and expiry visibility as they were.
                            corrAddressLine3Text.setText("");
                            edtPermaAddDateIssue.setText("");
                            edtPermaAddDateExpiry.setText("");
                            edtPermaAddDateExpiry.setVisibility(View.VISIBLE);
                            corrAddressLine3Text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
                            corrAddressLine3Text.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new AlphaNumericInputFilter(100)});
                            // Aadhaar overrides the alphanumeric setup just applied: a
                            // 12-character limit, numeric input and a hidden expiry field.
                            if (fragment.motherNameValue.equalsIgnoreCase("Aadhaar")) {
                                corrAddressLine3Text.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(12)});
                                corrAddressLine3Text.setInputType(InputType.TYPE_CLASS_NUMBER);
                                edtPermaAddDateExpiry.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        AppUtils.showError(e, fragment.getContext(), Toast.LENGTH_LONG);
                    }
                }
            });

        } catch (Exception e) {
            // Any exception while building the pickers ends run quietly. If it happens part way,
            // the first picker may already be replaced while the second is not.
            e.getMessage();
        }
    }
}
