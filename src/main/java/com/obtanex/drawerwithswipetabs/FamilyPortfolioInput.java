/*
 * Collects a date range and a report method for a portfolio request, calls a web service on a
 * background thread, and opens FamilyPortfolioReport when a reply starting with "99~" comes back.
 * onCreate fills the spinner from a "~"- and "|"-delimited intent extra and sets both date fields
 * from global constants. Two date-picker dialogs write zero-padded dd/MM/yyyy text into those
 * fields, which onClick parses back to check that the end is not before the start. During a
 * request the inputs and submit button are disabled; the result handlers re-enable them on the
 * main thread, and the shared status field, which onStop changes, decides which handler runs.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ComponentName;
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;

public class FamilyPortfolioInput extends AppCompatActivity implements View.OnClickListener{
    /**
     * Dialog ids for the deprecated showDialog/onCreateDialog pair: 0 opens the start-date picker
     * and 1 the end-date picker.
     */
    private static final int DATE_PICKER_ID = 0;
    private static final int DATE_PICKER_ID_E = 1;
    public EditText startDateInput,endDateInput;
    public Button submitButton;
    public ProgressBar progressBar;
    /**
     * Last start date chosen in the picker, with month 0-based as Calendar gives it (January is
     * 0); onCreate sets it to today and the picker opens on it.
     */
    private int year,month,day;
    public Spinner methodSpinner;
    /**
     * Same as year/month/day, but for the end-date picker.
     */
    private int yearE,monthE,dayE;
    public Handler handler = null;
    private Calendar mCalen,mCalenE;
    /**
     * Set to "start" when a request is sent and to "stop" in onStop; the worker thread reads it
     * after the web call to choose between handling the reply and just restoring the controls.
     */
    public String status = "";
    public ImageView profileImage;

    /**
     * Picks the light or dark gradient set from Constants.isDarkMOdeOn and applies it, at angle
     * 270, to the root layout and to the submit button, so submitButton must already be assigned
     * when this runs.
     */
    private void designSettings() {
        if(!Constants.isDarkMOdeOn){
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor,Constants.lightthemeMiddleColor,Constants.lightthemeEndColor,270);
            AndroidUtils.makeButtonGradient(submitButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);

        }else{
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),Constants.darkthemeStartColor,Constants.darkthemeMiddleColor,Constants.darkthemeEndColor,270);
            AndroidUtils.makeButtonGradient(submitButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);

        }
    }



    /**
     * Passes 10 to AppUtils.exitProcess; restartApp calls it right after starting the launch
     * activity.
     */
    private static void killCurrentProcess() {
        AppUtils.exitProcess(10);
    }
    /**
     * Static accessors that take the activity as an explicit argument; the date listeners use them
     * to read and write the picked day, month and year.
     */
    public static int getYear(FamilyPortfolioInput obj) {
        return obj.year;
    }

    public static void setYear(FamilyPortfolioInput obj, int year) {
        obj.year = year;
    }

    public static int getMonth(FamilyPortfolioInput obj) {
        return obj.month;
    }

    public static void setMonth(FamilyPortfolioInput obj,  int month) {
        obj.month = month;
    }

    public static int getDay(FamilyPortfolioInput obj) {
        return obj.day;
    }

    public static void setDay(FamilyPortfolioInput obj, int day) {
        obj.day = day;
    }
    public static int getYearE(FamilyPortfolioInput obj) {
        return obj.yearE;
    }
    /**
     * Starts the package's launch activity with FLAG_ACTIVITY_CLEAR_TOP and then calls
     * killCurrentProcess; if the package has no launch intent, nothing happens and the process
     * keeps running.
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }

    public static void setYearE(FamilyPortfolioInput obj, int yearE) {
        obj.yearE = yearE;
    }

    public static int getMonthE(FamilyPortfolioInput obj) {
        return obj.monthE;
    }
    private void tapJacking(){
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    public static void setMonthE(FamilyPortfolioInput obj, int monthE) {
        obj.monthE = monthE;
    }

    public static int getDayE(FamilyPortfolioInput obj) {
        return obj.dayE;
    }

    public static void setDayE(FamilyPortfolioInput obj, int dayE) {
        obj.dayE = dayE;
    }
    @Override
    public void onClick(View view) {
        // Dispatches by view id: each date field opens its picker dialog, and the submit button
        // validates the input and sends the request.
        switch (view.getId()) {
            case R.id.txtGCStDt:
                showDialog(DATE_PICKER_ID);
                break;
            case R.id.txtGCEnDt:
                showDialog(DATE_PICKER_ID_E);
                break;
            case R.id.btnGCNOSSbt:
                try {
                    // Set before the dates are parsed, so it changes even when parsing then fails.
                    Constants.Cdsltxtpar = "Start";
                    // Both fields must hold text that fits dd/MM/yyyy, as the picker listeners
                    // write it; empty or other text makes parse throw ParseException, which the
                    // catch at the end handles.
                    final DateFormat f = new SimpleDateFormat("dd/MM/yyyy");
                    Date FromDate = f.parse(((EditText) findViewById(R.id.txtGCStDt)).getText().toString());
                    Date ToDate = f.parse(((EditText) findViewById(R.id.txtGCEnDt)).getText().toString());
                    String Methodtype = "";
                    // The spinner items come from the intent extra read in onCreate, so the chosen
                    // label may be any string the server sent.
                    String selectedmethodtype = methodSpinner.getSelectedItem().toString();

                    // Maps the selected label onto itself for eight known labels and also stores
                    // it in Constants.GCNOSAngleSelection; any other label leaves Methodtype as ""
                    // and that constant unchanged, so lcMethodType is sent empty.
                    if(selectedmethodtype.equals("Cumulative")){
                        Methodtype = "Cumulative";
                        Constants.GCNOSAngleSelection = "Cumulative";
                    }else if(selectedmethodtype.equals("Details")){
                        Methodtype = "Details";
                        Constants.GCNOSAngleSelection = "Details";
                    }else if(selectedmethodtype.equals("Cost-Basis")){
                        Methodtype = "Cost-Basis";
                        Constants.GCNOSAngleSelection = "Cost-Basis";
                    }
                    else if(selectedmethodtype.equals("Cumulative Include Charges")){
                        Methodtype = "Cumulative Include Charges";
                        Constants.GCNOSAngleSelection = "Cumulative Include Charges";
                    }else if(selectedmethodtype.equals("Details Include Charges")){
                        Methodtype = "Details Include Charges";
                        Constants.GCNOSAngleSelection = "Details Include Charges";
                    }else if(selectedmethodtype.equals("Cost-Basis Include Charges")){
                        Methodtype = "Cost-Basis Include Charges";
                        Constants.GCNOSAngleSelection = "Cost-Basis Include Charges";
                    }else if(selectedmethodtype.equals("Delivery")){
                        Methodtype = "Delivery";
                        Constants.GCNOSAngleSelection = "Delivery";
                    }else if(selectedmethodtype.equals("Delivery-Inclusive")){
                        Methodtype = "Delivery-Inclusive";
                        Constants.GCNOSAngleSelection = "Delivery-Inclusive";
                    }
                    // Accepts the range when the end is after the start or the two are equal, so
                    // only an end earlier than the start is rejected; for example, an end one day
                    // before the start goes to the "Please Select the Correct Date" alert below.
                    if ((ToDate.after(FromDate) && (FromDate.before(ToDate))) || FromDate.equals(ToDate)) {
                        // Locks the inputs so no second request can be started while this one
                        // runs; each reply path turns them back on from the main thread.
                        startDateInput.setEnabled(false);
                        endDateInput.setEnabled(false);
                        submitButton.setEnabled(false);
                        progressBar.setVisibility(View.VISIBLE);

                        // The service gets the trimmed field text as typed, still in dd/MM/yyyy,
                        // not the parsed Date objects.
                        String fromDate = ((EditText) findViewById(R.id.txtGCStDt)).getText().toString().trim();
                        String toDate = ((EditText) findViewById(R.id.txtGCEnDt)).getText().toString().trim();
                        // Marks the request as live; if onStop sets "stop" before the reply
                        // arrives, the reply is dropped.
                        status = "start";
                        // Twenty-six request parameters, filled by index below; each slot gets a
                        // name and a value.
                        PropertyInfo familyportfolio[] = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),new PropertyInfo(), new PropertyInfo()
                        };
                        // Fixed values passed with the request; only the dates, method type and
                        // the values taken from Constants change between calls.
                        familyportfolio[0].setName("lnEntireExch");
                        familyportfolio[0].setValue(1);
                        familyportfolio[1].setName("lcExchangecode");
                        familyportfolio[1].setValue("");
                        familyportfolio[2].setName("lnEntireBookType");
                        familyportfolio[2].setValue(1);
                        familyportfolio[3].setName("lcBookTypeCode");
                        familyportfolio[3].setValue("");
                        familyportfolio[4].setName("lnStartSettlement");
                        familyportfolio[4].setValue(1);
                        familyportfolio[5].setName("lnEndSettlement");
                        familyportfolio[5].setValue(9999999);
                        // The start and end dates validated above, as trimmed field text.
                        familyportfolio[6].setName("ldStartdate");
                        familyportfolio[6].setValue(fromDate);
                        familyportfolio[7].setName("ldEnddate");
                        familyportfolio[7].setValue(toDate);
                        familyportfolio[8].setName("lnIgnoreFirmnumber");
                        familyportfolio[8].setValue(0);
                        // The label mapped from the spinner, or "" when it did not match a known
                        // label.
                        familyportfolio[9].setName("lcMethodType");
                        familyportfolio[9].setValue(Methodtype);
                        familyportfolio[10].setName("lnDatasessionid");
                        familyportfolio[10].setValue(1);
                        familyportfolio[11].setName("lcBackend");
                        familyportfolio[11].setValue("Oracle");
                        familyportfolio[12].setName("lcDbfalias");
                        familyportfolio[12].setValue("Actdbf");
                        // The client code is taken from Constants.LD_UID, which onCreate also
                        // checks to decide whether to restart the app after a recreation.
                        familyportfolio[13].setName("lcClientcode");
                        familyportfolio[13].setValue(Constants.LD_UID);
                        familyportfolio[14].setName("lcSubString");
                        familyportfolio[14].setValue("");
                        familyportfolio[15].setName("lnIgnoreExchange");
                        familyportfolio[15].setValue(1);
                        familyportfolio[16].setName("lcHavingfilter");
                        familyportfolio[16].setValue("");
                        familyportfolio[17].setName("lcTransactionType");
                        familyportfolio[17].setValue("All");
                        familyportfolio[18].setName("lbIgnorebroughtfowrward");
                        familyportfolio[18].setValue(false);
                        familyportfolio[19].setName("lcChargeSelection");
                        familyportfolio[19].setValue("");
                        // Firm number, financial year, branch id and data string all come from
                        // values held in Constants.
                        familyportfolio[20].setName("lcFirmnumber");
                        familyportfolio[20].setValue(Constants.ConLDFirmNum);
                        familyportfolio[21].setName("lcFinancialYear");
                        familyportfolio[21].setValue(Constants.ConLDFinYrs);
                        familyportfolio[22].setName("lcBranchId");
                        familyportfolio[22].setValue(Constants.ConBranchId);
                        familyportfolio[23].setName("lcDataString");
                        familyportfolio[23].setValue(Constants.LD_ConStr);
                        familyportfolio[24].setName("lcMenuName");
                        familyportfolio[24].setValue("Real Family Cash Portfolio");
                        familyportfolio[25].setName("lcJasonOutput");
                        familyportfolio[25].setValue("j");


                        // The web call runs on its own thread because Android throws
                        // NetworkOnMainThreadException for network I/O on the main thread; every
                        // UI change below is therefore posted to a Handler on the main Looper.
                        new Thread(new Runnable() {
                            private final String serviceName = "GlobalNetOutstandingPosition";
                            // Captures the request array built above; the anonymous class can only
                            // use it because the local is never reassigned.
                            private final PropertyInfo[] requestProperties = familyportfolio;
                            private final FamilyPortfolioInput activity = FamilyPortfolioInput.this;

                            @Override
                            public void run() {
                                try {
                                    // Blocks this worker thread until the service named
                                    // GlobalNetOutstandingPosition returns its reply as a string;
                                    // any exception goes to the catch block below.
                                    final String responseFamilyPortfolio = AndroidUtils.callWebService(serviceName, requestProperties);
                                    // Checked only after the call returns, so a reply that arrives
                                    // after onStop is ignored, though the controls are still
                                    // enabled again by this request.
                                    if (status.equalsIgnoreCase("start")) {
                                        // A reply with the session-expired prefix calls
                                        // AndroidUtils.sessionAlert, but the flow goes on: the
                                        // reply is not empty and does not start with "99~", so it
                                        // is also shown in the alert dialog below.
                                        if (responseFamilyPortfolio.startsWith("01~Session Expired, Please Re-login")) {
                                            AndroidUtils.sessionAlert(activity);
                                        } else {
                                            Message message = new Message();
                                            message.obj = responseFamilyPortfolio;
                                        }

                                        // An empty reply shows "Could not connect to server"; a
                                        // non-empty one is either a report or a message shown as
                                        // it stands.
                                        if (!responseFamilyPortfolio.isEmpty()) {
                                            // Only a reply starting with "99~" counts as a report;
                                            // after a 10 ms delay the controls are turned back on
                                            // and the whole reply string goes to
                                            // FamilyPortfolioReport.
                                            if (responseFamilyPortfolio.startsWith("99~")) {
                                                Handler handler = new Handler(Looper.getMainLooper());
                                                handler.postDelayed(new Runnable() {
                                                    public void run() {
                                                        progressBar.setVisibility(View.INVISIBLE);
                                                        startDateInput.setEnabled(true);
                                                        endDateInput.setEnabled(true);
                                                        submitButton.setEnabled(true);
                                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                        Intent intent = new Intent(activity, FamilyPortfolioReport.class);
                                                        // The report activity reads the full reply, prefix
                                                        // included, from the extra "familyportfolioreport".
                                                        intent.putExtra("familyportfolioreport", responseFamilyPortfolio);
                                                        activity.startActivity(intent);
                                                    }
                                                }, 10);
                                            } else {
                                                // Any other non-empty reply is shown as the message
                                                // of an alert after one second; the controls stay
                                                // disabled until OK is pressed.
                                                Handler handler = new Handler(Looper.getMainLooper());
                                                handler.postDelayed(new Runnable() {
                                                    public void run() {
                                                        AlertDialog alertDialog = AppUtils.createBaseDialog(new AlertDialog.Builder(activity, R.style.MyAlertDialogTheme), "Alert", false);
                                                        alertDialog.setMessage(responseFamilyPortfolio);
                                                        alertDialog.setIcon(R.drawable.spam);
                                                        // The OK handler is the only code on this path that
                                                        // turns the controls back on and hides the progress
                                                        // bar.
                                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                progressBar.setVisibility(View.INVISIBLE);
                                                                startDateInput.setEnabled(true);
                                                                endDateInput.setEnabled(true);
                                                                submitButton.setEnabled(true);
                                                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                            }
                                                        });
                                                        alertDialog.show();
                                                    }
                                                }, 1000);
                                            }
                                        } else {
                                            // Empty reply: after one second shows a fixed
                                            // connection alert, and the controls are turned back
                                            // on only when OK is pressed.
                                            Handler handler = new Handler(Looper.getMainLooper());
                                            handler.postDelayed(new Runnable() {
                                                public void run() {
                                                    AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(activity, R.style.MyAlertDialogTheme), "Alert", false, "Could not connect to server", R.drawable.spam);
                                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            progressBar.setVisibility(View.INVISIBLE);
                                                            startDateInput.setEnabled(true);
                                                            endDateInput.setEnabled(true);
                                                            submitButton.setEnabled(true);
                                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                        }
                                                    });
                                                    alertDialog.show();
                                                }
                                            }, 1000);
                                        }
                                    } else {
                                        // Reached when status is no longer "start", which happens
                                        // when onStop ran during the call; the reply is discarded
                                        // and only the controls are restored.
                                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                                            public void run() {
                                                progressBar.setVisibility(View.INVISIBLE);
                                                startDateInput.setEnabled(true);
                                                endDateInput.setEnabled(true);
                                                submitButton.setEnabled(true);
                                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    // Any failure in the call or in the reply handling is reported
                                    // through trackException and the controls are restored after
                                    // 10 ms; no message is shown to the user.
                                    try {
                                        MyApplication.getInstance().trackException(e);
                                        Log.d("", e.toString());
                                        Handler handler = new Handler(Looper.getMainLooper());
                                        handler.postDelayed(new Runnable() {
                                            public void run() {
                                                progressBar.setVisibility(View.INVISIBLE);
                                                startDateInput.setEnabled(true);
                                                endDateInput.setEnabled(true);
                                                submitButton.setEnabled(true);
                                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            }
                                        }, 10);
                                    } catch (Exception e1) {
                                        // Runs only if the first recovery itself threw; it hides
                                        // the progress bar but, unlike the other paths, leaves the
                                        // date fields and submit button disabled.
                                        MyApplication.getInstance().trackException(e1);
                                        Log.d("", e1.toString());
                                        Handler handler1 = new Handler(Looper.getMainLooper());
                                        handler1.postDelayed(new Runnable() {
                                            public void run() {
                                                progressBar.setVisibility(View.INVISIBLE);
                                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            }
                                        }, 10);

                                    }

                                }
                            }
                        }).start();
                    } else {
                        // The end date is before the start date: after one second an alert asks
                        // for a correct date, and its OK handler turns the controls back on;
                        // nothing was disabled on this path, so the handler only sets them to a
                        // state they already have.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(FamilyPortfolioInput.this, R.style.MyAlertDialogTheme), "Alert", false, "Please Select the Correct Date", R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar.setVisibility(View.INVISIBLE);
                                        startDateInput.setEnabled(true);
                                        endDateInput.setEnabled(true);
                                        submitButton.setEnabled(true);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 1000);
                    }
                }
                catch(ParseException e){
                    // Parsing failed, usually because a date field is empty or not in dd/MM/yyyy;
                    // the failure is reported and the controls are set back after 100 ms, and no
                    // request is sent.
                    MyApplication.getInstance().trackException(e);
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            startDateInput.setEnabled(true);
                            endDateInput.setEnabled(true);
                            submitButton.setEnabled(true);
                        }
                    }, 100);
                    e.printStackTrace();
                }

        }
    }

    /**
     * Builds the screen; it expects a "responseFamilyPortfolio" extra that contains at least one
     * "~", or the split below fails.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_family_portfolio_input);
        // A non-null bundle means the activity is being recreated; with no user id in
        // Constants.LD_UID the app restarts through restartApp.
        if (bundle != null) {
            if (Constants.LD_UID.isEmpty()) {
                restartApp(this);
            } else {
                // Otherwise the package of the task's top activity is checked, and if it differs
                // from this app the app is restarted as well.
                ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                if (!taskInfo.isEmpty()) {
                    ComponentName topActivity = taskInfo.get(0).topActivity;
                    if (!topActivity.getPackageName().equals(getPackageName())) {
                        restartApp(this);
                    }
                }
            }
        }

        // Both pickers start on today's date; Calendar.MONTH is 0-based, which the listeners
        // correct by adding 1 when they write the text.
        mCalen = Calendar.getInstance();
        day = mCalen.get(Calendar.DAY_OF_MONTH);
        month = mCalen.get(Calendar.MONTH);
        year = mCalen.get(Calendar.YEAR);

        mCalenE = Calendar.getInstance();
        dayE = mCalenE.get(Calendar.DAY_OF_MONTH);
        monthE = mCalenE.get(Calendar.MONTH);
        yearE = mCalenE.get(Calendar.YEAR);

        // Views are looked up before designSettings, which styles submitButton and would otherwise
        // get null.
        startDateInput = (EditText) findViewById(R.id.txtGCStDt);
        endDateInput = (EditText) findViewById(R.id.txtGCEnDt);
        methodSpinner = (Spinner) findViewById(R.id.ddGCMethodType);
        submitButton = (Button) findViewById(R.id.btnGCNOSSbt);
        progressBar = (ProgressBar) findViewById(R.id.pbGCNOS);
        profileImage = (ImageView)findViewById(R.id.userPro);


        designSettings();
        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51,255,225), PorterDuff.Mode.MULTIPLY);
        startDateInput.setOnClickListener(this);
        endDateInput.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // Initial field text comes from Constants.GlobalStartDate and Constants.GlobalEndDate,
        // which must follow dd/MM/yyyy so the parse in onClick succeeds; the picker itself still
        // opens on today's date.
        startDateInput.setText(Constants.GlobalStartDate);
        endDateInput.setText(Constants.GlobalEndDate);

        // The spinner items are the second "~" field of the extra, split on "|"; the -1 limit
        // keeps trailing empty entries, so "x~A|B|" gives the three items "A", "B" and "".
        String responseFamilyPortfolio = getIntent().getStringExtra("responseFamilyPortfolio");
        String strArr[] = responseFamilyPortfolio.split("\\~");
        String familypropertyvalue[] = strArr[1].split("\\|", -1);

        // Closed items use custom_sdpinner_item and the drop-down list uses spinner_item.
        ArrayAdapter<String> familyportfolioapArrayAdapter = new ArrayAdapter<String>(FamilyPortfolioInput.this, R.layout.custom_sdpinner_item,familypropertyvalue);
        familyportfolioapArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        familyportfolioapArrayAdapter.setDropDownViewResource(R.layout.spinner_item);
        methodSpinner.setAdapter(familyportfolioapArrayAdapter);


        // The profile image opens a popup with the user_profile menu; calling onPrepareOptionsMenu
        // on it clears and re-inflates the menu so the userInfo item shows the welcome title.
        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(FamilyPortfolioInput.this,v);
                popupMenu.getMenuInflater().inflate(R.menu.user_profile,popupMenu.getMenu());
                onPrepareOptionsMenu(popupMenu.getMenu());
                popupMenu.show();
            }
        });

        // Makes the closed spinner's text white after every selection.
        methodSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) methodSpinner.getSelectedView()).setTextColor(getResources().getColor(R.color.white));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    /**
     * Builds the picker for the given id, set to the stored start or end date and passed to
     * AppUtils.configureDatePicker; ids other than 0 and 1 return null. The Activity keeps managed
     * dialogs by id, so later showDialog calls may reuse the first dialog instead of building a
     * new one.
     */
    @Override
    public final Dialog onCreateDialog(int id) {
        if (id == DATE_PICKER_ID) {
            DatePickerDialog _date = new DatePickerDialog(this, datePickerListener, year, month, day);
            AppUtils.configureDatePicker(_date.getDatePicker());
            return _date;
        } else if (id == DATE_PICKER_ID_E) {
            DatePickerDialog _dateE = new DatePickerDialog(this, datePickerListenerE, yearE, monthE, dayE);
            AppUtils.configureDatePicker(_dateE.getDatePicker());
            return _dateE;
        }
        return null;
    }
    
    /**
     * Stores the picked start date, then writes it as dd/MM/yyyy with a leading zero on a
     * one-digit day or month.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear,
                              int selectedMonth, int selectedDay) {
            FamilyPortfolioInput.setYear(FamilyPortfolioInput.this, selectedYear);
            FamilyPortfolioInput.setMonth(FamilyPortfolioInput.this,selectedMonth);
            FamilyPortfolioInput.setDay(FamilyPortfolioInput.this,selectedDay);

            String DayMonth = "";
            String MonthDay = "";
            // The four branches cover every pair of one- or two-digit day and month; for example,
            // day 5 with picker month 8 becomes "05/09/" followed by the year, and day 12 with
            // month 10 becomes "12/11/" followed by the year.
            if (FamilyPortfolioInput.getMonth(FamilyPortfolioInput.this) + 1 < 10 && FamilyPortfolioInput.getDay(FamilyPortfolioInput.this) > 9) {
                DayMonth = "0" + Integer.toString(FamilyPortfolioInput.getMonth(FamilyPortfolioInput.this) + 1);
                startDateInput.setText(FamilyPortfolioInput.getDay(FamilyPortfolioInput.this) + "/" + DayMonth + "/" + FamilyPortfolioInput.getYear(FamilyPortfolioInput.this));
            } else if (FamilyPortfolioInput.getMonth(FamilyPortfolioInput.this) + 1 >= 10 && FamilyPortfolioInput.getDay(FamilyPortfolioInput.this) > 9) {
                DayMonth = String.valueOf(FamilyPortfolioInput.getMonth(FamilyPortfolioInput.this) + 1);
                startDateInput.setText(FamilyPortfolioInput.getDay(FamilyPortfolioInput.this) + "/" + DayMonth + "/" + FamilyPortfolioInput.getYear(FamilyPortfolioInput.this));
            } else if (FamilyPortfolioInput.getMonth(FamilyPortfolioInput.this) + 1 < 10 && FamilyPortfolioInput.getDay(FamilyPortfolioInput.this) <= 9) {
                DayMonth = "0" + Integer.toString(FamilyPortfolioInput.getMonth(FamilyPortfolioInput.this) + 1);
                MonthDay = "0" + Integer.toString(FamilyPortfolioInput.getDay(FamilyPortfolioInput.this));
                startDateInput.setText(MonthDay + "/" + DayMonth + "/" + FamilyPortfolioInput.getYear(FamilyPortfolioInput.this));
            } else if (FamilyPortfolioInput.getMonth(FamilyPortfolioInput.this) + 1 >= 10 && FamilyPortfolioInput.getDay(FamilyPortfolioInput.this) <= 9) {
                MonthDay = "0" + Integer.toString(FamilyPortfolioInput.getDay(FamilyPortfolioInput.this));
                DayMonth = String.valueOf(FamilyPortfolioInput.getMonth(FamilyPortfolioInput.this) + 1);
                startDateInput.setText(MonthDay + "/" + DayMonth + "/" + FamilyPortfolioInput.getYear(FamilyPortfolioInput.this));

            }

        }
    };
    /**
     * Same formatting as datePickerListener, but it stores the end-date fields and writes to
     * endDateInput.
     */
    private DatePickerDialog.OnDateSetListener datePickerListenerE = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYearE,
                              int selectedMonthE, int selectedDayE) {
            FamilyPortfolioInput.setYearE(FamilyPortfolioInput.this,selectedYearE);
            FamilyPortfolioInput.setMonthE(FamilyPortfolioInput.this,selectedMonthE);
            FamilyPortfolioInput.setDayE(FamilyPortfolioInput.this,selectedDayE);
            String DayMonth = "";
            String MonthDay = "";
            if (FamilyPortfolioInput.getMonthE(FamilyPortfolioInput.this) + 1 < 10 && FamilyPortfolioInput.getDayE(FamilyPortfolioInput.this) > 9) {
                DayMonth = "0" + Integer.toString(FamilyPortfolioInput.getMonthE(FamilyPortfolioInput.this) + 1);
                endDateInput.setText(FamilyPortfolioInput.getDayE(FamilyPortfolioInput.this) + "/" + DayMonth + "/" + FamilyPortfolioInput.getYearE(FamilyPortfolioInput.this));
            } else if (FamilyPortfolioInput.getMonthE(FamilyPortfolioInput.this) + 1 >= 10 && FamilyPortfolioInput.getDayE(FamilyPortfolioInput.this) > 9) {
                DayMonth = String.valueOf(FamilyPortfolioInput.getMonthE(FamilyPortfolioInput.this) + 1);
                endDateInput.setText(FamilyPortfolioInput.getDayE(FamilyPortfolioInput.this) + "/" + DayMonth + "/" + FamilyPortfolioInput.getYearE(FamilyPortfolioInput.this));
            } else if (FamilyPortfolioInput.getMonthE(FamilyPortfolioInput.this) + 1 < 10 && FamilyPortfolioInput.getDayE(FamilyPortfolioInput.this) <= 9) {
                DayMonth = "0" + Integer.toString(FamilyPortfolioInput.getMonthE(FamilyPortfolioInput.this) + 1);
                MonthDay = "0" + Integer.toString(FamilyPortfolioInput.getDayE(FamilyPortfolioInput.this));
                endDateInput.setText(MonthDay + "/" + DayMonth + "/" + FamilyPortfolioInput.getYearE(FamilyPortfolioInput.this));
            } else if (FamilyPortfolioInput.getMonthE(FamilyPortfolioInput.this) + 1 >= 10 && FamilyPortfolioInput.getDayE(FamilyPortfolioInput.this) <= 9) {
                MonthDay = "0" + Integer.toString(FamilyPortfolioInput.getDayE(FamilyPortfolioInput.this));
                DayMonth = String.valueOf(FamilyPortfolioInput.getMonthE(FamilyPortfolioInput.this) + 1);
                endDateInput.setText(MonthDay + "/" + DayMonth + "/" + FamilyPortfolioInput.getYearE(FamilyPortfolioInput.this));

            }
        }
    };

    /**
     * Rebuilds the menu each time: it clears the menu, inflates user_profile and sets the userInfo
     * title to "Welcome " plus Constants.UserName. The profile popup also uses it.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.user_profile,menu);
        MenuItem item = menu.findItem(R.id.userInfo);
        item.setTitle("Welcome "+Constants.UserName);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Adds a fixed string under "textValue"; onCreate reads no key from the bundle and only tests
     * whether one exists.
     */
    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString("textValue", "App getting crashed");
    }

    /**
     * Switching status to "stop" makes a request still in flight skip the reply and only restore
     * the controls when it returns.
     */
    @Override
    public void onStop() {
        super.onStop();
        status="stop";
    }
}
