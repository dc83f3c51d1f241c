/*
 * Rebuilds the uploaded-documents grid on the fragment and brings the upload buttons in line with
 * the documents the server already holds. It sets a fresh EkycDocsListAdapter on the RecyclerView,
 * dismisses uploadDialog, restores touch and hides the spinner. It then scans documentList by
 * NDOCUMENTID to count each type and to disable the buttons for types already present. Afterwards
 * it clears the staged images and file names for the current documentType, and a pending
 * "savedata" nextAction triggers dataValidation. When a step fails, cleanup runs inline, and if
 * that also fails, $46$1 or $46$2 retries it after a delay.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.transition.AppUtils;

class EKycUploadDocFragment$46 implements Runnable {
    public final EKycUploadDocFragment fragment;

    public EKycUploadDocFragment$46(EKycUploadDocFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void run() {
        try {
            // Touch is released first, so a throw in the grid or dialog steps below still leaves
            // it released.
            fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // The new adapter over documentList replaces any earlier one, and docsAdapter is
            // updated so that later notifyDataSetChanged calls, such as the one in $44$3, reach
            // it.
            fragment.docsAdapter = new EkycDocsListAdapter(fragment.getContext(), fragment.documentList, fragment);

            GridLayoutManager mLayoutManager = new GridLayoutManager(fragment.getContext(), 3);
            fragment.recyclerView.setLayoutManager(mLayoutManager);
            fragment.recyclerView.setItemAnimator(new DefaultItemAnimator());

            fragment.recyclerView.setAdapter(fragment.docsAdapter);


                // A null uploadDialog throws here and sends control to the outer catch, which
                // skips the button and nextAction steps.
                fragment.uploadDialog.dismiss();


            try {

                // The spinner is hidden before the scan, so a failure in the scan still leaves it
                // hidden.
                fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                fragment.progressBar.setVisibility(View.INVISIBLE);


                // The counts are only incremented here and never reset in this method; each
                // matching row adds one.
                if (fragment.documentList.size() > 0) {
                    for (int k = 0; k < fragment.documentList.size(); k++) {

                        // IDs map to buttons: "1" pan, "2" photo, "3" address, "4" income proof,
                        // "5" cancelled cheque, "6" specimen signature, "8" demat. A null ID
                        // throws and reaches the inner catch.
                        if (fragment.documentList.get(k).getNDOCUMENTID().equalsIgnoreCase("1")) {
                            fragment.panCount++;

                            fragment.panUploadButton.setEnabled(false);
                        } else {
                            // Only the first row re-enables buttons, and later rows can only
                            // disable them. With IDs ["2","1"], row 0 enables pan and the other
                            // buttons and disables photo; row 1 disables pan, so pan and photo end
                            // up disabled.
                            if (k == 0 && !fragment.panUploadButton.isEnabled()) {
                                fragment.panUploadButton.setEnabled(true);
                            }
                        }
                        if (fragment.documentList.get(k).getNDOCUMENTID().equalsIgnoreCase("2")) {
                            fragment.photoCount++;
                            fragment.photoUploadButton.setEnabled(false);

                        } else {
                            if (k == 0 && !fragment.photoUploadButton.isEnabled()) {
                                fragment.photoUploadButton.setEnabled(true);
                            }
                        }
                        if (fragment.documentList.get(k).getNDOCUMENTID().equalsIgnoreCase("3")) {
                            fragment.addressCount++;
                            fragment.addressUploadButton.setEnabled(false);

                        } else {
                            if (k == 0 && !fragment.addressUploadButton.isEnabled()) {
                                fragment.addressUploadButton.setEnabled(true);

                            }
                        }
                        if (fragment.documentList.get(k).getNDOCUMENTID().equalsIgnoreCase("4")) {
                            fragment.incomeCount++;

                            fragment.incomeProofButton.setEnabled(false);
                        } else {
                            if (k == 0 && !fragment.incomeProofButton.isEnabled()) {
                                fragment.incomeProofButton.setEnabled(true);

                            }
                        }
                        if (fragment.documentList.get(k).getNDOCUMENTID().equalsIgnoreCase("5")) {
                            fragment.bankCount++;

                            fragment.cancelledChequeButton.setEnabled(false);
                        } else {
                            if (k == 0 && !fragment.cancelledChequeButton.isEnabled()) {
                                fragment.cancelledChequeButton.setEnabled(true);

                            }
                        }
                        if (fragment.documentList.get(k).getNDOCUMENTID().equalsIgnoreCase("6")) {
                            fragment.signatureCount++;

                            fragment.specimenSignatureButton.setEnabled(false);
                        } else {
                            if (k == 0 && !fragment.specimenSignatureButton.isEnabled()) {
                                fragment.specimenSignatureButton.setEnabled(true);

                            }
                        }
                        if (fragment.documentList.get(k).getNDOCUMENTID().equalsIgnoreCase("8")) {
                            fragment.dematCount++;
                            fragment.dematProofButton.setEnabled(false);
                        } else {
                            if (k == 0 && !fragment.dematProofButton.isEnabled()) {
                                fragment.dematProofButton.setEnabled(true);
                            }
                        }
                    }
                } else {

                    // With no documents on file, all seven upload buttons are enabled.
                    fragment.panUploadButton.setEnabled(true);
                    fragment.specimenSignatureButton.setEnabled(true);
                    fragment.cancelledChequeButton.setEnabled(true);
                    fragment.incomeProofButton.setEnabled(true);
                    fragment.addressUploadButton.setEnabled(true);
                    fragment.photoUploadButton.setEnabled(true);
                    fragment.dematProofButton.setEnabled(true);


                }
                // Only the staged lists for the current documentType are cleared, matched ignoring
                // case; a type not listed here clears nothing.
                if (fragment.documentType.equalsIgnoreCase("pan")) {
                    fragment.panImages.clear();
                    fragment.panFileNames.clear();
                } else if (fragment.documentType.equalsIgnoreCase("photo")) {
                    fragment.photoImages.clear();
                    fragment.photoFileNames.clear();
                } else if (fragment.documentType.equalsIgnoreCase("address")) {
                    fragment.addressImages.clear();
                    fragment.addressFileNames.clear();
                } else if (fragment.documentType.equalsIgnoreCase("demat")) {
                    fragment.dematImages.clear();
                    fragment.dematFileNames.clear();
                } else if (fragment.documentType.equalsIgnoreCase("Income")) {
                    fragment.incomeImages.clear();
                    fragment.incomeFileNames.clear();
                } else if (fragment.documentType.equalsIgnoreCase("Bank")) {
                    fragment.bankImages.clear();
                    fragment.bankFileNames.clear();
                } else if (fragment.documentType.equalsIgnoreCase("sign")) {
                    fragment.signatureImages.clear();
                    fragment.signatureFileNames.clear();
                }


                // nextAction is reset only after dataValidation returns, so if dataValidation
                // throws, the "savedata" request stays pending.
                if (!fragment.nextAction.isEmpty()) {
                    if (fragment.nextAction.equalsIgnoreCase("savedata")) {
                        fragment.dataValidation();
                        fragment.nextAction = "";
                    }

                }


            } catch (Exception f) {
                f.getMessage();

                // Cleanup is retried through a post so the error still reaches AppUtils.showError along with the
                // context.
                new Handler(Looper.getMainLooper()).postDelayed(new EKycUploadDocFragment$46$1(this, f), 100);

            }
        } catch (Exception e) {
            e.getMessage();
            // Reached when the setup before the inner try fails. Cleanup and the error display are
            // tried inline, then retried after 100 ms through $46$2 with the original exception.
            try {

                fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                AppUtils.showError(e, fragment.getContext(), Toast.LENGTH_SHORT);

                fragment.progressBar.setVisibility(View.INVISIBLE);

            } catch (Exception f) {
                f.getMessage();
                // The retry carries e rather than f, so the first failure is the one reported.
                new Handler(Looper.getMainLooper()).postDelayed(new EKycUploadDocFragment$46$2(this, e), 100);

            }
        }
    }
}
