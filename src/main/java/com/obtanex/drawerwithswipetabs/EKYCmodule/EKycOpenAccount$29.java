/*
 * Copies web configuration entries into static fields of Constants, then starts account opening.
 * Each entry of the static list EKycOpenAccount.arrEkycWebConfig is matched by its CKEY against a
 * fixed set of names. Its trimmed CVALUE is stored in the Constants field with the same name as
 * the key. methodOpenAccount is called only after the whole list is processed, so it sees the
 * updated fields. Any exception, including one thrown by methodOpenAccount, hands control to
 * EKycOpenAccount$29$1, posted on the main looper after 100 ms.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.os.Handler;
import android.os.Looper;

import com.obtanex.Common.Constants;

class EKycOpenAccount$29 implements Runnable {
    public final EKycOpenAccount account;

    public EKycOpenAccount$29(EKycOpenAccount account) {
        this.account = account;
    }

    @Override
    public void run() {
        try {
            // Entries whose key matches none of the names are skipped. If a key appears more than
            // once, the last entry in list order wins, because each match overwrites the field. An
            // empty list leaves every field unchanged and goes straight to methodOpenAccount.
            for (int i = 0; i < EKycOpenAccount.arrEkycWebConfig.size(); i++) {
                // equals is called on the result of getCKEY(), so an entry with a null key throws
                // here, and so does a null value at trim(). The loop then stops, methodOpenAccount
                // is skipped, and fields already written keep their new values.
                if (EKycOpenAccount.arrEkycWebConfig.get(i).getCKEY().equals("EKyc_ShowBank")) {
                    // trim removes surrounding whitespace, so a stored value of " Y " becomes "Y".
                    Constants.EKyc_ShowBank = EKycOpenAccount.arrEkycWebConfig.get(i).getCVALUE().trim();
                } else if (EKycOpenAccount.arrEkycWebConfig.get(i).getCKEY().equals("EKyc_ShowTrading")) {
                    Constants.EKyc_ShowTrading = EKycOpenAccount.arrEkycWebConfig.get(i).getCVALUE().trim();
                } else if (EKycOpenAccount.arrEkycWebConfig.get(i).getCKEY().equals("EKyc_ShowIPV")) {
                    Constants.EKyc_ShowIPV = EKycOpenAccount.arrEkycWebConfig.get(i).getCVALUE().trim();
                } else if (EKycOpenAccount.arrEkycWebConfig.get(i).getCKEY().equals("EKyc")) {
                    Constants.EKyc = EKycOpenAccount.arrEkycWebConfig.get(i).getCVALUE().trim();
                } else if (EKycOpenAccount.arrEkycWebConfig.get(i).getCKEY().equals("EKyc_ContactNo")) {
                    Constants.EKyc_ContactNo = EKycOpenAccount.arrEkycWebConfig.get(i).getCVALUE().trim();
                } else if (EKycOpenAccount.arrEkycWebConfig.get(i).getCKEY().equals("EKyc_DigiLocker")) {
                    Constants.EKyc_DigiLocker = EKycOpenAccount.arrEkycWebConfig.get(i).getCVALUE().trim();
                } else if (EKycOpenAccount.arrEkycWebConfig.get(i).getCKEY().equals("EKyc_DigiLockerIdentifier")) {
                    Constants.EKyc_DigiLockerIdentifier = EKycOpenAccount.arrEkycWebConfig.get(i).getCVALUE().trim();
                } else if (EKycOpenAccount.arrEkycWebConfig.get(i).getCKEY().equals("EKyc_EmailID")) {
                    Constants.EKyc_EmailID = EKycOpenAccount.arrEkycWebConfig.get(i).getCVALUE().trim();
                } else if (EKycOpenAccount.arrEkycWebConfig.get(i).getCKEY().equals("EKyc_MaskBankAcNo")) {
                    Constants.EKyc_MaskBankAcNo = EKycOpenAccount.arrEkycWebConfig.get(i).getCVALUE().trim();
                } else if (EKycOpenAccount.arrEkycWebConfig.get(i).getCKEY().equals("EKyc_Pan_Verification_With")) {
                    Constants.EKyc_Pan_Verification_With = EKycOpenAccount.arrEkycWebConfig.get(i).getCVALUE().trim();
                } else if (EKycOpenAccount.arrEkycWebConfig.get(i).getCKEY().equals("EKyc_Pan_Verification_With_Torvenor")) {
                    Constants.EKyc_Pan_Verification_With_Torvenor = EKycOpenAccount.arrEkycWebConfig.get(i).getCVALUE().trim();
                } else if (EKycOpenAccount.arrEkycWebConfig.get(i).getCKEY().equals("EKyc_PennyDrop")) {
                    Constants.EKyc_PennyDrop = EKycOpenAccount.arrEkycWebConfig.get(i).getCVALUE().trim();
                } else if (EKycOpenAccount.arrEkycWebConfig.get(i).getCKEY().equals("EKyc_PhotoComparrision")) {
                    Constants.EKyc_PhotoComparrision = EKycOpenAccount.arrEkycWebConfig.get(i).getCVALUE().trim();
                } else if (EKycOpenAccount.arrEkycWebConfig.get(i).getCKEY().equals("EKyc_ShowNominee")) {
                    Constants.EKyc_ShowNominee = EKycOpenAccount.arrEkycWebConfig.get(i).getCVALUE().trim();
                } else if (EKycOpenAccount.arrEkycWebConfig.get(i).getCKEY().equals("eKycImageComparision")) {
                    Constants.eKycImageComparision = EKycOpenAccount.arrEkycWebConfig.get(i).getCVALUE().trim();
                } else if (EKycOpenAccount.arrEkycWebConfig.get(i).getCKEY().equals("EKyc_DocumentExpiryMonth")) {
                    Constants.EKyc_DocumentExpiryMonth = EKycOpenAccount.arrEkycWebConfig.get(i).getCVALUE().trim();
                } else if (EKycOpenAccount.arrEkycWebConfig.get(i).getCKEY().equals("EKyc_ShowOCR")) {
                    Constants.EKyc_ShowOCR = EKycOpenAccount.arrEkycWebConfig.get(i).getCVALUE().trim();
                } else if (EKycOpenAccount.arrEkycWebConfig.get(i).getCKEY().equals("EKyc_ValidatePanWithApi")) {
                    Constants.EKyc_ValidatePanWithApi = EKycOpenAccount.arrEkycWebConfig.get(i).getCVALUE().trim();
                }
            }
            // Reached only if every entry was read without an exception, so all flags copied above
            // are already in Constants when this starts.
            this.account.methodOpenAccount();
        } catch (Exception e) {
            // Retry hiding the loader on the main thread
            new Handler(Looper.getMainLooper()).postDelayed(new EKycOpenAccount$29$1(this), 100);
        }
    }
}
