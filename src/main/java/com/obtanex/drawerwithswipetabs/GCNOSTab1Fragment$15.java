package com.obtanex.drawerwithswipetabs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.AppStatus;
import com.obtanex.app.MyApplication;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Background task that calls the named SOAP method with the given parameters and hands the reply
 * to fileHandler. Failure paths post main-thread runnables instead of touching views here.
 */
class GCNOSTab1Fragment$15
        implements Runnable {
    public final GCNOSTab1Fragment owner;
    public final String methodName;
    public final PropertyInfo[] params;

    public GCNOSTab1Fragment$15(GCNOSTab1Fragment paramGCNOSTab1Fragment, String paramString, PropertyInfo[] paramArrayOfPropertyInfo) {
        this.owner = paramGCNOSTab1Fragment;
        this.methodName = paramString;
        this.params = paramArrayOfPropertyInfo;
    }

    @Override
    public void run() {
        try {
            // When the network is unreachable, no call is made and only the main-thread callback
            // is scheduled.
            if (AppStatus.getInstance(this.owner.getActivity()).isInternetAccessible()) {
                String reply = AndroidUtils.callWebService(this.methodName, this.params);
                // A session-expired reply stops here after the alert and the indicator reset, and
                // never reaches fileHandler.
                if (reply.startsWith("01~Session Expired, Please Re-login")) {
                    AndroidUtils.sessionAlert(this.owner.getContext());
                    new Handler(Looper.getMainLooper()).post(new GCNOSTab1Fragment$15$6(this));
                    return;
                }
                // The check ignores case. Any stopState other than "start" drops the reply.
                if (this.owner.stopState.equalsIgnoreCase("start")) {
                    Message localMessage = new Message();
                    localMessage.obj = reply;
                    fileHandler(reply);
                }
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new GCNOSTab1Fragment$15$1(this), 50L);
            }
        } catch (NullPointerException localNullPointerException) {
            // NullPointerException and other exceptions are both tracked, and each queues its own
            // UI callback after 100 ms.
            MyApplication.getInstance().trackException(localNullPointerException);
            new Handler(Looper.getMainLooper()).postDelayed(new GCNOSTab1Fragment$15$2(this), 100L);
        } catch (Exception localException) {
            MyApplication.getInstance().trackException(localException);
            new Handler(Looper.getMainLooper()).postDelayed(new GCNOSTab1Fragment$15$3(this), 100L);
        }
    }

    /**
     * Accepts the reply unless it is one of three transport error texts. Those texts get a
     * different delayed callback.
     */
    private void fileHandler(String paramString) {
        try {
            if (AppStatus.getInstance(this.owner.getActivity()).isInternetAccessible()) {
                // Comparisons are made after trim, so surrounding whitespace does not stop an
                // error text from matching. A reply with fewer than three '~' fields throws on the
                // split below and lands in the generic handler. For example, an "01~" server
                // message has only two fields (an expired session already stopped in run()).
                if ((!paramString.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")) && (!paramString.trim().equals("java.net.SocketTimeoutException")) && (!paramString.trim().contains("No address associated with hostname"))) {
                    // the third '~'-separated field of the response is kept on the fragment
                    this.owner.temp = paramString.split("\\~", -1)[2];
                    new Thread(new GCNOSTab1Fragment$15$4(this)).start();
                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(new GCNOSTab1Fragment$15$5(this), 1000L);
                }
                // This runs after either branch, so the success and error-text paths each queue
                // two callbacks 1000 ms out.
                new Handler(Looper.getMainLooper()).postDelayed(new GCNOSTab1Fragment$15$6(this), 1000L);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new GCNOSTab1Fragment$15$7(this), 1000L);
            }
        } catch (NullPointerException localNullPointerException) {
            MyApplication.getInstance().trackException(localNullPointerException);
            new Handler(Looper.getMainLooper()).postDelayed(new GCNOSTab1Fragment$15$8(this), 100L);
        } catch (Exception localException) {
            MyApplication.getInstance().trackException(localException);
            new Handler(Looper.getMainLooper()).postDelayed(new GCNOSTab1Fragment$15$9(this), 100L);
            // Only the generic handler shows the exception text to the user; the
            // NullPointerException path does not.
            AndroidUtils.showPopup(this.owner.getActivity(), localException.toString());
        }
    }
}
