package com.obtanex.drawerwithswipetabs;

import android.os.Handler;

/**
 * A reply handler of LDMenus: MenuConnectionErrorAlert and MenuResponseMessageAlert show its
 * alerts on the menu it belongs to.
 */
class MenuResponseHandler extends Handler {
    public final LDMenus menus;

    public MenuResponseHandler(LDMenus menus) {
        this.menus = menus;
    }
}
