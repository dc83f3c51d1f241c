/*
 * Supplies nominee 2's values to the hooks of EKYCNomineeTab3, which holds the form, the proofs
 * and the save.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import com.obtanex.Common.Constants;

import java.util.List;

/**
 * Page "Nominee 2" of EKYCNomineUtil: EKYCNomineeTab3's form, proofs and save for nominee 2, kept
 * in the nominee-2 values.
 */
public class EKYCNomineeTab2 extends EKYCNomineeTab3 {

    @Override
    public String nomineeNo() {
        return "2";
    }

    @Override
    public String proofDocumentId() {
        // Document id sent with the nominee-2 proof; nominee 1 uses "10".
        return "11";
    }

    @Override
    public String proofName() {
        return "2ndNomineeProof";
    }

    @Override
    public List<EkycDocGetSet> proofDocuments() {
        return Constants.EkycNominee2arrayDocsList;
    }

    @Override
    public String savedRecord() {
        return Constants.EkycNomineeTab2;
    }

    @Override
    public void keepRecord(String record) {
        // One saved record is copied into the tab, completed and util fields, so each reader sees
        // the latest save.
        Constants.EkycNomineeTab2 = Constants.EkycNominee2Completed = Constants.EkycNomineeUtilTab2 = record;
    }

    @Override
    public String completedRecord() {
        return Constants.EkycNominee2Completed;
    }

    @Override
    public void keepCompleted(String record) {
        Constants.EkycNominee2Completed = record;
    }

    @Override
    public void keepShare(String share) {
        Constants.NomSharePer2 = share;
    }

    @Override
    public int otherShares() {
        // Shares 1 and 3 must be whole-number text, or Integer.parseInt throws
        // NumberFormatException; "40" and "10" give 50.
        return Integer.parseInt(Constants.NomSharePer1) + Integer.parseInt(Constants.NomSharePer3);
    }
}
