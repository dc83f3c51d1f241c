/*
 * Fragment that lists cash bill rows with a search filter, a spinner and a marquee for the no-data
 * case, fed from two worker threads. onCreateView builds the views and a main-thread Handler, then
 * starts a CashPreloadThread. That thread runs jsonParsing on the cached response, fills
 * sectorList and sends message 1, and the Handler turns that into an adapter. Each onResume also
 * starts a CashOptionHistoryTask whose result runnables share progressBar, so whichever path
 * finishes first hides it. Views and the handler exist before either thread reports back, because
 * both are set before the threads start.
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

import androidx.fragment.app.Fragment;

import com.obtanex.Common.Constants;
import com.obtanex.CustAdapter.CustAdaSectorAlloc;
import com.obtanex.CustAdapter.PortGetSet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class PoOpenCashBill extends Fragment {

    public View rootView;

    public EditText search;
    public ListView listView;
    /**
     * Shared by the preload path and the option history task's runnables; each finishing path sets
     * it INVISIBLE.
     */
    public ProgressBar progressBar;

    public TextView lbl_Marquee;

    /**
     * Null until the handler receives its first message 1; a new adapter replaces it on every
     * parsed list.
     */
    public CustAdaSectorAlloc adapter;
    /**
     * Filled with PortGetSet rows on the preload thread, replaced by a fresh list on each parse,
     * and read by the handler when message 1 arrives.
     */
    public ArrayList sectorList;

    /**
     * Null until onCreateView sets it; jsonParsing sends to it, so the preload thread is started
     * only after it is assigned.
     */
    public Handler handler = null;

    /**
     * Gives NAMOUNT exactly two decimals with the default locale's separator, for example 1234.5
     * becomes "1234.50" and 7 becomes "7.00".
     */
    public final DecimalFormat df = new DecimalFormat("0.00");

    /**
     * Entry point for CashPreloadThread; jsonParsing runs on the caller's thread, which here is
     * the worker thread.
     */
    public static void parseResponse(PoOpenCashBill fragment, String response) {
        fragment.jsonParsing(response);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_po_open_cash_bill, container, false);

        listView = (ListView) rootView.findViewById(R.id.lstRakStockMrgn);
        search = (EditText) rootView.findViewById(R.id.search);
        progressBar = (ProgressBar) rootView.findViewById(R.id.basic);
        // The spinner stays up until the list is shown, the empty-list path runs, the parse fails
        // or the web call ends.
        progressBar.setVisibility(View.VISIBLE);
        lbl_Marquee = (TextView) rootView.findViewById(R.id.lblmarquee);
        // The marquee is shown only when the cached response has an empty GT array or cannot be
        // parsed.
        lbl_Marquee.setVisibility(View.GONE);
        lbl_Marquee.setSelected(true);

        // Created in onCreateView on the main thread, so this no-argument Handler binds to the
        // main looper and handleMessage may change views.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Message 1 means sectorList is complete; a new adapter is set and the current
                // search text is applied to it at once.
                if (msg.what == 1) {
                    try {
                        adapter = new CustAdaSectorAlloc(getActivity(), sectorList);
                        listView.setAdapter(adapter);
                        adapter.filter(search.getText().toString().toLowerCase(Locale.getDefault()));
                        progressBar.setVisibility(View.INVISIBLE);
                    } catch (Exception e) {
                        // If building the adapter fails, the spinner is still hidden after 100 ms
                        // so it does not stay up.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }, 100);

                    }
                }
            }
        };

        // Started only after handler is assigned, because jsonParsing on this thread sends message
        // 1 to it.
        Thread postDemolay = new CashPreloadThread(this);
        postDemolay.start();

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // adapter is null until the first list is posted, so typing before then ends in
                // the catch; handler applies the typed text when the list arrives.
                try {
                    String text = search.getText().toString()
                            .toLowerCase(Locale.getDefault());
                    adapter.filter(text);
                } catch (Exception e) {

                    e.getMessage();
                }

            }

        });

        return rootView;
    }

    /**
     * Expects a JSON object holding a GT array, and each element becomes one PortGetSet row. It
     * runs on the preload thread, so it reaches views only through the handler or main-looper
     * posts.
     */
    private void jsonParsing(String responseXML) {
        try {
            JSONArray jsonArrayAllocationDetails = new JSONObject(responseXML).getJSONArray("GT");
            sectorList = new ArrayList();
            // An empty GT array adds no rows and shows the marquee after 1000 ms; any adapter from
            // an earlier parse stays in place.
            if (jsonArrayAllocationDetails.length() != 0) {
                for (int i = 0; i < jsonArrayAllocationDetails.length(); i++) {

                    PortGetSet portGetSet = new PortGetSet();

                    JSONObject jsonObject = jsonArrayAllocationDetails.getJSONObject(i);

                    // A missing value, an empty string or the text "null" gives an empty name.
                    if (jsonObject.has("CSCRIPNAME")
                            && !jsonObject.getString("CSCRIPNAME").equals("")
                            && !jsonObject.getString("CSCRIPNAME").equals("null")) {
                        portGetSet.set_SectorName(jsonObject.getString("CSCRIPNAME"));
                    } else {
                        portGetSet.set_SectorName("");
                    }

                    // The same checks apply here; a missing code is stored as the text "0.00".
                    if (jsonObject.has("CSCRIPCODE")
                            && !jsonObject.getString("CSCRIPCODE").equals("")
                            && !jsonObject.getString("CSCRIPCODE").equals("null")
                            && !jsonObject.getString("CSCRIPCODE").equals(null)) {
                        portGetSet.set_StockVal(jsonObject.getString("CSCRIPCODE"));
                    } else {
                        portGetSet.set_StockVal("0.00");
                    }

                    // NAMOUNT must parse as a double: text such as "abc" throws, and the whole
                    // parse drops into the catch, so one bad row shows the marquee and no list.
                    if (jsonObject.has("NAMOUNT")
                            && !jsonObject.getString("NAMOUNT").equals("")
                            && !jsonObject.getString("NAMOUNT").equals("null")
                            && !jsonObject.getString("NAMOUNT").equals(null)) {
                        portGetSet.set_StockPert(df.format(Double.parseDouble(jsonObject.getString("NAMOUNT"))));
                    } else {
                        portGetSet.set_StockPert("0.00");
                    }
                    sectorList.add(portGetSet);
                }
                // Sent after the loop, so the handler reads the finished list.
                handler.sendEmptyMessage(1);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lbl_Marquee.setSelected(true);
                        lbl_Marquee.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }, 1000);
            }
        } catch (Exception e) {

            e.getMessage();
            // Malformed JSON, a missing GT key or a bad amount ends here: after 100 ms the marquee
            // appears and the spinner hides.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    lbl_Marquee.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so each return to the tab repeats the
        // OptionHistory call.
        optionHistory();
    }

    public void optionHistory() {
        // Ten named parameters; compared with the FO tab's request, only the cMenuname value
        // differs.
        PropertyInfo[] requestInfos = new PropertyInfo[10];
        requestInfos[0] = new PropertyInfo();
        requestInfos[0].setName("lcFirmnumber");
        requestInfos[0].setValue(Constants.ConLDFirmNum);

        requestInfos[1] = new PropertyInfo();
        requestInfos[1].setName("cOperator");
        requestInfos[1].setValue(Constants.LD_UID);

        requestInfos[2] = new PropertyInfo();
        requestInfos[2].setName("cMenuLevelname");
        requestInfos[2].setValue("Query Data");

        requestInfos[3] = new PropertyInfo();
        requestInfos[3].setName("cMenuname");
        requestInfos[3].setValue("Cash Bill Charges Tab");

        requestInfos[4] = new PropertyInfo();
        requestInfos[4].setName("nAspuniqueid");
        requestInfos[4].setValue(0);

        requestInfos[5] = new PropertyInfo();
        requestInfos[5].setName("NACCESSEDFROM");
        requestInfos[5].setValue(5);

        requestInfos[6] = new PropertyInfo();
        requestInfos[6].setName("cLogincomputer");
        requestInfos[6].setValue("");

        requestInfos[7] = new PropertyInfo();
        requestInfos[7].setName("lcDataString");
        requestInfos[7].setValue(Constants.LD_ConStr);

        requestInfos[8] = new PropertyInfo();
        requestInfos[8].setName("lcFinancialYear");
        requestInfos[8].setValue(Constants.ConLDFinYrs);

        requestInfos[9] = new PropertyInfo();
        requestInfos[9].setName("lcBranchId");
        requestInfos[9].setValue(Constants.ConBranchId);

        initiateOptionCall("OptionHistory", requestInfos);
    }

    /**
     * Shows the spinner before the worker starts; the task's result runnables hide it again.
     */
    private void initiateOptionCall(String webMethName, PropertyInfo[] requestInfos) {
        progressBar.setVisibility(View.VISIBLE);
        Thread t = new Thread(new CashOptionHistoryTask(this, webMethName, requestInfos));
        t.start();

    }
}
