/*
 * Shows pledge rows parsed from the JSON text held in Constants.pledgePOA1 in a searchable list,
 * then sends the rows back to a web method as one delimited string. onCreateView turns each entry
 * of the "GT" array into a PoPledgeTab1GetSet row in pledgeList and fills the shared list
 * Constants.poPledgeQuantity in step with it, index for index. It then queues a message so that
 * uiHandler builds the CustomPOPledgeTab1 adapter. A tap on downloadXlsImage checks
 * Constants.pledgeStatus and asks for confirmation, then joins the rows into marginRequestData and
 * calls serviceCall. serviceCall blocks touches on the window and passes ten named parameters to
 * initiateSerViceCall, which calls the web service on a new thread; fileHandler then posts a
 * result dialog to the main looper. onStop sets serviceState to "stop", and a reply that arrives
 * after that shows no dialog.
 */
package com.obtanex.drawerwithswipetabs;

import android.annotation.SuppressLint;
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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.Encryption;
import com.obtanex.CustAdapter.CustomPOPledgeTab1;
import com.obtanex.CustAdapter.PoPledgeTab1GetSet;
import com.obtanex.app.MyApplication;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * getActivity() and getContext() return null once the fragment is detached. The code calls them
 * directly and relies on the surrounding try/catch blocks to absorb the resulting exceptions.
 */
@SuppressLint("UseRequireInsteadOfGet")
public class PoPledgeFragment1 extends Fragment {

    /**
     * Built in onCreateView on the main thread. Its only handled message, what == 1, is sent after
     * pledgeList has been filled and makes the handler create and attach the adapter.
     */
    public Handler uiHandler = null;

    /**
     * Holds "" until serviceCall sets it to "start", and onStop sets it to "stop". The worker
     * thread reads it once a reply has arrived, to decide whether to show the result.
     */
    public String serviceState="";
    private static Handler myHandler;
    public static final String ShaPref="MyShaPreff";
    public static final String TAG = "Download PDF";
    /**
     * The inflated layout, which onCreateView returns and through which every view below is found.
     */
    public View rootView;
    public ListView listView= null;
    public TextView noRecordText;
    /**
     * The save payload. It is reset at the start of each download tap and after each result
     * dialog, because the save loop appends to it whenever it is not empty, and leftover text
     * would otherwise be sent again.
     */
    public String marginRequestData ="";
    public ImageView downloadXlsImage ;
    /**
     * Copy of Constants.pledgeStatus-free source text Constants.pledgePOA1, read once when the
     * view is created.
     */
    public String res;
    public ProgressBar progressBar;
    /**
     * Raw list of PoPledgeTab1GetSet rows. It stays null when the source text is empty or the "GT"
     * array has no entries, and the save loop indexes it in parallel with
     * Constants.poPledgeQuantity.
     */
    public ArrayList pledgeList;
    /**
     * Set only by uiHandler. Until then the call to filter in afterTextChanged throws, and that
     * exception is caught there.
     */
    public CustomPOPledgeTab1 adapter;
    public EditText searchEditText;
    public RelativeLayout parentLayout;

    /**
     * All three patterns use the default locale's number symbols. "0.0000" turns 245.5 into
     * "245.5000".
     */
    public final DecimalFormat fourDecimalFormat = new DecimalFormat("0.0000");
    /**
     * "0.000" turns 12.5 into "12.500" and 1.23456 into "1.235".
     */
    public final DecimalFormat threeDecimalFormat =new DecimalFormat("0.000");
    /**
     * "0" drops the fraction with DecimalFormat's default half-even rounding, so 15.0 becomes
     * "15", 10.6 becomes "11" and 2.5 becomes "2".
     */
    public final DecimalFormat wholeNumberFormat = new DecimalFormat("0");

