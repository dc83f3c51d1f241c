/*
 * Shows one client's ledger as a scrollable list with a closing Dr/Cr balance, loading it from
 * JSON text and refreshing it through the ClientWiseLedger web service. On create, a worker thread
 * passes the JSON in Constants.ConNSDLFNRep to jsonParsing, which turns the GT array into
 * NSDLLedger rows in ledgerList and signals the main-thread handler to build the adapter and
 * balance labels. A refresh from the popup menu, or the swipe listener, builds twenty SOAP
 * parameters, sets activityState to "start" and calls initiateSerViceCall. That method runs the
 * call on a worker thread, takes the third '~' field of the reply as the new JSON and re-parses it
 * on the main thread. Controls are disabled during a refresh and re-enabled by posts to the main
 * looper, and onStop changes activityState so replies that arrive later are ignored.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.ActivityManager;
import android.app.AlertDialog;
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.AppUtils;

import com.obtanex.Common.AESUtils;
import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.CustAdapter.CustAdaFinStatNSDL;
import com.obtanex.CustAdapter.NSDLLedger;
import com.obtanex.app.MyApplication;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Silences deprecation warnings for the deprecated APIs used below, such as
 * ActivityManager.getRunningTasks, the no-argument Handler constructor and AlertDialog.setButton
 * with a CharSequence label.
 */
@SuppressWarnings("deprecation")
public class NSDLFinStatReport extends AppCompatActivity implements AdapterView.OnItemClickListener {
    /**
     * Holds ledger JSON text, not a path. onCreate loads it from Constants.ConNSDLFNRep, and
     * fileHandler replaces it with the third '~' field of a service reply; jsonParsing then parses
     * it.
     */
    public String strFileName;
    public String temp;
    public String res;
    /**
     * Raw list of NSDLLedger rows. jsonParsing replaces it on each parse, the handler wraps it in
     * the adapter, and onItemClick reads it by position.
     */
    public ArrayList ledgerList;
    /**
     * Stays null until onCreate assigns it. jsonParsing sends it message 1, so it must exist
     * before the first parse thread starts.
     */
    public Handler handler = null;
    /**
     * Closing balance of the last GT row, formatted with two decimals and its sign kept, for
     * example "-1500.00". The handler shows it next to Dr or Cr.
     */
    public String strGAmt;
    public ListView lvNseFn;
    public ProgressBar pbar;
    public TextView lblyrs,lblgrm,txtgrm;
    public CustAdaFinStatNSDL adapter;
    public EditText SearchBox;
    /**
     * Holds the text "True" after onBackPressed runs. jsonParsing checks it so that it does not
     * open the "No Record Found" dialog once the user has left.
     */
    public String backPressed = "False";
    public static final String ShaPref = "MyShaPreff";
    public ImageView userPro;
    public SwipeRefreshLayout swipeRefresh;

    /**
     * A reply is handled only while this equals "start", ignoring case. The refresh paths set it
     * just before calling the service, and onStop sets it to "stop", so a reply that arrives after
     * the activity stops is dropped.
     */
    public String activityState ="";

