/*
 * Task that calls a named SOAP web method with the given properties and routes the reply. Replies
 * are handled only while the activity's lastState is start, and a session-expired reply shows the
 * session alert instead. fileHandler chooses by prefix and method name: a 99~ reply is parsed at
 * once for getKYCrequestresponse, starts the download and polling for getKYCrequestdownload, and
 * shows the completion alert for any other method. Any other non-empty reply is shown as a
 * message, and an empty reply as a connection failure.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;

import org.ksoap2.serialization.PropertyInfo;

class NewKycActivity$22 implements Runnable {

    public final NewKycActivity activity;

    public final String methodName;

    public final PropertyInfo[] properties;


    public NewKycActivity$22(NewKycActivity newKycActivity, String methodName, PropertyInfo[] properties) {

        this.activity = newKycActivity;
        this.methodName = methodName;
        this.properties = properties;
    }

    public void fileHandler(String reply) {

        String method = this.methodName;

        try {
            if (!reply.isEmpty()) {

                if (reply.trim().startsWith("99~")) {

                    if (method.equalsIgnoreCase("getKYCrequestresponse")) {
                        // The -1 limit keeps trailing empty fields, so a bare 99~ gives an empty
                        // data string instead of an index error.
                        Constants.RkycDigilockerData = reply.split("\\~", -1)[1];
                        // Unlike the other branches, this parse runs on the current thread and is
                        // not posted to the main looper.
                        activity.jsonParsingEKYCRequestResponse(Constants.RkycDigilockerData);
                        return;
                    }
                    if (method.equalsIgnoreCase("getKYCrequestdownload")) {

                        new Handler(Looper.getMainLooper()).postDelayed(new NewKycActivity$22$2(this, reply), 10L);
                        return;
                    }

                    new Handler(Looper.getMainLooper()).postDelayed(new NewKycActivity$22$3(this), 100L);
                    return;
                }
                new Handler(Looper.getMainLooper()).postDelayed(new NewKycActivity$22$4(this, reply), 100L);
                return;
            }
            new Handler(Looper.getMainLooper()).postDelayed(new NewKycActivity$22$5(this), 100L);
            return;
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new NewKycActivity$22$6(this), 100L);
            return;
        }


    }

    @Override
    public void run() {
        String reply;

        try {
            reply = AndroidUtils.callWebService(this.methodName, this.properties);
            // Once lastState is no longer start, the reply is dropped with no screen update.
            if (this.activity.lastState.equalsIgnoreCase("start")) {
                if (reply.startsWith("01~Session Expired, Please Re-login")) {
                    AndroidUtils.sessionAlert(this.activity);
                } else {
                    new Message().obj = reply;
                    fileHandler(reply);
                    return;
                }
            }
            return;
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            // A failed call posts only an empty task, so the progress bar and the progress dialog
            // keep their current state.
            new Handler(Looper.getMainLooper()).postDelayed(new NewKycActivity$22$1(), 100L);
            return;
        }


    }
}
