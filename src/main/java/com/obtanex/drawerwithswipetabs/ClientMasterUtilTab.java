/*
 * Hosts a five-page swipeable tab strip. onCreateView inflates the layout, stores its ViewPager
 * and TabLayout in static fields, gives the pager a MyAdapter backed by the child fragment
 * manager, and links the tabs to the pager on a later UI pass. MyAdapter maps each position 0–4 to
 * a new page fragment and a fixed title. onDestroyView clears the statics only when they still
 * refer to this instance's views.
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

public class ClientMasterUtilTab extends Fragment {
    public View rootView;
    public static ViewPager viewPager;
    public static TabLayout tabLayout;
    /**
     * Page count returned by getCount; it must stay in step with the five cases in getItem and
     * getPageTitle, which return null for any other position.
     */
    public static int int_items = 5 ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView =  inflater.inflate(R.layout.fragment_client_master_util_tab, container, false);
        try {
            tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
            viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
            viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));

            // Posted so the linking runs after the views are attached; the null check covers
            // onDestroyView having cleared the statics before the runnable runs.
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (tabLayout != null && viewPager != null) {
                        tabLayout.setupWithViewPager(viewPager);
                    }
                }
            });
        }
        catch (Exception e)
        {
            e.getMessage();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The static fields may already point at views of a newer instance, so each is cleared
        // only if it is the very view found in this instance's rootView.
        if (rootView != null && viewPager == rootView.findViewById(R.id.viewpager)) {
            viewPager = null;
        }
        if (rootView != null && tabLayout == rootView.findViewById(R.id.tabs)) {
            tabLayout = null;
        }
        rootView = null;
    }

    public class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) { super(fm); }
        @Override
        public int getCount() {
            return int_items;
        }

        @Override
        public Fragment getItem(int position)
        {
            switch (position){
                case 0 :
                    return new ClmJobingFragment();
                case 1 :
                    return new ClmDeliveryFragment();
                case 2 :
                    return new ClmScripBrokerage();
                case 3 :
                    return new ClmBookBrokerage();
                case 4:
                    return new ClmConsolidatedBrokerage();

            }
            return null;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position){
                case 0 :
                    return "Jobbing";
                case 1 :
                    return "Delivery";
                case 2 :
                    return "Scrip Wise";
                case 3 :
                    return "Book Wise";
                case 4:
                    return "Consolidated";
            }
            return null;
        }
    }

}
