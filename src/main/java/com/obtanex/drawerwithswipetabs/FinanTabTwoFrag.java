/*
 * Shows the detail of one voucher or bill picked on another screen: it fetches the rows from the
 * getClientBill SOAP service and lists them with a header box block and totals. A load starts when
 * Constants.selVoucher is non-empty, from onCreateView or from setUserVisibleHint. ServiceCall
 * splits Constants.LongPressData into voucherParts and builds the request, then
 * initiateSerViceCall runs it on a worker thread. fileHandler sorts the reply by its prefix and
 * hands the JSON to testJsonBoxDetails and testMethod (voucher rows) or testMethodNN (bill rows),
 * which post their view updates to the main looper. The fields dataType, jvEntries, billEntries
 * and voucherParts, set by one load, drive the search filter and the row popups in onItemClick;
 * serviceState lets onStop make pending replies be dropped.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.DownloadDoc;
import com.obtanex.Common.Encryption;
import com.obtanex.CustAdapter.CustAdaFinRecPayJv;
import com.obtanex.CustAdapter.CustAdaNNBill;
import com.obtanex.CustAdapter.FinBoxDetailsGetset;
import com.obtanex.CustAdapter.FinNNBillGetSet;
import com.obtanex.CustAdapter.FinRecPayJVGetSet;
import com.obtanex.app.MyApplication;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * The fragment is its own list click listener, so a tap on any row goes to onItemClick.
 * onItemClick reads the entry lists and dataType left by the latest parsed reply.
 */
