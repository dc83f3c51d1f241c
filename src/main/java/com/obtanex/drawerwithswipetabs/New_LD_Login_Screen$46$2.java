/*
 * Fallback posted by New_LD_Login_Screen$46 when building or showing its alert throws: it restores
 * the form through enableUI and hides the progress bar, and also the OTP bar while an OTP login is
 * flagged.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class New_LD_Login_Screen$46$2 implements Runnable {
 public final New_LD_Login_Screen$46 task;

 public New_LD_Login_Screen$46$2(New_LD_Login_Screen$46 task) {
     this.task = task;
 }

 public void run() {
     New_LD_Login_Screen loginScreen = this.task.loginScreen;
     loginScreen.enableUI();
     New_LD_Login_Screen.pbBar.setVisibility(View.INVISIBLE);
     if (loginScreen.otpLoginInProgress) {
         loginScreen.otpProgressBar.setVisibility(View.INVISIBLE);
     }

 }
}
