/*
 * Shows a cash-market cost-basis portfolio list. onCreateView parses a JSON report already held in
 * Constants.ConGCNOSRep into GCNOS rows on a background thread, then hands them to the UI thread
 * with a Handler message that builds the CustAdaGCCost adapter and applies the current search
 * text. Tapping a row opens a dialog with that row's fields, and profit and loss values are
 * colored by sign. Every onResume also sends an "OptionHistory" web-service call on another
 * background thread. Worker threads fill gcnosList and the profit-loss totals, and all their view
 * changes go through Handlers on the main looper.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.CustAdapter.CustAdaGCCost;
import com.obtanex.CustAdapter.GCNOS;
import com.obtanex.app.MyApplication;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * The fragment is its own list item-click listener, so taps on list rows arrive in onItemClick
 * below with the row's position.
 */
public class PortfolioFragmentCostMarketCostBasis extends Fragment implements AdapterView.OnItemClickListener {

    public View rootView;
    /**
     * Holds the profit or loss of the last parsed row whose NPROFITLOSS was non-zero. It is reset
     * to 0.0 at the start of each parse.
     */
    public Double ProftlossNet = 0.0;

    public EditText searchEdit;
    /**
     * reportData holds the report text after the "null" substitution. strFileName is set in
     * onCreateView to the same raw report string that the worker parses.
     */
    public String reportData, res, temp, strFileName;
    /**
     * Holds the rows parsed from the "GT" array in server order. It is replaced by a new list on
     * each parse that finds rows, and onItemClick indexes it by the tapped position.
     */
    public ArrayList<GCNOS> gcnosList;
    /**
     * It is created in onCreateView, which runs on the UI thread, so handleMessage runs there too.
     * The parser thread sends what == 1 once gcnosList is complete.
     */
    public Handler handler = null;

    public TextView noRecordText;
    public ListView listView = null;
    /**
     * Uses '.' as the decimal point in every locale. The detail dialog parses these strings back with
     * Double.parseDouble and Double.valueOf, which accept only '.' as the decimal point.
     */
    public final DecimalFormat df = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * Running sum of NPROFITLOSS over all parsed rows, where a zero or null value adds nothing.
     * Example: rows of -150.50 and 200.00 leave 49.50.
     */
    public Double TotalPRofitLoss = 0.0;
    public SwipeRefreshLayout swipeRefresh;
    public ProgressBar progressBar;
    /**
     * Assigned only when message 1 is handled, so it stays null until the first successful parse.
     */
    public CustAdaGCCost adapter;

    public static final String TAG = "Download PDF";

    public static final String ShaPref = "MyShaPreff";

    public PortfolioFragmentCostMarketCostBasis() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A VmPolicy.Builder with no detect calls builds a policy that detects nothing, and it
        // replaces whatever VM policy was active before.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        rootView = inflater.inflate(R.layout.fragment_portfolio_costbasis, container, false);

        listView = (ListView) rootView.findViewById(R.id.gccostList);
        progressBar = (ProgressBar) rootView.findViewById(R.id.pbGCNOSCR);
        noRecordText = (TextView) rootView.findViewById(R.id.norecord);
        // Tints the indeterminate spinner by multiplying its drawable's colors with RGB 51, 255,
        // 225.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);
        searchEdit = (EditText) rootView.findViewById(R.id.search);
        ImageView downloadPdf = rootView.findViewById(R.id.downloadPdf);

        AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(getActivity());
        // Keeps the same static report text that the worker thread below reads again and parses.
        strFileName = Constants.ConGCNOSRep;

        listView.setOnItemClickListener(this);

