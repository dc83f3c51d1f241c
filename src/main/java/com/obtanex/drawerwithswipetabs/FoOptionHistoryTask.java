/*
 * Makes one web service call for the FO bill fragment on a worker thread and answers it with a
 * main-thread UI step. run makes the call and handles a session-expired reply, and fileHandler
 * chooses between the success and failure runnables. Each result runnable is posted to a
 * main-looper Handler after 10 ms, since only that thread may change the fragment's views.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.app.MyApplication;

import org.ksoap2.serialization.PropertyInfo;

class FoOptionHistoryTask implements Runnable {

    public final PoOpenFoBill bill;
    public final String methodName;
    public final PropertyInfo[] requestInfos;

    public FoOptionHistoryTask(PoOpenFoBill bill, String methodName, PropertyInfo[] requestInfos) {
        this.bill = bill;
        this.methodName = methodName;
        this.requestInfos = requestInfos;
    }

    @Override
    public void run() {
        try {
            String response = AndroidUtils.callWebService(methodName, requestInfos);
            // A session-expired reply shows the session alert and posts no result runnable, so the
            // spinner is left as it is.
            if (response.startsWith("01~Session Expired, Please Re-login")) {
                AndroidUtils.sessionAlert(bill.getContext());
            } else {
                Message toMainThread = new Message();
                toMainThread.obj = response;
                fileHandler(response);
            }
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            // Exceptions from the call or from the prefix checks are tracked and turned into the
            // generic error toast.
            new Handler(Looper.getMainLooper()).postDelayed(new FoShowErrorToast(this), 10);
        }
    }

    private void fileHandler(String response) {
        try {
            // A reply that starts with "99" counts as success. Any other reply gets the failure
            // toast.
            if (response.startsWith("99")) {
                // For example, "99~OK" and "99" both take this branch.
                new Handler(Looper.getMainLooper()).postDelayed(new FoHideProgressOnSuccess(this), 10);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new FoShowFailedToast(this), 10);
            }
        } catch (Exception e) {
            e.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new FoHideProgressOnError(this), 10);
        }
    }
}
