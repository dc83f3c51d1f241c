/*
 * Shows a list of positions parsed from the JSON report text held in Constants.ConGCNOSRep, with a
 * footer total of the NOVERALLPRLO values. onCreateView wires the views, then a worker thread
 * reads and parses the report in JsonParsing, which builds gcnosList and signals handler; handler
 * then builds the adapter on the main thread. Tapping a row opens a detail dialog for that GCNOS
 * entry, and a long press stores its client and scrip codes in Constants and moves to the next tab
 * of GCNOSFragmentMain. The PDF and Excel buttons ask for confirmation, build a 32-parameter
 * request from Constants.RefreshPara and pass it to makePdfService, whose worker thread hands a
 * "99~" reply to pdfHandler for download. requestStatus is set to "start" by each confirmed
 * download and to "stop" by onStop, and a reply is acted on only while it reads "start".
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.DownloadDoc;
import com.obtanex.Common.Encryption;
import com.obtanex.CustAdapter.CustAdaGCCost;
import com.obtanex.CustAdapter.GCNOS;
import com.obtanex.app.MyApplication;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Fields are public and shared between the main thread and the worker threads started in
 * makePdfService and onCreateView; the handlers carry results back to the main thread.
 */
public class GCNOSCostTab1Fragment extends Fragment {
    public static final String TAG = "Download PDF";
    public ImageView downloadPdfButton, downloadXlsButton;
    public static final String ShaPref = "MyShaPreff";
    /**
     * Set in onCreateView to the same report text that the worker thread parses.
     */
    public String strFileName;
    public SwipeRefreshLayout swipeRefresh;
    public ProgressBar progressBar;
    public EditText searchBox;
    /**
     * Raw list of GCNOS rows, replaced by a new list on each successful parse; tap and long-press
     * handlers cast the entry at the clicked position back to GCNOS.
     */
    public ArrayList gcnosList;
    /**
     * Null until handler receives the parse-complete message, so a tap, long press or search
     * before then throws inside a try block and is caught.
     */
    public CustAdaGCCost adapter;
    /**
     * Working copy of the report text after every "null" substring has been replaced with "0.00".
     */
    public String reportResponse;
    /**
     * Holds the NOVERALLPRLO value of the most recently parsed row, not a sum; reset to zero at
     * the start of each parse.
     */
    public Double ProftlossNet = 0.00;
    /**
     * One builder shared by both download buttons; each click overwrites its message and buttons
     * before the dialog is shown.
     */
    public android.app.AlertDialog.Builder shareDialogBuilder;
    /**
     * Created in onCreateView with the no-argument constructor on the main thread, so its messages
     * run on the main thread; message 1 means the list is ready.
     */
    public Handler handler = null;
    public ListView listView = null;
    /**
     * Fixed two-decimal pattern with US symbols, so output always uses a dot and no grouping
     * whatever the device locale: 1234.5 becomes "1234.50" and 0.5 becomes "0.50".
     */
    public final DecimalFormat amountFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * Sum of the raw NOVERALLPRLO values of all rows where that field is not "null", reset at the
     * start of each parse and shown in profitLabel.
     */
    public Double TotalPRofitLoss = 0.00;
    public String res, temp;
    public TextView profitLabel;
    /**
     * Main-thread handler that turns a successful report reply into a download; it reads the reply
     * from serviceResponse, not from the message.
     */
    public Handler pdfHandler = null;
    /**
     * serviceResponse is written by the makePdfService worker before it signals pdfHandler;
     * requestStatus is "start" while a download request may be acted on and "stop" after onStop.
     */
    public String serviceResponse = "", requestStatus = "";

