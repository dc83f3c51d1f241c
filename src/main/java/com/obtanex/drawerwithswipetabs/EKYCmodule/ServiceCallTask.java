/*
 * Runs one web service request and routes its text reply to main-thread tasks, in the same way
 * BankUpdateTask does. run calls AndroidUtils.callWebService and stops if the reply says the
 * session expired; otherwise it hands the reply to fileHandler. fileHandler posts a
 * connect-failure alert for an empty reply, PanCheckResultTask for a "99~" reply, and
 * ServiceMessageTask for anything else.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.app.MyApplication;

import org.ksoap2.serialization.PropertyInfo;

class ServiceCallTask implements Runnable {
    public final EKycBankFragment fragment;
    public final String requestName;
    public final PropertyInfo[] properties;

    public ServiceCallTask(EKycBankFragment fragment, String requestName, PropertyInfo[] properties) {
        this.fragment = fragment;
        this.requestName = requestName;
        this.properties = properties;
    }

    public void fileHandler(String responseStr) {
        try {
            // A null reply cannot get here, because startsWith in run would already have thrown
            // into run's catch.
            if (responseStr.isEmpty()) {
                new Handler(Looper.getMainLooper()).postDelayed(new ServiceConnectFailTask(this), 100);
            } else if (responseStr.trim().startsWith("99~")) {
                // Posted with a 1 ms delay, while the other outcomes wait 100 ms. The request name
                // is checked inside PanCheckResultTask, not here.
                new Handler(Looper.getMainLooper()).postDelayed(new PanCheckResultTask(this, responseStr), 1);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new ServiceMessageTask(this, responseStr), 100);
            }
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new ServiceExceptionHideTask(this), 100);
            // Unlike the other UI work in this class, this toast is shown directly from
            // fileHandler's thread instead of being posted.
            Toast.makeText(fragment.getContext(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void run() {
        try {
            String resMsg = AndroidUtils.callWebService(requestName, properties);
            // A session-expired reply shows the session alert and skips fileHandler, leaving the
            // progress bar as it was.
            if (resMsg.startsWith("01~Session Expired, Please Re-login")) {
                AndroidUtils.sessionAlert(fragment.getContext());
            } else {
                Message msg = new Message();
                msg.obj = resMsg;
                fileHandler(resMsg);
            }
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new ServiceErrorHideTask(this), 100);
        }
    }
}
