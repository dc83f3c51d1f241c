/*
 * Shows a non-success reply from the nominee save on the main thread, then hides progress and
 * re-enables the form.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.view.View;

class SaveMessageRunnable implements Runnable {
  private final SaveNomineeRunnable owner;
  private final String message;

  SaveMessageRunnable(SaveNomineeRunnable owner, String message) {
    this.owner = owner;
    this.message = message;
  }

  public void run() {
    // A reply containing this server path error is replaced by a request to re-upload the proof.
    // Any other reply is shown trimmed, and both paths reset the UI the same way.
    if (message.contains("01~Could not find a part of the path 'C:\\inetpub\\wwwroot\\LdMobileService\\EkycDocimages\\'")) {
      owner.outer.alertMsg("Some of your proof got corrupt when you change the menu \n Kinldy re-upload the proof");
      owner.outer.progressBar.setVisibility(View.INVISIBLE);
      owner.outer.enableUI();
    } else {
      owner.outer.alertMsg(message.trim());
      owner.outer.progressBar.setVisibility(View.INVISIBLE);
      owner.outer.enableUI();
    }
  }
}
