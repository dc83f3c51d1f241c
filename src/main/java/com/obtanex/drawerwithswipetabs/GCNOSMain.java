/*
 * Activity for the Global Cash Net O/S screen. When it is recreated from a saved state, onCreate
 * first restarts the app if LD_UID is empty or the top task belongs to another package. It then
 * applies the light or dark gradient, sets up the toolbar icons and a family or regular title,
 * resets the selected client and puts a new GCNOSFragmentMain in the container. Menus are cleared
 * and reinflated each time they are prepared, and onDestroy requests garbage collection and
 * deletes the cache directory.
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
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;

import java.io.File;
import java.util.List;

public class GCNOSMain extends AppCompatActivity {

    /**
     * Opens the user_profile popup; hidden when FinancialType contains "family".
     */
    public ImageView profileImage;
    public TextView toolbarTitle;

    /**
     * Hidden by onCreate for every type right after its listener is attached.
     */
    public ImageView infoImage;
    public static final String MyPREFERENCES = "LoginPref";






    /**
     * Deletes the app's cache directory recursively; any exception is printed and swallowed, so it
     * does not propagate out of onDestroy.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Depth-first delete: each child goes before its parent, and the first child that fails stops
     * the walk and returns false, leaving the parent and any later siblings in place. Example: for
     * cache/a/b.txt it deletes b.txt, then a, then cache. A plain file is deleted directly; null,
     * or a path that is neither a file nor a directory, returns false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            // A directory can be deleted only once it is empty, which is why the children go
            // first.
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Paints parentLayout with a three-colour gradient at angle 270, using the dark palette when
     * Constants.isDarkMOdeOn is set and the light one otherwise.
     */
    private void designSettings() {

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
     * Starts the package's launch activity with FLAG_ACTIVITY_CLEAR_TOP and then ends the process;
     * when the package has no launch intent, nothing happens.
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            // The process ends only after startActivity has been called, so the relaunch has
            // already been requested.
            killCurrentProcess();
        }
    }


    private void tapJacking() {

        // FLAG_SECURE blocks screenshots and keeps the window contents off non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * Asks for finalization and garbage collection; the runtime treats these as requests, not
     * guarantees.
     */
    public void freeMemory() {

        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();

    }



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financial_statement_main);


        // Only a recreation from saved state runs the restart checks; a fresh launch skips them.
        if (savedInstanceState != null) {

            // An empty LD_UID restarts the app at once; otherwise it restarts only when the
            // foreground task's top activity is from another package.
            if (!Constants.LD_UID.isEmpty()) {
                ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                // The first in the list of RunningTasks is always the foreground task.

                List< ActivityManager.RunningTaskInfo > taskInfo = mActivityManager.getRunningTasks(1);

                // An empty task list skips the package check and keeps the activity running.
                if (taskInfo.isEmpty() == false) {

                    if (taskInfo.get(0).topActivity.getPackageName().equals(getPackageName()) == false) {
                        restartApp(this);
                    }
                }

            } else {
                restartApp(this);
            }
        }

        ProgressBar basicProgressBar = findViewById(R.id.basic);
        FrameLayout contain = (FrameLayout) findViewById(R.id.containerViewRak);

        toolbarTitle = findViewById(R.id.toolbar_title);
        profileImage = (ImageView) findViewById(R.id.userPro);
        infoImage = (ImageView) findViewById(R.id.imginfo);

        designSettings();

        // This is a substring test, while the title below needs an exact match: a FinancialType of
        // familyX hides both icons but gets the regular title.
        if ((Constants.FinancialType.contains("family"))) {
            profileImage.setVisibility(View.GONE);
            infoImage.setVisibility(View.GONE);
        }

        infoImage.setOnClickListener(new GCNOSMain$1(this));
        infoImage.setVisibility(View.GONE);
        profileImage.setOnClickListener(new GCNOSMain$2(this));
        if (Constants.FinancialType.equals("family")) {
            toolbarTitle.setText("Family Global Cash Net O/S");

        } else {
            toolbarTitle.setText("Global Cash Net O/S");
        }

        // Resets the shared client selection before the fragment is attached.
        Constants.selClientCode = "";

        // replace removes any fragment already in containerViewRak, including one restored from
        // saved state, before adding the new GCNOSFragmentMain.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.containerViewRak, new GCNOSFragmentMain())
                .commit();



    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the shared client selection, last client and NewUIdata
        // are reset to empty strings.
        Constants.selClientCode = "";
        Constants.lastSelClient = "";
        Constants.NewUIdata = "";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflate = getMenuInflater();
        // Both menus are inflated here, but onPrepareOptionsMenu clears the menu and keeps only
        // user_profile.
        inflate.inflate(R.menu.menu_main, menu);
        inflate.inflate(R.menu.user_profile, menu);
        return true;
    }

    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menuss: {
                        Intent titleIntent = new Intent(GCNOSMain.this, LDMenus.class);
                        titleIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(titleIntent);
                    }
                    break;
                }

                // Returning false for every item, menuss included, leaves the click unconsumed.
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.menu_main, popup.getMenu());
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }


    public boolean onPrepareOptionsMenu2(Menu menu) {
        // Clearing first removes the menu_main items showPopup has already inflated, so they are
        // not doubled before refrr is hidden.
        menu.clear();
        MenuInflater inflacter = getMenuInflater();
        inflacter.inflate(R.menu.menu_main, menu);
        MenuItem myIt = menu.findItem(R.id.refrr);
        myIt.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing discards the menu_main items from onCreateOptionsMenu, so only user_profile and
        // its welcome title remain.
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.user_profile, menu);
        MenuItem userInfo = menu.findItem(R.id.userInfo);
        AppUtils.setMenuItemTitle(new StringBuilder("Welcome "), Constants.UserName, userInfo);
        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public void onDestroy() {
        // Runs each time this activity is destroyed, so the whole cache directory is deleted then.
        freeMemory();
        deleteCache(GCNOSMain.this);
        super.onDestroy();
        finish();

    }

    @Override

    public final void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Adds a fixed textValue entry next to the state saved by super; onCreate reads no keys,
        // only whether the bundle is non-null.
        savedInstanceState.putString("textValue", "App getting crashed");
    }

}
