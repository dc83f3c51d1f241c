/*
 * Collects a user id, email, a ten-character id value, a date of birth split into day, month and
 * year fields, a mobile number and a delivery option, then sends them as a nine-parameter
 * "UnlockAccount" SOAP call on a background thread. Focus listeners on the month, year and id
 * fields zero-pad the day and month and fill dayString, monthString and yearString as the user
 * moves through the form, and onClick checks every field again before sending. The reply string
 * comes back on the worker thread through handleResponse into fileHandler, which splits it on "~"
 * and picks a dialog from its leading code and message text. Submission disables every input and
 * shows the progress bar, and each outcome is meant to undo that through a delayed main-looper
 * post or a dialog button. When the activity is recreated from saved state, it may relaunch the
 * whole app if the connection constant is empty or another package is on top.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.transition.AppUtils;

import com.obtanex.Common.AESUtils;
import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;

import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Acts as its own click listener; onClick reacts only to the submit button's id, so other views
 * registered with this listener would do nothing.
 */
public class UnlockAcc extends AppCompatActivity implements View.OnClickListener {
    /**
     * All view fields stay null until onCreate binds them, so the listeners and helpers below must
     * not run before that binding.
     */
    public EditText usertxt, emailtxt,pantxt,yeartxt,datetxt,monthtxt,mobiletxt;
    public Spinner spnnoptn;
    public Button btnSbm,Clear;
    public ProgressBar progressBar;
    /**
     * Holds the "savelogin" preference read in onCreate; only the exact value "yes" makes
     * lcFirmNumber come from preferences.
     */
    public String getLoginVal;
    public SharedPreferences sharedPrefs;
    /**
     * Starts from the constant and is replaced in onCreate by the stored "LCFIRMNUMBER" when
     * "savelogin" is "yes"; that read defaults to null, so a missing key leaves null as the first
     * request parameter.
     */
    public String lcFirmNumber = Constants.ConLDFirmNum;
    /**
     * Name of the preference file opened in private mode in onCreate.
     */
    public static final String ShaPref = "MyShaPreff";
    /**
     * Sent unchanged as the eighth request parameter, named "lcSoftware".
     */
    public String lcSoftware = Constants.StrChangeandForgetPassowrd;
    /**
     * Captured from Constants.LD_ConStr when the activity object is created and sent as the ninth
     * parameter, "lcConnectTo"; onCreate's restore check reads the same constant.
     */
    public String lcConnectTo = Constants.LD_ConStr;
    /**
     * Text after the first "~" of the latest reply; it is a field because the dialog runnables
     * posted by fileHandler read it later on the main thread.
     */
    public String responseMessage;
    /**
     * Padded date-of-birth parts joined as day/month/year; for example day 5, month 3 and year
     * 1990 become "05", "03", "1990" and finally "05/03/1990".
     */
    public String dayString, monthString, yearString;
    private static final int DATE_PICKER_ID = 0;
    private int year;
    private int month;
    private int day;
    private Calendar mCalen;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unlock_acc);
        // A non-null bundle means the activity is being recreated. An empty connection constant is
        // treated as lost state and triggers restartApp, which relaunches the app and ends this
        // process.
        if (savedInstanceState != null) {
            if (Constants.LD_ConStr.isEmpty()) {
                restartApp(this);
            } else {
                ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
                // Asks for at most one running task, the most recent; an empty list skips the
                // check and the screen carries on normally.
                List<ActivityManager.RunningTaskInfo> recentTaskInfos = activityManager.getRunningTasks(1);
                if (!recentTaskInfos.isEmpty()) {
                    ActivityManager.RunningTaskInfo currentTaskInfo = recentTaskInfos.get(0);
                    // If the top activity of that task belongs to a different package, the app is
                    // restarted in the same way as for an empty connection constant.
                    if (!currentTaskInfo.topActivity.getPackageName().equals(this.getPackageName())) {
                        restartApp(this);
                    }
                }
            }
        }
        // The views must be bound before designSettings and the listener setup below, since both
        // dereference these fields.
        usertxt = findViewById(R.id.txtuserid);
        spnnoptn = findViewById(R.id.sndopthvia);
        emailtxt = findViewById(R.id.txtemailid);
        pantxt = findViewById(R.id.txtpancard);
        btnSbm = findViewById(R.id.btnsubm);
        datetxt = findViewById(R.id.lblDt);
        monthtxt = findViewById(R.id.lblMn);
        yeartxt = findViewById(R.id.lblYr);
        mobiletxt = findViewById(R.id.txtmobno);
        progressBar = findViewById(R.id.ldr);


        // designSettings styles btnSbm, so it has to run after the button is bound.
        designSettings();
        // progress wheel color
        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), android.graphics.PorterDuff.Mode.MULTIPLY);

        // Prefills the user id from the shared login constant; onClick upper-cases and encrypts
        // whatever ends up in this field.
        usertxt.setText(Constants.LoginUserId);
        btnSbm.setOnClickListener(this);

        // -----------Spinner for send opt ----------------

        spnnoptn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Runs after each selection: the shown item's text is turned white and child 0 is set
            // to size 14. Both casts assume the spinner's item view is a TextView.
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView myText = (TextView) spnnoptn.getSelectedView();
                myText.setTextColor(getResources().getColor(R.color.white));
                TextView t = (TextView) spnnoptn.getChildAt(0);
                t.setTextSize(14);
            }

            // Nothing to reset when the selection is cleared.
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // -----------Spinner for send opt ----------------

        sharedPrefs = getSharedPreferences(ShaPref, Context.MODE_PRIVATE);
        // Defaults to "no", so an absent preference keeps the constant firm number.
        getLoginVal = sharedPrefs.getString("savelogin", "no");
        if (getLoginVal.equals("yes")) {
            lcFirmNumber = sharedPrefs.getString("LCFIRMNUMBER", null);
        }

        // When the month field gains focus, the day field is checked first. Empty or above 31
        // shows a toast and sends focus back to the day; a value under 10 is padded, so "7"
        // becomes "07" both in dayString and in the field itself.
        monthtxt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    try {
                        if (!datetxt.getText().toString().trim().isEmpty()) {
                            int date = Integer.parseInt(datetxt.getText().toString().trim());
                            if (date <= 31) {
                                if (date < 10) {
                                    dayString = "0" + date;
                                    datetxt.setText(dayString);
                                } else {
                                    dayString = String.valueOf(date);
                                }
                            } else {
                                Toast.makeText(UnlockAcc.this, "Enter correct date", Toast.LENGTH_LONG).show();
                                // Focus moves back to the day field and the other two date fields
                                // are cleared, so the user must correct the day before moving on.
                                datetxt.requestFocus();
                                monthtxt.clearFocus();
                                yeartxt.clearFocus();
                                datetxt.setEnabled(true);
                            }
                        } else {
                            Toast.makeText(UnlockAcc.this, "Please enter date first", Toast.LENGTH_LONG).show();
                            datetxt.requestFocus();
                            monthtxt.clearFocus();
                            yeartxt.clearFocus();
                            datetxt.setEnabled(true);
                        }

                    } catch (Exception ex) {
                        // A non-numeric day makes parseInt throw; the exception is swallowed here,
                        // leaving dayString at its previous value and the field unchanged.
                        ex.getMessage();
                    }
                }
            }
        });
        // The year field repeats the day check from the month listener and then calls DateMethod,
        // so entering the year validates both the day and the month.
        yeartxt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    try {
                        if (!datetxt.getText().toString().trim().isEmpty()) {
                            int date = Integer.parseInt(datetxt.getText().toString().trim());
                            if (date <= 31) {
                                if (date < 10) {
                                    dayString = "0" + date;
                                    datetxt.setText(dayString);
                                    // DateMethod runs on both day branches, after dayString has
                                    // been set; an invalid day skips it.
                                    DateMethod();
                                } else {
                                    dayString = String.valueOf(date);
                                    DateMethod();
                                }
                            } else {
                                Toast.makeText(UnlockAcc.this, "Enter correct date", Toast.LENGTH_LONG).show();
                                datetxt.requestFocus();
                                monthtxt.clearFocus();
                                yeartxt.clearFocus();
                                datetxt.setEnabled(true);
                            }
                        } else {
                            Toast.makeText(UnlockAcc.this, "Please enter date first", Toast.LENGTH_LONG).show();
                            datetxt.requestFocus();
                            monthtxt.clearFocus();
                            yeartxt.clearFocus();
                            datetxt.setEnabled(true);
                        }

                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                }
            }
        });

        // When the id field gains focus, the year must have at least four characters; "1990" is
        // stored in yearString, while "99" or an empty field shows a toast and sends focus back to
        // the year.
        pantxt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String dt = AppUtils.textOf(yeartxt);
                    if (!dt.isEmpty()) {
                        int len = dt.length();
                        if (!(len < 4)) {
                            yearString = dt;
                        } else {
                            Toast.makeText(UnlockAcc.this, "Please enter proper year", Toast.LENGTH_SHORT).show();
                            yeartxt.requestFocus();
                        }
                    } else {
                        Toast.makeText(UnlockAcc.this, "Please enter year first", Toast.LENGTH_SHORT).show();
                        yeartxt.requestFocus();
                    }
                }
            }
        });
    }

    /**
     * Chooses the light or dark colour set from Constants.isDarkMOdeOn and applies it to the root
     * layout's gradient and to the submit button; the same fixed value 270 is passed to the
     * background helper in both themes.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),
                    Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);

            AndroidUtils.makeButtonGradient(btnSbm,
                    Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);

        } else {

            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),
                    Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);

            AndroidUtils.makeButtonGradient(btnSbm,
                    Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }
    /**
     * Writing state here means the bundle handed to onCreate after a recreation is non-null, which
     * is what starts the restart checks there.
     */
    @Override
    public final void onSaveInstanceState (Bundle savedInstanceState)
    {
        super.onSaveInstanceState (savedInstanceState);
        savedInstanceState.putString ("textValue", "App getting crashed");
    }
    /**
     * Parses a reply of the form "code~message" and shows the matching dialog. It is called from
     * the worker thread, so every view change goes through a main-looper Handler or runOnUiThread.
     * An empty reply, the timeout text or the unresolved-host text instead gives "Could Not
     * Connect to Server". For example, "99~Your Account is unlocked" takes the unlocked branch,
     * while "01~Session Expired, Please Re-login" takes the final "Please Try Again" branch.
     */
    private void fileHandler(String value) {

        try {
            Intent homeintent = new Intent();
            if (!value.trim().equals("") && !value.trim().equals("java.net.SocketTimeoutException")
                    && !value.trim().contains("No address associated with hostname")) {
                // A limit of -1 keeps trailing empty fields, so "99~" gives an empty message; a
                // reply with no "~" makes resp[1] throw, which ends in the catch below.
                String[] resp = value.split("~", -1);
                // Set before any runnable is posted, because those runnables read this field when
                // they run.
                responseMessage = resp[1];
                // A prefix test on the trimmed reply, so any reply beginning with "99" counts as
                // this code. Inside it, only the two message texts checked below lead to a dialog.
                if (value.trim().startsWith("99")) {
                    // Shows the server message, asks the user to log in with the new password, and
                    // on OK clears the form, closes this screen and opens New_LD_Login_Screen.
                    if (responseMessage.contains("OTP is sent to your")) {
                        // Re-enables the inputs and hides the progress bar 50 ms later on the main
                        // thread, independent of the dialog posted next.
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
                                datetxt.setEnabled(true);
                                monthtxt.setEnabled(true);
                                yeartxt.setEnabled(true);
                            }
                        }, 50);

                        // From a worker thread this queues the dialog on the main thread; it is
                        // not tied to the 50 ms post above.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    final AlertDialog dialog = new AlertDialog.Builder(UnlockAcc.this, R.style.MyAlertDialogTheme).create();
                                    dialog.setTitle("Alert");
                                    // Not cancelable, so the dialog can only be left through OK,
                                    // which is where the navigation happens.
                                    dialog.setCancelable(false);
                                    dialog.setMessage(responseMessage + " , Please login with new Password... !!!");
                                    dialog.setIcon(R.drawable.spam);
                                    dialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            usertxt.setText("");
                                            emailtxt.setText("");
                                            pantxt.setText("");
                                            datetxt.setText("");
                                            monthtxt.setText("");
                                            yeartxt.setText("");
                                            mobiletxt.setText("");
                                            // finish() only marks the activity for closing, so the
                                            // keyboard hiding and startActivity below still run
                                            // inside this click handler.
                                            UnlockAcc.this.finish();
                                            usertxt.clearFocus();
                                            mobiletxt.clearFocus();
                                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                            // Hides the soft keyboard using the user id field's
                                            // window token before the login screen starts.
                                            imm.hideSoftInputFromWindow(usertxt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                                            Intent intent = new Intent();
                                            intent.setClass(UnlockAcc.this, New_LD_Login_Screen.class);
                                            startActivity(intent);
                                        }
                                    });
                                    dialog.show();
                                } catch (Exception ex) {
                                    String getMessage = ex.getMessage();
                                }
                            }
                        });

                    } else if (responseMessage.contains("Your Account is unlocked")) {
                        // Unlock confirmation: the same 50 ms re-enable, then a dialog with just
                        // the server message. On OK the form is cleared and the login screen is
                        // started before this activity finishes.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                usertxt.setEnabled(true);
                                spnnoptn.setEnabled(true);
                                emailtxt.setEnabled(true);
                                pantxt.setEnabled(true);
                                btnSbm.setEnabled(true);
                                datetxt.setEnabled(true);
                                monthtxt.setEnabled(true);
                                yeartxt.setEnabled(true);
                                mobiletxt.setEnabled(true);
                            }
                        }, 50);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog dialog = AppUtils.createBaseDialog(new AlertDialog.Builder(UnlockAcc.this,R.style.MyAlertDialogTheme),
                                        "Alert", false);
                                dialog.setMessage(responseMessage);
                                dialog.setIcon(R.drawable.spam);
                                dialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        usertxt.setText("");
                                        emailtxt.setText("");
                                        pantxt.setText("");
                                        datetxt.setText("");
                                        monthtxt.setText("");
                                        yeartxt.setText("");
                                        monthtxt.setText("");
                                        yeartxt.setText("");
                                        mobiletxt.setText("");
                                        Intent intent = new Intent(UnlockAcc.this, New_LD_Login_Screen.class);
                                        startActivity(intent);
                                        UnlockAcc.this.finish();
                                    }

                                });
                                dialog.show();
                            }
                        });

                    }
                } else if (responseMessage.contains("SMS Provider Details not found, Sending SMS Failed...")) {
                    // A reply without the "99" prefix whose message reports the SMS provider
                    // failure gets a hint to try email instead; the inputs are re-enabled by this
                    // 50 ms post, not by the dialog.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            usertxt.setEnabled(true);
                            spnnoptn.setEnabled(true);
                            emailtxt.setEnabled(true);
                            pantxt.setEnabled(true);
                            btnSbm.setEnabled(true);
                            datetxt.setEnabled(true);
                            monthtxt.setEnabled(true);
                            yeartxt.setEnabled(true);
                            mobiletxt.setEnabled(true);
                        }
                    }, 50);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog dialog = AppUtils.createBaseDialog(new AlertDialog.Builder(UnlockAcc.this,R.style.MyAlertDialogTheme),
                                    "Alert", false);
                            dialog.setMessage(responseMessage + "\nPlease try using Email..!!");
                            dialog.setIcon(R.drawable.spam);
                            dialog.setButton("OK", new DialogInterface.OnClickListener() {
                                // An empty handler is enough, because an AlertDialog button
                                // dismisses the dialog by default.
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            dialog.show();
                        }
                    });
                } else {
                    // Any other reply without the "99" prefix, including the session-expired text,
                    // shows its message with "Please Try Again" after the usual 50 ms re-enable.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            usertxt.setEnabled(true);
                            spnnoptn.setEnabled(true);
                            emailtxt.setEnabled(true);
                            pantxt.setEnabled(true);
                            btnSbm.setEnabled(true);
                            datetxt.setEnabled(true);
                            monthtxt.setEnabled(true);
                            yeartxt.setEnabled(true);
                            mobiletxt.setEnabled(true);
                        }
                    }, 50);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog dialog = AppUtils.createBaseDialog(new AlertDialog.Builder(UnlockAcc.this,R.style.MyAlertDialogTheme),
                                    "Alert", false);
                            dialog.setMessage(responseMessage + ", Please Try Again..!!");
                            dialog.setIcon(R.drawable.spam);
                            dialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            dialog.show();
                        }
                    });
                }
            } else {
                // Connection failure: the dialog appears after 1000 ms and, unlike the branches
                // above, the inputs come back only when OK is tapped.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog dialog = AppUtils.createAlertDialog(new AlertDialog.Builder(UnlockAcc.this,R.style.MyAlertDialogTheme),
                                "Alert", false,"Could Not Connect to Server", R.drawable.spam);
                        dialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                progressBar.setVisibility(View.INVISIBLE);
                                usertxt.setEnabled(true);
                                spnnoptn.setEnabled(true);
                                emailtxt.setEnabled(true);
                                pantxt.setEnabled(true);
                                btnSbm.setEnabled(true);
                                datetxt.setEnabled(true);
                                monthtxt.setEnabled(true);
                                yeartxt.setEnabled(true);
                                mobiletxt.setEnabled(true);
                            }
                        });
                        dialog.show();
                    }
                }, 1000);
            }

        } catch (Exception ex) {
            // Any failure while handling a response, including a missing "~" field, ends here.
            // The progress bar is hidden and every input control is restored.
            MyApplication.getInstance().trackException(ex);
            // Restores the controls on the main thread 100 ms later, since this catch may run on
            // the worker thread.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                    usertxt.setEnabled(true);
                    spnnoptn.setEnabled(true);
                    emailtxt.setEnabled(true);
                    pantxt.setEnabled(true);
                    datetxt.setEnabled(true);
                    monthtxt.setEnabled(true);
                    yeartxt.setEnabled(true);
                    mobiletxt.setEnabled(true);
                    btnSbm.setEnabled(true);
                }
            }, 100);
        }
    }

    /**
     * Runs the SOAP call on a new thread because Android forbids network access on the main
     * thread, then hands the reply to fileHandler on that same worker thread.
     */
    private void initiateSerViceCall(String methodName, PropertyInfo[] lstype) {

        new Thread(new Runnable() {

            @Override
            public void run() {

                try {

                    // Blocks this worker thread until the service answers or throws; a throw goes
                    // to the catch below.
                    String getResponse = AndroidUtils.callWebService(methodName, lstype);

                    // A session-expired reply raises the session alert, and the reply is still
                    // passed on, where it falls to fileHandler's "Please Try Again" branch because
                    // it does not start with "99".
                    if (getResponse.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(UnlockAcc.this);
                    }

                    Message reply = new Message();

                    reply.obj = getResponse;

                    // Goes through the static handleResponse, which simply calls fileHandler on
                    // this activity.
                    UnlockAcc.handleResponse(UnlockAcc.this, getResponse);

                } catch (Exception ex) {

                    // A failed call is tracked, the progress bar is hidden after 100 ms, and the
                    // exception text is shown as a toast.
                    MyApplication.getInstance().trackException(ex);

                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    }, 100);

                    // a Toast needs a Looper thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(UnlockAcc.this, ex.toString(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Called by restartApp only after the launch intent has been started.
     */
    private static void killCurrentProcess() {
        AppUtils.exitProcess(10);
    }

    /**
     * Static entry into fileHandler; it runs on whatever thread calls it, here the service worker
     * thread.
     */
    public static void handleResponse(UnlockAcc ufr, String fileData) {
        ufr.fileHandler(fileData);
    }


    /**
     * FLAG_SECURE keeps the window out of screenshots and screen recording and shows it blank in
     * the recent-apps view.
     */
    private void tapJacking() {
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    private boolean validEmail(String email) {
        Pattern pattern = Patterns.EMAIL_ADDRESS;
        return pattern.matcher(email).matches();
    }

    /**
     * Relaunches the app's own launch activity with CLEAR_TOP and then exits the process. If the
     * package has no launch intent, nothing is started and the process keeps running.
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
     * Validates the month field for the year listener. An empty value or one above 12 shows a
     * toast and sends focus back to the month; a value under 10 is padded, so "3" becomes "03". A
     * non-numeric month throws from parseInt into the year listener's catch.
     */
    public void DateMethod()
    {
        if (!(AppUtils.isBlank(monthtxt))) {
            int mt = Integer.parseInt(monthtxt.getText().toString().trim());
            if (mt <= 12) {
                if (mt < 10) {
                    monthString = "0" + mt;
                    monthtxt.setText(monthString);
                    // The year length is checked only on this single-digit path; for months 10 to
                    // 12 only monthString is set, and the year is checked later by the id field's
                    // listener and by onClick.
                    int ln = AppUtils.textLength(yeartxt);
                    if (ln < 4) {
                        Toast.makeText(UnlockAcc.this, "Please enter correct year", Toast.LENGTH_SHORT).show();

                    } else {
                        yearString = AppUtils.textOf(yeartxt);
                    }
                } else {
                    monthString = String.valueOf(mt);
                }
            } else {
                Toast.makeText(UnlockAcc.this, "Enter correct month", Toast.LENGTH_LONG).show();
                monthtxt.requestFocus();
                yeartxt.clearFocus();
                monthtxt.setEnabled(true);
            }
        } else {
            Toast.makeText(UnlockAcc.this, "Please enter month first", Toast.LENGTH_LONG).show();
            monthtxt.requestFocus();
            yeartxt.clearFocus();
            monthtxt.setEnabled(true);
        }
    }

    /**
     * Validates in a fixed order: required fields present, email, day at most 31, month at most
     * 12, year of at least four characters, mobile of at least ten characters, then the id
     * pattern. Each failure re-enables the controls; full success sends the request.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnsubm) {
            // The user id is trimmed and upper-cased before it is encrypted as lcClientCode, so
            // "ab12" is sent as the encryption of "AB12".
            String txtuid = usertxt.getText().toString().trim().toUpperCase();
            String txtpan = AppUtils.textOf(pantxt);
            String txtmail = AppUtils.textOf(emailtxt);
            // The selected option's text is sent as lcSendPwdVia; the empty check below relies on
            // it being non-empty.
            String txtopt = spnnoptn.getSelectedItem().toString();
            String txtmob = AppUtils.textOf(mobiletxt);
            String txtdate = AppUtils.textOf(datetxt);
            String txtmonth = AppUtils.textOf(monthtxt);
            String txtyear = AppUtils.textOf(yeartxt);
            // fulldate is assembled again further down, once day, month and year have passed
            // their checks and been padded.
            String fulldate = dayString + "/" + monthString + "/" + yearString;

            // Disabling every input and showing the progress bar before validation blocks a second
            // submit until a branch below, or the reply handler, turns them back on.
            usertxt.setEnabled(false);
            spnnoptn.setEnabled(false);
            emailtxt.setEnabled(false);
            pantxt.setEnabled(false);
            btnSbm.setEnabled(false);
            mobiletxt.setEnabled(false);
            datetxt.setEnabled(false);
            monthtxt.setEnabled(false);
            yeartxt.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);

            // The mobile number is not part of this presence check; an empty one fails the
            // ten-character check further down instead.
            if (!txtuid.equals("") && !txtpan.equals("") && !txtmail.equals("") && !txtdate.equals("")
                    && !txtmonth.equals("") && !txtyear.equals("") && !txtopt.equals("")) {

                if (validEmail(txtmail)) {

                    // Re-parses and pads the day here so the request does not depend on which
                    // focus listeners have already run.
                    int date = Integer.parseInt(datetxt.getText().toString().trim());
                    if (date <= 31) {
                        if (date < 10) {
                            dayString = "0" + date;
                            datetxt.setText(dayString);
                        } else {
                            dayString = String.valueOf(date);
                        }

                        int mt = Integer.parseInt(monthtxt.getText().toString().trim());
                        if (mt <= 12) {
                            if (mt < 10) {
                                monthString = "0" + mt;
                                monthtxt.setText(monthString);
                            } else {
                                monthString = String.valueOf(mt);
                            }
                            // Fewer than four characters is rejected, so "199" fails and "1990"
                            // passes.
                            int ln = AppUtils.textLength(yeartxt);
                            if (ln < 4) {
                                Toast.makeText(UnlockAcc.this, "Enter correct year", Toast.LENGTH_LONG).show();
                                monthtxt.clearFocus();
                                yeartxt.requestFocus();
                                monthtxt.setEnabled(true);
                                usertxt.setEnabled(true);
                                spnnoptn.setEnabled(true);
                                emailtxt.setEnabled(true);
                                mobiletxt.setEnabled(true);
                                pantxt.setEnabled(true);
                                btnSbm.setEnabled(true);
                                datetxt.setEnabled(true);
                                monthtxt.setEnabled(true);
                                yeartxt.setEnabled(true);
                                progressBar.setVisibility(View.INVISIBLE);

                            } else {
                                yearString = AppUtils.textOf(yeartxt);
                                // Rebuilt from the freshly padded parts, for example "05/03/1990".
                                fulldate = dayString + "/" + monthString + "/" + yearString;

                                // Only the length is checked, so "98765" fails while any ten or
                                // more characters pass.
                                if (txtmob.length() < 10) {

                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            AlertDialog dialog = AppUtils.createAlertDialog(new AlertDialog.Builder(UnlockAcc.this,R.style.MyAlertDialogTheme),
                                                    "Alert", false,"Enter correct mobile no ...!!", R.drawable.spam);
                                            dialog.setButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    usertxt.setEnabled(true);
                                                    spnnoptn.setEnabled(true);
                                                    emailtxt.setEnabled(true);
                                                    mobiletxt.setEnabled(true);
                                                    pantxt.setEnabled(true);
                                                    btnSbm.setEnabled(true);
                                                    datetxt.setEnabled(true);
                                                    monthtxt.setEnabled(true);
                                                    yeartxt.setEnabled(true);
                                                    progressBar.setVisibility(View.INVISIBLE);
                                                }
                                            });
                                            dialog.show();
                                        }
                                    }, 50);

                                } else {
                                    String pan = AppUtils.textOf(pantxt);
                                    // Five letters, four digits, then one letter in either case,
                                    // so "ABCDE1234F" and "abcde1234f" match while "ABCDE1234"
                                    // does not; the "?" after {1} is a reluctant quantifier and
                                    // still requires exactly one letter.
                                    String panPattern = "^([a-zA-Z]){5}([0-9]){4}([a-zA-Z]){1}?$";
                                    Pattern regex = Pattern.compile(panPattern);
                                    Matcher matcher = regex.matcher(pan);
                                    boolean valid = matcher.matches();
                                    if (valid == true) {
                                        try {
                                            progressBar.setVisibility(View.VISIBLE);
                                            String SOAP_ACTION4 = "UnlockAccount";
                                            // Nine named parameters, filled in order below and
                                            // passed as an array to callWebService along with the
                                            // action name.
                                            PropertyInfo[] unlockAccPropInfo = {new PropertyInfo(), new PropertyInfo(),
                                                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                                                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                                                    new PropertyInfo()};

                                            unlockAccPropInfo[0].setName("lcFirmNumber");
                                            unlockAccPropInfo[0].setValue(lcFirmNumber);

                                            unlockAccPropInfo[1].setName("lcClientCode");
                                            // Only the user id is encrypted; all the other values
                                            // are sent as entered.
                                            String EncPswd = AESUtils.encrypt(txtuid);
                                            unlockAccPropInfo[1].setValue(EncPswd);

                                            unlockAccPropInfo[2].setName("lcEmailId");
                                            unlockAccPropInfo[2].setValue(txtmail);

                                            unlockAccPropInfo[3].setName("lcPanId");
                                            unlockAccPropInfo[3].setValue(pan);

                                            unlockAccPropInfo[4].setName("lcDateOfBirth");
                                            unlockAccPropInfo[4].setValue(fulldate);

                                            unlockAccPropInfo[5].setName("lcUserMobile");
                                            unlockAccPropInfo[5].setValue(txtmob);

                                            unlockAccPropInfo[6].setName("lcSendPwdVia");
                                            unlockAccPropInfo[6].setValue(txtopt);

                                            unlockAccPropInfo[7].setName("lcSoftware");
                                            unlockAccPropInfo[7].setValue(lcSoftware);

                                            unlockAccPropInfo[8].setName("lcConnectTo");
                                            unlockAccPropInfo[8].setValue(lcConnectTo);

                                            // Returns at once; the result arrives later on the
                                            // worker thread through handleResponse and
                                            // fileHandler.
                                            initiateSerViceCall(SOAP_ACTION4, unlockAccPropInfo);

                                        } catch (Exception ex) {
                                            // If building the request fails, for example during
                                            // encryption, the form is re-enabled so the user can
                                            // try again.
                                            ex.getMessage();
                                            usertxt.setEnabled(true);
                                            spnnoptn.setEnabled(true);
                                            emailtxt.setEnabled(true);
                                            pantxt.setEnabled(true);
                                            btnSbm.setEnabled(true);
                                            mobiletxt.setEnabled(true);
                                            datetxt.setEnabled(true);
                                            monthtxt.setEnabled(true);
                                            yeartxt.setEnabled(true);
                                            progressBar.setVisibility(View.INVISIBLE);
                                        }
                                    } else {
                                        // An id value that does not match the pattern shows a
                                        // dialog after 50 ms, and its OK button restores the
                                        // controls.
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                AlertDialog dialog = AppUtils.createAlertDialog(new AlertDialog.Builder(UnlockAcc.this,R.style.MyAlertDialogTheme),
                                                        "Alert", false,"Invalid Pan Number", R.drawable.spam);
                                                dialog.setButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        usertxt.setEnabled(true);
                                                        spnnoptn.setEnabled(true);
                                                        emailtxt.setEnabled(true);
                                                        mobiletxt.setEnabled(true);
                                                        pantxt.setEnabled(true);
                                                        mobiletxt.setEnabled(true);
                                                        btnSbm.setEnabled(true);
                                                        datetxt.setEnabled(true);
                                                        monthtxt.setEnabled(true);
                                                        yeartxt.setEnabled(true);
                                                        progressBar.setVisibility(View.INVISIBLE);
                                                    }
                                                });
                                                dialog.show();
                                            }
                                        }, 50);
                                    }
                                }
                            }
                        } else {
                            // A month above 12 sends focus back to the month field and restores
                            // every control at once.
                            Toast.makeText(UnlockAcc.this, "Enter correct month", Toast.LENGTH_LONG).show();
                            monthtxt.requestFocus();
                            yeartxt.clearFocus();
                            monthtxt.setEnabled(true);
                            usertxt.setEnabled(true);
                            spnnoptn.setEnabled(true);
                            emailtxt.setEnabled(true);
                            mobiletxt.setEnabled(true);
                            pantxt.setEnabled(true);
                            btnSbm.setEnabled(true);
                            datetxt.setEnabled(true);
                            monthtxt.setEnabled(true);
                            yeartxt.setEnabled(true);
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        // A day above 31 sends focus back to the day field and restores every
                        // control at once.
                        Toast.makeText(UnlockAcc.this, "Enter correct date", Toast.LENGTH_LONG).show();
                        datetxt.requestFocus();
                        monthtxt.clearFocus();
                        yeartxt.clearFocus();
                        datetxt.setEnabled(true);
                        usertxt.setEnabled(true);
                        spnnoptn.setEnabled(true);
                        emailtxt.setEnabled(true);
                        mobiletxt.setEnabled(true);
                        pantxt.setEnabled(true);
                        btnSbm.setEnabled(true);
                        datetxt.setEnabled(true);
                        monthtxt.setEnabled(true);
                        yeartxt.setEnabled(true);
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // An email that fails the pattern shows a dialog after 50 ms; the controls
                    // come back only on OK.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog dialog = AppUtils.createAlertDialog(new AlertDialog.Builder(UnlockAcc.this,R.style.MyAlertDialogTheme),
                                    "Alert", false,"Invalid Email Address", R.drawable.spam);
                            dialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    usertxt.setEnabled(true);
                                    spnnoptn.setEnabled(true);
                                    emailtxt.setEnabled(true);
                                    mobiletxt.setEnabled(true);
                                    pantxt.setEnabled(true);
                                    btnSbm.setEnabled(true);
                                    datetxt.setEnabled(true);
                                    monthtxt.setEnabled(true);
                                    yeartxt.setEnabled(true);
                                    progressBar.setVisibility(View.INVISIBLE);
                                }
                            });
                            dialog.show();
                        }
                    }, 50);
                }

            } else {
                // Any empty required field shows a non-cancelable dialog straight away, so the
                // form stays disabled until OK is tapped.
                final AlertDialog dialog = new AlertDialog.Builder(UnlockAcc.this, R.style.MyAlertDialogTheme).create();
                dialog.setTitle("Alert");
                dialog.setCancelable(false);
                dialog.setMessage("Please Enter the Details");
                dialog.setIcon(R.drawable.spam);
                dialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        usertxt.setEnabled(true);
                        spnnoptn.setEnabled(true);
                        emailtxt.setEnabled(true);
                        pantxt.setEnabled(true);
                        mobiletxt.setEnabled(true);
                        btnSbm.setEnabled(true);
                        datetxt.setEnabled(true);
                        monthtxt.setEnabled(true);
                        yeartxt.setEnabled(true);
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                });
                dialog.show();
            }
        }
    }
}
