/*
 * Runs on the main thread after a successful upload reply. It rebuilds the fragment's document
 * grid from documentList, confirms with a toast, hides the progress bar and lets the screen take
 * touches again. It reaches the fragment only through the UploadResponseRunnable that posted it
 * and that runnable's callback, so both must still hold a live fragment when it runs.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class AdapterSetupRunnable implements Runnable {
    /**
     * Source of the callback and, through it, of the fragment whose views this runnable updates.
     */
    private final UploadResponseRunnable responseRunnable;

    AdapterSetupRunnable(UploadResponseRunnable respRunnable) {
        responseRunnable = respRunnable;
    }

    @Override
    public void run() {
        try {
            EKycUploadDocFragment$37 callback = responseRunnable.callback;
            try {
                // A new adapter is built on each run over the current documentList, with the
                // fragment passed as its third argument, instead of refreshing an existing
                // adapter.
                callback.fragment.docsAdapter = new EkycDocsListAdapter(
                        callback.fragment.getContext(),
                        responseRunnable.callback.fragment.documentList, callback.fragment);
                // Three columns per row in the document grid.
                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(responseRunnable.callback.fragment.getContext(), 3);
                responseRunnable.callback.fragment.recyclerView.setLayoutManager(mLayoutManager);
                responseRunnable.callback.fragment.recyclerView.setItemAnimator(new DefaultItemAnimator());

                responseRunnable.callback.fragment.recyclerView.setAdapter(responseRunnable.callback.fragment.docsAdapter);
                Toast.makeText(responseRunnable.callback.fragment.getActivity(), "Proof uploaded successfully", Toast.LENGTH_LONG).show();
                responseRunnable.callback.fragment.progressBar.setVisibility(View.INVISIBLE);
                // Clears FLAG_NOT_TOUCHABLE so the screen accepts touches again. If an earlier
                // step throws, the catch below clears it instead.
                responseRunnable.callback.fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } catch (Exception e) {
                e.getMessage();
                // Fallback cleanup: getActivity() is null once the fragment is detached, so the
                // window flag is cleared only when an activity exists, while the progress bar is
                // hidden either way.
                if (callback.fragment.getActivity() != null) {
                    callback.fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
                callback.fragment.progressBar.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            // Catches anything the fallback itself throws, so an exception from it does not leave
            // run().
            e.getMessage();
        }
    }
}
