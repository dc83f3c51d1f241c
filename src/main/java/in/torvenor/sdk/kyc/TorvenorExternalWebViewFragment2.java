/*
 * Runs an Aadhaar offline-KYC flow by loading the UIDAI offline-KYC page in a WebView while the
 * user types into native screens for Aadhaar number and captcha, then OTP and share code. Each
 * page finish moves a three-state screen machine. The first finish shows the Aadhaar screen and
 * fetches the captcha image with the WebView's cookie. Later finishes read the page text and match
 * known error messages, and any unmatched page opens the OTP screen. Entries are written into the
 * page's fields by JavaScript and its submit button is clicked, while the final OTP and share code
 * are posted directly over OkHttp with the WebView's cookie and user agent. The returned ZIP is
 * saved under app files and passed to the listener with its Base64, and repository callbacks reach
 * the UI by posting to the main looper.
 */
package in.torvenor.sdk.kyc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;

import in.torvenor.sdk.kyc.APIs.TorvenorNetworkRepository;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.FormBody;
import okhttp3.Request;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the repository's response listener, so every network result (captcha, requester
 * details, OTP check, ZIP body) comes back through the override methods below.
 */
public class TorvenorExternalWebViewFragment2 extends Fragment implements TorvenorNetworkRepository.OnAPIResponseListener {
    /**
     * Screen states held in currentScreen: PRE_LOAD until the first page finish, ENTER_AADHAAR
     * after it, ENTER_OTP after onUIDAISuccess; a connect or host-lookup error resets it to
     * PRE_LOAD.
     */
    private final int SCREEN_PRE_LOAD = 0;
    private final int SCREEN_ENTER_AADHAAR = 1;
    private final int SCREEN_ENTER_OTP = 2;
    //view
    private RelativeLayout enterAadhaarLayout, enterOtpLayout;
    private LinearLayout progressLayout;
    private ProgressBar progress_bar;
    private WebView webView;
    private ImageView captcha, refreshCaptchaButton;
    private Button proceedButton, finishDownloadButton;
    private TextInputEditText aadhaarET, captchaET, otpET, shareCodeET;
    private String sessionType, baseurl;
    private TextView consent1, consent2, consent3, consentOtp1, consentOtp2, consentOtp3, captchaMessage, otpHintText;
    private TextView aadhaar_hint_text;

    //data
    private String url;
    /**
     * Plain-text form of the page, written asynchronously by setCurrentPageHtml; read it only
     * inside an onHtmlSet callback, where it is known to be current.
     */
    private String currentPageHtml;
    /**
     * Taken from CookieManager on every page finish; the captcha fetch and the ZIP POST both send
     * it, so they use the WebView's session.
     */
    private String cookie;
    /**
     * Copied from the fields at the download click; shareCode is later handed to the listener as
     * the ZIP password.
     */
    private String otp, shareCode;
    /**
     * Read in onPageFinished to decide whether a finished page is the first load or the result of
     * a submit.
     */
    private int currentScreen = SCREEN_PRE_LOAD;
    /**
     * Each flag is true only while its field holds exactly the required length (12, 5, 6, 4);
     * proceed needs aadhaar and captcha, download needs OTP and share code.
     */
    private boolean aadhaarEntered = false, captchaEntered = false, otpEntered = false, shareCodeEntered = false;
    /**
     * captchaLoaded turns true after a fetch ends, whether it succeeded or failed; loadingCaptcha
     * is true while a fetch is in flight and keeps onResume from starting a second one.
     */
    private boolean aadhaarPageLoaded = false, captchaLoaded = false, loadingCaptcha = false;
    /**
     * Empty until createGZip fills it with the whole ZIP in Base64; sent to the listener with the
     * file.
     */
    private String base64Data = "";
    /**
     * Set on the first main-frame connect or host-lookup error and then suppresses further error
     * reports; cleared in onCreateView and in onUIDAIPageNetworkError.
     */
    public boolean isWebViewHttpError;
    private TextView txt_progess;

    //listener
    private TorvenorExternalWebViewListener listener;

    /**
     * Cast in onCreateView, so the host must be an AppCompatActivity or the cast throws
     * ClassCastException.
     */
    private AppCompatActivity mActivity;

    public TorvenorExternalWebViewFragment2() {
    }

    /**
     * Kept from requestDetailerFailure or the OTP error path; requesterDetailsResponse reports
     * them when the details response is empty.
     */
    private int failureCode;
    private String failureMessage, clientId, clientSecret;

    /**
     * The argument keys written here must match the ones onCreateView reads back; all five values
     * come only from this bundle.
     */
    public static TorvenorExternalWebViewFragment2 newInstance(String url, String clientId, String clientSecret, String sessionType, String baseurl) {
        TorvenorExternalWebViewFragment2 torvenorExternalWebViewFragment2 = new TorvenorExternalWebViewFragment2();
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("client_secret", clientSecret);
        args.putString("client_id", clientId);
        args.putString("session_type", sessionType);
        args.putString("base_url", baseurl);
        torvenorExternalWebViewFragment2.setArguments(args);
        return torvenorExternalWebViewFragment2;
    }


    /**
     * Must be called before the view is created, since onCreateView reports through the listener
     * at once when the network is down.
     */
    public void setTorvenorExternalWebViewListener(TorvenorExternalWebViewListener listener) {
        this.listener = listener;
    }

