/*
 * UI-thread step after a successful upload reply. It shows a long toast asking the user to save,
 * hides the progress bar and lets the window accept touches again.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

class EKYCNomineeTab3$42$2$1 implements Runnable {
    public final EKYCNomineeTab3$42$2 this$2;

    public EKYCNomineeTab3$42$2$1(EKYCNomineeTab3$42$2 this$2) {
        this.this$2 = this$2;
    }

    /**
     * Clearing FLAG_NOT_TOUCHABLE restores touch.
     */
    public void run() {
        // The tab's activity is the toast context, so the tab must still be attached when this
        // runs.
        Toast.makeText(this.this$2.parent.this$0.getActivity(), "Uploaded successfully, please save to confirm", Toast.LENGTH_LONG)
                .show();
        this.this$2.parent.this$0.progressBar.setVisibility(View.INVISIBLE);
        this.this$2.parent.this$0.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
