/*
 * Main-looper completion of a SaveData reply, posted by $48.fileHandler. It clears actionName and
 * empties selectedUris, documentLabels and the doc arrays. It then refreshes the adapter and
 * reloads the KYC data.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.util.Log;

class EKYCNomineeTab1$48$3 implements Runnable {
    public final EKYCNomineeTab1$48 this$1;
    public final String val$serviceResult;

    public EKYCNomineeTab1$48$3(EKYCNomineeTab1$48 eKYCNomineeTab1$48, String serviceResult) {
        this.this$1 = eKYCNomineeTab1$48;
        this.val$serviceResult = serviceResult;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            this.this$1.this$0.actionName = "";
            Log.d("Data Saved", "Write to database successful " + this.val$serviceResult);
            this.this$1.this$0.selectedUris.clear();
            this.this$1.this$0.documentLabels.clear();
            this.this$1.this$0.clearDocArrays();
            if (this.this$1.this$0.documentListAdapter != null) {
                this.this$1.this$0.documentListAdapter.notifyDataSetChanged();
            }
            // This is set before methodGetKycData so that $50, on seeing 'savedata', calls
            // saveValidation and then resets it to empty.
            this.this$1.this$0.pendingAction = "savedata";
            this.this$1.this$0.methodGetKycData();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
