/*
 * Loads position rows from a web service, lists them with a search filter and a detail popup per
 * row, and can export the same request as a PDF or Excel file. A load starts in makeserviceCall or
 * an export button and goes through ServiceCall, which reads pipe-separated parameters from
 * Constants into 32 ksoap2 PropertyInfo slots. initiateSerViceCall then calls
 * AndroidUtils.callWebService on a new thread. Its fileHandler routes the reply by prefix: list
 * replies are parsed by testMethod into gnoslist and drawn by handler, export replies go to
 * resultHandler to download the file, and other replies raise alerts. Screen touches are blocked
 * with FLAG_NOT_TOUCHABLE while a request runs, and the exit paths hide the spinner and lift that
 * block, some only after the user dismisses an alert. The public fields are state shared between
 * the UI thread and the worker, and NetPositionLifeCycleState lets onStop make the worker drop a
 * late reply.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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

import androidx.fragment.app.Fragment;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.DownloadDoc;
import com.obtanex.Common.Encryption;
import com.obtanex.CustAdapter.CustAdaGDNOSDetails;
import com.obtanex.CustAdapter.GDNOS;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Implements OnItemClickListener itself so row taps on the list land in onItemClick; onCreateView
 * registers this instance on listView.
 */
public class GDNOSDetailsFragment extends Fragment implements  AdapterView.OnItemClickListener {

    // Instance variables
    static public final String TAG = "Download PDF";
    /**
     * Shows TotalProfitLossValue, formatted by myFormatter, once handler draws a list load.
     */
    public TextView profittext;
    public ImageView pdfimage;
    /**
     * Hidden together with layOut_searchTop while a plain load runs and when a reply has no rows;
     * handler makes both visible again.
     */
    public LinearLayout layout_grid;
    public LinearLayout layOut_searchTop;
    /**
     * Spinner shown by makeserviceCall and by the export YES buttons, and hidden by the completion
     * and error paths.
     */
    public ProgressBar progrBasic;
    public ListView listView;
    /**
     * Each edit filters the current adapter; ServiceCall empties it before a request, which also
     * runs the filter with empty text.
     */
    public EditText inputSearch;
    public TextView mCaption;
    public String menuName;
    public ImageView excelimage;
    public View rootView;
    /**
     * Header values filled by handler from Constants and from the first row; makeserviceCall
     * blanks mBox5 to mBox7 before a new load.
     */
    public TextView mBox1, mBox2, mbox3, mBox4, mBox5, mBox6, mBox7;
    public TextView lblLongPress;
    /**
     * Rebuilt by handler after each successful list load and null before the first one, so a
     * search typed earlier ends in the exception caught by the text watcher.
     */
    public CustAdaGDNOSDetails adapter;
    /**
     * Created in onCreateView without an explicit Looper, so it is bound to the main thread that
     * runs onCreateView; testMethod sends it message 1 from the worker thread to draw gnoslist.
     */
    public Handler handler = null;
    /**
     * Sum of the NPROLOSS values of the last list reply, reset to 0.00 at the start of testMethod.
     * Example: rows of -120.5, 80 and null give -40.5, shown as -40.50.
     */
    public Double TotalProfitLossValue = 0.00;
    /**
     * Two fixed decimals with DecimalFormat's default HALF_EVEN rounding: 1234.5 becomes 1234.50
     * and -7 becomes -7.00.
     */
    public final DecimalFormat myFormatter = new DecimalFormat("0.00");
    /**
     * No decimals, HALF_EVEN rounding: 1250.6 becomes 1251 and 1250.5 becomes 1250. Used for
     * strike prices and trade counts.
     */
    public final DecimalFormat integerFormat = new DecimalFormat("#");
    /**
     * The export buttons set this to refresh; from then on ServiceCall keeps the grid visible
     * during a request and handler shows a Data Refreshed toast. No shown code sets it back.
     */
    public String ActionRefresh = "";
    /**
     * Together with excelrequied this picks the request kind: both false means a list load, one
     * true means an export. ServiceCall reads them for the lcMenuName suffix and fileHandler for
     * choosing testMethod or resultHandler.
     */
    public boolean pdfrequied = false;
    /**
     * Raw reply of the current request, emptied by ServiceCall and set by fileHandler; the alert
     * runnables read it later on the main thread.
     */
    public String webresponse = "";
    public String ServiceState = "";
    /**
     * Rows of the last list reply. testMethod assigns a new list on the worker thread, and the
     * export buttons act only while it is non-empty.
     */
    public ArrayList<GDNOS> gnoslist = new ArrayList<GDNOS>();
    public boolean excelrequied = false;
    public String MyPREFERENCES = "LoginPref";
    /**
     * Main-thread handler for export replies; fileHandler sends it message 1 after hiding the
     * spinner and lifting the touch block.
     */
    public Handler resultHandler = null;
    /**
     * Copy of the last reply kept for resultHandler, which takes the file name from its second
     * tilde-separated field.
     */
    public String webReport = "";
    /**
     * Holds start while a request is out and stop after onStop; the worker handles the reply only
     * while it is start, so a reply arriving after the fragment stops just releases the screen.
     */
    public String NetPositionLifeCycleState = "";

    public GDNOSDetailsFragment() {
        // Required empty public constructor
    }

