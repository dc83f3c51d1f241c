/*
 * Calls the SOAP method named in the constructor through AndroidUtils.callWebService with the
 * given ksoap2 properties, then reacts on behalf of RKYCAddressFrag. A response is only handled
 * while fragment.requestStatus equals "start". A session-expiry response goes to
 * AndroidUtils.sessionAlert; everything else goes to fileHandler. fileHandler shows a generic
 * alert for known connection failures or an empty response, and parses the payload of a "99~"
 * response. Any other text is shown verbatim. Errors are reported through
 * MyApplication.trackException, and UI work is posted to the main looper through a Handler.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.app.MyApplication;
import com.obtanex.drawerwithswipetabs.R;

import org.ksoap2.serialization.PropertyInfo;

class WebServiceRunnable implements Runnable {
    private final String methodName;
    private final PropertyInfo[] properties;
    private final RKYCAddressFrag frag;
    WebServiceRunnable(RKYCAddressFrag frag, String methodName, PropertyInfo[] properties) {
        this.frag = frag;
        this.methodName = methodName;
        this.properties = properties;
    }
    /**
     * The two parse calls run on the calling thread, while every alert and toast is posted to the
     * main looper.
     */
    public void fileHandler(String responseText) {
        RKYCAddressFrag fragment = frag;

        try {
            // Connection failures are matched as exact trimmed strings, except the hostname case,
            // which is a substring test. For example, "java.net.SocketTimeoutException: timeout"
            // is not an exact match, so it falls to the last branch and is shown verbatim.
            if (responseText.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                    || responseText.trim().equals("")
                    || responseText.trim().equals("java.net.SocketTimeoutException")
                    || responseText.trim().contains("No address associated with hostname")) {
                // The generic alert appears after 1000 ms, and its OK button only hides the
                // progress bar.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog alertDialog = AppUtils.createAlertDialog(
                                new AlertDialog.Builder(fragment.getActivity(), R.style.MyAlertDialogTheme),
                                "Alert", false, "Could not Connect to Server please try Later", R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                fragment.progressBar.setVisibility(View.INVISIBLE);
                            }
                        });
                        alertDialog.show();
                        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                        textView.setTypeface(ResourcesCompat.getFont(fragment.hostActivity, R.font.times_new_roman));
                    }
                }, 1000);
            } else if (responseText.trim().startsWith("99~")) {
                // A "99~" prefix selects parsing, and only the text between the first and second
                // "~" is passed on: "99~{x}" gives "{x}". A bare "99~" splits to one element, so
                // the [1] read throws and the catch shows a toast.
                if (fragment.currentRequest.equalsIgnoreCase("getDigilockerKycrequest")) {
                    String response = responseText.split("\\~")[1];
                    fragment.jsonParsinggetDigilockerKYCrequest(response);
                } else {
                    fragment.jsonParsing(responseText.split("\\~")[1]);
                }
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Any other response becomes the alert message, trimmed.
                        AlertDialog alertDialog = AppUtils.createBaseDialog(new AlertDialog.Builder(fragment.getActivity(), R.style.MyAlertDialogTheme), "Alert", false);
                        alertDialog.setMessage(responseText.trim());
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                fragment.progressBar.setVisibility(View.INVISIBLE);
                            }
                        });
                        alertDialog.show();
                        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                        textView.setTypeface(ResourcesCompat.getFont(fragment.hostActivity, R.font.times_new_roman));
                    }
                }, 1000);
            }
        } catch (Exception e) {
            // Errors while handling are reported and shown as a toast after 100 ms, with the
            // progress bar hidden.
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    fragment.progressBar.setVisibility(View.INVISIBLE);
                    Toast.makeText(fragment.getActivity(), e.toString(),Toast.LENGTH_SHORT).show();
                }
            }, 100);
        }
    }
    @Override
    public void run() {
        RKYCAddressFrag fragment = frag;
        try {
            // The call returns its response directly, so run() is meant for a worker thread, with
            // UI work posted back through a Handler.
            String response = AndroidUtils.callWebService(methodName, properties);
            // Outside the "start" status (compared ignoring case), the response is dropped with no
            // UI change.
            if (fragment.requestStatus.equalsIgnoreCase("start")) {
                // Session expiry is tested on the untrimmed response and bypasses fileHandler.
                if (response.startsWith("01~Session Expired, Please Re-login")) {
                    AndroidUtils.sessionAlert(fragment.getContext());
                } else {
                    Message message = new Message();
                    message.obj = response;
                    fileHandler(response);
                }
            }
        } catch (Exception e) {
            // A failing call is reported and only hides the progress bar; no message is shown.
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    fragment.progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);

        }
    }

}
