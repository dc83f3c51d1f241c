/*
 * Worker-thread body of the nominee-3 save. It calls the SOAP method with the given properties,
 * and only while the owner's serviceState is "start" routes the reply to the main looper with a
 * 100 ms delay. A "99~" reply leads to NomineeTab3SaveNomineeRunnable, another non-empty reply to
 * ServerMessageRunnable and an empty one to ConnectionFailedRunnable. If the call throws, the UI
 * is reset instead.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.app.MyApplication;

import org.ksoap2.serialization.PropertyInfo;

class NomineeTab3WebServiceRunnable implements Runnable {
    public final RkycNomineeTab3 owner;
    public final String request;
    public final PropertyInfo[] properties;

    public NomineeTab3WebServiceRunnable(RkycNomineeTab3 owner, String request, PropertyInfo[] properties) {
        this.owner = owner;
        this.request = request;
        this.properties = properties;
    }

    public void fileHandler(String result) {
        try {
            // Leading spaces are ignored for the "99~" test, but an all-space reply is non-empty
            // and goes to ServerMessageRunnable.
            if (!result.isEmpty()) {
                // A "99~" prefix marks a successful response
                if (result.trim().startsWith("99~")) {
                    new Handler(Looper.getMainLooper()).postDelayed(new NomineeTab3SaveNomineeRunnable(this), 100);
                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(new ServerMessageRunnable(this, result), 100);
                }
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new ConnectionFailedRunnable(this), 100);
            }
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new NomineeTab3HideProgressRunnable(this), 100);
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                // The toast is skipped when the owner's context is null by the time the post runs.
                if (owner.getContext() != null) {
                    Toast.makeText(owner.getContext(), e.toString(), Toast.LENGTH_SHORT).show();
                }
            }, 100);
        }
    }

    @Override
    public void run() {
        try {
            String result = AndroidUtils.callWebService(request, properties);
            // With any other serviceState the reply is dropped, and the progress bar and inputs
            // stay as they were.
            if (owner.serviceState.equalsIgnoreCase("start")) {
                // The expired-session reply is recognised by its exact leading text, and
                // sessionAlert is called from this worker thread.
                if (result.startsWith("01~Session Expired, Please Re-login")) {
                    AndroidUtils.sessionAlert(owner.getContext());
                } else {
                    Message message = new Message();
                    message.obj = result;
                    fileHandler(result);
                }
            }
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new NomineeTab3ResetUiAfterErrorRunnable(this), 100);
        }
    }
}
