/*
 * Builds a two-page screen: a pager showing an activation fragment and a deactivation fragment,
 * with a tab strip linked to it. onCreateView finds the views, sets the adapter and then posts
 * setupWithViewPager, so the tabs are made from the adapter after the view is returned. Unlike
 * RycNomineeUtil, its view fields belong to each instance.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obtanex.drawerwithswipetabs.R;
import com.google.android.material.tabs.TabLayout;

public class SegmentActivationDeactivationUtil extends Fragment {
    public TabLayout tabLayout;
    public LinearLayout mainLayout;
    public ViewPager viewPager;
    public CheckBox chkOptIn, chkOptOut;
    /**
     * MyAdapter's page count; the getItem and getPageTitle switches cover only positions 0 and 1,
     * so they must change together with this value.
     */
    public int int_items = 2;

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        /**
         *Inflate the layout and setup Views.
         */

        View x = inflater.inflate(R.layout.rkyc_segmet_activation_deactivation_util, container, false);

        // An exception during setup is caught and the inflated view is returned as it stands.
        try {
            Activity activity = getActivity();

            tabLayout = (TabLayout) x.findViewById(R.id.tabs);
            mainLayout = (LinearLayout) x.findViewById(R.id.mainLayout);
            viewPager = (ViewPager) x.findViewById(R.id.viewpager);
            // Set before the posted setupWithViewPager runs, since the tabs are built from the
            // adapter's count and titles.
            viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));

            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    tabLayout.setupWithViewPager(viewPager);
                }
            });

            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @SuppressLint("NotifyDataSetChanged")
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    tabLayout.getSelectedTabPosition();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

        } catch (Exception e) {
            String StringException = e.getMessage();
        }

        return x;

    }


    /**
     * Creates a new fragment for each page the pager asks for: position 0 is RkycSegmentActivation
     * titled "Activation", position 1 is RkycSegmentDeactivation titled "Deactivation", and any
     * other position returns null.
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

            switch (position) {

                case 0:
                    return new RkycSegmentActivation();
                case 1:
                    return new RkycSegmentDeactivation();

            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            switch (position) {

                case 0:
                    return "Activation";

                case 1:
                    return "Deactivation";

            }
            return null;
        }
    }

}
