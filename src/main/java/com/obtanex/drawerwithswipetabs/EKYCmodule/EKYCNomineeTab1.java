/*
 * Supplies nominee 1's values to the hooks of EKYCNomineeTab3, which holds the form, the proofs
 * and the save.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import com.obtanex.Common.Constants;

import java.util.List;

/**
 * Page "Nominee 1" of EKYCNomineUtil: EKYCNomineeTab3's form, proofs and save for nominee 1, kept
 * in the nominee-1 values.
 */
public class EKYCNomineeTab1 extends EKYCNomineeTab3 {

    @Override
    public String nomineeNo() {
        return "1";
    }

    @Override
    public String proofDocumentId() {
        // Document id sent with the nominee-1 proof; nominee 2 uses "11".
        return "10";
    }

    @Override
    public String proofName() {
        return "1stNomineeProof";
    }

    @Override
    public List<EkycDocGetSet> proofDocuments() {
        return Constants.EkycNominee1arrayDocsList;
    }

    @Override
    public String savedRecord() {
        return Constants.EkycNomineeTab1;
    }

    @Override
    public void keepRecord(String record) {
        // One saved record is copied into the tab, completed and util fields, so each reader sees
        // the latest save.
        Constants.EkycNomineeTab1 = Constants.EkycNominee1Completed = Constants.EkycNomineeUtilTab1 = record;
    }

    @Override
    public String completedRecord() {
        return Constants.EkycNominee1Completed;
    }

    @Override
    public void keepCompleted(String record) {
        Constants.EkycNominee1Completed = record;
    }

    @Override
    public void keepShare(String share) {
        Constants.NomSharePer1 = share;
    }

    @Override
    public int otherShares() {
        // Both shares must be whole-number text, or Integer.parseInt throws NumberFormatException;
        // "30" and "20" give 50.
        return Integer.parseInt(Constants.NomSharePer2) + Integer.parseInt(Constants.NomSharePer3);
    }
}
