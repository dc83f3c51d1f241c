/*
 * An activity that shows a row of menu buttons and a profile image. Tapping the cKYC button shows
 * a progress bar, builds three SOAP parameters and hands them to makeServiceCall, which runs the
 * web service on a new background thread. The reply travels as a Message to the static cKYCHandler
 * created in onCreate. That handler shows a "could not connect" dialog for known failure texts,
 * opens CKYCReport for a "99~" reply, or otherwise shows the server's message. The selector field
 * links the click to the worker thread, and onCreate restarts the whole app when the activity is
 * recreated after its login state is gone.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.res.ResourcesCompat;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;

import java.util.List;

import org.ksoap2.serialization.PropertyInfo;

public class CCMMenus extends AppCompatActivity implements View.OnClickListener {

    /**
     * Each of these views is assigned in onCreate and is null before it runs.
     */
    public LinearLayout chgAddressButton;
    public LinearLayout chgEmailButton;
    public LinearLayout chgMobButton;
    public LinearLayout chgBankButton;
    public LinearLayout cKYCButton;
    /**
     * Made visible when the cKYC request starts and hidden by the reply handler, the dialog OK
     * buttons and the catch blocks.
     */
    public ProgressBar progressBar;
    public ImageView userProfileImage;
    /**
     * Set to "cKYC" by onClick and cleared by the worker thread, which makes the service call only
     * while it holds that value.
     */
    public String selector = "";

    /**
     * Static, so only the handler from the most recently created instance receives results. It is
     * null until onCreate runs and after its instance is destroyed, and the worker thread sends to it.
     */
    private static Handler cKYCHandler;

    /**
     * Remembers the handler this instance installed, so onDestroy can tell whether the static
     * field still points at it.
     */
    private Handler ownCKYCHandler;

    public static Handler getCKYCHandler() {
        return cKYCHandler;
    }

    /**
     * The non-null Bundle that comes back to onCreate after recreation is what triggers the
     * restart check there.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("textValue", "App getting crashed");
    }

    private static void killCurrentProcess() {
        AppUtils.exitProcess(10);
    }

    /**
     * If the package has no launch intent, nothing happens and the current process keeps running.
     * Otherwise it starts the launcher activity with CLEAR_TOP and then ends the current process,
     * so the relaunch starts without this process's static state.
     */
    public static void restartApp(Context context) {
        Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (mStartActivity != null) {
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(mStartActivity);
            killCurrentProcess();
        }
    }

    /**
     * Each call starts a fresh Thread. METHOD_NAME and props are captured by the Runnable and used
     * once.
     */
    public void makeServiceCall(String METHOD_NAME, PropertyInfo[] props) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                String Response;
                try {
                    if (selector == "cKYC") {
                        try {

                            // Cleared before the call, so a second makeServiceCall without a new
                            // click does no network work.
                            selector = "";

                            // A blocking network call, which is why it runs here and not on the
                            // main thread.
                            Response = AndroidUtils.callWebService(METHOD_NAME, props);

                            // A session-expired reply goes to sessionAlert and is never passed to
                            // the handler.
                            if (Response.startsWith("01~Session Expired, Please Re-login")) {

                                AndroidUtils.sessionAlert(CCMMenus.this);
                            } else {
                                // The raw response text travels as message.obj and is parsed in
                                // handleMessage on the main thread. If the static handler is null,
                                // for example after onDestroy, the send throws and lands in the
                                // catch below.
                                Message message = new Message();

                                message.obj = Response;

                                getCKYCHandler().sendMessage(message);

                            }
                        } catch (Exception e) {

                            MyApplication.getInstance().trackException(e);
                            Log.d("", e.toString());
                            // Views may only be touched on the UI thread, so hiding the bar is
                            // posted to the main looper instead of being done from this worker.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.INVISIBLE);
                                }
                            }, 10);

                        }
                    }
                } catch (NullPointerException e) {
                    // Only a NullPointerException escaping the inner try/catch reaches here; the
                    // inner catch handles everything thrown by the call itself.
                    MyApplication.getInstance().trackException(e);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    }, 100);
                }
            }
        });
        thread.start();
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Only the cKYC button has a branch here, even though five views register this listener.
        if (id == R.id.btnCKYC) {

            try {
                // Set before makeServiceCall starts the thread, because the worker reads selector
                // to decide whether to call the service.
                selector = "cKYC";

                progressBar.setVisibility(View.VISIBLE);

                // Sends the client code from Constants.LD_UID and two empty BO ids, in that order,
                // as the getcKycDetails parameters.
                PropertyInfo[] props = {new PropertyInfo(), new PropertyInfo(), new PropertyInfo()};
                // xml tag = variable
                props[0].setName("lcClientcode");
                props[0].setValue(Constants.LD_UID);
                props[1].setName("lcCdslBoId");
                props[1].setValue("");
                props[2].setName("lcNsdlBoId");
                props[2].setValue("");

                makeServiceCall("getcKycDetails", props);

            } catch (Exception ex) {
                // Reached only if building the request fails before the thread starts, so the bar
                // is hidden right away.
                ex.getMessage();
                progressBar.setVisibility(View.INVISIBLE);
            }


        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ccmmenus);

        // A non-null Bundle means the activity is being recreated rather than launched fresh.
        if (savedInstanceState != null) {
            // An empty LD_UID means the static login data no longer exists in this process, so the
            // app is relaunched.
            if (Constants.LD_UID.isEmpty()) {
                restartApp(CCMMenus.this);
            } else {
                ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                // getRunningTasks(1) returns at most the front task. If its top activity belongs
                // to another package, the app is restarted.
                List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
                if (!runningTaskInfo.isEmpty()) {
                    ComponentName componentInfo = runningTaskInfo.get(0).topActivity;
                    if (!componentInfo.getPackageName().equals(getPackageName())) {
                        restartApp(CCMMenus.this);
                    }
                }
            }
        }

        chgAddressButton = findViewById(R.id.btnChgAddress);
        chgEmailButton = findViewById(R.id.btnChgEmail);
        chgMobButton = findViewById(R.id.btnChgMob);
        chgBankButton = findViewById(R.id.btnChgBank);
        cKYCButton = findViewById(R.id.btnCKYC);
        progressBar = findViewById(R.id.pgBarMenu);
        userProfileImage = findViewById(R.id.userPro);

        chgAddressButton.setOnClickListener(this);
        chgEmailButton.setOnClickListener(this);
        chgMobButton.setOnClickListener(this);
        chgBankButton.setOnClickListener(this);
        cKYCButton.setOnClickListener(this);

        userProfileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // The theme wrapper applies popupMenuStyle to the popup only, not to the
                    // activity.
                    Context wrapper = new ContextThemeWrapper(CCMMenus.this, R.style.popupMenuStyle);

                    PopupMenu pop = new PopupMenu(wrapper, v);
                    pop.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // Returning false leaves item clicks unconsumed, so no action is
                            // attached to them here.
                            return false;
                        }
                    });
                    pop.getMenuInflater().inflate(R.menu.user_profile, pop.getMenu());
                    // onPrepareOptionsMenu clears the menu and inflates it again with the greeting
                    // title, so the inflate just above is replaced.
                    onPrepareOptionsMenu(pop.getMenu());
                    pop.show();

                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });

        // The no-argument Handler binds to the looper of the creating thread, which is the main
        // thread in onCreate, so handleMessage runs there and can update views directly.
        cKYCHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {

                    // The full reply string from the service, normally shaped as code~text.
                    String RespData = msg.obj.toString();

                    // An empty reply or this exact HTTP 500 text shows the "Could not connect to
                    // server" dialog after 50 ms; its OK button hides the bar.
                    if (RespData.trim().equals("") || RespData.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")) {

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(CCMMenus.this, R.style.MyAlertDialogTheme), "Alert", false,
                                        "Could not connect to server", R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar.setVisibility(View.INVISIBLE);
                                    }
                                });
                                alertDialog.show();
                                TextView textView = alertDialog.findViewById(android.R.id.message);

                                Typeface typeface = ResourcesCompat.getFont(CCMMenus.this, R.font.times_new_roman);

                                textView.setTypeface(typeface);
                            }
                        }, 50);

                    } else {

                        // Timeouts, unresolved host names and the invalid-credentials text get the
                        // same "could not connect" dialog.
                        if (RespData.trim().equals("") || RespData.trim().equals("java.net.SocketTimeoutException") || RespData.trim().contains("No address associated with hostname") || RespData.trim().equals("Invalid Username and Password")) {

                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(CCMMenus.this, R.style.MyAlertDialogTheme), "Alert", false,
                                            "Could not connect to server", R.drawable.spam);
                                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            progressBar.setVisibility(View.INVISIBLE);
                                        }
                                    });
                                    alertDialog.show();
                                    TextView textView = alertDialog.findViewById(android.R.id.message);

                                    Typeface typeface = ResourcesCompat.getFont(CCMMenus.this, R.font.times_new_roman);
                                    textView.setTypeface(typeface);
                                }
                            }, 50);

                        } else {

                            // Reply text after the "~" separator
                            String reply = RespData.split("\\~", -1)[1];

                            // Hidden before branching, so the bar is already gone whether the
                            // report opens or a message dialog follows.
                            progressBar.setVisibility(View.INVISIBLE);

                            // The check matches "99~" anywhere in the reply. For "99~abc" the
                            // reply is "abc". For "99~" the -1 limit keeps the trailing empty
                            // part, so the reply is "". A reply without "~" fails at the split
                            // with ArrayIndexOutOfBoundsException, which the catch below shows in
                            // a popup.
                            if (RespData.contains("99~")) {

                                // The report content is handed to CKYCReport through the static
                                // Constants.CCMFile, not through an Intent extra.
                                Constants.CCMFile = reply;

                                Intent in = new Intent(CCMMenus.this,CKYCReport.class);
                                startActivity(in);


                            } else {

                                // Any other code shows the text after the first "~"; for example,
                                // "05~Record not found" shows "Record not found".
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        AlertDialog alertDialog = AppUtils.createBaseDialog(new AlertDialog.Builder(CCMMenus.this, R.style.MyAlertDialogTheme), "Alert", false);
                                        alertDialog.setMessage(reply);
                                        alertDialog.setIcon(R.drawable.spam);
                                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                progressBar.setVisibility(View.INVISIBLE);
                                            }
                                        });
                                        alertDialog.show();
                                        TextView textView = alertDialog.findViewById(android.R.id.message);

                                        Typeface typeface = ResourcesCompat.getFont(CCMMenus.this, R.font.times_new_roman);
                                        textView.setTypeface(typeface);
                                    }
                                }, 50);

                            }
                        }
                    }
                } catch (Exception e) {

                    // Any failure while parsing or showing the reply is tracked, shown as a popup
                    // with the exception text, and the bar is hidden.
                    MyApplication.getInstance().trackException(e);
                    AndroidUtils.showPopup(CCMMenus.this, e.toString());
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    }, 10);
                }

            }
        };
        // Kept so onDestroy clears only the handler this instance installed.
        ownCKYCHandler = cKYCHandler;
    }

    @Override
    protected void onDestroy() {
        // Drops pending messages and posted callbacks first, so none of them run against this
        // destroyed activity.
        if (ownCKYCHandler != null) {
            ownCKYCHandler.removeCallbacksAndMessages(null);
            // Nulls the static field only if it still holds this instance's handler, so a newer
            // instance created before this one is destroyed keeps receiving replies.
            if (cKYCHandler == ownCKYCHandler) {
                cKYCHandler = null;
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Clearing first stops repeated calls from adding duplicate items. Both the options menu
        // and the profile popup go through here.
        menu.clear();
        getMenuInflater().inflate(R.menu.user_profile, menu);
        MenuItem nav_userInfo_title = menu.findItem(R.id.userInfo);
        // The greeting uses Constants.UserName as it stands at the time the menu is prepared.
        nav_userInfo_title.setTitle("Welcome " + Constants.UserName);
        return super.onPrepareOptionsMenu(menu);
    }
}
