/*
 * Calls the NetFinalDelivery web service on a worker thread and forwards the raw reply to the
 * handler returned by UltimateTabOne.getHandler, which parses it and loads the list. Replies are
 * used only while the fragment's requestState is "start". A session-expired reply shows the
 * session alert instead, and any exception resets the progress indicators on the main thread.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.app.MyApplication;

import org.ksoap2.serialization.PropertyInfo;

class NetFinalDeliveryRunnable implements Runnable {
    private final UltimateTabOne fragment;
    private final String functionName;
    private final PropertyInfo[] params;

    NetFinalDeliveryRunnable(UltimateTabOne fragment, PropertyInfo[] params) {
        this.fragment = fragment;
        this.functionName = "NetFinalDelivery";
        this.params = params;
    }

    @Override
    public void run() {
        try {
            String result = AndroidUtils.callWebService(functionName, params);
            if (fragment.requestState.equalsIgnoreCase("start")) {
                if (result.startsWith("01~Session Expired, Please Re-login")) {
                    AndroidUtils.sessionAlert(fragment.getContext());
                } else {
                    // No what code is set, since ReportResponseHandler reads only obj.
                    Message message = new Message();
                    message.obj = result;

                    // getHandler returns null until a fragment's onCreateView has run and after
                    // that fragment is destroyed; the send then throws, and the catch below resets
                    // the indicators.
                    UltimateTabOne.getHandler().sendMessage(message);
                }
            }
        } catch (Exception sa) {
            MyApplication.getInstance().trackException(sa);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    fragment.progressBar.setVisibility(View.INVISIBLE);
                    fragment.swipeRefresh.setRefreshing(false);
                }
            }, 100);
        }
    }
}
