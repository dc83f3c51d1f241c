/*
 * Posted to the main looper when an IFSC lookup is rejected. It hides the fragment's progress bar
 * and shows a short toast asking for a valid code.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;
import android.widget.Toast;

class EKycInvalidIfscTask implements Runnable {
    final EKycBankCodeFetchTask fetchTask;
    EKycInvalidIfscTask(EKycBankCodeFetchTask fetchTask) {
        this.fetchTask = fetchTask;
    }
    @Override public void run() {
        fetchTask.task.fragment.progressBar.setVisibility(View.INVISIBLE);
        Toast.makeText(fetchTask.task.fragment.getContext(), "Please enter valid IFSC code", Toast.LENGTH_SHORT).show();
    }
}
