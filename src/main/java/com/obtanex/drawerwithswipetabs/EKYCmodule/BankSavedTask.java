/*
 * Runs on the main thread once an "UpdateBankIncomeDetails" request returns a "99~" reply. It
 * records the bank and income form values in static Constants fields and marks the bank step with
 * OcrBank set to "Y". It then re-enables touch on the activity window and confirms the save in an
 * alert.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;
import android.view.WindowManager;

import com.obtanex.Common.Constants;

class BankSavedTask implements Runnable {
    public final BankUpdateTask task;

    public BankSavedTask(BankUpdateTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.progressBar.setVisibility(View.INVISIBLE);
        // Joins 23 fragment values with "~" in this fixed order, so each value's position in the
        // string comes from this order. By Java string concatenation a null value becomes the text
        // "null", and a value that itself contains "~" shifts every later position by one.
        Constants.EkycBankIncomeCompleted = task.fragment.ifscText + "~" + task.fragment.micrText + "~" + task.fragment.bankNameText + "~" +
                task.fragment.branchNameText + "~" + task.fragment.accountType + "~" + task.fragment.chequeNameText + "~" + task.fragment.accountNumberText + "~" + task.fragment.reAccountNumberText + "~" + task.fragment.annualIncomeName
                + "~" + task.fragment.netWorthText + "~" + task.fragment.netWorthDateText + "~" +
                task.fragment.corrAddressName + "~" + task.fragment.permAddressName + "~" + task.fragment.declarationDate + "~" +
                task.fragment.declarationPlaceText + "~" + task.fragment.docSubmissionName + "~" + task.fragment.gstNumberText
                + "~" + task.fragment.politicalName + "~" + task.fragment.educationName + "~" + task.fragment.frequency + "~" +
                task.fragment.priorExperienceAnswer
                + "~" + task.fragment.commodityYearsText + "~" + task.fragment.otherInvestmentYearsText;
        Constants.EkycBankFragment = Constants.EkycBankIncomeCompleted;
        Constants.OcrBank = "Y";

        task.fragment.progressBar.setVisibility(View.INVISIBLE);
        // Clears FLAG_NOT_TOUCHABLE so the screen accepts touches again. The fragment must still
        // be attached here, because getActivity() is dereferenced directly.
        task.fragment.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        task.fragment.alertMsg("Your details have been saved successfully.");
    }
}
