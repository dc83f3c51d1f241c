/*
 * Worker that calls a SOAP web method through AndroidUtils.callWebService and routes the reply.
 * run() sends a session-expired reply to AndroidUtils.sessionAlert and passes anything else to
 * fileHandler. Transport-error texts then schedule the server-error dialog GCNOSReport$14$4. Other
 * replies are stored in the activity's temp field and processed by GCNOSReport$14$3 on a new
 * thread. Each caught exception is reported to the application tracker and followed by a runnable
 * posted to the main looper.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.app.MyApplication;

import org.ksoap2.serialization.PropertyInfo;

class GCNOSReport$14 implements Runnable {
    public final GCNOSReport this$0;
    public final String methodName;
    public final PropertyInfo[] params;
    
    public GCNOSReport$14(final GCNOSReport this$0, final String methodName, final PropertyInfo[] params) {
        this.this$0 = this$0;
        this.methodName = methodName;
        this.params = params;
    }
    
    /**
     * For "00~OK~rows", temp becomes "rows". "00~OK" has only two fields, so reading index 2
     * throws; the generic catch reports it, posts GCNOSReport$14$7 and shows a popup with the
     * exception text.
     */
    private void fileHandler(final String s) {
        try {
            // The error texts are checked before any split, so these replies never overwrite temp.
            if (s.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || s.trim().equals("java.net.SocketTimeoutException") || s.trim().contains("No address associated with hostname")) {
                new Handler(Looper.getMainLooper()).postDelayed(new GCNOSReport$14$4(this), 1000L);
            }
            else {
                // the third '~'-separated field carries the report data
                this.this$0.temp = s.split("\\~", -1)[2];
                new Thread(new GCNOSReport$14$3(this)).start();
            }

            // Posted on both branches one second out, so the progress UI may be cleared before the
            // background parse finishes.
            new Handler(Looper.getMainLooper()).postDelayed(new GCNOSReport$14$5(this), 1000L);
        }
        catch (NullPointerException ex) {
            MyApplication.getInstance().trackException(ex);
            new Handler(Looper.getMainLooper()).postDelayed(new GCNOSReport$14$6(this), 100L);
        }
        catch (Exception ex2) {
            MyApplication.getInstance().trackException(ex2);
            new Handler(Looper.getMainLooper()).postDelayed(new GCNOSReport$14$7(this), 100L);
            AndroidUtils.showPopup(this.this$0, ex2.toString());
        }
    }
    
    @Override
    public void run() {
        try {
            final String webService = AndroidUtils.callWebService(this.methodName, this.params);
            // A null reply throws NullPointerException on this call and is handled by the first
            // catch.
            if (webService.startsWith("01~Session Expired, Please Re-login")) {
                AndroidUtils.sessionAlert(this.this$0);
            }
            else {
                new Message().obj = webService;
                this.fileHandler(webService);
            }
        }
        catch (NullPointerException ex) {
            MyApplication.getInstance().trackException(ex);
            new Handler(Looper.getMainLooper()).postDelayed(new RefreshTimeoutRunnable(this), 100L);
        }
        catch (Exception ex2) {
            MyApplication.getInstance().trackException(ex2);
            new Handler(Looper.getMainLooper()).postDelayed(new RefreshTimeoutRetryRunnable(this), 100L);
        }
    }
}