    /**
     * Inflates the layout, binds the views, sets the caption and menuName, installs the listeners
     * and both handlers, and then starts a load at once if the fragment is already visible with a
     * long press pending. Exceptions are swallowed and the view is returned even if binding
     * stopped partway.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_g_d_n_o_s_details_zoom, container, false);
        try {

            mCaption = (TextView) rootView.findViewById(R.id.ScrCd);
            pdfimage = (ImageView) rootView.findViewById(R.id.pdf);
            excelimage = (ImageView) rootView.findViewById(R.id.excel);
            layout_grid = (LinearLayout) rootView.findViewById(R.id.reportLayout);
            layOut_searchTop = (LinearLayout) rootView.findViewById(R.id.totalview);

            listView = (ListView) rootView.findViewById(R.id.lstGCNOSList);
            progrBasic = (ProgressBar) rootView.findViewById(R.id.basic);
            profittext = (TextView) rootView.findViewById(R.id.txtlblprof);
            inputSearch = (EditText) rootView.findViewById(R.id.search);

            lblLongPress = (TextView) rootView.findViewById(R.id.txtLongPressHint);
            mBox1 = (TextView) rootView.findViewById(R.id.txtBox1);
            mBox2 = (TextView) rootView.findViewById(R.id.txtBox2);
            mbox3 = (TextView) rootView.findViewById(R.id.txtBox3);
            mBox4 = (TextView) rootView.findViewById(R.id.txtBox4);
            mBox5 = (TextView) rootView.findViewById(R.id.txtBox5);
            mBox6 = (TextView) rootView.findViewById(R.id.txtBox6);
            mBox7 = (TextView) rootView.findViewById(R.id.txtBox7);

            TextView mLblBox1 = (TextView) rootView.findViewById(R.id.lblBox1);
            TextView mLblBox2 = (TextView) rootView.findViewById(R.id.lblBox2);
            TextView mLblBox3 = (TextView) rootView.findViewById(R.id.lblbox3);
            TextView mLblBox4 = (TextView) rootView.findViewById(R.id.lblbox4);
            listView.setOnItemClickListener(this);


            // menuName becomes the first part of lcMenuName. A toolbar name containing Scrip is
            // used as is; otherwise a fixed name is used and only the caption differs, reading
            // Client Code when FinancialType contains family.
            if (Constants.ToolbarName.contains("Scrip")) {
                mCaption.setText("Txn Date");
                menuName = Constants.ToolbarName;
            } else {
                if (!Constants.FinancialType.contains("family")) {
                    mCaption.setText("Txn Date");
                    menuName = "LD Global Derivative Net OS";
                } else {
                    mCaption.setText("Client Code");
                    menuName = "LD Global Derivative Net OS";
                }
            }


            // Export taps act only when a list is loaded. NO does nothing; YES marks the request
            // as PDF and reruns the whole request, whose 99~ reply then goes to resultHandler
            // instead of testMethod.
            pdfimage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if(!gnoslist.isEmpty()) {
                        // With refresh set, ServiceCall leaves the grid and totals visible while
                        // the export request runs.
                        ActionRefresh = "refresh";

                        final AlertDialog alertDialog = AppUtils.buildAlert(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "Do you want to Download and Share Pdf ?");
                        alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });

                        alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Both flags are set so a previous Excel export cannot make this
                                // an XLS request.
                                pdfrequied = true;
                                excelrequied = false;
                                progrBasic.setVisibility(View.VISIBLE);
                                ServiceCall();
                            }
                        });
                        alertDialog.show();
                    }
                }
            });

            // Same flow as the PDF button with the flags swapped, so lcMenuName ends in ~XLS.
            excelimage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if(!gnoslist.isEmpty()) {
                        ActionRefresh = "refresh";
                        final AlertDialog alertDialog = AppUtils.buildAlert(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "Do you want to Download and Share Excel ?");
                        alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                pdfrequied = false;
                                excelrequied = true;
                                progrBasic.setVisibility(View.VISIBLE);
                                ServiceCall();
                            }
                        });
                        alertDialog.show();
                    }
                }
            });

            // Filters on every edit with the text lowercased in the default locale; the
            // setText("") calls in ServiceCall also land here and reset the filter.
            inputSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                @Override
                public void afterTextChanged(Editable arg0) {
                    try {

                        String text = inputSearch.getText().toString().toLowerCase(Locale.getDefault());
                        adapter.filter(text);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });


            // Draws a successful list load. Only message 1 is handled, and testMethod sends it
            // only after adding at least one row, so the get(0) calls below have a row to read.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        try {
                            layout_grid.setVisibility(View.VISIBLE);
                            layOut_searchTop.setVisibility(View.VISIBLE);

                            progrBasic.setVisibility(View.INVISIBLE);
                            // Lifts the touch block set by ServiceCall before the new adapter is
                            // attached.
                            Window window = getActivity().getWindow();
                            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            // A new adapter is built on each load because testMethod assigns
                            // gnoslist a new list object rather than filling the old one.
                            adapter = new CustAdaGDNOSDetails(getActivity(), gnoslist);
                            listView.setAdapter(adapter);

                            // ActionRefresh stays refresh after the first export, so every later
                            // load also shows this toast.
                            if (ActionRefresh.equals("refresh")) {
                                Toast.makeText(getActivity(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                            }
                            String value = myFormatter.format(TotalProfitLossValue);
                            profittext.setText(value);

                            // User id and name come from Constants; scrip code and name come from
                            // the first row only.
                            mBox1.setText(": " + Constants.LD_UID);
                            mBox2.setText(": " + gnoslist.get(0).getscrpCode());
                            mbox3.setText(": " + Constants.UserName);
                            mBox4.setText(": " + gnoslist.get(0).getCShortScript());

                            // LongPressData is read as option type, then strike, split on a pipe
                            // with -1 so empty trailing fields are kept. Index 1 must exist;
                            // otherwise the exception is caught after the list and total are
                            // already shown, and mBox5 to mBox7 keep their blanked text.
                            String[] LongpressData = Constants.LongPressData.split("\\|", -1);

                            String strike = LongpressData[1].toString();
                            String OptionType = LongpressData[0].toString();

                            String ExpiryDate= gnoslist.get(0).get_expiryDate();
                            // Example: a strike of 1250.6 is shown as 1251.
                            String formatedstrike = integerFormat.format(Double.parseDouble(strike));

                            mBox5.setText(": " + formatedstrike);
                            mBox6.setText(": " + OptionType);
                            mBox7.setText(": " + ExpiryDate);

                            GDNOS noslist=gnoslist.get(0);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }
            };


            // Handles the reply to an export request. A reply containing 99 is split on tildes and
            // field 1 is the file name: for 99~rep~x it is rep, which is appended to pdf1stUrl and
            // given to DownloadDoc. Any other reply shows Report Generation Failed and releases
            // the screen on OK.
            resultHandler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        if(webReport.contains("99")){
                            String[] reportName_responseString = webReport.split("\\~");
                            Constants.pdfName = reportName_responseString[1];

                            Constants.pdfUrl = Constants.pdf1stUrl + Constants.pdfName;


                            // The touch block was already lifted by the fileHandler runnable that
                            // sent this message.
                            progrBasic.setVisibility(View.INVISIBLE);

                            DownloadDoc doc = new DownloadDoc(getActivity());
                            doc.DownPdf(Constants.pdfName);

                        } else {
                            final AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme),"Alert",false,"Report Generation Failed",R.drawable.spam);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    progrBasic.setVisibility(View.INVISIBLE);
                                    Window window = getActivity().getWindow();
                                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }
                            });
                            alertDialog.show();
                        }
                    }
                }

            };

            // Covers a fragment that is already visible when its view is created;
            // setUserVisibleHint covers one that becomes visible later. longPressed is cleared
            // first so each long press triggers one request.
            if (getUserVisibleHint() && Constants.longPressed) {
                Constants.longPressed = false;
                makeserviceCall();
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return rootView;
    }


    /**
     * Opens a popup for the tapped row. It hides the keyboard, marks the row as selected in the
     * adapter, and copies the row's fields into the popup, formatting most numbers to two
     * decimals. A parse error is swallowed before dialog.show(), so the popup does not appear.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {


        Dialog dialog = null;
        try {
            dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_detailsview_gdnosdetails);
            TextView detailCaption = (TextView) dialog.findViewById(R.id.lblGDScrCd);
            TextView lblPrice = (TextView) dialog.findViewById(R.id.lblGDPrice);
            TextView lblQt = (TextView) dialog.findViewById(R.id.lblGDQt);
            TextView lblNetQty = (TextView) dialog.findViewById(R.id.lblGDNetQty);
            TextView lblAvg = (TextView) dialog.findViewById(R.id.lblGDAvg);
            Button lblPLSS = (Button) dialog.findViewById(R.id.lblGDPLSS);
            TextView detailTitle = (TextView) dialog.findViewById(R.id.GDDetail);
            LinearLayout Details1row = (LinearLayout) dialog.findViewById(R.id.layDetailContentRow);
            LinearLayout StkOT = (LinearLayout) dialog.findViewById(R.id.layStkOT);

            TextView hiPrice = (TextView) dialog.findViewById(R.id.txtGDHiPrice);
            TextView lwPrice = (TextView) dialog.findViewById(R.id.txtGDLwPrice);
            TextView purQty = (TextView) dialog.findViewById(R.id.txtGCPurQty);
            TextView purAvg = (TextView) dialog.findViewById(R.id.txtGCPurAvg);
            TextView purVal = (TextView) dialog.findViewById(R.id.txtGCPurVal);
            TextView netVal = (TextView) dialog.findViewById(R.id.txtGCNetVal);


            TextView saleQty = (TextView) dialog.findViewById(R.id.txtGCSaleQty);
            TextView saleAvg = (TextView) dialog.findViewById(R.id.txtGCSaleAvg);
            TextView saleVal = (TextView) dialog.findViewById(R.id.txtGCSaleVal);
            TextView mktVal = (TextView) dialog.findViewById(R.id.txtGCMktVal);
            TextView m52WL = (TextView) dialog.findViewById(R.id.txtGCWL);
            TextView m52WH = (TextView) dialog.findViewById(R.id.txtGCWH);
            TextView nar = (TextView) dialog.findViewById(R.id.txtnar);
            TextView mkt = (TextView) dialog.findViewById(R.id.txtMkt);
            LinearLayout Details2row = (LinearLayout) dialog.findViewById(R.id.layDetailContentRowNDSMarket);
            Details1row.setVisibility(View.VISIBLE);
            TextView todayPL = (TextView) dialog.findViewById(R.id.txtTodayPL);
            TextView noOfTrades = (TextView) dialog.findViewById(R.id.txtNoofTrades);
            TextView volTrades = (TextView) dialog.findViewById(R.id.txtvolTrades);
            TextView lastUpdateDt = (TextView) dialog.findViewById(R.id.txtLastUpdateDt);
            TextView stkPrice = (TextView) dialog.findViewById(R.id.lblStkPrice);
            TextView lblOT = (TextView) dialog.findViewById(R.id.txtOT);

            // Hides the keyboard opened by the search box and drops its focus before the popup
            // appears.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(listView.getWindowToken(), 0);
            inputSearch.clearFocus();

            // position is used directly as an index into gnoslist and is also handed to the
            // adapter's setSelectedIndex.
            GDNOS rowView = gnoslist.get(position);

            adapter.setSelectedIndex(position);

            nar.setText(rowView.getCShortScript());
            detailCaption.setText(rowView.get_tranDate());
            // The labels get different fields from what their ids suggest: lblPrice gets the net
            // quantity, lblNetQty the average and lblAvg the market rate, while lblQt is hidden.
            lblPrice.setText(rowView.getNetQty());
            lblNetQty.setText(rowView.getAvg());
            lblAvg.setText(rowView.get_mktRate());
            lblQt.setVisibility(View.GONE);
            // testMethod always stores proLoss as a formatted number, 0.00 when missing, so
            // valueOf can parse it. Negative values paint the button red, zero and positive ones
            // green: -12.50 is red and 0.00 is green.
            if (Double.valueOf(rowView.getProLoss()) < 0) {
                lblPLSS.setText(rowView.getProLoss());
                lblPLSS.setBackgroundResource(R.color.red);
            } else {
                lblPLSS.setText(rowView.getProLoss());
                lblPLSS.setBackgroundResource(R.color.green);
            }

            detailTitle.setText(rowView.getCShortScript());
            // Every field below shows 0.00 when its value is empty, although testMethod already
            // stores 0.00 for missing or null values. Price-like values are reformatted to two
            // decimals, for example 101.5 shows as : 101.50, while the quantities are shown as
            // stored.
            if (rowView.getSaleQty().equals("")) {
                saleQty.setText(" : " + rowView.getSaleQty() + "0.00");
            } else {
                saleQty.setText(" : " + rowView.getSaleQty());
            }
            if (rowView.getPurQty().equals("")) {
                purQty.setText(" : " + rowView.getPurQty() + "0.00");
            } else {
                purQty.setText(" : " + rowView.getPurQty());
            }
            if (rowView.getHiPrice().equals("")) {
                hiPrice.setText(" : " + rowView.getHiPrice() + "0.00");
            } else {
                hiPrice.setText(" : " + myFormatter.format(Double.parseDouble(rowView.getHiPrice())));
            }
            if (rowView.getLwPrice().equals("")) {
                lwPrice.setText(" : " + rowView.getLwPrice() + "0.00");
            } else {
                lwPrice.setText(" : " + myFormatter.format(Double.parseDouble(rowView.getLwPrice())));
            }
            if (rowView.getPurAvg().equals("")) {
                purAvg.setText(" : " + rowView.getPurAvg() + "0.00");
            } else {
                purAvg.setText(" : " + myFormatter.format(Double.parseDouble(rowView.getPurAvg())));
            }
            if (rowView.getPurVal().equals("")) {
                purVal.setText(" : " + rowView.getPurVal() + "0.00");
            } else {
                purVal.setText(" : " + myFormatter.format(Double.parseDouble(rowView.getPurVal())));
            }
            if (rowView.getNetVal().equals("")) {
                netVal.setText(" : " + rowView.getNetVal() + "0.00");
            } else {
                netVal.setText(" : " + myFormatter.format(Double.parseDouble(rowView.getNetVal())));
            }
            if (rowView.getSaleAvg().equals("")) {
                saleAvg.setText(" : " + rowView.getSaleAvg() + "0.00");
            } else {
                saleAvg.setText(" : " + myFormatter.format(Double.parseDouble(rowView.getSaleAvg())));
            }
            if (rowView.getSaleVal().equals("")) {
                saleVal.setText(" : " + rowView.getSaleVal() + "0.00");
            } else {
                saleVal.setText(" : " + myFormatter.format(Double.parseDouble(rowView.getSaleVal())));
            }
            if (rowView.getMktVal().equals("")) {
                mktVal.setText(" : " + rowView.getMktVal() + "0.00");
            } else {
                mktVal.setText(" : " + myFormatter.format(Double.parseDouble(rowView.getMktVal())));
            }
            if (rowView.get52WL().equals("")) {
                m52WL.setText(" : " + rowView.get52WL() + "0.00");
            } else {
                m52WL.setText(" : " + myFormatter.format(Double.parseDouble(rowView.get52WL())));
            }
            if (rowView.get52WH().equals("")) {
                m52WH.setText(" : " + rowView.get52WH() + "0.00");
            } else {
                m52WH.setText(" : " + myFormatter.format(Double.parseDouble(rowView.get52WH())));
            }
            if (rowView.get_mktRate().equals("")) {
                mkt.setText(" : " + rowView.get_mktRate() + "0.00");
            } else {
                mkt.setText(" : " + myFormatter.format(Double.parseDouble(rowView.get_mktRate())));
            }
            // The second detail row is hidden. The strike and option-type row is shown, and
            // testMethod fills those two values only for CO and PO rows.
            Details2row.setVisibility(View.GONE);
            nar.setText(rowView.getCShortScript());
            // today's profit/loss is parsed without an empty check; testMethod stores 0.00 when
            // the key is missing or null.
            todayPL.setText(" : " + myFormatter.format(Double.parseDouble(rowView.get_todayPrLoss())));
            // Trade counts are blank when empty and otherwise rounded to whole numbers, so 12.0
            // shows as 12.
            noOfTrades.setText(" : " + (rowView.get_noTrades().trim().equals("") ? "" : integerFormat.format(Double.parseDouble(rowView.get_noTrades()))));
            volTrades.setText(" : " + (rowView.get_tradeToday().trim().equals("") ? "" : integerFormat.format(Double.parseDouble(rowView.get_tradeToday()))));
            lastUpdateDt.setText(" : " + rowView.get_lastUpdateDate());

            stkPrice.setText(" : " + rowView.getPrice());
            lblOT.setText(" : " + rowView.getOt());
            StkOT.setVisibility(View.VISIBLE);
            dialog.show();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Marking the lifecycle as stopped makes the worker drop a reply still in flight and only
     * release the screen.
     */
    @Override
    public void onStop(){
        super.onStop();
        NetPositionLifeCycleState = "stop";
    }

