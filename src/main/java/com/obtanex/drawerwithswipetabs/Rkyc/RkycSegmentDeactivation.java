/*
 * Shows the account's trading segments as an expandable list of exchanges, records which
 * segment–exchange pairs the user marks for deactivation, and on save writes them into shared
 * Constants and offers e-sign. onCreateView starts a background thread that parses the JSON in
 * Constants.rkycDeactivationSegment into segmentList and segmentNames. The parse then posts a task
 * to the main looper, 1000 ms later, that deduplicates segment names and binds the adapter. The
 * adapter reports picks through segDeactivation, which edits selectedDeactivations, and the save
 * button joins those keys into Constants.rkycDeactivationString and sets the segment and e-sign
 * flags.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.drawerwithswipetabs.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Passed to CustomExpandableListAdapter as its listener, so picks arrive in segActivation and
 * segDeactivation on this instance.
 */
public class RkycSegmentDeactivation extends Fragment implements CustomExpandableListAdapter.RkycSegmentDeactivationActivationListener {

    public View rootView;
    public LinearLayout buttonLayout;
    public ExpandableListView expandableListView;
    public Button saveButton;
    /**
     * groupKeys fixes the group order that the adapter uses and that onGroupExpand reads by
     * position; exchangeList is rebuilt per segment beside exchangeDisplayList, but only the
     * display list goes into childMap.
     */
    public ArrayList<String> groupKeys,trimmedSegmentNames,exchangeDisplayList,exchangeList;
    /**
     * Holds one entry per row of the JSON "GT" array and is replaced on every parse.
     */
    public ArrayList<RkycSegmentGetSet> segmentList;
    /**
     * Seeded from segmentArray, then receives each row's CSEGMENT, repeats included; it is
     * deduplicated into segmentArray before binding.
     */
    public ArrayList<String> segmentNames;
    /**
     * Stays empty until the posted bind task runs; then it holds distinct segment names in HashSet
     * order, which need not match JSON order.
     */
    public String[] segmentArray = new String[0];
    /**
     * Maps each segment name to the display names of its exchanges; its keys become the list
     * groups.
     */
    public final HashMap<String, List<String>> childMap = new HashMap<>();
    /**
     * Key and value are the same "segment~exchange|N" text, so repeated picks of one pair keep a
     * single entry.
     */
    public final HashMap<String, String> selectedDeactivations = new HashMap<>();
    /**
     * -1 means no group is expanded; onGroupExpand uses it to keep at most one group open.
     */
    public int expandedGroupPosition = -1;
    /**
     * Static forwarders let the anonymous runnables and listeners below reach the private methods
     * through an explicit instance.
     */
    public static void parseActivationJson(RkycSegmentDeactivation rkycSegmentActivation, String rkycDeactivationSegment) {
        rkycSegmentActivation.jsonParsingActivation(rkycDeactivationSegment);
    }

    public static void triggerEsignClick(RkycSegmentDeactivation rkycSegmentActivation) {
        rkycSegmentActivation.callEsignActivityMethod();
    }
    public static void bindExpandableData(RkycSegmentDeactivation rkycSegmentActivation) {
        rkycSegmentActivation.expandableDataBinding();
    }
    //Starts e-sign in the hosting NewKycActivity
    private void callEsignActivityMethod() {
        // Does nothing when the fragment is detached or hosted by any other activity.
        if (getActivity() != null) {
            if (getActivity() instanceof NewKycActivity) {
                ((NewKycActivity) getActivity()).esignClick();
            }
        }
    }

