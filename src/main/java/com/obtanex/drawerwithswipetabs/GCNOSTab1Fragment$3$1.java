/*
 * Main-thread callback posted by the refresh listener when its setup throws a
 * NullPointerException: it hides the owner's progress bar, stops the refresh spinner and shows a
 * short timeout toast.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;
import android.widget.Toast;

class GCNOSTab1Fragment$3$1 implements Runnable {
    public final GCNOSTab1Fragment$3 this$1;

    public GCNOSTab1Fragment$3$1(GCNOSTab1Fragment$3 hostClass) {
        this.this$1 = hostClass;
    }

    @Override
    public void run() {
        this.this$1.owner.progressBar.setVisibility(View.INVISIBLE);
        this.this$1.owner.swipeRefresh.setRefreshing(false);
        Toast.makeText(this.this$1.owner.getActivity(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();

    }
}
