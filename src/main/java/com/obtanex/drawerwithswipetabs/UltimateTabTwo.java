/*
 * Loads a table of rows from the Shortagedeliveries SOAP operation into a searchable list with a
 * detail popup, and uses the same operation to fetch PDF or Excel exports. When the tab becomes
 * visible and Constants.LongPressData holds a filter, LongPressServiceCall and ServiceCall lock
 * the window and build the parameters. initiateSerViceCall then runs the blocking call on a new
 * thread and routes the reply by its prefix, and testMethod turns list replies into Ult2TGetset
 * rows. Mutable fields such as requestMode, the export flags, lifecycleState, responseMessage and
 * scripItems are shared between the worker threads and the main thread. Each way a request ends is
 * meant to clear FLAG_NOT_TOUCHABLE, hide the progress bar and stop the swipe spinner.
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
import com.obtanex.CustAdapter.CustAdaUltTabTwo;
import com.obtanex.CustAdapter.Ult2TGetset;
import com.obtanex.app.MyApplication;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Acts as its own click and item-click listener. Network work runs on a plain thread created for
 * each request, and results return to the UI as Runnables posted to the main looper. Nothing in
 * this class cancels a running request; late replies are filtered only through lifecycleState.
 */
public class UltimateTabTwo extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    
    /**
     * Holds the parsed Ult2TGetset rows of the current list. testMethod swaps in a new list on
     * each load. The adapter and the detail popup read rows from it by position, and the export
     * prompts do nothing while it is empty.
     */
    public ArrayList scripItems = new ArrayList();

    public ImageView downloadPdfButton;
    public ImageView downloadXlsButton;

    /**
     * Created anew after each successful load and null until then, which is why the search
     * watcher's filter call sits inside a try.
     */
    public CustAdaUltTabTwo tabAdapter;
    /**
     * Hidden while a non-refresh load runs and made visible once rows are bound. It is set to GONE
     * when the reply holds no rows.
     */
    public LinearLayout reportLayout;
    public ListView statListView;
    public EditText searchEdit;
    public TextView marqueeLabel;
    public TextView grmLabel;
    public TextView grmText;
    public LinearLayout totalLayout;
    /**
     * Also marks whether onCreateView has run: LongPressServiceCall defers the load while this is
     * still null.
     */
    public ProgressBar progressBar;
    /**
     * Disabled in onCreateView. The request end paths call setRefreshing(false) on it so that a
     * spinner started by a pull does not stay on.
     */
    public SwipeRefreshLayout swipeRefresh;


 /**
  * The pattern "#" prints no decimals and no grouping and rounds with DecimalFormat's default
  * half-even mode. For example, "150.0" becomes "150", "12.6" becomes "13" and "12.5" becomes
  * "12".
  */
 public final DecimalFormat integerFormat = new DecimalFormat("#");


    /**
     * Holds either "service" (set by LongPressServiceCall) or "refresh" (set by pull-to-refresh
     * and the export prompts). ServiceCall hides the report and total layouts only when this is
     * not "refresh". A successful list load shows the "Data Refreshed" toast and stops the spinner
     * only when it is "refresh".
     */
    public String requestMode = "";
    /**
     * Sent to the service as lcMenuName. ServiceCall appends "~PDF" or "~xls" to it to ask for an
     * export instead of list data.
     */
    public String menuName = "";
    /**
     * Export flags. ServiceCall reads them to pick the menu suffix, and the reply handler reads
     * them to treat field 1 of a "99~" reply as a file name. The PDF flag wins if both are set,
     * and a list load clears both.
     */
    public boolean pdfRequested = false;
    public boolean xlsRequested = false;
    /**
     * Set when a load is asked for before the views exist. onCreateView clears it and retries
     * through makeserviceCall, which still loads only if Constants.LongPressData is non-empty at
     * that time.
     */
    private boolean loadPending = false;


    /**
     * Set to "start" by ServiceCall. The reply handler drops a reply without any UI update if it
     * reads "stop".
     */
    public String callState = "";
    /**
     * Raw reply of the last list or export call. It is written on the worker thread and read by
     * the delayed alert Runnables on the main thread, which strip or trim it for display.
     */
    public String responseMessage = "";
    /**
     * Gate for replies: ServiceCall and optionHistory set it to "start", and onStop sets it to
     * "stop". Worker threads compare it without regard to case, after their blocking call has
     * returned.
     */
    public String lifecycleState = "";

    public UltimateTabTwo() {
        new DecimalFormat("0.00");
    }

    public View rootView;

    public static final String TAG = "Download PDF";

    /**
     * Entry point for a normal list load. It clears both export flags so the reply is parsed as
     * list data, marks the request as "service" so the old list is hidden during loading, and
     * shows the progress bar before ServiceCall locks the window.
     */
    private void LongPressServiceCall() {
        // Before onCreateView the views are missing; onCreateView makes the load once they exist.
        if (progressBar == null) {
            loadPending = true;
            return;
        }
        try {
            progressBar.setVisibility(View.VISIBLE);
            requestMode = "service";
            pdfRequested = false;
            xlsRequested = false;
            ServiceCall();
        } catch (Exception ex) {
            ex.getMessage();
            progressBar.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Prepares and starts one request to the Shortagedeliveries operation. List loads, refreshes
     * and both exports all come through here and differ only in the lcMenuName value. The method
     * returns at once, and initiateSerViceCall handles the reply on a worker thread.
     */
    private void ServiceCall() {
        String paramName = "";
        try {
           // Resets the reply text and call state before the new request, so the handlers start
           // from this call's values and not the last one's.
           responseMessage = "";
           callState = "start";
            // Hiding the keyboard has its own try because getCurrentFocus() returns null when no
            // view has focus. The resulting NullPointerException is caught here, so the request
            // still goes ahead.
            try {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception ee) {
                ee.getMessage();
            }
            // Blocks all touches on the activity window until a reply path calls clearFlags. Any
            // new end path for a request must also clear this flag, or the screen stays
            // untouchable.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // A refresh or export keeps the current list on screen. A fresh load hides both
            // layouts until new rows arrive.
            if (!requestMode.equals("refresh")) {
                reportLayout.setVisibility(View.INVISIBLE);
                totalLayout.setVisibility(View.INVISIBLE);
            }
           // Re-opens the reply gate that onStop closes. Without this, replies to a call made
           // after the fragment restarts would be dropped.
           lifecycleState = "start";

            // Builds seven SOAP parameters in fixed order. Indices 0 to 5 are session values from
            // Constants, with Constants.LongPressData sent as tcScripfilter, and index 6 carries
            // the menu name.
            PropertyInfo vInfo[] = new PropertyInfo[7];
            for (int k = 0; k < vInfo.length; k++) {
                vInfo[k] = new PropertyInfo();
            }
            paramName = "lcClientCode";
            vInfo[0].setName(paramName);
            vInfo[0].setValue(Constants.LD_UID);

            paramName = "tcScripfilter";
            vInfo[1].setName(paramName);
            vInfo[1].setValue(Constants.LongPressData);

            vInfo[2].setName("lcFirmNumber");
            vInfo[2].setValue(Constants.ConLDFirmNum);
            vInfo[3].setName("lcFinancialYear");
            vInfo[3].setValue(Constants.ConLDFinYrs);
            vInfo[4].setName("lcBranchId");
            vInfo[4].setValue(Constants.ConBranchId);
            vInfo[5].setName("lcDataString");
            vInfo[5].setValue(Constants.LD_ConStr);

            vInfo[6].setName("lcMenuName");
            String serviceCType = "Shortagedeliveries";
            // The suffix picks the output. For example, with menuName "Delivery Short Detail" and
            // pdfRequested set, the value sent is "Delivery Short Detail~PDF". With neither flag
            // set, the name is sent bare and the reply carries list data.
            if (pdfRequested) {
                vInfo[6].setValue(menuName + "~PDF");
            }else if (xlsRequested) {
                vInfo[6].setValue(menuName + "~xls");
            } else {
                vInfo[6].setValue(menuName);
            }
            // The worker thread started here makes the network call, and this method returns
            // immediately.
            initiateSerViceCall(serviceCType, vInfo);

        } catch (Exception ex) {
            ex.getMessage();
        }
    }
    /**
     * Runs the OptionHistory call on a new thread and reports only the outcome: on a reply
     * starting with "99" the progress bar is hidden, and otherwise a toast appears. It does not
     * touch the window lock, the list or responseMessage.
     */
    private void initiateOptionCall(final String serviceName, final PropertyInfo[] vinfoOption) {
        progressBar.setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            public void run() {
                try {
                    final String OptionResponse = AndroidUtils.callWebService(serviceName, vinfoOption);
                    if (lifecycleState.equalsIgnoreCase("start")) {
                        // A reply with this exact session-expired prefix goes to
                        // AndroidUtils.sessionAlert instead of the normal handler.
                        if (OptionResponse.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(getContext());
                        } else {
                            Message message = new Message();
                            message.obj = OptionResponse;
                            fileHandler(OptionResponse);
                        }
                    }
                } catch (Exception exServiceCall) {
                    // A failure of the call or the handler is reported through MyApplication's
                    // exception tracker, and the user then sees a toast on the main thread.
                    MyApplication.getInstance().trackException(exServiceCall);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getContext(), "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    }, 10);
                }
            }

            private void fileHandler(String stOptionResponse) {
                try {
                    // A reply starting with "99" counts as success.
                    if (stOptionResponse.startsWith("99")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }, 10);
                    }else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getContext(), "Option History Failed", Toast.LENGTH_SHORT).show();
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }, 10);
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    }, 10);
                }
            }
        }).start();
    }
    /**
     * Performs the Shortagedeliveries call on a new thread and routes the reply by its prefix in
     * fileHandler: connection errors, "99~" success, "01~" server message, and any other text
     * shown as is. UI changes are posted to the main looper because this code runs off the UI
     * thread.
     */
    private void initiateSerViceCall(final String serviceName, final PropertyInfo[] vinfo) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    final String SerResponse = AndroidUtils.callWebService(serviceName, vinfo);
                    // Checked after the blocking call returns, so a reply that arrives after
                    // onStop is dropped. In that case the window is only unlocked and the
                    // progress bar hidden for that request.
                    if (lifecycleState.equalsIgnoreCase("start")) {
                        Message message = new Message();
                        message.obj = SerResponse;
                        // A "stop" call state ends handling here, with no UI update at all.
                        if (callState.equals("stop")) {
                            return;
                        }
                        if (SerResponse.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(getContext());
                        } else {
                            fileHandler(SerResponse);
                        }
                    } else {
                        // The getActivity() check covers a fragment that has been detached by the
                        // time the reply arrives; in that case the unlock is skipped.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() != null) {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    swipeRefresh.setRefreshing(false);
                                }
                            }
                        });
                    }
                } catch (Exception exServiceCall) {
                    // The failure path posts the same unlock as the success paths, and the nested
                    // catch repeats it if creating or posting the Handler itself throws.
                    try {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                swipeRefresh.setRefreshing(false);
                            }
                        }, 10);
                    } catch (Exception exWeb) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                swipeRefresh.setRefreshing(false);
                            }
                        }, 10);
                    }
                }
            }

            // Runs on the worker thread. It stores the reply in responseMessage for the dialogs
            // and then picks one branch. UI work in each branch is posted to the main looper,
            // while the parsing of list data in testMethod stays on this thread.
            private void fileHandler(String stSerResponse) {
                try {
                    responseMessage = stSerResponse;
                    // A reply that matches one of these exception texts, or is blank after
                    // trimming, counts as a connection failure and gets the generic server alert.
                    if (stSerResponse.equals("java.net.SocketTimeoutException")
                            || stSerResponse.trim().contains("No address associated with hostname")
                            || stSerResponse.trim().equals("")
                            || stSerResponse.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                            || stSerResponse.trim().equals("")
                            || stSerResponse.trim().equals("java.net.SocketTimeoutException")
                            || stSerResponse.trim().contains("No address associated with hostname")) {
                        // The alert is posted after a one-second delay. The window stays locked
                        // until the user taps OK; only then are the progress bar hidden and the
                        // refresh stopped.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AlertDialog.Builder my_alert = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
                                    final AlertDialog alertDialog = my_alert.create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");

                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int id) {
                                            progressBar.setVisibility(View.INVISIBLE);
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            swipeRefresh.setRefreshing(false);
                                        }
                                    });
                                    alertDialog.show();
                                } catch (Exception ex) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar.setVisibility(View.INVISIBLE);
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            swipeRefresh.setRefreshing(false);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);
                    } else if (stSerResponse.trim().startsWith("99~")) {
                        // Splitting on "~" with limit -1 keeps empty fields, so positions stay
                        // fixed. For example, "99~report.pdf~" gives ["99", "report.pdf", ""], and
                        // '99~x~{"GT":[]}' gives the JSON as field 2. Text after a third tilde is
                        // not part of field 2, and a reply with too few fields throws into the
                        // catch below.
                        final String[] stLines = responseMessage.split("\\~", -1);
                        // An export reply carries a file name in field 1. The download starts on
                        // the main thread right after the lock is lifted.
                        if (pdfRequested || xlsRequested ) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    swipeRefresh.setRefreshing(false);
                                    downloadPDF(stLines[1]);
                                }
                            });
                        } else {
                            // A list reply is parsed here on the worker thread; testMethod posts
                            // its own UI updates and its own unlock.
                            testMethod(stLines[2]);
                        }
                    } else if (stSerResponse.startsWith("01~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog.Builder my_alert = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
                                AlertDialog alertDialog = AppUtils.createBaseDialog(my_alert, false, "Alert");
                                alertDialog.setMessage(responseMessage.trim().substring(3));
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar.setVisibility(View.INVISIBLE);
                                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        swipeRefresh.setRefreshing(false);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog.Builder my_alert = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
                                AlertDialog alertDialog = AppUtils.createBaseDialog(my_alert, false, "Alert");
                                alertDialog.setMessage(responseMessage.trim());
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar.setVisibility(View.INVISIBLE);
                                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        swipeRefresh.setRefreshing(false);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 50);
                    }
                } catch (Exception ex) {
                    ex.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            swipeRefresh.setRefreshing(false);
                        }
                    }, 10);
                }
            }

        }).start();
    }
    /**
     * Starts a load only when Constants.LongPressData holds a filter. Otherwise nothing is
     * requested and loadPending stays unchanged.
     */
    private void makeserviceCall() {
        if (!Constants.LongPressData.isEmpty()) {
            LongPressServiceCall();
        }
    }
    /**
     * Turns the "GT" array of the JSON text into Ult2TGetset rows and shows them. It is called on
     * the worker thread, builds the new list there, and posts the adapter creation, layout changes
     * and unlock to the main thread. An empty array shows "No Record Found" instead.
     */
    private void testMethod(String strResponse) {
        String EXCHCD = "", prodcd = "", Bktype = "",  DelQty = "", DelValue = "", Actinw = "", Actoutw = "", Inw_P =
                "", POutw = "", DPOutw = "", totIn = "", totout = "", setno = "", trandt = "",
                scripCode = "", ScripName = "", Inw_D = "", Outw_D = "", Misqty = "";

        try {
            JSONObject jsonResponse = null;
            // Every occurrence of the text null is replaced with 0 before parsing. A JSON null
            // such as {"DELQTY":null} therefore reads as the number 0 and is later formatted as
            // "0", and null inside any string value is changed the same way. JSON nulls thus reach
            // the field checks below as 0, not as the text null.
            scripCode = strResponse.replace("null", "0");
            jsonResponse = new JSONObject(scripCode);
            // A reply without a "GT" array throws JSONException here and ends in the catch at the
            // bottom, which unlocks the screen and shows the error.
            JSONArray jsonArray = jsonResponse.getJSONArray("GT");
            // A two-decimal pattern without grouping, used for the delivery value: "1234.5"
            // becomes "1234.50".
            DecimalFormat df = new DecimalFormat("0.00");

            // For zero rows, the alert holds the window lock until OK is tapped. Both layouts are
            // then removed with GONE rather than INVISIBLE, so they take no space.
            if (jsonArray.length() == 0) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage("No Record Found");
                            alertDialog.setIcon(R.drawable.spam);
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    reportLayout.setVisibility(View.GONE);
                                    totalLayout.setVisibility(View.GONE);
                                    swipeRefresh.setRefreshing(false);
                                }
                            });
                            alertDialog.show();
                        } catch (Exception ex) {
                            ex.getMessage();
                        }
                    }
                }, 50);
            } else {
                // Assigned to the field before any row is added, so while this loop runs
                // scripItems holds only the rows parsed so far.
                scripItems = new ArrayList();
                int i = 0;
                for (i = 0; i < ((jsonArray).length()); i++) {
                    Ult2TGetset t_Ultimate2Getset = new Ult2TGetset();
                    JSONObject jsonObj = null;
                    jsonObj = jsonArray.getJSONObject(i);

                    {
                        // Each block below follows one rule: a key that is present, non-blank and
                        // not the text null is copied, and otherwise a default is stored. Scrip
                        // code and name default to "". Exchange, book type, settlement, date and
                        // product code default to "NA", and every later field defaults to "".
                        String field = "CSCRIPCODE";
                        if (((jsonObj.has(field))) && (!jsonObj.getString(field).trim().equals("")) && !jsonObj.getString(field).equals("null")) {
                            scripCode = jsonObj.getString(field);
                            t_Ultimate2Getset.set_scripCode(scripCode);
                        } else {
                            scripCode = "";
                            t_Ultimate2Getset.set_scripCode(scripCode);
                        }
                    }
                    {
                        String field = "CSCRIPNAME";
                        if (((jsonObj.has(field))) && (!jsonObj.getString(field).trim().equals("")) && !jsonObj.getString(field).equals("null")) {
                            ScripName = jsonObj.getString(field);
                            t_Ultimate2Getset.set_scripName(ScripName);
                        } else {
                            ScripName = "";
                            t_Ultimate2Getset.set_scripName(ScripName);
                        }

                    }

                    {
                        String field = "CEXCHCODE";
                        if (((jsonObj.has(field))) && (!jsonObj.getString(field).trim().equals("")) && !jsonObj.getString(field).equals("null")) {
                            EXCHCD = jsonObj.getString(field);
                            t_Ultimate2Getset.set_Exch(EXCHCD);
                        } else {
                            EXCHCD = "NA";
                            t_Ultimate2Getset.set_Exch(EXCHCD);
                        }
                    }


                    {
                        String field = "CBOOKTYPE";
                        if (((jsonObj.has(field))) && (!jsonObj.getString(field).trim().equals("")) && !jsonObj.getString(field).equals("null")) {
                            Bktype = jsonObj.getString(field);
                            t_Ultimate2Getset.set_bookType(Bktype);
                        } else {
                            Bktype = "NA";
                            t_Ultimate2Getset.set_bookType(Bktype);
                        }
                    }

                    {
                        String field = "NSETTLEMENT";
                        if (((jsonObj.has(field))) && (!jsonObj.getString(field).trim().equals("")) && !jsonObj.getString(field).equals("null")) {
                            setno = jsonObj.getString(field);
                            // The settlement is shown as a whole number through integerFormat, so
                            // "1042.0" becomes "1042". A non-numeric value throws
                            // NumberFormatException and fails the whole load through the outer
                            // catch.
                            setno = integerFormat.format(Double.parseDouble(jsonObj.getString(field)));
                            t_Ultimate2Getset.set_settlement(setno);
                        } else {
                            setno = "NA";
                            t_Ultimate2Getset.set_settlement(setno);
                        }
                    }


                    {
                        String field = "CTRANSACTIONDATE";
                        if (((jsonObj.has(field))) && (!jsonObj.getString(field).trim().equals("")) && !jsonObj.getString(field).equals("null")) {
                            trandt = jsonObj.getString(field);
                            t_Ultimate2Getset.set_tranDate(trandt);
                        } else {
                            trandt = "NA";
                            t_Ultimate2Getset.set_tranDate(trandt);
                        }
                    }

                    {
                        String field = "NPRODUCTCODE";
                        if (((jsonObj.has(field))) && (!jsonObj.getString(field).trim().equals("")) && !jsonObj.getString(field).equals("null")) {
                            prodcd = jsonObj.getString(field);
                            t_Ultimate2Getset.set_prodCode(prodcd);
                        } else {
                            prodcd = "NA";
                            t_Ultimate2Getset.set_prodCode(prodcd);
                        }
                    }
                    {
                        String field = "DELQTY";
                        if (((jsonObj.has(field))) && (!jsonObj.getString(field).trim().equals("")) && !jsonObj.getString(field).equals("null")) {
                            DelQty = jsonObj.getString(field);
                            // The delivery quantity gets the same whole-number formatting: "25.0"
                            // becomes "25". A non-numeric quantity fails the load in the same way.
                            DelQty = integerFormat.format(Double.parseDouble(jsonObj.getString(field)));
                            t_Ultimate2Getset.set_delQty(DelQty);
                        } else {
                            DelQty = "";
                            t_Ultimate2Getset.set_delQty(DelQty);
                        }
                    }
                    {
                        String field = "DELVALUE";
                        if (((jsonObj.has(field))) && (!jsonObj.getString(field).trim().equals("")) && !jsonObj.getString(field).equals("null")) {
                            DelValue = jsonObj.getString(field);
                            t_Ultimate2Getset.set_delValue(DelValue);
                        } else {
                            DelValue = "";
                            t_Ultimate2Getset.set_delValue(DelValue);
                        }
                    }
                    {
                        // This second DELVALUE block runs after the first and sets the field
                        // again, so the value stored is the two-decimal form: "980" becomes
                        // "980.00".
                        String field = "DELVALUE";
                        if (((jsonObj.has(field))) && (!jsonObj.getString(field).trim().equals("")) && !jsonObj.getString(field).equals("null")) {
                            DelValue = jsonObj.getString(field);
                            DelValue = df.format(Double.parseDouble(jsonObj.getString(field)));
                            t_Ultimate2Getset.set_delValue(DelValue);
                        } else {
                            DelValue = "";
                            t_Ultimate2Getset.set_delValue(DelValue);
                        }
                    }

                    {
                        String field = "NMISMATCH";
                        if (((jsonObj.has(field))) && (!jsonObj.getString(field).trim().equals("")) && !jsonObj.getString(field).equals("null")) {
                            Misqty = jsonObj.getString(field);
                            t_Ultimate2Getset.set_misMatch(Misqty);
                        } else {
                            Misqty = "";
                            t_Ultimate2Getset.set_misMatch(Misqty);
                        }
                    }

                    {
                        String field = "PINWARD";
                        if (((jsonObj.has(field))) && (!jsonObj.getString(field).trim().equals("")) && !jsonObj.getString(field).equals("null")) {
                            Inw_P = jsonObj.getString(field);
                            t_Ultimate2Getset.set_pInward(Inw_P);
                        } else {
                            Inw_P = "";
                            t_Ultimate2Getset.set_pInward(Inw_P);
                        }
                    }
                    {
                        String field = "DINWARD";
                        if (((jsonObj.has(field))) && (!jsonObj.getString(field).trim().equals("")) && !jsonObj.getString(field).equals("null")) {
                            Inw_D = jsonObj.getString(field);
                            t_Ultimate2Getset.set_dInward(Inw_D);
                        } else {
                            Inw_D = "";
                            t_Ultimate2Getset.set_dInward(Inw_D);
                        }
                    }
                    {
                        String field = "POUTWARD";
                        if (((jsonObj.has(field))) && (!jsonObj.getString(field).trim().equals("")) && !jsonObj.getString(field).equals("null")) {
                            Outw_D = jsonObj.getString(field);
                            t_Ultimate2Getset.set_pOutward(Outw_D);
                        } else {
                            Outw_D = "";
                            t_Ultimate2Getset.set_pOutward(Outw_D);
                        }
                    }
                    {
                        String field = "DOUTWARD";
                        if (((jsonObj.has(field))) && (!jsonObj.getString(field).trim().equals("")) && !jsonObj.getString(field).equals("null")) {
                            POutw = jsonObj.getString(field);
                            t_Ultimate2Getset.set_dOutward(POutw);
                        } else {
                            POutw = "";
                            t_Ultimate2Getset.set_dOutward(POutw);
                        }
                    }
                    {
                        String field = "DOUTWARD";
                        if (((jsonObj.has(field))) && (!jsonObj.getString(field).trim().equals("")) && !jsonObj.getString(field).equals("null")) {
                            DPOutw = jsonObj.getString(field);
                            t_Ultimate2Getset.set_dOutward(DPOutw);
                        } else {
                            DPOutw = "";
                            t_Ultimate2Getset.set_dOutward(DPOutw);
                        }
                    }

                    {
                        String field = "TOTALINWARD";
                        if (((jsonObj.has(field))) && (!jsonObj.getString(field).trim().equals("")) && !jsonObj.getString(field).equals("null")) {
                            totIn = jsonObj.getString(field);
                            t_Ultimate2Getset.set_TotalInward(totIn);
                        } else {
                            totIn = "";
                            t_Ultimate2Getset.set_TotalInward(totIn);
                        }
                    }
                    {
                        String field = "TOTALOUTWARD";
                        if (((jsonObj.has(field))) && (!jsonObj.getString(field).trim().equals("")) && !jsonObj.getString(field).equals("null")) {
                            totout = jsonObj.getString(field);
                            t_Ultimate2Getset.set_TotalOutward(totout);
                        } else {
                            totout = "";
                            t_Ultimate2Getset.set_TotalOutward(totout);
                        }
                    }
                    {
                        String field = "NACTINWARD";
                        if (((jsonObj.has(field))) && (!jsonObj.getString(field).trim().equals("")) && !jsonObj.getString(field).equals("null")) {
                            Actinw = jsonObj.getString(field);
                            t_Ultimate2Getset.set_ActInward(Actinw);
                        } else {
                            Actinw = "";
                            t_Ultimate2Getset.set_ActInward(Actinw);
                        }
                    }
                    {
                        String field = "NACTOUTWARD";
                        if (((jsonObj.has(field))) && (!jsonObj.getString(field).trim().equals("")) && !jsonObj.getString(field).equals("null")) {
                            Actoutw = jsonObj.getString(field);
                            t_Ultimate2Getset.set_ActOutWard(Actoutw);
                        } else {
                            Actoutw = "";
                            t_Ultimate2Getset.set_ActOutWard(Actoutw);
                        }
                    }

                    // Rows keep the server's order. onItemClick later uses this list position to
                    // find a row.
                    scripItems.add(t_Ultimate2Getset);
                }

                // Posted 100 ms later on the main thread. It shows the report layout, hides the
                // total layout and the marquee, lifts the window lock and binds a new adapter
                // around the parsed list. Only for a refresh does it also toast and stop the
                // spinner.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            reportLayout.setVisibility(View.VISIBLE);
                            totalLayout.setVisibility(View.GONE);
                            progressBar.setVisibility(View.INVISIBLE);
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            tabAdapter = new CustAdaUltTabTwo(getActivity(), scripItems);
                            statListView.setAdapter(tabAdapter);
                            marqueeLabel.setVisibility(View.GONE);
                            if (requestMode.equals("refresh")) {
                             Toast.makeText(getActivity(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                             swipeRefresh.setRefreshing(false);
                            }
                        } catch (Exception ex) {
                            ex.getMessage();
                        }
                    }
                }, 100);
            }

        } catch (final Exception ex) {
            // Any parse or number-format failure ends here. The lock is lifted first, and
            // AppUtils.showError then reports the exception with a short display length.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    progressBar.setVisibility(View.INVISIBLE);
                    swipeRefresh.setRefreshing(false);
                    AppUtils.showError(ex, getContext(), Toast.LENGTH_SHORT);
                }
            }, 100);
        }
    }


    /**
     * Used for both PDF and Excel replies. It stores the file name and the full address
     * (Constants.pdf1stUrl followed by the name) in shared Constants fields and hands only the
     * name to DownloadDoc.DownPdf. It must run on the main thread because it touches the progress
     * bar.
     */
    public void downloadPDF(String pdf_Nm) {
        Constants.pdfName = pdf_Nm;
        Constants.pdfUrl = Constants.pdf1stUrl + pdf_Nm;
        progressBar.setVisibility(View.INVISIBLE);
        DownloadDoc downloadTask = new DownloadDoc(getActivity());
        downloadTask.DownPdf(Constants.pdfName);
    }
    /**
     * A separate report-generation call path with its own session check, which runs before, and
     * apart from, the lifecycleState gate. A reply without "99~" shows "Report Generation Failed",
     * and the progress bar is hidden only after OK.
     */
    public void makePdfService(final String serviceName, final PropertyInfo[] vinfoPdf) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    final String PdfResponse = AndroidUtils.callWebService(serviceName, vinfoPdf);
                    if (PdfResponse.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(getContext());
                    }
                    if (lifecycleState.equalsIgnoreCase("start")) {
                        Message message = new Message();
                        message.obj = PdfResponse;
                        if  (PdfResponse.contains("99~"))  {
                            // a successful response ends in the failure handling below
                            throw new NullPointerException();
                        }
                        else {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog.Builder my_alert = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
                                    AlertDialog alertDialog = AppUtils.createAlertDialog(my_alert, "Alert", false, "Report Generation Failed", R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar.setVisibility(View.INVISIBLE);
                                        }
                                    });
                                    alertDialog.show();
                                }
                            }, 50);
                        }
                    }
                } catch (NullPointerException e)  {
                    MyApplication.getInstance().trackException(e);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            swipeRefresh.setRefreshing(false);
                        }
                    }, 100);
                }
            }

        }).start();
    }

    /**
     * Handles the R.id.pdf and R.id.xls ids. Both need a loaded list and set requestMode to
     * "refresh" so the list stays visible during the export call. The request starts only on YES,
     * which sets the matching export flag and clears the other; NO just closes the dialog.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pdf:
                if (!scripItems.isEmpty()) {
                    requestMode = "refresh";
                    AlertDialog.Builder my_alert = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
                    AlertDialog alertDialog = AppUtils.buildAlert(my_alert, "Alert", false, "Do you want to Download and Share Pdf ?");

                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            pdfRequested = true;
                            xlsRequested = false;
                            progressBar.setVisibility(View.VISIBLE);
                            ServiceCall();
                        }
                    });
                    alertDialog.show();
                }
                break;
            case R.id.xls:
                if (!scripItems.isEmpty()) {
                    requestMode = "refresh";
                    AlertDialog.Builder my_alert = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
                    AlertDialog alertDialog = AppUtils.buildAlert(my_alert, "Alert", false, "Do you want to Download and Share Excel ?");

                    alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            xlsRequested = true;
                            pdfRequested = false;
                            progressBar.setVisibility(View.VISIBLE);
                            ServiceCall();
                        }
                    });
                    alertDialog.show();
                }
                break;
        }

    }
    /**
     * Inflates the layout, binds the views, wires the export buttons, swipe refresh and search
     * box, and then runs any load that was requested before the view existed. All setup is in one
     * try, so a failing lookup skips the rest of the setup but rootView is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ultimate_tab_two, container, false);
        try {
            TextView OptionTag = (TextView) rootView.findViewById(R.id.ScrCd);
            downloadPdfButton = (ImageView) rootView.findViewById(R.id.downloadPdf);
            downloadXlsButton = (ImageView) rootView.findViewById(R.id.downloadXls);
            reportLayout = (LinearLayout) rootView.findViewById(R.id.reportLayout);
            totalLayout = (LinearLayout) rootView.findViewById(R.id.totalview);
            statListView = (ListView) rootView.findViewById(R.id.lstFinStat);
            progressBar = (ProgressBar) rootView.findViewById(R.id.basic);
            grmText = (TextView) rootView.findViewById(R.id.txtgrm);
            grmLabel = (TextView) rootView.findViewById(R.id.lblgrm);
            TextView fYears = (TextView) rootView.findViewById(R.id.lblyrs);
            searchEdit = (EditText) rootView.findViewById(R.id.search);
            swipeRefresh = (SwipeRefreshLayout)rootView.findViewById(R.id.swipeToRefresh);
            // Pull-to-refresh starts disabled; the refresh listener below runs only while the
            // layout is enabled.
            swipeRefresh.setEnabled(false);
            marqueeLabel = (TextView) rootView.findViewById(R.id.lblmarquee1);

            LinearLayout UserDetails = (LinearLayout) rootView.findViewById(R.id.clientDet);
            TextView des_lbl = (TextView) rootView.findViewById(R.id.lblName);
            TextView cd_lbl = (TextView) rootView.findViewById(R.id.lblCode);

            downloadPdfButton.setOnClickListener(this);
            downloadXlsButton.setOnClickListener(this);
            statListView.setOnItemClickListener(this);
            // ServiceCall sends this name as lcMenuName on every request, adding "~PDF" or "~xls"
            // for exports.
            menuName = "Delivery Short Detail";
            statListView.setOnItemClickListener(this);
            // A view keeps a single click listener, so these anonymous listeners take the place of
            // the fragment's own registration a few lines up. They behave like the matching cases
            // in onClick.
            downloadPdfButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!scripItems.isEmpty()) {
                        requestMode = "refresh";
                        AlertDialog.Builder my_alert = new AlertDialog.Builder(getActivity(),  R.style.MyAlertDialogTheme);
                        AlertDialog alertDialog = AppUtils.buildAlert(my_alert, "Alert", false, "Do you want to Download and Share Pdf ?");

                        alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                pdfRequested = true;
                                xlsRequested = false;
                                progressBar.setVisibility(View.VISIBLE);
                                ServiceCall();
                            }
                        });
                        alertDialog.show();
                    }
                }
            });
            downloadXlsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!scripItems.isEmpty()) {
                        requestMode = "refresh";
                        AlertDialog.Builder my_alert = new AlertDialog.Builder(getActivity(),  R.style.MyAlertDialogTheme);
                        AlertDialog alertDialog = AppUtils.buildAlert(my_alert, "Alert", false, "Do you want to Download and Share Excel ?");

                        alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                xlsRequested = true;
                                pdfRequested = false;
                                progressBar.setVisibility(View.VISIBLE);
                                ServiceCall();
                            }
                        });
                        alertDialog.show();
                    }
                }
            });

            swipeRefresh.setColorSchemeResources(
                    android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
            swipeRefresh.setEnabled(false);
            // A refresh clears grmLabel, grmText and the search text and focus, resets both export
            // flags and sets requestMode to "refresh", so the list stays on screen until new rows
            // replace it.
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        requestMode = "refresh";
                        pdfRequested = false;
                        xlsRequested = false;
                        grmLabel.setText("");
                        grmText.setText("");
                        searchEdit.setText("");
                        searchEdit.clearFocus();
                        ServiceCall();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });
            // Filters after every edit, using the text lowercased in the default locale. Before
            // the first load tabAdapter is null, so the call throws and is ignored, and typing has
            // no effect.
            searchEdit.addTextChangedListener(new TextWatcher() {

                public void afterTextChanged(Editable s) {
                    try {
                        String text = searchEdit.getText().toString().toLowerCase(Locale.getDefault());
                        tabAdapter.filter(text);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }
            });

        } catch (Exception ex) {
            ex.getMessage();
        }
        // Runs after the views are bound, so LongPressServiceCall no longer sees a null progress
        // bar. The flag is cleared first, so each deferred request runs once.
        if (loadPending) {
            loadPending = false;
            makeserviceCall();
        }
        return rootView;
    }

    // Shows the selected row's details in a popup
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Builds a fresh cancelable popup from the shared detail layout on every click. Any failed
        // lookup or cast is caught, and in that case no popup is shown.
        try {
            final Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_detailview);
            TextView lbl1 = dialog.findViewById(R.id.lbl1);
            TextView lbl2 = dialog.findViewById(R.id.lbl2);
            TextView lbl3 = dialog.findViewById(R.id.lbl3);
            TextView lbl4 = dialog.findViewById(R.id.lbl4);
            TextView lbldet1 = dialog.findViewById(R.id.lbldet1);
            TextView lbldet2 = dialog.findViewById(R.id.lbldet2);


            TextView lblD1 = dialog.findViewById(R.id.lblD1);
            TextView lblD2 = dialog.findViewById(R.id.lblD2);
            TextView lblD3 = dialog.findViewById(R.id.lblD3);
            TextView lblD4 = dialog.findViewById(R.id.lblD4);
            TextView lblD5 = dialog.findViewById(R.id.lblD5);
            TextView lblD6 = dialog.findViewById(R.id.lblD6);
            TextView lblD7 = dialog.findViewById(R.id.lblD7);
            TextView lblD8 = dialog.findViewById(R.id.lblD8);
            TextView lblD9 = dialog.findViewById(R.id.lblD9);
            TextView lblD10 = dialog.findViewById(R.id.lblD10);
            TextView lblD11 = dialog.findViewById(R.id.lblD11);

            TextView txtD1 = dialog.findViewById(R.id.txtD1);
            TextView txtD2 = dialog.findViewById(R.id.txtD2);
            TextView txtD3 = dialog.findViewById(R.id.txtD3);
            TextView txtD4 = dialog.findViewById(R.id.txtD4);
            TextView txtD5 = dialog.findViewById(R.id.txtD5);
            TextView txtD6 = dialog.findViewById(R.id.txtD6);
            TextView txtD7 = dialog.findViewById(R.id.txtD7);
            TextView txtD8 = dialog.findViewById(R.id.txtD8);
            TextView txtD9 = dialog.findViewById(R.id.txtD9);
            TextView txtD10 = dialog.findViewById(R.id.txtD10);
            TextView txtD11 = dialog.findViewById(R.id.txtD11);
            TextView txtD12 = dialog.findViewById(R.id.txtD12);

            LinearLayout lay7 = dialog.findViewById(R.id.lay7);
            LinearLayout lay8 = dialog.findViewById(R.id.lay8);
            LinearLayout lay9 = dialog.findViewById(R.id.lay9);
            LinearLayout lay10 = dialog.findViewById(R.id.lay10);
            LinearLayout lay11 = dialog.findViewById(R.id.lay11);
            LinearLayout lay12 = dialog.findViewById(R.id.lay12);
            LinearLayout lay13 = dialog.findViewById(R.id.lay13);
            LinearLayout lay14 = dialog.findViewById(R.id.lay14);
            LinearLayout lay15 = dialog.findViewById(R.id.lay15);
            LinearLayout lay16 = dialog.findViewById(R.id.lay16);


            // This tab fills only the first rows of the popup, so lay7 to lay16 are removed with
            // GONE.
            lay7.setVisibility(View.GONE);
            lay8.setVisibility(View.GONE);
            lay9.setVisibility(View.GONE);
            lay10.setVisibility(View.GONE);
            lay11.setVisibility(View.GONE);
            lay12.setVisibility(View.GONE);
            lay13.setVisibility(View.GONE);
            lay14.setVisibility(View.GONE);
            lay15.setVisibility(View.GONE);
            lay16.setVisibility(View.GONE);


            // Closes the keyboard opened from the list's window and takes focus off the search box
            // before the popup shows.
            InputMethodManager imm1 = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm1.hideSoftInputFromWindow(statListView.getWindowToken(), 0);
            searchEdit.clearFocus();


            // The clicked position indexes scripItems directly, and the adapter is given the same
            // index as its selection.
            Ult2TGetset t_Profile_Getset = (Ult2TGetset) scripItems.get(position);
            tabAdapter.setSelectedIndex(position);
            lbl1.setText(t_Profile_Getset.get_scripCode());
            lbl2.setText(t_Profile_Getset.get_tranDate());

            lbl3.setText(t_Profile_Getset.get_delQty());
            lbl4.setText(t_Profile_Getset.get_misMatch());

            lbldet1.setText(t_Profile_Getset.get_scripName());
            // The book type is trimmed and followed by five spaces and the settlement. For
            // example, book type " N " with settlement "101" gives "BK : N     101".
            lbldet2.setText("BK : " + t_Profile_Getset.get_bookType().trim() + "     " + t_Profile_Getset.get_settlement());

            // Each value gets a ": " prefix, so an empty field shows as ": " alone and an "NA"
            // default shows as ": NA".
            lblD1.setText("Exch");
            txtD1.setText(": " + t_Profile_Getset.get_Exch());
            lblD2.setText("Prod Code");
            txtD2.setText(": " + t_Profile_Getset.get_prodCode());
            lblD3.setText("Inward (P)");
            txtD3.setText(": " + t_Profile_Getset.get_pInward());
            lblD4.setText("Outward (P)");
            txtD4.setText(": " + t_Profile_Getset.get_pOutward());
            lblD5.setText("Inward (D)");
            txtD5.setText(": " + t_Profile_Getset.get_dInward());
            lblD6.setText("Outward (D)");
            txtD6.setText(": " + t_Profile_Getset.get_dOutward());
            lblD7.setText("Tot. Inward");
            txtD7.setText(": " + t_Profile_Getset.get_TotalInward());
            lblD8.setText("Tot. Outward");
            txtD8.setText(": " + t_Profile_Getset.get_TotalOutward());
            lblD9.setText("Act. Inward");
            txtD9.setText(": " + t_Profile_Getset.get_ActInward());
            lblD10.setText("Act. Outward");
            txtD10.setText(": " + t_Profile_Getset.get_ActOutWard());
            lblD11.setText("Del. Value");
            txtD11.setText(": " + t_Profile_Getset.get_delValue());
            dialog.show();
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    /**
     * Closes the reply gate: worker threads that finish after this see "stop" and skip normal
     * handling. The next ServiceCall or optionHistory opens it again.
     */
    @Override
    public void onStop() {
        super.onStop();
        lifecycleState = "stop";
    }

    /**
     * Sends ten named parameters to the OptionHistory operation through initiateOptionCall. The
     * fixed menu labels are "Query Data" and "Delivery Short Detail Tab", nAspuniqueid is 0 and
     * NACCESSEDFROM is 5. Because it sets lifecycleState to "start" itself, it also re-opens the
     * reply gate that the list call reads.
     */
    public void optionHistory() {
        lifecycleState = "start";
        PropertyInfo[] vinforSerialDetail = new PropertyInfo[10];
        for (int j = 0; j < vinforSerialDetail.length; j++) {
            vinforSerialDetail[j] = new PropertyInfo();
        }

        String stvFirmCd = "lcFirmnumber";
        vinforSerialDetail[0].setName(stvFirmCd);
        vinforSerialDetail[0].setValue(Constants.ConLDFirmNum);

        stvFirmCd = "cOperator";
        vinforSerialDetail[1].setName(stvFirmCd);
        vinforSerialDetail[1].setValue(Constants.LD_UID);

        stvFirmCd = "cMenuLevelname";
        vinforSerialDetail[2].setName(stvFirmCd);
        vinforSerialDetail[2].setValue("Query Data");

        stvFirmCd = "cMenuname";
        vinforSerialDetail[3].setName(stvFirmCd);
        vinforSerialDetail[3].setValue("Delivery Short Detail Tab");

        stvFirmCd = "nAspuniqueid";
        vinforSerialDetail[4].setName(stvFirmCd);
        vinforSerialDetail[4].setValue(0);

        stvFirmCd = "NACCESSEDFROM";
        vinforSerialDetail[5].setName(stvFirmCd);
        vinforSerialDetail[5].setValue(5);

        stvFirmCd = "cLogincomputer";
        vinforSerialDetail[6].setName(stvFirmCd);
        vinforSerialDetail[6].setValue("");

        stvFirmCd = "lcDataString";
        vinforSerialDetail[7].setName(stvFirmCd);
        vinforSerialDetail[7].setValue(Constants.LD_ConStr);

        stvFirmCd = "lcFinancialYear";
        vinforSerialDetail[8].setName(stvFirmCd);
        vinforSerialDetail[8].setValue(Constants.ConLDFinYrs);

        stvFirmCd = "lcBranchId";
        vinforSerialDetail[9].setName(stvFirmCd);
        vinforSerialDetail[9].setValue(Constants.ConBranchId);
        String optionhistory = "OptionHistory";
        initiateOptionCall(optionhistory, vinforSerialDetail);
    }
    /**
     * Each time the tab becomes visible, a fresh load starts, provided Constants.LongPressData is
     * non-empty; becoming hidden does nothing. If the view has not been created yet, the load
     * waits in loadPending until onCreateView.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            makeserviceCall();
        }
    }
}
