/*
 * Shows a searchable list of scrip allocation rows parsed from the JSON text held in
 * Constants.ScripAllocation, and calls the "OptionHistory" web service each time the fragment
 * resumes. onCreateView binds the views and starts a worker thread that passes the stored text
 * through parseFromWorker into jsonParsing. jsonParsing builds PoScripAlGetSet rows into scrips
 * and sends message 1 to handler. The handler then wraps the rows in a CustAdaScripAlloc adapter
 * on the main thread. The web service reply only decides whether a toast appears and when the
 * progress bar hides; it never changes the list.
 */
package com.obtanex.drawerwithswipetabs;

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
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.CustAdapter.CustAdaScripAlloc;
import com.obtanex.CustAdapter.PoScripAlGetSet;
import com.obtanex.app.MyApplication;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class ScripAllocationFragment extends Fragment {

    public EditText searchField;
    /**
     * Created in onCreateView without an explicit Looper, so it binds to the main thread that runs
     * onCreateView. jsonParsing depends on it being non-null when parsing finishes.
     */
    public Handler handler = null;
    public CustAdaScripAlloc adapter;
    public View rootView;
    /**
     * Raw list of PoScripAlGetSet rows. jsonParsing replaces it with a new list on every parse,
     * and the handler then passes that list to a new adapter.
     */
    public ArrayList scrips;
    public TextView marqueeLabel, totalLabel;
    public ListView scripListView;
    /**
     * Pattern "0.00" always writes at least one integer digit and exactly two decimals, so 0.5
     * becomes "0.50" and 1234.567 becomes "1234.57".
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("0.00");
    public ProgressBar progressBar;

    public ScripAllocationFragment() {
        // Required empty public constructor
    }

    /**
     * Static entry point used by the worker thread in onCreateView. It only forwards the text to
     * jsonParsing on the calling thread.
     */
    public static void parseFromWorker(ScripAllocationFragment fragment, String result) {
        fragment.jsonParsing(result);
    }

    /**
     * Runs the SOAP call on a new background thread. Every view change it makes is posted to the
     * main looper, because Android views may only be touched on the UI thread.
     */
    private void initiateSerViceCall(final String servicename, final PropertyInfo[] pArray1) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    String result = "";
                    result = AndroidUtils.callWebService(servicename, pArray1);
                    // A session-expiry reply is matched by its prefix and goes straight to the
                    // session alert, skipping fileHandler.
                    if (result.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(getContext());
                    } else {
                        Message m = new Message();
                        m.obj = result;
                        fileHandler(result);
                    }
                } catch (final Exception e) {


                    // Any failure in the call or in fileHandler is recorded, and a toast appears
                    // after 10 ms. The getContext check avoids showing a toast once the fragment
                    // is detached, but the progress bar is still hidden.
                    MyApplication.getInstance().trackException(e);

                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (getContext() != null) {
                                Toast.makeText(getContext(), "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                            }
                            progressBar.setVisibility(View.INVISIBLE);


                        }
                    }, 10);

                }

            }

            // Classifies the raw reply by its leading characters. Whichever branch runs, the
            // progress bar ends up INVISIBLE; only a reply without the "99" prefix also shows
            // "Option History Failed".
            private void fileHandler(String result) {
                try {
                    // Any response starting with "99" counts as success and only hides the
                    // progress bar.
                    if (result.startsWith("99")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }, 10);

                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getContext() != null) {
                                    Toast.makeText(getContext(), "Option History Failed", Toast.LENGTH_SHORT).show();
                                }
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }, 10);

                    }

                } catch (Exception e) {
                    String msg;
                    msg = e.getMessage();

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
     * Expects an object with a "GT" array. A missing key, a missing field in any element or a
     * non-numeric amount throws, and the catch below reports it with a toast, so the rows already
     * parsed are never shown.
     */
    private void jsonParsing(String result) {

        String msg;

        try {
            JSONObject jsonRootObject = new JSONObject(result);

            JSONArray jsonArray = jsonRootObject.getJSONArray("GT");
            scrips = new ArrayList();

            // An empty array shows the scrolling marquee label instead of a list after one second.
            // No message is sent, so no adapter is created.
            if (jsonArray.length() == 0) {

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        marqueeLabel.setSelected(true);
                        marqueeLabel.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }, 1000);

            } else {
                for (int i = 0; i < jsonArray.length(); i++) {

                    PoScripAlGetSet poScripAlGetSet = new PoScripAlGetSet();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    // org.json's getString returns the text "null" for a JSON null. That is why
                    // both "" and "null" are mapped to "NA" for text fields and to "0.00" for
                    // numeric fields.
                    if (jsonObject.getString("CSCRIPCODE").equals("") || jsonObject.getString("CSCRIPCODE").equals("null")) {
                        poScripAlGetSet.set_ScripCode("NA");
                    } else {
                        poScripAlGetSet.set_ScripCode(jsonObject.getString("CSCRIPCODE").trim());
                    }

                    if (jsonObject.getString("CSCRIPNAME").equals("") || jsonObject.getString("CSCRIPNAME").equals("null") || jsonObject.getString("CSCRIPNAME").equals(null)) {
                        poScripAlGetSet.set_ScripName("NA");
                    } else {
                        poScripAlGetSet.set_ScripName(jsonObject.getString("CSCRIPNAME").trim());
                    }

                    if (!jsonObject.getString("NNETSTOCK").equals("") && !jsonObject.getString("NNETSTOCK").equals("null") && !jsonObject.getString("NNETSTOCK").equals(null)) {
                        // A numeric text such as "1234.5" is reformatted to two decimals, giving
                        // "1234.50". Text that is not numeric throws NumberFormatException, which
                        // the outer catch reports.
                        poScripAlGetSet.set_Quantity(decimalFormat.format(Double.parseDouble((jsonObject.getString("NNETSTOCK")))));
                    } else {
                        poScripAlGetSet.set_Quantity("0.00");
                    }


                    if (!jsonObject.getString("NMARKETRATE").equals("") && !jsonObject.getString("NMARKETRATE").equals("null") && !jsonObject.getString("NMARKETRATE").equals(null)) {
                        poScripAlGetSet.set_MktRate(decimalFormat.format(Double.parseDouble(jsonObject.getString("NMARKETRATE"))));
                    } else {
                        poScripAlGetSet.set_MktRate("0.00");
                    }


                    if (!jsonObject.getString("NNETSTOCKBVALUE").equals("") && !jsonObject.getString("NNETSTOCKBVALUE").equals("null") && !jsonObject.getString("NNETSTOCKBVALUE").equals(null)) {
                        poScripAlGetSet.set_StockVal(decimalFormat.format(Double.parseDouble(jsonObject.getString("NNETSTOCKBVALUE"))));
                    } else {
                        poScripAlGetSet.set_StockVal("0.00");
                    }

                    if (jsonObject.getString("CSECTORNAME").equals("") || jsonObject.getString("CSECTORNAME").equals("null") || jsonObject.getString("CSECTORNAME").equals(null)) {
                        poScripAlGetSet.set_SectorName("NA");
                    } else {
                        poScripAlGetSet.set_SectorName(jsonObject.getString("CSECTORNAME").trim());
                    }

                    // The sector percentage uses the same two-decimal formatting, so a value of
                    // 12.3456 is shown as "12.35".
                    if (!jsonObject.getString("NSECTORPER").equals("") && !jsonObject.getString("NSECTORPER").equals("null") && !jsonObject.getString("NSECTORPER").equals(null)) {
                        poScripAlGetSet.set_SectorPer(decimalFormat.format(Double.parseDouble(jsonObject.getString("NSECTORPER"))));
                    } else {
                        poScripAlGetSet.set_SectorPer("0.00");
                    }


                    scrips.add(poScripAlGetSet);
                }
                // Called from the worker thread. The handler runs message 1 on the main thread,
                // where the adapter can safely be attached to the ListView.
                handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            msg = e.getMessage();
            MyApplication.getInstance().trackException(e);
            // post is used here without a delay. The Handler is bound to the main looper because
            // this catch runs on the worker thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                    }
                    progressBar.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_scrip_allocation, container, false);
        scripListView = (ListView) rootView.findViewById(R.id.lstScripList);
        progressBar = (ProgressBar) rootView.findViewById(R.id.RSP);
        totalLabel = (TextView) rootView.findViewById(R.id.txtgrm);
        // MULTIPLY tints the spinner's drawable with the colour rgb(51, 255, 225).
        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), android.graphics.PorterDuff.Mode.MULTIPLY);
        progressBar.setVisibility(View.VISIBLE);
        searchField = (EditText) rootView.findViewById(R.id.search);
        // Constants.totalScripAllocation must hold numeric text; for example, "1500.5" is shown as
        // "1500.50". This call is not inside a try block.
        totalLabel.setText(decimalFormat.format(Double.parseDouble(Constants.totalScripAllocation)));

        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Until the handler has built the adapter, adapter is null, so the filter call
                // throws and the catch discards the error. The handler reapplies the current
                // search text once the adapter exists.
                try {
                    String text = searchField.getText().toString().toLowerCase(Locale.getDefault());
                    ScripAllocationFragment.this.adapter.filter(text);
                } catch (Exception e) {
                    String msge;
                    msge = e.getMessage();
                }
            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                s.toString().equals("");
            }
        });

        marqueeLabel = (TextView) rootView.findViewById(R.id.lblmarquee);
        marqueeLabel.setVisibility(View.GONE);
        marqueeLabel.setSelected(true);


        // Parsing runs off the main thread, and its results reach the UI only through handler or
        // posted runnables.
        Thread parseThread = new Thread() {
            public void run() {
                try {
                    String scripAllocation = Constants.ScripAllocation;
                    // With no stored allocation text, the marquee label stays hidden and the
                    // progress bar is left VISIBLE after 500 ms, because no parse runs to hide it.
                    if (scripAllocation.equals("")) {

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                marqueeLabel.setVisibility(View.GONE);
                                marqueeLabel.setVisibility(View.INVISIBLE);
                                progressBar.setVisibility(View.VISIBLE);
                            }
                        }, 500);
                    } else {
                        parseFromWorker(ScripAllocationFragment.this, scripAllocation);
                    }

                } catch (Exception e) {
                    String msg;
                    msg = e.getMessage();
                }
            }

        };

        // Message 1 is the only value handled; jsonParsing sends it after filling scrips.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {

                    try {

                        // A new adapter is built over the latest scrips list each time a parse
                        // completes.
                        adapter = new CustAdaScripAlloc(getActivity(), scrips);
                        scripListView.setAdapter(adapter);
                        // Reapplies any text typed into the search field before the data arrived.
                        // Without this, the list would show every row even while a filter was
                        // visible.
                        adapter.filter(searchField.getText().toString().toLowerCase(Locale.getDefault()));
                        progressBar.setVisibility(View.INVISIBLE);
                    } catch (Exception e) {


                        MyApplication.getInstance().trackException(e);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // After a failure building the adapter, the progress bar is hidden
                                // after 100 ms so the spinner does not stay on screen.
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }, 100);
                    }

                }

            }

        };
        // Started only after handler is assigned. jsonParsing calls handler.sendEmptyMessage,
        // which would throw a NullPointerException if the handler did not yet exist.
        parseThread.start();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The ten parameters are filled by fixed position, from index 0 to index 9. Each one pairs
        // a SOAP parameter name with a value taken from Constants or a literal.
        PropertyInfo[] pArray1 = new PropertyInfo[10];
        for (int i = 0; i < pArray1.length; i++) {
            pArray1[i] = new PropertyInfo();
        }

        pArray1[0].setName("lcFirmnumber");
        pArray1[0].setValue(Constants.ConLDFirmNum);

        pArray1[1].setName("cOperator");
        pArray1[1].setValue(Constants.LD_UID);

        pArray1[2].setName("cMenuLevelname");
        pArray1[2].setValue("Query Data");

        pArray1[3].setName("cMenuname");
        pArray1[3].setValue("Scrip Allocation Tab");

        pArray1[4].setName("nAspuniqueid");
        pArray1[4].setValue(0);

        pArray1[5].setName("NACCESSEDFROM");
        pArray1[5].setValue(5);

        pArray1[6].setName("cLogincomputer");
        pArray1[6].setValue("");

        pArray1[7].setName("lcDataString");
        pArray1[7].setValue(Constants.LD_ConStr);

        pArray1[8].setName("lcFinancialYear");
        pArray1[8].setValue(Constants.ConLDFinYrs);

        pArray1[9].setName("lcBranchId");
        pArray1[9].setValue(Constants.ConBranchId);

        // Runs on every resume, so returning to the tab repeats the request. The reply is handled
        // only in initiateSerViceCall and fileHandler.
        initiateSerViceCall("OptionHistory", pArray1);
    }

}
