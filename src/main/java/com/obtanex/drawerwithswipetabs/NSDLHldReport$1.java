/*
 * Handles the pull-to-refresh gesture on the holdings screen. It reads the holding date and
 * financial year from Constants.RefreshPara and packs them, with connection and client settings
 * from Constants, into twenty-four named SOAP parameters. The array goes to
 * NSDLHldReport.requestClientWiseHolding, which runs the ClientWiseHolding call on a background
 * thread through NSDLHldReport$12. While that call is in flight the search box, list and profile
 * image stay disabled, and the NSDLHldReport$12 runnables or their dialog handlers turn them back
 * on and stop the spinner.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obtanex.Common.AESUtils;
import com.obtanex.Common.Constants;
import com.obtanex.app.MyApplication;

import org.ksoap2.serialization.PropertyInfo;

class NSDLHldReport$1 implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Activity whose views and status field this listener reads and updates; set once in the
     * constructor.
     */
    public final NSDLHldReport activity;

    public NSDLHldReport$1(NSDLHldReport activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        try {
            String temp = Constants.RefreshPara;
            // RefreshPara holds two fields split on a pipe, so for "A|B" the holding date is A and
            // the financial year is B. The -1 limit keeps empty fields, so "A|" yields an empty
            // year. A value with no pipe throws ArrayIndexOutOfBoundsException at index 1, and the
            // outer catch turns that into a stopped spinner.
            String holdingDate = temp.split("\\|", -1)[0];
            String FinYear = temp.split("\\|", -1)[1];
            String PFromDate = holdingDate;
            // Marks the request as live: NSDLHldReport$12 acts on the reply only while status is
            // still "start", and onStop sets it to "stop".
            activity.status = "start";

            PropertyInfo userName = new PropertyInfo();
            PropertyInfo password = new PropertyInfo();
            PropertyInfo cDSLDataString = new PropertyInfo();
            PropertyInfo holdingDateCDSL = new PropertyInfo();
            PropertyInfo closingDateCDSL = new PropertyInfo();
            PropertyInfo isClosingDatePassed = new PropertyInfo();
            PropertyInfo entireClient = new PropertyInfo();
            PropertyInfo branchCodeCDSL = new PropertyInfo();
            PropertyInfo fromFamilyCode = new PropertyInfo();
            PropertyInfo toFamilyCode = new PropertyInfo();
            PropertyInfo groupCodeCDSL = new PropertyInfo();
            PropertyInfo dPIdCDSL = new PropertyInfo();
            PropertyInfo fromClientNameCDSL = new PropertyInfo();
            PropertyInfo toClientNameCDSL = new PropertyInfo();
            PropertyInfo fromClientCodeCDSL = new PropertyInfo();
            PropertyInfo toClientCodeCDSL = new PropertyInfo();
            PropertyInfo firmNumber = new PropertyInfo();
            PropertyInfo sortOrder = new PropertyInfo();
            PropertyInfo finYear = new PropertyInfo();
            PropertyInfo firedFrom = new PropertyInfo();
            PropertyInfo showLedgerBalance = new PropertyInfo();
            PropertyInfo withHoldings = new PropertyInfo();
            PropertyInfo reportOption = new PropertyInfo();
            PropertyInfo ifLd = new PropertyInfo();

            // Each parameter gets a name and a value, and the names are sent exactly as written,
            // so they must stay as the service expects them.
            userName.setName("p_UserName");
            userName.setValue(Constants.NsdlDatabaseId);
            password.setName("p_Password");
            password.setValue(Constants.NsdlDatabasePwd);
            cDSLDataString.setName("p_DataString");
            cDSLDataString.setValue(Constants.NSDL_ConStr);
            holdingDateCDSL.setName("p_HoldingDate");
            holdingDateCDSL.setValue(PFromDate);
            closingDateCDSL.setName("p_ClosingDate");
            closingDateCDSL.setValue("");
            isClosingDatePassed.setName("p_IsClosingDate");
            isClosingDatePassed.setValue(true);
            entireClient.setName("p_EntireClient");
            entireClient.setValue(false);
            branchCodeCDSL.setName("p_BranchCode");
            branchCodeCDSL.setValue("");
            fromFamilyCode.setName("p_FromFamilyCode");
            fromFamilyCode.setValue("");
            toFamilyCode.setName("p_ToFamilyCode");
            toFamilyCode.setValue("");
            groupCodeCDSL.setName("p_GroupCode");
            groupCodeCDSL.setValue("");
            dPIdCDSL.setName("p_UDSClientId");
            dPIdCDSL.setValue("");
            fromClientNameCDSL.setName("p_FromClientName");
            fromClientNameCDSL.setValue("");
            toClientNameCDSL.setName("p_ToClientName");
            toClientNameCDSL.setValue("");
            fromClientCodeCDSL.setName("p_FromClientCode");
            // Both the from and to client codes are set to Constants.ConNSDLUsrId, so the range
            // starts and ends at the same code.
            fromClientCodeCDSL.setValue(Constants.ConNSDLUsrId);
            toClientCodeCDSL.setName("p_ToClientCode");
            toClientCodeCDSL.setValue(Constants.ConNSDLUsrId);
            firmNumber.setName("p_FirmNumber");
            firmNumber.setValue(Constants.ConNSDLFirmNo);
            sortOrder.setName("p_SortOrder");
            sortOrder.setValue(12);
            finYear.setName("p_FinYear");
            finYear.setValue(FinYear);
            firedFrom.setName("p_FiredFrom");
            firedFrom.setValue("ASPClient");
            showLedgerBalance.setName("p_Ledgerbal");
            showLedgerBalance.setValue(true);
            withHoldings.setName("p_NoHolding");
            withHoldings.setValue(true);
            reportOption.setName("p_ReportOption");
            reportOption.setValue("Screen");
            ifLd.setName("tcLdClientcode");

            // tcLdClientcode carries Constants.LD_UID when it is non-empty. Otherwise it carries
            // the AES encryption of the fixed text "NSDL", and if encryption throws, the stack
            // trace is printed and null is sent.
            if (!Constants.LD_UID.isEmpty()) {
                ifLd.setValue(Constants.LD_UID);
            } else {
                String res = null;
                String str = "NSDL";

                try {
                    String encryptedText = AESUtils.encrypt(str);
                    res = encryptedText;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ifLd.setValue(res);
            }

            // The array order is the order in which the parameters reach
            // AndroidUtils.callWebService; the popup refresh in NSDLHldReport.showPopup builds the
            // same 24 entries.
            PropertyInfo[] propertyArray = {userName, password, cDSLDataString, holdingDateCDSL, closingDateCDSL, isClosingDatePassed,
                    entireClient, branchCodeCDSL, fromFamilyCode, toFamilyCode, groupCodeCDSL, dPIdCDSL,
                    fromClientNameCDSL, toClientNameCDSL, fromClientCodeCDSL, toClientCodeCDSL, firmNumber, sortOrder,
                    finYear, firedFrom, showLedgerBalance, withHoldings, reportOption,ifLd};
            // Returns as soon as the worker thread is started, so the controls below are disabled
            // while the call runs.
            NSDLHldReport.requestClientWiseHolding(activity, propertyArray);

            // Clearing the text fires NSDLHldReport$3, which filters the current adapter with an
            // empty string; the controls stay disabled until an NSDLHldReport$12 runnable or
            // dialog handler enables them again.
            activity.searchBox.setText("");
            activity.listView.setEnabled(false);
            activity.searchBox.setEnabled(false);
            activity.profileImage.setEnabled(false);

            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus is null when no view holds focus, so the keyboard is hidden only
            // when one does.
            if (activity.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
            activity.searchBox.clearFocus();

        } catch (Exception e) {
            // A failure while building the request is recorded by MyApplication's tracker; only
            // the refresh indicator is reset here.
            MyApplication.getInstance().trackException(e);
            String str = e.getMessage();
            activity.swipeRefresh.setRefreshing(false);
        }
    }
}
