/*
 * Shows a client's financial statement as a searchable list of ledger rows with a final Dr/Cr
 * balance, and can request a PDF of the same statement from a web service. On start a worker
 * thread hands the text held in Constants.ConLedgerFN to parseLedger, which turns its JSON "GT"
 * array into LdLedger rows and sends them to the main-thread handler; that handler builds the
 * CustAdaFinStat adapter and the balance labels. A refresh (the swipe listener or the popup menu's
 * refresh item) rebuilds eleven service parameters from the pipe-separated Constants.RefreshPara
 * and runs FinancialStatementTask, whose fileHandler passes the fourth '~' field of the reply back
 * through parseLedger. The share button runs PdfGenerationTask instead, and pdf_Handler downloads
 * the file named in a reply that starts with "99~". Results reach the views through Handlers bound
 * to the main looper, and state moves between threads through fields here and static fields on
 * Constants.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.DownloadDoc;
import com.obtanex.Common.XMLDOMParser;
import com.obtanex.CustAdapter.CustAdaFinStat;
import com.obtanex.CustAdapter.LdLedger;
import com.obtanex.app.MyApplication;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class FinStatReport extends Activity implements AdapterView.OnItemClickListener {
    public static final String TAG = "Download PDF";
    /**
     * Shown while a load, refresh or PDF request runs; the list handler, pdf_Handler,
     * fileHandler's posted reset and the alerts' OK buttons set it invisible again.
     */
    public ProgressBar progressBar;
    /**
     * lblg and txtg hold the final-balance caption and amount that the list handler fills; both
     * are blanked on refresh and when the search text becomes empty. lblYears shows the range from
     * Constants.FinDate.
     */
    public TextView lblg, txtg, lblYears;
    /**
     * Last row's running balance, formatted to two decimals by parseLedger or dataforPDF; being
     * static, it is shared by every instance of this activity.
     */
    public static String strGAmt;
    /**
     * Payload currently being parsed: the initial text in onCreate, then the fourth '~' field of a
     * refresh reply. It is compared with the literal "No Internet" before any parse.
     */
    public String res;
    public ListView lstFinStat = null;
    /**
     * Text handed to parseLedger on start, read from Constants.ConLedgerFN when the activity
     * object is created.
     */
    public String strFileName = Constants.ConLedgerFN;
    public EditText inputSearch;
    /**
     * Signed final balance; in the list handler its sign picks Dr (above zero), Cr (below zero) or
     * the plain zero display.
     */
    public Double dblramt;
    public static final String ShaPref = "MyShaPreff";
    public ImageView profileImage;
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * data keeps the raw refresh reply; PdfData keeps the last PDF reply, which pdf_Handler splits
     * on '~'. PdfData starts as an empty string, so the contains check in pdf_Handler works before
     * any reply.
     */
    public String data, PdfData = "";
    /**
     * One builder is reused for every share prompt; each click sets its message and buttons again
     * before the dialog is shown.
     */
    public AlertDialog.Builder dialogBuilder;
    /**
     * Created by the list handler each time rows are delivered; it is null until then, so a search
     * typed earlier throws inside afterTextChanged and is swallowed there.
     */
    public CustAdaFinStat adapter;
    public ImageView btnGetDPR;
    /**
     * Main-thread handler that receives parsed rows (what == 1) from parseLedger and dataforPDF.
     * It is assigned in onCreate before the first worker thread starts, because parseLedger sends
     * to it from that thread.
     */
    public Handler handler = null;
    /**
     * Two-decimal format for the balance button in the row detail dialog; e.g. 250.5 becomes
     * "250.50".
     */
    public final DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Last text passed to parseLedger, stored before parsing so dataforPDF can read it later.
     */
    public String lastResponse;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Wires the views, listeners and both handlers, then starts the first load on a worker thread.
     * The order matters: handler and pdf_Handler are assigned before t3 starts, because
     * parseLedger and PdfGenerationTask send to them from other threads.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ld_ledger_report_main);
        // A non-null bundle means the activity is being recreated. An empty Constants.LD_UID, the
        // client code sent with every request, makes the app restart from its launcher activity.
        if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()) {
                restartApp(this);
            } else {
                // Otherwise the top activity of the most recent running task is checked; if its
                // package is not this app's, the app is restarted as well.
                final ActivityManager activityManager = (ActivityManager) this
                        .getSystemService(Context.ACTIVITY_SERVICE);
                final List<ActivityManager.RunningTaskInfo> recentTasks = activityManager.getRunningTasks(1);
                if (!recentTasks.isEmpty()) {
                    ActivityManager.RunningTaskInfo appTaskInfo = recentTasks.get(0);
                    if (!appTaskInfo.topActivity.getPackageName().equals(this.getPackageName())) {
                        restartApp(this);
                    }
                }
            }
        }
        // Installs a VM policy built with no detections, replacing any earlier process-wide VM
        // policy.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        lstFinStat = (ListView) findViewById(R.id.lstFinStat);
        btnGetDPR = (ImageView) findViewById(R.id.downloadPdf);
        dialogBuilder = new AlertDialog.Builder(FinStatReport.this, R.style.MyAlertDialogTheme);
        lblg = (TextView) findViewById(R.id.lblgrm);
        txtg = (TextView) findViewById(R.id.txtgrm);
        lblYears = (TextView) findViewById(R.id.lblyrs);
        progressBar = (ProgressBar) findViewById(R.id.pgBar);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);
        lstFinStat.setOnItemClickListener(this);
        inputSearch = (EditText) findViewById(R.id.search);
        TextView toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        profileImage = findViewById(R.id.userPro);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeToRefresh);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // The pull gesture is disabled here; the refresh item in showPopup sends the same request
        // through initiateSerViceCall.
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    public void onRefresh() {
                        // refresh the list
                        try {
                            // RefreshPara holds start date, end date, financial year, branch and
                            // margin flag separated by '|'. Limit -1 keeps trailing empty fields,
                            // so "s|e|y||" still yields five entries; with fewer than five fields
                            // main[n] throws ArrayIndexOutOfBoundsException, and the generic catch
                            // shows the "Internet Not Connected" toast.
                            String[] main = Constants.RefreshPara.split("\\|", -1);
                            String vStart_dt = main[0];
                            String vEnd_dt = main[1];
                            String vFinYear = main[2];
                            String vBranch = main[3];
                            String vMargin = main[4];
                            // Eleven named parameters for the ksoap2 call; the same names and
                            // values are built for the share button and in showPopup, so the three
                            // copies must be changed together.
                            PropertyInfo[] CommInvoiceInfo = new PropertyInfo[]{new PropertyInfo(),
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
                            CommInvoiceInfo[0].setName("tdStartdate");
                            CommInvoiceInfo[0].setValue(vStart_dt);
                            CommInvoiceInfo[1].setName("tdEnddate");
                            CommInvoiceInfo[1].setValue(vEnd_dt);
                            CommInvoiceInfo[2].setName("tcClientcode");
                            CommInvoiceInfo[2].setValue(Constants.LD_UID);
                            CommInvoiceInfo[3].setName("lcFirmnumber");
                            CommInvoiceInfo[3].setValue(Constants.ConLDFirmNum);
                            CommInvoiceInfo[4].setName("lcFinancialYear");
                            CommInvoiceInfo[4].setValue(vFinYear);
                            CommInvoiceInfo[5].setName("lcBranchId");
                            CommInvoiceInfo[5].setValue(Constants.ConBranchId);
                            CommInvoiceInfo[6].setName("lcDataString");
                            CommInvoiceInfo[6].setValue(Constants.LD_ConStr);
                            CommInvoiceInfo[7].setName("lcMenuName");
                            CommInvoiceInfo[7].setValue("LD Financial Statement");
                            CommInvoiceInfo[8].setName("lcExchangeCode");
                            CommInvoiceInfo[8].setValue(Constants.finExchangeCode);
                            CommInvoiceInfo[9].setName("lcIncludeMargin");
                            CommInvoiceInfo[9].setValue(vMargin);
                            CommInvoiceInfo[10].setName("lcSegment");
                            CommInvoiceInfo[10].setValue(Constants.segSelection);
                            // Starts FinancialStatementTask on a new thread and returns at once;
                            // the rest of this block prepares the UI while the call runs.
                            initiateSerViceCall("getFinancialstatement", CommInvoiceInfo);
                            InputMethodManager inputManager = (InputMethodManager)
                                    getSystemService(Context.INPUT_METHOD_SERVICE);
                            // getCurrentFocus() is null when no view has focus; the
                            // NullPointerException then skips the label and search resets below,
                            // although the request has already started.
                            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                            lblg.setText("");
                            txtg.setText("");
                            inputSearch.setText("");
                            inputSearch.clearFocus();
                            // List and search stay disabled until fileHandler's posted reset or an
                            // alert's OK button enables them again.
                            lstFinStat.setEnabled(false);
                            inputSearch.setEnabled(false);
                        } catch (NullPointerException e) {
                            MyApplication.getInstance().trackException(e);
                        } catch (Exception e) {
                            MyApplication.getInstance().trackException(e);
                            Toast.makeText(FinStatReport.this, "Internet Not Connected",
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                }
        );
        btnGetDPR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share prompt appears only when the list currently shows at least one row.
                if (lstFinStat.getCount() > 0) {
                    dialogBuilder.setMessage("Do you want to Download and Share Pdf ?")
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        progressBar.setVisibility(View.VISIBLE);
                                        Constants.pdfOptionName = "Financial Statement Report";
                                        // Same parameter set as the refresh request; only the
                                        // service name passed to makePdfService differs.
                                        String[] main = Constants.RefreshPara.split("\\|", -1);
                                        String vStart_dt = main[0];
                                        String vEnd_dt = main[1];
                                        String vFinYear = main[2];
                                        String vBranch = main[3];
                                        String vMargin = main[4];
                                        PropertyInfo[] CommInvoiceInfo = new PropertyInfo[]{new PropertyInfo(),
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
                                        CommInvoiceInfo[0].setName("tdStartdate");
                                        CommInvoiceInfo[0].setValue(vStart_dt);
                                        CommInvoiceInfo[1].setName("tdEnddate");
                                        CommInvoiceInfo[1].setValue(vEnd_dt);
                                        CommInvoiceInfo[2].setName("tcClientcode");
                                        CommInvoiceInfo[2].setValue(Constants.LD_UID);
                                        CommInvoiceInfo[3].setName("lcFirmnumber");
                                        CommInvoiceInfo[3].setValue(Constants.ConLDFirmNum);
                                        CommInvoiceInfo[4].setName("lcFinancialYear");
                                        CommInvoiceInfo[4].setValue(vFinYear);
                                        CommInvoiceInfo[5].setName("lcBranchId");
                                        CommInvoiceInfo[5].setValue(Constants.ConBranchId);
                                        CommInvoiceInfo[6].setName("lcDataString");
                                        CommInvoiceInfo[6].setValue(Constants.LD_ConStr);
                                        CommInvoiceInfo[7].setName("lcMenuName");
                                        CommInvoiceInfo[7].setValue("LD Financial Statement");
                                        CommInvoiceInfo[8].setName("lcExchangeCode");
                                        CommInvoiceInfo[8].setValue(Constants.finExchangeCode);
                                        CommInvoiceInfo[9].setName("lcIncludeMargin");
                                        CommInvoiceInfo[9].setValue(vMargin);
                                        CommInvoiceInfo[10].setName("lcSegment");
                                        CommInvoiceInfo[10].setValue(Constants.segSelection);
                                        // Runs PdfGenerationTask on a new thread; its reply lands
                                        // in PdfData and, on success, in pdf_Handler.
                                        makePdfService("getFinancialStmt", CommInvoiceInfo);
                                    } catch (Exception e) {
                                        // Any exception here, such as a RefreshPara with too few
                                        // fields, is dropped, and the progress bar made visible
                                        // above stays visible.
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
        // Created on the main thread in onCreate, so messages sent by PdfGenerationTask run on the
        // UI thread. Message 1 is sent only after a reply starting with "99~".
        pdf_Handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // The reply is split on '~' and field 1 is taken as the file name; e.g.
                        // "99~X" gives pdfName "X" and pdfUrl Constants.pdf1stUrl followed by "X",
                        // then DownloadDoc fetches it.
                        if (PdfData.contains("99")) {
                            String[] doc = PdfData.split("\\~");
                            Constants.pdfName = doc[1];
                            Constants.pdfUrl = Constants.pdf1stUrl + Constants.pdfName;
                            progressBar.setVisibility(View.INVISIBLE);
                            DownloadDoc dd = new DownloadDoc(FinStatReport.this);
                            dd.DownPdf(Constants.pdfName);
                        } else {
                            AlertDialog alertDialog = new AlertDialog.Builder(FinStatReport.this, R.style.MyAlertDialogTheme).create();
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
                        break;
                }

            }
        };
        // Builds a popup from the user_profile menu; onPrepareOptionsMenu then clears and
        // re-inflates it so the userInfo item reads "Welcome " plus the user name.
        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(FinStatReport.this, v);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.user_profile, popup.getMenu());
                onPrepareOptionsMenu(popup.getMenu());
                popup.show();
            }
        });

        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the search box also blanks the balance labels; they are filled again
                // only when the list handler next runs.
                if (s.toString().equals("")) {
                    lblg.setText("");
                    txtg.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    // The query is lower-cased with the default locale before
                    // CustAdaFinStat.filter; before the first rows arrive adapter is null and the
                    // resulting exception is swallowed.
                    String text = inputSearch.getText().toString().toLowerCase(Locale.getDefault());
                    adapter.filter(text);
                } catch (Exception ex) {
                    ex.getMessage();
                }
            }
        });
        // msg.obj carries the rows sent by parseLedger; dataforPDF sends an empty message, so a
        // null obj keeps the ledgerList that method built.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        try {
                            if (msg.obj != null) {
                                ledgerList = (ArrayList) msg.obj;
                            }
                            // A new adapter replaces the old one on every delivery; onItemClick
                            // later reads rows from ledgerList by clicked position.
                            adapter = new CustAdaFinStat(FinStatReport.this, ledgerList);
                            lstFinStat.setAdapter(adapter);
                            progressBar.setVisibility(View.INVISIBLE);
                            // The shown balance and its Dr/Cr side come from Constants.strGAmt,
                            // the last row's raw text. The dblramt value from parseLedger's last
                            // row is overwritten here. A null or non-numeric value throws and
                            // leaves the labels blank.
                            dblramt = Double.valueOf(Constants.strGAmt);
                            // Worked example: Constants.strGAmt "-1250.5" gives dblramt -1250.5,
                            // so the Cr branch shows "-1250.5 Cr"; the text is shown as received,
                            // minus sign included.
                            if (dblramt > 0) {
                                lblYears.setText("From and To Date  :  " + Constants.FinDate);
                                txtg.setTextColor(Color.parseColor("#FD3131"));
                                txtg.setText(Constants.strGAmt + " Dr");
                                lblg.setText("Final Debit  Balance : ");
                            } else if (dblramt < 0) {
                                lblYears.setText("From and To Date :" + Constants.FinDate);
                                // Dark mode uses a lighter blue for credit amounts, the same pair
                                // of colours onItemClick uses.
                                if (!Constants.isDarkMOdeOn) {
                                    txtg.setTextColor(Color.parseColor("#0033cc"));
                                } else {
                                    txtg.setTextColor(Color.parseColor("#809fff"));
                                }
                                txtg.setText(Constants.strGAmt + " Cr");
                                lblg.setText("Final Credit Balance : ");
                            } else {

                                lblYears.setText("From and To Date :" + Constants.FinDate);
                                // A zero balance is shown without a Dr or Cr suffix, in white
                                // text.
                                txtg.setTextColor(Color.parseColor("#FFFFFF"));
                                txtg.setText(Constants.strGAmt);
                                lblg.setText("Final Balance : ");
                            }

                        } catch (NullPointerException e) {
                            MyApplication.getInstance().trackException(e);
                            e.printStackTrace();
                        } catch (Exception e) {
                            MyApplication.getInstance().trackException(e);
                        }
                        break;

                }
            }
        };


        // The spinner is shown before the worker starts; the list handler, or the OK button of the
        // no-internet alert, hides it.
        progressBar.setVisibility(View.VISIBLE);
        // The first parse runs off the main thread; parseLedger delivers its rows through handler.
        Thread t3 = new Thread(new Runnable() {
            public void run() {
                res = strFileName;
                // The stored text is compared with the literal "No Internet"; on a match an alert
                // is posted to the main looper one second later instead of parsing.
                if (!"No Internet".equals(res)) {
                    parseLedger(strFileName);
                } else {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog alert11 = AppUtils.createAlertDialog(new AlertDialog.Builder(FinStatReport.this
                                    , R.style.MyAlertDialogTheme), "Alert", false, "Internet Not available", R.drawable.spam);
                            alert11.setButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    progressBar.setVisibility(View.INVISIBLE);
                                }
                            });
                            alert11.show();
                        }
                    }, 1000);


                }
            }

        });
        t3.start();
    }

    /**
     * Runnable that calls the statement web service on its own thread and passes the reply to
     * fileHandler; a session-expired reply stops it after AndroidUtils.sessionAlert.
     */
    private class FinancialStatementTask implements Runnable {
        private String serviceName;
        private PropertyInfo[] propertyInfo;

        public FinancialStatementTask(String serviceName, PropertyInfo[] propertyInfo) {
            this.serviceName = serviceName;
            this.propertyInfo = propertyInfo;
        }

        @Override
        public void run() {
            String result = "";
            try {
                // Blocks this worker thread until callWebService returns the reply text.
                result = AndroidUtils.callWebService(serviceName, propertyInfo);
                // The reply is tested by prefix; a session-expired reply skips fileHandler, so no
                // reset of the progress bar or the disabled controls is posted.
                if (result.startsWith("01~Session Expired, Please Re-login")) {
                    // Show session alert
                    AndroidUtils.sessionAlert(FinStatReport.this);
                    return;
                }
                Message msg = new Message();
                msg.obj = result;
                fileHandler(result);
            } catch (NullPointerException e) {
                MyApplication.getInstance().trackException(e);
            } catch (Exception e) {
                MyApplication.getInstance().trackException(e);
                // Any other failure stores its text in Constants.Errormsg; the controls disabled
                // by the refresh are not re-enabled on this path.
                View view = FinStatReport.this.getWindow().getDecorView().getRootView();
                view.setDrawingCacheEnabled(true);
                Constants.Errormsg = e.toString();
            }
        }

        /**
         * Sorts the reply into a connectivity alert or a background parse, then posts a reset of
         * the progress bar, list, search box and refresh spinner 50 ms later in both cases.
         */
        private void fileHandler(String result) {
            try {
                // These exact texts, a blank reply, or any reply mentioning a failed host lookup
                // count as lost connectivity. All tests use the trimmed reply, so surrounding
                // whitespace does not change the outcome.
                if (result.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                        || result.trim().equals("")
                        || result.trim().equals("java.net.SocketTimeoutException")
                        || result.trim().contains("No address associated with hostname")) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog alert11 = AppUtils.createAlertDialog(new AlertDialog.Builder(FinStatReport.this, R.style.MyAlertDialogTheme), "Alert", false, "Internet Not available", R.drawable.spam);
                            alert11.setButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    lstFinStat.setEnabled(true);
                                    inputSearch.setEnabled(true);
                                    swipeRefreshLayout.setRefreshing(false);
                                }
                            });
                            alert11.show();
                        }
                    }, 50);
                } else {
                    data = result;
                    // The reply is '~'-separated with the statement payload in field 3; e.g.
                    // "a~b~c~P" gives res = "P". Limit -1 keeps empty fields, and a reply with
                    // fewer than four fields throws inside t2, where it is only tracked.
                    String[] main = data.split("\\~", -1);
                    // Parsing runs on yet another thread, so fileHandler returns at once and the
                    // reset below is queued without waiting for it.
                    Thread t2 = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                res = main[3].toString();

                                if ("No Internet".equals(res)) {
                                    Handler handler = new Handler(Looper.getMainLooper());
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            AlertDialog alert11 = AppUtils.createAlertDialog(new AlertDialog.Builder(FinStatReport.this, R.style.MyAlertDialogTheme), "Alert", false, "Internet Not available", R.drawable.spam);
                                            alert11.setButton("OK", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    progressBar.setVisibility(View.INVISIBLE);
                                                    lstFinStat.setEnabled(true);
                                                    inputSearch.setEnabled(true);
                                                    swipeRefreshLayout.setRefreshing(false);
                                                }
                                            });
                                            alert11.show();
                                        }
                                    }, 50);
                                } else {
                                    // The "Data Refreshed" toast is posted before parseLedger
                                    // runs, so it can appear before the new rows do.
                                    Handler handler = new Handler(Looper.getMainLooper());
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(FinStatReport.this, "Data Refreshed", Toast.LENGTH_SHORT).show();
                                            lstFinStat.setEnabled(true);
                                            inputSearch.setEnabled(true);
                                            swipeRefreshLayout.setRefreshing(false);
                                        }
                                    }, 50);
                                    parseLedger(res);
                                }
                            } catch (NullPointerException e) {
                                MyApplication.getInstance().trackException(e);
                            } catch (Exception e) {
                                MyApplication.getInstance().trackException(e);
                            }
                        }
                    });

                    t2.start();
                }

                // Runs on both branches; after a connectivity failure it re-enables the controls
                // without waiting for the alert's OK. Because t2 parses concurrently, this reset
                // can also land before the new rows reach the list.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);
                        lstFinStat.setEnabled(true);
                        inputSearch.setEnabled(true);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 50);

            } catch (NullPointerException e) {
                MyApplication.getInstance().trackException(e);
            } catch (Exception e) {
                MyApplication.getInstance().trackException(e);
                // Errors raised in this method are shown through AndroidUtils.showPopup with the
                // exception text, called from this worker thread.
                String strError = e.toString();
                AndroidUtils.showPopup(FinStatReport.this, strError);
            }
        }
    }

    /**
     * Each call starts a new thread; if two requests overlap, whichever parsed reply reaches
     * handler last sets the list.
     */
    private void initiateSerViceCall(final String serviceName, final PropertyInfo[] propertyInfo) {
        Thread fm = new Thread(new FinancialStatementTask(serviceName, propertyInfo));
        fm.start();
    }

    /**
     * Ends the process through AppUtils.exitProcess with status 10; restartApp calls it right
     * after starting the launch intent.
     */
    private static void killCurrentProcess() {
        AppUtils.exitProcess(10);
    }

    /**
     * Relaunches the app's launcher activity with FLAG_ACTIVITY_CLEAR_TOP and then ends the
     * process. If the package has no launch intent, nothing happens and the current activity
     * carries on.
     */
    public static void restartApp(Context context) {
        final PackageManager pm = context.getPackageManager();
        Intent mStartActivity = pm.getLaunchIntentForPackage(context.getPackageName());
        if (mStartActivity != null) {
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(mStartActivity);
            killCurrentProcess();
        }
    }

    /**
     * Rows currently backing the list: set by the list handler from parseLedger's message or
     * directly by dataforPDF, and read by position in onItemClick.
     */
    public ArrayList ledgerList;

    /**
     * Turns a JSON object with a "GT" array into LdLedger rows and sends them to handler as
     * message 1. It runs on worker threads (t3 or fileHandler's t2), so it builds data only and
     * leaves view changes to handler or posted runnables. Every row needs DDTOFTRAN, CVOUCHER,
     * NRUNNING, NCRAMOUNT, NDRAMOUNT, CDESCRIPT, CEXCHCODE and CBANKCODE; a missing key or
     * non-numeric amount throws, is only tracked, and no rows are sent, so the list keeps its
     * earlier contents.
     */
    public final void parseLedger(final String xml) {
        // Stored before parsing, so dataforPDF sees the latest reply even when this parse fails.
        lastResponse = xml;
        try {
            final JSONObject json = new JSONObject(xml);
            JSONArray ledgerArray = json.getJSONArray("GT");
            ledgerArray.length();
            // An empty array posts a "No Record Found" alert; nothing is sent to handler, so the
            // list and balance labels keep what they showed before.
            if (ledgerArray.length() == 0) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AlertDialog alertDialog = new AlertDialog.Builder(FinStatReport.this, R.style.MyAlertDialogTheme).create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage("No Record Found");
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    progressBar.setVisibility(View.INVISIBLE);
                                }
                            });

                            alertDialog.show();
                        } catch (Exception ex) {
                            MyApplication.getInstance().trackException(ex);
                        }
                    }
                }, 50);
            } else {
                final ArrayList<LdLedger> rows = new ArrayList<>();
                final NumberFormat formatter = new DecimalFormat("0.00");
                for (int i = 0; i < ledgerArray.length(); i++) {
                    final LdLedger ledger = new LdLedger();
                    JSONObject ledgerObj = ledgerArray.getJSONObject(i);
                    ledger.setDate(ledgerObj.getString("DDTOFTRAN"));
                    ledger.setVoucher(ledgerObj.getString("CVOUCHER"));
                    // Only the last row carries the final balance: NRUNNING "-1250.5" becomes
                    // strGAmt "-1250.50", which is stored on that row as its Dr/Cr balance and
                    // parsed into dblramt.
                    if (i == (ledgerArray.length() - 1)) {
                        strGAmt = formatter.format(Double.parseDouble(ledgerObj.getString("NRUNNING")));
                        ledger.setDrCrBal(strGAmt);
                        dblramt = Double.parseDouble(strGAmt);
                    }
                    // Amounts are parsed to double first; a zero amount is stored as "0.00" and
                    // any other is formatted to two places, e.g. "1500" gives "1500.00".
                    if (Double.parseDouble(ledgerObj.getString("NCRAMOUNT")) == 0.00) {
                        ledger.setCrBal("0.00");
                    } else {
                        ledger.setCrBal(formatter.format(Double.parseDouble(ledgerObj.getString("NCRAMOUNT"))));
                    }
                    if (Double.parseDouble(ledgerObj.getString("NDRAMOUNT")) == 0.00) {
                        ledger.setDrBal("0.00");
                    } else {
                        ledger.setDrBal(formatter.format(Double.parseDouble(ledgerObj.getString("NDRAMOUNT"))));
                    }
                    // The running balance is kept as received; onItemClick parses and formats it
                    // when the row is opened.
                    ledger.setBalance(ledgerObj.getString("NRUNNING"));
                    ledger.setNarr(ledgerObj.getString("CDESCRIPT"));
                    // Blank or whitespace-only exchange and bank codes are stored as "NA", so the
                    // detail dialog shows NA instead of an empty value.
                    if (ledgerObj.getString("CEXCHCODE").trim().length() == 0) {
                        ledger.setExch("NA");
                    } else {
                        ledger.setExch(ledgerObj.getString("CEXCHCODE"));
                    }
                    if (ledgerObj.getString("CBANKCODE").trim().length() == 0) {
                        ledger.setBankCode("NA");
                    } else {
                        ledger.setBankCode(ledgerObj.getString("CBANKCODE"));
                    }
                    rows.add(ledger);
                }
                if (rows.size() > 0) {
                    for (int i = 0; i < rows.size(); i++) {
                        // Constants.strGAmt takes the raw NRUNNING text of the last row,
                        // unformatted. The static strGAmt set in the loop above holds the same
                        // row's formatted value.
                        if (i == (rows.size() - 1)) {
                            final LdLedger ledger = rows.get(i);
                            Constants.strGAmt = ledger.getBalance();
                        }
                    }

                    // obtainMessage(1, rows) puts the list in msg.obj; the list handler adopts it
                    // as ledgerList on the main thread.
                    handler.obtainMessage(1, rows).sendToTarget();
                } else {
                    handler.obtainMessage(1, rows).sendToTarget();
                }
            }
        } catch (NullPointerException ex) {
            MyApplication.getInstance().trackException(ex);
            ex.printStackTrace();
        } catch (Exception ex) {
            MyApplication.getInstance().trackException(ex);
        }
    }

    /**
     * Rebuilds ledgerList from lastResponse read as XML: each "GT" element becomes an LdLedger
     * filled from its child values through XMLDOMParser.getValue, then handler gets an empty
     * message so it keeps this ledgerList. A null lastResponse throws at getBytes and is only
     * tracked.
     */
    public void dataforPDF() {
        try {
            InputStream is = new ByteArrayInputStream(lastResponse.getBytes());
            XMLDOMParser parser = new XMLDOMParser();
            Document doc = parser.getDocument(is);
            NodeList nl = doc.getElementsByTagName("GT");

            nl.getLength();
            // No GT elements posts the same "No Record Found" alert as parseLedger, and handler is
            // not signalled.
            if (nl.getLength() == 0) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AlertDialog alertDialog = new AlertDialog.Builder(FinStatReport.this, R.style.MyAlertDialogTheme).create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage("No Record Found");
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    progressBar.setVisibility(View.INVISIBLE);
                                }
                            });

                            alertDialog.show();
                        } catch (Exception ex) {
                            MyApplication.getInstance().trackException(ex);
                        }
                    }
                }, 50);
            } else {
                // ledgerList is replaced here directly instead of being passed in the message,
                // which is why the handler keeps ledgerList when msg.obj is null.
                ledgerList = new ArrayList<>();
                final NumberFormat formatter = new DecimalFormat("0.00");
                LdLedger ledger = null;
                for (int i = 0; i < nl.getLength(); i++) {
                    ledger = new LdLedger();
                    Element e = (Element) nl.item(i);
                    Constants.scripName = "CDESCRIPT";
                    ledger.setVoucher(parser.getValue(e, "CVOUCHER"));
                    // As in parseLedger, the last element's NRUNNING becomes the formatted strGAmt
                    // and dblramt.
                    if (i == (nl.getLength() - 1)) {
                        strGAmt = formatter.format(Double.parseDouble(parser.getValue(e, "NRUNNING")));
                        dblramt = Double.parseDouble(strGAmt);
                    }
                    if (Double.parseDouble(parser.getValue(e, "NCRAMOUNT")) == 0.00) {
                        ledger.setCrBal("0.00");
                    } else {
                        ledger.setCrBal(formatter.format(Double.parseDouble(parser.getValue(e, "NCRAMOUNT"))));
                    }
                    if (Double.parseDouble(parser.getValue(e, "NDRAMOUNT")) == 0.00) {
                        ledger.setDrBal("0.00");
                    } else {
                        ledger.setDrBal(formatter.format(Double.parseDouble(parser.getValue(e, "NDRAMOUNT"))));
                    }
                    ledger.setBalance(parser.getValue(e, "NRUNNING"));
                    ledger.setNarr(parser.getValue(e, "CDESCRIPT"));
                    if (parser.getValue(e, "CEXCHCODE").trim().length() == 0) {
                        ledger.setExch("NA");
                    } else {
                        ledger.setExch(parser.getValue(e, "CEXCHCODE"));
                    }
                    if (parser.getValue(e, "CBANKCODE").trim().length() == 0) {
                        ledger.setBankCode("NA");
                    } else {
                        ledger.setBankCode(parser.getValue(e, "CBANKCODE"));
                    }
                    ledgerList.add(ledger);
                }
                if (ledgerList.size() > 0) {
                    // size minus size is 0, so the assignment runs once, on the first pass, and
                    // copies getDrCrBal() from ledger, which by then refers to the last element
                    // built.
                    for (int i = 0; i < ledgerList.size(); i++) {
                        if (i == (ledgerList.size() - ledgerList.size())) {
                            Constants.strGAmt = strGAmt = ledger.getDrCrBal();
                        }
                    }

                    // An empty message: msg.obj is null, so the handler keeps the ledgerList
                    // assigned above.
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(1);
                }
            }
        } catch (NullPointerException ex) {
            MyApplication.getInstance().trackException(ex);
            ex.printStackTrace();
        } catch (Exception ex) {
            MyApplication.getInstance().trackException(ex);
        }
    }

    /**
     * Assigned in onCreate; PdfGenerationTask signals it with message 1 after a "99~" reply.
     */
    public Handler pdf_Handler = null;

    /**
     * Runnable that calls the PDF web service, stores the reply in PdfData, and either signals
     * pdf_Handler or posts a "Report Generation Failed" alert.
     */
    private class PdfGenerationTask implements Runnable {
        private String serviceName;
        private PropertyInfo[] propertyInfo;

        public PdfGenerationTask(String serviceName, PropertyInfo[] propertyInfo) {
            this.serviceName = serviceName;
            this.propertyInfo = propertyInfo;
        }

        @Override
        public void run() {
            String result = "";
            try {
                result = AndroidUtils.callWebService(serviceName, propertyInfo);
                // A session-expired reply shows the session alert and leaves PdfData unchanged; it
                // then fails the "99~" test below, so the failure alert is posted too.
                if (result.startsWith("01~Session Expired, Please Re-login")) {
                    // Show session alert
                    AndroidUtils.sessionAlert(FinStatReport.this);
                } else {
                    Message msg = new Message();
                    msg.obj = result;
                    PdfData = result;
                }
                // Only a reply starting with "99~" counts as success; pdf_Handler then reads the
                // file name from PdfData, which was set just above.
                if (result.startsWith("99~")) {
                    pdf_Handler.sendEmptyMessage(1);
                } else {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog alert11 = AppUtils.createAlertDialog(new AlertDialog.Builder(FinStatReport.this, R.style.MyAlertDialogTheme), "Alert", false, "Report Generation Failed", R.drawable.spam);
                            alert11.setButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    progressBar.setVisibility(View.INVISIBLE);
                                }
                            });
                            alert11.show();
                        }
                    }, 50);
                }
            } catch (NullPointerException e) {
                // Only NullPointerException is handled here; it hides the progress bar and stops
                // the refresh spinner after 100 ms.
                MyApplication.getInstance().trackException(e);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 100);
            }
        }
    }

    /**
     * Starts one PdfGenerationTask thread per confirmed share request.
     */
    public void makePdfService(final String serviceName, final PropertyInfo[] propertyInfo) {
        Thread pdf1 = new Thread(new PdfGenerationTask(serviceName, propertyInfo));
        pdf1.start();
    }

    /**
     * Both menus are inflated into the action bar menu; onPrepareOptionsMenu later clears it and
     * leaves only user_profile.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        MenuInflater inflater1 = getMenuInflater();
        inflater1.inflate(R.menu.user_profile, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }


    /**
     * Opens a detail dialog for the tapped row, read from ledgerList at the clicked position. It
     * shows the date, voucher, Cr or Dr amount, running balance, narration, exchange and bank code
     * that parseLedger stored.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {

        final Dialog dialog = new Dialog(FinStatReport.this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.popup_ldfinancial_detailview);
        TextView lblExch = (TextView) dialog.findViewById(R.id.txtFExch);
        TextView lblbnK = (TextView) dialog.findViewById(R.id.txtBankCd);
        TextView lblnarr = (TextView) dialog.findViewById(R.id.txtNarration);
        TextView lblDate = (TextView) dialog.findViewById(R.id.lblDate);
        TextView lblVoucher = (TextView) dialog.findViewById(R.id.lblVoucher);
        TextView lblDrCr = (TextView) dialog.findViewById(R.id.lblDrCrBal);
        Button lblBallBtn = (Button) dialog.findViewById(R.id.lblBalance);
        TextView lblNarr2 = (TextView) dialog.findViewById(R.id.Narr);

        InputMethodManager inputManager = (InputMethodManager) FinStatReport.this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(lstFinStat.getWindowToken(), 0);
        inputSearch.clearFocus();

        // Passes the position to adapter.setSelectedIndex, then reads the same position from
        // ledgerList, so both must hold rows in the same order.
        adapter.setSelectedIndex(pos);
        LdLedger ledger = (LdLedger) ledgerList.get(pos);
        String currdate = ledger.getDate().toString();
        // The date text must have at least ten characters; its first ten are read as yyyy-MM-dd,
        // so any time part after them is ignored.
        String myString = currdate.substring(0, 10);
        Date dt1 = null;
        SimpleDateFormat dfSelected = new SimpleDateFormat("yyyy-MM-dd");
        try {
            dt1 = dfSelected.parse(myString);
            // Formats as two-digit day, a comma, the abbreviated month name in the default locale,
            // a space and the four-digit year; if parsing fails the raw ten characters are shown
            // instead.
            String vDate = String.format("%1$td,%1$tb %1$tY", dt1);

            lblDate.setText(vDate);
        } catch (ParseException e) {
            lblDate.setText(myString);
        }
        lblVoucher.setText(ledger.getVoucher());
        // A non-zero credit is shown in blue (lighter in dark mode); otherwise the debit amount is
        // shown in red, so a row with both amounts shows only the credit.
        if (Double.parseDouble(ledger.getCrBal()) != 0.00) {
            lblDrCr.setText(ledger.getCrBal());
            if (!Constants.isDarkMOdeOn) {
                lblDrCr.setTextColor(Color.parseColor("#0033cc"));
            } else {
                lblDrCr.setTextColor(Color.parseColor("#809fff"));
            }
        } else {
            lblDrCr.setText(ledger.getDrBal());
            lblDrCr.setTextColor(Color.parseColor("#FD3131"));
        }
        // The balance text is parsed again for each test. A negative balance shows a minus sign
        // and the absolute value on the green background, e.g. "-250.5" gives "-250.50"; a
        // positive one uses the red background; zero shows "0.00" with a transparent background.
        // Multiplying by 100 and dividing by 100 leaves the value unchanged before df rounds it.
        if (Double.parseDouble(ledger.getBalance()) < 0) {
            lblBallBtn.setText("-" + String.valueOf(df.format(Math.abs(((Double.parseDouble(ledger.getBalance()) * 100) / 100)))));
            lblBallBtn.setBackgroundResource(R.drawable.green);
            lblBallBtn.setPadding(5, 5, 5, 5);
            lblBallBtn.setCompoundDrawablePadding(10);
        } else if (Double.parseDouble(ledger.getBalance()) > 0) {
            lblBallBtn.setText(String.valueOf(df.format(((Double.parseDouble(ledger.getBalance()) * 100) / 100))));
            lblBallBtn.setBackgroundResource(R.drawable.red);
            lblBallBtn.setPadding(5, 5, 5, 5);
            lblBallBtn.setCompoundDrawablePadding(10);
        } else {
            lblBallBtn.setBackgroundColor(Color.TRANSPARENT);
            lblBallBtn.setText("0.00");
            lblBallBtn.setPadding(5, 5, 5, 5);
            lblBallBtn.setCompoundDrawablePadding(10);
        }

        // The header shows at most the first 35 characters of the narration; the full trimmed text
        // goes in the body field.
        if (ledger.getNarr().length() > 35) {
            lblNarr2.setText(ledger.getNarr().substring(0, 35));
        } else {
            lblNarr2.setText(ledger.getNarr());
        }
        lblnarr.setText(" : " + ledger.getNarr().trim());
        lblExch.setText(" : " + ledger.getExch());
        if (ledger.getBankCode().trim().toString() != null) {
            lblbnK.setText(" : " + ledger.getBankCode());
        } else {
            lblbnK.setText(" : " + "NA");
        }

        dialog.show();

    }


    /**
     * Clears the given menu and inflates only user_profile, titling userInfo "Welcome " plus
     * Constants.UserName. The profile popup calls it directly; for the action bar it replaces the
     * two menus that onCreateOptionsMenu inflated.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.user_profile, menu);
        MenuItem item = menu.findItem(R.id.userInfo);
        item.setTitle("Welcome " + Constants.UserName);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Same pattern for the popup built in showPopup: the menu is cleared and menu_main inflated
     * again, so its items appear once.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Stores a fixed string under "textValue"; onCreate only checks whether the restored bundle is
     * non-null, not this value.
     */
    @Override
    public final void onSaveInstanceState(final Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("textValue", "App getting crashed");
    }

    /**
     * Shows the menu_main popup anchored to the given view. Its refresh item sends the same
     * statement request as the swipe listener and also shows the progress bar; its menuss item
     * opens LDMenus with FLAG_ACTIVITY_CLEAR_TOP.
     */
    public void showPopup(View v) {

        PopupMenu popup = new PopupMenu(FinStatReport.this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getItemId() == R.id.refrr) {
                    try {
                        // Same five-field RefreshPara split as the swipe handler; a value with too
                        // few fields reaches the generic catch, which shows the toast and returns
                        // false.
                        String[] main = Constants.RefreshPara.split("\\|", -1);
                        String vStart_dt = main[0];
                        String vEnd_dt = main[1];
                        String vFinYear = main[2];
                        String vBranch = main[3];
                        String vMargin = main[4];
                        PropertyInfo[] CommInvoiceInfo = new PropertyInfo[]{new PropertyInfo(),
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
                        CommInvoiceInfo[0].setName("tdStartdate");
                        CommInvoiceInfo[0].setValue(vStart_dt);
                        CommInvoiceInfo[1].setName("tdEnddate");
                        CommInvoiceInfo[1].setValue(vEnd_dt);
                        CommInvoiceInfo[2].setName("tcClientcode");
                        CommInvoiceInfo[2].setValue(Constants.LD_UID);
                        CommInvoiceInfo[3].setName("lcFirmnumber");
                        CommInvoiceInfo[3].setValue(Constants.ConLDFirmNum);
                        CommInvoiceInfo[4].setName("lcFinancialYear");
                        CommInvoiceInfo[4].setValue(vFinYear);
                        CommInvoiceInfo[5].setName("lcBranchId");
                        CommInvoiceInfo[5].setValue(Constants.ConBranchId);
                        CommInvoiceInfo[6].setName("lcDataString");
                        CommInvoiceInfo[6].setValue(Constants.LD_ConStr);
                        CommInvoiceInfo[7].setName("lcMenuName");
                        CommInvoiceInfo[7].setValue("LD Financial Statement");
                        CommInvoiceInfo[8].setName("lcExchangeCode");
                        CommInvoiceInfo[8].setValue(Constants.finExchangeCode);
                        CommInvoiceInfo[9].setName("lcIncludeMargin");
                        CommInvoiceInfo[9].setValue(vMargin);
                        CommInvoiceInfo[10].setName("lcSegment");
                        CommInvoiceInfo[10].setValue(Constants.segSelection);
                        initiateSerViceCall("getFinancialstatement", CommInvoiceInfo);
                        InputMethodManager inputManager = (InputMethodManager)
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Uses the list's window token instead of getCurrentFocus(), so a missing
                        // focus does not abort the resets below.
                        inputManager.hideSoftInputFromWindow(lstFinStat.getWindowToken(), 0);
                        progressBar.setVisibility(View.VISIBLE);
                        lblg.setText("");
                        txtg.setText("");
                        inputSearch.setText("");
                        inputSearch.clearFocus();
                        lstFinStat.setEnabled(false);
                        inputSearch.setEnabled(false);
                        // true marks the click as handled; menuss and any other item fall through
                        // to false.
                        return true;
                    } catch (NullPointerException e) {
                        MyApplication.getInstance().trackException(e);
                        return false;
                    } catch (Exception e) {
                        MyApplication.getInstance().trackException(e);
                        Toast.makeText(FinStatReport.this, "Internet Not Connected", Toast.LENGTH_LONG).show();
                        return false;
                    }

                }
                if (item.getItemId() == R.id.menuss) {
                    Intent intent = new Intent(FinStatReport.this, LDMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        // onPrepareOptionsMenu2 clears the menu just inflated and inflates menu_main again before
        // the popup is shown.
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }
}
