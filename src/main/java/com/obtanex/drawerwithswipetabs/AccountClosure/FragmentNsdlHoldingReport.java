/*
 * Shows an NSDL holdings report as a list with a grand total of market value. onCreateView binds
 * the views and then calls NsdlviewInitialization, which takes the JSON text from
 * Constants.ConNSDLHldReport and passes it to loadHoldings. loadHoldings turns each JSON row into
 * a Holding and, one second later on the main thread, fills the list and the total.
 * IntializeandcallingmainthreadNSDL shows the spinner and builds a Handler that redraws the same
 * list when it receives message 1. The shared holdings list and totalValue link these steps.
 */
package com.obtanex.drawerwithswipetabs.AccountClosure;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obtanex.Common.Constants;
import com.obtanex.CustAdapter.CustAdaNSDLHld;
import com.obtanex.CustAdapter.Holding;
import com.obtanex.app.MyApplication;
import com.obtanex.drawerwithswipetabs.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentNsdlHoldingReport extends Fragment {
public String res, temp, strFileName;
public View rootView;
/**
 * Holding rows built by loadHoldings; it stays null until the report parses.
 */
public ArrayList holdings;
public ListView listView = null;
public ProgressBar progressBar;
/**
 * Handler that redraws the list and total on message 1; it is created on the thread that runs
 * onCreateView.
 */
public Handler handler = null;
public SwipeRefreshLayout swipeRefresh;
public TextView totalText;
/**
 * US symbols force '.' as the decimal separator, so the strings it produces can later be read back
 * with Double.parseDouble when the total is summed.
 */
public final DecimalFormat amountFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
/**
 * Running sum of the rows' market values, shown in totalText.
 */
public Double totalValue = 0.0;
@Override
public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
}
@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.activity_nsdlaccount_closure_report, container, false);
    LinearLayout llCHoldingAR = rootView.findViewById(R.id.llcdslHolding);
    LinearLayout llNHoldingAR = rootView.findViewById(R.id.llnsdlHolding);
    LinearLayout llViewAR = rootView.findViewById(R.id.llview);
    ImageView txt1 = rootView.findViewById(R.id.accountClose);
    listView = rootView.findViewById(R.id.lstNSDLHldLst);
    progressBar=rootView.findViewById(R.id.pbNSDLHldR);
    // MULTIPLY tints the spinner's indeterminate drawable with this colour.
    progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);
    totalText = rootView.findViewById(R.id.txtgrm);
    swipeRefresh=rootView.findViewById(R.id.swipeToRefresh);
    NsdlviewInitialization();
    IntializeandcallingmainthreadNSDL();
    return rootView;
}

