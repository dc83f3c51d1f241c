/*
 * Item-click listener for the dashboard list that switches the visible tab fragment in
 * NewMainClass. It matches the clicked item's trimmed name to a tab and records currentTabTag,
 * which the help button reads. It then highlights the item through dashboardAdapter, hides
 * currentFragment, shows the target fragment in one committed transaction, and stores the target
 * as currentFragment. Profile Creation and Bank & Income open only when the previous step's
 * completion flag in Constants is non-empty. Trading and Segment checks the bank flag only when
 * the bank step is enabled.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.obtanex.Common.Constants;
import com.obtanex.CustAdapter.Getsetdash;

class NewMainClass$2 implements AdapterView.OnItemClickListener {
    public final com.obtanex.drawerwithswipetabs.EKYCmodule.NewMainClass this$0;

    public NewMainClass$2( com.obtanex.drawerwithswipetabs.EKYCmodule.NewMainClass this$0) {
        this.this$0 = this$0;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        try {
            // Each matching case begins its own fresh transaction from fragmentManager before
            // committing, so only that case's hide and show are applied.
            this.this$0.fragmentManager = this.this$0.getSupportFragmentManager();
            FragmentTransaction transaction = this.this$0.fragmentManager.beginTransaction();
            this.this$0.supportFragmentManager = this.this$0.getSupportFragmentManager();
            this.this$0.supportFragmentManager.beginTransaction();
            // The name must match a case label exactly after trimming; any other spelling or case
            // falls through the switch and changes nothing. A position missing from dashboardItems
            // throws and is caught below.
            String tabName = ((Getsetdash) this.this$0.dashboardItems.get(position)).get_name().trim();
            switch (tabName) {
                case "KYC Check":
                    this.this$0.currentTabTag = "kyc";
                    this.this$0.dashboardAdapter.setSelectedIndex(position);
                transaction = this.this$0.fragmentManager.beginTransaction();
                transaction.hide(this.this$0.currentFragment).show(this.this$0.kycCheckTab).commit();
                // Storing the shown tab as currentFragment after the commit makes the next click
                // hide the fragment that is actually visible. Each case below repeats this order.
                this.this$0.currentFragment = this.this$0.kycCheckTab;
                    break;
                case "Profile Creation":
                if (tabName.equalsIgnoreCase("Profile Creation")) {
                    // An empty EkycCheckCompleted means the KYC step is not done, so the user
                    // stays on the current tab and only sees a toast.
                    if (Constants.EkycCheckCompleted.isEmpty()) {
                        Toast.makeText(this.this$0, "Please complete Kyc tab", Toast.LENGTH_SHORT).show();
                    } else {
                        this.this$0.currentTabTag = "profile";
                        this.this$0.dashboardAdapter.setSelectedIndex(position);
                        transaction = this.this$0.fragmentManager.beginTransaction();
                        transaction.hide(this.this$0.currentFragment).show(this.this$0.profileTab).commit();
                        this.this$0.currentFragment = this.this$0.profileTab;
                    }
                }

                    break;
                case "Bank & Income":
                if (tabName.equalsIgnoreCase("Bank & Income")) {
                    // The bank tab is reached only after EkycProfileCompleted has been filled in.
                    if (Constants.EkycProfileCompleted.isEmpty()) {
                        Toast.makeText(this.this$0, "Please complete Profile creation tab", Toast.LENGTH_SHORT).show();
                    } else {
                        this.this$0.currentTabTag = "bank";
                        this.this$0.dashboardAdapter.setSelectedIndex(position);
                        transaction = this.this$0.fragmentManager.beginTransaction();
                        transaction.hide(this.this$0.currentFragment).show(this.this$0.bankTab).commit();
                        this.this$0.currentFragment = this.this$0.bankTab;
                    }
                }

                    break;
                case "Trading and Segment":
                if (tabName.equalsIgnoreCase("Trading and Segment")) {
                    // The bank step blocks this tab only when EKyc_ShowBank is "1". For example,
                    // an empty bank flag with EKyc_ShowBank "0" still opens the trading tab.
                    if (Constants.EkycBankIncomeCompleted.isEmpty() && Constants.EKyc_ShowBank.equalsIgnoreCase("1")) {
                        Toast.makeText(this.this$0, "Please complete Bank and income tab", Toast.LENGTH_SHORT).show();
                    } else {
                        this.this$0.currentTabTag = "trading";
                        this.this$0.dashboardAdapter.setSelectedIndex(position);
                        transaction = this.this$0.fragmentManager.beginTransaction();
                        transaction.hide(this.this$0.currentFragment).show(this.this$0.tradingTab).commit();
                        this.this$0.currentFragment = this.this$0.tradingTab;
                    }
                }

                    break;
                case "Nominee Details":
                    // Nominee Details and Upload Document open with no completion check.
                    this.this$0.currentTabTag = "nominee";
                    this.this$0.dashboardAdapter.setSelectedIndex(position);
                transaction = this.this$0.fragmentManager.beginTransaction();
                transaction.hide(this.this$0.currentFragment).show(this.this$0.nomineeTab).commit();
                this.this$0.currentFragment = this.this$0.nomineeTab;
                    break;
                case "Upload Document":
                {
                    this.this$0.currentTabTag = "upload";
                    this.this$0.dashboardAdapter.setSelectedIndex(position);
                    transaction = this.this$0.fragmentManager.beginTransaction();
                    transaction.hide(this.this$0.currentFragment).show(this.this$0.uploadTab).commit();
                    this.this$0.currentFragment = this.this$0.uploadTab;
                    break;
                }
            }


        }catch (Exception e){
            // An exception, such as an out-of-range position, is swallowed and leaves the tab
            // selection as it was.
            e.getMessage();
        }

    }
}
