/*
 * Shows three buttons that open the holdings, transaction and financial statement screens, with a
 * profile icon that pops up a menu greeting the user by name. When the system recreates this
 * activity from saved state, onCreate calls restartApp if Constants.CDSL_ConStr is empty, or if
 * the frontmost task's top activity belongs to another package. The buttons rotate into place when
 * the screen is created. Pressing back sends the user to MainActivity in a fresh task when a
 * "cdsluser" entry exists in the "MyShaPreff" preferences.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.transition.AppUtils;

import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;

import java.util.List;

public class CDSLMenus extends AppCompatActivity implements View.OnClickListener{

    public static final String ShaPref = "MyShaPreff";
    public Button holdingsButton;
    public Button transactionButton;
    public Button finStatButton;
    public ImageView profileImage;
    public ProgressBar progressBar;
    public SharedPreferences prefs;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cdsl_menus);
        // savedInstanceState is non-null only when the system recreates this activity, so these
        // checks are skipped on a normal first launch.
        if (savedInstanceState != null) {
            if(Constants.CDSL_ConStr.isEmpty()){
                restartApp(CDSLMenus.this);
            }else {
                final android.app.ActivityManager am = (android.app.ActivityManager) getSystemService(ACTIVITY_SERVICE);
                // Asking for at most one task means index 0 is the frontmost one, if any is
                // returned.
                List RunningActivity = am.getRunningTasks(1);
                if(!RunningActivity.isEmpty()){
                    ActivityManager.RunningTaskInfo task = (ActivityManager.RunningTaskInfo)RunningActivity.get(0);
                    String activityName = task.topActivity.getPackageName();
                    if(!activityName.equals(getPackageName())){
                        restartApp(CDSLMenus.this);
                    }
                }
            }
        }
        holdingsButton = (Button) findViewById(R.id.btnCDSLHld);
        transactionButton = (Button) findViewById(R.id.btnCDSLTxn);
        finStatButton = (Button)findViewById(R.id.btnCDSLFinStat);
        progressBar = (ProgressBar) findViewById(R.id.CDSLprogBar);
        Spinner spinner = findViewById(R.id.btnspnr);
        // MULTIPLY tints the progress spinner's drawable toward this cyan colour instead of
        // replacing it.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);
        profileImage = (ImageView)findViewById(R.id.userPro);
        // If reading or changing the static MainActivity.userProfile throws, the exception is
        // reported and the progress bar is hidden 100 ms later on the main thread; the rest of
        // onCreate still runs.
        try {
            MainActivity m = new MainActivity();
            MainActivity.userProfile.setVisibility(View.VISIBLE);
        }catch (Exception e){
            MyApplication.getInstance().trackException(e);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100L);
            String jsonResult = e.getMessage();
        }
        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popupMenu = new PopupMenu(CDSLMenus.this,view);
                MenuInflater inflater = popupMenu.getMenuInflater();
                inflater.inflate(R.menu.user_profile,popupMenu.getMenu());
                // The popup's menu is cleared and inflated again by onPrepareOptionsMenu, which
                // also sets the welcome title, so the inflate just above gets replaced.
                onPrepareOptionsMenu(popupMenu.getMenu());
                popupMenu.show();
            }
        });

        holdingsButton.setOnClickListener(this);
        transactionButton.setOnClickListener(this);
        finStatButton.setOnClickListener(this);
        Constants.checkval = true;
        // Each animation method calls the next one right away, so all three button animations
        // start together.
        btnAnimation();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing first keeps repeated calls on the same menu from adding the profile items
        // twice.
        menu.clear();
        getMenuInflater().inflate(R.menu.user_profile,menu);
        MenuItem mnu1 = menu.findItem(R.id.userInfo);
        // If Constants.UserName is null, string concatenation gives the title "Welcome null".
        mnu1.setTitle("Welcome " +Constants.UserName);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("textValue", "App getting crashed");
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and TabSelection is set whether or not a user is
        // stored. MainActivity is started only when "cdsluser" holds a value, and the flags start
        // it in a new task after clearing the existing one.
        super.onBackPressed();
        prefs = this.getSharedPreferences(ShaPref, MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String username = prefs.getString("cdsluser",null);
        Constants.TabSelection = "CDSLMenu";
        if(username != null){
            Intent intent=new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setClass(this, MainActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        // Each branch hides the progress bar before opening its screen. Clicks from any view other
        // than the three buttons do nothing.
        switch (view.getId()) {
            case R.id.btnCDSLHld:
                progressBar.setVisibility(View.GONE);
                Intent intent = new Intent();
                intent.setClass(CDSLMenus.this,CDSLHldUsrIP.class);
                startActivity(intent);
                break;
            case R.id.btnCDSLTxn:
                progressBar.setVisibility(View.GONE);
                Intent txnIntent = new Intent();
                txnIntent.setClass(CDSLMenus.this,CDSLTxnUsrIP.class);
                startActivity(txnIntent);
                break;
            case R.id.btnCDSLFinStat:
                progressBar.setVisibility(View.GONE);
                Intent finStatIntent = new Intent();
                finStatIntent.setClass(CDSLMenus.this,CDSLFinStatUI.class);
                startActivity(finStatIntent);
                break;
            default:
                break;
        }
    }

    private void btnAnimation(){
        // The holdings button turns from -60° to 0° over 2000 ms. A pivot of 0.5 relative to the
        // parent puts the rotation centre at the middle of the parent view, not the button.
        RotateAnimation animation = new RotateAnimation(-60.0f, 0.0f, Animation.RELATIVE_TO_PARENT, 0.5f,
                Animation.RELATIVE_TO_PARENT, 0.5f);

        animation.setDuration(2000);
        this.holdingsButton.startAnimation(animation);
        btnAnimation1();
    }

    private void btnAnimation1(){
        // The transaction button turns the other way, from +60° to 0°, so it swings in opposite to
        // its neighbours.
        RotateAnimation animation = new RotateAnimation(60.0f, 0.0f, Animation.RELATIVE_TO_PARENT, 0.5f,
                Animation.RELATIVE_TO_PARENT, 0.5f);

        animation.setDuration(2000);
        this.transactionButton.startAnimation(animation);
        btnAnimation2();
    }

    private void btnAnimation2(){
        RotateAnimation animation = new RotateAnimation(-60.0f, 0.0f, Animation.RELATIVE_TO_PARENT, 0.5f,
                Animation.RELATIVE_TO_PARENT, 0.5f);

        animation.setDuration(2000);
        this.finStatButton.startAnimation(animation);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }

    /**
     * Restarts from the package's launch intent, with FLAG_ACTIVITY_CLEAR_TOP removing activities
     * above it if it is already in the stack. When the package has no launch intent,
     * getLaunchIntentForPackage returns null, and then nothing is started and killCurrentProcess
     * is not called.
     */
    public static void restartApp(Context context) {
        Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (mStartActivity != null) {
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(mStartActivity);
            killCurrentProcess();
        }
    }
    private static void killCurrentProcess() {
        AppUtils.exitProcess(10);
    }
}
