/*
 * Shows a dashboard screen that reloads client data from a web service, either once on each timer
 * expiry or when asked by its fragment. A load blocks touches, builds a pipe-joined data string
 * from values in Constants, and calls the "MoClientSnapShot" service on a background thread. The
 * reply is stored in responseText and checked for session expiry, transport failure, a "99"
 * success prefix, or other text shown in an alert. On success with auto-refresh checked, a new
 * one-shot countdown starts, whose finish triggers the next load. A registered
 * FragmentRefreshListener is told after each successful load.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;

import java.util.List;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Auto-refresh state is split between the checkbox, the interval text box and refreshTimer; only
 * one timer is meant to run, so each path that starts one cancels the old one or starts after the
 * previous one finished.
 */
public class RakshakMain extends AppCompatActivity {
    public EditText refreshIntervalInput;
    public CheckBox autoRefreshCheckBox;
    public TextView countdownText;
    public ProgressBar progressBar;
    /**
     * Length in milliseconds of the current countdown, set by startService from the interval in
     * seconds.
     */
    public Integer countdownMillis = 0;
    /**
     * Interval in seconds; the checkbox handler fills an empty text box from it and its alerts
     * write it back, so its default of 30 is the first value a user sees there.
     */
    public Integer refreshIntervalSeconds = 30;
    public CountDownTimer refreshTimer;
    public boolean onpause = false;
    /**
     * Seconds shown in countdownText; it counts up from 0 on each tick rather than down to the
     * next load.
     */
    public Integer elapsedSeconds = 0;
    public ImageView userProfileView;
    /**
     * Written by the background thread and then read by the main-thread runnables it posts, so
     * each reply replaces the previous one before any alert or parse uses it.
     */
    public String responseText = "";
    private FragmentRefreshListener fragmentRefreshListener;

    /**
     * Static entry points let the anonymous runnables and listeners below reach the private
     * startService and ServiceCallRakshakDashboard of a given activity.
     */
    public static void startAutoRefresh(RakshakMain mainActivity, Integer refreshInterval) {
        mainActivity.startService(refreshInterval);
    }

    public static void refreshDashboard(RakshakMain mainActivity) {
        mainActivity.ServiceCallRakshakDashboard();
    }

