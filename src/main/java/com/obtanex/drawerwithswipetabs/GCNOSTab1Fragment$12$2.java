/*
 * Fallback reset used when the "No Record Found" alert cannot be built or shown; it hides only the
 * progress bar.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class GCNOSTab1Fragment$12$2 implements Runnable {
    public final GCNOSTab1Fragment$12 this$1;
    
    public GCNOSTab1Fragment$12$2(final GCNOSTab1Fragment$12 this$1) {
        this.this$1 = this$1;
    }
    
    @Override
    public void run() {
        this.this$1.this$0.progressBar.setVisibility(View.INVISIBLE);
    }
}
