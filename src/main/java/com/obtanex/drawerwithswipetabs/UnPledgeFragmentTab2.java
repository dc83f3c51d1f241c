/*
 * Fetches and lists demat delivery request status records for the logged-in client. onCreateView
 * first renders whatever JSON is cached in Constants.pledgePOA2, without any network call. A swipe
 * refresh calls getDematDelStatus, which sends a SOAP request on a worker thread through
 * initiateSerViceCall. Its fileHandler stores a successful reply back into Constants.pledgePOA2
 * and passes it to testMethod. testMethod parses the JSON array "GT" into UnPledgeTab2GetSet rows
 * and posts message 1 to the main-thread handler, which builds a CustomUnPledgeTab2 adapter over
 * dataList. The serviceStatus field is shared with onStop, so replies that arrive after the
 * fragment stops are dropped.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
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
import com.obtanex.CustAdapter.CustomUnPledgeTab2;
import com.obtanex.CustAdapter.UnPledgeTab2GetSet;
import com.obtanex.app.MyApplication;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Fragment tab whose list comes from a cached or freshly fetched JSON reply, with a search box
 * that filters the adapter as the user types.
 */
public class UnPledgeFragmentTab2 extends Fragment {

    /**
     * Rows parsed by testMethod, replaced with a new list on every successful parse and handed to
     * a new adapter in the handler.
     */
    public ArrayList dataList;
    /**
     * JSON string taken from Constants.pledgePOA2 in onCreateView and parsed once when the view is
     * created.
     */
    public String res;
    public ListView listView = null;
    public ProgressBar progressBar;
    public EditText searchBox;
    public LinearLayout mainLayout;
    public CustomUnPledgeTab2 adapter;

    /**
     * Created in onCreateView on the main thread, so messages sent from the worker thread in
     * testMethod are handled on the UI thread.
     */
    public Handler handler = null;
    public SwipeRefreshLayout refreshLayout;
    public static final String ShaPref = "MyShaPreff";


    public View rootView;

    private static Handler myHandler;

    /**
     * Used for quantity fields with two decimals, for example 12.5 is formatted as "12.50" and 7
     * as "7.00".
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("0.00");
    public final DecimalFormat decimalFormat2 = new DecimalFormat("0.000");

    /**
     * Gate for replies: "start" is set by getDematDelStatus before a call and "stop" by onStop,
     * and a reply is processed only while the value is "start".
     */
    public String serviceStatus = "";

    public UnPledgeFragmentTab2() {

    }

    /**
     * Runs the SOAP call on a new thread because network access on the main thread is not allowed;
     * every UI change that follows is posted back to the main looper.
     */
    private void initiateSerViceCall(final String WebMethod, final PropertyInfo[] properties) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String finalResult = AndroidUtils.callWebService(WebMethod, properties);

