/*
 * Shows a client's ledger as a list with a final debit or credit balance, a search box, a per-row
 * detail popup, and PDF or Excel export. Rows come from JSON: either a string already held in
 * Constants (portfolio view, parsed by parseLedger) or the ledger text in strFileName and later
 * SOAP replies (parsed by testMethod). Parsing and every web call run on worker threads, fill
 * ledgerList, then signal handler or pdfHandler, which run on the main thread to bind the adapter
 * and balance labels or start a download. The shared callState field gates replies: callers set it
 * to start before a call and onStop sets it to stop, so replies arriving afterwards are dropped.
 * Many steps share Constants as global state, notably RefreshPara, strGAmt and the long-press
 * selection.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.DownloadDoc;
import com.obtanex.CustAdapter.CustAdaFinStat;
import com.obtanex.CustAdapter.LdLedger;
import com.obtanex.app.MyApplication;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * Implements OnItemClickListener itself, so a plain tap on a row opens the detail popup in
 * onItemClick; long presses use a separate listener set in onCreateView.
 */
public class FinancialFragmentTab1 extends Fragment implements AdapterView.OnItemClickListener {
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Rows of the current statement, replaced as a whole by each successful parse; positions
     * reported by the list view index straight into this list.
     */
    public ArrayList<LdLedger> ledgerList;
    public final String ShaPref = "MyShaPreff";
    /**
     * strGAmt holds the last row's running balance formatted to two decimals; data holds the raw
     * statement reply; res holds the JSON text last handed to testMethod, either the initial
     * ledger text or field 3 of a service reply.
     */
    public String strGAmt, data, res;
    public TextView balanceLabel, balanceValue, dateRangeLabel;
    /**
     * Set by both parsers from the last row and again by handler from Constants.strGAmt; its sign
     * picks the Dr, Cr or plain balance display.
     */
    public Double finalBalance;
    public ListView ledgerListView = null;
    public ProgressBar progressBar;
    public EditText searchBox;
    public CustAdaFinStat statAdapter;
    public ImageView downloadPdfButton, downloadXlsButton, helpVideoButton, userProfileImage;
    public AlertDialog.Builder shareDialogBuilder;
    /**
     * Main-thread handler created in onCreateView; message what 1 means ledgerList and
     * Constants.strGAmt are ready to be bound.
     */
    public Handler handler = null;
    public TextView marqueeLabel;
    /**
     * Read once when the fragment object is built, so a later change to Constants.ConLedgerFN does
     * not reach an existing fragment; holds ledger JSON text or the literal No Internet marker.
     */
    public String strFileName = Constants.ConLedgerFN;
    /**
     * Tab index taken from the KEY_POSITION argument; only the portfolio branch reads it, 0
     * choosing POfinan1 and any other value POfinan2.
     */
    public int position = 0;

    /**
     * Formats amounts with exactly two decimals and no grouping, e.g. 1234.5 becomes 1234.50 and
     * -250 becomes -250.00.
     */
    public final DecimalFormat amountFormat = new DecimalFormat("0.00");

    /**
     * Main-thread handler for export replies; what 1 tells it that pdfResponse holds a success
     * reply.
     */
    public Handler pdfHandler = null;
    /**
     * Written by the makePdfService worker before it signals pdfHandler, then read on the main
     * thread when the message runs.
     */
    public String pdfResponse = "";
    public final String TAG = "Download PDF";
    /**
     * Gate for every web reply in this class: set to start just before a call and to stop in
     * onStop; each service worker acts on a reply only while it still reads start, compared
     * ignoring case.
     */
    public String callState = "";

    /**
     * Empty public constructor the framework uses to re-create the fragment; setup values travel
     * through the newInstance argument bundle instead.
     */
    public FinancialFragmentTab1() {
    }

    // This method is used to set data for the fragment if any
    public static FinancialFragmentTab1 newInstance(int position) {
        // Stores the tab index as an argument so it survives fragment re-creation; the portfolio
        // branch of onCreateView reads it back under the same KEY_POSITION key.
        FinancialFragmentTab1 f = new FinancialFragmentTab1();
        Bundle b = new Bundle();
        b.putInt("KEY_POSITION", position);
        f.setArguments(b);
        return f;
    }

    /**
     * Static entry point that starts the statement request on the given fragment; the reply is
     * parsed by testMethod and shown through that fragment's handler. The caller must set
     * callState to start first, since initiateSerViceCall drops replies otherwise.
     */
    public static void startFinancialStatement(FinancialFragmentTab1 tab, PropertyInfo[] params) {
        tab.initiateSerViceCall("getFinancialstatement", params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Wires every view and listener first and starts the first load on a worker thread last;
        // the handlers must exist before that thread starts, because both parsers finish by
        // sending a message to handler.
        final View rootView = inflater.inflate(R.layout.ld_ledger_report_main, container, false);
        // Installs a VM policy with no detections, which replaces any VM policy the process had,
        // so no VM-level violations such as exposed file URIs are reported afterwards.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        ledgerListView = rootView.findViewById(R.id.lstFinStat);
        downloadPdfButton = rootView.findViewById(R.id.downloadPdf);
        downloadXlsButton = rootView.findViewById(R.id.downloadXls);
        helpVideoButton = rootView.findViewById(R.id.helpVideo);
        // One builder is created per view and shared by both export buttons.
        shareDialogBuilder = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme);
        marqueeLabel = rootView.findViewById(R.id.lblmarquee);
        balanceLabel = (TextView) rootView.findViewById(R.id.lblgrm);
        balanceValue = (TextView) rootView.findViewById(R.id.txtgrm);
        dateRangeLabel = (TextView) rootView.findViewById(R.id.lblyrs);
        progressBar = rootView.findViewById(R.id.pgBar);
        // Tints the indeterminate spinner drawable with the given RGB using MULTIPLY blending,
        // which keeps the drawable's shape and shading.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225),
                PorterDuff.Mode.MULTIPLY);
        // Taps go to onItemClick on this fragment; long presses go to the anonymous listener
        // below.
        ledgerListView.setOnItemClickListener(this);
        ledgerListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            // Transaction date of the pressed row, reset on every press so an earlier row's date
            // never carries into the next selection.
            String selDate;

