/*
 * Loads short-term taxation rows from a JSON string and shows them in a filterable list.
 * onCreateView wires the views, a search box and a main-thread Handler, then starts a worker
 * thread that runs jsonParsing on Constants.shortlongTaxation. jsonParsing fills items with one
 * CustShortTaxationDetSet per array entry and sends message 1. On that message the Handler builds
 * the adapter, applies any typed search text and hides the progress bar. An empty array shows a
 * "No Record Found" dialog instead, and parse failures are reported through
 * MyApplication.trackException before the progress bar is hidden.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obtanex.Common.Constants;
import com.obtanex.CustAdapter.CustAdapShortTaxation;
import com.obtanex.CustAdapter.CustShortTaxationDetSet;
import com.obtanex.app.MyApplication;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShortTermTaxationFragment extends Fragment {
    
    public View rootView;
    public final String ShaPref = "MyShaPreff";
    public CustAdapShortTaxation adapter;
    public  ProgressBar progressBar;
    
    /**
     * Raw list of CustShortTaxationDetSet rows, written by jsonParsing on the worker thread and
     * given to the adapter only when message 1 arrives, so it stays null until the first load that
     * finds rows.
     */
    public ArrayList items;
    /**
     * Created in onCreateView on the main thread before the worker starts, so jsonParsing can send
     * to it; it acts only on messages whose what is 1.
     */
    public Handler handler = null;
    /**
     * jsonParsing declares its own local one-decimal formatter, which shadows this two-decimal one
     * inside that method.
     */
    NumberFormat formatter = new DecimalFormat("0.00");
    public ListView listView = null;
    public EditText searchBox;
    
    @Override
    public View onCreateView(LayoutInflater inflt, ViewGroup cntn, Bundle svdIstnc) {
        rootView = inflt.inflate(R.layout.short_term_taxation_fragment, cntn, false);
        try {
            LinearLayout llShortTerm=(LinearLayout)rootView.findViewById(R.id.llShortTerm);
            LinearLayout llTaxation=(LinearLayout)rootView.findViewById(R.id.llTaxation);
            TextView  txtShortLong=(TextView)rootView.findViewById(R.id.txtShortLong);
            TextView  txtTaxation=(TextView)rootView.findViewById(R.id.txtTaxation);
            listView = (ListView) rootView.findViewById(R.id.lstGDList);
            ImageView userPro = (ImageView) rootView.findViewById(R.id.userPro);
            progressBar = (ProgressBar) rootView.findViewById(R.id.pbGCNOSR);
            // Tints the spinner's indeterminate drawable by multiplying its colours with the given
            // RGB value.
            progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);
            searchBox=(EditText)rootView.findViewById(R.id.search);
            
            // Add Text Change Listener to EditText
            searchBox.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                          int arg3) {
                    cs.toString().equals("");
                }
                
                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1,
                                              int arg2, int arg3) {
                    
                }
                
                // Filtering uses the lowercased text in the default locale. Before the data loads,
                // adapter is still null and the catch absorbs the exception; handler applies the
                // text once the list loads.
                @Override
                public void afterTextChanged(Editable arg0) {
                    try{
                        String text = searchBox.getText().toString().toLowerCase(Locale.getDefault());
                        adapter.filter(text);}catch (Exception ex){
                        ex.getMessage();
                    }
                    
                }
            });
            
            // Handler() with no Looper binds to the creating thread's looper, here the main
            // thread, so handleMessage may touch views that the worker thread must not.
            handler = new Handler() {
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        try {
                            // A fresh adapter wraps the items list on every load and replaces any
                            // adapter already set on listView.
                            adapter = new CustAdapShortTaxation(ShortTermTaxationFragment.this.getActivity(), items);
                            listView.setAdapter(adapter);
                            String text = searchBox.getText().toString().toLowerCase(Locale.getDefault());
                            // Only non-empty text is applied, so an empty box leaves the full list
                            // as the adapter built it.
                            if (!text.equals("")) {
                                adapter.filter(text);
                            }
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                        catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }
            };
            
            // Shown before the thread starts; the paths in jsonParsing and the handler hide it
            // again on the main thread.
            progressBar.setVisibility(View.VISIBLE);
            new Thread(new Runnable() {
                public void run() {
                    try
                    {
                        ShortTermTaxationFragment.this.jsonParsing(Constants.shortlongTaxation);
                    }
                    catch (NullPointerException npe) {
                        // A NullPointerException escaping jsonParsing is reported, and the spinner
                        // is hidden through a main-thread post 100 ms later because this worker
                        // thread must not touch views.
                        MyApplication.getInstance().trackException(npe);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                ShortTermTaxationFragment.this.progressBar.setVisibility(View.INVISIBLE);
                            }
                            
                        }, 100L);
                    }
                }
            }).start();
        }
        catch (Exception e) {
            e.getMessage();
        }
        
        return this.rootView;
    }
    
    /**
     * Parses sJson as an object whose "GT" array holds one entry per row, and maps each entry's
     * CCAPTION, NOVERALLREALIZEDGAINLOSS, NTOTALBUYVALUE, NTOTALSELLVALUE and NTOTALTAXABLEGAIN
     * onto a CustShortTaxationDetSet. It runs on the worker thread, so it reaches the UI only
     * through handler or through posts to the main looper.
     */
    private void jsonParsing(String sJson) {
        try
        {
            CustShortTaxationDetSet item;
            JSONObject jObj = new JSONObject(sJson);
            JSONArray jArray = jObj.getJSONArray("GT");
            // Numbers are parsed from their trimmed text and rounded to one decimal in the default
            // locale's format, so "1234.567" becomes "1234.6". Absent or blank values fall back to
            // the fixed text "0.00".
            NumberFormat formatter = new DecimalFormat("0.0");
            
            if (jArray.length() != 0) {
                // A new list replaces the earlier one only when rows exist; an empty array leaves
                // items as it was.
                this.items = new ArrayList();
                for (int i = 0; i < jArray.length(); ++i) {
                    item = new CustShortTaxationDetSet();
                    JSONObject jObjdt = jArray.getJSONObject(i);
                    if (jObjdt.has("CCAPTION")) {
                        // A missing key, an empty string or the text "null" each give an empty
                        // caption; the same three cases give "0.00" for each numeric field below.
                        if (!jObjdt.getString("CCAPTION").equals("") && !jObjdt.getString("CCAPTION").equals("null")
                                && !jObjdt.getString("CCAPTION").equals(null)) {
                            item.setCaption(jObjdt.getString("CCAPTION").trim());
                        }
                        else {
                            item.setCaption("");
                        }
                    }
                    else {
                        item.setCaption("");
                    }
                    
                    if (jObjdt.has("NOVERALLREALIZEDGAINLOSS")) {
                        if (!jObjdt.getString("NOVERALLREALIZEDGAINLOSS").equals("") && !jObjdt.getString("NOVERALLREALIZEDGAINLOSS").equals("null")
                                && !jObjdt.getString("NOVERALLREALIZEDGAINLOSS").equals(null)) {
                            // Non-numeric text makes parseDouble throw NumberFormatException,
                            // which ends the whole load in the outer catch, so no rows are shown
                            // even if earlier entries parsed.
                            item.setOverGainLoss(formatter.format(Double.parseDouble(jObjdt.getString("NOVERALLREALIZEDGAINLOSS").trim())));
                        }
                        else {
                            item.setOverGainLoss("0.00");
                        }
                    }
                    else {
                        item.setOverGainLoss("0.00");
                    }
                    
                    if (jObjdt.has("NTOTALBUYVALUE")) {
                        if (!jObjdt.getString("NTOTALBUYVALUE").equals("") && !jObjdt.getString("NTOTALBUYVALUE").equals("null")
                                && !jObjdt.getString("NTOTALBUYVALUE").equals(null)) {
                            item.setTotBuyVal(formatter.format(Double.parseDouble(jObjdt.getString("NTOTALBUYVALUE").trim())));
                        }
                        else {
                            item.setTotBuyVal("0.00");
                        }
                    }
                    else {
                        item.setTotBuyVal("0.00");
                    }
                    if (jObjdt.has("NTOTALSELLVALUE")) {
                        if (!jObjdt.getString("NTOTALSELLVALUE").equals("") && !jObjdt.getString("NTOTALSELLVALUE").equals("null")
                                && !jObjdt.getString("NTOTALSELLVALUE").equals(null)) {
                            item.setTotSellVal(formatter.format(Double.parseDouble(jObjdt.getString("NTOTALSELLVALUE").trim())));
                        }
                        else {
                            item.setTotSellVal("0.00");
                        }
                    }
                    else {
                        item.setTotSellVal("0.00");
                    }
                    if (jObjdt.has("NTOTALTAXABLEGAIN")) {
                        if (!jObjdt.getString("NTOTALTAXABLEGAIN").equals("") && !jObjdt.getString("NTOTALTAXABLEGAIN").equals("null")
                                && !jObjdt.getString("NTOTALTAXABLEGAIN").equals(null)) {
                            item.setTotGain(formatter.format(Double.parseDouble(jObjdt.getString("NTOTALTAXABLEGAIN").trim())));
                        }
                        else {
                            item.setTotGain("0.00");
                        }
                    }
                    else {
                        item.setTotGain("0.00");
                    }
                    this.items.add(item);
                }
                // Sent once after the loop, so the adapter is built from the complete list.
                this.handler.sendEmptyMessage(1);
            }
            else {
                // Runs after one second. The dialog is not cancelable, so the spinner is hidden
                // only when OK is pressed, or 100 ms later if building the dialog throws.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        try {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ShortTermTaxationFragment.this.getActivity(), R.style.MyAlertDialogTheme);
                            AlertDialog alert11 = builder.create();
                            alert11.setTitle("Alert");
                            alert11.setCancelable(false);
                            alert11.setMessage("No Record Found");
                            alert11.setIcon(R.drawable.spam);
                            alert11.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    ShortTermTaxationFragment.this.progressBar.setVisibility(View.INVISIBLE);
                                }
                            });
                            alert11.show();
                        }
                        catch (Exception ex) {
                            MyApplication.getInstance().trackException(ex);
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    ShortTermTaxationFragment.this.progressBar.setVisibility(View.INVISIBLE);
                                }
                            }, 100L);
                        }
                    }
                }, 1000L);
            }
        }
        catch (Exception e) {
            // Reached for malformed JSON, a missing "GT" array or an unparseable number; the
            // failure is reported and the spinner hidden 100 ms later on the main thread.
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    ShortTermTaxationFragment.this.progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100L);
        }
    }
}
