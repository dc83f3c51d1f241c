/*
 * Submits the nominee form through a SOAP web-service call and sends the outcome to main-looper
 * runnables. run makes the call and drops the reply if the tab's serviceState is no longer
 * "start". It also stops on a session-expired reply. fileHandler then picks a connect-fail,
 * success or message runnable, each posted after 100 ms.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.app.MyApplication;

import org.ksoap2.serialization.PropertyInfo;

class SubmitRunnable implements Runnable {
    public final RkycNomineeTab1 owner;
    public final String methodName;
    public final PropertyInfo[] properties;

    public SubmitRunnable(RkycNomineeTab1 rkycNomineeTab1, String methodName, PropertyInfo[] propertyInfoArr) {
        owner = rkycNomineeTab1;
        this.methodName = methodName;
        this.properties = propertyInfoArr;
    }

    @Override
    public void run() {
        String responseString = "";
        try {
            responseString = AndroidUtils.callWebService(methodName, properties);
            // The comparison ignores case. Neither this return nor the session-expired return
            // below posts a UI reset.
            if (!owner.serviceState.equalsIgnoreCase("start")) {
                return;
            }
            // The prefix is matched exactly on the untrimmed reply.
            if (responseString.startsWith("01~Session Expired, Please Re-login")) {
                AndroidUtils.sessionAlert(owner.getContext());
                return;
            }
            Message msg = new Message();
            msg.obj = responseString;
            fileHandler(responseString);
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            Handler uiHandler = new Handler(Looper.getMainLooper());
            // If the call throws, the reply is never examined, and the only UI change is
            // re-enabling the form.
            uiHandler.postDelayed(new SubmitFailedUiRunnable(this), 100);
        }
    }

    /**
     * Sorts a reply into one of three cases. An empty string means no connection. Text that starts
     * with "99~" after trimming counts as success; for example, " 99~OK" succeeds. Anything else
     * is passed on as a message.
     */
    public void fileHandler(String response) {
        try {
            if (response.isEmpty()) {
                Handler uiHandler = new Handler(Looper.getMainLooper());
                uiHandler.postDelayed(new SubmitConnectFailRunnable(this), 100);
                return;
            }
            if (response.trim().startsWith("99~")) {
                Handler uiHandler = new Handler(Looper.getMainLooper());
                uiHandler.postDelayed(new SubmitSuccessRunnable(this), 100);
            } else {
                Handler uiHandler = new Handler(Looper.getMainLooper());
                uiHandler.postDelayed(new SubmitMessageRunnable(this, response), 100);
            }
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            Handler uiHandler = new Handler(Looper.getMainLooper());
            uiHandler.postDelayed(new SubmitExceptionUiRunnable(this), 100);
            // Two posts with the same delay are both queued, one resetting the UI and one showing
            // the exception text. The toast is skipped if the fragment has no context by then.
            uiHandler.postDelayed(() -> {
                if (owner.getContext() != null) {
                    Toast.makeText(owner.getContext(), e.toString(), Toast.LENGTH_SHORT).show();
                }
            }, 100);
        }
    }
}
