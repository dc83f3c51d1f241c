/*
 * Screen that lets a logged-in user pick a financial year and three report options, then asks a
 * web service for an ITR report and either downloads the resulting PDF or opens it in a viewer.
 * onCreate wires the views and parses the cached financial-year JSON on a background thread, which
 * signals handler to fill the spinner; spinner selection copies the year and its date range into
 * fields. Each button records an action, turns the checkboxes into "1"/"0" flags, and ServiceCall
 * packs 22 named parameters for initiateSerViceCall, which runs the call on a worker thread and
 * lets fileHandler route the reply by its prefix. These steps share the activity's mutable fields,
 * and touch input stays blocked from the request until a result path clears it.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.transition.AppUtils;

import com.obtanex.Common.AESUtils;
import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Combo1;
import com.obtanex.Common.Constants;
import com.obtanex.Common.DownloadDoc;
import com.obtanex.CustAdapter.CustComboAdaptFinancial;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * The public fields are written and read both on the UI thread and on the worker threads started
 * in onCreate and initiateSerViceCall, and result dialogs posted later read them.
 */
public class ITRReturnReport extends AppCompatActivity implements View.OnClickListener {
    public Spinner financialYearSpinner;
    public CheckBox includeChargesCheckBox, pendingTradesCheckBox, consolidateTradesCheckBox;
    /**
     * Raw list of Combo1 entries, null until jsonParser meets a non-empty "GT" array. The spinner
     * adapter is built from this same list, so a spinner position is also an index into it.
     */
    public ArrayList financialYears;
    public ProgressBar progressBar;
    public Button submitButton;
    public ImageView userProfileImage;
    public Button previewButton, sendButton;
    /**
     * Assigned in onCreate before the parsing thread starts, so jsonParser can always post to it.
     */
    public Handler handler = null;
    public static final String MyPREFERENCES = "LoginPref";
    /**
     * action decides what a successful reply does: "send" downloads the file, and any other value
     * opens the viewer. response keeps the latest raw reply, which the delayed dialogs read after
     * the worker has moved on.
     */
    public String action = "", response = "", serviceState = "";
    /**
     * The three option flags are overwritten from the checkboxes by initializeListners before
     * every request. financialYear stays empty until the spinner reports a selection.
     */
    public String financialYear = "", finStartDate, finEndDate, fileName = "", includeCharges = "1", showPendingTrades = "1", consolidateTrades = "1";
    /**
     * Set to "start" by ServiceCall and to "stop" by onStop; initiateSerViceCall checks it to
     * decide whether a finished reply may still show UI.
     */
    public String callState = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_i_t_r_return_report);
        // A non-null bundle means the activity is being recreated, possibly in a new process where
        // the static login data in Constants is gone. An empty user id then forces a full app
        // restart instead of a request with no credentials.
        if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()) {
                restartApp(this);
            } else {
                // Even with a user id, the app restarts if the top activity of the current task
                // belongs to another package.
                ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                if (!taskInfo.isEmpty()) {
                    ComponentName topActivity = taskInfo.get(0).topActivity;
                    if (!topActivity.getPackageName().equals(this.getPackageName())) {
                        restartApp(this);
                    }
                }
            }
        }
        try {
            financialYearSpinner = findViewById(R.id.spnfinYears);
            submitButton = findViewById(R.id.imgSubmit);
            LinearLayout reportLayout = findViewById(R.id.ReportLayout);
            previewButton = findViewById(R.id.btnpreview);
            sendButton = findViewById(R.id.btnSend);
            includeChargesCheckBox = findViewById(R.id.chkIncludeCharges);
            pendingTradesCheckBox = findViewById(R.id.chkPendingTrades);
            consolidateTradesCheckBox = findViewById(R.id.chkConsolidateTrades);
            submitButton.setOnClickListener(this);
            progressBar = (ProgressBar) findViewById(R.id.RSP);
            progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(0x33, 255, 225), PorterDuff.Mode.MULTIPLY);
            userProfileImage = findViewById(R.id.userPro);
            // Must run after the three buttons are found above, because it styles previewButton,
            // sendButton and submitButton.
            designSettings();
            userProfileImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Profile popup: onPrepareOptionsMenu clears and re-inflates the same menu and
                    // sets the welcome title, so calling it here gives the popup the same items as
                    // the options menu.
                    androidx.appcompat.widget.PopupMenu popup = new androidx.appcompat.widget.PopupMenu(ITRReturnReport.this, v);
                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.user_profile, popup.getMenu());
                    onPrepareOptionsMenu(popup.getMenu());
                    popup.show();
                }
            });
            sendButton.setOnClickListener(this);
            previewButton.setOnClickListener(this);
            // Default date range until the spinner reports a selection.
            finStartDate = Constants.ConStartDt;
            finEndDate = Constants.ConEndDt;
            // Created on the UI thread inside onCreate, so handleMessage runs on the main looper.
            // The parsing thread hands the finished list over here, because only this thread may
            // touch the spinner.
            handler = new Handler() {
                public void handleMessage(android.os.Message msg) {
                    if (msg.what == 1) {
                        try {
                            CustComboAdaptFinancial customAdapterFinancial = new CustComboAdaptFinancial(ITRReturnReport.this, financialYears);
                            financialYearSpinner.setAdapter(customAdapterFinancial);
                            // The loop does not stop at a match, so if several entries carry the
                            // logged-in year the last one is selected. If none match, the spinner
                            // keeps its default position.
                            for (int count = 0; count < financialYears.size(); count++) {
                                if (Constants.ConLDFinYrs.equals(((Combo1) (financialYears.get(count))).get_strFinYear())) {
                                    financialYearSpinner.setSelection(count);
                                }
                            }
                        } catch (Exception e) {
                            Handler handle = new Handler(Looper.getMainLooper());
                            handle.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                }
                            }, 10);
                        }
                    }
                }
            };
            // The JSON is parsed off the UI thread; jsonParser's only way back to the spinner is
            // message 1 on handler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        jsonParser(Constants.FinancialYearData);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }).start();
            financialYearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Position i indexes financialYears directly, because the adapter was built
                    // from that list.
                    financialYear = ((Combo1) (financialYears.get(i))).get_strFinYear();
                    finStartDate = ((Combo1) (financialYears.get(i))).get_strFinStartDate();
                    finEndDate = ((Combo1) (financialYears.get(i))).get_strFinEndDate();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * FLAG_SECURE makes Android treat the window as secure, which blocks screenshots and showing
     * it on non-secure displays.
     */
    private void tapJacking() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    private static void killCurrentProcess() {
        AppUtils.exitProcess(10);
    }

    /**
     * Builds the launch intent of this app's own package and starts it with CLEAR_TOP before
     * handing off to killCurrentProcess. If the package has no launch intent, nothing happens and
     * this process keeps running.
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            ITRReturnReport.killCurrentProcess();
        }
    }

    /**
     * Prepares one report request: clears the previous reply and file name, hides the keyboard,
     * blocks touches and passes 22 named parameters to initiateSerViceCall. It reads
     * financialYear, the dates and the three flags, so initializeListners and a spinner selection
     * must come first.
     */
    private void ServiceCall() {
        {
            try {
                String methodName = "";
                response = "";
                serviceState = "start";
                fileName = "";
                try {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // getCurrentFocus returns null when no view has focus. The resulting exception
                    // is caught here, so a missing keyboard never stops the request.
                    inputManager.hideSoftInputFromWindow(ITRReturnReport.this.getCurrentFocus().getWindowToken(), 0);
                } catch (Exception ex) {
                    ex.getMessage();
                }
                // Blocks all touches on the window so no second request can start. The result
                // paths in initiateSerViceCall and fileHandler remove the flag and hide the
                // spinner.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                methodName = "getITRreport";
                callState = "start";
                // Every slot must hold a new PropertyInfo before setName and setValue are called
                // on it. The names and order below form the request sent to "getITRreport".
                PropertyInfo prop[] = new PropertyInfo[22];
                for (int i = 0; i < prop.length; i++) {
                    prop[i] = new PropertyInfo();
                }
                prop[0].setName("lcDataString");
                prop[0].setValue(Constants.LD_ConStr);
                prop[1].setName("lcUserName");
                prop[1].setValue(Constants.LdDatabaseId);
                prop[2].setName("lcPassword");
                prop[2].setValue(Constants.LdDatabasePwd);
                prop[3].setName("lcFirmNumber");
                prop[3].setValue(Constants.ConLDFirmNum);
                prop[4].setName("lcFinancialYear");
                prop[4].setValue(financialYear);
                prop[5].setName("lcBranchId");
                prop[5].setValue(Constants.ConBranchId.trim());
                prop[6].setName("lcOperator");
                prop[6].setValue(Constants.LD_UID);
                // The logged-in user id is sent twice, as operator and as client code.
                prop[7].setName("lcClientCode");
                prop[7].setValue(Constants.LD_UID);
                prop[8].setName("lcLogindate");
                prop[8].setValue(Constants.ConTodayDate);
                prop[9].setName("lcFinStartDate");
                prop[9].setValue(finStartDate);
                prop[10].setName("lcFinEndDate");
                prop[10].setValue(finEndDate);
                prop[11].setName("lcGlobalstartdate");
                prop[11].setValue(Constants.GlobalStartDate);
                prop[12].setName("lcGlobalenddate");
                prop[12].setValue(Constants.GlobalEndDate);
                prop[13].setName("lcMarketRateDate");
                prop[13].setValue(Constants.ConTodayDate);
                // The three option flags travel as the strings "1" or "0" produced by
                // initializeListners.
                prop[14].setName("tnIncludeCharges");
                prop[14].setValue(includeCharges);
                // The depository fields below use fixed literals here, not values from the screen.
                prop[15].setName("lcNSDLClientBOID");
                prop[15].setValue("");
                prop[16].setName("lcCDSLCliebtboid");
                prop[16].setValue("");
                prop[17].setName("lnCDSLFirmNumber");
                prop[17].setValue("0");
                prop[18].setName("tcNSDLdpid");
                prop[18].setValue("");
                prop[19].setName("lnNSDLFirmNumber");
                prop[19].setValue("2");
                prop[20].setName("tnConsolidateTrades");
                prop[20].setValue(consolidateTrades);
                prop[21].setName("lnShowPendingTrades");
                prop[21].setValue(showPendingTrades);
                initiateSerViceCall(methodName, prop);
            } catch (Exception ex) {
                ex.getMessage();
            }
        }
    }

    /**
     * Turns each checkbox into "1" when checked and "0" when not. All three button paths call this
     * just before ServiceCall, so the request always reflects what is on screen when the button is
     * tapped.
     */
    private void initializeListners() {
        if (includeChargesCheckBox.isChecked()) {
            includeCharges = "1";
        } else {
            includeCharges = "0";
        }
        if (pendingTradesCheckBox.isChecked()) {
            showPendingTrades = "1";
        } else {
            showPendingTrades = "0";
        }
        if (consolidateTradesCheckBox.isChecked()) {
            consolidateTrades = "1";
        } else {
            consolidateTrades = "0";
        }
    }

    /**
     * Runs the blocking web-service call on a new thread and dispatches the string reply. Because
     * the reply is handled on that worker thread, all UI work below is posted to the main looper.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo prop[]) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String loginData = AndroidUtils.callWebService(methodName, prop);
                    // Results are dropped once onStop has set callState to "stop", so no dialog or
                    // activity is started for a screen that is no longer visible; the spinner and
                    // touch block are still cleared, so the screen works when the user returns.
                    // ServiceCall sets it back to "start" on the next tap.
                    if (callState.equalsIgnoreCase("start")) {
                        android.os.Message msg = new android.os.Message();
                        msg.obj = loginData;
                        if (!serviceState.equals("stop")) {
                            // A session-expired reply also starts with "01~". It is caught here
                            // first, so it goes to AndroidUtils.sessionAlert and not to
                            // fileHandler's generic "01~" dialog.
                            if (loginData.startsWith("01~Session Expired, Please Re-login")) {
                                AndroidUtils.sessionAlert(ITRReturnReport.this);
                            } else {
                                fileHandler(loginData);
                            }
                        }
                    } else {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                progressBar.setVisibility(View.GONE);
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        });
                    }
                } catch (Exception ex) {
                    // Any failure, such as a null reply failing on startsWith, lands here. The
                    // spinner is hidden and touches are restored 10 ms later on the main thread.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 10);
                }
            }

            // Sorts the reply into four cases in this order: connection failure strings, "99~"
            // with a file name, "01~" with a server message, and anything else shown as is. Each
            // dialog is posted to the main looper after a short delay, and its OK button restores
            // the screen.
            private void fileHandler(String loginData) {
                try {
                    final Handler dhandler;
                    response = loginData;
                    // Matches fixed failure texts and blank replies. For example, a reply of "   "
                    // trims to "" and shows the server-unreachable dialog after 1000 ms.
                    if (response.equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname") || response.trim().equals("") || response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || response.trim().equals("") || response.trim().equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname")) {
                        dhandler = new Handler(Looper.getMainLooper());
                        dhandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AlertDialog alertDialog = new AlertDialog.Builder(ITRReturnReport.this, R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected" + "\n" + "Please Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            progressBar.setVisibility(View.GONE);
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    alertDialog.show();
                                } catch (Exception ex) {
                                    Handler handler1 = new Handler(Looper.getMainLooper());
                                    handler1.postDelayed(new Runnable() {
                                        public void run() {
                                            progressBar.setVisibility(View.GONE);
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    } else {
                        if (response.trim().startsWith("99~")) {
                            // The report file name follows "99~"; it is encrypted unless it is a plain .pdf name
                            fileName = response.split("\\~", -1)[1].trim();
                            if (!fileName.contains(".pdf")) {
                                fileName = AESUtils.decrypt(fileName);
                            }
                            dhandler = new Handler(Looper.getMainLooper());
                            // The split limit of -1 keeps trailing empty parts. A reply of exactly
                            // "99~" therefore gives ["99", ""] and ends here with an empty name
                            // instead of failing on index 1. For "99~ report.pdf", fileName
                            // becomes "report.pdf" and AESUtils.decrypt is skipped.
                            if (fileName.isEmpty()) {
                                dhandler.postDelayed(new Runnable() {
                                    public void run() {
                                        AlertDialog alertDialog = new AlertDialog.Builder(ITRReturnReport.this, R.style.MyAlertDialogTheme).create();
                                        alertDialog.setCancelable(false);
                                        alertDialog.setTitle("Alert");
                                        alertDialog.setMessage("Invalid File Format");
                                        alertDialog.setIcon(R.drawable.spam);
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                progressBar.setVisibility(View.GONE);
                                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            }
                                        });
                                        alertDialog.show();
                                    }
                                }, 50);
                            } else {
                                // The screen is restored first. The file is then downloaded when
                                // action is "send" and opened in the viewer for "service" or
                                // "preview".
                                dhandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar.setVisibility(View.GONE);
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        if (action.equalsIgnoreCase("send")) {
                                            try {
                                                if (fileName.isEmpty()) {
                                                    AlertDialog alertDialog = new AlertDialog.Builder(ITRReturnReport.this, R.style.MyAlertDialogTheme).create();
                                                    alertDialog.setTitle("Alert");
                                                    alertDialog.setCancelable(false);
                                                    alertDialog.setMessage("Filename is Empty");
                                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                        }
                                                    });
                                                    alertDialog.show();
                                                } else {
                                                    new DownloadDoc(ITRReturnReport.this).DownPdf(fileName);
                                                }
                                            } catch (Exception ex) {
                                                ex.getMessage();
                                            }
                                        } else {
                                            try {
                                                if (fileName.isEmpty()) {
                                                    AlertDialog alertDialog = new AlertDialog.Builder(ITRReturnReport.this, R.style.MyAlertDialogTheme).create();
                                                    alertDialog.setTitle("Alert");
                                                    alertDialog.setCancelable(false);
                                                    alertDialog.setMessage("Filename is Empty");
                                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int id) {
                                                        }
                                                    });
                                                    alertDialog.show();
                                                } else {
                                                    // Besides going into Constants.Filename, the name is
                                                    // appended to Constants.pdf1stUrl to form the "url"
                                                    // extra passed to ViewPdf.
                                                    Constants.Filename = fileName;
                                                    Intent browserIntent = new Intent(ITRReturnReport.this, ViewPdf.class);
                                                    browserIntent.putExtra("url", Constants.pdf1stUrl + fileName);
                                                    startActivity(browserIntent);
                                                }
                                            } catch (Exception ex) {
                                                ex.getMessage();
                                            }
                                        }
                                    }
                                });
                            }
                        } else {
                            // The three-character prefix is removed before display, so "01~No
                            // records" shows "No records". The prefix test uses the untrimmed
                            // reply, while the message uses the trimmed one.
                            if (response.startsWith("01~")) {
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(ITRReturnReport.this, R.style.MyAlertDialogTheme);
                                        AlertDialog alertDialog = AppUtils.createBaseDialog(builder, false, "Alert");
                                        alertDialog.setMessage(response.trim().substring(3));
                                        alertDialog.setIcon(R.drawable.spam);
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                progressBar.setVisibility(View.GONE);
                                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            }
                                        });
                                        alertDialog.show();
                                    }
                                }, 50);
                            } else {
                                // Any other reply, such as text returned in place of a report, is
                                // shown in full after trimming.
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(ITRReturnReport.this, R.style.MyAlertDialogTheme);
                                        AlertDialog alertDialog = AppUtils.createBaseDialog(builder, false, "Alert");
                                        alertDialog.setMessage(response.trim());
                                        alertDialog.setIcon(R.drawable.spam);
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                progressBar.setVisibility(View.GONE);
                                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            }
                                        });
                                        alertDialog.show();
                                    }
                                }, 50);
                            }
                        }
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                    // An exception while reading the reply, such as a decrypt or split error,
                    // restores the screen after 10 ms without showing a dialog.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 10);
                }
            }
        });
        t.start();
    }

    /**
     * Expects an object holding a "GT" array. Each entry becomes a Combo1 with its year and start
     * and end dates, and a missing key becomes "". An empty array leaves financialYears as it was
     * and sends no message, so the spinner stays unfilled. Invalid JSON is caught and only hides
     * the progress bar.
     */
    public void jsonParser(String response) {
        try {
            JSONObject jObjMainNode = new JSONObject(response);
            JSONArray jArrayDetails = jObjMainNode.getJSONArray("GT");
            if (jArrayDetails.length() != 0) {
                financialYears = new ArrayList();
                int i = 0;
                for (i = 0; i < jArrayDetails.length(); i++) {
                    Combo1 objCombo = new Combo1();
                    JSONObject jObjInner = jArrayDetails.getJSONObject(i);
                    if (jObjInner.has("CFAYEAR")) {
                        objCombo.set_strFinYear(jObjInner.getString("CFAYEAR"));
                    } else {
                        objCombo.set_strFinYear("");
                    }
                    if (jObjInner.has("DFINANCIALSTARTDATE")) {
                        objCombo.set_strFinStartDate(jObjInner.getString("DFINANCIALSTARTDATE"));
                    } else {
                        objCombo.set_strFinStartDate("");
                    }
                    if (jObjInner.has("DFINANCIALENDDATE")) {
                        objCombo.set_strFinEndDate(jObjInner.getString("DFINANCIALENDDATE"));
                    } else {
                        objCombo.set_strFinEndDate("");
                    }
                    financialYears.add(objCombo);
                }
                // Sent only after the whole list is built, so handleMessage never sees a partly
                // filled list.
                handler.sendEmptyMessage(1);
            }
        } catch (Exception ex) {
            ex.getMessage();
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The three buttons follow the same steps and differ only in the action string. Since
     * fileHandler tests only for "send", "service" and "preview" both open the viewer.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgSubmit:
                try {
                    // Shown before the request starts and hidden again by the reply-handling
                    // paths.
                    progressBar.setVisibility(View.VISIBLE);
                    action = "service";
                    initializeListners();
                    ServiceCall();
                } catch (Exception ex) {
                    ex.getMessage();
                    progressBar.setVisibility(View.GONE);
                }
                break;
            case R.id.btnSend:
                try {
                    progressBar.setVisibility(View.VISIBLE);
                    action = "send";
                    initializeListners();
                    ServiceCall();
                } catch (Exception ex) {
                    ex.getMessage();
                    progressBar.setVisibility(View.GONE);
                }
                break;
            case R.id.btnpreview:
                try {
                    progressBar.setVisibility(View.VISIBLE);
                    action = "preview";
                    initializeListners();
                    ServiceCall();
                } catch (Exception ex) {
                    ex.getMessage();
                    progressBar.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Adds a fixed string under "textValue"; the shown code never reads it back.
        savedInstanceState.putString("textValue", "App getting crashed");
    }

    /**
     * Chooses the light or dark palette from Constants.isDarkMOdeOn and applies it to the root
     * layout gradient and to the three buttons.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            //Layout
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
            //buttons
            AndroidUtils.makeButtonGradient(previewButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(sendButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(submitButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        } else {
            //Layout
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
            //buttons
            AndroidUtils.makeButtonGradient(previewButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(sendButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(submitButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing older menu items
        menu.clear();
        // Defining menu options from xml
        MenuInflater m = getMenuInflater();
        m.inflate(R.menu.user_profile, menu);
        MenuItem m1 = menu.findItem(R.id.userInfo);
        // The user item's title comes from "Welcome " and Constants.UserName through
        // AppUtils.setMenuItemTitle.
        AppUtils.setMenuItemTitle(new StringBuilder("Welcome "), Constants.UserName, m1);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Same clear-then-inflate pattern for menu_main, with the "refrr" item hidden. This is not a
     * framework override; only showPopup calls it.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        // Clearing older menu items
        menu.clear();
        // Defining menu options from xml
        MenuInflater m = getMenuInflater();
        m.inflate(R.menu.menu_main, menu);
        MenuItem m1 = menu.findItem(R.id.refrr);
        m1.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onStop() {
        super.onStop();

        callState = "stop";
    }

    /**
     * Shows menu_main as a popup. Only the "menuss" item has an action, and the listener returns
     * false for every item.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(ITRReturnReport.this, v);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menuss:
                        final Intent intent = new Intent(ITRReturnReport.this, LDMenus.class);
                        // CLEAR_TOP brings back an LDMenus already on the back stack and closes
                        // the activities above it, this screen included, so repeated navigation
                        // does not stack copies.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        break;
                }
                return false;
            }
        });

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }
}
