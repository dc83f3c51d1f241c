/*
 * Runs one SOAP call through AndroidUtils.callWebService with the method name and properties fixed
 * at construction, then routes the reply. A reply starting with the session-expired prefix goes to
 * AndroidUtils.sessionAlert with the fragment's context. Any other reply goes to fileHandler,
 * which posts an UploadResponseRunnable carrying it onto the main looper. A failure in the call or
 * the check posts an EmptyUploadRunnable instead.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obtanex.Common.AndroidUtils;

import org.ksoap2.serialization.PropertyInfo;

class EKycUploadDocFragment$37 implements Runnable {

    public final String methodName;

    public final PropertyInfo[] properties;
    public final EKycUploadDocFragment fragment;

    public EKycUploadDocFragment$37(EKycUploadDocFragment fragment, String methodName, PropertyInfo[] properties) {
        this.fragment=fragment;
        this.methodName = methodName;


        this.properties = properties;
    }


    public void fileHandler(final String dataFromWebService) {
        try {

            new Handler(Looper.getMainLooper()).postDelayed(new UploadResponseRunnable(this, dataFromWebService), 10);


        } catch (Exception e) {

            new Handler(Looper.getMainLooper()).postDelayed(new UploadTimeoutRunnable(this), 100);

        }

    }


    @Override
    public void run() {
        try {

            // A null reply makes startsWith throw, and the catch below handles it.
            String dataFromWebService = AndroidUtils.callWebService(methodName, properties);

            if (dataFromWebService.startsWith("01~Session Expired, Please Re-login")) {

                AndroidUtils.sessionAlert(fragment.getContext());
            } else {

                Message msg = new Message();
                msg.obj = dataFromWebService;
                fileHandler(dataFromWebService);
            }

        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new EmptyUploadRunnable(), 100);

        }


    }
}
