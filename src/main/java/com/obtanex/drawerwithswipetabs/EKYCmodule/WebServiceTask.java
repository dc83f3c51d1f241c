/*
 * Calls a SOAP method through AndroidUtils.callWebService. Unless the reply starts with the
 * session-expired text, it posts an EKYCNomineeTab2$42$2, built from this task and the reply, to
 * the main looper after 10 ms. Any exception from the call, the check or the posting shows a short
 * toast reading "java.net.SocketTimeoutException" whatever the real error, hides the progress bar
 * and re-enables touch.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.obtanex.Common.AndroidUtils;

import org.ksoap2.serialization.PropertyInfo;

class WebServiceTask implements Runnable {
    /**
     * Package-visible rather than private, so code in this package that holds this task can reach
     * the fragment.
     */
    final EKYCNomineeTab2 tab;
    private final String methodName;
    private final PropertyInfo[] properties;

    public WebServiceTask(EKYCNomineeTab2 ekycnomineeTab2, String methodName, PropertyInfo[] properties) {
        this.tab = ekycnomineeTab2;
        this.methodName = methodName;
        this.properties = properties;
    }

    @Override
    public void run() {
        String responseMsg;
        try {
            responseMsg = AndroidUtils.callWebService(methodName, properties);
            // A null reply throws NullPointerException here and ends in the catch below.
            if (responseMsg.startsWith("01~Session Expired, Please Re-login")) {
                AndroidUtils.sessionAlert(tab.getContext());
            } else {
                Message msg = new Message();
                String serviceResponse = responseMsg;
                msg.obj = serviceResponse;

                fileHandler(serviceResponse);
            }

        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(tab.getContext(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                    tab.progressBar.setVisibility(View.INVISIBLE);
                    tab.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }, 100);
        }
    }

    public void fileHandler(String responseMsg) {
        try {
            // Only the posting happens here; the posted task handles the reply later on the main
            // thread.
            new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab2$42$2(this, responseMsg), 10);

        } catch (Exception e) {
            // Code to be executed on the main thread
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(tab.getContext(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                    tab.progressBar.setVisibility(View.INVISIBLE);
                    tab.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }, 100);
        }
    }
}
