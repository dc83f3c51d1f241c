package com.obtanex.drawerwithswipetabs.Rkyc;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.transition.d;
import com.obtanex.Common.Constants;
import com.obtanex.Common.FileUtils;
import com.obtanex.Common.PdfUtils;
import com.obtanex.CustAdapter.RekycDataGetSet;
import com.obtanex.drawerwithswipetabs.R;
import com.github.barteksc.pdfviewer.PDFView;
import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.ksoap2.serialization.PropertyInfo;

public class NewKycActivity extends AppCompatActivity implements View.OnClickListener {
    private static final int DATA_CHECK_INTERVAL = 10000; // 10 seconds
    public TextView statusText;
    public Button cancelButton,submitButton;
    public LinearLayout buttonLayout;
    public ProgressDialog progressDialog;
    public Dialog esignDialog;
    public ImageView imageView;
    private Handler handler;
    private Runnable dataCheckRunnable;
    public PDFView pdfView;
    public CountDownTimer countDownTimer;
    public static Integer RESULT_LOAD_IMG = 1;
    public static Boolean showBackAlert = true;
    public static String RekycDocRefNo = "";
    public static String NSDLFileName = "";
    public static Integer RESULT_CAPTURE_IMG = 9;
    public static final int CAMERA_REQUEST_CODE = 102;
    public static List<RekycDataGetSet> ArryList,NomineeArrayList;
    public String capturedImageName = "", aadhaarFileName = "", dataValue = "", base64Content,lastState = "";
    public String applicantCode = "";
    public ArrayList ekycResponses;
    public NewKycActivity activity;
    public Integer countdownMillis = 0, remainingSeconds = 0;
    private static final String STATE_TEXT_VALUE = "textValue";
    private String imageName = "";
    public SegmentActivationDeactivationUtil segmentActivationUtil;
    public String capturePath = "", imageDirectory = "", bankStatusCode, correspondenceStatusCode;
    public boolean statusFlag = false;
    public RKYCBasicFrag basicFragment;
    public ProgressBar nsdlStatusProgressBar;
    /**
     * The pattern "#" gives a whole number with no grouping or decimals. With the default
     * HALF_EVEN rounding, 1234.5 formats as "1234" and 1235.5 as "1236".
     */
    public final DecimalFormat amountFormat = new DecimalFormat("#");

    public LinearLayout segmentLayout, bankLayout, nomineeLayout, othersLayout, emailLayout, backgroundLayout, fatcaLayout
            , addressLayout, dematLayout, eSignLayout, addressLayout2;

