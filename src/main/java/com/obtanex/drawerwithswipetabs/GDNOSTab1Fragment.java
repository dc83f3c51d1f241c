/*
 * Shows a derivatives net-outstanding report as a list. A worker thread rewrites the cached JSON
 * in Constants.ConGDNOSRep, parses it into gdnosList and a running profit/loss total, then
 * messages handler so the main thread can build the adapter and the total label. Tapping a row
 * opens a detail popup built from the gdnosList entry at that position. A long press copies that
 * row's codes into Constants and moves the tab layout to the next tab. The PDF and Excel icons
 * each confirm with a dialog, build a 32-parameter request from Constants.RefreshPara and other
 * Constants fields, and send it through makePdfService; a qualifying response reaches pdfHandler,
 * which starts the download, and requestState decides whether a finished export is still acted on.
 */
package com.obtanex.drawerwithswipetabs;

import android.annotation.SuppressLint;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.DownloadDoc;
import com.obtanex.Common.Encryption;
import com.obtanex.CustAdapter.CustAdaGDNOS;
import com.obtanex.CustAdapter.GDNOS;
import com.obtanex.app.MyApplication;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Registers itself as the list's item-click listener in onCreateView, so plain taps arrive in
 * onItemClick while long presses go to a separate anonymous listener that consumes them.
 */
public class GDNOSTab1Fragment extends Fragment implements AdapterView.OnItemClickListener  {


    /**
     * Fixed to "GDNOS" and read only by the visibility check in onItemClick.
     */
    public final String reportType = "GDNOS";
    /**
     * One "0.00" formatter serves the worker-thread parse, the total label and the detail popup.
     * It rounds to two places with the default locale's symbols, so 245.5 becomes "245.50" and 7
     * becomes "7.00".
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("0.00");

    /**
     * Both are created in onCreateView on the main thread and stay null before that. handler
     * receives the parse-finished message and pdfHandler receives the export response.
     */
    public Handler handler = null, pdfHandler = null;
    public ListView reportListView = null;
    /**
     * Replaced by handler after each successful parse and null until then. Until it exists, the
     * search watcher and the row callbacks that touch it throw into their own catch blocks.
     */
    public CustAdaGDNOS reportAdapter;
    /**
     * Holds Constants.ConGDNOSRep after the whole-word rewrite. It is written on the worker thread
     * and passed straight to jsonParsing.
     */
    public String reportJson;
    /**
     * backChangeView and mainLayoutView are touched only by the popup's dismiss listener, which
     * hides the first and resets the second to full opacity.
     */
    public View backChangeView;
    public LinearLayout mainLayoutView;
    public ImageView pdfButton, xlsButton;
    /**
     * One builder is shared by both export icons. Each tap sets its message and both buttons again
     * before showing, so the dialog always carries the texts and listeners of the icon just
     * tapped.
     */
    public AlertDialog.Builder shareDialogBuilder;
    public ProgressBar progressBar;
    /**
     * Parse accumulators. ProftlossNet holds the last non-zero NPROLOSS, lastProfitLoss the same
     * value as placed in the row, and TotalPRofitLoss the running sum shown in profitLossLabel.
     * Fields initialise in declaration order, so TotalPRofitLoss starts from ProftlossNet's 0.0;
     * jsonParsing sets both back to 0 before each run.
     */
    public Double ProftlossNet = 0.0, lastProfitLoss, TotalPRofitLoss = ProftlossNet;
    public String temp, res;

    public static final String ShaPref = "MyShaPreff";
    public static final String TAG = "Download PDF";


    /**
     * Gate that makePdfService reads after its blocking call: only "start" lets a response show a
     * dialog or start a download. It becomes "start" when an export is confirmed and "stop" in
     * onStop. Nothing else resets it, so after a stop, responses to exports already in flight are
     * dropped until the user confirms a new export.
     */
    public String requestState = "";

    /**
     * Replaced by a new list on each non-empty parse. onItemClick and the long-press listener look
     * rows up in it by list position.
     */
    public ArrayList<GDNOS> gdnosList;
    public TextView profitLossLabel;
    public EditText searchEdit;
    public String strFileName;
    /**
     * Kept disabled, so the pull gesture never starts a refresh; the code here only ever calls
     * setRefreshing(false), on finish and error paths.
     */
    public SwipeRefreshLayout refreshLayout;

    @Override
    public void onStop() {
        super.onStop();
        // With the state set to "stop", makePdfService ignores any export response that comes back
        // after this point.
        requestState = "stop";
    }

    /**
     * Stores page in the arguments bundle under KEY_POSITION. The framework keeps arguments when
     * it recreates the fragment, which constructor parameters would not survive.
     */
    public static GDNOSTab1Fragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt("KEY_POSITION", page);
        GDNOSTab1Fragment fragment = new GDNOSTab1Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container; the fragment manager adds the returned view
        // itself.
        View view = inflater.inflate(R.layout.layout_gdnos_tab1_fragment, container, false);

        // Sets a VM policy built with no detections enabled. It applies to the whole process and
        // replaces whatever VM policy was set before.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());


