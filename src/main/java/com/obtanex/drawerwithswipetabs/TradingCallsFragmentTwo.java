/*
 * Shows a list of derivatives trading calls from a web service and lets the user open a call's
 * research document. When the view is created, a worker thread parses a reply already held in
 * Constants.ServiceResp. A swipe refresh runs ServiceCall, which hands its request properties to a
 * worker thread in initiateSerViceCall. Replies are split on "~": a "99~" reply carries JSON that
 * testMethod turns into InvestGetset rows, a "01~" reply carries a message for a dialog, and known
 * network error texts bring up a connection alert. Every view change is posted to the main looper.
 * Tapping a row asks for confirmation, then requests a file name and opens ViewPdf with it.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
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
import com.obtanex.Common.Encryption;
import com.obtanex.CustAdapter.CustAdaInvevestIdea;
import com.obtanex.CustAdapter.InvestGetset;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * The fragment is its own list click listener, so taps arrive at onItemClick with a position that
 * must index ideaList in the same order the adapter shows it.
 */
public class TradingCallsFragmentTwo extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Holds the last raw reply. Worker threads write it in fileHandler, and delayed main-thread
     * runnables read it later to build dialog text. Both the list call and the download call share
     * it, so the later reply overwrites the earlier one.
     */
    private String responseText = "";
    View rootView;
    private LinearLayout reportLayout;
    private ProgressBar progressBar;
    private ListView callList;
    private EditText searchBox;
    private TextView noRecordsText;
    /**
     * The pattern "0.00" always gives two decimals, for example 1234.5 becomes "1234.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    /**
     * Raw list of InvestGetset rows. It is replaced as a whole on the main thread in testMethod
     * and read by position in onItemClick.
     */
    ArrayList ideaList = new ArrayList();
    Handler handler = null;

    public String MyPREFERENCES = "LoginPref";

    private SwipeRefreshLayout swipeRefresh;
    /**
     * Empty until the first pull-to-refresh, after which it stays "refresh" because nothing in
     * this class resets it. It decides whether ServiceCall hides reportLayout and whether
     * testMethod shows the "Data Refreshed" toast and stops the refresh spinner.
     */
    private String refreshMode = "";

    /**
     * Binds the views, starts the thread that parses the stored reply, and sets up swipe refresh.
     * The outer catch is empty, so rootView is returned even if a view lookup fails partway
     * through.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_trading_calls_two, container, false);
        try {
            reportLayout = rootView.findViewById(R.id.reportLayout);
            LinearLayout totalview = rootView.findViewById(R.id.totalview);

            callList = rootView.findViewById(R.id.lstTrailList);
            progressBar = rootView.findViewById(R.id.basic);
            searchBox = rootView.findViewById(R.id.search);
            noRecordsText = rootView.findViewById(R.id.txtNorecords);

            // Find the Swipe-to-refresh by using findViewById()

            swipeRefresh = rootView.findViewById(R.id.swipeToRefresh);

            // MULTIPLY blends the spinner's own colour with rgb(51, 255, 225) instead of replacing
            // it outright.
            progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225),
                    PorterDuff.Mode.MULTIPLY);

            // Routes row taps to this fragment's onItemClick.
            callList.setOnItemClickListener(this);

            // The parse runs off the main thread because testMethod builds its row list directly
            // and then posts only the view updates back to the main looper.
            Thread TD = new Thread() {
                public void run() {
                    try {
                        // An empty stored reply means there is nothing to parse, so an alert
                        // appears after 500 ms on the main thread. Its OK button does nothing but
                        // close the dialog.
                        if (Constants.ServiceResp.equals("")) {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(
                                    new Runnable() {
                                        public void run() {
                                            AlertDialog alertDialog = AppUtils.buildAlert(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "Something went wrong.Please Try Again Later");
                                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {

                                                }
                                            });
                                            alertDialog.show();

                                        }
                                    }, 500);
                        } else
                        {
                            // Only element 1 is passed on. For example, "99~{...}" splits into
                            // ["99", "{...}"]. The -1 limit keeps trailing empty pieces, so "99~"
                            // gives ["99", ""] and testMethod fails on the empty JSON inside its
                            // own catch. A reply with no "~" throws here on index 1 and lands in
                            // the catch below.
                            String[] ResponseSplit = Constants.ServiceResp.split("\\~", -1);
                            testMethod(ResponseSplit[1]);
                        }
                    } catch (Exception ex) {
                        ex.getMessage();
                        // Hiding the spinner has to happen on the main looper because this catch
                        // runs on the worker thread.
                        Handler mHandler = new Handler(Looper.getMainLooper());
                        long delay = 50;
                        mHandler.postDelayed(new Runnable() {
                            public void run() {
                                progressBar.setVisibility(View.GONE);
                            }
                        }, delay);
                    }
                }
            };
            TD.start();

            swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
            // The gesture starts disabled, so the listener below fires only once the layout is
            // enabled.
            swipeRefresh.setEnabled(false);
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    try {
                        // This is set before ServiceCall so that ServiceCall keeps the current
                        // list visible and testMethod shows the refreshed toast afterwards.
                        refreshMode = "refresh";

                        // remove text from the search box
                        searchBox.setText("");
                        searchBox.clearFocus();

                        ServiceCall();

                    } catch (Exception ex) {
                        ex.getMessage();
                        callList.setEnabled(true);
                        searchBox.setEnabled(true);
                    }

                }
            });
        } catch (Exception e) {

        }
        return rootView;

    }

    /**
     * Prepares and starts the list request. It resets responseText and serviceState, blocks
     * touches on the whole window, hides the keyboard, and passes five properties to
     * initiateSerViceCall. The touch block is lifted only by the result handlers calling
     * clearFlags. On a "99~" reply that happens in fileHandler's 100 ms post, and on failures it
     * happens in the OK handlers or reset runnables.
     */
    private void ServiceCall() {
        try {
            responseText = "";
            serviceState = "start";
            searchBox.setText("");
            searchBox.clearFocus();


            // A separate try means that failing to hide the keyboard, for example when
            // getCurrentFocus returns null because nothing has focus, does not stop the request
            // from being sent.
            try {
                // enable disable touch
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                // hide keyboard
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);

            } catch (Exception e) {
                e.getMessage();
            }

            // INVISIBLE keeps the layout's space on the first load. A refresh leaves the current
            // rows on screen while new data loads.
            if (!refreshMode.equals("refresh")) {
                reportLayout.setVisibility(View.INVISIBLE);
            }

            // These names are the parameters sent with "getTradingcalldetails". Every value comes
            // from static Constants fields, and the client code and the user id are the same
            // LD_UID value.
            PropertyInfo[] properties = new PropertyInfo[5];
            properties[0] = new PropertyInfo();
            properties[0].setName("lcFirmNumber");
            properties[0].setValue(Constants.ConLDFirmNum);

            properties[1] = new PropertyInfo();
            properties[1].setName("lcFinancialYear");
            properties[1].setValue(Constants.ConLDFinYrs);

            properties[2] = new PropertyInfo();
            properties[2].setName("lcBranchId");
            properties[2].setValue(Constants.ConBranchId);

            properties[3] = new PropertyInfo();
            properties[3].setName("lcDataString");
            properties[3].setValue(Constants.LD_ConStr);

            properties[4] = new PropertyInfo();
            properties[4].setName("tcClientcode");
            properties[4].setValue(Constants.LD_UID);

            initiateSerViceCall("getTradingcalldetails", properties);

        } catch (Exception e) {
            e.getMessage();
        }

    }

    /**
     * Both service calls set this to "start". The worker threads discard a reply whenever it reads
     * "stop".
     */
    private String serviceState = "";

    /**
     * Runs the blocking web-service call on a new thread so the main thread stays free. A
     * session-expiry reply goes to AndroidUtils.sessionAlert and every other reply goes to
     * fileHandler. Any exception restores the list, search box, refresh spinner and window touches
     * on the main looper.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] properties) {

        Thread t1 = new Thread(new Runnable() {
            public void run() {
                try {
                    String response = AndroidUtils.callWebService(methodName, properties);
                    Message msg = new Message();
                    msg.obj = response;

                    if (!serviceState.equals("stop")) {

                        // This is checked before fileHandler so an expired session goes to
                        // sessionAlert instead of the generic "01~" message dialog, even though it
                        // starts with the same prefix.
                        if (response.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(getContext());
                        } else {
                            fileHandler(response);
                        }
                    }
                } catch (Exception ex) {
                    // The reset must be posted because this catch runs on the worker thread. The
                    // inner catch repeats the same steps.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            try {
                                ex.getMessage();
                                progressBar.setVisibility(View.GONE);

                                callList.setEnabled(true);
                                searchBox.setEnabled(true);

                                swipeRefresh.setRefreshing(false);
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);


                            } catch (Exception e) {
                                progressBar.setVisibility(View.GONE);

                                callList.setEnabled(true);
                                searchBox.setEnabled(true);

                                swipeRefresh.setRefreshing(false);
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                            }
                        }
                    });
                }

            }

            // Sorts a reply into one of four outcomes. Transport failure texts get a connection
            // alert after 1 s. A "99~" reply is parsed as JSON. A "01~" reply shows the server's
            // message without its prefix. Any other reply is shown whole. Each dialog's OK button
            // restores the list, search box, refresh spinner and window touches.
            private void fileHandler(String response) {
                try {
                    // The reply is stored first so the delayed runnables below, which run later on
                    // the main thread, can read it.
                    responseText = response;


                    // Matches the reply against fixed exception texts, an HTTP 500 message and a
                    // host lookup failure. A reply of only whitespace also counts as a connection
                    // failure, since "  ".trim() equals "".
                    if (response.equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname") || response.trim().equals("") || response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || response.trim().equals("") || response.trim().equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname")) {

                        Handler mHandler = new Handler(Looper.getMainLooper());
                        // The alert waits 1000 ms before showing on the main looper.
                        mHandler.postDelayed(new Runnable() {
                            public void run() {
                                try {

                                    final AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);

                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");

                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            progressBar.setVisibility(View.GONE);

                                            callList.setEnabled(true);
                                            searchBox.setEnabled(true);

                                            swipeRefresh.setRefreshing(false);
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);



                                        }
                                    });

                                    alertDialog.show();

                                } catch (Exception e) {
                                    // If the dialog cannot be built or shown, for example because
                                    // the activity is gone, the controls are still restored after
                                    // 10 ms.
                                    Handler mHandler = new Handler(Looper.getMainLooper());
                                    long delay = 10;
                                    mHandler.postDelayed(new Runnable() {
                                        public void run() {

                                            progressBar.setVisibility(View.GONE);

                                            callList.setEnabled(true);
                                            searchBox.setEnabled(true);

                                            swipeRefresh.setRefreshing(false);
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                        }
                                    }, delay);

                                }
                            }
                        }, 1000);


                    } else {

                        // The report becomes visible and the spinner stops after 100 ms, while
                        // parsing starts right away on this worker thread. testMethod then posts
                        // its own update, 100 ms after it finishes, that attaches the adapter.
                        if (response.trim().startsWith("99~")) {

                            Handler mHandler = new Handler(Looper.getMainLooper());
                            mHandler.postDelayed(new Runnable() {
                                public void run() {

                                    reportLayout.setVisibility(View.VISIBLE);
                                    progressBar.setVisibility(View.GONE);
                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    swipeRefresh.setRefreshing(false);

                                }
                            }, 100);
                            // Only the piece after the first "~" is parsed. For example,
                            // "99~{a}~x" hands testMethod "{a}" and drops "x".
                            String[] ResponseSplit = responseText.split("\\~", -1);

                            try {
                                testMethod(ResponseSplit[1]);
                            } catch (Exception ex) {
                                ex.getMessage();
                            }

                        } else if (response.startsWith("01~")) {

                            Handler mHandler = new Handler(Looper.getMainLooper());
                            long delay = 50;
                            mHandler.postDelayed(new Runnable() {
                                public void run() {
                                    AlertDialog alertDialog = AppUtils.createBaseDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), false, "Alert");
                                    // substring(3) removes the "01~" prefix, so "01~Invalid
                                    // client" is shown as "Invalid client". Because the untrimmed
                                    // reply already starts with "01~", trimming cannot shift the
                                    // prefix.
                                    alertDialog.setMessage(responseText.trim().substring(3));
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar.setVisibility(View.GONE);

                                            callList.setEnabled(true);
                                            searchBox.setEnabled(true);

                                            swipeRefresh.setRefreshing(false);
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                        }
                                    });
                                    alertDialog.show();
                                }
                            }, delay);

                        } else {

                            Handler mHandler = new Handler(Looper.getMainLooper());
                            long delay = 50;
                            mHandler.postDelayed(new Runnable() {
                                public void run() {
                                    AlertDialog alertDialog = AppUtils.createBaseDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), false, "Alert");
                                    // Replies with no known prefix are shown in full, with only
                                    // surrounding whitespace removed.
                                    alertDialog.setMessage(responseText.trim());
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar.setVisibility(View.GONE);

                                            callList.setEnabled(true);
                                            searchBox.setEnabled(true);

                                            swipeRefresh.setRefreshing(false);
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                        }
                                    });
                                    alertDialog.show();
                                }
                            }, delay);
                        }

                    }

                } catch (Exception e) {
                    e.getMessage();

                    // This reset also clears the touch block set by ServiceCall, so a failure
                    // while classifying the reply does not leave the screen frozen.
                    Handler mHandler = new Handler(Looper.getMainLooper());
                    long delay = 10;
                    mHandler.postDelayed(new Runnable() {
                        public void run() {

                            progressBar.setVisibility(View.GONE);

                            callList.setEnabled(true);
                            searchBox.setEnabled(true);

                            swipeRefresh.setRefreshing(false);
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);


                        }
                    }, delay);
                }
            }

        });
        t1.start();
    }

    /**
     * Runs on a worker thread, called both from the initial thread and from fileHandler. It
     * expects a JSON object with array "GT" and keeps only rows whose call type mentions
     * derivatives. Each field is copied into an InvestGetset, and a field that is missing, blank
     * or the text "null" becomes "". The finished list is swapped into ideaList on the main thread
     * and bound to a new CustAdaInvevestIdea.
     */
    private void testMethod(String jsonResp) {
        try {
            // A local formatter shadows the field. Each call gets its own instance, because
            // DecimalFormat holds state and is used here from a worker thread.
            DecimalFormat df = new DecimalFormat("0.00");
            JSONObject jobj = new JSONObject(jsonResp);
            // If "GT" is missing or is not an array, getJSONArray throws, and the outer catch
            // shows the error.
            JSONArray jObjData = jobj.getJSONArray("GT");
            // An empty array leads to the no-records text. A non-empty array whose rows are all
            // filtered out goes the other way and ends with an empty list and a hidden report.
            if (jObjData.length() != 0) {
                // A fresh list is built on this worker thread and handed to ideaList only on the
                // main thread inside the delayed post below.
                final ArrayList newList = new ArrayList();
                for (int j = 0; j < jObjData.length(); j++) {
                    InvestGetset IG = new InvestGetset();
                    JSONObject json = jObjData.getJSONObject(j);

                    // Keeps "EQUITY DERIVATIVES" through contains and "derivatives" through
                    // equalsIgnoreCase, and skips "EQUITY". getString throws when CCALLTYPE is
                    // absent, which ends the whole parse in the outer catch. So the has() test
                    // below only ever sees rows that have the key.
                    if (json.getString("CCALLTYPE").trim().contains("DERIVATIVES") || json.getString("CCALLTYPE").equalsIgnoreCase("DERIVATIVES")){
                        // Every field follows the same rule. It is set to "" when absent, blank
                        // after trimming, or the literal "null", which is what getString returns
                        // for a JSON null. Otherwise the raw text is kept.
                        if (!json.has("CCALLTYPE") || json.getString("CCALLTYPE").trim().equals("") || json.getString("CCALLTYPE").equals("null")) {
                            IG.set_IdeaType("");
                        } else {
                            IG.set_IdeaType(json.getString("CCALLTYPE"));
                        }

                        if (!json.has("DIDEARECODATE") || json.getString("DIDEARECODATE").trim().equals("") || json.getString("DIDEARECODATE").equals("null")) {
                            IG.set_IdeaRecordDate("");
                        } else {
                            IG.set_IdeaRecordDate(json.getString("DIDEARECODATE"));
                        }

                        if (!json.has("DIDEAVALIDUPTO") || json.getString("DIDEAVALIDUPTO").trim().equals("") || json.getString("DIDEAVALIDUPTO").equals("null")) {
                            IG.set_IdeaValidUptoDate("");
                        } else {
                            IG.set_IdeaValidUptoDate(json.getString("DIDEAVALIDUPTO"));
                        }
                        if (!json.has("CSCRIPCODE") || json.getString("CSCRIPCODE").trim().equals("") || json.getString("CSCRIPCODE").equals("null")) {
                            IG.set_ScripCode("");
                        } else {
                            IG.set_ScripCode(json.getString("CSCRIPCODE"));
                        }
                        if (!json.has("CSCRIPNAME") || json.getString("CSCRIPNAME").trim().equals("") || json.getString("CSCRIPNAME").equals("null")) {
                            IG.set_ScripName("");
                        } else {
                            IG.set_ScripName(json.getString("CSCRIPNAME"));
                        }
                        if (!json.has("CBUYORSELL") || json.getString("CBUYORSELL").trim().equals("") || json.getString("CBUYORSELL").equals("null")) {
                            IG.set_BuyOrSell("");
                        } else {
                            IG.set_BuyOrSell(json.getString("CBUYORSELL"));
                        }
                        if (!json.has("NSTARTENTRYPRICE") || json.getString("NSTARTENTRYPRICE").trim().equals("") || json.getString("NSTARTENTRYPRICE").equals("null")) {
                            IG.set_StartEntryPrice("");
                        } else {
                            // Prices are parsed as double and formatted to two decimals, so "1500"
                            // becomes "1500.00" and "99.5" becomes "99.50". A value that is not a
                            // number throws NumberFormatException and abandons the whole list in
                            // the outer catch.
                            IG.set_StartEntryPrice(df.format(Double.parseDouble(json.getString("NSTARTENTRYPRICE"))));
                        }
                        if (!json.has("NENDENTRYPRICE") || json.getString("NENDENTRYPRICE").trim().equals("") || json.getString("NENDENTRYPRICE").equals("null")) {
                            IG.set_EndEntryPrice("");
                        } else {
                            IG.set_EndEntryPrice(df.format(Double.parseDouble(json.getString("NENDENTRYPRICE"))));
                        }
                        if (!json.has("NTARGETPRICE") || json.getString("NTARGETPRICE").trim().equals("") || json.getString("NTARGETPRICE").equals("null")) {
                            IG.set_TragetPrice("");
                        } else {
                            IG.set_TragetPrice(df.format(Double.parseDouble(json.getString("NTARGETPRICE"))));
                        }
                        if (!json.has("NRETURNSPERCENTAGE") || json.getString("NRETURNSPERCENTAGE").trim().equals("") || json.getString("NRETURNSPERCENTAGE").equals("null")) {
                            IG.set_ReturnPercentage("");
                        } else {
                            // The return percentage is kept as the raw text, not formatted like
                            // the prices.
                            IG.set_ReturnPercentage(json.getString("NRETURNSPERCENTAGE"));
                        }
                        if (!json.has("CRESEARCHFILETYPE") || json.getString("CRESEARCHFILETYPE").trim().equals("") || json.getString("CRESEARCHFILETYPE").equals("null")) {
                            IG.set_ResearchFileType("");
                        } else {
                            IG.set_ResearchFileType(json.getString("CRESEARCHFILETYPE"));
                        }
                        if (!json.has("CREMARKS") || json.getString("CREMARKS").trim().equals("") || json.getString("CREMARKS").equals("null")) {
                            IG.set_Remark("");
                        } else {
                            IG.set_Remark(json.getString("CREMARKS"));
                        }
                        if (!json.has("CRESEARCHID") || json.getString("CRESEARCHID").trim().equals("") || json.getString("CRESEARCHID").equals("null")) {
                            IG.set_ResearchId("");
                        } else {
                            IG.set_ResearchId(json.getString("CRESEARCHID"));
                        }
                        if (!json.has("DLASTUPDATEDATE") || json.getString("DLASTUPDATEDATE").trim().equals("") || json.getString("DLASTUPDATEDATE").equals("null")) {
                            IG.set_LastUpdateDate("");
                        } else {
                            // FormatDate receives the trimmed value, an input pattern
                            // yyyy-MM-dd'T'HH:mm:ss and a 12-hour output pattern. If it throws,
                            // the field is left unset instead of dropping the row.
                            try {
                                IG.set_LastUpdateDate(new Encryption().FormatDate(json.getString("DLASTUPDATEDATE").trim(), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy hh:mm:ss a"));
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        }
                        if (!json.has("CUSER") || json.getString("CUSER").trim().equals("") || json.getString("CUSER").equals("null")) {
                            IG.set_User("");
                        } else {
                            IG.set_User(json.getString("CUSER"));
                        }
                        if (!json.has("NMARKETRATE") || json.getString("NMARKETRATE").trim().equals("") || json.getString("NMARKETRATE").equals("null")) {
                            IG.set_MarketRate("");
                        } else {
                            IG.set_MarketRate(df.format(Double.parseDouble(json.getString("NMARKETRATE"))));
                        }

                        newList.add(IG);

                    }
                }
                // The swap and the adapter update must run on the main looper. The 100 ms delay
                // lets fileHandler's earlier 100 ms post reveal the layout first.
                Handler mHandler = new Handler(Looper.getMainLooper());
                long delay = 100;
                mHandler.postDelayed(new Runnable() {
                    public void run() {

                        // If the fragment was detached before this runs, getActivity is null, so
                        // nothing is touched and the old list stays.
                        if (getActivity() == null) {
                            return;
                        }
                        // ideaList is replaced only here, on the main thread, so onItemClick,
                        // which also runs on the main thread, always indexes the list the adapter
                        // was built from.
                        ideaList = newList;
                        if (ideaList.size() > 0) {

                            reportLayout.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);

                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                            CustAdaInvevestIdea CustAdaRep = new CustAdaInvevestIdea(getActivity(), ideaList);
                            callList.setAdapter(CustAdaRep);


                        } else {
                            reportLayout.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }


                        if (refreshMode.equals("refresh")) {
                            Toast.makeText(getContext(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                            swipeRefresh.setRefreshing(false);
                        }
                    }
                }, delay);

            } else {
                // An empty "GT" array hides the report and shows the no-records text after 10 ms.
                Handler mHandler = new Handler(Looper.getMainLooper());
                long delay = 10;
                mHandler.postDelayed(new Runnable() {
                    public void run() {

                        progressBar.setVisibility(View.GONE);
                        reportLayout.setVisibility(View.GONE);

                        swipeRefresh.setRefreshing(false);

                        noRecordsText.setVisibility(View.VISIBLE);
                    }
                }, delay);
            }
        } catch (final Exception ex) {
            // Any parse failure, whether bad JSON, a missing key or a bad number, stops the
            // spinners, lifts the touch block and shows the error through AppUtils.showError after
            // 100 ms.
            Handler mHandler = new Handler(Looper.getMainLooper());
            long delay = 100;
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showError(ex, getContext(), Toast.LENGTH_SHORT);
                }
            }, delay);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View v, final int position, long id) {
        try {
            // The cast assumes every element of ideaList is an InvestGetset, which holds because
            // testMethod adds nothing else.
            final InvestGetset idea = (InvestGetset) ideaList.get(position);

            // A captured reference to the fragment, so the inner listener can call its private
            // download method.
            final TradingCallsFragmentTwo act = TradingCallsFragmentTwo.this;
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
            alertDialog.setTitle("Alert");
            alertDialog.setCancelable(false);

            alertDialog.setMessage("Do you want to Download and Share Document ?");

            alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {


                }
            });

            // setButton fills the dialog's positive slot and setButton2 the negative one, so the
            // labels, not the slots, give each button its meaning.
            alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    progressBar.setVisibility(View.VISIBLE);
                    act.ServiceCallDownload(idea.get_ScripCode(), idea.get_ResearchId());
                }
            });

            alertDialog.show();


        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Builds the download request. Unlike ServiceCall, it leaves window touches and the search box
     * alone. It sends nine properties: the data string, LD_UID as both user name and client code,
     * LD_PWD, the firm, year and branch, plus the tapped row's scrip code and research id.
     */
    private void ServiceCallDownload(String scripcode, String ResearchID) {
        try {
            responseText = "";
            serviceState = "start";

            // Hiding the keyboard can fail when nothing has focus, and the separate try keeps that
            // from stopping the request.
            try {

                // hide keyboard
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }

            PropertyInfo[] properties = new PropertyInfo[9];
            properties[0] = new PropertyInfo();
            properties[0].setName("lcDataString");
            properties[0].setValue(Constants.LD_ConStr);
            properties[1] = new PropertyInfo();
            properties[1].setName("lcUserName");
            properties[1].setValue(Constants.LD_UID);
            properties[2] = new PropertyInfo();
            properties[2].setName("lcPassword");
            properties[2].setValue(Constants.LD_PWD);
            properties[3] = new PropertyInfo();
            properties[3].setName("lcFirmNumber");
            properties[3].setValue(Constants.ConLDFirmNum);
            properties[4] = new PropertyInfo();
            properties[4].setName("lcFinancialYear");
            properties[4].setValue(Constants.ConLDFinYrs);
            properties[5] = new PropertyInfo();
            properties[5].setName("lcBranchId");
            properties[5].setValue(Constants.ConBranchId);
            properties[6] = new PropertyInfo();
            properties[6].setName("tcClientcode");
            properties[6].setValue(Constants.LD_UID);
            properties[7] = new PropertyInfo();
            properties[7].setName("tcScripcode");
            properties[7].setValue(scripcode);
            properties[8] = new PropertyInfo();
            properties[8].setName("tcResearchId");
            properties[8].setValue(ResearchID);

            // "getTradingcalldetdownload" is called with the nine properties in the order built
            // above.
            initiateSerViceCallDownload("getTradingcalldetdownload", properties);

        } catch (Exception e) {
            e.getMessage();
        }

    }

    /**
     * Same thread structure as initiateSerViceCall. Here, though, a "99~" reply supplies a file
     * name that opens ViewPdf, and none of the paths touch the window's touch flag, since
     * ServiceCallDownload never sets it.
     */
    private void initiateSerViceCallDownload(final String methodName, final PropertyInfo[] properties) {

        Thread t1 = new Thread(new Runnable() {
            public void run() {
                try {
                    String response = AndroidUtils.callWebService(methodName, properties);

                    // The session alert is raised and the call returns, so the reply does not also
                    // go on to fileHandler's "01~" message dialog.
                    if (response.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(getContext());
                        return;
                    }
                    Message msg = new Message();
                    msg.obj = response;

                    // A serviceState of "stop" drops the reply silently, which leaves the spinner
                    // that onItemClick showed still running.
                    if (!serviceState.equals("stop")) {
                        fileHandler(response);
                    }
                } catch (Exception ex) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            try {
                                ex.getMessage();
                                progressBar.setVisibility(View.GONE);
                                callList.setEnabled(true);
                                searchBox.setEnabled(true);
                                swipeRefresh.setRefreshing(false);
                            } catch (Exception e) {
                                progressBar.setVisibility(View.GONE);
                                callList.setEnabled(true);
                                searchBox.setEnabled(true);
                                swipeRefresh.setRefreshing(false);
                            }
                        }
                    });
                }


            }

            // Sorts download replies like the list handler does. A "99~" reply opens the document
            // instead of being parsed as JSON, and the OK buttons restore the controls without
            // clearing window flags.
            private void fileHandler(String response) {
                try {
                    responseText = response;

                    // The same failure texts as the list handler are treated as a lost connection,
                    // including a reply that is only whitespace.
                    if (response.equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname") || response.trim().equals("") || response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || response.trim().equals("") || response.trim().equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname")) {

                        Handler mHandler = new Handler(Looper.getMainLooper());
                        mHandler.postDelayed(new Runnable() {
                            public void run() {
                                try {

                                    final AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Server cannot be connected\nPlease Try Later");

                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar.setVisibility(View.GONE);
                                            callList.setEnabled(true);
                                            searchBox.setEnabled(true);
                                            swipeRefresh.setRefreshing(false);
                                        }
                                    });

                                    alertDialog.show();
                                } catch (Exception e) {
                                    // If the alert cannot be shown, the controls are still
                                    // restored after 10 ms so the list stays usable.
                                    Handler mHandler = new Handler(Looper.getMainLooper());
                                    long delay = 10;
                                    mHandler.postDelayed(new Runnable() {
                                        public void run() {
                                            progressBar.setVisibility(View.GONE);
                                            callList.setEnabled(true);
                                            searchBox.setEnabled(true);
                                            swipeRefresh.setRefreshing(false);
                                        }
                                    }, delay);

                                }
                            }
                        }, 1000);

                    } else {

                        if (response.trim().startsWith("99~")) {

                            // The split happens here on the worker thread and the final array is
                            // captured by the runnable. Index 1 always exists, because a reply
                            // that starts with "99~" after trimming must contain a "~".
                            final String[] ResponseSplit = responseText.split("\\~", -1);

                            Handler mHandler = new Handler(Looper.getMainLooper());
                            mHandler.postDelayed(new Runnable() {
                                public void run() {
                                    try {


                                        // For example, "99~abc.pdf" stores "abc.pdf" in the static
                                        // Constants.Filename, and the "url" extra becomes
                                        // Constants.pdf1stUrl followed by "abc.pdf". A bare "99~"
                                        // stores "".
                                        Constants.Filename = ResponseSplit[1];
                                        progressBar.setVisibility(View.GONE);

                                        Intent newFrom = new Intent(getActivity(), ViewPdf.class);
                                        newFrom.putExtra("url", Constants.pdf1stUrl + Constants.Filename);
                                        startActivity(newFrom);


                                    } catch (Exception e) {
                                        e.getMessage();
                                    }

                                }
                            }, 1000);

                        } else if (response.startsWith("01~")) {

                            Handler mHandler = new Handler(Looper.getMainLooper());
                            long delay = 50;
                            mHandler.postDelayed(new Runnable() {
                                public void run() {
                                    AlertDialog alertDialog = AppUtils.createBaseDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), false, "Alert");
                                    // The "01~" prefix is cut off, so "01~No file" is shown as "No
                                    // file".
                                    alertDialog.setMessage(responseText.trim().substring(3));
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar.setVisibility(View.GONE);
                                            callList.setEnabled(true);
                                            searchBox.setEnabled(true);
                                            swipeRefresh.setRefreshing(false);
                                        }
                                    });
                                    alertDialog.show();
                                }
                            }, delay);

                        } else {

                            Handler mHandler = new Handler(Looper.getMainLooper());
                            long delay = 50;
                            mHandler.postDelayed(new Runnable() {
                                public void run() {
                                    AlertDialog alertDialog = AppUtils.createBaseDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), false, "Alert");
                                    // An unrecognised reply is shown in full so the user sees
                                    // whatever the server sent.
                                    alertDialog.setMessage(responseText.trim());
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar.setVisibility(View.GONE);
                                            callList.setEnabled(true);
                                            searchBox.setEnabled(true);
                                            swipeRefresh.setRefreshing(false);
                                        }
                                    });
                                    alertDialog.show();
                                }
                            }, delay);
                        }

                    }

                } catch (Exception e) {
                    e.getMessage();

                    // A failure while classifying the reply restores the spinner, list, search box
                    // and refresh indicator after 10 ms.
                    Handler mHandler = new Handler(Looper.getMainLooper());
                    long delay = 10;
                    mHandler.postDelayed(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            callList.setEnabled(true);
                            searchBox.setEnabled(true);
                            swipeRefresh.setRefreshing(false);
                        }
                    }, delay);
                }
            }

        });
        // The thread is started and the method returns at once, so the dialog or viewer appears
        // only when the reply has been handled.
        t1.start();
    }
}
