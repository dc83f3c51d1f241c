/*
 * Displays a short-term and long-term profit and loss report as a searchable list with totals, a
 * detail popup for each row, and PDF or Excel export. onCreateView binds views and listeners, then
 * parses the JSON text in Constants.shortlongFileName on a worker; jsonParsing builds records and
 * messages handler, which installs the adapter and totals on the main thread. A refresh calls
 * getShortTermLongTerm through firstService, whose fileHandler splits the tilde-separated reply
 * and passes its third field back to jsonParsing. Export calls getShortLongDetails through
 * makePdfService, and a successful reply reaches mHandleref, which downloads the named document.
 * Workers and UI share requestState, responseText, temp, records and static Constants fields.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.Service;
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.DownloadDoc;
import com.obtanex.CustAdapter.CustAdaShortLongTerm;
import com.obtanex.CustAdapter.ShortLongGetSet;
import com.obtanex.app.MyApplication;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Background threads reach the views by sending a message to a Handler built in onCreateView or by
 * posting a Runnable to the main looper. Most failure paths end by hiding progressBar, dismissing
 * pBar and stopping the refresh indicator, so a new error path needs the same cleanup to leave the
 * screen usable.
 */
public class ShortTermFragment extends Fragment {


    /**
     * temp receives the JSON payload from the third tilde field of a refresh reply and is read by
     * jsonParsing on the parsing thread.
     */
    public String res,temp;
    /**
     * Dismissed by almost every cleanup path; dismissing a dialog that is not showing has no
     * effect, so those calls are harmless when it was never shown.
     */
    private ProgressDialog pBar;
    public ProgressBar progressBar;
    public AlertDialog.Builder alertDialog;
    public SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Built in onCreateView on the main thread, so the no-argument Handler constructor binds it to
     * the main looper. jsonParsing sends it what 1 after records is complete.
     */
    public Handler handler = null;
    public ListView mList = null;
    /**
     * Replaced by each non-empty parse on a worker thread and read on the main thread by handler
     * and by the item popup, which indexes it directly with the tapped position.
     */
    public ArrayList<ShortLongGetSet> records;
    /**
     * Recreated on every load by handler and null before the first one; until then the search
     * watcher's filter call throws and the exception is swallowed.
     */
    public CustAdaShortLongTerm listadapter;
    public TextView txtlblprof, txtNetSpec, txtTotShrt, txtTotLng, txtTotTxn, txtFinlTot;
    /**
     * Both are reset to zero at the start of every parse; handler formats TotalPRofitLoss into
     * txtlblprof.
     */
    public Double ProftlossNet = 0.00, TotalPRofitLoss = 0.00;
    public ImageView pdf, xls;
    /**
     * Receives what 1 from the makePdfService worker, always after responseText has been written,
     * so handleMessage reads the reply that triggered it.
     */
    public Handler mHandleref = null;
    public final String TAG = "Download PDF";
    /**
     * Written on the export worker before mHandleref is messaged and read by mHandleref on the
     * main thread.
     */
    public String responseText = "";
    /**
     * Every request entry point sets this to start before calling a service; firstService and
     * makePdfService act on a reply only while it equals start, ignoring case.
     */
    public String requestState = "";
    public String strFileName;
    public EditText inputSearch;
    public View rootView;
    /**
     * Uses the device locale's symbols, so on a locale with a comma as decimal separator 12.5
     * shows as 12,50. The popup feeds it numbers obtained with Double.parseDouble, which reads
     * only dot-separated text.
     */
    public final DecimalFormat moneyFormat = new DecimalFormat("0.00");

