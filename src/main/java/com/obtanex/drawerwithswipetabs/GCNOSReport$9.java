/*
 * Runs one web-service call and routes its reply: a session-expired reply raises the session
 * alert, a reply containing "99~" signals pdfHandler, and any other reply leads to the failure
 * alert on the main thread.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.app.MyApplication;

import org.ksoap2.serialization.PropertyInfo;

class GCNOSReport$9 implements Runnable {
    public final GCNOSReport this$0;
    public final String val$method;
    public final PropertyInfo[] val$properties;

    public GCNOSReport$9(GCNOSReport this$0, String method, PropertyInfo[] properties) {
        this.this$0 = this$0;
        this.val$method = method;
        this.val$properties = properties;
    }

    @Override
    public void run() {
        try {
            String res = AndroidUtils.callWebService(this.val$method, this.val$properties) ;
            // Session expiry is checked first; this path returns without updating res or
            // any indicator.
            if (res.startsWith("01~Session Expired, Please Re-login")) {
                AndroidUtils.sessionAlert(this.this$0);
                return;
            }
            Message msg = new Message();
            msg.obj = res;
            this.this$0.res = res;
            // Success is detected by "99~" anywhere in the text, e.g. "99~Done" or "01~x99~y"; the
            // handler receives what=1.
            if (res.contains("99~")) {
                this.this$0.pdfHandler.sendEmptyMessage(1);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new GCNOSReport$9$1(this), 50);
            }
        } catch (NullPointerException ex) {
            // A null reply makes startsWith throw and lands here; the error is tracked and the
            // loading indicators are cleared after 100 ms.
            MyApplication.getInstance().trackException(ex);
            new Handler(Looper.getMainLooper()).postDelayed(new GCNOSReport$9$2(this), 100);
        }
    }
}
