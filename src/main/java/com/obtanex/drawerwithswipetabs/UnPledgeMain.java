/*
 * Hosts the margin unpledge screen: on creation it themes the background, wires a profile popup
 * and places an UnPledgeUtil fragment in the container. Screen state lives in static fields of
 * Constants that other screens also read. onCreate clears the selected client, and onBackPressed
 * resets the rest so the next visit starts empty. When the activity is recreated with no stored
 * user id, or another package's activity is on top of the task, it relaunches the app instead. The
 * menu-preparing methods clear and re-inflate any Menu they get, so the popups reuse them without
 * duplicating items.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;

import java.util.List;

public class UnPledgeMain extends AppCompatActivity {


    public static final String MyPREFERENCES = "LoginPref";

    public ImageView profileIcon;
    public ImageView infoIcon;
    public TextView toolTitle;
    /**
     * Picks the light or dark three-colour palette by Constants.isDarkMOdeOn and applies it as a
     * gradient at angle 270 to the root layout.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),
                    Constants.lightthemeStartColor,
                    Constants.lightthemeMiddleColor,
                    Constants.lightthemeEndColor, 270);
        } else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),
                    Constants.darkthemeStartColor,
                    Constants.darkthemeMiddleColor,
                    Constants.darkthemeEndColor, 270);

        }
    }
    private static void killCurrentProcess() {
        AppUtils.exitProcess(10);
    }
    /**
     * Does nothing when the package manager returns no launch intent. Otherwise it starts the
     * launcher activity with CLEAR_TOP and then calls killCurrentProcess.
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }
    // Marks the window secure so its content cannot be captured
    private void tapJacking() {
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }
    @Override
    public void onBackPressed() {
        // The shared Constants values are reset after super has handled the back press.
        super.onBackPressed();
        Constants.selClientCode="";
        Constants.lastSelClient= "";
        Constants.NewUIdata="";
        Constants.LongPressData="";
        Constants.firstCall = true;
        Constants.poPledgeQuantity.clear();

    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popledge_main);
       // A saved bundle means this is a recreation, and static Constants may no longer hold the
       // login. An empty LD_UID sends the app to restartApp.
       if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()) {
                restartApp(this);
            } else {
                ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                // Only the single top task is fetched. If its top activity belongs to a different
                // package, the app is restarted as well.
                List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                if (!taskInfo.isEmpty()) {
                    String appPackageName = taskInfo.get(0).topActivity.getPackageName();
                    if (!appPackageName.equals(this.getPackageName())) {
                        restartApp(this);
                    } }
            }
        }
        final ProgressBar progressBar = findViewById(R.id.basic);
        FrameLayout containerViewRak = findViewById(R.id.containerViewRak);
        toolTitle= findViewById(R.id.toolTitlenew);
        profileIcon= findViewById(R.id.userPro);
        infoIcon= findViewById(R.id.imginfo);
        designSettings();
        infoIcon.setVisibility(View.GONE);
        // The popup is inflated with user_profile and then passed to onPrepareOptionsMenu. That
        // method clears it first, so the items appear once with the welcome title set.
        profileIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = UnPledgeMain.this;
                PopupMenu popup  = new PopupMenu(context, v);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.user_profile, popup.getMenu());
                onPrepareOptionsMenu(popup.getMenu());
                popup.show();
            }
        });
        toolTitle.setText("Margin UnPledge");
        // Clears the selected client so the fragment starts with no client chosen.
        Constants.selClientCode="";
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Uses replace rather than add, so a recreated activity ends up with one UnPledgeUtil in
        // the container.
        fragmentManager.beginTransaction()
                .replace(R.id.containerViewRak, new UnPledgeUtil())
                .commit();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        // Clearing first makes this safe to call on menus that were already inflated, such as the
        // profile popup.
        menu.clear();
        getMenuInflater().inflate(R.menu.user_profile, menu);
        MenuItem userItem = menu.findItem(R.id.userInfo);
        // Builds the user item's title from the "Welcome " prefix and Constants.UserName.
        AppUtils.setMenuItemTitle(new StringBuilder("Welcome "), Constants.UserName, userItem);
        return super.onPrepareOptionsMenu(menu);
    }
    /**
     * Not a framework callback. It is called only by showPopup, to fill that popup with menu_main
     * with the refrr item hidden.
     */
    public boolean onPrepareOptionsMenu2(final Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.refrr).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
        outState.putString("textValue", "App getting crashed");
    }
    public void showPopup(View v) {
        Context context = UnPledgeMain.this;
        PopupMenu popup = new PopupMenu(context, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only the menuss item is handled, opening LDMenus with CLEAR_TOP. Returning false
                // reports the click as not consumed for every item.
                if(item.getItemId()==R.id.menuss) {
                    Intent intent = new Intent(context, LDMenus.class);
                    intent.setFlags(Intent. FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }




}
