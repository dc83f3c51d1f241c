/*
 * Picking a country shows its name in autoCorrCountry and stores its code in corrCountry. Both are
 * read from countryList at the picked position, reached through task.this$0.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import com.obtanex.Common.OnSpinerItemClick;

class CorrCountryListener implements OnSpinerItemClick {
    private final EKycProfileCreationFragment$33 task;

    public  CorrCountryListener(EKycProfileCreationFragment$33 task) {
        this.task = task;
    }

    @Override
    public void onClick(String item, int pos) {
        EKycProfileCreationFragment.autoCorrCountry.setText(task.this$0.countryList.get(pos).getName());
        task.this$0.corrCountry = task.this$0.countryList.get(pos).getCode();
    }
}
