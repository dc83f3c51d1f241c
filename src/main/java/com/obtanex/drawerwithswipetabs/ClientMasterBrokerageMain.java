/*
 * Hosts the client master brokerage screen. On creation it repeats the restore-time session check,
 * applies the theme gradient to parentLayout, and places a new ClientMasterUtilTab fragment in
 * containerViewRak. Restart handling and the popup menu behave like those of
 * ClientMasterBrokeragDet.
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
import android.widget.PopupMenu;

import androidx.appcompat.app.AppCompatActivity;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;

import java.util.List;

public class ClientMasterBrokerageMain extends AppCompatActivity {

    public static final String MyPREFERENCES = "LoginPref";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_master_brokerage_main);

        // Force Restart...
        if (savedInstanceState != null) {
            // An empty Constants.LD_UID after a restore counts as a lost session and restarts the
            // app.
            if (Constants.LD_UID.isEmpty()) {
                restartApp(this);
            } else {
                ActivityManager mngr = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

                final List<ActivityManager.RunningTaskInfo> pad = mngr.getRunningTasks(1);

                // The isEmpty check guards get(0). The app restarts only when another package owns
                // the top activity.
                if (!pad.isEmpty() && !pad.get(0).topActivity.getPackageName().equals(getPackageName())) {

                    restartApp(this);

                }

            }
        }

        // Any exception from theming or the fragment transaction is swallowed, which can leave the
        // container empty.
        try {
            designSettings();
            // replace removes whatever fragment the container holds. After re-creation, the
            // restored fragment is swapped for a fresh one.
            getSupportFragmentManager().beginTransaction().replace(R.id.containerViewRak, new ClientMasterUtilTab()).commit();

        } catch (Exception errr) {
            String error = errr.getMessage();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    // Restart App....
    public static void restartApp(Context context) {
        Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launch intent, nothing is started and the process is not killed.
        if (mStartActivity != null) {
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(mStartActivity);
            killCurrentProcess();// for kill current app process
        }
    }

    private static void killCurrentProcess() {
        AppUtils.exitProcess(10);
    }

    // Marks the window secure so its content cannot be captured
    private void tapJacking() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }

    // Applies the gradient background of the current theme
    private void designSettings() {
        // Constants.isDarkMOdeOn picks one of two three-color sets. The last argument is the same
        // in both cases.
        if (!Constants.isDarkMOdeOn) {
            // For Light theme...
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),
                    Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);

        } else {
            // For Dark theme...
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout),
                    Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
        }
    }

    // Start Popup MenuBar

    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only R.id.menuss is handled, opening LDMenus with CLEAR_TOP. Every item returns
                // false.
                switch (item.getItemId()) {
                    case R.id.menuss:
                        Intent intent = new Intent(ClientMasterBrokerageMain.this, LDMenus.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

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

    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // This assumes menu_main, inflated just above, contains refrr.
        MenuItem item1 = menu.findItem(R.id.refrr);
        item1.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("textValue", "App getting crashed");

    }

}
