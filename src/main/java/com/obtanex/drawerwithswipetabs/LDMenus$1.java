/*
 * Click listener that dismisses the Dialog given to its constructor each time the view it is set
 * on is clicked.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.Dialog;
import android.view.View;

class LDMenus$1 implements View.OnClickListener {
    public final Dialog dialog;

    public LDMenus$1(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
