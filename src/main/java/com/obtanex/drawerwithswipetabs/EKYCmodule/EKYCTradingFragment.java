/*
 * Drives one step of an account-opening form: the user picks trading segments, says whether an
 * existing DP account is used (with its ID, name and code), whether to open a new one, the
 * depository, a POA flag and a brokerage scheme, and saves these through SOAP web methods.
 * onCreateView wires the views and starts two blocking web calls on worker threads: the
 * brokerage-scheme lookup and the saved-data fetch. Their replies are parsed on those threads, and
 * the view work is posted to the main looper, for the lookup one second later. Save packs the
 * choices into a "|" string in Constants.EKYCTradeSegData and sends twenty named properties; on a
 * "99~" reply it stores a "~" record in Constants.EkycTradingFragment, which later inflations
 * restore from. Shared state lives in static Constants fields and in the EKycOpenAccount default
 * and config lists, and pendingRequest tells fileHandler which request a reply answers.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.CustomsearchDialog;
import com.obtanex.Common.EkycLookups;
import com.obtanex.Common.OnSpinerItemClick;
import com.obtanex.CustAdapter.CustAdaRekycSpn;
import com.obtanex.CustAdapter.LookupGetSet;
import com.obtanex.drawerwithswipetabs.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Every widget and every selected flag is held as a field. Listeners write the flags, the Save
 * handler reads them, and fileHandler reads the same fields again when the save reply arrives to
 * build the stored record.
 */
public class EKYCTradingFragment extends Fragment {

    public LinearLayout icclLayout, nsclLayout;
    public TextView currencyNoteText;
    public ProgressBar progressBar;
    /**
     * Names the request awaiting a reply, "GetData" or "UpdateSegmentDPDetails". fileHandler
     * branches on it for "99~" replies, and the GetData branch resets it to empty after parsing.
     */
    public String pendingRequest;
    public LinearLayout equityLayout,commodityLayout, currencyLayout, mutualFundLayout, futuresLayout;
    public CheckBox equityCheckBox, commodityCheckBox, currencyCheckBox, mutualFundCheckBox, futureCheckBox, nsclCheckBox,icclCheckBox;
    /**
     * Set to a one-element list holding the CBROKERAGESCHEME default when the scheme lookup is
     * handled. It is null before that or when no default rows exist. A size of 1 switches the
     * brokerage spinner into the single-scheme touch mode.
     */
    public List defaultBrokerageCodes;
    public Spinner selectDpSpinner,poaSpinner, openDpSpinner, existingDpSpinner, brokerageSpinner;
    public Button openAccountButton;
    public EditText dpCodeField,dpIdField, dpNameField;
    public ArrayAdapter depositoryAdapter,yesNoAdapter, poaAdapter;
    public View rootView;
    public ArrayList<String> depositoryOptions, yesNoOptions, poaOptions;
    /**
     * dpList holds the DP lookup rows in the same order as the search dialog labels.
     * brokerageSchemes holds every scheme from the lookup and is indexed by spinner position while
     * the full list is shown. selectedBrokerages collects the schemes put into the spinner.
     */
    public ArrayList<LookupGetSet> dpList, selectedBrokerages, brokerageSchemes;
    /**
     * DP ID and DP code rows from the getEkycData reply, replaced on each parse. databinding reads
     * only the first row.
     */
    public ArrayList<EKYCAllDataGetSet> savedDataList;

    public EkycLookups lookups;
    public CustomsearchDialog dpSearchDialog;
    /**
     * After the spinner listeners or Save have run, these flags hold single letters "Y" or "N".
     * icclFlag and nsclFlag start empty and are set only by Save. They are not part of the pipe
     * string, so the save request reads them straight from these fields.
     */
    public String dpId, dpCode, dpName, poaFlag, openDpFlag, depositoryType, icclFlag = "", nsclFlag = "";
    public String futureOptionFlag,selectedSchemeCode, existingDpFlag, dpDetails;
    public String equityFlag,currencyFlag,commodityFlag,mutualFundFlag;
    /**
     * False until the first brokerage selection or tap after the view is built. That first event
     * only sets it, so the scheme dialog opens from the second event on. For example, the
     * item-selected callback fired when an adapter attaches sets it true without showing the
     * dialog.
     */
    public boolean schemeInitialized = false;

    /**
     * Parses the DP lookup reply, an object whose "GT" array has one row per DP, into dpList and a
     * list of labels for a search dialog. It runs on the worker thread that fetched the reply, so
     * the dialog and field work is posted to the main looper. An empty array leaves dpList empty
     * and posts nothing. Malformed JSON throws before dpList is replaced, so the old list stays.
     */
    private void jsonParsingdemat(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("GT");
            ArrayList<String> dpDETAILS = new ArrayList<>();
            dpList = new ArrayList<>();

            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    LookupGetSet items = new LookupGetSet();
                    JSONObject c = jsonArray.getJSONObject(i);

                    // A missing key and the literal text "null" both become an empty string, so
                    // later getters never hand back null. The DP code doubles as the display name.
                    if (c.has("CDPCODE") && !c.getString("CDPCODE").equals("null")) {
                        items.setDpCode(c.getString("CDPCODE").trim());
                        items.setName(c.getString("CDPCODE").trim());
                    } else {
                        items.setDpCode("");
                        items.setName("");
                    }
                    if (c.has("CDEPOSITORYNAME") && !c.getString("CDEPOSITORYNAME").equals("null")) {
                        items.setDpName(c.getString("CDEPOSITORYNAME").trim());
                    } else {
                        items.setDpName("");
                    }

                    // Label form: code 12345678 with name ABC gives "12345678 -- ABC". The search
                    // dialog lists and filters these labels.
                    String dpCodeName = items.getName() + " -- " + items.getDpName();
                    dpDETAILS.add(dpCodeName);
                    dpList.add(items);

                }

