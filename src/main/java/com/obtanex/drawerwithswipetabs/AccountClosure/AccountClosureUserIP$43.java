/*
 * Runs a SOAP call through AndroidUtils.callWebService with the given method name and properties.
 * The reply is used only while the activity's serviceState equals "start". A session-expired reply
 * triggers AndroidUtils.sessionAlert, and any other reply goes to fileHandler, which posts
 * AccountClosureUserIP$43$2 on the main looper after 10 ms. If the call throws,
 * AccountClosureUserIP$43$1 is posted to hide the spinner.
 */
package com.obtanex.drawerwithswipetabs.AccountClosure;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obtanex.Common.AndroidUtils;

import org.ksoap2.serialization.PropertyInfo;

class AccountClosureUserIP$43 implements Runnable {
    public final AccountClosureUserIP activity;
    public final String methodName;
    public final PropertyInfo[] properties;

    public AccountClosureUserIP$43(AccountClosureUserIP activity, String methodName, PropertyInfo[] properties) {
        this.activity = activity;
        this.methodName = methodName;
        this.properties = properties;
    }

    public void fileHandler(String result) {
        try {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new AccountClosureUserIP$43$2(this, result), 10L);
        } catch (Exception e) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new AccountClosureUserIP$43$3(this), 100L);
        }

    }

    @Override
    public void run() {
        try {
            String resultmsg = AndroidUtils.callWebService(this.methodName, this.properties);
            // For any other serviceState the reply is dropped without notice, and the progress bar
            // and window flags stay as they are.
            if (this.activity.serviceState.equalsIgnoreCase("start")) {
                if (resultmsg.startsWith("01~Session Expired, Please Re-login")) {
                    AndroidUtils.sessionAlert(this.activity);
                } else {
                    (new Message()).obj = resultmsg;
                    this.fileHandler(resultmsg);
                }
            }
        } catch (Exception e) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new AccountClosureUserIP$43$1(this), 100L);
        }

    }
}
