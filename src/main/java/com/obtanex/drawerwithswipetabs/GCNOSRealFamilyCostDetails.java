/*
 * Shows a net outstanding position report as a list fragment, per scrip or, when
 * Constants.FinancialType contains "family", per family client, and loads its rows from the
 * GlobalNetOutstandingPosition web method. makeserviceCall or the PDF and Excel buttons start
 * ServiceCall, which blocks touches, reads filters from Constants.RefreshPara and passes 32 named
 * parameters to initiateSerViceCall. Its worker thread calls AndroidUtils.callWebService and
 * routes the reply through fileHandler. Data replies go to testMethod, which builds GCNOS rows and
 * signals handler to fill the list on the main thread; file replies signal resultHandler, which
 * downloads the report. The fields pdfMode, excelMode, refreshMode and lifecycleState carry state
 * between these steps.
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

import androidx.fragment.app.Fragment;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.DownloadDoc;
import com.obtanex.Common.Encryption;
import com.obtanex.CustAdapter.CustAdaDetailsCard;
import com.obtanex.CustAdapter.GCNOS;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Registers itself as the list's item click listener in onCreateView, so a tap opens the detail
 * popup in onItemClick, while a long press, set up separately, stores filters and moves to the
 * next tab.
 */
public class GCNOSRealFamilyCostDetails extends Fragment implements AdapterView.OnItemClickListener {
    public static final String TAG = "Download PDF";
    public CustAdaDetailsCard adapter;

    /**
     * Raw list of GCNOS rows. testMethod replaces it with a new list on each non-empty parse, and
     * the PDF and Excel buttons treat an empty list as nothing loaded yet.
     */
    public ArrayList gcnosList;
    public TextView scripLabel;
    public View rootView;
    public ListView listView;
    public ProgressBar progressBar;
    public EditText searchBox;
    public ImageView pdfButton;
    /**
     * Sum of the NPROLOSS values of the last parsed reply, reset to zero at the start of each
     * parse in testMethod.
     */
    public Double totalProfit = 0.0;
    /**
     * Created in onCreateView on the main thread, so a message sent from the worker thread in
     * testMethod is handled on the UI thread, where the list and totals are filled.
     */
    public Handler handler = null;
    /**
     * Holds "refresh" once a PDF or Excel download has been asked for; while it does, ServiceCall
     * keeps the current report visible and handler shows a "Data Refreshed" toast after a data
     * load.
     */
    public String refreshMode = "";
    /**
     * pdfMode and excelMode pick the reply type: either one makes ServiceCall request a report
     * file and makes fileHandler route the reply to resultHandler instead of parsing it.
     */
    public boolean pdfMode = false;
    /**
     * Last raw reply, set in fileHandler and read by the delayed alert runnables, which show part
     * or all of it.
     */
    public String responseText = "";
    /**
     * fileHandler runs only while this is not "stop"; ServiceCall sets it to "start" for every
     * request.
     */
    public String requestState = "";
    /**
     * Set in onCreateView from Constants.FinancialType and used as the start of the lcMenuName
     * parameter in ServiceCall.
     */
    public String reportTitle;
    public String MyPREFERENCES = "LoginPref";
    public LinearLayout reportLayout;
    public TextView profitText;
    public ImageView excelButton;
    public boolean excelMode = false;
    /**
     * Created on the main thread in onCreateView; message 1 from a file request makes it download
     * the generated PDF or Excel file named in downloadResult.
     */
    public Handler resultHandler = null;
    /**
     * Copy of the last reply, read by resultHandler to take the file name after the first '~'.
     */
    public String downloadResult = "";
    /**
     * Header fields above the list, filled by handler from the first row; labelBox1 and labelBox3
     * are relabelled for family reports.
     */
    public TextView valueBox1, valueBox2, valueBox3, valueBox4, labelBox1, labelBox3, longPressHint;
    /**
     * "start" while a request may show its result, "stop" after onStop; the worker thread drops a
     * reply that arrives after the fragment has stopped and only releases the screen.
     */
    public String lifecycleState = "";
    public LinearLayout totalView;
    /**
     * Always formats with two decimals and a '.' separator, whatever the device locale, e.g.
     * 1234.5 gives "1234.50" and -3.456 gives "-3.46". The fixed separator lets handler read the
     * formatted strings back with Double.parseDouble.
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public GCNOSRealFamilyCostDetails() {
        new DecimalFormat("#");
    }

    /**
     * Starts one request in the mode already set in pdfMode and excelMode. It blocks touches,
     * builds the parameter array and hands it to initiateSerViceCall, then resets the search box
     * straight away, without waiting for the reply. Any exception is swallowed, so a failure
     * before the worker thread starts leaves the window untouchable.
     */
    private void ServiceCall() {

        try {
            // Clears the previous reply and marks the request active so fileHandler will run for
            // the new reply.
            responseText = "";
            requestState = "start";

            // If nothing has focus, getCurrentFocus returns null and the exception it causes is
            // swallowed here, so the request still goes ahead.
            try {
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(
                                getActivity().getCurrentFocus().getWindowToken(),
                                0);
            } catch (Exception ex) {
                ex.getMessage();
            }

            // Blocks touches on the whole activity window until a result or error path clears the
            // flag. Most paths clear it together with hiding the progress bar; the data path
            // clears it in handler.
            getActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            // On a first load the old report and totals are hidden while data loads. When
            // refreshMode is "refresh", as after a PDF or Excel request, the current list stays
            // visible.
            if (!refreshMode.equals("refresh")) {
                reportLayout.setVisibility(View.INVISIBLE);
                totalView.setVisibility(View.GONE);
            }

            // Constants.RefreshPara is a '|' separated filter string. The -1 limit keeps trailing
            // empty fields, so a value such as "1|NSE|...|" still yields every index up to 12, and
            // an empty field reads as "" rather than shifting later fields. Field 8 is not read;
            // the method type comes from field 12.
            java.lang.String[] str = Constants.RefreshPara.split("\\|", -1);
            String LnEntireExch = str[0];
            String lcExchangecode = str[1];
            String LnEntireBookType = str[2];
            String LcBookTypeCode = str[3];
            String LnStartSettlement = str[4];
            String LnEndSettlement = str[5];
            String LdStartDate = str[6];
            String LdEndDate = str[7];
            // Chosen from field 12: a value containing "Include", such as "Include Charges",
            // selects "Details Include Charges", and anything else selects "Details".
            String lcMethodType;
            String lcProductFilter = str[9];
            String lnAscdesc = str[10];
            String lcSortorder = str[11];
            String lcmtftype = str[12];

            if (lcmtftype.trim().contains("Include")) {
                lcMethodType = "Details Include Charges";
            } else {
                lcMethodType = "Details";
            }

            // Marks the fragment as active so the worker thread will deliver this reply; onStop
            // switches it to "stop".
            lifecycleState = "start";
            // Exactly 32 slots, indices 0 to 31, and each is named and set below. Adding a
            // parameter means adding a slot here, or the assignment past the end throws and the
            // outer catch swallows it.
            PropertyInfo[] LiProperties = {new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                    new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};

            // The first eight parameters come from RefreshPara fields 0 to 7 in order, passed
            // through as strings.
            LiProperties[0].setName("lnEntireExch");
            LiProperties[0].setValue(LnEntireExch);

            LiProperties[1].setName("lcExchangecode");
            LiProperties[1].setValue(lcExchangecode);

            LiProperties[2].setName("lnEntireBookType");
            LiProperties[2].setValue(LnEntireBookType);

            LiProperties[3].setName("lcBookTypeCode");
            LiProperties[3].setValue(LcBookTypeCode);

            LiProperties[4].setName("lnStartSettlement");
            LiProperties[4].setValue(LnStartSettlement);

            LiProperties[5].setName("lnEndSettlement");
            LiProperties[5].setValue(LnEndSettlement);

            LiProperties[6].setName("ldStartdate");
            LiProperties[6].setValue(LdStartDate);

            LiProperties[7].setName("ldEnddate");
            LiProperties[7].setValue(LdEndDate);

            // Parameters 8 and 10 to 12 carry fixed values that are the same on every request from
            // this screen.
            LiProperties[8].setName("lnIgnoreFirmnumber");
            LiProperties[8].setValue(0);

            LiProperties[9].setName("lcMethodType");
            LiProperties[9].setValue(lcMethodType);

            LiProperties[10].setName("lnDatasessionid");
            LiProperties[10].setValue(1);

            LiProperties[11].setName("lcBackend");
            LiProperties[11].setValue("Oracle");

            LiProperties[12].setName("lcDbfalias");
            LiProperties[12].setValue("Actdbf");

            // The client code is the logged-in user held in Constants.LD_UID.
            LiProperties[13].setName("lcClientcode");
            LiProperties[13].setValue(Constants.LD_UID);

            LiProperties[14].setName("lcSubString");
            LiProperties[14].setValue("");

            LiProperties[15].setName("lnIgnoreExchange");
            LiProperties[15].setValue(1);

            LiProperties[16].setName("lcHavingfilter");
            LiProperties[16].setValue("");

            LiProperties[17].setName("lcTransactionType");
            LiProperties[17].setValue("All");

            LiProperties[18].setName("lbIgnorebroughtfowrward");
            LiProperties[18].setValue(false);

            LiProperties[19].setName("lcChargeSelection");
            LiProperties[19].setValue("");

            // Firm number, financial year, branch and connection string come from Constants and
            // are shared with the rest of the app.
            LiProperties[20].setName("lcFirmnumber");
            LiProperties[20].setValue(Constants.ConLDFirmNum);

            LiProperties[21].setName("lcFinancialYear");
            LiProperties[21].setValue(Constants.ConLDFinYrs);

            LiProperties[22].setName("lcBranchId");
            LiProperties[22].setValue(Constants.ConBranchId);

            LiProperties[23].setName("lcDataString");
            LiProperties[23].setValue(Constants.LD_ConStr);

            LiProperties[24].setName("lcMenuName");
            // The ~PDF / ~XLS suffix asks the service for a report file instead of the data
            if (pdfMode)
                LiProperties[24].setValue(reportTitle + " " + lcmtftype + " Zoom~PDF");
            else if (excelMode)
                LiProperties[24].setValue(reportTitle + " " + lcmtftype + " Zoom~XLS");
            else {
                // A plain data load clears the profit total first, so stale totals are not shown
                // while the list reloads; file requests leave it as is.
                profitText.setText("");
                LiProperties[24].setValue(reportTitle + " " + lcmtftype + " Zoom");
            }

            // The reply parsed by testMethod is JSON with a "GT" array.
            LiProperties[25].setName("lcJasonOutput");
            LiProperties[25].setValue("j");

            LiProperties[26].setName("lcProductFilter");
            LiProperties[26].setValue(lcProductFilter);

            LiProperties[27].setName("lcScripFilter");
            // Limits the report to the scrip chosen elsewhere and held in Constants.selScripCode.
            LiProperties[27].setValue(Constants.selScripCode);

            LiProperties[28].setName("tnStrikeprice");
            LiProperties[28].setValue("0");

            LiProperties[29].setName("tcOptiontype");
            LiProperties[29].setValue("");

            LiProperties[30].setName("tcSortorder");
            LiProperties[30].setValue(lcSortorder);

            LiProperties[31].setName("tnAscdesc");
            LiProperties[31].setValue(lnAscdesc);


            // Returns as soon as the worker thread has started; the result arrives later through
            // fileHandler.
            initiateSerViceCall("GlobalNetOutstandingPosition", LiProperties);

            // With no focused view there is no keyboard to hide, and the reset below still runs.
            View focused = getActivity().getCurrentFocus();
            if (focused != null) {
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(focused.getWindowToken(), 0);
            }
            // Clearing the text fires the search watcher; before the first load the adapter is
            // null and the exception this causes is caught there.
            searchBox.setText("");
            profitText.setText("");
            searchBox.clearFocus();
            // Leaves the search box usable even though the window stays untouchable until the
            // reply is handled.
            searchBox.setEnabled(true);
        } catch (Exception e) {
            // Swallowed; any failure in building the request ends here with no alert.
            e.getMessage();
        }
    }

