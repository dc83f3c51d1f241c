/*
 * Shows a list of per-exchange brokerage rates read from the JSON string in
 * Constants.ClmBrockerageDetails, and opens a detail dialog when a row is tapped. onCreateView
 * starts a background thread that passes the string to jsonParsing. jsonParsing turns each entry
 * of the "GT" array into a BrockGetset in the static BrockArr list, then sends message 1 to a
 * main-thread Handler that wraps the list in a CustAdaDelivery adapter. When the string is empty,
 * the array has no entries or any row fails to parse, the list gets no adapter; in the empty cases
 * only the marquee label's visibility changes. onItemClick reads the same BrockArr by position to
 * fill its dialog.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obtanex.Common.Constants;
import com.obtanex.CustAdapter.BrockGetset;
import com.obtanex.CustAdapter.CustAdaDelivery;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClmDeliveryFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Static, so every instance of this fragment shares it; jsonParsing replaces it with a new
     * list on the background thread before filling it, and the main thread reads it in the handler
     * and in onItemClick.
     */
    public static List<BrockGetset> BrockArr = null;

    public TextView marqueeLabel;
    public ListView listView;
    public CustAdaDelivery adapter;
    public View rootView;
    /**
     * Main-thread handler that binds the parsed list to the ListView; the local variables also
     * named handler inside the delayed posts shadow this field and are separate main-looper
     * handlers.
     */
    public Handler handler = null;
    /**
     * Always six decimals and at least one integer digit, so 2 becomes "2.000000" and 0.1234567
     * rounds to "0.123457".
     */
    public final DecimalFormat deciFormat = new DecimalFormat("0.000000");

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_clm_delivery, container, false);
        // initialize views
        listView = (ListView) rootView.findViewById(R.id.lstJobing);
        listView.setOnItemClickListener(this);

        marqueeLabel = (TextView) rootView.findViewById(R.id.lblmarquee);
        marqueeLabel.setVisibility(View.GONE);
        // The selected state is what lets a TextView with marquee ellipsizing scroll its text.
        marqueeLabel.setSelected(true);

        // Runs the read and parse off the main thread, which is why jsonParsing touches views only
        // through main-looper posts or the handler message.
        Thread thread = new Thread() {
            public void run() {
                String strJson = "";

                try {
                    strJson = Constants.ClmBrockerageDetails;

                    // An empty string means no data: after 500 ms the label is hidden on the main
                    // thread, and the GONE then INVISIBLE calls leave it INVISIBLE, still taking
                    // its space in the layout.
                    if (strJson.equals("")) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                marqueeLabel.setVisibility(View.GONE);
                                marqueeLabel.setVisibility(View.INVISIBLE);
                            }
                        }, 500);
                    } else {
                        jsonParsing(strJson);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        };

        // The no-argument Handler binds to the looper of the thread that constructs it, here the
        // main thread running onCreateView, so handleMessage may call setAdapter on the ListView.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                // Only what 1 triggers the adapter, and jsonParsing sends it only after every row
                // has parsed.
                if (msg.what == 1) {
                    try {
                        adapter = new CustAdaDelivery(getActivity(), BrockArr);
                        listView.setAdapter(adapter);
                    } catch (Exception e) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 100);
                    }
                }
            }
        };
        // Started only after handler is assigned, even though the thread object was created
        // earlier; starting it sooner could let jsonParsing reach handler.sendEmptyMessage while
        // the field is still null.
        thread.start();


        return rootView;
    }

    /**
     * Parses sVal as a JSON object whose "GT" array holds one object per row; a failure in reading
     * the object or the array returns silently before BrockArr is touched, and no message is sent.
     */
    private void jsonParsing(String sVal) {
        JSONArray jsonArray = null;
        String sJobVal = "";

        try {

            sJobVal = sVal;
            JSONObject objValue = new JSONObject(sJobVal);
            jsonArray = objValue.getJSONArray("GT");

            // BrockArr is replaced before any row is checked, so from here on the previous list is
            // gone even if a later row fails.
            BrockArr = new ArrayList<BrockGetset>();

            // An empty array shows and selects the marquee label after one second and returns
            // without sending message 1, so no adapter is set.
            if (jsonArray.length()==0){

                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        marqueeLabel.setSelected(true);
                        marqueeLabel.setVisibility(View.VISIBLE);
                    }
                }, 1000);
                return;
            }
        } catch (Exception e) {
            e.getMessage();
            return;
        }

        // Every field follows the same rule: it is used only when present, non-blank after
        // trimming and not the literal text "null"; otherwise " " is stored for text fields and
        // "0.000000" for numeric ones.
        for (int i = 0; i < jsonArray.length(); i++) {
            BrockGetset BrockGet = null;
            try {
                BrockGet = new BrockGetset();
                JSONObject json_data = jsonArray.getJSONObject(i);

                if (json_data.has("CEXCHANGE") && (!json_data.getString("CEXCHANGE").trim().equals("")) && (!(json_data.getString("CEXCHANGE").equals("null"))) && (!(json_data.getString("CEXCHANGE").equals(null)))) {
                    BrockGet.set_Exch(json_data.getString("CEXCHANGE").trim());
                } else {
                    BrockGet.set_Exch(" ");
                }

                if (json_data.has("NDELPERCENT") && (!json_data.getString("NDELPERCENT").trim().equals("")) && (!(json_data.getString("NDELPERCENT").equals("null"))) && (!(json_data.getString("NDELPERCENT").equals(null)))) {
                    // Numeric fields are parsed and reformatted, so " 1.5 " is stored as
                    // "1.500000"; a value that is not a number throws NumberFormatException into
                    // the catch below.
                    BrockGet.set_DelPer(deciFormat.format(Double.parseDouble(json_data.getString("NDELPERCENT").trim())));
                } else {
                    BrockGet.set_DelPer("0.000000");
                }

                if (json_data.has("NDELMIN") && (!json_data.getString("NDELMIN").trim().equals("")) && (!(json_data.getString("NDELMIN").equals("null"))) && (!(json_data.getString("NDELMIN").equals(null)))) {
                    BrockGet.set_DelMin(deciFormat.format(Double.parseDouble(json_data.getString("NDELMIN").trim())));
                } else {
                    BrockGet.set_DelMin("0.000000");
                }

                if (json_data.has("DELIVERY") && (!json_data.getString("DELIVERY").trim().equals("")) && (!(json_data.getString("DELIVERY").equals("null"))) && (!(json_data.getString("DELIVERY").equals(null)))) {
                    BrockGet.set_Delivery(json_data.getString("DELIVERY").trim());
                } else {
                    BrockGet.set_Delivery(" ");
                }

                if (json_data.has("NFUTPERCENT") && (!json_data.getString("NFUTPERCENT").trim().equals("")) && (!(json_data.getString("NFUTPERCENT").equals("null"))) && (!(json_data.getString("NFUTPERCENT").equals(null)))) {
                    BrockGet.set_FutPer(deciFormat.format(Double.parseDouble(json_data.getString("NFUTPERCENT").trim())));
                } else {
                    BrockGet.set_FutPer("0.000000");
                }

                if (json_data.has("NFUTMIN") && (!json_data.getString("NFUTMIN").trim().equals("")) && (!(json_data.getString("NFUTMIN").equals("null"))) && (!(json_data.getString("NFUTMIN").equals(null)))) {
                    BrockGet.set_FutMin(deciFormat.format(Double.parseDouble(json_data.getString("NFUTMIN").trim())));
                } else {
                    BrockGet.set_FutMin("0.000000");
                }
                if (json_data.has("NOPTPERCENT") && (!json_data.getString("NOPTPERCENT").trim().equals("")) && (!(json_data.getString("NOPTPERCENT").equals("null"))) && (!(json_data.getString("NOPTPERCENT").equals(null)))) {
                    BrockGet.set_OptPer(deciFormat.format(Double.parseDouble(json_data.getString("NOPTPERCENT").trim())));
                } else {
                    BrockGet.set_OptPer("0.000000");
                }
                if (json_data.has("NOPTMIN") && (!json_data.getString("NOPTMIN").trim().equals("")) && (!(json_data.getString("NOPTMIN").equals("null"))) && (!(json_data.getString("NOPTMIN").equals(null)))) {
                    BrockGet.set_OptMin(deciFormat.format(Double.parseDouble(json_data.getString("NOPTMIN").trim())));
                } else {
                    BrockGet.set_OptMin("0.000000");
                }
                if (json_data.has("NJOBBPERCENT") && (!json_data.getString("NJOBBPERCENT").trim().equals("")) && (!(json_data.getString("NJOBBPERCENT").equals("null"))) && (!(json_data.getString("NJOBBPERCENT").equals(null)))) {
                    BrockGet.set_JobPer(deciFormat.format(Double.parseDouble(json_data.getString("NJOBBPERCENT").trim())));
                } else {
                    BrockGet.set_JobPer("0.000000");
                }
                if (json_data.has("NJOBBMIN") && (!json_data.getString("NJOBBMIN").trim().equals("")) && (!(json_data.getString("NJOBBMIN").equals("null"))) && (!(json_data.getString("NJOBBMIN").equals(null)))) {
                    BrockGet.set_JobMin(deciFormat.format(Double.parseDouble(json_data.getString("NJOBBMIN").trim())));
                } else {
                    BrockGet.set_JobMin("0.000000");
                }
                if (json_data.has("NCURFUTPERCENT") && (!json_data.getString("NCURFUTPERCENT").trim().equals("")) && (!(json_data.getString("NCURFUTPERCENT").equals("null"))) && (!(json_data.getString("NCURFUTPERCENT").equals(null)))) {
                    // The four NCUR fields are stored trimmed but not reformatted, so "1.5" stays
                    // "1.5" here and reaches six decimals only when the dialog shows it; a
                    // non-numeric value passes this step unchecked.
                    BrockGet.set_CurFutPer(json_data.getString("NCURFUTPERCENT").trim());
                } else {
                    BrockGet.set_CurFutPer("0.000000");
                }
                if (json_data.has("NCURFUTMIN") && (!json_data.getString("NCURFUTMIN").trim().equals("")) && (!(json_data.getString("NCURFUTMIN").equals("null"))) && (!(json_data.getString("NCURFUTMIN").equals(null)))) {
                    BrockGet.set_CurFutMin(json_data.getString("NCURFUTMIN").trim());
                } else {
                    BrockGet.set_CurFutMin("0.000000");
                }

                if (json_data.has("NCUROPTPERCENT") && (!json_data.getString("NCUROPTPERCENT").trim().equals("")) && (!(json_data.getString("NCUROPTPERCENT").equals("null"))) && (!(json_data.getString("NCUROPTPERCENT").equals(null)))) {
                    BrockGet.set_CurOptPer(json_data.getString("NCUROPTPERCENT").trim());
                } else {
                    BrockGet.set_CurOptPer("0.000000");
                }
                if (json_data.has("NCUROPTMIN") && (!json_data.getString("NCUROPTMIN").trim().equals("")) && (!(json_data.getString("NCUROPTMIN").equals("null"))) && (!(json_data.getString("NCUROPTMIN").equals(null)))) {
                    BrockGet.set_CurOptMin(json_data.getString("NCUROPTMIN").trim());
                } else {
                    BrockGet.set_CurOptMin("0.000000");
                }
                if (json_data.has("ONESIDE") && (!json_data.getString("ONESIDE").trim().equals("")) && (!(json_data.getString("ONESIDE").equals("null"))) && (!(json_data.getString("ONESIDE").equals(null)))) {
                    BrockGet.set_oneSide(json_data.getString("ONESIDE").trim());
                } else {
                    BrockGet.set_oneSide(" ");
                }
                BrockArr.add(BrockGet);
            } catch (Exception e) {
                // a bad row aborts the whole list; the adapter is not refreshed
                e.getMessage();
                return;
            }
        }

        // Reached only when every row parsed; hands control to the main-thread handler, which
        // builds the adapter from BrockArr.
        handler.sendEmptyMessage(1);
    }

    /**
     * Builds and shows a dialog with the fields of the tapped row, looked up in BrockArr by the
     * same position the adapter list uses, and passes that position to the adapter's
     * setSelectedIndex.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        try {
            final Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_clmbrokerage_detailview);
            TextView lblExch = (TextView) dialog.findViewById(R.id.lblExch);
            TextView lblDelPer = (TextView) dialog.findViewById(R.id.lbldelper);
            TextView lblDelMin = (TextView) dialog.findViewById(R.id.lbldelmin);
            TextView lblDel = (TextView) dialog.findViewById(R.id.lblDel);

            TextView lblFutPer = (TextView) dialog.findViewById(R.id.txtfutper);
            TextView lblFutMin = (TextView) dialog.findViewById(R.id.txtfutmin);

            TextView lblOptPer = (TextView) dialog.findViewById(R.id.txtoptper);
            TextView lblOptMin = (TextView) dialog.findViewById(R.id.txtoptmin);

            TextView lblCurFutPer = (TextView) dialog.findViewById(R.id.txtcurfutper);
            TextView lblCurFutMin = (TextView) dialog.findViewById(R.id.txtcurfutmin);

            TextView lblCurOptPer = (TextView) dialog.findViewById(R.id.txtcuroptper);
            TextView lblCurOptMin = (TextView) dialog.findViewById(R.id.txtcuroptmin);

            TextView lblOneSide = (TextView) dialog.findViewById(R.id.txtoneside);
            BrockGetset getValues = BrockArr.get(position);

            adapter.setSelectedIndex(position);
            // The first four labels get the stored strings unchanged, without the " : " prefix
            // used below.
            lblExch.setText(getValues.get_Exch());
            lblDelPer.setText(getValues.get_DelPer());
            lblDelMin.setText(getValues.get_DelMin());
            lblDel.setText(getValues.get_Delivery());

            // Stored numbers are parsed and formatted again behind " : "; for the NCUR fields this
            // is their first formatting, so "1.5" shows as " : 1.500000", while a non-numeric
            // stored value throws here, the catch returns and no dialog appears.
            lblFutPer.setText(" : " + deciFormat.format(Double.parseDouble(getValues.get_FutPer())));
            lblFutMin.setText(" : " + deciFormat.format(Double.parseDouble(getValues.get_FutMin())));
            lblOptPer.setText(" : " + deciFormat.format(Double.parseDouble(getValues.get_OptPer())));
            lblOptMin.setText(" : " + deciFormat.format(Double.parseDouble(getValues.get_OptMin())));
            lblCurFutPer.setText(" : " + deciFormat.format(Double.parseDouble(getValues.get_CurFutPer())));
            lblCurFutMin.setText(" : " + deciFormat.format(Double.parseDouble(getValues.get_CurFutMin())));
            lblCurOptPer.setText(" : " + deciFormat.format(Double.parseDouble(getValues.get_CurOptPer())));
            lblCurOptMin.setText(" : " + deciFormat.format(Double.parseDouble(getValues.get_CurOptMin())));
            lblOneSide.setText(" : " + getValues.get_oneSide());

            dialog.show();
        } catch (Exception e) {
            e.getMessage();
            return;
        }
    }
}
