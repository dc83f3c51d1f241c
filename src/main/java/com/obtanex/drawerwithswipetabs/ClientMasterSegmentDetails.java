/*
 * Lists a client's exchange segments. onCreate runs the same restart check as the nominee screen
 * when a saved state comes in, binds the list view, paints the background, starts a worker thread
 * and then creates the handler. The worker passes the JSON string from Constants.ClmSegmentDetails
 * to jsonParsing, which builds one SegmentGetset row per "GT" element into segments and sends
 * message 1; the handler then sets the list adapter on the main thread. The action bar shows the
 * user_profile menu, while showPopup offers menu_main with its refrr item hidden.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.CustAdapter.SegmentGetset;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClientMasterSegmentDetails extends AppCompatActivity {

    /**
     * Bound to listSegment in onCreate; it gets its adapter only from the handler after message 1
     * arrives.
     */
    public ListView segmentList;
    /**
     * Holds SegmentGetset rows; jsonParsing replaces it with a new list on the worker thread, and
     * the handler reads it on the main thread once message 1 arrives.
     */
    public ArrayList segments;
    /**
     * Assigned in onCreate on the main thread, so its messages run there; jsonParsing sends it
     * message 1 when the list is complete.
     */
    public Handler handler = null;

    public String MyPREFERENCES;

    public ClientMasterSegmentDetails() {
        new DecimalFormat("0.00");
        MyPREFERENCES = "LoginPref";
    }

    /**
     * Starts the launcher intent with FLAG_ACTIVITY_CLEAR_TOP and then calls killCurrentProcess;
     * with no launch intent it does nothing and returns.
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }

    /**
     * Delegates to AppUtils.exitProcess with the code 10.
     */
    private static void killCurrentProcess() {
        AppUtils.exitProcess(10);
    }

    // Lets the background parsing thread reach the private parser
    public static void parseSegmentJson(ClientMasterSegmentDetails activity, String response) {
        activity.jsonParsing(response);
    }

    /**
     * Picks the light or dark colour triple from Constants by isDarkMOdeOn and applies it as a
     * gradient to parentLayout.
     */
    private void designSettings() {

        View rootView;
        rootView = findViewById(R.id.parentLayout);
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(rootView, Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
        } else {
            AndroidUtils.applyGradientBackground(rootView, Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
        }

    }

    /**
     * Sets FLAG_SECURE, so the system treats the window content as secure and blocks screenshots
     * and display on non-secure screens.
     */
    private void tapJacking() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Adds a fixed textValue entry; the saved bundle comes back non-null in onCreate on
        // recreation, which runs the restart check.
        savedInstanceState.putString("textValue", "App getting crashed");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_master_segment_details);
        // Only a recreated activity runs the check: an empty Constants.LD_UID restarts the app,
        // otherwise the top task is inspected.
        if (savedInstanceState != null) {
            // Check if data is empty
            if (Constants.LD_UID.isEmpty()) {
                restartApp(ClientMasterSegmentDetails.this);
            } else {
                // Retrieve running tasks to check if this app is on top
                ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> runningTaskInfoList = activityManager.getRunningTasks(1); // Get only the top task
                if (!runningTaskInfoList.isEmpty()) {
                    ComponentName topActivity = runningTaskInfoList.get(0).topActivity;
                    // A top task from another package also leads to a restart; an empty task list
                    // skips the test.
                    if (!topActivity.getPackageName().equals(getPackageName())) {
                        // If this app is not on top, restart it
                        restartApp(ClientMasterSegmentDetails.this);
                    }
                }
            }
        }

        segmentList = (ListView) findViewById(R.id.listSegment);
        designSettings();
        // The worker starts at once; its parse result reaches the screen through the handler
        // field.
        Thread thread = new ClientMasterSegmentDetails$1(this);
        thread.start();
        handler = new ClientMasterSegmentDetails$2(this);
    }

    /**
     * Parses the "GT" array into SegmentGetset rows, or posts a "No Record Found" alert after 1000
     * ms when the array is empty. A missing "GT" or invalid JSON throws into the catch, giving
     * neither rows nor an alert.
     */
    private void jsonParsing(String response) {

        String strJson = response;

        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(strJson);
            JSONArray jobj = jsonObject.getJSONArray("GT");

            // A fresh list is made on every call, before the empty test, so an empty response
            // still leaves segments as an empty list.
            segments = new ArrayList();
            if (jobj.length() != 0) {
                for (int i = 0; i < jobj.length(); i++) {
                    SegmentGetset segmentGetset = new SegmentGetset();
                    // For each of the six fields, a value is used trimmed only when the key
                    // exists, is not blank and is not the text "null"; otherwise a single space is
                    // stored, unlike the empty strings on the nominee screen.
                    JSONObject jChild = jobj.getJSONObject(i);
                    //exchange
                    if (jChild.has("CEXCHANGE") && !jChild.getString("CEXCHANGE").trim().equals("") && !jChild.getString("CEXCHANGE").equals("null") && !jChild.getString("CEXCHANGE").equals(null)) {
                        segmentGetset.set_Exch(jChild.getString("CEXCHANGE").trim());
                    } else {
                        segmentGetset.set_Exch(" ");
                    }
                    //segment
                    if (jChild.has("CSEGMENT") && !jChild.getString("CSEGMENT").trim().equals("") && !jChild.getString("CSEGMENT").equals("null") && !jChild.getString("CSEGMENT").equals(null)) {
                        segmentGetset.set_Segment(jChild.getString("CSEGMENT").trim());
                    } else {
                        segmentGetset.set_Segment(" ");
                    }
                    //activation
                    if (jChild.has("CACTIVATION") && !jChild.getString("CACTIVATION").trim().equals("") && !jChild.getString("CACTIVATION").equals("null") && !jChild.getString("CACTIVATION").equals(null)) {
                        segmentGetset.set_Activation(jChild.getString("CACTIVATION").trim());
                    } else {
                        segmentGetset.set_Activation(" ");
                    }
                    //AgreementDate
                    if (jChild.has("DAGREEMENTDATE") && !jChild.getString("DAGREEMENTDATE").trim().equals("") && !jChild.getString("DAGREEMENTDATE").equals("null") && !jChild.getString("DAGREEMENTDATE").equals(null)) {
                        segmentGetset.set_agreementDate(jChild.getString("DAGREEMENTDATE").trim());
                    } else {
                        segmentGetset.set_agreementDate(" ");
                    }
                    //ClosureDate
                    if (jChild.has("DCLOSUREDATE") && !jChild.getString("DCLOSUREDATE").trim().equals("") && !jChild.getString("DCLOSUREDATE").equals("null") && !jChild.getString("DCLOSUREDATE").equals(null)) {
                        segmentGetset.set_closureDate(jChild.getString("DCLOSUREDATE").trim());
                    } else {
                        segmentGetset.set_closureDate(" ");
                    }
                    //Reason For Activation/Deactivation
                    if (jChild.has("CREASONFORACTDEACT") && !jChild.getString("CREASONFORACTDEACT").trim().equals("") && !jChild.getString("CREASONFORACTDEACT").equals("null") && !jChild.getString("CREASONFORACTDEACT").equals(null)) {
                        segmentGetset.set_resnForAct(jChild.getString("CREASONFORACTDEACT").trim());
                    } else {
                        segmentGetset.set_resnForAct(" ");
                    }

                    segments.add(segmentGetset);

                }

                // Sent only after every element is added, so the adapter never sees a half-built
                // list.
                handler.sendEmptyMessage(1);

            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Built by AppUtils.buildAlert with MyAlertDialogTheme, the title "Alert",
                        // the flag false and the message.
                        AlertDialog alert11 = AppUtils.buildAlert(new AlertDialog.Builder(ClientMasterSegmentDetails.this, R.style.MyAlertDialogTheme), "Alert", false, "No Record Found");
                        alert11.setButton("OK", new ClientMasterSegmentDetails$3$1());
                        alert11.show();
                    }
                }, 1000);
            }

        } catch (Exception e) {

            e.getMessage();

        }
    }

    /**
     * Inflates menu_main, but onPrepareOptionsMenu clears it before display, so the action bar
     * ends up showing user_profile.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing first drops the menu_main items from onCreateOptionsMenu and any earlier pass,
        // so each showing holds one copy of user_profile with the welcome title on userInfo.
        menu.clear();
        popLDUserMenu(menu);
        MenuItem menuItem = menu.findItem(R.id.userInfo);
        AppUtils.setMenuItemTitle(new StringBuilder("Welcome "), Constants.UserName, menuItem);

        return super.onPrepareOptionsMenu(menu);
    }


    private void popLDUserMenu(Menu menu) {
        MenuInflater Inflater = getMenuInflater();
        Inflater.inflate(R.menu.user_profile, menu);
    }

    /**
     * Popup variant: clears the menu, inflates menu_main and hides refrr; findItem would return
     * null if menu_main lacked refrr, and setVisible would then throw.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);

        MenuItem menuItem2 = menu.findItem(R.id.refrr);
        menuItem2.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Opens a menu_main popup on the given view; choosing menuss starts LDMenus with
     * FLAG_ACTIVITY_CLEAR_TOP, and other items do nothing.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(ClientMasterSegmentDetails.this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {

                    case R.id.menuss:
                        Intent intentm = new Intent(ClientMasterSegmentDetails.this, LDMenus.class);
                        intentm.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intentm);
                        break;
                    default:
                }
                // Returns false for every item, including menuss after it has started LDMenus.
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        // This clears the items inflated just above and inflates them again, leaving one copy with
        // refrr hidden.
        onPrepareOptionsMenu2(popup.getMenu());

        popup.show();
    }



}
