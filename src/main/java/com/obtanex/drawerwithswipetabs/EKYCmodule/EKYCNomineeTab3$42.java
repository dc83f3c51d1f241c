/*
 * Runs a web service call on a worker thread, using the method name and property list it was built
 * with. A session-expired reply raises the session alert and stops. Any other reply goes to
 * fileHandler, which posts $42$2 with the reply to the main thread. A failure in the call posts
 * $42$1, and a failure while posting posts $42$3.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obtanex.Common.AndroidUtils;

import org.ksoap2.serialization.PropertyInfo;

class EKYCNomineeTab3$42 implements Runnable {
    public final /* synthetic */ String val$MethodName;
    public final /* synthetic */ PropertyInfo[] val$Pi;
    public final /* synthetic */ EKYCNomineeTab3 this$0;

    public EKYCNomineeTab3$42(EKYCNomineeTab3 this$0, String methodName, PropertyInfo[] propertyInfoArr) {
        this.this$0 = this$0;
        this.val$MethodName = methodName;
        this.val$Pi = propertyInfoArr;
    }

    @Override
    public void run() {
        try {
            String ServiceCall = AndroidUtils.callWebService(this.val$MethodName, this.val$Pi);
            // The prefix test runs before the reply is handed on, so a session-expired reply never
            // reaches $42$2.
            if (ServiceCall.startsWith("01~Session Expired, Please Re-login")) {
                AndroidUtils.sessionAlert(this.this$0.getContext());
                return;
            }
            Message msg = new Message();
            msg.obj = ServiceCall;
            fileHandler(ServiceCall);
        } catch (Exception e) {
            // Any exception from the call or from the prefix test ends here, with $42$1 posted 100
            // ms later on the main looper.
            new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab3$42$1(this), 100);
        }
    }

    public void fileHandler(String result) {
        try {
            // The 10 ms delay posts to the main looper, so $42$2 handles the reply on the UI
            // thread and not on this worker.
            new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab3$42$2(this, result), 10);
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab3$42$3(this), 100);
        }
    }
}