    /**
     * Binds views and wires click, text and focus listeners, then reads the arguments and starts
     * the page load only if the network is up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = (AppCompatActivity) getActivity();

        View view = inflater.inflate(R.layout.torvenor_external_webview_fragment_2, container, false);
        //Views
        enterAadhaarLayout = view.findViewById(R.id.torvenor_enter_aadhaar_layout);
        enterOtpLayout = view.findViewById(R.id.torvenor_enter_otp_layout);
        progressLayout = view.findViewById(R.id.torvenor_progress_layout);
        progress_bar = view.findViewById(R.id.progress_bar);
        webView = view.findViewById(R.id.torvenor_external_web_view);
        captcha = view.findViewById(R.id.captcha);

        proceedButton = view.findViewById(R.id.proceed_button);
        aadhaar_hint_text = view.findViewById(R.id.aadhaar_hint_text);
        txt_progess = view.findViewById(R.id.txt_progess);
        captchaMessage = view.findViewById(R.id.captcha_message);
        otpHintText = view.findViewById(R.id.otp_hint_text);
        // Starts each new view with error reporting active, so a stale flag from an earlier view
        // does not hide the first error.
        isWebViewHttpError = false;

        proceedButton.setBackgroundColor(TorvenorCustomizeColor.getInstance()
                .getPrimaryColor(mActivity));

        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden whether or not the network check passes.
                if (TorvenorNetworkUtil.isNetworkAvailable(mActivity)) {
                    onProceedButtonClick();
                } else {
                    showToast(getString(R.string.network_error));
                }
                hideKeyboardFrom(mActivity);
            }
        });

        finishDownloadButton = view.findViewById(R.id.proceed_download_button);
        finishDownloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TorvenorNetworkUtil.isNetworkAvailable(mActivity)) {
                    onFinishDownloadButtonClick();
                } else {
                    showToast(getString(R.string.network_error));
                }
            }
        });

        refreshCaptchaButton = view.findViewById(R.id.refresh_captcha_button);
        refreshCaptchaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TorvenorNetworkUtil.isNetworkAvailable(mActivity)) {
                    // The button stays hidden during the fetch; showCaptchaImage and
                    // showCaptchaLoadFailure both show it again.
                    refreshCaptchaButton.setVisibility(View.GONE);
                    refreshCaptcha();
                } else {
                    showToast(getString(R.string.network_error));
                }
            }
        });

        aadhaarET = view.findViewById(R.id.aadhaar_et);
        captchaET = view.findViewById(R.id.captcha_et);
        otpET = view.findViewById(R.id.otp_et);
        shareCodeET = view.findViewById(R.id.share_code_et);

        consent1 = view.findViewById(R.id.consent_text_1);
        consent2 = view.findViewById(R.id.consent_text_2);
        consent3 = view.findViewById(R.id.consent_text_3);
        consentOtp1 = view.findViewById(R.id.consent_text_4);
        consentOtp2 = view.findViewById(R.id.consent_text_5);
        consentOtp3 = view.findViewById(R.id.consent_text_6);

        aadhaarET.requestFocus();

        // getArguments must be non-null, and sessionType must be non-null because equals is called
        // on it below.
        url = getArguments().getString("url");
        clientId = getArguments().getString("client_id");
        clientSecret = getArguments().getString("client_secret");
        sessionType = getArguments().getString("session_type");
        baseurl = getArguments().getString("base_url");
        if (TorvenorNetworkUtil.isNetworkAvailable(mActivity)) {
            initWebView();
            // Only a native_session fetches requester details, which supply the consent texts.
            if (sessionType.equals("native_session")) {
                requesterDetails();
            }
        } else {
            // Offline: reports code 1004 and never starts the WebView, so no page or captcha loads
            // in this view.
            this.listener.onExternalWebViewError(1004, "Network not available");
        }

        final View rootView = view;

        // Runs on each layout pass to guess whether the soft keyboard is open and hides the six
        // consent texts while it is.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootView.getRootView().getHeight();
                // For example, a 2000 px root with a visible frame ending at 1400 gives 600, above
                // 15% (300), so the consents are hidden.
                int keypadHeight = screenHeight - r.bottom;
//                show consent when keyboard is not visible
                if (keypadHeight > screenHeight * 0.15) {
                    consent1.setVisibility(View.GONE);
                    consent2.setVisibility(View.GONE);
                    consent3.setVisibility(View.GONE);
                    consentOtp1.setVisibility(View.GONE);
                    consentOtp2.setVisibility(View.GONE);
                    consentOtp3.setVisibility(View.GONE);
                } else {
                    consent1.setVisibility(View.VISIBLE);
                    consent2.setVisibility(View.VISIBLE);
                    consent3.setVisibility(View.VISIBLE);
                    consentOtp1.setVisibility(View.VISIBLE);
                    consentOtp2.setVisibility(View.VISIBLE);
                    consentOtp3.setVisibility(View.VISIBLE);
                }
            }
        });


        aadhaarET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("ResourceType")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Exactly 12 characters marks the number as entered; any other length resets the
                // hint to its format text and disables proceed.
                if (s.length() == 12) {
                    aadhaarEntered = true;
                    canEnableProceedButton();
                } else {
                    aadhaar_hint_text.setTextColor(Color.parseColor(getString(R.color.torvenor_text_color)));
                    aadhaar_hint_text.setText("12 digit Aadhaar number (1234/1234/1234)");
                    aadhaarEntered = false;
                    disableProceedButton();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        captchaET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("ResourceType")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Five characters matches the captcha length requested in torvenorLoadCaptcha.
                if (s.length() == 5) {
                    captchaEntered = true;
                    canEnableProceedButton();
                } else {
                    captchaEntered = false;
                    captchaMessage.setTextColor(Color.parseColor(getString(R.color.torvenor_text_color)));
                    captchaMessage.setText("Enter the code from image to the right.");
                    disableProceedButton();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        otpET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The download button needs both this OTP flag (6 characters) and the share-code
                // flag (4 characters).
                if (s.length() == 6) {
                    otpEntered = true;
                    canEnableDownloadButton();
                } else {
                    otpEntered = false;
                    disableDownloadButton();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        shareCodeET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 4) {
                    shareCodeEntered = true;
                    canEnableDownloadButton();
                } else {
                    shareCodeEntered = false;
                    disableDownloadButton();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        /*
         * disable the buttons
         */
        disableProceedButton();
        // Both buttons start disabled; these calls post, so the disabled look is applied after
        // onCreateView returns.
        disableDownloadButton();

