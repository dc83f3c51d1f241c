/*
 * Calls a SOAP method through AndroidUtils.callWebService and sorts the reply. A session-expired
 * prefix raises a session alert, and connection failures or blank replies show a retry alert. A
 * reply starting with "99~" advances the get, save or delete flow chosen by tab.actionName, and
 * any other reply is shown verbatim. Dialog and view changes made here are posted to the main
 * looper, and error paths hide the progress bar and re-enable touch, either immediately or when
 * the alert's OK is tapped.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.drawerwithswipetabs.R;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Runs a web-service call and routes the reply by its prefix and by tab.actionName.
 */
class ResponseTask implements Runnable {
    private final EKYCNomineeTab2 tab;
    private final String methodName;
    /**
     * Passed unchanged to the web-service call for methodName.
     */
    private final PropertyInfo[] properties;

    public ResponseTask(EKYCNomineeTab2 ekycnomineeTab2, String methodName, PropertyInfo[] properties) {
        this.tab = ekycnomineeTab2;
        this.methodName = methodName;
        this.properties = properties;
    }

    @Override
    public void run() {
        String responseMsg;
        try {
            // A null reply makes startsWith throw NullPointerException, which leads to the same
            // delayed UI reset as any other failure.
            responseMsg = AndroidUtils.callWebService(methodName, properties);
            // Only a reply beginning with exactly this text counts as an expired session, and such
            // a reply never reaches fileHandler.
            if (responseMsg.startsWith("01~Session Expired, Please Re-login")) {
                AndroidUtils.sessionAlert(tab.getContext());
            } else {
                Message msg = new Message();
                msg.obj = responseMsg;
                fileHandler(responseMsg);
            }
        }catch (NullPointerException e) {
            // Both catches post the reset after 100 ms. The inner try stops a detached fragment,
            // whose getActivity() is null, from crashing the main thread.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        tab.progressBar.setVisibility(View.INVISIBLE);
                        tab.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                }
            }, 100);
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        tab.progressBar.setVisibility(View.INVISIBLE);
                        tab.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                }
            }, 100);
        }

    }


    private void fileHandler(String responseMsg) {
        final String response = responseMsg;
        try {
            // Transport failures arrive as reply text, not as exceptions. These exact trimmed
            // strings, a blank reply, or any reply mentioning an unresolved hostname are all
            // treated as no connection.
            if (response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || response.trim().equals("")  || response.trim().equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname")) {
                // The alert appears after 1000 ms, and progress and touch are reset only when OK
                // is tapped.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog dialog = AppUtils.createAlertDialog(new AlertDialog.Builder(tab.getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "Could not connect to server, Please try again", R.drawable.spam);
                        dialog.setButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    tab.progressBar.setVisibility(View.INVISIBLE);
                                    tab.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                } catch (Exception e) {
                                    e.getMessage();
                                }
                            }
                        });
                        dialog.show();
                    }
                }, 1000);
            } else if (response.startsWith("99~")) {
                // Limit -1 keeps trailing empty fields, so "99~a~" splits into three elements with
                // "" at index 2. A reply like "99~a" has two elements, so array[2] throws and ends
                // in the generic catch with a toast.
                final String[] array = response.split("\\~", -1);
                // actionName is matched ignoring case. A value that matches no case leaves a "99~"
                // reply with no effect, and a null value throws into the NullPointerException
                // catch.
                if(tab.actionName.equalsIgnoreCase("GetData")){
                    // Clearing actionName before posting means a later "99~" reply is not routed
                    // to this branch again.
                    tab.actionName = "";
                    final String documents = array[2];
                    // The third field is parsed by tab.jsonParsingDocuments on the main thread,
                    // and any exception there is swallowed.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                tab.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                Log.d("Data Parsing","Data Fetched successfully");

                                //use this to parse document
                                tab.jsonParsingDocuments(documents);
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        }
                    });


                }
                else if(tab.actionName.equalsIgnoreCase("SaveData")){
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // In this branch actionName is cleared on the main thread after 10 ms,
                            // whereas the get and delete branches clear it at once.
                            tab.actionName = "";

                            Log.d("Data Saved","Write to database successful "+response );

                            //clear almost all lists
                            tab.selectedUris.clear();
                            tab.documentLabels.clear();
                            tab.clearDocArrays();
                            if (tab.documentListAdapter != null) {
                                tab.documentListAdapter.notifyDataSetChanged();
                            }

                            //directly fetch all fresh documents from here only and display;
                            tab.pendingAction = "savedata";
                            // DocsAdapterTask reads the pendingAction set just above, runs
                            // saveValidation once the refreshed documents are bound, and then
                            // clears it.
                            tab.methodGetKycData();
                        }

                    }, 10);
                }else if(tab.actionName.equalsIgnoreCase("DeleteData")){
                    // Unlike the save branch, this work runs on the calling thread, and only
                    // hiding the progress bar is posted.
                    tab.actionName = "";
                    Log.d("Data Deleted","Data Deleted successfully "+response );

                    //Resetting boolean value now
                    tab.refreshAfterDelete = false;
                    new Handler(android.os.Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                tab.progressBar.setVisibility(View.INVISIBLE);
                            } catch (Exception e) {
                                e.getMessage(); // handle exception
                            }
                        }
                    }, 100);
                    // If tab.uploadRequested is set, methodSaveImageData is called right away from
                    // this thread, so a save follows the delete.
                    if (tab.uploadRequested) {
                        tab.methodSaveImageData();
                    }
                }
            } else {
                // Any other reply text becomes the alert message after 1000 ms.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog dialog = AppUtils.createBaseDialog(new AlertDialog.Builder(tab.getActivity(), R.style.MyAlertDialogTheme), "Alert", false);
                        dialog.setMessage(response);
                        dialog.setIcon(R.drawable.spam);
                        dialog.setButton("OK",  new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    tab.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    tab.progressBar.setVisibility(View.INVISIBLE);

                                } catch (Exception e) {
                                    e.getMessage();
                                }
                            }
                        });
                        dialog.show();

                    }
                }, 1000);
            }
        }catch (NullPointerException e) {
            // A NullPointerException, for example from a null actionName or a detached activity,
            // only resets the UI after 100 ms.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        tab.progressBar.setVisibility(View.INVISIBLE);
                        tab.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }, 100);
        } catch (Exception e) {
            // Any other exception, including the index error from a short "99~" reply, resets the
            // UI and shows a generic toast. Each step is guarded so that one failing does not skip
            // the other.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        tab.progressBar.setVisibility(View.INVISIBLE);
                        tab.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    try {
                        Toast.makeText(tab.getActivity(), "Something went wrong, Please try again", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }, 100);
        }

    }
}
