/*
 * Finishes a document load. After the new adapter is in place and the loading dialog is dismissed,
 * it clears the staged encoded documents and labels and, if a save is pending, runs
 * tab.saveValidation. If any step fails, it falls back to re-enabling touch and hiding the
 * progress bar, with a delayed retry that also shows the error.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.transition.AppUtils;

/**
 * Binds tab.existingDocuments to a two-column grid, then resets the loading state. It touches views, so
 * it must run on the main thread.
 */
class DocsAdapterTask implements Runnable {
    private final EKYCNomineeTab2 tab;

    public DocsAdapterTask(EKYCNomineeTab2 ekycnomineeTab2) {
        this.tab = ekycnomineeTab2;
    }

    @Override
    public void run() {
        try {
            // Clearing FLAG_NOT_TOUCHABLE lets the window accept touches again; it happens before
            // any step that might throw.
            tab.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // Each run builds a new adapter over tab.existingDocuments and replaces the one on the
            // grid.
            tab.documentListAdapter = new EkycDocsListAdapter(tab.getContext(), tab.existingDocuments, tab);
            GridLayoutManager mLayoutManager3 = new GridLayoutManager(tab.getContext(), 2);
            tab.documentRecyclerView.setLayoutManager(mLayoutManager3);
            tab.documentRecyclerView.setItemAnimator(new DefaultItemAnimator());
            tab.documentRecyclerView.setAdapter(tab.documentListAdapter);
            tab.dialog.dismiss();

            try {
                tab.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                tab.progressBar.setVisibility(View.INVISIBLE);
                tab.encodedDocuments.clear();
                tab.documentLabels.clear();

                // After a successful save, ResponseTask sets pendingAction to "savedata" and
                // triggers a refetch, so validation runs once on the fresh list and the flag is
                // then reset. pendingAction must not be null at this point.
                if(!tab.pendingAction.isEmpty() && tab.pendingAction.equalsIgnoreCase("savedata"))
                {
                    tab.saveValidation();
                    tab.pendingAction = "";
                }

            }  catch (final Exception e) {
                e.getMessage();
                // If this reset fails, it is retried 100 ms later on the main looper, and that
                // retry also shows the caught error.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tab.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        Context context = tab.getContext();
                        AppUtils.showError(e, context, Toast.LENGTH_SHORT);
                        tab.progressBar.setVisibility(View.INVISIBLE);
                    }
                }, 100);
            }
        }
        catch (final Exception e) {
            e.getMessage();

            // Binding failed, so only the touch and progress reset is tried here. If that throws
            // too, the same delayed retry runs and reports the original binding error e.
            try{
                tab.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                tab.progressBar.setVisibility(View.INVISIBLE);
            }
            catch (final Exception ignored){
                ignored.getMessage();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tab.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        Context context = tab.getContext();
                        AppUtils.showError(e, context, Toast.LENGTH_SHORT);
                        tab.progressBar.setVisibility(View.INVISIBLE);
                    }
                }, 100);
            }
        }
    }
}