    /**
     * Runs the web call on a new thread so the UI thread is not blocked. Each call starts its own
     * thread, so two quick requests can both reach fileHandler, and the later reply overwrites
     * responseText and gcnosList.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] params) {
        Thread thread = new Thread(new Runnable() {
            // Classifies a reply and routes it: connection errors get a "Server cannot be
            // connected" alert, "99~" replies are data or a file, "01~" replies show the server's
            // message, and anything else is shown raw. It runs on the worker thread, so each UI
            // step is posted to the main looper.
            private void fileHandler(String result) {
                try {
                    // Kept in both fields because the alert runnables read responseText and
                    // resultHandler reads downloadResult.
                    responseText = result;
                    downloadResult = result;
                    // These texts are how callWebService reports a timeout, an unresolvable host,
                    // an HTTP 500 or an empty reply; a blank reply also lands here, so testMethod
                    // never gets an empty top-level reply from this path.
                    if (result.equals("java.net.SocketTimeoutException")
                            || result.trim().contains(
                            "No address associated with hostname")
                            || result.trim().equals("")
                            || result.trim().equals(
                            "java.io.IOException: HTTP request failed, HTTP status: 500")
                            || result.trim().equals("")
                            || result.trim().equals(
                            "java.net.SocketTimeoutException")
                            || result.trim().contains(
                            "No address associated with hostname")) {
                        // Posted with a one-second delay to the main looper, because dialogs must
                        // be built on the UI thread.
                        new Handler(Looper.getMainLooper()).postDelayed(
                                new Runnable() {

                                    @Override
                                    public void run() {
                                        try {

                                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                                    getActivity(), R.style.MyAlertDialogTheme);

                                            AlertDialog alert = builder
                                                    .create();
                                            alert.setTitle("Alert");
                                            // Not cancelable, so the user must press OK, which is
                                            // where the progress bar is hidden and touches are
                                            // restored.
                                            alert.setCancelable(false);
                                            alert.setMessage("Server cannot be connected"
                                                    + "\n" + "Please Try Later");

                                            alert.setButton("OK",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(
                                                                DialogInterface arg0,
                                                                int arg1) {

                                                            progressBar.setVisibility(View.INVISIBLE);
                                                            getActivity().getWindow()
                                                                    .clearFlags(
                                                                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                                        }
                                                    });
                                            alert.show();

                                        } catch (Exception e) {

                                            // If the dialog cannot be built, for example when the
                                            // fragment has no activity, this still hides the
                                            // progress bar and unblocks the window after 10 ms.
                                            new Handler(Looper
                                                    .getMainLooper())
                                                    .postDelayed(
                                                            new Runnable() {

                                                                @Override
                                                                public void run() {
                                                                    progressBar
                                                                            .setVisibility(View.INVISIBLE);

                                                                    getActivity()
                                                                            .getWindow()
                                                                            .clearFlags(
                                                                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                                                }

                                                            }, 10);

                                        }

                                    }

                                }, 1000);
                    } else {


                        // A "99~" prefix marks success. For data, the JSON sits after the second
                        // '~', e.g. "99~x~{...}" splits into three parts with str[2] holding the
                        // JSON.
                        if (responseText.trim().startsWith("99~")) {
                            // Success: the data follows the second '~'
                            String[] str = responseText.split("\\~", -1);

                            // For a file request the reply is not parsed here; the screen is
                            // released and resultHandler reads the file name from downloadResult.
                            if (pdfMode || excelMode) {
                                new Handler(Looper.getMainLooper())
                                        .post(new Runnable() {

                                            @Override
                                            public void run() {
                                                progressBar.setVisibility(View.INVISIBLE);

                                                getActivity().getWindow()
                                                        .clearFlags(
                                                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                // Sent from the main thread, after the window has
                                                // been made touchable again.
                                                resultHandler.sendEmptyMessage(1);

                                            }
                                        });
                            } else {
                                // Parsing runs on this worker thread; testMethod reports back
                                // through handler or posted runnables. A "99~" reply with fewer
                                // than two '~' throws here and ends in the catch below.
                                testMethod(str[2]);
                            }
                        } else if (responseText.startsWith("01~")) {

                            // "01~" replies carry a message from the server, shown without its
                            // prefix after 50 ms.
                            new Handler(Looper.getMainLooper()).postDelayed(
                                    new Runnable() {

                                        @Override
                                        public void run() {

                                            AlertDialog builder = AppUtils.createBaseDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), false, "Alert");

                                            // Drops the three-character prefix, e.g. "01~Invalid
                                            // filter" shows "Invalid filter".
                                            builder.setMessage(responseText.trim().substring(3));

                                            builder.setIcon(R.drawable.spam);
                                            builder.setButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface arg0, int arg1) {

                                                    progressBar.setVisibility(View.INVISIBLE);

                                                    getActivity().getWindow()
                                                            .clearFlags(
                                                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                                }
                                            });
                                            builder.show();
                                        }

                                    }, 50);

                        } else {

                            // Any other reply is shown in full, trimmed, so the user sees the raw
                            // text.
                            new Handler(Looper.getMainLooper()).postDelayed(
                                    new Runnable() {

                                        @Override
                                        public void run() {

                                            AlertDialog builder = AppUtils.createBaseDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), false, "Alert");


                                            builder.setMessage(responseText
                                                    .trim());

                                            builder.setIcon(R.drawable.spam);
                                            builder.setButton(
                                                    "OK",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(
                                                                DialogInterface arg0,
                                                                int arg1) {
                                                            progressBar.setVisibility(View.INVISIBLE);

                                                            getActivity().getWindow()
                                                                    .clearFlags(
                                                                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                                        }
                                                    });
                                            builder.show();
                                        }

                                    }, 50);
                        }
                    }

                } catch (Exception e) {
                    e.getMessage();
                    // Whatever failed while routing the reply, this still hides the progress bar
                    // and restores touches after 10 ms, with no message.
                    new Handler(Looper.getMainLooper()).postDelayed(
                            new Runnable() {

                                @Override
                                public void run() {

                                    progressBar.setVisibility(View.INVISIBLE);
                                    getActivity().getWindow().clearFlags(
                                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                }

                            }, 10);
                }
            }

            // Hides the progress bar and restores touches on the main thread. It is used where the
            // reply is dropped or the call failed, so the screen does not stay blocked.
            private void releaseScreen() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            progressBar.setVisibility(View.INVISIBLE);
                            getActivity().getWindow().clearFlags(
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        } catch (Exception ex) {
                            ex.getMessage();
                        }
                    }
                });
            }

            // Body of the worker thread: makes the blocking web call, then either releases the
            // screen or passes the reply to fileHandler.
            @Override
            public void run() {

                try {
                    // Blocking network call; it runs off the UI thread because it is inside this
                    // thread.
                    String response = AndroidUtils.callWebService(methodName, params);
                    // Checked after the call returns, so a reply that arrives once the fragment
                    // has stopped is dropped and only the screen is released.
                    if (lifecycleState.equalsIgnoreCase("start")) {
                        // A session expiry goes to the app's session alert instead of the generic
                        // "01~" dialog that fileHandler would show.
                        if (response.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(getContext());
                            releaseScreen();
                        } else {
                            Message msg = new Message();
                            msg.obj = response;
                            // A request marked "stop" gets no routing, and nothing on that path
                            // restores touches.
                            if (!requestState.equals("stop")) {
                                fileHandler(response);
                            }
                        }
                    } else {
                        // The fragment stopped while waiting, so the reply is ignored.
                        releaseScreen();
                    }

                } catch (Exception e) {
                    e.getMessage();
                    // A failed call ends quietly: no alert, only the screen released.
                    releaseScreen();
                }

            }
        });
        thread.start();
    }

    /**
     * Reload used when the tab becomes visible after a long press. It resets both file flags
     * first, so the request fetches data even if the last request was a PDF or Excel download.
     */
    private void makeserviceCall() {

        progressBar.setVisibility(View.VISIBLE);
        pdfMode = false;
        excelMode = false;
        ServiceCall();
        // Hides the long-press hint once a data load has started.
        longPressHint.setVisibility(View.GONE);

    }

