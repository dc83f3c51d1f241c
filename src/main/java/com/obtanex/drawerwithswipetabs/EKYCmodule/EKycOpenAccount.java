/*
 * Drives the e-KYC start as SOAP calls: each method sets requestType, and initiateServiceCall runs
 * the call on a worker thread through EKycOpenAccount$12, after which the $N classes handle the
 * reply. jsonPArsing starts the nominee prefetch, and each nominee step asks for the next one up
 * to nominee 3. parseParameters asks for the default values, and parsing those opens NewMainClass.
 * Replies are JSON objects whose GT array is read row by row into static lists and Constants
 * fields. requestType holds only the latest request name, and touches stay blocked while a call
 * runs.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.InputFilter;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obtanex.Common.Constants;
import com.obtanex.drawerwithswipetabs.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

/**
 * e-KYC entry screen: name, mobile, e-mail and a detail, then web config, the application
 * (form number), the nominee prefetch, the mobile/e-mail OTPs, the saved data, the parameters and
 * the default values, and on to NewMainClass. Its handlers and the reply dispatcher are the
 * EKycOpenAccount$N classes.
 */
public class EKycOpenAccount extends AppCompatActivity {

    /**
     * Static, so these lists outlive the activity; each parse method clears its list before
     * refilling it.
     */
    public static ArrayList<EkycWebConfigGetSet> arrEkycWebConfig = new ArrayList<>();
    public static ArrayList<EkycDefaultParametersGetSet> arrayDefaultValuesList = new ArrayList<>();
    public static ArrayList<EkycParametersGetSet> arrayParametersList = new ArrayList<>();
    public static String ShaPref = "EkycPref";

    /**
     * Name of the latest request; each method sets it just before its call.
     */
    public String requestType = "";
    public Boolean otpFlag = false;
    /**
     * Set back to true when the resend countdown finishes.
     */
    public Boolean resendEnabled = true;
    public CountDownTimer countDownTimer;

