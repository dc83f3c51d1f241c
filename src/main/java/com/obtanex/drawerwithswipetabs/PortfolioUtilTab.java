/*
 * Hosts eight report pages in a ViewPager with a TabLayout above it. The adapter maps each
 * position to a new page fragment and a tab title. int_items sets the page count and must match
 * the cases in getItem and getPageTitle, because any other position yields null. The static
 * tabLayout and viewPager are overwritten each time the view is created.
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

public class PortfolioUtilTab extends Fragment {

    public static TabLayout tabLayout;
    public static ViewPager viewPager;

    /**
     * Static and public, so every instance shares this page count.
     */
    public static int int_items = 8;

    public PortfolioUtilTab() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View x =  inflater.inflate(R.layout.fragment_portfolio_util_tab, container, false);
        tabLayout = (TabLayout) x.findViewById(R.id.tabs);
        viewPager = (ViewPager)x.findViewById(R.id.viewpager);

        /**
         *Set an Apater for the View Pager
         */
        viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));

        // Link the tabs to the pager once the tab layout is laid out
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // Each tab's label comes from getPageTitle, so a new page also needs a title
                // there.
                tabLayout.setupWithViewPager(viewPager);
            }
        });

        return x;
    }

    /**
     * Built on the child fragment manager so the pages live inside this fragment;
     * FragmentPagerAdapter keeps created pages in that manager, so getItem runs only the first
     * time a position needs a fragment.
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
            // Positions 0 to 7 line up with the titles in getPageTitle; a position outside that
            // range returns null.
            switch (position){

                case 0: return new PortfolioFragment();
                case 1 : return new StockAllocFragment();
                case 2 : return new ScripAllocationFragment();
                case 3 : return new PortfolioFragmentCostMarketCostBasis();
                case 4 : return new FragmentDerivativeMarketCostBasis();
                case 5 : return new PoOpeningStatonaryMain();
                case 6 : return new PoFinstatTabMain();
                case 7 : return new PortDirectDividentFragment();
            }
            return null;
        }

        @Override
        public int getCount() {

            // Raising this without a matching case in getItem would give the pager a null
            // fragment.
            return int_items;

        }

        /**
         * This method returns the title of the tab according to the position.
         */

        @Override
        public CharSequence getPageTitle(int position) {
            if (position==0)
            {
                return "Portfolio %" ;
            }
            else if (position==1) {
                return "Sector Alloc" ;
            }
            else if (position==2) {
                return "Scrip Alloc" ;
            }
            else if (position==3) {
                return "Cash Cost" ;
            }
            else if (position==4) {
                return "Derivative Cost" ;
            }
            else if (position==5) {
                return "Open. & Stat. Charges" ;
            }
            else if (position==6) {
                return "Financial Statement" ;
            } else if (position==7) {
                return "Direct Dividend" ;
            }

            return null ;
        }
    }
}