    // Calls the report service on a background thread and handles the result while a request is running
    public void makePdfService(final String methodName, final PropertyInfo[] proInfo) {
        // The service call and its reply checks run on this worker thread; anything that touches
        // views is posted back to the main looper.
        Thread pdfThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // This call blocks this worker thread until the service returns the reply
                    // string that the checks below inspect.
                    final String response = AndroidUtils.callWebService(methodName,
                            proInfo);

                    // Checked after the call returns, so if onStop ran while waiting the reply is
                    // dropped and nothing further happens, including hiding the progress bar.
                    if (requestStatus.equalsIgnoreCase("start")) {
                        // A reply starting with the session-expired text goes to
                        // AndroidUtils.sessionAlert and triggers no download or failure dialog.
                        if (response.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(getContext());
                        } else {
                            Message message = new Message();
                            message.obj = response;
                            // Stored before signalling, because pdfHandler reads this field when
                            // it handles message 1.
                            serviceResponse = response;
                            // "99~" anywhere in the reply counts as success, e.g. "99~report1"
                            // goes to pdfHandler; any other reply shows the failure alert.
                            if (response.contains("99~")) {
                                pdfHandler.sendEmptyMessage(1);
                            } else {
                                // The alert is built on the main looper 50 ms later because
                                // dialogs must be created on the UI thread, not this worker.
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        final android.app.AlertDialog ab = AppUtils.createAlertDialog(new android.app.AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "Report Generation Failed", R.drawable.spam);
                                        ab.setButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Dismissing the failure alert only hides the
                                                // progress bar; requestStatus stays "start".
                                                progressBar.setVisibility(View.INVISIBLE);
                                            }
                                        });
                                        ab.show();
                                    }
                                }, 50);
                            }
                        }
                    }
                } catch (NullPointerException e) {
                    MyApplication.getInstance().trackException(e);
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
        // Returns at once; the result arrives later through pdfHandler or one of the posted
        // dialogs.
        pdfThread.start();
    }

    public GCNOSCostTab1Fragment() {
        // Required empty public constructor
    }

    /**
     * Factory that stores the tab position in the fragment's arguments under "KEY_POSITION", which
     * the framework keeps across recreation.
     */
    public static GCNOSCostTab1Fragment newInstance(int position) {
        GCNOSCostTab1Fragment gCNOSCostTab1Fragment = new GCNOSCostTab1Fragment();

        Bundle args = new Bundle();
        args.putInt("KEY_POSITION", position);

        gCNOSCostTab1Fragment.setArguments(args);

        return gCNOSCostTab1Fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the views, installs all listeners and both handlers, then starts the parse of the
     * cached report; the returned view is shown while parsing continues in the background.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.layout_gcnoscost_fragment1, container, false);
        // Replaces the process-wide VM policy with one that has no checks enabled.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // Uses the current value of Constants.GCNOSAngleSelection as the log tag.
        Log.d(Constants.GCNOSAngleSelection, "Tab name GCNOSCostTab1Fragment");
        listView = (ListView) view.findViewById(R.id.gccostList);
        progressBar = (ProgressBar) view.findViewById(R.id.pbGCNOSCR);

        //Setting color for progressBar
        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);
        searchBox = (EditText) view.findViewById(R.id.search);
        downloadPdfButton = (ImageView) view.findViewById(R.id.downloadPdf);
        downloadXlsButton = (ImageView) view.findViewById(R.id.downloadXls);
        // Bound to the context at view creation and reused by both download buttons.
        shareDialogBuilder = new android.app.AlertDialog.Builder(getContext());
        profitLabel = (TextView) view.findViewById(R.id.txtlblprof);
        // Copies the cached report text that the worker thread below also reads.
        strFileName = Constants.ConGCNOSRep;
        // Builds a fresh detail dialog for the tapped row each time; the dialog reads only the
        // stored GCNOS strings and makes no further request.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Cancelable, so back or an outside tap closes it; nothing needs to happen on
                    // close.
                    final Dialog dlgGCCost = new Dialog(getContext(), R.style.Theme_Dialog);
                    dlgGCCost.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dlgGCCost.setCancelable(true);
                    dlgGCCost.setContentView(R.layout.popup_gcnocostsreport_detailview);
                    final TextView textGCCode = (TextView) dlgGCCost.findViewById(R.id.lblGCScrCd);
                    final TextView textGCOutQty = (TextView) dlgGCCost.findViewById(R.id.lblGCoutQty);
                    final TextView textGCOutAvg = (TextView) dlgGCCost.findViewById(R.id.lblGCoutAvg);
                    final TextView textGCMktRt = (TextView) dlgGCCost.findViewById(R.id.lblGCMktRt);
                    final TextView textGCPLSSCOVal = (TextView) dlgGCCost.findViewById(R.id.DlblGCPLSSCO);
                    final TextView textOPL = (TextView) dlgGCCost.findViewById(R.id.DOpL);
                    final TextView textRPL = (TextView) dlgGCCost.findViewById(R.id.DRPl);

                    final TextView testGCScrpName = (TextView) dlgGCCost.findViewById(R.id.GCDetail);
                    final TextView textGCPurQty = (TextView) dlgGCCost.findViewById(R.id.txtGCPurQty);
                    final TextView textGCPurAvg = (TextView) dlgGCCost.findViewById(R.id.txtGCPurAvg);
                    final TextView textGCPurVal = (TextView) dlgGCCost.findViewById(R.id.txtGCPurVal);
                    final TextView textGCosVal = (TextView) dlgGCCost.findViewById(R.id.txtGCosVal);
                    final TextView textGCSaleQty = (TextView) dlgGCCost.findViewById(R.id.txtGCSaleQty);
                    final TextView textGCSaleAvg = (TextView) dlgGCCost.findViewById(R.id.txtGCSaleAvg);
                    final TextView textGCSaleVal = (TextView) dlgGCCost.findViewById(R.id.txtGCSaleVal);
                    final TextView textGCMktVal = (TextView) dlgGCCost.findViewById(R.id.txtGCMktVal);
                    final TextView textGCWL = (TextView) dlgGCCost.findViewById(R.id.txtGCWL);
                    final TextView textGCWH = (TextView) dlgGCCost.findViewById(R.id.txtGCWH);

                    final TextView txtnar = (TextView) dlgGCCost.findViewById(R.id.txtnar);
                    final TextView txtnoTrades = (TextView) dlgGCCost.findViewById(R.id.txtnoTrades);
                    final TextView txttodayPrLoss = (TextView) dlgGCCost.findViewById(R.id.txttodayPrLoss);
                    final TextView txttradeToday = (TextView) dlgGCCost.findViewById(R.id.txttradeToday);
                    final TextView txtlstupdateDt = (TextView) dlgGCCost.findViewById(R.id.txtlstupdateDt);
                    final TextView txtExchange = (TextView) dlgGCCost.findViewById(R.id.txtExchange);
                    final TextView txtTxnDate = (TextView) dlgGCCost.findViewById(R.id.txtTxnDate);
                    final TextView txtBookType = (TextView) dlgGCCost.findViewById(R.id.txtBookType);
                    final TextView txtSettlement = (TextView) dlgGCCost.findViewById(R.id.txtSettlement);

                    final android.widget.LinearLayout layDetailExchDate = (android.widget.LinearLayout) dlgGCCost.findViewById(R.id.layDetailExchDate);
                    final android.widget.LinearLayout layDetailBookSettle = (android.widget.LinearLayout) dlgGCCost.findViewById(R.id.layDetailBookSettle);


                    // Used here to turn the last-update and transaction date strings into display
                    // text.
                    final Encryption encrpt = new Encryption();
                    // position indexes gcnosList directly, and the row is also marked as selected
                    // in the adapter.
                    GCNOS mData = (GCNOS) gcnosList.get(position);
                    adapter.setSelectedIndex(position);

                    // The scrip name is shown both here and in the heading set below.
                    txtnar.setText(mData.getGCCShortScript());
                    textGCCode.setText(mData.getGCscrpCode());
                    textGCOutQty.setText(mData.get_osQty());
                    textGCOutAvg.setText(mData.get_osAvg());
                    textGCMktRt.setText(mData.getGCMktRt());

                    // JsonParsing stores this field as a formatted number or "0.00", so it parses;
                    // its sign picks the colour, e.g. "-12.50" gets the first colour and "0.00"
                    // the second because zero is not below zero.
                    if (Double.valueOf(Double.parseDouble(mData.getGCProLoss())) < 0) {
                        textGCPLSSCOVal.setText(mData.getGCProLoss());
                        textGCPLSSCOVal.setTextColor(Color.parseColor("#FC3B49"));
                    } else {
                        textGCPLSSCOVal.setText(mData.getGCProLoss());
                        textGCPLSSCOVal.setTextColor(Color.parseColor("#128020"));
                    }
                    // Same sign-based colouring for the overall figure, stored from NOVERALLPRLO.
                    if (Double.valueOf(Double.parseDouble(mData.get_OverAllpLss())) < 0) {
                        textOPL.setText(mData.get_OverAllpLss());
                        textOPL.setTextColor(Color.parseColor("#FC3B49"));
                    } else {
                        textOPL.setText(mData.get_OverAllpLss());
                        textOPL.setTextColor(Color.parseColor("#128020"));
                    }
                    // Same colouring for the value stored by set_RealpLss, which JsonParsing fills
                    // from NUNREALPRLO.
                    if (Double.valueOf(Double.parseDouble(mData.get_RealpLss())) < 0) {
                        textRPL.setText(mData.get_RealpLss());
                        textRPL.setTextColor(Color.parseColor("#FC3B49"));
                    } else {
                        textRPL.setText(mData.get_RealpLss());
                        textRPL.setTextColor(Color.parseColor("#128020"));
                    }


                    testGCScrpName.setText(mData.getGCCShortScript());
                    if (mData.getGCPurQty() == "") {
                        textGCPurQty.setText(" : " + mData.getGCPurQty() + "0.00");
                    } else {
                        textGCPurQty.setText(" : " + mData.getGCPurQty());
                    }
                    // A non-empty value is reparsed and shown with two decimals, e.g. "12.3" shows
                    // as " : 12.30"; an empty value shows " : 0.00".
                    if (!"".equals(mData.getGCPurAvg())) {
                        textGCPurAvg.setText(" : " + amountFormat.format(Double.parseDouble(mData.getGCPurAvg())).toString());
                    } else {
                        textGCPurAvg.setText(" : " + mData.getGCPurAvg() + "0.00");
                    }
                    if (!"".equals(mData.getGCPurVal())) {
                        textGCPurVal.setText(" : " + amountFormat.format(Double.parseDouble(mData.getGCPurVal())).toString());
                    } else {
                        textGCPurVal.setText(" : " + mData.getGCPurVal() + "0.00");
                    }
                    if (!"".equals(mData.get_osVal())) {
                        textGCosVal.setText(" : " + amountFormat.format(Double.parseDouble(mData.get_osVal())).toString());
                    } else {
                        textGCosVal.setText(" : " + mData.get_osVal() + "0.00");
                    }
                    if (mData.getGCSaleQty() == "") {
                        textGCSaleQty.setText(" : " + mData.getGCSaleQty() + "0.00");
                    } else {
                        textGCSaleQty.setText(" : " + mData.getGCSaleQty());
                    }
                    if (!"".equals(mData.getGCSaleAvg())) {
                        textGCSaleAvg.setText(" : " + amountFormat.format(Double.parseDouble(mData.getGCSaleAvg())).toString());
                    } else {
                        textGCSaleAvg.setText(" : " + mData.getGCSaleAvg() + "0.00");
                    }
                    // The extra null test sends rows to the else branch when NSALESVALUE was
                    // absent and the sale value setter was never called during parsing.
                    if (!"".equals(mData.getGCSaleVal()) && mData.getGCSaleVal() != null) {
                        textGCSaleVal.setText(" : " + amountFormat.format(Double.parseDouble(mData.getGCSaleVal())).toString());
                    } else {
                        textGCSaleVal.setText(" : " + mData.getGCSaleVal() + "0.00");
                    }
                    // Market value and the 52-week figures are stored unformatted by the parser
                    // and formatted here, so a non-numeric value throws NumberFormatException and
                    // is caught below.
                    if (!"".equals(mData.getGCMktVal())) {
                        textGCMktVal.setText(" : " + amountFormat.format(Double.parseDouble(mData.getGCMktVal())).toString());
                    } else {
                        textGCMktVal.setText(" : " + mData.getGCMktVal() + "0.00");
                    }
                    if (!"".equals(mData.getGC52WL())) {
                        textGCWL.setText(" : " + amountFormat.format(Double.parseDouble(mData.getGC52WL())).toString());
                    } else {
                        textGCWL.setText(" : " + mData.getGC52WL() + "0.00");
                    }
                    if (!"".equals(mData.getGC52WH())) {
                        textGCWH.setText(" : " + amountFormat.format(Double.parseDouble(mData.getGC52WH())).toString());
                    } else {
                        textGCWH.setText(" : " + mData.getGC52WH() + "0.00");
                    }
                    // Any non-empty value, including the parser's "N.A" placeholder, is passed to
                    // encrpt.Date.
                    if (!"".equals(mData.get_lastUpdateDate())) {
                        txtlstupdateDt.setText(": " + encrpt.Date(mData.get_lastUpdateDate()).toString());
                    } else {
                        txtlstupdateDt.setText(": " + mData.get_lastUpdateDate() + "N.A");
                    }

                    // The trade count is also shown with two decimals, e.g. "15" shows as ":
                    // 15.00".
                    if (!"".equals(mData.get_noTrades())) {
                        txtnoTrades.setText(": " + amountFormat.format(Double.parseDouble(mData.get_noTrades())).toString());
                    } else {
                        txtnoTrades.setText(" : " + mData.get_noTrades() + "0.00");
                    }
                    if (!"".equals(mData.get_todayPrLoss())) {
                        txttodayPrLoss.setText(" : " + amountFormat.format(Double.parseDouble(mData.get_todayPrLoss())).toString());
                    } else {
                        txttodayPrLoss.setText(" : " + mData.get_todayPrLoss() + "0.00");
                    }
                    if (!"".equals(mData.get_tradeToday())) {
                        txttradeToday.setText(": " + amountFormat.format(Double.parseDouble(mData.get_tradeToday())).toString());
                    } else {
                        txttradeToday.setText(": " + mData.get_tradeToday() + "0.00");
                    }
                    // The exchange, transaction date, book type and settlement rows are filled
                    // only for this method type; for any other method type both layouts holding
                    // them are hidden.
                    if (Constants.GCNOSAngleSelection.equals("Details Include Charges")) {
                        if (mData.get_exchange() != "") {
                            txtExchange.setText(": " + mData.get_exchange());
                        } else {
                            txtExchange.setText(": " + mData.get_exchange() + " ");
                        }
                        if (mData.get_txnDate() != "") {
                            txtTxnDate.setText(": " + encrpt.Date(mData.get_txnDate()));
                        } else {
                            txtTxnDate.setText(": " + mData.get_txnDate() + " ");
                        }
                        if (mData.get_bookType() != "") {
                            txtBookType.setText(": " + mData.get_bookType());
                        } else {
                            txtBookType.setText(": " + mData.get_bookType() + " ");
                        }
                        if (mData.get_settlement() != "") {
                            txtSettlement.setText(": " + amountFormat.format(Double.parseDouble(mData.get_settlement())).toString());
                        } else {
                            txtSettlement.setText(": " + mData.get_settlement() + "0.00");
                        }
                    } else {
                        layDetailExchDate.setVisibility(View.GONE);
                        layDetailBookSettle.setVisibility(View.GONE);
                    }
                    dlgGCCost.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {

                        }
                    });

                    // custom dialog
                    dlgGCCost.show();
                } catch (Exception e) {
                    // Any failure while filling the dialog happens before show, so no dialog
                    // appears; the error is tracked and the progress bar hidden after 100 ms.
                    MyApplication.getInstance().trackException(e);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    }, 100);
                }
            }
        });
        // Pull-to-refresh is disabled below, so this layout only receives setRefreshing(false)
        // from the reset and error paths.
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeToRefresh);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // The user cannot trigger a refresh by pulling; the list is rebuilt only when the view is
        // created.
        swipeRefresh.setEnabled(false);
        // Long press hands the chosen row to the next tab through static fields in Constants
        // rather than through arguments.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                try {
                    adapter.setSelectedIndex(position);
                    // Both codes are trimmed before storing, so trailing spaces from the JSON do
                    // not reach the next tab.
                    Constants.selClientCode = ((GCNOS) gcnosList.get(position)).get_clientCode().trim();
                    Constants.selScripCode = ((GCNOS) gcnosList.get(position)).get_scrpCode().trim();
                    // lastSelClient is cleared and longPressed set so the next tab can see that it
                    // was opened from a long press.
                    Constants.lastSelClient = "";
                    Constants.longPressed = true;
                    // Selects the tab after the current one; if there is none, getTabAt returns
                    // null and the resulting exception is swallowed by the catch.
                    int position1 = GCNOSFragmentMain.tabLayout.getSelectedTabPosition();
                    GCNOSFragmentMain.tabLayout.getTabAt(position1 + 1).select();
                } catch (Exception e) {
                    e.getMessage();
                }
                // Returning true consumes the long press, so onItemClick does not also fire and
                // open the detail dialog.
                return true;
            }
        });
        // PDF request: asks for confirmation and, on Yes, sends the report request whose reply
        // pdfHandler downloads.
        downloadPdfButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Nothing happens when the list has no rows, including before the adapter has been
                // set.
                if (listView.getCount() > 0) {
                    // setCancelable(false) means the dialog closes only through Yes or No.
                    shareDialogBuilder.setMessage("Do you want to Download and Share Pdf ?").setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    try {

                                        // The spinner stays visible until pdfHandler, a failure
                                        // alert's OK button or the catch below hides it.
                                        progressBar.setVisibility(View.VISIBLE);
                                        Constants.pdfOptionName = "Global Cash Net O/S Report";
                                        // Must be set before makePdfService so its worker acts on
                                        // the reply.
                                        requestStatus = "start";

                                        // RefreshPara must hold at least 12 "|"-separated fields;
                                        // limit -1 keeps trailing empty ones, so "a|b||" gives
                                        // four fields instead of two; fewer than 12 throws and the
                                        // catch hides the spinner.
                                        String lcrpara = Constants.RefreshPara.toString();
                                        String[] separated = lcrpara.split("\\|", -1);
                                        // Fields 0 to 11 are read in a fixed order and mapped to
                                        // the request parameters below.
                                        String EntireExchg = separated[0];
                                        String Exchgcode = separated[1];
                                        String EntireBookType = separated[2];
                                        String BooktypeCode = separated[3];
                                        String Startsettlement = separated[4];

                                        String Endsettlement = separated[5];
                                        String StartDate = separated[6];
                                        String EndDate = separated[7];
                                        String IgnoreOptionType = separated[8];
                                        String Productfilter = separated[9];
                                        String ascdesc = separated[10];
                                        String Sortorder = separated[11];

                                        // Thirty-two empty entries, filled in index order 0 to 31
                                        // below, each getting a name and a value.
                                        final PropertyInfo[] propInfo = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                                                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                                                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                                                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                                                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};

                                        // Indexes 0 to 7, 26, 30 and 31 come from RefreshPara; the
                                        // rest are fixed values or values from Constants.
                                        propInfo[0].setName("lnEntireExch");
                                        propInfo[0].setValue(EntireExchg);
                                        propInfo[1].setName("lcExchangecode");
                                        propInfo[1].setValue(Exchgcode);
                                        propInfo[2].setName("lnEntireBookType");
                                        propInfo[2].setValue(EntireBookType);
                                        propInfo[3].setName("lcBookTypeCode");
                                        propInfo[3].setValue(BooktypeCode);
                                        propInfo[4].setName("lnStartSettlement");
                                        propInfo[4].setValue(Startsettlement);
                                        propInfo[5].setName("lnEndSettlement");
                                        propInfo[5].setValue(Endsettlement);
                                        propInfo[6].setName("ldStartdate");
                                        propInfo[6].setValue(StartDate);
                                        propInfo[7].setName("ldEnddate");
                                        propInfo[7].setValue(EndDate);
                                        propInfo[8].setName("lnIgnoreFirmnumber");
                                        // Fixed numeric and boolean values are passed as Java int
                                        // and boolean, while several other parameters are strings.
                                        propInfo[8].setValue(0);
                                        propInfo[9].setName("lcMethodType");
                                        propInfo[9].setValue(Constants.GCNOSAngleSelection);
                                        propInfo[10].setName("lnDatasessionid");
                                        propInfo[10].setValue(1);
                                        propInfo[11].setName("lcBackend");
                                        propInfo[11].setValue("Oracle");
                                        propInfo[12].setName("lcDbfalias");
                                        propInfo[12].setValue("Actdbf");
                                        propInfo[13].setName("lcClientcode");
                                        propInfo[13].setValue(Constants.LD_UID);
                                        propInfo[14].setName("lcSubString");
                                        propInfo[14].setValue("");
                                        propInfo[15].setName("lnIgnoreExchange");
                                        propInfo[15].setValue(1);
                                        propInfo[16].setName("lcHavingfilter");
                                        propInfo[16].setValue("");
                                        propInfo[17].setName("lcTransactionType");
                                        propInfo[17].setValue("All");
                                        propInfo[18].setName("lbIgnorebroughtfowrward");
                                        propInfo[18].setValue(false);
                                        propInfo[19].setName("lcChargeSelection");
                                        propInfo[19].setValue("");
                                        propInfo[20].setName("lcFirmnumber");
                                        propInfo[20].setValue(Constants.ConLDFirmNum);
                                        propInfo[21].setName("lcFinancialYear");
                                        propInfo[21].setValue(Constants.ConLDFinYrs);
                                        propInfo[22].setName("lcBranchId");
                                        propInfo[22].setValue(Constants.ConBranchId);
                                        propInfo[23].setName("lcDataString");
                                        propInfo[23].setValue(Constants.LD_ConStr);
                                        propInfo[24].setName("lcMenuName");
                                        // An empty FinancialType selects the first menu name and
                                        // any other value the second; the "~PDF" suffix is what
                                        // distinguishes this request from the Excel one.
                                        if (Constants.FinancialType.equals("")) {
                                            propInfo[24].setValue("LD Global Cash Net Outstanding~PDF");
                                        } else {
                                            propInfo[24].setValue("Real Family Cash Net Outstanding~PDF");
                                        }
                                        propInfo[25].setName("lcJasonOutput");
                                        propInfo[25].setValue("j");
                                        propInfo[26].setName("lcProductFilter");
                                        propInfo[26].setValue(Productfilter);
                                        propInfo[27].setName("lcScripFilter");
                                        propInfo[27].setValue("");
                                        propInfo[28].setName("tnStrikeprice");
                                        propInfo[28].setValue("0");
                                        propInfo[29].setName("tcOptiontype");
                                        propInfo[29].setValue("");
                                        propInfo[30].setName("tcSortorder");
                                        propInfo[30].setValue(Sortorder);
                                        propInfo[31].setName("tnAscdesc");
                                        propInfo[31].setValue(ascdesc);

                                        // Both download buttons call the same service method, so
                                        // the reply and its handling are shared.
                                        makePdfService("getGlobalOutstanding", propInfo);
                                    } catch (Exception e) {
                                        // Only the spinner is hidden here; requestStatus stays
                                        // "start".
                                        e.getMessage();
                                        progressBar.setVisibility(View.INVISIBLE);
                                    }
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Cancelling leaves requestStatus and the spinner unchanged
                                    // because nothing was started.
                                    dialog.cancel();
                                }
                            });
                    // Shows the prepared builder under the "Share Report" title.
                    AppUtils.showTitledDialog(shareDialogBuilder, "Share Report");
                }
            }
        });
        // Excel request: identical to the PDF flow apart from the confirmation text and the "~xls"
        // menu name suffix, and it uses the same service call and pdfHandler.
        downloadXlsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listView.getCount() > 0) {
                    // Overwrites the message and buttons left on the shared builder by the PDF
                    // button.
                    shareDialogBuilder.setMessage("Do you want to Download and Share Excel ?").setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    try {

                                        progressBar.setVisibility(View.VISIBLE);
                                        Constants.pdfOptionName = "Global Cash Net O/S Report";
                                        // Set before the call so the reply is acted on, as in the
                                        // PDF flow.
                                        requestStatus = "start";

                                        String lcrpara = Constants.RefreshPara.toString();
                                        String[] separated = lcrpara.split("\\|", -1);
                                        String EntireExchg = separated[0];
                                        String Exchgcode = separated[1];
                                        String EntireBookType = separated[2];
                                        String BooktypeCode = separated[3];
                                        String Startsettlement = separated[4];

                                        String Endsettlement = separated[5];
                                        String StartDate = separated[6];
                                        String EndDate = separated[7];
                                        String IgnoreOptionType = separated[8];
                                        String Productfilter = separated[9];
                                        String ascdesc = separated[10];
                                        String Sortorder = separated[11];

                                        final PropertyInfo[] propInfo = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                                                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                                                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                                                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                                                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};

                                        propInfo[0].setName("lnEntireExch");
                                        propInfo[0].setValue(EntireExchg);
                                        propInfo[1].setName("lcExchangecode");
                                        propInfo[1].setValue(Exchgcode);
                                        propInfo[2].setName("lnEntireBookType");
                                        propInfo[2].setValue(EntireBookType);
                                        propInfo[3].setName("lcBookTypeCode");
                                        propInfo[3].setValue(BooktypeCode);
                                        propInfo[4].setName("lnStartSettlement");
                                        propInfo[4].setValue(Startsettlement);
                                        propInfo[5].setName("lnEndSettlement");
                                        propInfo[5].setValue(Endsettlement);
                                        propInfo[6].setName("ldStartdate");
                                        propInfo[6].setValue(StartDate);
                                        propInfo[7].setName("ldEnddate");
                                        propInfo[7].setValue(EndDate);
                                        propInfo[8].setName("lnIgnoreFirmnumber");
                                        propInfo[8].setValue(0);
                                        propInfo[9].setName("lcMethodType");
                                        propInfo[9].setValue(Constants.GCNOSAngleSelection);
                                        propInfo[10].setName("lnDatasessionid");
                                        propInfo[10].setValue(1);
                                        propInfo[11].setName("lcBackend");
                                        propInfo[11].setValue("Oracle");
                                        propInfo[12].setName("lcDbfalias");
                                        propInfo[12].setValue("Actdbf");
                                        propInfo[13].setName("lcClientcode");
                                        propInfo[13].setValue(Constants.LD_UID);
                                        propInfo[14].setName("lcSubString");
                                        propInfo[14].setValue("");
                                        propInfo[15].setName("lnIgnoreExchange");
                                        propInfo[15].setValue(1);
                                        propInfo[16].setName("lcHavingfilter");
                                        propInfo[16].setValue("");
                                        propInfo[17].setName("lcTransactionType");
                                        propInfo[17].setValue("All");
                                        propInfo[18].setName("lbIgnorebroughtfowrward");
                                        propInfo[18].setValue(false);
                                        propInfo[19].setName("lcChargeSelection");
                                        propInfo[19].setValue("");
                                        propInfo[20].setName("lcFirmnumber");
                                        propInfo[20].setValue(Constants.ConLDFirmNum);
                                        propInfo[21].setName("lcFinancialYear");
                                        propInfo[21].setValue(Constants.ConLDFinYrs);
                                        propInfo[22].setName("lcBranchId");
                                        propInfo[22].setValue(Constants.ConBranchId);
                                        propInfo[23].setName("lcDataString");
                                        propInfo[23].setValue(Constants.LD_ConStr);
                                        propInfo[24].setName("lcMenuName");
                                        if (Constants.FinancialType.equals("")) {
                                            // The "~xls" suffix on both menu names is the only
                                            // request difference from the PDF flow.
                                            propInfo[24].setValue("LD Global Cash Net Outstanding~xls");
                                        } else {
                                            propInfo[24].setValue("Real Family Cash Net Outstanding~xls");
                                        }
                                        propInfo[25].setName("lcJasonOutput");
                                        propInfo[25].setValue("j");
                                        propInfo[26].setName("lcProductFilter");
                                        propInfo[26].setValue(Productfilter);
                                        propInfo[27].setName("lcScripFilter");
                                        propInfo[27].setValue("");
                                        propInfo[28].setName("tnStrikeprice");
                                        propInfo[28].setValue("0");
                                        propInfo[29].setName("tcOptiontype");
                                        propInfo[29].setValue("");
                                        propInfo[30].setName("tcSortorder");
                                        propInfo[30].setValue(Sortorder);
                                        propInfo[31].setName("tnAscdesc");
                                        propInfo[31].setValue(ascdesc);

                                        // The reply comes back through the same pdfHandler path as
                                        // a PDF request.
                                        makePdfService("getGlobalOutstanding", propInfo);
                                    } catch (Exception e) {
                                        e.getMessage();
                                        progressBar.setVisibility(View.INVISIBLE);
                                    }
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AppUtils.showTitledDialog(shareDialogBuilder, "Share Report");
                }
            }
        });
        // Created here, on the main thread, so the worker's sendEmptyMessage(1) runs this code on
        // the UI thread.
        pdfHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only what 1 is handled; makePdfService sends it when the reply contains "99~".
                if (msg.what == 1) {
                    String pdfUrl;
                    // Always true for replies sent from makePdfService, since "99~" contains "99";
                    // the else branch shows the same failure alert as the worker path.
                    if (serviceResponse.contains("99")) {
                        // The second "~"-separated field is the file name, e.g. "99~report1" gives
                        // "report1".
                        pdfUrl = serviceResponse.split("\\~")[1];
                        Constants.pdfName = pdfUrl;
                        // Stores both the file name and the full address in Constants; DownPdf is
                        // given the name only.
                        String Full1stURL = Constants.pdf1stUrl + pdfUrl;
                        Constants.pdfUrl = Full1stURL;
                        progressBar.setVisibility(View.INVISIBLE);
                        // The spinner is hidden before the download starts.
                        new DownloadDoc(getActivity()).DownPdf(Constants.pdfName);
                    } else {
                        // Same alert as the worker's failure path; OK only hides the spinner.
                        final android.app.AlertDialog ab = AppUtils.createAlertDialog(new android.app.AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "Report Generation Failed", R.drawable.spam);
                        ab.setButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        });
                        ab.show();
                    }
                }
            }
        };
        // Filters the list as the user types; only afterTextChanged does work.
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equals("")) {
                } else {
                }
            }

            // Runs after every edit, including clearing the box, so an empty string is also passed
            // to the filter.
            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Lower-cased with the device locale before filtering.
                    String text = searchBox.getText().toString().toLowerCase(Locale.getDefault());
                    // Throws while adapter is still null, which the catch swallows, so typing
                    // before the list loads has no effect.
                    adapter.filter(text);

                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });

        // Publishes the parse result; the adapter and list view are touched only here, on the main
        // thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    // Formats the sum once, e.g. rows with 100.5 and -40.25 give "60.25".
                    String totalText = amountFormat.format(TotalPRofitLoss);
                    profitLabel.setText(totalText);
                    // A new adapter is created for each parse and takes the list JsonParsing just
                    // built.
                    adapter = new CustAdaGCCost(getActivity(), gcnosList);
                    listView.setAdapter(adapter);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        };
        // Shown before the parse starts and hidden by handler or by any of the alert and error
        // paths.
        progressBar.setVisibility(View.VISIBLE);
        // Parsing runs on this worker thread; results and alerts reach the UI through handler or
        // posted runnables.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The report text is taken from Constants.ConGCNOSRep, not fetched here.
                reportResponse = Constants.ConGCNOSRep;
                // replaceAll treats "null" as a pattern and replaces every occurrence, so a JSON
                // null such as "NPURCHQTY":null becomes the number 0.00 before parsing.
                reportResponse = reportResponse.replaceAll("null", "0.00");
                // An empty report shows a connection alert after one second, and OK resets the
                // spinner and swipe refresh.
                if (reportResponse.equals("")) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            final android.app.AlertDialog ab = AppUtils.createAlertDialog(new android.app.AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "Could not connect to Server please try later", R.drawable.spam);
                            ab.setButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    swipeRefresh.setRefreshing(false);
                                }
                            });
                            ab.show();
                        }
                    }, 1000);
                } else {
                    // Called on this worker thread, so JsonParsing must not touch views directly
                    // and uses handler and posted runnables instead.
                    JsonParsing(reportResponse);
                }
            }
        });
        thread.start();
        return view;
    }

    /**
     * Parses the report into gcnosList and the running total, then sends handler message 1; on
     * empty input, no records or any exception it shows an alert or toast instead and does not
     * publish a list.
     */
    private void JsonParsing(String strJsonRes) {
        // Null or empty input shows a "Something went wrong" alert 50 ms later on the main looper.
        if (strJsonRes == null || strJsonRes.equals("")) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // If the dialog cannot be built or shown, the catch below still hides the
                        // spinner.
                        final android.app.AlertDialog ab = new android.app.AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                        ab.setTitle("Alert");
                        ab.setCancelable(false);
                        ab.setMessage("Something went wrong");
                        ab.setIcon(R.drawable.spam);
                        ab.setButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                progressBar.setVisibility(View.INVISIBLE);
                                swipeRefresh.setRefreshing(false);
                            }
                        });
                        ab.show();
                    } catch (Exception e) {
                        MyApplication.getInstance().trackException(e);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }, 100);
                    }
                }
            }, 50);
        } else {
            // parse json here
            try {
                // Both totals are reset so a second parse does not add onto the previous result.
                TotalPRofitLoss = 0.00;
                ProftlossNet = 0.00;
                // The report must be a JSON object; otherwise a JSONException leads to the toast
                // below.
                JSONObject jsonObject = new JSONObject(strJsonRes);
                // Rows are read from the "GT" array; a missing key throws JSONException.
                JSONArray holdingDetailsResArray = jsonObject.getJSONArray("GT");
                // An empty array shows "No Record Found" and leaves the previous list and adapter
                // untouched.
                if (holdingDetailsResArray.length() == 0) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {


                                final android.app.AlertDialog ab = new android.app.AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                                ab.setTitle("Alert");
                                ab.setCancelable(false);
                                ab.setMessage("No Record Found");
                                ab.setIcon(R.drawable.spam);
                                ab.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar.setVisibility(View.INVISIBLE);
                                        swipeRefresh.setRefreshing(false);
                                    }
                                });
                                ab.show();
                            } catch (Exception e) {
                                MyApplication.getInstance().trackException(e);
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar.setVisibility(View.INVISIBLE);
                                    }
                                }, 100);
                            }
                        }
                    }, 50);
                } else {

                    // A new list is built on each parse; the current adapter keeps showing the old
                    // one until handler swaps in a new adapter.
                    gcnosList = new ArrayList();

                    for (int i = 0; i < holdingDetailsResArray.length(); i++) {
                        GCNOS gcnos = new GCNOS();
                        // Stores the JSON key name for the scrip name in Constants, with the same
                        // value for every row.
                        Constants.scripName = "CSCRIPNAME";
                        JSONObject holdingDetailsResObject = holdingDetailsResArray.getJSONObject(i);

                        // These keys and the unguarded ones below are read with getString, so a
                        // row missing any of them throws JSONException and the whole parse fails;
                        // only keys tested with has are optional.
                        gcnos.setGCscrpCode(holdingDetailsResObject.getString("CSCRIPCODE")); // scripcode
                        gcnos.setGCCShortScript(holdingDetailsResObject.getString("CSCRIPNAME")); //NarrationName
                        gcnos.set_osQty(holdingDetailsResObject.getString("NOSSTOCK")); //OSQty
                        // The average is formatted to two decimals whether or not it is zero, e.g.
                        // "1234.5" becomes "1234.50"; "null" text becomes "0.00".
                        if (!holdingDetailsResObject.getString("NOSSTOCKAVG").toString().trim().equals("null")) {
                            if (Double.parseDouble(holdingDetailsResObject.getString("NOSSTOCKAVG")) != 0.00) {
                                // Multiplying by 100 and dividing by 100 leaves the value as it
                                // was before formatting.
                                gcnos.set_osAvg(amountFormat.format(Double.valueOf(Double.parseDouble(holdingDetailsResObject.getString("NOSSTOCKAVG")) * 100.00 / 100.00)).toString()); //OSAvg
                            } else {
                                gcnos.set_osAvg(amountFormat.format(Double.valueOf(Double.parseDouble(holdingDetailsResObject.getString("NOSSTOCKAVG")))).toString()); //OSAvg
                            }
                        } else {
                            gcnos.set_osAvg("0.00");
                        }
                        // A zero or "null" market rate is stored as the literal "0.00", the same
                        // text the format would produce.
                        if (!holdingDetailsResObject.getString("NMARKETRATE").toString().trim().equals("null")) {
                            if (Double.parseDouble(holdingDetailsResObject.getString("NMARKETRATE")) != 0.00) {
                                gcnos.setGCMktRt(amountFormat.format(Double.valueOf(Double.parseDouble(holdingDetailsResObject.getString("NMARKETRATE")) * 100.00 / 100.00)).toString()); //MktRate
                            } else {
                                gcnos.setGCMktRt("0.00"); //MktRate
                            }
                        } else {
                            gcnos.setGCMktRt("0.00");
                        }
                        // The negative and positive branches format the same way, e.g. "-12.5"
                        // becomes "-12.50"; exactly zero and "null" both give "0.00".
                        if (!holdingDetailsResObject.getString("NPROFITLOSS").toString().trim().equals("null")) {
                            if (Double.parseDouble(holdingDetailsResObject.getString("NPROFITLOSS")) < 0) {
                                gcnos.setGCProLoss(amountFormat.format(Double.valueOf(Double.parseDouble(holdingDetailsResObject.getString("NPROFITLOSS")) * 100.00 / 100.00)).toString()); //profitLoss
                            } else if (Double.parseDouble(holdingDetailsResObject.getString("NPROFITLOSS")) > 0) {
                                gcnos.setGCProLoss(amountFormat.format(Double.valueOf(Double.parseDouble(holdingDetailsResObject.getString("NPROFITLOSS")) * 100.00 / 100.00)).toString()); //profitLoss
                            } else {
                                gcnos.setGCProLoss("0.00"); //profitLoss
                            }
                        } else {
                            gcnos.setGCProLoss("0.00");
                        }
                        // The displayed value is rounded per row, but the raw double is added to
                        // the total; two rows of 1.004 each show "1.00" while the total 2.008
                        // shows "2.01".
                        if (!holdingDetailsResObject.getString("NOVERALLPRLO").toString().trim().equals("null")) {
                            gcnos.set_OverAllpLss(amountFormat.format(Double.parseDouble(holdingDetailsResObject.getString("NOVERALLPRLO"))).toString()); //OverAllProfitLoss
                            // Only the latest row's value is kept here; the running sum lives in
                            // TotalPRofitLoss.
                            ProftlossNet = Double.parseDouble(holdingDetailsResObject.getString("NOVERALLPRLO")); //OverAllProfitLoss
                            // Rows with "null" overall values add nothing to the total.
                            TotalPRofitLoss = TotalPRofitLoss + ProftlossNet;
                        } else {
                            gcnos.set_OverAllpLss("0.00"); //OverAllProfitLoss
                        }
                        // NUNREALPRLO is stored through set_RealpLss, which the detail dialog
                        // reads for its third coloured figure.
                        if (!holdingDetailsResObject.getString("NUNREALPRLO").toString().trim().equals("null")) {
                            gcnos.set_RealpLss(amountFormat.format(Double.parseDouble(holdingDetailsResObject.getString("NUNREALPRLO"))).toString()); //Real ProfitLoss
                        } else {
                            gcnos.set_RealpLss("0.00"); //// Real ProfitLoss
                        }
                        // Quantities and averages are stored as received, without formatting; the
                        // detail dialog formats the averages.
                        if (!holdingDetailsResObject.getString("NPURCHQTY").toString().trim().equals("null")) {
                            gcnos.setGCPurQty(holdingDetailsResObject.getString("NPURCHQTY")); //Pur Qty
                        } else {
                            gcnos.setGCPurQty("0.00"); //// Pur Qty
                        }
                        // The average stays unformatted here, unlike the outstanding average
                        // above.
                        if (!holdingDetailsResObject.getString("NPAVERAGE").toString().trim().equals("null")) {
                            gcnos.setGCPurAvg(holdingDetailsResObject.getString("NPAVERAGE")); //Pur Avg
                        } else {
                            gcnos.setGCPurAvg("0.00");  //// Pur Avg
                        }
                        // Purchase value is formatted to two decimals at parse time.
                        if (!holdingDetailsResObject.getString("NPURCHVALUE").toString().trim().equals("null")) {
                            gcnos.setGCPurVal(amountFormat.format(Double.valueOf(Double.parseDouble(holdingDetailsResObject.getString("NPURCHVALUE")) * 100.00 / 100.00)).toString()); //  Pur  Val
                        } else {
                            gcnos.setGCPurVal("0.00"); //// Pur  Val
                        }
                        if (!holdingDetailsResObject.getString("NSALESQTY").toString().trim().equals("null")) {
                            gcnos.setGCSaleQty(holdingDetailsResObject.getString("NSALESQTY")); //Sale Qty
                        } else {
                            gcnos.setGCSaleQty("0.00"); //// Sale Qty
                        }
                        if (!holdingDetailsResObject.getString("NSAVERAGE").toString().trim().equals("null")) {
                            gcnos.setGCSaleAvg(holdingDetailsResObject.getString("NSAVERAGE")); //Sale Avg
                        } else {
                            gcnos.setGCSaleAvg("0.00"); ////Sale Avg
                        }
                        // NSALESVALUE is optional; when it is absent the sale value setter is not
                        // called for that row.
                        if (holdingDetailsResObject.has("NSALESVALUE")) {
                            if (!holdingDetailsResObject.getString("NSALESVALUE").toString().trim().equals("null")) {
                                gcnos.setGCSaleVal(amountFormat.format(Double.valueOf(Double.parseDouble(holdingDetailsResObject.getString("NSALESVALUE")) * 100.00 / 100.00)).toString()); //   Sale Val
                            } else {
                                gcnos.setGCSaleVal("0.00"); ////   Sale Val
                            }
                        }
                        // Zero and "null" both store "0.00"; other values are formatted to two
                        // decimals.
                        if (!holdingDetailsResObject.getString("NOSSTOCKVALUE").toString().trim().equals("null")) {
                            if (Double.parseDouble(holdingDetailsResObject.getString("NOSSTOCKVALUE")) != 0.00) {
                                gcnos.set_osVal(amountFormat.format(Double.valueOf(Double.parseDouble(holdingDetailsResObject.getString("NOSSTOCKVALUE")) * 100.00 / 100.00)).toString()); //O/s Value
                            } else {
                                gcnos.set_osVal("0.00"); //O/s Value
                            }
                        } else {
                            gcnos.set_osVal("0.00"); //O/s Value
                        }
                        // Market value is optional and stored unformatted; absent or "null" gives
                        // "0.00".
                        if (holdingDetailsResObject.has("NMARKETVALUE")) {
                            if (!holdingDetailsResObject.getString("NMARKETVALUE").toString().trim().equals("null")) {
                                gcnos.setGCMktVal(holdingDetailsResObject.getString("NMARKETVALUE")); // Market Value
                            } else {
                                gcnos.setGCMktVal("0.00"); // Market Value
                            }
                        } else {
                            gcnos.setGCMktVal("0.00"); // Market Value
                        }
                        // The 52-week low and high are stored unformatted and formatted in the
                        // detail dialog.
                        if (!holdingDetailsResObject.getString("N52WEEKLOW").toString().trim().equals("null")) {
                            gcnos.setGC52WL(holdingDetailsResObject.getString("N52WEEKLOW")); //  52 Week Low
                        } else {
                            gcnos.setGC52WL("0.00"); //  52 Week Low
                        }
                        if (!holdingDetailsResObject.getString("N52WEEKHIGH").toString().trim().equals("null")) {
                            gcnos.setGC52WH(holdingDetailsResObject.getString("N52WEEKHIGH")); // 52 Week High
                        } else {
                            gcnos.setGC52WH("0.00"); // 52 Week High
                        }

                        // A present but blank or "null" trade count stores "0", while an absent
                        // key stores "0.00"; the value is trimmed first.
                        if (holdingDetailsResObject.has("NNOOFTRADES")) {
                            if (holdingDetailsResObject.getString("NNOOFTRADES").trim().equals("null") || (holdingDetailsResObject.getString("NNOOFTRADES").trim().equals(null) || holdingDetailsResObject.getString("NNOOFTRADES").trim().equals(""))) {
                                gcnos.set_noTrades("0");
                            } else gcnos.set_noTrades(holdingDetailsResObject.getString("NNOOFTRADES").trim());
                        } else gcnos.set_noTrades("0.00");


                        // Absent, blank or "null" volume all store "0.00".
                        if (holdingDetailsResObject.has("NVOLTRADEDTODAY")) {
                            if (holdingDetailsResObject.getString("NVOLTRADEDTODAY").trim().equals("null") || holdingDetailsResObject.getString("NVOLTRADEDTODAY").trim().equals(null) || holdingDetailsResObject.getString("NVOLTRADEDTODAY").trim().equals("")) {
                                gcnos.set_tradeToday("0.00");
                            } else gcnos.set_tradeToday(holdingDetailsResObject.getString("NVOLTRADEDTODAY").trim());

                        } else gcnos.set_tradeToday("0.00");


                        // Absent, blank or "null" dates store the text "N.A".
                        if (holdingDetailsResObject.has("DLASTUPDATEDATE")) {
                            if (holdingDetailsResObject.getString("DLASTUPDATEDATE").trim().equals("null") || holdingDetailsResObject.getString("DLASTUPDATEDATE").trim().equals(null) || holdingDetailsResObject.getString("DLASTUPDATEDATE").trim().equals("")) {
                                gcnos.set_lastUpdateDate("N.A");
                            } else gcnos.set_lastUpdateDate(holdingDetailsResObject.getString("DLASTUPDATEDATE").trim());

                        } else gcnos.set_lastUpdateDate("N.A");


                        //Today Trd PrLoss
                        if (holdingDetailsResObject.has("NTODAYPROLOSS")) {
                            // Absent, blank or "null" give "0.00"; other values are trimmed and
                            // stored unformatted.
                            if (holdingDetailsResObject.getString("NTODAYPROLOSS").trim().equals("null") || holdingDetailsResObject.getString("NTODAYPROLOSS").trim().equals(null) || holdingDetailsResObject.getString("NTODAYPROLOSS").trim().equals("")) {
                                gcnos.set_todayPrLoss("0.00");
                            } else gcnos.set_todayPrLoss(holdingDetailsResObject.getString("NTODAYPROLOSS").trim());

                        } else gcnos.set_todayPrLoss("0.00");


                        // Exchange, transaction date and book type use a single space, not an
                        // empty string, as their placeholder.
                        if (holdingDetailsResObject.has("CEXCHCODE")) {
                            if (holdingDetailsResObject.getString("CEXCHCODE").trim().equals("null") || holdingDetailsResObject.getString("CEXCHCODE").trim().equals(null) || holdingDetailsResObject.getString("CEXCHCODE").trim().equals("")) {
                                gcnos.set_exchange(" ");
                            } else gcnos.set_exchange(holdingDetailsResObject.getString("CEXCHCODE").trim());

                        } else gcnos.set_exchange(" ");


                        if (holdingDetailsResObject.has("DTRANSACTIONDATE")) {
                            if (holdingDetailsResObject.getString("DTRANSACTIONDATE").trim().equals("null") || holdingDetailsResObject.getString("DTRANSACTIONDATE").trim().equals(null) || holdingDetailsResObject.getString("DTRANSACTIONDATE").trim().equals("")) {
                                gcnos.set_txnDate(" ");
                            } else gcnos.set_txnDate(holdingDetailsResObject.getString("DTRANSACTIONDATE").trim());

                        } else gcnos.set_txnDate(" ");

                        if (holdingDetailsResObject.has("CBOOKTYPE")) {
                            if (holdingDetailsResObject.getString("CBOOKTYPE").trim().equals("null") || holdingDetailsResObject.getString("CBOOKTYPE").trim().equals(null) || holdingDetailsResObject.getString("CBOOKTYPE").trim().equals("")) {
                                gcnos.set_bookType(" ");
                            } else gcnos.set_bookType(holdingDetailsResObject.getString("CBOOKTYPE").trim());

                        } else gcnos.set_bookType(" ");


                        // The settlement placeholder is also a single space.
                        if (holdingDetailsResObject.has("NSETTLEMENT")) {
                            if (holdingDetailsResObject.getString("NSETTLEMENT").trim().equals("null") || holdingDetailsResObject.getString("NSETTLEMENT").trim().equals(null) || holdingDetailsResObject.getString("NSETTLEMENT").trim().equals("")) {
                                gcnos.set_settlement(" ");
                            } else gcnos.set_settlement(holdingDetailsResObject.getString("NSETTLEMENT").trim());

                        } else gcnos.set_settlement(" ");


                        // The client name is trimmed; "null" or an absent key gives an empty
                        // string.
                        if (holdingDetailsResObject.has("FIBSACCT") ) {
                            if (!holdingDetailsResObject.getString("FIBSACCT").trim().equals("null")) {
                                gcnos.set_clientName(holdingDetailsResObject.getString("FIBSACCT").trim());
                            } else gcnos.set_clientName("");

                        } else gcnos.set_clientName("");


                        // The client code read here is what a long press copies into
                        // Constants.selClientCode.
                        if (holdingDetailsResObject.has("CCLIENTCODE") ) {
                            if (!holdingDetailsResObject.getString("CCLIENTCODE").trim().equals("null")) {
                                gcnos.set_clientCode(holdingDetailsResObject.getString("CCLIENTCODE").trim());
                            } else gcnos.set_clientCode("");

                        } else gcnos.set_clientCode("");


                        // The list order follows the "GT" array order, so list positions match
                        // array indexes.
                        gcnosList.add(gcnos);
                    }
                    // Sent only after every row has parsed; any exception above skips it and
                    // leaves the previous adapter in place.
                    handler.sendEmptyMessage(1);
                }
            } catch (JSONException je) {
                // Shows the exception text in a toast and hides the spinner after 100 ms; swipe
                // refresh is not reset on this path.
                MyApplication.getInstance().trackException(je);
                final JSONException error = je;
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getContext(), error.toString(), Toast.LENGTH_SHORT).show();
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }, 100);

            } catch (Exception e) {
                // Any other failure, such as NumberFormatException from parseDouble on a
                // non-numeric field, is tracked and the spinner and swipe refresh are reset.
                MyApplication.getInstance().trackException(e);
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

    /**
     * Marks a running download request as stale so its reply is ignored if it arrives after the
     * fragment has stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        // The next confirmed download sets this back to "start".
        requestStatus = "stop";
    }
}
