/*
 * Shows the ultimate delivery report screen. On create it inflates the layout and may restart the
 * whole app when rebuilt from saved state. It then applies a light or dark gradient, wires a help
 * dialog and a user-profile popup, and puts a UltimUtil fragment in the container. Static fields
 * in Constants (theme flag and colours, user name, LD_UID, client selection fields) drive the
 * theme and menu titles, and several are cleared on create and on back press. Because
 * onSaveInstanceState always writes to the bundle, any recreation after a save reaches the restart
 * check in onCreate.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;

import java.util.List;

public class UltimateDelMain extends AppCompatActivity {

    public static final String MyPREFERENCES = "LoginPref";
    public TextView toolTitle;

    public ImageView userProfileImage;

    /**
     * Picks the light or dark three-colour set from Constants by isDarkMOdeOn and applies it to
     * parentLayout at a 270 degree angle.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn)
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
        else
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
    }

    /**
     * Ends this process at once, so no later lifecycle callbacks such as onDestroy run.
     */
    private static void killCurrentProcess() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private void tapJacking()
    {
        // FLAG_SECURE keeps this window's content out of screenshots and non-secure displays.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * When the package has a launch intent, starts it and then kills this process, so the launcher
     * activity comes up in a fresh process where every static field in Constants holds its initial
     * value. With no launch intent nothing happens and the process keeps running.
     */
    public static void restartApp(Context context) {
        // Get the launch intent for the app's main activity
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());

        if (intent != null) {
            // Set flags to clear the task stack and start the main activity
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The start request goes to the system before the kill, so it survives the process
            // ending.
            context.startActivity(intent);

            // Kill the current process to simulate an app restart
            killCurrentProcess();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_ultimate_del_main);

        // Restart the app when it is recreated without a session or outside its own task
        if (savedInstanceState != null) {
            // A non-empty LD_UID restarts only when another package owns the top task. An empty
            // LD_UID on any recreation always restarts.
            if(!Constants.LD_UID.isEmpty())
            {
                // Get the current task stack
                ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                // Asks for at most one task, the most recent, so index 0 is the top one.
                List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);

                // Check if the app's main activity is on top of the task stack
                if (!tasks.isEmpty() && !tasks.get(0).topActivity.getPackageName().equals(getPackageName())) {
                                restartApp(UltimateDelMain.this);
                }
            } else {
                restartApp(UltimateDelMain.this);
            }
        }

        ProgressBar spinner = findViewById(R.id.basic);
        FrameLayout containerFrame = findViewById(R.id.containerViewRak);
        toolTitle = findViewById(R.id.toolTitlenew);
        ImageView helpPanel = findViewById(R.id.imginfo);

        userProfileImage = findViewById(R.id.userPro);
        designSettings();



        helpPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LDMenus.ViewDialog().showDialogCommon(UltimateDelMain.this, "Ultimate Delivery Report", getResources().getString(R.string.help_ultimate_report));
            }
        });

        userProfileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Creating the instance of PopupMenu
                PopupMenu popup = new PopupMenu(UltimateDelMain.this, v);
                //Inflating the Popup using xml file
                popup.getMenuInflater().inflate(R.menu.user_profile, popup.getMenu());

                // This call clears the popup's menu, inflates user_profile again and sets the
                // userInfo title to "Welcome " plus Constants.UserName.
                onPrepareOptionsMenu(popup.getMenu());

                popup.show(); //showing popup menu
            }
        });
        toolTitle.setText("Ultimate Delivery");
        Constants.selClientCode = "";
        // Replaces any fragment already in containerViewRak. The commit runs asynchronously, after
        // onCreate returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.containerViewRak, new UltimUtil()).commit();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(@NonNull Menu menu) {
        // Clearing first means repeated prepare calls never stack duplicate items. The same method
        // serves both the options menu and the profile popup.
        menu.clear();
        getMenuInflater().inflate(R.menu.user_profile, menu);
        MenuItem ldUserData = menu.findItem(R.id.userInfo);
        // user_profile must contain userInfo, or findItem returns null and setTitle throws.
        ldUserData.setTitle("Welcome " + Constants.UserName);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Same clear-and-inflate pattern with menu_main, used by showPopup.
     */
    public boolean onPrepareOptionsMenu2(@NonNull Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem infoClient = menu.findItem(R.id.refrr);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The stored string is never read back. A non-null bundle alone triggers the restart check
        // in onCreate.
        super.onSaveInstanceState(outState);

        // Store the necessary data in the Bundle
        outState.putString("textValue", "App getting crashed");

    }

    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menuss:
                        Intent ldData = new Intent(UltimateDelMain.this, LDMenus.class);
                        // CLEAR_TOP brings an existing LDMenus in this task forward and finishes
                        // the activities above it, instead of stacking a new copy.
                        ldData.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(ldData);
                        break;
                }
                return false;
            }

        });

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());

        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }

    @Override
    public void onBackPressed() {
        // The selection fields are cleared after super finishes this activity, so the next screen
        // sees them empty.
        super.onBackPressed();

        Constants.selClientCode = "";
        Constants.lastSelClient = "";
        Constants.NewUIdata = "";
        Constants.LongPressData = "";
    }


}
