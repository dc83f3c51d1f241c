/*
 * Runs on the main thread after the request job's reply hand-off fails. It shows a short toast,
 * hides the fragment's progress bar and lets the window take touches again.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

class EKYCNomineeTab3$42$3 implements Runnable {
    public final /* synthetic */ EKYCNomineeTab3$42 this$1;

    public EKYCNomineeTab3$42$3(EKYCNomineeTab3$42 eKYCNomineeTab3$42) {
        this.this$1 = eKYCNomineeTab3$42;
    }

    @Override
    public void run() {
        // The toast always shows the fixed text "java.net.SocketTimeoutException", whatever the
        // failure was.
        Toast.makeText(this.this$1.this$0.getContext(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
        this.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
        // Clearing FLAG_NOT_TOUCHABLE lets the window receive touch events again.
        this.this$1.this$0.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