                // Dialogs and text fields are views and must be handled on the main thread, so
                // this work is posted there with a one-second delay.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dpSearchDialog = new CustomsearchDialog(getActivity(), dpDETAILS,
                                    "Select or Search DP", "Close");
                            dpSearchDialog.setCancellable(true);
                            dpSearchDialog.setShowKeyboard(false);

                            // The index the dialog passes is used as a position in dpList, whose
                            // order matches the label list handed to the dialog.
                            dpSearchDialog.bindOnSpinerListener(new OnSpinerItemClick() {

                                @Override
                                public void onClick(String s, int i) {
                                    dpIdField.setText(dpList.get(i).getDpCode());
                                    dpNameField.setText(dpList.get(i).getDpName());
                                }
                            });

                            // Two paths. If EkycTradingCompleted is not the text "null" and no
                            // saved "~" record exists, the search dialog opens so the user can
                            // pick a DP. If it is "null", no dialog opens; instead field 8 of the
                            // record, the DP ID in the layout fileHandler writes, is matched to
                            // fill the DP name. Any other combination does nothing here.
                            if (!Constants.EkycTradingCompleted.equalsIgnoreCase("null")) {
                                if (Constants.EkycTradingFragment.isEmpty()) {
                                    if(savedDataList != null && savedDataList.size() > 0){
                                        EKYCAllDataGetSet data = savedDataList.get(0);
                                    }
                                    dpSearchDialog.showSpinerDialog();
                                }
                            } else {
                                // A limit of -1 keeps trailing empty fields so the positions stay
                                // fixed. A record with fewer than nine fields throws at index 8,
                                // and the catch skips the name fill.
                                String[] segmentList = Constants.EkycTradingFragment.split("\\~", -1);
                                try {
                                    String dpvalue = segmentList[8];
                                    if (!dpvalue.isEmpty()) {
                                        // The match is by containment: each DP whose code contains
                                        // the saved ID sets the name, and the last match wins. For
                                        // example, a saved "1234" matches both "1234" and
                                        // "12345678".
                                        for(int i = 0; i < dpList.size(); i++){
                                            if(dpList.get(i).getDpCode().contains(dpvalue)){
                                                String name = dpList.get(i).getDpName();
                                                dpNameField.setText(name);
                                            }
                                        }
                                    }
                                } catch (Exception ignored) {
                                    ignored.getMessage();
                                }
                            }

                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }, 1000);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Parses the brokerage-scheme lookup into brokerageSchemes. After 1000 ms on the main thread
     * it picks the spinner mode from the CBROKERAGESCHEME default, fills the spinner, and then
     * restores saved choices. An empty "GT" array leaves brokerageSchemes empty and posts nothing.
     */
    private void jsonParsingbrokerageSchme(String response) {
        try {

            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("GT");
            ArrayList<String> dpDETAILS = new ArrayList<>();
            brokerageSchemes = new ArrayList<>();

            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    LookupGetSet items = new LookupGetSet();
                    JSONObject c = jsonArray.getJSONObject(i);

                    // Each column maps to one setter, and a missing key or "null" text becomes an
                    // empty string. The description columns are what showBrokerageDialog later
                    // displays.
                    if (c.has("CSCHEMECODE") && !c.getString("CSCHEMECODE").equals("null")) {
                        items.setCode(c.getString("CSCHEMECODE").trim());
                    } else {
                        items.setCode("");
                    }
                    if (c.has("CSCHEMEDESC") && !c.getString("CSCHEMEDESC").equals("null")) {
                        items.setName(c.getString("CSCHEMEDESC").trim());
                    } else {
                        items.setName("");
                    }
                    if (c.has("CDPSCHEME") && !c.getString("CDPSCHEME").equals("null")) {
                        items.setCDPScheme(c.getString("CDPSCHEME").trim());
                    } else {
                        items.setCDPScheme("");
                    }

                    if (c.has("CAMC") && !c.getString("CAMC").equals("null")) {
                        items.setCAMC(c.getString("CAMC").trim());
                    } else {
                        items.setCAMC("");
                    }
                    if (c.has("CINTRAFUTDESC") && !c.getString("CINTRAFUTDESC").equals("null")) {
                        items.setCIntrafutdesc(c.getString("CINTRAFUTDESC").trim());
                    } else {
                        items.setCIntrafutdesc("");
                    }
                    if (c.has("CDELIVERYDESC") && !c.getString("CDELIVERYDESC").equals("null")) {
                        items.setCDeliverydesc(c.getString("CDELIVERYDESC").trim());
                    } else {
                        items.setCDeliverydesc("");
                    }
                    if (c.has("COPTIONDESC") && !c.getString("COPTIONDESC").equals("null")) {
                        items.setCOptiondesc(c.getString("COPTIONDESC").trim());
                    } else {
                        items.setCOptiondesc("");
                    }
                    if (c.has("CCURRENCYDESC") && !c.getString("CCURRENCYDESC").equals("null")) {
                        items.setCCurrencydesc(c.getString("CCURRENCYDESC").trim());
                    } else {
                        items.setCCurrencydesc("");
                    }
                    if (c.has("CMFODESC") && !c.getString("CMFODESC").equals("null")) {
                        items.setCMfodesc(c.getString("CMFODESC").trim());
                    } else {
                        items.setCMfodesc("");
                    }
                    if (c.has("CFUTDESC") && !c.getString("CFUTDESC").equals("null")) {
                        items.setCFutdesc(c.getString("CFUTDESC").trim());
                    } else {
                        items.setCFutdesc("");
                    }
                    brokerageSchemes.add(items);

                }

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Rebuilt on every lookup reply, so entries from an earlier reply do
                            // not carry over.
                            selectedBrokerages = new ArrayList<>();
                            // With no default rows at all, neither listener is replaced and
                            // defaultBrokerageCodes keeps its earlier value, which is null for a
                            // fresh fragment.
                            if(EKycOpenAccount.arrayDefaultValuesList.size() > 0) {
                                // If several CBROKERAGESCHEME rows exist, the last one wins. Its
                                // data is wrapped as a one-element list even when it is empty, and
                                // an empty entry later selects the full-list branch below.
                                for (int i = 0; i < EKycOpenAccount.arrayDefaultValuesList.size(); i++) {
                                    if (EKycOpenAccount.arrayDefaultValuesList.get(i).getCFIELDNAME().equalsIgnoreCase("CBROKERAGESCHEME")) {
                                        defaultBrokerageCodes = Collections.singletonList(EKycOpenAccount.arrayDefaultValuesList.get(i).getCDEFAULTDATA());
                                    }
                                }

                                // defaultBrokerageCodes is a singleton list. When any
                                // CBROKERAGESCHEME default exists its size is 1, and the spinner
                                // gets a touch listener instead of an item-selected listener
                                // (the one onCreateView set would read the one-item list's
                                // position as an index into brokerageSchemes).
                                if (defaultBrokerageCodes != null && defaultBrokerageCodes.size() == 1) {
                                    brokerageSpinner.setOnItemSelectedListener(null);
                                    brokerageSpinner.setOnTouchListener(new View.OnTouchListener() {
                                        @Override
                                        public boolean onTouch(View view, MotionEvent motionEvent) {
                                            // On finger lift the default code is read again and
                                            // matched to its scheme. Returning false lets the
                                            // spinner still handle the touch and open its list.
                                            // While schemeInitialized is false, the first lift
                                            // only arms it; every later lift opens the scheme
                                            // dialog.
                                            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                                                String defaultBrokerage = "";
                                                if(EKycOpenAccount.arrayDefaultValuesList.size() > 0) {
                                                    for (int j = 0; j < EKycOpenAccount.arrayDefaultValuesList.size(); j++) {
                                                        if (EKycOpenAccount.arrayDefaultValuesList.get(j).getCFIELDNAME().equalsIgnoreCase("CBROKERAGESCHEME")) {
                                                            defaultBrokerage = EKycOpenAccount.arrayDefaultValuesList.get(j).getCDEFAULTDATA();
                                                        }
                                                    }
                                                }
                                                for (int i = 0; i < brokerageSchemes.size(); i++) {
                                                    if (defaultBrokerage.equalsIgnoreCase(brokerageSchemes.get(i).getCode())) {
                                                        selectedSchemeCode = brokerageSchemes.get(i).getCode();
                                                        LookupGetSet selectedBrokerage = brokerageSchemes.get(i);
                                                        if (schemeInitialized) {
                                                            showBrokerageDialog(selectedSchemeCode, selectedBrokerage);
                                                        }
                                                        schemeInitialized = true;
                                                    }
                                                }
                                            }
                                            return false;
                                        }
                                    });
                                } else {
                                    brokerageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                            selectedSchemeCode = brokerageSchemes.get(i).getCode();
                                            LookupGetSet selectedBrokerage = brokerageSchemes.get(i);
                                            if (schemeInitialized) {
                                                showBrokerageDialog(selectedSchemeCode, selectedBrokerage);
                                            }
                                            schemeInitialized = true;
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> adapterView) {
                                        }
                                    });
                                }
                            }
                            // Chooses the adapter. A scheme whose code equals the default gets a
                            // one-item adapter and becomes the selected code. If the default is
                            // empty or missing, every pass takes the second branch, which leaves
                            // the full list shown with the first scheme's code selected. A
                            // non-empty default matching no code attaches no adapter here. For
                            // example, default "S02" with codes S01, S02 and S03 gives a spinner
                            // holding only S02.
                            for (int i = 0; i < brokerageSchemes.size(); i++) {
                                if (defaultBrokerageCodes != null && defaultBrokerageCodes.contains(brokerageSchemes.get(i).getCode())) {
                                    final CustAdaRekycSpn adapter4 = new CustAdaRekycSpn(getActivity(), Arrays.asList(brokerageSchemes.get(i)));
                                    brokerageSpinner.setAdapter(adapter4);
                                    selectedSchemeCode = brokerageSchemes.get(i).getCode();
                                    selectedBrokerages.add(brokerageSchemes.get(i));
                                } else if (defaultBrokerageCodes == null || defaultBrokerageCodes.contains("")) {
                                    final CustAdaRekycSpn adapter5 = new CustAdaRekycSpn(getActivity(), brokerageSchemes);
                                    brokerageSpinner.setAdapter(adapter5);
                                    // Position 0 is the spinner's initial selection, so
                                    // selectedSchemeCode agrees with what is shown until the user
                                    // picks another scheme.
                                    selectedSchemeCode = brokerageSchemes.get(0).getCode();
                                    selectedBrokerages.add(brokerageSchemes.get(0));
                                }
                            }

                            // Saved choices are restored only after the adapter is set, because
                            // both binders match against brokerageSchemes and select in
                            // brokerageSpinner. The text "null" skips restoring. An empty "~"
                            // record binds the server data; otherwise the record from the last
                            // save is used.
                            if (Constants.EkycTradingCompleted.equalsIgnoreCase("null")) {

                            } else {
                                if (Constants.EkycTradingFragment.isEmpty()) {
                                    databinding();
                                } else {
                                    dataViewBinding();
                                }
                            }

                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }, 1000);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Parses the getEkycData reply's "GT" array into savedDataList, keeping only CDPID and
     * CDPCODE; missing or "null" values become empty strings. It is called on the worker thread
     * that made the request. If the JSON fails before the array is found, the previous list stays.
     */
    private void jsonParsingGetParameters(String response) {
        try {

            JSONObject jsonObject = new JSONObject(response);
            JSONArray jsonArray = jsonObject.getJSONArray("GT");
            savedDataList = new ArrayList<>();

            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    EKYCAllDataGetSet items = new EKYCAllDataGetSet();
                    JSONObject c = jsonArray.getJSONObject(i);

                    if (c.has("CDPID") && !c.getString("CDPID").equals("null")) {
                        items.setCDPID(c.getString("CDPID").trim());
                    } else {
                        items.setCDPID("");
                    }
                    if (c.has("CDPCODE") && !c.getString("CDPCODE").equals("null")) {
                        items.setCDPCODE(c.getString("CDPCODE").trim());
                    } else {
                        items.setCDPCODE("");
                    }
                    savedDataList.add(items);

                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Static entry point that lets a worker-thread runnable reach the private DP parser of a given
     * fragment instance.
     */
    public static void callParseDemat(EKYCTradingFragment eKYCTradingFragment, String value) {
        eKYCTradingFragment.jsonParsingdemat(value);
    }

    /**
     * Same bridge for the brokerage-scheme parser.
     */
    public static void callParseBrokerageScheme(EKYCTradingFragment eKYCTradingFragment, String value) {
        eKYCTradingFragment.jsonParsingbrokerageSchme(value);
    }

    /**
     * Runs the scheme lookup off the main thread because the web call blocks. The reply is split
     * on "~" and its second field, the JSON, is parsed, so "99~{...}" passes "{...}". An empty
     * reply or one with no "~" is dropped, and the brokerage spinner is then left without an
     * adapter.
     */
    private void fetchLookup() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                lookups = new EkycLookups(getActivity());
                String response = lookups.ServiceCallBrokerageSchme();

                if (!response.isEmpty()) {
                    String[] resp = response.split("\\~");
                    if (resp.length > 1) {
                        callParseBrokerageScheme(EKYCTradingFragment.this, resp[1]);
                    }
                }

            }
        }).start();
    }

    /**
     * Must run first, because every later setup step reads these fields. designSettings needs
     * openAccountButton, so it is called only after that lookup.
     */
    private void initializeFindViewById() {
        dpIdField = rootView.findViewById(R.id.edtDpid);
        dpNameField = rootView.findViewById(R.id.edtDpName);
        existingDpSpinner = rootView.findViewById(R.id.spExistingDP);
        openDpSpinner = rootView.findViewById(R.id.spnOpenDpAc);
        poaSpinner = rootView.findViewById(R.id.spPOAFlag);
        selectDpSpinner = rootView.findViewById(R.id.spSelectDp);
        brokerageSpinner = rootView.findViewById(R.id.spbrokSchme);
        EditText dpAccountField = rootView.findViewById(R.id.edtExistDpAcc);
        dpCodeField = rootView.findViewById(R.id.edtDpCode);
        EditText dpSameAccount = rootView.findViewById(R.id.edtDpSameAccount);
        openAccountButton = rootView.findViewById(R.id.btnOpenAccount);
        equityCheckBox = rootView.findViewById(R.id.chEquity);
        commodityCheckBox = rootView.findViewById(R.id.chCommodity);
        currencyCheckBox = rootView.findViewById(R.id.chCurrency);
        mutualFundCheckBox = rootView.findViewById(R.id.chMutual);
        futureCheckBox = rootView.findViewById(R.id.chFuture);
        icclCheckBox = rootView.findViewById(R.id.chkIsscl);
        nsclCheckBox = rootView.findViewById(R.id.chkNsccl);
        equityLayout = rootView.findViewById(R.id.layoutEquity);
        commodityLayout = rootView.findViewById(R.id.layoutCommodity);
        currencyLayout = rootView.findViewById(R.id.layoutCurrency);
        mutualFundLayout = rootView.findViewById(R.id.layoutMutual);
        futuresLayout = rootView.findViewById(R.id.layoutFutures);
        icclLayout = rootView.findViewById(R.id.layoutIccl);
        nsclLayout = rootView.findViewById(R.id.layoutNsccl);
        currencyNoteText = rootView.findViewById(R.id.txtCurrency);

        progressBar = rootView.findViewById(R.id.pbNSDLFinStat);

        designSettings();

        // MULTIPLY scales the drawable's existing colours by the given RGB rather than painting
        // over them.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);

    }

    /**
     * Picks the light or dark gradient colours from Constants according to the app-wide dark-mode
     * flag.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.makeButtonGradient(openAccountButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        } else {
            AndroidUtils.makeButtonGradient(openAccountButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
        }
    }

    /**
     * Fills the fixed option lists and attaches their adapters. The item-selected listeners added
     * later index these lists by position, so each list must stay in the same order as its
     * adapter. Both Yes/No spinners share one adapter.
     */
    private void hardCodedArrayInitialize(){
        yesNoOptions = new ArrayList<>();
        yesNoOptions.add("Yes");
        yesNoOptions.add("No");
        depositoryOptions = new ArrayList<>();
        depositoryOptions.add("CDSL");
        depositoryOptions.add("NSDL");
        yesNoAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item, yesNoOptions);
        yesNoAdapter.setDropDownViewResource(R.layout.spinner_item);
        existingDpSpinner.setAdapter(yesNoAdapter);
        openDpSpinner.setAdapter(yesNoAdapter);

        // Yes and No are offered unless a CPOAFLAG default fixes the list below.
        poaOptions = new ArrayList<>();
        poaOptions.add("Yes");
        poaOptions.add("No");
        poaAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item, poaOptions);
        poaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        poaSpinner.setAdapter(poaAdapter);

        // Each default row is checked in turn. A CPOAFLAG row narrows the list to one option:
        // "Yes" only when its data is "Y" in any case, otherwise "No". Any other row with empty
        // data restores both options, unless a single-option list is already in place. For
        // example, rows X="" then CPOAFLAG="N" give ["No"], and CPOAFLAG="Y" then X="" keep
        // ["Yes"].
        if(EKycOpenAccount.arrayDefaultValuesList.size() > 0) {
            for(int i = 0; i < EKycOpenAccount.arrayDefaultValuesList.size(); i++){
                if(EKycOpenAccount.arrayDefaultValuesList != null) {
                    if(EKycOpenAccount.arrayDefaultValuesList.get(i).getCFIELDNAME().equalsIgnoreCase("CPOAFLAG")) {
                        poaOptions = new ArrayList<>();
                        if(EKycOpenAccount.arrayDefaultValuesList.get(i).getCDEFAULTDATA().equalsIgnoreCase("Y")){
                            poaOptions.add("Yes");
                        } else{
                            poaOptions.add("No");
                        }
                        poaAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item, poaOptions);
                        poaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        poaSpinner.setAdapter(poaAdapter);
                    } else if (poaOptions.size() != 1 && EKycOpenAccount.arrayDefaultValuesList.get(i).getCDEFAULTDATA().equals("")){
                        poaOptions = new ArrayList<>();
                        poaOptions.add("Yes");
                        poaOptions.add("No");
                        poaAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item, poaOptions);
                        poaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        poaSpinner.setAdapter(poaAdapter);
                    }
                }
            }
        }

        depositoryAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item, depositoryOptions);
        depositoryAdapter.setDropDownViewResource(R.layout.spinner_item);
        selectDpSpinner.setAdapter(depositoryAdapter);
        // After 10 ms the current position, which is 0 right after the adapter is attached, sets
        // depositoryType, so the field has a value even if no selection callback has run. The
        // first option's name or an empty value selects position 0; any other name selects
        // position 1.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    int checkPosition = selectDpSpinner.getSelectedItemPosition();
                    depositoryType = depositoryOptions.get(checkPosition).trim();
                    if (depositoryType.equals("CDSL") || depositoryType.equals("")) {
                        selectDpSpinner.setSelection(0);
                    } else {
                        selectDpSpinner.setSelection(1);
                    }
                } catch (Exception ignored) {
                    ignored.getMessage();
                }
            }
        }, 10);

    }

    /**
     * Attaches the handlers for the DP ID tap, the brokerage spinner and the three choice
     * spinners. Each handler writes a field that saveClick later reads.
     */
    private void initializeListners(){
        // Each tap fetches the DP list again on a worker thread. jsonParsingdemat then builds a
        // fresh search dialog; the tap itself does not open one.
        dpIdField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            lookups = new EkycLookups(getActivity());
                            String response = lookups.ServiceCallDemat();

                            if (!response.isEmpty()) {
                                String[] resp = response.split("\\~");
                                if (resp.length > 1) {
                                    callParseDemat(EKYCTradingFragment.this, resp[1]);
                                }
                            }

                        }
                    }).start();

                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });

        // For a fragment whose scheme lookup has not yet been handled, defaultBrokerageCodes is
        // still null here. It is set only inside a runnable posted for later on this same main
        // thread, so the item-selected branch is taken, and jsonParsingbrokerageSchme may swap it
        // out afterwards.
        if (defaultBrokerageCodes != null && defaultBrokerageCodes.size() == 1) {
            brokerageSpinner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        String defaultBrokerage = "";
                        if(EKycOpenAccount.arrayDefaultValuesList.size() > 0) {
                            for (int j = 0; j < EKycOpenAccount.arrayDefaultValuesList.size(); j++) {
                                if (EKycOpenAccount.arrayDefaultValuesList.get(j).getCFIELDNAME().equalsIgnoreCase("CBROKERAGESCHEME")) {
                                    defaultBrokerage = EKycOpenAccount.arrayDefaultValuesList.get(j).getCDEFAULTDATA();
                                }
                            }
                        }
                        for (int i = 0; i < brokerageSchemes.size(); i++) {
                            if (defaultBrokerage.equalsIgnoreCase(brokerageSchemes.get(i).getCode())) {
                                selectedSchemeCode = brokerageSchemes.get(i).getCode();
                                LookupGetSet selectedBrokerage = brokerageSchemes.get(i);
                                if (schemeInitialized) {
                                    showBrokerageDialog(selectedSchemeCode, selectedBrokerage);
                                }
                                schemeInitialized = true;
                            }
                        }
                    }
                    return false;
                }
            });
        } else {
            // Position i is used directly as an index into brokerageSchemes, which lines up only
            // while the spinner shows the full list in lookup order.
            brokerageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    selectedSchemeCode = brokerageSchemes.get(i).getCode();
                    LookupGetSet selectedBrokerage = brokerageSchemes.get(i);
                    if (schemeInitialized) {
                        showBrokerageDialog(selectedSchemeCode, selectedBrokerage);
                    }
                    schemeInitialized = true;
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }

        // "Yes" stores "Y" both here and in the shared Constants.EkycExistingDPFlag, and enables
        // the three DP fields. "No" stores "N", disables the fields and clears their text, so no
        // earlier DP entry goes into the save.
        existingDpSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                existingDpFlag = yesNoOptions.get(i);
                if (existingDpFlag.equalsIgnoreCase("Yes")) {
                    existingDpFlag = "Y";
                    Constants.EkycExistingDPFlag = "Y";
                    dpIdField.setEnabled(true);
                    dpNameField.setEnabled(true);
                    dpCodeField.setEnabled(true);
                } else {
                    existingDpFlag = "N";
                    Constants.EkycExistingDPFlag = "N";
                    dpIdField.setEnabled(false);
                    dpNameField.setEnabled(false);
                    dpCodeField.setEnabled(false);
                    dpIdField.setText("");
                    dpNameField.setText("");
                    dpCodeField.setText("");
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        openDpSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                // Converts the shown text into the single letter the service takes; anything other
                // than "Yes" becomes "N".
                openDpFlag = yesNoOptions.get(i);
                if (openDpFlag.equalsIgnoreCase("Yes")) {
                    openDpFlag = "Y";
                } else {
                    openDpFlag = "N";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        poaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                // Reads poaOptions, not yesNoOptions, because the POA list can hold a single
                // option; position 0 then means whichever option the default chose.
                poaFlag = poaOptions.get(i);
                if (poaFlag.equalsIgnoreCase("Yes")) {
                    poaFlag = "Y";
                } else {
                    poaFlag = "N";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        selectDpSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                // Stores the option text itself, not a flag letter, and it is sent unchanged as
                // tcSelectdp.
                depositoryType = depositoryOptions.get(i);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Upper-cases typed letters and caps both fields at 8 characters. Combined with the under-8
     * checks in saveClick, exactly 8 characters is the only length that passes when an existing DP
     * is declared.
     */
    private void validation() {
        dpIdField.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(8)});
        dpCodeField.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(8)});

    }

    /**
     * Save handler: collects all flags, checks the DP fields when an existing DP is declared,
     * builds Constants.EKYCTradeSegData and sends it from a worker thread.
     */
    private void saveClick() {

        openAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    dpId = dpIdField.getText().toString().trim();
                    dpName = dpNameField.getText().toString().trim();
                    dpCode = dpCodeField.getText().toString().trim();

                    // Normalises the value to "Y" or "N" and mirrors it into the shared Constants
                    // flag read elsewhere.
                    if (existingDpFlag.equalsIgnoreCase("Y")) {
                        existingDpFlag = "Y";
                        Constants.EkycExistingDPFlag = "Y";
                    } else {
                        existingDpFlag = "N";
                        Constants.EkycExistingDPFlag = "N";
                    }

                    // contains("Y") accepts the "Y" the spinner listener stores; any other value
                    // becomes "N".
                    if (openDpFlag.contains("Y")) {
                        openDpFlag = "Y";
                    } else {
                        openDpFlag = "N";
                    }

                        // Each checkbox becomes "Y" or "N". The iccl and nscl flags are set even
                        // when their layouts are hidden.
                        if (equityCheckBox.isChecked()) {
                            equityFlag = "Y";
                        } else {
                            equityFlag = "N";
                        }

                        if (commodityCheckBox.isChecked()) {
                            commodityFlag = "Y";
                        } else {
                            commodityFlag = "N";
                        }

                        if (currencyCheckBox.isChecked()) {
                            currencyFlag = "Y";
                        } else {
                            currencyFlag = "N";
                        }

                        if (mutualFundCheckBox.isChecked()) {
                            mutualFundFlag = "Y";
                        } else {
                            mutualFundFlag = "N";
                        }

                        if (futureCheckBox.isChecked()) {
                            futureOptionFlag = "Y";
                        } else {
                            futureOptionFlag = "N";
                        }

                        if (icclCheckBox.isChecked()) {
                            icclFlag = "Y";
                        } else {
                            icclFlag = "N";
                        }

                        if (nsclCheckBox.isChecked()) {
                            nsclFlag = "Y";
                        } else {
                            nsclFlag = "N";
                        }

                    // the segment selection is inspected here but does not stop the save
                    if(Constants.CCOMMODITYFIRM.equals("APX-000001") || Constants.CEQUITYFIRM.equals("APX-000001")) {
                        if (equityFlag.equals("N") & currencyFlag.equals("N") & futureOptionFlag.equals("N")) {
                        } else {
                        }
                    }else if(Constants.CCOMMODITYFIRM.equals("TSS-000002") || Constants.CEQUITYFIRM.equals("TSS-000002")) {
                        if (icclFlag.equals("N") & nsclFlag.equals("N") ) {
                        } else {
                        }
                    }else{
                        if (equityFlag.equals("N") & currencyFlag.equals("N") & futureOptionFlag.equals("N") & commodityFlag.equals("N") & mutualFundFlag.equals("N")) {
                        } else {
                        }
                    }

                        // Checks run in order and only the first failure is toasted; nothing is
                        // sent until all of them pass. For example, ID "1234567" (7 characters)
                        // stops at the length check even if the name is also empty.
                        if (existingDpFlag.equalsIgnoreCase("Y")) {
                            if (dpId.isEmpty()) {
                                Toast.makeText(getContext(), "DP ID cannot be empty", Toast.LENGTH_SHORT).show();
                            } else if (Integer.parseInt(String.valueOf(dpId.length())) < 8) {
                                Toast.makeText(getContext(), "DP ID cannot be less than 8 digit", Toast.LENGTH_SHORT).show();
                            } else if (dpName.isEmpty()) {
                                Toast.makeText(getContext(), "DP Name cannot be empty", Toast.LENGTH_SHORT).show();
                            } else if (dpCode.isEmpty()) {
                                Toast.makeText(getContext(), "DP Code cannot be empty", Toast.LENGTH_SHORT).show();
                            } else if (Integer.parseInt(String.valueOf(dpCode.length())) < 8) {
                                Toast.makeText(getContext(), "DP Code cannot be less than 8 digit", Toast.LENGTH_SHORT).show();
                            } else {
                                if (existingDpFlag.equals("N")) {
                                    dpDetails = "~~N";
                                } else {
                                    dpDetails = dpId + "~" + dpCode + "~" + "N";
                                }

                                // Eleven "|" fields in this order: equity, commodity, currency,
                                // mutual fund, future/option, existing DP, DP details, open DP,
                                // depository, POA, scheme. DP details uses "~" inside, so it stays
                                // one field. Example:
                                // "Y|N|N|N|Y|Y|12345678~ABCDEFGH~N|N|CDSL|Y|S01".
                                // serviceCallSaveTrading reads the fields back by these positions.
                                Constants.EKYCTradeSegData = equityFlag + "|" + commodityFlag + "|" + currencyFlag + "|" + mutualFundFlag + "|" + futureOptionFlag + "|" + existingDpFlag + "|" + dpDetails + "|" + openDpFlag + "|" + depositoryType + "|" + poaFlag + "|" + selectedSchemeCode;

                                // The send runs on a new thread because initiateServiceCall blocks
                                // on the web call.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        callSaveTrading(EKYCTradingFragment.this, Constants.EKYCTradeSegData);

                                    }
                                }).start();

                            }

                        } else {
                            // With no existing DP there are no DP checks, and DP details become
                            // "~~N", meaning an empty ID and an empty code.
                            if (existingDpFlag.equals("N")) {
                                dpDetails = "~~N";
                            } else {
                                dpDetails = dpId + "~" + dpCode + "~" + "N";
                            }

                            Constants.EKYCTradeSegData = equityFlag + "|" + commodityFlag + "|" + currencyFlag + "|" + mutualFundFlag + "|" + futureOptionFlag + "|" + existingDpFlag + "|" + dpDetails + "|" + openDpFlag + "|" + depositoryType + "|" + poaFlag + "|" + selectedSchemeCode;

                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    callSaveTrading(EKYCTradingFragment.this, Constants.EKYCTradeSegData);

                                }
                            }).start();

                        }

                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });

    }

    /**
     * Static bridge that lets the worker thread call the private sender on this instance.
     */
    public static void callSaveTrading(EKYCTradingFragment eKYCTradingFragment, String value) {
        eKYCTradingFragment.serviceCallSaveTrading(value);
    }

    /**
     * Splits the pipe string back into its eleven fields, shows the progress bar and blocks
     * touches, then builds the twenty-property request and sends it on the calling thread. A
     * string with fewer than eleven fields throws before anything is sent, and the catch ends the
     * call.
     */
    private void serviceCallSaveTrading(final String KYCSegData) {
        try {
            // A limit of -1 keeps empty trailing fields, such as an empty scheme code, so index 10
            // still exists.
            String[] KYCSegments = KYCSegData.split("\\|", -1);
            String equityFlag = KYCSegments[0];
            String commodityFlag = KYCSegments[1];
            String currencyFlag = KYCSegments[2];
            String mutualFundFlag = KYCSegments[3];
            String futureOptionFlag = KYCSegments[4];
            String existingDpFlag = KYCSegments[5];
            String dpDetails = KYCSegments[6];
            String openDpFlag = KYCSegments[7];
            String depositoryType = KYCSegments[8];
            String poaFlag = KYCSegments[9];
            String selectedSchemeCode = KYCSegments[10];
            // View changes are posted to the main looper because this method runs on a worker
            // thread. FLAG_NOT_TOUCHABLE stays set until fileHandler clears it while handling the
            // reply.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.VISIBLE);
                    InputMethodManager imm;
                    try {
                        imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(Objects.requireNonNull(getActivity().getCurrentFocus()).getWindowToken(), 0);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                }
            }, 50);
            // Set before the call so that fileHandler treats a "99~" reply as the save result.
            pendingRequest = "UpdateSegmentDPDetails";
            // Every slot is created up front so each setName and setValue below has a target. The
            // names and their values make up the fields the service reads.
            PropertyInfo[] pi = new PropertyInfo[20];
            for (int i = 0; i < pi.length; i++) {
                pi[i] = new PropertyInfo();
            }
            pi[0].setName("lcFirmNumber");
            pi[0].setValue(Constants.ConLDFirmNum);
            pi[1].setName("lcFinancialYear");
            pi[1].setValue(Constants.ConLDFinYrs);
            pi[2].setName("lcBranchId");
            pi[2].setValue("");
            pi[3].setName("lcDataString");
            pi[3].setValue(Constants.LD_ConStr);
            pi[4].setName("tnAngleselection");
            pi[4].setValue(Constants.EKyc);
            pi[5].setName("tcFormcode");
            pi[5].setValue(Constants.eKycFormNumber);
            pi[6].setName("tcIntroducercode");
            pi[6].setValue("");
            pi[7].setName("tcEquityFlag");
            pi[7].setValue(equityFlag);
            pi[8].setName("tcCommodityFlag");
            pi[8].setValue(commodityFlag);
            pi[9].setName("tcCurrencyFlag");
            pi[9].setValue(currencyFlag);
            pi[10].setName("tcFutureoptionflag");
            pi[10].setValue(futureOptionFlag);
            pi[11].setName("tcMutualfundflag");
            pi[11].setValue(mutualFundFlag);
            pi[12].setName("tcExistingdpflag");
            pi[12].setValue(existingDpFlag);
            pi[13].setName("tcDPdetails");
            // A trailing "|" is appended to non-empty DP details. For example,
            // "12345678~ABCDEFGH~N" is sent as "12345678~ABCDEFGH~N|", and "~~N" as "~~N|".
            if(!dpDetails.isEmpty()){
                dpDetails = dpDetails + "|";
            }
            pi[13].setValue(dpDetails);
            pi[14].setName("tcNewdpopenflag");
            pi[14].setValue(openDpFlag);
            pi[15].setName("tcSelectdp");
            pi[15].setValue(depositoryType);
            pi[16].setName("tcPoaflag");
            pi[16].setValue(poaFlag);
            pi[17].setName("tcBrokerageScheme");
            pi[17].setValue(selectedSchemeCode);
            // The last two flags come from the fragment fields, because the pipe string does not
            // carry them.
            pi[18].setName("tcNSCCLFlag");
            pi[18].setValue(nsclFlag);
            pi[19].setName("tcICCLFlag");
            pi[19].setValue(icclFlag);

            initiateServiceCall("UpdateSegmentDPDetails", pi);

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Calls the named web method synchronously, so it must run off the main thread, and both
     * callers here do. Only a reply beginning with the exact session-expired text shows the
     * session alert; any other reply, error text included, goes to fileHandler.
     */
    private void initiateServiceCall(final String meth, final PropertyInfo[] pi) {
        try {
            String res = AndroidUtils.callWebService(meth, pi);
            if (res.startsWith("01~Session Expired, Please Re-login")) {
                AndroidUtils.sessionAlert(getContext());
            } else {
                Message msg = new Message();
                msg.obj = res;
                fileHandler(res);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Routes a reply on the calling worker thread. It handles connection failures, "99~" success
     * for whichever request pendingRequest names, and any other text shown to the user. The
     * branches that touch views post to the main looper and clear the touch lock set before the
     * call.
     */
    private void fileHandler(String res) {
        try {
            // Transport failures (timeout, unresolved host, HTTP 500, empty reply) land in this
            // branch, which lifts the input lock and shows a connection message.
            if (res.equals("java.net.SocketTimeoutException") || res.trim().contains("No address associated with hostname") || res.trim().equals("") || res.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || res.trim().equals("") || res.trim().equals("java.net.SocketTimeoutException") || res.trim().contains("No address associated with hostname")) {

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        alertMsg("Could not connect to server, Please try again");
                    }
                }, 50);
            } else if (res.trim().startsWith("99~")) {
                if (pendingRequest.equals("UpdateSegmentDPDetails")) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // Fifteen "~" fields: equity, commodity, currency, mutual fund,
                            // future/option, iccl, nscl, existing DP, DP ID, DP name, DP code,
                            // open DP, depository, POA, scheme. dataViewBinding and
                            // jsonParsingdemat read by these positions (8 is the DP ID), so
                            // reordering here breaks restoring. The values come from the fragment
                            // fields at reply time.
                            Constants.EkycTradingFragment = equityFlag + "~" + commodityFlag + "~" + currencyFlag + "~" + mutualFundFlag + "~" + futureOptionFlag + "~" + icclFlag + "~" + nsclFlag + "~" + existingDpFlag + "~" + dpId + "~" + dpName + "~" + dpCode + "~" + openDpFlag + "~" + depositoryType + "~" + poaFlag + "~" + selectedSchemeCode;

                            progressBar.setVisibility(View.INVISIBLE);
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            // From here on EkycTradingCompleted equals the stored record, so the
                            // next scheme lookup restores the form from it through
                            // dataViewBinding.
                            Constants.EkycTradingCompleted = Constants.EkycTradingFragment;
                            alertMsg("Your details have been saved successfully");

                        }
                    }, 50);
                } else if (pendingRequest.equals("GetData")) {
                    // Cleared first so a later "99~" reply is not parsed again as saved data.
                    pendingRequest = "";
                    // Parsing stays on this worker thread; only the progress bar and the touch
                    // lock are posted to the main looper.
                    jsonParsingGetParameters(res.split("\\~")[1]);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 50);
                }
            } else {
                // Any other reply, including server error text, is shown to the user exactly as
                // received.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        progressBar.setVisibility(View.INVISIBLE);
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        alertMsg(res);
                    }
                }, 50);
            }

        } catch (Exception e) {
            e.getMessage();
            // If routing throws, the progress bar and touch lock are still released after 10 ms,
            // so the screen does not stay blocked.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }, 10);
        }
    }

    /**
     * Shows msg in a dialog titled "Alert". The OK handler is empty, so tapping OK only dismisses
     * the dialog.
     */
    public void alertMsg(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
        AlertDialog alertDialog = AppUtils.createAlertDialog(builder, "Alert", false, msg, R.drawable.spam);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.show();
    }

    /**
     * Build order matters. Views come first, then the option lists the listeners index into, then
     * the listeners, the Save handler and the firm-specific visibility. trustConditions can select
     * position 1 in the open-DP spinner, which needs its two-item adapter. The scheme lookup and
     * saved-data fetch start on worker threads and finish later through posted runnables.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.trading_segment_ekyc, container, false);
        try {

            initializeFindViewById();

            hardCodedArrayInitialize();

            fetchLookup();

            validation();

            initializeListners();

            saveClick();

            trustConditions();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    methodGetKycData();
                }
            }).start();

        } catch (Exception e) {
            e.getMessage();
        }
        // Reset after setup so that the first brokerage selection event, which the spinner fires
        // once an adapter is attached, does not open the scheme dialog.
        schemeInitialized = false;
        return rootView;
    }

    /**
     * Binds server data when no record from a save exists. The first row of
     * NewMainClass.arrayEKYCList becomes a ten-field "|" string for bindDataToView, and the first
     * savedDataList row then fills the DP ID and code. If savedDataList has not been filled yet,
     * the size check throws and the catch skips the DP restore.
     */
    private void databinding() {
        try {
            String BindedString = "";
            if (NewMainClass.arrayEKYCList.size() > 0) {
                EKYCAllDataGetSet data = NewMainClass.arrayEKYCList.get(0);
                // Unlike the save string there is no DP details field. Example:
                // "Y|N|N|N|Y|Y|N|CDSL|Y|S01", where position 5 is existing DP, 6 open DP, 7
                // depository, 8 POA and 9 scheme.
                BindedString = data.getCEQUITYFLAG() + "|" + data.getCCOMMODITYFLAG() + "|" + data.getCCURRENCYFLAG() + "|" + data.getCMUTUALFUNDFLAG() + "|" + data.getCFUTUREOPTIONFLAG() + "|" + data.getCEXISTINGDPFLAG() + "|" + data.getCNEWDPOPENFLAG() + "|" +
                        data.getCSELECTDP() + "|" + data.getCPOAFLAG() + "|" + data.getCBROKERAGESCHEME();

            }
            bindDataToView(BindedString);
            if (savedDataList.size() > 0) {
                EKYCAllDataGetSet data = savedDataList.get(0);
                String d = data.getCDPID() + "|" + data.getCDPCODE();
                bindToView(d);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Restores the form from the fifteen-field "~" record written by fileHandler. Positions 0-4
     * are segment flags, 8-10 are DP ID, name and code, and 11-14 are open DP, depository, POA and
     * scheme.
     */
    private void dataViewBinding() {
        try {
            String[] itemData = Constants.EkycTradingFragment.split("\\~", -1);
            dpIdField.setText(itemData[8]);
            dpNameField.setText(itemData[9]);
            dpCodeField.setText(itemData[10]);

            if (itemData[0].equalsIgnoreCase("Y")) {
                equityCheckBox.setChecked(true);
            } else {
                equityCheckBox.setChecked(false);
            }

            if (itemData[1].equalsIgnoreCase("Y")) {
                commodityCheckBox.setChecked(true);
            } else {
                commodityCheckBox.setChecked(false);
            }

            if (itemData[2].equalsIgnoreCase("Y")) {
                currencyCheckBox.setChecked(true);
            } else {
                currencyCheckBox.setChecked(false);
            }

            if (itemData[3].equalsIgnoreCase("Y")) {
                mutualFundCheckBox.setChecked(true);
            } else {
                mutualFundCheckBox.setChecked(false);
            }

            if (itemData[4].equalsIgnoreCase("Y")) {
                futureCheckBox.setChecked(true);
            } else {
                futureCheckBox.setChecked(false);
            }

            String existingDp = itemData[7];
            // The loop body does not use i, so each pass makes the same choice: "Y" or an empty
            // value selects position 0 (Yes), anything else position 1.
            for (int i = 0; i < yesNoOptions.size(); i++) {
                if (existingDp.equalsIgnoreCase("Y") || existingDp.equalsIgnoreCase("")) {
                    existingDpSpinner.setSelection(0);
                } else {
                    existingDpSpinner.setSelection(1);
                }
            }

            String openDp = itemData[11];
            for (int i = 0; i < yesNoOptions.size(); i++) {
                if (openDp.equalsIgnoreCase("Y") || openDp.equalsIgnoreCase("")) {
                    openDpSpinner.setSelection(0);
                } else {
                    openDpSpinner.setSelection(1);
                }
            }

            String selectDp = itemData[12];
            // The first option's name or an empty value selects position 0; any other name selects
            // position 1.
            for (int i = 0; i < depositoryOptions.size(); i++) {
                if (selectDp.equalsIgnoreCase("CDSL") || selectDp.equalsIgnoreCase("")) {
                    selectDpSpinner.setSelection(0);
                } else {
                    selectDpSpinner.setSelection(1);
                }
            }

            // POA is restored by position here: "Y" or empty picks position 0, anything else
            // position 1.
            String poa = itemData[13];
            for (int i = 0; i < yesNoOptions.size(); i++) {
                if (poa.equalsIgnoreCase("Y") || poa.equalsIgnoreCase("")) {
                    poaSpinner.setSelection(0);
                } else {
                    poaSpinner.setSelection(1);
                }
            }

            try {
                String brokerSchemeCode = itemData[14];
                if (!brokerSchemeCode.isEmpty() ) {
                    for(int i = 0; i < brokerageSchemes.size(); i++){
                        if(brokerageSchemes.get(i).getCode().equalsIgnoreCase(brokerSchemeCode)){
                            // The list holds one item when a CBROKERAGESCHEME default fixes it, so
                            // the saved scheme is matched by its text, not by its position in
                            // brokerageSchemes.
                            setSpinText(brokerageSpinner,brokerageSchemes.get(i).getName());
                        }
                    }
                }
            } catch (Exception ignored) {
                ignored.getMessage();
            }


        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Selects an item by matching text against each adapter item's toString. With several matches
     * the last one wins, with no match the selection is unchanged, and blank text selects position
     * 0. For example, text "Gold" also matches "Gold Plus".
     */
    public void setSpinText(Spinner spn, String text) {
        try {
            if (text.trim().equals("")) {
                spn.setSelection(0);
            } else {
                for (int i = 0; i < spn.getAdapter().getCount(); i++) {
                    if (spn.getAdapter().getItem(i).toString().contains(text)) {
                        spn.setSelection(i);
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Applies the ten-field "|" string from databinding, using the same Y/empty rules as
     * dataViewBinding but at the positions of this shorter layout.
     */
    private void bindDataToView(String BindedString) {
        try {
            // The DP list is loaded only once the DP ID field is tapped; until then the segments
            // are bound without it.
            if (dpList != null && !dpList.isEmpty()) {
                // The first DP row fills the ID and name; bindToView, which databinding calls
                // next, can overwrite the ID.
                dpIdField.setText(dpList.get(0).getDpCode().trim());
                dpNameField.setText(dpList.get(0).getDpName().trim());
            }

            // An empty string splits into one field, so index 1 throws and the outer catch stops
            // binding right after the equity box.
            String[] BindedSegment = BindedString.split("\\|", -1);
            if (BindedSegment[0].equalsIgnoreCase("Y")) {
                equityCheckBox.setChecked(true);
            } else {
                equityCheckBox.setChecked(false);
            }

            if (BindedSegment[1].equalsIgnoreCase("Y")) {
                commodityCheckBox.setChecked(true);
            } else {
                commodityCheckBox.setChecked(false);
            }

            if (BindedSegment[2].equalsIgnoreCase("Y")) {
                currencyCheckBox.setChecked(true);
            } else {
                currencyCheckBox.setChecked(false);
            }

            if (BindedSegment[3].equalsIgnoreCase("Y")) {
                mutualFundCheckBox.setChecked(true);
            } else {
                mutualFundCheckBox.setChecked(false);
            }

            if (BindedSegment[4].equalsIgnoreCase("Y")) {
                futureCheckBox.setChecked(true);
            } else {
                futureCheckBox.setChecked(false);
            }

            String existingDp = BindedSegment[5];
            for (int i = 0; i < yesNoOptions.size(); i++) {
                if (existingDp.equalsIgnoreCase("Y") || existingDp.equalsIgnoreCase("")) {
                    existingDpSpinner.setSelection(0);
                } else {
                    existingDpSpinner.setSelection(1);
                }
            }

            String openDp = BindedSegment[6];
            for (int i = 0; i < yesNoOptions.size(); i++) {
                if (openDp.equalsIgnoreCase("Y") || openDp.equalsIgnoreCase("")) {
                    openDpSpinner.setSelection(0);
                } else {
                    openDpSpinner.setSelection(1);
                }
            }

            String selectDp = BindedSegment[7];
            for (int i = 0; i < depositoryOptions.size(); i++) {
                if (selectDp.equalsIgnoreCase("CDSL") || selectDp.equalsIgnoreCase("")) {
                    selectDpSpinner.setSelection(0);
                } else {
                    selectDpSpinner.setSelection(1);
                }
            }

            // The POA list holds one item when a CPOAFLAG default fixes it, so the saved flag is
            // matched by its text, not by its position in yesNoOptions.
            String poa = BindedSegment[8];
            for (int i = 0; i < poaOptions.size(); i++) {
                // Example: poa "N" looks for "No". In a list fixed to ["Yes"] nothing matches, and
                // the selection stays where it was.
                if (poaOptions.get(i).equalsIgnoreCase(poa.equalsIgnoreCase("Y") || poa.equalsIgnoreCase("") ? "Yes" : "No")) {
                    poaSpinner.setSelection(i);
                }
            }

            try {
                String brokerSchemeCode = BindedSegment[9];
                if (!brokerSchemeCode.isEmpty() ) {
                    for(int i = 0; i < brokerageSchemes.size(); i++){
                        if(brokerageSchemes.get(i).getCode().equalsIgnoreCase(brokerSchemeCode)){
                            setSpinText(brokerageSpinner,brokerageSchemes.get(i).getName());
                        }
                    }
                }
            } catch (Exception ignored) {
                ignored.getMessage();
            }

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Takes "ID|code", fills both fields, then fills the DP name from dpList by containment, as
     * jsonParsingdemat does. If dpList is not loaded yet, the inner catch skips the name.
     */
    private void bindToView(String BindedKycString){
        try {
            String[] Segments = BindedKycString.split("\\|", -1);
            Log.d("data string",BindedKycString );
            dpIdField.setText(Segments[0]);
            dpCodeField.setText(Segments[1]);
            try {
                String dpvalue = Segments[0];
                if (!dpvalue.isEmpty()) {
                    for(int i = 0; i < dpList.size(); i++){
                        if(dpList.get(i).getDpCode().contains(dpvalue)){
                            String name = dpList.get(i).getDpName();
                            dpNameField.setText(name);
                        }
                    }
                }
            } catch (Exception ignored) {
                ignored.getMessage();
            }

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Builds a cancelable popup showing the scheme's charge descriptions under the title, which
     * both callers pass as the scheme code. Touching outside, pressing back, or tapping the cancel
     * button closes it.
     */
    private void showBrokerageDialog(String title, LookupGetSet selectedItem) {
        try {
            final Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.popup_brokerage_scheme);
            TextView label = dialog.findViewById(R.id.txtbrokScheme);
            TextView txtAccOpeningFee = dialog.findViewById(R.id.txtAccOpeningFee);
            TextView txtAmc = dialog.findViewById(R.id.txtAmc);
            TextView txtResearch = dialog.findViewById(R.id.txtResearch);
            TextView txtIntraday = dialog.findViewById(R.id.txtIntraday);
            TextView txtFuture = dialog.findViewById(R.id.txtFuture);
            TextView txtDelivery = dialog.findViewById(R.id.txtDelivery);
            TextView txtOption = dialog.findViewById(R.id.txtOption);
            TextView txtCurrency = dialog.findViewById(R.id.txtCurrency);
            TextView txtMutualFunds = dialog.findViewById(R.id.txtMutualFundOp);
            ImageButton cancel = dialog.findViewById(R.id.btnCancel);
            label.setText(title);

            String viewRateStr;

            viewRateStr = selectedItem.getCAMC();
            txtAmc.setText(viewRateStr);

            viewRateStr = selectedItem.getCIntrafutdesc();
            txtIntraday.setText(viewRateStr);

            viewRateStr = selectedItem.getCFutdesc();
            txtFuture.setText(viewRateStr);

            viewRateStr = selectedItem.getCDeliverydesc();
            txtDelivery.setText(viewRateStr);

            viewRateStr = selectedItem.getCOptiondesc();
            txtOption.setText(viewRateStr);

            viewRateStr = selectedItem.getCCurrencydesc();
            txtCurrency.setText(viewRateStr);

            viewRateStr = selectedItem.getCMfodesc();
            txtMutualFunds.setText(viewRateStr);

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                }
            });
            dialog.show();

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Requests the saved data for this form. It is called on a worker thread from onCreateView,
     * and initiateServiceCall blocks until the reply, which fileHandler routes by pendingRequest
     * "GetData".
     */
    public void methodGetKycData() {
        InputMethodManager imm;
        try {
            imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(Objects.requireNonNull(getActivity().getCurrentFocus()).getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }
        // Touches stay blocked until fileHandler's GetData branch, an error branch or a
        // connection-failure branch clears the flag.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        pendingRequest = "GetData";
        // Nine properties whose names and values form the getEkycData request; user, status and
        // form number come from the shared Constants.
        PropertyInfo[] pi = new PropertyInfo[]{new PropertyInfo(), new PropertyInfo(), new PropertyInfo(),
                new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};
        pi[0].setName("lcFirmNumber");
        pi[0].setValue(Constants.ConLDFirmNum);
        pi[1].setName("lcFinancialYear");
        pi[1].setValue(Constants.ConLDFinYrs);
        pi[2].setName("lcBranchId");
        pi[2].setValue("");
        pi[3].setName("lcDataString");
        pi[3].setValue(Constants.LD_ConStr);
        pi[4].setName("tnAngleselection");
        pi[4].setValue(Constants.EKyc);
        pi[5].setName("tnoption");
        pi[5].setValue("3");
        pi[6].setName("tcUserid");
        pi[6].setValue(Constants.EkycAssignedUser);
        pi[7].setName("tcClientstatus");
        pi[7].setValue(Constants.EkycUserStatus);
        pi[8].setName("tcFormcode");
        pi[8].setValue(Constants.eKycFormNumber);
        initiateServiceCall("getEkycData", pi);
    }

    /**
     * Chooses the visible segments by firm code, and the two special cases need both firm codes
     * non-empty. "TSS-000002" in either shows only the iccl and nscl boxes. "APX-000001" shows
     * equity, currency and futures, forces open-DP to position 1 and locks it, and locks the
     * depository. Otherwise config flags decide. These cases match the branches in the Save
     * handler.
     */
    private void trustConditions(){
        if (!Constants.CEQUITYFIRM.isEmpty() && !Constants.CCOMMODITYFIRM.isEmpty()
                && (Constants.CEQUITYFIRM.equals("TSS-000002") || Constants.CCOMMODITYFIRM.equals("TSS-000002"))) {

                equityLayout.setVisibility(View.GONE);
                commodityLayout.setVisibility(View.GONE);
                currencyLayout.setVisibility(View.GONE);
                mutualFundLayout.setVisibility(View.GONE);
                futuresLayout.setVisibility(View.GONE);

                icclLayout.setVisibility(View.VISIBLE);
                nsclLayout.setVisibility(View.VISIBLE);
        } else if (!Constants.CEQUITYFIRM.isEmpty() && !Constants.CCOMMODITYFIRM.isEmpty()
                && (Constants.CEQUITYFIRM.equals("APX-000001") || Constants.CCOMMODITYFIRM.equals("APX-000001"))) {
                equityLayout.setVisibility(View.VISIBLE);
                currencyLayout.setVisibility(View.VISIBLE);
                futuresLayout.setVisibility(View.VISIBLE);
                commodityLayout.setVisibility(View.GONE);
                mutualFundLayout.setVisibility(View.GONE);
                icclLayout.setVisibility(View.GONE);
                nsclLayout.setVisibility(View.GONE);
                // Position 1 is "No" in yesNoOptions, and the item-selected listener turns it into
                // openDpFlag "N".
                openDpSpinner.setSelection(1);
                openDpSpinner.setEnabled(false);
                selectDpSpinner.setEnabled(false);
                currencyNoteText.setText("Interest Rate Future");
        }else {
            // Each config entry is checked against all five keys. Only the value "0" hides a
            // segment; a missing key or any other value leaves the segment as laid out.
            for (int i = 0; i < EKycOpenAccount.arrEkycWebConfig.size(); i++) {

                if (EKycOpenAccount.arrEkycWebConfig.get(i).getCKEY().equalsIgnoreCase("EKyc_ShowEquitySegment")) {
                    if(EKycOpenAccount.arrEkycWebConfig.get(i).getCVALUE().equalsIgnoreCase("0")){
                        equityLayout.setVisibility(View.GONE);
                    }
                }
                if (EKycOpenAccount.arrEkycWebConfig.get(i).getCKEY().equalsIgnoreCase("EKyc_ShowComoditySegment")) {
                    if(EKycOpenAccount.arrEkycWebConfig.get(i).getCVALUE().equalsIgnoreCase("0")){
                        commodityLayout.setVisibility(View.GONE);
                    }
                }
                if (EKycOpenAccount.arrEkycWebConfig.get(i).getCKEY().equalsIgnoreCase("EKyc_ShowCurrencySegment")) {
                    if(EKycOpenAccount.arrEkycWebConfig.get(i).getCVALUE().equalsIgnoreCase("0")){
                        currencyLayout.setVisibility(View.GONE);
                    }
                }
                if (EKycOpenAccount.arrEkycWebConfig.get(i).getCKEY().equalsIgnoreCase("EKyc_ShowMutualFundSegment")) {
                    if(EKycOpenAccount.arrEkycWebConfig.get(i).getCVALUE().equalsIgnoreCase("0")){
                        mutualFundLayout.setVisibility(View.GONE);
                    }
                }
                if (EKycOpenAccount.arrEkycWebConfig.get(i).getCKEY().equalsIgnoreCase("EKyc_ShowFutureOptionSegment")) {
                    if(EKycOpenAccount.arrEkycWebConfig.get(i).getCVALUE().equalsIgnoreCase("0")){
                        futuresLayout.setVisibility(View.GONE);
                    }
                }
            }

            icclLayout.setVisibility(View.GONE);
            nsclLayout.setVisibility(View.GONE);
        }
    }

}
