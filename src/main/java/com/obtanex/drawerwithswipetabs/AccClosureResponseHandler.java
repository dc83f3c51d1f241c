/*
 * Handles the server's account-closure reply for the LDMenus screen. handleMessage first hides the
 * progress bar and re-enables every menu control, then reads message.obj as text and picks a
 * branch. Connection-failure texts, and any other text not starting with 99~, end in an alert. A
 * 99~ reply is split on tildes and its third and fourth fields are joined into the shared
 * Constants.AccClosureIdentifier. Depending on the fifth and sixth fields, the user then gets an
 * alert, a pending-request confirmation, or LDMenus.AccClosureshowOtpPopup directly. Each dialog
 * is built in a runnable posted to the main looper.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.transition.AppUtils;

import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;

class AccClosureResponseHandler extends Handler {
    /**
     * Activity whose views this handler re-enables and on which every dialog is built; it also
     * supplies activityInstance for loading the font.
     */
    private final LDMenus menus;
    public AccClosureResponseHandler(LDMenus LDMenus) {
        this.menus = LDMenus;
    }
    @Override
    public void handleMessage(Message message) {
        // The UI is unlocked before parsing, so the buttons become usable again whichever branch
        // follows, including the catch block.
        menus.progressBar.setVisibility(View.INVISIBLE);
        super.handleMessage(message);

        menus.ultimateDeliveryButton.setEnabled(true);
        menus.financialStatementButton.setEnabled(true);
        menus.shortLongTermButton.setEnabled(true);
        menus.ncsButton.setEnabled(true);
        menus.ndsButton.setEnabled(true);
        menus.gcnosButton.setEnabled(true);
        menus.gdnosButton.setEnabled(true);
        menus.rakshakButton.setEnabled(true);
        menus.userProfileImage.setEnabled(true);
        menus.otherButton.setEnabled(true);
        menus.parentLayout.setEnabled(true);
        menus.mainLayout.setEnabled(true);
        menus.enableUI();

        // The text is read before the try block, so whoever sends the message must set obj to a
        // non-null value.
        String text=message.obj.toString();
        try{
            // Each test trims the text first. An empty reply, a status-500 IOException text, a
            // socket timeout or an unresolved host all count as failing to reach the server.
            if(text.trim().equals("")||text.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")||text.trim().equals("java.net.SocketTimeoutException")||text.trim().contains("No address associated with hostname")) {
                // The alert is shown from a runnable on the main looper one second later, so it is
                // created on the UI thread whichever thread delivered this message.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog fetchData = AppUtils.buildAlert(new AlertDialog.Builder(menus, R.style.MyAlertDialogTheme), "Alert", false, "Could not Connect to Server");
                        fetchData.setButton(AlertDialog.BUTTON2, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // This OK button re-enables the layout and hides the progress bar
                                // but, unlike the 99~ branches, does not call enableUI again.
                                menus.mainLayout.setEnabled(true);
                                menus.progressBar.setVisibility(View.INVISIBLE);
                            }
                        });
                        fetchData.show();
                        // The message TextView is looked up only after show(), since the dialog's
                        // views exist once it is shown; its typeface is then set from the bundled
                        // times_new_roman font.
                        TextView textView = fetchData.findViewById(android.R.id.message);
                        textView.setTypeface(ResourcesCompat.getFont(menus.activityInstance, R.font.times_new_roman));
                    }
                }, 1000);

            } else if(text.startsWith("99~")) {

                // The limit of -1 keeps trailing empty fields, so "99~x~A1~~" splits into five
                // fields with an empty fifth, and the length check below counts them.
                String TxnID[]=text.split("\\~",-1);
                String msg=TxnID[1];
                // With three fields or fewer no branch runs, and the reply has no effect beyond
                // the re-enabling done above.
                if(TxnID.length>3) {
                    // The identifier needs at least one of the third and fourth fields; when both
                    // are empty the closure cannot go on and an alert says so.
                    if (TxnID[2].isEmpty()&&TxnID[3].isEmpty()) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog error = AppUtils.buildAlert(new AlertDialog.Builder(menus, R.style.MyAlertDialogTheme), "Alert", false,"Identifier is missing cannot proceed");
                                error.setButton(AlertDialog.BUTTON2, "OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        menus.mainLayout.setEnabled(true);
                                        menus.progressBar.setVisibility(View.INVISIBLE);
                                        menus.enableUI();
                                    }
                                });
                                error.show();
                                TextView textView = error.findViewById(android.R.id.message);
                                textView.setTypeface(ResourcesCompat.getFont(menus.activityInstance, R.font.times_new_roman));
                            }
                        }, 1000);
                    } else {
                        // Worked example: "99~ok~ A1 ~B2~~I" stores "A1*B2", each part trimmed,
                        // and then, with the fifth field empty and the sixth "I", the OTP popup
                        // opens at once. The shared value is written before the later checks, so
                        // it is set even when a following branch only shows an alert.
                        Constants.AccClosureIdentifier = TxnID[2].trim() + "*" + TxnID[3].trim();
                        // An empty second field stops the flow with the OTP-and-identifier alert
                        // further below.
                        if(!TxnID[1].isEmpty()) {
                            menus.mainLayout.setEnabled(true);
                            // The sixth field is compared case-insensitively with "I"; any other
                            // value gets the individual-account alert instead of the OTP step.
                            if(TxnID[5].equalsIgnoreCase("I")) {
                                // A non-empty fifth field names a request that is still pending.
                                // The user is asked whether to continue, and that name is put into
                                // the question.
                                if(!TxnID[4].isEmpty()){
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            AlertDialog notRespondToError = AppUtils.createBaseDialog(new AlertDialog.Builder(menus), "Alert", false);
                                            notRespondToError.setMessage("Your "+TxnID[4]+" request is already in pending\n Do you still want to proceed ?");
                                            // Yes leads straight to the OTP popup and leaves the
                                            // UI state to it; No dismisses the dialog and restores
                                            // the layout, progress bar and enableUI.
                                            notRespondToError.setButton(AlertDialog.BUTTON2, "Yes", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    menus.AccClosureshowOtpPopup();
                                                }
                                            });
                                            notRespondToError.setButton(AlertDialog.BUTTON1, "No", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    notRespondToError.dismiss();
                                                    menus.mainLayout.setEnabled(true);
                                                    menus.progressBar.setVisibility(View.INVISIBLE);
                                                    menus.enableUI();
                                                }
                                            });
                                            notRespondToError.show();
                                            TextView textView = notRespondToError.findViewById(android.R.id.message);
                                            textView.setTypeface(ResourcesCompat.getFont(menus.activityInstance, R.font.times_new_roman));
                                        }
                                    }, 10);
                                }
                                else{
                                    // Nothing is pending, so the OTP popup opens without a
                                    // confirmation.
                                    menus.AccClosureshowOtpPopup();
                                }
                            }else{
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertDialog notRespondToError = AppUtils.buildAlert(new AlertDialog.Builder(menus, R.style.MyAlertDialogTheme), "Alert", false, "This option is only for individual account");
                                        notRespondToError.setButton(AlertDialog.BUTTON2, "OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                menus.mainLayout.setEnabled(true);
                                                menus.progressBar.setVisibility(View.INVISIBLE);
                                                menus.enableUI();
                                            }
                                        });
                                        notRespondToError.show();
                                        TextView textView = notRespondToError.findViewById(android.R.id.message);
                                        textView.setTypeface(ResourcesCompat.getFont(menus.activityInstance, R.font.times_new_roman));
                                    }
                                }, 10);
                            }
                        } else {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog notRespondToError = AppUtils.buildAlert(new AlertDialog.Builder(menus, R.style.MyAlertDialogTheme), "Alert", false, " Otp and Identifier is missing cannot proceed");
                                    notRespondToError.setButton(AlertDialog.BUTTON2, "OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            menus.mainLayout.setEnabled(true);
                                            menus.progressBar.setVisibility(View.INVISIBLE);
                                            menus.enableUI();
                                        }
                                    });
                                    notRespondToError.show();
                                    TextView textView = notRespondToError.findViewById(android.R.id.message);
                                    textView.setTypeface(ResourcesCompat.getFont(menus.activityInstance, R.font.times_new_roman));
                                }
                            }, 10);

                        }
                    }
                }
            } else {
                // Any other reply shows its second tilde-separated field as the message. Text
                // without a tilde makes this index throw, which the catch block handles.
                String alert = text.split("\\~")[1];
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog notRespondToError = AppUtils.createBaseDialog(new AlertDialog.Builder(menus, R.style.MyAlertDialogTheme), "Alert", false);
                        notRespondToError.setMessage(alert);
                        notRespondToError.setButton(AlertDialog.BUTTON2, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                menus.mainLayout.setEnabled(true);
                                menus.progressBar.setVisibility(View.INVISIBLE);
                            }
                        });
                        notRespondToError.show();
                        TextView textView = notRespondToError.findViewById(android.R.id.message);
                        textView.setTypeface(ResourcesCompat.getFont(menus.activityInstance, R.font.times_new_roman));
                    }
                }, 1000);
            }
        } catch (Exception e) {
            // Any exception from parsing or indexing is reported through MyApplication's
            // trackException and logged. The progress bar and main layout are then reset on the
            // main looper, and no dialog is shown.
            MyApplication.getInstance().trackException(e);
            Log.d("",e.toString());
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    menus.progressBar.setVisibility(View.INVISIBLE);
                                                                    menus.mainLayout.setEnabled(true);
                                                                }
                                                            },10);
        }
    }
}
