/*
 * Shows a transaction report as an expandable list, one group per run of rows sharing a CISINCODE
 * value, and lets the user reload it or request a PDF or spreadsheet export. onCreate wires the
 * views and starts a worker thread that passes the JSON text held in Constants.ConCDSLTxnRep
 * through parseReport to jsonParsing, which fills txnList and txnGroups and sends message 1 to
 * handler, whose main-thread callback installs a new ExpandableListAdapter. A reload builds nine
 * ksoap2 PropertyInfo parameters from the '|'-separated Constants.RefreshPara, and
 * initiateSerViceCall calls the service on another thread and hands the reply to fileHandler,
 * which takes its third '~' field and parses it the same way. The export buttons send ten
 * parameters through makePdfService, which stores the reply in responseData and signals
 * reportHandler to download the named file. Each request sets requestState to "start", onStop sets
 * it to "stop", and the service threads act on a reply only while it is "start".
 */
package com.obtanex.drawerwithswipetabs;

import android.app.ActivityManager;
import android.app.AlertDialog;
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
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.AppUtils;

import com.obtanex.Common.AESUtils;
import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.DownloadDoc;
import com.obtanex.CustAdapter.CDSLTxn;
import com.obtanex.CustAdapter.ExpandableListAdapter;
import com.obtanex.app.MyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Fields below are written by worker threads (parsing and service calls) and read by main-thread
 * callbacks; values pass between them through these fields, since both handlers only ever receive
 * empty messages.
 */
public class CDSLTxnReport extends AppCompatActivity {
    public ExpandableListView reportListView;
    public ProgressBar progressBar;
    /**
     * Main-thread handler; message 1 means jsonParsing has filled txnList and txnGroups and a new
     * adapter should be built from them.
     */
    public Handler handler = null;
    /**
     * Main-thread handler for export replies; message 1 means responseData holds a reply that
     * starts with "99~".
     */
    public Handler reportHandler = null;
    /**
     * Position of the group last expanded through the expand listener, or -1 before any expansion;
     * it is not reset when a group collapses.
     */
    private int lastExpandedPosition = -1;
    public EditText searchField;
    public ImageView userProfileButton;
    public ImageView downloadPdfButton;
    public ImageView downloadXlsButton;
    public String temp;
    public static final String ShaPref = "MyShaPreff";
    /**
     * Rebuilt on every successful parse and null until the first one, which the search watcher's
     * catch absorbs.
     */
    public ExpandableListAdapter reportAdapter;
    /**
     * Group header rows, one CDSLTxn per run of equal CISINCODE values; built in source order,
     * then sorted by short name once every group has been keyed.
     */
    public ArrayList txnList;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Child list of the group currently being built in jsonParsing's second pass; replaced with a
     * new list at each group boundary, while earlier lists stay referenced from txnGroups.
     */
    public ArrayList groupTxnList;
    /**
     * Third '~' field of the last reload reply, set on fileHandler's worker thread just before it
     * is parsed.
     */
    public String res;
    /**
     * Maps each header row in txnList to its child rows; a non-empty map is what enables both
     * export dialogs.
     */
    public HashMap txnGroups;
    /**
     * One builder shared by both export buttons; each click overwrites its message and both
     * buttons before showing it.
     */
    public AlertDialog.Builder dialogBuilder;
    public String strFileName;
    /**
     * Raw reply of the last export request, written on makePdfService's thread and split by
     * reportHandler.
     */
    public String responseData = "";
    /**
     * Gate for late replies: each request sets "start", onStop sets "stop", and both service
     * threads ignore a reply that arrives while it is "stop".
     */
    public String requestState = "";
    public static final String TAG = "Download PDF";

