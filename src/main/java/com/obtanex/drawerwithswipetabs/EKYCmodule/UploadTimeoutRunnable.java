/*
 * Reports an upload timeout with a toast naming the exception and hides the fragment's progress
 * bar.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;
import android.widget.Toast;

class UploadTimeoutRunnable implements Runnable {
    private final EKycUploadDocFragment$37 callback;

    UploadTimeoutRunnable(EKycUploadDocFragment$37 mainActivity) {
        this.callback = mainActivity;
    }

    @Override
    public void run() {
        Toast.makeText(callback.fragment.getContext(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
        callback.fragment.progressBar.setVisibility(View.INVISIBLE);
    }
}
