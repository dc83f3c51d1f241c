/*
 * Runs the family group menu screen, where five tiles start background web-service calls and each
 * reply either opens a matching detail screen or shows an alert. A click sets the shared selector
 * and requestState fields, then initiateSerViceCall copies the selector, calls
 * AndroidUtils.callWebService on a new thread and, in most branches, posts the reply as a Message
 * to one of four Handlers built in onCreate, which run on the main thread. The family financial
 * tile chains two calls: getProductdetails first, then the LD_DataTable exchange query only when
 * the product reply starts with "99". onStop sets requestState to "stop", so replies that arrive
 * later are discarded. Tile colours come from a saved preference or the menu theme, and an
 * optional single theme colour is applied over them afterwards.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;

import java.util.List;

import org.ksoap2.serialization.PropertyInfo;

public class FamilyGroupMainUI extends AppCompatActivity {
    /**
     * selector names the branch initiateSerViceCall will take, so it must be set before that call;
     * the method copies it and the worker thread then resets the field to empty. p_sl is the
     * pipe-joined session string built in onCreate. requestState is "start" while replies are
     * accepted and "stop" after onStop.
     */
    public String  selector, p_sl, requestState = "";
    /**
     * Holds each menu code while onCreate's hiding loop runs; after the loop it keeps the last
     * code read.
     */
    public String currentMenuName = "";
    public ProgressBar progressBar;
    /**
     * Receives the LD_DataTable reply of the family financial chain. It is assigned near the end
     * of onCreate and is read only through getFinStatHandler.
     */
    private Handler finStatHandler = null;
    /**
     * Each Handler receives the reply string of its branch in msg.obj. They are built in onCreate
     * with the no-argument Handler constructor, so they run on the main thread's looper, and each
     * stays null until onCreate assigns it.
     */
    public Handler gcnosHandler=null,gdnosHandler=null,switchHandler=null;
    /**
     * The tiles are looked up in onCreate. colorLayout must be assigned before whitecolor runs,
     * because that method paints it through this field.
     */
    public LinearLayout familyFinancialButton, familyPortfolioButton, gcnosButton, gdnosButton, switchUserButton,colorLayout;
    public ImageView userProfileImage;
    /**
     * Opened in onCreate on the private file named by MyTheme; its "default" key holds the saved
     * tile style.
     */
    public SharedPreferences preferences;
    public String MyTheme = "Theme";
    /**
     * PQueryLedger is filled by ServiceCallExch with p_sl, a pipe and an Exchange-table query on
     * the current firm number.
     */
    public String PQueryLedger, PQueryGC, PQueryGD;
    //---------------------------------------service call For Financial ----------------------------------------------------------
    private void ServiceCallExch() {
        // This is the second step of the family financial chain, reached from
        // ServiceProductCalll's worker thread through startExchangeService. Setting selector to
        // "finStat" before initiateSerViceCall makes that method hand the reply to finStatHandler.
        selector = "finStat";
        // Example: with p_sl "A|B" and firm number F, this gives "A|B|Select Code From Exchange
        // Where Firmnumber = ('F')".
        PQueryLedger = p_sl + "|" + "Select Code From Exchange Where Firmnumber = (" + "'" + Constants.ConLDFirmNum + "'" + ")";
        // The reply is delivered only while requestState is "start", so an onStop that happened
        // during the product call is overridden here.
        requestState = "start";
        PropertyInfo exchAny2 = new PropertyInfo();
        PropertyInfo exchstr2 = new PropertyInfo();
        exchAny2.setName("p_SQL");
        // p_SQL carries the session string plus one trailing pipe, and tcOption carries a fixed
        // option text. The GCNOS and GDNOS tiles send the same two-parameter shape with other
        // option texts.
        exchAny2.setValue(p_sl + "|");
        exchstr2.setName("tcOption");
        exchstr2.setValue("Family Financial Exchange");
        PropertyInfo any[] = {exchAny2, exchstr2};
        initiateSerViceCall("LD_DataTable", any);
    }
    //---------------------------------------Product Details-------------------------------------------------------------------------------------
    private  void ServiceProductCalll(){
        // This is the first step of the family financial chain, started from the tile click. It
        // sets requestState itself so that its own reply is accepted.
        requestState = "start";
        PropertyInfo finStrAny1 = new PropertyInfo();
        PropertyInfo finStrstr1 = new PropertyInfo();
        PropertyInfo finStrstr2 = new PropertyInfo();
        PropertyInfo finStrstr211 = new PropertyInfo();
        // The four parameters are session values kept in Constants: firm number, financial year,
        // branch id and connection string.
        finStrAny1.setName("lcFirmNumber");
        finStrAny1.setValue(Constants.ConLDFirmNum);
        finStrstr1.setName("lcFinancialYear");
        finStrstr1.setValue(Constants.ConLDFinYrs);
        finStrstr2.setName("lcBranchId");
        finStrstr2.setValue(Constants.ConBranchId);
        finStrstr211.setName("lcDataString");
        finStrstr211.setValue(Constants.LD_ConStr);
        PropertyInfo any[] = {finStrAny1, finStrstr1, finStrstr2, finStrstr211};
        String servicename = "getProductdetails";
        // These final copies let the anonymous Runnable capture the service name, the activity and
        // the parameters.
        final String fservicename = servicename;
        final Activity activity = FamilyGroupMainUI.this;
        final PropertyInfo[] properties = any;
        // The network call runs off the main thread. The alert and the control resets below are
        // posted to the main looper rather than done on this thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Call the web service
                    selector = "";
                    String response = AndroidUtils.callWebService(fservicename, properties);
                    // A reply that comes back after onStop has set requestState to "stop" is
                    // dropped with no alert and no reset.
                    if (requestState.equalsIgnoreCase("start")) {
                        // A reply that starts with the session-expired text shows the session
                        // alert and ends the chain here.
                        if(response.startsWith("01~Session Expired, Please Re-login")){
                            AndroidUtils.sessionAlert(activity);
                            return;
                        }
                        else{
                            Message msg = new Message();
                        }
                        // A reply such as "99~..." matches this prefix. It is kept in
                        // Constants.productResponse and the exchange step starts, still on this
                        // worker thread; initiateSerViceCall then starts its own thread for the
                        // second call.
                        if(response.startsWith("99")) {
                            Constants.productResponse = response;
                            startExchangeService(FamilyGroupMainUI.this);
                        }

                        else{
                            // Any other reply, for example one starting with "01~" that is not the
                            // session text, shows a fixed connection alert after 100 ms. The
                            // alert's OK button hides the progress bar, re-enables the profile
                            // image and makes the window touchable again.
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    AlertDialog.Builder builder;
                                    builder = new AlertDialog.Builder(activity,R.style.MyAlertDialogTheme);
                                    AlertDialog alert = AppUtils.buildAlert(builder, "Alert", false, "Could not Connect to Server");
                                    alert.setButton2("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar.setVisibility(View.INVISIBLE);
                                            userProfileImage.setEnabled(true);
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    alert.show();
                                    // An AlertDialog builds its views only when shown, so the
                                    // message view is looked up and its font is set after show().
                                    TextView messageText = alert.findViewById(android.R.id.message);
                                    messageText.setTypeface(ResourcesCompat.getFont(activity, R.font.times_new_roman));
                                }
                            },100);
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                    // On any exception the same three controls are reset on the main thread, with
                    // no alert.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            userProfileImage.setEnabled(true);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    },100);
                }
            }
        });
        thread.start();
    }

    /**
     * Called only by restartApp, after the relaunch intent has been sent.
     */
    private static void killCurrentProcess() {
        AppUtils.exitProcess(10);
    }

    /**
     * Paints the root layout with a three-colour gradient. It takes the light or the dark colour
     * set from Constants depending on isDarkMOdeOn; both branches pass the same 270 argument.
     */
    private void designSettings(){
        if (!Constants.isDarkMOdeOn){
            View view = findViewById(R.id.parentLayout);
            AndroidUtils.applyGradientBackground(view,Constants.lightthemeStartColor,Constants.lightthemeMiddleColor,Constants.lightthemeEndColor,270);

        }
        else{
            View view = findViewById(R.id.parentLayout);
            AndroidUtils.applyGradientBackground(view,Constants.darkthemeStartColor,Constants.darkthemeMiddleColor,Constants.darkthemeEndColor,270);
        }
    }
    /**
     * Gives each tile its own two-colour gradient, oriented from bottom-right to top-left. Entry i
     * of color and color1 goes to buttonIds[i], so the three arrays must keep the same length and
     * order.
     */
    public void colorFul(){
        int color[] = {0xff8a1f1d,
                0xffffbf00,
                0xff014871,
                0xff10d164,
                0xff3f5b0b,};
        int color1[] = {0xfff6a09a,
                0xfffaea7d,
                0xff69d6ad,
                0xff72ffb6,
                0xff56ab2f,
        };
        int buttonIds[] = {
                R.id.btnFamilyFinancial,
                R.id.btnFamilyPortfolio,
                R.id.btnGCNOS1,
                R.id.btnGDNOS1,
                R.id.btnSwitchUser,};


        for(int i=0; i<buttonIds.length; i++){
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BR_TL, new int[]{color[i],color1[i]});
            findViewById(buttonIds[i]).setBackground(gradientDrawable);
        }
        // The strip is looked up by id here rather than through colorLayout, and it gets the flat
        // tintColor.
        findViewById(R.id.layoutColor).setBackgroundColor(getResources().getColor(R.color.tintColor));
    }
    /**
     * Returns the handler built in onCreate, or null before that point. initiateSerViceCall's
     * finStat branch sends through it.
     */
    public static Handler getFinStatHandler(FamilyGroupMainUI actv){
        return actv.finStatHandler;
    }
    /**
     * Starts the app's launcher entry with FLAG_ACTIVITY_CLEAR_TOP and then calls
     * killCurrentProcess. If the package manager returns no launch intent, nothing happens and the
     * current process keeps running.
     */
    public static void restartApp(Context context) {
        PackageManager manager = context.getPackageManager();
        Intent intent = manager.getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }
    /**
     * Static entry point used by the family financial tile listener.
     */
    public static void startProductService(FamilyGroupMainUI actv){
        actv.ServiceProductCalll();
    }
    /**
     * Static entry point used from ServiceProductCalll's worker thread after a product reply
     * starting with "99".
     */
    public static void startExchangeService(FamilyGroupMainUI actv){
        actv.ServiceCallExch();
    }
    /**
     * FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
     */
    private void tapJacking() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }
    /**
     * Runs one web-service call on a new thread and routes the reply by the selector captured at
     * call time. Replies for finStat, GCNOS, GDNOS and switchuser go to their Handlers, while
     * portfolio replies are handled in this method. A selector that matches none of these makes
     * the thread end without calling the service.
     */
    public final void initiateSerViceCall(String servicename, final PropertyInfo[] properties){
        final String fservicename = servicename;
        // The selector is copied before the thread starts because each branch clears the shared
        // field; a later click that changes the field does not change the branch this call takes.
        final String fselector = selector;
        final Activity activity = FamilyGroupMainUI.this;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //............................Financial Methos..................................
                    if (fselector == "finStat"){
                        try {
                            selector = "";
                            // Call the web service
                            String response = AndroidUtils.callWebService(fservicename, properties);
                            if (requestState.equalsIgnoreCase("start")) {
                                if(response.startsWith("01~Session Expired, Please Re-login")) {
                                    AndroidUtils.sessionAlert(activity);
                                }
                                else{
                                    Message msg = new Message();
                                    msg.obj = response;
                                    getFinStatHandler(FamilyGroupMainUI.this).sendMessage(msg);
                                }
                            }
                        }catch (Exception e) {
                            // The inner try guards the tracking and logging. On either path the
                            // progress bar is hidden and the window is made touchable again after
                            // 10 ms.
                            try{
                                MyApplication.getInstance().trackException(e);
                                Log.d("",e.toString());
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        progressBar.setVisibility(View.INVISIBLE);
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                },10);
                            }
                            catch(Exception err){
                                MyApplication.getInstance().trackException(err);
                                Log.d("",err.toString());
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        progressBar.setVisibility(View.INVISIBLE);
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                },10);
                            }
                        }
                    }
                    //........................Portfolio Method...........................................
                    else if (fselector == "portfolio"){
                        // Portfolio replies are handled on this thread instead of through a
                        // Handler. The posted Runnables can capture response because the local is
                        // never reassigned.
                        try{
                            selector = "";
                            String response = AndroidUtils.callWebService(fservicename, properties);
                            if (requestState.equalsIgnoreCase("start")) {
                                if(response.startsWith("01~Session Expired, Please Re-login")) {
                                    AndroidUtils.sessionAlert(activity);
                                }
                                else{
                                    Message msg = new Message();
                                    msg.obj = response;
                                }
                                // A reply starting with "99~" opens FamilyPortfolioInput with the
                                // whole reply as the responseFamilyPortfolio extra. A
                                // session-expired reply does not start with "99~", so after the
                                // session alert it also reaches the else branch and its text is
                                // shown in a dialog.
                                if(response.startsWith("99~")){
                                    Handler handler = new Handler(Looper.getMainLooper());
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            progressBar.setVisibility(View.INVISIBLE);
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            Intent i = new Intent(activity,FamilyPortfolioInput.class);
                                            i.putExtra("responseFamilyPortfolio",response);
                                            startActivity(i);
                                        }
                                    },10);
                                }
                                else{
                                    // Any other reply text, including a server message, becomes
                                    // the dialog message. The OK button hides the progress bar and
                                    // restores touches.
                                    Handler handler = new Handler(Looper.getMainLooper());
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            AlertDialog.Builder builder;
                                            builder = new AlertDialog.Builder(activity,R.style.MyAlertDialogTheme);
                                            AlertDialog alert = AppUtils.createBaseDialog(builder, "Alert", false);
                                            alert.setMessage(response);
                                            alert.setButton2("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    progressBar.setVisibility(View.INVISIBLE);
                                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                }
                                            });
                                            alert.show();
                                            TextView messageText = alert.findViewById(android.R.id.message);
                                            messageText.setTypeface(ResourcesCompat.getFont(activity, R.font.times_new_roman));
                                        }
                                    },10);
                                }
                            }
                        }
                        catch (Exception e) {
                            MyApplication.getInstance().trackException(e);
                            Log.d("",e.toString());
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }
                            },10);
                        }
                    }

                    //..............................GCNOS..........................................
                    else if (fselector == "GCNOS"){
                        // Replies other than the session text go to gcnosHandler, which stores
                        // them in Constants.ConGCNOSUI and opens GcnosUI on success.
                        try{
                            selector = "";
                            String response = AndroidUtils.callWebService(fservicename, properties);
                            if (requestState.equalsIgnoreCase("start")) {
                                if(response.startsWith("01~Session Expired, Please Re-login")) {
                                    AndroidUtils.sessionAlert(activity);
                                }
                                else{
                                    Message msg = new Message();
                                    msg.obj = response;
                                     gcnosHandler.sendMessage(msg);
                                }
                            }
                        }
                        catch (Exception e) {
                            MyApplication.getInstance().trackException(e);
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }
                            },10);
                        }
                    }
                    //........................GDNOS...........................................
                    else if (fselector == "GDNOS"){
                        // Replies other than the session text go to gdnosHandler, which stores
                        // them in Constants.ConGDNOSUI and opens GdnosUI on success.
                        try{
                            // Call the web service
                            selector = "";
                            String response = AndroidUtils.callWebService(fservicename, properties);
                            if (requestState.equalsIgnoreCase("start")) {
                                if(response.startsWith("01~Session Expired, Please Re-login")) {
                                    AndroidUtils.sessionAlert(activity);
                                }
                                else{
                                    Message msg = new Message();
                                    msg.obj = response;
                                    gdnosHandler.sendMessage(msg);
                                }
                            }
                        }
                        catch (Exception e) {
                            MyApplication.getInstance().trackException(e);
                            Log.d("",e.toString());
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }
                            },10);
                        }
                    }
                    //........................Switch User...........................................
                    else if (fselector == "switchuser"){
                        // Replies other than the session text go to switchHandler, which opens
                        // SwitchUser only for a reply starting with "99~".
                        try{
                            // Call the web service
                            selector = "";
                            String response = AndroidUtils.callWebService(fservicename, properties);
                            if (requestState.equalsIgnoreCase("start")) {
                                if(response.startsWith("01~Session Expired, Please Re-login")) {
                                    AndroidUtils.sessionAlert(activity);
                                }
                                else{
                                    Message msg = new Message();
                                    msg.obj = response;
                                    switchHandler.sendMessage(msg);
                                }
                            }
                        }
                        catch (Exception e) {
                            MyApplication.getInstance().trackException(e);
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }
                            },10);
                        }
                    }
                }catch (Exception err){
                    // This outer catch takes anything thrown outside the per-branch handlers, such
                    // as an exception from a tracking call inside an inner catch. It resets the
                    // progress bar and the touch flag the same way.
                    MyApplication.getInstance().trackException(err);
                    Log.d("",err.toString());
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    },10);
                }
            }
        });
        thread.start();
    }
    /**
     * Wires the screen in a fixed order: layout, restore checks, view lookups, background, tile
     * colours, click listeners, menu hiding and, last, the four reply Handlers. Clicks are
     * delivered only after onCreate returns, so the Handlers exist before any worker can post to
     * them.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or every lookup would return null.
        setContentView(R.layout.activity_family_group_main_ui);
        // Restart the app when restored without a session or while another app is on top
        if(savedInstanceState!=null){
            if(Constants.LD_UID.isEmpty()){
                restartApp(FamilyGroupMainUI.this);
            }
            else{
                ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                // getRunningTasks(1) returns at most the top task. If that task's top activity
                // belongs to another package, the app is restarted.
                List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                if (!taskInfo.isEmpty()) {
                    String runningTaskPackageName = taskInfo.get(0).topActivity.getPackageName();
                    boolean isTopActivity = runningTaskPackageName.equals(getPackageName());
                    if (!isTopActivity) {
                        restartApp(FamilyGroupMainUI.this);
                    }
                }
            }
        }
        //        ------------------------------------------------UIdeclartion------------------------------------------------------------
        familyFinancialButton = (LinearLayout) findViewById(R.id.btnFamilyFinancial);
        familyPortfolioButton = (LinearLayout) findViewById(R.id.btnFamilyPortfolio);
        gcnosButton = (LinearLayout) findViewById(R.id.btnGCNOS1);
        gdnosButton = (LinearLayout) findViewById(R.id.btnGDNOS1);
        switchUserButton = (LinearLayout) findViewById(R.id.btnSwitchUser);
        userProfileImage = findViewById(R.id.userPro);
        progressBar = findViewById(R.id.pgBarMenu);
        colorLayout = findViewById(R.id.layoutColor);
        // Sets the shared financial type to "family" each time this screen is created.
        Constants.FinancialType = "family";
        //        ------------------------------------------------desing------------------------------------------------------------
        designSettings();
        //        ------------------------------------------------progress bar------------------------------------------------------------
        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);
        // Made visible before the menu loop below, so an "FPF" entry can still hide it.
        familyPortfolioButton.setVisibility(View.VISIBLE);
        preferences = this.getSharedPreferences(MyTheme, Context.MODE_PRIVATE);
        preferences.edit();
        // The saved choice wins, compared without regard to case: "no" gives the white tiles and
        // "yes" the gradient tiles. Any other value, including the empty default, falls back to
        // Constants.menusTheme, where only "white" selects the white tiles.
        String theme = preferences.getString("default", "");
        if (theme.equalsIgnoreCase("no")) {
            whitecolor();
        }
        else if (theme.equalsIgnoreCase("yes")) {
            colorFul();
        }else {
            if (Constants.menusTheme.equalsIgnoreCase("white")) {
                whitecolor();
            }
            else {
                colorFul();
            }
        }
        // The popup inflates user_profile and then runs onPrepareOptionsMenu on its menu. That
        // method clears the menu, re-inflates it and sets the welcome title, so the popup shows
        // the same items as the options menu.
        userProfileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FamilyGroupMainUI actv = FamilyGroupMainUI.this;
                PopupMenu popupMenu = new PopupMenu(actv,v);
                MenuInflater inflater = popupMenu.getMenuInflater();
                inflater.inflate(R.menu.user_profile,popupMenu.getMenu());
                actv.onPrepareOptionsMenu(popupMenu.getMenu());
                popupMenu.show();
            }
        });
        // This runs after the theme choice, so when allowed, the single Themecolor replaces the
        // gradients or the white colour on all five tiles.
        if(Constants.isTemeAllowed){
            familyFinancialButton.setBackgroundColor(Constants.Themecolor);
            familyPortfolioButton.setBackgroundColor(Constants.Themecolor);
            gcnosButton.setBackgroundColor(Constants.Themecolor);
            gdnosButton.setBackgroundColor(Constants.Themecolor);
            switchUserButton.setBackgroundColor(Constants.Themecolor);
        }
        // Joins seven fields with pipes in a fixed order: firm number, user id, password,
        // connection string, financial years, firm number again and today's date. Example: fields
        // F, U, P, C, Y and D give "F|U|P|C|Y|F|D"; callers append one more pipe before sending it
        // as p_SQL.
        p_sl = Constants.ConLDFirmNum + "|" + Constants.LD_UID + "|" + Constants.LD_PWD + "|" + Constants.LD_ConStr + "|" + Constants.ConLDFinYrs + "|" + Constants.ConLDFirmNum + "|" + Constants.ConTodayDate;
        familyFinancialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FamilyGroupMainUI actv = FamilyGroupMainUI.this;
                // Progress is shown and touches are blocked for the whole two-call chain. They are
                // restored by the connection alerts, the catch blocks, onRestart, or
                // finStatHandler just before it opens LDFinStatUI.
                actv.progressBar.setVisibility(View.VISIBLE);
                try {
                    actv.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
                catch(Exception err){
                    err.getMessage();
                    actv.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
                startProductService(actv);
            }
        });
        // Codes in Constants.MenuNames are separated by "*". Each of FFS, FPF, FGC and FGD hides
        // its tile, and unknown codes are ignored. Example: "FFS*FGD" splits into ["FFS","FGD"]
        // and hides the family financial and GDNOS tiles. The switch-user tile has no code here
        // and is never hidden by this loop.
        if(!Constants.MenuNames.isEmpty())
        {
            String[] menus = Constants.MenuNames.split("\\*");
            for (int i = 0; i < menus.length; i++) {
                // For a one-character MenuNames the whole string is used; it matches no case and
                // hides nothing.
                if(Constants.MenuNames.length() > 1) {
                    currentMenuName = menus[i];
                }
                else {
                    currentMenuName = Constants.MenuNames;
                }
                switch (currentMenuName) {
                    case "FFS":
                        familyFinancialButton.setVisibility(View.GONE);
                        break;
                    case "FPF":
                        familyPortfolioButton.setVisibility(View.GONE);
                        break;
                    case "FGC":
                        gcnosButton.setVisibility(View.GONE);
                        break;
                    case "FGD":
                        gdnosButton.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        }
        // Calls getRealFamilymenu with an empty parameter array. The reply is handled in
        // initiateSerViceCall's portfolio branch.
        familyPortfolioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FamilyGroupMainUI actv = FamilyGroupMainUI.this;
                actv.selector = "portfolio";
                actv.requestState = "start";
                actv.initiateSerViceCall("getRealFamilymenu",new PropertyInfo[]{});
            }
        });
        // Sends the session string with a trailing pipe as p_SQL and the "Global Cash Net
        // Outstanding" option to LD_DataTable; the reply reaches gcnosHandler.
        gcnosButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FamilyGroupMainUI actv = FamilyGroupMainUI.this;
                actv.selector = "GCNOS";
                actv.progressBar.setVisibility(View.VISIBLE);
                actv.requestState = "start";
                PropertyInfo exchAny1 = new PropertyInfo();
                PropertyInfo exchstr1 = new PropertyInfo();
                exchAny1.setName("p_SQL");
                exchAny1.setValue(p_sl + "|");
                exchstr1.setName("tcOption");
                exchstr1.setValue("Global Cash Net Outstanding");
                PropertyInfo any[] = {exchAny1, exchstr1};
                initiateSerViceCall("LD_DataTable", any);
            }
        });
        // Sends the same p_SQL with the "Family Global Derivative Net Outstanding" option to
        // LD_DataTable; the reply reaches gdnosHandler.
        gdnosButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            FamilyGroupMainUI actv = FamilyGroupMainUI.this;
            actv.selector = "GDNOS";
            actv.progressBar.setVisibility(View.VISIBLE);
            actv.requestState = "start";
            PropertyInfo exchAny1 = new PropertyInfo();
            PropertyInfo exchstr1 = new PropertyInfo();
            exchAny1.setName("p_SQL");
            exchAny1.setValue(p_sl + "|");
            exchstr1.setName("tcOption");
            exchstr1.setValue("Family Global Derivative Net Outstanding");
            PropertyInfo any[] = {exchAny1, exchstr1};
            initiateSerViceCall("LD_DataTable", any);
            }
        });
        // Sends six parameters: the four session values also used for getProductdetails, the user
        // id as tcClientcode, and the fixed text "2" as tnAngleselection.
        switchUserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FamilyGroupMainUI actv = FamilyGroupMainUI.this;
                actv.selector = "switchuser";
                actv.requestState = "start";
                PropertyInfo switchAny1 = new PropertyInfo();
                PropertyInfo switchStr1 = new PropertyInfo();
                PropertyInfo switchStr2 = new PropertyInfo();
                PropertyInfo switchStr2111 = new PropertyInfo();
                PropertyInfo switchStr2222 = new PropertyInfo();
                PropertyInfo switchStr2222211 = new PropertyInfo();
                switchAny1.setName("lcFirmNumber");
                switchAny1.setValue(Constants.ConLDFirmNum);
                switchStr1.setName("lcFinancialYear");
                switchStr1.setValue(Constants.ConLDFinYrs);
                switchStr2.setName("lcBranchId");
                switchStr2.setValue(Constants.ConBranchId);
                switchStr2111.setName("lcDataString");
                switchStr2111.setValue(Constants.LD_ConStr);
                switchStr2222.setName("tcClientcode");
                switchStr2222.setValue(Constants.LD_UID);
                switchStr2222211.setName("tnAngleselection");
                switchStr2222211.setValue("2");
                PropertyInfo any[] = {switchAny1, switchStr1, switchStr2, switchStr2111,switchStr2222,switchStr2222211};
                initiateSerViceCall("getRealfamilyclientlist", any);
            }
        });
        // Runs on the main thread for each LD_DataTable reply of the financial chain. An empty
        // reply, the exact HTTP 500 or socket-timeout texts, or any text containing the
        // hostname-lookup message shows a connection alert after one second. Any other text opens
        // LDFinStatUI with the reply as the uiFlName extra, unless Constants.Cdsltxtpar is
        // "Stop1".
        finStatHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                progressBar.setVisibility(View.INVISIBLE);
                super.handleMessage(msg);
                String flname = null;
                userProfileImage.setEnabled(true);
                // Every sender puts the reply string in msg.obj. A null reply would already have
                // failed the startsWith check on the worker thread, so obj is set here.
                flname = msg.obj.toString();
                try{
                    // Example: "  java.net.SocketTimeoutException " trims to the timeout text and
                    // takes the alert path, while a text with extra words after the timeout name
                    // does not.
                    if(flname.trim().equals("") || flname.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || flname.trim().equals("java.net.SocketTimeoutException") || flname.trim().contains("No address associated with hostname")){
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                AlertDialog.Builder builder;
                                builder = new AlertDialog.Builder(FamilyGroupMainUI.this,R.style.MyAlertDialogTheme);
                                AlertDialog alert = AppUtils.buildAlert(builder, "Alert", false, "Could not Connect to Server");
                                alert.setButton2("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // OK sets Constants.checkval and makes the window
                                        // touchable; the progress bar was already hidden at the
                                        // top of this method.
                                        Constants.checkval = true;
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });
                                alert.show();
                                TextView messageText = alert.findViewById(android.R.id.message);
                                messageText.setTypeface(ResourcesCompat.getFont(FamilyGroupMainUI.this, R.font.times_new_roman));
                            }
                        }, 1000);
                    }
                    else{
                        // When Cdsltxtpar is "Stop1", no screen is opened and the touch flag is
                        // left as it is.
                        if (Constants.Cdsltxtpar.equals("Stop1") ) {
                        }
                        else{
                            // Touches are restored before the next screen opens, so this screen is
                            // usable again on return.
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            Intent i = new Intent();
                            i.putExtra("uiFlName",flname);
                            i.setClass(FamilyGroupMainUI.this, LDFinStatUI.class);
                            startActivity(i);
                        }
                    }
                }
                catch(Exception e){
                    // A failure while checking or opening the next screen hides the progress bar
                    // and restores touches after 100 ms.
                    MyApplication.getInstance().trackException(e);
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    },100);
                    Log.d("",e.toString());
                }
            }
        };
        // Uses the same checks as finStatHandler, but the reply is stored in Constants.ConGCNOSUI
        // before any check, so even an error text is stored. A successful reply opens GcnosUI, and
        // the alert's OK only closes the dialog.
        gcnosHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                progressBar.setVisibility(View.INVISIBLE);
                super.handleMessage(msg);
                String flname = null;
                userProfileImage.setEnabled(true);
                flname = msg.obj.toString();
                try{
                    Constants.ConGCNOSUI = flname;
                    if(flname.trim().equals("") || flname.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || flname.trim().equals("java.net.SocketTimeoutException") || flname.trim().contains("No address associated with hostname")){
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                AlertDialog.Builder builder;
                                builder = new AlertDialog.Builder(FamilyGroupMainUI.this,R.style.MyAlertDialogTheme);
                                AlertDialog alert = AppUtils.buildAlert(builder, "Alert", false, "Could not Connect to Server");
                                alert.setButton2("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                alert.show();
                                TextView messageText = alert.findViewById(android.R.id.message);
                                messageText.setTypeface(ResourcesCompat.getFont(FamilyGroupMainUI.this, R.font.times_new_roman));
                            }
                        }, 1000);
                    }
                    else{
                        if (Constants.Cdsltxtpar.equals("Stop1") ) {
                        }
                        else{
                            Intent i = new Intent();
                            i.putExtra("uiFlName",flname);
                            i.setClass(FamilyGroupMainUI.this,GcnosUI.class);
                            startActivity(i);
                        }
                    }
                }
                catch(Exception e){
                    MyApplication.getInstance().trackException(e);
                    Log.d("",e.toString());
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    },10);
                }
            }
        };
        // Mirrors gcnosHandler for the derivative report: the reply is stored in
        // Constants.ConGDNOSUI before the checks, and a successful reply opens GdnosUI.
        gdnosHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                progressBar.setVisibility(View.INVISIBLE);
                super.handleMessage(msg);
                String flname = null;
                userProfileImage.setEnabled(true);
                flname = msg.obj.toString();
                try{
                    Constants.ConGDNOSUI = flname;

                    if(flname.trim().equals("") || flname.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || flname.trim().equals("java.net.SocketTimeoutException") || flname.trim().contains("No address associated with hostname")){
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                AlertDialog.Builder builder;
                                builder = new AlertDialog.Builder(FamilyGroupMainUI.this,R.style.MyAlertDialogTheme);
                                AlertDialog alert = AppUtils.buildAlert(builder, "Alert", false, "Could not Connect to Server");
                                alert.setButton2("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                alert.show();
                                TextView messageText = alert.findViewById(android.R.id.message);
                                messageText.setTypeface(ResourcesCompat.getFont(FamilyGroupMainUI.this, R.font.times_new_roman));
                            }
                        }, 1000);
                    }
                    else{
                        if (Constants.Cdsltxtpar.equals("Stop1") ) {
                        }
                        else{
                            Intent i = new Intent();
                            i.putExtra("uiFlName",flname);
                            i.setClass(FamilyGroupMainUI.this,GdnosUI.class);
                            startActivity(i);
                        }
                    }
                }
                catch(Exception e){
                    MyApplication.getInstance().trackException(e);
                    Log.d("",e.toString());
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    },10);
                }
            }
        };
        // flname is final so that the posted dialog can show it. After the connection checks, only
        // a reply starting with "99~" opens SwitchUser, with the whole reply as the switchuser
        // extra. Any other reply text is shown in an alert whose OK restores touches.
        switchHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                progressBar.setVisibility(View.INVISIBLE);
                super.handleMessage(msg);
                userProfileImage.setEnabled(true);
                final String flname = msg.obj.toString();
                try{
                    if(flname.trim().equals("") || flname.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || flname.trim().equals("java.net.SocketTimeoutException") || flname.trim().contains("No address associated with hostname")){
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                AlertDialog.Builder builder;
                                builder = new AlertDialog.Builder(FamilyGroupMainUI.this,R.style.MyAlertDialogTheme);
                                AlertDialog alert = AppUtils.buildAlert(builder, "Alert", false, "Could not Connect to Server");
                                alert.setButton2("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                });
                                alert.show();
                                TextView messageText = alert.findViewById(android.R.id.message);
                                messageText.setTypeface(ResourcesCompat.getFont(FamilyGroupMainUI.this, R.font.times_new_roman));
                            }
                        }, 1000);
                    }
                    else{
                        if(flname.startsWith("99~")){
                            if (Constants.Cdsltxtpar.equals("Stop1") ) {
                            }
                            else{
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                Intent i = new Intent();
                                i.putExtra("switchuser",flname);
                                i.setClass(FamilyGroupMainUI.this, SwitchUser.class);
                                startActivity(i);
                            }
                        }
                        else{
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    AlertDialog.Builder builder;
                                    builder = new AlertDialog.Builder(FamilyGroupMainUI.this,R.style.MyAlertDialogTheme);
                                    AlertDialog alert = AppUtils.createBaseDialog(builder, "Alert", false);
                                    alert.setMessage(flname);
                                    alert.setButton2("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        }
                                    });
                                    alert.show();
                                    TextView messageText = alert.findViewById(android.R.id.message);
                                    messageText.setTypeface(ResourcesCompat.getFont(FamilyGroupMainUI.this, R.font.times_new_roman));
                                }
                            }, 1000);
                        }
                    }
                }
                catch(Exception e){
                    MyApplication.getInstance().trackException(e);
                    Log.d("",e.toString());
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    },10);
                }
            }
        };
    }
    /**
     * Paints all five tiles with tileColor and the strip with menusForeground, then tints the five
     * icons with tintColor using MULTIPLY. colr lists icon ids whose views are cast to ImageView.
     * colorLayout must already be assigned when this runs.
     */
    public void whitecolor() {
        int buttonIds[] = {
                R.id.btnFamilyFinancial,
                R.id.btnFamilyPortfolio,
                R.id.btnGCNOS1,
                R.id.btnGDNOS1,
                R.id.btnSwitchUser};
        int colr[] = {
                R.id.menuu17517,
                R.id.menuu1518,
                R.id.menuu5,
                R.id.menuu6,
                R.id.menuu33,};
        for (int i = 0; i < buttonIds.length; i++) {
            findViewById(buttonIds[i]).setBackgroundColor(getResources().getColor(R.color.tileColor));
        }
        colorLayout.setBackgroundColor(getResources().getColor(R.color.menusForeground));
        for (int i = 0; i < colr.length; i++) {
            ((ImageView) findViewById(colr[i])).setColorFilter(ContextCompat.getColor(FamilyGroupMainUI.this, R.color.tintColor), PorterDuff.Mode.MULTIPLY);
        }
    }
    /**
     * Clearing first keeps the items from appearing twice when the menu is inflated again on each
     * prepare. The userInfo item gets a title built from "Welcome " and Constants.UserName.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.user_profile,menu);
        MenuItem userInfo = menu.findItem(R.id.userInfo);
        AppUtils.setMenuItemTitle(new StringBuilder("Welcome "), Constants.UserName, userInfo);
        return super.onPrepareOptionsMenu(menu);
    }
    /**
     * Stores a fixed text under textValue on top of the saved state. Any saved bundle makes
     * onCreate run its restore checks when the activity is recreated.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("textValue", "App getting crashed");
    }
    /**
     * Switching requestState makes worker threads that are still waiting on a reply discard it.
     * Every tile path sets it back to "start" before its call.
     */
    @Override
    public void onStop() {
        super.onStop();
        requestState = "stop";
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // A reply that arrived after onStop was dropped, so the controls it would have restored
        // are restored here.
        progressBar.setVisibility(View.INVISIBLE);
        userProfileImage.setEnabled(true);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
