/*
 * Runs a change-password screen: it fills in the user id from stored preferences, checks the typed
 * passwords, asks a web service for an OTP, and then submits the change together with that OTP.
 * Every server request goes through initiateSerViceCall, which runs AndroidUtils.callWebService on
 * a new thread and passes the raw reply to fileHandler. fileHandler splits the reply on "~" and
 * posts all UI changes to the main looper. A reply starting with "99~" is treated as success: for
 * EkycOtp it starts the resend countdown, for CheckPswhistory it chains into changePasswordMethod,
 * and for other services it clears the stored credentials and opens the login screen. The
 * screenState field links the two threads: each request sets it to "start" and onStop sets it to
 * "stop", so replies that arrive after the screen has stopped are dropped. Whether the old
 * password is required depends on whether the decrypted Constants.mmlgnviammm contains
 * "changepassword".
 */
package com.obtanex.drawerwithswipetabs;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.transition.AppUtils;

import com.obtanex.Common.AESUtils;
import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ksoap2.serialization.PropertyInfo;

/**
 * The activity is its own click listener for the submit and cancel buttons; the show-password
 * label and the OTP label get their own anonymous listeners in onCreate.
 */
public class LDChangepassword extends AppCompatActivity implements View.OnClickListener {

    /**
     * lcFirmNumber, lcSoftware and lcConnectTo copy their Constants values when the instance is
     * constructed. Later changes to Constants do not reach them, except that onCreate may
     * overwrite lcFirmNumber. responseMessage holds the text after the first "~" of the last
     * server reply.
     */
    public String userstr, oldpassstr, newpassstr, cpassstr,lcFirmNumber=Constants.ConLDFirmNum,lcSoftware = Constants.StrChangeandForgetPassowrd,lcConnectTo=Constants.LD_ConStr,responseMessage;


    public Boolean flagSpCh = false;
    public Boolean flagNum= false;
    public TextView lbluid,lbluopass, lblunpass, lblucpass;
    public Button btnsubm, btncanc;
    /**
     * Name of the preference file read for "user", "savelogin" and "LCFIRMNUMBER". The success
     * path removes "user" and "pass" from it.
     */
    public static final String ShaPref = "MyShaPreff";
    public ProgressBar progressBar;
    public SharedPreferences loginPrefs;
    public SharedPreferences appPrefs;
    public Toolbar toolbar;
    /**
     * Self reference set in onCreate; it is used as the context for toasts and font lookups inside
     * anonymous classes.
     */
    public LDChangepassword activity;
    public String getLoginVal;
    public TextView otpTimerView;
    public EditText otpInput;
    /**
     * The resend-OTP countdown created by startService. onStop and onBackPressed cancel it so it
     * stops updating the label after the screen goes away.
     */
    public CountDownTimer otpTimer;
    /**
     * Tracks which transformation ShowHidePass last applied; the show-password label toggles it.
     */
    public boolean passwordVisible = false;
    /**
     * screenState is "start" while a request is in flight and "stop" after onStop;
     * initiateSerViceCall only forwards a reply while it is "start". The encrypted fields are
     * filled by onClick just before changePasswordMethod runs, and otherwise keep their previous
     * value, which starts as "".
     */
    public String screenState = "",encryptedUserId = "",encryptedNewPassword = "",encryptedOldPassword = "";
    /**
     * Countdown state for startService: total milliseconds and the seconds figure shown on the
     * label.
     */
    public Integer timerMillis = 0, secondsRemaining = 0;

    /**
     * Preferences named "FirstLogin" and its editor, created once in onCreate and handed out by
     * getFirstLoginEditor.
     */
    private SharedPreferences PromptFirstTimeLogin;
    private SharedPreferences.Editor EditorPromptFirstTimeLogin;
    /**
     * Editor on loginPrefs; onBackPressed uses it to reset "changeRequest".
     */
    private SharedPreferences.Editor EditorRequestforChangePassword;
    public TextView txtShowPassword;
    public EditText txtuid, txtuopass, txtunpass, txtucpass;
    /**
     * Called by restartApp only after the launch intent has been started, so the relaunch is
     * already queued when the current process ends.
     */
    private static void killCurrentProcess() {
        AppUtils.exitProcess(10);
    }

