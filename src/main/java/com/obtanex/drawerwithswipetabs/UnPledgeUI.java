/*
 * Gets a date from the user and, on submit, makes two SOAP web service calls one after the other,
 * then either shows an alert or opens UnPledgeMain with the parsed replies left in
 * Constants.pledgePOA1 and pledgePOA2. The submit button resets Constants.firstCall and calls
 * getPledgeReport. Its reply reaches fileHandler on a worker thread, which stores it and starts
 * getDematDelStatus, and that second reply completes the pair. Each request shows the progress bar
 * and blocks touches until a result path clears both. The serviceState field is set to "start" by
 * each request and to "stop" by onStop, and it decides whether a late reply is handled or only
 * ends the wait.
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
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;

public class UnPledgeUI extends AppCompatActivity {

    public Button submitButton;
    public ProgressBar progressBar;
    List<Component> globalComponentList = new ArrayList<>();
    public Boolean firstCall = true;
    public ImageView profileImage;
    /**
     * serviceState stays empty until a request sets it to "start", so replies are only processed
     * after a request has begun. startDateInput holds the date that both requests send.
     */
    public String serviceState=""; public EditText startDateInput;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_pledge_ui);

        // Only when the activity is recreated from saved state: an empty Constants.LD_UID means
        // the static login values are gone, so the app restarts from its launch activity.
        // Otherwise it also restarts when the top running task belongs to another package.
        if (savedInstanceState != null) { if(Constants.LD_UID.isEmpty()) { restartApp(UnPledgeUI.this); }
            else { ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                if (!taskInfo.isEmpty()) {if (!taskInfo.get(0).topActivity.getPackageName().equals(getPackageName())) { restartApp(UnPledgeUI.this); }}
            }
        }
        // ddCDSLTxnFnYrs
        Spinner finStartYr =  findViewById(R.id.ddCDSLTxnFnYrs);

        EditText txtCDSLTxnStDt = (EditText) findViewById(R.id.txtCDSLTxnStDt);
        startDateInput = findViewById(R.id.txtCDSLTxnStDt);
        submitButton = findViewById(R.id.btnCDSLHldSbt);
        progressBar = findViewById(R.id.pbC);
        profileImage = findViewById(R.id.userPro);
        // This must run after submitButton is assigned above, because designSettings styles that
        // button.
        designSettings();

        // Show user pro menu
        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(UnPledgeUI.this, v);
                //inflate the menu from xml
                popup.getMenuInflater().inflate(R.menu.user_profile, popup.getMenu());
                // onPrepareOptionsMenu clears the popup's menu, inflates the same items again and
                // titles the userInfo item with the current Constants.UserName.
                onPrepareOptionsMenu(popup.getMenu());
                //display the popup menu
                popup.show();
            }
        });
        // The date defaults to today's date from Constants, and the user may edit it before
        // submitting.
        startDateInput.setText(Constants.ConTodayDate);
        submitButton.setOnClickListener(new View.OnClickListener() {
            // Setting Constants.firstCall back to true makes fileHandler treat the next reply as
            // the first of the pair. Without it, a second submit would store the Stockrelease
            // reply in pledgePOA2 and skip the second call.
            @Override
            public void onClick(View view) { Constants.firstCall = true; getPledgeReport();
            }
        });
    }
    // Overide super fun to show user info
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing first keeps repeated calls from stacking duplicate items on the menu.
        menu.clear();
        //now put your own order of menus here
        getMenuInflater().inflate(R.menu.user_profile, menu);
        MenuItem userInfo = menu.findItem(R.id.userInfo);
        userInfo.setTitle("Welcome "+Constants.UserName);
        return super.onPrepareOptionsMenu(menu);

    }
    /**
     * The call runs on a new thread because network work cannot run on the main thread, so every
     * UI change here goes through a main-looper Handler. Both catch blocks report the exception
     * and, 100 ms later, hide the progress bar and restore touch so the screen is not left locked.
     */
    private void initiateSerViceCall(final String serviceName, final PropertyInfo[] propertyInfo) { new Thread(new Runnable() {
        @Override public void run() { try { UnPledgeUI mContext = UnPledgeUI.this;
            String lcResponse = AndroidUtils.callWebService(serviceName,propertyInfo);
            // Ignore the response once the activity has been stopped
            if(serviceState.equalsIgnoreCase("start")) {
                // A session-expired reply is matched by its exact prefix and handled by
                // AndroidUtils.sessionAlert instead of fileHandler.
                if(lcResponse.startsWith("01~Session Expired, Please Re-login")) {
                    AndroidUtils.sessionAlert(mContext);
                }
                else {  Message msg = new Message();
                    msg.obj = lcResponse;
                    fileHandler(lcResponse);
                }
            } else {
                // After onStop the reply is dropped, but the progress bar and touch block are
                // still cleared on the main thread, so the screen is usable when the user comes
                // back.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override public void run() { progressBar.setVisibility(View.INVISIBLE); getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE); } });
            }
        } catch (NullPointerException tr) { MyApplication.getInstance().trackException(tr);
            final Handler handler = new Handler(Looper.getMainLooper());
            final UnPledgeUI mContext = UnPledgeUI.this;
            handler.postDelayed(new Runnable() {
                @Override public void run() { progressBar.setVisibility(View.INVISIBLE); mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);} }
                    , 100); }
        catch (Exception tr) { MyApplication.getInstance().trackException(tr);
            final Handler handler = new Handler(Looper.getMainLooper());
            final UnPledgeUI mContext = UnPledgeUI.this;
            handler.postDelayed(new Runnable() {
                @Override public void run() { progressBar.setVisibility(View.INVISIBLE); mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE); }}, 100);
        } }

        // Runs on the worker thread that made the call. It sorts the raw reply into a connection
        // failure, the first half of the pair, or the second half, and it posts every UI change to
        // the main looper.
        private void fileHandler(final String lcResponse) {
            // Connection problems arrive as text, not as exceptions. The trimmed reply is matched
            // exactly against the HTTP 500 text, the empty string and the timeout text, and by
            // substring against the host-lookup message. The alert is posted 1000 ms later, and
            // its OK button hides progress and restores touch.
            try { if (lcResponse.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || lcResponse.trim().equals("")
                    || lcResponse.trim().equals("java.net.SocketTimeoutException") || lcResponse.trim().contains("No address associated with hostname")) {

                Handler mHandler = new Handler(Looper.getMainLooper()); final UnPledgeUI mContext = UnPledgeUI.this;
                mHandler.postDelayed(new Runnable() { @Override public void run() {
                    final AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(mContext, R.style.MyAlertDialogTheme),"Alert",false,"Could not connect to server, Please try again",R.drawable.spam);
                    alertDialog.setButton(alertDialog.BUTTON_POSITIVE,"OK", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) { progressBar.setVisibility(View.INVISIBLE); mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE); }}); alertDialog.show(); } }, 1000);
            }
            else { String[] strValues=lcResponse.split("\\~",-1);
                // The first reply (Stockrelease) goes to pledgePOA1 and starts getDematDelStatus
                // from this worker thread. That call sets serviceState to "start" again and opens
                // a second thread, whose reply then lands in pledgePOA2 below.
                if (Constants.firstCall){
                    Constants.pledgePOA1 = lcResponse; Constants.firstCall = false;
                    getDematDelStatus();
                }
                else {
                    Constants.pledgePOA2 = lcResponse;
                    if (Constants.pledgePOA2.startsWith("99~") && Constants.pledgePOA1.startsWith("99~")) {

                        // split with limit -1 keeps trailing empty fields. So "99~abc" gives
                        // ["99","abc"] and becomes "abc", "99~" gives ["99",""] and becomes "",
                        // and "99~a~b" keeps only "a".
                        Constants.pledgePOA1 = Constants.pledgePOA1.split("\\~", -1)[1] ;
                        Constants.pledgePOA2 = Constants.pledgePOA2.split("\\~", -1)[1] ;
                        // Both replies were bare "99~", so there is nothing to show. The alert's
                        // OK button also sets the submit button enabled.
                        if(Constants.pledgePOA2.isEmpty() && Constants.pledgePOA1.isEmpty()) {
                            final Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override public void run() {
                                    final AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(UnPledgeUI.this, R.style.MyAlertDialogTheme),"Alert",false,"No Records Found",R.drawable.spam);
                                    alertDialog.setButton(alertDialog.BUTTON_POSITIVE,"OK", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) {
                                        progressBar.setVisibility(View.INVISIBLE); getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        submitButton.setEnabled(true);
                                    }});
                                    alertDialog.show();
                                } }, 100);
                        }
                        else if(Constants.pledgePOA2.contains("No Details exist for the Criteria Selected by You.") && Constants.pledgePOA1.contains("No Details exist for the Criteria Selected by You.")) {

                            // Both replies carry the server's no-details text, which is shown as a
                            // plain alert instead of opening the results screen.
                            final Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override public void run() {
                                    final AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(UnPledgeUI.this, R.style.MyAlertDialogTheme),"Alert",false,"No Details exist for the Criteria Selected by You.",R.drawable.spam);
                                    alertDialog.setButton(alertDialog.BUTTON_POSITIVE,"OK", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) {
                                        progressBar.setVisibility(View.INVISIBLE); getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }});
                                    alertDialog.show();
                                }}, 100);

                        } else {
                            // At least one reply has data, so UnPledgeMain opens with the trimmed
                            // values already stored in Constants.pledgePOA1 and pledgePOA2.
                            final Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                @Override public void run() {
                                    progressBar.setVisibility(View.INVISIBLE); getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    Intent informationIntent = new Intent(UnPledgeUI.this, UnPledgeMain.class);
                                    startActivity(informationIntent);
                                } }, 100);
                        }
                     }
                    else if (Constants.pledgePOA2.startsWith("01~") && Constants.pledgePOA1.startsWith("01~")){
                        // Both replies failed with "01~". The dialog shows all of pledgePOA1,
                        // prefix included, because this branch does not split it, and pledgePOA2's
                        // text is not shown.
                        final Handler handler = new Handler(Looper.getMainLooper());

                        handler.postDelayed(new Runnable() {
                            @Override public void run() {
                                //Using AlertDialog.Builder
                                final AlertDialog alertDialog = AppUtils.createBaseDialog(new AlertDialog.Builder(UnPledgeUI.this, R.style.MyAlertDialogTheme),"Alert",false);
                                alertDialog.setMessage(Constants.pledgePOA1);
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton(alertDialog.BUTTON_POSITIVE,"OK", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) {
                                    progressBar.setVisibility(View.INVISIBLE); getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }});
                                alertDialog.show();
                            }
                        },100 );

                    }
                    else if(!Constants.pledgePOA1.startsWith("99~") && !Constants.pledgePOA2.startsWith("99~")){

                        // Neither reply starts with "99~". The case where both start with "01~"
                        // was taken above, so the replies reaching this branch have differing or
                        // other prefixes. Again only the raw pledgePOA1 is shown.
                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override public void run() {

                                final AlertDialog alertDialog = AppUtils.createBaseDialog(new AlertDialog.Builder(UnPledgeUI.this, R.style.MyAlertDialogTheme),"Alert",false);
                                alertDialog.setMessage(Constants.pledgePOA1);
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton(alertDialog.BUTTON_POSITIVE,"OK", new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int which) {
                                    progressBar.setVisibility(View.INVISIBLE); getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }});
                                alertDialog.show();

                            }
                        },100 );

                    }
                    else {
                        // Reached when exactly one of the two responses starts with "99~". That
                        // one is cut to its second field and the other becomes empty inside the
                        // posted task, on the main thread, before UnPledgeMain opens.
                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override public void run() {
                                // For example, pledgePOA1 "99~X" and pledgePOA2 "01~Y" become "X"
                                // and "", so UnPledgeMain receives only the successful half.
                                Constants.pledgePOA1 = Constants.pledgePOA1.startsWith("99~") ? Constants.pledgePOA1.split("\\~", -1)[1] : "" ;
                                Constants.pledgePOA2 = Constants.pledgePOA2.startsWith("99~") ? Constants.pledgePOA2.split("\\~", -1)[1] : "" ;
                                progressBar.setVisibility(View.INVISIBLE); getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                Intent informationIntent = new Intent(UnPledgeUI.this, UnPledgeMain.class);
                                startActivity(informationIntent);
                            } }, 100);
                    }
                }
            }

            }

            catch (NullPointerException tr) { MyApplication.getInstance().trackException(tr);
                final Handler handler = new Handler(Looper.getMainLooper());
                final UnPledgeUI mContext = UnPledgeUI.this;
                handler.postDelayed(new Runnable() {
                    @Override public void run() { progressBar.setVisibility(View.INVISIBLE); mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);} }
                        , 100); }
            catch (Exception tr) { MyApplication.getInstance().trackException(tr);
                final Handler handler = new Handler(Looper.getMainLooper());
                final UnPledgeUI mContext = UnPledgeUI.this;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() { progressBar.setVisibility(View.INVISIBLE); mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);;
                    } }, 100);

                Toast.makeText(UnPledgeUI.this,"java.net.SocketTimeoutException",Toast.LENGTH_SHORT).show();
            }
        }
    }).start(); }
    /**
     * Ends the process through AppUtils.exitProcess, so restartApp's launch intent is the only
     * thing left to bring the app back.
     */
    private static void killCurrentProcess() {
        AppUtils.exitProcess(10);
    }
    /**
     * Starts the package's launch activity with FLAG_ACTIVITY_CLEAR_TOP and then kills the
     * process, so all static Constants start fresh. If the package has no launch intent, nothing
     * happens.
     */
    public static void restartApp(Context context) {
        Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (mStartActivity != null) {
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); context.startActivity(mStartActivity); killCurrentProcess();
        }
    }
    /**
     * onCreate's restart check only tests whether the restored bundle is null, so the stored
     * string does not affect that check.
     */
    @Override public final void onSaveInstanceState(Bundle outState) { super.onSaveInstanceState(outState);
        outState.putString("textValue", "App getting crashed");
    }
    /**
     * Picks the light or dark colour set from Constants.isDarkMOdeOn and applies it to the root
     * layout's gradient, at an angle of 270, and to the submit button.
     */
    private void designSettings() {
        if(!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),Constants.lightthemeStartColor,
                    Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(submitButton,Constants.lightbuttonStartColor,Constants.lightbuttonMiddleColor,Constants.lightbuttonEndColor,Constants.lightbuttonColor);
        }
        else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),Constants.darkthemeStartColor,
                    Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(submitButton,Constants.darkbuttonStartColor,Constants.darkbuttonMiddleColor,Constants.darkbuttonEndColor,Constants.darkbuttonColor);

        }
    }

    /**
     * Marks the screen as stopped, so a reply that arrives later only clears the progress state in
     * initiateSerViceCall.
     */
    @Override public void onStop() { super.onStop(); serviceState = "stop";
    }

    /**
     * FLAG_SECURE keeps the window's contents out of screenshots and off non-secure displays.
     */
    private void tapJacking(){
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
    }
    /**
     * Second request of the pair. It sends the same firm, year, branch, data string and client
     * values as getPledgeReport, but sends the date as tdEnddate and adds tnAngleselection set to
     * 1, seven properties in all.
     */
    public void getDematDelStatus() {
        progressBar.setVisibility(View.VISIBLE);
        // A failure to set the touch-blocking flag is swallowed, so the request is still sent.
        try {  getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE); } catch (Exception e) { e.getMessage(); }
        serviceState="start";
        String lcDate = AppUtils.textOf(startDateInput);
        PropertyInfo[] propertyInfo = new PropertyInfo[7];
        propertyInfo[0] = new PropertyInfo(); propertyInfo[0].setName("lcFirmNumber"); propertyInfo[0].setValue(Constants.ConLDFirmNum);
        propertyInfo[1] = new PropertyInfo(); propertyInfo[1].setName("lcFinancialYear"); propertyInfo[1].setValue(Constants.ConLDFinYrs);
        propertyInfo[2] = new PropertyInfo(); propertyInfo[2].setName("lcBranchId"); propertyInfo[2].setValue(Constants.ConBranchId);
        propertyInfo[3] = new PropertyInfo(); propertyInfo[3].setName("lcDataString"); propertyInfo[3].setValue(Constants.LD_ConStr);
        propertyInfo[4] = new PropertyInfo(); propertyInfo[4].setName("tcClientcode"); propertyInfo[4].setValue(Constants.LD_UID);
        propertyInfo[5] = new PropertyInfo(); propertyInfo[5].setName("tdEnddate"); propertyInfo[5].setValue(lcDate);
        propertyInfo[6] = new PropertyInfo(); propertyInfo[6].setName("tnAngleselection"); propertyInfo[6].setValue(1);
        initiateSerViceCall("getdematdelrequeststatus", propertyInfo);
    }
    /**
     * First request of the pair. It sends eight properties: the shared login values, the date as
     * tdTransactiondate, tnEntirerefno set to 1 and an empty tcReferencenumber.
     */
    public void getPledgeReport() {
        progressBar.setVisibility(View.VISIBLE);
        try {  getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE); } catch (Exception e) { e.getMessage(); }
        serviceState="start";
        String lcDate = AppUtils.textOf(startDateInput);
        PropertyInfo[] propertyInfo = new PropertyInfo[8];
        propertyInfo[0] = new PropertyInfo(); propertyInfo[0].setName("lcFirmNumber"); propertyInfo[0].setValue(Constants.ConLDFirmNum);
        propertyInfo[1] = new PropertyInfo(); propertyInfo[1].setName("lcFinancialYear"); propertyInfo[1].setValue(Constants.ConLDFinYrs);
        propertyInfo[2] = new PropertyInfo(); propertyInfo[2].setName("lcBranchId"); propertyInfo[2].setValue(Constants.ConBranchId);
        propertyInfo[3] = new PropertyInfo(); propertyInfo[3].setName("lcDataString"); propertyInfo[3].setValue(Constants.LD_ConStr);
        propertyInfo[4] = new PropertyInfo(); propertyInfo[4].setName("tcClientcode"); propertyInfo[4].setValue(Constants.LD_UID);
        propertyInfo[5] = new PropertyInfo(); propertyInfo[5].setName("tdTransactiondate"); propertyInfo[5].setValue(lcDate);
        propertyInfo[6] = new PropertyInfo(); propertyInfo[6].setName("tnEntirerefno"); propertyInfo[6].setValue(1);
        propertyInfo[7] = new PropertyInfo(); propertyInfo[7].setName("tcReferencenumber"); propertyInfo[7].setValue("");
        initiateSerViceCall("Stockrelease", propertyInfo);
    }
}
