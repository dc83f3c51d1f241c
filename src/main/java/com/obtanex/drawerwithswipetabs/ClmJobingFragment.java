/*
 * Turns the stored brokerage JSON into jobbing rows on a worker thread and hands them to a list
 * adapter on the main thread. The worker fills the static BrockArr and then sends message 1 to the
 * handler, which builds the adapter from that list. An empty or unreadable reply shows the marquee
 * label instead and sets no adapter.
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
import com.obtanex.CustAdapter.BrockGetset;
import com.obtanex.CustAdapter.CustAdaBrokJobbing;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The "Jobbing" tab of the client master brokerage: exchange, jobbing percent and minimum of each row of
 * Constants.ClmBrockerageDetails, the same data the Delivery tab (ClmDeliveryFragment) reads. Written from
 * ClientMasterUtilTab's call only.
 */
public class ClmJobingFragment extends Fragment {

    /**
     * Static and shared across instances: the worker thread writes it, and the handler reads it
     * only after message 1 is sent, so the list is complete when the adapter wraps it.
     */
    public static List<BrockGetset> BrockArr = null;

    public TextView marqueeLabel;
    public ListView listView;
    public CustAdaBrokJobbing adapter;
    public View rootView;
    public Handler handler = null;
    /**
     * Six decimal places with a leading zero: 0.5 becomes "0.500000" and 12 becomes "12.000000".
     */
    public final DecimalFormat deciFormat = new DecimalFormat("0.000000");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_clm_delivery, container, false);
        listView = (ListView) rootView.findViewById(R.id.lstJobing);

        marqueeLabel = (TextView) rootView.findViewById(R.id.lblmarquee);
        marqueeLabel.setVisibility(View.GONE);
        // A TextView scrolls as a marquee only while it is selected; the label starts hidden and
        // is shown only on the empty and error paths.
        marqueeLabel.setSelected(true);

        // Created in onCreateView on the main thread, so handleMessage also runs on the main
        // thread and can touch the ListView.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    try {
                        adapter = new CustAdaBrokJobbing(getActivity(), BrockArr);
                        listView.setAdapter(adapter);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }
        };

        // Parsing runs off the main thread; the UI changes only through the handler or a
        // main-looper post.
        Thread thread = new Thread() {
            public void run() {
                try {
                    jsonParsing(Constants.ClmBrockerageDetails);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        };
        thread.start();

        return rootView;
    }

    private void jsonParsing(String sVal) {
        try {
            JSONArray jsonArray = new JSONObject(sVal).getJSONArray("GT");
            BrockArr = new ArrayList<BrockGetset>();
            // With no rows, the label is shown and no adapter is set, so the list stays empty.
            if (jsonArray.length() == 0) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        marqueeLabel.setVisibility(View.VISIBLE);
                    }
                });
                return;
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                BrockGetset BrockGet = new BrockGetset();
                JSONObject json_data = jsonArray.getJSONObject(i);
                BrockGet.set_Exch(json_data.optString("CEXCHANGE", " ").trim());
                // A missing or null value parses to 0 and shows as "0.000000".
                BrockGet.set_JobPer(deciFormat.format(parse(json_data.optString("NJOBBPERCENT"))));
                BrockGet.set_JobMin(deciFormat.format(parse(json_data.optString("NJOBBMIN"))));
                BrockArr.add(BrockGet);
            }
            handler.sendEmptyMessage(1);
        } catch (Exception e) {
            e.getMessage();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    marqueeLabel.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Blank text, null and the word "null" (what optString gives for a JSON null) all count as 0;
     * any other non-number throws NumberFormatException to the caller.
     */
    private static double parse(String value) {
        if (value == null || value.trim().equals("") || value.equals("null")) {
            return 0;
        }
        return Double.parseDouble(value.trim());
    }
}
