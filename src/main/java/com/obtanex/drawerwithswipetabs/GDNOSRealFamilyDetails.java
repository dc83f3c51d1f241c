/*
 * Shows a detail list of net outstanding derivative positions for a selection made by a long
 * press, and exports the same report as a PDF or Excel file. A long press, such as the one this
 * class handles on its own rows, stores the picked option type and price in
 * Constants.LongPressData, stores the scrip code in Constants.selScripCode and raises
 * Constants.longPressed. setUserVisibleHint then calls makeserviceCall, which feeds ServiceCall.
 * ServiceCall builds a 32-field SOAP parameter set from Constants.RefreshPara and those shared
 * values, and initiateSerViceCall runs the web call on a new thread. The worker routes the reply
 * by its prefix: "99~" data goes to testMethod, which parses rows into items and signals handler
 * to render on the main thread, while export replies signal pdfhandler to download the file. The
 * window is made untouchable during a call, and the success and error paths clear that flag and
 * hide the spinner.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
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

public class GDNOSRealFamilyDetails extends Fragment implements AdapterView.OnItemClickListener {

    public GDNOSRealFamilyDetails() {
        // Required empty public constructor
    }

    public static final String TAG = "Download PDF";
    public LinearLayout reportLayout;
    public View rootView;
    /**
     * Rows of the latest load. testMethod replaces the whole list on the worker thread rather than
     * clearing it, and handler then wraps the new list in a fresh adapter. The adapter, the header
     * boxes, the popup and the long press all index into whatever list this field holds.
     */
    public ArrayList<GDNOS> items = new ArrayList<>();
    public ListView listView;
    public TextView txtlblprof;
    /**
     * Created on the main thread inside onCreateView, so messages sent from the worker in
     * testMethod are handled on the main thread. A what of 1 means a data load finished with at
     * least one row in items.
     */
    public Handler handler = null;
    /**
     * Running sum of each row's NPROLOSS. It is reset to 0.0 at the start of testMethod and shown,
     * formatted, as the total in txtlblprof.
     */
    public Double profLoss = 0.0;
    /**
     * Two-decimal formatter for prices, averages and values, e.g. 1234.5 becomes "1234.50" and
     * -40.456 becomes "-40.46".
     */
    public final DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Formatter with no decimals, used for trade counts and for the strike price sent to the
     * server, e.g. 1250.75 becomes "1251".
     */
    public final DecimalFormat dfcount = new DecimalFormat("#");
    public ImageView btnPDF, btnExcel;
    public LinearLayout layTotal;
    public EditText editsearch;
    public CustAdaGDNOSDetails adapter;
    public TextView lblscript;
    public ProgressBar basic;
    public TextView txtBox1, txtBox2, txtBox3, txtBox4, txtBox5, txtBox6, txtBox7;
    /**
     * strTitle is picked in onCreateView from Constants.FinancialType and becomes the prefix of
     * the menu name sent in ServiceCall. mode becomes "refresh" once an export button is tapped;
     * after that, later calls keep the table visible and handler shows a "Data Refreshed" toast.
     */
    public String strTitle, mode = "";
    /**
     * Sets the export choice for the next call: generatePdf true asks for a PDF, Bool true asks
     * for Excel, and both false means a plain data load. ServiceCall turns this into the
     * lcMenuName suffix, and fileHandler uses it to send a "99~" reply to pdfhandler instead of
     * testMethod.
     */
    public boolean generatePdf = false;
    /**
     * lastMsg keeps the raw server reply for the alert texts built later on the main thread.
     * InitiateCall is set to "start" by ServiceCall, and a reply is only handled while it is not
     * "stop".
     */
    public String lastMsg = "", InitiateCall = "";
    public Handler pdfhandler = null;
    /**
     * Holds the same reply as lastMsg; pdfhandler reads it to find the exported file name.
     */
    public String response = "";
    public boolean Bool = false;
    public TextView txtLBPress;
    public String MyPREFERENCES = "LoginPref";
    /**
     * Set to "start" by each ServiceCall and to "stop" by onStop. The worker thread checks it once
     * the reply arrives; if the fragment has stopped, it only releases the screen instead of
     * rendering.
     */
    public String lifecycle = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_g_d_n_o_s_real_family_details, container, false);
        // All setup sits in one try. A failure part way stops the remaining listeners from being
        // attached, and the exception is swallowed, so the inflated view is still returned.
        try {
            lblscript = (TextView) rootView.findViewById(R.id.ScrCd);
            //initialise
            //pdf and excel buttons
            btnPDF = (ImageView) rootView.findViewById(R.id.pdf);
            btnExcel = (ImageView) rootView.findViewById(R.id.excel);
            reportLayout = (LinearLayout) rootView.findViewById(R.id.reportLayout);
            layTotal = (LinearLayout) rootView.findViewById(R.id.totalview);
            listView = (ListView) rootView.findViewById(R.id.lstGCNOSList);
            basic = (ProgressBar) rootView.findViewById(R.id.basic);
            txtlblprof = (TextView) rootView.findViewById(R.id.txtlblprof);
            editsearch = (EditText) rootView.findViewById(R.id.search);
            txtLBPress = (TextView) rootView.findViewById(R.id.txtLongPressHint);
            //box Title
            txtBox1 = (TextView) rootView.findViewById(R.id.txtBox1);
            txtBox2 = (TextView) rootView.findViewById(R.id.txtBox2);
            txtBox3 = (TextView) rootView.findViewById(R.id.txtBox3);
            txtBox4 = (TextView) rootView.findViewById(R.id.txtBox4);
            txtBox5 = (TextView) rootView.findViewById(R.id.txtBox5);
            txtBox6 = (TextView) rootView.findViewById(R.id.txtBox6);
            txtBox7 = (TextView) rootView.findViewById(R.id.txtBox7);
            //box content
            TextView lblbox1 = (TextView) rootView.findViewById(R.id.lblBox1);
            TextView lblbox2 = (TextView) rootView.findViewById(R.id.lblBox2);
            TextView lblbox3 = (TextView) rootView.findViewById(R.id.lblbox3);
            TextView lblbox4 = (TextView) rootView.findViewById(R.id.lblbox4);

            // The same layout serves two report kinds. A financial type containing "family" labels
            // the first column as a client code and uses the family title; anything else labels it
            // as a scrip code. The strTitle chosen here later starts lcMenuName.
            if (Constants.FinancialType.contains("family")) {
                lblscript.setText("Client Code");
                strTitle = "Real Family Derivative Net Outstanding";
            } else {
                lblscript.setText("Scrip Code");
                strTitle = "LD Global Derivative Net OS";
            }
            listView.setOnItemClickListener(this);
            btnPDF.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Export is offered only once a load has filled items. YES sets generatePdf
                    // and clears Bool before calling ServiceCall, so the request asks for a PDF
                    // rather than data.
                    if (!items.isEmpty()) {
                        // This is set before the user chooses, so it stays "refresh" even when NO
                        // is picked. Later loads then keep the table visible and end with a toast.
                        mode = "refresh";
                        AlertDialog alertDialog = AppUtils.buildAlert(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "Do you want to Download and Share Pdf ?");
                        alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        });
                        alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                generatePdf = true;
                                Bool = false;
                                basic.setVisibility(View.VISIBLE);
                                ServiceCall();
                            }
                        });
                        alertDialog.show();
                    }
                }
            });
            btnExcel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Mirrors the PDF button but sets Bool instead of generatePdf, which makes
                    // ServiceCall append "~XLS". Both flags are written on each confirm, so an
                    // earlier PDF choice does not carry into this request.
                    if (!items.isEmpty()) {
                        mode = "refresh";
                        AlertDialog alertDialog = AppUtils.buildAlert(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "Do you want to Download and Share Excel ?");
                        alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        });
                        alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                generatePdf = false;
                                Bool = true;
                                basic.setVisibility(View.VISIBLE);
                                ServiceCall();
                            }
                        });
                        alertDialog.show();
                    }
                }
            });
            //editText
            editsearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        // The adapter filters on the lowercased query. Before the first load
                        // adapter is still null, so the call throws into the catch below and
                        // typing has no effect until data has arrived.
                        String text = editsearch.getText().toString().toLowerCase(Locale.getDefault());
                        adapter.filter(text);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });
            //handler
            handler = new Handler() {
                public void handleMessage(Message msg) {
                    // Runs on the main thread after testMethod has filled items. Empty replies
                    // never send this message, so items holds at least one row here.
                    if (msg.what == 1) {
                        try {
                            reportLayout.setVisibility(View.VISIBLE);
                            layTotal.setVisibility(View.VISIBLE);
                            basic.setVisibility(View.INVISIBLE);
                            // Lifts the touch block set in ServiceCall now that the list can be
                            // shown.
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            // A new adapter is built on each load because testMethod pointed items
                            // at a new list object.
                            adapter = new CustAdaGDNOSDetails(getActivity(), items);
                            listView.setAdapter(adapter);
                            if (mode.equals("refresh"))
                                Toast.makeText(getActivity(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                            //profit loss
                            String strDouble1 = df.format(profLoss);
                            txtlblprof.setText(strDouble1);

                            // Header boxes 1 to 4 take their values from the first row only, so
                            // they reflect whichever row the server returned first.
                            txtBox1.setText(": " + items.get(0).get_clientCode());
                            txtBox2.setText(": " + items.get(0).getscrpCode());
                            txtBox3.setText(": " + items.get(0).get_clientName());
                            txtBox4.setText(": " + items.get(0).getCShortScript());

                            // Strike price and option type come from the long-pressed row saved as
                            // "OT|price", not from these rows. For example, "CO|1250.00" splits
                            // into array[0] "CO" and array[1] "1250.00". The -1 limit keeps an
                            // empty option type, so "|0.00" still gives two parts.
                            String[] array = Constants.LongPressData.split("\\|", -1);
                            String strPrice = array[1];
                            String strOT = array[0];
                            String ExDate = items.get(0).get_expiryDate();

                            txtBox5.setText(": " + strPrice);
                            txtBox6.setText(": " + strOT);
                            txtBox7.setText(": " + ExDate);
                            GDNOS item = items.get(0);
                            // The option type picks one color for "CO", another for "PO", and
                            // white for anything else, applied to both the price box and the type
                            // box. The test is a substring match, not equality.
                            if (strOT.contains("CO")) {
                                txtBox5.setTextColor(Color.parseColor("#FF00DF"));
                                txtBox6.setTextColor(Color.parseColor("#FF00DF"));
                            } else if (strOT.contains("PO")) {
                                txtBox5.setTextColor(Color.parseColor("#00FF00"));
                                txtBox6.setTextColor(Color.parseColor("#00FF00"));
                            } else {
                                txtBox5.setTextColor(Color.parseColor("#FFFFFF"));
                                txtBox6.setTextColor(Color.parseColor("#FFFFFF"));
                            }
                        } catch (Exception ex) {
                            ex.getMessage();
                        }
                    }
                }
            };

            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        adapter.setSelectedIndex(i);
                        //client code
                        Constants.strClientFilter2 = items.get(i).get_FamilyClientCode().trim();
                        //scripcode
                        Constants.strScripFilter2 = items.get(i).getscrpCode().trim();
                        //lastSelectedClientcode
                        Constants.lastSelClient = "";
                        Constants.longPressed = true;
                        // selClientCode is the logged-in LD_UID, not the row's client code; the
                        // row's family client code goes only into strClientFilter2.
                        Constants.selClientCode = Constants.LD_UID;
                        Constants.selScripCode = items.get(i).getscrpCode().trim();
                        String strOTPrice = items.get(i).getOt().trim() + "|" + items.get(i).getPrice().trim();
                        Constants.LongPressData = strOTPrice;
                        Constants.longPressed = true;
                        // On the last tab, getTabAt(tabIndex + 1) returns null and the exception
                        // is swallowed, so the press only records the filters.
                        int tabIndex = GDNOSFragmentMain.tabLayout.getSelectedTabPosition();
                        GDNOSFragmentMain.tabLayout.getTabAt(tabIndex + 1).select();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    return true;
                }
            });

            pdfhandler = new Handler() {
                public void handleMessage(Message msg) {
                    // This is signalled from fileHandler only after a "99~" reply to an export
                    // request. The second "~" part of the reply is the generated file name; for
                    // example, "99~report.pdf" gives "report.pdf". That name is appended to
                    // Constants.pdf1stUrl and handed to DownloadDoc.
                    if (msg.what == 1) {
                        if (response.contains("99")) {
                            String[] array = response.split("\\~");
                            Constants.pdfName = array[1];
                            Constants.pdfUrl = Constants.pdf1stUrl+"" + Constants.pdfName;
                            basic.setVisibility(View.INVISIBLE);
                            new DownloadDoc(getActivity()).DownPdf(Constants.pdfName);
                        } else {
                            // For a reply without the success marker, the spinner is hidden only
                            // when OK is tapped.
                            AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "Report Generation Failed", R.drawable.spam);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    basic.setVisibility(View.INVISIBLE);
                                }
                            });
                            alertDialog.show();
                        }
                    }
                }
            };

        } catch (Exception ex) {
            ex.getMessage();
        }
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        TextView txtScriptCode, txtNetQty, txtPurchQty, txtPurchAvg, txtPurVal,
                txtNetVal, txtSaleQty, txtSaleAvg, txtSaleVal, txtProfitLoss, txtAvg, txtHiPrice,
                txtLwPrice, txtWL, txtWH, txtnar, txtSTKPrice, txtOT, txtMkt, txtMktRate, txtMktValue,
                tokentitle, lblFirstline, lblSecondline, lblPurVal, lblSaleVal, txtScr, txttodayPrLoss, txtNoTrades, txttradeToday, txtlstupdateDt;
        //trying popup wondow on selecting the particular script
        Dialog dialog;
        GDNOS sc;
        try {
            dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_familywise_gdnos);
            txtScriptCode = (TextView) dialog.findViewById(R.id.lblGCScrCd);
            txtNetQty = (TextView) dialog.findViewById(R.id.lblGCNetQty);
            txtAvg = (TextView) dialog.findViewById(R.id.lblGCAvg);
            txtnar = (TextView) dialog.findViewById(R.id.txtnar);
            txtMkt = (TextView) dialog.findViewById(R.id.txtMkt);
            txtMktRate = (TextView) dialog.findViewById(R.id.lblGCMktRt);
            txtProfitLoss = (TextView) dialog.findViewById(R.id.lblGCPLSS);
            lblFirstline = (TextView) dialog.findViewById(R.id.lblSecond1);
            lblSecondline = (TextView) dialog.findViewById(R.id.lblSecond2);
            tokentitle = (TextView) dialog.findViewById(R.id.lblThird1);
            lblPurVal = (TextView) dialog.findViewById(R.id.lblThird2);
            lblSaleVal = (TextView) dialog.findViewById(R.id.lblThird3);
            txtScr = (TextView) dialog.findViewById(R.id.lblFourth1);
            LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.layDetailContentRow);
            LinearLayout layOT = (LinearLayout) dialog.findViewById(R.id.layStkOT);
            layout.setVisibility(View.VISIBLE);
            txtHiPrice = (TextView) dialog.findViewById(R.id.txtGDHiPrice);
            txtLwPrice = (TextView) dialog.findViewById(R.id.txtGDLwPrice);
            txtPurchQty = (TextView) dialog.findViewById(R.id.txtGCPurQty);
            txtPurchAvg = (TextView) dialog.findViewById(R.id.txtGCPurAvg);
            txtPurVal = (TextView) dialog.findViewById(R.id.txtGCPurVal);
            txtNetVal = (TextView) dialog.findViewById(R.id.txtGCNetVal);
            txtSaleQty = (TextView) dialog.findViewById(R.id.txtGCSaleQty);
            txtSaleAvg = (TextView) dialog.findViewById(R.id.txtGCSaleAvg);
            txtSaleVal = (TextView) dialog.findViewById(R.id.txtGCSaleVal);
            txtMktValue = (TextView) dialog.findViewById(R.id.txtGCMktVal);
            txtWL = (TextView) dialog.findViewById(R.id.txtGCWL);
            txtWH = (TextView) dialog.findViewById(R.id.txtGCWH);
            txttodayPrLoss = (TextView) dialog.findViewById(R.id.txttodayPrLoss);
            txtNoTrades = (TextView) dialog.findViewById(R.id.txtnoTrades);
            txttradeToday = (TextView) dialog.findViewById(R.id.txttradeToday);
            txtlstupdateDt = (TextView) dialog.findViewById(R.id.txtlstupdateDt);
            txtSTKPrice = (TextView) dialog.findViewById(R.id.lblStkPrice);
            txtOT = (TextView) dialog.findViewById(R.id.txtOT);
            // Hides the soft keyboard and drops search focus so the popup is not covered by the
            // keyboard.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(listView.getWindowToken(), 0);
            editsearch.clearFocus();
            sc = items.get(position);
            adapter.setSelectedIndex(position);

            txtnar.setText(sc.getCShortScript());
            txtScriptCode.setText(sc.get_FamilyClientCode());
            //net qty
            txtNetQty.setText(sc.getNetQty());
            //mkt price
            txtMktRate.setText(sc.get_mktRate());

            // The sign of the profit or loss picks the badge color: below zero is red, zero or
            // above is green. The text is the two-decimal string prepared in testMethod.
            if (Double.valueOf(Double.parseDouble(sc.getProLoss())) < 0) {
                txtProfitLoss.setText(sc.getProLoss());
                txtProfitLoss.setBackgroundResource(R.color.red);
            } else {
                txtProfitLoss.setText(sc.getProLoss());
                txtProfitLoss.setBackgroundResource(R.color.green);
            }
            txtAvg.setText(sc.getAvg());

            lblFirstline.setText("Purchase Qty :" + sc.getPurQty());
            lblSecondline.setText("Sales Qty :" + sc.getSaleQty());
            tokentitle.setText(sc.getNetVal());
            lblPurVal.setText(sc.getPurVal());
            lblSaleVal.setText(sc.getSaleVal());

            txtScr.setText(sc.get_FamilyClientName());

            // An empty value prints as " : 0.00", the empty string plus "0.00". Quantities are
            // shown as stored, while the prices and values below are reparsed and formatted with
            // df, e.g. a high price of "1234.5" shows " : 1234.50".
            if (sc.getSaleQty().equals("")) {
                txtSaleQty.setText(" : " + sc.getSaleQty() + "0.00");
            } else {
                txtSaleQty.setText(" : " + sc.getSaleQty());
            }
            if (sc.getPurQty().equals("")) {
                txtPurchQty.setText(" : " + sc.getPurQty() + "0.00");
            } else {
                txtPurchQty.setText(" : " + sc.getPurQty());
            }
            if (sc.getHiPrice().equals("")) {
                txtHiPrice.setText(" : " + sc.getHiPrice() + "0.00");
            } else {
                txtHiPrice.setText(" : " + df.format(Double.parseDouble(sc.getHiPrice())));
            }
            if (sc.getLwPrice().equals("")) {
                txtLwPrice.setText(" : " + sc.getLwPrice() + "0.00");
            } else {
                txtLwPrice.setText(" : " + df.format(Double.parseDouble(sc.getLwPrice())));
            }
            if (sc.getPurAvg().equals("")) {
                txtPurchAvg.setText(" : " + sc.getPurAvg() + "0.00");
            } else {
                txtPurchAvg.setText(" : " + df.format(Double.parseDouble(sc.getPurAvg())));
            }
            if (sc.getPurVal().equals("")) {
                txtPurVal.setText(" : " + sc.getPurVal() + "0.00");
            } else {
                txtPurVal.setText(" : " + df.format(Double.parseDouble(sc.getPurVal())));
            }
            if (sc.getNetVal().equals("")) {
                txtNetVal.setText(" : " + sc.getNetVal() + "0.00");
            } else {
                txtNetVal.setText(" : " + df.format(Double.parseDouble(sc.getNetVal())));
            }
            if (sc.getSaleAvg().equals("")) {
                txtSaleAvg.setText(" : " + sc.getSaleAvg() + "0.00");
            } else {
                txtSaleAvg.setText(" : " + df.format(Double.parseDouble(sc.getSaleAvg())));
            }
            if (sc.getSaleVal().equals("")) {
                txtSaleVal.setText(" : " + sc.getSaleVal() + "0.00");
            } else {
                txtSaleVal.setText(" : " + df.format(Double.parseDouble(sc.getSaleVal())));
            }
            if (sc.getMktVal().equals("")) {
                txtMktValue.setText(" : " + sc.getMktVal() + "0.00");
            } else {
                txtMktValue.setText(" : " + df.format(Double.parseDouble(sc.getMktVal())));
            }
            if (sc.get52WL().equals("")) {
                txtWL.setText(" : " + sc.get52WL() + "0.00");
            } else {
                txtWL.setText(" : " + df.format(Double.parseDouble(sc.get52WL())));
            }
            if (sc.get52WH().equals("")) {
                txtWH.setText(" : " + sc.get52WH() + "0.00");
            } else {
                txtWH.setText(" : " + df.format(Double.parseDouble(sc.get52WH())));
            }
            if (sc.get_mktRate().equals("")) {
                txtMkt.setText(" : " + sc.get_mktRate() + "0.00");
            } else {
                txtMkt.setText(" : " + df.format(Double.parseDouble(sc.get_mktRate())));
            }
            //Narration
            txtnar.setText(sc.getCShortScript());
            // Today's profit or loss is parsed without an empty check; testMethod stores "0.00"
            // when the field is missing, so a missing value still parses.
            txttodayPrLoss.setText(" : " + df.format(Double.parseDouble(sc.get_todayPrLoss())));
            // Counts drop their decimals through dfcount, e.g. "12.0" shows " : 12". An empty
            // count stays blank instead of showing zero.
            txtNoTrades.setText(" : " + (sc.get_noTrades().equals("") ? "" : dfcount.format(Double.parseDouble(sc.get_noTrades()))));
            txttradeToday.setText(" : " + (sc.get_tradeToday().equals("") ? "" : dfcount.format(Double.parseDouble(sc.get_tradeToday()))));

            //Last update Date
            String strDt = sc.get_lastUpdateDate();
            txtlstupdateDt.setText(" : " + strDt);
            // Strike price and option type again come from Constants.LongPressData, the
            // long-pressed row. The colors below follow this row's own option type instead.
            String[] array = Constants.LongPressData.split("\\|", -1);
            String strPrice = array[1];
            String strOT = array[0];
            txtSTKPrice.setText(" : " + strPrice);
            txtOT.setText(" : " + strOT);
            layOT.setVisibility(View.VISIBLE);
            if (sc.getOt().trim().contains("CO")) {
                txtSTKPrice.setTextColor(Color.parseColor("#FF00DF"));
                txtOT.setTextColor(Color.parseColor("#FF00DF"));
            } else if (sc.getOt().contains("PO")) {
                txtSTKPrice.setTextColor(Color.parseColor("#00FF00"));
                txtOT.setTextColor(Color.parseColor("#00FF00"));
            } else {
                txtSTKPrice.setTextColor(Color.parseColor("#FFFFFF"));
                txtOT.setTextColor(Color.parseColor("#FFFFFF"));
            }
            LinearLayout layDetailnds = (LinearLayout) dialog.findViewById(R.id.layDetailContentRowNDSMarket);
            // The market-specific detail row is kept hidden in this popup.
            layDetailnds.setVisibility(View.GONE);
            dialog.show();
        } catch (Exception exStockDetailClick) {
            exStockDetailClick.getMessage();
        }
    }

    /**
     * Builds and sends the request for the current view. It blocks touches and, unless mode is
     * "refresh", hides the table before the call; the failure catch at the end undoes both. The
     * caller must set the export flags beforehand, since they decide the menu name suffix.
     */
    private void ServiceCall() {
        try {
            lastMsg = "";
            InitiateCall = "start";
            // Clearing the search fires afterTextChanged with an empty query, so the current
            // adapter is unfiltered before new data arrives.
            editsearch.setText("");
            editsearch.clearFocus();
            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // getCurrentFocus can return null when nothing has focus; this inner catch keeps
                // that from aborting the request.
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception ex) {
                ex.getMessage();
            }


            // Blocks all touches on the activity window while the call runs. It is cleared again
            // by handler, by the export route in fileHandler, and by the error dialogs.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            if (!mode.equals("refresh")) {
                reportLayout.setVisibility(View.INVISIBLE);
                layTotal.setVisibility(View.INVISIBLE);
            }


            // Constants.RefreshPara holds the report's shared filters as pipe-separated fields,
            // read here in a fixed order. At least 13 fields are needed. The -1 limit keeps empty
            // fields so positions stay stable, e.g. "a||c" still yields three parts.
            final String[] array = Constants.RefreshPara.split("\\|", -1);
            String lnEntireExch = array[0];
            String lcExchangecode = array[1];
            String lnStartSettlement = array[2];
            String lnEndSettlement = array[3];
            String ldStartdate = array[4];
            String ldEnddate = array[5];
            String branchCode = array[6];
            String subbranchCode = array[7];
            String viewfields = array[8];

            String globalflag = array[9];
            String sortorder = array[10];
            String bselOTMITM = array[11];
            String lcBookTypeCode = array[12];

            String[] arrayPopData = Constants.LongPressData.split("\\|", -1);
            String strStrikePrice = "0", strOption = "";
            // Fewer than two parts falls back to strike "0" and no option type; an empty
            // LongPressData, for example, splits into one empty part. The strike is then sent
            // without decimals, e.g. "1250.75" becomes "1251".
            if (arrayPopData.length > 1) {
                strStrikePrice = arrayPopData[1];
                strOption = arrayPopData[0];
            } else {
                strStrikePrice = "0";
                strOption = "";
            }
            strStrikePrice = dfcount.format(Double.parseDouble(strStrikePrice));
            String selAllMITM = "Details";
            // Any bselOTMITM containing "Include" asks for "Details Include Charges"; anything
            // else asks for plain "Details".
            if (bselOTMITM.trim().contains("Include")) {
                selAllMITM = "Details Include Charges";
            } else {
                selAllMITM = "Details";
            }
            // Marks the request as live. onStop flips this to "stop" so a reply that arrives
            // afterwards is not rendered.
            lifecycle = "start";
            // Creates 32 slots, filled by index 0 to 31 below. Each slot is a separate
            // PropertyInfo because each carries its own name and value.
            PropertyInfo[] pinfoglobalNSS = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()
                    , new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};

            pinfoglobalNSS[0].setName("lnEntireExch");
            pinfoglobalNSS[0].setValue(lnEntireExch);
            pinfoglobalNSS[1].setName("lcExchangecode");
            pinfoglobalNSS[1].setValue(lcExchangecode);
            pinfoglobalNSS[2].setName("lnEntireBookType");
            pinfoglobalNSS[2].setValue(1);
            pinfoglobalNSS[3].setName("lcBookTypeCode");
            pinfoglobalNSS[3].setValue(lcBookTypeCode);
            pinfoglobalNSS[4].setName("lnStartSettlement");
            pinfoglobalNSS[4].setValue(lnStartSettlement);
            pinfoglobalNSS[5].setName("lnEndSettlement");
            pinfoglobalNSS[5].setValue(lnEndSettlement);
            pinfoglobalNSS[6].setName("ldStartdate");
            pinfoglobalNSS[6].setValue(ldStartdate);
            pinfoglobalNSS[7].setName("ldEnddate");
            pinfoglobalNSS[7].setValue(ldEnddate);
            pinfoglobalNSS[8].setName("lnIgnoreFirmnumber");
            pinfoglobalNSS[8].setValue(0);
            pinfoglobalNSS[9].setName("lcMethodType");
            pinfoglobalNSS[9].setValue(selAllMITM);
            pinfoglobalNSS[10].setName("lnDatasessionid");
            pinfoglobalNSS[10].setValue(1);
            pinfoglobalNSS[11].setName("lcBackend");
            pinfoglobalNSS[11].setValue("Oracle");
            pinfoglobalNSS[12].setName("lcDbfalias");
            pinfoglobalNSS[12].setValue("Actdbf");
            // The logged-in LD_UID is sent as the client code; the selection itself reaches the
            // server through lcScripFilter and the strike and option parameters.
            pinfoglobalNSS[13].setName("lcClientcode");
            pinfoglobalNSS[13].setValue(Constants.LD_UID);
            pinfoglobalNSS[14].setName("lcSubString");
            pinfoglobalNSS[14].setValue("");
            pinfoglobalNSS[15].setName("lnIgnoreExchange");
            pinfoglobalNSS[15].setValue(1);
            pinfoglobalNSS[16].setName("lcHavingfilter");
            pinfoglobalNSS[16].setValue("");
            pinfoglobalNSS[17].setName("lcTransactionType");
            pinfoglobalNSS[17].setValue("All");
            pinfoglobalNSS[18].setName("lbIgnorebroughtfowrward");
            pinfoglobalNSS[18].setValue(false);
            pinfoglobalNSS[19].setName("lcChargeSelection");
            pinfoglobalNSS[19].setValue("");
            pinfoglobalNSS[20].setName("lcFirmnumber");
            pinfoglobalNSS[20].setValue(Constants.ConLDFirmNum);
            pinfoglobalNSS[21].setName("lcFinancialYear");
            pinfoglobalNSS[21].setValue(Constants.ConLDFinYrs);
            pinfoglobalNSS[22].setName("lcBranchId");
            pinfoglobalNSS[22].setValue(Constants.ConBranchId);
            pinfoglobalNSS[23].setName("lcDataString");
            pinfoglobalNSS[23].setValue(Constants.LD_ConStr);
            pinfoglobalNSS[24].setName("lcMenuName");
            // The menu name is strTitle, the bselOTMITM text and "Zoom", plus "~PDF" or "~XLS" for
            // exports. With strTitle "LD Global Derivative Net OS" and bselOTMITM "X", a PDF
            // request sends "LD Global Derivative Net OS X Zoom~PDF". Only plain loads blank the
            // total, since exports leave the table on screen.
            if (generatePdf) {
                pinfoglobalNSS[24].setValue(strTitle + " " + bselOTMITM + " Zoom~PDF");
            } else if (Bool) {
                pinfoglobalNSS[24].setValue(strTitle + " " + bselOTMITM + " Zoom~XLS");
            } else {
                txtlblprof.setText("");
                pinfoglobalNSS[24].setValue(strTitle + " " + bselOTMITM + " Zoom");
            }
            pinfoglobalNSS[25].setName("lcJasonOutput");
            pinfoglobalNSS[25].setValue("j");
            pinfoglobalNSS[26].setName("lcProductFilter");
            pinfoglobalNSS[26].setValue(viewfields);
            pinfoglobalNSS[27].setName("lcScripFilter");
            // The scrip filter is the scrip code stored by the last long press, not a value from
            // this fragment's own list.
            pinfoglobalNSS[27].setValue(Constants.selScripCode);
            pinfoglobalNSS[28].setName("tnStrikeprice");
            pinfoglobalNSS[28].setValue(strStrikePrice);
            pinfoglobalNSS[29].setName("tcOptiontype");
            pinfoglobalNSS[29].setValue(strOption);
            pinfoglobalNSS[30].setName("tcSortorder");
            pinfoglobalNSS[30].setValue(sortorder);
            pinfoglobalNSS[31].setName("tnAscdesc");
            pinfoglobalNSS[31].setValue(globalflag);

            editsearch.setText("");
            editsearch.clearFocus();

            // The reply is handled asynchronously on the thread started by initiateSerViceCall;
            // this method returns right away.
            initiateSerViceCall("GlobalNetOutstandingPosition", pinfoglobalNSS);
        } catch (Exception e) {
            // Any failure while building the request, such as RefreshPara having too few fields,
            // restores the screen and shows the exception message as a toast.
            e.getMessage();
            try {
                basic.setVisibility(View.INVISIBLE);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
            } catch (Exception ex) {
                ex.getMessage();
            }
        }
    }

    /**
     * Runs the blocking SOAP call on a new thread, one thread per call, so the main thread stays
     * free. The reply is acted on only while lifecycle is still "start". View changes from here go
     * through the main looper or through handler and pdfhandler.
     */
    private void initiateSerViceCall(final String method, final PropertyInfo[] pinfo) {
        Thread t = new Thread(new Runnable() {
            public void run() {
                try {
                    String res = AndroidUtils.callWebService(method, pinfo);
                    if (lifecycle.equalsIgnoreCase("start")) {
                        Message msg = new Message();
                        msg.obj = res;
                        if (!InitiateCall.equals("stop")) {
                            // A session-expired reply is checked before any other routing, so it
                            // never reaches fileHandler. It triggers the session alert and then
                            // releases the screen.
                            if (res.startsWith("01~Session Expired, Please Re-login")) {
                                AndroidUtils.sessionAlert(getContext());
                                releaseScreen();
                            } else {
                                fileHandler(res);
                            }
                        }
                    } else {
                        releaseScreen();
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                    releaseScreen();

                }
            }

            // Hides the spinner and lifts the touch block on the main thread.
            private void releaseScreen() {
                // This is called from the worker thread, so the view changes are posted here
                // rather than made directly.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        try {
                            basic.setVisibility(View.INVISIBLE);
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                });
            }

            // Routes one reply by its content: network failures and empty replies get a server
            // alert, "99~" is success, "01~" is a server message, and anything else is shown as
            // is. It still runs on the worker thread, so each branch posts to the main looper
            // before touching views.
            private void fileHandler(String res) {
                try {
                    lastMsg = res;
                    response = res;
                    // Matches timeouts, DNS failures, an empty reply and an HTTP 500 text. The
                    // alert appears after a one-second delay, and its OK button restores the
                    // screen.
                    if (res.equals("java.net.SocketTimeoutException") || res.trim().contains("No address associated with hostname") || res.trim().equals("") || res.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || res.trim().equals("") || res.trim().equals("java.net.SocketTimeoutException") || res.trim().contains("No address associated with hostname")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            basic.setVisibility(View.INVISIBLE);
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    alertDialog.show();
                                } catch (Exception ex) {
                                    // If the alert cannot be shown, the screen is still released
                                    // shortly after.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        public void run() {
                                            basic.setVisibility(View.INVISIBLE);
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);

                    } else if (res.trim().startsWith("99~")) {
                        // For a data load, the third "~" part is the JSON text handed to
                        // testMethod; for example, "99~x~{"GT":[...]}" gives the text starting at
                        // the brace.
                        String[] array = lastMsg.split("\\~", -1);
                        // Export replies skip parsing. The screen is released before pdfhandler
                        // starts the download.
                        if (generatePdf || Bool) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                public void run() {
                                    basic.setVisibility(View.INVISIBLE);
                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    pdfhandler.sendEmptyMessage(1);
                                }
                            });
                        } else {
                            testMethod(array[2]);
                        }
                    } else if (res.startsWith("01~")) {
                        // Shows the server's own message after a short delay. The spinner and
                        // touch block stay in place until OK is tapped.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                AlertDialog alertDialog = AppUtils.createBaseDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), false, "Alert");
                                // drop the "01~" status prefix from the shown message
                                alertDialog.setMessage(lastMsg.trim().substring(3));
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        basic.setVisibility(View.INVISIBLE);
                                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);
                    } else {
                        // Any other reply is shown verbatim, trimmed, with the same OK behaviour
                        // as the "01~" case.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                AlertDialog alertDialog = AppUtils.createBaseDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), false, "Alert");
                                alertDialog.setMessage(lastMsg.trim());
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        basic.setVisibility(View.INVISIBLE);
                                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            basic.setVisibility(View.INVISIBLE);
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 10);
                }
            }
        });
        t.start();
    }

    /**
     * Parses the JSON text of a data reply into a new items list and the profLoss total, still on
     * the worker thread. Rows are read from the "GT" array. For most fields a missing key or the
     * literal text "null" gives a default: "0.00" for numbers and "" for dates, counts and names.
     * A non-empty array ends with handler message 1; an empty one shows "No Record Found", and any
     * exception hides the table and toasts the message.
     */
    private void testMethod(String res) {
        try {
            profLoss = 0.0;
            JSONObject jobj = new JSONObject(res);
            JSONArray jsonMainNode = jobj.getJSONArray("GT");
            // items now points to a fresh list; the adapter on screen is only replaced once
            // handler runs.
            items = new ArrayList<GDNOS>();
            if (jsonMainNode.length() == 0) {
                // The No Record Found alert runs on the main thread after one second. Its OK
                // button releases the screen and hides both the table and the total.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        AlertDialog dialog = AppUtils.createAlertDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "No Record Found", R.drawable.spam);
                        dialog.setButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                basic.setVisibility(View.INVISIBLE);
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                reportLayout.setVisibility(View.GONE);
                                layTotal.setVisibility(View.GONE);
                            }
                        });
                        dialog.show();
                    }
                }, 1000);

            } else {
                for (int i = 0; i < jsonMainNode.length(); i++) {
                    GDNOS sc = new GDNOS();
                    JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);

                    // Each row must carry CSCRIPCODE; without it getString throws and the whole
                    // load ends in the catch below.
                    sc.setscrpCode(jsonChildNode.getString("CSCRIPCODE"));
                    if (jsonChildNode.has("CSCRIPNAME")&&!jsonChildNode.getString("CSCRIPNAME").trim().equals("null"))
                    {
                        sc.setCShortScript(jsonChildNode.getString("CSCRIPNAME").trim());
                    }
                    else { sc.setCShortScript(""); }
                    // A strike price is kept only for "CO" or "PO" rows, formatted with df, e.g.
                    // 1250 becomes "1250.00", and the option type is stored untrimmed. Rows with a
                    // missing or other type store "0.00" and an empty type, which a long press
                    // later joins as "|0.00".
                    if (!jsonChildNode.has("COPTIONTYPE")) {
                        sc.setPrice("0.00");
                        sc.setOt("");
                    } else if (jsonChildNode.getString("COPTIONTYPE").trim().equals("CO")) {
                        Double Price = Double.parseDouble(jsonChildNode.getString("NSTRIKEPRICE"));
                        String strPrice = df.format(Price);
                        sc.setPrice(strPrice);
                        sc.setOt(jsonChildNode.getString("COPTIONTYPE"));
                    } else if (jsonChildNode.getString("COPTIONTYPE").trim().equals("PO")) {
                        Double Price = Double.parseDouble(jsonChildNode.getString("NSTRIKEPRICE"));
                        String strPrice = df.format(Price);
                        sc.setPrice(strPrice);
                        sc.setOt(jsonChildNode.getString("COPTIONTYPE"));
                    } else {
                        sc.setPrice("0.00");
                        sc.setOt("");
                    }

                    if (jsonChildNode.has("NNETQTY")&&!jsonChildNode.getString("NNETQTY").trim().equals("null"))
                    {
                        sc.setNetQty(jsonChildNode.getString("NNETQTY"));
                    } else{ sc.setNetQty("0.00");}
                    // Averages and net value store "0.00" for zero. df gives the same text, so the
                    // zero branches only skip a second parse.
                    if (jsonChildNode.has("NNETAVERAGE")&&!jsonChildNode.getString("NNETAVERAGE").trim().equals("null"))
                    {
                        if (Double.parseDouble(jsonChildNode.getString("NNETAVERAGE")) != 0) {
                            Double Averg = Double.parseDouble(jsonChildNode.getString("NNETAVERAGE"));
                            String strAverg = df.format(Averg);
                            sc.setAvg(strAverg);
                        } else {
                            sc.setAvg("0.00");
                        }
                    }else{ sc.setAvg("0.00");}
                    // Negative and positive values both feed profLoss, and zero adds nothing, so
                    // the total equals the plain sum. For example, rows of -120.5, 80 and a
                    // missing value give -40.5, shown as "-40.50".
                    if (jsonChildNode.has("NPROLOSS")&&!jsonChildNode.getString("NPROLOSS").trim().equals("null"))
                    {
                        if (Double.parseDouble(jsonChildNode.getString("NPROLOSS")) < 0) {
                            Double proLoss = Double.parseDouble(jsonChildNode.getString("NPROLOSS"));
                            profLoss = profLoss + Double.parseDouble(jsonChildNode.getString("NPROLOSS")); //for total in layout
                            String strProfLoss = df.format(proLoss);
                            sc.setProLoss(strProfLoss);
                        } else if (Double.parseDouble(jsonChildNode.getString("NPROLOSS")) > 0) {
                            Double proLoss = Double.parseDouble(jsonChildNode.getString("NPROLOSS"));
                            profLoss = profLoss + Double.parseDouble(jsonChildNode.getString("NPROLOSS"));
                            String strProfLoss = df.format(proLoss);
                            sc.setProLoss(strProfLoss);
                        } else {
                            profLoss = profLoss + 0.00;
                            sc.setProLoss("0.00");
                        }
                    }else{profLoss = profLoss + 0.00;
                        sc.setProLoss("0.00");
                    }

                    // Purchase quantity, high and low prices, market value, 52-week values and
                    // market rate are stored as the server sent them. onItemClick formats the
                    // prices and values among them later.
                    if (jsonChildNode.has("NPURCHQTY")&&!jsonChildNode.getString("NPURCHQTY").trim().equals("null"))
                    {
                        sc.setPurQty(jsonChildNode.getString("NPURCHQTY"));
                    }else{ sc.setPurQty("0.00");}
                    if (jsonChildNode.has("NHIGHPRICE")&&!jsonChildNode.getString("NHIGHPRICE").trim().equals("null"))
                    {
                        sc.setHiPrice(jsonChildNode.getString("NHIGHPRICE"));
                    } else { sc.setHiPrice("0.00");}
                    if (jsonChildNode.has("NLOWPRICE")&&!jsonChildNode.getString("NLOWPRICE").trim().equals("null"))
                    {
                        sc.setLwPrice(jsonChildNode.getString("NLOWPRICE"));
                    }else{ sc.setLwPrice("0.00");}
                    if (jsonChildNode.has("NPURCHAVG")&&!jsonChildNode.getString("NPURCHAVG").trim().equals("null"))
                    {
                        if (Double.parseDouble(jsonChildNode.getString("NPURCHAVG")) != 0) {
                            Double purchavg = Double.parseDouble(jsonChildNode.getString("NPURCHAVG"));
                            String strPurchAvg = df.format(purchavg);
                            sc.setPurAvg(strPurchAvg);
                        } else {
                            sc.setPurAvg("0.00");
                        }
                    } else { sc.setPurAvg("0.00");}
                    if (jsonChildNode.has("NPURCHVALUE")&&!jsonChildNode.getString("NPURCHVALUE").trim().equals("null"))
                    {
                        Double purchValue = Double.parseDouble(jsonChildNode.getString("NPURCHVALUE"));
                        String strPurVal = df.format(purchValue);
                        sc.setPurVal(strPurVal);
                    }
                   else{ sc.setPurVal("0.00");}
                    // Unlike purchase quantity, sale quantity is formatted here to two decimals,
                    // e.g. 5 becomes "5.00".
                    if (jsonChildNode.has("NSALESQTY")&&!jsonChildNode.getString("NSALESQTY").trim().equals("null"))
                    {
                        Double SaleQty = Double.parseDouble(jsonChildNode.getString("NSALESQTY"));
                        String strSaleQty = df.format(SaleQty);
                        sc.setSaleQty(strSaleQty);
                    } else{ sc.setSaleQty("0.00");}
                    if (jsonChildNode.has("NSALESAVG")&&!jsonChildNode.getString("NSALESAVG").trim().equals("null"))
                    {
                        if (Double.parseDouble(jsonChildNode.getString("NSALESAVG")) != 0) {
                            Double SalesAvg = Double.parseDouble(jsonChildNode.getString("NSALESAVG"));
                            String strSalesPr = df.format(SalesAvg);
                            sc.setSaleAvg(strSalesPr);
                        } else {
                            sc.setSaleAvg("0.00");
                        }
                    }else{ sc.setSaleAvg("0.00");}
                    if (jsonChildNode.has("NSALESVALUE")&&!jsonChildNode.getString("NSALESVALUE").trim().equals("null"))
                    {
                        Double SalesValue = Double.parseDouble(jsonChildNode.getString("NSALESVALUE"));
                        String strSalesVal = df.format(SalesValue);
                        sc.setSaleVal(strSalesVal);
                    } else { sc.setSaleVal("0.00");}
                    if (jsonChildNode.has("NNETVALUE")&&!jsonChildNode.getString("NNETVALUE").trim().equals("null"))
                    {
                        if (Double.parseDouble(jsonChildNode.getString("NNETVALUE")) != 0) {
                            Double NetValue = Double.parseDouble(jsonChildNode.getString("NNETVALUE"));
                            String strNetValuen = df.format(NetValue);
                            sc.setNetVal(strNetValuen);
                        } else {
                            sc.setNetVal("0.00");
                        }
                    } else { sc.setNetVal("0.00");}
                    if (jsonChildNode.has("NMARKETVALUE")&&!jsonChildNode.getString("NMARKETVALUE").trim().equals("null"))
                    {
                        sc.setMktVal(jsonChildNode.getString("NMARKETVALUE"));
                    }else{ sc.setMktVal("0.00");}
                    if (jsonChildNode.has("N52WEEKLOW")&&!jsonChildNode.getString("N52WEEKLOW").trim().equals("null"))
                    {
                        sc.set52WL(jsonChildNode.getString("N52WEEKLOW"));
                    }
                    else{ sc.set52WL("0.00");}
                    if (jsonChildNode.has("N52WEEKHIGH")&&!jsonChildNode.getString("N52WEEKHIGH").trim().equals("null"))
                    {
                        sc.set52WH(jsonChildNode.getString("N52WEEKHIGH"));
                    }
                    else{ sc.set52WH("0.00");}
                    if (jsonChildNode.has("NMARKET")&&!jsonChildNode.getString("NMARKET").trim().equals("null"))
                    {
                        sc.set_mktRate(jsonChildNode.getString("NMARKET"));
                    }
                    else{ sc.set_mktRate("0.00");}
                    if (jsonChildNode.has("NTODAYPROLOSS")&&!jsonChildNode.getString("NTODAYPROLOSS").trim().equals("null"))
                    {
                        sc.set_todayPrLoss(jsonChildNode.getString("NTODAYPROLOSS"));
                    }else{ sc.set_todayPrLoss("0.00");}
                    // Dates go through Encryption().Date before storage; missing dates are stored
                    // as an empty string.
                    if (jsonChildNode.has("DLASTUPDATEDATE")&&!jsonChildNode.getString("DLASTUPDATEDATE").trim().equals("null"))
                    {
                        sc.set_lastUpdateDate(new Encryption().Date(jsonChildNode.getString("DLASTUPDATEDATE")));
                    }
                    else{ sc.set_lastUpdateDate("");}
                    // Trade counts default to "" rather than "0.00", which onItemClick shows as a
                    // blank.
                    if (jsonChildNode.has("NNOOFTRADES")&&!jsonChildNode.getString("NNOOFTRADES").trim().equals("null"))
                    {
                        sc.set_noTrades(jsonChildNode.getString("NNOOFTRADES"));
                    }
                    else{ sc.set_noTrades("");}
                    if (jsonChildNode.has("NVOLTRADEDTODAY")&&!jsonChildNode.getString("NVOLTRADEDTODAY").trim().equals("null"))
                    {
                        sc.set_tradeToday(jsonChildNode.getString("NVOLTRADEDTODAY"));
                    }
                    else{ sc.set_tradeToday("");}
                    if (jsonChildNode.has("DTRANSACTIONDATE")&&!jsonChildNode.getString("DTRANSACTIONDATE").trim().equals("null"))
                    {
                        sc.set_tranDate(new Encryption().Date(jsonChildNode.getString("DTRANSACTIONDATE")));
                    }
                    else{ sc.set_tranDate("");}
                    if (jsonChildNode.has("DEXPIRYDATE")&&!jsonChildNode.getString("DEXPIRYDATE").trim().equals("null"))
                    {
                        sc.set_expiryDate(new Encryption().Date(jsonChildNode.getString("DEXPIRYDATE")));
                    } else{ sc.set_expiryDate("");}
                    // FIBSACCT and CCLIENTCODE fill the name and code shown in the header boxes.
                    // CORIGINALCLIENTNAME and CORIGINALCLIENTCODE fill the family fields that the
                    // popup and the long press use.
                    if (jsonChildNode.has("FIBSACCT")&&!jsonChildNode.getString("FIBSACCT").trim().equals("null"))
                    {
                        sc.set_clientName(jsonChildNode.getString("FIBSACCT").trim());
                    }else{ sc.set_clientName("");}

                    if (jsonChildNode.has("CCLIENTCODE")&&!jsonChildNode.getString("CCLIENTCODE").trim().equals("null"))
                    {
                        sc.set_clientCode(jsonChildNode.getString("CCLIENTCODE").trim());
                    }
                    else{ sc.set_clientCode("");}
                    if (jsonChildNode.has("CORIGINALCLIENTCODE")&&!jsonChildNode.getString("CORIGINALCLIENTCODE").trim().equals("null"))
                    {
                        sc.set_FamilyClientCode(jsonChildNode.getString("CORIGINALCLIENTCODE").trim());
                    }
                    else{ sc.set_FamilyClientCode("");}
                    if (jsonChildNode.has("CORIGINALCLIENTNAME")&&!jsonChildNode.getString("CORIGINALCLIENTNAME").trim().equals("null"))
                    {
                        sc.set_FamilyClientName(jsonChildNode.getString("CORIGINALCLIENTNAME").trim());
                    }
                    else{ sc.set_FamilyClientName("");}
                    items.add(sc);
                }
                // Hands the finished list to the main thread; handler reads items and profLoss
                // there.
                handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            Exception finalE = e;
            // Parse failures, such as a reply without a "GT" array or a non-numeric field, hide
            // the table and toast the exception message after a short delay.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    basic.setVisibility(View.INVISIBLE);
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Toast.makeText(getActivity(), finalE.getMessage(), Toast.LENGTH_SHORT).show();
                    reportLayout.setVisibility(View.GONE);
                    layTotal.setVisibility(View.GONE);
                }
            }, 100);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Replies arriving after this point are not rendered; the worker only releases the screen.
        lifecycle = "stop";
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only when this tab becomes visible after a long press has raised
        // Constants.longPressed. The flag is cleared first, so a later visibility change does not
        // reload the same selection.
        if (isVisibleToUser && Constants.longPressed) {
            Constants.longPressed = false;
            makeserviceCall();
        }
    }

    /**
     * Starts a plain data load. Both export flags are reset so the request asks for data rather
     * than a file, and boxes 5 to 7 are blanked until handler refills them. mode is left as it is,
     * so after an earlier export the table stays visible during this load.
     */
    private void makeserviceCall() {
        basic.setVisibility(View.VISIBLE);
        generatePdf = false;
        Bool = false;
        txtBox5.setText(": ");
        txtBox6.setText(": ");
        txtBox7.setText(": ");
        ServiceCall();
        // The long-press hint is hidden once a load has been started from a selection.
        txtLBPress.setVisibility(View.GONE);
    }
}
