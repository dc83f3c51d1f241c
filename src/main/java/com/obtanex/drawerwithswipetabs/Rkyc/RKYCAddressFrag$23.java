/*
 * Runnable that calls a SOAP web method with the given name and properties through
 * AndroidUtils.callWebService and routes the reply. Each outcome becomes one of the
 * RKYCAddressFrag$23$N runnables, posted to the main looper with a 100 ms delay so they can touch
 * the fragment's views. RKYCAddressFrag$23$3 handles "99~" success replies, RKYCAddressFrag$23$4
 * other replies, RKYCAddressFrag$23$2 empty replies, RKYCAddressFrag$23$1 a failed call, and
 * RKYCAddressFrag$23$5 a failure while routing.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.app.MyApplication;

import org.ksoap2.serialization.PropertyInfo;

class RKYCAddressFrag$23 implements Runnable {
    public final RKYCAddressFrag this$0;
    public final String val$methodName;
    public final PropertyInfo[] val$properties;

    public RKYCAddressFrag$23(RKYCAddressFrag fragment, String methodName, PropertyInfo[] properties) {
        this.this$0 = fragment;
        this.val$methodName = methodName;
        this.val$properties = properties;
    }

    /**
     * The empty check uses the raw string, while the "99~" check trims first. A reply of only
     * spaces therefore reaches RKYCAddressFrag$23$4 and shows an empty alert.
     */
    public void fileHandler(String response) {
        try {
            if (response.isEmpty()) {
                new Handler(Looper.getMainLooper()).postDelayed(new RKYCAddressFrag$23$2(this), 100);
            } else if (response.trim().startsWith("99~")) {
                Log.d("99~", response);
                new Handler(Looper.getMainLooper()).postDelayed(new RKYCAddressFrag$23$3(this, response), 100);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new RKYCAddressFrag$23$4(this, response), 100);
            }
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new RKYCAddressFrag$23$5(this), 100);
            Toast.makeText(this.this$0.getContext(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void run() {
        try {
            String response = AndroidUtils.callWebService(this.val$methodName, this.val$properties);
            // A session-expired reply raises the session alert and is not passed to fileHandler,
            // so none of the reply runnables run.
            if (response.startsWith("01~Session Expired, Please Re-login")) {
                AndroidUtils.sessionAlert(this.this$0.getContext());
            } else {
                new Message().obj = response;
                fileHandler(response);
            }
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new RKYCAddressFrag$23$1(this), 100);
        }
    }
}
