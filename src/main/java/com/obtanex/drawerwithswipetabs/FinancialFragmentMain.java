/*
 * Shows two swipeable pages, FinancialFragmentTab1 and FinanTabTwoFrag, in a ViewPager linked to a
 * TabLayout, and reports each tab selection to the OptionHistory web service. onCreateView builds
 * the pager and its adapter, then links the tabs inside a post. The tab listener calls
 * ServiceCallOptionHistry, which packs ten named parameters and hands them to initiateSerViceCall.
 * That method calls the service on a new thread and sends every visible outcome back to the main
 * looper as a toast. The pager and tab layout are static fields that each onCreateView overwrites,
 * and int_items sets how many pages the adapter reports.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.Context;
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

public class FinancialFragmentMain extends Fragment {

    /**
     * Static, so every instance of this fragment shares it; it holds whatever view the latest
     * onCreateView found.
     */
    public static ViewPager viewPager;

    public static TabLayout tabLayout;
    /**
     * Page count returned by getCount; getItem and getPageTitle only handle positions 0 and 1, so
     * a value above 2 would make the adapter ask for pages that have no fragment.
     */
    public static int int_items = 2;
    public View rootView;


    /**
     * Runs the named web-service method on a new background thread, so the blocking call stays off
     * the UI thread. Nothing waits on the thread, so the caller returns before the service replies
     * and gets no result back; the reply is acted on only through toasts posted to the main
     * looper.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] props) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final String[] TaskDataReturn = new String[1];
                    String via = AndroidUtils.callWebService(methodName, props);
                    // An expired-session reply goes to sessionAlert straight from this background
                    // thread and is never passed to fileHandler.
                    if (via.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(getContext());
                    } else {
                        Message message = new Message();
                        message.obj = via;
                        TaskDataReturn[0] = message.obj.toString();
                        fileHandler(TaskDataReturn[0]);
                    }
                } catch (final Exception e) {

                    // Toasts must be shown on the UI thread, so the message is posted to the main
                    // looper with a 10 ms delay; getContext() is read when the runnable runs, not
                    // when the call failed.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getContext(), "Something went Wrong Please Try Later", Toast.LENGTH_SHORT).show();
                        }
                    }, 10);
                }
            }

            // Sorts the reply by its prefix. A reply starting with 99, such as "99...", posts a
            // runnable with an empty body, so nothing is shown. Any other reply, such as "01~x",
            // posts the Option History Failed toast.
            private void fileHandler(final String rec) {
                try {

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
                                Context context = getContext();
                                // The post runs after the network round trip, when the fragment
                                // may be detached and getContext() may return null; in that case
                                // the toast is skipped.
                                if (context != null) {
                                    Toast.makeText(context, "Option History Failed", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, 10);
                    }
                } catch (final Exception e) {
                    e.getMessage();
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
     * Builds the ten named parameters for OptionHistory, with menuName sent as cMenuname. Every slot is
     * created before any is filled, so no entry stays null.
     */
    public void ServiceCallOptionHistry(String menuName) {
        PropertyInfo[] propertyInfoArr = new PropertyInfo[10];
        for (int i = 0; i < propertyInfoArr.length; i++) {
            propertyInfoArr[i] = new PropertyInfo();
        }
        // Names and order are sent as set here. Five values are read from the shared Constants at
        // call time, so they follow the current login and firm state.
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


    public FinancialFragmentMain() {
    }


    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.new_fragment_main, container, false);
        try {


            tabLayout = rootView.findViewById(R.id.tabs);
            viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);

            //For setting ViewPager Limit Per Page
            viewPager.setOffscreenPageLimit(2);
            // Pages are nested fragments, so the adapter uses the child fragment manager; a new
            // adapter is built on every onCreateView.
            viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
            // Linking the tabs is posted rather than done inline, so it runs on the UI thread
            // after onCreateView has returned; the tabs then take their titles from getPageTitle.
            tabLayout.post(new Runnable() {
                @Override
                public void run() {
                    tabLayout.setupWithViewPager(viewPager);


                }
            });

            tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {


                    // Reads the layout's selected position rather than the tab argument. Position
                    // 0 reports "Financial Statement Report Tab", and every other position reports
                    // "Get Client Bill Zoom Tab". Reselecting a tab sends nothing, since
                    // onTabReselected is empty.
                    if (tabLayout.getSelectedTabPosition() == 0) {
                        ServiceCallOptionHistry("Financial Statement Report Tab");
                    } else {
                        ServiceCallOptionHistry("Get Client Bill Zoom Tab");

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


    /**
     * When the fragment becomes visible, detaching and reattaching it in one transaction tears
     * down and rebuilds its view. onCreateView then runs again and reassigns the static pager and
     * tab layout and the adapter.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            // Refresh your fragment here
            FragmentManager fm = getFragmentManager();
            FragmentTransaction ftx = fm.beginTransaction();
            ftx.detach(this).attach(this).commit();
        }
    }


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
