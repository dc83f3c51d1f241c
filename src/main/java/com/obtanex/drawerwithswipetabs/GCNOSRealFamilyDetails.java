/*
 * Shows a net outstanding position report as a list tab. ServiceCall builds SOAP parameters from
 * the pipe-separated Constants.RefreshPara, and initiateSerViceCall sends them on a worker thread.
 * fileHandler routes the reply by its prefix, and testMethod turns the JSON rows into GCNOS
 * records. handler then shows those records on the main thread through CustAdaGCNOSDetails, with a
 * profit/loss total and the first row's codes in the header. The same request with a "~PDF" or
 * "~XLS" menu suffix instead yields a file name that pdfHandler passes to DownloadDoc. Touches are
 * blocked window-wide while a request runs, and the reply handlers release them.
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
import android.util.Log;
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

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.DownloadDoc;
import com.obtanex.Common.Encryption;
import com.obtanex.CustAdapter.CustAdaGCNOSDetails;
import com.obtanex.CustAdapter.GCNOS;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Tab fragment that is also its list's item click listener, so a tap opens the onItemClick detail
 * popup. Long press is handled by a separate listener set in onCreateView. The public fields carry
 * state between the main thread and the worker thread started by initiateSerViceCall, so changes
 * to them affect both sides.
 */
public class GCNOSRealFamilyDetails extends Fragment implements AdapterView.OnItemClickListener{


    DecimalFormat formPattern = new DecimalFormat("#");
    /**
     * Sum of the NPROLOSS values from the last successful load. testMethod resets it to zero
     * before parsing, and handler shows it through formPattern2, so rows of -150.25 and 200.5
     * display as "50.25".
     */
    public Double tprofamiliy = 0.00;
    /**
     * Header values filled from the first row in handler, each prefixed with ": ".
     */
    public TextView totalprol_family;
    public TextView ClCd,ClNm,ScCd,ScNm;
    /**
     * Label views that onCreateView switches to family wording when the financial type mentions
     * "family".
     */
    public TextView lblfamclientcode, lblfamclientname;
    /**
     * Rows of the last non-empty load. testMethod assigns a fresh list instead of clearing this
     * one, and an empty reply leaves the previous list in place. The download icons check this
     * list for emptiness, so they keep working once any data has loaded.
     */
    public ArrayList<GCNOS> records = new ArrayList<GCNOS>();
    public TextView headername;
    public ImageView im_downloadpdf, im_downloadExl;
    public View rootView;
    /**
     * Shown when a request starts and hidden by whichever reply path finishes that request.
     */
    public ProgressBar pbBar;
    public ListView listv;
    public EditText inputSearch;
    public CustAdaGCNOSDetails adapter;
    /**
     * Created on the main thread in onCreateView, so message 1, which testMethod sends from the
     * worker thread, is processed on the main thread, where views may be updated.
     */
    public Handler handler = null;
    public FragmentActivity activity;
    /**
     * Empty until a download icon is tapped, even if its dialog is then answered NO. After that it
     * is "refresh" for the rest of the fragment in this class. When "refresh", ServiceCall keeps
     * the report visible during a load and handler shows a "Data Refreshed" toast.
     */
    public String requestType = "";
    /**
     * pdfMode and excelMode pick the "~PDF" or "~XLS" menu-name suffix in ServiceCall. They also
     * make fileHandler send a "99~" reply to pdfHandler instead of parsing rows. At most one is
     * true: each download dialog sets one and clears the other, and makeserviceCall clears both.
     */
    public boolean pdfMode = false;
    /**
     * Raw reply of the current call, set in fileHandler. The delayed alert runnables read it, and
     * the "01~" alert strips the prefix from it.
     */
    public String serverMessage = "";
    /**
     * Set to "start" by each ServiceCall. The worker thread ignores its reply entirely while this
     * reads "stop".
     */
    public String callStatus = "";
    public static final String TAG = "Download PDF" ;

    public boolean excelMode = false;
    public LinearLayout layReport,layTotal;
    public String MyPREFERENCES = "LoginPref";
    /**
     * Main-thread handler that turns a "99~" file reply into a download. It reads lastResponse
     * rather than the message, so fileHandler must store the reply before posting to it.
     */
    public Handler pdfHandler = null;
    /**
     * Copy of the latest reply kept for pdfHandler. For example, "99~Report.pdf" yields the file
     * name "Report.pdf".
     */
    public String lastResponse = "";
    /**
     * Report title chosen in onCreateView from Constants.FinancialType. It is sent as the start of
     * lcMenuName in every request.
     */
    public String ToolBarName = "";
    /**
     * "0.00" always prints two decimals and never adds grouping, so 1234567.891 becomes
     * "1234567.89". The symbols are US ones, since onItemClick parses several of these strings
     * back with Double.parseDouble.
     */
    public final DecimalFormat formPattern2 = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * Long-press hint, hidden once makeserviceCall starts a long-press-triggered load.
     */
    public TextView txtlongpresshint;

    public GCNOSRealFamilyDetails() {
        // Required empty public constructor
    }

