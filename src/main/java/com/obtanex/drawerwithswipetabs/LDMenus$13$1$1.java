/*
 * OK-button listener for the message alert built by LDMenus$13$1. It reaches LDMenus through the
 * runnable's handler, re-enables mainLayout and hides the progress bar.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.view.View;

class LDMenus$13$1$1 implements DialogInterface.OnClickListener {
    public final LDMenus$13$1 parent;

    public LDMenus$13$1$1(LDMenus$13$1 runnable) {
        parent = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.handler.menus.mainLayout.setEnabled(true);
        parent.handler.menus.progressBar.setVisibility(View.INVISIBLE);
    }
}
