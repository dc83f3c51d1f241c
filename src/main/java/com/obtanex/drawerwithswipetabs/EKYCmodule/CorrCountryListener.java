package com.obtanex.drawerwithswipetabs.EKYCmodule;

import com.obtanex.Common.OnSpinerItemClick;

/**
 * Shows the chosen country name in autoCorrCountry and keeps its code in corrCountry. pos must
 * index fragment.countryList.
 */
class CorrCountryListener implements OnSpinerItemClick {
    private final CountryDialogTask task;

    public  CorrCountryListener(CountryDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(String item, int pos) {
        EKycProfileCreationFragment.autoCorrCountry.setText(task.fragment.countryList.get(pos).getName());
        task.fragment.corrCountry = task.fragment.countryList.get(pos).getCode();
    }
}
