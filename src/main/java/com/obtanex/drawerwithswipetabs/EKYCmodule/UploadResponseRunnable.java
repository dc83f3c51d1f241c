/*
 * Interprets the server's reply to a document upload and posts the follow-up work to the main
 * thread after 100 ms. A reply that starts with "99~" after trimming clears pickedUris and posts
 * AdapterSetupRunnable; any other reply, empty or not, posts a runnable that does nothing.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

class UploadResponseRunnable implements Runnable {
    private final String response;
    /**
     * Package-visible so AdapterSetupRunnable reaches the fragment through it.
     */
    final EKycUploadDocFragment$37 callback;

    UploadResponseRunnable(EKycUploadDocFragment$37 callback, String responseStr) {
        this.callback = callback;
        this.response = responseStr;
    }

    @Override
    public void run() {
        // A reply of only spaces passes isEmpty but then fails the prefix check after trimming.
        if (!response.isEmpty()) {
            if (response.trim().startsWith("99~")) {
                Log.d("Data Upload", "Uploaded to Server");

                callback.fragment.pickedUris.clear();
                // A Handler on the main looper lets this runnable run on any thread while the view
                // work still happens on the UI thread.
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new AdapterSetupRunnable(this), 100);
            } else {
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new EmptyResponseRunnable(), 100);
            }
        } else {
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new EmptyBlankResponseRunnable(), 100);
        }
    }
}
