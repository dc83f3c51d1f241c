/*
 * Shows brokerage rate rows parsed from the JSON string in Constants.ClmBrockerageDetails as a
 * list, and opens a detail dialog for a tapped row. onCreate checks a restored session, then
 * starts a background thread that reads the string. An empty string leads to an alert; otherwise
 * jsonParsing fills brokerageList on that thread. Once the list is filled, a runnable posted to
 * the main looper sends message 1 to handler, which builds CustAdaClmBrockDet over brokerageList
 * and attaches it to listView. onItemClick reads the same list and the adapter, so it relies on
 * that handoff having happened.
 */
package com.obtanex.drawerwithswipetabs;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.transition.AppUtils;

import com.obtanex.Common.Constants;
import com.obtanex.CustAdapter.BrockGetset;
import com.obtanex.CustAdapter.CustAdaClmBrockDet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClientMasterBrokeragDet extends AppCompatActivity implements AdapterView.OnItemClickListener {

    /**
     * Row clicks are routed to onItemClick through the listener set in onCreate.
     */
    public ListView listView;
    /**
     * Holds BrockGetset rows in JSON array order. It is replaced by a new list on each jsonParsing
     * call and filled on the parse thread, then read on the main thread by the handler and
     * onItemClick.
     */
    public ArrayList brokerageList;
    /**
     * Created only when handler receives message 1. Rows, and so clicks, exist only after that.
     */
    public CustAdaClmBrockDet adapter;
    /**
     * Assigned in onCreate before the parse thread starts. It reacts only to message 1.
     */
    public Handler handler = null;
    /**
     * At least one integer digit and exactly six fraction digits: 0.5 gives "0.500000" and
     * 12.3456789 gives "12.345679".
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("0.000000");

    public String MyPREFERENCES = "LoginPref";

    /**
     * Order matters here: layout, restore check, click listener, thread creation, handler
     * creation, then thread start.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_master_brokerag_det);

        // Restart the app when restored without a session or outside this app's task
        if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()) {
                restartApp(this);
            } else {
                ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                // getRunningTasks(1) returns at most the top task. The isEmpty check keeps get(0)
                // from failing when the list comes back empty.
                final List<ActivityManager.RunningTaskInfo> pad = activityManager.getRunningTasks(1);
                if (!pad.isEmpty() && !pad.get(0).topActivity.getPackageName().equals(getPackageName())) {
                    restartApp(this);
                }
            }
        }
        listView = (ListView) findViewById(R.id.listBrock);
        listView.setOnItemClickListener(this);
        // thread here, started once the handler below exists...
        Thread parseThread = new Thread() {
            public void run() {
                // The shared string is read when the thread runs, not when the activity is
                // created.
                String stResponse = "";
                try {
                    stResponse = Constants.ClmBrockerageDetails;
                    // An empty string means there is no data. The alert is posted to the main
                    // looper because dialogs must be shown on the UI thread, and the 500 ms delay
                    // lets the screen appear first.
                    if (stResponse.equals("")) {
                        @SuppressLint("HandlerLeak") Handler handl = new Handler(Looper.getMainLooper());
                        handl.postDelayed(new Runnable() {
                            public void run() {
                                AlertDialog.Builder
                                        builder = new AlertDialog.Builder(ClientMasterBrokeragDet.this, R.style.MyAlertDialogTheme);
                                AlertDialog alertDialog = AppUtils.buildAlert(builder, "Alert", false, "Something went wrong.Please try Again Later");
                                // The OK button only closes the dialog, which AlertDialog buttons
                                // do by default.
                                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 500);
                    } else {
                        // pass stResponse to parse function
                        parseResponse(ClientMasterBrokeragDet.this, stResponse);
                    }
                } catch (Exception e) {
                    String error = e.getMessage();
                }
            }
        };// thread ended...

        // Handler
        handler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    try {
                        // The adapter wraps the same list object, so a list position matches an
                        // index in brokerageList.
                        adapter = new CustAdaClmBrockDet(ClientMasterBrokeragDet.this, brokerageList);
                        listView.setAdapter(adapter);
                    } catch (Exception errr) {
                        @SuppressLint("HandlerLeak") Handler handl = new Handler(Looper.getMainLooper());
                        handl.postDelayed(new Runnable() {
                            public void run() {
                            }
                        }, 100);
                    }
                }
            }
        };
        // Starting the thread last guarantees that handler is assigned before any parse result
        // refers to it.
        parseThread.start();
    }

    /**
     * Runs on the caller's thread, which is the parse thread when called from onCreate.
     */
    public static void parseResponse(ClientMasterBrokeragDet clientMasterBrokeragDet, String stResponse) {
        clientMasterBrokeragDet.jsonParsing(stResponse);
    }

    /**
     * Expects an object holding array "GT" and turns each element into one BrockGetset. A key that
     * is missing, blank after trimming, or the literal text "null" gets a default value. Percent
     * and minimum values for DEL, FUT, OPT and JOBB are reformatted through decimalFormat, while
     * the NCUR values are stored trimmed as received.
     */
    private void jsonParsing(String stName) {
        JSONArray jsonArray = null;

        try {

            // Input that is not an object, or has no "GT" array, throws JSONException and falls
            // into the catch below.
            JSONObject jsonObj = new JSONObject(stName);
            jsonArray = jsonObj.getJSONArray("GT");
            // A new list is created before the length check, so even an empty result replaces the
            // earlier reference.
            brokerageList = new ArrayList();
            // With an empty array, "No Record Found" is shown after 1 second. Message 1 is not
            // sent, so the list gets no adapter.
            if (jsonArray.length() == 0) {
                @SuppressLint("HandlerLeak") Handler handl = new Handler(Looper.getMainLooper());
                handl.postDelayed(new Runnable() {
                    public void run() {
                        AlertDialog.Builder
                                builder = new AlertDialog.Builder(ClientMasterBrokeragDet.this,
                                R.style.MyAlertDialogTheme);
                        AlertDialog alertDialog = AppUtils.buildAlert(builder, "Alert", false, "No Record Found");
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }

                        });
                        alertDialog.show();
                    }
                }, 1000);

            } else {
                for (int i = 0; i < jsonArray.length(); i++) {
                    BrockGetset bgetse = new BrockGetset();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    // Keeps a value only if the key exists, its trimmed text is non-empty, and the
                    // text is not "null"; org.json's getString returns "null" for a JSON null. For
                    // example, "  " falls back to a single space.
                    if (jsonObject.has("CEXCHANGE") && !jsonObject.getString("CEXCHANGE").trim().equals("") &&
                            !jsonObject.getString("CEXCHANGE").equals("null") && !jsonObject.getString("CEXCHANGE").equals(null)) {
                        bgetse.set_Exch(jsonObject.getString("CEXCHANGE").trim());
                    } else {
                        bgetse.set_Exch(" ");
                    }

                    if (jsonObject.has("NDELPERCENT") && !jsonObject.getString("NDELPERCENT").trim().equals("") &&
                            !jsonObject.getString("NDELPERCENT").equals("null") && !jsonObject.getString("NDELPERCENT").equals(null)) {
                        // "0.05" parses to 0.05 and is stored as "0.050000". Non-numeric text
                        // throws NumberFormatException, which aborts the whole parse into the
                        // catch.
                        String DelPer = this.decimalFormat.format(Double.parseDouble(jsonObject.getString("NDELPERCENT").trim()));
                        bgetse.set_DelPer(DelPer);
                    } else {
                        // The default already matches decimalFormat's output for zero.
                        bgetse.set_DelPer("0.000000");
                    }

                    if (jsonObject.has("NDELMIN") && !jsonObject.getString("NDELMIN").trim().equals("") &&
                            !jsonObject.getString("NDELMIN").equals("null") && !jsonObject.getString("NDELMIN").equals(null)) {
                        String DelMin = this.decimalFormat.format(Double.parseDouble(jsonObject.getString("NDELMIN").trim()));
                        bgetse.set_DelMin(DelMin);
                    } else {
                        bgetse.set_DelMin("0.000000");
                    }

                    if (jsonObject.has("DELIVERY") && !jsonObject.getString("DELIVERY").trim().equals("") &&
                            !jsonObject.getString("DELIVERY").equals("null") && !jsonObject.getString("DELIVERY").equals(null)) {
                        // Delivery text is kept trimmed without any number formatting.
                        bgetse.set_Delivery(jsonObject.getString("DELIVERY").trim());
                    } else {
                        bgetse.set_Delivery(" ");
                    }

                    if (jsonObject.has("NFUTPERCENT") && !jsonObject.getString("NFUTPERCENT").trim().equals("") &&
                            !jsonObject.getString("NFUTPERCENT").equals("null") && !jsonObject.getString("NFUTPERCENT").equals(null)) {
                        String NFUTPERCENT = this.decimalFormat.format(Double.parseDouble(jsonObject.getString("NFUTPERCENT").trim()));
                        bgetse.set_FutPer(NFUTPERCENT);
                    } else {
                        bgetse.set_FutPer("0.000000");
                    }

                    if (jsonObject.has("NFUTMIN") && !jsonObject.getString("NFUTMIN").trim().equals("") &&
                            !jsonObject.getString("NFUTMIN").equals("null") && !jsonObject.getString("NFUTMIN").equals(null)) {
                        String NFUTMIN = this.decimalFormat.format(Double.parseDouble(jsonObject.getString("NFUTMIN").trim()));
                        bgetse.set_FutMin(NFUTMIN);
                    } else {
                        bgetse.set_FutMin("0.000000");
                    }

                    if (jsonObject.has("NOPTPERCENT") && !jsonObject.getString("NOPTPERCENT").trim().equals("") &&
                            !jsonObject.getString("NOPTPERCENT").equals("null") && !jsonObject.getString("NOPTPERCENT").equals(null)) {
                        String NOPTPERCENT = this.decimalFormat.format(Double.parseDouble(jsonObject.getString("NOPTPERCENT").trim()));
                        bgetse.set_OptPer(NOPTPERCENT);
                    } else {
                        bgetse.set_OptPer("0.000000");
                    }

                    if (jsonObject.has("NOPTMIN") && !jsonObject.getString("NOPTMIN").trim().equals("") &&
                            !jsonObject.getString("NOPTMIN").equals("null") && !jsonObject.getString("NOPTMIN").equals(null)) {
                        String NOPTMIN = this.decimalFormat.format(Double.parseDouble(jsonObject.getString("NOPTMIN").trim()));
                        bgetse.set_OptMin(NOPTMIN);
                    } else {
                        bgetse.set_OptMin("0.000000");
                    }
                    if (jsonObject.has("NJOBBPERCENT") && !jsonObject.getString("NJOBBPERCENT").trim().equals("") &&
                            !jsonObject.getString("NJOBBPERCENT").equals("null") && !jsonObject.getString("NJOBBPERCENT").equals(null)) {
                        String NJOBBPERCENT = this.decimalFormat.format(Double.parseDouble(jsonObject.getString("NJOBBPERCENT").trim()));
                        bgetse.set_JobPer(NJOBBPERCENT);
                    } else {
                        bgetse.set_JobPer("0.000000");
                    }

                    if (jsonObject.has("NJOBBMIN") && !jsonObject.getString("NJOBBMIN").trim().equals("") &&
                            !jsonObject.getString("NJOBBMIN").equals("null") && !jsonObject.getString("NJOBBMIN").equals(null)) {
                        String NJOBBMIN = this.decimalFormat.format(Double.parseDouble(jsonObject.getString("NJOBBMIN").trim()));
                        bgetse.set_JobMin(NJOBBMIN);
                    } else {
                        bgetse.set_JobMin("0.000000");
                    }

                    // The NCUR values are not formatted here, so "0.1" is stored as "0.1".
                    // onItemClick formats it to "0.100000" when it displays the row.
                    if (jsonObject.has("NCURFUTPERCENT") && !jsonObject.getString("NCURFUTPERCENT").trim().equals("") &&
                            !jsonObject.getString("NCURFUTPERCENT").equals("null") && !jsonObject.getString("NCURFUTPERCENT").equals(null)) {
                        bgetse.set_CurFutPer(jsonObject.getString("NCURFUTPERCENT").trim());
                    } else {
                        bgetse.set_CurFutPer("0.000000");
                    }
                    if (jsonObject.has("NCURFUTMIN") && !jsonObject.getString("NCURFUTMIN").trim().equals("") &&
                            !jsonObject.getString("NCURFUTMIN").equals("null") && !jsonObject.getString("NCURFUTMIN").equals(null)) {
                        bgetse.set_CurFutMin(jsonObject.getString("NCURFUTMIN").trim());
                    } else {
                        bgetse.set_CurFutMin("0.000000");
                    }
                    if (jsonObject.has("NCUROPTPERCENT") && !jsonObject.getString("NCUROPTPERCENT").trim().equals("") &&
                            !jsonObject.getString("NCUROPTPERCENT").equals("null") && !jsonObject.getString("NCUROPTPERCENT").equals(null)) {
                        bgetse.set_CurOptPer(jsonObject.getString("NCUROPTPERCENT").trim());
                    } else {
                        bgetse.set_CurOptPer("0.000000");
                    }

                    if (jsonObject.has("NCUROPTMIN") && !jsonObject.getString("NCUROPTMIN").trim().equals("") &&
                            !jsonObject.getString("NCUROPTMIN").equals("null") && !jsonObject.getString("NCUROPTMIN").equals(null)) {
                        bgetse.set_CurOptMin(jsonObject.getString("NCUROPTMIN").trim());
                    } else {
                        bgetse.set_CurOptMin("0.000000");
                    }

                    // ONESIDE is free text; when absent it defaults to a single space, like
                    // CEXCHANGE and DELIVERY.
                    if (jsonObject.has("ONESIDE") && !jsonObject.getString("ONESIDE").trim().equals("") &&
                            !jsonObject.getString("ONESIDE").equals("null") && !jsonObject.getString("ONESIDE").equals(null)) {
                        bgetse.set_oneSide(jsonObject.getString("ONESIDE").trim());
                    } else {
                        bgetse.set_oneSide(" ");
                    }
                    // One row is added per array element, so list index i matches array index i.
                    brokerageList.add(bgetse);

                }
                // Every row is added before this post. The message therefore reaches handler on
                // the main thread with the list complete.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        handler.sendEmptyMessage(1);
                    }
                });
            }
        } catch (Exception error) {
            // On any exception the rows added so far stay in brokerageList, but message 1 is never
            // sent, and an alert is shown instead.
            error.getMessage();
            // Unlike the empty-result alerts, this one is posted without a delay.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    AlertDialog.Builder
                            builder = new AlertDialog.Builder(ClientMasterBrokeragDet.this, R.style.MyAlertDialogTheme);
                    AlertDialog alertDialog = AppUtils.buildAlert(builder, "Alert", false, "Something went wrong.Please try Again Later");
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertDialog.show();
                }
            });
        }
    }

    // Restart App....
    public static void restartApp(Context context) {
        // getLaunchIntentForPackage can return null. In that case nothing is started and the
        // process keeps running.
        Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (mStartActivity != null) {
            // CLEAR_TOP clears activities above the launch activity if it is already in the task.
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(mStartActivity);
            // The process is ended right after the launch request, so no code after this call
            // runs.
            killCurrentProcess();// for kill current app process
        }
    }

    private static void killCurrentProcess() {
        // The exit code is passed through unchanged to AppUtils.exitProcess.
        AppUtils.exitProcess(10);
    }

    // Start Popup MenuBar

    public void showPopup(View v) {
        // The popup is anchored to the view passed in.
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only R.id.menuss is handled. It opens LDMenus with CLEAR_TOP, which removes
                // activities stacked above an existing LDMenus. Every item returns false.
                switch (item.getItemId()) {
                    case R.id.menuss:
                        Intent intent = new Intent(ClientMasterBrokeragDet.this, LDMenus.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                        break;

                }

                return false;
            }
        });

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());

        // The menu_main items inflated just above are cleared and inflated again with refrr
        // hidden. The popup ends up as menu_main without refrr.
        onPrepareOptionsMenu2(popup.getMenu());

        popup.show();

    }

    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // This relies on menu_main containing refrr; if findItem returned null, setVisible would
        // throw.
        MenuItem item1 = menu.findItem(R.id.refrr);
        item1.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // onPrepareOptionsMenu clears this menu and inflates user_profile before display, so the
        // action bar ends up showing user_profile.
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.user_profile, menu);
        MenuItem myMenuItem = menu.findItem(R.id.userInfo);
        // The title is built from the "Welcome " prefix and Constants.UserName through AppUtils.
        AppUtils.setMenuItemTitle(new StringBuilder("Welcome "), Constants.UserName, myMenuItem);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Opens a dialog with all fields of the tapped row, using the same position index as
     * brokerageList.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        try {
            final Dialog openmsgdialog = new Dialog(this, R.style.Theme_Dialog);
            openmsgdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Being cancelable lets the back key dismiss the dialog.
            openmsgdialog.setCancelable(true);
            openmsgdialog.setContentView(R.layout.popup_clientbrok_detailview);

            // declare the textviews
            TextView text_brockexchange, text_brockdelivery, text_brockfutpercen, text_brockfutmin, text_brockoptpercen, text_brockoptmin, text_brockcurfutpercen, text_brockcurfutmin, text_brockcuroptpercen, text_brockcuroptmin, text_brockoneside;
            text_brockexchange = (TextView) openmsgdialog.findViewById(R.id.lblExch);
            text_brockdelivery = (TextView) openmsgdialog.findViewById(R.id.lblDel);
            text_brockfutpercen = (TextView) openmsgdialog.findViewById(R.id.txtfutper);
            text_brockfutmin = (TextView) openmsgdialog.findViewById(R.id.txtfutmin);
            text_brockoptpercen = (TextView) openmsgdialog.findViewById(R.id.txtoptper);
            text_brockoptmin = (TextView) openmsgdialog.findViewById(R.id.txtoptmin);
            text_brockcurfutpercen = (TextView) openmsgdialog.findViewById(R.id.txtcurfutper);
            text_brockcurfutmin = (TextView) openmsgdialog.findViewById(R.id.txtcurfutmin);
            text_brockcuroptpercen = (TextView) openmsgdialog.findViewById(R.id.txtcuroptper);
            text_brockcuroptmin = (TextView) openmsgdialog.findViewById(R.id.txtcuroptmin);
            text_brockoneside = (TextView) openmsgdialog.findViewById(R.id.txtoneside);
            // set the values in textview
            BrockGetset depget = (BrockGetset) brokerageList.get(position);
            // Marks the tapped row on the adapter before the dialog opens.
            adapter.setSelectedIndex(position);

            text_brockexchange.setText(depget.get_Exch());
            text_brockdelivery.setText(depget.get_Delivery());
            // Each value is parsed and formatted again. Already formatted values stay the same,
            // and an NCUR value such as "0.1" becomes "0.100000". Non-numeric text throws before
            // show, so no dialog appears.
            text_brockfutpercen.setText(" : " + this.decimalFormat.format(Double.parseDouble(depget.get_FutPer())));
            text_brockfutmin.setText(" : " + this.decimalFormat.format(Double.parseDouble(depget.get_FutMin())));
            text_brockoptpercen.setText(" : " + this.decimalFormat.format(Double.parseDouble(depget.get_OptPer())));
            text_brockoptmin.setText(" : " + this.decimalFormat.format(Double.parseDouble(depget.get_OptMin())));
            text_brockcurfutpercen.setText(" : " + this.decimalFormat.format(Double.parseDouble(depget.get_CurFutPer())));
            text_brockcurfutmin.setText(" : " + this.decimalFormat.format(Double.parseDouble(depget.get_CurFutMin())));
            text_brockcuroptpercen.setText(" : " + this.decimalFormat.format(Double.parseDouble(depget.get_CurOptPer())));
            text_brockcuroptmin.setText(" : " + this.decimalFormat.format(Double.parseDouble(depget.get_CurOptMin())));
            // The one-side text is shown as stored, with only the prefix added.
            text_brockoneside.setText(" : " + depget.get_oneSide());

            openmsgdialog.show();
        } catch (Exception err) {
            // Any failure above leaves the dialog unshown and is otherwise dropped.
            err.getMessage();
        }

    }

    /**
     * The saved bundle makes savedInstanceState non-null when the activity is re-created, which
     * triggers the session check in onCreate.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("textValue", "App getting crashed");

    }

}
