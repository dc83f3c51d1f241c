/*
 * Shows a CDSL holdings report as an expandable list, with a total market value line above it.
 * onCreateView reads a tilde-separated report string from Constants and parses the JSON in its
 * third field. From the "GT" rows it builds a group entry for each run of consecutive rows that
 * share a holding type. It also maps each group entry to a child list that starts with a
 * column-heading row. A Handler message then attaches CustAdaCDSLHld to both structures and opens
 * the first group, and the expand listener keeps at most one group open. Parse failures are logged
 * through MyApplication and only hide the progress bar.
 */
package com.obtanex.drawerwithswipetabs.AccountClosure;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ExpandableListView.OnGroupCollapseListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obtanex.Common.Constants;
import com.obtanex.CustAdapter.CustAdaCDSLHld;
import com.obtanex.CustAdapter.Holding;
import com.obtanex.app.MyApplication;
import com.obtanex.drawerwithswipetabs.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FragmentCdslHoldingReport extends Fragment implements
        OnItemClickListener {
    public static final String TAG = "Download PDF";

    public ProgressBar progressBar;

    public ExpandableListView listView = null;
    /**
     * Group rows in JSON order, one per run of consecutive rows with the same
     * CHOLDINGTYPEDESCRIPTION; the second pass in onCreateView relies on index i matching
     * positions in this list.
     */
    public ArrayList<Holding> holdings;
    /**
     * Maps each group row to its child list, which holds a heading row followed by the data rows
     * of that run.
     */
    public HashMap<Holding, List<Holding>> groupedHoldings;
    public CustAdaCDSLHld adapter;
    public Handler handler = null;
    public View rootView;
    public String res;
    public TextView totalLabel, totalValue;
    public String strFileName;
    /**
     * Child list being filled for the current run; a new list replaces it when the holding type
     * changes.
     */
    public ArrayList<Holding> currentGroupHoldings;
    /**
     * Always two decimals and no grouping, so 1234.5 becomes "1234.50".
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("0.00");

    /**
     * Group opened last, or -1 before any group has been opened. It is not reset on collapse, so a
     * later expand may collapse a group that is already closed.
     */
    private int lastExpandedPosition = -1;

    /**
     * Attaches the list listeners and shows the progress bar. onCreateView calls it after parsing,
     * but every path that hides the bar is queued or comes after this call, so the bar ends hidden
     * once data or an error has been handled.
     */
    private void IntializeandcallingmainthreadCSDL() {

        listView.setOnGroupClickListener(new OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {

                // Returning false keeps the default expand and collapse behaviour.
                return false;
            }
        });

        // Listview Group expanded listener

        listView.setOnGroupExpandListener(new OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {

                ((InputMethodManager) getActivity().getSystemService(
                        Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                        listView.getWindowToken(), 0);

                // Accordion behaviour: opening group 3 while group 1 is open collapses group 1,
                // and reopening the same group collapses nothing.
                if (lastExpandedPosition != -1
                        && groupPosition != lastExpandedPosition) {
                    listView.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });

        // Listview Group collasped listener
        listView.setOnGroupCollapseListener(new OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {

            }

        });

        // Listview on child click listener
        listView.setOnChildClickListener(new OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {

                // Returning false leaves the click unconsumed.
                return false;
            }
        });

        progressBar.setVisibility(View.VISIBLE);

    }

    /**
     * Marks the first row as selected. The adapter is only assigned when the handler processes
     * message 1, so the list must already be built.
     */
    public void Itemview() {
        adapter.setSelectedIndex(0);
    }

    /**
     * Builds the view, fills the total, parses the report and queues the adapter hookup. The
     * adapter is set from the handler rather than here, so the list stays empty until the queued
     * message runs after this method returns.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.activity_cdslaccount_closure_report,
                container, false); // Inflate the layout for this fragment

        listView = (ExpandableListView) rootView.findViewById(R.id.lstCDSLHldLst);

        progressBar = (ProgressBar) rootView.findViewById(R.id.pbCDSLHldR);

        totalLabel = (TextView) rootView.findViewById(R.id.lblgrm);

        totalValue = (TextView) rootView.findViewById(R.id.txtgrm);

        new AlertDialog.Builder(getActivity());

        // The total is shown as stored in Constants.CdslHoldingTotal, without formatting; only an
        // empty value falls back to "0.00".
        totalLabel.setText("Total Mkt Value ");

        // Set value of the total...
        if (!Constants.CdslHoldingTotal.isEmpty())
            totalValue.setText(Constants.CdslHoldingTotal);
        else
            totalValue.setText("0.00");

        // Created on the thread running onCreateView, so its messages run on that thread's looper
        // after the current work finishes. Only message 1 is handled: it binds holdings and
        // groupedHoldings, which must both be filled before the message is sent.
        handler = new Handler() {

            public void handleMessage(android.os.Message msg) {
                if (msg.what == 1) {

                    adapter = new CustAdaCDSLHld(FragmentCdslHoldingReport.this.getActivity(), holdings, groupedHoldings);

                    listView.setAdapter(adapter);
                    // Group 0 exists whenever message 1 is sent, because that only happens when GT
                    // has at least one row. Expanding it goes through the expand listener, so
                    // lastExpandedPosition becomes 0.
                    listView.expandGroup(0);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }
        };

        // An empty report string skips parsing, and the bar is hidden further down.
        if (!Constants.ConCDSLHldReport.isEmpty()) {

            final String strTxt = Constants.ConCDSLHldReport;

            try {
            String delims = "\\~";
            // The tilde is escaped for the regex. Limit -1 keeps trailing empty fields, so "a~b~"
            // yields three tokens and tokens[2] is "", which then fails as JSON and goes to the
            // catch.
            String[] tokens = strTxt.split(delims, -1);

            // A string with fewer than three fields throws ArrayIndexOutOfBoundsException, which
            // is handled by the catch below.
            strFileName = tokens[2];

            final String resMain = strFileName;
                // Add this to handle null value
                String resMainN = resMain.replace("null", "0.00");

                // The replace above is a plain substring swap. JSON null values become the number
                // 0.00, which keeps the parseDouble calls below from failing, but any text
                // containing those four letters is changed as well.
                JSONObject jsn = new JSONObject(resMainN);

                // If GT is missing or is not an array, getJSONArray throws into the catch.
                JSONArray jsonArray = jsn.getJSONArray("GT");

                holdings = new ArrayList<Holding>();
                currentGroupHoldings = new ArrayList<>();
                groupedHoldings = new HashMap<>();

                Holding holding;
                Integer i = 0;

                // Sentinel meaning no row has been seen yet; both passes test it before reading
                // the first type.
                String hldName = "begins";

                // With no rows the handler message is never sent. This delayed runnable therefore
                // shows the notice and hides the bar 50 ms later, after onCreateView has returned.
                if (jsonArray.length() == 0) {
                    // No Record Found
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme)
                                        .create();
                                alertDialog.setTitle("Alert Dialog");
                                alertDialog.setMessage("Records Not Found");
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // nothing
                                    }
                                });
                                alertDialog.show();
                                progressBar.setVisibility(View.INVISIBLE);
                            } catch (Exception ex) {
                                // If the dialog cannot be shown, the exception is logged and the
                                // bar is still hidden.
                                MyApplication tempobj = MyApplication.getInstance();
                                tempobj.trackException(ex);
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

                    // Build one group row per run of equal holding types
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject jsonobject = null;
                        holding = new Holding();

                        jsonobject = jsonArray.getJSONObject(j);


                        // First pass: a row starts a new group when its type differs from the
                        // previous row's type. Types A, A, B, A give three group rows, taken from
                        // rows 0, 2 and 3, because only consecutive repeats are merged. Both
                        // branches below fill the group row the same way, from the first row of
                        // its run.
                        if (jsonobject.getString("CHOLDINGTYPEDESCRIPTION").equals(hldName)
                                && hldName != "begins") {
                            // same group as the previous row
                            hldName = jsonobject.getString("CHOLDINGTYPEDESCRIPTION");
                        } else {
                            //  add holding in arraylist
                            if (hldName == "begins") {
                                hldName = jsonobject.getString("CHOLDINGTYPEDESCRIPTION");

                                holding.setisinCode(jsonobject.getString("CISINCODE"));
                                holding.setHolding(jsonobject.getString("CHOLDINGTYPEDESCRIPTION"));
                                holding.setQty(jsonobject.getString("NHOLDINGQTY"));

                                // The multiply and divide by 100 leave the value essentially
                                // unchanged, and decimalFormat does the rounding, so 12.5 shows as
                                // "12.50". A zero value is written directly as "0.00".
                                if (Double.parseDouble(jsonobject.getString("NRATE")) != 0.00)
                                    holding.setMktRt(decimalFormat.format(Double.parseDouble(jsonobject.getString("NRATE")) * 100 / 100).toString());
                                else
                                    holding.setMktRt("0.00");

                                if (Double.parseDouble(jsonobject.getString("NAMT")) != 0.00)
                                    holding.setMktVal(decimalFormat.format(Double.parseDouble(jsonobject.getString("NAMT")) * 100 / 100).toString());
                                else
                                    holding.setMktVal("0.00");
                                holding.setHldDetail(jsonobject.getString("CISINSHORTNAME"));
                                holdings.add(holding);

                            } else {

                                hldName = jsonobject.getString("CHOLDINGTYPEDESCRIPTION");
                                holding.setisinCode(jsonobject.getString("CISINCODE"));
                                holding.setHolding(jsonobject.getString("CHOLDINGTYPEDESCRIPTION"));
                                holding.setQty(jsonobject.getString("NHOLDINGQTY"));

                                if (Double.parseDouble(jsonobject.getString("NRATE")) != 0.00)
                                    holding.setMktRt(decimalFormat.format(Double.parseDouble(jsonobject.getString("NRATE")) * 100 / 100).toString());
                                else
                                    holding.setMktRt("0.00");

                                if (Double.parseDouble(jsonobject.getString("NAMT")) != 0.00)
                                    holding.setMktVal(decimalFormat.format(Double.parseDouble(jsonobject.getString("NAMT")) * 100 / 100).toString());
                                else
                                    holding.setMktVal("0.00");

                                holding.setHldDetail(jsonobject.getString("CISINSHORTNAME"));
                                holdings.add(holding);
                            }
                        }

                    }

                    // Build the child rows of each group, starting over from the first row
                    hldName = "begins";
                    // The second pass walks the same rows and splits runs the same way, so i
                    // counts runs and holdings.get(i) is the group row for the current run.
                    Holding holding11 = null;

                    int jj = 0;

                    // Trace for types A, A, B: row 0 creates the list [heading, row0] under
                    // holdings[0], and row 1 appends to it. Row 2 starts a new list [heading,
                    // row2], moves i to 1 and files that list under holdings[1].
                    for (jj = 0; jj < jsonArray.length(); jj++) {
                        JSONObject jsonobject1 = null;
                        holding11 = new Holding();

                        jsonobject1 = jsonArray.getJSONObject(jj);
                        if (jsonobject1.getString("CHOLDINGTYPEDESCRIPTION").equals(hldName)
                                || hldName == "begins") {

                            if (hldName == "begins") {
                                hldName = jsonobject1.getString("CHOLDINGTYPEDESCRIPTION");

                                // Heading row whose fields hold column captions instead of data;
                                // it is placed first in each child list.
                                holding11.setHolding("klmn");
                                holding11.setisinCode("ISINCODE");
                                holding11.setMktRt("Mkt Rate");
                                holding11.setMktVal("Mkt Value");
                                holding11.setQty("Quantity");
                                holding11.setHldDetail("000000000000");
                                currentGroupHoldings.add(holding11);

                                // currentGroupHoldings is the same list object for the whole run,
                                // so repeated puts with the same key keep pointing at it as rows
                                // are appended.
                                groupedHoldings.put(holdings.get(i), currentGroupHoldings);


                                holding = new Holding();
                                holding.setisinCode(jsonobject1.getString("CISINCODE"));
                                holding.setQty(jsonobject1.getString("NHOLDINGQTY"));
                                // Child rows keep NRATE and NAMT exactly as received, unlike group
                                // rows, which are formatted to two decimals.
                                holding.setMktRt(jsonobject1.getString("NRATE"));
                                holding.setMktVal(jsonobject1.getString("NAMT"));
                                holding.setHldDetail(jsonobject1.getString("CISINSHORTNAME"));
                                currentGroupHoldings.add(holding);
                                groupedHoldings.put(holdings.get(i), currentGroupHoldings);

                            } else {
                                hldName = jsonobject1.getString("CHOLDINGTYPEDESCRIPTION");
                                holding11.setisinCode(jsonobject1.getString("CISINCODE"));
                                holding11.setQty(jsonobject1.getString("NHOLDINGQTY"));
                                holding11.setMktRt(jsonobject1.getString("NRATE"));
                                holding11.setMktVal(jsonobject1.getString("NAMT"));
                                holding11.setHldDetail(jsonobject1.getString("CISINSHORTNAME"));
                                currentGroupHoldings.add(holding11);
                                groupedHoldings.put(holdings.get(i), currentGroupHoldings);
                            }
                        } else {
                            // start a new group with a header row
                            hldName = jsonobject1.getString("CHOLDINGTYPEDESCRIPTION");
                            // i is raised before it is used as the key. It stays within holdings
                            // because both passes start a new group on the same type changes.
                            currentGroupHoldings = new ArrayList<Holding>();
                            i = i + 1;

                            // holding11 here is the fresh object made at the start of this
                            // iteration, reused as the heading of the new list.
                            holding11.setHolding("klmn");
                            holding11.setisinCode("ISINCODE");
                            holding11.setMktRt("Mkt Rate");
                            holding11.setMktVal("Mkt Value");
                            holding11.setQty("Quantity");
                            holding11.setHldDetail("000000000000000");
                            currentGroupHoldings.add(holding11);
                            groupedHoldings.put(holdings.get(i), currentGroupHoldings);

                            // A second object is needed for the data row, because holding11 now
                            // sits in the list as the heading.
                            holding11 = new Holding();
                            hldName = jsonobject1.getString("CHOLDINGTYPEDESCRIPTION");
                            holding11.setisinCode(jsonobject1.getString("CISINCODE"));
                            holding11.setQty(jsonobject1.getString("NHOLDINGQTY"));
                            holding11.setMktRt(jsonobject1.getString("NRATE"));
                            holding11.setMktVal(jsonobject1.getString("NAMT"));
                            holding11.setHldDetail(jsonobject1.getString("CISINSHORTNAME"));
                            currentGroupHoldings.add(holding11);
                            groupedHoldings.put(holdings.get(i), currentGroupHoldings);

                        }
                    }


                    // Tell the handler to show the list.
                    handler.sendEmptyMessage(1);
                }

            } catch (Exception ex) {
                // Any parse failure lands here, including bad JSON, missing keys and non-numeric
                // amounts. No message is sent, so the adapter stays unset, and the bar is hidden
                // after 100 ms, after the listener setup below has made it visible.
                MyApplication tempobj = MyApplication.getInstance();
                tempobj.trackException(ex);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }, 100);
            }
        }

        // Runs after parsing, but any hide queued above runs later, so the bar still ends hidden.
        IntializeandcallingmainthreadCSDL();

        // With no report string, no message or delayed task will hide the bar, so it is hidden
        // right after being made visible.
        if (Constants.ConCDSLHldReport.isEmpty()) {
            progressBar.setVisibility(View.INVISIBLE);
        }

        return rootView;
    }

    //Handling List View Click
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Passes the clicked position to the adapter as the selected row. The adapter must already
        // have been set by message 1.
        adapter.setSelectedIndex(position);
    }

}
