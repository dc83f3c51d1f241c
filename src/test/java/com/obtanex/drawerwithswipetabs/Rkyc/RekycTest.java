package com.obtanex.drawerwithswipetabs.Rkyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.Spinner;

import com.obtanex.Common.Constants;
import com.obtanex.drawerwithswipetabs.R;
import com.obtanex.testsupport.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RekycTest {

    /** The client part of a getrClientdetail reply, as LDMenus stores it for the hub. */
    static final String CLIENT = "{\"GT\":[{\"CCLIENTCODE\":\"DEMO1\",\"CFIRSTNAME\":\"RAM\",\"CLASTNAME\":\"KUMAR\","
            + "\"CMOBILE\":\"9800000001\",\"CEMAILADDRESS\":\"client@mail.example\",\"NANNUALINCOME\":\"120000\","
            + "\"DDATEOFBIRTH\":\"1980-01-01\",\"CNATIONALITY\":\"INDIAN\",\"CGENDER\":\"Male\",\"CSIGNATURE\":\"Y\","
            + "\"CREQUESTTYPE\":\"R\",\"CENTITY\":\"I\"}]}";

    @Before
    public void start() {
        AppTest.behindLicence();
        Constants.RkycNomineeResponse = "";
        Constants.IpvCompleted = false;
    }

    private static NewKycActivity openHub(String clientData) {
        Constants.RekycResponse = clientData;
        return Robolectric.buildActivity(NewKycActivity.class).setup().get();
    }

    @Test
    public void k1_hubOpensOnBasicDetailsWithTheClientsData() {
        NewKycActivity hub = openHub(CLIENT);
        AppTest.waitFor(() -> hub.getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer) instanceof RKYCBasicFrag);
        assertEquals("RAM", NewKycActivity.ArryList.get(0).getCFIRSTNAME());
        assertEquals("9800000001", Constants.RkycMobileNo);
    }

    @Test
    public void k1_noClientRecordShowsServerError() {
        openHub("{\"GT\":[]}");
        AppTest.waitFor(() -> Constants.SERVER_ERROR.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void k2_basicDetailsLoadsResidentStatusList() {
        NewKycActivity hub = openHub(CLIENT);
        AppTest.waitFor(() -> hub.getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer) instanceof RKYCBasicFrag);
        RKYCBasicFrag basic = (RKYCBasicFrag) hub.getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);
        Spinner residentStatus = basic.getView().findViewById(R.id.spResidentStatus);
        AppTest.waitFor(() -> residentStatus.getAdapter() != null && residentStatus.getAdapter().getCount() == 2);
        assertEquals("RESIDENT INDIVIDUAL", residentStatus.getAdapter().getItem(0).toString());
    }

    @Test
    public void k6_ifscSearchListsBranchesAndTheChosenOneIsKept() {
        RkycIFSC search = Robolectric.buildActivity(RkycIFSC.class).setup().get();
        AppTest.waitFor(() -> search.BankSearchDialog != null);
        search.edtBankName.setText("DEMO BANK");
        search.edtState.setText("MAHARASHTRA");
        search.edtCity.setText("MUMBAI");
        search.btn_search.performClick();
        ListView list = search.findViewById(R.id.Contractlist);
        AppTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.performItemClick(null, 0, 0);
        AppTest.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(Constants.RkycIfscBank.startsWith("DEMO0000001~400240002~DEMO BANK~"));
    }

    @Test
    public void k6_ifscSearchWithoutCityIsRefused() {
        RkycIFSC search = Robolectric.buildActivity(RkycIFSC.class).setup().get();
        search.edtBankName.setText("DEMO BANK");
        search.edtState.setText("MAHARASHTRA");
        search.edtCity.setText("");
        search.btn_search.performClick();
        assertEquals("Please enter city to proceed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void k14_statusListsTheRequests() {
        Constants.rkycStatus = "{\"GT\":[{\"CCLIENTCODE\":\"DEMO1\",\"DREQUESTDATE\":\"2024-01-02\",\"NEKYCDOUCMENTNO\":\"10234\","
                + "\"CREQUESTTYPE\":\"ADDRESS\",\"CREQUESTSTATUS\":\"PENDING\"}]}";
        RkycStatus status = Robolectric.buildActivity(RkycStatus.class).setup().get();
        AppTest.waitFor(() -> status.statusList.getAdapter() != null && status.statusList.getAdapter().getCount() == 1);
    }
}
