/*
 * Acts on a server reply: a reply beginning "99~" opens RakshakMain, and any other reply is shown
 * as its own alert text one second later.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

class LDMenus$22$1 implements Runnable {

    public void run() {
        try {
            if (response.startsWith("99~")) {
                Intent intent = new Intent();
                intent.setClass(this.handler.menus, RakshakMain.class);
                handler.menus.startActivity(intent);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new LDMenus$22$1$1(this), 1000L);
            }
        } catch (Exception e) {
            e.getMessage();
            return;
        }
    }
    public final LDMenus$22 handler;
    public final String response;


    public LDMenus$22$1(LDMenus$22 handler, String response) {
        this.handler = handler;
        this.response = response;
    }
}
