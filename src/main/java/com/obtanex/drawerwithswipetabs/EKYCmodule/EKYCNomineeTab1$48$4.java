/*
 * Main-looper step after a DeleteData reply. It only hides the progress bar, leaves
 * FLAG_NOT_TOUCHABLE as it is, and swallows any exception.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;

class EKYCNomineeTab1$48$4 implements Runnable {
    public final EKYCNomineeTab1$48 this$1;

    public EKYCNomineeTab1$48$4(EKYCNomineeTab1$48 eKYCNomineeTab1$48) {
        this.this$1 = eKYCNomineeTab1$48;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            this.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
