/*
 * Fragment listing sector allocations with a search box. onCreateView builds the views and a
 * main-thread handler, then starts SectorLoadThread, which parses the sector JSON through
 * dispatchJson and jsonParsing and sends message 1 so the handler can bind CustAdaSectorAlloc to
 * the list. Each onResume separately starts a thread calling the OptionHistory service; that call
 * only moves the progress bar and shows toasts, never touching the list. sectorList is written by
 * the parsing thread before the message and read by the handler after it.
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obtanex.Common.Constants;
import com.obtanex.CustAdapter.CustAdaSectorAlloc;
import com.obtanex.CustAdapter.PortGetSet;
import com.obtanex.app.MyApplication;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class StockAllocFragment extends Fragment implements AdapterView.OnItemClickListener
{

    public ListView listView;
    /**
     * Null until the handler receives message 1; a new adapter replaces it on each such message.
     */
    public CustAdaSectorAlloc sectorAdapter;

    public ProgressBar progressBar;

    public View rootView;

    public EditText searchInput;
    public TextView marqueeText;

    /**
     * Raw list of PortGetSet rows, replaced on every jsonParsing call and handed to the adapter
     * only through the handler.
     */
    public ArrayList sectorList;
    /**
     * Created in onCreateView; it must exist before SectorLoadThread starts, since jsonParsing
     * sends to it.
     */
    public Handler handler=null;

    /**
     * Two fixed decimals with no grouping, e.g. 3 becomes "3.00" and 1234.5 becomes "1234.50".
     */
    public final DecimalFormat decimalFormatter = new DecimalFormat("0.00");

    /**
     * Static entry point so SectorLoadThread can reach the private jsonParsing; it runs on the
     * caller's thread.
     */
    public static void dispatchJson(StockAllocFragment fragment, String json) {
        fragment.jsonParsing(json);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_stock_alloc,container, false);
        listView =  rootView.findViewById(R.id.lstRakStockMrgn);
        progressBar =  rootView.findViewById(R.id.RSPpgBarMenu);

        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51,255,225), PorterDuff.Mode.MULTIPLY);
        progressBar.setVisibility(View.VISIBLE);

        listView.setOnItemClickListener(this);
        marqueeText =  rootView.findViewById(R.id.lblmarquee);
        // Stays GONE until jsonParsing finds an empty GT array; setSelected is what lets a
        // TextView marquee scroll.
        marqueeText.setVisibility(View.GONE);
        marqueeText.setSelected(true);

        searchInput =  rootView.findViewById(R.id.search);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                if(s.toString().equals("")){
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                try{
                    String searchString = searchInput.getText().toString().toLowerCase(Locale.getDefault());
                    // sectorAdapter is null until data has loaded, so typing before then lands in
                    // the catch and is ignored; the handler re-applies the search text later.
                    sectorAdapter.filter(searchString);
                }catch (Exception ex){ex.getMessage();}
            }
        });

        // The no-argument Handler binds to the looper of the creating thread, here the main
        // thread, so handleMessage may touch views.
        handler=new Handler() {

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    try {
                        sectorAdapter = new CustAdaSectorAlloc(getActivity(), sectorList);
                        listView.setAdapter(sectorAdapter);
                        // Re-applies any search text typed before the data arrived, lower-cased
                        // the same way as the text watcher.
                        sectorAdapter.filter(searchInput.getText().toString().toLowerCase(Locale.getDefault()));
                        progressBar.setVisibility(View.INVISIBLE);
                    }

                    catch (Exception e) {
                        MyApplication.getInstance().trackException(e);

                        // On failure the spinner is still hidden, after 100 ms.
                        new android.os.Handler(Looper.getMainLooper()).postDelayed(
                                new Runnable() {
                                    public void run() {
                                        progressBar.setVisibility(View.INVISIBLE);
                                    }
                                },
                                100);
                    }
                }
            }
        };

        // Starts loading once handler is set. The thread calls jsonParsing off the main thread,
        // and only handler touches the list.
        new SectorLoadThread(this).start();

        return  rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> l, View v, int position, long id) {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Ten named SOAP parameters for OptionHistory, filled from session values in Constants;
        // this runs on every resume, so each return to the fragment issues a new call.
        PropertyInfo[] servicesPropertyInfo =
                {
                        new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                        new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                        new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                        new PropertyInfo()
                };
        servicesPropertyInfo[0].setName("lcFirmnumber");
        servicesPropertyInfo[0].setValue(Constants.ConLDFirmNum);

        servicesPropertyInfo[1].setName("cOperator");
        servicesPropertyInfo[1].setValue(Constants.LD_UID);

        servicesPropertyInfo[2].setName("cMenuLevelname");
        servicesPropertyInfo[2].setValue("Query Data");

        servicesPropertyInfo[3].setName("cMenuname");
        servicesPropertyInfo[3].setValue("Sector Allocation Tab");

        servicesPropertyInfo[4].setName("nAspuniqueid");
        servicesPropertyInfo[4].setValue(0);

        servicesPropertyInfo[5].setName("NACCESSEDFROM");
        servicesPropertyInfo[5].setValue(5);

        servicesPropertyInfo[6].setName("cLogincomputer");
        servicesPropertyInfo[6].setValue("");

        servicesPropertyInfo[7].setName("lcDataString");
        servicesPropertyInfo[7].setValue(Constants.LD_ConStr);

        servicesPropertyInfo[8].setName("lcFinancialYear");
        servicesPropertyInfo[8].setValue(Constants.ConLDFinYrs);

        servicesPropertyInfo[9].setName("lcBranchId");
        servicesPropertyInfo[9].setValue(Constants.ConBranchId);

        initiateSerViceCall("OptionHistory", servicesPropertyInfo);

    }

    /**
     * Hides the spinner at once, then runs the call on a new thread; the result reaches the UI
     * only through runnables posted by ServiceCallRunnable.
     */
    private void initiateSerViceCall(final String url, final PropertyInfo[] servicesPropertyInfo) {
        progressBar.setVisibility(View.INVISIBLE);
        Thread thread = new Thread(new ServiceCallRunnable(this, url, servicesPropertyInfo));
        thread.start();
    }

    /**
     * Runs on SectorLoadThread, so view changes are posted and list binding is left to handler.
     * Expects an object with a "GT" array; a missing key or invalid JSON throws, is swallowed, and
     * nothing is shown.
     */
    private void jsonParsing(final String json) {
        JSONObject jsonRootNode = null;
        String stockValue = "", stockPert = "", sectorName = "";
        try {
            jsonRootNode = new JSONObject(json);
            JSONArray jsonArrayNode = jsonRootNode.getJSONArray("GT");
            // Replaced before the empty check, so an empty GT array still leaves an empty list.
            sectorList = new ArrayList();
            // No rows: after one second show the marquee and hide the spinner; no message is sent,
            // so no adapter is built.
            if (jsonArrayNode.length() == 0) {

                new android.os.Handler(Looper.getMainLooper()).postDelayed(
                        new Runnable() {
                            public void run() {
                                marqueeText.setSelected(true);
                                marqueeText.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        },
                        1000);

            } else {
                for (int i = 0; i < jsonArrayNode.length(); i++) {
                    PortGetSet sector = new PortGetSet();
                    JSONObject stockDetails = jsonArrayNode.getJSONObject(i);
                    // Empty text or the text "null", which is how a JSON null reads through
                    // getString, becomes an empty name.
                    if (!stockDetails.getString("CSECTORNAME").equals("") && !stockDetails.getString("CSECTORNAME").equals("null"))
                        sector.set_SectorName(stockDetails.getString("CSECTORNAME"));
                    else
                        sector.set_SectorName("");
                    // Same rule for numbers, defaulting to "0.00"; other text is parsed and
                    // formatted, e.g. "1234.5" gives "1234.50" and "7.126" gives "7.13". Text that
                    // is not a number throws and ends the whole parse.
                    if (!stockDetails.getString("NNETSTOCKBVALUE").equals("") && !stockDetails.getString("NNETSTOCKBVALUE").equals("null") && !stockDetails.getString("NNETSTOCKBVALUE").equals(null)) {
                        stockValue = String.valueOf(decimalFormatter.format(Double.parseDouble(stockDetails.getString("NNETSTOCKBVALUE"))));
                        sector.set_StockVal(stockValue);
                    } else
                        sector.set_StockVal("0.00");
                    // The sector percentage follows the same rule and format as the stock value.
                    if (!stockDetails.getString("NSECTORPER").equals("") && !stockDetails.getString("NSECTORPER").equals("null") && !stockDetails.getString("NSECTORPER").equals(null)) {
                        stockPert = String.valueOf(decimalFormatter.format(Double.parseDouble(stockDetails.getString("NSECTORPER"))));
                        sector.set_StockPert(stockPert);
                    } else
                        sector.set_StockPert("0.00");
                    sectorList.add(sector);
                }
                // Sent only after every row is added, so the handler sees a complete sectorList.
                handler.sendEmptyMessage(1);

            }
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
}
