/*
 * OK-button listener for the "No records found" alert of LDMenus$14$2. It re-enables mainLayout on
 * LDMenus through the runnable's handler and hides the progress bar.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.view.View;

class LDMenus$14$2$1 implements DialogInterface.OnClickListener {
    public final LDMenus$14$2 parent;

    public LDMenus$14$2$1(LDMenus$14$2 runnable) {
        parent = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.handler.menus.mainLayout.setEnabled(true);
        parent.handler.menus.progressBar.setVisibility(View.INVISIBLE);
    }
}
