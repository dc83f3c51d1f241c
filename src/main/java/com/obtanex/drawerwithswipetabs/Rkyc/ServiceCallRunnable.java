/*
 * Runs one SOAP web-service call and turns its tilde-delimited reply into UI actions on the owning
 * KYC activity. run() calls AndroidUtils.callWebService with the stored method name and
 * parameters, and acts only while the activity's lastState is "start". A session-expired reply
 * clears the activity and shows a session alert; any other reply goes to fileHandler. fileHandler
 * branches on an empty reply, a "99~" reply with or without "Saved Successfully", and any other
 * text, and posts each UI step to the main looper after 100 ms. Results reach later screens
 * through activity fields and static fields of Constants and NewKycActivity.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;
import com.obtanex.drawerwithswipetabs.LDMenus;
import com.obtanex.drawerwithswipetabs.NSDLEsignActivity;
import com.obtanex.drawerwithswipetabs.R;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Each instance is fixed at construction to one activity, one service method name and one
 * parameter array.
 */
class ServiceCallRunnable implements Runnable {
    private final NewKycActivity kycActivity;
    private final String methodName;
    /**
     * SOAP properties handed unchanged to AndroidUtils.callWebService.
     */
    private final PropertyInfo[] params;

    public ServiceCallRunnable(NewKycActivity kycActivity, String methodName, PropertyInfo[] params) {
        this.kycActivity = kycActivity;
        this.methodName = methodName;
        this.params = params;
    }