    /**
     * Looks up the views, installs every listener and both handlers, and starts the first parse.
     * The whole body shares one try, so an exception at any step leaves the later listeners
     * uninstalled and is only reported through MyApplication.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cdsl_txn_main);
        try {

            // A non-null bundle means the activity is being recreated; the restart checks run only
            // then, so a fresh launch skips them.
            if (savedInstanceState != null) {
                // An empty connection string in Constants after recreation relaunches the app
                // through restartApp, which also ends the current process.
                if (Constants.CDSL_ConStr.isEmpty()) {
                    restartApp(this);
                } else {
                    ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                    // The first in the list of RunningTasks is always the foreground task.
                    List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);

                    // getRunningTasks can return an empty list, so the first entry is read only
                    // after this check; if the top task's activity belongs to another package, the
                    // app is relaunched.
                    if (!taskInfo.isEmpty()) {
                        if (!taskInfo.get(0).topActivity.getPackageName().equals(getPackageName())) {
                            restartApp(this);
                        }
                    }
                }
            }
            // Installs a VM policy built with nothing enabled, replacing any VM policy set earlier
            // for the whole process.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            Toolbar myToolbar = findViewById(R.id.toolbar);

            //setting the title of the appbar from code
            TextView title = findViewById(R.id.toolbar_title);
            title.setText("CDSL Transaction Report");

            reportListView = (ExpandableListView) findViewById(R.id.lstCDSLTxnMainLst);
            progressBar = findViewById(R.id.pbCDSLTxnR);
            // MULTIPLY blends the given color into the spinner's own drawable colors rather than
            // painting over them.
            progressBar.getIndeterminateDrawable().setColorFilter(
                    Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);
            // The initial load parses this value. Whatever jsonParsing
            // receives must be the JSON text itself, not a path.
            strFileName = Constants.ConCDSLTxnRep;
            searchField = findViewById(R.id.search);
            userProfileButton = findViewById(R.id.userPro);
            swipeRefresh = findViewById(R.id.swipeToRefresh);
            downloadPdfButton = findViewById(R.id.downloadPdf);
            downloadXlsButton = findViewById(R.id.downloadXls);
            dialogBuilder = new AlertDialog.Builder(CDSLTxnReport.this, R.style.MyAlertDialogTheme);
            // Needs parentLayout from the layout set above, so it must come after setContentView.
            designSettings();

            swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                    android.R.color.holo_orange_light, android.R.color.holo_red_light);
            // The pull gesture is turned off, so this listener runs only if the layout is enabled
            // or triggered elsewhere; the popup menu's refresh item builds the same request.
            swipeRefresh.setEnabled(false);
            swipeRefresh.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            // The -1 limit keeps empty fields in place: "a|b||d" gives four
                            // entries with an empty client id. RefreshPara must hold at least four
                            // fields, and this split sits outside the try below, so a shorter
                            // value throws out of the listener.
                            String[] SplUrlStr = Constants.RefreshPara.split("\\|", -1);
                            String FromDate = SplUrlStr[0];
                            String ToDate = SplUrlStr[1];
                            String CCLientId = SplUrlStr[2];
                            String Finyear = SplUrlStr[3];


                            try {
                                requestState = "start";
                                // Nine named parameters; the export requests send the same first
                                // seven, except that their client code comes from
                                // Constants.ConCDSLUsrId, plus a flag, a different menu name and
                                // the same last value.
                                PropertyInfo[] propertyList = new PropertyInfo[9];
                                propertyList[0] = new PropertyInfo();
                                propertyList[1] = new PropertyInfo();
                                propertyList[2] = new PropertyInfo();
                                propertyList[3] = new PropertyInfo();
                                propertyList[4] = new PropertyInfo();
                                propertyList[5] = new PropertyInfo();
                                propertyList[6] = new PropertyInfo();
                                propertyList[7] = new PropertyInfo();
                                propertyList[8] = new PropertyInfo();

                                propertyList[0].setName("p_LoginName");
                                propertyList[0].setValue(Constants.CdslDatabaseId);
                                propertyList[1].setName("p_Password");
                                propertyList[1].setValue(Constants.CdslDatabasePwd);
                                propertyList[2].setName("p_nfirmnumber");
                                propertyList[2].setValue(Constants.ConCDSLFirmNo);
                                propertyList[3].setName("p_cTransactionDateFrom");
                                propertyList[3].setValue(FromDate);
                                propertyList[4].setName("p_cTransactionDateTo");
                                propertyList[4].setValue(ToDate);
                                propertyList[5].setName("p_cClientCode");
                                propertyList[5].setValue(CCLientId);
                                propertyList[6].setName("p_cFinancialyear");
                                propertyList[6].setValue(Finyear);
                                propertyList[7].setName("lcMenuName");
                                propertyList[7].setValue("CDSL Transaction Report");
                                propertyList[8].setName("tcLdClientcode");
                                String Clcode = null;
                                // tcLdClientcode is LD_UID when it is set; otherwise AESUtils
                                // encrypts a fixed word, and if that throws, null is sent in its
                                // place.
                                if (!Constants.LD_UID.isEmpty()) {
                                    Clcode = Constants.LD_UID;
                                } else {
                                    try {
                                        Clcode = AESUtils.encrypt("CDSL");
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                                propertyList[8].setValue(Clcode);

                                // Returns at once because the request runs on its own thread, so
                                // the lines below execute before any reply arrives.
                                requestTransactionReport(CDSLTxnReport.this, propertyList);
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                // getCurrentFocus returns null when no view holds focus; the
                                // resulting exception reaches the catch below after the request
                                // has already started, leaving the controls enabled.
                                imm.hideSoftInputFromWindow(CDSLTxnReport.this.getCurrentFocus().getWindowToken(), 0);
                                searchField.clearFocus();
                                searchField.setText("");
                                // These controls stay disabled until fileHandler's main-thread
                                // callbacks re-enable them once the reply is handled.
                                reportListView.setEnabled(false);
                                searchField.setEnabled(false);
                                userProfileButton.setEnabled(false);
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
                    }
            );

            // A color resource loaded as a drawable yields a solid color drawable, used here as a
            // 2 px black line between groups and between children.
            reportListView.setChildDivider(getResources().getDrawable(R.color.black));
            reportListView.setDivider(getResources().getDrawable(R.color.black));
            reportListView.setDividerHeight(2);
            // The popup's content comes from onPrepareOptionsMenu, which clears it, inflates
            // user_profile and sets the greeting item's title.
            userProfileButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupMenu popup = new PopupMenu(CDSLTxnReport.this, v);
                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.user_profile, popup.getMenu());
                    onPrepareOptionsMenu(popup.getMenu());
                    popup.show();

                }
            });
            // Only afterTextChanged acts; it filters on the whole field text, not on the changed
            // range.
            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // Lowercased with the device locale before filtering, so the adapter
                        // always receives lowercase text; before the first parse reportAdapter is
                        // null and the exception is swallowed.
                        String searchText = searchField.getText().toString().toLowerCase(Locale.getDefault());
                        reportAdapter.filter(searchText);
                    } catch (Exception ex) {
                        String err = ex.getMessage();
                    }
                }
            });

            // Created on the main thread, so it is bound to the main looper; it must exist before
            // the parse thread below starts, because jsonParsing sends to it directly.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        // A new adapter each time, so a reload replaces the previous adapter and
                        // its filter state rather than updating them.
                        reportAdapter = new ExpandableListAdapter(CDSLTxnReport.this, txnList, txnGroups);
                        reportListView.setAdapter(reportAdapter);

                        // The spinner stays up for one more second after the list is set.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                swipeRefresh.setRefreshing(false);
                            }
                        }, 1000);
                    }
                }
            };

            // The first load runs off the main thread; the spinner is shown through the main
            // looper one second after the thread starts.
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    }, 1000);
                    // Parses the JSON text in strFileName; jsonParsing reports its own failures,
                    // so nothing is checked here.
                    parseReport(CDSLTxnReport.this, strFileName);
                }
            });
            t.start();

            downloadPdfButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Exports are offered only after a parse has produced at least one group;
                    // otherwise the click does nothing.
                    if (txnGroups != null && txnGroups.size() > 0) {
                        dialogBuilder.setMessage("Do you want to Download and Share Pdf ?")
                                .setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        try {
                                            progressBar.setVisibility(View.VISIBLE);
                                            Constants.pdfOptionName = "CDSL Transaction Report";

                                            // Only the dates and financial year come from
                                            // RefreshPara here; the client code is taken from
                                            // Constants.ConCDSLUsrId, yet the split still needs
                                            // four fields because index 3 is read.
                                            String[] SplUrlStr = Constants.RefreshPara.split("\\|", -1);
                                            String FromDate = SplUrlStr[0];
                                            String ToDate = SplUrlStr[1];
                                            String Finyear = SplUrlStr[3];
                                            requestState = "start";
                                            // Ten parameters: the seven report filters,
                                            // lbGeneratePdf set to true, the menu name and the
                                            // client code; the PDF and spreadsheet requests differ
                                            // only in the suffix of lcMenuName.
                                            PropertyInfo[] propertyList = new PropertyInfo[10];
                                            propertyList[0] = new PropertyInfo();
                                            propertyList[1] = new PropertyInfo();
                                            propertyList[2] = new PropertyInfo();
                                            propertyList[3] = new PropertyInfo();
                                            propertyList[4] = new PropertyInfo();
                                            propertyList[5] = new PropertyInfo();
                                            propertyList[6] = new PropertyInfo();
                                            propertyList[7] = new PropertyInfo();
                                            propertyList[8] = new PropertyInfo();
                                            propertyList[9] = new PropertyInfo();


                                            propertyList[0].setName("p_LoginName");
                                            propertyList[0].setValue(Constants.CdslDatabaseId);

                                            propertyList[1].setName("p_Password");
                                            propertyList[1].setValue(Constants.CdslDatabasePwd);

                                            propertyList[2].setName("p_nfirmnumber");
                                            propertyList[2].setValue(Constants.ConCDSLFirmNo);

                                            propertyList[3].setName("p_cTransactionDateFrom");
                                            propertyList[3].setValue(FromDate);

                                            propertyList[4].setName("p_cTransactionDateTo");
                                            propertyList[4].setValue(ToDate);

                                            propertyList[5].setName("p_cClientCode");
                                            propertyList[5].setValue(Constants.ConCDSLUsrId);

                                            propertyList[6].setName("p_cFinancialyear");
                                            propertyList[6].setValue(Finyear);

                                            propertyList[7].setName("lbGeneratePdf");
                                            propertyList[7].setValue(true);

                                            propertyList[8].setName("lcMenuName");
                                            propertyList[8].setValue("CDSL Transaction Report~PDF");

                                            propertyList[9].setName("tcLdClientcode");
                                            String Clcode = null;
                                            if (!Constants.LD_UID.isEmpty()) {
                                                Clcode = Constants.LD_UID;
                                            } else {
                                                try {
                                                    Clcode = AESUtils.encrypt("CDSL");

                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }
                                            }
                                            propertyList[9].setValue(Clcode);

                                            // Runs on a worker thread and ends in reportHandler or
                                            // in a failure alert; the spinner shown above is
                                            // hidden by those paths.
                                            makePdfService("GetClientTransactionReport", propertyList);
                                        } catch (Exception ex) {
                                            String err = ex.getMessage();
                                        }
                                    }
                                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        AppUtils.showTitledDialog(dialogBuilder, "Share Report");
                    }
                }
            });

            // Same request as the PDF button except that lcMenuName ends in "~xls".
            downloadXlsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (txnGroups != null && txnGroups.size() > 0) {
                        dialogBuilder.setMessage("Do you want to Download and Share Excel ?")
                                .setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        try {
                                            progressBar.setVisibility(View.VISIBLE);
                                            Constants.pdfOptionName = "CDSL Transaction Report";

                                            String[] SplUrlStr = Constants.RefreshPara.split("\\|", -1);
                                            String FromDate = SplUrlStr[0];
                                            String ToDate = SplUrlStr[1];
                                            String Finyear = SplUrlStr[3];
                                            requestState = "start";
                                            PropertyInfo[] propertyList = new PropertyInfo[10];
                                            propertyList[0] = new PropertyInfo();
                                            propertyList[1] = new PropertyInfo();
                                            propertyList[2] = new PropertyInfo();
                                            propertyList[3] = new PropertyInfo();
                                            propertyList[4] = new PropertyInfo();
                                            propertyList[5] = new PropertyInfo();
                                            propertyList[6] = new PropertyInfo();
                                            propertyList[7] = new PropertyInfo();
                                            propertyList[8] = new PropertyInfo();
                                            propertyList[9] = new PropertyInfo();


                                            propertyList[0].setName("p_LoginName");
                                            propertyList[0].setValue(Constants.CdslDatabaseId);

                                            propertyList[1].setName("p_Password");
                                            propertyList[1].setValue(Constants.CdslDatabasePwd);

                                            propertyList[2].setName("p_nfirmnumber");
                                            propertyList[2].setValue(Constants.ConCDSLFirmNo);

                                            propertyList[3].setName("p_cTransactionDateFrom");
                                            propertyList[3].setValue(FromDate);

                                            propertyList[4].setName("p_cTransactionDateTo");
                                            propertyList[4].setValue(ToDate);

                                            propertyList[5].setName("p_cClientCode");
                                            propertyList[5].setValue(Constants.ConCDSLUsrId);

                                            propertyList[6].setName("p_cFinancialyear");
                                            propertyList[6].setValue(Finyear);

                                            propertyList[7].setName("lbGeneratePdf");
                                            propertyList[7].setValue(true);

                                            propertyList[8].setName("lcMenuName");
                                            propertyList[8].setValue("CDSL Transaction Report~xls");

                                            propertyList[9].setName("tcLdClientcode");
                                            String Clcode = null;
                                            if (!Constants.LD_UID.isEmpty()) {
                                                Clcode = Constants.LD_UID;
                                            } else {
                                                try {
                                                    Clcode = AESUtils.encrypt("CDSL");

                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }
                                            }
                                            propertyList[9].setValue(Clcode);

                                            makePdfService("GetClientTransactionReport", propertyList);
                                        } catch (Exception ex) {
                                            String err = ex.getMessage();
                                        }
                                    }
                                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        AppUtils.showTitledDialog(dialogBuilder, "Share Report");
                    }
                }
            });

            // Handles message 1 from makePdfService, sent only for a reply that starts with "99~";
            // the file name is the second '~' field. Example: a reply "99~r1.pdf" gives pdfName
            // "r1.pdf" and a pdfUrl of pdf1stUrl followed by "r1.pdf".
            reportHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        // The else branch shows the same failure alert that makePdfService posts
                        // for replies without the "99~" prefix.
                        if (responseData.contains("99")) {
                            try {
                                String[] s = responseData.split("\\~");
                                // A reply of exactly "99~" splits to a single entry because the
                                // default limit drops trailing empty strings, so s[1] throws and
                                // the catch only hides the spinner.
                                Constants.pdfName = s[1];
                                Constants.pdfUrl = Constants.pdf1stUrl + Constants.pdfName;

                                progressBar.setVisibility(View.INVISIBLE);

                                new DownloadDoc(CDSLTxnReport.this).DownPdf(Constants.pdfName);

                            } catch (Exception ex) {
                                String err = ex.getMessage();
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            AlertDialog alertDialog = new AlertDialog.Builder(CDSLTxnReport.this, R.style.MyAlertDialogTheme).create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage("Report Generation Failed");
                            alertDialog.setIcon(R.drawable.spam);
                            // The spinner stays visible until the user presses OK.
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    progressBar.setVisibility(View.INVISIBLE);
                                }
                            });
                            alertDialog.show();
                            // The message view exists only after show(), so the font is applied
                            // once the dialog is displayed.
                            TextView textView = alertDialog.findViewById(android.R.id.message);
                            Typeface face = ResourcesCompat.getFont(CDSLTxnReport.this, R.font.times_new_roman);
                            textView.setTypeface(face);

                        }
                    }
                }
            };


            // Returning false leaves expanding and collapsing to the list's default handling.
            reportListView.setOnGroupClickListener(
                    new ExpandableListView.OnGroupClickListener() {
                        @Override
                        public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
                            return false;
                        }
                    }
            );

            reportListView.setOnGroupExpandListener(
                    new ExpandableListView.OnGroupExpandListener() {
                        @Override
                        public void onGroupExpand(int groupPosition) {
                            // Expanding a group hides the keyboard and drops focus from the search
                            // field.
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(reportListView.getWindowToken(), 0);
                            searchField.clearFocus();
                            // Keeps one group open at a time. Example: expand group 2 with the
                            // stored value -1, nothing collapses and 2 is stored; then expand
                            // group 5, group 2 collapses and 5 is stored.
                            if (getLastExpandedPosition(CDSLTxnReport.this) != -1
                                    && groupPosition != getLastExpandedPosition(CDSLTxnReport.this)) {
                                reportListView.collapseGroup(getLastExpandedPosition(CDSLTxnReport.this));
                            }

                            setLastExpandedPosition(CDSLTxnReport.this, groupPosition);
                        }
                    }
            );

            // Collapsing does not clear lastExpandedPosition, so the next expansion may collapse a
            // group that is already closed, which has no visible effect.
            reportListView.setOnGroupCollapseListener(
                    new ExpandableListView.OnGroupCollapseListener() {
                        @Override
                        public void onGroupCollapse(int groupPosition) {
                        }
                    }
            );

            // Returning false leaves child clicks unhandled, so the list applies its default
            // behavior.
            reportListView.setOnChildClickListener(
                    new ExpandableListView.OnChildClickListener() {
                        @Override
                        public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
                            return false;
                        }
                    }
            );
        } catch (Exception ex) {
            // A failure during setup is only reported; the screen keeps whatever was wired before
            // the exception.
            MyApplication.getInstance().trackException(ex);
            String err = ex.getMessage();
        }

    }

    /**
     * Picks the light or dark gradient from Constants.isDarkMOdeOn; both variants use the same
     * angle, 270.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
        } else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
        }
    }

    /**
     * Handles the raw response of the report request on the calling worker thread. A known failure
     * text or an empty string shows a connection alert. Anything else is treated as
     * "header~x~payload" and its payload is parsed on another thread.
     */
    private void fileHandler(String filename) {
        String netData = filename;
        try {
            // Exact matches after trimming, except the host name text, which may appear anywhere;
            // the empty test uses the untrimmed text, so a reply of only spaces falls to the else
            // branch and fails at s[2]. A null reply throws at trim() and ends in the
            // NullPointerException catch below.
            if (netData.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                    || netData.trim().equals("java.net.SocketTimeoutException")
                    || netData.trim().contains("No address associated with hostname")
                    || netData.equals("")) {
                // This method runs on a worker thread, so every dialog and view change is posted
                // to the main looper.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog alertDialog = new AlertDialog.Builder(CDSLTxnReport.this, R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert Dialog");
                        alertDialog.setMessage("Could not Connect to Server Please Try Later");
                        alertDialog.setIcon(R.drawable.spam);
                        // The runnable posted after this if-else also re-enables the controls, at
                        // about the same time this dialog appears.
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                reportListView.setEnabled(true);
                                searchField.setEnabled(true);
                                userProfileButton.setEnabled(true);
                                swipeRefresh.setRefreshing(false);
                            }
                        });
                        alertDialog.show();
                        TextView textView = alertDialog.findViewById(android.R.id.message);
                        Typeface face = ResourcesCompat.getFont(CDSLTxnReport.this, R.font.times_new_roman);
                        textView.setTypeface(face);
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }, 50);
            } else {
                // The -1 limit keeps trailing empty fields. A response with fewer than three
                // fields leaves s short, so s[2] throws inside the worker and ends in its generic
                // catch, which re-enables the controls.
                String[] s = netData.split("\\~", -1);
                // For Thread Run Parallel
                Thread t = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Runs on a second worker thread, so fileHandler returns right after
                            // starting it; the field res is written here and handed to
                            // parseReport.
                            res = s[2];
                            // An exact third field "Internet Fail to Connected" is treated as a
                            // connection failure: the same alert as above is shown and nothing is
                            // parsed.
                            if (res.equals("Internet Fail to Connected")) {
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(CDSLTxnReport.this, R.style.MyAlertDialogTheme), "Alert Dialog", false,
                                                "Could not Connect to Server Please Try Later", R.drawable.spam);
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                reportListView.setEnabled(true);
                                                searchField.setEnabled(true);
                                                userProfileButton.setEnabled(true);
                                                swipeRefresh.setRefreshing(false);
                                            }
                                        });
                                        alertDialog.show();
                                        TextView textView = alertDialog.findViewById(android.R.id.message);
                                        Typeface face = ResourcesCompat.getFont(CDSLTxnReport.this, R.font.times_new_roman);
                                        textView.setTypeface(face);
                                        progressBar.setVisibility(View.INVISIBLE);
                                    }
                                }, 50);


                            } else {
                                // Posted before parsing starts, so the toast and the re-enabled
                                // controls appear whether or not the parse then succeeds.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    public void run() {
                                        Toast.makeText(CDSLTxnReport.this, "Data Refreshed", Toast.LENGTH_SHORT).show();
                                        reportListView.setEnabled(true);
                                        searchField.setEnabled(true);
                                        userProfileButton.setEnabled(true);
                                        swipeRefresh.setRefreshing(false);
                                    }
                                }, 50);
                                // The reload parses the freshly fetched res.
                                parseReport(CDSLTxnReport.this, res);
                            }
                        } catch (NullPointerException ex) {
                            MyApplication.getInstance().trackException(ex);
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    reportListView.setEnabled(true);
                                    searchField.setEnabled(true);
                                    userProfileButton.setEnabled(true);
                                    swipeRefresh.setRefreshing(false);
                                }
                            }, 100);
                        } catch (Exception ex) {
                            MyApplication.getInstance().trackException(ex);
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    reportListView.setEnabled(true);
                                    searchField.setEnabled(true);
                                    userProfileButton.setEnabled(true);
                                    swipeRefresh.setRefreshing(false);
                                }
                            }, 100);
                        }
                    }
                });
                t.start();

            }
            // Posted on both branches right after the worker is started, so the spinner hides and
            // the controls return about 50 ms after the reply arrives, independent of when the
            // parse ends; the list itself changes later through handler.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                    reportListView.setEnabled(true);
                    searchField.setEnabled(true);
                    userProfileButton.setEnabled(true);
                    swipeRefresh.setRefreshing(false);
                }
            }, 50);


        } catch (NullPointerException ex) {
            MyApplication.getInstance().trackException(ex);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                    reportListView.setEnabled(true);
                    searchField.setEnabled(true);
                    userProfileButton.setEnabled(true);
                    swipeRefresh.setRefreshing(false);
                }
            }, 100);
        } catch (Exception ex) {
            MyApplication.getInstance().trackException(ex);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                    reportListView.setEnabled(true);
                    searchField.setEnabled(true);
                    userProfileButton.setEnabled(true);
                    swipeRefresh.setRefreshing(false);
                }
            }, 100);
        }
    }

    /**
     * Calls the service with the given method name on a new thread. A reply is used only while
     * requestState is "start": a session-expired prefix shows the session alert, and anything
     * else, failure texts included, goes to fileHandler on this same thread. Exceptions from the
     * call hide the spinner and refresh indicator.
     */
    private void initiateSerViceCall(final String method, PropertyInfo[] propertyList) {

        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {
                // This local res shadows the field res that fileHandler sets from the reply.
                String res = "";
                try {
                    res = AndroidUtils.callWebService(method, propertyList);
                    if (requestState.equalsIgnoreCase("start")) {
                        if (res.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(CDSLTxnReport.this);
                        } else {
                            Message msg = new Message();
                            msg.obj = res;
                            fileHandler(res);
                        }
                    }
                } catch (NullPointerException ex) {
                    MyApplication.getInstance().trackException(ex);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            swipeRefresh.setRefreshing(false);
                        }
                    }, 100);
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
        });
        t.start();
    }


    /**
     * Turns report JSON text into the fields the adapter reads and runs off the main thread. It
     * expects an object whose "GT" array holds rows with the eight fields read below. Rows are
     * grouped in two passes over the same array: the first makes one header per run of equal
     * CISINCODE values, the second builds each run's child list and keys it by the header at the
     * same index. Empty text, an empty array and a parse error each end in their own message.
     */
    private void jsonParsing(String filename) {
        try {
            String text = filename;
            // Both tests check the same thing; a null argument throws here instead and ends in the
            // catch at the bottom, which shows a toast.
            if (text.equals("") && text.isEmpty()) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog alertDialog = new AlertDialog.Builder(CDSLTxnReport.this, R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert Dialog");
                        alertDialog.setMessage("Something went wrong");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alertDialog.show();
                        TextView textView = alertDialog.findViewById(android.R.id.message);
                        Typeface face = ResourcesCompat.getFont(CDSLTxnReport.this, R.font.times_new_roman);
                        textView.setTypeface(face);
                        progressBar.setVisibility(View.INVISIBLE);
                        swipeRefresh.setRefreshing(false);
                    }
                }, 1000);
            } else {

                // A missing "GT" key or text that is not a JSON object throws JSONException,
                // handled by the catch at the bottom.
                JSONObject jsonResponse = new JSONObject(text);
                JSONArray array = jsonResponse.getJSONArray("GT");
                if (array.length() != 0) {
                    // Fresh collections on every parse, so a reload never appends to the previous
                    // report; they are assigned only when rows exist, so an empty reply leaves the
                    // old report in place.
                    txnList = new ArrayList();
                    groupTxnList = new ArrayList();
                    txnGroups = new HashMap();
                    // Index into txnList of the group being filled in the second pass; it relies
                    // on txnList still being in source order, which is why the sort waits until
                    // after that pass.
                    Integer groupIndex = 0;
                    CDSLTxn txn;
                    JSONObject json = null;
                    // One group row for each run of consecutive rows with the same ISIN
                    String preRaw = "begins";
                    for (int i = 0; i < array.length(); i++) {
                        txn = new CDSLTxn();
                        json = array.getJSONObject(i);
                        Constants.scripName = "CCDSLDESCRIPTION";
                        // The == test compares references and is true on the first row, where
                        // preRaw still holds the literal. Runs are not merged: CISINCODE values A,
                        // A, B, A give three headers, A, B and A again.
                        if (!json.getString("CISINCODE").equals(preRaw) || preRaw == "begins") {
                            preRaw = json.getString("CISINCODE");
                            // The header copies every field of the first row of its run; getString
                            // throws if any key is missing, aborting the whole parse.
                            txn.setIsin(json.getString("CISINCODE"));
                            txn.setShortName(json.getString("CISINSHORTNAME"));
                            txn.setDate(json.getString("DTRANSACTIONDATE"));
                            txn.setTxnCd(json.getString("NCDSLTRANSACTIONNO"));
                            txn.setCr(json.getString("NCRQTY"));
                            txn.setDr(json.getString("NDRQTY"));
                            txn.setClosingBal(json.getString("NQUANTITY"));
                            txn.setnar(json.getString("CCDSLDESCRIPTION"));

                            txnList.add(txn);
                        } else {
                            // Later rows of a run add no header and only advance the run marker.
                            preRaw = json.getString("CISINCODE");
                        }
                    }
                    CDSLTxn txnObj;
                    // Child rows of each group, each group led by a column header row
                    String var = "begins";
                    for (int i = 0; i < array.length(); i++) {
                        txn = new CDSLTxn();
                        json = array.getJSONObject(i);
                        Constants.scripName = "CCDSLDESCRIPTION";
                        // A change of code after the first row starts a new group. Continuing A,
                        // A, B, A: row 0 takes the first-row branch and fills group 0; row 1
                        // appends to it; row 2 opens group 1 for txnList[1], the B header; row 3
                        // opens group 2 for the second A header. Both passes split runs the same
                        // way, so groupIndex stays in step with txnList.
                        if (!json.getString("CISINCODE").equals(var) && var != "begins") {
                            // The finished list stays in txnGroups under its header; only this
                            // working reference moves to the new list.
                            groupTxnList = new ArrayList();
                            groupIndex = groupIndex + 1;
                            var = json.getString("CISINCODE");
                            // A title row placed first in every child list; its date, code,
                            // credit, debit and balance values are the column titles rather than
                            // data.
                            txn.setIsin("klmn");
                            txn.setShortName("faf");
                            txn.setDate("Date       ");
                            txn.setTxnCd("Txn Code");
                            txn.setCr("Credit");
                            txn.setDr("Debit");
                            txn.setClosingBal("Close Bal");
                            txn.setnar("nar");

                            groupTxnList.add(txn);
                            txnObj = (CDSLTxn) txnList.get(groupIndex);
                            // The group is keyed by its header before the data row is added; the
                            // later put with the same key and list keeps the same mapping.
                            txnGroups.put(txnObj, groupTxnList);

                            txn = new CDSLTxn();
                            txn.setIsin(json.getString("CISINCODE"));
                            txn.setShortName(json.getString("CISINSHORTNAME"));
                            txn.setDate(json.getString("DTRANSACTIONDATE"));
                            txn.setTxnCd(json.getString("NCDSLTRANSACTIONNO"));
                            txn.setCr(json.getString("NCRQTY"));
                            txn.setDr(json.getString("NDRQTY"));
                            txn.setClosingBal(json.getString("NQUANTITY"));
                            txn.setnar(json.getString("CCDSLDESCRIPTION"));

                            groupTxnList.add(txn);
                            txnGroups.put(txnObj, groupTxnList);

                        } else if (var == "begins") {
                            var = json.getString("CISINCODE");
                            txn.setIsin("klmn");
                            txn.setShortName("faf");
                            txn.setDate("Date       ");
                            txn.setTxnCd("Txn Code");
                            txn.setCr("Credit");
                            txn.setDr("Debit");
                            txn.setClosingBal("Close Bal");
                            txn.setnar("nar");

                            groupTxnList.add(txn);
                            txnObj = (CDSLTxn) txnList.get(groupIndex);
                            txnGroups.put(txnObj, groupTxnList);

                            txn = new CDSLTxn();
                            txn.setIsin(json.getString("CISINCODE"));
                            txn.setShortName(json.getString("CISINSHORTNAME"));
                            txn.setDate(json.getString("DTRANSACTIONDATE"));
                            txn.setTxnCd(json.getString("NCDSLTRANSACTIONNO"));
                            txn.setCr(json.getString("NCRQTY"));
                            txn.setDr(json.getString("NDRQTY"));
                            txn.setClosingBal(json.getString("NQUANTITY"));
                            txn.setnar(json.getString("CCDSLDESCRIPTION"));

                            groupTxnList.add(txn);
                            txnObj = (CDSLTxn) txnList.get(groupIndex);
                            txnGroups.put(txnObj, groupTxnList);

                        } else {
                            var = json.getString("CISINCODE");
                            txn.setIsin(json.getString("CISINCODE"));
                            txn.setShortName(json.getString("CISINSHORTNAME"));
                            txn.setDate(json.getString("DTRANSACTIONDATE"));
                            txn.setTxnCd(json.getString("NCDSLTRANSACTIONNO"));
                            txn.setCr(json.getString("NCRQTY"));
                            txn.setDr(json.getString("NDRQTY"));
                            txn.setClosingBal(json.getString("NQUANTITY"));
                            txn.setnar(json.getString("CCDSLDESCRIPTION"));

                            groupTxnList.add(txn);
                            txnObj = (CDSLTxn) txnList.get(groupIndex);
                            txnGroups.put(txnObj, groupTxnList);

                        }
                    }
                    // Sorts headers by short name only after every group is keyed, since the
                    // second pass looked headers up by their source position; the map still works
                    // because its keys are the same objects.
                    if (txnList.size() > 0) {
                        Collections.sort(txnList, new Comparator<CDSLTxn>() {
                            @Override
                            public int compare(CDSLTxn s1, CDSLTxn s2) {
                                return s1.getShortName().compareTo(s2.getShortName());
                            }
                        });
                    }

                    // Message 1 makes handler build the adapter on the main thread from the fields
                    // just set.
                    handler.sendEmptyMessage(1);

                } else {
                    // An empty "GT" array shows "No Records Found" after one second; the report
                    // shown before, if any, stays as it was.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                AlertDialog alertDialog = new AlertDialog.Builder(CDSLTxnReport.this, R.style.MyAlertDialogTheme).create();
                                alertDialog.setTitle("Alert Dialog");
                                alertDialog.setMessage("No Records Found");
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                alertDialog.show();
                                TextView textView = alertDialog.findViewById(android.R.id.message);
                                Typeface face = ResourcesCompat.getFont(CDSLTxnReport.this, R.font.times_new_roman);
                                textView.setTypeface(face);
                                progressBar.setVisibility(View.INVISIBLE);
                                swipeRefresh.setRefreshing(false);

                            } catch (Exception ex) {
                                MyApplication.getInstance().trackException(ex);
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
                }
            }
        } catch (Exception ex) {
            // Catches malformed JSON, missing fields and any other failure of the two passes; the
            // toast appears 100 ms later on the main thread.
            MyApplication.getInstance().trackException(ex);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(CDSLTxnReport.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.INVISIBLE);
                    swipeRefresh.setRefreshing(false);
                }
            }, 100);
        }

    }

    /**
     * Called by restartApp right after the launch activity is started.
     */
    private static void killCurrentProcess() {
        AppUtils.exitProcess(10);
    }

    /**
     * Static entry for the reload request, fixed to the GetClientTransactionReport method; the
     * export requests call the same method through makePdfService instead.
     */
    public static void requestTransactionReport(CDSLTxnReport cdslTxnReport, PropertyInfo[] propertyList) {
        cdslTxnReport.initiateSerViceCall("GetClientTransactionReport", propertyList);
    }

    /**
     * Despite the parameter name, the string is parsed as JSON text. Called from the first-load
     * thread and from fileHandler's worker, never on the main thread.
     */
    public static void parseReport(CDSLTxnReport cdslTxnReport, String fileName) {
        cdslTxnReport.jsonParsing(fileName);
    }

    /**
     * Read by the expand listener to find the group to collapse.
     */
    public static int getLastExpandedPosition(CDSLTxnReport cdslTxnReport) {
        return cdslTxnReport.lastExpandedPosition;
    }

    /**
     * Stores the newly expanded group; only the expand listener writes it.
     */
    public static void setLastExpandedPosition(CDSLTxnReport cdslTxnReport, int lastExpandedPosition) {
        cdslTxnReport.lastExpandedPosition = lastExpandedPosition;
    }

    /**
     * Starts the package's launch activity with CLEAR_TOP and then ends the process. If the
     * package has no launch intent, nothing happens and the current activity keeps running.
     */
    public static void restartApp(Context context) {
        Context ctx = context;
        Intent mStartActivity = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        if (mStartActivity != null) {
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            ctx.startActivity(mStartActivity);
            killCurrentProcess();
        }
    }

    /**
     * FLAG_SECURE keeps the window content out of screenshots and off non-secure displays.
     */
    private void tapJacking() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * The stored text is never read back in this class; what onCreate tests on recreation is only
     * whether a saved bundle exists.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("textValue", "App getting crashed");
    }

    /**
     * Export request on a new thread. While requestState is "start", a reply beginning with "99~"
     * is stored in responseData and signals reportHandler; any other reply posts a failure alert.
     * A session-expired reply shows the session alert and, since it also lacks the "99~" prefix,
     * the failure alert too.
     */
    public void makePdfService(final String method, PropertyInfo[] propertyList) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                String res = "";
                try {
                    res = AndroidUtils.callWebService(method, propertyList);
                    if (requestState.equalsIgnoreCase("start")) {
                        if (res.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(CDSLTxnReport.this);
                        } else {
                            Message msg = new Message();
                            msg.obj = res;
                            // Handed to reportHandler through this field, since the message it
                            // receives is empty.
                            responseData = res;
                        }

                        if (res.startsWith("99~")) {
                            reportHandler.sendEmptyMessage(1);
                        } else {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(CDSLTxnReport.this, R.style.MyAlertDialogTheme), "Alert", false,
                                            "Report Generation Failed", R.drawable.spam);

                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar.setVisibility(View.INVISIBLE);
                                        }
                                    });
                                    alertDialog.show();
                                    TextView textView = alertDialog.findViewById(android.R.id.message);
                                    Typeface face = ResourcesCompat.getFont(CDSLTxnReport.this, R.font.times_new_roman);
                                    textView.setTypeface(face);
                                }
                            }, 50);


                        }

                    }
                } catch (NullPointerException ex) {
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
        });
        t.start();
    }

    /**
     * onPrepareOptionsMenu below clears the menu and inflates user_profile before it is shown, so
     * these menu_main items are replaced each time.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);

        return true;
    }

    /**
     * Replies from requests still running are ignored from here on; the next request sets "start"
     * again.
     */
    @Override
    public void onStop() {
        super.onStop();
        requestState = "stop";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }

    /**
     * Clears and refills a menu with menu_main. It calls the base class's onPrepareOptionsMenu
     * directly, so the user_profile rebuild in this class's override does not touch this menu.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onPrepareOptionsMenu(menu);
    }
    /**
     * Popup with a refresh item that resends the report request and a menuss item that opens
     * LDMenus; other items do nothing.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.refrr) {
                    // Same four-field split as the swipe reload, and likewise outside the try.
                    String[] SplUrlStr = Constants.RefreshPara.split("\\|", -1);
                    String FromDate = SplUrlStr[0];
                    String ToDate = SplUrlStr[1];
                    String CCLientId = SplUrlStr[2];
                    String Finyear = SplUrlStr[3];

                    try {
                        requestState = "start";
                        PropertyInfo[] propertyList = new PropertyInfo[9];
                        propertyList[0] = new PropertyInfo();
                        propertyList[1] = new PropertyInfo();
                        propertyList[2] = new PropertyInfo();
                        propertyList[3] = new PropertyInfo();
                        propertyList[4] = new PropertyInfo();
                        propertyList[5] = new PropertyInfo();
                        propertyList[6] = new PropertyInfo();
                        propertyList[7] = new PropertyInfo();
                        propertyList[8] = new PropertyInfo();


                        propertyList[0].setName("p_LoginName");
                        propertyList[0].setValue(Constants.CdslDatabaseId);
                        propertyList[1].setName("p_Password");
                        propertyList[1].setValue(Constants.CdslDatabasePwd);
                        propertyList[2].setName("p_nfirmnumber");
                        propertyList[2].setValue(Constants.ConCDSLFirmNo);
                        propertyList[3].setName("p_cTransactionDateFrom");
                        propertyList[3].setValue(FromDate);
                        propertyList[4].setName("p_cTransactionDateTo");
                        propertyList[4].setValue(ToDate);
                        propertyList[5].setName("p_cClientCode");
                        propertyList[5].setValue(CCLientId);
                        propertyList[6].setName("p_cFinancialyear");
                        propertyList[6].setValue(Finyear);
                        propertyList[7].setName("lcMenuName");
                        propertyList[7].setValue("CDSL Transaction Report");
                        propertyList[8].setName("tcLdClientcode");
                        String Clcode = null;
                        if (!Constants.LD_UID.isEmpty()) {
                            Clcode = Constants.LD_UID;
                        } else {
                            try {
                                Clcode = AESUtils.encrypt("CDSL");
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        propertyList[8].setValue(Clcode);

                        requestTransactionReport(CDSLTxnReport.this, propertyList);
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Uses the search field's window token, which does not depend on which
                        // view holds focus.
                        imm.hideSoftInputFromWindow(searchField.getWindowToken(), 0);
                        searchField.clearFocus();
                        searchField.setText("");
                        reportListView.setEnabled(false);
                        searchField.setEnabled(false);
                        userProfileButton.setEnabled(false);
                        // Unlike the swipe path, the spinner is shown at once here; fileHandler's
                        // callbacks hide it.
                        progressBar.setVisibility(View.VISIBLE);
                    } catch (Exception ex) {
                        MyApplication.getInstance().trackException(ex);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                swipeRefresh.setRefreshing(false);
                            }
                        }, 100);
                        // Any failure while building or sending the request is shown as a
                        // connection message.
                        Toast.makeText(CDSLTxnReport.this, "Internet Not Connected", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // If LDMenus is already in the task, CLEAR_TOP finishes every activity above
                    // it, this one included.
                    if (item.getItemId() == R.id.menuss) {
                        Intent intent = new Intent(CDSLTxnReport.this, LDMenus.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }
                // Returning false reports the click as unhandled for both items.
                return false;
            }
        });

        // onPrepareOptionsMenu2 clears the popup before inflating menu_main again, so it ends with
        // a single copy of the items.
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }

    /**
     * Called by Android for the action bar menu and directly by the profile popup in onCreate, so
     * both get the user_profile items and the greeting.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is cleared and rebuilt on every preparation, so repeated calls never duplicate
        // items. A multi-DP CDSL login greets with the second MultiDPData2 entry, its first DP name.
        if(Constants.LoginType.equalsIgnoreCase("CDSL") && Constants.Mutlicdsldpid.equals("Y") )
        {
            menu.clear();
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.user_profile, menu);
            MenuItem v =menu.findItem(R.id.userInfo);
            // Needs MultiDPData2 to hold at least two entries and user_profile to contain
            // userInfo; either one missing throws here.
            v.setTitle("Welcome "+Constants.MultiDPData2[1].trim());
        }
        else{
            menu.clear();
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.user_profile, menu);
            MenuItem v =menu.findItem(R.id.userInfo);
            AppUtils.setMenuItemTitle(new StringBuilder("Welcome "), Constants.UserName, v);
        }
        // Returns the base class result, which decides whether the menu is shown.
        return super.onPrepareOptionsMenu(menu);
    }
}
