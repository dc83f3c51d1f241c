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
import androidx.transition.AppUtils;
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
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.Base64;
import androidx.core.content.FileProvider;
import com.obtanex.Common.AndroidUtils;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import android.annotation.SuppressLint;
import android.os.Looper;
import androidx.fragment.app.FragmentTransaction;
import com.obtanex.Common.Encryption;
import java.text.NumberFormat;
import org.json.JSONArray;
import org.json.JSONObject;
import android.content.Context;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;
import com.obtanex.drawerwithswipetabs.EKYCmodule.EKYCRequestResponseGetSet;
import com.torvenor.in.esign2sdk.Torvenor;
import com.torvenor.in.esign2sdk.TorvenorConfig;
import com.torvenor.in.esign2sdk.TorvenorEnvironment;
import com.torvenor.in.esign2sdk.TorvenorServiceMode;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import androidx.core.content.res.ResourcesCompat;
import org.ksoap2.serialization.SoapObject;
import android.graphics.BitmapFactory;
import android.database.Cursor;
import android.provider.OpenableColumns;
import android.widget.Toast;
import com.obtanex.drawerwithswipetabs.LDMenus;
import android.app.ActivityManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.RelativeLayout;
import com.obtanex.Common.AESUtils;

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
    public static final int PICK_PDF_REQUEST = 7;
    public Context context = this;
    public static List<RekycDataGetSet> ArryList,NomineeArrayList;
    public String capturedImageName = "", aadhaarFileName = "", dataValue = "", base64Content,lastState = "";
    public String applicantCode = "";
    public ArrayList<EKYCRequestResponseGetSet> ekycResponses;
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
            if (base64Content == null) {
                Toast.makeText(this, "Unable to read the selected file", Toast.LENGTH_SHORT).show();
                return;
            }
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
            AppUtils.logError(e,"Exception occured for Torvenor aadhar");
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
        if (base64Content == null) {
            Toast.makeText(this, "Unable to read the selected file", Toast.LENGTH_SHORT).show();
            return;
        }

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
                f.dpFileName1.setText(capturedImageName);
                f.dpFileName1.setVisibility(View.VISIBLE);
            }
            else
            {
                Constants.othersDocuments.add(base64Content);
                Constants.othersDocumentsPassword.add(capturedImageName);
                capturedImageName = PdfUtils.removeTextAfterKey(capturedImageName, "$");
                f.dpFileName2.setText(capturedImageName);
                f.dpFileName2.setVisibility(View.VISIBLE);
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
    /**
     * Finds each section layout by id, so it must run after the content view is set.
     */
    private void designSettings() {

        if (!Constants.isDarkMOdeOn) {
            View parentLayout = findViewById(R.id.parentLayout);
            AndroidUtils.applyGradientBackground(parentLayout, Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);

            View llBasicKyc = findViewById(R.id.llBasicKyc);
            View llMobile = findViewById(R.id.llMobile);
            View llEmail = findViewById(R.id.llEmail);
            View llFatca = findViewById(R.id.llFatca);
            View llAddress = findViewById(R.id.llAddress);
            View llBank = findViewById(R.id.llBank);
            View llDemat = findViewById(R.id.llDemat);
            View llOthers = findViewById(R.id.llOthers);
            View llNominee = findViewById(R.id.llNominee);
            View llESign = findViewById(R.id.llESign);
            View llSegmentActivation = findViewById(R.id.llSegmentActivation);

            AndroidUtils.applyRkycGradientBackground(llBasicKyc, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor, 270);
            AndroidUtils.applyRkycGradientBackground(llMobile, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor, 270);
            AndroidUtils.applyRkycGradientBackground(llEmail, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor, 270);
            AndroidUtils.applyRkycGradientBackground(llFatca, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor, 270);
            AndroidUtils.applyRkycGradientBackground(llAddress, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor, 270);
            AndroidUtils.applyRkycGradientBackground(llBank, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor, 270);
            AndroidUtils.applyRkycGradientBackground(llDemat, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor, 270);
            AndroidUtils.applyRkycGradientBackground(llOthers, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor, 270);
            AndroidUtils.applyRkycGradientBackground(llNominee, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor, 270);
            AndroidUtils.applyRkycGradientBackground(llESign, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor, 270);
            AndroidUtils.applyRkycGradientBackground(llSegmentActivation, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor, 270);

        } else {
            View parentLayout = findViewById(R.id.parentLayout);
            AndroidUtils.applyGradientBackground(parentLayout, Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);

            View llBasicKyc = findViewById(R.id.llBasicKyc);
            View llMobile = findViewById(R.id.llMobile);
            View llEmail = findViewById(R.id.llEmail);
            View llFatca = findViewById(R.id.llFatca);
            View llAddress = findViewById(R.id.llAddress);
            View llBank = findViewById(R.id.llBank);
            View llDemat = findViewById(R.id.llDemat);
            View llOthers = findViewById(R.id.llOthers);
            View llNominee = findViewById(R.id.llNominee);
            View llESign = findViewById(R.id.llESign);
            View llSegmentActivation = findViewById(R.id.llSegmentActivation);

            // The dark theme passes the start colour for both ends, so each section gets a flat
            // fill instead of a two-colour gradient.
            AndroidUtils.applyRkycGradientBackground(llBasicKyc, Constants.darkbackgroundStartColor, Constants.darkbackgroundStartColor, 270);
            AndroidUtils.applyRkycGradientBackground(llMobile, Constants.darkbackgroundStartColor, Constants.darkbackgroundStartColor, 270);
            AndroidUtils.applyRkycGradientBackground(llEmail, Constants.darkbackgroundStartColor, Constants.darkbackgroundStartColor, 270);
            AndroidUtils.applyRkycGradientBackground(llFatca, Constants.darkbackgroundStartColor, Constants.darkbackgroundStartColor, 270);
            AndroidUtils.applyRkycGradientBackground(llAddress, Constants.darkbackgroundStartColor, Constants.darkbackgroundStartColor, 270);
            AndroidUtils.applyRkycGradientBackground(llBank, Constants.darkbackgroundStartColor, Constants.darkbackgroundStartColor, 270);
            AndroidUtils.applyRkycGradientBackground(llDemat, Constants.darkbackgroundStartColor, Constants.darkbackgroundStartColor, 270);
            AndroidUtils.applyRkycGradientBackground(llOthers, Constants.darkbackgroundStartColor, Constants.darkbackgroundStartColor, 270);
            AndroidUtils.applyRkycGradientBackground(llNominee, Constants.darkbackgroundStartColor, Constants.darkbackgroundStartColor, 270);
            AndroidUtils.applyRkycGradientBackground(llESign, Constants.darkbackgroundStartColor, Constants.darkbackgroundStartColor, 270);
            AndroidUtils.applyRkycGradientBackground(llSegmentActivation, Constants.darkbackgroundStartColor, Constants.darkbackgroundStartColor, 270);
        }
    }

      /**
       * Starts the camera writing a full-size photo into a file of our own.
       */
      private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                // If the file cannot be created, the exception is swallowed and the camera is not
                // opened.
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // This authority must match the FileProvider declared in the manifest, or
                // getUriForFile throws IllegalArgumentException.
                Uri photoURI = FileProvider.getUriForFile(this, "com.obtanex.drawerwithswipetabs.fileprovider", photoFile);
                // With EXTRA_OUTPUT set, the camera writes the image to this Uri instead of
                // returning it in the result.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // Request code 102 is how the result handler recognises this capture.
                startActivityForResult(takePictureIntent, 102);
            }
        }
    }
    // Splits the address parts over three lines of at most 45 characters, breaking at a space
    private void distributeStrings(String stringA, String stringB, String stringC, int maxLength) {
        String substring1 = "";
        String substring2 = "";
        String substring3 = "";

        // Only the trimmed length counts, so a 45-character text with spaces around it stays on
        // one line.
        if (stringA.trim().length() > 45) {
            String torodA  = stringA.trim().substring(0,45);
            // For example, if the last space within the first 45 characters is at index 40, line 1
            // gets characters 0 to 39.
            int index = torodA.lastIndexOf(" ");
            if (index != -1 && stringA.trim().length() > index) {
                substring1 = stringA.substring(0, index);
                RKYCAddressFrag.addressLine1Edit.setText(substring1);
            } else {
                RKYCAddressFrag.addressLine1Edit.setText(stringA);
            }

        } else {
            RKYCAddressFrag.addressLine1Edit.setText(stringA);
        }
        // The text left after the break starts with the space it was split at and is joined to the
        // next part with one more space.
        String joined2 = substring1.isEmpty() ? "" : stringA.substring(substring1.length());
        joined2 = String.join(" ", joined2, stringB);


        if (joined2.trim().length() > 45) {
            String torodA  = joined2.trim().substring(0,45);
            int index = torodA.lastIndexOf(" ");
            if (index != -1 && joined2.trim().length() > index) {
                substring2 = joined2.substring(0, index);
                RKYCAddressFrag.addressLine2Edit.setText(substring2);
            } else {
                RKYCAddressFrag.addressLine2Edit.setText(joined2);
            }

        } else {
            RKYCAddressFrag.addressLine2Edit.setText(joined2);
        }

        String joined3 = substring2.isEmpty() ? "" : joined2.substring(substring2.length());
        joined3 = String.join(" ", joined3, stringC);
        if (joined3.trim().length() > 45) {
            String torodA  = joined3.trim().substring(0,45);
            int index = torodA.lastIndexOf(" ");
            if (index != -1 && joined3.trim().length() > index) {
                substring3 = joined3.substring(0, index);
                RKYCAddressFrag.addressLine3Edit.setText(substring3);
            } else {
                RKYCAddressFrag.addressLine3Edit.setText(joined3);
            }

        } else {
            RKYCAddressFrag.addressLine3Edit.setText(joined3);
        }

        // Print or use the distributed substrings
        Log.d("SubstringDistribution", "Substring 1: " + substring1);
        Log.d("SubstringDistribution", "Substring 2: " + substring2);
        Log.d("SubstringDistribution", "Substring 3: " + substring3);
    }
    //    method to convert file to base64 binary
    private String encodeFileToBase64Binary(File file, Uri imageUri) {
        String encodedfile;
        // The bytes are read through the content Uri until the stream ends. A failure to open or
        // read it returns null.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream inputStream = getContentResolver().openInputStream(imageUri)) {
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = bufferedInputStream.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        encodedfile = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);

        return encodedfile;
    }

    private String encodeImage(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG quality 30 of 100 keeps the upload small at the cost of detail.
        bm.compress(Bitmap.CompressFormat.JPEG, 30, baos);
        byte[] b = baos.toByteArray();
        // DEFAULT inserts a line break every 76 characters, unlike the NO_WRAP output of
        // encodeFileToBase64Binary.
        String encImage = Base64.encodeToString(b, Base64.DEFAULT);
        return encImage;
    }

    /**
     * Shows the progress bar and sends the five session values to getSegmentlookup.
     */
    private void getSegmentServiceCall() {
        nsdlStatusProgressBar.setVisibility(View.VISIBLE);
        lastState = "start";
        PropertyInfo[] params = new PropertyInfo[5];
        params[0] = new PropertyInfo();
        params[1] = new PropertyInfo();
        params[2] = new PropertyInfo();
        params[3] = new PropertyInfo();
        params[4]= new PropertyInfo();

        // These names are the service's parameter names and must be spelled exactly as it expects.
        params[0].setName("tcClientcode");
        params[0].setValue(Constants.LD_UID);

        params[1].setName("tcFirmnumber");
        params[1].setValue(Constants.ConLDFirmNum);

        params[2].setName("lcDataString");
        params[2].setValue(Constants.LD_ConStr);

        params[3].setName("lcFinancialYear");
        params[3].setValue(Constants.ConLDFinYrs);

        params[4].setName("lcBranchId");
        params[4].setValue(Constants.ConBranchId);


        initiateSerViceCall("getSegmentlookup",params);
    }

    public boolean rkycFlag = false;

    /**
     * Parses the re-KYC client details response and fills the shared request data.
     */
    private void jsonParsing(String data) {
        try{
            // Expects a root object holding an array under "GT". A missing key, malformed text or
            // a non-object element throws JSONException, which the catch at the end swallows, so
            // neither toast nor fragment appears. ArryList is reassigned only after this lookup,
            // so a failure here leaves the previous list in place.
            JSONObject jsonrootobj = new JSONObject(data);
            JSONArray jsonMainArr = jsonrootobj.getJSONArray("GT");

            // Created before the emptiness check, so an empty "GT" array leaves an empty list
            // rather than the previous one.
            ArryList = new ArrayList<>();
            RekycDataGetSet rkycgetset;
            // One formatter serves every record. Pattern "#" prints no fraction digits and rounds
            // half-even, so 250000.75 gives "250001", 250000.5 gives "250000" and 3.0 gives "3".
            @SuppressLint("DefaultLocale") NumberFormat formatter = new DecimalFormat("#");

            if (jsonMainArr.length() != 0) {
                for (int i = 0; i < jsonMainArr.length(); i++) {
                    rkycgetset = new RekycDataGetSet();
                    JSONObject responseObject = jsonMainArr.getJSONObject(i);

                    // Android's org.json getString returns the text "null" for a JSON null, so a
                    // JSON null, the literal text "null" and a missing key all become "". Numbers
                    // come back as text, e.g. 400001 becomes "400001". Only some fields are
                    // trimmed, so padding in the others passes through unchanged.
                    if (responseObject.has("CCLIENTCODE") && !responseObject.getString("CCLIENTCODE").equals("null")) { rkycgetset.setCCLIENTCODE(responseObject.getString("CCLIENTCODE"));} else { rkycgetset.setCCLIENTCODE("");};
                    if (responseObject.has("CCLIENTNAME") && !responseObject.getString("CCLIENTNAME").equals("null")) { rkycgetset.setCCLIENTNAME(responseObject.getString("CCLIENTNAME"));} else { rkycgetset.setCCLIENTNAME("");};
                    if (responseObject.has("DACTIVATIONDT") && !responseObject.getString("DACTIVATIONDT").equals("null")) { rkycgetset.setDACTIVATIONDT(responseObject.getString("DACTIVATIONDT"));} else { rkycgetset.setDACTIVATIONDT("");};
                    // The mobile number is also copied, trimmed, into Constants. With several
                    // records, the last one carrying it wins, and a missing key leaves the earlier
                    // Constants value untouched.
                    if (responseObject.has("CMOBILE") && !responseObject.getString("CMOBILE").equals("null")) { rkycgetset.setCMOBILE(responseObject.getString("CMOBILE"));   Constants.RkycMobileNo = responseObject.getString("CMOBILE").trim();  } else { rkycgetset.setCMOBILE("");};
                    if (responseObject.has("CMOBILEFAMILYRELATION") && !responseObject.getString("CMOBILEFAMILYRELATION").equals("null")) { rkycgetset.setCMOBILEFAMILYRELATION(responseObject.getString("CMOBILEFAMILYRELATION"));} else { rkycgetset.setCMOBILEFAMILYRELATION("");};
                    // The Constants copy of the email is not trimmed, and a missing key leaves the
                    // earlier value in place.
                    if (responseObject.has("CEMAILADDRESS") && !responseObject.getString("CEMAILADDRESS").equals("null")) { rkycgetset.setCEMAILADDRESS(responseObject.getString("CEMAILADDRESS"));   Constants.RkycEmailId = responseObject.getString("CEMAILADDRESS");  } else { rkycgetset.setCEMAILADDRESS("");};
                    if (responseObject.has("CEMAILFAMILYRELATION") && !responseObject.getString("CEMAILFAMILYRELATION").equals("null")) { rkycgetset.setCEMAILFAMILYRELATION(responseObject.getString("CEMAILFAMILYRELATION"));} else { rkycgetset.setCEMAILFAMILYRELATION("");};
                    if (responseObject.has("CFIRSTNAME") && !responseObject.getString("CFIRSTNAME").equals("null")) { rkycgetset.setCFIRSTNAME(responseObject.getString("CFIRSTNAME").trim());} else { rkycgetset.setCFIRSTNAME("");};
                    if (responseObject.has("CRESDSTATUSDESC") && !responseObject.getString("CRESDSTATUSDESC").equals("null")) { rkycgetset.setCRESDSTATUSDESC(responseObject.getString("CRESDSTATUSDESC").trim());} else { rkycgetset.setCRESDSTATUSDESC("");};
                    if (responseObject.has("CMARITALSTATUS") && !responseObject.getString("CMARITALSTATUS").equals("null")) { rkycgetset.setCMARITALSTATUS(responseObject.getString("CMARITALSTATUS").trim());} else { rkycgetset.setCMARITALSTATUS("");};
                    if (responseObject.has("COCCUPATION") && !responseObject.getString("COCCUPATION").equals("null")) { rkycgetset.setCOCCUPATION(responseObject.getString("COCCUPATION").trim());} else { rkycgetset.setCOCCUPATION("");};
                    if (responseObject.has("CSECONDNAME") && !responseObject.getString("CSECONDNAME").equals("null")) { rkycgetset.setCSECONDNAME(responseObject.getString("CSECONDNAME"));} else { rkycgetset.setCSECONDNAME("");};
                    if (responseObject.has("CLASTNAME") && !responseObject.getString("CLASTNAME").equals("null")) { rkycgetset.setCLASTNAME(responseObject.getString("CLASTNAME"));} else { rkycgetset.setCLASTNAME("");};
                    if (responseObject.has("CRESDSTATUSCODE") && !responseObject.getString("CRESDSTATUSCODE").equals("null")) { rkycgetset.setCRESDSTATUSCODE(responseObject.getString("CRESDSTATUSCODE"));} else { rkycgetset.setCRESDSTATUSCODE("");};
                    if (responseObject.has("CPREFIXMAIDENNAME") && !responseObject.getString("CPREFIXMAIDENNAME").equals("null")) { rkycgetset.setCPREFIXMAIDENNAME(responseObject.getString("CPREFIXMAIDENNAME"));} else { rkycgetset.setCPREFIXMAIDENNAME("");};
                    if (responseObject.has("CAPPLICANTMAIDENNAME") && !responseObject.getString("CAPPLICANTMAIDENNAME").equals("null")) { rkycgetset.setCAPPLICANTMAIDENNAME(responseObject.getString("CAPPLICANTMAIDENNAME"));} else { rkycgetset.setCAPPLICANTMAIDENNAME("");};
                    if (responseObject.has("CPREFIXFATHERSPOUSE") && !responseObject.getString("CPREFIXFATHERSPOUSE").equals("null")) { rkycgetset.setCPREFIXFATHERSPOUSE(responseObject.getString("CPREFIXFATHERSPOUSE"));} else { rkycgetset.setCPREFIXFATHERSPOUSE("");};
                    if (responseObject.has("CPREFIXMOTHERNAME") && !responseObject.getString("CPREFIXMOTHERNAME").equals("null")) { rkycgetset.setCPREFIXMOTHERNAME(responseObject.getString("CPREFIXMOTHERNAME"));} else { rkycgetset.setCPREFIXMOTHERNAME("");};
                    if (responseObject.has("CMOTHERNAME") && !responseObject.getString("CMOTHERNAME").equals("null")) { rkycgetset.setCMOTHERNAME(responseObject.getString("CMOTHERNAME"));} else { rkycgetset.setCMOTHERNAME("");};
                    if (responseObject.has("CNATIONALITY") && !responseObject.getString("CNATIONALITY").equals("null")) { rkycgetset.setCNATIONALITY(responseObject.getString("CNATIONALITY"));} else { rkycgetset.setCNATIONALITY("");};
                    if (responseObject.has("CGENDER") && !responseObject.getString("CGENDER").equals("null")) { rkycgetset.setCGENDER(responseObject.getString("CGENDER"));} else { rkycgetset.setCGENDER("");};
                    if (responseObject.has("CFATHERSPOUSENAME") && !responseObject.getString("CFATHERSPOUSENAME").equals("null")) { rkycgetset.setCFATHERSPOUSENAME(responseObject.getString("CFATHERSPOUSENAME"));} else { rkycgetset.setCFATHERSPOUSENAME("");};
                    if (responseObject.has("CFATHERSPOUSEFLAGCODE") && !responseObject.getString("CFATHERSPOUSEFLAGCODE").equals("null")) { rkycgetset.setCFATHERSPOUSEFLAGCODE(responseObject.getString("CFATHERSPOUSEFLAGCODE"));} else { rkycgetset.setCFATHERSPOUSEFLAGCODE("");};
                    if (responseObject.has("CPREFIMMOTHERMAIDENNAME") && !responseObject.getString("CPREFIMMOTHERMAIDENNAME").equals("null")) { rkycgetset.setCPREFIMMOTHERMAIDENNAME(responseObject.getString("CPREFIMMOTHERMAIDENNAME"));} else { rkycgetset.setCPREFIMMOTHERMAIDENNAME("");};
                    if (responseObject.has("CMOTHERMAIDENNAME") && !responseObject.getString("CMOTHERMAIDENNAME").equals("null")) { rkycgetset.setCMOTHERMAIDENNAME(responseObject.getString("CMOTHERMAIDENNAME"));} else { rkycgetset.setCMOTHERMAIDENNAME("");};
                    if (responseObject.has("CSIGNATURE") && !responseObject.getString("CSIGNATURE").equals("null") && !responseObject.getString("CSIGNATURE").equals(null)) { rkycgetset.setCSIGNATURE(responseObject.getString("CSIGNATURE"));} else { rkycgetset.setCSIGNATURE("");};
                    // The signature file name is mirrored, trimmed, into Constants and is left
                    // unchanged there when absent.
                    if (responseObject.has("cSignfilename") && !responseObject.getString("cSignfilename").equals("null") && !responseObject.getString("cSignfilename").equals(null)) { rkycgetset.setcSignfilename(responseObject.getString("cSignfilename").trim()); Constants.RKYCSignatureFileName = responseObject.getString("cSignfilename").trim();} else { rkycgetset.setcSignfilename("");};
                    if (responseObject.has("CPHOTO") && !responseObject.getString("CPHOTO").equals("null") && !responseObject.getString("CPHOTO").equals(null)) { rkycgetset.setCPHOTO(responseObject.getString("CPHOTO"));} else { rkycgetset.setCPHOTO("");};
                    if (responseObject.has("cDocumentfile") && !responseObject.getString("cDocumentfile").equals("null") && !responseObject.getString("cDocumentfile").equals(null)) {
                        // The document file name is mirrored into Constants.RkycPhotoFile; CPHOTO
                        // above is kept only in the record.
                        rkycgetset.setcDocumentfile(responseObject.getString("cDocumentfile").trim()); Constants.RkycPhotoFile = responseObject.getString("cDocumentfile").trim();}
                    else { rkycgetset.setcDocumentfile("");};
                    if (responseObject.has("CPFRADDRESSLINE1") && !responseObject.getString("CPFRADDRESSLINE1").equals("null")) { rkycgetset.setCPFRADDRESSLINE1(responseObject.getString("CPFRADDRESSLINE1").trim());} else { rkycgetset.setCPFRADDRESSLINE1("");};
                    if (responseObject.has("CPFRADDRESSLINE2") && !responseObject.getString("CPFRADDRESSLINE2").equals("null")) { rkycgetset.setCPFRADDRESSLINE2(responseObject.getString("CPFRADDRESSLINE2").trim());} else { rkycgetset.setCPFRADDRESSLINE2("");};
                    if (responseObject.has("CPFRADDRESSLINE3") && !responseObject.getString("CPFRADDRESSLINE3").equals("null")) { rkycgetset.setCPFRADDRESSLINE3(responseObject.getString("CPFRADDRESSLINE3").trim());} else { rkycgetset.setCPFRADDRESSLINE3("");};
                    if (responseObject.has("CPFRADDRESSCITY") && !responseObject.getString("CPFRADDRESSCITY").equals("null")) { rkycgetset.setCPFRADDRESSCITY(responseObject.getString("CPFRADDRESSCITY").trim());} else { rkycgetset.setCPFRADDRESSCITY("");};
                    if (responseObject.has("CPFRSTATE") && !responseObject.getString("CPFRSTATE").equals("null")) { rkycgetset.setCPFRSTATE(responseObject.getString("CPFRSTATE").trim());} else { rkycgetset.setCPFRSTATE("");};
                    if (responseObject.has("NPFRPIN") && !responseObject.getString("NPFRPIN").equals("null")) { rkycgetset.setNPFRPIN(responseObject.getString("NPFRPIN").trim());} else { rkycgetset.setNPFRPIN("");};
                    if (responseObject.has("CPFRCOUNTRY") && !responseObject.getString("CPFRCOUNTRY").equals("null")) { rkycgetset.setCPFRCOUNTRY(responseObject.getString("CPFRCOUNTRY").trim());} else { rkycgetset.setCPFRCOUNTRY("");};
                    if (responseObject.has("CPFRADDRESSTYPE") && !responseObject.getString("CPFRADDRESSTYPE").equals("null")) { rkycgetset.setCPFRADDRESSTYPE(responseObject.getString("CPFRADDRESSTYPE"));} else { rkycgetset.setCPFRADDRESSTYPE("");};
                    if (responseObject.has("CPFRADDRESSPROOF") && !responseObject.getString("CPFRADDRESSPROOF").equals("null")) { rkycgetset.setCPFRADDRESSPROOF(responseObject.getString("CPFRADDRESSPROOF").trim());} else { rkycgetset.setCPFRADDRESSPROOF("");};
                    if (responseObject.has("CPFRADDRESSPROOFREFID") && !responseObject.getString("CPFRADDRESSPROOFREFID").equals("null")) { rkycgetset.setCPFRADDRESSPROOFREFID(responseObject.getString("CPFRADDRESSPROOFREFID").trim());} else { rkycgetset.setCPFRADDRESSPROOFREFID("");};
                    if (responseObject.has("CPFRADDRESSPROOFREFID") && !responseObject.getString("CPFRADDRESSPROOFREFID").equals("null")) { rkycgetset.setCPFRADDRESSPROOFREFID(responseObject.getString("CPFRADDRESSPROOFREFID").trim());} else { rkycgetset.setCPFRADDRESSPROOFREFID("");};
                    // Every date field except birth date follows this rule: an empty string is
                    // stored as "", and any other text is trimmed and replaced by the output of
                    // Encryption.Date. A value of only spaces is not empty, so it is trimmed to ""
                    // and still passed to Date.
                    if (responseObject.has("DPFRADDRESSPROOFISSUEDT") && !responseObject.getString("DPFRADDRESSPROOFISSUEDT").equals("null")) {
                        if (responseObject.getString("DPFRADDRESSPROOFISSUEDT").isEmpty()) {
                            rkycgetset.setDPFRADDRESSPROOFISSUEDT(responseObject.getString("DPFRADDRESSPROOFISSUEDT").trim());
                        } else {
                            Encryption d = new Encryption();
                            rkycgetset.setDPFRADDRESSPROOFISSUEDT(d.Date(responseObject.getString("DPFRADDRESSPROOFISSUEDT").trim()));
                        }
                    } else { rkycgetset.setDPFRADDRESSPROOFISSUEDT("");};
                    if (responseObject.has("DPFRADDRESSPROOFEXPIRYDT") && !responseObject.getString("DPFRADDRESSPROOFEXPIRYDT").equals("null")) {
                        if (responseObject.getString("DPFRADDRESSPROOFEXPIRYDT").isEmpty()) {
                            rkycgetset.setDPFRADDRESSPROOFEXPIRYDT(responseObject.getString("DPFRADDRESSPROOFEXPIRYDT").trim());
                        } else {
                            Encryption d = new Encryption();
                            rkycgetset.setDPFRADDRESSPROOFEXPIRYDT(d.Date(responseObject.getString("DPFRADDRESSPROOFEXPIRYDT").trim()));
                        }
                    } else { rkycgetset.setDPFRADDRESSPROOFEXPIRYDT("");};
                    if (responseObject.has("CCORRADDRESSLINE1") && !responseObject.getString("CCORRADDRESSLINE1").equals("null")) { rkycgetset.setCCORRADDRESSLINE1(responseObject.getString("CCORRADDRESSLINE1").trim());} else { rkycgetset.setCCORRADDRESSLINE1("");};
                    if (responseObject.has("CCORRADDRESSLINE2") && !responseObject.getString("CCORRADDRESSLINE2").equals("null")) { rkycgetset.setCCORRADDRESSLINE2(responseObject.getString("CCORRADDRESSLINE2").trim());} else { rkycgetset.setCCORRADDRESSLINE2("");};
                    if (responseObject.has("CCORRADDRESSLINE3") && !responseObject.getString("CCORRADDRESSLINE3").equals("null")) { rkycgetset.setCCORRADDRESSLINE3(responseObject.getString("CCORRADDRESSLINE3").trim());} else { rkycgetset.setCCORRADDRESSLINE3("");};
                    if (responseObject.has("CCORRADDRESSCITY") && !responseObject.getString("CCORRADDRESSCITY").equals("null")) { rkycgetset.setCCORRADDRESSCITY(responseObject.getString("CCORRADDRESSCITY").trim());} else { rkycgetset.setCCORRADDRESSCITY("");};
                    if (responseObject.has("CCORRSTATE") && !responseObject.getString("CCORRSTATE").equals("null")) { rkycgetset.setCCORRSTATE(responseObject.getString("CCORRSTATE").trim());} else { rkycgetset.setCCORRSTATE("");};
                    if (responseObject.has("NCORRPIN") && !responseObject.getString("NCORRPIN").equals("null")) { rkycgetset.setNCORRPIN(responseObject.getString("NCORRPIN").trim());} else { rkycgetset.setNCORRPIN("");};
                    if (responseObject.has("CCORRCOUNTRY") && !responseObject.getString("CCORRCOUNTRY").equals("null")) { rkycgetset.setCCORRCOUNTRY(responseObject.getString("CCORRCOUNTRY").trim());} else { rkycgetset.setCCORRCOUNTRY("");};
                    if (responseObject.has("CCORRADDRESSTYPE") && !responseObject.getString("CCORRADDRESSTYPE").equals("null")) { rkycgetset.setCCORRADDRESSTYPE(responseObject.getString("CCORRADDRESSTYPE").trim());} else { rkycgetset.setCCORRADDRESSTYPE("");};
                    if (responseObject.has("CCORRADDRESSPROOF") && !responseObject.getString("CCORRADDRESSPROOF").equals("null")) { rkycgetset.setCCORRADDRESSPROOF(responseObject.getString("CCORRADDRESSPROOF").trim());} else { rkycgetset.setCCORRADDRESSPROOF("");};
                    if (responseObject.has("CCORRADDRESSREFID") && !responseObject.getString("CCORRADDRESSREFID").equals("null")) { rkycgetset.setCCORRADDRESSREFID(responseObject.getString("CCORRADDRESSREFID").trim());} else { rkycgetset.setCCORRADDRESSREFID("");};
                    if (responseObject.has("DCORRADDRESSPROOFISSUEDT") && !responseObject.getString("DCORRADDRESSPROOFISSUEDT").equals("null")) {
                        if (responseObject.getString("DCORRADDRESSPROOFISSUEDT").isEmpty()) {
                            rkycgetset.setDCORRADDRESSPROOFISSUEDT(responseObject.getString("DCORRADDRESSPROOFISSUEDT").trim());
                        } else {
                            Encryption d = new Encryption();
                            rkycgetset.setDCORRADDRESSPROOFISSUEDT(d.Date(responseObject.getString("DCORRADDRESSPROOFISSUEDT").trim()));
                        }
                    } else { rkycgetset.setDCORRADDRESSPROOFISSUEDT("");};
                    if (responseObject.has("DCORRADDRESSPROOFEXPIRYDT") && !responseObject.getString("DCORRADDRESSPROOFEXPIRYDT").equals("null")) {
                        if (responseObject.getString("DCORRADDRESSPROOFEXPIRYDT").isEmpty()) {
                            rkycgetset.setDCORRADDRESSPROOFEXPIRYDT(responseObject.getString("DCORRADDRESSPROOFEXPIRYDT").trim());
                        } else {
                            Encryption d = new Encryption();
                            rkycgetset.setDCORRADDRESSPROOFEXPIRYDT(d.Date(responseObject.getString("DCORRADDRESSPROOFEXPIRYDT").trim()));
                        }
                    } else { rkycgetset.setDCORRADDRESSPROOFEXPIRYDT("");};

                    // Income must parse as a number. An empty value or text such as "N/A" throws
                    // NumberFormatException, and the outer catch then abandons the whole parse
                    // with no delayed task posted. With a number, "120000.00" becomes "120000".
                    if (responseObject.has("NANNUALINCOME") && !responseObject.getString("NANNUALINCOME").equals("null")) { rkycgetset.setNANNUALINCOME(formatter.format(Double.parseDouble(responseObject.getString("NANNUALINCOME").trim())));} else { rkycgetset.setNANNUALINCOME("");};
                    // Net worth is stored as text without the whole-number formatting used for
                    // income.
                    if (responseObject.has("NNETWORTH") && !responseObject.getString("NNETWORTH").equals("null")) { rkycgetset.setNNETWORTH(responseObject.getString("NNETWORTH").trim());} else { rkycgetset.setNNETWORTH("");};
                    if (responseObject.has("DNETWORTHDT") && !responseObject.getString("DNETWORTHDT").equals("null")) {
                    if (responseObject.getString("DNETWORTHDT").isEmpty()) {
                        rkycgetset.setDNETWORTHDT(responseObject.getString("DNETWORTHDT").trim());
                    } else {
                    Encryption d = new Encryption();
                   rkycgetset.setDNETWORTHDT(d.Date(responseObject.getString("DNETWORTHDT").trim()));
                    }
                    }
                    else { rkycgetset.setDNETWORTHDT("");};
                    if (responseObject.has("CCOUNTRYOFBIRTH") && !responseObject.getString("CCOUNTRYOFBIRTH").equals("null")) { rkycgetset.setCCOUNTRYOFBIRTH(responseObject.getString("CCOUNTRYOFBIRTH").trim());} else { rkycgetset.setCCOUNTRYOFBIRTH("");};
                    if (responseObject.has("CCITYOFBIRTH") && !responseObject.getString("CCITYOFBIRTH").equals("null")) { rkycgetset.setCCITYOFBIRTH(responseObject.getString("CCITYOFBIRTH").trim());} else { rkycgetset.setCCITYOFBIRTH("");};
                    if (responseObject.has("CCITYOFJURDISDICTION") && !responseObject.getString("CCITYOFJURDISDICTION").equals("null")) { rkycgetset.setCCITYOFJURDISDICTION(responseObject.getString("CCITYOFJURDISDICTION").trim());} else { rkycgetset.setCCITYOFJURDISDICTION("");};
                    if (responseObject.has("CFATCAIDNUMBER") && !responseObject.getString("CFATCAIDNUMBER").equals("null")) { rkycgetset.setCFATCAIDNUMBER(responseObject.getString("CFATCAIDNUMBER").trim());} else { rkycgetset.setCFATCAIDNUMBER("");};
                    if (responseObject.has("CFATCAIDNUMBER") && !responseObject.getString("CFATCAIDNUMBER").equals("null")) { rkycgetset.setCFATCAIDNUMBER(responseObject.getString("CFATCAIDNUMBER").trim());} else { rkycgetset.setCFATCAIDNUMBER("");};
                    if (responseObject.has("CBANKNAME") && !responseObject.getString("CBANKNAME").equals("null")) { rkycgetset.setCBANKNAME(responseObject.getString("CBANKNAME").trim());} else { rkycgetset.setCBANKNAME("");};
                    if (responseObject.has("CIFSCCODE") && !responseObject.getString("CIFSCCODE").equals("null")) { rkycgetset.setCIFSCCODE(responseObject.getString("CIFSCCODE").trim());} else { rkycgetset.setCIFSCCODE("");};
                    if (responseObject.has("CMICRCODE") && !responseObject.getString("CMICRCODE").equals("null")) { rkycgetset.setCMICRCODE(responseObject.getString("CMICRCODE").trim());} else { rkycgetset.setCMICRCODE("");};
                    if (responseObject.has("CBANKBRANCH") && !responseObject.getString("CBANKBRANCH").equals("null")) { rkycgetset.setCBANKBRANCH(responseObject.getString("CBANKBRANCH").trim());} else { rkycgetset.setCBANKBRANCH("");};
                    if (responseObject.has("CBANKACNUMBER") && !responseObject.getString("CBANKACNUMBER").equals("null")) { rkycgetset.setCBANKACNUMBER(responseObject.getString("CBANKACNUMBER").trim());} else { rkycgetset.setCBANKACNUMBER("");};
                    if (responseObject.has("CNAMEASPERBANK") && !responseObject.getString("CNAMEASPERBANK").equals("null")) { rkycgetset.setCNAMEASPERBANK(responseObject.getString("CNAMEASPERBANK").trim());} else { rkycgetset.setCNAMEASPERBANK("");};
                    if (responseObject.has("CBANKACTYPE") && !responseObject.getString("CBANKACTYPE").equals("null")) { rkycgetset.setCBANKACTYPE(responseObject.getString("CBANKACTYPE").trim());} else { rkycgetset.setCBANKACTYPE("");};
                    if (responseObject.has("CDEPOSITORYNAME") && !responseObject.getString("CDEPOSITORYNAME").equals("null")) { rkycgetset.setCDEPOSITORYNAME(responseObject.getString("CDEPOSITORYNAME").trim());} else { rkycgetset.setCDEPOSITORYNAME("");};
                    if (responseObject.has("CDPID") && !responseObject.getString("CDPID").equals("null")) { rkycgetset.setCDPID(responseObject.getString("CDPID").trim());} else { rkycgetset.setCDPID("");};
                    if (responseObject.has("CDPCODE") && !responseObject.getString("CDPCODE").equals("null")) { rkycgetset.setCDPCODE(responseObject.getString("CDPCODE").trim());} else { rkycgetset.setCDPCODE("");};
                    if (responseObject.has("CNAMEASPERDEMAT") && !responseObject.getString("CNAMEASPERDEMAT").equals("null")) { rkycgetset.setCNAMEASPERDEMAT(responseObject.getString("CNAMEASPERDEMAT").trim());} else { rkycgetset.setCNAMEASPERDEMAT("");};
                    // KRA status, depository and PAN are held only in Constants, never in the
                    // record. They are reset to "" when the key is missing, so they always reflect
                    // the last record parsed.
                    if (responseObject.has("CKRACOMPLETED") && !responseObject.getString("CKRACOMPLETED").equals("null")) { Constants.RekycKRACompleted = responseObject.getString("CKRACOMPLETED").trim();} else { Constants.RekycKRACompleted = "";};
                    if (responseObject.has("CREQUESTTYPE") && !responseObject.getString("CREQUESTTYPE").equals("null")) { rkycgetset.setCREQUESTTYPE(responseObject.getString("CREQUESTTYPE").trim());} else { rkycgetset.setCREQUESTTYPE("");};
                    if (responseObject.has("CPREVREQSTATUS") && !responseObject.getString("CPREVREQSTATUS").equals("null")) { rkycgetset.setCPREVREQSTATUS(responseObject.getString("CPREVREQSTATUS").trim());} else { rkycgetset.setCPREVREQSTATUS("");};
                    if (responseObject.has("CENTITY") && !responseObject.getString("CENTITY").equals("null")) { rkycgetset.setCENTITY(responseObject.getString("CENTITY").trim());} else { rkycgetset.setCENTITY("");};
                    if (responseObject.has("CDEPOSITORY") && !responseObject.getString("CDEPOSITORY").equals("null")) { Constants.RkycDepository = responseObject.getString("CDEPOSITORY").trim();} else { Constants.RkycDepository = "";};
                    if (responseObject.has("CDPFEES") && !responseObject.getString("CDPFEES").equals("null")) { rkycgetset.setCDPFEES(responseObject.getString("CDPFEES").trim());} else { rkycgetset.setCDPFEES("");};
                    if (responseObject.has("cEducation") && !responseObject.getString("cEducation").equals("null")) { rkycgetset.setcEducation(responseObject.getString("cEducation").trim());} else { rkycgetset.setcEducation("");};
                    if (responseObject.has("CEDUCATIONCODE") && !responseObject.getString("CEDUCATIONCODE").equals("null")) { rkycgetset.setCEDUCATIONCODE(responseObject.getString("CEDUCATIONCODE").trim());} else { rkycgetset.setCEDUCATIONCODE("");};
                    if (responseObject.has("CINTERNETTRADINGCLIENT") && !responseObject.getString("CINTERNETTRADINGCLIENT").equals("null")) { rkycgetset.setCINTERNETTRADINGCLIENT(responseObject.getString("CINTERNETTRADINGCLIENT").trim());} else { rkycgetset.setCINTERNETTRADINGCLIENT("");};
                    // Unlike the other dates, there is no empty check here, so "" is passed to
                    // Encryption.Date. The result is also copied to Constants.RkycDateofBirth,
                    // which keeps its earlier value when the key is missing.
                    if (responseObject.has("DDATEOFBIRTH") && !responseObject.getString("DDATEOFBIRTH").equals("null")) {
                        Encryption enc = new Encryption();
                       String IdNumber = enc.Date(responseObject.getString("DDATEOFBIRTH").trim());
                        rkycgetset.setDDATEOFBIRTH(IdNumber);
                        Constants.RkycDateofBirth = IdNumber;
                    } else { rkycgetset.setDDATEOFBIRTH("");};
                    if (responseObject.has("CUNIQUEIDENTIFICATION") && !responseObject.getString("CUNIQUEIDENTIFICATION").equals("null")) { rkycgetset.setCUNIQUEIDENTIFICATION(responseObject.getString("CUNIQUEIDENTIFICATION").trim());} else { rkycgetset.setCUNIQUEIDENTIFICATION("");};
                    // These comparisons ignore case, so "NULL" and "Null" also become "".
                    if (responseObject.has("CECONFIRMATION") && !responseObject.getString("CECONFIRMATION").equalsIgnoreCase("null")) { rkycgetset.setCECONFIRMATION(responseObject.getString("CECONFIRMATION").trim());} else { rkycgetset.setCECONFIRMATION("");};
                    if (responseObject.has("DEFAULTBANK") && !responseObject.getString("DEFAULTBANK").equalsIgnoreCase("null")) { rkycgetset.setDEFAULTBANK(responseObject.getString("DEFAULTBANK").trim());} else { rkycgetset.setDEFAULTBANK("");};
                if (responseObject.has("DEFAULTDP") && !responseObject.getString("DEFAULTDP").equalsIgnoreCase("null")) { rkycgetset.setDEFAULTDP(responseObject.getString("DEFAULTDP").trim());} else { rkycgetset.setDEFAULTDP("");};
                    if (responseObject.has("CPANNUMBER") && !responseObject.getString("CPANNUMBER").equalsIgnoreCase("null")) { Constants.RkycPanNumber = responseObject.getString("CPANNUMBER").trim();} else { Constants.RkycPanNumber = "";};


                // One record per array element, kept in array order; only index 0 is read
                // afterwards.
                ArryList.add(rkycgetset);
                }

                // Runs on the main looper one second later, so the fragment transaction and
                // background change happen on the UI thread whichever thread parses. Every block
                // in it reads only the first record, and it reads ArryList when it runs, not when
                // it was posted.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    try {
                        // A block builds its string whenever the flag contains a "0" anywhere, so
                        // "10" qualifies too. Every field, the last included, is followed by one
                        // "~", so the 11 address fields give 11 separators. Readers split by
                        // position, so the field order must not change.
                        if (Constants.AddressFlag.contains("0")) {
                            Constants.addressData = ArryList.get(0).getCPFRADDRESSLINE1() + "~" + ArryList.get(0).getCPFRADDRESSLINE2() + "~" + ArryList.get(0).getCPFRADDRESSLINE3() + "~" + ArryList.get(0).getCPFRADDRESSCITY() + "~" + ArryList.get(0).getNPFRPIN() + "~" + ArryList.get(0).getCPFRSTATE() + "~" + ArryList.get(0).getCPFRCOUNTRY() + "~" + ArryList.get(0).getCPFRADDRESSPROOF() + "~" + ArryList.get(0).getCPFRADDRESSPROOFREFID() + "~" + ArryList.get(0).getDPFRADDRESSPROOFISSUEDT() + "~" + ArryList.get(0).getDPFRADDRESSPROOFEXPIRYDT() + "~";
                        }

                        // Uses the same 11-field layout and order as the permanent address, filled
                        // from the correspondence values.
                        if (Constants.CorressAddressFlag.contains("0")) {
                            Constants.CoaddressData = ArryList.get(0).getCCORRADDRESSLINE1() + "~" + ArryList.get(0).getCCORRADDRESSLINE2() + "~" + ArryList.get(0).getCCORRADDRESSLINE3() + "~" + ArryList.get(0).getCCORRADDRESSCITY() + "~" + ArryList.get(0).getNCORRPIN() + "~" + ArryList.get(0).getCCORRSTATE() + "~" + ArryList.get(0).getCCORRCOUNTRY() + "~" + ArryList.get(0).getCCORRADDRESSPROOF() + "~" + ArryList.get(0).getCCORRADDRESSREFID() + "~" + ArryList.get(0).getDCORRADDRESSPROOFISSUEDT() + "~" + ArryList.get(0).getDCORRADDRESSPROOFEXPIRYDT() + "~";
                        }

                        // When a flag has no "0", the existing new email or new mobile value is
                        // kept.
                        if (Constants.RkycEmailFlag.contains("0")) {
                            Constants.RkycNewEmail = ArryList.get(0).getCEMAILADDRESS().trim();
                        }

                        if (Constants.RkycmobileFlag.contains("0")) {
                            Constants.RkycNewMobile = ArryList.get(0).getCMOBILE().trim();
                        }

                        if (Constants.BasicKycFlag.contains("0")) {
                            // Only "INDIAN", in any case, gives "01"; anything else, an empty
                            // value included, gives "02". The initial "0" is always replaced.
                            String NationalityCode = "0";
                            if(ArryList.get(0).getCNATIONALITY().trim().equalsIgnoreCase("INDIAN")){
                                NationalityCode = "01";
                            }else{
                                NationalityCode = "02";
                            }

                            String GenderCode = "";
                            // An empty gender defaults to "M", and "Female" in any case gives "F".
                            // Any other non-empty text, e.g. "Other", gives "T".
                            if(ArryList.get(0).getCGENDER().trim().isEmpty()) {
                                GenderCode = "M";
                            }else{
                                if(ArryList.get(0).getCGENDER().trim().equalsIgnoreCase("Male") ){
                                    GenderCode = "M";
                                }else{
                                    if(ArryList.get(0).getCGENDER().trim().equalsIgnoreCase("Female") ){
                                        GenderCode = "F";
                                    }
                                    else{
                                        GenderCode = "T";
                                    }
                                }
                            }


                            // Holds 18 fields, each followed by "~", starting with
                            // Constants.UserName. Income here is the whole number already produced
                            // by the formatter.
                            Constants.basickycData = Constants.UserName + "~" +  ArryList.get(0).getCFIRSTNAME().trim() + "~" + ArryList.get(0).getCSECONDNAME().trim() + "~" +  ArryList.get(0).getCLASTNAME().trim() + "~" +  ArryList.get(0).getCRESDSTATUSCODE().trim() + "~" +  GenderCode + "~" +  ArryList.get(0).getCMARITALSTATUS().trim() + "~" +  ArryList.get(0).getCFATHERSPOUSENAME().trim().trim() + "~" +  ArryList.get(0).getCFATHERSPOUSEFLAGCODE().trim() + "~" +  ArryList.get(0).getCPREFIXMAIDENNAME().trim() + "~" +  ArryList.get(0).getCAPPLICANTMAIDENNAME().trim() + "~" +  ArryList.get(0).getCPREFIXFATHERSPOUSE().trim() + "~" +  ArryList.get(0).getCPREFIXMOTHERNAME().trim() + "~" +  ArryList.get(0).getCMOTHERNAME().trim() + "~" +  NationalityCode + "~" +  ArryList.get(0).getCOCCUPATION().trim() + "~" +  ArryList.get(0).getNANNUALINCOME().trim() + "~" +  ArryList.get(0).getCMOTHERMAIDENNAME().trim() + "~";
                        }


                        // When no nominee response is stored, the basic details fragment opens
                        // directly. Otherwise the stored response goes to invokeJsonParsingNominee
                        // and no fragment is replaced here.
                        if(Constants.RkycNomineeResponse.isEmpty()) {


                            FragmentTransaction rkycinfotransaction = getSupportFragmentManager().beginTransaction();
                            NomineeArrayList = new ArrayList<>();
                            // The gradient colours follow the dark-mode flag.
                            if (Constants.isDarkMOdeOn) {
                                AndroidUtils.rkycclickGradient(backgroundLayout, NewKycActivity.this, Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                            } else {
                                AndroidUtils.rkycclickGradient(backgroundLayout, NewKycActivity.this, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                            }

                            NewKycActivity.this.defaultClick();
                            basicFragment = new RKYCBasicFrag();
                            // Replaces whatever fragment the container holds with the basic
                            // details fragment.
                            rkycinfotransaction.replace(com.obtanex.drawerwithswipetabs.R.id.frameLayoutFragmentContainer, basicFragment);
                            rkycinfotransaction.commit();
                        }
                        else
                        {
                            NewKycActivity.parseNomineeJson(NewKycActivity.this,Constants.RkycNomineeResponse);

                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }, 1000);
            }else {
                // An empty "GT" array shows the server error toast after the same one-second
                // delay, and ArryList stays empty.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                //toast
                AndroidUtils.showToast(Constants.SERVER_ERROR, NewKycActivity.this);
                }, 1000);
            }
        }catch (Exception e){
            e.getMessage();
        }
    }
    public LinearLayout backButton;
    public LinearLayout basicButton;
    public boolean refreshRequired = false;

    /**
     * Method used to parse the JSON response for nominee details
     * @param response JSON string holding the nominee list under "GT"
     */
    private void jsonParsingNominee(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getJSONArray throws if "GT" is missing or is not an array. That lands in the catch
            // below before anything is posted, so no fragment is shown and NomineeArrayList keeps
            // its previous value.
            JSONArray jsonArray = jsonObject.getJSONArray("GT");
            // The list is replaced before any entry is read. If an entry fails partway, the list
            // keeps the entries read before it and the UI Runnable is never posted.
            NomineeArrayList = new ArrayList<>();
            new DecimalFormat("#");
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    RekycDataGetSet arrayListGetSet = new RekycDataGetSet();
                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    Encryption encryption = new Encryption();

                    // With org.json, getString on a JSON null returns the text "null". This test
                    // therefore maps a missing key, a JSON null and the literal string "null" all
                    // to "". The same applies to every field below, so the getters used later can
                    // be trimmed without a null check.
                    if (jsonObject1.has("NNOMINEENO") && !jsonObject1.getString("NNOMINEENO").equals("null")) {
                        arrayListGetSet.setNNOMINEENO(jsonObject1.getString("NNOMINEENO"));
                    } else {
                        arrayListGetSet.setNNOMINEENO("");
                    }
                    if (jsonObject1.has("CNOMINEEPREFIX") && !jsonObject1.getString("CNOMINEEPREFIX").equals("null")) {
                        arrayListGetSet.setCNOMINEEPREFIX(jsonObject1.getString("CNOMINEEPREFIX"));
                    } else {
                        arrayListGetSet.setCNOMINEEPREFIX("");
                    }
                    if (jsonObject1.has("CNOMINEENAME") && !jsonObject1.getString("CNOMINEENAME").equals("null") && !jsonObject1.getString("CNOMINEENAME").equals(null)) {
                        arrayListGetSet.setCNOMINEENAME(jsonObject1.getString("CNOMINEENAME"));
                    } else {
                        arrayListGetSet.setCNOMINEENAME("");
                    }
                    if (jsonObject1.has("CNOMINEERELATIONSHIP") && !jsonObject1.getString("CNOMINEERELATIONSHIP").equals("null")) {
                        arrayListGetSet.setCNOMINEERELATIONSHIP(jsonObject1.getString("CNOMINEERELATIONSHIP"));
                    } else {
                        arrayListGetSet.setCNOMINEERELATIONSHIP("");
                    }
                    if (jsonObject1.has("CNOMINEEPANNO") && !jsonObject1.getString("CNOMINEEPANNO").equals("null")) {
                        arrayListGetSet.setCNOMINEEPANNO(jsonObject1.getString("CNOMINEEPANNO"));
                    } else {
                        arrayListGetSet.setCNOMINEEPANNO("");
                    }
                    if (jsonObject1.has("DTNOMINEEDOB") && !jsonObject1.getString("DTNOMINEEDOB").equals("null")) {
                        // Dates are trimmed and passed through Encryption.Date before being
                        // stored. Every other field is stored exactly as received.
                        arrayListGetSet.setDTNOMINEEDOB(encryption.Date(jsonObject1.getString("DTNOMINEEDOB").trim()));
                    } else {
                        arrayListGetSet.setDTNOMINEEDOB("");
                    }
                    if (jsonObject1.has("NNMONINEEMINORFLAG") && !jsonObject1.getString("NNMONINEEMINORFLAG").equals("null")) {
                        arrayListGetSet.setNNMONINEEMINORFLAG(jsonObject1.getString("NNMONINEEMINORFLAG"));
                    } else {
                        arrayListGetSet.setNNMONINEEMINORFLAG("");
                    }
                    if (jsonObject1.has("CNOMINEEADDRESS1") && !jsonObject1.getString("CNOMINEEADDRESS1").equals("null")) {
                        arrayListGetSet.setCNOMINEEADDRESS1(jsonObject1.getString("CNOMINEEADDRESS1"));
                    } else {
                        arrayListGetSet.setCNOMINEEADDRESS1("");
                    }
                    if (jsonObject1.has("CNOMINEEADDRESS2") && !jsonObject1.getString("CNOMINEEADDRESS2").equals("null")) {
                        arrayListGetSet.setCNOMINEEADDRESS2(jsonObject1.getString("CNOMINEEADDRESS2"));
                    } else {
                        arrayListGetSet.setCNOMINEEADDRESS2("");
                    }
                    if (jsonObject1.has("CNOMINEEADDRESS3") && !jsonObject1.getString("CNOMINEEADDRESS3").equals("null")) {
                        arrayListGetSet.setCNOMINEEADDRESS3(jsonObject1.getString("CNOMINEEADDRESS3"));
                    } else {
                        arrayListGetSet.setCNOMINEEADDRESS3("");
                    }
                    if (jsonObject1.has("NNOMINEEPINCODE") && !jsonObject1.getString("NNOMINEEPINCODE").equals("null")) {
                        arrayListGetSet.setNNOMINEEPINCODE(jsonObject1.getString("NNOMINEEPINCODE"));
                    } else {
                        arrayListGetSet.setNNOMINEEPINCODE("");
                    }
                    if (jsonObject1.has("CNOMINEECITY") && !jsonObject1.getString("CNOMINEECITY").equals("null")) {
                        arrayListGetSet.setCNOMINEECITY(jsonObject1.getString("CNOMINEECITY"));
                    } else {
                        arrayListGetSet.setCNOMINEECITY("");
                    }
                    if (jsonObject1.has("CNOMINEESTATE") && !jsonObject1.getString("CNOMINEESTATE").equals("null")) {
                        arrayListGetSet.setCNOMINEESTATE(jsonObject1.getString("CNOMINEESTATE"));
                    } else {
                        arrayListGetSet.setCNOMINEESTATE("");
                    }
                    if (jsonObject1.has("CNOMINEECOUNTRY") && !jsonObject1.getString("CNOMINEECOUNTRY").equals("null")) {
                        arrayListGetSet.setCNOMINEECOUNTRY(jsonObject1.getString("CNOMINEECOUNTRY"));
                    } else {
                        arrayListGetSet.setCNOMINEECOUNTRY("");
                    }
                    if (jsonObject1.has("CNOMINEEMOBILE1") && !jsonObject1.getString("CNOMINEEMOBILE1").equals("null")) {
                        arrayListGetSet.setCNOMINEEMOBILE1(jsonObject1.getString("CNOMINEEMOBILE1"));
                    } else {
                        arrayListGetSet.setCNOMINEEMOBILE1("");
                    }
                    if (jsonObject1.has("CNOMINEENEMAILID") && !jsonObject1.getString("CNOMINEENEMAILID").equals("null")) {
                        arrayListGetSet.setCNOMINEENEMAILID(jsonObject1.getString("CNOMINEENEMAILID"));
                    } else {
                        arrayListGetSet.setCNOMINEENEMAILID("");
                    }
                    if (jsonObject1.has("NNOMINEESHAREPER") && !jsonObject1.getString("NNOMINEESHAREPER").equals("null")) {
                        arrayListGetSet.setNNOMINEESHAREPER(jsonObject1.getString("NNOMINEESHAREPER"));
                    } else {
                        arrayListGetSet.setNNOMINEESHAREPER("");
                    }
                    if (jsonObject1.has("CNOMINEEVID") && !jsonObject1.getString("CNOMINEEVID").equals("null")) {
                        arrayListGetSet.setCNOMINEEVID(jsonObject1.getString("CNOMINEEVID"));
                    } else {
                        arrayListGetSet.setCNOMINEEVID("");
                    }
                    if (jsonObject1.has("CNOMINEEPROOFID") && !jsonObject1.getString("CNOMINEEPROOFID").equals("null")) {
                        arrayListGetSet.setCNOMINEEPROOFID(jsonObject1.getString("CNOMINEEPROOFID"));
                    } else {
                        arrayListGetSet.setCNOMINEEPROOFID("");
                    }
                    if (jsonObject1.has("NNOMINEEOPTEDFLAG") && !jsonObject1.getString("NNOMINEEOPTEDFLAG").equals("null")) {
                        arrayListGetSet.setNNOMINEEOPTEDFLAG(jsonObject1.getString("NNOMINEEOPTEDFLAG"));
                    } else {
                        arrayListGetSet.setNNOMINEEOPTEDFLAG("");
                    }
                    if (jsonObject1.has("CNOMINEEDESC") && !jsonObject1.getString("CNOMINEEDESC").equals("null")) {
                        arrayListGetSet.setCNOMINEEDESC(jsonObject1.getString("CNOMINEEDESC"));
                    } else {
                        arrayListGetSet.setCNOMINEEDESC("");
                    }
                    if (jsonObject1.has("NNOMINEEOPTOUT") && !jsonObject1.getString("NNOMINEEOPTOUT").equals("null")) {
                        arrayListGetSet.setNNOMINEEOPTOUT(jsonObject1.getString("NNOMINEEOPTOUT"));
                    } else {
                        arrayListGetSet.setNNOMINEEOPTOUT("");
                    }
                    if (jsonObject1.has("CNOMINEENEMAILID") && !jsonObject1.getString("CNOMINEENEMAILID").equals("null")) {
                        arrayListGetSet.setCNOMINEENEMAILID(jsonObject1.getString("CNOMINEENEMAILID"));
                    } else {
                        arrayListGetSet.setCNOMINEENEMAILID("");
                    }
                    if (jsonObject1.has("NNOMINEESHAREPER") && !jsonObject1.getString("NNOMINEESHAREPER").equals("null")) {
                        arrayListGetSet.setNNOMINEESHAREPER(jsonObject1.getString("NNOMINEESHAREPER"));
                    } else {
                        arrayListGetSet.setNNOMINEESHAREPER("");
                    }
                    if (jsonObject1.has("CNOMINEEVID") && !jsonObject1.getString("CNOMINEEVID").equals("null")) {
                        arrayListGetSet.setCNOMINEEVID(jsonObject1.getString("CNOMINEEVID"));
                    } else {
                        arrayListGetSet.setCNOMINEEVID("");
                    }
                    if (jsonObject1.has("CNOMINEEPROOFID") && !jsonObject1.getString("CNOMINEEPROOFID").equals("null")) {
                        arrayListGetSet.setCNOMINEEPROOFID(jsonObject1.getString("CNOMINEEPROOFID"));
                    } else {
                        arrayListGetSet.setCNOMINEEPROOFID("");
                    }
                    if (jsonObject1.has("NNOMINEEOPTEDFLAG") && !jsonObject1.getString("NNOMINEEOPTEDFLAG").equals("null")) {
                        arrayListGetSet.setNNOMINEEOPTEDFLAG(jsonObject1.getString("NNOMINEEOPTEDFLAG"));
                    } else {
                        arrayListGetSet.setNNOMINEEOPTEDFLAG("");
                    }
                    if (jsonObject1.has("CNOMINEEDESC") && !jsonObject1.getString("CNOMINEEDESC").equals("null")) {
                        arrayListGetSet.setCNOMINEEDESC(jsonObject1.getString("CNOMINEEDESC"));
                    } else {
                        arrayListGetSet.setCNOMINEEDESC("");
                    }
                    if (jsonObject1.has("NNOMINEEOPTOUT") && !jsonObject1.getString("NNOMINEEOPTOUT").equals("null")) {
                        arrayListGetSet.setNNOMINEEOPTOUT(jsonObject1.getString("NNOMINEEOPTOUT"));
                    } else {
                        arrayListGetSet.setNNOMINEEOPTOUT("");
                    }

                    if (jsonObject1.has("CGUARDIANPREFIX") && !jsonObject1.getString("CGUARDIANPREFIX").equals("null")) {
                        arrayListGetSet.setCGUARDIANPREFIX(jsonObject1.getString("CGUARDIANPREFIX"));
                    } else {
                        arrayListGetSet.setCGUARDIANPREFIX("");
                    }
                    if (jsonObject1.has("CGUARDIANNAME") && !jsonObject1.getString("CGUARDIANNAME").equals("null")) {
                        arrayListGetSet.setCGUARDIANNAME(jsonObject1.getString("CGUARDIANNAME"));
                    } else {
                        arrayListGetSet.setCGUARDIANNAME("");
                    }
                    if (jsonObject1.has("CGUARDIANPANNO") && !jsonObject1.getString("CGUARDIANPANNO").equals("null")) {
                        arrayListGetSet.setCGUARDIANPANNO(jsonObject1.getString("CGUARDIANPANNO"));
                    } else {
                        arrayListGetSet.setCGUARDIANPANNO("");
                    }
                    if (jsonObject1.has("DTGUARDIANDOB") && !jsonObject1.getString("DTGUARDIANDOB").equals("null")) {
                        // Guardian dates get the same trim and Encryption.Date treatment as the
                        // nominee date of birth.
                        arrayListGetSet.setDTGUARDIANDOB(encryption.Date(jsonObject1.getString("DTGUARDIANDOB").trim()));
                    } else {
                        arrayListGetSet.setDTGUARDIANDOB("");
                    }
                    if (jsonObject1.has("CGUARDIANADDRESS2") && !jsonObject1.getString("CGUARDIANADDRESS2").equals("null")) {
                        arrayListGetSet.setCGUARDIANADDRESS2(jsonObject1.getString("CGUARDIANADDRESS2"));
                    } else {
                        arrayListGetSet.setCGUARDIANADDRESS2("");
                    }
                    if (jsonObject1.has("CGUARDIANADDRESS3") && !jsonObject1.getString("CGUARDIANADDRESS3").equals("null")) {
                        arrayListGetSet.setCGUARDIANADDRESS3(jsonObject1.getString("CGUARDIANADDRESS3"));
                    } else {
                        arrayListGetSet.setCGUARDIANADDRESS3("");
                    }
                    if (jsonObject1.has("CGUARDIANPINCODE") && !jsonObject1.getString("CGUARDIANPINCODE").equals("null")) {
                        arrayListGetSet.setCGUARDIANPINCODE(jsonObject1.getString("CGUARDIANPINCODE"));
                    } else {
                        arrayListGetSet.setCGUARDIANPINCODE("");
                    }
                    if (jsonObject1.has("CGUARDIANCITY") && !jsonObject1.getString("CGUARDIANCITY").equals("null")) {
                        arrayListGetSet.setCGUARDIANCITY(jsonObject1.getString("CGUARDIANCITY"));
                    } else {
                        arrayListGetSet.setCGUARDIANCITY("");
                    }
                    if (jsonObject1.has("CGUARDIANSTATE") && !jsonObject1.getString("CGUARDIANSTATE").equals("null")) {
                        arrayListGetSet.setCGUARDIANSTATE(jsonObject1.getString("CGUARDIANSTATE"));
                    } else {
                        arrayListGetSet.setCGUARDIANSTATE("");
                    }
                    if (jsonObject1.has("CGUARDIANCOUNTRY") && !jsonObject1.getString("CGUARDIANCOUNTRY").equals("null")) {
                        arrayListGetSet.setCGUARDIANCOUNTRY(jsonObject1.getString("CGUARDIANCOUNTRY"));
                    } else {
                        arrayListGetSet.setCGUARDIANCOUNTRY("");
                    }
                    if (jsonObject1.has("CGUARDIANMOBILE1") && !jsonObject1.getString("CGUARDIANMOBILE1").equals("null")) {
                        arrayListGetSet.setCGUARDIANMOBILE1(jsonObject1.getString("CGUARDIANMOBILE1"));
                    } else {
                        arrayListGetSet.setCGUARDIANMOBILE1("");
                    }
                    if (jsonObject1.has("CGUAREMAILID") && !jsonObject1.getString("CGUAREMAILID").equals("null")) {
                        arrayListGetSet.setCGUAREMAILID(jsonObject1.getString("CGUAREMAILID"));
                    } else {
                        arrayListGetSet.setCGUAREMAILID("");
                    }
                    if (jsonObject1.has("CGUARDIANVID") && !jsonObject1.getString("CGUARDIANVID").equals("null")) {
                        arrayListGetSet.setCGUARDIANVID(jsonObject1.getString("CGUARDIANVID"));
                    } else {
                        arrayListGetSet.setCGUARDIANVID("");
                    }
                    if (jsonObject1.has("CGUARDIANADDRESS1") && !jsonObject1.getString("CGUARDIANADDRESS1").equals("null")) {
                        arrayListGetSet.setCGUARDIANADDRESS1(jsonObject1.getString("CGUARDIANADDRESS1"));
                    } else {
                        arrayListGetSet.setCGUARDIANADDRESS1("");
                    }

                    // Entries keep the order of the "GT" array, not the order of their nominee
                    // numbers.
                    NomineeArrayList.add(arrayListGetSet);
                }

                // The follow-up work is posted to the main looper, so the Constants updates, the
                // background gradient and the fragment transaction all run on the main thread,
                // whichever thread called this method.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < NomineeArrayList.size(); i++) {
                            // Nominee numbers are matched as the decimal text "1.0", "2.0" and
                            // "3.0", so a plain "1" from the server is ignored. An entry whose
                            // share is empty is also skipped. If two entries carry the same
                            // number, the later one wins. A slot with no matching entry keeps
                            // whatever Constants held before, because these values are only ever
                            // overwritten here.
                            if (NomineeArrayList.get(i).getNNOMINEENO().equalsIgnoreCase("1.0") && (!NomineeArrayList.get(i).getNNOMINEESHAREPER().trim().equalsIgnoreCase("null") && !NomineeArrayList.get(i).getNNOMINEESHAREPER().trim().equalsIgnoreCase(null) && !NomineeArrayList.get(i).getNNOMINEESHAREPER().trim().equalsIgnoreCase(""))) {
                                // The share must parse as a number. This Runnable runs after
                                // jsonParsingNominee has returned, so that method's try/catch does
                                // not cover a NumberFormatException here. With the "#" pattern,
                                // "50.0" becomes "50", "33.33" becomes "33" and "66.67" becomes
                                // "67".
                                Constants.NomSharePer1 = amountFormat.format(Double.parseDouble(NomineeArrayList.get(i).getNNOMINEESHAREPER().trim().toUpperCase()));
                                // Only nominee 1 also records a name. It is trimmed and
                                // upper-cased, so "  Ravi " is stored as "RAVI".
                                Constants.RkycNominee1Name = NomineeArrayList.get(i).getCNOMINEENAME().trim().toUpperCase().trim();
                            } else if (NomineeArrayList.get(i).getNNOMINEENO().equalsIgnoreCase("2.0") && (!NomineeArrayList.get(i).getNNOMINEESHAREPER().trim().equalsIgnoreCase("null") && !NomineeArrayList.get(i).getNNOMINEESHAREPER().trim().equalsIgnoreCase(null) && !NomineeArrayList.get(i).getNNOMINEESHAREPER().trim().equalsIgnoreCase(""))) {
                                Constants.NomSharePer2 = amountFormat.format(Double.parseDouble(NomineeArrayList.get(i).getNNOMINEESHAREPER().trim().toUpperCase()));
                            } else if (NomineeArrayList.get(i).getNNOMINEENO().equalsIgnoreCase("3.0") && (!NomineeArrayList.get(i).getNNOMINEESHAREPER().trim().equalsIgnoreCase("null") && !NomineeArrayList.get(i).getNNOMINEESHAREPER().trim().equalsIgnoreCase(null) && !NomineeArrayList.get(i).getNNOMINEESHAREPER().trim().equalsIgnoreCase(""))) {
                                Constants.NomSharePer3 = amountFormat.format(Double.parseDouble(NomineeArrayList.get(i).getNNOMINEESHAREPER().trim().toUpperCase()));
                            }
                        }
                        // Both branches end the same way: they apply the gradient for the current
                        // mode, call defaultClick, and then show a new RKYCBasicFrag. The fragment
                        // therefore appears whether or not any nominees came back.
                        FragmentTransaction FT = getSupportFragmentManager().beginTransaction();
                        if (Constants.isDarkMOdeOn) {
                            AndroidUtils.rkycclickGradient(backgroundLayout, NewKycActivity.this, Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                        } else {
                            AndroidUtils.rkycclickGradient(backgroundLayout, NewKycActivity.this, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                        }
                        defaultClick();
                        basicFragment = new RKYCBasicFrag();
                        FT.replace(R.id.frameLayoutFragmentContainer, basicFragment);
                        // commit() is applied asynchronously and throws IllegalStateException if
                        // the activity has already saved its state. The delayed post must
                        // therefore land while the activity is still in the foreground.
                        FT.commit();
                    }
                }, 10);

            }
            else {
                // With an empty "GT" array, no Constants nominee values are touched. Earlier share
                // percentages and the nominee 1 name stay as they were.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The list is assigned a fresh empty list again here, so it is empty when
                        // RKYCBasicFrag is created.
                        NomineeArrayList = new ArrayList<>();
                        FragmentTransaction FT = getSupportFragmentManager().beginTransaction();
                        if (Constants.isDarkMOdeOn) {
                            AndroidUtils.rkycclickGradient(backgroundLayout, NewKycActivity.this, Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                        } else {
                            AndroidUtils.rkycclickGradient(backgroundLayout, NewKycActivity.this, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                        }
                        defaultClick();
                        basicFragment = new RKYCBasicFrag();
                        FT.replace(R.id.frameLayoutFragmentContainer, basicFragment);
                        FT.commit();
                    }
                }, 10);
            }
        } catch (Exception ignored) {
             ignored.getMessage();
        }
    }


    /**
     * Called by restartApp after the launch intent has been started
     */
    private static void killCurrentProcess() {
        // Runs only after restartApp has started the launch intent, so the new task is already
        // requested when this is reached.
        AppUtils.exitProcess(10);
    }

    /**
     * The static wrappers let other classes drive this activity's private members through an
     * instance they hold. The activity argument must not be null.
     */
    public static void parseJson(NewKycActivity activity, String response) {
        activity.jsonParsing(response);
    }

    public static void parseNomineeJson(NewKycActivity activity, String response) {
        // Delegates to jsonParsingNominee, so the same rules for missing keys and the delayed UI
        // update apply.
        activity.jsonParsingNominee(response);
    }

    public static String getImageName(NewKycActivity activity) {
        return activity.imageName;
    }

    public static void setImageName(NewKycActivity activity, String imageName) {
        activity.imageName = imageName;
    }

    public static void takePicture(NewKycActivity activity) {
        // Delegates to the private camera step on the given activity.
        activity.dispatchTakePictureIntent();
    }

    public static void addPdf(Uri uri, NewKycActivity activity, String name) {
        // The argument order differs between the two methods: this one takes uri and then name,
        // while addPdfDocument receives name and then uri.
        activity.addPdfDocument(name, uri);
    }

    public static Handler getHandler(NewKycActivity activity) {
        return activity.handler;
    }

    public static void restartApp(Context context) {
        // getLaunchIntentForPackage returns null when the package has no launcher activity. In
        // that case nothing is started and killCurrentProcess is not called.
        Intent launchIntentForPackage = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntentForPackage != null) {
            launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(launchIntentForPackage);
            // This must follow startActivity; calling it first would return before the launch
            // intent is ever started.
            killCurrentProcess();
        }
    }

    public static void setHandler(NewKycActivity activity, Handler handler) {
        activity.handler = handler;
    }
    public LinearLayout basicKycLayout;
    public LinearLayout mobileLayout;
    public LinearLayout otherDetailsLayout;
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
        propertyInfo[5].setValue(ekycResponses.get(0).getExecution_request_id().trim());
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
                    // The name is "Signature", the trimmed applicant code, "IMG_", a ddMMyyHHmmss
                    // timestamp in the default locale, then ".png". For example, code "A1" gives
                    // "SignatureA1IMG_" followed by twelve digits and ".png".
                    String timeStampName = new SimpleDateFormat("ddMMyyHHmmss", Locale.getDefault()).format(new Date());
                    setImageName(NewKycActivity.this, "Signature" + applicantCode.trim() + "IMG_" + timeStampName + ".png");
                    // capturedImageName is copied right after the name is set, so it matches the
                    // file the camera will write.
                    capturedImageName = getImageName(NewKycActivity.this);
                    int currentapiVersion = Build.VERSION.SDK_INT;
                    // From API 32 up, capture goes through invokeDispatchTakePictureIntent. Below
                    // that, the camera writes straight to a file with the same name in the public
                    // Pictures folder.
                    if (currentapiVersion >= 32) {
                        takePicture(NewKycActivity.this);
                    } else {
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        Uri imageLocationUri = FileProvider.getUriForFile(NewKycActivity.this, "com.obtanex.drawerwithswipetabs.fileprovider", new File((Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)), getImageName(NewKycActivity.this)));
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageLocationUri);
                        // The result comes back to the passed-in activity, not necessarily this
                        // one, under RESULT_CAPTURE_IMG.
                        activity.startActivityForResult(intent, RESULT_CAPTURE_IMG);
                    }
                    // The dialog closes only after the launch succeeds; if an exception is thrown,
                    // it stays open.
                    dialog.dismiss();
                } catch (Exception e) {
                    AppUtils.logError(e, "CameraIPV");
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
                    AppUtils.logError(e, "GalleryIPV");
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
                    AppUtils.logError(e, "PdfIPV");
                }
            }
        });
        dialog.show();
    }
    public boolean isFlagSet = false;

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
        Constants.rkycSegmentActvationDocumentsPassword.clear();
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

    /**
     * Receives every reply of initiateSerViceCall / initiateSerViceCallUpload on the main thread.
     * A session-expired reply shows the session alert; the DigiLocker replies and the e-sign update
     * go to the handler written for them (NewKycActivity$22), the others (IPVOtp, getSegmentlookup,
     * updateKycdata) to ServiceCallRunnable's. A reply that comes after onStop is dropped.
     */
    public void FinalResult(Object response, String methodName) {
        String reply = response == null ? "" : response.toString();
        if (!lastState.equalsIgnoreCase("start")) {
            return;
        }
        if (reply.startsWith("01~Session Expired, Please Re-login")) {
            clearvalues();
            AndroidUtils.sessionAlert(this);
        } else if (methodName.equals("getKYCrequestresponse") || methodName.equals("getKYCrequestdownload")
                || methodName.equals("UpdateEsignbdet")) {
            new NewKycActivity$22(this, methodName, null).fileHandler(reply);
        } else {
            new ServiceCallRunnable(this, methodName, null).fileHandler(reply);
        }
    }

    /** Opens the PDF picker; the pick comes back to onActivityResult under PICK_PDF_REQUEST. */
    public void SelectPdfFile() {
        Intent intent = new Intent();
        intent.setType("application/pdf");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select Document"), PICK_PDF_REQUEST);
    }

    /**
     * A password-protected PDF: taken only when the typed password opens it. Its name then ends in
     * "$Y$" and the password, where an open PDF's name ends in "$N$".
     */
    public void fileEncrypt(Uri pdfUri, String password, String filePath) {
        if (PdfUtils.isPdfPasswordValid(filePath, password)) {
            String timeStamp = new SimpleDateFormat("ddMMyyHHmmss", Locale.getDefault()).format(new Date());
            if (Constants.fragmentName.equals("correspondenceaddress") || Constants.fragmentName.equals("permanentaddress")) {
                capturedImageName = Constants.fragmentName.toUpperCase().substring(0, 4) + applicantCode.trim() + "PDF" + timeStamp + ".pdf" + "$Y$" + password;
            } else {
                capturedImageName = Constants.fragmentName.toUpperCase() + applicantCode.trim() + "PDF" + timeStamp + ".pdf" + "$Y$" + password;
            }
            addPdfDocument(filePath, pdfUri);
        } else {
            alertMsg("Incorrect PDF Password. Please try again.");
        }
    }

    public void initiateSerViceCall(final String methodName, final PropertyInfo[] propertyNameArray) {
        // Starts a worker thread that waits 100 ms, makes the SOAP call there and then posts the
        // reply to the UI thread. FinalResult executes inside runOnUiThread, so the result handler
        // always runs on the main thread. The activity field must be assigned before this is
        // called.
        Thread backGroundThread = new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(100);
                    final SoapObject soapReq = AndroidUtils.callSoapService(
                            propertyNameArray, methodName, Constants.IMEI, Constants.SessionId);
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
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
                    final SoapObject soapReq = AndroidUtils.uploadSoapService(
                            propertyNameArray, methodName, Constants.IMEI, Constants.SessionId);
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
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

 public LinearLayout composeButtonsLayout;

 /**
  * Builds one EKYCRequestResponseGetSet per element of the "GT" array, then fills the address form
  * and photo from the first element. Every failure is caught and dropped, so callers get no signal
  * that parsing or filling failed.
  */
 public void jsonParsingEKYCRequestResponse(String jsonDocDetails )
 {
  // These locals are overwritten for every field of every element, so their starting "" values
  // never reach a setter unchanged.
  String id="";
  String actions="";
  String status="";
  String type="";
  String details="",document_type="";
  String updated_at="",created_at="",resource_type="",resource_id="";
  try {

   /** Parses the eKYC request/response list ("GT") returned by the server */
   JSONObject jsonObject = new JSONObject(jsonDocDetails);
   // Throws if "GT" is missing or is not an array. The outermost catch swallows that, so nothing
   // is posted and the dialog stays open.
   JSONArray ekycRequestResponseGT  = jsonObject.getJSONArray("GT");

   // The list is replaced on every call that gets this far, so earlier results are dropped even
   // when the new array is empty. If parsing fails before this line, the previous list stays.
   ekycResponses = new ArrayList<EKYCRequestResponseGetSet>();

   // An empty "GT" array leaves ekycResponses empty and posts nothing. The form is not filled and
   // the progress dialog is not dismissed on this path.
   if (ekycRequestResponseGT.length() != 0)
   {

    for (int i = 0; i< ekycRequestResponseGT.length(); i++)
    {
     EKYCRequestResponseGetSet ekycResponses1 = new EKYCRequestResponseGetSet();
      // loop and add it to array or arraylist
     JSONObject jSonObj = ekycRequestResponseGT.getJSONObject(i);
     // getString turns a JSON null into the text "null", so both a JSON null and the literal
     // string "null" count as absent here. The check runs before trim, so " null " passes and is
     // stored as "null". getString also converts numbers and booleans to text, so an id of 42 is
     // stored as "42". Every field below follows the same rule: each setter receives a non-null
     // string, "" when the key is missing or null.
     if(jSonObj.has("id")&&!jSonObj.getString("id").equals("null"))
     {
      // Trimming means a value made only of spaces is stored as "".
      id=jSonObj.getString("id").trim();
      ekycResponses1.setId(id);
     }
     else
     {
      id = "";
      ekycResponses1.setId(id);
     }

     if(jSonObj.has("updated_at")&&!jSonObj.getString("updated_at").equals("null"))
     {
      updated_at =jSonObj.getString("updated_at").trim();
      ekycResponses1.setUpdated_at(updated_at);
     }
     else
     {
      updated_at  ="";
      ekycResponses1.setUpdated_at(updated_at);
     }
     if(jSonObj.has("created_at")&&!jSonObj.getString("created_at").equals("null"))
     {
      created_at=jSonObj.getString("created_at").trim();
      ekycResponses1.setCreated_at(created_at);

     }
     else
     {
      created_at = "";
      ekycResponses1.setCreated_at(created_at);
     }
     if(jSonObj.has("status")&&!jSonObj.getString("status").equals("null"))
     {
      status=jSonObj.getString("status").trim();
      ekycResponses1.setStatus(status);

     }
     else
     {
      status = "";
      ekycResponses1.setStatus(status);
     }
     if(jSonObj.has("customer_identifier")&&!jSonObj.getString("customer_identifier").equals("null"))
     {
      // resource_id only carries the value into the setter. The same local is reused for
      // action_ref below, and each value ends up in its own field.
      resource_id=jSonObj.getString("customer_identifier").trim();
      ekycResponses1.setCustomer_identifier(resource_id);

     }
     else
     {
      resource_id = "";
      ekycResponses1.setCustomer_identifier(resource_id);
     }
     if(jSonObj.has("actions")&&!jSonObj.getString("actions").equals("null"))
     {
      actions=jSonObj.getString("actions").trim();
      ekycResponses1.setActions(actions);

     }
     else
     {
      actions = "";
      ekycResponses1.setActions(actions);
     }
     if(jSonObj.has("action_ref")&&!jSonObj.getString("action_ref").equals("null"))
     {
      resource_id=jSonObj.getString("action_ref").trim();
      ekycResponses1.setAction_ref(resource_id);

     }
     else
     {
      resource_id = "";
      ekycResponses1.setAction_ref(resource_id);
     }
     if(jSonObj.has("type")&&!jSonObj.getString("type").equals("null"))
     {
      type = jSonObj.getString("type").trim();
      ekycResponses1.setType(type);


     }
     else
     {
      type = "";
      ekycResponses1.setType(type);
     }
     if(jSonObj.has("execution_request_id")&&!jSonObj.getString("execution_request_id").equals("null"))
     {
      resource_type = jSonObj.getString("execution_request_id").trim();
      ekycResponses1.setExecution_request_id(resource_type);

     }
     else
     {
      resource_type = "";
      ekycResponses1.setExecution_request_id(resource_type);
     }
     if(jSonObj.has("details")&&!jSonObj.getString("details").equals("null"))
     {
      details=jSonObj.getString("details").trim();
      ekycResponses1.setDetails(details);

     }
     else
     {
      details = "";
      ekycResponses1.setDetails(details);
     }
     if(jSonObj.has("document_type")&&!jSonObj.getString("document_type").equals("null"))
     {
      document_type=jSonObj.getString("document_type").trim();
      ekycResponses1.setDocument_type(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setDocument_type(document_type);
     }
     if(jSonObj.has("id_proof_type")&&!jSonObj.getString("id_proof_type").equals("null"))
     {
      // document_type is reused as a scratch variable from here on. Its value after one block has
      // no effect on the next, because each block reassigns it before use.
      document_type=jSonObj.getString("id_proof_type").trim();
      ekycResponses1.setId_proof_type(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setId_proof_type(document_type);
     }
     if(jSonObj.has("gender")&&!jSonObj.getString("gender").equals("null"))
     {
      document_type=jSonObj.getString("gender").trim();
      ekycResponses1.setGender(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setGender(document_type);
     }
     if(jSonObj.has("image")&&!jSonObj.getString("image").equals("null"))
     {
      document_type=jSonObj.getString("image").trim();
      ekycResponses1.setImage(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setImage(document_type);
     }
     if(jSonObj.has("name")&&!jSonObj.getString("name").equals("null"))
     {
      document_type=jSonObj.getString("name").trim();
      ekycResponses1.setName(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setName(document_type);
     }
     if(jSonObj.has("dob")&&!jSonObj.getString("dob").equals("null"))
     {
      document_type=jSonObj.getString("dob").trim();
      ekycResponses1.setDob(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setDob(document_type);
     }
     if(jSonObj.has("current_address")&&!jSonObj.getString("current_address").equals("null"))
     {
      document_type=jSonObj.getString("current_address").trim();
      ekycResponses1.setCurrent_address(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setCurrent_address(document_type);
     }
     if(jSonObj.has("permanent_address")&&!jSonObj.getString("permanent_address").equals("null"))
     {
      document_type=jSonObj.getString("permanent_address").trim();
      ekycResponses1.setPermanent_address(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setPermanent_address(document_type);
     }

     if(jSonObj.has("current_address_details")&&!jSonObj.getString("current_address_details").equals("null"))
     {
      document_type=jSonObj.getString("current_address_details").trim();
      ekycResponses1.setCurrent_address_details(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setCurrent_address_details(document_type);
     }

     if(jSonObj.has("locality_or_post_office")&&!jSonObj.getString("locality_or_post_office").equals("null"))
     {
      document_type=jSonObj.getString("locality_or_post_office").trim();
      ekycResponses1.setLocality_or_post_office(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setLocality_or_post_office(document_type);
     }

     if(jSonObj.has("district_or_city")&&!jSonObj.getString("district_or_city").equals("null"))
     {
      document_type=jSonObj.getString("district_or_city").trim();
      ekycResponses1.setDistrict_or_city(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setDistrict_or_city(document_type);
     }

     if(jSonObj.has("state")&&!jSonObj.getString("state").equals("null"))
     {
      document_type=jSonObj.getString("state").trim();
      ekycResponses1.setState(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setState(document_type);
     }

     if(jSonObj.has("pincode")&&!jSonObj.getString("pincode").equals("null"))
     {
      document_type=jSonObj.getString("pincode").trim();
      ekycResponses1.setPincode(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setPincode(document_type);
     }

     if(jSonObj.has("permanent_address_details")&&!jSonObj.getString("permanent_address_details").equals("null"))
     {
      document_type=jSonObj.getString("permanent_address_details").trim();
      ekycResponses1.setPermanent_address_details(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setPermanent_address_details(document_type);
     }

     if(jSonObj.has("validation_result")&&!jSonObj.getString("validation_result").equals("null"))
     {
      document_type=jSonObj.getString("validation_result").trim();
      ekycResponses1.setValidation_result(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setValidation_result(document_type);
     }

     if(jSonObj.has("completed_at")&&!jSonObj.getString("completed_at").equals("null"))
     {
      document_type=jSonObj.getString("completed_at").trim();
      ekycResponses1.setCompleted_at(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setCompleted_at(document_type);
     }

     if(jSonObj.has("face_match_obj_type")&&!jSonObj.getString("face_match_obj_type").equals("null"))
     {
      document_type=jSonObj.getString("face_match_obj_type").trim();
      ekycResponses1.setFace_match_obj_type(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setFace_match_obj_type(document_type);
     }

     if(jSonObj.has("face_match_status")&&!jSonObj.getString("face_match_status").equals("null"))
     {
      document_type=jSonObj.getString("face_match_status").trim();
      ekycResponses1.setFace_match_status(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setFace_match_status(document_type);
     }

     if(jSonObj.has("obj_analysis_status")&&!jSonObj.getString("obj_analysis_status").equals("null"))
     {
      document_type=jSonObj.getString("obj_analysis_status").trim();
      ekycResponses1.setObj_analysis_status(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setObj_analysis_status(document_type);
     }

     if(jSonObj.has("processing_done")&&!jSonObj.getString("processing_done").equals("null"))
     {
      document_type=jSonObj.getString("processing_done").trim();
      ekycResponses1.setProcessing_done(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setProcessing_done(document_type);
     }

     if(jSonObj.has("reference_id")&&!jSonObj.getString("reference_id").equals("null"))
     {
      document_type=jSonObj.getString("reference_id").trim();
      ekycResponses1.setReference_id(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setReference_id(document_type);
     }

     if(jSonObj.has("request_details")&&!jSonObj.getString("request_details").equals("null"))
     {
      document_type=jSonObj.getString("request_details").trim();
      ekycResponses1.setRequest_details(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setRequest_details(document_type);
     }

     if(jSonObj.has("transaction_id")&&!jSonObj.getString("transaction_id").equals("null"))
     {
      document_type=jSonObj.getString("transaction_id").trim();
      ekycResponses1.setTransaction_id(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setTransaction_id(document_type);
     }

     if(jSonObj.has("customer_name")&&!jSonObj.getString("customer_name").equals("null"))
     {
      document_type=jSonObj.getString("customer_name").trim();
      ekycResponses1.setCustomer_name(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setCustomer_name(document_type);
     }

     if(jSonObj.has("expire_in_day")&&!jSonObj.getString("expire_in_day").equals("null"))
     {
      document_type=jSonObj.getString("expire_in_day").trim();
      ekycResponses1.setExpire_in_day(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setExpire_in_day(document_type);
     }

     if(jSonObj.has("reminder_registered")&&!jSonObj.getString("reminder_registered").equals("null"))
     {
      document_type=jSonObj.getString("reminder_registered").trim();
      ekycResponses1.setReminder_registered(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setReminder_registered(document_type);
     }

     if(jSonObj.has("CorrAddr1")&&!jSonObj.getString("CorrAddr1").equals("null"))
     {
      document_type=jSonObj.getString("CorrAddr1").trim();
      ekycResponses1.setCorrAddr1(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setCorrAddr1(document_type);
     }

     if(jSonObj.has("CorrAddr2")&&!jSonObj.getString("CorrAddr2").equals("null"))
     {
      document_type=jSonObj.getString("CorrAddr2").trim();
      ekycResponses1.setCorrAddr2(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setCorrAddr2(document_type);
     }

     if(jSonObj.has("CorrAddr3")&&!jSonObj.getString("CorrAddr3").equals("null"))
     {
      document_type=jSonObj.getString("CorrAddr3").trim();
      ekycResponses1.setCorrAddr3(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setCorrAddr3(document_type);
     }

     if(jSonObj.has("Corrstate")&&!jSonObj.getString("Corrstate").equals("null"))
     {
      document_type=jSonObj.getString("Corrstate").trim();
      ekycResponses1.setCorrstate(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setCorrstate(document_type);
     }

     if(jSonObj.has("CorrCity")&&!jSonObj.getString("CorrCity").equals("null"))
     {
      document_type=jSonObj.getString("CorrCity").trim();
      ekycResponses1.setCorrCity(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setCorrCity(document_type);
     }

     if(jSonObj.has("CorrCountry")&&!jSonObj.getString("CorrCountry").equals("null"))
     {
      document_type=jSonObj.getString("CorrCountry").trim();
      ekycResponses1.setCorrCountry(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setCorrCountry(document_type);
     }

     if(jSonObj.has("CorrPin")&&!jSonObj.getString("CorrPin").equals("null"))
     {
      document_type=jSonObj.getString("CorrPin").trim();
      ekycResponses1.setCorrPin(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setCorrPin(document_type);
     }

     if(jSonObj.has("PermAddr1")&&!jSonObj.getString("PermAddr1").equals("null"))
     {
      document_type=jSonObj.getString("PermAddr1").trim();
      ekycResponses1.setPermAddr1(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setPermAddr1(document_type);
     }

     if(jSonObj.has("PermAddr2")&&!jSonObj.getString("PermAddr2").equals("null"))
     {
      document_type=jSonObj.getString("PermAddr2").trim();
      ekycResponses1.setPermAddr2(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setPermAddr2(document_type);
     }

     if(jSonObj.has("PermAddr3")&&!jSonObj.getString("PermAddr3").equals("null"))
     {
      document_type=jSonObj.getString("PermAddr3").trim();
      ekycResponses1.setPermAddr3(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setPermAddr3(document_type);
     }

     if(jSonObj.has("Permstate")&&!jSonObj.getString("Permstate").equals("null"))
     {
      document_type=jSonObj.getString("Permstate").trim();
      ekycResponses1.setPermstate(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setPermstate(document_type);
     }

     if(jSonObj.has("PermCity")&&!jSonObj.getString("PermCity").equals("null"))
     {
      document_type=jSonObj.getString("PermCity").trim();
      ekycResponses1.setPermCity(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setPermCity(document_type);
     }

     if(jSonObj.has("PermCountry")&&!jSonObj.getString("PermCountry").equals("null"))
     {
      document_type=jSonObj.getString("PermCountry").trim();
      ekycResponses1.setPermCountry(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setPermCountry(document_type);
     }

     if(jSonObj.has("PermPin")&&!jSonObj.getString("PermPin").equals("null"))
     {
      document_type=jSonObj.getString("PermPin").trim();
      ekycResponses1.setPermPin(document_type);

     }
     else
     {
      document_type = "";
      ekycResponses1.setPermPin(document_type);
     }
     // Exactly one entry is added per array element, in array order, even when every field came
     // out as "".
     ekycResponses.add(ekycResponses1);
    }
    /**Fill the client address fields based on edit type (
     * permanent address or current address)
     */
    new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
    {
     @Override
     public void run()
     {
      try
      {
       // Only "permanent", in any letter case, selects the Perm* fields. Every other value,
       // including "current" or "", fills the form from the Corr* fields. A null
       // RkycAddressEditType throws here, and the outer catch swallows it, so the form stays
       // unfilled.
       boolean ekycAddrType = Constants.RkycAddressEditType.equalsIgnoreCase("permanent");
       // The inner and outer catch both discard the exception, so a failure at any step silently
       // ends the remaining steps.
       try
       {
        if(ekycAddrType)
        {
         callDistributeStrings(NewKycActivity.this,
                 ekycResponses.get(0).getPermAddr1().trim(),
                 ekycResponses.get(0).getPermAddr2().trim(),
                 ekycResponses.get(0).getPermAddr3().trim());
         // These fragment fields are static and must already exist when this runs. A null field
         // throws, and the inner catch ends the fill at that point.
         RKYCAddressFrag.stateEdit.setText(ekycResponses.get(0).getPermstate().trim());
         RKYCAddressFrag.cityEdit.setText(ekycResponses.get(0).getPermCity().trim());
         RKYCAddressFrag.countryEdit.setText(ekycResponses.get(0).getPermCountry().trim());
         RKYCAddressFrag.pincodeEdit.setText(ekycResponses.get(0).getPermPin().trim());
        }
        else
        {
         callDistributeStrings(NewKycActivity.this,
                 ekycResponses.get(0).getCorrAddr1().trim(),
                 ekycResponses.get(0).getCorrAddr2().trim(),
                 ekycResponses.get(0).getCorrAddr3().trim());
         RKYCAddressFrag.stateEdit.setText(ekycResponses.get(0).getCorrstate().trim());
         RKYCAddressFrag.cityEdit.setText(ekycResponses.get(0).getCorrCity().trim());
         RKYCAddressFrag.countryEdit.setText(ekycResponses.get(0).getCorrCountry().trim());
         RKYCAddressFrag.pincodeEdit.setText(ekycResponses.get(0).getCorrPin().trim());
        }
        // The dialog is dismissed only after all address fields are set. If any setText or
        // callDistributeStrings call throws, the dialog stays on screen. The image steps below run
        // after the dismissal, so a bad image no longer affects the dialog.
        progressDialog.dismiss();
        // The image field is expected to be Base64 text. When it is "", decode returns an empty
        // array and decodeByteArray returns null. createScaledBitmap then throws, the catch below
        // swallows it, EkycPhotoBitmap keeps its old value, and the download call is skipped.
        byte[] decodeString = Base64.decode(ekycResponses.get(0).getImage().getBytes(),Base64.DEFAULT);
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPurgeable = true;
        Bitmap bitmap = BitmapFactory.decodeByteArray(decodeString, 0,decodeString.length,opt);
        // Scaling is to exactly 200x200 whatever the source shape, so a 400x300 photo is
        // stretched: halved in width and reduced to two thirds in height. The true flag turns on
        // filtering during the resize.
        Bitmap scaleBitmap=Bitmap.createScaledBitmap(bitmap,200,200,true);
        Constants.EkycPhotoBitmap=scaleBitmap;
        // Reached only when the address fill and the photo decode both succeeded, so the download
        // starts only after the scaled photo has been stored.
        ServicegetKYCrequestdownload();
       }
       catch (Exception e){e.getMessage();}
      }
      catch (Exception e)
      {
       e.getMessage();
      }
     }
    }, 10);
   }
  } catch (Exception e) {  e.getMessage();} }

    /**
     * This is set by the PDF password check and decides, below API 31, whether the password prompt
     * is shown.
     */
    public boolean isPasswordProtected = false;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Cursor cursor = null;
        if (resultCode == RESULT_OK) {

            getSupportFragmentManager().beginTransaction();


            try {
                // This is cleared for each result, so a failed decode never leaves the previous
                // document's content behind.
                base64Content = "";
                String cameraImage = "";
                Bitmap bitmap = null;
                // When an Image is picked
                if (requestCode == RESULT_LOAD_IMG) {
                    // Get the Image from data
                    Uri selectedImage = data.getData();

                    File file = new File(selectedImage.getPath());
                    // ContentResolver.query may return null. The exception that follows is caught
                    // below and reported as an invalid image type.
                    cursor = getContentResolver().query(selectedImage, null, null, null, null);

                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);

                    cursor.moveToFirst();
                    cursor.getString(nameIndex);
                    cursor.close();
                    String timeStamp = new SimpleDateFormat("ddMMyyHHmmss", Locale.getDefault()).format(new Date());

                    InputStream imageStream = getContentResolver().openInputStream(data.getData());
                    Bitmap selectedImageBitmap = BitmapFactory.decodeStream(imageStream);
                    imageStream.close();
                    // Constants.contentType receives the URI path, not a MIME type.
                    Constants.contentType = data.getData().getPath();
                    base64Content = encodeImage(selectedImageBitmap);


                    if (Constants.fragmentName.equals("correspondenceaddress") || Constants.fragmentName.equals("permanentaddress")) {

                        // Only the two address screens are cut to four letters. For example,
                        // "permanentaddress" with applicant code " A1 " at 05-03-24 03:15:30 gives
                        // "PERMA1Image050324031530.png$N$". Other names, including "signature
                        // address" with its space, are used whole.
                        cameraImage = Constants.fragmentName.toUpperCase().substring(0, 4) + applicantCode.trim() + "Image" + timeStamp + ".png" + "$N$";

                    } else {
                        cameraImage = Constants.fragmentName.toUpperCase() + applicantCode.trim() + "Image" + timeStamp + ".png" + "$N$";

                    }
                    String path = String.valueOf(Environment.getExternalStorageDirectory());

                    if (Constants.fragmentName.equals("basic")) {
                        RKYCBasicFrag fragment = (RKYCBasicFrag) getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);
                        // The first document fills filename1, and every later one shows in
                        // filename2. The list keeps growing, so filename2 shows only the latest
                        // pick. The content and name lists are appended together, so index i of
                        // each refers to the same document.
                        if (Constants.basicDocuments.size() < 1) {
                            Constants.basicDocuments.add(base64Content);
                            Constants.basicDocumentsPassword.add(cameraImage);
                            String filename;
                            filename = PdfUtils.removeTextAfterKey(cameraImage, "$");
                            fragment.filename1.setText(filename);
                            fragment.filename1.setVisibility(View.VISIBLE);
                        } else {
                            Constants.basicDocuments.add(base64Content);
                            Constants.basicDocumentsPassword.add(cameraImage);
                            String filename;
                            filename = PdfUtils.removeTextAfterKey(cameraImage, "$");
                            fragment.filename2.setText(filename);
                            fragment.filename2.setVisibility(View.VISIBLE);

                        }

                    } else if (Constants.fragmentName.equals("bank")) {
                        RKYCBankFrag fragment = (RKYCBankFrag) getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);
                        if (Constants.bankDocuments.size() < 1) {
                            Constants.bankDocuments.add(base64Content);
                            Constants.bankDocumentsPassword.add(cameraImage);
                            String filename;
                            filename = PdfUtils.removeTextAfterKey(cameraImage, "$");
                            fragment.filename1.setText(filename);
                            fragment.filename1.setVisibility(View.VISIBLE);
                        } else {
                            Constants.bankDocuments.add(base64Content);
                            Constants.bankDocumentsPassword.add(cameraImage);
                            String filename;
                            filename = PdfUtils.removeTextAfterKey(cameraImage, "$");
                            fragment.filename2.setText(filename);
                            fragment.filename2.setVisibility(View.VISIBLE);
                        }

                    } else if (Constants.fragmentName.equals("demat")) {
                        RKYCDematFrag fragment = (RKYCDematFrag) getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);
                        if (Constants.dematDocuments.size() < 1) {
                            Constants.dematDocuments.add(base64Content);
                            Constants.dematDocumentsPassword.add(cameraImage);
                            String filename;
                            filename = PdfUtils.removeTextAfterKey(cameraImage, "$");
                            fragment.filename1.setText(filename);
                            fragment.filename1.setVisibility(View.VISIBLE);
                        } else {
                            Constants.dematDocuments.add(base64Content);
                            Constants.dematDocumentsPassword.add(cameraImage);
                            String filename;
                            filename = PdfUtils.removeTextAfterKey(cameraImage, "$");
                            fragment.filename2.setText(filename);
                            fragment.filename2.setVisibility(View.VISIBLE);
                        }

                    } else if (Constants.fragmentName.equals("fatca")) {
                        RKYCFatcaFrag fragment = (RKYCFatcaFrag) getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);
                        if (Constants.fatcaDocuments.size() < 1) {
                            Constants.fatcaDocuments.add(base64Content);
                            Constants.fatcaDocumentsPassword.add(cameraImage);
                            String filename;
                            filename = PdfUtils.removeTextAfterKey(cameraImage, "$");
                            fragment.filename1.setText(filename);
                            fragment.filename1.setVisibility(View.VISIBLE);
                        } else {
                            Constants.fatcaDocuments.add(base64Content);
                            Constants.fatcaDocumentsPassword.add(cameraImage);
                            String filename;
                            filename = PdfUtils.removeTextAfterKey(cameraImage, "$");
                            fragment.filename2.setText(filename);
                            fragment.filename2.setVisibility(View.VISIBLE);

                        }
                    } else if (Constants.fragmentName.equals("correspondenceaddress")) {
                        RKYCAddressFrag fragment = (RKYCAddressFrag) getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);
                        if (Constants.CoaddressDocuments.size() < 1) {
                            Constants.CoaddressDocuments.add(base64Content);
                            Constants.CoaddressDocumentsPassword.add(cameraImage);
                            String filename;
                            filename = PdfUtils.removeTextAfterKey(cameraImage, "$");
                            fragment.filename1.setText(filename);
                            fragment.filename1.setVisibility(View.VISIBLE);
                        } else {
                            Constants.CoaddressDocuments.add(base64Content);
                            Constants.CoaddressDocumentsPassword.add(cameraImage);
                            String filename;
                            filename = PdfUtils.removeTextAfterKey(cameraImage, "$");
                            fragment.filename2.setText(filename);
                            fragment.filename2.setVisibility(View.VISIBLE);
                        }

                    } else if (Constants.fragmentName.equals("permanentaddress")) {
                        RKYCAddressFrag fragment = (RKYCAddressFrag) getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);
                        if (Constants.addressDocuments.size() < 1) {
                            Constants.addressDocuments.add(base64Content);
                            Constants.addressDocumentsPassword.add(cameraImage);
                            String filename;
                            filename = PdfUtils.removeTextAfterKey(cameraImage, "$");
                            fragment.filename1.setText(filename);
                            fragment.filename1.setVisibility(View.VISIBLE);
                        } else {
                            Constants.addressDocuments.add(base64Content);
                            Constants.addressDocumentsPassword.add(cameraImage);
                            String filename;
                            filename = PdfUtils.removeTextAfterKey(cameraImage, "$");
                            fragment.filename2.setText(filename);
                            fragment.filename2.setVisibility(View.VISIBLE);
                        }

                    } else if (Constants.fragmentName.equals("others")) {
                        RKYCOthersDetail fragment = (RKYCOthersDetail) getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);

                        if (Constants.othersDocuments.size() < 1) {
                            Constants.othersDocuments.add(base64Content);
                            Constants.othersDocumentsPassword.add(cameraImage);
                            String filename;
                            filename = PdfUtils.removeTextAfterKey(cameraImage, "$");
                            fragment.dpFileName1.setText(filename);
                            fragment.dpFileName1.setVisibility(View.VISIBLE);
                        } else {
                            Constants.othersDocuments.add(base64Content);
                            Constants.othersDocumentsPassword.add(cameraImage);
                            String filename;
                            filename = PdfUtils.removeTextAfterKey(cameraImage, "$");
                            fragment.dpFileName2.setText(filename);
                            fragment.dpFileName2.setVisibility(View.VISIBLE);
                        }

                    } else if (Constants.fragmentName.equals("signature address")) {
                        RKYCAddressFrag fragment = (RKYCAddressFrag) getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);
                        getSupportFragmentManager();

                        // Only one signature is accepted. Once the list holds one entry, later
                        // picks are encoded but nothing is stored or shown.
                        if (Constants.signatureDocuments.size() < 1) {
                            Constants.RKYCSignatureFileName = cameraImage;
                            Constants.signatureDocuments.add(base64Content);
                            Constants.signatureDocumentsPassword.add(cameraImage);
                            Constants.CameraFileName = cameraImage;
                            String filename;
                            filename = PdfUtils.removeTextAfterKey(cameraImage, "$");
                            fragment.Signaturefilename.setText(filename);
                            fragment.Signaturefilename.setVisibility(View.VISIBLE);
                        }


                    } else if (Constants.fragmentName.equals("signature basic")) {
                        RKYCBasicFrag fragment = (RKYCBasicFrag) getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);

                        if (Constants.signatureDocuments.size() < 1) {
                            Constants.RKYCSignatureFileName = cameraImage;
                            Constants.signatureDocuments.add(base64Content);
                            Constants.signatureDocumentsPassword.add(cameraImage);
                            Constants.CameraFileName = cameraImage;
                            String filename;
                            filename = PdfUtils.removeTextAfterKey(cameraImage, "$");
                            fragment.Signaturefilename.setText(filename);
                            fragment.Signaturefilename.setVisibility(View.VISIBLE);
                        }


                    } else if (Constants.fragmentName.equals("nominee1")) {
                        // updateContent is called on a new instance, not on the fragment in
                        // frameLayoutFragmentContainer.
                        RkycNomineeTab1 fragment = new RkycNomineeTab1();
                        fragment.updateContent(base64Content, cameraImage);


                    } else if (Constants.fragmentName.equals("nominee2")) {
                        RkycNomineeTab2 fragment = new RkycNomineeTab2();
                        fragment.updateContent(base64Content, cameraImage);


                    } else if (Constants.fragmentName.equals("nominee3")) {
                        RkycNomineeTab3 fragment = new RkycNomineeTab3();
                        fragment.updateContent(base64Content, cameraImage);


                    } else if (Constants.fragmentName.equals("seg")) {

                        RkycSegmentActivation fragment = new RkycSegmentActivation();
                        fragment.updateContent(base64Content, cameraImage);

                    }


                } else if (requestCode == 7) {
                    try {
                        Uri selectedPdf = data.getData();
                        String timeStamp = new SimpleDateFormat("ddMMyyHHmmss", Locale.getDefault()).format(new Date());
                        String path = FileUtils.getRealPath(this, selectedPdf);


                        // From API 31 an open PDF is also given a trial load in pdfView. Below API
                        // 31, the result of the check alone decides between the password prompt
                        // and adding the file.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

                            try {
                                isPasswordProtected = PdfUtils.isPasswordProtected2(this, path);
                                if (!isPasswordProtected) {
                                    // Let the viewer confirm the file opens without a password before adding it
                                    pdfView.fromUri(selectedPdf).password(null).onLoad(nbPages -> {
                                        if (Constants.fragmentName.equals("correspondenceaddress") || Constants.fragmentName.equals("permanentaddress")) {
                                            capturedImageName = Constants.fragmentName.toUpperCase().substring(0, 4) + applicantCode.trim() + "PDF" + timeStamp + ".pdf" + "$N$";
                                        } else {
                                            capturedImageName = Constants.fragmentName.toUpperCase() + applicantCode.trim() + "PDF" + timeStamp + ".pdf" + "$N$";
                                        }
                                        addPdfDocument(path, selectedPdf);
                                    }).onError(t -> {

                                        // Any load failure, not only a wrong password, leads to
                                        // the password prompt.
                                        showpdfPassword(selectedPdf, path);
                                    }).load();
                                } else {
                                    showpdfPassword(selectedPdf, path);
                                }
                            } catch (Exception e) {
                                String error = e.getMessage();
                            }
                        } else {

                            try {

                                // isPasswordProtected is a field, so if this call throws anything
                                // other than the password message, the flag keeps its value from
                                // the previous pick.
                                isPasswordProtected = PdfUtils.isPasswordProtected2(this, path);


                            } catch (Exception e) {
                                String error = e.getMessage();

                                // A null exception message throws here, and the outer catch then
                                // shows the recent-files toast instead of marking the PDF
                                // protected.
                                if (e.getMessage().equalsIgnoreCase("password required or incorrect password")) {

                                    isPasswordProtected = true;
                                }


                            }


                            if (isPasswordProtected) {
                                Toast.makeText(activity, "pdf is password protected", Toast.LENGTH_SHORT).show();
                                Log.d("PDF", "pdf is password protected");
                                try {
                                    showpdfPassword(selectedPdf, path);

                                } catch (Exception e) {
                                    String ee = e.getMessage();
                                }

                            } else {


                                if (Constants.fragmentName.equals("correspondenceaddress") || Constants.fragmentName.equals("permanentaddress")) {

                                    capturedImageName = Constants.fragmentName.toUpperCase().substring(0, 4) + applicantCode.trim() + "PDF" + timeStamp + ".pdf" + "$N$";
                                } else {
                                    capturedImageName = Constants.fragmentName.toUpperCase() + applicantCode.trim() + "PDF" + timeStamp + ".pdf" + "$N$";
                                }
                                addPdfDocument(path, selectedPdf);
                                Log.d("PDF", "pdf is open");
                            }


                        }

                    } catch (Exception e) {
                        String error = e.getMessage();
                        // Every failure in the PDF branch, including path resolution by
                        // getRealPath, ends in this same message.
                        Toast.makeText(this, "Please select files from the other folder not from recent files", Toast.LENGTH_SHORT).show();
                    }
                } else if (requestCode == RESULT_CAPTURE_IMG || requestCode == 102) {
                    try {
                        File file;
                        Uri selectedImage;

                        // S_V2 is API 32. From API 32 the photo is read from capturePath; below
                        // it, from imageName in the public Pictures directory. The matching field
                        // must be set before the camera is launched.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
                            file = new File(capturePath);
                            selectedImage = Uri.fromFile(new File(file.getAbsolutePath()));

                            bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImage);
                            Log.d("tag", "ABsolute Url of Image is " + Uri.fromFile(file));
                        } else {
                            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), imageName);

                            selectedImage = Uri.fromFile(new File(file.getAbsolutePath()));

                            bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImage);
                        }


                        // Encode to Base64 string
                        base64Content = encodeImage(bitmap);

                        if (Constants.fragmentName.equals("signature address")) {
                            // Unlike the gallery branch, camera results are stored only for the
                            // two signature screens. Other screen names get an encoded image that
                            // is not kept.
                            RKYCAddressFrag fragment = (RKYCAddressFrag) getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);
                            getSupportFragmentManager();
                            if (Constants.signatureDocuments.size() < 1) {
                                // capturedImageName must already hold the full name when the
                                // camera returns. After it is stored in the lists, it is
                                // overwritten with the display form, so the lists keep the full
                                // name and the field keeps the shortened one.
                                Constants.RKYCSignatureFileName = capturedImageName;
                                Constants.signatureDocuments.add(base64Content);
                                Constants.signatureDocumentsPassword.add(capturedImageName);
                                Constants.CameraFileName = capturedImageName;
                                String filename;
                                filename = capturedImageName = PdfUtils.removeTextAfterKey(capturedImageName, "$");
                                fragment.Signaturefilename.setText(filename);
                                fragment.Signaturefilename.setVisibility(View.VISIBLE);
                            }


                        } else if (Constants.fragmentName.equals("signature basic")) {
                            RKYCBasicFrag fragment = (RKYCBasicFrag) getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);

                            if (Constants.signatureDocuments.size() < 1) {
                                Constants.RKYCSignatureFileName = capturedImageName;
                                Constants.signatureDocuments.add(base64Content);
                                Constants.signatureDocumentsPassword.add(capturedImageName);
                                Constants.CameraFileName = capturedImageName;
                                String filename;
                                filename = capturedImageName = PdfUtils.removeTextAfterKey(capturedImageName, "$");
                                fragment.Signaturefilename.setText(filename);
                                fragment.Signaturefilename.setVisibility(View.VISIBLE);
                            }
                        }

                    } catch (Exception e) {
                        String error = e.getMessage();
                        Toast.makeText(this, "Invalid image type", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                String error = e.getMessage();
                Toast.makeText(this, "Invalid image type", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onBackPressed() {
        try {


            // showBackAlert is static, so its value is shared by every instance and lasts until
            // something changes it. When it is true, back asks for confirmation; when it is false,
            // back clears the values, stops the timer and leaves at once.
            if (showBackAlert) {
                AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme).create();
                alertDialog.setTitle("Alert");

                // The dialog cannot be dismissed by back or by an outside touch. One of the two
                // buttons must be chosen.
                alertDialog.setCancelable(false);
                alertDialog.setMessage("Do you want to cancel your Modification. Your validated data will be lost if you cancel.");

                alertDialog.setIcon(R.drawable.spam);
                alertDialog.setButton("Cancel", (dialog, which) -> {
                    clearvalues();
                    Intent loginIntent = new Intent(NewKycActivity.this, LDMenus.class);
                    // With CLEAR_TOP, if LDMenus is already in the task, this activity and any
                    // others above it are finished.
                    loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(loginIntent);

                });
                alertDialog.setButton2("Do not Cancel", (dialog, which) -> {
                    dialog.dismiss();
                });
                alertDialog.show();
                // The message view exists only after show(), so the font is applied here and not
                // while the dialog is being built.
                TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);

                // activity must be assigned before back is pressed. Otherwise this throws, the
                // catch below swallows it, and the dialog stays on screen with its default font.
                Typeface face = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                textView.setTypeface(face);

            }
            else {


                    clearvalues();
                    // The timer is cancelled only on this path. On the dialog path the activity is
                    // left through LDMenus instead.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }

                    super.onBackPressed();



            }
        }
        catch (Exception e){
            String error =e.getMessage();
        }
    }

    /**
     * Tile backgrounds. onClick repaints all of them on every click, so any tile added here also
     * needs a reset call in both theme branches.
     */
    public LinearLayout LinearLayDemat, LinearLayBank;

    @Override
    public void onClick(View buttonView) {

        try {

            // A transaction is begun on every click, but only the branches that replace a fragment
            // commit it. Refused clicks and the segment fetch path drop it unused, so the
            // container keeps its current fragment.
            FragmentTransaction ft= getSupportFragmentManager().beginTransaction();

            // Every tile is reset to its default gradient before the switch runs. This happens
            // even when the click is then refused by an alert, so after a refusal no tile is
            // highlighted.
            if (Constants.isDarkMOdeOn) {


                AndroidUtils.rkycDefaultGradient(backgroundLayout, this, Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(mobileLayout, this, Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(fatcaLayout, this, Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(emailLayout, this, Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(addressLayout, this, Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(addressLayout2, this, Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(LinearLayDemat, this, Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(LinearLayBank, this, Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(emailLayout, this, Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(eSignLayout, this, Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(othersLayout, this, Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(nomineeLayout, this, Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(segmentLayout, this, Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);

            } else {

                AndroidUtils.rkycDefaultGradient(backgroundLayout, this, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(mobileLayout, this, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(fatcaLayout, this, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(emailLayout, this, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(addressLayout, this, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(addressLayout2, this, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(LinearLayDemat, this, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(LinearLayBank, this, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(emailLayout, this, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(eSignLayout, this, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(othersLayout, this, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(nomineeLayout, this, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                AndroidUtils.rkycDefaultGradient(segmentLayout, this, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
            }
            // The tiles fall into two groups that exclude each other until eSign. Group A is Basic
            // KYC, mobile, email and address. Group B is FATCA, bank, demat, segment, nominee and
            // others. A value of "1" in any flag of one group blocks every tile of the other
            // group.
            switch (buttonView.getId()) {

                case R.id.llBasicKyc:

                    // Basic KYC skips the RekycKRACompleted check, because completing it is what
                    // lifts that gate. It is refused only while a group B request (others, bank,
                    // demat, nominee or segment) is pending. The comparison ignores case, and a
                    // null flag throws here, which the catch below absorbs.
                    if(Constants.rkycOthersFlag.equalsIgnoreCase("1")||
                            Constants.rkycBankFlag.equalsIgnoreCase("1")||
                            Constants.rkycDematFlag.equalsIgnoreCase("1")||
                            Constants.RkycUpdateNominee.equalsIgnoreCase("1")||
                            Constants.rkycSegmentflag.equalsIgnoreCase("1")){
                        alertMsg("Your FATCA / BANK / DEMAT / SEGMENT / OTHER or NOMINEE change request is already in process. Kindly first complete ESIGN then only you will be able to modify remaining\u00a0options");

                    }
                    else {

                        if (Constants.isDarkMOdeOn) {

                            AndroidUtils.rkycclickGradient(backgroundLayout, this, Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                        } else {

                            AndroidUtils.rkycclickGradient(backgroundLayout, this, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                        }
                        defaultClick();
                        basicFragment = new RKYCBasicFrag();
                        ft.replace(R.id.frameLayoutFragmentContainer, basicFragment);
                        ft.commit();
                    }

                    break;
                case R.id.llMobile:

                    // Every tile except Basic KYC and eSign is gated on this value. Only "N", in
                    // either case, blocks the tile. Any other value, including an empty string,
                    // lets the click through.
                    if(Constants.RekycKRACompleted.equalsIgnoreCase("N")) {
                        alertMsg("Please complete your Basic KYC Modification before proceeding further");

                    } else {

                        if (Constants.rkycOthersFlag.equalsIgnoreCase("1") ||
                                Constants.rkycBankFlag.equalsIgnoreCase("1") ||
                                Constants.rkycDematFlag.equalsIgnoreCase("1") ||
                                Constants.RkycUpdateNominee.equalsIgnoreCase("1") ||
                                Constants.rkycSegmentflag.equalsIgnoreCase("1")) {
                            alertMsg("Your FATCA / BANK / DEMAT / SEGMENT / OTHER or NOMINEE change request is already in process. Kindly first complete ESIGN then only you will be able to modify remaining\u00a0options");

                        } else {

                            if (Constants.isDarkMOdeOn) {

                                AndroidUtils.rkycclickGradient(mobileLayout, this, Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                            } else {

                                AndroidUtils.rkycclickGradient(mobileLayout, this, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                            }

                            ft.replace(R.id.frameLayoutFragmentContainer, new RKYCMobileFrag());
                            ft.commit();
                        }
                    }

                    break;

                case R.id.llEmail:

                    if(Constants.RekycKRACompleted.equalsIgnoreCase("N")) {
                        alertMsg("Please complete your Basic KYC Modification before proceeding further");

                    } else {

                        if (Constants.rkycOthersFlag.equalsIgnoreCase("1") ||
                                Constants.rkycBankFlag.equalsIgnoreCase("1") ||
                                Constants.rkycDematFlag.equalsIgnoreCase("1") ||
                                Constants.RkycUpdateNominee.equalsIgnoreCase("1") ||
                                Constants.rkycSegmentflag.equalsIgnoreCase("1")) {
                            alertMsg("Your FATCA / BANK / DEMAT / SEGMENT / OTHER or NOMINEE change request is already in process. Kindly first complete ESIGN then only you will be able to modify remaining\u00a0options");

                        }
                        else {

                            if (Constants.isDarkMOdeOn) {

                                AndroidUtils.rkycclickGradient(emailLayout, this, Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                            } else {

                                AndroidUtils.rkycclickGradient(emailLayout, this, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                            }

                            ft.replace(R.id.frameLayoutFragmentContainer, new RKYCEmailFrag());
                            ft.commit();
                        }
                    }

                    break;

                case R.id.llAddress:

                    if(Constants.RekycKRACompleted.equalsIgnoreCase("N")) {
                        alertMsg("Please complete your Basic KYC Modification before proceeding further");

                    } else {

                        if (Constants.rkycOthersFlag.equalsIgnoreCase("1") ||
                                Constants.rkycBankFlag.equalsIgnoreCase("1") ||
                                Constants.rkycDematFlag.equalsIgnoreCase("1") ||
                                Constants.RkycUpdateNominee.equalsIgnoreCase("1") ||
                                Constants.rkycSegmentflag.equalsIgnoreCase("1")) {
                            alertMsg("Your FATCA / BANK / DEMAT / SEGMENT / OTHER or NOMINEE change request is already in process. Kindly first complete ESIGN then only you will be able to modify remaining\u00a0options");

                        }
                        else {

                            if (Constants.isDarkMOdeOn) {

                                AndroidUtils.rkycclickGradient(addressLayout2, this, Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                            } else {

                                AndroidUtils.rkycclickGradient(addressLayout2, this, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                            }

                            // The tag gives the fragment manager a name for this instance. Bank,
                            // segment and nominee are tagged the same way. Mobile, email, demat,
                            // FATCA and others are added without a tag.
                            ft.replace(R.id.frameLayoutFragmentContainer, new RKYCAddressFrag(),"addressfragment");
                            ft.commit();
                        }
                    }

                    break;

                case R.id.llDemat:


                    if (Constants.RekycKRACompleted.equalsIgnoreCase("N")) {
                        alertMsg("Please complete your Basic KYC Modification before proceeding further");

                    } else {


                        // Demat, bank, FATCA, segment, nominee and others use this group A check.
                        // It includes both the permanent and the correspondence address flags, so
                        // a pending change to either one blocks these tiles.
                        if(Constants.BasicKycFlag.equalsIgnoreCase("1")||
                                Constants.RkycEmailFlag.equalsIgnoreCase("1")||
                                Constants.RkycmobileFlag.equalsIgnoreCase("1")||
                                Constants.CorressAddressFlag.equalsIgnoreCase("1")||
                                Constants.AddressFlag.equalsIgnoreCase("1"))
                        {
                            alertMsg("Your Basic KYC / MOBILE / EMAIL or ADDRESS change request is already in process.  Kindly first complete ESIGN then only you will be able to modify remaining\u00a0options");

                        } else {

                            if (Constants.isDarkMOdeOn) {

                                AndroidUtils.rkycclickGradient(LinearLayDemat, this, Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                            } else {

                                AndroidUtils.rkycclickGradient(LinearLayDemat, this, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                            }

                            ft.replace(R.id.frameLayoutFragmentContainer, new RKYCDematFrag());
                            ft.commit();
                        }
                    }
                    break;

                case R.id.llBank:

                    if(Constants.RekycKRACompleted.equalsIgnoreCase("N")){
                        alertMsg("Please complete your Basic KYC Modification before proceeding further");

                    } else {


                        if (Constants.BasicKycFlag.equalsIgnoreCase("1") ||
                                Constants.RkycEmailFlag.equalsIgnoreCase("1") ||
                                Constants.RkycmobileFlag.equalsIgnoreCase("1") ||
                                Constants.CorressAddressFlag.equalsIgnoreCase("1") ||
                                Constants.AddressFlag.equalsIgnoreCase("1")) {

                            alertMsg("Your Basic KYC / MOBILE / EMAIL or ADDRESS change request is already in process.  Kindly first complete ESIGN then only you will be able to modify remaining\u00a0options");

                        } else {

                            if (Constants.isDarkMOdeOn) {

                                AndroidUtils.rkycclickGradient(LinearLayBank, this, Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                            } else {

                                AndroidUtils.rkycclickGradient(LinearLayBank, this, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                            }

                            ft.replace(R.id.frameLayoutFragmentContainer, new RKYCBankFrag(),"bankfragment");
                            ft.commit();
                        }
                    }
                    break;


                case R.id.llFatca:

                    if(Constants.RekycKRACompleted.equalsIgnoreCase("N")){
                        alertMsg("Please complete your Basic KYC Modification before proceeding further");

                    } else {

                        if(Constants.BasicKycFlag.equalsIgnoreCase("1")||
                                Constants.RkycEmailFlag.equalsIgnoreCase("1")||
                                Constants.RkycmobileFlag.equalsIgnoreCase("1")||
                                Constants.CorressAddressFlag.equalsIgnoreCase("1")||
                                Constants.AddressFlag.equalsIgnoreCase("1"))
                        {
                            alertMsg("Your Basic KYC / MOBILE / EMAIL or ADDRESS change request is already in process.  Kindly first complete ESIGN then only you will be able to modify remaining\u00a0options");

                        } else {

                            if (Constants.isDarkMOdeOn) {

                                AndroidUtils.rkycclickGradient(fatcaLayout, this, Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);

                            } else {

                                AndroidUtils.rkycclickGradient(fatcaLayout, this, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);

                            }

                            ft.replace(R.id.frameLayoutFragmentContainer, new RKYCFatcaFrag());
                            ft.commit();

                        }
                    }

                    break;


                case R.id.llESign:

                    // eSign is not gated on RekycKRACompleted or on either group. It is refused
                    // only while an address change (permanent or correspondence) is flagged "1"
                    // but AddressCompletedFlag is still false. These two flags use a
                    // case-sensitive equals, unlike the other checks.
                    if((Constants.AddressFlag.equals("1")||Constants.CorressAddressFlag.equals("1"))
                            &&!Constants.AddressCompletedFlag){
                        alertMsg("Your Address Modification is Incomplete. Please complete this process to enable E-sign Confirmation");

                    }else {

                        // Even with the address check passed, eSign needs enableESign set.
                        // Otherwise the user is told to make at least one modification first.
                        if (Constants.enableESign) {

                            esignClick();

                        } else {
                            alertMsg("Please complete atleast one modification before proceeding to E-sign");

                        }
                    }
                    break;

                case R.id.llSegmentActivation:

                    if(Constants.RekycKRACompleted.equalsIgnoreCase("N")){
                        alertMsg("Please complete your Basic KYC Modification before proceeding further");

                    } else {

                        if (Constants.BasicKycFlag.equalsIgnoreCase("1") ||
                                Constants.RkycEmailFlag.equalsIgnoreCase("1") ||
                                Constants.RkycmobileFlag.equalsIgnoreCase("1") ||
                                Constants.CorressAddressFlag.equalsIgnoreCase("1") ||
                                Constants.AddressFlag.equalsIgnoreCase("1")) {
                            alertMsg("Your Basic KYC / MOBILE / EMAIL or ADDRESS change request is already in process.  Kindly first complete ESIGN then only you will be able to modify remaining\u00a0options");

                        } else {

                            if (Constants.isDarkMOdeOn) {

                                AndroidUtils.rkycclickGradient(segmentLayout, this, Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                            } else {

                                AndroidUtils.rkycclickGradient(segmentLayout, this, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                            }

                            // When no segment data is loaded yet, only the service call runs. No
                            // fragment is committed on this click and segmentActivationUtil keeps
                            // its previous value. The highlight above is still applied.
                            if (Constants.rkycSegment.isEmpty()) {
                                getSegmentServiceCall();
                            } else {

                                // A new instance is created on each accepted click, so the field
                                // always points at the fragment now in the container.
                                segmentActivationUtil = new SegmentActivationDeactivationUtil();
                                ft.replace(R.id.frameLayoutFragmentContainer, segmentActivationUtil, "rkycsegment");
                                ft.commit();
                            }
                        }
                    }
                    break;


                case R.id.llNominee:

                    if(Constants.RekycKRACompleted.equalsIgnoreCase("N")){
                        alertMsg("Please complete your Basic KYC Modification before proceeding further");

                    } else {


                        if (Constants.BasicKycFlag.equalsIgnoreCase("1") ||
                                Constants.RkycEmailFlag.equalsIgnoreCase("1") ||
                                Constants.RkycmobileFlag.equalsIgnoreCase("1") ||
                                Constants.CorressAddressFlag.equalsIgnoreCase("1") ||
                                Constants.AddressFlag.equalsIgnoreCase("1")) {
                            alertMsg("Your Basic KYC / MOBILE / EMAIL or ADDRESS change request is already in process.  Kindly first complete ESIGN then only you will be able to modify remaining\u00a0options");

                        } else {

                            if (Constants.isDarkMOdeOn) {

                                AndroidUtils.rkycclickGradient(nomineeLayout, this, Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                            } else {

                                AndroidUtils.rkycclickGradient(nomineeLayout, this, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                            }

                            // The nominee screen is committed under the tag "rkycnominee". It is a
                            // new instance on every accepted click and is not kept in a field.
                            ft.replace(R.id.frameLayoutFragmentContainer, new RycNomineeUtil(),"rkycnominee");
                            ft.commit();

                        }
                    }

                    break;

                case R.id.llOthers:

                    if(Constants.RekycKRACompleted.equalsIgnoreCase("N")){
                        alertMsg("Please complete your Basic KYC Modification before proceeding further");

                    } else {

                        if (Constants.BasicKycFlag.equalsIgnoreCase("1") ||
                                Constants.RkycEmailFlag.equalsIgnoreCase("1") ||
                                Constants.RkycmobileFlag.equalsIgnoreCase("1") ||
                                Constants.CorressAddressFlag.equalsIgnoreCase("1") ||
                                Constants.AddressFlag.equalsIgnoreCase("1")) {
                            alertMsg("Your Basic KYC / MOBILE / EMAIL or ADDRESS change request is already in process.  Kindly first complete ESIGN then only you will be able to modify remaining\u00a0options");

                        } else {

                            if (Constants.isDarkMOdeOn) {

                                AndroidUtils.rkycclickGradient(othersLayout, this, Constants.darkbackgroundStartColor, Constants.darkbackgroundEndColor);
                            } else {

                                AndroidUtils.rkycclickGradient(othersLayout, this, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor);
                            }

                            ft.replace(R.id.frameLayoutFragmentContainer, new RKYCOthersDetail());
                            ft.commit();
                        }
                    }

                    break;


            }


        } catch (Exception e) {

            // Any exception thrown inside the handler ends here and is dropped. This covers a null
            // flag string and a failed transaction. The click then has no visible result beyond
            // whatever gradients were already repainted.
            e.getMessage();
        }



    }
    public boolean checkPending = false;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_new_kyc);
        activity = this;
        if (bundle != null) {
            // Restored after the process was killed: restart when the session is gone or the app is not on top
            if (Constants.LD_UID.isEmpty()) {
                restartApp(this);
            } else {
                List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE))
                        .getRunningTasks(1);
                // Only the topmost running task is inspected. An empty list skips the restart.
                if (!runningTasks.isEmpty()
                        && !runningTasks.get(0).topActivity.getPackageName().equals(getPackageName())) {
                    restartApp(this);
                }
            }
        }
        imageView = (ImageView) findViewById(R.id.userPro);
        nsdlStatusProgressBar = (ProgressBar) findViewById(R.id.pbNSDLFinStat);
        // The spinner is tinted with MULTIPLY, so the color blends with the drawable's own shade.
        nsdlStatusProgressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);
        // The soft keyboard neither resizes nor pans this layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        basicKycLayout = (LinearLayout) findViewById(R.id.llBasicKyc);
        emailLayout = (LinearLayout) findViewById(R.id.llEmail);
        mobileLayout = (LinearLayout) findViewById(R.id.llMobile);
        addressLayout = (LinearLayout) findViewById(R.id.llAddress);
        dematLayout = (LinearLayout) findViewById(R.id.llDemat);
        bankLayout = (LinearLayout) findViewById(R.id.llBank);
        fatcaLayout = (LinearLayout) findViewById(R.id.llFatca);
        eSignLayout = (LinearLayout) findViewById(R.id.llESign);
        othersLayout = (LinearLayout) findViewById(R.id.llOthers);
        nomineeLayout = (LinearLayout) findViewById(R.id.llNominee);
        segmentLayout = (LinearLayout) findViewById(R.id.llSegmentActivation);
        // onClick repaints the tiles under these names as well.
        backgroundLayout = basicKycLayout;
        addressLayout2 = addressLayout;
        LinearLayDemat = dematLayout;
        LinearLayBank = bankLayout;
        RelativeLayout parentLayout = (RelativeLayout) findViewById(R.id.parentLayout);
        statusText = (TextView) findViewById(R.id.txtStatus);
        pdfView = (PDFView) findViewById(R.id.pdfView);
        designSettings();
        try {
            // If decryption fails, applicantCode keeps its empty default.
            applicantCode = AESUtils.decrypt(Constants.LD_UID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        basicKycLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        mobileLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        dematLayout.setOnClickListener(this);
        bankLayout.setOnClickListener(this);
        fatcaLayout.setOnClickListener(this);
        eSignLayout.setOnClickListener(this);
        othersLayout.setOnClickListener(this);
        nomineeLayout.setOnClickListener(this);
        segmentLayout.setOnClickListener(this);
        statusText.setOnClickListener(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait");
        // The progress dialog cannot be dismissed by back or an outside tap.
        progressDialog.setCancelable(false);
        // The trailing slash lets file names be appended directly.
        imageDirectory = Environment.getExternalStorageDirectory() + "/" + Constants.appName + "/Images/";
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openOptionsMenu();
            }
        });
        // The rebuild is posted to the UI thread from a background thread. It runs after onCreate
        // returns, and onPrepareOptionsMenu then sets the welcome title.
        new Thread() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        invalidateOptionsMenu();
                    }
                });
            }
        }.start();
        // Parses the client data LDMenus stored, or opens the basic details after IPV.
        new NewKycActivity$2(this).start();
    }

    public void showDialog(Activity activity) {
        final Dialog dialog = new Dialog(activity, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.layout_alert_attachment);
        LinearLayout gallery = (LinearLayout) dialog.findViewById(R.id.gallery);
        LinearLayout doc = (LinearLayout) dialog.findViewById(R.id.doc);
        ((ImageView) dialog.findViewById(R.id.imgClose)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The given activity starts the gallery under RESULT_LOAD_IMG, the code onActivityResult reads.
        gallery.setOnClickListener(new NewKycActivity$12(activity, dialog));
        doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectPdfFile();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void showpdfPassword(Uri pdfUri, String fileId) {
        esignDialog = new Dialog(this, R.style.Theme_Dialog);
        esignDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        esignDialog.setCancelable(true);
        esignDialog.setContentView(R.layout.popup_pdf_password);
        EditText edtPdfPass = (EditText) esignDialog.findViewById(R.id.edtOtp);
        submitButton = esignDialog.findViewById(R.id.btnSubmitOTP);
        cancelButton = esignDialog.findViewById(R.id.btnCancel);
        buttonLayout = esignDialog.findViewById(R.id.MainLayout);

        // Only the background differs by theme. Both branches give the buttons the light gradient.
        if (Constants.isDarkMOdeOn == false) {
            AndroidUtils.applyGradientBackground(buttonLayout, Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(submitButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(cancelButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        } else {
            AndroidUtils.applyGradientBackground(buttonLayout, Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(submitButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(cancelButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                esignDialog.dismiss();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A whitespace-only password counts as empty. The dialog stays open and only an
                // alert is shown.
                if (edtPdfPass.getText().toString().trim().isEmpty()) {
                    AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(NewKycActivity.this, R.style.MyAlertDialogTheme)).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Please enter PDF Password.");
                    alertDialog.setIcon(R.drawable.spam);
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", (dialog, which) -> {
                        dialog.dismiss();
                    });
                    alertDialog.show();

                    // The message view can be looked up only after show(), so the font is applied
                    // after the dialog is visible.
                    TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
                    Typeface typeface = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                    messageText.setTypeface(typeface);
                } else {
                    // The trimmed password is passed on, so leading and trailing spaces are never
                    // part of it.
                    fileEncrypt(pdfUri, edtPdfPass.getText().toString().trim(), fileId);
                    esignDialog.dismiss();
                }
            }
        });
        esignDialog.show();
    }

    public void onTorvenorKycFailure(String docId, String errorMsg) {
        Log.d("Torvenor Failure Response", errorMsg + docId);
        // The error text and doc id are joined with no separator.
        alertMsg(errorMsg + docId);
    }

    public void onTorvenorKycSuccess(String docId, String transactionId) {
        Log.d("Torvenor Success Response", transactionId + docId);
        // The doc id is written to Constants before the request runs.
        Constants.EkycTorvenorDocId = docId;
        ServicegetKYCrequestresponse();
    }

    public void onSigningSuccess(String DocId, String signingResponse) {
        // The reference number comes from the static RekycDocRefNo, which is empty unless set
        // elsewhere before signing completes.
        ServiceEsignSuccess(DocId, RekycDocRefNo);
    }

    public void onSigningFailure(String DocId, int errorCode, String errorMsg) {
        AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme).create();
        alertDialog.setTitle("Alert");
        alertDialog.setCancelable(false);
        alertDialog.setMessage("Failed to process your Esign. Please try again Later");
        alertDialog.setIcon(R.drawable.spam);
        alertDialog.setButton("OK", (dialog, which) -> {
            dialog.dismiss();
        });
        alertDialog.show();

        TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
        Typeface typeface = ResourcesCompat.getFont(activity, R.font.times_new_roman);
        messageText.setTypeface(typeface);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared before inflating, so repeated prepares do not duplicate items.
        menu.clear();
        getMenuInflater().inflate(R.menu.user_profile, menu);
        MenuItem menuItem = menu.findItem(R.id.userInfo);
        // The name is read at prepare time, so it changes only after the menu is invalidated.
        menuItem.setTitle("Welcome " + Constants.UserName);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        // Exceptions from super.onResume are swallowed and discarded.
        try {
            super.onResume();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        lastState = "stop";
        // Cancelling does not call onFinish, so the resend button stays disabled and the text
        // stays visible until startService runs again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Any saved bundle reaches onCreate as non-null, and onCreate treats that as a restore and
        // runs the restart check.
        bundle.putString("textValue", "App getting crashed");
    }

    public void startDataCheck() {
        handler.postDelayed(dataCheckRunnable, 10000); // Schedule the first run
    }

    public void stopDataCheck() {
        handler.removeCallbacks(dataCheckRunnable);
    }

    public void startService(Integer timerSeconds, TextView textView, Button buttonResend) {
        countdownMillis = 0;
        // Seconds become milliseconds, for example 30 becomes 30000. A null timerSeconds throws
        // when unboxed.
        countdownMillis = timerSeconds * 1000;
        remainingSeconds = timerSeconds;

        // Disable the button
        buttonResend.setEnabled(false);

        // Start the countdown timer
        countDownTimer = new CountDownTimer(countdownMillis, 1000) {
            public void onTick(long millisUntilFinished) {
                // The reference is stored on every tick, so stopTimer can reach this timer through
                // Constants.otpTimer. The first tick runs right after start(), so the reference is
                // in place almost at once.
                Constants.otpTimer = countDownTimer;
                // Update TextView every second
                textView.setVisibility(View.VISIBLE);
                textView.setText("You can re-send after " + remainingSeconds.toString() + " seconds");
                // The displayed count comes from this field and drops by one per tick. It ignores
                // millisUntilFinished, so a late or skipped tick is not corrected.
                remainingSeconds--;
            }

            public void onFinish() {
                // Timer finished
                remainingSeconds = 0;
                textView.setVisibility(View.GONE);
                countDownTimer.cancel();
                // Enable the button after a delay
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        buttonResend.setEnabled(true);
                    }
                }, 500); // 500 milliseconds delay

            }
        };

        countDownTimer.start();
    }

    public void stopTimer(TextView textView) {
        CountDownTimer otpTimer = Constants.otpTimer;
        if (otpTimer != null) {
            // The timer held in Constants is adopted here, so a later onStop cancels the same
            // instance. The resend button is not re-enabled on this path.
            countDownTimer = otpTimer;
            otpTimer.cancel();
            textView.setVisibility(View.GONE);
        }
    }
}