    /**
     * All wiring happens inside one try block; an exception anywhere stops the remaining setup
     * silently and the inflated view is still returned. The method ends by starting the first
     * parse on its own thread.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.short_term_fragment, container, false);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        try {
            mList = rootView.findViewById(R.id.lstGDList);
            View GDlayout = rootView.findViewById(R.id.backchange);
            LinearLayout objMainLayout = rootView.findViewById(R.id.mainLayout);
            txtNetSpec = rootView.findViewById(R.id.txtlblprof);
            txtTotShrt = rootView.findViewById(R.id.txtTotShrt);
            txtTotLng = rootView.findViewById(R.id.txtTotLng);
            txtTotTxn = rootView.findViewById(R.id.txtTotTxn);
            txtFinlTot = rootView.findViewById(R.id.txtFinalTot);
            pdf = rootView.findViewById(R.id.downloadPdf);
            xls = rootView.findViewById(R.id.downloadXls);
            // These static writes into Constants are process-wide and persist after this fragment
            // is destroyed.
            Constants.pageName = "ShortLongTermReport";
            pBar = new ProgressDialog(getContext());
            pBar.setMessage("Loading Please Wait...!!!");
            pBar.setIndeterminate(true);
            SimpleDateFormat SDF = new SimpleDateFormat("dd/MMM/yyyy");
            Constants.shortLongName="ShortLong";

            progressBar = rootView.findViewById(R.id.pbGCNOSR);
            // The spinner is tinted by multiplying its indeterminate drawable with the colour; it
            // stays hidden or visible according to the request and parse paths below.
            progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);
            TextView txtNarration = rootView.findViewById(R.id.txtnar);
            inputSearch = rootView.findViewById(R.id.search);
            // Must run after rootView is assigned, since designSettings looks up the four total
            // panels inside it.
            designSettings();

            // One builder serves both export buttons; each click replaces its message and both
            // button handlers before the dialog is shown, so the handlers from the latest click
            // are the ones that run.
            alertDialog = new AlertDialog.Builder(getContext());
            pdf.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0)
                {
                    // With an empty list the click does nothing, so no export request is sent for
                    // a report without rows.
                    if (mList.getCount() > 0) {
                        alertDialog.setMessage("Do you want to Download and Share Pdf ?")
                                .setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        try {
                                            progressBar.setVisibility(View.VISIBLE);
                                            Constants.pdfOptionName = "Short Term Long Term Report";
                                            requestState = "start";
                                            // Ten named parameters passed to callWebService in
                                            // this index order. The PDF and Excel requests differ
                                            // only in the format tag on lcMenuName.
                                            PropertyInfo[] propertyInfos = {new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};
                                            propertyInfos[0].setName("lcFirmNumber");
                                            propertyInfos[0].setValue(Constants.ConLDFirmNum);

                                            propertyInfos[1].setName("lcFinancialYear");
                                            propertyInfos[1].setValue(Constants.ConLDFinYrs);

                                            propertyInfos[2].setName("lcBranchId");
                                            propertyInfos[2].setValue(Constants.ConBranchId);

                                            propertyInfos[3].setName("lcClientcode");
                                            propertyInfos[3].setValue(Constants.LD_UID);

                                            propertyInfos[4].setName("lcLoginDate");
                                            propertyInfos[4].setValue(Constants.ConTodayDate);

                                            propertyInfos[5].setName("lcStartdate");
                                            propertyInfos[5].setValue(Constants.StartdateSelection);

                                            propertyInfos[6].setName("lcEnddate");
                                            propertyInfos[6].setValue(Constants.EnddateSelection);

                                            propertyInfos[7].setName("lcIncludeCharges");
                                            propertyInfos[7].setValue(Constants.shortlongAngleSelection);

                                            propertyInfos[8].setName("lcDataString");
                                            propertyInfos[8].setValue(Constants.LD_ConStr);

                                            propertyInfos[9].setName("lcMenuName");
                                            // The menu name joins Constants.shortLongMethod and
                                            // the format tag with a tilde; a method value M
                                            // becomes M~PDF here and M~xls from the Excel button.
                                            propertyInfos[9].setValue(Constants.shortLongMethod + "~PDF");
                                            // makePdfService returns at once; the reply is
                                            // examined on its worker thread and, when it holds
                                            // 99~, handed to mHandleref on the main thread.
                                            makePdfService("getShortLongDetails", propertyInfos);

                                        } catch (Exception e) {
                                            e.getMessage();

                                        }
                                    }
                                })
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });


                        AppUtils.showTitledDialog(alertDialog, "Share Report");
                    }
                }
            });
            // Same confirmation and request flow as the PDF button, asking for the Excel format
            // instead.
            xls.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0)
                {
                    if (mList.getCount() > 0) {
                        alertDialog.setMessage("Do you want to Download and Share Excel ?")
                                .setCancelable(false)
                                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        try {
                                            progressBar.setVisibility(View.VISIBLE);
                                            Constants.pdfOptionName = "Short Term Long Term Report";
                                            requestState = "start";
                                            PropertyInfo[] propertyInfos = {new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};
                                            propertyInfos[0].setName("lcFirmNumber");
                                            propertyInfos[0].setValue(Constants.ConLDFirmNum);

                                            propertyInfos[1].setName("lcFinancialYear");
                                            propertyInfos[1].setValue(Constants.ConLDFinYrs);

                                            propertyInfos[2].setName("lcBranchId");
                                            propertyInfos[2].setValue(Constants.ConBranchId);

                                            propertyInfos[3].setName("lcClientcode");
                                            propertyInfos[3].setValue(Constants.LD_UID);

                                            propertyInfos[4].setName("lcLoginDate");
                                            propertyInfos[4].setValue(Constants.ConTodayDate);

                                            propertyInfos[5].setName("lcStartdate");
                                            propertyInfos[5].setValue(Constants.StartdateSelection);

                                            propertyInfos[6].setName("lcEnddate");
                                            propertyInfos[6].setValue(Constants.EnddateSelection);

                                            propertyInfos[7].setName("lcIncludeCharges");
                                            propertyInfos[7].setValue(Constants.shortlongAngleSelection);

                                            propertyInfos[8].setName("lcDataString");
                                            propertyInfos[8].setValue(Constants.LD_ConStr);

                                            propertyInfos[9].setName("lcMenuName");
                                            // The lowercase xls tag is the only value that
                                            // separates this request from the PDF one.
                                            propertyInfos[9].setValue(Constants.shortLongMethod + "~xls");
                                            makePdfService("getShortLongDetails", propertyInfos);

                                        } catch (Exception e) {
                                            e.getMessage();

                                        }
                                    }
                                })
                                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });


                        AppUtils.showTitledDialog(alertDialog, "Share Report");
                    }
                }
            });
            // Created on the main thread, so handleMessage runs there and may start the download
            // and show dialogs directly.
            mHandleref =new Handler() {
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {

                        // The reply is split on tildes and its second field taken as the document
                        // name; for 99~abc.pdf, pdfName becomes abc.pdf and pdfUrl becomes
                        // Constants.pdf1stUrl followed by abc.pdf.
                        if (responseText.contains("99")) {
                            Constants.pdfName = responseText.split("\\~")[1];
                            Constants.pdfUrl= Constants.pdf1stUrl + Constants.pdfName;
                            progressBar.setVisibility(View.INVISIBLE);
                            // The spinner is hidden before the download starts; DownloadDoc
                            // receives only the document name.
                            DownloadDoc downloadDoc = new DownloadDoc(getContext());
                            downloadDoc.DownPdf(Constants.pdfName);
                        } else {
                            // The alert cannot be cancelled by tapping outside, and its OK button
                            // hides progressBar and nothing else.
                            AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme),
                                    "Alert",
                                    false,
                                    "Report Generation Failed",
                                    R.drawable.spam);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    progressBar.setVisibility(View.INVISIBLE);
                                }
                            });
                            alertDialog.show();
                        }
                    }
                }
            };

            // A new popup is built on every tap. Any exception while filling it, such as a number
            // that cannot be parsed, goes to the catch below, which shows the message as a toast
            // and never shows the popup.
            mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try
                    {
                        Dialog popup;
                        popup = new Dialog(getActivity(), R.style.Theme_Dialog);
                        popup.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        popup.setCancelable(true);
                        popup.setContentView(R.layout.popup_shortlongterm_report);

                        TextView lblGDScrCd = popup.findViewById(R.id.lblGDScrCd);
                        TextView lblshorTerm = popup.findViewById(R.id.lblshorTerm);
                        TextView lbllongTerm = popup.findViewById(R.id.lbllongTerm);
                        TextView lblcuttOffRate = popup.findViewById(R.id.lblcutOffRate);
                        TextView lblspecProLoss = popup.findViewById(R.id.lblspecProLoss);
                        TextView lblScripName = popup.findViewById(R.id.lblscripName);
                        TextView lblNAR = popup.findViewById(R.id.txtnar);

                        LinearLayout layTopRow = popup.findViewById(R.id.layDetailContentRow);

                        TextView txtboughtQt = popup.findViewById(R.id.txtboughtQty);
                        TextView txtsoldQty = popup.findViewById(R.id.txtsoldQty);
                        TextView txtboughtRate = popup.findViewById(R.id.txtboughtRate);
                        TextView txtsoldRate = popup.findViewById(R.id.txtsoldRate);
                        TextView txtboughtValue = popup.findViewById(R.id.txtboughtValue);
                        TextView txtsoldAmount = popup.findViewById(R.id.txtsoldAmount);
                        TextView txtlongTermTax = popup.findViewById(R.id.txtlongTermTax);
                        TextView txtnQuantity = popup.findViewById(R.id.txtnQuantity);
                        TextView txtbuyDateVal = popup.findViewById(R.id.txtbuyDate);
                        TextView txtsellDateVal = popup.findViewById(R.id.txtsellDate);
                        TextView txtOSBuyQty = popup.findViewById(R.id.txtOSBuyQty);
                        TextView txtOSBuyAmt = popup.findViewById(R.id.txtOSBuyAmt);
                        TextView txtOSSalesQty = popup.findViewById(R.id.txtOSSalesQty);
                        TextView txtOSSalesAmt = popup.findViewById(R.id.txtOSSalesAmt);
                        TextView txtCharges = popup.findViewById(R.id.txtCharges);

                        TextView lblnQty = popup.findViewById(R.id.lblnQuantity);

                        LinearLayout layDetailContentRow1 = popup.findViewById(R.id.layDetailContentRow2);
                        LinearLayout layDetailContentRow5 = popup.findViewById(R.id.layDetailContentRow5);
                        LinearLayout layDetailContentRow4 = popup.findViewById(R.id.layDetailContentRow4);
                        LinearLayout layDetailContentRow6 = popup.findViewById(R.id.layDetailContentRow6);
                        LinearLayout layDetailContentRow7 = popup.findViewById(R.id.layDetailContentRow7);

                        // Hides the soft keyboard opened by the search field and clears the
                        // field's focus before the popup appears.
                        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Service.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(mList.getWindowToken(), 0);
                        inputSearch.clearFocus();

                        // The tapped position is used directly as an index into records, and the
                        // adapter is told which row is selected.
                        ShortLongGetSet  DataValuePopup = records.get(position);
                        listadapter.setSelectedIndex(position);

                        lblGDScrCd.setText(DataValuePopup.getscripcode());
                        lblScripName.setText(DataValuePopup.getscripname());
                        lblNAR.setText(DataValuePopup.getscripname());

                        // The summarized report type hides detail rows 2 and 5 and the quantity;
                        // any other type hides rows 6 and 7 and fills the rates and dates. A null
                        // shortReportType makes equals throw, which ends in the toast of the outer
                        // catch.
                        if(Constants.shortReportType.equals("SummerizedShortTermLongTerm"))
                        {
                            layDetailContentRow1.setVisibility(View.GONE);
                            layDetailContentRow5.setVisibility(View.GONE);

                            lblnQty.setVisibility(View.INVISIBLE);
                            txtnQuantity.setVisibility(View.INVISIBLE);

                        }
                        else
                        {
                            layDetailContentRow6.setVisibility(View.GONE);
                            layDetailContentRow7.setVisibility(View.GONE);

                            if(DataValuePopup.get_buynetRate().equals("") && DataValuePopup.get_buynetRate().equals(null) && DataValuePopup.get_buynetRate().equals("null"))
                            {
                                txtboughtRate.setText(" : "+ DataValuePopup.get_buynetRate() +"0.00");
                            }
                            else
                            {
                                // The rate string, written by dfZero with a dot, is parsed back
                                // and formatted by moneyFormat; an empty rate makes parseDouble
                                // throw, so that row shows a toast instead of its popup.
                                txtboughtRate.setText(" : "+ moneyFormat.format(Double.parseDouble(DataValuePopup.get_buynetRate())).toString());
                            }
                            if (DataValuePopup.getsellRate() != "") {
                                txtsoldRate.setText(" : "+ moneyFormat.format(Double.parseDouble(DataValuePopup.getsellRate())).toString());
                            } else {
                                txtsoldRate.setText(" : "+ DataValuePopup.getsellRate() +"0.00");
                            }
                            if (!DataValuePopup.getbuyDate().equals("") && !DataValuePopup.getbuyDate().equalsIgnoreCase(null)) {
                                // Dates arrive as yyyy-MM-dd and are shown as a two-digit day, a
                                // comma, the abbreviated month name in the default locale, a space
                                // and the four-digit year. Text the pattern cannot read leaves the
                                // view unchanged, because the ParseException is swallowed.
                                String inputPattern = "yyyy-MM-dd";
                                String outputPattern = "%1$td,%1$tb %1$tY";
                                SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
                                Date date = null;
                                String txtbuyDt = String.valueOf(DataValuePopup.getbuyDate().toString());
                                try {
                                    date = inputFormat.parse(txtbuyDt);
                                    txtbuyDateVal.setText(" : "+ String.format(outputPattern, date));

                                } catch (ParseException e) {
                                    e.getMessage();
                                }
                            } else {
                                // An empty date adds nothing to the prefix, so the view reads :
                                // N.A.
                                txtbuyDateVal.setText(" : "+ DataValuePopup.getbuyDate() +"N.A");
                            }
                            // The sell date is converted exactly like the buy date above.
                            if (!DataValuePopup.getsellDate().equals("")) {
                                String inputPattern = "yyyy-MM-dd";
                                String outputPattern = "%1$td,%1$tb %1$tY";
                                SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
                                Date date = null;
                                String txtsellDt = String.valueOf(DataValuePopup.getsellDate().toString());
                                try {
                                    date = inputFormat.parse(txtsellDt);
                                    txtsellDateVal.setText(" : "+ String.format(outputPattern, date));

                                } catch (ParseException e) {
                                    e.getMessage();
                                }
                            } else {
                                txtsellDateVal.setText(" : "+ DataValuePopup.getsellDate() +"N.A");
                            }

                        }
                        // Double.valueOf throws on an empty string, so a row whose short-term
                        // value was stored empty cannot open its popup. A JSON null never reaches
                        // here as empty, because jsonParsing turns it into 0 and then 0.00.
                        Double shrtStr = Double.valueOf(DataValuePopup.getshortproLoss());
                        // The sign picks the look: below zero gives white text on a red
                        // background, zero gives 0.00 with the background cleared, above zero
                        // gives white text on green. Since the comparison unboxes to double, -0.0
                        // equals 0.00 and also takes the zero branch.
                        if (shrtStr < 0) {
                            lblshorTerm.setTextColor(Color.WHITE);
                            lblshorTerm.setText(DataValuePopup.getshortproLoss());
                            lblshorTerm.setBackgroundResource(R.drawable.red);

                        } else if (shrtStr == 0.00) {
                            lblshorTerm.setTextColor(getActivity().getColor(R.color.white));
                            lblshorTerm.setText("0.00");
                            lblshorTerm.setBackgroundResource(0);
                        } else {
                            lblshorTerm.setTextColor(Color.WHITE);
                            lblshorTerm.setBackgroundResource(R.color.green);
                            lblshorTerm.setText(DataValuePopup.getshortproLoss());
                        }
                        // Same three-way colouring as the short-term value, applied to the
                        // long-term figure.
                        Double longStr = Double.valueOf(DataValuePopup.getlongproLoss());
                        if (longStr < 0) {
                            lbllongTerm.setTextColor(Color.WHITE);
                            lbllongTerm.setText(DataValuePopup.getlongproLoss());
                            lbllongTerm.setBackgroundResource(R.color.red);
                        } else if (longStr == 0.00) {
                            lbllongTerm.setTextColor(getActivity().getColor(R.color.white));
                            lbllongTerm.setBackgroundResource(0);
                            lbllongTerm.setText("0.00");
                        } else {
                            lbllongTerm.setTextColor(Color.WHITE);
                            lbllongTerm.setText(DataValuePopup.getlongproLoss());
                            lbllongTerm.setBackgroundResource(R.color.green);
                        }

                        // Sets the text to the stored string whatever the branch above chose;
                        // because jsonParsing stores this value through dfZero, a zero still reads
                        // 0.00.
                        lbllongTerm.setText(DataValuePopup.getlongproLoss());
                        // Anything neither below nor above zero, that is zero, shows 0.00 with no
                        // background; unlike the two blocks above, this zero branch leaves the
                        // text colour as it was.
                        Double speProLos = Double.parseDouble(DataValuePopup.getspecproLoss());
                        if (speProLos < 0) {
                            lblspecProLoss.setTextColor(Color.WHITE);
                            lblspecProLoss.setText(DataValuePopup.getspecproLoss());
                            lblspecProLoss.setBackgroundResource(R.color.red);
                        } else if (speProLos > 0) {
                            lblspecProLoss.setTextColor(Color.WHITE);
                            lblspecProLoss.setText(DataValuePopup.getspecproLoss());
                            lblspecProLoss.setBackgroundResource(R.color.green);
                        } else {
                            lblspecProLoss.setText("0.00");
                            lblspecProLoss.setBackgroundResource(0);

                        }

                        // Shown exactly as received, without formatting; rows with no NCUTOFFRATE
                        // key carry 0.00 from jsonParsing.
                        lblcuttOffRate.setText("Cut off Rt : " + DataValuePopup.getcuttOffRate());
                        // Quantities are shown unformatted; an empty one reads : 0.00, while 150
                        // reads : 150.
                        if (DataValuePopup.getbuyqty().equals("")) {
                            txtboughtQt.setText(" : "+ DataValuePopup.getbuyqty() +"0.00");
                        } else {
                            txtboughtQt.setText(" : "+ DataValuePopup.getbuyqty());
                        }
                        if (DataValuePopup.getsellQty().equals("")) {
                            txtsoldQty.setText(" : "+ DataValuePopup.getsellQty() +"0.00");
                        } else {
                            txtsoldQty.setText(" : "+ DataValuePopup.getsellQty());
                        }
                        if (DataValuePopup.getboughtamnte() != "") {
                            txtboughtValue.setText(" : "+ moneyFormat.format(Double.parseDouble(DataValuePopup.getboughtamnte())).toString());
                        } else {
                            txtboughtValue.setText(" : "+ DataValuePopup.getboughtamnte() +"0.00");
                        }
                        if (DataValuePopup.getsaleAmt() != "") {
                            txtsoldAmount.setText(" : "+ moneyFormat.format(Double.parseDouble(DataValuePopup.getsaleAmt())).toString());
                        } else {
                            txtsoldAmount.setText(" : "+ DataValuePopup.getsaleAmt() +"0.00");
                        }
                        // The constant-first equals cannot throw on a null quantity; an empty one
                        // reads : N.A.
                        if ("".equals(DataValuePopup.getnQuantity())) {
                            txtnQuantity.setText(" : "+ DataValuePopup.getnQuantity() +"N.A");
                        } else {
                            txtnQuantity.setText(" : "+DataValuePopup.getnQuantity());
                        }
                        if (DataValuePopup.getcutoffLongProLoss()!= "") {

                            // Unlike the other detail values this one is written without the
                            // leading colon, and an empty string makes parseDouble throw into the
                            // outer catch.
                            txtlongTermTax.setText(moneyFormat.format(Double.parseDouble(DataValuePopup.getcutoffLongProLoss())).toString());
                        } else {
                            txtlongTermTax.setText(DataValuePopup.getcutoffLongProLoss() +"0.00");
                        }

                        if(!DataValuePopup.getncharges().equals(""))
                        {

                            // Charges are stored by jsonParsing exactly as received, so rounding
                            // to two decimals happens only here; 3.456 shows as : 3.46.
                            txtCharges.setText(" : "+ moneyFormat.format(Double.parseDouble(DataValuePopup.getncharges())).toString());
                        }
                        else
                        {
                            txtCharges.setText(" : "+ DataValuePopup.getncharges() +"0.00");
                        }

                        // The four Os values are shown as received with no formatting; a missing
                        // key was stored as an empty string, which leaves just the colon.
                        txtOSBuyQty.setText(" : "+ DataValuePopup.get_OsBuyQty());
                        txtOSBuyAmt.setText(" : "+ DataValuePopup.get_OsBuyAmt());
                        txtOSSalesQty.setText(" : "+ DataValuePopup.get_OsSalesQty());
                        txtOSSalesAmt.setText(" : "+ DataValuePopup.get_OsSalesAmt());

                        popup.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        });
                        popup.show();

                    }catch (Exception ex)
                    {
                        // The popup is abandoned and the exception message appears as a short
                        // toast.
                        ex.getMessage();
                        Toast.makeText(getActivity(),ex.getMessage(),Toast.LENGTH_SHORT).show();
                        pBar.dismiss();
                    }

                }
            });



            // txtlblprof is bound to the same view id as txtNetSpec, so whichever setText runs
            // last decides the text; handler writes the spec total after the overall total.
            txtlblprof = rootView.findViewById(R.id.txtlblprof);
            strFileName = Constants.ConGDNOSRep;

            ImageView btnBack = rootView.findViewById(R.id.userPro);

            // The spinner colours cycle through the four listed holo colours while refreshing.
            mSwipeRefreshLayout = rootView.findViewById(R.id.swipeToRefresh);
            mSwipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
            // With the layout disabled the swipe gesture does not start a refresh, so the listener
            // below fires only after the layout is enabled again.
            mSwipeRefreshLayout.setEnabled(false);
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        progressBar.setVisibility(View.VISIBLE);
                        requestState = "start";
                        // Eleven parameters for the list service. Unlike the export request, the
                        // dates come from ConStartDt and ConEndDt under ld-prefixed names,
                        // lcIncludeCharges takes shortlongSelection, and lnAngleselection and
                        // lnShowPendingTrades are added.
                        PropertyInfo[] propertyInfos = {new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),new PropertyInfo(), new PropertyInfo()};
                        propertyInfos[0].setName("lcFirmNumber");
                        propertyInfos[0].setValue(Constants.ConLDFirmNum);

                        propertyInfos[1].setName("ldStartdate");
                        propertyInfos[1].setValue(Constants.ConStartDt);

                        propertyInfos[2].setName("ldEnddate");
                        propertyInfos[2].setValue(Constants.ConEndDt);

                        propertyInfos[3].setName("lcIncludeCharges");
                        propertyInfos[3].setValue(Constants.shortlongSelection);

                        propertyInfos[4].setName("lnAngleselection");
                        propertyInfos[4].setValue(Constants.shortlongAngleSelection);

                        propertyInfos[5].setName("lcClientcode");
                        propertyInfos[5].setValue(Constants.LD_UID);

                        propertyInfos[6].setName("lcBranchId");
                        propertyInfos[6].setValue(Constants.ConBranchId);

                        propertyInfos[7].setName("lcFinancialYear");
                        propertyInfos[7].setValue(Constants.ConLDFinYrs);

                        propertyInfos[8].setName("lcDataString");
                        propertyInfos[8].setValue(Constants.LD_ConStr);

                        propertyInfos[9].setName("lcMenuName");
                        // A fixed menu name, unlike the export calls, which build theirs from
                        // Constants.shortLongMethod.
                        propertyInfos[9].setValue("ShortTermLongTerm");

                        propertyInfos[10].setName("lnShowPendingTrades");
                        propertyInfos[10].setValue(Constants.pendingTradesAngleSelection);
                        // firstService starts its own thread and returns at once, so the resets
                        // below run while the request is in flight.
                        firstService("getShortTermLongTerm", propertyInfos);

                        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Service.INPUT_METHOD_SERVICE);
                        // getCurrentFocus returns null when nothing has focus; the
                        // NullPointerException then skips the resets below and goes to the handler
                        // that hides the spinners, while the request already started keeps
                        // running.
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);



                        // Clearing the search text also fires the watcher, which filters the
                        // current adapter with an empty string.
                        txtlblprof.setText("");
                        inputSearch.setText("");
                        inputSearch.clearFocus();
                        // List and search stay disabled until a reply path turns them back on: the
                        // Data Refreshed toast, the Could Not Connect alerts and the alert from
                        // handler re-enable them, but the exception cleanups do not.
                        mList.setEnabled(false);
                        inputSearch.setEnabled(false);


                    } catch (NullPointerException ex) {
                        // Besides hiding the spinners after 100 ms, this handler also stops the
                        // refresh indicator, which the generic handler below leaves running.
                        MyApplication.getInstance().trackException(ex);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                mSwipeRefreshLayout.setRefreshing(false);
                                pBar.dismiss();
                            }
                        }, 100);
                    } catch (Exception ex) {
                        // Reports the exception and hides progressBar and pBar after 100 ms on the
                        // main thread.
                        MyApplication.getInstance().trackException(ex);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                pBar.dismiss();
                            }
                        }, 100);
                    }

                }
            });

            // Filtering happens after every edit, once the new text is in place; the other two
            // callbacks take no action.
            inputSearch.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

                    if (cs.toString().equals("")) {

                    }


                }

                @Override
                public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

                }

                @Override
                public void afterTextChanged(Editable arg0) {
                    try {
                        // The query is lowercased with the default locale before reaching the
                        // adapter, so typing ABC passes abc.
                        String text = inputSearch.getText().toString().toLowerCase(Locale.getDefault());
                        listadapter.filter(text);
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                }
            });

            // Runs on the main thread; the only message it acts on is what 1, sent by jsonParsing
            // after a non-empty parse.
            handler = new Handler() {
                public void handleMessage(Message msg) {

                    if (msg.what == 1) {
                        try {

                            // TotalPRofitLoss is only reset by jsonParsing, never accumulated in
                            // this class, so this formats 0.0 as 0.00.
                            String TotalVal = moneyFormat.format(TotalPRofitLoss);
                            // A new adapter is built on the full records list each time, so any
                            // earlier filtering is not carried over to it.
                            listadapter = new CustAdaShortLongTerm(getActivity(), records);
                            txtlblprof.setText(TotalVal);
                            mList.setAdapter(listadapter);

                            String txtShrt = records.get(0).getNGLOBALSHORTPRLOTOTAL().toString();
                            String txtLng = records.get(0).getNGLOBALLONGPRLOTOTAL().toString();
                            String txtTxn = records.get(0).getNGLOBALCUTOFFLONGPRLOTOTAL().toString();
                            String txtSpec = records.get(0).getNGLOBALSPECPRLOTOTAL().toString();

                            // Constants.ShortTotal sets the colour of the final total: below zero
                            // red, zero white, above zero green. A null or non-numeric value
                            // throws, and the catch below swallows it, leaving the spinner
                            // visible.
                            Double shortTotal = Double.parseDouble(Constants.ShortTotal);
                            if (shortTotal < 0) {
                                txtFinlTot.setTextColor(getActivity().getColor(R.color.red));
                            } else if (shortTotal == 0.00) {
                                txtFinlTot.setTextColor(getActivity().getColor(R.color.white));
                            } else {
                                txtFinlTot.setTextColor(getActivity().getColor(R.color.green));
                            }

                            // The four totals are read from row 0; jsonParsing sends this message
                            // only after adding at least one row, so that index exists.
                            txtTotShrt.setText(records.get(0).getNGLOBALSHORTPRLOTOTAL());
                            txtTotLng.setText(records.get(0).getNGLOBALLONGPRLOTOTAL());
                            txtTotTxn.setText(records.get(0).getNGLOBALCUTOFFLONGPRLOTOTAL());
                            txtNetSpec.setText(records.get(0).getNGLOBALSPECPRLOTOTAL());
                            txtFinlTot.setText(Constants.ShortTotal);

                            // On the normal path the spinner is hidden here, but the list and
                            // search are re-enabled only by the refresh reply or by the alert
                            // below.
                            progressBar.setVisibility(View.INVISIBLE);
                            pBar.dismiss();




                            // The alert is skipped whenever the message contains two consecutive
                            // zeros anywhere; a message such as No trades is shown with its OK
                            // button re-enabling the list and search.
                            if (!Constants.ShortLongMessage.contains("00")) {
                                AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage(Constants.ShortLongMessage);
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar.setVisibility(View.INVISIBLE);
                                        pBar.dismiss();
                                        mSwipeRefreshLayout.setRefreshing(false);
                                        mList.setEnabled(true);
                                        inputSearch.setEnabled(true);
                                    }
                                });
                                // A dialog shown on a finishing activity has no valid window to
                                // attach to, so the alert is skipped then; a detached fragment
                                // makes getActivity null and the exception is swallowed below.
                                if (!getActivity().isFinishing()) {
                                    //show dialog
                                    alertDialog.show();
                                }
                            }
                        } catch (Exception e) {
                            e.getMessage();

                        }

                    }
                }
            };
            // The spinner is shown before the initial parse; handler hides it when rows arrive,
            // the empty-list alert hides it on OK, and the parse failure path hides it after 100
            // ms.
            progressBar.setVisibility(View.VISIBLE);
            mSwipeRefreshLayout.setRefreshing(false);
            // Initial load: the JSON text already held in Constants.shortlongFileName is parsed
            // off the main thread, with no service call.
            Thread t = new Thread(new Runnable() {
                public void run() {
                    jsonParsing(Constants.shortlongFileName);
                }
            });
            t.start();

        } catch (Exception e) {
            // Any setup failure is swallowed and the partly wired view is returned.
            e.getMessage();
        }

        return rootView;
    }


    /**
     * Paints the four total panels. Light mode passes distinct start and end colours; dark mode
     * passes darkbackgroundStartColor for both ends, so the two ends are the same colour. It looks
     * the panels up in rootView, so it can run only after inflation.
     */
    private void designSettings() {

        if (!Constants.isDarkMOdeOn) {
            View layoutNetSpec = rootView.findViewById(R.id.layoutTotalNetSpec);
             View layoutTxn = rootView.findViewById(R.id.layoutTotalTxn);
             View layoutLng= rootView.findViewById(R.id.layoutTotalLngtm);
             View layoutSh= rootView.findViewById(R.id.layoutTotalSh);
             AndroidUtils.applyRkycGradientBackground(
                    layoutNetSpec,
                    Constants.lightbackgroundStartColor,
                    Constants.lightbackgroundEndColor,
                    270
            );
            AndroidUtils.applyRkycGradientBackground(
                    layoutTxn,
                    Constants.lightbackgroundStartColor,
                    Constants.lightbackgroundEndColor,
                    270
            );
            AndroidUtils.applyRkycGradientBackground(
                    layoutLng,
                    Constants.lightbackgroundStartColor,
                    Constants.lightbackgroundEndColor,
                    270
            );
            AndroidUtils.applyRkycGradientBackground(
                    layoutSh,
                    Constants.lightbackgroundStartColor,
                    Constants.lightbackgroundEndColor,
                    270
            );

        } else {
            View layoutNetSpec = rootView.findViewById(R.id.layoutTotalNetSpec);
            View layoutTxn = rootView.findViewById(R.id.layoutTotalTxn);
            View layoutLng= rootView.findViewById(R.id.layoutTotalLngtm);
            View layoutSh= rootView.findViewById(R.id.layoutTotalSh);
            AndroidUtils.applyRkycGradientBackground(
                    layoutNetSpec,
                    Constants.darkbackgroundStartColor,
                    Constants.darkbackgroundStartColor,
                    270
            );
            AndroidUtils.applyRkycGradientBackground(
                    layoutTxn,
                    Constants.darkbackgroundStartColor,
                    Constants.darkbackgroundStartColor,
                    270
            );
            AndroidUtils.applyRkycGradientBackground(
                    layoutLng,
                    Constants.darkbackgroundStartColor,
                    Constants.darkbackgroundStartColor,
                    270
            );
            AndroidUtils.applyRkycGradientBackground(
                    layoutSh,
                    Constants.darkbackgroundStartColor,
                    Constants.darkbackgroundStartColor,
                    270
            );
        }
    }

