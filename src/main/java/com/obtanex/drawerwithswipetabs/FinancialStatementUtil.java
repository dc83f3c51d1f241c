/*
 * Shows a two-page financial view, FinancialFragmentTab1 and FinanTabTwoFrag, in a ViewPager tied
 * to a TabLayout, and logs each tab selection to the OptionHistory web service. The menu name sent
 * depends on the selected position and on whether Constants.FinancialType equals "family".
 * ServiceCallOptionHistry builds ten named parameters, and initiateSerViceCall runs the call on a
 * background thread, posting any toast back to the main looper. The static pager and tab fields
 * are replaced on each onCreateView, and becoming visible forces the view to be rebuilt.
 */
package com.obtanex.drawerwithswipetabs;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.transition.AppUtils;
import androidx.viewpager.widget.ViewPager;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.google.android.material.tabs.TabLayout;

import org.ksoap2.serialization.PropertyInfo;

public class FinancialStatementUtil extends Fragment {

    public View rootView;
    /**
     * Static fields: one value per class, overwritten by the most recent onCreateView.
     */
    public static ViewPager viewPager;
    public static TabLayout tabLayout;
    /**
     * Tab count for getCount; only positions 0 and 1 have fragments and titles, so it must stay at
     * most 2.
     */
    public static int int_items = 2;


    public FinancialStatementUtil() {

    }


    /**
     * Starts one new thread per call, so the blocking network request stays off the UI thread; the
     * caller gets no result back.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] props) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String[] TaskDataReturn = new String[1];
                    // An exception from the call or from the prefix test falls to the outer catch
                    // and shows the generic toast.
                    String via = AndroidUtils.callWebService(methodName, props);
                    // A session-expired reply is handed to sessionAlert from this worker thread
                    // and skips fileHandler.
                    if (via.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(getContext());
                    } else {
                        Message message = new Message();
                        message.obj = via;
                        TaskDataReturn[0] = message.obj.toString();
                        fileHandler(TaskDataReturn[0]);
                    }
                } catch (final Exception e) {

                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getContext(), "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                        }
                    }, 10);
                }
            }

            private void fileHandler(final String rec) {
                try {

                    // A reply beginning with 99, such as "99...", posts a runnable that does
                    // nothing, so that outcome is silent. Any other reply, such as "01~x", shows
                    // Option History Failed.
                    if (rec.startsWith("99")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {

                            }
                        }, 10);
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // getContext() is read when the post runs, after the network round
                                // trip, and returns null if the fragment has been detached by
                                // then.
                                Toast.makeText(getContext(), "Option History Failed", Toast.LENGTH_SHORT).show();
                            }
                        }, 10);
                    }
                } catch (final Exception e) {
                    e.getMessage();
                    // Exceptions while sorting the reply are reported on the main thread by
                    // AppUtils.showError as a long toast.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            AppUtils.showError(e, getContext(), Toast.LENGTH_LONG);
                        }
                    }, 10);
                }
            }
        });

        t.start();
    }


    /**
     * Fills all ten parameter slots before any value is set, so none stays null. menuName travels as
     * cMenuname.
     */
    public void ServiceCallOptionHistry(String menuName) {
        PropertyInfo[] propertyInfoArr = new PropertyInfo[10];
        for (int i = 0; i < propertyInfoArr.length; i++) {
            propertyInfoArr[i] = new PropertyInfo();
        }
        // Five values come from shared Constants read at call time. cMenuname carries menuName,
        // and the rest are fixed.
        propertyInfoArr[0].setName("lcFirmnumber");
        propertyInfoArr[0].setValue(Constants.ConLDFirmNum);
        propertyInfoArr[1].setName("cOperator");
        propertyInfoArr[1].setValue(Constants.LD_UID);
        propertyInfoArr[2].setName("cMenuLevelname");
        propertyInfoArr[2].setValue("Query Data");
        propertyInfoArr[3].setName("cMenuname");
        propertyInfoArr[3].setValue(menuName);
        propertyInfoArr[4].setName("nAspuniqueid");
        propertyInfoArr[4].setValue(0);
        propertyInfoArr[5].setName("NACCESSEDFROM");
        propertyInfoArr[5].setValue(5);
        propertyInfoArr[6].setName("cLogincomputer");
        propertyInfoArr[6].setValue("");
        propertyInfoArr[7].setName("lcDataString");
        propertyInfoArr[7].setValue(Constants.LD_ConStr);
        propertyInfoArr[8].setName("lcFinancialYear");
        propertyInfoArr[8].setValue(Constants.ConLDFinYrs);
        propertyInfoArr[9].setName("lcBranchId");
        propertyInfoArr[9].setValue(Constants.ConBranchId);
        initiateSerViceCall("OptionHistory", propertyInfoArr);
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_ultim_util_main, container, false);

        try {


            tabLayout = rootView.findViewById(R.id.tabs);
            viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);

            //For setting ViewPager Limit Per Page
            viewPager.setOffscreenPageLimit(1);
            // With limit 1 and two pages, the page next to the current one is kept alive, so both
            // pages stay created. The adapter uses the child fragment manager because its pages
            // are nested fragments.
            viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));

            // Tabs are linked inside a post, so this runs on the UI thread after onCreateView
            // returns, and the tabs then take their titles from getPageTitle.
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    tabLayout.setupWithViewPager(viewPager);


                }
            });

            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {


                    // Uses the layout's selected position. With FinancialType "family", position 0
                    // sends "Real Family Financial Statement Report Tab" and any other position
                    // sends "Real Family Get Client Bill Zoom Tab". Otherwise the names drop the
                    // "Real Family " prefix. Reselection sends nothing.
                    if (tabLayout.getSelectedTabPosition() == 0) {
                        if (Constants.FinancialType.equals("family")) {
                            ServiceCallOptionHistry("Real Family Financial Statement Report Tab");
                        } else {
                            ServiceCallOptionHistry("Financial Statement Report Tab");
                        }

                    } else {
                        if (Constants.FinancialType.equals("family")) {
                            ServiceCallOptionHistry("Real Family Get Client Bill Zoom Tab");
                        } else {
                            ServiceCallOptionHistry("Get Client Bill Zoom Tab");
                        }

                    }

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

        } catch (Exception ex) {
            ex.getMessage();
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // On becoming visible, detach then attach in one transaction destroys and recreates the
        // view, rerunning onCreateView with a fresh adapter and listener.
        if (isVisibleToUser) {
            // Refresh your fragment here
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ftx = fm.beginTransaction();
            ftx.detach(this).attach(this).commit();
        }
    }

    /**
     * FragmentPagerAdapter keeps built pages in the child fragment manager and calls getItem only
     * for positions it has not yet created.
     */
    public class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }


        // Selects the Fragment for each tab position
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return new FinancialFragmentTab1();
            } else if (position == 1) {
                return new FinanTabTwoFrag();
            }
            return null;
        }

        // This will decide the total number of tabs
        @Override
        public int getCount() {
            return int_items;
        }

        // This will set the title of the tabs
        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "Financial Statement";
            } else if (position == 1) {
                return "Financial Details";
            } else {
                return null;
            }
        }
    }
}
