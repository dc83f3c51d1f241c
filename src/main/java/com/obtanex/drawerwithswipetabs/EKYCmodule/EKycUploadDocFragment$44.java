/*
 * Performs one KYC document SOAP call and turns the reply into UI work on the main looper. run
 * calls AndroidUtils.callWebService, sends a session-expired reply to sessionAlert and passes any
 * other reply to fileHandler. fileHandler sorts the reply into a connection failure, a "99~"
 * success or some other message. On success it acts on the fragment's serviceOperation, which is
 * GetData, SaveData, DeleteData or facematch. The fragment's serviceOperation, nextAction,
 * deleteCounter and docIdsToDelete are shared with the fragment and with the posted runnables.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.obtanex.Common.AndroidUtils;

import org.ksoap2.serialization.PropertyInfo;

class EKycUploadDocFragment$44 implements Runnable {

    /**
     * SOAP method name and arguments for callWebService, fixed at construction.
     */
    public final String methodName;

    public final PropertyInfo[] properties;
    public final EKycUploadDocFragment fragment;

    public EKycUploadDocFragment$44(EKycUploadDocFragment fragment, String methodName, PropertyInfo[] properties) {
        this.fragment=fragment;
        this.methodName = methodName;

        this.properties = properties;
    }


    private void fileHandler(final String dataFromWebService) {
        try {
            // Replies are trimmed before the comparison, so padded text still matches. Any
            // NullPointerException in this method, for example from a null serviceOperation, posts
            // $44$7.
            if (dataFromWebService.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") ||
                    dataFromWebService.trim().equals("") || dataFromWebService.trim().equals("java.net.SocketTimeoutException")
                    || dataFromWebService.trim().contains("No address associated with hostname")) {

                new Handler(Looper.getMainLooper()).postDelayed(new EKycUploadDocFragment$44$6(this), 1000);

            } else {


                if (dataFromWebService.startsWith("99~")) {

                    // The limit of -1 keeps trailing empty fields: "99~abc~00" gives
                    // ["99","abc","00"], and "99~abc~" gives an empty third element instead of
                    // only two elements.
                    final String data[] = dataFromWebService.split("\\~", -1);

                    // Operation names match ignoring case; a "99~" reply under any other
                    // serviceOperation does nothing.
                    if (fragment.serviceOperation.equalsIgnoreCase("GetData")) {
                        fragment.serviceOperation = "";
                        Log.d("Data Parsing", "Data Fetched successfully " + dataFromWebService);

                        // Called directly on the thread running fileHandler rather than posted,
                        // with the second field as the payload.
                        fragment.jsonParsingDocuments(data[1]);


                    } else if (fragment.serviceOperation.equalsIgnoreCase("SaveData")) {

                        // serviceOperation stays set here; $44$3 clears it on the main thread.
                        new Handler(Looper.getMainLooper()).postDelayed(new EKycUploadDocFragment$44$3(this, dataFromWebService), 10);


                    } else if (fragment.serviceOperation.equalsIgnoreCase("DeleteData")) {
                        fragment.serviceOperation = "";
                        Log.d("Data Deleted", "Data Deleted successfully " + dataFromWebService);

                        // deleteCounter is only compared here. With three ids queued and
                        // deleteCounter at 3, the list is cleared and the next step runs; at 2,
                        // nothing more happens.
                        if (fragment.deleteCounter == fragment.docIdsToDelete.size()) {
                            fragment.docIdsToDelete.clear();
                            if(fragment.saveAfterUpload==true){
                                fragment.newSaveImageData();
                            }else {

                                fragment.nextAction = "savedata";
                                fragment.methodGetKycData();
                            }
                        }


                    } else if (fragment.serviceOperation.equalsIgnoreCase("facematch")) {
                        fragment.serviceOperation = "";

                        // A third field of "00" means no match: "99~x~00" posts the $44$4 alert,
                        // and any other value leads to the dashboard. A two-field reply throws
                        // ArrayIndexOutOfBoundsException, which is caught below.
                        if (data[2].equalsIgnoreCase("00")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new EKycUploadDocFragment$44$4(this), 1000);
                        } else {

                            // On a match, the main thread restores touch, hides the spinner and
                            // resets deleteCounter before leaving for EkycDashboard. The catch
                            // covers a fragment already detached, whose getActivity() is null.
                            new Handler(Looper.getMainLooper()).post(() -> {
                                try {
                                    fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    fragment.progressBar.setVisibility(android.view.View.INVISIBLE);
                                    fragment.deleteCounter = 0;
                                    fragment.startActivity(new Intent(fragment.getContext(), EkycDashboard.class));
                                } catch (Exception e) {
                                    e.getMessage();
                                }
                            });

                        }

                        Log.d("Face match", "Face match response " + dataFromWebService);

                    }

                } else {

                    // Replies that don't start with "99~", error texts included, are shown word
                    // for word by $44$5.
                    new Handler(Looper.getMainLooper()).postDelayed(new EKycUploadDocFragment$44$5(this, dataFromWebService), 1000);

                }


            }
        } catch (NullPointerException e) {

            new Handler(Looper.getMainLooper()).postDelayed(new EKycUploadDocFragment$44$7(this), 100);


        } catch (Exception e) {

            new Handler(Looper.getMainLooper()).postDelayed(new EKycUploadDocFragment$44$8(this), 100);
            // The Toast always reads "java.net.SocketTimeoutException", whatever exception was
            // caught.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(fragment.getActivity(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                }
            });


        }

    }


    @Override
    public void run() {
        try {

            // The reply must not be null: a null makes startsWith throw NullPointerException,
            // which posts $44$1.
            String dataFromWebService = AndroidUtils.callWebService(methodName, properties);

            if (dataFromWebService.startsWith("01~Session Expired, Please Re-login")) {

                AndroidUtils.sessionAlert(fragment.getContext());
            } else {

                Message msg = new Message();
                msg.obj = dataFromWebService;
                fileHandler(dataFromWebService);
            }

        } catch (NullPointerException e) {

            // fileHandler catches its own exceptions, so these catches see only failures from
            // callWebService, the session check or sessionAlert.
            new Handler(Looper.getMainLooper()).postDelayed(new EKycUploadDocFragment$44$1(this), 100);

        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new EKycUploadDocFragment$44$2(this), 100);

        }


    }
}
