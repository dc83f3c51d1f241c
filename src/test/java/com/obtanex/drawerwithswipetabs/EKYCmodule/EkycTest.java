package com.obtanex.drawerwithswipetabs.EKYCmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obtanex.Common.AESUtils;
import com.obtanex.Common.Constants;
import com.obtanex.drawerwithswipetabs.MainActivity;
import com.obtanex.drawerwithswipetabs.R;
import com.obtanex.testsupport.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** e-KYC account opening (JOBS.md E1 to E10), driven through the screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class EkycTest {

    @Before
    public void start() {
        new NewMainClass().clearValues();
        AppTest.behindLicence();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    private static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** The controller of the last dashboard of steps opened, to pause and resume it as the user leaves and comes back. */
    private static ActivityController<NewMainClass> mainController;

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type, started(from, type)).setup();
        if (type == NewMainClass.class) {
            mainController = (ActivityController<NewMainClass>) controller;
        }
        return controller.get();
    }

    /** Waits until the activity starts the given screen (skipping what it started before) and gives its intent. */
    private static Intent started(Activity from, Class<?> type) {
        Intent[] started = new Intent[1];
        AppTest.waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null
                && started[0].getComponent() != null && started[0].getComponent().getClassName().equals(type.getName()));
        return started[0];
    }

    /**
     * A new applicant on MainActivity: the firm list names the e-KYC firm, the add-account button asks to use
     * the camera and microphone (already granted on this device), and "Allow" opens the account opening.
     */
    private static EKycOpenAccount addAccount() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTest.waitFor(() -> !Constants.EkycFirmNumber.isEmpty());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        home.findViewById(R.id.add_fab).performClick();
        home.findViewById(R.id.add_alarm_fab).performClick();
        dialogSaying("wants to access camera and microphone").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        return next(home, EKycOpenAccount.class);
    }

    /** E1 as a new applicant goes through it, from the add-account button up to the dashboard of steps. */
    private static NewMainClass newApplicant() {
        return verified(addAccount());
    }

    /**
     * An applicant who saved the steps up to trading on an earlier visit opens an account again with the same
     * mobile: the server answers with the form she started (EKF0002) and her saved data, which fills each step.
     * A step counts as done only once it is saved on this visit, so she saves each step before the given tab in
     * the order the dashboard asks for them: KYC check, profile, bank and income, trading.
     */
    private static NewMainClass returningApplicantUpTo(String tab) {
        NewMainClass main = verified(addAccount(), "Priya Sharma", "9822012345", "priya@mail.example");
        View kyc = main.kycCheckTab.getView();
        AppTest.waitFor(() -> text(kyc, R.id.edtPanNumber).equals("BCDPS5678K"));
        settle();
        click(kyc, R.id.btnOpenAccount);
        dialogSaying("Your data has been saved successfully");
        if (tab.equals("Profile Creation")) {
            return main;
        }
        openTab(main, "Profile Creation");
        click(main.profileTab.getView(), R.id.btnSaveProfile);
        dialogSaying("Your details have been saved successfully");
        if (tab.equals("Bank & Income")) {
            return main;
        }
        openTab(main, "Bank & Income");
        View bank = main.bankTab.getView();
        AppTest.waitFor(() -> text(bank, R.id.edtBankIfscCode).equals("ICIC0000001")
                && ((android.widget.Spinner) bank.findViewById(R.id.spnEducation)).getCount() > 0);
        click(bank, R.id.btnBankSave);
        dialogSaying("Your details have been saved successfully.");
        if (tab.equals("Trading and Segment")) {
            return main;
        }
        openTab(main, "Trading and Segment");
        View trading = main.tradingTab.getView();
        AppTest.waitFor(() -> ((CheckBox) trading.findViewById(R.id.chEquity)).isChecked());
        click(trading, R.id.btnOpenAccount);
        dialogSaying("Your details have been saved successfully");
        return main;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static NewMainClass verified(EKycOpenAccount screen) {
        return verified(screen, "Rahul Kumar", "9876543210", "rahul@mail.example");
    }

    private static NewMainClass verified(EKycOpenAccount screen, String name, String mobile, String email) {
        View root = screen.getWindow().getDecorView();
        type(root, R.id.edtEkycName, name);
        type(root, R.id.edtEkycMobile, mobile);
        type(root, R.id.edtEkycEmail, email);
        type(root, R.id.edtEkycAdditionalDetail, "Salaried");
        click(root, R.id.btnEkycSubmit);
        AppTest.waitFor(() -> toast().equals("OTP has been sent on your mobile and email"));
        type(root, R.id.edtEkycMobileOtp, "123456");
        type(root, R.id.edtEkycEmailOtp, "654321");
        click(root, R.id.btnEkycVerifyOtp);
        return next(screen, NewMainClass.class);
    }

    private static void openTab(NewMainClass main, String title) {
        ShadowAlertDialog.reset();
        GridView grid = main.findViewById(R.id.simpleGridView);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (title.equals(((com.obtanex.CustAdapter.Getsetdash) grid.getAdapter().getItem(i)).get_name())) {
                grid.performItemClick(null, i, i);
            }
        }
        settle();
    }

    /** Lets the shown screen lay out (spinners report their first selection then). */
    private static void settle() {
        long end = System.currentTimeMillis() + 1000;
        AppTest.waitFor(() -> System.currentTimeMillis() > end);
    }

    private static AlertDialog dialogSaying(String text) {
        AppTest.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && AppTest.message(ShadowAlertDialog.getLatestAlertDialog()).contains(text));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void e1_openAccountWithMobileAndEmailOtp() throws Exception {
        EKycOpenAccount screen = addAccount();
        View root = screen.getWindow().getDecorView();
        type(root, R.id.edtEkycName, "Rahul Kumar");
        type(root, R.id.edtEkycMobile, "9876543210");
        type(root, R.id.edtEkycEmail, "rahul@mail.example");
        type(root, R.id.edtEkycAdditionalDetail, "Salaried");
        click(root, R.id.btnEkycSubmit);
        AppTest.waitFor(() -> toast().equals("OTP has been sent on your mobile and email"));
        assertEquals("EKF0001", AESUtils.decrypt(Constants.eKycFormNumber));
        assertEquals("1", Constants.EKyc_ShowBank);
        type(root, R.id.edtEkycMobileOtp, "123456");
        type(root, R.id.edtEkycEmailOtp, "654321");
        click(root, R.id.btnEkycVerifyOtp);
        NewMainClass dashboard = next(screen, NewMainClass.class);
        assertEquals("Form Code : EKF0001", ((TextView) dashboard.findViewById(R.id.txtFormCode)).getText().toString());
        assertEquals("Rahul Kumar", Constants.EkycFullName);
    }

    @Test
    public void e1_invalidEmailAndWrongOtpAreRefused() {
        EKycOpenAccount screen = addAccount();
        View root = screen.getWindow().getDecorView();
        type(root, R.id.edtEkycName, "Rahul Kumar");
        type(root, R.id.edtEkycMobile, "9876543210");
        type(root, R.id.edtEkycEmail, "rahul.mail.example");
        type(root, R.id.edtEkycAdditionalDetail, "Salaried");
        click(root, R.id.btnEkycSubmit);
        assertEquals("Please enter proper email id", toast());
        type(root, R.id.edtEkycEmail, "rahul@mail.example");
        type(root, R.id.edtEkycMobileOtp, "000000");
        type(root, R.id.edtEkycEmailOtp, "654321");
        click(root, R.id.btnEkycVerifyOtp);
        assertEquals("Invalid OTP", AppTest.message(dialogSaying("Invalid OTP")).replace("01~", ""));
    }

    /** The whole way of a new applicant, as the jobs E1 to E7 and E10 chain: every tab, nominees 1 to 3, the final form. */
    @Test
    public void e1_to_e10_applicantFromTheAddAccountButtonToTheSubmittedForm() {
        NewMainClass main = newApplicant();
        kycCheck(main, "ABCDE1234F");
        dialogSaying("Your data has been saved successfully");

        openTab(main, "Profile Creation");
        View profile = main.profileTab.getView();
        type(profile, R.id.edtProfileFirstName, "Rahul");
        type(profile, R.id.edtProfileLastName, "Kumar");
        type(profile, R.id.edtProfileFatherSpouse, "Suresh Kumar");
        type(profile, R.id.edtProfileMotherName, "Sunita Kumar");
        addresses(profile);
        click(profile, R.id.btnSaveProfile);
        dialogSaying("Your details have been saved successfully");

        openTab(main, "Bank & Income");
        View bank = main.bankTab.getView();
        AppTest.waitFor(() -> ((android.widget.Spinner) bank.findViewById(R.id.spnAnnualIncome)).getCount() > 0);
        bankDetails(bank);
        click(bank, R.id.btnBankSave);
        dialogSaying("Your details have been saved successfully.");

        openTab(main, "Trading and Segment");
        View trading = main.tradingTab.getView();
        AppTest.waitFor(() -> ((android.widget.Spinner) trading.findViewById(R.id.spbrokSchme)).getCount() > 0);
        ((CheckBox) trading.findViewById(R.id.chEquity)).setChecked(true);
        existingDp(trading);
        click(trading, R.id.btnOpenAccount);
        dialogSaying("Your details have been saved successfully");

        nominees(main);
        dialogSaying("Your nominee details have been saved successfully");
        assertTrue(Constants.EkycNominee1Completed.startsWith("SUNITA~~KUMAR~12 MG ROAD"));
        assertTrue(Constants.EkycNominee2Completed.startsWith("ANIL~~KUMAR~"));
        assertTrue(Constants.EkycNominee3Completed.startsWith("MEERA~~KUMAR~"));
        assertEquals("50", Constants.NomSharePer1);
        assertEquals("30", Constants.NomSharePer2);
        assertEquals("20", Constants.NomSharePer3);
        // Each nominee's saved proofs came with its data; the upload step asks for them.
        assertFalse(Constants.EkycNominee1arrayDocsList.isEmpty());
        assertFalse(Constants.EkycNominee2arrayDocsList.isEmpty());
        assertFalse(Constants.EkycNominee3arrayDocsList.isEmpty());

        openTab(main, "Upload Document");
        AppTest.waitFor(() -> main.uploadTab.documentList != null && main.uploadTab.documentList.size() == 6);
        click(main.uploadTab.getView(), R.id.btnSave);
        EkycDashboard form = next(main, EkycDashboard.class);
        AppTest.waitFor(() -> form.findViewById(R.id.pbDashboard).getVisibility() != View.VISIBLE);
        // This firm's web config has no IPV step: the submit shows the server's final message.
        form.findViewById(R.id.btnSubmit).performClick();
        dialogSaying("Your account opening form has been submitted.");
    }

    /** A second e-KYC firm, whose web config hides the nominee tab and asks for IPV after the final form. */
    private static final String SETTINGS_NO_NOMINEE_WITH_IPV = AppTest.SETTINGS
            .replace("<firm_code>1</firm_code>", "<firm_code>2</firm_code>");

    /**
     * E7 and E10 at a firm whose web config hides the nominee tab and asks for IPV: the returning applicant's
     * upload step opens once trading is saved; one photo, two PAN images and two address proofs are on the server,
     * so the photo's upload is closed and the others are open; the PAN image she adds from the gallery goes up under
     * its own name, and so do two address proofs she picks together; the final form's submit goes on to IPV.
     */
    @Test
    public void e7_e10_withoutTheNomineeTabAThirdPanImageGoesUpAndTheFinalFormGoesOnToIpv() {
        AppTest.behindLicence(SETTINGS_NO_NOMINEE_WITH_IPV);
        NewMainClass main = returningApplicantUpTo("Upload Document");
        assertEquals("0", Constants.EKyc_ShowNominee);
        openTab(main, "Upload Document");
        assertSame(main.uploadTab, main.currentFragment);
        View upload = main.uploadTab.getView();
        AppTest.waitFor(() -> main.uploadTab.documentList != null && main.uploadTab.documentList.size() == 8);
        settle();
        assertFalse(upload.findViewById(R.id.btnPhotoUpload).isEnabled());
        assertTrue(upload.findViewById(R.id.btnPANUpload).isEnabled());
        // The device's gallery: one picture.
        pickFromGallery(main, upload, R.id.btnPANUpload, new Intent().setData(galleryPicture(main, "pan.png")));
        AppTest.waitFor(() -> stored("Pan3_\\d{14}\\.png"));
        // The stored upload takes her on to the final form; she comes back for two more address proofs, picked together.
        started(main, EkycDashboard.class);
        assertTrue(upload.findViewById(R.id.btnCAddressProofUpload).isEnabled());
        Intent two = new Intent();
        two.setClipData(new android.content.ClipData("pages", new String[]{"image/png"}, new android.content.ClipData.Item(galleryPicture(main, "page1.png"))));
        two.getClipData().addItem(new android.content.ClipData.Item(galleryPicture(main, "page2.png")));
        pickFromGallery(main, upload, R.id.btnCAddressProofUpload, two);
        AppTest.waitFor(() -> stored("Address3_\\d{14}\\.png") && stored("Address4_\\d{14}\\.png"));
        settle();
        assertFalse(stored("Address5_\\d{14}\\.png"));

        click(upload, R.id.btnSave);
        EkycDashboard form = next(main, EkycDashboard.class);
        AppTest.waitFor(() -> form.findViewById(R.id.pbDashboard).getVisibility() != View.VISIBLE);
        form.findViewById(R.id.btnSubmit).performClick();
        Intent ipv = shadowOf(form).getNextStartedActivity();
        assertTrue(String.valueOf(ipv), ipv != null && ipv.getComponent().getClassName().matches(".*\\.RKycVideoCapture"));
    }

    /** A picture in the device's gallery: the media store knows its name and size and gives its bytes. */
    private static android.net.Uri galleryPicture(Activity main, String name) {
        android.net.Uri picture = android.net.Uri.parse("content://com.android.externalstorage.documents/document/primary%3APictures%2F" + name);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(main.getContentResolver()).setCursor(picture, new GalleryRow(name, png.size()));
        shadowOf(main.getContentResolver()).registerInputStream(picture, new java.io.ByteArrayInputStream(png.toByteArray()));
        return picture;
    }

    /** The upload button of a document, the gallery, the pictures the gallery gives back, then Upload on the preview. */
    private static void pickFromGallery(NewMainClass main, View upload, int button, Intent picked) {
        previewFromGallery(main, upload, button, picked);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnUpload).performClick();
    }

    /** The upload button of a document, the gallery and the pictures it gives back; returns what the preview shows. */
    private static android.graphics.drawable.Drawable previewFromGallery(NewMainClass main, View upload, int button, Intent picked) {
        click(upload, button);
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, picked);
        AppTest.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.iv) != null);
        return ((android.widget.ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.iv)).getDrawable();
    }

    /** Whether the stand-in has stored an uploaded file of that name. */
    private static boolean stored(String name) {
        try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.list(stubserver.StubServer.uploadsDir())) {
            return files.anyMatch(f -> f.getFileName().toString().matches(name));
        } catch (java.io.IOException e) {
            return false;
        }
    }

    /** The names of the files the stand-in has stored so far. */
    private static java.util.Set<String> uploads() {
        try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.list(stubserver.StubServer.uploadsDir())) {
            return files.map(f -> f.getFileName().toString()).collect(java.util.stream.Collectors.toSet());
        } catch (java.io.IOException e) {
            return java.util.Collections.emptySet();
        }
    }

    /** Waits for the stand-in to store a file not among those given, and names it. */
    private static String newUpload(java.util.Set<String> before) {
        String[] name = new String[1];
        AppTest.waitFor(() -> (name[0] = uploads().stream().filter(n -> !before.contains(n)).findFirst().orElse(null)) != null);
        return name[0];
    }

    /** A gallery picture of the given size, whose bytes the media store gives afresh each time it is opened. */
    private static android.net.Uri galleryPicture(Activity main, String name, int width, int height) {
        android.net.Uri picture = android.net.Uri.parse("content://com.android.externalstorage.documents/document/primary%3APictures%2F" + name);
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(main.getContentResolver()).setCursor(picture, new GalleryRow(name, png.size()));
        shadowOf(main.getContentResolver()).registerInputStreamSupplier(picture, () -> new java.io.ByteArrayInputStream(png.toByteArray()));
        return picture;
    }

    /** The returning applicant's upload step (at the firm without the nominee tab) once her eight documents are listed. */
    private static NewMainClass uploadStep() {
        AppTest.behindLicence(SETTINGS_NO_NOMINEE_WITH_IPV);
        NewMainClass main = returningApplicantUpTo("Upload Document");
        openTab(main, "Upload Document");
        AppTest.waitFor(() -> main.uploadTab.documentList != null && main.uploadTab.documentList.size() == 8);
        settle();
        return main;
    }

    /**
     * E7, the upload step's per-type counters on Save: she removes her photo and presses Save before
     * adding a new one, so Save asks for the photo; the PAN image she then adds still goes up as her third
     * (two are on the server), not with a number doubled by that Save.
     */
    @Test
    public void e7_aSaveRefusedForTheMissingPhotoLeavesTheNextPanImageNumberedThird() {
        NewMainClass main = uploadStep();
        View upload = main.uploadTab.getView();
        androidx.recyclerview.widget.RecyclerView rows = upload.findViewById(R.id.recycler_view);
        View[] photo = new View[1];
        AppTest.waitFor(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (text(rows.getChildAt(i), R.id.txtProofName).startsWith("Photo")) {
                    photo[0] = rows.getChildAt(i);
                }
            }
            return photo[0] != null;
        });
        photo[0].findViewById(R.id.overflow).performClick();
        dialogSaying("Do you want to delete Photo ?").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTest.waitFor(() -> main.uploadTab.documentList.size() == 7);
        click(upload, R.id.btnSave);
        assertEquals("Please upload Photo proof", toast());

        java.util.Set<String> before = uploads();
        pickFromGallery(main, upload, R.id.btnPANUpload, new Intent().setData(galleryPicture(main, "pan.png")));
        String pan = newUpload(before);
        assertTrue(pan, pan.matches("Pan3_\\d{14}\\.png"));
    }

    /**
     * E7, the upload step's preview of a single pick: after one PAN picture has gone up, the
     * address proof she picks next is the picture the preview shows (8 by 2 pixels), not the PAN picture (4 by 4).
     */
    @Test
    public void e7_theNextSinglePictureIsPreviewedNotTheOneUploadedBefore() {
        NewMainClass main = uploadStep();
        View upload = main.uploadTab.getView();
        java.util.Set<String> before = uploads();
        pickFromGallery(main, upload, R.id.btnPANUpload, new Intent().setData(galleryPicture(main, "pan.png", 4, 4)));
        newUpload(before);
        started(main, EkycDashboard.class);

        android.graphics.drawable.Drawable shown = previewFromGallery(main, upload, R.id.btnCAddressProofUpload,
                new Intent().setData(galleryPicture(main, "address.png", 8, 2)));
        assertEquals("8x2", shown == null ? "nothing" : shown.getIntrinsicWidth() + "x" + shown.getIntrinsicHeight());
    }

    @Test
    public void e2_kycCheckWithPanVerificationAndSave() {
        NewMainClass main = newApplicant();
        View kyc = kycCheck(main, "ABCDE123");
        assertEquals("Please enter valid PAN Number", toast());
        type(kyc, R.id.edtPanNumber, "ABCDE1234F");
        click(kyc, R.id.btnOpenAccount);
        dialogSaying("Your data has been saved successfully");
        assertEquals("RAHUL KUMAR", Constants.EkycnameasperPan);
        assertTrue(Constants.EkycCheckCompleted.contains("ABCDE1234F"));
    }

    /** Fills the KYC check step with the given PAN and saves it. */
    private static View kycCheck(NewMainClass main, String pan) {
        View kyc = main.kycCheckTab.getView();
        android.widget.Spinner family = kyc.findViewById(R.id.spnFamilyEmail);
        AppTest.waitFor(() -> family.getCount() > 1);
        settle();
        type(kyc, R.id.edtFullName, "01/02/1990");
        type(kyc, R.id.edtCityBirth, "Pune");
        type(kyc, R.id.edtPanNumber, pan);
        type(kyc, R.id.edtMobileNo, "9876543210");
        type(kyc, R.id.edtEmailId, "rahul@mail.example");
        for (int id : new int[]{R.id.chkTermsConditions, R.id.chkAuthInterExchange, R.id.chkEConfirmation, R.id.chkFundService}) {
            ((CheckBox) kyc.findViewById(id)).setChecked(true);
        }
        for (int id : new int[]{R.id.spnFamilyEmail, R.id.spnFamilyMobile}) {
            ((android.widget.Spinner) kyc.findViewById(id)).setSelection(1);
            AppTest.waitFor(() -> true);
            ((android.widget.Spinner) kyc.findViewById(id)).setSelection(0);
            AppTest.waitFor(() -> true);
        }
        click(kyc, R.id.btnOpenAccount);
        return kyc;
    }

    /** The returning applicant's profile shows what she saved; without a permanent address it is refused. */
    @Test
    public void e3_profileWithAddressesIsSaved() {
        NewMainClass main = returningApplicantUpTo("Profile Creation");
        openTab(main, "Profile Creation");
        View profile = main.profileTab.getView();
        assertEquals("PRIYA", text(profile, R.id.edtProfileFirstName));
        assertEquals("4 MARINE DRIVE", text(profile, R.id.edtCorrAddress1));
        type(profile, R.id.edtPermAddress1, "");
        click(profile, R.id.btnSaveProfile);
        assertEquals("Please enter proper permanent address", toast());
        type(profile, R.id.edtPermAddress1, "4 Marine Drive");
        click(profile, R.id.btnSaveProfile);
        dialogSaying("Your details have been saved successfully");
        assertTrue(Constants.EkycProfileCompleted.contains("PRIYA~~SHARMA~PRIYA SHARMA~"));
        assertTrue(Constants.EkycProfileCompleted.contains("~Female~Single~4 Marine Drive~"));
    }

    private static void addresses(View profile) {
        for (String side : new String[]{"Perm", "Corr"}) {
            int prefix = side.equals("Perm") ? 0 : 1;
            type(profile, prefix == 0 ? R.id.edtPermAddress1 : R.id.edtCorrAddress1, "12 MG Road");
            type(profile, prefix == 0 ? R.id.autoPermCity : R.id.autoCorrCity, "PUNE");
            type(profile, prefix == 0 ? R.id.autoPermState : R.id.autoCorrState, "MAHARASHTRA");
            type(profile, prefix == 0 ? R.id.edtPermPin : R.id.edtCorrPin, "411001");
        }
    }

    /**
     * The returning applicant's bank shows what she saved; without an IFSC it is refused; the IFSC search fills
     * the branch she picks; saved after penny drop; the branch and account she corrects by hand, saved again after
     * she left the screen and came back, go out in place of the first.
     */
    @Test
    public void e4_bankWithPennyDropIsSaved() {
        NewMainClass main = returningApplicantUpTo("Bank & Income");
        openTab(main, "Bank & Income");
        View bank = main.bankTab.getView();
        AppTest.waitFor(() -> text(bank, R.id.edtBankIfscCode).equals("ICIC0000001")
                && ((android.widget.Spinner) bank.findViewById(R.id.spnEducation)).getCount() > 0);
        assertEquals("01/04/2024", text(bank, R.id.edtNtWorthDt));
        type(bank, R.id.edtBankIfscCode, "");
        click(bank, R.id.btnBankSave);
        assertEquals("Please fill all details before proceeding", toast());

        click(bank, R.id.txtsearchIfsc);
        com.obtanex.drawerwithswipetabs.Rkyc.RkycIFSC search = next(main, com.obtanex.drawerwithswipetabs.Rkyc.RkycIFSC.class);
        mainController.pause();
        AppTest.waitFor(() -> search.BankSearchDialog != null);
        search.edtBankName.setText("DEMO BANK");
        search.edtState.setText("MAHARASHTRA");
        search.edtCity.setText("MUMBAI");
        search.btn_search.performClick();
        android.widget.ListView branches = search.findViewById(R.id.Contractlist);
        AppTest.waitFor(() -> branches.getAdapter() != null && branches.getAdapter().getCount() == 2);
        ShadowAlertDialog.reset();
        branches.performItemClick(null, 0, 0);
        AppTest.dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppTest.waitFor(search::isFinishing);
        mainController.resume();
        assertEquals("DEMO0000001", text(bank, R.id.edtBankIfscCode));
        assertEquals("DEMO BANK", text(bank, R.id.edtBankName));

        ShadowAlertDialog.reset();
        click(bank, R.id.btnBankSave);
        dialogSaying("Your details have been saved successfully.");
        assertTrue(Constants.EkycBankIncomeCompleted.startsWith("DEMO0000001~400240002~DEMO BANK~FORT, MUMBAI~Savings~PRIYA SHARMA~000401234567~"));
        assertTrue(Constants.EkycBankIncomeCompleted.contains("~800000~01/04/2024~"));
        assertTrue(Constants.bankData.startsWith("DB1~DEMO BANK~400240002~DEMO0000001~FORT, MUMBAI~000401234567~"));

        // She corrects her branch and account by hand, looks at her passbook in another app, comes back and saves again.
        type(bank, R.id.edtBankIfscCode, "DEMO0000002");
        type(bank, R.id.edtBankMICR, "411240003");
        type(bank, R.id.edtBankBranchName, "MG ROAD");
        type(bank, R.id.edtBankAccNo, "000409876543");
        type(bank, R.id.edtReBankAccNo, "000409876543");
        mainController.pause().resume();
        ShadowAlertDialog.reset();
        click(bank, R.id.btnBankSave);
        dialogSaying("Your details have been saved successfully.");
        assertTrue(Constants.bankData, Constants.bankData.startsWith("DB1~DEMO BANK~411240003~DEMO0000002~MG ROAD~000409876543~"));
    }

    /**
     * E4, a cheque the returning applicant picks on the bank step (her saved record has no OCR done yet): once it
     * is read by OCR, the reading reaches the bank tab on screen, whose IFSC field shows the cheque's branch code.
     */
    @Test
    public void e4_aChequeReadByOcrReachesTheBankTabOnScreen() {
        NewMainClass main = chequeBrowsedOnTheBankTab();
        View bank = main.bankTab.getView();
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(galleryPicture(main, "cheque.png")));
        AppTest.waitFor(() -> text(bank, R.id.edtBankIfscCode).equals("ICIC0000002"));
    }

    /** E4, the cheque taken with the camera instead: the camera is opened and given a content: URI to write the picture to. */
    @Test
    public void e4_theCameraForTheChequeIsGivenAContentUri() {
        NewMainClass main = chequeBrowsedOnTheBankTab();
        // As on a device, the public Pictures folder lies inside the external storage.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(android.os.Environment
                .getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        ShadowDialog.getLatestDialog().findViewById(R.id.llcamera).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult camera;
        do {
            camera = shadowOf(main).getNextStartedActivityForResult();
        } while (camera != null && !android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.intent.getAction()));
        assertTrue("the camera is not opened", camera != null);
        assertEquals("content", ((android.net.Uri) camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getScheme());
    }

    /** The returning applicant opens the bank step, her saved bank shows, and she taps the cheque's browse button. */
    private static NewMainClass chequeBrowsedOnTheBankTab() {
        NewMainClass main = returningApplicantUpTo("Bank & Income");
        openTab(main, "Bank & Income");
        View bank = main.bankTab.getView();
        AppTest.waitFor(() -> text(bank, R.id.edtBankIfscCode).equals("ICIC0000001"));
        click(bank, R.id.btnSignatureDocumentBrowse);
        return main;
    }

    /**
     * E4, the bank step's saved authorization frequency: the returning applicant has saved her bank
     * with the firm's one frequency, "Quarterly"; she adds her GST number and saves again, and the GST check's
     * answer puts her saved record back on the screen (its GST field, empty when saved, with it): the frequency
     * shown is still the list's one item, not a position past its end.
     */
    @Test
    public void e4_theGstCheckPutsBackTheSavedRecordWithItsFrequency() {
        NewMainClass main = returningApplicantUpTo("Trading and Segment");
        openTab(main, "Bank & Income");
        View bank = main.bankTab.getView();
        android.widget.Spinner frequency = bank.findViewById(R.id.spAuthType);
        assertEquals("Quarterly", frequency.getSelectedItem());
        type(bank, R.id.edtGstNumber, "27BCDPS5678K1Z5");
        click(bank, R.id.btnBankSave);
        // The saved record is back once the GST field shows its (empty) GST again.
        AppTest.waitFor(() -> text(bank, R.id.edtGstNumber).isEmpty());
        settle();
        assertEquals(0, frequency.getSelectedItemPosition());
        assertEquals("Quarterly", frequency.getSelectedItem());
    }

    /**
     * E4, the bank step's list of document submission modes: a firm whose default submission code is "E"
     * is sent that code, and the list shows what the server gives for it.
     */
    @Test
    public void e4_theDocumentSubmissionListIsAskedForTheFirmsDefaultCode() {
        AppTest.behindLicence(AppTest.SETTINGS.replace("<firm_code>1</firm_code>", "<firm_code>3</firm_code>"));
        NewMainClass main = returningApplicantUpTo("Bank & Income");
        openTab(main, "Bank & Income");
        android.widget.Spinner modes = main.bankTab.getView().findViewById(R.id.spnDocSubProof);
        AppTest.waitFor(() -> modes.getCount() > 0);
        assertEquals(1, modes.getCount());
    }

    private static void bankDetails(View bank) {
        type(bank, R.id.edtBankIfscCode, "HDFC0000001");
        type(bank, R.id.edtBankMICR, "411240002");
        type(bank, R.id.edtBankName, "HDFC BANK");
        type(bank, R.id.edtBankBranchName, "PUNE");
        type(bank, R.id.edtBankAccNo, "123456789012");
        type(bank, R.id.edtReBankAccNo, "123456789012");
        type(bank, R.id.edtBankChequeName, "RAHUL KUMAR");
        type(bank, R.id.edtNetAmount, "500000");
        type(bank, R.id.edtNtWorthDt, "01/04/2024");
        type(bank, R.id.edtDeclarationDt, "01/06/2024");
        type(bank, R.id.edtDeclarationPlace, "Pune");
        ((android.widget.Spinner) bank.findViewById(R.id.spnedtPriorExp)).setSelection(1);
        settle();
    }

    /**
     * The returning applicant's segments show what she saved (equity, a new DP, the firm's default scheme, second
     * in the scheme list); an existing DP needs its id; the scheme shown is the one sent.
     */
    @Test
    public void e5_tradingSegmentsAreSaved() {
        NewMainClass main = returningApplicantUpTo("Trading and Segment");
        openTab(main, "Trading and Segment");
        View trading = main.tradingTab.getView();
        AppTest.waitFor(() -> ((CheckBox) trading.findViewById(R.id.chEquity)).isChecked());
        assertEquals(1, ((android.widget.Spinner) trading.findViewById(R.id.spExistingDP)).getSelectedItemPosition());
        assertEquals("Premium", ((android.widget.Spinner) trading.findViewById(R.id.spbrokSchme)).getSelectedItem());
        ((android.widget.Spinner) trading.findViewById(R.id.spExistingDP)).setSelection(0);
        settle();
        click(trading, R.id.btnOpenAccount);
        assertEquals("DP ID cannot be empty", toast());
        existingDp(trading);
        click(trading, R.id.btnOpenAccount);
        dialogSaying("Your details have been saved successfully");
        assertTrue(Constants.EkycTradingCompleted.startsWith("Y~N~N~N~N~"));
        assertTrue(Constants.EkycTradingCompleted, Constants.EkycTradingCompleted.endsWith("~S2"));
    }

    private static void existingDp(View trading) {
        ((android.widget.Spinner) trading.findViewById(R.id.spExistingDP)).setSelection(1);
        settle();
    }

    /**
     * The three pages share one form: a date picked on nominee 1's page lands there, not on nominee 2's page
     * beside it; its state and city lists load; its saved proof is listed, and a proof added from the gallery is
     * uploaded, recorded and followed by the nominee's save; nominee 3's page shows only once nominee 2 or 3 holds
     * data; shares over 100 are refused.
     */
    @Test
    public void e6_eachNomineePageKeepsItsOwnValuesAndSharesOverHundredAreRefused() {
        NewMainClass main = returningApplicantUpTo("Nominee Details");
        openTab(main, "Nominee Details");
        ((CheckBox) main.nomineeTab.getView().findViewById(R.id.chkEnableOption)).setChecked(true);
        AppTest.waitFor(() -> nomineePage(main, EKYCNomineeTab2.class) != null && nomineePage(main, EKYCNomineeTab2.class).getView() != null);
        EKYCNomineeTab3 first = nomineePage(main, EKYCNomineeTab1.class);
        first.getView().findViewById(R.id.edtDOB).performClick();
        AppTest.waitFor(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1990, 7, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTest.waitFor(() -> !((EditText) first.getView().findViewById(R.id.edtDOB)).getText().toString().isEmpty());
        assertEquals("15/08/1990", ((EditText) first.getView().findViewById(R.id.edtDOB)).getText().toString());
        assertEquals("", ((EditText) nomineePage(main, EKYCNomineeTab2.class).getView().findViewById(R.id.edtDOB)).getText().toString());

        // The state and city lists of the nominee's and the guardian's address load for the country typed, as the
        // field takes focus.
        View form = first.getView();
        for (int[] address : new int[][]{{R.id.edtCountry, R.id.edtState, R.id.edtCity}, {R.id.edtCountryG, R.id.edtStateG, R.id.edtCityG}}) {
            type(form, address[0], "INDIA");
            for (int id : new int[]{address[1], address[2]}) {
                AutoCompleteTextView list = form.findViewById(id);
                assertTrue(list.requestFocus());
                AppTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
            }
        }
        // Her saved proof shows on her page; the proof she adds goes up, and once it is recorded her details are saved.
        androidx.recyclerview.widget.RecyclerView proofs = form.findViewById(R.id.recycler_view);
        AppTest.waitFor(() -> proofs.getChildCount() > 0);
        assertEquals("1stNomineeProof 1", text(proofs.getChildAt(0), R.id.txtProofName));
        fillNominee(main, 0, EKYCNomineeTab1.class, "Sunita", "60");
        android.net.Uri picture = galleryPicture(main, "proof.png");
        click(form, R.id.btnSelectProof);
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(picture));
        AppTest.waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.pdfView) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnUpload).performClick();
        dialogSaying("Your nominee details have been saved successfully");
        assertEquals(0, main.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        AppTest.waitFor(() -> EKYCNomineUtil.tabLayout.getTabCount() == 3);
        EKYCNomineUtil.tabLayout.getTabAt(2).select();
        settle();
        assertEquals(View.GONE, EKYCNomineUtil.viewPager.getVisibility());
        saveNominee(main, 1, EKYCNomineeTab2.class, "Anil", "50");
        dialogSaying("% of Shares of both nominee cannot be greater than 100");
        assertEquals("", Constants.EkycNominee2Completed);
    }

    /** E6, a country the server lists no states for: the nominee page's spinner stops once the answer is in. */
    @Test
    public void e6_aCountryWithoutStatesStopsTheSpinner() {
        EKYCNomineeTab3 first = statesOfTheFirstNomineesCountry("MALDIVES");
        assertEquals(View.VISIBLE, first.progressBar.getVisibility());
        AppTest.waitFor(() -> first.progressBar.getVisibility() != View.VISIBLE);
    }

    /** E6, the session expires while the states of the nominee's country are looked up: the app asks to log in again. */
    @Test
    public void e6_expiredSessionDuringTheStateLookupAsksToLogInAgain() {
        // The stand-in answers BHUTAN's states with "01~Session Expired, Please Re-login".
        statesOfTheFirstNomineesCountry("BHUTAN");
        assertEquals("Session Expired, Please Re-login", AppTest.message(AppTest.dialog()));
    }

    /** Opts in to nominees, fills nominee 1, types the country and moves to the state, which looks up its states. */
    private static EKYCNomineeTab3 statesOfTheFirstNomineesCountry(String country) {
        NewMainClass main = returningApplicantUpTo("Nominee Details");
        openTab(main, "Nominee Details");
        ((CheckBox) main.nomineeTab.getView().findViewById(R.id.chkEnableOption)).setChecked(true);
        View form = fillNominee(main, 0, EKYCNomineeTab1.class, "Sunita", "60");
        EKYCNomineeTab3 first = nomineePage(main, EKYCNomineeTab1.class);
        AppTest.waitFor(() -> first.progressBar.getVisibility() != View.VISIBLE);
        type(form, R.id.edtCountry, country);
        assertTrue(form.findViewById(R.id.edtState).requestFocus());
        return first;
    }

    /** E6 as the applicant goes through it: opt in, then nominees 1, 2 and 3, each page shown once the one before is saved. */
    private static void nominees(NewMainClass main) {
        openTab(main, "Nominee Details");
        ((CheckBox) main.nomineeTab.getView().findViewById(R.id.chkEnableOption)).setChecked(true);
        saveNominee(main, 0, EKYCNomineeTab1.class, "Sunita", "50");
        dialogSaying("Your nominee details have been saved successfully");
        saveNominee(main, 1, EKYCNomineeTab2.class, "Anil", "30");
        dialogSaying("Your nominee details have been saved successfully");
        saveNominee(main, 2, EKYCNomineeTab3.class, "Meera", "20");
        AppTest.waitFor(() -> Constants.EkycNominee3Completed.startsWith("MEERA"));
    }

    private static void saveNominee(NewMainClass main, int tab, Class<? extends EKYCNomineeTab3> page, String name, String share) {
        click(fillNominee(main, tab, page, name, share), R.id.btnOpenAccount);
    }

    private static View fillNominee(NewMainClass main, int tab, Class<? extends EKYCNomineeTab3> page, String name, String share) {
        ShadowAlertDialog.reset();
        AppTest.waitFor(() -> EKYCNomineUtil.tabLayout.getTabCount() == 3);
        EKYCNomineUtil.tabLayout.getTabAt(tab).select();
        settle();
        assertEquals(View.VISIBLE, EKYCNomineUtil.viewPager.getVisibility());
        AppTest.waitFor(() -> nomineePage(main, page) != null && nomineePage(main, page).getView() != null);
        View nominee = nomineePage(main, page).getView();
        AppTest.waitFor(() -> ((android.widget.Spinner) nominee.findViewById(R.id.spnRelationship)).getCount() > 0);
        settle();
        type(nominee, R.id.edtFirstName, name);
        type(nominee, R.id.edtLastName, "Kumar");
        type(nominee, R.id.edtAddress, "12 MG Road");
        type(nominee, R.id.edtCountry, "INDIA");
        type(nominee, R.id.edtState, "MAHARASHTRA");
        type(nominee, R.id.edtCity, "PUNE");
        type(nominee, R.id.edtPincode, "411001");
        type(nominee, R.id.edtDOB, "01/01/1965");
        type(nominee, R.id.edtMobileNo, "9876500000");
        type(nominee, R.id.edtPerShares, share);
        return nominee;
    }

    private static EKYCNomineeTab3 nomineePage(NewMainClass main, Class<? extends EKYCNomineeTab3> page) {
        for (Fragment f : main.nomineeTab.getChildFragmentManager().getFragments()) {
            if (f.getClass() == page) {
                return (EKYCNomineeTab3) f;
            }
        }
        return null;
    }

    /** What the device's media store answers about one picture: its name and size. */
    private static final class GalleryRow extends org.robolectric.fakes.BaseCursor {
        private final String name;
        private final long size;

        GalleryRow(String name, long size) {
            this.name = name;
            this.size = size;
        }

        @Override
        public int getColumnIndex(String column) {
            return column.equals(android.provider.OpenableColumns.DISPLAY_NAME) ? 0 : column.equals(android.provider.OpenableColumns.SIZE) ? 1 : -1;
        }

        @Override
        public boolean moveToFirst() {
            return true;
        }

        @Override
        public String getString(int column) {
            return name;
        }

        @Override
        public long getLong(int column) {
            return size;
        }

        /** The app closes each cursor it queries; the same row answers the next query. */
        @Override
        public void close() {
        }
    }

    /**
     * E10 at a firm whose final form the server leaves unanswered (an empty reply): once the PAN image she adds has
     * gone up, the form opens, its spinner stops and she is told the server could not be reached.
     */
    @Test
    public void e10_aFinalFormLeftUnansweredStopsTheSpinnerAndSaysSo() {
        AppTest.behindLicence(AppTest.SETTINGS.replace("<firm_code>1</firm_code>", "<firm_code>4</firm_code>"));
        NewMainClass main = returningApplicantUpTo("Upload Document");
        openTab(main, "Upload Document");
        AppTest.waitFor(() -> main.uploadTab.documentList != null && main.uploadTab.documentList.size() == 8);
        settle();
        pickFromGallery(main, main.uploadTab.getView(), R.id.btnPANUpload, new Intent().setData(galleryPicture(main, "pan.png")));
        EkycDashboard form = next(main, EkycDashboard.class);
        dialogSaying("Could not connect to server");
        assertEquals(View.INVISIBLE, form.findViewById(R.id.pbDashboard).getVisibility());
    }

    @Test
    public void e8_helpOfTheKycTab() {
        NewMainClass main = newApplicant();
        main.findViewById(R.id.imghelp).performClick();
        AppTest.waitFor(() -> NewMainClass.arrayHelpResponse != null && NewMainClass.arrayHelpResponse.size() == 2);
        assertEquals("Enter your PAN as printed on the card", NewMainClass.arrayHelpResponse.get(0).getCDESCRIPTION());
    }

    @Test
    public void e9_digiLockerFetchFillsTheProfileAddress() {
        NewMainClass main = newApplicant();
        main.findViewById(R.id.btnTorvenor).performClick();
        TorvenorKyc gateway = next(main, TorvenorKyc.class);
        android.webkit.WebView web = gateway.findViewById(R.id.webview);
        // The gateway session the server gave for this applicant's mobile.
        assertEquals(Constants.EKYCTorvenorUrl + "ENT1/DOC1/9876543210" + Constants.EYCTorvenorRedirectUrl, shadowOf(web).getLastLoadedUrl());
        // The gateway's redirect once the applicant has finished: the request id, then the message.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://www.google.com/?status=success&id=DOC1&message=KYC%20Process%20Completed.");
        AppTest.waitFor(() -> Constants.IsAadharDone);
        mainController.pause().resume();
        AppTest.waitFor(() -> "12 MG RD".equals(EKycProfileCreationFragment.addressLine1Edit.getText().toString()));
    }

}
