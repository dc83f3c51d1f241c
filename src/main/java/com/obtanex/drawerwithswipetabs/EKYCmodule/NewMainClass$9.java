/*
 * Background task that calls a SOAP web method through AndroidUtils.callWebService and routes the
 * reply by its prefix and by the activity's requestType. A reply starting with "99~" is split on
 * "~" into mainActivity.docTypes and passed to the parser or next call that requestType selects.
 * Other replies, empty replies and errors each post a runnable to the main looper to update the UI
 * and close the progress dialog.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obtanex.Common.AndroidUtils;

import org.ksoap2.serialization.PropertyInfo;

class NewMainClass$9 implements Runnable {
    public final String methodName;
    public final PropertyInfo[] val$properties;
    public final NewMainClass mainActivity;

    public NewMainClass$9(NewMainClass mainActivity, String methodName, PropertyInfo[] val$properties) {
        this.mainActivity = mainActivity;
        this.methodName = methodName;
        this.val$properties = val$properties;

    }

    /**
     * fileHandler runs on the same thread as run. Only the runnables it posts are sure to reach
     * the main thread.
     */
    public void fileHandler(String message) {
        NewMainClass activity=this.mainActivity;
        try {
            String returnValue = message;
            if (!returnValue.isEmpty()) {
                // Leading whitespace is ignored when checking the prefix. The payload is the
                // second "~" field: "99~abc~1" gives docTypes[1] "abc".
                if (returnValue.trim().startsWith("99~")) {
                    this.mainActivity.docTypes = returnValue.split("\\~");
                    if (this.mainActivity.requestType.equalsIgnoreCase("getresponse")) {
                        activity.invokeParseEkycRequestResponse(this.mainActivity,this.mainActivity.docTypes[1]);
                    } else if (this.mainActivity.requestType.equalsIgnoreCase("help")) {
                        activity.invokeParseHelp(this.mainActivity,this.mainActivity.docTypes[1]);
                    } else if (this.mainActivity.requestType.equalsIgnoreCase("upload")) {
                        // The upload and SaveData branches ignore the payload and start the next
                        // step instead.
                        activity.invokeSaveImageData(this.mainActivity);
                    } else if (this.mainActivity.requestType.equalsIgnoreCase("SaveData")) {
                        activity.getOCR();
                    } else if (this.mainActivity.requestType.equalsIgnoreCase("getocr")) {
                        activity.invokeParseOcr(this.mainActivity,this.mainActivity.docTypes[1]);
                    } else if (this.mainActivity.requestType.equalsIgnoreCase("getocr")) {
                        activity.invokeParseOcr(this.mainActivity,this.mainActivity.docTypes[1]);
                    } else {

                        //Main thread
                        new Handler(Looper.getMainLooper()).postDelayed(new NewMainClass$9$2(this, message), 10L);
                    }
                } else {
                    // A reply without the "99~" prefix is shown as-is in an alert after 100 ms.
                    new Handler(Looper.getMainLooper()).postDelayed(new NewMainClass$9$3(this, message), 100L);
                }
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new NewMainClass$9$4(this), 100L);

            }
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new NewMainClass$9$5(this), 100L);

        }

    }

    @Override
    public void run() {
        try {
            // The reply is cast to String, so any other result throws and lands in the catch
            // below.
            Object webService = AndroidUtils.callWebService(this.methodName, this.val$properties);
            String returnValue = (String) webService;
            // A reply beginning with the session-expired text goes to AndroidUtils.sessionAlert
            // and never reaches fileHandler.
            if (((String) webService).startsWith("01~Session Expired, Please Re-login")) {
                AndroidUtils.sessionAlert(this.mainActivity);

            } else {
                Message message = new Message();
                message.obj = webService;
                fileHandler(returnValue);
            }

        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new NewMainClass$9$1(), 100L);

        }
    }
}
