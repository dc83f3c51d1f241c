package com.obtanex.drawerwithswipetabs.EKYCmodule;

import com.obtanex.Common.OnSpinerItemClick;

/**
 * Shows the chosen country name in autoPermaCountry and keeps its code in corrAddressCountry. pos
 * must index fragment.countryList.
 */
class AddressCountryListener implements OnSpinerItemClick {
    private final EKycProfileCreationFragment$33 task;

    public  AddressCountryListener(EKycProfileCreationFragment$33 task) {
        this.task = task;
    }

    @Override
    public void onClick(String item, int pos) {
        EKycProfileCreationFragment.autoPermaCountry.setText(task.this$0.countryList.get(pos).getName());
        task.this$0.corrAddressCountry = task.this$0.countryList.get(pos).getCode();
    }
}
