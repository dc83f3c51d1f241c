package com.obtanex.drawerwithswipetabs.Rkyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obtanex.Common.Constants;
import com.obtanex.drawerwithswipetabs.LDMenus;
import com.obtanex.drawerwithswipetabs.R;
import com.obtanex.testsupport.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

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
        // No change request in process yet (these outlive a test in the shared statics).
        Constants.BasicKycFlag = Constants.RkycmobileFlag = Constants.RkycEmailFlag = Constants.AddressFlag = "0";
        Constants.CorressAddressFlag = Constants.rkycOthersFlag = Constants.rkycBankFlag = Constants.rkycDematFlag = "0";
        Constants.RkycUpdateNominee = Constants.rkycSegmentflag = "0";
    }

    private static NewKycActivity openHub(String clientData) {
        Constants.RekycResponse = clientData;
        return Robolectric.buildActivity(NewKycActivity.class).setup().get();
    }

    private static Fragment shown(NewKycActivity hub) {
        return hub.getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);
    }

    /** The hub with basic details validated (what RKYCBasicFrag leaves), then the given tile tapped. */
    private static <T extends Fragment> T tile(int tileId, Class<T> screen) {
        NewKycActivity hub = openHub(CLIENT);
        AppTest.waitFor(() -> shown(hub) instanceof RKYCBasicFrag);
        Constants.RekycKRACompleted = "Y";
        hub.findViewById(tileId).performClick();
        AppTest.waitFor(() -> screen.isInstance(shown(hub)));
        return screen.cast(shown(hub));
    }

    /** One proof as the file picker leaves it: the file's base64 in the list, its name beside it and on the screen. */
    private static void picked(List<String> documents, List<String> names, View screen) {
        documents.clear();
        names.clear();
        documents.add("UHJvb2Y=");
        names.add("proof.jpg");
        ((TextView) screen.findViewById(R.id.txtDpFileName1)).setText("proof.jpg");
    }

    /** Waits until the spinner's list has come from the server. */
    private static void loaded(Spinner spinner) {
        AppTest.waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 0);
    }

    private static String nextMessage() {
        String message = AppTest.message(AppTest.dialog());
        ShadowAlertDialog.reset();
        return message;
    }

    @Test
    public void k1_rekycTileOpensTheHubWithTheClientsData() {
        LDMenus menus = AppTest.loginLD();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        menus.getSharedPreferences(menus.ShaPref, Context.MODE_PRIVATE).edit().putString("rkyc", "yes").commit();
        Constants.AccountInformationMessage = "Your account is under review";
        menus.findViewById(R.id.btnRekyc).performClick();
        assertEquals("Your account is under review", nextMessage());
        Constants.AccountInformationMessage = "Y";
        menus.findViewById(R.id.btnRekyc).performClick();
        AppTest.waitFor(() -> shadowOf(menus).peekNextStartedActivity() != null);
        Intent hub = shadowOf(menus).getNextStartedActivity();
        assertEquals(NewKycActivity.class.getName(), hub.getComponent().getClassName());
        NewKycActivity screen = Robolectric.buildActivity(NewKycActivity.class, hub).setup().get();
        AppTest.waitFor(() -> shown(screen) instanceof RKYCBasicFrag);
        assertEquals("RAM", NewKycActivity.ArryList.get(0).getCFIRSTNAME());
    }

    @Test
    public void k1_noClientRecordShowsServerError() {
        openHub("{\"GT\":[]}");
        AppTest.waitFor(() -> Constants.SERVER_ERROR.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void k2_basicDetailsLoadsResidentStatusList() {
        NewKycActivity hub = openHub(CLIENT);
        AppTest.waitFor(() -> shown(hub) instanceof RKYCBasicFrag);
        Spinner residentStatus = shown(hub).getView().findViewById(R.id.spResidentStatus);
        AppTest.waitFor(() -> residentStatus.getAdapter() != null && residentStatus.getAdapter().getCount() == 2);
        assertEquals("RESIDENT INDIVIDUAL", residentStatus.getAdapter().getItem(0).toString());
    }

    @Test
    public void k3_mobileIsChangedByOtp() {
        RKYCMobileFrag mobile = tile(R.id.llMobile, RKYCMobileFrag.class);
        loaded(mobile.getView().findViewById(R.id.spFamilyDeclaration));
        mobile.getView().findViewById(R.id.btnSendOTP).performClick();
        assertEquals("Please Enter a New Number before requesting for OTP", nextMessage());
        ((EditText) mobile.getView().findViewById(R.id.edtNewNumber)).setText("9800000002");
        mobile.getView().findViewById(R.id.btnSendOTP).performClick();
        assertEquals("OTP sent to register old Mobile Number and Register Email Id along with New Mobile Number", nextMessage());
        ((EditText) mobile.getView().findViewById(R.id.edtOldotp)).setText("123456");
        ((EditText) mobile.getView().findViewById(R.id.edtotp)).setText("123456");
        mobile.getView().findViewById(R.id.btnSave).performClick();
        assertTrue(nextMessage().startsWith("Your Mobile details have been validated and saved successfully."));
    }

    @Test
    public void k4_emailIsChangedByOtp() {
        RKYCEmailFrag email = tile(R.id.llEmail, RKYCEmailFrag.class);
        loaded(email.getView().findViewById(R.id.spFamilyDeclaration));
        ((EditText) email.getView().findViewById(R.id.edtNewEmail)).setText("new@mail");
        email.getView().findViewById(R.id.btnSendOTP).performClick();
        assertEquals("Please Enter a Valid Email before requesting for OTP", nextMessage());
        ((EditText) email.getView().findViewById(R.id.edtNewEmail)).setText("ram.kumar@mail.example");
        email.getView().findViewById(R.id.btnSendOTP).performClick();
        assertEquals("OTP send to Register old Mobile Number and Register Email Id along with New Email Id", nextMessage());
        // The OTPs went to the address typed: the save confirms them, validates and saves that address.
        ((EditText) email.getView().findViewById(R.id.edtOldotp)).setText("123456");
        ((EditText) email.getView().findViewById(R.id.edtOtp)).setText("123456");
        email.getView().findViewById(R.id.btnSave).performClick();
        assertTrue(nextMessage().startsWith("Your Email details have been validated and saved successfully."));
    }

    @Test
    public void k5_addressChangeChecksTheNewAddress() {
        View address = tile(R.id.llAddress, RKYCAddressFrag.class).getView();
        address.findViewById(R.id.btnAddressSave).performClick();
        assertEquals("Address Line 1 cannot be empty", ShadowToast.getTextOfLatestToast());
        ((EditText) address.findViewById(R.id.edtAddLine1)).setText("12 MG ROAD");
        ((EditText) address.findViewById(R.id.edtAddLine2)).setText("FORT");
        address.findViewById(R.id.btnAddressSave).performClick();
        assertEquals("Pincode cannot be empty", ShadowToast.getTextOfLatestToast());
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
        // The dialog hands the click to its handler on the main looper.
        AppTest.waitFor(() -> Constants.RkycIfscBank.startsWith("DEMO0000001~400240002~DEMO BANK~"));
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
    public void k7_newDematAccountIsUploaded() {
        View demat = tile(R.id.llDemat, RKYCDematFrag.class).getView();
        AutoCompleteTextView dpId = demat.findViewById(R.id.edtDPID);
        AppTest.waitFor(() -> dpId.getAdapter() != null);
        dpId.setText("99999999");
        demat.findViewById(R.id.btnDpSave).performClick();
        assertEquals("Please select valid DP ID", ShadowToast.getTextOfLatestToast());
        dpId.setText("12081600");
        assertEquals("DEMO DP", ((EditText) demat.findViewById(R.id.edtDepositoryName)).getText().toString());
        ((EditText) demat.findViewById(R.id.edtBOID)).setText("1208160000000001");
        ((EditText) demat.findViewById(R.id.edtDematName)).setText("RAM KUMAR");
        picked(Constants.dematDocuments, Constants.dematDocumentsPassword, demat);
        demat.findViewById(R.id.btnDpSave).performClick();
        assertEquals("Your details have been validated sucessfully.Please proceed to Esign for confirmation.", nextMessage());
        assertEquals("1", Constants.rkycDematFlag);
    }

    @Test
    public void k8_fatcaDetailsAreUploaded() {
        View fatca = tile(R.id.llFatca, RKYCFatcaFrag.class).getView();
        fatca.findViewById(R.id.btnSave).performClick();
        assertEquals("Net Worth Income cannot be empty", ShadowToast.getTextOfLatestToast());
        ((EditText) fatca.findViewById(R.id.edtNetWorth)).setText("500000");
        ((EditText) fatca.findViewById(R.id.edtNetWorthDate)).setText("31/03/2024");
        ((EditText) fatca.findViewById(R.id.edtAddCountry)).setText("INDIA");
        ((EditText) fatca.findViewById(R.id.edtCityofBirth)).setText("MUMBAI");
        ((EditText) fatca.findViewById(R.id.edtctyofJurisdiction)).setText("INDIA");
        picked(Constants.fatcaDocuments, Constants.fatcaDocumentsPassword, fatca);
        fatca.findViewById(R.id.btnSave).performClick();
        assertEquals("Your details have been validated successfully.Please proceed to Esign for confirmation.", nextMessage());
        assertTrue(Constants.FatcIncomeData.endsWith("~INDIA~INDIA~MUMBAI~500000~31/03/2024"));
    }

    @Test
    public void k9_otherDetailsAreUploaded() {
        View others = tile(R.id.llOthers, RKYCOthersDetail.class).getView();
        loaded(others.findViewById(R.id.spEducation));
        others.findViewById(R.id.btnSave).performClick();
        assertEquals("Please enter all details", ShadowToast.getTextOfLatestToast());
        ((EditText) others.findViewById(R.id.edtMotherName)).setText("1980-01-01");
        ((EditText) others.findViewById(R.id.edtAadharNo)).setText("123412341234");
        picked(Constants.othersDocuments, Constants.othersDocumentsPassword, others);
        others.findViewById(R.id.btnSave).performClick();
        assertEquals("Your details have been validated successfully.Please proceed to Esign for confirmation.", nextMessage());
        assertEquals("1", Constants.rkycOthersFlag);
    }

    @Test
    public void k10_nomineeTabLoadsRelations() {
        NewKycActivity hub = openHub(CLIENT);
        AppTest.waitFor(() -> shown(hub) instanceof RKYCBasicFrag);
        Constants.RekycKRACompleted = "N";
        hub.findViewById(R.id.llNominee).performClick();
        assertEquals("Please complete your Basic KYC Modification before proceeding further", nextMessage());
        Constants.RekycKRACompleted = "Y";
        hub.findViewById(R.id.llNominee).performClick();
        AppTest.waitFor(() -> shown(hub) instanceof RycNomineeUtil);
        RycNomineeUtil nominees = (RycNomineeUtil) shown(hub);
        nominees.getView().findViewById(R.id.chkEnableOption).performClick();
        AppTest.waitFor(() -> nominees.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof RkycNomineeTab1));
        Fragment first = nominees.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof RkycNomineeTab1).findFirst().get();
        loaded(first.getView().findViewById(R.id.spnRelationship));
    }

    @Test
    public void k11_segmentTileLoadsSegments() {
        NewKycActivity hub = openHub(CLIENT);
        AppTest.waitFor(() -> shown(hub) instanceof RKYCBasicFrag);
        Constants.RekycKRACompleted = "Y";
        Constants.RkycmobileFlag = "1";
        hub.findViewById(R.id.llSegmentActivation).performClick();
        assertTrue(nextMessage().startsWith("Your Basic KYC / MOBILE / EMAIL or ADDRESS change request is already in process."));
        Constants.RkycmobileFlag = "0";
        hub.findViewById(R.id.llSegmentActivation).performClick();
        AppTest.waitFor(() -> shown(hub) instanceof SegmentActivationDeactivationUtil);
        assertTrue(Constants.rkycSegment.contains("CSEGMENT"));
    }

    @Test
    public void k12_changeIsSubmittedAndGoesToESign() {
        NewKycActivity hub = openHub(CLIENT);
        AppTest.waitFor(() -> shown(hub) instanceof RKYCBasicFrag);
        Constants.enableESign = false;
        hub.findViewById(R.id.llESign).performClick();
        assertEquals("Please complete atleast one modification before proceeding to E-sign", nextMessage());
        // What a validated demat change (k7) leaves.
        Constants.rkycDematFlag = "1";
        Constants.enableESign = true;
        Constants.RkycNewMobile = "9800000001";
        hub.findViewById(R.id.llESign).performClick();
        AppTest.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowAlertDialog.reset();
        AlertDialog created = AppTest.dialog();
        assertTrue(AppTest.message(created).startsWith("Your modification Document is created successfully."));
        created.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTest.waitFor(() -> shadowOf(hub).peekNextStartedActivity() != null);
        Intent esign = shadowOf(hub).getNextStartedActivity();
        assertEquals(TorvenorEsign.class.getName(), esign.getComponent().getClassName());
    }

    @Test
    public void k13_ipvFormGoesOnToTheDocuments() {
        RKycIPV ipv = Robolectric.buildActivity(RKycIPV.class).setup().get();
        loaded(ipv.findViewById(R.id.spOccupation));
        loaded(ipv.findViewById(R.id.spResident));
        ipv.findViewById(R.id.btnSave).performClick();
        assertEquals("Please fill all details", ShadowToast.getTextOfLatestToast());
        ((EditText) ipv.findViewById(R.id.edtAnnualInc)).setText("120000");
        ((EditText) ipv.findViewById(R.id.edtMotherName)).setText("SITA");
        ((EditText) ipv.findViewById(R.id.edtFatherSpName)).setText("SHYAM KUMAR");
        ((EditText) ipv.findViewById(R.id.edtDeclarationDt)).setText("02/01/2024");
        ((EditText) ipv.findViewById(R.id.edtDeclarationPlace)).setText("MUMBAI");
        ipv.findViewById(R.id.btnSave).performClick();
        assertEquals(com.obtanex.drawerwithswipetabs.NewIPVDocuments.class.getName(),
                shadowOf(ipv).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Constants.IPVData.contains("~120000~SITA~SHYAM KUMAR~"));
    }

    @Test
    public void k14_statusListsTheRequests() {
        // The getRekycstatus reply as the server sends it: every key present, some null.
        Constants.rkycStatus = "{\"GT\":[{\"CCLIENTCODE\":\"DEMO1\",\"DREQUESTDATE\":\"2024-01-02\",\"NEKYCDOUCMENTNO\":\"10234\","
                + "\"CREQUESTTYPE\":\"ADDRESS\",\"CREQUESTSTATUS\":\"PENDING\",\"CREQREJECTIONREASON\":null,\"CESIGNEDSTATUS\":\"N\"}]}";
        RkycStatus status = Robolectric.buildActivity(RkycStatus.class).setup().get();
        AppTest.waitFor(() -> status.statusList.getAdapter() != null && status.statusList.getAdapter().getCount() == 1);
    }
}