    /*STart the WebServiceCall*/
    private void makeserviceCall() {
        // Entry point for a plain list load. It clears both export flags so fileHandler sends the
        // 99~ reply to testMethod, blanks the long-press boxes that handler refills, and hides the
        // long-press hint once the request has started.
        progrBasic.setVisibility(View.VISIBLE);   //Progress Bar Visible...
        pdfrequied = false;
        excelrequied = false;

        mBox5.setText(": ");
        mBox6.setText(": ");
        mBox7.setText(": ");

        ServiceCall();

        lblLongPress.setVisibility(View.GONE);


    }
    /*Initiate The ServiceCall to get the Response*/
    private void ServiceCall() {
        try {

            // Resets the per-request state: the reply, the state flag and the search text, and
            // emptying the search text also resets the adapter filter.
            webresponse = "";
            ServiceState = "start";
            inputSearch.setText("");
            inputSearch.clearFocus();


            // Block touches on the screen while the request is running
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);


            // On a plain load the grid and totals stay hidden until handler shows them; an export
            // keeps them visible because ActionRefresh is refresh.
            if (!ActionRefresh.equals("refresh")) {
                layout_grid.setVisibility(View.INVISIBLE);
                layOut_searchTop.setVisibility(View.INVISIBLE);
            }

        // RefreshPara must hold at least 13 pipe-separated fields, indices 0 to 12, and -1 keeps
        // empty trailing fields so positions do not shift. With fewer fields this throws, and the
        // catch below hides the spinner and lifts the touch block.
        String[] refreshParams = Constants.RefreshPara.split("\\|", -1);
            String   staticIP  = refreshParams[0];
            String   UCode  = refreshParams[1];
            String lnStartSettlement = refreshParams[2];
            String lnEndSettlement = refreshParams[3];
            String lcFromDate = refreshParams[4];
            String lcToDate = refreshParams[5];
            String lcUserCode = refreshParams[6];
            String lcDummy = refreshParams[7];
            String MethodCall = refreshParams[8];
            String  ProductCode = refreshParams[9];
            String  ExchangeCode = refreshParams[10];
            String  ActualMethodName = refreshParams[11];
            String  BookTypeCode = refreshParams[12];


            // LongPressData is option type, then strike; without a pipe the strike defaults to 0
            // and the option type to empty. Example: X|1250.6 sends strike 1251 and option type X.
            String[] LDParams  = Constants.LongPressData.split("\\|", -1);
            String OptionType="";
            String StrikePrice ="0";

            if (LDParams.length > 1) {
                StrikePrice = LDParams[1];
                OptionType = LDParams[0];
            }

            String NSTrikePrice  = integerFormat.format(Double.parseDouble(StrikePrice));


            // Only two method types are sent: a value containing Include becomes Details Include
            // Charges, anything else becomes Details.
            if(ActualMethodName.trim().contains("Include")){
                ActualMethodName = "Details Include Charges";
            }else{
                ActualMethodName = "Details";
            }


            String MenuName  = Constants.GDNOSAngleSelection;




            // Set to start here so the worker accepts the reply; onStop sets it to stop.
            NetPositionLifeCycleState  = "start";

            // 32 parameter slots, indices 0 to 31, each named and valued below and passed as one
            // array to the web service call.
            PropertyInfo[] attrInfo = {
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(),new PropertyInfo(),new PropertyInfo(),
                    new PropertyInfo(),new PropertyInfo()};


            // Slots 0 and 1 take RefreshPara fields 0 and 1; slots 4 to 7 take fields 2 to 5 for
            // the settlement range and the dates.
            attrInfo[0].setName("lnEntireExch");
            attrInfo[0].setValue(staticIP);
            attrInfo[1].setName("lcExchangecode");
            attrInfo[1].setValue(UCode);

            attrInfo[2].setName("lnEntireBookType");
            attrInfo[2].setValue(1);


            attrInfo[3].setName("lcBookTypeCode");
            attrInfo[3].setValue(BookTypeCode);
            attrInfo[4].setName("lnStartSettlement");
            attrInfo[4].setValue(lnStartSettlement);
            attrInfo[5].setName("lnEndSettlement");
            attrInfo[5].setValue(lnEndSettlement);
            attrInfo[6].setName("ldStartdate");
            attrInfo[6].setValue(lcFromDate);
            attrInfo[7].setName("ldEnddate");
            attrInfo[7].setValue(lcToDate);
            attrInfo[8].setName("lnIgnoreFirmnumber");
            attrInfo[8].setValue(0);
            attrInfo[9].setName("lcMethodType");
            attrInfo[9].setValue( ActualMethodName);
            attrInfo[10].setName("lnDatasessionid");
            attrInfo[10].setValue(1);
            attrInfo[11].setName("lcBackend");
            attrInfo[11].setValue("Oracle");
            attrInfo[12].setName("lcDbfalias");
            attrInfo[12].setValue("Actdbf");

            // Family mode sends the client filter from Constants instead of LD_UID; slot 27
            // follows the same rule for the scrip filter.
            attrInfo[13].setName("lcClientcode");
            if(Constants.FinancialType.contains("family")) {
                attrInfo[13].setValue(Constants.strClientFilter2);
            } else {
                attrInfo[13].setValue(Constants.LD_UID);
            }



            attrInfo[14].setName("lcSubString");
            attrInfo[14].setValue("");
            attrInfo[15].setName("lnIgnoreExchange");
            attrInfo[15].setValue(1);
            attrInfo[16].setName("lcHavingfilter");
            attrInfo[16].setValue("");
            attrInfo[17].setName("lcTransactionType");
            attrInfo[17].setValue("All");
            attrInfo[18].setName("lbIgnorebroughtfowrward");
            attrInfo[18].setValue(false);
            attrInfo[19].setName("lcChargeSelection");
            attrInfo[19].setValue("");
            attrInfo[20].setName("lcFirmnumber");
            attrInfo[20].setValue(Constants.ConLDFirmNum);

            attrInfo[21].setName("lcFinancialYear");
            attrInfo[21].setValue(Constants.ConLDFinYrs);

            attrInfo[22].setName("lcBranchId");
            attrInfo[22].setValue(Constants.ConBranchId);

            attrInfo[23].setName("lcDataString");
            attrInfo[23].setValue(Constants.LD_ConStr);

            // lcMenuName joins menuName, GDNOSAngleSelection and Zoom, plus ~PDF or ~XLS for
            // exports. Example: menuName LD Global Derivative Net OS and selection A give LD
            // Global Derivative Net OS A Zoom~PDF for a PDF export. Both FinancialType branches
            // build the same values.
            attrInfo[24].setName("lcMenuName");
            if(Constants.FinancialType.equals("")) {



                if (pdfrequied) {
                    attrInfo[24].setValue(menuName + " " + MenuName+" Zoom"+ "~PDF");
                } else if(excelrequied){
                    attrInfo[24].setValue(menuName + " " + MenuName+" Zoom"+ "~XLS");
                }else{
                    attrInfo[24].setValue(menuName + " " + MenuName+" Zoom");
                }

            } else {
                if (pdfrequied) {
                    attrInfo[24].setValue(menuName + " " + MenuName+" Zoom" + "~PDF");
                } else if(excelrequied){
                    attrInfo[24].setValue(menuName + " " + MenuName+" Zoom" + "~XLS");
                }else{
                    attrInfo[24].setValue(menuName + " " + MenuName+" Zoom");
                }
            }


            attrInfo[25].setName("lcJasonOutput");
            attrInfo[25].setValue("j");

            attrInfo[26].setName("lcProductFilter");
            attrInfo[26].setValue(MethodCall);

            attrInfo[27].setName("lcScripFilter");
            if(Constants.FinancialType.contains("family")) {
                attrInfo[27].setValue(Constants.strScripFilter2);
            }else{
                attrInfo[27].setValue(Constants.selScripCode);
            }

            attrInfo[28].setName("tnStrikeprice");
            attrInfo[28].setValue(NSTrikePrice);
            attrInfo[29].setName("tcOptiontype");
            attrInfo[29].setValue(OptionType);
            // tcSortorder takes RefreshPara field 10 and tnAscdesc takes field 9, while slot 26
            // took field 8.
            attrInfo[30].setName("tcSortorder");
            attrInfo[30].setValue(ExchangeCode);
            attrInfo[31].setName("tnAscdesc");
            attrInfo[31].setValue(ProductCode);

            inputSearch.setText("");
            inputSearch.clearFocus();
            // The service method name is fixed; list loads and exports differ only in their
            // parameters, mainly the lcMenuName suffix.
            String vmName = "GlobalNetOutstandingPosition";
            initiateSerViceCall(vmName, attrInfo);
        }catch(Exception ex){
            // Failures while building the request end here before any thread starts, so the screen
            // is released directly on the calling thread.
            ex.getMessage();
            progrBasic.setVisibility(View.INVISIBLE);
            Window window = getActivity().getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }

    }

    /* Call direct WebService */
    private void initiateSerViceCall(final String vmName, final PropertyInfo[] obj1) {

        // Each request gets its own thread because the web call blocks; the UI work it causes goes
        // through main-looper handlers.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = "";
                    result = AndroidUtils.callWebService(vmName, obj1);
                    Message msg = new Message();
                    msg.obj =  result;
                    // ServiceState is set to "start" by ServiceCall; a result is also dropped when
                    // it equals "stop", and then only the spinner and the touch block are cleared.
                    if(NetPositionLifeCycleState.equalsIgnoreCase("start") && ! ServiceState.equals("stop")){
                        // The session-expired reply is checked before fileHandler's general 01~
                        // branch, so it gets the session alert instead of a plain message alert.
                        if(result.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(getContext());
                            releaseScreen();
                        }else {
                            fileHandler(result);
                        }
                    } else {
                        releaseScreen();
                    }
                } catch (final Exception e) {
                    // If releasing the screen fails, this fallback changes the views directly from
                    // the worker thread.
                    try {
                        e.getMessage();
                        releaseScreen();

                    } catch (Exception ex) {
                        progrBasic.setVisibility(View.INVISIBLE);
                        Window window = getActivity().getWindow();
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }

                }
            }


            // Hides the spinner and lifts the touch block on the main thread.
            private void releaseScreen() {
                // Posted to the main looper because the worker thread must not change views
                // itself.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            progrBasic.setVisibility(View.INVISIBLE);
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                });
            }

            // Runs on the worker thread and uses the reply text to choose a connection alert, list
            // parsing, an export download or a message alert. Its UI changes are posted to the
            // main looper, but testMethod is called directly and so runs on the worker too.
            private void fileHandler(final String result) {
                try {
                    // Two copies are kept: webresponse for the alert texts below and webReport for
                    // resultHandler.
                    webresponse = result;
                    webReport = result;
                    // Connection failures come back as these texts, and an empty reply counts as
                    // one. The alert appears after 1000 ms, and the screen stays blocked until the
                    // user taps OK.
                    if ((result.equals("java.net.SocketTimeoutException"))
                            || (result.trim().contains("No address associated with hostname"))
                            || (result.trim().equals(""))
                            || (result.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500"))
                            || (result.trim().equals(""))
                            || (result.trim().equals("java.net.SocketTimeoutException"))
                            || (result.trim().contains("No address associated with hostname"))) {

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            progrBasic.setVisibility(View.INVISIBLE);
                                            Window window = getActivity().getWindow();
                                            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });

                                    alertDialog.show();
                                } catch (Exception ex) {
                                    // If the alert cannot be built, the screen is still released
                                    // after 10 ms.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            progrBasic.setVisibility(View.INVISIBLE);
                                            Window window = getActivity().getWindow();
                                            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);




                    }else if (result.trim().startsWith("99~")) {

                        // For a list load, field 2 of a 99~ reply holds the JSON:
                        // 99~x~{"GT":[...]} hands {"GT":[...]} to testMethod. Export requests skip
                        // parsing and hand the reply to resultHandler.
                        String[] reportName_responseString = webresponse.split("\\~", -1);
                        if(!pdfrequied && !excelrequied)
                            testMethod(reportName_responseString[2]);
                        else {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    progrBasic.setVisibility(View.INVISIBLE);
                                    Window window = getActivity().getWindow();
                                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                    // Sent after the release above, because resultHandler does not
                                    // lift the touch block itself when the download starts.
                                    resultHandler.sendEmptyMessage(1);
                                }
                            });
                        }


                    }else if (result.startsWith("01~")) {

                    // Other 01~ replies show the server text without its three-character prefix,
                    // so 01~No data shows No data.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                final AlertDialog alertDialog = AppUtils.createBaseDialog(new AlertDialog.Builder(getActivity(),R.style.MyAlertDialogTheme),false,"Alert");
                                alertDialog.setMessage(webresponse.trim().substring(3));
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progrBasic.setVisibility(View.INVISIBLE);
                                        Window window = getActivity().getWindow();
                                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);




                    }else{
                        // Any other reply is shown whole, trimmed, after 50 ms.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                final AlertDialog alertDialog = AppUtils.createBaseDialog(new AlertDialog.Builder(getActivity(),R.style.MyAlertDialogTheme),false,"Alert");
                                alertDialog.setMessage(webresponse.trim());
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progrBasic.setVisibility(View.INVISIBLE);
                                        Window window = getActivity().getWindow();
                                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);
                    }
                }
                catch (Exception e){
                    e.getMessage();


                    // A routing failure, such as a 99~ reply with fewer than three tilde fields,
                    // releases the screen after 10 ms without showing a message.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progrBasic.setVisibility(View.INVISIBLE);
                            Window window = getActivity().getWindow();
                            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 10);

                }
            }
        }).start();

    }

    /**
     * Starts a pending long-press load when the fragment becomes visible after its view exists;
     * when getView() is null, onCreateView makes the same check later.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getView() != null) {
            if (Constants.longPressed) {
                Constants.longPressed = false;
                makeserviceCall();
            }
        }
    }

    /* Parses the "GT" rows of the response into the list and totals the profit/loss */
    private void testMethod(String webresponse)
    {
        // Parses the JSON from the third field of a 99~ reply, on the worker thread. Rows come
        // from the GT array and each becomes one GDNOS, with every field that the popup and
        // handler read set on every branch.
        try {

            // Reset so the total covers only this reply.
            TotalProfitLossValue = 0.00;
            JSONObject jsonObject = new JSONObject(webresponse);
            JSONArray jsonArray = jsonObject.getJSONArray("GT");
            // A new list object is assigned rather than the old one being cleared, and handler
            // builds a new adapter over it.
            gnoslist = new ArrayList<GDNOS>();

            // An empty GT array shows No Record Found after 1000 ms and hides the grid on OK.
            // handler is not sent, so gnoslist stays empty and the export buttons do nothing.
            if (jsonArray.length() == 0) {

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {


                        final AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme),"Alert",false,"No Record Found",R.drawable.spam);

                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                progrBasic.setVisibility(View.INVISIBLE);
                                Window window = getActivity().getWindow();
                                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                layout_grid.setVisibility(View.GONE);
                                layOut_searchTop.setVisibility(View.GONE);
                            }
                        });
                        alertDialog.show();
                    }
                }, 1000);

            } else {

                for (int i = 0; i < jsonArray.length(); i++) {
                    GDNOS obj = new GDNOS();
                    JSONObject jsonObjHoldings = jsonArray.getJSONObject(i);
                    // CSCRIPCODE is required: getString throws when it is absent, and the whole
                    // parse ends in the catch at the bottom.
                    obj.setscrpCode(jsonObjHoldings.getString("CSCRIPCODE"));

                    // Text fields follow one pattern: a missing key or the literal text null
                    // becomes empty.
                    if (jsonObjHoldings.has("CSCRIPNAME")) {
                        String _SCRIP_NAME = jsonObjHoldings.getString("CSCRIPNAME");
                        if (!_SCRIP_NAME.trim().equals("null")) {
                            obj.setCShortScript(_SCRIP_NAME.trim());
                        } else {
                            obj.setCShortScript("");
                        }
                    } else {
                        obj.setCShortScript("");
                    }

                    // Strike price and option type are kept only when the trimmed COPTIONTYPE is
                    // CO or PO, and the stored type is the untrimmed value. Such rows also need
                    // NSTRIKEPRICE, otherwise getString throws. Other rows get 0.00 and an empty
                    // type.
                    if(!jsonObjHoldings.has("COPTIONTYPE")){

                        obj.setPrice("0.00");
                        obj.setOt("");
                    }else if(jsonObjHoldings.getString("COPTIONTYPE").trim().equals("CO")) {
                        obj.setPrice(myFormatter.format(Double.parseDouble(jsonObjHoldings.getString("NSTRIKEPRICE"))));
                        obj.setOt(jsonObjHoldings.getString("COPTIONTYPE"));

                    } else if(jsonObjHoldings.getString("COPTIONTYPE").trim().equals("PO")){
                        obj.setPrice(myFormatter.format(Double.parseDouble(jsonObjHoldings.getString("NSTRIKEPRICE"))));
                        obj.setOt(jsonObjHoldings.getString("COPTIONTYPE"));
                    } else{
                        obj.setPrice("0.00");
                        obj.setOt("");
                    }

                    // Numeric fields follow one pattern: a missing key or the literal null becomes
                    // 0.00. Net quantity is stored exactly as received.
                    if(jsonObjHoldings.has("NNETQTY")){
                        String netQty = jsonObjHoldings.getString("NNETQTY");
                        if(!netQty.trim().equals("null")){
                            obj.setNetQty(jsonObjHoldings.getString("NNETQTY"));
                        } else{
                            obj.setNetQty("0.00");
                        }
                    }else{
                        obj.setNetQty("0.00");

                    }
                    // Averages are formatted to two decimals, so 1234.5 is stored as 1234.50; a
                    // zero becomes the literal 0.00.
                    if(jsonObjHoldings.has("NNETAVERAGE")){
                        String netAvg = jsonObjHoldings.getString("NNETAVERAGE");
                        if(!netAvg.trim().equals("null")){
                            double value = Double.parseDouble(jsonObjHoldings.getString("NNETAVERAGE"));
                            if(value!=0.00){
                                obj.setAvg(myFormatter.format(Double.parseDouble(jsonObjHoldings.getString("NNETAVERAGE"))));
                            } else{
                                obj.setAvg("0.00");
                            }
                        }else{
                            obj.setAvg("0.00");
                        }
                    } else {
                        obj.setAvg("0.00");
                    }

                    // Only NPROLOSS feeds TotalProfitLossValue. Negative and positive values are
                    // added and stored formatted, so 12.3 is stored as 12.30 and raises the total
                    // by 12.3; zero, null and missing values add nothing and store 0.00.
                    if(jsonObjHoldings.has("NPROLOSS")){
                        String ProfitLoss = jsonObjHoldings.getString("NPROLOSS");
                        if(!ProfitLoss.trim().equals("null")){
                            double priceapi3 = 0.00;
                            if (Double.parseDouble(jsonObjHoldings.getString("NPROLOSS")) < 0.00) {
                                priceapi3 = Double.parseDouble(jsonObjHoldings.getString("NPROLOSS"));
                                TotalProfitLossValue = TotalProfitLossValue + Double.parseDouble(jsonObjHoldings.getString("NPROLOSS"));
                                obj.setProLoss(myFormatter.format(priceapi3));
                            } else if (Double.parseDouble(jsonObjHoldings.getString("NPROLOSS")) > 0.00) {
                                priceapi3 = Double.parseDouble(jsonObjHoldings.getString("NPROLOSS"));
                                TotalProfitLossValue = TotalProfitLossValue + Double.parseDouble(jsonObjHoldings.getString("NPROLOSS"));
                                obj.setProLoss(myFormatter.format(priceapi3));
                            } else{
                                TotalProfitLossValue = TotalProfitLossValue + 0.00;
                                obj.setProLoss("0.00");
                            }}else{
                            TotalProfitLossValue = TotalProfitLossValue + 0.00;
                            obj.setProLoss("0.00");
                        }

                    }else{
                        TotalProfitLossValue = TotalProfitLossValue + 0.00;
                        obj.setProLoss("0.00");
                    }
                    // Purchase quantity is stored raw, like net quantity, and the popup shows it
                    // as received.
                    if(jsonObjHoldings.has("NPURCHQTY")){
                        String purchqty = jsonObjHoldings.getString("NPURCHQTY");
                        if(!purchqty.trim().equals("null")){
                            obj.setPurQty(jsonObjHoldings.getString("NPURCHQTY"));
                        } else{
                            obj.setPurQty("0.00");
                        }
                    }else{
                        obj.setPurQty("0.00");

                    }
                    // High and low prices are stored raw here and formatted to two decimals only
                    // in the popup.
                    if(jsonObjHoldings.has("NHIGHPRICE")){
                        String HighPrice = jsonObjHoldings.getString("NHIGHPRICE");
                        if(!HighPrice.trim().equals("null")){
                            obj.setHiPrice(jsonObjHoldings.getString("NHIGHPRICE"));
                        }  else{
                            obj.setHiPrice("0.00");
                        }
                    } else{
                        obj.setHiPrice("0.00");
                    }
                    if(jsonObjHoldings.has("NLOWPRICE")){
                        String LowPrice = jsonObjHoldings.getString("NLOWPRICE");
                        if(!LowPrice.trim().equals("null")){
                            obj.setLwPrice(jsonObjHoldings.getString("NLOWPRICE"));
                        }else{
                            obj.setLwPrice("0.00");
                        }
                    }else{
                        obj.setLwPrice("0.00");
                    }
                    if(jsonObjHoldings.has("NPURCHAVG")){
                        String purchAvg = jsonObjHoldings.getString("NPURCHAVG");
                        if(!purchAvg.trim().equals("null")){
                            double value = Double.parseDouble(jsonObjHoldings.getString("NPURCHAVG"));
                            if(value!=0.00){
                                obj.setPurAvg(myFormatter.format(Double.parseDouble(jsonObjHoldings.getString("NPURCHAVG"))));
                            } else{
                                obj.setPurAvg("0.00");
                            }
                        }else{
                            obj.setPurAvg("0.00");
                        }
                    }else{
                        obj.setPurAvg("0.00");
                    }
                    // Purchase value, sale quantity, sale average and sale value are formatted to
                    // two decimals here.
                    if(jsonObjHoldings.has("NPURCHVALUE")){
                        String purchValue = jsonObjHoldings.getString("NPURCHVALUE");
                        if(!purchValue.trim().equals("null")){
                            obj.setPurVal(myFormatter.format(Double.parseDouble(jsonObjHoldings.getString("NPURCHVALUE"))));
                        }
                        else{
                            obj.setPurVal("0.00");
                        }
                    }else{
                        obj.setPurVal("0.00");
                    }
                    if(jsonObjHoldings.has("NSALESQTY")){
                        String SaleQty = jsonObjHoldings.getString("NSALESQTY");
                        if(!SaleQty.trim().equals("null")){
                            obj.setSaleQty((myFormatter.format(Double.parseDouble(jsonObjHoldings.getString("NSALESQTY")))));
                        } else{
                            obj.setSaleQty("0.00");
                        }
                    }else{
                        obj.setSaleQty("0.00");
                    }
                    if(jsonObjHoldings.has("NSALESAVG")){
                        String SaleAvg = jsonObjHoldings.getString("NSALESAVG");
                        if(!SaleAvg.trim().equals("null")){
                            double value = Double.parseDouble(jsonObjHoldings.getString("NSALESAVG"));
                            if(value!=0.00){
                                obj.setSaleAvg((myFormatter.format(Double.parseDouble(jsonObjHoldings.getString("NSALESAVG")))));
                            }else{
                                obj.setSaleAvg("0.00");
                            }
                        }else{
                            obj.setSaleAvg("0.00");
                        }
                    }else{
                        obj.setSaleAvg("0.00");
                    }
                    if(jsonObjHoldings.has("NSALESVALUE")){
                        String SaleValue = jsonObjHoldings.getString("NSALESVALUE");
                        if(!SaleValue.trim().equals("null")){
                            obj.setSaleVal((myFormatter.format(Double.parseDouble(jsonObjHoldings.getString("NSALESVALUE")))));
                        }else{
                            obj.setSaleVal("0.00");
                        }
                    }else{
                        obj.setSaleVal("0.00");
                    }
                    if(jsonObjHoldings.has("NNETVALUE")){
                        String NetValue = jsonObjHoldings.getString("NNETVALUE");
                        if(!NetValue.trim().equals("null")){
                            double value = Double.parseDouble(jsonObjHoldings.getString("NNETVALUE"));
                            if(value!=0.00) {
                                obj.setNetVal(myFormatter.format(Double.parseDouble(jsonObjHoldings.getString("NNETVALUE"))));
                            } else{
                                obj.setNetVal("0.00");
                            }}else{
                            obj.setNetVal("0.00");
                        }
                    }else{
                        obj.setNetVal("0.00");
                    }
                    // Market value, the 52-week low and high, the market rate and today's
                    // profit/loss are stored raw; the popup formats them to two decimals when it
                    // shows them.
                    if(jsonObjHoldings.has("NMARKETVALUE")){
                        String MarketValue = jsonObjHoldings.getString("NMARKETVALUE");
                        if(!MarketValue.trim().equals("null")){
                            obj.setMktVal(jsonObjHoldings.getString("NMARKETVALUE"));
                        } else{
                            obj.setMktVal("0.00");
                        }
                    }else{
                        obj.setMktVal("0.00");
                    }
                    if(jsonObjHoldings.has("N52WEEKLOW")){
                        String W52Low = jsonObjHoldings.getString("N52WEEKLOW");
                        if(!W52Low.trim().equals("null")){
                            obj.set52WL(jsonObjHoldings.getString("N52WEEKLOW"));
                        }else{
                            obj.set52WL("0.00");
                        }
                    }else{
                        obj.set52WL("0.00");
                    }
                    if(jsonObjHoldings.has("N52WEEKHIGH")){
                        String W52High = jsonObjHoldings.getString("N52WEEKHIGH");
                        if(!W52High.trim().equals("null")){
                            obj.set52WH(jsonObjHoldings.getString("N52WEEKHIGH"));
                        }else{
                            obj.set52WH("0.00");
                        }
                    }else{
                        obj.set52WH("0.00");
                    }
                    if(jsonObjHoldings.has("NMARKET")){
                        String Market = jsonObjHoldings.getString("NMARKET");
                        if(!Market.trim().equals("null")){
                            obj.set_mktRate(jsonObjHoldings.getString("NMARKET"));
                        }else{
                            obj.set_mktRate("0.00");
                        }
                    }else{
                        obj.set_mktRate("0.00");
                    }
                    if(jsonObjHoldings.has("NTODAYPROLOSS")){
                        String TodayProfitLoss = jsonObjHoldings.getString("NTODAYPROLOSS");
                        if(!TodayProfitLoss.trim().equals("null")){
                            obj.set_todayPrLoss(jsonObjHoldings.getString("NTODAYPROLOSS"));
                        }else{
                            obj.set_todayPrLoss("0.00");
                        }
                    }else{
                        obj.set_todayPrLoss("0.00");
                    }
                    // Date fields go through Encryption.Date before they are stored; a missing or
                    // null date becomes empty.
                    if(jsonObjHoldings.has("DLASTUPDATEDATE")){
                        String LastUpdateDate = jsonObjHoldings.getString("DLASTUPDATEDATE");
                        if(!LastUpdateDate.trim().equals("null")) {
                            Encryption enc = new Encryption();
                            String value = enc.Date(jsonObjHoldings.getString("DLASTUPDATEDATE"));
                            obj.set_lastUpdateDate(value);
                        } else{
                            obj.set_lastUpdateDate("");
                        }
                    } else{
                        obj.set_lastUpdateDate("");
                    }

                    // Counts default to empty rather than 0.00, and the popup shows an empty count
                    // as a blank.
                    if(jsonObjHoldings.has("NNOOFTRADES")){
                        String NoofTrades = jsonObjHoldings.getString("NNOOFTRADES");
                        if(!NoofTrades.trim().equals("null")){
                            obj.set_noTrades(jsonObjHoldings.getString("NNOOFTRADES"));
                        }else{
                            obj.set_noTrades("");
                        }
                    }else{
                        obj.set_noTrades("");
                    }
                    if(jsonObjHoldings.has("NVOLTRADEDTODAY")){
                        String TradeToday = jsonObjHoldings.getString("NVOLTRADEDTODAY");
                        if(!TradeToday.trim().equals("null")){
                            obj.set_tradeToday(jsonObjHoldings.getString("NVOLTRADEDTODAY"));
                        } else{
                            obj.set_tradeToday("");
                        }
                    }else{
                        obj.set_tradeToday("");
                    }
                    // DTRANSACTIONDATE becomes the popup caption, and the first row's DEXPIRYDATE
                    // fills mBox7.
                    if(jsonObjHoldings.has("DTRANSACTIONDATE")){
                        String TradeDate = jsonObjHoldings.getString("DTRANSACTIONDATE");
                        if(!TradeDate.trim().equals("null")){
                            Encryption enc = new Encryption();
                            String value = enc.Date(jsonObjHoldings.getString("DTRANSACTIONDATE"));
                            obj.set_tranDate(value);
                        }else{
                            obj.set_tranDate("");
                        }
                    }else{
                        obj.set_tranDate("");
                    }

                    if(jsonObjHoldings.has("DEXPIRYDATE")){
                        String ExpiryDate = jsonObjHoldings.getString("DEXPIRYDATE");
                        if(!ExpiryDate.trim().equals("null")){
                            Encryption enc = new Encryption();
                            String value = enc.Date(jsonObjHoldings.getString("DEXPIRYDATE"));
                            obj.set_expiryDate(value);
                        }else{
                            obj.set_expiryDate("");
                        }
                    }else{
                        obj.set_expiryDate("");
                    }

                    gnoslist.add(obj);


                }
                // Sent only after at least one row was added, which lets handler read
                // gnoslist.get(0).
                handler.sendEmptyMessage(1);
            }
        }catch(final Exception e){
            // Any parse failure, such as a missing CSCRIPCODE or a non-numeric value, shows the
            // exception message after 100 ms and hides the grid. gnoslist then holds the rows
            // added before the failure, or the previous list if the JSON itself did not parse.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progrBasic.setVisibility(View.INVISIBLE);
                    Window window = getActivity().getWindow();
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    layout_grid.setVisibility(View.GONE);
                    layOut_searchTop.setVisibility(View.GONE);

                }
            }, 100);

        }

    }

}
