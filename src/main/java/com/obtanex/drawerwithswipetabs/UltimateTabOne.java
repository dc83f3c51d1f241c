/*
 * Shows the report as a searchable list with a detail popup and a running total, and offers PDF
 * and Excel exports. onCreateView wires the views and handlers, then loads the cached report on a
 * worker thread. Worker threads parse JSON in testMethod and signal handler, a ReportHandler, on
 * the main thread, while NetFinalDelivery replies reach the static handler returned by getHandler.
 * Export requests run through makePdfService and end in pdfHandler. The threads share state
 * through public fields such as ultDelList, res, strFileName, lastResponse and requestState, which
 * must be "start" for the worker runnables to use a reply.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obtanex.Common.Constants;
import com.obtanex.Common.DownloadDoc;
import com.obtanex.CustAdapter.CustomUltiDelRep;
import com.obtanex.CustAdapter.UltDel;
import com.obtanex.app.MyApplication;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class UltimateTabOne extends Fragment {

    public static final String TAG = "Download PDF";
    public static final String ShaPref = "MyShaPreff";
    // List view
    public ListView listView;

    // Listview Adapter
    public CustomUltiDelRep adapter;
    /**
     * Set to a ReportHandler in onCreateView; testMethod sends message 1 here once ultDelList is
     * built, so it must exist before any load thread starts.
     */
    public Handler handler=null;
    // Search EditText
    public EditText searchEdit;
    public ImageView profileImage,downloadPdfButton,downloadXlsButton;
    public TextView totalText,valuaText;
    public ProgressBar progressBar;
    public AlertDialog.Builder alertDialog;
    public SwipeRefreshLayout swipeRefresh;
    public View rootView;
    /**
     * Last report text handed to testMethod, written by CachedReportRunnable and
     * ReportResponseRunnable.
     */
    public String res;
    /**
     * Evaluated when the fragment instance is created, so Constants.ConLDUltiDelReport must be
     * non-null and hold at least three "~" fields at that point; for "a~b~c" this gives "c".
     * ReportResponseHandler later overwrites it with the fourth field of a new reply.
     */
    public String strFileName= Constants.ConLDUltiDelReport.split("\\~",-1)[2].toString();
    /**
     * Sum of all rows' market values to two decimals, set by ReportHandler; the detail popup shows
     * it for every row.
     */
    public String totalMarketValue;
    /**
     * Shared by all instances: it holds the ReportResponseHandler of the fragment that most
     * recently built its view. ownHandler keeps this instance's own handler, so onDestroy can tell
     * whether the static one is still its own.
     */
    private static Handler myHandler;
    private Handler ownHandler;
    /**
     * When true, ReportHandler shows "Data Refreshed" once after the next load and then clears it.
     */
    public boolean refreshRequested=false;
    /**
     * UltDel rows built by testMethod on a worker thread; the adapter and both list click
     * listeners index into it by position.
     */
    public ArrayList ultDelList;
    /**
     * Created in onCreateView; on message 1 it reads lastResponse to finish an export request.
     */
    public Handler pdfHandler=null;
    /**
     * UltTabPdfServiceRunnable writes this on its worker thread before it signals pdfHandler, and
     * pdfHandler reads it on the main thread.
     */
    public String lastResponse = "";
    /**
     * Used by testMethod: four decimals for the valuation factor and two for market values, so 1.5
     * becomes "1.5000" and "1.50".
     */
    public final DecimalFormat fourDigitFormat = new DecimalFormat("0.0000");
    public final DecimalFormat twoDigitFormat = new DecimalFormat("0.00");
    /**
     * Worker runnables act on a reply only while this equals "start" ignoring case; optionHistory
     * and the export confirm listeners set it.
     */
    public String requestState="";
    /**
     * Returns null until onCreateView has run at least once, and after the fragment that set it is destroyed.
     */
    public static Handler getHandler() {
        return myHandler;
    }
    /**
     * Shows the progress bar on the calling thread, then runs the web call on a new thread;
     * OptionHistoryRunnable later hides the bar through runnables posted to the main looper.
     */
    private void initiateOptionCall(final String querytype, final PropertyInfo[] parameters) {
        progressBar.setVisibility(View.VISIBLE);
        Thread t = new Thread(new OptionHistoryRunnable(this, querytype, parameters));
        t.start();
    }

    /**
     * Starts UltTabPdfServiceRunnable on a new thread. Callers show the progress bar and set
     * requestState first, and the result comes back through lastResponse and pdfHandler.
     */
    public void makePdfService(String querytype, PropertyInfo[] parameters)
    {
        Thread t = new Thread(new UltTabPdfServiceRunnable(this, querytype, parameters));
        t.start();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.ld_ulti_del_rep_main, container, false);
        try {
        // An empty VmPolicy builder enables no checks, so this replaces the process-wide VM policy
        // with one that detects nothing.
        StrictMode.setVmPolicy((new StrictMode.VmPolicy.Builder()).build());
            listView = rootView.findViewById(R.id.lstUltDel);
            downloadPdfButton = rootView.findViewById(R.id.downloadPdf);
            downloadXlsButton = rootView.findViewById(R.id.downloadXls);
            // One builder serves the whole view, and each export click reconfigures it before
            // create().
            alertDialog = new AlertDialog.Builder(getContext());
            progressBar = rootView.findViewById(R.id.pgBarUD);
            progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);
            searchEdit = rootView.findViewById(R.id.search);
            profileImage = rootView.findViewById(R.id.userPro);
            swipeRefresh = rootView.findViewById(R.id.swipeToRefresh);
            totalText = rootView.findViewById(R.id.txtgrm);
            // Delay in milliseconds before the error path below hides the progress bar.
            final int DELAY = 100;
            swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
            // Pull to refresh stays disabled here. The UltTabRefreshListener attached below cannot fire
            // unless the layout is enabled again.
            swipeRefresh.setEnabled(false);
            try{
                // The bar stays visible until an outcome of the cached load started later in this
                // method hides it.
                progressBar.setVisibility(View.VISIBLE);
                    listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                        @Override
                        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                            try {
                                UltDel r = (UltDel) ultDelList.get(position);
                                // Stores the trimmed scrip code in Constants.LongPressData before
                                // switching to tab index 1 of UltimUtil.tabLayout.
                                Constants.LongPressData = r.getscrpCode().trim();
                                UltimUtil.tabLayout.getTabAt(1).select();
                            } catch (Exception ex) {
                                ex.getMessage();
                            }

                            // Returning true consumes the long press, so the item click listener
                            // does not also open the detail popup.
                            return true;
                        }
                    });
                }catch (Exception io){
                    MyApplication.getInstance().trackException(io);
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    }, DELAY);
                    Toast.makeText(getContext(),"Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                }
                swipeRefresh.setOnRefreshListener(new UltTabRefreshListener(this));
             downloadPdfButton.setOnClickListener(new DownloadPdfClickListener(this));

                downloadXlsButton.setOnClickListener(new DownloadXlsClickListener(this));
                // Created on the main thread here, so the no-argument Handler constructor binds it
                // to the main looper, and its alerts and downloads run there.
                pdfHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    final String SEMICOLON_SEPARATOR = "\\~";

                    if (msg.what == 1) {
                        // A response whose first "~" field is "99" counts as success, and the file
                        // name is its second "~" field. For example, "99~a.pdf" gives "a.pdf".
                        String[] tabSep = lastResponse.split(SEMICOLON_SEPARATOR);
                        if (tabSep.length > 1 && tabSep[0].trim().equals("99")) {
                            String responseFileName = tabSep[1];

                            // pdfUrl joins Constants.pdf1stUrl with the returned name, while
                            // DownloadDoc.DownPdf receives the bare name.
                            Constants.pdfName = responseFileName;
                            Constants.pdfUrl = Constants.pdf1stUrl + Constants.pdfName;

                            progressBar.setVisibility(View.INVISIBLE);
                            new DownloadDoc(getActivity()).DownPdf(Constants.pdfName);
                        } else {
                            // Any other reply, including one without "~", leaves the progress bar
                            // visible until the user taps OK.
                            AlertDialog alert = new AlertDialog.Builder(getActivity(),R.style.MyAlertDialogTheme).create();
                            alert.setTitle("Alert");
                            alert.setCancelable(false);
                            alert.setMessage("Report Generation Failed");
                            alert.setIcon(R.drawable.spam);
                            alert.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface arg0, int arg1) {
                                    progressBar.setVisibility(View.INVISIBLE);

                                }
                            });
                            alert.show();

                        }

                    }
                }
            };
            searchEdit.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.toString().equals("")) {

                    } else {

                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The query is lowercased with the device locale. Before the first load,
                    // adapter is still null, so the call throws and the exception is dropped, and
                    // typing has no effect.
                    try{
                        String text = searchEdit.getText().toString()
                                .toLowerCase(Locale.getDefault());
                        adapter.filter(text);
                    }catch(Exception eo){
                        eo.getMessage();
                    }

                }
            });
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1,
                                            int position, long id) {

                        // Each tap builds a new dialog from the layout; it is cancelable, so the
                        // back button closes it.
                        final Dialog popupView = new Dialog(getContext(), R.style.Theme_Dialog);
                        popupView.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        popupView.setCancelable(true);
                        popupView.setContentView(R.layout.popup_ultimatedelivery_detailview);
                        TextView txtDisinCode = (TextView) popupView.findViewById(R.id.txtDisinCode);
                        TextView txtScripCode = (TextView) popupView.findViewById(R.id.txtDScripCode);
                        TextView txtDNSESymb = (TextView) popupView.findViewById(R.id.txtDNSESymb);
                        TextView txtDMktRate = (TextView) popupView.findViewById(R.id.txtDMktRate);
                        TextView txtDBSECode= (TextView) popupView.findViewById(R.id.txtDBSECode);
                        TextView txtDValuation = (TextView) popupView.findViewById(R.id.txtDValuation);
                        TextView txtDNetStock = (TextView) popupView.findViewById(R.id.txtDNetStock);
                        TextView txtDMarketValue = (TextView) popupView.findViewById(R.id.txtDMarketValue);
                        // valuaText is a field, reassigned to the newest popup's view on each tap.
                        valuaText = (TextView) popupView.findViewById(R.id.txtDValua);
                        TextView lblScrCd = (TextView) popupView.findViewById(R.id.lblScrCd);
                        TextView lblToDel = (TextView) popupView.findViewById(R.id.lblToDel);
                        TextView lblToRec = (TextView) popupView.findViewById(R.id.lblToRec);
                        TextView lblBenStk = (TextView) popupView.findViewById(R.id.lblBenStk);
                        TextView lblPoaStk = (TextView) popupView.findViewById(R.id.lblPoaStk);
                        TextView cDetail = (TextView) popupView.findViewById(R.id.Detail);
                        TextView ninlliquid = (TextView) popupView.findViewById(R.id.txtIlliquidStock);
                        TextView nvalfactor = (TextView) popupView.findViewById(R.id.txtvalFactor);
                        TextView napproved = (TextView) popupView.findViewById(R.id.txtApprovedStocks);
                        TextView npledgestock = (TextView) popupView.findViewById(R.id.txtPledgeStocks);

                        searchEdit.clearFocus();
                        // The tapped position indexes ultDelList directly and is also marked as
                        // selected on the adapter.
                        UltDel r = (UltDel) ultDelList.get(position);
                        adapter.setSelectedIndex(position);
                        try {
                            lblScrCd.setText(r.getscrpCode());
                            lblToDel.setText(r.getToDel());
                            lblToRec.setText(r.getToRec());
                            lblBenStk.setText(r.getBenStock());
                            lblPoaStk.setText(r.getPoaStock());
                            cDetail.setText(r.getCShortScript());
                            txtDisinCode.setText(" : " + r.getIsinCode());
                            txtScripCode.setText(" : " + r.getscrpCode());
                            // A symbol of a single space shows as "NA"; any other value, including
                            // an empty string, is shown as it is.
                            if (r.getNseSym().equals(" ") || r.getNseSym().equals(null)) {
                                txtDNSESymb.setText(" : NA");
                            } else {
                                txtDNSESymb.setText(" : " + r.getNseSym());
                            }
                            // The market rate text is parsed and shown with two decimals, so
                            // "12.5" becomes "12.50"; text that is not a number throws, and the
                            // popup is not shown.
                            txtDMktRate.setText(" : " + String.format("%.2f", new BigDecimal(Double.parseDouble(r.getMktRate()))));
                            if (r.getBseCode().equals(" ") || r.getBseCode().equals(null)) {
                                txtDBSECode.setText(" : NA");
                            } else {
                                txtDBSECode.setText(" : " + r.getBseCode());
                            }
                            txtDValuation.setText(" : " + String.format("%.2f", new BigDecimal(Double.parseDouble(r.getValuation()))));
                            txtDNetStock.setText(" : " + r.getNetStock());
                            txtDMarketValue.setText(" : " + r.getMarketValue());
                            npledgestock.setText(" : "+ r.getpledgestock());

                             // The popup shows the list-wide total computed by ReportHandler here,
                             // not a value from this row.
                             valuaText.setText(" : "+totalMarketValue);

                            // Only "0" and "0.0" read as N; anything else shows Y, including the
                            // empty string testMethod stores when the field is missing.
                            if(r.getnapproved().equals("0.0") || r.getnapproved().equals("0")) {
                                napproved.setText(" : N");
                            } else {
                                napproved.setText(" : Y");
                            }

                            if(r.getilliquid().equals("0.0") || r.getilliquid().equals("0")) {
                                ninlliquid.setText(" : N");
                            } else {
                                ninlliquid.setText(" : Y");
                            }

                          nvalfactor.setText(" : "+ r.getnvalfactor());

                            // show() is the last step, so any exception above leaves the popup
                            // closed and goes to the toast below.
                            popupView.show();

                        } catch (Exception e) {
                            MyApplication.getInstance().trackException(e);
                            getActivity().getWindow().getDecorView().getRootView().setDrawingCacheEnabled(true);
                            Constants.Errormsg = e.toString();
                            Toast.makeText(getContext(),"Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                        }
                    }
                }); //listView.setOnItemClickListener

                // Both handlers are created before the load thread below starts, because
                // testMethod and the reply path send messages to them.
                handler = new ReportHandler(this);
            // Registers this instance's ReportResponseHandler as the static one; ownHandler
            // remembers it, so onDestroy clears the static reference only while it still points
            // here.
            myHandler = ownHandler = new ReportResponseHandler(this);
                // singleUse gives the hint an id so the showcase library shows it a single time;
                // it appears after a one-second delay and is dismissed by a touch.
                new MaterialShowcaseView.Builder(getActivity())
                        .setTarget(listView)
                        .setDismissOnTouch(true)
                        .setContentText("Long press on  record to check Delivery Breakup for selected Voucher")
                        .singleUse("longpressultima")
                        .setDelay(1000)
                        .show();

                // Loads the cached report off the main thread; testMethod then signals handler,
                // which updates the views on the main thread.
                Thread t = new Thread(new CachedReportRunnable(this));
                t.start();

                profileImage.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        PopupMenu popup = new PopupMenu(getContext(),view);
                        //MenuInflater inflate supports us inflate the menu file
                        popup.getMenuInflater().inflate(R.menu.user_profile, popup.getMenu());
                        //After it, we need to pass the instance of the menu as a parameter
                        UltimateTabOne.this.onPrepareOptionsMenu(popup.getMenu());
                        popup.show();


                    }
                });

            } catch (Exception eo) {

        }
        // rootView is returned even when wiring failed part way, because the outer catch swallows
        // the exception; any listener or handler after the failing step stays unset.
        return rootView;
    }
    /**
     * Builds the ten named parameters for the OptionHistory call from this tab's menu names and
     * the session values in Constants, then hands them to initiateOptionCall. requestState is set
     * first so that OptionHistoryRunnable acts on the reply.
     */
    public void optionHistory() {
        requestState="start";
        PropertyInfo[] smPropertyInfo = new PropertyInfo[10];
        smPropertyInfo[0] = new PropertyInfo();
        smPropertyInfo[1] = new PropertyInfo();
        smPropertyInfo[2] = new PropertyInfo();
        smPropertyInfo[3] = new PropertyInfo();
        smPropertyInfo[4] = new PropertyInfo();
        smPropertyInfo[5] = new PropertyInfo();
        smPropertyInfo[6] = new PropertyInfo();
        smPropertyInfo[7] = new PropertyInfo();
        smPropertyInfo[8] = new PropertyInfo();
        smPropertyInfo[9] = new PropertyInfo();
        smPropertyInfo[0].setName("lcFirmnumber");
        smPropertyInfo[0].setValue(Constants.ConLDFirmNum);
        smPropertyInfo[1].setName("cOperator");
        smPropertyInfo[1].setValue(Constants.LD_UID);
        smPropertyInfo[2].setName("cMenuLevelname");
        smPropertyInfo[2].setValue("Query Data");
        smPropertyInfo[3].setName("cMenuname");
        smPropertyInfo[3].setValue("Ultimate Delivery Report Tab");
        smPropertyInfo[4].setName("nAspuniqueid");
        // nAspuniqueid and NACCESSEDFROM carry boxed integer values, not strings.
        smPropertyInfo[4].setValue(0);
        smPropertyInfo[5].setName("NACCESSEDFROM");
        smPropertyInfo[5].setValue(5);
        smPropertyInfo[6].setName("cLogincomputer");
        smPropertyInfo[6].setValue("");
        smPropertyInfo[7].setName("lcDataString");
        smPropertyInfo[7].setValue(Constants.LD_ConStr);
        smPropertyInfo[8].setName("lcFinancialYear");
        smPropertyInfo[8].setValue(Constants.ConLDFinYrs);
        smPropertyInfo[9].setName("lcBranchId");
        smPropertyInfo[9].setValue(Constants.ConBranchId);

        initiateOptionCall("OptionHistory", smPropertyInfo);
    }

    @Override
    public void onDestroy() {
        // Clears the static handler only if it is still this instance's. A newer fragment that has
        // registered its own handler keeps it, and NetFinalDeliveryRunnable stops delivering to
        // this destroyed view.
        if (myHandler == ownHandler) {
            myHandler = null;
        }
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean visible)
    {
        super.setUserVisibleHint(visible);


    }

    /**
     * Parses report JSON on the calling worker thread. The object's "GT" array becomes a fresh
     * ultDelList of UltDel rows, and handler then receives message 1. An empty array posts
     * UltTabNoRecordRunnable after 50 ms and leaves ultDelList unchanged. Any parse failure posts
     * ResetViewsRunnable after 100 ms.
     */
    public final void testMethod(String resp) {
        final int DELAY = 50;
        try {
            final String GROUPTYPE = "GT";

            // resp must be JSON object text; null or any other text throws into the catch below.
            JSONObject reportData = new JSONObject(resp);
            JSONArray ja = reportData.getJSONArray(GROUPTYPE);


            if (ja.length() != 0) {
                ultDelList = new ArrayList();
                for (int i = 0; i < ja.length(); i++) {
                    UltDel log = new UltDel();

                    JSONObject temp = ja.getJSONObject(i);

                    // Every getString field here is required: a missing key throws JSONException
                    // and aborts the whole parse.
                    log.setscrpCode(temp.getString("CSCRIPCODE").trim());
                    log.setToDel(temp.getString("NTODEL"));
                    log.setToRec(temp.getString("NTOREC"));
                    log.setBenStock(temp.getString("NBENQTY"));
                    log.setPoaStock(temp.getString("NPOASTOCK"));
                    log.setIsinCode(temp.getString("CISINCODE"));
                    log.setNseSym(temp.getString("CNSESYMBOL"));
                    log.setMktrate(temp.getString("NMARKETRATE"));
                    log.setBseCode(temp.getString("CBSESCRIPCODE").trim());
                    log.setValuation(temp.getString("NNETSTOCKVALUE"));
                    log.setNetStock(temp.getString("NNETSTOCK"));
                    log.setCShortScript(temp.getString("CSHORTSCRIP"));
                    // The market value is normalised to two decimals, so " 1234.5 " becomes
                    // "1234.50"; ReportHandler parses it back to build the total.
                    log.setMarketValue(twoDigitFormat.format(Double.parseDouble(temp.getString("NNETSTOCKBVALUE").trim())));

                    // Optional fields default to the empty string when absent.
                    if(temp.has("NAPPROVED"))
                        log.setnapproved(temp.getString("NAPPROVED").trim());
                    else
                        log.setnapproved("");

                    if(temp.has("NVALFACTOR")) {
                        // A valuation factor that is not a number is skipped without failing the
                        // row; "1.5" is stored as "1.5000".
                        try {
                            log.setnvalfactor(fourDigitFormat.format(Double.parseDouble(temp.getString("NVALFACTOR").trim())));
                        } catch (Exception ex){
                            ex.getMessage();
                        }
                    }
                    else
                        log.setnvalfactor("");

                    if(temp.has("NILLIQUID"))
                        log.setilliquid(temp.getString("NILLIQUID").trim());
                    else
                        log.setilliquid("");

                    if(temp.has("NFREEPOAQTY")){
                        // org.json returns the text "null" for a JSON null, so both an empty value
                        // and a JSON null store an empty pledge stock.
                        if(temp.getString("NFREEPOAQTY").equals("") || temp.getString("NFREEPOAQTY").equals("null") ||  temp.getString("NFREEPOAQTY").equals(null))
                            log.setpledgestock("");
                        else
                            log.setpledgestock(temp.getString("NFREEPOAQTY").trim());
                    }
                    else
                        log.setpledgestock("");

                    ultDelList.add(log);
                }

                // Sent from the worker thread; ReportHandler then builds the adapter on the main
                // looper.
                handler.sendEmptyMessage(1);
            } else {

                // This local variable shadows the handler field, so the no-records runnable goes
                // to a new main-looper Handler rather than to ReportHandler.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new UltTabNoRecordRunnable(this), DELAY);
            }
        } catch (Exception je) {
            MyApplication.getInstance().trackException(je);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new ResetViewsRunnable(this), 100);
        }
    }

}
