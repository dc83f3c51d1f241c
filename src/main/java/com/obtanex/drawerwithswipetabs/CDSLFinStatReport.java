/*
 * Loads a ledger statement into a searchable list and keeps it fresh from a web service. onCreate
 * starts a background parse of the JSON in strFileName. Swipe refresh or the popup's refresh item
 * calls requestStatement, which goes through initiateSerViceCall and fileHandler to testMethod.
 * testMethod turns the "GT" array into CDSLLedger rows and posts them to handler, which binds the
 * adapter and shows the closing balance. The PDF and Excel buttons send the same parameters with a
 * generate flag through makePdfService, and pdfResultHandler reads that reply. refreshState is set
 * to "start" by each request and to "stop" by onStop, and worker threads drop any reply that
 * arrives while it is not "start".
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
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.AppUtils;

import com.obtanex.Common.AESUtils;
import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.DownloadDoc;
import com.obtanex.CustAdapter.CDSLLedger;
import com.obtanex.CustAdapter.CustAdaFinStatCDSL;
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

import static com.obtanex.Common.AndroidUtils.applyGradientBackground;
import static com.obtanex.Common.Constants.ConCDSLFNRep;
import static com.obtanex.Common.Constants.ConCDSLFirmNo;
import static com.obtanex.Common.Constants.MultiDPData2;
import static com.obtanex.Common.Constants.UserName;
import static com.obtanex.Common.Constants.darkthemeEndColor;
import static com.obtanex.Common.Constants.darkthemeMiddleColor;
import static com.obtanex.Common.Constants.darkthemeStartColor;
import static com.obtanex.Common.Constants.isDarkMOdeOn;
import static com.obtanex.Common.Constants.lightthemeEndColor;
import static com.obtanex.Common.Constants.lightthemeMiddleColor;
import static com.obtanex.Common.Constants.lightthemeStartColor;
import static com.obtanex.Common.Constants.pdf1stUrl;
import static com.obtanex.Common.Constants.pdfName;
import static com.obtanex.Common.Constants.pdfOptionName;
import static com.obtanex.Common.Constants.pdfUrl;
import static com.obtanex.Common.Constants.scripName;

/**
 * The activity listens for list taps so that each row can open a detail dialog. Most fields are
 * public and are read or written by worker threads as well as the UI thread, so views are only
 * touched inside runnables posted to the main looper or inside the two handlers.
 */
