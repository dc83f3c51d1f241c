/*
 * Calls a SOAP method on the thread that runs this Runnable and passes the reply back to the main
 * looper. run calls AndroidUtils.callWebService with the captured method name and properties and
 * sends a session-expired reply to AndroidUtils.sessionAlert. Any other reply goes to fileHandler,
 * which posts $42$2 with it after 10 ms.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obtanex.Common.AndroidUtils;

import org.ksoap2.serialization.PropertyInfo;

class EKYCNomineeTab1$42 implements Runnable {
    public final EKYCNomineeTab1 this$0;
    public final String val$methodName;
    public final PropertyInfo[] val$properties;

    public EKYCNomineeTab1$42(EKYCNomineeTab1 eKYCNomineeTab1, String methodName, PropertyInfo[] propertyInfoArr) {
        this.this$0 = eKYCNomineeTab1;
        this.val$methodName = methodName;
        this.val$properties = propertyInfoArr;
    }

    /**
     * Both branches post through a new main-looper Handler. The catch posts $42$3 instead if
     * creating or posting the first one throws.
     */
    public void fileHandler(String result) {
        try {
            new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab1$42$2(this, result), 10L);
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab1$42$3(this), 100L);
        }
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            String callWebService = AndroidUtils.callWebService(this.val$methodName, this.val$properties);
            // This is a prefix match, so a reply with more text after the message still counts as
            // expired and never reaches fileHandler.
            if (callWebService.startsWith("01~Session Expired, Please Re-login")) {
                AndroidUtils.sessionAlert(this.this$0.getContext());
            } else {
                new Message().obj = callWebService;
                fileHandler(callWebService);
            }
        } catch (Exception e) {
            // Any failure in the call posts the same error runnable as fileHandler after 100 ms.
            new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab1$42$3(this), 100L);
        }
    }
}
