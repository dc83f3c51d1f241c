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

/**
 * Pager of UltimateDelMain: the ultimate delivery list and the delivery shortage of the scrip long-pressed there. Written from its callers, in the pattern of
 * FinancialFragmentMain: a TabLayout over a ViewPager; the tab fragments select the next tab
 * through the static tabLayout.
 */
public class UltimUtil extends Fragment {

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
            pages = new Fragment[] {new UltimateTabOne(), new UltimateTabTwo()};
            titles = new String[] {"Ultimate Delivery", "Delivery Short Detail"};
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
