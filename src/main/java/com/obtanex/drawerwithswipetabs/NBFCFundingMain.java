/*
 * Hosts the NBFCFunUtilTab fragment in containerViewRak under a gradient background chosen by the
 * dark-mode flag. When recreated from saved state, onCreate relaunches the app if Constants.LD_UID
 * is empty or the top running task belongs to another package. The profile image opens a
 * user_profile popup through NBFCFundingMain$1. showPopup builds a menu_main popup whose menuss
 * item returns to LDMenus. Both onPrepareOptionsMenu variants clear whatever menu they receive and
 * refill it, so they decide the final items.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;

import java.util.List;

public class NBFCFundingMain extends AppCompatActivity {

    /**
     * Picks the light or dark start, middle and end colours from Constants by isDarkMOdeOn and
     * applies them to parentLayout.
     */
    private void designSettings()
    {
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
        } else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
        }
    }
    private static void killCurrentProcess() {
        AppUtils.exitProcess(10);
    }

    /**
     * Starts this package's launch activity with CLEAR_TOP, then calls killCurrentProcess. If the
     * package has no launch intent, nothing happens and the caller carries on.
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

    private void tapJacking(){
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        );
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nbfcfunding_main);
        // savedInstanceState is non-null only when the activity is being recreated, for example
        // after a configuration change or after the system ended the process.
        if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()) {
                restartApp(NBFCFundingMain.this);
            } else {

                ActivityManager mngr = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> taskList = mngr.getRunningTasks(1);
                // Only the most recent task is checked; an empty list skips the relaunch.
                if (!taskList.isEmpty()) {
                    if (!taskList.get(0).topActivity.getPackageName().equals(getPackageName())) {
                        restartApp(NBFCFundingMain.this);
                    }
                }
            }
        }
        ImageView userPArofileimage = findViewById(R.id.userPro);
        userPArofileimage.setOnClickListener(new NBFCFundingMain$1(this));
        designSettings();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // replace runs on every onCreate, so after recreation a fresh NBFCFunUtilTab replaces any
        // fragment restored into containerViewRak.
        Fragment fragment = new NBFCFunUtilTab();
        fragmentTransaction.replace(R.id.containerViewRak, fragment).commit();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Both menus go into the action-bar menu here, but onPrepareOptionsMenu clears it before
        // display and keeps only user_profile.
        getMenuInflater().inflate(R.menu.user_profile, menu);
        return true;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.finish();
    }
    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString("textValue", "App getting crashed");
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing first stops items from repeating, since this runs on each preparation and is
        // also called on the profile popup's menu. The userInfo item gets its title from the
        // "Welcome " prefix and Constants.UserName.
        menu.clear();
        getMenuInflater().inflate(R.menu.user_profile, menu);
        MenuItem menuProfile = menu.findItem(R.id.userInfo);
        StringBuilder text = new StringBuilder("Welcome ");
        AppUtils.setMenuItemTitle(text, Constants.UserName, menuProfile);
        return super.onPrepareOptionsMenu(menu);
    }
    /**
     * Used by showPopup: refills the menu with menu_main, hides refrr, and still passes the
     * popup's menu to the superclass method.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem refr = menu.findItem(R.id.refrr);
        refr.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                // Only menuss acts. LDMenus starts with CLEAR_TOP, so if it is already in the
                // task, the activities above it are finished.
                if (id == R.id.menuss) {
                    Intent switchActivityIntent = new Intent(NBFCFundingMain.this, LDMenus.class);
                    switchActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(switchActivityIntent);
                }
                // Returning false leaves every click unconsumed, menuss included.
                return false;

            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }
}
