/*
 * Shows the opening valuation list. On view creation a worker thread parses the response already
 * held in Constants.ServiceResp, turning each "GT" row into a PoOpenValGetSet, then signals the
 * main-thread handler, which wraps the list in a CustAdaPoOpenVal adapter. The search box filters
 * that adapter by lower-cased text, both as the user types and once when the adapter is built.
 * Separately, every onResume sends an "OptionHistory" web call with fixed menu names and session
 * values from Constants; its reply only drives the progress bar and a failure toast. The progress
 * bar, marquee and items are shared between these threads and callbacks.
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
import com.obtanex.CustAdapter.CustAdaPoOpenVal;
import com.obtanex.CustAdapter.PoOpenValGetSet;
import com.obtanex.app.MyApplication;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class PoOpeningValFragment extends Fragment {

    public View rootView;
    public ListView listView;
    public ProgressBar progressBar;
    /**
     * Replaced as a whole by jsonParsing on the worker thread, then read by the handler only after
     * message 1 arrives.
     */
    public ArrayList<PoOpenValGetSet> items;
    public CustAdaPoOpenVal adapter;
    /**
     * Created inside onCreateView, so it is bound to the main looper and may touch views; message
     * 1 means items is ready.
     */
    public Handler handler = null;
    public TextView marqueeview;
    public EditText searchView;
    /**
     * Gives NSECAMOUNT exactly two decimal places.
     */
    public final DecimalFormat formatter = new DecimalFormat ("0.00");

    public PoOpeningValFragment() {
        // Required empty public constructor
    }

    /**
     * Runs jsonParsing on whichever thread calls it; here that is the worker started in
     * onCreateView.
     */
    public static void parseResponse(PoOpeningValFragment fragment, String resp) {
        fragment.jsonParsing(resp);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_po_opening_val, container, false);
        listView = rootView.findViewById(R.id.lstRakStockMrgn);
        progressBar = (ProgressBar) rootView.findViewById(R.id.basic);
        searchView = (EditText) rootView.findViewById(R.id.search);
        // Stays visible until the list is shown, or until an absent, empty or failed response
        // hides it.
        progressBar.setVisibility(View.VISIBLE);
        // marquee text ticker...
        marqueeview = (TextView) rootView.findViewById(R.id.lblmarquee);
        marqueeview.setVisibility(View.GONE);
        // A TextView marquee only scrolls while it is selected.
        marqueeview.setSelected(true);
        handler =new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                // Only message 1 is handled; jsonParsing sends it once items is fully built.
                if(msg.what == 1)
                {
                    try {

                        // A new adapter is built over the full items list, and the search text
                        // typed so far is applied to it.
                        adapter = new CustAdaPoOpenVal(getActivity(), items);
                        listView.setAdapter(adapter);
                        adapter.filter(searchView.getText().toString().toLowerCase(Locale.getDefault()));
                        progressBar.setVisibility(View.INVISIBLE);

                    } catch (Exception e) {
                        // List could not be loaded, just hide the progress bar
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

        // Parse the already loaded service response, if any
        new Thread() {

            public void run() {

                try {

                    // With no stored response, the marquee and progress bar are hidden after 500
                    // ms and no adapter is built, so the list stays empty and adapter stays null.
                    if(Constants.ServiceResp.equals(""))
                    {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                marqueeview.setVisibility(View.GONE);
                                marqueeview.setVisibility(View.INVISIBLE);
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }, 500);
                    }
                    else
                        parseResponse(PoOpeningValFragment.this, Constants.ServiceResp);

                } catch (Exception e) {

                    e.getMessage();
                }

            }
        }.start();

        searchView.addTextChangedListener(new TextWatcher() {

            // Before the first successful parse, adapter is null, so the exception is caught and
            // the keystroke is ignored; the typed text is still applied once the handler builds
            // the adapter.
            public void afterTextChanged(Editable s) {
                try {
                    String text = searchView.getText().toString().toLowerCase(Locale.getDefault());
                    adapter.filter(text);
                } catch (Exception e) {
                    e.getMessage();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });


        return rootView;
    }
    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including the first, so the history call is sent each time the
        // fragment returns to the foreground.
        optionHistory();

    }

    /**
     * Builds the ten named arguments for OptionHistory: firm number, operator, data string,
     * financial year and branch come from Constants, the two menu names are fixed for this tab,
     * and 0 and 5 are sent as numbers.
     */
    public void optionHistory() {

        PropertyInfo[] propertyInfo1 = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};
        propertyInfo1[0].setName("lcFirmnumber");
        propertyInfo1[0].setValue(Constants.ConLDFirmNum);
        propertyInfo1[1].setName("cOperator");
        propertyInfo1[1].setValue(Constants.LD_UID);
        propertyInfo1[2].setName("cMenuLevelname");
        propertyInfo1[2].setValue("Query Data");
        propertyInfo1[3].setName("cMenuname");
        propertyInfo1[3].setValue("Opening Valuation Tab");
        propertyInfo1[4].setName("nAspuniqueid");
        propertyInfo1[4].setValue(0);
        propertyInfo1[5].setName("NACCESSEDFROM");
        propertyInfo1[5].setValue(5);
        propertyInfo1[6].setName("cLogincomputer");
        propertyInfo1[6].setValue("");
        propertyInfo1[7].setName("lcDataString");
        propertyInfo1[7].setValue(Constants.LD_ConStr);
        propertyInfo1[8].setName("lcFinancialYear");
        propertyInfo1[8].setValue(Constants.ConLDFinYrs);
        propertyInfo1[9].setName("lcBranchId");
        propertyInfo1[9].setValue(Constants.ConBranchId);
        initiateOptionCall("OptionHistory", propertyInfo1);

    }

    /**
     * Shows the progress bar, then calls the web method on a new thread; all UI work after the
     * call is posted back to the main looper.
     */
    private void initiateOptionCall(final String webMethodName, final PropertyInfo[] propertyInfo) {

        progressBar.setVisibility(View.VISIBLE);

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    String result = AndroidUtils.callWebService(webMethodName, propertyInfo);
                    // The session-expired prefix is checked first, and such a reply skips
                    // fileHandler entirely.
                    if (result.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(getContext());
                    } else {
                        Message msg = new Message();
                        msg.obj = result;
                        fileHandler(result);

                    }

                } catch (Exception e) {
                    // Any exception from the call, including a null result failing at startsWith,
                    // is reported to MyApplication and ends in the generic toast.
                    MyApplication.getInstance().trackException(e);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The toast is skipped if the fragment is detached by then, but the
                            // progress bar is still hidden.
                            if (getContext() != null)
                                Toast.makeText(getContext(), "Something went " + "Wrong Please Try Later",
                                        Toast.LENGTH_SHORT).show();
                            progressBar.setVisibility(View.INVISIBLE);

                        }
                    }, 10);
                }
            }

            private void fileHandler(String result) {

                try {
                    // A reply starting with "99~" counts as success and only hides the progress
                    // bar; any other reply shows "Option History Failed".
                    if (result.startsWith("99~")) {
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
                                if (getContext() != null)
                                    Toast.makeText(getContext(), "Option History Failed", Toast.LENGTH_SHORT).show();
                                progressBar.setVisibility(View.INVISIBLE);

                            }
                        }, 10);

                    }
                } catch (final Exception e) {

                    e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    }, 10);
                }
            }
        });
        thread.start();

    }

    /**
     * Expects a JSON object with a "GT" array. A missing key, bad JSON or a non-numeric amount
     * throws. The catch then hides the progress bar and shows an error toast.
     */
    private void jsonParsing(String resp) {


        // Throws on anything but an object holding a "GT" array, which sends control to the catch
        // below.
        try {
            JSONObject json = new JSONObject(resp);
            JSONArray jsonArray = json.getJSONArray("GT");

            // A fresh list on each parse; the handler builds a new adapter over it.
            items = new ArrayList<>();

            // An empty GT array sends no message; instead the marquee is shown after 1000 ms.
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {

                    PoOpenValGetSet listItems = new PoOpenValGetSet();
                    JSONObject row = jsonArray.getJSONObject(i);

                    // Each text field falls back to "" when the key is absent, empty, or holds the
                    // text "null", which is what getString returns for a JSON null. For example,
                    // {"CSCRIPNAME":null} gives an empty scrip name.
                    if (row.has("CCLIENTCODE") && !row.getString("CCLIENTCODE").equals("") && !row.getString("CCLIENTCODE").equals("null"))
                        listItems.set_clientcode(row.getString("CCLIENTCODE"));
                    else
                        listItems.set_clientcode("");

                    if (row.has("CSCRIPCODE") && !row.getString("CSCRIPCODE").equals("") && !row.getString("CSCRIPCODE").equals("null"))
                        listItems.set_scripCode(row.getString("CSCRIPCODE"));
                    else
                        listItems.set_scripCode("");

                    if (row.has("CSCRIPNAME") && !row.getString("CSCRIPNAME").equals("") && !row.getString("CSCRIPNAME").equals("null"))
                        listItems.set_scripName(row.getString("CSCRIPNAME"));
                    else
                        listItems.set_scripName("");

                    if (row.has("NOPENINGSTOCK") && !row.getString("NOPENINGSTOCK").equals("") && !row.getString("NOPENINGSTOCK").equals("null"))
                        listItems.set_openStk(row.getString("NOPENINGSTOCK"));
                    else
                        listItems.set_openStk("");

                    if (row.has("NMARKETRATE") && !row.getString("NMARKETRATE").equals("") && !row.getString("NMARKETRATE").equals("null"))
                        listItems.set_MktRate(row.getString("NMARKETRATE"));
                    else
                        listItems.set_MktRate("");

                    if (row.has("NSECAMOUNT") && !row.getString("NSECAMOUNT").equals("") && !row.getString("NSECAMOUNT").equals("null")) {
                        // Only the amount is reformatted, and the stock and rate keep the server's
                        // text. For example, "1234.5" parses to 1234.5 and prints as "1234.50",
                        // using the default locale's decimal separator.
                        listItems.set_secAmt(formatter.format(Double.parseDouble(row.getString("NSECAMOUNT"))));
                    }
                    else
                        listItems.set_secAmt("");

                    items.add(listItems);
                }
                // Sent only after every row is added, so the main thread builds the adapter from
                // the complete list.
                handler.sendEmptyMessage(1);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        marqueeview.setSelected(true);
                        marqueeview.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }, 1000);
            }
        } catch (Exception e) {

                // Parse failures are reported like call failures; the post has no delay, and it
                // hides the progress bar before the toast, which is skipped when detached.
                MyApplication.getInstance().trackException(e);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);
                        if (getContext() != null)
                            Toast.makeText(getContext(), "Something went " + "Wrong Please Try Later",
                                    Toast.LENGTH_SHORT).show();
                    }
                });
            }

    }
}
