/*
 * Shows a searchable list of derivative positions with their cost, average, value and profit/loss
 * figures, and opens a detail dialog for the row the user taps. onCreateView starts a worker
 * thread that reads the JSON report text held in Constants.ConGDNOSRep. jsonParsing turns the
 * report's "GT" array into GDNOS rows, then messages a main-thread handler that builds the adapter
 * and applies any search text already typed. Separately, each onResume sends an "OptionHistory"
 * web-service request on its own thread. That reply only drives the progress bar, a toast or the
 * session alert, and never feeds the list. The list, the adapter, the search box and the progress
 * bar are fields shared by all these paths.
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
import com.obtanex.CustAdapter.CustAdaGDNOSCost;
import com.obtanex.CustAdapter.GDNOS;
import com.obtanex.app.MyApplication;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Registered as lstGDNOS's item click listener in onCreateView, so taps on list rows arrive in
 * onItemClick.
 */
public class FragmentDerivativeMarketCostBasis extends Fragment implements AdapterView.OnItemClickListener{
    public View rootView;
    /**
     * Used on the loader thread while parsing and on the main thread when the detail dialog opens;
     * the dialog can only open after parsing has finished and the adapter has been set.
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    public TextView NoRecotrd;
    /**
     * Main-thread handler assigned in onCreateView; jsonParsing sends it message 1 once GcList is
     * complete, and it handles no other message value.
     */
    public Handler handler = null;
    /**
     * Raw list whose elements are GDNOS rows; a new one is created on each successful parse and is
     * read by position in onItemClick.
     */
    public ArrayList GcList;
    public ProgressBar pbGDP;
    /**
     * Stays null until the first message 1 reaches handler; both the search watcher and
     * onItemClick dereference it.
     */
    public CustAdaGDNOSCost CustAdapter;
    public String res, strFileName;
    /**
     * Found in onCreateView and given this fragment as its click listener; onItemClick also uses
     * its window token to hide the keyboard.
     */
    public ListView lstGDNOS = null;
    /**
     * Search box whose lower-cased text is passed to CustAdapter.filter, both on every edit and
     * when the list first loads.
     */
    public EditText ET;
    public String temp;
    public static final String ShaPref = "MyShaPreff";
    public static final String TAG = "Download PDF";
    /**
     * Reset at the start of every parse. TotalPRofitLoss sums each nonzero NPROFITLOSS, so rows of
     * -250.5, 0 and 100 give -150.5, while ProftlossNet and PRofitLossVal keep only the last
     * nonzero row's value.
     */
    public Double ProftlossNet = 0.0, TotalPRofitLoss = 0.0, PRofitLossVal;
    /**
     * Final and equal to "GDNOS", so the check in onItemClick is always true and the detail row is
     * always made visible.
     */
    public final String rptCase = "GDNOS";

    /**
     * Written by the loader thread in onCreateView with the report text after its "null"
     * substrings have been replaced.
     */
    public String responseJson;

    /**
     * Public no-argument constructor, which the fragment framework needs when it recreates the
     * fragment.
     */
    public FragmentDerivativeMarketCostBasis() {

    }

    /**
     * Static entry point that runs jsonParsing on the given instance, on whatever thread calls it;
     * here that is the loader thread started in onCreateView.
     */
    public static void parseResponse(FragmentDerivativeMarketCostBasis fragmentDerivativeMarketCostBasis, String responseJson) {
        fragmentDerivativeMarketCostBasis.jsonParsing(responseJson);
    }


