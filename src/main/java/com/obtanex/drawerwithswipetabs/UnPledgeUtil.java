/*
 * Builds a two-page tab view. It inflates a layout holding a TabLayout and a ViewPager, gives the
 * pager an adapter that creates the unpledge request and request status fragments, and links the
 * tabs to the pager once a queued runnable runs. The views are kept in static fields, so each new
 * instance overwrites them. When Constants.pledgePOA1 is null or empty the pager starts on its
 * second page. Any exception during setup is logged, and the inflated view is still returned.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obtanex.Common.Constants;
import com.google.android.material.tabs.TabLayout;

/**
 * Hosts the two unpledge tabs, "Unpledge Request" and "Request Status", in a ViewPager, as PoPledgeUtil does for
 * the pledge. Written from UnPledgeMain's call only.
 */
public class UnPledgeUtil extends Fragment {

    public static ViewPager viewPager;
    public View rootView;
    public static TabLayout tabLayout;
    /**
     * Page count reported by getCount; getItem and getPageTitle have cases for positions 0 and 1.
     */
    public static int int_items = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_ultim_util_main, container, false);

        try {

            tabLayout = rootView.findViewById(R.id.tabs);
            viewPager = rootView.findViewById(R.id.viewpager);

            // With two pages, a limit of 1 keeps the other page's fragment alive while one is
            // shown.
            viewPager.setOffscreenPageLimit(1);

            viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));

            // Linking is deferred to the view's message queue. setupWithViewPager then builds the
            // tabs from the adapter's titles and selects the tab of the pager's current item,
            // including the page chosen below.
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    tabLayout.setupWithViewPager(viewPager);
                }
            });

            // With no pledgePOA1 data, the view opens on the Request Status tab.
            if (Constants.pledgePOA1 == null || Constants.pledgePOA1.isEmpty()) {
                viewPager.setCurrentItem(1);
            }

        } catch (Exception e) {
            Log.e("UnPledgeUtil", "Tab setup failed", e);
        }
        return rootView;
    }

    public class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Unpledge Request";
                case 1:
                    return "Request Status";
            }
            return null;
        }

        @Override
        public int getCount() {
            return int_items;
        }

        @Override
        public Fragment getItem(int position) {

            // FragmentPagerAdapter calls this only when it has no fragment recorded for the
            // position, so each position gets a new instance once per child fragment manager.
            switch (position) {
                case 0:

                    return new UnPledgeFragmentTab1();

                case 1:

                    return new UnPledgeFragmentTab2();

            }
            return null;
        }
    }
}
