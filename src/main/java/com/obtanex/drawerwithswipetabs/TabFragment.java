/*
 * Builds a tab strip and pager whose pages are LDFirmSel, CDSLFirmSel and NSDLFirmSel, chosen from
 * the firm strings in Constants. onCreateView first decides whether to hide the tabs and computes
 * the page count int_items. It then installs a listener that copies the selected tab's text into
 * Constants.TabValue and sets a MyAdapter. Finally it posts the tab-to-pager link and the starting
 * page chosen by Constants.TabSelection. MyAdapter reads int_items and the same Constants on each
 * call. The public static tabLayout and viewPager are cleared in onDestroyView only while they
 * still belong to this view.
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

import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;
import com.google.android.material.tabs.TabLayout;

public class TabFragment extends Fragment {

    /**
     * These public statics are overwritten by whichever TabFragment view was created last.
     */
    public static CustomViewPager viewPager;
    /**
     * Read by every MyAdapter.getCount call, and computed in onCreateView before the adapter is
     * set.
     */
    public static int int_items = 0;
    public static TabLayout tabLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        /**
         *Inflate tab_layout and setup Views.
         */
        View x = inflater.inflate(R.layout.tab_layout, null);
        tabLayout = (TabLayout) x.findViewById(R.id.tabs);
        viewPager = (CustomViewPager) x.findViewById(R.id.viewpager);

        // Because && binds tighter than ||, the tabs hide on single login, or when both depository
        // strings are exactly empty. A value of "NA" does not hide them here.
        if (Constants.IsSingleLogin.equals("YES") || Constants.CDSL_Firms.equals("") && Constants.NSDL_Firms.equals("")) {
            tabLayout.setVisibility(View.GONE);
        }

        Constants.FPSoftware = "";
        Constants.activePageName = "Main";
        try {
            new MainActivity();
            // An exception from here on, such as a null MainActivity.userProfile, skips both the
            // page count and the tab listener. int_items then keeps its earlier value.
            MainActivity.userProfile.setVisibility(View.VISIBLE);
            if (Constants.IsSingleLogin.equals("YES")) {
                int_items = 1;
            } else {
                // A list counts as present when its string is neither "" nor "NA". These tests
                // give the number of present lists among CDSL, NSDL and LD, with a minimum of 1.
                // For example, CDSL "NA" with NSDL and LD present passes the three outer tests,
                // fails the CDSL test and gets 2.
                if ((!Constants.CDSL_Firms.equals("") && !Constants.CDSL_Firms.equals("NA")) || (!Constants.NSDL_Firms.equals("") && !Constants.NSDL_Firms.equals("NA"))) {
                    if ((!Constants.CDSL_Firms.equals("") && !Constants.CDSL_Firms.equals("NA")) || (!Constants.LD_Firms.equals("") && !Constants.LD_Firms.equals("NA"))) {
                        if ((!Constants.LD_Firms.equals("") && !Constants.LD_Firms.equals("NA")) || (!Constants.NSDL_Firms.equals("") && !Constants.NSDL_Firms.equals("NA"))) {
                            if (!Constants.CDSL_Firms.equals("") && !Constants.CDSL_Firms.equals("NA")) {
                                if (!Constants.NSDL_Firms.equals("") && !Constants.NSDL_Firms.equals("NA")) {
                                    if (!Constants.LD_Firms.equals("") && !Constants.LD_Firms.equals("NA")) {
                                        int_items = 3;
                                    } else {
                                        int_items = 2;
                                    }
                                } else {
                                    int_items = 2;
                                }
                            } else {
                                int_items = 2;
                            }
                        } else {
                            int_items = 1;
                        }
                    } else {
                        int_items = 1;
                    }
                } else {
                    int_items = 1;
                }

            }
            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // The tab's title (LD, CDSL or NSDL, from getPageTitle) names its page.
                    Constants.TabValue = String.valueOf(tab.getText());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

        } catch (Exception e) {
            MyApplication.getInstance().trackException(e);
            e.getMessage();
        }
        // getCount reads int_items when the pager asks for it, so the count must be settled before
        // this adapter is set.
        viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
        // The posted runnable binds this view's own tabs and pager, whatever the statics hold then.
        final TabLayout tabLayout = TabFragment.tabLayout;
        final CustomViewPager viewPager = TabFragment.viewPager;

        // Attach the tabs to the pager once the layout has been posted.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // setupWithViewPager rebuilds the tabs from MyAdapter's getPageTitle.
                tabLayout.setupWithViewPager(viewPager);

                // "CDSLMenu" opens position 1. Any TabSelection other than the two checked here
                // leaves the pager on page 0.
                if (Constants.TabSelection.equals("CDSLMenu")) {
                    try {
                        viewPager.setCurrentItem(1);
                    } catch (Exception e) {
                        MyApplication.getInstance().trackException(e);
                    }
                } else if (Constants.TabSelection.equals("NSDLMenu")) {
                    // NSDL sits at position 2 only when CDSL is present. Otherwise it is at 1; for
                    // example, LD plus NSDL gives the titles "LD" then "NSDL".
                    if ((!Constants.CDSL_Firms.equals("") && !Constants.CDSL_Firms.equals("NA"))) {
                        viewPager.setCurrentItem(2);
                    } else {
                        viewPager.setCurrentItem(1);
                    }
                }
            }
        });
        return x;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the shared toolbar title each time this fragment resumes.
        MainActivity.toolbarTitle.setText("Mobile Back-Office");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A newer TabFragment may already hold these; only this view's own are let go.
        if (getView() != null && tabLayout == getView().findViewById(R.id.tabs)) {
            tabLayout = null;
        }
        if (getView() != null && viewPager == getView().findViewById(R.id.viewpager)) {
            viewPager = null;
        }
    }

    /**
     * getItem and getPageTitle use the same branch conditions, so each position's page and title
     * match. Any change must go to both.
     */
    public class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return int_items;
        }

        @Override
        public Fragment getItem(int position) {

            // The two-page branches test which depository list is absent first, so the last
            // int_items == 2 branch only sees CDSL and NSDL both present. A position outside the
            // chosen case falls through to null.
            if (int_items == 3) {
                if (position == 0) {
                    return new LDFirmSel();
                } else if (position == 1) {
                    return new CDSLFirmSel();
                } else if (position == 2) {
                    return new NSDLFirmSel();
                }
            } else if (int_items == 2 && (Constants.CDSL_Firms.equals("") || Constants.CDSL_Firms.equals("NA"))) {
                if (position == 0) {
                    return new LDFirmSel();
                } else if (position == 1) {
                    return new NSDLFirmSel();
                }
            } else if (int_items == 2 && (Constants.NSDL_Firms.equals("") || Constants.NSDL_Firms.equals("NA"))) {
                if (position == 0) {
                    return new LDFirmSel();
                } else if (position == 1) {
                    return new CDSLFirmSel();
                }
            } else if (int_items == 2) {
                // CDSL and NSDL without LD.
                if (position == 0) {
                    return new CDSLFirmSel();
                } else if (position == 1) {
                    return new NSDLFirmSel();
                }
            } else if (int_items == 1 && (Constants.NSDL_Firms.equals("") || Constants.NSDL_Firms.equals("NA")) && (Constants.CDSL_Firms.equals("") || Constants.CDSL_Firms.equals("NA"))) {
                if (position == 0) {
                    return new LDFirmSel();
                }
            } else if (int_items == 1 && position == 0) {
                // Single login shows LD; otherwise the one depository list that is present.
                if (Constants.IsSingleLogin.equals("YES")) {
                    return new LDFirmSel();
                }
                return !Constants.CDSL_Firms.equals("") && !Constants.CDSL_Firms.equals("NA") ? new CDSLFirmSel() : new NSDLFirmSel();
            }
            return null;
        }

        // This method returns the title of the tab according to the position.

        @Override
        public CharSequence getPageTitle(int position) {

            if (int_items == 3) {
                if (position == 0) {
                    return "LD";
                } else if (position == 1) {
                    return "CDSL";
                } else if (position == 2) {
                    return "NSDL";
                }
            } else if (int_items == 2 && (Constants.CDSL_Firms.equals("") || Constants.CDSL_Firms.equals("NA"))) {
                if (position == 0) {
                    return "LD";
                } else if (position == 1) {
                    return "NSDL";
                }
            } else if (int_items == 2 && (Constants.NSDL_Firms.equals("") || Constants.NSDL_Firms.equals("NA"))) {
                if (position == 0) {
                    return "LD";
                } else if (position == 1) {
                    return "CDSL";
                }
            } else if (int_items == 2) {
                // CDSL and NSDL without LD.
                if (position == 0) {
                    return "CDSL";
                } else if (position == 1) {
                    return "NSDL";
                }
            } else if (int_items == 1 && (Constants.NSDL_Firms.equals("") || Constants.NSDL_Firms.equals("NA")) && (Constants.CDSL_Firms.equals("") || Constants.CDSL_Firms.equals("NA"))) {
                if (position == 0) {
                    return "LD";
                }
            } else if (int_items == 1 && position == 0) {
                // Single login shows LD; otherwise the one depository list that is present.
                if (Constants.IsSingleLogin.equals("YES")) {
                    return "LD";
                }
                return !Constants.CDSL_Firms.equals("") && !Constants.CDSL_Firms.equals("NA") ? "CDSL" : "NSDL";
            }
            return null;
        }
    }
}
