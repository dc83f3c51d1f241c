/*
 * Walks the re-KYC flow under Robolectric: the hub opened from the LD menu's re-KYC tile, its
 * tiles for mobile, e-mail, address, bank, demat, FATCA, other details, nominees and segments, the
 * e-sign step and the status list. Helpers log a client in, grant camera and microphone, accept
 * the consent dialog, and build the hub from the intent the menu started; tapping a hub tile then
 * swaps the fragment in its container. Many outcomes are read from static fields of Constants that
 * outlive a test, so start resets the change flags first. pick answers each screen's proof upload
 * with a small PNG served through the content resolver.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;

import com.obtanex.Common.Constants;
import com.obtanex.CustAdapter.LookupGetSet;
import com.obtanex.drawerwithswipetabs.LDMenus;
import com.obtanex.drawerwithswipetabs.R;
import com.obtanex.testsupport.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RekycTest {

    /**
     * A flag of "0" means no change of that kind is pending. The hub checks these flags before
     * some tiles: a flag left at "1" by an earlier test would, for example, make the segment tile
     * refuse.
     */
    @Before
    public void start() {
        // No change request in process yet (these outlive a test in the shared statics).
        Constants.BasicKycFlag = Constants.RkycmobileFlag = Constants.RkycEmailFlag = Constants.AddressFlag = "0";
        Constants.CorressAddressFlag = Constants.rkycOthersFlag = Constants.rkycBankFlag = Constants.rkycDematFlag = "0";
        Constants.RkycUpdateNominee = Constants.rkycSegmentflag = "0";
        Constants.RkycNomineeResponse = "";
        Constants.NomSharePer1 = Constants.NomSharePer2 = Constants.NomSharePer3 = "0";
        Constants.enableESign = false;
    }

    /** DEMO1 logs in; the device allows the camera and microphone when the app asks. */
    public static LDMenus menus() {
        return menus("DEMO1");
    }

    /** The same for the given client. */
    private static LDMenus menus(String client) {
        LDMenus menus = AppTest.loginLD(AppTest.SETTINGS, client);
        // The permissions are granted right after login, before any tile asks, so the app finds
        // them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        return menus;
    }

    /** Taps a tile that first asks for the camera consent, and agrees (the permissions are already granted). */
    public static void tapWithConsent(LDMenus menus, int tile) {
        // The tile shows a consent dialog first. Its checkbox is ticked before OK, and OK then
        // lets the tile go on to its screen.
        menus.findViewById(tile).performClick();
        AlertDialog consent = AppTest.dialog();
        ((CheckBox) consent.findViewById(R.id.dialog_checkbox)).setChecked(true);
        consent.findViewById(R.id.button_ok).performClick();
    }

    /** Waits until the activity starts the given screen (skipping what it started before, choosers too) and gives its intent. */
    public static Intent started(android.app.Activity from, Class<?> screen) {
        // A one-element array lets the lambda keep the intent it pulled. Each poll consumes one
        // started intent, so earlier screens and choosers are dropped until the wanted class turns
        // up. Intents without a component fail the null check before the class name is read.
        Intent[] next = new Intent[1];
        AppTest.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null && next[0].getComponent() != null
                && screen.getName().equals(next[0].getComponent().getClassName()));
        return next[0];
    }

    /** The re-KYC tile of the client's menu: the hub it opens with the client's data (getrClientdetail). */
    private static ActivityController<NewKycActivity> hubOf(String client) {
        LDMenus menus = menus(client);
        tapWithConsent(menus, R.id.btnRekyc);
        // Runs the hub through setup and returns the controller, so a test can pause and resume
        // it.
        return Robolectric.buildActivity(NewKycActivity.class, started(menus, NewKycActivity.class)).setup();
    }

    /** The hub once it shows the client's basic details. */
    private static NewKycActivity opened(ActivityController<NewKycActivity> controller) {
        NewKycActivity hub = controller.get();
        // The basic details fragment is the hub's first screen, so waiting on its class marks the
        // hub as ready.
        AppTest.waitFor(() -> shown(hub) instanceof RKYCBasicFrag);
        return hub;
    }

    /** DEMO1's hub (also the way into the NSDL e-sign, D15). */
    public static NewKycActivity hub() {
        return opened(hubOf("DEMO1"));
    }

    private static Fragment shown(NewKycActivity hub) {
        // The hub shows one screen at a time in this container; the result is null before any
        // fragment is added.
        return hub.getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);
    }

    /** The hub's tile tapped. */
    private static <T extends Fragment> T tile(NewKycActivity hub, int tileId, Class<T> screen) {
        hub.findViewById(tileId).performClick();
        // The fragment transaction commits on the looper after the click, so the wait must come
        // before the cast.
        AppTest.waitFor(() -> screen.isInstance(shown(hub)));
        return screen.cast(shown(hub));
    }

    private static <T extends Fragment> T tile(int tileId, Class<T> screen) {
        // Each call logs DEMO1 in again and opens a new hub.
        return tile(hub(), tileId, screen);
    }

    /**
     * The screen's browse button, "Gallery" in its picker, and the gallery app's answer to the chooser the hub
     * started: a small picture of the test's own.
     */
    private static void pick(Fragment screen, int browse) {
        NewKycActivity hub = (NewKycActivity) screen.requireActivity();
        screen.getView().findViewById(browse).performClick();
        // The browse button opens a picker dialog, and its gallery entry makes the hub start a
        // chooser for a result, read next.
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(hub).getNextStartedActivityForResult();
        // The document URI of the picked picture. The cursor and stream registered for it below
        // answer the screen's queries for its name and bytes.
        Uri picture = Uri.parse("content://com.android.externalstorage.documents/document/primary%3APictures%2Fproof.png");
        RoboCursor row = new RoboCursor();
        // One row under DISPLAY_NAME, so a name query on the URI gives proof.png.
        row.setColumnNames(Collections.singletonList(OpenableColumns.DISPLAY_NAME));
        row.setResults(new Object[][]{{"proof.png"}});
        shadowOf(hub.getContentResolver()).setCursor(picture, row);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4x4 ARGB bitmap compressed as PNG at quality 100 gives real image bytes for whatever
        // decoding the screen does.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(hub.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
        // The result goes to the hub, which started the chooser. After it, the tests find one more
        // entry in the screen's document list in Constants.
        shadowOf(hub).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picture));
    }

    /** Waits until the spinner's list has come from the server. */
    private static void loaded(Spinner spinner) {
        // The adapter is null until the list is set, and a count above zero shows rows have
        // arrived.
        AppTest.waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 0);
    }

    private static String nextMessage() {
        // Resets after reading, so the next nextMessage or dialog call cannot return the same
        // alert again.
        String message = AppTest.message(AppTest.dialog());
        ShadowAlertDialog.reset();
        return message;
    }

    @Test
    public void k1_rekycTileOpensTheHubWithTheClientsData() {
        hub();
        // By the time hub() returns, the client record sits in the static NewKycActivity.ArryList.
        assertEquals("RAM", NewKycActivity.ArryList.get(0).getCFIRSTNAME());
        assertEquals("DEMO1", NewKycActivity.ArryList.get(0).getCCLIENTCODE());
    }

    @Test
    public void k1_noClientRecordShowsServerError() {
        // NOKYC1 has no client record; the hub is still built, and the failure shows only as a
        // toast.
        hubOf("NOKYC1");
        AppTest.waitFor(() -> Constants.SERVER_ERROR.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void k2_basicDetailsLoadsResidentStatusList() {
        NewKycActivity hub = hub();
        Spinner residentStatus = shown(hub).getView().findViewById(R.id.spResidentStatus);
        // Waits for a count of exactly 2 rather than any rows, so the wait ends only when the
        // whole list is in.
        AppTest.waitFor(() -> residentStatus.getAdapter() != null && residentStatus.getAdapter().getCount() == 2);
        assertEquals("RESIDENT INDIVIDUAL", residentStatus.getAdapter().getItem(0).toString());
    }

    @Test
    public void k3_mobileIsChangedByOtp() {
        RKYCMobileFrag mobile = tile(R.id.llMobile, RKYCMobileFrag.class);
        // The family declaration list is loaded before any tap, so the form's data is in place.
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
    public void k5_k11_newPermanentAddressIsKeptForESignAndHoldsTheSegmentTile() {
        NewKycActivity hub = hub();
        RKYCAddressFrag address = tile(hub, R.id.llAddress, RKYCAddressFrag.class);
        View form = address.getView();
        // The empty form fails at its first check, the first address line, and shows a toast
        // rather than an alert.
        form.findViewById(R.id.btnAddressSave).performClick();
        assertEquals("Address Line 1 cannot be empty", ShadowToast.getTextOfLatestToast());
        // The proof list and the country list come from the server.
        EditText proof = form.findViewById(R.id.edtAddProof);
        // The proof field is enabled, and the country search dialog built, only after the server
        // lists arrive.
        AppTest.waitFor(() -> proof.isEnabled() && address.countrySpinnerDialog != null);
        // Each edit asks whether to add a new address or modify the existing one; modifying starts from that address
        // (correspondence in Pune, permanent in Mumbai).
        form.findViewById(R.id.txtEditCorrespondence).performClick();
        modify();
        assertEquals("PUNE", ((TextView) form.findViewById(R.id.edtAddCity)).getText().toString());
        // Closes the correspondence form so that the permanent one can be opened next.
        form.findViewById(R.id.imgclose).performClick();
        form.findViewById(R.id.txtEditPermanent).performClick();
        modify();
        assertEquals("MUMBAI", ((TextView) form.findViewById(R.id.edtAddCity)).getText().toString());
        ((EditText) form.findViewById(R.id.edtAddLine1)).setText("12 MG ROAD");
        proof.performClick();
        choose("Aadhaar");
        ((EditText) form.findViewById(R.id.edtAddDoucmentId)).setText("123412341234");
        pick(address, R.id.btnDocumentBrowse);
        assertEquals(1, Constants.addressDocuments.size());
        // State and city are checked against the server's lists, fetched when the user goes to each field.
        form.findViewById(R.id.edtAddState).requestFocus();
        // Focus on the state field starts the state lookup and focus on the city field the city
        // lookup; the save checks the typed values against both lists.
        AppTest.waitFor(() -> Constants.stateLookup.size() > 0);
        form.findViewById(R.id.edtAddCity).requestFocus();
        AppTest.waitFor(() -> Constants.cityLookup.size() > 0);
        form.findViewById(R.id.btnAddressSave).performClick();
        assertEquals("Your details have been validated successfully. Please proceed to Esign for confirmation.", nextMessage());
        assertEquals("1", Constants.AddressFlag);
        // The record joins the typed first address line with the permanent address's other fields
        // by ~, then 31 and the document id; FORT, MUMBAI and 400001 come from the modified
        // address.
        assertTrue(Constants.addressData.startsWith("12 MG ROAD~FORT~~MUMBAI~400001~MAHARASHTRA~INDIA~31~123412341234~"));
        // Until that change is e-signed, the segment tile waits.
        hub.findViewById(R.id.llSegmentActivation).performClick();
        assertTrue(nextMessage().startsWith("Your Basic KYC / MOBILE / EMAIL or ADDRESS change request is already in process."));
    }

    /** "Modify" in the address form's add-or-modify question. */
    private static void modify() {
        AlertDialog choice = AppTest.dialog();
        assertEquals("Do you want add new address or modify existing ?", AppTest.message(choice));
        // BUTTON_NEGATIVE is the Modify answer in this dialog.
        choice.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowAlertDialog.reset();
        // The dismissal runs on the looper, so the form is read only once the dialog is gone.
        AppTest.waitFor(() -> !choice.isShowing());
    }

    /** Picks the item of the showing search dialog's list that reads as given. */
    private static void choose(String item) {
        // Looks for the ListView inside the picker's window and compares each adapter item with
        // equals, so the item must be the exact string. A match is clicked by position; if nothing
        // matches, the test fails.
        AlertDialog picker = AppTest.dialog();
        ListView list = findList(picker.getWindow().getDecorView());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                ShadowAlertDialog.reset();
                return;
            }
        }
        throw new AssertionError(item + " not offered");
    }

    /**
     * Searches depth-first and takes the first ListView found; returns null when there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void k5_unreadableStateListIsTold() {
        // The stand-in answers NEPAL's states with a bare "99~", no list after the marker.
        statesOfTheAddressCountry("NEPAL");
        // A bare marker with no list ends in a toast of SocketTimeoutException's class name. The
        // lookup answers on the looper, hence the wait.
        AppTest.waitFor(() -> "java.net.SocketTimeoutException".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void k5_expiredSessionDuringTheStateLookupAsksToLogInAgain() {
        // The stand-in answers BHUTAN's states with "01~Session Expired, Please Re-login".
        statesOfTheAddressCountry("BHUTAN");
        // The text after the ~ in BHUTAN's answer becomes the alert's message.
        assertEquals("Session Expired, Please Re-login", AppTest.message(AppTest.dialog()));
    }

    /** Opens the address tile, types the country and moves to the state, which looks up its states. */
    private static void statesOfTheAddressCountry(String country) {
        View form = tile(R.id.llAddress, RKYCAddressFrag.class).getView();
        ((EditText) form.findViewById(R.id.edtAddCountry)).setText(country);
        // The focus change alone starts the lookup for the typed country; each caller waits for
        // its own outcome.
        form.findViewById(R.id.edtAddState).requestFocus();
    }

    @Test
    public void k6_ifscSearchFromTheBankTileFillsTheBankForm() {
        // The controller is kept so the hub can be paused while the search screen is in front and
        // resumed afterwards, as the platform would do.
        ActivityController<NewKycActivity> controller = hubOf("DEMO1");
        NewKycActivity hub = opened(controller);
        View bank = tile(hub, R.id.llBank, RKYCBankFrag.class).getView();
        bank.findViewById(R.id.txtsearchIfsc).performClick();
        RkycIFSC search = Robolectric.buildActivity(RkycIFSC.class, started(hub, RkycIFSC.class)).setup().get();
        // The hub is paused only once the search screen is built, mirroring a real switch between
        // screens.
        controller.pause();
        AppTest.waitFor(() -> search.BankSearchDialog != null);
        search.edtBankName.setText("DEMO BANK");
        search.edtState.setText("MAHARASHTRA");
        search.btn_search.performClick();
        // Bank and state without a city are refused.
        assertEquals("Please enter city to proceed", ShadowToast.getTextOfLatestToast());
        search.edtCity.setText("MUMBAI");
        search.btn_search.performClick();
        ListView list = search.findViewById(R.id.Contractlist);
        // DEMO BANK in MUMBAI, MAHARASHTRA gives two branches; the first is picked and confirmed.
        AppTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        list.performItemClick(null, 0, 0);
        AppTest.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog hands the click to its handler on the main looper; the search closes and the hub comes back.
        AppTest.waitFor(search::isFinishing);
        // The hub is resumed before the bank form is read, as it would be when the search screen
        // closes.
        controller.resume();
        assertEquals("DEMO0000001", ((EditText) bank.findViewById(R.id.edtBankIfscCode)).getText().toString());
        assertEquals("DEMO BANK", ((EditText) bank.findViewById(R.id.edtBankName)).getText().toString());
    }

    @Test
    public void k6_savedBankKeepsThePennyDropDateAsTheFormsDoAndItsDefaultChoice() {
        NewKycActivity hub = hub();
        RKYCBankFrag screen = tile(hub, R.id.llBank, RKYCBankFrag.class);
        View bank = screen.getView();
        // The form is filled only after the screen has built its search dialog.
        AppTest.waitFor(() -> screen.searchDialog != null);
        ((EditText) bank.findViewById(R.id.edtBankIfscCode)).setText("DEMO0000001");
        ((EditText) bank.findViewById(R.id.edtBankMICR)).setText("400002001");
        ((EditText) bank.findViewById(R.id.edtBankName)).setText("DEMO BANK");
        ((EditText) bank.findViewById(R.id.edtBankAccNo)).setText("123456789012");
        ((EditText) bank.findViewById(R.id.edtBankOwnerName)).setText("RAM KUMAR");
        ((EditText) bank.findViewById(R.id.edtBankBranchName)).setText("FORT");
        ((CheckBox) bank.findViewById(R.id.chkDefaultBank)).setChecked(true);
        pick(screen, R.id.btnBankDocumentBrowse);
        bank.findViewById(R.id.btnBankSave).performClick();
        // This text has no space after "successfully.", unlike the address message, and the assert
        // must match it exactly.
        assertEquals("Your details have been validated successfully.Please proceed to Esign for confirmation.", nextMessage());
        // The penny drop verified the account at 2024-01-01 10:00:00; the record keeps the form's date layout.
        assertTrue(Constants.bankData, Constants.bankData.contains("~01/01/2024 10:00:00~"));
        // Back on the bank tile, the saved account is shown still marked as the default one.
        hub.findViewById(R.id.llBank).performClick();
        // A second tap puts a new fragment in the container, so the wait checks for a new instance
        // rather than the old screen.
        AppTest.waitFor(() -> shown(hub) instanceof RKYCBankFrag && shown(hub) != screen);
        assertTrue(((CheckBox) shown(hub).getView().findViewById(R.id.chkDefaultBank)).isChecked());
    }

    /** On the hub's demat tile the user enters a new demat account with its proof and saves it. */
    public static void dematChanged(NewKycActivity hub) {
        RKYCDematFrag screen = tile(hub, R.id.llDemat, RKYCDematFrag.class);
        View demat = screen.getView();
        AutoCompleteTextView dpId = demat.findViewById(R.id.edtDPID);
        // The DP ID list comes from the server, so typing waits until the field has its adapter.
        AppTest.waitFor(() -> dpId.getAdapter() != null);
        dpId.setText("99999999");
        // 99999999 is not in that list, so the save toasts an error.
        demat.findViewById(R.id.btnDpSave).performClick();
        assertEquals("Please select valid DP ID", ShadowToast.getTextOfLatestToast());
        dpId.setText("12081600");
        // A listed DP ID fills the depository name at once; the assert reads it with no wait.
        assertEquals("DEMO DP", ((EditText) demat.findViewById(R.id.edtDepositoryName)).getText().toString());
        ((EditText) demat.findViewById(R.id.edtBOID)).setText("1208160000000001");
        ((EditText) demat.findViewById(R.id.edtDematName)).setText("RAM KUMAR");
        pick(screen, R.id.btnDPDocumentBrowse);
        demat.findViewById(R.id.btnDpSave).performClick();
        assertEquals("Your details have been validated sucessfully.Please proceed to Esign for confirmation.", nextMessage());
    }

    @Test
    public void k7_newDematAccountIsUploaded() {
        dematChanged(hub());
        // rkycDematFlag at "1" marks the demat change as pending, which also lets the e-sign tile
        // go on.
        assertEquals("1", Constants.rkycDematFlag);
    }

    @Test
    public void k8_fatcaDetailsAreUploaded() {
        RKYCFatcaFrag screen = tile(R.id.llFatca, RKYCFatcaFrag.class);
        View fatca = screen.getView();
        fatca.findViewById(R.id.btnSave).performClick();
        // Net worth is the first field the save checks.
        assertEquals("Net Worth Income cannot be empty", ShadowToast.getTextOfLatestToast());
        ((EditText) fatca.findViewById(R.id.edtNetWorth)).setText("500000");
        ((EditText) fatca.findViewById(R.id.edtNetWorthDate)).setText("31/03/2024");
        ((EditText) fatca.findViewById(R.id.edtAddCountry)).setText("INDIA");
        ((EditText) fatca.findViewById(R.id.edtCityofBirth)).setText("MUMBAI");
        ((EditText) fatca.findViewById(R.id.edtctyofJurisdiction)).setText("INDIA");
        pick(screen, R.id.btnDocumentBrowse);
        fatca.findViewById(R.id.btnSave).performClick();
        assertEquals("Your details have been validated successfully.Please proceed to Esign for confirmation.", nextMessage());
        // Only the tail of the record is checked: the two INDIA fields, MUMBAI, 500000 and
        // 31/03/2024, joined by ~.
        assertTrue(Constants.FatcIncomeData.endsWith("~INDIA~INDIA~MUMBAI~500000~31/03/2024"));
    }

    @Test
    public void k9_otherDetailsAreUploaded() {
        RKYCOthersDetail screen = tile(R.id.llOthers, RKYCOthersDetail.class);
        View others = screen.getView();
        loaded(others.findViewById(R.id.spEducation));
        others.findViewById(R.id.btnSave).performClick();
        // With empty fields the save gives one toast that covers all of them.
        assertEquals("Please enter all details", ShadowToast.getTextOfLatestToast());
        ((EditText) others.findViewById(R.id.edtMotherName)).setText("1980-01-01");
        ((EditText) others.findViewById(R.id.edtAadharNo)).setText("123412341234");
        pick(screen, R.id.btnDocumentBrowse);
        others.findViewById(R.id.btnSave).performClick();
        assertEquals("Your details have been validated successfully.Please proceed to Esign for confirmation.", nextMessage());
        assertEquals("1", Constants.rkycOthersFlag);
    }

    @Test
    public void k9_savedEducationIsShownAgainWhenTheScreenIsReopened() {
        // OtherDetails is a static that outlives the test. It is emptied before and again in
        // finally, so neither an earlier run nor this save leaks into other tests.
        Constants.OtherDetails = "";
        try {
            NewKycActivity hub = hub();
            RKYCOthersDetail screen = tile(hub, R.id.llOthers, RKYCOthersDetail.class);
            View others = screen.getView();
            Spinner education = others.findViewById(R.id.spEducation);
            loaded(education);
            // Index 1 is chosen so that, on the reopened screen, index 1 can only come from the
            // saved choice and not from a new spinner's default of 0.
            education.setSelection(1);
            ((EditText) others.findViewById(R.id.edtMotherName)).setText("1980-01-01");
            ((EditText) others.findViewById(R.id.edtAadharNo)).setText("123412341234");
            pick(screen, R.id.btnDocumentBrowse);
            others.findViewById(R.id.btnSave).performClick();
            assertTrue(nextMessage().startsWith("Your details have been validated successfully."));
            // Back on the tile, the education list comes again and shows the choice just saved.
            hub.findViewById(R.id.llOthers).performClick();
            AppTest.waitFor(() -> shown(hub) instanceof RKYCOthersDetail && shown(hub) != screen);
            Spinner reopened = shown(hub).getView().findViewById(R.id.spEducation);
            loaded(reopened);
            assertEquals(1, reopened.getSelectedItemPosition());
        } finally {
            Constants.OtherDetails = "";
        }
    }

    @Test
    public void k10_nomineesWaitForTheKraCompletion() {
        // KRAPEND1's data makes the nominee tile refuse with a message instead of opening its
        // screen.
        NewKycActivity hub = opened(hubOf("KRAPEND1"));
        hub.findViewById(R.id.llNominee).performClick();
        assertEquals("Please complete your Basic KYC Modification before proceeding further", nextMessage());
    }

    @Test
    public void k10_firstNomineeIsSavedForESign() {
        RycNomineeUtil nominees = tile(R.id.llNominee, RycNomineeUtil.class);
        // Ticking the option adds the nominee tabs. The first tab's page appears among the child
        // fragments later, hence the wait.
        nominees.getView().findViewById(R.id.chkEnableOption).performClick();
        AppTest.waitFor(() -> nominees.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof RkycNomineeTab1));
        RkycNomineeTab1 first = (RkycNomineeTab1) nominees.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RkycNomineeTab1).findFirst().get();
        View form = first.getView();
        loaded(form.findViewById(R.id.spnRelationship));
        // Both lists are loaded before filling, as their selections need the items to be there.
        loaded(form.findViewById(R.id.spnSelectProof));
        ((EditText) form.findViewById(R.id.edtFirstName)).setText("SITA");
        ((EditText) form.findViewById(R.id.edtLastName)).setText("KUMAR");
        ((EditText) form.findViewById(R.id.edtAddress)).setText("21 MG ROAD");
        ((EditText) form.findViewById(R.id.edtDOB)).setText("01/01/1982");
        ((EditText) form.findViewById(R.id.edtCountry)).setText("INDIA");
        ((EditText) form.findViewById(R.id.edtState)).setText("MAHARASHTRA");
        ((EditText) form.findViewById(R.id.edtCity)).setText("MUMBAI");
        ((EditText) form.findViewById(R.id.edtPincode)).setText("400001");
        ((EditText) form.findViewById(R.id.edtPan)).setText("ABCDE1234F");
        ((EditText) form.findViewById(R.id.edtMobileNo)).setText("9800000003");
        ((EditText) form.findViewById(R.id.edtEmail)).setText("sita@mail.in");
        ((EditText) form.findViewById(R.id.edtPerShares)).setText("100");
        ((Spinner) form.findViewById(R.id.spnResidualFlag)).setSelection(0);
        pick(first, R.id.btnSelectProof);
        // The picked proof is counted in Nominee1Documents once the file has been handled.
        AppTest.waitFor(() -> Constants.Nominee1Documents.size() == 1);
        form.findViewById(R.id.btnOpenAccount).performClick();
        assertEquals("Your nominee details have been validated successfully. Please proceed to E-sign for confirmation.", nextMessage());
        assertEquals("1", Constants.RkycUpdateNominee);
        // The nominee record starts with 1~ followed by the first name.
        assertTrue(Constants.EkycNomineeTab1.startsWith("1~SITA~"));
    }

    @Test
    public void k10_savedNomineesShowTheirRelationAndAThirdsProofIsPickedAndTappedAway() {
        RycNomineeUtil nominees = tile(opened(hubOf("NOMIN2")), R.id.llNominee, RycNomineeUtil.class);
        // The client's saved nominees are his father, his son and his daughter; each tab shows its own.
        RkycNomineeTab1 first = page(nominees, RkycNomineeTab1.class);
        // Positions 2, 1 and 3 are checked against each tab's own relationshipList, so each tab
        // maps its saved relation into its own list.
        AppTest.waitFor(() -> first.relationshipSpinner.getSelectedItemPosition() == 2);
        assertEquals("Father", first.relationshipList.get(2).getName());
        RkycNomineeTab2 second = page(nominees, RkycNomineeTab2.class);
        AppTest.waitFor(() -> second.relationshipSpinner.getSelectedItemPosition() == 1);
        assertEquals("Son", ((LookupGetSet) second.relationshipList.get(1)).getName());
        TabLayout tabs = nominees.getView().findViewById(R.id.tabs);
        AppTest.waitFor(() -> tabs.getTabCount() == 3);
        // Selecting the third tab brings its page in, and page then waits for it among the child
        // fragments.
        tabs.getTabAt(2).select();
        RkycNomineeTab3 third = page(nominees, RkycNomineeTab3.class);
        AppTest.waitFor(() -> third.relationshipSpinner.getSelectedItemPosition() == 3);
        assertEquals("Daughter", third.relationshipList.get(3).getName());
        pick(third, R.id.btnSelectProof);
        TextView name = third.getView().findViewById(R.id.txtDpFileName1);
        AppTest.waitFor(() -> name.getVisibility() == View.VISIBLE);
        assertEquals(1, Constants.Nominee3Documents.size());
        // Tapping the file name removes the picked proof: the list empties and the name is hidden.
        name.performClick();
        assertEquals(0, Constants.Nominee3Documents.size());
        assertEquals(View.GONE, name.getVisibility());
    }

    @Test
    public void k10_savedMinorNomineeShowsHerGuardiansOwnTitle() {
        RycNomineeUtil nominees = tile(opened(hubOf("NOMIN2")), R.id.llNominee, RycNomineeUtil.class);
        TabLayout tabs = nominees.getView().findViewById(R.id.tabs);
        AppTest.waitFor(() -> tabs.getTabCount() == 3);
        tabs.getTabAt(2).select();
        RkycNomineeTab3 third = page(nominees, RkycNomineeTab3.class);
        // The daughter, a minor, is Miss; her guardian, her mother, is Mrs.
        AppTest.waitFor(() -> third.maidenCategorySpinner.getSelectedItemPosition() == 2);
        assertEquals("Mrs", third.guardianMaidenCategorySpinner.getSelectedItem());
    }

    /** The nominee screen's page of the given tab, once it is there. */
    private static <T extends Fragment> T page(RycNomineeUtil nominees, Class<T> tab) {
        // Waits for a child fragment of the tab's class and returns the first one found.
        AppTest.waitFor(() -> nominees.getChildFragmentManager().getFragments().stream().anyMatch(tab::isInstance));
        return tab.cast(nominees.getChildFragmentManager().getFragments().stream().filter(tab::isInstance).findFirst().get());
    }

    @Test
    public void k11_derivativeIsDeclinedUntilItsDeclarationIsAgreedThenActivatedWithAnIncomeProof() {
        SegmentActivationDeactivationUtil segments = tile(R.id.llSegmentActivation, SegmentActivationDeactivationUtil.class);
        // rkycSegment is filled when the tile opens, and for DEMO1 it holds CSEGMENT.
        assertTrue(Constants.rkycSegment.contains("CSEGMENT"));
        AppTest.waitFor(() -> segments.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof RkycSegmentActivation));
        RkycSegmentActivation activation = (RkycSegmentActivation) segments.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RkycSegmentActivation).findFirst().get();
        ExpandableListView list = activation.getView().findViewById(R.id.expandableListView);
        // The adapter and the proof search dialog are both built after the lists load; the proof
        // field needs that dialog.
        AppTest.waitFor(() -> list.getExpandableListAdapter() != null && activation.proofSearchDialog != null);
        // Switching on NSE F&O asks for the derivative declaration; Cancel leaves nothing to send and the switch off.
        list.expandGroup(0);
        CheckBox[] fo = new CheckBox[1];
        // A holder array for the lambda. The checkbox is found again after each change, as the
        // list's child rows can be rebuilt.
        AppTest.waitFor(() -> (fo[0] = list.findViewById(R.id.chkSlbmNse)) != null);
        assertEquals("NSE F&O", fo[0].getText().toString());
        fo[0].performClick();
        // The negative button declines the declaration, so the switch goes back off.
        AppTest.dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowAlertDialog.reset();
        activation.saveButton.performClick();
        assertEquals("Please activate any segment before saving", ShadowToast.getTextOfLatestToast());
        // Waits until the list shows the F&O switch off again after the cancel.
        AppTest.waitFor(() -> (fo[0] = list.findViewById(R.id.chkSlbmNse)) != null && !fo[0].isChecked());
        // Switched on again, agreeing asks for an income proof.
        fo[0].performClick();
        AppTest.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowAlertDialog.reset();
        // Agreeing sets RkycDeclarationGiven and shows the signature layout for the income proof.
        AppTest.waitFor(() -> Constants.RkycDeclarationGiven);
        assertEquals(View.VISIBLE, activation.signatureLayout.getVisibility());
        activation.saveButton.performClick();
        // Even with the declaration agreed, the save refuses until a proof type is chosen.
        assertEquals("Please select type of proof", ShadowToast.getTextOfLatestToast());
        activation.proofEditText.performClick();
        choose("ITR");
        pick(activation, R.id.btnSignatureDocumentBrowse);
        AppTest.waitFor(() -> Constants.rkycSegmentActvationDocuments.size() == 1);
        // The one brokerage scheme is shown on a touch and confirmed.
        activation.brokerageSpinner.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirmBrokerage).performClick();
        activation.saveButton.performClick();
        assertEquals("Your segment activation request validated successfully. Please proceed to Esign for confirmation.", nextMessage());
        assertEquals("DERIVATIVE~NFO|Y", Constants.rkycActivationString);
    }

    @Test
    public void k12_changeIsSubmittedAndGoesToESign() {
        NewKycActivity hub = hub();
        hub.findViewById(R.id.llESign).performClick();
        // With no pending change, the e-sign tile refuses.
        assertEquals("Please complete atleast one modification before proceeding to E-sign", nextMessage());
        dematChanged(hub);
        hub.findViewById(R.id.llESign).performClick();
        // The first positive button confirms going to e-sign; the reset lets the next dialog call
        // find the creation message.
        AppTest.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowAlertDialog.reset();
        AlertDialog created = AppTest.dialog();
        assertTrue(AppTest.message(created).startsWith("Your modification Document is created successfully."));
        created.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // OK on the creation message starts TorvenorEsign, and started waits for that intent.
        started(hub, TorvenorEsign.class);
    }

    @Test
    public void k14_statusTileListsTheRequests() {
        LDMenus menus = menus();
        menus.findViewById(R.id.btnRkycStatus).performClick();
        RkycStatus status = Robolectric.buildActivity(RkycStatus.class, started(menus, RkycStatus.class)).setup().get();
        // DEMO1's status list holds exactly one request.
        AppTest.waitFor(() -> status.statusList.getAdapter() != null && status.statusList.getAdapter().getCount() == 1);
    }

    @Test
    public void k11_deactivationNeedsASwitchedOffSegmentAndIsCancelledBySwitchingItOnAgain() {
        SegmentActivationDeactivationUtil segments = tile(R.id.llSegmentActivation, SegmentActivationDeactivationUtil.class);
        AppTest.waitFor(() -> segments.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof RkycSegmentDeactivation));
        RkycSegmentDeactivation deactivation = (RkycSegmentDeactivation) segments.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RkycSegmentDeactivation).findFirst().get();
        ExpandableListView list = deactivation.getView().findViewById(R.id.expandableListView);
        AppTest.waitFor(() -> list.getExpandableListAdapter() != null);
        // With nothing switched off, the save refuses and e-sign stays disabled.
        deactivation.saveButton.performClick();
        assertEquals("Please deactivate any segment before saving", ShadowToast.getTextOfLatestToast());
        assertEquals(false, Constants.enableESign);
        list.expandGroup(0);
        CheckBox[] row = new CheckBox[1];
        AppTest.waitFor(() -> (row[0] = list.findViewById(R.id.chkSlbmNse)) != null);
        // Clicking the NSE row's box once marks that segment for deactivation, and the save then
        // validates the request.
        row[0].performClick();
        deactivation.saveButton.performClick();
        assertTrue(nextMessage().startsWith("Your segment deactivation request validated successfully."));
        // A second click switches the segment back on. The next save cancels the request, sets
        // rkycSegmentflag back to "0" and leaves e-sign disabled.
        row[0].performClick();
        deactivation.saveButton.performClick();
        assertEquals("Your segment deactivation request cancelled", nextMessage());
        assertEquals("0", Constants.rkycSegmentflag);
        assertEquals(false, Constants.enableESign);
    }

    @Test
    public void k14_aRowWithoutRemarkHidesTheRemarkOfTheRowViewItReuses() {
        LDMenus menus = menus("NOMIN2");
        menus.findViewById(R.id.btnRkycStatus).performClick();
        RkycStatus status = Robolectric.buildActivity(RkycStatus.class, started(menus, RkycStatus.class)).setup().get();
        // NOMIN2 has two requests: a rejected one with a remark, then a pending one without.
        AppTest.waitFor(() -> status.statusList.getAdapter() != null && status.statusList.getAdapter().getCount() == 2);
        View rejected = status.statusList.getAdapter().getView(0, null, status.statusList);
        assertEquals(View.VISIBLE, rejected.findViewById(R.id.remarkLay).getVisibility());
        // Row 1 is built reusing row 0's view, which has its remark shown. The GONE result shows
        // the adapter hides the remark itself instead of relying on a fresh view.
        View pending = status.statusList.getAdapter().getView(1, rejected, status.statusList);
        assertEquals(View.GONE, pending.findViewById(R.id.remarkLay).getVisibility());
    }
}