    /**
     * Called from run() on whatever thread runs the call, so every view change is posted to the
     * main looper instead of being made here. A null response throws at isEmpty() and is handled
     * by the outer catch.
     */
    public void fileHandler(String response) {
        try {
            // An empty string is taken as no reply from the server, so a connection-failure alert
            // is shown.
            if (response.isEmpty()) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        kycActivity.nsdlStatusProgressBar.setVisibility(View.INVISIBLE);
                        kycActivity.alertMsg("Could not Connect to Server.Please try again Later");
                    }
                }, 100);
            } else {
                // The transaction is begun here and captured by the posted runnables. Only the
                // getSegmentlookup paths commit it.
                FragmentTransaction ft = kycActivity.getSupportFragmentManager().beginTransaction();
                // The "99~" prefix marks a structured reply; trim() lets leading whitespace
                // through.
                if (response.trim().startsWith("99~")) {
                    if (response.contains("Saved Successfully")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                // Drops the three-character "99~" prefix, so "99~Saved
                                // Successfully" is shown as "Saved Successfully".
                                final String rekycConfirmData = response.substring(3);
                                kycActivity.nsdlStatusProgressBar.setVisibility(View.GONE);
                                AlertDialog.Builder builder = new AlertDialog.Builder(kycActivity, R.style.MyAlertDialogTheme);
                                AlertDialog confirmBoxUpload = AppUtils.createBaseDialog(builder, "Alert", false);
                                confirmBoxUpload.setMessage(rekycConfirmData);
                                confirmBoxUpload.setIcon(R.drawable.spam);
                                confirmBoxUpload.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Clears the activity's values, then opens LDMenus with
                                        // FLAG_ACTIVITY_CLEAR_TOP, which removes any activities
                                        // above it in the task.
                                        kycActivity.clearvalues();
                                        Intent intReKycSuccess = new Intent(kycActivity, LDMenus.class);
                                        intReKycSuccess.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        kycActivity.startActivity(intReKycSuccess);
                                    }
                                });
                                confirmBoxUpload.show();
                                // The message TextView is looked up only after show(), so the font
                                // is applied after the dialog appears.
                                TextView msgTextView = confirmBoxUpload.findViewById(android.R.id.message);
                                final Typeface times_new_roman = ResourcesCompat.getFont(kycActivity.context, R.font.times_new_roman);
                                msgTextView.setTypeface(times_new_roman);
                            }
                        }, 100);
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                kycActivity.nsdlStatusProgressBar.setVisibility(View.INVISIBLE);
                                // The -1 limit keeps trailing empty fields, so the field indexes
                                // stay fixed. For example, "99~A~B~~" splits into five parts:
                                // "99", "A", "B", "", "".
                                final String[] mysplitResponse = response.split("\\~",  -1);
                                // The IPVOtp reply needs at least five fields. Fields 2 to 4 are
                                // stored on the activity and copied into Constants, then
                                // RKycVideoCapture is opened.
                                if (methodName.equals("IPVOtp")) {
                                    kycActivity.bankStatusCode = mysplitResponse[2];
                                    kycActivity.correspondenceStatusCode = mysplitResponse[3].trim();
                                    kycActivity.dataValue = mysplitResponse[4].trim();
                                    Constants.txtMessage = kycActivity.bankStatusCode;
                                    Constants.txtDocumentMode = kycActivity.correspondenceStatusCode;
                                    // An empty field 4 is stored as a single space rather than as
                                    // an empty string.
                                    if (kycActivity.dataValue.isEmpty()) {
                                        Constants.txtMobile = " ";
                                    } else {
                                        Constants.txtMobile = kycActivity.dataValue;
                                    }
                                    try {
                                        kycActivity.startActivity(new Intent(kycActivity, RKycVideoCapture.class));
                                    } catch (Exception e) {
                                        e.getMessage();
                                    }
                                } else if (methodName.equalsIgnoreCase("getSegmentlookup")) {
                                    try {
                                        kycActivity.nsdlStatusProgressBar.setVisibility(View.INVISIBLE);
                                        Constants.rkycDeactivationSegment = mysplitResponse[1];
                                        Constants.rkycSegment = mysplitResponse[1];
                                        Constants.rkycActivationSegment = mysplitResponse[2];
                                        Constants.RkycSegmentProofLookup = mysplitResponse[3];
                                        Constants.RkycSegmentCommoditySubCategory = mysplitResponse[4];
                                        Constants.rkycSegmentBrokerageResponse = mysplitResponse[5];
                                        kycActivity.segmentActivationUtil = new SegmentActivationDeactivationUtil();
                                        // Puts the segment fragment into the container under the
                                        // tag "rkycsegment".
                                        ft.replace(R.id.frameLayoutFragmentContainer, kycActivity.segmentActivationUtil, "rkycsegment");
                                        ft.commit();
                                    } catch (Exception e) {
                                        e.getMessage();
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            public void run() {
                                                Toast.makeText(kycActivity, "Error in fetching segment response ", Toast.LENGTH_SHORT).show();
                                            }
                                        }, 100);
                                    }
                                } else if (Constants.EsignMethod.equalsIgnoreCase("nsdl")) {
                                    NewKycActivity.RekycDocRefNo = mysplitResponse[2];
                                    NewKycActivity.NSDLFileName = mysplitResponse[3];
                                    if (mysplitResponse.length > 4) {
                                        Constants.NsdlCoordinates = mysplitResponse[4];
                                    }
                                    Constants.NSDLFinalString = kycActivity.aadhaarFileName + "|" + NewKycActivity.RekycDocRefNo + "|" + NewKycActivity.NSDLFileName;
                                    kycActivity.startActivity(new Intent(kycActivity, NSDLEsignActivity.class));
                                } else {
                                    // Replies with three or fewer fields do nothing here beyond
                                    // hiding the progress bar, which happened above. Field 2 is
                                    // treated as the document ID.
                                    if (mysplitResponse.length > 3) {
                                        if (mysplitResponse[2].isEmpty()) {
                                            kycActivity.alertMsg("Empty Document ID was returned.");
                                        } else {
                                            final AlertDialog alertDialog = new AlertDialog.Builder(kycActivity, R.style.MyAlertDialogTheme).create();
                                            alertDialog.setTitle("Alert");
                                            alertDialog.setCancelable(false);
                                            alertDialog.setMessage("Your modification Document is created successfully. Please E-sign your document to complete RE-KYC process. \n\nNote: E-sign is mandatory for RE-KYC completion.");
                                            alertDialog.setIcon(R.drawable.spam);
                                            alertDialog.setButton("E-Sign", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    // In this path the document reference comes from
                                                    // field 1, not field 2 as in the NSDL path. Field 2
                                                    // goes to DegioCall together with the Aadhaar file
                                                    // name.
                                                    NewKycActivity.RekycDocRefNo = mysplitResponse[1];
                                                    NewKycActivity.NSDLFileName = mysplitResponse[3];
                                                    kycActivity.DegioCall(mysplitResponse[2], kycActivity.aadhaarFileName);
                                                }
                                            });
                                            // The Cancel listener is empty, so pressing it only
                                            // closes the dialog. Because the dialog is not
                                            // cancelable, these two buttons are the only way to
                                            // leave it.
                                            alertDialog.setButton2("Cancel", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                }
                                            });
                                            alertDialog.show();
                                            TextView msgTextView = alertDialog.findViewById(android.R.id.message);
                                            final Typeface times_new_roman = ResourcesCompat.getFont(kycActivity.context, R.font.times_new_roman);
                                            msgTextView.setTypeface(times_new_roman);
                                        }
                                    }
                                }
                            }
                        }, 100);
                    }
                } else {
                    // A reply without the "99~" prefix still opens the segment fragment for
                    // getSegmentlookup, but the Constants segment fields are not updated, so they
                    // keep their previous values. For every other method, the trimmed reply
                    // becomes the alert text.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            if (methodName.equalsIgnoreCase("getSegmentlookup")) {
                                kycActivity.nsdlStatusProgressBar.setVisibility(View.INVISIBLE);
                                kycActivity.segmentActivationUtil = new SegmentActivationDeactivationUtil();
                                ft.replace(R.id.frameLayoutFragmentContainer, kycActivity.segmentActivationUtil, "rkycsegment");
                                ft.commit();
                            } else {
                                kycActivity.nsdlStatusProgressBar.setVisibility(View.INVISIBLE);
                                kycActivity.alertMsg(response.trim());
                            }
                        }
                    }, 100);
                }
            }
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    kycActivity.nsdlStatusProgressBar.setVisibility(View.INVISIBLE);
                    Toast.makeText(kycActivity, e.toString(), Toast.LENGTH_SHORT).show();
                }
            }, 100);
        }
    }


    /**
     * Makes the service call on the thread that runs this Runnable, then hands the reply to
     * fileHandler. Session expiry is the one case handled here.
     */
    public void run() {
        try {
            final String mystring = AndroidUtils.callWebService(methodName, params);
            Message msg;
            // The reply is dropped unless lastState equals "start", ignoring case, so a reply that
            // arrives after the activity has left that state has no effect.
            if (kycActivity.lastState.equalsIgnoreCase("start")) {
                // Session expiry is recognised only by this exact prefix. clearvalues and
                // sessionAlert are called directly on this thread, without posting to the main
                // looper.
                if (mystring.startsWith("01~Session Expired, Please Re-login")) {
                    kycActivity.clearvalues();
                    AndroidUtils.sessionAlert(kycActivity);
                } else {
                    msg = new Message();
                    msg.obj = mystring;
                    fileHandler(mystring);
                }
            }
        } catch (Exception ie) {
            MyApplication.getInstance().trackException(ie);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    kycActivity.nsdlStatusProgressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }

}
