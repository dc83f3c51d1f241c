/*
 * Hosts four margin and detail pages in a CustomViewPager with a TabLayout, the same way
 * PortfolioUtilTab does. The adapter maps each position to a new page fragment and a title, and
 * int_items fixes the count. The static tabLayout and viewPager are replaced each time the view is
 * created.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.google.android.material.tabs.TabLayout;

public class RakUtilTab extends Fragment  {

    public static TabLayout tabLayout;
    public View rootView;
    public static CustomViewPager viewPager;
    /**
     * Must equal the number of cases in getItem and getPageTitle.
     */
    public static int int_items = 4 ;

    public RakUtilTab() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass result is discarded; the view is inflated on the next line.
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with a null parent, so the root's layout parameters are not resolved against
        // the container and the view is not attached here; the fragment manager attaches the
        // returned view.
        rootView = inflater.inflate(R.layout.tab_layout,null);
        tabLayout = (TabLayout)rootView.findViewById(R.id.tabs);
        // The cast requires the viewpager id in tab_layout to be a CustomViewPager.
        viewPager = (CustomViewPager )rootView.findViewById(R.id.viewpager);

        /**
         *Set an Apater for the View Pager
         */
        viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));

        // Link the tabs to the pager once the tab layout is laid out
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(viewPager);
            }
        });

        return rootView;
    }

    /**
     * Pages are kept by the child fragment manager, so getItem is called only when a position's
     * fragment does not exist yet.
     */
    public class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);

        }

        /**
         * Return fragment with respect to Position .
         */

        @Override
        public Fragment getItem(int position)
        {
            // Positions 0 to 3 line up with the titles in getPageTitle; any other position returns
            // null.
            switch (position){
                case 0 : return new Utilization();
                case 1 : return new SpanMargin();
                case 2 : return new StockDetail();
                case 3 : return new TodaysRep();
            }
            return null;
        }

        @Override
        public int getCount() {

            return int_items;

        }

        /**
         * This method returns the title of the tab according to the position.
         */

        @Override
        public CharSequence getPageTitle(int position) {


            if (position==0)
            {
                return "Utilization" ;
            }
            else if (position==1) {
                return "FO Details" ;
            }
            else if (position==2) {
                return "Stock Detail" ;
            }
            else if (position==3) {
                return "Cash Details" ;
            }

            return null ;
        }
    }

}
