/*
 * Hosts a WebView signing flow. It builds the signing URL from the launch extras, loads it, and
 * registers JavaScript bridges so the page can report events, state changes and redirect requests.
 * The page can also trigger fingerprint capture through an external app, whose result is handed
 * back to the page. When the page reaches an NSDL or C-DAC eSign host, the activity offers to
 * prefill a Virtual ID or Aadhaar ID and auto-fills OTPs read from incoming SMS. Every exit goes
 * through close, which returns the document id and a message to the caller as the activity result.
 */
package com.torvenor.in.esign2sdk;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Telephony;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the bridge and bottom-sheet listener interfaces, so callbacks from the JavaScript
 * bridge objects and the prefill sheet all land on this activity and share its fields.
 */
public class TorvenorEsignActivity extends AppCompatActivity implements TorvenorEsign2Interface.Esign2Listener, TorvenorStateChangeInterface.StateChangeInterfaceListener, TorvenorRedirectionInterface.RedirectToUrlListener, TorvenorBottomSheetDialogFragment.BottomSheetListener {
    public WebView webView;
    public RelativeLayout loadLayout;
    public TorvenorEsign2Interface esign2Interface;
    public TorvenorRedirectionInterface redirectionInterface;
    public TorvenorStateChangeInterface stateChangeInterface;
    private TorvenorBottomSheetDialogFragment bottomSheetDialogFragment;
    public String baseUrl;
    public String emailId;
    public String documentId;
    public String logo;
    public String mode;
    public String env;
    public String authMode;
    public String obj;
    public String eventType;
    public String txnId;
    /**
     * Virtual ID found in SMS, either by readVID or by the SMS receiver; getIdToSet gives it first
     * priority.
     */
    private String vid;
    /**
     * Last URL reported by onPageFinished; the OTP and VID fill methods use its host prefix to
     * choose between C-DAC and NSDL input names, so they assume a page has finished loading.
     */
    private String currentUrl;

    /**
     * Optional ids from the launch extras, used by getIdToSet only when no Virtual ID was found in
     * SMS.
     */
    private String passedAadhaarId;
    private String passedVirtualId;
    public String seedDocumentId;
    /**
     * Latest state string pushed by the page; it is returned as the result message on cancel
     * paths.
     */
    public String state;

    public RelativeLayout webView2Layout;
    public WebView webView2;

    /**
     * Request code that onActivityResult matches to recognise the fingerprint capture result.
     */
    private final int NSDL_REQUEST_CODE = 100;

    /**
     * Intent action sent to the external fingerprint capture app in onEsignEvent.
     */
    public final String captureAction = "com.nsdl.egov.esign.rdservice.fp.CAPTURE";
    public final String[] smsPermissions = new String[] {
            Manifest.permission.READ_SMS,
            Manifest.permission.RECEIVE_SMS
    };

