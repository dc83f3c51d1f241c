/*
 * Worker run on a fresh thread by StockAllocFragment.initiateSerViceCall: it calls the named SOAP
 * service with the given parameters and reports the outcome by posting a small runnable to the
 * main looper. A response beginning with the session-expired text triggers the session alert
 * instead; otherwise fileHandler picks success or failure from the "99" prefix. Any exception,
 * including one from the call itself, is tracked and shown as a generic error toast.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.Looper;
import android.os.Message;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.app.MyApplication;

import org.ksoap2.serialization.PropertyInfo;

class ServiceCallRunnable implements Runnable {
    public final StockAllocFragment fragment;
    public final String serviceName;
    public final PropertyInfo[] propertyInfos;

    public ServiceCallRunnable(final StockAllocFragment fragment,
                        final String serviceName,
                        final PropertyInfo[] propertyInfos) {
        this.fragment = fragment;
        this.serviceName = serviceName;
        this.propertyInfos = propertyInfos;
    }

    @Override
    public void run() {
        try {
            String responseData = AndroidUtils.callWebService(serviceName, propertyInfos);
            // Matched as a prefix, so any text after this marker is ignored.
            if (responseData.startsWith("01~Session Expired, Please Re-login")) {
                AndroidUtils.sessionAlert(fragment.getContext());

            } else {
                Message msg = new Message();
                msg.obj = responseData;
                fileHandler(responseData);
            }
        } catch (Exception ex) {
            MyApplication.getInstance().trackException(ex);

            // Toasts must be shown on the main thread, hence the post rather than a direct call.
            new android.os.Handler(Looper.getMainLooper()).postDelayed(
                    new ShowErrorToastRunnable(this),
                    10);
        }
    }

    private void fileHandler(String responseData) {
        try {
            // A response starting with "99" is treated as success; anything else reports a failure
            if (responseData.startsWith("99")) {
                new android.os.Handler(Looper.getMainLooper()).postDelayed(
                        new HideProgressRunnable(this),
                        10);
            } else {
                new android.os.Handler(Looper.getMainLooper()).postDelayed(
                        new OptionHistoryFailedRunnable(this),
                        10);
            }
        } catch (Exception exception) {
            exception.getMessage();
            // Whatever the failure, the progress bar is still hidden.
            new android.os.Handler(Looper.getMainLooper()).postDelayed(
                    new HideProgressOnErrorRunnable(this),
                    10);
        }
    }
}
