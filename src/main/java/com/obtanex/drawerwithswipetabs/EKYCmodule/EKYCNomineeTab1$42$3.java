package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

/**
 * Timeout handler that shows a SocketTimeoutException toast, hides the progress bar and lets the
 * window take touches again.
 */
class EKYCNomineeTab1$42$3 implements Runnable {
    public final EKYCNomineeTab1$42 parent;

    public EKYCNomineeTab1$42$3(EKYCNomineeTab1$42 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        Toast.makeText(parent.this$0.getContext(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
        parent.this$0.progressBar.setVisibility(View.INVISIBLE);
        parent.this$0.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
