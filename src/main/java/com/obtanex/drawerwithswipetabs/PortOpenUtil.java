/*
 * Shows three tabs (opening valuation, FO bill charges, cash bill charges) over a ViewPager whose
 * pages are child fragments. The tab layout and pager are kept in static fields, and the tabs are
 * linked to the pager after onCreateView returns. onDestroyView clears those statics only if they
 * still refer to this fragment's views.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class PortOpenUtil extends Fragment {
    /**
     * Static, so any class can reach the current views; each new view creation replaces them.
     */
    public static TabLayout tabLayout;
    public static ViewPager viewPager;
    public static int int_items = 3;
    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_port_open_util, container, false);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);

        // Child fragment manager, because the pages are nested inside this fragment.
        viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
        final TabLayout tabs = tabLayout;
        final ViewPager pager = viewPager;

        // Posting defers the link between tabs and pager until the tab layout's queued runnables
        // run, after this method has returned the view.
        tabs.post(new Runnable() {
            @Override
            public void run() {
                tabs.setupWithViewPager(pager);
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the static only when it still holds this fragment's own view, so a newer
        // instance's views are left in place.
        if (rootView != null && tabLayout == rootView.findViewById(R.id.tabs)) {
            tabLayout = null;
        }
        if (rootView != null && viewPager == rootView.findViewById(R.id.viewpager)) {
            viewPager = null;
        }
    }

    public class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            switch (position) {
                case 0:
                    // Positions 0 to 2 must match getCount and getPageTitle; any other position
                    // returns null.
                    return new PoOpeningValFragment();
                case 1:
                    return new PoOpenFoBill();
                case 2:
                    return new PoOpenCashBill();

            }
            return null;
        }

        @Override
        public int getCount() {

            // int_items is 3, the number of cases in getItem; raising it without adding cases
            // would make getItem return null.
            return int_items;

        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {

                case 0:
                    return "Opening Valuation";
                case 1:
                    return "FO Bill Charges";
                case 2:
                    return "Cash Bill Charges";
            }
            return null;
        }
    }
}
