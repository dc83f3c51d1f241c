/*
 * Shows a nominee screen with two checkboxes that exclude each other (opt in, opt out) above a tab
 * strip and pager of up to three nominee pages. Each choice is written to the shared Constants
 * fields NomineeOptIn and NomineeOptOut as "Y" or "N". Whether the tabs and pager are visible
 * follows the ticked box and whether the Constants nominee fields are empty. onCreateView
 * registers both checkbox listeners before restoring the saved state, so the restoring setChecked
 * calls run the same listener logic, and only then attaches the adapter and binds the tabs. The
 * views sit in public static fields shared across instances, and onDestroyView clears them only
 * when they still belong to this instance's view.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.transition.AppUtils;
import androidx.viewpager.widget.ViewPager;

import com.obtanex.Common.Constants;
import com.obtanex.drawerwithswipetabs.R;
import com.obtanex.drawerwithswipetabs.Rkyc.RkycNomineeTab1;
import com.google.android.material.tabs.TabLayout;

public class EKYCNomineUtil extends Fragment {
   /**
    * Static, so every instance and any other class share the same view references until
    * onDestroyView releases them.
    */
   public static TabLayout tabLayout;
    public static ViewPager viewPager;
    /**
     * Page count, read on every getCount, getItem and getPageTitle call of MyAdapter.
     */
    public static int int_items = 3 ;
    public static CheckBox chkOptIn, chkOptOut;
    public static LinearLayout mainLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View x = inflater.inflate(R.layout.fragment_e_k_y_c_nomine_util, container, false);
       try{
           getActivity();
           // The lookups below assume the layout defines these ids; a missing one leaves a null
           // field, and the resulting exception is caught by the outer handler.
           tabLayout = (TabLayout)x.findViewById(R.id.tabs);
           mainLayout = (LinearLayout)x.findViewById(R.id.mainLayout);
           viewPager = (ViewPager)x.findViewById(R.id.viewpager);

           chkOptIn = (CheckBox) x.findViewById(R.id.chkEnableOption);
           chkOptOut = (CheckBox) x.findViewById(R.id.chkEnableOptionOut);

           //chklistener
           chkOptIn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
               @Override
               public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                   try{
                       EKYCNomineeTab1 EKYCNomineeTab1 = new EKYCNomineeTab1();
                       EKYCNomineeTab2 EKYCNomineeTab2 = new EKYCNomineeTab2();
                       if(isChecked)
                       {
                           Constants.NomineeOptIn = "Y";
                           // Unticking opt-out fires its listener only if it was ticked; that
                           // listener then records NomineeOptOut "N" and, since opt-in is already
                           // ticked, NomineeOptIn "Y".
                           chkOptOut.setChecked(false);
                           viewPager.setVisibility(View.VISIBLE);
                           tabLayout.setVisibility(View.VISIBLE);
                           // The visibility just set can be overridden per selected tab: with tab
                           // index 1 selected and Tab1 and Tab2 both empty, the pager is hidden
                           // again while the tab strip stays shown.
                           if(tabLayout.getSelectedTabPosition()==1)
                           {
                               if(Constants.EkycNomineeUtilTab1.isEmpty() && Constants.EkycNomineeUtilTab2.isEmpty())
                               {
                                   viewPager.setVisibility(View.GONE);
                               }
                               else{
                                   viewPager.setVisibility(View.VISIBLE);
                               }
                           }
                           else if(tabLayout.getSelectedTabPosition()==2)
                           {
                               if(Constants.EkycNomineeUtilTab1.isEmpty() && Constants.EkycNomineeUtilTab2.isEmpty() && Constants.EkycNomineeUtilTab3.isEmpty())
                               {
                                   viewPager.setVisibility(View.GONE);
                               }
                               else{
                                   viewPager.setVisibility(View.VISIBLE);
                               }
                           }
                       }
                       else {
                           // Unticking opt-in counts as opting out, so both flags are written
                           // together.
                           Constants.NomineeOptIn = "N";
                           Constants.NomineeOptOut ="Y";
                           viewPager.setVisibility(View.GONE);
                           tabLayout.setVisibility(View.GONE);
                           chkOptIn.setChecked(false);
                       }
                   }catch (Exception e)
                   {
                       // On failure, clears FLAG_NOT_TOUCHABLE on the window 100 ms later on the
                       // main thread so the screen accepts touches again.
                       Handler mHandler = new Handler(Looper.getMainLooper());
                       mHandler.postDelayed(new Runnable() {
                           @Override
                           public void run() {
                               getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                           }
                       },100);
                   }
               }
           });
           //chklistener
           chkOptOut.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
               @Override
               public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                   try {
                       RkycNomineeTab1 RKYCNomineeTab1 = new RkycNomineeTab1();
                       if(isChecked)
                       {
                           Constants.NomineeOptOut = "Y";
                           viewPager.setVisibility(View.GONE);
                           tabLayout.setVisibility(View.GONE);
                           // If opt-in was ticked, this fires its listener's unticked branch,
                           // which writes NomineeOptIn "N" and hides the same views again.
                           chkOptIn.setChecked(false);
                       }
                       else {
                           // Unticking opt-out records opt-in as "Y" only when the opt-in box is
                           // ticked.
                           Constants.NomineeOptOut = "N";
                           Constants.NomineeOptIn = chkOptIn.isChecked() ? "Y" : "N";
                           chkOptOut.setChecked(false);

                       }
                   }
                   catch (Exception e)
                   {
                       Handler mHandler = new Handler(Looper.getMainLooper());
                       mHandler.postDelayed(new Runnable() {
                           @Override
                           public void run() {
                               getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                           }
                       },100);
                   }

               }
           });
           // Restores the earlier choice: opt-in is ticked only when the nominee step is marked
           // completed and the first nominee field is filled. Because the listeners are already
           // registered, ticking here also writes NomineeOptIn "Y" through them.
           if(!Constants.EkycNomineeCompleted.isEmpty())
           {
               if(!Constants.EkycNomineeUtilTab1.isEmpty())
               {
                   chkOptIn.setChecked(true);
                   viewPager.setVisibility(View.VISIBLE);
                   tabLayout.setVisibility(View.VISIBLE);
               }
               else {
                   // setChecked(false) on a box that is already unticked does not notify the
                   // listener, so no flags are written in that case.
                   chkOptIn.setChecked(false);
                   viewPager.setVisibility(View.GONE);
                   tabLayout.setVisibility(View.GONE);
               }
           }
           else {
               chkOptIn.setChecked(false);
               viewPager.setVisibility(View.GONE);
               tabLayout.setVisibility(View.GONE);
           }
           // Opt-out is restored only when opt-in stayed unticked; ticking it runs its listener,
           // which hides the pager and tabs.
           if(!chkOptIn.isChecked() && "Y".equals(Constants.NomineeOptOut))
           {
               chkOptOut.setChecked(true);
           }

           // Uses the child fragment manager because the nominee pages are nested inside this
           // fragment.
           viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
           // Binding is posted, so tabs built from the adapter's page titles appear only after
           // this method returns.
           tabLayout.post(new Runnable() {
               @Override
               public void run() {
                   tabLayout.setupWithViewPager(viewPager);
               }
           });

           tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
               @Override
               public void onTabSelected(TabLayout.Tab tab) {
                   // Tab 0 can only show the pager, and only when opt-in is ticked; it never hides
                   // it.
                   if(tab.getPosition()==0)
                   {
                       if(chkOptIn.isChecked()) {
                           viewPager.setVisibility(View.VISIBLE);
                       }
                   }
                   else if(tab.getPosition()==1)
                   {
                       if(Constants.EkycNomineeUtilTab1.isEmpty() && Constants.EkycNomineeUtilTab2.isEmpty())
                       {
                           viewPager.setVisibility(View.GONE);
                       }
                       else{
                           viewPager.setVisibility(View.VISIBLE);
                       }
                   }
                   else if(tab.getPosition()==2)
                   {
                       // Only the second and third nominee fields are checked here, so with just
                       // Tab1 filled and tab 2 selected the pager is hidden.
                       if(Constants.EkycNomineeUtilTab2.isEmpty() && Constants.EkycNomineeUtilTab3.isEmpty())
                       {
                           viewPager.setVisibility(View.GONE);
                       }
                       else{
                           viewPager.setVisibility(View.VISIBLE);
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
         }
        catch (Exception e)
        {
            e.getMessage();
            // The inflated view is still returned, so the screen appears even when setup stopped
            // partway.
            AppUtils.showError(e,getContext(),0);
        }
        return x;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A newer instance may already hold the static views (an activity relaunched with
        // CLEAR_TOP is destroyed after its successor is created), so only this view's are released.
        if (getView() != null && viewPager == getView().findViewById(R.id.viewpager)) {
            tabLayout = null;
            viewPager = null;
            chkOptIn = null;
            chkOptOut = null;
            mainLayout = null;
        }
    }

    /**
     * Builds pages by position from int_items: 3 gives Nominee 1 to 3, 2 gives the first two, any
     * other value gives only the first.
     */
    public class MyAdapter extends FragmentPagerAdapter{
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A fresh page fragment is created each time the pager asks for one; a position
            // outside the chosen count returns null.
            if (int_items==3)
            {
                if (position == 0)
                    return new EKYCNomineeTab1() ;
                else if (position == 1)
                    return new EKYCNomineeTab2() ;
                else if (position == 2)
                    return new EKYCNomineeTab3() ;
            }
            else if (int_items==2)
            {
                if (position == 0)
                    return new EKYCNomineeTab1() ;
                else if (position == 1)
                    return new EKYCNomineeTab2() ;
            }
            else
            {
                if (position == 0)
                    return new EKYCNomineeTab1() ;
            }
            return null;
        }

        @Override
        public int getCount() {
            // Must match the page branches in getItem and getPageTitle, or the pager asks for
            // positions those methods do not cover.
            return int_items;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            // Tab labels, by the same int_items branches as getItem; for example, int_items 2
            // gives "Nominee 1" and "Nominee 2", and any position beyond the count yields null.
            if (int_items==3)
            {
                if (position == 0)
                    return "Nominee 1" ;
                else if (position == 1)
                    return "Nominee 2" ;
                else if (position == 2)
                    return "Nominee 3" ;
            }
            else if (int_items==2)
            {
                if (position == 0)
                    return "Nominee 1" ;
                else if (position == 1)
                    return "Nominee 2" ;
            }
            else
            {
                if (position == 0)
                    return "Nominee 1" ;
            }
            return null;
        }
    }
}
