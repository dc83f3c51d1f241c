/*
 * Calls the web service off the main thread and sorts the reply. Known failure strings or a blank
 * reply show a connection dialog. A "99~" reply is then routed by the fragment's actionName: parse
 * the fetched documents, finish a save in $48$3, or finish a delete and optionally reload. Any
 * other reply is shown in a dialog. The lettered runnables carry each outcome back to the main
 * looper.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.obtanex.Common.AndroidUtils;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Background job for get, save and delete calls. actionName on the fragment decides how a 99~
 * reply is used.
 */
class EKYCNomineeTab3$48 implements Runnable {
    public final /* synthetic */ String val$MethodName;
    public final /* synthetic */ PropertyInfo[] val$Pi;
    public final /* synthetic */ EKYCNomineeTab3 this$0;

    public EKYCNomineeTab3$48(EKYCNomineeTab3 this$0, String methodName, PropertyInfo[] propertyInfoArr) {
        this.this$0 = this$0;
        this.val$MethodName = methodName;
        this.val$Pi = propertyInfoArr;
    }

    @Override
    public void run() {
        try {
            String ServiceCall = AndroidUtils.callWebService(this.val$MethodName, this.val$Pi);
            // The session-expired case returns here without posting any cleanup runnable and
            // before actionName is read.
            if (ServiceCall.startsWith("01~Session Expired, Please Re-login")) {
                AndroidUtils.sessionAlert(this.this$0.getContext());
                return;
            }
            Message msg = new Message();
            msg.obj = ServiceCall;
            fileHandler(ServiceCall);
        } catch (NullPointerException e) {
            new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab3$48$1(this), 100);
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab3$48$2(this), 100);
        }
    }

    private void fileHandler(String result) {
        try {
            // Each test uses the trimmed reply, so a reply of only spaces counts as blank and gets
            // the connection dialog.
            if (result.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || result.trim().equals("") || result.trim().equals("java.net.SocketTimeoutException") || result.trim().contains("No address associated with hostname")) {
                new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab3$48$6(this), 1000);
                return;
            }
            if (result.startsWith("99~")) {
                // With limit -1, trailing empty fields are kept. For example, "99~a~" splits into
                // three parts and index 2 is "".
                String[] splitStr = result.split("\\~", -1);
                // A actionName matching none of the three, including "", drops a 99~ reply with
                // no UI change.
                if (this.this$0.actionName.equalsIgnoreCase("GetData")) {
                    // actionName is reset before index 2 is read. A two-field reply such as
                    // "99~ok" then throws ArrayIndexOutOfBoundsException, with actionName already
                    // "", and ends in $48$8 and the toast.
                    this.this$0.actionName = "";
                    Log.d("Data Parsing", "Data Fetched successfully");
                    final String payload = splitStr[2];
                    final EKYCNomineeTab3 fragment = this.this$0;
                    // Re-enabling touch and parsing the payload both run on the main thread, in
                    // that order.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            fragment.jsonParsingDocuments(payload);
                        }
                    });
                } else if (this.this$0.actionName.equalsIgnoreCase("SaveData")) {
                    // actionName is not reset here. $48$3 does that on the main thread 10 ms
                    // later.
                    new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab3$48$3(this, result), 10);
                } else if (this.this$0.actionName.equalsIgnoreCase("DeleteData")) {
                    this.this$0.actionName = "";
                    Log.d("Data Deleted", "Data Deleted successfully " + result);
                    // The progress bar is hidden 100 ms later, but methodGetKycData below runs at
                    // once on this worker thread.
                    new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab3$48$4(this), 100);
                    // The reload happens only when the fragment's refreshAfterDelete is true.
                    // Otherwise the delete ends with just the progress bar hidden.
                    if (this.this$0.refreshAfterDelete) {
                        this.this$0.methodGetKycData();
                    }
                }
            } else {
                // Any reply not prefixed "99~" is treated as a message from the server and shown
                // in full.
                new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab3$48$5(this, result), 1000);
            }
        } catch (NullPointerException e) {
            new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab3$48$7(this), 100);
        } catch (Exception e) {
            // The toast is posted without delay, so it can appear before the 100 ms cleanup runs.
            new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab3$48$8(this), 100);
            final EKYCNomineeTab3 fragment = this.this$0;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The toast text is fixed and does not depend on the exception that was
                    // caught.
                    Toast.makeText(fragment.getActivity(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
