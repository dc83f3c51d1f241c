/*
 * Loads a remote e-sign page in a WebView, watches for the returned status page, and on success
 * reports the signed document to a SOAP web service. onCreate splits Constants.NSDLFinalString
 * into document id, reference id and name, builds the GenerateRequestXML.aspx URL and loads it.
 * The WebViewClient hands the EsignStatus.aspx URL to showStatusAlert. On Status=Success,
 * ServiceEsignSuccess fills twelve PropertyInfo parameters, and initiateSerViceCallUpload sends
 * them on a worker thread and posts dialogs back to the main looper. Each dialog that sends the
 * user on to LDMenus first calls clearvalues, which resets the static state held in Constants.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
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
import com.obtanex.drawerwithswipetabs.Rkyc.NewKycActivity;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.PropertyInfo;

/**
 * State shared by the WebView callbacks, the worker thread and the dialogs lives in the fields
 * below and in static Constants values.
 */
public class NSDLEsignActivity extends AppCompatActivity {

    public WebView webView;
    /**
     * Shown in onCreate before the first load and dismissed by the first onPageFinished; later
     * page loads find it already hidden.
     */
    public ProgressDialog progressDialog;
    /**
     * Receives the full URL of the status page, query included; showStatusAlert splits it on ~ and
     * searches it for Status=Success.
     */
    public String esignResponse = "";
    public ImageView profileImage;
    /**
     * Starts as Constants.UserName in onCreate and is overwritten with the name parsed from the
     * status URL, which then goes into the fileInfo string sent to the server.
     */
    public String userName = "";
    /**
     * Set from the third ~-separated field of the status URL, trimmed, and sent as
     * tcEsignPdffilename; stays empty if that field is missing.
     */
    public String pdfFileName = "";
    /**
     * Made visible when the update call starts and hidden again by the result dialogs.
     */
    public ProgressBar progressBar;

    /**
     * Builds the signed-document update after a successful status page. It runs on the main thread
     * from onPageFinished and passes the parameters to initiateSerViceCallUpload, which does the
     * network work on a separate thread.
     */
    private void ServiceEsignSuccess() {

        try {

            // The bar is shown before the keyboard is hidden, so it still appears when no view has
            // focus; in that case getCurrentFocus returns null, the next line throws, and the
            // exception is ignored here.
            progressBar.setVisibility(View.VISIBLE);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception ex) {
            String a5 = ex.getMessage();
        }

        // Limit -1 keeps empty trailing fields, so "D1|R1|" still yields three entries with an
        // empty name. A string with fewer than two pipes makes the index lookups below throw
        // ArrayIndexOutOfBoundsException.
        String[] splitArr = Constants.NSDLFinalString.split("\\|", -1);
        String DocId = splitArr[0];
        String DocuRefId = splitArr[1];
        String DocuName = splitArr[2];

        // Uses the device locale; the same formatted value fills both date slots of fileInfo.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());
        String esignDate = AppUtils.formatNow(dateFormatter);
        // Example: DocId D1, userName NAME and ConEndDt E give "D1~NAME~<now>~<now>~SIGNED~E
        // 12:00:00", where <now> is esignDate.
        String fileInfo = DocId + "~" + userName + "~" + esignDate + "~" + esignDate + "~SIGNED~" + Constants.ConEndDt + " 12:00:00";

        // Twelve empty slots, one for each web-method parameter; each gets a name and a value
        // below before the call.
        PropertyInfo[] UpdateDocument = new PropertyInfo[]{
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(),new PropertyInfo(),
                new PropertyInfo(),
                new PropertyInfo(),new PropertyInfo()
        };


        // 0.firm no, 1.financialyear, 2.Branch id, 3.Constr, 4.angle, 5.Docitemid,
        //6.Client Code, 7.Ekyc Document Ref No, 8.Esign Method, 9.File Name, 10.filemapping info, 11.Called from Client Closure

        UpdateDocument[0].setName("lcFirmNumber");
        UpdateDocument[0].setValue(Constants.ConLDFirmNum);
        UpdateDocument[1].setName("lcFinancialYear");
        UpdateDocument[1].setValue(Constants.ConLDFinYrs);
        UpdateDocument[2].setName("lcBranchId");
        UpdateDocument[2].setValue(Constants.ConBranchId);
        UpdateDocument[3].setName("lcDataString");
        UpdateDocument[3].setValue(Constants.LD_ConStr);
        UpdateDocument[4].setName("tnAngleselection");
        UpdateDocument[4].setValue(Constants.RekycAngleSel);
        UpdateDocument[5].setName("tcDocumentId");
        // The reference id from the second field feeds both tcDocumentId and tnEkycDocumentrefno;
        // DocId, the first field, is used only inside fileInfo.
        UpdateDocument[5].setValue(DocuRefId);
        UpdateDocument[6].setName("tcClientcode");
        UpdateDocument[6].setValue(Constants.LD_UID);
        UpdateDocument[7].setName("tnEkycDocumentrefno");
        UpdateDocument[7].setValue(DocuRefId);
        UpdateDocument[8].setName("tcEsignmethod");
        UpdateDocument[8].setValue(Constants.EsignMethod);
        UpdateDocument[9].setName("tcEsignPdffilename");
        UpdateDocument[9].setValue(pdfFileName);
        UpdateDocument[10].setName("tcEsignfileinfo");
        UpdateDocument[10].setValue(fileInfo);
        UpdateDocument[11].setName("tlCalledfromClosure");
        // Passed as the string "false", not as a boolean.
        UpdateDocument[11].setValue("false");
        // Returns at once; the reply is handled on the worker thread started there.
        initiateSerViceCallUpload("UpdateEsignbdet", UpdateDocument);

    }