    /**
     * Static bridge that lets the anonymous OTP listener reach the private getOtp.
     */
    public static void requestOtp(LDChangepassword ldChangepassword) {
        ldChangepassword.getOtp();
    }
    /**
     * Looks up this package's launch intent, starts it with FLAG_ACTIVITY_CLEAR_TOP and then ends
     * the current process. If the package has no launch intent, nothing happens and the current
     * process keeps running.
     */
    public static void restartApp(Context context) {
        final Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }
    /**
     * FLAG_SECURE keeps the window contents out of screenshots and out of non-secure displays.
     */
    private void tapJacking() {
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }
    /**
     * Chooses the light or dark gradient set according to Constants.isDarkMOdeOn and applies it to
     * the root layout and the submit button. It must run after btnsubm has been looked up, which
     * is why onCreate calls it only after findViewById.
     */
    private void designSettings(){
        if (!Constants.isDarkMOdeOn)
        {

            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(btnsubm, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        }
        else
        {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(btnsubm, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);

        }
    }
    /**
     * true switches the three password fields to plain text and false masks them. Changing a
     * transformation method can move the caret, so each field's selection is set back to the end
     * of its text.
     */
    public void ShowHidePass(Boolean show) {
        if(show)
        {
            txtuopass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            txtuopass.setSelection(txtuopass.getText().length());
            txtucpass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            txtucpass.setSelection(txtucpass.getText().length());
            txtunpass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

        }
        else
        {
            txtuopass.setTransformationMethod(PasswordTransformationMethod.getInstance());
            txtuopass.setSelection(txtuopass.getText().length());
            txtucpass.setTransformationMethod(PasswordTransformationMethod.getInstance());
            txtucpass.setSelection(txtucpass.getText().length());
            txtunpass.setTransformationMethod(PasswordTransformationMethod.getInstance());

        }
        // These three calls run on both branches; they also cover txtunpass, which neither branch
        // repositions itself.
        txtunpass.setSelection(txtunpass.getText().length());
        txtucpass.setSelection(txtucpass.getText().length());
        txtuopass.setSelection(txtuopass.getText().length());
    }
    /**
     * Inflates the layout, restarts the app if it was re-created in a bad state, binds views,
     * fills the user id, hides the old-password field in unlock mode, and wires the show-password
     * and OTP listeners.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_pass);
        // A non-null bundle means the activity is being re-created from saved state. An empty
        // Constants.LD_ConStr shows the static connection data is gone, so the whole app is
        // relaunched.
        if (savedInstanceState != null) {
            // Application has been restarted, perform re-creation logic here
            if (Constants.LD_ConStr.isEmpty()) {
                restartApp(LDChangepassword.this);
            } else {
                // Otherwise the top activity of the most recent task is checked, and the app is
                // relaunched when that activity belongs to another package.
                ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                if (!taskInfo.isEmpty()) {
                    ComponentName topActivity = taskInfo.get(0).topActivity;
                    if (!topActivity.getPackageName().equals(getPackageName())) {
                        restartApp(LDChangepassword.this);
                    }
                }
            }

        }
        activity = this;
        // The editor is kept in a field so that onBackPressed can reset "changeRequest" without
        // reopening the file.
        loginPrefs = getSharedPreferences("loginPrefs", MODE_PRIVATE);
        EditorRequestforChangePassword = loginPrefs.edit();

        lbluid = findViewById(R.id.lbluser);
        lbluopass = findViewById(R.id.lbloldpass);
        lblunpass = findViewById(R.id.lblnewpass);
        lblucpass = findViewById(R.id.lblconfpass);
        txtShowPassword = findViewById(R.id.txtShowPassword);
        txtuid = findViewById(R.id.txtuser);
        txtuopass = findViewById(R.id.txtoldpass);
        txtunpass = findViewById(R.id.txtnewpass);
        txtucpass = findViewById(R.id.txtconfpass);

        btnsubm = findViewById(R.id.btnsbm);
        btncanc = findViewById(R.id.btncncl);
        otpTimerView = findViewById(R.id.txtOtpTimer);
        otpInput = findViewById(R.id.txtgetOtp);

        designSettings();

        btnsubm.setOnClickListener(this);
        btncanc.setOnClickListener(this);
        progressBar = findViewById(R.id.ldr);
        // Tints the indeterminate spinner by multiplying its drawable with a fixed RGB color.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);


        toolbar = findViewById(R.id.toolbar);
        appPrefs = getSharedPreferences(ShaPref, MODE_PRIVATE);
        appPrefs.edit();


        // The stored "user" value is encrypted. After decryption, anything from the first "%"
        // onwards is dropped; for example, "ABC123%xyz" fills the field with "ABC123". With limit
        // -1 the split always yields at least one element, so UserData[0] always exists. If
        // decryption throws, the field stays empty. If nothing is stored, Constants.LoginUserId is
        // used instead.
        String userName = appPrefs.getString("user", "");
        if (userName.isEmpty()) {
            txtuid.setText(Constants.LoginUserId);
        } else {
            try {
                String sttname = AESUtils.decrypt(userName);
                if(sttname.contains("%"))
                {
                    String[] UserData = sttname.split("\\%", -1);
                    txtuid.setText(UserData[0]);
                }
                else
                {
                    txtuid.setText(sttname);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The user id is shown but cannot be edited on this screen.
        txtuid.setEnabled(false);
        // When Constants.UnlockValue is "yes", the old-password label and field are removed from
        // the layout.
        if (Constants.UnlockValue.equals("yes")) {
            lbluopass.setVisibility(View.GONE);
            txtuopass.setVisibility(View.GONE);
        } else {
            lbluopass.setVisibility(View.VISIBLE);
            txtuopass.setVisibility(View.VISIBLE);
        }
        // With "savelogin" set to "yes", the stored firm number replaces both the field and
        // Constants.ConLDFirmNum. The default is null, so a missing key sets both to null.
        getLoginVal = appPrefs.getString("savelogin", "no");
        if(getLoginVal.equals("yes"))
        {
            lcFirmNumber = appPrefs.getString("LCFIRMNUMBER",null);
            Constants.ConLDFirmNum =lcFirmNumber;
        }
        PromptFirstTimeLogin = getSharedPreferences("FirstLogin", Context.MODE_PRIVATE);
        this.EditorPromptFirstTimeLogin = PromptFirstTimeLogin.edit();
        // Toggles visibility only when at least one of the three password fields has text; with
        // all three empty it shows a toast and leaves the state unchanged.
        txtShowPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(txtuopass.getText().toString().isEmpty() && txtucpass.getText().toString().isEmpty() && txtunpass.getText().toString().isEmpty())
                {
                    Toast.makeText(LDChangepassword.this, "Please enter password to view", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    if (passwordVisible) {
                        txtShowPassword.setText("Show Password");
                        passwordVisible = false;
                    } else {
                        txtShowPassword.setText("Hide Password");
                        passwordVisible = true;
                    }
                    ShowHidePass(passwordVisible);

                }
            }
        });
        // The timer label doubles as the "request OTP" control; startService disables it while the
        // countdown runs and re-enables it as "Resend OTP" afterwards.
        otpTimerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userstr = txtuid.getText().toString();
                oldpassstr = txtuopass.getText().toString();
                newpassstr = txtunpass.getText().toString();
                cpassstr = txtucpass.getText().toString();
                String decryptedDouVal ="";
                try {
                    // If decryption throws, decryptedDouVal stays "", so the else branch runs and
                    // the old password is not required.
                    decryptedDouVal = AESUtils.decrypt(Constants.mmlgnviammm);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(decryptedDouVal.contains("changepassword") == true) {
                    // In this mode the user id, old password and new password must all be filled.
                    // The confirm field is not checked for emptiness, but an empty confirm cannot
                    // equal a non-empty new password; for example, new "Abc@1234" with confirm ""
                    // shows the mismatch toast.
                    if (TextUtils.isEmpty(newpassstr) || TextUtils.isEmpty(oldpassstr) || TextUtils.isEmpty(userstr)) {
                        Toast.makeText(LDChangepassword.this.activity, "Please fill all details before requesting OTP", Toast.LENGTH_LONG).show();
                    } else if (cpassstr.equals(newpassstr) == false) {
                        Toast.makeText(LDChangepassword.this.activity, "Entered password do not match each other", Toast.LENGTH_LONG).show();
                    } else {
                        requestOtp(LDChangepassword.this);
                    }
                }
                else
                {
                    // Outside "changepassword" mode only the new password and user id are required
                    // before the confirm match check.
                    if (TextUtils.isEmpty(newpassstr) || TextUtils.isEmpty(userstr) ) {
                        Toast.makeText(LDChangepassword.this.activity, "Please fill all details before requesting OTP", Toast.LENGTH_LONG).show();
                    }
                    else if (cpassstr.equals(newpassstr) == false) {
                        Toast.makeText(LDChangepassword.this.activity, "Entered password do not match each other", Toast.LENGTH_LONG).show();
                    }
                    else {
                        requestOtp(LDChangepassword.this);
                    }
                }
            }
        });

    }

    /**
     * Locks the user id, the password fields and the cancel button, leaves the submit button
     * enabled, enables OTP entry, and sends the EkycOtp request. The inputs stay locked until
     * fileHandler handles a failure reply.
     */
    private void getOtp(){
        txtuid.setEnabled(false);
        txtuopass.setEnabled(false);
        txtunpass.setEnabled(false);
        txtucpass.setEnabled(false);
        btncanc.setEnabled(false);
        otpInput.setEnabled(true);
        otpTimerView.setEnabled(true);
        progressBar.setVisibility(View.VISIBLE);
        // Each request blanks Constants.StrChangeandForgetPassowrd and sets screenState to "start"
        // so its reply is not dropped.
        Constants.StrChangeandForgetPassowrd =  "";
        screenState="start";
        // The eight properties are filled by position: only the client code is encrypted, the new
        // mobile and e-mail are sent blank, and tcOption selects "CHANGEPSW".
        PropertyInfo[] pInfo = new PropertyInfo[8];

        for (int i = 0; i < 8; i++) {
            pInfo[i] = new PropertyInfo();
        }
        try {

            String encriptedClientCode = AESUtils.encrypt(txtuid.getText().toString().trim());
            pInfo[0].setName("tcClientcode");
            pInfo[0].setValue(encriptedClientCode);
            pInfo[1].setName("lcFirmnumber");
            pInfo[1].setValue(Constants.ConLDFirmNum);
            pInfo[2].setName("lcFinancialYear");
            pInfo[2].setValue(Constants.ConLDFinYrs);
            pInfo[3].setName("lcBranchId");
            pInfo[3].setValue(Constants.ConBranchId);
            pInfo[4].setName("lcDataString");
            pInfo[4].setValue(Constants.LD_ConStr);
            pInfo[5].setName("tcNewMobile");
            pInfo[5].setValue("");
            pInfo[6].setName("tcNewEmailid");
            pInfo[6].setValue("");
            pInfo[7].setName("tcOption");
            pInfo[7].setValue("CHANGEPSW");


            initiateSerViceCall("EkycOtp", pInfo);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The call runs on a new thread because Android does not allow network access on the main
     * thread. Everything after it, including fileHandler, therefore starts on that worker thread.
     */
    private void initiateSerViceCall(String serviceName, PropertyInfo[] pInfo){
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    String response = AndroidUtils.callWebService(serviceName, pInfo);
                    // A session-expired reply triggers AndroidUtils.sessionAlert, and the reply
                    // still goes on to fileHandler.
                    if (response.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(LDChangepassword.this);
                    }
                    // A reply that arrives after onStop has set screenState to "stop" is dropped
                    // here, and no dialog is shown.
                    if (screenState.equalsIgnoreCase("start")) {
                        Message msg = new Message();
                        msg.obj = response;
                        handleResponse(LDChangepassword.this, response, serviceName);
                    }

                } catch (NullPointerException e) {
                    MyApplication.getInstance().trackException(e);
                    e.printStackTrace();
                }
                catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                }
            }
        });
        thread.start();
    }
    /**
     * Static bridge to the private fileHandler; it runs on the request's worker thread.
     */
    public static void handleResponse(LDChangepassword ldChangepassword, String response, String serviceName) {
        ldChangepassword.fileHandler(response, serviceName);
    }
    /**
     * Sends the ChangePassword request using the encrypted id and passwords that onClick prepared.
     * It uses the lcFirmNumber, lcSoftware and lcConnectTo fields rather than fresh Constants, and
     * sends Constants.mmlgnviammm as stored, without decrypting it.
     */
    public void changePasswordMethod() {
        progressBar.setVisibility(View.VISIBLE);
        String otpEnrd = "";
        Constants.StrChangeandForgetPassowrd = "";
        screenState = "start";
        PropertyInfo[] pInfo = new PropertyInfo[8];

        for (int i = 0; i < 8; i++) {
            pInfo[i] = new PropertyInfo();
        }

        pInfo[0].setName("lcFirmNumber");
        pInfo[0].setValue(lcFirmNumber);
        pInfo[1].setName("lcClientCode");
        pInfo[1].setValue(encryptedUserId);
        pInfo[2].setName("lcCurPassword");
        pInfo[2].setValue(encryptedOldPassword);
        pInfo[3].setName("lcNewPassword");
        pInfo[3].setValue(encryptedNewPassword);
        pInfo[4].setName("lcSoftware");
        pInfo[4].setValue(lcSoftware);
        pInfo[5].setName("lcConnectTo");
        pInfo[5].setValue(lcConnectTo);
        pInfo[6].setName("tcCallingfrom");
        pInfo[6].setValue(Constants.mmlgnviammm);
        pInfo[7].setName("lcOTP");

            // The OTP is trimmed and encrypted. If encryption throws, otpEnrd stays "" and the
            // request is still sent with an empty OTP.
            try {
                otpEnrd = AESUtils.encrypt(otpInput.getText().toString().trim());
            } catch (Exception e) {
                e.printStackTrace();
            }

        pInfo[7].setValue(otpEnrd);
        initiateSerViceCall("ChangePassword", pInfo);
    }

    /**
     * Sends CheckPswhistory with the encrypted id and new password. A "99~" reply makes
     * fileHandler call changePasswordMethod, so this request acts as a pre-check before the actual
     * change.
     */
    public void checkpasswordHistory(){
        progressBar.setVisibility(View.VISIBLE);
        Constants.StrChangeandForgetPassowrd = "";
        screenState = "start";
        PropertyInfo[] pInfo = new PropertyInfo[7];
        for (int i = 0; i < 7; i++) {
            pInfo[i] = new PropertyInfo();
        }

        // Unlike changePasswordMethod, this request reads the firm number from
        // Constants.ConLDFirmNum rather than from the lcFirmNumber field.
        pInfo[0].setName("tcFirmnumber");
        pInfo[0].setValue(Constants.ConLDFirmNum);
        pInfo[1].setName("tcFinancialYear");
        pInfo[1].setValue(Constants.ConLDFinYrs);
        pInfo[2].setName("tcBranchId");
        pInfo[2].setValue(Constants.ConBranchId);
        pInfo[3].setName("tcDataString");
        pInfo[3].setValue(Constants.LD_ConStr);
        pInfo[4].setName("tcClientcode");
        pInfo[4].setValue(encryptedUserId);
        pInfo[5].setName("tcPassword");
        pInfo[5].setValue(encryptedNewPassword);
        pInfo[6].setName("tcCallingfrom");
        pInfo[6].setValue(Constants.mmlgnviammm);
        initiateSerViceCall("CheckPswhistory", pInfo);
    }

    /**
     * Sorts each reply into one of three cases: connection failure, "99~" success, or
     * server-reported failure. Because it runs on the worker thread, every UI change is posted to
     * the main looper, mostly after 50 ms.
     */
    private void fileHandler(String response,String serviceName)
    {
        try {
            new Intent();
            // Responses without a "~" separator (e.g. connection errors) keep the whole text
            String[] responseParts = response.split("\\~", -1);
            // For example, "01~Invalid OTP" gives responseMessage "Invalid OTP".
            responseMessage = responseParts.length > 1 ? responseParts[1] : response;
            // An empty reply, the text of a SocketTimeoutException, or a host-lookup error is
            // treated as a connection failure. The inputs are unlocked only after the user presses
            // OK.
            if (response.trim().equals("") || response.trim().equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname")) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(LDChangepassword.this, R.style.MyAlertDialogTheme),"Alert",false,"Could not connect to Server please try later",R.drawable.spam);
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                progressBar.setVisibility(View.INVISIBLE);
                                txtuid.setEnabled(true);
                                txtuopass.setEnabled(true);
                                txtunpass.setEnabled(true);
                                txtucpass.setEnabled(true);
                                btnsubm.setEnabled(true);
                                btncanc.setEnabled(true);
                            }
                        });
                        alertDialog.show();
                        TextView mTextView = alertDialog.findViewById(android.R.id.message);
                        // The message view is looked up after show(), once the dialog's views
                        // exist, so that the font can be applied to it.
                        mTextView.setTypeface(ResourcesCompat.getFont(activity, R.font.times_new_roman));
                    }
                }, 50);
            } else if (response.trim().startsWith("99~")) {
                // After a successful OTP request the countdown starts with Constants.resendTimer
                // seconds. The fields locked by getOtp stay locked, and the OTP input stays
                // enabled.
                if (serviceName.equalsIgnoreCase("EkycOtp")) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            startService(Constants.resendTimer, otpTimerView);
                        }
                    }, 50);
                }
                else if(serviceName.equalsIgnoreCase("CheckPswhistory") ){
                    // A successful history check goes straight on to the actual change request,
                    // still on the worker thread.
                    changePasswordMethod();
                }
                else {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            txtuid.setEnabled(true);
                            txtuopass.setEnabled(true);
                            txtunpass.setEnabled(true);
                            txtucpass.setEnabled(true);
                            btnsubm.setEnabled(true);
                            btncanc.setEnabled(true);
                            AlertDialog alertDialog = new AlertDialog.Builder(LDChangepassword.this, R.style.MyAlertDialogTheme).create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage(responseMessage);
                            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        txtuid.setText("");
                                        txtuopass.setText("");
                                        txtunpass.setText("");
                                        txtucpass.setText("");
                                        txtuid.clearFocus();
                                        txtunpass.clearFocus();
                                        txtucpass.clearFocus();
                                        txtuopass.clearFocus();
                                        // Removing the stored "user" and "pass" forces a fresh
                                        // login with the new password.
                                        SharedPreferences sharedPreferences = getSharedPreferences(ShaPref, MODE_PRIVATE);
                                        sharedPreferences.edit().remove("pass").commit();
                                        sharedPreferences.edit().remove("user").commit();
                                        // getFirstLoginEditor returns the same editor object every
                                        // time, so the value put here is the one that apply and
                                        // commit save.
                                        getFirstLoginEditor(LDChangepassword.this).putString("FirstLogin", "ChangeSuccessful");
                                        getFirstLoginEditor(LDChangepassword.this).apply();
                                        getFirstLoginEditor(LDChangepassword.this).commit();
                                        // Clears the unlock flag and the cached id and password
                                        // held in Constants.
                                        Constants.UnlockValue = "no";
                                        Constants.LD_UID = "";
                                        Constants.LD_PWD = "";
                                        Intent intent = new Intent(LDChangepassword.this, New_LD_Login_Screen.class);
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        MyApplication.getInstance().trackException(e);
                                        e.getMessage();
                                    }
                                }
                            });
                            alertDialog.show();
                            TextView mTextView = alertDialog.findViewById(android.R.id.message);
                            mTextView.setTypeface(ResourcesCompat.getFont(activity, R.font.times_new_roman));
                        }
                    }, 50);
                }
            }
            else {
                // A locked-account reply offers two buttons: "Unlock Now" clears the fields and
                // opens UnlockAcc, while "Not Now" only closes the dialog. Both leave the inputs,
                // the OTP input and the OTP label re-enabled.
                if (responseMessage.contains("Message : Your Account is Locked, Unlock Your Account")) {
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        progressBar.setVisibility(View.INVISIBLE);
                        txtuid.setEnabled(true);
                        txtuopass.setEnabled(true);
                        txtunpass.setEnabled(true);
                        txtucpass.setEnabled(true);
                        btnsubm.setEnabled(true);
                        btncanc.setEnabled(true);
                        otpInput.setEnabled(true);
                        otpTimerView.setEnabled(true);
                        AlertDialog alertDialog = new AlertDialog.Builder(LDChangepassword.this,R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setMessage(responseMessage);
                        alertDialog.setCancelable(false);
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Not Now", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Unlock Now", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                progressBar.setVisibility(View.INVISIBLE);
                                txtuid.setEnabled(true);
                                txtuopass.setEnabled(true);
                                txtunpass.setEnabled(true);
                                txtucpass.setEnabled(true);
                                btnsubm.setEnabled(true);
                                btncanc.setEnabled(true);
                                txtuid.setText("");
                                txtuopass.setText("");
                                txtunpass.setText("");
                                txtucpass.setText("");
                                txtuid.clearFocus();
                                txtunpass.clearFocus();
                                txtucpass.clearFocus();
                                txtuopass.clearFocus();
                                Intent intent = new Intent(LDChangepassword.this, UnlockAcc.class);
                                startActivity(intent);
                            }
                        });
                        alertDialog.show();
                        TextView mTextView = (TextView) alertDialog.findViewById(android.R.id.message);
                        mTextView.setTypeface(ResourcesCompat.getFont(activity, R.font.times_new_roman));

                    }, 50);
                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        progressBar.setVisibility(View.INVISIBLE);
                        txtuid.setEnabled(true);
                        txtuopass.setEnabled(true);
                        txtunpass.setEnabled(true);
                        txtucpass.setEnabled(true);
                        btnsubm.setEnabled(true);
                        btncanc.setEnabled(true);
                        AlertDialog alertDialog = new AlertDialog.Builder(LDChangepassword.this,R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage(responseMessage + "\nPassword Change Failed.");
                        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });

                        alertDialog.show();

                        TextView mTextView = (TextView) alertDialog.findViewById(android.R.id.message);
                        mTextView.setTypeface(ResourcesCompat.getFont(activity, R.font.times_new_roman));
                    }, 50);

                }
            }

        } catch (NullPointerException e) {
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                progressBar.setVisibility(View.INVISIBLE);
            }, 100);
            e.printStackTrace();
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(() ->  {
                progressBar.setVisibility(View.INVISIBLE);
            }, 100);

        }
    }
    /**
     * The submit button validates the input and sends the change request; the cancel button only
     * clears the fields.
     */
    @Override
    public void onClick(View v) {
        userstr = txtuid.getText().toString();
        oldpassstr = txtuopass.getText().toString();
        newpassstr = txtunpass.getText().toString();
        cpassstr = txtucpass.getText().toString();

            switch (v.getId()) {
                case R.id.btnsbm:

                        try {
                            userstr = txtuid.getText().toString();
                            oldpassstr = txtuopass.getText().toString();
                            newpassstr = txtunpass.getText().toString();
                            cpassstr = txtucpass.getText().toString();
                            String decryptedDouVal="";
                            try {
                                decryptedDouVal = AESUtils.decrypt(Constants.mmlgnviammm);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        // Submission continues only when lcSoftware is non-empty and passes the ==
                        // "LD" test, and both the firm number and the connection string are set.
                        // Otherwise the CDSL or NSDL message, or a generic alert, is shown.
                        if( !TextUtils.isEmpty(lcSoftware) && !TextUtils.isEmpty(Constants.ConLDFirmNum) && lcSoftware == "LD" && !TextUtils.isEmpty(Constants.LD_ConStr) ) {
                            if (decryptedDouVal.contains("changepassword") == true) {
                                // Checks run in a fixed order: required fields, then the match
                                // between new and confirm, then password strength, then OTP
                                // present. Only the first failing check is reported.
                                if (TextUtils.isEmpty(newpassstr) || TextUtils.isEmpty(cpassstr) || TextUtils.isEmpty(oldpassstr) || TextUtils.isEmpty(userstr)) {
                                    Toast.makeText(LDChangepassword.this.activity, "Please fill all details", Toast.LENGTH_LONG).show();
                                }
                                else if (TextUtils.equals(newpassstr, cpassstr) == false) {
                                    Toast.makeText(LDChangepassword.this.activity, "Entered password do not match each other", Toast.LENGTH_LONG).show();
                                }
                                else if (isValidPassword(txtucpass.getText().toString().trim()) == false) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(LDChangepassword.this, R.style.MyAlertDialogTheme),"Alert",false,"Password should be of minimum of 8 characters and maximum 15 characters and it should contain at least one upper case letter, one lower case letter, one number, and one special character",R.drawable.spam);
                                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    txtuid.setEnabled(true);
                                                    txtuopass.setEnabled(true);
                                                    txtunpass.setEnabled(true);
                                                    txtucpass.setEnabled(true);
                                                    btnsubm.setEnabled(true);
                                                    btncanc.setEnabled(true);
                                                    progressBar.setVisibility(View.INVISIBLE);
                                                }
                                            });
                                            alertDialog.show();
                                            TextView mTextView = alertDialog.findViewById(android.R.id.message);
                                            mTextView.setTypeface(ResourcesCompat.getFont(activity, R.font.times_new_roman));
                                        }
                                    }, 100);

                                } else if (otpInput.getText().toString().trim().isEmpty()) {
                                    Toast.makeText(LDChangepassword.this.activity, "Please enter OTP", Toast.LENGTH_SHORT).show();
                                } else {

                                    // Each value is encrypted only when its field is non-empty.
                                    // encryptedNewPassword is guarded by the confirm field but
                                    // encrypts the new-password field, which holds the same text
                                    // here.
                                    if(!txtuid.getText().toString().trim().isEmpty())
                                    {
                                        encryptedUserId = AESUtils.encrypt(txtuid.getText().toString().trim());
                                    }

                                    if(!txtucpass.getText().toString().trim().isEmpty())
                                    {
                                        encryptedNewPassword = AESUtils.encrypt(txtunpass.getText().toString().trim());
                                    }
                                    if(!txtuopass.getText().toString().trim().isEmpty())
                                    {
                                        encryptedOldPassword = AESUtils.encrypt(txtuopass.getText().toString().trim());
                                    }
                                    // The inputs and both buttons are locked before the request so
                                    // it cannot be sent twice; fileHandler unlocks them when a
                                    // non-success reply arrives.
                                    progressBar.setVisibility(View.VISIBLE);
                                    lcSoftware="LD";
                                    txtuid.setEnabled(false);
                                    txtuopass.setEnabled(false);
                                    txtunpass.setEnabled(false);
                                    txtucpass.setEnabled(false);
                                    btnsubm.setEnabled(false);
                                    btncanc.setEnabled(false);
                                    changePasswordMethod();

                                }
                            } else {
                                if (TextUtils.isEmpty(newpassstr) || TextUtils.isEmpty(cpassstr) || TextUtils.isEmpty(userstr)) {
                                    Toast.makeText(LDChangepassword.this.activity, "Please fill all details", Toast.LENGTH_LONG).show();
                                }
                                else if (cpassstr.equals(newpassstr) == false) {
                                    Toast.makeText(LDChangepassword.this.activity, "Entered password do not match each other", Toast.LENGTH_LONG).show();
                                } else if (isValidPassword(txtucpass.getText().toString().trim()) == false) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(LDChangepassword.this, R.style.MyAlertDialogTheme),"Alert",false,"Password should be of minimum of 8 characters and maximum 15 characters and it should contain at least one upper case letter, one lower case letter, one number, and one special character",R.drawable.spam);
                                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    txtuid.setEnabled(true);
                                                    txtuopass.setEnabled(true);
                                                    txtunpass.setEnabled(true);
                                                    txtucpass.setEnabled(true);
                                                    btnsubm.setEnabled(true);
                                                    btncanc.setEnabled(true);
                                                    progressBar.setVisibility(View.INVISIBLE);
                                                }
                                            });
                                            alertDialog.show();

                                            TextView mTextView = alertDialog.findViewById(android.R.id.message);
                                            mTextView.setTypeface(ResourcesCompat.getFont(activity, R.font.times_new_roman));
                                        }
                                    }, 100);
                                } else if (otpInput.getText().toString().trim().isEmpty()) {
                                    Toast.makeText(LDChangepassword.this.activity, "Please enter OTP", Toast.LENGTH_SHORT).show();
                                }else {
                                    if(!txtuid.getText().toString().trim().isEmpty())
                                    {
                                        encryptedUserId = AESUtils.encrypt(txtuid.getText().toString().trim());
                                    }

                                    if(!txtucpass.getText().toString().trim().isEmpty())
                                    {
                                        encryptedNewPassword = AESUtils.encrypt(txtunpass.getText().toString().trim());
                                    }
                                    progressBar.setVisibility(View.VISIBLE);
                                    lcSoftware="LD";
                                    txtuid.setEnabled(false);
                                    txtuopass.setEnabled(false);
                                    txtunpass.setEnabled(false);
                                    txtucpass.setEnabled(false);
                                    btnsubm.setEnabled(false);
                                    btncanc.setEnabled(false);
                                    changePasswordMethod();

                                }
                            }
                        }
                        else {
                            // Reached when the gating test fails; CDSL and NSDL get their own
                            // messages, and every other case shows the generic alert.
                            if(lcSoftware=="CDSL")
                            {
                                Toast.makeText(this, "Change Password Does not Work for CDSL", Toast.LENGTH_SHORT).show();
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                            else if(lcSoftware=="NSDL")
                            {
                                Toast.makeText(this, "Change Password Does not Work for NSDL", Toast.LENGTH_SHORT).show();
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                            else {
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(LDChangepassword.this, R.style.MyAlertDialogTheme),"Alert",false,"Please Enter Correct Details",R.drawable.spam);
                                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                txtuid.setEnabled(true);
                                                txtuopass.setEnabled(true);
                                                txtunpass.setEnabled(true);
                                                txtucpass.setEnabled(true);
                                                btnsubm.setEnabled(true);
                                                btncanc.setEnabled(true);
                                                progressBar.setVisibility(View.INVISIBLE);
                                            }
                                        });
                                        alertDialog.show();
                                        TextView mTextView = alertDialog.findViewById(android.R.id.message);
                                        mTextView.setTypeface(ResourcesCompat.getFont(activity, R.font.times_new_roman));
                                    }
                                }, 50);
                            }
                        }
                    } catch (Exception e) {
                            MyApplication.getInstance().trackException(e);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }, 100);

                    }
                    break;
                // Cancel clears the four fields and Constants.StrChangeandForgetPassowrd but stays
                // on this screen.
                case R.id.btncncl:
                    Constants.StrChangeandForgetPassowrd = "";
                    txtuid.setText("");
                    txtuopass.setText("");
                    txtunpass.setText("");
                    txtucpass.setText("");
                    txtuid.clearFocus();
                    txtuopass.clearFocus();
                    txtunpass.clearFocus();
                    txtucpass.clearFocus();
                    break;


            }
    }
    /**
     * Calls super first, resets a pending "changeRequest" flag, and cancels the countdown. It then
     * opens LDMenus when the decrypted value contains "changepassword", or the login screen (after
     * clearing the unlock flag) otherwise.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent m;
        // A missing key gives null, and "yes".equals(null) is false, so only an explicit "yes" is
        // reset.
        if("yes".equals(loginPrefs.getString("changeRequest", null))) {
            EditorRequestforChangePassword.putString("changeRequest", "no");
            EditorRequestforChangePassword.apply();
            EditorRequestforChangePassword.commit();
        }
        String decryptedDouVal="";
        try {
            decryptedDouVal = AESUtils.decrypt(Constants.mmlgnviammm);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(otpTimer!=null)
        {
            otpTimer.cancel();
        }
        if(decryptedDouVal.contains("changepassword") == true) {
            m = new Intent(this, LDMenus.class);
            startActivity(m);
            finish();
        }else {
            Constants.UnlockValue = "no";
            m = new Intent(this, New_LD_Login_Screen.class);
            startActivity(m);
            finish();
        }

    }
    /**
     * Stores a placeholder string; onCreate only tests whether the bundle is non-null and never
     * reads this key.
     */
    @Override
    public final void onSaveInstanceState(Bundle out) {
        super.onSaveInstanceState(out);
        out.putString("textValue", "App getting crashed");
    }
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        finish();
    }

    /**
     * Each lookahead requires at least one lowercase letter, one uppercase letter, one digit and
     * one of @$!%*?&. The character class then allows only those kinds of characters, with at
     * least 8 of them. For example, "Abcdef1@" passes, "abcdef1@" fails for lacking an uppercase
     * letter, and "Abc 123@x" fails because of the space.
     */
    private boolean isValidPassword(String password) {
        String passwordPattern = "^(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[@$!%*?&])[A-Za-z\\d@$!%*?&]{8,}$";
        Pattern pattern = Pattern.compile(passwordPattern);
        Matcher matcher = pattern.matcher(password);

        return matcher.matches();
    }
    /**
     * Setting screenState to "stop" makes initiateSerViceCall drop any reply still in flight; the
     * countdown is cancelled so it no longer touches the label.
     */
    @Override
    public void onStop()
    {
        super.onStop();
        screenState="stop";
        if(otpTimer!=null)
        {
            otpTimer.cancel();
        }
    }
    /**
     * Returns the editor created in onCreate; before onCreate has run it is null.
     */
    public static SharedPreferences.Editor getFirstLoginEditor(LDChangepassword ldChangepassword) {
        return ldChangepassword.EditorPromptFirstTimeLogin;
    }
    /**
     * Starts a CountDownTimer with a 1-second interval rather than an Android Service. For
     * example, 30 gives 30000 ms, and the label counts down from "30" by one per tick because
     * secondsRemaining is decremented after each display. The first tick fires as soon as start()
     * is called.
     */
    public void startService(Integer sendtimerMillis, TextView mtxtOtpTimer) {
        timerMillis = 0;
        timerMillis = sendtimerMillis * 1000;
        secondsRemaining = sendtimerMillis;
        otpTimer = new CountDownTimer(timerMillis , 1000) {
            // When the countdown ends, the label is re-enabled as "Resend OTP" 500 ms later, so a
            // tap on it sends a new OTP request.
            public void onFinish() {
                secondsRemaining = 0;
                cancel();
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mtxtOtpTimer.setEnabled(true);
                        mtxtOtpTimer.setText("Resend OTP");
                    }
                }, 500);

            }

            public void onTick(long millisUntilFinished) {
                // Publishing the timer in Constants lets stopTimer cancel it through that static
                // field.
                Constants.otpTimer = otpTimer;
                Integer currentSeconds = secondsRemaining;
                mtxtOtpTimer.setVisibility(View.VISIBLE);
                mtxtOtpTimer.setEnabled(false);
                mtxtOtpTimer.setText("You can re-send after "+secondsRemaining.toString()+" seconds");
                secondsRemaining--;
            }
        }.start();
    }
    /**
     * Cancels the timer published in Constants and hides the label; when no timer has been
     * published it does nothing.
     */
    public void stopTimer(TextView mtxtOtpTimer) {
        if(Constants.otpTimer!=null)
        {
            otpTimer = Constants.otpTimer;
            otpTimer.cancel();
            mtxtOtpTimer.setVisibility(View.GONE);
        }
    }


}
