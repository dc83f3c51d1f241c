/*
 * Calls the web service named by functionName ("OptionHistory" when started from
 * UltimateTabOne.optionHistory) on a worker thread, then settles the progress bar shown before the
 * call. A reply is acted on only while requestState is "start". A session-expired prefix shows the
 * session alert, a "99~" prefix hides the bar, and any other reply goes to
 * OptionHistoryLogFailedRunnable.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.app.MyApplication;

import org.ksoap2.serialization.PropertyInfo;

class OptionHistoryRunnable implements Runnable {
    final UltimateTabOne fragment;
    private final String functionName;
    private final PropertyInfo[] parameters;

    OptionHistoryRunnable(UltimateTabOne fragment, String functionName, PropertyInfo[] parameters) {
        this.fragment = fragment;
        this.functionName = functionName;
        this.parameters = parameters;
    }

    @Override
    public void run() {
        try {
            String result = AndroidUtils.callWebService(functionName, parameters);
            // With any other requestState the reply is dropped, and nothing here hides the
            // progress bar.
            if (fragment.requestState.equalsIgnoreCase("start")) {
                if (result.startsWith("01~Session Expired, Please Re-login")) {
                    AndroidUtils.sessionAlert(fragment.getContext());
                } else {
                    Message message = new Message();
                    message.obj = result;

                    fileHandler(result);
                }
            }
        } catch (Exception sa) {
            MyApplication.getInstance().trackException(sa);
            // When the call throws, a short toast is shown and the progress bar is hidden, posted
            // to the main thread.
            new Handler(Looper.getMainLooper()).postDelayed(new OptionHistoryToastRunnable(this), 10);
        }
    }

    /**
     * Each outcome is posted to the main looper, because this method runs on the worker thread and
     * the runnables touch views.
     */
    private void fileHandler(String reponce) {
        try {
            if (reponce.startsWith("99~")) {
                new Handler(Looper.getMainLooper()).postDelayed(new OptionHistoryHideRunnable(this), 10);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new OptionHistoryLogFailedRunnable(this), 10);
            }
        } catch (Exception e) {
            e.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new OptionHistoryErrorHideRunnable(this), 10);
        }
    }
}
