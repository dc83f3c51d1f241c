/*
 * Hosts a two-tab ViewPager whose first page is ShortTermFragment and second is
 * ShortTermTaxationFragment, with tab titles from MyAdapter. onCreateView inflates the layout,
 * attaches the adapter through the child fragment manager and links the tabs to the pager.
 * Selecting the first tab locks the activity to portrait and any other tab to landscape. The tab
 * bar and pager are held in static fields that each call to onCreateView overwrites.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public class ShortTermUtil extends Fragment {
    
    public static CheckBox chkOptIn;
    public static TabLayout tabLayout;
    public static ViewPager viewPager;
    public View rootView;
    
    /**
     * Page count reported by getCount; getItem and getPageTitle handle only positions 0 and 1, so
     * raising it needs new cases there.
     */
    public static int int_items = 2;
    
    @Override
    public View onCreateView(LayoutInflater inflt, ViewGroup cntn, Bundle svdIstnc) {
        rootView = inflt.inflate(R.layout.new_fragment_main, cntn, false);
        try{
            getResources().getConfiguration();
            tabLayout =  (TabLayout)rootView.findViewById(R.id.tabs);
            viewPager = (ViewPager)rootView.findViewById(R.id.viewpager);
            // Keeps pages up to two positions from the current one alive, so with two pages
            // neither page's view is torn down when switching tabs.
            viewPager.setOffscreenPageLimit(2);
            // The child fragment manager ties the page fragments to this fragment's lifecycle
            // rather than the activity's.
            viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
            
            // post queues the link to run on the main thread after onCreateView returns.
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    tabLayout.setupWithViewPager(viewPager);
                }
            });
            
            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Reads the bar's selected position rather than the tab argument; position 0
                    // requests portrait and any other landscape, and the activity may be recreated
                    // on that orientation change.
                    int tablt = tabLayout.getSelectedTabPosition();
                    
                    if(tablt == 0)
                    {
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    else
                    {
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                    
                }
                
                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }
                
                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    
                }
                
            });
            
            
        } catch (Exception e){
            e.getMessage();
        }
        return rootView;
    }
    public class MyAdapter extends FragmentPagerAdapter {
        
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }
        
        // this is for fragment tabs
        @Override
        public Fragment getItem(int position) {
            switch (position){
                case 0 :
                    return new ShortTermFragment();
                case 1 :
                    return new ShortTermTaxationFragment();
            }
            return null;
        }
        
        @Override
        public int getCount() {
            return int_items;
        }
        
        // this is for tabs names
        @Override
        public CharSequence getPageTitle(int position) {
            
            switch (position){
                case 0 :
                    return "Short Term Long Term";
                case 1:
                    return "Taxation";
            }
            return null;
        }
        
    }
    
}
