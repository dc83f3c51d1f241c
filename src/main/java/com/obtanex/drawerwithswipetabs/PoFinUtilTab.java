/*
 * Shows two tabs, Reciept/Payment and Journal, as FinancialFragmentTab1 pages supplied by
 * MyAdapter, and reports each tab selection to the OptionHistory web service. onCreateView binds
 * the static tabLayout and viewPager, sets the adapter and posts setupWithViewPager to run later.
 * A tab selection calls ServiceCallOptionHistry with a menu name. That method packs ten named
 * parameters for initiateSerViceCall, which makes the call on a new thread and posts any Toast
 * back to the main looper.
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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.transition.AppUtils;
import androidx.viewpager.widget.ViewPager;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.google.android.material.tabs.TabLayout;

import org.ksoap2.serialization.PropertyInfo;

public class PoFinUtilTab extends Fragment {
    public View rootView;
    /**
     * These are static, so all instances share them and the latest onCreateView wins. The posted
     * Runnable and the tab listener read them from here.
     */
    public static TabLayout tabLayout;
    public static ViewPager viewPager;
    /**
     * MyAdapter.getCount returns this value. It is static and non-final, so a change affects every
     * adapter, while getPageTitle only names positions 0 and 1.
     */
    public static int int_items = 2 ;
    public PoFinUtilTab() {
    }

    /**
     * Runs AndroidUtils.callWebService on a new thread so the caller returns at once. The reply is
     * never returned; it only decides which Toast or alert appears.
     */
    private void initiateSerViceCall(final String methodName, final PropertyInfo[] param){

        new Thread(new Runnable()  {
            @Override
            public void run() {
                try {
                    String resultReport = AndroidUtils.callWebService(methodName, param);

                    // A reply that starts with the session-expired text triggers sessionAlert, and
                    // processing still goes on into fileHandler. A null reply makes startsWith
                    // throw, which the catch below turns into the generic toast.
                    if(resultReport.startsWith("01~Session Expired, Please Re-login")){
                        AndroidUtils.sessionAlert(getContext());
                    }

                final Message message = new Message();
                message.obj = resultReport;
                    fileHandler(resultReport);
                }catch (Exception e){
                    // Toasts must be shown on the main thread, so each one is posted to a
                    // main-looper Handler with a 10 ms delay. getContext is checked because it
                    // returns null once the fragment is detached.
                    Handler mainHandlerPrivileges = new Handler(Looper.getMainLooper());
                    mainHandlerPrivileges.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getContext() != null) {
                                Toast.makeText(getContext(),"Something went Wrong Please Try Later",Toast.LENGTH_SHORT).show();
                            }
                        }
                    },10);
                }
            }

            // A reply starting with "99" posts an empty Runnable, so success shows nothing. Any
            // other reply shows "Option History Failed"; for example, "01~Session Expired, Please
            // Re-login" gets sessionAlert first and then this toast too.
            private void fileHandler(final String requiredString){
                try{
                    if(requiredString.startsWith("99")){
                        Handler mainHandlerPrivileges = new Handler(Looper.getMainLooper());
                        mainHandlerPrivileges.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                            }
                        },10);
                    }else{
                        Handler mainHandlerPrivileges = new Handler(Looper.getMainLooper());
                        mainHandlerPrivileges.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (getContext() != null) {
                                    Toast.makeText(getContext(),"Option History Failed",Toast.LENGTH_SHORT).show();
                                }
                            }
                        },10);
                    }
                }catch (Exception e){
                    e.getMessage();
                    Handler mainHandlerPrivileges = new Handler(Looper.getMainLooper());
                    mainHandlerPrivileges.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Context context = getContext();
                            AppUtils.showError(e, context, Toast.LENGTH_LONG);
                        }
                    }, 10);

                }
            }
        }).start();
    }


    /**
     * Fills the ten PropertyInfo slots in a fixed order, keyed by the service's parameter names.
     * The values are session fields from Constants, the fixed level "Query Data", menuName, and
     * the fixed values 0, 5 and an empty string.
     */
    public void ServiceCallOptionHistry(String menuName) {
        PropertyInfo[] param = new PropertyInfo[10];
        param[0] = new PropertyInfo();
        param[0].setName("lcFirmnumber");
        param[0].setValue(Constants.ConLDFirmNum);
        param[1] = new PropertyInfo();
        param[1].setName("cOperator");
        param[1].setValue(Constants.LD_UID);
        param[2] = new PropertyInfo();
        param[2].setName("cMenuLevelname");
        param[2].setValue("Query Data");
        param[3] = new PropertyInfo();
        param[3].setName("cMenuname");
        param[3].setValue(menuName);
        param[4] = new PropertyInfo();
        param[4].setName("nAspuniqueid");
        param[4].setValue(0);
        param[5] = new PropertyInfo();
        param[5].setName("NACCESSEDFROM");
        param[5].setValue(5);
        param[6] = new PropertyInfo();
        param[6].setName("cLogincomputer");
        param[6].setValue("");
        param[7] = new PropertyInfo();
        param[7].setName("lcDataString");
        param[7].setValue(Constants.LD_ConStr);
        param[8] = new PropertyInfo();
        param[8].setName("lcFinancialYear");
        param[8].setValue(Constants.ConLDFinYrs);
        param[9] = new PropertyInfo();
        param[9].setName("lcBranchId");
        param[9].setValue(Constants.ConBranchId);
        initiateSerViceCall("OptionHistory",param);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_po_fin_util_tab, container, false);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
        // With only two pages, a limit of 1 keeps both page fragments alive while the user swipes.
        viewPager.setOffscreenPageLimit(1);
        // Posting defers setupWithViewPager until the tab layout's queued Runnable runs, after
        // onCreateView has returned.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setupWithViewPager(viewPager);

            }});
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reads the position from tabLayout rather than from the tab argument. Position 0
                // sends the receipt tab name and any other position sends the JV tab name, one
                // service call per selection.
                int selectedPosition = tabLayout.getSelectedTabPosition();
                if(selectedPosition == 0) {
                    ServiceCallOptionHistry("Portfolio Financial Reciept Tab");
                }else{
                    ServiceCallOptionHistry("Portfolio Financial JV Tab");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        return rootView;
    }

    public class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Both pages are FinancialFragmentTab1, and the position passed to newInstance is what
            // tells them apart.
            return FinancialFragmentTab1.newInstance(position);
        }

        @Override
        public int getCount() {
            return int_items;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Any position other than 0 or 1 gets a null title.
            switch (position){
                case 0 :
                    return  "Reciept/Payment";
                case 1 :
                    return "Journal";
            }
            return null;
        }
    }
}