    public LinearLayout progressLayout, otpLayout;
    public ProgressBar progressView;
    public Button resendButton, submitButton, verifyButton;
    public TextView resendTimerView, mobileTypeLabel, prerequisiteText;
    public EditText fullNameInput, mobileInput, emailInput;
    public EditText editName, editMobile, editEmail, editAdditionalDetail, editOtp, editSecondOtp;
    public Switch mobileTypeSwitch;
    public ImageView menuImage;
    /**
     * The methods below send these fields, not the EditText contents, so the fields must be set
     * before each call.
     */
    public String clientName = "", mobileNo = "", emailId = "", additionalDetail = "", otp = "", secondOtp = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ekyc_open_account);

        editName = findViewById(R.id.edtEkycName);
        editMobile = findViewById(R.id.edtEkycMobile);
        editEmail = findViewById(R.id.edtEkycEmail);
        editAdditionalDetail = findViewById(R.id.edtEkycAdditionalDetail);
        editOtp = findViewById(R.id.edtEkycMobileOtp);
        editSecondOtp = findViewById(R.id.edtEkycEmailOtp);
        // Second names for the same three views; jsonParsingDefaultValues reads them when leaving
        // the screen.
        fullNameInput = editName;
        mobileInput = editMobile;
        emailInput = editEmail;
        mobileTypeLabel = findViewById(R.id.txtEkycMobileType);
        mobileTypeSwitch = findViewById(R.id.switchEkycMobileType);
        progressLayout = findViewById(R.id.layoutEkycProgress);
        progressView = findViewById(R.id.pbEkycOpenAccount);
        otpLayout = findViewById(R.id.layoutEkycSubmit);
        submitButton = findViewById(R.id.btnEkycSubmit);
        verifyButton = findViewById(R.id.btnEkycVerifyOtp);
        resendButton = findViewById(R.id.btnEkycResendOtp);
        resendTimerView = findViewById(R.id.txtEkycResendTimer);
        prerequisiteText = findViewById(R.id.txtEkycPrerequisite);
        menuImage = findViewById(R.id.imgEkycMenu);

        // setFilters replaces any filters from the layout, such as a maxLength, so the name input
        // keeps only EKycOpenAccount$10.
        editName.setFilters(new InputFilter[]{new EKycOpenAccount$10()});
        mobileTypeSwitch.setOnCheckedChangeListener(new EKycOpenAccount$2(this));
        // Set after the listener is attached, so EKycOpenAccount$2 runs for this starting state
        // when it differs from the layout's.
        mobileTypeSwitch.setChecked(true);
        prerequisiteText.setOnClickListener(new EKycOpenAccount$1(this));
        submitButton.setOnClickListener(new EKycOpenAccount$3(this));
        resendButton.setOnClickListener(new EKycOpenAccount$4(this));
        verifyButton.setOnClickListener(new EKycOpenAccount$5(this));
        menuImage.setOnClickListener(new EKycOpenAccount$6(this));
        // Resend stays hidden and the progress overlay invisible until the screen's handlers show
        // them.
        resendButton.setVisibility(View.GONE);
        progressLayout.setVisibility(View.INVISIBLE);
    }

    /** Blocks touches, shows the overlay and runs one SOAP call on a worker thread. */
    private void initiateServiceCall(String method, PropertyInfo[] properties) {
        // The overlay and the touch block are applied on the main thread, so this method can be
        // called from the worker threads that handle replies.
        runOnUiThread(() -> {
            progressLayout.setVisibility(View.VISIBLE);
            // FLAG_NOT_TOUCHABLE drops every touch on the window until it is cleared;
            // jsonParsingDefaultValues clears it before opening NewMainClass.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        });
        // A new thread for each call; the method name and the properties travel with the task.
        new Thread(new EKycOpenAccount$12(this, method, properties)).start();
    }

    private static PropertyInfo property(String name, Object value) {
        PropertyInfo pi = new PropertyInfo();
        pi.setName(name);
        pi.setValue(value);
        return pi;
    }

    /** The four connection properties every e-KYC call starts with. */
    private static PropertyInfo[] connection(PropertyInfo... more) {
        // methodOpenAccount passes five extras, giving a nine-entry array: firm, year, empty
        // branch and data string first, then the five in their given order.
        PropertyInfo[] pi = new PropertyInfo[4 + more.length];
        pi[0] = property("lcFirmNumber", Constants.ConLDFirmNum);
        pi[1] = property("lcFinancialYear", Constants.ConLDFinYrs);
        pi[2] = property("lcBranchId", "");
        pi[3] = property("lcDataString", Constants.LD_ConStr);
        System.arraycopy(more, 0, pi, 4, more.length);
        return pi;
    }

    /**
     * The web config needs only the four connection properties.
     */
    public void getWebconfig() {
        requestType = "webconfig";
        initiateServiceCall("getEkycWebconfig", connection());
    }

    public void methodOpenAccount() {
        requestType = "Open Account";
        // Sends the e-KYC selection with clientName, mobileNo, emailId and additionalDetail as
        // they stand when the call is made.
        initiateServiceCall("EkycOpenAccount", connection(
                property("tnAngleselection", Constants.EKyc),
                property("tcClientname", clientName),
                property("tcMobileno", mobileNo),
                property("tcEmailid", emailId),
                property("tcAdditionaldetail", additionalDetail)));
    }

    /**
     * Reads the application's JSON (the last field of the Open Account reply): the user the form
     * is assigned to and its status, which the later getEkycData calls send. Then the nominee
     * prefetch starts.
     */
    public void jsonPArsing(String json) {
        try {
            JSONArray gt = new JSONObject(json).getJSONArray("GT");
            // Only the first GT row is read; an empty array leaves the assigned user and status as
            // they were.
            if (gt.length() > 0) {
                JSONObject row = gt.getJSONObject(0);
                Constants.EkycAssignedUser = row.optString("CUSERID");
                Constants.EkycUserStatus = row.optString("CCLIENTSTATUS");
            }
        } catch (Exception e) {
            e.getMessage();
        }
        // Runs even when parsing fails, so the prefetch starts with whatever user and status
        // Constants already holds.
        methodNomineeData("1");
    }

    /** getEkycData option 7: the saved nominee of the given number ("Nominee tab1" to "tab3"). */
    public void methodNomineeData(String nomineeNo) {
        // nomineeNo "2" gives "Nominee tab2".
        requestType = "Nominee tab" + nomineeNo;
        initiateServiceCall("getEkycData", connection(
                property("tnAngleselection", Constants.EKyc),
                property("tnoption", "7"),
                property("tcUserid", Constants.EkycAssignedUser),
                property("tcClientstatus", Constants.EkycUserStatus),
                property("tcFormcode", Constants.eKycFormNumber),
                property("tnNomineeno", nomineeNo),
                property("tlDashBoard", "false")));
    }

    /**
     * Clears the nominee-1 util copy without storing a record, then asks for nominee 2;
     * loadNomineeTab1 is the path that keeps the reply.
     */
    public static void skipNomineeTab1(EKycOpenAccount activity) {
        Constants.EkycNomineeUtilTab1 = "";
        activity.methodNomineeData("2");
    }

    public static void skipNomineeTab2(EKycOpenAccount activity) {
        Constants.EkycNomineeUtilTab2 = "";
        activity.methodNomineeData("3");
    }

    /**
     * Keeps the nominee-1 reply, which EKYCNomineeTab1 reads as its saved record, then asks for
     * nominee 2.
     */
    public static void loadNomineeTab1(EKycOpenAccount activity, String json) {
        Constants.EkycNomineeTab1 = json;
        activity.methodNomineeData("2");
    }

    public static void loadNomineeTab2(EKycOpenAccount activity, String json) {
        Constants.EkycNomineeTab2 = json;
        activity.methodNomineeData("3");
    }

    /**
     * Last step of the prefetch: nothing more is requested here, and EKycOpenAccount$23 continues
     * on the main thread.
     */
    public static void loadNomineeTab3(EKycOpenAccount activity, String json) {
        Constants.EkycNomineeTab3 = json;
        new Handler(Looper.getMainLooper()).post(new EKycOpenAccount$23(activity));
    }

    public void methodSendOtp() {
        requestType = "Send OTP";
        // Builds its own list instead of using connection(): the client code comes first and the
        // firm property is named lcFirmnumber.
        initiateServiceCall("EkycOtp", new PropertyInfo[]{
                property("tcClientcode", ""),
                property("lcFirmnumber", Constants.ConLDFirmNum),
                property("lcFinancialYear", Constants.ConLDFinYrs),
                property("lcBranchId", ""),
                property("lcDataString", Constants.LD_ConStr),
                property("tcNewMobile", mobileNo),
                property("tcNewEmailid", emailId),
                property("tcOption", "EKYC")});
    }

    public void methodVerifyOtp() {
        requestType = "Verify OTP";
        // Sends only the client code, the option and both OTPs, without the connection properties.
        initiateServiceCall("OTPConfirmation", new PropertyInfo[]{
                property("tcClientcode", ""),
                property("tcOption", "EKYC"),
                property("tcEmailOtp", secondOtp),
                property("tcMobileOTP", otp)});
    }

    public void methodGetKycData() {
        requestType = "GetData";
        // Option 1 asks for the form's saved data, using the user and status that jsonPArsing
        // stored.
        initiateServiceCall("getEkycData", connection(
                property("tnAngleselection", Constants.EKyc),
                property("tnoption", "1"),
                property("tcUserid", Constants.EkycAssignedUser),
                property("tcClientstatus", Constants.EkycUserStatus),
                property("tcFormcode", Constants.eKycFormNumber)));
    }

    public void getParamters() {
        requestType = "parameters";
        initiateServiceCall("getEkycParameters", connection(property("tnAngleselection", Constants.EKyc)));
    }

    public void getDefaultValues() {
        requestType = "default";
        initiateServiceCall("getEkycDefaultvalues", connection(property("tnAngleselection", Constants.EKyc)));
    }

    /** Keeps the web config rows (CKEY/CVALUE) and applies them on the main thread ($29). */
    public static void parseWebConfig(EKycOpenAccount activity, String json) {
        // Cleared before parsing, so a failed parse leaves the list empty or holding only the rows
        // read before the error.
        arrEkycWebConfig.clear();
        try {
            JSONArray gt = new JSONObject(json).getJSONArray("GT");
            for (int i = 0; i < gt.length(); i++) {
                JSONObject row = gt.getJSONObject(i);
                EkycWebConfigGetSet item = new EkycWebConfigGetSet();
                item.setCKEY(row.optString("CKEY"));
                item.setCVALUE(row.optString("CVALUE"));
                item.setCDESCRIPTION(row.optString("CDESCRIPTION"));
                arrEkycWebConfig.add(item);
            }
        } catch (Exception e) {
            e.getMessage();
        }
        // Posted whether or not parsing succeeded.
        new Handler(Looper.getMainLooper()).post(new EKycOpenAccount$29(activity));
    }

    /** Keeps the firm's e-KYC parameters, then asks for the default values. */
    public static void parseParameters(EKycOpenAccount activity, String json) {
        // The raw reply is kept even when it fails to parse.
        Constants.EkycParameters = json;
        arrayParametersList.clear();
        try {
            JSONArray gt = new JSONObject(json).getJSONArray("GT");
            for (int i = 0; i < gt.length(); i++) {
                JSONObject row = gt.getJSONObject(i);
                EkycParametersGetSet item = new EkycParametersGetSet();
                item.setCEQUITYFIRM(row.optString("CEQUITYFIRM"));
                item.setCCOMMODITYFIRM(row.optString("CCOMMODITYFIRM"));
                item.setNEXPIRETIME(row.optString("NEXPIRETIME"));
                arrayParametersList.add(item);
                // Overwritten on each row, so when there are several rows the last row's firms are
                // kept.
                Constants.CEQUITYFIRM = item.getCEQUITYFIRM();
                Constants.CCOMMODITYFIRM = item.getCCOMMODITYFIRM();
            }
        } catch (Exception e) {
            e.getMessage();
        }
        // Called even after a parse error, so the default values are always requested next.
        activity.getDefaultValues();
    }

    /** Keeps the default value of each field (CFIELDNAME/CDEFAULTDATA), then opens NewMainClass. */
    public void jsonParsingDefaultValues(String json) {
        // The raw reply is kept even when it fails to parse.
        Constants.EkycDefaultValues = json;
        arrayDefaultValuesList.clear();
        try {
            JSONArray gt = new JSONObject(json).getJSONArray("GT");
            for (int i = 0; i < gt.length(); i++) {
                JSONObject row = gt.getJSONObject(i);
                EkycDefaultParametersGetSet item = new EkycDefaultParametersGetSet();
                item.setCFIELDNAME(row.optString("CFIELDNAME"));
                item.setCDEFAULTDATA(row.optString("CDEFAULTDATA"));
                arrayDefaultValuesList.add(item);
            }
        } catch (Exception e) {
            e.getMessage();
        }
        Constants.EkycFullName = fullNameInput.getText().toString().trim();
        // A mobile number already in Constants is kept; the input is read only when that value is
        // empty.
        if (Constants.EkycMobileNumber.isEmpty()) {
            Constants.EkycMobileNumber = mobileInput.getText().toString().trim();
        }
        Constants.EkycEmailId = emailInput.getText().toString().trim();
        // The touch block is cleared and the countdown stopped before leaving, so the timer no
        // longer updates this screen's button.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        startActivity(new android.content.Intent(this, NewMainClass.class));
    }

    public static boolean isValidEmail(Context context, String email) {
        // Null gives false; surrounding spaces are trimmed before the pattern match.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /** Counts down the resend wait on the button; resend is allowed again when it ends. */
    public void startService(Integer time, TextView timerView, Button button) {
        // Resend stays disabled for the whole wait; resendEnabled becomes true only when the
        // countdown finishes.
        button.setEnabled(false);
        timerView.setVisibility(View.VISIBLE);
        // time is in seconds, and the 1000L makes the product a long; a tick comes every second.
        countDownTimer = new CountDownTimer(time * 1000L, 1000) {
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 29500 ms left shows "29 s".
                timerView.setText("Resend OTP in " + (millisUntilFinished / 1000) + " s");
            }

            public void onFinish() {
                resendEnabled = true;
                button.setEnabled(true);
                timerView.setVisibility(View.GONE);
            }
        };
        countDownTimer.start();
    }

    /** Shows the text file at the given address (the firm's prerequisites or final message). */
    public static void Prerequisite(Activity activity, String documentPath) {
        // The network read runs off the main thread, because Android forbids network access there.
        new Thread(() -> {
            StringBuilder text = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(documentPath).openStream()))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Each line ends with <br> so that Html.fromHtml keeps the line breaks.
                    text.append(line).append("<br>");
                }
            } catch (Exception e) {
                // Any read failure discards the partial text, so nothing is shown.
                text.setLength(0);
            }
            activity.runOnUiThread(() -> {
                // Empty text, whether from a failure or an empty file, shows no dialog.
                if (text.length() == 0) {
                    return;
                }
                AlertDialog dialog = new AlertDialog.Builder(activity, R.style.MyAlertDialogTheme).create();
                dialog.setTitle("Information");
                dialog.setMessage(Html.fromHtml(text.toString()));
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", (d, w) -> d.dismiss());
                dialog.show();
            });
        }).start();
    }
}
