/*
 * Hosts the margin pledge request screen. onCreate inflates the layout, applies a light or dark
 * gradient, wires a help icon and a profile popup, titles the toolbar and loads a PoPledgeUtil
 * fragment. When it is recreated from saved state, it relaunches the app if Constants.LD_UID is
 * empty or another package owns the top task. Selection and pledge state live in static Constants
 * fields, which onCreate and onBackPressed reset. Both the action-bar menu and the profile popup
 * pass through onPrepareOptionsMenu, which swaps in the user_profile items and a welcome title.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;

import java.util.List;

public class POPledgeMain extends AppCompatActivity {
    public static final String MyPREFERENCES = "LoginPref";
    public TextView toolbarTitle;
    public ImageView userProfileImage;

    /**
     * Chooses the three gradient colors from Constants by isDarkMOdeOn and applies them to
     * parentLayout, with 270 in both branches. setContentView must already have run so that
     * findViewById can find the view.
     */
    private void designSettings(){
        if(!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
        }else{
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
        }
    }

    private static void killCurrentProcess() {
            /* Kill application's process. */
        AppUtils.exitProcess(10);
    }

    /**
     * Starts the package's launch intent with FLAG_ACTIVITY_CLEAR_TOP and then calls
     * killCurrentProcess. If the package has no launch intent, nothing happens and this process
     * keeps running.
     */
    public static void restartApp(Context context) {
        Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());

        if (mStartActivity != null) {
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(mStartActivity);

            // kill current process
            killCurrentProcess();
        }
    }

    /**
     * FLAG_SECURE keeps this window's content out of screenshots and off non-secure displays while
     * the flag is set.
     */
    private void tapJacking() {
        Window window = this.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }


    @Override
    public void onBackPressed() {
        // Super runs first. Then the client selection, UI data and pledge quantities held in
        // Constants are cleared and firstCall is set back to true, so a later entry sees none of
        // this session's leftovers.
        super.onBackPressed();

        Constants.selClientCode = "";
        Constants.lastSelClient = "";
        Constants.NewUIdata = "";
        Constants.LongPressData = "";
        Constants.firstCall =true;
        Constants.poPledgeQuantity.clear();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popledge_main);

        // Restored state: restart the app if the session is gone or the app is not in front
        if (savedInstanceState != null) {
            // On a restored launch, an empty LD_UID relaunches the app. Otherwise
            // getRunningTasks(1) returns at most the top task, and if its top activity belongs to
            // another package the app is relaunched as well.
            if(Constants.LD_UID.isEmpty()){
                restartApp(this);
            }else {
                ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> runningTaskInfoList = activityManager.getRunningTasks(1);
                if (!runningTaskInfoList.isEmpty()) {
                    ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfoList.get(0);
                    if (!runningTaskInfo.topActivity.getPackageName().equals(getPackageName())) {
                        restartApp(this);
                    }
                }
            }
        }
        ProgressBar spinner = (ProgressBar) findViewById(R.id.basic);
        FrameLayout containerView = (FrameLayout) findViewById(R.id.containerViewRak);
        toolbarTitle = (TextView) findViewById(R.id.toolTitlenew);
        userProfileImage = (ImageView) findViewById(R.id.userPro);
        designSettings();
        ImageView imgInfo = (ImageView) findViewById(R.id.imginfo);
        imgInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                LDMenus.ViewDialog dialogHelp = new LDMenus.ViewDialog();
                dialogHelp.showDialogCommon(POPledgeMain.this, "Margin Pledge Request", getResources().getString(R.string.help_pledge));
            }

        });

        userProfileImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PopupMenu popup = new PopupMenu(POPledgeMain.this, v);
                popup.getMenuInflater().inflate(R.menu.user_profile, popup.getMenu());
                // onPrepareOptionsMenu clears and re-inflates this popup's menu, so the popup ends
                // up with the user_profile items and the filled-in welcome title.
                onPrepareOptionsMenu(popup.getMenu());
                popup.show();
            }
        });

        toolbarTitle.setText("Margin Pledge Request");
        // Cleared before PoPledgeUtil is created so that it starts with no client selected.
        // replace drops any fragment already in containerViewRak.
        Constants.selClientCode="";
        getSupportFragmentManager().beginTransaction().replace(R.id.containerViewRak, new PoPledgeUtil()).commit();
    }

    /**
     * menu_main is inflated here, but onPrepareOptionsMenu clears it and loads user_profile before
     * each display, so the action bar shows the user_profile items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.user_profile, menu);
        // The "Welcome " builder, Constants.UserName and the userInfo item are handed to
        // AppUtils.setMenuItemTitle, which sets that item's title.
        MenuItem item = menu.findItem(R.id.userInfo);
        StringBuilder builder = new StringBuilder("Welcome ");
        AppUtils.setMenuItemTitle(builder, Constants.UserName, item);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("textValue", "App getting crashed");
    }


    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        // Only the menuss item does anything: it opens LDMenus with FLAG_ACTIVITY_CLEAR_TOP. The
        // listener returns false for every item.
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                if(item.getItemId()== R.id.menuss){
                    Intent intent = new Intent(POPledgeMain.this, LDMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                return false;
            }
        });
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }

    /**
     * Refills the menu with menu_main and goes straight to the superclass, so unlike the
     * onPrepareOptionsMenu override it sets no welcome title.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onPrepareOptionsMenu(menu);
    }
}
