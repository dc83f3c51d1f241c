/*
 * Runs an account-closure e-sign flow inside a WebView and then reports the signed result to a web
 * service. onCreate builds the request URL from the pipe-delimited Constants.NSDLFinalString and
 * loads it. onPageFinished watches for the EsignStatus.aspx page, whose tilde-separated URL
 * showStatusAlert parses into userName and pdfFileName. On success, ServiceEsignSuccess packs
 * twelve SOAP properties and initiateSerViceCallUpload sends them on a background thread, posting
 * every dialog back to the main looper. The instance fields carry data between these steps, and
 * clearvalues resets the shared static Constants once the flow ends.
 */
package com.obtanex.drawerwithswipetabs.AccountClosure;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;
import com.obtanex.drawerwithswipetabs.LDMenus;
import com.obtanex.drawerwithswipetabs.R;
import com.obtanex.drawerwithswipetabs.Rkyc.NewKycActivity;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Activity that hosts the e-sign pages; it reads its inputs from static Constants rather than from
 * Intent extras, so those values must be set before it starts.
 */
public class AccountClosureEsign extends AppCompatActivity {

    public WebView webView;
    /**
     * Full URL of the status page, set in onPageFinished and split on '~' by showStatusAlert.
     */
    public String esignResponseUrl = "";
    /**
     * Starts as Constants.UserName but is overwritten with the signer name decoded from the status
     * URL; that value goes into the tcEsignfileinfo string.
     */
    public String userName = "";
    public ImageView userImage;
    public ProgressDialog pDialog = null;
    /**
     * Signed PDF name taken from the third '~' field of the status URL; it stays empty if that
     * field is absent.
     */
    public String pdfFileName = "";
    /**
     * Set to "start" only by ServiceEsignSuccess; the upload thread acts on a response only while
     * it holds that value.
     */
    public String status = "";
    /**
     * Holds the TransactionID (second pipe field) so the success dialog can show it as the txn id.
     */
    public String RekycDocRefNo = "";
    public ProgressBar pbar;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nsdlesign);

        // A non-null bundle means the activity is being recreated. If the login id is gone, or if
        // another app's task is on top, the app is relaunched instead of resuming a half-finished
        // closure.
        if(savedInstanceState!=null){

            if(Constants.LD_UID.isEmpty()){
                restartApp(this);
            } else {
                ActivityManager am = null;
                am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);

                // getRunningTasks(1) returns at most the front task, so only its top activity is
                // compared with this package.
                List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                if (!taskInfo.isEmpty()) {
                    ComponentName topActivity = taskInfo.get(0).topActivity;

                    if (!topActivity.getPackageName().equals(this.getPackageName())) {
                        restartApp(this);
                    }
                }
            }

        }

        webView = (WebView) findViewById(R.id.webview);
        userImage = (ImageView) findViewById(R.id.userPro);
        pbar = findViewById(R.id.pbNSDLFinStat);

        designSettings();



        try{

            userName = Constants.UserName;

            userImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    PopupMenu popup = new PopupMenu(AccountClosureEsign.this, view);
                    popup.getMenuInflater()
                            .inflate(R.menu.user_profile, popup.getMenu());

                    // Reuses the activity's onPrepareOptionsMenu on the popup's menu so the popup
                    // also shows the "Welcome" title; that method clears and re-inflates the menu
                    // itself.
                    onPrepareOptionsMenu(popup.getMenu());
                    popup.show();
                }
            });
            // Builds the page-rendering settings: JavaScript on, pages scaled to fit a wide
            // viewport, pinch zoom, and file-URL access flags for any content loaded from file
            // URLs.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setBuiltInZoomControls(true);
            WebSettings settings = webView.getSettings();
            settings.setAllowFileAccessFromFileURLs(true);
            settings.setAllowUniversalAccessFromFileURLs(true);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            // Non-cancelable loading dialog shown before the first load; it is dismissed by the
            // first onPageFinished, whichever page that is.
            pDialog = new ProgressDialog(this);
            pDialog.setMessage("Loading...");
            pDialog.setCancelable(false);
            pDialog.show();

            webView.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Loads every navigated URL in this same WebView and returns true, so no link
                    // opens an outside browser.
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // Dismissed on any finished page, so redirects before the status page also
                    // clear it.
                    if (pDialog.isShowing()) pDialog.dismiss();

                    // Only the status page under Constants.NSDLEsignUrl ends the web part of the
                    // flow; every other page is left to the user.
                    if (url != null && url.startsWith(Constants.NSDLEsignUrl + "EsignStatus.aspx")) {
                        esignResponseUrl = url;
                        showStatusAlert();
                    }
                }

                // Left empty: a load error neither dismisses the dialog nor shows a message.
                @Override
                public void onReceivedError(WebView view, int errorCode,
                                            String description, String failingUrl) {
                }

            });


            // Split with limit -1 so that empty trailing fields are kept. onCreate needs indexes 0
            // to 2 and ServiceEsignSuccess needs index 3. With fewer fields, indexing throws, the
            // catch below skips loadUrl, and the loading dialog stays up.
            String[] NSDLData = Constants.NSDLFinalString.split("\\|", -1);

            String JSESSIONID =  NSDLData[0];
            String TransactionID = NSDLData[1];

            RekycDocRefNo = TransactionID;

            String ClientName = NSDLData[2];

            String SignatureLocation = Constants.cityStateNSDL;

            // An empty city/state falls back to the fixed location "India".
            if (SignatureLocation.isEmpty())
                SignatureLocation = "India";

            // Names are form-encoded, then '+' is turned into %20; for example "Ravi Kumar"
            // becomes "Ravi+Kumar" and then "Ravi%20Kumar". Location and coordinates are appended
            // without encoding, and TransactionID and EkycID are sent empty with the reason fixed
            // as CLOSURE.
            webView.loadUrl(Constants.NSDLEsignUrl +
				"GenerateRequestXML.aspx?DocumentName=" + URLEncoder.encode(ClientName, "UTF-8").replace("+", "%20") + "&SignatureName=" + URLEncoder.encode(Constants.UserName, "UTF-8").replace("+", "%20") +
                    "&SignatureLocation=" + SignatureLocation + "&SignatureReason=CLOSURE&TransactionID=&EkycID=" +
				"&NsdlCoordinate=" + Constants.AccClosureNsdlCoordinates);
        }
        catch (Exception e){
            e.getMessage();
        }
    }

    /**
     * Runs after a successful signature. It shows the progress bar, builds the service arguments
     * from NSDLFinalString and the parsed status URL, and starts the upload.
     */
    private void ServiceEsignSuccess(){

        try{
            // Wrapped in try because getCurrentFocus can return null; a failure to hide the
            // keyboard must not stop the upload below.
            pbar.setVisibility(View.VISIBLE);
            InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        catch (Exception e){
            e.getMessage();
        }

        String[] Array = Constants.NSDLFinalString.split("\\|", -1);

        String JSESSIONID =  Array[0];
        String TransactionID = Array[1];
        // The client code comes from the fourth pipe field, which onCreate does not read.
        String ClientCode = Array[3];

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());
        // The timestamp uses the device locale and the pattern dd/MM/yyyy HH:mm:ss. The same value
        // fills both time slots of the info string.
        String currentDateandTime = AppUtils.formatNow(sdf);

        // Six '~' fields: session id, signer name, time, time, the literal SIGNED, then ConEndDt
        // with a fixed " 12:00:00". For example, J, Name, T and E give "J~Name~T~T~SIGNED~E
        // 12:00:00".
        String ESingFileInfo = JSESSIONID +"~"+ userName + "~" + currentDateandTime +"~"+ currentDateandTime +
                "~SIGNED~" + Constants.ConEndDt + " " + "12:00:00";

        // Must be set before initiateSerViceCallUpload, because the worker thread checks it before
        // handling the reply.
        status = "start";

        // Twelve named arguments for UpdateEsignbdet; the names and their order are taken as the
        // service expects them.
        PropertyInfo[] properties = new PropertyInfo[12];

        properties[0] = new PropertyInfo();
        properties[0].setName("lcFirmNumber");
        properties[0].setValue(Constants.ConLDFirmNum);

        properties[1] = new PropertyInfo();
        properties[1].setName("lcFinancialYear");
        properties[1].setValue(Constants.ConLDFinYrs);

        properties[2] = new PropertyInfo();
        properties[2].setName("lcBranchId");
        properties[2].setValue(Constants.ConBranchId);

        properties[3] = new PropertyInfo();
        properties[3].setName("lcDataString");
        properties[3].setValue(Constants.LD_ConStr);

        properties[4] = new PropertyInfo();
        properties[4].setName("tnAngleselection");
        properties[4].setValue(Constants.RekycAngleSel);

        properties[5] = new PropertyInfo();
        properties[5].setName("tcDocumentId");
        // TransactionID is sent twice, as tcDocumentId and as tnEkycDocumentrefno.
        properties[5].setValue(TransactionID);

        properties[6] = new PropertyInfo();
        properties[6].setName("tcClientcode");
        properties[6].setValue(ClientCode);

        properties[7] = new PropertyInfo();
        properties[7].setName("tnEkycDocumentrefno");
        properties[7].setValue(TransactionID);

        properties[8] = new PropertyInfo();
        properties[8].setName("tcEsignmethod");
        properties[8].setValue(Constants.EsignMethod);

        properties[9] = new PropertyInfo();
        properties[9].setName("tcEsignPdffilename");
        properties[9].setValue(pdfFileName);

        properties[10] = new PropertyInfo();
        properties[10].setName("tcEsignfileinfo");
        properties[10].setValue(ESingFileInfo);

        properties[11] = new PropertyInfo();
        properties[11].setName("tlCalledfromClosure");
        // Sent as the string "true", not as a boolean.
        properties[11].setValue("true");

        // If either or both of the CDSL and NSDL closure flags are set, the financial year is
        // replaced by a single space. Only when neither is set does Constants.ConLDFinYrs go out
        // unchanged.
        if (Constants.AccClosureCdslChecked && Constants.AccClosureNsdlChecked){
            properties[1].setValue(" ");
        }
        else if (Constants.AccClosureCdslChecked){
            properties[1].setValue(" ");
        }
        else if (Constants.AccClosureNsdlChecked){
            properties[1].setValue(" ");
        }

        initiateSerViceCallUpload("UpdateEsignbdet", properties);
    }

    /**
     * Both themes call the same gradient helper with the same angle; they differ only in the three
     * colour constants.
     */
    private void designSettings() {

        if (!Constants.isDarkMOdeOn)
        {

            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),
                    Constants.lightthemeStartColor,Constants.lightthemeMiddleColor,Constants.lightthemeEndColor
                    ,270);
        }
        else
        {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),
                    Constants.darkthemeStartColor,Constants.darkthemeMiddleColor,Constants.darkthemeEndColor
                    ,270);
        }
    }

    private static void killCurrentProcess() {
        AppUtils.exitProcess(10);
    }

    /**
     * Relaunches the app's launcher activity with CLEAR_TOP, then calls killCurrentProcess. If the
     * package has no launch intent, nothing happens at all.
     */
    public static void restartApp(Context context) {
        final Intent restartApplicationIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (restartApplicationIntent != null) {
            restartApplicationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(restartApplicationIntent);
            killCurrentProcess();
        }
    }

    private void tapJacking (){
        // keep the window out of screenshots and screen recordings
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * Non-cancelable alert that can only be closed with OK, which hides the progress bar, wipes
     * the flow state and returns to LDMenus, clearing the activities above it.
     */
    public void alertMsg(String status) {

        AlertDialog alert = new AlertDialog.Builder(AccountClosureEsign.this,R.style.MyAlertDialogTheme).create();
        alert.setTitle("Alert");
        alert.setCancelable(false);
        alert.setMessage(status);
        alert.setIcon(R.drawable.spam);
        alert.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                pbar.setVisibility(View.INVISIBLE);
                clearvalues();
                Intent intent = new Intent(AccountClosureEsign.this, LDMenus.class);
                // clear the activities above the menu
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            }
        });
        alert.show();
    }
    /**
     * Resets the static Constants that the KYC, re-KYC, nominee, segment and closure screens
     * share, so the next flow starts empty. Text fields become "", flags become "0" or "N",
     * booleans become false and lists are emptied. It touches pbar, so it must run on the main
     * thread; here it is only called from dialog click handlers.
     */
    public void clearvalues() {

        pbar.setVisibility(View.INVISIBLE);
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
        Constants.NSDLFinalString = "";
        Constants.IpvCompleted=false;
        Constants.OtherDetails = "";
        Constants.IPVData = "";
        Constants.IPVNormal = "";
        Constants.IPVRKyc = "";
        Constants.IPVType = "";
        Constants.IPVKRA="";

        Constants.othersDocuments.clear();
        Constants.signatureDocuments.clear();



        Constants.RKYCSignatureFileName = "";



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

        Constants.IpvCompleted=false;
        Constants.OtherDetails = "";
        Constants.IPVData = "";
        Constants.IPVNormal = "";
        Constants.IPVRKyc = "";
        Constants.IPVType = "";
        Constants.IPVKRA="";

        Constants.OtherDetails = "";
        Constants.IPVData = "";
        Constants.IPVNormal = "";
        Constants.IPVRKyc = "";
        Constants.IPVType = "";
        Constants.IPVKRA="";

        Constants.othersDocuments.clear();

        Constants.basickycData = "";
        Constants.RekycResponse = "";
        Constants.addressData = "";
        Constants.CoaddressData = "";
        Constants.bankData = "";
        Constants.dpData = "";
        // Mobile and e-mail update flags go back to "0", the not-started value used throughout
        // this reset.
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
        Constants.RkycmobileFlag = "0";
        Constants.RkycEmailFlag = "0";

        Constants.NSDLFinalString = "";
        Constants.IpvCompleted=false;
        Constants.OtherDetails = "";

        Constants.OtherDetails = "";
        Constants.IPVData = "";
        Constants.IPVNormal = "";
        Constants.IPVRKyc = "";
        Constants.IPVType = "";
        Constants.IPVKRA="";

        Constants.RKYCSignatureFileName = "";
        Constants.BasicKycFlag = "0";
        Constants.AddressFlag = "0";
        Constants.CorressAddressFlag = "0";

        // The e-KYC OCR document lists and nominee details are cleared, and nominee status and
        // opt-in/opt-out go back to "N".
        Constants.EkycPanOcrDocument.clear();
        Constants.EkycAadharOcrDocument.clear();
        Constants.EkycDrivingOcrDocument.clear();
        Constants.EkycBankOcrDocument.clear();
        Constants.imageFor = "";
        Constants.imageForPermCorres = "";
        Constants.cameraFileName = "";
        Constants.ekycNameasPan = "";
        Constants.EKyc_ShowOCR = "";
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
        // All nominee and guardian share percentages return to "0" as strings.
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
        Constants.signatureProofUploaded=false;

        Constants.ProofCompleted=false;

        // Segment activation and deactivation text and flags are reset before their document,
        // header, child and checked lists are cleared below.
        Constants.rkycSegment="";
        Constants.rkycActivationSegment="";
        Constants.rkycDeactivationSegment="";
        Constants.rkycDeactivationString="";
        Constants.rkycActivationString="";
        Constants.rkycSegmentflag = "0";

        Constants.rkycSegmentActvationDocuments.clear();
        Constants.rkycSegmentActvationDocumentsName.clear();
        Constants.rkycSegmentActvationDocumentsPassword.clear();
        Constants.RekycPendingReqName = "";
        Constants.RekycKRACompleted = "";
        Constants.rkycSegmentProof = "";
        // Also empties the static list held by NewKycActivity, which lives outside Constants.
        NewKycActivity.ArryList.clear();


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

        // Both coordinate strings and NSDLFinalString are emptied, so this activity cannot rebuild
        // its request until they are set again.
        Constants.NsdlCoordinates = "";
        Constants.NSDLFinalString = "";
        Constants.AccClosureNsdlCoordinates = "";

        Constants.AccClosureFormName = "";
        Constants.contentType = "";

        // Holding status returns to "N" and all three closure checkbox flags to false.
        Constants.CDSLHoldingexists = "N";
        Constants.NSDLHoldingstatus = "N";
        Constants.AccClosureLdChecked = false;
        Constants.AccClosureNsdlChecked = false;
        Constants.AccClosureCdslChecked = false;
    }
    /**
     * Starts a new thread for each call and runs the blocking web-service request there. A
     * response that starts with the session-expiry text triggers the session alert; any other
     * response goes to fileHandler.
     */
    public void initiateSerViceCallUpload(final String methodName, final PropertyInfo[] properties) {
        Thread serThread;
        serThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String serResp =  AndroidUtils.callWebService(methodName, properties);
                    // Replies are ignored unless status is "start", so only a call started by
                    // ServiceEsignSuccess is acted on.
                    if(status.equalsIgnoreCase("start"))
                    {
                        // A null reply throws at this startsWith, and the catch below shows the
                        // connection alert; fileHandler therefore never receives null.
                        if(serResp.startsWith("01~Session Expired, Please Re-login"))
                        {
                            AndroidUtils.sessionAlert(AccountClosureEsign.this);
                        }
                        else {

                            Message msg = new Message();
                            msg.obj = serResp;
                            fileHandler(serResp);
                        }
                    }
                }
                catch (Exception e) {
                    // The exception is reported, then after 100 ms the main thread hides the bar
                    // and shows the connection-failure alert.
                    MyApplication.getInstance().trackException(e);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pbar.setVisibility(View.INVISIBLE);
                            alertMsg("Could not connnect to server. Please try again Later");
                        }
                    }, 100);
                }
            }
            // Runs on the worker thread and posts every UI change to the main looper with a 100 ms
            // delay. An empty reply gives the connection alert. A reply whose trimmed text starts
            // with "99~" means success. Any other reply is shown to the user as it is.
            public void fileHandler (String handlerbalnceResponse){

                try {
                    if (!handlerbalnceResponse.isEmpty()) {
                        if (handlerbalnceResponse.trim().startsWith("99~")) {

                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    pbar.setVisibility(View.GONE);

                                    AlertDialog alertDialog = AppUtils.createBaseDialog(new AlertDialog.Builder(AccountClosureEsign.this, R.style.MyAlertDialogTheme), "Alert", false);
                                    // ConTodayDate and RekycDocRefNo are read when this runnable
                                    // runs, not when the reply arrives.
                                    alertDialog.setMessage("Closure Request saved successfully on " + Constants.ConTodayDate + " with txn id as " + RekycDocRefNo);
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // On success only NSDLFinalString is cleared, not the
                                            // full clearvalues reset, before returning to LDMenus
                                            // with CLEAR_TOP.
                                            Constants.NSDLFinalString = "";
                                            Intent ReloadIntent = new Intent(AccountClosureEsign.this, LDMenus.class);
                                            ReloadIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(ReloadIntent);
                                        }
                                    });
                                    alertDialog.show();
                                }
                            }, 100);
                        } else {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    pbar.setVisibility(View.GONE);

                                    AlertDialog alertDialog = AppUtils.createBaseDialog(new AlertDialog.Builder(AccountClosureEsign.this, R.style.MyAlertDialogTheme), "Alert", false);
                                    // The raw service reply, including its status prefix, is the
                                    // dialog text; OK wipes all flow state with clearvalues.
                                    alertDialog.setMessage(handlerbalnceResponse);
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            clearvalues();
                                            Intent ReloadIntent = new Intent(AccountClosureEsign.this, LDMenus.class);
                                            ReloadIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(ReloadIntent);
                                        }
                                    });
                                    alertDialog.show();
                                }
                            }, 100);
                        }
                    }
                    else {

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                alertMsg("Could not connnect to server. Please try again Later");

                            }
                        }, 100);
                    }
                }
                catch (Exception e) {
                    // Errors while handling a reply only hide the progress bar; no dialog is
                    // shown.
                    MyApplication.getInstance().trackException(e);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            pbar.setVisibility(View.INVISIBLE);
                        }
                    }, 100);
                }
            }
        });
        serThread.start();
    }
    /**
     * Parses the status URL split on '~'. For "...Status=Success~Ravi%20Kumar~doc.pdf", field 1
     * gives "Ravi Kumar" and field 2 gives "doc.pdf". Only %20 is decoded. Success depends only on
     * "Status=Success" appearing somewhere in the URL.
     */
    public void showStatusAlert() {

        String statusAlerTitle;
        statusAlerTitle = "";
        try {

            String[] gplPrivacyResponse = esignResponseUrl.split("\\~",-1);
            // If the URL has fewer than three fields, the exception leaves the earlier assignments
            // in place; with only two fields, the title and userName are set but pdfFileName keeps
            // its old value.
            statusAlerTitle = gplPrivacyResponse[1].replace("%20"," ");
            userName = gplPrivacyResponse[1].replace("%20"," ");
            pdfFileName= gplPrivacyResponse[2].trim();

        }
        catch (Exception ce)
        {
            ce.getMessage();
        }

        if (esignResponseUrl.contains("Status=Success")) {
            ServiceEsignSuccess();
        }
        else {
            AlertDialog alert = new AlertDialog.Builder(AccountClosureEsign.this, R.style.MyAlertDialogTheme).create();
            alert.setTitle("Alert");
            alert.setCancelable(false);
            // The decoded name is placed directly between the two fixed sentences of the message.
            alert.setMessage("Esign process was failed. " + statusAlerTitle + "Please try again Later");
            alert.setIcon(R.drawable.spam);
            alert.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // On failure, OK finishes the activity and then also runs the back action.
                    finish();
                    onBackPressed();
                }
            });
            alert.show();
        }
    }


    /**
     * Writes a fixed marker entry. onCreate only checks whether the restored bundle is non-null
     * and never reads this key.
     */
    @Override
    public final void onSaveInstanceState(Bundle paramBundle) {
        super.onSaveInstanceState(paramBundle);
        paramBundle.putString("textValue", "App getting crashed");
    }

    /**
     * Used both for the activity's options menu and for the profile popup. The menu is rebuilt on
     * each call so the "Welcome" title always reflects the current Constants.UserName.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        menu.clear(); //--this is must for loading menu every time start
        getMenuInflater().inflate(R.menu.user_profile, menu);
        MenuItem item = menu.findItem(R.id.userInfo);
        item.setTitle("Welcome " + Constants.UserName
        );
        return super.onPrepareOptionsMenu(menu);
    }
}
