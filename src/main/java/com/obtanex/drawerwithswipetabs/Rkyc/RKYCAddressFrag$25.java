/*
 * Runnable that calls a SOAP web method for country data through AndroidUtils.callWebService and
 * routes the reply. Replies are handled only while the fragment's requestStatus equals "start",
 * ignoring case; otherwise they are dropped. Known failure strings and other non-"99~" replies go
 * to alert runnables posted to the main looper after 1000 ms. A "99~" reply is passed to
 * jsonParsingCountry directly, on the thread that runs this Runnable.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.app.MyApplication;

import org.ksoap2.serialization.PropertyInfo;

class RKYCAddressFrag$25 implements Runnable {
    public final RKYCAddressFrag this$0;
    public final String val$methodName;
    public final PropertyInfo[] val$properties;

    public RKYCAddressFrag$25(RKYCAddressFrag fragment, String methodName, PropertyInfo[] properties) {
        this.this$0 = fragment;
        this.val$methodName = methodName;
        this.val$properties = properties;
    }

    public void fileHandler(String response) {
        try {
            // Each reply is compared trimmed. It matches a failure when it equals the HTTP 500
            // text, is empty, equals the timeout text, or contains the no-address-for-hostname
            // text.
            if (response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || response.trim().equals("") || response.trim().equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname")) {
                new Handler(Looper.getMainLooper()).postDelayed(new RKYCAddressFrag$25$3(this), 1000);
            } else if (response.trim().startsWith("99~")) {
                // The split has no limit, so trailing empty fields are dropped. For "99~" alone it
                // yields only "99", and index 1 throws into the catch below.
                this.this$0.jsonParsingCountry(response.split("\\~")[1]);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new RKYCAddressFrag$25$2(this, response), 1000);
            }
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new RKYCAddressFrag$25$4(this), 100);
            final RKYCAddressFrag fragment = this.this$0;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (fragment.getActivity() != null) {
                        Toast.makeText(fragment.getActivity(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    @Override
    public void run() {
        Exception e;
        try {
            String response = AndroidUtils.callWebService(this.val$methodName, this.val$properties);
            try {
                // A session-expired reply raises the session alert but does not stop processing.
                // If requestStatus is "start", the reply also goes through fileHandler, where its
                // "01~" prefix leads to the RKYCAddressFrag$25$2 alert.
                if (response.startsWith("01~Session Expired, Please Re-login")) {
                    AndroidUtils.sessionAlert(this.this$0.getContext());
                }
                // Any other requestStatus discards the reply, and the progress bar is left as it
                // was.
                if (this.this$0.requestStatus.equalsIgnoreCase("start")) {
                    new Message().obj = response;
                    fileHandler(response);
                }
            } catch (Exception e2) {
                e = e2;
                MyApplication.getInstance().trackException(e);
                new Handler(Looper.getMainLooper()).postDelayed(new RKYCAddressFrag$25$1(this), 100);
            }
        } catch (Exception e3) {
            e = e3;
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new RKYCAddressFrag$25$1(this), 100);
        }
    }
}
