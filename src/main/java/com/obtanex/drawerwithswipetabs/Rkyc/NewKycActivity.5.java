package com.obtanex.drawerwithswipetabs.Rkyc;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.transition.d;
import com.obtanex.Common.Constants;
import com.obtanex.CustAdapter.RekycDataGetSet;
import com.obtanex.drawerwithswipetabs.EKYCmodule.EKYCRequestResponseGetSet;
import com.obtanex.drawerwithswipetabs.R;
import com.torvenor.in.esign2sdk.Torvenor;
import com.torvenor.in.esign2sdk.TorvenorConfig;
import com.torvenor.in.esign2sdk.TorvenorEnvironment;
import com.torvenor.in.esign2sdk.TorvenorServiceMode;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.ksoap2.serialization.PropertyInfo;

public class NewKycActivity extends AppCompatActivity implements View.OnClickListener {

    public static List<RekycDataGetSet> ArryList;
    public static String RekycDocRefNo = "";
    public static String NSDLFileName = "";
    public static Integer RESULT_CAPTURE_IMG = 9;
    public ProgressDialog progressDialog;
    public ArrayList ekycResponses;
    private Runnable dataCheckRunnable;
    public LinearLayout basicKycLayout;
    public LinearLayout addressLayout;
    public LinearLayout fatcaLayout;
    public LinearLayout bankLayout;
    public LinearLayout dematLayout;
    public LinearLayout mobileLayout;
    public LinearLayout emailLayout;
    public LinearLayout otherDetailsLayout;
    public ProgressBar nsdlStatusProgressBar;
    public String capturedImageName = "";
    public String aadhaarFileName = "";
    public String lastState = "";
    public String imageDirectory = "";
    public String applicantCode = "";
    public boolean dataChecked = false;

    /**
     * These static helpers let code outside the class read and replace this instance's private
     * runnable.
     */
    public static Runnable getDataCheckRunnable(NewKycActivity activity) {
        return activity.dataCheckRunnable;
    }

