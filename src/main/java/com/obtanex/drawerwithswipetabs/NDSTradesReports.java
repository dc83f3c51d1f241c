/*
 * Shows a scrollable list of trade rows (scrip, quantity, rates, order and trade numbers) for the
 * signed-in client, and lets the user refresh it or request a PDF or Excel copy of it. On creation
 * a worker thread parses a JSON payload already held in Constants.ConNCSReport. jsonParsing turns
 * its "GT" array into NCST rows and posts them to handler, which builds a CustAdaDerTrades adapter
 * on the main thread. A pull-to-refresh or the popup refresh item builds a nine-field SOAP
 * parameter set from Constants and calls "displaytrades" through loadTrades and
 * initiateSerViceCall; that reply is split on tildes before reaching the same parser. The share
 * buttons call "getCashDervTrades" through makePdfService, which stores the reply in responseText
 * and wakes reportHandler to download the named file. Service replies are only acted on while
 * requestState is "start", which each request sets and onStop changes to "stop".
 */
package com.obtanex.drawerwithswipetabs;

import android.annotation.SuppressLint;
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.DownloadDoc;
import com.obtanex.CustAdapter.CustAdaDerTrades;
import com.obtanex.CustAdapter.NCST;
import com.obtanex.app.MyApplication;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * The activity is its own list item click listener; its public fields are shared between the main
 * thread and the worker threads started below, which read and write them without locking.
 */
public class NDSTradesReports extends AppCompatActivity implements AdapterView.OnItemClickListener {
    public ListView reportList;
    /**
     * Starts as "" and is set to "start" by every request builder just before its call, then to
     * "stop" by onStop. Service threads compare it case-insensitively against "start" after the
     * blocking call returns, so a reply to a request made before the activity stopped is dropped.
     */
    public String requestState = "";
    public String strFileName;
    /**
     * Filled by the startup thread from Constants.ConNCSReport and parsed as JSON directly,
     * without the tilde splitting that live service replies go through.
     */
    public String reportData;
    public static final String TAG = "Download PDF";
    public ProgressBar progressBar;
    /**
     * prof is the profile icon that opens the user_profile popup; pdfButton starts the PDF share
     * flow.
     */
    public ImageView pdfButton,prof;
    public ImageView excelButton;
    /**
     * One builder is shared by both share buttons; each click overwrites its message and both
     * buttons before a fresh dialog is created from it, so the most recent configuration is what
     * appears.
     */
    public AlertDialog.Builder dialogBuilder;
    public EditText searchField;
    /**
     * Stays null until handler receives the first parsed list; typing in the search field before
     * that throws inside the watcher, and its catch swallows the error.
     */
    public CustAdaDerTrades ca;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Written by the makePdfService thread before it sends message 1 to reportHandler, which reads
     * it on the main thread; the constructor starts it as "".
     */
    public String responseText;
    /**
     * Replaced on the main thread by handler with the list that jsonParsing built and sent.
     */
    public ArrayList ItemsAL;
    /**
     * Created with the no-argument constructor inside onCreate, which runs on the main thread, so
     * messages sent from the parsing threads are handled on the main thread where views may be
     * touched.
     */
    public Handler handler = null;
    /**
     * Same threading as handler; it only receives what == 1, sent by makePdfService when a reply
     * contains "99~".
     */
    public Handler reportHandler = null;
    /**
     * Pattern "#" drops the fraction using DecimalFormat's default half-even rounding, e.g. 12.6
     * becomes "13" and 12.5 becomes "12"; it formats quantities only.
     */
    public final DecimalFormat df = new DecimalFormat("#");

    /**
     * Giving responseText a non-null start value means reportHandler's contains check never sees
     * null.
     */
    public NDSTradesReports() {
        this.responseText = "";
    }