    /**
     * Both branches pass the same 270 argument to applyGradientBackground and differ only in the
     * three colours chosen by the theme flag.
     */
    private void designSettings() {

        if (Constants.isDarkMOdeOn == false) {
            View mainLayout = findViewById(R.id.parentLayout);
            AndroidUtils.applyGradientBackground(mainLayout, Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
        } else {
            View mainLayout = findViewById(R.id.parentLayout);
            AndroidUtils.applyGradientBackground(mainLayout, Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
        }
    }

    /**
     * Called by restartApp only after the launch intent has been started.
     */
    private static void killCurrentProcess() {
        AppUtils.exitProcess(10);
    }

    /**
     * Relaunches the app's launcher activity and then calls killCurrentProcess. If the package has
     * no launch intent, nothing happens and the process keeps running.
     */
    public static void restartApp(Context context) {
        Intent restartIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (restartIntent != null) {
            restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The relaunch is requested first and the process exit comes last.
            context.startActivity(restartIntent);
            killCurrentProcess();
        }
    }

    // Blocks screenshots and screen recording of this window
    private void tapJacking() {
        // Passing the same value as both flags and mask sets FLAG_SECURE without changing the
        // other window flags.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * Shows a non-cancelable alert whose only way out is OK, which hides the progress bar, resets
     * shared state through clearvalues and returns to LDMenus.
     */
    public void alertMsg(String output) {
        AlertDialog builder = new AlertDialog.Builder(NSDLEsignActivity.this, R.style.MyAlertDialogTheme).create();

        builder.setTitle("Alert");
        builder.setCancelable(false);
        builder.setMessage(output);
        builder.setIcon(R.drawable.spam);
        builder.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                progressBar.setVisibility(View.INVISIBLE);
                clearvalues();
                Intent a = new Intent(NSDLEsignActivity.this, LDMenus.class);
                // CLEAR_TOP finishes the activities above an LDMenus already in the task, this one
                // included, instead of stacking a new copy on top.
                a.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(a);
            }
        });
        builder.show();
        // The message view is looked up after show(), because the dialog builds its content views
        // when first shown; before that the lookup returns null.
        TextView textView = (TextView) builder.findViewById(android.R.id.message);
        Typeface typeface = ResourcesCompat.getFont(this, R.font.times_new_roman);
        textView.setTypeface(typeface);

    }

