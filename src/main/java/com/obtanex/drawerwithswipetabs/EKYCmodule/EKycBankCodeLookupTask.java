package com.obtanex.drawerwithswipetabs.EKYCmodule;

/**
 * Fills the bank fields from a "~" line in this order: cheque name, account number, branch, bank
 * name, IFSC, MICR.
 */
class EKycBankCodeLookupTask implements Runnable {
    final EKycBankFragment fragment;
    final String line;
    EKycBankCodeLookupTask(EKycBankFragment fragment, String line) {
        this.fragment = fragment;
        this.line = line;
    }
    @Override public void run() {
        try {
            // Limit -1 keeps empty fields, so an empty MICR still sits at index 5.
            String[] cObjBankInfo = line.split("\\~", -1);
            // A non-empty cheque name is locked; otherwise the field stays editable.
            if (!cObjBankInfo[0].isEmpty()) {
                EKycBankFragment.chequeNameField.setText(cObjBankInfo[0]);
                EKycBankFragment.chequeNameField.setEnabled(false);
            } else {
                EKycBankFragment.chequeNameField.setEnabled(true);
            }
            EKycBankFragment.accountNumberField.setText(cObjBankInfo[1]);
            EKycBankFragment.reAccountNumberField.setText(cObjBankInfo[1]);
            // The branch name is trimmed; the field's own filter keeps its first seven characters.
            EKycBankFragment.branchNameField.setText(cObjBankInfo[2].trim());
            EKycBankFragment.bankNameField.setText(cObjBankInfo[3]);
            EKycBankFragment.ifscCodeField.setText(cObjBankInfo[4]);
            EKycBankFragment.micrCodeField.setText(cObjBankInfo[5]);
            // Without a MICR code, fetch the bank details by IFSC in the background
            if (cObjBankInfo[5].isEmpty()) new Thread(new EKycBankCodeFetchTask(this)).start();
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
