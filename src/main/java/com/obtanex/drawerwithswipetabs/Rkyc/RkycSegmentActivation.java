/*
 * Shows the segments a client can switch on, grouped by segment in an expandable list, and
 * prepares a segment activation request for eSign. Rows come from the cached JSON in
 * Constants.rkycActivationSegment, which is parsed on a worker thread. Binding the list then
 * starts brokerage-scheme parsing, which in turn starts proof-lookup parsing; each step is posted
 * to the main thread after a one-second delay. Switch callbacks from the list adapter add or
 * remove "Segment~EXCHANGE|Y" keys in the static selectedSegments map. On save, the Commodity path
 * first uploads the single proof document over SOAP, and both paths then join the selected keys
 * into Constants.rkycActivationString.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.CustomsearchDialog;
import com.obtanex.Common.OnSpinerItemClick;
import com.obtanex.Common.PdfUtils;
import com.obtanex.CustAdapter.CustAdaRekycSpn;
import com.obtanex.CustAdapter.LookupGetSet;
import com.obtanex.app.MyApplication;
import com.obtanex.drawerwithswipetabs.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Implements the adapter's listener, so each switch change in the list calls segActivation or
 * segDeactivation here. Much of the working state lives in static Constants fields, which keep
 * their values beyond this fragment's views.
 */
public class RkycSegmentActivation extends Fragment implements CustomExpandableListAdapterActivation.RkycSegmentDeactivationActivationListener {

    public View rootView;
    /**
     * Holds one RkycSegmentGetSet per row of the "GT" array and stays null until
     * jsonParsingActivation runs. The switch callbacks scan it to turn a displayed exchange name
     * back into its CEXCHANGE code.
     */
    public ArrayList segmentItems;
    public ExpandableListView expandableList;
    /**
     * Starts empty, so the first parse seeds allSegments with nothing. After parsing it holds each
     * distinct segment name once, in HashSet order rather than response order.
     */
    public String[] uniqueSegments = new String[0];
    /**
     * Maps a segment name to the display exchange names of its rows, in row order. Its key set
     * becomes the group titles, and the whole map is handed to the list adapter.
     */
    public final HashMap<String,List<String>> exchangesBySegment = new HashMap<>();
    public LinearLayout buttonLayout, brokerageLayout;
    /**
     * allSegments gathers the segment of every row, duplicates included, before they are reduced
     * to uniqueSegments. segmentList keeps one trimmed segment per row in row order, and
     * exchangeNames is rebuilt for each group during binding.
     */
    public ArrayList exchangeNames, segmentList, allSegments;
    /**
     * Stays null until expandableDataBinding runs. The group expand and collapse listeners index
     * it by group position to label their log lines.
     */
    public ArrayList<String> groupTitles = null;
    public ProgressBar progressBar;
    /**
     * Static, so the selection outlives this fragment instance and is read again by the upload
     * reply handler. Each key equals its value and has the form "Segment~EXCHANGE|Y", so adding
     * the same row twice keeps a single entry.
     */
    public static final HashMap selectedSegments = new HashMap();
    /**
     * Filled by jsonParsingbrokerageSchme. The spinner adapter, the touch handler and the
     * selection handler all index this same list, so a spinner position is also a list index.
     */
    public static ArrayList brokerageSchemes;
    public Spinner brokerageSpinner;
    /**
     * activationState is set to "start" just before the upload, and the worker thread acts on the
     * server reply only while it still reads "start".
     */
    public String activationState = "",selectedBrokerageName="";
    public Button browseButton, saveButton;
    public LinearLayout signatureLayout;
    /**
     * Static, so updateContent and the file-name click handler can both change the shown document
     * name.
     */
    public static TextView signatureFileNameText;
    /**
     * Decides which save path runs. It becomes true after Commodity is switched on or a
     * declaration is agreed, and false again when Commodity or Derivative is switched off. As a
     * static it keeps its value across fragment instances.
     */
    public static Boolean commoditySelected = false;
    public EditText proofEditText;
    /**
     * Lines up with proofNames only while every row carries a CPROOFDESC, because the search
     * dialog's click position is used as an index into this list.
     */
    public static ArrayList proofList;
    /**
     * Created only at the end of the brokerage and proof lookup chain. Until then it is null, and
     * the proof field's click handler catches the resulting exception.
     */
    public CustomsearchDialog proofSearchDialog;
    /**
     * Starting false makes the selection handler skip the first onItemSelected call, which the
     * spinner fires for its initial selection. The scheme dialog therefore opens only for a choice
     * the user makes.
     */
    public Boolean brokerageSelectionReady = false;
    /**
     * Position of the open group, or -1 while none is open. The expand listener uses it to close
     * the previous group.
     */
    public int expandedGroup = -1;
    /**
     * Names shown in the proof search dialog. The list is cleared before each parse, so a repeated
     * parse does not append duplicates.
     */
    public final ArrayList proofNames = new ArrayList();


    @SuppressLint({"MissingInflatedId", "SetTextI18n", "NotifyDataSetChanged"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.rkyc_segment_activation_deactivation, container, false);

        signatureLayout=rootView.findViewById(R.id.layoutSignature);
        buttonLayout = rootView.findViewById(R.id.layoutButton);
        brokerageLayout = rootView.findViewById(R.id.layoutBrokerage);
        proofEditText = (EditText) rootView.findViewById(R.id.edtselectproof);
        brokerageSpinner = rootView.findViewById(R.id.spbrokSchme);

        expandableList = rootView.findViewById(R.id.expandableListView);
        saveButton = rootView.findViewById(R.id.btnSave);
        browseButton = rootView.findViewById(R.id.btnSignatureDocumentBrowse);
        signatureFileNameText = rootView.findViewById(R.id.txtSignatureFileName1);

        progressBar = rootView.findViewById(R.id.pbNSDLFinStat);

        // Runs after saveButton and browseButton are looked up, because it styles both; called any
        // earlier, it would work on null fields.
        designSettings();

        // Tapping the file name removes the single uploaded document. The documents, names and
        // password lists lose index 0 together to stay in step.
        signatureFileNameText.setOnClickListener(v -> {
            signatureFileNameText.setVisibility(View.GONE);
            // The guard stops a tap on an already empty name from removing index 0 of an empty
            // list. The password list is checked on its own before its entry is removed.
            if (Constants.rkycSegmentActvationDocumentsName.size() > 0) {
                Constants.rkycSegmentActvationDocumentsName.remove(0);
                Constants.rkycSegmentActvationDocuments.remove(0);
                if (Constants.rkycSegmentActvationDocumentsPassword.size() > 0) {
                    Constants.rkycSegmentActvationDocumentsPassword.remove(0);
                }

                signatureFileNameText.setText("");
                signatureFileNameText.setVisibility(View.GONE);
                // Clearing rkycSegmentProof also stops onResume from showing the removed name
                // again.
                Constants.rkycSegmentProof = "";
            }

        });
        // Opens the searchable proof list. A pick writes the chosen name into this field, and save
        // then copies it to Constants.RkycSegmentProofName.
        proofEditText.setOnClickListener(v -> {
            try {
                proofSearchDialog.showSpinerDialog();
            } catch (Exception e) {
                e.getMessage();
            }
        });

        // Parsing runs off the main thread. Every view change it leads to is posted back to the
        // main looper, because Android views may only be touched from the thread that created
        // them.
        new Thread(new Runnable() {
            @Override
            public void run() {
                jsonParsingActivation(Constants.rkycActivationSegment);
            }
        }).start();

        expandableList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Keeps one group open at a time: expanding group 2 while group 0 is open
                // collapses group 0 first and then records 2.
                if (expandedGroup != -1 && groupPosition != expandedGroup) {
                    expandableList.collapseGroup(expandedGroup);
                }

                expandedGroup = groupPosition;
                Log.d("expandable position " + groupTitles.get(groupPosition), " List Expanded.");
            }
        });

        expandableList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                Log.d("expandable position " + groupTitles.get(groupPosition), " List Collapsed.");
            }
        });
