/*
 * Collects a sort field and two yes/no options from the screen and sends them, with values held in
 * Constants, as ten ksoap2 PropertyInfo parameters to the NetFinalDelivery web method. When a
 * usable reply comes back, it opens UltimateDelMain. The submit click blocks touch and shows the
 * spinner, then initiateSerViceCall runs AndroidUtils.callWebService on a new thread. Its
 * fileHandler sorts each reply into a connection alert, a dialog with the server's text, or a
 * "99~" reply forwarded to the static myHandler, which stores the reply in Constants and reads a
 * file field from it. requestState, set on submit and reset in onStop, decides whether a late
 * reply is still acted on. When the activity is restored from saved state, onCreate restarts the
 * app if the shared user id is empty or another package's activity is on top.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

public class UltimateDeliveryUserInput extends AppCompatActivity {

    public EditText startDateField;
    public CheckBox mismatchCheckBox, ascendingCheckBox;
    public Spinner filterSpinner;
    public ArrayList filterOptions;
    public ArrayAdapter filterAdapter;
    public ImageView profileImage;
    public Button submitButton;
    public ProgressBar progressBar;
    /**
     * Static so other code can reach the live screen through getHandler; set in onCreate and
     * cleared in onDestroy only while it still points at this instance's ownHandler.
     */
    private static Handler myHandler;
    /**
     * This instance's own handler, kept so onDestroy can compare it with the static one and leave
     * a newer instance's handler in place.
     */
    private Handler ownHandler;
    /**
     * Stays empty until the spinner reports a selection; sent as tcSortorder.
     */
    public String selectedFilter = "";
    /**
     * "1" while ascendingCheckBox is checked and "0" otherwise; starts at "1" before any toggle
     * and is sent as tnAscdesc.
     */
    public String filterType = "1";
    /**
     * "1" while mismatchCheckBox is checked and "0" otherwise; starts at "1" before any toggle and
     * is sent as tnOnlymismatch.
     */
    public String mismatchOnly = "1";
    /**
     * Set to "start" by submit and to "stop" by onStop; the worker thread reads it when the reply
     * arrives, so a reply that comes after the screen stopped only hides the spinner and restores
     * touch.
     */
    public String requestState = "";

    /**
     * Delegates to AppUtils.exitProcess with the fixed argument 10; restartApp calls it right
     * after starting the launch activity.
     */
    private static void killCurrentProcess(){
        AppUtils.exitProcess(10);
    }

    /**
     * Static entry that runs the NetFinalDelivery web method for the given instance, passing the
     * parameter array on in the order its slots were filled.
     */
    public static void callFinalDelivery(UltimateDeliveryUserInput activityContext, PropertyInfo[] propertyInfoArray) {
        activityContext.initiateSerViceCall("NetFinalDelivery", propertyInfoArray);
    }

    /**
     * Returns null before any instance has run onCreate and after the owning instance is
     * destroyed, so callers must check before sending.
     */
    public static Handler getHandler() {
        return myHandler;
    }

    /**
     * Picks the light or dark colour set from Constants.isDarkMOdeOn and applies it to
     * parentLayout and the submit button; it must run after submitButton is bound in onCreate.
     */
    private void designSettings() {
        if (Constants.isDarkMOdeOn == false) {
            View layout = this.findViewById(R.id.parentLayout);
            AndroidUtils.applyGradientBackground(layout, Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(submitButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        } else {
            View layout = this.findViewById(R.id.parentLayout);
            AndroidUtils.applyGradientBackground(layout, Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(submitButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
        }
    }

    public static void restartApp(Context context) {
        // If the package has no launch activity, the intent is null and nothing happens, so the
        // process keeps running.
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); // Bring the launch activity to the top
            context.startActivity(intent);
            killCurrentProcess(); // End the current app process
        }
    }

    /**
     * Runs the web call off the main thread; the spinner and touch resets from the worker are
     * posted to the main looper, and a reply that passes the session check goes on to fileHandler.
     */
    private void initiateSerViceCall(String webMethName, PropertyInfo[] param) {
        // Copied into finals so the anonymous Runnable can capture them.
        final String webMet = webMethName;
        final PropertyInfo[] allParam = param;
        new Thread(new Runnable() {
            public void run() {
                try {
                    // Blocks this worker thread until the reply string returns; a null reply makes
                    // the startsWith check below throw NullPointerException, which the first catch
                    // handles.
                    String strData = AndroidUtils.callWebService(webMet, allParam);
                    // Only a request still marked "start" is processed; if onStop set "stop"
                    // meanwhile, the reply is dropped and the screen is just unlocked.
                    if (requestState.equalsIgnoreCase("start")) {
                        // A reply beginning with the session-expired text goes to
                        // AndroidUtils.sessionAlert instead of being parsed.
                        if (!strData.startsWith("01~Session Expired, Please Re-login")) {
                            Message msg = new Message();
                            msg.obj = strData;

                            fileHandler(strData);
                        } else {
                            AndroidUtils.sessionAlert(UltimateDeliveryUserInput.this);
                        }
                    } else {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(ProgressBar.INVISIBLE);
                                enableUI();
                            }
                        });
                    }
                } catch (NullPointerException e) {
                    MyApplication.getInstance().trackException(e);
                    // Both catch blocks behave the same: they record the exception and, after 100
                    // ms on the main thread, hide the spinner and restore touch.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(ProgressBar.INVISIBLE);
                            enableUI();
                        }
                    }, 100);
                } catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(ProgressBar.INVISIBLE);
                            enableUI();
                        }
                    }, 100);
                }
            }
            // Sorts a reply into three outcomes by its text: a connection-failure alert, a dialog
            // showing the server's own message, or forwarding to the static handler when it starts
            // with "99~". It runs on the worker thread, so it posts its dialogs to the main
            // looper.
            private void fileHandler(String strData)
            {
                try {
                    // Matches four failure forms: the exact HTTP 500 exception text, a blank
                    // reply, the exact timeout exception text, or any reply containing the
                    // hostname-resolution message; because of trim, a reply of only spaces also
                    // counts as blank.
                    if (strData.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") || strData.trim().equals("") || strData.trim().equals("java.net.SocketTimeoutException") || strData.trim().contains("No address associated with hostname")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(UltimateDeliveryUserInput.this, R.style.MyAlertDialogTheme);
                                AlertDialog updateDialog = AppUtils.createAlertDialog(builder, "Alert", false, "Could not Connect to Server please try Later", R.drawable.spam);
                                // The spinner stays visible and touch stays blocked until the user
                                // presses OK.
                                updateDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        progressBar.setVisibility(View.INVISIBLE);
                                        enableUI();
                                    }
                                });
                                updateDialog.show();
                            }
                        }, 1000);
                    } else if (!strData.startsWith("99~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(UltimateDeliveryUserInput.this, R.style.MyAlertDialogTheme);
                                AlertDialog alertDialog = AppUtils.createBaseDialog(alertDialogBuilder, "Alert", false);
                                alertDialog.setMessage(strData);
                                alertDialog.setIcon(R.drawable.spam);
                                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        progressBar.setVisibility(View.INVISIBLE);
                                        enableUI();
                                    }
                                });
                                alertDialog.show();
                            }
                        }, 10);
                    } else {
                        try {
                            Message msg = new Message();
                            msg.obj = strData;
                            // Hands the reply to the handler created in onCreate, which runs on
                            // the main thread; if that screen was destroyed, myHandler is null,
                            // sendMessage throws, and the catch below resets the spinner and
                            // touch.
                            myHandler.sendMessage(msg);
                        } catch (Exception e) {
                            MyApplication.getInstance().trackException(e);
                            Log.d("", e.toString());
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    enableUI();
                                }
                            }, 10);
                        }
                    }
                } catch (NullPointerException npe) {
                    MyApplication.getInstance().trackException(npe);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            enableUI();
                        }
                    }, 100);
                } catch (Exception ex) {
                    MyApplication.getInstance().trackException(ex);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            enableUI();
                        }
                    }, 100);
                    Toast.makeText(UltimateDeliveryUserInput.this, "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                }
            }
        }).start();
    }


    /**
     * FLAG_SECURE makes Android block screenshots of this window and show it blank on non-secure
     * displays.
     */
    private void tapJacking() {
        UltimateDeliveryUserInput.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }
    /**
     * FLAG_NOT_TOUCHABLE makes the window ignore touch input while a request runs; enableUI clears
     * it. Exceptions are swallowed so a missing window does not stop the submit flow.
     */
    public void disableUI()
    {
        try
        {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
        catch(Exception e)
        {
            e.getMessage();
        }
    }

    /**
     * Clears the flag set by disableUI; clearing it when it is not set changes nothing.
     */
    public void enableUI()
    {
        try
        {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
        catch(Exception e)
        {
            e.getMessage();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ultimate_delivery_user_input);
        // A non-null bundle means the activity is being recreated, and the static Constants values
        // it depends on may then be empty.
        if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()) {
                restartApp(UltimateDeliveryUserInput.this);
            } else {
                ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                // Asks for at most one task, the most recent; if its top activity belongs to
                // another package, the app is restarted through its launch intent.
                List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
                if (!runningTasks.isEmpty()) {
                    ComponentName topActivity = runningTasks.get(0).topActivity;
                    if (!topActivity.getPackageName().equals(getPackageName())) {
                        restartApp(UltimateDeliveryUserInput.this);
                    }
                }
            }
        }
        startDateField = findViewById(R.id.txtStDt);
        mismatchCheckBox = findViewById(R.id.chkAscenDesc);
        ascendingCheckBox = findViewById(R.id.chkAscenDesc1);
        filterSpinner = findViewById(R.id.spnProd);
        profileImage = findViewById(R.id.userPro);
        submitButton = findViewById(R.id.btnFinStatSbt);
        progressBar = findViewById(R.id.pgBarFSUI);
        // MULTIPLY multiplies the spinner drawable's colours by rgb(51, 255, 225) to tint it.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), android.graphics.PorterDuff.Mode.MULTIPLY);

        // Shows the shared date; the request itself reads Constants.ConTodayDate directly.
        startDateField.setText(Constants.ConTodayDate);

        // Order matters: the listener below maps position 0 to "Scrip Name" and any other position
        // to "Market Value".
        filterOptions = new ArrayList();
        filterOptions.add("Scrip Name");
        filterOptions.add("Market Value");

        filterAdapter = new ArrayAdapter(this, R.layout.spinner_item,
                filterOptions);

        filterAdapter.setDropDownViewResource(R.layout.spinner_item);
        filterSpinner.setAdapter(filterAdapter);

        // setting layout.
        designSettings();

        filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps by position, not by item text, so reordering filterOptions would also need
                // this branch changed.
                if (position == 0) {
                    selectedFilter = "Scrip Name";
                } else {
                    selectedFilter = "Market Value";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // mismatchCheckBox drives mismatchOnly and ascendingCheckBox drives filterType; neither
        // listener runs until its box is toggled, so the "1" defaults stand while the boxes are
        // untouched.
        mismatchCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mismatchOnly = "1";
                } else {
                    mismatchOnly = "0";
                }
            }
        });

        ascendingCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    filterType = "1";
                } else {
                    filterType = "0";
                }
            }
        });

        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Inflates the profile menu and passes it to onPrepareOptionsMenu, which clears
                // and refills it with the welcome title, before showing it anchored to the tapped
                // image.
                PopupMenu popup = new PopupMenu(UltimateDeliveryUserInput.this, view);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.user_profile, popup.getMenu());
                onPrepareOptionsMenu(popup.getMenu());
                popup.show();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Marks the request live before the worker starts, so the thread treats its
                    // reply as wanted unless onStop runs first.
                    requestState = "start";

                    // Publishes the chosen options in shared static Constants fields before the
                    // call.
                    Constants.UltimatestrBalance = mismatchOnly;
                    Constants.UltimateselectedFilter = selectedFilter;
                    Constants.UltimateFilterType = filterType;

                    // Touch is blocked and the spinner shown here; fileHandler's dialogs and the
                    // catch blocks undo both.
                    disableUI();
                    progressBar.setVisibility(ProgressBar.VISIBLE);

                    // Ten named parameters for the web method; values are read at click time, so
                    // toggles made later do not affect a request already sent.
                    PropertyInfo[] paramFinalDelivery = new PropertyInfo[10];

                    paramFinalDelivery[0] = new PropertyInfo();
                    paramFinalDelivery[0].setName("lcClientcode");
                    paramFinalDelivery[0].setValue(Constants.LD_UID);

                    paramFinalDelivery[1] = new PropertyInfo();
                    paramFinalDelivery[1].setName("ldPoaDate");
                    paramFinalDelivery[1].setValue(Constants.ConTodayDate);

                    paramFinalDelivery[2] = new PropertyInfo();
                    paramFinalDelivery[2].setName("lcFirmnumber");
                    paramFinalDelivery[2].setValue(Constants.ConLDFirmNum);

                    paramFinalDelivery[3] = new PropertyInfo();
                    paramFinalDelivery[3].setName("lcFinancialYear");
                    paramFinalDelivery[3].setValue(Constants.ConLDFinYrs);

                    paramFinalDelivery[4] = new PropertyInfo();
                    paramFinalDelivery[4].setName("lcBranchId");
                    paramFinalDelivery[4].setValue(Constants.ConBranchId);

                    paramFinalDelivery[5] = new PropertyInfo();
                    paramFinalDelivery[5].setName("lcDataString");
                    paramFinalDelivery[5].setValue(Constants.LD_ConStr);

                    paramFinalDelivery[6] = new PropertyInfo();
                    paramFinalDelivery[6].setName("lcMenuName");
                    paramFinalDelivery[6].setValue("LD Ultimate Delivery");

                    paramFinalDelivery[7] = new PropertyInfo();
                    paramFinalDelivery[7].setName("tnOnlymismatch");
                    paramFinalDelivery[7].setValue(mismatchOnly);

                    paramFinalDelivery[8] = new PropertyInfo();
                    paramFinalDelivery[8].setName("tcSortorder");
                    paramFinalDelivery[8].setValue(selectedFilter);

                    paramFinalDelivery[9] = new PropertyInfo();
                    paramFinalDelivery[9].setName("tnAscdesc");
                    paramFinalDelivery[9].setValue(filterType);

                    callFinalDelivery(UltimateDeliveryUserInput.this, paramFinalDelivery);
                } catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                    Log.d("", e.toString());
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(ProgressBar.INVISIBLE);
                            enableUI();
                        }
                    }, 10);
                }
            }
        });

        // Message Handling.
        myHandler = ownHandler = new Handler() {
            // handleMessage runs on the main thread, since the handler was created in onCreate
            // without a Looper argument; it receives the "99~" replies forwarded by fileHandler.
            @Override
            public void handleMessage(Message msg) {

                // Spinner and touch are restored before parsing, so a parse failure below still
                // leaves the screen usable.
                progressBar.setVisibility(ProgressBar.INVISIBLE);
                super.handleMessage(msg);
                enableUI();

                // The full reply is stored before the checks below, even when it is a failure
                // text.
                Constants.ConLDUltiDelReport = msg.obj.toString();

                try {
                    if (!msg.obj.toString().equals("") && !msg.obj.toString().equals("java.io.IOException: HTTP request failed, HTTP status: 500") && !msg.obj.toString().trim().equals("java.net.SocketTimeoutException") && !msg.obj.toString().trim().contains("No address associated with hostname")) {

                        // Splits on "~" with limit -1 so trailing empty fields are kept; index 3
                        // is the fourth field, so "99~a~b~x" gives "x". A reply with fewer than
                        // four fields throws ArrayIndexOutOfBoundsException, which the catch below
                        // handles.
                        Constants.UltimateFile = Constants.ConLDUltiDelReport.split("\\~", -1)[3];

                        Intent intent = new Intent();
                        intent.setClass(UltimateDeliveryUserInput.this, UltimateDelMain.class);
                        UltimateDeliveryUserInput.this.startActivity(intent);
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog.Builder builder = new AlertDialog.Builder(UltimateDeliveryUserInput.this, R.style.MyAlertDialogTheme);
                                AlertDialog updateDialog = AppUtils.buildAlert(builder, "Alert", false, "Could not Connect to Server");
                                // OK only sets Constants.checkval; the spinner and touch were
                                // already restored at the top of handleMessage.
                                updateDialog.setButton2("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        Constants.checkval = true;
                                    }
                                });
                                updateDialog.show();
                            }
                        }, 1000);
                    }
                } catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(ProgressBar.INVISIBLE);
                            enableUI();
                        }
                    }, 100);
                    Log.d("", e.toString());
                }
            }
        };
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing first stops repeated calls from adding the items twice; the same method fills
        // both the options menu and the profile popup.
        menu.clear();
        getMenuInflater().inflate(R.menu.user_profile, menu);
        MenuItem userNameInfo = menu.findItem(R.id.userInfo);
        // Passes "Welcome " and Constants.UserName to AppUtils.setMenuItemTitle for the userInfo
        // item.
        AppUtils.setMenuItemTitle(new StringBuilder("Welcome "), Constants.UserName, userNameInfo);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores a fixed string under "textValue"; onCreate reads no key from the bundle, only
        // whether it is null.
        String textValue = "App getting crashed";
        outState.putString("textValue", textValue);

    }

    @Override
    public void onStop() {
        super.onStop();
        // Marks any in-flight request as no longer wanted; the worker reads this when its reply
        // arrives.
        requestState = "stop";
    }

    @Override
    public void onDestroy() {
        // Only the instance that installed the static handler clears it, so a newer instance's
        // handler survives when an older instance is destroyed later.
        if (myHandler == ownHandler) {
            myHandler = null;
        }
        super.onDestroy();
    }
}
