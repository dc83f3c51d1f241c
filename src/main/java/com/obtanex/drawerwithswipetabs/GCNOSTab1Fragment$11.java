/*
 * Calls the web service with the captured method name and properties, then routes the reply. A
 * reply that starts with the session-expired text raises the session alert and resets both
 * indicators. Otherwise, and only while stopState equals "start" in any letter case, the reply is
 * kept in pdfResult. It is then either sent to pdfHandler as message 1 when it contains "99~", or
 * answered with the failure alert after 50 ms.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.app.MyApplication;

import org.ksoap2.serialization.PropertyInfo;

class GCNOSTab1Fragment$11 implements Runnable {
    public final GCNOSTab1Fragment this$0;
    public final String val$methodName;
    public final PropertyInfo[] val$properties;
    
    public GCNOSTab1Fragment$11(final GCNOSTab1Fragment this$0, final String val$methodName, final PropertyInfo[] val$properties) {
        this.this$0 = this$0;
        this.val$methodName = val$methodName;
        this.val$properties = val$properties;
    }
    
    @Override
    public void run() {
        try {
            final String callWebService = AndroidUtils.callWebService(this.val$methodName, this.val$properties);
            // A session expiry alert ends the run after the indicators are reset; the response is
            // not checked further.
            final boolean sessionExpired = callWebService.startsWith("01~Session Expired, Please Re-login");
            if (sessionExpired) {
                AndroidUtils.sessionAlert(this.this$0.getContext());
                new Handler(Looper.getMainLooper()).post(new GCNOSTab1Fragment$11$2(this));
                return;
            }
            // Any other stopState drops the reply without resetting the indicators, and pdfResult
            // keeps its previous value.
            if (this.this$0.stopState.equalsIgnoreCase("start")) {
                new Message().obj = callWebService;
                this.this$0.pdfResult = callWebService;
                // This is a contains test, not a prefix test: "99~ok" and "x99~" both pass, while
                // "01~Error" gets the alert.
                if (callWebService.contains("99~")) {
                    this.this$0.pdfHandler.sendEmptyMessage(1);
                }
                else {
                    new Handler(Looper.getMainLooper()).postDelayed(new GCNOSTab1Fragment$11$1(this), 50L);
                }
            }
        }
        catch (NullPointerException ex) {
            MyApplication.getInstance().trackException(ex);
            new Handler(Looper.getMainLooper()).postDelayed(new GCNOSTab1Fragment$11$2(this), 100L);
        }
    }
}
