/*
 * Lists exchange and segment rows, each with a description, percentage, minimum and maximum,
 * parsed from the JSON response cached in Constants.ClmExtraDetails. After the recreation checks
 * in onCreate, a worker thread turns the cached text into ExtraDetGetset rows in extraItems.
 * Message 1 to the main-thread handler then sets a CustDAdaClmExtraDet adapter on the list. An
 * empty cache or an empty GT array produces a delayed alert instead. The handler is assigned
 * before the thread starts, since the worker reads it at the end of parsing.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.ActivityManager;
import android.app.AlertDialog;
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
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.CustAdapter.CustDAdaClmExtraDet;
import com.obtanex.CustAdapter.ExtraDetGetset;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClientMasterExtraDetails extends AppCompatActivity {
    public ListView extraListView;

    /**
     * Raw list of ExtraDetGetset rows, replaced by each parse on the worker thread and handed to
     * the adapter only when message 1 is handled.
     */
    public ArrayList extraItems;
    public Handler handler = null;
    /**
     * Four-decimal pattern used only for the percentage column; for example, 1.5 is stored as
     * "1.5000" and 3 as "3.0000".
     */
    public final DecimalFormat df = new DecimalFormat("0.0000");
    public String MyPREFERENCES = "LoginPref";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_master_extra_details);
        // A non-null Bundle appears only when the system recreates this activity, so a fresh
        // launch skips these checks.
        if (savedInstanceState != null) {
            // Recreated from saved state: restart the app if the session is gone or another app is on top
            if (Constants.LD_UID.isEmpty()) {
                restartApp(ClientMasterExtraDetails.this);
            } else {
                ActivityManager mngr = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                // With a limit of 1 the list holds at most the most recent task; an empty list
                // skips the package comparison.
                List<ActivityManager.RunningTaskInfo> taskList = mngr.getRunningTasks(1);

                if (!taskList.isEmpty() && !taskList.get(0).topActivity.getPackageName().equals(this.getPackageName())) {
                    restartApp(ClientMasterExtraDetails.this);
                }
            }
        }
        // designSettings finds parentLayout in the layout set just above, so it cannot run before
        // setContentView.
        designSettings();
        extraListView = (ListView) findViewById(R.id.listExtra);
        Thread extraDtls = new Thread() {
            @Override
            public void run() {
                try {
                    // An empty cached response skips parsing, and an alert appears after 500 ms on
                    // the main looper. In that case the list gets no adapter.
                    if(Constants.ClmExtraDetails.equals("")){
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(ClientMasterExtraDetails.this, R.style.MyAlertDialogTheme);
                                AlertDialog alert = AppUtils.buildAlert(builder, "Alert", false,  "Something went wrong.Please try Again Later");
                                alert.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });
                                alert.show();
                            }
                        }, 500);

                    }else {
                        String responseJSON = Constants.ClmExtraDetails;
                        parseJsonFor(ClientMasterExtraDetails.this,responseJSON);
                    }
                    ;
                }catch (Exception e){
                    e.getMessage();
                }
            }

        };
        // Constructed on the UI thread in onCreate, so it dispatches on the main looper where
        // views may be changed. Message 1 wraps the current extraItems in a fresh adapter,
        // replacing any adapter the list already has.
        handler = new Handler(){
            public void handleMessage(Message msg) {

                if(msg.what ==1){
                    try {
                        CustDAdaClmExtraDet extraAda = new CustDAdaClmExtraDet(ClientMasterExtraDetails.this, extraItems);
                        ClientMasterExtraDetails.this.extraListView.setAdapter(extraAda);
                    }catch (Exception e){
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 100);
                    }
                }

            }
        };
        extraDtls.start();
    }

    /**
     * Static forwarder to the private jsonParsing; it runs on whatever thread calls it, which here
     * is the worker.
     */
    public static void parseJsonFor(ClientMasterExtraDetails extraDetails,String responseJSON) {
        extraDetails.jsonParsing(responseJSON);
    }


    /**
     * Reads the array under "GT", one object per row. Malformed JSON or a missing GT key throws
     * into the final catch, so neither the handler message nor an alert is produced.
     */
    private void jsonParsing(final String response) {

        try {

            JSONObject jsonObject = new JSONObject(response);
            JSONArray ldGenrArr = jsonObject.getJSONArray("GT");
            // A new list per parse means rows from an earlier parse are never mixed in.
            extraItems = new ArrayList<>();

            if (ldGenrArr.length() != 0) {
                for (int j = 0; j < ldGenrArr.length(); j++) {
                    ExtraDetGetset h1 = new ExtraDetGetset();

                    JSONObject ldObject = ldGenrArr.getJSONObject(j);

                    // Text fields are kept when the key exists and the trimmed value is neither
                    // empty nor "null", the text getString gives for a JSON null. Otherwise a
                    // single space is stored; " NSE " becomes "NSE".
                    if (ldObject.has("CEXCHANGE") && !ldObject.getString("CEXCHANGE").trim().equals("") && !ldObject.getString("CEXCHANGE").equals("null") && !ldObject.getString("CEXCHANGE").equals(null)) {
                        h1.set_Exch(ldObject.getString("CEXCHANGE").trim());
                    } else {
                        h1.set_Exch(" ");
                    }
                    if (ldObject.has("CSEGMENT") && !ldObject.getString("CSEGMENT").trim().equals("") && !ldObject.getString("CSEGMENT").equals("null") && !ldObject.getString("CSEGMENT").equals(null)) {
                        h1.set_Segment(ldObject.getString("CSEGMENT").trim());
                    } else {
                        h1.set_Segment(" ");
                    }
                    if (ldObject.has("CDESCRIPTION") && !ldObject.getString("CDESCRIPTION").trim().equals("") && !ldObject.getString("CDESCRIPTION").equals("null") && !ldObject.getString("CDESCRIPTION").equals(null)) {
                        h1.set_Description(ldObject.getString("CDESCRIPTION").trim());
                    } else {
                        h1.set_Description(" ");
                    }
                    // Only the percentage is parsed as a number and reformatted through df, so
                    // "12.5" becomes "12.5000". A non-numeric value throws NumberFormatException,
                    // which ends the whole parse in the outer catch and leaves the list without
                    // rows.
                    if (ldObject.has("NPERCENTAGE") && !ldObject.getString("NPERCENTAGE").trim().equals("") && !ldObject.getString("NPERCENTAGE").equals("null") && !ldObject.getString("NPERCENTAGE").equals(null)) {
                        h1.set_percentage(df.format(Double.parseDouble(ldObject.getString("NPERCENTAGE").trim())));
                    } else {
                        h1.set_percentage("0.0000");
                    }
                    // Minimum and maximum are stored as trimmed text without reformatting, so "10"
                    // stays "10"; only a missing, blank or "null" value gets the "0.0000" default.
                    if (ldObject.has("NMINIMUM") && !ldObject.getString("NMINIMUM").trim().equals("") && !ldObject.getString("NMINIMUM").equals("null") && !ldObject.getString("NMINIMUM").equals(null)) {
                        h1.set_min(ldObject.getString("NMINIMUM").trim());
                    } else {
                        h1.set_min("0.0000");
                    }
                    if (ldObject.has("NMAXIMUM") && !ldObject.getString("NMAXIMUM").trim().equals("") && !ldObject.getString("NMAXIMUM").equals("null") && !ldObject.getString("NMAXIMUM").equals(null)) {
                        h1.set_max(ldObject.getString("NMAXIMUM").trim());
                    } else {
                        h1.set_max("0.0000");
                    }

                    extraItems.add(h1);
                }
                // Sent once after the loop, so the handler reads a fully built extraItems.
                handler.sendEmptyMessage(1);
            } else {
                // An empty GT array leads to "No Record Found" after 1000 ms on the main looper,
                // with no adapter set.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(ClientMasterExtraDetails.this, R.style.MyAlertDialogTheme);
                        AlertDialog alert = AppUtils.buildAlert(builder, "Alert", false,  "No Record Found");
                        alert.setButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        alert.show();
                    }
                }, 1000);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Only the presence of a saved Bundle matters to onCreate; the string stored here is not read
     * by this class.
     */
    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("textValue", "App getting crashed");

    }

    /**
     * Starts the package's launch activity with FLAG_ACTIVITY_CLEAR_TOP and then calls the exit
     * routine. When getLaunchIntentForPackage returns null, both steps are skipped and the current
     * screen carries on.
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

    private static void killCurrentProcess() {
        AppUtils.exitProcess(10);
    }

    /**
     * FLAG_SECURE keeps this window's content out of screenshots and off non-secure displays.
     */
    private void tapJacking() {
        Window w = getWindow();
        w.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }



    /**
     * Popup anchored to v whose only handled item, menuss, returns to LDMenus with
     * FLAG_ACTIVITY_CLEAR_TOP, removing activities above an existing LDMenus. The listener returns
     * false, so the click is not marked as consumed.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.menuss) {
                    Intent intent = new Intent(ClientMasterExtraDetails.this, LDMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        // The inflate above is cleared and redone by onPrepareOptionsMenu2, which also hides refrr
        // in the popup.
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Runs after onCreateOptionsMenu whenever the menu is prepared. Because it clears first, the
     * action bar shows user_profile with a userInfo title made from "Welcome " and
     * Constants.UserName.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.user_profile, menu);
        MenuItem usernameitem = menu.findItem(R.id.userInfo);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Welcome ");
        AppUtils.setMenuItemTitle(stringBuilder, Constants.UserName, usernameitem);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Called from showPopup with the popup's menu rather than by the framework; its result comes
     * from the superclass's onPrepareOptionsMenu.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.refrr).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }
    /**
     * Chooses the light or dark gradient colours from Constants by isDarkMOdeOn and applies them
     * to parentLayout. It is run once from onCreate, so a flag change while the screen is open has
     * no effect here.
     */
    private void designSettings(){

        if(!Constants.isDarkMOdeOn){
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),Constants.lightthemeStartColor,Constants.lightthemeMiddleColor,Constants.lightthemeEndColor,270);
        }else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor,Constants.darkthemeMiddleColor,Constants.darkthemeEndColor,270);

        }
    }
}