        swipeRefresh = rootView.findViewById(R.id.swipeToRefresh);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        // Pull-to-refresh is turned off, but the failure dialogs still call setRefreshing(false)
        // to clear any spinner.
        swipeRefresh.setEnabled(false);

        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
                try {
                    // Lowercases with the default locale, the same way message 1 does when it
                    // re-applies the filter, so both paths pass the adapter the same form of the
                    // query.
                    String text = searchEdit.getText().toString().toLowerCase(Locale.getDefault());
                    adapter.filter(text);
                } catch (Exception e) {
                    // Any exception from filtering is swallowed here, including the one raised
                    // when text is typed before message 1 has created the adapter.
                    String msg = e.getMessage();
                }

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence cs, int arg1, int arg2,
                                      int arg3) {
                // When user changed the Text

                cs.toString().equals("");

            }
        });
        // Handler() without a looper binds to the creating thread's looper. Since this is the UI
        // thread, handleMessage may touch views directly.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    // Each message 1 builds a new adapter that wraps the list the parser has just
                    // filled.
                    adapter = new CustAdaGCCost(getActivity(),
                            gcnosList);

                    listView.setAdapter(adapter);
                    // Re-applies any query typed before the data arrived, so the first visible
                    // rows already match the search box.
                    adapter.filter(searchEdit.getText().toString().toLowerCase(Locale.getDefault()));
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        };


        // Shown before the worker starts, and the paths below hide it again from the UI thread.
        progressBar.setVisibility(View.VISIBLE);   //To show ProgressBar

        // Parsing runs off the UI thread. Its results return either as message 1 or as runnables
        // posted to the main looper.
        Thread mThread = new Thread() {
            @Override
            public void run() {

                // Every substring "null" becomes "0.00". For example, "NPROFITLOSS":null turns
                // into "NPROFITLOSS":0.00, which reads as a number.
                reportData = Constants.ConGCNOSRep.replaceAll("null", "0.00");


                // An empty report is treated as a failed connection, and no parsing is attempted.
                if (reportData.equals("")) {

                    // The alert is posted to the main looper one second later, because dialogs
                    // must be built and shown on the UI thread.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);

                            AlertDialog alertD = AppUtils.createAlertDialog(alertDialog, "Alert", false, "Could not connect to Server please try later", R.drawable.spam);
                            // On this path the OK button is what hides the progress bar and clears
                            // the refresh spinner.
                            alertD.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    swipeRefresh.setRefreshing(false);
                                }
                            });
                            alertD.show();
                            // The message view exists only after show(), so the font is applied
                            // after the dialog is shown.
                            TextView textView = alertD.findViewById(android.R.id.message);
                            textView.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.times_new_roman));
                        }
                    }, 1000);

                } else {
                    // Parsing continues on this same worker thread, not on the UI thread.
                    JsonParsing(reportData);
                }
            }
        };
        mThread.start();

        return rootView;
    }

    private void JsonParsing(String json) {

        if (json == null && !json.equals("")) {

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {

                    try {
                        AlertDialog AD = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                        AD.setTitle("Alert");
                        AD.setCancelable(false);
                        AD.setMessage(
                                "Something went wrong");
                        AD.setIcon(R.drawable.spam);
                        AD.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface arg0, int arg1) {
                                progressBar.setVisibility(View.INVISIBLE);
                                swipeRefresh.setRefreshing(false);
                            }
                        });

                        AD.show();
                        TextView textView = AD.findViewById(android.R.id.message);
                        textView.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.times_new_roman));
                    } catch (Exception e) {
                        MyApplication.getInstance().trackException(e);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }, 100);
                    }
                }
            }, 50);
        } else {
            JSONObject jobj = null;
            try {
                // The totals are reset before parsing, so they reflect only this report and not
                // earlier loads.
                TotalPRofitLoss = 0.0;
                ProftlossNet = 0.0;
                jobj = new JSONObject(json);   //  outerObject
                // getJSONArray throws JSONException when "GT" is missing or is not an array, which
                // lands in the JSONException catch below.
                JSONArray jsonArray = jobj.getJSONArray("GT");

                // With an empty array, only the no-record text is revealed. gcnosList and the
                // adapter are left as they were, and no message is sent.
                if (jsonArray.length() == 0) {
                    // Posted because noRecordText is a view and this code runs on the worker
                    // thread.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                noRecordText.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                MyApplication.getInstance().trackException(e);
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar.setVisibility(View.INVISIBLE);
                                    }
                                }, 100);
                            }
                        }
                    }, 50);
                } else {


                    // A fresh list is assigned before the loop, but message 1 goes out only after
                    // every row has parsed. A failure part way through therefore sends no message.
                    gcnosList = new ArrayList<>();


                    for (int i = 0; i < jsonArray.length(); i++) {
                        GCNOS gcnos = new GCNOS();
                        Constants.scripName = "CSCRIPNAME";
                        JSONObject jsonObjectData = jsonArray.getJSONObject(i);

                        // getString throws JSONException for a missing key, which aborts the whole
                        // parse. Only NPURCHAVG and NSALESAVG are checked with has() first.
                        gcnos.setGCscrpCode(jsonObjectData.getString("CSCRIPCODE"));
                        gcnos.setGCCShortScript(jsonObjectData.getString("CSCRIPNAME"));
                        gcnos.set_osQty(jsonObjectData.getString("NOSSTOCK"));
                        // Most numeric fields follow one pattern: literal "null" text becomes
                        // "0.00", and otherwise the value is parsed and formatted through df.
                        // Example: "123.456" is stored as "123.46".
                        if (!jsonObjectData.getString("NOSSTOCKAVG").toString().trim().equals("null")) {
                            if (Double.parseDouble(jsonObjectData.getString("NOSSTOCKAVG")) != 0) {

                                gcnos.set_osAvg(df.format(Double.parseDouble(jsonObjectData.getString("NOSSTOCKAVG")) * 100 / 100).toString());
                            } else {
                                // A zero average takes this branch and is stored as "0.00".
                                gcnos.set_osAvg(df.format(Double.parseDouble(jsonObjectData.getString("NOSSTOCKAVG"))).toString());
                            }
                        } else {

                            gcnos.set_osAvg("0.00");
                        }


                        // A zero market rate and a null market rate both store "0.00".
                        if (!jsonObjectData.getString("NMARKETRATE").toString().trim().equals("null")) {

                            if (Double.parseDouble(jsonObjectData.getString("NMARKETRATE")) != 0) {
                                gcnos.setGCMktRt(df.format(Double.parseDouble(jsonObjectData.getString("NMARKETRATE")) * 100 / 100).toString());
                            } else {
                                gcnos.setGCMktRt("0.00");
                            }
                        } else {
                            gcnos.setGCMktRt("0.00");
                        }
                        // Negative and positive values take the same steps: each becomes
                        // ProftlossNet and is added to TotalPRofitLoss. Example: "-150.5" stores
                        // "-150.50" and lowers the total by 150.5.
                        if (!jsonObjectData.getString("NPROFITLOSS").toString().trim().equals("null")) {
                            if (Double.parseDouble(jsonObjectData.getString("NPROFITLOSS")) < 0) {
                                Double value = Double.parseDouble(jsonObjectData.getString("NPROFITLOSS")) * 100 / 100;
                                String string = df.format(value).toString();
                                ProftlossNet = Double.parseDouble(jsonObjectData.getString("NPROFITLOSS")) * 100 / 100;
                                TotalPRofitLoss = TotalPRofitLoss + ProftlossNet;
                                gcnos.setGCProLoss(string);
                            } else if (Double.parseDouble(jsonObjectData.getString("NPROFITLOSS")) > 0) {
                                Double value = Double.parseDouble(jsonObjectData.getString("NPROFITLOSS")) * 100 / 100;
                                ProftlossNet = Double.parseDouble(jsonObjectData.getString("NPROFITLOSS")) * 100 / 100;
                                TotalPRofitLoss = TotalPRofitLoss + ProftlossNet;
                                gcnos.setGCProLoss(df.format(value).toString());
                            } else {
                                // An exact zero stores "0.00" and leaves ProftlossNet at the
                                // previous row's value.
                                TotalPRofitLoss = TotalPRofitLoss + 0;
                                gcnos.setGCProLoss("0.00");
                            }
                        } else {

                            // A null profit or loss stores "0.00" and does not touch either total.
                            gcnos.setGCProLoss("0.00");
                        }

                        // Formatted without a zero check, so 0 becomes "0.00" through df.
                        if (!jsonObjectData.getString("NOVERALLPRLO").toString().trim().equals("null")) {
                            gcnos.set_OverAllpLss(df.format(Double.parseDouble(jsonObjectData.getString("NOVERALLPRLO"))).toString());
                        } else {
                            gcnos.set_OverAllpLss("0.00");
                        }
                        // NUNREALPRLO is stored through set_RealpLss, and the detail dialog shows
                        // it in the RPl view.
                        if (!jsonObjectData.getString("NUNREALPRLO").toString().trim().equals("null")) {
                            gcnos.set_RealpLss(df.format(Double.parseDouble(jsonObjectData.getString("NUNREALPRLO"))).toString());
                        } else {
                            gcnos.set_RealpLss("0.00");
                        }


                        // Quantities are stored as received, without df formatting, and the detail
                        // dialog prints them unchanged.
                        if (!jsonObjectData.getString("NPURCHQTY").toString().trim().equals("null")) {
                            gcnos.setGCPurQty(jsonObjectData.getString("NPURCHQTY"));
                        } else {
                            gcnos.setGCPurQty("0.00");
                        }

                        // NPURCHAVG may be absent. has() avoids the JSONException that getString
                        // would throw, and the field defaults to "0.00".
                        if (jsonObjectData.has("NPURCHAVG")) {
                            if (!jsonObjectData.getString("NPURCHAVG").toString().trim().equals("null")) {
                                // Stored raw here; the detail dialog formats it through df when
                                // the row is opened.
                                gcnos.setGCPurAvg(jsonObjectData.getString("NPURCHAVG"));
                            } else {
                                gcnos.setGCPurAvg("0.00");
                            }

                        } else {
                            gcnos.setGCPurAvg("0.00");
                        }

                        // Purchase value is rounded to two decimals at parse time, unlike purchase
                        // quantity and average.
                        if (!jsonObjectData.getString("NPURCHVALUE").toString().trim().equals("null")) {
                            gcnos.setGCPurVal(df.format(Double.parseDouble(jsonObjectData.getString("NPURCHVALUE")) * 100 / 100).toString());
                        } else {
                            gcnos.setGCPurVal("0.00");
                        }

                        if (!jsonObjectData.getString("NSALESQTY").toString().trim().equals("null")) {
                            gcnos.setGCSaleQty(jsonObjectData.getString("NSALESQTY"));
                        } else {
                            gcnos.setGCSaleQty("0.00");
                        }

                        // NSALESAVG gets the same absent-key guard as NPURCHAVG and is also stored
                        // raw.
                        if (jsonObjectData.has("NSALESAVG")) {
                            if (!jsonObjectData.getString("NSALESAVG").toString().trim().equals("null")) {
                                gcnos.setGCSaleAvg(jsonObjectData.getString("NSALESAVG"));
                            } else {
                                gcnos.setGCSaleAvg("0.00");
                            }

                        } else {
                            gcnos.setGCSaleAvg("0.00");
                        }


                        if (!jsonObjectData.getString("NSALESVALUE").toString().trim().equals("null")) {
                            gcnos.setGCSaleVal(df.format(Double.parseDouble(jsonObjectData.getString("NSALESVALUE")) * 100 / 100).toString());
                        } else {
                            gcnos.setGCSaleVal("0.00");
                        }

                        // A zero outstanding value and a null one both store "0.00".
                        if (!jsonObjectData.getString("NOSSTOCKVALUE").toString().trim().equals("null")) {
                            if (Double.parseDouble(jsonObjectData.getString("NOSSTOCKVALUE")) != 0) {
                                gcnos.set_osVal(df.format(Double.parseDouble(jsonObjectData.getString("NOSSTOCKVALUE")) * 100 / 100).toString());
                            } else {
                                gcnos.set_osVal("0.00");
                            }
                        } else {
                            gcnos.set_osVal("0.00");
                        }
                        // Market value and the 52-week low and high are stored raw and formatted
                        // only in the detail dialog. Example: "98.5" shows there as "98.50".
                        if (!jsonObjectData.getString("NMARKETVALUE").toString().trim().equals("null")) {

                            gcnos.setGCMktVal(jsonObjectData.getString("NMARKETVALUE"));
                        } else {
                            gcnos.setGCMktVal("0.00");
                        }

                        if (!jsonObjectData.getString("N52WEEKLOW").toString().trim().equals("null")) {

                            gcnos.setGC52WL(jsonObjectData.getString("N52WEEKLOW"));
                        } else {
                            gcnos.setGC52WL("0.00");
                        }
                        if (!jsonObjectData.getString("N52WEEKHIGH").toString().trim().equals("null")) {

                            gcnos.setGC52WH(jsonObjectData.getString("N52WEEKHIGH"));
                        } else {
                            gcnos.setGC52WH("0.00");
                        }
                        gcnosList.add(gcnos);
                    }
                    // Hands the finished list to the UI thread, which builds the adapter and hides
                    // the progress bar.
                    handler.sendEmptyMessage(1);
                }
            } catch (JSONException e) {
                // Malformed JSON or a missing key is reported, then its text is shown in a toast
                // on the UI thread.
                MyApplication.getInstance().trackException(e);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // e.toString() shows the exception class name followed by its message.
                        Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }, 100);
            } catch (Exception e) {
                // Any other failure, such as a NumberFormatException from non-numeric text, shows
                // a generic toast. getContext() is checked because a fragment returns null there
                // once detached.
                MyApplication.getInstance().trackException(e);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (getContext() != null) {
                            Toast.makeText(getContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                        progressBar.setVisibility(View.INVISIBLE);
                        swipeRefresh.setRefreshing(false);
                    }
                }, 100);

            }
        }
    }


    /**
     * Builds a new detail dialog on every tap. The position indexes gcnosList directly and is also
     * passed to the adapter's setSelectedIndex.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        try {

            Dialog dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
            // requestWindowFeature must come before setContentView, because Android throws if
            // window features are requested after content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_gcnocostsreport_detailview);
            TextView tvCode = (TextView) dialog.findViewById(R.id.lblGCScrCd);
            TextView tvOsQty = (TextView) dialog.findViewById(R.id.lblGCoutQty);
            TextView tvOsAvg = (TextView) dialog.findViewById(R.id.lblGCoutAvg);
            TextView tvGCMktRt = (TextView) dialog.findViewById(R.id.lblGCMktRt);
            TextView PLSSCP = (TextView) dialog.findViewById(R.id.DlblGCPLSSCO);
            TextView OpL = (TextView) dialog.findViewById(R.id.DOpL);
            TextView RPl = (TextView) dialog.findViewById(R.id.DRPl);

            TextView GCDetail = (TextView) dialog.findViewById(R.id.GCDetail);

            TextView txtPQty = (TextView) dialog.findViewById(R.id.txtGCPurQty);
            TextView txtPAvg = (TextView) dialog.findViewById(R.id.txtGCPurAvg);
            TextView txtPVal = (TextView) dialog.findViewById(R.id.txtGCPurVal);
            TextView txtosVal = (TextView) dialog.findViewById(R.id.txtGCosVal);
            TextView txtSQty = (TextView) dialog.findViewById(R.id.txtGCSaleQty);
            TextView txtSAvg = (TextView) dialog.findViewById(R.id.txtGCSaleAvg);
            TextView txtSVal = (TextView) dialog.findViewById(R.id.txtGCSaleVal);
            TextView txtMVal = (TextView) dialog.findViewById(R.id.txtGCMktVal);
            TextView txtWL = (TextView) dialog.findViewById(R.id.txtGCWL);
            TextView txtWH = (TextView) dialog.findViewById(R.id.txtGCWH);

            TextView txtNr = dialog.findViewById(R.id.txtnar);

            // Every getter read below comes from this single row. An index outside gcnosList
            // throws and goes to the catch at the end.
            GCNOS gcnos = gcnosList.get(position);

            adapter.setSelectedIndex(position);

            txtNr.setText(gcnos.getGCCShortScript());
            tvCode.setText((gcnos.getGCscrpCode()));
            tvOsQty.setText(gcnos.get_osQty());
            tvOsAvg.setText(gcnos.get_osAvg());
            tvGCMktRt.setText(gcnos.getGCMktRt());

            // Double.valueOf reads the '.'-separated strings that df produced. Values below zero
            // show in red, and zero or above in green. Example: "0.00" parses to 0.0 and shows
            // green.
            if (Double.valueOf(gcnos.getGCProLoss()) < 0) {
                PLSSCP.setText(gcnos.getGCProLoss());
                PLSSCP.setTextColor(Color.parseColor("#FC3B49"));
            } else {
                PLSSCP.setText(gcnos.getGCProLoss());
                PLSSCP.setTextColor(Color.parseColor("#128020"));
            }
            // The overall figure and the RPl figure use the same rule: below zero is red,
            // otherwise green.
            if (Double.valueOf(gcnos.get_OverAllpLss()) < 0) {

                OpL.setText(gcnos.get_OverAllpLss());
                OpL.setTextColor(Color.parseColor("#FC3B49"));
            } else {

                OpL.setText(gcnos.get_OverAllpLss());
                OpL.setTextColor(Color.parseColor("#128020"));
            }
            if (Double.valueOf(gcnos.get_RealpLss()) < 0) {

                RPl.setText(gcnos.get_RealpLss());
                RPl.setTextColor(Color.parseColor("#FC3B49"));
            } else {

                RPl.setText(gcnos.get_RealpLss());
                RPl.setTextColor(Color.parseColor("#128020"));
            }
            // The script name appears twice: once in the header view and once in the narration
            // view set above.
            GCDetail.setText((gcnos.getGCCShortScript()));

            // An empty quantity concatenates to " : 0.00", and any other text is shown exactly as
            // received.
            if ("".equals(gcnos.getGCPurQty())) {
                txtPQty.setText(" : " + gcnos.getGCPurQty() + "0.00");
            } else {
                txtPQty.setText(" : " + gcnos.getGCPurQty());
            }
            // Averages, values and 52-week figures are parsed and reformatted through df, while an
            // empty string shows " : 0.00" instead. Example: a stored "1500" shows as " :
            // 1500.00".
            if (!"".equals(gcnos.getGCPurAvg())) {

                txtPAvg.setText(" : " + df.format(Double.parseDouble(gcnos.getGCPurAvg())).toString());
            } else {
                txtPAvg.setText(" : " + gcnos.getGCPurAvg() + "0.00");
            }
            if (!"".equals(gcnos.getGCPurVal())) {

                txtPVal.setText(" : " + df.format(Double.parseDouble(gcnos.getGCPurVal())).toString());
            } else {
                txtPVal.setText(" : " + gcnos.getGCPurVal() + "0.00");
            }
            if (!"".equals(gcnos.get_osVal())) {

                txtosVal.setText(" : " + df.format(Double.parseDouble(gcnos.get_osVal())).toString());
            } else {
                txtosVal.setText(" : " + gcnos.get_osVal() + "0.00");
            }

            if ("".equals(gcnos.getGCSaleQty())) {
                txtSQty.setText(" : " + gcnos.getGCSaleQty() + "0.00");
            } else {
                txtSQty.setText(" : " + gcnos.getGCSaleQty());
            }

            if (!"".equals(gcnos.getGCSaleAvg())) {
                txtSAvg.setText(" : " + df.format(Double.parseDouble(gcnos.getGCSaleAvg())).toString());
            } else {
                txtSAvg.setText(" : " + gcnos.getGCSaleAvg() + "0.00");
            }

            if (!"".equals(gcnos.getGCSaleVal())) {
                txtSVal.setText(" : " + df.format(Double.parseDouble(gcnos.getGCSaleVal())).toString());
            } else {

                txtSVal.setText(" : " + gcnos.getGCSaleVal() + "0.00");
            }
            if (!"".equals(gcnos.getGCMktVal())) {
                txtMVal.setText(" : " + df.format(Double.parseDouble(gcnos.getGCMktVal())).toString());
            } else {
                txtMVal.setText(" : " + gcnos.getGCMktVal() + "0.00");
            }
            if (!"".equals(gcnos.getGC52WL())) {
                txtWL.setText(" : " + df.format(Double.parseDouble(gcnos.getGC52WL())).toString());
            } else {
                txtWL.setText(" : " + gcnos.getGC52WL() + "0.00");
            }
            if (!"".equals(gcnos.getGC52WH())) {
                txtWH.setText(" : " + df.format(Double.parseDouble(gcnos.getGC52WH())).toString());
            } else {
                txtWH.setText(" : " + gcnos.getGC52WH() + "0.00");
            }

            // This listener is empty, so dismissing the dialog changes no fragment state.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });

            dialog.show();

        } catch (Exception e) {
            // A failure before show() means no dialog appears. The error is reported and the
            // progress bar is hidden.
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume follows onCreateView and also runs on every later return, so each visit to this
        // tab sends another OptionHistory call.
        optionHistory();
    }

    /**
     * Builds the ten named parameters for the OptionHistory web method. Session values come from
     * Constants, and fixed menu names identify this tab.
     */
    public void optionHistory() {


        // The array length must match the ten indices filled below.
        PropertyInfo[] pInfo = {new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};

        pInfo[0].setName("lcFirmnumber");
        pInfo[0].setValue(Constants.ConLDFirmNum);

        pInfo[1].setName("cOperator");
        pInfo[1].setValue(Constants.LD_UID);

        pInfo[2].setName("cMenuLevelname");
        pInfo[2].setValue("Query Data");

        pInfo[3].setName("cMenuname");
        pInfo[3].setValue("Portfolio Cash Market Cost Basis Tab");

        pInfo[4].setName("nAspuniqueid");
        pInfo[4].setValue(0);

        pInfo[5].setName("NACCESSEDFROM");
        pInfo[5].setValue(5);

        pInfo[6].setName("cLogincomputer");
        pInfo[6].setValue("");

        pInfo[7].setName("lcDataString");
        pInfo[7].setValue(Constants.LD_ConStr);

        pInfo[8].setName("lcFinancialYear");
        pInfo[8].setValue(Constants.ConLDFinYrs);


        pInfo[9].setName("lcBranchId");
        pInfo[9].setValue(Constants.ConBranchId);

        // The method name is passed as a string and becomes the call's method name inside
        // initiateOptionCall.
        initiateOptionCall("OptionHistory", pInfo);
    }

    /**
     * Shows the progress bar on the calling thread, so callers must be on the UI thread. The
     * network call itself runs on a new thread.
     */
    private void initiateOptionCall(final String methodName, PropertyInfo[] pInfo) {
        progressBar.setVisibility(View.VISIBLE);
        Thread mThread = new Thread() {

            public void run() {
                try {
                    // Blocks this worker until the web service replies, and any exception here
                    // goes to the catch below.
                    String response = AndroidUtils.callWebService(methodName, pInfo);
                    // A reply starting with the session-expired text triggers
                    // AndroidUtils.sessionAlert, and processing still continues into fileHandler.
                    if (response.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(getContext());
                    }
                    Message msg = new Message();
                    msg.obj = response;

                    // fileHandler runs on this worker thread, so it posts every view change to the
                    // main looper.
                    fileHandler(response);
                } catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                    // Network failures show a toast, guarded by getContext() in case the fragment
                    // detached before the post ran.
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

            // Picks the outcome by substring. A reply containing "99" anywhere only hides the
            // progress bar, and any other reply also shows "Option History Failed". Example:
            // "01~Session Expired, Please Re-login" contains no "99" and shows the failure toast.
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

                } catch (Exception e) {
                    // Any exception here only hides the progress bar, without a toast or a report.
                    e.getMessage();
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    }, 10);
                }
            }
        };
        mThread.start();
    }

}
