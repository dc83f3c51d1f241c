/*
 * Builds the document grid once documents are loaded, then finishes a save that was waiting on
 * that reload. It wraps existingDocuments in an EkycDocsListAdapter in two columns and dismisses
 * the fragment's dialog. It then restores touch, hides the progress bar, and empties
 * encodedDocuments and documentLabels.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

class EKYCNomineeTab1$50 implements Runnable {
    public final EKYCNomineeTab1 this$0;

    public EKYCNomineeTab1$50(EKYCNomineeTab1 eKYCNomineeTab1) {
        this.this$0 = eKYCNomineeTab1;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            this.this$0.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            this.this$0.documentListAdapter = new EkycDocsListAdapter(this.this$0.getContext(), this.this$0.existingDocuments, this.this$0);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this.this$0.getContext(), 2);
            this.this$0.documentRecyclerView.setLayoutManager(gridLayoutManager);
            this.this$0.documentRecyclerView.setItemAnimator(new DefaultItemAnimator());
            this.this$0.documentRecyclerView.setAdapter(this.this$0.documentListAdapter);
            this.this$0.dialog.dismiss();
            try {
                this.this$0.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                this.this$0.progressBar.setVisibility(View.INVISIBLE);
                this.this$0.encodedDocuments.clear();
                this.this$0.documentLabels.clear();
                // pendingAction 'savedata' comes from $48$3 after a save. saveValidation runs
                // before the reset, so if it throws, the value stays set and $50$1 reports the
                // error.
                if (!this.this$0.pendingAction.isEmpty() && this.this$0.pendingAction.equalsIgnoreCase("savedata")) {
                    this.this$0.saveValidation();
                    this.this$0.pendingAction = "";
                }
            } catch (Exception e) {
                e.getMessage();
                new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab1$50$1(this, e), 100L);
            }
        } catch (Exception e) {
            // When adapter setup or dialog.dismiss throws, only touch and the progress bar are
            // restored. If that also throws, $50$2 gets this first exception, not the cleanup one.
            e.getMessage();
            try {
                this.this$0.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                this.this$0.progressBar.setVisibility(View.INVISIBLE);
            } catch (Exception e3) {
                e3.getMessage();
                new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab1$50$2(this, e), 100L);
            }
        }
    }
}
