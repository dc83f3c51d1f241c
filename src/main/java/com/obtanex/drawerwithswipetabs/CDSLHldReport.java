/*
 * Shows a CDSL holding report as an expandable list and refreshes or exports it through the
 * GetClientHoldingReport SOAP call. On create, report JSON cached in Constants is parsed on a
 * worker thread by testMethod. testMethod groups consecutive rows by holding type into groupList
 * and holdingMap, then signals handler, which binds a CustAdaCDSLHld adapter on the main thread.
 * Refresh and the PDF/Excel buttons build a PropertyInfo array from Constants and the
 * pipe-separated Constants.RefreshPara, then call the service off the main thread. A refresh reply
 * feeds back into testMethod, while a file reply goes through reportHandler to DownloadDoc. The
 * request paths set reportState to "start" and onStop sets it to "stop", so a reply that arrives
 * after the screen stops is ignored.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.AppUtils;

import com.obtanex.Common.AESUtils;
import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.DownloadDoc;
import com.obtanex.CustAdapter.CustAdaCDSLHld;
import com.obtanex.CustAdapter.Holding;
import com.obtanex.app.MyApplication;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Implements OnItemClickListener, whose onItemClick forwards the clicked position to the adapter's
 * selection. The expandable list itself is wired through the group and child listeners set up in
 * onCreate.
 */