    /**
     * Paints parentLayout with a three-colour gradient at 270 degrees, taking the colours from the
     * light or dark theme set in Constants according to Constants.isDarkMOdeOn.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            // Light Mode UI Design
            AndroidUtils.applyGradientBackground(NSDLFinStatReport.this.findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
        } else {
            // Dark Mode UI Design
            AndroidUtils.applyGradientBackground(NSDLFinStatReport.this.findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
        }
    }

    /**
     * Runs the named web method on a new worker thread, so the caller returns at once. The reply
     * is checked against activityState and the session-expired prefix and then handed to
     * fileHandler, which parses it on the main thread.
     */
    private void initiateSerViceCall(final String wsMthodName, final PropertyInfo[] paramNames){

            new Thread( new Runnable() {
                @Override
                public void run() {


                    try {
                        // AndroidUtils.callWebService blocks this worker thread until the call
                        // finishes, which is why it cannot run on the main thread.
                        String response = AndroidUtils.callWebService(wsMthodName, paramNames);
                        // Drops the reply unless a refresh marked the activity as started and
                        // onStop has not run since. In that case no UI reset is posted from here.
                        if (activityState.equalsIgnoreCase("start"))
                        {
                            // A reply starting with the session-expired text sends the user to
                            // AndroidUtils.sessionAlert, and fileHandler is not called.
                            if(response.startsWith("01~Session Expired, Please Re-login")){

                                AndroidUtils.sessionAlert(NSDLFinStatReport.this);
                            } else {

                                Message msg = new Message();
                                msg.obj = response;

                                fileHandler(response);
                            }
                        }
                    }catch(NullPointerException e){
                        // Views may only be touched on the main thread, so the catch posts the
                        // spinner and refresh-indicator reset to the main looper with a 100 ms
                        // delay.
                        MyApplication.getInstance().trackException(e);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pbar.setVisibility(View.INVISIBLE);
                            swipeRefresh.setRefreshing(false);
                        }
                    }, 100);
                    }
                   catch (Exception e) {
                        MyApplication.getInstance().trackException(e);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            pbar.setVisibility(View.INVISIBLE);
                            swipeRefresh.setRefreshing(false);
                        }
                    }, 100);
                }
            }

                // Classifies the raw reply. A known failure text opens a "Could not Connect"
                // dialog; anything else has its third '~' field parsed as ledger JSON. In every
                // outcome, a 50 ms post re-enables the search box, list and profile icon.
                private void fileHandler(String response) {


                    try {
                    // These checks reject an HTTP 500 text, a socket timeout text, a host-lookup
                    // failure and an empty string. Any other reply, including a failure message
                    // that is worded differently, is treated as a payload.
                    if (!response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") && !response.trim().equals("java.net.SocketTimeoutException") && !response.trim().contains("No address associated with hostname") && !response.equals("")) {
                        // The -1 limit keeps trailing empty fields. For a reply "x~y~{json}",
                        // array[2] is "{json}". A reply with fewer than two '~' throws
                        // ArrayIndexOutOfBoundsException, which the outer catch turns into a UI
                        // reset.
                        String[] array = response.split("\\~", -1);
                            strFileName = array[2];
                        // The nested thread does no blocking work itself; it only posts to the
                        // main looper, so the parse below runs on the main thread.
                        new Thread(new Runnable() {

                            @Override
                            public void run() {

                                try {

                                    if (response == "") {
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                                            @Override
                                            public void run() {
                                                AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(NSDLFinStatReport.this,R.style.MyAlertDialogTheme), "Alert Dialog", false, "Something went Wrong Please Try Later", R.drawable.spam);
                                                // Setting OK Button
                                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        pbar.setVisibility(View.INVISIBLE);
                                                        SearchBox.setEnabled(true);
                                                        lvNseFn.setEnabled(true);
                                                        userPro.setEnabled(true);
                                                        swipeRefresh.setRefreshing(false);
                                                        return;
                                                    }
                                                });
                                                // Showing Alert Message
                                                alertDialog.show();
                                            pbar.setVisibility(View.INVISIBLE);
                                            }

                                        }, 50);

                                    } else {

                                        // After 50 ms, shows "Data Refreshed", re-enables the
                                        // controls and stops the refresh indicator, and only then
                                        // parses strFileName. Here parsing runs on the main
                                        // thread, while the initial load in onCreate parses on a
                                        // worker thread.
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(NSDLFinStatReport.this,"Data Refreshed",Toast.LENGTH_SHORT).show();
                                                SearchBox.setEnabled(true);
                                                lvNseFn.setEnabled(true);
                                                userPro.setEnabled(true);
                                                swipeRefresh.setRefreshing(false);
                                                // jsonParsing sends message 1 to handler, so the
                                                // list and balance labels update within this same
                                                // main-thread pass.
                                                parseLedgerJson(NSDLFinStatReport.this, strFileName);
                                            }
                                        }, 50);
                                    }

                                }catch(NullPointerException e){
                                    MyApplication.getInstance().trackException(e);
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    pbar.setVisibility(View.INVISIBLE);
                                    swipeRefresh.setRefreshing(false);
                                }
                            }, 100);
                                } catch (Exception e) {
                                    MyApplication.getInstance().trackException(e);

                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    pbar.setVisibility(View.INVISIBLE);
                                    swipeRefresh.setRefreshing(false);
                                }
                            }, 100);
                                }
                            }

                        }).start();
                    } else {
                        // Reached for one of the known failure texts. The dialog is not
                        // cancelable, and pressing OK re-enables the controls and hides the
                        // spinners.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(NSDLFinStatReport.this,R.style.MyAlertDialogTheme), "Alert Dialog", false, "Could not Connect to Server Please Try Later", R.drawable.spam);
                                // Setting OK Button
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        SearchBox.setEnabled(true);
                                        lvNseFn.setEnabled(true);
                                        userPro.setEnabled(true);
                                        pbar.setVisibility(View.INVISIBLE);
                                        swipeRefresh.setRefreshing(false);
                                        return;
                                    }
                                });
                                // Showing Alert Message
                                alertDialog.show();
                                pbar.setVisibility(View.INVISIBLE);
                                swipeRefresh.setRefreshing(false);
                            }

                        }, 50);
                    }



                    // Posted after either branch, so the controls are re-enabled 50 ms later even
                    // while the error dialog is still open.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pbar.setVisibility(View.INVISIBLE);
                            SearchBox.setEnabled(true);
                            lvNseFn.setEnabled(true);
                            userPro.setEnabled(true);
                            swipeRefresh.setRefreshing(false);
                        }
                    }, 50);


                }catch(NullPointerException e){
                        // Any exception in classifying the reply, such as a missing '~' field,
                        // posts a full reset of the spinner and controls after 100 ms so the
                        // screen is not left disabled.
                        MyApplication.getInstance().trackException(e);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        pbar.setVisibility(View.INVISIBLE);
                        SearchBox.setEnabled(true);
                        lvNseFn.setEnabled(true);
                        userPro.setEnabled(true);
                        swipeRefresh.setRefreshing(false);
                    }
                }, 100);
                    }
                catch (Exception e) {
                        MyApplication.getInstance().trackException(e);

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        pbar.setVisibility(View.INVISIBLE);
                        SearchBox.setEnabled(true);
                        lvNseFn.setEnabled(true);
                        userPro.setEnabled(true);
                        swipeRefresh.setRefreshing(false);
                    }
                }, 100);
                    }
            }
        }).start();
    }



    /**
     * Static entry point used by both refresh paths. It binds the web method name
     * "ClientWiseLedger" to the given twenty-parameter array.
     */
    public static void callClientWiseLedger(NSDLFinStatReport report, final PropertyInfo[] paramNames)
    {
        report.initiateSerViceCall("ClientWiseLedger",paramNames);
    }


    /**
     * Static wrapper that parses the given JSON text on whatever thread calls it. onCreate calls
     * it from a worker thread and fileHandler calls it from the main thread.
     */
    public static void parseLedgerJson(NSDLFinStatReport report, String query)
    {
        report.jsonParsing(query);
    }

    /**
     * Builds ledgerList from the "GT" array of the JSON text and sends handler message 1 when at
     * least one row exists. An empty array shows "No Record Found", and any parse error hides the
     * spinners.
     */
    private void jsonParsing(String query) {

        try {

        // True only for an empty string. It shows a "Something went wrong" dialog after one second
        // instead of parsing.
        if (query.equals("") && query.isEmpty()) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    AlertDialog alert = new AlertDialog.Builder(NSDLFinStatReport.this,R.style.MyAlertDialogTheme).create();
                    alert.setTitle("Alert Dialog");
                    alert.setMessage("Something went wrong");
                    alert.setIcon(R.drawable.spam);
                    alert.setButton("OK",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            pbar.setVisibility(View.INVISIBLE);
                            return;
                        }
                    });
                    alert.show();
                    pbar.setVisibility(View.INVISIBLE);
                    swipeRefresh.setRefreshing(false);
                }
            }, 1000);
        } else {

            // A missing "GT" key or malformed text throws JSONException, which the outer catch
            // handles by hiding the spinners.
            JSONObject jsonobj = new JSONObject(query); // Main JSONObject.

            JSONArray jArray = jsonobj.getJSONArray("GT");


            // A new list is made on every parse, so the adapter built by the handler always wraps
            // the latest rows.
            ledgerList = new ArrayList<NSDLLedger>(); // List variable to store all the data.

            // Fixes US symbols so the output always uses a '.' decimal point. This lets strGAmt be
            // parsed back with Double.parseDouble on any device locale. For example, 1234.567
            // formats as "1234.57".
            NumberFormat formatter = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

            if (jArray.length() != 0) {

                for (int i = 0; i < jArray.length(); i++) {

                    NSDLLedger objl = new NSDLLedger();

                    JSONObject jsonobjl = jArray.getJSONObject(i);
                    // Writes the shared static Constants.scripName on every row, so its value
                    // stays "LNARRATION" after the parse.
                    Constants.scripName = "LNARRATION";


                    // len1 - 1 is the index of the final GT row. Only that row sets strGAmt and
                    // grandTotal, so grandTotal is non-null whenever message 1 is sent.
                    int len1 = jArray.length();

                    // The last row carries the closing balance
                    if (i == (len1 - 1)) {
                        strGAmt = formatter.format(Double.parseDouble(jsonobjl.getString("NBALANCE")));
                        // Reparses the rounded text, so the sign test in the handler sees the same
                        // two-decimal value that is displayed. For example, NBALANCE "-1500" gives
                        // -1500.0, and the label shows "-1500.00 Cr".
                        grandTotal = Double.parseDouble(strGAmt);
                    }


                    // Keeps the first ten characters of LDATE. A shorter value throws
                    // StringIndexOutOfBoundsException, which aborts the whole parse through the
                    // outer catch.
                    objl.setDate(jsonobjl.getString("LDATE").substring(0, 10));
                    objl.setVoucher(jsonobjl.getString("LVOUCHERNUMBER"));

                    // A zero credit is stored as the literal "0.00", and any other value is
                    // formatted to two decimals. A non-numeric CREDIT throws NumberFormatException
                    // and aborts the parse.
                    if (Double.parseDouble(jsonobjl.getString("CREDIT")) == 0.0) {
                        objl.setCrBal("0.00");
                    } else {
                        objl.setCrBal(formatter.format(Double.parseDouble(jsonobjl.getString("CREDIT"))));
                    }

                    if (Double.parseDouble(jsonobjl.getString("DEBIT")) == 0.0) {
                        objl.setDrBal("0.00");
                    } else {
                        objl.setDrBal(formatter.format(Double.parseDouble(jsonobjl.getString("DEBIT"))));
                    }
                    // The row balance is rounded to paise before formatting, and its sign is
                    // kept. For example, -1234.56 is stored as "-1234.56" and 1234.49 as "1234.49".
                    objl.setBalance(formatter.format((Math.round(Double.parseDouble(jsonobjl.getString("NBALANCE")) * 100)) / 100.0).toString());

                    objl.setNarr(jsonobjl.getString("LNARRATION"));

                    // A blank or all-whitespace cheque number is stored as "NA", because the
                    // length test runs after trim.
                    if (jsonobjl.getString("BCHEQUENO").trim().length() == 0) {
                        objl.setExch("NA");
                    } else {
                        objl.setExch(jsonobjl.getString("BCHEQUENO"));
                    }

                    // The bank code follows the same rule: blank or whitespace-only becomes "NA",
                    // and anything else is kept untrimmed.
                    if (jsonobjl.getString("BCODE").trim().length() == 0) {
                        objl.setBankCode("NA");
                    } else {
                        objl.setBankCode(jsonobjl.getString("BCODE"));
                    }


                    ledgerList.add(objl);
                }
                // Hands the finished list to the main-thread handler. When this runs on a worker
                // thread, the message also orders the list writes before the adapter reads them.
                handler.sendEmptyMessage(1);
            } else {
                // Reached when GT is an empty array. No message is sent, so the previous list and
                // balance stay on screen.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                        // Skips the dialog once back has been pressed, because the activity is
                        // already finishing.
                        if (backPressed.equals("True")) {
                            ;
                        } else {
                            AlertDialog alert = new AlertDialog.Builder(NSDLFinStatReport.this, R.style.MyAlertDialogTheme).create();
                            alert.setTitle("Alert Dialog");
                            alert.setMessage("No Record Found");
                            // The dialog is not cancelable, so OK is the only way out, and OK also
                            // hides the spinners.
                            alert.setCancelable(false);
                            alert.setIcon(R.drawable.spam);
                            alert.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    pbar.setVisibility(View.INVISIBLE);
                                    swipeRefresh.setRefreshing(false);
                                    return;
                                }
                            });
                            alert.show();
                        }
                        } catch (Exception e) {
                            MyApplication.getInstance().trackException(e);
                            pbar.setVisibility(View.INVISIBLE);
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                }, 50);
            }

        }

        }catch(Exception e){
            // Reports the failure and, 100 ms later on the main thread, hides the progress bar and
            // stops the refresh indicator. The search box and list keep whatever enabled state
            // they had.
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    pbar.setVisibility(View.INVISIBLE);
                    swipeRefresh.setRefreshing(false);
                }
            }, 100);
        }
    }



    /**
     * Passes exit code 10 to AppUtils.exitProcess. restartApp calls it only after requesting the
     * relaunch.
     */
    private static void killCurrentProcess() {
        AppUtils.exitProcess(10);
    }


    /**
     * Relaunches the app from its launcher intent with FLAG_ACTIVITY_CLEAR_TOP and then calls
     * killCurrentProcess. If the package has no launch intent, neither step runs.
     */
    public static void restartApp(Context argContext) {
        Intent restartApp = argContext.getPackageManager().getLaunchIntentForPackage(argContext.getPackageName());
        if (restartApp != null) {
            restartApp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            argContext.startActivity(restartApp);
            killCurrentProcess();
        }
    }





    /**
     * Boxed closing balance, set from the last GT row. It stays null until a parse reaches that
     * row.
     */
    public Double grandTotal;
    /**
     * These five views are looked up again from each new detail dialog in onItemClick, so they
     * always refer to the most recently opened dialog.
     */
    public TextView dateText;
    public TextView voucherText;
    public TextView drCrText;
    public TextView balanceText;
    public TextView narrationText;

    /**
     * FLAG_SECURE keeps this window's content out of screenshots and off non-secure displays.
     */
    private void tapJacking(){
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }


    @Override
    public void onBackPressed()
    {
        // The flag is set after super runs, but the no-record dialog is posted with a delay and so
        // still sees it.
        super.onBackPressed();
        backPressed = "True";
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nsdl_fin_stat_main);


    try {

        // A non-null bundle means the activity is being recreated. If the shared
        // Constants.NSDL_ConStr is empty, the app is restarted instead of rebuilding this screen.
        if(savedInstanceState != null) {
            if (Constants.NSDL_ConStr.isEmpty()) {
                restartApp(this);
            } else {


                //Start Process to check the process is running or not
                ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
                // The first in the list of RunningTasks is always the foreground task.
                // Get the process name from the foreground task and compare it to the current application context

                List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                // getRunningTasks(1) returns at most one entry, the top task. If that task's top
                // activity belongs to another package, the app is restarted.
                if (!taskInfo.isEmpty()) {
                    ComponentName topActivity = taskInfo.get(0).topActivity;
                    if (!topActivity.getPackageName().equals(this.getPackageName())) {
                        // Another application is in the foreground, restart
                        restartApp(this);
                    }
                }
                //End Process to check the process is running or not

            }
        }

            // The initial JSON comes from Constants.ConNSDLFNRep. The worker thread at the end of
            // onCreate parses it.
            strFileName = Constants.ConNSDLFNRep;

            lblyrs = (TextView) findViewById(R.id.lblyrs);

            lvNseFn = (ListView) findViewById(R.id.lstNSDLFinStat);
            lblgrm = (TextView) findViewById(R.id.lblgrm);

            txtgrm = (TextView) findViewById(R.id.txtgrm);

            pbar = (ProgressBar) findViewById(R.id.pbNSDLFinStatR);
            // MULTIPLY mixes the indeterminate drawable with rgb(51, 255, 225) to tint the spinner
            // while loading.
            pbar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);
            pbar.setVisibility(View.VISIBLE);


            lvNseFn.setOnItemClickListener(this);

            SearchBox = (EditText) findViewById(R.id.search);

            userPro = ((ImageView) findViewById(R.id.userPro));

            swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);

            designSettings();

            /** Setting the color scheme to the swipe refresh layout****/
            swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
            // Swipe-to-refresh starts disabled, so the listener below fires only if the layout is
            // enabled later. setRefreshing calls elsewhere still control the indicator.
            swipeRefresh.setEnabled(false);
            /** Event will be triggered on refresh of the swipe refresh layout
             *
             * Function Calling for Refreshing **/
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        //Logic to Execute on refresh

                        String[] arrList = Constants.RefreshPara.split("\\|", -1);
                        String fromDate = arrList[0];
                        String toDate = arrList[1];
                        String finYear = arrList[2];

                                            // Must be set before the call, because
                                            // initiateSerViceCall ignores any reply unless
                                            // activityState is "start".
                                            activityState = "start";

                                        // Twenty parameters, indexes 0 to 19, each given a name
                                        // and value below. Every slot must be filled before the
                                        // array is sent.
                                        PropertyInfo paraNames[] = new PropertyInfo[]{
                                                new PropertyInfo(),
                                                new PropertyInfo(),
                                                new PropertyInfo(),
                                                new PropertyInfo(),
                                                new PropertyInfo(),
                                                new PropertyInfo(),
                                                new PropertyInfo(),
                                                new PropertyInfo(),
                                                new PropertyInfo(),
                                                new PropertyInfo(),
                                                new PropertyInfo(),
                                                new PropertyInfo(),
                                                new PropertyInfo(),
                                                new PropertyInfo(),
                                                new PropertyInfo(),
                                                new PropertyInfo(),
                                                new PropertyInfo(),
                                                new PropertyInfo(),
                                                new PropertyInfo(),
                                                new PropertyInfo()};
                                        paraNames[0].setName("p_UserName");
                                        paraNames[0].setValue(Constants.NsdlDatabaseId);
                                        paraNames[1].setName("p_Password");
                                        paraNames[1].setValue(Constants.NsdlDatabasePwd);
                                        paraNames[2].setName("p_DataString");
                                        paraNames[2].setValue(Constants.NSDL_ConStr);
                                        paraNames[3].setName("p_FromTransactionDate");
                                        paraNames[3].setValue(fromDate);
                                        paraNames[4].setName("p_ToTransactionDate");
                                        paraNames[4].setValue(toDate);
                                        paraNames[5].setName("p_EntireClient");
                                        paraNames[5].setValue(false);
                                        paraNames[6].setName("p_BranchCode");
                                        paraNames[6].setValue("");
                                        paraNames[7].setName("p_FromFamilyCode");
                                        paraNames[7].setValue("");
                                        paraNames[8].setName("p_ToFamilyCode");
                                        paraNames[8].setValue("");
                                        paraNames[9].setName("p_GroupCode");
                                        paraNames[9].setValue("");
                                        paraNames[10].setName("p_UDSClientId");
                                        paraNames[10].setValue("");
                                        paraNames[11].setName("p_FromClientName");
                                        paraNames[11].setValue("");
                                        paraNames[12].setName("p_ToClientName");
                                        paraNames[12].setValue("");
                                        paraNames[13].setName("p_FromClientCode");
                                        // The same Constants.ConNSDLUsrId is used as both the from
                                        // and the to client code, so the range covers that single
                                        // code.
                                        paraNames[13].setValue(Constants.ConNSDLUsrId);
                                        paraNames[14].setName("p_ToClientCode");
                                        paraNames[14].setValue(Constants.ConNSDLUsrId);
                                        paraNames[15].setName("p_FirmNumber");
                                        paraNames[15].setValue(Constants.ConNSDLFirmNo);
                                        paraNames[16].setName("p_SortOrder");
                                        paraNames[16].setValue(0);
                                        paraNames[17].setName("p_FinYear");
                                        paraNames[17].setValue(finYear);
                                        paraNames[18].setName("p_FiredFrom");
                                        paraNames[18].setValue("ASPClient");
                                        paraNames[19].setName("tcLdClientcode");

                                        // Uses Constants.LD_UID when it is non-empty. Otherwise
                                        // the value is the AESUtils.encrypt result for "NSDL"; if
                                        // encrypt throws, the value stays null.
                                        if(!Constants.LD_UID.isEmpty()){
                                            paraNames[19].setValue(Constants.LD_UID);
                                        } else {
                                            String encrlterLtcd = null;
                                            String mdS = "NSDL";
                                            try {
                                                encrlterLtcd = AESUtils.encrypt(mdS);

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            paraNames[19].setValue(encrlterLtcd);
                                        }

                                        // The call returns at once because the work runs on its
                                        // own thread. The keyboard and control changes below
                                        // therefore happen while the request is in flight.
                                        callClientWiseLedger(NSDLFinStatReport.this,paraNames);

                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        SearchBox.setText("");
                        SearchBox.clearFocus();
                        // The search box, list and profile icon stay disabled until fileHandler's
                        // main-thread post enables them again.
                        SearchBox.setEnabled(false);
                        lvNseFn.setEnabled(false);
                        userPro.setEnabled(false);


                    } catch (Exception ex) {
                        MyApplication.getInstance().trackException(ex);

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                pbar.setVisibility(View.INVISIBLE);
                                swipeRefresh.setRefreshing(false);
                            }
                        }, 100);
                    }
                }
            });

            // Shows the user_profile menu next to the icon. onPrepareOptionsMenu is called by hand
            // so the popup gets the "Welcome" title.
            userPro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupMenu popupMenu = new PopupMenu(NSDLFinStatReport.this, v);
                    popupMenu.getMenuInflater().inflate(R.menu.user_profile, popupMenu.getMenu());
                    onPrepareOptionsMenu(popupMenu.getMenu());
                    popupMenu.show();
                }
            });

            // Filtering is done only in afterTextChanged. The text is lowercased with the device
            // locale before adapter.filter is called.
            SearchBox.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable arg0) {

                    try {
                        String text = SearchBox.getText().toString().toLowerCase(Locale.getDefault());
                        // Until the first load creates the adapter it is null. The exception that
                        // causes here is swallowed, so typing early has no effect.
                        adapter.filter(text);
                    } catch (Exception e) {
                        //Do Nothing
                        String t = e.getMessage();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1,
                                              int arg2, int arg3) {

                }

                @Override
                public void onTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
                    if (arg0.toString().equals("")) {
                    }

                }
            });

            /** Handler Message Starts**/
            handler = new Handler() { //Code to directly push messages onto the other UI thread
                @Override
                public void handleMessage(Message msg) {
                    //Handle messages on the UI thread

                    if (msg.what == 1) //Make sure we are sending the correct things to the right place
                    {
                        try {

                            // A new adapter over the current ledgerList replaces the old one on
                            // every load.
                            adapter = new CustAdaFinStatNSDL(NSDLFinStatReport.this, ledgerList); // Creating an object of custom adapter.
                            lvNseFn.setAdapter(adapter); // Setting the adapter to list view.

                            pbar.setVisibility(View.INVISIBLE);

                            // Final credit or final Debit goes here
                            if (grandTotal > 0.0){
                                lblyrs.setText("From and To Date : " + Constants.FinDate);
                                txtgrm.setTextColor(Color.parseColor("#FD3131"));
                                txtgrm.setText(strGAmt + " Dr");
                                lblgrm.setText("Final Debit  Balance : ");
                            } else if (grandTotal < 0.0){
                                lblyrs.setText("From and To Date :" + Constants.FinDate);
                                txtgrm.setTextColor(Color.parseColor("#0033cc"));
                                txtgrm.setText(strGAmt + " Cr");
                                lblgrm.setText("Final Credit Balance : ");
                            } else {
                                lblyrs.setText("From and To Date :" + Constants.FinDate);
                                txtgrm.setTextColor(Color.parseColor("#FFFFFF"));
                                txtgrm.setText("0.00");
                                lblgrm.setText("Final Balance : ");
                            }

                            // handleMessage already runs on the UI thread, so this posted hide
                            // repeats the one above.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    pbar.setVisibility(View.INVISIBLE);
                                }
                            });

                        } catch (Exception ex) {
                            MyApplication.getInstance().trackException(ex);

                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    pbar.setVisibility(View.INVISIBLE);
                                    swipeRefresh.setRefreshing(false);
                                }
                            }, 100);
                        }
                    }

                }//Handle message

            };  /** Handler Message Ends**/


            // The initial parse runs off the main thread. Its results reach the UI only through
            // handler message 1 and main-looper posts.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {

                    try {

                        // Posted before parsing, so the refresh indicator is stopped whichever way
                        // the parse ends.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                swipeRefresh.setRefreshing(false);
                            }
                        }, 50);
                        parseLedgerJson(NSDLFinStatReport.this,strFileName);

                    }catch(Exception ex){
                        MyApplication.getInstance().trackException(ex);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                pbar.setVisibility(View.INVISIBLE);
                                swipeRefresh.setRefreshing(false);
                            }
                        }, 100);
                    }
                    }catch(Exception ex){
                        MyApplication.getInstance().trackException(ex);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                pbar.setVisibility(View.INVISIBLE);
                                swipeRefresh.setRefreshing(false);
                            }
                        }, 100);
                    }
                }
            }).start();
        }catch(Exception ex){
            // A failure while wiring views leaves the screen partly set up. It is reported to
            // MyApplication and not rethrown.
            MyApplication.getInstance().trackException(ex);
        }
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * finish is called after super.onDestroy, when the activity is already being destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        finish();

    }
    /**
     * Opens a cancelable, title-less dialog with the tapped row's details. The row is read from
     * ledgerList at the tapped position, and that position is passed to adapter.setSelectedIndex.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        // setting custom layout to dialog
        dialog.setContentView(R.layout.popup_cdsl_nsdl_financial_detailview);

        // Unlike the list formatter, "#.00" uses the device locale's symbols and drops a leading
        // zero, so 0.5 formats as ".50".
        DecimalFormat df = new DecimalFormat("#.00");
        TextView chequeNoText = (TextView) dialog.findViewById(R.id.txtCDSLFChequeNo);
        TextView bankCodeText = (TextView) dialog.findViewById(R.id.txtCDSLBankCd);
        TextView narrationDetailText = (TextView) dialog.findViewById(R.id.txtCDSLNarration);
        dateText = (TextView) dialog.findViewById(R.id.lblCDDate);
        voucherText = (TextView) dialog.findViewById(R.id.lblCDVoucher);
        drCrText = (TextView) dialog.findViewById(R.id.lblCDDrCrBal);
        balanceText = (TextView) dialog.findViewById(R.id.lblCDBalance);
        narrationText = (TextView) dialog.findViewById(R.id.CDNarr);

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(lvNseFn.getWindowToken(), 0);
        SearchBox.clearFocus();

        NSDLLedger ledger = (NSDLLedger) ledgerList.get(position);

        adapter.setSelectedIndex(position);


        dateText.setText(ledger.getDate().toString());
        voucherText.setText(ledger.getVoucher());

        // A non-zero credit is shown in blue, or a lighter blue in dark mode. Otherwise the debit
        // is shown in red, even when it is also zero.
        if (Double.parseDouble(ledger.getCrBal()) != 0.0){
            drCrText.setText(ledger.getCrBal());
            if(!Constants.isDarkMOdeOn){
                // Light Mode UI Design
                drCrText.setTextColor(Color.parseColor("#0033cc"));
            } else {
                // Dark Mode UI Design
                drCrText.setTextColor(Color.parseColor("#809fff"));
            }
        } else {
            drCrText.setText(ledger.getDrBal());
            drCrText.setTextColor(Color.parseColor("#FD3131"));
        }

        // A positive (debit) row balance takes this red branch; a negative one is credit.
        if(Double.parseDouble(ledger.getBalance()) > 0.0){
            // Math.abs removes the sign and the x100/100 leaves the value unchanged. For example,
            // 1234.5 shows as "1234.50" on a red background.
            balanceText.setText(String.valueOf(df.format(Math.abs(Double.parseDouble(ledger.getBalance()) * 100) / 100)));
            balanceText.setBackgroundResource(R.drawable.red);
            balanceText.setCompoundDrawablePadding(10);
        } else {
            if(Double.parseDouble(ledger.getBalance()) < 0.0) {
                // A negative balance keeps its minus sign. For example, -250.75 shows as "-250.75"
                // on a green background.
                balanceText.setText(String.valueOf(df.format(Double.parseDouble(ledger.getBalance()) * 100 / 100)));
                balanceText.setBackgroundResource(R.drawable.green);
                balanceText.setCompoundDrawablePadding(10);
            } else {
                balanceText.setText("0.00");
                balanceText.setBackgroundColor(Color.TRANSPARENT);
                balanceText.setCompoundDrawablePadding(10);
            }
        }



        // Each detail field is shown after a " : " prefix, including the "NA" that jsonParsing
        // stores for a blank cheque number or bank code.
        narrationDetailText.setText(" : " + ledger.getNarr());


        chequeNoText.setText(" : " + ledger.getExch());

        bankCodeText.setText(" : " + ledger.getBankCode());


        // For example, a 45-character narration shows its first 30 characters in the header, while
        // the full text appears in the detail field above.
        Integer i = ledger.getNarr().length();

        // Narration is shortened to 30 characters in the header
        if (i > 30) {
            narrationText.setText(ledger.getNarr().substring(0, 30));
        } else {
            narrationText.setText(ledger.getNarr());
        }

        dialog.show();

    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores a fixed string so the bundle carries an entry, which onCreate's non-null
        // savedInstanceState branch then detects on recreation.
        outState.putString("textValue", "App getting crashed");
    }

    @Override
    public void onStop(){
        super.onStop();
        // From here on, a refresh reply that arrives is dropped, until the next refresh sets
        // "start" again.
        activityState = "stop";
    }


    /**
     * Display the option menu
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        //Prepare the options menu
        menu.clear();
        getMenuInflater().inflate(R.menu.user_profile, menu);


        MenuItem user = menu.findItem(R.id.userInfo);

        // The userInfo item's title is built from "Welcome " and Constants.UserName through
        // AppUtils.setMenuItemTitle.
        AppUtils.setMenuItemTitle(new StringBuilder().append("Welcome "), Constants.UserName, user);


        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Used only for the showPopup menu. Clearing first leaves a single copy of menu_main's items,
     * even though showPopup inflated the same menu just before calling this.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {

        //Prepare the options menu
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);

        return super.onPrepareOptionsMenu(menu);
    }



    /**
     * Display the PopupMenu
     */
    public void showPopup(View view) {

        PopupMenu popupMenu = new PopupMenu(this, view);

        //Set a listner on the popup menu
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                //Handle popup menu here
                switch (item.getItemId()) {
                    case R.id.refrr:
                        //Logic to Execute on refresh

                        try {

                            // Same three '|'-separated fields as the swipe path. Too few fields
                            // throws, and the catch shows "Internet Not Connected".
                            String[] arrList = Constants.RefreshPara.split("\\|", -1);
                            String fromDate = arrList[0];
                            String toDate = arrList[1];
                            String finYear = arrList[2];

                            // Must be "start" before the call, or the worker thread ignores the
                            // reply.
                            activityState = "start";

                            PropertyInfo paraNames[] = new PropertyInfo[]{
                                    new PropertyInfo(),
                                    new PropertyInfo(),
                                    new PropertyInfo(),
                                    new PropertyInfo(),
                                    new PropertyInfo(),
                                    new PropertyInfo(),
                                    new PropertyInfo(),
                                    new PropertyInfo(),
                                    new PropertyInfo(),
                                    new PropertyInfo(),
                                    new PropertyInfo(),
                                    new PropertyInfo(),
                                    new PropertyInfo(),
                                    new PropertyInfo(),
                                    new PropertyInfo(),
                                    new PropertyInfo(),
                                    new PropertyInfo(),
                                    new PropertyInfo(),
                                    new PropertyInfo(),
                                    new PropertyInfo()};
                            paraNames[0].setName("p_UserName");
                            paraNames[0].setValue(Constants.NsdlDatabaseId);
                            paraNames[1].setName("p_Password");
                            paraNames[1].setValue(Constants.NsdlDatabasePwd);
                            paraNames[2].setName("p_DataString");
                            paraNames[2].setValue(Constants.NSDL_ConStr);
                            paraNames[3].setName("p_FromTransactionDate");
                            paraNames[3].setValue(fromDate);
                            paraNames[4].setName("p_ToTransactionDate");
                            paraNames[4].setValue(toDate);
                            paraNames[5].setName("p_EntireClient");
                            paraNames[5].setValue(false);
                            paraNames[6].setName("p_BranchCode");
                            paraNames[6].setValue("");
                            paraNames[7].setName("p_FromFamilyCode");
                            paraNames[7].setValue("");
                            paraNames[8].setName("p_ToFamilyCode");
                            paraNames[8].setValue("");
                            paraNames[9].setName("p_GroupCode");
                            paraNames[9].setValue("");
                            paraNames[10].setName("p_UDSClientId");
                            paraNames[10].setValue("");
                            paraNames[11].setName("p_FromClientName");
                            paraNames[11].setValue("");
                            paraNames[12].setName("p_ToClientName");
                            paraNames[12].setValue("");
                            paraNames[13].setName("p_FromClientCode");
                            paraNames[13].setValue(Constants.ConNSDLUsrId);
                            paraNames[14].setName("p_ToClientCode");
                            paraNames[14].setValue(Constants.ConNSDLUsrId);
                            paraNames[15].setName("p_FirmNumber");
                            paraNames[15].setValue(Constants.ConNSDLFirmNo);
                            paraNames[16].setName("p_SortOrder");
                            paraNames[16].setValue(0);
                            paraNames[17].setName("p_FinYear");
                            paraNames[17].setValue(finYear);
                            paraNames[18].setName("p_FiredFrom");
                            paraNames[18].setValue("ASPClient");
                            paraNames[19].setName("tcLdClientcode");

                            // Same rule as the swipe path: use LD_UID when set, otherwise
                            // AESUtils.encrypt("NSDL"), and leave null if encryption throws.
                            if(!Constants.LD_UID.isEmpty()){
                                paraNames[19].setValue(Constants.LD_UID);
                            } else {
                                String encrlterLtcd = null;
                                String mdS = "NSDL";
                                try {
                                    encrlterLtcd = AESUtils.encrypt(mdS);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                paraNames[19].setValue(encrlterLtcd);
                            }

                            callClientWiseLedger(NSDLFinStatReport.this, paraNames);


                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(SearchBox.getWindowToken(), 0);
                        SearchBox.setText("");
                        SearchBox.clearFocus();
                        SearchBox.setEnabled(false);
                        lvNseFn.setEnabled(false);
                        userPro.setEnabled(false);

                            // Unlike the swipe path, this refresh makes the progress bar visible.
                            // fileHandler's posts hide it again.
                            pbar.setVisibility(View.VISIBLE);


                        } catch (Exception ex) {
                            // Any failure in building or sending the request hides the progress
                            // bar after 100 ms and shows the "Internet Not Connected" toast,
                            // whatever the actual cause.
                            MyApplication.getInstance().trackException(ex);
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    pbar.setVisibility(View.INVISIBLE);
                                }
                            }, 100);

                            Toast.makeText(NSDLFinStatReport.this,"Internet Not Connected",Toast.LENGTH_LONG).show();
                        }

                        break;
                    case R.id.menuss:
                        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing
                        // LDMenus in the task and brings that instance forward.
                        Intent it = new Intent(NSDLFinStatReport.this, LDMenus.class);
                        //After called Home actvity, Destroy all upfront activities
                        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(it);

                        break;

                }

                // Returns false for every item, including the two handled cases.
                return false;
            }
        });

        //Inflate the PopupMenu from the XML file
        popupMenu.getMenuInflater().inflate(R.menu.menu_main, popupMenu.getMenu());

        onPrepareOptionsMenu2(popupMenu.getMenu());

        //Display the Popup Menu
        popupMenu.show();

    }

}