    /**
     * Shows the progress bar on the calling thread, then makes the SOAP call on a new thread. Each
     * outcome that reaches the UI is posted to the main looper, and the reply is only checked for
     * its prefix, never parsed into the list.
     */
    private void initiateOptionCall(String methodName, PropertyInfo[] drawerMenuPropInfo) {
        pbGDP.setVisibility(View.VISIBLE);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String response = AndroidUtils.callWebService(methodName, drawerMenuPropInfo);
                    // A reply starting with this exact session-expired text goes to
                    // AndroidUtils.sessionAlert instead of to the prefix check in fileHandler.
                    if (response.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(getContext());
                    } else {
                        Message message = new Message();
                        message.obj = response;
                        fileHandler(response);
                    }
                } catch (Exception e) {
                    // Any exception from the call is logged through trackException and reported by
                    // a toast posted to the main thread 10 ms later.
                    MyApplication.getInstance().trackException(e);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The fragment may be detached by the time this runs; getContext then
                            // returns null, so only the progress bar is hidden.
                            if (getContext() != null) {
                                Toast.makeText(getContext(), "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                            }
                            pbGDP.setVisibility(View.INVISIBLE);
                        }
                    }, 10);

                }

            }

            // Sorts the reply by prefix. Text starting with "99~" just hides the progress bar, and
            // anything else, such as an "01~" reply other than the session message, also shows the
            // "Option History Failed" toast.
            private void fileHandler(String contents) {
                try {
                    if (contents.startsWith("99~")) {
                        // Posting to the main looper is needed because this runs on the request
                        // thread, and views may only be changed on the UI thread.
                        Handler fileHandlerHandler = new Handler(Looper.getMainLooper());
                        fileHandlerHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pbGDP.setVisibility(View.INVISIBLE);
                            }
                        }, 10);
                    } else {

                        Handler fileHandlerHandlerFail = new Handler(Looper.getMainLooper());
                        fileHandlerHandlerFail.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getContext() != null) {
                                    Toast.makeText(getContext(),"Option History Failed",Toast.LENGTH_SHORT).show();
                                }
                                pbGDP.setVisibility(View.INVISIBLE);
                            }
                        }, 10);
                    }

                }catch(Exception e){
                    // Errors at this point only clear the progress bar; no toast is shown.
                    e.getMessage();
                    Handler fileHandlerHandlerFail = new Handler(Looper.getMainLooper());
                            fileHandlerHandlerFail.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    pbGDP.setVisibility(View.INVISIBLE);
                                }
                            }, 10);
                        }
                    }

        });
        thread.start();
    }

    /**
     * Builds one GDNOS per element of the "GT" array and hands the finished list to handler. It
     * runs on the loader thread, so every view change is posted to the main looper. The loader
     * replaces every "null" substring first, so JSON nulls arrive here as 0.00 values rather than
     * as the text null.
     */
    private void jsonParsing(String responseJson) {
        try {
            TotalPRofitLoss = 0.0;
            ProftlossNet = 0.0;
            JSONObject object = new JSONObject(responseJson);
            JSONArray GtArray = object.getJSONArray("GT");
            // An empty "GT" array shows the no-record label after a one-second delay and never
            // sends message 1, so no adapter is set.
            if (GtArray.length()==0) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            NoRecotrd.setVisibility(View.VISIBLE);
                            pbGDP.setVisibility(View.INVISIBLE);

                        }catch (Exception e){
                            // If updating the views fails, the exception is logged and hiding the
                            // progress bar is tried again 100 ms later.
                            MyApplication.getInstance().trackException(e);
                            Handler handlerToast = new Handler(Looper.getMainLooper());
                            handlerToast.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                pbGDP.setVisibility(View.INVISIBLE);
                                }
                            }, 100);

                        }
                    }
                }, 1000);
            } else
            {
                // A fresh list is created for each parse, so rows never build up across calls.
                GcList = new ArrayList();
                // Parsing the jsondata into defined arraylist
                for (int k = 0; k <GtArray.length(); k++) {
                    GDNOS gdnos = new GDNOS();
                    JSONObject jsonobject = GtArray.getJSONObject(k);
                    gdnos.setscrpCode(jsonobject.getString("CSCRIPCODE"));
                  // Sets the shared Constants.scripName to the literal key text, not to this row's
                  // script name.
                  Constants.scripName = "CSCRIPNAME";


                    // A script name whose trimmed text is "null" is stored as an empty string, so
                    // the list and dialog show a blank name.
                    if (jsonobject.getString("CSCRIPNAME").toString().trim().equals("null")) {
                        gdnos.setCShortScript("");
                    } else {
                        gdnos.setCShortScript(jsonobject.getString("CSCRIPNAME"));
                    }

                    // The option type decides the price column. Types ending in "CO" or "PO" keep
                    // their formatted strike price and type text, while any other type gets price
                    // "0.00" and an empty type. onItemClick then uses a third color for those
                    // rows.
                    if (jsonobject.getString("COPTIONTYPE").toString().trim().endsWith("CO")) {
                        Double callPrice = Double.parseDouble(jsonobject.getString("NSTRIKEPRICE"));  // get Calller price
                        // Multiplying by 100 and dividing by 100 gives back the parsed value up to
                        // floating-point rounding, e.g. 1250.5 stays 1250.5, so the two-place
                        // rounding comes from decimalFormat.
                        Double cPrise = callPrice * 100 / 100;
                        // The "0.00" pattern always gives two decimals, e.g. 1250.5 becomes
                        // "1250.50" and 99.999 becomes "100.00". The separator is always '.', so
                        // the detail dialog can parse the value back.
                        gdnos.setPrice(decimalFormat.format(cPrise).toString()); // convert it decimal format
                        gdnos.setOt(jsonobject.getString("COPTIONTYPE"));

                    } else if (jsonobject.getString("COPTIONTYPE").toString().trim().endsWith("PO")) {
                        Double putPrice = Double.parseDouble(jsonobject.getString("NSTRIKEPRICE"));// get Put Price
                        Double pPrise = putPrice * 100 / 100;
                        gdnos.setPrice(decimalFormat.format(pPrise).toString()); // convert it decimal format
                        gdnos.setOt(jsonobject.getString("COPTIONTYPE"));

                    } else {
                        // The strike is still parsed here, so a non-numeric NSTRIKEPRICE throws
                        // and aborts the whole parse, even for rows whose price is then set to
                        // "0.00".
                        Double others = Double.parseDouble(jsonobject.getString("NSTRIKEPRICE"));
                        Double othr = others * 100 / 100;
                        decimalFormat.format(othr).getClass();
                        gdnos.setPrice("0.00");
                        gdnos.setOt("");
                    }

                    // Outstanding quantity is stored exactly as received; only the text "null" is
                    // replaced by "0.00".
                    if (!jsonobject.getString("NOSSTOCK").toString().trim().equals("null")) {
                        gdnos.set_outQty(jsonobject.getString("NOSSTOCK"));
                    } else
                        gdnos.set_outQty("0.00"); // Out Qty

                    if (!jsonobject.getString("NOSSTOCKAVG").toString().trim().equals("null")) {
                       // Both branches format the same number to two places, e.g. 0 becomes "0.00"
                       // and 12.3 becomes "12.30".
                       if(Double.parseDouble(jsonobject.getString("NOSSTOCKAVG"))!=0)
                        gdnos.set_outAvg(decimalFormat.format(Double.parseDouble(jsonobject.getString("NOSSTOCKAVG")) * 100 / 100).toString());
                        else
                        gdnos.set_outAvg(decimalFormat.format(Double.parseDouble(jsonobject.getString("NOSSTOCKAVG"))).toString());}//get Out AVG Val
                     else
                        gdnos.set_outAvg("0.00"); // Out Avg

                    // Only nonzero profit/loss values are added to TotalPRofitLoss and formatted;
                    // zero and "null" are stored as "0.00" and leave the total unchanged. Negative
                    // and positive values take identical steps.
                    if (!jsonobject.getString("NPROFITLOSS").toString().trim().equals("null")) {
                        if(Double.parseDouble(jsonobject.getString("NPROFITLOSS"))<0){
                            PRofitLossVal =Double.parseDouble(jsonobject.getString("NPROFITLOSS")) *100/100;
                            ProftlossNet =(Double.parseDouble(jsonobject.getString("NPROFITLOSS")));
                            TotalPRofitLoss =ProftlossNet + TotalPRofitLoss ;
                            gdnos.setProLoss(decimalFormat.format(PRofitLossVal).toString()); // convert it decimal format
                        }
                        else if(Double.parseDouble(jsonobject.getString("NPROFITLOSS"))>0){
                            PRofitLossVal =Double.parseDouble(jsonobject.getString("NPROFITLOSS")) *100/100;
                            ProftlossNet =(Double.parseDouble(jsonobject.getString("NPROFITLOSS")));
                            TotalPRofitLoss =ProftlossNet + TotalPRofitLoss ;
                            gdnos.setProLoss(decimalFormat.format(PRofitLossVal).toString()); // convert it decimal format
                        }
                        else {
                            TotalPRofitLoss=TotalPRofitLoss+0;
                            gdnos.setProLoss("0.00");
                        }
                    } else {
                        TotalPRofitLoss=TotalPRofitLoss+0;
                        gdnos.setProLoss("0.00"); // P/L
                    }

                    // The overall and unrealised figures are formatted to two places. The
                    // unrealised value is stored through set_RealpLss, and onItemClick shows it in
                    // the DGDRPl label.
                    if (!jsonobject.getString("NOVERALLPRLO").toString().trim().equals("null")) {
                        gdnos.set_OverAllpLss(decimalFormat.format(Double.parseDouble(jsonobject.getString("NOVERALLPRLO"))).toString()); //over All PLLoss
                    } else {
                        gdnos.set_OverAllpLss("0.00"); // Over All PL
                    }

                    if (!jsonobject.getString("NUNREALPRLO").toString().trim().equals("null")) {
                        gdnos.set_RealpLss(decimalFormat.format(Double.parseDouble(jsonobject.getString("NUNREALPRLO"))).toString());    // RealPLLoass
                    } else {
                        gdnos.set_RealpLss("0.00"); // Real PL
                    }

                    // These three are stored as raw strings; onItemClick formats the high and low
                    // prices itself and shows the purchase quantity as it is.
                    gdnos.setPurQty(jsonobject.getString("NPURCHQTY"));// get Pur Qty from JSON
                    gdnos.setHiPrice(jsonobject.getString("NHIGHPRICE"));// get Hi Price from JSON
                    gdnos.setLwPrice(jsonobject.getString("NLOWPRICE")); // get Lw price from JSON

                    // if fales and true for Pur and Sale Avg
                    if (jsonobject.has("NPURCHAVG"))
                    {
                        if (jsonobject.getString("NPURCHAVG").toString().trim().equals("null"))
                        {
                            gdnos.setPurAvg("0.00"); //by Default
                        }
                        else
                        {
                            if(Double.parseDouble(jsonobject.getString("NPURCHAVG"))!=0)
                            gdnos.setPurAvg(decimalFormat.format(Double.parseDouble(jsonobject.getString("NPURCHAVG")) * 100 / 100).toString());// convert it decimal format
                            else
                            gdnos.setPurAvg("0.00");
                        }
                    }
                    else
                    {
                        gdnos.setPurAvg("0.00"); // by default
                    }
                    // NPURCHVALUE has no "null" or missing-key check, so a row without a numeric
                    // value here throws and the catch below abandons the list; NSALESVALUE below
                    // is handled the same way.
                    gdnos.setPurVal(decimalFormat.format(Double.parseDouble(jsonobject.getString("NPURCHVALUE")) * 100 / 100).toString());// convert it decimal format

                    gdnos.setSaleQty(jsonobject.getString("NSALESQTY"));// get sale qty from JSON

                    // Same handling as the purchase average: a missing key, the text "null" or a
                    // zero value each give "0.00".
                    if (jsonobject.has("NSALESAVG"))
                    {
                        if (jsonobject.getString("NSALESAVG").toString().trim().equals("null"))
                        {
                            gdnos.setSaleAvg("0.00"); //by Default
                        }
                        else
                        {
                            if (Double.parseDouble(jsonobject.getString("NSALESAVG"))!=0)
                            gdnos.setSaleAvg(decimalFormat.format(Double.parseDouble(jsonobject.getString("NSALESAVG")) * 100 / 100).toString());// convert it decimal format
                            else
                            gdnos.setSaleAvg("0.00");
                        }
                    }
                    else
                    {
                        gdnos.setSaleAvg("0.00"); // by default
                    }
                    gdnos.setSaleVal(decimalFormat.format(Double.parseDouble(jsonobject.getString("NSALESVALUE")) * 100/100).toString());// convert it decimal format

                    // Outstanding value becomes "0.00" for the text "null" or for zero; any other
                    // number is formatted to two places.
                    if (!jsonobject.getString("NOSSTOCKVALUE").toString().trim().equals("null"))
                    {
                        if (Double.parseDouble(jsonobject.getString("NOSSTOCKVALUE"))!=0) {
                            gdnos.set_outVal(decimalFormat.format(Double.parseDouble(jsonobject.getString("NOSSTOCKVALUE")) * 100 / 100).toString());//get Out Val from JSON
                        }else
                            gdnos.set_outVal("0.00"); // OUt VAl

                    }else
                        gdnos.set_outVal("0.00"); // OUt VAl

                    // Market value and the 52-week range are stored raw and formatted only when
                    // the detail dialog opens.
                    gdnos.setMktVal(jsonobject.getString("NMARKETVALUE"));// getMarket value from JSON
                    gdnos.set52WL(jsonobject.getString("N52WEEKLOW"));// get 52wk Low  from JSON
                    gdnos.set52WH(jsonobject.getString("N52WEEKHIGH"));// get 52wk High from JSON

                    GcList.add(gdnos);// set the above details in ArrayList
                }
                // Sent only after every row has parsed, so the adapter never sees a half-built
                // list. If handler were still null this call would throw, which is why
                // onCreateView assigns it before starting the loader thread.
                handler.sendEmptyMessage(1); // pass the control to HandlerMethod


            }

        } catch (Exception e) {
            // Any parse error, even in a single row, lands here. Message 1 is never sent, so no
            // list is shown and only the progress bar is hidden 100 ms later.
            MyApplication.getInstance().trackException(e);
            Handler handlerToast = new Handler(Looper.getMainLooper());
            handlerToast.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pbGDP.setVisibility(View.INVISIBLE);
                }
            }, 100);

        }
    }




    /**
     * Finds the views, wires up search and click handling, creates handler, then starts the loader
     * thread. The handler must be assigned before thread.start, because that thread ends by
     * messaging it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A builder with no detect calls gives a VM policy that checks nothing, and setVmPolicy
        // replaces the process-wide policy with it.
        StrictMode.VmPolicy builder = new StrictMode.VmPolicy.Builder().build();
        StrictMode.setVmPolicy(builder);
        try {
            rootView = inflater.inflate(R.layout.fragment_portfolio_derivativebasis, container, false);

            lstGDNOS = (ListView)rootView.findViewById(R.id.lstGDCostList);
            pbGDP = (ProgressBar)rootView.findViewById(R.id.pbGCNOSCR);
            NoRecotrd = (TextView)rootView.findViewById(R.id.norecord);
            // MULTIPLY tints the spinner's indeterminate drawable with this color.
            pbGDP.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);
            ET = (EditText)rootView.findViewById(R.id.search);
            ImageView imgDownLoad = (ImageView)rootView.findViewById(R.id.downloadPdf);
        }
        catch (Exception e)
        {
            e.getMessage();
        }
        AlertDialog.Builder alert;
        alert = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
        lstGDNOS.setOnItemClickListener(this);
        // strFileName takes the same report text that the loader thread parses.
        strFileName = Constants.ConGDNOSRep;


        ET.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence cs,int arg1,int arg2,int arg3){
                if(cs.toString().equals("")){

                }else {

                }

            }

            @Override
            public void beforeTextChanged(CharSequence s,int arg1,int arg2,int arg3){

            }
            @Override
            public void afterTextChanged(Editable arg0){
                // CustAdapter is set only once the list has loaded. Typing before then throws,
                // this catch swallows it, and handler applies the text when the list arrives.
                try {
                    // Lower-cased with the device locale, the same way handler does it after
                    // loading, so both paths pass the filter the same form of the text.
                    String text = ET.getText().toString().toLowerCase(Locale.getDefault());
                    CustAdapter.filter(text);

                }
                catch (Exception e)
                {
                    e.getMessage();
                }
            }
        });

        // Runs on the main looper, so the adapter is created and the views are updated on the UI
        // thread even though jsonParsing runs on the loader thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    // A new adapter wraps the complete GcList each time message 1 arrives.
                    CustAdapter = new CustAdaGDNOSCost(getActivity(), GcList);
                    lstGDNOS.setAdapter(CustAdapter);
                    CustAdapter.filter(ET.getText().toString().toLowerCase(Locale.getDefault()));
                    pbGDP.setVisibility(View.INVISIBLE);
                }
            }
        };

        pbGDP.setVisibility(View.VISIBLE);
        // The loader reads the stored report text instead of calling the network, and the thread
        // keeps this work off the UI thread.
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                // Every "null" substring, wherever it occurs, becomes "0.00" before parsing, e.g.
                // {"NOSSTOCK":null} becomes {"NOSSTOCK":0.00}.
                String responseMainStr = Constants.ConGDNOSRep.replaceAll("null", "0.00");
                responseJson=   responseMainStr;
                // An empty report shows a "No records Found" dialog after one second instead of
                // parsing, and the progress bar stays visible until OK is pressed.
                if (responseJson.equals("")) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder alert = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
                            final AlertDialog alertDialog = AppUtils.createAlertDialog(alert,
                                    "Alert", false,
                                    "No records Found", R.drawable.spam);

                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,int which){
                                    pbGDP.setVisibility(View.INVISIBLE);
                                }
                            });
                            alertDialog.show();
                        }
                    }, 1000);

                } else {

                    // Non-empty text is parsed on this same background thread; jsonParsing posts
                    // all of its view work back to the main looper.
                    parseResponse(FragmentDerivativeMarketCostBasis.this, responseJson);
                }
            }
        });
        thread.start();
        return rootView;
    }

    /**
     * Opens a detail dialog for the tapped row. It hides the keyboard, marks the row as selected
     * in the adapter, and copies each GDNOS field into the dialog's labels. Any exception, such as
     * a stored value that fails to parse, is swallowed, and no dialog appears.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        TextView NarBtn, ScrBtn, PriceBtn, QtyBtn, txtgcpricepo, txtgcoutqty, txtgcouthgt, txtgcoutagt, Gl01, ScriptBtn, SaleBtnDep, SaleBtnValDep, txtGCOutVal, DlbDGDOpL, DGDRPlLbl;
        TextView lblDGDOpL, DGDPLSSCO, txtSaleQty, txtSaleVal, txtMktVal, txtWeekLow, txtWeekHigh;
        View row1;
        Dialog dialog = null;
        try {
            dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_gdnocostsreport_detailview);
            NarBtn = (TextView)dialog.findViewById(R.id.lblGDScrCd);
            ScrBtn = (TextView)dialog.findViewById(R.id.lblGDPrice);
            QtyBtn = (TextView)dialog.findViewById(R.id.lblGDQt);
            txtgcpricepo = (TextView)dialog.findViewById(R.id.lblGDOuttQty);
            txtgcoutqty = (TextView)dialog.findViewById(R.id.lblGDOuttAvg);
            txtGCOutVal = (TextView)dialog.findViewById(R.id.txtGCOutVal);
            DGDPLSSCO = (TextView)dialog.findViewById(R.id.DlblGDPLSSCO);
            DlbDGDOpL = (TextView)dialog.findViewById(R.id.DGDOpL);
            DGDRPlLbl = (TextView)dialog.findViewById(R.id.DGDRPl);
            ScriptBtn = (TextView)dialog.findViewById(R.id.GDDetail);
            row1 = (LinearLayout)dialog.findViewById(R.id.layDetailContentRow);
            txtgcouthgt = (TextView)dialog.findViewById(R.id.txtGDHiPrice);
            txtgcoutagt = (TextView)dialog.findViewById(R.id.txtGDLwPrice);
            Gl01 = (TextView)dialog.findViewById(R.id.txtGCPurQty);
            SaleBtnDep = (TextView)dialog.findViewById(R.id.txtGCPurAvg);
            SaleBtnValDep = (TextView)dialog.findViewById(R.id.txtGCPurVal);
            txtSaleQty = (TextView)dialog.findViewById(R.id.txtGCSaleQty);
            lblDGDOpL = (TextView)dialog.findViewById(R.id.txtGCSaleAvg);
            txtSaleVal = (TextView)dialog.findViewById(R.id.txtGCSaleVal);
            txtMktVal = (TextView)dialog.findViewById(R.id.txtGCMktVal);
            txtWeekLow = (TextView)dialog.findViewById(R.id.txtGCWL);
            txtWeekHigh = (TextView)dialog.findViewById(R.id.txtGCWH);
            PriceBtn = (TextView)dialog.findViewById(R.id.txtnar);

            if (rptCase.equals("GDNOS")) {
                row1.setVisibility(View.VISIBLE);
            }

            // Hiding the soft keyboard and clearing the search box's focus keeps the keyboard from
            // staying open over the dialog.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(lstGDNOS.getWindowToken(), 0);
            ET.clearFocus();
            // The row is taken from GcList at the index the ListView reports for the tapped row.
            GDNOS gdnos = (GDNOS) GcList.get(position);
            // Tells the adapter which row is selected so it can mark it in the list.
            CustAdapter.setSelectedIndex(position);
            PriceBtn.setText(gdnos.getCShortScript());
            NarBtn.setText(gdnos.getscrpCode());
            txtgcpricepo.setText(gdnos.get_outQty());// Out Qty
            txtgcoutqty.setText(gdnos.get_outAvg()); // Out AVg

            // The profit/loss string is parsed back to pick its color: below zero gets one color,
            // and zero or positive gets the other, e.g. "-12.50" versus "0.00". The overall and
            // unrealised figures below follow the same rule.
            if(Double.valueOf(Double.parseDouble(gdnos.getProLoss()))<0)
            {
                DGDPLSSCO.setText(gdnos.getProLoss());//p/L
                DGDPLSSCO.setTextColor(Color.parseColor("#FC3B49"));
            }
            else
            {
                DGDPLSSCO.setText(gdnos.getProLoss());//P/L
                DGDPLSSCO.setTextColor(Color.parseColor("#128020"));

            }
            if(Double.valueOf(Double.parseDouble(gdnos.get_OverAllpLss()))<0)
            {
                DlbDGDOpL.setText(gdnos.get_OverAllpLss());//Over All

                DlbDGDOpL.setTextColor(Color.parseColor("#FC3B49"));
            }
            else
            {
                DlbDGDOpL.setText(gdnos.get_OverAllpLss());//Over All

                DlbDGDOpL.setTextColor(Color.parseColor("#128020"));
            }
            if(Double.valueOf(Double.parseDouble(gdnos.get_RealpLss()))<0)
            {
                DGDRPlLbl.setText(gdnos.get_RealpLss());//P/L R

                DGDRPlLbl.setTextColor(Color.parseColor("#FC3B49"));
            }
            else
            {
                DGDRPlLbl.setText(gdnos.get_RealpLss());//P/L R

                DGDRPlLbl.setTextColor(Color.parseColor("#128020"));
            }

            ScriptBtn.setText(gdnos.getCShortScript());


            // The type text picks one color for both the price and type labels: ending in "CO",
            // ending in "PO", or anything else, including the empty type jsonParsing stores for
            // other rows.
            if (gdnos.getOt().trim().endsWith("CO")) {
                ScrBtn.setText(gdnos.getPrice());
                QtyBtn.setText(gdnos.getOt());
                ScrBtn.setTextColor(Color.parseColor("#FF00DF"));
                QtyBtn.setTextColor(Color.parseColor("#FF00DF"));
            } else if (gdnos.getOt().trim().endsWith("PO")) {
                ScrBtn.setText(gdnos.getPrice());
                QtyBtn.setText(gdnos.getOt());
                ScrBtn.setTextColor(Color.parseColor("#00FF00"));
                QtyBtn.setTextColor(Color.parseColor("#00FF00"));
            } else {
                ScrBtn.setText(gdnos.getPrice());
                QtyBtn.setText(gdnos.getOt());
                ScrBtn.setTextColor(Color.parseColor("#FFFFFF"));
                QtyBtn.setTextColor(Color.parseColor("#FFFFFF"));
            }
            // An empty value shows as " : 0.00", because the empty string comes before "0.00" in
            // the join. Non-empty sale and purchase quantities are shown as received, without
            // reformatting.
            if ("".equals(gdnos.getSaleQty())) {
                txtSaleQty.setText(" : " + gdnos.getSaleQty() + "0.00");
            } else {
                txtSaleQty.setText(" : " + gdnos.getSaleQty());
            }
            if ("".equals(gdnos.getPurQty())) {
                Gl01.setText(" : " + gdnos.getPurQty() + "0.00");
            } else {
                Gl01.setText(" : " + gdnos.getPurQty());
            }

            // Prices are reformatted to two places here, e.g. "1250.5" shows as " : 1250.50". A
            // non-numeric string throws, and no dialog is shown.
            if ("".equals(gdnos.getHiPrice())) {
                txtgcouthgt.setText(" : " + gdnos.getHiPrice() + "0.00");
            } else {
                txtgcouthgt.setText(" : " + decimalFormat.format(Double.parseDouble(gdnos.getHiPrice())).toString());

            }

            if ("".equals(gdnos.getLwPrice())) {
                txtgcoutagt.setText(" : " + gdnos.getLwPrice() + "0.00");
            } else {
                txtgcoutagt.setText(" : " + decimalFormat.format(Double.parseDouble(gdnos.getLwPrice())).toString());

            }

            if (gdnos.getPurAvg().equals("")) {

                SaleBtnDep.setText(" : " + gdnos.getPurAvg() + "0.00");

            } else {

                SaleBtnDep.setText(" : " + decimalFormat.format(Double.parseDouble(gdnos.getPurAvg())).toString());

            }

            if ("".equals(gdnos.getPurVal())) {
                SaleBtnValDep.setText(" : " + gdnos.getPurVal() + "0.00");
            } else {
                SaleBtnValDep.setText(" : " + decimalFormat.format(Double.parseDouble(gdnos.getPurVal())).toString());
            }
            // The outstanding value was already formatted during parsing; formatting it again
            // leaves "0.00" or "12.30" unchanged.
            if ("".equals(gdnos.get_outVal())) {
                txtGCOutVal.setText(" : " + gdnos.get_outVal() + "0.00");
            } else {
                txtGCOutVal.setText(" : " + decimalFormat.format(Double.parseDouble(gdnos.get_outVal())).toString());
            }



            if ("".equals(gdnos.getSaleAvg())) {
                lblDGDOpL.setText(" : " + gdnos.getSaleAvg() + "0.00");
            } else {
                lblDGDOpL.setText(" : " + decimalFormat.format(Double.parseDouble(gdnos.getSaleAvg())).toString());

            }
            if ("".equals(gdnos.getSaleVal())) {
                txtSaleVal.setText(" : " + gdnos.getSaleVal() + "0.00");
            } else {
                txtSaleVal.setText(" : " + decimalFormat.format(Double.parseDouble(gdnos.getSaleVal())).toString());
            }
            if (gdnos.getMktVal().equals("")) {

                txtMktVal.setText(" : " + gdnos.getMktVal() + "0.00");
            } else {
                txtMktVal.setText(" : " + decimalFormat.format(Double.parseDouble(gdnos.getMktVal())).toString());
            }
            // The 52-week range is stored raw, so this is the first time it is rounded to two
            // places.
            if ("".equals(gdnos.get52WL())) {
                txtWeekLow.setText(" : " + gdnos.get52WL() + "0.00");
            } else {
                txtWeekLow.setText(" : " + decimalFormat.format(Double.parseDouble(gdnos.get52WL())).toString());

            }
            if ("".equals(gdnos.get52WH())) {
                txtWeekHigh.setText(" : " + gdnos.get52WH() + "0.00");
            } else {
                txtWeekHigh.setText(" : " + decimalFormat.format(Double.parseDouble(gdnos.get52WH())).toString());
            }
            PriceBtn.setText(gdnos.getCShortScript());

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface arg0) {

                }
            });
            dialog.show();
        } catch (Exception ex) {
            ex.getMessage();

        }
    }

    /**
     * Each resume, including the first one after onCreateView, sends the OptionHistory request;
     * its reply does not reload the list.
     */
    @Override
    public void onResume() {
        super.onResume();
        optionHistory();
    }

    /**
     * Builds ten named SOAP parameters from shared Constants and fixed values, then starts the
     * request.
     */
    public void optionHistory() {

        // The array is created with exactly ten entries because indices 0 through 9 are each
        // filled below; a shorter array would throw ArrayIndexOutOfBoundsException.
        PropertyInfo[] derivativeScripReportPropInfo = new PropertyInfo[]{
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()
        };

        derivativeScripReportPropInfo[0].setName("lcFirmnumber");
        derivativeScripReportPropInfo[0].setValue(Constants.ConLDFirmNum);

        derivativeScripReportPropInfo[1].setName("cOperator");
        derivativeScripReportPropInfo[1].setValue(Constants.LD_UID);

        derivativeScripReportPropInfo[2].setName("cMenuLevelname");
        // Menu level and menu name are fixed strings sent with every request from this screen.
        derivativeScripReportPropInfo[2].setValue("Query Data");

        derivativeScripReportPropInfo[3].setName("cMenuname");
        derivativeScripReportPropInfo[3].setValue("Portfolio Derivative Market Cost Basis Tab");

        derivativeScripReportPropInfo[4].setName("nAspuniqueid");
        // The numeric parameters are passed as boxed Integer values 0 and 5, and cLogincomputer
        // below is sent as an empty string.
        derivativeScripReportPropInfo[4].setValue(0);

        derivativeScripReportPropInfo[5].setName("NACCESSEDFROM");
        derivativeScripReportPropInfo[5].setValue(5);

        derivativeScripReportPropInfo[6].setName("cLogincomputer");
        derivativeScripReportPropInfo[6].setValue("");

        derivativeScripReportPropInfo[7].setName("lcDataString");
        derivativeScripReportPropInfo[7].setValue(Constants.LD_ConStr);

        derivativeScripReportPropInfo[8].setName("lcFinancialYear");
        derivativeScripReportPropInfo[8].setValue(Constants.ConLDFinYrs);

        derivativeScripReportPropInfo[9].setName("lcBranchId");
        derivativeScripReportPropInfo[9].setValue(Constants.ConBranchId);

        // Must run on the main thread, as it does from onResume, because initiateOptionCall
        // changes pbGDP's visibility before starting its worker thread.
        initiateOptionCall("OptionHistory", derivativeScripReportPropInfo);

    }

}
