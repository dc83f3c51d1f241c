/*
 * Shows the Global Derivative Net O/S screen. onCreate loads the layout, paints a theme gradient,
 * sets up the toolbar title and the profile and info icons according to Constants.FinancialType,
 * and places GDNOSFragmentMain into the container. Much of the state it reads and clears lives in
 * static Constants fields shared with the rest of the app, such as the selected client code and
 * the user name. When the activity is rebuilt from saved state, it checks that a login id is still
 * set and that its own package owns the top task, and otherwise relaunches the app. Menus are
 * inflated from resources and then rebuilt in the prepare methods, and teardown empties the cache
 * directory.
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
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;

import java.io.File;
import java.util.List;

public class GDNOSMain extends AppCompatActivity {

    public static final String MyPREFERENCES = "LoginPref";
    public ImageView userProfileImage,infoImage;
    public TextView toolbarTitle;

    /**
     * Runs deleteDir on the app cache directory; any exception is printed and swallowed, so
     * callers such as onDestroy carry on.
     */
    public static void deleteCache(Context context) {
        try {
            deleteDir(context.getCacheDir());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes depth-first: every child is removed before its parent, and the first child that
     * fails stops the walk with false, leaving the remaining entries in place. For a directory
     * holding only a.txt, a.txt is deleted first, then the directory itself. A plain file is
     * deleted directly, while null or a path that is neither a directory nor a file returns false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                if (!deleteDir(new File(dir, children[i]))) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir == null || !dir.isFile()) {
            return false;
        } else {
            return dir.delete();
        }
    }

    /**
     * Chooses the light or dark colour triple from Constants.isDarkMOdeOn and paints parentLayout
     * with a three-stop gradient at angle 270.
     */
    private void designSettings(){
        if(!Constants.isDarkMOdeOn){
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),Constants.lightthemeStartColor,Constants.lightthemeMiddleColor,Constants.lightthemeEndColor,270);
        }else {
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),Constants.darkthemeStartColor,Constants.darkthemeMiddleColor,Constants.darkthemeEndColor,270);
        }
    }

    private static void killCurrentProcess() {
        AppUtils.exitProcess(10);
    }

    /**
     * Relaunches through the package's launch intent with CLEAR_TOP, then calls
     * killCurrentProcess; if the package has no launch intent, nothing happens.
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
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Clears the shared client selection and cached UI data after the default back handling, so
     * the next screen starts without a selected client.
     */
    public void onBackPressed() {
        super.onBackPressed();
        Constants.selClientCode = "";
        Constants.lastSelClient = "";
        Constants.NewUIdata = "";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_financial_statement_main);

        // A non-null bundle means the activity is being rebuilt, for example after the process was
        // stopped, when static Constants values may have been lost.
        if (savedInstanceState != null) {
            // An empty LD_UID means the login state is gone, so the app is restarted instead of
            // showing the report.
            if (Constants.LD_UID.isEmpty()) {
                restartApp(this);
            } else {
                // Asks only for the top running task; if its top activity belongs to another
                // package, the app is restarted as well, and an empty list leaves things
                // unchanged.
                List<ActivityManager.RunningTaskInfo> taskInfo = ((ActivityManager) getSystemService("activity")).getRunningTasks(1);

                if (taskInfo.isEmpty()) {
                } else if (!taskInfo.get(0).topActivity.getPackageName().equals(getPackageName())) {
                    restartApp(this);
                }
            }
        }

        ProgressBar progressBar=(ProgressBar)findViewById(R.id.basic);
        FrameLayout containerLayout=(FrameLayout)findViewById(R.id.containerViewRak);

        toolbarTitle=(TextView)findViewById(R.id.toolbar_title);
        userProfileImage=(ImageView)findViewById(R.id.userPro);
        infoImage=(ImageView)findViewById(R.id.imginfo);
        designSettings();

        // The icons are hidden when the type merely contains "family", but the title below needs
        // an exact match, so a type such as "familyX" hides the icons yet gets the non-family
        // title.
        if(Constants.FinancialType.contains("family")) {
            userProfileImage.setVisibility(View.GONE);
            infoImage.setVisibility(View.GONE);
        }
        infoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LDMenus.ViewDialog alert = new LDMenus.ViewDialog();
                alert.showDialogCommon(GDNOSMain.this, "Financial Statement Report", "");
            }
        });
        infoImage.setVisibility(View.GONE); // this icon is not required for global Derivative NetOutstanding

        userProfileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //creating a popup menu
                PopupMenu popup = new PopupMenu(GDNOSMain.this, view);
                //inflating menu from xml resource
                popup.getMenuInflater().inflate(R.menu.user_profile, popup.getMenu());
                // Called after inflation: onPrepareOptionsMenu clears the menu, inflates
                // user_profile again and sets the welcome title, so the popup shows the user's
                // name.
                onPrepareOptionsMenu(popup.getMenu());
                popup.show();


            }
        });


        if(Constants.FinancialType.equals("family"))
            toolbarTitle.setText("Family Global Derivative Net O/S");
        else
            toolbarTitle.setText("Global Derivative Net O/S");

        // Reset before the fragment is attached, so it starts without a leftover client selection.
        Constants.selClientCode = "";
        getSupportFragmentManager().beginTransaction().replace(R.id.containerViewRak, new GDNOSFragmentMain()).commit();
    }

    /**
     * Both menu resources are inflated here, but onPrepareOptionsMenu clears the menu and keeps
     * only user_profile each time it runs.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        inflater.inflate(R.menu.user_profile, menu);
        return true;
    }

    /**
     * Requests garbage collection and empties the cache directory before the default teardown.
     */
    public void onDestroy() {
        freeMemory();
        deleteCache(this);
        super.onDestroy();
        finish();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing first stops items from piling up each time the menu is prepared again.
        menu.clear();
        getMenuInflater().inflate(R.menu.user_profile, menu);
        MenuItem logItem = menu.findItem(R.id.userInfo);
        StringBuilder stringBuilder = new StringBuilder();
        // A UserName of ops1, for example, gives the title "Welcome ops1".
        logItem.setTitle(stringBuilder.append("Welcome ").append(Constants.UserName).toString());
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Variant used by showPopup: it rebuilds the menu from menu_main and hides refrr, then calls
     * the superclass onPrepareOptionsMenu rather than this class's override.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem logItem = menu.findItem(R.id.refrr);
        logItem.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }


    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores a fixed string under "textValue"; onCreate only relies on the bundle being
        // non-null when the activity is recreated.
        outState.putString("textValue", "App getting crashed");
    }

    /**
     * The popup is anchored at v, and only menuss acts, opening LDMenus with CLEAR_TOP; returning
     * false leaves the click unconsumed.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.menuss) {
                    Intent intent = new Intent(GDNOSMain.this, LDMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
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
