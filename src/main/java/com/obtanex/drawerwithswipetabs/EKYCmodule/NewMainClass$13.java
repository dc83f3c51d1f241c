/*
 * Click listener that closes the Dialog passed to its constructor, val$globalAlert, each time the
 * view it is attached to is clicked.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.app.Dialog;
import android.view.View;

class NewMainClass$13 implements View.OnClickListener {
    public final Dialog val$globalAlert;

    public NewMainClass$13(Dialog val$globalAlert) {
        this.val$globalAlert = val$globalAlert;

    }

    @Override
    public void onClick(View v) {
        this.val$globalAlert.dismiss();
    }
}
