/*
 * Dismisses the Dialog given at construction on click, behaving like DismissDialogClickListener.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.app.Dialog;
import android.view.View;

class DismissPopupClickListener implements View.OnClickListener {
    private final Dialog dialog;

    DismissPopupClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
