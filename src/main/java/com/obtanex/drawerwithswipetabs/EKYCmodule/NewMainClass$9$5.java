/*
 * Main-thread step run when handling a reply throws; it only dismisses the activity's progress
 * dialog.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

class NewMainClass$9$5 implements Runnable {
    public final NewMainClass$9 this$1;

    public NewMainClass$9$5(NewMainClass$9 this$1) {
        this.this$1 = this$1;

    }

    @Override // java.lang.Runnable
    public void run() {
        this.this$1.mainActivity.progressDialog.dismiss();
    }
}
