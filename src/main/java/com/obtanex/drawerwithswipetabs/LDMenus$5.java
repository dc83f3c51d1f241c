/*
 * When run, hides the progress bar of the LDMenus screen passed to the constructor.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class LDMenus$5 implements Runnable {
    public final LDMenus this$0;

    public LDMenus$5(LDMenus lDMenus) {
        this.this$0 = lDMenus;
    }

    public void run() {
        this.this$0.progressBar.setVisibility(View.INVISIBLE);
    }
}