public class FinanTabTwoFrag extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Value views of the header box block. Both parsers write into them with a ": " prefix.
     * Voucher replies fill all eleven from the first GT header object; bill replies fill the first
     * seven from voucherParts.
     */
    public TextView box1Value, box2Value, box3Value, box4Value, box5Value, box6Value, box7Value, box8Value, box9Value, box10Value, box11Value;
    public LinearLayout box1Layout, box2Layout;
    /**
     * Column headers are relabelled and shown or hidden by each parser, so their text always
     * reflects the last kind of rows loaded, not the layout defaults.
     */
    public TextView box1Label, box2Label, box10Label, box11Label, drTotalView, crTotalView, column1Header, column2Header, percentHeader, column3Header, column4Header, column5Header;

    public TextView marqueeView;
    public TextView secondMarqueeView;
    public EditText searchBox;
    /**
     * Set by the PDF and Excel confirm buttons. While either flag is true, ServiceCall adds a
     * suffix to the menu name and a "99~" reply goes to the document download instead of the list.
     * setUserVisibleHint clears both flags, while onCreateView clears only pdfRequested.
     */
    public boolean pdfRequested = false;
    public boolean xlsRequested = false;
    public static final String TAG = "Download PDF";
    public ProgressBar progressBar;
    public LinearLayout reportLayout;
    public LinearLayout totalLayout;
    public ImageView pdfButton;
    public ImageView xlsButton;

    public ListView listView;
    public View rootView;
    /**
     * Holds one FinBoxDetailsGetset per GT object of the header JSON. Only element 0 is ever
     * displayed.
     */
    public ArrayList boxDetails;
    /**
     * LongPressData split on "|", rewritten by each ServiceCall. The posted UI runnables read it
     * later, so a newer ServiceCall changes what an older pending runnable sees. ServiceCall and
     * testMethodNN read the fields at different index positions.
     */
    public String[] voucherParts;
    /**
     * Set to "refresh" by the download buttons so that ServiceCall leaves the report and totals
     * visible while the document request runs. Nothing in this class sets it back.
     */
    public String action = "";
    /**
     * Last getClientBill reply. The alert runnables read their own reply, not this field.
     */
    public String lastResponse = "";
    public CustAdaFinRecPayJv jvAdapter;      // adapter for voucher rows
    public CustAdaNNBill billAdapter;         // adapter for bill rows

    /**
     * Replaced with a new list by testMethod on each non-empty voucher reply. onItemClick indexes
     * it by the tapped list position.
     */
    public ArrayList jvEntries = new ArrayList();
    /**
     * Replaced by testMethodNN on each non-empty bill reply. onItemClick indexes it by the tapped
     * list position.
     */
    public ArrayList billEntries = new ArrayList();
    /**
     * Chooses the adapter the search box filters and the popup onItemClick opens. fileHandler sets
     * it from the shape of the "99~" reply, and it stays "pay" until a bill reply arrives.
     */
    public String dataType = "pay";     // "pay" = voucher rows, "bill" = bill rows


    /**
     * Rounds bill quantities to a whole number with no decimals, e.g. 12.6 formats as "13".
     */
    public final DecimalFormat qtyFormat = new DecimalFormat("0");
    /**
     * Two decimals and no grouping separator, e.g. 1234.5 formats as "1234.50" and 7 as "7.00".
     * Used for amounts, rates and prices and for the voucher totals.
     */
    public final DecimalFormat amountFormat = new DecimalFormat("0.00");
    /**
     * Gate checked by the worker threads: a reply is handled only while this is "start", compared
     * without regard to case. ServiceCall and optionHistory set it to "start", and onStop sets it
     * to "stop".
     */
    public String serviceState = "";

    /**
     * Builds and sends the getClientBill request for the voucher in Constants.LongPressData. It
     * also clears Constants.selVoucher, so setUserVisibleHint will not reload again until that
     * value is set anew. Any exception here skips the call and only re-enables the list and search
     * box.
     */
    private void ServiceCall() {
        try {

            lastResponse = "";
            Constants.selVoucher = "";
            // A failure while hiding the keyboard is caught here by itself, so the request still
            // goes ahead.
            try {
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).
                        hideSoftInputFromWindow(listView.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
            } catch (Exception e) {
                e.getMessage();
                progressBar.setVisibility(View.INVISIBLE);
                listView.setEnabled(true);
                searchBox.setEnabled(true);
            }

            // A "refresh" from the download buttons keeps the current report on screen. Any other
            // load hides it until a parser shows it again with the new rows.
            if (!action.equals("refresh")) {
                reportLayout.setVisibility(View.INVISIBLE);
                totalLayout.setVisibility(View.INVISIBLE);
            }
            String voucherData = Constants.LongPressData;
            // A limit of -1 keeps trailing empty fields, so indexes stay fixed: "V1|NSE||" gives
            // four elements, where the default split would give two. With fewer than six fields
            // the reads below throw, and the outer catch ends the load with no request sent.
            voucherParts = voucherData.split("\\|", -1);
            String voucherNumber = voucherParts[0];
            String exchange = voucherParts[1];
            String bookType = voucherParts[2];
            String settlement = voucherParts[3];
            String transactionDate = voucherParts[4];
            String productCode = voucherParts[5];
            // Only when both download flags are set and voucher rows are shown is the date
            // replaced by Encryption().Date applied to field 8. This needs at least nine fields in
            // LongPressData.
            if (pdfRequested && xlsRequested && dataType.trim().equals("pay")) {
                transactionDate = new Encryption().Date(voucherParts[8]);
            }

            // Must be "start" before the thread begins, or the reply is dropped after onStop has
            // set "stop".
            serviceState = "start";
            final String METHOD_NAME = "getClientBill";
            // Fourteen parameters, filled by index below. The names set on them are what the
            // service receives, so a name or its value must not change on its own.
            PropertyInfo[] params = new PropertyInfo[]{
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo()
            };
            params[0].setName("lcFirmNumber");
            params[0].setValue(Constants.ConLDFirmNum);
            params[1].setName("lcUserName");
            params[1].setValue(Constants.LdDatabaseId);
            params[2].setName("lcPassword");
            params[2].setValue(Constants.LdDatabasePwd);
            params[3].setName("lcDataString");
            params[3].setValue(Constants.LD_ConStr);
            params[4].setName("lcFinancialYear");
            params[4].setValue(Constants.FinancialYear);
            params[5].setName("lcBranchId");
            // Family financial type sends the switched branch code when one is set and falls back
            // to ConBranchId when it is empty. Every other type always sends ConBranchId.
            if (Constants.FinancialType.equals("family")) {
                if (Constants.switchBranchCode.isEmpty()) {
                    params[5].setValue(Constants.ConBranchId.trim());
                } else {
                    params[5].setValue(Constants.switchBranchCode.trim());                }
            } else {
                params[5].setValue(Constants.ConBranchId.trim());
            }
            params[6].setName("lcClientCode");
            params[6].setValue(Constants.LD_UID);
            params[7].setName("VoucherNumber");
            params[7].setValue(voucherNumber);
            params[8].setName("Exchange");
            params[8].setValue(exchange);
            params[9].setName("Booktype");
            params[9].setValue(bookType);
            params[10].setName("Settlement");
            params[10].setValue(settlement);
            params[11].setName("TransactionDate");
            params[11].setValue(transactionDate);
            params[12].setName("tnProductcode");
            params[12].setValue(productCode);
            params[13].setName("lcMenuName");
            // The menu name tells the service which output to make. A "~PDF" or "~xls" suffix asks
            // for a document, and PDF wins when both flags are true. The family type uses its own
            // prefix.
            if (Constants.FinancialType.equals("family")) {
                if (pdfRequested) {
                    params[13].setValue("Real Family Get Client Bill Zoom~PDF");
                } else if (xlsRequested) {
                    params[13].setValue("Real Family Get Client Bill Zoom~xls");
                } else
                    params[13].setValue("Real Family Get Client Bill Zoom");
            } else {
                if (pdfRequested) {
                    params[13].setValue("Get Client Bill~PDF");
                } else if (xlsRequested) {
                    params[13].setValue("Get Client Bill~xls");
                } else
                    params[13].setValue("Get Client Bill");
            }

            // Setting the text runs the search watcher, which filters the current adapter with an
            // empty query before the new rows arrive.
            searchBox.setText("");
            searchBox.clearFocus();
            initiateSerViceCall(METHOD_NAME, params);
        } catch (Exception e) {
            e.getMessage();
            progressBar.setVisibility(View.INVISIBLE);
            listView.setEnabled(true);
            searchBox.setEnabled(true);
        }
    }

    /**
     * Runs the OptionHistory call on a worker thread and only looks at the reply prefix. "99~"
     * hides the progress bar, and any other reply also shows a failure toast. Unlike
     * initiateSerViceCall, it turns the progress bar on itself.
     */
    private void initiateOptionCall(final String OPTION, final PropertyInfo[] params) {

        progressBar.setVisibility(View.VISIBLE);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The SOAP call blocks, so it runs here rather than on the main thread, where
                    // Android rejects network access.
                    String response = AndroidUtils.callWebService(OPTION, params);
                    if (serviceState.equalsIgnoreCase("start")) {
                        // A session-expired reply goes to AndroidUtils.sessionAlert and never
                        // reaches fileHandler.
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
                    // Views may only be touched on the main thread, so the failure toast and
                    // control reset are posted to the main looper with a 10 ms delay.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getContext(), "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                            progressBar.setVisibility(View.INVISIBLE);
                            listView.setEnabled(true);
                            searchBox.setEnabled(true);
                        }
                    }, 10);
                }
            }

            private void fileHandler(final String response) {
                try {
                    if (response.startsWith("99~")) {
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
                                // getContext() is null once the fragment is detached, so the toast
                                // is skipped then, while the progress bar is still hidden.
                                Context context = getContext();
                                if (context != null) {
                                    Toast.makeText(context, "Option History Failed", Toast.LENGTH_SHORT).show();
                                }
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
                            listView.setEnabled(true);
                            searchBox.setEnabled(true);
                        }
                    }, 10);
                }
            }
        });
        thread.start();
    }

    /**
     * Sends the getClientBill request on a worker thread and routes the reply through fileHandler.
     * Callers show the progress bar before calling. Replies that arrive after onStop are ignored,
     * and session expiry goes to the shared session alert.
     */
    private void initiateSerViceCall(final String METHOD_NAME, final PropertyInfo[] params) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = AndroidUtils.callWebService(METHOD_NAME, params);
                    if (serviceState.equalsIgnoreCase("start")) {
                        if (response.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(getContext());
                        } else {
                            Message msg = new Message();
                            msg.obj = response;
                            fileHandler(response);
                        }
                    }
                } catch (Exception e) {
                    try {
                        e.getMessage();
                        progressBar.setVisibility(View.INVISIBLE);
                        listView.setEnabled(true);
                        searchBox.setEnabled(true);
                    } catch (Exception ex1) {
                        ex1.getMessage();
                        progressBar.setVisibility(View.INVISIBLE);
                        listView.setEnabled(true);
                        searchBox.setEnabled(true);
                    }
                }
            }

            private void fileHandler(final String response) {
                try {
                    // Stored before classification because the "99~" branch below splits
                    // lastResponse, not its argument.
                    lastResponse = response;
                    // Treated as "server cannot be connected": a timeout text, a failed host
                    // lookup, an empty reply or the HTTP 500 text. The list and search box are
                    // re-enabled only when the user presses OK on the alert, which shows after one
                    // second.
                    if (response.equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname") || response.trim().equals("")
                            || response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || response.trim().equals("") || response.trim().equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alert = AppUtils.createAlertDialog(new AlertDialog.Builder(getContext()), "Alert", false, "Server cannot be connected" + "\n" + "Please Try Later", R.drawable.spam);

                                alert.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar.setVisibility(View.INVISIBLE);
                                        listView.setEnabled(true);
                                        searchBox.setEnabled(true);

                                    }
                                });
                                alert.show();
                            }
                        }, 1000);
                    } else if (response.trim().startsWith("99~")) {
                        // Tilde-split with limit -1 so empty fields keep their place, e.g.
                        // "99~A~~B" gives ["99","A","","B"]. That empty field 2 is what marks a
                        // bill reply below.
                        String[] val = lastResponse.split("\\~", -1);

                        // Document path: field 1 of the reply is the generated file name. It goes
                        // into Constants.pdfName, Constants.pdfUrl is Constants.pdf1stUrl plus
                        // that name, and DownloadDoc fetches it from there.
                        if (pdfRequested || xlsRequested) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    boolean status = response.contains("99");
                                    if (status) {
                                        String[] val = response.split("\\~");
                                        Constants.pdfName = val[1];
                                        Constants.pdfUrl = Constants.pdf1stUrl + Constants.pdfName;
                                        progressBar.setVisibility(View.INVISIBLE);
                                        new DownloadDoc(getActivity()).DownPdf(Constants.pdfName);
                                    } else {
                                        AlertDialog alert = AppUtils.createAlertDialog(new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme), "Alert", false, "Report Generation Failed", R.drawable.spam);

                                        alert.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                progressBar.setVisibility(View.INVISIBLE);
                                            }
                                        });
                                        alert.show();
                                    }
                                }
                            });
                        } else {
                            try {
                                // A blank field 2 means bill rows, given as JSON in field 3.
                                // Otherwise field 1 holds the header JSON and field 2 the voucher
                                // lines. A missing field throws into the catch, which only
                                // re-enables the controls.
                                String blankCheck = val[2].trim();
                                if (blankCheck.equals("")) {
                                    // Bill rows
                                    testMethodNN(val[3]);
                                    // Set after testMethodNN returns. Its view updates are posted
                                    // with a delay, so dataType is already "bill" when the new
                                    // adapter is attached.
                                    dataType = "bill";
                                } else {
                                    dataType = "pay";
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // Voucher replies hide both download buttons. The
                                                // bill path leaves their visibility as it was.
                                                pdfButton.setVisibility(View.GONE);
                                                xlsButton.setVisibility(View.GONE);
                                            } catch (Exception e) {
                                                e.getMessage();
                                            }
                                        }
                                    });

                                    // Voucher rows
                                    testJsonBoxDetails(val[1]);    // Header / box details
                                    testMethod(val[2]);            // Voucher line items
                                }
                            } catch (Exception e) {
                                e.getMessage();
                                progressBar.setVisibility(View.INVISIBLE);
                                listView.setEnabled(true);
                                searchBox.setEnabled(true);
                            }
                        }

                    } else if (response.startsWith("01~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alert = AppUtils.createBaseDialog((new AlertDialog.Builder(getContext())), "Alert", false);
                                alert.setMessage(response.trim().substring(3));
                                alert.setIcon(R.drawable.spam);
                                alert.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar.setVisibility(View.INVISIBLE);
                                        listView.setEnabled(true);
                                        searchBox.setEnabled(true);
                                    }
                                });
                                alert.show();
                            }
                        }, 1000);
                    } else {
                        // Any reply that matches no known prefix is shown in full as the alert
                        // text.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alert = AppUtils.createBaseDialog((new AlertDialog.Builder(getContext())), "Alert", false);
                                alert.setMessage(response);
                                alert.setIcon(R.drawable.spam);
                                alert.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar.setVisibility(View.INVISIBLE);
                                        listView.setEnabled(true);
                                        searchBox.setEnabled(true);
                                    }
                                });
                                alert.show();
                            }
                        }, 1000);
                    }
                } catch (Exception e) {
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            listView.setEnabled(true);
                            searchBox.setEnabled(true);
                        }
                    }, 10);
                }
            }
        });
        thread.start();
    }

    // =========================================================================
    // Voucher header details shown in the boxes, parsed from GT
    // =========================================================================

    private void testJsonBoxDetails(final String response) {
        try {
            JSONObject root = new JSONObject(response);
            JSONArray gt = root.getJSONArray("GT");
            if (gt.length() != 0) {
                boxDetails = new ArrayList();
                for (int i = 0; i < gt.length(); i++) {
                    FinBoxDetailsGetset box = new FinBoxDetailsGetset();
                    JSONObject entry = gt.getJSONObject(i);
                    // Each header field is copied only when the key exists, is not blank and is
                    // not the text "null". org.json returns "null" from getString for a JSON null,
                    // so nulls also become "".
                    if (entry.has("CBNUMBER") && !entry.getString("CBNUMBER").trim().equals("") && !entry.getString("CBNUMBER").equals("null"))
                        box.set_Bnumber(entry.getString("CBNUMBER"));
                    else box.set_Bnumber("");
                    if (entry.has("VOUCHERDATE") && !entry.getString("VOUCHERDATE").trim().equals("") && !entry.getString("VOUCHERDATE").equals("null"))
                        box.set_voucherDate(entry.getString("VOUCHERDATE"));
                    else box.set_voucherDate("");
                    if (entry.has("BRANCHCODE") && !entry.getString("BRANCHCODE").trim().equals("") && !entry.getString("BRANCHCODE").equals("null"))
                        box.set_branchCode(entry.getString("BRANCHCODE"));
                    else box.set_branchCode("");
                    if (entry.has("EXCHANGE") && !entry.getString("EXCHANGE").trim().equals("") && !entry.getString("EXCHANGE").equals("null"))
                        box.set_Exch(entry.getString("EXCHANGE"));
                    else box.set_Exch("");
                    if (entry.has("BOOKTYPE") && !entry.getString("BOOKTYPE").trim().equals("") && !entry.getString("BOOKTYPE").equals("null"))
                        box.set_BookType(entry.getString("BOOKTYPE"));
                    else box.set_BookType("");
                    if (entry.has("SETTLEMENT") && !entry.getString("SETTLEMENT").trim().equals("") && !entry.getString("SETTLEMENT").equals("null"))
                        box.set_settelment(entry.getString("SETTLEMENT"));
                    else box.set_settelment("");
                    if (entry.has("SETTLEMENT") && !entry.getString("SETTLEMENT").trim().equals("") && !entry.getString("SETTLEMENT").equals("null"))
                        box.set_settelment(entry.getString("SETTLEMENT"));
                    else box.set_settelment("");
                    if (entry.has("CPRODUCTDESCRIPTION") && !entry.getString("CPRODUCTDESCRIPTION").trim().equals("") && !entry.getString("CPRODUCTDESCRIPTION").equals("null"))
                        box.set_product(entry.getString("CPRODUCTDESCRIPTION"));
                    else box.set_product("");
                    if (entry.has("CPRODUCTDESCRIPTION") && !entry.getString("CPRODUCTDESCRIPTION").trim().equals("") && !entry.getString("CPRODUCTDESCRIPTION").equals("null"))
                        box.set_product(entry.getString("CPRODUCTDESCRIPTION"));
                    else box.set_product("");
                    if (entry.has("CASHBANK") && !entry.getString("CASHBANK").trim().equals("") && !entry.getString("CASHBANK").equals("null"))
                        box.set_cashBank(entry.getString("CASHBANK"));
                    else box.set_cashBank("");
                    if (entry.has("CHEQUE") && !entry.getString("CHEQUE").trim().equals("") && !entry.getString("CHEQUE").equals("null"))
                        box.set_cheque(entry.getString("CHEQUE"));
                    else box.set_cheque("");
                    if (entry.has("CHEQUE") && !entry.getString("CHEQUE").trim().equals("") && !entry.getString("CHEQUE").equals("null"))
                        box.set_cheque(entry.getString("CHEQUE"));
                    else box.set_cheque("");
                    if (entry.has("PAYMODE") && !entry.getString("PAYMODE").trim().equals("") && !entry.getString("PAYMODE").equals("null"))
                        box.set_paymode(entry.getString("PAYMODE"));
                    else box.set_paymode("");
                    if (entry.has("CPURPOSE") && !entry.getString("CPURPOSE").trim().equals("") && !entry.getString("CPURPOSE").equals("null"))
                        box.set_purpose(entry.getString("CPURPOSE"));
                    else box.set_purpose("");
                    boxDetails.add(box);
                }

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Only element 0 of boxDetails is displayed; any further GT objects are
                        // parsed but not shown.
                        box1Value.setText(": " + ((FinBoxDetailsGetset) (boxDetails.get(0))).get_Bnumber().trim());
                        box2Value.setText(": " + ((FinBoxDetailsGetset) (boxDetails.get(0))).get_voucherDate().trim());
                        box3Value.setText(": " + ((FinBoxDetailsGetset) (boxDetails.get(0))).get_branchCode().trim());
                        box4Value.setText(": " + ((FinBoxDetailsGetset) (boxDetails.get(0))).get_Exch().trim());
                        box5Value.setText(": " + ((FinBoxDetailsGetset) (boxDetails.get(0))).get_BookType().trim());
                        box6Value.setText(": " + ((FinBoxDetailsGetset) (boxDetails.get(0))).get_settelment().trim());
                        box7Value.setText(": " + ((FinBoxDetailsGetset) (boxDetails.get(0))).get_product().trim());
                        box8Value.setText(": " + ((FinBoxDetailsGetset) (boxDetails.get(0))).get_cashBank().trim());
                        box9Value.setText(": " + ((FinBoxDetailsGetset) (boxDetails.get(0))).get_cheque().trim());
                        box10Value.setText(": " + ((FinBoxDetailsGetset) (boxDetails.get(0))).get_paymode().trim());
                        box11Value.setText(": " + ((FinBoxDetailsGetset) (boxDetails.get(0))).get_purpose().trim());
                        box1Layout.setVisibility(View.VISIBLE);
                        box2Layout.setVisibility(View.VISIBLE);

                        // Voucher numbers starting with "JV" hide the first box row and give boxes
                        // 10 and 11 other labels. Other vouchers leave those labels as they are.
                        if (voucherParts[0].trim().startsWith("JV")) {
                            box1Layout.setVisibility(View.GONE);
                            box10Label.setText("Service State");
                            box11Label.setText("HSN/SAC Code");
                        }
                    }
                }, 100);
            } else {
                // An empty header array shows the first marquee view, hides the second and the
                // progress bar, and re-enables input. It does not show the report layout.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        marqueeView.setVisibility(View.VISIBLE);
                        secondMarqueeView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        listView.setEnabled(true);
                        searchBox.setEnabled(true);
                    }
                }, 1000);
            }
        } catch (final Exception e) {
            // The exception is captured as final so that the delayed runnable can pass it to
            // AppUtils.showError on the main thread.
            e.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                    listView.setEnabled(true);
                    searchBox.setEnabled(true);
                    AppUtils.showError(e, getContext(), Toast.LENGTH_SHORT);
                }
            }, 100);
        }
    }

    // =========================================================================
    // Voucher line items parsed from GT
    // =========================================================================

    private void testMethod(final String response) {
        try {
            JSONObject root = new JSONObject(response);
            JSONArray gt = root.getJSONArray("GT");

            // An empty GT only hides the progress bar and re-enables the inputs, so the list,
            // totals and headers keep their current state.
            if (gt.length() == 0) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);
                        listView.setEnabled(true);
                        searchBox.setEnabled(true);
                    }
                }, 100);
                return;
            }

            jvEntries = new ArrayList();

            for (int i = 0; i < gt.length(); i++) {
                FinRecPayJVGetSet entry = new FinRecPayJVGetSet();
                JSONObject row = gt.getJSONObject(i);

                // Same key rule as the header parser: a missing, blank or "null" value becomes an
                // empty string.
                if (row.has("ACCOUNTCODE") && !row.getString("ACCOUNTCODE").trim().equals("") && !row.getString("ACCOUNTCODE").equals("null"))
                    entry.set_accCode(row.getString("ACCOUNTCODE"));
                else entry.set_accCode("");

                if (row.has("ACCOUNTNAME") && !row.getString("ACCOUNTNAME").trim().equals("") && !row.getString("ACCOUNTNAME").equals("null"))
                    entry.set_accName(row.getString("ACCOUNTNAME"));
                else entry.set_accName("");

                if (row.has("DRCR") && !row.getString("DRCR").trim().equals("") && !row.getString("DRCR").equals("null"))
                    entry.set_drCr(row.getString("DRCR"));
                else entry.set_drCr("");

                // Amounts are parsed and reformatted to two decimals, e.g. "1234.5" becomes
                // "1234.50". A non-numeric amount throws NumberFormatException, which abandons the
                // whole reply through the outer catch, so no rows are shown.
                if (row.has("DRAMOUNT") && !row.getString("DRAMOUNT").trim().equals("") && !row.getString("DRAMOUNT").equals("null"))
                    entry.set_drAmt(amountFormat.format(Double.parseDouble(row.getString("DRAMOUNT"))));
                else entry.set_drAmt("");

                if (row.has("CRAMOUNT") && !row.getString("CRAMOUNT").trim().equals("") && !row.getString("CRAMOUNT").equals("null"))
                    entry.set_crAmt(amountFormat.format(Double.parseDouble(row.getString("CRAMOUNT"))));
                else entry.set_crAmt("");

                if (row.has("NARRATION") && !row.getString("NARRATION").trim().equals("") && !row.getString("NARRATION").equals("null"))
                    entry.set_naration1(row.getString("NARRATION"));
                else entry.set_naration1("");

                if (row.has("NARRATION2") && !row.getString("NARRATION2").trim().equals("") && !row.getString("NARRATION2").equals("null"))
                    entry.set_naration2(row.getString("NARRATION2"));
                else entry.set_naration2("");

                if (row.has("NARRATION3") && !row.getString("NARRATION3").trim().equals("") && !row.getString("NARRATION3").equals("null"))
                    entry.set_naration3(row.getString("NARRATION3"));
                else entry.set_naration3("");

                if (row.has("NARRATION4") && !row.getString("NARRATION4").trim().equals("") && !row.getString("NARRATION4").equals("null"))
                    entry.set_naration4(row.getString("NARRATION4"));
                else entry.set_naration4("");

                if (row.has("BANKNAME") && !row.getString("BANKNAME").trim().equals("") && !row.getString("BANKNAME").equals("null"))
                    entry.set_bankName(row.getString("BANKNAME"));
                else entry.set_bankName("");

                if (row.has("ACCOUNT") && !row.getString("ACCOUNT").trim().equals("") && !row.getString("ACCOUNT").equals("null"))
                    entry.set_account(row.getString("ACCOUNT"));
                else entry.set_account("");

                if (row.has("CHEQUE") && !row.getString("CHEQUE").trim().equals("") && !row.getString("CHEQUE").equals("null"))
                    entry.set_cheque(row.getString("CHEQUE"));
                else entry.set_cheque("");

                if (row.has("INVOICENUMBER") && !row.getString("INVOICENUMBER").trim().equals("") && !row.getString("INVOICENUMBER").equals("null"))
                    entry.set_invoiceNo(row.getString("INVOICENUMBER"));
                else entry.set_invoiceNo("");

                if (row.has("INVOICEDATE") && !row.getString("INVOICEDATE").trim().equals("") && !row.getString("INVOICEDATE").equals("null"))
                    entry.set_invoiceDate(row.getString("INVOICEDATE"));
                else entry.set_invoiceDate("");

                jvEntries.add(entry);
            }

            // Switches the shared header row to the voucher layout. The percent and third columns
            // used by bill rows are hidden, and the second tab of the parent tab layout is
            // renamed.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                    reportLayout.setVisibility(View.VISIBLE);
                    totalLayout.setVisibility(View.VISIBLE);
                    FinancialFragmentMain.tabLayout.getTabAt(1).setText("Voucher Details");
                    column1Header.setText("Acc Code");
                    column2Header.setText("DrCr");
                    column4Header.setText("Dr Amount");
                    column5Header.setText("Cr Amount");
                    column1Header.setVisibility(View.VISIBLE);
                    column2Header.setVisibility(View.VISIBLE);
                    percentHeader.setVisibility(View.GONE);
                    column3Header.setVisibility(View.GONE);
                    column4Header.setVisibility(View.VISIBLE);
                    column5Header.setVisibility(View.VISIBLE);

                    try {
                        // Totals are summed from the formatted two-decimal strings. For example
                        // rows of "10.00" and "5.50" give 15.50. A blank amount is skipped.
                        Double grandTotalDr = 0.0;
                        Double grandTotalCr = 0.0;
                        // Debit and credit are totalled separately, e.g. Dr "100.00" and "20.50"
                        // give 120.50, with blank credits left out. A failure here only skips the
                        // totals, and the adapter is still attached.
                        for (int i = 0; i < jvEntries.size(); i++) {
                            String crAmt = ((FinRecPayJVGetSet) jvEntries.get(i)).get_crAmt();
                            String drAmt = ((FinRecPayJVGetSet) jvEntries.get(i)).get_drAmt();
                            if (!crAmt.trim().equals("")) grandTotalCr += Double.parseDouble(crAmt);
                            if (!drAmt.trim().equals("")) grandTotalDr += Double.parseDouble(drAmt);
                        }
                        crTotalView.setText(amountFormat.format(grandTotalCr));
                        drTotalView.setText(amountFormat.format(grandTotalDr));
                    } catch (Exception e) {
                        e.getMessage();
                        progressBar.setVisibility(View.INVISIBLE);
                        listView.setEnabled(true);
                        searchBox.setEnabled(true);
                    }
                    // A new adapter per reply. The search watcher filters jvAdapter while dataType
                    // is "pay", so it must be set before any search on voucher rows.
                    jvAdapter = new CustAdaFinRecPayJv(getActivity(), jvEntries);
                    listView.setAdapter(jvAdapter);
                    secondMarqueeView.setVisibility(View.GONE);
                }
            }, 100);
        } catch (final Exception e) {
            e.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                    listView.setEnabled(true);
                    searchBox.setEnabled(true);
                    AppUtils.showError(e, getContext(), Toast.LENGTH_SHORT);
                }
            }, 100);
        }
    }

    // =========================================================================
    // Bill rows parsed from GT
    // =========================================================================

    private void testMethodNN(final String response) {
        try {
            JSONObject root = new JSONObject(response);
            JSONArray gt = root.getJSONArray("GT");

            if (gt.length() == 0) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog alert = AppUtils.createAlertDialog(new AlertDialog.Builder(getContext()), "Alert", false, "No record found", R.drawable.spam);

                        alert.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                progressBar.setVisibility(View.INVISIBLE);
                                listView.setEnabled(true);
                                searchBox.setEnabled(true);
                            }
                        });
                        alert.show();
                    }
                }, 1000);
            } else {
                billEntries = new ArrayList();

                for (int i = 0; i < gt.length(); i++) {
                    FinNNBillGetSet entry = new FinNNBillGetSet();
                    JSONObject row = gt.getJSONObject(i);

                    // Missing or "null" quantities, amounts and rates default to "0", but price,
                    // multiplier, DrCrRate and DrCrAmount default to "". Quantities use the
                    // whole-number format, except DrCrQty, which gets two decimals.
                    if (row.has("CSCRIPCODE") && !row.getString("CSCRIPCODE").trim().equals("") && !row.getString("CSCRIPCODE").equals("null"))
                        entry.set_scripCode(row.getString("CSCRIPCODE"));
                    else entry.set_scripCode("");
                    if (row.has("CSCRIPNAME") && !row.getString("CSCRIPNAME").trim().equals("") && !row.getString("CSCRIPNAME").equals("null"))
                        entry.set_scripName(row.getString("CSCRIPNAME"));
                    else entry.set_scripName("");
                    if (row.has("COPTIONTYPE") && !row.getString("COPTIONTYPE").trim().equals("") && !row.getString("COPTIONTYPE").equals("null"))
                        entry.set_ot(row.getString("COPTIONTYPE"));
                    else entry.set_ot("");
                    if (row.has("NSTRIKEPRICE") && !row.getString("NSTRIKEPRICE").trim().equals("") && !row.getString("NSTRIKEPRICE").equals("null"))
                        entry.set_price(amountFormat.format(Double.parseDouble(row.getString("NSTRIKEPRICE"))));
                    else entry.set_price("");
                    if (row.has("NDRAMOUNT") && !row.getString("NDRAMOUNT").trim().equals("") && !row.getString("NDRAMOUNT").equals("null"))
                        entry.set_drAmt(amountFormat.format(Double.parseDouble(row.getString("NDRAMOUNT"))));
                    else entry.set_drAmt("0");
                    if (row.has("NCRAMOUNT") && !row.getString("NCRAMOUNT").trim().equals("") && !row.getString("NCRAMOUNT").equals("null"))
                        entry.set_crAmt(amountFormat.format(Double.parseDouble(row.getString("NCRAMOUNT"))));
                    else entry.set_crAmt("0");
                    if (row.has("NCRQUANTITY") && !row.getString("NCRQUANTITY").trim().equals("") && !row.getString("NCRQUANTITY").equals("null"))
                        entry.set_crQty(qtyFormat.format(Double.parseDouble(row.getString("NCRQUANTITY"))));
                    else entry.set_crQty("0");
                    if (row.has("NDRQUANTITY") && !row.getString("NDRQUANTITY").trim().equals("") && !row.getString("NDRQUANTITY").equals("null"))
                        entry.set_drQty(qtyFormat.format(Double.parseDouble(row.getString("NDRQUANTITY"))));
                    else entry.set_drQty("0");
                    if (row.has("CCRMARKER") && !row.getString("CCRMARKER").trim().equals("") && !row.getString("CCRMARKER").equals("null"))
                        entry.set_crMarker(row.getString("CCRMARKER"));
                    else entry.set_crMarker("");
                    if (row.has("CDRMARKER") && !row.getString("CDRMARKER").trim().equals("") && !row.getString("CDRMARKER").equals("null"))
                        entry.set_drMarker(row.getString("CDRMARKER"));
                    else entry.set_drMarker("");
                    if (row.has("NCRRATE") && !row.getString("NCRRATE").trim().equals("") && !row.getString("NCRRATE").equals("null"))
                        entry.set_crRate(amountFormat.format(Double.parseDouble(row.getString("NCRRATE"))));
                    else entry.set_crRate("0");
                    if (row.has("NDRRATE") && !row.getString("NDRRATE").trim().equals("") && !row.getString("NDRRATE").equals("null"))
                        entry.set_drRate(amountFormat.format(Double.parseDouble(row.getString("NDRRATE"))));
                    else entry.set_drRate("0");
                    if (row.has("NMULTIPLY") && !row.getString("NMULTIPLY").trim().equals("") && !row.getString("NMULTIPLY").equals("null"))
                        entry.set_multiplier(row.getString("NMULTIPLY"));
                    else entry.set_multiplier("");
                    // The expiry date is trimmed and then converted by Encryption().NDate before
                    // it is stored.
                    if (row.has("DEXPIRYDATE") && !row.getString("DEXPIRYDATE").trim().equals("") && !row.getString("DEXPIRYDATE").equals("null"))
                        entry.set_expiryDate(new Encryption().NDate(row.getString("DEXPIRYDATE").trim()));
                    else entry.set_expiryDate("");
                    if (row.has("DrCrRate") && !row.getString("DrCrRate").trim().equals("") && !row.getString("DrCrRate").equals("null"))
                        entry.set_drCrRate(amountFormat.format(Double.parseDouble(row.getString("DrCrRate"))));
                    else entry.set_drCrRate("");
                    if (row.has("DrCrQty") && !row.getString("DrCrQty").trim().equals("") && !row.getString("DrCrQty").equals("null"))
                        entry.set_drCrQty(amountFormat.format(Double.parseDouble(row.getString("DrCrQty"))));
                    else entry.set_drCrQty("0");
                    if (row.has("DrCrAmount") && !row.getString("DrCrAmount").trim().equals("") && !row.getString("DrCrAmount").equals("null"))
                        entry.set_drCrAmt(amountFormat.format(Double.parseDouble(row.getString("DrCrAmount"))));
                    else entry.set_drCrAmt("");
                    if (row.has("DrCrMarker") && !row.getString("DrCrMarker").trim().equals("") && !row.getString("DrCrMarker").equals("null"))
                        entry.set_drCrMarker(row.getString("DrCrMarker").trim());
                    else entry.set_drCrMarker("");
                    billEntries.add(entry);
                }

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);
                        reportLayout.setVisibility(View.VISIBLE);
                        totalLayout.setVisibility(View.VISIBLE);
                        // "FU" in field 2 of voucherParts (the value ServiceCall sends as
                        // Booktype) selects the six-column layout with option type and price.
                        // Other book types hide those two columns.
                        boolean isFutureOption = voucherParts[2].trim().contains("FU");
                        if (isFutureOption) {
                            column1Header.setText("Scrip Code");
                            column2Header.setText("OT");
                            percentHeader.setText("/Price");
                            column3Header.setText("Qty");
                            column4Header.setText("Rate");
                            column5Header.setText("Amount");
                            column1Header.setVisibility(View.VISIBLE);
                            column2Header.setVisibility(View.VISIBLE);
                            percentHeader.setVisibility(View.VISIBLE);
                            column3Header.setVisibility(View.VISIBLE);
                            column4Header.setVisibility(View.VISIBLE);
                            column5Header.setVisibility(View.VISIBLE);
                        } else {
                            column1Header.setText("Scrip Code");
                            column3Header.setText("Qty");
                            column4Header.setText("Rate");
                            column5Header.setText("Amount");
                            column1Header.setVisibility(View.VISIBLE);
                            column2Header.setVisibility(View.GONE);
                            column3Header.setVisibility(View.VISIBLE);
                            column4Header.setVisibility(View.VISIBLE);
                            column5Header.setVisibility(View.VISIBLE);
                            percentHeader.setVisibility(View.GONE);
                        }

                        // Bill replies relabel the first two box labels and the second tab.
                        // testJsonBoxDetails does not set these labels back for later voucher
                        // replies.
                        box1Label.setText("Bill #");
                        box2Label.setText("Bill Date");
                        FinancialFragmentMain.tabLayout.getTabAt(1).setText("Bill Details");

                        try {
                            crTotalView.setText(Constants.FinancialBillDrcr);
                            // The fields are read at indexes 0, 1 and 3 to 7, so this needs at
                            // least eight fields in LongPressData. With fewer, the catch leaves
                            // the box values partly filled and the adapter is still attached
                            // below.
                            String voucherNumber = voucherParts[0];
                            String exchange = voucherParts[1];
                            String bookType = voucherParts[3];
                            String settlement = voucherParts[4];
                            String transactionDate = voucherParts[5];
                            String productCode = voucherParts[6];
                            String settlementType = voucherParts[7];

                            box1Value.setText(": " + voucherNumber);
                            box2Value.setText(": " + settlement);
                            box3Value.setText(": " + productCode);
                            box4Value.setText(": " + exchange);
                            box5Value.setText(": " + settlementType);
                            box6Value.setText(": " + bookType);
                            box7Value.setText(": " + transactionDate);

                            // Hide the remaining box rows
                            box1Layout.setVisibility(View.GONE);
                            // Both optional box rows are hidden for bills. testJsonBoxDetails
                            // makes them visible again for the next voucher reply.
                            box2Layout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.getMessage();
                            progressBar.setVisibility(View.INVISIBLE);
                            listView.setEnabled(true);
                            searchBox.setEnabled(true);
                        }

                        // A new bill adapter per reply. The search watcher and onItemClick use
                        // billAdapter once dataType is "bill".
                        billAdapter = new CustAdaNNBill(getActivity(), billEntries);
                        listView.setAdapter(billAdapter);
                        secondMarqueeView.setVisibility(View.GONE);
                    }
                }, 100);
            }
        } catch (final Exception e) {
            e.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                    listView.setEnabled(true);
                    searchBox.setEnabled(true);
                    AppUtils.showError(e, getContext(), Toast.LENGTH_SHORT);
                }
            }, 100);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound inside the try below. If one lookup fails, the rest stay null, and the
        // catch tries to reset the progress bar and list with whatever was bound.
        rootView = inflater.inflate(R.layout.fragment_finan_tab_two, container, false);
        try {
            // Installs a VM policy with no detections enabled, which replaces any process-wide VM
            // policy set earlier.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

            pdfButton = rootView.findViewById(R.id.downloadPdf);
            xlsButton = rootView.findViewById(R.id.xls);
            reportLayout = rootView.findViewById(R.id.reportLayout);
            totalLayout = rootView.findViewById(R.id.totalview);
            listView = (ListView) rootView.findViewById(R.id.lstFinStat);
            progressBar = rootView.findViewById(R.id.basic);
            // The progress spinner's drawable is tinted by multiplying it with the given RGB
            // color.
            progressBar.getIndeterminateDrawable()
                    .setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);

            crTotalView = rootView.findViewById(R.id.txtgrm2);
            drTotalView = rootView.findViewById(R.id.txtgrm);

            TextView lblgrm = rootView.findViewById(R.id.lblgrm);
            TextView lblyrs = rootView.findViewById(R.id.lblyrs);
            searchBox = rootView.findViewById(R.id.search);
            marqueeView = rootView.findViewById(R.id.lblmarquee);
            secondMarqueeView = rootView.findViewById(R.id.lblmarquee1);
            column1Header = rootView.findViewById(R.id.txt1);
            column2Header = rootView.findViewById(R.id.txt2);
            column3Header = rootView.findViewById(R.id.txt3);
            column4Header = rootView.findViewById(R.id.txt4);
            column5Header = rootView.findViewById(R.id.txt5);
            percentHeader = rootView.findViewById(R.id.txtP);

            box1Value = rootView.findViewById(R.id.txtBox1);
            box2Value = rootView.findViewById(R.id.txtBox2);
            box3Value = rootView.findViewById(R.id.txtBox3);
            box4Value = rootView.findViewById(R.id.txtBox4);
            box5Value = rootView.findViewById(R.id.txtBox5);
            box6Value = rootView.findViewById(R.id.txtBox6);
            box7Value = rootView.findViewById(R.id.txtBox7);
            box8Value = rootView.findViewById(R.id.txtBox8);
            box9Value = rootView.findViewById(R.id.txtBox9);
            box10Value = rootView.findViewById(R.id.txtBox10);
            box11Value = rootView.findViewById(R.id.txtBox11);

            box1Label = rootView.findViewById(R.id.lblbox1);
            box2Label = rootView.findViewById(R.id.lblBox2);
            box10Label = rootView.findViewById(R.id.lblBox10);
            box11Label = rootView.findViewById(R.id.lblBox11);

            box1Layout = rootView.findViewById(R.id.layBox1);
            box2Layout = rootView.findViewById(R.id.layBox2);

            listView.setOnItemClickListener(this);

            // Loads right away when a voucher was selected before the view existed. Only the PDF
            // flag is cleared here, and xlsRequested keeps its earlier value.
            if (!Constants.selVoucher.trim().equals("")) {
                progressBar.setVisibility(View.VISIBLE);
                reportLayout.setVisibility(View.INVISIBLE);
                totalLayout.setVisibility(View.INVISIBLE);
                pdfRequested = false;
                ServiceCall();
            }


            // The confirm dialog opens one second after the tap. On "Yes" the PDF flag is set and
            // ServiceCall runs with action "refresh", so the list stays visible while the document
            // is made.
            pdfButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    action = "refresh";
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            final AlertDialog alert = AppUtils.createAlertDialog(new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme), "Alert", false, "Do you want to Download and Share Pdf ?", R.drawable.spam);
                            alert.setButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    pdfRequested = true;
                                    progressBar.setVisibility(View.VISIBLE);
                                    ServiceCall();
                                }
                            });
                            alert.setButton2("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    alert.cancel();
                                }
                            });
                            alert.show();
                        }
                    }, 1000);
                }
            });

            // Same flow as the PDF button, but the flag set is xlsRequested. If both flags end up
            // true, ServiceCall still asks for the PDF menu name.
            xlsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    action = "refresh";
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            final AlertDialog alert = AppUtils.createAlertDialog(new AlertDialog.Builder(getContext(), R.style.MyAlertDialogTheme), "Alert", false, "Do you want to Download and Share Excel ?", R.drawable.spam);
                            alert.setButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    xlsRequested = true;
                                    progressBar.setVisibility(View.VISIBLE);
                                    ServiceCall();
                                }
                            });
                            alert.setButton2("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    alert.cancel();
                                }
                            });
                            alert.show();
                        }
                    }, 1000);
                }
            });

            // Each edit lowercases the query with the default locale and filters the adapter that
            // matches dataType. Before any rows have loaded the adapter is still null, and the
            // catch only re-enables the controls.
            searchBox.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        String query = searchBox.getText().toString().toLowerCase(Locale.getDefault());
                        if (dataType.trim().equalsIgnoreCase("pay")) jvAdapter.filter(query);
                        else billAdapter.filter(query);
                    } catch (Exception e) {
                        e.getMessage();
                        listView.setEnabled(true);
                        searchBox.setEnabled(true);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
            });
        } catch (Exception e) {
            e.getMessage();
            progressBar.setVisibility(View.INVISIBLE);
            listView.setEnabled(true);
            searchBox.setEnabled(true);
        }
        return rootView;
    }

    // =========================================================================
    // onItemClick — Opens detail dialog for selected row
    //   • bill rows    → scrip detail popup  (popup_detail_5columns)
    //   • voucher rows → voucher popup       (fin_tabtwo_layout_row)
    // =========================================================================

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
        try {
            // A fresh dialog is built per tap and can be cancelled with back or an outside touch.
            // The layout depends on dataType, which must match the list currently shown.
            Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);

            if (dataType.trim().equalsIgnoreCase("bill")) {
                // ----------------------------------------------------------------
                // Bill row tap → scrip detail popup
                // ----------------------------------------------------------------
                dialog.setContentView(R.layout.popup_detail_5columns);
                TextView col1Dialog = dialog.findViewById(R.id.lbl1);
                TextView col2Dialog = dialog.findViewById(R.id.lbl2);
                TextView col3Dialog = dialog.findViewById(R.id.lbl3);
                TextView col4Dialog = dialog.findViewById(R.id.lbl4);
                TextView col5Dialog = dialog.findViewById(R.id.lbl5);
                TextView col6Dialog = dialog.findViewById(R.id.lbl6);
                TextView nameDialog = dialog.findViewById(R.id.lbldet1);
                TextView blankDialog = dialog.findViewById(R.id.lbldet2);
                TextView label1 = dialog.findViewById(R.id.lblD1);
                TextView label2 = dialog.findViewById(R.id.lblD2);
                TextView label3 = dialog.findViewById(R.id.lblD3);
                TextView label4 = dialog.findViewById(R.id.lblD4);
                TextView innerLabel5 = dialog.findViewById(R.id.lblD5);
                TextView innerLabel6 = dialog.findViewById(R.id.lblD6);
                TextView lblD7 = dialog.findViewById(R.id.lblD7);
                TextView lblD8 = dialog.findViewById(R.id.lblD8);
                TextView val1 = dialog.findViewById(R.id.txtD1);
                TextView val2 = dialog.findViewById(R.id.txtD2);
                TextView val3 = dialog.findViewById(R.id.txtD3);
                TextView val4 = dialog.findViewById(R.id.txtD4);
                TextView innerSymbol5 = dialog.findViewById(R.id.txtD5);
                TextView innerSymbol6 = dialog.findViewById(R.id.txtD6);
                TextView txtD7 = dialog.findViewById(R.id.txtD7);
                TextView txtD8 = dialog.findViewById(R.id.txtD8);
                TextView crQty = dialog.findViewById(R.id.txtCrQty);
                TextView crRate = dialog.findViewById(R.id.txtCrRt);
                TextView crAmt = dialog.findViewById(R.id.txtCrAmt);
                TextView drQty = dialog.findViewById(R.id.txtDrQty);
                TextView drRate = dialog.findViewById(R.id.txtDrRt);
                TextView drAmt = dialog.findViewById(R.id.txtDrAmt);

                LinearLayout div1 = dialog.findViewById(R.id.lay3);

                LinearLayout div2 = dialog.findViewById(R.id.lay4);

                LinearLayout crLayout1 = dialog.findViewById(R.id.layCr1);

                LinearLayout crLayout2 = dialog.findViewById(R.id.layCr2);

                LinearLayout drLayout1 = dialog.findViewById(R.id.layDr1);

                LinearLayout drLayout2 = dialog.findViewById(R.id.layDr2);

                div2.setVisibility(View.GONE);

                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).
                        hideSoftInputFromWindow(listView.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
                searchBox.clearFocus();

                // The position is used directly as an index into billEntries and is also passed to
                // the adapter as its selected index.
                FinNNBillGetSet entry = (FinNNBillGetSet) billEntries.get(position);
                billAdapter.setSelectedIndex(position);

                // Same "FU" book type test as testMethodNN, so the popup matches the column layout
                // of the list.
                boolean isFutureOption = voucherParts[2].trim().contains("FU");

                if (isFutureOption) {
                    col2Dialog.setVisibility(View.VISIBLE);
                    col3Dialog.setVisibility(View.VISIBLE);
                    col1Dialog.setText(entry.get_scripCode());

                    // Option type suffixes "CO" and "PO" each give the type and price their own
                    // text color, and any other type is shown in white.
                    if (entry.get_ot().trim().endsWith("CO")) {
                        col3Dialog.setText(entry.get_price());
                        col2Dialog.setText(entry.get_ot());
                        col3Dialog.setTextColor(Color.parseColor("#FF00DF"));
                        col2Dialog.setTextColor(Color.parseColor("#FF00DF"));
                    } else if (entry.get_ot().trim().endsWith("PO")) {
                        col3Dialog.setText(entry.get_price());
                        col2Dialog.setText(entry.get_ot());
                        col3Dialog.setTextColor(Color.parseColor("#00FF00"));
                        col2Dialog.setTextColor(Color.parseColor("#00FF00"));
                    } else {
                        col3Dialog.setText(entry.get_price());
                        col2Dialog.setText(entry.get_ot());
                        col3Dialog.setTextColor(Color.parseColor("#FFFFFF"));
                        col2Dialog.setTextColor(Color.parseColor("#FFFFFF"));
                    }

                    // The futures popup shows the combined DrCr quantity, rate and amount. The
                    // non-futures popup shows the separate debit and credit values instead.
                    col4Dialog.setText(entry.get_drCrQty());
                    col5Dialog.setText(entry.get_drCrRate());
                    col6Dialog.setText(entry.get_drCrAmt());
                } else {
                    col2Dialog.setVisibility(View.GONE);
                    col3Dialog.setVisibility(View.GONE);
                    crLayout1.setVisibility(View.VISIBLE);
                    crLayout2.setVisibility(View.VISIBLE);
                    drLayout1.setVisibility(View.VISIBLE);
                    drLayout2.setVisibility(View.VISIBLE);
                    if (entry.get_crQty().equalsIgnoreCase("0.0") == false) {
                        if (entry.get_crQty().equalsIgnoreCase("0.0") != false)
                            crQty.setText(": " + entry.get_crQty());
                        else crQty.setText(": - " + entry.get_crQty());
                        crRate.setText(": " + entry.get_crRate());
                        crAmt.setText(": " + entry.get_crAmt());
                        drQty.setText(": 0.0");
                        drRate.setText(": 0.0");
                        drAmt.setText(": 0.0");
                    } else {
                        drQty.setText(": " + entry.get_drQty());
                        drRate.setText(": " + entry.get_drRate());
                        drAmt.setText(": " + entry.get_drAmt());
                        crQty.setText(": 0.0");
                        crRate.setText(": 0.0");
                        crAmt.setText(": 0.0");
                    }

                    crQty.setText(": " + "- " + entry.get_crQty());
                    crRate.setText(": " + entry.get_crRate());
                    crAmt.setText(": " + entry.get_crAmt());
                    drQty.setText(": " + entry.get_drQty());
                    drRate.setText(": " + entry.get_drRate());
                    drAmt.setText(": " + entry.get_drAmt());

                    // For non-future rows the summary columns repeat the debit quantity, rate and
                    // amount, while the detail rows above show both sides.
                    col1Dialog.setText(entry.get_scripCode());
                    col4Dialog.setText(entry.get_drQty());
                    col5Dialog.setText(entry.get_drRate());
                    col6Dialog.setText(entry.get_drAmt());
                }

                nameDialog.setText(entry.get_scripName());
                blankDialog.setText("");

                // The four detail rows show the credit and debit markers, the multiplier and the
                // converted expiry date, each with a ": " prefix.
                label1.setText("Cr TT");
                val1.setText(": " + entry.get_crMarker());

                label2.setText("Dr TT");
                val2.setText(": " + entry.get_drMarker());

                label3.setText("Multiplier");
                val3.setText(": " + entry.get_multiplier());

                label4.setText("Expiry");
                val4.setText(": " + entry.get_expiryDate());

                // Both extra divider layouts are hidden for bill rows; div2 was hidden earlier in
                // this branch.
                div1.setVisibility(View.GONE);

                dialog.show();
            } else {
                // ----------------------------------------------------------------
                // Voucher row tap → voucher popup (account code, dr/cr, narration)
                // ----------------------------------------------------------------
                dialog.setContentView(R.layout.fin_tabtwo_layout_row);
                TextView codeDialog = dialog.findViewById(R.id.lbl1);
                TextView typeDialog = dialog.findViewById(R.id.lbl2);
                View amtDialog = dialog.findViewById(R.id.lbl3);
                TextView drAmtDialog = dialog.findViewById(R.id.lbl4);
                TextView crAmtDialog = dialog.findViewById(R.id.lbl5);
                TextView nameDialog = dialog.findViewById(R.id.lbldet1);
                TextView blankDialog = dialog.findViewById(R.id.lbldet2);
                TextView lblA = dialog.findViewById(R.id.lblD1);
                TextView lblB = dialog.findViewById(R.id.lblD2);
                TextView lblC = dialog.findViewById(R.id.lblD3);
                TextView lblD = dialog.findViewById(R.id.lblD4);
                TextView lblE = dialog.findViewById(R.id.lblD5);
                TextView lblF = dialog.findViewById(R.id.lblD6);
                TextView lblG = dialog.findViewById(R.id.lblD7);
                TextView lblH = dialog.findViewById(R.id.lblD8);
                TextView valA = dialog.findViewById(R.id.txtD1);
                TextView valB = dialog.findViewById(R.id.txtD2);
                TextView valC = dialog.findViewById(R.id.txtD3);
                TextView valD = dialog.findViewById(R.id.txtD4);
                TextView valE = dialog.findViewById(R.id.txtD5);
                TextView valF = dialog.findViewById(R.id.txtD6);
                TextView valG = dialog.findViewById(R.id.txtD7);
                TextView valH = dialog.findViewById(R.id.txtD8);

                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).
                        hideSoftInputFromWindow(listView.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
                searchBox.clearFocus();

                // The position indexes jvEntries directly, as with bills, and is passed to
                // jvAdapter as its selected index.
                FinRecPayJVGetSet entry = (FinRecPayJVGetSet) jvEntries.get(position);
                jvAdapter.setSelectedIndex(position);

                codeDialog.setText(entry.get_accCode());
                typeDialog.setText(entry.get_drCr());

                // The voucher popup has no middle amount column, so that view is hidden and only
                // the debit and credit amounts are shown.
                amtDialog.setVisibility(View.GONE);

                drAmtDialog.setText(entry.get_drAmt());
                crAmtDialog.setText(entry.get_crAmt());

                nameDialog.setText(entry.get_accName());
                blankDialog.setText("");

                lblA.setText("Invoice No.");
                valA.setText(": " + entry.get_invoiceNo());

                lblB.setText("Invoice Date");
                valB.setText(": " + entry.get_invoiceDate());

                lblC.setText("Account #");
                valC.setText(": " + entry.get_account());

                lblD.setText("Cheque");
                valD.setText(": " + entry.get_cheque());

                lblE.setText("Bank Name");
                valE.setText(": " + entry.get_bankName());

                lblF.setText("Narration");
                // The four narration parts are joined with single spaces, and only the first three
                // are trimmed. For example "Paid ", "cash", "" and "" give "Paid cash  ".
                valF.setText(": " + entry.get_naration1().trim() + " " + entry.get_naration2().trim()
                        + " " + entry.get_naration3().trim() + " " + entry.get_naration4());
                dialog.show();
            }
        } catch (Exception e) {
            // Any failure while building the popup leaves it unshown and re-enables the list and
            // search box.
            e.getMessage();
            progressBar.setVisibility(View.INVISIBLE);
            listView.setEnabled(true);
            searchBox.setEnabled(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pending worker threads check this flag when their reply arrives, so replies that come in
        // after the fragment stops are dropped. The next ServiceCall or optionHistory sets it back
        // to "start".
        serviceState = "stop";
    }

    /**
     * Builds the ten-parameter OptionHistory request and sends it through initiateOptionCall. It
     * uses ConLDFinYrs for the financial year and always ConBranchId, while ServiceCall uses
     * FinancialYear and may use the switched branch. It sets serviceState to "start" first, so an
     * earlier stop does not drop its reply.
     */
    public void optionHistory() {
        serviceState = "start";
        final String OPTION = "OptionHistory";
        PropertyInfo[] params = new PropertyInfo[]{
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo()
        };
        params[0].setName("lcFirmnumber");
        params[0].setValue(Constants.ConLDFirmNum);
        params[1].setName("cOperator");
        params[1].setValue(Constants.LD_UID);
        params[2].setName("cMenuLevelname");
        params[2].setValue("Query Data");
        params[3].setName("cMenuname");
        params[3].setValue("Client Bill");
        params[4].setName("nAspuniqueid");
        params[4].setValue(0);
        params[5].setName("NACCESSEDFROM");
        params[5].setValue(5);
        params[6].setName("cLogincomputer");
        params[6].setValue("");
        params[7].setName("lcDataString");
        params[7].setValue(Constants.LD_ConStr);
        params[8].setName("lcFinancialYear");
        params[8].setValue(Constants.ConLDFinYrs);
        params[9].setName("lcBranchId");
        params[9].setValue(Constants.ConBranchId);
        initiateOptionCall(OPTION, params);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible with a voucher selected, both download flags are
        // cleared and a normal load starts. ServiceCall then clears selVoucher, so switching back
        // and forth does not reload until a new voucher is selected.
        if (isVisibleToUser && !Constants.selVoucher.equals("")) {
            progressBar.setVisibility(View.VISIBLE);
            reportLayout.setVisibility(View.INVISIBLE);
            totalLayout.setVisibility(View.INVISIBLE);
            pdfRequested = false;
            xlsRequested = false;
            ServiceCall();
        }
    }
}