    public final String[] phonePermissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
    };

    /**
     * True while the second WebView overlay is shown; back presses and SMS handling branch on it.
     */
    private boolean webview2Visible = false;
    /**
     * Guard so page reloads do not stack several prefill dialogs or sheets; each dialog and sheet
     * callback clears it.
     */
    private boolean isBottomSheetShowing = false;
    private boolean aadhaarAvailable = false;
    private boolean aadhaarAvailableCdac = false;
    /**
     * Label and id type passed to the bottom sheet; getIdToSet switches both to the Aadhaar
     * variant when it returns the passed Aadhaar ID.
     */
    private String msgToSet = "Your Virtual ID";
    private String idType = "virtualId";
    /**
     * Input names that setVIDForNSDL fills on NSDL and C-DAC pages; the NSDL name can be replaced
     * by the page through setAadhaarAvailability.
     */
    private String nsdlFieldName = "virtualId";
    private String cdacFieldName = "VirtualNumber";

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies to the views inflated by
        // setContentView.
        setTheme(R.style.TorvenorEsignSDKTheme);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.torvenor_activity_esign);

        // Must run before getSignUrl, which reads the fields filled here and also sets txnId.
        setVariablesFromExtras();

        String url = getSignUrl(baseUrl, documentId, emailId, logo, mode);

        this.loadLayout = findViewById(R.id.load_layout);
        this.webView = findViewById(R.id.web_view);

        CookieManager cookieManager = CookieManager.getInstance();
        // Third-party cookies are allowed so that pages from other hosts loaded in this WebView
        // can keep their sessions.
        cookieManager.setAcceptThirdPartyCookies(webView, true);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Form data is neither saved nor kept, so entered ids and OTPs are not offered again
        // later.
        settings.setSaveFormData(false);
        webView.clearFormData();

        // Exposes this activity's @JavascriptInterface methods (onGetImei, sendEvent,
        // sendFailureEvent) to the page.
        this.webView.addJavascriptInterface(this, "androidListener");

        // Settings for the WebView
        WebSettings settings1 = this.webView.getSettings();
        settings1.setJavaScriptEnabled(true);
        settings1.setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.setWebChromeClient(new WebChromeClient());
        this.webView.setWebContentsDebuggingEnabled(false);

        // The fingerprint bridge is added only in FP mode, so only FP pages can start biometric
        // capture.
        if(this.mode.equals(TorvenorServiceMode.FP.toString())){
            this.esign2Interface = new TorvenorEsign2Interface();
            this.esign2Interface.setEsign2Listener(this);
            this.webView.addJavascriptInterface(this.esign2Interface, "androidEsignListener");
        }

        // State changes from the page end up in onStateChange, which keeps the latest value for
        // the cancel result.
        this.stateChangeInterface = new TorvenorStateChangeInterface(this);
        this.stateChangeInterface.setStateChangeInterfaceListener(this);
        this.webView.addJavascriptInterface(this.stateChangeInterface, "androidStateChangeListener");

        // Redirect requests from the page arrive in onRedirectionRequestReceived, which opens them
        // externally or in the overlay.
        this.redirectionInterface = new TorvenorRedirectionInterface();
        this.redirectionInterface.setRedirectionToUrlListener(this);
        this.webView.addJavascriptInterface(this.redirectionInterface, "androidRedirectionListener");

        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                // Records the page URL and swaps the loading layout for the WebView once any page
                // finishes.
                currentUrl = url;
                TorvenorEsignActivity.this.loadLayout.setVisibility(View.GONE);
                TorvenorEsignActivity.this.webView.setVisibility(View.VISIBLE);
                // Only on the NSDL or C-DAC signing hosts is the ID prefill offered, and it is
                // offered again after each such page load.
                if(url.startsWith("https://esign.esign-nsdl") || url.startsWith("https://esignservice.cdac")) {
                    showVidPrefillDialog();
                }
            }

            @Override
            public final boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links to the SDK's own site open in an external app; returning false keeps every
                // other URL inside this WebView.
                if (url.startsWith("https://www.torvenor.in")) {
                    view.getContext().startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                return false;
            }
        });

        // Insecure scripts are blocked; insecure images still load, such as the firm's logo from an http OpenIP.
        settings1.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // Loads the URL built by getSignUrl.
        this.webView.loadUrl(url);

        TextView closeButton = findViewById(R.id.close_button);
        View.OnClickListener handler = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Null checks are needed because the overlay views are looked up only in
                // showWebView2.
                if (webView2 != null && webView2Layout != null) {
                    webView2.setVisibility(View.GONE);
                    webView2Layout.setVisibility(View.GONE);
                    webview2Visible = false;
                }
            }
        };

        closeButton.setOnClickListener(handler);

        if(authMode.equals(TorvenorAuthMode.IMEI.toString())){
        }
    }

    /**
     * Requests the phone permissions under code 1100 if any is missing. It returns true whether or
     * not they are granted, so verifyUserViaImei checks the permission again itself before
     * reading.
     */
    private boolean checkImeiPermissions() {
        for (String permission: phonePermissions) {
            int res = ContextCompat.checkSelfPermission(this, permission);
            if (res != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        this,
                        phonePermissions,
                        1100
                );
            }
        }
        return true;
    }

    /**
     * Called by the page; acts only when the activity was launched with IMEI auth mode.
     */
    @JavascriptInterface
    public void onGetImei() {
        if(authMode.equals(TorvenorAuthMode.IMEI.toString())){
            verifyUserViaImei();
        }
    }

    /**
     * Reads the device id and passes it to the page's loginUsingIMEIByAndroid function. WebView
     * calls are posted to the main looper because bridge methods run on a WebView background
     * thread. A SecurityException tells the page through onImeiLoginFailed instead.
     */
    public void verifyUserViaImei() {
        if(checkImeiPermissions()){

            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && telephonyManager != null) {
                String imei;
                try {
                    imei = telephonyManager.getDeviceId();
                } catch (SecurityException e) {
                    new Handler(getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            webView.loadUrl("javascript:onImeiLoginFailed()");
                        }
                    });
                    return;
                }

                Handler mainHandler = new Handler(getMainLooper());
                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:loginUsingIMEIByAndroid(\"" + imei + "\")");
                    }
                };
                mainHandler.post(myRunnable);
            }
        }
    }

    /**
     * Handles only code 1100 and looks only at the first result, which matches phonePermissions
     * holding a single entry; a grant retries the IMEI read, and a denial or empty result reports
     * failure to the page.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                verifyUserViaImei();
            } else {
                Handler mainHandler = new Handler(getMainLooper());
                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:onImeiLoginFailed()");
                    }
                };
                mainHandler.post(myRunnable);
            }
        }
    }

    /**
     * Returns true only when both READ_SMS and RECEIVE_SMS are granted; this gates SMS reading and
     * the SMS receiver.
     */
    public boolean checkSMSPermission() {
        for (String permission: smsPermissions) {
            int res = ContextCompat.checkSelfPermission(this, permission);
            if (res != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True only if the string parses as a JSON object; a JSON array or plain text gives false.
     */
    private boolean isJson(String str){
        try {
            JSONObject jsonObject = new JSONObject(str);
        } catch (JSONException e) {
            return false;
        }
        return true;
    }

    /**
     * Ends the activity with the given result code and puts the document id and message in the
     * result intent as extras.
     */
    private void close(int resultCode, String message) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("DOCUMENT_ID", documentId);
        returnIntent.putExtra("MESSAGE", message);
        setResult(resultCode, returnIntent);
        this.finish();
    }

    /**
     * Success path called by the page; always closes with result code 1. A JSON msg is replaced by
     * a summary, e.g. {"npci_txn_id":"N1"} becomes
     * {"id":id,"txn_id":txnId,"message":"Success","npci_txn_id":"N1"}. A non-JSON msg such as done
     * becomes the message field. If building the summary fails, the raw msg is returned.
     */
    @JavascriptInterface
    public void sendEvent(String eventType, String id, final String msg) throws ClassNotFoundException, NoSuchMethodException {
        if(isJson(msg)) {
            try {
                JSONObject json = new JSONObject(msg);
                JSONObject msgJson = new JSONObject();
                msgJson.put("id", id);
                msgJson.put("txn_id", txnId);
                msgJson.put("message", "Success");
                if (json.has("npci_txn_id")) {
                    msgJson.put("npci_txn_id", json.getString("npci_txn_id"));
                }
                this.close(1, msgJson.toString());
            } catch (JSONException e) {
                this.close(1, msg);
            }
        }else{
            try {
                JSONObject msgJson = new JSONObject();
                msgJson.put("id", id);
                msgJson.put("txn_id", txnId);
                msgJson.put("message", msg);
                this.close(1, msgJson.toString());
            } catch (JSONException e) {
                this.close(1, msg);
            }
        }
    }

    /**
     * Uses the page's code as the result code, e.g. "2" gives result 2; a non-numeric code throws
     * NumberFormatException from Integer.valueOf before close runs.
     */
    @JavascriptInterface
    public void sendFailureEvent(String eventType, String id, String message, String code) {
        this.close(Integer.valueOf(code), message);
    }

    /**
     * Called by the fingerprint bridge. It stores the transaction details that completeEsign later
     * sends back, then starts the external capture app with the event message and environment.
     */
    @Override
    public void onEsignEvent(String txnId, String signerId, String eventMsg, String eventJson, String eventType, String seedDocumentId) {
        this.txnId = txnId;
        this.obj = eventJson;
        this.eventType = eventType;

        // A seed event carries its own document id, which completeEsign reports in place of
        // documentId.
        if(eventType.equals("seed")){
            this.seedDocumentId = seedDocumentId;
        }

        PackageManager manager = this.getApplicationContext().getPackageManager();
        // Any environment other than PRODUCTION is sent as PREPROD.
        String escEnv = this.env.equals(TorvenorEnvironment.PRODUCTION.toString()) ? "PROD" : "PREPROD";
        Intent intentObj = new Intent();
        intentObj.setAction(captureAction);
        intentObj.putExtra("msg", eventMsg);
        intentObj.putExtra("env", escEnv);
        intentObj.putExtra("returnUrl", "com.torvenor.in.esign2sdk");
        try {
            startActivityForResult(intentObj, NSDL_REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            // When no installed app handles the capture action, the activity closes with result 0
            // and the last page state.
            this.close(0, this.state);
        }
    }

    /**
     * Page state pushed through the state-change bridge; kept for the cancel result.
     */
    @Override
    public void onStateChange(String state) {
        this.state = state;
    }

    /**
     * Only the target "external" leaves the app; any other target, including null-safe values like
     * "_self", opens in the in-app overlay.
     */
    @Override
    public void onRedirectionRequestReceived(String url, String target) {
        if(target.equals("external")){
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }else{
            this.showWebView2(url);
        }
    }

    /**
     * Builds the page URL and sets txnId to a random double's text. Example: base B, document
     * ENA12AP, e-mail E and OTP mode with logo L give
     * B/#/enach-mandate-direct/ENA12AP/0.42…/E?logo=L, followed by the redirect parameter.
     * Document ids that do not both start with ENA and end with AP use the gateway login route
     * instead. FP mode adds method=biometric, and modes other than OTP and FP add no query.
     */
    public String getSignUrl(String baseUrl, String documentId, String emailId, String logo, String mode) {

        Double randomNumber = Math.random();
        this.txnId = randomNumber.toString();
        String modifiedBaseUrl = baseUrl;
        if(documentId.startsWith("ENA") && documentId.endsWith("AP")){
            modifiedBaseUrl = modifiedBaseUrl + "/#/enach-mandate-direct";
        }else{
            modifiedBaseUrl = modifiedBaseUrl + "/#/gateway/login";
        }
        String url = modifiedBaseUrl + "/" + documentId + "/" + txnId + "/" + emailId;
        if(mode.equals(TorvenorServiceMode.OTP.toString())){
            if (logo != null) {
                url = url + "?logo=" + logo;
            }
        }else if(mode.equals(TorvenorServiceMode.FP.toString())){
            if (logo != null) {
                url = url + "?logo=" + logo + "&method=biometric";
            }else{
                url = url + "?method=biometric";
            }
        }

        if (this.authMode.equals(TorvenorAuthMode.IMEI.toString())) {
            // Picks & if a query already exists, otherwise ?, so the parameters join correctly in
            // every mode.
            url = url + (url.contains("?") ? "&" : "?") + "IMEILogin=true";
        }
        url = url + (url.contains("?") ? "&" : "?") + "redirect_url=https://torvenor-redirect.in";
        return url;
    }

    /**
     * Capture results other than OK or CANCELED are ignored, which leaves the page waiting.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == NSDL_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // The signed response from the capture app is forwarded to the page as is.
                String result = data.getStringExtra("signedResponse");
                this.evaluateEsignResponse(result);
            } else if (resultCode == RESULT_CANCELED) {
                this.close(0, this.state);
            }
        }
    }

    /**
     * Sends the capture result to the page's androidEsignComplete function. The seeding flag and
     * reported document id follow the stored eventType, so onEsignEvent must have run first.
     */
    public void completeEsign(String msg) {
        JSONObject msgJson = new JSONObject();
        try {
            if(this.eventType.equals("seed")){
                msgJson.put("documentId", this.seedDocumentId);
            }else {
                msgJson.put("documentId", this.documentId);
            }
            msgJson.put("msg", msg);
            msgJson.put("identifier", this.emailId);
            msgJson.put("obj", this.obj);
            msgJson.put("txnId", this.txnId);
            if(this.eventType.equals("seed")){
                msgJson.put("seeding", true);
            }else {
                msgJson.put("seeding", false);
            }
            msgJson.put("method", "FP");
        } catch (JSONException e) {
        }

        String json = msgJson.toString();
        // The JSON text is inserted as a JavaScript object literal, so the page receives an object
        // rather than a string.
        this.webView.evaluateJavascript("javascript: androidEsignComplete(" + json + ")", null);
    }

    public void evaluateEsignResponse(String response){
        this.completeEsign(response);
    }

    /**
     * Assumes the launching intent carries extras; the two optional ids stay null when their keys
     * are absent.
     */
    public void setVariablesFromExtras() {
        Bundle extras = this.getIntent().getExtras();
        this.baseUrl = extras.getString("BASE_URL");
        this.emailId = extras.getString("EMAIL_ID");
        this.documentId = extras.getString("DOCUMENT_ID");
        this.logo = extras.getString("LOGO");
        this.mode = extras.getString("MODE");
        this.env = extras.getString("ENV");
        this.authMode = extras.getString("AUTH_MODE");

        if(extras.containsKey("AADHAAR_ID")){
            this.passedAadhaarId = extras.getString("AADHAAR_ID");
        }
        if(extras.containsKey("VIRTUAL_ID")){
            this.passedVirtualId = extras.getString("VIRTUAL_ID");
        }
    }

    /**
     * Shows the overlay WebView. Setup is posted to the view so it runs on the UI thread even when
     * the call comes from a bridge thread. The cache and form data are cleared before each load.
     */
    public void showWebView2(String url) {
        this.webView2Layout = findViewById(R.id.web_view2_layout);
        this.webView2 = findViewById(R.id.web_view_2);

        this.webView2.post(new Runnable() {
            @Override
            public void run() {
                WebSettings webSettings = webView2.getSettings();

                webSettings.setLoadWithOverviewMode(false);
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setUseWideViewPort(true);
                webSettings.setBuiltInZoomControls(true);
                webSettings.setDisplayZoomControls(false);
                webView2.clearFormData();
                webView2.clearCache(true);
                // A scale of 0 leaves the initial zoom to the WebView default, combined with
                // overview mode and wide viewport.
                webView2.setInitialScale(0);
                webView2.loadUrl(url);
                webView2.setVisibility(View.VISIBLE);
                webView2Layout.setVisibility(View.VISIBLE);
                webview2Visible = true;
            }
        });
    }

    @Override
    public final void onBackPressed() {
        if (this.webview2Visible) {
            hideWebView2();
        } else {
            new AlertDialog.Builder(this, R.style.TorvenorAlertDialogTheme)
                    .setMessage("Are you sure you want to cancel Signing?")
                    .setPositiveButton("Do not Cancel", new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface dialog, int which) {
                        }
                    })

                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface dialog, int which) {
                            // Cancelling returns result 0 with the last page state as the message.
                            close(0, state);
                        }
                    }).show();
        }
    }

    /**
     * Assumes showWebView2 has run, since the overlay views are looked up there; callers check
     * webview2Visible first.
     */
    public void hideWebView2() {
        this.webView2.setVisibility(View.GONE);
        this.webView2Layout.setVisibility(View.GONE);
        this.webview2Visible = false;
    }

    /**
     * Called by a bridge; only the exact string "true" enables the Aadhaar option, and fieldName
     * replaces the NSDL input name used by setVIDForNSDL.
     */
    @Override
    public void setAadhaarAvailability(String availability, String fieldName) {
        if(availability.equals("true")){
            this.aadhaarAvailable = true;
        }else{
            this.aadhaarAvailable = false;
        }
        this.nsdlFieldName = fieldName;
    }

    /**
     * Fills the securitycode input and fires Angular's input handler, so the page model sees the
     * value and not only the DOM.
     */
    public void setSecurityCodeFromSMS(String otpCode) {
        this.webView.loadUrl("javascript:window.onload = (function(){var inputElement = document.querySelector('input[name=\"securitycode\"]');if(inputElement){inputElement.value = \""+otpCode+"\"; var el2 = angular.element(inputElement); el2.triggerHandler('input'); }}) ();");
    }

    /**
     * Fills the OTP input of whichever host currentUrl points to; no event is fired on these
     * pages.
     */
    public void setNSDLSecurityCodeFromSMS(String otpCode) {
        if(this.currentUrl.startsWith("https://esignservice.cdac")){
            this.webView.loadUrl("javascript:window.onload = (function(){var inputElement = document.querySelector('input[name=\"OTP\"]');if(inputElement){inputElement.value = \""+otpCode+"\";}}) ();");
        }else{
            this.webView.loadUrl("javascript:window.onload = (function(){var inputElement = document.querySelector('input[id=\"otpValue\"]');if(inputElement){inputElement.value = \""+otpCode+"\";}}) ();");
        }
    }

    /**
     * Fills the id input after a 500 ms delay, giving the page time after the bottom sheet closes.
     * Handler() binds to the calling thread's looper, which is the UI thread when called from
     * onProceedClick.
     */
    public void setVIDForNSDL(final String vid) {
        if(this.currentUrl.startsWith("https://esignservice.cdac")){
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    webView.loadUrl("javascript:window.onload = (function(){var inputElement = document.querySelector('input[name=\""+cdacFieldName+"\"]');if(inputElement){inputElement.value = \""+vid+"\";}}) ();");
                }
            }, 500);
        }else{
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    webView.loadUrl("javascript:window.onload = (function(){var inputElement = document.querySelector('input[name=\""+nsdlFieldName+"\"]');if(inputElement){inputElement.value = \""+vid+"\";}}) ();");
                }
            }, 500);
        }
    }

    /**
     * Scans the SMS inbox newest first for a sender ending in ADHAAR whose body mentions Virtual
     * ID and holds 16 digits in groups of four. A single optional space is allowed between groups,
     * e.g. "1234 5678 9012 3456". The first match is cached in vid and returned with its spaces.
     * Otherwise a toast is shown and "" is returned.
     */
    public String readVID() {
        Context context = this;
        ContentResolver cr = context.getContentResolver();
        Uri uri = Telephony.Sms.Inbox.CONTENT_URI;

        String[] projection = {
                Telephony.Sms.ADDRESS,
                Telephony.Sms.DATE,
                Telephony.Sms.BODY,
                Telephony.Sms.THREAD_ID
        };
        String selection = null;
        String[] selectionArgs = null;
        String sortOrder = "date DESC";
        Cursor cursor = cr.query(uri, projection, selection, selectionArgs, sortOrder);

        int indexAddress = cursor.getColumnIndex(Telephony.Sms.ADDRESS);
        int indexBody = cursor.getColumnIndex(Telephony.Sms.BODY);

        // moveToNext on a fresh cursor moves to the first row; false means the inbox is empty.
        if (cursor.moveToNext()) {
            String address;

            do {
                address = cursor.getString(indexAddress);

                Pattern pattern = Pattern.compile(".*ADHAAR$");
                Matcher matcher = pattern.matcher(address);
                boolean matchFound = matcher.find();

                if (!matchFound) {
                    continue;
                }
                String body = cursor.getString(indexBody);
                if (!body.contains("Virtual ID")) {
                    continue;
                }

                Pattern pattern2 = Pattern.compile("[0-9]{4} {0,1}[0-9]{4} {0,1}[0-9]{4} {0,1}[0-9]{4}");
                Matcher matcher2 = pattern2.matcher(body);
                boolean matchFound2 = matcher2.find();

                if (!matchFound2) {
                    continue;
                }
                this.vid = matcher2.group();
                cursor.close();
                return this.vid;

            } while (cursor.moveToNext());

            // Reached only when no message matched.
            if(vid == null || "".equals(this.vid)){
                Toast.makeText(this, "Virtual ID not found", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "Virtual ID not found", Toast.LENGTH_SHORT).show();
        }

        cursor.close();
        return "";
    }

    /**
     * Spaces are removed before display, e.g. "1234 5678 9012 3456" becomes "1234567890123456"; an
     * empty id still opens the sheet.
     */
    public void showBottomSheet(String vid){
        this.isBottomSheetShowing = true;

        String cleanedVid = vid.replaceAll("\\s", "");
        cleanedVid = cleanedVid.trim();

        TorvenorBottomSheetDialogFragment bottomSheet = TorvenorBottomSheetDialogFragment.getInstance(cleanedVid, this.msgToSet, this.idType);
        bottomSheet.setListener(this);
        if (!bottomSheet.isAdded()) {
            bottomSheet.show(getSupportFragmentManager(), bottomSheet.getTag());
        }
    }

    /**
     * Whitespace is stripped again because the user may have edited the id in the sheet.
     */
    @Override
    public void onProceedClick(String vid) {
        this.isBottomSheetShowing = false;
        String cleanedVid = vid.replaceAll("\\s", "");
        setVIDForNSDL(cleanedVid);
    }

    /**
     * Opens the UIDAI resident VID generation page in the overlay; the SMS receiver later hides it
     * when a VID message arrives.
     */
    @Override
    public void onGenerateVidClick() {
        this.isBottomSheetShowing = false;
        String url = "https://resident.uidai.gov.in/web/resident/vidgeneration";
        showWebView2(url);
    }

    @Override
    public void onBottomSheetCollapsed() {
       this.isBottomSheetShowing = false;
    }

    /**
     * Priority is SMS Virtual ID, then passed Virtual ID, then passed Aadhaar ID, the last only
     * when the page has reported Aadhaar as available; null and "" count as absent.
     */
    public String getIdToSet() {
        if(this.vid != null && !"".equals(this.vid)){
            return this.vid;
        }else if(this.passedVirtualId != null && !"".equals(this.passedVirtualId)){
            return this.passedVirtualId;
        }else if(this.passedAadhaarId != null && !"".equals(this.passedAadhaarId) && aadhaarAvailable){
            this.idType = "aadhaarId";
            this.msgToSet = "Your Aadhaar ID";
            return this.passedAadhaarId;
        }else{
            return "";
        }
    }

    /**
     * Shows the sheet when an id is known. Otherwise, when Aadhaar is not available and SMS
     * permission is granted, it first asks consent to search SMS. The flag is set before the
     * dialog so page loads during it do not open another one.
     */
    public void showVidPrefillDialog(){
        String id = this.getIdToSet();
        if(!this.isBottomSheetShowing && id != null && !"".equals(id)){
            showBottomSheet(id);
        }else if(!this.isBottomSheetShowing && (id == null || "".equals(id)) && !aadhaarAvailable &&  checkSMSPermission()){
            this.isBottomSheetShowing = true;
            new AlertDialog.Builder(this, R.style.TorvenorAlertDialogTheme)
                    .setMessage("Allow Torvenor to search your SMS history to find your last generated Virtual ID?")
                    .setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface dialog, int which) {
                            // readVID returns "" when nothing matches, so the sheet then opens
                            // empty for manual entry.
                            showBottomSheet(readVID());
                            dialog.dismiss();

                        }
                    })

                    .setNegativeButton("Deny", new DialogInterface.OnClickListener() {
                        public final void onClick(DialogInterface dialog, int which) {
                            isBottomSheetShowing = false;
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    /**
     * Receiver created in each onResume and removed in onPause, so SMS are watched only while the
     * activity is in the foreground.
     */
    private BroadcastReceiver broadcastReceiver;

    /**
     * Errors are swallowed so a receiver that was never registered, for example after permission
     * was refused, does not crash onPause.
     */
    @Override
    public void onPause(){
        super.onPause();
        try {
            if(broadcastReceiver != null){
                unregisterReceiver(broadcastReceiver);
            }
        }catch(Exception e){

        }
    }

    /**
     * Registers only when both SMS permissions are granted; each message is parsed from the PDUs
     * in the broadcast extras.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(checkSMSPermission()) {
            IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
            broadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Bundle data = intent.getExtras();
                    try {
                        if (data != null) {
                            Object[] pdus = (Object[]) data.get("pdus");
                            for (int i = 0; i < pdus.length; i++) {
                                SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdus[i]);
                                String sender = smsMessage.getDisplayOriginatingAddress();
                                String messageBody = smsMessage.getDisplayMessageBody();

                                // An OTP from a sender ending in eTORVENOR goes to the SDK's own
                                // page: the first six consecutive digits are filled into
                                // securitycode.
                                Pattern otpPattern = Pattern.compile(".*eTORVENOR$");
                                Matcher otpMatcher = otpPattern.matcher(sender);
                                boolean egovMatchFound = otpMatcher.find();

                                if (egovMatchFound) {
                                    Pattern otpPattern2 = Pattern.compile("[0-9]{6}");
                                    Matcher otpMatcher2 = otpPattern2.matcher(messageBody);
                                    boolean otpMatchFound2 = otpMatcher2.find();

                                    if (otpMatchFound2) {
                                        String otp = otpMatcher2.group();
                                        setSecurityCodeFromSMS(otp);
                                        return;
                                    }
                                } else {
                                    // Aadhaar senders must end in -ADHAAR here, while readVID only
                                    // requires the ADHAAR ending.
                                    Pattern adhaarPattern = Pattern.compile(".*-ADHAAR$");
                                    Matcher adharMatcher = adhaarPattern.matcher(sender);
                                    boolean adhaarMatchFound = adharMatcher.find();

                                    if (adhaarMatchFound) {
                                        // An Aadhaar SMS without Virtual ID is treated as the
                                        // signing OTP for the NSDL or C-DAC page. While the
                                        // overlay is open the OTP is left for that page, and the
                                        // next PDU is checked.
                                        if (!messageBody.contains("Virtual ID")) {
                                            if (!webview2Visible) {
                                                Pattern otpPattern2 = Pattern.compile("[0-9]{6}");
                                                Matcher otpMatcher2 = otpPattern2.matcher(messageBody);
                                                boolean otpMatchFound2 = otpMatcher2.find();

                                                if (otpMatchFound2) {
                                                    String otp = otpMatcher2.group();
                                                    setNSDLSecurityCodeFromSMS(otp);
                                                    return;
                                                }
                                            }

                                            continue;
                                        }

                                        // A Virtual ID SMS sets vid, closes the VID generation
                                        // overlay and offers the sheet, but only if the signing
                                        // host is currently loaded.
                                        Pattern pattern2 = Pattern.compile("[0-9]{4} {0,1}[0-9]{4} {0,1}[0-9]{4} {0,1}[0-9]{4}");
                                        Matcher matcher2 = pattern2.matcher(messageBody);
                                        boolean matchFound2 = matcher2.find();

                                        if (matchFound2) {
                                            vid = matcher2.group();
                                            if (webview2Visible) {
                                                hideWebView2();
                                            }

                                            if (currentUrl.startsWith("https://esign.esign-nsdl") || currentUrl.startsWith("https://esignservice.cdac")) {
                                                showBottomSheet(matchFound2 ? matcher2.group() : "");

                                                return;
                                            }
                                            return;
                                        }
                                    }

                                    continue;
                                }
                            }

                        }
                    } catch (Exception e) {
                        // Any parsing failure, such as missing pdus, is logged and the message is
                        // dropped.
                        Log.d("Sms Receiver", "Exception caught!");
                    }
                }
            };
            // Uses the filter for incoming SMS broadcasts.
            this.registerReceiver(broadcastReceiver, intentFilter);
        }
    }
}
