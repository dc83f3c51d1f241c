/*
 * Rebuilds the document grid on the fragment from existingDocuments and dismisses its dialog. It
 * then clears the labels and encoded documents, and if the reload followed a save, it runs
 * saveValidation. Setup failures fall back to a direct cleanup, and if that fails too, $50$2 is
 * posted. Failures in the follow-up steps post $50$1 instead.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;

class EKYCNomineeTab3$50 implements Runnable {
    public final /* synthetic */ EKYCNomineeTab3 this$0;

    public EKYCNomineeTab3$50(EKYCNomineeTab3 this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        Exception exception;
        try {
            this.this$0.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // The adapter is given the fragment itself as its third argument, and the new instance
            // replaces the field that $48$3 checks for null.
            this.this$0.documentListAdapter = new EkycDocsListAdapter(this.this$0.getContext(), this.this$0.existingDocuments, this.this$0);
            // The grid has two columns.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this.this$0.getContext(), 2);
            this.this$0.documentRecyclerView.setLayoutManager(gridLayoutManager);
            this.this$0.documentRecyclerView.setItemAnimator(new DefaultItemAnimator());
            this.this$0.documentRecyclerView.setAdapter(this.this$0.documentListAdapter);
            this.this$0.dialog.dismiss();
            try {
                this.this$0.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                this.this$0.progressBar.setVisibility(View.INVISIBLE);
                this.this$0.documentLabels.clear();
                this.this$0.encodedDocuments.clear();
                // "savedata" is set by $48$3. With any other value, including "", saveValidation
                // is skipped.
                if (!this.this$0.pendingAction.isEmpty() && this.this$0.pendingAction.equalsIgnoreCase("savedata")) {
                    // saveValidation runs before pendingAction is reset, so if it throws, the
                    // value stays "savedata" and $50$1 is posted.
                    this.this$0.saveValidation();
                    this.this$0.pendingAction = "";
                }
            } catch (Exception e) {
                exception = e;
                exception.getMessage();
                new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab3$50$1(this, exception), 100);
            }
        } catch (Exception e) {
            exception = e;
            exception.getMessage();
            try {
                // This fallback repeats the unlock steps, because the setup may have failed before
                // reaching them.
                this.this$0.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                this.this$0.progressBar.setVisibility(View.INVISIBLE);
            } catch (Exception e3) {
                e3.getMessage();
                new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab3$50$2(this, exception), 100);
            }
        }
    }
}
