/*
 * Handles an upload response after it is posted to the main looper. It hides the progress bar,
 * then treats text that starts with "99~" after trimming as success. On success, it disables the
 * matching CDSL or NSDL form button, shows that remove layout, reports how many URIs were
 * selected, clears them, restores touch input and calls reportCallEsignAlert. Empty or other
 * responses post AccountClosureUserIP$43$2$2 or $43$2$1 100 ms later instead.
 */
package com.obtanex.drawerwithswipetabs.AccountClosure;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

class AccountClosureUserIP$43$2 implements Runnable {
    public final AccountClosureUserIP$43 task;
    public final String responseText;

    public AccountClosureUserIP$43$2(AccountClosureUserIP$43 task, String responseText) {
        this.task = task;
        this.responseText = responseText;
    }

    @Override
    public void run() {
        this.task.activity.progressBar.setVisibility(View.INVISIBLE);
        // isEmpty tests the untrimmed text, so a response of only whitespace goes to the
        // non-success branch, not the empty one.
        if (!this.responseText.isEmpty()) {
            if (this.responseText.trim().startsWith("99~")) {
                Log.d("Data Upload", "Uploaded to Server");
                if (this.task.activity.documentType.equalsIgnoreCase("cdsl")) {
                    this.task.activity.cdslFormButton.setEnabled(false);
                    this.task.activity.cdslRemoveLayout.setVisibility(View.VISIBLE);
                    // The count is read before selectedUris is cleared below; with 3 selected URIs
                    // the text ends in "= 3".
                    this.task.activity.cdslNoText.setText("No of CDSL proof uploaded = " + this.task.activity.selectedUris.size());
                } else if (this.task.activity.documentType.equalsIgnoreCase("nsdl")) {
                    this.task.activity.nsdlFormButton.setEnabled(false);
                    this.task.activity.nsdlRemoveLayout.setVisibility(View.VISIBLE);
                    this.task.activity.nsdlNoText.setText("No of NSDL proof uploaded = " + this.task.activity.selectedUris.size());
                }

                this.task.activity.selectedUris.clear();
                this.task.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                this.task.activity.reportCallEsignAlert();
            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new AccountClosureUserIP$43$2$1(this), 100L);
            }
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new AccountClosureUserIP$43$2$2(this), 100L);
        }

    }
}
