/*
 * Hosts the financial statement screen. onCreate sets the layout, applies a light or dark
 * gradient, and wires the help icon to a dialog and the profile icon to a popup menu. On a fresh
 * start it also clears selClientCode and places FinancialFragmentMain in containerViewRak. When
 * recreated from saved state, it first checks the user id and the most recent running task, and
 * calls restartApp if either check fails. Menus are rebuilt from menu resources each time they are
 * prepared, and a back press resets a set of shared Constants strings before finishing.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;

import java.util.List;

public class FinancialStatementMain extends AppCompatActivity {

    public ImageView infoImage, userProfileImage;

    public final String MyPREFERENCES = "LoginPref";

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_financial_statement_main);


        // Only restored instances are checked. An empty user id, or a most recent task whose top
        // activity belongs to another package, calls restartApp.
        if (bundle != null) {

            if (Constants.LD_UID.isEmpty()) {
                restartApp(FinancialStatementMain.this);

            } else {
                ActivityManager mngr = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                // Asks for just one task, the most recent; an empty list skips the package check.
                List<ActivityManager.RunningTaskInfo> taskList = mngr.getRunningTasks(1);
                if (!taskList.isEmpty()) {
                    if (!taskList.get(0).topActivity.getPackageName().equals(getPackageName())) {
                        restartApp(FinancialStatementMain.this);
                    }
                }
            }
        }

        /*Get All Controls Id's*/
        // progress rectangle
        final ProgressBar progressBar = (ProgressBar)  findViewById(R.id.basic);
        final FrameLayout mainframe = (FrameLayout)  findViewById(R.id.containerViewRak);
        final TextView toolbarTitles = (TextView)  findViewById(R.id.toolbar_title);
        userProfileImage = (ImageView)  findViewById(R.id.userPro);
        infoImage = (ImageView)  findViewById(R.id.imginfo);

        // Runs after setContentView, since it looks up parentLayout in the inflated layout.
        designSettings();

        infoImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                LDMenus.ViewDialog al = new LDMenus.ViewDialog();
                al.showDialog(FinancialStatementMain.this, "Financial Statement", getString(R.string.help_financial));
            }
        });

        // pop up menu for welcome user
        userProfileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popup = new PopupMenu(FinancialStatementMain.this, view);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.user_profile, popup.getMenu());
                // The popup starts with user_profile items, but onPrepareOptionsMenu clears and
                // reinflates them, leaving the same items with the welcome title set.
                FinancialStatementMain.this.onPrepareOptionsMenu(popup.getMenu());

                popup.show();

            }
        });
        // end user dialog


        if (bundle == null) {
            // Clears any client selection left from an earlier screen before the first fragment
            // loads.
            Constants.selClientCode = "";

            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();

            // Runs only on a fresh create; on restores the fragment manager brings back the
            // fragment already in the container.
            transaction.replace(R.id.containerViewRak, new FinancialFragmentMain());

            transaction.commit();
        }


    }

    private void designSettings() {
        // Colors come from the light or dark set chosen by Constants.isDarkMOdeOn, always at a 270
        // angle.
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor,
                    Constants.lightthemeEndColor, 270);
        } else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor,
                    Constants.darkthemeEndColor, 270);
        }
    }

    private void tapJacking() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, these shared static strings are reset to empty, so
        // values chosen on this screen do not carry over to the next screen that reads them;
        // finish() then closes the activity.
        Constants.selClientCode = "";
        Constants.lastSelClient = "";
        Constants.NewUIdata = "";
        Constants.ConLedgerFN = "";
        Constants.selVoucher = "";
        Constants.LongPressData = "";
        Constants.FinancialBillDrcr = "";
        Constants.RefreshPara = "";
        Constants.pdfOptionName = "";
        Constants.pdfName = "";
        Constants.pdfUrl = "";
        Constants.strGAmt = "";
        Constants.ToolbarName = "";
        Constants.POfinan1 = "";
        Constants.POfinan2 = "";
        Constants.Errormsg = "";
        finish();
    }

    // onCreateOptionsMenu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        inflater.inflate(R.menu.user_profile, menu);
        return true;
    }

    //  reset options menu
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing first drops the menu_main items added in onCreateOptionsMenu, so only
        // user_profile is shown, with userInfo titled from "Welcome " plus Constants.UserName.
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.user_profile, menu);
        MenuItem item = menu.findItem(R.id.userInfo);
        AppUtils.setMenuItemTitle(new StringBuilder("Welcome "), Constants.UserName, item);

        return super.onPrepareOptionsMenu(menu);
    }



    // onPrepareOptionsMenus
    public boolean onPrepareOptionsMenu2(Menu menu) {
        // Same pattern for menu_main: the menu is cleared and reinflated, then the refrr item is
        // hidden.
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);

        menu.findItem(R.id.refrr).setVisible(false);

        return super.onPrepareOptionsMenu(menu);
    }

    // pop up menu for welcome user
    public void showPopup(View view) {
        PopupMenu popup = new PopupMenu(FinancialStatementMain.this, view);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Only menuss is handled. It opens LDMenus with FLAG_ACTIVITY_CLEAR_TOP, so an
                // LDMenus already in the stack comes forward and the activities above it are
                // finished. Returning false leaves the click unconsumed.
                if (item.getItemId() == R.id.menuss) {
                    Intent iS = new Intent(FinancialStatementMain.this, LDMenus.class);
                    iS.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(iS);
                }


                return false;
            }
        });

        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        FinancialStatementMain.this.onPrepareOptionsMenu2(popup.getMenu());

        popup.show();
    }

    // end user dialog

    @Override
    public final void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Adds a fixed string under textValue on top of the default saved state; onCreate does not
        // read it back.
        bundle.putString("textValue", "App getting crashed");
    }

    private static void killCurrentProcess() {
        AppUtils.exitProcess(10);
    }

    /**
     * Starts the package's launch intent with FLAG_ACTIVITY_CLEAR_TOP and then calls
     * killCurrentProcess; if the package manager gives no launch intent, nothing happens.
     */
    public static void restartApp(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }

}