    /**
     * Relaunches the app's launch activity with FLAG_ACTIVITY_CLEAR_TOP and then ends the process;
     * when the package has no launch intent, nothing is started and the process keeps running.
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }

    private static void killCurrentProcess() {
        AppUtils.exitProcess(10);
    }

    /**
     * Builds a one-shot CountDownTimer of refreshInterval seconds that ticks once per second; for
     * 45 it counts 45000 ms, so about 45 ticks update the label before onFinish fires.
     */
    private void startService(Integer refreshInterval) {
        this.countdownMillis = 0;
        // Seconds are multiplied into milliseconds here; the checkbox handler caps the interval at
        // 30000, giving at most 30,000,000 ms, well inside Integer range.
        this.countdownMillis = refreshInterval * 1000;
        this.elapsedSeconds = 0;
        this.refreshTimer = new CountDownTimer(this.countdownMillis, 1000L) {
            @Override
            public void onFinish() {
                elapsedSeconds = 0;
                countdownText.setText("0 Sec");
                refreshTimer.cancel();
                // Zeroing the interval field means a later alert that writes it back into the text
                // box shows 0 instead of the last interval.
                refreshIntervalSeconds = 0;
                progressBar.setVisibility(View.VISIBLE);
                // The 500 ms delay lets the progress bar appear before the load blocks touches and
                // starts its request.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        refreshDashboard(RakshakMain.this);

                    }
                }, 500);
            }

            @Override
            public void onTick(long millisUntilFinished) {
                countdownText.setVisibility(View.VISIBLE);
                countdownText.setText(elapsedSeconds.toString() + " Sec");
                elapsedSeconds = elapsedSeconds + 1;
            }
        };
        this.refreshTimer.start();
    }

    /**
     * Picks the light or dark gradient colours from Constants by the dark-mode flag and paints
     * parentLayout with them at a 270-degree angle.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            int startColor = Constants.lightthemeStartColor;
            int middleColor = Constants.lightthemeMiddleColor;
            int endColor = Constants.lightthemeEndColor;
            int angle = 270;
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), startColor, middleColor, endColor, angle);
        } else {
            int startColor = Constants.darkthemeStartColor;
            int middleColor = Constants.darkthemeMiddleColor;
            int endColor = Constants.darkthemeEndColor;
            int angle = 270;
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), startColor, middleColor, endColor, angle);
        }
    }

    /**
     * Starts one dashboard load: touches are blocked first, then the request parameters are built
     * and handed to initiateSerViceCall; the touch block is lifted only by the reply handlers.
     */
    private void ServiceCallRakshakDashboard() {
        try {
            // FLAG_NOT_TOUCHABLE is set before the keyboard call, so touches stay blocked even
            // when the keyboard step throws.
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus() can be null when no view has focus; the resulting exception is
            // caught below, so the load still goes ahead.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            String ERR = e.getMessage();
        }
        Constants.Refresh = "Clear";
        Constants.RefreshM = "Clear";
        String sqlQuery = "";
        // Joins firm number, user id, a "##" marker, connection string, financial years, firm
        // number again and today's date with "|", so for values A, U, C, Y and D it yields
        // "A|U|##|C|Y|A|D".
        sqlQuery = Constants.ConLDFirmNum + "|" + Constants.LD_UID + "|##|" + Constants.LD_ConStr + "|" + Constants.ConLDFinYrs + "|" + Constants.ConLDFirmNum + "|" + Constants.ConTodayDate;
        PropertyInfo p1 = new PropertyInfo();
        PropertyInfo p2 = new PropertyInfo();
        PropertyInfo p3 = new PropertyInfo();
        PropertyInfo p4 = new PropertyInfo();
        PropertyInfo p5 = new PropertyInfo();
        PropertyInfo p6 = new PropertyInfo();
        PropertyInfo p7 = new PropertyInfo();
        PropertyInfo p8 = new PropertyInfo();
        PropertyInfo p9 = new PropertyInfo();
        PropertyInfo p10 = new PropertyInfo();
        PropertyInfo p11 = new PropertyInfo();
        PropertyInfo p12 = new PropertyInfo();
        PropertyInfo p13 = new PropertyInfo();
        p1.setName("p_UserId");
        p1.setValue("LDBO");
        p2.setName("p_UserPass");
        p2.setValue("YOUR_SERVICE_PASSWORD");
        p3.setName("p_ConnectionString");
        p3.setValue(Constants.IsRakshak);
        p4.setName("p_DataString");
        p4.setValue("~forgetme");
        p5.setName("p_TransactionDate");
        p5.setValue(Constants.RakshakTransactionDate);
        p6.setName("ClientCode");
        p6.setValue(Constants.TerminalCode);
        p7.setName("p_BranchCode");
        p7.setValue(Constants.ConBranchId);
        p8.setName("ComputerName");
        p8.setValue("LD Mobile");
        p9.setName("Includespan");
        p9.setValue(true);
        p10.setName("UseFoQuery");
        p10.setValue(false);
        p11.setName("p_Called");
        p11.setValue("YOUR_CALLER_KEY");
        p12.setName("p_Type");
        p12.setValue("S");
        p13.setName("p_sql");
        p13.setValue(sqlQuery);
        // All thirteen named parameters go to the "MoClientSnapShot" method in the order built
        // above.
        initiateSerViceCall("MoClientSnapShot", new PropertyInfo[]{p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13});
    }

    /**
     * Runs the web service call off the main thread, since a network call there would block the
     * UI, and posts every UI change back through a main-looper Handler.
     */
    private void initiateSerViceCall(String webservice, PropertyInfo[] paramsArray) {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                responseText = AndroidUtils.callWebService(webservice, paramsArray);
                // The session-expired check shows its alert on the main thread and returns, so the
                // response does not go through the checks below.
                if (responseText.startsWith("01~Session Expired, Please Re-login")){
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        public void run() {
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            AndroidUtils.sessionAlert(RakshakMain.this);
                        }
                    });
                    return;
                }
                // A transport failure is detected by exact text matches on the trimmed reply (an
                // HTTP 500 message, an empty reply, a socket timeout) or a contained
                // host-resolution message; any other text goes to handler11.
                if (responseText.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || responseText.trim().equals("") || responseText.trim().equals("java.net.SocketTimeoutException") || responseText.trim().contains("No address associated with hostname")) {

                    Handler handler1 = new Handler(Looper.getMainLooper()); // Pass the Looper to the Handler
                    handler1.postDelayed(new Runnable() {
                        public void run() {
                            try {
                                // Touches are unblocked before the alert is shown so its OK button
                                // can be pressed.
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                final AlertDialog alertDialog = new AlertDialog.Builder(
                                        RakshakMain.this, R.style.MyAlertDialogTheme).create();
                                alertDialog.setTitle("Alert");
                                alertDialog.setCancelable(false);
                                alertDialog.setMessage("The service is unavailable."
                                        + "Please contact head office");
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                progressBar.setVisibility(View.INVISIBLE);
                                            }
                                        });
                                alertDialog.show();
                            } catch (Exception e) {
                                // If building or showing the alert throws, the error is reported
                                // and the progress bar is hidden 100 ms later.
                                MyApplication.getInstance().trackException(e);
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar.setVisibility(View.INVISIBLE);
                                    }
                                }, 100);
                                String ERR = e.getMessage();
                            }
                        }
                    }, 10);
                    return;
                } else {

                    Message message = new Message();
                    message.obj = responseText;
                    // handler11 reads responseText itself, so only the field carries the reply to
                    // the main thread.
                    new Handler(Looper.getMainLooper()).postDelayed(handler11, 10);

                }
            }

            // Parses the reply on the main thread; it is a field of the same Runnable, so it is
            // created before run() can post it.
            private Runnable handler11 = new Runnable() {

                @Override
                public void run() {
                    try {

                        // A reply starting with "99" counts as success and is stored whole in
                        // Constants.ConRak; any other reply is shown as the alert text.
                        if (responseText.startsWith("99")) {
                            Constants.ConRak = responseText;
                            // Each successful load with the box checked starts a new countdown.
                            // That countdown's onFinish loads again, so auto-refresh runs as a
                            // chain of one-shot timers, not a repeating one. A reply that lands
                            // after onDestroy starts none.
                            if (autoRefreshCheckBox.isChecked() && !isDestroyed()) {
                                // The interval text is parsed as an integer here; the checkbox
                                // handler writes back whole seconds, so "45.5" has already become
                                // "45".
                                RakshakMain.startAutoRefresh(RakshakMain.this, Integer.valueOf(refreshIntervalInput.getText().toString()));
                                progressBar.setVisibility(View.INVISIBLE);
                            }

                            // The listener is told after the reply is stored in Constants.ConRak,
                            // so it can read the new data.
                            if (getFragmentRefreshListener() != null) {
                                getFragmentRefreshListener().onRefresh();
                            }
                        } else {
                            // Non-success replies show the server's own text in a non-cancelable
                            // alert whose OK hides the progress bar and unblocks touches again.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        AlertDialog alertDialog = new AlertDialog.Builder(
                                                RakshakMain.this, R.style.MyAlertDialogTheme).create();
                                        alertDialog.setTitle("Alert");
                                        alertDialog.setCancelable(false);
                                        alertDialog.setMessage(responseText);
                                        alertDialog.setIcon(R.drawable.spam);

                                        alertDialog.setButton("OK",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int which) {
                                                        progressBar.setVisibility(View.INVISIBLE);
                                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                    }
                                                });
                                        alertDialog.show();
                                    } catch (Exception e) {
                                        MyApplication.getInstance().trackException(e);
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                progressBar.setVisibility(View.INVISIBLE);
                                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            }
                                        }, 100);
                                        String ERR = e.getMessage();
                                    }

                                }
                            }, 10);
                        }
                        // Runs after either branch, so touches are unblocked even when the alert
                        // is still pending.
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } catch (Exception e) {
                        // Any exception while handling the reply is reported and, after 100 ms,
                        // touches are unblocked and the progress bar hidden.
                        MyApplication.getInstance().trackException(e);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        }, 100);
                        String ERR =  e.getMessage();

                    }
                }
            };
        });
        thread.start();
    }

    /**
     * FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
     */
    private void tapJacking() {
        getWindow()
                .setFlags(
                        WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * The listener is held in a single field, so a second registration replaces the first.
     */
    public FragmentRefreshListener getFragmentRefreshListener() {
        return fragmentRefreshListener;
    }

    public void setFragmentRefreshListener(FragmentRefreshListener fragmentRefreshListener) {
        this.fragmentRefreshListener = fragmentRefreshListener;
    }

    /**
     * Leaving the screen clears the selected client code and stops the countdown so no timer fires
     * a load after the screen is gone.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Constants.selClientCode = "";
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rak_mainlayout);
        // A non-null bundle means the activity is being recreated; it restarts the app when no
        // user id is held or when the top task belongs to another package.
        if (savedInstanceState != null) {
            // Restart the app when recreated without a session or outside the app's foreground task
            if (Constants.LD_UID.isEmpty()) {
                restartApp(RakshakMain.this);
            } else {
                ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);

                // getRunningTasks(1) asks only for the top task; an empty list skips the package
                // check and no restart happens.
                if (!tasks.isEmpty() && !tasks.get(0).topActivity.getPackageName().equals(getPackageName())) {
                    restartApp(RakshakMain.this);
                }
            }
        }
        userProfileView = findViewById(R.id.userPro);
        countdownText = findViewById(R.id.txttime);
        refreshIntervalInput = findViewById(R.id.edtrefresh);
        autoRefreshCheckBox = findViewById(R.id.chkRef);
        progressBar = findViewById(R.id.pbRakUtil);
        designSettings();
        // MULTIPLY tints the spinner's drawable with the rgb(51, 255, 225) colour.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), android.graphics.PorterDuff.Mode.MULTIPLY);
        // Matches the text box and countdown label to the checkbox's starting state before the
        // listener is attached, since setting the listener does not fire it.
        if (autoRefreshCheckBox.isChecked()) {
            refreshIntervalInput.setEnabled(false);
            countdownText.setVisibility(View.VISIBLE);
        } else {
            refreshIntervalInput.setEnabled(true);
            countdownText.setVisibility(View.INVISIBLE);
        }
        // Checking the box checks the interval and starts a countdown; unchecking stops it. For
        // text "20" the first alert shows, for "30" or "30000" a countdown starts, and for "30001"
        // the limit alert shows.
        autoRefreshCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public final RakshakMain activity = RakshakMain.this;
            // Holds the last parsed interval between calls; it is parsed as a Double so that
            // decimal input passes the range checks.
            public Double enteredInterval;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                final RakshakMain activity = this.activity;
                try {
                    if (activity.autoRefreshCheckBox.isChecked()) {
                        // An empty box is filled from refreshIntervalSeconds; after an uncheck
                        // that field is 0, so checking again with an empty box gives "0" and the
                        // under-30 alert.
                        if (activity.refreshIntervalInput.getText().toString().trim().equals("")) {
                            activity.refreshIntervalInput.setText(activity.refreshIntervalSeconds.toString());
                        }
                        // Text that is not a number makes Double.valueOf throw; the catch at the
                        // end of this handler then returns with the box still checked and no
                        // countdown started.
                        this.enteredInterval = (Double.valueOf(activity.refreshIntervalInput.getText().toString()));
                        if (enteredInterval < 30.0) {
                            AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.MyAlertDialogTheme).create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage("Refresh Interval must be atleast 30 Seconds ");
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    final RakshakMain temp = activity;
                                    // Writes the saved interval back before unchecking;
                                    // setChecked(false) then runs this listener's unchecked
                                    // branch, which cancels the timer and sets the field to 0.
                                    temp.refreshIntervalInput.setText(String.valueOf(temp.refreshIntervalSeconds));
                                    activity.refreshIntervalInput.clearFocus();
                                    activity.refreshIntervalInput.setEnabled(true);
                                    activity.autoRefreshCheckBox.setChecked(false);

                                }
                            });
                            alertDialog.show();


                        } else if (this.enteredInterval > 30000.0) {
                            AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.MyAlertDialogTheme).create();
                            alertDialog.setTitle("Alert");
                            alertDialog.setCancelable(false);
                            alertDialog.setMessage("Refresh Interval exceeds the limit");
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    final RakshakMain temp = activity;
                                    temp.refreshIntervalInput.setText(String.valueOf(temp.refreshIntervalSeconds));
                                    activity.refreshIntervalInput.clearFocus();
                                    activity.refreshIntervalInput.setEnabled(true);
                                    activity.autoRefreshCheckBox.setChecked(false);
                                }
                            });
                            alertDialog.show();


                        } else {
                            refreshIntervalInput.setEnabled(false);
                            // Decimals such as "45.5" passed the Double range check; the whole
                            // seconds are kept and written back so later integer parses succeed.
                            activity.refreshIntervalSeconds = this.enteredInterval.intValue();
                            activity.refreshIntervalInput.setText(activity.refreshIntervalSeconds.toString());
                            // The countdown starts from the text just written, so the timer and
                            // the toast both use the whole-second value.
                            RakshakMain.startAutoRefresh(RakshakMain.this, Integer.valueOf(refreshIntervalInput.getText().toString()));
                            Toast.makeText(activity, "Auto-Refresh Interval has been set for " + activity.refreshIntervalInput.getText().toString() + " Seconds", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Unchecking cancels any running countdown, re-enables the input, resets
                        // the label to "0 Sec" and zeroes the saved interval.
                        if (refreshTimer != null) {
                            refreshTimer.cancel();
                        }
                        refreshIntervalInput.setEnabled(true);
                        autoRefreshCheckBox.setEnabled(true);
                        countdownText.setVisibility(View.INVISIBLE);
                        countdownText.setText("0 Sec");
                        activity.refreshIntervalSeconds = 0;
                        activity.progressBar.setVisibility(View.INVISIBLE);
                        Toast.makeText(activity, "Auto-Refresh Interval has been Disabled", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    String ERR = e.getMessage();
                }
            }
        });


        // Opens an androidx popup of the user_profile menu, then runs onPrepareOptionsMenu on it
        // so the popup gets the same cleared and titled items as the options menu.
        this.userProfileView.setOnClickListener(new View.OnClickListener() {
            public final RakshakMain activity = RakshakMain.this;

            public void onClick(View view) {
                RakshakMain temp = activity;
                androidx.appcompat.widget.PopupMenu popupMenu = new androidx.appcompat.widget.PopupMenu(temp, view);
                popupMenu.getMenuInflater().inflate(R.menu.user_profile, popupMenu.getMenu());
                temp.onPrepareOptionsMenu(popupMenu.getMenu());

                popupMenu.show();
            }
        });
        // RakUtilTab is placed in containerViewRak on each create, replacing any fragment there.
        Fragment fragment = new RakUtilTab();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.containerViewRak, fragment)
                .commit();
    }

    /**
     * Both menus are inflated here, but onPrepareOptionsMenu clears the menu and adds back only
     * user_profile before it is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater rakMenuInflater = getMenuInflater();
        rakMenuInflater.inflate(R.menu.menu_main, menu);
        rakMenuInflater.inflate(R.menu.user_profile, menu);

        return true;

    }

    @Override
    public void onDestroy() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        super.onDestroy();
        finish();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    /**
     * Clears the menu and inflates user_profile once, then titles the userInfo item with "Welcome
     * " and Constants.UserName through AppUtils.setMenuItemTitle.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        MenuInflater rakMenuInflater = getMenuInflater();
        rakMenuInflater.inflate(R.menu.user_profile, menu);
        MenuItem menuItem = menu.findItem(R.id.userInfo);
        AppUtils.setMenuItemTitle(new StringBuilder("Welcome "), Constants.UserName, menuItem);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Prepares the menu_main popup: the menu is cleared so it holds one copy of menu_main, and the
     * refrr item is hidden.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        MenuInflater rakMenuInflater = getMenuInflater();
        rakMenuInflater.inflate(R.menu.menu_main, menu);
        MenuItem refresh = menu.findItem(R.id.refrr);
        refresh.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Each resume cancels any running countdown and, with the box checked, starts a new one from
     * zero using the integer text in the interval box.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
        }
        if (autoRefreshCheckBox.isChecked()) {
            startService(Integer.valueOf(refreshIntervalInput.getText().toString()));
        }

    }

    /**
     * onCreate tests only whether a bundle is present, not this key, so saving any state is what
     * later leads to its restart checks.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save the state data before the activity is destroyed
        String value = "App getting crashed";
        outState.putString("textValue", value);
    }

    /**
     * Shows the framework popup of menu_main; choosing menuss opens LDMenus with
     * FLAG_ACTIVITY_CLEAR_TOP, and returning false leaves the click unconsumed.
     */
    public void showPopup(View v) {
        PopupMenu popupMenu = new PopupMenu(this, v);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menuss) {
                    Context context = RakshakMain.this;
                    Intent intent = new Intent(context, LDMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
                return false;
            }
        });
        popupMenu.getMenuInflater().inflate(R.menu.menu_main, popupMenu.getMenu());
        // onPrepareOptionsMenu2 clears the menu just inflated and inflates it again, so the popup
        // holds a single copy with refrr hidden.
        onPrepareOptionsMenu2(popupMenu.getMenu());
        popupMenu.show();
    }

    /**
     * Callback run on the main thread after each successful load, once the reply is stored in
     * Constants.ConRak.
     */
    public interface FragmentRefreshListener {
        void onRefresh();
    }
}
