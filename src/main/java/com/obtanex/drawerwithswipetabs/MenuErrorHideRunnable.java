/*
 * Hides the progress bar and stops the swipe spinner of the activity behind a
 * MenuItemClickListener; that listener posts it when starting a refresh fails.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

class MenuErrorHideRunnable implements Runnable {
    public final MenuItemClickListener menuListener;

    public MenuErrorHideRunnable(MenuItemClickListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public void run() {
        menuListener.activity.progressBar.setVisibility(View.INVISIBLE);
        menuListener.activity.swipeRefresh.setRefreshing(false);
    }
}