            // Copies the pressed row into shared Constants fields, then switches the parent's tab
            // layout to index 1.
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                           long id) {
                try {
                    selDate = "";
                    // Marks the pressed row as selected in the adapter before its fields are
                    // copied out.
                    statAdapter.setSelectedIndex(position);

                    if (!ledgerList.get(position).getTransactionDate().trim().equals("")
                            || !ledgerList.get(position).getTransactionDate().trim().equals("null")
                            || !ledgerList.get(position).getTransactionDate().trim().equals(null)) {
                        selDate = ledgerList.get(position).getTransactionDate().trim();
                    }

                    // Publishes the selection through Constants before the second tab is selected
                    // at the end of this method.
                    Constants.selVoucher = ledgerList.get(position).getVoucher();
                    // Packs nine fields into one pipe-separated string ending with a trailing
                    // pipe: voucher, exchange, book type code, settlement, transaction date,
                    // product code, branch code, book type name and date. Empty values keep their
                    // slots, e.g. a row with empty settlement yields two adjacent pipes at that
                    // position, so readers can split by index.
                    Constants.LongPressData = ledgerList.get(position).getVoucher() + "|"
                            + ledgerList.get(position).getExch() + "|" + ledgerList.get(position).getBooktype() + "|"
                            + ledgerList.get(position).getSettlement() + "|"
                            + selDate + "|"
                            + ledgerList.get(position).getProductCode() + "|"
                            + ledgerList.get(position).getBranchCode() + "|"
                            + ledgerList.get(position).getBooktypeName().trim()
                            + "|" + ledgerList.get(position).getDate().trim() + "|";

                    // Uses the credit amount when it parses as non-zero, otherwise the debit
                    // amount; the parsers store zero amounts as the string 0, so a pure debit row
                    // takes the debit branch. A non-numeric amount throws and lands in the catch
                    // below.
                    if (Double.parseDouble(ledgerList.get(position).getCrBal()) != 0) {
                        Constants.FinancialBillDrcr = ledgerList.get(position).getCrBal().trim();
                    } else {
                        Constants.FinancialBillDrcr = ledgerList.get(position).getDrBal().trim();
                    }
                    // Switches the parent's static tabLayout to index 1; if it is not set up, the
                    // resulting exception is caught below.
                    FinancialFragmentMain.tabLayout.getTabAt(1).select();
                } catch (Exception e) {
                    e.getMessage();
                    // Any failure while reading the row only restores the controls; the long press
                    // is still reported as consumed.
                    progressBar.setVisibility(View.INVISIBLE);
                    ledgerListView.setEnabled(true);
                    searchBox.setEnabled(true);
                    swipeRefresh.setRefreshing(false);
                }
                // Returning true consumes the long press, so the ordinary item click does not also
                // fire for it.
                return true;
            }
        });

        searchBox = rootView.findViewById(R.id.search);
        TextView title = rootView.findViewById(R.id.toolbar_title);
        userProfileImage = rootView.findViewById(R.id.userPro);


        swipeRefresh = rootView.findViewById(R.id.swipeToRefresh);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // Pull-to-refresh starts disabled here and is disabled again in the portfolio branch; no
        // code in this class enables it.
        swipeRefresh.setEnabled(false);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // Re-requests the statement with the filters saved in Constants.RefreshPara plus the
            // session values held in Constants; the reply comes back through initiateSerViceCall
            // and testMethod.
            @Override
            public void onRefresh() {
                try {
                    // RefreshPara must hold at least seven pipe-separated fields: start date, end
                    // date, year, ledger, margin flag, entire-bill flag and product filter. The -1
                    // limit keeps trailing empty fields, so a|b|c|d|e|f| still yields seven
                    // entries with the last one empty; fewer fields throw
                    // ArrayIndexOutOfBoundsException, which reaches the generic catch and shows
                    // the no-internet toast.
                    String[] splOutputData = Constants.RefreshPara.split("\\|", -1);
                    String refAsonDate = splOutputData[0];
                    String refToDate = splOutputData[1];
                    String refYear = splOutputData[2];
                    String refLedger = splOutputData[3];
                    String refshowmargin = splOutputData[4];
                    String refEntirebill = splOutputData[5];
                    String refProdfilter = splOutputData[6];

                    // Must be set before the call so the worker accepts the reply; onStop flips it
                    // to stop.
                    callState = "start";
                    // Thirteen named SOAP parameters; ksoap2 sends each value under its
                    // PropertyInfo name, so the names must match the service's parameter names
                    // exactly.
                    PropertyInfo[] params = new PropertyInfo[13];
                    params[0] = new PropertyInfo();
                    params[0].setName("tdStartdate");
                    params[0].setValue(refAsonDate);
                    params[1] = new PropertyInfo();
                    params[1].setName("tdEnddate");
                    params[1].setValue(refToDate);
                    params[2] = new PropertyInfo();
                    params[2].setName("tcClientcode");
                    params[2].setValue(Constants.LD_UID);
                    params[3] = new PropertyInfo();
                    params[3].setName("lcFirmnumber");
                    params[3].setValue(Constants.ConLDFirmNum);
                    params[4] = new PropertyInfo();
                    params[4].setName("lcFinancialYear");
                    params[4].setValue(refYear);
                    params[5] = new PropertyInfo();
                    params[5].setName("lcBranchId");
                    params[5].setValue(Constants.ConBranchId);
                    params[6] = new PropertyInfo();
                    params[6].setName("lcDataString");
                    params[6].setValue(Constants.LD_ConStr);
                    params[7] = new PropertyInfo();

                    // The family variant of the statement is chosen only through the menu-name
                    // string; any other FinancialType value gets the standard name.
                    if (Constants.FinancialType.equals("family")) {
                        params[7].setName("lcMenuName");
                        params[7].setValue("Real Family LD Financial Statement");
                    } else {
                        params[7].setName("lcMenuName");
                        params[7].setValue("LD Financial Statement");
                    }
                    params[8] = new PropertyInfo();
                    params[8].setName("lcExchangeCode");
                    params[8].setValue(Constants.finExchangeCode);
                    params[9] = new PropertyInfo();
                    params[9].setName("lcIncludeMargin");
                    params[9].setValue(refshowmargin);
                    params[10] = new PropertyInfo();
                    params[10].setName("lcSegment");
                    params[10].setValue(Constants.segSelection);
                    params[11] = new PropertyInfo();
                    params[11].setName("tnEntireProduct");
                    params[11].setValue(refEntirebill);
                    params[12] = new PropertyInfo();
                    params[12].setName("tcProductfilter");
                    params[12].setValue(refProdfilter);
                    // The request runs on its own thread, so the lines below clear the balance
                    // labels and lock the list and search box at once; the worker unlocks them
                    // about 50 ms after it handles the reply.
                    FinancialFragmentTab1.startFinancialStatement(FinancialFragmentTab1.this, params);
                    balanceLabel.setText("");
                    balanceValue.setText("");
                    searchBox.setText("");
                    searchBox.clearFocus();
                    ledgerListView.setEnabled(false);
                    searchBox.setEnabled(false);
                } catch (NullPointerException e) {
                    MyApplication.getInstance().trackException(e);
                    progressBar.setVisibility(View.INVISIBLE);
                    ledgerListView.setEnabled(true);
                    searchBox.setEnabled(true);
                    swipeRefresh.setRefreshing(false);
                } catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                    progressBar.setVisibility(View.INVISIBLE);
                    ledgerListView.setEnabled(true);
                    searchBox.setEnabled(true);
                    swipeRefresh.setRefreshing(false);
                    Toast.makeText(getContext(), "Internet Not Connected", Toast.LENGTH_LONG).show();
                }
            }
        });

        helpVideoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records the menu access through the option-history service before leaving the
                // app; that call runs on its own thread and does not hold up the intent.
                ServiceCallOptionHistry("Financial statement zoom YouTube video");
                Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=i1BNR-16mKI"));
                // If no installed app can open the link, ActivityNotFoundException is swallowed
                // and the tap does nothing.
                try {
                    getActivity().startActivity(appIntent);

                } catch (ActivityNotFoundException ex) {
                }
            }
        });
        downloadPdfButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Export is offered only when the list view has rows; with an empty list the tap
                // is ignored.
                if (ledgerListView.getCount() > 0) {
                    // The same builder serves both exports, so each tap resets its message and
                    // both buttons before showing; the listeners from the most recent tap are the
                    // ones that run.
                    shareDialogBuilder
                            .setMessage("Do you want to Download and Share Pdf ?")
                            .setCancelable(false)
                            .setPositiveButton("Yes",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            try {
                                                progressBar.setVisibility(View.VISIBLE);
                                                Constants.pdfOptionName = "Financial Statement Report";
                                                callState = "start";
                                                // Rebuilds the same thirteen parameters as a refresh
                                                // from RefreshPara; only the menu name differs,
                                                // ending in ~PDF, which is all that separates this
                                                // request from the Excel one, since both call
                                                // getFinancialStmt.
                                                String[] splOutputData = Constants.RefreshPara.split("\\|", -1);
                                                String piasonDate = splOutputData[0];
                                                String pitoDate = splOutputData[1];
                                                String piYear = splOutputData[2];
                                                String pigrpby = splOutputData[3];
                                                String pishowmargin = splOutputData[4];
                                                String pientirebill = splOutputData[5];
                                                String piproductfilter = splOutputData[6];
                                                PropertyInfo[] params = new PropertyInfo[13];
                                                params[0] = new PropertyInfo();
                                                params[0].setName("tdStartdate");
                                                params[0].setValue(piasonDate);
                                                params[1] = new PropertyInfo();
                                                params[1].setName("tdEnddate");
                                                params[1].setValue(pitoDate);
                                                params[2] = new PropertyInfo();
                                                params[2].setName("tcClientcode");
                                                params[2].setValue(Constants.LD_UID);
                                                params[3] = new PropertyInfo();
                                                params[3].setName("lcFirmnumber");
                                                params[3].setValue(Constants.ConLDFirmNum);
                                                params[4] = new PropertyInfo();
                                                params[4].setName("lcFinancialYear");
                                                params[4].setValue(piYear);
                                                params[5] = new PropertyInfo();
                                                params[5].setName("lcBranchId");
                                                params[5].setValue(Constants.ConBranchId);
                                                params[6] = new PropertyInfo();
                                                params[6].setName("lcDataString");
                                                params[6].setValue(Constants.LD_ConStr);
                                                params[7] = new PropertyInfo();

                                                if (Constants.FinancialType.equals("family")) {
                                                    params[7].setName("lcMenuName");
                                                    params[7].setValue("Real Family LD Financial Statement~PDF");
                                                } else {
                                                    params[7].setName("lcMenuName");
                                                    params[7].setValue("LD Financial Statement~PDF");
                                                }
                                                params[8] = new PropertyInfo();
                                                params[8].setName("lcExchangeCode");
                                                params[8].setValue(Constants.finExchangeCode);
                                                params[9] = new PropertyInfo();
                                                params[9].setName("lcIncludeMargin");
                                                params[9].setValue(pishowmargin);
                                                params[10] = new PropertyInfo();
                                                params[10].setName("lcSegment");
                                                params[10].setValue(Constants.segSelection);
                                                params[11] = new PropertyInfo();
                                                params[11].setName("tnEntireProduct");
                                                params[11].setValue(pientirebill);
                                                params[12] = new PropertyInfo();
                                                params[12].setName("tcProductfilter");
                                                params[12].setValue(piproductfilter);

                                                // Runs the export on a worker thread; a reply
                                                // starting with 99~ is handed to pdfHandler, any
                                                // other reply shows Report Generation Failed.
                                                makePdfService("getFinancialStmt", params);

                                            } catch (Exception e) {
                                                // A short RefreshPara or a null Constants value ends
                                                // here and only hides the spinner and unlocks the
                                                // controls.
                                                e.getMessage();
                                                progressBar.setVisibility(View.INVISIBLE);
                                                ledgerListView.setEnabled(true);
                                                searchBox.setEnabled(true);
                                                swipeRefresh.setRefreshing(false);
                                            }
                                        }
                                    })
                            .setNegativeButton("No",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int id) {
                                            // Cancelling leaves the spinner alone because it is
                                            // only shown after Yes.
                                            dialog.cancel();
                                        }
                                    });
                    AppUtils.showTitledDialog(shareDialogBuilder, "Share Report");
                }
            }
        });
        downloadXlsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as the PDF export; the request differs only in the ~xls suffix on the
                // menu name.
                if (ledgerListView.getCount() > 0) {
                    shareDialogBuilder
                            .setMessage("Do you want to Download and Share Excel ?")
                            .setCancelable(false)
                            .setPositiveButton("Yes",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            try {
                                                progressBar.setVisibility(View.VISIBLE);
                                                Constants.pdfOptionName = "Financial Statement Report";
                                                callState = "start";
                                                String[] splOutputData = Constants.RefreshPara.split("\\|", -1);
                                                String piasonDate = splOutputData[0];
                                                String pitoDate = splOutputData[1];
                                                String piYear = splOutputData[2];
                                                String pigrpby = splOutputData[3];
                                                String pishowmargin = splOutputData[4];
                                                String pientirebill = splOutputData[5];
                                                String piproductfilter = splOutputData[6];
                                                PropertyInfo[] params = new PropertyInfo[13];
                                                params[0] = new PropertyInfo();
                                                params[0].setName("tdStartdate");
                                                params[0].setValue(piasonDate);
                                                params[1] = new PropertyInfo();
                                                params[1].setName("tdEnddate");
                                                params[1].setValue(pitoDate);
                                                params[2] = new PropertyInfo();
                                                params[2].setName("tcClientcode");
                                                params[2].setValue(Constants.LD_UID);
                                                params[3] = new PropertyInfo();
                                                params[3].setName("lcFirmnumber");
                                                params[3].setValue(Constants.ConLDFirmNum);
                                                params[4] = new PropertyInfo();
                                                params[4].setName("lcFinancialYear");
                                                params[4].setValue(piYear);
                                                params[5] = new PropertyInfo();
                                                params[5].setName("lcBranchId");
                                                params[5].setValue(Constants.ConBranchId);
                                                params[6] = new PropertyInfo();
                                                params[6].setName("lcDataString");
                                                params[6].setValue(Constants.LD_ConStr);
                                                params[7] = new PropertyInfo();

                                                if (Constants.FinancialType.equals("family")) {
                                                    params[7].setName("lcMenuName");
                                                    params[7].setValue("Real Family LD Financial Statement~xls");
                                                } else {
                                                    params[7].setName("lcMenuName");
                                                    params[7].setValue("LD Financial Statement~xls");
                                                }
                                                params[8] = new PropertyInfo();
                                                params[8].setName("lcExchangeCode");
                                                params[8].setValue(Constants.finExchangeCode);
                                                params[9] = new PropertyInfo();
                                                params[9].setName("lcIncludeMargin");
                                                params[9].setValue(pishowmargin);
                                                params[10] = new PropertyInfo();
                                                params[10].setName("lcSegment");
                                                params[10].setValue(Constants.segSelection);
                                                params[11] = new PropertyInfo();
                                                params[11].setName("tnEntireProduct");
                                                params[11].setValue(pientirebill);
                                                params[12] = new PropertyInfo();
                                                params[12].setName("tcProductfilter");
                                                params[12].setValue(piproductfilter);

                                                // The Excel reply goes through the same pdfHandler
                                                // path and DownloadDoc.DownPdf call as the PDF
                                                // reply.
                                                makePdfService("getFinancialStmt", params);

                                            } catch (Exception e) {
                                                e.getMessage();
                                                progressBar.setVisibility(View.INVISIBLE);
                                                ledgerListView.setEnabled(true);
                                                searchBox.setEnabled(true);
                                                swipeRefresh.setRefreshing(false);
                                            }
                                        }
                                    })
                            .setNegativeButton("No",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int id) {
                                            dialog.cancel();
                                        }
                                    });
                    AppUtils.showTitledDialog(shareDialogBuilder, "Share Report");
                }
            }
        });

        // Created on the main thread during onCreateView, so handleMessage runs there and may
        // touch views; makePdfService sends what 1 only after storing the reply in pdfResponse.
        pdfHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {

                    // The file name is the second tilde-separated field, e.g. 99~stmt123.pdf gives
                    // stmt123.pdf, and pdfUrl becomes pdf1stUrl followed by stmt123.pdf; the URL
                    // is published through Constants before DownloadDoc is created.
                    if (pdfResponse.contains("99")) {
                        String[] arrTmp = pdfResponse.split("\\~");
                        String pdfName = arrTmp[1];
                        Constants.pdfName = pdfName;
                        Constants.pdfUrl = Constants.pdf1stUrl + pdfName;
                        progressBar.setVisibility(View.INVISIBLE);
                        DownloadDoc downPdf = new DownloadDoc(getActivity());
                        downPdf.DownPdf(Constants.pdfName);

                    } else {

                        // Reached only when the reply contains no 99 at all; the OK button just
                        // hides the spinner.
                        AlertDialog.Builder dlg = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme);
                        AlertDialog al = AppUtils.createAlertDialog(dlg, "Alert", false, "Report Generation Failed", R.drawable.spam);
                        al.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        });
                        al.show();
                    }
                }
            }
        };

        userProfileImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A fresh popup is built from the user_profile menu resource on each tap, anchored
                // to the tapped image.
                PopupMenu popupMenu = new PopupMenu(getContext(), v);
                //Inflating the Popup using xml file
                popupMenu.getMenuInflater().inflate(R.menu.user_profile, popupMenu.getMenu());
                onPrepareOptionsMenu(popupMenu.getMenu());

                popupMenu.show();
            }
        });

        // Filters the list as the user types: the text is lower-cased with the device locale and
        // passed to the adapter's filter.
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable arg0) {
                try {
                    String text = searchBox.getText().toString().toLowerCase(Locale.getDefault());
                    statAdapter.filter(text);
                } catch (Exception e) {
                    e.getMessage();
                    progressBar.setVisibility(View.INVISIBLE);
                    ledgerListView.setEnabled(true);
                    searchBox.setEnabled(true);
                    swipeRefresh.setRefreshing(false);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Clearing the search box also blanks the final-balance labels; they are refilled
                // only when handler binds a freshly parsed list.
                if (s.toString().equals("")) {
                    balanceLabel.setText("");
                    balanceValue.setText("");
                }
            }
        });
        // Main-thread handler that binds ledgerList once a parser has filled it; both parseLedger
        // and testMethod send what 1 only after the list and Constants.strGAmt are set.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    try {
                        // A new adapter is built on every load, so any filter state held by the
                        // previous adapter is discarded.
                        statAdapter = new CustAdaFinStat(getActivity(), ledgerList);
                        ledgerListView.setAdapter(statAdapter);
                        progressBar.setVisibility(View.INVISIBLE);
                        // Constants.strGAmt holds the last row's raw running balance; it is parsed
                        // for its sign, then overwritten with its two-decimal form. A raw -250.5
                        // shows as -250.50 Cr, 1200 as 1200.00 Dr, and 0 as 0.00 with no suffix.
                        finalBalance = Double.valueOf(Constants.strGAmt);
                        Constants.strGAmt = amountFormat.format(Double.parseDouble(Constants.strGAmt));

                        // Positive balances are labelled as debit and negative ones as credit,
                        // each with its own colour; the date-range text comes from
                        // Constants.FinDate in all three branches.
                        if (finalBalance > 0) {
                            dateRangeLabel.setText("From and To Date  :  " + Constants.FinDate);
                            balanceValue.setTextColor(Color.parseColor("#FD3131"));
                            balanceValue.setText(Constants.strGAmt + " Dr");
                            balanceLabel.setText("Final Debit  Balance : ");
                        } else if (finalBalance < 0) {
                            dateRangeLabel.setText("From and To Date :" + Constants.FinDate);
                            balanceValue.setTextColor(Color.parseColor("#809fff"));
                            balanceValue.setText(Constants.strGAmt + " Cr");
                            balanceLabel.setText("Final Credit Balance : ");
                        } else {
                            dateRangeLabel.setText("From and To Date :" + Constants.FinDate);
                            balanceValue.setTextColor(Color.parseColor("#FFFFFF"));
                            balanceValue.setText(Constants.strGAmt);
                            balanceLabel.setText("Final Balance : ");
                        }

                    } catch (NullPointerException e) {
                        MyApplication.getInstance().trackException(e);
                        e.printStackTrace();
                        progressBar.setVisibility(View.INVISIBLE);
                        ledgerListView.setEnabled(true);
                        searchBox.setEnabled(true);
                        swipeRefresh.setRefreshing(false);
                    } catch (Exception e) {
                        MyApplication.getInstance().trackException(e);
                        progressBar.setVisibility(View.INVISIBLE);
                        ledgerListView.setEnabled(true);
                        searchBox.setEnabled(true);
                        swipeRefresh.setRefreshing(false);
                    }
                }
            }
        };
        // The spinner is shown before either load branch starts; each branch's success or failure
        // path hides it.
        progressBar.setVisibility(View.VISIBLE);

        // Portfolio view: no date range, no export, no refresh and no long press, and the rows
        // come from a JSON string already held in Constants rather than from a service call.
        if (Constants.ToolbarName.trim().equalsIgnoreCase("Portfolio Statement")) {
            dateRangeLabel.setVisibility(View.GONE);
            downloadPdfButton.setVisibility(View.GONE);
            downloadXlsButton.setVisibility(View.GONE);
            swipeRefresh.setEnabled(false);
            ledgerListView.setLongClickable(false);
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Arguments are read on the worker thread; without arguments the field keeps
                    // its default 0 and POfinan1 is parsed.
                    if (getArguments() != null) {
                        position = getArguments().getInt("KEY_POSITION");
                    }
                    if (position == 0) {
                        // parseLedger expects the portfolio field names such as NRUNNINGBALANCE
                        // and NCAMOUNT, which differ from those testMethod reads.
                        parseLedger(Constants.POfinan1);
                    } else {
                        parseLedger(Constants.POfinan2);
                    }
                }
            });
            thread.start();

        } else {
            // Shows a one-time hint over the list after one second; the singleUse key
            // longpressfinan makes the library remember that it was shown and skip it on later
            // visits.
            new MaterialShowcaseView.Builder(getActivity())
                    .setTarget(ledgerListView)
                    .setDismissOnTouch(true)
                    .setContentText("Long press on a record to check Financial Details for selected Voucher")
                    .singleUse("longpressfinan")
                    .setDelay(1000)
                    .show();


            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The ledger text captured in strFileName is parsed directly on this worker;
                    // the literal No Internet marker instead shows an alert one second later on
                    // the main thread.
                    res = strFileName;
                    if (!"No Internet".equals(res)) {
                        testMethod(res);
                    } else {
                        // postDelayed on a main-looper handler is how this worker reaches the UI
                        // thread; the alert's OK button only hides the spinner.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog.Builder dlg = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme);
                                AlertDialog al = AppUtils.createAlertDialog(dlg, "Alert", false, "Internet Not available", R.drawable.spam);
                                al.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar.setVisibility(View.INVISIBLE);
                                    }
                                });
                                al.show();
                            }
                        }, 1000);
                    }
                }
            });
            thread.start();
        }

        return rootView;
    }

    /**
     * Shows a cancelable popup with the tapped row's date, voucher, amount, running balance,
     * narration, exchange and bank code; the row is read straight from ledgerList at the tapped
     * position.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Dialog root = new Dialog(getActivity(), R.style.Theme_Dialog);
        root.requestWindowFeature(Window.FEATURE_NO_TITLE);
        root.setCancelable(true);
        root.setContentView(R.layout.popup_ldfinancial_detailview);

        TextView lblExch = (TextView) root.findViewById(R.id.txtFExch);
        TextView lblBankCd = (TextView) root.findViewById(R.id.txtBankCd);
        TextView lblNarr = (TextView) root.findViewById(R.id.txtNarration);
        TextView lblDate = (TextView) root.findViewById(R.id.lblDate);
        TextView lblvoucher = (TextView) root.findViewById(R.id.lblVoucher);
        TextView lblDrCrBal = (TextView) root.findViewById(R.id.lblDrCrBal);
        Button lblbalance = (Button) root.findViewById(R.id.lblBalance);
        TextView lblNarr1 = (TextView) root.findViewById(R.id.Narr);

        // Hides the soft keyboard opened by the search box, clears its focus and marks the row
        // selected before the popup appears.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(ledgerListView.getWindowToken(), 0);
        searchBox.clearFocus();
        statAdapter.setSelectedIndex(position);
        LdLedger led = ledgerList.get(position);
        // The row's date must have at least ten characters in yyyy-MM-dd form; only that prefix is
        // parsed and any time part is ignored.
        final String dbDate = led.getDate().toString().substring(0, 10);

        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        try {
            Date date = format.parse(dbDate);
            // Formats as two-digit day, comma, the default locale's short month name, then
            // four-digit year; if parsing fails the date label keeps its layout text and the popup
            // still opens.
            String formstDate = String.format("%1$td,%1$tb %1$tY", date);
            lblDate.setText(formstDate);
        } catch (ParseException e) {
            e.getMessage();
            progressBar.setVisibility(View.INVISIBLE);
            ledgerListView.setEnabled(true);
            searchBox.setEnabled(true);
            swipeRefresh.setRefreshing(false);
        }
        lblvoucher.setText(led.getVoucher());

        // Same choice as the long press: the credit amount if non-zero, otherwise the debit
        // amount, with the credit colour depending on dark mode.
        if (Double.parseDouble(led.getCrBal()) != 0) {
            lblDrCrBal.setText(led.getCrBal());
            if (!Constants.isDarkMOdeOn) {
                lblDrCrBal.setTextColor(Color.parseColor("#0033cc"));
            } else {
                lblDrCrBal.setTextColor(Color.parseColor("#809fff"));
            }
        } else {
            lblDrCrBal.setText(led.getDrBal());
            lblDrCrBal.setTextColor(Color.parseColor("#FD3131"));
        }

        // The running balance is parsed again in each branch; -42.5 shows as -42.50 with an
        // explicit minus on the green background, 42.5 as 42.50 on red, and exactly 0 as 0.00 on a
        // transparent background.
        if (Double.parseDouble(led.getBalance()) < 0) {
            double dailyval1 = Math.abs(Double.parseDouble(led.getBalance()) * 100 / 100);
            String formatp = amountFormat.format(dailyval1);
            lblbalance.setText("-" + String.valueOf(formatp));
            lblbalance.setBackgroundResource(R.color.green);
            lblbalance.setPadding(5, 5, 5, 5);
            lblbalance.setCompoundDrawablePadding(10);// add spacing between drawable and text
        } else if (Double.parseDouble(led.getBalance()) > 0) {
            double dailyval1 = Double.parseDouble(led.getBalance()) * 100 / 100;
            String formatp = amountFormat.format(dailyval1);
            lblbalance.setText(String.valueOf(formatp));
            lblbalance.setBackgroundResource(R.color.red);
            lblbalance.setPadding(5, 5, 5, 5);
            lblbalance.setCompoundDrawablePadding(10);// add spacing between drawable and text
        } else {
            lblbalance.setBackgroundColor(Color.TRANSPARENT);

            lblbalance.setText("0.00");
            lblbalance.setPadding(5, 5, 5, 5);
            lblbalance.setCompoundDrawablePadding(10);// add spacing between drawable and text
        }
        // The short narration line is cut to its first 35 characters; the full trimmed narration
        // still appears in the detail field below.
        if (led.getNarr().length() > 35) {
            lblNarr1.setText(led.getNarr().substring(0, 35));
        } else {
            lblNarr1.setText(led.getNarr());
        }

        lblNarr.setText(" : " + led.getNarr().trim());
        // Both parsers replace blank exchange and bank codes with NA, so parsed rows show NA here
        // rather than an empty value.
        lblExch.setText(" : " + led.getExch());
        if (led.getBankCode().trim().toString() != null) {
            lblBankCd.setText(" : " + led.getBankCode());
        } else {
            lblBankCd.setText(" : NA");
        }

        root.show();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Parses the portfolio JSON: an object whose GT array holds one object per ledger row. Each
     * row becomes an LdLedger with two-decimal amounts and NA, empty or 0 defaults for blank text
     * fields; after the loop the last row's running balance goes into Constants.strGAmt and
     * handler is told to bind. It runs on a worker thread, so the empty-result and generic-failure
     * paths post their UI changes to the main looper.
     */
    public final void parseLedger(String strd) {
        try {
            JSONObject jRoot = new JSONObject(strd);
            JSONArray jUserOut = jRoot.getJSONArray("GT");
            jUserOut.length();
            // An empty GT array shows the marquee label instead of a list after 50 ms; ledgerList
            // then keeps whatever it held before.
            if (jUserOut.length() != 0) {
                ledgerList = new ArrayList();
                NumberFormat f = new DecimalFormat("0.00");

                for (int count = 0; count < jUserOut.length(); count++) {
                    LdLedger led = new LdLedger();
                    JSONObject jObject = jUserOut.getJSONObject(count);

                    // Row date and voucher are copied as they arrive; onItemClick later needs the
                    // date to start with yyyy-MM-dd.
                    led.setDate(jObject.getString("DDTOFTRAN"));
                    led.setVoucher(jObject.getString("CVOUCHER"));

                    // Only the last row records the formatted final balance, on its LdLedger and
                    // in the strGAmt and finalBalance fields; a last running balance of 1500 gives
                    // 1500.00.
                    if (count == jUserOut.length() - 1) {
                        strGAmt = jObject.getString("NRUNNINGBALANCE");
                        strGAmt = f.format(Double.parseDouble(strGAmt));
                        led.setDrCrBal(strGAmt);
                        finalBalance = Double.parseDouble(strGAmt);
                    }

                    // Zero amounts are stored as the plain string 0 and others in two-decimal
                    // form, e.g. 0.00 becomes 0 and 75.5 becomes 75.50; a value that is not a
                    // number throws NumberFormatException and aborts the whole parse.
                    if (Double.parseDouble(jObject.getString("NCAMOUNT")) == 0.0) {
                        led.setCrBal("0");
                    } else {
                        led.setCrBal(f.format(Double.parseDouble(jObject.getString("NCAMOUNT"))));
                    }
                    if (Double.parseDouble(jObject.getString("NDAMOUNT")) == 0.0) {
                        led.setDrBal("0");
                    } else {
                        led.setDrBal(f.format(Double.parseDouble(jObject.getString("NDAMOUNT"))));
                    }
                    // The running balance is kept as the raw string; handler and onItemClick parse
                    // it again when they need it.
                    led.setBalance(jObject.getString("NRUNNINGBALANCE"));
                    led.setNarr(jObject.getString("CDESCRIPT"));
                    // Blank exchange and bank codes become NA, blank book type, settlement, branch
                    // and book type name become empty, and a blank product code becomes 0.
                    if (jObject.getString("CEXCHANGE").trim().length() == 0) {
                        led.setExch("NA");
                    } else {
                        led.setExch(jObject.getString("CEXCHANGE"));
                    }
                    if (jObject.getString("CBANKCODE").trim().length() == 0) {
                        led.setBankCode("NA");
                    } else {
                        led.setBankCode(jObject.getString("CBANKCODE"));
                    }
                    if (jObject.getString("CBOOKTYPECODE").trim().length() == 0) {
                        led.setBooktype("");
                    } else {
                        led.setBooktype(jObject.getString("CBOOKTYPECODE"));
                    }
                    if (jObject.getString("NVALLAN").trim().length() == 0) {
                        led.setSettlement("");
                    } else {
                        led.setSettlement(jObject.getString("NVALLAN"));
                    }
                    if (jObject.getString("NPRODUCTCODE").trim().length() == 0) {
                        led.setProductCode("0");
                    } else {
                        led.setProductCode(jObject.getString("NPRODUCTCODE"));
                    }
                    if (jObject.getString("CBRANCHCODE").trim().length() == 0) {
                        led.setBranchCode("");
                    } else {
                        led.setBranchCode(jObject.getString("CBRANCHCODE"));
                    }
                    if (jObject.getString("CBOOKTYPE").trim().length() == 0) {
                        led.setBooktypeName("");
                    } else {
                        led.setBooktypeName(jObject.getString("CBOOKTYPE"));
                    }
                    // DTRANSACTIONDATE is expected as a date and a time joined by T; an empty
                    // value or the text null gives an empty transaction date. Otherwise the T is
                    // swapped for a tilde, the string split on it, and the date half reformatted
                    // from yyyy-MM-dd to dd/MM/yyyy; a value without T leaves one part, so
                    // parts[1] throws and the parse falls into the generic catch.
                    if (jObject.getString("DTRANSACTIONDATE").trim().length() == 0 || jObject.getString("DTRANSACTIONDATE").equals(null) || jObject.getString("DTRANSACTIONDATE").trim().equals("null")) {

                        led.setTransactionDate("");
                    } else {
                        String unformattedDate = jObject.getString("DTRANSACTIONDATE").trim();
                        String newString = unformattedDate.replace("T", "~");
                        String separator = "~";
                        String[] parts = newString.split("\\" + separator);
                        String date = parts[1];
                        String firstTiemStamp = parts[0];
                        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                        SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");
                        Date date1 = inputFormat.parse(firstTiemStamp);

                        String correctDate = outputFormat.format(date1);

                        led.setTransactionDate(correctDate);
                    }

                    ledgerList.add(led);
                }
                // Constants.strGAmt receives the raw running balance of the last row, not the
                // formatted strGAmt field; handler formats it.
                if (ledgerList.size() > 0) {
                    int s = ledgerList.size();
                    Constants.strGAmt = ledgerList.get(s - 1).getBalance();
                }
                // The bind signal is sent only after the list is complete, so handler never sees a
                // half-built list.
                handler.sendEmptyMessage(1);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            marqueeLabel.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.INVISIBLE);
                            ledgerListView.setEnabled(true);
                            searchBox.setEnabled(true);
                            swipeRefresh.setRefreshing(false);
                        } catch (Exception e) {
                            MyApplication.getInstance().trackException(e);
                            progressBar.setVisibility(View.INVISIBLE);
                            ledgerListView.setEnabled(true);
                            searchBox.setEnabled(true);
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                }, 50);
            }
        } catch (NullPointerException e) {
            MyApplication.getInstance().trackException(e);
            progressBar.setVisibility(View.INVISIBLE);
            ledgerListView.setEnabled(true);
            searchBox.setEnabled(true);
            swipeRefresh.setRefreshing(false);
            e.printStackTrace();

        } catch (Exception e) {
            // Any other failure, including a JSONException for a missing key, is passed to
            // MyApplication.trackException and the controls are restored on the main thread.
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                    ledgerListView.setEnabled(true);
                    searchBox.setEnabled(true);
                    swipeRefresh.setRefreshing(false);
                }
            });
        }
    }

    /**
     * Sends an option-history request on its own thread without touching the progress bar. The
     * reply is checked for the session-expiry prefix, which triggers the session alert; an
     * exception shows a Something went Wrong toast after 10 ms.
     */
    private void optionHistory(final String sopName, final PropertyInfo[] p) {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String FResnse = "";
                try {

                    FResnse = AndroidUtils.callWebService(sopName, p);

                    // A reply that arrives after onStop is ignored because callState then reads
                    // stop.
                    if (callState.equalsIgnoreCase("start")) {
                        if (FResnse.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(getContext());
                        } else {
                            Message msg = new Message();
                            msg.obj = FResnse;
                            fileHandler(FResnse);


                        }
                    }
                } catch (Exception e) {
                    // Exceptions during the call, including a NullPointerException from a null
                    // reply, show a short failure toast 10 ms later on the main thread.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getContext(), "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();


                        }
                    }, 10);
                }

            }

            private void fileHandler(final String FResnse) {
                try {
                    if (FResnse.startsWith("99")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 10);

                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 10);

                    }
                } catch (Exception e) {
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 10);


                }

            }
        });
        thread.start();
    }

    /**
     * Builds the ten-parameter access record for this report tab and sends it through
     * initiateOptionCall, which shows the spinner while the call runs. nAspuniqueid is always 0,
     * NACCESSEDFROM always 5 and cLogincomputer always empty.
     */
    public void optionHistory() {
        callState = "start";
        PropertyInfo[] params = new PropertyInfo[10];
        params[0] = new PropertyInfo();
        params[0].setName("lcFirmnumber");
        params[0].setValue(Constants.ConLDFirmNum);
        params[1] = new PropertyInfo();
        params[1].setName("cOperator");
        params[1].setValue(Constants.LD_UID);
        params[2] = new PropertyInfo();
        params[2].setName("cMenuLevelname");
        params[2].setValue("Query Data");
        params[3] = new PropertyInfo();

        // Same toolbar-title test as onCreateView, so the recorded menu name matches the view that
        // is showing.
        if (Constants.ToolbarName.trim().equalsIgnoreCase("Portfolio Statement")) {
            params[3].setName("cMenuname");
            params[3].setValue("Financial Portfolio Reciept Tab");

        } else {
            params[3].setName("cMenuname");
            params[3].setValue("Financial Statement Report Tab");
        }
        params[4] = new PropertyInfo();
        params[4].setName("nAspuniqueid");
        params[4].setValue(0);
        params[5] = new PropertyInfo();
        params[5].setName("NACCESSEDFROM");
        params[5].setValue(5);
        params[6] = new PropertyInfo();
        params[6].setName("cLogincomputer");
        params[6].setValue("");
        params[7] = new PropertyInfo();
        params[7].setName("lcDataString");
        params[7].setValue(Constants.LD_ConStr);
        params[8] = new PropertyInfo();
        params[8].setName("lcFinancialYear");
        params[8].setValue(Constants.ConLDFinYrs);
        params[9] = new PropertyInfo();
        params[9].setName("lcBranchId");
        params[9].setValue(Constants.ConBranchId);

        initiateOptionCall("OptionHistory", params);
    }

    /**
     * Must be called on the main thread, since it shows the progress bar directly before starting
     * the worker. A reply starting with 99 just hides the spinner, any other reply shows Option
     * History Failed, and an exception shows a generic toast and unlocks the controls; all UI work
     * from the worker is posted to the main looper after 10 ms.
     */
    private void initiateOptionCall(final String methodName, final PropertyInfo[] p) {
        progressBar.setVisibility(View.VISIBLE);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String response = "";
                try {

                    response = AndroidUtils.callWebService(methodName, p);

                    // As in the other workers, nothing is done with a reply that arrives after
                    // onStop.
                    if (callState.equalsIgnoreCase("start")) {
                        if (response.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(getContext());
                        } else {
                            Message msg = new Message();
                            msg.obj = response;
                            fileHandler(response);
                        }
                    }
                } catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getContext(), "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                            progressBar.setVisibility(View.INVISIBLE);
                            ledgerListView.setEnabled(true);
                            searchBox.setEnabled(true);
                            swipeRefresh.setRefreshing(false);
                        }
                    }, 10);
                }
            }

            private void fileHandler(final String response) {
                try {
                    if (response.startsWith("99")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }, 10);
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getContext(), "Option History Failed", Toast.LENGTH_SHORT).show();
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }, 10);
                    }
                } catch (Exception e) {
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            ledgerListView.setEnabled(true);
                            searchBox.setEnabled(true);
                            swipeRefresh.setRefreshing(false);
                        }
                    }, 10);
                }
            }
        });
        thread.start();
    }

    /**
     * Parses the statement JSON used by the normal view, from either the initial ledger text or
     * field 3 of a service reply. It follows the same steps as parseLedger but reads NRUNNING,
     * NCRAMOUNT, NDRAMOUNT and CEXCHCODE, tolerates a missing CBRANCHCODE, and reports an empty GT
     * array with a No Record Found dialog instead of the marquee.
     */
    public final void testMethod(String strd) {
        try {

            JSONObject jRoot = new JSONObject(strd);
            JSONArray jUserOut = jRoot.getJSONArray("GT");
            jUserOut.length();
            if (jUserOut.length() != 0) {
                ledgerList = new ArrayList();
                NumberFormat f = new DecimalFormat("0.00");

                for (int count = 0; count < jUserOut.length(); count++) {
                    LdLedger led = new LdLedger();
                    JSONObject jObject = jUserOut.getJSONObject(count);

                    led.setDate(jObject.getString("DDTOFTRAN"));
                    led.setVoucher(jObject.getString("CVOUCHER"));

                    // The last row's NRUNNING value, e.g. -320.456, is stored as -320.46 on that
                    // row and in the strGAmt and finalBalance fields.
                    if (count == jUserOut.length() - 1) {
                        strGAmt = jObject.getString("NRUNNING");
                        strGAmt = f.format(Double.parseDouble(strGAmt));
                        led.setDrCrBal(strGAmt);
                        finalBalance = Double.parseDouble(strGAmt);
                    }

                    // Credit and debit come from NCRAMOUNT and NDRAMOUNT here, with the same
                    // zero-to-0 rule and two-decimal formatting as parseLedger.
                    if (Double.parseDouble(jObject.getString("NCRAMOUNT")) == 0.0) {
                        led.setCrBal("0");
                    } else {

                        led.setCrBal(f.format(Double.parseDouble(jObject.getString("NCRAMOUNT"))));
                    }
                    if (Double.parseDouble(jObject.getString("NDRAMOUNT")) == 0.0) {
                        led.setDrBal("0");
                    } else {
                        led.setDrBal(f.format(Double.parseDouble(jObject.getString("NDRAMOUNT"))));
                    }
                    led.setBalance(jObject.getString("NRUNNING"));
                    led.setNarr(jObject.getString("CDESCRIPT"));
                    // The exchange key is CEXCHCODE here rather than CEXCHANGE; a blank value
                    // still becomes NA.
                    if (jObject.getString("CEXCHCODE").trim().length() == 0) {
                        led.setExch("NA");
                    } else {
                        led.setExch(jObject.getString("CEXCHCODE"));
                    }
                    if (jObject.getString("CBANKCODE").trim().length() == 0) {
                        led.setBankCode("NA");
                    } else {
                        led.setBankCode(jObject.getString("CBANKCODE"));
                    }
                    if (jObject.getString("CBOOKTYPECODE").trim().length() == 0) {
                        led.setBooktype("");
                    } else {
                        led.setBooktype(jObject.getString("CBOOKTYPECODE"));
                    }
                    if (jObject.getString("NVALLAN").trim().length() == 0) {
                        led.setSettlement("");
                    } else {
                        led.setSettlement(jObject.getString("NVALLAN"));
                    }
                    if (jObject.getString("NPRODUCTCODE").trim().length() == 0) {
                        led.setProductCode("0");
                    } else {
                        led.setProductCode(jObject.getString("NPRODUCTCODE"));
                    }
                    // A row without a CBRANCHCODE key keeps whatever branch code LdLedger starts
                    // with instead of failing; every other key read here is required, and a
                    // missing one aborts the parse with a JSONException.
                    if (jObject.has("CBRANCHCODE")) {
                        if (jObject.getString("CBRANCHCODE").trim().length() == 0) {
                            led.setBranchCode("");
                        } else {
                            led.setBranchCode(jObject.getString("CBRANCHCODE"));
                        }
                    }
                    if (jObject.getString("CBOOKTYPE").trim().length() == 0) {
                        led.setBooktypeName("");
                    } else {
                        led.setBooktypeName(jObject.getString("CBOOKTYPE"));
                    }
                    // Same T-split conversion to dd/MM/yyyy as parseLedger, with the same failure
                    // when the value has no T.
                    if (jObject.getString("DTRANSACTIONDATE").trim().length() == 0 || jObject.getString("DTRANSACTIONDATE").equals(null) || jObject.getString("DTRANSACTIONDATE").trim().equals("null")) {

                        led.setTransactionDate("");
                    } else {
                        String unformattedDate = jObject.getString("DTRANSACTIONDATE").trim();
                        String newString = unformattedDate.replace("T", "~");
                        String separator = "~";
                        String[] parts = newString.split("\\" + separator);
                        String date = parts[1];
                        String firstTiemStamp = parts[0];
                        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                        SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");
                        Date date1 = inputFormat.parse(firstTiemStamp);

                        String correctDate = outputFormat.format(date1);

                        led.setTransactionDate(correctDate);
                    }

                    ledgerList.add(led);
                }

                // As in parseLedger, the raw last running balance is published for handler to
                // format and label.
                if (ledgerList.size() > 0) {
                    int s = ledgerList.size();
                    Constants.strGAmt = ledgerList.get(s - 1).getBalance();
                }
                handler.sendEmptyMessage(1);
            } else {
                // The empty-result dialog cannot be dismissed by back or an outside touch; its OK
                // button is the only path that hides the spinner and unlocks the list, search box
                // and refresh.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AlertDialog dlgAlert = new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme).create();
                            dlgAlert.setTitle("Alert");
                            dlgAlert.setCancelable(false);
                            dlgAlert.setMessage("No Record Found");
                            dlgAlert.setIcon(R.drawable.spam);
                            dlgAlert.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    ledgerListView.setEnabled(true);
                                    searchBox.setEnabled(true);
                                    swipeRefresh.setRefreshing(false);
                                }
                            });
                            dlgAlert.show();
                        } catch (Exception e) {
                            MyApplication.getInstance().trackException(e);
                            progressBar.setVisibility(View.INVISIBLE);
                            ledgerListView.setEnabled(true);
                            searchBox.setEnabled(true);
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                }, 50);
            }
        } catch (NullPointerException e) {
            MyApplication.getInstance().trackException(e);
            progressBar.setVisibility(View.INVISIBLE);
            ledgerListView.setEnabled(true);
            searchBox.setEnabled(true);
            swipeRefresh.setRefreshing(false);
            e.printStackTrace();

        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                    ledgerListView.setEnabled(true);
                    searchBox.setEnabled(true);
                    swipeRefresh.setRefreshing(false);
                }
            });
        }
    }

    /**
     * Runs the statement request on a worker and routes the reply: session expiry shows the
     * session alert, connection-failure text shows Internet Not available, and anything else is
     * split on tildes with field 3 parsed by testMethod on a further thread. After either branch
     * the spinner is hidden and the controls unlocked about 50 ms later.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] p) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String response = "";
                try {

                    response = AndroidUtils.callWebService(methodName, p);

                    // Nothing is done with a reply that arrives after onStop.
                    if (callState.equalsIgnoreCase("start")) {
                        if (response.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(getContext());
                        } else {
                            Message msg = new Message();
                            msg.obj = response;
                            fileHandler(response);
                        }

                    }
                } catch (NullPointerException e) {
                    MyApplication.getInstance().trackException(e);
                    progressBar.setVisibility(View.INVISIBLE);
                    ledgerListView.setEnabled(true);
                    searchBox.setEnabled(true);
                    swipeRefresh.setRefreshing(false);
                } catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                    getActivity().getWindow().getDecorView().getRootView().setDrawingCacheEnabled(true);
                    Constants.Errormsg = e.toString();
                    progressBar.setVisibility(View.INVISIBLE);
                    ledgerListView.setEnabled(true);
                    searchBox.setEnabled(true);
                    swipeRefresh.setRefreshing(false);
                }
            }

            private void fileHandler(final String response) {

                try {
                    // Treats four reply texts as a connection failure: the HTTP 500 exception
                    // text, an empty reply, a socket-timeout text, or one mentioning no address
                    // for the host name; all four are shown as Internet Not available.
                    if ((response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || response.trim()
                            .equals("") || (response.trim().equals("java.net.SocketTimeoutException")) || (response.trim()
                            .contains("No address associated with hostname")))) {

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog.Builder dlg = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
                                AlertDialog al = AppUtils.createAlertDialog(dlg, "Alert", false, "Internet Not available", R.drawable.spam);
                                al.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {


                                        progressBar.setVisibility(View.INVISIBLE);
                                        ledgerListView.setEnabled(true);
                                        searchBox.setEnabled(true);
                                        swipeRefresh.setRefreshing(false);
                                    }
                                });
                                al.show();
                            }
                        }, 50);
                    } else {
                        data = response;
                        // The -1 limit keeps empty fields so indexes stay fixed, e.g.
                        // 99~ok~x~{...} puts the JSON at index 3. A reply with fewer than four
                        // fields throws in the inner worker, which only resets the controls; the
                        // JSON itself must contain no tilde, since the split would cut it.
                        final String[] delimited = data.split("\\~", -1);
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {


                                    // res is shared with the initial load, so after a refresh it
                                    // holds the latest reply's JSON.
                                    res = delimited[3].toString();

                                    // Field 3 can carry the No Internet marker instead of JSON,
                                    // which shows the same alert as a connection failure.
                                    if ("No Internet".equals(res)) {
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                AlertDialog.Builder dlg = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
                                                AlertDialog al = AppUtils.createAlertDialog(dlg, "Alert", false, "Internet Not available", R.drawable.spam);
                                                al.setButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        progressBar.setVisibility(View.INVISIBLE);
                                                        ledgerListView.setEnabled(true);
                                                        searchBox.setEnabled(true);
                                                        swipeRefresh.setRefreshing(false);
                                                    }
                                                });
                                                al.show();
                                            }
                                        }, 50);

                                    } else {
                                        // The Data Refreshed toast is posted before testMethod
                                        // starts, so it appears whether or not the JSON later
                                        // parses.
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(getActivity(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                                                ledgerListView.setEnabled(true);
                                                searchBox.setEnabled(true);
                                                swipeRefresh.setRefreshing(false);
                                                progressBar.setVisibility(View.INVISIBLE);
                                            }
                                        }, 50);
                                        testMethod(res);
                                    }


                                } catch (NullPointerException e) {
                                    MyApplication.getInstance().trackException(e);
                                    progressBar.setVisibility(View.INVISIBLE);
                                    ledgerListView.setEnabled(true);
                                    searchBox.setEnabled(true);
                                    swipeRefresh.setRefreshing(false);
                                } catch (Exception e) {
                                    MyApplication.getInstance().trackException(e);
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar.setVisibility(View.INVISIBLE);
                                            ledgerListView.setEnabled(true);
                                            searchBox.setEnabled(true);
                                            swipeRefresh.setRefreshing(false);
                                        }
                                    });
                                }

                            }
                        });
                        thread.start();

                    }
                    // Runs after either branch, so the controls are unlocked about 50 ms after the
                    // reply even while testMethod may still be parsing on its own thread.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            progressBar.setVisibility(View.INVISIBLE);
                            ledgerListView.setEnabled(true);
                            searchBox.setEnabled(true);
                            swipeRefresh.setRefreshing(false);

                        }
                    }, 50);
                } catch (NullPointerException e) {
                    MyApplication.getInstance().trackException(e);
                    progressBar.setVisibility(View.INVISIBLE);
                    ledgerListView.setEnabled(true);
                    searchBox.setEnabled(true);
                    swipeRefresh.setRefreshing(false);
                } catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                    // Other failures also show the exception text in a popup through
                    // AndroidUtils.showPopup before the controls are restored.
                    AndroidUtils.showPopup(getActivity(), e.toString());

                    progressBar.setVisibility(View.INVISIBLE);
                    ledgerListView.setEnabled(true);
                    searchBox.setEnabled(true);
                    swipeRefresh.setRefreshing(false);
                }
            }
        });
        thread.start();
    }

    /**
     * Requests an export on a worker thread. A reply starting with 99~ is stored in pdfResponse
     * and handed to pdfHandler, which downloads the named file; any other reply shows Report
     * Generation Failed after 50 ms. The session-expiry prefix shows the session alert, and a
     * reply after onStop is dropped.
     */
    public void makePdfService(final String methodname, final PropertyInfo[] p) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String response = "";
                try {

                    response = AndroidUtils.callWebService(methodname, p);

                    if (callState.equalsIgnoreCase("start")) {
                        if (response.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(getContext());
                        } else {
                            Message msg = new Message();
                            msg.obj = response;
                            // Stored before the signal so pdfHandler reads this reply when its
                            // message runs.
                            pdfResponse = response;
                            if (response.startsWith("99~")) {
                                pdfHandler.sendEmptyMessage(1);
                            } else {
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertDialog.Builder dlg = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
                                        AlertDialog al = AppUtils.createAlertDialog(dlg, "Alert", false, "Report Generation Failed", R.drawable.spam);

                                        al.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                progressBar.setVisibility(View.INVISIBLE);
                                            }
                                        });
                                        al.show();
                                    }
                                }, 50);

                            }

                        }

                    }
                } catch (NullPointerException e) {
                    // A NullPointerException, such as one from a null reply, restores the controls
                    // on the main thread after 100 ms.
                    MyApplication.getInstance().trackException(e);

                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {


                            progressBar.setVisibility(View.INVISIBLE);
                            ledgerListView.setEnabled(true);
                            searchBox.setEnabled(true);
                            swipeRefresh.setRefreshing(false);
                            swipeRefresh.setRefreshing(false);


                        }
                    }, 100);

                }

            }
        });
        thread.start();
    }

    /**
     * Records access to a named option with the same ten parameters as optionHistory(), except
     * that the menu name is the caller's string; it goes through the private optionHistory worker,
     * so no spinner is shown. Setting callState to start also lets any other worker whose reply is
     * still pending act on it.
     */
    public void ServiceCallOptionHistry(String OptionName) {
        callState = "start";
        PropertyInfo[] params = new PropertyInfo[10];
        params[0] = new PropertyInfo();
        params[0].setName("lcFirmnumber");
        params[0].setValue(Constants.ConLDFirmNum);
        params[1] = new PropertyInfo();
        params[1].setName("cOperator");
        params[1].setValue(Constants.LD_UID);
        params[2] = new PropertyInfo();
        params[2].setName("cMenuLevelname");
        params[2].setValue("Query Data");
        params[3] = new PropertyInfo();
        params[3].setName("cMenuname");
        params[3].setValue(OptionName);
        params[4] = new PropertyInfo();
        params[4].setName("nAspuniqueid");
        params[4].setValue(0);
        params[5] = new PropertyInfo();
        params[5].setName("NACCESSEDFROM");
        params[5].setValue(5);
        params[6] = new PropertyInfo();
        params[6].setName("cLogincomputer");
        params[6].setValue("");
        params[7] = new PropertyInfo();
        params[7].setName("lcDataString");
        params[7].setValue(Constants.LD_ConStr);
        params[8] = new PropertyInfo();
        params[8].setName("lcFinancialYear");
        params[8].setValue(Constants.ConLDFinYrs);
        params[9] = new PropertyInfo();
        params[9].setName("lcBranchId");
        params[9].setValue(Constants.ConBranchId);

        optionHistory("OptionHistory", params);
    }

    /**
     * Marks the fragment as stopped so each of the four service workers drops a reply that arrives
     * from now on; any later call sets callState back to start.
     */
    @Override
    public void onStop() {
        super.onStop();
        callState = "stop";
    }
}
