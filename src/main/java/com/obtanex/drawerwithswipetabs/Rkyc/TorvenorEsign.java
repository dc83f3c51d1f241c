/*
 * Runs a WebView-based e-sign step of the re-KYC flow. It builds a gateway URL from intent extras,
 * a random service number and the current time, loads it in a WebView, and checks each finished
 * page URL for a "status=success" or "status=cancel" marker. On success it hides the page and
 * sends the signed document's details to the "UpdateEsignbdet" SOAP method on a worker thread,
 * then posts the reply back to the main thread as a dialog. Dialogs that follow a service reply or
 * a connection error reset the shared static fields in Constants through clearvalues and return to
 * LDMenus. The cancel, failure and back-press dialogs just close this activity.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.res.ResourcesCompat;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;
import com.obtanex.drawerwithswipetabs.LDMenus;
import com.obtanex.drawerwithswipetabs.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Single-screen activity that owns the e-sign WebView and its dialogs, and carries the document
 * identifiers from the launching intent through to the final service call.
 */
public class TorvenorEsign extends AppCompatActivity {

    /**
     * Hosts the gateway pages; navigation stays inside it because the client set in onCreate loads
     * every requested URL itself.
     */
    public WebView webView;
    /**
     * Modal "Loading..." dialog shown before the first load and dismissed by the first
     * onPageFinished callback, whatever page that is.
     */
    public ProgressDialog progressDialog;

    public ImageView profileImage;
    /**
     * Full gateway URL built once in onCreate; kept only for loading and logging.
     */
    public String esignUrl = "";

    /**
     * Set to the finished page URL when it contains "status=success"; showStatusAlert reads it to
     * choose its branch.
     */
    public String resultUrl = "";
    /**
     * Spinner shown while the service call runs; the dialogs and error paths hide it again.
     */
    public ProgressBar progressBar;

    /**
     * documentId and identifier come from intent extras and go into the gateway URL path;
     * documentId is sent again to the service on success.
     */
    public String documentId = "";
    public String identifier = "";

    /**
     * Both come from intent extras and are only used as service parameters (tnEkycDocumentrefno
     * and tcEsignPdffilename) after a successful sign.
     */
    public String rekycDocRefNo = "";
    public String nsdlFileName = "";

