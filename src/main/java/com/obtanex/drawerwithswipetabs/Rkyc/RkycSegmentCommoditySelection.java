/*
 * Lets the user pick a commodity sub-category, then tick commodity items, and appends the choice
 * to shared strings in Constants before finishing. The sub-category list comes from JSON already
 * held in Constants.RkycSegmentCommoditySubCategory and is offered through a searchable dialog.
 * Pressing submit calls getCommodityItem, which builds SOAP properties and passes them to
 * initiateSerViceCall on a worker thread. A reply starting with "99~" goes to
 * jsonParsingCommodityDetails, which fills commodityItems and sends message 0 to the main-thread
 * handler so the list and the save and cancel buttons appear. Save, cancel and back each clear the
 * adapter's static selection list and append a Y or N entry to Constants.RkycSegmentCommodityFlag.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.CustomsearchDialog;
import com.obtanex.Common.OnSpinerItemClick;
import com.obtanex.CustAdapter.LookupGetSet;
import com.obtanex.app.MyApplication;
import com.obtanex.drawerwithswipetabs.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class RkycSegmentCommoditySelection extends AppCompatActivity {

    /**
     * Set to "start" before each request and to "stop" in onStop; the worker thread only processes
     * a reply while it still reads "start", so replies arriving after the screen stopped are
     * dropped.
     */
    String callState = "";
    /**
     * commodityItems holds one HashMap per item, keyed "CCOMMODITYITEM"; the adapter displays it,
     * and the save handler reads the saved selection indexes against it, so its order must match
     * what the list shows.
     */
    ArrayList subCategories,commodityItems;
    private int month, year, day;
    HashMap<String, String> Fields = new HashMap<String, String>();

    public static String BOOKTYPE="CCOMMODITYITEM", PRODDESC = "PRODDESC", PRODCD = "PRODCD",
            EXCHANGE = "EXCHANGE", CONTRACT = "CONTRACT", CONTDATE = "CONTDATE",
            CSELECT = "CSELECT", Settlement = "VALLAN";
    RkycCommodityAdapter commodityAdapter;
    CustomsearchDialog searchDialog;
    Button submitButton,saveButton,cancelButton;
    EditText subCategoryInput;
    ProgressBar progressBar;
    ListView contractListView;
    /**
     * Built in the same order as commodityItems, one RkycSegementCommodityGetSet per kept row, and
     * cleared together with it on save, cancel and back.
     */
    public ArrayList<RkycSegementCommodityGetSet> commodityGetSets;
    /**
     * Descriptions fed to the search dialog; the dialog's click position is used to index
     * subCategories, so the two line up only while every sub-category row carries a CSUBCATDESC
     * value.
     */
    final ArrayList SubCategorylist = new ArrayList();
    /**
     * Sent as tcEntitycode; filled either from the sub-category row whose description matches the
     * preset name in jsonParsing, or from the row picked in the dialog.
     */
    String entityCode ="";


    LinearLayout contractDetailLayout;
    Handler handler;
    private static final int Dialogid = 0;
    private static final int Dialogid1 = 1;

    /**
     * Accumulates the "exchange|item~item" string for a single save; reset whenever a new
     * sub-category or request starts so earlier picks are not carried over.
     */
    String selectedItems = "";

    @SuppressLint({"CutPasteId", "MissingInflatedId"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rkyc_segment_commodity_selection);

        try {
            // A non-null bundle means the activity is being recreated, for example after the
            // process was reclaimed; with no user id in Constants the shared state is gone, so the
            // whole app is relaunched instead.
            if (savedInstanceState != null) {
                if (Constants.LD_UID.isEmpty()) {
                    restartApp(RkycSegmentCommoditySelection.this);
                } else {
                    ActivityManager activityManager =
                            (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                    // getRunningTasks(1) returns at most the front task; if its top activity
                    // belongs to another package, the app is restarted rather than resumed.
                    List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
                    if (!runningTasks.isEmpty()) {
                        ComponentName componentName = runningTasks.get(0).topActivity;
                        String currentPackageName = componentName.getPackageName();
                        if (!currentPackageName.equals(getPackageName())) {
                            restartApp(RkycSegmentCommoditySelection.this);
                        }
                    }
                }
            }

            contractListView = findViewById(R.id.Contractlist);
            subCategoryInput = findViewById(R.id.edtsubcategory);
            contractDetailLayout =  findViewById(R.id.layContractDetail);
            LinearLayout lablayout = findViewById(R.id.laylabel);
            cancelButton = findViewById(R.id.btnCancel);
            submitButton = findViewById(R.id.btnsubmitSubcategory);
            saveButton = findViewById(R.id.btnSaveCommodity);
            progressBar = findViewById(R.id.pbContractNote);
            // Tints only the indeterminate spinner drawable; MULTIPLY blends the colour with the
            // drawable's existing pixels.
            progressBar.getIndeterminateDrawable()
                    .setColorFilter(Color.rgb(51, 255, 225),
                            android.graphics.PorterDuff.Mode.MULTIPLY);

            // set light or dark mode
            designSettings();
            // Once a sub-category has been chosen on an earlier pass, it is shown fixed and
            // disabled, so every group appended to Constants.RkycSegmentCommodityItems shares the
            // same sub-category.
            if(!Constants.RkycSegmentCommoditySubCategoryName.isEmpty()){
                subCategoryInput.setText(Constants.RkycSegmentCommoditySubCategoryName);
                subCategoryInput.setEnabled(false);
            }
            // Must run after the views are bound, because the delayed dialog setup it posts
            // touches progressBar and subCategoryInput.
            jsonParsing(Constants.RkycSegmentCommoditySubCategory);

            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Each submit starts fresh: the lists and selectedItems are replaced, and the
                    // list and buttons are hidden until the handler receives message 0 for the new
                    // reply.
                    if (!AppUtils.isBlank(subCategoryInput)) {
                        commodityGetSets = new ArrayList<>();
                        commodityItems = new ArrayList<>();
                        selectedItems = "";
                        contractListView.setVisibility(View.GONE);
                        cancelButton.setVisibility(View.GONE);
                        saveButton.setVisibility(View.GONE);
                        getCommodityItem(AppUtils.textOf(subCategoryInput),entityCode);
                    } else {
                        Toast.makeText(RkycSegmentCommoditySelection.this, "Please select sub category", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            subCategoryInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // searchDialog is only created one second after jsonParsing finishes, and
                        // only when the sub-category array is non-empty; a tap before then hits a
                        // null dialog, and the exception is swallowed here.
                        searchDialog.showSpinerDialog();

                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                }
            });

            // The no-argument Handler binds to the looper of the thread running onCreate, the main
            // thread, so handleMessage touches views on the UI thread even though messages are
            // sent from the worker path.
            handler = new Handler() {
                @Override
                public void handleMessage(@NonNull Message msg) {
                    // Message 0 means items were parsed; the adapter is rebuilt over the freshly
                    // filled commodityItems and the save and cancel controls are revealed.
                    if (msg.what == 0) {
                        contractDetailLayout.setVisibility(View.VISIBLE);
                        cancelButton.setVisibility(View.VISIBLE);
                        saveButton.setVisibility(View.VISIBLE);
                        commodityAdapter = new RkycCommodityAdapter(RkycSegmentCommoditySelection.this, commodityItems);
                        contractListView.setAdapter(commodityAdapter);
                        contractListView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);
                        cancelButton.setEnabled(true);
                        saveButton.setEnabled(true);
                        // The sub-category stays editable only while nothing has been saved to
                        // Constants.RkycSegmentCommodityItems yet; after the first save it is
                        // locked.
                        subCategoryInput.setEnabled(Constants.RkycSegmentCommodityItems.isEmpty());
                    } else {
                        // Any other message value shows a non-cancelable error dialog; its OK
                        // button restores the same enabled states as the success path.
                        AlertDialog alertDialogBuilder =
                                new AlertDialog.Builder(RkycSegmentCommoditySelection.this,
                                        R.style.MyAlertDialogTheme)
                                .create();
                        alertDialogBuilder.setTitle("Alert");
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.setMessage("Something went wrong please try again later");
                        alertDialogBuilder.setButton2("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                progressBar.setVisibility(View.INVISIBLE);
                                cancelButton.setEnabled(true);
                                saveButton.setEnabled(true);
                                subCategoryInput.setEnabled(Constants.RkycSegmentCommodityItems.isEmpty());
                                alertDialogBuilder.dismiss();
                            }
                        });
                        alertDialogBuilder.show();
                    }
                }
            };

            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each entry of the adapter's static selectedlist is cast to int and used as
                    // an index into commodityItems; the exchange prefix is added only before the
                    // first item.
                    if(!RkycCommodityAdapter.selectedlist.isEmpty()) {
                        for (int i = 0; i < RkycCommodityAdapter.selectedlist.size(); i++) {
                            try {
                                // Example with exchange EX and selected rows holding A then B: the
                                // first pass gives "EX|A", the second gives "EX|A~B"; a bad index
                                // or cast is caught and that row is skipped.
                                int j = (int) RkycCommodityAdapter.selectedlist.get(i);
                                final HashMap<String, String> m = (HashMap<String, String>) commodityItems.get(j);
                                String commodityItem = m.get("CCOMMODITYITEM");
                                if (selectedItems.isEmpty()) {
                                    selectedItems = Constants.RkycSegmentCommodityExchange + "|" + commodityItem;
                                } else {
                                    selectedItems = selectedItems + "~" + commodityItem;
                                }
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        }

                        // Groups from separate saves are joined with '#'. If the stored value is
                        // "EX|C", saving "EX|A~B" makes it "EX|C#EX|A~B".
                        if (Constants.RkycSegmentCommodityItems.isEmpty()) {
                            Constants.RkycSegmentCommodityItems = selectedItems;
                        } else {
                            Constants.RkycSegmentCommodityItems =
                                    Constants.RkycSegmentCommodityItems + "#" + selectedItems;
                        }
                        // One flag entry is appended per exit: "~Y" here, "~N" from cancel or
                        // back. Example: "" becomes "~Y", then "~Y~N".
                        Constants.RkycSegmentCommodityFlag = Constants.RkycSegmentCommodityFlag + "~" + "Y";
                        RkycCommodityAdapter.selectedlist.clear();
                        selectedItems = "";
                        // Clearing the static selection list matters because it outlives this
                        // activity; stale indexes would otherwise be applied to the next screen's
                        // list.
                        commodityItems.clear();
                        commodityGetSets.clear();
                        finish();
                    }else{
                        Toast.makeText(RkycSegmentCommoditySelection.this, "Please select commodity items", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sub-category name is forgotten only if nothing was ever saved, so a
                    // cancel after an earlier save keeps the locked sub-category for the next
                    // pass.
                    if(Constants.RkycSegmentCommodityItems.isEmpty()){
                        Constants.RkycSegmentCommoditySubCategoryName = "";
                    }
                    selectedItems = "";
                    Constants.RkycSegmentCommodityFlag = Constants.RkycSegmentCommodityFlag+"~"+"N";
                    RkycCommodityAdapter.selectedlist.clear();
                    commodityItems.clear();
                    commodityGetSets.clear();
                    finish();
                }
            });
        } catch (Exception e) {
            e.getMessage();
        }
    }
    /**
     * Picks the light or dark gradient set from Constants for the background, at angle 270, and
     * for all three buttons; it must run after the buttons are bound in onCreate.
     */
    private void designSettings(){
        if(!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),
                    Constants.lightthemeStartColor,
                    Constants.lightthemeMiddleColor,
                    Constants.lightthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(cancelButton, Constants.lightbuttonStartColor,
                    Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(submitButton, Constants.lightbuttonStartColor,
                    Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(saveButton, Constants.lightbuttonStartColor,
                    Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);

        }else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),
                    Constants.darkthemeStartColor,
                    Constants.darkthemeMiddleColor,
                    Constants.darkthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(cancelButton, Constants.darkbuttonStartColor,
                    Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(submitButton, Constants.darkbuttonStartColor,
                    Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(saveButton, Constants.darkbuttonStartColor,
                    Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
        }
    }

    /**
     * Shows the spinner, hides the keyboard, then sends seven named SOAP properties to the
     * "getCommodityitemdet" service on a worker thread; the reply is handled in
     * initiateSerViceCall.
     */
    private void getCommodityItem(String SubCategory, String EntityCode){
        try{
            progressBar.setVisibility(View.VISIBLE);
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus can return null; the resulting exception is caught here, and the
            // spinner is already visible because it was set first.
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
        }catch (Exception e){
            e.getMessage();
        }
        // Marks this request as live so the worker accepts its reply; onStop flips it to "stop".
        callState = "start";
        PropertyInfo[] propertyInfos = new PropertyInfo[7];

        for (int i = 0; i < 7; i++) {
            propertyInfos[i] = new PropertyInfo();
        }

        // Assigning names and values dynamically
        String[] propertyNames = {
                "lcFirmnumber", "lcDataString", "lcFinancialYear", "lcBranchId",
                "tcEntitycode", "tcSubcategory", "tcExchange"
        };

        // Paired with propertyNames by index, so both arrays must keep the same length and order;
        // for example index 5 sends SubCategory as tcSubcategory.
        String[] propertyValues = {
                Constants.ConLDFirmNum, Constants.LD_ConStr, Constants.ConLDFinYrs, Constants.ConBranchId,
                EntityCode, SubCategory,Constants.RkycSegmentCommodityExchange
        };

        // Assign names and values to each PropertyInfo
        for (int i = 0; i < propertyInfos.length; i++) {
            propertyInfos[i].setName(propertyNames[i]);
            propertyInfos[i].setValue(propertyValues[i]);
        }

        // The call returns at once; results arrive through the worker thread and the posted
        // runnables or handler messages.
        initiateSerViceCall("getCommodityitemdet", propertyInfos);
    }

    /**
     * Reads the "GT" array of sub-category rows into LookupGetSet objects and, on the main thread
     * after a one-second delay, builds the search dialog whose picks set the input text,
     * entityCode and the shared sub-category name.
     */
    private void jsonParsing(String subcatdetails) {
        String CODE = "", NAME = "";
        try {
            JSONObject jObject = new JSONObject(subcatdetails);
            JSONArray jsonArray = jObject.getJSONArray("GT");
            subCategories = new ArrayList<LookupGetSet>();
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    LookupGetSet subcatList = new LookupGetSet();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // org.json returns a JSON null from getString as the text "null", so such
                    // values are treated like a missing key and stored as empty strings.
                    if (jsonObject.has("CSUBCATCODE") && !jsonObject.getString("CSUBCATCODE").equals("null")) {
                        CODE = jsonObject.getString("CSUBCATCODE").trim();
                        subcatList.setCSUBCATCODE(CODE);
                    } else
                        subcatList.setCSUBCATCODE("");
                    if (jsonObject.has("CSUBCATDESC") && !jsonObject.getString("CSUBCATDESC").equals("null")) {
                        NAME = jsonObject.getString("CSUBCATDESC").trim();
                        // Only rows with a usable description are added to the dialog list, while
                        // every row goes into subCategories.
                        SubCategorylist.add(NAME);
                        subcatList.setCSUBCATDESC(NAME);
                    } else
                        subcatList.setCSUBCATDESC("");
                    if (jsonObject.has("CENTITYCODE") && !jsonObject.getString("CENTITYCODE").equals("null")) {
                        NAME = jsonObject.getString("CENTITYCODE").trim();
                        subcatList.setCENTITYCODE(NAME);
                    } else
                        subcatList.setCENTITYCODE("");
                    // Restores entityCode for a sub-category fixed by an earlier save, since the
                    // dialog that would normally set it is not used then.
                    if (!Constants.RkycSegmentCommoditySubCategoryName.isEmpty()
                            && subcatList.getCSUBCATDESC().equals(Constants.RkycSegmentCommoditySubCategoryName)) {
                        entityCode = subcatList.getCENTITYCODE();
                    }
                    subCategories.add(subcatList);
                }
                // Posted to the main looper because the dialog and views must be touched on the UI
                // thread.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            progressBar.setVisibility(View.GONE);
                            searchDialog = new CustomsearchDialog(RkycSegmentCommoditySelection.this, SubCategorylist,
                                    "Select or Search Category", "Close");
                            searchDialog.setCancellable(true);
                            searchDialog.setShowKeyboard(false);
                            searchDialog.bindOnSpinerListener(new OnSpinerItemClick() {
                                @Override
                                public void onClick(String item, int position) {
                                    // The pick replaces the sub-category, so any loaded items and
                                    // selections are discarded, and the list and buttons are
                                    // hidden until the next submit.
                                    subCategoryInput.setText(((LookupGetSet) subCategories.get(position)).getCSUBCATDESC());
                                    entityCode = ((LookupGetSet) subCategories.get(position)).getCENTITYCODE();
                                    Constants.RkycSegmentCommoditySubCategoryName = ((LookupGetSet) subCategories.get(position)).getCSUBCATDESC().trim();
                                    commodityGetSets = new ArrayList<>();
                                    commodityItems= new ArrayList<>();
                                    selectedItems = "";
                                    contractListView.setVisibility(View.GONE);
                                    cancelButton.setVisibility(View.GONE);
                                    saveButton.setVisibility(View.GONE);
                                }
                            });
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }, 1000);
            } else {
                // With no rows no dialog is built, so searchDialog stays null and taps on the
                // input are absorbed by the catch in its listener.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {

                    }
                }, 1000);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Static entry point that runs getCommodityItem on the given instance.
     */
    public static void requestCommodityItems(RkycSegmentCommoditySelection context, String subCategory, String entityCode){
        context.getCommodityItem(subCategory,entityCode);
    }

    /**
     * Runs on the worker thread, called from initiateSerViceCall, so it only builds the lists here
     * and leaves all view work to main-looper posts and the handler.
     */
    private void jsonParsingCommodityDetails(String contracts) {
        // An empty payload after "99~" means the service sent no data; an alert is shown after a
        // 50 ms delay, and its OK hides the spinner.
        if (contracts == null || contracts.equals("")) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        AlertDialog alertDialogBuilder =
                                new AlertDialog.Builder(RkycSegmentCommoditySelection.this,
                                        R.style.MyAlertDialogTheme)
                                        .create();
                        alertDialogBuilder.setTitle("Alert");
                        alertDialogBuilder.setCancelable(false);
                        alertDialogBuilder.setMessage("Please contact head-office");
                        alertDialogBuilder.setIcon(R.drawable.spam);
                        alertDialogBuilder.setButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        });
                        alertDialogBuilder.show();
                        // The message TextView exists only after show(), so the font can only be
                        // applied afterwards.
                        TextView messageText = alertDialogBuilder.findViewById(android.R.id.message);
                        Typeface face = ResourcesCompat.getFont(RkycSegmentCommoditySelection.this, R.font.times_new_roman);
                        messageText.setTypeface(face);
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

            try {
                JSONObject jObject = new JSONObject(contracts);
                JSONArray jsonArray = jObject.getJSONArray("GT");
                // commodityItems is replaced, not cleared, on each parse, so the adapter created
                // for message 0 always wraps the latest list.
                commodityItems = new ArrayList();
                if (jsonArray.length() != 0) {
                    commodityGetSets = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        RkycSegementCommodityGetSet commodityList = new RkycSegementCommodityGetSet();
                        HashMap<String, String> commodityMap = new HashMap<> ();
                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        // Rows without the CCOMMODITYITEM key are dropped entirely, while a "null"
                        // value is kept as an empty entry.
                        if (jsonObject.has("CCOMMODITYITEM")) {
                            if (jsonObject.getString("CCOMMODITYITEM").toString().trim().equals("null")) {
                                commodityList.setCCOMMODITYITEM("");
                                commodityMap.put("CCOMMODITYITEM", "");
                                commodityGetSets.add(commodityList);
                                commodityItems.add(commodityMap);
                            } else {
                                // These commodity items are skipped for farmer and foreign portfolio investor sub categories
                                if((Constants.RkycSegmentCommoditySubCategoryName.equalsIgnoreCase("FARMER")
                                        || Constants.RkycSegmentCommoditySubCategoryName.equalsIgnoreCase("FOREIGN PORTFOLIO INVESTOR-2")
                                        || Constants.RkycSegmentCommoditySubCategoryName.equalsIgnoreCase("FOREIGN PORTFOLIO INVESTOR-1")
                                        || Constants.RkycSegmentCommoditySubCategoryName.equalsIgnoreCase("FOREIGN PORTFOLIO INVESTOR-3"))){
                                    // For the four listed sub-categories, any item matching one of
                                    // these ten names, ignoring case and surrounding spaces, is
                                    // skipped by continue and appears in neither list.
                                    if( (jsonObject.getString("CCOMMODITYITEM").trim().equalsIgnoreCase("CRUDE OIL")) ||
                                            (jsonObject.getString("CCOMMODITYITEM").trim().equalsIgnoreCase("NATURAL GAS")) ||
                                            (jsonObject.getString("CCOMMODITYITEM").trim().equalsIgnoreCase("ALUMINIUM")) ||
                                            (jsonObject.getString("CCOMMODITYITEM").trim().equalsIgnoreCase("BRASS")) ||
                                            (jsonObject.getString("CCOMMODITYITEM").trim().equalsIgnoreCase("COPPER")) ||
                                            (jsonObject.getString("CCOMMODITYITEM").trim().equalsIgnoreCase("LEAD")) ||
                                            (jsonObject.getString("CCOMMODITYITEM").trim().equalsIgnoreCase("NICKEL")) ||
                                            (jsonObject.getString("CCOMMODITYITEM").trim().equalsIgnoreCase("ZINC")) ||
                                            (jsonObject.getString("CCOMMODITYITEM").trim().equalsIgnoreCase("GOLD")) ||
                                            (jsonObject.getString("CCOMMODITYITEM").trim().equalsIgnoreCase("SILVER"))){
                                        continue;
                                    }
                                }
                                commodityList.setCCOMMODITYITEM(jsonObject.getString("CCOMMODITYITEM").trim());
                                commodityMap.put("CCOMMODITYITEM", jsonObject.getString("CCOMMODITYITEM").trim());
                                commodityGetSets.add(commodityList);
                                commodityItems.add(commodityMap);
                            }

                        }
                    }
                    // Message 0 is posted back through the main-thread handler; if sending throws,
                    // the spinner is hidden and message 1 triggers the error dialog instead.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                handler.sendEmptyMessage(0);
                            } catch (Exception e) {
                                MyApplication.getInstance().trackException(e);
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar.setVisibility(View.INVISIBLE);
                                        handler.sendEmptyMessage(1);
                                    }
                                }, 100);
                            }
                        }
                    }, 50);

                } else {

                    // A "GT" array with no rows shows "No details found"; commodityItems stays
                    // empty and the list and buttons remain hidden.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                AlertDialog alertDialogBuilder =
                                        new AlertDialog.Builder(RkycSegmentCommoditySelection.this,
                                                R.style.MyAlertDialogTheme)
                                                .create();
                                alertDialogBuilder.setTitle("Alert");
                                alertDialogBuilder.setCancelable(false);
                                alertDialogBuilder.setMessage("No details found");
                                alertDialogBuilder.setIcon(R.drawable.spam);
                                alertDialogBuilder.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        progressBar.setVisibility(View.INVISIBLE);
                                    }
                                });
                                alertDialogBuilder.show();
                                TextView messageText = alertDialogBuilder.findViewById(android.R.id.message);
                                Typeface face = ResourcesCompat.getFont(RkycSegmentCommoditySelection.this, R.font.times_new_roman);
                                messageText.setTypeface(face);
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

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static entry point that runs jsonParsingCommodityDetails on the given instance with the
     * payload taken from a "99~" reply.
     */
    public static void handleCommodityDetailsResponse(RkycSegmentCommoditySelection context, String ResponseString){
        context.jsonParsingCommodityDetails(ResponseString);
    }

    /**
     * Touches views, so callers post it to the main looper; OK only closes the dialog and leaves
     * the spinner as it is.
     */
    public void alertMsg(String msg) {
        AlertDialog alertDialogBuilder = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme)
                .create();
        alertDialogBuilder.setTitle("Alert");
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setMessage(msg);
        alertDialogBuilder.setIcon(R.drawable.spam);
        alertDialogBuilder.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialogBuilder.show();
        TextView messageText = (TextView)alertDialogBuilder.findViewById(android.R.id.message);
        Typeface face = ResourcesCompat.getFont(this, R.font.times_new_roman);
        messageText.setTypeface(face);
    }

    /**
     * Calls AndroidUtils.callWebService on a new thread and routes the reply: session-expired
     * text, an empty string, a "99~" payload for getCommodityitemdet, or any other text shown as
     * an alert.
     */
    public void initiateSerViceCall(final String serviceName, final PropertyInfo[] propertyInfos) {
        // A one-element array so the anonymous Runnables can store and read the reply; a local
        // String would have to be effectively final.
        final String[] resposeStrings = {""};
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    String response = AndroidUtils.callWebService(serviceName, propertyInfos);
                    resposeStrings[0] = response;
                    // Replies that arrive after onStop set callState to "stop" are ignored, so no
                    // dialog or parse runs for a stopped screen.
                    if (callState.equalsIgnoreCase("start")) {
                        try {

                            // Session expiry is matched by this exact prefix and handed to
                            // AndroidUtils.sessionAlert.
                            if (resposeStrings[0].startsWith("01~Session Expired, Please Re-login")) {
                                AndroidUtils.sessionAlert(RkycSegmentCommoditySelection.this);
                            } else if (resposeStrings[0].isEmpty()) {
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        alertMsg("Could not connnect to server. Please try again Later");
                                        progressBar.setVisibility(View.INVISIBLE);
                                    }
                                }, 100);
                            } else {
                                if (resposeStrings[0].trim().startsWith("99~")) {
                                    if (serviceName.equalsIgnoreCase("getCommodityitemdet")) {
                                        String responseData = resposeStrings[0];
                                        // Example: "99~{\"GT\":[...]}" splits into "99" and the
                                        // JSON text; the -1 limit keeps trailing empty fields, so
                                        // "99~" still yields an element 1, which is the empty
                                        // string handled by the parser's alert branch.
                                        String[] responseStrings = responseData.split("\\~", -1);
                                        Log.d("reponse of getCommodityitemdet", responseStrings[1]);

                                        // Here Will Call The Parser Method
                                        handleCommodityDetailsResponse( RkycSegmentCommoditySelection.this,responseStrings[1]);
                                    }
                                } else {
                                    // Any reply not starting with "99~" is shown to the user
                                    // as-is, trimmed.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            alertMsg(resposeStrings[0].trim());
                                            progressBar.setVisibility(View.INVISIBLE);
                                        }
                                    }, 100);
                                }
                            }
                        } catch (Exception e) {
                            // Failures while routing the reply are reported through MyApplication
                            // and shown as a toast with the exception text.
                            MyApplication.getInstance().trackException(e);
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    Toast.makeText(RkycSegmentCommoditySelection.this, e.toString(), Toast.LENGTH_SHORT).show();
                                }
                            }, 100);
                        }
                    }
                } catch (Exception e) {
                    // Failures from callWebService itself are only reported through MyApplication.
                    MyApplication.getInstance().trackException(e);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {

                        }
                    }, 100);
                }
            }
        });
        thread.start();
    }

    /**
     * Hands process termination to AppUtils.exitProcess with code 10.
     */
    private static void killCurrentProcess() {

        AppUtils.exitProcess(10);
    }
    /**
     * Relaunches the package's launch activity with FLAG_ACTIVITY_CLEAR_TOP and then ends the
     * current process; if the package has no launch intent, nothing happens.
     */
    public static void restartApp(Context context) {
        Intent mStartActivity = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        if (mStartActivity != null) {
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(mStartActivity);
            killCurrentProcess();
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        callState = "stop";
    }

    @Override
    public void onBackPressed() {
        try {
            if(Constants.RkycSegmentCommodityItems.isEmpty()){
                Constants.RkycSegmentCommoditySubCategoryName="";
            }
            selectedItems = "";
            if(!RkycCommodityAdapter.selectedlist.isEmpty()) {
                RkycCommodityAdapter.selectedlist.clear();
            }
            if(!commodityItems.isEmpty()){
                commodityItems.clear();
            }
            commodityGetSets.clear();
            Constants.RkycSegmentCommodityFlag = Constants.RkycSegmentCommodityFlag+"~"+"N";
            finish();
        } catch (Exception e) {
            // Even if clearing fails, for example when the lists were never created, the "~N"
            // entry is still appended and the activity still finishes, so the flag gets one entry
            // per exit.
            e.getMessage();
            Constants.RkycSegmentCommodityFlag = Constants.RkycSegmentCommodityFlag+"~"+"N";
            finish();
        }
    }
    /**
     * FLAG_SECURE stops the window content from appearing in screenshots or on non-secure
     * displays.
     */
    private void tapJacking() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("textValue", "App getting crashed");
    }

}
