/*
 * Lets a user request a password reset by entering a client code and a mobile number, and then
 * routes them to login, account unlock or change-password depending on the server reply. onClick
 * validates the input, disables the controls, encrypts the client code and builds ten SOAP
 * properties. initiateSerViceCall sends them on a worker thread. While serviceState is still
 * "start", the reply goes through handleResponse to fileHandler, which splits the "code~message"
 * text and picks a dialog by the code prefix and the message wording. serverMessage, serviceState
 * and the view fields are shared between the main thread and the worker thread, and each UI change
 * from the worker is posted to the main looper.
 */
package com.obtanex.drawerwithswipetabs;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.InputFilter;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.res.ResourcesCompat;

import com.obtanex.Common.AESUtils;
import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;

import java.util.Calendar;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Implements View.OnClickListener itself, so the submit button sends its clicks to onClick below.
 * Every other callback in the screen is an anonymous class or a lambda.
 */
public class ForgetPassword extends AppCompatActivity implements View.OnClickListener {
    /**
     * Filled in onCreate from the "savelogin" preference, which defaults to "no" when the key is
     * absent.
     */
    public String getLoginVal;
    /**
     * Name of the private preferences file. The successful-reset dialog clears the whole file
     * before it returns to the login screen.
     */
    public static final String ShaPref = "MyShaPreff";
    public Button btnSbm,Clear;
    /**
     * Used only in onCreate, to seed day, month and year with today's date.
     */
    private Calendar mCalen;
    // Variable for storing current date
    private int day;
    /**
     * Zero-based month, as Calendar.MONTH and the date picker return it. The date listener adds
     * one when it formats the text.
     */
    private int month;
    private int year;
    /**
     * The only dialog id that onCreateDialog answers. Any other id makes it return null.
     */
    private static final int DATE_PICKER_ID = 0;
    /**
     * Holds the text after the first "~" of the server reply. fileHandler writes it on the worker
     * thread, and Runnables posted to the main thread read it later.
     */
    public String serverMessage;
    public EditText usertxt;
    public EditText emailtxt;
    public EditText pantxt;
    public EditText dobtxt;
    public EditText mobiletxt;
    /**
     * When checked, the number is treated as Indian: it must be exactly 10 characters long and is
     * sent with a "+91" prefix.
     */
    public SwitchCompat countrySwitch;
    public TextView countryLabel;
    public ProgressBar progressBar;
    public Spinner spnnoptn;

    public TextView titleText;
    /**
     * These three values are copied from Constants when the activity object is constructed. A
     * later change to those constants does not reach an instance that already exists.
     */
    public String lcFirmNumber = Constants.ConLDFirmNum;
    public String lcSoftware = Constants.StrChangeandForgetPassowrd;
    public String lcConnectTo = Constants.LD_ConStr;
    /**
     * Set to "start" just before a request is sent and to "stop" in onStop. The worker thread
     * checks it after the web call returns, so a reply that arrives once the screen has stopped
     * only re-enables the controls and shows no dialog.
     */
    public String serviceState = "";
    /**
     * Self-reference assigned in onCreate. Dialog code uses it as the context for font lookups, so
     * it is null until onCreate has run.
     */
    public ForgetPassword activity;

