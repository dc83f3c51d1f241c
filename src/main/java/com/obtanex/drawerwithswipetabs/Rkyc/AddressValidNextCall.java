/*
 * Runs a web service call for one address validation step and turns its reply into screen updates
 * posted to the main looper. run() makes the call and, only while the fragment's requestStatus is
 * "start", either raises a session alert or passes the reply to fileHandler. fileHandler separates
 * a "99~" success reply, other non-empty replies, and an empty reply. On success it saves the
 * address fields in shared Constants state, then either prompts for e-sign, validates the other
 * address type, or uploads a signature first. The permanent and correspondence flows mirror each
 * other, and each checks the other's flag to tell whether both addresses are done.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;

import org.ksoap2.serialization.PropertyInfo;

// Calls the address validation web service and handles its reply on the main thread.
class AddressValidNextCall implements Runnable {
    /**
     * Only stores the fragment, SOAP method name and arguments; the network call happens in run(),
     * so the caller decides which thread performs it.
     */
    public AddressValidNextCall(RKYCAddressFrag fragment, String methodName, PropertyInfo[] properties) {
        this.fragment = fragment;
        this.methodName = methodName;
        this.properties = properties;
    }

    @Override
    public void run() {
        // Kept outside the try so the catch block shares the method scope, though only the try
        // uses it.
        String result = null;
        try {
            result = AndroidUtils.callWebService(methodName, properties);
            // Replies are acted on only while requestStatus equals "start", ignoring case;
            // otherwise the reply is dropped without any screen update.
            if (fragment.requestStatus.equalsIgnoreCase("start")){
                // A session-expiry reply goes to the session alert and skips fileHandler, so no
                // validation state changes.
                if(result.startsWith("01~Session Expired, Please Re-login")){
                    AndroidUtils.sessionAlert(fragment.getContext());
                }else{
                    Message m = new Message();
                    m.obj = result;
                    fileHandler(result);
                }
            }
        } catch (Exception ex1) {
            // Failures of the call or of the reply checks are reported to the exception
            // tracker, and the user is told the connection failed.
            MyApplication.getInstance().trackException(ex1);
            // UI views must be touched on the main thread, so the alert and progress bar update
            // are posted to the main looper with a 100 ms delay.
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fragment.alertMsg("Could not connnect to server. Please try again Later");
                    fragment.progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }

    /**
     * Classifies the raw reply and schedules the matching UI work on the main looper; all state
     * changes in Constants happen inside the posted runnables.
     */
    public void fileHandler(String result) {
        try {
            // An empty reply is treated like a connection failure and falls through to the generic
            // server alert.
            if (!result.isEmpty()) {
                // The reply is trimmed before the check, so leading whitespace before "99~" still
                // counts as success.
                if (result.trim().startsWith("99~")) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            fragment.progressBar.setVisibility(View.GONE);
                            Constants.enableESign = true;
                            // Any addressType other than "permanent" is handled as the
                            // correspondence address.
                            if(fragment.addressType.equals("permanent")) {
                                // A "proof" or "signature" request with no stored signature file
                                // name saves the permanent address straight away.
                                if (fragment.currentRequest.equalsIgnoreCase("proof") && Constants.RKYCSignatureFileName.isEmpty()){
                                    Constants.AddressFlag = "1";
                                    Constants.addressData = fragment.addressLine1Text + "~" + fragment.addressLine2Text + "~" + fragment.addressLine3Text + "~" + fragment.cityText + "~" + fragment.pincodeText + "~" + fragment.stateText + "~" + fragment.countryText + "~" + fragment.proofCode + "~" + fragment.documentNumberText + "~" + fragment.documentIssueText + "~" + fragment.documentExpiryText + "~";
                                    Constants.signatureProofUploaded = true;
                                    // A correspondence flag of "1" means both addresses are done,
                                    // so the user is sent to e-sign; otherwise the correspondence
                                    // address is validated next.
                                    if (Constants.CorressAddressFlag.equals("1")) {
                                        fragment.alertMsgEsign("Your details have been validated successfully. Please proceed to Esign for confirmation.");
                                        Constants.enableESign = true;
                                        Constants.AddressCompletedFlag = true;
                                    } else {
                                        fragment.validateCorrespondingAddress();
                                    }
                                } else if (fragment.currentRequest.equalsIgnoreCase("signature") && Constants.RKYCSignatureFileName.isEmpty()){
                                    Constants.AddressFlag = "1";
                                    Constants.addressData = fragment.addressLine1Text + "~" + fragment.addressLine2Text + "~" + fragment.addressLine3Text + "~" + fragment.cityText + "~" + fragment.pincodeText + "~" + fragment.stateText + "~" + fragment.countryText + "~" + fragment.proofCode + "~" + fragment.documentNumberText + "~" + fragment.documentIssueText + "~" + fragment.documentExpiryText + "~";
                                    Constants.signatureProofUploaded = true;
                                    if (Constants.CorressAddressFlag.equals("1")) {
                                        fragment.alertMsgEsign("Your details have been validated successfully. Please proceed to Esign for confirmation.");
                                        Constants.enableESign = true;
                                        Constants.AddressCompletedFlag = true;
                                    } else {
                                        fragment.validateCorrespondingAddress();
                                    }
                                } else if(!Constants.signatureProofUploaded && Constants.RKYCSignatureFileName.isEmpty()) {
                                    fragment.signatureServiceUpload();
                                } else{
                                    Constants.AddressFlag = "1";
                                    Constants.addressData = fragment.addressLine1Text + "~" + fragment.addressLine2Text + "~" + fragment.addressLine3Text + "~" + fragment.cityText + "~" + fragment.pincodeText + "~" + fragment.stateText + "~" + fragment.countryText + "~" + fragment.proofCode + "~" + fragment.documentNumberText + "~" + fragment.documentIssueText + "~" + fragment.documentExpiryText + "~";
                                    Constants.signatureProofUploaded = true;
                                    if (Constants.CorressAddressFlag.equals("1")) {
                                        fragment.alertMsgEsign("Your details have been validated successfully. Please proceed to Esign for confirmation.");
                                        Constants.enableESign = true;
                                        Constants.AddressCompletedFlag = true;
                                    } else {
                                        fragment.validateCorrespondingAddress();
                                    }
                                }
                            }else {
                                // Correspondence flow: it writes CorressAddressFlag and
                                // CoaddressData and checks AddressFlag to decide between e-sign
                                // and validating the permanent address.
                                if (fragment.currentRequest.equalsIgnoreCase("proof") && Constants.RKYCSignatureFileName.isEmpty()){
                                    Constants.CorressAddressFlag = "1";
                                    Constants.CoaddressData = fragment.addressLine1Text + "~" + fragment.addressLine2Text + "~" + fragment.addressLine3Text + "~" + fragment.cityText + "~" + fragment.pincodeText + "~" + fragment.stateText + "~" + fragment.countryText + "~" + fragment.proofCode + "~" + fragment.documentNumberText + "~" + fragment.documentIssueText + "~" + fragment.documentExpiryText + "~";
                                    Constants.signatureProofUploaded = true;
                                    if (Constants.AddressFlag.equals("1")) {
                                        fragment.alertMsgEsign("Your details have been validated successfully. Please proceed to Esign for confirmation.");
                                        Constants.enableESign = true;
                                        Constants.AddressCompletedFlag = true;
                                    } else {
                                        fragment.validatePermanantAddress();
                                    }
                                } else if (fragment.currentRequest.equalsIgnoreCase("signature") && Constants.RKYCSignatureFileName.isEmpty()){
                                    Constants.CorressAddressFlag = "1";
                                    Constants.CoaddressData = fragment.addressLine1Text + "~" + fragment.addressLine2Text + "~" + fragment.addressLine3Text + "~" + fragment.cityText + "~" + fragment.pincodeText + "~" + fragment.stateText + "~" + fragment.countryText + "~" + fragment.proofCode + "~" + fragment.documentNumberText + "~" + fragment.documentIssueText + "~" + fragment.documentExpiryText + "~";
                                    Constants.signatureProofUploaded = true;
                                    if (Constants.AddressFlag.equals("1")) {
                                        fragment.alertMsgEsign("Your details have been validated successfully. Please proceed to Esign for confirmation.");
                                        Constants.enableESign = true;
                                        Constants.AddressCompletedFlag = true;
                                    } else {
                                        fragment.validatePermanantAddress();
                                    }
                                }  else if(!Constants.signatureProofUploaded && Constants.RKYCSignatureFileName.isEmpty()) {
                                    // Same signature-first rule as the permanent flow: the address
                                    // is not saved until the signature upload has happened.
                                    fragment.signatureServiceUpload();
                                } else{
                                    Constants.CorressAddressFlag = "1";
                                    Constants.CoaddressData = fragment.addressLine1Text + "~" + fragment.addressLine2Text + "~" + fragment.addressLine3Text + "~" + fragment.cityText + "~" + fragment.pincodeText + "~" + fragment.stateText + "~" + fragment.countryText + "~" + fragment.proofCode + "~" + fragment.documentNumberText + "~" + fragment.documentIssueText + "~" + fragment.documentExpiryText + "~";
                                    Constants.signatureProofUploaded = true;
                                    if (Constants.AddressFlag.equals("1")) {
                                        fragment.alertMsgEsign("Your details have been validated successfully. Please proceed to Esign for confirmation.");
                                        Constants.enableESign = true;
                                        Constants.AddressCompletedFlag = true;
                                    } else {
                                        fragment.validatePermanantAddress();
                                    }
                                }
                            }
                        }
                    }, 100);
                }else{
                    // Any non-empty reply without the "99~" prefix is shown to the user as an
                    // error.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            // A reply about the missing server folder for document images is
                            // replaced by a prompt to re-upload the proof; any other reply is
                            // shown trimmed.
                            boolean checkValue = result.contains("01~Could not find a part of the path 'C:\\inetpub\\wwwroot\\LdMobileService\\EkycDocimages\\'");
                            if(checkValue){
                                fragment.alertMsg("Some of your proof got corrupt when you change the menu " + "\n Kinldy re-upload the proof");
                                fragment.progressBar.setVisibility(View.INVISIBLE);
                            }else {
                                fragment.alertMsg(result.trim());
                                fragment.progressBar.setVisibility(View.INVISIBLE);
                            }
                        }
                    }, 100);
                }
            }else{
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        fragment.alertMsg("Could not connnect to server. Please try again Later");
                        fragment.progressBar.setVisibility(View.INVISIBLE);
                    }
                }, 100);
            }
        } catch (Exception e) {
            // Exceptions raised while classifying the reply are reported to the tracker, and the
            // progress bar is hidden so the screen does not stay busy.
            MyApplication.getInstance().trackException(e);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                public void run() {
                    fragment.progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
            Toast.makeText(fragment.getContext(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Read later by the runnables posted to the main looper, so the fragment's field values at
     * that moment are what get saved.
     */
    public final RKYCAddressFrag fragment;
    public final String methodName;
    public final PropertyInfo[] properties;
}