        // The focus listeners broadcast a named event when a field loses focus holding its full
        // length; a partial entry sends nothing.
        aadhaarET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (aadhaarET.getText().toString().trim().length() == 12) {
                        TorvenorUtil.sendBroadcastMessage(mActivity, "AADHAAR_NUMBER_ENTERED");
                    }
                }
            }
        });

        captchaET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (captchaET.getText().toString().trim().length() == 5) {
                        TorvenorUtil.sendBroadcastMessage(mActivity, "CAPTCHA_ENTERED");
                    }
                }
            }
        });

        shareCodeET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (shareCodeET.getText().toString().trim().length() == 4) {
                        TorvenorUtil.sendBroadcastMessage(mActivity, "SHARE_CODE_ENTERED");
                    }
                }
            }
        });


        otpET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (otpET.getText().toString().trim().length() == 6) {
                        TorvenorUtil.sendBroadcastMessage(mActivity, "OTP_ENTERED");
                    }
                }
            }
        });

        return view;
    }

    /**
     * Uses the fragment's root window token, so getView must be non-null; it is called from a
     * click handler while the view exists.
     */
    private void hideKeyboardFrom(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getRootView().getWindowToken(), 0);
    }

    private void requesterDetails() {
        callRequesterDetails();
    }

    private void callRequesterDetails() {
        // Sends a Bearer token built from the client id and secret; the reply comes to
        // requestDetailerResponse or requestDetailerFailure.
        new TorvenorNetworkRepository(this).torvenorRequesterDetails(generateBearerToken(clientId, clientSecret), "AADHAAR_OFFLINE_KYC", baseurl);
    }

    /**
     * Fills up to three consent texts into both the Aadhaar-screen and OTP-screen views. For
     * example, a two-entry array sets texts 1 and 2 and leaves text 3 as laid out, and extra
     * entries are ignored. An empty or null response reports the stored failure code and message,
     * and a JSON error is only printed.
     */
    private void requesterDetailsResponse(String response) {
        if (!"".equals(response) && response != null) {
            try {
                JSONObject responseJson = new JSONObject(response);
                if (responseJson.has("consents")) {
                    JSONArray consents = (JSONArray) responseJson.get("consents");
                    if (consents.length() > 0) {
                        String consent1Text = consents.getString(0);
                        String consent2Text = consents.length() > 1 ? consents.getString(1) : null;
                        String consent3Text = consents.length() > 2 ? consents.getString(2) : null;
                        consent1.setText(consent1Text);
                        consentOtp1.setText(consent1Text);
                        if (consent2Text != null) {
                            consent2.setText(consent2Text);
                            consentOtp2.setText(consent2Text);
                        }
                        if (consent3Text != null) {
                            consent3.setText(consent3Text);
                            consentOtp3.setText(consent3Text);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            this.listener.onExternalWebViewError(failureCode, failureMessage);
        }
    }


    /**
     * WebView calls must run on the UI thread, so the load is posted through the activity.
     */
    public void loadWebViewUrl(final String url) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(url);
            }
        });
    }


    /**
     * Installs the clients before loading so the first page's callbacks reach them; retryUidaiLoad
     * reuses this to reinstall and reload from the start URL.
     */
    private void initWebView() {
        setUpWebView();
        loadWebViewUrl(url);
    }


    /**
     * Reads the whole html element through evaluateJavascript, passes the returned value through
     * Html.fromHtml, stores it, and only then calls the listener, so the listener always sees the
     * new text.
     */
    private void setCurrentPageHtml(final TorvenorHtmlListener listener) {
        webView.evaluateJavascript("(function() { return ('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>'); })();", new ValueCallback<String>() {

            @Override
            public void onReceiveValue(String html) {
                currentPageHtml = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT).toString();
                listener.onHtmlSet();
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setUpWebView() {

        // Drops saved form data so earlier entries are not offered in the page's fields.
        webView.clearFormData();
        webView.setWebChromeClient(new WebChromeClient() {
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(final WebView view, String url) {
                // The page can finish after the fragment is detached, and getString and the views
                // below would then fail.
                if (!isAdded()) {
                    return;
                }
                CookieManager cookieManager = CookieManager.getInstance();
                // Refreshed on every finish so later requests carry the latest session cookie.
                cookie = cookieManager.getCookie(url);

                // The first finish reveals the Aadhaar screen and starts the captcha fetch; every
                // later finish comes from a submit and is judged by its page text.
                if (currentScreen == SCREEN_PRE_LOAD) {
                    aadhaarPageLoaded = true;
                    progressLayout.setVisibility(View.GONE);
                    enterAadhaarLayout.setVisibility(View.VISIBLE);
                    proceedButton.setText(getString(R.string.torvenor_agree_and_proceed));
                    TorvenorUtil.sendBroadcastMessage(mActivity, "AADHAAR_SCREEN");
                    // Set before the fetch so an onResume during it does not start a second fetch.
                    loadingCaptcha = true;
                    torvenorLoadCaptcha();
                    currentScreen = SCREEN_ENTER_AADHAAR;
                } else if (currentScreen == SCREEN_ENTER_AADHAAR) {
                    //after proceed, on error and on success from webview
                    //Aadhaar entered is wrong or technical error
                    evaluateErrorInHtmlAndProceed();
                } else {
                    evaluateErrorInHtmlAndProceed();
                }
                // Kept for the User-Agent header of the ZIP POST, so that request reports the same
                // agent as the WebView.
                agent = view.getSettings().getUserAgentString();
            }

            @Override
            @SuppressLint("NewApi")
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.e("Torvenor", "onReceivedError " + error.getErrorCode() + ", " + error.getDescription());

                // Sub-resource errors and errors after detach are ignored; only the main page's
                // failure changes the flow.
                if (!isAdded() || !request.isForMainFrame()) {
                    return;
                }

                // The first connect or host-lookup error shows the retry dialog and resets the
                // state, so the page finish after a retry starts again from the Aadhaar screen.
                if (!isWebViewHttpError && (error.getErrorCode() == WebViewClient.ERROR_CONNECT ||
                        error.getErrorCode() == WebViewClient.ERROR_HOST_LOOKUP)) {
                    isWebViewHttpError = true;
                    currentScreen = SCREEN_PRE_LOAD;
                    showCancelDialog(error.getDescription().toString(), error.getErrorCode());
                } else {
                    // Any other main-frame error becomes a 404 report, unless a connection error
                    // has already been shown.
                    if (!isWebViewHttpError) {
                        TorvenorUtil.sendBroadcastMessage(mActivity, "UIDAI_LOADING_ERROR " + error.getDescription().toString());
                        listener.onExternalWebViewError(404, "UIDAI Website could not be loaded");
                    }
                }
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view,
                                                  KeyEvent event) {
                // Returning true keeps every key event away from the page, so typing only reaches
                // the native fields.
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // Only the fixed offline-KYC address may load in the WebView; any other navigation
                // returns true and is not loaded. The check uses the request URL, not the url
                // argument of onPageFinished.
                return !url.equals("https://resident.uidai.gov.in/offline-kyc");
            }
        });

        WebSettings webSettings = webView.getSettings();
        // JavaScript is needed for the field injection, the submit click and the HTML read.
        webSettings.setJavaScriptEnabled(true);
        webView.setWebContentsDebuggingEnabled(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Mixed content is never allowed, so an http resource on the https page is blocked.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    /**
     * Fills both page fields after 500 ms each and clicks submit after 1000 ms, so the values are
     * set before the click. The resulting page finish is judged by evaluateErrorInHtmlAndProceed,
     * since currentScreen is then ENTER_AADHAAR.
     */
    @SuppressLint("ResourceType")
    private void onProceedButtonClick() {
        // Stored first because && short-circuits: the captcha is checked only when the Aadhaar
        // number is valid, so at most one toast appears.
        boolean validAadhaar = isValidAadhaar();
        if (validAadhaar && isValidCaptcha()) {
            // The button text is cleared while the progress layout is shown; onUIDAIPageError and
            // onUIDAIPageNetworkError restore it.
            proceedButton.setText("");
            progressLayout.setVisibility(View.VISIBLE);
            progress_bar.setVisibility(View.GONE);
            disableProceedButton();
            txt_progess.setTextColor(Color.parseColor(getString(R.color.torvenor_white)));

            //inject values into aadhaar and captcha field in webview
            injectAadhaar(aadhaarET.getText().toString().trim());
            injectCaptcha(captchaET.getText().toString().trim());

            captchaET.clearFocus();
            aadhaarET.clearFocus();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    TorvenorUtil.sendBroadcastMessage(mActivity, "AGREE_PROCEED");

                    //simulate clicking of proceed button in webview
                    triggerSendOTP();
                }
            }, 1000);

        } else if (!validAadhaar) {
            // An invalid Aadhaar number is cleared and marked in the negative color; an invalid
            // captcha only gets the toast from isValidCaptcha.
            aadhaarET.setText("");
            aadhaarET.requestFocus();
            aadhaar_hint_text.setTextColor(TorvenorCustomizeColor.getInstance().getNegativeColor(mActivity));
            aadhaar_hint_text.setText("Please enter valid aadhaar number");
            showToast("Invalid Aadhaar entered");
        }
    }

    /**
     * Clicks the page element with id smt_btn through a javascript: URL; if that element is absent
     * the script fails in the page and no new page finishes.
     */
    public void triggerSendOTP() {
        webView.loadUrl("javascript:(function(){document.getElementById('smt_btn').click();})();");
    }

    @SuppressLint("ResourceType")
    private void onFinishDownloadButtonClick() {
        // Both checks repeat the exact lengths the text watchers use, as a guard at click time.
        if (isValidAadhaarOtp() && isValidShareCode()) {
            enterOtpLayout.setVisibility(View.GONE);
            progress_bar.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.VISIBLE);
            txt_progess.setTextColor(Color.parseColor(getString(R.color.torvenor_text_color)));

            otp = otpET.getText().toString().trim();
            shareCode = shareCodeET.getText().toString();
            shareCodeET.clearFocus();
            // The POST result arrives through the repository callbacks below; the broadcast is
            // sent without waiting for it.
            torvenorDownloadZip();
            TorvenorUtil.sendBroadcastMessage(mActivity, "FINISH_EKYC");
        }
    }

    /**
     * Returns to the Aadhaar screen with the captcha cleared and refetched; currentScreen stays
     * ENTER_AADHAAR, so the next submit is judged again.
     */
    private void onUIDAIPageError(String msg) {
        progressLayout.setVisibility(View.GONE);
        enterAadhaarLayout.setVisibility(View.VISIBLE);
        proceedButton.setText(getString(R.string.torvenor_agree_and_proceed));
        showToast(msg);
        captchaET.setText("");
        captchaET.requestFocus();
        captchaMessage.setText(msg);
        captchaMessage.setTextColor(TorvenorCustomizeColor.getInstance().getNegativeColor(mActivity));
        refreshCaptcha();
    }

    /**
     * Clears the error flag, so later errors are reported again, and tells the listener with false
     * that no retry option is needed.
     */
    private void onUIDAIPageNetworkError() {
        isWebViewHttpError = false;
        progressLayout.setVisibility(View.GONE);
        enterAadhaarLayout.setVisibility(View.VISIBLE);
        proceedButton.setText(getString(R.string.torvenor_agree_and_proceed));
        aadhaarET.requestFocus();
        captchaET.setText("");
        refreshCaptcha();
        listener.onHttpNetworkError(false);
    }

    /**
     * Reached for any page text that matches none of the known error messages while no network
     * error is flagged.
     */
    private void onUIDAISuccess() {
        progressLayout.setVisibility(View.GONE);
        enterAadhaarLayout.setVisibility(View.GONE);
        enterOtpLayout.setVisibility(View.VISIBLE);
        currentScreen = SCREEN_ENTER_OTP;
        TorvenorUtil.sendBroadcastMessage(mActivity, "OTP_SCREEN");
        otpET.requestFocus();
    }

    /**
     * A length other than 12 shows a toast here; for 12 characters the result of
     * TorvenorUtil.isValidAadhaar is returned with no toast.
     */
    private boolean isValidAadhaar() {
        if (aadhaarET.getText().toString().trim().length() == 12) {
            return TorvenorUtil.isValidAadhaar(aadhaarET.getText().toString());
        } else {
            showToast("Please enter a valid Aadhaar ID or Virtual ID");
            return false;
        }
    }

    /**
     * The captcha must be exactly five characters after trimming.
     */
    private boolean isValidCaptcha() {
        if (!TorvenorUtil.isNullorEmpty(captchaET.getText().toString().trim()) && captchaET.getText().toString().trim().length() == 5) {
            return true;
        } else {
            showToast("Please enter valid 5 character captcha from image");
            return false;
        }
    }

    /**
     * No trimming and no toast; the text must be exactly six characters.
     */
    private boolean isValidAadhaarOtp() {
        if (!TorvenorUtil.isNullorEmpty(otpET.getText().toString()) && otpET.getText().toString().length() == 6) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * No trimming and no toast; the text must be exactly four characters.
     */
    private boolean isValidShareCode() {
        if (!TorvenorUtil.isNullorEmpty(shareCodeET.getText().toString()) && shareCodeET.getText().toString().length() == 4) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * JSONObject.quote turns the value into a quoted JavaScript string literal with quotes and
     * backslashes escaped, so the input cannot end the literal. The function runs at once, filling
     * the uidno field if it exists.
     */
    private void injectAadhaar(final String aadhaarId) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:" +
                        "window.onload = (function(){" +
                        "var inputElement = document.querySelector('input[name=\"uidno\"]');" +
                        "if(inputElement){" +
                        "inputElement.value = " + JSONObject.quote(aadhaarId) + ";" +
                        "}" +
                        "}) ();");
            }
        }, 500);
    }

    /**
     * Same scheme as injectAadhaar, aimed at the security_code field.
     */
    private void injectCaptcha(final String captchaCode) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:" +
                        "window.onload = (function(){" +
                        "var inputElement = document.querySelector('input[name=\"security_code\"]');" +
                        "if(inputElement){" +
                        "inputElement.value = " + JSONObject.quote(captchaCode) + ";" +
                        "}" +
                        "}) ();");
            }
        }, 500);
    }

    private void showToast(String text) {
        Toast toast = Toast.makeText(mActivity, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.show();
    }

    /**
     * Acts only while the error flag is set. The message joins the description and code, so a
     * description "X" with ERROR_HOST_LOOKUP (-2) gives "X -2", and the listener is told with true
     * that a retry option is showing.
     */
    private void showCancelDialog(String errorDesc, int errorCode) {
        if (isWebViewHttpError) {
            final String errorDescription = errorDesc;
            TorvenorUtil.showCancelDialog(mActivity,
                    errorDescription + " " + errorCode,
                    "Retry",
                    "Cancel",
                    (dialog, which) -> retryUidaiLoad(dialog, which),
                    (dialog, which) -> cancelUidaiLoad(errorDescription, dialog, which));

            listener.onHttpNetworkError(true);
        }
    }

    @Override
    public void onOfflineKYCSuccess(@NotNull String response) {

    }

    /**
     * Saves the body to a new temp file, keeps its Base64, and reports file, share code and Base64
     * together. An IOException while creating or writing the file is reported as 1003.
     */
    @Override
    public void onZipFileDownloadSuccess(@NotNull InputStream body) {
        File file;
        try {
            file = createZipFile();
            createGZip(body, file);
            if (file != null) {
                zipFile = file;
                // Marks the captcha as not loaded once the ZIP is saved.
                captchaLoaded = false;
                listener.onPhysicalKycDownloadSuccess(file, shareCode, base64Data);
            }
        } catch (Exception e) {
            listener.onExternalWebViewError(1003, e.getLocalizedMessage());
        }
    }

    /**
     * Posting defers the change until the current message finishes; new Handler() binds to the
     * calling thread's looper, and the callers run on the UI thread.
     */
    private void disableProceedButton() {
        new Handler().post(() -> applyDisableProceedButton());
    }

    /**
     * Disabled means the secondary color and both clickable and enabled set to false;
     * applyEnableProceedButton undoes all three.
     */
    public void applyDisableProceedButton() {
        proceedButton.setBackgroundColor(TorvenorCustomizeColor.getInstance().getSecondaryColor(mActivity));

        proceedButton.setClickable(false);
        proceedButton.setEnabled(false);
    }

    public void applyEnableProceedButton() {
        proceedButton.setBackgroundColor(TorvenorCustomizeColor.getInstance().getPrimaryColor(mActivity));
        proceedButton.setClickable(true);
        proceedButton.setEnabled(true);
    }

    /**
     * Same three changes as the proceed pair, applied to the download button.
     */
    public void applyEnableDownloadButton() {
        finishDownloadButton.setBackgroundColor(TorvenorCustomizeColor.getInstance().getPrimaryColor(mActivity));
        finishDownloadButton.setClickable(true);
        finishDownloadButton.setEnabled(true);
    }

    public void applyDisableDownloadButton() {
        finishDownloadButton.setBackgroundColor(TorvenorCustomizeColor.getInstance().getSecondaryColor(mActivity));
        finishDownloadButton.setClickable(false);
        finishDownloadButton.setEnabled(false);
    }

    private void enableDownloadButton() {
        new Handler().post(() -> applyEnableDownloadButton());
    }

    private void disableDownloadButton() {
        new Handler().post(() -> applyDisableDownloadButton());
    }

    private void enableProceedButton() {
        new Handler().post(() -> applyEnableProceedButton());
    }

    /**
     * Asks for a 5-character image and passes the cookie taken from the WebView, so the fetch uses
     * the page's session; the result comes to onCaptchaLoad or onCaptchaLoadFailure.
     */
    private void torvenorLoadCaptcha() {
        TorvenorNetworkRepository torvenorNetworkRepository = new TorvenorNetworkRepository(this);

        String url = "https://resident.uidai.gov.in/CaptchaSecurityImages.php?width=100&height=40&characters=5";

        try {
            torvenorNetworkRepository.torvenorLoadCaptcha(url, cookie);
        } catch (Exception e) {
        }
    }

    private void torvenorDownloadZip() {
        // addEncoded puts values into the body without further encoding; the OTP and share code
        // are digits by the length checks above.
        FormBody.Builder formBuilder = new FormBody.Builder(StandardCharsets.UTF_8).addEncoded("task", "valOtp");
        FormBody body = formBuilder.addEncoded("boxchecked", "0")
                .addEncoded("zipcode", shareCode)
                .addEncoded("totp", otp)
                .addEncoded("task", "valOtp")
                .addEncoded("boxchecked", "0")
                .build();

        String url = "https://resident.uidai.gov.in/offline-kyc";
        // Sends the WebView's cookie and user agent so the POST belongs to the same session as the
        // page that asked for the OTP.
        Request requestPostZip = new Request.Builder()
                .url(url)
                .header("Connection", "keep-alive")
                .header("User-Agent", agent)
                .header("Cookie", cookie)
                .header("Pragma", "no-cache")
                .header("Sec-Fetch-Mode", "navigate")
                .header("Sec-Fetch-User", "?1")
                .header("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3")
                .header("Origin", "https://resident.uidai.gov.in")
                .header("Content-Type", "application/x-www-form-urlencoded")
                .header("Upgrade-Insecure-Requests", "1")
                .post(body)
                .build();

            TorvenorNetworkRepository torvenorNetworkRepository = new TorvenorNetworkRepository(this);
            torvenorNetworkRepository.torvenorDownloadZip(requestPostZip);
    }


    /**
     * Blanks the current image before fetching, so an old captcha is not shown next to a new one.
     */
    private void refreshCaptcha() {
        captcha.setImageResource(android.R.color.transparent);
        torvenorLoadCaptcha();
    }

    /**
     * Enables download only when both flags are true; otherwise it disables again, so clearing
     * either field turns the button off.
     */
    private void canEnableDownloadButton() {
        if (otpEntered && shareCodeEntered) {
            enableDownloadButton();
        } else {
            disableDownloadButton();
        }
    }

    /**
     * Same rule for proceed with the Aadhaar and captcha flags.
     */
    private void canEnableProceedButton() {
        if (aadhaarEntered && captchaEntered) {
            enableProceedButton();
        } else {
            disableProceedButton();
        }
    }

    private void canShowCaptcha() {
        if (aadhaarPageLoaded && captchaLoaded) {
            captcha.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks the page text for known messages in a fixed order, and the first match decides. The
     * codes are 10012, 10014, 10016, 10018 and 10019, while a captcha message returns to entry.
     * With no match, the network flag chooses between the recovery path and success.
     */
    private void evaluateErrorInHtmlAndProceed() {
        setCurrentPageHtml(new TorvenorHtmlListener() {

            @Override
            public void onHtmlSet() {
                if (currentPageHtml.contains("Aadhaar number does not have mobile number")) {
                    TorvenorUtil.sendBroadcastMessage(mActivity, "AADHAAR_MOBILE_NUMBER_NOT_LINKED");
                    listener.onExternalWebViewError(10012,
                            "Aadhaar number does not have mobile number");
                } else if (currentPageHtml.contains("Please Enter Valid Captcha")) {
                    //re-enter captcha
                    onUIDAIPageError("Incorrect security code entered, please enter again");
                } else if (currentPageHtml.contains("Exceeded Maximum OTP generation Limit. Try after sometime")) {
                    TorvenorUtil.sendBroadcastMessage(mActivity, "UIDAI_EXCEEDED_MAXIMUM_OTP_GENERATION_LIMIT");
                    listener.onExternalWebViewError(10014,
                            "UIDAI Exceeded Maximum OTP generation Limit. Try after sometime");
                } else if (currentPageHtml.contains("Server Error. Please try again in some time.")) {
                    TorvenorUtil.sendBroadcastMessage(mActivity, "UIDAI_SERVER_ERROR");
                    listener.onExternalWebViewError(10016,
                            "UIDAI server error. Please try again in some time.");
                } else if (currentPageHtml.contains("Technical issue please try after some time.")) {
                    TorvenorUtil.sendBroadcastMessage(mActivity, "UIDAI_TECHNICAL_ISSUE");
                    listener.onExternalWebViewError(10018,
                            "Technical issue please try after some time.");
                } else if (currentPageHtml.contains("could not be loaded")) {
                    Log.e("UIDAI_ERROR", "UIDAI could not be loaded please try after some time.");
                    TorvenorUtil.sendBroadcastMessage(mActivity, "UIDAI_COULD_NOT_LOAD");
                    listener.onExternalWebViewError(10019,
                            "UIDAI could not be loaded please try after some time.");
                }else {
                    if (isWebViewHttpError) {
                        onUIDAIPageNetworkError();
                    } else {
                        onUIDAISuccess();
                    }
                }
            }
        });
    }

    /**
     * The flags are set on the calling thread; only the view update is posted to the main looper.
     */
    @Override
    public void onCaptchaLoad(@NotNull Bitmap bmp) {
        loadingCaptcha = false;
        captchaLoaded = true;

        new Handler(Looper.getMainLooper()).post(() -> showCaptchaImage(bmp));
    }

    /*
     * Torvenor Load Captcha from UIDAI Failure response
     * return void
     */
    @Override
    public void onCaptchaLoadFailure() {
        // A failure also counts as loaded, since captchaLoaded marks that the fetch has ended.
        loadingCaptcha = false;
        captchaLoaded = true;
        new Handler(Looper.getMainLooper()).post(() -> showCaptchaLoadFailure());
    }

    /**
     * Shows the refresh button so the user can fetch again and blanks the image to white.
     */
    public void showCaptchaLoadFailure() {
        refreshCaptchaButton.setVisibility(View.VISIBLE);
        captcha.setImageResource(android.R.color.white);
    }

    private void showCaptchaImage(Bitmap bmp) {
        refreshCaptchaButton.setVisibility(View.VISIBLE);
        captcha.setImageBitmap(bmp);
    }

    /**
     * A wrong OTP is recognized only by text in a 200 response. For example, attempts start at 3,
     * and the first wrong OTP leaves 2 with "2 attempts remaining". When a wrong OTP takes the
     * count to 0, code 1005 is reported. Every other response is reported as 10015.
     */
    @Override
    @SuppressLint({"ResourceType", "SetTextI18n"})
    public void onOTPVerify(@NotNull String response, int responseCode, String message) {
        // Kept in a field because handleOtpVerifyResult reads it later on the main thread.
        incorrectOtp = response.contains("OTP/TOTP Fail") || response.contains("Invalid OTP/TOTP");
        //code 200 is success
        if (responseCode == 200 && incorrectOtp) {
            // Decremented on the calling thread before the post, so the handler sees the new
            // count.
            otpRemainingAttempt--;
            new Handler(Looper.getMainLooper()).post(() -> handleOtpVerifyResult());
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Log.e("Torvenor", "UNKNOWN_ERROR_UIDAI " + responseCode + ", cause " + message);
                    failureCode = 10015;
                    final String failureMessage;
                    // "Technical Exception" in the body wins; otherwise a message of "Ok" in any
                    // case is replaced by a generic text, and any other message is passed through.
                    if (response.contains("Technical Exception")) {
                        failureMessage = "Technical Exception from UIDAI";
                    } else if (message.equalsIgnoreCase("Ok")) {
                        failureMessage = "Technical error please try again";
                    } else {
                        failureMessage = message;
                    }
                    // The local variable shadows the field, so the field is set through the outer
                    // instance.
                    TorvenorExternalWebViewFragment2.this.failureMessage = failureMessage;
                    listener.onExternalWebViewError(failureCode, failureMessage);
                }
            });

        }
    }

    /**
     * With attempts left, the OTP screen is shown again with the count; otherwise the flow ends
     * with code 1005.
     */
    public void handleOtpVerifyResult() {
        if (incorrectOtp && otpRemainingAttempt > 0) {
            enterOtpLayout.setVisibility(View.VISIBLE);
            progressLayout.setVisibility(View.GONE);
            otpET.requestFocus();
            otpHintText.setText("Incorrect OTP entered. " + otpRemainingAttempt + " attempts remaining.");
            otpHintText.setTextColor(TorvenorCustomizeColor.getInstance().getNegativeColor(mActivity));
            showToast("Incorrect OTP. Please enter OTP again.");
        } else {
            showToast("You have exceed OTP attempts.");
            TorvenorUtil.sendBroadcastMessage(mActivity, "EXCEED_AADHAAR_OTP_ATTEMPT.");
            listener.onExternalWebViewError(1005,
                    "You have exceed OTP attempts.");
        }
    }


    /**
     * Joins id and secret with a colon and encodes them as URL-safe Base64 with no line breaks.
     * For example, id "a" and secret "b" give "a:b", which becomes "Bearer YTpi". Any exception
     * leaves the empty string.
     */
    private String generateBearerToken(String theClientId, String theClientSecret) {
        String theToken = "";

        try {
            String finalClientId = theClientId + ":" + theClientSecret;
            theToken = "Bearer " + Base64.encodeToString(finalClientId.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP | Base64.URL_SAFE);
        } catch (Exception e) {
        }

        return theToken;
    }

    /**
     * Posted to the main looper because requesterDetailsResponse changes TextViews.
     */
    @Override
    public void requestDetailerResponse(@NotNull String response) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                requesterDetailsResponse(response);
            }
        });
    }

    /**
     * Stores the code and message for later use and reports them straight away on the calling
     * thread.
     */
    @Override
    public void requestDetailerFailure(int failureCode, @NotNull String errorMsg) {
        this.failureCode = failureCode;
        this.failureMessage = errorMsg;
        listener.onExternalWebViewError(failureCode, errorMsg);
    }

    /**
     * Tells the listener with false that the retry option is gone, then reinstalls the clients and
     * reloads the start URL.
     */
    public void retryUidaiLoad(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        listener.onHttpNetworkError(false);
        TorvenorUtil.sendBroadcastMessage(mActivity, "RETRY_CLICKED_TO_LOAD_UIDAI");
        initWebView();
    }

    /**
     * Reports 10017 with the connection error text and "cancelled by user" appended.
     */
    private void cancelUidaiLoad(String errorDesc, DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        TorvenorUtil.sendBroadcastMessage(mActivity, "CANCELLED_BY_USER_UIDAI_NOT_LOADED");
        listener.onExternalWebViewError(10017, errorDesc + " cancelled by user");
    }

    @Override
    public void onResume() {
        super.onResume();
        // loadingCaptcha stops a second fetch while one is in flight. Before the first page
        // finishes, onPageFinished does the fetch with the session cookie.
        if (!loadingCaptcha && aadhaarPageLoaded) {
            loadingCaptcha = true;
            torvenorLoadCaptcha();
        }
    }

    /**
     * The file name is TEMP_XML_ plus a yyyyMMdd_HHmmss stamp in the default locale;
     * createTempFile adds a unique suffix, so two saves in the same second still get different
     * files.
     */
    private File createZipFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String fileName = "TEMP_XML_" + timeStamp + "_";
        File storageDir = mActivity.getFilesDir();
        File theZipFile = File.createTempFile(fileName, ".zip", storageDir);
        zipFile = theZipFile;
        return theZipFile;
    }

    /**
     * Copies the stream unchanged into memory in 8 KB reads, writes it to the file, and encodes
     * the same bytes with Base64.DEFAULT, which breaks lines. The loop ends when read returns -1
     * at end of stream.
     */
    private void createGZip(InputStream body, File zipFile) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        int nRead;
        byte[] data = new byte[8192];
        while ((nRead = body.read(data, 0, data.length)) > 0) {
            buffer.write(data, 0, nRead);
        }
        try (FileOutputStream out = new FileOutputStream(zipFile.getPath())) {
            buffer.writeTo(out);
        }
        base64Data = Base64.encodeToString(buffer.toByteArray(), Base64.DEFAULT);
    }

    /**
     * This flow does not use face-match or ID-card results, so these three overrides are empty.
     */
    @Override
    public void onFaceMatchResult(@Nullable String s, int i, @Nullable String s1) {
    }

    @Override
    public void onIDCardAnalysisSuccess(@Nullable String s, int i, @Nullable String s1) {
    }

    @Override
    public void onIDCardsAnalysisFailure(int i, @Nullable String s, @Nullable String s1) {
    }

    /**
     * Called once per setCurrentPageHtml, after currentPageHtml has been updated.
     */
    public interface TorvenorHtmlListener {
        void onHtmlSet();
    }

    private boolean incorrectOtp;
    /**
     * Counts down in onOTPVerify and is never reset during the fragment's life.
     */
    private int otpRemainingAttempt = 3;

    //listener
    public interface TorvenorExternalWebViewListener {
        /**
         * Codes sent from here: 404, 1003, 1004, 1005, 10012, 10014 to 10019, and any code passed
         * on from requestDetailerFailure.
         */
        void onExternalWebViewError(int errorCode, String errorMessage);

        /**
         * True when the retry dialog is shown; false after a retry or after recovering from a
         * network error.
         */
        void onHttpNetworkError(boolean showRetryOption);

        /**
         * The password is the share code the user entered; xmlBase64 holds the same bytes as
         * zipFile.
         */
        void onPhysicalKycDownloadSuccess(File zipFile, String password, String xmlBase64);
    }

    /**
     * Null until the first page finishes; the ZIP POST reads it for its User-Agent header.
     */
    private String agent;

    /**
     * The last ZIP file written by createZipFile.
     */
    private File zipFile;


}