    /**
     * Chooses the light or dark gradient from Constants.isDarkMOdeOn and applies it to the root
     * layout and the submit button. It must run after btnSbm has been looked up, because it styles
     * that button. Both themes pass the same 270 to the background helper.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(btnSbm, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        } else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(btnSbm, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
        }
    }

    /**
     * Runs on the worker thread through handleResponse. The reply is expected as "code~message".
     * An empty reply, a socket timeout text or a host-lookup failure shows "Could Not Connect to
     * Server". Otherwise the code prefix and the message wording select one of five dialogs. Each
     * UI change is posted to the main thread, because views cannot be touched from this thread.
     */
    private void fileHandler(final String androidString) {
        try {
            Intent intent = new Intent();
            // These are the three reply texts that mean no usable answer came back. They are
            // compared after trimming, so a reply made only of whitespace also counts as empty.
            if (!androidString.trim().equals("") && !androidString.trim().equals("java.net.SocketTimeoutException") && !androidString.trim().contains("No address associated with hostname")) {
                // split with limit -1 keeps empty fields, and only index 1 is kept. For example,
                // "99~OTP is sent to your mobile" gives "OTP is sent to your mobile", and "05~A~B"
                // gives "A". A reply with no "~" throws ArrayIndexOutOfBoundsException, which the
                // outer catch handles.
                serverMessage = androidString.split("~", -1)[1];
                // A "99" prefix is the success code. Inside it, only a message containing the OTP
                // wording produces a dialog.
                if (androidString.trim().startsWith("99")) {
                    if (serverMessage.contains("OTP is sent to your")) {
                        // A Handler on the main looper moves this work onto the UI thread. The 50
                        // ms delay means the controls are re-enabled just after the dialog below
                        // is queued.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                usertxt.setEnabled(true);
                                spnnoptn.setEnabled(true);
                                emailtxt.setEnabled(true);
                                pantxt.setEnabled(true);
                                btnSbm.setEnabled(true);
                                mobiletxt.setEnabled(true);
                                dobtxt.setEnabled(true);
                            }
                        }, 50);
                        // runOnUiThread called from the worker thread posts the Runnable to the
                        // main thread. The dialog is therefore built there and can show before the
                        // delayed re-enable runs.
                        runOnUiThread(new Runnable() {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void run() {
                                try {
                                    AlertDialog alertDialog = new AlertDialog.Builder(ForgetPassword.this, R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage(serverMessage + " , Please login with new Password... !!!");
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Clears every key in the preferences file, including
                                            // the saved login flag, before the user goes back to
                                            // log in with the new password. commit writes
                                            // synchronously, so the clear is done before the next
                                            // screen starts.
                                            SharedPreferences.Editor editor = getSharedPreferences(ShaPref, MODE_PRIVATE).edit();
                                            editor.clear();
                                            editor.commit();
                                            usertxt.setText("");
                                            emailtxt.setText("");
                                            pantxt.setText("");
                                            dobtxt.setText("");
                                            usertxt.clearFocus();
                                            mobiletxt.clearFocus();
                                            mobiletxt.setText("");
                                            usertxt.clearFocus();
                                            mobiletxt.clearFocus();
                                            try {
                                                Intent i = new Intent();
                                                // Opens the login screen. finish then removes this
                                                // screen from the back stack, so pressing back does
                                                // not return to the reset form.
                                                i.setClass(ForgetPassword.this, New_LD_Login_Screen.class);
                                                startActivity(i);
                                                finish();
                                            } catch (Exception e) {
                                                String message = e.getMessage();
                                            }
                                        }
                                    });
                                    alertDialog.show();
                                    // The message TextView can only be found after show(), because
                                    // the dialog inflates its views at that point. The font is
                                    // loaded through the activity field set in onCreate.
                                    TextView messageView = alertDialog.findViewById(android.R.id.message);
                                    Typeface font = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                                    messageView.setTypeface(font);
                                } catch (Exception e) {
                                    String message = e.getMessage();
                                }
                            }
                        });
                    }
                } else {
                    // Any code other than "99" lands here. This first case covers an SMS delivery
                    // failure: the controls are restored and the user is told to try email
                    // instead.
                    if (serverMessage.contains("SMS Provider Details not found, Sending SMS Failed...")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                usertxt.setEnabled(true);
                                spnnoptn.setEnabled(true);
                                emailtxt.setEnabled(true);
                                pantxt.setEnabled(true);
                                btnSbm.setEnabled(true);
                                dobtxt.setEnabled(true);
                                mobiletxt.setEnabled(true);
                            }
                        }, 50);
                        runOnUiThread(new Runnable() {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(ForgetPassword.this, R.style.MyAlertDialogTheme).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage(serverMessage + "\nPlease try using Email..!!");
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                alertDialog.show();
                                TextView messageView = alertDialog.findViewById(android.R.id.message);
                                Typeface font = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                                messageView.setTypeface(font);
                            }
                        });
                    } else {
                        // Locked account case. The dialog offers two buttons, and both of them
                        // re-enable the controls, so the form stays disabled until one is pressed.
                        if (serverMessage.contains("Message : Your Account is Locked, Unlock Your Account")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        AlertDialog alertDialog = new AlertDialog.Builder(ForgetPassword.this, R.style.MyAlertDialogTheme).create();
                                        alertDialog.setTitle("Alert");
                                        alertDialog.setMessage(serverMessage);
                                        alertDialog.setCancelable(false);
                                        alertDialog.setButton("Not Now", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                progressBar.setVisibility(View.INVISIBLE);
                                                usertxt.setEnabled(true);
                                                spnnoptn.setEnabled(true);
                                                emailtxt.setEnabled(true);
                                                pantxt.setEnabled(true);
                                                btnSbm.setEnabled(true);
                                                dobtxt.setEnabled(true);
                                                mobiletxt.setEnabled(true);
                                            }
                                        });
                                        // The second button opens UnlockAcc without finishing this
                                        // screen, so pressing back returns to the now-cleared
                                        // form.
                                        alertDialog.setButton2("Unlock Now", (DialogInterface.OnClickListener) (dialog, which) -> {
                                            progressBar.setVisibility(View.INVISIBLE);
                                            usertxt.setEnabled(true);
                                            spnnoptn.setEnabled(true);
                                            emailtxt.setEnabled(true);
                                            pantxt.setEnabled(true);
                                            btnSbm.setEnabled(true);
                                            dobtxt.setEnabled(true);
                                            mobiletxt.setEnabled(true);
                                            usertxt.setText("");
                                            mobiletxt.setText("");
                                            usertxt.clearFocus();
                                            mobiletxt.clearFocus();
                                            Intent forgetIntent = new Intent(ForgetPassword.this, UnlockAcc.class);
                                            startActivity(forgetIntent);
                                        });
                                        alertDialog.show();
                                        TextView messageView = alertDialog.findViewById(android.R.id.message);
                                        Typeface font = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                                        messageView.setTypeface(font);
                                    } catch (Exception flagEx) {
                                        MyApplication.getInstance().trackException(flagEx);
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                progressBar.setVisibility(View.INVISIBLE);
                                            }
                                        }, 10);
                                    }
                                }
                            }, 50);
                        } else {
                            // Password-not-set case. OK sets the shared Constants.UnlockValue flag
                            // to "yes" before opening the change-password screen, and this screen
                            // stays on the back stack.
                            if (serverMessage.contains("Message : Password Not Set, Set Your Password using Change Password Option")) {
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar.setVisibility(View.INVISIBLE);
                                        usertxt.setEnabled(true);
                                        spnnoptn.setEnabled(true);
                                        emailtxt.setEnabled(true);
                                        pantxt.setEnabled(true);
                                        btnSbm.setEnabled(true);
                                        dobtxt.setEnabled(true);
                                        mobiletxt.setEnabled(true);
                                    }
                                }, 50);
                                runOnUiThread(new Runnable() {
                                    @SuppressLint("SetTextI18n")
                                    @Override
                                    public void run() {
                                        AlertDialog alertDialog = new AlertDialog.Builder(ForgetPassword.this, R.style.MyAlertDialogTheme).create();
                                        alertDialog.setTitle("Alert");
                                        alertDialog.setCancelable(false);
                                        alertDialog.setMessage(serverMessage);
                                        alertDialog.setIcon(R.drawable.spam);
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                progressBar.setVisibility(View.INVISIBLE);
                                                usertxt.setEnabled(true);
                                                spnnoptn.setEnabled(true);
                                                emailtxt.setEnabled(true);
                                                pantxt.setEnabled(true);
                                                btnSbm.setEnabled(true);
                                                dobtxt.setEnabled(true);
                                                mobiletxt.setEnabled(true);
                                                usertxt.setText("");
                                                mobiletxt.setText("");
                                                usertxt.clearFocus();
                                                mobiletxt.clearFocus();
                                                Constants.UnlockValue = "yes";
                                                Intent intent = new Intent(ForgetPassword.this, LDChangepassword.class);
                                                startActivity(intent);
                                            }
                                        });
                                        alertDialog.show();
                                        TextView messageView = alertDialog.findViewById(android.R.id.message);
                                        Typeface font = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                                        messageView.setTypeface(font);
                                    }
                                });
                            } else {
                                // Fallback for any other non-"99" message. The server text is
                                // shown with ", Please Try Again..!!" appended.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar.setVisibility(View.INVISIBLE);
                                        usertxt.setEnabled(true);
                                        spnnoptn.setEnabled(true);
                                        emailtxt.setEnabled(true);
                                        pantxt.setEnabled(true);
                                        btnSbm.setEnabled(true);
                                        dobtxt.setEnabled(true);
                                        mobiletxt.setEnabled(true);
                                    }
                                }, 50);
                                runOnUiThread(new Runnable() {
                                    @SuppressLint("SetTextI18n")
                                    @Override
                                    public void run() {
                                        AlertDialog alertDialog = new AlertDialog.Builder(ForgetPassword.this, R.style.MyAlertDialogTheme).create();
                                        alertDialog.setTitle("Alert");
                                        alertDialog.setCancelable(false);
                                        alertDialog.setMessage(serverMessage + ", Please Try Again..!!");
                                        alertDialog.setIcon(R.drawable.spam);
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        });
                                        alertDialog.show();
                                        TextView messageView = alertDialog.findViewById(android.R.id.message);
                                        Typeface font = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                                        messageView.setTypeface(font);
                                    }
                                });
                            }
                        }
                    }
                }
            } else {
                // Connection-failure path. The dialog appears after 1000 ms, and the controls are
                // restored only when OK is tapped.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void run() {
                        AlertDialog alertDialog = new AlertDialog.Builder(ForgetPassword.this, R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Could Not Connect to Server");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                progressBar.setVisibility(View.INVISIBLE);
                                usertxt.setEnabled(true);
                                spnnoptn.setEnabled(true);
                                emailtxt.setEnabled(true);
                                pantxt.setEnabled(true);
                                btnSbm.setEnabled(true);
                                dobtxt.setEnabled(true);
                                mobiletxt.setEnabled(true);
                            }
                        });
                        alertDialog.show();
                        TextView messageView = alertDialog.findViewById(android.R.id.message);
                        Typeface font = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                        messageView.setTypeface(font);
                    }
                }, 1000);
            }
        } catch (Exception e) {
            // Catches a malformed reply, such as one without "~", as well as other failures. Only
            // the user, mobile and submit controls are re-enabled here.
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(
                    new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            usertxt.setEnabled(true);
                            mobiletxt.setEnabled(true);
                            btnSbm.setEnabled(true);
                        }
                    }, 100);
        }
    }

    /**
     * Runs the blocking SOAP call on a new thread so the main thread is not held up while waiting.
     * Concurrent requests are kept out only because onClick disables the submit button before
     * calling this. The thread has no cancel handle; the serviceState check is the only way a late
     * reply gets ignored.
     */
    private void initiateSerViceCall(final String SOAP_ACTION, final PropertyInfo[] params) {
        new Thread(() -> {
            try {
                String result;
                result = AndroidUtils.callWebService(SOAP_ACTION, params);
                // serviceState is read after the call returns, not before it. If onStop ran during
                // the request, the reply is dropped.
                if (serviceState.equalsIgnoreCase("start")) {
                    // A session-expired reply is recognised by this exact prefix. It goes to
                    // AndroidUtils.sessionAlert instead of the normal reply handling.
                    if (result.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(ForgetPassword.this);
                    } else {
                        Message msg = new Message();
                        msg.obj = result;
                        // Hands the raw reply to fileHandler while still on the worker thread.
                        // fileHandler does its own posting to the main thread.
                        handleResponse(ForgetPassword.this, result);
                    }
                } else {
                    // When the screen has stopped, only the controls and progress bar are
                    // restored, on the UI thread.
                    runOnUiThread(() -> {
                        progressBar.setVisibility(View.INVISIBLE);
                        usertxt.setEnabled(true);
                        spnnoptn.setEnabled(true);
                        emailtxt.setEnabled(true);
                        pantxt.setEnabled(true);
                        btnSbm.setEnabled(true);
                        dobtxt.setEnabled(true);
                        mobiletxt.setEnabled(true);
                    });
                }
            } catch (Exception err) {
                // Covers failures thrown by the web call. The exception is reported, the progress
                // bar is hidden after 100 ms, and the exception text is shown in a long toast.
                MyApplication.getInstance().trackException(err);
                new Handler(Looper.getMainLooper()).postDelayed(
                        new Runnable() {
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }, 100);
                // Toasts need a looper, so show it on the UI thread
                runOnUiThread(() -> Toast.makeText(ForgetPassword.this, err.toString(), Toast.LENGTH_LONG).show());
            }
        }).start();
    }

    /**
     * Kills this process by its own pid. System.exit runs only if killProcess has not already
     * ended the process.
     */
    private static void killCurrentProcess() {
        Process.killProcess(Process.myPid());
        System.exit(10);
    }

    /**
     * Static bridge that lets the worker thread reach the instance's private fileHandler for a
     * given activity.
     */
    public static void handleResponse(final ForgetPassword activity, String result) {
        activity.fileHandler(result);
    }

    /**
     * These static accessors read and write one instance's date fields. The date listener reads
     * the picked values through them.
     */
    public static int getYear(ForgetPassword owner) {
        return owner.year;
    }

    public static void setYear(ForgetPassword owner, int value) {
        owner.year = value;
    }

    public static int getMonth(ForgetPassword owner) {
        return owner.month;
    }

    public static void setMonth(ForgetPassword owner, int value) {
        owner.month = value;
    }

    public static int getDay(ForgetPassword owner) {
        return owner.day;
    }

    public static void setDay(ForgetPassword owner, int value) {
        owner.day = value;
    }

    /**
     * Sets up the views, listeners and starting values. When the activity is rebuilt from saved
     * state, it first checks whether the app has to be restarted.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgetpassword);
        // A non-null bundle means the activity is being recreated. If the static connection string
        // is empty, the static setup was lost, so the whole app is restarted. It is also restarted
        // when the top running task belongs to another package.
        if (savedInstanceState != null) {
            if (Constants.LD_ConStr.isEmpty()) {
                restartApp(this);
            } else {
                ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                // getRunningTasks(1) returns at most one task, so index 0 is the only entry read.
                // The emptiness check guards against an empty list.
                List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
                if (!tasks.isEmpty()) {
                    ComponentName topActivity = tasks.get(0).topActivity;
                    if (!topActivity.getPackageName().equals(getPackageName())) {
                        restartApp(this);
                    }
                }
            }
        }

        // Must be set before any dialog runs, because each dialog loads its font through this
        // field.
        activity = this;

        // Get current date by calender
        mCalen = Calendar.getInstance();
        // Starts the date fields at today. onCreateDialog uses them as the picker's initial date.
        day = mCalen.get(Calendar.DAY_OF_MONTH);
        month = mCalen.get(Calendar.MONTH);
        year = mCalen.get(Calendar.YEAR);

        usertxt = (EditText) findViewById(R.id.txtuser);
        spnnoptn = (Spinner) findViewById(R.id.sndopth);
        emailtxt = (EditText) findViewById(R.id.txtemail);
        pantxt = (EditText) findViewById(R.id.txtpan);
        btnSbm = (Button) findViewById(R.id.btnsbm);
        dobtxt = (EditText) findViewById(R.id.txtdob);
        mobiletxt = (EditText) findViewById(R.id.txtmob);
        progressBar = findViewById(R.id.forgetPb);
        countrySwitch = findViewById(R.id.mySwitch);
        countryLabel = findViewById(R.id.textView2);

        designSettings();

        // Tints the indeterminate spinner with RGB 51, 255, 225 using MULTIPLY blending.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), android.graphics.PorterDuff.Mode.MULTIPLY);

        // Prefills the client code with the globally stored login user id.
        usertxt.setText(Constants.LoginUserId);

        titleText = findViewById(R.id.toolbar_title);

        // setFilters replaces any filters already on the field. Input is forced to upper case and
        // capped at 100 characters.
        usertxt.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(100)});

        // When Constants.unlockACC is "Y", only the toolbar title changes; the form and the
        // request stay the same.
        if (Constants.unlockACC.equals("Y")) {
            titleText.setText("Unlock Account");
        }

        btnSbm.setOnClickListener(this);

        // The listener fires only when the switch changes. Until the first toggle, the mobile
        // field keeps whatever filters the layout gave it. Checking it caps input at 10 characters
        // and unchecking it caps input at 15; for example, a 12-digit number typed while unchecked
        // is kept whole.
        countrySwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                countryLabel.setText("Indian Number");
                mobiletxt.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(10)});
            } else {
                countryLabel.setText("Other Country Number");
                mobiletxt.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(15)});
            }
        });

        spnnoptn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) spnnoptn.getSelectedView()).setTextColor(getResources().getColor(R.color.white));
                final TextView tv = (TextView) spnnoptn.getChildAt(0);
                tv.setTextSize(14);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Reads the saved login flag from the same preferences file that a successful reset
        // clears.
        SharedPreferences prefs = getSharedPreferences(ShaPref, MODE_PRIVATE);
        getLoginVal = prefs.getString("savelogin", "no");
    }

    /**
     * Puts a marker string in the saved bundle, so the bundle carries at least one entry when the
     * screen is recreated.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("textValue", "App getting crashed");
    }

    private boolean validEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Disables every input and shows progress before any validation, so each failing path below
     * has to re-enable them all. Only the client code and the mobile number are checked and sent.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnsbm) {
            // The client code is trimmed and upper-cased here as well, because the input filter
            // only affects text typed after it was set.
            String clientCode = usertxt.getText().toString().trim().toUpperCase();
            String mobNumber = mobiletxt.getText().toString().trim();

            usertxt.setEnabled(false);
            spnnoptn.setEnabled(false);
            emailtxt.setEnabled(false);
            pantxt.setEnabled(false);
            btnSbm.setEnabled(false);
            mobiletxt.setEnabled(false);
            dobtxt.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);

            PropertyInfo[] properties;
            // Both values are compared after trimming, so a field holding only spaces counts as
            // empty. The dialog's OK button restores the controls.
            if (clientCode.equals("") || mobNumber.equals("")) {
                AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme).create();
                alertDialog.setTitle("Alert");
                alertDialog.setCancelable(false);
                alertDialog.setMessage("Please Enter the Details");
                alertDialog.setIcon(R.drawable.spam);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        usertxt.setEnabled(true);
                        spnnoptn.setEnabled(true);
                        emailtxt.setEnabled(true);
                        pantxt.setEnabled(true);
                        mobiletxt.setEnabled(true);
                        btnSbm.setEnabled(true);
                        dobtxt.setEnabled(true);
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                });
                alertDialog.show();
                TextView messageView = alertDialog.findViewById(android.R.id.message);
                Typeface font = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                messageView.setTypeface(font);

            } else {
                // With the switch on, the number must be exactly 10 characters long after
                // trimming. For example, "9876543210" passes, and "98765 43210" is rejected
                // because it is 11 characters. Other numbers may be 10 to 15 characters.
                if (mobNumber.length() < 10 || mobNumber.length() > (countrySwitch.isChecked() ? 10 : 15)) {
                    Toast.makeText(this, "Enter proper mobile number", Toast.LENGTH_SHORT).show();
                    mobiletxt.setError("Enter proper mobile number");
                    usertxt.setEnabled(true);
                    spnnoptn.setEnabled(true);
                    emailtxt.setEnabled(true);
                    pantxt.setEnabled(true);
                    btnSbm.setEnabled(true);
                    mobiletxt.setEnabled(true);
                    dobtxt.setEnabled(true);
                    progressBar.setVisibility(View.INVISIBLE);
                } else {

                    try {
                        // Progress is shown again here, although it was already made visible
                        // above.
                        progressBar.setVisibility(View.VISIBLE);
                        // Must be set before the thread starts. Otherwise the reply check in
                        // initiateSerViceCall would drop the result.
                        serviceState = "start";
                        // Only the client code is encrypted before sending. If encryption throws,
                        // the catch below restores the controls and no request is sent.
                        clientCode = AESUtils.encrypt(clientCode);
                        // Ten named SOAP parameters. Email, PAN, date of birth and send-via are
                        // sent as empty strings.
                        properties = new PropertyInfo[10];
                        properties[0] = new PropertyInfo();
                        properties[1] = new PropertyInfo();
                        properties[2] = new PropertyInfo();
                        properties[3] = new PropertyInfo();
                        properties[4] = new PropertyInfo();
                        properties[5] = new PropertyInfo();
                        properties[6] = new PropertyInfo();
                        properties[7] = new PropertyInfo();
                        properties[8] = new PropertyInfo();
                        properties[9] = new PropertyInfo();
                        properties[0].setName("lcFirmNumber");
                        properties[0].setValue(lcFirmNumber);
                        properties[1].setName("lcClientCode");
                        properties[1].setValue(clientCode);
                        properties[2].setName("lcEmailId");
                        properties[2].setValue("");
                        properties[3].setName("lcPanId");
                        properties[3].setValue("");
                        properties[4].setName("lcDateOfBirth");
                        properties[4].setValue("");
                        properties[5].setName("lcUserMobile");
                        if (countrySwitch.isChecked()) {
                            // For example, "9876543210" is sent as "+919876543210". An unchecked
                            // switch sends the number exactly as entered.
                            properties[5].setValue("+91".concat(mobNumber));
                        } else {
                            properties[5].setValue(mobNumber);
                        }
                        properties[6].setName("lcSendPwdVia");
                        properties[6].setValue("");
                        properties[7].setName("lcSoftware");
                        properties[7].setValue(lcSoftware);
                        properties[8].setName("lcConnectTo");
                        properties[8].setValue(lcConnectTo);
                        properties[9].setName("UseUnlockAccount");
                        // The unlock flag comes from the shared Constants.GetunlockAcc value, not
                        // from anything on this screen.
                        properties[9].setValue(Constants.GetunlockAcc);

                        // "ForgetPassword" is passed as the SOAP action to the shared web-service
                        // helper.
                        initiateSerViceCall("ForgetPassword", properties);
                    } catch (Exception err) {
                        // Any setup failure puts the form back into an editable state with the
                        // progress bar hidden.
                        String err_string = err.getMessage();
                        usertxt.setEnabled(true);
                        spnnoptn.setEnabled(true);
                        emailtxt.setEnabled(true);
                        pantxt.setEnabled(true);
                        btnSbm.setEnabled(true);
                        mobiletxt.setEnabled(true);
                        dobtxt.setEnabled(true);
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }
            }


        }
    }

    /**
     * Uses the older managed-dialog callback. Only DATE_PICKER_ID builds a dialog; any other id
     * returns null.
     */
    @Override
    public final Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_PICKER_ID:

                // open datepicker dialog.
                // set date picker for current date
                // add pickerListener listener to date picker
                DatePickerDialog datePickerDialog = new DatePickerDialog(this, datePickerListener, year, month, day);
                // no date after today can be picked
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                // The picker opens on the stored day, month and year, and its latest selectable
                // date is now.
                return datePickerDialog;
        }
        return null;
    }

    /**
     * FLAG_SECURE marks the window as secure, which blocks screenshots and showing the window on
     * non-secure displays.
     */
    private void tapJacking() {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * Stores the picked date and writes it to dobtxt as dd/MM/yyyy. The four branches together
     * cover every combination of a one- or two-digit month and day, zero-padding whichever part is
     * a single digit. For example, year 2001, month index 2 and day 5 gives "05/03/2001".
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

        // when a date is set in the dialog, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            // The picker's month is zero-based, so each branch adds one before formatting.
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;
            // Show selected date
            if (((getMonth(ForgetPassword.this) + 1) < 10) && getDay(ForgetPassword.this) > 9) {
                String month = "0" + Integer.toString(getMonth(ForgetPassword.this) + 1);
                dobtxt.setText(new StringBuilder().append(getDay(ForgetPassword.this))
                        .append("/").append(month).append("/").append(getYear(ForgetPassword.this)));
            } else if ((getMonth(ForgetPassword.this) + 1 >= 10) && (getDay(ForgetPassword.this) > 9)) {
                // Both parts already have two digits. For example, day 25 with month index 10
                // gives "25/11/" followed by the year.
                dobtxt.setText(new StringBuilder().append(getDay(ForgetPassword.this))
                        .append("/").append(getMonth(ForgetPassword.this) + 1).append("/").append(getYear(ForgetPassword.this)));
            } else if ((getMonth(ForgetPassword.this) + 1 < 10) && (getDay(ForgetPassword.this) <= 9)) {
                String month = "0" + Integer.toString(getMonth(ForgetPassword.this) + 1);
                String day = "0" + Integer.toString(getDay(ForgetPassword.this));
                dobtxt.setText(new StringBuilder().append(day)
                        .append("/").append(month).append("/").append(getYear(ForgetPassword.this)));
            } else if ((getMonth(ForgetPassword.this) + 1 >= 10) && (getDay(ForgetPassword.this) <= 9)) {
                String day = "0" + Integer.toString(getDay(ForgetPassword.this));
                dobtxt.setText(new StringBuilder().append(day)
                        .append("/").append(getMonth(ForgetPassword.this) + 1).append("/").append(getYear(ForgetPassword.this)));
            }

        }
    };

    /**
     * Relaunches the app from its launch intent with CLEAR_TOP and then kills the current process.
     * If the package has no launch intent, nothing happens.
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls finish() after super.onDestroy(), once destruction is already under way.
        finish();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Marks the screen as stopped, so a reply still in flight only restores the controls and
        // shows no dialog.
        serviceState = "stop";
    }
}