                    // Drops the reply when onStop ran while the request was in flight, so no
                    // dialog or list update targets a stopped fragment.
                    if (serviceStatus.equalsIgnoreCase("start")) {
                        Message message = new Message();
                        message.obj = finalResult;

                        // A reply beginning with the session-expired text goes to
                        // AndroidUtils.sessionAlert instead of being parsed.
                        if (finalResult.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(getContext());
                        } else {
                            fileHandler(finalResult);
                        }
                    }

                } catch (NullPointerException e) {
                    // Any failure during the call or dispatch clears the refresh spinner, posted
                    // 100 ms later on the main looper because SwipeRefreshLayout must be changed
                    // on the UI thread.
                    MyApplication.getInstance().trackException(e);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.setRefreshing(false);
                        }
                    }, 100);

                } catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.setRefreshing(false);
                        }
                    }, 100);
                }
            }

            // Classifies the raw reply: known transport-error texts or an empty reply produce a
            // connection alert, a "99" code leads to parsing, and any other reply is shown as an
            // alert.
            private void fileHandler(final String finalResult) {
                try {
                    // Every comparison uses the trimmed reply. The 500 error, the empty reply and
                    // the timeout must match exactly, while the host lookup failure only has to be
                    // contained in the reply.
                    if (finalResult.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") ||
                            finalResult.trim().equals("") || finalResult.trim().equals("java.net.SocketTimeoutException") ||
                            finalResult.trim().contains("No address associated with hostname")) {

                        // Shows the connection alert after a one second delay, and the spinner
                        // keeps turning until the user presses OK.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alert = AppUtils.createAlertDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "Could not connect to server, Please try again", R.drawable.spam);
                                alert.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        refreshLayout.setRefreshing(false);
                                    }
                                });
                                alert.show();
                            }
                        }, 1000);
                    } else {
                        // The limit of -1 keeps trailing empty fields. For example, "99~" splits
                        // into ["99", ""], so data[1] exists and testMethod hides the layout.
                        // Without the limit the split would give ["99"], and data[1] would throw.
                        String data[] = finalResult.split("\\~", -1);

                        // "99" carries the result data after the separator
                        if (data[0].equals("99")) {
                            // Caching the payload here lets onCreateView show it the next time the
                            // view is created, without another call.
                            Constants.pledgePOA2 = data[1];
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    refreshLayout.setRefreshing(false);
                                }
                            });
                            // Parses on this worker thread, and testMethod routes its UI work
                            // through handler and hideMainLayout.
                            testMethod(Constants.pledgePOA2);
                        } else {
                            // For any code other than "99", the whole unsplit reply, code
                            // included, becomes the alert message, and OK stops the spinner.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog alert1 = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                                    alert1.setTitle("Alert");
                                    alert1.setCancelable(false);
                                    alert1.setMessage(finalResult);
                                    alert1.setIcon(R.drawable.spam);
                                    alert1.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            refreshLayout.setRefreshing(false);
                                        }
                                    });
                                    alert1.show();
                                }
                            });
                        }
                    }


                } catch (NullPointerException e) {
                    MyApplication.getInstance().trackException(e);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.setRefreshing(false);
                        }
                    }, 100);
                } catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 100);

                    Toast.makeText(getContext(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                }
            }
        });
        thread.start();
    }

    /**
     * Builds the seven SOAP parameters from session values in Constants and starts the call. The
     * names must match the web method's parameter names.
     */
    public void getDematDelStatus() {
        // Set before the thread starts so the reply passes the gate in initiateSerViceCall even if
        // an earlier onStop left it at "stop".
        serviceStatus = "start";
        String webMethod = "getdematdelrequeststatus";

        // A new array holds only nulls, so each slot gets its own PropertyInfo before names and
        // values are set.
        PropertyInfo confirmDelStatusinfo[] = new PropertyInfo[7];
        for (int i = 0; i < confirmDelStatusinfo.length; i++)
            confirmDelStatusinfo[i] = new PropertyInfo();

        confirmDelStatusinfo[0].setName("lcFirmNumber");
        confirmDelStatusinfo[0].setValue(Constants.ConLDFirmNum);
        confirmDelStatusinfo[1].setName("lcFinancialYear");
        confirmDelStatusinfo[1].setValue(Constants.ConLDFinYrs);
        confirmDelStatusinfo[2].setName("lcBranchId");
        confirmDelStatusinfo[2].setValue(Constants.ConBranchId);
        confirmDelStatusinfo[3].setName("lcDataString");
        confirmDelStatusinfo[3].setValue(Constants.LD_ConStr);
        confirmDelStatusinfo[4].setName("tcClientcode");
        confirmDelStatusinfo[4].setValue(Constants.LD_UID);
        // The end date is always today's date from Constants.ConTodayDate.
        confirmDelStatusinfo[5].setName("tdEnddate");
        confirmDelStatusinfo[5].setValue(Constants.ConTodayDate);
        confirmDelStatusinfo[6].setName("tnAngleselection");
        // Sent as the integer 1 on every call.
        confirmDelStatusinfo[6].setValue(1);

        initiateSerViceCall(webMethod, confirmDelStatusinfo);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Builds the views, wires the refresh, search and message handlers, then renders the
        // cached reply. The handler must exist before testMethod runs, because testMethod sends
        // message 1 to it.
        rootView = inflater.inflate(R.layout.fragment_un_pledge_fragment_tab2,
                container, false);
        listView = (ListView) rootView
                .findViewById(R.id.lstUltDel);
        final AlertDialog.Builder alert = new AlertDialog.Builder(
                getContext());

        progressBar = (ProgressBar) rootView.findViewById(R.id.pgBarUD);
        // MULTIPLY blends the given colour with the spinner's own drawable colour instead of
        // replacing it.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);


        searchBox = (EditText) rootView.findViewById(R.id.search);
        mainLayout = (LinearLayout) rootView.findViewById(R.id.mainLayout);

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeToRefresh);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // Turns off the swipe gesture, so onRefresh below runs only if the layout is enabled
        // again.
        refreshLayout.setEnabled(false);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    // getDematDelStatus only starts a thread, so exceptions caught here come from
                    // building the request; network failures are handled inside the thread.
                    getDematDelStatus();
                } catch (NullPointerException e) {
                    MyApplication.getInstance().trackException(e);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            refreshLayout.setRefreshing(false);
                            Toast.makeText(getContext(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                        }
                    }, 100);
                    e.printStackTrace();
                } catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            refreshLayout.setRefreshing(false);
                        }
                    }, 100);

                    Toast.makeText(getContext(), "Internet Not Connected", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Filters the current adapter after every edit of the search box.
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, int start,
                                      int before, int count) {

                if (s.toString().equals("")) {
                } else {
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {

                    // Reads the whole box again instead of using the callback's Editable, and
                    // lowercases it with the device locale before filtering.
                    String text = searchBox.getText().toString()
                            .toLowerCase(Locale.getDefault());
                    // Any exception from filtering is caught below and dropped, including the case
                    // where no adapter has been built yet.
                    adapter.filter(text);
                } catch (Exception e) {

                    e.getMessage();

                }
            }
        });

        // Message 1 is the only code handled and means dataList is ready. Other codes are ignored.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    try {
                        listView.setEnabled(true);
                        searchBox.setEnabled(true);
                        // Single choice mode with focusable items lets a row stay selected while
                        // views inside it still receive focus.
                        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                        listView.setItemsCanFocus(true);
                        // A new adapter is built over the list that testMethod just filled, so the
                        // filter always works on the latest data.
                        adapter = new CustomUnPledgeTab2(getActivity(), dataList);
                        listView.setAdapter(adapter);
                        // The progress bar is hidden only after the adapter is set. On failure,
                        // the catch block hides it and stops the refresh spinner.
                        progressBar.setVisibility(View.INVISIBLE);

                    } catch (Exception e) {
                        MyApplication.getInstance().trackException(e);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                refreshLayout.setRefreshing(false);
                            }
                        }, 10);
                    }

                }
            }
        };

        // Shows whatever the last successful call cached. If the cache is null, the isEmpty call
        // throws inside testMethod, whose catch hides the progress bar.
        res = Constants.pledgePOA2;
        testMethod(res);
        return rootView;

    }

    @Override
    public void onStop() {
        super.onStop();
        // Marks in-flight calls as stale, so initiateSerViceCall ignores their replies.
        serviceStatus = "stop";
    }

    /** Hides mainLayout on the main thread, since testMethod also runs on the reply's worker thread. */
    private void hideMainLayout() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mainLayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Turns a JSON reply into dataList and asks the handler to show it. Empty input or an empty
     * "GT" array hides the main layout instead, and any parse error only hides the progress bar
     * and stops the spinner.
     */
    public final void testMethod(String res) {
        try {

            if (res.isEmpty()) {
                hideMainLayout();
                return;
            }
            // The reply must be an object with a "GT" array. A missing key or malformed text
            // throws and ends in the catch below.
            JSONObject jObjectres = new JSONObject(res);
            JSONArray jArrayres = jObjectres.getJSONArray("GT");
            if (jArrayres.length() == 0) {
                hideMainLayout();
                return;
            }
            // A fresh list for each parse, so rows from an earlier reply never mix with the new
            // ones.
            dataList = new ArrayList();
            for (int i = 0; i < jArrayres.length(); i++) {
                UnPledgeTab2GetSet objGetset = new UnPledgeTab2GetSet();
                JSONObject jResponse = jArrayres.getJSONObject(i);


                // Each field follows the same rule: it is copied only when its key exists, and an
                // empty value or the text "null" (what getString returns for a JSON null) becomes
                // "". When the key is absent, the setter is not called.
                if (jResponse.has("DREQUESTDATE")) {
                    if ((!jResponse.getString("DREQUESTDATE").equals(""))
                            && !jResponse.getString("DREQUESTDATE").equals(null) && !jResponse.getString("DREQUESTDATE").equals("null")) {
                        Encryption encryption = new Encryption();
                        // Date fields are passed through Encryption.Date after trimming, and the
                        // converted text is stored.
                        objGetset.set_DREQUESTDATE(encryption.Date(jResponse.getString("DREQUESTDATE").trim()));
                    } else {
                        objGetset.set_DREQUESTDATE("");
                    }
                }

                if (jResponse.has("CSCRIPCODE")) {
                    if ((!jResponse.getString("CSCRIPCODE").equals(""))
                            && !jResponse.getString("CSCRIPCODE").equals(null) && !jResponse.getString("CSCRIPCODE").equals("null")) {
                        objGetset.set_CSCRIPCODE(jResponse.getString("CSCRIPCODE").trim());
                    } else {
                        objGetset.set_CSCRIPCODE("");
                    }
                }

                if (jResponse.has("NQUANTITYTGIVEN")) {
                    if ((!jResponse.getString("NQUANTITYTGIVEN").equals(""))
                            && !jResponse.getString("NQUANTITYTGIVEN").equals(null) && !jResponse.getString("NQUANTITYTGIVEN").equals("null")) {
                        // Quantities are parsed as doubles and reformatted, so "10" is stored as
                        // "10.00". A non-numeric value throws NumberFormatException, which aborts
                        // the whole parse and leaves the list unchanged.
                        objGetset.set_NQUANTITYTGIVEN(decimalFormat.format(Double.parseDouble(jResponse.getString("NQUANTITYTGIVEN").trim())));
                    } else {
                        objGetset.set_NQUANTITYTGIVEN("");
                    }
                }

                if (jResponse.has("NREQUESTEDQTY")) {
                    if ((!jResponse.getString("NREQUESTEDQTY").equals(""))
                            && !jResponse.getString("NREQUESTEDQTY").equals(null) && !jResponse.getString("NREQUESTEDQTY").equals("null")) {
                        objGetset.set_NREQUESTEDQTY(decimalFormat.format(Double.parseDouble(jResponse.getString("NREQUESTEDQTY").trim())));
                    } else {
                        objGetset.set_NREQUESTEDQTY("");
                    }
                }

                if (jResponse.has("DENTRYDONEON")) {
                    if ((!jResponse.getString("DENTRYDONEON").equals(""))
                            && !jResponse.getString("DENTRYDONEON").equals(null) && !jResponse.getString("DENTRYDONEON").equals("null")) {
                        Encryption encryption = new Encryption();
                        objGetset.set_DENTRYDONEON(encryption.Date(jResponse.getString("DENTRYDONEON").trim()));
                    } else {
                        objGetset.set_DENTRYDONEON("");
                    }
                }

                if (jResponse.has("CSCRIPNAME")) {
                    if ((!jResponse.getString("CSCRIPNAME").equals(""))
                            && !jResponse.getString("CSCRIPNAME").equals(null) && !jResponse.getString("CSCRIPNAME").equals("null")) {
                        objGetset.set_CSCRIPNAME(jResponse.getString("CSCRIPNAME").trim());
                    } else {
                        objGetset.set_CSCRIPNAME("");
                    }
                }

                if (jResponse.has("CSTATUS")) {
                    if ((!jResponse.getString("CSTATUS").equals(""))
                            && !jResponse.getString("CSTATUS").equals(null) && !jResponse.getString("CSTATUS").equals("null")) {
                        objGetset.set_CSTATUS(jResponse.getString("CSTATUS").trim());
                    } else {
                        objGetset.set_CSTATUS("");
                    }
                }

                if (jResponse.has("DREQUESTDATE")) {
                    if ((!jResponse.getString("DREQUESTDATE").equals(""))
                            && !jResponse.getString("DREQUESTDATE").equals(null) && !jResponse.getString("DREQUESTDATE").equals("null")) {
                        Encryption encryption = new Encryption();
                        objGetset.set_DREQUESTDATE(encryption.Date(jResponse.getString("DREQUESTDATE").trim()));
                    } else {
                        objGetset.set_DREQUESTDATE("");
                    }
                }

                if (jResponse.has("NBENQTY")) {
                    if ((!jResponse.getString("NBENQTY").equals(""))
                            && !jResponse.getString("NBENQTY").equals(null) && !jResponse.getString("NBENQTY").equals("null")) {
                        // Formatted like the other quantities, with two decimals.
                        objGetset.set_NBENQTY(decimalFormat.format(Double.parseDouble(jResponse.getString("NBENQTY").trim())));
                    } else {
                        objGetset.set_NBENQTY("");
                    }
                }

                // Identifier and code fields are stored as trimmed text without any conversion.
                if (jResponse.has("CBENDPID")) {
                    if ((!jResponse.getString("CBENDPID").equals(""))
                            && !jResponse.getString("CBENDPID").equals(null) && !jResponse.getString("CBENDPID").equals("null")) {
                        objGetset.set_CBENDPID(jResponse.getString("CBENDPID").trim());
                    } else {
                        objGetset.set_CBENDPID("");
                    }
                }

                if (jResponse.has("CBENDPCODE")) {
                    if ((!jResponse.getString("CBENDPCODE").equals(""))
                            && !jResponse.getString("CBENDPCODE").equals(null) && !jResponse.getString("CBENDPCODE").equals("null")) {
                        objGetset.set_CBENDPCODE(jResponse.getString("CBENDPCODE").trim());
                    } else {
                        objGetset.set_CBENDPCODE("");
                    }
                }

                if (jResponse.has("CCLIENTDPID")) {
                    if ((!jResponse.getString("CCLIENTDPID").equals(""))
                            && !jResponse.getString("CCLIENTDPID").equals(null) && !jResponse.getString("CCLIENTDPID").equals("null")) {
                        objGetset.set_CCLIENTDPID(jResponse.getString("CCLIENTDPID").trim());
                    } else {
                        objGetset.set_CCLIENTDPID("");
                    }
                }

                if (jResponse.has("CCLIENTDPCODE")) {
                    if ((!jResponse.getString("CCLIENTDPCODE").equals(""))
                            && !jResponse.getString("CCLIENTDPCODE").equals(null) && !jResponse.getString("CCLIENTDPCODE").equals("null")) {
                        objGetset.set_CCLIENTDPCODE(jResponse.getString("CCLIENTDPCODE").trim());
                    } else {
                        objGetset.set_CCLIENTDPCODE("");
                    }
                }

                // Kept as trimmed text with no numeric parsing, unlike the quantity fields.
                if (jResponse.has("NINACTIVE")) {
                    if ((!jResponse.getString("NINACTIVE").equals(""))
                            && !jResponse.getString("NINACTIVE").equals(null) && !jResponse.getString("NINACTIVE").equals("null")) {
                        objGetset.set_NINACTIVE(jResponse.getString("NINACTIVE").trim());
                    } else {
                        objGetset.set_NINACTIVE("");
                    }
                }

                if (jResponse.has("CMAKERCHEQUER")) {
                    if ((!jResponse.getString("CMAKERCHEQUER").equals(""))
                            && !jResponse.getString("CMAKERCHEQUER").equals(null) && !jResponse.getString("CMAKERCHEQUER").equals("null")) {
                        objGetset.set_CMAKERCHEQUER(jResponse.getString("CMAKERCHEQUER").trim());
                    } else {
                        objGetset.set_CMAKERCHEQUER("");
                    }
                }

                if (jResponse.has("CCHECKEDBY")) {
                    if ((!jResponse.getString("CCHECKEDBY").equals(""))
                            && !jResponse.getString("CCHECKEDBY").equals(null) && !jResponse.getString("CCHECKEDBY").equals("null")) {
                        objGetset.set_CCHECKEDBY(jResponse.getString("CCHECKEDBY").trim());
                    } else {
                        objGetset.set_CCHECKEDBY("");
                    }
                }


                if (jResponse.has("DCHECKEDON")) {
                    if ((!jResponse.getString("DCHECKEDON").equals(""))
                            && !jResponse.getString("DCHECKEDON").equals(null) && !jResponse.getString("DCHECKEDON").equals("null")) {
                        Encryption encryption = new Encryption();
                        // Converted through Encryption.Date like the other date fields.
                        objGetset.set_DCHECKEDON(encryption.Date(jResponse.getString("DCHECKEDON").trim()));
                    } else {
                        objGetset.set_DCHECKEDON("");
                    }
                }

                // A row is added even when none of the known keys were present, leaving its fields
                // at whatever UnPledgeTab2GetSet starts with.
                dataList.add(objGetset);
            }

            // Sent only after every row parsed, so the handler never sees a partly filled list
            // from this call.
            handler.sendEmptyMessage(1);

        } catch (Exception e) {
            // Any parse or conversion failure is tracked, then the progress bar and refresh
            // spinner are cleared on the main looper after 100 ms.
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                    refreshLayout.setRefreshing(false);
                }
            }, 100);

        }

    }

}
