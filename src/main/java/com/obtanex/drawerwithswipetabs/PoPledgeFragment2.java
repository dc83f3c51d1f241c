/*
 * Shows a searchable list of pledge records parsed from a JSON string held in
 * Constants.pledgePOA2, and can refresh that string from the getpoatomarginpledge SOAP service.
 * onCreateView wires the views and parses the cached string through testMethod. A refresh runs
 * getPledgeReport, which sends the request on a background thread; a reply with code 99 is written
 * back to Constants.pledgePOA2 and parsed by the same testMethod. testMethod builds pledgeList and
 * signals handler, which binds a new adapter on the main thread. The serviceState field is set to
 * start by each request and to stop by onStop, and it decides whether a late reply is used at all.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.Encryption;
import com.obtanex.CustAdapter.CustomPOPledgeTab2;
import com.obtanex.CustAdapter.PoPledgeTab2GetSet;
import com.obtanex.app.MyApplication;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class PoPledgeFragment2 extends Fragment {
    public static final String ShaPref = "MyShaPreff";
    /**
     * Created in onCreateView on the main thread, so messages sent from the network thread run
     * their list binding there; testMethod posts what 1 once pledgeList is filled.
     */
    public Handler handler = null;
    public ListView listView = null;
    /**
     * Rebuilt as a fresh list by every non-empty parse in testMethod and handed to the adapter; it
     * stays null until the first non-empty response arrives.
     */
    public ArrayList pledgeList;
    public CustomPOPledgeTab2 adapter;
    public EditText searchEdit;
    private static Handler myHandler;
    public LinearLayout mainLayout;
    public ProgressBar progressBar;
    public SwipeRefreshLayout swipeRefresh;
    public View rootView;
    DecimalFormat df = new DecimalFormat("0.0000");
    DecimalFormat df2 = new DecimalFormat("0.000");
    /**
     * Holds start while a request may deliver and stop after onStop. A reply is processed only
     * when this equals start, ignoring case, so nothing is handled before getPledgeReport has run
     * once.
     */
    public String serviceState = "";
    /**
     * Copy of the cached response, taken in onCreateView before the first parse.
     */
    public String pledgeResponse;


    public PoPledgeFragment2() {

    }

    /**
     * Runs the SOAP call off the main thread because the call blocks. The reply is handled on that
     * same background thread by fileHandler, which is why view changes below are posted to the
     * main looper.
     */
    private void initiateSerViceCall(final String method, final PropertyInfo[] propertyInfo) {

        Thread networkThread = new Thread(new Runnable() {
            String Response;

            @Override
            public void run() {

                try {
                    Response = AndroidUtils.callWebService(method, propertyInfo);

                    // Drops the reply if onStop ran while the call was in flight.
                    if (serviceState.equalsIgnoreCase("start")) {

                        // A reply beginning with this session-expired text goes to
                        // AndroidUtils.sessionAlert instead of being parsed. A null reply throws
                        // here and lands in the NullPointerException branch, which only clears the
                        // refresh spinner.
                        if (Response.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(getContext());
                        } else {

                            Message message = new Message();
                            message.obj = Response;

                            fileHandler(Response);


                        }
                    }
                } catch (NullPointerException e) {
                    // Failures are reported through the application tracker, and the spinner is
                    // stopped on the main looper after 100 ms; no message is shown to the user on
                    // this path.
                    MyApplication.getInstance().trackException(e);
                    new android.os.Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefresh.setRefreshing(false);

                        }
                    }, 100);

                } catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                    new android.os.Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swipeRefresh.setRefreshing(false);
                        }
                    }, 100);
                }
            }

            // Sorts a non-session reply into one of three cases: a connection failure, a success
            // coded 99, or a server message that is shown as it is.
            private void fileHandler(final String result) {


                try {
                    // Failure texts from the call are matched exactly after trimming (a 500
                    // status, an empty body, a socket timeout, a host lookup failure), and each
                    // leads to the same generic retry alert.
                    if (result.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || (result.trim().equals("")) || result.trim().equals
                            ("java.net.SocketTimeoutException") || result.trim().contains("No address associated with hostname")) {

                        // The alert waits one second and runs on the main looper; the spinner
                        // stops only when the user taps OK.
                        new android.os.Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                final android.app.AlertDialog builder = AppUtils.createAlertDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert",
                                        false, "Could not connect to server, Please try again", R.drawable.spam);

                                builder.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        swipeRefresh.setRefreshing(false);

                                    }
                                });
                                builder.show();


                            }
                        }, 1000);
                    } else {
                        // Replies have the form code~payload. The -1 limit keeps trailing empty
                        // parts, so "99~" splits to ["99", ""] and the empty payload later makes
                        // testMethod hide the list.
                        String[] responseOne = result.split("\\~", -1);

                        if (responseOne[0].equals("99")) {
                            // The payload replaces the cached JSON, so a later onCreateView shows
                            // the refreshed data, and it is then parsed at once.
                            Constants.pledgePOA2 = responseOne[1];
                            swipeRefresh.setRefreshing(false);

                            testMethod(Constants.pledgePOA2);


                        } else {
                            // Any other code shows the whole raw reply, code included, as the
                            // alert text; for example "02~message" appears as 02~message.
                            new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    final android.app.AlertDialog builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                                    builder.setTitle("Alert");
                                    builder.setCancelable(false);
                                    builder.setMessage(result);
                                    builder.setIcon(R.drawable.spam);
                                    builder.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            swipeRefresh.setRefreshing(false);

                                        }
                                    });
                                    builder.show();
                                }
                            });
                        }
                    }
                } catch (NullPointerException e) {
                    MyApplication.getInstance().trackException(e);
                    new android.os.Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            swipeRefresh.setRefreshing(false);
                        }
                    }, 100);

                } catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                    new android.os.Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {

                        }
                    }, 100);

                    Toast.makeText(getContext(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                }

            }
        });
        networkThread.start();
    }


    /**
     * Builds the eleven named SOAP parameters for getpoatomarginpledge from values held in
     * Constants and starts the background call. Setting serviceState first lets the reply pass the
     * start check.
     */
    public void getPledgeReport() {
        serviceState = "start";


        // Each slot gets its own PropertyInfo. The names and order given here are passed to
        // AndroidUtils.callWebService as they are, so adding a parameter needs a larger array and
        // a new index.
        PropertyInfo[] lstrSearchArry = new PropertyInfo[11];

        PropertyInfo lstrSearch = new PropertyInfo();

        lstrSearch = new PropertyInfo();
        lstrSearch.setName("lcFirmNumber");
        lstrSearch.setValue(Constants.ConLDFirmNum);
        lstrSearchArry[0] = lstrSearch;

        lstrSearch = new PropertyInfo();
        lstrSearch.setName("lcFinancialYear");
        lstrSearch.setValue(Constants.ConLDFinYrs);
        lstrSearchArry[1] = lstrSearch;

        lstrSearch = new PropertyInfo();
        lstrSearch.setName("lcBranchId");
        lstrSearch.setValue(Constants.ConBranchId);
        lstrSearchArry[2] = lstrSearch;

        lstrSearch = new PropertyInfo();
        lstrSearch.setName("lcDataString");
        lstrSearch.setValue(Constants.LD_ConStr);
        lstrSearchArry[3] = lstrSearch;

        lstrSearch = new PropertyInfo();
        lstrSearch.setName("tdPoadate");
        // The same today's date goes both to the POA date here and to the market date at index 7.
        lstrSearch.setValue(Constants.ConTodayDate);
        lstrSearchArry[4] = lstrSearch;

        lstrSearch = new PropertyInfo();
        lstrSearch.setName("tcClientcode");
        // Constants.LD_UID is sent as the client code, while the client filter at index 6 is left
        // empty.
        lstrSearch.setValue(Constants.LD_UID);
        lstrSearchArry[5] = lstrSearch;

        lstrSearch = new PropertyInfo();
        lstrSearch.setName("tcClientfilter");
        lstrSearch.setValue("");
        lstrSearchArry[6] = lstrSearch;

        lstrSearch = new PropertyInfo();
        lstrSearch.setName("tdMarketdate");
        lstrSearch.setValue(Constants.ConTodayDate);
        lstrSearchArry[7] = lstrSearch;

        lstrSearch = new PropertyInfo();
        // The pledgee DP code and id are read when the call is built, so they carry whatever
        // Constants.poPledgeDPCODE and poPledgeDPID hold when the refresh starts.
        lstrSearch.setName("tcPledgeedpcode");
        lstrSearch.setValue(Constants.poPledgeDPCODE);
        lstrSearchArry[8] = lstrSearch;

        lstrSearch = new PropertyInfo();
        lstrSearch.setName("tcPledgeedpid");
        lstrSearch.setValue(Constants.poPledgeDPID);
        lstrSearchArry[9] = lstrSearch;

        lstrSearch = new PropertyInfo();
        lstrSearch.setName("tnAngleselection");
        // The only literal numeric value in the request; the other values come from Constants or
        // are empty strings.
        lstrSearch.setValue(2);
        lstrSearchArry[10] = lstrSearch;

        String serviceName = "getpoatomarginpledge";
        initiateSerViceCall(serviceName, lstrSearchArry);
    }

    /**
     * Sets up the list, search box, spinner and refresh layout, creates handler, then parses the
     * cached response so the tab shows data without waiting for the network.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_po_pledge_fragment2, container, false);
        listView = (ListView) rootView.findViewById(R.id.lstUltDel);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        progressBar = (ProgressBar) rootView.findViewById(R.id.pgBarUD);
        // Tints the indeterminate spinner by multiplying its drawable with rgb 51, 255, 225.
        progressBar.getIndeterminateDrawable().setColorFilter(Color
                .rgb(51, 255, 225), android.graphics.PorterDuff.Mode.MULTIPLY);
        searchEdit = (EditText) rootView.findViewById(R.id.search);
        mainLayout = (LinearLayout) rootView.findViewById(R.id.mainLayout);
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeToRefresh);

        swipeRefresh.setColorSchemeResources(
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // While the layout is disabled, the pull gesture does not fire onRefresh, so the listener
        // below runs only after refresh is enabled.
        swipeRefresh.setEnabled(false);
        swipeRefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        try {

                            // getPledgeReport only builds parameters and starts a thread, so these
                            // catches handle failures in setting up the request, not failures of
                            // the network call itself.
                            getPledgeReport();


                        } catch (NullPointerException e) {
                            MyApplication.getInstance().trackException(e);
                            new android.os.Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    swipeRefresh.setRefreshing(false);
                                    Toast.makeText(getContext(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();

                                }
                            }, 100);

                            e.printStackTrace();
                        } catch (Exception e) {
                            MyApplication.getInstance().trackException(e);
                            new android.os.Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    swipeRefresh.setRefreshing(false);
                                }
                            }, 100);
                            Toast.makeText(getContext(), "Internet Not Connected", Toast.LENGTH_LONG).show();
                        }
                    }
                }
        );
        // Filters the bound adapter on every edit, lowercasing the text with the default locale.
        // Until the first list is bound, adapter is null, so the exception is caught and the edit
        // is ignored.
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
                try {

                    String text = searchEdit.getText().toString()
                            .toLowerCase(Locale.getDefault());
                    adapter.filter(text);
                } catch (Exception ex) {
                    String error_msg = ex.getMessage();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {
                // When user changed the Text
                if (cs.toString().equals("")) {
                } else {
                }
            }
        });

        // Built with the no-argument constructor inside onCreateView, so it uses the main thread's
        // Looper; list and adapter work requested by testMethod from the network thread therefore
        // runs on the UI thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                if (msg.what == 1) {
                    {

                        try {
                            listView.setEnabled(true);
                            searchEdit.setEnabled(true);
                            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                            listView.setItemsCanFocus(true);

                            // A new adapter is made for each delivered list, replacing the
                            // previous one and its filter state. The search box is re-enabled here
                            // because an empty result disables it.
                            adapter = new CustomPOPledgeTab2(getActivity(), pledgeList);

                            // Binds the Adapter to the
                            // ListView
                            listView.setAdapter(adapter);
                            progressBar.setVisibility(View.INVISIBLE);
                        } catch (Exception ex) {

                            MyApplication.getInstance().trackException(ex);
                            // Binding failures are tracked, and the spinner and refresh indicator
                            // are cleared after 10 ms.
                            new android.os.Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    swipeRefresh.setRefreshing(false);
                                }
                            }, 10);
                        }
                    }
                }
            }
        };
        // Reuses the response cached by an earlier fetch. If the cached value is null, testMethod
        // fails on isEmpty and its catch hides the spinner.
        pledgeResponse = Constants.pledgePOA2;
        testMethod(pledgeResponse);


        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Marks the fragment stopped, so a reply still in flight is discarded by the check in
        // initiateSerViceCall.
        serviceState = "stop";
    }

    /**
     * Parses a JSON object whose GT array holds one object per pledge record, copies each known
     * key into a PoPledgeTab2GetSet, and asks handler to bind the list. It is called on the main
     * thread by onCreateView and on the network thread after a refresh, which is why view changes
     * are posted to the main looper.
     */
    public final void testMethod(String response) {

        try {
            // An empty string hides mainLayout without touching pledgeList or the adapter, so any
            // previously bound rows remain in the hidden list.
            if (response.isEmpty()) {
                new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        mainLayout.setVisibility(View.GONE);
                    }
                });
            } else {
                JSONObject jsonrootobject = null;


                jsonrootobject = new JSONObject(response);


                // getJSONArray throws if GT is missing or is not an array; the outer catch then
                // tracks the error and clears the spinner.
                JSONArray json = jsonrootobject.getJSONArray("GT");


                // Zero rows hide the layout and disable search. Handler is not signalled in this
                // case, so the old adapter is left in place.
                if (json.length() == 0) {
                    new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            mainLayout.setVisibility(View.GONE);
                            searchEdit.setEnabled(false);
                        }
                    });
                } else {
                    // The list is replaced, not appended to, so a refresh never mixes old and new
                    // rows.
                    pledgeList = new ArrayList<PoPledgeTab2GetSet>();

                    for (int i = 0; i < json.length(); i++) {
                        PoPledgeTab2GetSet getSet = new PoPledgeTab2GetSet();

                        final JSONObject objects = json.getJSONObject(i);


                        //region -----------------Empty Null Check ----------------------

                        if (objects.has("DTRANSACTIONDATE")) {
                            // Every key follows the same rule. An absent key leaves its setter
                            // uncalled. An empty value, or the text null that getString returns
                            // for a JSON null, becomes an empty string. Anything else is trimmed
                            // and stored.
                            if (objects.getString("DTRANSACTIONDATE").equals("") || objects.getString("DTRANSACTIONDATE").equals
                                    (null) || objects.getString("DTRANSACTIONDATE").equals("null")) {
                                getSet.set_DTRANSACTIONDATE("");
                            } else {
                                // Both date fields pass through Encryption().Date after trimming,
                                // and its output is stored as the row's value.
                                getSet.set_DTRANSACTIONDATE(new Encryption().Date((objects.getString("DTRANSACTIONDATE")).trim()));
                            }
                        }
                        if (objects.has("CSCRIPCODE")) {
                            if (objects.getString("CSCRIPCODE").equals("") || objects.getString("CSCRIPCODE").equals(null) || objects.getString("CSCRIPCODE").equals
                                    ("null")) {
                                getSet.set_CSCRIPCODE("");
                            } else {
                                // For example, "  ABC " is stored as ABC.
                                getSet.set_CSCRIPCODE((objects.getString("CSCRIPCODE")).trim());
                            }
                        }
                        if (objects.has("NDPTRANSACTIONNO")) {
                            if (objects.getString("NDPTRANSACTIONNO").equals("") || objects.getString("NDPTRANSACTIONNO").equals(null) || objects.getString
                                    ("NDPTRANSACTIONNO").equals("null")) {
                                getSet.set_NDPTRANSACTIONNO("");
                            } else {
                                getSet.set_NDPTRANSACTIONNO((objects.getString("NDPTRANSACTIONNO")).trim());
                            }
                        }
                        if (objects.has("NREQUESTEDQTY")) {
                            if (objects.getString("NREQUESTEDQTY").equals("") || objects.getString("NREQUESTEDQTY").equals(null) || objects.getString
                                    ("NREQUESTEDQTY").equals("null")) {
                                getSet.set_NREQUESTEDQTY("");
                            } else {
                                // Quantities are kept as trimmed strings with no numeric parsing,
                                // so a value such as 100.0 is stored exactly as sent.
                                getSet.set_NREQUESTEDQTY((objects.getString("NREQUESTEDQTY")).trim());
                            }
                        }
                        if (objects.has("NACCEPETEDQTY")) {
                            if (objects.getString("NACCEPETEDQTY").equals("") || objects.getString("NACCEPETEDQTY").equals(null) || objects.getString("NACCEPETEDQTY")
                                    .equals("null")) {
                                getSet.set_NACCEPETEDQTY("");
                            } else {
                                getSet.set_NACCEPETEDQTY((objects.getString("NACCEPETEDQTY")).trim());
                            }
                        }
                        if (objects.has("CSCRIPNAME")) {
                            if (objects.getString("CSCRIPNAME").equals("") || objects.getString("CSCRIPNAME").equals(null) || objects.getString("CSCRIPNAME").equals
                                    ("null")) {
                                getSet.set_CSCRIPNAME("");
                            } else {
                                getSet.set_CSCRIPNAME((objects.getString("CSCRIPNAME")).trim());
                            }
                        }
                        if (objects.has("CSTATUS")) {
                            if (objects.getString("CSTATUS").equals("") || objects.getString("CSTATUS").equals(null) || objects.getString("CSTATUS").equals
                                    ("null")) {
                                getSet.set_CSTATUS("");
                            } else {
                                getSet.set_CSTATUS((objects.getString("CSTATUS")).trim());
                            }
                        }
                        if (objects.has("DREQUESTDATE")) {
                            if (objects.getString("DREQUESTDATE").equals("") || objects.getString("DREQUESTDATE").equals(null) || objects.getString("DREQUESTDATE")
                                    .equals("null")) {
                                getSet.set_DREQUESTDATE("");
                            } else {
                                getSet.set_DREQUESTDATE(new Encryption().Date((objects.getString("DREQUESTDATE")).trim()));
                            }
                        }
                        if (objects.has("CUSERNAME")) {
                            if (objects.getString("CUSERNAME").equals("") || objects.getString("CUSERNAME").equals(null) || objects.getString("CUSERNAME").equals
                                    ("null")) {
                                getSet.set_CUSERNAME("");
                            } else {
                                getSet.set_CUSERNAME((objects.getString("CUSERNAME")).trim());
                            }
                        }
                        if (objects.has("CPRFNUMBER")) {
                            if (objects.getString("CPRFNUMBER").equals("") || objects.getString("CPRFNUMBER").equals(null) || objects.getString("CPRFNUMBER").equals
                                    ("null")) {
                                getSet.set_CPRFNUMBER("");
                            } else {
                                getSet.set_CPRFNUMBER((objects.getString("CPRFNUMBER")).trim());
                            }
                        }
                        if (objects.has("CPLEDGEEDPID")) {
                            if (objects.getString("CPLEDGEEDPID").equals("") || objects.getString("CPLEDGEEDPID").equals(null) || objects.getString("CPLEDGEEDPID")
                                    .equals("null")) {
                                getSet.set_CPLEDGEEDPID("");
                            } else {
                                getSet.set_CPLEDGEEDPID((objects.getString("CPLEDGEEDPID")).trim());
                            }
                        }
                        if (objects.has("CPLEDGEEDPCODE")) {
                            if (objects.getString("CPLEDGEEDPCODE").equals("") || objects.getString("CPLEDGEEDPCODE").equals(null) || objects.getString
                                    ("CPLEDGEEDPCODE").equals("null")) {
                                getSet.set_CPLEDGEEDPCODE("");
                            } else {
                                getSet.set_CPLEDGEEDPCODE((objects.getString("CPLEDGEEDPCODE")).trim());
                            }
                        }
                        if (objects.has("CENTRYDONEAT")) {
                            if (objects.getString("CENTRYDONEAT").equals("") || objects.getString("CENTRYDONEAT").equals(null) || objects.getString("CENTRYDONEAT")
                                    .equals("null")) {
                                getSet.set_CENTRYDONEAT("");
                            } else {
                                getSet.set_CENTRYDONEAT((objects.getString("CENTRYDONEAT")).trim());
                            }
                        }

                        // Every row is added even when all of its keys are missing, which gives an
                        // item whose setters were never called.
                        pledgeList.add(getSet);
                    }
                    // Handler acts only on what 1; it builds the adapter on the main thread from
                    // the finished pledgeList.
                    handler.sendEmptyMessage(1);
                }
            }
        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            // Any parse failure, such as malformed JSON, is tracked, and the spinner and refresh
            // indicator are cleared after 100 ms. Rows built before the failure stay in pledgeList
            // but are not bound.
            new android.os.Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                    swipeRefresh.setRefreshing(false);
                }
            }, 100);
        }
    }
}
