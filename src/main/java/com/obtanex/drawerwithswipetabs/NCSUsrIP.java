/*
 * Screen that collects an exchange entry, a transaction date, a transaction type and an optional
 * product choice, then asks a web service for a position report and opens NCSReport with it. The
 * exchange and segment lists come from a '~'-separated string in Constants.ConNCSExch. That string
 * is parsed on a worker thread and handed to the main thread through handler and handler1. Picking
 * a date reloads the string with an LD_DataTable call, and Submit sends Netoutstandingposition.
 * Both calls go through initiateSerViceCall, which picks its branch from the selector field and
 * drops replies once status is no longer "start".
 */
package com.obtanex.drawerwithswipetabs;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.XMLDOMParser;
import com.obtanex.CustAdapter.Combo1;
import com.obtanex.CustAdapter.Combo2;
import com.obtanex.CustAdapter.CustCBNCSExch;
import com.obtanex.CustAdapter.CustCBNCSSeg;
import com.obtanex.app.MyApplication;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The activity is its own click listener for the date field, the Submit button and the row around
 * the product checkbox; onClick tells them apart by view id.
 */
public class NCSUsrIP extends AppCompatActivity implements View.OnClickListener {

    /**
     * Its enabled state doubles as the "exchange list loaded" flag. handler enables it only when
     * at least one exchange row was parsed, and Submit sends a request only while it is enabled.
     */
    public Spinner exchSpinner = null;
    /**
     * strExch, strTyp, strBkTyp and inSettl are copied from the selected Combo2 entry by the
     * exchange spinner listener. strExch, strBkTyp and inSettl go into the Submit request and into
     * Constants.RefreshPara.
     */
    public String strExch;
    public String strTyp;
    public String strBkTyp;
    public int inSettl;
    /**
     * strDate and txnType are captured when Submit is pressed, from the date field and the
     * transaction-type spinner; they are not updated as the user edits.
     */
    public String strDate;
    public String txnType;
    /**
     * Set from the product spinner's selected Combo1 entry.
     */
    public String strProdSel;
    public String strProd;
    public String PQueryNCS;
    public Spinner prodSelSpinner = null;
    public Spinner txnTypeSpinner;
    public EditText dateInput;
    public CheckBox productCheckBox;
    public Button submitButton;
    public ProgressBar progressBar;
    public ImageView userImage;
    /**
     * Raw list of Combo2 entries handed over in handler's message. The exchange spinner listener
     * indexes it by position, so it must be the list behind the adapter the spinner shows.
     */
    public ArrayList exchList;
    public CustCBNCSExch exchAdapter;
    /**
     * Rebuilt by parseSegXml on a worker thread. handler1 reads it to build the segment adapter,
     * and the product spinner listener reads it by position.
     */
    public ArrayList segList;
    /**
     * XML text returned by getXMLStream for the exchange and segment parts; it is kept after
     * parsing.
     */
    public String exchXml;
    public String segXml;
    /**
     * Chooses the branch of initiateSerViceCall: "NCS" for the report request and "SQL" for
     * reloading the lists. Each branch clears it before calling the service. Any other value at
     * that moment, including the empty string, leads to the "Internet Not available" alert.
     */
    public String selector;
    /**
     * Both are created in onCreate on the main thread, so their handleMessage runs on the main
     * looper. handler receives the exchange list (what 1 with rows, 0 with none), and handler1
     * receives a bare what 1 once segList is filled.
     */
    public Handler handler = null;
    public Handler handler1 = null;
    /**
     * Set to "start" by Submit and by a date pick, and to "stop" by onStop. initiateSerViceCall
     * checks it after the service returns.
     */
    public String status = "";
    /**
     * Pipe-joined parameter string last built by LoadSpinner.
     */
    public String loginParams = "";
    /**
     * Date the picker starts from. month is 0-based as Calendar returns it, so January is 0 and
     * the display adds 1.
     */
    private int day;
    private int month;
    private int year;
    private Calendar mCalen;
    /**
     * Id passed to showDialog and matched in onCreateDialog. As a final field with a constant
     * initializer it is a compile-time constant, which lets it serve as a case label.
     */
    private final int DATE_PICKER_ID = 0;

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.finish();
    }

    /**
     * Kills this app's process by its own pid, then calls System.exit with status 10 if execution
     * still reaches that line.
     */
    private static void killCurrentProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }

    /**
     * Starts the package's launch activity with FLAG_ACTIVITY_CLEAR_TOP and then kills the current
     * process, so the app comes back through its launch entry point. If the package has no launch
     * intent, nothing happens and the caller carries on.
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }
    /**
     * Setting Cdsltxtpar to "Stop" keeps a report reply that is still in flight from opening
     * NCSReport, because fileHandler checks it. Clearing ConNCSExch means the next onCreate finds
     * no '~' fields and starts with no lists loaded.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            Constants.Cdsltxtpar = "Stop";
            Constants.ConNCSExch = "";
            Constants.Errormsg = "";
            this.finish();
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            Log.d("", e.getMessage());
        }
    }

    /**
     * Submit shows the progress bar and disables itself before anything else, so a second tap
     * cannot send another request while one is running.
     */
    @Override
    @SuppressLint("SimpleDateFormat")
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the row toggles the checkbox. The checkbox's own change listener then
            // enables or disables the product spinner.
            case R.id.checkclick:
                if (productCheckBox.isChecked()) {
                    productCheckBox.setChecked(false);
                } else {
                    productCheckBox.setChecked(true);
                }
                break;
            case R.id.txtTxnDt:
                // showDialog routes to onCreateDialog with this id. The platform creates the
                // managed dialog once and reuses it on later calls.
                showDialog(DATE_PICKER_ID);
                break;
            case R.id.btnSubmit:
                try {

                    progressBar.setVisibility(View.VISIBLE);
                    submitButton.setEnabled(false);

                    // The spinner is enabled only after handler received at least one exchange
                    // row. Otherwise there is nothing to query, and the else branch shows "No
                    // Records Found".
                    Boolean nullChk = exchSpinner.isEnabled();
                    if (nullChk == true) {


                        // Every input stays locked until fileHandler, the stopped branch of
                        // initiateSerViceCall or an error path enables it again. Cdsltxtpar
                        // "Start" allows the report screen to open once the reply arrives.
                        status = "start";
                        exchSpinner.setEnabled(false);
                        dateInput.setEnabled(false);
                        productCheckBox.setEnabled(false);
                        productCheckBox.setClickable(false);
                        txnTypeSpinner.setEnabled(false);
                        prodSelSpinner.setEnabled(false);
                        Constants.Cdsltxtpar = "Start";


                        // If the transaction-type spinner has no selection, getSelectedItem
                        // returns null and toString throws. Control then lands in the
                        // NullPointerException catch below.
                        String txtTxnDtDatePick = ((EditText) findViewById(R.id.txtTxnDt)).getText().toString().trim();
                        strDate = txtTxnDtDatePick;
                        Spinner ddTxnTyp = (Spinner) findViewById(R.id.ddTxnTyp);
                        txnType = ddTxnTyp.getSelectedItem().toString();
                        // Must be set before initiateSerViceCall, whose worker thread reads it to
                        // pick the report branch.
                        selector = "NCS";

                        // Twenty-four parameters, sent in index order under the names set below.
                        PropertyInfo[] arrProp = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};

                        arrProp[0].setName("lnEntireExch");
                        arrProp[0].setValue(0);

                        arrProp[1].setName("lcExchangecode");
                        arrProp[1].setValue(strExch);

                        arrProp[2].setName("lnEntireBookType");
                        arrProp[2].setValue(0);

                        arrProp[3].setName("lcBookTypeCode");
                        arrProp[3].setValue(strBkTyp);

                        // Start and end settlement get the same value, as do start and end date
                        // below, so the request covers only the single settlement and date chosen.
                        arrProp[4].setName("lnStartSettlement");
                        arrProp[4].setValue(inSettl);

                        arrProp[5].setName("lnEndSettlement");
                        arrProp[5].setValue(inSettl);

                        arrProp[6].setName("ldStartdate");
                        arrProp[6].setValue(strDate);

                        arrProp[7].setName("ldEnddate");
                        arrProp[7].setValue(strDate);

                        arrProp[8].setName("lnIgnoreFirmnumber");
                        arrProp[8].setValue(0);

                        arrProp[9].setName("lnAngleselection");
                        arrProp[9].setValue(26);

                        arrProp[10].setName("lnDatasessionid");
                        arrProp[10].setValue(1);

                        arrProp[11].setName("lcBackend");
                        arrProp[11].setValue("Oracle");

                        arrProp[12].setName("lcDbfalias");
                        arrProp[12].setValue("Actdbf");

                        // Client code is Constants.LD_UID, the same value onCreate checks for
                        // emptiness before restarting the app.
                        arrProp[13].setName("lcClientcode");
                        arrProp[13].setValue(Constants.LD_UID);

                        arrProp[14].setName("lcSubString");
                        arrProp[14].setValue("");

                        arrProp[15].setName("lnIgnoreExchange");
                        arrProp[15].setValue(1);

                        arrProp[16].setName("lcHavingfilter");
                        arrProp[16].setValue("");

                        arrProp[17].setName("lcTransactionType");
                        arrProp[17].setValue(txnType);

                        arrProp[18].setName("lbIgnorebroughtfowrward");
                        arrProp[18].setValue(true);

                        arrProp[19].setName("lcFirmnumber");
                        arrProp[19].setValue(Constants.ConLDFirmNum);

                        arrProp[20].setName("lcFinancialYear");
                        arrProp[20].setValue(Constants.ConLDFinYrs);

                        arrProp[21].setName("lcBranchId");
                        arrProp[21].setValue(Constants.ConBranchId);

                        arrProp[22].setName("lcDataString");
                        arrProp[22].setValue(Constants.LD_ConStr);

                        arrProp[23].setName("lcMenuName");
                        arrProp[23].setValue("LD Notional Cash Segment");

                        // Returns at once. The request runs on a worker thread, and its result
                        // comes back through fileHandler.
                        initiateSerViceCall("Netoutstandingposition", arrProp);
                    } else {
                        // The 50 ms post puts the alert on the main thread after the current click
                        // handling has returned. OK hides the progress bar and re-enables Submit;
                        // the other inputs were never locked in this branch.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                try {


                                    AlertDialog alertDialog1 = new AlertDialog.Builder(NCSUsrIP.this, R.style.MyAlertDialogTheme).create();
                                    alertDialog1.setTitle("Alert");
                                    alertDialog1
                                            .setCancelable(false);
                                    alertDialog1.setMessage("No Records Found");
                                    alertDialog1.setButton("Ok",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(
                                                        DialogInterface dialog,
                                                        int which) {

                                                    progressBar.setVisibility(View.INVISIBLE);
                                                    submitButton.setEnabled(true);
                                                }
                                            });
                                    alertDialog1.show();
                                } catch (Exception e) {
                                    MyApplication.getInstance().trackException(e);
                                    Handler handler = new Handler(Looper.getMainLooper());
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            progressBar.setVisibility(View.INVISIBLE);

                                        }
                                    }, 100);


                                }
                            }
                        }, 50);

                    }


                } catch (NullPointerException ex) {
                    // Also receives the null selection from the transaction-type spinner. Here
                    // only the progress bar is hidden after 100 ms; Submit and any inputs locked
                    // above keep their current state.
                    MyApplication.getInstance().trackException(ex);
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);

                        }
                    }, 100);

                } catch (Exception ex) {
                    MyApplication.getInstance().trackException(ex);
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);

                        }
                    }, 100);
                    Log.d("", ex.getMessage());
                }

                break;
        }
    }

    /**
     * Runs the whole exchange with the service on a new thread, so the main thread never waits on
     * the network. "NCS" hands the reply to fileHandler, and "SQL" stores it as the new ConNCSExch
     * and re-parses the lists. In both branches, a reply starting with the session-expired marker
     * goes to AndroidUtils.sessionAlert instead.
     */
    private void initiateSerViceCall(final String serviceName, final PropertyInfo[] _PropertyInfoCollection) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    if (selector == "NCS") {
                        try {
                            // Cleared before the call, so one selector value is consumed by one
                            // request only.
                            selector = "";
                            String resBulk = AndroidUtils.callWebService(serviceName, _PropertyInfoCollection);
                            Message fileHandlerHandler = new Message();
                            fileHandlerHandler.obj = resBulk;
                            // Results are dropped unless status is still "start". onStop sets it
                            // to "stop", so a reply that arrives after the screen is hidden is not
                            // shown; the inputs are only enabled again.
                            if(status.equalsIgnoreCase("start")){
                                // Checked with startsWith, so any text after the marker does not
                                // change the outcome.
                                if (resBulk.startsWith("01~Session Expired, Please Re-login")){
                                    AndroidUtils.sessionAlert(NCSUsrIP.this);
                                }else {
                                    fileHandler(resBulk);
                                }
                            } else {
                                // Posted to the main looper because this code runs on the worker
                                // thread, and views must be changed on the main thread.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    public void run() {
                                        dateInput.setEnabled(true);
                                        productCheckBox.setEnabled(true);
                                        exchSpinner.setEnabled(true);
                                        txnTypeSpinner.setEnabled(true);
                                        productCheckBox.setClickable(true);
                                        submitButton.setEnabled(true);
                                        progressBar.setVisibility(View.INVISIBLE);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            MyApplication.getInstance().trackException(e);
                        }

                    } else {
                        // Reply to LD_DataTable from LoadSpinner. On success it replaces
                        // Constants.ConNCSExch, the same '~'-separated string that onCreate
                        // parses.
                        if (selector == "SQL") {
                            selector = "";
                            String result = AndroidUtils.callWebService(serviceName, _PropertyInfoCollection);
                            if(status.equalsIgnoreCase("start")){
                                if (result.startsWith("01~Session Expired, Please Re-login")){
                                    AndroidUtils.sessionAlert(NCSUsrIP.this);
                                }else {
                                    Message fileHandlerHandler = new Message();
                                    fileHandlerHandler.obj = result;
                                    // Stored first, because the parsing thread below reads the
                                    // lists from this field, not from the local result.
                                    Constants.ConNCSExch = result;
                                    submitButton.setEnabled(true);
                                    // Repeats onCreate's parse on another worker thread. Field 1
                                    // holds the exchange data and field 2 the segment data, and
                                    // each goes through getXMLStream before parsing. Example:
                                    // "x~E~S" splits into x, E and S, so E feeds parseExchXml and
                                    // S feeds parseSegXml. With fewer than three fields the index
                                    // throws, and the catch only hides the progress bar.
                                    new Thread(new Runnable() {
                                        public void run() {
                                            try {
                                                String[] exchParts = Constants.ConNCSExch.split("\\~", -1);
                                                String exchOld = exchParts[1].toString();
                                                String segOld = exchParts[2].toString();

                                                exchXml = AndroidUtils.getXMLStream(exchOld);
                                                parseExchXml(exchXml);

                                                segXml = AndroidUtils.getXMLStream(segOld);
                                                parseSegXml(segXml);
                                            } catch (Exception e) {
                                                MyApplication.getInstance().trackException(e);
                                                Handler handler = new Handler(Looper.getMainLooper());
                                                handler.postDelayed(new Runnable() {
                                                    public void run() {
                                                        progressBar.setVisibility(View.INVISIBLE);

                                                    }
                                                }, 100);


                                            }
                                        }
                                    }).start();
                                }

                            }

                        } else {
                            // Reached when selector is neither "NCS" nor "SQL" at the moment the
                            // thread runs, for instance after an earlier call has already cleared
                            // it. The alert appears after 1 s. Its OK button restores the inputs,
                            // but re-enables the exchange spinner only while Cdsltxtpar is
                            // "Start".
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    try {

                                        AlertDialog alertDialog1 = new AlertDialog.Builder(NCSUsrIP.this, R.style.MyAlertDialogTheme).create();
                                        alertDialog1.setTitle("Alert");
                                        alertDialog1
                                                .setCancelable(false);
                                        alertDialog1.setMessage("Internet Not available");
                                        alertDialog1.setIcon(R.drawable.spam);
                                        alertDialog1.setButton("OK",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int which) {

                                                        progressBar.setVisibility(View.INVISIBLE);
                                                        dateInput.setEnabled(true);
                                                        productCheckBox.setEnabled(true);
                                                        productCheckBox.setClickable(true);
                                                        if (Constants.Cdsltxtpar.equals("Start")) {
                                                            exchSpinner.setEnabled(true);
                                                        }
                                                        txnTypeSpinner.setEnabled(true);
                                                        prodSelSpinner.setEnabled(true);
                                                        submitButton.setEnabled(true);


                                                    }
                                                });
                                        alertDialog1.show();
                                    } catch (Exception e) {
                                        MyApplication.getInstance().trackException(e);
                                        Handler handler = new Handler(Looper.getMainLooper());
                                        handler.postDelayed(new Runnable() {
                                            public void run() {
                                                progressBar.setVisibility(View.INVISIBLE);

                                            }
                                        }, 100);


                                    }
                                }
                            }, 1000);


                        }
                    }
                } catch (Exception e) {
                    // Exceptions from the SQL branch and from posting the alert land here and only
                    // hide the progress bar. The NCS branch has its own catch, which only records
                    // the exception.
                    MyApplication.getInstance().trackException(e);
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);

                        }
                    }, 100);


                }
            }
        }).start();
    }

    /**
     * Handles the report reply on the worker thread that called the service, posting every view
     * change to the main looper. The inputs come back after 50 ms whatever the reply, and the
     * progress bar goes away after 1 s. A known failure text or an empty reply gives a connection
     * alert. A reply starting with "99~" opens the report, and any other text is shown as is in an
     * alert.
     */
    private void fileHandler(String response) {


        try {

            Handler enableHandler = new Handler(Looper.getMainLooper());
            enableHandler.postDelayed(new Runnable() {
                public void run() {
                    dateInput.setEnabled(true);
                    productCheckBox.setEnabled(true);
                    exchSpinner.setEnabled(true);
                    txnTypeSpinner.setEnabled(true);
                    productCheckBox.setClickable(true);
                    submitButton.setEnabled(true);

                }
            }, 50);

            // Compared after trim, so surrounding whitespace does not hide a failure text. The
            // hostname check uses contains, so it matches anywhere in the reply.
            if (!(response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || response.trim().equals(""))
                    && !((response.trim().equals("java.net.SocketTimeoutException")) || (response.trim().contains("No address associated with hostname")))) {

                if (response.startsWith("99~")) {
                    // Joined as exchange|book type|settlement|date|type. Example: values E, B, 3,
                    // D and T give "E|B|3|D|T".
                    Constants.RefreshPara = "" + strExch + "|" + strBkTyp + "|" + inSettl + "|" + strDate + "|" + txnType +"";

                    // Field 3 of the '~' split is the report payload, so "99~a~b~c" yields "c". A
                    // reply with fewer than four fields throws here and goes to the catch, which
                    // shows the exception text in a popup.
                    String rawData = response.split("\\~", -1)[3];
                    Constants.ConNCSReport = rawData;

                    // onBackPressed sets "Stop", so a reply that arrives after the user has left
                    // does not open the report.
                    if (!Constants.Cdsltxtpar.equals("Stop")) {
                        Intent myIntent = new Intent();
                        myIntent.setClass(this, NCSReport.class);
                        startActivity(myIntent);
                    }

                }else{
                    // Server text other than a "99~" reply is shown verbatim after 1 s. OK only
                    // hides the progress bar, because the inputs were already restored by the 50
                    // ms post above.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            try {

                                AlertDialog alertDialog1 = new AlertDialog.Builder(NCSUsrIP.this, R.style.MyAlertDialogTheme).create();
                                alertDialog1.setTitle("Alert");
                                alertDialog1
                                        .setCancelable(false);
                                alertDialog1.setMessage(response);
                                alertDialog1.setIcon(R.drawable.spam);
                                alertDialog1.setButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {

                                                progressBar.setVisibility(View.INVISIBLE);
                                            }
                                        });
                                alertDialog1.show();
                            } catch (Exception e) {

                                MyApplication.getInstance().trackException(e);
                            }
                        }
                    }, 1000);
                }


            } else {
                // Failure texts and the empty reply end here with a fixed connection message.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        try {

                            AlertDialog alertDialog1 = new AlertDialog.Builder(NCSUsrIP.this, R.style.MyAlertDialogTheme).create();
                            alertDialog1.setTitle("Alert");
                            alertDialog1
                                    .setCancelable(false);
                            alertDialog1.setMessage("Could not Connect to Server please try Later");
                            alertDialog1.setIcon(R.drawable.spam);
                            alertDialog1.setButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {

                                            progressBar.setVisibility(View.INVISIBLE);
                                        }
                                    });
                            alertDialog1.show();
                        } catch (Exception e) {
                            MyApplication.getInstance().trackException(e);
                        }
                    }
                }, 1000);
            }
            // Hides the progress bar after 1 s on every path that did not throw, independent of
            // any alert.
            Handler handler1 = new Handler(Looper.getMainLooper());
            handler1.postDelayed(new Runnable() {
                public void run() {

                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 1000);
        } catch (Exception ex) {
            MyApplication.getInstance().trackException(ex);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);

                }
            }, 100);
            AndroidUtils.showPopup(NCSUsrIP.this,ex.toString());
        }
    }

    /**
     * Builds the date picker for DATE_PICKER_ID, starting at the stored year, month and day, with
     * the current time as the latest selectable date. If building fails, a capture of the window
     * is saved through AndroidUtils.saveBitmap and the error text goes to Constants.Errormsg.
     * Control then falls through to default and returns null.
     */
    @Override
    public final Dialog onCreateDialog(int id) {
        switch (id) {
            case DATE_PICKER_ID:
                try {
                    // open datepicker dialog.
                    // set date picker for current date
                    // add pickerListener listner to date picker
                    DatePickerDialog datePickerDialog = new DatePickerDialog(this, datePickerListener, year, month, day);
                    DatePicker datePicker = datePickerDialog.getDatePicker();
                    long now = new Date().getTime();
                    // setMaxDate takes milliseconds since the epoch. Because the managed dialog is
                    // reused, the limit is the time at which it was first built.
                    datePicker.setMaxDate(now);
                    return datePickerDialog;
                } catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                    View rootView = getWindow().getDecorView().getRootView();
                    rootView.setDrawingCacheEnabled(true);
                    AndroidUtils.saveBitmap(this, rootView.getDrawingCache());
                    Constants.Errormsg = e.toString();

                }
            // Also reached by fall-through from the failed case above.
            default:
                return null;
        }
    }

    /**
     * Applies the light or dark palette from Constants, chosen by isDarkMOdeOn: a three-colour
     * gradient at angle 270 on the root layout and a gradient on the Submit button. It reads
     * this.submitButton, so it must run after onCreate has looked that view up.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            View mainlayer = findViewById(R.id.mainlayer);

            int startColor = Constants.lightthemeStartColor;
            int middleColor = Constants.lightthemeMiddleColor;
            int endColor = Constants.lightthemeEndColor;

            AndroidUtils.applyGradientBackground(mainlayer, startColor, middleColor, endColor, 270);

            startColor = Constants.lightbuttonStartColor;
            middleColor = Constants.lightbuttonMiddleColor;
            endColor = Constants.lightbuttonEndColor;
            int defaultColor = Constants.lightbuttonColor;

            AndroidUtils.makeButtonGradient(this.submitButton, startColor, middleColor, endColor, defaultColor);
        } else {
            View mainlayer = findViewById(R.id.mainlayer);

            int startColor = Constants.darkthemeStartColor;
            int middleColor = Constants.darkthemeMiddleColor;
            int endColor = Constants.darkthemeEndColor;

            AndroidUtils.applyGradientBackground(mainlayer, startColor, middleColor, endColor, 270);

            startColor = Constants.darkbuttonStartColor;
            middleColor = Constants.darkbuttonMiddleColor;
            endColor = Constants.darkbuttonEndColor;
            int defaultColor = Constants.darkbuttonColor;

            AndroidUtils.makeButtonGradient(this.submitButton, startColor, middleColor, endColor, defaultColor);
        }


    }

    /**
     * Order matters here. Light or night mode is chosen before the layout is inflated, and views
     * are looked up only after setContentView. designSettings runs after submitButton is assigned,
     * and both handlers exist before the parsing thread starts, because parseExchXml and
     * parseSegXml post to them.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if (!Constants.isDarkMOdeOn) {
            MyApplication.setLightMode();
        } else {
            MyApplication.setNightMode();
        }

        setContentView(R.layout.ld_ncs_ip);
        //Restart from background
        if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()) {
                restartApp(this);
            } else {
                ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                // Asks for at most the single most recent task. The isEmpty check covers the case
                // where none is returned.
                List<ActivityManager.RunningTaskInfo> cn = am.getRunningTasks(1);
                if (!cn.isEmpty() && (!cn.get(0).topActivity.getPackageName().equals(getPackageName()))) {
                    restartApp(this);
                }
            }
        }
        // get a Calendar object with current date and time
        mCalen = Calendar.getInstance();
        // Seeds the picker with today's date; month keeps Calendar's 0-based value.
        day = mCalen.get(Calendar.DAY_OF_MONTH);
        month = mCalen.get(Calendar.MONTH);
        year = mCalen.get(Calendar.YEAR);
        dateInput = (EditText) findViewById(R.id.txtTxnDt);
        productCheckBox = (CheckBox) findViewById(R.id.chkEntProd);
        exchSpinner = (Spinner) findViewById(R.id.ddExch);
        txnTypeSpinner = (Spinner) findViewById(R.id.ddTxnTyp);
        prodSelSpinner = (Spinner) findViewById(R.id.ddProdSel);
        submitButton = (Button) findViewById(R.id.btnSubmit);
        LinearLayout layoutCheck = (LinearLayout) findViewById(R.id.checkclick);
        progressBar = (ProgressBar) findViewById(R.id.pbNCS);
        userImage = (ImageView) findViewById(R.id.userPro);
        // MULTIPLY tints the indeterminate spinner drawable with this colour.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);


        dateInput.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        layoutCheck.setOnClickListener(this);
        // The field starts with Constants.ConTodayDate.
        dateInput.setText(Constants.ConTodayDate);
        RelativeLayout mainlayer = findViewById(R.id.mainlayer);

        // Date, checkbox, transaction type and Submit stay locked until handler, handler1 or the
        // parse thread's catch turns them back on. The exchange spinner is not touched here;
        // handler sets its state.
        dateInput.setEnabled(false);
        productCheckBox.setEnabled(false);
        txnTypeSpinner.setEnabled(false);
        productCheckBox.setClickable(false);
        submitButton.setEnabled(false);
        designSettings();

        // Integer.parseInt needs the settlement text to be a plain integer: "12" gives 12, while
        // other text throws NumberFormatException.
        exchSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Combo2 entry = (Combo2) exchList.get(position);
                strExch = entry.getExch();

                strTyp = entry.getTyp();
                strBkTyp = entry.getBkTyp();
                inSettl = Integer.parseInt(entry.getSetl());
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Recolours the chosen item's view white each time the selection changes.
        txnTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) txnTypeSpinner.getSelectedView()).setTextColor(getResources().getColor(R.color.white));
            }

            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Fills a popup with the user_profile menu and then passes it to onPrepareOptionsMenu,
        // which clears it, re-inflates it and sets the welcome title. The popup therefore shows
        // the same items as the options menu.
        userImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PopupMenu popup = new PopupMenu(NCSUsrIP.this, v);
                popup.getMenuInflater()
                        .inflate(R.menu.user_profile, popup.getMenu());

                onPrepareOptionsMenu(popup.getMenu());


                popup.show();
            }
        });

        prodSelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Combo1 entry = (Combo1) segList.get(position);
                strProdSel = entry.getExc();
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // A checked box disables the product spinner, and an unchecked one enables it.
        productCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (productCheckBox.isChecked()) {
                    prodSelSpinner.setClickable(false);
                    prodSelSpinner.setEnabled(false);
                } else {
                    prodSelSpinner.setClickable(true);
                    prodSelSpinner.setEnabled(true);
                }
            }
        });

        // The listener fires only on changes, so the same rule is applied once here to the
        // checkbox's initial state from the layout.
        if (productCheckBox.isChecked()) {
            prodSelSpinner.setClickable(false);
            prodSelSpinner.setEnabled(false);
        } else {
            prodSelSpinner.setClickable(true);
            prodSelSpinner.setEnabled(true);
        }

        
        

        // what 1 enables the inputs and installs a new CustCBNCSExch over the received list. what
        // 0 clears and disables the exchange spinner, which later makes Submit answer "No Records
        // Found". exchList is replaced before either branch, so with what 0 it holds the empty
        // list.
        handler = new Handler() {
            public void handleMessage(Message message) {
                int resp = message.what;
                exchList = (ArrayList) message.obj;
                if (resp == 1) {
                    try {
                        dateInput.setEnabled(true);
                        productCheckBox.setEnabled(true);
                        txnTypeSpinner.setEnabled(true);
                        productCheckBox.setClickable(true);
                        submitButton.setEnabled(true);
                        exchAdapter = new CustCBNCSExch(NCSUsrIP.this, exchList);
                        exchAdapter.notifyDataSetChanged();
                        exchSpinner.setAdapter(exchAdapter);
                        exchSpinner.setEnabled(true);
                        progressBar.setVisibility(View.INVISIBLE);

                    } catch (Exception e) {
                        MyApplication.getInstance().trackException(e);
                    }
                } else if (resp == 0) {
                    exchAdapter = new CustCBNCSExch(NCSUsrIP.this, exchList);
                    exchAdapter.notifyDataSetChanged();
                    exchSpinner.setAdapter(null);
                    exchSpinner.setEnabled(false);
                    dateInput.setEnabled(true);
                    productCheckBox.setEnabled(true);
                    txnTypeSpinner.setEnabled(true);
                    productCheckBox.setClickable(true);
                    submitButton.setEnabled(true);
                    progressBar.setVisibility(View.INVISIBLE);

                }
            }
        };
        // Installs a CustCBNCSSeg over segList. The message carries no data, so parseSegXml must
        // write segList before sending it.
        handler1 = new Handler() {
            public void handleMessage(Message message) {
                int resp = message.what;
                if (resp == 1) {
                    dateInput.setEnabled(true);
                    productCheckBox.setEnabled(true);
                    txnTypeSpinner.setEnabled(true);
                    productCheckBox.setClickable(true);
                    submitButton.setEnabled(true);
                    CustCBNCSSeg segAdapter = new CustCBNCSSeg(NCSUsrIP.this, segList);
                    prodSelSpinner.setAdapter(segAdapter);
                    progressBar.setVisibility(View.INVISIBLE);

                }
            }
        };
        // Parses the lists off the main thread from Constants.ConNCSExch, where field 1 is
        // exchange data and field 2 is segment data. With an empty or short string the index
        // throws. The catch then enables the inputs after 10 ms with no lists loaded.
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    String[] exchParts = Constants.ConNCSExch.split("\\~", -1);
                    String exchOld = exchParts[1].toString();
                    String segOld = exchParts[2].toString();

                    exchXml = AndroidUtils.getXMLStream(exchOld);
                    parseExchXml(exchXml);

                    segXml = AndroidUtils.getXMLStream(segOld);
                    parseSegXml(segXml);
                } catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            dateInput.setEnabled(true);
                            productCheckBox.setEnabled(true);
                            txnTypeSpinner.setEnabled(true);
                            productCheckBox.setClickable(true);
                            submitButton.setEnabled(true);
                            progressBar.setVisibility(View.INVISIBLE);

                        }
                    }, 10);


                }
            }
        });

        thread.start();

    }

    /**
     * Rebuilds the menu on every call, clearing it first so items are not added twice. The
     * userInfo item is titled "Welcome " plus Constants.UserName.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.user_profile, menu);
        MenuItem register = menu.findItem(R.id.userInfo);
        String useridname = "Welcome " + Constants.UserName;
        register.setTitle(useridname);
        return super.onPrepareOptionsMenu(menu);
    }

    /*
    Parsing Exchnage list Data
     */

    public final void parseExchXml(String data) {
        // The text is turned into bytes with the platform default charset, UTF-8 on Android, and
        // parsed as a DOM. These steps sit outside the try, so a parse failure propagates to the
        // calling thread's catch.
        XMLDOMParser parser = new XMLDOMParser();
        InputStream stream = new ByteArrayInputStream(data.getBytes());
        Document xml = parser.getDocument(stream);
        NodeList nodeList = xml.getElementsByTagName("Ldtbl");
        ArrayList<Combo2> loaded = new ArrayList<Combo2>();
        try {
            // Each Ldtbl element becomes one Combo2, filled from STR1 via setExch, STR4 via
            // setBkTyp and STR3 via setSetl, all trimmed. The finished list goes to handler as
            // what 1. When no element exists, an empty list goes as what 0.
            if (nodeList.getLength() != 0) {
                for (int i = 0; i < nodeList.getLength(); i++) {
                    Combo2 sd = new Combo2();
                    Element e = (Element) nodeList.item(i);
                    sd.setExch(parser.getValue(e, "STR1").trim());
                    // STR2 is cut to its first 4 characters; a shorter value is kept whole.
                    String groupName = parser.getValue(e, "STR2");
                    sd.setTyp(groupName.substring(0, Math.min(4, groupName.length())));
                    sd.setBkTyp(parser.getValue(e, "STR4").trim());
                    sd.setSetl(parser.getValue(e, "STR3").trim());
                    loaded.add(sd);
                }
                // The list is built completely before it is sent, so the main thread never sees it
                // half-filled.
                handler.sendMessage(handler.obtainMessage(1, loaded));

            } else {
                handler.sendMessage(handler.obtainMessage(0, loaded));
            }
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);

                }
            }, 100);


        }
    }

    /*
    Parsing Segment List Data
     */
    public final void parseSegXml(String data) {
        // Same DOM steps as parseExchXml, with each Ldtbl element becoming a Combo1 that holds its
        // trimmed STR1. With rows, handler1 gets what 1. With none, the inputs are enabled after
        // 10 ms and the product spinner keeps its previous adapter. No try surrounds this code, so
        // failures reach the caller's catch.
        XMLDOMParser parser = new XMLDOMParser();
        InputStream stream = new ByteArrayInputStream(data.getBytes());
        Document xml = parser.getDocument(stream);
        NodeList nodeList = xml.getElementsByTagName("Ldtbl");
        // A new list is assigned rather than the old one being cleared, so the old list object is
        // not mutated from this worker thread.
        segList = new ArrayList<Combo1>();
        if (nodeList.getLength() != 0) {
            for (int i = 0; i < nodeList.getLength(); i++) {
                Combo1 sd = new Combo1();
                Element e = (Element) nodeList.item(i);
                sd.setExch(parser.getValue(e, "STR1").trim());
                segList.add(sd);
            }
            handler1.sendEmptyMessage(1);

        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                public void run() {
                    dateInput.setEnabled(true);
                    productCheckBox.setEnabled(true);
                    txnTypeSpinner.setEnabled(true);
                    productCheckBox.setClickable(true);
                    submitButton.setEnabled(true);
                    progressBar.setVisibility(View.INVISIBLE);

                }
            }, 10);


        }
    }

    /*
    Setting Up the Calendar Dialog
    */
    private DatePickerDialog.OnDateSetListener datePickerListener
            = new DatePickerDialog.OnDateSetListener() {
        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            // Stores the pick, writes it into the date field as dd/MM/yyyy and reloads the lists
            // for that date. The four branches differ only in zero-padding and together cover
            // every day and month, so exactly one runs. Example: day 7 with month index 10 gives
            // month+1 = 11 and day <= 9, so the last branch writes "07/11/" followed by the year.
            year = selectedYear;
            month = selectedMonth;
            day = selectedDay;

            if ((month + 1) < 10 && (day > 9)) {
                String strMonth = "0" + Integer.toString(month + 1);
                String txtTxnDtDatePick = "" + day + "/" + strMonth + "/" + year;
                dateInput.setText(txtTxnDtDatePick);
                LoadSpinner();
            } else if ((month + 1) >= 10 && (day > 9)) {
                String txtTxnDtDatePick = "" + day + "/" + (month + 1) + "/" + year;
                dateInput.setText(txtTxnDtDatePick);
                LoadSpinner();
            } else if ((month + 1) < 10 && (day <= 9)) {
                String strMonth = "0" + Integer.toString(month + 1);

                String strDate = "0" + Integer.toString(day);
                String txtTxnDtDatePick = "" + strDate + "/" + strMonth + "/" + year;
                dateInput.setText(txtTxnDtDatePick);
                LoadSpinner();
            } else if ((month + 1) >= 10 && (day <= 9)) {
                String strDate = "0" + Integer.toString(day);
                String txtTxnDtDatePick = "" + strDate + "/" + (month + 1) + "/" + year;
                dateInput.setText(txtTxnDtDatePick);
                LoadSpinner();
            }


        }

        // Requests fresh exchange and segment data for the chosen date. status "start" lets the
        // reply through, and selector "SQL" routes it to the list-reloading branch. p_SQL is seven
        // pipe-joined values plus a trailing pipe: firm number, user id, password, connection
        // string, financial year, firm number again and the date.
        private void LoadSpinner() {
            try {
                status = "start";
                selector = "SQL";
                progressBar.setVisibility(View.VISIBLE);
                // Read back from the field just set, so the value sent matches the displayed
                // dd/MM/yyyy text.
                String offerDate = ((EditText) findViewById(R.id.txtTxnDt)).getText().toString().trim();
                loginParams = Constants.ConLDFirmNum + "|" + Constants.LD_UID + "|" + Constants.LD_PWD + "|" + Constants.LD_ConStr + "|" + Constants.ConLDFinYrs + "|" + Constants.ConLDFirmNum + "|" + offerDate;
                PropertyInfo[] obParams = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo()};
                obParams[0].setName("p_SQL");
                obParams[0].setValue(loginParams + "|");

                obParams[1].setName("tcOption");
                obParams[1].setValue("Notional Cash Segment");
                startLdDataTable(NCSUsrIP.this, obParams);
            } catch (Exception e) {
                MyApplication.getInstance().trackException(e);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);

                    }
                }, 100);
            }
        }
    };

    /**
     * Static entry used by the date listener. It forwards to the instance's initiateSerViceCall
     * with the service name LD_DataTable.
     */
    public static void startLdDataTable(NCSUsrIP mainActivity, PropertyInfo[] obParams) {
        mainActivity.initiateSerViceCall("LD_DataTable", obParams);
    }

    /**
     * FLAG_SECURE marks the window content as secure, so the system blocks screenshots of it and
     * showing it on non-secure displays.
     */
    private void tapJacking() {
        getWindow()
                .setFlags(
                        WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * Adds a string under "textValue". onCreate only checks whether the restored bundle is
     * non-null, not this value.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("textValue", "App getting crashed");

    }

    /**
     * After this, replies are discarded instead of shown. LoadSpinner and Submit set status back
     * to "start" for the next request.
     */
    @Override
    public final void onStop() {
        super.onStop();
        status = "stop";
    }


    /**
     * Static accessors for the picker's stored date, with month 0-based. Changing them after the
     * managed dialog has been built does not move that dialog's date.
     */
    public static int getYear(NCSUsrIP d) {
        return d.year;
    }

    public static void setYear(NCSUsrIP d, int year) {
        d.year = year;
    }

    public static int getMonth(NCSUsrIP d) {
        return d.month;
    }

    public static void setMonth(NCSUsrIP d, int month) {
        d.month = month;
    }

    public static int getDay(NCSUsrIP d) {
        return d.day;
    }

    public static void setDay(NCSUsrIP d, int day) {
        d.day = day;
    }
}
