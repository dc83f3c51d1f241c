/*
 * Main-thread step for an empty IFSC lookup reply. It hides the fragment's progress bar and shows
 * a toast saying the code could not be verified, asking the user to retry or correct it.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;
import android.widget.Toast;

class IfscVerifyFailedToast implements Runnable {
    public final IfscLookupTask lookupTask;

    public IfscVerifyFailedToast(IfscLookupTask lookupTask) {
        this.lookupTask = lookupTask;
    }

    @Override
    public void run() {
        lookupTask.focusListener.fragment.progressBar.setVisibility(View.INVISIBLE);
        Toast.makeText(lookupTask.focusListener.fragment.getContext(),
                "Could not verify IFSC code, please try again or enter valid IFSC code",
                Toast.LENGTH_SHORT).show();
    }
}
