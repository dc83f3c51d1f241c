/*
 * Runs the stock-movement screen, which shows a pledge tile and an unpledge tile. Tapping the
 * pledge tile sends a "getPledgeedetails" request on a worker thread. The reply is checked and
 * handled on the main looper, which either opens POAPledgeUI or shows an alert. The unpledge tile
 * opens UnPledgeUI directly. The serviceState field is shared between the UI thread and the worker
 * thread: getPledgeDP sets it to "start" and onStop sets it to "stop", and a reply is processed
 * only while it is still "start". Tile colours come from a saved preference, menu codes in
 * Constants and an optional theme colour.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;

import java.util.List;

import org.ksoap2.serialization.PropertyInfo;

public class StocksMovement extends AppCompatActivity {
    public LinearLayout atomPaymentLayout,razorLayout,tradesLayout;
    public ImageView profileImage;
    /**
     * selectedMenu holds the current code while onCreate loops over Constants.MenuNames. MyTheme
     * is the name of the SharedPreferences file that the tile style is read from.
     */
    public String selectedMenu = "",serviceState="",MyTheme="Theme";
    public SharedPreferences preferences;
    public ProgressBar progressBar;
    /**
     * Paints the root layout with a three-colour gradient at angle 270. The colour set is the
     * light one or the dark one, chosen by Constants.isDarkMOdeOn.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn)
        {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor,Constants.lightthemeMiddleColor , Constants.lightthemeEndColor, 270);
        }
        else
        {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor , Constants.darkthemeEndColor, 270);
        }
    }
    /**
     * Calls the web service off the UI thread. Every view change is posted to the main looper
     * through a Handler, because views may only be touched there.
     */
    private void initiateSerViceCall(String serviceName, PropertyInfo[] param2) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    String response = AndroidUtils.callWebService(serviceName,param2);
                    // If onStop ran while the call was in flight, serviceState is "stop" and the
                    // reply is dropped without any UI change.
                    if(serviceState.equalsIgnoreCase("start")) {
                        // A null response throws here and ends in the NullPointerException handler
                        // below. That handler hides the progress bar and clears
                        // FLAG_NOT_TOUCHABLE.
                        if (response.startsWith("01~Session Expired, Please Re-login"))
                        {
                            AndroidUtils.sessionAlert(StocksMovement.this);
                        }
                        else
                        {
                            Message msg = new Message();
                            msg.obj = response;
                            fileHandler(response);
                        }
                    }
                }
                catch (NullPointerException nullPointerException)
                {
                    MyApplication.getInstance().trackException(nullPointerException);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 100);
                }
                catch (Exception exception) {
                    MyApplication.getInstance().trackException(exception);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }, 100);
                }
            }
            // Sorts the raw reply string into one of three outcomes: a transport failure, a pledge
            // success, or a server message. Only the "getPledgeedetails" service is handled. For
            // any other service name, nothing is posted.
            private void fileHandler(final String result)
            {
                try {
                    // A reply counts as a transport failure if, once trimmed, it is empty, equals
                    // the HTTP 500 or SocketTimeoutException text exactly, or contains the
                    // host-lookup message. All other replies go on to the service check.
                    if (!result.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")&& !result.trim().equals("")&&!result.trim().equals("java.net.SocketTimeoutException")&&!result.trim().contains("No address associated with hostname")) {
                        if (serviceName.equals("getPledgeedetails")) {
                            if (result.startsWith("99~")) {
                                // The -1 limit keeps trailing empty fields. For example, "99~X~Y"
                                // splits into ["99","X","Y"], so X is stored as PledgeDpDetails
                                // and Y as PledgeTransactionDate.
                                final String[] split = result.split("\\~", -1);
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // These static fields are set before POAPledgeUI starts,
                                        // so the new activity can read them from Constants.
                                        Constants.PledgeDpDetails =split[1];
                                        Constants.PledgeTransactionDate =split[2];
                                        progressBar.setVisibility(View.INVISIBLE);
                                        Intent b = new Intent(StocksMovement.this, POAPledgeUI.class);
                                        startActivity(b);
                                    }
                                }, 100);
                            }
                            else
                            {
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        final String message = result;
                                        // A non-success reply is shown to the user as its second
                                        // "~" field, or whole when it has no "~".
                                        final String[] split = message.split("\\~", -1);
                                        // The dialog is not cancelable, so the progress bar and
                                        // the touch flag are reset only when the user presses OK.
                                        AlertDialog builder = AppUtils.createBaseDialog(new AlertDialog.Builder(StocksMovement.this, R.style.MyAlertDialogTheme), "Alert", false);
                                        builder.setMessage(split.length > 1 ? split[1] : message);
                                        builder.setIcon(R.drawable.spam);
                                        builder.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface arg0,
                                                                int arg1) {
                                                progressBar.setVisibility(View.INVISIBLE);
                                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                            }
                                        });
                                        builder.show();
                                    }
                                }, 1000);
                            }
                        }
                    }
                    else
                    {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alert = AppUtils.createAlertDialog(new AlertDialog.Builder(StocksMovement.this, R.style.MyAlertDialogTheme), "Alert", false,"Could not connect to server, Please try again",R.drawable.spam);
                                alert.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        progressBar.setVisibility(View.INVISIBLE);
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        // After a transport failure, pressing OK also leaves this
                                        // screen through onBackPressed.
                                        StocksMovement.this.onBackPressed();
                                    }
                                });
                                alert.show();
                            }
                        }, 1000);
                    }

                } catch (NullPointerException nullPointerException)
                {
                    MyApplication.getInstance().trackException(nullPointerException);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // This handler hides the progress bar but does not clear
                            // FLAG_NOT_TOUCHABLE, unlike the other handlers here.
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    }, 100);
                }
                catch (Exception exception) {
                    MyApplication.getInstance().trackException(exception);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            Toast.makeText(StocksMovement.this, "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                        }
                    }, 100);
                }
            }

        }
        ).start();

    }
    private static void killCurrentProcess() {
        AppUtils.exitProcess(10);
    }
    /**
     * Restarts the app from its launch intent with FLAG_ACTIVITY_CLEAR_TOP, then calls
     * killCurrentProcess. If the package has no launch intent, nothing happens.
     */
    public static void restartApp(Context context) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent != null) {
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(launchIntent);
            killCurrentProcess();
        }
    }
    private void tapJacking() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }
    /**
     * Gives each of the two tiles a bottom-right-to-top-left gradient. Index i pairs
     * firstColorList[i], secondColorList[i] and allLayouts[i], so the loop bound 2 must match the
     * length of all three arrays. The Trades layout gets a flat tintColor.
     */
    public void colorful(){
        int[] firstColorList = new int[]{0xff8a1f1d,0xffffbf00};
        int[] secondColorList = new int[]{0xfff6a09a,0xfffaea7d};
        int allLayouts[] = new int[]{R.id.btnAtomPayment,R.id.btnRazor};
        GradientDrawable gd;
        for (int i=0;i<2;i++)
        {
            gd = new GradientDrawable(
                    GradientDrawable.Orientation.BR_TL,
                    new int[] {firstColorList[i], secondColorList[i]});
            findViewById(allLayouts[i]).setBackground(gd);
        }
        findViewById(R.id.Trades).setBackgroundColor(getResources().getColor(R.color.tintColor));
    }
    /**
     * Shows the progress bar and sets serviceState to "start" before the call, so the worker
     * thread will accept the reply. It then sends five named SOAP properties in a fixed order:
     * firm number, financial year, branch, data string and client code.
     */
    public void getPledgeDP()
    {
        progressBar.setVisibility(View.VISIBLE);
        serviceState="start";
        PropertyInfo[] param2=new PropertyInfo[5];
        PropertyInfo param0= new PropertyInfo();
        param0.setName("lcFirmNumber");
        param0.setValue(Constants.ConLDFirmNum);
        PropertyInfo param1= new PropertyInfo();
        param1.setName("lcFinancialYear");
        param1.setValue(Constants.ConLDFinYrs);
        PropertyInfo param15= new PropertyInfo();
        param15.setName("lcBranchId");
        param15.setValue(Constants.ConBranchId);
        PropertyInfo paramDataString= new PropertyInfo();
        paramDataString.setName("lcDataString");
        paramDataString.setValue(Constants.LD_ConStr);
        PropertyInfo param3= new PropertyInfo();
        param3.setName("tcClientcode");
        param3.setValue(Constants.LD_UID);
        param2[0]=param0;
        param2[1]=param1;
        param2[2]=param15;
        param2[3]=paramDataString;
        param2[4]=param3;
        initiateSerViceCall("getPledgeedetails",param2);
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stocks_movement);
        // A non-null bundle means the activity is being recreated. In that case, the app restarts
        // if Constants.LD_UID is empty.
        if (savedInstanceState!= null)
        {
            if (Constants.LD_UID.isEmpty())
                restartApp(StocksMovement.this);
            else {
                ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                // getRunningTasks(1) returns at most the top task. The app restarts only when the
                // top activity of that task belongs to another package. An empty list skips the
                // check.
                List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                if (!taskInfo.isEmpty()) {
                    ComponentName topActivity = taskInfo.get(0).topActivity;
                    if (!topActivity.getPackageName().equals(getPackageName()))
                    {
                        restartApp(StocksMovement.this);
                    }
                }
            }
        }
        atomPaymentLayout = findViewById(R.id.btnAtomPayment);
        razorLayout = findViewById(R.id.btnRazor);
        profileImage = findViewById(R.id.userPro);
        progressBar=findViewById(R.id.pbC);
        tradesLayout=findViewById(R.id.Trades);
        designSettings();
        // Builds a popup from the user_profile menu. onPrepareOptionsMenu then clears and
        // re-inflates that menu and fills in the welcome item.
        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(StocksMovement.this, v);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.user_profile, popup.getMenu());
                onPrepareOptionsMenu(popup.getMenu());
                popup.show();
            }
        });
        atomPaymentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPledgeDP();
            }
        });
        razorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(StocksMovement.this,UnPledgeUI.class);
                startActivity(intent);
            }
        });
        // The "default" preference decides the style. "no" gives the white style and "yes" gives
        // the gradients, with case ignored. Any other value, including a missing key read as "",
        // falls back to Constants.menusTheme, where "white" picks the white style.
        preferences = getSharedPreferences(MyTheme,MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        String defaultSelect = preferences.getString("default", "");
        if (defaultSelect.equalsIgnoreCase("no")) {
            whitecolor();
        } else if (defaultSelect.equalsIgnoreCase("yes")) {
            colorful();
        } else {
            if (Constants.menusTheme.equalsIgnoreCase("white"))
                whitecolor();
            else
                colorful();
        }
        if (!Constants.MenuNames.isEmpty())
        {
            // The "*" is escaped because split takes a regular expression. For example,
            // "POPL*UNPL" becomes ["POPL","UNPL"] and hides both tiles.
            final String menuNamesSepetator = "\\*";
            final String[] selectedMenuNames = Constants.MenuNames.split(menuNamesSepetator);
            for (int index = 0; index < selectedMenuNames.length; index++) {
                // If MenuNames is one character long, the whole string is used as the code. Split
                // would give a single element in that case anyway.
                if (Constants.MenuNames.length() > 1) {
                    selectedMenu = selectedMenuNames[index];
                } else {
                    selectedMenu = Constants.MenuNames;
                }
                switch (selectedMenu) {
                    // POPL hides the pledge tile, which calls getPledgeDP. UNPL hides the unpledge
                    // tile, which opens UnPledgeUI. Unknown codes leave both tiles visible.
                    case "POPL":
                        atomPaymentLayout.setVisibility(View.GONE);
                        break;
                    case "UNPL":
                        razorLayout.setVisibility(View.GONE);
                        break;
                }
            }
        }
        // This runs after the style choice, so when themes are allowed, Themecolor replaces the
        // gradient or white background on both tiles.
        if (Constants.isTemeAllowed)
        {
            atomPaymentLayout.setBackgroundColor(Constants.Themecolor);
            razorLayout.setBackgroundColor(Constants.Themecolor);
        }
    }
    /**
     * Sets both tiles to tileColor and the Trades layout to menusForeground. It then tints the two
     * icon views with tintColor in MULTIPLY mode. The two arrays are walked in separate loops, so
     * their lengths need not match.
     */
    public void whitecolor() {
        int[]drawables = new int[]{R.id.menuu17517,R.id.menuu1518};
        int allLayouts[] = new int[]{R.id.btnAtomPayment,R.id.btnRazor};
        for (int i=0;i<allLayouts.length;i++)
        {
            findViewById(allLayouts[i]).setBackgroundColor(getResources().getColor(R.color.tileColor));
        }
        tradesLayout.setBackgroundColor(getResources().getColor(R.color.menusForeground));
        for (int i = 0; i < drawables.length; i++) {
            ImageView drawable = (ImageView) findViewById(drawables[i]);
            drawable.setColorFilter(ContextCompat.getColor(this,
                    R.color.tintColor), PorterDuff.Mode.MULTIPLY);
        }
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing the menu before inflating stops user_profile items from piling up each time
        // this method runs, including the direct call from the profile popup.
        menu.clear();
        getMenuInflater().inflate(R.menu.user_profile, menu);
        MenuItem itemUserInfo = menu.findItem(R.id.userInfo);
        StringBuilder builder = new StringBuilder();
        builder.append("Welcome ");
        // The builder already holds "Welcome ". It is passed along with Constants.UserName and the
        // userInfo item to set that item's title.
        AppUtils.setMenuItemTitle(builder, Constants.UserName, itemUserInfo);
        return super.onPrepareOptionsMenu(menu);
    }
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved key is never read in this class. onCreate only checks whether the restored
        // bundle is null.
        outState.putString("textValue", "App getting crashed");
    }
    @Override
    public void onStop() {
        super.onStop();
        // Marks any in-flight pledge reply as stale, so the worker thread skips it when it
        // arrives.
        serviceState = "stop";
    }
}