private void NsdlviewInitialization() {
    try {
        if (!Constants.ConNSDLHldReport.isEmpty()) {
            // The JSON report is the third '~'-separated field
            String arr[] = Constants.ConNSDLHldReport.split("\\~", -1);
            // arr[2] needs at least three fields, or the index error goes to the catch below; the
            // -1 limit keeps empty trailing fields, so "a~b~" still yields an empty third field.
            strFileName = arr[2];
            loadHoldings(strFileName);
        }
    } catch (Exception e) {
        String msg = e.getMessage();
        // Whatever the failure, the spinner is hidden after 100 ms.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() { @Override public void run() {
            progressBar.setVisibility(View.INVISIBLE); }}, 100);
    }
}
    public void IntializeandcallingmainthreadNSDL() {
        try {
            // An empty report means nothing will load, so the spinner stays hidden.
            progressBar.setVisibility(Constants.ConNSDLHldReport.isEmpty() ? View.INVISIBLE : View.VISIBLE);
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Adds each row's market value onto the current totalValue without resetting
                    // it first.
                    if (msg.what == 1) {
                        CustAdaNSDLHld custAda = new CustAdaNSDLHld(getActivity(), holdings);
                        listView.setAdapter(custAda);
                        progressBar.setVisibility(View.INVISIBLE);
                        for (int i = 0; i < holdings.size(); i++) {
                            totalValue = (totalValue+ Double.parseDouble(((Holding) holdings.get(i)).getMktVal()));
                        }
                        totalText.setText(amountFormat.format(totalValue));
                    }
                }
            };
        }catch(Exception e) {
            MyApplication.getInstance().trackException(e);    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() { @Override   public void run() {
                progressBar.setVisibility(View.INVISIBLE); swipeRefresh.setRefreshing(false); }}, 100);
        }
            }

    /**
     * The argument is the JSON text itself; its "GT" array holds one object per holding.
     */
    public final void loadHoldings(String strFileName) {
        try {
            Holding ahlHolding;
            JSONObject jsonObjectSch = new JSONObject(strFileName);
            // Get JSONArray node
            JSONArray contents = jsonObjectSch.getJSONArray("GT");
            holdings = new ArrayList<>();
            // An empty "GT" array shows a "No Record Found" dialog after one second, stops the
            // spinner and the refresh, and returns before any rows are built.
            if (contents.length() == 0) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {@Override public void run() {
                try {
                final AlertDialog alertDialog = new AlertDialog.Builder(FragmentNsdlHoldingReport.this.getActivity(), R.style.MyAlertDialogTheme).create();
                alertDialog.setTitle("Alert Dialog");
                alertDialog.setMessage("No Record Found");
                alertDialog.setIcon(R.drawable.spam);
                // The listener is empty; pressing OK just closes the dialog.
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertDialog.show();
       progressBar.setVisibility(ProgressBar.INVISIBLE); swipeRefresh.setRefreshing(false);
                } catch (Exception e) {
                    MyApplication.getInstance().trackException(e);    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() { @Override   public void run() {
                    progressBar.setVisibility(View.INVISIBLE); swipeRefresh.setRefreshing(false); }}, 100);
                }
            }}, 1000);
        return;}
            for (int i = 0; i < contents.length(); i++) {
                ahlHolding = new Holding();
                JSONObject h = contents.getJSONObject(i);
                // getString throws if a key is missing, which aborts the whole load through the
                // outer catch, so no row is shown.
                if (!h.getString("CISINCODE").isEmpty())
                    ahlHolding.setisinCode(h.getString("CISINCODE"));
                else
                    ahlHolding.setisinCode("N/A");
                if (!h.getString("HOLDINGDES").isEmpty()) {
                    // Text of 10 or more characters keeps only its first 10, e.g. "ABCDEFGHIJKL"
                    // becomes "ABCDEFGHIJ".
                    if (h.getString("HOLDINGDES").length() < 10)
                        ahlHolding.setHolding(h.getString("HOLDINGDES"));
                    else
                        ahlHolding.setHolding(h.getString("HOLDINGDES").substring(0, 10));
                } else
                    ahlHolding.setHolding("N/A");

                ahlHolding.setQty(h.getString("QTY"));
                // An empty RATE shows as "0.00"; otherwise it is formatted to two decimals, e.g.
                // "1234.5" becomes "1234.50", and the "* 100 / 100" leaves the value itself
                // unchanged.
                if (!h.getString("RATE").isEmpty())

                    ahlHolding.setMktRt(amountFormat.format(Double.parseDouble((h.getString("RATE") + "")) * 100 / 100) + "");
                else
                    ahlHolding.setMktRt("0.00");
                // An empty or zero VALUE shows as "0.00".
                if (!h.getString("VALUE").isEmpty() && Double.parseDouble((h.getString("VALUE") + "")) != 0.0)
                    ahlHolding.setMktVal(amountFormat.format(Double.parseDouble((h.getString("VALUE") + "")) * 100 / 100) + "");
                else
                    ahlHolding.setMktVal("0.00");
                // ISIN is cut to its first 10 characters in the same way and stored as the row
                // detail.
                if (!h.getString("ISIN").isEmpty()) {
                    if (h.getString("ISIN").length() < 10)
                        ahlHolding.setHldDetail(h.getString("ISIN"));
                    else
                        ahlHolding.setHldDetail(h.getString("ISIN").substring(0, 10));
                } else
                    ahlHolding.setHldDetail("N/A");

                holdings.add(ahlHolding);
            }
            // After one second the list is redrawn on the main thread, and the total is reset and
            // then summed, e.g. rows of "10.50" and "2.25" give "12.75".
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {@Override public void run() {
            try {
                CustAdaNSDLHld custAda = new CustAdaNSDLHld(getActivity(), holdings);
                listView.setAdapter(custAda);
                progressBar.setVisibility(View.INVISIBLE);
                totalValue = 0.0;
                for(int i=0;i<holdings.size();i++) {
                    totalValue = (totalValue + Double.parseDouble(((Holding) holdings.get(i)).getMktVal()));
                }
                totalText.setText(amountFormat.format(totalValue)+"");
            }catch (Exception e){MyApplication.getInstance().trackException(e);}
            }}, 1000);

        } catch (Exception e)
        {
            // A JSON or number-format failure anywhere in the load lands here; the spinner and
            // refresh are stopped after 100 ms.
            MyApplication.getInstance().trackException(e);    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() { @Override   public void run() {
            progressBar.setVisibility(View.INVISIBLE); swipeRefresh.setRefreshing(false); }}, 100);
        }
    }
}
