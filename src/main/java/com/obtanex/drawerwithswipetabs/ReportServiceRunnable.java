/*
 * Worker-thread body of both refresh paths: it calls the NetFinalDelivery SOAP service with the
 * given parameters. Any reply other than a session-expired one goes to the static handler from
 * UltimateDelReport.getMyHandler, where ServiceResponseHandler takes over. Failures are tracked,
 * and the progress indicators are hidden on the main looper.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.app.MyApplication;

class ReportServiceRunnable implements Runnable {
    public final UltimateDelReport activity;
    public final String serviceName;
    public final org.ksoap2.serialization.PropertyInfo[] infos;

    public ReportServiceRunnable(UltimateDelReport activity, org.ksoap2.serialization.PropertyInfo[] infos) {
        this.activity = activity;
        // The service name is fixed; callers supply only the parameters.
        this.serviceName = "NetFinalDelivery";
        this.infos = infos;
    }

    @Override
    public void run() {
        try {
            String response = AndroidUtils.callWebService(serviceName, infos);
            if (response.startsWith("01~" + "Session Expired, Please Re-login")) {
                AndroidUtils.sessionAlert(activity);
            } else {
                Message msg = new Message();
                msg.obj = response;
                // The message keeps the default what value of 0; ServiceResponseHandler does not
                // check it and reads the reply from obj.
                UltimateDelReport.getMyHandler().sendMessage(msg);
            }
        } catch (Exception ex) {
            MyApplication.getInstance().trackException(ex);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.progressBar.setVisibility(View.INVISIBLE);
                    activity.swipeRefresh.setRefreshing(false);
                }
            }, 100);
        }
    }
}
