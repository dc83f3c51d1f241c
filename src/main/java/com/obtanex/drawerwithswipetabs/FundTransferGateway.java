/*
 * Shows a screen with two payment tiles that each open their own payment activity, plus a profile
 * image that pops up a user menu. onCreate sets the layout and may relaunch the app when it is
 * restored from saved state. It then wires the click handlers, hides tiles named in
 * Constants.MenuNames, and applies one of two tile color schemes chosen from the "Theme"
 * preferences or Constants.menusTheme. onPrepareOptionsMenu fills both the activity menu and the
 * popup with a greeting. restartApp starts the launch intent and then ends the process.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;

import java.util.List;

public class FundTransferGateway extends AppCompatActivity {
    /**
     * These views are assigned in onCreate; tradesLayout must be set before whitecolor runs,
     * because whitecolor uses the field directly instead of looking the view up.
     */
    public LinearLayout atomPaymentLayout, razorPayLayout, tradesLayout;
    public ImageView userProfileImage;
    public SharedPreferences preferences;
    public String currentMenu="";
    public String MyTheme = "Theme";
    /**
     * The dark-mode flag only chooses which start, middle and end colors to use; the 270 angle is
     * the same in both branches. This must run after setContentView, because it looks up
     * parentLayout.
     */
    private void designSettings() {
        if(!Constants.isDarkMOdeOn){
            int startColorValue = Constants.lightthemeStartColor;
            int middleColorValue = Constants.lightthemeMiddleColor;
            int endColorValue = Constants.lightthemeEndColor;
            int backgroundAngle = 270;
            View rootView = findViewById(R.id.parentLayout);
            AndroidUtils.applyGradientBackground(rootView, startColorValue, middleColorValue,endColorValue, backgroundAngle);
        }else{
            int startColorValue = Constants.darkthemeStartColor;
            int middleColorValue = Constants.darkthemeMiddleColor;
            int endColorValue = Constants.darkthemeEndColor;
            int backgroundAngle = 270;
            View rootView = findViewById(R.id.parentLayout);
            AndroidUtils.applyGradientBackground(rootView, startColorValue, middleColorValue,endColorValue, backgroundAngle);
        }

    }

    /**
     * Tile i gets a gradient from startColors[i] to endColors[i], so the three arrays must keep
     * the same length and order. The Trades row gets a flat tintColor instead.
     */
    public void colorFul(){
        int[] startColors = new int[]{0xff8a1f1d, 0xffffbf00};
        int[] endColors = new int[]{0xfff6a09a, 0xfffaea7d};
        int[] buttonIds = {R.id.btnAtomPayment, R.id.btnRazor};
        for (int i = 0; i < buttonIds.length; i++) {
            View view = findViewById(buttonIds[i]);
            // Create and apply gradient drawable for this button
            GradientDrawable gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.BR_TL,  // Adjust orientation as needed
                    new int[]{startColors[i], endColors[i]}
            );
            // Set the gradient drawable as the background
            view.setBackground(gradientDrawable);
        }
        LinearLayout linearLayout = findViewById(R.id.Trades);
        int targetColor = getResources().getColor(R.color.tintColor);
        linearLayout.setBackgroundColor(targetColor);
    }



    /**
     * The second loop indexes imgViewList but is bounded by viewList.length, so both arrays must
     * stay the same size. MULTIPLY scales each icon pixel by tintColor.
     */
    public void whitecolor() {
        int[] imgViewList = {R.id.menuu17517, R.id.menuu1518};
        int[] viewList = {
                R.id.btnAtomPayment,
                R.id.btnRazor
        };
        for (int i = 0; i < viewList.length; i++) {
            LinearLayout linearLayout = findViewById(viewList[i]);
            linearLayout.setBackgroundColor(getResources().getColor(R.color.tileColor));
        }
        int TradingBG = getResources().getColor(R.color.menusForeground);
        tradesLayout.setBackgroundColor(TradingBG);

        for (int i = 0; i < viewList.length; i++) {
            ImageView imageView = findViewById(imgViewList[i]);
            imageView.setColorFilter(ContextCompat.getColor(this, R.color.tintColor), PorterDuff.Mode.MULTIPLY);
        }
    }


    private static void killCurrentProcess() {
        AppUtils.exitProcess(10);
    }
    /**
     * When the package has no launch intent, nothing is started and the process keeps running.
     * Otherwise the process is ended right after startActivity.
     */
    public static void restartApp(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }

    private void tapJacking() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * super.onBackPressed finishes this screen first, and then LDMenus is started, so Back from
     * here always leads to LDMenus.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, LDMenus.class));
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_transfer_gateway);

        // Restart the app when restored after a crash or from another task
        if (savedInstanceState != null) {
            // An empty LD_UID on restore triggers a restart. Otherwise the single most recent task
            // is checked, and the app restarts when that task's top activity belongs to another
            // package.
            if(Constants.LD_UID.isEmpty())
                restartApp(this);
            else{
                ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> taskInfoList = activityManager.getRunningTasks(1);
                if (!taskInfoList.isEmpty()) {
                    String topActivityPackageName = taskInfoList.get(0).topActivity.getPackageName();
                    if (!topActivityPackageName.equals(getPackageName()))
                        restartApp(this);
                }
            }
        }

        atomPaymentLayout = findViewById(R.id.btnAtomPayment);
        razorPayLayout = findViewById(R.id.btnRazor);
        userProfileImage = findViewById(R.id.userPro);
        tradesLayout=findViewById(R.id.Trades);

        designSettings();
        // Menu section
        userProfileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Initialize the PopupMenu with the anchor view
                PopupMenu popupMenu = new PopupMenu(FundTransferGateway.this, v);
                MenuInflater menuInflater = popupMenu.getMenuInflater();
                menuInflater.inflate(R.menu.user_profile, popupMenu.getMenu());
                // This clears the items inflated on the line above and re-inflates them with the
                // activity's inflater, adding the greeting title, so the popup shows the same
                // content as the options menu.
                onPrepareOptionsMenu(popupMenu.getMenu());
                // Display the PopupMenu
                popupMenu.show();
            }
        });
        atomPaymentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FundTransferGateway.this, FundTransfer.class));
            }
        });


        razorPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FundTransferGateway.this, RazorPay.class));
            }
        });
        // The color scheme applied at the end of onCreate sets the backgrounds of these same two
        // tiles again, so that later step decides what is finally shown.
        if (Constants.isTemeAllowed) {
            atomPaymentLayout.setBackgroundColor(Constants.Themecolor);
            razorPayLayout.setBackgroundColor(Constants.Themecolor);
        }

        // Menu mapping code: hide the listed payment options
        if (!Constants.MenuNames.isEmpty()) {
            // The split uses an escaped '*' because split takes a regex. For example, "AP*RP"
            // gives ["AP","RP"] and hides both tiles. Codes that match no case are ignored.
            String[] menuArray = Constants.MenuNames.split("\\*");
            for (int i = 0; i < menuArray.length; i++) {
                // When MenuNames is a single character, the whole string is used as the code.
                if (Constants.MenuNames.length() > 1) {
                    currentMenu = menuArray[i];
                }
                else {
                    currentMenu = Constants.MenuNames;
                }
                switch (currentMenu) {
                    case "AP":
                        atomPaymentLayout.setVisibility(View.GONE);
                        break;

                    case "RP":
                        razorPayLayout.setVisibility(View.GONE);
                        break;
                }
            }
        }

        preferences =
                getSharedPreferences(MyTheme, Context.MODE_PRIVATE);
        preferences.edit();
        // Check theme value from shared preferences
        String checkValue = preferences.getString("default","");
        // The "default" key is compared case-insensitively: "no" gives whitecolor and "yes" gives
        // colorFul. Any other value, including a missing one read as "", falls back to
        // Constants.menusTheme, where "white" picks whitecolor and everything else picks colorFul.
        if (checkValue.equalsIgnoreCase("no")) {
            whitecolor();

        } else if(checkValue.equalsIgnoreCase("yes")){
            colorFul();
        }else{
            if(Constants.menusTheme.equalsIgnoreCase("white")){
                whitecolor();
            }else {
                colorFul();
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing first keeps repeated calls from stacking duplicate items. findItem must find
        // userInfo in user_profile, or setTitle would be called on null.
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.user_profile, menu);
        MenuItem userInfoItem = menu.findItem(R.id.userInfo);
        // Set the user information text in the menu item
        userInfoItem.setTitle("Welcome " + Constants.UserName);
        return super.onPrepareOptionsMenu(menu);
    }
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // To save any data which we want after crashing the app
        outState.putString("textValue", "App getting crashed");
    }
}