    /**
     * Checks whether a restored instance still has its session, wires the profile menu, configures
     * the WebView and its result detection, then builds and loads the gateway URL. Any exception
     * in the setup block is swallowed, so a failure there leaves the screen as it stands with no
     * message.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_torvenor_esign);

        // A non-null bundle means the activity is being recreated rather than started fresh;
        // onSaveInstanceState always stores a value, so the bundle is present on recreation.
        if (savedInstanceState != null) {
            // An empty user id in the static Constants means the shared session state did not
            // survive, so the whole app is relaunched instead of continuing with blank values.
            if (Constants.LD_UID.isEmpty()) {
                restartApp(this);
            } else {
                ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                // getRunningTasks(1) asks for just the front task; on modern Android it reports
                // only this app's own tasks, so the package check below mostly sees this app.
                List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
                if (!taskList.isEmpty()) {
                    ComponentName topActivity = taskList.get(0).topActivity;
                    // Relaunches when the front task's top activity belongs to another package.
                    if (!topActivity.getPackageName().equals(getPackageName())) {
                        restartApp(this);
                    }
                }
            }
        }

        webView = findViewById(R.id.webview);
        profileImage = findViewById(R.id.userPro);
        progressBar = findViewById(R.id.pbNSDLFinStat);
        // Must run after setContentView, since it looks up parentLayout in the inflated layout.
        designSettings();


        try {

            // Shows the user_profile menu as a popup anchored on the profile image.
            profileImage.setOnClickListener(view -> {
                //Creating the instance of PopupMenu
                PopupMenu popup = new PopupMenu(TorvenorEsign.this, view);
                //Inflating the Popup using xml file
                popup.getMenuInflater()
                        .inflate(R.menu.user_profile, popup.getMenu());

                // The popup menu is passed through onPrepareOptionsMenu, which clears and
                // re-inflates it and sets the greeting title, so the inflate just above does not
                // leave duplicate items.
                onPrepareOptionsMenu(popup.getMenu());

                popup.show();//showing popup menu
            });

            Intent intent = getIntent();
            // getStringExtra returns null for a missing extra; such a null is later concatenated
            // into the URL as the text "null".
            documentId = intent.getStringExtra("documentId");
            identifier = intent.getStringExtra("identifier");
            nsdlFileName = intent.getStringExtra("NSDLFileName");
            rekycDocRefNo = intent.getStringExtra("RekycDocRefNo");
            // The gateway is a script-driven page, and its routes after the '#' are handled on the
            // client side, so JavaScript is needed for it to render.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setBuiltInZoomControls(false);
            WebSettings webSettings = webView.getSettings();
            webSettings.setAllowFileAccessFromFileURLs(true);
            webSettings.setAllowUniversalAccessFromFileURLs(true);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);

            // Not cancelable, so the user cannot dismiss it before the first page has finished.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            // The client is attached before loadUrl so that every page, the first one included,
            // passes through these callbacks.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    Log.d("torvenor url override", url);
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {

                    Log.d("torvenor url finished", url);
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Substring match anywhere in the URL, so the marker counts whether it is in
                    // the query or after the '#'. Success is checked first, so a URL containing
                    // both markers is treated as a success.
                    if (url.contains("status=success")) {
                        resultUrl = url;
                        Log.d("nsdl url success",Constants.NSDLEsignUrl);
                        // The page is hidden before the service call so the user cannot keep
                        // working in the gateway while the spinner runs.
                        webView.setVisibility(View.INVISIBLE);
                        showStatusAlert();
                    } else if (url.contains("status=cancel")) {

                        // Posting with a 100 ms delay lets the page-finished callback return
                        // before the dialog is built. OK then finishes the activity without
                        // resetting the shared state.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            progressBar.setVisibility(View.GONE);
                            AlertDialog errorAlert = AppUtils.createAlertDialog(new AlertDialog.Builder(TorvenorEsign.this, R.style.MyAlertDialogTheme), "Alert", false, "E-sign cancelled by user", R.drawable.spam);
                            errorAlert.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                                    (dialog, which) -> {
                                        TorvenorEsign.this.finish();
                                        TorvenorEsign.super.onBackPressed();
                                    });
                            errorAlert.show();
                            // The message view only exists after show(), so the font is applied
                            // afterwards; this pattern repeats in every dialog here.
                            TextView alertMessage = errorAlert.findViewById(android.R.id.message);
                            Typeface typeface = ResourcesCompat.getFont(TorvenorEsign.this, R.font.times_new_roman);
                            alertMessage.setTypeface(typeface);
                        }, 100);


                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    Log.d("torvenor url error", description + "  " + failingUrl);
                }
            });

            if (!Constants.cityStateNSDL.isEmpty()) {

            }

            // Builds the unique transaction segment of the URL path: a four-digit number followed
            // by the time as HHmmss.
            Random rand = new Random();

            // Generate a random number between 1000 and 9999
            int serviceId = rand.nextInt(9000) + 1000;

            Calendar calendar = Calendar.getInstance();
            // The pattern uses a 24-hour clock and the colons are removed, so 09:07:03 becomes
            // "090703". This keeps the segment at ten characters.
            String time = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(calendar.getTime()).replace(":", "");

            // "sandbox", compared ignoring case, selects the sandbox host. "production", an empty
            // mode and any other value all build the production URL.
            if (!Constants.torvenorMode.isEmpty() && Constants.torvenorMode.equalsIgnoreCase("sandbox")) {
                // The path is documentId, then the service segment, then identifier. The logo
                // query points at Constants.OpenIP plus "logo.png", so OpenIP must end with a path
                // separator.
                esignUrl = "https://ext.torvenor.in/#/gateway/login/" + documentId + "/" + serviceId + time + "/" + identifier + "?logo=" + Constants.OpenIP + "logo.png&redirect_url=www.google.com";
            } else if (!Constants.torvenorMode.isEmpty() && Constants.torvenorMode.equalsIgnoreCase("production")) {
                esignUrl = "https://app.torvenor.in//#/gateway/login/" + documentId + "/" + serviceId + time + "/" + identifier + "?logo=" + Constants.OpenIP + "logo.png&redirect_url=www.google.com";
            } else {
                esignUrl = "https://app.torvenor.in//#/gateway/login/" + documentId + "/" + serviceId + time + "/" + identifier + "?logo=" + Constants.OpenIP + "logo.png&redirect_url=www.google.com";
            }

            webView.loadUrl(esignUrl);
            Log.d("nsdl url", esignUrl);

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Resets the re-KYC session held in static fields (form data, flags back to "0" or "N", file
     * names, document and password lists, segment and nominee data) so the next flow starts from
     * defaults. It also hides the progress bar, so it must run on the main thread; its callers are
     * all dialog button handlers.
     */
    public void clearvalues(){

        progressBar.setVisibility(View.INVISIBLE);
        Constants.basickycData = "";
        Constants.RekycResponse = "";
        Constants.addressData = "";
        Constants.CoaddressData = "";
        Constants.bankData = "";
        Constants.dpData = "";
        Constants.FatcIncomeData = "";
        Constants.enableESign = false;
        // The lists are cleared in place rather than replaced, so any other code holding the same
        // list objects also sees them empty.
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
        Constants.IpvCompleted = false;
        Constants.OtherDetails = "";
        Constants.IPVData = "";
        Constants.IPVNormal = "";
        Constants.IPVRKyc = "";
        Constants.IPVType = "";
        Constants.IPVKRA = "";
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
        Constants.signatureProofUploaded = false;
        Constants.ProofCompleted = false;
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
        // Also empties a static list owned by NewKycActivity, so state outside Constants is reset
        // as well.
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
        // URI and bitmap fields are set to null rather than an empty value; code that reads them
        // later has to handle null.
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
    /**
     * Called by the system for the options menu and also directly by the profile-image click
     * handler for the popup menu. Clearing first makes repeat calls safe; the userInfo item's
     * title is set by passing the builder holding "Welcome " and Constants.UserName to
     * AppUtils.setMenuItemTitle.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        this.getMenuInflater().inflate(R.menu.user_profile, menu);
        MenuItem item = menu.findItem(R.id.userInfo);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Welcome ");
        AppUtils.setMenuItemTitle(stringBuilder, Constants.UserName, item);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Builds the 12 named parameters for "UpdateEsignbdet" from the session Constants and this
     * activity's intent values, then starts the upload thread. It is reached only through
     * showStatusAlert after a success URL.
     */
    private void ServiceEsignSuccess() {
        String METHOD_NAME;
        try {
            // The spinner is shown before hiding the keyboard, so it stays visible even when the
            // keyboard step throws.
            progressBar.setVisibility(View.VISIBLE);
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus() can be null once the WebView has been hidden; the resulting
            // exception is caught, and the service call still goes ahead.
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }

        // Each slot is created before any name is set, because the array starts out filled with
        // nulls.
        PropertyInfo[] propertyInfos = new PropertyInfo[12];
        for (int i = 0; i < propertyInfos.length; i++) {
            propertyInfos[i] = new PropertyInfo();
        }
        METHOD_NAME = "UpdateEsignbdet";

        propertyInfos[0].setName("lcFirmNumber");
        propertyInfos[0].setValue(Constants.ConLDFirmNum);
        propertyInfos[1].setName("lcFinancialYear");
        propertyInfos[1].setValue(Constants.ConLDFinYrs);
        propertyInfos[2].setName("lcBranchId");
        propertyInfos[2].setValue(Constants.ConBranchId);
        propertyInfos[3].setName("lcDataString");
        propertyInfos[3].setValue(Constants.LD_ConStr);
        propertyInfos[4].setName("tnAngleselection");
        propertyInfos[4].setValue(Constants.RekycAngleSel);
        propertyInfos[5].setName("tcDocumentId");
        propertyInfos[5].setValue(documentId);
        propertyInfos[6].setName("tcClientcode");
        propertyInfos[6].setValue(Constants.LD_UID);
        propertyInfos[7].setName("tnEkycDocumentrefno");
        propertyInfos[7].setValue(rekycDocRefNo);
        propertyInfos[8].setName("tcEsignmethod");
        propertyInfos[8].setValue(Constants.EsignMethod);
        propertyInfos[9].setName("tcEsignPdffilename");
        propertyInfos[9].setValue(nsdlFileName);
        propertyInfos[10].setName("tcEsignfileinfo");
        // The file-info parameter is sent empty, and the closure flag is sent as the string
        // "false", not as a boolean.
        propertyInfos[10].setValue("");
        propertyInfos[11].setName("tlCalledfromClosure");
        propertyInfos[11].setValue("false");

        initiateSerViceCallUpload(METHOD_NAME, propertyInfos);
    }

    /**
     * Runs the blocking SOAP call off the main thread. The reply goes to fileHandler on this same
     * worker thread, and every UI change in the reply handling is posted to the main looper.
     */
    public void initiateSerViceCallUpload(String methodName, PropertyInfo[] properties) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    String result = AndroidUtils.callWebService(methodName,properties);
                    // A reply starting with the session-expired code is routed to
                    // AndroidUtils.sessionAlert instead of fileHandler, and the spinner is left as
                    // it is. A null reply throws here and ends in the catch below.
                    if (result.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(TorvenorEsign.this);
                    } else {
                        Message msg = new Message();
                        msg.obj = result;
                        fileHandler(result);
                    }
                } catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            alertMsg("Could not connnect to server. Please try again Later");
                        }
                    }, 100);
                }
            }
        }).start();

    }

    /**
     * Turns the raw service reply into a dialog on the main thread. An empty reply means the
     * connection failed, a trimmed reply starting with "99~" means success, and any other text is
     * shown as it is. Success and other text both end with OK resetting the session and opening
     * LDMenus over a cleared stack.
     */
    private void fileHandler(String result)
    {
        try {
            if (!result.isEmpty()) {
                // Only the success check trims the reply, so " 99~..." with a leading space counts
                // as success, while the isEmpty test above treats a whitespace-only reply as
                // non-empty.
                if (result.trim().startsWith("99~")) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            AlertDialog errorAlert = AppUtils.createAlertDialog(new AlertDialog.Builder(TorvenorEsign.this, R.style.MyAlertDialogTheme), "Alert", false, "Your Esign Process is completed successfully", R.drawable.spam);
                            errorAlert.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                                    (dialog, which) -> {
                                        clearvalues();
                                        Intent intent = new Intent(TorvenorEsign.this, LDMenus.class);
                                        // FLAG_ACTIVITY_CLEAR_TOP removes this screen and any
                                        // others above an existing LDMenus instance, so Back
                                        // cannot return to the finished e-sign page.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                    });
                            errorAlert.show();
                            TextView alertMessage = errorAlert.findViewById(android.R.id.message);
                            Typeface typeface = ResourcesCompat.getFont(TorvenorEsign.this, R.font.times_new_roman);
                            alertMessage.setTypeface(typeface);
                        }
                    }, 100);

                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            AlertDialog alertDialog = AppUtils.createBaseDialog(new AlertDialog.Builder(TorvenorEsign.this, R.style.MyAlertDialogTheme), "Alert", false);
                            // The whole reply, including any code prefix, becomes the message
                            // text; for example "02~Document not found" is shown word for word.
                            alertDialog.setMessage(result);
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                                    (dialog, which) -> {
                                        clearvalues();
                                        Intent intent = new Intent(TorvenorEsign.this, LDMenus.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(intent);
                                    });
                            alertDialog.show();
                            TextView alertMessage = alertDialog.findViewById(android.R.id.message);
                            Typeface typeface = ResourcesCompat.getFont(TorvenorEsign.this, R.font.times_new_roman);
                            alertMessage.setTypeface(typeface);
                        }
                    }, 100);

                }
            } else {
                // The empty-reply path does not hide the spinner itself; alertMsg's OK button does
                // that.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {

                        alertMsg("Could not connnect to server. Please try again Later");
                    }
                }, 100);
            }

        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {

                    progressBar.setVisibility(View.INVISIBLE);

                }
            }, 100);
        }

    }
    /**
     * Called from onPageFinished right after resultUrl is set from a success URL, so that call
     * takes the service branch. The failure branch closes the activity without resetting the
     * shared state.
     */
    public void showStatusAlert() {

        if (resultUrl.contains("status=success")) {
            ServiceEsignSuccess();
        } else {
            AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme).create();
            alertDialog.setTitle("Alert");
            alertDialog.setCancelable(false);
            alertDialog.setMessage(
                    "Esign process was failed. Please try again Later");
            alertDialog.setIcon(R.drawable.spam);
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                    (dialog, which) -> {
                        TorvenorEsign.this.finish();
                        // finish() is followed by the superclass back handling, bypassing this
                        // class's own confirm-on-back override.
                        TorvenorEsign.super.onBackPressed();
                    });
            alertDialog.show();

            TextView alertMessage = alertDialog.findViewById(android.R.id.message);
            Typeface face = ResourcesCompat.getFont(this, R.font.times_new_roman);
            alertMessage.setTypeface(face);
        }
    }

    /**
     * Generic non-cancelable alert whose OK button hides the spinner, resets the session through
     * clearvalues and returns to LDMenus. It builds views, so callers on the worker thread post it
     * to the main looper first.
     */
    public void alertMsg(String message) {

        AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme).create();
        alertDialog.setTitle("Alert");
        alertDialog.setCancelable(false);
        alertDialog.setMessage(message);
        alertDialog.setIcon(R.drawable.spam);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                (dialog, which) -> {
                    progressBar.setVisibility(View.INVISIBLE);
                    clearvalues();
                    Intent intent = new Intent(TorvenorEsign.this, LDMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                });
        alertDialog.show();

        TextView alertMessage = alertDialog.findViewById(android.R.id.message);
        Typeface face = ResourcesCompat.getFont(this, R.font.times_new_roman);
        alertMessage.setTypeface(face);

    }

    /**
     * Replaces the default Back with a confirmation. "Cancel" runs the superclass back handling
     * and finish() to leave without resetting the shared state, and "Do not Cancel" only closes
     * the dialog, so the gateway page stays where it was.
     */
    @Override
    public void onBackPressed() {

        AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme).create();
        alertDialog.setTitle("Alert");
        alertDialog.setCancelable(false);
        alertDialog.setMessage(
                "Do you want to cancel E-sign process ?");
        alertDialog.setIcon(R.drawable.spam);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Cancel",
                (dialog, which) -> {
                    TorvenorEsign.super.onBackPressed();
                    TorvenorEsign.this.finish();
                });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Do not Cancel",
                (dialog, which) -> {
                });
        alertDialog.show();

        TextView alertMessage = alertDialog.findViewById(android.R.id.message);
        Typeface typeface = ResourcesCompat.getFont(this, R.font.times_new_roman);
        alertMessage.setTypeface(typeface);

    }

    /**
     * Paints a three-color gradient on the root layout, choosing the light or dark color set from
     * Constants.isDarkMOdeOn; both cases pass 270 as the final argument.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            View parentLayout = findViewById(R.id.parentLayout);
            int startColor = Constants.lightthemeStartColor;
            int middleColor = Constants.lightthemeMiddleColor;
            int endColor = Constants.lightthemeEndColor;
            AndroidUtils.applyGradientBackground(parentLayout, startColor, middleColor, endColor, 270);
        } else {
            View parentLayout = findViewById(R.id.parentLayout);
            int startColor = Constants.darkthemeStartColor;
            int middleColor = Constants.darkthemeMiddleColor;
            int endColor = Constants.darkthemeEndColor;
            AndroidUtils.applyGradientBackground(parentLayout, startColor, middleColor, endColor, 270);
        }
    }

    /**
     * Ends the running process through AppUtils.exitProcess with 10 as its argument; only
     * restartApp calls it here.
     */
    private static void killCurrentProcess() {
        AppUtils.exitProcess(10);
    }

    /**
     * Starts this package's launch activity, then ends the current process so the app comes back
     * with fresh static state. If the package has no launch intent, it does nothing and the
     * current activity carries on.
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }

    /**
     * Sets FLAG_SECURE on this window, which keeps its content out of screenshots, screen
     * recordings and non-secure displays.
     */
    private void tapJacking() {
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * Puts a fixed string into the bundle under "textValue". onCreate never reads it and only
     * checks whether a bundle was passed in.
     */
    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("textValue", "App getting crashed");
    }
}
