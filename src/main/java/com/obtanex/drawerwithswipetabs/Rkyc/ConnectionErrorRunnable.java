/*
 * Main-thread callback that SaveNomineeRunnable posts when the save reply is empty: it shows a
 * connection alert, hides progress and re-enables the form.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.view.View;

class ConnectionErrorRunnable implements Runnable {
  private final SaveNomineeRunnable owner;

  ConnectionErrorRunnable(SaveNomineeRunnable owner) {
    this.owner = owner;
  }

  public void run() {
    owner.outer.alertMsg("Could not connect to server. Please try again Later");
    owner.outer.progressBar.setVisibility(View.INVISIBLE);
    owner.outer.enableUI();
  }
}
