/*
 * Applies the lookup results that EKycLookupTask stored in the fragment's reservedText fields,
 * then prefills the bank form from one of three sources. When Constants.EkycBankIncomeCompleted
 * holds a real value, saved bank and income records are joined into pipe strings and bound through
 * the fragment. Otherwise, a tilde-separated saved form in Constants.EkycBankFragment fills the
 * fields directly, and failing that a PAN check may be started. The income lookup is invoked last;
 * any exception skips it and posts an error task instead.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.os.Handler;
import android.os.Looper;

import com.obtanex.Common.AsteriskPasswordTransformationMethod;
import com.obtanex.Common.Constants;

class EKycLookupApplyTask implements Runnable {
    final EKycLookupTask task;
    EKycLookupApplyTask(EKycLookupTask task) {
        this.task = task;
    }
    @Override public void run() {
        try {
            EKycBankFragment fragment = task.fragment;
            // Each parser receives the reserved text its lookup filled: 5 income, 4 address type,
            // 3 political connection, 2 document submission, 1 education.
            EKycBankFragment.parseIncomeResult(fragment, fragment.reservedText5);
            EKycBankFragment.parseAddressResult(fragment, fragment.reservedText4);
            EKycBankFragment.parsePoliticalResult(fragment, fragment.reservedText3);
            EKycBankFragment.parseDocumentsResult(fragment, fragment.reservedText2);
            EKycBankFragment.parseEducationResult(fragment, fragment.reservedText1);
            // The text null, in any letter case, counts as not completed, and so does an empty
            // string.
            if (!Constants.EkycBankIncomeCompleted.equalsIgnoreCase("null") && !Constants.EkycBankIncomeCompleted.isEmpty()) {
                // Only the first bank record is used; an empty list skips both bank and income
                // binding.
                if (fragment.bankDataList.size() > 0) {
                    EKYCAllDataGetSet details = (EKYCAllDataGetSet) fragment.bankDataList.get(0);
                    // Seven pipe-joined values in a fixed order: IFSC, MICR, bank name, branch,
                    // account type, cheque name, account number. bindBankDataResult reads them by
                    // position.
                    String ResultKUA = details.getCBANKIFSCCODE() + "|" +
                            details.getCBANKMICRCODE() + "|" +
                            details.getCBANKNAME() + "|" +
                            details.getCBRANCHNAME() + "|" +
                            details.getCBANKACTYPE() + "|" +
                            details.getCCHQPRINTNAME()+ "|" +
                            details.getCBANKACNUMBER();
                    fragment.bankCode = details.getCBANKCODE();
                    EKycBankFragment.bindBankDataResult(fragment, ResultKUA);
                    // Income data is bound only when a saved bank record was also present.
                    if (NewMainClass.arrayEKYCList.size() > 0) {
                        details = NewMainClass.arrayEKYCList.get(0);
                        // Fifteen pipe-joined values, kept in reservedText6. Their order is the
                        // positional format handed to bindIncomeDataResult.
                        fragment.reservedText6 = details.getCANNUALINCOME() + "|" +
                                details.getNNETWORTH() + "|" +
                                details.getDNETWORTHDATE() + "|" +
                                details.getCCORRESADDRESSTYPEFLAG() + "|" +
                                details.getCPERMADDRESSTYPEFLAG() + "|" +
                                details.getDDECLARATIONDATE()+ "|" +
                                details.getCDECLARATIONPLACE() + "|" +
                                details.getCDOCSUBMISSIONDESC() + "|" +
                                details.getCGSTNUMBER() + "|" +
                                details.getCEDUCATION() + "|" +
                                details.getCAUTHORIZATIONTYPE() + "|" +
                                details.getCPRIOREXPERIENCEFLAG() + "|" +
                                details.getNYEARSINCOMMODITIES() + "|" +
                                details.getNYEARSINOTHERINVESTMENT() + "|" +
                                details.getCPEPSTATUSDESC();
                        EKycBankFragment.bindIncomeDataResult(fragment, fragment.reservedText6);
                    }
                }
            } else {
                // The fields are filled by tilde position: 0 IFSC, 1 MICR, 2 bank name, 3 branch,
                // 4 account type, 5 cheque name, 6 and 7 the two account number fields, 9 net
                // worth, 10 its date field, 13 declaration date, 14 place, 16 GST, and 21 and 22
                // the year fields. A limit of -1 keeps trailing empty values, so these positions
                // stay fixed.
                if (!Constants.EkycBankFragment.isEmpty()) {
                    String[] cObjSelectedExistingCustomer = Constants.EkycBankFragment.split("\\~", -1);
                    EKycBankFragment.ifscCodeField.setText(cObjSelectedExistingCustomer[0]);
                    EKycBankFragment.micrCodeField.setText(cObjSelectedExistingCustomer[1]);
                    EKycBankFragment.bankNameField.setText(cObjSelectedExistingCustomer[2]);
                    EKycBankFragment.branchNameField.setText(cObjSelectedExistingCustomer[3]);
                    EKycBankFragment.chequeNameField.setText(cObjSelectedExistingCustomer[5]);
                    // A flag of 1 masks both account number fields with asterisks, set before
                    // their text is filled.
                    if (Constants.EKyc_MaskBankAcNo.equalsIgnoreCase("1")) {
                        EKycBankFragment.accountNumberField.setTransformationMethod(new AsteriskPasswordTransformationMethod());
                        EKycBankFragment.reAccountNumberField.setTransformationMethod(new AsteriskPasswordTransformationMethod());
                    }
                    EKycBankFragment.accountNumberField.setText(cObjSelectedExistingCustomer[6]);
                    EKycBankFragment.reAccountNumberField.setText(cObjSelectedExistingCustomer[7]);
                    try {
                        // Any value containing S selects spinner position 0, and any other value
                        // selects 1; for example, "SB" picks 0 and "CA" picks 1. The loop repeats
                        // that same selection once per account type and makes none when the list
                        // is empty.
                        String strAccountType = cObjSelectedExistingCustomer[4];
                        for (int i = 0; i < fragment.accountTypeList.size(); i++) {
                            if (strAccountType.contains("S")) {
                                fragment.accountTypeSpinner.setSelection(0);
                            } else {
                                fragment.accountTypeSpinner.setSelection(1);
                            }
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    EKycBankFragment.netWorthAmountField.setText(cObjSelectedExistingCustomer[9]);
                    EKycBankFragment.edtNtWorthDt.setText(cObjSelectedExistingCustomer[10]);
                    EKycBankFragment.edtDeclareDate.setText(cObjSelectedExistingCustomer[13]);
                    EKycBankFragment.declarationPlaceField.setText(cObjSelectedExistingCustomer[14]);
                    EKycBankFragment.gstNumberField.setText(cObjSelectedExistingCustomer[16]);
                    EKycBankFragment.commodityYearsField.setText(cObjSelectedExistingCustomer[21]);
                    EKycBankFragment.otherInvestmentYears.setText(cObjSelectedExistingCustomer[22]);
                } else if (!Constants.EkycProfileCompleted.isEmpty()) {
                    // With neither saved bank data nor a saved form, the PAN check runs only when
                    // the profile is completed, Constants.EkycCvlKraResponse is empty and
                    // EKyc_ValidatePanWithApi is 1.
                    if (Constants.EkycCvlKraResponse.isEmpty()) {
                        if (Constants.EKyc_ValidatePanWithApi.equalsIgnoreCase("1")) {
                            fragment.ServiceCallPanCheckApi();
                        }
                    }
                }
            }
            // Runs on every path that finishes without throwing, including when no branch above
            // applied.
            EKycBankFragment.invokeLookupIncome(fragment);
        } catch (Exception e) {
            e.getMessage();
            // Any exception, such as a saved string with too few tildes, skips the remaining steps
            // and posts EKycLookupApplyErrorTask after 10 ms.
            new Handler(Looper.getMainLooper()).postDelayed(new EKycLookupApplyErrorTask(), 10);
        }
    }
}