public class CDSLFinStatReport extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Holds the ledger rows. Taps on it go to onItemClick, and it is disabled while a refresh
     * request is running.
     */
    public ListView listView = null;
    /**
     * Main-thread handler created in onCreate. testMethod sends it a what==1 message whose obj is
     * the parsed row list.
     */
    public Handler handler = null;

    public TextView totalLabel, totalValue, periodLabel, dateLabel, voucherLabel, drCrLabel, balanceLabel, narrationLabel;
    /**
     * Signed closing balance parsed back from strGAmt. testMethod sets it only from the last JSON
     * row, and before it sends the rows, so it is set whenever handler receives a what==1 message.
     */
    public Double grandTotal;
    /**
     * Raw list of CDSLLedger objects from the latest what==1 message. onItemClick and ItemView
     * read rows from it by position.
     */
    public ArrayList ledgers;
    /**
     * Closing balance formatted with two decimals and US symbols. The handler shows it with a "
     * Dr" or " Cr" suffix.
     */
    public String strGAmt;
    public ProgressBar progressBar;
    /**
     * Third "~"-separated field of the service reply, which is the JSON string that fileHandler
     * hands to testMethod.
     */
    public String res;
    public EditText searchField;
    public CustAdaFinStatCDSL adapter;
    /**
     * JSON parsed once at startup by the thread in onCreate. No service call is needed for the
     * first display.
     */
    public String strFileName = ConCDSLFNRep;
    /**
     * One builder shared by both download buttons. Each click sets its message and both buttons
     * again before the dialog is shown, so the last click decides the content.
     */
    public AlertDialog.Builder builder;
    public ImageView userProfileButton;
    public SwipeRefreshLayout swipeRefresh;
    public ImageView downloadPdfButton;
    public ImageView downloadXlsButton;

    public static final String TAG = "Download PDF";

    //SharedPreferences
    public static final String ShaPref = "MyShaPreff";

    // Response of Pdf Service Call
    public String pdfResponse = "";

    // PDF Success
    public Handler pdfResultHandler = null;

    /**
     * Request gate. The service workers process a reply only while this equals "start", ignoring
     * case. The empty initial value and the "stop" set in onStop both cause a late reply to be
     * dropped.
     */
    public String refreshState = "";

    /**
     * Paints the parent layout with the light or the dark three-stop gradient from Constants,
     * chosen by isDarkMOdeOn, at an angle of 270.
     */
    private void designSettings() {
        if (!isDarkMOdeOn) {
            applyGradientBackground(findViewById(R.id.parentLayout), lightthemeStartColor, lightthemeMiddleColor, lightthemeEndColor, 270);
        } else {
            applyGradientBackground(findViewById(R.id.parentLayout), darkthemeStartColor, darkthemeMiddleColor, darkthemeEndColor, 270);
        }
    }

    /**
     * Runs the blocking SOAP call on a new thread so the UI thread never waits on the network. The
     * reply reaches fileHandler only if refreshState is still "start" when the call returns. A
     * reply that begins with the session-expired text shows the session alert instead.
     */
    private void initiateSerViceCall(final String MethodName, final PropertyInfo[] propertyInfo) {
        //Create thread
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Blocks this worker thread until the service answers or fails.
                    String webServiceResult = AndroidUtils.callWebService(MethodName, propertyInfo);
                    // refreshState is checked after the call returns, so a stop that happens
                    // during the wait causes the reply to be discarded.
                    if (refreshState.equalsIgnoreCase("start")) {
                        if (webServiceResult.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(CDSLFinStatReport.this);
                        } else {
                            Message msg = new Message();
                            msg.obj = webServiceResult;

                            // fileHandler runs on this same worker thread and posts its own UI
                            // work to the main looper.
                            fileHandler(webServiceResult);
                        }
                    }
                } catch (NullPointerException ex) {
                    MyApplication.getInstance().trackException(ex);
                    // Views may only be changed on the UI thread, so the restore is posted to the
                    // main looper after 100 ms.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            {
                                searchField.setEnabled(true);
                                listView.setEnabled(true);
                                userProfileButton.setEnabled(true);
                                progressBar.setVisibility(View.INVISIBLE);
                                swipeRefresh.setRefreshing(false);
                            }

                        }
                    }, 100);
                } catch (Exception ex) {
                    MyApplication.getInstance().trackException(ex);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            {
                                searchField.setEnabled(true);
                                listView.setEnabled(true);
                                userProfileButton.setEnabled(true);
                                progressBar.setVisibility(View.INVISIBLE);
                                swipeRefresh.setRefreshing(false);
                            }

                        }
                    }, 100);
                }
            }

        });
        thread.start();
    }

    /**
     * Sorts the raw reply into transport failure, empty payload or data. A reply "a~b~{json}"
     * splits into three fields and res becomes "{json}". A reply with fewer than three fields
     * throws at index 2, and the generic catch shows the exception text in a dialog.
     */
    private void fileHandler(String webServiceResult) {
        try {
            // The trimmed reply is compared against these exact failure texts, apart from the
            // host-name check, which matches a substring. Any other wording of an error goes on to
            // the split.
            if (!webServiceResult.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                    && !webServiceResult.trim().equals("java.net.SocketTimeoutException")
                    && !webServiceResult.trim().contains("No address associated with hostname")
                    && !webServiceResult.equals("")) {
                String tablesData[];

                // With a limit of -1, trailing empty fields are kept, so "a~b~" still has three
                // fields and res becomes "".
                String rowsData[] = webServiceResult.split("\\~", -1);

                tablesData = rowsData;
                res = tablesData[2];
                // Parsing runs on its own thread, so fileHandler goes straight on to the restore
                // block below.
                Thread thread = new Thread(new Runnable() {
                    public void run() {
                        try {
                            // An empty JSON field is reported with the same "Could not Connect"
                            // dialog as a transport failure.
                            if ("".equals(res)) {
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        {
                                            final AlertDialog al_builder_error;
                                            AlertDialog.Builder exitbuilder = new AlertDialog.Builder(CDSLFinStatReport.this, R.style.MyAlertDialogTheme);
                                            al_builder_error = exitbuilder.create();
                                            al_builder_error.setTitle("Alert Dialog");
                                            al_builder_error.setMessage("Could not Connect to Server Please Try Later");
                                            al_builder_error.setIcon(R.drawable.spam);
                                            al_builder_error.setButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            });
                                            al_builder_error.show();
                                            progressBar.setVisibility(View.INVISIBLE);
                                            searchField.setEnabled(true);
                                            listView.setEnabled(true);
                                            userProfileButton.setEnabled(true);
                                        }

                                    }
                                }, 50);
                            } else {
                                // The "Data Refreshed" toast is posted before parsing starts.
                                // testMethod runs next on this thread and delivers the rows
                                // through handler.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        {
                                            Toast.makeText(CDSLFinStatReport.this, "Data Refreshed", Toast.LENGTH_SHORT).show();
                                            searchField.setEnabled(true);
                                            listView.setEnabled(true);
                                            userProfileButton.setEnabled(true);
                                        }

                                    }
                                }, 50);
                                testMethod(res);
                            }
                        } catch (NullPointerException ex) {
                            MyApplication.getInstance().trackException(ex);
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    {
                                        searchField.setEnabled(true);
                                        listView.setEnabled(true);
                                        userProfileButton.setEnabled(true);
                                        progressBar.setVisibility(View.INVISIBLE);
                                        swipeRefresh.setRefreshing(false);
                                    }

                                }
                            }, 100);
                        } catch (Exception ex) {
                            MyApplication.getInstance().trackException(ex);
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    {
                                        searchField.setEnabled(true);
                                        listView.setEnabled(true);
                                        userProfileButton.setEnabled(true);
                                        progressBar.setVisibility(View.INVISIBLE);
                                        swipeRefresh.setRefreshing(false);
                                    }
                                }
                            }, 100);
                        }
                    }
                });
                thread.start();
            } else {
                // Transport failure or empty reply: a dialog is shown, the controls are given back
                // and the swipe spinner is stopped.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        {
                            AlertDialog al_builder_error;
                            AlertDialog.Builder exitbuilder = new AlertDialog.Builder(CDSLFinStatReport.this, R.style.MyAlertDialogTheme);
                            al_builder_error = exitbuilder.create();
                            al_builder_error.setTitle("Alert Dialog");
                            al_builder_error.setMessage("Could not Connect to Server Please Try Later");
                            al_builder_error.setIcon(R.drawable.spam);
                            al_builder_error.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            al_builder_error.show();
                            progressBar.setVisibility(View.INVISIBLE);
                            searchField.setEnabled(true);
                            listView.setEnabled(true);
                            userProfileButton.setEnabled(true);
                            swipeRefresh.setRefreshing(false);
                        }

                    }
                }, 50);

            }
            // Runs on every path that does not throw, success included. About 50 ms later the
            // controls are enabled and both spinners stop, whether or not the parse thread has
            // finished.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    {
                        progressBar.setVisibility(View.INVISIBLE);
                        searchField.setEnabled(true);
                        listView.setEnabled(true);
                        userProfileButton.setEnabled(true);
                        swipeRefresh.setRefreshing(false);
                    }

                }
            }, 50);
        } catch (NullPointerException ex) {
            MyApplication.getInstance().trackException(ex);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    {
                        searchField.setEnabled(true);
                        listView.setEnabled(true);
                        userProfileButton.setEnabled(true);
                        progressBar.setVisibility(View.INVISIBLE);
                        swipeRefresh.setRefreshing(false);
                    }

                }
            }, 100);

        } catch (Exception ex) {
            // The dialog text is the exception's toString, and setCancelable(false) means only OK
            // closes it.
            MyApplication.getInstance().trackException(ex);
            final String mmsg = ex.toString();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    {
                        AlertDialog al_builder_error;
                        AlertDialog.Builder exitbuilder = new AlertDialog.Builder(CDSLFinStatReport.this, R.style.MyAlertDialogTheme);
                        al_builder_error = exitbuilder.create();
                        al_builder_error.setTitle("Alert Dialog");
                        al_builder_error.setMessage(mmsg);
                        al_builder_error.setIcon(R.drawable.spam);
                        al_builder_error.setCancelable(false);
                        al_builder_error.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        al_builder_error.show();
                        progressBar.setVisibility(View.INVISIBLE);
                        searchField.setEnabled(true);
                        listView.setEnabled(true);
                        userProfileButton.setEnabled(true);
                        swipeRefresh.setRefreshing(false);
                    }

                }
            }, 50);
        }
    }

    /**
     * Sets up the views, listeners and both handlers, then starts the first parse. Because it is
     * final, subclasses cannot override it.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cdsl_fin_stat_main);

        // savedInstanceState is non-null only when the activity is recreated, for instance after
        // onSaveInstanceState has filled the bundle. An empty Constants.CDSL_ConStr then leads to
        // a restart of the whole app.
        if (savedInstanceState != null) {
            if (Constants.CDSL_ConStr.isEmpty()) {
                restartApp(CDSLFinStatReport.this);
            } else {
                ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                // getRunningTasks(1) returns at most the top task. If that task's top activity
                // belongs to another package, the app is restarted.
                List<ActivityManager.RunningTaskInfo> mRunningTask = mActivityManager.getRunningTasks(1);
                if (!mRunningTask.isEmpty()) {
                    ComponentName ampTopActivity = mRunningTask.get(0).topActivity;
                    if (!ampTopActivity.getPackageName().equals(getPackageName())) {
                        //App env changed, restartApp
                        restartApp(CDSLFinStatReport.this);
                    }
                }
            }
        }

        // A VmPolicy built with no detect calls turns on no VM checks, and it replaces any policy
        // set earlier in the process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Toolbar toolbar = findViewById(R.id.toolbar);

        totalLabel = findViewById(R.id.lblgrm);
        totalValue = findViewById(R.id.txtgrm);
        periodLabel = findViewById(R.id.lblyrs);
        listView = findViewById(R.id.lstCDSLFinStat);
        progressBar = findViewById(R.id.pbCDSLFinStatR);

        // Tints the indeterminate spinner drawable by multiplying it with this fixed colour.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);

        searchField = findViewById(R.id.search);
        listView.setOnItemClickListener(this);
        userProfileButton = findViewById(R.id.userPro);
        swipeRefresh = findViewById(R.id.swipeToRefresh);

        downloadPdfButton = findViewById(R.id.downloadPdf);
        downloadXlsButton = findViewById(R.id.downloadXls);

        builder = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme);

        designSettings();

        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        // Pull gestures do nothing while the layout is disabled. The listener below runs only if
        // the layout is enabled again.
        swipeRefresh.setEnabled(false);

        // Builds the same request as the popup's refresh item but leaves the progress bar alone
        // and relies on the swipe spinner instead. Constants.RefreshPara must hold four
        // "|"-separated fields. "A|B|C|D" gives fromDate A, toDate B, clientCode C and
        // financialYear D. With fewer fields an index throws and the generic catch gives the
        // controls back.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    String RefreshPara = Constants.RefreshPara;
                    String subRefreshPara[] = RefreshPara.split("\\|", -1);
                    String fromDate = subRefreshPara[0];
                    String toDate = subRefreshPara[1];
                    String clientCode = subRefreshPara[2];
                    String financialYear = subRefreshPara[3];
                    // Must be set before the request starts, or the worker would drop the reply.
                    refreshState = "start";


                    // Nine parameters. Their names and order are what the service call receives,
                    // and tcLdClientcode sits last, at index 8.
                    PropertyInfo[] propertyInfo = {
                            new PropertyInfo(),
                            new PropertyInfo(),
                            new PropertyInfo(),
                            new PropertyInfo(),
                            new PropertyInfo(),
                            new PropertyInfo(),
                            new PropertyInfo(),
                            new PropertyInfo(),
                            new PropertyInfo()
                    };

                    propertyInfo[0].setName("p_LoginName");
                    propertyInfo[0].setValue(Constants.CdslDatabaseId);

                    propertyInfo[1].setName("p_Password");
                    propertyInfo[1].setValue(Constants.CdslDatabasePwd);

                    propertyInfo[2].setName("p_nfirmnumber");
                    propertyInfo[2].setValue(ConCDSLFirmNo);

                    propertyInfo[3].setName("p_cTransactionDateFrom");
                    propertyInfo[3].setValue(fromDate);

                    propertyInfo[4].setName("p_cTransactionDateTo");
                    propertyInfo[4].setValue(toDate);

                    propertyInfo[5].setName("p_cClientCode");
                    propertyInfo[5].setValue(clientCode);

                    propertyInfo[6].setName("p_cFinancialyear");
                    propertyInfo[6].setValue(financialYear);

                    propertyInfo[7].setName("lcMenuName");
                    propertyInfo[7].setValue("CDSL Financial Report");

                    propertyInfo[8].setName("tcLdClientcode");
                    // A non-empty Constants.LD_UID is sent as it is. Otherwise the encrypted fixed
                    // text is sent, and null is sent if the encryption throws.
                    if(!Constants.LD_UID.isEmpty()){
                        propertyInfo[8].setValue(Constants.LD_UID);
                    }
                    else {
                        String encryptedLD = null;
                        try {
                            encryptedLD = AESUtils.encrypt("CDSL");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        propertyInfo[8].setValue(encryptedLD);
                    }

                    // The request is under way from here on, so an exception in the lines below
                    // does not cancel it.
                    requestStatement(CDSLFinStatReport.this, propertyInfo);

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

                    totalValue.setText("");
                    searchField.setText("");

                    searchField.clearFocus();

                    // These controls stay disabled until fileHandler, testMethod or a catch block
                    // enables them again.
                    searchField.setEnabled(false);
                    listView.setEnabled(false);
                    userProfileButton.setEnabled(false);

                } catch (NullPointerException ex) {
                    MyApplication.getInstance().trackException(ex);
                } catch (Exception ex) {
                    MyApplication.getInstance().trackException(ex);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            {
                                searchField.setEnabled(true);
                                listView.setEnabled(true);
                                userProfileButton.setEnabled(true);
                                progressBar.setVisibility(View.INVISIBLE);
                            }

                        }
                    }, 100);
                }
            }
        });

        // Shows the user_profile popup for the tapped view, titled through the activity's
        // onPrepareOptionsMenu.
        userProfileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuClick(v);
            }

            public void menuClick(View v) {
                PopupMenu popup = new PopupMenu(CDSLFinStatReport.this, v);
                MenuInflater inflate = popup.getMenuInflater();
                inflate.inflate(R.menu.user_profile, popup.getMenu());
                // onPrepareOptionsMenu clears the popup's menu and inflates user_profile again,
                // then sets the welcome title, so the inflate on the line before it is replaced.
                onPrepareOptionsMenu(popup.getMenu());
                popup.show();
            }
        });

        searchField.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // When user changed the Text
                cs.toString().equals("");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

            }

            // Lowercases the query with the device locale and hands it to the adapter's filter.
            // Until the first rows are bound, adapter is null, and the exception is caught and
            // dropped.
            @Override
            public void afterTextChanged(Editable arg0) {
                try {
                    String text = searchField.getText().toString().toLowerCase(Locale.getDefault());
                    adapter.filter(text);
                } catch (Exception ex) {
                    String message = ex.getMessage();
                }

            }
        });

        // The no-argument Handler constructor binds to the looper of the calling thread. onCreate
        // runs on the main thread, so handleMessage can touch views directly.
        handler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                if (msg.what == 1) {
                    try {
                        // The adapter is replaced on every message, so a search typed earlier is
                        // not applied to the new rows.
                        ledgers = (ArrayList) msg.obj;
                        adapter = new CustAdaFinStatCDSL(CDSLFinStatReport.this, ledgers);
                        listView.setAdapter(adapter);
                        progressBar.setVisibility(View.INVISIBLE);

                        // The sign of grandTotal chooses the label. 250.0 shows "250.00 Dr" in
                        // red, -250.0 shows "-250.00 Cr" in blue (light blue in dark mode), and
                        // 0.0 shows "0.000" in white.
                        if (grandTotal > 0) {


                            periodLabel.setText("From and To Date : " + Constants.FinDate);
                            totalValue.setTextColor(Color.parseColor("#FD3131"));
                            totalValue.setText(strGAmt + " Dr");
                            totalLabel.setText("Final Debit  Balance : ");

                        } else if (grandTotal < 0) {
                            periodLabel.setText("From and To Date :" + Constants.FinDate);
                            if (!isDarkMOdeOn) {
                                totalValue.setTextColor(Color.parseColor("#0033cc"));
                            } else {
                                totalValue.setTextColor(Color.parseColor("#809fff"));
                            }
                            totalValue.setText(strGAmt + " Cr");
                            totalLabel.setText("Final Credit Balance : ");
                        } else {
                            periodLabel.setText("From and To Date :" + Constants.FinDate);
                            totalValue.setTextColor(Color.parseColor("#FFFFFF"));
                            totalValue.setText("0.000");
                            totalLabel.setText("Final Balance : ");
                        }
                    } catch (Exception ex) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                {
                                    progressBar.setVisibility(View.INVISIBLE);
                                }

                            }
                        }, 100);
                        MyApplication.getInstance().trackException(ex);
                    }

                }
            }
        };

        // Offers a PDF only when the list has rows, and only after the user confirms in the shared
        // dialog.
        downloadPdfButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listView.getCount() > 0) {

                    builder.setMessage("Do you want to Download and Share Pdf ?")
                            .setCancelable(false)
                            .setPositiveButton("Yes",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            try {
                                                progressBar.setVisibility(View.VISIBLE);

                                                // Add a transaction menu name
                                                pdfOptionName = "CDSL Transaction Report";
                                                String RefreshPara = Constants.RefreshPara;
                                                String subRefreshPara[] = RefreshPara.split("\\|", -1);
                                                String fromDate = subRefreshPara[0];
                                                String toDate = subRefreshPara[1];
                                                String clientCode = subRefreshPara[2];
                                                String financialYear = subRefreshPara[3];

                                                refreshState = "start";

                                                // Ten parameters. lbGeneratePdf=true is added at
                                                // index 7, the menu name moves to index 8 and
                                                // tcLdClientcode to index 9, so the order differs
                                                // from the refresh request.
                                                PropertyInfo[] propertyInfo = {
                                                        new PropertyInfo(),
                                                        new PropertyInfo(),
                                                        new PropertyInfo(),
                                                        new PropertyInfo(),
                                                        new PropertyInfo(),
                                                        new PropertyInfo(),
                                                        new PropertyInfo(),
                                                        new PropertyInfo(),
                                                        new PropertyInfo(),
                                                        new PropertyInfo()
                                                };

                                                propertyInfo[0].setName("p_LoginName");
                                                propertyInfo[0].setValue(Constants.CdslDatabaseId);

                                                propertyInfo[1].setName("p_Password");
                                                propertyInfo[1].setValue(Constants.CdslDatabasePwd);

                                                propertyInfo[2].setName("p_nfirmnumber");
                                                propertyInfo[2].setValue(ConCDSLFirmNo);

                                                propertyInfo[3].setName("p_cTransactionDateFrom");
                                                propertyInfo[3].setValue(fromDate);

                                                propertyInfo[4].setName("p_cTransactionDateTo");
                                                propertyInfo[4].setValue(toDate);

                                                propertyInfo[5].setName("p_cClientCode");
                                                propertyInfo[5].setValue(clientCode);

                                                propertyInfo[6].setName("p_cFinancialyear");
                                                propertyInfo[6].setValue(financialYear);

                                                propertyInfo[7].setName("lbGeneratePdf");
                                                propertyInfo[7].setValue(true);

                                                propertyInfo[8].setName("lcMenuName");
                                                // The "~PDF" suffix on the menu name is the only
                                                // parameter that differs from the Excel request.
                                                propertyInfo[8].setValue("CDSL Financial Report~PDF");

                                                propertyInfo[9].setName("tcLdClientcode");
                                                if(!Constants.LD_UID.isEmpty()){
                                                    propertyInfo[9].setValue(Constants.LD_UID);
                                                }
                                                else {
                                                    String encryptedLD = null;
                                                    try {
                                                        encryptedLD = AESUtils.encrypt("CDSL");
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    propertyInfo[9].setValue(encryptedLD);
                                                }

                                                // Goes to the same service method as a refresh, but
                                                // through makePdfService, so the reply reaches
                                                // pdfResultHandler and the list is left unchanged.
                                                makePdfService("GetCDSLFinancialStatement", propertyInfo);

                                            } catch (Exception ex) {
                                                String msg = ex.getMessage();
                                            }
                                        }
                                    })
                            .setNegativeButton("No",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    });

                    AppUtils.showTitledDialog(builder, "Share Report");
                }
            }
        });

        // Same flow as the PDF button. Only the prompt text and the "~xls" menu-name suffix
        // differ.
        downloadXlsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listView.getCount() > 0) {

                    builder.setMessage("Do you want to Download and Share Excel ?")
                            .setCancelable(false)
                            .setPositiveButton("Yes",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            try {
                                                progressBar.setVisibility(View.VISIBLE);

                                                // Add a transaction menu name
                                                pdfOptionName = "CDSL Transaction Report";
                                                String RefreshPara = Constants.RefreshPara;
                                                String subRefreshPara[] = RefreshPara.split("\\|", -1);
                                                String fromDate = subRefreshPara[0];
                                                String toDate = subRefreshPara[1];
                                                String clientCode = subRefreshPara[2];
                                                String financialYear = subRefreshPara[3];

                                                refreshState = "start";

                                                PropertyInfo[] propertyInfo = {
                                                        new PropertyInfo(),
                                                        new PropertyInfo(),
                                                        new PropertyInfo(),
                                                        new PropertyInfo(),
                                                        new PropertyInfo(),
                                                        new PropertyInfo(),
                                                        new PropertyInfo(),
                                                        new PropertyInfo(),
                                                        new PropertyInfo(),
                                                        new PropertyInfo()
                                                };

                                                propertyInfo[0].setName("p_LoginName");
                                                propertyInfo[0].setValue(Constants.CdslDatabaseId);

                                                propertyInfo[1].setName("p_Password");
                                                propertyInfo[1].setValue(Constants.CdslDatabasePwd);

                                                propertyInfo[2].setName("p_nfirmnumber");
                                                propertyInfo[2].setValue(ConCDSLFirmNo);

                                                propertyInfo[3].setName("p_cTransactionDateFrom");
                                                propertyInfo[3].setValue(fromDate);

                                                propertyInfo[4].setName("p_cTransactionDateTo");
                                                propertyInfo[4].setValue(toDate);

                                                propertyInfo[5].setName("p_cClientCode");
                                                propertyInfo[5].setValue(clientCode);

                                                propertyInfo[6].setName("p_cFinancialyear");
                                                propertyInfo[6].setValue(financialYear);

                                                propertyInfo[7].setName("lbGeneratePdf");
                                                propertyInfo[7].setValue(true);

                                                propertyInfo[8].setName("lcMenuName");
                                                propertyInfo[8].setValue("CDSL Financial Report~xls");

                                                propertyInfo[9].setName("tcLdClientcode");
                                                if(!Constants.LD_UID.isEmpty()){
                                                    propertyInfo[9].setValue(Constants.LD_UID);
                                                }
                                                else {
                                                    String encryptedLD = null;
                                                    try {
                                                        encryptedLD = AESUtils.encrypt("CDSL");
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    propertyInfo[9].setValue(encryptedLD);
                                                }

                                                makePdfService("GetCDSLFinancialStatement", propertyInfo);

                                            } catch (Exception ex) {
                                                String msg = ex.getMessage();
                                            }
                                        }
                                    })
                            .setNegativeButton("No",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    });

                    AppUtils.showTitledDialog(builder, "Share Report");
                }
            }
        });

        // Main-thread handler that receives the makePdfService result. For a reply
        // "99~report.pdf", pdfName becomes "report.pdf", pdfUrl becomes pdf1stUrl + "report.pdf",
        // and DownloadDoc is asked to fetch it.
        pdfResultHandler = new Handler() {
            @Override
            public void handleMessage(android.os.Message msg) {
                if (msg.what == 1) {
                    // makePdfService sends what==1 only for a reply that starts with "99~", so
                    // this contains check holds for every message it sends.
                    if (pdfResponse.contains("99")) {
                        try {
                            pdfName = pdfResponse.split("\\~")[1];
                            pdfUrl = pdf1stUrl + pdfName;
                            progressBar.setVisibility(View.INVISIBLE);
                            new DownloadDoc(CDSLFinStatReport.this).DownPdf(pdfName);
                        } catch (Exception e) {
                            String abcd = e.getMessage();
                            progressBar.setVisibility(View.INVISIBLE);
                        }

                    } else {
                        // A "Report Generation Failed" dialog that cannot be cancelled. The
                        // progress bar is hidden only when OK is tapped.
                        AlertDialog al_builder_error;
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(CDSLFinStatReport.this, R.style.MyAlertDialogTheme);
                        al_builder_error = builder1.create();
                        al_builder_error.setTitle("Alert");
                        al_builder_error.setCancelable(false);
                        al_builder_error.setMessage("Report Generation Failed");
                        al_builder_error.setIcon(R.drawable.spam);
                        al_builder_error.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        });
                        al_builder_error.show();
                    }
                }
            }
        };

        // The spinner is shown before the first parse. testMethod hides it through handler on
        // success, or in its own empty or error paths.
        progressBar.setVisibility(View.VISIBLE);
        //Create thread
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                testMethod(strFileName);
            }
        });
        thread.start();
    }

    /**
     * Runs the generate request on a new thread. Its three outcomes are the session alert, a
     * "99~"-prefixed reply passed to pdfResultHandler through pdfResponse, or a failure dialog.
     * pdfResponse is assigned before the message is sent, so the handler always reads the current
     * reply.
     */
    public void makePdfService(final String MethodName, final PropertyInfo[] propertyInfo) {
        //Create thread
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    final String webServiceResult = AndroidUtils.callWebService(MethodName, propertyInfo);
                    String webResult = "";
                    if (refreshState.equalsIgnoreCase("start")) {
                        // On a session-expired reply webResult stays empty and only the session
                        // alert is shown.
                        if (webServiceResult.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(CDSLFinStatReport.this);
                        } else {
                            Message msg = new Message();
                            msg.obj = webServiceResult;

                            webResult = webServiceResult;

                            pdfResponse = webResult;
                        }
                        // After a session-expired reply, webResult is still "", so this test
                        // fails. The else-if then skips the failure dialog because the session
                        // alert has already been shown.
                        if (webResult.startsWith("99~")) {
                            pdfResultHandler.sendEmptyMessage(1);
                        } else if (!webServiceResult.startsWith("01~Session Expired, Please Re-login")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    {
                                        final AlertDialog alert = AppUtils.createAlertDialog(new AlertDialog.Builder(CDSLFinStatReport.this, R.style.MyAlertDialogTheme),
                                                "Alert", false, "Report Generation Failed", R.drawable.spam);
                                        alert.setButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface arg0, int arg1) {
                                                progressBar.setVisibility(View.INVISIBLE);
                                            }
                                        });
                                        alert.show();
                                    }

                                }
                            }, 50);
                        }
                    }
                } catch (NullPointerException ex) {
                    MyApplication.getInstance().trackException(ex);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            {
                                progressBar.setVisibility(View.INVISIBLE);
                                swipeRefresh.setRefreshing(false);
                            }

                        }
                    }, 100);
                }
            }
        });
        thread.start();
    }

    /**
     * Hides the keyboard, clears search focus and marks the first row as selected in the adapter.
     * If ledgers is null or empty, the exception is tracked and nothing is selected.
     */
    public void ItemView() {
        try {

            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(listView.getWindowToken(), 0);

            searchField.clearFocus();
            CDSLLedger ledger = (CDSLLedger) ledgers.get(0);
            adapter.setSelectedIndex(0);
        } catch (Exception ex) {
            String msg = ex.getMessage();
            MyApplication.getInstance().trackException(ex);
        }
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
        this.finish();
    }

    /**
     * Builds a new detail dialog on every tap. The five label fields are pointed at that dialog's
     * views each time.
     */
    @Override
    public void onItemClick(AdapterView<?> listView, View v, int position, long id) {
        Dialog dialog = new Dialog(CDSLFinStatReport.this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.popup_cdsl_nsdl_financial_detailview);

        // Unlike testMethod, this formatter uses the device locale's symbols. It only formats the
        // row balance shown in the dialog.
        NumberFormat formatter = new DecimalFormat("0.00");
        TextView txtFinStatchqno = dialog.findViewById(R.id.txtCDSLFChequeNo);
        TextView txtFinStatBankCd = dialog.findViewById(R.id.txtCDSLBankCd);
        TextView txtFinStatNarr = dialog.findViewById(R.id.txtCDSLNarration);
        dateLabel = dialog.findViewById(R.id.lblCDDate);
        voucherLabel = dialog.findViewById(R.id.lblCDVoucher);
        drCrLabel = dialog.findViewById(R.id.lblCDDrCrBal);
        balanceLabel = dialog.findViewById(R.id.lblCDBalance);
        narrationLabel = dialog.findViewById(R.id.CDNarr);

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.listView.getWindowToken(), 0);

        searchField.clearFocus();

        // position is used as a direct index into ledgers and into the adapter's selection.
        CDSLLedger ledger = (CDSLLedger) ledgers.get(position);
        adapter.setSelectedIndex(position);
        dateLabel.setText(ledger.getDate().toString());
        voucherLabel.setText(ledger.getVoucher());

        // Amounts were stored by testMethod with US symbols, so parseDouble reads them back. A
        // credit of "0.00" parses to 0 and the debit amount is shown in red instead.
        if (Double.parseDouble(ledger.getCrBal()) != 0) {
            drCrLabel.setText(ledger.getCrBal());

            if (!isDarkMOdeOn) {
                drCrLabel.setTextColor(Color.parseColor("#0033cc"));
            } else {
                drCrLabel.setTextColor(Color.parseColor("#809fff"));
            }
        } else {
            drCrLabel.setText(ledger.getDrBal());
            drCrLabel.setTextColor(Color.parseColor("#FD3131"));
        }

        // A positive balance gets the red background, a negative (credit) one the green and zero
        // a transparent one.
        if (Double.parseDouble(ledger.getBalance()) > 0) {
            // Example: a row balance "125.5" shows as "125.50". In the negative branch, "-42.70"
            // keeps its minus sign.
            balanceLabel.setText(String.valueOf(formatter.format(Math.abs(Double.parseDouble(ledger.getBalance()) * 100 / 100))));
            balanceLabel.setBackgroundResource(R.color.red);
            balanceLabel.setCompoundDrawablePadding(10);
        } else if (Double.parseDouble(ledger.getBalance()) < 0) {
            balanceLabel.setText(String.valueOf(formatter.format(Double.parseDouble(ledger.getBalance()) * 100 / 100)));
            balanceLabel.setBackgroundResource(R.color.green);
            balanceLabel.setCompoundDrawablePadding(10);
        } else {
            balanceLabel.setText("0.00");
            balanceLabel.setBackgroundColor(Color.TRANSPARENT);
            balanceLabel.setCompoundDrawablePadding(10);
        }

        // Full narration, cheque number (stored by testMethod via setExch) and bank code, each
        // shown after " : ".
        txtFinStatNarr.setText(" : " + ledger.getNarr());
        txtFinStatchqno.setText(" : " + ledger.getExch());
        txtFinStatBankCd.setText(" : " + ledger.getBankCode());

        int icnLen;
        // The short narration label holds at most 30 characters. A 45-character narration shows
        // its first 30, and a 20-character one shows in full.
        Integer icLength = (Integer.valueOf(ledger.getNarr().length()));
        icnLen = icLength;
        if (icnLen > 30) {
            narrationLabel.setText(ledger.getNarr().substring(0, 30));
        } else {
            narrationLabel.setText(ledger.getNarr());
        }

        dialog.show();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Multi-DP CDSL logins are greeted with the trimmed second entry of MultiDPData2, their
        // first DP name.
        if (Constants.LoginType.equalsIgnoreCase("CDSL") && Constants.Mutlicdsldpid.equals("Y")) {
            // Both branches clear the menu and inflate user_profile again; only the welcome title
            // differs. The multi-DP branch needs MultiDPData2 to have at least two entries.
            menu.clear();
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.user_profile, menu);
            MenuItem welcomeMenu1 = menu.findItem(R.id.userInfo);
            welcomeMenu1.setTitle("Welcome " + MultiDPData2[1].trim());
        } else {
            menu.clear();
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.user_profile, menu);
            MenuItem welcomeMenu = menu.findItem(R.id.userInfo);
            welcomeMenu.setTitle("Welcome " + UserName);
        }
        return super.onPrepareOptionsMenu(menu);

    }

    /**
     * Used by showPopup on the popup's menu. It clears the menu, inflates menu_main and defers to
     * the base onPrepareOptionsMenu.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onPrepareOptionsMenu(menu);

    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        String textValue = "App getting crashed";
        savedInstanceState.putString("textValue", textValue);
    }

    @Override
    public void onStop() {
        // Marks the activity as stopped, so service replies that arrive later are discarded by
        // initiateSerViceCall and makePdfService.
        super.onStop();
        refreshState = "stop";
    }

    /**
     * Popup holding the refresh and menu items. A refresh sends a new request, and the menu item
     * opens LDMenus.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(CDSLFinStatReport.this, v);


        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                // Sends the same request as the swipe refresh and also shows the progress bar. Any
                // exception restores the controls and shows "Internet Not Connected".
                if (itemId == R.id.refrr) {
                    try {
                        String RefreshPara = Constants.RefreshPara;
                        String subRefreshPara[] = RefreshPara.split("\\|", -1);
                        String fromDate = subRefreshPara[0];
                        String toDate = subRefreshPara[1];
                        String clientCode = subRefreshPara[2];
                        String financialYear = subRefreshPara[3];
                        refreshState = "start";

                        PropertyInfo[] propertyInfo = {
                                new PropertyInfo(),
                                new PropertyInfo(),
                                new PropertyInfo(),
                                new PropertyInfo(),
                                new PropertyInfo(),
                                new PropertyInfo(),
                                new PropertyInfo(),
                                new PropertyInfo(),
                                new PropertyInfo()
                        };

                        propertyInfo[0].setName("p_LoginName");
                        propertyInfo[0].setValue(Constants.CdslDatabaseId);

                        propertyInfo[1].setName("p_Password");
                        propertyInfo[1].setValue(Constants.CdslDatabasePwd);

                        propertyInfo[2].setName("p_nfirmnumber");
                        propertyInfo[2].setValue(ConCDSLFirmNo);

                        propertyInfo[3].setName("p_cTransactionDateFrom");
                        propertyInfo[3].setValue(fromDate);

                        propertyInfo[4].setName("p_cTransactionDateTo");
                        propertyInfo[4].setValue(toDate);

                        propertyInfo[5].setName("p_cClientCode");
                        propertyInfo[5].setValue(clientCode);

                        propertyInfo[6].setName("p_cFinancialyear");
                        propertyInfo[6].setValue(financialYear);

                        propertyInfo[7].setName("lcMenuName");
                        propertyInfo[7].setValue("CDSL Financial Report");

                        propertyInfo[8].setName("tcLdClientcode");
                        if(!Constants.LD_UID.isEmpty()){
                            propertyInfo[8].setValue(Constants.LD_UID);
                        }
                        else {
                            String encryptedLD = null;
                            try {
                                encryptedLD = AESUtils.encrypt("CDSL");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            propertyInfo[8].setValue(encryptedLD);
                        }

                        requestStatement(CDSLFinStatReport.this, propertyInfo);

                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);

                        progressBar.setVisibility(View.VISIBLE);
                        totalValue.setText("");
                        searchField.setText("");

                        searchField.clearFocus();

                        searchField.setEnabled(false);
                        listView.setEnabled(false);
                        userProfileButton.setEnabled(false);

                    } catch (Exception ex) {
                        MyApplication.getInstance().trackException(ex);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                {
                                    searchField.setEnabled(true);
                                    listView.setEnabled(true);
                                    userProfileButton.setEnabled(true);
                                    progressBar.setVisibility(View.INVISIBLE);
                                    swipeRefresh.setRefreshing(false);
                                }

                            }
                        }, 100);

                        Toast.makeText(CDSLFinStatReport.this, "Internet Not Connected", Toast.LENGTH_LONG).show();
                    }

                } else if (item.getItemId() == R.id.menuss) {
                    // FLAG_ACTIVITY_CLEAR_TOP closes the activities above LDMenus if it is already
                    // in the task.
                    Intent menuIntent1 = new Intent(CDSLFinStatReport.this, LDMenus.class);
                    menuIntent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(menuIntent1);
                }
                // Returning false reports the click as not handled, for both items.
                return false;
            }
        });

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        // The menu inflated just above is cleared and inflated again here, so the popup shows
        // menu_main only once.
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }

    /**
     * Parses a JSON object whose "GT" array holds one object per ledger row, with every value read
     * as a string. Rows are built in array order and posted to handler as what==1. An empty array
     * shows "No Records Found" after 1000 ms. A missing key or a number that will not parse
     * throws, and the catch blocks below hide both spinners.
     */
    public final void testMethod(String fileName) {
    	try {
    		JSONObject jsonResponse = new JSONObject(fileName);
    		JSONArray jsonMainNode = jsonResponse.getJSONArray("GT");
    		if(jsonMainNode.length() != 0 ) {
        		ArrayList rows = new ArrayList();
        		// US symbols keep '.' as the decimal separator on any device, so the strings
        		// stored here can be read back with Double.parseDouble in onItemClick and for
        		// grandTotal.
        		DecimalFormat formatter = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

        		// Sets the shared static scripName before any row is built.
        		scripName = "CLEDGERNARRATION";

        		for (int i = 0; i < jsonMainNode.length(); i++) {
        			CDSLLedger ledger = new CDSLLedger();
        			JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);

        			if( i == (jsonMainNode.length() - 1)) {
        				// The grand total comes only from the last row's NBALQTY, rounded to paise
        				// before formatting. For example, "-1234.56" gives strGAmt "-1234.56" and
        				// grandTotal -1234.56. The handler uses the sign of grandTotal to choose the
        				// Dr, Cr or zero label, and strGAmt keeps its minus sign.
        				strGAmt = formatter.format(Math.round(Double.parseDouble(jsonChildNode.getString("NBALQTY")) * 100) / 100.0).toString();
                        grandTotal = Double.parseDouble(strGAmt.toString());
        			}

        			ledger.setDate(jsonChildNode.getString("CDLEDGERDATE"));
        			ledger.setVoucher(jsonChildNode.getString("CLEDGERVOUCHERNUMBER"));
        			// A non-zero credit such as "1500" is stored as "1500.00". A zero credit is
        			// stored as the literal "0.00". The debit below follows the same rule.
        			if(Double.parseDouble(jsonChildNode.getString("NLEDGERCREDITAMT")) != 0 ) {
        				ledger.setCrBal(formatter.format(Double.parseDouble(jsonChildNode.getString("NLEDGERCREDITAMT"))));
        			}
        			else {
        				ledger.setCrBal("0.00");
        			}

        			if(Double.parseDouble(jsonChildNode.getString("NLEDGERDEBITAMT")) != 0) {
        				ledger.setDrBal(formatter.format(Double.parseDouble(jsonChildNode.getString("NLEDGERDEBITAMT"))));
        			}
        			else {
        				ledger.setDrBal("0.00");
        			}

        			// Row balances keep their sign, rounded to paise, so "-42.7" becomes "-42.70"
        			// (a credit).
        			ledger.setBalance(formatter.format(Math.round(Double.parseDouble(jsonChildNode.getString("NBALQTY")) * 100) / 100.0).toString());
        			ledger.setNarr(jsonChildNode.getString("CLEDGERNARRATION"));

        			// An empty, all-blank or "null" cheque number is shown as "NA". org.json's
        			// getString returns the text "null" for a JSON null value.
        			if((jsonChildNode.getString("CBANKCHEQUENO")).trim().length()==0 || jsonChildNode.getString("CBANKCHEQUENO").equals("null")){
        				ledger.setExch("NA");
        			}else{
        				ledger.setExch(jsonChildNode.getString("CBANKCHEQUENO"));
        			}

        			// The bank-code test trims the value, but a value that passes is stored
        			// untrimmed.
        			if(jsonChildNode.getString("CBANKCODE").trim().length()==0 || jsonChildNode.getString("CBANKCODE").trim().equals("null")){
        				ledger.setBankCode("NA");
        			}else{
        				ledger.setBankCode(jsonChildNode.getString("CBANKCODE"));
        			}

        			rows.add(ledger);
        		}
        		// obtainMessage ties the message to handler, so the row list is delivered on the
        		// main thread. This worker does not touch the list after sending it.
        		handler.obtainMessage(1, rows).sendToTarget();
        	} else {
        		try {
        			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
        				@Override
        				public void run() {
        					try {
        						progressBar.setVisibility(View.INVISIBLE);
        						final AlertDialog al_builder_error;
        						AlertDialog.Builder exitbuilder=new AlertDialog.Builder(CDSLFinStatReport.this, R.style.MyAlertDialogTheme);
        						al_builder_error = exitbuilder.create();
        						al_builder_error.setTitle("Alert Dialog");
        						al_builder_error.setMessage("No Records Found");
        						al_builder_error.setIcon(R.drawable.spam);
        						al_builder_error.setButton("OK", new DialogInterface.OnClickListener() {
        							public void onClick(DialogInterface dialog, int which) {

        							}
        						});
        						al_builder_error.show();
        						swipeRefresh.setRefreshing(false);
        					} catch (Exception ex) {
        						MyApplication.getInstance().trackException(ex);
        						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
        							@Override
        							public void run() {
        								progressBar.setVisibility(View.INVISIBLE);
        								swipeRefresh.setRefreshing(false);
        							}
        						}, 100);
        					}

        				}
        			}, 1000);
        		} catch (NullPointerException ex) {
        			MyApplication.getInstance().trackException(ex);
        			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
        				@Override
        				public void run() {
        					{
        						progressBar.setVisibility(View.INVISIBLE);
        						swipeRefresh.setRefreshing(false);
        					}

        				}
        			}, 100);
        		} catch (Exception ex) {
        			MyApplication.getInstance().trackException(ex);
        			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
        				@Override
        				public void run() {
        					{
        						progressBar.setVisibility(View.INVISIBLE);
        						swipeRefresh.setRefreshing(false);
        					}

        				}
        			}, 100);
        		}
        	}
        	// On both the data and the empty path, this return skips the final hide block. Those
        	// paths stop the spinners themselves, through handler or the delayed dialog.
        	return;
    	} catch (NullPointerException ex) {
    		// not tracked; the progress bar is hidden below
    	} catch (Exception ex) {
			MyApplication.getInstance().trackException(ex);
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					{
						progressBar.setVisibility(View.INVISIBLE);
						swipeRefresh.setRefreshing(false);
					}
				}
			}, 100);
			return;
		}
    	// Reached only after a NullPointerException. It hides the progress bar and stops the swipe
    	// spinner on the main looper.
    	new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				{
					progressBar.setVisibility(View.INVISIBLE);
					swipeRefresh.setRefreshing(false);
				}

			}
		}, 100);
    }

    private static void killCurrentProcess() {
        AppUtils.exitProcess(10);
    }

    /**
     * Fixes the service method name for list refreshes. The download buttons call the same method
     * through makePdfService instead.
     */
    public static void requestStatement(CDSLFinStatReport ctxt, PropertyInfo[] propertyInfo) {
        ctxt.initiateSerViceCall("GetCDSLFinancialStatement", propertyInfo);
    }

    public static void restartApp(Context context) {

        // If the package has no launch intent, nothing is started and the process is not ended.
        Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());

        if (mStartActivity != null) {
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The launch activity is started before the current process is ended.
            context.startActivity(mStartActivity);
            //Kill the current process
            killCurrentProcess();
        }
    }

    @SuppressWarnings("unused")
    private void tapJacking(){
        // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }
}
