/*
 * Performs a web service call off the main thread and routes the reply. run calls
 * AndroidUtils.callWebService with the service name and parameter array and ignores the reply if
 * the activity stopped in the meantime. A session-expiry reply goes to AndroidUtils.sessionAlert;
 * anything else goes to fileHandler. fileHandler separates network-failure texts from data, stores
 * the third "~"-separated field in activity.res and starts NSDLHldReport$12$3 to parse it. View
 * changes for each outcome are posted to the main looper, since views may only be touched there.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.app.MyApplication;

import org.ksoap2.serialization.PropertyInfo;

class NSDLHldReport$12 implements Runnable {
    public final NSDLHldReport activity;
    public final String serviceName;
    public final PropertyInfo[] propertyArray;

    public NSDLHldReport$12(NSDLHldReport activity, String serviceName, PropertyInfo[] propertyArray) {
        this.activity = activity;
        this.serviceName = serviceName;
        this.propertyArray = propertyArray;
    }

    @Override
    public void run() {
        try {
            String result = AndroidUtils.callWebService(serviceName, propertyArray);

            // status is "start" while a refresh is live and becomes "stop" in onStop, so a reply
            // arriving after the screen stopped is ignored and its indicators are left as they
            // were.
            if(activity.status.equalsIgnoreCase("start")) {
                // Replies prefixed "01~" get a session check. Only the exact session-expired
                // prefix goes to sessionAlert; every other reply, with or without the prefix,
                // reaches fileHandler.
                if (result.startsWith("01~")) {
                    if(result.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(activity);
                    }
                    else {
                        Message msg = new Message();
                        msg.obj = result;
                        fileHandler(result);
                    }
                } else {
                    Message msg = new Message();
                    msg.obj = result;
                    fileHandler(result);
                }
            }
        } catch (NullPointerException e) {
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new NSDLHldReport$12$1(this), 100);
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new NSDLHldReport$12$2(this), 100);
        }
    }

    private void fileHandler(final String fileData)
    {
        try {
            // These exact texts, a hostname lookup failure, or an empty string count as a
            // connection failure; trim keeps surrounding whitespace from hiding the first two.
            if (fileData.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                    || fileData.trim().equals("java.net.SocketTimeoutException")
                    || fileData.trim().contains("No address associated with hostname")
                    || fileData.equals("")) {
                // Connection failed
                new Handler(Looper.getMainLooper()).postDelayed(new NSDLHldReport$12$4(this), 50);
            } else {
                // With limit -1 trailing empty fields are kept, so "01~ok~{json}" gives res[2] =
                // "{json}" and "01~ok~" gives "", which NSDLHldReport$12$3 reports as a connection
                // failure. Fewer than three fields throw and end in NSDLHldReport$12$7, and any
                // fields after the third are dropped.
                String[] res = fileData.split("\\~", -1);
                activity.res = res[2];
                Thread th1 = new Thread(new NSDLHldReport$12$3(this));
                th1.start();
            }
            // Posted whichever branch ran, so the controls come back even while a failure dialog
            // is open.
            new Handler(Looper.getMainLooper()).postDelayed(new NSDLHldReport$12$5(this), 50);
        } catch (NullPointerException e) {
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new NSDLHldReport$12$6(this), 100);
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            String error = e.toString();
            // The exception text becomes the dialog message, so the user sees its class name and
            // detail.
            new Handler(Looper.getMainLooper()).postDelayed(new NSDLHldReport$12$7(this, error), 50);

        }
    }
}
