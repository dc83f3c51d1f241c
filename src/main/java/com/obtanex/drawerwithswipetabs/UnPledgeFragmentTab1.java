/*
 * Shows a list of rows parsed from the JSON text in Constants.pledgePOA1 and, when the user
 * confirms a save, joins the rows into one delimited string and sends it to the
 * SaveDematdelrequest web service. onCreateView parses the "GT" array into UnPledgeTab1GetSet
 * beans held in items, fills the shared Constants.poPledgeQuantity list in the same row order,
 * then posts message 1 to uiHandler, which binds the CustomUNPledgeTab1 adapter. The XLS click
 * builds requestData, and serviceCall packs it with session values from Constants into seven
 * PropertyInfo parameters and blocks touches. initiateSerViceCall then calls the service on a new
 * thread and hands the reply to fileHandler, which shows result dialogs on the main looper.
 * serviceStatus, set to "start" by serviceCall and "stop" by onStop, decides whether a reply is
 * acted on.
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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.CustAdapter.CustomUNPledgeTab1;
import com.obtanex.CustAdapter.UnPledgeTab1GetSet;
import com.obtanex.app.MyApplication;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Each field below is created or filled in onCreateView and read by the listeners and background
 * callbacks created there, so they must stay fields rather than locals.
 */
public class UnPledgeFragmentTab1 extends Fragment {
    /**
     * Created in onCreateView on the main thread, so its messages run on the main looper; message
     * 1 binds items to a new adapter and re-enables the list and search box.
     */
    public Handler uiHandler = null;
    public ListView listView = null;
    public static final String TAG = "Download PDF";
    public EditText searchBox;
    /**
     * Raw list of UnPledgeTab1GetSet, one per element of the "GT" array, in array order; it stays
     * null when the data is empty or the array has no elements.
     */
    public ArrayList items;
    public CustomUNPledgeTab1 adapter;
    public ProgressBar progressBar;
    public ImageView XLS;
    /**
     * Holds the JSON text copied from Constants.pledgePOA1 once per onCreateView; an empty string
     * means there is nothing to show.
     */
    public String res;
    public TextView noRecordView;
    public View rootView;
    /**
     * Reset to "" on each save tap, then each row is appended as thirteen "~"-separated fields
     * closed by "|", so two rows give "a~…~m|a~…~m|".
     */
    public String requestData = "";
    public static final String ShaPref = "MyShaPreff";
    private static Handler myHandler;
    /**
     * These formats always write a '.' decimal mark, whatever the device locale, so 12.5 prints as
     * "12.50". The same text goes into requestData.
     */
    public final DecimalFormat priceFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * Pattern "0" keeps no decimals; DecimalFormat rounds half-even by default, so "12.0" becomes
     * "12", 2.5 becomes "2" and 3.5 becomes "4".
     */
    public final DecimalFormat wholeFormat = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * Four fixed decimals, so a rate of "101.5" becomes "101.5000".
     */
    public final DecimalFormat rateFormat = new DecimalFormat("0.0000", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * Three fixed decimals, so a quantity of "7" becomes "7.000".
     */
    public final DecimalFormat quantityFormat = new DecimalFormat("0.000", DecimalFormatSymbols.getInstance(Locale.US));

    public UnPledgeFragmentTab1() {
        // Required empty public constructor
    }

    /**
     * Builds the view, then synchronously parses the stored JSON, installs the search and save
     * listeners and returns rootView; the parse runs on the calling thread, and the adapter is
     * attached only when uiHandler later handles message 1.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_un_pledge_fragment_tab1, container, false);
        listView = (ListView)rootView.findViewById(R.id.lstUltDel);
        ImageView PDF = (ImageView)rootView.findViewById(R.id.downloadPdf);
        XLS = (ImageView)rootView.findViewById(R.id.downloadXls);
        noRecordView =rootView.findViewById(R.id.textNoRecord);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        progressBar = (ProgressBar)rootView.findViewById(R.id.pgBarUD);
        // MULTIPLY tints the spinner's drawable with the given colour without replacing it.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);
        searchBox =rootView.findViewById(R.id.search);
        try {
            // The spinner stays visible until uiHandler message 1, a dialog button or an error
            // path hides it.
            progressBar.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            MyApplication.getInstance().trackException(ex);
            // Posting the reset with a 100 ms delay lets it run after the current layout pass;
            // clearing FLAG_NOT_TOUCHABLE makes the window accept touches again.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }, 100);

            Toast.makeText(getContext(), "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
        }
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().equals("")) {

                } else {

                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the box itself rather than the Editable and lowercases it with the device
                // locale before passing it to adapter.filter; while adapter is still null, before
                // message 1 or when no rows were parsed, the call throws and the exception is
                // swallowed here.
                try {
                    String text = searchBox.getText().toString().toLowerCase(Locale.getDefault());
                    adapter.filter(text);
                } catch (Exception ex) {
                    String ss = ex.getMessage();
                }
            }
        });


        // Only what == 1 is handled; any other message is ignored.
        uiHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                if(msg.what == 1){
                    try {
                        listView.setEnabled(true);
                        searchBox.setEnabled(true);
                        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                        listView.setItemsCanFocus(true);
                        // The adapter is built once, after every row is in items, instead of row
                        // by row; because this handler runs on the main looper, it runs only after
                        // onCreateView has returned its view.
                        adapter = new CustomUNPledgeTab1(getActivity(), items);
                        listView.setAdapter(adapter);
                        progressBar.setVisibility(View.INVISIBLE);
                        // Clearing FLAG_NOT_TOUCHABLE ends any touch block set by serviceCall or
                        // an earlier step.
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } catch (Exception ex) {
                        MyApplication.getInstance().trackException(ex);
                        // If binding fails, a 10 ms delayed post still hides the spinner and
                        // clears the touch block so the screen does not stay frozen.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        }, 10);

                    }
                }
            }
        };
        res = Constants.pledgePOA1;
        try {
             // Empty data skips JSON parsing entirely: the "no record" text is shown and the save
             // image and search box are disabled, so no request can be built.
             if(res.isEmpty()){
                 try {
                     noRecordView.setVisibility(View.VISIBLE);
                     XLS.setEnabled(false);
                     searchBox.setEnabled(false);
                 } catch (Exception ignored) {
                     ignored.getMessage();
                 }
            }else {
                // The text must be a JSON object holding an array under "GT"; malformed text or a
                // missing key throws a JSONException, which lands in the outer catch.
                JSONObject json = new JSONObject(res);
                JSONArray mainObj = json.getJSONArray("GT");
                // An empty array gets a "No Record Found" dialog, posted 50 ms later so it appears
                // once the view is attached; its OK button disables saving, the list and the
                // search box.
                if (mainObj.length() == 0) {
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {

                            try {
                                progressBar.setVisibility(View.INVISIBLE);
                                // The dialog cannot be cancelled, so the only exit is OK, which
                                // also clears the touch block.
                                android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(getActivity(),R.style.MyAlertDialogTheme).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage("No Record Found");
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        XLS.setEnabled(false);
                                        progressBar.setVisibility(View.INVISIBLE);
                                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        listView.setEnabled(false);
                                        searchBox.setEnabled(false);
                                    }
                                });
                                alertDialog.show();
                            } catch (Exception ex) {
                                MyApplication.getInstance().trackException(ex);
                                // If building the dialog fails, the spinner is still hidden on a
                                // short delayed post.
                                final Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        progressBar.setVisibility(View.INVISIBLE);
                                    }
                                }, 10);

                            }
                        }
                    }, 50);
                } else {
                    // A fresh list is made on each parse, and the shared quantity list is cleared
                    // first, so index i of both lists refers to the same row even after an earlier
                    // parse.
                    items = new ArrayList();
                    UnPledgeTab1GetSet bean1;
                    Constants.poPledgeQuantity.clear();
                    for (int i = 0; i < mainObj.length(); i++) {
                        bean1 = new UnPledgeTab1GetSet();
                        JSONObject jsonObject = mainObj.getJSONObject(i);
                        // Every field follows one pattern: an absent key leaves the setter
                        // uncalled, empty text or the text "null" stores "", and any other value
                        // is stored trimmed.
                        if (jsonObject.has("CSCRIPNAME")) {
                            if (jsonObject.getString("CSCRIPNAME").equals("") || jsonObject.getString("CSCRIPNAME").equals(null) || jsonObject.getString("CSCRIPNAME").equals("null")) {
                                bean1.set_CSCRIPNAME("");
                            } else {
                                bean1.set_CSCRIPNAME(jsonObject.getString("CSCRIPNAME").trim());
                            }
                        }
                        if (jsonObject.has("CBENDPCODE")) {
                            if (jsonObject.getString("CBENDPCODE").equals("") || jsonObject.getString("CBENDPCODE").equals(null) || jsonObject.getString("CBENDPCODE").equals("null")) {
                                bean1.set_CBENDPCODE("");
                            } else {
                                bean1.set_CBENDPCODE(jsonObject.getString("CBENDPCODE").trim());
                            }
                        }
                        if (jsonObject.has("CBENDPID")) {
                            if (jsonObject.getString("CBENDPID").equals("") || jsonObject.getString("CBENDPID").equals(null) || jsonObject.getString("CBENDPID").equals("null")) {
                                bean1.set_CBENDPID("");
                            } else {
                                bean1.set_CBENDPID(jsonObject.getString("CBENDPID").trim());
                            }
                        }
                        if (jsonObject.has("NPRODUCTCODE")) {
                            if (jsonObject.getString("NPRODUCTCODE").equals("") || jsonObject.getString("NPRODUCTCODE").equals(null) || jsonObject.getString("NPRODUCTCODE").equals("null")) {
                                bean1.set_NPRODUCTCODE("");
                            } else {
                                // The value is parsed as a double and printed with two decimals,
                                // so "5" becomes "5.00"; non-numeric text throws
                                // NumberFormatException, which ends the whole parse in the outer
                                // catch, and then no adapter is set.
                                bean1.set_NPRODUCTCODE(priceFormat.format(Double.parseDouble(jsonObject.getString("NPRODUCTCODE").trim())));
                            }
                        }
                        if (jsonObject.has("CCLDPCODE")) {
                            if (jsonObject.getString("CCLDPCODE").equals("") || jsonObject.getString("CCLDPCODE").equals(null) || jsonObject.getString("CCLDPCODE").equals("null")) {
                                bean1.set_CCLDPCODE("");
                            } else {
                                bean1.set_CCLDPCODE(jsonObject.getString("CCLDPCODE").trim());
                            }
                        }
                        if (jsonObject.has("CCLIENTCODE")) {
                            if (jsonObject.getString("CCLIENTCODE").equals("") || jsonObject.getString("CCLIENTCODE").equals(null) || jsonObject.getString("CCLIENTCODE").equals("null")) {
                                bean1.set_CCLIENTCODE("");
                            } else {
                                bean1.set_CCLIENTCODE(jsonObject.getString("CCLIENTCODE").trim());
                            }
                        }
                        if (jsonObject.has("NTOKENNUMBER")) {
                            if (jsonObject.getString("NTOKENNUMBER").equals("") || jsonObject.getString("NTOKENNUMBER").equals(null) || jsonObject.getString("NTOKENNUMBER").equals("null")) {
                                bean1.set_NTOKENNUMBER("");
                            } else {
                                // Parsed and rounded to a whole number, so "1234.0" becomes
                                // "1234"; non-numeric text aborts the parse as above.
                                bean1.set_NTOKENNUMBER(wholeFormat.format(Double.parseDouble(jsonObject.getString("NTOKENNUMBER").trim())));
                            }
                        }
                        if (jsonObject.has("CSCRIPCODE")) {
                            if (jsonObject.getString("CSCRIPCODE").equals("") || jsonObject.getString("CSCRIPCODE").equals(null) || jsonObject.getString("CSCRIPCODE").equals("null")) {
                                bean1.set_CSCRIPCODE("");
                            } else {
                                bean1.set_CSCRIPCODE(jsonObject.getString("CSCRIPCODE").trim());
                            }
                        }
                        if (jsonObject.has("NACTIVE")) {
                            if (jsonObject.getString("NACTIVE").equals("") || jsonObject.getString("NACTIVE").equals(null) || jsonObject.getString("NACTIVE").equals("null")) {
                                bean1.set_NACTIVE("");
                            } else {
                                bean1.set_NACTIVE(jsonObject.getString("NACTIVE").trim());
                            }
                        }
                        if (jsonObject.has("NBENQTY")) {
                            if (jsonObject.getString("NBENQTY").equals("") || jsonObject.getString("NBENQTY").equals(null) || jsonObject.getString("NBENQTY").equals("null")) {
                                bean1.set_NBENQTY("");
                            } else {
                                // Parsed and printed with three decimals, so "10" becomes
                                // "10.000".
                                bean1.set_NBENQTY(quantityFormat.format(Double.parseDouble(jsonObject.getString("NBENQTY").trim())));
                            }
                        }
                        if (jsonObject.has("NREQUESTEDQTY")) {
                            if (jsonObject.getString("NREQUESTEDQTY").equals("") || jsonObject.getString("NREQUESTEDQTY").equals(null) || jsonObject.getString("NREQUESTEDQTY").equals("null")) {
                                bean1.set_NREQUESTEDQTY("");
                                Constants.poPledgeQuantity.add("");
                            } else {
                                bean1.set_NREQUESTEDQTY(wholeFormat.format(Double.parseDouble(jsonObject.getString("NREQUESTEDQTY").trim())));
                                // The same rounded text goes to the bean and to the shared list,
                                // so "25.6" is stored as "26" in both; the save step reads the
                                // shared list, not the bean.
                                Constants.poPledgeQuantity.add(wholeFormat.format(Double.parseDouble(jsonObject.getString("NREQUESTEDQTY").trim())));
                            }
                        } else {
                            Constants.poPledgeQuantity.add("");
                        }
                        if (jsonObject.has("NMARKETRATE")) {
                            if (jsonObject.getString("NMARKETRATE").equals("") || jsonObject.getString("NMARKETRATE").equals(null) || jsonObject.getString("NMARKETRATE").equals("null")) {
                                bean1.set_NMARKETRATE("");
                            } else {
                                // Parsed and printed with four decimals, so "101.5" becomes
                                // "101.5000".
                                bean1.set_NMARKETRATE(rateFormat.format(Double.parseDouble(jsonObject.getString("NMARKETRATE").trim())));
                            }
                        }
                        if (jsonObject.has("CCLDPID")) {
                            if (jsonObject.getString("CCLDPID").equals("") || jsonObject.getString("CCLDPID").equals(null) || jsonObject.getString("CCLDPID").equals("null")) {
                                bean1.set_CCLDPID("");
                            } else {
                                bean1.set_CCLDPID(jsonObject.getString("CCLDPID").trim());
                            }
                        }
                        if (jsonObject.has("CREMARK")) {
                            if (jsonObject.getString("CREMARK").equals("") || jsonObject.getString("CREMARK").equals(null) || jsonObject.getString("CREMARK").equals("null")) {
                                bean1.set_CREMARK("");
                            } else {
                                bean1.set_CREMARK(jsonObject.getString("CREMARK").trim());
                            }
                        }
                        if (jsonObject.has("CSTATUS")) {
                            if (jsonObject.getString("CSTATUS").equals("") || jsonObject.getString("CSTATUS").equals(null) || jsonObject.getString("CSTATUS").equals("null")) {
                                bean1.set_CSTATUS("");
                            } else {
                                bean1.set_CSTATUS(jsonObject.getString("CSTATUS").trim());
                            }
                        }
                        // Rows are added in array order, and that order is what the save loop
                        // walks.
                        items.add(bean1);
                        // Clears the touch block; repeating it for every row has no further effect
                        // after the first.
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                    // Queues message 1 rather than binding here, so binding runs only after the
                    // whole array has parsed without error.
                    uiHandler.sendEmptyMessage(1);
                }
            }
        } catch (Exception ex) {
            // Any parse or number error is reported, and the spinner and touch block are reset
            // after 100 ms; items may then hold only the rows parsed before the error, and no
            // adapter is bound.
            MyApplication.getInstance().trackException(ex);
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }, 100);

        }
        // The XLS image acts as the save button: it checks Constants.pledgeStatus, asks for
        // confirmation and then sends every row.
        XLS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    listView.clearFocus();
                    // Clearing the text fires afterTextChanged, which passes "" to adapter.filter.
                    searchBox.setText("");
                    searchBox.clearFocus();
                    // Reset so a repeated tap rebuilds the string from scratch instead of
                    // appending to the last one.
                    requestData = "";
                    // When Constants.pledgeStatus is false, a warning about the free quantity is
                    // shown and nothing is sent.
                    if (!Constants.pledgeStatus) {
                        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(getActivity(),R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Please enter quantity less than or equal to Free Quantity");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alertDialog.show();
                    } else {
                        // Only the OK button of this confirmation builds and sends the request;
                        // Cancel just closes it.
                        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(getActivity(),R.style.MyAlertDialogTheme).create();
                        alertDialog.setTitle("Alert");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Do you want to save data ?");
                        alertDialog.setIcon(R.drawable.spam);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // Walks every parsed row in items, whatever the search box
                                    // last filtered.
                                    for (int i = 0; i < items.size(); i++) {
                                        // Constants.poPledgeQuantity is read by row position, so
                                        // entry i must belong to row i of items. Every parsed row
                                        // adds one entry, an empty one when NREQUESTEDQTY is absent
                                        // or empty.
                                        String qty = Constants.poPledgeQuantity.get(i);
                                        // An empty quantity is written back as "0" in the shared
                                        // list before the row string reads it, so the request
                                        // never carries an empty quantity field.
                                        if (qty.isEmpty()) {
                                            Constants.poPledgeQuantity.set(i, "0");
                                        }
                                        if (qty.isEmpty()) {
                                            Constants.poPledgeQuantity.set(i, "0");
                                        }
                                        // The first row starts the string and later rows are
                                        // appended; field order is token, client code, scrip code,
                                        // beneficiary quantity, requested quantity, market rate,
                                        // beneficiary DP code, beneficiary DP id, client DP code,
                                        // client DP id, remark, status, active, as in
                                        // "12~C1~S1~10.000~0~101.5000~…~1|".
                                        if (requestData.isEmpty()) {
                                            requestData = ((UnPledgeTab1GetSet) items.get(i)).get_NTOKENNUMBER() + "~" +
                                                    ((UnPledgeTab1GetSet) items.get(i)).get_CCLIENTCODE() + "~" +
                                                    ((UnPledgeTab1GetSet) items.get(i)).get_CSCRIPCODE() + "~" +
                                                    ((UnPledgeTab1GetSet) items.get(i)).get_NBENQTY() + "~" +
                                                    Constants.poPledgeQuantity.get(i) + "~" +
                                                    ((UnPledgeTab1GetSet) items.get(i)).get_NMARKETRATE() + "~" +
                                                    ((UnPledgeTab1GetSet) items.get(i)).get_CBENDPCODE() + "~" +
                                                    ((UnPledgeTab1GetSet) items.get(i)).get_CBENDPID() + "~" +
                                                    ((UnPledgeTab1GetSet) items.get(i)).get_CCLDPCODE() + "~" +
                                                    ((UnPledgeTab1GetSet) items.get(i)).get_CCLDPID() + "~" +
                                                    ((UnPledgeTab1GetSet) items.get(i)).get_CREMARK() + "~" +
                                                    ((UnPledgeTab1GetSet) items.get(i)).get_CSTATUS() + "~" +
                                                    ((UnPledgeTab1GetSet) items.get(i)).get_NACTIVE() + "|";
                                        } else {
                                            requestData = requestData + ((UnPledgeTab1GetSet) items.get(i)).get_NTOKENNUMBER() + "~" +
                                                    ((UnPledgeTab1GetSet) items.get(i)).get_CCLIENTCODE() + "~" +
                                                    ((UnPledgeTab1GetSet) items.get(i)).get_CSCRIPCODE() + "~" +
                                                    ((UnPledgeTab1GetSet) items.get(i)).get_NBENQTY() + "~" +
                                                    Constants.poPledgeQuantity.get(i) + "~" +
                                                    ((UnPledgeTab1GetSet) items.get(i)).get_NMARKETRATE() + "~" +
                                                    ((UnPledgeTab1GetSet) items.get(i)).get_CBENDPCODE() + "~" +
                                                    ((UnPledgeTab1GetSet) items.get(i)).get_CBENDPID() + "~" +
                                                    ((UnPledgeTab1GetSet) items.get(i)).get_CCLDPCODE() + "~" +
                                                    ((UnPledgeTab1GetSet) items.get(i)).get_CCLDPID() + "~" +
                                                    ((UnPledgeTab1GetSet) items.get(i)).get_CREMARK() + "~" +
                                                    ((UnPledgeTab1GetSet) items.get(i)).get_CSTATUS() + "~" +
                                                    ((UnPledgeTab1GetSet) items.get(i)).get_NACTIVE() + "|";
                                        }
                                    }
                                    // A request is sent only when at least one row was appended.
                                    if (!requestData.isEmpty()) {
                                        progressBar.setVisibility(View.VISIBLE);
                                        serviceCall();
                                    }


                                } catch (Exception ex) {
                                    String s = ex.getMessage();
                                }
                            }
                        });
                        alertDialog.setButton2("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        alertDialog.show();
                    }
                } catch (Exception ex) {
                    // On any failure while building the dialogs, the spinner is hidden and the
                    // touch block cleared.
                    String s = ex.getMessage();
                    progressBar.setVisibility(View.INVISIBLE);
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }

            }
        });
        return rootView;
    }


    /**
     * Each call starts a new thread that runs AndroidUtils.callWebService with the given method
     * and parameters; concurrent calls are not queued, and all UI work is posted back to the main
     * looper.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] param){
        Thread t = new Thread(new Runnable() {
            public void run() {
                try {
                    String serviceRes = AndroidUtils.callWebService(methodName, param);
                    // onStop sets serviceStatus to "stop", so a reply that arrives after the
                    // fragment has stopped is dropped here; only the progress bar and the touch
                    // block are cleared.
                    if (serviceStatus.equalsIgnoreCase("start")) {
                        // A reply beginning with the session-expired text goes to
                        // AndroidUtils.sessionAlert and is not passed to fileHandler.
                        if (serviceRes.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(getContext());
                        } else {
                            Message msgObj = new Message();
                            msgObj.obj = serviceRes;
                            // fileHandler still runs on this background thread; it touches the UI
                            // only through main-looper posts.
                            fileHandler(serviceRes);
                        }
                    } else {
                        // The dropped-reply path posts straight away, not delayed, and guards the
                        // window access, since the activity may already be gone after onStop.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                try {
                                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                } catch (Exception ex) {
                                    String ss = ex.getMessage();
                                }
                            }
                        });
                    }
                } catch (NullPointerException ex) {
                    // Any exception during the call is reported and the spinner and touch block
                    // reset after 100 ms, so no dialog is shown for it.
                    MyApplication.getInstance().trackException(ex);
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 100);
                }catch (Exception ex) {
                    MyApplication.getInstance().trackException(ex);
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 100);

                }
            }

            // Sorts the raw reply into a connection failure, a success or a server message, and
            // shows the matching dialog on the main looper.
            private void fileHandler(final String serviceRes) {
                try {
                    // Connection failures are matched by their exact text after trimming: an empty
                    // reply, the HTTP 500 IOException text or the SocketTimeoutException name,
                    // plus any reply containing the hostname-lookup error.
                    if (!serviceRes.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") && !serviceRes.trim().equals("")
                            && !serviceRes.trim().equals("java.net.SocketTimeoutException")
                            && !serviceRes.trim().contains("No address associated with hostname")) {
                        // a leading "99" field marks a successful save
                        if (serviceRes.split("\\~", -1)[0].equals("99")) {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    // Shown after 100 ms and not cancellable, so the user must
                                    // press OK, which is where the shared state is reset.
                                    android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(getActivity(),R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    alertDialog.setMessage("Your request has been saved successfully");
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Emptying Constants.pledgePOA1 makes a re-created
                                            // fragment take the empty-data branch in onCreateView
                                            // instead of showing stale rows.
                                            requestData = "";
                                            Constants.poPledgeQuantity.clear();
                                            Constants.pledgePOA1 = "";
                                            Constants.pledgePOA2 = "";
                                            Constants.firstCall = Boolean.TRUE;
                                            progressBar.setVisibility(View.INVISIBLE);
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            // The host activity is finished after the shared state
                                            // is cleared, so nothing from this save is reused.
                                            getActivity().finish();
                                            getActivity().onBackPressed();
                                        }
                                    });
                                    alertDialog.show();
                                }
                            }, 100);
                        } else {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(getActivity(),R.style.MyAlertDialogTheme).create();
                                    alertDialog.setTitle("Alert");
                                    alertDialog.setCancelable(false);
                                    // Any other reply is shown verbatim, for example "05~…"
                                    // appears whole; OK only clears requestData and the touch
                                    // block, so the rows stay for another try.
                                    alertDialog.setMessage(serviceRes);
                                    alertDialog.setIcon(R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            requestData = "";
                                            progressBar.setVisibility(View.INVISIBLE);
                                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    alertDialog.show();
                                }
                            }, 1000);
                        }
                    } else {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                // Shown after 1000 ms; OK resets only the spinner and touch block,
                                // keeping requestData and the rows so the user can tap save again.
                                android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(getActivity(),R.style.MyAlertDialogTheme).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage("Could not connect to server, Please try again");
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar.setVisibility(View.INVISIBLE);
                                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 1000);
                    }
                } catch (NullPointerException ex) {
                    // A failure while classifying the reply still resets the spinner and touch
                    // block after 100 ms.
                    MyApplication.getInstance().trackException(ex);
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 100);
                } catch (Exception ex) {
                    MyApplication.getInstance().trackException(ex);
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 100);
                    Toast.makeText(getActivity(), "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                }
            }
        });
        t.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        serviceStatus = "stop";
    }

    /**
     * "" before any call; the reply check compares it with "start" ignoring case, so both "" and
     * "stop" drop the reply.
     */
    public String serviceStatus = "";

    /**
     * Shows the spinner, blocks touches on the whole window with FLAG_NOT_TOUCHABLE and sets
     * serviceStatus to "start" before the thread starts, so a reply is accepted unless onStop runs
     * first.
     */
    public void serviceCall() {
        progressBar.setVisibility(View.VISIBLE);
        try {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception ex) {
            String ss = ex.getMessage();
        }
        serviceStatus = "start";
        // Seven parameters in a fixed order; each value is read from Constants when this method
        // runs, so later changes to those fields do not affect a call in flight.
        final PropertyInfo[] param = new PropertyInfo[7];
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
        param[4].setName("tcClientcode");
        param[4].setValue(Constants.LD_UID);
        param[5] = new PropertyInfo();
        param[5].setName("tdTransactiondate");
        param[5].setValue(Constants.ConTodayDate);
        param[6] = new PropertyInfo();
        // requestData is sent exactly as built by the save loop, with "~" between fields and "|"
        // after each row.
        param[6].setName("tcRequestupdatesting");
        param[6].setValue(requestData);
        final String methodName = "SaveDematdelrequest";
        // Returns right after starting the thread; the spinner and touch block stay until a reply
        // dialog's OK button or an error path clears them.
        initiateSerViceCall(methodName,param);
    }

}
