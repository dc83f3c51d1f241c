/*
 * Sets the static setup date field to Constants.ConTodayDate and locks it against editing.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import com.obtanex.Common.Constants;

class NomineeTab2SetupDateRunnable implements Runnable {
  public void run() {
    RkycNomineeTab2.edtsetupDate.setText(Constants.ConTodayDate);
    RkycNomineeTab2.edtsetupDate.setEnabled(false);
  }
}
