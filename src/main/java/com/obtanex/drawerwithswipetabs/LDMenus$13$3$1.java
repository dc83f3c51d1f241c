/*
 * OK-button listener for the connect-failure alert. Through the runnable's handler it re-enables
 * mainLayout on LDMenus and hides the progress bar.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.DialogInterface;
import android.view.View;

class LDMenus$13$3$1 implements DialogInterface.OnClickListener {
    public final LDMenus$13$3 parent;

    public LDMenus$13$3$1(LDMenus$13$3 runnable) {
        parent = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.handler.menus.mainLayout.setEnabled(true);
        parent.handler.menus.progressBar.setVisibility(View.INVISIBLE);
    }
}
