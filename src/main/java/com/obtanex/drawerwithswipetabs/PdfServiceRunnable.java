/*
 * Worker-thread body of makePdfService: it calls the named SOAP service with the given parameters
 * and stops at a session-expired reply. Otherwise it stores the reply in activity.responseText and
 * routes it. Replies containing "99~" go to pdfResultHandler as message 1, and all others post
 * ReportFailedRunnable to the main looper.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.app.MyApplication;

class PdfServiceRunnable implements Runnable {
    public final UltimateDelReport activity;
    public final String serviceName;
    public final org.ksoap2.serialization.PropertyInfo[] infos;

    public PdfServiceRunnable(UltimateDelReport activity, String serviceName, org.ksoap2.serialization.PropertyInfo[] infos) {
        this.activity = activity;
        this.serviceName = serviceName;
        this.infos = infos;
    }

    @Override
    public void run() {
        try {
            String responce = AndroidUtils.callWebService(serviceName, infos);
            // A reply counts as an expired session only if it starts with exactly this text; it
            // then goes to AndroidUtils.sessionAlert and nowhere else.
            if (responce.startsWith("01~" + "Session Expired, Please Re-login")) {
                AndroidUtils.sessionAlert(activity);
            } else {
                Message msg = new Message();
                msg.obj = responce;
                // Stored before the message is sent, because PdfResultHandler reads the reply from
                // this field, not from the message.
                activity.responseText = responce;
                if (responce.contains("99~")) {
                    activity.pdfResultHandler.sendEmptyMessage(1);
                } else {
                    // The failure dialog is posted to the main looper after 50 ms, since dialogs
                    // must be built on the main thread.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new ReportFailedRunnable(this), 50);
                }
            }
        } catch (NullPointerException ex) {
            MyApplication.getInstance().trackException(ex);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new PdfErrorHideRunnable(this), 100);
        }
    }
}