    /**
     * Inflates the layout, wires the search box and the result handler, and parses the stored JSON
     * into pledgeList. It posts work to the main looper for the empty case and for failures, and
     * it sets the download click listener that starts the save. The adapter itself is built later,
     * when uiHandler handles the queued message.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_po_pledge_fragment1, container, false);
        listView = rootView.findViewById(R.id.lstUltDel);
        final ImageView downloadPdf =  rootView.findViewById(R.id.downloadPdf);
        downloadXlsImage=rootView.findViewById(R.id.downloadXls);
        noRecordText=rootView.findViewById(R.id.textNoRecord);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        progressBar = rootView.findViewById(R.id.pgBarUD);
        // MULTIPLY tints the indeterminate spinner drawable with the given RGB colour.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);
        searchEditText=rootView.findViewById(R.id.search);
        parentLayout=rootView.findViewById(R.id.parentLayout);
        // The progress bar is shown at once and stays visible until the list is built, the
        // empty-result dialog appears, or a failure path hides it.
        try{
            progressBar.setVisibility(View.VISIBLE);
        }catch ( Exception e){
            MyApplication.getInstance().trackException(e);
            // Fallback reset, run 100 ms later on the main looper: it hides the progress bar,
            // clears the touch block on the window and re-enables the parent layout.
            new android.os.Handler(Looper.getMainLooper())
                    .postDelayed(
                            new Runnable() {
                                public void run() {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    try {
                                        marginRequestData = "";
                                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    } catch (Exception ex) {
                                        String err = ex.getMessage();
                                    }
                                    parentLayout.setEnabled(true);
                                }
                            },
                            100);
            Toast.makeText(getContext(),"Something went Wrong Please Try Later",Toast.LENGTH_SHORT).show();
        }


        // Only afterTextChanged does any work. Each edit passes the whole lower-cased text to
        // adapter.filter, so the filter always receives the full query rather than the change.
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String text = s.toString();
                if (text.equals("")) {
                } else {
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try{

                    // The text is read from the view rather than from the Editable argument, and
                    // it is lower-cased with the device's default locale before filtering.
                    String text = searchEditText.getText().toString().toLowerCase(Locale.getDefault());
                    adapter.filter(text);
                }catch (Exception e){
                    String err = e.getMessage();
                }
            }
        });

        // The no-argument Handler binds to the looper of the creating thread, here the main
        // thread. A message sent to it is therefore handled on the main thread after the current
        // work, including the rest of onCreateView, has finished.
        uiHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    try {
                        listView.setEnabled(true);
                        searchEditText.setEnabled(true);
                        // setItemsCanFocus(true) lets focusable views inside rows take focus,
                        // which ListView rows do not allow by default.
                        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                        listView.setItemsCanFocus(true);
                        // The adapter gets the complete pledgeList, because the message is sent
                        // only after the parse loop has finished.
                        adapter = new CustomPOPledgeTab1(getActivity(), pledgeList);
                        listView.setAdapter(adapter);
                        progressBar.setVisibility(View.INVISIBLE);
                        try{
                            // Clearing FLAG_NOT_TOUCHABLE lets the window receive touches again.
                            // If it fails, the same reset is retried 10 ms later.
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                        catch(Exception e){
                            String err = e.getMessage();
                            marginRequestData ="";
                            new android.os.Handler(Looper.getMainLooper())
                                    .postDelayed(
                                            new Runnable() {
                                                public void run() {
                                                    progressBar.setVisibility(View.INVISIBLE);
                                                    try {
                                                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                    } catch (Exception ex) {
                                                        String err = ex.getMessage();
                                                    }
                                                    parentLayout.setEnabled(true);
                                                }
                                            },
                                            10);
                        }
                    } catch (Exception e) {
                        // If any step of building the list throws, the exception is recorded and
                        // the UI is unlocked 10 ms later. The list then stays without an adapter.
                        MyApplication.getInstance().trackException(e);
                        new android.os.Handler(Looper.getMainLooper())
                                .postDelayed(
                                        new Runnable() {
                                            public void run() {
                                                progressBar.setVisibility(View.INVISIBLE);
                                                try {
                                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                } catch (Exception ex) {
                                                    String err = ex.getMessage();
                                                }
                                                parentLayout.setEnabled(true);
                                            }
                                        },
                                        10);
                    }
                }
            }
        };



        JSONArray jsonArray = null;
        JSONObject jsonObject;
        // Constants.pledgePOA1 must already hold the response text before the view is created. A
        // null value throws at isEmpty below and ends in the outer catch.
        res = Constants.pledgePOA1;
        PoPledgeTab1GetSet pop ;

        try {
            if (!res.isEmpty()) {
                jsonObject = new JSONObject(res);
                // A missing "GT" key, or a value under it that is not an array, throws a
                // JSONException. That goes to the outer catch, so neither the list nor the
                // no-record text is shown.
                jsonArray = jsonObject.getJSONArray("GT");
                // An empty array shows a "No Record Found" dialog after 50 ms. Its OK button
                // disables the download and search views, so no save or filter can start while
                // pledgeList is still null.
                if (jsonArray.length() == 0) {
                    new android.os.Handler(Looper.getMainLooper())
                            .postDelayed(
                                    new Runnable() {
                                        public void run() {

                                            try{
                                                progressBar.setVisibility(View.INVISIBLE);
                                                AlertDialog alertDialogue = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                                                alertDialogue.setTitle("Alert");
                                                alertDialogue.setCancelable(false);
                                                alertDialogue.setMessage("No Record Found");
                                                alertDialogue.setIcon(R.drawable.spam);
                                                alertDialogue.setButton("OK", new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        progressBar.setVisibility(View.INVISIBLE);
                                                        try {
                                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                        } catch (Exception ex) {
                                                            String err = ex.getMessage();
                                                        }
                                                        parentLayout.setEnabled(true);
                                                        listView.setEnabled(true);
                                                        downloadXlsImage.setEnabled(false);
                                                        searchEditText.setEnabled(false);

                                                    }
                                                });
                                                alertDialogue.show();

                                            }catch (Exception e){
                                                MyApplication.getInstance().trackException(e);

                                                new android.os.Handler(Looper.getMainLooper())
                                                        .postDelayed(
                                                                new Runnable() {
                                                                    public void run() {
                                                                        progressBar.setVisibility(View.INVISIBLE);
                                                                        try {
                                                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                                        } catch (Exception ex) {
                                                                            String err = ex.getMessage();
                                                                        }
                                                                        parentLayout.setEnabled(true);
                                                                    }
                                                                },
                                                                10);
                                            }


                                        }
                                    },
                                    50);
                } else {
                    // Clearing the shared quantity list here restarts its indices at 0, in step
                    // with the new pledgeList.
                    pledgeList = new ArrayList<>();
                    Constants.poPledgeQuantity.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        pop = new PoPledgeTab1GetSet();
                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                        // Each key follows the same rule. A missing key leaves that setter
                        // uncalled. An empty value, or the text "null" that getString returns for
                        // a JSON null, stores "". Any other value is stored trimmed, so " ABC "
                        // becomes "ABC".
                        if (jsonObject2.has("CCLIENTNAME")) {
                            if (jsonObject2.getString("CCLIENTNAME").equals("") || jsonObject2.getString("CCLIENTNAME").equals(null) || (jsonObject2.getString("CCLIENTNAME").equals("null"))) {
                                pop.set_CCLIENTNAME("");
                            } else {
                                pop.set_CCLIENTNAME(jsonObject2.getString("CCLIENTNAME").trim());
                            }
                        }

                        if (jsonObject2.has("CSCRIPNAME")) {
                            if (jsonObject2.getString("CSCRIPNAME").equals("") || jsonObject2.getString("CSCRIPNAME").equals(null) || (jsonObject2.getString("CSCRIPNAME").equals("null"))) {
                                pop.set_CSCRIPNAME("");
                            } else {
                                pop.set_CSCRIPNAME(jsonObject2.getString("CSCRIPNAME").trim());
                            }
                        }

                        if (jsonObject2.has("CBRANCHCODE")) {
                            if (jsonObject2.getString("CBRANCHCODE").equals("") || jsonObject2.getString("CBRANCHCODE").equals(null) || (jsonObject2.getString("CBRANCHCODE").equals("null"))) {
                                pop.set_CBRANCHCODE("");
                            } else {
                                pop.set_CBRANCHCODE(jsonObject2.getString("CBRANCHCODE").trim());
                            }
                        }

                        if (jsonObject2.has("CCLIENTCODE")) {
                            if (jsonObject2.getString("CCLIENTCODE").equals("") || jsonObject2.getString("CCLIENTCODE").equals(null) || (jsonObject2.getString("CCLIENTCODE").equals("null"))) {
                                pop.set_CCLIENTCODE("");
                            } else {
                                pop.set_CCLIENTCODE(jsonObject2.getString("CCLIENTCODE").trim());
                            }
                        }

                        if (jsonObject2.has("CISINCODE")) {
                            if (jsonObject2.getString("CISINCODE").equals("") || jsonObject2.getString("CISINCODE").equals(null) || (jsonObject2.getString("CISINCODE").equals("null"))) {
                                pop.set_CISINCODE("");
                            } else {
                                pop.set_CISINCODE(jsonObject2.getString("CISINCODE").trim());
                            }
                        }

                        if (jsonObject2.has("CPOADPCODE")) {
                            if (jsonObject2.getString("CPOADPCODE").equals("") || jsonObject2.getString("CPOADPCODE").equals(null) || (jsonObject2.getString("CPOADPCODE").equals("null"))) {
                                pop.set_CPOADPCODE("");
                            } else {
                                pop.set_CPOADPCODE(jsonObject2.getString("CPOADPCODE").trim());
                            }
                        }

                        if (jsonObject2.has("CPOADPID")) {
                            if (jsonObject2.getString("CPOADPID").equals("") || jsonObject2.getString("CPOADPID").equals(null) || (jsonObject2.getString("CPOADPID").equals("null"))) {
                                pop.set_CPOADPID("");
                            } else {
                                pop.set_CPOADPID(jsonObject2.getString("CPOADPID").trim());
                            }
                        }

                        if (jsonObject2.has("CSCRIPCODE")) {
                            if (jsonObject2.getString("CSCRIPCODE").equals("") || jsonObject2.getString("CSCRIPCODE").equals(null) || (jsonObject2.getString("CSCRIPCODE").equals("null"))) {
                                pop.set_CSCRIPCODE("");
                            } else {
                                pop.set_CSCRIPCODE(jsonObject2.getString("CSCRIPCODE").trim());
                            }
                        }

                        if (jsonObject2.has("CTERMINALCODE")) {
                            if (jsonObject2.getString("CTERMINALCODE").equals("") || jsonObject2.getString("CTERMINALCODE").equals(null) || (jsonObject2.getString("CTERMINALCODE").equals("null"))) {
                                pop.set_CTERMINALCODE("");
                            } else {
                                pop.set_CTERMINALCODE(jsonObject2.getString("CTERMINALCODE").trim());
                            }
                        }

                        // The trimmed date text goes through Encryption.NDate, and its result is
                        // stored as returned.
                        if (jsonObject2.has("DTRANSACTIONDATE")) {
                            if (jsonObject2.getString("DTRANSACTIONDATE").equals("") || jsonObject2.getString("DTRANSACTIONDATE").equals(null) || (jsonObject2.getString("DTRANSACTIONDATE").equals("null"))) {
                                pop.set_DTRANSACTIONDATE("");
                            } else {
                                Encryption encryption = new Encryption();
                                String dates =encryption.NDate(jsonObject2.getString("DTRANSACTIONDATE").trim());

                                pop.set_DTRANSACTIONDATE(dates);
                            }
                        }

                        if (jsonObject2.has("NALLOWABLE")) {
                            if (jsonObject2.getString("NALLOWABLE").equals("") || jsonObject2.getString("NALLOWABLE").equals(null) || (jsonObject2.getString("NALLOWABLE").equals("null"))) {
                                pop.set_NALLOWABLE("");
                            } else {
                                // The value is parsed as a double and kept to three decimals, so
                                // "12.5" becomes "12.500". A value that cannot be parsed throws a
                                // NumberFormatException, which ends the whole loop in the outer
                                // catch before the list message is sent.
                                pop.set_NALLOWABLE(threeDecimalFormat.format(Double.parseDouble(jsonObject2.getString("NALLOWABLE").trim())));
                            }
                        }

                        if (jsonObject2.has("NEARMARKQUANTITY")) {
                            if (jsonObject2.getString("NEARMARKQUANTITY").equals("") || jsonObject2.getString("NEARMARKQUANTITY").equals(null) || (jsonObject2.getString("NEARMARKQUANTITY").equals("null"))) {
                                pop.set_NEARMARKQUANTITY("");
                            } else {
                                pop.set_NEARMARKQUANTITY(jsonObject2.getString("NEARMARKQUANTITY").trim());
                            }
                        }

                        if (jsonObject2.has("NEARMARKVALUE")) {
                            if (jsonObject2.getString("NEARMARKVALUE").equals("") || jsonObject2.getString("NEARMARKVALUE").equals(null) || (jsonObject2.getString("NEARMARKVALUE").equals("null"))) {
                                pop.set_NEARMARKVALUE("");
                            } else {
                                pop.set_NEARMARKVALUE(jsonObject2.getString("NEARMARKVALUE").trim());
                            }
                        }

                        if (jsonObject2.has("NENTEREDQUANTITY")) {
                            if (jsonObject2.getString("NENTEREDQUANTITY").equals("") || jsonObject2.getString("NENTEREDQUANTITY").equals(null) || (jsonObject2.getString("NENTEREDQUANTITY").equals("null"))) {
                                pop.set_NENTEREDQUANTITY("");
                                // The save loop reads poPledgeQuantity.get(i) for each index of
                                // pledgeList, so the two lists line up only while every row adds
                                // exactly one entry here. add(i, "") inserts at position i, which
                                // is the same as appending as long as every earlier row added one
                                // entry. A row without NENTEREDQUANTITY adds an empty entry too,
                                // so later entries keep their index.
                                Constants.poPledgeQuantity.add(i, "");
                            } else {
                                // The row and the shared list get the same whole-number text, so
                                // "15.0" is stored as "15" in both. They start equal, and only the
                                // shared list is read when saving.
                                pop.set_NENTEREDQUANTITY(wholeNumberFormat.format(Double.parseDouble(jsonObject2.getString("NENTEREDQUANTITY").trim())));
                                Constants.poPledgeQuantity.add(wholeNumberFormat.format(Double.parseDouble(jsonObject2.getString("NENTEREDQUANTITY").trim())));
                            }
                        } else {
                            Constants.poPledgeQuantity.add("");
                        }


                        if (jsonObject2.has("NFREEQUANTITY")) {
                            if (jsonObject2.getString("NFREEQUANTITY").equals("") || jsonObject2.getString("NFREEQUANTITY").equals(null) || (jsonObject2.getString("NFREEQUANTITY").equals("null"))) {
                                pop.set_NFREEQUANTITY("");
                            } else {
                                pop.set_NFREEQUANTITY(jsonObject2.getString("NFREEQUANTITY").trim());
                            }
                        }

                        if (jsonObject2.has("NMARKETRATE")) {
                            if (jsonObject2.getString("NMARKETRATE").equals("") || jsonObject2.getString("NMARKETRATE").equals(null) || (jsonObject2.getString("NMARKETRATE").equals("null"))) {
                                pop.set_NMARKETRATE("");
                            } else {
                                // Four decimals, so "245.5" becomes "245.5000". A value that
                                // cannot be parsed aborts the loop in the same way as the
                                // allowable amount.
                                pop.set_NMARKETRATE(fourDecimalFormat.format(Double.parseDouble(jsonObject2.getString("NMARKETRATE").trim())));
                            }
                        }

                        if (jsonObject2.has("NNEWENTEREDVALUE")) {
                            if (jsonObject2.getString("NNEWENTEREDVALUE").equals("") || jsonObject2.getString("NNEWENTEREDVALUE").equals(null) || (jsonObject2.getString("NNEWENTEREDVALUE").equals("null"))) {
                                pop.set_NNEWENTEREDVALUE("");
                            } else {
                                pop.set_NNEWENTEREDVALUE(jsonObject2.getString("NNEWENTEREDVALUE").trim());
                            }
                        }

                        if (jsonObject2.has("NPOASTOCK")) {
                            if (jsonObject2.getString("NPOASTOCK").equals("") || jsonObject2.getString("NPOASTOCK").equals(null) || (jsonObject2.getString("NPOASTOCK").equals("null"))) {
                                pop.set_NPOASTOCK("");
                            } else {
                                pop.set_NPOASTOCK(jsonObject2.getString("NPOASTOCK").trim());
                            }
                        }

                        if (jsonObject2.has("NPRODCTCODE")) {
                            if (jsonObject2.getString("NPRODCTCODE").equals("") || jsonObject2.getString("NPRODCTCODE").equals(null) || (jsonObject2.getString("NPRODCTCODE").equals("null"))) {
                                pop.set_NPRODCTCODE("");
                            } else {
                                pop.set_NPRODCTCODE(jsonObject2.getString("NPRODCTCODE").trim());
                            }
                        }

                        if (jsonObject2.has("NVALFACTOR")) {
                            if (jsonObject2.getString("NVALFACTOR").equals("") || jsonObject2.getString("NVALFACTOR").equals(null) || (jsonObject2.getString("NVALFACTOR").equals("null"))) {
                                pop.set_NVALFACTOR("");
                            } else {
                                // Kept to four decimals, like the market rate, so "0.5" becomes
                                // "0.5000".
                                pop.set_NVALFACTOR(fourDecimalFormat.format(Double.parseDouble(jsonObject2.getString("NVALFACTOR").trim())));
                            }
                        }

                        pledgeList.add(pop);

                    }
                    // Queues message 1 only after every row has been parsed. The handler then
                    // builds the adapter on the main thread.
                    uiHandler.sendEmptyMessage(1);
                }
            }else {
                            // Source text is empty: the no-record text is shown and downloading
                            // and searching are disabled. The progress bar is not hidden on this
                            // path.
                            try {
                                noRecordText.setVisibility(View.VISIBLE);
                                downloadXlsImage.setEnabled(false);
                                searchEditText.setEnabled(false);
                            } catch (Exception ex) {
                                String err = ex.getMessage();
                            }
                        }
        } catch (Exception e) {
            // Catches JSON and number-parsing failures from the block above. The exception is
            // recorded and the UI is unlocked after 100 ms, with no message shown to the user.
            MyApplication.getInstance().trackException(e);
            new android.os.Handler(Looper.getMainLooper())
                    .postDelayed(
                            new Runnable() {
                                public void run() {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    try {
                                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    } catch (Exception ex) {
                                        String err = ex.getMessage();
                                    }
                                    parentLayout.setEnabled(true);
                                }
                            },
                            100);
        }




        // Starts a save. It either refuses with a quantity alert or asks for confirmation, and
        // only the confirmation's OK button builds the payload and calls serviceCall.
        downloadXlsImage.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(final View v) {
                try {
                    listView.clearFocus();
                    // Setting the text to "" fires afterTextChanged, which passes "" to
                    // adapter.filter before the save dialog appears.
                    searchEditText.setText("");
                    searchEditText.clearFocus();
                    // Starting empty makes the first row go in without a leading "|".
                    marginRequestData = "";



                    // Constants.pledgeStatus is set outside this file. When it is false only the
                    // alert is shown, and its OK button does nothing, so nothing is sent.
                    if (!Constants.pledgeStatus) {
                        AlertDialog alertDialogue = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                        alertDialogue.setTitle("Alert");
                        alertDialogue.setCancelable(false);
                        alertDialogue.setMessage("Please enter quantity less than or equal to Free Quantity");
                        alertDialogue.setIcon(R.drawable.spam);
                        alertDialogue.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        alertDialogue.show();

                    } else {
                        AlertDialog alertDialogue = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                        alertDialogue.setTitle("Alert");
                        alertDialogue.setCancelable(false);
                        alertDialogue.setMessage("Do you want to save data ?");
                        alertDialogue.setIcon(R.drawable.spam);
                        alertDialogue.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // Rows are joined with "|", the fields of a row with "~"
                                for (int i = 0; i < pledgeList.size(); i++) {

                                    // An empty quantity is replaced by "0" in the shared list
                                    // itself, so the change persists beyond this save.
                                    if (Constants.poPledgeQuantity.get(i).isEmpty()) {
                                        Constants.poPledgeQuantity.set(i, "0");
                                    }

                                    // Field order is client code, scrip code, ISIN code, POA DP
                                    // code, POA DP id, Constants.PledgeTransactionDate (the same
                                    // for every row, not the row's own date), quantity, POA stock
                                    // and scrip name. For example, a row with "C1", "S1", "I1",
                                    // "D1", "P1", date T, quantity "5", stock "100" and name "N1"
                                    // becomes "C1~S1~I1~D1~P1~T~5~100~N1".
                                    if (marginRequestData.isEmpty()) {
                                        marginRequestData = ((PoPledgeTab1GetSet) pledgeList.get(i)).get_CCLIENTCODE() + "~" +
                                                ((PoPledgeTab1GetSet) pledgeList.get(i)).get_CSCRIPCODE() + "~" +
                                                ((PoPledgeTab1GetSet) pledgeList.get(i)).get_CISINCODE() + "~" +
                                                ((PoPledgeTab1GetSet) pledgeList.get(i)).get_CPOADPCODE() + "~" +
                                                ((PoPledgeTab1GetSet) pledgeList.get(i)).get_CPOADPID() + "~" +
                                                Constants.PledgeTransactionDate + "~" +
                                                Constants.poPledgeQuantity.get(i) + "~" +
                                                ((PoPledgeTab1GetSet) pledgeList.get(i)).get_NPOASTOCK()+ "~" +
                                                ((PoPledgeTab1GetSet) pledgeList.get(i)).CSCRIPNAME;

                                    } else {

                                        marginRequestData += "|" +
                                                ((PoPledgeTab1GetSet) pledgeList.get(i)).get_CCLIENTCODE() + "~" +
                                                ((PoPledgeTab1GetSet) pledgeList.get(i)).get_CSCRIPCODE() + "~" +
                                                ((PoPledgeTab1GetSet) pledgeList.get(i)).get_CISINCODE() + "~" +
                                                ((PoPledgeTab1GetSet) pledgeList.get(i)).get_CPOADPCODE() + "~" +
                                                ((PoPledgeTab1GetSet) pledgeList.get(i)).get_CPOADPID() + "~" +
                                                Constants.PledgeTransactionDate + "~" +
                                                Constants.poPledgeQuantity.get(i) + "~" +
                                                ((PoPledgeTab1GetSet) pledgeList.get(i)).get_NPOASTOCK()+ "~" +
                                                ((PoPledgeTab1GetSet) pledgeList.get(i)).CSCRIPNAME;

                                    }
                                }
                                // An empty pledgeList leaves the payload empty, and then no call
                                // is made.
                                if(!marginRequestData.isEmpty()){
                                    progressBar.setVisibility(View.VISIBLE);
                                    serviceCall();
                                }

                            }
                        });

                        // Cancel leaves everything as it is. marginRequestData is still "" from
                        // the start of the tap.
                        alertDialogue.setButton2("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });

                        alertDialogue.show();
                    }
                }catch (Exception e){
                    // Hides the progress bar, clears the touch block and re-enables the layout, so
                    // a failure while building the dialogs does not leave the screen locked.
                    String err = e.getMessage();
                    progressBar.setVisibility(View.INVISIBLE);
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    parentLayout.setEnabled(true);
                }

            }


        });

        return rootView;
    }
    /**
     * Shows the progress bar and sets FLAG_NOT_TOUCHABLE on the window, so the screen takes no
     * taps until a result or failure path clears the flag. It marks serviceState as "start" before
     * the thread begins, so that the reply will be handled.
     */
    public void serviceCall() {
        progressBar.setVisibility(View.VISIBLE);
        try {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            String err = e.getMessage();
        }
        serviceState = "start";
        // Holds exactly ten entries, filled in the order below. Each name is the parameter name
        // passed to the web method, and its value comes from shared Constants or from this
        // fragment.
        final PropertyInfo[] param = new PropertyInfo[10];

        param[0] = new PropertyInfo();
        param[0].setName("lcFirmNumber");
        param[0].setValue(Constants.ConLDFirmNum);

        param[1] = new PropertyInfo();
        param[1].setName("lcFinancialYear");
        param[1].setValue(Constants.ConLDFinYrs);

        param[2] = new PropertyInfo();
        param[2].setName("lcBranchId");
        param[2].setValue(Constants.ConBranchId);

        param[3] = new PropertyInfo();
        param[3].setName("lcDataString");
        param[3].setValue(Constants.LD_ConStr);

        param[4] = new PropertyInfo();
        param[4].setName("tcPledgeeDpcode");
        param[4].setValue(Constants.poPledgeDPCODE);

        param[5] = new PropertyInfo();
        param[5].setName("tcPledgeeDpid");
        param[5].setValue(Constants.poPledgeDPID);

        param[6] = new PropertyInfo();
        param[6].setName("tcMarginreqfile");
        // Carries the payload that the confirm dialog built from all rows.
        param[6].setValue(marginRequestData);

        param[7] = new PropertyInfo();
        param[7].setName("tcMachineIP");
        // Sent as an empty machine IP, with the entry source fixed to "Mobile".
        param[7].setValue("");

        param[8] = new PropertyInfo();
        param[8].setName("tcEntryDoneAt");
        param[8].setValue("Mobile");

        param[9] = new PropertyInfo();
        param[9].setName("tcClientcode");
        // The client code parameter takes Constants.LD_UID.
        param[9].setValue(Constants.LD_UID);

        initiateSerViceCall("updatepoatomarginpledge", param);
    }


