package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;
import android.view.WindowManager;

/**
 * Cleanup after a NullPointerException inside fileHandler, for example when actionName is
 * null at equalsIgnoreCase.
 */
class EKYCNomineeTab1$48$7 implements Runnable {
    public final EKYCNomineeTab1$48 this$1;

    public EKYCNomineeTab1$48$7(EKYCNomineeTab1$48 eKYCNomineeTab1$48) {
        this.this$1 = eKYCNomineeTab1$48;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            this.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
            this.this$1.this$0.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
