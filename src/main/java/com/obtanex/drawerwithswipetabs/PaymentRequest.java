/*
 * Activity hosting two swipe tabs for payment requests under a toolbar, with a profile image that
 * opens a popup menu. onCreate inflates the layout and, when the activity is recreated from saved
 * state, may restart the whole app. It then wires the ViewPager to ViewPagerAdapter and the
 * TabLayout to the pager, and paints a gradient chosen by the dark-mode flag in Constants. The
 * adapter takes its page count and titles from fragments registered through addFragment, while
 * getItem builds the page fragments itself. The menu methods clear and re-inflate menus, so each
 * one shows fresh contents.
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
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.transition.AppUtils;
import androidx.viewpager.widget.ViewPager;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class PaymentRequest extends AppCompatActivity {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Toolbar toolbar;
    public ImageView profileImage;

    public String res,res1,res2,temp;
    public String BalanceFile;
    public String ProfileFile;
    public String BankFile;

    public PaymentRequest() {
    }

    /**
     * Paints parentLayout with a three-color gradient at angle 270: the dark palette when
     * Constants.isDarkMOdeOn is true, otherwise the light palette. It looks the view up by id, so
     * it must run after setContentView.
     */
    private void designSettings() {
        if(!Constants.isDarkMOdeOn)
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
        else
            AndroidUtils.applyGradientBackground(findViewById(R.id.parentLayout), Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
    }

    private static void killCurrentProcess() {
        AppUtils.exitProcess(10);
    }

    /**
     * Relaunches the app from its launcher intent and then calls killCurrentProcess. If the
     * package has no launch intent, nothing happens and the caller carries on normally.
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            // Clear the activities above the launch activity and start it again
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }

    /**
     * FLAG_SECURE marks the window as secure, which blocks screenshots and keeps its content off
     * non-secure displays.
     */
    private void tapJacking(){
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_request);

        // A non-null bundle means the activity is being recreated. Only then does it check whether
        // the app's state still fits before building the screen.
        if(savedInstanceState != null){
            // An empty Constants.LD_UID is treated as having no logged-in user, and the app is
            // restarted from its launcher.
            if (Constants.LD_UID.isEmpty()) {
                restartApp(this);
            } else {
                // Check the running tasks.
                ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                // getRunningTasks(1) returns at most the top task. If that task's top activity
                // belongs to another package, the app is restarted as well.
                List<ActivityManager.RunningTaskInfo> appTasks = activityManager.getRunningTasks(1);
                if (!appTasks.isEmpty() && !appTasks.get(0).topActivity.getPackageName().equals(getPackageName())) {
                    // The top task is not this app, so restart the app.
                    restartApp(this);
                }
            }
        }
        toolbar = findViewById(R.id.toolbar);
        profileImage = findViewById(R.id.userPro);
        viewPager = findViewById(R.id.viewpager);
        // The adapter is set before the TabLayout is linked, so the tabs are built from its two
        // page titles.
        setupViewPager(viewPager);

        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        designSettings();

        // The image opens the user_profile popup through PaymentRequest$1, which relies on
        // onPrepareOptionsMenu for the welcome title.
        profileImage.setOnClickListener(new PaymentRequest$1(this));
    }

    @Override
    public final void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        // Stores a fixed marker string under "textValue". onCreate only tests whether the bundle
        // is non-null and never reads this value.
        outState.putString("textValue", "App getting crashed");
    }

    /**
     * Opens the framework PopupMenu filled with menu_main, anchored to v.
     */
    public void showPopup(View v) {
        android.widget.PopupMenu popup = new android.widget.PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new android.widget.PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Choosing menuss opens LDMenus with CLEAR_TOP. If LDMenus is already in the task,
                // the activities above it are finished instead of stacking a new copy. The
                // listener returns false for every item.
                if(item.getItemId() == R.id.menuss)
                {
                    Intent intent = new Intent(PaymentRequest.this, LDMenus.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                return false;
            }
        });
        popup.getMenuInflater().inflate(R.menu.menu_main, popup.getMenu());
        // menu_main was just inflated above, and onPrepareOptionsMenu2 clears it before inflating
        // it again, so each item appears once.
        onPrepareOptionsMenu2(popup.getMenu());
        popup.show();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing first keeps repeated calls from stacking duplicate items. For example, UserName
        // "admin" gives the userInfo title "Welcome admin".
        menu.clear();
        getMenuInflater().inflate(R.menu.user_profile, menu);
        MenuItem item = menu.findItem(R.id.userInfo);
        item.setTitle("Welcome " + Constants.UserName);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Same clear-then-inflate pattern as onPrepareOptionsMenu but with menu_main and no title
     * change; it is used by showPopup.
     */
    public boolean onPrepareOptionsMenu2(Menu menu) {
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both menus are inflated here, but before the options menu is shown onPrepareOptionsMenu
        // clears it and keeps only user_profile.
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        inflater.inflate(R.menu.user_profile, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        finish();
    }

    /**
     * Registers two fragments with their titles; the order of the calls sets the tab order. The
     * adapter uses this list only for its count and titles.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new PaymentSelection(), "Payment Selection");
        adapter.addFragment(new ClientInfo(), "Payment Status");
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps parallel lists of fragments and titles, where index i of one matches index i of the
     * other.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }



        @Override
        public Fragment getItem(int position) {
            // Creates a new fragment for each position instead of returning the registered
            // instance. FragmentPagerAdapter calls this only when no fragment for that position
            // exists yet. Positions past 1 get null, which getCount (2 here) keeps from being
            // requested.
            switch (position) {
                case 0:
                    return new PaymentSelection();
                case 1:
                    return new PaymentRequestStatus();
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads the title list directly, so a position at or past getCount throws
            // IndexOutOfBoundsException.
            return mFragmentTitleList.get(position);
        }
    }

}