    /**
     * Runs the blocking web call on a new thread each time it is called. Only the main-looper
     * runnables posted from here touch the views, and every error path hides the progress bar and
     * clears the window's touch block after 100 ms.
     */
    private void initiateSerViceCall(final String METHOD_NAME, final PropertyInfo[] param) {
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // Blocks this worker thread until the web method returns its text result.
                    String resultdata = AndroidUtils.callWebService(METHOD_NAME, param);


                    // Processing does not stop after the session alert. The same reply still goes
                    // on to the serviceState check and, if that passes, to fileHandler.
                    if (resultdata.startsWith("01" + "~" + "Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(getContext());
                    }


                    // serviceState is "start" from serviceCall until onStop sets it to "stop". A
                    // reply that arrives after the fragment stopped is dropped here, so no dialog
                    // is shown; the progress bar and the touch block set by serviceCall are
                    // cleared instead.
                    if (serviceState.equalsIgnoreCase("start")) {
                        new Message().obj = resultdata;
                        // Runs on the worker thread. fileHandler only reads the text and posts
                        // dialogs to the main looper.
                        fileHandler(resultdata);
                    } else {
                        new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                try {
                                    marginRequestData = "";
                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                } catch (Exception e) {
                                    String err = e.getMessage();
                                }
                                parentLayout.setEnabled(true);
                            }
                        });
                    }

                } catch(NullPointerException ex) {
                    // A null reply from callWebService throws at startsWith and ends here. It is
                    // recorded, and the UI is unlocked after 100 ms without any dialog.
                    MyApplication.getInstance().trackException(ex);
                    new android.os.Handler(Looper.getMainLooper())
                            .postDelayed(
                                    new Runnable() {
                                        public void run() {
                                            progressBar.setVisibility(View.INVISIBLE);
                                            try {
                                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            } catch (Exception e) {
                                                String err = e.getMessage();
                                            }
                                            parentLayout.setEnabled(true);
                                        }
                                    },
                                    100);

                }catch (Exception ex) {
                    // Any other failure during the call or the reply check is handled the same
                    // way, with no message shown to the user.
                    MyApplication.getInstance().trackException(ex);
                    new android.os.Handler(Looper.getMainLooper())
                            .postDelayed(
                                    new Runnable() {
                                        public void run() {
                                            progressBar.setVisibility(View.INVISIBLE);
                                            try {
                                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            } catch (Exception e) {
                                                String err = e.getMessage();
                                            }
                                            parentLayout.setEnabled(true);
                                        }
                                    },
                                    100);

                }
            }

            // Sorts the reply into three cases: could not connect, success, or any other server
            // text. Each case shows a dialog whose OK button unlocks the UI. The dialog is posted
            // after 1000 ms for failures and after 100 ms for success.
            private void fileHandler(String msg) {
                try {
                    // The first three tests are exact matches on the trimmed reply, and the last
                    // is a substring match. A reply matching none of them is treated as a server
                    // answer.
                    if (msg.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || msg.trim().equals("") || msg.trim().equals("java.net.SocketTimeoutException") || msg.trim().contains("No address associated with hostname")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            public void run() {
                                android.app.AlertDialog alertDialogue = AppUtils.createAlertDialog(new android.app.AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "Could not connect to server, Please try again", R.drawable.spam);
                                alertDialogue.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar.setVisibility(View.INVISIBLE);
                                        try {
                                            marginRequestData = "";
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        } catch (Exception e) {
                                            String err = e.getMessage();
                                        }
                                        parentLayout.setEnabled(true);
                                    }
                                });
                                alertDialogue.show();
                            }
                        }, 1000);
                    } else {
                        // The limit of -1 keeps trailing empty fields, so "99~Saved~" splits into
                        // "99", "Saved" and "". A reply with no "~" still gives one element, so
                        // the first element always exists.
                        String[] arrSpliter = msg.split("\\~", -1);
                        // "99" in the first field marks a successful save
                        if (arrSpliter[0].equals("99")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    android.app.AlertDialog alertDialogue = AppUtils.createAlertDialog(new android.app.AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "Your request has been saved successfully", R.drawable.spam);
                                    alertDialogue.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The success OK button clears the shared quantities,
                                            // sets Constants.firstCall to TRUE for use elsewhere,
                                            // and closes the host activity.
                                            marginRequestData = "";
                                            Constants.poPledgeQuantity.clear();
                                            Constants.firstCall = Boolean.TRUE;
                                            progressBar.setVisibility(View.INVISIBLE);
                                            try {
                                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            } catch (Exception e) {
                                                String err = e.getMessage();
                                            }
                                            parentLayout.setEnabled(true);
                                            // finish() closes the host activity, and
                                            // onBackPressed() then runs its back handling as well.
                                            getActivity().finish();
                                            getActivity().onBackPressed();
                                        }
                                    });
                                    alertDialogue.show();
                                }
                            }, 100);
                        } else {
                            // Any other reply is shown verbatim, including its leading code. The
                            // quantities stay in the shared list, so a retry sends the same
                            // values.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                public void run() {
                                    // createBaseDialog takes no message or icon, so both are set
                                    // separately here.
                                    android.app.AlertDialog alertDialogue = AppUtils.createBaseDialog(new android.app.AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false);
                                    alertDialogue.setMessage(msg);
                                    alertDialogue.setIcon(R.drawable.spam);
                                    alertDialogue.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            marginRequestData = "";
                                            progressBar.setVisibility(View.INVISIBLE);
                                            try {
                                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            } catch (Exception e) {
                                                String err = e.getMessage();
                                            }
                                            parentLayout.setEnabled(true);

                                        }
                                    });
                                    alertDialogue.show();
                                }
                            }, 1000);
                        }
                    }
                } catch (NullPointerException e) {
                    // Records the exception and unlocks the UI after 100 ms, resetting the payload
                    // as the dialog paths do.
                    MyApplication.getInstance().trackException(e);
                    new android.os.Handler(Looper.getMainLooper())
                            .postDelayed(
                                    new Runnable() {
                                        public void run() {
                                            progressBar.setVisibility(View.INVISIBLE);
                                            try {
                                                marginRequestData = "";
                                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            } catch (Exception ex) {
                                                String err = ex.getMessage();
                                            }
                                            parentLayout.setEnabled(true);
                                        }
                                    },
                                    100);
                }catch (Exception e) {
                    // Same reset as above. The toast shows the same fixed text whatever the
                    // exception was.
                    MyApplication.getInstance().trackException(e);
                    new android.os.Handler(Looper.getMainLooper())
                            .postDelayed(
                                    new Runnable() {
                                        public void run() {
                                            progressBar.setVisibility(View.INVISIBLE);
                                            try {
                                                marginRequestData = "";
                                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            } catch (Exception e) {
                                                String err = e.getMessage();
                                            }
                                            parentLayout.setEnabled(true);
                                        }
                                    },
                                    100);
                    Toast.makeText(getActivity(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Returns at once, so serviceCall finishes long before the reply arrives. Results come
        // back only through the posted runnables.
        th.start();
    }

    /**
     * The state is reset to "start" only by the next serviceCall. A reply to a call made before
     * the fragment stopped is therefore dropped even if the fragment has since resumed.
     */
    @Override
    public void onStop() {
        super.onStop();
        serviceState = "stop";
    }

}