    private void createViewRuntime() {
        for (int i = 0; i <= segmentArray.length; ) {
            String segName = segmentArray[i];
            for (int j = 0; j < segmentList.size(); ) {
                segName.equalsIgnoreCase(segmentList.get(j).getCSEGMENT());
                j++;
            }
            i++;
        }
    }
    private void designSettings() {
        // Chooses light or dark gradient colours for saveButton, so saveButton must be looked up
        // before this runs.
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.makeButtonGradient(saveButton,Constants.lightbuttonStartColor,Constants.lightbuttonMiddleColor,Constants.lightbuttonEndColor,Constants.lightbuttonColor);
        } else {
            AndroidUtils.makeButtonGradient(saveButton,Constants.darkbuttonStartColor,Constants.darkbuttonMiddleColor,Constants.darkbuttonEndColor,Constants.darkbuttonColor);
        }
    }
    /**
     * Builds childMap by scanning every row for each segment name and matching CSEGMENT ignoring
     * case; for example, rows (EQ, NSE), (EQ, BSE) and (FO, NSE) with segmentArray {EQ, FO} give
     * EQ→[NSE, BSE] and FO→[NSE]. It sets the adapter and a view's visibility, so it must run on
     * the main thread.
     */
    private void expandableDataBinding() {
        for (int i = 0; i < segmentArray.length; i++) {
            // Fresh lists are made for each segment, so each childMap entry owns its list instead
            // of sharing one.
            exchangeDisplayList = new ArrayList<>();
            exchangeList = new ArrayList<>();
            String currentSegment = segmentArray[i];
            for (int j = 0; j < segmentList.size(); j++) {
                if (currentSegment.equalsIgnoreCase(segmentList.get(j).getCSEGMENT())) {
                    exchangeDisplayList.add(segmentList.get(j).getCDISPLAYEXCHANGE());
                    exchangeList.add(segmentList.get(j).getCEXCHANGE());
                }
            }
            childMap.put(segmentArray[i], exchangeDisplayList);
        }
        // Group order comes from the HashMap's key order, not from segmentArray; the adapter and
        // onGroupExpand both use this list, so their positions agree.
        groupKeys = new ArrayList<>(childMap.keySet());
        CustomExpandableListAdapter segmentAdapter = new CustomExpandableListAdapter(getActivity(), groupKeys, childMap,this);
        expandableListView.setAdapter(segmentAdapter);
        buttonLayout.setVisibility(View.VISIBLE);
    }
    /**
     * Runs on the background thread started in onCreateView and expects an object with a "GT"
     * array. For every field, a missing key or a value read as the text "null" (how getString
     * renders JSON null) becomes an empty string; otherwise the trimmed text is stored.
     */
    private void jsonParsingActivation(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray jsonArray = jsonObject.getJSONArray("GT");
            ArrayList<RkycSegmentGetSet> tempList = new ArrayList<>();
            segmentList = new ArrayList<>();
            // Seeding from the current segmentArray keeps names from an earlier parse in the group
            // set.
            segmentNames = new ArrayList<>(Arrays.asList(segmentArray));
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    RkycSegmentGetSet segGet = new RkycSegmentGetSet();
                    JSONObject oj = jsonArray.getJSONObject(i);
                    if (oj.has("CACTIVATION") && !oj.getString("CACTIVATION").equals("null")) {
                        segGet.setCACTIVATION(oj.getString("CACTIVATION").trim());
                    } else {
                        segGet.setCACTIVATION("");
                    }
                    if (oj.has("CFIRMNUMBER") && !oj.getString("CFIRMNUMBER").equals("null")) {
                        segGet.setCFIRMNUMBER(oj.getString("CFIRMNUMBER").trim());
                    } else {
                        segGet.setCFIRMNUMBER("");
                    }
                    if (oj.has("CCLIENTCODE") && !oj.getString("CCLIENTCODE").equals("null")) {
                        segGet.setCCLIENTCODE(oj.getString("CCLIENTCODE").trim());
                    } else {
                        segGet.setCCLIENTCODE("");
                    }
                    if (oj.has("CEXCHANGE") && !oj.getString("CEXCHANGE").equals("null")) {
                        segGet.setCEXCHANGE(oj.getString("CEXCHANGE").trim());
                    } else {
                        segGet.setCEXCHANGE("");
                    }
                    if (oj.has("CSEGMENT") && !oj.getString("CSEGMENT").equals("null")) {
                        segGet.setCSEGMENT(oj.getString("CSEGMENT").trim());
                        // Rows without a usable CSEGMENT add no group name but still stay in
                        // segmentList.
                        segmentNames.add(oj.getString("CSEGMENT").trim());
                    } else {
                        segGet.setCSEGMENT("");
                    }
                    if (oj.has("CEXISTS") && !oj.getString("CEXISTS").equals("null")) {
                        segGet.setCEXISTS(oj.getString("CEXISTS").trim());
                    } else {
                        segGet.setCEXISTS("");
                    }
                    if (oj.has("CDISPLAYEXCHANGE") && !oj.getString("CDISPLAYEXCHANGE").equals("null")) {
                        segGet.setCDISPLAYEXCHANGE(oj.getString("CDISPLAYEXCHANGE").trim());
                    } else {
                        segGet.setCDISPLAYEXCHANGE("");
                    }
                    segmentList.add(segGet);
                }
                // Binding is posted to the main looper because the adapter and views may only be
                // touched there; it runs 1000 ms later and reads the lists this thread filled.
                new  Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Set<String> set = new HashSet<>(segmentNames);
                            // Deduplicates names: for example, [EQ, EQ, FO] becomes a two-element
                            // array, while names that differ only in case stay separate.
                            segmentArray = set.toArray(new String[set.size()]);
                            exchangeDisplayList = new ArrayList<>();
                            trimmedSegmentNames = new ArrayList<>();
                            for (int i = 0; i < segmentList.size(); i++) {
                                trimmedSegmentNames.add(segmentList.get(i).getCSEGMENT().trim());
                            }
                            bindExpandableData(RkycSegmentDeactivation.this);
                        } catch (Exception e) {
                            // The message is discarded, so any failure leaves the list unbound
                            // without notice.
                            e.getMessage();
                        }
                    }
                }, 1000);

            } else {
                // An empty "GT" array posts a task that does nothing, so no adapter is set and
                // this code never shows the save row.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {


                    }
                }, 1000);
            }
        } catch (Exception e) {
            // Malformed JSON or a missing "GT" key ends here silently, and nothing is bound.
            e.getMessage();
        }
    }

    /**
     * Shows a non-cancellable notice whose OK button only closes it; any exception, such as a null
     * activity after detaching, is swallowed.
     */
    public void alertMsg(String msg) {
        try {
            Typeface face;
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
            alertDialog.setTitle("Alert");
            alertDialog.setCancelable(false);
            alertDialog.setMessage(msg);
            alertDialog.setIcon(R.drawable.spam);
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {}
            });

            alertDialog.show();
            // The message view is looked up after show(), because AlertDialog builds its content
            // when shown; before that, findViewById returns null.
            face = ResourcesCompat.getFont(getActivity(), R.font.times_new_roman);
            TextView textview = alertDialog.findViewById(android.R.id.message);
            textview.setTypeface(face);
        } catch (Exception e) {
            e.getMessage();
        }

    }
    /**
     * Offers e-sign: the first button calls the host's esignClick through triggerEsignClick, and
     * the second only closes the dialog. Unlike alertMsg, it has no try/catch, so exceptions reach
     * the caller.
     */
    public void alertMsgEsign(String msg) {
        Typeface face;
        AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false, msg, R.drawable.spam);
        alertDialog.setButton("Proceed to E-sign", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                triggerEsignClick(RkycSegmentDeactivation.this);
            }
        });
        alertDialog.setButton2("Continue Modification",new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {}
        });

        alertDialog.show();
        face = ResourcesCompat.getFont(getActivity(), R.font.times_new_roman);
        TextView textview = alertDialog.findViewById(android.R.id.message);
        textview.setTypeface(face);
    }
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.rkyc_segment_activation_deactivation, container, false);
        LinearLayout layoutEquity = rootView.findViewById(R.id.layoutEquity);
        LinearLayout layoutCurrency = rootView.findViewById(R.id.layoutCurrency);
        LinearLayout layoutCommodity = rootView.findViewById(R.id.layoutCommodity);
        buttonLayout = rootView.findViewById(R.id.layoutButton);
        expandableListView = rootView.findViewById(R.id.expandableListView);
        saveButton = rootView.findViewById(R.id.btnSave);
        designSettings();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                parseActivationJson(RkycSegmentDeactivation.this,Constants.rkycDeactivationSegment);
            }
        };
        // Parsing runs off the main thread and reads Constants.rkycDeactivationSegment when the
        // runnable runs, not when the view is created.
        Thread thread = new Thread(runnable);
        thread.start();
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses the previously open group, so at most one group is expanded: for
                // example, opening 0 and then 2 collapses 0 and stores 2.
                if (expandedGroupPosition != -1 && groupPosition != expandedGroupPosition) {
                    expandableListView.collapseGroup(expandedGroupPosition);
                }
                expandedGroupPosition = groupPosition;
                // groupKeys is set by this point, since groups exist only after
                // expandableDataBinding creates the adapter with it.
                Log.d("expandable position " + groupKeys.get(groupPosition), " List Expanded.");
            }
        });
        expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {}
        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Returning false leaves child taps unconsumed, so default list handling
                // continues.
                return false;
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The earlier string separates "nothing picked, nothing saved before" from
                // "cancelling an earlier save", because the string is rebuilt from scratch below.
                String previousDeactivationString = Constants.rkycDeactivationString;
                Constants.rkycDeactivationString = "";
                // Joins every stored key with "#": picks EQ~NSE|N and EQ~BSE|N give
                // "EQ~NSE|N#EQ~BSE|N", in HashMap order rather than pick order.
                for (String value : selectedDeactivations.values()) {
                    if (Constants.rkycDeactivationString.isEmpty()) {
                        Constants.rkycDeactivationString = value;
                    } else {
                        Constants.rkycDeactivationString += "#" + value;
                    }
                    Constants.rkycSegmentflag = "1";
                    System.out.println("Value: " + value);
                }
                // With no picks and no earlier string, only a toast appears; the string stays
                // empty and the flags are untouched.
                if (selectedDeactivations.size() == 0 && previousDeactivationString.isEmpty()) {
                    Toast.makeText(getActivity(), "Please deactivate any segment before saving", Toast.LENGTH_SHORT).show();
                } else if (selectedDeactivations.size() == 0 && !previousDeactivationString.isEmpty()) {
                    // Cancelling clears the segment flag and the string; e-sign stays enabled only
                    // if another change flag is "1".
                    Constants.rkycSegmentflag = "0";
                    Constants.rkycDeactivationString = "";
                    if (Constants.AddressFlag.equalsIgnoreCase("1") || Constants.CorressAddressFlag.equals("1") || Constants.BasicKycFlag.equalsIgnoreCase("1") || Constants.RkycEmailFlag.equalsIgnoreCase("1") || Constants.RkycmobileFlag.equalsIgnoreCase("1") || Constants.rkycBankFlag.equalsIgnoreCase("1") || Constants.rkycDematFlag.equalsIgnoreCase("1") || Constants.rkycOthersFlag.equalsIgnoreCase("1") || Constants.RkycFatcaFlag.equalsIgnoreCase("1") || Constants.RkycUpdateNominee.equalsIgnoreCase("1")) {
                        Constants.enableESign = true;
                    } else {
                        Constants.enableESign = false;
                    }
                    alertMsg("Your segment deactivation request cancelled");
                } else {
                    // Any pick sets the segment flag, enables e-sign and offers to go straight to
                    // it.
                    Constants.rkycSegmentflag = "1";
                    Constants.enableESign = true;
                    alertMsgEsign("Your segment deactivation request validated successfully. Please proceed to Esign for confirmation.");
                }
            }
        });

        // Needs at least one entry in NewKycActivity.ArryList. An entity code of "N" only shows a
        // notice; nothing here disables the list or the save button.
        if (NewKycActivity.ArryList.get(0).getCENTITY().equalsIgnoreCase("N")) {
            AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Non Individual Account Type", false, "This account type can only view data", R.drawable.spam);
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {}
            });
            alertDialog.show();
            Typeface face = ResourcesCompat.getFont(getActivity(), R.font.times_new_roman);
            TextView textview = alertDialog.findViewById(android.R.id.message);
            textview.setTypeface(face);
        }
        // A pending request whose name contains "segment", ignoring case, likewise only shows a
        // notice.
        if (Constants.RekycPendingReqName.toLowerCase().contains("segment")) {
            AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "Your segment modification request is in process. Please wait till the requested modification is completed.", R.drawable.spam);
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {}
            });
            alertDialog.show();
            Typeface face = ResourcesCompat.getFont(getActivity(), R.font.times_new_roman);
            TextView textview = alertDialog.findViewById(android.R.id.message);
            textview.setTypeface(face);
        }
        return rootView;
    }

    /**
     * Activation picks are ignored on this screen; the method exists to satisfy the listener
     * interface.
     */
    @Override
    public void segActivation(String segmentName, String displayExchange, boolean isChecked) {

    }

    /**
     * Matches rows by segment name and display exchange, ignoring case, and builds each key from
     * segmentName as given plus the row's CEXCHANGE; for example, EQ with display NSE and exchange
     * NSE gives "EQ~NSE|N".
     */
    @Override
    public void segDeactivation(String segmentName, String displayExchange, boolean isChecked) {
        // With isChecked true, matching keys are removed. The scan repeats once per current entry,
        // so an empty map removes nothing, and remove(key, key) matches because every stored value
        // equals its key.
        if (isChecked) {
            for (int i = 0; i < selectedDeactivations.size(); ) {
                for (int j = 0; j < segmentList.size(); ) {
                    if (segmentName.equalsIgnoreCase(segmentList.get(j).getCSEGMENT()) && displayExchange.equalsIgnoreCase(segmentList.get(j).getCDISPLAYEXCHANGE())) {
                        String key = segmentName + "~" + segmentList.get(j).getCEXCHANGE() + "|N";
                        if (selectedDeactivations.containsKey(key)) {
                            selectedDeactivations.remove(key, key);
                        }
                    }
                    j++;
                }
                i++;
            }
        } else {
            // With isChecked false, every matching row adds its key, so two rows sharing a display
            // exchange add two keys.
            for (int i = 0; i < segmentList.size(); ) {
                if (segmentName.equalsIgnoreCase(segmentList.get(i).getCSEGMENT()) && displayExchange.equalsIgnoreCase(segmentList.get(i).getCDISPLAYEXCHANGE())) {
                    String key = segmentName + "~" + segmentList.get(i).getCEXCHANGE() + "|N";
                    selectedDeactivations.put(key, key);
                }
                i++;
            }
        }
    }
}
