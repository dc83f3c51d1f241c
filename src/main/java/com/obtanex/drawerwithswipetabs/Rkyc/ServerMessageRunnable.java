/*
 * Shows a server reply on the owner screen of a web-service runnable, then hides the progress bar
 * and re-enables the UI.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.view.View;

class ServerMessageRunnable implements Runnable {
    public final NomineeTab3WebServiceRunnable parent;
    public final String message;

    public ServerMessageRunnable(NomineeTab3WebServiceRunnable parent, String message) {
        this.parent = parent;
        this.message = message;
    }

    @Override
    public void run() {
        // A reply containing this exact path-not-found error gets a fixed re-upload prompt. Any
        // other reply is shown trimmed.
        if (message.contains("01~Could not find a part of the path 'C:\\inetpub\\wwwroot\\LdMobileService\\EkycDocimages\\'")) {
            parent.owner.alertMsg("Some of your proof got corrupt when you change the menu \n Kinldy re-upload the proof");
            parent.owner.progressBar.setVisibility(View.INVISIBLE);
            parent.owner.enableUI();
        } else {
            parent.owner.alertMsg(message.trim());
            parent.owner.progressBar.setVisibility(View.INVISIBLE);
            parent.owner.enableUI();
        }
    }
}
