/*
 * Runnable that sets the toolbar's navigation icon to the dark or light variant. It reads the
 * global dark-mode flag each time it runs, so running it again after the flag changes swaps the
 * icon.
 */
package com.obtanex.drawerwithswipetabs;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.obtanex.Common.Constants;

class New_LD_Login_Screen$1 implements Runnable {
    public final New_LD_Login_Screen screen;
    public final Toolbar toolbar;

    public New_LD_Login_Screen$1(New_LD_Login_Screen screen, Toolbar toolbar) {
        this.screen = screen;
        this.toolbar = toolbar;
    }

    @Override
    public void run() {
        // The flag is read when run() executes, not when the runnable is built.
        if (Constants.isDarkMOdeOn) {
            toolbar.setNavigationIcon(ResourcesCompat.getDrawable(screen.getResources(),
                    R.drawable.dark_mode_navigation_icon, null));
        } else {
            toolbar.setNavigationIcon(ResourcesCompat.getDrawable(screen.getResources(),
                    R.drawable.light_mode_navigation_icon, null));
        }
    }
}
