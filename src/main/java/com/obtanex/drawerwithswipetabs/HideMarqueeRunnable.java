/*
 * Main-thread UI step posted by SectorLoadThread when there is no sector data: the marquee ends
 * invisible, still taking layout space, and the progress bar is shown.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class HideMarqueeRunnable implements Runnable {
    public final SectorLoadThread owner;

    public HideMarqueeRunnable(final SectorLoadThread owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.marqueeText.setVisibility(View.GONE);
        owner.fragment.marqueeText.setVisibility(View.INVISIBLE);
        owner.fragment.progressBar.setVisibility(View.VISIBLE);
    }
}
