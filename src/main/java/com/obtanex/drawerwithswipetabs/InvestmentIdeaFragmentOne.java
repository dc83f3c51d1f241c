/*
 * Shows a list of investment-idea rows and, on request, opens the document behind one row. The
 * first list is parsed from the response text already held in Constants.ServiceResp. A
 * pull-to-refresh sends the getResearchdetails SOAP call on a worker thread, where fileHandler
 * sorts the reply by its prefix and passes the JSON part to testMethod, which builds InvestGetset
 * rows and posts them to the ListView on the main thread. Tapping a row asks for confirmation,
 * sends getResearchdetdownload and opens ViewPdf with the returned file name. The refreshMode,
 * lastResponse and serviceState fields are shared between the main thread and these workers.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.Encryption;
import com.obtanex.CustAdapter.CustAdaInvevestIdea;
import com.obtanex.CustAdapter.InvestGetset;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Implements OnItemClickListener itself so that onCreateView can register the fragment as the
 * list's click handler and onItemClick can map the tapped position back into investItems.
 */
public class InvestmentIdeaFragmentOne extends Fragment implements AdapterView.OnItemClickListener {
    public View rootView;
    /**
     * Untyped list whose elements are InvestGetset objects; onItemClick casts each element back to
     * that type when it reads one.
     */
    public ArrayList investItems = new ArrayList();
    public ListView trailListView;
    public ProgressBar progressBar;
    public EditText searchField;
    public Handler handler = null;
    /**
     * refreshMode is set to "refresh" only by the swipe listener; it keeps the old report visible
     * in ServiceCall and makes testMethod show a toast and stop the swipe spinner. lastResponse
     * holds the latest raw reply so that posted dialog runnables can read it. A reply is handled
     * only while serviceState is not "stop".
     */
    public String refreshMode = "", lastResponse = "", serviceState = "";
    public FragmentActivity activity;
    public LinearLayout reportLayout;
    public TextView noRecordsText;
    /**
     * Formats prices with exactly two decimals, so "12.5" becomes "12.50" and "7" becomes "7.00";
     * rounding is half-even by default, and the separator follows the default locale's symbols.
     */
    private DecimalFormat df = new DecimalFormat("0.00");
    public String MyPREFERENCES = "LoginPref";
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Inflates the layout, looks up the views the other methods use, and starts a worker thread
     * that fills the list from Constants.ServiceResp without any network call; only the swipe
     * listener fetches the list again. Everything after inflation sits in one try whose catch is
     * empty, so a missing view id leaves the later fields unset, yet the inflated view is still
     * returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_investment_idea_one, container, false);
        try {
            // Kept in a field because the alert runnable below sets its font through this
            // reference instead of calling getActivity() again.
            activity = getActivity();
            reportLayout = (LinearLayout) rootView.findViewById(R.id.reportLayout);
            LinearLayout totalView = (LinearLayout) rootView.findViewById(R.id.totalview);
            trailListView = (ListView) rootView.findViewById(R.id.lstTrailList);
            progressBar = (ProgressBar) rootView.findViewById(R.id.basic);
            searchField = (EditText) rootView.findViewById(R.id.search);
            noRecordsText = (TextView) rootView.findViewById(R.id.txtNorecords);
            swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeToRefresh);
            // Registers this fragment so that a row tap reaches onItemClick.
            trailListView.setOnItemClickListener(this);
            // The cached text is parsed off the main thread; testMethod posts its own view changes
            // back to the main looper.
            Thread td = new Thread() {
                public void run() {
                    try {
                        // An empty cached response means there is no list data. The alert is
                        // posted to the main looper, because a dialog has to be shown on the UI
                        // thread, and it appears after 500 ms.
                        if (Constants.ServiceResp.equals("")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog builder = AppUtils.buildAlert(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert",
                                            false, "Something went wrong.Please Try Again Later");
                                    // The OK handler adds nothing beyond the dialog's own
                                    // dismissal, so the progress bar and the list are left as they
                                    // are.
                                    builder.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                                    builder.show();
                                    // The message view is looked up only after show(), once the
                                    // dialog's views exist, and its font is then changed.
                                    TextView textView = (TextView) builder.findViewById(android.R.id.message);
                                    textView.setTypeface(ResourcesCompat.getFont(activity, R.font.times_new_roman));
                                }
                            }, 500);
                        } else {
                            // The limit -1 keeps trailing empty fields. The text is read as
                            // prefix~json: for "99~{"GT":[...]}", val[1] is the JSON object text
                            // handed to testMethod, and the prefix itself is not checked.
                            String[] val = Constants.ServiceResp.split("\\~", -1);
                            String error = val[1];
                            testMethod(error);
                        }
                    } catch (final Exception ex) {
                        // A null ServiceResp, or one with no "~" so that val[1] is out of range,
                        // ends here; the progress bar is hidden after 50 ms and no message is
                        // shown.
                        ex.getMessage();

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.GONE);
                            }
                        }, 50);

                    }
                }
            };
            td.start();

            // Setup SwipeRefreshLayout
            swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
            // The swipe gesture is enabled so that a pull on the list fires onRefresh.
            swipeRefreshLayout.setEnabled(true);
            // A pull clears the search box and reloads the whole list with refreshMode set, so
            // ServiceCall leaves the current report visible while the spinner runs.
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        // Nothing in this class sets refreshMode back, so every load after the
                        // first pull takes the refresh branches.
                        refreshMode = "refresh";
                        searchField.setText("");
                        searchField.clearFocus();
                        // ServiceCall blocks touches and starts the request; the swipe spinner
                        // keeps turning until a reply handler calls setRefreshing(false).
                        ServiceCall();
                    } catch (Exception ex) {
                        ex.getMessage();
                        trailListView.setEnabled(true);
                        searchField.setEnabled(true);
                    }
                }
            });


        } catch (Exception e) {
        }
        return rootView;
    }


    /**
     * Prepares and starts the list request: it resets the per-request state, blocks touches, hides
     * the keyboard, then passes five SOAP properties to initiateSerViceCall, which does the
     * network work on its own thread. It returns before any reply arrives.
     */
    private void ServiceCall() {
        InputMethodManager inputManager;
        try {
            // lastResponse is cleared and serviceState set to "start" before the request, so the
            // worker's check against "stop" lets the reply through.
            lastResponse = "";
            serviceState = "start";
            searchField.setText("");
            searchField.clearFocus();
            try {
                // Block touches while the request is running
                getActivity()
                        .getWindow()
                        .setFlags(
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // This sits in its own try because getCurrentFocus() can return null when no view
                // has focus; a failure here is caught and the request still goes out.
                inputManager = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getActivity()
                        .getCurrentFocus().getWindowToken(), 0);
            } catch (Exception ex) {
                ex.getMessage();

            }
            // A first load hides the report until data arrives; on a pull the old rows stay
            // visible under the refresh spinner.
            if (!refreshMode.equals("refresh")) {
                reportLayout.setVisibility(View.INVISIBLE);
            }
            // These five named properties make up the getResearchdetails request; their values are
            // read from the static Constants fields at the moment this runs.
            PropertyInfo[] propertyList = new PropertyInfo[5];
            propertyList[0] = new PropertyInfo();
            propertyList[1] = new PropertyInfo();
            propertyList[2] = new PropertyInfo();
            propertyList[3] = new PropertyInfo();
            propertyList[4] = new PropertyInfo();

            propertyList[0].setName("lcFirmNumber");
            propertyList[0].setValue(Constants.ConLDFirmNum);

            propertyList[1].setName("lcFinancialYear");
            propertyList[1].setValue(Constants.ConLDFinYrs);

            propertyList[2].setName("lcBranchId");
            propertyList[2].setValue(Constants.ConBranchId);

            propertyList[3].setName("lcDataString");
            propertyList[3].setValue(Constants.LD_ConStr);

            // tcClientcode gets the same value as the user id held in LD_UID.
            propertyList[4].setName("tcClientcode");
            propertyList[4].setValue(Constants.LD_UID);

            // Hands off to the worker thread; the result reaches the screen only through
            // fileHandler and testMethod.
            initiateSerViceCall("getResearchdetails", propertyList);
        } catch (Exception ex) {
            ex.getMessage();

        }
    }

    /**
     * Parses JSON object text whose "GT" array holds one object per row into InvestGetset rows and
     * publishes them on the main thread. It runs on worker threads, from onCreateView's thread and
     * from the list fileHandler on a 99~ reply. The parameter shadows the lastResponse field, so
     * the field is not read here.
     */
    private void testMethod(final String lastResponse) {
        try {
            // Text that is not a JSON object, or that lacks a "GT" array, throws and goes to the
            // catch at the end, which reports the error.
            JSONObject nrcObject = new JSONObject(lastResponse);
            JSONArray nrcArray = nrcObject.getJSONArray("GT");
            // An empty array goes to the no-records branch instead of building an adapter.
            if (nrcArray.length() != 0) {
                // A new list is filled rather than the old one cleared; it replaces investItems
                // only on the main thread below, where the adapter is built on it, and
                // onItemClick reads rows by position from it.
                final ArrayList newList = new ArrayList();
                for (int ii = 0; ii < nrcArray.length(); ii++) {
                    InvestGetset data = new InvestGetset();
                    JSONObject mainObject = nrcArray.getJSONObject(ii);
                    // Each field is copied only when present, not blank and not the literal text
                    // "null", which is what getString returns for a JSON null; otherwise the row
                    // gets an empty string. getString also turns numbers into text, so 12 arrives
                    // as "12".
                    if (mainObject.has("CIDEATYPE") && !mainObject.getString("CIDEATYPE").trim().equals("") && !mainObject.getString("CIDEATYPE").equals("null")) {
                        data.set_IdeaType(mainObject.getString("CIDEATYPE"));
                    } else {
                        data.set_IdeaType("");
                    }
                    if (mainObject.has("DIDEARECODATE") && !mainObject.getString("DIDEARECODATE").trim().equals("") && !mainObject.getString("DIDEARECODATE").equals("null")) {
                        data.set_IdeaRecordDate(mainObject.getString("DIDEARECODATE"));
                    } else {
                        data.set_IdeaRecordDate("");
                    }
                    if (mainObject.has("DIDEAVALIDUPTO") && !mainObject.getString("DIDEAVALIDUPTO").trim().equals("") && !mainObject.getString("DIDEAVALIDUPTO").equals("null")) {
                        data.set_IdeaValidUptoDate(mainObject.getString("DIDEAVALIDUPTO"));
                    } else {
                        data.set_IdeaValidUptoDate("");
                    }
                    if (mainObject.has("CSCRIPCODE") && !mainObject.getString("CSCRIPCODE").trim().equals("") && !mainObject.getString("CSCRIPCODE").equals("null")) {
                        data.set_ScripCode(mainObject.getString("CSCRIPCODE"));
                    } else {
                        data.set_ScripCode("");
                    }
                    if (mainObject.has("CSCRIPNAME") && !mainObject.getString("CSCRIPNAME").trim().equals("") && !mainObject.getString("CSCRIPNAME").equals("null")) {
                        data.set_ScripName(mainObject.getString("CSCRIPNAME"));
                    } else {
                        data.set_ScripName("");
                    }
                    if (mainObject.has("CBUYORSELL") && !mainObject.getString("CBUYORSELL").trim().equals("") && !mainObject.getString("CBUYORSELL").equals("null")) {
                        data.set_BuyOrSell(mainObject.getString("CBUYORSELL"));
                    } else {
                        data.set_BuyOrSell("");
                    }
                    if (mainObject.has("NSTARTENTRYPRICE") && !mainObject.getString("NSTARTENTRYPRICE").trim().equals("") && !mainObject.getString("NSTARTENTRYPRICE").equals("null")) {
                        // Prices are parsed as double and formatted by df. Non-numeric text throws
                        // NumberFormatException, which leaves the loop and sends the whole load to
                        // the catch, so no row of that reply is shown.
                        data.set_StartEntryPrice(df.format(Double.parseDouble(mainObject.getString("NSTARTENTRYPRICE"))));
                    } else {
                        data.set_StartEntryPrice("");
                    }
                    if (mainObject.has("NENDENTRYPRICE") && !mainObject.getString("NENDENTRYPRICE").trim().equals("") && !mainObject.getString("NENDENTRYPRICE").equals("null")) {
                        data.set_EndEntryPrice(df.format(Double.parseDouble(mainObject.getString("NENDENTRYPRICE"))));
                    } else {
                        data.set_EndEntryPrice("");
                    }
                    if (mainObject.has("NTARGETPRICE") && !mainObject.getString("NTARGETPRICE").trim().equals("") && !mainObject.getString("NTARGETPRICE").equals("null")) {
                        data.set_TragetPrice(df.format(Double.parseDouble(mainObject.getString("NTARGETPRICE"))));
                    } else {
                        data.set_TragetPrice("");
                    }
                    if (mainObject.has("NRETURNSPERCENTAGE") && !mainObject.getString("NRETURNSPERCENTAGE").trim().equals("") && !mainObject.getString("NRETURNSPERCENTAGE").equals("null")) {
                        // The return percentage is stored as sent, without the two-decimal
                        // formatting the prices get.
                        data.set_ReturnPercentage(mainObject.getString("NRETURNSPERCENTAGE"));
                    } else {
                        data.set_ReturnPercentage("");
                    }
                    if (mainObject.has("CRESEARCHFILETYPE") && !mainObject.getString("CRESEARCHFILETYPE").trim().equals("") && !mainObject.getString("CRESEARCHFILETYPE").equals("null")) {
                        data.set_ResearchFileType(mainObject.getString("CRESEARCHFILETYPE"));
                    } else {
                        data.set_ResearchFileType("");
                    }
                    if (mainObject.has("CREMARKS") && !mainObject.getString("CREMARKS").trim().equals("") && !mainObject.getString("CREMARKS").equals("null")) {
                        data.set_Remark(mainObject.getString("CREMARKS"));
                    } else {
                        data.set_Remark("");
                    }
                    if (mainObject.has("CRESEARCHID") && !mainObject.getString("CRESEARCHID").trim().equals("") && !mainObject.getString("CRESEARCHID").equals("null")) {
                        data.set_ResearchId(mainObject.getString("CRESEARCHID"));
                    } else {
                        data.set_ResearchId("");
                    }
                    // The update time is reformatted from the yyyy-MM-dd'T'HH:mm:ss shape into
                    // day/month/year with a 12-hour clock and an AM/PM marker.
                    if (mainObject.has("DLASTUPDATEDATE") && !mainObject.getString("DLASTUPDATEDATE").trim().equals("") && !mainObject.getString("DLASTUPDATEDATE").equals("null")) {
                        try {
                            Encryption enc = new Encryption();
                            data.set_LastUpdateDate(enc.FormatDate(mainObject.getString("DLASTUPDATEDATE").trim(), "yyyy-MM-dd'T'HH:mm:ss", "dd/MM/yyyy hh:mm:ss a"));
                        } catch (Exception exc) {
                            exc.getMessage();
                        }
                    } else {
                        data.set_LastUpdateDate("");
                    }
                    if (mainObject.has("CUSER") && !mainObject.getString("CUSER").trim().equals("") && !mainObject.getString("CUSER").equals("null")) {
                        data.set_User(mainObject.getString("CUSER"));
                    } else {
                        data.set_User("");
                    }
                    if (mainObject.has("NMARKETRATE") && !mainObject.getString("NMARKETRATE").trim().equals("") && !mainObject.getString("NMARKETRATE").equals("null")) {
                        // The market rate is rounded to two decimals like the prices.
                        data.set_MarketRate(df.format(Double.parseDouble(mainObject.getString("NMARKETRATE"))));
                    } else {
                        data.set_MarketRate("");
                    }
                    // Rows keep the server's order, which becomes the list's display order and the
                    // position index used by onItemClick.
                    newList.add(data);
                }
                // Views may only change on the main thread, so the finished list is posted there
                // and applied after 100 ms.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may have been detached while the worker ran; getActivity()
                        // then returns null and the update is dropped.
                        if (getActivity() == null) {
                            return;
                        }
                        investItems = newList;
                        if (investItems.size() > 0) {
                            reportLayout.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            // Lifts the touch block that ServiceCall set before the request.
                            getActivity().getWindow().clearFlags(
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            // A new adapter is built on each load instead of updating the old one.
                            CustAdaInvevestIdea adapter = new CustAdaInvevestIdea(getActivity(), investItems);
                            trailListView.setAdapter(adapter);
                        } else {
                            reportLayout.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            getActivity().getWindow().clearFlags(
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                        // Only a pull-to-refresh load gets the toast and stops the swipe spinner
                        // here.
                        if (refreshMode.equals("refresh")) {
                            Toast.makeText(getContext(), "Data Refreshed", Toast.LENGTH_SHORT).show();
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                }, 100);

            } else {
                // An empty GT array hides the report and the progress bar and shows the no-records
                // text after one second.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                        reportLayout.setVisibility(View.GONE);
                        noRecordsText.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }, 1000);

            }
        } catch (final Exception ex) {

            // A parse failure stops both spinners, lifts the touch block and passes the exception
            // to AppUtils.showError with a short duration.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                    getActivity().getWindow().clearFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showError(ex, getContext(), Toast.LENGTH_SHORT);
                }
            }, 100);
        }
    }

    /**
     * Runs the SOAP call on a new thread and routes the reply by its text: a session-expired reply
     * goes to AndroidUtils.sessionAlert, any other text to fileHandler, and a thrown exception
     * resets the controls on the main thread. Each call starts its own thread, with no queue
     * between calls.
     */
    private void initiateSerViceCall(final String callMethod,
                                     final PropertyInfo[] propertyInfos) {

        Thread td = new Thread(new Runnable() {

            public void run() {
                try {
                    // Blocks this worker until the web service answers or fails; the result is
                    // plain text.
                    String responseString = AndroidUtils.callWebService(
                            callMethod, propertyInfos);
                    Message msg = new Message();
                    msg.obj = responseString;
                    // A reply that arrives while serviceState is "stop" is dropped with no change
                    // on screen.
                    if (!serviceState.equals("stop")) {
                        // The session-expired text is matched exactly at the start, so other
                        // replies starting with 01~ go on to fileHandler and its 01~ branch.
                        if (responseString.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(getContext());
                        } else {
                            fileHandler(responseString);
                        }
                    }

                } catch (Exception e) {
                    // Failures from the call or the routing above re-enable the list and search
                    // box, stop both spinners and lift the touch block; the inner catch repeats
                    // the same steps.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            try {
                                e.getMessage();
                                progressBar.setVisibility(View.GONE);
                                trailListView.setEnabled(true);
                                searchField.setEnabled(true);
                                swipeRefreshLayout.setRefreshing(false);
                                getActivity().getWindow().clearFlags(
                                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            } catch (Exception e2) {
                                progressBar.setVisibility(View.GONE);
                                trailListView.setEnabled(true);
                                searchField.setEnabled(true);
                                swipeRefreshLayout.setRefreshing(false);
                                getActivity().getWindow().clearFlags(
                                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                            }
                        }
                    });
                }
            }

            // Sorts the reply into four cases checked in order: connection-failure text, a 99~
            // reply carrying the list JSON, a 01~ message from the server, and any other text
            // shown as is. Each case posts its UI work to the main looper; in the dialog cases the
            // controls stay locked until OK is pressed.
            private void fileHandler(final String input) {
                try {
                    // Stored in the field so that the posted dialog runnables can read it after
                    // this method returns.
                    lastResponse = input;
                    // Connection failures arrive as exception text in place of a reply, and an
                    // empty or whitespace-only reply counts as one too; the tests run on the raw
                    // and the trimmed text, so "java.net.SocketTimeoutException" with trailing
                    // spaces still matches.
                    if (lastResponse.equals("java.net.SocketTimeoutException")
                            || lastResponse.trim().contains(
                            "No address associated with hostname")
                            || lastResponse.trim().equals("")
                            || lastResponse
                            .trim()
                            .equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                            || lastResponse.trim().equals("")
                            || lastResponse.trim().equals("java.net.SocketTimeoutException")
                            || lastResponse.trim().contains(
                            "No address associated with hostname")) {
                        // The alert appears after one second and cannot be cancelled with Back;
                        // only its OK button resets the controls.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    android.app.AlertDialog d = new android.app.AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                                    d.setTitle("Alert");
                                    d.setCancelable(false);
                                    d.setMessage("Server cannot be connected\nPlease Try Later");
                                    d.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar.setVisibility(View.GONE);
                                            trailListView.setEnabled(true);
                                            searchField.setEnabled(true);
                                            swipeRefreshLayout.setRefreshing(false);
                                            getActivity().getWindow().clearFlags(
                                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    d.show();
                                } catch (Exception exx) {
                                    // If the dialog cannot be built or shown, the controls are
                                    // reset after 10 ms without any message.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar.setVisibility(View.GONE);
                                            trailListView.setEnabled(true);
                                            searchField.setEnabled(true);
                                            swipeRefreshLayout.setRefreshing(false);
                                            getActivity().getWindow().clearFlags(
                                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    }, 10);
                                }
                            }
                        }, 1000);

                    } else if (lastResponse.trim().startsWith("99~")) {
                        // On success the report is shown, the spinner stopped and the touch block
                        // lifted after 100 ms, while testMethod below parses the JSON on this same
                        // worker thread and posts its own update.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                reportLayout.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                                getActivity().getWindow().clearFlags(
                                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }, 100);
                        // Example: "99~{"GT":[...]}" splits into "99" and the JSON text, and
                        // splitval[1] goes to testMethod. The split uses the untrimmed reply, so
                        // leading spaces stay in splitval[0].
                        String splitval[] = lastResponse.split("\\~", -1);
                        try {
                            testMethod(splitval[1]);
                        } catch (Exception cccc) {
                            cccc.getMessage();
                        }
                    } else if (lastResponse.startsWith("01~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog builder = AppUtils.createBaseDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), false, "Alert");
                                // substring(3) drops the three characters "01~", so "01~No data"
                                // shows "No data".
                                builder.setMessage(lastResponse.trim().substring(3));
                                builder.setIcon(R.drawable.spam);
                                builder.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar.setVisibility(View.GONE);
                                        trailListView.setEnabled(true);
                                        searchField.setEnabled(true);
                                        swipeRefreshLayout.setRefreshing(false);
                                        getActivity().getWindow().clearFlags(
                                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });
                                builder.show();
                            }
                        }, 50);

                    } else {
                        // Any other text is shown whole, with no prefix removed.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog builder = AppUtils.createBaseDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), false, "Alert");
                                builder.setMessage(lastResponse.trim());
                                builder.setIcon(R.drawable.spam);
                                builder.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar.setVisibility(View.GONE);
                                        trailListView.setEnabled(true);
                                        searchField.setEnabled(true);
                                        swipeRefreshLayout.setRefreshing(false);
                                        getActivity().getWindow().clearFlags(
                                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });
                                builder.show();
                            }
                        }, 50);

                    }
                } catch (final Exception ex) {
                    ex.getMessage();

                    // An exception while sorting the reply resets the controls after 10 ms and
                    // shows no message.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            trailListView.setEnabled(true);
                            searchField.setEnabled(true);
                            swipeRefreshLayout.setRefreshing(false);
                            getActivity().getWindow().clearFlags(
                                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 10);

                }
            }

        });
        td.start();
    }

    /**
     * Builds the nine-property request for one row's document, keyed by its scrip code and
     * research id, and hands it to initiateSerViceCallDownload. Unlike ServiceCall it does not
     * clear the search box, hide the report or block touches; onItemClick has already shown the
     * progress bar.
     */
    private void ServiceCallDownload(String cScripCode, String cResearchId) {
        InputMethodManager inputManager;
        try {
            lastResponse = "";
            serviceState = "start";
            try {
                inputManager = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getActivity()
                        .getCurrentFocus().getWindowToken(), 0);
            } catch (Exception ex) {
                ex.getMessage();

            }
            // Both lcUserName and tcClientcode take LD_UID; the other values come from Constants,
            // apart from the row's two keys.
            PropertyInfo[] propertyList = new PropertyInfo[9];
            propertyList[0] = new PropertyInfo();
            propertyList[1] = new PropertyInfo();
            propertyList[2] = new PropertyInfo();
            propertyList[3] = new PropertyInfo();
            propertyList[4] = new PropertyInfo();
            propertyList[5] = new PropertyInfo();
            propertyList[6] = new PropertyInfo();
            propertyList[7] = new PropertyInfo();
            propertyList[8] = new PropertyInfo();

            propertyList[0].setName("lcDataString");
            propertyList[0].setValue(Constants.LD_ConStr);

            propertyList[1].setName("lcUserName");
            propertyList[1].setValue(Constants.LD_UID);

            propertyList[2].setName("lcPassword");
            propertyList[2].setValue(Constants.LD_PWD);

            propertyList[3].setName("lcFirmNumber");
            propertyList[3].setValue(Constants.ConLDFirmNum);

            propertyList[4].setName("lcFinancialYear");
            propertyList[4].setValue(Constants.ConLDFinYrs);

            propertyList[5].setName("lcBranchId");
            propertyList[5].setValue(Constants.ConBranchId);

            propertyList[6].setName("tcClientcode");
            propertyList[6].setValue(Constants.LD_UID);

            // Both row keys come from the tapped InvestGetset and are empty strings when the
            // server left them out, because testMethod stores "" for any missing field.
            propertyList[7].setName("tcScripcode");
            propertyList[7].setValue(cScripCode);

            propertyList[8].setName("tcResearchId");
            propertyList[8].setValue(cResearchId);

            initiateSerViceCallDownload("getResearchdetdownload", propertyList);
        } catch (Exception ex) {
            ex.getMessage();

        }
    }

    /**
     * Follows the same thread-and-route pattern as initiateSerViceCall, but a 99~ reply names a
     * file to open instead of list data. None of its reset paths clear FLAG_NOT_TOUCHABLE, since
     * this request never sets it.
     */
    private void initiateSerViceCallDownload(final String callMethod,
                                             final PropertyInfo[] propertyInfos) {

        Thread td = new Thread(new Runnable() {

            public void run() {
                try {
                    String responseString = AndroidUtils.callWebService(
                            callMethod, propertyInfos);
                    // As in the list call, a session-expired reply goes only to the session
                    // alert and is never passed to fileHandler.
                    if (responseString.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(getContext());
                        return;
                    }
                    Message msg = new Message();
                    msg.obj = responseString;
                    // Here the stop test comes after the session test, so a session-expired reply
                    // is alerted even while serviceState is "stop".
                    if (!serviceState.equals("stop")) {
                        fileHandler(responseString);
                    }
                } catch (Exception e) {
                    // Only the spinners and the two controls are reset, since nothing else was
                    // locked for this request.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            try {
                                e.getMessage();
                                progressBar.setVisibility(View.GONE);
                                trailListView.setEnabled(true);
                                searchField.setEnabled(true);
                                swipeRefreshLayout.setRefreshing(false);
                            } catch (Exception e2) {
                                progressBar.setVisibility(View.GONE);
                                trailListView.setEnabled(true);
                                searchField.setEnabled(true);
                                swipeRefreshLayout.setRefreshing(false);

                            }
                        }
                    });
                }
            }

            // Uses the same four cases as the list fileHandler, except that the 99~ case opens the
            // document instead of parsing rows.
            private void fileHandler(final String input) {
                try {
                    lastResponse = input;
                    if (lastResponse.equals("java.net.SocketTimeoutException")
                            || lastResponse.trim().contains(
                            "No address associated with hostname")
                            || lastResponse.trim().equals("")
                            || lastResponse
                            .trim()
                            .equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                            || lastResponse.trim().equals("")
                            || lastResponse.trim().equals("java.net.SocketTimeoutException")
                            || lastResponse.trim().contains(
                            "No address associated with hostname")) {
                        // After one second a non-cancelable alert appears; OK hides the progress
                        // bar, re-enables the list and search box and stops the swipe spinner.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    android.app.AlertDialog d = new android.app.AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                                    d.setTitle("Alert");
                                    d.setCancelable(false);
                                    d.setMessage("Server cannot be connected\nPlease Try Later");
                                    d.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar.setVisibility(View.GONE);
                                            trailListView.setEnabled(true);
                                            searchField.setEnabled(true);
                                            swipeRefreshLayout.setRefreshing(false);
                                        }
                                    });
                                    d.show();
                                } catch (Exception exx) {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressBar.setVisibility(View.GONE);
                                            trailListView.setEnabled(true);
                                            searchField.setEnabled(true);
                                            swipeRefreshLayout.setRefreshing(false);
                                        }
                                    }, 10);

                                }
                            }
                        }, 1000);

                    } else if (lastResponse.trim().startsWith("99~")) {
                        // Second field of the response is the file name to open
                        String[] splitResp = lastResponse.split("\\~", -1);

                        // Example: "99~report.pdf" stores "report.pdf" and opens ViewPdf with
                        // Constants.pdf1stUrl followed by that name, one second after the reply
                        // arrives.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The name is written to the static Constants.Filename before
                                    // the viewer starts.
                                    Constants.Filename = splitResp[1];
                                    progressBar.setVisibility(View.GONE);
                                    Intent pdf = new Intent(getActivity(), ViewPdf.class);
                                    // The viewer receives the full address in the "url" extra.
                                    pdf.putExtra("url", Constants.pdf1stUrl + Constants.Filename);
                                    startActivity(pdf);
                                } catch (Exception exc) {
                                    exc.getMessage();
                                }
                            }
                        }, 1000);

                    } else if (lastResponse.startsWith("01~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog builder = AppUtils.createBaseDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), false, "Alert");
                                // Drops the "01~" prefix as the list handler does.
                                builder.setMessage(lastResponse.trim().substring(3));
                                builder.setIcon(R.drawable.spam);
                                builder.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar.setVisibility(View.GONE);
                                        trailListView.setEnabled(true);
                                        searchField.setEnabled(true);
                                        swipeRefreshLayout.setRefreshing(false);
                                    }
                                });
                                builder.show();
                            }
                        }, 50);

                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog builder = AppUtils.createBaseDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), false, "Alert");
                                // Any other text is shown whole, and the controls reset only when
                                // OK is pressed.
                                builder.setMessage(lastResponse.trim());
                                builder.setIcon(R.drawable.spam);
                                builder.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar.setVisibility(View.GONE);
                                        trailListView.setEnabled(true);
                                        searchField.setEnabled(true);
                                        swipeRefreshLayout.setRefreshing(false);
                                    }
                                });
                                builder.show();
                            }
                        }, 50);

                    }
                } catch (final Exception ex) {
                    ex.getMessage();

                    // A failure while sorting the reply resets the controls after 10 ms and shows
                    // no message.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            trailListView.setEnabled(true);
                            searchField.setEnabled(true);
                            swipeRefreshLayout.setRefreshing(false);

                        }
                    }, 10);

                }
            }

        });
        td.start();
    }


    /**
     * Looks up the tapped row in investItems by position and asks for confirmation; only YES shows
     * the progress bar and starts the download request with that row's scrip code and research id,
     * while NO just closes the dialog. setButton puts NO in the positive slot and setButton2 puts
     * YES in the negative slot, so their order on screen follows those slots.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // Declared final so that the YES listener can still read the row after this method
            // returns.
            final InvestGetset selectedData = (InvestGetset) investItems.get(position);

            AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
            alertDialog.setTitle("Alert");
            // Back does not dismiss the dialog; one of its two buttons must be pressed.
            alertDialog.setCancelable(false);
            alertDialog.setMessage("Do you want to Download and Share Document ?");
            alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    progressBar.setVisibility(View.VISIBLE);
                    ServiceCallDownload(selectedData.get_ScripCode(), selectedData.get_ResearchId());
                }
            });
            alertDialog.show();
        } catch (Exception ex) {
            ex.getMessage();

        }
    }
}
