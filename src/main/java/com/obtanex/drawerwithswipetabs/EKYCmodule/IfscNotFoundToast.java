/*
 * Main-thread step for a non-empty IFSC lookup reply that does not start with "99~". It hides the
 * progress bar and shows a toast asking for a valid IFSC code.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;
import android.widget.Toast;

class IfscNotFoundToast implements Runnable {
    public final IfscLookupTask lookupTask;

    public IfscNotFoundToast(IfscLookupTask lookupTask) {
        this.lookupTask = lookupTask;
    }

    @Override
    public void run() {
        lookupTask.focusListener.fragment.progressBar.setVisibility(View.INVISIBLE);
        Toast.makeText(lookupTask.focusListener.fragment.getContext(), "Please enter valid IFSC code", Toast.LENGTH_SHORT).show();
    }
}
