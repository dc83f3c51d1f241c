/*
 * Main-thread step for an empty web-service reply. It shows a could-not-connect message through
 * alertMsg and then closes the progress dialog.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

class NewMainClass$9$4 implements Runnable {
    public final NewMainClass$9 this$1;

    public NewMainClass$9$4(NewMainClass$9 this$1) {
        this.this$1 = this$1;

    }

    @Override // java.lang.Runnable
    public void run() {

        this.this$1.mainActivity.alertMsg("Could not connnect to server. Please try again Later");
        this.this$1.mainActivity.progressDialog.dismiss();
    }
}