        // All view lookups and listener setup share this one try. An exception here, such as a
        // missing view id giving null and then a NullPointerException, skips every later step, but
        // the inflated view is still returned.
        try{

            reportListView = (ListView) view.findViewById(R.id.lstGDList);

            backChangeView = view.findViewById(R.id.backchange);
            mainLayoutView = (LinearLayout) view.findViewById(R.id.mainLayout);
            pdfButton = (ImageView) view.findViewById(R.id.downloadPdf);
            xlsButton = (ImageView) view.findViewById(R.id.downloadXls);

            // alert box
            shareDialogBuilder = new AlertDialog.Builder(getActivity());

            progressBar = (ProgressBar) view.findViewById(R.id.pbGCNOSR);
            // Tints the indeterminate spinner drawable using MULTIPLY mode.
            progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51,255,225), PorterDuff.Mode.MULTIPLY);

            TextView txtNarration = (TextView) view.findViewById(R.id.txtnar);
            searchEdit = (EditText) view.findViewById(R.id.search);

            // Taps go to this fragment's onItemClick; long presses are wired separately further
            // down.
            reportListView.setOnItemClickListener(this);
            profitLossLabel = (TextView) view.findViewById(R.id.txtlblprof);
            strFileName = Constants.ConGDNOSRep;

            refreshLayout = view.findViewById(R.id.swipeToRefresh);

            // pull-to-refresh colours; refreshing itself stays disabled
            refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);

            refreshLayout.setEnabled(false);
            refreshLayout.setEnabled(false);

            // download pdf
            pdfButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Exports are offered only when the list has rows. Before handler sets an
                    // adapter, getCount is 0 and the tap does nothing.
                    if (reportListView.getCount() > 0){

                        // The positive and negative buttons are set again on every tap, replacing
                        // the Excel listeners if the Excel icon was used last.
                        shareDialogBuilder.setMessage("Do you want to Download and Share Pdf ?")
                                .setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int id) {

                                        try {

                                            // Shown before the request is built, so every failure
                                            // path below must hide it again.
                                            progressBar.setVisibility(View.VISIBLE);

                                            Constants.pdfOptionName = "Global Derivative Net O/S Report";
                                            // Splitting with limit -1 keeps trailing empty fields,
                                            // so "a|b||" yields four entries. RefreshPara needs at
                                            // least 13 fields because index 12 is read. With
                                            // fewer, indexing throws and the catch below hides the
                                            // spinner and shows a toast.
                                            String[] strparaMeter = Constants.RefreshPara.split("\\|", -1);
                                            String strExchangeCode = strparaMeter[0].toString();
                                            String strExcode = strparaMeter[1].toString();
                                            String strSettStart = strparaMeter[2].toString();
                                            String strSettEnd = strparaMeter[3].toString();
                                            String strDateStrat = strparaMeter[4].toString();
                                            String strDateEnd = strparaMeter[5].toString();
                                            String strFirmNum = strparaMeter[6].toString();
                                            String strClienCode = strparaMeter[7].toString();
                                            String strProductFil = strparaMeter[8].toString();
                                            String strAscDesc = strparaMeter[9].toString();
                                            String strSortOrder = strparaMeter[10].toString();
                                            // Index 11 is not read; field 12 supplies the
                                            // book-type code sent as lcBookTypeCode.
                                            String strCode = strparaMeter[12].toString();

                                            // Set before the request is sent, so makePdfService
                                            // will act on this response unless onStop runs first.
                                            requestState = "start";

                                            // Each parameter is matched by the name set on it.
                                            // Values come from RefreshPara fields, other Constants
                                            // fields, or fixed literals.
                                            PropertyInfo paramPI0 = new PropertyInfo();
                                            paramPI0.setName("lnEntireExch");
                                            paramPI0.setValue(strExchangeCode);

                                            PropertyInfo paramPI1 = new PropertyInfo();
                                            paramPI1.setName("lcExchangecode");
                                            paramPI1.setValue(strExcode);

                                            PropertyInfo paramPI2 = new PropertyInfo();
                                            paramPI2.setName("lnEntireBookType");
                                            // The PDF request sends this as the string "1"; the
                                            // Excel request sends the integer 1.
                                            paramPI2.setValue("1");

                                            PropertyInfo paramPI3 = new PropertyInfo();
                                            paramPI3.setName("lcBookTypeCode");
                                            paramPI3.setValue(strCode);

                                            PropertyInfo paramPI4 = new PropertyInfo();
                                            paramPI4.setName("lnStartSettlement");
                                            paramPI4.setValue(strSettStart);

                                            PropertyInfo paramPI5 = new PropertyInfo();
                                            paramPI5.setName("lnEndSettlement");
                                            paramPI5.setValue(strSettEnd);

                                            PropertyInfo paramPI6 = new PropertyInfo();
                                            paramPI6.setName("ldStartdate");
                                            paramPI6.setValue(strDateStrat);

                                            PropertyInfo paramPI7 = new PropertyInfo();
                                            paramPI7.setName("ldEnddate");
                                            paramPI7.setValue(strDateEnd);

                                            PropertyInfo paramPI8 = new PropertyInfo();
                                            paramPI8.setName("lnIgnoreFirmnumber");
                                            paramPI8.setValue(0);

                                            PropertyInfo paramPI9 = new PropertyInfo();
                                            paramPI9.setName("lcMethodType");
                                            paramPI9.setValue(Constants.GDNOSAngleSelection);

                                            PropertyInfo paramPI10 = new PropertyInfo();
                                            paramPI10.setName("lnDatasessionid");
                                            paramPI10.setValue(1);

                                            PropertyInfo paramPI11 = new PropertyInfo();
                                            paramPI11.setName("lcBackend");
                                            paramPI11.setValue("Oracle");

                                            PropertyInfo paramPI12 = new PropertyInfo();
                                            paramPI12.setName("lcDbfalias");
                                            paramPI12.setValue("Actdbf");

                                            PropertyInfo paramPI13 = new PropertyInfo();
                                            paramPI13.setName("lcClientcode");
                                            // The client code sent is Constants.LD_UID, the same
                                            // value the long-press listener stores as
                                            // selClientCode.
                                            paramPI13.setValue(Constants.LD_UID);

                                            PropertyInfo paramPI14 = new PropertyInfo();
                                            paramPI14.setName("lcSubString");
                                            paramPI14.setValue("");

                                            PropertyInfo paramPI15 = new PropertyInfo();
                                            paramPI15.setName("lnIgnoreExchange");
                                            paramPI15.setValue(1);

                                            PropertyInfo paramPI16 = new PropertyInfo();
                                            paramPI16.setName("lcHavingfilter");
                                            paramPI16.setValue("");

                                            PropertyInfo paramPI17 = new PropertyInfo();
                                            paramPI17.setName("lcTransactionType");
                                            paramPI17.setValue("All");

                                            PropertyInfo paramPI18 = new PropertyInfo();
                                            paramPI18.setName("lbIgnorebroughtfowrward");
                                            paramPI18.setValue(false);

                                            PropertyInfo paramPI19 = new PropertyInfo();
                                            paramPI19.setName("lcChargeSelection");
                                            paramPI19.setValue("");

                                            PropertyInfo paramPI20 = new PropertyInfo();
                                            paramPI20.setName("lcFirmnumber");
                                            paramPI20.setValue(Constants.ConLDFirmNum);

                                            PropertyInfo paramPI21 = new PropertyInfo();
                                            paramPI21.setName("lcFinancialYear");
                                            paramPI21.setValue(Constants.ConLDFinYrs);

                                            PropertyInfo paramPI22 = new PropertyInfo();
                                            paramPI22.setName("lcBranchId");
                                            paramPI22.setValue(Constants.ConBranchId);

                                            PropertyInfo paramPI23 = new PropertyInfo();
                                            paramPI23.setName("lcDataString");
                                            paramPI23.setValue(Constants.LD_ConStr);

                                            PropertyInfo paramPI24 = new PropertyInfo();
                                            paramPI24.setName("lcMenuName");
                                            // An empty FinancialType selects the first menu name
                                            // and any other value the second. Both names end in
                                            // "~PDF", where the Excel request uses "~xls".
                                            if (Constants.FinancialType.equals("")) {
                                                paramPI24.setValue("LD Global Derivative Net OS~PDF");
                                            } else {
                                                paramPI24.setValue("Real Family Derivative Net Outstanding~PDF");

                                            }

                                            PropertyInfo paramPI25 = new PropertyInfo();
                                            paramPI25.setName("lcJasonOutput");
                                            paramPI25.setValue("j");

                                            PropertyInfo paramPI26 = new PropertyInfo();
                                            paramPI26.setName("lcProductFilter");
                                            paramPI26.setValue(strProductFil);

                                            PropertyInfo paramPI27 = new PropertyInfo();
                                            paramPI27.setName("lcScripFilter");
                                            paramPI27.setValue("");

                                            PropertyInfo paramPI28 = new PropertyInfo();
                                            paramPI28.setName("tnStrikeprice");
                                            paramPI28.setValue("0");

                                            PropertyInfo paramPI29 = new PropertyInfo();
                                            paramPI29.setName("tcOptiontype");
                                            paramPI29.setValue("");

                                            PropertyInfo paramPI30 = new PropertyInfo();
                                            paramPI30.setName("tcSortorder");
                                            paramPI30.setValue(strSortOrder);

                                            PropertyInfo paramPI31 = new PropertyInfo();
                                            paramPI31.setName("tnAscdesc");
                                            paramPI31.setValue(strAscDesc);

                                            // Exactly 32 entries, paramPI0 through paramPI31,
                                            // handed to AndroidUtils.callWebService in this index
                                            // order.
                                            PropertyInfo[] properties = {paramPI0, paramPI1, paramPI2, paramPI3,
                                                    paramPI4, paramPI5, paramPI6, paramPI7, paramPI8, paramPI9,
                                                    paramPI10, paramPI11, paramPI12, paramPI13, paramPI14, paramPI15,
                                                    paramPI16, paramPI17, paramPI18, paramPI19, paramPI20, paramPI21,
                                                    paramPI22, paramPI23, paramPI24, paramPI25, paramPI26, paramPI27,
                                                    paramPI28, paramPI29, paramPI30, paramPI31};

                                            // Returns at once because the call runs on a new
                                            // thread. The spinner stays visible until pdfHandler's
                                            // failure alert is acknowledged or a failure path
                                            // hides it.
                                            makePdfService("getGlobalOutstanding", properties);
                                        }catch (Exception e){
                                            // Reached only for failures while building the
                                            // request, such as a short RefreshPara. Network
                                            // failures happen later, on the worker thread inside
                                            // makePdfService.
                                            String tst = e.getMessage();
                                            progressBar.setVisibility(View.INVISIBLE);
                                            Toast.makeText(getContext(),"Error in Generating PDF", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                })
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });

                        // Each tap creates and shows a new dialog from the shared builder, titled
                        // "Share Report".
                        AppUtils.showTitledDialog(shareDialogBuilder, "Share Report");
                    }
                }
            });

            // download Excel
            xlsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Same gate as the PDF icon: with no rows, no dialog appears.
                    if (reportListView.getCount() > 0){
                        shareDialogBuilder.setMessage("Do you want to Download and Share Excel ?")
                                .setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,int id) {

                                        try {

                                            progressBar.setVisibility(View.VISIBLE);

                                            // The Excel export sets the same pdfOptionName text as
                                            // the PDF export.
                                            Constants.pdfOptionName = "Global Derivative Net O/S Report";

                                            // Same field layout as the PDF path: at least 13
                                            // pipe-separated fields are needed, and index 11 is
                                            // not read.
                                            String[] strparaMeter = Constants.RefreshPara.split("\\|", -1);
                                            String strExchangeCode = strparaMeter[0].toString();
                                            String strExcode = strparaMeter[1].toString();
                                            String strSettStart = strparaMeter[2].toString();
                                            String strSettEnd = strparaMeter[3].toString();
                                            String strDateStrat = strparaMeter[4].toString();
                                            String strDateEnd = strparaMeter[5].toString();
                                            String strFirmNum = strparaMeter[6].toString();
                                            String strClienCode = strparaMeter[7].toString();
                                            String strProductFil = strparaMeter[8].toString();
                                            String strAscDesc = strparaMeter[9].toString();
                                            String strSortOrder = strparaMeter[10].toString();
                                            String strCode = strparaMeter[12].toString();

                                            // From here, makePdfService acts on the response
                                            // unless onStop changes the state first.
                                            requestState = "start";

                                            PropertyInfo paramPI0 = new PropertyInfo();
                                            paramPI0.setName("lnEntireExch");
                                            paramPI0.setValue(strExchangeCode);

                                            PropertyInfo paramPI1 = new PropertyInfo();
                                            paramPI1.setName("lcExchangecode");
                                            paramPI1.setValue(strExcode);

                                            PropertyInfo paramPI2 = new PropertyInfo();
                                            paramPI2.setName("lnEntireBookType");
                                            paramPI2.setValue(1);

                                            PropertyInfo paramPI3 = new PropertyInfo();
                                            paramPI3.setName("lcBookTypeCode");
                                            paramPI3.setValue(strCode);

                                            PropertyInfo paramPI4 = new PropertyInfo();
                                            paramPI4.setName("lnStartSettlement");
                                            paramPI4.setValue(strSettStart);

                                            PropertyInfo paramPI5 = new PropertyInfo();
                                            paramPI5.setName("lnEndSettlement");
                                            paramPI5.setValue(strSettEnd);

                                            PropertyInfo paramPI6 = new PropertyInfo();
                                            paramPI6.setName("ldStartdate");
                                            paramPI6.setValue(strDateStrat);

                                            PropertyInfo paramPI7 = new PropertyInfo();
                                            paramPI7.setName("ldEnddate");
                                            paramPI7.setValue(strDateEnd);

                                            PropertyInfo paramPI8 = new PropertyInfo();
                                            paramPI8.setName("lnIgnoreFirmnumber");
                                            paramPI8.setValue(Integer.valueOf(0));

                                            PropertyInfo paramPI9 = new PropertyInfo();
                                            paramPI9.setName("lcMethodType");
                                            paramPI9.setValue(Constants.GDNOSAngleSelection);

                                            PropertyInfo paramPI10 = new PropertyInfo();
                                            paramPI10.setName("lnDatasessionid");
                                            paramPI10.setValue(1);

                                            PropertyInfo paramPI11 = new PropertyInfo();
                                            paramPI11.setName("lcBackend");
                                            paramPI11.setValue("Oracle");

                                            PropertyInfo paramPI12 = new PropertyInfo();
                                            paramPI12.setName("lcDbfalias");
                                            paramPI12.setValue("Actdbf");

                                            PropertyInfo paramPI13 = new PropertyInfo();
                                            paramPI13.setName("lcClientcode");
                                            paramPI13.setValue(Constants.LD_UID);

                                            PropertyInfo paramPI14 = new PropertyInfo();
                                            paramPI14.setName("lcSubString");
                                            paramPI14.setValue("");

                                            PropertyInfo paramPI15 = new PropertyInfo();
                                            paramPI15.setName("lnIgnoreExchange");
                                            paramPI15.setValue(Integer.valueOf(1));

                                            PropertyInfo paramPI16 = new PropertyInfo();
                                            paramPI16.setName("lcHavingfilter");
                                            paramPI16.setValue("");

                                            PropertyInfo paramPI17 = new PropertyInfo();
                                            paramPI17.setName("lcTransactionType");
                                            paramPI17.setValue("All");

                                            PropertyInfo paramPI18 = new PropertyInfo();
                                            paramPI18.setName("lbIgnorebroughtfowrward");
                                            paramPI18.setValue(Boolean.valueOf(false));

                                            PropertyInfo paramPI19 = new PropertyInfo();
                                            paramPI19.setName("lcChargeSelection");
                                            paramPI19.setValue("");

                                            PropertyInfo paramPI20 = new PropertyInfo();
                                            paramPI20.setName("lcFirmnumber");
                                            paramPI20.setValue(Constants.ConLDFirmNum);

                                            PropertyInfo paramPI21 = new PropertyInfo();
                                            paramPI21.setName("lcFinancialYear");
                                            paramPI21.setValue(Constants.ConLDFinYrs);

                                            PropertyInfo paramPI22 = new PropertyInfo();
                                            paramPI22.setName("lcBranchId");
                                            paramPI22.setValue(Constants.ConBranchId);

                                            PropertyInfo paramPI23 = new PropertyInfo();
                                            paramPI23.setName("lcDataString");
                                            paramPI23.setValue(Constants.LD_ConStr);

                                            PropertyInfo paramPI24 = new PropertyInfo();
                                            paramPI24.setName("lcMenuName");
                                            // Same menu-name choice as the PDF request, but with
                                            // the "~xls" suffix. This text is the main thing that
                                            // tells the service which export to produce.
                                            if(Constants.FinancialType.equals("")) {
                                                paramPI24.setValue("LD Global Derivative Net OS~xls");
                                            } else {
                                                paramPI24.setValue("Real Family Derivative Net Outstanding~xls");

                                            }

                                            PropertyInfo paramPI25 = new PropertyInfo();
                                            paramPI25.setName("lcJasonOutput");
                                            paramPI25.setValue("j");

                                            PropertyInfo paramPI26 = new PropertyInfo();
                                            paramPI26.setName("lcProductFilter");
                                            paramPI26.setValue(strProductFil);

                                            PropertyInfo paramPI27 = new PropertyInfo();
                                            paramPI27.setName("lcScripFilter");
                                            paramPI27.setValue("");

                                            PropertyInfo paramPI28 = new PropertyInfo();
                                            paramPI28.setName("tnStrikeprice");
                                            paramPI28.setValue("0");

                                            PropertyInfo paramPI29 = new PropertyInfo();
                                            paramPI29.setName("tcOptiontype");
                                            paramPI29.setValue("");

                                            PropertyInfo paramPI30 = new PropertyInfo();
                                            paramPI30.setName("tcSortorder");
                                            paramPI30.setValue(strSortOrder);

                                            PropertyInfo paramPI31 = new PropertyInfo();
                                            paramPI31.setName("tnAscdesc");
                                            paramPI31.setValue(strAscDesc);

                                            PropertyInfo[] properties = {paramPI0, paramPI1, paramPI2, paramPI3,
                                                    paramPI4, paramPI5, paramPI6, paramPI7, paramPI8, paramPI9,
                                                    paramPI10, paramPI11, paramPI12, paramPI13, paramPI14, paramPI15,
                                                    paramPI16, paramPI17, paramPI18, paramPI19, paramPI20, paramPI21,
                                                    paramPI22, paramPI23, paramPI24, paramPI25, paramPI26, paramPI27,
                                                    paramPI28, paramPI29, paramPI30, paramPI31};

                                            // Goes through the same makePdfService and the same
                                            // pdfHandler as the PDF export, so the returned file
                                            // name is also handed to DownloadDoc.DownPdf.
                                            makePdfService("getGlobalOutstanding", properties);
                                        }catch (Exception e){

                                            String tst = e.getMessage();
                                            progressBar.setVisibility(View.INVISIBLE);
                                            Toast.makeText(getContext(),"Error in Generating PDF", Toast.LENGTH_LONG).show();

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

            // Created on the main thread, so its messages are handled there. jsonParsing sends
            // message 1 from the worker thread only after every GT row has been added to gdnosList
            // and summed into TotalPRofitLoss.
            handler = new Handler() {
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 1:
                            new DecimalFormat("0.00");
                            // Formats the complete sum. For example, rows with NPROLOSS -120.5,
                            // 300 and null add up to 179.5, and the label reads "179.50".
                            String timeNow = decimalFormat.format(TotalPRofitLoss);

                            profitLossLabel.setText(timeNow);
                            // The adapter is built here rather than on the worker because
                            // setAdapter changes the view hierarchy and must run on the main
                            // thread.
                            reportAdapter = new CustAdaGDNOS(getActivity(), gdnosList);
                            reportListView.setAdapter(reportAdapter);
                            // Last step of a successful load; the spinner was made visible just
                            // before the worker thread started.
                            progressBar.setVisibility(View.INVISIBLE);
                            break;
                    }
                }
            };

            // Created on the main thread like handler, so its dialog and download run there.
            // makePdfService sends message 1 carrying the export response in its obj.
            pdfHandler = new Handler() {
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 1:

                            String responseData = (String) msg.obj;
                            // makePdfService sends only responses containing "99~", so this test
                            // passes for each message it sends. The else branch shows the same
                            // failure alert the worker path uses.
                            if (responseData.contains("99")) {

                                // The text after the first tilde is taken as the file name. For
                                // example, "99~Report.pdf" gives pdfName "Report.pdf" and pdfUrl
                                // equal to pdf1stUrl followed by "Report.pdf".
                                String[] sampleData = responseData.split("\\~");
                                Constants.pdfName = sampleData[1];
                                Constants.pdfUrl = Constants.pdf1stUrl + Constants.pdfName;
                                progressBar.setVisibility(View.INVISIBLE);
                                // Constants.pdfName and pdfUrl are filled before DownloadDoc is
                                // created, and DownPdf receives the bare file name.
                                DownloadDoc downlod = new DownloadDoc(getActivity());
                                downlod.DownPdf(Constants.pdfName);
                            } else {
                                AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "Report Generation Failed", R.drawable.spam);
                                // The spinner is hidden only when the user presses OK on the
                                // failure alert.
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
            searchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (charSequence.toString().equals("") ){

                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    try {

                        // Read on every edit and lower-cased with the default locale before being
                        // passed to reportAdapter.filter. Before handler has built the adapter,
                        // this call throws on null and the catch swallows it, so typing early has
                        // no effect.
                        String text = searchEdit.getText().toString().toLowerCase(Locale.getDefault());
                        reportAdapter.filter(text);

                    }catch (Exception e){
                        String st = e.getMessage();
                    }
                }
            });

            // Stays visible until handler finishes the load, the OK on a no-records alert is
            // pressed, or an error path hides it.
            progressBar.setVisibility(View.VISIBLE);

            // Parsing runs off the main thread. Every view change it causes is either sent through
            // handler or posted to the main looper.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    // Every whole-word "null" in the cached response is rewritten before parsing,
                    // JSON null literals and "null" strings alike; longer words keep it.
                    // For example, "NPROLOSS":null becomes "NPROLOSS":0.00. For data arriving this
                    // way, the "null" string checks in jsonParsing therefore see a number where
                    // the response held a null.
                    reportJson = Constants.ConGDNOSRep.replaceAll("\\bnull\\b","0.00");

                    // An empty cache shows "No records Found" about one second later; the worker
                    // cannot touch views, so the dialog is posted to the main looper. Its OK
                    // button also disables both export icons.
                    if(reportJson.equals("")){

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "No records Found", R.drawable.spam);
                                alDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar.setVisibility(View.INVISIBLE);
                                        refreshLayout.setRefreshing(false);
                                        pdfButton.setEnabled(false);
                                        xlsButton.setEnabled(false);
                                    }
                                });
                                alDialog.show();
                            }
                        }, 1000);

                    }else{

                        // The whole parse runs on this worker thread; jsonParsing reports back
                        // only through handler or runnables posted to the main looper.
                        jsonParsing(reportJson);
                    }


                }
            }).start();

            // long press selects the row and moves to the next tab
            reportListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                    try {
                        // Marks the pressed row in the adapter before the tab changes.
                        reportAdapter.setSelectedIndex(position);

                        Constants.selClientCode = Constants.LD_UID;


                        // Scrip code, option type and price are read from gdnosList at the pressed
                        // position and trimmed. LongPressData joins type and price with a pipe, so
                        // a row with no option type gives "|0.00".
                        Constants.selScripCode = gdnosList.get(position).getscrpCode().trim();
                        Constants.LongPressData = gdnosList.get(position).getOt().trim()
                                + "|" + gdnosList.get(position).getPrice().trim();
                        // Set together with the three values above; nothing in this class clears
                        // it.
                        Constants.longPressed = true;

                        // Moves to the tab after the current one through the static tabLayout in
                        // GDNOSFragmentMain. On the last tab, getTabAt returns null, the select
                        // call throws, and the catch leaves the tab unchanged.
                        int tabSelected = GDNOSFragmentMain.tabLayout.getSelectedTabPosition();
                        GDNOSFragmentMain.tabLayout.getTabAt(tabSelected + 1).select();
                    }catch (Exception e){
                        String tst = e.getMessage();
                    }
                    // Returning true consumes the long press, so onItemClick is not also called
                    // for it.
                    return true;
                }
            });
        }catch (Exception e){
            // A setup failure leaves the inflated view only partly wired: listeners after the
            // failing step are never attached.
            String tst = e.getMessage();
        }


        return view;
    }

    // parses the GT array of the report response into the list
    private void jsonParsing(String content) {

        JSONObject jObj = null;
        try {
            // Totals are reset on each run so that a second parse does not add onto the previous
            // sum.
            TotalPRofitLoss = Double.valueOf(0.00);
            ProftlossNet =  Double.valueOf(0.00);
            // for the report detail we need to convert the response into json object and process the array
            jObj = new JSONObject(content);
            // getJSONArray throws when GT is missing or is not an array. That exception lands in
            // the outer catch, which toasts its message.
            JSONArray areaJson = jObj.getJSONArray("GT");

            // For an empty GT array, gdnosList is not rebuilt and handler is not messaged.
            // Instead, a "No Record Found" alert is posted to the main thread after about one
            // second.
            if(areaJson.length() == 0){
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Title, message, icon and the non-cancelable flag are set one by one;
                            // OK hides the spinner and stops any refresh indicator.
                            AlertDialog alDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                            alDialog.setTitle("Alert");
                            alDialog.setCancelable(false);
                            alDialog.setMessage("No Record Found");
                            alDialog.setIcon(R.drawable.spam);
                            alDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    refreshLayout.setRefreshing(false);
                                }
                            });
                            alDialog.show();
                        } catch(Exception e){
                            MyApplication.getInstance().trackException(e);
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    refreshLayout.setRefreshing(false);
                                }
                            },100);
                        }
                    }
                }, 1000);
            }else{
                // A fresh list for each parse, filled in GT order, so list position i holds GT
                // element i.
                gdnosList = new ArrayList<>();
                try {
                    // loops all the report list that we got from the details
                    for (int i = 0; i < areaJson.length(); i++) {

                        GDNOS objgdnos = new GDNOS();
                        // Every key read with getString in this loop, from CSCRIPCODE through
                        // N52WEEKHIGH, must be present. A missing key throws JSONException and the
                        // inner catch abandons the whole load, not just this row.
                        JSONObject object = areaJson.getJSONObject(i);
                        objgdnos.setscrpCode(object.getString("CSCRIPCODE"));
                        Constants.scripName = "CSCRIPNAME";
                        if(object.getString("CSCRIPNAME").toString().trim().equals("null")) {
                            objgdnos.setCShortScript("");
                        }else{
                            objgdnos.setCShortScript(object.getString("CSCRIPNAME"));
                        }

                        // The option type decides what price is shown. A trimmed type ending in
                        // "CO" or "PO" keeps the strike to two places plus the type text, so
                        // strike "245.5" becomes "245.50". Any other type gets price "0.00" and an
                        // empty type. onItemClick colours rows by the same two suffixes.
                        if (object.getString("COPTIONTYPE").toString().trim().endsWith("CO")) {

                            // Multiplying by 100 and dividing by 100 brings the value back to the
                            // parsed strike, so the stored text is in effect the strike rounded by
                            // decimalFormat.
                            objgdnos.setPrice(decimalFormat.format(Double.valueOf((Double.parseDouble(object.getString("NSTRIKEPRICE")) * 100.00 / 100.00))).toString());
                            objgdnos.setOt(object.getString("COPTIONTYPE"));
                        } else if (object.getString("COPTIONTYPE").toString().trim().endsWith("PO")) {

                            objgdnos.setPrice(decimalFormat.format(Double.valueOf((Double.parseDouble(object.getString("NSTRIKEPRICE")) * 100.00 / 100.00))).toString());
                            objgdnos.setOt(object.getString("COPTIONTYPE"));
                        } else {
                            // NSTRIKEPRICE is still parsed on this path, so every row needs a
                            // numeric strike even when its price shows "0.00". A non-numeric
                            // strike throws and ends the load in the inner catch.
                            decimalFormat.format(Double.valueOf((Double.parseDouble(object.getString("NSTRIKEPRICE")) * 100.00 / 100.00))).getClass();
                            objgdnos.setPrice("0.00");
                            objgdnos.setOt("");
                        }
                        // Net quantity is stored exactly as received, without formatting.
                        objgdnos.setNetQty(object.getString("NNETQTY"));

                        // Zero and non-zero both end up formatted to two places, so 0 shows as
                        // "0.00" and 12.5 as "12.50".
                        if(!object.getString("NNETAVERAGE").toString().trim().equals("null")) {

                            if(Double.parseDouble(object.getString("NNETAVERAGE")) != 0.00) {
                                objgdnos.setAvg(decimalFormat.format(Double.valueOf((Double.parseDouble(object.getString("NNETAVERAGE")) * 100.00 / 100.00))).toString());
                            }else{
                                objgdnos.setAvg(decimalFormat.format(Double.valueOf((Double.parseDouble(object.getString("NNETAVERAGE"))))).toString());
                            }
                        }else{
                            objgdnos.setAvg("0.00");
                        }

                        // Positive and negative values take identical steps. Only an exact zero
                        // skips updating ProftlossNet and lastProfitLoss, and it still adds 0 to
                        // the total. Null arrives here already rewritten to 0.00, so it takes the
                        // zero branch.
                        if(!object.getString("NPROLOSS").toString().trim().equals("null")) {

                            if (Double.parseDouble(object.getString("NPROLOSS")) < 0.00) {
                                lastProfitLoss = Double.valueOf((Double.parseDouble(object.getString("NPROLOSS")) * 100.00 / 100.00));
                                ProftlossNet = Double.parseDouble(object.getString("NPROLOSS"));
                                // The sum uses the unrounded value while the row shows a rounded
                                // one, so the total can differ from adding the row texts. For
                                // example, two rows of 0.004 each show "0.00", but the total 0.008
                                // shows as "0.01".
                                TotalPRofitLoss = ProftlossNet + TotalPRofitLoss;
                                objgdnos.setProLoss(decimalFormat.format(lastProfitLoss).toString());
                            } else if (Double.parseDouble(object.getString("NPROLOSS")) > 0.00) {
                                lastProfitLoss = Double.valueOf((Double.parseDouble(object.getString("NPROLOSS")) * 100.00 / 100.00));
                                ProftlossNet = Double.parseDouble(object.getString("NPROLOSS"));
                                TotalPRofitLoss = ProftlossNet + TotalPRofitLoss;
                                objgdnos.setProLoss(decimalFormat.format(lastProfitLoss).toString());
                            } else {
                                TotalPRofitLoss = 0.00 + TotalPRofitLoss;
                                objgdnos.setProLoss("0.00");
                            }
                        }else{
                            TotalPRofitLoss = 0.00 + TotalPRofitLoss;
                            objgdnos.setProLoss("0.00");
                        }
                        // Purchase quantity and the high and low prices are stored raw;
                        // onItemClick parses the prices with Double.parseDouble when the popup
                        // opens.
                        objgdnos.setPurQty(object.getString("NPURCHQTY"));
                        objgdnos.setHiPrice(object.getString("NHIGHPRICE"));
                        objgdnos.setLwPrice(object.getString("NLOWPRICE"));
                        // A purchase average that is null or exactly zero becomes "0.00"; any
                        // other value is formatted to two places.
                        if(!object.getString("NPAVERAGE").toString().trim().equals("null")) {
                            if(Double.parseDouble(object.getString("NPAVERAGE")) != 0.00) {
                                objgdnos.setPurAvg(decimalFormat.format(Double.parseDouble(object.getString("NPAVERAGE")) * 100.00 / 100.00).toString());
                            }else{
                                objgdnos.setPurAvg("0.00");
                            }
                        }else{
                            objgdnos.setPurAvg("0.00");
                        }

                        // Purchase value has no null guard, so it must parse as a number. The
                        // earlier rewrite turns a JSON null into 0.00, which does parse.
                        objgdnos.setPurVal(decimalFormat.format(Double.valueOf((Double.parseDouble(object.getString("NPURCHVALUE")) * 100.00) / 100.00)).toString());
                        objgdnos.setSaleQty(object.getString("NSALESQTY"));

                        // Sale average follows the same rule as purchase average: null or exact
                        // zero becomes "0.00".
                        if(!object.getString("NSAVERAGE").toString().trim().equals("null")) {
                            if(Double.parseDouble(object.getString("NSAVERAGE")) != 0.00) {
                                objgdnos.setSaleAvg(decimalFormat.format(Double.parseDouble(object.getString("NSAVERAGE")) * 100.00 / 100.00).toString());
                            }else{
                                objgdnos.setSaleAvg("0.00");
                            }
                        }else{
                            objgdnos.setSaleAvg("0.00");
                        }

                        // Like purchase value, sales value is parsed without a guard and must be
                        // numeric text.
                        objgdnos.setSaleVal(decimalFormat.format(Double.valueOf((Double.parseDouble(object.getString("NSALESVALUE")) * 100.00) / 100.00)).toString());
                        // Net value follows the averages' pattern: null or exact zero gives
                        // "0.00", anything else is formatted to two places.
                        if(!object.getString("NNETVALUE").toString().trim().equals("null")) {
                            if(Double.parseDouble(object.getString("NNETVALUE")) != 0.00){
                                objgdnos.setNetVal(decimalFormat.format(Double.valueOf((Double.parseDouble(object.getString("NNETVALUE")) * 100.00) / 100.00)).toString());
                            }else{
                                objgdnos.setNetVal("0.00");
                            }
                        }else{
                            objgdnos.setNetVal("0.00");
                        }
                        // Market value and the 52-week low and high are kept raw and formatted
                        // only in the popup.
                        objgdnos.setMktVal(object.getString("NMARKET"));
                        objgdnos.set52WL(object.getString("N52WEEKLOW"));
                        objgdnos.set52WH(object.getString("N52WEEKHIGH"));

                        /*additional columns*/
                        if (object.has("NNOOFTRADES")){
                            // These four columns are optional: has() checks for the key, and a
                            // missing key gets a default instead of throwing. For trade count, a
                            // missing key gives "0.00" while an empty or "null" value gives "0";
                            // the popup formats both as "0.00".
                            if (object.getString("NNOOFTRADES").trim().equals("null")
                                    || object.getString("NNOOFTRADES").trim().equals(null) || object.getString("NNOOFTRADES").trim().equals("")){
                                objgdnos.set_noTrades("0");
                            }else {
                                objgdnos.set_noTrades((object.getString("NNOOFTRADES").trim()));
                            }
                        }else{
                            objgdnos.set_noTrades("0.00");
                        }


                        // Traded volume defaults to "0.00" whether the key is missing or its value
                        // is blank or "null".
                        if (object.has("NVOLTRADEDTODAY")){
                            if (object.getString("NVOLTRADEDTODAY").trim().equals("null")
                                    || object.getString("NVOLTRADEDTODAY").trim().equals(null) || object.getString("NVOLTRADEDTODAY").trim().equals("")){
                                objgdnos.set_tradeToday("0.00");
                            }else {
                                objgdnos.set_tradeToday((object.getString("NVOLTRADEDTODAY").trim()));
                            }
                        }else{
                            objgdnos.set_tradeToday("0.00");
                        }


                        // A missing or blank update date becomes "N.A". That text is not empty, so
                        // the popup later passes it to enc.Date like a real date.
                        if (object.has("DLASTUPDATEDATE")){
                            if (object.getString("DLASTUPDATEDATE").trim().equals("null")
                                    || object.getString("DLASTUPDATEDATE").trim().equals(null) || object.getString("DLASTUPDATEDATE").trim().equals("")){
                                objgdnos.set_lastUpdateDate("N.A");
                            }else {
                                objgdnos.set_lastUpdateDate((object.getString("DLASTUPDATEDATE").trim()));
                            }
                        }else{
                            objgdnos.set_lastUpdateDate("N.A");
                        }

                        // Today's profit/loss defaults to "0.00" when missing or blank. Unlike
                        // NPROLOSS, it is not added to TotalPRofitLoss.
                        if (object.has("NTODAYPROLOSS")){
                            if (object.getString("NTODAYPROLOSS").trim().equals("null")
                                    || object.getString("NTODAYPROLOSS").trim().equals(null) || object.getString("NTODAYPROLOSS").trim().equals("")){
                                objgdnos.set_todayPrLoss("0.00");
                            }else {
                                objgdnos.set_todayPrLoss((object.getString("NTODAYPROLOSS").trim()));
                            }
                        }else{
                            objgdnos.set_todayPrLoss("0.00");
                        }


                        gdnosList.add(objgdnos);
                    }
                    // Sent only after the loop completes, so handler reads a gdnosList containing
                    // every GT row and the final total.
                    handler.sendEmptyMessage(1);
                } catch (Exception e){
                    // A failing row abandons the load. handler is not messaged, so the adapter is
                    // not replaced, and the exception message is toasted from the main thread.
                    MyApplication.getInstance().trackException(e);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            refreshLayout.setRefreshing(false);
                            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    },100);
                }

            }
        } catch (Exception e) {
            // Invalid JSON or a missing GT array ends here, with the same spinner hiding and toast
            // as a failing row.
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                    refreshLayout.setRefreshing(false);
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            },100);
        }
    }
    /**
     * Runs the blocking web-service call on a new thread each time, so overlapping exports each
     * get their own thread and hand their own response to pdfHandler. A response starting with the
     * session-expired text calls AndroidUtils.sessionAlert instead of showing any report dialog.
     */
    public void makePdfService(final String methodName, final PropertyInfo[] properties) {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    // Blocking call that sends the 32 properties. requestState is checked only
                    // after it returns, so a stop during the call still takes effect.
                    String response = AndroidUtils.callWebService(methodName, properties);
                    // Any state other than "start" drops the response: no dialog and no download.
                    if(requestState.equalsIgnoreCase("start")){
                        if(response.startsWith("01~Session Expired, Please Re-login")){
                            AndroidUtils.sessionAlert(getContext());
                        }else{
                            Message msg = new Message();
                            msg.obj = response;
                            // Responses containing "99~" go to pdfHandler as message 1. Any other
                            // response shows "Report Generation Failed" through a post to the main
                            // looper, and OK hides the spinner.
                            if(response.contains("99~")) {
                                msg.what = 1;
                                pdfHandler.sendMessage(msg);
                            }else{
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertDialog alertDialog1 = AppUtils.createAlertDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "Report Generation Failed", R.drawable.spam);
                                        alertDialog1.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                progressBar.setVisibility(View.INVISIBLE);
                                            }
                                        });
                                        alertDialog1.show();
                                    }
                                },50);
                            }
                        }
                    }
                }catch (NullPointerException e1){
                    // Only NullPointerException is caught. For example, a null response while
                    // requestState is "start" fails at startsWith, lands here, and the spinner is
                    // hidden from the main thread.
                    MyApplication.getInstance().trackException(e1);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            refreshLayout.setRefreshing(false);
                        }
                    },100);
                }

            }
        });
        thread.start();
    }


    //AddPopUp details View
    @SuppressLint("ResourceType")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // An exception before the inner try, such as a missing popup view id, means the popup is
        // never shown.
        try{
            final Dialog dialog = new Dialog(getActivity(),R.style.Theme_Dialog);
            // Window features must be requested before
            // setContentView, or the platform throws.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Back or outside taps can close it, which also runs the dismiss listener set below.
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_gdnosreport_detailview);

            TextView lblDetlSrpCd = (TextView) dialog.findViewById(R.id.lblGDScrCd);
            TextView lblDetlPrice = (TextView) dialog.findViewById(R.id.lblGDPrice);
            TextView lblDetlQt = (TextView) dialog.findViewById(R.id.lblGDQt);

            TextView lblDetlNetQt = (TextView) dialog.findViewById(R.id.lblGDNetQty);
            TextView lblDetlAvg = (TextView) dialog.findViewById(R.id.lblGDAvg);
            Button lblDetlPLSS = (Button) dialog.findViewById(R.id.lblGDPLSS);
            TextView lblCSL = (TextView) dialog.findViewById(R.id.GDDetail);
            final LinearLayout layDetailContentRow = (LinearLayout) dialog.findViewById(R.id.layDetailContentRow);
            final TextView txtGDHiPrice = (TextView) dialog.findViewById(R.id.txtGDHiPrice);
            final TextView txtGDLwPrice = (TextView) dialog.findViewById(R.id.txtGDLwPrice);
            final TextView txtGCPurQty = (TextView) dialog.findViewById(R.id.txtGCPurQty);
            final TextView txtGCPurAvg = (TextView) dialog.findViewById(R.id.txtGCPurAvg);
            final TextView txtGCPurVal = (TextView) dialog.findViewById(R.id.txtGCPurVal);
            final TextView txtGCNetVal = (TextView) dialog.findViewById(R.id.txtGCNetVal);
            final TextView txtGCSaleQty = (TextView) dialog.findViewById(R.id.txtGCSaleQty);
            final TextView txtGCSaleAvg = (TextView) dialog.findViewById(R.id.txtGCSaleAvg);
            final TextView txtGCSaleVal = (TextView) dialog.findViewById(R.id.txtGCSaleVal);
            final TextView txtGCMktVal = (TextView) dialog.findViewById(R.id.txtGCMktVal);
            final TextView txtGCWL = (TextView) dialog.findViewById(R.id.txtGCWL);
            final TextView txtGCWH = (TextView) dialog.findViewById(R.id.txtGCWH);
            final TextView txtnar = (TextView) dialog.findViewById(R.id.txtnar);

            final TextView txtnoTrades = (TextView) dialog.findViewById(R.id.txtnoTrades);
            final TextView txttodayPrLoss = (TextView) dialog.findViewById(R.id.txttodayPrLoss);
            final TextView txttradeToday = (TextView) dialog.findViewById(R.id.txttradeToday);
            final TextView txtlstupdateDt = (TextView) dialog.findViewById(R.id.txtlstupdateDt);

            final TextView lblnoTrades = (TextView) dialog.findViewById(R.id.lblnoTrades);
            final TextView lbltodayPrLoss = (TextView) dialog.findViewById(R.id.lbltodayPrLoss);
            final TextView lbltradeToday = (TextView) dialog.findViewById(R.id.lbltradeToday);
            final TextView lbllstupdateDt = (TextView) dialog.findViewById(R.id.lbllstupdateDt);

            // Used only for the last-update date line.
            Encryption enc = new Encryption();

            // reportType is fixed to "GDNOS", so the extra detail row is made visible on every
            // tap.
            if(reportType.equals("GDNOS")) {
                layDetailContentRow.setVisibility(View.VISIBLE);
            }

            // The four optional-column values and their labels are shown for every row, including
            // rows whose JSON lacked the keys and got defaults in jsonParsing.
            txtnoTrades.setVisibility(View.VISIBLE);
            txttodayPrLoss.setVisibility(View.VISIBLE);
            txttradeToday.setVisibility(View.VISIBLE);
            txtlstupdateDt.setVisibility(View.VISIBLE);

            lblnoTrades.setVisibility(View.VISIBLE);
            lbltodayPrLoss.setVisibility(View.VISIBLE);
            lbltradeToday.setVisibility(View.VISIBLE);
            lbllstupdateDt.setVisibility(View.VISIBLE);

            // Hides the soft keyboard opened by the search box and drops its focus before the
            // popup appears.
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(reportListView.getWindowToken(), 0);
            searchEdit.clearFocus();


            // The row is looked up in gdnosList by the tapped position, and the same index is
            // marked in the adapter.
            final GDNOS objSalesData = gdnosList.get(position);
            reportAdapter.setSelectedIndex(position);

            txtnar.setText(objSalesData.getCShortScript());
            lblDetlSrpCd.setText(objSalesData.getscrpCode());
            lblDetlNetQt.setText(objSalesData.getNetQty());
            lblDetlAvg.setText(objSalesData.getAvg());

            // ProLoss was written by the same decimalFormat, so parse reads it back with matching
            // separators. "-120.50" gets the red background; "0.00" and positive values get green.
            if (decimalFormat.parse(objSalesData.getProLoss()).doubleValue() < 0.00) {
                lblDetlPLSS.setText(objSalesData.getProLoss());
                lblDetlPLSS.setBackgroundResource(R.color.red);
            } else {
                lblDetlPLSS.setText(objSalesData.getProLoss());
                lblDetlPLSS.setBackgroundResource(R.color.green);
            }

            lblCSL.setText(objSalesData.getCShortScript());

            // Colour depends only on the option-type suffix, using the same split as jsonParsing.
            // Rows without an option type show price "0.00" and an empty type in the third colour.
            if (objSalesData.getOt().trim().endsWith("CO")) {

                lblDetlPrice.setText(objSalesData.getPrice());
                lblDetlQt.setText(objSalesData.getOt());

                lblDetlPrice.setTextColor(Color.parseColor("#FF00DF"));
                lblDetlQt.setTextColor(Color.parseColor("#FF00DF"));

            } else if (objSalesData.getOt().trim().endsWith("PO")) {

                lblDetlPrice.setText(objSalesData.getPrice());
                lblDetlQt.setText(objSalesData.getOt());

                lblDetlPrice.setTextColor(Color.parseColor("#00FF00"));
                lblDetlQt.setTextColor(Color.parseColor("#00FF00"));

            } else {

                lblDetlPrice.setText(objSalesData.getPrice());
                lblDetlQt.setText(objSalesData.getOt());

                lblDetlPrice.setTextColor(Color.parseColor("#FFFFFF"));
                lblDetlQt.setTextColor(Color.parseColor("#FFFFFF"));

            }

            // An empty quantity shows " : 0.00" because the empty text is followed by the literal
            // "0.00"; otherwise the raw quantity is shown.
            if (objSalesData.getSaleQty().equals("")) {
                txtGCSaleQty.setText(" : " + objSalesData.getSaleQty() + "0.00");
            } else {
                txtGCSaleQty.setText(" : " + objSalesData.getSaleQty());
            }

            if (objSalesData.getPurQty().equals("")) {
                txtGCPurQty.setText(" : " + objSalesData.getPurQty() + "0.00");
            } else {
                txtGCPurQty.setText(" : " + objSalesData.getPurQty());
            }

            // Any parse failure from here on skips dialog.show, so the popup does not appear for
            // that row.
            try {

                // Reuses decimalFormat. Values that jsonParsing already formatted are
                // round-tripped with parse and format, while raw fields such as high and low price
                // are read with Double.parseDouble.
                NumberFormat formatter = decimalFormat;

                if (!objSalesData.getHiPrice().equals("")) {
                    txtGDHiPrice.setText(" : " + formatter.format(Double.parseDouble(objSalesData.getHiPrice())).toString());
                } else {
                    txtGDHiPrice.setText(" : " + objSalesData.getHiPrice() + "0.00");
                }

                if (!objSalesData.getLwPrice().equals("")) {
                    txtGDLwPrice.setText(" : " + formatter.format(Double.parseDouble(objSalesData.getLwPrice())).toString());
                } else {
                    txtGDLwPrice.setText(" : " + objSalesData.getLwPrice() + "0.00");
                }

                if (!(objSalesData.getPurAvg().equals(""))) {
                    // formatter.parse returns a Long for whole numbers and a Double otherwise, and
                    // format accepts both. So "12.50" comes back as "12.50", and "7.00" as "7.00".
                    txtGCPurAvg.setText(" : " + formatter.format(formatter.parse(objSalesData.getPurAvg())).toString());
                } else {
                    txtGCPurAvg.setText(" : " + objSalesData.getPurAvg() + "0.00");
                }
                if (!objSalesData.getPurVal().equals("")) {
                    txtGCPurVal.setText(" : " + formatter.format(formatter.parse(objSalesData.getPurVal())).toString());
                } else {
                    txtGCPurVal.setText(" : " + objSalesData.getPurVal() + "0.00");
                }

                if (!objSalesData.getNetVal().equals("")) {
                    txtGCNetVal.setText(" : " + formatter.format(formatter.parse(objSalesData.getNetVal())).toString());
                } else {
                    txtGCNetVal.setText(" : " + objSalesData.getNetVal() + "0.00");
                }
                if (!objSalesData.getSaleAvg().equals("")) {
                    txtGCSaleAvg.setText(" : " + formatter.format(formatter.parse(objSalesData.getSaleAvg())).toString());
                } else {
                    txtGCSaleAvg.setText(" : " + objSalesData.getSaleAvg() + "0.00");
                }

                if (!objSalesData.getSaleVal().equals("")) {
                    txtGCSaleVal.setText(" : " + formatter.format(formatter.parse(objSalesData.getSaleVal())).toString());
                } else {
                    txtGCSaleVal.setText(" : " + objSalesData.getSaleVal() + "0.00");
                }

                if (!(objSalesData.getMktVal().equals(""))) {
                    // Market value and the 52-week prices are raw JSON text and must parse as
                    // numbers; a null was already rewritten to 0.00 before parsing.
                    txtGCMktVal.setText(" : " + formatter.format(Double.parseDouble(objSalesData.getMktVal())).toString());
                } else {
                    txtGCMktVal.setText(" : " + objSalesData.getMktVal() + "0.00");
                }

                if (!objSalesData.get52WL().equals("")) {
                    txtGCWL.setText(" : " + formatter.format(Double.parseDouble(objSalesData.get52WL())).toString());
                } else {
                    txtGCWL.setText(" : " + objSalesData.get52WL() + "0.00");
                }

                if (!objSalesData.get52WH().equals("")) {
                    txtGCWH.setText(" : " + formatter.format(Double.parseDouble(objSalesData.get52WH())).toString());
                } else {
                    txtGCWH.setText(" : " + objSalesData.get52WH() + "0.00");
                }

                txtnar.setText(objSalesData.getCShortScript());

                // Any non-empty date, including the "N.A" default from jsonParsing, goes through
                // enc.Date. Only an empty string gets the literal "N.A" appended.
                if(!objSalesData.get_lastUpdateDate().equals("")){
                    txtlstupdateDt.setText(": "+enc.Date(objSalesData.get_lastUpdateDate()).toString());
                }else{
                    txtlstupdateDt.setText(": "+ objSalesData.get_lastUpdateDate()+"N.A");
                }

                if(!objSalesData.get_noTrades().equals("")){
                    // A trade count of "0" or "0.00" displays as "0.00" through the two-place
                    // pattern.
                    txtnoTrades.setText(": "+formatter.format(Double.parseDouble(objSalesData.get_noTrades())).toString());
                }else{
                    txtnoTrades.setText(" : " + objSalesData.get_noTrades() + "0.00");
                }

                if(!objSalesData.get_todayPrLoss().equals("")){
                    txttodayPrLoss.setText(" : " + formatter.format(Double.parseDouble(objSalesData.get_todayPrLoss())).toString());
                }else{
                    txttodayPrLoss.setText(" : " + objSalesData.get_todayPrLoss() + "0.00");
                }

                if(!objSalesData.get_tradeToday().equals("")){
                    txttradeToday.setText(": "+ formatter.format(Double.parseDouble(objSalesData.get_tradeToday())).toString());
                }else{
                    txttradeToday.setText(": "+ objSalesData.get_tradeToday() + "0.00");
                }

                // Set before show, so the listener runs for every way the popup can close,
                // including back and outside taps.
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        backChangeView.setVisibility(View.GONE);
                        mainLayoutView.setAlpha(1.0F);
                    }
                });

                dialog.show();

            } catch (Exception e) {

                String tst = e.getMessage();

            }

        }catch (Exception e51){

            String tst = e51.getMessage();

        }

    }
}
