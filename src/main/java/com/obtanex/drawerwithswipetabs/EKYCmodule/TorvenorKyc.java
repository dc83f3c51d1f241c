/*
 * Runs an eKYC flow: a WebView loads a URL built from Constants, and once a loaded page's URL
 * reports that the KYC process completed, showStatusAlert takes the request ID from that URL and
 * asks a SOAP service for the response. initiateSerViceCallUpload makes the call on a worker
 * thread and passes the reply to fileHandler, which posts all UI work back to the main looper. The
 * serviceName field must be set before each call, because fileHandler reads it to choose what a
 * "99~" reply means. A "99~" reply to the response call stores the KYC data in Constants and
 * closes the screen; other replies show an alert that leads to NewMainClass.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;
import com.obtanex.drawerwithswipetabs.R;

import java.util.List;

import org.ksoap2.serialization.PropertyInfo;

public class TorvenorKyc extends AppCompatActivity {
    public ImageView profileImage;
    public ProgressBar progressBar;
    public WebView webView;
    /**
     * resultUrl holds the completion URL that showStatusAlert parses; serviceName is written by
     * the two request builders and read by fileHandler on the worker thread.
     */
    public String resultUrl = "", serviceName = "";
    public ProgressDialog progressDialog;

    /**
     * Sends the same six parameters as ServicegetKYCrequestresponse but to getKYCrequestdownload,
     * so a "99~" reply shows the "data fetched" dialog instead of storing data.
     */
    private void ServicegetKYCrequestdownload() {
        // If no view has focus, getCurrentFocus returns null and the exception is swallowed here,
        // so the request is still sent with the progress bar already visible.
        try {
            serviceName="getdownload";
            progressBar.setVisibility(View.VISIBLE);
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception ex) {
            ex.getMessage();
        }
        // Firm, financial year, branch and data string come from session values in Constants; the
        // request ID is the value showStatusAlert extracted from the completion URL.
        PropertyInfo[] pInfo ={new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(), new PropertyInfo(),new PropertyInfo()};
        pInfo[0].setName("lcFirmNumber");pInfo[0].setValue(Constants.ConLDFirmNum);
        pInfo[1].setName("lcFinancialYear");pInfo[1].setValue(Constants.ConLDFinYrs);
        pInfo[2].setName("lcBranchId");pInfo[2].setValue(Constants.ConBranchId);
        pInfo[3].setName("lcDataString");pInfo[3].setValue(Constants.LD_ConStr);
        pInfo[4].setName("tcIdentifier");pInfo[4].setValue(Constants.EKYCTorvenorIdentifier);
        pInfo[5].setName("tcKycrequestID");pInfo[5].setValue(Constants.EkycTorvenorDocId);
        initiateSerViceCallUpload("getKYCrequestdownload", pInfo);
    }

    private void ServicegetKYCrequestresponse() {
        try {
            // Set before the worker thread starts, so fileHandler takes the branch that stores the
            // KYC data.
            serviceName="getresponse";
            progressBar.setVisibility(View.VISIBLE);
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception ex) {
            ex.getMessage();
        }
        PropertyInfo[] pInfo ={new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),new PropertyInfo(), new PropertyInfo(),new PropertyInfo()};
        pInfo[0].setName("lcFirmNumber");pInfo[0].setValue(Constants.ConLDFirmNum);
        pInfo[1].setName("lcFinancialYear");pInfo[1].setValue(Constants.ConLDFinYrs);
        pInfo[2].setName("lcBranchId");pInfo[2].setValue(Constants.ConBranchId);
        pInfo[3].setName("lcDataString");pInfo[3].setValue(Constants.LD_ConStr);
        pInfo[4].setName("tcIdentifier");pInfo[4].setValue(Constants.EKYCTorvenorIdentifier);
        pInfo[5].setName("tcKycrequestID");pInfo[5].setValue(Constants.EkycTorvenorDocId);
        initiateSerViceCallUpload("getKYCrequestresponse", pInfo);
    }

    /**
     * Picks the light or dark colour set from Constants.isDarkMOdeOn and paints the parent layout
     * with a three-colour gradient at 270 degrees.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),Constants.lightthemeStartColor,Constants.lightthemeMiddleColor,Constants.lightthemeEndColor,270);
        }else{
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor,270);
        }
    }

    private static void killCurrentProcess() {
        AppUtils.exitProcess(10);
    }

    /**
     * Starts the app's launch activity with FLAG_ACTIVITY_CLEAR_TOP and then calls
     * killCurrentProcess; if the package has no launch intent, nothing happens and the process
     * keeps running.
     */
    public static void restartApp(Context context) {
        Intent mStartActivity=context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if(mStartActivity!=null){
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(mStartActivity);
            TorvenorKyc.killCurrentProcess();
        }
    }

    private void tapJacking(){
        // FLAG_SECURE stops screenshots of this window and hides its content in the recent-apps
        // preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    public void alertMsg(String msg) {
        // The dialog cannot be cancelled, so the OK button is the only way out, and it always
        // routes to NewMainClass.
        AlertDialog.Builder adb = new AlertDialog.Builder(TorvenorKyc.this,R.style.MyAlertDialogTheme);
        AlertDialog ad = adb.create();
        ad.setTitle("Alert");
        ad.setCancelable(false);
        ad.setMessage(msg);
        ad.setIcon(R.drawable.spam);
        ad.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick( final DialogInterface dialog, int which)
            {
                progressBar.setVisibility(View.INVISIBLE);
                Intent in = new Intent(TorvenorKyc.this, NewMainClass.class);
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
            }

        });
        ad.show();
    }

    /**
     * The network call must not run on the main thread, so it runs on a new thread, and every view
     * change made from it is posted to the main looper.
     */
    public void initiateSerViceCallUpload( final String servicename, final PropertyInfo[] pInfo) {
        Thread IndividualCallThread = new Thread(new Runnable() {
            public void run() {
                try {
                    final String result = AndroidUtils.callWebService(servicename, pInfo);
                    // Only this exact prefix counts as an expired session; the reply is then
                    // handed to the session alert and not parsed further.
                    if (result.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(TorvenorKyc.this);
                    } else {
                        Message msgobj = new Message();
                        msgobj.obj = result;
                        fileHandler(result);
                    }
                } catch (Exception ex) {
                    // Any exception from the call, such as a null reply reaching startsWith, ends
                    // here and becomes the generic connection alert.
                    MyApplication.getInstance().trackException(ex);
                    Handler handlerTimer = new Handler(Looper.getMainLooper());
                    handlerTimer.postDelayed(() -> {
                                progressBar.setVisibility(View.GONE);
                                alertMsg("Could not connnect to server. Please try again Later");
                            }, 100L);
                }
            }

            // Runs on the worker thread; an empty reply gives the connection alert, a reply not
            // starting with "99~" is shown verbatim, and a "99~" reply is handled according to
            // serviceName.
            public void fileHandler(final String result) {
                try {
                    String[] strarr;
                    if (!result.isEmpty()) {
                        // The reply is trimmed before the check, so leading whitespace before
                        // "99~" still counts as success.
                        if (!result.trim().startsWith("99~")) {
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                progressBar.setVisibility(View.GONE);
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TorvenorKyc.this, R.style.MyAlertDialogTheme);
                                AlertDialog alertD = AppUtils.createBaseDialog(alertDialogBuilder,"Alert",false);
                                alertD.setMessage(result);
                                alertD.setIcon(R.drawable.spam);
                                alertD.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent in = new Intent(TorvenorKyc.this, NewMainClass.class);
                                        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(in);
                                    }
                                });
                                alertD.show();

                            }, 100L);
                        }else{
                            if(serviceName.equalsIgnoreCase("getresponse")){
                                // For "99~ABC~..." the split on "~" gives ["99", "ABC", ...] and
                                // "ABC" becomes the KYC data; a bare "99~" gives only ["99"], so
                                // index 1 throws and the catch below just hides the progress bar.
                                strarr = result.split("\\~");
                                Constants.EkycAadharData = strarr[1];
                                Constants.IsAadharDone = true;
                                // The flag and data are set before this post, so the screen
                                // returning to the previous activity can already read them.
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    progressBar.setVisibility(View.GONE);
                                    finish();
                                    onBackPressed();
                                });
                            }else{
                                // Reached for any other serviceName, including "getdownload".
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar.setVisibility(View.GONE);
                                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TorvenorKyc.this, R.style.MyAlertDialogTheme);
                                        AlertDialog adb = AppUtils.createAlertDialog(
                                                alertDialogBuilder,
                                                "Alert",
                                                false,
                                                "Your data is fetched successfully",
                                                R.drawable.spam
                                        );

                                        adb.setButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick( final DialogInterface dialog, int which) {
                                                Intent in = new Intent(TorvenorKyc.this, NewMainClass.class);
                                                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                startActivity(in);
                                            }
                                        });
                                        adb.show();

                                    }
                                }, 10);
                            }
                        }
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                alertMsg("Could not connnect to server. Please try again Later");
                            }
                        }, 100L);
                    }
                } catch (Exception ex) {
                    MyApplication.getInstance().trackException(ex);
                    // Hides the progress bar but shows no message, so a parsing failure leaves the
                    // user on the WebView.
                    new Handler(Looper.getMainLooper()).postDelayed((Runnable) new Runnable(){
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    }, 100L);
                }
            }
        });
        IndividualCallThread.start();
    }

    @SuppressLint({"SetJavaScriptEnabled", "MissingInflatedId"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_torvenor_kyc);
        // A non-null bundle means the activity is being recreated; onSaveInstanceState always
        // writes a value, so this branch runs after any save.
        if (savedInstanceState != null) {
            // An empty LD_UID after recreation means the session values in Constants are gone, so
            // the whole app is restarted.
            if(Constants.LD_UID.isEmpty()) {
                restartApp(TorvenorKyc.this);
            }else {
                ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
                // Asks for at most one task; if its top activity belongs to another package, the
                // app is restarted as well.
                List< ActivityManager.RunningTaskInfo > taskInfo = am.getRunningTasks(1);
                if(taskInfo.isEmpty()) {
                /*Do nothing*/
                }else {
                    if(!taskInfo.get(0).topActivity.getPackageName().equals(this.getPackageName())) {
                        restartApp(TorvenorKyc.this);
                    }
                }
            }
        } else {
            /*Do nothing*/
        }
        webView =  (WebView) findViewById(R.id.webview);
        profileImage = findViewById(R.id.userPro);
        progressBar = findViewById(R.id.pbNSDLFinStat);
        designSettings();
        try {
            Boolean isEnabled = Constants.isDarkMOdeOn;
                profileImage.setOnClickListener(view -> {
                    PopupMenu popupMenu = new PopupMenu(TorvenorKyc.this, view);
                    popupMenu.getMenuInflater().inflate(R.menu.user_profile, popupMenu.getMenu());
                    // Reuses onPrepareOptionsMenu so the popup gets the same items and the
                    // "Welcome" title as the options menu.
                    onPrepareOptionsMenu(popupMenu.getMenu());
                    popupMenu.show();
                });
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setBuiltInZoomControls(true);
            WebSettings webSettings = webView.getSettings();
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            // The dialog is shown before the first load and is dismissed by onPageFinished or
            // onReceivedError.
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            webView.setWebViewClient(new WebViewClient(){
                @Override
                public void onPageFinished(WebView view, String url) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Both substrings must be present, with spaces URL-encoded as %20; for example
                    // "cb?status=success&req=R1&message=KYC%20Process%20Completed." matches, while
                    // a page with only status=success does not.
                    if (url.contains("?status=success") && url.contains("&message=KYC%20Process%20Completed.")) {
                        resultUrl = url;
                        showStatusAlert();
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

                // Loads every navigation in this WebView and returns true so no outside app
                // handles it, showing the loading dialog again each time.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    progressDialog.show();
                    view.loadUrl(url);
                    return true;
                }
            });
            // The URL is the base, then transaction ID, ID and identifier separated by "/", then
            // the redirect suffix, joined with no further separators.
            webView.loadUrl(Constants.EKYCTorvenorUrl + Constants.EKYCTorvenorTxnId + "/" + Constants.EKYCTorvenorId + "/" + Constants.EKYCTorvenorIdentifier + Constants.EYCTorvenorRedirectUrl);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing first stops the items from being added a second time each time the menu is
        // prepared again.
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.user_profile, menu);
        MenuItem userInfo = menu.findItem(R.id.userInfo);
        StringBuilder userInfoProf = new StringBuilder("Welcome ");
        AppUtils.setMenuItemTitle(userInfoProf, Constants.UserName, userInfo);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public  final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only puts something in the bundle so it is non-null on recreation; the stored value is
        // never read.
        outState.putString("textValue", "App getting crashed");
    }

    public void showStatusAlert() {
        try {
            // With the example URL above, splitting on "&" gives ["cb?status=success", "req=R1",
            // "message=..."], and the limit of -1 keeps any empty trailing pieces.
            String[] strarr = resultUrl.split("\\&", -1);
            // The request ID is whatever follows the first "=" in the second query parameter, "R1"
            // in the example, so it depends on the parameter order in the redirect URL.
            Constants.EkycTorvenorDocId = strarr[1].trim().split("\\=")[1].trim();
            strarr[2].trim();
        } catch (Exception ex) {
            ex.getMessage();
        }
        // This runs even when parsing failed, so the response request then carries whatever
        // EkycTorvenorDocId held before.
        ServicegetKYCrequestresponse();
    }
}