    /**
     * Binds views, sets labels by report type, and installs the listeners and both handlers. No
     * data is requested here, so the list stays empty until setUserVisibleHint sees a pending long
     * press.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_g_c_n_o_s_real_family_details, container,false);

        Log.d(Constants.GCNOSAngleSelection, "Tab name  GCNOSRealFamilyDetails");
        activity = getActivity();
        // An exception anywhere in this block is swallowed and rootView is still returned. Any
        // fields, listeners or handlers after the failing line then stay unassigned.
        try {
            headername = (TextView) rootView.findViewById(R.id.ScrCd);
            im_downloadpdf = (ImageView) rootView.findViewById(R.id.pdf);
            im_downloadExl = (ImageView) rootView.findViewById(R.id.excel);
            layReport = (LinearLayout) rootView.findViewById(R.id.reportLayout);
            layTotal = (LinearLayout) rootView.findViewById(R.id.totalview);
            listv = (ListView) rootView.findViewById(R.id.lstGCNOSList);
            pbBar = (ProgressBar) rootView.findViewById(R.id.basic);
            totalprol_family = (TextView) rootView.findViewById(R.id.txtlblprof);
            inputSearch=(EditText)rootView.findViewById(R.id.search);
            txtlongpresshint =(TextView)rootView.findViewById(R.id.txtLongPressHint);

            ClCd = (TextView) rootView.findViewById(R.id.txtBox1);
            ScCd = (TextView) rootView.findViewById(R.id.txtBox2);
            ClNm = (TextView) rootView.findViewById(R.id.txtBox3);
            ScNm = (TextView) rootView.findViewById(R.id.txtBox4);
            lblfamclientcode = (TextView) rootView.findViewById(R.id.lblBox1);
            TextView lblfamscripcode = (TextView) rootView.findViewById(R.id.lblBox2);
            lblfamclientname = (TextView) rootView.findViewById(R.id.lblbox3);
            TextView lblfamscripname = (TextView) rootView.findViewById(R.id.lblbox4);

            // Uses contains, so any type string holding "family" switches to family labels and the
            // family title. The client-count check in onItemClick uses an exact equals instead.
            if (Constants.FinancialType.contains("family")) {
                headername.setText("Client Code");
                ToolBarName = "Real Family Cash Net Outstanding";
                lblfamclientcode.setText("Family Code");
                lblfamclientname.setText("Family Name");
            } else {
                headername.setText("Txn Date");
                ToolBarName = "LD Global Cash Net Outstanding";
            }

            // Row taps go to this class's onItemClick. Long presses go to the listener installed
            // further down.
            listv.setOnItemClickListener(this);

            im_downloadpdf.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Offered only once rows exist. requestType becomes "refresh" as soon as the
                    // icon is tapped, before the user answers.
                    if (records.isEmpty() == false) {
                        requestType = "refresh";
                        AlertDialog alertDialog;
                        alertDialog = AppUtils.buildAlert(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "Do you want to Download and Share Pdf ?");
                        // NO does nothing, leaving the current report, the modes and the progress
                        // bar as they were.
                        alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        // YES re-runs the current query with pdfMode set, so fileHandler routes a
                        // "99~" reply to pdfHandler instead of parsing rows.
                        alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                pdfMode = true;
                                excelMode = false;
                                pbBar.setVisibility(View.VISIBLE);
                                ServiceCall();
                            }
                        });

                        alertDialog.show();
                        // The message view is looked up after show(), once the dialog content has
                        // been built, so the custom font can be applied to it.
                        TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
                        messageText.setTypeface(ResourcesCompat.getFont(activity, R.font.times_new_roman));
                    }
                }
            });

            im_downloadExl.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    if (records.isEmpty() == false) {
                        requestType = "refresh";
                        AlertDialog alertDialog;
                        alertDialog = AppUtils.buildAlert(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "Do you want to Download and Share Excel ?");
                        alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {


                            }
                        });
                        // Same flow as the PDF icon, but with excelMode set so the menu name ends
                        // in "~XLS".
                        alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                pdfMode = false;
                                excelMode = true;
                                pbBar.setVisibility(View.VISIBLE);
                                ServiceCall();
                            }
                        });

                        alertDialog.show();
                        TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
                        messageText.setTypeface(ResourcesCompat.getFont(activity, R.font.times_new_roman));
                    }
                }
            });
            inputSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // Filters on every edit using the text lowercased with the default locale.
                        // Before the first load, adapter is null and the resulting exception is
                        // swallowed, so typing then has no effect.
                        String text = inputSearch.getText().toString().toLowerCase(Locale.getDefault());
                        adapter.filter(text);
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                }
            });
            // Message 1 comes from testMethod after records has been rebuilt. A new adapter is
            // built on each load, so the list shows the new list object rather than the one from
            // the previous load.
            handler = new Handler() {
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        try {
                            layReport.setVisibility(View.VISIBLE);
                            layTotal.setVisibility(View.VISIBLE);
                            pbBar.setVisibility(View.INVISIBLE);
                            // Releases the touch block set in ServiceCall, for row loads that
                            // succeed.
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            adapter = new CustAdaGCNOSDetails(getActivity(), records);
                            listv.setAdapter(adapter);
                            // The toast appears only for loads that follow a tap on a download
                            // icon, because requestType is set only there.
                            if (requestType.equals("refresh")) {
                                Toast.makeText(getActivity(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                            }
                            String formateddecimal = formPattern2.format(tprofamiliy);
                            totalprol_family.setText(formateddecimal);
                            // testMethod sends message 1 only for a non-empty array, so index 0
                            // exists here. The header shows the first row's client and scrip
                            // values.
                            ClCd.setText(": " + records.get(0).get_clientCode());
                            ScCd.setText(": " + records.get(0).get_scrpCode());
                            ClNm.setText(": " + records.get(0).get_clientName());
                            ScNm.setText(": " + records.get(0).getGCCShortScript());
                        } catch (Exception ex) {
                            ex.getMessage();
                        }
                    }
                }
            };

            // Selects the row and stores its family code and scrip code in Constants. It then sets
            // Constants.longPressed, the flag that setUserVisibleHint consumes to start a load,
            // and moves one tab to the right. Returning true consumes the press, so onItemClick
            // does not also open a popup.
            listv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    try {

                        adapter.setSelectedIndex(position);
                        // Both codes are trimmed before storing, although testMethod already trims
                        // the family code.
                        Constants.strClientFilter2 = records.get(position).get_FamilyClientCode().trim();
                        Constants.strScripFilter2 = records.get(position).get_scrpCode().trim();
                        Constants.lastSelClient = "";
                        Constants.longPressed = true;
                        int tabposition = GCNOSFragmentMain.tabLayout.getSelectedTabPosition();
                        // On the last tab, getTabAt returns null; the resulting exception is
                        // swallowed and the selected tab stays the same.
                        GCNOSFragmentMain.tabLayout.getTabAt(tabposition + 1).select();
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                    return true;
                }
            });


            // Created on the main thread, like handler. fileHandler posts message 1 here only for
            // file requests, and only after clearing the touch block.
            pdfHandler = new Handler() {
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        // Any reply containing "99" counts as success, and fileHandler sends only
                        // replies starting with "99~". The second ~-separated field is the file
                        // name: "99~Report.pdf" gives "Report.pdf", which is appended to
                        // Constants.pdf1stUrl.
                        if (lastResponse.contains("99")) {
                            String[] split = lastResponse.split("\\~");
                            Constants.pdfName = split[1];
                            Constants.pdfUrl = Constants.pdf1stUrl + Constants.pdfName;
                            pbBar.setVisibility(View.INVISIBLE);
                            new DownloadDoc(getActivity()).DownPdf(Constants.pdfName);
                        } else {
                            AlertDialog alertDialog;
                            // On failure, OK only hides the progress bar; touches were already
                            // released before this message was sent.
                            alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "Report Generation Failed", R.drawable.spam);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    pbBar.setVisibility(View.INVISIBLE);
                                }
                            });
                            alertDialog.show();
                            TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
                            messageText.setTypeface(ResourcesCompat.getFont(activity, R.font.times_new_roman));
                        }
                    }
                }
            };

        } catch(Exception ex){
            ex.getMessage();
        }
        return rootView;
    }

    /**
     * Called by the pager when this page becomes visible or hidden. A pending long press is
     * consumed once, so leaving the tab and coming back does not reload it. If this runs before
     * onCreateView has bound the views, makeserviceCall has no progress bar to show.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser){
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (Constants.longPressed == true) {
                Constants.longPressed = false;
                makeserviceCall();
            }
        }
    }

    /**
     * Plain data load. Clearing both modes makes the request ask for rows, which fileHandler
     * passes to testMethod for parsing.
     */
    private void makeserviceCall(){
        pbBar.setVisibility(View.VISIBLE);
        pdfMode = false;
        excelMode = false;
        ServiceCall();
        txtlongpresshint.setVisibility(View.GONE);
    }