// Set a listener to handle click events on child elements

        expandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Returning false lets the list still apply its default child-click handling after
                // the toast.
                Toast.makeText(getActivity(), "Switch Clicked", Toast.LENGTH_SHORT).show();

                return false;
            }
        });

        browseButton.setOnClickListener(v -> {
            // Only one document is allowed. Once the list holds it, the chooser stays closed until
            // the file name is tapped to remove the document.
            if (Constants.rkycSegmentActvationDocuments.size() == 1) {
                Toast.makeText(getContext(), "You can select maximum 1 documents to upload", Toast.LENGTH_SHORT).show();
            } else {
                Constants.fragmentName="seg";
                // The cast assumes the host activity is NewKycActivity; any other host throws
                // ClassCastException here.
                NewKycActivity data = (NewKycActivity) getActivity();
                data.showDialog(getActivity());
            }
        });

        saveButton.setOnClickListener(v -> {

            // The earlier string is kept so that an empty selection can be read two ways. Nothing
            // selected now and nothing before means there is nothing to save; nothing selected now
            // but something before means the request is cancelled.
            String previousActivationString = Constants.rkycActivationString;
            // Reset so that the string is rebuilt from selectedSegments alone on every save.
            Constants.rkycActivationString = "";

            // Copied before validation, so onResume can restore the proof field even when save
            // stops at a toast.
            Constants.RkycSegmentProofName = proofEditText.getText().toString();

            // The commodity path needs a proof type, an uploaded proof and a confirmed brokerage
            // scheme, checked in that order. Its activation string is built only after the upload
            // reply starts with "99~".
            if (commoditySelected) {
                if (proofEditText.getText().toString().isEmpty()) {
                    Toast.makeText(getActivity(), "Please select type of proof", Toast.LENGTH_SHORT).show();
                } else if (Constants.rkycSegmentActvationDocumentsName.isEmpty()) {
                    Toast.makeText(getActivity(), "Please upload income proof", Toast.LENGTH_SHORT).show();
                } else if (Constants.rkycSegmentBrokerage.isEmpty()) {
                    Toast.makeText(getActivity(), "Please confirm brokerage scheme", Toast.LENGTH_SHORT).show();
                } else {
                    ServiceUpload();
                }
            } else {
                 // Joins the map's values with "#". For example, the values "Equity~NSE|Y" and
                 // "Equity~BSE|Y" give "Equity~NSE|Y#Equity~BSE|Y", in HashMap iteration order
                 // rather than the order the switches were turned on.
                 for (Object value1 : selectedSegments.values()) {
                    if (Constants.rkycActivationString.isEmpty()) {
                        Constants.rkycActivationString = value1.toString();
                    } else {
                        Constants.rkycActivationString = Constants.rkycActivationString + "#" + value1.toString();
                    }
                    // Set to "1" once per value, so it ends as "1" whenever at least one segment
                    // is selected.
                    Constants.rkycSegmentflag = "1";
                    System.out.println("Value: " + value1);
                }
                // The checks run in this order, so with nothing selected and nothing saved before,
                // the brokerage check is never reached.
                if (selectedSegments.size() == 0 && previousActivationString.isEmpty()) {
                    Toast.makeText(getActivity(), "Please activate any segment before saving", Toast.LENGTH_SHORT).show();
                } else  if (Constants.rkycSegmentBrokerage.isEmpty()) {
                    Toast.makeText(getActivity(), "Please confirm brokerage scheme", Toast.LENGTH_SHORT).show();
                } else if (selectedSegments.size() == 0 && !previousActivationString.isEmpty())  {
                        Constants.rkycSegmentflag = "0";
                        Constants.rkycActivationString = "";
                        // Both branches set true, so eSign is enabled when any of the ten flags
                        // tested here equals "1" and disabled otherwise.
                        if (Constants.AddressFlag.equalsIgnoreCase("1") || Constants.CorressAddressFlag.equals("1") || Constants.BasicKycFlag.equalsIgnoreCase("1") ||
                                Constants.RkycEmailFlag.equalsIgnoreCase("1") || Constants.RkycmobileFlag.equalsIgnoreCase("1") || Constants.rkycBankFlag.equalsIgnoreCase("1")) {
                            Constants.enableESign=true;
                        }else if(Constants.rkycDematFlag.equalsIgnoreCase("1")||Constants.rkycOthersFlag.equalsIgnoreCase("1")||Constants.RkycFatcaFlag.equalsIgnoreCase("1")||Constants.RkycUpdateNominee.equalsIgnoreCase("1")) {
                            Constants.enableESign=true;
                        }else{
                            Constants.enableESign=false;
                        }
                    alertMsg("Your segment activation request cancelled");
                } else {
                    Constants.rkycSegmentflag = "1";
                    Constants.enableESign=true;
                    alertMsgEsign("Your segment activation request validated successfully. Please proceed to Esign for confirmation.");
                }
            }

        });
        // Reads the first entry of NewKycActivity.ArryList. A CENTITY of "N" shows a view-only
        // notice, and its OK button does nothing beyond closing it.
        if (NewKycActivity.ArryList.get(0).getCENTITY().equalsIgnoreCase("N")) {
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
            alertDialog.setTitle("Non Individual Account Type");
            alertDialog.setCancelable(false);
            alertDialog.setMessage("This account type can only view data");
            alertDialog.setIcon(R.drawable.spam);
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            alertDialog.show();
            // The message view exists only after show(), so the font is set afterwards. getFont
            // loads the Times New Roman font resource from the app.
            TextView textView = alertDialog.findViewById(android.R.id.message);
            Typeface typeface = ResourcesCompat.getFont(getActivity(), R.font.times_new_roman);
            textView.setTypeface(typeface);

        }

            // The pending request name is lower-cased first, so "Segment" or "SEGMENT" also shows
            // the in-process notice. This check is independent of the one above, so both notices
            // may appear.
            if (Constants.RekycPendingReqName.toLowerCase().contains("segment")) {

                AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                alertDialog.setTitle("Alert");
                alertDialog.setCancelable(false);
                alertDialog.setMessage("Your segment modification request is in process. Please wait till the requested modification is completed.");
                alertDialog.setIcon(R.drawable.spam);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which)
                    {

                    }
                });
                alertDialog.show();
                TextView textView = alertDialog.findViewById(android.R.id.message);
                Typeface typeface = ResourcesCompat.getFont(getActivity(), R.font.times_new_roman);
                textView.setTypeface(typeface);
            }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {

            // The flag is split on "~" with limit -1, so empty fields are kept. Fields 2 and 3 are
            // the group and child positions that segDeactivation records, and field 4 picks the
            // action. For example, "Commodity~MCX~1~0~N" clicks the switch of group 1, child 0.
            if(!Constants.RkycSegmentCommodityFlag.isEmpty())
            {
                String[] split = Constants.RkycSegmentCommodityFlag.split("\\~",-1);
                if(split[4].equalsIgnoreCase("N"))
                {
                    // Asks the adapter for that row's view, giving it no view to reuse, and clicks
                    // its switch. Collapsing and then re-expanding the group redraws its rows from
                    // the adapter.
                    View viewByPosition = expandableList.getExpandableListAdapter().getChildView(Integer.parseInt(split[2]), Integer.parseInt(split[3]), true, null, null);
                    View switchView = viewByPosition.findViewById(R.id.chkSlbmNse);
                    switchView.performClick();
                    expandableList.collapseGroup(Integer.parseInt(split[2]));
                    expandableList.expandGroup(Integer.parseInt(split[2]));
                }
                else
                {
                    // Any other value in field 4 clears the flag, so the click is not replayed on
                    // the next resume.
                    Constants.RkycSegmentCommodityFlag="";
                }
            }

            // While a segment change is pending, the proof section, the stored proof name, the
            // brokerage section and the proof type are shown again when the screen returns to the
            // foreground.
            if (Constants.rkycSegmentflag.equalsIgnoreCase("1")) {
                signatureLayout.setVisibility(View.VISIBLE);
                signatureFileNameText.setVisibility(View.VISIBLE);
                signatureFileNameText.setText(PdfUtils.removeTextAfterKey(Constants.rkycSegmentProof, "$"));
                brokerageLayout.setVisibility(View.VISIBLE);
                proofEditText.setText(Constants.RkycSegmentProofName);

            }
        } catch (Exception e) {
            // Any failure here is swallowed and the screen keeps its current state, for example a
            // flag with fewer than five fields or a list that has no adapter yet.
            e.getMessage();
        }
    }

    /**
     * A switched-on segment: Derivative asks for its declaration (Constants.RkycDeclarationMessage),
     * whose "I Agree" records the consent sent as tcDerConsentgiven.
     */
    @Override
    public void segActivation(String parentValue, String childValue, boolean isActive) {
        // Other segments do nothing here; they are added through segDeactivation's adding branch.
        if (parentValue.equalsIgnoreCase("Derivative")) {
            DeclarationalertMsg(Constants.RkycDeclarationMessage, parentValue, childValue, isActive);
        }
    }
    /**
     * The adapter calls this on switch changes and passes the row's group and child positions.
     * After the add or remove, the brokerage section is shown exactly while selectedSegments is
     * not empty.
     */
    @Override
    public void segDeactivation(String parentValue, String childValue, boolean isInactive,int groupPos, int childPos) {

        // A local alias of the static map, so the changes made here are the same ones that save
        // and the upload handler read.
        HashMap selectedSegments = RkycSegmentActivation.selectedSegments;

        // isInactive true is the branch that adds the segment (Derivative only on its declaration's
        // "I Agree"), and false removes it.
        if (isInactive) {
            // Add the activated item to the HashMap
            for (int i = 0; i < segmentItems.size(); i++) {
                // Rows match on segment and display exchange, ignoring case. The stored key uses
                // CEXCHANGE, so a Derivative row displayed as "NSE F&O" with CEXCHANGE "NFO" would
                // give "Derivative~NFO|Y".
                if (parentValue.equalsIgnoreCase(((RkycSegmentGetSet) segmentItems.get(i)).getCSEGMENT())) {
                    if (childValue.equalsIgnoreCase(((RkycSegmentGetSet) segmentItems.get(i)).getCDISPLAYEXCHANGE())) {
                        String s = parentValue + "~" + ((RkycSegmentGetSet) segmentItems.get(i)).getCEXCHANGE() + "|Y";
                        // Derivative is left out here; its key is put into the map only by
                        // DeclarationalertMsg after "I Agree".
                        if (!parentValue.equalsIgnoreCase("Derivative")) {
                            selectedSegments.put(s, s);
                        }
                        if (parentValue.equalsIgnoreCase("Commodity") || parentValue.equalsIgnoreCase("Derivative")) {
                            Constants.RkycSegmentCommodityExchange = ((RkycSegmentGetSet) segmentItems.get(i)).getCEXCHANGE();
                            // Records "parent~exchange~group~child", which onResume splits to find
                            // the row again. Group 1, child 0 of Commodity on MCX gives
                            // "Commodity~MCX~1~0".
                            Constants.RkycSegmentCommodityFlag = parentValue + "~" + ((RkycSegmentGetSet) segmentItems.get(i)).getCEXCHANGE()+"~"+groupPos+"~"+childPos;
                        }
                    }
                }
            }
            // Switching Commodity on shows the proof section and opens
            // RkycSegmentCommoditySelection. The catch covers a detached fragment, where
            // getActivity() returns null.
            if (parentValue.equalsIgnoreCase("Commodity")) {
                signatureLayout.setVisibility(View.VISIBLE);
                commoditySelected = true;
                try {

                    Intent in = new Intent(getActivity(), RkycSegmentCommoditySelection.class);

                    getActivity().startActivity(in);
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        } else {
            // Commodity and Derivative share one exchange slot, so turning either of them off
            // clears it.
            if (parentValue.equalsIgnoreCase("Commodity")||parentValue.equalsIgnoreCase("Derivative")) {
                Constants.RkycSegmentCommodityExchange="";
            }
                // The removal key is rebuilt exactly as it was on add, so only the entry this row
                // created is removed. containsKey skips rows that were never added, such as a
                // Derivative whose declaration was cancelled.
                for (int i = 0; i < selectedSegments.size(); i++) {
                    for (int j = 0; j < segmentItems.size(); j++) {
                        if (parentValue.equalsIgnoreCase(((RkycSegmentGetSet) segmentItems.get(j)).getCSEGMENT())) {
                            if (childValue.equalsIgnoreCase(((RkycSegmentGetSet) segmentItems.get(j)).getCDISPLAYEXCHANGE())) {
                                String removeKey = parentValue + "~" + ((RkycSegmentGetSet) segmentItems.get(j)).getCEXCHANGE() + "|Y";
                                if (selectedSegments.containsKey(removeKey)) {
                                    selectedSegments.remove(removeKey, removeKey);
                                }
                            }
                        }
                    }
                }

            // Turning Commodity or Derivative off drops the uploaded proof from all three document
            // lists together and resets the commodity path, so the next save takes the
            // non-commodity route.
            if (parentValue.equalsIgnoreCase("Commodity")||parentValue.equalsIgnoreCase("Derivative")) {
                Constants.rkycSegmentActvationDocuments.clear();
                Constants.rkycSegmentActvationDocumentsName.clear();
                Constants.rkycSegmentActvationDocumentsPassword.clear();
                signatureLayout.setVisibility(View.GONE);
                signatureFileNameText.setVisibility(View.GONE);
                proofEditText.setText("");
                commoditySelected = false;
                Constants.rkycSegmentflag = "0";
                if (Constants.AddressFlag.equalsIgnoreCase("1") || Constants.CorressAddressFlag.equals("1") || Constants.BasicKycFlag.equalsIgnoreCase("1") ||
                        Constants.RkycEmailFlag.equalsIgnoreCase("1") || Constants.RkycmobileFlag.equalsIgnoreCase("1") || Constants.rkycBankFlag.equalsIgnoreCase("1")) {
                    Constants.enableESign=true;
                }else if(Constants.rkycDematFlag.equalsIgnoreCase("1")||Constants.rkycOthersFlag.equalsIgnoreCase("1")||Constants.RkycFatcaFlag.equalsIgnoreCase("1")||Constants.RkycUpdateNominee.equalsIgnoreCase("1")) {
                    Constants.enableESign=true;
                }else{
                    Constants.enableESign=false;
                }
                // Cuts from the first match of childValue through the next '#', or from the '#'
                // before it when it is last. For "A#B" with
                // child "A" that gives "" + "B" = "B". With no '#' there is a single item, so all
                // commodity state is reset, including the declaration.
                if(Constants.RkycSegmentCommodityItems.contains("#"))
                {
                    // Find the index of the specific substring
                    int indexOfSubstring = Constants.RkycSegmentCommodityItems.indexOf(childValue);
                    int hashIndex = Constants.RkycSegmentCommodityItems.indexOf("#", indexOfSubstring);

                    // Check if the substring exists and find the '#' that follows it
                    if (indexOfSubstring != -1) {
                        // Create a new string without the specific substring and its separator
                        String resultString = hashIndex != -1
                                ? Constants.RkycSegmentCommodityItems.substring(0, indexOfSubstring)
                                + Constants.RkycSegmentCommodityItems.substring(hashIndex + 1)
                                : Constants.RkycSegmentCommodityItems.substring(0, indexOfSubstring - 1);

                        System.out.println("Original String: " + Constants.RkycSegmentCommodityItems);
                        System.out.println("String after removal: " + resultString);
                        // For "A#B" with child "B" there is no '#' after the match, so the text
                        // before the '#' that precedes it is kept and the result is "A".
                        Constants.RkycSegmentCommodityItems = resultString;
                    } else {
                        System.out.println("Substring not found or invalid format");
                    }
                }else
                {
                    Constants.RkycSegmentCommodityItems="";
                    Constants.RkycSegmentCommoditySubCategoryName="";
                    Constants.RkycDeclarationGiven=false;
                }
            }

        }

        // A Derivative that is still waiting for its declaration does not count yet, because its
        // key is not in the map.
        if (selectedSegments.size() != 0) {
            brokerageLayout.setVisibility(View.VISIBLE);
        } else {
            brokerageLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Sends the first held document to the UploadDocimageData SOAP method. Save calls it only
     * after checking that a document name is held.
     */
    private void ServiceUpload() {

        try {
            // Hides the keyboard first. With no focused view, getCurrentFocus() returns null, and
            // the catch lets the upload continue.
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }
       // Index 0 of each list is the one document this screen allows. The documents list gives the
       // lcBase64 value, and the name cut by PdfUtils.removeTextAfterKey at "$" gives tcFileName.
       final String uploadFileName = Constants.rkycSegmentActvationDocuments.get(0);
        final String removeExtension = PdfUtils.removeTextAfterKey(Constants.rkycSegmentActvationDocumentsName.get(0), "$");
        // updateContent also stores the file name in the password list, so this sets the proof to
        // that file name.
        Constants.rkycSegmentProof = Constants.rkycSegmentActvationDocumentsPassword.get(0);

        // Touches stay blocked and the progress bar stays visible until the reply paths in
        // initiateSerViceCallUpload clear them.
        disableUI();
        progressBar.setVisibility(View.VISIBLE);
        // The worker handles the reply only while this reads "start".
        activationState = "start";
        final PropertyInfo pi[] = {new PropertyInfo(), new PropertyInfo()};

        pi[0].setName("lcBase64");
        pi[0].setValue(uploadFileName);

        pi[1].setName("tcFileName");
        pi[1].setValue(removeExtension);
        initiateSerViceCallUpload("UploadDocimageData",pi);
    }

    /**
     * Hands off to the host's esignClick only when the fragment is attached to a NewKycActivity;
     * otherwise the press does nothing.
     */
    private void callEsignActivityMethod() {
        if (getActivity() != null && getActivity() instanceof NewKycActivity) {
            ((NewKycActivity) getActivity()).esignClick();
        }
    }

    private void createViewRuntime() {
        for (int k = 0; k <= uniqueSegments.length; k++) {
            String s = uniqueSegments[k];
            for (int i = 0; i < segmentItems.size(); i++) {
                if (s.equalsIgnoreCase(((RkycSegmentGetSet) segmentItems.get(i)).getCSEGMENT())) {

                }


            }
        }
    }

    /**
     * Gives both buttons the light or dark gradient from Constants, chosen by
     * Constants.isDarkMOdeOn.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.makeButtonGradient(saveButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(browseButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        } else {
            AndroidUtils.makeButtonGradient(saveButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(browseButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
        }
    }

    /**
     * Runs on the worker thread started in onCreateView and expects an object whose "GT" array
     * holds one row per exchange. A missing key or the literal text "null" becomes an empty
     * string, and other values are trimmed. Any parse error is swallowed, leaving the list
     * unbound.
     */
    private void jsonParsingActivation(String callResponse) {
        try {
            JSONObject json = new JSONObject(callResponse);
            JSONArray jsonArray = json.getJSONArray("GT");
            ArrayList arrayList = new ArrayList();
            segmentItems = new ArrayList<>();
            // Starts from uniqueSegments, which is empty on the first run, so it ends up holding
            // the segment of every row.
            allSegments = new ArrayList<>(Arrays.asList(uniqueSegments));
            if (jsonArray.length() != 0) {

                for (int i = 0; i < jsonArray.length(); i++) {
                    RkycSegmentGetSet cu = new RkycSegmentGetSet();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    if (jsonObject.has("CACTIVATION") && !jsonObject.getString("CACTIVATION").equals("null")) {
                        cu.setCACTIVATION(jsonObject.getString("CACTIVATION").trim());
                    } else {
                        cu.setCACTIVATION("");
                    }
                    if (jsonObject.has("CFIRMNUMBER") && !jsonObject.getString("CFIRMNUMBER").equals("null")) {
                        cu.setCFIRMNUMBER(jsonObject.getString("CFIRMNUMBER").trim());
                    } else {
                        cu.setCFIRMNUMBER("");
                    }
                    if (jsonObject.has("CCLIENTCODE") && !jsonObject.getString("CCLIENTCODE").equals("null")) {
                        cu.setCCLIENTCODE(jsonObject.getString("CCLIENTCODE").trim());
                    } else {
                        cu.setCCLIENTCODE("");
                    }

                    if (jsonObject.has("CEXCHANGE") && !jsonObject.getString("CEXCHANGE").equals("null")) {
                        cu.setCEXCHANGE(jsonObject.getString("CEXCHANGE").trim());
                    } else {
                        cu.setCEXCHANGE("");
                    }

                    if (jsonObject.has("CSEGMENT") && !jsonObject.getString("CSEGMENT").equals("null")) {
                        cu.setCSEGMENT(jsonObject.getString("CSEGMENT").trim());
                        // The segment is added here once per row, duplicates included, and the
                        // HashSet below keeps one of each. A row without CSEGMENT adds nothing
                        // here but stays in segmentItems with an empty segment.
                        allSegments.add(jsonObject.getString("CSEGMENT").trim());
                    } else {
                        cu.setCSEGMENT("");
                    }
                    if (jsonObject.has("CEXISTS") && !jsonObject.getString("CEXISTS").equals("null")) {
                        cu.setCEXISTS(jsonObject.getString("CEXISTS").trim());
                    } else {
                        cu.setCEXISTS("");
                    }

                    if (jsonObject.has("CDISPLAYEXCHANGE") && !jsonObject.getString("CDISPLAYEXCHANGE").equals("null")) {
                        cu.setCDISPLAYEXCHANGE(jsonObject.getString("CDISPLAYEXCHANGE").trim());
                    } else {
                        cu.setCDISPLAYEXCHANGE("");
                    }

                    segmentItems.add(cu);
                }

                // Binding touches views, so it is posted to the main looper. The one-second delay
                // is a fixed wait and is not tied to any event.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        try {

                            // The HashSet drops duplicates and does not keep order: rows for
                            // Equity, Equity and Commodity give a two-element array in hash order.
                            HashSet hs = new HashSet(allSegments);
                            uniqueSegments = (String[]) hs.toArray(new String[hs.size()]);
                            exchangeNames = new ArrayList<>();
                            segmentList = new ArrayList<>();

                            for (int j = 0; j < segmentItems.size(); j++) {
                                segmentList.add(((RkycSegmentGetSet) segmentItems.get(j)).getCSEGMENT().trim());
                            }

                            // Reached only when GT has rows. For an empty array the posted task
                            // does nothing, so the list and the save area stay as inflated.
                            expandableDataBinding();
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }, 1000); // 1000 millisecond delay

            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {

                    }
                }, 1000); // 1000 millisecond delay
            }
        } catch (Exception e) {
            e.getMessage();
        }

    }

    /**
     * Builds the map from group to children on the main thread, hands it to the adapter and then
     * starts the brokerage parse. Rows Equity/NSE, Equity/BSE and Commodity/MCX give {Equity=[NSE,
     * BSE], Commodity=[MCX]}, with the children in row order.
     */
    private void expandableDataBinding() {
        for (int i = 0; i < uniqueSegments.length; i++) {
            // A new list is made for each segment, so each map value is its own list and later
            // groups do not overwrite earlier ones.
            exchangeNames = new ArrayList<>();
            String s = uniqueSegments[i];
            for (int j = 0; j < segmentItems.size(); j++) {
                if (s.equalsIgnoreCase(((RkycSegmentGetSet) segmentItems.get(j)).getCSEGMENT())) {
                    exchangeNames.add(((RkycSegmentGetSet) segmentItems.get(j)).getCDISPLAYEXCHANGE());
                }
            }
            exchangesBySegment.put(uniqueSegments[i], exchangeNames);

        }
        // Group order follows HashMap key order, so group positions hold only for this binding;
        // RkycSegmentCommodityFlag stores such positions.
        groupTitles = new ArrayList<>(exchangesBySegment.keySet());

        // Passing this as the listener routes switch changes to segActivation and segDeactivation.
        CustomExpandableListAdapterActivation customExpandableListAdapter = new CustomExpandableListAdapterActivation(getActivity(), groupTitles, exchangesBySegment, this);
        expandableList.setAdapter(customExpandableListAdapter);
        // The save area appears only once the rows are bound.
        buttonLayout.setVisibility(View.VISIBLE);


        new Thread(new Runnable() {
            public void run() {

                // With no cached brokerage response, neither the spinner nor the proof lookup is
                // set up, because jsonParsingProof is called only at the end of the brokerage
                // step.
                if (!Constants.rkycSegmentBrokerageResponse.isEmpty()) {
                    jsonParsingbrokerageSchme(Constants.rkycSegmentBrokerageResponse);
                }
            }
        }).start();
    }

    /**
     * Called on the main thread from the brokerage step. It reads the NDERSEGMENTPRFCODE and
     * CPROOFDESC fields of the "GT" rows into proofList and proofNames, then builds the search
     * dialog a second later. Only JSONException is caught here.
     */
    private void jsonParsingProof(String callResponse) {
        try {
            JSONObject json = new JSONObject(callResponse);
            JSONArray jsonArray = json.getJSONArray("GT");
            ArrayList arrayList = new ArrayList();
            proofList = new ArrayList<>();
            proofNames.clear();

            if (jsonArray.length() != 0) {

                for (int i = 0; i < jsonArray.length(); i++) {
                    LookupGetSet cu = new LookupGetSet();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    if (jsonObject.has("NDERSEGMENTPRFCODE") && !jsonObject.getString("NDERSEGMENTPRFCODE").equals("null")) {
                        cu.setCode(jsonObject.getString("NDERSEGMENTPRFCODE").trim());
                    } else {
                        cu.setCode("");
                    }
                    if (jsonObject.has("CPROOFDESC") && !jsonObject.getString("CPROOFDESC").equals("null")) {
                        cu.setName(jsonObject.getString("CPROOFDESC").trim());
                        proofNames.add(jsonObject.getString("CPROOFDESC").trim());
                    } else {
                        cu.setName("");
                    }

                    proofList.add(cu);
                }

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            // Built on the main looper, since the dialog belongs to the activity's
                            // UI.
                            proofSearchDialog = new CustomsearchDialog(getActivity(),
                                    proofNames, "Select or Search Proof", "Close");
                            proofSearchDialog.setCancellable(true);
                            proofSearchDialog.setShowKeyboard(false);
                            proofSearchDialog.bindOnSpinerListener(new OnSpinerItemClick() {
                                @Override
                                public void onClick(String item, int position) {

                                    // The dialog reports a position within proofNames, and that
                                    // same position is read from proofList.
                                    proofEditText.setText(((LookupGetSet) proofList.get(position)).getName());

                                }
                            });

                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }, 1000); // 1000 millisecond delay


            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {


                    }
                }, 1000); // 1000 millisecond delay

            }

        } catch (JSONException e) {
            e.printStackTrace();

        }

    }

    /**
     * Runs on the worker thread started by expandableDataBinding and maps each "GT" row to a
     * LookupGetSet. JSON keys are case-sensitive, so upper-case keys such as "CSCHEMECODE" and
     * mixed-case keys such as "Cschemecode" are read as separate fields. It then binds the spinner
     * and starts the proof lookup.
     */
    private void jsonParsingbrokerageSchme(String callResponse) {
        try {
            JSONObject json = new JSONObject(callResponse);
            JSONArray jsonArray = json.getJSONArray("GT");
            ArrayList arrayList = new ArrayList();
            brokerageSchemes = new ArrayList<>();

            if (jsonArray.length() != 0) {

                for (int i = 0; i < jsonArray.length(); i++) {
                LookupGetSet cu = new LookupGetSet();
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                if (jsonObject.has("CSCHEMECODE") && !jsonObject.getString("CSCHEMECODE").equals("null")) {
                    cu.setCode(jsonObject.getString("CSCHEMECODE").trim());
                } else {
                    cu.setCode("");
                }
                if (jsonObject.has("CSCHEMEDESC") && !jsonObject.getString("CSCHEMEDESC").equals("null")) {
                    cu.setName(jsonObject.getString("CSCHEMEDESC").trim());
                } else {
                    cu.setName("");
                }
                if (jsonObject.has("CDPSCHEME") && !jsonObject.getString("CDPSCHEME").equals("null")) {
                    cu.setCDPScheme(jsonObject.getString("CDPSCHEME").trim());
                } else {
                    cu.setCDPScheme("");
                }
                if (jsonObject.has("CAMC") && !jsonObject.getString("CAMC").equals("null")) {
                    cu.setCAMC(jsonObject.getString("CAMC").trim());
                } else {
                    cu.setCAMC("");
                }
                if (jsonObject.has("CINTRAFUTDESC") && !jsonObject.getString("CINTRAFUTDESC").equals("null")) {
                    cu.setCIntrafutdesc(jsonObject.getString("CINTRAFUTDESC").trim());
                } else {
                    cu.setCIntrafutdesc("");
                }
                if (jsonObject.has("CDELIVERYDESC") && !jsonObject.getString("CDELIVERYDESC").equals("null")) {
                    cu.setCDeliverydesc(jsonObject.getString("CDELIVERYDESC").trim());
                } else {
                    cu.setCDeliverydesc("");
                }
                if (jsonObject.has("COPTIONDESC") && !jsonObject.getString("COPTIONDESC").equals("null")) {
                    cu.setCOptiondesc(jsonObject.getString("COPTIONDESC").trim());
                } else {
                    cu.setCOptiondesc("");
                }
                if (jsonObject.has("CCURRENCYDESC") && !jsonObject.getString("CCURRENCYDESC").equals("null")) {
                    cu.setCCurrencydesc(jsonObject.getString("CCURRENCYDESC").trim());
                } else {
                    cu.setCCurrencydesc("");
                }
                if (jsonObject.has("CMFODESC") && !jsonObject.getString("CMFODESC").equals("null")) {
                    cu.setCMfodesc(jsonObject.getString("CMFODESC").trim());
                } else {
                    cu.setCMfodesc("");
                }
                if (jsonObject.has("CFUTDESC") && !jsonObject.getString("CFUTDESC").equals("null")) {
                    cu.setCFutdesc(jsonObject.getString("CFUTDESC").trim());
                } else {
                    cu.setCFutdesc("");
                }
                if (jsonObject.has("cintrafutcode") && !jsonObject.getString("cintrafutcode").equals("null")) {
                    cu.setCintrafutcode(jsonObject.getString("cintrafutcode").trim());
                } else {
                    cu.setCintrafutcode("");
                }
                if (jsonObject.has("cdeliverycode") && !jsonObject.getString("cdeliverycode").equals("null")) {
                    cu.setCdeliverycode(jsonObject.getString("cdeliverycode").trim());
                } else {
                    cu.setCdeliverycode("");
                }
                if (jsonObject.has("coptioncode") && !jsonObject.getString("coptioncode").equals("null")) {
                    cu.setCoptioncode(jsonObject.getString("coptioncode").trim());
                } else {
                    cu.setCoptioncode("");
                }
                if (jsonObject.has("Ccurrencycode") && !jsonObject.getString("Ccurrencycode").equals("null")) {
                    cu.setCcurrencycode(jsonObject.getString("Ccurrencycode").trim());
                } else {
                    cu.setCcurrencycode("");
                }
                if (jsonObject.has("Cmfocode") && !jsonObject.getString("Cmfocode").equals("null")) {
                    cu.setCmfocode(jsonObject.getString("Cmfocode").trim());
                } else {
                    cu.setCmfocode("");
                }
                    if (jsonObject.has("Cfirmnumber") && !jsonObject.getString("Cfirmnumber").equals("null")) {
                        cu.setCfirmnumber(jsonObject.getString("Cfirmnumber").trim());
                    } else {
                        cu.setCfirmnumber("");
                    }
                    if (jsonObject.has("Cfutcode") && !jsonObject.getString("Cfutcode").equals("null")) {
                        cu.setCfutcode(jsonObject.getString("Cfutcode").trim());
                    } else {
                        cu.setCfutcode("");
                    }
                    if (jsonObject.has("Cschemecode") && !jsonObject.getString("Cschemecode").equals("null")) {
                        cu.setCschemecode(jsonObject.getString("Cschemecode").trim());
                    } else {
                        cu.setCschemecode("");
                    }
                    if (jsonObject.has("cschemedesc") && !jsonObject.getString("cschemedesc").equals("null")) {
                        cu.setCschemedesc(jsonObject.getString("cschemedesc").trim());
                    } else {
                        cu.setCschemedesc("");
                    }

                brokerageSchemes.add(cu);
            }


            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {

                    try {
                        CustAdaRekycSpn customSpinnerAdapter = new CustAdaRekycSpn(getActivity(), brokerageSchemes);
                        brokerageSpinner.setAdapter(customSpinnerAdapter);


                        // While a segment change is pending, the scheme confirmed earlier is
                        // selected again by name. If several names match, the last one wins.
                        if (Constants.rkycSegmentflag.equalsIgnoreCase("1")) {
                            for (int i = 0; i < brokerageSchemes.size(); i++) {
                                if (((LookupGetSet) brokerageSchemes.get(i)).getName().equalsIgnoreCase(Constants.rkycSegmentBrokerageSchemeDesc)) {
                                    brokerageSpinner.setSelection(i);
                                }
                            }
                        }
                        // With one scheme the selection never changes, so onItemSelected cannot
                        // signal a user choice. The dialog opens when a touch is released instead,
                        // and returning false still lets the spinner open.
                        if (brokerageSchemes.size() == 1) {
                            brokerageSpinner.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    if (event.getAction() == MotionEvent.ACTION_UP) {
                                        // Show the brokerage scheme dialog for the only scheme

                                        selectedBrokerageName = ((LookupGetSet) brokerageSchemes.get(0)).getName();
                                        LookupGetSet accSetGet = ((LookupGetSet) brokerageSchemes.get(0));
                                        showBrokerageDialog(selectedBrokerageName, accSetGet);
                                        brokerageSelectionReady = true;

                                    }
                                    return false; // Return false to allow the spinner to open normally
                                }
                            });
                        } else {

                            // The first call, fired for the initial selection, only sets
                            // brokerageSelectionReady. Each later selection opens the dialog for
                            // the scheme at that position.
                            brokerageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                @Override
                                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {


                                    selectedBrokerageName = ((LookupGetSet) brokerageSchemes.get(0)).getName();
                                    LookupGetSet accSetGet = ((LookupGetSet) brokerageSchemes.get(position));

                                    if (brokerageSelectionReady) {
                                        showBrokerageDialog(selectedBrokerageName, accSetGet);
                                    }
                                    brokerageSelectionReady = true;


                                }


                                @Override
                                public void onNothingSelected(AdapterView<?> parentView) {
                                    // Do nothing.
                                }
                            });
                        }
                        // Chained here so that the proof dialog is built only after the brokerage
                        // spinner is ready.
                        jsonParsingProof(Constants.RkycSegmentProofLookup);

                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }, 1000); // 1000 millisecond delay

        } else {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {

                }
            }, 1000); // 1000 millisecond delay
        }
        }catch(Exception e){
            e.getMessage();
        }

    }

    /**
     * Shows the chosen scheme's charges. Only Confirm writes the scheme into Constants; closing or
     * Cancel keeps the previous choice, so save keeps refusing while rkycSegmentBrokerage is
     * empty.
     */
    private void showBrokerageDialog(String selectedBrokerageName, LookupGetSet accSetGet) {
        try {
            final Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.rkyc_segment_popup_brokerage_scheme);
            TextView txtBrokScheme = dialog.findViewById(R.id.txtbrokScheme);
            TextView txtAccOpeningFee = dialog.findViewById(R.id.txtAccOpeningFee);
            TextView txtAmc = dialog.findViewById(R.id.txtAmc);
            TextView txtResearch = dialog.findViewById(R.id.txtResearch);
            TextView txtIntraday = dialog.findViewById(R.id.txtIntraday);
            TextView txtFuture = dialog.findViewById(R.id.txtFuture);
            TextView txtDelivery = dialog.findViewById(R.id.txtDelivery);
            TextView txtOption = dialog.findViewById(R.id.txtOption);
            TextView txtCurrency = dialog.findViewById(R.id.txtCurrency);
            TextView txtMutualFundOp = dialog.findViewById(R.id.txtMutualFundOp);
            ImageButton cancel = dialog.findViewById(R.id.btnCancel);
            Button btnConfirmBrokerage = dialog.findViewById(R.id.btnConfirmBrokerage);
            Button btnCancelBrokerage = dialog.findViewById(R.id.btnCancelBrokerage);

            if (!Constants.isDarkMOdeOn) {
                AndroidUtils.makeButtonGradient(btnConfirmBrokerage, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
                AndroidUtils.makeButtonGradient(btnCancelBrokerage, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            } else {
                AndroidUtils.makeButtonGradient(btnConfirmBrokerage, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
                AndroidUtils.makeButtonGradient(btnCancelBrokerage, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);

            }
            // These two texts are fixed and are not taken from the scheme.
            txtAccOpeningFee.setText("Zero");
            txtResearch.setText("Free Research Notification");
            txtBrokScheme.setText(accSetGet.getName());

            accSetGet.getCAMC();
            txtAmc.setText(accSetGet.getCAMC());

            accSetGet.getCIntrafutdesc();
            txtIntraday.setText(accSetGet.getCIntrafutdesc());

            accSetGet.getCFutdesc();
            txtFuture.setText(accSetGet.getCFutdesc());

            accSetGet.getCDeliverydesc();
            txtDelivery.setText(accSetGet.getCDeliverydesc());


            accSetGet.getCOptiondesc();
            txtOption.setText(accSetGet.getCOptiondesc());

            accSetGet.getCCurrencydesc();
            txtCurrency.setText(accSetGet.getCCurrencydesc());

            accSetGet.getCMfodesc();
            txtMutualFundOp.setText(accSetGet.getCMfodesc());



            cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.cancel();


                }
            });
            btnCancelBrokerage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.cancel();


                }
            });

            btnConfirmBrokerage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A "~"-joined record of 17 fields in this order: code, name, DP scheme, AMC,
                    // the intraday description twice, the delivery description twice, the option
                    // description twice, the currency description twice, getCMfodesc twice,
                    // Constants.ConLDFirmNum, and the futures description twice. Code and name are
                    // also kept separately so the spinner can be restored.
                    Constants.rkycSegmentBrokerage = accSetGet.getCode() + "~" + accSetGet.getName() + "~" + accSetGet.getCDPScheme() + "~" +
                            accSetGet.getCAMC() + "~" + accSetGet.getCIntrafutdesc() + "~" + accSetGet.getCIntrafutdesc()
                            + "~" + accSetGet.getCDeliverydesc() + "~" + accSetGet.getCDeliverydesc() + "~" +
                            accSetGet.getCOptiondesc() + "~" + accSetGet.getCOptiondesc() + "~" + accSetGet.getCCurrencydesc()
                            + "~" + accSetGet.getCCurrencydesc() + "~" +
                            accSetGet.getCMfodesc() + "~" + accSetGet.getCMfodesc() + "~" + Constants.ConLDFirmNum + "~" + accSetGet.getCFutdesc() + "~" + accSetGet.getCFutdesc();

                    Constants.rkycSegmentBrokerageSchemeCode = accSetGet.getCode();
                    Constants.rkycSegmentBrokerageSchemeDesc = accSetGet.getName();

                    dialog.dismiss();

                }
            });
            dialog.show();

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Shows a declaration. The segment is added only on "I Agree", which also records the
     * declaration as given; Cancel leaves selectedSegments unchanged and switches the row back off.
     * Unlike segDeactivation, this path does not write RkycSegmentCommodityFlag.
     */
    public void DeclarationalertMsg(String message, String parentValue, String childValue, boolean activation) {
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
            alertDialog.setTitle("Alert");
            alertDialog.setCancelable(false);
            alertDialog.setMessage(message);
            alertDialog.setIcon(R.drawable.spam);
            alertDialog.setButton("I Agree", new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {

                    // Uses the same row match and key format as segDeactivation but without its
                    // Derivative exclusion, so a Derivative key enters selectedSegments only at
                    // this point.
                    for (int i = 0; i < segmentItems.size(); i++) {

                        if (parentValue.equalsIgnoreCase(((RkycSegmentGetSet) segmentItems.get(i)).getCSEGMENT())) {
                            if (childValue.equalsIgnoreCase(((RkycSegmentGetSet) segmentItems.get(i)).getCDISPLAYEXCHANGE())) {
                                String s = parentValue + "~" + ((RkycSegmentGetSet) segmentItems.get(i)).getCEXCHANGE() + "|Y";
                                selectedSegments.put(s, s);
                                if (parentValue.equalsIgnoreCase("Commodity") || parentValue.equalsIgnoreCase("Derivative")) {
                                    Constants.RkycSegmentCommodityExchange = ((RkycSegmentGetSet) segmentItems.get(i)).getCEXCHANGE();
                                }
                            }
                        }
                    }

                    // Agreeing sends save down the commodity path, which requires a proof upload.
                    if (parentValue.equalsIgnoreCase("Commodity") || parentValue.equalsIgnoreCase("Derivative")) {
                        signatureLayout.setVisibility(View.VISIBLE);
                        commoditySelected = true;
                    }
                    // segDeactivation resets this only when the last commodity item is switched
                    // off.
                    Constants.RkycDeclarationGiven = true;
                    if(selectedSegments.size()!=0)
                    {
                        brokerageLayout.setVisibility(View.VISIBLE);
                    }else {
                        brokerageLayout.setVisibility(View.GONE);
                    }

                }
            });
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which)
                {
                    alertDialog.dismiss();
                    ((CustomExpandableListAdapterActivation) expandableList.getExpandableListAdapter()).switchOff(parentValue, childValue);
                }
            });

            alertDialog.show();

            TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
            Typeface typeface = ResourcesCompat.getFont(getActivity(), R.font.times_new_roman);
            textView.setTypeface(typeface);


        } catch (Exception e) {
            e.getMessage();
        }

    }

    /**
     * Shows a message that cannot be cancelled and whose OK only closes it. Failures, such as
     * building the dialog on a detached fragment, are swallowed.
     */
    public void alertMsg(String message) {
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
            alertDialog.setTitle("Alert");
            alertDialog.setCancelable(false);
            alertDialog.setMessage(message);
            alertDialog.setIcon(R.drawable.spam);
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            alertDialog.show();
            TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
            Typeface typeface = ResourcesCompat.getFont(getActivity(), R.font.times_new_roman);
            textView.setTypeface(typeface);

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Offers eSign. The positive button hands off to the host through callEsignActivityMethod,
     * while "Continue Modification" only closes the dialog and leaves the pending flags set so the
     * user can keep editing.
     */
    public void alertMsgEsign(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
        alertDialog.setTitle("Alert");
        alertDialog.setCancelable(false);
        alertDialog.setMessage(message);
        alertDialog.setIcon(R.drawable.spam);
        alertDialog.setButton("Proceed to E-sign", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                callEsignActivityMethod();
            }
        });

        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Continue Modification", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        alertDialog.show();
        TextView textView = alertDialog.findViewById(android.R.id.message);
        Typeface typeface = ResourcesCompat.getFont(getActivity(), R.font.times_new_roman);
        textView.setTypeface(typeface);
    }
    /**
     * FLAG_NOT_TOUCHABLE makes the whole activity window ignore touches, not just this fragment.
     */
    public void disableUI() {
        try {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.getMessage();

        }
    }

    /**
     * Clears the touch block set by disableUI.
     */
    public void enableUI() {
        try {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.getMessage();
        }
    }
    /**
     * Makes the blocking SOAP call on a new thread and routes the reply. All view work is posted
     * to the main looper, because views must not be touched from this worker.
     */
    public void initiateSerViceCallUpload(final String methodName, final PropertyInfo[] pi) {
        new Thread(new Runnable() {
            public void run() {

                try {
                    String soapPrimitive = AndroidUtils.callWebService(methodName, pi);

                    // Replies that arrive while activationState is not "start" are dropped.
                    if (activationState.equalsIgnoreCase("start")) {


                        // A reply that starts with this session-expired text shows the session
                        // alert instead of the normal handling.
                        if (soapPrimitive.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(getContext());
                        } else {
                            Message msg = new Message();
                            msg.obj = soapPrimitive;
                            fileHandler(soapPrimitive);


                        }
                    }
                } catch (Exception e) {
                    // A failure of the call itself is logged through MyApplication, and touches
                    // are enabled again on the main thread.
                    MyApplication.getInstance().trackException(e);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            enableUI();
                        }
                    }, 100);
                }
            }

            // Sorts the reply into three cases. An empty reply means no connection, a "99~" prefix
            // means the upload succeeded, and any other text is shown to the user as the server's
            // message.
            public void fileHandler(String fileResponse) {
                try {
                    if (fileResponse.isEmpty()) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                alertMsg("Could not connnect to server. Please try again Later");
                                progressBar.setVisibility(View.INVISIBLE);
                                enableUI();


                            }
                        }, 100);
                    } else if (fileResponse.trim().startsWith("99~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                progressBar.setVisibility(View.GONE);
                                enableUI();


                                // Rebuilds the activation string from selectedSegments as the save
                                // button does. Save cleared the string before the upload, so it
                                // now holds only the current selection.
                                for (Object value1 : selectedSegments.values()) {
                                    if (Constants.rkycActivationString.isEmpty()) {
                                        Constants.rkycActivationString = value1.toString();
                                    } else {
                                        Constants.rkycActivationString = Constants.rkycActivationString + "#" + value1.toString();
                                    }
                                    Constants.rkycSegmentflag = "1";
                                    System.out.println("Value: " + value1);
                                }

                                // There is no brokerage check here, since save required a
                                // confirmed scheme before starting the upload.
                                if (selectedSegments.size() == 0 && Constants.rkycActivationString.isEmpty()) {
                                    Toast.makeText(getActivity(), "Please activate any segment before saving", Toast.LENGTH_SHORT).show();
                                } else if (selectedSegments.size() == 0 && !Constants.rkycActivationString.isEmpty()) {
                                    Constants.rkycSegmentflag = "0";
                                    Constants.rkycActivationString = "";
                                    if (Constants.AddressFlag.equalsIgnoreCase("1") || Constants.CorressAddressFlag.equals("1") || Constants.BasicKycFlag.equalsIgnoreCase("1") ||
                                            Constants.RkycEmailFlag.equalsIgnoreCase("1") || Constants.RkycmobileFlag.equalsIgnoreCase("1") || Constants.rkycBankFlag.equalsIgnoreCase("1")) {
                                        Constants.enableESign=true;
                                    }else if(Constants.rkycDematFlag.equalsIgnoreCase("1")||Constants.rkycOthersFlag.equalsIgnoreCase("1")||Constants.RkycFatcaFlag.equalsIgnoreCase("1")||Constants.RkycUpdateNominee.equalsIgnoreCase("1")) {
                                        Constants.enableESign=true;
                                    }else{
                                        Constants.enableESign=false;
                                    }
                                    alertMsg("Your segment activation request cancelled");
                                } else {
                                    Constants.rkycSegmentflag = "1";
                                    Constants.enableESign=true;

                                    alertMsgEsign("Your segment activation request validated successfully. Please proceed to Esign for confirmation.");
                                }
                            }
                        }, 100);
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                progressBar.setVisibility(View.INVISIBLE);
                                enableUI();

                                // This one server path error is replaced with a request to upload
                                // the proof again; any other text is shown trimmed, as received.
                                if (fileResponse.contains("01~Could not find a part of the path 'C:\\inetpub\\wwwroot\\LdMobileService\\EkycDocimages\\'")) {
                                    alertMsg("Some of your proof got corrupt when you change the menu \n Kinldy re-upload the proof");
                                } else {
                                    alertMsg(fileResponse.trim());
                                }

                            }
                        }, 100);
                    }
                } catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            progressBar.setVisibility(View.INVISIBLE);
                            enableUI();
                            if (getContext() != null) {
                                // getContext() is null once the fragment is detached, and in that
                                // case the toast is skipped.
                                Toast.makeText(getContext(), e.toString(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, 100);


                }
            }
        }).start();
    }

    /**
     * Takes a chosen document's content and file name and posts the update to the main looper
     * after 100 ms, so it may be called from any thread. The file name goes into both the password
     * list and the name list, so all three document lists grow together and stay aligned with the
     * index-0 removals made when the name is tapped.
     */
    public void updateContent(String fileContent,String fileName) {
        try
        {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    try
                    {
                        Constants.rkycSegmentActvationDocuments.add(fileContent);
                        Constants.rkycSegmentActvationDocumentsPassword.add(fileName);
                        Constants.rkycSegmentActvationDocumentsName.add(fileName);
                        signatureFileNameText.setText(PdfUtils.removeTextAfterKey(fileName, "$"));
                        signatureFileNameText.setVisibility(View.VISIBLE);
                        Constants.rkycSegmentProof = fileName;

                    }

                    catch (Exception e)
                    {
                        e.getMessage();
                    }
                }
            }, 100);
        }catch (Exception e)
        {
            e.getMessage();
        }
    }
}
