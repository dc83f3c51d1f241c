/*
 * Calls the web service named functionName with params and, while the fragment's requestState is
 * still "start", routes the reply. Session-expired text raises the session alert. A reply
 * containing "99~" is stored in lastResponse and signalled to pdfHandler as message 1. Any other
 * reply posts PdfFailureNoticeRunnable after 50 ms.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.app.MyApplication;

import org.ksoap2.serialization.PropertyInfo;

class UltTabPdfServiceRunnable implements Runnable {
    final UltimateTabOne fragment;
    private final String functionName;
    private final PropertyInfo[] params;

    UltTabPdfServiceRunnable(UltimateTabOne fragment, String functionName, PropertyInfo[] params) {
        this.fragment = fragment;
        this.functionName = functionName;
        this.params = params;
    }

    @Override
    public void run() {
        try {
            String result = AndroidUtils.callWebService(functionName, params);

            // A reply that arrives after requestState has left "start" is dropped without any UI
            // change.
            if (fragment.requestState.equalsIgnoreCase("start")) {
                if (result.startsWith("01~Session Expired, Please Re-login")) {
                    AndroidUtils.sessionAlert(fragment.getContext());
                } else {
                    Message message = new Message();
                    message.obj = result;
                    fragment.lastResponse = result;

                    if (result.contains("99~")) {
                        fragment.pdfHandler.sendEmptyMessage(1);
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new PdfFailureNoticeRunnable(this), 50);
                    }
                }
            }
        } catch (NullPointerException n) {
            MyApplication.getInstance().trackException(n);
            // Only NullPointerException is caught. For example, a null result from callWebService
            // throws at startsWith and reaches the failure runnable 100 ms later.
            new Handler(Looper.getMainLooper()).postDelayed(new PdfServiceFailureRunnable(this), 100);
        }
    }
}
