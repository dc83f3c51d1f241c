/*
 * Shows the user any submit reply that does not start with "99~". In both branches it then hides
 * the progress bar and re-enables the form.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.view.View;

class SubmitMessageRunnable implements Runnable {
    public final SubmitRunnable parent;
    public final String result;

    public SubmitMessageRunnable(SubmitRunnable submitRunnable, String string) {
        parent = submitRunnable;
        result = string;
    }

    @Override
    public void run() {
        // A reply that contains the server's missing document-image folder error gets a fixed
        // prompt to re-upload the proof. Any other reply is shown trimmed, as received.
        boolean errorCondition = result.contains("01~Could not find a part of the path 'C:\\inetpub\\wwwroot\\LdMobileService\\EkycDocimages\\'");
        if (errorCondition) {
            parent.owner.alertMsg("Some of your proof got corrupt when you change the menu \n Kinldy re-upload the proof");
            parent.owner.progressBar.setVisibility(View.INVISIBLE);
            parent.owner.enableUI();
        } else {
            parent.owner.alertMsg(result.trim());
            parent.owner.progressBar.setVisibility(View.INVISIBLE);
            parent.owner.enableUI();
        }
    }
}
