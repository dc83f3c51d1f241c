/*
 * Builds a nominee screen where two check boxes choose opt-in or opt-out, write the choice into
 * Constants.NomineeOptIn and Constants.NomineeOptOut, and show or hide a tab strip with a pager of
 * up to three nominee tab fragments. The views live in static fields, so onCreateView, the
 * check-box and tab listeners, the static disableUiOf and onDestroyView all work on the views of
 * the most recently created instance. The starting check state comes from
 * Constants.RkycNomineeResponse, Constants.RkycNominee1Name and NewKycActivity.NomineeArrayList. A
 * pending request whose name mentions a nominee ends in a dialog that disables the whole form.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.transition.AppUtils;
import androidx.viewpager.widget.ViewPager;

import com.obtanex.Common.Constants;
import com.obtanex.drawerwithswipetabs.R;
import com.google.android.material.tabs.TabLayout;

public class RycNomineeUtil extends Fragment {
    /**
     * Static so the static disableUiOf can reach them; each onCreateView overwrites them and
     * onDestroyView nulls them only while they still belong to the instance being destroyed.
     */
    public static TabLayout tabLayout;
    public static LinearLayout mainLayout;
    public static ViewPager viewPager;
    public static CheckBox chkOptIn, chkOptOut;
    /**
     * Sets MyAdapter's page count and picks the switch branch that builds pages and titles; being
     * static, a change applies to every adapter that reads it afterwards.
     */
    public static int int_items = 3;

    public FragmentActivity activity;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public RycNomineeUtil() {

    }

    /**
     * Called from the alert dialog's OK button. setEnabled on a layout does not cascade to its
     * child views, so diableUI disables each of them.
     */
    public static void disableUiOf(RycNomineeUtil rycNomineeUtil) {
        rycNomineeUtil.diableUI();
    }

    /**
     * Returns early once the views have been released. Whenever mainLayout is non-null the other
     * four static views must be too, since setEnabledAll calls setEnabled on its argument
     * directly; onCreateView assigns them together and onDestroyView clears them together.
     */
    private void diableUI() {
        if (mainLayout == null) {
            return;
        }
        mainLayout.setEnabled(false);
        setEnabledAll(mainLayout, false);
        setEnabledAll(chkOptIn, false);
        setEnabledAll(chkOptOut, false);
        setEnabledAll(tabLayout, false);
        setEnabledAll(viewPager, false);
    }

    /**
     * Walks the tree depth first: for a layout holding a TabLayout that holds tab views, the
     * layout, the TabLayout and each tab view are all set, so calling it again on a child already
     * reached changes nothing.
     */
    private static void setEnabledAll(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setEnabledAll(group.getChildAt(i), enabled);
            }
        }
    }

    /**
     * Because the fields are static, a newer instance may already have replaced them; comparing
     * the stored mainLayout with the one in this fragment's own view keeps an older instance from
     * clearing views another instance is still showing. The check runs before
     * super.onDestroyView().
     */
    @Override
    public void onDestroyView() {
        View root = getView();
        if (root != null && mainLayout != null && root.findViewById(R.id.mainLayout) == mainLayout) {
            tabLayout = null;
            mainLayout = null;
            viewPager = null;
            chkOptIn = null;
            chkOptOut = null;
        }
        super.onDestroyView();
    }

    /**
     * Re-enables only mainLayout itself; children turned off by setEnabledAll stay disabled.
     */
    private void enabUI() {
        mainLayout.setEnabled(true);
    }

    /**
     * Order matters here: the check-box listeners are attached before the initial check state is
     * set, so setChecked(true) runs the opt-in listener and writes Constants.NomineeOptIn, while
     * setChecked(false) on a box that is already unchecked fires nothing and leaves Constants as
     * they were.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        /**
         *Inflate the layout and setup Views.
         */

        View x = inflater.inflate(R.layout.fragment_rkyc_nominee_util, container, false);
        try {
            activity = getActivity();
            tabLayout = (TabLayout) x.findViewById(R.id.tabs);
            mainLayout = (LinearLayout) x.findViewById(R.id.mainLayout);
            viewPager = (ViewPager) x.findViewById(R.id.viewpager);
            chkOptIn = x.findViewById(R.id.chkEnableOption);
            chkOptOut = x.findViewById(R.id.chkEnableOptionOut);

            // Keeps the two boxes exclusive. Checking opt-in writes "Y"/"N", unchecks opt-out and
            // shows tab strip and pager, then re-checks the pager for the selected tab. Unchecking
            // opt-out runs its listener's else branch, which writes NomineeOptOut "N" and, since
            // opt-in is already checked, NomineeOptIn "Y", so the pair stays consistent.
            chkOptIn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    try {
                        RkycNomineeTab1 rkycNomineeTab1 = new RkycNomineeTab1();
                        if (isChecked) {
                            Constants.NomineeOptIn = "Y";
                            Constants.NomineeOptOut = "N";
                            chkOptOut.setChecked(false);
                            viewPager.setVisibility(View.VISIBLE);
                            tabLayout.setVisibility(View.VISIBLE);
                            if (tabLayout.getSelectedTabPosition() == 1) {
                                // Tab 1 shows its page when the list holds 1 or 2 nominees, or
                                // when both EkycNominee1Completed and RkycNominee1Name are
                                // non-empty; for example 3 entries with both strings empty hides
                                // the pager.
                                if(NewKycActivity.NomineeArrayList.size() == 1 || NewKycActivity.NomineeArrayList.size() == 2 || (!Constants.EkycNominee1Completed.isEmpty() && !Constants.RkycNominee1Name.isEmpty())){
                                    viewPager.setVisibility(View.VISIBLE);
                                }else{
                                    viewPager.setVisibility(View.GONE);
                                }
                            }else if (tabLayout.getSelectedTabPosition() == 2) {
                            // Tab 2 shows its page when the list holds 2 or 3 nominees or
                            // EkycNominee2Completed is non-empty; 1 entry with that string empty
                            // hides it.
                            if(NewKycActivity.NomineeArrayList.size() == 2 || NewKycActivity.NomineeArrayList.size() == 3 || !Constants.EkycNominee2Completed.isEmpty()) {
                                viewPager.setVisibility(View.VISIBLE);
                            }else{
                                viewPager.setVisibility(View.GONE);
                            }
                            }
                        } else {
                            Constants.NomineeOptIn = "N";
                            Constants.NomineeOptOut = "Y";
                            viewPager.setVisibility(View.GONE);
                            tabLayout.setVisibility(View.GONE);
                            chkOptIn.setChecked(false);
                        }

                    } catch (Exception e) {
                        // After any failure in the handler, the window flag that blocks touches is
                        // cleared 100 ms later on the main thread, so the screen accepts input
                        // again.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        }, 100);
                    }

                }
            });

            // Checking opt-out writes "Y", hides tab strip and pager and unchecks opt-in, whose
            // listener then writes NomineeOptIn "N" and NomineeOptOut "Y". Unchecking it writes
            // "N" and copies opt-in's current state into NomineeOptIn, so with both boxes clear
            // both values are "N".
            chkOptOut.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    try {
                        RkycNomineeTab1 rkycNomineeTab1 = new RkycNomineeTab1();

                        if (isChecked) {
                            Constants.NomineeOptOut = "Y";
                            viewPager.setVisibility(View.GONE);
                            tabLayout.setVisibility(View.GONE);
                            chkOptIn.setChecked(false);
                        } else {
                            Constants.NomineeOptOut = "N";
                            Constants.NomineeOptIn = chkOptIn.isChecked() ? "Y" : "N";
                            chkOptOut.setChecked(false);
                        }

                    } catch (Exception e) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        }, 100);
                    }

                }
            });
            // Opt-in starts checked only when a stored response exists, the nominee list is
            // non-empty and the first nominee name is set; otherwise pager and tab strip start
            // hidden.
            if (!Constants.RkycNomineeResponse.isEmpty()) {
                if (NewKycActivity.NomineeArrayList.size() != 0 && !Constants.RkycNominee1Name.isEmpty()) {
                    chkOptIn.setChecked(true);
                    viewPager.setVisibility(View.VISIBLE);
                    tabLayout.setVisibility(View.VISIBLE);
                } else {
                    chkOptIn.setChecked(false);
                    viewPager.setVisibility(View.GONE);
                    tabLayout.setVisibility(View.GONE);
                }
            }else {
                chkOptIn.setChecked(false);
                viewPager.setVisibility(View.GONE);
                tabLayout.setVisibility(View.GONE);
            }
            // The adapter must be on the pager before the posted setupWithViewPager runs, since
            // the tabs are built from its count and page titles.
            viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));

            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    tabLayout.setupWithViewPager(viewPager);
                }
            });

            // Re-evaluates pager visibility on each tab change; tab 0 only ever shows the pager,
            // and only while opt-in is checked. Tab 1 here requires RkycNominee1Name to be
            // non-empty in every case, unlike the opt-in listener: with 1 nominee in the list and
            // an empty name, this hides the pager where the opt-in listener shows it.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (tab.getPosition() == 0) {
                        if (chkOptIn.isChecked()) {
                            viewPager.setVisibility(View.VISIBLE);
                        }

                    } else if (tab.getPosition() == 1) {
                        if (!Constants.RkycNominee1Name.isEmpty()) {
                            if(NewKycActivity.NomineeArrayList.size() == 1 || NewKycActivity.NomineeArrayList.size() == 2 || !Constants.EkycNominee1Completed.isEmpty()){
                                viewPager.setVisibility(View.VISIBLE);
                            }else{
                                viewPager.setVisibility(View.GONE);
                            }
                        } else {
                            viewPager.setVisibility(View.GONE);
                        }

                    }   else if (tab.getPosition() == 2) {
                        if(NewKycActivity.NomineeArrayList.size() == 2 || NewKycActivity.NomineeArrayList.size() == 3 || !Constants.EkycNominee2Completed.isEmpty()) {
                            viewPager.setVisibility(View.VISIBLE);
                        }else{
                            viewPager.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            // A pending request whose name contains "nominee" (any case) shows an alert that
            // cannot be cancelled. OK disables mainLayout and all its views. The message font is set after show(),
            // because the dialog's message view exists only once it is shown.
            if (Constants.RekycPendingReqName.toLowerCase().contains("nominee")) {
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
                alertDialog.setTitle("Alert");
                alertDialog.setCancelable(false);
                alertDialog.setMessage("Your Nominee Modification Request is in process. Please wait till the requested modification is completed.");
                alertDialog.setIcon(R.drawable.spam);

                alertDialog.setButton("OK", (DialogInterface.OnClickListener) (dialog, which) -> {
                    RycNomineeUtil.disableUiOf(RycNomineeUtil.this);
                });

                alertDialog.show();
                TextView textView = alertDialog.findViewById(android.R.id.message);
                Typeface face = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                textView.setTypeface(face);
            }

        } catch (Exception e) {
            // Any exception during setup shows a short error through AppUtils.showError; the
            // inflated view is still returned, wired only up to the failing step.
            String StringException = e.getMessage();
            AppUtils.showError(e, getContext(), Toast.LENGTH_SHORT);
        }

        return x;

    }


    /**
     * Builds a fresh tab fragment for each position, titled "Nominee N". getItem and getPageTitle
     * both branch on int_items being 3, 2 or anything else, and must stay in step with getCount;
     * with 3, position 2 gives RkycNomineeTab3 titled "Nominee 3", while any other value builds
     * only position 0. A position with no case returns null.
     */
    public class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {

            super(fm);
        }

        @Override
        public int getCount() {

            return int_items;

        }

        /**
         * Return fragment with respect to Position .
         */

        @Override
        public Fragment getItem(int position) {
            if (int_items == 3) {
                switch (position) {
                    case 0:
                        return new RkycNomineeTab1();
                    case 1:
                        return new RkycNomineeTab2();
                    case 2:
                        return new RkycNomineeTab3();
                }
            } else if (int_items == 2) {
                switch (position) {
                    case 0:
                        return new RkycNomineeTab1();
                    case 1:
                        return new RkycNomineeTab2();
                }
            } else {
                switch (position) {
                    case 0:
                        return new RkycNomineeTab1();
                }
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            if (int_items == 3) {
                switch (position) {
                    case 0:
                        return "Nominee 1";
                    case 1:
                        return "Nominee 2";
                    case 2:
                        return "Nominee 3";

                }
            } else if (int_items == 2) {
                switch (position) {
                    case 0:
                        return "Nominee 1";
                    case 1:
                        return "Nominee 2";
                }
            } else {
                switch (position) {
                    case 0:
                        return "Nominee 1";
                }
            }
            return null;
        }
    }

}