    /**
     * Turns the JSON text of a "99~" reply into GCNOS rows. It runs on the worker thread and ends
     * in exactly one of these: an alert for a null or empty string, an alert for an empty "GT"
     * array, message 1 to handler for one or more rows, or a posted release of the screen if
     * parsing throws.
     */
    private void testMethod(String result) {
        // Reached when the reply has nothing after its second '~', e.g. "99~x~".
        if (result == null || result.equals("")) {

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                @Override
                public void run() {

                    AlertDialog builder = AppUtils.createAlertDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme),
                            "Alert", false, "Something went wrong", R.drawable.spam);
                    builder.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface arg0, int arg1) {
                            progressBar.setVisibility(View.INVISIBLE);
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    });
                    builder.show();
                }
            }, 50);
        } else {

            try {
                // Reset before the loop so the sum covers only this reply's rows.
                totalProfit = 0.0;
                JSONObject jObject = new JSONObject(result);
                // A missing "GT" key or text that is not JSON throws JSONException and is shown as
                // a toast below.
                JSONArray jArray = jObject.getJSONArray("GT");
                // An empty array shows "No Record Found"; pressing OK also hides the report and
                // totals, so no rows from an earlier load remain in view.
                if (jArray.length() == 0) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                        @Override
                        public void run() {

                            AlertDialog builder = AppUtils.createAlertDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "No Record Found", R.drawable.spam);
                            builder.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface arg0, int arg1) {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    reportLayout.setVisibility(View.GONE);
                                    totalView.setVisibility(View.GONE);


                                }
                            });
                            builder.show();
                        }
                    }, 50);
                } else {
                    // A fresh list is built and swapped in whole; the old list stays with the
                    // current adapter until handler builds a new one.
                    gcnosList = new ArrayList();
                    for (int i = 0; i < jArray.length(); i++) {
                        GCNOS tradeDetails = new GCNOS();
                        // Sets the shared Constants.scripName key, which is then used as the JSON
                        // key for the short scrip name in this row.
                        Constants.scripName = "CSCRIPNAME";
                        JSONObject object = jArray.getJSONObject(i);
                        // CSCRIPCODE and the scrip name key are required; a row without them
                        // throws and the whole parse ends in the generic catch.
                        tradeDetails.setGCscrpCode(object.getString("CSCRIPCODE"));
                        tradeDetails.setGCCShortScript(object.getString(Constants.scripName));
                        // A JSON null reads back through getString as the text "null", so both a
                        // missing key and a null value default to "0.00". A present but
                        // non-numeric value throws NumberFormatException and ends the whole parse
                        // in the generic catch.
                        if (object.has("NOSSTOCK") && !object.getString("NOSSTOCK").trim().equals("null"))
                            tradeDetails.set_osQty(decimalFormat.format(Double.parseDouble((object.getString("NOSSTOCK")))));
                        else
                            tradeDetails.set_osQty("0.00");
                        // A zero average is written as "0.00" directly; any other value is
                        // formatted, e.g. 101.456 gives "101.46".
                        if (object.has("NOSSTOCKAVG") && !object.getString("NOSSTOCKAVG").trim().equals("null")) {
                            Double length = Double.parseDouble(object.getString("NOSSTOCKAVG"));
                            if (length != 0)
                                tradeDetails.set_osAvg(decimalFormat.format(Double.parseDouble(object.getString("NOSSTOCKAVG"))));
                            else
                                tradeDetails.set_osAvg("0.00");
                        } else
                            tradeDetails.set_osAvg("0.00");
                        if (object.has("NMARKET") && !object.getString("NMARKET").trim().equals("null"))

                        {
                            Double length = Double.parseDouble(object.getString("NMARKET"));
                            if (length != 0)
                                tradeDetails.setGCMktRt(decimalFormat.format(Double.parseDouble((object.getString("NMARKET")))));
                            else
                                tradeDetails.setGCMktRt("0.00");

                        } else
                            tradeDetails.setGCMktRt("0.00");
                        // Each row's NPROLOSS is added to totalProfit, negative or positive, and
                        // stored with two decimals; a zero adds nothing and stores "0.00". Unlike
                        // the other keys, the value is not trimmed before the "null" check.
                        // Example: -120.5 and 80 leave totalProfit at -40.5 and the rows at
                        // "-120.50" and "80.00".
                        if (object.has("NPROLOSS") && !object.getString("NPROLOSS").equals("null")) {
                            if (Double.parseDouble(object.getString("NPROLOSS")) < 0) {
                                String GcProloss = decimalFormat.format(Double.parseDouble((object.getString("NPROLOSS"))));
                                totalProfit = totalProfit + Double.parseDouble(object.getString("NPROLOSS"));
                                tradeDetails.setGCProLoss(GcProloss);
                            } else if (Double.parseDouble(object.getString("NPROLOSS")) > 0) {
                                Double GcProloss = Double.parseDouble(object.getString("NPROLOSS"));
                                totalProfit = totalProfit + Double.parseDouble(object.getString("NPROLOSS"));
                                tradeDetails.setGCProLoss(decimalFormat.format(GcProloss));
                            } else {
                                Double GcProloss = 0.00;
                                totalProfit = totalProfit + GcProloss;
                                tradeDetails.setGCProLoss("0.00");
                            }
                        } else
                            tradeDetails.setGCProLoss("0.00");

                        // The overall profit or loss is always stored in the "0.00" format,
                        // because handler parses it back to sum the footer total.
                        if (object.has("NOVERALLPRLO") && !object.getString("NOVERALLPRLO").trim().equals("null"))
                            tradeDetails.set_OverAllpLss(decimalFormat.format(Double.parseDouble(object.getString("NOVERALLPRLO"))));
                        else
                            tradeDetails.set_OverAllpLss("0.00");

                        if (object.has("NUNREALPRLO") && !object.getString("NUNREALPRLO").trim().equals("null"))
                            tradeDetails.set_RealpLss(decimalFormat.format(Double.parseDouble(object.getString("NUNREALPRLO"))));
                        else
                            tradeDetails.set_RealpLss("0.00");

                        // Quantities, averages, market value and 52-week range are stored as the
                        // server sent them, unformatted; onItemClick formats some of them for
                        // display.
                        if (object.has("NPURCHQTY") && !object.getString("NPURCHQTY").trim().equals("null"))
                            tradeDetails.setGCPurQty(object.getString("NPURCHQTY"));
                        else
                            tradeDetails.setGCPurQty("0.00");
                        if (object.has("NPURCHAVG") && !object.getString("NPURCHAVG").trim().equals("null"))
                            tradeDetails.setGCPurAvg(object.getString("NPURCHAVG"));
                        else
                            tradeDetails.setGCPurAvg("0.00");
                        if (object.has("NPURCHVALUE") && !object.getString("NPURCHVALUE").trim().equals("null"))
                            tradeDetails.setGCPurVal(decimalFormat.format(Double.parseDouble(object.getString("NPURCHVALUE"))));
                        else
                            tradeDetails.setGCPurVal("0.00");
                        if (object.has("NSALESQTY") && !object.getString("NSALESQTY").trim().equals("null"))
                            tradeDetails.setGCSaleQty(object.getString("NSALESQTY"));
                        else
                            tradeDetails.setGCSaleQty("0.00");
                        if (object.has("NSALESAVG") && !object.getString("NSALESAVG").trim().equals("null"))
                            tradeDetails.setGCSaleAvg(object.getString("NSALESAVG"));
                        else
                            tradeDetails.setGCSaleAvg("0.00");
                        // Sales value goes through the same two-decimal format; multiplying by 100
                        // and dividing by 100 leaves the number as it is before formatting.
                        if (object.has("NSALESVALUE") && !object.getString("NSALESVALUE").trim().equals("null"))
                            tradeDetails.setGCSaleVal(decimalFormat.format(Double.parseDouble(object.getString("NSALESVALUE")) * 100 / 100));
                        else
                            tradeDetails.setGCSaleVal("0.00");
                        if (object.has("NOSSTOCKVALUE") && !object.getString("NOSSTOCKVALUE").trim().equals("null")) {
                            Double length = Double.parseDouble(object.getString("NOSSTOCKVALUE"));
                            if (length != 0)
                                tradeDetails.set_osVal(decimalFormat.format(Double.parseDouble(object.getString("NOSSTOCKVALUE"))));
                            else
                                tradeDetails.set_osVal("0.00");

                        } else
                            tradeDetails.set_osVal("0.00");
                        if (object.has("NMARKETVALUE") && !object.getString("NMARKETVALUE").trim().equals("null"))
                            tradeDetails.setGCMktVal(object.getString("NMARKETVALUE"));
                        else
                            tradeDetails.setGCMktVal("0.00");
                        if (object.has("N52WEEKLOW") && !object.getString("N52WEEKLOW").trim().equals("null"))
                            tradeDetails.setGC52WL(object.getString("N52WEEKLOW"));
                        else
                            tradeDetails.setGC52WL("0.00");
                        if (object.has("N52WEEKHIGH") && !object.getString("N52WEEKHIGH").trim().equals("null"))
                            tradeDetails.setGC52WH(object.getString("N52WEEKHIGH"));
                        else
                            tradeDetails.setGC52WH("0.00");
                        // The last update date is converted through Encryption.Date before
                        // storage; a missing date is stored as "".
                        if (object.has("DLASTUPDATEDATE") && !object.getString("DLASTUPDATEDATE").trim().equals("null"))
                            tradeDetails.set_lastUpdateDate(new Encryption().Date(object.getString("DLASTUPDATEDATE")));
                        else
                            tradeDetails.set_lastUpdateDate("");
                        if (object.has("NNOOFTRADES") && !object.getString("NNOOFTRADES").trim().equals("null"))
                            tradeDetails.set_noTrades(object.getString("NNOOFTRADES"));
                        else
                            tradeDetails.set_noTrades("");
                        if (object.has("NVOLTRADEDTODAY") && !object.getString("NVOLTRADEDTODAY").trim().equals("null"))
                            tradeDetails.set_tradeToday(object.getString("NVOLTRADEDTODAY"));
                        else
                            tradeDetails.set_tradeToday("");

                        // Text fields are trimmed, and a missing or null value is stored as ""
                        // rather than "0.00".
                        if (object.has("FIBSACCT") && !object.getString("FIBSACCT").trim().equals("null"))
                            tradeDetails.set_clientName(object.getString("FIBSACCT").trim());
                        else
                            tradeDetails.set_clientName("");

                        // The family client code and name drive the header and popup when a family
                        // report is shown, and the long-press filter reads the code.
                        if (object.has("CORIGINALCLIENTCODE") && !object.getString("CORIGINALCLIENTCODE").trim().equals("null"))
                            tradeDetails.set_FamilyClientCode(object.getString("CORIGINALCLIENTCODE").trim());
                        else
                            tradeDetails.set_FamilyClientCode("");

                        if (object.has("CORIGINALCLIENTNAME") && !object.getString("CORIGINALCLIENTNAME").trim().equals("null"))
                            tradeDetails.set_FamilyClientName(object.getString("CORIGINALCLIENTNAME").trim());
                        else
                            tradeDetails.set_FamilyClientName("");

                        if (object.has("CCLIENTCODE") && !object.getString("CCLIENTCODE").trim().equals("null"))
                            tradeDetails.set_clientCode(object.getString("CCLIENTCODE").trim());
                        else
                            tradeDetails.set_clientCode("");

                        // Rows keep the order of the "GT" array, which follows the sort order and
                        // direction sent as request parameters.
                        gcnosList.add(tradeDetails);
                    }
                    // Sent only when at least one row was built, which is why handler can read
                    // gcnosList.get(0).
                    handler.sendEmptyMessage(1);
                }

            } catch (final JSONException e) {
                // Shows the parse error text as a toast and releases the screen after 100 ms,
                // leaving the previous list in place.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
                        progressBar.setVisibility(View.INVISIBLE);
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }, 100);

            } catch (Exception e) {

                // Other failures, such as a number that does not parse, release the screen with no
                // message.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }, 100);
            }
        }
    }

    /**
     * Inflates the layout, binds the views, picks labels by report type and wires the buttons,
     * search box, handlers and list clicks. It starts no request itself; data loads come from
     * setUserVisibleHint.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Logs under the tag held in Constants.GCNOSAngleSelection, the same value onItemClick
        // checks to show or hide detail rows.
        Log.d(Constants.GCNOSAngleSelection, "Tab name  GCNOSRealFamilyCostDetails");
        rootView = inflater.inflate(R.layout.fragment_g_c_n_o_s_details_card, container, false);
        try {
            scripLabel = (TextView) rootView.findViewById(R.id.ScrCd);
            ImageView imgbtn = (ImageView) rootView.findViewById(R.id.imgSubmit);
            pdfButton = (ImageView) rootView.findViewById(R.id.pdf);
            reportLayout = (LinearLayout) rootView.findViewById(R.id.reportLayout);
            listView = (ListView) rootView.findViewById(R.id.gccostList);
            progressBar = (ProgressBar) rootView.findViewById(R.id.basic);
            searchBox = (EditText) rootView.findViewById(R.id.search);
            excelButton = (ImageView) rootView.findViewById(R.id.excel);
            longPressHint = (TextView) rootView.findViewById(R.id.txtLongPressHint);
            totalView = (LinearLayout) rootView.findViewById(R.id.totalview);

            profitText = (TextView) rootView.findViewById(R.id.txtlblprof);

            valueBox1 = (TextView) rootView.findViewById(R.id.txtBox1);
            valueBox2 = (TextView) rootView.findViewById(R.id.txtBox2);
            valueBox3 = (TextView) rootView.findViewById(R.id.txtBox3);
            valueBox4 = (TextView) rootView.findViewById(R.id.txtBox4);
            labelBox1 = (TextView) rootView.findViewById(R.id.lblBox1);
            TextView labelBox2 = (TextView) rootView.findViewById(R.id.lblBox2);
            labelBox3 = (TextView) rootView.findViewById(R.id.lblbox3);
            TextView labelBox4 = (TextView) rootView.findViewById(R.id.lblbox4);

            // A "family" report relabels the header fields and uses the family report title; any
            // other type uses the scrip labels and the other title.
            if (Constants.FinancialType.contains("family")) {
                scripLabel.setText("Client Code");
                reportTitle = "Real Family Cash Net Outstanding";
                labelBox1.setText("Family Code");
                labelBox3.setText("Family Name");
            } else {
                scripLabel.setText("Scrip Code");
                reportTitle = "LD Global Cash Net Outstanding";
            }


            // Starts empty so the PDF and Excel buttons do nothing until a load has filled it.
            gcnosList = new ArrayList();
            listView.setOnItemClickListener(this);
            // Asks before requesting a PDF of the loaded report; with no rows the tap is ignored.
            pdfButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (gcnosList.isEmpty()) {

                    } else {
                        // Set before the dialog, so even choosing NO leaves refreshMode as
                        // "refresh" for later loads.
                        refreshMode = "refresh";
                        AlertDialog al = AppUtils.buildAlert(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert",
                                false, "Do you want to Download and Share Pdf ?");

                        // setButton fills the positive slot and setButton2 the negative slot, so
                        // NO and YES appear in those positions; NO only dismisses.
                        al.setButton("NO", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                            }
                        });
                        al.setButton2("YES", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Both flags are set before ServiceCall, which reads them to add
                                // the "~PDF" suffix and fileHandler reads them to route the reply.
                                pdfMode = true;
                                excelMode = false;
                                progressBar.setVisibility(View.VISIBLE);
                                ServiceCall();

                            }
                        });
                        al.show();
                    }

                }

            });
            // Same flow as the PDF button, with excelMode set instead so the request asks for
            // "~XLS".
            excelButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (gcnosList.isEmpty()) {

                    } else {
                        refreshMode = "refresh";
                        AlertDialog al = AppUtils.buildAlert(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert",
                                false, "Do you want to Download and Share Excel ?");

                        al.setButton("NO", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                            }
                        });
                        al.setButton2("YES", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                pdfMode = false;
                                excelMode = true;
                                progressBar.setVisibility(View.VISIBLE);
                                ServiceCall();

                            }
                        });
                        al.show();

                    }

                }

            });

            // Filters the list on every text change, using the lowercase text in the device
            // locale.
            searchBox.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        String text = searchBox.getText().toString()
                                .toLowerCase(Locale.getDefault());

                        // Before the first load the adapter is null; the exception is caught and
                        // the filter is skipped.
                        adapter.filter(text);

                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });


            // Handles message 1 from fileHandler after a file request. The file name is the part
            // after the first '~', e.g. "99~report.pdf" gives "report.pdf", which is stored in
            // Constants and appended to Constants.pdf1stUrl before DownloadDoc fetches it.
            resultHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        // Any reply containing "99" counts as success here; otherwise a "Report
                        // Generation Failed" alert is shown.
                        if (downloadResult.contains("99")) {
                            String[] str = downloadResult.split("\\~");
                            Constants.pdfName = str[1];
                            Constants.pdfUrl = Constants.pdf1stUrl + Constants.pdfName;
                            progressBar.setVisibility(View.INVISIBLE);
                            // DownloadDoc receives only the file name.
                            new DownloadDoc(getActivity()).DownPdf(Constants.pdfName);
                        } else {

                            AlertDialog builder = AppUtils.createAlertDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "Report Generation Failed", R.drawable.spam);
                            builder.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface arg0, int arg1) {
                                    progressBar.setVisibility(View.INVISIBLE);
                                }
                            });
                            builder.show();

                        }
                    }
                }
            };

            // Handles message 1 from testMethod on the main thread: shows the report, restores
            // touches, binds a new adapter to the fresh gcnosList and fills the header and total.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    if (msg.what == 1) {
                        try {
                            // Made visible here because ServiceCall hides the report and totals on
                            // a first load.
                            reportLayout.setVisibility(View.VISIBLE);

                            totalView.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.INVISIBLE);
                            getActivity().getWindow().clearFlags(
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            // A new adapter is built for each load, so selection and filter state
                            // from the previous adapter are dropped.
                            adapter = new CustAdaDetailsCard(getActivity(), gcnosList);
                            listView.setAdapter(adapter);
                            if (refreshMode.equals("refresh"))
                                Toast.makeText(getActivity(), "Data Refreshed",
                                        Toast.LENGTH_SHORT).show();

                            // The header shows the first row's client code, scrip code, client
                            // name and short name; testMethod sends the message only when at least
                            // one row exists.
                            valueBox1.setText(": " + ((GCNOS) gcnosList.get(0)).get_clientCode());
                            valueBox2.setText(": " + ((GCNOS) gcnosList.get(0)).get_scrpCode());
                            valueBox3.setText(": " + ((GCNOS) gcnosList.get(0)).get_clientName());
                            valueBox4.setText(": " + ((GCNOS) gcnosList.get(0)).getGCCShortScript());

                            // The footer total sums the overall profit or loss of every row; each
                            // value is in the "0.00" format, so parseDouble reads it in any
                            // locale. Example: "12.50" and "-2.25" give "10.25".
                            Double proFitLoss = 0.0;
                            for (int i = 0; i < gcnosList.size(); i++) {
                                proFitLoss = proFitLoss + Double.parseDouble(((GCNOS) gcnosList.get(i)).get_OverAllpLss());
                            }

                            profitText.setText(decimalFormat.format(proFitLoss));


                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }

            };

            // A long press marks the row, stores its family client code and scrip code in
            // Constants as filters and moves to the next tab.
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                 @Override
                 public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                     try {
                         adapter.setSelectedIndex(position);
                         // Requires the family client code and scrip code to be non-null; a
                         // failure here skips the tab change through the catch.
                         Constants.strClientFilter2 = ((GCNOS) gcnosList.get(position)).get_FamilyClientCode().trim();
                         Constants.strScripFilter2 = ((GCNOS) gcnosList.get(position)).get_scrpCode().trim();

                         Constants.lastSelClient = "";
                         // Sets the shared flag that setUserVisibleHint checks to start a reload
                         // when a tab with that check becomes visible.
                         Constants.longPressed = true;

                         // Move to the next tab, which loads the selected row's details
                         int tabIndex = GCNOSFragmentMain.tabLayout.getSelectedTabPosition();
                         // On the last tab getTabAt returns null and the exception is swallowed,
                         // so nothing moves.
                         GCNOSFragmentMain.tabLayout.getTabAt((tabIndex + 1)).select();

                     } catch (Exception ex) {
                         ex.getMessage();
                     }


                     // Returning true consumes the press, so the normal item click and detail
                     // popup do not follow.
                     return true;
                 }
             }
            );
        } catch (Exception e) {
            e.getMessage();
        }
        return rootView;
    }


    /**
     * Opens a cancelable popup with the full details of the tapped row and marks that row as
     * selected in the adapter. The local view names do not match what they show: the view id
     * decides, so each value goes to the field named by its id, not by its variable.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View arg1, int position, long arg3) {

        TextView clientcode;
        TextView purchaseQty;
        TextView osQty;
        TextView proLoss;
        TextView securityname;
        TextView salesQty;
        TextView MktRt;
        TextView marketValue;
        TextView purchaseAvg;
        TextView purchaseValue;
        TextView NetQty;
        TextView avg;
        TextView netValue;
        TextView salesAvg;
        TextView salesValue;
        TextView lstupdateDt;
        TextView detail;
        TextView noTrades;
        TextView todayPrLoss;
        TextView tradeToday;
        TextView exchange;
        TextView txnDt;
        TextView bookType;
        TextView settlement;
        TextView tvNClients;
        TextView lblnoTrades;
        TextView lbltodayPrLoss;
        TextView lbltradeToday;
        TextView lbllstupdateDt;
        LinearLayout layExchDate;
        LinearLayout layBookSettle;
        LinearLayout layNoofClients;

        try {
            // A new dialog is built on every tap, and nothing is kept between taps.
            Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_gcnosreport_detailview);
            // Whole-number formatter used only for the settlement value, e.g. "145.0" gives "145".
            DecimalFormat formatter = new DecimalFormat("#");
            Encryption enc = new Encryption();
            GCNOS tradeDet = (GCNOS) gcnosList.get(position);
            // Needs an adapter; before the first load the exception ends in the catch and no popup
            // appears.
            adapter.setSelectedIndex(position);


            TextView narration = (TextView) dialog.findViewById(R.id.txtnar);

            // For example, salesQty is bound to txtGCPurQty and receives the purchase quantity,
            // and proLoss is bound to lblGCMktRt and receives the market rate.
            clientcode = (TextView) dialog.findViewById(R.id.lblGCScrCd);
            purchaseQty = (TextView) dialog.findViewById(R.id.lblGCNetQty);
            osQty = (TextView) dialog.findViewById(R.id.lblGCAvg);
            proLoss = (TextView) dialog.findViewById(R.id.lblGCMktRt);
            securityname = (TextView) dialog.findViewById(R.id.lblGCPLSS);
            detail = (TextView) dialog.findViewById(R.id.GCDetail);
            salesQty = (TextView) dialog.findViewById(R.id.txtGCPurQty);
            MktRt = (TextView) dialog.findViewById(R.id.txtGCPurAvg);
            marketValue = (TextView) dialog.findViewById(R.id.txtGCPurVal);
            purchaseAvg = (TextView) dialog.findViewById(R.id.txtGCNetVal);
            purchaseValue = (TextView) dialog.findViewById(R.id.txtGCSaleQty);
            NetQty = (TextView) dialog.findViewById(R.id.txtGCSaleAvg);
            avg = (TextView) dialog.findViewById(R.id.txtGCSaleVal);
            netValue = (TextView) dialog.findViewById(R.id.txtGCMktVal);
            salesAvg = (TextView) dialog.findViewById(R.id.txtGCWL);
            salesValue = (TextView) dialog.findViewById(R.id.txtGCWH);
            noTrades = (TextView) dialog.findViewById(R.id.txtnoTrades);
            todayPrLoss = (TextView) dialog.findViewById(R.id.txttodayPrLoss);
            tradeToday = (TextView) dialog.findViewById(R.id.txttradeToday);
            lstupdateDt = (TextView) dialog.findViewById(R.id.txtlstupdateDt);
            exchange = (TextView) dialog.findViewById(R.id.txtExchange);
            txnDt = (TextView) dialog.findViewById(R.id.txtTxnDate);
            bookType = (TextView) dialog.findViewById(R.id.txtBookType);
            settlement = (TextView) dialog.findViewById(R.id.txtSettlement);
            lblnoTrades = (TextView) dialog.findViewById(R.id.lblnoTrades);
            lbltodayPrLoss = (TextView) dialog.findViewById(R.id.lbltodayPrLoss);
            lbltradeToday = (TextView) dialog.findViewById(R.id.lbltradeToday);
            lbllstupdateDt = (TextView) dialog.findViewById(R.id.lbllstupdateDt);
            tvNClients = (TextView) dialog.findViewById(R.id.txtNClients);
            layExchDate = (LinearLayout) dialog.findViewById(R.id.layDetailExchDate);
            layBookSettle = (LinearLayout) dialog.findViewById(R.id.layDetailBookSettle);
            layNoofClients = (LinearLayout) dialog.findViewById(R.id.layDetailNoofClients);

            // The trade count, today's values and last update date are always shown in this popup,
            // with their labels.
            noTrades.setVisibility(View.VISIBLE);
            todayPrLoss.setVisibility(View.VISIBLE);
            tradeToday.setVisibility(View.VISIBLE);
            lstupdateDt.setVisibility(View.VISIBLE);

            lblnoTrades.setVisibility(View.VISIBLE);
            lbltodayPrLoss.setVisibility(View.VISIBLE);
            lbltradeToday.setVisibility(View.VISIBLE);
            lbllstupdateDt.setVisibility(View.VISIBLE);


            narration.setText(tradeDet.getGCCShortScript());
            clientcode.setText(tradeDet.getGCscrpCode());
            purchaseQty.setText(tradeDet.getGCNetQty());
            osQty.setText(tradeDet.getGCAvg());
            proLoss.setText(tradeDet.getGCMktRt());

            // A negative profit or loss gets a red background and zero or positive a green one,
            // e.g. "-5.00" is red and "0.00" green. A value that does not parse ends in the catch
            // and no popup.
            if (Double.valueOf(Double.parseDouble(tradeDet.getGCProLoss())) < 0) {
                securityname.setText(tradeDet.getGCProLoss());
                securityname.setBackgroundResource(R.color.red);
            } else {
                securityname.setText(tradeDet.getGCProLoss());
                securityname.setBackgroundResource(R.color.green);
            }

            detail.setText(tradeDet.getGCCShortScript());

            // Purchase quantity is shown as stored, with no reformatting, unlike the average and
            // value below.
            if (tradeDet.getGCPurQty() != "") {
                salesQty.setText(" : " + tradeDet.getGCPurQty());
            } else {
                salesQty.setText(" : " + tradeDet.getGCPurQty() + "0.00");
            }

            // Numeric strings are reformatted to two decimals for display, e.g. a stored "250.5"
            // shows as " : 250.50".
            if (!"".equals(tradeDet.getGCPurAvg())) {
                MktRt.setText(" : " + decimalFormat.format(Double.parseDouble(tradeDet.getGCPurAvg())).toString());
            } else {
                MktRt.setText(" : " + tradeDet.getGCPurAvg() + "0.00");
            }

            if (!"".equals(tradeDet.getGCPurVal())) {
                marketValue.setText(" : " + decimalFormat.format(Double.parseDouble(tradeDet.getGCPurVal())).toString());
            } else {
                marketValue.setText(" : " + tradeDet.getGCPurVal() + "0.00");
            }

            if (!"".equals(tradeDet.getGCNetVal()) && tradeDet.getGCNetVal() != null) {
                purchaseAvg.setText(" : " + decimalFormat.format(Double.parseDouble(tradeDet.getGCNetVal())).toString());
            } else {
                purchaseAvg.setText(" : " + tradeDet.getGCNetVal() + "0.00");
            }

            if (tradeDet.getGCSaleQty() == "" && tradeDet.getGCSaleQty() != null) {
                purchaseValue.setText(" : " + tradeDet.getGCSaleQty() + "0.00");
            } else {
                purchaseValue.setText(" : " + tradeDet.getGCSaleQty());
            }


            if (!"".equals(tradeDet.getGCSaleAvg()) && tradeDet.getGCSaleAvg() != null) {
                NetQty.setText(" : " + decimalFormat.format(Double.parseDouble(tradeDet.getGCSaleAvg())).toString());
            } else {
                NetQty.setText(" : " + tradeDet.getGCSaleAvg() + "0.00");
            }

            if (!"".equals(tradeDet.getGCSaleVal()) && tradeDet.getGCSaleVal() != null) {
                avg.setText(" : " + decimalFormat.format(Double.parseDouble(tradeDet.getGCSaleVal())).toString());
            } else {
                avg.setText(" : " + tradeDet.getGCSaleVal() + "0.00");
            }
            if (!"".equals(tradeDet.getGCMktVal()) && tradeDet.getGCMktVal() != null) {
                netValue.setText(" : " + decimalFormat.format(Double.parseDouble(tradeDet.getGCMktVal())).toString());
            } else {
                netValue.setText(" : " + tradeDet.getGCMktVal() + "0.00");
            }

            if (!"".equals(tradeDet.getGC52WL()) && tradeDet.getGC52WL() != null) {
                salesAvg.setText(" : " + decimalFormat.format(Double.parseDouble(tradeDet.getGC52WL())).toString());
            } else {
                salesAvg.setText(" : " + tradeDet.getGC52WL() + "0.00");
            }

            if (!"".equals(tradeDet.getGC52WH()) && tradeDet.getGC52WH() != null) {
                salesValue.setText(" : " + decimalFormat.format(Double.parseDouble(tradeDet.getGC52WH())).toString());
            } else {
                salesValue.setText(" : " + tradeDet.getGC52WH() + "0.00");

            }
            // A blank date shows "N.A" after the prefix.
            if (!"".equals(tradeDet.get_lastUpdateDate()) && tradeDet.get_lastUpdateDate() != null) {
                lstupdateDt.setText(": " + enc.Date(tradeDet.get_lastUpdateDate()).toString());
            } else {
                lstupdateDt.setText(": " + tradeDet.get_lastUpdateDate() + "N.A");
            }

            if (!"".equals(tradeDet.get_noTrades()) && tradeDet.get_noTrades() != null) {
                noTrades.setText(": " + decimalFormat.format(Double.parseDouble(tradeDet.get_noTrades())).toString());
            } else {
                noTrades.setText(" : " + tradeDet.get_noTrades() + "0.00");
            }
            // Today's profit or loss and today's volume fall back to " : 0.00" or ": 0.00" when
            // blank.
            if (!"".equals(tradeDet.get_todayPrLoss()) && tradeDet.get_todayPrLoss() != null) {
                todayPrLoss.setText(" : " + decimalFormat.format(Double.parseDouble(tradeDet.get_todayPrLoss())).toString());
            } else {
                todayPrLoss.setText(" : 0.00");
            }

            if (!"".equals(tradeDet.get_tradeToday()) && tradeDet.get_tradeToday() != null) {
                tradeToday.setText(": " + decimalFormat.format(Double.parseDouble(tradeDet.get_tradeToday())).toString());
            } else {
                tradeToday.setText(": 0.00");
            }

            // The exchange, date, book type and settlement rows are filled only for the two detail
            // method types; any other selection hides those two sections.
            if (Constants.GCNOSAngleSelection.equals("Details") || Constants.GCNOSAngleSelection.equals("Details Include Charges")) {
                if (tradeDet.get_exchange() != "" && tradeDet.get_exchange() != null) {
                    exchange.setText(": " + tradeDet.get_exchange());
                } else {
                    exchange.setText(": " + tradeDet.get_exchange() + " ");
                }
                if (tradeDet.get_txnDate() != "" && tradeDet.get_txnDate() != null) {
                    txnDt.setText(": " + enc.Date(tradeDet.get_txnDate()));
                } else {
                    txnDt.setText(": " + tradeDet.get_txnDate() + " ");
                }
                if (tradeDet.get_bookType() != "" && tradeDet.get_bookType() != null) {
                    bookType.setText(": " + tradeDet.get_bookType());
                } else {
                    bookType.setText(": " + tradeDet.get_bookType() + " ");
                }
                if (tradeDet.get_settlement() != "" && tradeDet.get_settlement() != null) {
                    // Settlement is shown with the whole-number formatter, so "145.0" shows as
                    // "145"; a non-numeric value ends in the catch.
                    settlement.setText(": " + formatter.format(Double.parseDouble(tradeDet.get_settlement())).toString());
                } else {
                    settlement.setText(": " + tradeDet.get_settlement() + "0.00");
                }
            } else {
                layExchDate.setVisibility(View.GONE);
                layBookSettle.setVisibility(View.GONE);
            }

            // The number-of-clients row appears whenever a financial type is set, and is hidden
            // when Constants.FinancialType is "".
            if (!Constants.FinancialType.equals("")) {
                if (tradeDet.get_noClients() != "" && tradeDet.get_noClients() != null) {
                    tvNClients.setText(": " + tradeDet.get_noClients());
                } else {
                    tvNClients.setText(": ");
                }
                layNoofClients.setVisibility(View.VISIBLE);
            } else {
                layNoofClients.setVisibility(View.GONE);
            }


            // For family reports with a family client code, the header shows the family code and
            // name in place of the scrip code and short name.
            if (Constants.FinancialType.contains("family")) {

                if (!tradeDet.get_FamilyClientCode().isEmpty()) {
                    clientcode.setText(tradeDet.get_FamilyClientCode());
                    detail.setText(tradeDet.get_FamilyClientName());
                }

            }

            dialog.show();
        } catch (final Exception e) {
            // A failure while building the popup only hides the progress bar after 100 ms; no
            // popup or message appears.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                @Override
                public void run() {

                    progressBar.setVisibility(View.INVISIBLE);
                }

            }, 100);
        }
    }


    /**
     * Marks the fragment as stopped so a reply still in flight is dropped by the worker thread
     * instead of updating views.
     */
    @Override
    public void onStop() {
        super.onStop();
        lifecycleState = "stop";
    }

    /**
     * Loads data when this tab becomes visible after a long press. The shared flag is cleared
     * before the load, so later visibility changes do not reload again until another long press
     * sets it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            // When the flag is not set, becoming visible keeps whatever list is already shown.
            if (Constants.longPressed) {
                Constants.longPressed = false;
                makeserviceCall();
            }
        }

    }

}
