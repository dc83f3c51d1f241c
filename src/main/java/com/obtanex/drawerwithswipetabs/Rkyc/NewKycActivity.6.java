package com.obtanex.drawerwithswipetabs.Rkyc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.CustAdapter.RekycDataGetSet;
import com.obtanex.drawerwithswipetabs.R;
import java.util.List;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

public class NewKycActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Used as the context for dialog fonts and for posting service replies to the UI thread. None
     * of the shown methods assign it, so it must be set before alertEsignDialog, alertMsg or
     * either service call runs.
     */
    public NewKycActivity activity;
    public LinearLayout backgroundLayout, fatcaLayout, emailLayout, addressLayout, addressLayout2, dematLayout,
            bankLayout, eSignLayout, othersLayout, nomineeLayout, segmentLayout;

    /**
     * Holds the OTP contact chosen in alertEsignDialog, either the new mobile or the new email,
     * before the update call.
     */
    public String aadhaarFileName = "";
    /**
     * This is static, so it outlives this activity. clearvalues() resets it to "".
     */
    public static String RekycDocRefNo = "";
    public CountDownTimer countDownTimer;
    public boolean isFlagSet = false;
    /**
     * Shared and static. clearvalues() empties it in place rather than replacing it.
     */
    public static List<RekycDataGetSet> ArryList;

    /**
     * Paints every section tile with the default gradient for the current theme. Unlike
     * esignClick, backgroundLayout is left as it is.
     */
    public void defaultClick() {
        if (Constants.isDarkMOdeOn) {
            AndroidUtils.rkycDefaultGradient(fatcaLayout, this,
                    Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(emailLayout, this,
                    Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(addressLayout, this,
                    Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(addressLayout2, this,
                    Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(dematLayout, this,
                    Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(bankLayout, this,
                    Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(emailLayout, this,
                    Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(eSignLayout, this,
                    Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(othersLayout, this,
                    Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(nomineeLayout, this,
                    Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(segmentLayout, this,
                    Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
        } else {
            AndroidUtils.rkycDefaultGradient(fatcaLayout, this,
                    Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(emailLayout, this,
                    Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(addressLayout, this,
                    Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(addressLayout2, this,
                    Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(dematLayout, this,
                    Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(bankLayout, this,
                    Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(emailLayout, this,
                    Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(eSignLayout, this,
                    Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(othersLayout, this,
                    Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(nomineeLayout, this,
                    Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(segmentLayout, this,
                    Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
        }
    }

    /**
     * Resets all tiles, including backgroundLayout, then marks the eSign tile and runs the e-sign
     * checks.
     */
    public void esignClick() {
        if (Constants.isDarkMOdeOn) {
            AndroidUtils.rkycDefaultGradient(backgroundLayout, this,
                    Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(fatcaLayout, this,
                    Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(emailLayout, this,
                    Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(addressLayout, this,
                    Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(addressLayout2, this,
                    Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(dematLayout, this,
                    Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(bankLayout, this,
                    Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(emailLayout, this,
                    Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(eSignLayout, this,
                    Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(othersLayout, this,
                    Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(nomineeLayout, this,
                    Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(segmentLayout, this,
                    Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
        } else {
            AndroidUtils.rkycDefaultGradient(backgroundLayout, this,
                    Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(fatcaLayout, this,
                    Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(emailLayout, this,
                    Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(addressLayout, this,
                    Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(addressLayout2, this,
                    Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(dematLayout, this,
                    Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(bankLayout, this,
                    Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(emailLayout, this,
                    Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(eSignLayout, this,
                    Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(othersLayout, this,
                    Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(nomineeLayout, this,
                    Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
            AndroidUtils.rkycDefaultGradient(segmentLayout, this,
                    Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
        }

        // The highlight comes after the reset above, so eSign is the only tile left in the clicked
        // state.
        if (Constants.isDarkMOdeOn) {
            AndroidUtils.rkycclickGradient(eSignLayout, this,
                    Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
        } else {
            AndroidUtils.rkycclickGradient(eSignLayout, this,
                    Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
        }
        esignValidation(this);
    }

    /**
     * Decides what happens when e-sign is tapped. IPV is required when the KYC IPV setting and the
     * basic KYC flag both contain "1", or when the address IPV setting contains "1" together with
     * either the permanent or the correspondence address flag. Until IPV is completed, the IPV
     * service call runs instead of the e-sign prompt.
     */
    public void esignValidation(Activity activity1) {
        try {
            // Each value is tested with contains("1"), so any value holding the character 1 counts
            // as set, not only exactly "1".
            if ((Constants.IPVforKYC.contains("1") && Constants.BasicKycFlag.contains("1"))
                    || (Constants.IPVforAddress.contains("1") && Constants.AddressFlag.contains("1"))
                    || (Constants.IPVforAddress.contains("1") && Constants.CorressAddressFlag.contains("1"))
            ) {

                if (!Constants.IpvCompleted) {
                    ServiceCallIPV(activity1);
                } else if (Constants.RkycUpdateNominee.equalsIgnoreCase("1")) {
                    // The three nominee shares must add up to exactly 100 before the e-sign prompt
                    // appears. For example, 50 + 30 + 20 passes, but 50 + 30 + 0 = 80 shows the
                    // alert. Unused slots are "0" after clearvalues(), so they add nothing to the
                    // total.
                    int sharePer1 = Integer.parseInt(Constants.NomSharePer1);
                    int sharePer2 = Integer.parseInt(Constants.NomSharePer2);
                    int sharePer3 = Integer.parseInt(Constants.NomSharePer3);

                    int totalPercentage = sharePer1 + sharePer2 + sharePer3;

                    if (totalPercentage == 100) {
                        callEsignAlert();
                    } else {
                        alertMsg("Share % of all nominee should 100%");
                    }
                } else {
                    callEsignAlert();
                }
            } else {
                // This applies the same nominee share rule as the IPV-completed path, for the case
                // where no IPV is needed.
                if (Constants.RkycUpdateNominee.equalsIgnoreCase("1")) {
                    int sharePer1 = Integer.parseInt(Constants.NomSharePer1);
                    int sharePer2 = Integer.parseInt(Constants.NomSharePer2);
                    int sharePer3 = Integer.parseInt(Constants.NomSharePer3);

                    int totalPercentage = sharePer1 + sharePer2 + sharePer3;

                    if (totalPercentage == 100) {
                        callEsignAlert();
                    } else {
                        alertMsg("Share % of all nominee should 100%");
                    }
                } else {
                    callEsignAlert();
                }
            }
        } catch (Exception e) {
            // A nominee share that is empty or not a whole number makes parseInt throw. The
            // exception ends up here and is dropped, so the user sees neither the e-sign prompt
            // nor the share alert.
            e.getMessage();
        }
    }

    /**
     * When email/mobile changes may be signed without e-sign and every other section flag is "0",
     * the choice dialog is skipped and the update goes ahead with the new email. Otherwise the
     * user picks whether the OTP goes to the new mobile or the new email.
     */
    public void alertEsignDialog() {
        if (Constants.WithoutEsignEmailMobile.equalsIgnoreCase("Y")
                && Constants.BasicKycFlag.equalsIgnoreCase("0")
                && Constants.CorressAddressFlag.equalsIgnoreCase("0")
                && Constants.AddressFlag.equalsIgnoreCase("0")
                && Constants.rkycBankFlag.equalsIgnoreCase("0")
                && Constants.rkycDematFlag.equalsIgnoreCase("0")
                && Constants.rkycOthersFlag.equalsIgnoreCase("0")
                && Constants.RkycUpdateNominee.equalsIgnoreCase("0")
                && Constants.rkycSegmentflag.equalsIgnoreCase("0")) {
            // aadhaarFileName is set before ServiceCallUpdate() in every branch. It holds the
            // contact chosen for the OTP.
            aadhaarFileName = Constants.RkycNewEmail;
            ServiceCallUpdate();
        } else {
            AlertDialog alertDialog = new AlertDialog.Builder(this,
                    R.style.MyAlertDialogTheme).create();
            alertDialog.setTitle("Alert");
            // The dialog is cancelable, so dismissing it with back or an outside tap leaves
            // aadhaarFileName unchanged and sends no update.
            alertDialog.setCancelable(true);
            alertDialog.setMessage("Please select type of Authentication for E-sign. " +
                    "OTP will be sent to your registered Mobile/Email for verification before E-sign.");
            alertDialog.setIcon(R.drawable.spam);
            alertDialog.setButton("Mobile", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    aadhaarFileName = Constants.RkycNewMobile;
                    ServiceCallUpdate();
                }
            });
            alertDialog.setButton2("Email", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    aadhaarFileName = Constants.RkycNewEmail;
                    ServiceCallUpdate();
                }
            });
            alertDialog.show();
            // The message view exists only after show() has built the dialog, so the font is
            // applied after show(). Moving this earlier would make findViewById return null. The
            // font is loaded through the activity field, so that field must already be assigned.
            TextView measureText = alertDialog.findViewById(android.R.id.message);
            Typeface typeface = ResourcesCompat.getFont(activity,
                    R.font.times_new_roman);
            measureText.setTypeface(typeface);
        }
    }

    /**
     * Shows an alert with a single OK button. It is not cancelable, so it only closes through OK.
     */
    public void alertMsg(String Msg) {
        AlertDialog alertDialog = new AlertDialog.Builder(this,
                R.style.MyAlertDialogTheme).create();
        alertDialog.setTitle("Alert");
        alertDialog.setCancelable(false);
        alertDialog.setMessage(Msg);
        alertDialog.setIcon(R.drawable.spam);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        alertDialog.show();
        // As in alertEsignDialog, the font can only be set after show(), and it is loaded through
        // the activity field.
        TextView measureText = alertDialog.findViewById(android.R.id.message);
        Typeface typeface = ResourcesCompat.getFont(activity,
                R.font.times_new_roman);
        measureText.setTypeface(typeface);
    }

    /**
     * Resets the static re-KYC state held in Constants: text data to "", section flags to "0",
     * nominee opt flags to "N", document and password lists emptied, the URI and bitmap set to
     * null. These fields are static and outlive this activity, so any value not reset here is
     * still seen by the next flow.
     */
    public void clearvalues() {
        Constants.basickycData = "";
        Constants.RekycResponse = "";
        Constants.addressData = "";
        Constants.CoaddressData = "";
        Constants.bankData = "";
        Constants.dpData = "";
        Constants.FatcIncomeData = "";
        Constants.enableESign = false;
        Constants.basicDocuments.clear();
        Constants.fatcaDocuments.clear();
        Constants.OtherDetails = "";
        Constants.addressDocuments.clear();
        Constants.CoaddressDocuments.clear();
        Constants.bankDocuments.clear();
        Constants.dematDocuments.clear();
        Constants.AddressFlag = "0";
        Constants.CorressAddressFlag = "0";
        Constants.IpvCompleted = false;
        Constants.OtherDetails = "";
        Constants.IPVData = "";
        Constants.IPVNormal = "";
        Constants.IPVRKyc = "";
        Constants.IPVType = "";
        Constants.IPVKRA = "";
        Constants.OtherDetails = "";
        Constants.IPVData = "";
        Constants.IPVNormal = "";
        Constants.IPVRKyc = "";
        Constants.IPVType = "";
        Constants.IPVKRA = "";
        Constants.othersDocuments.clear();

        Constants.basickycData = "";
        Constants.RekycResponse = "";
        Constants.addressData = "";
        Constants.CoaddressData = "";
        Constants.bankData = "";
        Constants.dpData = "";
        Constants.RkycmobileFlag = "0";
        Constants.RkycEmailFlag = "0";
        Constants.FatcIncomeData = "";
        Constants.enableESign = false;
        Constants.basicDocuments.clear();
        Constants.fatcaDocuments.clear();
        Constants.OtherDetails = "";
        Constants.addressDocuments.clear();
        Constants.CoaddressDocuments.clear();
        Constants.bankDocuments.clear();
        Constants.dematDocuments.clear();
        Constants.othersDocuments.clear();
        Constants.signatureDocuments.clear();
        Constants.AddressFlag = "0";
        Constants.CorressAddressFlag = "0";
        RekycDocRefNo = "";
        Constants.RkycmobileFlag = "0";
        Constants.RkycEmailFlag = "0";
        Constants.NSDLFinalString = "";
        Constants.IpvCompleted = false;
        Constants.OtherDetails = "";
        Constants.OtherDetails = "";
        Constants.IPVData = "";
        Constants.IPVNormal = "";
        Constants.IPVRKyc = "";
        Constants.IPVType = "";
        Constants.IPVKRA = "";
        Constants.RKYCSignatureFileName = "";
        Constants.BasicKycFlag = "0";
        Constants.AddressFlag = "0";
        Constants.CorressAddressFlag = "0";
        Constants.EkycPanOcrDocument.clear();
        Constants.EkycAadharOcrDocument.clear();
        Constants.EkycDrivingOcrDocument.clear();
        Constants.EkycBankOcrDocument.clear();
        Constants.imageFor = "";
        Constants.imageForPermCorres = "";
        Constants.cameraFileName = "";

        Constants.ekycNameasPan = "";
        Constants.EKyc_ShowOCR = "";
        //nominee
        Constants.EkycNomineeUtilTab1 = "";
        Constants.EkycNomineeUtilTab2 = "";
        Constants.EkycNomineeUtilTab3 = "";
        Constants.EkycNomineeStatus = "N";
        Constants.NomineeOptIn = "N";
        Constants.NomineeOptOut = "N";
        Constants.IsAadharDone = false;
        Constants.EkycAadharData = "";

        Constants.UserMobileNo = "";
        Constants.UserEmailId = "";
        Constants.EkycClientName = "";
        // Shares go back to "0" rather than "", so esignValidation can still parse and add them.
        // With no nominee filled in, the sum is 0 and e-sign is refused while a nominee update is
        // flagged.
        Constants.NomSharePer1 = "0";
        Constants.NomSharePer2 = "0";
        Constants.NomSharePer3 = "0";
        Constants.NomGurSharePer1 = "0";
        Constants.NomGurSharePer2 = "0";
        Constants.NomGurSharePer3 = "0";
        Constants.RkycNomineeResponse = "";
        Constants.RkycNomineeCompleted = "";
        Constants.RkycNominee1FileName = "";
        Constants.RkycNominee2FileName = "";
        Constants.RkycNominee3FileName = "";
        // With this flag, BasicKycFlag, both address flags and the segment, bank, demat and others
        // flags all at "0", alertEsignDialog can take its no-dialog path when
        // WithoutEsignEmailMobile is "Y".
        Constants.RkycUpdateNominee = "0";
        Constants.RkycNomineeProof1FileName = "";
        Constants.RkycNomineeProof2FileName = "";
        Constants.RkycNomineeProof3FileName = "";
        Constants.Nominee1Documents.clear();
        Constants.Nominee2Documents.clear();
        Constants.Nominee3Documents.clear();
        Constants.EkycNomineeTab1 = "";
        Constants.EkycNomineeTab2 = "";
        Constants.EkycNomineeTab3 = "";
        Constants.Nominee1DocumentsName.clear();
        Constants.Nominee2DocumentsName.clear();
        Constants.Nominee3DocumentsName.clear();
        Constants.RKYCSignatureFileName = "";
        Constants.RkycFatcaFlag = "0";
        Constants.RkycPhotoFile = "";
        Constants.RKYCSignatureFileName = "";
        Constants.RKYCSignatureFileName = "";
        Constants.signatureDocuments.clear();
        Constants.signatureProofUploaded = false;
        Constants.ProofCompleted = false;
        RekycDocRefNo = "";

        // Cancel the timer so its callbacks cannot run against state that has just been wiped. The
        // field is null when no timer was started.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        Constants.rkycSegment = "";
        Constants.rkycActivationSegment = "";
        Constants.rkycDeactivationSegment = "";
        Constants.rkycDeactivationString = "";
        Constants.rkycActivationString = "";
        Constants.rkycSegmentflag = "0";
        Constants.rkycSegmentActvationDocuments.clear();
        Constants.rkycSegmentActvationDocumentsName.clear();
        Constants.RekycPendingReqName = "";
        Constants.RekycKRACompleted = "";
        Constants.rkycSegmentProof = "";
        // ArryList is static and is not created in this class, so it must already be assigned
        // before clearvalues() runs, or clear() throws a NullPointerException.
        ArryList.clear();
        Constants.rkycBankFlag = "0";
        Constants.rkycDematFlag = "0";
        Constants.rkycOthersFlag = "0";

        Constants.rkycSegmentBrokerage = "";
        Constants.rkycSegmentBrokerageSchemeCode = "";
        Constants.rkycSegmentBrokerageSchemeDesc = "";
        Constants.rkycSegmentBrokerageResponse = "";
        Constants.rkycSegmentActvationHeader.clear();
        Constants.rkycSegmentActvationChild.clear();
        Constants.rkycSegmentActvationIsChecked.clear();
        Constants.rkycSegmentDeActvationHeader.clear();
        Constants.rkycSegmentDeActvationChild.clear();
        Constants.rkycSegmentDeActvationIsChecked.clear();

        Constants.NsdlCoordinates = "";
        Constants.RkycNominee1Name = "";
        Constants.AccClosureNsdlCoordinates = "";
        Constants.EKYCTorvenorTxnId = "";
        Constants.EKYCTorvenorIdentifier = "";
        Constants.RkycCvlKraData = "";

        Constants.RkycDigilockerData = "";
        Constants.RkycDigilockerProofUpload = "";
        Constants.RkycMobileNo = "";
        Constants.RkycEmailId = "";
        Constants.RkycDateofBirth = "";
        Constants.RkycPanNumber = "";
        Constants.RkycAddressEditType = "";

        Constants.EkycDownloadProofURI = null;
        Constants.EkycPhotoBitmap = null;

        Constants.basicDocumentsPassword.clear();
        Constants.bankDocumentsPassword.clear();
        Constants.dematDocumentsPassword.clear();
        Constants.addressDocumentsPassword.clear();
        Constants.CoaddressDocumentsPassword.clear();
        Constants.fatcaDocumentsPassword.clear();
        Constants.othersDocumentsPassword.clear();
        Constants.signatureDocumentsPassword.clear();
        Constants.Nominee1DocumentsPassword.clear();
        Constants.Nominee2DocumentsPassword.clear();
        Constants.Nominee3DocumentsPassword.clear();
        Constants.RkycSegmentProofLookup = "";

        Constants.RkycSegmentCommoditySubCategory = "";
        Constants.RkycIfscBank = "";
        Constants.RkycSegmentCommodityItems = "";
        Constants.RkycSegmentCommoditySubCategoryName = "";
        Constants.RkycSegmentCommodityExchange = "";
        Constants.RkycDeclarationGiven = false;
        Constants.RkycSegmentCommodityFlag = "";
        Constants.rkycTorvenorDataDownload = "";
    }

    //region Webservice Calling

    public void initiateSerViceCall(final String methodName, final PropertyInfo[] propertyNameArray) {
        // Starts a worker thread that waits 100 ms and then posts the request to the UI thread.
        // Both the SOAP call and FinalResult execute inside runOnUiThread, so the result handler
        // always runs on the main thread. The activity field must be assigned before this is
        // called.
        Thread backGroundThread = new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(100);
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            SoapObject soapReq = AndroidUtils.callSoapService(
                                    propertyNameArray, methodName, Constants.IMEI, Constants.SessionId);
                            // A null SoapObject logs the user out, and nothing is passed to
                            // FinalResult.
                            if (soapReq == null) {
                                AndroidUtils.LogOut(activity);
                            } else {
                                // The reply is read from the property named after the method plus
                                // "Result". For example, method "X" is read from "XResult".
                                Object response = soapReq.getProperty(methodName + "Result");
                                FinalResult(response, methodName);
                            }
                        }
                    });
                } catch (InterruptedException ex) {
                    // If the worker is interrupted during the sleep, nothing is posted and the
                    // request is never sent.
                    ex.getMessage();
                }
            }
        });
        backGroundThread.start();
    }


    /**
     * Same flow as initiateSerViceCall, but the request goes through uploadSoapService. Null
     * replies, results and interrupts are handled the same way.
     */
    public void initiateSerViceCallUpload(final String methodName, final PropertyInfo[] propertyNameArray) {
        Thread backGroundThread = new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(100);
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            SoapObject soapReq = AndroidUtils.uploadSoapService(
                                    propertyNameArray, methodName, Constants.IMEI, Constants.SessionId);
                            if (soapReq == null) {
                                AndroidUtils.LogOut(activity);
                            } else {
                                Object response = soapReq.getProperty(methodName + "Result");
                                FinalResult(response, methodName);
                            }
                        }
                    });
                } catch (InterruptedException ex) {
                    ex.getMessage();
                }
            }
        });
        backGroundThread.start();
    }

    //endregion
}
