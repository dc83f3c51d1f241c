/*
 * Calls the getProductdetails web service with the given properties and acts on the reply only
 * while the screen's requestState is "start". A session-expired reply triggers
 * AndroidUtils.sessionAlert. A reply starting with "99" is stored in Constants.productResponse and
 * handed on to LDMenus.startExchangeService. Any other reply posts the connection-failure alert to
 * the main looper after 100 ms, and exceptions end the run quietly.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;

import org.ksoap2.serialization.PropertyInfo;

class LDMenus$52 implements Runnable {
    public final LDMenus menus;
    public final String methodName = "getProductdetails";
    public final PropertyInfo[] properties;

    public LDMenus$52(LDMenus lDMenus, PropertyInfo[] propertyInfoArr) {
        this.menus = lDMenus;
        this.properties = propertyInfoArr;
    }

    public void run() {
        try {
            // The selector is cleared before the call, even when the reply is later ignored.
            this.menus.selector = "";
            String callWebService = AndroidUtils.callWebService(this.methodName, this.properties);
            Message message = new Message();
            // The check ignores case, so "Start" also passes; any other state drops the reply with
            // no feedback.
            if (this.menus.requestState.equalsIgnoreCase("start")) {
                if (callWebService.startsWith("01~Session Expired, Please Re-login")) {
                    AndroidUtils.sessionAlert(this.menus);
                } else if (callWebService.startsWith("99")) {
                    Constants.productResponse = callWebService;
                    LDMenus.startExchangeService(this.menus);
                } else {
                    // Covers empty replies and other error texts, including "01~" replies that are
                    // not a session expiry.
                    new Handler(Looper.getMainLooper()).postDelayed(new LDMenus$52$1(this), 100);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
