/*
 * Shows a list of net-outstanding rows for the "GDNOS" segment fetched from a SOAP web service,
 * opens a detail popup for a tapped row, filters the list as the user types, and downloads the
 * same report as a PDF or XLS file. Every network call runs on a new worker thread through
 * AndroidUtils.callWebService. Results reach the UI only through the main-thread handler built in
 * onCreate: message 1 binds stockRows to a new CustAdaGDNOSCost, 10 shows a download toast and 11
 * shows an alert with Constants.AMS. jsonParsing turns a JSON reply's "GT" array into GDNOS rows
 * in stockRows, which the adapter, the search watcher and onItemClick read afterwards. Request
 * fields come from session values held in Constants, and an empty LD_UID is treated as logged out.
 * When the activity is recreated from saved state, onCreate may relaunch the whole app before it
 * builds the screen.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.Encryption;
import com.obtanex.CustAdapter.CustAdaGDNOSCost;
import com.obtanex.CustAdapter.GDNOS;
import com.obtanex.app.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * The activity is also the list's item-click listener, so a tap on a row goes to onItemClick
 * below. Its public fields are the state shared between onCreate's listeners, the worker threads
 * and the handler.
 */
public class GDNOSCOSTReport extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Base name of the downloaded files. onCreate sets it from Constants.ConGDNOSRep; it is sent
     * to the service as "fileName" and joined with ".pdf" or ".xls" to form the local path.
     */
    public String strFileName;
    /**
     * Name of the SharedPreferences file that the logout item writes the cleared "userId" into.
     */
    public static final String ShaPref = "MyShaPreff";
    public static final String TAG = "Download PDF";
    public String pendingSymbol;

    /**
     * Formats numeric cells with exactly two decimals, so 1520.5 becomes "1520.50" and 7 becomes
     * "7.00". Longer fractions follow DecimalFormat's default rounding.
     */
    public final DecimalFormat priceFormat = new DecimalFormat("0.00");
    public ProgressBar progressBar;
    /**
     * Main-thread handler created in onCreate; worker threads post messages 1, 10 and 11 to it so
     * that only the main thread changes views. onCreate assigns it before the initial load thread
     * starts, which matters because that thread posts its outcome here.
     */
    public Handler handler = null;
    public ListView listView = null;
    public EditText searchBox;
    /**
     * Segment code sent with every request built in this class. onItemClick checks it to decide
     * whether to show the outstanding-quantity row.
     */
    public final String segment = "GDNOS";
    public ImageView downloadPdfButton;
    public ImageView downloadXlsButton;
    /**
     * GDNOS rows built by jsonParsing. It stays null until a reply with at least one row is
     * parsed, and the search watcher uses that null to tell that nothing has loaded yet.
     */
    public ArrayList stockRows;
    public String res;
    public CustAdaGDNOSCost adapter;
    /**
     * Profit/loss values written by jsonParsing. ProftlossNet holds the latest non-zero row value,
     * and TotalPRofitLoss holds the sum over the current reply; both are reset to 0 at the start
     * of each parse.
     */
    public Double profitLoss, ProftlossNet = 0.0, TotalPRofitLoss = 0.0;
    public String temp;
    public ImageView userProfileImage;
    public AlertDialog.Builder alertDialogBuilder;
    /**
     * Pull-to-refresh container; its listener is set in onCreate.
     */
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Handler that starts a GlobalNetOutstandingPosition request through initiateSerViceCall for
     * every message it gets, whatever the message's what code is. It is created in onCreate.
     */
    public Handler pollHandler = null;

    /**
     * Last text handed to adapter.filter by the search watcher; an empty string means no filter
     * text.
     */
    public String searchText = "";

    /**
     * The records ("!#!"-separated) GlobalNetOutstandingTask splits an export reply into, and the
     * screen state it sets with them.
     */
    public String[] textForSearch, listdata;
    public String toWhichScreen = "";


    /**
     * Builds the screen, wires the listeners and handlers, and then starts the first
     * GetNetOutsDetails load on a worker thread. The order matters: handler has to be assigned
     * before that thread starts, because the thread posts its result to it.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gdnoscostreport);

        // A non-null bundle means the activity is being recreated. onSaveInstanceState always puts
        // "textValue" into the bundle, so any recreation after a save takes this path.
        if (savedInstanceState != null){

            // With no user id in Constants, the session values that the requests need are gone, so
            // the app is relaunched instead of showing an empty report.
            if (Constants.LD_UID.isEmpty()){
                restartApp(this);
            }else {
                boolean appInForeground = true;

                // Reads the top activity of the most recent task through getRunningTasks(1). If
                // that activity belongs to another package, the app counts as not in the
                // foreground; an empty task list leaves appInForeground at true.
                ActivityManager activityManager = (ActivityManager) this.getSystemService(this.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);
                if (!runningTaskInfo.isEmpty()) {
                    String componentInfo = runningTaskInfo.get(0).topActivity.getPackageName();
                    if (componentInfo.equals(getPackageName())){
                        appInForeground = true;
                    }else {
                        appInForeground = false;
                    }
                }


                // When the app was not on top, restartApp starts the launch intent and ends the
                // process.
                if (!appInForeground){
                    restartApp(this);
                }
            }
        }

        // Installs a VM policy built with no detections enabled, which replaces whatever VM policy
        // the process had before.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        listView = (ListView) findViewById(R.id.lstGDCostList);
        progressBar = (ProgressBar) findViewById(R.id.pbGCNOSCR);
        // Tints the spinner's indeterminate drawable with MULTIPLY, so the drawable's own colours
        // are multiplied by the given RGB.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);
        searchBox = (EditText) findViewById(R.id.search);
        downloadPdfButton = (ImageView) findViewById(R.id.downloadPdf);
        downloadXlsButton = (ImageView) findViewById(R.id.downloadXls);
        // One builder is reused for every alert from message 11; each use sets the message and the
        // button again before calling create().
        alertDialogBuilder = new AlertDialog.Builder(GDNOSCOSTReport.this, R.style.MyAlertDialogTheme);
        // Row taps go to this activity's onItemClick.
        listView.setOnItemClickListener(this);
        // The file base name is fixed when the screen is created, and both download buttons read
        // it later.
        strFileName = Constants.ConGDNOSRep;
        userProfileImage = (ImageView) findViewById(R.id.userPro);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
        // A pull does not reload any data. With an empty user id the listener sends the user to
        // the login screen and closes this one; otherwise it only stops the spinner.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (Constants.LD_UID.isEmpty()) {
                    MyApplication.getInstance().ClickTracer(New_LD_Login_Screen.class.getName(), "onRefresh");
                    Intent int_back = new Intent(GDNOSCOSTReport.this, New_LD_Login_Screen.class);
                    startActivity(int_back);
                    finish();
                } else {
                    MyApplication.getInstance().ClickTracer(GDNOSCOSTReport.class.getName(), "onRefresh");
                    swipeRefreshLayout.setRefreshing(false);
                }
            }

        });

        // Disabled right after the listener is set, so the pull gesture does nothing on this
        // screen unless something enables it again.
        swipeRefreshLayout.setEnabled(false);
        // PDF download needs WRITE_EXTERNAL_STORAGE to be granted already. Otherwise the handler
        // only asks for the storage permissions, and the user has to tap again after granting,
        // because the request itself does not start the download.
        downloadPdfButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int permissionCheck = ContextCompat.checkSelfPermission(GDNOSCOSTReport.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                    progressBar.setVisibility(View.VISIBLE);
                    File dir = new File(Constants.downloadPath);

                    // mkdir creates only the last level of the path, so the parent of
                    // Constants.downloadPath has to exist already; the result of mkdir is not
                    // checked.
                    if (dir.exists() == false) {
                        dir.mkdir();
                    }
                    // The request names the "Net Outs" file of this segment and sends the user id
                    // as "sQuery". The reply is expected to be the file's bytes in Base64.
                    String methodName = "GetPDFReport";
                    PropertyInfo[] propertyInfo = new PropertyInfo[5];

                    propertyInfo[0] = new PropertyInfo();
                    propertyInfo[0].setType(PropertyInfo.STRING_CLASS);
                    propertyInfo[0].setName("segment");
                    propertyInfo[0].setValue(segment);

                    propertyInfo[1] = new PropertyInfo();
                    propertyInfo[1].setType(PropertyInfo.STRING_CLASS);
                    propertyInfo[1].setName("file");
                    propertyInfo[1].setValue("Net Outs");

                    propertyInfo[2] = new PropertyInfo();
                    propertyInfo[2].setType(PropertyInfo.STRING_CLASS);
                    propertyInfo[2].setName("sAct");
                    propertyInfo[2].setValue("GetAllScrip");

                    propertyInfo[3] = new PropertyInfo();
                    propertyInfo[3].setType(PropertyInfo.STRING_CLASS);
                    propertyInfo[3].setName("fileName");
                    propertyInfo[3].setValue(strFileName);

                    propertyInfo[4] = new PropertyInfo();
                    propertyInfo[4].setType(PropertyInfo.STRING_CLASS);
                    propertyInfo[4].setName("sQuery");
                    propertyInfo[4].setValue(Constants.LD_UID);

                    // The call and the file write run on a worker thread, so this click returns at
                    // once with the spinner showing.
                    makePdfService(methodName, propertyInfo);

                } else {
                    Log.i(TAG, "Permission to record denied");
                    // Request code 101 covers both the read and the write storage permission.
                    ActivityCompat.requestPermissions(GDNOSCOSTReport.this,
                            new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            101);
                    MyApplication.getInstance().ClickTracer(GDNOSCOSTReport.class.getName(), "downloadPdfButton");
                }

                ImageView pdfBut;
                pdfBut = (ImageView) findViewById(R.id.downloadPdf);
                // Registers the PDF button for a context menu on every click, whichever branch
                // ran.
                registerForContextMenu(pdfBut);
            }
        });

        // Excel download uses the same five request fields and the same service method as the PDF
        // button, but the decoded bytes go to Constants.XlsdownloadPath under an ".xls" name.
        downloadXlsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int permissionCheck = ContextCompat.checkSelfPermission(GDNOSCOSTReport.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                    progressBar.setVisibility(View.VISIBLE);
                    File dir = new File(Constants.XlsdownloadPath);
                    if (dir.exists() == false) {
                        dir.mkdir();
                    }
                    String methodName = "GetPDFReport";
                    PropertyInfo[] propertyInfo = new PropertyInfo[5];
                    propertyInfo[0] = new PropertyInfo();
                    propertyInfo[0].setType(PropertyInfo.STRING_CLASS);
                    propertyInfo[0].setName("segment");
                    propertyInfo[0].setValue(segment);
                    propertyInfo[1] = new PropertyInfo();
                    propertyInfo[1].setType(PropertyInfo.STRING_CLASS);
                    propertyInfo[1].setName("file");
                    propertyInfo[1].setValue("Net Outs");
                    propertyInfo[2] = new PropertyInfo();
                    propertyInfo[2].setType(PropertyInfo.STRING_CLASS);
                    propertyInfo[2].setName("sAct");
                    propertyInfo[2].setValue("GetAllScrip");
                    propertyInfo[3] = new PropertyInfo();
                    propertyInfo[3].setType(PropertyInfo.STRING_CLASS);
                    propertyInfo[3].setName("fileName");
                    propertyInfo[3].setValue(strFileName);
                    propertyInfo[4] = new PropertyInfo();
                    propertyInfo[4].setType(PropertyInfo.STRING_CLASS);
                    propertyInfo[4].setName("sQuery");
                    propertyInfo[4].setValue(Constants.LD_UID);
                    // The web-service call blocks, so it runs off the main thread, and its outcome
                    // reaches the UI only through handler messages 10 and 11.
                    new Thread(new Runnable() {
                        public void run() {
                            String result = AndroidUtils.callWebService(methodName, propertyInfo);
                            if (result != null) {
                                // The reply text is the file payload.
                                byte[] filebyte = null;
                                String link = null;
                                if (result.toString() != null) {
                                    link = result;
                                    // An empty reply means there is no file to save, and the user
                                    // gets the message 11 alert.
                                    if (link.isEmpty()) {
                                        handler.sendEmptyMessage(11);
                                    } else {
                                        // Decodes the reply with the standard Base64 alphabet into
                                        // the raw file bytes.
                                        filebyte = Base64.decode(link, Base64.DEFAULT);
                                        try {
                                            // Overwrites any earlier file with the same name. A
                                            // write failure goes to trackException instead of
                                            // posting message 11.
                                            FileOutputStream fos = new FileOutputStream(Constants.XlsdownloadPath + "/" + strFileName + ".xls");
                                            fos.write(filebyte);
                                            fos.close();
                                            handler.sendEmptyMessage(10);
                                        } catch (Exception e) {
                                            MyApplication.getInstance().trackException(e);
                                        }
                                    }
                                }
                            } else {
                                handler.sendEmptyMessage(11);
                            }
                        }
                    }).start();
                } else {
                    Log.i(TAG, "Permission to record denied");
                    ActivityCompat.requestPermissions(GDNOSCOSTReport.this,
                            new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            101);
                    MyApplication.getInstance().ClickTracer(GDNOSCOSTReport.class.getName(), "downloadXlsButton");
                }
            }

        });

        // Each message rebuilds the nine request fields from the current Constants session values,
        // so a call made after a re-login uses the new values.
        pollHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // process incoming messages here

                progressBar.setVisibility(View.VISIBLE);
                // The nine fields are sent in this order: symbol and group (both empty), user id,
                // pk, segment, session id, device type, device id and access token.
                PropertyInfo[] propertyInfo = new PropertyInfo[9];
                propertyInfo[0] = new PropertyInfo();
                propertyInfo[0].setType(PropertyInfo.STRING_CLASS);
                propertyInfo[0].setName("sSymbol");
                propertyInfo[0].setValue("");
                propertyInfo[1] = new PropertyInfo();
                propertyInfo[1].setType(PropertyInfo.STRING_CLASS);
                propertyInfo[1].setName("sGroup");
                propertyInfo[1].setValue("");

                propertyInfo[2] = new PropertyInfo();
                propertyInfo[2].setType(PropertyInfo.STRING_CLASS);
                propertyInfo[2].setName("uId");
                propertyInfo[2].setValue(Constants.LD_UID);
                propertyInfo[3] = new PropertyInfo();
                propertyInfo[3].setType(PropertyInfo.STRING_CLASS);
                propertyInfo[3].setName("pk");
                propertyInfo[3].setValue(Constants.LD_PK);
                propertyInfo[4] = new PropertyInfo();
                propertyInfo[4].setType(PropertyInfo.STRING_CLASS);
                propertyInfo[4].setName("segment");
                propertyInfo[4].setValue(segment);
                propertyInfo[5] = new PropertyInfo();
                propertyInfo[5].setType(PropertyInfo.STRING_CLASS);
                propertyInfo[5].setName("sessionId");
                propertyInfo[5].setValue(Constants.LD_SI);
                propertyInfo[6] = new PropertyInfo();
                propertyInfo[6].setType(PropertyInfo.STRING_CLASS);
                propertyInfo[6].setName("deviceType");
                propertyInfo[6].setValue(Constants.LD_DT);
                propertyInfo[7] = new PropertyInfo();
                propertyInfo[7].setType(PropertyInfo.STRING_CLASS);
                propertyInfo[7].setName("deviceId");
                propertyInfo[7].setValue(Constants.LD_DI);
                propertyInfo[8] = new PropertyInfo();
                propertyInfo[8].setType(PropertyInfo.STRING_CLASS);
                propertyInfo[8].setName("accessToken");
                propertyInfo[8].setValue(Constants.LD_AT);

                // Unlike the initial load, this request uses the GlobalNetOutstandingPosition
                // method, but the reply goes through the same status checks and the same parser.
                initiateSerViceCall("GlobalNetOutstandingPosition", propertyInfo);
            }
        };
        // Tapping the profile image opens the popup menu that showPopup builds.
        userProfileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showPopup(v);
            }
        });

        // Filters the list as the user types; all the work happens in afterTextChanged.
        searchBox.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                try {
                    // Before any rows have loaded, the text is cleared and a toast asks the user
                    // to refresh, so a filter is never applied to a missing list.
                    if (stockRows == null) {
                        searchBox.setText("");
                        Toast.makeText(GDNOSCOSTReport.this, "Please click on Refresh Button and don't use auto search option", Toast.LENGTH_SHORT).show();
                    } else {
                        // Non-empty text with an adapter filters by that text. Empty text with an
                        // adapter passes "" to filter.
                        if (!s.toString().equals("") && adapter != null) {
                            searchText = s.toString();//assign the text
                            adapter.filter(searchText);
                        } else if (adapter == null) {
                            searchBox.setText("");
                            Toast.makeText(GDNOSCOSTReport.this, "Please click on Refresh Button and don't use auto search option", Toast.LENGTH_SHORT).show();
                        } else if (s.toString().equals("") && adapter != null) {
                            searchText = "";
                            adapter.filter(searchText);
                        } else if (!s.toString().equals("") && s.toString().length() == 0) {
                            searchText = "";
                            adapter.filter(searchText);
                        }
                    }
                } catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

            }
        });
        // Created on the main thread in onCreate, so its messages run on the main looper, where
        // views may be changed. An exception in any case is tracked and not rethrown.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    // process incoming messages here
                    switch (msg.what) {
                        // Message 0 only hides the spinner and keeps its layout space (INVISIBLE),
                        // while the other cases use GONE.
                        case 0:
                            // update progress bar
                            progressBar.setVisibility(View.INVISIBLE);
                            break;
                        // Message 1 replaces any previous adapter with a new CustAdaGDNOSCost over
                        // the current stockRows.
                        case 1:
                            progressBar.setVisibility(View.GONE);
                            adapter = new CustAdaGDNOSCost(GDNOSCOSTReport.this, stockRows);
                            listView.setAdapter(adapter);
                            break;
                        // Message 10 is posted after either the PDF or the Excel file is written,
                        // and it shows the same toast for both.
                        case 10:
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(GDNOSCOSTReport.this, "Excel file downloaded successfully", Toast.LENGTH_SHORT).show();
                            break;
                        // Message 11 covers failure statuses, null replies and empty download
                        // replies. It hides the spinner and shows Constants.AMS in an alert that
                        // closes on an outside touch; its Ok button only closes it.
                        case 11:
                            progressBar.setVisibility(View.GONE);
                            alertDialogBuilder.setMessage(Constants.AMS);
                            alertDialogBuilder.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface arg0, int arg1) {
                                        }
                                    });
                            AlertDialog alertDialog = alertDialogBuilder.create();
                            alertDialog.setCanceledOnTouchOutside(true);
                            alertDialog.show();
                            break;
                    }
                } catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                }
            }
        };
        // SETTING UP THE INITIAL VIEW
        progressBar.setVisibility(View.VISIBLE);
        // Start lengthy operation in a background thread
        new Thread(new Runnable() {
            // Initial load with GetNetOutsDetails. It sends the same nine fields as pollHandler's
            // request, built from the Constants session values at the moment the thread runs.
            public void run() {
                String methodName = "GetNetOutsDetails";
                PropertyInfo[] propertyInfo = new PropertyInfo[9];
                propertyInfo[0] = new PropertyInfo();
                propertyInfo[0].setType(PropertyInfo.STRING_CLASS);
                propertyInfo[0].setName("sSymbol");
                propertyInfo[0].setValue("");
                propertyInfo[1] = new PropertyInfo();
                propertyInfo[1].setType(PropertyInfo.STRING_CLASS);
                propertyInfo[1].setName("sGroup");
                propertyInfo[1].setValue("");
                propertyInfo[2] = new PropertyInfo();
                propertyInfo[2].setType(PropertyInfo.STRING_CLASS);
                propertyInfo[2].setName("uId");
                propertyInfo[2].setValue(Constants.LD_UID);
                propertyInfo[3] = new PropertyInfo();
                propertyInfo[3].setType(PropertyInfo.STRING_CLASS);
                propertyInfo[3].setName("pk");
                propertyInfo[3].setValue(Constants.LD_PK);
                propertyInfo[4] = new PropertyInfo();
                propertyInfo[4].setType(PropertyInfo.STRING_CLASS);
                propertyInfo[4].setName("segment");
                propertyInfo[4].setValue(segment);
                propertyInfo[5] = new PropertyInfo();
                propertyInfo[5].setType(PropertyInfo.STRING_CLASS);
                propertyInfo[5].setName("sessionId");
                propertyInfo[5].setValue(Constants.LD_SI);
                propertyInfo[6] = new PropertyInfo();
                propertyInfo[6].setType(PropertyInfo.STRING_CLASS);
                propertyInfo[6].setName("deviceType");
                propertyInfo[6].setValue(Constants.LD_DT);
                propertyInfo[7] = new PropertyInfo();
                propertyInfo[7].setType(PropertyInfo.STRING_CLASS);
                propertyInfo[7].setName("deviceId");
                propertyInfo[7].setValue(Constants.LD_DI);
                propertyInfo[8] = new PropertyInfo();
                propertyInfo[8].setType(PropertyInfo.STRING_CLASS);
                propertyInfo[8].setName("accessToken");
                propertyInfo[8].setValue(Constants.LD_AT);
                // Blocking SOAP call; a null result means no usable reply and leads to message 11.
                String result = AndroidUtils.callWebService(methodName, propertyInfo);
                try {
                    String getResult = null;
                    if (result != null) {
                        getResult = result;
                        // The replies "500", "800" and "900" get the alert. "501" to "503" fail
                        // the fourth test and reach the final else, which also shows the alert.
                        // Any other text, for example a JSON object, goes to jsonParsing on this
                        // worker thread.
                        if (getResult.equalsIgnoreCase("500")) {
                            handler.sendEmptyMessage(11);
                        } else if (getResult.equalsIgnoreCase("800")) {
                            handler.sendEmptyMessage(11);
                        } else if (getResult.equalsIgnoreCase("900")) {
                            handler.sendEmptyMessage(11);
                        } else if (!getResult.equalsIgnoreCase("500") && !getResult.equalsIgnoreCase("501") && !getResult.equalsIgnoreCase("502") && !getResult.equalsIgnoreCase("503")) {
                            jsonParsing(getResult);
                        } else {
                            handler.sendEmptyMessage(11);
                        }

                    } else {
                        handler.sendEmptyMessage(11);
                    }
                } catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                }

            }
        }).start();


    }

    /**
     * Runs the PDF request on a worker thread, decodes the Base64 reply and writes it to
     * Constants.downloadPath/strFileName.pdf, then posts message 10; an empty reply posts 11
     * instead. The parameters are copied into final locals so the anonymous Runnable can capture
     * them.
     */
    public void makePdfService(String methodName, PropertyInfo[] propertyInfo) {
        final String mMethodName = methodName;
        final PropertyInfo[] fPropertyInfo = propertyInfo;
        new Thread(new Runnable() {
            public void run() {
                String result = AndroidUtils.callWebService(mMethodName, fPropertyInfo);
                if (result != null) {
                    byte[] filebyte = null;
                    String link = null;
                    if (result.toString() != null) {
                        link = result;
                        if (link.isEmpty()) {
                            handler.sendEmptyMessage(11);
                        } else {
                            filebyte = Base64.decode(link, Base64.DEFAULT);
                            try {

                                // strFileName is read when the write happens, not when the request
                                // was built, and an existing file with the same name is replaced.
                                FileOutputStream fos = new FileOutputStream(Constants.downloadPath + "/" + strFileName + ".pdf");
                                fos.write(filebyte);
                                fos.close();
                                handler.sendEmptyMessage(10);

                            } catch (Exception e) {
                                MyApplication.getInstance().trackException(e);
                            }
                        }
                    } else {
                        handler.sendEmptyMessage(11);
                    }
                }
            }
        }).start();
    }

    /**
     * Sends the given service method and fields on a new worker thread. pollHandler and
     * startGlobalNetOutstandingCall both use it. On a parsable reply, jsonParsing runs on that
     * worker thread and then posts message 1 itself.
     */
    private void initiateSerViceCall(String methodName, PropertyInfo[] propertyInfo) {
        final String mMethodName = methodName;
        final PropertyInfo[] fPropertyInfo = propertyInfo;
        new Thread(new Runnable() {
            public void run() {
                try {
                    String result = AndroidUtils.callWebService(mMethodName, fPropertyInfo);
                    String getResult = null;
                    if (result != null) {
                        // The same status codes as the initial load decide between the alert and
                        // jsonParsing.
                        getResult = result;
                        if (getResult.equalsIgnoreCase("500")) {
                            handler.sendEmptyMessage(11);
                        } else if (getResult.equalsIgnoreCase("800")) {
                            handler.sendEmptyMessage(11);
                        } else if (getResult.equalsIgnoreCase("900")) {
                            handler.sendEmptyMessage(11);
                        } else if (!getResult.equalsIgnoreCase("500") && !getResult.equalsIgnoreCase("501") && !getResult.equalsIgnoreCase("502") && !getResult.equalsIgnoreCase("503")) {
                            jsonParsing(getResult);
                        } else {
                            handler.sendEmptyMessage(11);
                        }

                    } else {
                        handler.sendEmptyMessage(11);
                    }

                } catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                }
            }
        }).start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Parses a reply shaped like {"GT":[{...},...]} into GDNOS rows, stores them in stockRows, and
     * then posts message 1 so the main thread binds them. It runs on whatever thread calls it,
     * which here is a worker thread, so it changes views only through the handler or through
     * main-looper posts.
     */
    private void jsonParsing(final String jsonResult) {

        String getResult = jsonResult;

        try {
            /* We need to extract elements in the same hierarchy as they present in json */
            TotalPRofitLoss = 0.0;
            ProftlossNet = 0.0;
            JSONObject jobj = new JSONObject(getResult);
            //First field in our json data is array
            JSONArray mob = jobj.getJSONArray("GT");
            if (mob != null && mob.length() != 0) {
                // A new list is assigned for each non-empty reply, so rows from an earlier reply
                // are not kept in stockRows.
                stockRows = new ArrayList<>();
                for (int i = 0; i < mob.length(); i++) {
                    JSONObject mobObj = mob.getJSONObject(i);
                    GDNOS gdNetOutStanding = new GDNOS();
                    gdNetOutStanding.setscrpCode(mobObj.getString("CSCRIPCODE"));
                    // Stores the key name "CSCRIPNAME" itself, not a value, in the shared
                    // Constants.scripName.
                    Constants.scripName = "CSCRIPNAME";
                    String cShortScript = mobObj.getString("CSCRIPNAME");
                    // org.json's getString returns the text "null" for a JSON null, so that text
                    // is the check this loop uses for missing values.
                    if (cShortScript.toString().trim().equals("null")) {
                        gdNetOutStanding.setCShortScript("");
                    } else {
                        gdNetOutStanding.setCShortScript(mobObj.getString("CSCRIPNAME"));
                    }
                    // Rows whose COPTIONTYPE ends in "CO" or "PO" carry a strike price, shown with
                    // two decimals, and keep their option type. Any other row gets price "0.00"
                    // and an empty type, and onItemClick uses the type to choose the row's
                    // colours.
                    if (mobObj.getString("COPTIONTYPE").toString().trim().endsWith("CO")) {
                        // Multiplying by 100 and then dividing by 100 leaves the value unchanged
                        // up to floating-point error; the two-decimal rounding is done by
                        // priceFormat, so a strike of 18500 becomes "18500.00".
                        gdNetOutStanding.setPrice(priceFormat.format(Double.parseDouble(mobObj.getString("NSTRIKEPRICE")) * 100 / 100).toString());
                        gdNetOutStanding.setOt(mobObj.getString("COPTIONTYPE"));
                    } else if (mobObj.getString("COPTIONTYPE").toString().trim().endsWith("PO")) {
                        gdNetOutStanding.setPrice(priceFormat.format(Double.parseDouble(mobObj.getString("NSTRIKEPRICE")) * 100 / 100).toString());
                        gdNetOutStanding.setOt(mobObj.getString("COPTIONTYPE"));
                    } else {
                        //Cash
                        gdNetOutStanding.setPrice("0.00");
                        gdNetOutStanding.setOt("");
                    }
                    // A null outstanding quantity is stored as "0.00"; any other text is stored as
                    // received, without formatting.
                    if (!mobObj.getString("NOSSTOCK").toString().trim().equals("null")) {
                        gdNetOutStanding.set_outQty(mobObj.getString("NOSSTOCK"));
                    } else {
                        gdNetOutStanding.set_outQty("0.00");
                    }
                    // Zero and non-zero averages both end up as priceFormat output, so "0" gives
                    // "0.00" and "245.678" gives "245.68".
                    if (!mobObj.getString("NOSSTOCKAVG").toString().trim().equals("null")) {
                        if (Double.parseDouble(mobObj.getString("NOSSTOCKAVG")) != 0) {
                            gdNetOutStanding.set_outAvg(priceFormat.format(Double.parseDouble(mobObj.getString("NOSSTOCKAVG")) * 100 / 100).toString());
                        } else {
                            gdNetOutStanding.set_outAvg(priceFormat.format(Double.parseDouble(mobObj.getString("NOSSTOCKAVG"))).toString());
                        }
                    } else {
                        gdNetOutStanding.set_outAvg("0.00");
                    }
                    // A negative or positive NPROFITLOSS is added to TotalPRofitLoss and stored
                    // with two decimals, while zero and null add nothing and store "0.00". For
                    // rows of -12.5, 0 and 40.25 the total ends at 27.75.
                    if (!mobObj.getString("NPROFITLOSS").toString().trim().equals("null")) {
                        if (Double.parseDouble(mobObj.getString("NPROFITLOSS")) < 0) {
                            profitLoss = Double.parseDouble(mobObj.getString("NPROFITLOSS")) * 100 / 100;
                            ProftlossNet = Double.parseDouble(mobObj.getString("NPROFITLOSS"));
                            TotalPRofitLoss = TotalPRofitLoss + ProftlossNet;
                            gdNetOutStanding.setProLoss(priceFormat.format(profitLoss).toString());
                        } else if (Double.parseDouble(mobObj.getString("NPROFITLOSS")) > 0) {
                            profitLoss = Double.parseDouble(mobObj.getString("NPROFITLOSS")) * 100 / 100;
                            ProftlossNet = Double.parseDouble(mobObj.getString("NPROFITLOSS"));
                            TotalPRofitLoss = TotalPRofitLoss + ProftlossNet;
                            gdNetOutStanding.setProLoss(priceFormat.format(profitLoss).toString());
                        } else {
                            TotalPRofitLoss = TotalPRofitLoss + 0.00;
                            gdNetOutStanding.setProLoss("0.00");
                        }
                    } else {
                        TotalPRofitLoss = TotalPRofitLoss + 0.00;
                        gdNetOutStanding.setProLoss("0.00");
                    }
                    // Overall and unrealised profit/loss are formatted directly with two decimals,
                    // and null becomes "0.00".
                    if (!mobObj.getString("NOVERALLPRLO").toString().trim().equals("null")) {
                        gdNetOutStanding.set_OverAllpLss(priceFormat.format(Double.parseDouble(mobObj.getString("NOVERALLPRLO"))).toString());
                    } else {
                        gdNetOutStanding.set_OverAllpLss("0.00");
                    }
                    if (!mobObj.getString("NUNREALPRLO").toString().trim().equals("null")) {
                        // Code for UnRealised Profit Loss
                        gdNetOutStanding.set_RealpLss(priceFormat.format(Double.parseDouble(mobObj.getString("NUNREALPRLO"))).toString());
                    } else {
                        gdNetOutStanding.set_RealpLss("0.00");
                    }


                    // Purchase quantity, high price and low price are stored unformatted, exactly
                    // as received.
                    gdNetOutStanding.setPurQty(mobObj.getString("NPURCHQTY"));
                    gdNetOutStanding.setHiPrice(mobObj.getString("NHIGHPRICE"));
                    gdNetOutStanding.setLwPrice(mobObj.getString("NLOWPRICE"));
                    // Purchase average, sale average and outstanding value share one rule: null or
                    // zero gives "0.00", and any other value is rounded to two decimals.
                    if (!mobObj.getString("NPAVERAGE").toString().trim().equals("null")) {
                        if (Double.parseDouble(mobObj.getString("NPAVERAGE")) != 0) {
                            gdNetOutStanding.setPurAvg(priceFormat.format(Double.parseDouble(mobObj.getString("NPAVERAGE")) * 100 / 100).toString());
                        } else {
                            gdNetOutStanding.setPurAvg("0.00");
                        }
                    } else {
                        gdNetOutStanding.setPurAvg("0.00");
                    }
                    // NPURCHVALUE is parsed without a null check, so a JSON null here throws, and
                    // the whole reply goes to the catch below without posting message 1.
                    gdNetOutStanding.setPurVal(priceFormat.format(Double.valueOf(mobObj.getString("NPURCHVALUE")) * 100 / 100).toString());
                    gdNetOutStanding.setSaleQty(mobObj.getString("NSALESQTY"));
                    if (!mobObj.getString("NSAVERAGE").toString().trim().equals("null")) {
                        if (Double.parseDouble(mobObj.getString("NSAVERAGE")) != 0) {
                            gdNetOutStanding.setSaleAvg(priceFormat.format(Double.parseDouble(mobObj.getString("NSAVERAGE")) * 100 / 100).toString());
                        } else {
                            gdNetOutStanding.setSaleAvg("0.00");
                        }

                    } else {
                        gdNetOutStanding.setSaleAvg("0.00");
                    }
                    // NSALESVALUE is optional; when it is absent, the row's sale value keeps
                    // whatever value a new GDNOS starts with.
                    if (mobObj.has("NSALESVALUE")) {
                        gdNetOutStanding.setSaleVal(priceFormat.format(Double.valueOf(mobObj.getString("NSALESVALUE")) * 100 / 100).toString());
                    }
                    if (!mobObj.getString("NOSSTOCKVALUE").toString().trim().equals("null")) {
                        if (Double.parseDouble(mobObj.getString("NOSSTOCKVALUE")) != 0) {
                            gdNetOutStanding.set_outVal(priceFormat.format(Double.valueOf(mobObj.getString("NOSSTOCKVALUE")) * 100 / 100).toString());
                        } else {
                            gdNetOutStanding.set_outVal("0.00");
                        }
                    } else {
                        gdNetOutStanding.set_outVal("0.00");
                    }
                    // Market value and the 52-week low and high are stored as received, and
                    // onItemClick formats them.
                    gdNetOutStanding.setMktVal(mobObj.getString("NMARKVALUE"));

                    gdNetOutStanding.set52WL(mobObj.getString("N52WEEKLOW"));
                    gdNetOutStanding.set52WH(mobObj.getString("N52WEEKHIGH"));

                    // The four optional fields below treat a missing key differently from a null
                    // or blank value. A missing trade count becomes "0.00", but a null or blank
                    // one becomes "0", and a missing or empty date becomes "N.A".
                    if (mobObj.has("NNOOFTRADES")) {
                        if ((mobObj.getString("NNOOFTRADES").trim().equals("null")) || (mobObj.getString("NNOOFTRADES").trim().equals(null)) || (mobObj.getString("NNOOFTRADES").trim().equals(""))) {
                            gdNetOutStanding.set_noTrades("0");
                        } else {
                            gdNetOutStanding.set_noTrades(mobObj.getString("NNOOFTRADES").trim());
                        }
                    } else {
                        gdNetOutStanding.set_noTrades("0.00");
                    }

                    if (mobObj.has("NVOLTRADEDTODAY")) {
                        if ((mobObj.getString("NVOLTRADEDTODAY").trim().equals("null")) || (mobObj.getString("NVOLTRADEDTODAY").trim().equals(null)) || (mobObj.getString("NVOLTRADEDTODAY").trim().equals(""))) {
                            gdNetOutStanding.set_tradeToday("0.00");
                        } else {
                            gdNetOutStanding.set_tradeToday(mobObj.getString("NVOLTRADEDTODAY").trim());

                        }
                    } else {
                        gdNetOutStanding.set_tradeToday("0.00");
                    }

                    if (mobObj.has("DLASTUPDATEDATE")) {
                        if ((mobObj.getString("DLASTUPDATEDATE").trim().equals("null")) || (mobObj.getString("DLASTUPDATEDATE").trim().equals(null)) || (mobObj.getString("DLASTUPDATEDATE").trim().equals(""))) {
                            gdNetOutStanding.set_lastUpdateDate("N.A");
                        } else {
                            gdNetOutStanding.set_lastUpdateDate(mobObj.getString("DLASTUPDATEDATE").trim());
                        }
                    } else {
                        gdNetOutStanding.set_lastUpdateDate("N.A");

                    }

                    if (mobObj.has("NTODAYPROLOSS")) {
                        if ((mobObj.getString("NTODAYPROLOSS").trim().equals("null")) || (mobObj.getString("NTODAYPROLOSS").trim().equals(null)) || (mobObj.getString("NTODAYPROLOSS").trim().equals(""))) {
                            gdNetOutStanding.set_todayPrLoss("0.00");
                        } else {
                            gdNetOutStanding.set_todayPrLoss(mobObj.getString("NTODAYPROLOSS").trim());
                        }
                    } else {
                        gdNetOutStanding.set_todayPrLoss("0.00");
                    }
                    stockRows.add(gdNetOutStanding);
                }
            } else {
                // With an empty "GT" array, stockRows keeps its previous value, no message 1 is
                // posted, and a toast is shown on the main looper after one second.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        Toast.makeText(GDNOSCOSTReport.this, "No Records Found for NetOutstanding", Toast.LENGTH_SHORT).show();
                    }
                }, 1000);
                return;

            }
            // Posting here, instead of binding the list directly, keeps adapter creation on the
            // main thread.
            handler.sendEmptyMessage(1);
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            // On any parse error no message 1 is posted; the spinner is hidden and the refresh
            // indicator stopped on the main looper after 100 ms.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                    swipeRefreshLayout.setRefreshing(false);
                }
            }, 100);
        }


    }

    /**
     * Opens a detail dialog for the tapped row, filled from stockRows at the tapped position, and
     * marks that position as selected in the adapter. Any exception, such as a field that does not
     * parse as a number, ends the method before show(), so no dialog appears.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            Dialog dailog = new Dialog(GDNOSCOSTReport.this, R.style.Theme_Dialog);
            dailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dailog.setCancelable(true);
            dailog.setContentView(R.layout.popup_gdnocostsreport_detailview);

            TextView scrName = (TextView) dailog.findViewById(R.id.lblGDScrCd);
            TextView scrPrce = (TextView) dailog.findViewById(R.id.lblGDPrice);
            TextView scrQty = (TextView) dailog.findViewById(R.id.lblGDQt);
            TextView scrOtQty = (TextView) dailog.findViewById(R.id.lblGDOuttQty);
            TextView scrOutQty = (TextView) dailog.findViewById(R.id.lblGDOuttAvg);
            TextView scrOutValue = (TextView) dailog.findViewById(R.id.txtGCOutVal);
            TextView sCOProfitLoss = (TextView) dailog.findViewById(R.id.DlblGDPLSSCO);
            TextView tOverAllProfitLoss = (TextView) dailog.findViewById(R.id.DGDOpL);
            TextView tUnRealProfitLoss = (TextView) dailog.findViewById(R.id.DGDRPl);
            TextView tDetailgdnos = (TextView) dailog.findViewById(R.id.GDDetail);
            LinearLayout detailContentlOutQty = (LinearLayout) dailog.findViewById(R.id.layDetailContentRow);

            TextView dtlTodayPrLoss = (TextView) dailog.findViewById(R.id.txttodayPrLoss);
            TextView dTradeToday = (TextView) dailog.findViewById(R.id.txttradeToday);
            TextView dLastUpdateDate = (TextView) dailog.findViewById(R.id.txtlstupdateDt);


            TextView txtScripName = (TextView) dailog.findViewById(R.id.txtnar);
            TextView txtnoTrades = (TextView) dailog.findViewById(R.id.txtnoTrades);
            TextView txtHighPrice = (TextView) dailog.findViewById(R.id.txtGDHiPrice);
            TextView txtLowPrice = (TextView) dailog.findViewById(R.id.txtGDLwPrice);
            TextView txtSalesQty = (TextView) dailog.findViewById(R.id.txtGCSaleQty);
            TextView txtPurcQty = (TextView) dailog.findViewById(R.id.txtGCPurQty);
            TextView txtDetaiLPurcAvg = (TextView) dailog.findViewById(R.id.txtGCPurAvg);
            TextView txtPurcVal = (TextView) dailog.findViewById(R.id.txtGCPurVal);
            TextView txtSalecAvg = (TextView) dailog.findViewById(R.id.txtGCSaleAvg);
            TextView txtSaleValue = (TextView) dailog.findViewById(R.id.txtGCSaleVal);
            TextView txtMarketValue = (TextView) dailog.findViewById(R.id.txtGCMktVal);
            TextView txtWeekLow= (TextView) dailog.findViewById(R.id.txtGCWL);
            TextView txtWeekHigh = (TextView) dailog.findViewById(R.id.txtGCWH);


            Encryption encryption = new Encryption();
            // segment is the final value "GDNOS", so this test always passes and the
            // outstanding-quantity row is always shown.
            if (segment.equals("GDNOS")){
                detailContentlOutQty.setVisibility(View.VISIBLE);
            }

            // Hides the keyboard and removes focus from the search box before the dialog opens.
            InputMethodManager inputMgr = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMgr.hideSoftInputFromWindow(listView.getWindowToken(), 0);
            searchBox.clearFocus();


            GDNOS gdnos = (GDNOS) stockRows.get(position);
            adapter.setSelectedIndex(position);

            txtScripName.setText(gdnos.getCShortScript());
            scrName.setText(gdnos.getscrpCode());
            scrOtQty.setText(gdnos.get_outQty());
            scrOutQty.setText(gdnos.get_outAvg());

            // Each profit/loss field gets one colour when its stored text parses below zero and
            // another for zero or above; the text itself is shown as stored.
            if (Double.valueOf(Double.parseDouble(gdnos.getProLoss())) < 0) {
                sCOProfitLoss.setText(gdnos.getProLoss());
                sCOProfitLoss.setTextColor(Color.parseColor("#FC3B49"));
            } else {
                sCOProfitLoss.setText(gdnos.getProLoss());
                sCOProfitLoss.setTextColor(Color.parseColor("#128020"));
            }

            if (Double.valueOf(Double.parseDouble(gdnos.get_OverAllpLss())) < 0) {

                tOverAllProfitLoss.setText(gdnos.get_OverAllpLss());
                tOverAllProfitLoss.setTextColor(Color.parseColor("#FC3B49"));
            } else {
                tOverAllProfitLoss.setText(gdnos.get_OverAllpLss());
                tOverAllProfitLoss.setTextColor(Color.parseColor("#128020"));
            }
            if (Double.valueOf(Double.parseDouble(gdnos.get_RealpLss())) < 0) {

                tUnRealProfitLoss.setText(gdnos.get_RealpLss());
                tUnRealProfitLoss.setTextColor(Color.parseColor("#FC3B49"));
            } else {
                tUnRealProfitLoss.setText(gdnos.get_RealpLss());
                tUnRealProfitLoss.setTextColor(Color.parseColor("#128020"));
            }

            tDetailgdnos.setText(gdnos.getCShortScript());
            // The option type chooses the colour of the price and the type: rows ending in "CO",
            // rows ending in "PO" and cash rows each get their own colour.
            if (gdnos.getOt().trim().endsWith("CO")) {
                scrPrce.setText(gdnos.getPrice());
                scrQty.setText(gdnos.getOt());
                scrPrce.setTextColor(Color.parseColor("#FF00DF"));
                scrQty.setTextColor(Color.parseColor("#FF00DF"));
            } else if (gdnos.getOt().trim().endsWith("PO")) {
                scrPrce.setText(gdnos.getPrice());
                scrQty.setText(gdnos.getOt());
                scrPrce.setTextColor(Color.parseColor("#00FF00"));
                scrQty.setTextColor(Color.parseColor("#00FF00"));
            } else {
                scrPrce.setText(gdnos.getPrice());
                scrQty.setText(gdnos.getOt());
                scrPrce.setTextColor(Color.parseColor("#FFFFFF"));
                scrQty.setTextColor(Color.parseColor("#FFFFFF"));
            }
            if (gdnos.getSaleQty() == "") {
                txtSalesQty.setText(" : " + gdnos.getSaleQty()+ "0.00");
            } else {
                txtSalesQty.setText(" : " + gdnos.getSaleQty());
            }
            if (gdnos.getPurQty() == "") {
                txtPurcQty.setText(" : " + gdnos.getPurQty()+ "0.00");
            } else {
                txtPurcQty.setText( " : " + gdnos.getPurQty());
            }

            // Each numeric field is parsed and shown with two decimals after " : ", so "1520.5"
            // shows " : 1520.50", and an empty value shows " : 0.00" instead.
            if (!gdnos.getHiPrice().equals("")) {
                Double value1 = Double.parseDouble(gdnos.getHiPrice());
                txtHighPrice.setText(" : " + priceFormat.format(value1).toString());
            } else {
                txtHighPrice.setText(" : " + gdnos.getHiPrice() + "0.00");
            }
            if (!gdnos.getLwPrice().equals("")) {
                Double value2 = Double.parseDouble(gdnos.getLwPrice());
                txtLowPrice.setText(" : " + priceFormat.format(value2).toString());
            } else {
                txtLowPrice.setText(" : " + gdnos.getLwPrice() + "0.00");
            }

            if (!gdnos.getPurAvg().equals("")) {
                Double value3 = Double.parseDouble(gdnos.getPurAvg());
                txtDetaiLPurcAvg.setText(" : " + priceFormat.format(value3).toString());
            } else {
                txtDetaiLPurcAvg.setText(" : " + gdnos.getPurAvg()+ "0.00");
            }
            if (!gdnos.getPurVal().equals("")) {
                Double value4 = Double.parseDouble(gdnos.getPurVal());
                txtPurcVal.setText(" : " + priceFormat.format(value4).toString());
            } else {
                txtPurcVal.setText(" : " + gdnos.getPurVal()+ "0.00");
            }
            if (!gdnos.get_outVal().equals("")) {
                Double value5 = Double.parseDouble(gdnos.get_outVal());
                scrOutValue.setText(" : " + priceFormat.format(value5).toString());
            } else {
                scrOutValue.setText(" : " + gdnos.get_outVal()+ "0.00");
            }
            if (!gdnos.getSaleAvg().equals("")) {
                Double value6 = Double.parseDouble(gdnos.getSaleAvg());
                txtSalecAvg.setText(" : " + priceFormat.format(value6).toString());
            } else {
                txtSalecAvg.setText(" : " + gdnos.getSaleAvg()+ "0.00");
            }

            if (!gdnos.getSaleVal().equals("")) {
                Double value7 = Double.parseDouble(gdnos.getSaleVal());
                txtSaleValue.setText(" : " + priceFormat.format(value7).toString());
            } else {
                txtSaleValue.setText(" : " + gdnos.getSaleVal()+ "0.00");
            }
            if (!gdnos.getMktVal().equals("")) {
                Double value8 = Double.parseDouble(gdnos.getMktVal());
                txtMarketValue.setText(" : " + priceFormat.format(value8).toString());
            } else {

                txtMarketValue.setText(" : " + gdnos.getMktVal()+ "0.00");
            }
            if (!gdnos.get52WL().equals("")) {
                Double value9 = Double.parseDouble(gdnos.get52WL());
                txtWeekLow.setText(" : " + priceFormat.format(value9).toString());
            } else {
                txtWeekLow.setText(" : " + gdnos.get52WL()+ "0.00");
            }
            if (!gdnos.get52WH().equals("")) {
                Double value10 = Double.parseDouble(gdnos.get52WH());
                txtWeekHigh.setText(" : " + priceFormat.format(value10).toString());
            } else {
                txtWeekHigh.setText(" : " + gdnos.get52WH()+ "0.00");
            }

            txtScripName.setText(gdnos.getCShortScript());


            // A non-empty date is passed through Encryption.Date for display, and an empty one
            // shows ": N.A".
            if (!gdnos.get_lastUpdateDate().equals("")) {
                dLastUpdateDate.setText(": " + encryption.Date(gdnos.get_lastUpdateDate()).toString());
            } else {
                dLastUpdateDate.setText(": " + gdnos.get_lastUpdateDate() + "N.A");
            }
            // The trade count is also shown with two decimals, so "12" shows ": 12.00".
            if (!gdnos.get_noTrades().equals("")) {
                Double value15 = Double.parseDouble(gdnos.get_noTrades());
                txtnoTrades.setText(": " + priceFormat.format(value15).toString());
            } else {
                txtnoTrades.setText(" : " + gdnos.get_noTrades()+ "0.00");
            }


            if (!gdnos.get_todayPrLoss().equals("")) {
                Double value15 = Double.parseDouble(gdnos.get_todayPrLoss());
                dtlTodayPrLoss.setText(" : " + priceFormat.format(value15).toString());
            } else {
                dtlTodayPrLoss.setText(" : " + gdnos.get_todayPrLoss()+ "0.00");
            }


            if (!gdnos.get_tradeToday().equals("")) {
                Double value15 = Double.parseDouble(gdnos.get_tradeToday());
                dTradeToday.setText(": " + priceFormat.format(value15).toString());
            } else {
                dTradeToday.setText(": " + gdnos.get_tradeToday()+ "0.00");
            }

            dailog.setOnDismissListener(new DialogInterface.OnDismissListener()
            {
                @Override
                public void onDismiss(DialogInterface dialog)
                {
                }
            });
            dailog.show();
        } catch (Exception e) {
            e.getMessage();
        }

    }

    /**
     * Rebuilds the action-bar menu each time it is prepared, so the welcome title follows the
     * current Constants.UserName.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.user_profile, menu);
        MenuItem item1 = menu.findItem(R.id.userInfo);
        item1.setTitle("Welcome " + Constants.UserName);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Clears the given menu and fills it from menu_main. showPopup uses it to build the popup's
     * items, and the popup listener returns its result after a click.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Inflates menu_main into the popup and then calls onPrepareOptionsMenu2, which clears the
     * menu and inflates it again, so the popup ends up with one copy of menu_main.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(GDNOSCOSTReport.this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            public boolean onMenuItemClick(MenuItem item) {
                try {
                    switch (item.getItemId()) {
                        case R.id.viewProfile:
                            // The profile and password items only open their screens and leave
                            // this one on the back stack.
                            MyApplication.getInstance().ClickTracer(GDNOSCOSTReport.class.getName(), "viewProfile");
                            Intent it = new Intent(GDNOSCOSTReport.this, ClientMaster.class);
                            startActivity(it);
                            return true;
                        case R.id.ChngPwd:
                            MyApplication.getInstance().ClickTracer(GDNOSCOSTReport.class.getName(), "ChngPwd");
                            Intent it1 = new Intent(GDNOSCOSTReport.this, LDChangepassword.class);
                            startActivity(it1);
                            return true;
                        // Logout clears the user id in Constants and in the "userId" preference,
                        // clears LD_PK, opens the login screen and closes this one. The refresh
                        // listener and the restore check in onCreate both read the cleared id as
                        // logged out.
                        case R.id.LogOut:
                            MyApplication.getInstance().ClickTracer(GDNOSCOSTReport.class.getName(), "LogOut");
                            Intent it2 = new Intent(GDNOSCOSTReport.this, New_LD_Login_Screen.class);
                            Constants.LD_UID = "";
                            SharedPreferences settings = getSharedPreferences(ShaPref, Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = settings.edit();
                            editor.putString("userId", Constants.LD_UID);
                            editor.apply();
                            Constants.LD_PK = "";
                            startActivity(it2);
                            finish();
                        default:
                            return onPrepareOptionsMenu2(popup.getMenu());
                    }

                } catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                }
                return onPrepareOptionsMenu2(popup.getMenu());

            }
        });
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }

    /**
     * Passes exit code 10 to AppUtils.exitProcess; restartApp calls this after starting the launch
     * intent.
     */
    private static void killCurrentProcess() {
        AppUtils.exitProcess(10);
    }

    /**
     * Entry points of the report's pieces: the service call, the parse of a reply's report text,
     * and the list shown again (handler message 1 binds stockRows).
     */
    public static void startGlobalNetOutstandingCall(GDNOSCOSTReport report, PropertyInfo[] infos) {
        // Lets code that holds the activity start the request on a worker thread with its own
        // fields; the reply ends in either message 11 or jsonParsing.
        report.initiateSerViceCall("GlobalNetOutstandingPosition", infos);
    }

    public static void parseResponse(GDNOSCOSTReport report, String result) {
        // Parses on the caller's thread, and the rows reach the list through the message 1 that
        // jsonParsing posts.
        report.jsonParsing(result);
    }

    public void setData() {
        // Rebinds the current stockRows through message 1, so it can be called from any thread.
        handler.sendEmptyMessage(1);
    }

    /**
     * Starts the app's launch intent with FLAG_ACTIVITY_CLEAR_TOP and then calls
     * killCurrentProcess. When the package has no launch intent, nothing happens and the caller's
     * onCreate carries on.
     */
    public static void restartApp(Context mContext) {
        Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(intent);
            killCurrentProcess();
        }
    }
    @Override
    public final void onStop() {
        super.onStop();
    }

    /**
     * Always adds the "textValue" entry, so the bundle passed back to onCreate after recreation is
     * non-null and triggers the session check there; onCreate never reads the value itself.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Save UI state changes to the savedInstanceState.
        // This bundle will be passed to onCreate if the process is
        // killed and restarted.
        super.onSaveInstanceState(outState);
        outState.putString("textValue", "App getting crashed");

    }
}
