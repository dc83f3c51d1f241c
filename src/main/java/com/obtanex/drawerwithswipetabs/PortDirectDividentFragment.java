/*
 * Shows a searchable list of direct-dividend rows. onCreateView starts a background thread that
 * parses the JSON already held in Constants.DirectDividend into PoDirectDivGetSet rows. When the
 * rows are ready, that thread signals a main-thread Handler, which builds the CustAdaDirDivend
 * adapter and applies the search box text; later keystrokes filter again through the same adapter.
 * Separately, every onResume sends an OptionHistory web-service call, and its reply only drives
 * the spinner and a failure toast. Both paths set the visibility of the same spinner,
 * pbHeaderProgress, so whichever finishes last decides whether it is shown.
 */
package com.obtanex.drawerwithswipetabs;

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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.CustAdapter.CustAdaDirDivend;
import com.obtanex.CustAdapter.PoDirectDivGetSet;
import com.obtanex.app.MyApplication;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class PortDirectDividentFragment extends Fragment {
    //region Variables
    public View rootView;
    /**
     * Rows built by jsonParsing on the parse thread. A new list replaces the old one on every
     * parse, and the handler reads it only after message 1 has been sent.
     */
    public ArrayList Scrip_List;
    public EditText searchView;
    public ListView mListview;
    public CustAdaDirDivend adapter;
    /**
     * Null until onCreateView assigns it. jsonParsing sends message 1 here once the rows are
     * ready.
     */
    public Handler handler = null;
    public ProgressBar pbHeaderProgress;
    /**
     * Message shown only when the GT array is empty. It is selected so the TextView can run its
     * marquee scrolling.
     */
    public TextView lblmarquee;
    /**
     * Formats the numeric fields to two decimals; for example, 12.5 becomes 12.50 and 1234.567
     * becomes 1234.57.
     */
    public final DecimalFormat formatter = new DecimalFormat("0.00");

    //endregion

    //region Methods
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_port_direct_divident, container, false);

        try {
            mListview = (ListView) rootView.findViewById(R.id.lstScripList);
            searchView = (EditText) rootView.findViewById(R.id.search);
            pbHeaderProgress = (ProgressBar) rootView.findViewById(R.id.basic);
            pbHeaderProgress.setVisibility(View.VISIBLE);

            lblmarquee = (TextView) rootView.findViewById(R.id.lblmarquee);
            lblmarquee.setVisibility(View.GONE);
            lblmarquee.setSelected(true);

            // Parsing runs off the main thread. The thread is started further down, after handler
            // has been assigned, because jsonParsing calls handler.sendEmptyMessage and would
            // otherwise reach a null field.
            Thread parseThread = new Thread() {

                public void run() {
                    try {
                        // With no stored JSON nothing is parsed: the empty-list label stays
                        // hidden, the spinner stays visible, and no rows are built in this pass.
                        if (Constants.DirectDividend.equals("")) {

                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    lblmarquee.setVisibility(View.GONE);
                                    lblmarquee.setVisibility(View.INVISIBLE);
                                    pbHeaderProgress.setVisibility(View.VISIBLE);
                                }
                            }, 500);

                        } else {
                            jsonParsing(Constants.DirectDividend);
                        }

                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            };


            // Created with no Looper argument inside onCreateView, so it runs on the main thread
            // and may update views.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Only message 1 is handled, and jsonParsing sends it only after a non-empty
                    // array.
                    if (msg.what == 1) {
                        try {

                            adapter = new CustAdaDirDivend(getActivity(), Scrip_List);
                            mListview.setAdapter(adapter);
                            // Applies whatever was typed before the data arrived, lowercased in
                            // the default locale the same way afterTextChanged does.
                            adapter.filter(searchView.getText().toString().toLowerCase(Locale.getDefault()));

                            pbHeaderProgress.setVisibility(View.INVISIBLE);

                        } catch (Exception e) {

                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    pbHeaderProgress.setVisibility(View.INVISIBLE);
                                }
                            }, 100);
                        }
                    }
                }
            };


            parseThread.start();

            searchView.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                              int arg3) {

                }

                @Override
                public void afterTextChanged(Editable arg0) {
                    try {
                        String text = searchView.getText().toString()
                                .toLowerCase(Locale.getDefault());
                        // Until message 1 has been handled, adapter is still null. The resulting
                        // exception is swallowed, and the handler picks up the typed text later.
                        adapter.filter(text);

                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            });
        } catch (Exception e) {
            e.getMessage();
        }

        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the OptionHistory call is repeated each time the fragment
        // resumes.
        optionHistory();
    }

    public void optionHistory() {

        String method_Name = "OptionHistory";

        // Ten slots, one for each parameter filled below. Adding a parameter means growing this
        // array as well, or the extra index runs past its end.
        PropertyInfo[] PropertyName = new PropertyInfo[]{
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo()

        };

        // Each setValue uses index++ so the next name and value land in the next slot. The last
        // pair, lcBranchId, does not increment, so index stays at 9, the final slot.
        int index = 0;
        PropertyName[index].setName("lcFirmnumber");
        PropertyName[index++].setValue(Constants.ConLDFirmNum);

        PropertyName[index].setName("cOperator");
        PropertyName[index++].setValue(Constants.LD_UID);

        PropertyName[index].setName("cMenuLevelname");
        PropertyName[index++].setValue("Query Data");

        PropertyName[index].setName("cMenuname");
        PropertyName[index++].setValue("Portfolio Direct Dividend Tab");

        PropertyName[index].setName("nAspuniqueid");
        PropertyName[index++].setValue(0);

        PropertyName[index].setName("NACCESSEDFROM");
        PropertyName[index++].setValue(5);

        PropertyName[index].setName("cLogincomputer");
        PropertyName[index++].setValue("");

        PropertyName[index].setName("lcDataString");
        PropertyName[index++].setValue(Constants.LD_ConStr);

        PropertyName[index].setName("lcFinancialYear");
        PropertyName[index++].setValue(Constants.ConLDFinYrs);

        PropertyName[index].setName("lcBranchId");
        PropertyName[index].setValue(Constants.ConBranchId);

        initiateOptionCall(method_Name, PropertyName);
    }


    private void initiateOptionCall(final String method_Name, final PropertyInfo[] PropertyName) {

        pbHeaderProgress.setVisibility(View.VISIBLE);

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    String response = AndroidUtils.callWebService(method_Name, PropertyName);
                    // A session-expiry prefix triggers the re-login alert, and fileHandler is
                    // skipped on this path.
                    if (response.startsWith("01~Session Expired, Please Re-login")) {

                        AndroidUtils.sessionAlert(getContext());

                    } else {
                        Message newmsg = new Message();
                        newmsg.obj = response;
                        fileHandler(response);
                    }

                } catch (Exception e) {

                    // Any failure ends here, including a null response, which makes startsWith
                    // throw. The failure is reported through trackException; then a toast is shown
                    // if the fragment still has a context, and the spinner is hidden.
                    MyApplication.getInstance().trackException(e);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            if (getContext() != null) {
                                Toast.makeText(getContext(), "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                            }
                            pbHeaderProgress.setVisibility(View.INVISIBLE);
                        }
                    }, 10);

                }


            }

            // Only the prefix of the response is checked. The list never comes from this response;
            // it comes from Constants.DirectDividend.
            private void fileHandler(String response1) {
                try {
                    // A response starting with "99" only hides the spinner. Any other
                    // response also shows the failure toast.
                    if (response1.startsWith("99")) {

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                pbHeaderProgress.setVisibility(View.INVISIBLE);
                            }
                        }, 10);

                    } else {

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                if (getContext() != null) {
                                    Toast.makeText(getContext(), "Option History Failed", Toast.LENGTH_SHORT).show();
                                }
                                pbHeaderProgress.setVisibility(View.INVISIBLE);
                            }
                        }, 10);

                    }
                } catch (Exception e) {
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            pbHeaderProgress.setVisibility(View.INVISIBLE);
                        }
                    }, 10);

                }
            }

        });
        thread.start();
    }

    private void jsonParsing(String callWebService) {

        try {

            JSONArray jsonArray;
            JSONObject jsonObject;
            // Expects an object whose GT key holds the row array. A missing key or malformed JSON
            // jumps to the catch block, so no message reaches the handler and no adapter is built.
            jsonObject = new JSONObject(callWebService);

            jsonArray = jsonObject.getJSONArray("GT");

            Scrip_List = new ArrayList<>();

            // An empty array shows the no-data label after one second and sends no message 1, so
            // the adapter is not built.
            if (jsonArray.length() == 0) {

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        lblmarquee.setSelected(true);
                        lblmarquee.setVisibility(View.VISIBLE);
                        pbHeaderProgress.setVisibility(View.INVISIBLE);
                    }
                }, 1000);

            } else {

                for (int i = 0; i < jsonArray.length(); i++) {

                    PoDirectDivGetSet po = new PoDirectDivGetSet();
                    jsonObject = jsonArray.getJSONObject(i);

                    // Each field treats a missing key, an empty string or the literal text null as
                    // absent. Scrip code and name then fall back to NA, and all other fields to an
                    // empty string.
                    if (jsonObject.has("CSCRIPCODE") && !jsonObject.getString("CSCRIPCODE").equals("") && !jsonObject.getString("CSCRIPCODE").equals("null")) {
                        po.set_ScripCode(jsonObject.getString("CSCRIPCODE").trim());
                    } else {
                        po.set_ScripCode("NA");
                    }

                    if (jsonObject.has("CSCRIPNAME") && !jsonObject.getString("CSCRIPNAME").equals("") && !jsonObject.getString("CSCRIPNAME").equals("null") && !jsonObject.getString("CSCRIPNAME").equals(null)) {
                        po.set_ScripName(jsonObject.getString("CSCRIPNAME").trim());
                    } else {
                        po.set_ScripName("NA");
                    }

                    if (jsonObject.has("NQUANTITY") && !jsonObject.getString("NQUANTITY").equals("") && !jsonObject.getString("NQUANTITY").equals("null") && !jsonObject.getString("NQUANTITY").equals(null)) {
                        // A value that is not a number throws NumberFormatException here, as do
                        // the rate and amount fields below. This abandons the whole parse, not
                        // just this row.
                        po.set_Quantity(formatter.format((Double.parseDouble(jsonObject.getString("NQUANTITY")))));
                    } else {
                        po.set_Quantity("");
                    }

                    if (jsonObject.has("NRATE") && !jsonObject.getString("NRATE").equals("") && !jsonObject.getString("NRATE").equals("null") && !jsonObject.getString("NRATE").equals(null)) {
                        po.set_Rate(formatter.format((Double.parseDouble(jsonObject.getString("NRATE")))));

                    } else {
                        po.set_Rate("");
                    }

                    if (jsonObject.has("NAMOUNT") && !jsonObject.getString("NAMOUNT").equals("") && !jsonObject.getString("NAMOUNT").equals("null") && !jsonObject.getString("NAMOUNT").equals(null)) {
                        po.set_Amt(formatter.format((Double.parseDouble(jsonObject.getString("NAMOUNT")))));

                    } else {
                        po.set_Amt("");
                    }

                    // The date is kept as the server's text, trimmed. No date parsing is done.
                    if (jsonObject.has("DTRANSACTIONDATE") && !jsonObject.getString("DTRANSACTIONDATE").equals("") && !jsonObject.getString("DTRANSACTIONDATE").equals("null") && !jsonObject.getString("DTRANSACTIONDATE").equals(null)) {
                        po.set_Date(jsonObject.getString("DTRANSACTIONDATE").trim());
                    } else {
                        po.set_Date("");
                    }

                    if (jsonObject.has("CDPID") && !jsonObject.getString("CDPID").equals("") && !jsonObject.getString("CDPID").equals("null") && !jsonObject.getString("CDPID").equals(null)) {
                        // Unlike code, name and date, the two DP values are stored without
                        // trimming.
                        po.set_DpID(jsonObject.getString("CDPID"));
                    } else {
                        po.set_DpID("");
                    }

                    if (jsonObject.has("CDPCODE") && !jsonObject.getString("CDPCODE").equals("") && !jsonObject.getString("CDPCODE").equals("null") && !jsonObject.getString("CDPCODE").equals(null)) {
                        po.set_DPName(jsonObject.getString("CDPCODE"));
                    } else {
                        po.set_DPName("");
                    }

                    Scrip_List.add(po);


                }
                // Sent once, after every row has been added, so the handler never sees a partly
                // built list.
                handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            e.getMessage();
            // Posted with no delay. It hides the spinner and shows the failure toast if the
            // fragment still has a context.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    pbHeaderProgress.setVisibility(View.INVISIBLE);
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
//endregion
}