    /**
     * Resets the static state in Constants to starting values: strings to "", flags to "0" or "N",
     * booleans to false, two references to null, and lists cleared. A field assigned more than
     * once ends with the same value each time. It touches progressBar, so it must run on the main
     * thread, as it does from the dialog OK handlers.
     */
    public void clearvalues() {
        progressBar.setVisibility(View.INVISIBLE);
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

        // Once emptied, NSDLFinalString has to be set again before onCreate or ServiceEsignSuccess
        // can split it into three fields.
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

        // Nominee choices go back to "N", and the share percentages below go back to "0".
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
        // Also empties the static list held by NewKycActivity, not only Constants.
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

        // The value that onCreate appends as NsdlCoordinate in the request URL.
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
        // These two are set to null rather than to empty values.
        Constants.EkycDownloadProofURI = null;
        Constants.EkycPhotoBitmap = null;

        // Clears the per-category password lists alongside the document lists cleared above.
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
     * Runs the SOAP call for the given method name on a new thread. A session-expiry reply goes to
     * AndroidUtils.sessionAlert and any other reply to fileHandler. Every view change is posted to
     * the main looper with a 100 ms delay, because views may only be touched on the main thread.
     */
    public void initiateSerViceCallUpload(String switchVal, PropertyInfo[] params) {

        Runnable background = new Runnable() {
            @Override
            public void run() {
                try {

                    // Blocks this worker thread until the service replies; a null reply makes
                    // startsWith throw, which lands in the catch below.
                    String output = AndroidUtils.callWebService(switchVal, params);

                    // Matched as an exact prefix of the raw reply; any other text, errors
                    // included, goes on to fileHandler.
                    if (output.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(NSDLEsignActivity.this);
                    } else {
                        Message msg = new Message();
                        msg.obj = output;
                        fileHandler(output);
                    }
                } catch (Exception ex) {
                    // Any failure in the call or in routing the reply is sent to the app's
                    // exception tracker and shown as a connection error.
                    MyApplication.getInstance().trackException(ex);
                    Handler refresh = new Handler(Looper.getMainLooper());
                    refresh.postDelayed(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            alertMsg("Could not connnect to server. Please try again Later");
                        }
                    }, 100);
                }

            }

            // Picks the dialog from the reply. A trimmed reply starting with 99~ shows the fixed
            // success text, any other non-empty reply is shown word for word, and an empty one
            // shows the connection error through alertMsg. Both reply dialogs clear state and
            // return to LDMenus on OK.
            public void fileHandler(String output) {

                try {
                    if (!output.isEmpty()) {
                        // Trimming lets leading whitespace pass: " 99~done" counts as success,
                        // while "01~Failed" falls to the else branch.
                        if (output.trim().startsWith("99~")) {

                            Handler refresh = new Handler(Looper.getMainLooper());
                            refresh.postDelayed(new Runnable() {
                                public void run() {

                                    progressBar.setVisibility(View.GONE);
                                    String title = "Alert";
                                    AlertDialog.Builder builderSingle = new AlertDialog.Builder(NSDLEsignActivity.this, R.style.MyAlertDialogTheme);

                                    AlertDialog builder = AppUtils.createAlertDialog(builderSingle, title, false, "Your Esign Process is completed successfully", R.drawable.spam);
                                    builder.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            clearvalues();
                                            Intent a = new Intent(NSDLEsignActivity.this, LDMenus.class);
                                            a.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(a);
                                        }
                                    });
                                    builder.show();
                                    TextView textView = (TextView) builder.findViewById(android.R.id.message);
                                    Typeface typeface = ResourcesCompat.getFont(NSDLEsignActivity.this, R.font.times_new_roman);
                                    textView.setTypeface(typeface);
                                }
                            }, 100);
                        } else {
                            Handler refresh = new Handler(Looper.getMainLooper());
                            refresh.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.GONE);
                                    String title = "Alert";
                                    AlertDialog.Builder builderSingle = new AlertDialog.Builder(NSDLEsignActivity.this, R.style.MyAlertDialogTheme);

                                    // Unlike the success branch, the raw server text becomes the
                                    // message.
                                    AlertDialog builder = AppUtils.createBaseDialog(builderSingle, title, false);
                                    builder.setMessage(output);
                                    builder.setIcon(R.drawable.spam);
                                    builder.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            clearvalues();
                                            Intent a = new Intent(NSDLEsignActivity.this, LDMenus.class);
                                            a.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            startActivity(a);
                                        }
                                    });
                                    builder.show();
                                    TextView textView = (TextView) builder.findViewById(android.R.id.message);
                                    Typeface typeface = ResourcesCompat.getFont(NSDLEsignActivity.this, R.font.times_new_roman);
                                    textView.setTypeface(typeface);
                                }
                            }, 100);
                        }
                    } else {

                        final String message1 = "Could not connnect to server. Please try again Later";

                        Handler refresh = new Handler(Looper.getMainLooper());
                        refresh.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                alertMsg(message1);
                            }
                        }, 100);
                    }

                } catch (Exception ex) {
                    // If building a dialog fails, only the progress bar is hidden and no message
                    // is shown.
                    MyApplication.getInstance().trackException(ex);
                    Handler refresh = new Handler(Looper.getMainLooper());
                    refresh.postDelayed(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    }, 100);
                }
            }
        };

        // The thread is not kept in a field, so nothing here waits for it or cancels it.
        Thread saveProgress = new Thread(background);
        saveProgress.start();
    }

    /**
     * Sets up the screen, builds the signing request from the Constants values and loads it; the
     * WebViewClient installed here drives the rest of the flow.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nsdlesign);

        // Restart the app when recreated without a session or outside the foreground task
        if (savedInstanceState != null) {
            // An empty LD_UID on recreation leads straight to a restart; otherwise the top task is
            // checked.
            if (Constants.LD_UID.isEmpty()) {
                NSDLEsignActivity.restartApp(this);
            } else {
                ActivityManager activityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
                // Asks for at most one task, the most recent; on newer Android versions this call
                // may return only the caller's own tasks.
                List<ActivityManager.RunningTaskInfo> appProcesses = activityManager.getRunningTasks(1);

                if (!appProcesses.isEmpty()) {
                    ActivityManager.RunningTaskInfo foregroundTaskInfo = appProcesses.get(0);
                    // Restarts when the top activity of that task belongs to a different package.
                    if (!foregroundTaskInfo.topActivity.getPackageName().equals(getPackageName())) {
                        NSDLEsignActivity.restartApp(this);
                    }
                }
            }
        }

        webView = (WebView) findViewById(R.id.webview);
        profileImage = findViewById(R.id.userPro);
        progressBar = findViewById(R.id.pbNSDLFinStat);
        designSettings();
        try {
            // Copied before the page loads; showStatusAlert later replaces it with the name from
            // the status URL.
            userName = Constants.UserName;

            profileImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PopupMenu popup = new PopupMenu(NSDLEsignActivity.this, view);
                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.user_profile, popup.getMenu());
                    // Reuses the activity's menu setup on the popup's menu, which re-inflates
                    // user_profile into it and sets the welcome title.
                    onPrepareOptionsMenu(popup.getMenu());
                    popup.show();
                }
            });

            // JavaScript is turned on for the loaded pages, while file-URL cross access stays off.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setBuiltInZoomControls(true);
            final WebSettings webSettings = webView.getSettings();
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);

            // progress bar
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading...");
            // Non-cancelable, so the user waits until the first page finishes loading.
            progressDialog.setCancelable(false);
            progressDialog.show();

            webView.setWebViewClient(new WebViewClient() {
                public void onPageFinished(WebView view, String url1) {

                    // Guarded because every later page load also ends here after the dialog is
                    // gone.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    // Only the status page counts; its full URL is stored for showStatusAlert to
                    // parse.
                    if (url1.contains(Constants.NSDLEsignUrl + "EsignStatus.aspx")) {
                        esignResponse = url1;
                        Log.d("nsdl url success", Constants.NSDLEsignUrl);
                        showStatusAlert();
                    }
                }

                public void onReceivedError(WebView view, int errorCode, String description,
                                            String failingUrl) {
                    Log.d("nsdl url error", description + "  " + failingUrl);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Every navigation, redirects included, is loaded in this same WebView, so
                    // onPageFinished sees the final status page.
                    view.loadUrl(url);
                    return true;
                }
            });

            // Same three-field split as in ServiceEsignSuccess; here a short string throws into
            // the catch at the end, and the page is never loaded.
            String[] splitArr = Constants.NSDLFinalString.split("\\|", -1);
            String DocId = splitArr[0];
            String DocuRefId = splitArr[1];
            String DocuName = splitArr[2];
            String sg = "India";

            // Falls back to India when no city or state value is set.
            if (!Constants.cityStateNSDL.isEmpty()) {
                sg = Constants.cityStateNSDL;
            }

            // The logged URL is the unencoded form; the loaded one below differs only in how
            // DocuName and UserName are encoded.
            Log.d("nsdl url", Constants.NSDLEsignUrl + "GenerateRequestXML.aspx?DocumentName=" + DocuName +
                    "&SignatureName=" + Constants.UserName + "&SignatureLocation=" + sg + "&SignatureReason=" +
                    "REKYC" + "&TransactionID=&EkycID=&NsdlCoordinate=" + Constants.NsdlCoordinates);
            // URLEncoder turns spaces into +, which is then swapped for %20, so "My Doc.pdf"
            // becomes "My%20Doc.pdf". Only these two values are encoded; sg and NsdlCoordinates
            // are appended as they are.
            webView.loadUrl(Constants.NSDLEsignUrl + "GenerateRequestXML.aspx?DocumentName=" + java.net.URLEncoder.encode(DocuName, "UTF-8").replace("+", "%20") + "&SignatureName=" + java.net.URLEncoder.encode(Constants.UserName, "UTF-8").replace("+", "%20") +
                    "&SignatureLocation=" + sg + "&SignatureReason=" + "REKYC" + "&TransactionID=&EkycID=&NsdlCoordinate=" + Constants.NsdlCoordinates);


        } catch (Exception ex) {
            // Covers UnsupportedEncodingException from URLEncoder and index errors from the split;
            // both are swallowed here.
            String b = ex.getMessage();
        }
    }

    /**
     * Rebuilds the user_profile menu on every call, so its items never pile up, and sets the
     * welcome title from Constants.UserName. It is also called directly for the profile PopupMenu.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clear the existing menu items
        menu.clear();

        // Inflate the menu from the XML resource again
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.user_profile, menu);

        // Now update the menu items dynamically
        MenuItem userInfoItem = menu.findItem(R.id.userInfo);
        StringBuilder stringBuilder = new StringBuilder("Welcome ");
        // The builder starts with "Welcome " and is passed to AppUtils.setMenuItemTitle together
        // with the user name and the userInfo item.
        AppUtils.setMenuItemTitle(stringBuilder, Constants.UserName, userInfoItem);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        // Save UI state changes to the savedInstanceState.
        // This bundle will be passed to onCreate if the process is
        // killed and restarted.
        super.onSaveInstanceState(savedInstanceState);
        // onCreate tests only whether this bundle is non-null and never reads textValue.
        savedInstanceState.putString("textValue", "App getting crashed");
    }

    /**
     * Parses the status URL and branches on it: Status=Success anywhere in the URL starts the
     * server update, and anything else shows a failure alert. A missing ~ field throws into the
     * catch, which keeps whatever was assigned before it.
     */
    public void showStatusAlert() {
        String a = "";
        try {

            // Example: "x~A%20B~doc.pdf" splits into three parts, giving userName "A B" and
            // pdfFileName "doc.pdf"; field 1 is the text after the first ~.
            String[] respons = esignResponse.split("\\~", -1);
            a = respons[1].replace("%20", " ");
            userName = respons[1].replace("%20", " ");
            pdfFileName = respons[2].trim();
        } catch (Exception ae) {
            String s = ae.getMessage();
        }

        // The success check does not depend on the parsing above, so a success URL with missing
        // fields still sends the update, with userName from Constants and pdfFileName empty.
        if (esignResponse.contains("Status=Success")) {
            ServiceEsignSuccess();
        } else {
            AlertDialog builder = new AlertDialog.Builder(NSDLEsignActivity.this, R.style.MyAlertDialogTheme).create();
            builder.setTitle("Alert");
            builder.setCancelable(false);
            // The parsed name a is put into the message, or nothing if parsing failed before it
            // was set.
            builder.setMessage("Esign process was failed. " + a + "Please try again Later");
            builder.setIcon(R.drawable.spam);
            builder.setButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The dialog is non-cancelable, so OK is the only way out; it closes this
                    // screen without calling clearvalues.
                    finish();
                    onBackPressed();
                }
            });
            builder.show();
            TextView textView = (TextView) builder.findViewById(android.R.id.message);
            Typeface typeface = ResourcesCompat.getFont(this, R.font.times_new_roman);
            textView.setTypeface(typeface);
        }
    }
}
