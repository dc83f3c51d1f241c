/*
 * Hosts a swipeable three-page nominee screen. It inflates a layout holding a TabLayout, a
 * ViewPager and two check boxes, and stores those widgets in static fields. It then gives the
 * pager a MyAdapter that builds one page fragment per nominee, and links the tabs to the pager so
 * each tab takes its title from the adapter. The static fields are shared by every instance and
 * hold the widgets of whichever view was created last.
 */
package com.obtanex.drawerwithswipetabs.ClientMasterNominee;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.transition.AppUtils;
import androidx.viewpager.widget.ViewPager;

import com.obtanex.drawerwithswipetabs.R;
import com.google.android.material.tabs.TabLayout;

public class ClientMasterNomineeUtils extends Fragment {

    public static TabLayout tabLayout;
    public static ViewPager viewPager;
    public static LinearLayout mainLayout;

    public static CheckBox chkOptIn,chkOptOut;

    /**
     * Page count reported by MyAdapter; getItem and getPageTitle only cover positions 0 to 2 and
     * return null for any other position.
     */
    public static int int_items = 3 ;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View x =  inflater.inflate(R.layout.fragment_clientmaster_nominee_util,container,false);
        try {
             getActivity();

            tabLayout = (TabLayout)x.findViewById(R.id.tabs);
            mainLayout = (LinearLayout)x.findViewById(R.id.mainLayout);
            viewPager = (ViewPager) x.findViewById(R.id.viewpager);
            chkOptIn = (CheckBox)x.findViewById(R.id.chkEnableOption);
            chkOptOut = (CheckBox)x.findViewById(R.id.chkEnableOptionOut);

            // The child fragment manager is used because the pages live inside this fragment's
            // view.
            viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
            // setupWithViewPager is posted to the tab layout's queue, so it runs after
            // onCreateView returns; it builds the tabs from the adapter's page count and titles.
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                   tabLayout.setupWithViewPager(viewPager);
                }
            });
        } catch (Exception ex) {
               ex.getMessage();
         // Any failure in the lookups or adapter setup is reported through AppUtils.showError, and
         // the inflated view is still returned.
         AppUtils.showError(ex, getContext(), Toast.LENGTH_SHORT);
        }
        return x;
    }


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
                    return new ClmNominee1();
                case 1:
                    return new ClmNominee2();
                case 2:
                    return new ClmNominee3();
            }
            return null;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "Nominee 1";
                case 1:
                    return "Nominee 2";
                case 2:
                    return "Nominee 3";
            }
            return null;
        }
    }
}
