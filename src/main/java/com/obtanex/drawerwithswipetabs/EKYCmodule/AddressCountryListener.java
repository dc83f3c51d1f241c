package com.obtanex.drawerwithswipetabs.EKYCmodule;

import com.obtanex.Common.OnSpinerItemClick;

/**
 * Shows the chosen country name in spinnerItemTexts and keeps its code in corrAddressCountry. pos
 * must index fragment.countryList.
 */
class AddressCountryListener implements OnSpinerItemClick {
    private final CountryDialogTask task;

    public  AddressCountryListener(CountryDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(String item, int pos) {
        EKycProfileCreationFragment.spinnerItemTexts.setText(task.fragment.countryList.get(pos).getName());
        task.fragment.corrAddressCountry = task.fragment.countryList.get(pos).getCode();
    }
}
