/*
 * Edits one nominee and an optional guardian of an eKYC form, together with that nominee's proof
 * documents. onCreateView binds the views, starts background lookups for countries, relationships
 * and proof types, and requests the stored nominee data twice through getEkycData. Most
 * web-service calls run on plain threads through AndroidUtils.callWebService and pass their reply
 * text to a handler; the handler posts to the main looper and sends replies starting with "99~" to
 * JSON parsers that fill lists and views. Save copies every field into instance fields, checks
 * them in a fixed order and sends UpdateNomineeGuarDetails; a successful reply keeps a '~' record
 * of the submitted values in Constants and adds up the three nominee shares. Proofs are picked,
 * encoded to Base64 into parallel label and payload lists, previewed in a shared dialog, then sent
 * through UploadDocimageData and UpdateDocumentDetails.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageDecoder;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.media.StringUtils;
import android.text.InputFilter;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.CustomInputFilterNoEmoji;
import com.obtanex.Common.CustomsearchDialog;
import com.obtanex.Common.EkycLookups;
import com.obtanex.Common.FileUtils;
import com.obtanex.Common.OnSpinerItemClick;
import com.obtanex.Common.PdfUtils;
import com.obtanex.CustAdapter.CustAdaLookUpAdapter;
import com.obtanex.CustAdapter.CustAdaRekycSpn;
import com.obtanex.CustAdapter.LookupGetSet;
import com.obtanex.drawerwithswipetabs.R;
import com.bumptech.glide.Glide;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class EKYCNomineeTab3 extends Fragment implements EkycDocsListAdapter.EkycDocsAdapterListener {

    /**
     * The views of this page. EKYCNomineeTab1 and EKYCNomineeTab2 show the same form beside it, so
     * the date pickers below write into the page that opened them (their target fragment).
     */
    public EditText edtDOB;
    /**
     * SelectDateFragment3 writes this box only after its at-least-18-years check passes.
     * saveValidation reads it into guardianDob and requires it to be non-empty when the minor box
     * is ticked.
     */
    public EditText edtGuarDob;
    /**
     * Both binders set this box from Constants.ConTodayDate, and SelectDateFragment2 sets it when
     * the user picks a date. saveValidation sends its text as tdNomineesetupdate.
     */
    public EditText edtsetupDate;
    /**
     * fileHandler makes this layout visible only when Constants.NomineeOptIn is "Y" at the moment
     * a getEkycData reply arrives, and hides it otherwise.
     */
    public LinearLayout layoutShowNominee;
    /**
     * Controls the guardian section. Ticking it shows both guardian layouts and locks the guardian
     * share at 100. SelectDateFragment ticks it for an age under 18, and both binders tick it when
     * the stored minor flag is "Y", ignoring case.
     */
    public CheckBox minorCheckBox;
    /**
     * Static, so every instance of this class shares it. getAge writes it and SelectDateFragment
     * reads it right afterwards. Its starting value of 0 counts as under 18.
     */
    public static int ageYears;
    /**
     * Static text in dd/MM/yyyy form. DateSplit splits it on '/', saveValidation and
     * SelectDateFragment overwrite it from edtDOB, and filesHandler writes it into the saved '~'
     * record at position 11.
     */
    public static String dateOfBirth;
    /**
     * Request code for the image pick. onActivityResult compares requestCode with it first and
     * uses the literal 7 for PDF picks, so the two codes must stay different.
     */
    public static Integer RESULT_LOAD_IMG = 1;

    public final String emptyText = "";
    /**
     * Saved proofs of this nominee, replaced by jsonParsingDocuments on every documents reply. Its
     * size is the offset for numbering new files: with 2 saved proofs, the next picked file is
     * labelled 3.
     */
    public ArrayList<EkycDocGetSet> existingDocuments = new ArrayList<>();
    public int selectedPosition = 0;
    /**
     * Scratch bitmap for the worker thread in addDocumentsMethod, reset to null after each image.
     * If a later decode fails, encodeImage receives null rather than the previous picture.
     */
    public Bitmap selectedBitmap = null;
    /**
     * The last URI taken from a multi-select ClipData in onActivityResult; each item overwrites it
     * before it is added to selectedUris.
     */
    public Uri selectedUri = null;
    /**
     * Base64 text of the most recently encoded file, held here before it is appended to
     * encodedDocuments.
     */
    public String encodedDocument;

    /**
     * Each request builder sets a label here: "GetData", "save", "SaveData" or "DeleteData".
     */
    public String actionName = "";
    /**
     * pendingAction: set by EKYCNomineeTab3$48 once a proof is recorded and read by $50 on the
     * reload that follows, the nominee save waiting for it. uploadRequested and refreshAfterDelete
     * are read and set only by pieces that nothing reaches ($22's upload, $48's delete branch).
     */
    public String pendingAction = "";
    public Boolean uploadRequested = false;
    public Boolean refreshAfterDelete = false;
    /**
     * A delete confirmation notifies this adapter after it clears the document lists, and
     * DeleteDocs notifies it before sending its request.
     */
    public EkycDocsListAdapter documentListAdapter;
    public RecyclerView documentRecyclerView;
    /**
     * URIs picked in this session. The upload preview loads the PDF at the last position, and
     * addDocumentsMethod encodes every entry for a multi-image pick.
     */
    public final ArrayList<Uri> selectedUris = new ArrayList<>();
    /**
     * Runs in parallel with encodedDocuments: index i of both lists describes the same pending
     * file, and uploadDocuments and methodSaveImageData read them pairwise. A label has the form
     * <proofName><number>_<timestamp>.<ext>$<Y or N>$<password or nothing>.
     */
    public final ArrayList<String> documentLabels = new ArrayList<>();
    /**
     * Base64 payloads of pending files. clearDocArrays, the OK button of alertMessage and a delete
     * confirmation clear this list together with documentLabels, which keeps the pairing intact.
     */
    public final ArrayList<String> encodedDocuments = new ArrayList<>();
    /**
     * One Dialog shared by the stored-PDF preview, the upload preview and the password prompt.
     * Each sets its own content on whatever Dialog this field holds, and showpdfPassword swaps in
     * a new instance, which later previews then reuse.
     */
    public Dialog dialog;
    public PDFView pdfView;
    /**
     * The PDFView inside the preview layout, looked up again each time that layout is set on
     * dialog. onActivityResult and showpdfPassword load files into it to test whether a PDF opens
     * with or without a password.
     */
    public PDFView previewPdfView;

    /**
     * Shown when a request starts. Reply handlers hide it after a posted delay, so it stays
     * visible for a short time after the data arrives.
     */
    public ProgressBar progressBar;
    public View rootView;
    /**
     * The "#" pattern keeps no fraction digits, so "25.0" becomes "25" and "3.00" becomes "3".
     * Relation codes, shares and document numbers pass through it, so decimal server values
     * compare equal to plain codes.
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("#");

    /**
     * saveValidation copies the form into these fields before it sends anything. filesHandler
     * builds the saved record from the copies, so the record shows the form as it was when Save
     * was pressed, not when the reply arrived.
     */
    public String nomineeFirstName, nomineeMiddleName, nomineeLastName, nomineeAddress1;
    public String nomineeAddress2;
    public String nomineeAddress3;
    public String nomineeCountry;

    public String nomineeState;
    public String nomineeCity;
    public String nomineePin, nomineePan;
    public String setupDate;
    public String nomineeMobile;
    public String nomineeEmail;

    public String nomineeUid;
    public String nomineeSharePercent;
    /**
     * saveValidation first fills this with the checkbox's label text and replaces it with "Y" or
     * "N" just before sending. The request therefore carries only those two values.
     */
    public String minorFlag = "";

    /**
     * Guardian counterparts of the nominee fields, copied the same way. The save request sends
     * them whether or not the minor box is ticked, and a blank share or UID goes out as "0".
     */
    public String guardianFirstName;
    public String guardianMiddleName;
    public String guardianLastName;
    public String guardianAddress1;
    public String guardianAddress2;
    public String guardianAddress3;

    public String guardianCountry;
    public String guardianState;
    public String guardianCity;
    public String guardianPin;
    public String guardianPan;
    public String guardianMobile;
    public String guardianEmail;
    public String guardianUid;
    public String guardianSharePercent;

    /**
     * The minor checkbox, both when it is first read and through its listener, shows and hides
     * these two layouts together.
     */
    public LinearLayout guardianLayout, addGuardianLayout;

    public EditText nomineeFirstNameEdit, guardianFirstNameEdit, nomineeMiddleNameEdit, nomineeLastNameEdit, guardianMiddleNameEdit, guardianLastNameEdit, nomineeCountryEdit, guardianCountryEdit, nomineePanEdit, guardianPanEdit, nomineeEmailEdit, guardianEmailEdit, nomineeUidEdit, nomineeShareEdit, guardianUidEdit, guardianShareEdit, nomineeMobileEdit, guardianMobileEdit;
    public EditText nomineePinEdit, guardianPinEdit, nomineeAddress1Edit, nomineeAddress2Edit, nomineeAddress3Edit, guardianAddress1Edit, guardianAddress2Edit, guardianAddress3Edit, nomineeVidEdit, guardianVidEdit;
    /**
     * The state and city boxes open drop-downs from the adapters that the jsonParsingState,
     * jsonParsingGuardianState, jsonParsingCity and jsonParsingGuardianCity methods install.
     */
    public AutoCompleteTextView nomineeStateEdit, nomineeCityEdit, guardianStateEdit, guardianCityEdit;

    /**
     * The two relation spinners share one adapter over lookupItems, so a position means the same
     * entry in both. The residual spinners share the NO/YES adapter, and the two title spinners
     * share the title adapter.
     */
    public Spinner nomineeRelationSpinner, guardianRelationSpinner, nomineeProofSpinner, nomineeMinorSpinner, guardianMinorSpinner, maidenSpinner, guardianMaidenSpinner;
    /**
     * Assigned twice: first the relation adapter, then the proof adapter once proof types arrive.
     * Reassigning the field does not change the relation spinners, which keep the adapter they
     * were given.
     */
    public CustAdaRekycSpn relationSpinnerAdapter;
    /**
     * lookupItems holds relationship names and NRELATIONCODE codes. relationLookupItems holds the
     * proof descriptions and CNOMINEECODE codes from getNomineproofdet.
     */
    public ArrayList<LookupGetSet> lookupItems, relationLookupItems;
    /**
     * One entry per country row in reply order, including rows without a name. The country
     * dialogs' click positions index into it.
     */
    public ArrayList<LookupGetSet> countryList;
    /**
     * The relation name and code come from lookupItems at the selected spinner position, through
     * the item listeners set by the binders and again in saveValidation. residualCode holds "N" or
     * "Y".
     */
    public String relationName = "", relationCode = "", residualCode = "";
    public String guardianRelationName = "", guardianRelationCode = "", guardianResidualCode = "";

    public LinearLayout pdfPasswordLayout;

    /**
     * Every lookup parse replaces these lists rather than appending to them, so a second reply
     * discards the first.
     */
    public ArrayList<LookupGetSet> cityList, stateList, guardianCityList, guardianStateList;

    /**
     * submitOtpButton and cancelButton belong to the password prompt and are looked up again each
     * time showpdfPassword builds one.
     */
    public Button selectProofButton, submitOtpButton, cancelButton, nomineeDetailsButton;
    /**
     * Created on the lookup thread in fetchLookUp from the hosting activity and used for the
     * country and relationship calls.
     */
    public EkycLookups lookups;

    /**
     * saveValidation reads the guardian DOB and the VIDs into these; the proof id and the prefixes
     * are final, so every save request and saved record carries their initial values.
     */
    public final String proofId = "";
    public String guardianDob = "";
    public String nomineeVid = "";
    public String guardianVid = "";
    public final String nomineePrefix = "";
    public final String guardianPrefix = "";

    public Boolean defaultFlag = false;

    /**
     * permanentCheckBox and correspondenceCheckBox untick each other when either is ticked.
     * addressCheckBox copies the nominee address into the guardian fields.
     */
    public CheckBox addressCheckBox, enableCheckBox, permanentCheckBox, correspondenceCheckBox;
    /**
     * Built only when the country list arrives. Until then a tap on a country box throws inside
     * its try, and no dialog opens.
     */
    public CustomsearchDialog nomineeCountryDialog, guardianCountryDialog;
    /**
     * Set when a PDF fails to open for lack of a password, and cleared once a typed password opens
     * it.
     */
    public boolean passwordProtected = false;

    /**
     * Rows parsed from the nominee data reply; only row 0 is read here. It stays null until the
     * first reply is parsed, and the relation preselection in jsonParsingReltionship catches that
     * case.
     */
    public ArrayList<EKYCAllDataGetSet> existingItems;
    public final ArrayList setUserArrayList1 = new ArrayList<>();
    public String pdfPassword = "";

    /*
     * The nominee this page edits and where its values are kept. This page is nominee 3;
     * EKYCNomineeTab1 and EKYCNomineeTab2 are the same page for nominees 1 and 2.
     */
    public String nomineeNo() {
        return "3";
    }

    /** NDOCUMENTID of this nominee's proofs, and the name they are uploaded under. */
    public String proofDocumentId() {
        return "12";
    }

    /**
     * Prefix of every new file label and the description on upload entries. With no saved proofs
     * and nothing pending, the first label starts "3rdNomineeProof1_".
     */
    public String proofName() {
        return "3rdNomineeProof";
    }

    /**
     * A list held in Constants, so it outlives this fragment. jsonParsingDocuments appends the
     * rows that match this nominee's id, and a delete confirmation clears it.
     */
    public List<EkycDocGetSet> proofDocuments() {
        return Constants.EkycNominee3arrayDocsList;
    }

    /** The '~' record kept after a save. */
    public String savedRecord() {
        return Constants.EkycNomineeTab3;
    }

    /**
     * A single chained assignment gives the same record to three Constants fields. Right after a
     * save, savedRecord() and completedRecord() both return it.
     */
    public void keepRecord(String record) {
        Constants.EkycNomineeTab3 = Constants.EkycNominee3Completed = Constants.EkycNomineeUtilTab3 = record;
    }

    public String completedRecord() {
        return Constants.EkycNominee3Completed;
    }

    public void keepCompleted(String record) {
        Constants.EkycNominee3Completed = record;
    }

    /**
     * Stores this nominee's share as text. filesHandler parses it together with the other two
     * pages' shares, so a blank or non-numeric value here makes Integer.parseInt throw during that
     * sum.
     */
    public void keepShare(String share) {
        Constants.NomSharePer3 = share;
    }

    /** The shares of the other two nominees. */
    public int otherShares() {
        // Adds the shares kept by the other two pages; for example, "40" and "30" give 70. A blank
        // or non-numeric value throws NumberFormatException, which the catch in saveValidation
        // absorbs, so Save then sends nothing and shows no message.
        return Integer.parseInt(Constants.NomSharePer1) + Integer.parseInt(Constants.NomSharePer2);
    }

    /**
     * The order matters: views are bound before listeners and adapters are attached to them, and
     * the saved record is bound on a 10 ms delay so that it runs after this method returns. Any
     * exception during setup is swallowed, and the partly built view is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_e_k_y_c_nominee_tab1, container, false);

        try {

            initializeFindViewByID();
            initializeListners();
            hardCodedArrayInitialize();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {

                        dataViewBinding();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }, 10);

            // Apart from validation(), which sets the input filters at once, these calls only
            // start threads. Lookups, nominee data and proof types fill the form later, in
            // whatever order their replies return.
            fetchLookUp();
            validation();
            // ServiceCallGetEkycData and methodGetKycData send the same getEkycData request
            // through different runners, so the nominee data is fetched, parsed and bound twice.
            ServiceCallGetEkycData();
            methodGetKycData();
            getNomineeProofdetServiceCall();

        } catch (Exception exception) {
            exception.getMessage();
        }

        return rootView;
    }


    /**
     * Must run first: every other setup step uses the fields assigned here. It also creates the
     * shared dialog, styles the two buttons through designSettings and tints the progress spinner.
     */
    private void initializeFindViewByID() {

        // Created once, without a title bar. The stored-PDF preview and the upload preview later
        // set their own layouts on it.
        dialog = new Dialog(getContext(), R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        guardianLayout = (LinearLayout) rootView.findViewById(R.id.layGuardian);
        addGuardianLayout = (LinearLayout) rootView.findViewById(R.id.layAddGuardian);
        minorCheckBox = (CheckBox) rootView.findViewById(R.id.chkMinor);
        nomineeCountryEdit = (EditText) rootView.findViewById(R.id.edtCountry);
        nomineeStateEdit = (AutoCompleteTextView) rootView.findViewById(R.id.edtState);
        nomineeCityEdit = (AutoCompleteTextView) rootView.findViewById(R.id.edtCity);
        nomineePinEdit = (EditText) rootView.findViewById(R.id.edtPincode);
        guardianCountryEdit = (EditText) rootView.findViewById(R.id.edtCountryG);
        guardianStateEdit = (AutoCompleteTextView) rootView.findViewById(R.id.edtStateG);
        guardianCityEdit = (AutoCompleteTextView) rootView.findViewById(R.id.edtCityG);
        guardianPinEdit = (EditText) rootView.findViewById(R.id.edtPincodeG);
        nomineeRelationSpinner = (Spinner) rootView.findViewById(R.id.spnRelationship);
        nomineeMinorSpinner = (Spinner) rootView.findViewById(R.id.spnResidualFlag);
        guardianRelationSpinner = (Spinner) rootView.findViewById(R.id.spnRelationshipG);
        guardianMinorSpinner = (Spinner) rootView.findViewById(R.id.spnResidualFlagG);
        nomineeFirstNameEdit = (EditText) rootView.findViewById(R.id.edtFirstName);
        nomineeMiddleNameEdit = (EditText) rootView.findViewById(R.id.edtmiddleName);
        nomineeLastNameEdit = (EditText) rootView.findViewById(R.id.edtLastName);
        nomineeAddress1Edit = rootView.findViewById(R.id.edtAddress);
        nomineeAddress2Edit = rootView.findViewById(R.id.edtAddress2);
        nomineeAddress3Edit = rootView.findViewById(R.id.edtAddress3);
        nomineePanEdit = (EditText) rootView.findViewById(R.id.edtPan);
        nomineeMobileEdit = rootView.findViewById(R.id.edtMobileNo);
        nomineeEmailEdit = (EditText) rootView.findViewById(R.id.edtEmail);
        nomineeUidEdit = (EditText) rootView.findViewById(R.id.edtUID);
        nomineeShareEdit = (EditText) rootView.findViewById(R.id.edtPerShares);
        guardianFirstNameEdit = (EditText) rootView.findViewById(R.id.edtFirstNameG);
        guardianMiddleNameEdit = (EditText) rootView.findViewById(R.id.edtmiddleNameG);
        guardianLastNameEdit = (EditText) rootView.findViewById(R.id.edtLastNameG);
        guardianAddress1Edit = rootView.findViewById(R.id.edtAddressG);
        guardianAddress2Edit = rootView.findViewById(R.id.edtAddressG2);
        guardianAddress3Edit = rootView.findViewById(R.id.edtAddressG3);
        guardianPanEdit = (EditText) rootView.findViewById(R.id.edtPanG);
        guardianMobileEdit = rootView.findViewById(R.id.edtMobileNoG);
        guardianEmailEdit = (EditText) rootView.findViewById(R.id.edtEmailG);
        guardianUidEdit = (EditText) rootView.findViewById(R.id.edtUIDG);
        guardianShareEdit = (EditText) rootView.findViewById(R.id.edtPerSharesG);
        edtDOB = (EditText) rootView.findViewById(R.id.edtDOB);
        edtGuarDob = (EditText) rootView.findViewById(R.id.edtGuarDob);
        edtsetupDate = (EditText) rootView.findViewById(R.id.edtsetupDate);
        nomineeProofSpinner = (Spinner) rootView.findViewById(R.id.spnSelectProof);
        nomineeDetailsButton = (Button) rootView.findViewById(R.id.btnOpenAccount);
        selectProofButton = (Button) rootView.findViewById(R.id.btnSelectProof);
        documentRecyclerView = rootView.findViewById(R.id.recycler_view);
        maidenSpinner = rootView.findViewById(R.id.spMaidenCat);
        guardianMaidenSpinner = rootView.findViewById(R.id.spGuarMaidenCat);
        nomineeVidEdit = rootView.findViewById(R.id.edtNomVid);
        guardianVidEdit = rootView.findViewById(R.id.edtGuarVid);

        enableCheckBox = rootView.findViewById(R.id.chkEnableOption);
        layoutShowNominee = rootView.findViewById(R.id.layoutEnable);
        RelativeLayout parentLayout = rootView.findViewById(R.id.parentLayout);

        addressCheckBox = (CheckBox) rootView.findViewById(R.id.chkAddress);
        permanentCheckBox = (CheckBox) rootView.findViewById(R.id.chkgetPermanent);
        correspondenceCheckBox = (CheckBox) rootView.findViewById(R.id.chkgetCorrespondence);

        pdfView = rootView.findViewById(R.id.pdfView);
        progressBar = rootView.findViewById(R.id.pb);

        designSettings();
        // Tints the indeterminate drawable with the given RGB colour using PorterDuff MULTIPLY.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Installs fixed adapters. The title list is Mr, Mrs, Miss and M/s in that order, and
     * bindDataToView selects from it by a case-insensitive text match against the stored prefix.
     */
    private void hardCodedArrayInitialize() {
        // Position 0 is "NO": the residual listeners map it to N and any other position to Y.
        ArrayList<String> yesNoList = new ArrayList<>();
        yesNoList.add("NO");
        yesNoList.add("YES");
        ArrayAdapter<String> yesNoAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item, yesNoList);
        yesNoAdapter.setDropDownViewResource(R.layout.spinner_item);
        nomineeMinorSpinner.setAdapter(yesNoAdapter);
        guardianMinorSpinner.setAdapter(yesNoAdapter);

        ArrayList<String> maidenTitles = new ArrayList<>();
        maidenTitles.add("Mr");
        maidenTitles.add("Mrs");
        maidenTitles.add("Miss");
        maidenTitles.add("M/s");
        ArrayAdapter<String> maidenAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item, maidenTitles);
        maidenAdapter.setDropDownViewResource(R.layout.spinner_item);
        maidenSpinner.setAdapter(maidenAdapter);
        guardianMaidenSpinner.setAdapter(maidenAdapter);
    }

    /**
     * Wires every view event. The guardian section's first visibility comes from the minor
     * checkbox as inflated; after that, its listener handles every change.
     */
    private void initializeListners() {

        if (minorCheckBox.isChecked()) {
            guardianLayout.setVisibility(View.VISIBLE);
            addGuardianLayout.setVisibility(View.VISIBLE);
            guardianShareEdit.setText("100");
            guardianShareEdit.setEnabled(false);
        } else {
            guardianLayout.setVisibility(View.GONE);
            addGuardianLayout.setVisibility(View.GONE);
        }

        // Ticking copies the nominee's three address lines, city, state, country and PIN into the
        // matching guardian fields through AppUtils. Unticking blanks those seven guardian fields,
        // including any text the user typed into them afterwards.
        addressCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    AppUtils.copyText(nomineeAddress1Edit, guardianAddress1Edit);
                    AppUtils.copyText(nomineeAddress2Edit, guardianAddress2Edit);
                    AppUtils.copyText(nomineeAddress3Edit, guardianAddress3Edit);
                    AppUtils.copyAutoText(nomineeCityEdit, guardianCityEdit);
                    AppUtils.copyAutoText(nomineeStateEdit, guardianStateEdit);
                    AppUtils.copyText(nomineeCountryEdit, guardianCountryEdit);
                    AppUtils.copyText(nomineePinEdit, guardianPinEdit);

                } else {
                    guardianAddress1Edit.setText("");
                    guardianAddress2Edit.setText("");
                    guardianAddress3Edit.setText("");
                    guardianCityEdit.setText("");
                    guardianStateEdit.setText("");
                    guardianCountryEdit.setText("");
                    guardianPinEdit.setText("");

                }
            }
        });

        // Ticking first unticks the permanent box. If that box was ticked, its listener runs at
        // once and blanks the nominee address. The profile fields are copied only after that, so
        // the copied values are the ones that remain.
        correspondenceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    permanentCheckBox.setChecked(false);
                    AppUtils.copyText(EKycProfileCreationFragment.addressLine1Edit, nomineeAddress1Edit);
                    AppUtils.copyText(EKycProfileCreationFragment.addressLine2Edit, nomineeAddress2Edit);
                    AppUtils.copyText(EKycProfileCreationFragment.addressLine3Edit, nomineeAddress3Edit);
                    nomineeCountryEdit.setText((EKycProfileCreationFragment.autoPermaCountry.getText().toString().trim()));
                    AppUtils.copyAutoText(EKycProfileCreationFragment.autoPermaState, nomineeStateEdit);
                    AppUtils.copyAutoText(EKycProfileCreationFragment.autoPermaCity, nomineeCityEdit);
                    AppUtils.copyText(EKycProfileCreationFragment.corrPinText, nomineePinEdit);

                } else {
                    nomineeAddress1Edit.setText("");
                    nomineeAddress2Edit.setText("");
                    nomineeAddress3Edit.setText("");
                    nomineeCountryEdit.setText("");
                    nomineeStateEdit.setText("");
                    nomineeCityEdit.setText("");
                    nomineePinEdit.setText("");
                }
            }
        });

        // Mirrors the correspondence listener with the roles swapped. It copies
        // EKycProfileCreationFragment's editCorrLine fields, autoCorrCountry, autoCorrState,
        // autoCorrCity and editPermaPhone into the nominee address, country, state, city and PIN
        // fields.
        permanentCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    correspondenceCheckBox.setChecked(false);
                    AppUtils.copyText(EKycProfileCreationFragment.editCorrLine1, nomineeAddress1Edit);
                    AppUtils.copyText(EKycProfileCreationFragment.editCorrLine2, nomineeAddress2Edit);
                    AppUtils.copyText(EKycProfileCreationFragment.editCorrLine3, nomineeAddress3Edit);
                    nomineeCountryEdit.setText((EKycProfileCreationFragment.autoCorrCountry.getText().toString().trim()));
                    AppUtils.copyAutoText(EKycProfileCreationFragment.autoCorrState, nomineeStateEdit);
                    AppUtils.copyAutoText(EKycProfileCreationFragment.autoCorrCity, nomineeCityEdit);
                    AppUtils.copyText(EKycProfileCreationFragment.editPermaPhone, nomineePinEdit);

                } else {
                    nomineeAddress1Edit.setText("");
                    nomineeAddress2Edit.setText("");
                    nomineeAddress3Edit.setText("");
                    nomineeCountryEdit.setText("");
                    nomineeStateEdit.setText("");
                    nomineeCityEdit.setText("");
                    nomineePinEdit.setText("");

                }
            }
        });

        // Unticking only hides the guardian layouts. The guardian fields keep their text, the
        // share box stays disabled at 100, and saveValidation still sends those values.
        minorCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    guardianLayout.setVisibility(View.VISIBLE);
                    addGuardianLayout.setVisibility(View.VISIBLE);
                    guardianShareEdit.setText("100");
                    guardianShareEdit.setEnabled(false);


                } else {
                    guardianLayout.setVisibility(View.GONE);
                    addGuardianLayout.setVisibility(View.GONE);
                }
            }
        });

        // The country dialog exists only after jsonParsingCountry has posted its setup. An earlier
        // tap throws inside this try and is ignored.
        nomineeCountryEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    nomineeCountryDialog.showSpinerDialog();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });

        // A new EKYCNomineeTab3$7 receives the focus change first. After that, gaining focus opens
        // the drop-down of whatever adapter the box currently holds.
        nomineeStateEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                new EKYCNomineeTab3$7(EKYCNomineeTab3.this).onFocusChange(view, hasFocus);
                try {
                    if (hasFocus) {
                        nomineeStateEdit.showDropDown();
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });

        // Same pattern for the nominee city box, with EKYCNomineeTab3$8 receiving the focus change
        // first.
        nomineeCityEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                new EKYCNomineeTab3$8(EKYCNomineeTab3.this).onFocusChange(view, hasFocus);
                try {
                    if (hasFocus) {
                        nomineeCityEdit.showDropDown();
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });

        guardianCountryEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    guardianCountryDialog.showSpinerDialog();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });

        // Same pattern for the guardian state box, with EKYCNomineeTab3$10 receiving the focus
        // change first.
        guardianStateEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                new EKYCNomineeTab3$10(EKYCNomineeTab3.this).onFocusChange(view, hasFocus);
                try {
                    if (hasFocus) {
                        guardianStateEdit.showDropDown();
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });

        // Same pattern for the guardian city box, with EKYCNomineeTab3$11 receiving the focus
        // change first.
        guardianCityEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                new EKYCNomineeTab3$11(EKYCNomineeTab3.this).onFocusChange(view, hasFocus);
                try {
                    if (hasFocus) {
                        guardianCityEdit.showDropDown();
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });

        // Each date box opens its own picker fragment, aimed at this page through
        // setTargetFragment. The picker casts getTargetFragment() back to this class to reach the
        // box.
        edtDOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogFragment dialog = new EKYCNomineeTab3.SelectDateFragment();
                dialog.setTargetFragment(EKYCNomineeTab3.this, 0);
                dialog.show(getFragmentManager(), "DatePicker");
            }
        });

        edtGuarDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogFragment dialog = new EKYCNomineeTab3.SelectDateFragment3();
                dialog.setTargetFragment(EKYCNomineeTab3.this, 0);
                dialog.show(getFragmentManager(), "DatePicker3");
            }
        });

        edtsetupDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogFragment dialog = new EKYCNomineeTab3.SelectDateFragment2();
                dialog.setTargetFragment(EKYCNomineeTab3.this, 0);
                dialog.show(getFragmentManager(), "DatePicker2");
            }
        });

        // Runs when the adapter first selects a position and whenever a binder calls setSelection
        // with a new position, so residualCode always follows the spinner position, not the stored
        // text.
        nomineeMinorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    residualCode = "N";
                } else {
                    residualCode = "Y";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        guardianMinorSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    guardianResidualCode = "N";
                } else {
                    guardianResidualCode = "Y";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        selectProofButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    showDialog(getActivity());
                } catch (Exception e) {
                    e.getMessage();
                }

            }
        });

        // Save goes through saveValidation, which sends the request only when every check passes.
        nomineeDetailsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveValidation();
            }
        });

    }

    /**
     * Length caps: first names 100, middle and last names 30, country, state and city 25, PIN 6,
     * PAN and mobile 10, email 100, UID 12. Address lines use CustomInputFilterNoEmoji built with
     * 45. setFilters replaces any filters from the layout, and email is the only field here
     * without AllCaps.
     */
    private void validation() {

        nomineeFirstNameEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(100)});
        nomineeMiddleNameEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(30)});
        nomineeLastNameEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(30)});
        nomineeAddress1Edit.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new CustomInputFilterNoEmoji(45)});
        nomineeAddress2Edit.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new CustomInputFilterNoEmoji(45)});
        nomineeAddress3Edit.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new CustomInputFilterNoEmoji(45)});
        nomineeCountryEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(25)});
        nomineeStateEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(25)});
        nomineeCityEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(25)});
        nomineePinEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(6)});
        nomineePanEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(10)});
        nomineeMobileEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(10)});
        nomineeEmailEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        nomineeUidEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(12)});


        guardianFirstNameEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(100)});
        guardianMiddleNameEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(30)});
        guardianLastNameEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(30)});
        guardianAddress1Edit.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new CustomInputFilterNoEmoji(45)});
        guardianAddress2Edit.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new CustomInputFilterNoEmoji(45)});
        guardianAddress3Edit.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new CustomInputFilterNoEmoji(45)});
        guardianCountryEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(25)});
        guardianStateEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(25)});
        guardianCityEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(25)});
        guardianPinEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(6)});
        guardianPanEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(10)});
        guardianMobileEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(10)});
        guardianEmailEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        guardianUidEdit.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(12)});


    }

    /**
     * Chooses the light or dark gradient colour constants from Constants.isDarkMOdeOn and applies
     * them to the save and select-proof buttons.
     */
    private void designSettings() {

        if (!Constants.isDarkMOdeOn) {

            AndroidUtils.makeButtonGradient(nomineeDetailsButton, Constants.lightbuttonStartColor,
                    Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(selectProofButton, Constants.lightbuttonStartColor,
                    Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);


        } else {


            AndroidUtils.makeButtonGradient(nomineeDetailsButton, Constants.darkbuttonStartColor,
                    Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(selectProofButton, Constants.darkbuttonStartColor,
                    Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);

        }
    }


    /**
     * Runs both lookups one after the other on a single background thread, so the relationship
     * call starts only after the country reply has been parsed. The parsers post their view work
     * to the main looper.
     */
    private void fetchLookUp() {

        new Thread(new Runnable() {
            @Override
            public void run() {

                lookups = new EkycLookups(getActivity());

                String mainString = lookups.ServiceCallCountry();

                // A blank reply skips parsing. Otherwise the JSON is taken from the second
                // '~'-separated field; for "A~B~C" the parser receives B.
                if (!mainString.isEmpty()) {

                    String[] removeString = mainString.split("\\~");
                    jsonParsingCountry(removeString[1]);

                }

                String mainResponse = lookups.ServiceEkycRelationship();

                if (!mainResponse.isEmpty()) {

                    String[] removeString = mainResponse.split("\\~");
                    jsonParsingReltionship(removeString[1]);

                }

            }
        }).start();

    }

    /**
     * Splits dateOfBirth, which is in dd/MM/yyyy form, and calls getAge with year, month and day
     * in that order. Integer.valueOf accepts leading zeros, so "05" becomes 5. Text without two
     * '/' separators throws.
     */
    public static void DateSplit() {
        String[] parts = dateOfBirth.split("/");
        String day = parts[0];
        String month = parts[1];
        getAge(Integer.valueOf(parts[2]), Integer.valueOf(month), Integer.valueOf(day));
    }


    /**
     * Builds the 11-parameter getEkycData request: firm, year and data string from Constants, an
     * empty branch, tnoption "7" and tlDashBoard "false". It sends the request through
     * initiateServiceCall, whose reply goes to fileHandler.
     */
    private void ServiceCallGetEkycData() {

        try {
            progressBar.setVisibility(View.VISIBLE);
            // Hiding the keyboard needs a focused view. With none, getCurrentFocus() returns null,
            // and this catch skips the step without affecting the request.
            try {
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                                0);
            } catch (Exception e) {
                e.getMessage();
            }

            PropertyInfo[] params = new PropertyInfo[11];

            for (int i = 0; i < params.length; i++) {
                params[i] = new PropertyInfo();
            }

            params[0].setName("lcFirmNumber");
            params[0].setValue(Constants.ConLDFirmNum);


            params[1].setName("lcFinancialYear");
            params[1].setValue(Constants.ConLDFinYrs);


            params[2].setName("lcBranchId");
            params[2].setValue("");


            params[3].setName("lcDataString");
            params[3].setValue(Constants.LD_ConStr);


            params[4].setName("tnAngleselection");
            params[4].setValue(Constants.EKyc);


            params[5].setName("tnoption");
            params[5].setValue("7");


            params[6].setName("tcUserid");
            params[6].setValue(Constants.EkycAssignedUser);


            params[7].setName("tcClientstatus");
            params[7].setValue(Constants.EkycUserStatus);

            params[8].setName("tcFormcode");
            params[8].setValue(Constants.eKycFormNumber);

            params[9].setName("tnNomineeno");
            // tnNomineeno selects this page's nominee in every request this fragment sends.
            params[9].setValue(nomineeNo());

            params[10].setName("tlDashBoard");
            params[10].setValue("false");


            String mainMenuName = "getEkycData";
            initiateServiceCall(mainMenuName, params);

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Sends the same request as ServiceCallGetEkycData but through initiateSerViceCall, and both
     * routes end in fileHandler. It also sets actionName to "GetData" before building the
     * parameters.
     */
    public void methodGetKycData() {

        try {
            progressBar.setVisibility(View.VISIBLE);

            actionName = "GetData";
            PropertyInfo[] params = new PropertyInfo[11];

            for (int i = 0; i < params.length; i++) {
                params[i] = new PropertyInfo();
            }

            params[0].setName("lcFirmNumber");
            params[0].setValue(Constants.ConLDFirmNum);


            params[1].setName("lcFinancialYear");
            params[1].setValue(Constants.ConLDFinYrs);


            params[2].setName("lcBranchId");
            params[2].setValue("");


            params[3].setName("lcDataString");
            params[3].setValue(Constants.LD_ConStr);


            params[4].setName("tnAngleselection");
            params[4].setValue(Constants.EKyc);


            params[5].setName("tnoption");
            params[5].setValue("7");


            params[6].setName("tcUserid");
            params[6].setValue(Constants.EkycAssignedUser);


            params[7].setName("tcClientstatus");
            params[7].setValue(Constants.EkycUserStatus);

            params[8].setName("tcFormcode");
            params[8].setValue(Constants.eKycFormNumber);

            params[9].setName("tnNomineeno");
            params[9].setValue(nomineeNo());

            params[10].setName("tlDashBoard");
            params[10].setValue("false");


            String mainMenuName = "getEkycData";
            initiateSerViceCall(mainMenuName, params);

        } catch (Exception e) {
            // The exception is copied into a final local so the posted runnable can show it after
            // 100 ms, together with re-enabling touches and hiding the spinner.
            final Exception finalException = e;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showError(finalException, getContext(), Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }

    /**
     * Runs on the lookup thread. It builds lookupItems from the GT array, turning a missing key or
     * the literal text "null" into an empty string. After 1000 ms on the main looper it installs
     * one shared adapter on both relation spinners and tries to select the stored codes.
     */
    private void jsonParsingReltionship(String responseBody) {

        try {

            JSONArray jsonArray = new JSONObject(responseBody).getJSONArray("GT");
            lookupItems = new ArrayList<>();

            // An empty GT array leaves lookupItems empty and the spinners without an adapter. The
            // lookupItems.get call in saveValidation then throws, so no save is sent.
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {

                    LookupGetSet lookupGetSet = new LookupGetSet();
                    JSONObject item = jsonArray.getJSONObject(i);
                    if (item.has("CRELATIONSHIP") && !item.getString("CRELATIONSHIP").equals("null")) {
                        lookupGetSet.setName(item.getString("CRELATIONSHIP").trim());
                    } else {
                        lookupGetSet.setName("");
                    }

                    if (item.has("NRELATIONCODE") && !item.getString("NRELATIONCODE").equals("null")) {
                        lookupGetSet.setCode(item.getString("NRELATIONCODE").trim());
                    } else {
                        lookupGetSet.setCode("");
                    }

                    lookupItems.add(lookupGetSet);

                }

                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        try {

                            relationSpinnerAdapter = new CustAdaRekycSpn(getActivity(), lookupItems);
                            nomineeRelationSpinner.setAdapter(relationSpinnerAdapter);
                            guardianRelationSpinner.setAdapter(relationSpinnerAdapter);

                            // Preselection needs existingItems from the nominee data reply. If
                            // that reply has not been parsed, existingItems is null and this catch
                            // skips the step; bindDataToView does not select relations itself.
                            try {
                                // The stored code goes through Double.parseDouble and the "#"
                                // format, so "3.0" matches the lookup code "3". The loop does not
                                // stop at the first match, so the last equal code stays selected.
                                String spinnerText = decimalFormat.format(Double.parseDouble(existingItems.get(0).getNNOMINEERELATIONCODE().trim()));

                                if (!spinnerText.isEmpty()) {
                                    for (int j = 0; j < lookupItems.size(); j++) {
                                        if (lookupItems.get(j).getCode().trim().equalsIgnoreCase(spinnerText)) {
                                            nomineeRelationSpinner.setSelection(j);
                                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                }
                                            }, 10);

                                        }
                                    }
                                }

                            } catch (Exception e) {
                                e.getMessage();
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                }, 10);
                            }

                            // Same matching for the guardian relation code. An empty stored code
                            // makes parseDouble throw, and the guardian spinner keeps its current
                            // position.
                            try {

                                String spinnerText = decimalFormat.format(Double.parseDouble(existingItems.get(0).getNNMGUARDIANRELATIONCODE().trim()));
                                if (!spinnerText.isEmpty()) {

                                    for (int j = 0; j < lookupItems.size(); j++) {

                                        if (lookupItems.get(j).getCode().trim().equalsIgnoreCase(spinnerText)) {
                                            guardianRelationSpinner.setSelection(j);
                                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                }
                                            }, 10);
                                        }

                                    }
                                }
                            } catch (Exception e) {
                                e.getMessage();
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                }, 10);
                            }

                        } catch (Exception e) {

                            e.getMessage();

                        }

                    }
                }, 1000);

            }

        } catch (Exception e) {

            e.getMessage();

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {

                }
            }, 10);

        }

    }

    /**
     * Builds two lists in one pass: countryList keeps an entry for every row, while countryList2
     * holds only the non-blank names shown in the search dialogs. After 1000 ms it hides the
     * spinner and creates separate nominee and guardian dialogs over countryList2.
     */
    public void jsonParsingCountry(String responseBody) {

        try {

            JSONArray jsonArray = new JSONObject(responseBody).getJSONArray("GT");
            countryList = new ArrayList<>();
            ArrayList<String> countryList2 = new ArrayList<>();
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {

                    LookupGetSet lookupGetSet = new LookupGetSet();
                    JSONObject item = jsonArray.getJSONObject(i);
                    if (item.has("CCOUNTRY") && !item.getString("CCOUNTRY").equals("null")) {
                        lookupGetSet.setName(item.getString("CCOUNTRY").trim());
                        countryList2.add(item.getString("CCOUNTRY").trim());
                    } else {
                        lookupGetSet.setName("");
                    }

                    countryList.add(lookupGetSet);

                }

                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            // Hiding the spinner here also hides the one that the getEkycData
                            // builders showed, even if their replies are still pending.
                            progressBar.setVisibility(View.INVISIBLE);

                            nomineeCountryDialog = new CustomsearchDialog(getActivity(), countryList2, "Select or Search Country", "Close");
                            nomineeCountryDialog.setCancellable(true);
                            nomineeCountryDialog.setShowKeyboard(false);

                            nomineeCountryDialog.bindOnSpinerListener(new OnSpinerItemClick() {
                                @Override
                                public void onClick(String item, int position) {

                                    // position comes from the dialog's click and is used as an
                                    // index into countryList. The name stored there is written
                                    // into the nominee country box.
                                    nomineeCountryEdit.setText(countryList.get(position).getName());

                                }
                            });

                            guardianCountryDialog = new CustomsearchDialog(getActivity(), countryList2, "Select or Search Country", "Close");
                            guardianCountryDialog.setCancellable(true);
                            guardianCountryDialog.setShowKeyboard(false);

                            guardianCountryDialog.bindOnSpinerListener(new OnSpinerItemClick() {
                                @Override
                                public void onClick(String item, int position) {

                                    guardianCountryEdit.setText(countryList.get(position).getName());

                                }
                            });

                        } catch (Exception e) {

                            e.getMessage();
                        }

                    }
                }, 1000);

            }
        } catch (Exception e) {

            e.getMessage();

        }


    }

    /**
     * Replaces stateList with the CSTATE values and, after 1000 ms, installs them on the nominee
     * state box. An empty array only hides the spinner and leaves the previous adapter in place. A
     * parse failure is swallowed.
     */
    public void jsonParsingState(String responseBody) {


        try {

            JSONArray jsonArray = new JSONObject(responseBody).getJSONArray("GT");

            stateList = new ArrayList<>();

            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {

                    LookupGetSet lookupGetSet = new LookupGetSet();
                    JSONObject item = jsonArray.getJSONObject(i);
                    if (item.has("CSTATE") && !item.getString("CSTATE").equals("null")) {
                        lookupGetSet.setName(item.getString("CSTATE").trim());
                    } else {
                        lookupGetSet.setName("");
                    }

                    stateList.add(lookupGetSet);

                }

                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            progressBar.setVisibility(View.INVISIBLE);

                            CustAdaLookUpAdapter stateAdapter = new CustAdaLookUpAdapter(getActivity(), R.layout.layout_autocomplete_item, stateList);

                            nomineeStateEdit.setAdapter(stateAdapter);

                        } catch (Exception e) {

                            e.getMessage();

                        }

                    }
                }, 1000);

            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            progressBar.setVisibility(View.INVISIBLE);

                        } catch (Exception e) {

                            e.getMessage();

                        }

                    }
                }, 1000);

            }

        } catch (Exception e) {

            e.getMessage();

        }

    }

    /**
     * Same as jsonParsingState, but fills guardianStateList and the guardian state box.
     */
    public void jsonParsingGuardianState(String responseBody) {


        try {

            JSONArray jsonArray = new JSONObject(responseBody).getJSONArray("GT");

            guardianStateList = new ArrayList<>();

            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {

                    LookupGetSet lookupGetSet = new LookupGetSet();
                    JSONObject item = jsonArray.getJSONObject(i);
                    if (item.has("CSTATE") && !item.getString("CSTATE").equals("null")) {
                        lookupGetSet.setName(item.getString("CSTATE").trim());
                    } else {
                        lookupGetSet.setName("");
                    }

                    guardianStateList.add(lookupGetSet);

                }

                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            progressBar.setVisibility(View.INVISIBLE);

                            CustAdaLookUpAdapter stateAdapter = new CustAdaLookUpAdapter(getActivity(), R.layout.layout_autocomplete_item, guardianStateList);

                            guardianStateEdit.setAdapter(stateAdapter);

                        } catch (Exception e) {

                            e.getMessage();

                        }

                    }
                }, 1000);

            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            progressBar.setVisibility(View.INVISIBLE);

                        } catch (Exception e) {

                            e.getMessage();

                        }

                    }
                }, 1000);

            }

        } catch (Exception e) {

            e.getMessage();

        }

    }

    /**
     * Same as jsonParsingState, but reads CCITY into cityList for the nominee city box.
     */
    public void jsonParsingCity(String responseBody) {


        try {

            JSONArray jsonArray = new JSONObject(responseBody).getJSONArray("GT");

            cityList = new ArrayList<>();

            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {

                    LookupGetSet lookupGetSet = new LookupGetSet();
                    JSONObject item = jsonArray.getJSONObject(i);
                    if (item.has("CCITY") && !item.getString("CCITY").equals("null")) {
                        lookupGetSet.setName(item.getString("CCITY").trim());
                    } else {
                        lookupGetSet.setName("");
                    }

                    cityList.add(lookupGetSet);

                }

                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            progressBar.setVisibility(View.INVISIBLE);

                            CustAdaLookUpAdapter stateAdapter = new CustAdaLookUpAdapter(getActivity(), R.layout.layout_autocomplete_item, cityList);

                            nomineeCityEdit.setAdapter(stateAdapter);

                        } catch (Exception e) {

                            e.getMessage();

                        }

                    }
                }, 1000);

            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            progressBar.setVisibility(View.INVISIBLE);

                        } catch (Exception e) {

                            e.getMessage();

                        }

                    }
                }, 1000);

            }

        } catch (Exception e) {

            e.getMessage();

        }

    }

    /**
     * Same as jsonParsingCity, but fills guardianCityList and the guardian city box.
     */
    public void jsonParsingGuardianCity(String responseBody) {


        try {

            JSONArray jsonArray = new JSONObject(responseBody).getJSONArray("GT");

            guardianCityList = new ArrayList<>();

            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {

                    LookupGetSet lookupGetSet = new LookupGetSet();
                    JSONObject item = jsonArray.getJSONObject(i);
                    if (item.has("CCITY") && !item.getString("CCITY").equals("null")) {
                        lookupGetSet.setName(item.getString("CCITY").trim());
                    } else {
                        lookupGetSet.setName("");
                    }

                    guardianCityList.add(lookupGetSet);

                }

                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            progressBar.setVisibility(View.INVISIBLE);

                            CustAdaLookUpAdapter stateAdapter = new CustAdaLookUpAdapter(getActivity(), R.layout.layout_autocomplete_item, guardianCityList);

                            guardianCityEdit.setAdapter(stateAdapter);

                        } catch (Exception e) {

                            e.getMessage();

                        }

                    }
                }, 1000);

            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            progressBar.setVisibility(View.INVISIBLE);

                        } catch (Exception e) {

                            e.getMessage();

                        }

                    }
                }, 1000);

            }

        } catch (Exception e) {

            e.getMessage();

        }

    }

    /**
     * Sends getNomineproofdet with no parameters. The reply travels through initiateserViceCall
     * and filehandler to jsonParsingGetNomineproofdet.
     */
    private void getNomineeProofdetServiceCall() {

        PropertyInfo[] params = new PropertyInfo[0];
        String mainMenuName = "getNomineproofdet";
        initiateserViceCall(mainMenuName, params);

    }

    /**
     * Runs the call on a new thread. A reply starting with the session-expired text goes to
     * AndroidUtils.sessionAlert from that thread. Any other text goes to filehandler, still on
     * that thread, which posts its view work to the main looper.
     */
    private void initiateserViceCall(String serviceCallName, PropertyInfo[] params) {

        try {
            Thread serviceThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    String response = AndroidUtils.callWebService(serviceCallName, params);
                    if (response.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(getContext());
                    } else {

                        Message message = new Message();
                        message.obj = response;
                        filehandler(response, serviceCallName);
                    }
                }


            });
            serviceThread.start();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Filters transport failures by exact text. "java.net.SocketTimeoutException", anything
     * containing "No address associated with hostname", the HTTP 500 IOException text and blank
     * text post nothing at all, and the spinner stays as it is.
     */
    private void filehandler(String msg, String serviceName) {


        try {
            if (!(msg.equals("java.net.SocketTimeoutException")) && !(msg.trim().contains("No address associated with hostname")) && !(msg.trim().equals(""))) {
                if (!(msg.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500"))) {
                    if (!(msg.trim().equals(""))) {
                        if (!(msg.trim().equals("java.net.SocketTimeoutException")) && !(msg.trim().contains("No address associated with hostname"))) {
                            // A "99~" reply is parsed from its second '~' field on the main looper
                            // after 50 ms. Any other reply is shown unchanged in an alert, after
                            // the spinner is hidden and touches are re-enabled.
                            if (msg.trim().startsWith("99~")) {

                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        String[] resultArray = msg.split("\\~");
                                        String result = resultArray[1].trim();

                                        jsonParsingGetNomineproofdet(result);

                                    }
                                }, 50);
                            } else {

                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        progressBar.setVisibility(View.INVISIBLE);
                                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        alertMsg(msg);
                                    }
                                }, 50);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {

                    progressBar.setVisibility(View.INVISIBLE);
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }, 10);

        }
    }

    /**
     * Fills relationLookupItems with proof codes (CNOMINEECODE) and descriptions (CNOMINEEDESC).
     * After 1000 ms it sets a CustAdaRekycSpn adapter over them on the proof spinner.
     * bindDataToView matches the stored proof id against these codes, so it can select a proof
     * only once this list exists.
     */
    private void jsonParsingGetNomineproofdet(String msgFirstResult) {

        try {

            JSONArray jsonArray = new JSONObject(msgFirstResult).getJSONArray("GT");
            relationLookupItems = new ArrayList<>();

            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {

                    LookupGetSet lookupGetSet = new LookupGetSet();
                    JSONObject item = jsonArray.getJSONObject(i);

                    if (item.has("CNOMINEECODE") && !item.getString("CNOMINEECODE").equals("null")) {
                        lookupGetSet.setCode(item.getString("CNOMINEECODE").trim());
                    } else {
                        lookupGetSet.setCode("");
                    }

                    if (item.has("CNOMINEEDESC") && !item.getString("CNOMINEEDESC").equals("null")) {
                        lookupGetSet.setName(item.getString("CNOMINEEDESC").trim());
                    } else {
                        lookupGetSet.setName("");
                    }

                    relationLookupItems.add(lookupGetSet);

                }

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            progressBar.setVisibility(View.INVISIBLE);

                            relationSpinnerAdapter = new CustAdaRekycSpn(getActivity(), relationLookupItems);
                            nomineeProofSpinner.setAdapter(relationSpinnerAdapter);

                        } catch (Exception e) {

                            e.getMessage();
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                }
                            }, 10);

                        }

                    }
                }, 1000);

            } else {

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            progressBar.setVisibility(View.INVISIBLE);

                        } catch (Exception e) {

                            e.getMessage();

                        }

                    }
                }, 1000);

            }

        } catch (Exception e) {

            e.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 10);

        }


    }


    /**
     * Thread runner for the nominee save, shaped like initiateserViceCall. It passes the reply and
     * the service name to filesHandler, which needs the name to recognise the save.
     */
    private void serviceCalls(String serviceCallName, PropertyInfo[] params) {

        try {
            Thread serviceThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    String response = AndroidUtils.callWebService(serviceCallName, params);
                    if (response.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(getContext());
                    } else {

                        Message message = new Message();
                        message.obj = response;
                        filesHandler(response, serviceCallName);
                    }
                }
            });

            serviceThread.start();

        } catch (Exception e) {
            e.getMessage();
        }
    }


    /**
     * One combined test rejects the same failure texts as filehandler, but here a rejected reply
     * shows "Could not connect to server". Only a "99~" reply to UpdateNomineeGuarDetails counts
     * as a save; any other reply is shown unchanged in an alert.
     */
    private void filesHandler(String msg, String serviceName) {


        try {

            if (!(msg.equals("java.net.SocketTimeoutException")) && !(msg.trim().contains("No address associated with hostname")) && !(msg.trim().equals(""))
                    && !(msg.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500"))
                    && !(msg.trim().equals(""))
                    && !(msg.trim().equals("java.net.SocketTimeoutException")) && !(msg.trim().contains("No address associated with hostname"))) {
                if (msg.trim().startsWith("99~")) {

                    if (serviceName.equals("UpdateNomineeGuarDetails")) {

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                // 45 fields joined by '~'. dataViewBinding reads them back by
                                // position: 17 residual code, 18 UID, 19 share, 34 guardian
                                // residual, 35 guardian UID, 37 relation code, 38 guardian
                                // relation code. A '~' inside any captured value shifts every
                                // later position.
                                String record = nomineeFirstName + "~" + nomineeMiddleName + "~" + nomineeLastName + "~" + nomineeAddress1 + "~" +
                                        nomineeAddress2 + "~" + nomineeAddress3 + "~" + nomineeCountry + "~" + nomineeState + "~" + nomineeCity + "~" +
                                        nomineePin + "~" + nomineePan + "~" + dateOfBirth + "~" + minorFlag + "~" + setupDate + "~" +
                                        nomineeMobile + "~" + nomineeEmail + "~" + relationName + "~" + residualCode + "~" + nomineeUid + "~" + nomineeSharePercent + "~" +
                                        guardianFirstName + "~" + guardianMiddleName + "~" + guardianLastName + "~" + guardianAddress1 + "~" + guardianAddress2 + "~" +
                                        guardianAddress3 + "~" + guardianCountry + "~" + guardianState + "~" + guardianCity + "~" + guardianPin + "~" + guardianPan + "~" +
                                        guardianMobile + "~" + guardianEmail + "~" + guardianRelationName + "~" + guardianResidualCode + "~" +
                                        guardianUid + "~" + guardianSharePercent + "~" + relationCode + "~" + guardianRelationCode + "~" +
                                        nomineeVid + "~" + nomineePrefix + "~" + guardianVid + "~" + guardianPrefix + "~" + guardianDob + "~" + proofId;

                                // The record is kept before the share total is checked, so it
                                // stays stored even when the total comes out above 100.
                                keepRecord(record);
                                progressBar.setVisibility(View.INVISIBLE);
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                Constants.EkycNomineeCompleted = record;

                                // Adds the three kept shares. "40", "30" and "30" give exactly
                                // 100; "40", "30" and "20" give 90, which takes the first branch
                                // below.
                                keepShare(nomineeSharePercent);
                                Integer Num1 = Integer.parseInt(Constants.NomSharePer1);
                                Integer Num2 = Integer.parseInt(Constants.NomSharePer2);
                                Num1 = Num1 + Num2;
                                Integer Num3 = Integer.parseInt(Constants.NomSharePer3);
                                Num1 = Num1 + Num3;

                                // Below 100 the save still counts as successful, and the fragment
                                // tagged "nominee" is detached and attached again in one
                                // transaction, which rebuilds its view.
                                if (Num1 < 100) {

                                    alertMsg("Your nominee details have been saved successfully");
                                    Constants.EkycNomineeStatus = "Y";

                                    Fragment currentFragment = getActivity().getSupportFragmentManager().findFragmentByTag("nominee");
                                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                                    fragmentTransaction.detach(currentFragment);
                                    fragmentTransaction.attach(currentFragment);
                                    fragmentTransaction.commit();

                                } else if (Num1 == 100) {

                                    // At exactly 100 the status is set to "Y" and the share kept
                                    // again, without rebuilding the page.
                                    alertMsg("Your nominee details have been saved successfully");
                                    Constants.EkycNomineeStatus = "Y";
                                    keepShare(nomineeSharePercent);


                                } else {

                                    // Above 100 only this alert is shown;
                                    // Constants.EkycNomineeStatus is left unchanged.
                                    alertMsg("% of Shares of both nominee cannot be greater than 100");

                                }

                            }
                        }, 50);

                    } else {

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                progressBar.setVisibility(View.INVISIBLE);
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                alertMsg(msg);

                            }
                        }, 50);
                    }
                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            alertMsg(msg);
                        }
                    }, 50);

                }
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        progressBar.setVisibility(View.INVISIBLE);
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        alertMsg("Could not connect to server");
                    }
                }, 50);
            }
        } catch (Exception e) {
            e.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {

                    progressBar.setVisibility(View.INVISIBLE);
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }, 10);
        }
    }


    /**
     * Thread runner whose replies go to fileHandler; the first getEkycData request in onCreateView
     * uses it.
     */
    private void initiateServiceCall(String serviceCallName, PropertyInfo[] params) {

        try {
            Thread serviceThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    String response = AndroidUtils.callWebService(serviceCallName, params);
                    if (response.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(getContext());
                    } else {

                        Message message = new Message();
                        message.obj = response;
                        fileHandler(response, serviceCallName);
                    }
                }
            });

            serviceThread.start();

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Called on the worker thread. Only the runnables it posts to the main looper touch views, and
     * the progress spinner stays visible until a parser or the error branch hides it.
     */
    private void fileHandler(String msg, String serviceName) {

        try {

            // Same screening as filehandler: a timeout, an unknown host, an HTTP 500 text or a
            // blank response posts nothing. serviceName is not read, so every "99~" response
            // routed here, including document deletes, is parsed as nominee data.
            if (!(msg.equals("java.net.SocketTimeoutException")) && !(msg.trim().contains("No address associated with hostname")) && !(msg.trim().equals(""))) {
                if (!(msg.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500"))) {
                    if (!(msg.trim().equals(""))) {
                        if (!(msg.trim().equals("java.net.SocketTimeoutException")) && !(msg.trim().contains("No address associated with hostname"))) {
                            if (msg.trim().startsWith("99~")) {

                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        String[] resultArray = msg.split("\\~");
                                        String result = resultArray[1].trim();

                                        jsonParsingNomineeData(result);
                                        // The nominee's saved proofs follow its data: "99~<nominee>~<documents>".
                                        if (resultArray.length > 2) {
                                            jsonParsingDocuments(resultArray[2].trim());
                                        }
                                        // NomineeOptIn is read from Constants each time a reply
                                        // arrives, so the section's visibility follows the value
                                        // at that moment, even if the parse above failed.
                                        if ("Y".equals(Constants.NomineeOptIn)) {
                                            layoutShowNominee.setVisibility(View.VISIBLE);
                                        } else {
                                            layoutShowNominee.setVisibility(View.GONE);
                                        }
                                    }
                                }, 50);
                            } else {

                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        progressBar.setVisibility(View.INVISIBLE);
                                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                        // Replies other than "99~" go to alertMessage, whose OK
                                        // button also clears the pending document labels and
                                        // payloads.
                                        alertMessage(msg);
                                    }
                                }, 50);

                            }
                        }
                    }

                }

            }
        } catch (Exception e) {

            e.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {

                    progressBar.setVisibility(View.INVISIBLE);
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }, 10);

        }

    }

    /**
     * Runs on the main looper. Copies each known key of every GT row into an EKYCAllDataGetSet,
     * treating a missing key or the text "null" as empty. After 1000 ms it ticks the enable box
     * and binds row 0 through databinding.
     */
    private void jsonParsingNomineeData(String msg) {
        try {

            JSONArray jsonArray = new JSONObject(msg).getJSONArray("GT");
            // Replaced on every reply, so the second getEkycData reply discards the first reply's
            // rows.
            existingItems = new ArrayList<>();

            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {

                    EKYCAllDataGetSet ekycAllDataGetSet = new EKYCAllDataGetSet();
                    JSONObject item = jsonArray.getJSONObject(i);

                    if (item.has("CNOMINEENAME") && !item.getString("CNOMINEENAME").equals("null")) {
                        ekycAllDataGetSet.setCNOMINEENAME(item.getString("CNOMINEENAME").trim());
                    } else {
                        ekycAllDataGetSet.setCNOMINEENAME("");
                    }

                    if (item.has("CNOMINEEMIDDLENAME") && !item.getString("CNOMINEEMIDDLENAME").equals("null")) {
                        ekycAllDataGetSet.setCNOMINEEMIDDLENAME(item.getString("CNOMINEEMIDDLENAME").trim());
                    } else {
                        ekycAllDataGetSet.setCNOMINEEMIDDLENAME("");
                    }

                    if (item.has("CNOMINEELASTNAME") && !item.getString("CNOMINEELASTNAME").equals("null")) {
                        ekycAllDataGetSet.setCNOMINEELASTNAME(item.getString("CNOMINEELASTNAME").trim());
                    } else {
                        ekycAllDataGetSet.setCNOMINEELASTNAME("");
                    }

                    if (item.has("CNOMINEEADDRESS1") && !item.getString("CNOMINEEADDRESS1").equals("null")) {
                        ekycAllDataGetSet.setCNOMINEEADDRESS1(item.getString("CNOMINEEADDRESS1").trim());
                    } else {
                        ekycAllDataGetSet.setCNOMINEEADDRESS1("");
                    }

                    if (item.has("CNOMINEEADDRESS2") && !item.getString("CNOMINEEADDRESS2").equals("null")) {
                        ekycAllDataGetSet.setCNOMINEEADDRESS2(item.getString("CNOMINEEADDRESS2").trim());
                    } else {
                        ekycAllDataGetSet.setCNOMINEEADDRESS2("");
                    }

                    if (item.has("CNOMINEEADDRESS3") && !item.getString("CNOMINEEADDRESS3").equals("null")) {
                        ekycAllDataGetSet.setCNOMINEEADDRESS3(item.getString("CNOMINEEADDRESS3").trim());
                    } else {
                        ekycAllDataGetSet.setCNOMINEEADDRESS3("");
                    }

                    if (item.has("CNOMINEECITY") && !item.getString("CNOMINEECITY").equals("null")) {
                        ekycAllDataGetSet.setCNOMINEECITY(item.getString("CNOMINEECITY").trim());
                    } else {
                        ekycAllDataGetSet.setCNOMINEECITY("");
                    }

                    if (item.has("CNOMINEESTATE") && !item.getString("CNOMINEESTATE").equals("null")) {
                        ekycAllDataGetSet.setCNOMINEESTATE(item.getString("CNOMINEESTATE").trim());
                    } else {
                        ekycAllDataGetSet.setCNOMINEESTATE("");
                    }

                    if (item.has("CNOMINEECOUNTRY") && !item.getString("CNOMINEECOUNTRY").equals("null")) {
                        ekycAllDataGetSet.setCNOMINEECOUNTRY(item.getString("CNOMINEECOUNTRY").trim());
                    } else {
                        ekycAllDataGetSet.setCNOMINEECOUNTRY("");
                    }

                    if (item.has("CNOMINEEPIN") && !item.getString("CNOMINEEPIN").equals("null")) {
                        ekycAllDataGetSet.setCNOMINEEPIN(item.getString("CNOMINEEPIN").trim());
                    } else {
                        ekycAllDataGetSet.setCNOMINEEPIN("");
                    }

                    if (item.has("CNOMINEEPAN") && !item.getString("CNOMINEEPAN").equals("null")) {
                        ekycAllDataGetSet.setCNOMINEEPAN(item.getString("CNOMINEEPAN").trim());
                    } else {
                        ekycAllDataGetSet.setCNOMINEEPAN("");
                    }

                    if (item.has("DMINORDATEOFBIRTH") && !item.getString("DMINORDATEOFBIRTH").equals("null")) {
                        ekycAllDataGetSet.setDMINORDATEOFBIRTH(item.getString("DMINORDATEOFBIRTH").trim());
                    } else {
                        ekycAllDataGetSet.setDMINORDATEOFBIRTH("");
                    }

                    if (item.has("CMINOR") && !item.getString("CMINOR").equals("null")) {
                        ekycAllDataGetSet.setCMINOR(item.getString("CMINOR").trim());
                    } else {
                        ekycAllDataGetSet.setCMINOR("");
                    }

                    if (item.has("DNOMINEESETUPDATE") && !item.getString("DNOMINEESETUPDATE").equals("null")) {
                        ekycAllDataGetSet.setDNOMINEESETUPDATE(item.getString("DNOMINEESETUPDATE").trim());
                    } else {
                        ekycAllDataGetSet.setDNOMINEESETUPDATE("");
                    }

                    if (item.has("CNOMINEEPHONE") && !item.getString("CNOMINEEPHONE").equals("null")) {
                        ekycAllDataGetSet.setCNOMINEEPHONE(item.getString("CNOMINEEPHONE").trim());
                    } else {
                        ekycAllDataGetSet.setCNOMINEEPHONE("");
                    }

                    if (item.has("CNOMINEEEMAIL") && !item.getString("CNOMINEEEMAIL").equals("null")) {
                        ekycAllDataGetSet.setCNOMINEEEMAIL(item.getString("CNOMINEEEMAIL").trim());
                    } else {
                        ekycAllDataGetSet.setCNOMINEEEMAIL("");
                    }

                    if (item.has("CNOMINEERELATIONSHIP") && !item.getString("CNOMINEERELATIONSHIP").equals("null")) {
                        ekycAllDataGetSet.setCNOMINEERELATIONSHIP(item.getString("CNOMINEERELATIONSHIP").trim());
                    } else {
                        ekycAllDataGetSet.setCNOMINEERELATIONSHIP("");
                    }

                    if (item.has("NNOMINEERELATIONCODE") && !item.getString("NNOMINEERELATIONCODE").equals("null")) {
                        ekycAllDataGetSet.setNNOMINEERELATIONCODE(item.getString("NNOMINEERELATIONCODE").trim());
                    } else {
                        ekycAllDataGetSet.setNNOMINEERELATIONCODE("");
                    }

                    if (item.has("CNOMINEERESIDUALCODE") && !item.getString("CNOMINEERESIDUALCODE").equals("null")) {
                        ekycAllDataGetSet.setCNOMINEERESIDUALCODE(item.getString("CNOMINEERESIDUALCODE").trim());
                    } else {
                        ekycAllDataGetSet.setCNOMINEERESIDUALCODE("");
                    }

                    if (item.has("CNOMINEEUID") && !item.getString("CNOMINEEUID").equals("null")) {
                        ekycAllDataGetSet.setCNOMINEEUID(item.getString("CNOMINEEUID").trim());
                    } else {
                        ekycAllDataGetSet.setCNOMINEEUID("");
                    }

                    // Shares pass through parseDouble and "#", so "50.00" is stored as "50". A
                    // non-numeric share throws, which ends the whole parse in the outer catch and
                    // leaves existingItems partly filled.
                    if (item.has("NNOMINEESHAREPERCENT") && !item.getString("NNOMINEESHAREPERCENT").equals("null")) {
                        ekycAllDataGetSet.setNNOMINEESHAREPERCENT(decimalFormat.format(Double.parseDouble(item.getString("NNOMINEESHAREPERCENT").trim())));
                    } else {
                        ekycAllDataGetSet.setNNOMINEESHAREPERCENT("");
                    }

                    if (item.has("CNMGUARDIANFIRSTNAME") && !item.getString("CNMGUARDIANFIRSTNAME").equals("null")) {
                        ekycAllDataGetSet.setCNMGUARDIANFIRSTNAME(item.getString("CNMGUARDIANFIRSTNAME").trim());
                    } else {
                        ekycAllDataGetSet.setCNMGUARDIANFIRSTNAME("");
                    }

                    if (item.has("CNMGUARDIANMIDDLENAME") && !item.getString("CNMGUARDIANMIDDLENAME").equals("null")) {
                        ekycAllDataGetSet.setCNMGUARDIANMIDDLENAME(item.getString("CNMGUARDIANMIDDLENAME").trim());
                    } else {
                        ekycAllDataGetSet.setCNMGUARDIANMIDDLENAME("");
                    }

                    if (item.has("CNMGUARDIANLASTNAME") && !item.getString("CNMGUARDIANLASTNAME").equals("null")) {
                        ekycAllDataGetSet.setCNMGUARDIANLASTNAME(item.getString("CNMGUARDIANLASTNAME").trim());
                    } else {
                        ekycAllDataGetSet.setCNMGUARDIANLASTNAME("");
                    }

                    if (item.has("CNMGUARDIANADDRESS1") && !item.getString("CNMGUARDIANADDRESS1").equals("null")) {
                        ekycAllDataGetSet.setCNMGUARDIANADDRESS1(item.getString("CNMGUARDIANADDRESS1").trim());
                    } else {
                        ekycAllDataGetSet.setCNMGUARDIANADDRESS1("");
                    }

                    if (item.has("CNMGUARDIANADDRESS2") && !item.getString("CNMGUARDIANADDRESS2").equals("null")) {
                        ekycAllDataGetSet.setCNMGUARDIANADDRESS2(item.getString("CNMGUARDIANADDRESS2").trim());
                    } else {
                        ekycAllDataGetSet.setCNMGUARDIANADDRESS2("");
                    }

                    if (item.has("CNMGUARDIANADDRESS3") && !item.getString("CNMGUARDIANADDRESS3").equals("null")) {
                        ekycAllDataGetSet.setCNMGUARDIANADDRESS3(item.getString("CNMGUARDIANADDRESS3").trim());
                    } else {
                        ekycAllDataGetSet.setCNMGUARDIANADDRESS3("");
                    }

                    if (item.has("CNMGUARDIANCITY") && !item.getString("CNMGUARDIANCITY").equals("null")) {
                        ekycAllDataGetSet.setCNMGUARDIANCITY(item.getString("CNMGUARDIANCITY").trim());
                    } else {
                        ekycAllDataGetSet.setCNMGUARDIANCITY("");
                    }

                    if (item.has("CNMGUARDIANSTATE") && !item.getString("CNMGUARDIANSTATE").equals("null")) {
                        ekycAllDataGetSet.setCNMGUARDIANSTATE(item.getString("CNMGUARDIANSTATE").trim());
                    } else {
                        ekycAllDataGetSet.setCNMGUARDIANSTATE("");
                    }

                    if (item.has("CNMGUARDIANCOUNTRY") && !item.getString("CNMGUARDIANCOUNTRY").equals("null")) {
                        ekycAllDataGetSet.setCNMGUARDIANCOUNTRY(item.getString("CNMGUARDIANCOUNTRY").trim());
                    } else {
                        ekycAllDataGetSet.setCNMGUARDIANCOUNTRY("");
                    }

                    if (item.has("CNMGUARDIANPIN") && !item.getString("CNMGUARDIANPIN").equals("null")) {
                        ekycAllDataGetSet.setCNMGUARDIANPIN(item.getString("CNMGUARDIANPIN").trim());
                    } else {
                        ekycAllDataGetSet.setCNMGUARDIANPIN("");
                    }

                    if (item.has("CNMGUARDIANPAN") && !item.getString("CNMGUARDIANPAN").equals("null")) {
                        ekycAllDataGetSet.setCNMGUARDIANPAN(item.getString("CNMGUARDIANPAN").trim());
                    } else {
                        ekycAllDataGetSet.setCNMGUARDIANPAN("");
                    }

                    if (item.has("CNMGUARDIANPHONE") && !item.getString("CNMGUARDIANPHONE").equals("null")) {
                        ekycAllDataGetSet.setCNMGUARDIANPHONE(item.getString("CNMGUARDIANPHONE").trim());
                    } else {
                        ekycAllDataGetSet.setCNMGUARDIANPHONE("");
                    }

                    if (item.has("CNMGUARDIANEMAIL") && !item.getString("CNMGUARDIANEMAIL").equals("null")) {
                        ekycAllDataGetSet.setCNMGUARDIANEMAIL(item.getString("CNMGUARDIANEMAIL").trim());
                    } else {
                        ekycAllDataGetSet.setCNMGUARDIANEMAIL("");
                    }

                    if (item.has("CNMGUARDIANRELATIONSHIP") && !item.getString("CNMGUARDIANRELATIONSHIP").equals("null")) {
                        ekycAllDataGetSet.setCNMGUARDIANRELATIONSHIP(item.getString("CNMGUARDIANRELATIONSHIP").trim());
                    } else {
                        ekycAllDataGetSet.setCNMGUARDIANRELATIONSHIP("");
                    }

                    if (item.has("CNMGUARDIANRESIDUALCODE") && !item.getString("CNMGUARDIANRESIDUALCODE").equals("null")) {
                        ekycAllDataGetSet.setCNMGUARDIANRESIDUALCODE(item.getString("CNMGUARDIANRESIDUALCODE").trim());
                    } else {
                        ekycAllDataGetSet.setCNMGUARDIANRESIDUALCODE("");
                    }

                    if (item.has("NNMGUARDIANRELATIONCODE") && !item.getString("NNMGUARDIANRELATIONCODE").equals("null")) {
                        ekycAllDataGetSet.setNNMGUARDIANRELATIONCODE(item.getString("NNMGUARDIANRELATIONCODE").trim());
                    } else {
                        ekycAllDataGetSet.setNNMGUARDIANRELATIONCODE("");
                    }

                    if (item.has("NNMGUARDIANUID") && !item.getString("NNMGUARDIANUID").equals("null")) {
                        ekycAllDataGetSet.setNNMGUARDIANUID(item.getString("NNMGUARDIANUID").trim());
                    } else {
                        ekycAllDataGetSet.setNNMGUARDIANUID("");
                    }

                    if (item.has("NNMGUARDIANSHAREPERCENT") && !item.getString("NNMGUARDIANSHAREPERCENT").equals("null")) {
                        ekycAllDataGetSet.setNNMGUARDIANSHAREPERCENT(decimalFormat.format(Double.parseDouble(item.getString("NNMGUARDIANSHAREPERCENT").trim())));
                    } else {
                        ekycAllDataGetSet.setNNMGUARDIANSHAREPERCENT("");
                    }

                    if (item.has("CNOMVID") && !item.getString("CNOMVID").equals("null")) {
                        ekycAllDataGetSet.setCNOMVID(item.getString("CNOMVID").trim());
                    } else {
                        ekycAllDataGetSet.setCNOMVID("");
                    }
                    if (item.has("CNOMPREFIX") && !item.getString("CNOMPREFIX").equals("null")) {
                        ekycAllDataGetSet.setCNOMPREFIX(item.getString("CNOMPREFIX").trim());
                    } else {
                        ekycAllDataGetSet.setCNOMPREFIX("");
                    }


                    if (item.has("CNMGUARVID") && !item.getString("CNMGUARVID").equals("null")) {
                        ekycAllDataGetSet.setCNMGUARVID(item.getString("CNMGUARVID").trim());
                    } else {
                        ekycAllDataGetSet.setCNMGUARVID("");
                    }
                    if (item.has("CNMGUARPREFIX") && !item.getString("CNMGUARPREFIX").equals("null")) {
                        ekycAllDataGetSet.setCNMGUARPREFIX(item.getString("CNMGUARPREFIX").trim());
                    } else {
                        ekycAllDataGetSet.setCNMGUARPREFIX("");
                    }

                    if (item.has("DNMGUARDOB") && !item.getString("DNMGUARDOB").equals("null")) {
                        ekycAllDataGetSet.setDNMGUARDOB(item.getString("DNMGUARDOB").trim());
                    } else {
                        ekycAllDataGetSet.setDNMGUARDOB("");
                    }
                    if (item.has("CNOMPROOFID") && !item.getString("CNOMPROOFID").equals("null")) {
                        ekycAllDataGetSet.setCNOMPROOFID(item.getString("CNOMPROOFID").trim());
                    } else {
                        ekycAllDataGetSet.setCNOMPROOFID("");
                    }

                    existingItems.add(ekycAllDataGetSet);

                }

                // Binding runs 1000 ms later and does not wait for the lookup lists. A list that
                // has not arrived makes its selection step throw into a catch, while the plain
                // text fields are still filled.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        try {

                            // The enable box is ticked whenever the reply holds at least one row;
                            // an empty reply leaves it as it was.
                            enableCheckBox.setChecked(true);
                            databinding();
                            progressBar.setVisibility(View.INVISIBLE);

                        } catch (Exception e) {

                            e.getMessage();
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                }
                            }, 10);

                        }

                    }
                }, 1000);

            } else {

                // An empty GT array only hides the spinner, and the form keeps whatever the saved
                // record put there.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        try {

                            progressBar.setVisibility(View.INVISIBLE);

                        } catch (Exception e) {

                            e.getMessage();

                        }

                    }
                }, 1000);

            }

        } catch (Exception e) {
            e.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {

                }
            }, 10);

        }


    }

    /**
     * Refills the form from the '~' record this page last kept. split with limit -1 keeps trailing
     * empty fields, so "A~~" gives three entries. A record with fewer than 45 fields throws at the
     * first missing index, and the outer catch stops binding there. Field 13 is not read.
     */
    void dataViewBinding() {

        try {

            String[] separated = savedRecord().split("\\~", -1);

            nomineeFirstNameEdit.setText(separated[0]);
            nomineeMiddleNameEdit.setText(separated[1]);
            nomineeLastNameEdit.setText(separated[2]);
            nomineeAddress1Edit.setText(separated[3]);
            nomineeAddress2Edit.setText(separated[4]);
            nomineeAddress3Edit.setText(separated[5]);
            nomineeCountryEdit.setText(separated[6]);
            nomineeStateEdit.setText(separated[7]);
            nomineeCityEdit.setText(separated[8]);
            nomineePinEdit.setText(separated[9]);
            nomineePanEdit.setText(separated[10]);
            try {
                // Field 11 is parsed with the server timestamp pattern. Text in any other shape
                // throws ParseException, and edtDOB keeps its current text.
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");
                String convertDob = outputFormat.format(inputFormat.parse(separated[11]));
                edtDOB.setText(convertDob);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (separated[12].equalsIgnoreCase("Y")) {
                minorCheckBox.setChecked(true);
            } else {
                minorCheckBox.setChecked(false);
            }
            try {
                // The setup box shows today's date from Constants.ConTodayDate, converted from
                // yyyy-MM-dd'T'HH:mm:ss to dd/MM/yyyy, whatever the record holds.
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");
                String convertDate = outputFormat.format(inputFormat.parse(Constants.ConTodayDate));
                edtsetupDate.setText(convertDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            nomineeMobileEdit.setText(separated[14]);
            nomineeEmailEdit.setText(separated[15]);

            try {

                // Field 37 is the relation code. It is normalised with "#" and matched against the
                // lookupItems codes; setSpinText then also compares it with the adapter items'
                // text. If lookupItems is still null, the catch logs the error and moves on.
                String spinnerText = decimalFormat.format(Double.parseDouble(separated[37]));
                if (!spinnerText.isEmpty()) {

                    for (int t = 0; t < lookupItems.size(); t++) {
                        if (lookupItems.get(t).getCode().trim().equalsIgnoreCase(spinnerText)) {
                            nomineeRelationSpinner.setSelection(t);
                            setSpinText(nomineeRelationSpinner, spinnerText);
                            Log.d("Spinner Text", spinnerText);

                        }
                    }
                }

            } catch (Exception e) {
                e.getMessage();
                Log.d("Binding Error", e.getMessage());
            }

            nomineeUidEdit.setText(separated[18]);
            nomineeShareEdit.setText(separated[19]);
            // The stored share is kept as this nominee's share, one of the three values summed
            // after a save.
            keepShare(separated[19]);

            guardianFirstNameEdit.setText(separated[20]);
            guardianMiddleNameEdit.setText(separated[21]);
            guardianLastNameEdit.setText(separated[22]);
            guardianAddress1Edit.setText(separated[23]);
            guardianAddress2Edit.setText(separated[24]);
            guardianAddress3Edit.setText(separated[25]);
            guardianCountryEdit.setText(separated[26]);
            guardianStateEdit.setText(separated[27]);
            guardianCityEdit.setText(separated[28]);
            guardianPinEdit.setText(separated[29]);
            guardianPanEdit.setText(separated[30]);
            guardianMobileEdit.setText(separated[31]);
            guardianEmailEdit.setText(separated[32]);
            // A stored guardian UID of "0", which the save sends for a blank UID, is shown as an
            // empty box.
            if (separated[35].equals("0")) {
                guardianUidEdit.setText("");
            } else {
                guardianUidEdit.setText(separated[35]);
            }
            // The guardian share is set to 100 whenever the binding reaches this line, whatever
            // was stored.
            guardianShareEdit.setText("100");


            try {

                // A value without "Y" that is not empty, such as "N", selects position 1; "Y" or
                // an empty value selects position 0. A change of position then fires the residual
                // listener, which rewrites residualCode from that position.
                String nomineeResidual = separated[17];
                if (!nomineeResidual.contains("Y") && !nomineeResidual.equals("")) {

                    nomineeMinorSpinner.setSelection(1);
                } else {

                    nomineeMinorSpinner.setSelection(0);
                }

                String guarResidual = separated[34];
                if (!guarResidual.contains("Y") && !guarResidual.equals("")) {
                    guardianMinorSpinner.setSelection(1);

                } else {
                    guardianMinorSpinner.setSelection(0);
                }

                // The binders attach these listeners. Before a binding runs, relationName and
                // relationCode are set only by saveValidation, which reads the selected positions
                // directly.
                nomineeRelationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                        relationName = lookupItems.get(i).getName();
                        relationCode = lookupItems.get(i).getCode();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                guardianRelationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                        guardianRelationName = lookupItems.get(i).getName();
                        guardianRelationCode = lookupItems.get(i).getCode();

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });


            } catch (Exception e) {

                e.getMessage();
            }

            try {

                // Field 38 is the guardian relation code, matched against lookupItems in the same
                // way.
                String spinnerText = decimalFormat.format(Double.parseDouble(separated[38]));
                if (!spinnerText.isEmpty()) {

                    for (int t = 0; t < lookupItems.size(); t++) {
                        if (lookupItems.get(t).getCode().trim().equalsIgnoreCase(spinnerText)) {
                            guardianRelationSpinner.setSelection(t);
                            setSpinText(guardianRelationSpinner, spinnerText);
                            Log.d("Spinner Text", spinnerText);

                        }
                    }
                }

            } catch (Exception e) {
                e.getMessage();
                Log.d("Binding Error", e.getMessage());
            }

        } catch (Exception e) {

            e.getMessage();

        }
    }

    private void saveRequest() {

        actionName = "save";
        PropertyInfo[] params = new PropertyInfo[10];

        for (int i = 0; i < params.length; i++) {
            params[i] = new PropertyInfo();

        }

        params[0].setName("lcFirmNumber");
        params[0].setValue(Constants.ConLDFirmNum);


        params[1].setName("lcFinancialYear");
        params[1].setValue(Constants.ConLDFinYrs);


        params[2].setName("lcBranchId");
        params[2].setValue("");


        params[3].setName("lcDataString");
        params[3].setValue(Constants.LD_ConStr);


        params[4].setName("tnAngleselection");
        params[4].setValue(Constants.EKyc);


        params[5].setName("tcFormcode");
        params[5].setValue(Constants.eKycFormNumber);


        params[6].setName("tcFilePath");
        params[6].setValue(Constants.EkycFilePath);


        params[7].setName("tcDocdetails");
        params[7].setValue("");

        params[8].setName("tnNomineeno");
        params[8].setValue(nomineeNo());

        params[9].setName("tlDashBoard");
        params[9].setValue("false");


        String mainMenuName = "getEkycData";
        initiateSerViceCall(mainMenuName, params);


    }

    /**
     * Thread runner used by methodGetKycData and DeleteDocuments; its replies go to fileHandler.
     * If creating or starting the thread throws, the error is shown after 100 ms, with touches
     * re-enabled and the spinner hidden.
     */
    private void initiateSerViceCall(String serviceCallName, PropertyInfo[] params) {
        try {
            Thread serviceThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    String response = AndroidUtils.callWebService(serviceCallName, params);
                    if (response.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(getContext());
                    } else {

                        fileHandler(response, serviceCallName);
                    }
                }


            });
            serviceThread.start();
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showError(e, getContext(), Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }

    /**
     * Selects by the adapter items' text, not by code. Blank text selects position 0. Otherwise
     * every case-insensitive match is selected in turn and the last one stays; with no match, the
     * selection is left unchanged.
     */
    public void setSpinText(Spinner spinner, String textToSet) {
        try {

            if (textToSet.trim().equals("")) {
                spinner.setSelection(0);
            } else {
                for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
                    if (spinner.getAdapter().getItem(i).toString()
                            .equalsIgnoreCase(textToSet)) {
                        spinner.setSelection(i);
                    }
                }
            }

        } catch (Exception e) {

            e.getMessage();

        }
    }

    /**
     * Confirming clears the saved-proof list, both pending lists and the shared Constants list,
     * re-enables the select button and refreshes the list view. No request is sent from here;
     * DeleteDocs is the method that calls the server.
     */
    public void alertDeleteDocs(int position, String tag, String documentTitle) {
        try {
            AlertDialog alertDialog1 = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme)
                    .create();

            alertDialog1.setTitle("Alert");
            alertDialog1.setCancelable(false);
            alertDialog1.setMessage("Do you want to delete " + documentTitle + " ?");
            alertDialog1.setIcon(R.drawable.spam);

            alertDialog1.setButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    existingDocuments.clear();
                    documentLabels.clear();
                    encodedDocuments.clear();
                    proofDocuments().clear();
                    selectProofButton.setEnabled(true);
                    documentListAdapter.notifyDataSetChanged();

                }
            });

            alertDialog1.setButton2("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    alertDialog1.dismiss();
                }
            });

            alertDialog1.show();

        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showError(e, getContext(), Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);

        }
    }

    /**
     * The document list calls this when a card is tapped, and it shows the same confirmation as
     * alertDeleteDocs. The position and tag are not used and the title only shapes the message;
     * confirming clears every listed proof of this nominee, not only the tapped card.
     */
    @Override
    public void onCardSelected(int position, String tag, String documentTitle) {
        try {
            AlertDialog alertDialog1 = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme)
                    .create();

            alertDialog1.setTitle("Alert");
            alertDialog1.setCancelable(false);
            alertDialog1.setMessage("Do you want to delete " + documentTitle + " ?");
            alertDialog1.setIcon(R.drawable.spam);

            alertDialog1.setButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    existingDocuments.clear();
                    documentLabels.clear();
                    encodedDocuments.clear();
                    proofDocuments().clear();
                    selectProofButton.setEnabled(true);
                    documentListAdapter.notifyDataSetChanged();

                }
            });

            alertDialog1.setButton2("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    alertDialog1.dismiss();
                }
            });

            alertDialog1.show();

        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showError(e, getContext(), Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);

        }
    }

    /**
     * Chooses the viewer by whether the path contains ".pdf". Images open in a new full-screen
     * Dialog that Glide fills from Constants.EkycFilePath plus the path. PDFs reuse the shared
     * dialog with its upload and cancel buttons hidden and are streamed into previewPdfView by
     * RetrivePDFfromUrl.
     */
    private void showSingleProofPreview(String pdfPath) {

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        if (!pdfPath.contains(".pdf")) {
            View alertCustomDialog = LayoutInflater.from(getContext()).inflate(R.layout.myphoto_layout, null);
            ImageView imageView = (ImageView) alertCustomDialog.findViewById(R.id.iv);
            Dialog builder = new Dialog(getContext());
            builder.setContentView(alertCustomDialog);
            Window window = builder.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
            Glide.with(this).load(Constants.EkycFilePath + pdfPath).placeholder(R.drawable.ic_menu_gallery).into(imageView);
            builder.show();

        } else {
            dialog.setContentView(R.layout.popup_layout_pdf_preview);

            Button uploadButton = (Button) dialog.findViewById(R.id.btnUpload);
            Button cancelButton = (Button) dialog.findViewById(R.id.btnCancel);
            previewPdfView = (PDFView) dialog.findViewById(R.id.pdfView);
            uploadButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            dialog.show();

            new EKYCNomineeTab3.RetrivePDFfromUrl().execute(new String[]{Constants.EkycFilePath + pdfPath});


        }
    }

    void methodSaveImageData() {

        try {

            progressBar.setVisibility(View.VISIBLE);
            String uploadedImages = "";
            for (int i = 0; i < documentLabels.size(); i++) {
                int documentNumber = 0;
                if (existingDocuments.size() > 0) {
                    documentNumber = existingDocuments.size() + i;
                } else {
                    documentNumber = i;
                }

                if (uploadedImages.isEmpty()) {
                    uploadedImages = proofDocumentId() + "~" + (documentNumber + 1) + "~" + documentLabels.get(i) + "~N" + "|";
                } else {
                    uploadedImages = uploadedImages + proofDocumentId() + "~" + (documentNumber + 1) + "~" + documentLabels.get(i) + "~N" + "|";
                }
            }


            actionName = "SaveData";

            PropertyInfo[] params = new PropertyInfo[8];

            for (int i = 0; i < params.length; i++) {
                params[i] = new PropertyInfo();
            }

            params[0].setName("lcFirmNumber");
            params[0].setValue(Constants.ConLDFirmNum);


            params[1].setName("lcFinancialYear");
            params[1].setValue(Constants.ConLDFinYrs);


            params[2].setName("lcBranchId");
            params[2].setValue("");


            params[3].setName("lcDataString");
            params[3].setValue(Constants.LD_ConStr);


            params[4].setName("tnAngleselection");
            params[4].setValue(Constants.EKyc);


            params[5].setName("tcFormcode");
            params[5].setValue(Constants.eKycFormNumber);


            params[6].setName("tcFilePath");
            params[6].setValue(Constants.EkycFilePath);


            params[7].setName("tcDocdetails");
            params[7].setValue(uploadedImages);


            String methodName = "UpdateDocumentDetails";
            // The thread runs an EKYCNomineeTab3$48 built from this page, the method name and the
            // parameters; the spinner was shown above and stays visible until a handler hides it.
            new Thread(new EKYCNomineeTab3$48(this, methodName, params)).start();


        } catch (Exception e) {
            final Exception finalException = e;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showError(finalException, getContext(), Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }


    }

    /**
     * A non-cancelable alert whose OK button clears the pending labels and payloads, so everything
     * not yet uploaded is dropped together. Size rejections and non-"99~" getEkycData replies use
     * it.
     */
    public void alertMessage(String alertMessage) {

        try {
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
            alertDialog.setTitle("Alert");
            alertDialog.setCancelable(false);
            alertDialog.setMessage(alertMessage);
            alertDialog.setIcon(R.drawable.spam);
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    encodedDocuments.clear();
                    documentLabels.clear();


                }
            });
            alertDialog.show();

        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showError(e, getContext(), Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);

        }


    }

    /**
     * An alert built by AppUtils.createAlertDialog. Its OK button only closes it and leaves the
     * pending document lists untouched.
     */
    public void alertMsg(String alertMsg) {

        AlertDialog builder = AppUtils.createAlertDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false,
                alertMsg, R.drawable.spam);
        builder.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {


            }
        });
        builder.show();
    }

    /**
     * Flattens row 0 of existingItems into a 45-field '|' record whose order differs from the '~'
     * record: here 17 is the relation code, 18 the residual code, 19 the UID and 20 the share.
     * bindDataToView reads it by these positions, so both must change together.
     */
    void databinding() {

        try {

            if (existingItems.size() > 0) {

                EKYCAllDataGetSet nominee = existingItems.get(0);
                String strNomineeData = nominee.getCNOMINEENAME() + "|" + nominee.getCNOMINEEMIDDLENAME() + "|" + nominee.getCNOMINEELASTNAME() + "|" +
                        nominee.getCNOMINEEADDRESS1() + "|" + nominee.getCNOMINEEADDRESS2() + "|" + nominee.getCNOMINEEADDRESS3() + "|" +
                        nominee.getCNOMINEECOUNTRY() + "|" + nominee.getCNOMINEESTATE() + "|" + nominee.getCNOMINEECITY() + "|" +
                        nominee.getCNOMINEEPIN() + "|" + nominee.getCNOMINEEPAN() + "|" + nominee.getDMINORDATEOFBIRTH() + "|" +
                        nominee.getCMINOR() + "|" + nominee.getDNOMINEESETUPDATE() + "|" + nominee.getCNOMINEEPHONE() + "|" +
                        nominee.getCNOMINEEEMAIL() + "|" + nominee.getCNOMINEERELATIONSHIP() + "|" + nominee.getNNOMINEERELATIONCODE() + "|" +
                        nominee.getCNOMINEERESIDUALCODE() + "|" + nominee.getCNOMINEEUID() + "|" + nominee.getNNOMINEESHAREPERCENT() + "|"

                        + nominee.getCNMGUARDIANFIRSTNAME() + "|" + nominee.getCNMGUARDIANMIDDLENAME() + "|" + nominee.getCNMGUARDIANLASTNAME() + "|" +
                        nominee.getCNMGUARDIANADDRESS1() + "|" + nominee.getCNMGUARDIANADDRESS2() + "|" + nominee.getCNMGUARDIANADDRESS3() + "|" +
                        nominee.getCNMGUARDIANCOUNTRY() + "|" + nominee.getCNMGUARDIANSTATE() + "|" + nominee.getCNMGUARDIANCITY() + "|" +
                        nominee.getCNMGUARDIANPIN() + "|" + nominee.getCNMGUARDIANPAN() + "|" + nominee.getCNMGUARDIANPHONE() + "|" +
                        nominee.getCNMGUARDIANEMAIL() + "|" + nominee.getCNMGUARDIANRELATIONSHIP() + "|" + nominee.getNNMGUARDIANRELATIONCODE() + "|" +
                        nominee.getCNMGUARDIANRESIDUALCODE() + "|" + nominee.getNNMGUARDIANUID() + "|" + nominee.getNNMGUARDIANSHAREPERCENT()
                        + "|" + nominee.getCNOMVID() + "|" + nominee.getCNOMPREFIX() + "|" +
                        nominee.getCNMGUARVID() + "|" + nominee.getCNMGUARPREFIX() + "|" + nominee.getDNMGUARDOB()
                        + "|" + nominee.getCNOMPROOFID();

                bindDataToView(strNomineeData);
                // After a server load, the completed record holds this '|' record, while
                // filesHandler stores the '~' record after a save. onResume only tests it against
                // the literal "null" and then binds the saved '~' record.
                keepCompleted(strNomineeData);


            }
        } catch (Exception e) {
            e.getMessage();
        }

    }

    /**
     * Fills the form from the '|' record. The nominee and guardian DOB share one try, so a bad
     * nominee DOB also skips the guardian DOB. Relations are not selected here;
     * jsonParsingReltionship selects them from existingItems.
     */
    private void bindDataToView(String responseBody) {

        try {
            String[] separated = responseBody.split("\\|", -1);
            nomineeFirstNameEdit.setText(separated[0]);
            nomineeMiddleNameEdit.setText(separated[1]);
            nomineeLastNameEdit.setText(separated[2]);
            nomineeAddress1Edit.setText(separated[3]);
            nomineeAddress2Edit.setText(separated[4]);
            nomineeAddress3Edit.setText(separated[5]);
            nomineeCountryEdit.setText(separated[6]);
            nomineeStateEdit.setText(separated[7]);
            nomineeCityEdit.setText(separated[8]);
            nomineePinEdit.setText(separated[9]);
            nomineePanEdit.setText(separated[10]);

            try {
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");
                // Server timestamps in yyyy-MM-dd'T'HH:mm:ss form are shown as dd/MM/yyyy. Empty
                // values are skipped, so the box keeps its previous text.
                if (!separated[11].isEmpty()) {
                    String convertDob = outputFormat.format(inputFormat.parse(separated[11]));
                    edtDOB.setText(convertDob);
                }
                if (!separated[43].isEmpty()) {
                    String convertGuarDob = outputFormat.format(inputFormat.parse(separated[43]));
                    edtGuarDob.setText(convertGuarDob);
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (separated[12].equalsIgnoreCase("Y")) {
                minorCheckBox.setChecked(true);
            } else {
                minorCheckBox.setChecked(false);
            }
            try {
                SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                SimpleDateFormat outputFormat = new SimpleDateFormat("dd/MM/yyyy");
                String convertDate = outputFormat.format(inputFormat.parse(Constants.ConTodayDate));
                edtsetupDate.setText(convertDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            nomineeMobileEdit.setText(separated[14]);
            nomineeEmailEdit.setText(separated[15]);
            nomineeUidEdit.setText(separated[19]);
            nomineeShareEdit.setText(separated[20]);
            // The loaded share becomes this page's kept share, so the other pages' totals include
            // it before this page is ever saved.
            keepShare(separated[20]);

            guardianFirstNameEdit.setText(separated[21]);
            guardianMiddleNameEdit.setText(separated[22]);
            guardianLastNameEdit.setText(separated[23]);
            guardianAddress1Edit.setText(separated[24]);
            guardianAddress2Edit.setText(separated[25]);
            guardianAddress3Edit.setText(separated[26]);
            guardianCountryEdit.setText(separated[27]);
            guardianStateEdit.setText(separated[28]);
            guardianCityEdit.setText(separated[29]);
            guardianPinEdit.setText(separated[30]);
            guardianPanEdit.setText(separated[31]);
            guardianMobileEdit.setText(separated[32]);
            guardianEmailEdit.setText(separated[33]);
            if (separated[37].equals("0")) {
                guardianUidEdit.setText("");
            } else {
                guardianUidEdit.setText(separated[37]);
            }

            guardianShareEdit.setText("100");
            // Fields 39 and 41 hold the nominee and guardian VIDs; fields 40 and 42, the prefixes,
            // are matched against the title spinners below.
            nomineeVidEdit.setText(separated[39]);
            guardianVidEdit.setText(separated[41]);

            try {

                if (!separated[18].contains("Y") && !separated[18].equals("")) {

                    nomineeMinorSpinner.setSelection(1);

                } else {

                    nomineeMinorSpinner.setSelection(0);
                }

                if (!separated[36].contains("Y") && !separated[36].equals("")) {
                    guardianMinorSpinner.setSelection(1);

                } else {
                    guardianMinorSpinner.setSelection(0);
                }

                nomineeRelationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                        relationName = lookupItems.get(i).getName();
                        relationCode = lookupItems.get(i).getCode();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                guardianRelationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                        guardianRelationName = lookupItems.get(i).getName();
                        guardianRelationCode = lookupItems.get(i).getCode();

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });


            } catch (Exception e) {

                e.getMessage();
            }

            // A non-empty nominee prefix selects the matching title.
            try {
                if (!separated[40].isEmpty()) {
                    for (int i = 0; i < maidenSpinner.getCount(); i++) {
                        if (maidenSpinner.getItemAtPosition(i).toString().equalsIgnoreCase(separated[40])) {
                            maidenSpinner.setSelection(i);
                        }
                    }
                }
            } catch (Exception e) {
                e.getMessage();
                Log.d("Binding Error", e.getMessage());
            }

            // A non-empty guardian prefix selects the matching title.
            try {
                if (!separated[42].isEmpty()) {
                    for (int i = 0; i < guardianMaidenSpinner.getCount(); i++) {
                        if (guardianMaidenSpinner.getItemAtPosition(i).toString().equalsIgnoreCase(separated[42])) {
                            guardianMaidenSpinner.setSelection(i);
                        }
                    }
                }
            } catch (Exception e) {
                e.getMessage();
                Log.d("Binding Error", e.getMessage());
            }

            try {

                // Field 44 is the stored proof id, matched against the codes from
                // getNomineproofdet. If that list has not loaded yet, relationLookupItems is null
                // and the catch skips the selection.
                String spinnerProof = separated[44];
                if (!spinnerProof.isEmpty()) {

                    for (int t = 0; t < relationLookupItems.size(); t++) {
                        if (relationLookupItems.get(t).getCode().trim().equalsIgnoreCase(spinnerProof)) {
                            nomineeProofSpinner.setSelection(t);
                        }
                    }
                }

            } catch (Exception e) {
                e.getMessage();
                Log.d("Binding Error", e.getMessage());
            }


        } catch (Exception e) {

            e.getMessage();

        }


    }

    /**
     * Opens the stored proof at pdfPath through showSingleProofPreview. Any exception is shown
     * after 100 ms, with touches re-enabled and the spinner hidden.
     */
    @Override
    public void viewSelectedFile(int position, String pdfPath) {

        try {

            if (emptyText.contains(".pdf")) {
                showSingleProofPreview(pdfPath);

            } else {
                showSingleProofPreview(pdfPath);
            }

        } catch (Exception e) {
            final Exception finalException = e;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showError(finalException, getContext(), Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }


    }

    /**
     * Clears the saved-proof list and refreshes the list view first. It then sends DeleteDocuments
     * through initiateSerViceCall, showing the spinner until the reply is handled.
     */
    public void DeleteDocs(String tag) {

        try {
            existingDocuments.clear();
            documentListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.getMessage();
        }
        try {

            progressBar.setVisibility(View.VISIBLE);

            actionName = "DeleteData";
            PropertyInfo[] params = new PropertyInfo[7];

            for (int i = 0; i < params.length; i++) {
                params[i] = new PropertyInfo();
            }

            params[0].setName("lcFirmNumber");
            params[0].setValue(Constants.ConLDFirmNum);


            params[1].setName("lcFinancialYear");
            params[1].setValue(Constants.ConLDFinYrs);


            params[2].setName("lcBranchId");
            params[2].setValue("");


            params[3].setName("lcDataString");
            params[3].setValue(Constants.LD_ConStr);


            params[4].setName("tnAngleselection");
            params[4].setValue(Constants.EKyc);


            params[5].setName("tcFormcode");
            params[5].setValue(Constants.eKycFormNumber);


            params[6].setName("tnDcoumentid");
            // The delete targets this nominee's document id, the id this fragment gives to every
            // proof it lists or uploads.
            params[6].setValue(proofDocumentId());


            String methodName = "DeleteDocuments";
            initiateSerViceCall(methodName, params);

        } catch (Exception e) {
            final Exception finalException = e;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showError(finalException, getContext(), Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }

    /**
     * Copies the whole form into fields, reads both relations from the spinner positions, then
     * checks in a fixed order and shows only the first failure. Checks cover names, the first
     * address line, the place fields, PAN format, DOB, mobile, email format, UID length, a
     * non-zero share, the three-share total and, for a minor, the guardian.
     */
    public void saveValidation() {
        try {

            nomineeFirstName = nomineeFirstNameEdit.getText().toString().trim();
            nomineeMiddleName = nomineeMiddleNameEdit.getText().toString().trim();
            nomineeLastName = nomineeLastNameEdit.getText().toString().trim();
            nomineeAddress1 = nomineeAddress1Edit.getText().toString().trim();
            nomineeAddress2 = nomineeAddress2Edit.getText().toString().trim();
            nomineeAddress3 = nomineeAddress3Edit.getText().toString().trim();
            nomineeCountry = nomineeCountryEdit.getText().toString().trim();
            nomineeState = nomineeStateEdit.getText().toString().trim();
            nomineeCity = nomineeCityEdit.getText().toString().trim();
            nomineePin = nomineePinEdit.getText().toString().trim();
            nomineePan = nomineePanEdit.getText().toString().trim();
            dateOfBirth = edtDOB.getText().toString().trim();
            setupDate = edtsetupDate.getText().toString().trim();
            nomineeMobile = nomineeMobileEdit.getText().toString().trim();
            nomineeEmail = nomineeEmailEdit.getText().toString().trim();
            nomineeUid = nomineeUidEdit.getText().toString().trim();
            nomineeSharePercent = nomineeShareEdit.getText().toString().trim();
            minorFlag = minorCheckBox.getText().toString().trim();

            guardianFirstName = guardianFirstNameEdit.getText().toString().trim();
            guardianMiddleName = guardianMiddleNameEdit.getText().toString().trim();
            guardianLastName = guardianLastNameEdit.getText().toString().trim();
            guardianAddress1 = guardianAddress1Edit.getText().toString().trim();
            guardianAddress2 = guardianAddress2Edit.getText().toString().trim();
            guardianAddress3 = guardianAddress3Edit.getText().toString().trim();
            guardianCountry = guardianCountryEdit.getText().toString().trim();
            guardianState = guardianStateEdit.getText().toString().trim();
            guardianCity = guardianCityEdit.getText().toString().trim();
            guardianPin = guardianPinEdit.getText().toString().trim();
            guardianPan = guardianPanEdit.getText().toString().trim();
            guardianMobile = guardianMobileEdit.getText().toString().trim();
            guardianEmail = guardianEmailEdit.getText().toString().trim();
            guardianUid = guardianUidEdit.getText().toString().trim();
            guardianSharePercent = guardianShareEdit.getText().toString().trim();

            int spinPosRel = nomineeRelationSpinner.getSelectedItemPosition();
            // getSelectedItemPosition returns -1 when nothing is selected, and lookupItems.get(-1)
            // throws into the catch. No save can be sent until the relation adapter has an item
            // selected.
            relationName = lookupItems.get(spinPosRel).getName();
            relationCode = lookupItems.get(spinPosRel).getCode();

            int guaRelPos = guardianRelationSpinner.getSelectedItemPosition();
            guardianRelationName = lookupItems.get(guaRelPos).getName();
            guardianRelationCode = lookupItems.get(guaRelPos).getCode();

            guardianMaidenSpinner.getSelectedItemPosition();
            maidenSpinner.getSelectedItemPosition();
            nomineeProofSpinner.getSelectedItemPosition();
            guardianDob = edtGuarDob.getText().toString().trim();
            nomineeVid = nomineeVidEdit.getText().toString().trim();
            guardianVid = guardianVidEdit.getText().toString().trim();
            // For example, the other pages at 50 and 30 plus 25 here give 105, which the total
            // check rejects with an alert. A blank share counts as 0 in this sum, but an earlier
            // check rejects it first.
            int totalShare = otherShares()
                    + (nomineeSharePercent.isEmpty() ? 0 : Integer.parseInt(nomineeSharePercent));
            if (nomineeFirstName.isEmpty()) {
                Toast.makeText(getContext(), "First Name cannot be empty", Toast.LENGTH_SHORT).show();
            } else if (nomineeLastName.isEmpty()) {
                Toast.makeText(getContext(), "Last Name cannot be empty", Toast.LENGTH_SHORT).show();
            } else if (nomineeAddress1.isEmpty()) {
                Toast.makeText(getContext(), "Address 1 cannot be empty", Toast.LENGTH_SHORT).show();
            } else if (nomineeCountry.isEmpty() || nomineeState.isEmpty() || nomineeCity.isEmpty() || nomineePin.isEmpty()) {
                Toast.makeText(getContext(), "Country, State, City and PinCode cannot be empty", Toast.LENGTH_SHORT).show();
            } else if (!nomineePan.isEmpty() && !isValidPan(nomineePan)) {
                Toast.makeText(getContext(), "Please enter valid PAN Number", Toast.LENGTH_SHORT).show();
            } else if (dateOfBirth.isEmpty()) {
                Toast.makeText(getContext(), "Date of birth cannot be empty", Toast.LENGTH_SHORT).show();
            } else if (nomineeMobile.isEmpty()) {
                Toast.makeText(getContext(), "Mobile No. cannot be empty", Toast.LENGTH_SHORT).show();
            } else if (!nomineeEmail.isEmpty() && !isValidEmailId(nomineeEmail)) {
                Toast.makeText(getContext(), "Please enter valid Email Address", Toast.LENGTH_SHORT).show();
            } else if (!nomineeUid.isEmpty() && nomineeUid.length() < 12) {
                // Only the length is tested, so any 12 characters pass; the input filter stops
                // typing at 12.
                Toast.makeText(getContext(), "Nominee uid cannot be less than 12 digit", Toast.LENGTH_SHORT).show();
            } else if (nomineeSharePercent.isEmpty() || Integer.parseInt(nomineeSharePercent) == 0) {
                Toast.makeText(getContext(), "% of Shares cannot be empty or 0", Toast.LENGTH_SHORT).show();
            } else if (totalShare > 100) {
                alertMsg("% of Shares of both nominee cannot be greater than 100");
            } else if (minorCheckBox.isChecked() && (guardianFirstName.isEmpty() || guardianLastName.isEmpty()
                    || guardianAddress1.isEmpty() || guardianDob.isEmpty())) {
                // Reached only with the minor box ticked and a guardian first name, last name,
                // first address line or DOB missing. Guardian PAN is optional, but when given it
                // must match the same PAN format.
                Toast.makeText(getContext(), "Please fill Guardian details", Toast.LENGTH_SHORT).show();
            } else if (minorCheckBox.isChecked() && !guardianPan.isEmpty() && !isValidPan(guardianPan)) {
                Toast.makeText(getContext(), "Please enter valid Guardian PAN Number", Toast.LENGTH_SHORT).show();
            } else {
                // The flag sent is "Y" or "N", replacing the label text copied earlier in this
                // method.
                minorFlag = minorCheckBox.isChecked() ? "Y" : "N";
                ServiceCallUpdateNomineeGuarDetails();
            }
        } catch (Exception e) {
            e.getMessage();
            return;
        }
    }

    /**
     * Copies the same fields as saveValidation and reads both relations, which can throw earlier
     * for the same reasons; either way the catch ends the method with no request sent.
     */
    public void docsValidation(String tag, int position, String action, String layoutType) {
        try {

            nomineeFirstName = nomineeFirstNameEdit.getText().toString().trim();
            nomineeMiddleName = nomineeMiddleNameEdit.getText().toString().trim();
            nomineeLastName = nomineeLastNameEdit.getText().toString().trim();
            nomineeAddress1 = nomineeAddress1Edit.getText().toString().trim();
            nomineeAddress2 = nomineeAddress2Edit.getText().toString().trim();
            nomineeAddress3 = nomineeAddress3Edit.getText().toString().trim();
            nomineeCountry = nomineeCountryEdit.getText().toString().trim();
            nomineeState = nomineeStateEdit.getText().toString().trim();
            nomineeCity = nomineeCityEdit.getText().toString().trim();
            nomineePin = nomineePinEdit.getText().toString().trim();
            nomineePan = nomineePanEdit.getText().toString().trim();
            dateOfBirth = edtDOB.getText().toString().trim();
            setupDate = edtsetupDate.getText().toString().trim();
            nomineeMobile = nomineeMobileEdit.getText().toString().trim();
            nomineeEmail = nomineeEmailEdit.getText().toString().trim();
            nomineeUid = nomineeUidEdit.getText().toString().trim();
            nomineeSharePercent = nomineeShareEdit.getText().toString().trim();
            minorFlag = minorCheckBox.getText().toString().trim();

            guardianFirstName = guardianFirstNameEdit.getText().toString().trim();
            guardianMiddleName = guardianMiddleNameEdit.getText().toString().trim();
            guardianLastName = guardianLastNameEdit.getText().toString().trim();
            guardianAddress1 = guardianAddress1Edit.getText().toString().trim();
            guardianAddress2 = guardianAddress2Edit.getText().toString().trim();
            guardianAddress3 = guardianAddress3Edit.getText().toString().trim();
            guardianCountry = guardianCountryEdit.getText().toString().trim();
            guardianState = guardianStateEdit.getText().toString().trim();
            guardianCity = guardianCityEdit.getText().toString().trim();
            guardianPin = guardianPinEdit.getText().toString().trim();
            guardianPan = guardianPanEdit.getText().toString().trim();
            guardianMobile = guardianMobileEdit.getText().toString().trim();
            guardianEmail = guardianEmailEdit.getText().toString().trim();
            guardianUid = guardianUidEdit.getText().toString().trim();
            guardianSharePercent = guardianShareEdit.getText().toString().trim();

            int spinPosRel = nomineeRelationSpinner.getSelectedItemPosition();
            relationName = lookupItems.get(spinPosRel).getName();
            relationCode = lookupItems.get(spinPosRel).getCode();

            int guaRelPos = guardianRelationSpinner.getSelectedItemPosition();
            guardianRelationName = lookupItems.get(guaRelPos).getName();
            guardianRelationCode = lookupItems.get(guaRelPos).getCode();

            guardianMaidenSpinner.getSelectedItemPosition();
            maidenSpinner.getSelectedItemPosition();
            nomineeProofSpinner.getSelectedItemPosition();
            // Always throws; the catch below ends the method.
            throw null;
        } catch (Exception e) {
            e.getMessage();
            return;
        }
    }

    /**
     * Converts density-independent pixels using the display metrics and rounds to the nearest
     * whole pixel; at density 2.0, 8 dp gives 16 px.
     */
    public int dpToPx(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    /**
     * Sends the 50 captured values as UpdateNomineeGuarDetails through serviceCalls, so the reply
     * reaches filesHandler. Unlike getEkycData, it carries no firm, year or data-string
     * parameters. Both UID verification flags are fixed at "Y", and tnNomobtain at "1".
     */
    private void ServiceCallUpdateNomineeGuarDetails() {

        progressBar.setVisibility(View.VISIBLE);

        try {
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                            0);
        } catch (Exception e) {
            e.getMessage();
        }
        // Each of the 50 slots is created first and then named and filled below, indices 0 to 49,
        // so a parameter added later needs a larger array.
        PropertyInfo[] params = new PropertyInfo[50];

        for (int i = 0; i < params.length; i++) {
            params[i] = new PropertyInfo();
        }

        params[0].setName("tnAngleselection");
        params[0].setValue(Constants.EKyc);


        params[1].setName("tcFormcode");
        params[1].setValue(Constants.eKycFormNumber);


        params[2].setName("tnNomineeno");
        params[2].setValue(nomineeNo());


        params[3].setName("tcNomineename");
        params[3].setValue(nomineeFirstName);


        params[4].setName("tcNomineemiddlename");
        params[4].setValue(nomineeMiddleName);


        params[5].setName("tcNomineelastname");
        params[5].setValue(nomineeLastName);


        params[6].setName("tcNomineeaddress1");
        params[6].setValue(nomineeAddress1);


        params[7].setName("tcNomineeaddress2");
        params[7].setValue(nomineeAddress2);

        params[8].setName("tcNomineeaddress3");
        params[8].setValue(nomineeAddress3);

        params[9].setName("tcNomineecity");
        params[9].setValue(nomineeCity);


        params[10].setName("tcNomineestate");
        params[10].setValue(nomineeState);


        params[11].setName("tcNomineecountry");
        params[11].setValue(nomineeCountry);


        params[12].setName("tcNomineepin");
        params[12].setValue(nomineePin);


        params[13].setName("tcNomineepan");
        params[13].setValue(nomineePan);


        params[14].setName("tcMinor");
        params[14].setValue(minorFlag);


        params[15].setName("tdMinordateofbirth");
        params[15].setValue(dateOfBirth);


        params[16].setName("tdNomineesetupdate");
        params[16].setValue(setupDate);


        params[17].setName("tcNomineerelationship");
        params[17].setValue(relationName);


        params[18].setName("tnNomineerelationcode");
        params[18].setValue(relationCode);


        params[19].setName("tcNomineeresidualcode");
        params[19].setValue(residualCode);


        params[20].setName("tcNomineeemail");
        params[20].setValue(nomineeEmail);


        params[21].setName("tcNomineephone");
        params[21].setValue(nomineeMobile);


        params[22].setName("tcNomineeuid");
        params[22].setValue(nomineeUid);


        params[23].setName("tcNomineeuidverification");
        params[23].setValue("Y");


        params[24].setName("tnNomineesharepercent");
        params[24].setValue(nomineeSharePercent);


        params[25].setName("tcNmguardianfirstname");
        params[25].setValue(guardianFirstName);


        params[26].setName("tcNmguardianmiddlename");
        params[26].setValue(guardianMiddleName);


        params[27].setName("tcNmguardianlastname");
        params[27].setValue(guardianLastName);


        params[28].setName("tcNmguardianaddress1");
        params[28].setValue(guardianAddress1);


        params[29].setName("tcNmguardianaddress2");
        params[29].setValue(guardianAddress2);

        params[30].setName("tcNmguardianaddress3");
        params[30].setValue(guardianAddress3);

        params[31].setName("tcNmguardiancity");
        params[31].setValue(guardianCity);


        params[32].setName("tcNmguardianstate");
        params[32].setValue(guardianState);


        params[33].setName("tcNmguardiancountry");
        params[33].setValue(guardianCountry);


        params[34].setName("tcNmguardianpin");
        params[34].setValue(guardianPin);


        params[35].setName("tcNmguardianpan");
        params[35].setValue(guardianPan);


        params[36].setName("tcNmguardianresidualcode");
        params[36].setValue(guardianResidualCode);

        params[37].setName("tnNmguardianrelationcode");
        params[37].setValue(guardianRelationCode);

        params[38].setName("tnNmguardiansharepercent");
        // A blank guardian share or UID is sent as "0"; dataViewBinding turns a stored UID of "0"
        // back into an empty box.
        if (guardianSharePercent.equals("")) {
            params[38].setValue("0");
        } else if (!guardianSharePercent.equals("")) {
            params[38].setValue(guardianSharePercent);
        }

        params[39].setName("tnNmguardianuid");
        if (guardianUid.equals("")) {
            params[39].setValue("0");
        } else if (!guardianUid.equals("")) {
            params[39].setValue(guardianUid);
        }

        params[40].setName("tcNmguardianuidverification");
        params[40].setValue("Y");


        params[41].setName("tcNmguardianphone");
        params[41].setValue(guardianMobile);


        params[42].setName("tcNmguardianemail");
        params[42].setValue(guardianEmail);

        params[43].setName("tcNomvid");
        params[43].setValue(nomineeVid);

        params[44].setName("tcNomprefix");
        params[44].setValue(nomineePrefix);


        params[45].setName("tcNomproofid");
        params[45].setValue(proofId);


        params[46].setName("tnNomobtain");
        params[46].setValue("1");


        params[47].setName("tdnmGuardob");
        params[47].setValue(guardianDob);


        params[48].setName("tcnmGuarvid");
        params[48].setValue(guardianVid);

        params[49].setName("tcnmGuarprefix");
        params[49].setValue(guardianPrefix);


        String methodName = "UpdateNomineeGuarDetails";
        serviceCalls(methodName, params);


    }

    /**
     * Matches the whole string as five capital letters, four digits and one capital letter:
     * "ABCDE1234F" passes, while "ABCD1234F" or lowercase letters fail. The AllCaps filter
     * upper-cases typed letters before this check runs.
     */
    private boolean isValidPan(String pan) {
        String PAN_REGEX = "[A-Z]{5}[0-9]{4}[A-Z]{1}";
        Pattern pat = Pattern.compile(PAN_REGEX);
        Matcher matcher = pat.matcher(pan);
        return matcher.matches();
    }

    /**
     * Requires a local part of word characters and listed symbols, optionally split by single
     * dots, then '@', one or more domain labels each followed by a dot, and a final run of 2 to 6
     * letters. Text with no dot after the '@' therefore fails.
     */
    private boolean isValidEmailId(String email) {

        Pattern pat = Pattern.compile("^[\\w!#$%&amp;'*+/=?`{|}~^-]+(?:\\.[\\w!#$%&amp;'*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-z" +
                "A-Z]{2,6}$");
        Matcher mat = pat.matcher(email);
        return mat.matches();
    }

    /**
     * Thread runner for UploadDocimageData. A "99~" reply starts methodSaveImageData on the main
     * looper after 50 ms, which records the uploaded files. Other replies are shown in an alert
     * after the spinner is hidden and touches are re-enabled.
     */
    public void initiateSerViceCallUpload(String serviceCallName, PropertyInfo[] params) {
        try {
            Thread serviceThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    String response = AndroidUtils.callWebService(serviceCallName, params);
                    if (response.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(getContext());
                    } else if (response.trim().startsWith("99~")) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                methodSaveImageData();
                            }
                        }, 50);
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                alertMsg(response);
                            }
                        }, 50);
                    }
                }
            });
            serviceThread.start();
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showError(e, getContext(), Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }

    /**
     * Counts whole years from the given date to today with Period.between. The count goes up on
     * the birthday itself, so a birthday still ahead this year gives one year less. month is
     * 1-based, as LocalDate.of expects. The result is stored in the static ageYears.
     */
    public static void getAge(int year, int month, int day) {

        int age = Period.between(LocalDate.of(year, month, day), LocalDate.now()).getYears();

        StringUtils.logValue("getAge:", age, "ContentValues");
        ageYears = age;

    }

    /**
     * Handles the two pick codes: RESULT_LOAD_IMG for images and 7 for PDFs. Each file's size is
     * read from the content resolver's OpenableColumns.SIZE before anything is encoded. An
     * exception anywhere, such as a null cursor, ends in a toast that asks for a file from another
     * folder.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {

            if (requestCode == RESULT_LOAD_IMG) {

                if (resultCode == Activity.RESULT_OK && data != null) {

                    // A multi-select reply arrives as ClipData; a single pick arrives through
                    // getData().
                    final ClipData clipData = data.getClipData();
                    if (clipData != null) {

                        data.getClipData();
                        int itemCount = data.getClipData().getItemCount();
                        for (int i = 0; i < itemCount; i++) {
                            selectedUri = data.getClipData().getItemAt(i).getUri();

                            Cursor returnCursor = getActivity().getContentResolver().query(selectedUri, null, null, null, null);
                            int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                            int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
                            returnCursor.moveToFirst();
                            returnCursor.getString(nameIndex);
                            long fileSize = returnCursor.getLong(sizeIndex);
                            returnCursor.close();

                            // The limit is 5,000,000 bytes. The first oversized item clears the
                            // URIs collected so far and stops the loop, so nothing from this pick
                            // is previewed.
                            if (fileSize > 5000000L) {
                                alertMessage("Maximum per file size is 5 Mb, Please select file less than 5 Mb");
                                selectedUris.clear();
                                break;
                            }
                            selectedUris.add(selectedUri);
                        }
                        if (selectedUris.size() > 0) {
                            alertViewDocument("multiple", "image", null);
                        }

                    } else {

                        Uri imageUri = data.getData();
                        Cursor returnCursor = getActivity().getContentResolver().query(imageUri, null, null, null, null);
                        returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                        int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
                        returnCursor.moveToFirst();
                        long fileSize = returnCursor.getLong(sizeIndex);
                        returnCursor.close();

                        if (fileSize > 5000000L) {

                            // A single oversized image only raises the alert; no URI, label or
                            // payload is added.
                            alertMessage("Maximum per file size is 5 Mb, Please select file less than 2 Mb");


                        } else {
                            selectedUris.add(imageUri);
                            // The stream is opened on the main thread, before the worker starts,
                            // and the worker then reads it through BitmapFactory.
                            final InputStream finalImageStream = getActivity().getContentResolver().openInputStream(imageUri);

                            SimpleDateFormat sdfDate = new SimpleDateFormat("ddMMyyyyHHmmss", Locale.getDefault());
                            String strDate = sdfDate.format(new Date());

                            new Thread(new Runnable() {
                                @Override
                                public void run() {

                                    // A stream that does not decode gives a null bitmap.
                                    // encodeImage then returns an empty payload, while a label is
                                    // still added for the file.
                                    Bitmap selectBmpImg = BitmapFactory.decodeStream(finalImageStream);
                                    // Constants.contentType receives the path of the picked URI.
                                    Constants.contentType = data.getData().getPath();
                                    encodedDocument = encodeImage(selectBmpImg);

                                    // With saved proofs, the count is their number; otherwise it
                                    // is the number of pending labels; then 1 is added. No saved
                                    // proofs and one pending label give 2.
                                    int documentCount = 0;
                                    if (existingDocuments.size() > 0) {
                                        documentCount = existingDocuments.size();
                                    } else {
                                        documentCount = documentLabels.size();
                                    }

                                    documentCount = documentCount + 1;

                                    encodedDocuments.add(encodedDocument);
                                    // The label ends "$N$": not password protected, with nothing
                                    // after the second '$'.
                                    String label = proofName() + documentCount + "_" + strDate + ".png" + "$" + "N" + "$";
                                    documentLabels.add(label);
                                    selectedPosition = 0;

                                    alertViewDocument("single", "image", null);

                                }
                            }).start();
                        }
                    }


                } else {
                    Toast.makeText(getActivity(), "You haven't picked any Image !!!!", Toast.LENGTH_LONG).show();
                }
            } else if (requestCode == 7) {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    try {


                        Uri fileUri = data.getData();

                        String filePath = FileUtils.getFilePathForN(fileUri, getContext());
                        Cursor returnCursor = getActivity().getContentResolver().query(fileUri, null, null, null, null);
                        int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
                        returnCursor.moveToFirst();
                        long pdfSize = returnCursor.getLong(sizeIndex);
                        returnCursor.close();

                        // A PDF passes only with a size from 10,000 to 5,000,000 bytes inclusive;
                        // either bound gives its own alert.
                        if (pdfSize > 5000000L) {
                            alertMessage("Maximum per file size is 5 Mb, Please select file less than 5 Mb");
                        } else if (pdfSize < 10000L) {
                            alertMessage("Minimum per file size is 10 Kb, Please select file greater than 10 Kb");
                        } else {

                            // From API level 31 (Build.VERSION_CODES.S) the PDF is test-opened in
                            // previewPdfView. A successful load adds it, and an error whose
                            // message equals "Password required or incorrect password." (ignoring
                            // case) opens the password prompt. Any other error is only printed.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                previewPdfView.fromUri(fileUri)
                                        .password(null)
                                        .onLoad(new OnLoadCompleteListener() {
                                            @Override
                                            public void loadComplete(int nbPages) {
                                                addPdfDocumentsNoPwd(filePath, fileUri);
                                                Log.d("PDF", "pdf is open");
                                            }
                                        })
                                        .onError(new OnErrorListener() {
                                            @Override
                                            public void onError(Throwable error) {
                                                error.getMessage();
                                                error.printStackTrace();

                                                error.getMessage();
                                                if ("Password required or incorrect password.".equalsIgnoreCase(error.getMessage())) {
                                                    passwordProtected = true;

                                                    Log.d("PDF", "pdf is password protected");
                                                    try {

                                                        showpdfPassword(filePath, fileUri);
                                                    } catch (Exception e) {
                                                        e.getMessage();
                                                    }
                                                }
                                            }
                                        })
                                        .load();
                            }

                            else{

                                // Below API 31, PdfUtils.isPasswordProtected2 decides. An
                                // exception whose message equals "password required or incorrect
                                // password", ignoring case, also counts as protected.
                                try {
                                    passwordProtected = PdfUtils.isPasswordProtected2(getActivity(), filePath);

                                } catch (Exception e) {

                                    e.getMessage();
                                    e.getMessage();
                                    if (e.getMessage().equalsIgnoreCase("password required or incorrect password")) {
                                        passwordProtected = true;
                                    }
                                }

                                if (passwordProtected) {
                                    Toast.makeText(getActivity(), "Pdf is password protected", Toast.LENGTH_SHORT).show();
                                    Log.d("PDF", "pdf is password protected");
                                    try {
                                        showpdfPassword(filePath, fileUri);
                                    } catch (Exception e) {
                                        e.getMessage();
                                    }
                                } else {

                                    addPdfDocumentsNoPwd(filePath, fileUri);
                                    Log.d("PDF", "pdf is open");
                                }

                            }
                        }


                    } catch (Exception e) {
                        e.getMessage();
                    }


                } else {
                    Toast.makeText(getActivity(), "You haven't picked any PDF !!!!", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getActivity(), "You haven't picked any files please select files to upload", Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            ex.getMessage();
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Toast.makeText(getContext(), "Please select files from the other folder not from recent files", Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }


    /**
     * Compresses to JPEG at quality 30, then Base64-encodes with DEFAULT flags, which add line
     * breaks. A null bitmap throws inside the try; the error is shown after 100 ms, and the empty
     * stream encodes to an empty string.
     */
    private String encodeImage(Bitmap selectBmpImg) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            int bitmapQuality = 30;

            selectBmpImg.compress(Bitmap.CompressFormat.JPEG, bitmapQuality, byteArrayOutputStream);

        } catch (Exception e) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showError(e, getContext(), Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
        byte[] b = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(b, Base64.DEFAULT);
    }


    /**
     * Reads the PDF's bytes and appends payload and label "<proofName><n>_<timestamp>.pdf$N$"
     * together, keeping the two lists paired. It then opens the upload preview. Numbering follows
     * the same rule as images.
     */
    private void addPdfDocumentsNoPwd(String filePath, Uri fileUri) {
        selectedUris.add(fileUri);
        SimpleDateFormat sdfDate = new SimpleDateFormat("ddMMyyyyHHmmss", Locale.getDefault());
        String strDate = sdfDate.format(new Date());

        encodedDocument = encodeFileToBase64Binary(new File(filePath), fileUri);

        int documentCount = 0;
        if (existingDocuments.size() > 0) {
            documentCount = existingDocuments.size();
        } else {
            documentCount = documentLabels.size();
        }

        documentCount = documentCount + 1;

        encodedDocuments.add(encodedDocument);
        String label = proofName() + documentCount + "_" + strDate + ".pdf" + "$" + "N" + "$";
        documentLabels.add(label);
        selectedPosition = 0;

        alertViewDocument("single", "pdf", null);


    }

    /**
     * Same as addPdfDocumentsNoPwd, but the label ends "$Y$" followed by the typed password, and
     * the preview loads the file with that password.
     */
    void addPdfPassword(String filePath, Uri fileUri, String passwordReceived) {

        selectedUris.add(fileUri);
        SimpleDateFormat sdfDate = new SimpleDateFormat("ddMMyyyyHHmmss", Locale.getDefault());
        String strDate = sdfDate.format(new Date());

        encodedDocument = encodeFileToBase64Binary(new File(filePath), fileUri);

        int documentCount = 0;
        if (existingDocuments.size() > 0) {
            documentCount = existingDocuments.size();
        } else {
            documentCount = documentLabels.size();
        }

        documentCount = documentCount + 1;
        encodedDocuments.add(encodedDocument);
        String label = proofName() + documentCount + "_" + strDate + ".pdf" + "$" + "Y" + "$" + passwordReceived;
        documentLabels.add(label);
        selectedPosition = 0;

        alertViewDocument("single", "pdf", passwordReceived);


    }

    /**
     * The buffer is sized from the file at filePath, but the bytes are read from the content URI
     * until the buffer is full or the stream ends. A file length of 0 gives an empty result, and a
     * shorter stream leaves zero bytes at the end. NO_WRAP keeps the output on one line.
     */
    private String encodeFileToBase64Binary(File file, Uri fileUri) {
        int size = (int) file.length();
        byte[] bytes = new byte[size];
        try {
            InputStream fis = getActivity().getContentResolver().openInputStream(fileUri);
            BufferedInputStream buf = new BufferedInputStream(fis);
            int offset = 0;
            int read;
            while (offset < bytes.length && (read = buf.read(bytes, offset, bytes.length - offset)) != -1) {
                offset += read;
            }
            buf.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return Base64.encodeToString(bytes, Base64.NO_WRAP);

    }

    /**
     * Attachment chooser. The gallery row launches a multi-select image chooser, with the media
     * picker offered as an extra initial intent, under RESULT_LOAD_IMG; the document row launches
     * a PDF picker under 7. Both start from this fragment, so results return to its
     * onActivityResult, and the chooser closes after launching.
     */
    public void showDialog(Activity activity) {

        try {
            final Dialog dialog = new Dialog(activity, R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.layout_alert_attachment);

            LinearLayout layoutGallery = (LinearLayout) dialog.findViewById(R.id.gallery);
            LinearLayout layoutDoc = (LinearLayout) dialog.findViewById(R.id.doc);

            ImageView imgClose = (ImageView) dialog.findViewById(R.id.imgClose);

            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            layoutGallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        Intent photoPickerIntent1 = new Intent(Intent.ACTION_GET_CONTENT);
                        photoPickerIntent1.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                        photoPickerIntent1.setType("image/*");

                        Intent photoPickerIntent2 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        photoPickerIntent2.setType("image/*");

                        Intent destIntent = Intent.createChooser(photoPickerIntent1, "Select Image");
                        destIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{photoPickerIntent2});
                        startActivityForResult(destIntent, RESULT_LOAD_IMG);
                        dialog.dismiss();
                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                }
            });

            layoutDoc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        Intent chooseFile;
                        chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
                        chooseFile.setType("application/pdf");
                        startActivityForResult(chooseFile, 7);
                        dialog.dismiss();

                    } catch (Exception ex) {
                        ex.getMessage();
                    }
                }
            });
            dialog.show();
        } catch (Exception exception) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showError(exception, getContext(), Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }

    /**
     * Like showDialog, but without multi-select. The PDF picker is started from the activity, so
     * that result goes to the activity's onActivityResult rather than directly to this fragment;
     * the image picker is started from the fragment.
     */
    public void SingleshowDialog(Activity activity) {

        final Dialog dialog = new Dialog(activity, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.layout_alert_attachment);

        LinearLayout layoutGallery = (LinearLayout) dialog.findViewById(R.id.gallery);
        LinearLayout layoutDoc = (LinearLayout) dialog.findViewById(R.id.doc);

        ImageView imgClose = (ImageView) dialog.findViewById(R.id.imgClose);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        layoutGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    Intent photoPickerIntent1 = new Intent(Intent.ACTION_GET_CONTENT);
                    photoPickerIntent1.setType("image/*");

                    Intent photoPickerIntent2 = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    photoPickerIntent2.setType("image/*");

                    Intent destIntent = Intent.createChooser(photoPickerIntent1, "Select Image");
                    destIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{photoPickerIntent2});
                    startActivityForResult(destIntent, RESULT_LOAD_IMG);
                    dialog.dismiss();
                } catch (Exception ex) {
                    ex.getMessage();
                }
            }
        });

        layoutDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    Intent chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
                    chooseFile.setType("application/pdf");
                    activity.startActivityForResult(chooseFile, 7);
                    dialog.dismiss();

                } catch (Exception ex) {
                    ex.getMessage();
                }
            }
        });
        dialog.show();
    }


    /**
     * Spaces grid items evenly. With includeEdge, spanCount 3 and spacing 30, the columns get
     * left/right insets of 30/10, 20/20 and 10/30, so every inner gap totals 30 and the outer
     * edges get 30. The first row also gets a top of 30, and every item gets a bottom of 30.
     */
    public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, the same example gives left/right insets of 0/20, 10/10 and 20/0.
                // Only rows after the first get a top gap, and the outer edges get none.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }

        }
    }

    /**
     * Parses the documents part of the getEkycData reply on the main looper. Known keys are copied
     * with a missing key or "null" stored as empty, and NTRANNUMBER goes through "#". After 100 ms
     * it runs EKYCNomineeTab3$50. An empty array only hides the spinner; any parse error is shown
     * with touches re-enabled.
     */
    void jsonParsingDocuments(String responseBody) {

        try {
            JSONArray jsonArray = new JSONObject(responseBody).getJSONArray("GT");
            // existingDocuments is replaced on every reply, so its size always reflects the latest
            // reply.
            existingDocuments = new ArrayList<>();

            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {

                    EkycDocGetSet ekycDocGetSet = new EkycDocGetSet();
                    JSONObject item = jsonArray.getJSONObject(i);
                    if (item.has("CFORMCODE") && !item.getString("CFORMCODE").equals("null")) {
                        ekycDocGetSet.setCFORMCODE(item.getString("CFORMCODE").trim());
                    } else {
                        ekycDocGetSet.setCFORMCODE("");
                    }
                    if (item.has("NTRANNUMBER") && !item.getString("NTRANNUMBER").equals("null")) {
                        ekycDocGetSet.setNTRANNUMBER(decimalFormat.format(Double.parseDouble(item.getString("NTRANNUMBER").trim())));
                    } else {
                        ekycDocGetSet.setNTRANNUMBER("");
                    }
                    if (item.has("NDOCUMENTID") && !item.getString("NDOCUMENTID").equals("null")) {
                        ekycDocGetSet.setNDOCUMENTID(item.getString("NDOCUMENTID").trim());
                    } else {
                        ekycDocGetSet.setNDOCUMENTID("");
                    }
                    if (item.has("CDOCDESCRIPTION") && !item.getString("CDOCDESCRIPTION").equals("null")) {
                        ekycDocGetSet.setCDOCDESCRIPTION(item.getString("CDOCDESCRIPTION").trim());
                    } else {
                        ekycDocGetSet.setCDOCDESCRIPTION("");
                    }
                    if (item.has("PDOCIMAGE") && !item.getString("PDOCIMAGE").equals("null")) {
                        ekycDocGetSet.setPDOCIMAGE(item.getString("PDOCIMAGE").trim());
                    } else {
                        ekycDocGetSet.setPDOCIMAGE("");
                    }
                    if (item.has("CWHATSAPPFLAG") && !item.getString("CWHATSAPPFLAG").equals("null")) {
                        ekycDocGetSet.setCWHATSAPPFLAG(item.getString("CWHATSAPPFLAG").trim());
                    } else {
                        ekycDocGetSet.setCWHATSAPPFLAG("");
                    }
                    if (item.has("CFILENAME") && !item.getString("CFILENAME").equals("null")) {
                        ekycDocGetSet.setCFILENAME(item.getString("CFILENAME").trim());
                    } else {
                        ekycDocGetSet.setCFILENAME("");
                    }

                    // Only rows whose NDOCUMENTID contains this nominee's id ("12" here) are kept.
                    // This is a substring test, so ids such as "120" pass too. getString throws if NDOCUMENTID is
                    // absent, which ends the whole parse in the outer catch.
                    if (jsonArray.getJSONObject(i).getString("NDOCUMENTID").contains(proofDocumentId())) {
                        existingDocuments.add(ekycDocGetSet);
                        proofDocuments().add(ekycDocGetSet);
                    }

                }


                new Handler(Looper.getMainLooper()).postDelayed(new EKYCNomineeTab3$50(this), 100);


            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            progressBar.setVisibility(View.INVISIBLE);

                        } catch (Exception e) {

                            e.getMessage();

                        }

                    }
                }, 100);
            }

        } catch (
                Exception e) {
            e.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showError(e, getContext(), Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);

        }
    }

    /**
     * Blocks touches with FLAG_NOT_TOUCHABLE until a reply handler clears the flag, closes the
     * preview, and joins the pending payloads and file names with '~': two files give "E1~E2" and
     * "N1~N2". Base64 text never contains '~'. With nothing pending, get(0) throws and the error
     * is shown.
     */
    public void uploadDocuments() {
        try {
            try {
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                                0);
            } catch (Exception e) {
                e.getMessage();
            }
            dialog.dismiss();
            progressBar.setVisibility(View.VISIBLE);
            String encodedString;
            String fileName;
            if (documentLabels.size() > 1) {
                encodedString = "";
                fileName = "";

                for (int j = 0; j < documentLabels.size(); j++) {
                    EkycDocGetSet docGetSet = new EkycDocGetSet();
                    if (encodedString.isEmpty()) {
                        encodedString = encodedDocuments.get(j);
                        // The file name sent for each entry is whatever
                        // PdfUtils.removeTextAfterKey returns for its label with the key "$".
                        fileName = PdfUtils.removeTextAfterKey(documentLabels.get(j), "$");
                    } else {
                        encodedString = encodedString + "~" + encodedDocuments.get(j);
                        fileName = fileName + "~" + PdfUtils.removeTextAfterKey(documentLabels.get(j), "$");
                    }
                    docGetSet.setNDOCUMENTID(proofDocumentId());
                    docGetSet.setCFILENAME(documentLabels.get(j));
                    docGetSet.setCDOCDESCRIPTION(proofName());
                    docGetSet.setNTRANNUMBER(String.valueOf(j + 1));
                }


            } else {

                EkycDocGetSet docGetSet = new EkycDocGetSet();
                encodedString = encodedDocuments.get(0);
                fileName = PdfUtils.removeTextAfterKey(documentLabels.get(0), "$");
                docGetSet.setNDOCUMENTID(proofDocumentId());
                docGetSet.setCFILENAME(documentLabels.get(0));
                docGetSet.setCDOCDESCRIPTION(proofName());
                docGetSet.setNTRANNUMBER(String.valueOf(1));
            }


            serviceCall(encodedString, fileName);


        } catch (Exception e) {
            e.getMessage();
            Log.d("UploadDocument", e.getMessage());
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showError(e, getContext(), Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }

    /**
     * Sends the joined payloads as lcBase64 and the joined names as tcFileName to
     * UploadDocimageData through initiateSerViceCallUpload.
     */
    private void serviceCall(String encodedString, String fileName) {

        PropertyInfo[] params = new PropertyInfo[2];

        for (int i = 0; i < params.length; i++) {
            params[i] = new PropertyInfo();
        }

        params[0].setName("lcBase64");
        params[0].setValue(encodedString);

        params[1].setName("tcFileName");
        params[1].setValue(fileName);

        String mainMenuName = "UploadDocimageData";
        initiateSerViceCallUpload(mainMenuName, params);
    }

    /**
     * Posts to the main looper after 100 ms, so worker threads can call it. For a multi-image pick
     * it first starts addDocumentsMethod, which encodes on its own thread, so the preview can
     * appear before the batch is ready. A PDF loads from the last picked URI with the given
     * password, which is null for an unprotected file.
     */
    private void alertViewDocument(String alertType, String selectedDocType, String enteredPassword) {
        try {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    try {

                        if (alertType.equals("multiple") && selectedDocType.equals("image")) {
                            addDocumentsMethod();
                        }

                        // setContentView replaces whatever the shared dialog showed before,
                        // including a password prompt's layout, and the button and PDFView lookups
                        // below read the new layout.
                        dialog.setContentView(R.layout.popup_layout_pdf_preview);
                        Button uploadButton = (Button) dialog.findViewById(R.id.btnUpload);
                        Button cancelButton = (Button) dialog.findViewById(R.id.btnCancel);
                        previewPdfView = (PDFView) dialog.findViewById(R.id.pdfView);

                        if (selectedDocType.equals("pdf") && !selectedUris.isEmpty()) {
                            previewPdfView.fromUri(selectedUris.get(selectedUris.size() - 1))
                                    .password(enteredPassword)
                                    .load();
                        }

                        // Upload sends every pending file together. Cancel drops the pending
                        // labels and payloads and closes the dialog.
                        uploadButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                uploadDocuments();
                            }
                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                clearDocArrays();
                            }
                        });
                        dialog.show();

                    } catch (Exception e) {

                        e.getMessage();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    }

                }
            }, 100);
        } catch (Exception e) {
            final Exception finalException = e;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showError(finalException, getContext(), Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                    selectedUris.clear();
                }
            }, 100);
        }
    }

    /**
     * Encodes every URI in selectedUris with ImageDecoder on a background thread, numbering after
     * the saved proofs: 2 saved proofs and three new images give 3, 4 and 5, and no saved proofs
     * give 1, 2 and 3. A failed decode leaves the bitmap null, so that entry gets an empty payload
     * but still a label.
     */
    public void addDocumentsMethod() {


        try {


            Thread serviceThread = new Thread(new Runnable() {
                @Override
                public void run() {

                    for (int i = 0; i < selectedUris.size(); i++) {

                        SimpleDateFormat sdfDate = new SimpleDateFormat("ddMMyyyyHHmmss", Locale.getDefault());
                        String strDate = sdfDate.format(new Date());

                        try {
                            ImageDecoder.Source source = ImageDecoder.createSource(getActivity().getContentResolver(), selectedUris.get(i));
                            selectedBitmap = ImageDecoder.decodeBitmap(source);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }


                        encodedDocument = encodeImage(selectedBitmap);

                        int documentCount = 0;
                        if (existingDocuments.size() > 0) {
                            documentCount = existingDocuments.size() + i;
                        } else {
                            documentCount = 0 + i;
                        }
                        documentCount = documentCount + 1;

                        encodedDocuments.add(encodedDocument);
                        String label = proofName() + documentCount + "_" + strDate + ".png" + "$" + "N" + "$";
                        documentLabels.add(label);
                        // Both scratch fields are reset after each file, so the next iteration
                        // cannot reuse this file's payload or bitmap.
                        encodedDocument = "";
                        selectedBitmap = null;


                    }

                    selectedPosition = 0;


                }
            });
            serviceThread.start();


        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showError(e, getContext(), Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }

    /**
     * Drops the pending payloads and labels together and closes the shared dialog. selectedUris is
     * left as it is.
     */
    public void clearDocArrays() {
        try {
            encodedDocuments.clear();
            documentLabels.clear();
            dialog.dismiss();
        } catch (Exception e) {

            final Exception finalException = e;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showError(finalException, getContext(), Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }

    /**
     * Replaces the shared dialog with a password prompt. Submit rejects an empty entry, then tries
     * the password: from API 31 by loading the file into previewPdfView, below that through
     * PdfUtils.readEncryptedFileWithPdfReader. Success closes the prompt and adds the file with
     * its password.
     */
    private void showpdfPassword(String filePath, Uri fileUri) {

        dialog = new Dialog(getActivity(), R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setCancelable(true);
        dialog.setContentView(R.layout.popup_pdf_password);

        EditText etPass = (EditText) dialog.findViewById(R.id.edtOtp);
        submitOtpButton = (Button) dialog.findViewById(R.id.btnSubmitOTP);
        cancelButton = (Button) dialog.findViewById(R.id.btnCancel);
        pdfPasswordLayout = dialog.findViewById(R.id.MainLayout);

        if (!Constants.isDarkMOdeOn) {

            AndroidUtils.applyGradientBackground(pdfPasswordLayout, Constants.lightthemeStartColor,
                    Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(submitOtpButton, Constants.lightbuttonStartColor,
                    Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(cancelButton, Constants.lightbuttonStartColor,
                    Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);


        } else {

            AndroidUtils.applyGradientBackground(pdfPasswordLayout, Constants.darkthemeStartColor,
                    Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(submitOtpButton, Constants.lightbuttonStartColor,
                    Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(cancelButton, Constants.lightbuttonStartColor,
                    Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);

        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submitOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String textPassword1 = etPass.getText().toString().trim();
                    if (textPassword1.isEmpty()) {
                        Toast.makeText(getActivity(), "Please enter password", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    Toast.makeText(getActivity(), "Thank you", Toast.LENGTH_SHORT).show();

                    try {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            previewPdfView.fromUri(fileUri)
                                    .password(textPassword1)
                                    .onLoad(new OnLoadCompleteListener() {
                                        @Override
                                        public void loadComplete(int nbPages) {
                                            dialog.dismiss();
                                            passwordProtected = false;
                                            addPdfPassword(filePath, fileUri, textPassword1);

                                        }
                                    }).onError(new OnErrorListener() {
                                        @Override
                                        public void onError(Throwable error) {
                                            dialog.dismiss();
                                            // A wrong password closes this prompt and opens a
                                            // fresh one, repeating until a password opens the file
                                            // or Cancel is pressed.
                                            showpdfPassword(filePath, fileUri);

                                        }
                                    }).load();

                        }else{

                            try {

                                PdfUtils.readEncryptedFileWithPdfReader(filePath, textPassword1);
                                dialog.dismiss();
                                passwordProtected = false;

                                addPdfPassword(filePath, fileUri, textPassword1);


                            } catch (Exception e) {
                                dialog.dismiss();
                                showpdfPassword(filePath, fileUri);
                            }
                        }


                    } catch (Exception e) {
                        e.getMessage();
                    }

                } catch (Exception e) {
                    e.getMessage();
                    dialog.dismiss();
                }

            }
        });
        dialog.show();

    }

    /**
     * An untyped AsyncTask. doInBackground opens the URL off the main thread and returns a
     * buffered stream only for HTTP 200, otherwise null. onPostExecute, on the main thread, loads
     * the stream into previewPdfView with double-tap zoom enabled and no password.
     */
    public class RetrivePDFfromUrl extends AsyncTask {

        @Override
        public final Object doInBackground(Object[] params) {
            String[] urls = (String[]) params;
            BufferedInputStream inputStream = null;
            try {
                URL url = new URL(urls[0]);
                // When EkycFilePath starts with "http", which also covers "https", the
                // HttpURLConnection branch runs; that type serves both schemes.
                if (!Constants.EkycFilePath.startsWith("http") && !Constants.EkycFilePath.startsWith("https")) {
                    HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
                    if (urlConnection.getResponseCode() == 200) {
                        inputStream = new BufferedInputStream(urlConnection.getInputStream());
                    }
                } else {
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    if (urlConnection.getResponseCode() == 200) {
                        inputStream = new BufferedInputStream(urlConnection.getInputStream());
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.getMessage();
                e.printStackTrace();
            }
            return inputStream;
        }

        @Override
        public final void onPostExecute(Object result) {
            InputStream inputStream = (InputStream) result;
            previewPdfView.fromStream(inputStream).enableDoubletap(true).password(null).load();
        }
    }

    /**
     * Setup-date picker that opens at today's date and writes the chosen date into the target
     * page's edtsetupDate.
     */
    public static class SelectDateFragment2 extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // The picker starts at today's date, and AppUtils.configureDatePicker adjusts the
            // DatePicker before the dialog is returned.
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);

            AppUtils.configureDatePicker(datePickerDialog.getDatePicker());
            return datePickerDialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            // The picker's month is 0-based, so adding 1 gives the calendar month; March arrives
            // as 2 and is passed on as 3.
            populateSetDate(year, month + 1, day);

        }

        /**
         * The branch depends on which parts need a leading zero: day 15 with month 3 takes the
         * second branch, which passes "/0" before the month, and day 5 with month 11 takes the
         * third.
         */
        public void populateSetDate(int year, int month, int day) {
            EKYCNomineeTab3 page = (EKYCNomineeTab3) getTargetFragment();


            if (day < 10 && month < 10) {
                AppUtils.setDateText(StringUtils.concat("0", day, "/0", month, "/"), year, page.edtsetupDate);
            } else if (day >= 10 && month < 10) {
                page.edtsetupDate.setText(AppUtils.formatDate(day, "/0", month, "/", year));
            } else if (day < 10 && month >= 10) {
                AppUtils.setDateText(StringUtils.concat("0", day, "/", month, "/"), year, page.edtsetupDate);
            } else {
                page.edtsetupDate.setText(AppUtils.formatDate(day, "/", month, "/", year));
            }
        }
    }

    /**
     * Guardian DOB picker that opens at today's date and accepts only a date at least 18 years
     * back.
     */
    public static class SelectDateFragment3 extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);

            AppUtils.configureDatePicker(datePickerDialog.getDatePicker());
            return datePickerDialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            populateSetDate(year, month + 1, day);

        }

        public void populateSetDate(int year, int month, int day) {
            EKYCNomineeTab3 page = (EKYCNomineeTab3) getTargetFragment();

            // month is 1-based here, GregorianCalendar expects 0-based
            GregorianCalendar dob = new GregorianCalendar(year, month - 1, day);
            // Today minus 18 years is the latest allowed birth date. A later date is refused with
            // a toast and the box is left unchanged; a date equal to it, meaning an 18th birthday
            // today, is accepted.
            Calendar today = new GregorianCalendar();
            today.add(Calendar.YEAR, -18);
            if (today.before(dob)) {
                Toast.makeText(getContext(), "Please enter age atleast 18 years and above ", Toast.LENGTH_SHORT).show();
            } else if (day < 10 && month < 10) {
                AppUtils.setDateText(StringUtils.concat("0", day, "/0", month, "/"), year, page.edtGuarDob);
            } else if (day >= 10 && month < 10) {
                page.edtGuarDob.setText(AppUtils.formatDate(day, "/0", month, "/", year));
            } else if (day < 10 && month >= 10) {
                AppUtils.setDateText(StringUtils.concat("0", day, "/", month, "/"), year, page.edtGuarDob);
            } else {
                page.edtGuarDob.setText(AppUtils.formatDate(day, "/", month, "/", year));
            }
        }
    }

    /**
     * Nominee DOB picker. Besides writing edtDOB, it sets the static dateOfBirth, recomputes
     * ageYears and ticks the target page's minor box for an age under 18.
     */
    public static class SelectDateFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);

            AppUtils.configureDatePicker(datePickerDialog.getDatePicker());
            return datePickerDialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {

            populateSetDate(year, month + 1, day);

        }

        public void populateSetDate(int year, int month, int day) {
            EKYCNomineeTab3 page = (EKYCNomineeTab3) getTargetFragment();

            if (day < 10 && month < 10) {
                AppUtils.setDateText(StringUtils.concat("0", day, "/0", month, "/"), year, page.edtDOB);
            } else if (day >= 10 && month < 10) {
                String date = (AppUtils.formatDate(day, "/0", month, "/", year));
                page.edtDOB.setText(date);
            } else if (day < 10 && month >= 10) {
                AppUtils.setDateText(StringUtils.concat("0", day, "/", month, "/"), year, page.edtDOB);
            } else {
                page.edtDOB.setText(AppUtils.formatDate(day, "/", month, "/", year));
            }

            // The static dateOfBirth is set here, so DateSplit and getAge work on the date just
            // written into the box.
            dateOfBirth = AppUtils.textOf(page.edtDOB);

            if (!dateOfBirth.isEmpty()) {
                DateSplit();
            }

            // If the box came out empty, DateSplit is skipped and ageYears keeps its previous
            // value, which starts at 0 and so ticks the minor box.
            if (ageYears < 18) {
                page.minorCheckBox.setChecked(true);
            } else {

                page.minorCheckBox.setChecked(false);

            }

        }
    }

    /**
     * Runs the binding before super.onResume every time the page resumes. On first display, both
     * this call and the 10 ms runnable from onCreateView bind the same saved record.
     * equalsIgnoreCase means "NULL" in any case also counts as no record.
     */
    @Override
    public void onResume() {

        if (!completedRecord().equalsIgnoreCase("null") && !savedRecord().isEmpty()) {
            dataViewBinding();
        }

        super.onResume();
    }

}