    /**
     * Runs on a worker, either the initial load thread or r1 after a refresh, and reaches the UI
     * only by posting to the main looper or by messaging handler. It expects a JSON object with a
     * GT array, each element becoming one ShortLongGetSet in a new records list.
     */
    private void jsonParsing(String PValue) {
        try {
            // Totals are reset before anything can fail, so even a failed parse leaves them at
            // zero.
            this.TotalPRofitLoss = 0.00;
            this.ProftlossNet = 0.00;


            // Every occurrence of null in the raw text becomes 0 before parsing, so
            // "NSPECPRLO":null turns into "NSPECPRLO":0 and is stored as 0.00. The replacement
            // also applies inside string values and key names.
            PValue = PValue.replace("null", "0");

            final JSONObject json = new JSONObject(PValue);
            JSONArray ja = json.getJSONArray("GT");

            // Pinned to US symbols so stored numbers always use a dot, which Double.parseDouble in
            // the popup needs. DecimalFormat rounds half-even by default, so 0.125 becomes 0.12
            // and 0.135 becomes 0.14.
            DecimalFormat dfZero = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
            // An empty array leaves records and the adapter as they were and never messages
            // handler; the user gets an alert after a one-second delay instead.
            if (ja.length() == 0) {
                // A Handler on the main looper is required because this method runs off the UI
                // thread, where dialogs cannot be shown.
                Handler someHandler = new Handler(Looper.getMainLooper());
                someHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
                            AlertDialog alertDialog = builder.create();

                            alertDialog.setTitle("Alert");
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage("No Record Found");
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    pBar.dismiss();
                                    mSwipeRefreshLayout.setRefreshing(false);
                                }
                            });
                            // The finishing check avoids attaching a dialog to an activity that is
                            // closing; if the fragment is detached, getActivity is null and the
                            // catch below handles the exception.
                            if (!getActivity().isFinishing()) {
                                //show dialog
                                alertDialog.show();
                            }
                        } catch (Exception e) {
                            // Reports the exception and, 100 ms later on the main thread, hides
                            // the spinners and shows its message as a toast.
                            MyApplication.getInstance().trackException(e);

                            Handler someHandler = new Handler(Looper.getMainLooper());
                            someHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    pBar.dismiss();
                                    mSwipeRefreshLayout.setRefreshing(false);
                                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            }, 100);
                        }
                    }
                }, 1000);
            } else {
                // A fresh list is built, so the adapter currently on screen keeps the old one
                // until handler swaps in a new adapter.
                records = new ArrayList<ShortLongGetSet>();

                for (int i = 0; i < ja.length(); i++)

                {
                    ShortLongGetSet data = new ShortLongGetSet();

                    JSONObject jsonObject = ja.getJSONObject(i);

                    // CSCRIPCODE and every key below that is read without a has() check must be
                    // present in each row; a missing one makes getString throw, and the catch at
                    // the end discards the whole parse.
                    data.setscripcode(jsonObject.getString("CSCRIPCODE"));
                    // The chained assignment stores the key CSCRIPNAME in the shared
                    // Constants.scripName as well as in the local used for the lookup.
                    String Scripname = Constants.scripName = "CSCRIPNAME";

                    if (jsonObject.getString(Scripname).toString().trim().equals("null")) {
                        data.setscripname("");
                    } else {
                        data.setscripname(jsonObject.getString(Scripname));
                    }
                    // NCUTOFFLONGPRLO is kept raw here as the long-term taxation value and stored
                    // again, formatted, as cutoffLongProLoss further down.
                    if (jsonObject.getString("NCUTOFFLONGPRLO").toString().trim().equals("null")) {
                        data.setlongtermTaxation("");
                    } else {
                        data.setlongtermTaxation(jsonObject.getString("NCUTOFFLONGPRLO"));
                    }
                    if (jsonObject.getString("NLONGPRLO").toString().trim().equals("null")) {
                        data.setlongTerm("");
                    } else {
                        // dfZero always gives two decimals after a '.', with no grouping: "7" becomes
                        // "7.00" and "1234.567" becomes "1234.57". A non-numeric value makes
                        // Double.parseDouble throw, which ends the whole parse.
                        data.setlongTerm(dfZero.format(Double.parseDouble(jsonObject.getString("NLONGPRLO"))));
                    }


                    // Optional keys fall back as follows: a missing cut-off rate becomes 0.00,
                    // missing dates and sell rate become empty, and a missing buy net rate becomes
                    // 0.
                    if (jsonObject.has("NCUTOFFRATE")) {
                        if (jsonObject.getString("NCUTOFFRATE").toString().trim().equals("null")) {
                            data.setcuttOffRate("0.00");
                        } else {
                            data.setcuttOffRate(jsonObject.getString("NCUTOFFRATE"));
                        }
                    } else {
                        data.setcuttOffRate("0.00");
                    }
                    // DBUYDATE is stored twice, here through setbuydate and later through
                    // setbuyDate; the popup reads the second through getbuyDate.
                    if (jsonObject.has("DBUYDATE")) {
                        if (jsonObject.getString("DBUYDATE").toString().trim().equals("null")) {
                            data.setbuydate("");
                        } else {
                            data.setbuydate(jsonObject.getString("DBUYDATE"));
                        }
                    } else {
                        data.setbuydate("");
                    }
                    if (jsonObject.getString("NBUYQUANTITY").toString().trim().equals("null")) {
                        data.setbuyqty("");
                    } else {
                        data.setbuyqty(jsonObject.getString("NBUYQUANTITY"));
                    }
                    if (jsonObject.has("NBUYNETRATE")) {
                        if (jsonObject.getString("NBUYNETRATE").toString().trim().equals("null")) {
                            data.setbuynetRate("");
                        } else {
                            // Buy rate, bought amount, sell rate and sales amount pass through
                            // dfZero, so a value of 7 is stored as 7.00.
                            data.setbuynetRate(dfZero.format(Double.parseDouble(jsonObject.getString("NBUYNETRATE"))));
                        }
                    } else {
                        data.setbuynetRate("0");

                    }
                    if (jsonObject.getString("NBOUGHTAMT").toString().trim().equals("null")) {
                        data.setboughtamnt("");
                    } else {
                        data.setboughtamnt(dfZero.format(Double.parseDouble(jsonObject.getString("NBOUGHTAMT"))));
                    }
                    if (jsonObject.has("DSELLDATE")) {
                        if (jsonObject.getString("DSELLDATE").toString().trim().equals("null")) {
                            data.setsellDate("");
                        } else {
                            data.setsellDate(jsonObject.getString("DSELLDATE"));
                        }
                    } else {
                        data.setsellDate("");
                    }
                    if (jsonObject.getString("NSELLQUANTITY").toString().trim().equals("null")) {
                        data.setsellQty("");
                    } else {
                        data.setsellQty(jsonObject.getString("NSELLQUANTITY"));
                    }
                    if (jsonObject.has("NSELLNETRATE")) {
                        if (jsonObject.getString("NSELLNETRATE").toString().trim().equals("null")) {
                            data.setsellRate("");
                        } else {
                            data.setsellRate(dfZero.format(Double.parseDouble(jsonObject.getString("NSELLNETRATE"))));
                        }
                    } else {
                        data.setsellRate("");
                    }


                    // Charges are stored exactly as received; the popup does the rounding.
                    if (jsonObject.getString("NCHARGES").toString().trim().equals("null")) {
                        data.setncharges("");
                    } else {
                        data.setncharges(jsonObject.getString("NCHARGES"));
                    }
                    if (jsonObject.getString("NSALESAMT").toString().trim().equals("null")) {
                        data.setsaleAmt("");
                    } else {
                        data.setsaleAmt(dfZero.format(Double.parseDouble(jsonObject.getString("NSALESAMT"))));
                    }
                    // NERRORFLAG, NNOOFDAYS and NSTOCKQUANTITY are set only when their keys exist;
                    // otherwise the row keeps whatever default ShortLongGetSet gives those fields.
                    if (jsonObject.has("NERRORFLAG")) {
                        if (jsonObject.getString("NERRORFLAG").toString().trim().equals("null")) {
                            data.setnerrorFlag("");
                        } else {
                            data.setnerrorFlag((jsonObject.getString("NERRORFLAG")));
                        }
                    }

                    // The short, long, cut-off and speculative values are formatted here; the
                    // popup parses them back and colours them by sign.
                    if (jsonObject.getString("NSHORTPRLO").toString().trim().equals("null")) {
                        data.setshortproLoss("");
                    } else {
                        data.setshortproLoss(dfZero.format(Double.parseDouble(jsonObject.getString("NSHORTPRLO"))));
                    }
                    if (jsonObject.getString("NLONGPRLO").toString().trim().equals("null")) {
                        data.setlongproLoss("");
                    } else {
                        data.setlongproLoss(dfZero.format(Double.parseDouble(jsonObject.getString("NLONGPRLO"))));
                    }
                    if (jsonObject.getString("NCUTOFFLONGPRLO").toString().trim().equals("null")) {
                        data.setcutoffLongProLoss("0.00");
                    } else {
                        data.setcutoffLongProLoss(dfZero.format(Double.parseDouble(jsonObject.getString("NCUTOFFLONGPRLO").trim())));
                    }
                    if (jsonObject.getString("NSPECPRLO").toString().trim().equals("null")) {
                        data.setspecproLoss("");
                    } else {
                        data.setspecproLoss(dfZero.format(Double.parseDouble(jsonObject.getString("NSPECPRLO").trim())));
                    }

                    if (jsonObject.has("NNOOFDAYS")) {
                        if (jsonObject.getString("NNOOFDAYS").toString().trim().equals("null")) {
                            data.setnoOfDays("");
                        } else {
                            data.setnoOfDays((jsonObject.getString("NNOOFDAYS")));
                        }
                    }


                    if (jsonObject.has("NSTOCKQUANTITY")) {
                        if (jsonObject.getString("NSTOCKQUANTITY").toString().trim().equals("null")) {
                            data.setstockQty("");
                        } else {
                            data.setstockQty((jsonObject.getString("NSTOCKQUANTITY")));
                        }
                    }
                    if (jsonObject.has("DBUYDATE")) {
                        if (jsonObject.getString("DBUYDATE").toString().trim().equals("null")) {
                            data.setbuyDate("");
                        } else {
                            data.setbuyDate((jsonObject.getString("DBUYDATE")));
                        }
                    } else {
                        data.setbuyDate("");
                    }

                    // NSTOCKQUANTITY is also stored as nQuantity, which the popup shows in its
                    // quantity line.
                    if (jsonObject.has("NSTOCKQUANTITY")) {
                        if (jsonObject.getString("NSTOCKQUANTITY").toString().trim().equals("null")) {
                            data.setnQuantity("");
                        } else {
                            data.setnQuantity((jsonObject.getString("NSTOCKQUANTITY")));
                        }
                    }

                    // The four Os values are kept as received; a missing key stores an empty
                    // string.
                    if (jsonObject.has("NOSPURCHQTY")) {
                        if (jsonObject.getString("NOSPURCHQTY").trim().equals("null")) {
                            data.set_OsBuyQty("");
                        } else {
                            data.set_OsBuyQty(jsonObject.getString("NOSPURCHQTY"));
                        }
                    } else {
                        data.set_OsBuyQty("");
                    }
                    if (jsonObject.has("NOSPURCHVALUE")) {
                        if (jsonObject.getString("NOSPURCHVALUE").trim().equals("null")) {
                            data.set_OsBuyAmt("");
                        } else {
                            data.set_OsBuyAmt(jsonObject.getString("NOSPURCHVALUE"));
                        }
                    } else {
                        data.set_OsBuyAmt("");
                    }
                    if (jsonObject.has("NOSSALESQTY")) {
                        if (jsonObject.getString("NOSSALESQTY").trim().equals("null")) {
                            data.set_OsSalesQty("");
                        } else {
                            data.set_OsSalesQty(jsonObject.getString("NOSSALESQTY"));
                        }
                    } else {
                        data.set_OsSalesQty("");
                    }
                    if (jsonObject.has("NOSSALESVALUE")) {
                        if (jsonObject.getString("NOSSALESVALUE").trim().equals("null")) {
                            data.set_OsSalesAmt("");
                        } else {
                            data.set_OsSalesAmt(jsonObject.getString("NOSSALESVALUE"));
                        }
                    } else {
                        data.set_OsSalesAmt("");
                    }


                    // Each row stores its own copy of the four global totals, taken from its own
                    // JSON object, but handler displays only those from row 0.
                    if (jsonObject.getString("NGLOBALCUTOFFLONGPRLOTOTAL").toString().trim().equals("null")) {
                        data.setNGLOBALCUTOFFLONGPRLOTOTAL("0.00");
                    } else {
                        data.setNGLOBALCUTOFFLONGPRLOTOTAL(dfZero.format(Double.parseDouble(jsonObject.getString("NGLOBALCUTOFFLONGPRLOTOTAL").trim())));
                    }
                    if (jsonObject.getString("NGLOBALLONGPRLOTOTAL").toString().trim().equals("null")) {
                        data.setNGLOBALLONGPRLOTOTAL("0.00");
                    } else {
                        data.setNGLOBALLONGPRLOTOTAL(dfZero.format(Double.parseDouble(jsonObject.getString("NGLOBALLONGPRLOTOTAL").trim())));
                    }
                    if (jsonObject.getString("NGLOBALSHORTPRLOTOTAL").toString().trim().equals("null")) {
                        data.setNGLOBALSHORTPRLOTOTAL("0.00");
                    } else {
                        data.setNGLOBALSHORTPRLOTOTAL(dfZero.format(Double.parseDouble(jsonObject.getString("NGLOBALSHORTPRLOTOTAL").trim())));
                    }
                    if (jsonObject.getString("NGLOBALSPECPRLOTOTAL").toString().trim().equals("null")) {
                        data.setNGLOBALSPECPRLOTOTAL("0.00");
                    } else {
                        data.setNGLOBALSPECPRLOTOTAL(dfZero.format(Double.parseDouble(jsonObject.getString("NGLOBALSPECPRLOTOTAL").trim())));
                    }


                    // Rows are added in array order, so list position i matches GT element i.
                    records.add(data);

                }
                // Sent only after the loop has finished, so handler sees a complete list with at
                // least one row.
                handler.sendEmptyMessage(1);
            }
        } catch (Exception ee) {
            // Reports the failure; the exception is copied into a final local so the posted
            // runnable can read it, and the toast and view changes go to the main looper because
            // this code runs on a worker.
            MyApplication.getInstance().trackException(ee);

            final Exception e = ee;
            Handler someHandler = new Handler(Looper.getMainLooper());
            someHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                    pBar.dismiss();
                    mSwipeRefreshLayout.setRefreshing(false);
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }, 100);

        }

    }


    /**
     * Runs the service call on a new thread and returns immediately; the reply is checked for an
     * expired session and, when requestState is start, passed to fileHandler on that same thread.
     */
    public void firstService(String methodName, PropertyInfo[] objPropertyArray) {
        final PropertyInfo[] finalPropList = objPropertyArray;
        final String METHOD_NAME = methodName;

        Thread t = new Thread(new Runnable() {
            public void run() {
                String response;
                try {

                    response = AndroidUtils.callWebService(METHOD_NAME, finalPropList);
                    // Only a reply starting with this exact text counts as an expired session;
                    // after sessionAlert the same reply still goes on to fileHandler when
                    // requestState is start.
                    boolean bsessionexp= response.startsWith("01~Session Expired, Please Re-login");

                    if (bsessionexp) {
                        AndroidUtils.sessionAlert(getActivity());
                    }
                    if (requestState.equalsIgnoreCase("start")) {

                        Message msg = new Message();
                        msg.obj = response;
                        fileHandler(response);

                    }
                } catch (NullPointerException e) {
                    // Both handlers report the exception and, 100 ms later on the main thread,
                    // hide the spinners and stop the refresh indicator; list and search stay
                    // disabled.
                    MyApplication.getInstance().trackException(e);

                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            pBar.dismiss();
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }, 100);
                } catch (Exception e) {
                    MyApplication.getInstance().trackException(e);

                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            pBar.dismiss();
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }, 100);
                }
            }

            // Decides between a connection failure, a download and a data refresh from the reply
            // text, then hands the refresh work to one more thread, r1.
            private void fileHandler(String filePath) {
                try {
                    // The reply is trimmed and compared with these failure texts: an exact match
                    // for the HTTP 500 text, the empty string and the timeout text, and a
                    // substring match for a failed host-name lookup.
                    if (filePath.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || filePath.trim().equals("") || filePath.trim().equals("java.net.SocketTimeoutException") || filePath.trim().contains("No address associated with hostname")) {


                        // Shows the connection alert 50 ms later on the main thread; its OK button
                        // re-enables the list and search disabled by the refresh.
                        Handler someHandler = new Handler(Looper.getMainLooper());
                        someHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
                                AlertDialog alertDialog = AppUtils.createAlertDialog(builder1,
                                        "Alert",
                                        false,
                                        "Could Not Connect to Server Please Try Later",
                                        R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar.setVisibility(View.INVISIBLE);
                                        pBar.dismiss();
                                        mSwipeRefreshLayout.setRefreshing(false);
                                        mList.setEnabled(true);
                                        inputSearch.setEnabled(true);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);

                    } else {

                        // A limit of -1 keeps trailing empty fields, so 99~a~{"GT":[]}~ splits
                        // into four fields: 99, a, the JSON text and an empty string. The JSON
                        // payload must itself contain no tilde, or it would be cut into several
                        // fields.
                        final String[] strTemp = filePath.split("\\~", -1);

                        // A non-empty pdfOptionName makes field 1 a document name to download;
                        // only when it is empty is field 2 kept in temp as the JSON payload.
                        if (!Constants.pdfOptionName.isEmpty()) {
                            Constants.pdfName = strTemp[1];
                            Constants.pdfUrl= Constants.pdf1stUrl + Constants.pdfName;
                            Handler someHandler = new Handler(Looper.getMainLooper());
                            someHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    DownloadDoc downloadDoc = new DownloadDoc(getActivity());
                                    downloadDoc.DownPdf(Constants.pdfName);
                                }
                            }, 50);

                        }
                        if (Constants.pdfOptionName.isEmpty()) {
                            temp = strTemp[2];
                        }

                        // Field 0 carries the status that r1 tests.
                        final String Message = strTemp[0];
                        // Index 3 is read here, so a reply with fewer than four fields throws
                        // ArrayIndexOutOfBoundsException and lands in the generic catch at the
                        // end, which also shows a popup with the exception text.
                        final String Message1 = strTemp[3];

                        // Parsing continues on one more background thread; jsonParsing itself
                        // posts UI work to the main looper.
                        Thread r1 = new Thread(new Runnable() {
                            public void run() {
                                try {
                                    if (res == "") {
                                        Handler someHandler = new Handler(Looper.getMainLooper());
                                        someHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(getActivity(), "Something went Wrong Please Try Later", Toast.LENGTH_LONG).show();
                                                progressBar.setVisibility(View.INVISIBLE);
                                                pBar.dismiss();
                                                mSwipeRefreshLayout.setRefreshing(false);
                                                mList.setEnabled(true);
                                                inputSearch.setEnabled(true);
                                            }
                                        }, 50);
                                    }
                                    // Only a status exactly equal to 99 counts as success; any
                                    // other status, such as 01, leads to the Could Not Connect
                                    // alert.
                                    if (Message.equals("99")) {

                                        // The toast and re-enabling are posted 50 ms ahead while
                                        // jsonParsing runs on this thread, so the list may become
                                        // usable before the new rows are installed.
                                        Handler someHandler = new Handler(Looper.getMainLooper());
                                        someHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {

                                                Toast.makeText(getActivity(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                                                mSwipeRefreshLayout.setRefreshing(false);
                                                mList.setEnabled(true);
                                                inputSearch.setEnabled(true);
                                            }
                                        }, 50);
                                        // temp holds field 2 of this reply only when pdfOptionName
                                        // was empty; otherwise it still holds whatever an earlier
                                        // reply left there.
                                        jsonParsing(temp);
                                    } else {
                                        // Any non-99 status shows the same alert as a transport
                                        // failure, and OK restores the list and search.
                                        Handler someHandler = new Handler(Looper.getMainLooper());
                                        someHandler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
                                                AlertDialog alertDialog = AppUtils.createAlertDialog(builder1,
                                                        "Alert",
                                                        false,
                                                        "Could Not Connect to Server Please Try Later",
                                                        R.drawable.spam);
                                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        progressBar.setVisibility(View.INVISIBLE);
                                                        pBar.dismiss();
                                                        mSwipeRefreshLayout.setRefreshing(false);
                                                        mList.setEnabled(true);
                                                        inputSearch.setEnabled(true);
                                                    }
                                                });
                                                alertDialog.show();
                                            }
                                        }, 50);
                                    }
                                } catch (NullPointerException e) {
                                    // Both handlers report the exception and hide the spinners 100
                                    // ms later, without re-enabling the list or search.
                                    MyApplication.getInstance().trackException(e);

                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar.setVisibility(View.INVISIBLE);
                                            pBar.dismiss();
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    }, 100);
                                } catch (Exception e) {
                                    MyApplication.getInstance().trackException(e);

                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar.setVisibility(View.INVISIBLE);
                                            pBar.dismiss();
                                            mSwipeRefreshLayout.setRefreshing(false);
                                        }
                                    }, 100);
                                }
                            }
                        });
                        r1.start();
                    }
                } catch (NullPointerException e) {
                    // Cleanup for exceptions raised in fileHandler itself, for example a reply
                    // with too few tilde fields.
                    MyApplication.getInstance().trackException(e);

                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            pBar.dismiss();
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }, 100);
                } catch (Exception e) {
                    // Besides the delayed cleanup, this handler passes the exception text to
                    // AndroidUtils.showPopup, called directly from the worker thread rather than
                    // from a posted runnable.
                    MyApplication.getInstance().trackException(e);

                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            pBar.dismiss();
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }, 100);

                    AndroidUtils.showPopup(getActivity(), e.toString());
                }
            }
        });
        t.start();
    }

    /**
     * Runs the export call on a new thread and returns immediately; a reply containing 99~ is
     * stored in responseText and handled by mHandleref, anything else raises a failure alert.
     */
    public void makePdfService(String methodName, PropertyInfo[] objPropertyArray) {
        final PropertyInfo[] finalPropList = objPropertyArray;
        final String METHOD_NAME = methodName;

        Thread t = new Thread(new Runnable() {
            public void run() {
                String response;
                try {

                    response = AndroidUtils.callWebService(METHOD_NAME, finalPropList);
                    // A reply is acted on only while requestState is start; an expired-session
                    // reply calls sessionAlert and gets no further handling.
                    if (requestState.equalsIgnoreCase("start")) {
                        if (response.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(getActivity());
                        } else {

                            Message msg = new Message();
                            msg.obj = response;
                            // responseText must be written before the message is sent, because
                            // mHandleref reads it on the main thread to find the document name.
                            responseText = msg.obj.toString();
                            // 99~abc.pdf passes this test and reaches mHandleref; a reply such as
                            // 01~error gets the Report Generation Failed alert.
                            if (responseText.contains("99~")) {
                                mHandleref.sendEmptyMessage(1);
                            } else {
                                Handler someHandler = new Handler(Looper.getMainLooper());
                                someHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
                                        AlertDialog alertDialog = AppUtils.createAlertDialog(builder1,
                                                "Alert",
                                                false,
                                                "Report Generation Failed",
                                                R.drawable.spam);
                                        // The OK button only hides progressBar.
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog, int which) {
                                                progressBar.setVisibility(View.INVISIBLE);
                                            }
                                        });
                                        alertDialog.show();
                                    }
                                }, 50);
                            }
                        }
                    }
                } catch (NullPointerException e) {
                    // Only a NullPointerException is caught here; it is reported and the spinners
                    // are hidden after 100 ms on the main thread.
                    MyApplication.getInstance().trackException(e);

                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            pBar.dismiss();
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }, 100);
                }
            }
        });
        t.start();
    }
}
