/*
 * Calls a named web service with the given ksoap2 properties and turns its '~'-delimited reply
 * into UI updates and shared verification flags. run makes the call on whatever thread executes
 * it, catches the session-expired reply, and otherwise hands the text to fileHandler. fileHandler
 * posts each outcome to the main looper. A reply starting with "99~" is read as a PAN check: a
 * valid status and a name set the PAN flags in Constants, and a usable fourth part goes to
 * EKycProfileCreationFragment.handleCvlKraResponse. Any other non-empty reply is shown to the user
 * as an alert.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;

import org.ksoap2.serialization.PropertyInfo;

class WebServiceCallTask implements Runnable {
    private final String methodName;
    private final PropertyInfo[] properties;
    private final EKycProfileCreationFragment fragment;

    public WebServiceCallTask(EKycProfileCreationFragment fragment, String methodName, PropertyInfo[] properties) {
        this.fragment = fragment;
        this.methodName = methodName;
        this.properties = properties;
    }

    /**
     * Every branch posts its view work to the main looper with a 100 ms delay instead of touching
     * views directly.
     */
    public void fileHandler(final String result) {
        try {
            // An empty reply is treated as a failed connection. A null result throws here and
            // lands in the catch below.
            if (result.isEmpty()) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        fragment.progressBar.setVisibility(View.INVISIBLE);
                        fragment.alertMsg("Could not Connect to Server." +
                                "Please try again Later");
                    }
                }, 100);

            } else {
                // trim affects only this test. The split below uses the untrimmed text, so leading
                // spaces end up in stSplit[0] only.
                if (result.trim().startsWith("99~")){
                    Log.d("99~", result);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            // The -1 limit keeps trailing empty parts. "99~EXISTING AND
                            // VALID~NAME~" yields four elements with an empty fourth, which the
                            // KRA check treats as missing.
                            String[] stSplit = result.split("\\~", -1);
                            // The status must equal EXISTING AND VALID, ignoring case. Any other
                            // status, or a bare "99~" whose second part is empty, gives the
                            // check-pan-number alert.
                            if (!stSplit[1].isEmpty() && stSplit[1].equalsIgnoreCase("EXISTING AND VALID")) {
                                if (!stSplit[2].isEmpty()) {
                                    //pan verfied
                                    Constants.KycPanCheck = "Y";
                                    // The name from the third part is stored in both
                                    // Constants.ekycNameasPan and Constants.EkycnameasperPan.
                                    Constants.TorvenorPanVerify = true;
                                    Constants.ekycNameasPan = stSplit[2];
                                    Constants.EkycnameasperPan = stSplit[2];
                                    // The KRA part must exist, be non-empty and differ from NOT
                                    // AVAILABLE. For example, "99~EXISTING AND VALID~A B~NOT
                                    // AVAILABLE" still marks the PAN verified but skips the KRA
                                    // handling.
                                    if (stSplit.length > 3 && !stSplit[3].isEmpty() && !stSplit[3].equalsIgnoreCase("NOT AVAILABLE")) {
                                        Constants.ekycIsKraVerified = "Y";
                                        // Every branch that ends the PAN flow clears
                                        // FLAG_NOT_TOUCHABLE so the window accepts touches again,
                                        // and hides the progress bar.
                                        fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        fragment.progressBar.setVisibility(View.INVISIBLE);
                                        // The trimmed response is stored in
                                        // Constants.EkycCvlKraResponse before it is handed on, so
                                        // it is set even if handling it fails.
                                        String cvlKycRes = stSplit[3].trim();
                                        Constants.EkycCvlKraResponse = cvlKycRes;
                                        EKycProfileCreationFragment.handleCvlKraResponse(fragment,cvlKycRes);
                                    } else {
                                        fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        fragment.progressBar.setVisibility(View.INVISIBLE);
                                    }
                                } else {
                                    fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    fragment.progressBar.setVisibility(View.INVISIBLE);
                                    fragment.alertMsg("Pan verification failed, unable to fetch name as per pan from service");
                                }
                            } else {
                                fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                fragment.progressBar.setVisibility(View.INVISIBLE);
                                fragment.alertMsg("Pan verification failed, please check pan number");
                            }
                        }
                    }, 100);

                }else {
                    // Any other non-empty reply is shown whole as an alert, code prefix included.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            fragment.progressBar.setVisibility(View.INVISIBLE);
                            Log.d("01~", result);

                            fragment.alertMsg(result.trim());
                        }
                    }, 100);

                }
            }
        } catch (Exception e) {
            // The exception is reported through MyApplication's tracker, and the bar is hidden
            // after the usual delay.
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    fragment.progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
            Toast.makeText(fragment.getContext(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void run() {
        try {
            // The raw reply is checked for the session-expired text before any parsing. That case
            // shows AndroidUtils.sessionAlert and skips fileHandler entirely.
            String strResult = AndroidUtils.callWebService(methodName, properties);
            if (strResult.startsWith("01~Session Expired, Please Re-login")) {
                AndroidUtils.sessionAlert(fragment.getContext());
            } else {
                new Message().obj = strResult;
                fileHandler(strResult);
            }
        } catch (Exception e) {
            // A failure in the call is tracked. Then, on the main looper, the bar is hidden and
            // touches are enabled again.
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    fragment.progressBar.setVisibility(View.INVISIBLE);
                    try {
                        // getActivity() can return null once the fragment is detached. The inner
                        // catch keeps that failure from escaping the posted runnable.
                        fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }, 100);
        }
    }
}
