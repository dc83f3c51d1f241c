/*
 * Main-thread follow-up to a successful SaveData reply. It resets serviceOperation, drops the
 * picked URIs, the document types and the per-type doc arrays, refreshes the grid and requests the
 * KYC data again.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.util.Log;

class EKycUploadDocFragment$44$3 implements Runnable {
    public final EKycUploadDocFragment$44 parent;
    public final String response;

    public EKycUploadDocFragment$44$3(EKycUploadDocFragment$44 parent, String response) {
        this.parent = parent;
        this.response = response;
    }

    @Override
    public void run() {

        try {


            parent.fragment.serviceOperation = "";
            Log.d("Data Saved", "Write to database successful " + response);

            parent.fragment.pickedUris.clear();
            parent.fragment.documentTypes.clear();
            parent.fragment.clearDocArrays();

            parent.fragment.docsAdapter.notifyDataSetChanged();
            // Set before methodGetKycData runs; $46 acts on this value by calling dataValidation
            // and then resetting it.
            parent.fragment.nextAction = "savedata";
            parent.fragment.methodGetKycData();


        } catch (Exception e) {
            e.getMessage();
        }

    }
}