    private void tapJacking() {
        Window window = this.getWindow();
        // FLAG_SECURE keeps this window's content out of screenshots and off non-secure displays
        // for the whole activity.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }

    public static void setDataCheckRunnable(NewKycActivity activity, Runnable dataCheckRunnable) {
        activity.dataCheckRunnable = dataCheckRunnable;
    }

    public static void callAddressProofUpload(NewKycActivity activity) {
        activity.AddressproofuploadMethod();
    }

    public static void callDistributeStrings(NewKycActivity activity, String s, String s1, String s2) {
        // The fourth argument is always 45 from this entry point.
        activity.distributeStrings(s, s1, s2, 45);
    }

    //////////////////////////////EKYCSDK/////////////////////////////////
    public void DegioCall(String document_id, String identifier) {
        try {
            Torvenor torvenor = new Torvenor();
            TorvenorConfig config = new TorvenorConfig();
            config.setLogo(Constants.OpenIP + "logo.png"); // Set your logo
           // Only "sandbox" (any case) selects the sandbox. "production", an empty mode or any
           // other value all end in production.
           if(!Constants.torvenorMode.isEmpty() && Constants.torvenorMode.equalsIgnoreCase("sandbox") ){
                config.setEnvironment(TorvenorEnvironment.SANDBOX); // Set Torvenor Environment, SANDBOX or PRODUCTION

            } else if(!Constants.torvenorMode.isEmpty() && Constants.torvenorMode.equalsIgnoreCase("production") ){
                config.setEnvironment(TorvenorEnvironment.PRODUCTION); // Set Torvenor Environment, SANDBOX or PRODUCTION

            }else{
                config.setEnvironment(TorvenorEnvironment.PRODUCTION); // Set Torvenor Environment, SANDBOX or PRODUCTION
            }
            config.setServiceMode(TorvenorServiceMode.OTP);


            // A failure in init is only logged, and the esign screen below is still started.
            try {
                torvenor.init(this, config);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Intent i = new Intent(this, TorvenorEsign.class);
                i.putExtra("documentId", document_id);
                i.putExtra("identifier", identifier);
                // The static NSDLFileName and RekycDocRefNo are read when this runs, so they must
                // already be set.
                i.putExtra("NSDLFileName", NSDLFileName);
                i.putExtra("RekycDocRefNo", RekycDocRefNo);
                startActivity(i);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            String message = e.getMessage();
            e.printStackTrace();
        }
    }


    /////////////////////////////RKYCUPLOAD/////////////////////////////////

    public void ServiceCallUpdate() {
        try {
            // The indicator is shown before the keyboard is hidden. getCurrentFocus() returns null
            // when no view has focus, and the resulting exception is caught here, so the indicator
            // still appears and the request is still built.
            nsdlStatusProgressBar.setVisibility(View.VISIBLE);
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            String message = e.getMessage();
        }

        // All 60 slots are created before any is named, so none is null when sent. The highest
        // index used is 59, so a new field means growing this array as well.
        PropertyInfo[] propertyInfo = new PropertyInfo[60];
        for (int i = 0; i < propertyInfo.length; i++) {
            propertyInfo[i] = new PropertyInfo();
        }
        propertyInfo[0].setName("lcFirmNumber");
        propertyInfo[0].setValue(Constants.ConLDFirmNum);
        propertyInfo[1].setName("lcFinancialYear");
        propertyInfo[1].setValue(Constants.ConLDFinYrs);
        propertyInfo[2].setName("lcBranchId");
        propertyInfo[2].setValue(Constants.ConBranchId);
        propertyInfo[3].setName("lcDataString");
        propertyInfo[3].setValue(Constants.LD_ConStr);
        propertyInfo[4].setName("tnAngleselection");
        propertyInfo[4].setValue(Constants.RekycAngleSel);

        propertyInfo[5].setName("tcClientcode");
        propertyInfo[5].setValue(Constants.LD_UID);

        propertyInfo[6].setName("tcRequstType");
        // ArryList must hold at least one entry; only the first entry's request type is sent.
        propertyInfo[6].setValue(ArryList.get(0).getCREQUESTTYPE());

        // Slots 7 to 40 get blank or "0" defaults first. The tab sections below overwrite only
        // what applies, so this block must stay ahead of them.
        propertyInfo[7].setName("tcMobile");
        propertyInfo[7].setValue("");

        propertyInfo[8].setName("tcEmailaddress");
        propertyInfo[8].setValue("");

        propertyInfo[9].setName("tcKYCstring");
        propertyInfo[9].setValue("");

        propertyInfo[10].setName("tcCorrAddressstring");
        propertyInfo[10].setValue("");

        propertyInfo[11].setName("tcPfrAddressstring");
        propertyInfo[11].setValue("");

        propertyInfo[12].setName("tcFatcastring");
        propertyInfo[12].setValue("");

        propertyInfo[13].setName("tpDocimageforAddress");
        propertyInfo[13].setValue("");

        propertyInfo[14].setName("tpDocimageforKYC");
        propertyInfo[14].setValue("");

        propertyInfo[15].setName("tpDocimageforFatca");
        propertyInfo[15].setValue("");

        propertyInfo[16].setName("tcBankdetails");
        propertyInfo[16].setValue("");

        propertyInfo[17].setName("tcBankdocument");
        propertyInfo[17].setValue("");

        propertyInfo[18].setName("tcDematdetails");
        propertyInfo[18].setValue("");

        propertyInfo[19].setName("tcDematdocument");
        propertyInfo[19].setValue("");

        propertyInfo[20].setName("tnUpdateKYC");
        propertyInfo[20].setValue("0");

        propertyInfo[21].setName("tnUpdateperaddress");
        propertyInfo[21].setValue("0");

        propertyInfo[22].setName("tnUpdateCorraddress");
        propertyInfo[22].setValue("0");

        propertyInfo[23].setName("tnUpadateFatca");
        propertyInfo[23].setValue("0");

        propertyInfo[24].setName("tnUpdateMobile");
        propertyInfo[24].setValue("0");

        propertyInfo[25].setName("tnUpdatEmail");
        propertyInfo[25].setValue("0");

        propertyInfo[26].setName("tnUpdateBank");
        propertyInfo[26].setValue("0");

        propertyInfo[27].setName("tnUpdateDemat");
        propertyInfo[27].setValue("0");

        propertyInfo[28].setName("tcuserid");
        propertyInfo[28].setValue(Constants.LD_UID);

        propertyInfo[29].setName("tcDeviceinfo");
        propertyInfo[29].setValue("Android " + Constants.ModelName);

        propertyInfo[30].setName("tcIdentifier");
        propertyInfo[30].setValue(aadhaarFileName);

        propertyInfo[31].setName("tcAddressasperKRA");
        propertyInfo[31].setValue("N");

        propertyInfo[32].setName("tnEkycDocreferenceno");
        propertyInfo[32].setValue("0");

        propertyInfo[33].setName("tcEsignmethod");
        propertyInfo[33].setValue(Constants.EsignMethod);

        propertyInfo[34].setName("tcClientname");
        propertyInfo[34].setValue(Constants.UserName);

        propertyInfo[35].setName("tcEmailFamily");
        propertyInfo[35].setValue("");

        propertyInfo[36].setName("tcEconfirmation");
        propertyInfo[36].setValue("");

        propertyInfo[37].setName("tcMobilefamily");
        propertyInfo[37].setValue("");

        propertyInfo[38].setName("tnUpdateOtherdetails");
        propertyInfo[38].setValue("0");

        propertyInfo[39].setName("tcOtherdetails");
        propertyInfo[39].setValue("");

        propertyInfo[40].setName("tcIPVproofdetails");
        propertyInfo[40].setValue("");

        propertyInfo[41].setName("tcDepository");
        propertyInfo[41].setValue(Constants.RkycDepository);

        propertyInfo[42].setName("tnInternetsoftware");
        propertyInfo[42].setValue(Constants.InternetSoftwareProvider);

        propertyInfo[43].setName("tcKRAAddressIPV");
        propertyInfo[43].setValue("N");

        propertyInfo[44].setName("tcClientSignaturefile");
        // The "$N$" marker is appended to the shared Constants value itself, not only to this
        // request. The contains check stops repeated calls from stacking it: "sig.png" becomes
        // "sig.png$N$" once and then stays that way.
        if (Constants.RKYCSignatureFileName.contains("$N$")) {
            propertyInfo[44].setValue(Constants.RKYCSignatureFileName);
        } else {
            Constants.RKYCSignatureFileName += "$N$";
            propertyInfo[44].setValue(Constants.RKYCSignatureFileName);
        }

        //---BasicKYCTab---
        propertyInfo[9].setName("tcKYCstring");
        propertyInfo[9].setValue(Constants.basickycData);

        propertyInfo[14].setName("tpDocimageforKYC");
        propertyInfo[14].setValue(Constants.RKYCBasicFileName + "~" + Constants.IPVRKyc + "~");

        propertyInfo[20].setName("tnUpdateKYC");
        propertyInfo[20].setValue(Constants.BasicKycFlag);

        //---FatcaIncomeTab---
        if (!Constants.FatcIncomeData.isEmpty()) {
            propertyInfo[12].setName("tcFatcastring");
            propertyInfo[12].setValue(Constants.FatcIncomeData);

            propertyInfo[15].setName("tpDocimageforFatca");
            propertyInfo[15].setValue(Constants.RKYCFatcaFileName + "~");

            propertyInfo[23].setName("tnUpadateFatca");
            propertyInfo[23].setValue("1");
        }

        //---BanckTab---
        if (!Constants.bankData.isEmpty()) {
            propertyInfo[16].setName("tcBankdetails");
            propertyInfo[16].setValue(Constants.bankData);

            propertyInfo[17].setName("tcBankdocument");
            propertyInfo[17].setValue(Constants.RYCBankFileName + "~");

            propertyInfo[26].setName("tnUpdateBank");
            propertyInfo[26].setValue("1");
        }

        //---DematTab---
        if (!Constants.dpData.isEmpty()) {
            propertyInfo[18].setName("tcDematdetails");
            propertyInfo[18].setValue(Constants.dpData);

            propertyInfo[19].setName("tcDematdocument");
            propertyInfo[19].setValue(Constants.RKYCDEmatFileName + "~");

            propertyInfo[27].setName("tnUpdateDemat");
            propertyInfo[27].setValue("1");
        }

        //---AddressInfoTab---
        propertyInfo[10].setName("tcCorrAddressstring");
        propertyInfo[10].setValue(Constants.CoaddressData);

        propertyInfo[11].setName("tcPfrAddressstring");
        propertyInfo[11].setValue(Constants.addressData);

        propertyInfo[13].setName("tpDocimageforAddress");
        // Address proofs are joined with "~" in this order: correspondence file, permanent file,
        // then IPVRKyc, each with a trailing "~". If both flags are "0", or hold any other value,
        // the slot keeps the empty default.
        if (Constants.AddressFlag.equalsIgnoreCase("1") && Constants.CorressAddressFlag.equalsIgnoreCase("1")) {
            propertyInfo[13].setValue(Constants.RKYCCORRESADDRESSFILENAME + "~" + Constants.RKYCADDRESSFILENAME + "~" + Constants.IPVRKyc + "~");
        } else if (Constants.AddressFlag.equalsIgnoreCase("1") && Constants.CorressAddressFlag.equalsIgnoreCase("0")) {
            propertyInfo[13].setValue(Constants.RKYCADDRESSFILENAME + "~" + Constants.IPVRKyc + "~");
        } else if (Constants.AddressFlag.equalsIgnoreCase("0") && Constants.CorressAddressFlag.equalsIgnoreCase("1")) {
            propertyInfo[13].setValue(Constants.RKYCCORRESADDRESSFILENAME + "~" + Constants.IPVRKyc + "~");
        }

        propertyInfo[21].setName("tnUpdateperaddress");
        propertyInfo[21].setValue(Constants.AddressFlag);

        propertyInfo[22].setName("tnUpdateCorraddress");
        propertyInfo[22].setValue(Constants.CorressAddressFlag);

        //---MobileTab---
        if (Constants.RKYCMobileCheckerReq.trim().equalsIgnoreCase("Y") && Constants.RkycmobileFlag.trim().equals("1")) {
            propertyInfo[24].setName("tnUpdateMobile");
            propertyInfo[24].setValue("1");

            propertyInfo[7].setName("tcMobile");
            propertyInfo[7].setValue(Constants.RkycNewMobile);

            propertyInfo[37].setName("tcMobilefamily");
            propertyInfo[37].setValue(Constants.EmailMobileFamily);
        }

        //---EmailTab---
        if (Constants.RKYCEmailCheckerReq.trim().equalsIgnoreCase("Y") && Constants.RkycEmailFlag.trim().equals("1")) {
            propertyInfo[25].setName("tnUpdatEmail");
            propertyInfo[25].setValue("1");

            propertyInfo[8].setName("tcEmailaddress");
            propertyInfo[8].setValue(Constants.RkycNewEmail);

            propertyInfo[35].setName("tcEmailFamily");
            propertyInfo[35].setValue(Constants.EmailFamily);

            propertyInfo[36].setName("tcEconfirmation");
            propertyInfo[36].setValue(Constants.EmailEConfirmFamily);
        }

        //---OtherDetailsTab---
        if (!Constants.OtherDetails.isEmpty()) {
            propertyInfo[38].setName("tnUpdateOtherdetails");
            propertyInfo[38].setValue("1");

            propertyInfo[39].setName("tcOtherdetails");
            propertyInfo[39].setValue(Constants.OtherDetails);

            propertyInfo[40].setName("tcIPVproofdetails");
            propertyInfo[40].setValue(Constants.RKYCOtherDetailsFileName + "~");
        }

        // This stays "N" unless IPV has completed.
        if (Constants.IpvCompleted == true) {
            propertyInfo[43].setName("tcKRAAddressIPV");
            propertyInfo[43].setValue("Y");
        }

        //---NomineeTab---
        propertyInfo[45].setName("tnUpdatenominee");
        propertyInfo[45].setValue(Constants.RkycUpdateNominee);

        propertyInfo[46].setName("tcNomineedetails");
        String appendzone = "";
        // Each non-empty nominee tab is added in order with a trailing "|", and empty tabs are
        // skipped. For example, tab1 "A", tab2 "", tab3 "C" gives "A|C|". If all three are empty,
        // the result is "".
        if (!Constants.EkycNomineeTab1.isEmpty()) {
            appendzone = Constants.EkycNomineeTab1 + "|";
        }
        if (!Constants.EkycNomineeTab2.isEmpty()) {
            if (!appendzone.isEmpty()) {
                appendzone += Constants.EkycNomineeTab2 + "|";
            } else {
                appendzone = Constants.EkycNomineeTab2 + "|";
            }
        }
        if (!Constants.EkycNomineeTab3.isEmpty()) {
            if (!appendzone.isEmpty()) {
                appendzone += Constants.EkycNomineeTab3 + "|";
            } else {
                appendzone = Constants.EkycNomineeTab3 + "|";
            }
        }
        propertyInfo[46].setValue(appendzone);

        String finalImage = "";
        // Proof file names follow the same rule with "~". For example, proof1 "", proof2 "p2",
        // proof3 "p3" gives "p2~p3~".
        if (!Constants.RkycNomineeProof1FileName.isEmpty()) {
            finalImage = Constants.RkycNomineeProof1FileName + "~";
        }
        if (!Constants.RkycNomineeProof2FileName.isEmpty()) {
            if (!finalImage.isEmpty()) {
                finalImage += Constants.RkycNomineeProof2FileName + "~";
            } else {
                finalImage = Constants.RkycNomineeProof2FileName + "~";
            }
        }
        if (!Constants.RkycNomineeProof3FileName.isEmpty()) {
            if (!finalImage.isEmpty()) {
                finalImage += Constants.RkycNomineeProof3FileName + "~";
            } else {
                finalImage = Constants.RkycNomineeProof3FileName + "~";
            }
        }
        propertyInfo[47].setName("tcNomineeproof");
        propertyInfo[47].setValue(finalImage);

        propertyInfo[48].setName("tcNomineeopted");
        propertyInfo[48].setValue(Constants.NomineeOptIn);

        propertyInfo[49].setName("tcNomineeoptout");
        propertyInfo[49].setValue(Constants.NomineeOptOut);

        propertyInfo[50].setName("tcPhotofile");
        // Same rule as the signature file: "$N$" is added to the shared photo name at most once.
        if (Constants.RkycPhotoFile.contains("$N$")) {
            propertyInfo[50].setValue(Constants.RkycPhotoFile);
        } else {
            Constants.RkycPhotoFile += "$N$";
            propertyInfo[50].setValue(Constants.RkycPhotoFile);
        }

        // The segment flag is "1" when either the activation or the deactivation string is
        // non-empty, and "0" only when both are empty.
        if (!Constants.rkycDeactivationString.isEmpty() || !Constants.rkycActivationString.isEmpty()) {
            propertyInfo[51].setName("tnUpdateSegment");
            propertyInfo[51].setValue("1");
        } else {
            propertyInfo[51].setName("tnUpdateSegment");
            propertyInfo[51].setValue("0");
        }

        propertyInfo[52].setName("tcSegmentActivationdetails ");
        propertyInfo[52].setValue(Constants.rkycActivationString);

        propertyInfo[53].setName("tcSegmentDeActivationdetails ");
        propertyInfo[53].setValue(Constants.rkycDeactivationString);

        propertyInfo[54].setName("tcSegmentproofdetails");
        propertyInfo[54].setValue(Constants.rkycSegmentProof);

        propertyInfo[55].setName("tcSchemecode");
        propertyInfo[55].setValue(Constants.rkycSegmentBrokerageSchemeCode);

        propertyInfo[56].setName("tcSchemedetails");
        propertyInfo[56].setValue(Constants.rkycSegmentBrokerage);

        propertyInfo[57].setName("tcsubcategoryforcomm");
        propertyInfo[57].setValue(Constants.RkycSegmentCommoditySubCategoryName);

        propertyInfo[58].setName("tcCommodiyitemlist");
        propertyInfo[58].setValue(Constants.RkycSegmentCommodityItems);

        propertyInfo[59].setName("tcDerConsentgiven");

        // This is always sent, as "Y" or "N", from the declaration flag.
        if (Constants.RkycDeclarationGiven) {
            propertyInfo[59].setValue("Y");
        } else {
            propertyInfo[59].setValue("N");
        }

        // lastState is reset to "start" just before each request goes out.
        lastState = "start";
        initiateSerViceCall("updateKycdata", propertyInfo);
    }

    public void ServicegetKYCrequestdownload() {
        try {
            lastState = "start";
            // The dialog is shown before the keyboard is hidden, so a null focus view cannot stop
            // it from appearing.
            progressDialog.show();
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            String message = e.getMessage();
        }

        PropertyInfo[] propertyInfo = new PropertyInfo[6];
        for (int i = 0; i < propertyInfo.length; i++) {
            propertyInfo[i] = new PropertyInfo();
        }
        propertyInfo[0].setName("lcFirmNumber");
        propertyInfo[0].setValue(Constants.ConLDFirmNum);
        propertyInfo[1].setName("lcFinancialYear");
        propertyInfo[1].setValue(Constants.ConLDFinYrs);
        propertyInfo[2].setName("lcBranchId");
        propertyInfo[2].setValue(Constants.ConBranchId);
        propertyInfo[3].setName("lcDataString");
        propertyInfo[3].setValue(Constants.LD_ConStr);
        propertyInfo[4].setName("tcIdentifier");
        propertyInfo[4].setValue(Constants.RkycDigilockeridentifier);
        propertyInfo[5].setName("tcKycrequestrefid");
        // ekycResponses must be non-empty and hold an EKYCRequestResponseGetSet first. Its request
        // id is trimmed before sending.
        propertyInfo[5].setValue(((EKYCRequestResponseGetSet) ekycResponses.get(0)).getExecution_request_id().trim());
        initiateSerViceCallUpload("getKYCrequestdownload", propertyInfo);
    }

    public void ServicegetKYCrequestresponse() {
        try {
            lastState = "start";
            // Same order as the download request: state and dialog first, keyboard last.
            progressDialog.show();
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            String message = e.getMessage();
        }

        PropertyInfo[] propertyInfo = new PropertyInfo[6];
        for (int i = 0; i < propertyInfo.length; i++) {
            propertyInfo[i] = new PropertyInfo();
        }
        propertyInfo[0].setName("lcFirmNumber");
        propertyInfo[0].setValue(Constants.ConLDFirmNum);
        propertyInfo[1].setName("lcFinancialYear");
        propertyInfo[1].setValue(Constants.ConLDFinYrs);
        propertyInfo[2].setName("lcBranchId");
        propertyInfo[2].setValue(Constants.ConBranchId);
        propertyInfo[3].setName("lcDataString");
        propertyInfo[3].setValue(Constants.LD_ConStr);
        propertyInfo[4].setName("tcIdentifier");
        propertyInfo[4].setValue(Constants.EKYCTorvenorIdentifier);
        propertyInfo[5].setName("tcKYCrequestID");
        // The identifier and request id come from the shared Constants, so both must be set before
        // this call.
        propertyInfo[5].setValue(Constants.EkycTorvenorDocId);
        initiateSerViceCallUpload("getKYCrequestresponse", propertyInfo);
    }


    /////////////////////////////SIGNATURE/////////////////////////////////
    public void SignatureshowDialog(final Activity activity) {
        final Dialog dialog = new Dialog(activity, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The dialog can be closed with back as well as with the close icon.
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.layout_alert_attachment);
        LinearLayout btn_gallery = (LinearLayout) dialog.findViewById(R.id.gallery);
        LinearLayout btn_doc = (LinearLayout) dialog.findViewById(R.id.doc);
        ImageView imgClose = (ImageView) dialog.findViewById(R.id.imgClose);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        LinearLayout llcamera = (LinearLayout) dialog.findViewById(R.id.llcamera);
        llcamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // mkdirs also creates missing parents. Its result is ignored, so an existing
                    // directory is no problem.
                    File imageLocation = new File(imageDirectory);
                    imageLocation.mkdirs();
                    // The name is "Signature", the trimmed applicant code, "IMG_", a ddMMyyhhmmss
                    // timestamp in the default locale, then ".png". For example, code "A1" gives
                    // "SignatureA1IMG_" followed by twelve digits and ".png".
                    String timeStampName = new SimpleDateFormat("ddMMyyhhmmss", Locale.getDefault()).format(new Date());
                    setImageName(NewKycActivity.this, "Signature" + applicantCode.trim() + "IMG_" + timeStampName + ".png");
                    // capturedImageName is copied right after the name is set, so it matches the
                    // file the camera will write.
                    capturedImageName = getImageName(NewKycActivity.this);
                    int currentapiVersion = Build.VERSION.SDK_INT;
                    // From API 32 up, capture goes through invokeDispatchTakePictureIntent. Below
                    // that, the camera writes straight to a file with the same name in the public
                    // Pictures folder.
                    if (currentapiVersion >= 32) {
                        invokeDispatchTakePictureIntent(NewKycActivity.this);
                    } else {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        Uri imageLocationUri = Uri.fromFile(new File((Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)), getImageName(NewKycActivity.this)));
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageLocationUri);
                        // The result comes back to the passed-in activity, not necessarily this
                        // one, under RESULT_CAPTURE_IMG.
                        activity.startActivityForResult(intent, RESULT_CAPTURE_IMG);
                    }
                    // The dialog closes only after the launch succeeds; if an exception is thrown,
                    // it stays open.
                    dialog.dismiss();
                } catch (Exception e) {
                    d.x(e, "CameraIPV");
                }
            }
        });

        btn_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent i = new Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    activity.startActivityForResult(i, RESULT_LOAD_IMG);
                    // As with the camera, the dialog stays open when the picker fails to start.
                    dialog.dismiss();
                } catch (Exception e) {
                    d.x(e, "GalleryIPV");
                }

            }
        });

        btn_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent();
                    // Only PDF content is offered; the chooser lets the user pick which app
                    // supplies it.
                    intent.setType("application/pdf");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    activity.startActivityForResult(Intent.createChooser(intent, "Select Document"), PICK_PDF_REQUEST);

                } catch (Exception e) {
                    d.x(e, "PdfIPV");
                }
            }
        });
        dialog.show();
    }

}
