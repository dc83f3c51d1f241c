package com.obtanex.drawerwithswipetabs;

import android.os.Bundle;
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
 * Pager of GCNOSMain: the cash net outstanding list of the chosen method (cost-basis tabs for the cost methods, a family tab first for the family report), then the scrip details. Written from its callers, in the pattern of
 * FinancialFragmentMain: a TabLayout over a ViewPager; the tab fragments select the next tab
 * through the static tabLayout.
 */
public class GCNOSFragmentMain extends Fragment {

    public static TabLayout tabLayout;
    public static ViewPager viewPager;
    public View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.new_fragment_main, container, false);
        tabLayout = rootView.findViewById(R.id.tabs);
        viewPager = rootView.findViewById(R.id.viewpager);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(viewPager);
            }
        });
        return rootView;
    }

    public class MyAdapter extends FragmentPagerAdapter {

        private final Fragment[] pages;
        private final String[] titles;

        public MyAdapter(FragmentManager fm) {
            super(fm);
            boolean cost = Constants.GCNOSAngleSelection.startsWith("Cost-Basis");
            if (Constants.FinancialType.contains("family")) {
                pages = new Fragment[] {cost ? new GCNOSRealFamilyCostDetails() : new GCNOSRealFamilyDetails(),
                        cost ? new GCNOSCostTab1Fragment() : new GCNOSTab1Fragment(), new GCNOSDetailsFragment()};
                titles = new String[] {"Family", "Global Cash Net O/S", "Details"};
            } else {
                pages = new Fragment[] {cost ? new GCNOSCostTab1Fragment() : new GCNOSTab1Fragment(), new GCNOSDetailsFragment()};
                titles = new String[] {"Global Cash Net O/S", "Details"};
            }
        }

        @Override
        public Fragment getItem(int position) {
            return pages[position];
        }

        @Override
        public int getCount() {
            return pages.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