    private void AddressproofuploadMethod() {
        try {
            // The dialog is dismissed first so it is gone even when the encoding or lookup below
            // throws.
            progressDialog.dismiss();
            String filePath=FileUtils.getRealPath(this,Constants.EkycDownloadProofURI);
            File pdfFile=new File(filePath);
            // The 12-digit stamp has one-second resolution. Two uploads in the same second for the
            // same fragment and applicant get the same name.
            SimpleDateFormat df=new SimpleDateFormat("ddMMyyHHmmss", Locale.getDefault());
            String date=df.format(new Date());
            base64Content=encodeFileToBase64Binary(pdfFile, Constants.EkycDownloadProofURI);
            // The name is the first four letters of the fragment name, upper-cased, then the
            // trimmed applicant code, "PDF", the 12-digit timestamp, ".pdf" and "$N$". For
            // "permanentaddress" and " A123 " that gives "PERMA123PDF" + timestamp + ".pdf$N$". A
            // fragment name shorter than four characters throws here and falls into the catch.
            String fileName = Constants.fragmentName.toUpperCase().substring(0, 4) +
                    applicantCode.trim() + "PDF" + date + ".pdf"+"$N$";
            capturedImageName=fileName;
            Log.d("File name with $",fileName);
            if(Constants.fragmentName.equals("correspondenceaddress")){
                Fragment mFragment;
                mFragment=getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);
                RKYCAddressFrag f = (RKYCAddressFrag) mFragment;
                // An empty list fills the first label slot. Every later document is still
                // appended, but it reuses and overwrites the filename2 label.
                if (Constants.CoaddressDocuments.size()<1)
                {
                    Constants.CoaddressDocuments.add(base64Content);
                    // The password list gets the name with its "$N$" suffix before the name is
                    // stripped for display. The document and password lists grow together, so they
                    // stay index-aligned.
                    Constants.CoaddressDocumentsPassword.add(capturedImageName);
                    capturedImageName = PdfUtils.removeTextAfterKey(capturedImageName, "$");
                    Log.d("File name without $",capturedImageName);
                    RKYCAddressFrag.filename1.setText(capturedImageName);
                    RKYCAddressFrag.filename1.setVisibility(View.VISIBLE);
                }
                else
                {
                    Constants.CoaddressDocuments.add(base64Content);
                    Constants.CoaddressDocumentsPassword.add(capturedImageName);
                    capturedImageName = PdfUtils.removeTextAfterKey(capturedImageName, "$");
                    Log.d("File name without $",capturedImageName);
                    RKYCAddressFrag.filename2.setText(capturedImageName);
                    RKYCAddressFrag.filename2.setVisibility(View.VISIBLE);
                }
            }
            else if(Constants.fragmentName.equals("permanentaddress")){
                Fragment mFragment;
                mFragment=getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);
                RKYCAddressFrag f = (RKYCAddressFrag) mFragment;
                if (Constants.addressDocuments.size()<1)
                {
                    Constants.addressDocuments.add(base64Content);
                    Constants.addressDocumentsPassword.add(capturedImageName);
                    capturedImageName = PdfUtils.removeTextAfterKey(capturedImageName, "$");
                    Log.d("File name without $",capturedImageName);
                    RKYCAddressFrag.filename1.setText(capturedImageName);
                    RKYCAddressFrag.filename1.setVisibility(View.VISIBLE);
                }
                else
                {
                    Constants.addressDocuments.add(base64Content);
                    Constants.addressDocumentsPassword.add(capturedImageName);
                    capturedImageName = PdfUtils.removeTextAfterKey(capturedImageName, "$");
                    Log.d("File name without $",capturedImageName);
                    RKYCAddressFrag.filename2.setText(capturedImageName);
                    RKYCAddressFrag.filename2.setVisibility(View.VISIBLE);
                }
            }
            // This lookup uses the "addressfragment" tag, not the container id used above. It is
            // skipped when no fragment carries that tag.
            RKYCAddressFrag rkycAddressFrag = (RKYCAddressFrag) getSupportFragmentManager().findFragmentByTag("addressfragment");
            if (rkycAddressFrag != null) {
                Log.d("went for spinner aadhar", "check aadhar data binding");
                // The proof type is set to "Aadhaar" whichever address branch ran above.
                rkycAddressFrag.setAddressProofSpinner("Aadhaar");
            }

        } catch (Exception e) {
            d.x(e,"Exception occured for Torvenor aadhar");
        }
    }
    private void ServiceCallIPV(Activity activity) {
        try {
            // The bar is looked up once from the given activity and reused on later calls.
            if (nsdlStatusProgressBar == null) {
                nsdlStatusProgressBar = (ProgressBar) activity.findViewById(R.id.pbNSDLFinStat);
            }

            nsdlStatusProgressBar.setVisibility(View.VISIBLE);
            PropertyInfo Request_uidPI = new PropertyInfo();
            PropertyInfo Request_db_firmnumPI = new PropertyInfo();
            PropertyInfo Request_db_finyrNumPI = new PropertyInfo();
            PropertyInfo Request_branchidPI = new PropertyInfo();
            PropertyInfo Request_datastrPI = new PropertyInfo();
            PropertyInfo Request_callingforPI = new PropertyInfo();
            // The service reads these by the names set below. The array order only ties each slot
            // to its name and value.
            PropertyInfo[] propertyinfo = {Request_uidPI, Request_db_firmnumPI,Request_db_finyrNumPI, Request_branchidPI, Request_datastrPI, Request_callingforPI};
            (propertyinfo[0]).setName("tcClientcode");
            (propertyinfo[0]).setValue(Constants.LD_UID);
            (propertyinfo[1]).setName("lcFirmnumber");
            (propertyinfo[1]).setValue(Constants.ConLDFirmNum);

            (propertyinfo[2]).setName("lcFinancialYear");
            (propertyinfo[2]).setValue(Constants.ConLDFinYrs);
            (propertyinfo[3]).setName("lcBranchId");
            (propertyinfo[3]).setValue(Constants.ConBranchId);
            (propertyinfo[4]).setName("lcDataString");
            (propertyinfo[4]).setValue(Constants.LD_ConStr);
            (propertyinfo[5]).setName("tcCallingfor");
            (propertyinfo[5]).setValue("REKYC");

            // The state is marked "start" before the call is issued.
            lastState="start";
            initiateSerViceCall("IPVOtp", propertyinfo);


        } catch (Exception e) {
            e.getMessage();
        }
    }

    private void ServiceEsignSuccess(String documentId, String eRefNo) {
        try {
            nsdlStatusProgressBar.setVisibility(View.VISIBLE);
            InputMethodManager imm = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
            // getCurrentFocus() returns null when no view has focus. The resulting exception is
            // caught above and only skips hiding the keyboard.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }

        // The request is built outside the try above, so a failure to show the progress bar or
        // hide the keyboard does not stop the upload call.
        PropertyInfo Request_db_firmnumPI = new PropertyInfo();
        PropertyInfo Request_db_finyrNumPI = new PropertyInfo();
        PropertyInfo Request_branchidPI = new PropertyInfo();
        PropertyInfo Request_datastrPI = new PropertyInfo();
        PropertyInfo Request_ekycRefNoPI = new PropertyInfo();
        PropertyInfo Request_uidPI = new PropertyInfo();
        PropertyInfo Request_tnEkycDocRefPI = new PropertyInfo();
        PropertyInfo Request_tcEsignMethodPI = new PropertyInfo();
        PropertyInfo Request_tcEsignfilenamePI = new PropertyInfo();
        PropertyInfo Request_tcEsignfileinfoPI = new PropertyInfo();
        PropertyInfo Request_cntflagPI = new PropertyInfo();
        PropertyInfo Request_cntflagPI2 = new PropertyInfo();

        // Only the array index matters here. The setName/setValue calls below decide each field,
        // so PI[4] carries "tnAngleselection" even though its variable is called
        // Request_ekycRefNoPI.
        PropertyInfo[] PI = {Request_db_firmnumPI, Request_db_finyrNumPI, Request_branchidPI,
                Request_datastrPI,Request_ekycRefNoPI, Request_uidPI, Request_tnEkycDocRefPI, Request_tcEsignMethodPI,
                Request_tcEsignfilenamePI, Request_tcEsignfileinfoPI, Request_cntflagPI, Request_cntflagPI2};

        (PI[0]).setName("lcFirmNumber");
        (PI[0]).setValue(Constants.ConLDFirmNum);

        (PI[1]).setName("lcFinancialYear");
        (PI[1]).setValue(Constants.ConLDFinYrs);
        (PI[2]).setName("lcBranchId");
        (PI[2]).setValue(Constants.ConBranchId);
        (PI[3]).setName("lcDataString");
        (PI[3]).setValue(Constants.LD_ConStr);
        (PI[4]).setName("tnAngleselection");
        (PI[4]).setValue(Constants.RekycAngleSel);
        (PI[5]).setName("tcDocumentId");
        (PI[5]).setValue(documentId);
        (PI[6]).setName("tcClientcode");
        (PI[6]).setValue(Constants.LD_UID);
        (PI[7]).setName("tnEkycDocumentrefno");
        (PI[7]).setValue(eRefNo);
        (PI[8]).setName("tcEsignmethod");
        (PI[8]).setValue(Constants.EsignMethod);
        (PI[9]).setName("tcEsignPdffilename");
        (PI[9]).setValue(NSDLFileName);
        (PI[10]).setName("tcEsignfileinfo");
        (PI[10]).setValue("");
        (PI[11]).setName("tlCalledfromClosure");
        (PI[11]).setValue("false");
        // The state is marked "start" before the upload is issued, as in the IPV call.
        lastState="start";
        initiateSerViceCallUpload("UpdateEsignbdet", PI);

    }
    private void addPdfDocument(String pdfFilePath, Uri pdfUri) {
        // Encode the file and store it with the documents of the current fragment
        base64Content = encodeFileToBase64Binary(new File(pdfFilePath), pdfUri);

        // Routing is by exact match on the current fragment name. A name matching no branch leaves
        // the encoded content in base64Content and stores it in no list.
        if (Constants.fragmentName.equals("basic")) {

            Fragment mFragment = getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);
            RKYCBasicFrag f = (RKYCBasicFrag) mFragment;
            if (Constants.basicDocuments.size()<1)
            {
                Constants.basicDocuments.add(base64Content);
                Constants.basicDocumentsPassword.add(capturedImageName);
                // From here on capturedImageName holds the display form. The stored password entry
                // above keeps the original.
                capturedImageName = PdfUtils.removeTextAfterKey(capturedImageName, "$");
                RKYCBasicFrag.filename1.setText(capturedImageName);
                RKYCBasicFrag.filename1.setVisibility(View.VISIBLE);
            }
            else
            {
                Constants.basicDocuments.add(base64Content);
                Constants.basicDocumentsPassword.add(capturedImageName);
                capturedImageName = PdfUtils.removeTextAfterKey(capturedImageName, "$");
                RKYCBasicFrag.filename2.setText(capturedImageName);
                RKYCBasicFrag.filename2.setVisibility(View.VISIBLE);
            }


        }

        else if (Constants.fragmentName.equals("bank")) {

            Fragment mFragment = getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);
            // The cast requires the fragment in the container to be an RKYCBankFrag. Any other
            // type throws ClassCastException out of this method, because nothing here catches it.
            RKYCBankFrag f = (RKYCBankFrag) mFragment;
            if (Constants.bankDocuments.size()<1)
            {
                Constants.bankDocuments.add(base64Content);
                Constants.bankDocumentsPassword.add(capturedImageName);
                capturedImageName = PdfUtils.removeTextAfterKey(capturedImageName, "$");
                f.filename1.setText(capturedImageName);
                f.filename1.setVisibility(View.VISIBLE);
            }
            else
            {
                Constants.bankDocuments.add(base64Content);
                Constants.bankDocumentsPassword.add(capturedImageName);
                capturedImageName = PdfUtils.removeTextAfterKey(capturedImageName, "$");
                f.filename2.setText(capturedImageName);
                f.filename2.setVisibility(View.VISIBLE);
            }



        }

        else if (Constants.fragmentName.equals("demat")) {

            Fragment mFragment = getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);
            RKYCDematFrag f = (RKYCDematFrag) mFragment;
            if (Constants.dematDocuments.size()<1)
            {
                Constants.dematDocuments.add(base64Content);
                Constants.dematDocumentsPassword.add(capturedImageName);
                capturedImageName = PdfUtils.removeTextAfterKey(capturedImageName, "$");
                f.filename1.setText(capturedImageName);
                f.filename1.setVisibility(View.VISIBLE);
            }
            else
            {
                Constants.dematDocuments.add(base64Content);
                Constants.dematDocumentsPassword.add(capturedImageName);
                capturedImageName = PdfUtils.removeTextAfterKey(capturedImageName, "$");
                f.filename2.setText(capturedImageName);
                f.filename2.setVisibility(View.VISIBLE);
            }


        }

        else if (Constants.fragmentName.equals("fatca")) {

            Fragment mFragment = getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);
            RKYCFatcaFrag f = (RKYCFatcaFrag) mFragment;
            // Same first/second slot rule as the other document types. The fatca lists are kept
            // index-aligned.
            if (Constants.fatcaDocuments.size()<1){
                Constants.fatcaDocuments.add(base64Content);
                Constants.fatcaDocumentsPassword.add(capturedImageName);
                capturedImageName = PdfUtils.removeTextAfterKey(capturedImageName, "$");
                f.filename1.setText(capturedImageName);
                f.filename1.setVisibility(View.VISIBLE);
            }else {
                Constants.fatcaDocuments.add(base64Content);
                Constants.fatcaDocumentsPassword.add(capturedImageName);
                capturedImageName = PdfUtils.removeTextAfterKey(capturedImageName, "$");
                f.filename2.setText(capturedImageName);
                f.filename2.setVisibility(View.VISIBLE);
            }


        }

        else if (Constants.fragmentName.equals("correspondenceaddress")){
            Fragment mFragment;
            mFragment = getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);
            RKYCAddressFrag f = (RKYCAddressFrag) mFragment;
            if (Constants.CoaddressDocuments.size()<1)
            {
                Constants.CoaddressDocuments.add(base64Content);
                Constants.CoaddressDocumentsPassword.add(capturedImageName);
                capturedImageName = PdfUtils.removeTextAfterKey(capturedImageName, "$");
                RKYCAddressFrag.filename1.setText(capturedImageName);
                RKYCAddressFrag.filename1.setVisibility(View.VISIBLE);
            }
            else
            {
                Constants.CoaddressDocuments.add(base64Content);
                Constants.CoaddressDocumentsPassword.add(capturedImageName);
                capturedImageName = PdfUtils.removeTextAfterKey(capturedImageName, "$");
                RKYCAddressFrag.filename2.setText(capturedImageName);
                RKYCAddressFrag.filename2.setVisibility(View.VISIBLE);
            }

        }
        else if (Constants.fragmentName.equals("permanentaddress")){
            Fragment mFragment;
            mFragment = getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);
            RKYCAddressFrag f = (RKYCAddressFrag) mFragment;
            if (Constants.addressDocuments.size()<1)
            {
                Constants.addressDocuments.add(base64Content);
                Constants.addressDocumentsPassword.add(capturedImageName);
                capturedImageName = PdfUtils.removeTextAfterKey(capturedImageName, "$");
                RKYCAddressFrag.filename1.setText(capturedImageName);
                RKYCAddressFrag.filename1.setVisibility(View.VISIBLE);
            }
            else
            {
                Constants.addressDocuments.add(base64Content);
                Constants.addressDocumentsPassword.add(capturedImageName);
                capturedImageName = PdfUtils.removeTextAfterKey(capturedImageName, "$");
                RKYCAddressFrag.filename2.setText(capturedImageName);
                RKYCAddressFrag.filename2.setVisibility(View.VISIBLE);
            }

        }
        else if (Constants.fragmentName.equals("others")){
            Fragment mFragment;
            mFragment = getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);
            RKYCOthersDetail f = (RKYCOthersDetail) mFragment;
            if (Constants.othersDocuments.size()<1)
            {
                Constants.othersDocuments.add(base64Content);
                Constants.othersDocumentsPassword.add(capturedImageName);
                capturedImageName = PdfUtils.removeTextAfterKey(capturedImageName, "$");
                f.filename1.setText(capturedImageName);
                f.filename1.setVisibility(View.VISIBLE);
            }
            else
            {
                Constants.othersDocuments.add(base64Content);
                Constants.othersDocumentsPassword.add(capturedImageName);
                capturedImageName = PdfUtils.removeTextAfterKey(capturedImageName, "$");
                f.filename2.setText(capturedImageName);
                f.filename2.setVisibility(View.VISIBLE);
            }

        }

        else if (Constants.fragmentName.equals("signature address")) {
            Fragment mFragment = getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);
            RKYCAddressFrag f = (RKYCAddressFrag) mFragment;
            // Both lookups here hand the address fragment's static signature label the stripped
            // name below.
            FragmentManager fm = getSupportFragmentManager();
            // A signature is accepted only while none is stored. Later signature files are encoded
            // and then dropped.
            if (Constants.signatureDocuments.size() < 1) {
                // Both signature names are copied while the name still carries its "$" suffix.
                // Only the on-screen label gets the stripped form.
                Constants.RKYCSignatureFileName=capturedImageName;
                Constants.CameraFileName=capturedImageName;
                Constants.signatureDocuments.add(base64Content);
                Constants.signatureDocumentsPassword.add(capturedImageName);
                capturedImageName = PdfUtils.removeTextAfterKey(capturedImageName, "$");

                RKYCAddressFrag.Signaturefilename.setText(capturedImageName);
                RKYCAddressFrag.Signaturefilename.setVisibility(View.VISIBLE);
            }

        }
        else if (Constants.fragmentName.equals("signature basic")) {
            Fragment mFragment = getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);
            RKYCBasicFrag f = (RKYCBasicFrag) mFragment;
            if (Constants.signatureDocuments.size() < 1) {
                Constants.RKYCSignatureFileName=capturedImageName;
                Constants.signatureDocuments.add(base64Content);
                Constants.signatureDocumentsPassword.add(capturedImageName);
                Constants.CameraFileName=capturedImageName;
                capturedImageName = PdfUtils.removeTextAfterKey(capturedImageName, "$");
                RKYCBasicFrag.Signaturefilename.setText(capturedImageName);
                RKYCBasicFrag.Signaturefilename.setVisibility(View.VISIBLE);
            }
        }
        else if (Constants.fragmentName.equals("nominee1")) {
            // The nominee and segment branches pass the content and the unstripped name on to a
            // newly created tab instance instead of the fragment in the container.
            new RkycNomineeTab1().updateContent(base64Content, capturedImageName);
        }
        else if (Constants.fragmentName.equals("nominee2")) {
            new RkycNomineeTab2().updateContent(base64Content, capturedImageName);
        }
        else if (Constants.fragmentName.equals("nominee3")) {
            new RkycNomineeTab3().updateContent(base64Content, capturedImageName);
        }
        else if (Constants.fragmentName.equals("seg")) {
            new RkycSegmentActivation().updateContent(base64Content,capturedImageName);
        }

    }
    private void callEsignAlert() {
        try {
            // Each flag counts as set if it contains "1" anywhere. When any of the three is set,
            // both a signature and a photo file must exist before the eSign dialog is shown.
            // Otherwise the user is sent to proof upload first.
            if (Constants.BasicKycFlag.contains("1") || Constants.AddressFlag.contains("1") ||
                    Constants.CorressAddressFlag.contains("1")) {
                if (Constants.RKYCSignatureFileName.isEmpty() || Constants.RkycPhotoFile.isEmpty()) {
                    startActivity(new Intent(NewKycActivity.this, RycProofUpload.class));
                } else {
                    alertEsignDialog();
                }
            } else {
                alertEsignDialog();
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
    private File createImageFile() throws IOException {
        // The pattern uses the default locale. createTempFile adds its own random part between
        // prefix and suffix, so names stay unique within a second.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // The file goes into the shared public Pictures directory. Its absolute path is kept in
        // capturePath for use after the camera returns.
        File image = File.createTempFile(imageFileName, ".jpg", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        capturePath = image.getAbsolutePath();
        return image;
    }

}
