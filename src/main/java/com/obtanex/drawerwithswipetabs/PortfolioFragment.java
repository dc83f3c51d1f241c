/*
 * Shows a searchable list of portfolio rows parsed from the JSON string cached in
 * Constants.ConPortfolio, and on every resume also calls the OptionHistory web service.
 * onCreateView sets up the views, creates a main-thread Handler and starts a worker thread that
 * runs jsonParsing. Parsing fills portList and sends message 1, and on that message the Handler
 * builds the adapter and hides the progress bar. The web service call runs on its own thread and
 * only decides whether to hide the progress bar or show a failure toast; its response never
 * reaches the list. Every view change made from a worker thread is posted to the main looper.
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.CustAdapter.CustAdaPortPer;
import com.obtanex.CustAdapter.PortGetSet;
import com.obtanex.app.MyApplication;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class PortfolioFragment extends Fragment implements AdapterView.OnItemClickListener {
    public EditText searchEdit;
    public ListView listView;
    public View rootView;
    public CustAdaPortPer adapter;
    public ProgressBar progressBar;
    /**
     * Created in onCreateView on the main thread, so its messages are handled there; it must be
     * assigned before the parsing thread can send message 1.
     */
    public Handler handler = null;
    /**
     * Raw list of PortGetSet rows, filled by jsonParsing on the worker thread and then handed to
     * the adapter on the main thread; each parse replaces it with a new list rather than clearing
     * it.
     */
    public ArrayList portList;
    /**
     * Gives at least one integer digit and exactly two decimals, e.g. 1234.5 becomes 1234.50 and 7
     * becomes 7.00; the decimal separator follows the default locale.
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("0.00");
    public PortfolioFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_portfolio, container, false);
        listView = rootView.findViewById(R.id.lstRakStockMrgn);
        progressBar = rootView.findViewById(R.id.RSPpgBarMenu);
        // The bar stays visible from the start because the list data arrives asynchronously.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51,255,225), PorterDuff.Mode.MULTIPLY);
        progressBar.setVisibility(View.VISIBLE);
        listView.setOnItemClickListener(this);
        searchEdit = rootView.findViewById(R.id.search);
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text = s.toString();
                if (text.equals("")) {

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Lowercased with the default locale, the same way the handler lowercases the
                    // text when it first applies the filter.
                    String text = searchEdit.getText().toString().toLowerCase(Locale.getDefault());
                    // Until message 1 has been handled, adapter is still null; the exception is
                    // swallowed, and the handler applies the current text once the adapter exists.
                    adapter.filter(text);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });

        // Parsing runs off the main thread; this thread is only started after handler has been
        // assigned below.
        Thread t = new Thread() {

            @Override
            public void run() {
                try {
                    String jStr = Constants.ConPortfolio;
                    // An empty cache leaves nothing to parse: no message 1 is sent and the
                    // progress bar stays visible.
                    if (jStr.equals("")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.VISIBLE);
                            }
                        }, 500);
                    } else {

                        jsonParsing(jStr);
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        };
        // The no-argument Handler binds to the looper of the thread that creates it, here the main
        // thread, so the adapter is built on the UI thread.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    try {
                        // Each message 1 builds a new adapter over the current portList.
                        adapter = new CustAdaPortPer(getActivity(), portList);
                        listView.setAdapter(adapter);
                        // Reapplies whatever was typed while loading, because earlier filter calls
                        // ran against a null adapter.
                        adapter.filter(searchEdit.getText().toString().toLowerCase(Locale.getDefault()));
                        progressBar.setVisibility(View.INVISIBLE);
                    } catch (Exception ex) {
                        // getActivity() returns null if the fragment is detached before the
                        // message runs; any such failure is reported and the bar is hidden after
                        // 100 ms.
                        MyApplication.getInstance().trackException(ex);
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
        // Started only after handler is assigned, so jsonParsing never sends to a null handler.
        t.start();
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Ten named SOAP parameters; each slot must hold a PropertyInfo before setName and
        // setValue are called, which is why the loop fills them first.
        PropertyInfo[] inputParam = new PropertyInfo[10];
        for (int i = 0; i < inputParam.length; i++)
            inputParam[i] = new PropertyInfo();
        // Firm, operator, data string, financial year and branch come from session values in
        // Constants; the menu names, access source 5, id 0 and the empty login computer are fixed.
        inputParam[0].setName("lcFirmnumber");
        inputParam[0].setValue(Constants.ConLDFirmNum);
        inputParam[1].setName("cOperator");
        inputParam[1].setValue(Constants.LD_UID);
        inputParam[2].setName("cMenuLevelname");
        inputParam[2].setValue("Query Data");
        inputParam[3].setName("cMenuname");
        inputParam[3].setValue("Portfolio Percentage Tab");
        inputParam[4].setName("nAspuniqueid");
        inputParam[4].setValue(0);
        inputParam[5].setName("NACCESSEDFROM");
        inputParam[5].setValue(5);
        inputParam[6].setName("cLogincomputer");
        inputParam[6].setValue("");
        inputParam[7].setName("lcDataString");
        inputParam[7].setValue(Constants.LD_ConStr);
        inputParam[8].setName("lcFinancialYear");
        inputParam[8].setValue(Constants.ConLDFinYrs);
        inputParam[9].setName("lcBranchId");
        inputParam[9].setValue(Constants.ConBranchId);
        // Runs on every resume, so returning to this tab repeats the call.
        initiateSerViceCall("OptionHistory", inputParam);
    }

    /**
     * Shows the progress bar on the calling thread, then calls the service on a new thread. A
     * response starting with the session-expired prefix triggers the session alert, and any other
     * response goes to fileHandler. If the call throws, the exception is reported and, after 10
     * ms, a toast is shown if the fragment is still attached and the bar is hidden.
     */
    private void initiateSerViceCall(final String serviceName, final PropertyInfo[] inputParam) {
        // Call inside new thread
        progressBar.setVisibility(View.VISIBLE);
        final Thread t = new Thread() {

            public void run() {
                final String[] serviceResponse = {""};
                try {
                    serviceResponse[0] = AndroidUtils.callWebService(serviceName, inputParam);
                    if (serviceResponse[0].startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(getContext());
                    } else {
                        Message msg = new Message();
                        msg.obj = serviceResponse[0];
                        fileHandler(serviceResponse[0]);
                    }
                } catch (Exception ex) {

                    MyApplication.getInstance().trackException(ex);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The fragment may be detached by the time this runs, so getContext()
                            // can return null.
                            if (getContext() != null) {
                                Toast.makeText(getContext(), "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                            }
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    }, 10);
                }
            }

            // Checks only whether "99" appears anywhere in the response: if it does the bar is
            // hidden, otherwise a failure toast is shown. Every outcome, including an exception,
            // ends with the bar hidden on the main thread.
            private void fileHandler(String response) {
                try {
                    if (response.contains("99")) {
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

                } catch (Exception ex) {
                    String exe = ex.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    }, 10);
                }
            }
        };
        t.start();

    }

    /**
     * Expects {"GT":[...]} where each element has CROWDESC, NFIRAMOUNT and NSECAMOUNT. A missing
     * key or a non-numeric amount throws, and the catch ends parsing without sending message 1; it
     * hides the progress bar and shows an error toast instead.
     */
    private void jsonParsing(String jsonStr) {
        JSONArray jsonArray;
        try {
            JSONObject reader = new JSONObject(jsonStr);
            jsonArray = reader.getJSONArray("GT");
            // A fresh list on each parse, so rows from an earlier parse are dropped.
            portList = new ArrayList<>();
            // An empty GT array hides the bar after one second and sends no message, so no adapter
            // is created and the list stays empty.
            if (jsonArray.length() == 0) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }, 1000);
            } else {
                for (int i = 0; i < jsonArray.length(); i++) {
                    PortGetSet portGetSet = new PortGetSet();
                    JSONObject jobj = jsonArray.getJSONObject(i);
                    // An empty description, or the text "null" that getString returns for a JSON
                    // null, is shown as an empty string.
                    if(jobj.getString("CROWDESC").equals("")|| jobj.getString("CROWDESC").equals("null")){
                        portGetSet.set_Description("");
                    }else {
                        portGetSet.set_Description(jobj.getString("CROWDESC"));
                    }
                    // Empty or "null" amounts show as 0.00; any other value is parsed as a double
                    // and reformatted, e.g. "1234.5" becomes "1234.50".
                    if(jobj.getString("NFIRAMOUNT").equals("") || jobj.getString("NFIRAMOUNT").equals("null") || jobj.getString("NFIRAMOUNT").equals(null)){
                        portGetSet.set_AmtDrCr("0.00");
                    }else {
                        portGetSet.set_AmtDrCr( decimalFormat.format(Double.parseDouble(jobj.getString("NFIRAMOUNT"))));
                    }
                    if(jobj.getString("NSECAMOUNT").equals("") || jobj.getString("NSECAMOUNT").equals("null") || jobj.getString("NSECAMOUNT").equals(null)){
                        portGetSet.set_TotalDrCr("0.00");
                    }else {
                        portGetSet.set_TotalDrCr( decimalFormat.format(Double.parseDouble(jobj.getString("NSECAMOUNT"))));
                    }

                    portList.add(portGetSet);
                }
                // Sent only after every row has been added; the worker does not touch portList
                // afterwards, so the handler reads a complete list.
                handler.sendEmptyMessage(1);
            }

        } catch (Exception ex) {
            ex.getMessage();
            // Posted at once, unlike the delayed posts used elsewhere.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                    if (getContext() != null) {
                        Toast.makeText(getContext(), "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }
}
