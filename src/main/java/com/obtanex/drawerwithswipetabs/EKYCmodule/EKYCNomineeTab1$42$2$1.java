/*
 * Runs on the main thread after a successful upload reply. It asks the user to save to confirm,
 * hides the progress bar and clears FLAG_NOT_TOUCHABLE so the window takes touches again. Any
 * exception is caught and its message dropped.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

class EKYCNomineeTab1$42$2$1 implements Runnable {
    public final EKYCNomineeTab1$42$2 parent;

    public EKYCNomineeTab1$42$2$1(EKYCNomineeTab1$42$2 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {

        try {
            Toast.makeText(parent.parent.this$0.getActivity(), "Uploaded successfully, please save to confirm", Toast.LENGTH_LONG).show();
            parent.parent.this$0.progressBar.setVisibility(View.INVISIBLE);
            parent.parent.this$0.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            String errorMessage = e.getMessage();
        }

    }
}
