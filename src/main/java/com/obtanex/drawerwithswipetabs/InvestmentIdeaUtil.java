/*
 * Builds a tab screen. onCreateView inflates the layout, stores the tab strip and pager in static
 * fields, and gives the pager a MyAdapter backed by the child fragment manager. MyAdapter takes
 * its page count, fragments and titles from Constants.ToolbarName: three trading pages when it
 * equals "Trading Calls" ignoring case, and int_items investment pages otherwise. Each time the
 * fragment becomes visible to the user, setUserVisibleHint detaches it and attaches it again so
 * that its view is rebuilt.
 */
package com.obtanex.drawerwithswipetabs;

import android.annotation.SuppressLint;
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

public class InvestmentIdeaUtil extends Fragment {
	
	/**
	 * This is the page count for the investment mode. getItem and getPageTitle handle only
	 * positions 0 to 3 and return null beyond them, so the value must stay at 4 or below.
	 */
	public static int int_items = 4;
	
	public View reportLayout;
	@SuppressLint("staticFieldLeak")
	public static ViewPager viewPager;
	@SuppressLint("StaticFieldLeak")
	public static TabLayout tabLayout;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		reportLayout = inflater.inflate(R.layout.fragment_investment_idea_util, container, false);
		try {
			tabLayout = reportLayout.findViewById(R.id.tabs);
			viewPager = reportLayout.findViewById(R.id.viewpager);
			// The pager keeps up to three pages on each side of the current page, so with at most
			// four pages, every page stays created once it has been visited.
			viewPager.setOffscreenPageLimit(3);
			viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
			// Posting delays setupWithViewPager until the tab layout's message queue runs, which
			// is after onCreateView has returned.
			tabLayout.post(new Runnable() {
				
				@Override
				public void run() {
					tabLayout.setupWithViewPager(viewPager);
				}
			});
		} catch (Exception e) {
			e.getMessage();
		}
		return reportLayout;
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Detaching and attaching in one transaction destroys the view and builds it again, so
		// onCreateView runs again and the pager gets a new adapter.
		if (isVisibleToUser) {
			// Refresh tab data:
			getFragmentManager()
					.beginTransaction()
					.detach(this)
					.attach(this)
					.commit();
		}
	}
	
	public class MyAdapter extends FragmentPagerAdapter {
		
		public MyAdapter(FragmentManager fm) {
			super(fm);
			
		}
		
		@Override
		public int getCount() {
			// For example, a ToolbarName of "trading calls" gives 3, and any other name gives
			// int_items, which starts at 4.
			return Constants.ToolbarName.equalsIgnoreCase("Trading Calls") ? 3 : int_items;
		}
		
		@Override
		public Fragment getItem(int position) {
			// Any position outside the selected mode's range falls through to return null.
			if (Constants.ToolbarName.equalsIgnoreCase("Trading Calls")) {
				if (position == 0) {
					return new TradingCallsFragmentOne();
					
				} else if (position == 1) {
					return new TradingCallsFragmentTwo();
					
				} else if (position == 2) {
					return new TradingCallsFragmentThree();
					
				}
				
			}
			else {
				if (position == 0) {
					return new InvestmentIdeaFragmentOne();
					
				} else if (position == 1) {
					return new InvestmentIdeaFragmentTwo();
					
				} else if (position == 2) {
					return new InvestmentIdeaFragmentThree();
					
				} else if (position == 3) {
					return new InvestmentIdeaFragmentFour();
					
				}
			}
			return null;
			
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			// Titles use the same case-insensitive check as getCount and getItem, so each page's
			// title matches its fragment.
			if (Constants.ToolbarName.equalsIgnoreCase("Trading Calls")) {
				switch (position) {
					case 0:
						return "Equity";
					case 1:
						return "Derivatives";
					case 2:
						return "Commodity";
				}
				
			} else {
				switch (position) {
					case 0:
						return "All Ideas";
					case 1:
						return "Long Term\n(9-12Months)";
					case 2:
						return "Mid Term\n(1-3Months)";
					case 3:
						return "Short Term\n(1-3Weeks)";
				}
			}
			return null;
		}
		
		
	}
	
	
}
