/*
 * Shows brokerage rows as a list, parsed from the JSON text in Constants.ClmBookBrokerageDetails.
 * onCreateView inflates the view, hides the marquee label, creates a main-thread Handler and only
 * then starts a worker thread that calls jsonParsing through parseBookBrokerage. jsonParsing fills
 * the static BrockArr from the GT array, formatting numeric fields to fixed decimals, and sends
 * message 1. On that message the handler builds the adapter on the main thread, and an empty GT
 * array shows the marquee label instead of a list.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obtanex.Common.Constants;
import com.obtanex.CustAdapter.ClmBookBroherageGetSet;
import com.obtanex.CustAdapter.CustAdaBookBrokerage;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClmBookBrokerage extends Fragment {

    public View rootView;
    /**
     * Static, so it is shared by every instance and replaced with a fresh list on each parse; the
     * adapter is given this list when message 1 arrives.
     */
    public static List<ClmBookBroherageGetSet> BrockArr;
    public ListView listView;
    public CustAdaBookBrokerage adapter;
    public TextView marqueeText;
    public Handler handler = null;
    /**
     * Percentage fields get six decimals and amounts get two, e.g. "0.05" becomes "0.050000" and
     * "12.5" becomes "12.50".
     */
    public final DecimalFormat rateFormat = new DecimalFormat("0.000000");
    public final DecimalFormat twoDecimalFormat = new DecimalFormat("0.00");

    /**
     * Static entry point that lets code holding a ClmBookBrokerage run its private parser; here it
     * is called from the worker thread in onCreateView.
     */
    public static void parseBookBrokerage(ClmBookBrokerage bookBrokerageObj, String responseData) {
        bookBrokerageObj.jsonParsing(responseData);
    }

    /**
     * Runs on the worker thread, so it touches no views directly: view changes go through a
     * main-looper Handler or the message to handler. A non-numeric value in a numeric field throws
     * from Double.parseDouble and lands in the outer catch, leaving BrockArr holding only the rows
     * before it and no adapter set.
     */
    private void jsonParsing(String responseData) {
        try {
            JSONObject jsonObj = new JSONObject(responseData);
            JSONArray jsonArr = jsonObj.getJSONArray("GT");
            int nLenthArray = jsonArr.length();
            BrockArr = new ArrayList<>();
            // Zero rows means no list; after a one-second delay on the main thread the marquee
            // label is made visible and selected so its text scrolls.
            if (nLenthArray == 0) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        marqueeText.setSelected(true);
                        marqueeText.setVisibility(View.VISIBLE);
                    }
                }, 1000);
            } else {
                for (int i = 0; i < jsonArr.length(); i++) {
                    ClmBookBroherageGetSet clmBookBroherageGetSet = new ClmBookBroherageGetSet();
                    JSONObject jsonObject = jsonArr.getJSONObject(i);
                    // Missing, blank or literal null values fall back to a single space for text
                    // fields and to "0.000000" or "0.00" for numeric ones, matching the width the
                    // formatter would produce.
                    if (!jsonObject.has("CEXCHANGE") || jsonObject.getString("CEXCHANGE").trim().equals("") || jsonObject.getString("CEXCHANGE").equals("null") || jsonObject.getString("CEXCHANGE").equals(null)) {
                        clmBookBroherageGetSet.setCEXCHANGE(" ");
                    } else {
                        clmBookBroherageGetSet.setCEXCHANGE(jsonObject.getString("CEXCHANGE").trim());
                    }
                    if (!jsonObject.has("NJOBBPERCENT") || jsonObject.getString("NJOBBPERCENT").trim().equals("") || jsonObject.getString("NJOBBPERCENT").equals("null") || jsonObject.getString("NJOBBPERCENT").equals(null)) {
                        clmBookBroherageGetSet.setNJOBBPERCENT("0.000000");
                    } else {
                        clmBookBroherageGetSet.setNJOBBPERCENT(rateFormat.format(Double.parseDouble(jsonObject.getString("NJOBBPERCENT").trim())));
                    }
                    if (!jsonObject.has("NJOBBMIN") || jsonObject.getString("NJOBBMIN").trim().equals("") || jsonObject.getString("NJOBBMIN").equals("null") || jsonObject.getString("NJOBBMIN").equals(null)) {
                        clmBookBroherageGetSet.setNJOBBMIN("0.00");
                    } else {
                        clmBookBroherageGetSet.setNJOBBMIN(twoDecimalFormat.format(Double.parseDouble(jsonObject.getString("NJOBBMIN").trim())));
                    }
                    if (!jsonObject.has("CBOOKTYPE") || jsonObject.getString("CBOOKTYPE").trim().equals("") || jsonObject.getString("CBOOKTYPE").equals("null") || jsonObject.getString("CBOOKTYPE").equals(null)) {
                        clmBookBroherageGetSet.setCBOOKTYPE(" ");
                    } else {
                        clmBookBroherageGetSet.setCBOOKTYPE(jsonObject.getString("CBOOKTYPE").trim());
                    }
                    if (!jsonObject.has("NLOTBROK") || jsonObject.getString("NLOTBROK").trim().equals("") || jsonObject.getString("NLOTBROK").equals("null") || jsonObject.getString("NLOTBROK").equals(null)) {
                        clmBookBroherageGetSet.setNLOTBROK("0.00");
                    } else {
                        clmBookBroherageGetSet.setNLOTBROK(twoDecimalFormat.format(Double.parseDouble(jsonObject.getString("NLOTBROK").trim())));
                    }
                    if (!jsonObject.has("NFARLOTBROK") || jsonObject.getString("NFARLOTBROK").trim().equals("") || jsonObject.getString("NFARLOTBROK").equals("null") || jsonObject.getString("NFARLOTBROK").equals(null)) {
                        clmBookBroherageGetSet.setNFARLOTBROK("0.00");
                    } else {
                        clmBookBroherageGetSet.setNFARLOTBROK(twoDecimalFormat.format(Double.parseDouble(jsonObject.getString("NFARLOTBROK").trim())));
                    }

                    BrockArr.add(clmBookBroherageGetSet);
                }
                // Sent only after the whole loop finishes, so the handler never sees a half-built
                // list.
                handler.sendEmptyMessage(1);
            }
        } catch (Exception e) { e.getMessage(); }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.clm_book_brokerage, container, false);
        listView = rootView.findViewById(R.id.lstJobing);
        marqueeText = rootView.findViewById(R.id.lblmarquee);
        marqueeText.setVisibility(View.GONE);
        marqueeText.setSelected(true);

        Thread t1 = new Thread() {
            @Override
            public void run() {
                try {
                    // An empty stored response leaves the label hidden after 500 ms; it ends
                    // INVISIBLE since the second call overrides GONE.
                    if (Constants.ClmBookBrokerageDetails.equals("")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                marqueeText.setVisibility(View.GONE);
                                marqueeText.setVisibility(View.INVISIBLE);
                            }
                        }, 500);
                    } else {
                        parseBookBrokerage(ClmBookBrokerage.this, Constants.ClmBookBrokerageDetails);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        };//ThreadCloses
        // Must be assigned before t1.start() because the worker thread calls
        // handler.sendEmptyMessage once parsing succeeds. Adapter errors are caught and only
        // schedule an empty runnable.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    try {
                        adapter = new CustAdaBookBrokerage(getActivity(), BrockArr);
                        listView.setAdapter(adapter);
                    } catch (Exception e) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 100);
                    }
                }
            }
        };
        t1.start();
        return rootView;
    }
}