    /**
     * Builds the 32 SOAP properties from Constants.RefreshPara and the connection values in
     * Constants, then hands them to initiateSerViceCall. It returns immediately, and the reply is
     * handled on a worker thread.
     */
    private void ServiceCall(){
        try {
            serverMessage = "";
            callStatus = "start";
            // Hiding the keyboard throws when nothing has focus, because getCurrentFocus returns
            // null. That case is caught on its own so the request still goes out.
            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception ex) {
                ex.getMessage();
            }


            // Blocks all touches on the activity window until a reply path clears the flag, so
            // nothing on screen can be tapped while the request runs.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // A first load hides the report and total while loading. Once requestType is
            // "refresh", the old rows stay visible until new ones replace them.
            if (requestType.equals("refresh") == false) {
                layReport.setVisibility(View.INVISIBLE);
                layTotal.setVisibility(View.INVISIBLE);
            }

            // The -1 limit keeps trailing empty fields, so "a|b||" still yields four entries. The
            // string must hold at least 13 fields; otherwise the indexing below throws and the
            // outer catch drops the request before it is sent.
            String[] refreshpara = Constants.RefreshPara.split("\\|", -1);
            String strEntireExch = refreshpara[0];
            String strExchCode = refreshpara[1];
            String strEntireBookType = refreshpara[2];
            String strBookTypCode = refreshpara[3];
            String strStartSettlement = refreshpara[4];
            String strEndSettlement = refreshpara[5];
            String strStartDate = refreshpara[6];
            String strEndDate = refreshpara[7];
            String strFirmNumber = refreshpara[8];
            String strProductFilter = refreshpara[9];
            String strAscDesc = refreshpara[10];
            String strSortOrder = refreshpara[11];
            String strTotalFilter = refreshpara[12];

            String methoddtl = "";
            // A total filter containing "Include" selects "Details Include Charges", otherwise
            // "Details". These are the two angle values onItemClick checks before showing the
            // exchange and settlement rows.
            if (strTotalFilter.trim().contains("Include")) {
                methoddtl = "Details Include Charges";
            } else {
                methoddtl = "Details";
            }
            // Param
            PropertyInfo lnEntireExch = new PropertyInfo();
            PropertyInfo lcExchangecode = new PropertyInfo();
            PropertyInfo lnEntireBookType = new PropertyInfo();
            PropertyInfo lcBookTypeCode = new PropertyInfo();
            PropertyInfo lnStartSettlement = new PropertyInfo();
            PropertyInfo lnEndSettlement = new PropertyInfo();
            PropertyInfo ldStartdate = new PropertyInfo();
            PropertyInfo ldEnddate = new PropertyInfo();
            PropertyInfo lnIgnoreFirmnumber = new PropertyInfo();
            PropertyInfo lcMethodType = new PropertyInfo();
            PropertyInfo lnDatasessionid = new PropertyInfo();
            PropertyInfo lcBackend = new PropertyInfo();
            PropertyInfo lcDbfalias = new PropertyInfo();
            PropertyInfo lcClientcode = new PropertyInfo();
            PropertyInfo lcSubString = new PropertyInfo();
            PropertyInfo lnIgnoreExchange = new PropertyInfo();
            PropertyInfo lcHavingfilter = new PropertyInfo();
            PropertyInfo lcTransactionType = new PropertyInfo();
            PropertyInfo lbIgnorebroughtfowrward = new PropertyInfo();
            PropertyInfo lcChargeSelection = new PropertyInfo();
            PropertyInfo lcFirmNumber = new PropertyInfo();
            PropertyInfo lcFinancialYear = new PropertyInfo();
            PropertyInfo lcBranchId = new PropertyInfo();
            PropertyInfo lcDataString = new PropertyInfo();


            PropertyInfo lcMenuName = new PropertyInfo();
            PropertyInfo lcJsonOutput = new PropertyInfo();
            PropertyInfo lcProductFilter = new PropertyInfo();
            PropertyInfo lcScripFilter = new PropertyInfo();
            PropertyInfo tnStrikeprice = new PropertyInfo();

            PropertyInfo tcOptiontype = new PropertyInfo();
            PropertyInfo tcSortorder = new PropertyInfo();
            PropertyInfo tnAscdesc = new PropertyInfo();


            // Each property is sent under the string given to setName, not under the Java variable
            // name. For example, lcFirmNumber goes out as "lcFirmnumber" and lcJsonOutput as
            // "lcJasonOutput". Renaming variables changes nothing, but editing these strings
            // changes the request.
            lnEntireExch.setName("lnEntireExch");
            lnEntireExch.setValue(strEntireExch);

            lcExchangecode.setName("lcExchangecode");
            lcExchangecode.setValue(strExchCode);

            lnEntireBookType.setName("lnEntireBookType");
            lnEntireBookType.setValue(strEntireBookType);

            lcBookTypeCode.setName("lcBookTypeCode");
            lcBookTypeCode.setValue(strBookTypCode);

            lnStartSettlement.setName("lnStartSettlement");
            lnStartSettlement.setValue(strStartSettlement);

            lnEndSettlement.setName("lnEndSettlement");
            lnEndSettlement.setValue(strEndSettlement);

            ldStartdate.setName("ldStartdate");
            ldStartdate.setValue(strStartDate);

            ldEnddate.setName("ldEnddate");
            ldEnddate.setValue(strEndDate);

            // In this block, lnIgnoreFirmnumber, lnDatasessionid, lcBackend, lcDbfalias,
            // lcSubString, lnIgnoreExchange, lcHavingfilter, lcTransactionType,
            // lbIgnorebroughtfowrward and lcChargeSelection are fixed values. Only lcMethodType
            // and lcClientcode vary between calls.
            lnIgnoreFirmnumber.setName("lnIgnoreFirmnumber");
            lnIgnoreFirmnumber.setValue(0);

            lcMethodType.setName("lcMethodType");
            lcMethodType.setValue(methoddtl);

            lnDatasessionid.setName("lnDatasessionid");
            lnDatasessionid.setValue(1);

            lcBackend.setName("lcBackend");
            lcBackend.setValue("Oracle");

            lcDbfalias.setName("lcDbfalias");
            lcDbfalias.setValue("Actdbf");

            lcClientcode.setName("lcClientcode");
            lcClientcode.setValue(Constants.LD_UID);

            lcSubString.setName("lcSubString");
            lcSubString.setValue("");

            lnIgnoreExchange.setName("lnIgnoreExchange");
            lnIgnoreExchange.setValue(1);

            lcHavingfilter.setName("lcHavingfilter");
            lcHavingfilter.setValue("");

            lcTransactionType.setName("lcTransactionType");
            lcTransactionType.setValue("All");

            lbIgnorebroughtfowrward.setName("lbIgnorebroughtfowrward");
            lbIgnorebroughtfowrward.setValue(false);

            lcChargeSelection.setName("lcChargeSelection");
            lcChargeSelection.setValue("");

            lcFirmNumber.setName("lcFirmnumber");
            lcFirmNumber.setValue(Constants.ConLDFirmNum);

            lcFinancialYear.setName("lcFinancialYear");
            lcFinancialYear.setValue(Constants.ConLDFinYrs);

            lcBranchId.setName("lcBranchId");
            lcBranchId.setValue(Constants.ConBranchId);

            lcDataString.setName("lcDataString");
            lcDataString.setValue(Constants.LD_ConStr);

            lcMenuName.setName("lcMenuName");
            // The suffix is the only part of the request that differs between row, PDF and Excel
            // loads. With ToolBarName "LD Global Cash Net Outstanding" and a total filter of
            // "Total", a PDF request sends "LD Global Cash Net Outstanding Total Zoom~PDF".
            if (pdfMode == true) {
                lcMenuName.setValue(ToolBarName + " " + strTotalFilter + " Zoom~PDF");
            } else if (excelMode == true) {
                lcMenuName.setValue(ToolBarName + " " + strTotalFilter + " Zoom~XLS");
            } else {
                lcMenuName.setValue(ToolBarName + " " + strTotalFilter + " Zoom");
            }

            lcJsonOutput.setName("lcJasonOutput");
            lcJsonOutput.setValue("j");

            lcProductFilter.setName("lcProductFilter");
            lcProductFilter.setValue(strProductFilter);

            // The scrip filter comes from Constants.selScripCode, and the client scope comes from
            // Constants.LD_UID set above.
            lcScripFilter.setName("lcScripFilter");
            lcScripFilter.setValue(Constants.selScripCode);

            tnStrikeprice.setName("tnStrikeprice");
            tnStrikeprice.setValue("0");

            tcOptiontype.setName("tcOptiontype");
            tcOptiontype.setValue("");

            tcSortorder.setName("tcSortorder");
            tcSortorder.setValue(strSortOrder);

            tnAscdesc.setName("tnAscdesc");
            tnAscdesc.setValue(strAscDesc);


            // webservice calling
            String methodname = "GlobalNetOutstandingPosition";
            // Only properties in this array are passed to AndroidUtils.callWebService, in this
            // order. A new parameter must be added here as well as built above.
            PropertyInfo[] param = new PropertyInfo[]{lnEntireExch, lcExchangecode, lnEntireBookType, lcBookTypeCode,
                                                  lnStartSettlement, lnEndSettlement, ldStartdate, ldEnddate,
                                                  lnIgnoreFirmnumber, lcMethodType, lnDatasessionid, lcBackend,
                                                  lcDbfalias, lcClientcode, lcSubString, lnIgnoreExchange,
                                                  lcHavingfilter, lcTransactionType, lbIgnorebroughtfowrward, lcChargeSelection,
                                                  lcFirmNumber, lcFinancialYear, lcBranchId, lcDataString,
                                                  lcMenuName, lcJsonOutput, lcProductFilter, lcScripFilter,
                                                  tnStrikeprice, tcOptiontype, tcSortorder, tnAscdesc
            };
            initiateSerViceCall(methodname, param);
        } catch(Exception ex){
            ex.getMessage();
        }
    }

    /**
     * Runs the web call on a new thread so the main thread is not held during the network wait.
     * Every branch that changes views posts to the main looper or goes through a main-thread
     * handler.
     */
    private void initiateSerViceCall(final String methodname, final PropertyInfo[] param){
        new Thread(new Runnable() {
            // Posts to the main looper because it is called from the worker thread. It is used on
            // the session-expiry and exception paths, where no dialog in this class clears the
            // touch flag.
            private void releaseScreen() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        try {
                            pbBar.setVisibility(View.INVISIBLE);
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        } catch (Exception ex) {
                            ex.getMessage();
                        }
                    }
                });
            }

            // The whole call and the reply routing run on this thread, so testMethod's JSON
            // parsing also happens off the main thread.
            public void run() {
                String result = "";
                try {
                    result = AndroidUtils.callWebService(methodname, param);
                    Message msg = new Message();
                    msg.obj = result;
                    if (!callStatus.equals("stop")) {
                        // The session-expired text also starts with "01~". Checking it first keeps
                        // it from being shown as an ordinary server message by fileHandler.
                        if (result.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(getContext());
                            releaseScreen();
                        } else {
                            // Called directly on the worker thread; fileHandler and testMethod
                            // post or send to the main thread themselves.
                            fileHandler(result);
                        }
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                    releaseScreen();
                }
            }
        }).start();
    }

    /**
     * Routes a reply by its content: connection-failure texts, a "99~" success, a "01~" server
     * message, or anything else shown as-is. Both fields are set first because the delayed
     * runnables and pdfHandler read serverMessage and lastResponse, not the parameter.
     */
    private void fileHandler(final String result) {
        try {
            serverMessage = result;
            lastResponse = result;
            // Replies equal to these exception-style texts, containing the unresolved-host text,
            // or empty after trimming, are treated as a failed connection. For these, a generic
            // alert appears after one second and its OK button releases the screen.
            if (result.equals("java.net.SocketTimeoutException") || result.trim().contains("No address associated with hostname") || result.trim().equals("")
                    || result.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || result.trim().equals("")
                    || result.trim().equals("java.net.SocketTimeoutException") || result.trim().contains("No address associated with hostname")) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        try {
                            AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage("Server cannot be connected\nPlease Try Later");
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    pbBar.setVisibility(View.INVISIBLE);
                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }
                            });
                            alertDialog.show();
                            TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
                            messageText.setTypeface(ResourcesCompat.getFont(activity, R.font.times_new_roman));
                        } catch (Exception ex) {
                            // If building the dialog throws, the progress bar and the touch block
                            // are cleared in a separate runnable 10 ms later instead.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    pbBar.setVisibility(View.INVISIBLE);
                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }
                            }, 10);
                        }
                    }
                }, 1000);
            } else if (result.trim().startsWith("99~")) {
                // The -1 limit keeps empty fields so the indexes stay fixed. File requests forward
                // the reply to pdfHandler after releasing the screen. Row requests take the third
                // field as JSON: "99~x~{"GT":[]}" passes {"GT":[]} to testMethod, which then
                // releases the screen through handler or its own alert.
                String[] split = serverMessage.split("\\~", -1);
                if (pdfMode == true || excelMode == true) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            pbBar.setVisibility(View.INVISIBLE);
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            pdfHandler.sendEmptyMessage(1);
                        }
                    });
                } else {
                    String encryresult = split[2];
                    testMethod(encryresult);
                }
            } else if (result.startsWith("01~")) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        AlertDialog alertDialog;
                        alertDialog = AppUtils.createBaseDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), false, "Alert");
                        // substring(3) drops the "01~" prefix, so "01~Invalid client" is shown as
                        // "Invalid client". The dialog's OK button releases the screen.
                        alertDialog.setMessage(serverMessage.trim().substring(3));
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                pbBar.setVisibility(View.INVISIBLE);
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        });
                        alertDialog.show();
                        TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
                        messageText.setTypeface(ResourcesCompat.getFont(activity, R.font.times_new_roman));
                    }
                }, 50);
            } else {
                // Any other reply is shown in full after trimming, 50 ms later, and its OK button
                // releases the screen.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        AlertDialog alertDialog;
                        alertDialog = AppUtils.createBaseDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), false, "Alert");
                        alertDialog.setMessage(serverMessage.trim());
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                pbBar.setVisibility(View.INVISIBLE);
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        });
                        alertDialog.show();
                        TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
                        messageText.setTypeface(ResourcesCompat.getFont(activity, R.font.times_new_roman));
                    }
                }, 50);
            }

        } catch (final Exception ex) {
            // A failure while routing, such as a "99~" row reply with fewer than three fields,
            // releases the screen 10 ms later without showing any message.
            ex.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    pbBar.setVisibility(View.INVISIBLE);
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                }
            }, 10);
        }
    }

    /**
     * Parses the "GT" array of the reply into a new GCNOS list with one entry per element, formats
     * the numeric fields and sums profit/loss into tprofamiliy, then signals handler. It runs on
     * the worker thread, so views are touched only through posted runnables or handler.
     */
    private void testMethod(String strjson) {
        try {
            // Reset before parsing so a reload does not add to the previous total. If the array is
            // empty, the total stays zero and is not redisplayed.
            tprofamiliy = 0.00;
            JSONObject jobj = new JSONObject(strjson);
            JSONArray jarr = jobj.getJSONArray("GT");

            // An empty array shows "No Record Found" and returns without replacing records, so the
            // old list stays and the download icons still work. The dialog's OK button hides the
            // report and total and releases touches.
            if (jarr.length() == 0) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        AlertDialog alertDialog;
                        alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "No Record Found", R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                pbBar.setVisibility(View.INVISIBLE);
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                layReport.setVisibility(View.GONE);
                                layTotal.setVisibility(View.GONE);
                            }
                        });
                        alertDialog.show();
                        TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
                        messageText.setTypeface(ResourcesCompat.getFont(activity, R.font.times_new_roman));
                    }
                }, 50);
                return;
            }
            // Assigned as a new list rather than cleared, and filled on this worker thread.
            // handler then builds a new adapter around it.
            records = new ArrayList<GCNOS>();
            for (int i = 0; i < jarr.length(); i++) {
                GCNOS GCNOSL = new GCNOS();
                Constants.scripName = "CSCRIPNAME";
                JSONObject e = jarr.getJSONObject(i);

                // CSCRIPCODE and CSCRIPNAME are read without a has check, so a row missing either
                // key throws, and the whole load ends in the catch's toast.
                GCNOSL.setGCscrpCode(e.getString("CSCRIPCODE").trim());
                GCNOSL.setGCCShortScript(e.getString("CSCRIPNAME").trim());

                // checking NetQty

                if (e.has("NNETQTY") && !e.getString("NNETQTY").trim().equals("null")) {
                    // The optional fields follow one pattern: a missing key or the literal text
                    // "null" gives "0.00" (or "" for text fields); otherwise the value is parsed.
                    // A non-numeric value throws and aborts the load. A net quantity of 12 is
                    // stored as "12.00".
                    if ((Double.parseDouble(e.getString("NNETQTY"))) != 0) {

                        Double e1 = (Double.parseDouble(e.getString("NNETQTY")));
                        String GCNETQTY = formPattern2.format(e1);
                        GCNOSL.setGCNetQty(GCNETQTY);

                    } else {
                        GCNOSL.setGCNetQty("0.00");
                    }
                } else {
                    GCNOSL.setGCNetQty("0.00");
                }

                // Unlike the other numeric fields, the zero and non-zero branches for the net
                // average both format the parsed value, so 0 becomes "0.00" either way.
                if (e.has("NNETAVERAGE") && !e.getString("NNETAVERAGE").trim().equals("null")) {
                    if ((Double.parseDouble(e.getString("NNETAVERAGE"))) != 0) {
                        // Multiplying by 100 and dividing by 100 does not round. The two-decimal
                        // rounding comes from formPattern2, so 123.456 becomes "123.46".
                        Double e1 = (Double.parseDouble(e.getString("NNETAVERAGE"))) * 100 / 100;
                        String GCAVG = formPattern2.format(e1).toString();
                        GCNOSL.setGCAvg(GCAVG);

                    } else {
                        Double e1 = (Double.parseDouble(e.getString("NNETAVERAGE")));
                        String GCAVG = formPattern2.format(e1).toString();
                        GCNOSL.setGCAvg(GCAVG);
                    }

                } else {
                    GCNOSL.setGCAvg("0.00");
                }
                if (e.has("NMARKET") && !e.getString("NMARKET").trim().equals("null")) {
                    if ((Double.parseDouble(e.getString("NMARKET"))) != 0) {
                        Double e1 = (Double.parseDouble(e.getString("NMARKET"))) * 100 / 100;
                        String GCMarketRate = formPattern2.format(e1);
                        GCNOSL.setGCMktRt(GCMarketRate);
                    } else {
                        GCNOSL.setGCMktRt("0.00");
                    }
                } else {
                    GCNOSL.setGCMktRt("0.00");
                }
                //NPROLOSS
                Double tprol = 0.00;
                // tprol holds this row's profit/loss. Negative and positive values are added to
                // tprofamiliy, while zero or missing values add nothing. The stored text is
                // formatted, so -12.5 becomes "-12.50".
                if (e.has("NPROLOSS") && !e.getString("NPROLOSS").trim().equals("null")) {
                    if ((Double.parseDouble(e.getString("NPROLOSS"))) < 0) {
                        String GCPLSS = formPattern2.format((Double.parseDouble(e.getString("NPROLOSS"))) * 100 / 100).toString();
                        tprol = (Double.parseDouble(e.getString("NPROLOSS"))) * 100 / 100;
                        tprofamiliy = tprofamiliy + tprol;
                        GCNOSL.setGCProLoss(GCPLSS);
                    } else if ((Double.parseDouble(e.getString("NPROLOSS"))) > 0) {
                        Double e1 = (Double.parseDouble(e.getString("NPROLOSS"))) * 100 / 100;
                        tprol = (Double.parseDouble(e.getString("NPROLOSS"))) * 100 / 100;
                        tprofamiliy = tprofamiliy + tprol;
                        String GCPLSS = formPattern2.format(e1).toString();
                        GCNOSL.setGCProLoss(GCPLSS);
                    } else {
                        tprofamiliy = tprofamiliy + 0.00;
                        GCNOSL.setGCProLoss("0.00");
                    }
                } else {
                    GCNOSL.setGCProLoss("0.00");
                }

                //NPURCHQTY
                if (e.has("NPURCHQTY") && !e.getString("NPURCHQTY").trim().equals("null")) {
                    Double e1 = (Double.parseDouble(e.getString("NPURCHQTY")));
                    String GCPurQty = formPattern2.format(e1);
                    GCNOSL.setGCPurQty(GCPurQty);

                } else {
                    GCNOSL.setGCPurQty("0.00");
                }
                //NPAVERAGE
                if (e.has("NPAVERAGE") && !e.getString("NPAVERAGE").trim().equals("null")) {
                    // Purchase and sale averages, market value, the 52-week range and today's
                    // profit/loss are stored as received. onItemClick parses and formats them when
                    // the popup opens, so a non-numeric value there breaks only that popup.
                    GCNOSL.setGCPurAvg(e.getString("NPAVERAGE"));
                } else {
                    GCNOSL.setGCPurAvg("0.00");
                }
                //NPURCHVALUE
                if (e.has("NPURCHVALUE") && !e.getString("NPURCHVALUE").trim().equals("null")) {
                    Double e1 = (Double.parseDouble(e.getString("NPURCHVALUE"))) * 100 / 100;
                    String GCPurVal = formPattern2.format(e1);
                    GCNOSL.setGCPurVal(GCPurVal);

                } else {
                    GCNOSL.setGCPurVal("0.00");
                }
                //Sale Qty
                if (e.has("NSALESQTY") && !e.getString("NSALESQTY").trim().equals("null")) {
                    Double e1 = (Double.parseDouble(e.getString("NSALESQTY")));
                    String GCSaleQty = formPattern2.format(e1);
                    GCNOSL.setGCSaleQty(GCSaleQty);
                } else {
                    GCNOSL.setGCSaleQty("0.00");
                }
                //NSAVERAGE
                if (e.has("NSAVERAGE") && !e.getString("NSAVERAGE").trim().equals("null")) {
                    GCNOSL.setGCSaleAvg(e.getString("NSAVERAGE"));

                } else {
                    GCNOSL.setGCSaleAvg("0.00");
                }
                //NSALESVALUE
                if (e.has("NSALESVALUE") && !e.getString("NSALESVALUE").trim().equals("null")) {
                    Double e1 = (Double.parseDouble(e.getString("NSALESVALUE"))) * 100 / 100;
                    String GCSaleVal = formPattern2.format(e1);
                    GCNOSL.setGCSaleVal(GCSaleVal);
                } else {
                    GCNOSL.setGCSaleVal("0.00");
                }
                //GCNetValue
                if (e.has("NNETVALUE") && !e.getString("NNETVALUE").trim().equals("null")) {
                    if (Double.parseDouble(e.getString("NNETVALUE")) != 0) {
                        Double e1 = (Double.parseDouble(e.getString("NNETVALUE"))) * 100 / 100;
                        String GCNetVal = formPattern2.format(e1);
                        GCNOSL.setGCNetVal(GCNetVal);
                    } else {
                        GCNOSL.setGCNetVal("0.00");
                    }
                } else {
                    GCNOSL.setGCNetVal("0.00");
                }
                //NMARKETVALUE
                if (e.has("NMARKETVALUE") && !e.getString("NMARKETVALUE").trim().equals("null")) {
                    GCNOSL.setGCMktVal(e.getString("NMARKETVALUE"));

                } else {
                    GCNOSL.setGCMktVal("0.00");
                }
                //N52WEEKLOW
                if (e.has("N52WEEKLOW") && !e.getString("N52WEEKLOW").trim().equals("null")) {
                    GCNOSL.setGC52WL(e.getString("N52WEEKLOW"));
                } else {
                    GCNOSL.setGC52WL("0.00");
                }
                //N52WEEKHIGH
                if (e.has("N52WEEKHIGH") && !e.getString("N52WEEKHIGH").trim().equals("null")) {
                    GCNOSL.setGC52WH(e.getString("N52WEEKHIGH"));
                } else {
                    GCNOSL.setGC52WH("0.00");
                }
                //NTODAYPROLOSS

                if (e.has("NTODAYPROLOSS") && !e.getString("NTODAYPROLOSS").trim().equals("null")) {
                    GCNOSL.set_todayPrLoss(e.getString("NTODAYPROLOSS"));
                } else {
                    GCNOSL.set_todayPrLoss("0.00");
                }

                //Last Updated Date
                if (e.has("DLASTUPDATEDATE") && !e.getString("DLASTUPDATEDATE").trim().equals("null")) {
                    // Transaction and last-update dates pass through Encryption.Date before they
                    // are stored. Missing dates become "", which onItemClick shows as "N.A" for
                    // the update date and tests for the family override on the transaction date.
                    Encryption encrypt = new Encryption();
                    String DLASTUPDATE = encrypt.Date(e.getString("DLASTUPDATEDATE"));
                    GCNOSL.set_lastUpdateDate(DLASTUPDATE);
                } else {
                    GCNOSL.set_lastUpdateDate("");
                }
                //NNOOFTRADES
                if (e.has("NNOOFTRADES") && !e.getString("NNOOFTRADES").trim().equals("null")) {
                    // Counts and codes default to "" rather than "0.00". onItemClick tests these
                    // fields for the empty string before formatting them.
                    GCNOSL.set_noTrades(e.getString("NNOOFTRADES"));
                } else {
                    GCNOSL.set_noTrades("");
                }
                //NVOLTRADEDTODAY
                if (e.has("NVOLTRADEDTODAY") && !e.getString("NVOLTRADEDTODAY").trim().equals("null")) {
                    GCNOSL.set_tradeToday(e.getString("NVOLTRADEDTODAY"));
                } else {
                    GCNOSL.set_tradeToday("");
                }
                //CEXCHCODE
                if (e.has("CEXCHCODE") && !e.getString("CEXCHCODE").trim().equals("null")) {
                    GCNOSL.set_exchange(e.getString("CEXCHCODE"));
                } else {
                    GCNOSL.set_exchange("");
                }
                //CBOOKTYPE
                if (e.has("CBOOKTYPE") && !e.getString("CBOOKTYPE").trim().equals("null")) {
                    GCNOSL.set_bookType(e.getString("CBOOKTYPE"));
                } else {
                    GCNOSL.set_bookType("");
                }
                //NSETTLEMENT
                if (e.has("NSETTLEMENT") && !e.getString("NSETTLEMENT").trim().equals("null")) {
                    GCNOSL.set_settlement(e.getString("NSETTLEMENT"));
                } else {
                   GCNOSL.set_settlement("");
                }
                //DTRANSACTIONDATE
                if (e.has("DTRANSACTIONDATE") && !e.getString("DTRANSACTIONDATE").trim().equals("null")) {
                    Encryption encrypt = new Encryption();
                    String DTransDate = encrypt.Date(e.getString("DTRANSACTIONDATE"));
                    GCNOSL.set_txnDate(DTransDate);
                } else {
                    GCNOSL.set_txnDate("");
                }
                //FIBSACCT .... Client Name
                if (e.has("FIBSACCT") && !e.getString("FIBSACCT").trim().equals("null")) {
                    GCNOSL.set_clientName(e.getString("FIBSACCT").trim());
                } else {
                    GCNOSL.set_clientName("");
                }
                //CCLIENTCODE
                if (e.has("CCLIENTCODE") && !e.getString("CCLIENTCODE").trim().equals("null")) {
                    GCNOSL.set_clientCode(e.getString("CCLIENTCODE").trim());
                } else {
                    GCNOSL.set_clientCode("");
                }
                //CORIGINALCLIENTCODE .... Family Code
                if (e.has("CORIGINALCLIENTCODE") && !e.getString("CORIGINALCLIENTCODE").trim().equals("null")) {
                    // The original client code is what the long press passes on in
                    // Constants.strClientFilter2. Together with the original name, it is what the
                    // family popup shows in place of the scrip code and narration.
                    GCNOSL.set_FamilyClientCode(e.getString("CORIGINALCLIENTCODE").trim());
                } else {
                    GCNOSL.set_FamilyClientCode("");
                }
                //CORIGINALCLIENTNAME .... Family Name
                if (e.has("CORIGINALCLIENTNAME") && !e.getString("CORIGINALCLIENTNAME").trim().equals("null")) {
                    GCNOSL.set_FamilyClientName(e.getString("CORIGINALCLIENTNAME").trim());
                } else {
                    GCNOSL.set_FamilyClientName("");
                }
                records.add(GCNOSL);
            }
            // Sent only after every row has parsed. A failure on any row goes to the catch
            // instead, and handler is not signalled.
            handler.sendEmptyMessage(1);
        } catch (final Exception ex) {
            // Releases the screen and shows the exception message as a toast, 100 ms later on the
            // main thread.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    pbBar.setVisibility(View.INVISIBLE);
                    Toast.makeText(getActivity(), ex.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }, 100);
        }
    }

    /**
     * Opens a popup with the tapped row's fields and formats the raw ones with formPattern2.
     * Profit/loss is highlighted by its sign. position indexes records directly and also marks the
     * row as selected in the adapter.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextView txtExchange ,txtscrpScr, txtnetqty,txtavg,txtmarrate, txtProlos,txtdetail,txtNar,
                txtPurQty, txtpurAvg, txtpurValue, txtnetValue, txtSQty, txtsales, txtsValue,
                txtmktVal, txtWL, txtWH, txttxnDate, txtBooktype, txtSettlement, txtnoClients,
                txtlastUpdateDate, txtnoOfTrades, txttoDayPrl, txttoDayTrade;
        LinearLayout layoutExhDt, layoutBToStl, laynoofClients;
        // Uses the pattern "#", so settlement numbers show with no decimals; for example, "1045.0"
        // becomes "1045".
        NumberFormat fmt = new DecimalFormat("#");

        TextView lblnoTrades,lbltodayPrl,lbltoDayTrade,lbllstupdateDt;



        try{
            Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_gcnosreport_detailview);

            txtscrpScr = (TextView) dialog.findViewById(R.id.lblGCScrCd);
            txtnetqty = (TextView) dialog.findViewById(R.id.lblGCNetQty);
            txtavg = (TextView) dialog.findViewById(R.id.lblGCAvg);
            txtmarrate = (TextView) dialog.findViewById(R.id.lblGCMktRt);
            txtProlos = (TextView) dialog.findViewById(R.id.lblGCPLSS);
            txtdetail = (TextView) dialog.findViewById(R.id.GCDetail);
            txtPurQty = (TextView) dialog.findViewById(R.id.txtGCPurQty);
            txtpurAvg = (TextView) dialog.findViewById(R.id.txtGCPurAvg);
            txtpurValue = (TextView) dialog.findViewById(R.id.txtGCPurVal);
            txtnetValue = (TextView) dialog.findViewById(R.id.txtGCNetVal);
            txtsales = (TextView) dialog.findViewById(R.id.txtGCSaleQty);
            txtSQty = (TextView) dialog.findViewById(R.id.txtGCSaleAvg);
            txtsValue = (TextView) dialog.findViewById(R.id.txtGCSaleVal);
            txtmktVal = (TextView) dialog.findViewById(R.id.txtGCMktVal);
            txtWL = (TextView) dialog.findViewById(R.id.txtGCWL);
            txtWH = (TextView) dialog.findViewById(R.id.txtGCWH);
            txtNar = (TextView) dialog.findViewById(R.id.txtnar);
            txtnoOfTrades = (TextView) dialog.findViewById(R.id.txtnoTrades);
            txttoDayPrl = (TextView) dialog.findViewById(R.id.txttodayPrLoss);
            txttoDayTrade = (TextView) dialog.findViewById(R.id.txttradeToday);
            txtlastUpdateDate = (TextView) dialog.findViewById(R.id.txtlstupdateDt);
            txtExchange = (TextView) dialog.findViewById(R.id.txtExchange);
            txttxnDate = (TextView) dialog.findViewById(R.id.txtTxnDate);
            txtBooktype = (TextView) dialog.findViewById(R.id.txtBookType);
            txtSettlement = (TextView) dialog.findViewById(R.id.txtSettlement);
            lblnoTrades = (TextView) dialog.findViewById(R.id.lblnoTrades);
            lbltodayPrl = (TextView) dialog.findViewById(R.id.lbltodayPrLoss);
            lbltoDayTrade = (TextView) dialog.findViewById(R.id.lbltradeToday);
            lbllstupdateDt = (TextView) dialog.findViewById(R.id.lbllstupdateDt);
            txtnoClients = (TextView) dialog.findViewById(R.id.txtNClients);
            layoutExhDt = (LinearLayout) dialog.findViewById(R.id.layDetailExchDate);
            layoutBToStl = (LinearLayout) dialog.findViewById(R.id.layDetailBookSettle);
            laynoofClients = (LinearLayout) dialog.findViewById(R.id.layDetailNoofClients);

            // The trade, today and last-update rows are made visible on every open, whatever the
            // popup layout declares.
            txtnoOfTrades.setVisibility(View.VISIBLE);
            txttoDayPrl.setVisibility(View.VISIBLE);
            txttoDayTrade.setVisibility(View.VISIBLE);
            txtlastUpdateDate.setVisibility(View.VISIBLE);
            lblnoTrades.setVisibility(View.VISIBLE);
            lbltodayPrl.setVisibility(View.VISIBLE);
            lbltoDayTrade.setVisibility(View.VISIBLE);
            lbllstupdateDt.setVisibility(View.VISIBLE);

            Encryption encrypt = new Encryption();
            GCNOS e = records.get(position);
            adapter.setSelectedIndex(position);
            txtNar.setText(e.getGCCShortScript());
            txtscrpScr.setText(e.getGCscrpCode());
            txtnetqty.setText(e.getGCNetQty());
            txtavg.setText(e.getGCAvg());
            txtmarrate.setText(e.getGCMktRt());

            // Zero counts as non-negative and is shown on green; only values below zero get red.
            // For example, "-12.50" is red and "0.00" is green.
            if (Double.valueOf((Double.parseDouble(e.getGCProLoss()))) < 0) {
                txtProlos.setText(e.getGCProLoss());
                txtProlos.setBackgroundResource(R.color.red);
            } else {
                txtProlos.setText(e.getGCProLoss());
                txtProlos.setBackgroundResource(R.color.green);
            }
            txtdetail.setText(e.getGCCShortScript());
            if (e.getGCPurQty() == "") {
                txtPurQty.setText(" : " + e.getGCPurQty() + "0.00");
            } else {
                txtPurQty.setText(" : " + e.getGCPurQty());
            }
            // Non-empty values are reparsed and reformatted to two decimals, so a purchase average
            // of "1234.5" shows as " : 1234.50". An empty value gets "0.00" appended, which shows
            // as " : 0.00".
            if (!e.getGCPurAvg().equals("")) {
                txtpurAvg.setText(" : " + formPattern2.format(Double.parseDouble(e.getGCPurAvg())).toString());
            } else {
                txtpurAvg.setText(" : " + e.getGCPurAvg() + "0.00");
            }
            if (!e.getGCPurVal().equals("")) {
                txtpurValue.setText(" : " + formPattern2.format(Double.parseDouble(e.getGCPurVal())).toString());
            } else {
                txtpurValue.setText(" : " + e.getGCPurVal() + "0.00");
            }
            if (!e.getGCNetVal().equals("")) {
                txtnetValue.setText(" : " + formPattern2.format(Double.parseDouble(e.getGCNetVal())).toString());
            } else {
                txtnetValue.setText(" : " + e.getGCNetVal() + "0.00");
            }

            if (e.getGCSaleQty() == "") {
                txtsales.setText(" : " + e.getGCSaleQty() + "0.00");
            } else {
                txtsales.setText(" : " + e.getGCSaleQty());
            }

            if (!e.getGCSaleAvg().equals("")) {
                txtSQty.setText(" : " + formPattern2.format(Double.parseDouble(e.getGCSaleAvg())).toString());
            } else {
                txtSQty.setText(" : " + e.getGCSaleAvg() + "0.00");
            }
            if (!e.getGCSaleVal().equals("")) {
                txtsValue.setText(" : " + formPattern2.format(Double.parseDouble(e.getGCSaleVal())).toString());
            } else {
                txtsValue.setText(" : " + e.getGCSaleVal() + "0.00");
            }
            if (!e.getGCMktVal().equals("")) {
                txtmktVal.setText(" : " + formPattern2.format(Double.parseDouble(e.getGCMktVal())).toString());
            } else {
                txtmktVal.setText(" : " + e.getGCMktVal() + "0.00");
            }

            if (!e.getGC52WL().equals("")) {
                txtWL.setText(" : " + formPattern2.format(Double.parseDouble(e.getGC52WL())).toString());
            } else {
                txtWL.setText(" : " + e.getGC52WL() + "0.00");
            }
            if (!e.getGC52WH().equals("")) {
                txtWH.setText(" : " + formPattern2.format(Double.parseDouble(e.getGC52WH())).toString());
            } else {
                txtWH.setText(" : " + e.getGC52WH() + "0.00");
            }
            // The stored update date is passed through encrypt.Date before display, and an empty
            // value shows as ": N.A".
            if (!e.get_lastUpdateDate().equals("")) {
                txtlastUpdateDate.setText(": " + encrypt.Date(e.get_lastUpdateDate()).toString());
            } else {
                txtlastUpdateDate.setText(": " + e.get_lastUpdateDate() + "N.A");
            }
            // The trade count uses formPattern2 like the money fields, so 15 trades shows as ":
            // 15.00".
            if (!e.get_noTrades().equals("")) {
                txtnoOfTrades.setText(": " + formPattern2.format(Double.parseDouble(e.get_noTrades())).toString());
            } else {
                txtnoOfTrades.setText(" : " + e.get_noTrades() + "0.00");
            }
            if (!e.get_todayPrLoss().equals("")) {
                txttoDayPrl.setText(" : " + formPattern2.format(Double.parseDouble(e.get_todayPrLoss())).toString());
            } else {
                txttoDayPrl.setText(" : " + e.get_todayPrLoss() + "0.00");
            }
            if (!e.get_tradeToday().equals("")) {
                txttoDayTrade.setText(": " + formPattern2.format(Double.parseDouble(e.get_tradeToday())).toString());
            } else {
                txttoDayTrade.setText(": " + e.get_tradeToday() + "0.00");
            }

            // The exchange, transaction date, book type and settlement rows apply only to the two
            // detail angles. Any other Constants.GCNOSAngleSelection hides both of those layouts.
            if (Constants.GCNOSAngleSelection.equals("Details") || Constants.GCNOSAngleSelection.equals("Details Include Charges")) {
                if (e.get_exchange() != "") {
                    txtExchange.setText(": " + e.get_exchange());
                } else {
                    txtExchange.setText(": " + e.get_exchange() + " ");
                }
                if (e.get_txnDate() != "") {
                    txttxnDate.setText(": " + encrypt.Date(e.get_txnDate()));
                } else {
                    txttxnDate.setText(": " + e.get_txnDate() + " ");
                }
                if (e.get_bookType() != "") {
                    txtBooktype.setText(": " + e.get_bookType());
                } else {
                    txtBooktype.setText(": " + e.get_bookType() + " ");
                }
                if (!e.get_settlement().trim().equals("")) {
                    // Settlement is parsed as a double and printed through fmt, so it loses any
                    // fraction. An empty settlement shows ": 0.00".
                    Double settlement = Double.parseDouble(e.get_settlement());
                    String strSettlement = fmt.format(settlement).toString();
                    txtSettlement.setText(": " + strSettlement);
                } else {
                    txtSettlement.setText(": " + e.get_settlement() + "0.00");
                }
            } else {
                layoutExhDt.setVisibility(View.GONE);
                layoutBToStl.setVisibility(View.GONE);
            }

            // This is an exact match, unlike the contains test in onCreateView. The client-count
            // row is shown for any FinancialType other than exactly "family".
            if (Constants.FinancialType.equals("family") == false) {
                laynoofClients.setVisibility(View.VISIBLE);
                txtnoClients.setText(": " + e.get_noClients());
            } else {
                laynoofClients.setVisibility(View.GONE);
            }
            //family
            if (Constants.ToolbarName.contains("Family") && e.get_txnDate().isEmpty()) {
                // For family toolbars on rows with no transaction date, the family code and name
                // replace the scrip code and narration set earlier, matching the code the long
                // press passes on.
                txtscrpScr.setText(e.get_FamilyClientCode().trim());
                txtNar.setText(e.get_FamilyClientName().trim());
            }
            dialog.show();

        } catch(Exception ex){
            // Any failure while building the popup, such as a non-numeric raw field, abandons it;
            // the only visible effect is hiding the progress bar 100 ms later.
            ex.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    pbBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }
}