public class CDSLHldReport extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Third '~'-separated field of the latest refresh reply, holding the report JSON. It is
     * written in fileHandler and then read on the second worker thread that fileHandler starts.
     */
    public String res;
    public ProgressBar progressBar;
    public ImageView profileImage, downloadPdfButton, downloadXlsButton;
    public EditText searchBox;
    /**
     * Created by handler each time a parse completes, replacing any earlier adapter. It is null
     * until the first parse finishes, which the search watcher's catch absorbs.
     */
    public CustAdaCDSLHld adapter;
    public SwipeRefreshLayout swipeRefresh;
    public ExpandableListView listView = null;
    /**
     * Created in onCreate on the main thread, so handleMessage runs there. Message 1 means
     * testMethod has finished filling groupList and holdingMap.
     */
    public Handler handler = null;
    public static final String TAG = "Download PDF";
    /**
     * Shared by both download buttons. Each click sets the message and both buttons again before
     * the dialog is shown, so the latest click decides the request.
     */
    public AlertDialog.Builder dialogBuilder;
    /**
     * Two-decimal pattern used for group-row rate and value. For example, 1234.5 formats as
     * "1234.50" and 7 formats as "7.00".
     */
    public final DecimalFormat priceFormat = new DecimalFormat("0.00");

    /**
     * One Holding per run of consecutive rows sharing CHOLDINGTYPEDESCRIPTION, in response order.
     * The second pass in testMethod walks this list with its counter l.
     */
    public ArrayList groupList;
    /**
     * Child rows of the group currently being filled. A fresh list replaces it at each group
     * boundary, so each map value is a separate list.
     */
    public ArrayList childList;
    public static final String ShaPref = "MyShaPreff";
    /**
     * Maps each group Holding to its child list, and is rebuilt on every parse. The download
     * buttons act only while it has entries.
     */
    public HashMap holdingMap;
    /**
     * Group most recently expanded, or -1 before any expansion. It lets onGroupExpand collapse the
     * previous group so only one stays open.
     */
    private int lastExpandedPosition = -1;

    public TextView totalLabel, totalValue;

    /**
     * Main-thread handler for file replies. makePdfService sends it message 1 only for a reply
     * beginning with "99~".
     */
    public Handler reportHandler = null;
    /**
     * Raw reply of the latest file request. It is written on the worker thread before the message
     * is sent, so reportHandler reads that same reply.
     */
    public String reportResponse = "";
    /**
     * Set to "start" by each request path and to "stop" by onStop. Both service threads compare it
     * ignoring case once the call returns.
     */
    public String reportState = "";


    /**
     * Paints parentLayout with a three-color gradient at angle 270. Constants.isDarkMOdeOn picks
     * the light or the dark palette from Constants.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
        } else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
        }
    }

    /**
     * Runs the blocking SOAP call on a new thread. If the screen hasn't stopped, a session-expired
     * reply raises the session alert and any other reply goes to fileHandler. A failure is
     * tracked, and after 100 ms the list, search box and profile image are re-enabled, the
     * progress bar hidden and the refresh spinner stopped on the main thread.
     */
    private void initiateSerViceCall(String methodName, PropertyInfo[] properties) {
        new Thread(new Runnable() {
            // Field of the anonymous Runnable holding the raw reply text, which starts as an empty
            // string.
            String DateResponse = "";

            @Override
            public void run() {
                try {
                    DateResponse = AndroidUtils.callWebService(methodName, properties);
                    // Checked only after the call returns, so a reply that arrives once onStop has
                    // set "stop" changes no view and leaves nothing to parse.
                    if (reportState.equalsIgnoreCase("start")) {

                        // Only a reply beginning with this exact text is treated as an expired
                        // session. Every other reply, including error texts, goes on to
                        // fileHandler.
                        if(DateResponse.startsWith("01~Session Expired, Please Re-login")){
                            AndroidUtils.sessionAlert(CDSLHldReport.this);
                        }else {

                            Message msgObj = new Message();
                            msgObj.obj = DateResponse;

                            fileHandler(DateResponse);
                        }
                    }
                } catch (NullPointerException e) {
                    MyApplication.getInstance().trackException(e);
                    // Views must be changed on the main thread, so the recovery is posted through
                    // a Handler on the main looper rather than run on this worker thread.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            listView.setEnabled(true);
                            searchBox.setEnabled(true);
                            profileImage.setEnabled(true);
                            progressBar.setVisibility(View.INVISIBLE);
                            swipeRefresh.setRefreshing(false);
                        }
                    }, 100);
                } catch (Exception e) {

                    MyApplication.getInstance().trackException(e);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            listView.setEnabled(true);
                            searchBox.setEnabled(true);
                            profileImage.setEnabled(true);
                            progressBar.setVisibility(View.INVISIBLE);
                            swipeRefresh.setRefreshing(false);
                        }
                    }, 100);
                }

            }

            // Sorts the reply into cases. Empty text or one of the listed transport-error texts
            // shows a connection alert. Otherwise the third '~' field is taken as report JSON and
            // handed to testMethod on another thread.
            private void fileHandler(String response) {
                try {
                    // HTTP 500 and socket-timeout replies must match exactly, after trim, while
                    // the host-lookup failure matches as a substring. Because of trim, a
                    // whitespace-only reply counts as empty.
                    if (response.trim().equals("") || response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") ||
                            response.trim().equals("java.net.SocketTimeoutException")
                            || response.trim().contains("No address associated with hostname") || response.equals("")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(CDSLHldReport.this, R.style.MyAlertDialogTheme), "Alert Dialog", false,
                                        "Could not Connect to Server Please Try Later", R.drawable.spam);
                                // The controls stay disabled while the alert is up. Only the OK
                                // listener re-enables them and stops the spinner, since the dialog
                                // is not cancelable.
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        progressBar.setVisibility(View.INVISIBLE);
                                        listView.setEnabled(true);
                                        searchBox.setEnabled(true);
                                        profileImage.setEnabled(true);
                                        swipeRefresh.setRefreshing(false);
                                    }
                                });

                                alertDialog.show();
                                // The message TextView exists only after show(), so the font is
                                // applied afterwards.
                                TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                                Typeface tf = ResourcesCompat.getFont(CDSLHldReport.this, R.font.times_new_roman);
                                textView.setTypeface(tf);
                            }
                        }, 50);
                    } else {
                        // Limit -1 keeps trailing empty fields. So "00~OK~" gives three parts and
                        // res becomes "", which takes the empty branch below. A reply with fewer
                        // than two '~' throws ArrayIndexOutOfBoundsException and is handled by the
                        // catch of this method.
                        String[] respo = response.split("\\~", -1);
                        res = respo[2];
                        // testMethod runs on its own worker thread. The UI updates it needs are
                        // posted to the main looper or sent through handler.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // An empty report field shows a long toast and restores the
                                    // controls without parsing. The current list is left as it is.
                                    if (res.equals("")) {
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            public void run() {

                                                Toast.makeText(CDSLHldReport.this, "Something went wrong please Try Later ", Toast.LENGTH_LONG).show();
                                                progressBar.setVisibility(View.INVISIBLE);
                                                listView.setEnabled(true);
                                                searchBox.setEnabled(true);
                                                profileImage.setEnabled(true);
                                                swipeRefresh.setRefreshing(false);

                                            }
                                        }, 50);
                                    } else {
                                        // The "Data Refreshed" toast and re-enabling are posted 50
                                        // ms ahead while testMethod parses on this thread. The
                                        // progress bar is hidden later, either by handler or by
                                        // testMethod's catch.
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            public void run() {

                                                Toast.makeText(CDSLHldReport.this, "Data Refreshed", Toast.LENGTH_SHORT).show();
                                                listView.setEnabled(true);
                                                searchBox.setEnabled(true);
                                                profileImage.setEnabled(true);
                                                swipeRefresh.setRefreshing(false);

                                            }
                                        }, 50);
                                        // Replaces groupList, childList and holdingMap with the
                                        // new report's rows, then asks handler to rebind.
                                        testMethod(res);
                                    }
                                } catch (NullPointerException e) {
                                    MyApplication.getInstance().trackException(e);
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        public void run() {
                                            listView.setEnabled(true);
                                            searchBox.setEnabled(true);
                                            profileImage.setEnabled(true);
                                            progressBar.setVisibility(View.INVISIBLE);
                                        }
                                    }, 100);
                                } catch (Exception e) {

                                    MyApplication.getInstance().trackException(e);
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        public void run() {
                                            listView.setEnabled(true);
                                            searchBox.setEnabled(true);
                                            profileImage.setEnabled(true);
                                            progressBar.setVisibility(View.INVISIBLE);
                                            swipeRefresh.setRefreshing(false);
                                        }
                                    }, 100);
                                }
                            }

                        }).start();
                    }
                } catch (NullPointerException e) {
                    // Reached when the reply shape throws before the inner thread starts, such as
                    // a missing third '~' field. The controls are restored as in the other error
                    // paths.
                    MyApplication.getInstance().trackException(e);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            listView.setEnabled(true);
                            searchBox.setEnabled(true);
                            profileImage.setEnabled(true);
                            progressBar.setVisibility(View.INVISIBLE);
                            swipeRefresh.setRefreshing(false);
                        }
                    }, 100);
                } catch (Exception e) {

                    MyApplication.getInstance().trackException(e);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            listView.setEnabled(true);
                            searchBox.setEnabled(true);
                            profileImage.setEnabled(true);
                            progressBar.setVisibility(View.INVISIBLE);
                            swipeRefresh.setRefreshing(false);
                        }
                    }, 100);
                }

            }

        }).start();

    }

    /**
     * Passes 10 to AppUtils.exitProcess. restartApp calls it right after starting the launch
     * intent.
     */
    private static void killCurrentProcess() {
        AppUtils.exitProcess(10);
    }

    /**
     * Static entry point for refresh requests. It always uses initiateSerViceCall, so the reply is
     * parsed and rebinds the list rather than being downloaded as a file.
     */
    public static void startHoldingReport(CDSLHldReport report, PropertyInfo[] properties) {
        report.initiateSerViceCall("GetClientHoldingReport", properties);
    }

    /**
     * Looks up the package's launcher intent, starts it with CLEAR_TOP, then ends the process
     * through killCurrentProcess. If the package has no launch intent, nothing happens.
     */
    public static void restartApp(Context context) {
        Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (mStartActivity != null) {

            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(mStartActivity);
            killCurrentProcess();
        }
    }

    // Blocks screenshots and screen recording of this window
    private void tapJacking() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * File-request counterpart of initiateSerViceCall, making the same SOAP call on a new thread.
     * The reply is kept in reportResponse. When it starts with "99~", reportHandler is told to
     * download. Any other reply seen while reportState is "start" shows a "Report Generation
     * Failed" alert. Only NullPointerException is caught here.
     */
    public void makePdfService(String methodName, PropertyInfo[] properties) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String DateResponse = "";
                try {
                    DateResponse = AndroidUtils.callWebService(methodName, properties);
                    if (reportState.equalsIgnoreCase("start")) {

                        if (DateResponse.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(CDSLHldReport.this);
                        } else {
                            Message msgObj = new Message();
                            msgObj.obj = DateResponse;
                            // Stored before reportHandler is messaged, so the handler sees this
                            // reply and not an older one.
                            reportResponse = DateResponse;

                        }
                        // Runs for every reply after the state check, including the
                        // session-expired one. That reply does not start with "99~", so it also
                        // shows the failure alert.
                        if (DateResponse.startsWith("99~")) {
                            // A Handler may be messaged from this worker thread, and handleMessage
                            // then runs on the main thread.
                            reportHandler.sendEmptyMessage(1);
                        } else {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(CDSLHldReport.this, R.style.MyAlertDialogTheme), "Alert", false,
                                            "Report Generation Failed", R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Dismissing the failure alert only hides the progress
                                            // bar. The download buttons never disabled anything.
                                            progressBar.setVisibility(View.INVISIBLE);
                                        }
                                    });
                                    alertDialog.show();
                                    TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                                    Typeface tf = ResourcesCompat.getFont(CDSLHldReport.this, R.font.times_new_roman);
                                    textView.setTypeface(tf);
                                }
                            }, 50);
                        }
                    }
                } catch (NullPointerException e) {
                    MyApplication.getInstance().trackException(e);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            swipeRefresh.setRefreshing(false);
                        }
                    }, 100);
                }

            }
        }).start();
    }

    /**
     * Builds the screen. It first checks a restore after the process was recreated, then wires the
     * refresh, download, search, list and profile listeners. It ends by parsing the cached report
     * JSON on a worker thread.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cdsl_hld_report);
        // A non-null bundle means the activity is being recreated. If Constants.CDSL_ConStr is
        // empty at that point, the app is relaunched from its launcher.
        if (savedInstanceState != null) {
            if(Constants.CDSL_ConStr.isEmpty()){

                restartApp(CDSLHldReport.this);
            }else {
                // Otherwise the top activity of the most recent running task is checked. If it
                // belongs to another package, the app is relaunched as well.
                ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                if (!taskInfo.isEmpty()) {
                    ComponentName topActivity = taskInfo.get(0).topActivity;
                    if (!topActivity.getPackageName().equals(getPackageName())) {
                        restartApp(CDSLHldReport.this);
                    }
                }
            }
        }

        // Installs a VM policy built with no detections or penalties, replacing the process's
        // previous VM policy.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        listView = (ExpandableListView) findViewById(R.id.lstCDSLHldLst);
        searchBox = (EditText) findViewById(R.id.search);
        progressBar = (ProgressBar) findViewById(R.id.pbCDSLHldR);

        totalLabel = (TextView) findViewById(R.id.lblgrm);
        totalValue = (TextView) findViewById(R.id.txtgrm);

        downloadPdfButton = (ImageView) findViewById(R.id.downloadPdf);
        downloadXlsButton = (ImageView) findViewById(R.id.downloadXls);
        dialogBuilder = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme);

        totalLabel.setText("Total Mkt Value ");
        // Shows the total already stored in Constants.CdslHoldingTotal. An empty value is shown as
        // 0.00 instead.
        if(!Constants.CdslHoldingTotal.isEmpty()) {
            totalValue.setText(Constants.CdslHoldingTotal);
        }else {
            totalValue.setText("0.00");
        }

        profileImage = (ImageView) findViewById(R.id.userPro);
        swipeRefresh = findViewById(R.id.swipeToRefresh);
        designSettings();
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // The pull gesture is switched off here. The refresh listener below stays registered, and
        // its catch and the reply paths stop the spinner.
        swipeRefresh.setEnabled(false);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // RefreshPara holds pipe-separated fields: holding date, client code and financial
                // year here, plus a closing date read by the other request paths. A value with
                // fewer than three fields throws before the try block.
                String[] arrOfStr = Constants.RefreshPara.split("\\|", -1);
                String holdingdate = arrOfStr[0];
                String clietcode = arrOfStr[1];
                String finyear = arrOfStr[2];
                try {
                    reportState = "start";
                    // Every slot is created before any setName call, because a new array holds
                    // only nulls.
                    final PropertyInfo[] property = new PropertyInfo[11];
                    for (int i = 0; i < property.length; ++i) {
                        property[i] = new PropertyInfo();
                    }
                    property[0].setName("p_LoginName");
                    property[0].setValue(Constants.CdslDatabaseId);
                    property[1].setName("p_Password");
                    property[1].setValue(Constants.CdslDatabasePwd);
                    property[2].setName("p_nfirmnumber");
                    property[2].setValue(Constants.ConCDSLFirmNo);
                    property[3].setName("p_cHoldingdate");
                    property[3].setValue(holdingdate);
                    property[4].setName("p_bShowValue");
                    property[4].setValue(true);
                    property[5].setName("p_cClientCode");
                    property[5].setValue(clietcode);
                    property[6].setName("p_cFinancialyear");
                    property[6].setValue(finyear);
                    property[7].setName("lcMenuName");
                    property[7].setValue("CDSL Holding Report");
                    property[8].setName("lcClosingDate");
                    property[8].setValue(finyear);
                    property[9].setName("tcLdClientcode");
                    // tcLdClientcode carries LD_UID when it is set. Otherwise it carries
                    // AESUtils.encrypt applied to "CDSL".
                    if (!Constants.LD_UID.isEmpty()) {
                        property[9].setValue(Constants.LD_UID);
                    } else {
                        String encrypt_client_number = AESUtils.encrypt("CDSL");
                        property[9].setValue(encrypt_client_number);
                    }
                    // Only starts the worker thread. The lines after it run at once and disable
                    // input until a reply path re-enables it.
                    startHoldingReport(CDSLHldReport.this, property);
                    searchBox.clearFocus();
                    // Clearing the text fires the TextWatcher, which filters the current adapter
                    // with an empty query.
                    searchBox.setText("");
                    listView.setEnabled(false);
                    searchBox.setEnabled(false);
                    profileImage.setEnabled(false);
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(CDSLHldReport.this.getCurrentFocus().getWindowToken(), 0);
                }catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            listView.setEnabled(true);
                            searchBox.setEnabled(true);
                            profileImage.setEnabled(true);
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    }, 100);
                }
            }

        });
        // The confirm dialog is offered only after a parsed report has filled holdingMap.
        // Otherwise the tap does nothing.
        downloadPdfButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(holdingMap != null && holdingMap.size()>0) {
                    dialogBuilder.setMessage("Do you want to Download and Share Pdf ?")
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    try {
                                        progressBar.setVisibility(View.VISIBLE);
                                        Constants.pdfOptionName = "Financial Statement Report";
                                        // Needs at least four RefreshPara fields, because the
                                        // fourth is sent as lcClosingDate. With fewer, the catch
                                        // below ends the click without a request.
                                        String[] arrOfStr = Constants.RefreshPara.split("\\|", -1);
                                        String holdingdate = arrOfStr[0];
                                        String clietcode = arrOfStr[1];
                                        String finyear = arrOfStr[2];
                                        String closingDate = arrOfStr[3];
                                        reportState = "start";
                                        final PropertyInfo[] property = new PropertyInfo[11];
                                        for (int i = 0; i < property.length; ++i) {
                                            property[i] = new PropertyInfo();
                                        }
                                        property[0].setName("p_LoginName");
                                        property[0].setValue(Constants.CdslDatabaseId);
                                        property[1].setName("p_Password");
                                        property[1].setValue(Constants.CdslDatabasePwd);
                                        property[2].setName("p_nfirmnumber");
                                        property[2].setValue(Constants.ConCDSLFirmNo);
                                        property[3].setName("p_cHoldingdate");
                                        property[3].setValue(holdingdate);
                                        property[4].setName("p_bShowValue");
                                        property[4].setValue(true);
                                        property[5].setName("p_cClientCode");
                                        property[5].setValue(clietcode);
                                        property[6].setName("p_cFinancialyear");
                                        property[6].setValue(finyear);
                                        // The PDF and Excel requests differ only in the lcMenuName
                                        // suffix, "~PDF" here and "~xls" for Excel. Both send
                                        // lbGeneratePdf as true.
                                        property[7].setName("lbGeneratePdf");
                                        property[7].setValue(true);
                                        property[8].setName("lcMenuName");
                                        property[8].setValue("CDSL Holding Report~PDF");
                                        property[9].setName("lcClosingDate");
                                        property[9].setValue(closingDate);
                                        property[10].setName("tcLdClientcode");
                                        property[10].setValue(Constants.LD_UID);
                                        if (!Constants.LD_UID.isEmpty()) {
                                            property[10].setValue(Constants.LD_UID);
                                        } else {
                                            String encrypt_client_number = AESUtils.encrypt("CDSL");
                                            property[10].setValue(encrypt_client_number);
                                        }
                                        // Goes through makePdfService, so the reply is downloaded
                                        // as a file rather than parsed into the list.
                                        makePdfService("GetClientHoldingReport", property);

                                    } catch (Exception e) {
                                        e.getMessage();
                                    }
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AppUtils.showTitledDialog(dialogBuilder, "Share Report");
                }
            }
        });
        // Same flow as the PDF button, built from the same parameters but asking for the Excel
        // version.
        downloadXlsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holdingMap != null && holdingMap.size() > 0) {
                    dialogBuilder.setMessage("Do you want to Download and Share Excel ?")
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    try {
                                        progressBar.setVisibility(View.VISIBLE);
                                        Constants.pdfOptionName = "Financial Statement Report";
                                        String[] arrOfStr = Constants.RefreshPara.split("\\|", -1);
                                        String holdingdate = arrOfStr[0];
                                        String clietcode = arrOfStr[1];
                                        String finyear = arrOfStr[2];
                                        String closingDate = arrOfStr[3];
                                        reportState = "start";
                                        final PropertyInfo[] property = new PropertyInfo[11];
                                        for (int i = 0; i < property.length; ++i) {
                                            property[i] = new PropertyInfo();
                                        }
                                        property[0].setName("p_LoginName");
                                        property[0].setValue(Constants.CdslDatabaseId);
                                        property[1].setName("p_Password");
                                        property[1].setValue(Constants.CdslDatabasePwd);
                                        property[2].setName("p_nfirmnumber");
                                        property[2].setValue(Constants.ConCDSLFirmNo);
                                        property[3].setName("p_cHoldingdate");
                                        property[3].setValue(holdingdate);
                                        property[4].setName("p_bShowValue");
                                        property[4].setValue(true);
                                        property[5].setName("p_cClientCode");
                                        property[5].setValue(clietcode);
                                        property[6].setName("p_cFinancialyear");
                                        property[6].setValue(finyear);
                                        property[7].setName("lbGeneratePdf");
                                        property[7].setValue(true);
                                        property[8].setName("lcMenuName");
                                        property[8].setValue("CDSL Holding Report~xls");
                                        property[9].setName("lcClosingDate");
                                        property[9].setValue(closingDate);
                                        property[10].setName("tcLdClientcode");
                                        if (!Constants.LD_UID.isEmpty()) {
                                            property[10].setValue(Constants.LD_UID);
                                        } else {
                                            String encrypt_client_number = AESUtils.encrypt("CDSL");
                                            property[10].setValue(encrypt_client_number);
                                        }
                                        makePdfService("GetClientHoldingReport", property);

                                    } catch (Exception e) {
                                        e.getMessage();
                                    }
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AppUtils.showTitledDialog(dialogBuilder, "Share Report");
                }
            }
        });
        // Created with the no-argument constructor on the main thread, so it runs on the main
        // looper. It handles only message 1, the file-ready signal from makePdfService.
        reportHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    if (reportResponse.contains("99")) {
                        try {
                            // Split without a limit. For "99~report.pdf", index 1 is "report.pdf",
                            // which becomes Constants.pdfName and is appended to pdf1stUrl to form
                            // Constants.pdfUrl.
                            String[] arrOfstr = reportResponse.split("\\~");
                            Constants.pdfName = arrOfstr[1];
                            Constants.pdfUrl = Constants.pdf1stUrl + Constants.pdfName;
                            progressBar.setVisibility(View.INVISIBLE);
                            DownloadDoc downloadDoc = new DownloadDoc(CDSLHldReport.this);
                            // The progress bar is hidden before DownloadDoc starts, so any further
                            // download feedback comes from DownloadDoc.
                            downloadDoc.DownPdf(Constants.pdfName);
                        } catch (Exception e) {
                            e.getMessage();
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        AlertDialog alertDialog = new AlertDialog.Builder(CDSLHldReport.this, R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Report Generation Failed");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        });

                        alertDialog.show();
                        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                        Typeface tf = ResourcesCompat.getFont(CDSLHldReport.this, R.font.times_new_roman);
                        textView.setTypeface(tf);
                    }
                }

            }
        };
        // MULTIPLY blends RGB(51, 255, 225) with the spinner drawable's own colors.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);
        searchBox.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                if (text.equals(""))
                ;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Lowercases the whole text with the default locale and passes it to adapter.filter.
            // The catch absorbs failures, such as a tap before the first parse creates the
            // adapter.
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    String query = searchBox.getText().toString().toLowerCase(Locale.getDefault());
                    adapter.filter(query);
                } catch (Exception e) {
                    e.getMessage();
                }
            }

        });
        // Startup uses the report JSON already held in Constants.ConCDSLHldReport, so the first
        // display needs no network call.
        strFileName = Constants.ConCDSLHldReport;

        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {


                // Returning false lets ExpandableListView do its default expand or collapse.
                return false;
            }
        });
        // Hides the keyboard and clears search focus whenever a group opens, then collapses the
        // previously open group.
        listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {

                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(listView.getWindowToken(), 0);
                searchBox.clearFocus();
                // Skipped on the first expansion, where the value is -1, and when the same group
                // is expanded again.
                if (lastExpandedPosition != -1
                        && groupPosition != lastExpandedPosition) {
                    listView.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });
        listView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {

            }
        });
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // Returning false leaves the child click unconsumed.
                return false;
            }
        });

        // Builds a new adapter over the groupList and holdingMap that testMethod just filled,
        // opens the first group and hides the progress bar. expandGroup(0) also fires the expand
        // listener, which records 0 as lastExpandedPosition.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    adapter = new CustAdaCDSLHld(CDSLHldReport.this, groupList, holdingMap);
                    listView.setAdapter(adapter);
                    listView.expandGroup(0);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        };
        // Stays visible until handler binds the data or an error path in testMethod hides it.
        progressBar.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            public void run() {
                testMethod(strFileName);
            }
        }).start();

        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The popup menu is filled from user_profile and then handed to
                // onPrepareOptionsMenu, which clears it, inflates it again and sets the welcome
                // title.
                PopupMenu popup = new PopupMenu(CDSLHldReport.this, view);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.user_profile, popup.getMenu());
                onPrepareOptionsMenu(popup.getMenu());
                popup.show();
            }
        });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called from within onDestroy, after the superclass has already run its teardown.
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Marks position i as selected in the adapter, so it needs an adapter created by a
        // completed parse.
        adapter.setSelectedIndex(i);

    } // End of onItemClick

    public void Itemview() {
        // Marks the first position as selected in the current adapter.
        adapter.setSelectedIndex(0);

    }

    /**
     * Set in onCreate from Constants.ConCDSLHldReport. testMethod then parses it as JSON text.
     */
    public String strFileName; // contains File name to be pass

    /**
     * Parses report JSON into groupList and holdingMap in two passes over the GT array, then sends
     * message 1 to handler. It runs on a worker thread, so all view changes are posted or
     * messaged. Both passes split groups at the same places, each place where
     * CHOLDINGTYPEDESCRIPTION differs from the previous row's. This keeps the group counter of the
     * second pass matched to groupList.
     */
    public final void testMethod(String strFileName) {
        try {
            // Turns each "null" in the text into "0.00" before parsing. So a JSON null rate or
            // amount reaches parseDouble as 0.00 instead of failing.
            String new_json_string = strFileName.replace("null", "0.00");
            JSONObject obj = new JSONObject(new_json_string);
            // If the GT array is missing, a JSONException is thrown, and the catch at the end only
            // hides the progress bar.
            JSONArray json = obj.getJSONArray("GT");

            groupList = new ArrayList();
            childList = new ArrayList();
            holdingMap = new HashMap();
            // s starts as the sentinel "begins" and afterwards holds the previous row's holding
            // type. l is the group index used in the second pass.
            String s = "begins";
            Integer l = 0;

            // An empty GT shows "Records Not Found". handler gets no message, so the list keeps
            // its current adapter while the collections are now empty.
            if (json.length() == 0) {

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        try {
                            AlertDialog alertDialog = new AlertDialog.Builder(CDSLHldReport.this, R.style.MyAlertDialogTheme).create();
                            alertDialog.setTitle("Alert Dialog");
                            alertDialog.setMessage("Records Not Found");
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    progressBar.setVisibility(View.INVISIBLE);
                                }
                            });

                            alertDialog.show();
                            TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                            Typeface tf = ResourcesCompat.getFont(CDSLHldReport.this, R.font.times_new_roman);
                            textView.setTypeface(tf);
                        } catch (Exception e) {
                            MyApplication.getInstance().trackException(e);
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    progressBar.setVisibility(View.INVISIBLE);
                                }
                            }, 100);
                        }
                    }
                }, 50);

            } else {
                // Groups: one entry for each run of rows with the same holding type
                for (int i = 0; i < json.length(); i++) {

                    // A Holding is created for every row but added only when the row starts a new
                    // group.
                    Holding holding = new Holding();
                    JSONObject currObj = json.getJSONObject(i);
                    // The row has the same type as the previous row, so it stays in the current
                    // group and nothing is added.
                    if (currObj.getString("CHOLDINGTYPEDESCRIPTION").equals(s) && s != "begins") {
                        s = currObj.getString("CHOLDINGTYPEDESCRIPTION");
                    } else if (s == "begins") {
                        s = currObj.getString("CHOLDINGTYPEDESCRIPTION");
                        holding.setisinCode(currObj.getString("CISINCODE"));
                        holding.setHolding(currObj.getString("CHOLDINGTYPEDESCRIPTION"));
                        holding.setQty(currObj.getString("NHOLDINGQTY"));
                        // A zero rate is shown as 0.00 directly. Others go through priceFormat,
                        // where *100/100 leaves the value as it is, so "12.5" becomes "12.50".
                        if( Double.parseDouble(currObj.getString("NRATE"))!=0) {
                            String rate = priceFormat.format(Double.parseDouble(currObj.getString("NRATE")) * 100 / 100).toString();
                            holding.setMktRt(rate);
                        }else{
                            holding.setMktRt("0.00");
                        }
                        if( Double.parseDouble(currObj.getString("NAMT"))!=0) {
                            String qtyStr = priceFormat.format(Double.parseDouble(currObj.getString("NAMT")) * 100 / 100).toString();
                            holding.setMktVal(qtyStr);
                        }else{
                            holding.setMktVal("0.00");
                        }

                        holding.setHldDetail(currObj.getString("CISINSHORTNAME"));
                        groupList.add(holding);
                    } else {
                        s = currObj.getString("CHOLDINGTYPEDESCRIPTION");
                        holding.setisinCode(currObj.getString("CISINCODE"));
                        holding.setHolding(currObj.getString("CHOLDINGTYPEDESCRIPTION"));
                        holding.setQty(currObj.getString("NHOLDINGQTY"));
                        if( Double.parseDouble(currObj.getString("NRATE"))!=0) {
                            String rate = priceFormat.format(Double.parseDouble(currObj.getString("NRATE")) * 100 / 100).toString();
                            holding.setMktRt(rate);
                        }else{
                            holding.setMktRt("0.00");
                        }
                        if( Double.parseDouble(currObj.getString("NAMT"))!=0) {
                            String qtyStr = priceFormat.format(Double.parseDouble(currObj.getString("NAMT")) * 100 / 100).toString();
                            holding.setMktVal(qtyStr);
                        }else{
                            holding.setMktVal("0.00");
                        }

                        holding.setHldDetail(currObj.getString("CISINSHORTNAME"));
                        groupList.add(holding);
                    }
                }

                // Children: rows of each group, each group starting with a column header row
                s = "begins";
                // Second pass: s restarts at the sentinel and l counts type changes. So the rows
                // of each run land in the list mapped to groupList.get(l).
                for (int j = 0; j < json.length(); j++) {
                    Holding holding1 = new Holding();
                    JSONObject currObj1 = json.getJSONObject(j);
                    if (currObj1.getString("CHOLDINGTYPEDESCRIPTION").equals(s) || s == "begins") {

                        // The first row of the first group gets a column header row, then its own
                        // data row.
                        if (s == "begins") {
                            s = currObj1.getString("CHOLDINGTYPEDESCRIPTION");

                            // Column header row
                            holding1.setHolding("klmn");
                            holding1.setisinCode("ISINCODE");
                            holding1.setMktRt("Mkt Rate");
                            holding1.setMktVal("Mkt Value");
                            holding1.setQty("Quantity");
                            holding1.setHldDetail("000000000000");
                            childList.add(holding1);
                            // put runs after every add. Because the value is the same list object
                            // that keeps growing, the entry for group l always holds all its rows
                            // so far.
                            holdingMap.put(groupList.get(l), childList);

                            // Child Data
                            Holding holding2 = new Holding();
                            holding2.setisinCode(currObj1.getString("CISINCODE"));
                            holding2.setQty(currObj1.getString("NHOLDINGQTY"));
                            // Child rows keep the raw NRATE and NAMT strings, unlike the
                            // two-decimal group rows.
                            holding2.setMktRt(currObj1.getString("NRATE"));
                            holding2.setMktVal(currObj1.getString("NAMT"));
                            holding2.setHldDetail(currObj1.getString("CISINSHORTNAME"));
                            childList.add(holding2);
                            holdingMap.put(groupList.get(l), childList);

                        } else {
                            // Same type as the previous row, so only a data row is appended to the
                            // current group's list.
                            s = currObj1.getString("CHOLDINGTYPEDESCRIPTION");
                            holding1.setisinCode(currObj1.getString("CISINCODE"));
                            holding1.setQty(currObj1.getString("NHOLDINGQTY"));
                            holding1.setMktRt(currObj1.getString("NRATE"));
                            holding1.setMktVal(currObj1.getString("NAMT"));
                            holding1.setHldDetail(currObj1.getString("CISINSHORTNAME"));
                            childList.add(holding1);
                            holdingMap.put(groupList.get(l), childList);
                        }

                    } else {
                        // The type changed, so a fresh list and l+1 start the next group, and
                        // earlier groups keep their own lists. The next group's first entry is
                        // again a column header row.
                        childList = new ArrayList<>();
                        l += 1;

                        // Column header row
                        holding1.setHolding("klmn");
                        holding1.setisinCode("ISINCODE");
                        holding1.setMktRt("Mkt Rate");
                        holding1.setMktVal("Mkt Value");
                        holding1.setQty("Quantity");
                        holding1.setHldDetail("000000000000000");
                        childList.add(holding1);
                        holdingMap.put(groupList.get(l), childList);

                        // Child Data
                        Holding holding2 = new Holding();
                        s = currObj1.getString("CHOLDINGTYPEDESCRIPTION");
                        holding2.setisinCode(currObj1.getString("CISINCODE"));
                        holding2.setQty(currObj1.getString("NHOLDINGQTY"));
                        holding2.setMktRt(currObj1.getString("NRATE"));
                        holding2.setMktVal(currObj1.getString("NAMT"));
                        holding2.setHldDetail(currObj1.getString("CISINSHORTNAME"));
                        childList.add(holding2);
                        holdingMap.put(groupList.get(l), childList);
                    }
                }
                // Sent only after both passes finish, so handler never binds a partly built map.
                handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            // A failure partway, such as a missing key or a non-numeric NRATE or NAMT, leaves the
            // partly rebuilt collections unbound and only hides the progress bar.
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {

                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }

    // for user profile

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        MenuItem item;
        // Clears and re-inflates user_profile on every call, so earlier items in the menu are
        // replaced. The greeting uses the second MultiDPData2 entry, the DP names of a multi-DP CDSL
        // login, and UserName otherwise.
        if(Constants.LoginType.equalsIgnoreCase("CDSL") && Constants.Mutlicdsldpid.equals("Y")){
            menu.clear();
            getMenuInflater().inflate(R.menu.user_profile, menu);
            // Needs MultiDPData2 to hold at least two entries. Otherwise this line throws.
            menu.findItem(R.id.userInfo).setTitle("Welcome " + Constants.MultiDPData2[1].trim());
        }else {
            menu.clear();
            getMenuInflater().inflate(R.menu.user_profile, menu);
            item = menu.findItem(R.id.userInfo);
            AppUtils.setMenuItemTitle(new StringBuilder("Welcome "), Constants.UserName, item);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Clears the given menu and inflates menu_main into it. showPopup calls it after its own
     * inflate, so the popup ends up with one copy of those items.
     */
    public boolean onPrepareOptionsMenu2(Menu menu2) {
        menu2.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu2);
        return super.onPrepareOptionsMenu(menu2);

    }

    /**
     * Opens a popup of menu_main items. refrr sends a ten-parameter refresh with the fourth
     * RefreshPara field as lcClosingDate. menuss opens LDMenus with CLEAR_TOP. A RefreshPara with
     * fewer than four fields throws before the try block.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.refrr) {
                    String[] arrOfStr = Constants.RefreshPara.split("\\|", -1);
                    String holdingdate = arrOfStr[0];
                    String clietcode = arrOfStr[1];
                    String finyear = arrOfStr[2];
                    String closingDate = arrOfStr[3];
                    try {
                        reportState = "start";
                        // Ten slots, one for each named parameter below. Each slot is created
                        // before it is named.
                        final PropertyInfo[] property = new PropertyInfo[10];
                        for (int i = 0; i < property.length; ++i) {
                            property[i] = new PropertyInfo();
                        }
                        property[0].setName("p_LoginName");
                        property[0].setValue(Constants.CdslDatabaseId);
                        property[1].setName("p_Password");
                        property[1].setValue(Constants.CdslDatabasePwd);
                        property[2].setName("p_nfirmnumber");
                        property[2].setValue(Constants.ConCDSLFirmNo);
                        property[3].setName("p_cHoldingdate");
                        property[3].setValue(holdingdate);
                        property[4].setName("p_bShowValue");
                        property[4].setValue(true);
                        property[5].setName("p_cClientCode");
                        property[5].setValue(clietcode);
                        property[6].setName("p_cFinancialyear");
                        property[6].setValue(finyear);
                        property[7].setName("lcMenuName");
                        property[7].setValue("CDSL Holding Report");
                        property[8].setName("lcClosingDate");
                        property[8].setValue(closingDate);
                        property[9].setName("tcLdClientcode");
                        if (!Constants.LD_UID.isEmpty()) {
                            property[9].setValue(Constants.LD_UID);
                        } else {
                            String encrypt_client_number = AESUtils.encrypt("CDSL");
                            property[9].setValue(encrypt_client_number);
                        }
                        startHoldingReport(CDSLHldReport.this, property);
                        searchBox.clearFocus();
                        searchBox.setText("");
                        listView.setEnabled(false);
                        searchBox.setEnabled(false);
                        profileImage.setEnabled(false);
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                        // Hides the keyboard through searchBox's window token, which does not
                        // depend on which view has focus.
                        inputMethodManager.hideSoftInputFromWindow(searchBox.getWindowToken(), 0);
                        // This path also shows the progress bar, which handler hides once the
                        // reply is parsed.
                        progressBar.setVisibility(View.VISIBLE);

                    } catch (Exception ex) {

                        MyApplication.getInstance().trackException(ex);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                listView.setEnabled(true);
                                searchBox.setEnabled(true);
                                profileImage.setEnabled(true);
                                progressBar.setVisibility(View.INVISIBLE);
                                swipeRefresh.setRefreshing(false);
                            }
                        }, 100);


                    }
                } else if (item.getItemId() == R.id.menuss) {
                    Intent intent = new Intent(CDSLHldReport.this, LDMenus.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                // Returns false for every item, so the click is reported as not consumed.
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Replies arriving after this point are ignored by both service threads. The next request
        // sets "start" again.
        reportState = "stop";
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Adds a fixed text under "textValue" after the default state saving. The restore check in
        // onCreate tests only whether the bundle is non-null.
        savedInstanceState.putString("textValue", "App getting crashed");
    }
}