    /**
     * Paints parentLayout with a three-colour gradient at angle 270, choosing the light or dark
     * colour set from the global Constants.isDarkMOdeOn flag.
     */
    private void designSettings() {
        if(!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
        }
        else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
        }
    }
    /**
     * Sets FLAG_SECURE on the window, which keeps its contents out of screenshots and the
     * recent-apps preview.
     */
    private void tapJacking()
    {
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
    }
    /**
     * Setup order matters here: the content view is set before any findViewById, and both handler
     * and reportHandler exist before the startup thread starts, so the parser can post to them.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the app-wide light or night mode from the same global flag before the layout is
        // inflated, so the inflated views take the matching theme.
        if (!Constants.isDarkMOdeOn)
        {
            MyApplication.setLightMode();
        }
        else {
            MyApplication.setNightMode();
        }
        this.setContentView(R.layout.activity_ndstrades_reports);
        // A non-null bundle means the system is re-creating this activity rather than opening it
        // fresh. An empty LD_UID means the static login state in Constants did not survive, so the
        // app is sent back to its launcher activity.
        if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()) {
                restartApp(this);
            }
            else {
                // getRunningTasks(1) returns at most the top task. If that task's top activity
                // belongs to another package, the app is also restarted. When a launch intent
                // exists, restartApp ends the process, so the rest of onCreate does not run.
                ActivityManager m = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                final List<ActivityManager.RunningTaskInfo> taskList = m.getRunningTasks(1);
                if (!taskList.isEmpty()) {
                    ComponentName topActivity = taskList.get(0).topActivity;
                    if (!topActivity.getPackageName().equals(getPackageName())) {
                        restartApp(this);
                    }
                }
            }
        }
        // Replaces the process-wide VM policy with one built from a builder that had no detections
        // added.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        reportList = (ListView)findViewById(R.id.lstNdsList);
        pdfButton = findViewById(R.id.downloadPdf);
        excelButton = findViewById(R.id.downloadXls);
        dialogBuilder = new AlertDialog.Builder(this,R.style.MyAlertDialogTheme);
        progressBar = findViewById(R.id.pbNDSR);
        prof = findViewById(R.id.userPro);
        // Tints the indeterminate spinner by multiplying its drawable with rgb(51, 255, 225).
        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);
        searchField = findViewById(R.id.search);
        designSettings();
        reportList.setOnItemClickListener(this);
        strFileName = Constants.ConNCSReport;
        // Pull-to-refresh is only allowed while the first row sits fully at the top, with first
        // visible position 0 and top edge 0; any other position lets a downward drag scroll the
        // list instead.
        reportList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // do nothing
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // An empty list has no child, so pull-to-refresh is enabled for it.
                if (reportList.getChildAt(0) != null) {
                    refreshLayout.setEnabled(reportList.getFirstVisiblePosition() == 0 && reportList.getChildAt(0).getTop() == 0);
                } else if (refreshLayout != null) {
                    refreshLayout.setEnabled(true);
                }
            }
        });
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
        refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // Stays disabled until the scroll listener sees the list at its top, or empty.
        refreshLayout.setEnabled(false);
        // Each refresh rebuilds the request from global state. Constants.RefreshPara must hold
        // "date|orderType", so "x|y" gives transDate "x" and orderType "y". A value with no pipe
        // makes para[1] throw ArrayIndexOutOfBoundsException, which the generic catch turns into
        // the "Internet Not Connected" toast.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    final String para[] = Constants.RefreshPara.split("\\|", -1);
                    String transDate = para[0];
                    String orderType = para[1];
                    // The same nine named parameters in the same order are built by the share
                    // buttons and the popup refresh. The only difference between these sets is
                    // lcMenuName, which is "Derivative~xls" for Excel.
                    PropertyInfo[] postParams = new PropertyInfo[9];
                    // This must be "start" before the call begins, or the service thread discards
                    // the reply.
                    requestState = "start";
                    postParams[0] = new PropertyInfo();
                    postParams[1] = new PropertyInfo();
                    postParams[2] = new PropertyInfo();
                    postParams[3] = new PropertyInfo();
                    postParams[4] = new PropertyInfo();
                    postParams[5] = new PropertyInfo();
                    postParams[6] = new PropertyInfo();
                    postParams[7] = new PropertyInfo();
                    postParams[8] = new PropertyInfo();

                    postParams[0].setName("lcFirmNumber");
                    postParams[0].setValue(Constants.ConLDFirmNum);
                    postParams[1].setName("lnAngleSelection");
                    postParams[1].setValue(1);
                    postParams[2].setName("lcTransactionDate");
                    postParams[2].setValue(transDate);
                    postParams[3].setName("lcClientcode");
                    postParams[3].setValue(Constants.LD_UID);
                    postParams[4].setName("lcOrderType");
                    postParams[4].setValue(orderType);
                    postParams[5].setName("lcBranchId");
                    postParams[5].setValue(Constants.ConBranchId);
                    postParams[6].setName("lcFinancialYear");
                    postParams[6].setValue(Constants.ConLDFinYrs);
                    postParams[7].setName("lcDataString");
                    postParams[7].setValue(Constants.LD_ConStr);
                    postParams[8].setName("lcMenuName");
                    postParams[8].setValue("Derivative");
                    // The request starts on its own thread here, before the keyboard and search
                    // steps. If those steps throw, the request still proceeds and the catch only
                    // stops the spinners.
                    loadTrades(NDSTradesReports.this, postParams);
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // getCurrentFocus() returns null when no view has focus. The
                    // NullPointerException then goes to the first catch, which stops the spinners,
                    // and the list and search field are not disabled.
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    // Clearing the text fires afterTextChanged, which filters the current adapter
                    // with "" before the new data arrives.
                    searchField.setText("");
                    searchField.clearFocus();
                    // The list and search field stay disabled until fileHandler or displayData
                    // re-enables them on the main thread.
                    reportList.setEnabled(false);
                    searchField.setEnabled(false);
                } catch (NullPointerException e) {
                    MyApplication.getInstance().trackException(e);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            refreshLayout.setRefreshing(false);
                        }
                    },100);
                } catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            refreshLayout.setRefreshing(false);
                        }
                    }, 100);
                    Toast.makeText(NDSTradesReports.this, "Internet Not Connected", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Share Pdf
        pdfButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A share is only offered when the list has at least one row, so a click on an
                // empty or not yet loaded list does nothing.
                if (reportList.getCount() > 0) {
                    dialogBuilder.setMessage("Do you want to Download and Share Pdf ?").setCancelable(false)
                            .setPositiveButton("Yes",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            try {
                                                progressBar.setVisibility(View.VISIBLE);
                                                // Stores a label in the shared
                                                // Constants.pdfOptionName field; the PDF and Excel
                                                // flows set the same label.
                                                Constants.pdfOptionName = "Cash Trades Report";
                                                final String para[] = Constants.RefreshPara.split("\\|", -1);
                                                String transDate = para[0];
                                                String orderType = para[1];
                                                // PDF and Excel both call "getCashDervTrades";
                                                // lcMenuName picks the output, "Derivative" here and
                                                // "Derivative~xls" for Excel.
                                                final String METHOD_NAME = "getCashDervTrades";
                                                requestState = "start";
                                                PropertyInfo[] postParams = new PropertyInfo[9];
                                                postParams[0] = new PropertyInfo();
                                                postParams[1] = new PropertyInfo();
                                                postParams[2] = new PropertyInfo();
                                                postParams[3] = new PropertyInfo();
                                                postParams[4] = new PropertyInfo();
                                                postParams[5] = new PropertyInfo();
                                                postParams[6] = new PropertyInfo();
                                                postParams[7] = new PropertyInfo();
                                                postParams[8] = new PropertyInfo();
                                                postParams[0].setName("lcFirmNumber");
                                                postParams[0].setValue(Constants.ConLDFirmNum);
                                                postParams[1].setName("lnAngleSelection");
                                                postParams[1].setValue(1);
                                                postParams[2].setName("lcTransactionDate");
                                                postParams[2].setValue(transDate);
                                                postParams[3].setName("lcClientcode");
                                                postParams[3].setValue(Constants.LD_UID);
                                                postParams[4].setName("lcOrderType");
                                                postParams[4].setValue(orderType);
                                                postParams[5].setName("lcBranchId");
                                                postParams[5].setValue(Constants.ConBranchId);
                                                postParams[6].setName("lcFinancialYear");
                                                postParams[6].setValue(Constants.ConLDFinYrs);
                                                postParams[7].setName("lcDataString");
                                                postParams[7].setValue(Constants.LD_ConStr);
                                                postParams[8].setName("lcMenuName");
                                                postParams[8].setValue("Derivative");
                                                // makePdfService returns at once. The spinner stays
                                                // visible until reportHandler, a failure dialog, or
                                                // the null-reply catch hides it.
                                                makePdfService(METHOD_NAME, postParams);
                                            } catch (Exception e) {
                                                // Any exception while building the request only
                                                // hides the spinner, with no message to the user.
                                                e.getMessage();
                                                progressBar.setVisibility(View.INVISIBLE);
                                            }
                                        }
                                    })
                            .setNegativeButton("No",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // if this button is clicked, just close
                                            // the dialog box and do nothing
                                            dialog.cancel();
                                        }
                                    });

                    // create alert dialog
                    AlertDialog alertDialog = dialogBuilder.create();
                    // show it
                    alertDialog.setTitle("Share Report");
                    alertDialog.show();
                }
            }
        });

        // Share Excel
        excelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reportList.getCount() > 0) {
                    // Mirrors the PDF flow step for step up to the menu-name parameter.
                    dialogBuilder.setMessage("Do you want to Download and Share Excel ?").setCancelable(false)
                            .setPositiveButton("Yes",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            try {
                                                progressBar.setVisibility(View.VISIBLE);
                                                Constants.pdfOptionName = "Cash Trades Report";
                                                final String para[] = Constants.RefreshPara.split("\\|", -1);
                                                String transDate = para[0];
                                                String orderType = para[1];
                                                final String METHOD_NAME = "getCashDervTrades";
                                                requestState = "start";
                                                PropertyInfo[] postParams = new PropertyInfo[9];
                                                postParams[0] = new PropertyInfo();
                                                postParams[1] = new PropertyInfo();
                                                postParams[2] = new PropertyInfo();
                                                postParams[3] = new PropertyInfo();
                                                postParams[4] = new PropertyInfo();
                                                postParams[5] = new PropertyInfo();
                                                postParams[6] = new PropertyInfo();
                                                postParams[7] = new PropertyInfo();
                                                postParams[8] = new PropertyInfo();
                                                postParams[0].setName("lcFirmNumber");
                                                postParams[0].setValue(Constants.ConLDFirmNum);
                                                postParams[1].setName("lnAngleSelection");
                                                postParams[1].setValue(1);
                                                postParams[2].setName("lcTransactionDate");
                                                postParams[2].setValue(transDate);
                                                postParams[3].setName("lcClientcode");
                                                postParams[3].setValue(Constants.LD_UID);
                                                postParams[4].setName("lcOrderType");
                                                postParams[4].setValue(orderType);
                                                postParams[5].setName("lcBranchId");
                                                postParams[5].setValue(Constants.ConBranchId);
                                                postParams[6].setName("lcFinancialYear");
                                                postParams[6].setValue(Constants.ConLDFinYrs);
                                                postParams[7].setName("lcDataString");
                                                postParams[7].setValue(Constants.LD_ConStr);
                                                postParams[8].setName("lcMenuName");
                                                // The "~xls" suffix is the only difference from the
                                                // PDF request.
                                                postParams[8].setValue("Derivative~xls");
                                                makePdfService(METHOD_NAME, postParams);
                                            }
                                            catch (Exception e) {
                                                e.getMessage();
                                                progressBar.setVisibility(View.INVISIBLE);
                                            }
                                        }
                                    })
                            .setNegativeButton("No",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // if this button is clicked, just close
                                            // the dialog box and do nothing
                                            dialog.cancel();
                                        }
                                    });

                    // create alert dialog
                    AlertDialog alertDialog = dialogBuilder.create();
                    // show it
                    alertDialog.setTitle("Share Report");
                    alertDialog.show();
                }
            }
        });
        // Handles its messages on the main thread. makePdfService sends what 1 only after setting
        // responseText, so the text read here is the reply to the latest share request.
        reportHandler = new Handler() {
            public void handleMessage(Message m) {
                if(m.what == 1) {
                    // This only checks for "99" anywhere in the text. The sender already required
                    // "99~", and the file name is taken from the second tilde field, e.g.
                    // "99~abc.pdf" gives pdfName "abc.pdf" and pdfUrl = pdf1stUrl + "abc.pdf". The
                    // response needs text after the tilde, or replyParts[1] does not exist.
                    if (responseText.contains("99")) {
                        String[] replyParts = responseText.split("\\~");
                        // The file name is the text between the first and second tildes. Anything
                        // after a second tilde is not used.
                        Constants.pdfName = replyParts[1];
                        // The full URL is built first and stored in the shared Constants fields;
                        // DownloadDoc itself is handed only the file name.
                        Constants.pdfUrl = Constants.pdf1stUrl + Constants.pdfName;
                        progressBar.setVisibility(View.INVISIBLE);
                        new DownloadDoc(NDSTradesReports.this).DownPdf(Constants.pdfName);
                    }
                    else {
                        // Reached only when the reply has no "99" at all. The dialog is not
                        // cancelable, so only OK closes it, and OK also hides the spinner.
                        AlertDialog alertDialog = new AlertDialog.Builder(NDSTradesReports.this,R.style.MyAlertDialogTheme).create();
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
                    }
                }
            }
        };

        // Shows the user_profile menu in a popup. onPrepareOptionsMenu clears and re-inflates it
        // and turns the userInfo item into a disabled "Welcome <name>" line. No item listener is
        // set, so picking an item only closes the popup.
        prof.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(NDSTradesReports.this, v);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.user_profile, popup.getMenu());
                onPrepareOptionsMenu(popup.getMenu());
                popup.show();
            }
        });

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!s.toString().equals("")) {

                }
            }

            @SuppressLint("NotifyDSTaSetChanged")
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Lower-cases the query with the device locale before passing it to the
                    // adapter's filter. An empty string is passed too, for example after a refresh
                    // clears the field.
                    String text = searchField.getText().toString().toLowerCase(Locale.getDefault());
                    ca.filter(text);
                }
                catch (Exception e)
                {
                    e.getMessage();
                }
            }
        });
        // Receives the ArrayList of NCST rows that jsonParsing sent as m.obj, keeps it in ItemsAL,
        // and replaces the list's adapter with a new CustAdaDerTrades each time.
        handler = new Handler() {
            @SuppressLint("SetTextI18n")
            public void handleMessage(Message m) {
                if(m.what == 1) {
                    try {
                        // Only the spinner is hidden here; displayData stops the refresh indicator
                        // through its own posted runnable.
                        progressBar.setVisibility(View.INVISIBLE);
                        ItemsAL = (ArrayList) m.obj;
                        ca = new CustAdaDerTrades(NDSTradesReports.this, ItemsAL);
                        reportList.setAdapter(ca);
                    }
                    catch (Exception e) {
                        MyApplication.getInstance().trackException(e);
                        Handler handler1 = new Handler(Looper.getMainLooper());
                        handler1.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                refreshLayout.setRefreshing(false);
                            }
                        },100);
                    }
                }
            }
        };
        // The spinner stays up while the startup thread parses the preloaded payload; handler or
        // an alert hides it.
        progressBar.setVisibility(View.VISIBLE);
        // Parsing runs off the main thread, and its results come back through handler.
        new Thread(new Runnable() {
            public void run() {
                try {
                    reportData = Constants.ConNCSReport;
                    // An empty preloaded payload shows an alert after one second. Its OK button
                    // hides the spinner and stops the refresh indicator.
                    if(reportData.equals(""))
                    {
                        Handler handler1 = new Handler(Looper.getMainLooper());
                        handler1.postDelayed(new Runnable() {
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(NDSTradesReports.this,R.style.MyAlertDialogTheme).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage("Something went wrong Please try again Later");
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar.setVisibility(View.INVISIBLE);
                                        refreshLayout.setRefreshing(false);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 1000);
                    }
                    else
                    {
                        // This string is parsed as is, so it must already be a JSON object with a
                        // "GT" array, unlike service replies, whose fourth tilde field is
                        // extracted first.
                        parseTrades(NDSTradesReports.this, reportData);
                    }
                } catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                    Handler handler1 = new Handler(Looper.getMainLooper());
                    handler1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            refreshLayout.setRefreshing(false);
                        }
                    }, 100);
                }
            }
        }).start();
    }

    /**
     * Inflates menu_main, but the framework calls onPrepareOptionsMenu before showing the menu.
     * That override clears it and inflates user_profile, so the options menu ends up with
     * user_profile items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    /**
     * Static entry point that fixes the SOAP method name to "displaytrades" and hands the
     * parameters to the given activity. The call happens on a new thread, so this returns
     * immediately.
     */
    public static void loadTrades(NDSTradesReports reports, PropertyInfo[] postParams) {
        final String methodName = "displaytrades";
        reports.initiateSerViceCall(methodName, postParams);
    }

    /**
     * Chain of work: this thread calls the service, fileHandler sorts out known connection
     * failures, and displayData starts another thread that extracts the fourth tilde field and
     * parses it. Every view change is posted to the main looper.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] postParams) {
        Thread serviceCallThread = new Thread(new Runnable() {
            public void run() {
                try {
                    // Blocks this worker thread until AndroidUtils.callWebService returns.
                    // fileHandler then treats some exception texts in the reply as connection
                    // failures.
                    final String response = AndroidUtils.callWebService(methodName, postParams);
                    // A reply that arrives after onStop set "stop" is ignored completely,
                    // including the spinner and enable resets.
                    if (requestState.equalsIgnoreCase("start")) {

                        // A reply that begins with the session-expired marker goes to
                        // AndroidUtils.sessionAlert and is never parsed.
                        if (response.startsWith("01~"+"Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(NDSTradesReports.this);
                        }
                        else
                        {
                            Message s = new Message();
                            s.obj = response;
                            fileHandler(response);
                        }
                    }
                } catch (NullPointerException e) {
                    // A null reply throws at startsWith and ends up here. Only the spinners are
                    // reset; the list and search field are re-enabled only on the fileHandler
                    // path.
                    MyApplication.getInstance().trackException(e);
                    Handler handler1 = new Handler(Looper.getMainLooper());
                    handler1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            refreshLayout.setRefreshing(false);
                        }
                    },100);
                } catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                    Handler handler1 = new Handler(Looper.getMainLooper());
                    handler1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            refreshLayout.setRefreshing(false);
                        }
                    },100);
                }
            }

            // Four trimmed reply texts count as connection failures: the HTTP 500 exception text,
            // an empty string, the socket timeout text, or any text containing the host lookup
            // message. These show a dialog after one second. All other text goes to displayData.
            private void fileHandler(String msg) {
                try {
                    if(msg.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || msg.trim().equals("") || msg.trim().equals("java.net.SocketTimeoutException") || msg.trim().contains("No address associated with hostname")) {
                        Handler handler1 = new Handler(Looper.getMainLooper());
                        handler1.postDelayed(new Runnable() {
                            public void run() {
                                AlertDialog alertDialog = new AlertDialog.Builder(NDSTradesReports.this, R.style.MyAlertDialogTheme).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setMessage("Could not connect to Server please try later");
                                alertDialog.setButton2("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 1000);
                    }
                    else {
                        displayData(msg);
                    }
                    // Runs for both outcomes: after 50 ms it stops the indicators and re-enables
                    // the list and search field. displayData parses on another thread, so this can
                    // run before the new rows arrive.
                    Handler handler2 = new Handler(Looper.getMainLooper());
                    handler2.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            refreshLayout.setRefreshing(false);
                            reportList.setEnabled(true);
                            searchField.setEnabled(true);
                        }
                    }, 50);
                }
                catch (NullPointerException e) {
                    MyApplication.getInstance().trackException(e);
                    Handler handler1 = new Handler(Looper.getMainLooper());
                    handler1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            refreshLayout.setRefreshing(false);
                        }
                    },100);
                }
                catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                    Handler handler1 = new Handler(Looper.getMainLooper());
                    handler1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            refreshLayout.setRefreshing(false);
                        }
                    },100);
                    // Besides stopping the indicators, other exceptions show their toString text
                    // through AndroidUtils.showPopup.
                    AndroidUtils.showPopup(NDSTradesReports.this, e.toString());
                }
            }

            // Starts yet another thread, so the string splitting and JSON parsing run off
            // fileHandler's thread.
            private void displayData(final String response) {
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            // Keeps the fourth tilde-separated field, and the -1 limit keeps empty
                            // fields. So "a~b~c~{json}" gives "{json}", while "a~b~c~" gives ""
                            // and leads to the alert below. A reply with fewer than three tildes
                            // throws ArrayIndexOutOfBoundsException, which the last catch handles.
                            final String res = response.split("\\~", -1)[3];
                            if (res.equals("")) {
                                Handler handler1 = new Handler(Looper.getMainLooper());
                                handler1.postDelayed(new Runnable() {
                                    public void run() {
                                        try {
                                            AlertDialog alertDialog = new AlertDialog.Builder(NDSTradesReports.this, R.style.MyAlertDialogTheme).create();
                                            alertDialog.setTitle("Alert");
                                            alertDialog.setCancelable(false);
                                            alertDialog.setMessage("Something went Wrong Please Try Later");
                                            alertDialog.setButton2("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    progressBar.setVisibility(View.INVISIBLE);
                                                    refreshLayout.setRefreshing(false);
                                                    reportList.setEnabled(true);
                                                    searchField.setEnabled(true);
                                                }
                                            });
                                            alertDialog.show();
                                        } catch (Exception e) {
                                            MyApplication.getInstance().trackException(e);
                                            Handler handler1 = new Handler(Looper.getMainLooper());
                                            handler1.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    progressBar.setVisibility(View.INVISIBLE);
                                                    refreshLayout.setRefreshing(false);
                                                }
                                            }, 100);
                                        }
                                    }
                                }, 50);
                            } else {
                                // The toast and re-enable are posted before parsing starts. "Data
                                // Refreshed" can therefore appear before the list changes, and an
                                // empty "GT" array follows it with "No Record Found" one second
                                // later.
                                Handler handler1 = new Handler(Looper.getMainLooper());
                                handler1.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(NDSTradesReports.this, "Data Refreshed", Toast.LENGTH_SHORT).show();
                                        refreshLayout.setRefreshing(false);
                                        reportList.setEnabled(true);
                                        searchField.setEnabled(true);
                                    }
                                }, 50);
                                // Parsing runs on this thread, and the rows reach the list through
                                // handler.
                                parseTrades(NDSTradesReports.this, res);
                            }
                        } catch (NullPointerException e) {
                            MyApplication.getInstance().trackException(e);
                            Handler handler1 = new Handler(Looper.getMainLooper());
                            handler1.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    refreshLayout.setRefreshing(false);
                                }
                            }, 100);
                        } catch (Exception e) {
                            MyApplication.getInstance().trackException(e);
                            Handler handler1 = new Handler(Looper.getMainLooper());
                            handler1.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    refreshLayout.setRefreshing(false);
                                }
                            }, 100);
                        }
                    }
                }).start();
            }
        });
        serviceCallThread.start();
    }
    /**
     * Does its work on the calling thread; every caller in this class calls it from a worker
     * thread.
     */
    public static void parseTrades(NDSTradesReports reports, String response) {
        reports.jsonParsing(response);
    }
    /**
     * Parses a payload shaped like {"GT":[ {...}, ... ]} into NCST rows on the calling worker
     * thread. Every row must carry every key read below: a missing key makes getString throw
     * JSONException, the catch at the end logs it, no rows are shown, the spinners stop and a
     * message is shown.
     */
    private void jsonParsing(final String res)
    {
        try {
            // Always gives two decimals and no grouping, e.g. "1234.5" becomes "1234.50" and "7"
            // becomes "7.00"; it is used for strike price, market rate, final rate and amount.
            NumberFormat format = new DecimalFormat("0.00");
            JSONObject jsonObject = new JSONObject(res);
            // getJSONArray throws JSONException when "GT" is missing or not an array, which sends
            // control to the outer catch.
            JSONArray itemsArray = jsonObject.getJSONArray("GT");
            // An empty array shows "No Record Found" after one second and leaves the adapter
            // untouched, so rows from an earlier load stay on screen.
            if (itemsArray.length() != 0) {
                NCST c;
                // This local list shadows the ItemsAL field. The field only receives the list when
                // handler runs on the main thread.
                final ArrayList<NCST> ItemsAL = new ArrayList<>();
                for (int i = 0; i < itemsArray.length(); i++) {
                    c = new NCST();
                    JSONObject itemObj = itemsArray.getJSONObject(i);
                    // A blank scrip code or the text "null" becomes "NA"; any other value is
                    // stored untrimmed.
                    if (!itemObj.getString("CSCRIPCODE").trim().equals("") && !itemObj.getString("CSCRIPCODE").equals("null") && !itemObj.getString("CSCRIPCODE").equals(null)) {
                        c.set_scrpCode(itemObj.getString("CSCRIPCODE"));
                    } else {
                        c.set_scrpCode("NA");
                    }
                    if (!itemObj.getString("CSCRIPNAME").trim().equals("") && !itemObj.getString("CSCRIPNAME").equals("null") && !itemObj.getString("CSCRIPNAME").equals(null)) {
                        c.set_scripName(itemObj.getString("CSCRIPNAME"));
                    } else {
                        c.set_scripName("NA");
                    }
                    // A blank quantity, the text "null" or exactly "0" becomes "0". Any other
                    // value is parsed as a double and formatted with df, so "12.6" becomes "13".
                    // Non-numeric text throws NumberFormatException into the outer catch, and one
                    // bad row discards the whole list.
                    if (!itemObj.getString("NQUANTITY").trim().equals("") && !itemObj.getString("NQUANTITY").equals("null") && !itemObj.getString("NQUANTITY").equals(null) && !itemObj.getString("NQUANTITY").equals("0")) {
                        c.set_Qty(df.format(Double.parseDouble(itemObj.getString("NQUANTITY"))));
                    } else {
                        c.set_Qty("0");
                    }
                    // The strike price falls back to "0.00". A value such as "0.0" passes the
                    // checks and still formats to "0.00".
                    if (!itemObj.getString("NSTRIKEPRICE").trim().equals("") && !itemObj.getString("NSTRIKEPRICE").equals("null") && !itemObj.getString("NSTRIKEPRICE").equals(null) && !itemObj.getString("NSTRIKEPRICE").equals("0")) {
                        c.set_price(format.format(Double.parseDouble(itemObj.getString("NSTRIKEPRICE"))));
                    } else {
                        c.set_price("0.00");
                    }
                    // The option type is neither trimmed nor checked for empty, so an empty string
                    // is stored as is; only "null" becomes "NA".
                    if (!itemObj.getString("OPTIONTYPE").equals("null") && !itemObj.getString("OPTIONTYPE").equals(null)) {
                        c.set_ot(itemObj.getString("OPTIONTYPE"));
                    } else {
                        c.set_ot("NA");
                    }
                    // An empty or "null" expiry date becomes "NA"; other values are stored
                    // untrimmed.
                    if (!itemObj.getString("EXPIRYDATE").equals("null") && !itemObj.getString("EXPIRYDATE").equals(null) && !itemObj.getString("EXPIRYDATE").equals("")) {
                        c.set_expDt(itemObj.getString("EXPIRYDATE"));
                    } else {
                        c.set_expDt("NA");
                    }
                    // A trimmed order number longer than 8 characters keeps only its last 8, so
                    // "1234567890" becomes "34567890". Shorter ones, including an empty one, are
                    // kept whole, and "null" becomes "NA".
                    if (!itemObj.getString("CORDERNUMBER").equals("null") && !itemObj.getString("CORDERNUMBER").equals(null)) {
                        int strlen = itemObj.getString("CORDERNUMBER").trim().length();
                        if (strlen > 8) {
                            String orderNo = itemObj.getString("CORDERNUMBER").trim().substring(strlen - 8, strlen);
                            c.set_orderNo(orderNo);
                        } else {
                            c.set_orderNo(itemObj.getString("CORDERNUMBER").trim());
                        }
                    } else {
                        c.set_orderNo("NA");
                    }
                    // Trade numbers follow the same last-8-characters rule as order numbers, with
                    // "NA" for "null".
                    if (!itemObj.getString("CTRADENUMBER").equals("null") && !itemObj.getString("CTRADENUMBER").equals(null)) {
                        int strlen = itemObj.getString("CTRADENUMBER").trim().length();
                        if (strlen > 8) {
                            String tradeNo = itemObj.getString("CTRADENUMBER").trim().substring(strlen - 8, strlen);
                            c.set_tradeNo(tradeNo);
                        } else {
                            c.set_tradeNo(itemObj.getString("CTRADENUMBER").trim());
                        }
                    } else {
                        c.set_tradeNo("NA");
                    }
                    // A "null" trade time becomes "00.00"; any other value, including an empty
                    // one, is stored unchanged.
                    if (!itemObj.getString("CTRADETIME").equals("null") && !itemObj.getString("CTRADETIME").equals(null)) {
                        c.set_time(itemObj.getString("CTRADETIME"));
                    } else {
                        c.set_time("00.00");
                    }
                    // The market rate follows the same blank, "null" and "0" checks as the strike
                    // price and falls back to "0.00".
                    if (!itemObj.getString("NMARKETRATE").trim().equals("") && !itemObj.getString("NMARKETRATE").equals("null") && !itemObj.getString("NMARKETRATE").equals(null) && !itemObj.getString("NMARKETRATE").equals("0")) {
                        c.set_marketRate(format.format(Double.parseDouble(itemObj.getString("NMARKETRATE"))));
                    } else {
                        c.set_marketRate("0.00");
                    }
                    // NFINALRATE fills the row's net rate under the same checks and "0.00"
                    // fallback.
                    if (!itemObj.getString("NFINALRATE").trim().equals("") && !itemObj.getString("NFINALRATE").equals("null") && !itemObj.getString("NFINALRATE").equals(null) && !itemObj.getString("NFINALRATE").equals("0")) {
                        c.set_netRate(format.format(Double.parseDouble(itemObj.getString("NFINALRATE"))));
                    } else {
                        c.set_netRate("0.00");
                    }
                    // The amount uses the same checks, so an amount of exactly "0" shows as
                    // "0.00".
                    if (!itemObj.getString("NAMOUNT").trim().equals("") && !itemObj.getString("NAMOUNT").equals("null") && !itemObj.getString("NAMOUNT").equals(null) && !itemObj.getString("NAMOUNT").equals("0")) {
                        c.set_Amt(format.format(Double.parseDouble(itemObj.getString("NAMOUNT"))));
                    } else {
                        c.set_Amt("0.00");
                    }
                    ItemsAL.add(c);
                }
                // Sends the list as what 1 with the list as obj; adapter creation then happens on
                // the main thread inside handler.
                handler.obtainMessage(1, ItemsAL).sendToTarget();
            } else {
                Handler handler1 = new Handler(Looper.getMainLooper());
                handler1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AlertDialog alertDialog = new AlertDialog.Builder(NDSTradesReports.this, R.style.MyAlertDialogTheme).create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage("No Record Found");
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    refreshLayout.setRefreshing(false);
                                }
                            });
                            alertDialog.show();
                        } catch (Exception e) {
                            MyApplication.getInstance().trackException(e);
                            Handler handler1 = new Handler(Looper.getMainLooper());
                            handler1.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    refreshLayout.setRefreshing(false);
                                }
                            }, 100);
                        }
                    }
                }, 1000);
            }
        }
        catch (Exception e)
        {
            // Any parse failure logs the error and posts, without delay, a runnable that stops
            // both indicators and shows a toast. The enabled state of the list and search field is
            // left as it was.
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                    refreshLayout.setRefreshing(false);
                    Toast.makeText(NDSTradesReports.this, "Something went wrong Please try again Later", Toast.LENGTH_LONG).show();
                }
            });
        }
    }
    /**
     * Follows the same threading as initiateSerViceCall, but the reply is not parsed into rows. A
     * reply containing "99~" is handed to reportHandler through responseText, and any other text
     * gives "Report Generation Failed" after 50 ms.
     */
    public void makePdfService(String methodName, PropertyInfo[] postParams) {
        final String METHOD_NAME = methodName;
        final PropertyInfo[] POST_PARAMS = postParams;
        Thread makeReportThread = new Thread(new Runnable() {
            public void run() {
                try {
                    String response = AndroidUtils.callWebService(METHOD_NAME, POST_PARAMS);
                    // As with the list refresh, a reply that lands after onStop is dropped, and
                    // the spinner stays as it is.
                    if (requestState.equalsIgnoreCase("start")) {
                        if (response.startsWith("01~"+"Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(NDSTradesReports.this);
                        }
                        else
                        {
                            Message s = new Message();
                            s.obj = response;
                            // Must be written before sendEmptyMessage, because the message carries
                            // no payload and reportHandler reads this field.
                            responseText = response;
                            if(response.contains("99~")) {
                                reportHandler.sendEmptyMessage(1);
                            }
                            else {
                                Handler handler1 = new Handler(Looper.getMainLooper());
                                handler1.postDelayed(new Runnable() {
                                    public void run() {
                                        AlertDialog alertDialog = new AlertDialog.Builder(NDSTradesReports.this,R.style.MyAlertDialogTheme).create();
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
                                    }
                                }, 50);
                            }
                        }
                    }
                } catch (NullPointerException e) {
                    // A null reply throws at startsWith and is handled here; the spinner and
                    // refresh indicator are hidden after 100 ms.
                    MyApplication.getInstance().trackException(e);
                    Handler handler1 = new Handler(Looper.getMainLooper());
                    handler1.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            refreshLayout.setRefreshing(false);
                        }
                    },100);
                }
            }
        });
        makeReportThread.start();
    }
    /**
     * System.exit ends the whole process with status 10.
     */
    private static void killCurrentProcess() {
        System.exit(10);
    }

    /**
     * Starts the package's launch activity with CLEAR_TOP and then exits the process, so all
     * static Constants state is rebuilt from scratch. If the package has no launch intent, nothing
     * happens and the caller carries on.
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
     * Builds a popup of menu_main items. The refresh item repeats the swipe-refresh request and
     * also shows the spinner; the menuss item opens LDMenus with CLEAR_TOP.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.refrr) {
                    try {
                        final String para[] = Constants.RefreshPara.split("\\|", -1);
                        String transDate = para[0];
                        String orderType = para[1];
                        PropertyInfo[] postParams = new PropertyInfo[9];
                        requestState = "start";
                        postParams[0] = new PropertyInfo();
                        postParams[1] = new PropertyInfo();
                        postParams[2] = new PropertyInfo();
                        postParams[3] = new PropertyInfo();
                        postParams[4] = new PropertyInfo();
                        postParams[5] = new PropertyInfo();
                        postParams[6] = new PropertyInfo();
                        postParams[7] = new PropertyInfo();
                        postParams[8] = new PropertyInfo();

                        postParams[0].setName("lcFirmNumber");
                        postParams[0].setValue(Constants.ConLDFirmNum);
                        postParams[1].setName("lnAngleSelection");
                        postParams[1].setValue(1);
                        postParams[2].setName("lcTransactionDate");
                        postParams[2].setValue(transDate);
                        postParams[3].setName("lcClientcode");
                        postParams[3].setValue(Constants.LD_UID);
                        postParams[4].setName("lcOrderType");
                        postParams[4].setValue(orderType);
                        postParams[5].setName("lcBranchId");
                        postParams[5].setValue(Constants.ConBranchId);
                        postParams[6].setName("lcFinancialYear");
                        postParams[6].setValue(Constants.ConLDFinYrs);
                        postParams[7].setName("lcDataString");
                        postParams[7].setValue(Constants.LD_ConStr);
                        postParams[8].setName("lcMenuName");
                        postParams[8].setValue("Derivative");
                        loadTrades(NDSTradesReports.this, postParams);
                        // Unlike the swipe refresh, which has its own indicator, this path shows
                        // the spinner explicitly.
                        progressBar.setVisibility(View.VISIBLE);
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        searchField.setText("");
                        searchField.clearFocus();
                        reportList.setEnabled(false);
                        searchField.setEnabled(false);
                        // Returning true marks the click as handled; both catches return false
                        // after stopping the indicators.
                        return true;
                    } catch (NullPointerException e) {
                        MyApplication.getInstance().trackException(e);
                        Handler handler1 = new Handler(Looper.getMainLooper());
                        handler1.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                refreshLayout.setRefreshing(false);
                            }
                        },100);
                        return false;
                    } catch (Exception e) {
                        MyApplication.getInstance().trackException(e);
                        Handler handler1 = new Handler(Looper.getMainLooper());
                        handler1.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                refreshLayout.setRefreshing(false);
                            }
                        },100);
                        return false;
                    }
                }
                // This is a separate check rather than an else, and after opening LDMenus control
                // falls through to return false.
                if (item.getItemId() == R.id.menuss) {
                    Intent NoiView = new Intent(NDSTradesReports.this, LDMenus.class);
                    NoiView.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(NoiView);
                }
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        // onPrepareOptionsMenu2 clears the items just inflated and inflates menu_main again, so
        // the popup lists its items once.
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }
    /**
     * A plain helper, not a framework callback. It calls the superclass onPrepareOptionsMenu
     * directly, bypassing this class's override that would swap in user_profile.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Runs when the framework prepares the options menu and when the profile popup calls it
     * directly. It throws away whatever the menu held and inflates user_profile, which must
     * contain userInfo, or findItem returns null and setTitle throws.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.user_profile, menu);
        MenuItem item= menu.findItem(R.id.userInfo);
        // Constants.UserName is read each time the menu is prepared, so a changed name appears on
        // the next opening.
        item.setTitle("Welcome " + Constants.UserName);
        item.setEnabled(false);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Marks any request still in flight as stale. Nothing here sets "start" again until the user
     * starts a new request, so a reply to an earlier request is ignored even after the user
     * returns.
     */
    @Override
    public void onStop() {
        super.onStop();
        requestState = "stop";
    }
    /**
     * Calls the superclass first so the framework saves view state, then adds a fixed string under
     * the "textValue" key.
     */
    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("textValue","App getting crashed");
    }
}
