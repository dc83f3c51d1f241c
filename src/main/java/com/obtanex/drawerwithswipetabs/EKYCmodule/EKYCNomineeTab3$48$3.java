/*
 * Runs on the main thread after a save succeeds. It resets the fragment's pending document
 * selections, refreshes the list and asks for the KYC data again, marking that reload as following
 * a save.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.util.Log;

class EKYCNomineeTab3$48$3 implements Runnable {
    public final /* synthetic */ String val$result;
    public final /* synthetic */ EKYCNomineeTab3$48 this$1;

    public EKYCNomineeTab3$48$3(EKYCNomineeTab3$48 this$1, String result) {
        this.this$1 = this$1;
        this.val$result = result;
    }

    @Override
    public void run() {
        // Clearing actionName first keeps a later reply from being taken as another save.
        this.this$1.this$0.actionName = "";
        Log.d("Data Saved", "Write to database successful " + this.val$result);
        // The picked file URIs, their labels and the document arrays are all cleared, so the next
        // save starts with none of them.
        this.this$1.this$0.selectedUris.clear();
        this.this$1.this$0.documentLabels.clear();
        this.this$1.this$0.clearDocArrays();
        // The adapter can be null when the list has not been built yet, so it is refreshed only if
        // it exists.
        if (this.this$1.this$0.documentListAdapter != null) {
            this.this$1.this$0.documentListAdapter.notifyDataSetChanged();
        }
        // $50 reads "savedata" once the list is rebuilt, calls saveValidation and then resets the
        // value to "".
        this.this$1.this$0.pendingAction = "savedata";
        this.this$1.this$0.methodGetKycData();
    }
}
