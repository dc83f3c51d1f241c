/*
 * Shows a two-page tab strip: onCreateView inflates the layout, gives the ViewPager a
 * FragmentPagerAdapter built on the child fragment manager, and links the TabLayout to the pager
 * in a posted task. The pager and tab views are kept in static fields that every instance shares.
 * For that reason onDestroyView clears them only when they still belong to this instance's view.
 * When the fragment becomes visible to the user it detaches and reattaches itself, which rebuilds
 * the view and checks again which page to open.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obtanex.Common.Constants;
import com.google.android.material.tabs.TabLayout;

public class PoPledgeUtil extends Fragment {

//region > Variables

    public static ViewPager viewPager;
    public View rootView;
    public static TabLayout tabLayout;
    /**
     * Page count returned by getCount. getItem and getPageTitle handle only positions 0 and 1 and
     * return null for any other position, so a larger value needs matching cases in both.
     */
    public static int int_items = 2;

//endregion

//region > Methods

    private void selectTabIndex(final int index) {

        // Runs after 100 ms. The null check inside covers a view destroyed in the meantime,
        // because onDestroyView can null the static fields.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (tabLayout == null || viewPager == null) {
                    return;
                }
                tabLayout.setScrollPosition(index,0f,true);
                viewPager.setCurrentItem(index);
            }
        },100);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_ultim_util_main, container, false);

        try {

            tabLayout = rootView.findViewById(R.id.tabs);
            viewPager = rootView.findViewById(R.id.viewpager);


            viewPager.setOffscreenPageLimit(1);

            viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));

            // Linking is posted to the tab layout's queue instead of done inline. It checks the
            // static fields again because they may have been cleared by the time it runs.
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (tabLayout != null && viewPager != null) {
                        tabLayout.setupWithViewPager(viewPager);
                    }
                }
            });

            // An empty pledgePOA1 opens the second page, Request Status, instead of the first.
            if (Constants.pledgePOA1.isEmpty()) {
                viewPager.setCurrentItem(1);
            }

        } catch (Exception e) {
            e.getMessage();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The identity comparison protects a newer instance's views: if another PoPledgeUtil has
        // already replaced the static field, the field is left alone.
        if (rootView != null && viewPager == rootView.findViewById(R.id.viewpager)) {
            viewPager = null;
        }
        if (rootView != null && tabLayout == rootView.findViewById(R.id.tabs)) {
            tabLayout = null;
        }
        rootView = null;
    }

    public class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Pledge Request";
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

            switch (position) {
                case 0:

                    return new PoPledgeFragment1();

                case 1:

                    return new PoPledgeFragment2();

            }
            return null;
        }


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Detaching and then attaching destroys and recreates this fragment's view. onCreateView
        // then runs again with the current Constants values each time the page becomes visible.
        if (isVisibleToUser) {
            getFragmentManager()
                    .beginTransaction()
                    .detach(this)
                    .attach(this)
                    .commit();
        }
    }
//endregion
}
