/*
 * Click listener that opens help for the tab the user is on. It reads currentTabTag from the
 * NewMainClass instance given to its constructor and passes a matching section title to
 * NewMainClass.invokeGetHelp.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;

class NewMainClass$1 implements View.OnClickListener {
    public final com.obtanex.drawerwithswipetabs.EKYCmodule.NewMainClass this$0;

    public NewMainClass$1(com.obtanex.drawerwithswipetabs.EKYCmodule.NewMainClass this$0) {
        this.this$0 = this$0;

    }

    @Override
    public void onClick(View v) {
        // Tags are compared ignoring case, so "BANK" behaves like "bank" and sends "BANK AND
        // INCOME DETAILS". A tag that matches none of the six known values, such as an empty one,
        // makes the click do nothing.
        if (this$0.currentTabTag.equalsIgnoreCase("kyc")) {
            com.obtanex.drawerwithswipetabs.EKYCmodule.NewMainClass.invokeGetHelp(this$0,"KYC CHECK");
        } else if (this$0.currentTabTag.equalsIgnoreCase("profile")) {
            com.obtanex.drawerwithswipetabs.EKYCmodule.NewMainClass.invokeGetHelp(this$0,"PROFILE CREATION");
        } else if (this$0.currentTabTag.equalsIgnoreCase("bank")) {
            com.obtanex.drawerwithswipetabs.EKYCmodule.NewMainClass.invokeGetHelp(this$0,"BANK AND INCOME DETAILS");
        }else if (this$0.currentTabTag.equalsIgnoreCase("trading")) {
            com.obtanex.drawerwithswipetabs.EKYCmodule.NewMainClass.invokeGetHelp(this$0,"TRADING & PRODUCT PLAN");
        }else if (this$0.currentTabTag.equalsIgnoreCase("nominee")) {
            com.obtanex.drawerwithswipetabs.EKYCmodule.NewMainClass.invokeGetHelp(this$0,"NOMINEE DETAILS");
        }else if (this$0.currentTabTag.equalsIgnoreCase("upload")) {
            com.obtanex.drawerwithswipetabs.EKYCmodule.NewMainClass.invokeGetHelp(this$0,"DOCUMENT UPLOAD");
        }
    }
}
