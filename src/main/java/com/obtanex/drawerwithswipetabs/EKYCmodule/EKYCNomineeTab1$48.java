/*
 * Makes one SOAP request off the main thread and turns the reply into UI work posted to the main
 * looper. run calls the service, sends a session-expired reply to sessionAlert, and hands any
 * other reply to fileHandler. fileHandler tells apart a connection failure, a '99~' success and
 * any other reply. For a success it reads the fragment's shared actionName. Each exception caught
 * here leads to a posted runnable that hides the progress bar and clears FLAG_NOT_TOUCHABLE.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.obtanex.Common.AndroidUtils;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Runs one SOAP call on a worker thread and dispatches a "99~" reply by actionName:
 * GetData, SaveData or DeleteData.
 */
class EKYCNomineeTab1$48 implements Runnable {
    public final EKYCNomineeTab1 this$0;
    public final String val$methodName;
    public final PropertyInfo[] val$properties;

    public EKYCNomineeTab1$48(EKYCNomineeTab1 eKYCNomineeTab1, String methodName, PropertyInfo[] propertyInfoArr) {
        this.this$0 = eKYCNomineeTab1;
        this.val$methodName = methodName;
        this.val$properties = propertyInfoArr;
    }

    private void fileHandler(String result) {
        try {
            // A connection failure is an exact match after trim (HTTP 500, an empty or blank
            // reply, SocketTimeoutException) or the hostname message anywhere in the reply. It
            // gets the $48$6 retry alert after 1 s.
            if (result.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || result.trim().equals("") || result.trim().equals("java.net.SocketTimeoutException") || result.trim().contains("No address associated with hostname")) {
                new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab1$48$6(this), 1000L);
            } else if (result.startsWith("99~")) {
                // Limit -1 keeps trailing empty fields, so '99~x~payload' gives 'payload' as
                // split[2]. A reply with fewer than three fields throws at split[2] and ends in
                // the generic catch.
                String[] split = result.split("\\~", -1);
                if (this.this$0.actionName.equalsIgnoreCase("GetData")) {
                    // actionName is cleared before parsing, so a reply that follows is no longer
                    // taken as GetData, even if jsonParsingDocuments throws.
                    this.this$0.actionName = "";
                    Log.d("Data Parsing", "Data Fetched successfully");
                    this.this$0.jsonParsingDocuments(split[2]);
                } else if (this.this$0.actionName.equalsIgnoreCase("SaveData")) {
                    // actionName stays "SaveData" until $48$3 clears it on the main looper.
                    new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab1$48$3(this, result), 10L);
                } else if (this.this$0.actionName.equalsIgnoreCase("DeleteData")) {
                    this.this$0.actionName = "";
                    Log.d("Data Deleted", "Data Deleted successfully " + result);
                    this.this$0.refreshAfterDelete = Boolean.FALSE;
                    new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab1$48$4(this), 100L);
                    // When uploadRequested is set, methodSaveImageData runs on this worker thread
                    // right after a successful delete, while $48$4 waits 100 ms on the main
                    // looper.
                    if (this.this$0.uploadRequested) {
                        this.this$0.methodSaveImageData();
                    }
                }
            } else {
                // Any other reply is shown verbatim in the $48$5 alert after 1 s.
                new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab1$48$5(this, result), 1000L);
            }
        } catch (NullPointerException e) {
            new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab1$48$7(this), 100L);
        } catch (Exception e) {
            // Other exceptions, such as the index error from a short '99~' reply, get the $48$8
            // cleanup plus a short toast with fixed text.
            new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab1$48$8(this), 100L);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(EKYCNomineeTab1$48.this.this$0.getActivity(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            String callWebService = AndroidUtils.callWebService(this.val$methodName, this.val$properties);
            if (callWebService.startsWith("01~Session Expired, Please Re-login")) {
                AndroidUtils.sessionAlert(this.this$0.getContext());
            } else {
                new Message().obj = callWebService;
                fileHandler(callWebService);
            }
        } catch (NullPointerException e) {
            new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab1$48$1(this), 100L);
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab1$48$2(this), 100L);
        }
    }
}
