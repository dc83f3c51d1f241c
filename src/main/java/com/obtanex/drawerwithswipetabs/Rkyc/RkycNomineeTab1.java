package com.obtanex.drawerwithswipetabs.Rkyc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.media.StringUtils;
import android.text.InputFilter;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.CustomInputFilterNoEmoji;
import com.obtanex.Common.CustomsearchDialog;
import com.obtanex.Common.EkycLookups;
import com.obtanex.Common.OnSpinerItemClick;
import com.obtanex.Common.PdfUtils;
import com.obtanex.CustAdapter.CustAdaLookUpAdapter;
import com.obtanex.CustAdapter.CustAdaRekycSpn;
import com.obtanex.CustAdapter.LookupGetSet;
import com.obtanex.drawerwithswipetabs.EKYCmodule.EKYCAllDataGetSet;
import com.obtanex.drawerwithswipetabs.R;
import com.bumptech.glide.Glide;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;


/**
 * Most fields are public, so other classes can reach them directly. Several are static so the
 * static date-picker fragments below can reach them; the static view fields are replaced each time
 * onCreateView inflates a new layout.
 */
public class RkycNomineeTab1 extends Fragment {
    public Button openAccountButton,selectProofButton;
    public CheckBox enableOptionCheck,addressCheck,permanentCheck,correspondenceCheck;
    /**
     * Static so SelectDateFragment can tick or untick it after working out the age; changing it
     * fires the listener set in initializeListners, which shows or hides the guardian section.
     */
    public static CheckBox minorCheck;

    /**
     * Untyped message lists that alertMessage empties when its OK button is pressed.
     */
    public final ArrayList errorMessages = new ArrayList();
    public final ArrayList pendingMessages = new ArrayList();

    /**
     * Dialog reused for PDF previews; created once in initializeFindViewByID, and
     * showSingleProofPreview gives it new content each time it opens a PDF.
     */
    public Dialog previewDialog;
    /**
     * dateOfBirth is split by DateSplit in day/month/year order, and age holds the whole years
     * from that date to today. Both are static and shared with SelectDateFragment, so the checks
     * in saveValidation see whatever the last date pick or save attempt left here.
     */
    public static String dateOfBirth;
    public static int age;
    public RelativeLayout parentLayout;
    /**
     * Activity captured in onCreateView; the alert methods load their message font through it.
     */
    public FragmentActivity hostActivity;
    public ProgressBar progressBar;
    public View rootView;
    /**
     * guardianMiddleNameField and guardianMiddleNameInput are bound to the same view in
     * initializeFindViewByID, so text or filters set through either name reach one EditText.
     */
    public EditText firstNameField, middleNameField, lastNameField, address1Field, address2Field, address3Field, countryField,
            pincodeField, panField, mobileField, emailField, uidField, sharesField, guardianFirstNameField,
            guardianMiddleNameField,guardianMiddleNameInput, guardianLastNameField, guardianAddress1Field, guardianAddress2Field,
            guardianAddress3Field, guardianCountryField, guardianPincodeField, guardianPanField, guardianMobileField,
            guardianEmailField, guardianUidField, guardianSharesField, nomineeVidField, guardianVidField;
    public AutoCompleteTextView stateField, cityField;
    public AutoCompleteTextView guardianStateField, guardianCityField;
    /**
     * The three date fields are static because the static picker fragments write the chosen date
     * straight into them.
     */
    public static EditText edtDOB;
    public static EditText  edtsetupDate;
    public static EditText edtGuarDob;
    /**
     * Proof-type spinner filled from the getNomineproofdet reply; saveValidation takes proofCode
     * from proofList at the selected position, so the spinner and proofList must stay in step.
     */
    public Spinner proofSpinner;
    /**
     * Adapter over prefixList shared by both prefix spinners; saveValidation reads the selected
     * prefix text back through it by position.
     */
    public ArrayAdapter prefixAdapter;
    /**
     * Searchable country pickers created by jsonParsingCountry about a second after the country
     * lookup loads; tapping a country field before then throws inside the click handler and the
     * exception is ignored.
     */
    public CustomsearchDialog countryDialog, guardianCountryDialog;
    public static Integer RESULT_LOAD_IMG = 1;
    /**
     * Lookup lists rebuilt by the jsonParsing methods. The state and city focus handlers find the
     * typed country or state with indexOf, so whether a typed name matches follows the equals of
     * LookupGetSet.
     */
    public ArrayList<LookupGetSet> countryList, stateList, cityList, guardianStateList, guardianCityList, relationshipList, proofList;
    /**
     * Fixed lists built in hardCodedArrayInitialize. Their order matters: the residual listeners
     * turn position 0, which is YES, into Y and any other position into N.
     */
    public ArrayList<String> yesNoList, prefixList;
    /**
     * Filled by jsonParsingNomineeData with one entry per row of the GT array.
     */
    public ArrayList<EKYCAllDataGetSet> nomineeList;
    public EkycLookups ekycLookups;
    public LinearLayout guardianLayout;
    public LinearLayout addGuardianLayout;
    public Spinner relationshipSpinner, residualFlagSpinner, guardianRelationshipSpinner, guardianResidualSpinner,guardianPrefixSpinner,nomineePrefixSpinner;
    /**
     * Proof-type adapter created by jsonParsingGetNomineproofdet when the proof list arrives.
     */
    public CustAdaRekycSpn adapter;
    public ArrayAdapter yesNoAdapter;
    /**
     * Set by showSingleProofPreview just before RetrivePDFfromUrl runs, so onPostExecute loads
     * into the view of the dialog that was just shown.
     */
    public PDFView pdfView;
    /**
     * Trimmed copies of the form text taken at the start of saveValidation; the checks there read
     * these copies, not the views.
     */
    public String firstName, middleName, lastName, address1, address2, address3, country, state, city, pincode, pan,setupDate, mobile, email, uid, guardianFirstName, guardianMiddleName,
            guardianLastName, guardianAddress1, guardianAddress2, guardianAddress3, guardianCountry, guardianState, guardianCity, guardianPincode, guardianPan, guardianMobile,
            guardianEmail, guardianUid, guardianSharePer;
    /**
     * All start empty. residualFlag and guardianResidualFlag become Y or N once their spinners
     * report a selection; minorFlag ends as Y or N only when a save passes the nominee checks.
     */
    public String minorFlag = "", relationshipName = "", residualFlag = "", guardianRelationship = "", guardianResidualFlag = "",
            proofCode = "", guardianDob = "", nomineeVid = "", guardianVid = "", nomineePrefix = "", guardianPrefix = "";
    /**
     * Static labels for up to two picked proofs. Tapping a label previews the matching entry of
     * Constants.Nominee1Documents, and ServiceUpload sends the label text as the file name.
     */
    public static TextView filename1, filename2;
    /**
     * The pattern # keeps no decimals and uses DecimalFormat's default half-even rounding, so
     * 50.00 becomes 50, 33.5 becomes 34 and 32.5 becomes 32.
     */
    public final DecimalFormat percentFormat = new DecimalFormat("#");
    /**
     * Static so the runnable posted by fileHandler can show or hide it after the nominee data is
     * parsed.
     */
    public static LinearLayout layoutShowNominee;
    /**
     * Set to true in saveValidation once every nominee check has passed; nothing in this class
     * sets it back to false.
     */
    public Boolean validated = Boolean.FALSE;
    /**
     * Gate for replies on worker threads. It is set to start before a proof-detail or upload call
     * and to stop in onStop; initiateserViceCall and initiateSerViceCallUpload pass a reply on
     * only while it reads start, ignoring case.
     */
    public String serviceState = "";
    /**
     * The nominee's share text, read in saveValidation and added to the shares saved for the other
     * two nominees.
     */
    public String shares;
    /**
     * Y or N from addressCheck, telling whether the guardian address was copied from the nominee
     * address.
     */
    public String sameAddressFlag = "";

    /**
     * The framework needs a public constructor with no arguments to recreate the fragment.
     */
    public RkycNomineeTab1() {
        // Required empty public constructor
    }
    /**
     * Splits the static dateOfBirth on slashes and reads the parts as day, month and year, so text
     * in dd/MM/yyyy order gives getAge(year, month, day) with a month from 1 to 12, as
     * LocalDate.of expects. Text with fewer than three parts throws
     * ArrayIndexOutOfBoundsException, and a part that is not a number throws
     * NumberFormatException; neither is caught here.
     */
    public static void DateSplit() {
        String[] dateParts = dateOfBirth.split("/");
        String day = dateParts[0];
        String month = dateParts[1];
        String year = dateParts[2];
        getAge(Integer.valueOf(year),Integer.valueOf(month) ,Integer.valueOf(day));
    }
    /**
     * Stores in the static age field the completed years from the given date to today. Period
     * counts whole years only, so a person whose birthday falls tomorrow is still one year younger
     * today. An impossible value, such as month 13, makes LocalDate.of throw DateTimeException.
     */
    public static void getAge(int year, int month, int day) {
        LocalDate dob = LocalDate.of(year, month, day);
        LocalDate curDate = LocalDate.now();
        Period p = Period.between(dob, curDate);
        StringUtils.logValue("getAge:", p.getYears(), "ContentValues");
        age = p.getYears();
    }
    /**
     * First blocks touches on the whole activity window, so nothing can be tapped while lookups
     * load; enableUI, or the error paths that clear the same flag, lift it. Views must be bound
     * before listeners, filters and adapters are attached to them, so initializeFindViewByID runs
     * first inside the try. Any exception during setup is swallowed, and the partly set up view is
     * still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_nominee_rkyc, container, false);
        hostActivity = getActivity();
        try {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.getMessage();
        }
        try {
            initializeFindViewByID();
            initializeListners();
            hardCodedArrayInitialize();
            // After 10 ms on the main thread, hands filehandler a reply that starts with 99~, so
            // the text after the tilde goes to jsonParsingGetNomineproofdet. If that text cannot
            // be read as a JSON object, that method's catch lifts the touch block and hides the
            // progress bar.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    filehandler("99~67", "getNomineproofdet");
                }
            }, 10);
            // fetchLookUp runs on its own thread, so validation and the proof-detail call start
            // before the country and relationship lists arrive.
            fetchLookUp();
            validation();
            getNomineeProofdetServiceCall();
        } catch (Exception e) {
            e.getMessage();
        }
        return rootView;
    }
    /**
     * Gives both buttons the light or the dark gradient set, chosen by Constants.isDarkMOdeOn.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.makeButtonGradient(openAccountButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(selectProofButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        } else {
            AndroidUtils.makeButtonGradient(openAccountButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(selectProofButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);

        }

    }
    /**
     * Refills the form from the tilde-separated record in Constants.EkycNomineeTab1, on the main
     * thread after 10 ms. onResume calls it after blocking touches and showing the progress bar,
     * and the runnable lifts both once the fields are set. The try only covers posting the
     * runnable; anything thrown while filling the fields happens later on the main thread, outside
     * this catch.
     */
    private void newDataBinding() {

        try {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    enableUI();
                    // The negative limit keeps trailing empty strings, so blank last fields keep
                    // their positions. The length checks on 58 and 59 cover records that end
                    // earlier.
                    String[] array = Constants.EkycNomineeTab1.split("\\~", -1);
                    // Fields sit at fixed positions: 1 first name, 3 PAN, 4 DOB, 5 prefix, 6 to 8
                    // address lines, 9 city, 10 pincode, 11 country, 16 mobile, 18 state, 20 minor
                    // flag, 21 email, 22 VID, 23 share, 44 and 45 middle and last name, 47
                    // residual flag, 48 UID. The adult path reads up to index 48 and the minor
                    // path up to index 55 without checking the length.
                    AppUtils.setTextValue(array[1], firstNameField);
                    AppUtils.setTextValue(array[3], panField);
                    AppUtils.setTextValue(array[4], edtDOB);
                    // Selects the prefix whose text matches the record, ignoring case. The loop
                    // does not stop at a match, so with duplicates the last one wins, and no match
                    // leaves the spinner where it was.
                    for (int j = 0; j < prefixList.size(); j++) {
                        if (array[5].trim().equalsIgnoreCase(prefixList.get(j))) {
                            nomineePrefixSpinner.setSelection(j);
                        }
                    }
                    AppUtils.setTextValue(array[6], address1Field);
                    AppUtils.setTextValue(array[7], address2Field);
                    AppUtils.setTextValue(array[8], address3Field);
                    // City and state are trimmed and upper-cased before display, so a stored
                    // lower-case name shows in capitals.
                    cityField.setText(array[9].trim().toUpperCase());
                    AppUtils.setTextValue(array[10], pincodeField);
                    AppUtils.setTextValue(array[11], countryField);
                    AppUtils.setTextValue(array[16], mobileField);
                    stateField.setText(array[18].trim().toUpperCase());
                    AppUtils.setTextValue(array[21], emailField);
                    AppUtils.setTextValue(array[22], nomineeVidField);
                    AppUtils.setTextValue(array[23], sharesField);
                    AppUtils.setTextValue(array[44], middleNameField);
                    AppUtils.setTextValue(array[45], lastNameField);

                    // The setup date always shows today's date from Constants.ConTodayDate, not a
                    // value from the record.
                    edtsetupDate.setText(Constants.ConTodayDate);
                    // yesNoList holds YES at position 0 and NO at 1, so a stored Yes or YES
                    // selects position 0 and anything else that matches selects NO; no match
                    // leaves the spinner unchanged.
                    for (int i = 0; i < yesNoList.size(); i++) {
                        if (array[47].trim().equalsIgnoreCase(yesNoList.get(i))) {
                            residualFlagSpinner.setSelection(i);
                        }
                    }
                    AppUtils.setTextValue(array[48], uidField);
                    // Y at index 20 marks a minor: the box is ticked, which also runs its
                    // listener, the guardian section is shown, and the guardian fields are filled
                    // from indices 24 to 55. Any other value unticks the box and hides the
                    // section.
                    if (array[20].trim().equalsIgnoreCase("Y")) {
                        minorCheck.setChecked(true);
                        guardianLayout.setVisibility(View.VISIBLE);
                        addGuardianLayout.setVisibility(View.VISIBLE);
                        AppUtils.setTextValue(array[24], guardianFirstNameField);
                        AppUtils.setTextValue(array[25], guardianPanField);
                        AppUtils.setTextValue(array[26], edtGuarDob);
                        for (int i = 0; i < prefixList.size(); i++) {
                            if (array[27].trim().toUpperCase().equalsIgnoreCase(prefixList.get(i))) {
                                guardianPrefixSpinner.setSelection(i);
                            }
                        }
                        guardianAddress1Field.setText(array[28].trim().toUpperCase().toUpperCase());
                        AppUtils.setTextValue(array[29], guardianAddress2Field);
                        AppUtils.setTextValue(array[30], guardianAddress3Field);
                        guardianCityField.setText(array[31].trim().toUpperCase());
                        AppUtils.setTextValue(array[32], guardianPincodeField);
                        AppUtils.setTextValue(array[33], guardianCountryField);
                        AppUtils.setTextValue(array[38], guardianMobileField);
                        guardianStateField.setText(array[40].trim().toUpperCase());
                        AppUtils.setTextValue(array[42], guardianEmailField);
                        AppUtils.setTextValue(array[43], guardianVidField);
                        AppUtils.setTextValue(array[50], guardianMiddleNameField);
                        AppUtils.setTextValue(array[51], guardianLastNameField);
                        // minorCheck was ticked above, and its listener wrote 100 here, so this
                        // stored share replaces that default; the field stays disabled.
                        AppUtils.setTextValue(array[54], guardianSharesField);
                        AppUtils.setTextValue(array[55], guardianUidField);
                        for (int i = 0; i < yesNoList.size(); i++) {
                            if (array[53].trim().equalsIgnoreCase(yesNoList.get(i))) {
                                guardianResidualSpinner.setSelection(i);
                            }

                        }

                    } else {
                        minorCheck.setChecked(false);
                        guardianLayout.setVisibility(View.GONE);
                        addGuardianLayout.setVisibility(View.GONE);
                    }
                    // Index 58 tells whether the guardian address matches the nominee address.
                    // Ticking addressCheck runs its listener, which copies the nominee address
                    // into the guardian fields over the values just set; unticking a box that was
                    // ticked clears the guardian address.
                    if (array.length > 58) {
                        if (array[58].equalsIgnoreCase("Y")) {
                            addressCheck.setChecked(true);
                        } else {
                            addressCheck.setChecked(false);
                        }
                    }

                    // perm or corr at index 59 ticks the matching source box, and that box's
                    // listener overwrites the nominee address fields with Constants.addressData or
                    // Constants.CoaddressData; any other value leaves both boxes as they are.
                    if (array.length > 59) {
                         if (array[59].equalsIgnoreCase("perm")){
                            permanentCheck.setChecked(true);
                            }else if (array[59].equalsIgnoreCase("corr")) {
                                correspondenceCheck.setChecked(true);
                        }

                    }
                  // Shows one label for each picked proof, passing each stored name through
                  // PdfUtils.removeTextAfterKey with the key $. A list of any other size than one
                  // or two leaves both labels as they were.
                  if (Constants.Nominee1Documents.size() == 1) {

                        filename1.setText(PdfUtils.removeTextAfterKey(Constants.Nominee1DocumentsName.get(0), "$"));
                        filename1.setVisibility(View.VISIBLE);

                    }
                  else if (Constants.Nominee1Documents.size() == 2) {
                        filename1.setText(PdfUtils.removeTextAfterKey(Constants.Nominee1DocumentsName.get(0), "$"));
                        filename1.setVisibility(View.VISIBLE);
                        filename2.setText(PdfUtils.removeTextAfterKey(Constants.Nominee1DocumentsName.get(1), "$"));
                        filename2.setVisibility(View.VISIBLE);
                    }
                    // Lifts the touch block set by onResume and hides the progress bar once every
                    // field is in place.
                    enableUI();
                    progressBar.setVisibility(View.INVISIBLE);

                }
            }, 10);

        } catch (Exception e) {
            e.getMessage();
            enableUI();
            progressBar.setVisibility(View.INVISIBLE);
            Context context = getContext();
            AppUtils.showError(e, context, Toast.LENGTH_SHORT);

        }


    }

    /**
     * Binds every view the fragment uses, then styles the buttons, hides the file labels, tints
     * the progress bar and, when editing is not allowed, disables the form. It must run before
     * initializeListners and hardCodedArrayInitialize, which attach to these views.
     */
    private void initializeFindViewByID() {
        // Created once, with no title bar, and reused by showSingleProofPreview for PDFs.
        previewDialog = new Dialog(getContext(), R.style.Theme_Dialog);
        previewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        guardianLayout = rootView.findViewById(R.id.layGuardian);
        addGuardianLayout=rootView.findViewById(R.id.layAddGuardian);
        minorCheck = rootView.findViewById(R.id.chkMinor);
        countryField = rootView.findViewById(R.id.edtCountry);
        stateField = rootView.findViewById(R.id.edtState);
        cityField = rootView.findViewById(R.id.edtCity);
        pincodeField = rootView.findViewById(R.id.edtPincode);
        guardianCountryField = rootView.findViewById(R.id.edtCountryG);
        guardianStateField = rootView.findViewById(R.id.edtStateG);
        guardianCityField = rootView.findViewById(R.id.edtCityG);
        guardianPincodeField = rootView.findViewById(R.id.edtPincodeG);
        relationshipSpinner = rootView.findViewById(R.id.spnRelationship);
        residualFlagSpinner = rootView.findViewById(R.id.spnResidualFlag);
        guardianRelationshipSpinner = rootView.findViewById(R.id.spnRelationshipG);
        guardianResidualSpinner = rootView.findViewById(R.id.spnResidualFlagG);
        firstNameField = rootView.findViewById(R.id.edtFirstName);
        middleNameField = rootView.findViewById(R.id.edtmiddleName);
        lastNameField = rootView.findViewById(R.id.edtLastName);
        address1Field = rootView.findViewById(R.id.edtAddress);
        address2Field = rootView.findViewById(R.id.edtAddress2);
        address3Field = rootView.findViewById(R.id.edtAddress3);
        panField = rootView.findViewById(R.id.edtPan);
        mobileField = rootView.findViewById(R.id.edtMobileNo);
        emailField = rootView.findViewById(R.id.edtEmail);
        uidField = rootView.findViewById(R.id.edtUID);
        sharesField = rootView.findViewById(R.id.edtPerShares);
        guardianFirstNameField = rootView.findViewById(R.id.edtFirstNameG);
        guardianMiddleNameField = rootView.findViewById(R.id.edtmiddleNameG);
        guardianMiddleNameInput = rootView.findViewById(R.id.edtmiddleNameG);
        guardianLastNameField = rootView.findViewById(R.id.edtLastNameG);
        guardianAddress1Field = rootView.findViewById(R.id.edtAddressG);
        guardianAddress2Field = rootView.findViewById(R.id.edtAddressG2);
        guardianAddress3Field = rootView.findViewById(R.id.edtAddressG3);
        guardianPanField = rootView.findViewById(R.id.edtPanG);
        guardianMobileField = rootView.findViewById(R.id.edtMobileNoG);
        guardianEmailField = rootView.findViewById(R.id.edtEmailG);
        guardianUidField = rootView.findViewById(R.id.edtUIDG);
        guardianSharesField = rootView.findViewById(R.id.edtPerSharesG);
        edtDOB = rootView.findViewById(R.id.edtDOB);
        edtGuarDob = rootView.findViewById(R.id.edtGuarDob);
        edtsetupDate = rootView.findViewById(R.id.edtsetupDate);
        proofSpinner = rootView.findViewById(R.id.spnSelectProof);
        openAccountButton = rootView.findViewById(R.id.btnOpenAccount);
        selectProofButton = rootView.findViewById(R.id.btnSelectProof);
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        nomineePrefixSpinner=rootView.findViewById(R.id.spMaidenCat);
        guardianPrefixSpinner=rootView.findViewById(R.id.spGuarMaidenCat);
        nomineeVidField = rootView.findViewById(R.id.edtNomVid);
        guardianVidField = rootView.findViewById(R.id.edtGuarVid);
        enableOptionCheck=rootView.findViewById(R.id.chkEnableOption);
        addressCheck=rootView.findViewById(R.id.chkAddress);
        layoutShowNominee=rootView.findViewById(R.id.layoutEnable);
        filename1=rootView.findViewById(R.id.txtDpFileName1);
        filename2=rootView.findViewById(R.id.txtDpFileName2);
        permanentCheck=rootView.findViewById(R.id.chkgetPermanent);
        correspondenceCheck=rootView.findViewById(R.id.chkgetCorrespondence);
        parentLayout=rootView.findViewById(R.id.parentLayout);
        // Runs only after both buttons are bound, since it styles them.
        designSettings();


        // The labels stay hidden until a proof is picked or a saved record lists proof names.
        filename1.setVisibility(View.GONE);
        filename2.setVisibility(View.GONE);

        progressBar = rootView.findViewById(R.id.pb);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);

        // When the first entry of NewKycActivity.ArryList has CENTITY N, every leaf control under
        // parentLayout is disabled. The list needs at least one entry; otherwise this line throws
        // and the rest of setup in onCreateView is skipped by its catch.
        if (NewKycActivity.ArryList.get(0).getCENTITY().equalsIgnoreCase("N")) {
            disableAllChildren(parentLayout);
        }
        // A pending request whose name contains nominee, in any letter case, raises an alert, and
        // the form is disabled only when OK is pressed.
        if(Constants.RekycPendingReqName.toLowerCase().contains("nominee")){


            AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "Your Nominee Modification Request is in process. Please wait till the requested modification is completed.", R.drawable.spam);
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    disableAllChildren(parentLayout);


                }
            });
            alertDialog.show();
            // The message view exists only after show(), so its font is set afterwards.
            TextView message = alertDialog.findViewById(android.R.id.message);
            message.setTypeface(ResourcesCompat.getFont(hostActivity, R.font.times_new_roman));
        }

    }
    /**
     * Walks nested groups depth first and disables only leaf views; the groups themselves stay
     * enabled. enableAllChildren undoes it the same way.
     */
    private void disableAllChildren(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childView = viewGroup.getChildAt(i);
            if (childView instanceof ViewGroup) {
                disableAllChildren((ViewGroup) childView);
            } else {
                childView.setEnabled(false);
            }
        }
    }

    /**
     * Mirror of disableAllChildren: enables every leaf view below the group, recursing into nested
     * groups.
     */
    private void enableAllChildren(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childView = viewGroup.getChildAt(i);
            if (childView instanceof ViewGroup) {
                enableAllChildren((ViewGroup) childView);
            } else {
                childView.setEnabled(true);
            }
        }
    }
    /**
     * Wires the interactive controls. It depends on the views bound by initializeFindViewByID, and
     * the country dialogs its handlers open are only created later, by jsonParsingCountry.
     */
    private void initializeListners() {
        // The correspondence and permanent boxes exclude each other. Ticking this box first
        // unticks the permanent box, whose listener clears the address fields, and only then
        // writes the correspondence address, so the new values are not wiped. Reversing these two
        // steps would leave the fields empty. Unticking clears all seven fields.
        correspondenceCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    permanentCheck.setChecked(false);
                    // The limit -1 keeps blank trailing parts in their slots. Parts 0 to 2 are the
                    // address lines, 3 the city, 4 the pincode, 5 the state and 6 the country.
                    // Data with fewer than seven parts throws ArrayIndexOutOfBoundsException
                    // inside this listener.
                    String[] corr=Constants.CoaddressData.split("\\~",-1);
                    address1Field.setText(corr[0]);
                    address2Field.setText(corr[1]);
                    address3Field.setText(corr[2]);
                    countryField.setText(corr[6]);
                    stateField.setText(corr[5]);
                    cityField.setText(corr[3]);
                    pincodeField.setText(corr[4]);
                }

                else {
                    address1Field.setText("");
                    address2Field.setText("");
                    address3Field.setText("");
                    countryField.setText("");
                    stateField.setText("");
                    cityField.setText("");
                    pincodeField.setText("");

                }


            }
        });

        // Same as the correspondence box, but fills from Constants.addressData; it unticks the
        // other box first for the same reason.
        permanentCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    correspondenceCheck.setChecked(false);
                    String[] permanent=Constants.addressData.split("\\~",-1);
                    address1Field.setText(permanent[0]);
                    address2Field.setText(permanent[1]);
                    address3Field.setText(permanent[2]);
                    countryField.setText(permanent[6]);
                    stateField.setText(permanent[5]);
                    cityField.setText(permanent[3]);
                    pincodeField.setText(permanent[4]);
                }

                else {
                    address1Field.setText("");
                    address2Field.setText("");
                    address3Field.setText("");
                    countryField.setText("");
                    stateField.setText("");
                    cityField.setText("");
                    pincodeField.setText("");

                }

            }
        });

        // Copies the nominee address into the guardian fields once, at the moment the box is
        // ticked; later edits to the nominee address are not copied over. Unticking clears the
        // guardian address, and sameAddressFlag is set to Y or N to match.
        addressCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sameAddressFlag="Y";

                    // Copy address fields
                    AppUtils.copyText(address1Field, guardianAddress1Field);
                    AppUtils.copyText(address2Field, guardianAddress2Field);
                    AppUtils.copyText(address3Field, guardianAddress3Field);

                    AppUtils.copyAutoText(cityField, guardianCityField);
                    AppUtils.copyAutoText(stateField, guardianStateField);

                    AppUtils.copyText(countryField, guardianCountryField);
                    AppUtils.copyText(pincodeField, guardianPincodeField);
                } else {
                    sameAddressFlag="N";

                    // Clear address fields
                    guardianAddress1Field.setText("");
                    guardianAddress2Field.setText("");
                    guardianAddress3Field.setText("");
                    guardianCityField.setText("");
                    guardianStateField.setText("");
                    guardianCountryField.setText("");
                    guardianPincodeField.setText("");
                }
            }
        });



        // Tapping a label previews the first or second picked proof. The background is always set
        // on previewDialog, the dialog used for PDFs, after the preview has been opened.
        filename1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSingleProofPreview(Constants.Nominee1Documents.get(0));
                if (!Constants.isDarkMOdeOn) {
                    previewDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getActivity().getResources().getColor(R.color.white)));
                } else {
                    previewDialog.getWindow().setBackgroundDrawable(androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.gradient_drawable));

                }
            }
        });
        filename2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSingleProofPreview(Constants.Nominee1Documents.get(1));

                if (!Constants.isDarkMOdeOn) {
                    previewDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getActivity().getResources().getColor(R.color.white)));
                } else {
                    previewDialog.getWindow().setBackgroundDrawable(androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.gradient_drawable));

                }
            }
        });
        // Matches the guardian section to the box's state at setup time, before the listener
        // exists; the ticked case also sets the guardian share to 100 and locks that field.
        if (minorCheck.isChecked()) {
            guardianLayout.setVisibility(View.VISIBLE);
            addGuardianLayout.setVisibility(View.VISIBLE);
            guardianSharesField.setText("100");
            guardianSharesField.setEnabled(false);

        } else {
            guardianLayout.setVisibility(View.GONE);
            addGuardianLayout.setVisibility(View.GONE);

        }
        // Ticking shows the guardian section and locks the guardian share at 100. Unticking hides
        // the section but leaves the share field disabled with its last text.
        minorCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    guardianLayout.setVisibility(View.VISIBLE);
                    addGuardianLayout.setVisibility(View.VISIBLE);
                    guardianSharesField.setText("100");
                    guardianSharesField.setEnabled(false);

                } else {
                    guardianLayout.setVisibility(View.GONE);
                    addGuardianLayout.setVisibility(View.GONE);

                }
            }
        });
        // Opens the searchable country list; the callback bound in jsonParsingCountry writes the
        // chosen name into the field.
        countryField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    countryDialog.showSpinerDialog();


                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
        // When the state field gains focus, loads the states for the country shown in the country
        // field. The country must match an entry of countryList; when Constants.RnomineeEdit is
        // true, the index is forced to -1 and no lookup happens. The part after the first tilde of
        // a non-empty reply goes to jsonParsingState, and any failure is swallowed.
        stateField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    if (hasFocus) {
                        int pos;
                        if (!Constants.RnomineeEdit) {
                            pos = countryList.indexOf(new LookupGetSet(String.valueOf(countryField.getText())));
                        } else {
                            pos = -1;
                        }
                        if (pos != -1 && !countryField.getText().toString().equalsIgnoreCase("")) {

                            ekycLookups = new EkycLookups(getActivity());
                            String nomineeState = ekycLookups.ServiceCallState(countryList.get(pos).getCode());

                            if (!nomineeState.isEmpty()) {
                                String[] nomineeStateParts = nomineeState.split("\\~", -1);
                                jsonParsingState(nomineeStateParts[1].trim());

                            }

                        }
                    }

                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
        // The city lookup needs both a country found in countryList and a state found in
        // stateList. The codes of both entries are trimmed and sent to ServiceCallCity, and the
        // JSON part of a non-empty reply fills cityList through jsonParsingCity.
        cityField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    if (hasFocus) {
                        int pos;
                        if (!Constants.RnomineeEdit) {
                            pos = countryList.indexOf(new LookupGetSet(String.valueOf(countryField.getText())));
                        } else {
                            pos = -1;
                        }
                        if (pos != -1 && !countryField.getText().toString().equalsIgnoreCase("")) {
                            int pos1 = stateList.indexOf(new LookupGetSet(String.valueOf(stateField.getText())));
                            if (pos1 != -1 && !stateField.getText().toString().equalsIgnoreCase("")) {
                                ekycLookups = new EkycLookups(getActivity());

                                String city = ekycLookups.ServiceCallCity(countryList.get(pos).getCode().trim(),
                                        stateList.get(pos1).getCode().trim()).trim();

                                if (!city.isEmpty()){
                                    String[] cityParts= city.split("\\~", -1);
                                    jsonParsingCity(cityParts[1].trim());


                                }
                            }

                        }
                    }

                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
        // Guardian version of the country field, using guardianCountryDialog.
        guardianCountryField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    guardianCountryDialog.showSpinerDialog();


                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
        // Guardian state lookup. It makes the same checks as the nominee state field but reads
        // guardianCountryField and fills guardianStateList.
        guardianStateField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    if(hasFocus) {
                        int pos;
                        if (!Constants.RnomineeEdit) {
                            pos = countryList.indexOf(new LookupGetSet(String.valueOf(guardianCountryField.getText())));
                        } else {
                            pos = -1;
                        }
                        if (pos != -1 && !guardianCountryField.getText().toString().equalsIgnoreCase("")) {
                            ekycLookups = new EkycLookups(getActivity());
                            String nomineeState = ekycLookups.ServiceCallState(countryList.get(pos).getCode());

                            if (!nomineeState.isEmpty()) {
                                String[] nomineeStateParts = nomineeState.split("\\~", -1);
                                jsonParsingGuardianState(nomineeStateParts[1].trim());

                            }

                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
        // Guardian city lookup. It needs the guardian country in countryList and the guardian
        // state in guardianStateList before it calls ServiceCallCity.
        guardianCityField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
              try{
                  if(hasFocus){
                      int pos;
                      if (!Constants.RnomineeEdit) {
                          pos = countryList.indexOf(new LookupGetSet(String.valueOf(guardianCountryField.getText())));
                      } else {
                          pos = -1;
                      }
                      if (pos != -1 && !guardianCountryField.getText().toString().equalsIgnoreCase("")) {
                          int pos1 = guardianStateList.indexOf(new LookupGetSet(String.valueOf(guardianStateField.getText())));
                          if (pos1 != -1 && !guardianStateField.getText().toString().equalsIgnoreCase("")) {
                              ekycLookups = new EkycLookups(getActivity());
                              String city = ekycLookups.ServiceCallCity(countryList.get(pos).getCode().trim(),
                                      guardianStateList.get(pos1).getCode().trim()).trim();

                              if (!city.isEmpty()){
                                  String[] cityParts= city.split("\\~", -1);
                                  jsonParsingGuardianCity(cityParts[1].trim());
                              }

                          }
                      }
                  }

              }catch (Exception e ){
                  e.getMessage();

              }



            }
        });
        // Each date field opens its own picker. SelectDateFragment serves the nominee DOB and also
        // works out the age and sets the minor box; SelectDateFragment3 serves the guardian and
        // refuses anyone under 18; SelectDateFragment2 serves the setup date.
        edtDOB.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                DialogFragment selectDate = new SelectDateFragment();
                selectDate.show(getFragmentManager(), "DatePicker");
            }});
        edtGuarDob.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                DialogFragment selectDate = new SelectDateFragment3();
                selectDate.show(getFragmentManager(), "DatePicker3");
            }});
        edtsetupDate.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                DialogFragment selectDate = new SelectDateFragment2();
                selectDate.show(getFragmentManager(), "DatePicker2");
            }});


        // Position 0 in yesNoList is YES, so it maps to Y; every other position maps to N.
        residualFlagSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    residualFlag = "Y";
                } else {
                    residualFlag = "N";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        guardianResidualSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    guardianResidualFlag = "Y";
                } else {
                    guardianResidualFlag = "N";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Allows at most two proofs. Below that, it records nominee1 in Constants.fragmentName and
        // asks the host activity to show its picker. The host must be a NewKycActivity, or the
        // cast throws and the exception is swallowed.
        selectProofButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int noOfDocument = Constants.Nominee1Documents.size();
                    if (noOfDocument == 2) {
                        Toast.makeText(getContext(), "You can select maximum 2 documents to upload", Toast.LENGTH_SHORT).show();
                    } else {
                        Constants.fragmentName="nominee1";
                        NewKycActivity tab2 = (NewKycActivity) getActivity();
                        tab2.showDialog(getActivity());


                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
        // Saving goes through saveValidation, which starts the upload only when every check
        // passes.
        openAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveValidation();
            }
        });

    }

    /**
     * Loads countries and then relationships on one worker thread. Each reply is split on tildes,
     * and part 1 is parsed; an empty reply skips that list. The parsers catch their own errors and
     * post their UI work to the main thread.
     */
    private void fetchLookUp() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                    ekycLookups = new EkycLookups(getActivity());

                    String lookUpCountry = ekycLookups.ServiceCallCountry();
                    if (!lookUpCountry.isEmpty()) {
                        String[] resultArrayCountry = lookUpCountry.split("\\~");
                        String temp = resultArrayCountry[1];
                        jsonParsingCountry(temp);

                    }
                    String lookUpRelationship = ekycLookups.ServiceEkycRelationship();
                    if (!lookUpRelationship.isEmpty()) {
                        String[] resultArraRelationship = lookUpRelationship.split("\\~");
                        String temp = resultArraRelationship[1];
                        jsonParsingReltionship(temp);
                    }


            }

        }).start();

    }

    /**
     * Requests the saved eKYC data for nominee number 1 with option 7 through getEkycData, after
     * showing the progress bar, hiding the keyboard and blocking touches. The eleven named
     * properties are filled in order from Constants, and the reply is handled by fileHandler
     * through initiateServiceCall.
     */
    private void ServiceCallGetEkycData() {
        try {
            progressBar.setVisibility(View.VISIBLE);
            try {
                // Hiding the keyboard throws when no view has focus; that is caught so the request
                // still goes out.
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }
            // Touches stay blocked until fileHandler or jsonParsingNomineeData clears the flag on
            // one of their paths.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);


            String methodName = "getEkycData";
            // The loop index picks which named parameter each slot gets, so the order here is the
            // order of the request parameters.
            PropertyInfo[] propertyArray = new PropertyInfo[11];
            for (int i = 0; i < propertyArray.length; i++) {

                propertyArray[i] = new PropertyInfo();
                switch (i) {
                    case 0:
                        propertyArray[i].setName("lcFirmNumber");
                        propertyArray[i].setValue(Constants.ConLDFirmNum);
                        break;
                    case 1:
                        propertyArray[i].setName("lcFinancialYear");
                        propertyArray[i].setValue(Constants.ConLDFinYrs);
                        break;
                    case 2:
                        propertyArray[i].setName("lcBranchId");
                        propertyArray[i].setValue("");
                        break;
                    case 3:
                        propertyArray[i].setName("lcDataString");
                        propertyArray[i].setValue(Constants.LD_ConStr);
                        break;
                    case 4:
                        propertyArray[i].setName("tnAngleselection");
                        propertyArray[i].setValue(Constants.EKyc);
                        break;
                    case 5:
                        propertyArray[i].setName("tnoption");
                        propertyArray[i].setValue("7");
                        break;
                    case 6:
                        propertyArray[i].setName("tcUserid");
                        propertyArray[i].setValue(Constants.EkycAssignedUser);
                        break;
                    case 7:
                        propertyArray[i].setName("tcClientstatus");
                        propertyArray[i].setValue(Constants.EkycUserStatus);
                        break;
                    case 8:
                        propertyArray[i].setName("tcFormcode");
                        propertyArray[i].setValue(Constants.eKycFormNumber);
                        break;
                    case 9:
                        propertyArray[i].setName("tnNomineeno");
                        propertyArray[i].setValue("1");
                        break;
                    case 10:
                        propertyArray[i].setName("tlDashBoard");
                        propertyArray[i].setValue("false");
                        break;


                }
            }
            initiateServiceCall(methodName, propertyArray);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Runs the call on a new thread and passes the reply to fileHandler, the nominee-data handler.
     * Unlike initiateserViceCall it does not read serviceState, and it still passes a
     * session-expired reply on after raising the alert.
     */
    private void initiateServiceCall(String methodName, PropertyInfo[] propertyArray) {
        try {

            new Thread(new Runnable() {
                @Override
                public void run() {
                    String response = AndroidUtils.callWebService(methodName, propertyArray);
                    Message msg;
                    if (response.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(getContext());

                    }
                    msg = new Message();
                    msg.obj = response;
                    fileHandler(response, methodName);

                }
            }).start();

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Handles proof-detail replies on the calling thread and moves UI work to the main thread.
     * Timeouts, unknown host, HTTP 500 and empty replies are dropped with no message, and the
     * progress bar and touch block stay as they were. A reply starting with 99~ carries JSON after
     * the first tilde and fills the proof spinner; any other text is shown in an alert after the
     * block is lifted.
     */
    private void filehandler(String response, String methodName) {
        try {
            if (response.equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname") || (response.trim().equals("")) || response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                    || response.trim().equals("") || response.trim().equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname")) {

            } else if (response.trim().startsWith("99~")) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Only the text between the first and second tilde is kept as JSON.
                        String data = response.split("\\~")[1].trim();
                        jsonParsingGetNomineproofdet(data);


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
     * Fills the form from the nominee at index pos of NewKycActivity.NomineeArrayList, on the main
     * thread after 10 ms, and sets Constants.EkycNominee1Completed and Constants.RkycNominee1Name.
     * Every value is trimmed and upper-cased. The try only covers posting the runnable; if posting
     * fails, the catch reports the error, hides the progress bar and lifts the touch block.
     */
    void databindingPresent(int pos) {
        try{


            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Constants.EkycNominee1Completed="Completed";
                    Constants.RkycNominee1Name=NewKycActivity.NomineeArrayList.get(pos).getCNOMINEENAME().trim().toUpperCase();
                    firstNameField.setText(NewKycActivity.NomineeArrayList.get(pos).getCNOMINEENAME().trim().toUpperCase());
                    address1Field.setText(NewKycActivity.NomineeArrayList.get(pos).getCNOMINEEADDRESS1().trim().toUpperCase());
                    address2Field.setText(NewKycActivity.NomineeArrayList.get(pos).getCNOMINEEADDRESS2().trim().toUpperCase());
                    address3Field.setText(NewKycActivity.NomineeArrayList.get(pos).getCNOMINEEADDRESS3().trim().toUpperCase());
                    countryField.setText(NewKycActivity.NomineeArrayList.get(pos).getCNOMINEECOUNTRY().trim().toUpperCase());
                    stateField.setText(NewKycActivity.NomineeArrayList.get(pos).getCNOMINEESTATE().trim().toUpperCase());
                    cityField.setText(NewKycActivity.NomineeArrayList.get(pos).getCNOMINEECITY().trim().toUpperCase());
                    pincodeField.setText(NewKycActivity.NomineeArrayList.get(pos).getNNOMINEEPINCODE().trim().toUpperCase());
                    panField.setText(NewKycActivity.NomineeArrayList.get(pos).getCNOMINEEPANNO().trim().toUpperCase());
                    edtDOB.setText(NewKycActivity.NomineeArrayList.get(pos).getDTNOMINEEDOB().trim().toUpperCase());
                    mobileField.setText(NewKycActivity.NomineeArrayList.get(pos).getCNOMINEEMOBILE1().trim().toUpperCase());
                    emailField.setText(NewKycActivity.NomineeArrayList.get(pos).getCNOMINEENEMAILID().trim().toUpperCase());
                    nomineeVidField.setText(NewKycActivity.NomineeArrayList.get(pos).getCNOMINEEVID().trim().toUpperCase());
                    uidField.setText(NewKycActivity.NomineeArrayList.get(pos).getCNOMINEEVID().trim().toUpperCase());
                    sharesField.setText(NewKycActivity.NomineeArrayList.get(pos).getNNOMINEESHAREPER().trim().toUpperCase());
                    // Replaces the raw share text written on the line above with its whole-number
                    // form, so 25.00 shows as 25; a share that is not a number throws
                    // NumberFormatException inside this runnable.
                    sharesField.setText(percentFormat.format(Double.parseDouble(NewKycActivity.NomineeArrayList.get(pos).getNNOMINEESHAREPER().trim().toUpperCase())));

                    for (int j = 0; j < prefixList.size(); j++) {
                        if (NewKycActivity.NomineeArrayList.get(pos).getCNOMINEEPREFIX().trim().equalsIgnoreCase(prefixList.get(j))) {
                            nomineePrefixSpinner.setSelection(j);
                        }

                    }



                    // A minor flag of 1 ticks the box and fills the guardian fields; any other
                    // value unticks it and hides the guardian section.
                    if (NewKycActivity.NomineeArrayList.get(pos).getNNMONINEEMINORFLAG().trim().equalsIgnoreCase("1")) {
                        minorCheck.setChecked(true);

                        guardianLayout.setVisibility(View.VISIBLE);
                        addGuardianLayout.setVisibility(View.VISIBLE);
                        guardianFirstNameField.setText(NewKycActivity.NomineeArrayList.get(pos).getCGUARDIANNAME().trim().toUpperCase());
                        guardianAddress1Field.setText(NewKycActivity.NomineeArrayList.get(pos).getCGUARDIANADDRESS1().trim().toUpperCase());
                        guardianAddress2Field.setText(NewKycActivity.NomineeArrayList.get(pos).getCGUARDIANADDRESS2().trim().toUpperCase());
                        guardianAddress3Field.setText(NewKycActivity.NomineeArrayList.get(pos).getCGUARDIANADDRESS3().trim().toUpperCase());
                        guardianCountryField.setText(NewKycActivity.NomineeArrayList.get(pos).getCGUARDIANCOUNTRY().trim().toUpperCase());
                        guardianCityField.setText(NewKycActivity.NomineeArrayList.get(pos).getCGUARDIANCITY().trim().toUpperCase());
                        guardianPincodeField.setText(NewKycActivity.NomineeArrayList.get(pos).getCGUARDIANPINCODE().trim().toUpperCase());
                        guardianPanField.setText(NewKycActivity.NomineeArrayList.get(pos).getCGUARDIANPANNO().trim().toUpperCase());
                        guardianMobileField.setText(NewKycActivity.NomineeArrayList.get(pos).getCGUARDIANMOBILE1().trim().toUpperCase());
                        guardianEmailField.setText(NewKycActivity.NomineeArrayList.get(pos).getCGUAREMAILID().trim().toUpperCase());
                        guardianStateField.setText(NewKycActivity.NomineeArrayList.get(pos).getCGUARDIANSTATE().trim().toUpperCase());
                        edtGuarDob.setText(NewKycActivity.NomineeArrayList.get(pos).getDTGUARDIANDOB().trim().toUpperCase());
                        guardianVidField.setText(NewKycActivity.NomineeArrayList.get(pos).getCGUARDIANVID().trim().toUpperCase());
                        for (int j = 0; j < prefixList.size(); j++) {
                            if (NewKycActivity.NomineeArrayList.get(pos).getCGUARDIANPREFIX().trim().equalsIgnoreCase(prefixList.get(j))) {
                                guardianPrefixSpinner.setSelection(j);
                            }
                        }
                    } else {
                        minorCheck.setChecked(false);
                        guardianLayout.setVisibility(View.GONE);
                        addGuardianLayout.setVisibility(View.GONE);
                    }
                    progressBar.setVisibility(View.INVISIBLE);
                    enableUI();
                }
            }, 10);
        }catch (Exception e) {
            e.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Context context = getContext();
                    AppUtils.showError(e, context, Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                    enableUI();
                }
            }, 10);
        }

    }
    /**
     * Picker for the setup date. DialogFragments nested in a class have to be static so the
     * framework can recreate them, and they reach the fragment's views only through its static
     * fields.
     */
    public static class SelectDateFragment2 extends DialogFragment implements DatePickerDialog.OnDateSetListener {


        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            // Opens on today's date; AppUtils.configureDatePicker then adjusts the picker before
            // it is returned.
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
            AppUtils.configureDatePicker(datePickerDialog.getDatePicker());
            return datePickerDialog;
        }


        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // DatePicker months run from 0 to 11, so 1 is added before formatting.
            populateSetDate(year, monthOfYear + 1, dayOfMonth);
        }

        public void populateSetDate(int year, int month, int day) {
            // The four branches put a leading zero before a day or month below 10: day 5 with
            // month 3 takes the first branch, day 15 with month 3 the second, day 5 with month 11
            // the third, and day 15 with month 11 the last.
            if (day < 10 && month < 10) {
                AppUtils.setDateText(StringUtils.concat("0", day, "/0", month, "/"), year, edtsetupDate);} else if (day >= 10 && month < 10) {
                edtsetupDate.setText(AppUtils.formatDate(day,"/0",month,"/",year));
            } else if ((day < 10) && month >= 10) {
                AppUtils.setDateText(StringUtils.concat("0", day, "/", month, "/"), year, edtsetupDate);
            } else {
                edtsetupDate.setText(AppUtils.formatDate(day,"/",month,"/",year));
            }
        }
    }
    /**
     * Picker for the guardian DOB. A date that makes the guardian younger than 18 shows a toast
     * and leaves the field unchanged.
     */
    public static class SelectDateFragment3 extends DialogFragment implements DatePickerDialog.OnDateSetListener {


        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
            AppUtils.configureDatePicker(datePickerDialog.getDatePicker());
            return datePickerDialog;
        }


        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            populateSetDate(year, monthOfYear + 1, dayOfMonth);
        }

        public void populateSetDate(int year, int month, int day) {
            // The month goes back to 0-based for GregorianCalendar. The cutoff is the current
            // moment less 18 years; if it is before the picked date, the person has not turned 18.
            // Someone who turns 18 today passes, because the picked date sits at midnight while
            // the cutoff keeps the current time of day; someone who turns 18 tomorrow is refused.
            GregorianCalendar calenderinput = new GregorianCalendar(year, month - 1, day);
            Calendar calendar = new GregorianCalendar();
            calendar.add(Calendar.YEAR, -18);
            if (calendar.before(calenderinput)){
                Toast.makeText(getContext(), "Please enter age atleast 18 years and above ", Toast.LENGTH_SHORT).show();
            }else if (day < 10 && month < 10) {
                AppUtils.setDateText(StringUtils.concat("0", day, "/0", month, "/"), year, edtGuarDob);
            } else if (day >= 10 && month < 10) {
                edtGuarDob.setText(AppUtils.formatDate(day, "/0", month, "/", year));
            } else if ((day < 10) && month >= 10) {
                AppUtils.setDateText(StringUtils.concat("0", day, "/", month, "/"), year, edtGuarDob);
            } else  {
                edtGuarDob.setText(AppUtils.formatDate(day, "/", month, "/", year));
            }

        }
    }

    /**
     * Picker for the nominee DOB. After writing the date, it works out the static age again and
     * ticks minorCheck under 18 or unticks it otherwise, which shows or hides the guardian section
     * through that box's listener.
     */
    public static class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {


        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);
            AppUtils.configureDatePicker(datePickerDialog.getDatePicker());
            return datePickerDialog;
        }


        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            populateSetDate(year, monthOfYear + 1, dayOfMonth);
        }

        public void populateSetDate(int year, int month, int day) {

            if (day < 10 && month < 10) {
                AppUtils.setDateText(StringUtils.concat("0", day, "/0", month, "/"), year, edtDOB);
            } else if (day >= 10 && month < 10) {
                edtDOB.setText(AppUtils.formatDate(day, "/0", month, "/", year));
            } else if ((day < 10) && month >= 10) {
                AppUtils.setDateText(StringUtils.concat("0", day, "/", month, "/"), year, edtDOB);
            } else  {
                edtDOB.setText(AppUtils.formatDate(day, "/", month, "/", year));
            }
            // Reads back the text just written, so the age follows what the field shows; DateSplit
            // needs the day/month/year order written above.
            dateOfBirth = AppUtils.textOf(edtDOB);
            DateSplit();
            if (age < 18) {
                minorCheck.setChecked(true);
            } else {
                minorCheck.setChecked(false);
            }
        }
    }
    /**
     * Sets the input filters. Names, addresses, places, pincode, PAN, mobile and UID are turned to
     * capitals while typed; email only gets a length cap. The caps are 100 for first names and
     * email, 30 for middle and last names, 55 for address lines through CustomInputFilterNoEmoji,
     * 25 for country, state and city, 6 for pincode, 10 for PAN and mobile, and 12 for UID.
     * setFilters replaces any filters the view already had.
     */
    private void validation() {
        firstNameField.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(100)});
        middleNameField.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(30)});
        lastNameField.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(30)});
        address1Field.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new CustomInputFilterNoEmoji(55)});
        address2Field.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new CustomInputFilterNoEmoji(55)});
        address3Field.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new CustomInputFilterNoEmoji(55)});
        countryField.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(25)});
        stateField.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(25)});
        cityField.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(25)});
        pincodeField.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter( 6)});
        panField.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(10)});
        mobileField.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(10)});
        emailField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        uidField.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(12)});
        guardianFirstNameField.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(100)});
        guardianMiddleNameInput.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(30)});
        guardianLastNameField.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(30)});
        guardianAddress1Field.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new CustomInputFilterNoEmoji(55)});
        guardianAddress2Field.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new CustomInputFilterNoEmoji(55)});
        guardianAddress3Field.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new CustomInputFilterNoEmoji(55)});
        guardianCountryField.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(25)});
        guardianStateField.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(25)});
        guardianCityField.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(25)});
        guardianPincodeField.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter( 6)});
        guardianPanField.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(10)});
        guardianMobileField.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(10)});
        guardianEmailField.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(100)});
        guardianUidField.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(12)});

    }

    /**
     * Reads every field, then runs the nominee checks in order; the first failure shows one
     * message and stops. Guardian checks run only when minorCheck is ticked and the nominee checks
     * passed. Any exception, such as lookups not yet loaded, is
     * swallowed with no message.
     */
    public void saveValidation() {
        // Each value is trimmed first, so a field holding only spaces counts as empty.
        try {
            firstName = firstNameField.getText().toString().trim();
            middleName = middleNameField.getText().toString().trim();
            lastName = lastNameField.getText().toString().trim();
            address1 = address1Field.getText().toString().trim();
            address2 = address2Field.getText().toString().trim();
            address3 = address3Field.getText().toString().trim();
            country = countryField.getText().toString().trim();
            state = stateField.getText().toString().trim();
            city = cityField.getText().toString().trim();
            pincode = pincodeField.getText().toString().trim();
            pan = panField.getText().toString().trim();
            dateOfBirth = edtDOB.getText().toString().trim();
            setupDate = edtsetupDate.getText().toString().trim();
            mobile = mobileField.getText().toString().trim();
            email = emailField.getText().toString().trim();
            uid = uidField.getText().toString().trim();
            shares = sharesField.getText().toString().trim();
            minorFlag = minorCheck.getText().toString().trim();
            guardianFirstName = guardianFirstNameField.getText().toString().trim();
            guardianMiddleName = guardianMiddleNameInput.getText().toString().trim();
            guardianLastName = guardianLastNameField.getText().toString().trim();
            guardianAddress1 = guardianAddress1Field.getText().toString().trim();
            guardianAddress2 = guardianAddress2Field.getText().toString().trim();
            guardianAddress3 = guardianAddress3Field.getText().toString().trim();
            guardianCountry = guardianCountryField.getText().toString().trim();
            guardianState = guardianStateField.getText().toString().trim();
            guardianCity = guardianCityField.getText().toString().trim();
            guardianPincode = guardianPincodeField.getText().toString().trim();
            guardianPan = guardianPanField.getText().toString().trim();
            guardianMobile = guardianMobileField.getText().toString().trim();
            guardianEmail = guardianEmailField.getText().toString().trim();
            guardianUid = guardianUidField.getText().toString().trim();
            guardianSharePer = guardianSharesField.getText().toString().trim();

            // Both relationship spinners index into relationshipList, so each selected position
            // must exist in that list.
            int position = relationshipSpinner.getSelectedItemPosition();
            relationshipName = relationshipList.get(position).getName();
            relationshipList.get(position).getCode();


            int position1 = guardianRelationshipSpinner.getSelectedItemPosition();
            guardianRelationship = relationshipList.get(position1).getName();
            relationshipList.get(position1).getCode();

            int position2 = guardianPrefixSpinner.getSelectedItemPosition();
            int position3 = nomineePrefixSpinner.getSelectedItemPosition();
            int position4 = proofSpinner.getSelectedItemPosition();

            // Prefixes are read as text from prefixAdapter, and proofCode is the code of the
            // proofList entry at the proof spinner's position.
            guardianPrefix = (String) prefixAdapter.getItem(position2);
            nomineePrefix = (String) prefixAdapter.getItem(position3);
            proofCode = proofList.get(position4).getCode();

            guardianVid = guardianVidField.getText().toString().trim();
            guardianDob = edtGuarDob.getText().toString().trim();
            nomineeVid = nomineeVidField.getText().toString().trim();

            // Recomputes age from the DOB text just read. An empty DOB is reported below; a
            // malformed one throws here and ends the save silently.
            if (!dateOfBirth.isEmpty()) DateSplit();
            // True when the text holds at least one ASCII letter anywhere: 12 MAIN ROAD passes,
            // while 12/3 does not.
            boolean hasAlphabet1 = address1.matches(".*[a-zA-Z]+.*");
            boolean hasAlphabet2 = address2.matches(".*[a-zA-Z]+.*");
            boolean hasAlphabet3 = address3.matches(".*[a-zA-Z]+.*");


            // Adds the shares of all three nominees; a blank one counts as 0, others must parse. For
            // example, 50 + 30 + 20 = 100 passes, while 50 + 30 + 25 = 105 brings up the alert
            // further down. A total below 100 is accepted.
            int total = parseShare(shares) + parseShare(Constants.NomSharePer2) + parseShare(Constants.NomSharePer3);

            if (firstName.isEmpty()) {
                Toast.makeText(getContext(), "First Name cannot be empty", Toast.LENGTH_SHORT).show();
            } else if (lastName.isEmpty()) {
                Toast.makeText(getContext(), "Last Name cannot be empty", Toast.LENGTH_SHORT).show();
            } else if (address1.isEmpty()) {
                Toast.makeText(getContext(), "Address 1 cannot be empty", Toast.LENGTH_SHORT).show();
            }
            else if(!hasAlphabet1){
                Toast.makeText(getContext(), "Nominee Address 1 must contain atleast 1 alphabet", Toast.LENGTH_LONG).show();
            }
            else if ((!address2.isEmpty()) && (!hasAlphabet2)) {
                Toast.makeText(getContext(), "Nominee Address 2 must contain atleast 1 alphabet", Toast.LENGTH_LONG).show();
            }
            else if ((!address3.isEmpty()) && (!hasAlphabet3)) {
                Toast.makeText(getContext(), "Nominee Address 3 must contain atleast 1 alphabet", Toast.LENGTH_LONG).show();
            }
            else if (dateOfBirth.isEmpty()) {
                Toast.makeText(getContext(), "DOB cannot be empty", Toast.LENGTH_SHORT).show();
            }
            else if (!(minorCheck.isChecked()) && (age < 18)) {
                Toast.makeText(getContext(), "Nominee is below 18, please fill Guardian details", Toast.LENGTH_SHORT).show();
            } else if ((Constants.NomSharePer1 != null) && (!Constants.NomSharePer1.isEmpty()) && (Integer.valueOf(Constants.NomSharePer1) > 100)) {
                Toast.makeText(getContext(), "Nominee 1 Share % cannot not be greater than 100", Toast.LENGTH_SHORT).show();
            } else if (country.isEmpty()) {
                Toast.makeText(getContext(), "Country cannot be empty", Toast.LENGTH_SHORT).show();
            } else if (state.isEmpty()) {
                Toast.makeText(getContext(), "State cannot be empty", Toast.LENGTH_SHORT).show();
            } else if (city.isEmpty()) {
                Toast.makeText(getContext(), "City cannot be empty", Toast.LENGTH_SHORT).show();
            } else if (pincode.isEmpty()) {
                Toast.makeText(getContext(), "PinCode cannot be empty", Toast.LENGTH_SHORT).show();
            }
            else if (pan.isEmpty()) {
                Toast.makeText(getContext(), "PAN Number cannot be empty", Toast.LENGTH_SHORT).show();
            } else if (!isValidPan(pan)) {
                Toast.makeText(getContext(), "Please enter valid PAN Number", Toast.LENGTH_SHORT).show();
            } else if (mobile.isEmpty()) {
                Toast.makeText(getContext(), "Mobile No. cannot be empty", Toast.LENGTH_SHORT).show();
            } else if (relationshipName.isEmpty()) {
                Toast.makeText(getContext(), "Relationship cannot be empty", Toast.LENGTH_SHORT).show();
            } else if (residualFlag.isEmpty()) {
                Toast.makeText(getContext(), "Residual flag cannot be empty", Toast.LENGTH_SHORT).show();
            } else if (email.isEmpty()) {
                Toast.makeText(getContext(), "Email cannot be empty", Toast.LENGTH_SHORT).show();
            } else if (!isValidEmailId(email)) {
                Toast.makeText(getContext(), "Please enter valid Email Address", Toast.LENGTH_SHORT).show();
            }
            else if (!uid.isEmpty() && (uid.length()<12)) {
                Toast.makeText(getContext(), "Nominee uid cannot be less than 12 digit", Toast.LENGTH_SHORT).show();
            } else if (!nomineeVid.isEmpty() && (nomineeVid.length() < 12)) {
                Toast.makeText(getContext(), "Nominee vid cannot be less than 12 digit", Toast.LENGTH_SHORT).show();
            } else if (!guardianUid.isEmpty() && (guardianUid.length()<12)) {
                Toast.makeText(getContext(), "Guardian uid cannot be less than 12 digit", Toast.LENGTH_SHORT).show();
            } else if (!guardianVid.isEmpty() && (guardianVid.length()<12)) {
                Toast.makeText(getContext(), "Guardian vid cannot be less than 12 digit", Toast.LENGTH_SHORT).show();
            }
            else if ((shares != null) && (!shares.isEmpty()) && (Integer.valueOf(shares) > 100)) {
                Toast.makeText(getContext(), "% of Shares cannot be greater than 100", Toast.LENGTH_SHORT).show();
            } else if ((parseShare(shares) == 0)) {
                Toast.makeText(getContext(), "% of Shares cannot be greater than 0", Toast.LENGTH_SHORT).show();
            } else if (total > 100) {
                alertMsg("Total of all nominee share % should be 100 %\nKindly change either of the nominee % to continue");
            }
            else {
                // Every nominee check passed. A ticked minor box adds the guardian checks;
                // otherwise only the proof check is left.
                validated=true;
                if (minorCheck.isChecked()) {
                    minorFlag = "Y";
                    boolean hasAlphabetG1 = guardianAddress1.matches(".*[a-zA-Z]+.*");
                    boolean hasAlphabetG2 = guardianAddress2.matches(".*[a-zA-Z]+.*");
                    boolean hasAlphabetG3 = guardianAddress3.matches(".*[a-zA-Z]+.*");
                    if (guardianFirstName.isEmpty()) {
                        Toast.makeText(getContext(), "Guardian First Name cannot be empty", Toast.LENGTH_SHORT).show();
                    } else if (firstName.equals(guardianFirstName)) {
                        Toast.makeText(getContext(), "Nominee First Name and Guardian First Name Should not be Same", Toast.LENGTH_SHORT).show();
                    }
                    else if (age >= 18) {
                        Toast.makeText(getContext(), "Nominee is above 18, So you can not add Guardian", Toast.LENGTH_SHORT).show();
                    } else if (guardianLastName.isEmpty()) {
                        Toast.makeText(getContext(), "Guardian Last Name cannot be empty", Toast.LENGTH_SHORT).show();
                    } else if (guardianAddress1.isEmpty()) {
                        Toast.makeText(getContext(), "Address 1 cannot be empty", Toast.LENGTH_SHORT).show();
                    }
                    else if(!hasAlphabetG1){
                        Toast.makeText(getContext(), "Guardian Address 1 must contain atleast 1 alphabet", Toast.LENGTH_LONG).show();
                    }
                    else if ((!guardianAddress2.isEmpty()) && (!hasAlphabetG2)) {
                        Toast.makeText(getContext(), "Guardian Address 2 must contain atleast 1 alphabet", Toast.LENGTH_LONG).show();
                    }
                    else if ((!guardianAddress3.isEmpty()) && (!hasAlphabetG3)) {
                        Toast.makeText(getContext(), "Guardian Address 3 must contain atleast 1 alphabet", Toast.LENGTH_LONG).show();
                    }
                    else if (guardianCountry.isEmpty()) {
                        Toast.makeText(getContext(), "Country cannot be empty", Toast.LENGTH_SHORT).show();
                    } else if (guardianState.isEmpty()) {
                        Toast.makeText(getContext(), "State cannot be empty", Toast.LENGTH_SHORT).show();
                    } else if (guardianCity.isEmpty()) {
                        Toast.makeText(getContext(), "City cannot be empty", Toast.LENGTH_SHORT).show();
                    } else if (guardianPincode.isEmpty()) {
                        Toast.makeText(getContext(), "Pincode cannot be empty", Toast.LENGTH_SHORT).show();
                    }
                    else if (guardianPan.isEmpty()) {
                        Toast.makeText(getContext(), "Guardian PAN Number cannot be empty", Toast.LENGTH_SHORT).show();
                    } else if (!isValidPan(guardianPan)) {
                        Toast.makeText(getContext(), "Please enter valid Guardian PAN Number", Toast.LENGTH_SHORT).show();
                    } else if (guardianMobile.isEmpty()) {
                        Toast.makeText(getContext(), "Guardian Mobile NUmber cannot be empty", Toast.LENGTH_SHORT).show();
                    } else if (guardianRelationship.isEmpty()) {
                        Toast.makeText(getContext(), "Guardian Relationship cannot be empty", Toast.LENGTH_SHORT).show();
                    } else if (guardianResidualFlag.isEmpty()) {
                        Toast.makeText(getContext(), "Guardian Residual Flag cannot be empty", Toast.LENGTH_SHORT).show();
                    } else if (guardianEmail.isEmpty()) {
                        Toast.makeText(getContext(), "Guardian Email cannot be empty", Toast.LENGTH_SHORT).show();
                    } else if (!isValidEmailId(guardianEmail)) {
                        Toast.makeText(getContext(), "Please enter valid Guardian Email Address", Toast.LENGTH_SHORT).show();
                    } else if (guardianDob.isEmpty()) {
                        Toast.makeText(getContext(), "Guardian DOB cannot be empty", Toast.LENGTH_SHORT).show();
                    } else if (!uid.isEmpty() && (uid.length()<12)) {
                        Toast.makeText(getContext(), "Nominee uid cannot be less than 12 digit", Toast.LENGTH_SHORT).show();
                    } else if (!nomineeVid.isEmpty() && (nomineeVid.length() < 12)) {
                        Toast.makeText(getContext(), "Nominee vid cannot be less than 12 digit", Toast.LENGTH_SHORT).show();
                    } else if (!guardianUid.isEmpty() && (guardianUid.length()<12)) {
                        Toast.makeText(getContext(), "Guardian uid cannot be less than 12 digit", Toast.LENGTH_SHORT).show();
                    } else if (!guardianVid.isEmpty() && (guardianVid.length()<12)) {
                        Toast.makeText(getContext(), "Guardian vid cannot be less than 12 digit", Toast.LENGTH_SHORT).show();
                    }else if (guardianSharePer.isEmpty()) {
                        Toast.makeText(getContext(), "% of Shares cannot be empty", Toast.LENGTH_SHORT).show();
                    }
                    else if ((Constants.Nominee1Documents.size() <= 0)&& validated) {
                        Toast.makeText(getContext(), "Please upload atleast one proof", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // Empties the saved record first, so a later onResume does not refill the
                        // form from old data while the upload runs.
                        Constants.EkycNomineeTab1 = "";

                        ServiceUpload();

                    }

                } else {
                // Adult nominee: only the proof check is left before the minor flag becomes N and
                // the upload starts.
                if((Constants.Nominee1Documents.size() <= 0)&& validated){
                    Toast.makeText(getContext(), "Please upload atleast one proof", Toast.LENGTH_SHORT).show();
                }
                else {
                    minorFlag = "N";
                    Constants.EkycNomineeTab1 = "";

                    ServiceUpload();

                }
              }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Accepts a local part of word characters and the listed symbols, optionally in dot-separated
     * pieces, then an at sign, one or more domain labels each followed by a dot, and a final
     * suffix of 2 to 6 letters. A domain with no dot, or a suffix of 7 letters, fails.
     */
    private boolean isValidEmailId(String email) {
        Pattern pattern = Pattern.compile("^[\\w!#$%&amp;'*+/=?`{|}~^-]+(?:\\.[\\w!#$%&amp;'*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}$");
        Matcher mat = pattern.matcher(email);
        return mat.matches();
    }

    /**
     * Ten characters: five capitals, four digits and one capital, as in ABCDE1234F. matches needs
     * the whole string to fit, so lower case or any extra character fails.
     */
    private boolean isValidPan(String panNo) {
        Pattern pattern1 = Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]{1}");
        Matcher mat1 = pattern1.matcher(panNo);
        return mat1.matches();
    }

    /**
     * Null or blank counts as 0, so a missing share adds nothing to the total. Anything else must
     * parse as an int after trimming, or NumberFormatException goes to the caller: 40 gives 40,
     * while 40.5 throws.
     */
    private int parseShare(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        return Integer.parseInt(value.trim());
    }

    /**
     * find with ^ and $ anchors tests the whole string: it is true for letters only, including the
     * empty string, and false once a space, digit or symbol appears.
     */
    private boolean isvalidAddress(String address) {
        Pattern pattern = Pattern.compile("^[a-zA-Z]*$");
        Matcher mat = pattern.matcher(address);
        return mat.find();
    }

    /**
     * Parses a JSON object whose GT array holds nominee rows into a fresh nomineeList. A key that
     * is missing or holds the text null becomes an empty string, and both share percentages are
     * turned into whole numbers. After one second on the main thread, it ticks enableOptionCheck
     * for a non-empty array, or only lifts the touch block for an empty one.
     */
    private void jsonParsingNomineeData(String response) {
        try{
            JSONObject mObj = new JSONObject(response);
            JSONArray jsonArray = mObj.getJSONArray("GT");
            nomineeList =new ArrayList<>();


            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    EKYCAllDataGetSet EKycAllDataGs = new EKYCAllDataGetSet();

                    JSONObject jsonObject;
                    jsonObject = jsonArray.getJSONObject(i);

                    // The check compares with the literal text null, which is what org.json
                    // getString returns for a JSON null.
                    if (jsonObject.has("CNOMINEENAME") && (!jsonObject.getString("CNOMINEENAME").equals("null"))) {
                        EKycAllDataGs.setCNOMINEENAME(jsonObject.getString("CNOMINEENAME").trim());
                    } else {
                        EKycAllDataGs.setCNOMINEENAME("");
                    }
                    if (jsonObject.has("CNOMINEEMIDDLENAME") && (!jsonObject.getString("CNOMINEEMIDDLENAME").equals("null"))) {
                        EKycAllDataGs.setCNOMINEEMIDDLENAME(jsonObject.getString("CNOMINEEMIDDLENAME").trim());
                    } else {
                        EKycAllDataGs.setCNOMINEEMIDDLENAME("");
                    }
                    if (jsonObject.has("CNOMINEELASTNAME") && (!jsonObject.getString("CNOMINEELASTNAME").equals("null"))) {
                        EKycAllDataGs.setCNOMINEELASTNAME(jsonObject.getString("CNOMINEELASTNAME").trim());
                    } else {
                        EKycAllDataGs.setCNOMINEELASTNAME("");
                    }
                    if (jsonObject.has("CNOMINEEADDRESS1") && (!jsonObject.getString("CNOMINEEADDRESS1").equals("null"))) {
                        EKycAllDataGs.setCNOMINEEADDRESS1(jsonObject.getString("CNOMINEEADDRESS1").trim());
                    } else {
                        EKycAllDataGs.setCNOMINEEADDRESS1("");
                    }
                    if (jsonObject.has("CNOMINEEADDRESS2") && (!jsonObject.getString("CNOMINEEADDRESS2").equals("null"))) {
                        EKycAllDataGs.setCNOMINEEADDRESS2(jsonObject.getString("CNOMINEEADDRESS2").trim());
                    } else {
                        EKycAllDataGs.setCNOMINEEADDRESS2("");
                    }
                    if (jsonObject.has("CNOMINEEADDRESS3") && (!jsonObject.getString("CNOMINEEADDRESS3").equals("null"))) {
                        EKycAllDataGs.setCNOMINEEADDRESS3(jsonObject.getString("CNOMINEEADDRESS3").trim());
                    } else {
                        EKycAllDataGs.setCNOMINEEADDRESS3("");
                    }
                    if (jsonObject.has("CNOMINEECITY") && (!jsonObject.getString("CNOMINEECITY").equals("null"))) {
                        EKycAllDataGs.setCNOMINEECITY(jsonObject.getString("CNOMINEECITY").trim());
                    } else {
                        EKycAllDataGs.setCNOMINEECITY("");
                    }
                    if (jsonObject.has("CNOMINEESTATE") && (!jsonObject.getString("CNOMINEESTATE").equals("null"))) {
                        EKycAllDataGs.setCNOMINEESTATE(jsonObject.getString("CNOMINEESTATE").trim());
                    } else {
                        EKycAllDataGs.setCNOMINEESTATE("");
                    }
                    if (jsonObject.has("CNOMINEECOUNTRY") && (!jsonObject.getString("CNOMINEECOUNTRY").equals("null"))) {
                        EKycAllDataGs.setCNOMINEECOUNTRY(jsonObject.getString("CNOMINEECOUNTRY").trim());
                    } else {
                        EKycAllDataGs.setCNOMINEECOUNTRY("");
                    }
                    if (jsonObject.has("CNOMINEEPIN") && (!jsonObject.getString("CNOMINEEPIN").equals("null"))) {
                        EKycAllDataGs.setCNOMINEEPIN(jsonObject.getString("CNOMINEEPIN").trim());
                    } else {
                        EKycAllDataGs.setCNOMINEEPIN("");
                    }
                    if (jsonObject.has("CNOMINEEPAN") && (!jsonObject.getString("CNOMINEEPAN").equals("null"))) {
                        EKycAllDataGs.setCNOMINEEPAN(jsonObject.getString("CNOMINEEPAN").trim());
                    } else {
                        EKycAllDataGs.setCNOMINEEPAN("");
                    }
                    if (jsonObject.has("DMINORDATEOFBIRTH") && (!jsonObject.getString("DMINORDATEOFBIRTH").equals("null"))) {
                        EKycAllDataGs.setDMINORDATEOFBIRTH(jsonObject.getString("DMINORDATEOFBIRTH").trim());
                    } else {
                        EKycAllDataGs.setDMINORDATEOFBIRTH("");
                    }
                    if (jsonObject.has("CMINOR") && (!jsonObject.getString("CMINOR").equals("null"))) {
                        EKycAllDataGs.setCMINOR(jsonObject.getString("CMINOR").trim());
                    } else {
                        EKycAllDataGs.setCMINOR("");
                    }
                    if (jsonObject.has("DNOMINEESETUPDATE") && (!jsonObject.getString("DNOMINEESETUPDATE").equals("null"))) {
                        EKycAllDataGs.setDNOMINEESETUPDATE(jsonObject.getString("DNOMINEESETUPDATE").trim());
                    } else {
                        EKycAllDataGs.setDNOMINEESETUPDATE("");
                    }

                    if (jsonObject.has("CNOMINEEPHONE") && (!jsonObject.getString("CNOMINEEPHONE").equals("null"))) {
                        EKycAllDataGs.setCNOMINEEPHONE(jsonObject.getString("CNOMINEEPHONE").trim());
                    } else {
                        EKycAllDataGs.setCNOMINEEPHONE("");
                    }
                    if (jsonObject.has("CNOMINEEEMAIL") && (!jsonObject.getString("CNOMINEEEMAIL").equals("null"))) {
                        EKycAllDataGs.setCNOMINEEEMAIL(jsonObject.getString("CNOMINEEEMAIL").trim());
                    } else {
                        EKycAllDataGs.setCNOMINEEEMAIL("");
                    }
                    if (jsonObject.has("CNOMINEERELATIONSHIP") && (!jsonObject.getString("CNOMINEERELATIONSHIP").equals("null"))) {
                        EKycAllDataGs.setCNOMINEERELATIONSHIP(jsonObject.getString("CNOMINEERELATIONSHIP").trim());
                    } else {
                        EKycAllDataGs.setCNOMINEERELATIONSHIP("");
                    }
                    if (jsonObject.has("NNOMINEERELATIONCODE") && (!jsonObject.getString("NNOMINEERELATIONCODE").equals("null"))) {
                        EKycAllDataGs.setNNOMINEERELATIONCODE(jsonObject.getString("NNOMINEERELATIONCODE").trim());
                    } else {
                        EKycAllDataGs.setNNOMINEERELATIONCODE("");
                    }
                    if (jsonObject.has("CNOMINEERESIDUALCODE") && (!jsonObject.getString("CNOMINEERESIDUALCODE").equals("null"))) {
                        EKycAllDataGs.setCNOMINEERESIDUALCODE(jsonObject.getString("CNOMINEERESIDUALCODE").trim());
                    } else {
                        EKycAllDataGs.setCNOMINEERESIDUALCODE("");
                    }
                    if (jsonObject.has("CNOMINEEUID") && (!jsonObject.getString("CNOMINEEUID").equals("null"))) {
                        EKycAllDataGs.setCNOMINEEUID(jsonObject.getString("CNOMINEEUID").trim());
                    } else {
                        EKycAllDataGs.setCNOMINEEUID("");
                    }
                    if (jsonObject.has("NNOMINEESHAREPERCENT") && (!jsonObject.getString("NNOMINEESHAREPERCENT").equals("null"))) {
                        // Parses as a double, then formats as a whole number, so 33.33 becomes 33;
                        // a value that is not a number throws and ends the whole parse through the
                        // outer catch, which lifts the touch block.
                        EKycAllDataGs.setNNOMINEESHAREPERCENT(percentFormat.format(Double.parseDouble(jsonObject.getString("NNOMINEESHAREPERCENT").trim())));
                    } else {
                        EKycAllDataGs.setNNOMINEESHAREPERCENT("");
                    }
                    if (jsonObject.has("CNMGUARDIANFIRSTNAME") && (!jsonObject.getString("CNMGUARDIANFIRSTNAME").equals("null"))) {
                        EKycAllDataGs.setCNMGUARDIANFIRSTNAME(jsonObject.getString("CNMGUARDIANFIRSTNAME").trim());
                    } else {
                        EKycAllDataGs.setCNMGUARDIANFIRSTNAME("");
                    }
                    if (jsonObject.has("CNMGUARDIANMIDDLENAME") && (!jsonObject.getString("CNMGUARDIANMIDDLENAME").equals("null"))) {
                        EKycAllDataGs.setCNMGUARDIANMIDDLENAME(jsonObject.getString("CNMGUARDIANMIDDLENAME").trim());
                    } else {
                        EKycAllDataGs.setCNMGUARDIANMIDDLENAME("");
                    }
                    if (jsonObject.has("CNMGUARDIANLASTNAME") && (!jsonObject.getString("CNMGUARDIANLASTNAME").equals("null"))) {
                        EKycAllDataGs.setCNMGUARDIANLASTNAME(jsonObject.getString("CNMGUARDIANLASTNAME").trim());
                    } else {
                        EKycAllDataGs.setCNMGUARDIANLASTNAME("");
                    }
                    if (jsonObject.has("CNMGUARDIANADDRESS1") && (!jsonObject.getString("CNMGUARDIANADDRESS1").equals("null"))) {
                        EKycAllDataGs.setCNMGUARDIANADDRESS1(jsonObject.getString("CNMGUARDIANADDRESS1").trim());
                    } else {
                        EKycAllDataGs.setCNMGUARDIANADDRESS1("");
                    }
                    if (jsonObject.has("CNMGUARDIANADDRESS2") && (!jsonObject.getString("CNMGUARDIANADDRESS2").equals("null"))) {
                        EKycAllDataGs.setCNMGUARDIANADDRESS2(jsonObject.getString("CNMGUARDIANADDRESS2").trim());
                    } else {
                        EKycAllDataGs.setCNMGUARDIANADDRESS2("");
                    }
                    if (jsonObject.has("CNMGUARDIANADDRESS3") && (!jsonObject.getString("CNMGUARDIANADDRESS3").equals("null"))) {
                        EKycAllDataGs.setCNMGUARDIANADDRESS3(jsonObject.getString("CNMGUARDIANADDRESS3").trim());
                    } else {
                        EKycAllDataGs.setCNMGUARDIANADDRESS3("");
                    }
                    if (jsonObject.has("CNMGUARDIANCITY") && (!jsonObject.getString("CNMGUARDIANCITY").equals("null"))) {
                        EKycAllDataGs.setCNMGUARDIANCITY(jsonObject.getString("CNMGUARDIANCITY").trim());
                    } else {
                        EKycAllDataGs.setCNMGUARDIANCITY("");
                    }
                    if (jsonObject.has("CNMGUARDIANSTATE") && (!jsonObject.getString("CNMGUARDIANSTATE").equals("null"))) {
                        EKycAllDataGs.setCNMGUARDIANSTATE(jsonObject.getString("CNMGUARDIANSTATE").trim());
                    } else {
                        EKycAllDataGs.setCNMGUARDIANSTATE("");
                    }
                    if (jsonObject.has("CNMGUARDIANCOUNTRY") && (!jsonObject.getString("CNMGUARDIANCOUNTRY").equals("null"))) {
                        EKycAllDataGs.setCNMGUARDIANCOUNTRY(jsonObject.getString("CNMGUARDIANCOUNTRY").trim());
                    } else {
                        EKycAllDataGs.setCNMGUARDIANCOUNTRY("");
                    }
                    if (jsonObject.has("CNMGUARDIANPIN") && (!jsonObject.getString("CNMGUARDIANPIN").equals("null"))) {
                        EKycAllDataGs.setCNMGUARDIANPIN(jsonObject.getString("CNMGUARDIANPIN").trim());
                    } else {
                        EKycAllDataGs.setCNMGUARDIANPIN("");
                    }
                    if (jsonObject.has("CNMGUARDIANPAN") && (!jsonObject.getString("CNMGUARDIANPAN").equals("null"))) {
                        EKycAllDataGs.setCNMGUARDIANPAN(jsonObject.getString("CNMGUARDIANPAN").trim());
                    } else {
                        EKycAllDataGs.setCNMGUARDIANPAN("");
                    }
                    if (jsonObject.has("CNMGUARDIANPHONE") && (!jsonObject.getString("CNMGUARDIANPHONE").equals("null"))) {
                        EKycAllDataGs.setCNMGUARDIANPHONE(jsonObject.getString("CNMGUARDIANPHONE").trim());
                    } else {
                        EKycAllDataGs.setCNMGUARDIANPHONE("");
                    }
                    if (jsonObject.has("CNMGUARDIANEMAIL") && (!jsonObject.getString("CNMGUARDIANEMAIL").equals("null"))) {
                        EKycAllDataGs.setCNMGUARDIANEMAIL(jsonObject.getString("CNMGUARDIANEMAIL").trim());
                    } else {
                        EKycAllDataGs.setCNMGUARDIANEMAIL("");
                    }
                    if (jsonObject.has("CNMGUARDIANRELATIONSHIP") && (!jsonObject.getString("CNMGUARDIANRELATIONSHIP").equals("null"))) {
                        EKycAllDataGs.setCNMGUARDIANRELATIONSHIP(jsonObject.getString("CNMGUARDIANRELATIONSHIP").trim());
                    } else {
                        EKycAllDataGs.setCNMGUARDIANRELATIONSHIP("");
                    }
                    if (jsonObject.has("CNMGUARDIANRESIDUALCODE") && (!jsonObject.getString("CNMGUARDIANRESIDUALCODE").equals("null"))) {
                        EKycAllDataGs.setCNMGUARDIANRESIDUALCODE(jsonObject.getString("CNMGUARDIANRESIDUALCODE").trim());
                    } else {
                        EKycAllDataGs.setCNMGUARDIANRESIDUALCODE("");
                    }
                    if (jsonObject.has("NNMGUARDIANRELATIONCODE") && (!jsonObject.getString("NNMGUARDIANRELATIONCODE").equals("null"))) {
                        EKycAllDataGs.setNNMGUARDIANRELATIONCODE(jsonObject.getString("NNMGUARDIANRELATIONCODE").trim());
                    } else {
                        EKycAllDataGs.setNNMGUARDIANRELATIONCODE("");
                    }
                    if (jsonObject.has("NNMGUARDIANUID") && (!jsonObject.getString("NNMGUARDIANUID").equals("null"))) {
                        EKycAllDataGs.setNNMGUARDIANUID(jsonObject.getString("NNMGUARDIANUID").trim());
                    } else {
                        EKycAllDataGs.setNNMGUARDIANUID("");
                    }
                    if (jsonObject.has("NNMGUARDIANSHAREPERCENT") && (!jsonObject.getString("NNMGUARDIANSHAREPERCENT").equals("null"))) {
                        EKycAllDataGs.setNNMGUARDIANSHAREPERCENT(percentFormat.format(Double.parseDouble(jsonObject.getString("NNMGUARDIANSHAREPERCENT").trim())));
                    } else {
                        EKycAllDataGs.setNNMGUARDIANSHAREPERCENT("");
                    }
                    if (jsonObject.has("CNOMVID") && (!jsonObject.getString("CNOMVID").equals("null"))) {
                        EKycAllDataGs.setCNOMVID(jsonObject.getString("CNOMVID").trim());
                    } else {
                        EKycAllDataGs.setCNOMVID("");
                    }
                    if (jsonObject.has("CNOMPREFIX") && (!jsonObject.getString("CNOMPREFIX").equals("null"))) {
                        EKycAllDataGs.setCNOMPREFIX(jsonObject.getString("CNOMPREFIX").trim());
                    } else {
                        EKycAllDataGs.setCNOMPREFIX("");
                    }
                    if (jsonObject.has("CNMGUARVID") && (!jsonObject.getString("CNMGUARVID").equals("null"))) {
                        EKycAllDataGs.setCNMGUARVID(jsonObject.getString("CNMGUARVID").trim());
                    } else {
                        EKycAllDataGs.setCNMGUARVID("");
                    }
                    if (jsonObject.has("CNMGUARPREFIX") && (!jsonObject.getString("CNMGUARPREFIX").equals("null"))) {
                        EKycAllDataGs.setCNMGUARPREFIX(jsonObject.getString("CNMGUARPREFIX").trim());
                    } else {
                        EKycAllDataGs.setCNMGUARPREFIX("");
                    }
                    if (jsonObject.has("DNMGUARDOB") && (!jsonObject.getString("DNMGUARDOB").equals("null"))) {
                        EKycAllDataGs.setDNMGUARDOB(jsonObject.getString("DNMGUARDOB").trim());
                    } else {
                        EKycAllDataGs.setDNMGUARDOB("");
                    }
                    if (jsonObject.has("CNOMPROOFID") && (!jsonObject.getString("CNOMPROOFID").equals("null"))) {
                        EKycAllDataGs.setCNOMPROOFID(jsonObject.getString("CNOMPROOFID").trim());
                    } else {
                        EKycAllDataGs.setCNOMPROOFID("");
                    }

                    nomineeList.add(EKycAllDataGs);



                }
                // Ticking enableOptionCheck here only changes its state; this class sets no
                // listener on it.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            enableOptionCheck.setChecked(true);
                            progressBar.setVisibility(View.INVISIBLE);

                        } catch (Exception e) {
                            e.getMessage();
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    enableUI();
                                    progressBar.setVisibility(View.INVISIBLE);
                                }
                            }, 10);
                        }

                    }
                }, 1000);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        enableUI();
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }, 1000);

            }

        }catch (Exception e) {
            e.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    enableUI();
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 10);
        }
    }
    /**
     * Builds relationshipList from the GT array, pairing each CRELATIONSHIP name with its
     * NRELATIONCODE and using empty strings for missing or null values. An empty array leaves the
     * list empty and binds nothing to the spinners.
     */
    private void jsonParsingReltionship(String response) {
        try {
            JSONObject mObj = new JSONObject(response);
            JSONArray jsonArray = mObj.getJSONArray("GT");
            relationshipList = new ArrayList<>();
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    LookupGetSet lookup = new LookupGetSet();

                    JSONObject jsonObject;
                    jsonObject = jsonArray.getJSONObject(i);

                    if (jsonObject.has("CRELATIONSHIP") && (!jsonObject.getString("CRELATIONSHIP").equals("null"))) {
                        lookup.setName(jsonObject.getString("CRELATIONSHIP").trim());
                    } else {
                        lookup.setName("");
                    }
                    if (jsonObject.has("NRELATIONCODE") && (!jsonObject.getString("NRELATIONCODE").equals("null"))) {
                        lookup.setCode(jsonObject.getString("NRELATIONCODE").trim());
                    } else {
                        lookup.setCode("");
                    }
                    relationshipList.add(lookup);
                }
                // Binds the list to both spinners and selects the saved nominee's relationship.
                new Handler(Looper.getMainLooper()).postDelayed(new RkycNomineeTab1$42(this), 1000);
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
     * Builds countryList and a list of names, then, after one second on the main thread, creates
     * the nominee and guardian search dialogs over those names. Each dialog's callback writes the
     * countryList name at the chosen position into its own field. A row without a name still gets
     * a countryList entry with an empty name.
     */
    public void jsonParsingCountry(String response) {
        try {
            JSONObject mObj = new JSONObject(response);
            JSONArray jsonArray = mObj.getJSONArray("GT");

            countryList = new ArrayList<>();
            ArrayList<String> countryListD=new ArrayList<>();
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    LookupGetSet lookup = new LookupGetSet();
                    JSONObject jsonObject = null;
                    jsonObject = jsonArray.getJSONObject(i);

                    if (jsonObject.has("CCOUNTRY") && (!jsonObject.getString("CCOUNTRY").equals("null"))) {
                        lookup.setName(jsonObject.getString("CCOUNTRY").trim());
                        countryListD.add(jsonObject.getString("CCOUNTRY").trim());

                    } else {
                        lookup.setName("");

                    }
                    countryList.add(lookup);
                }
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            progressBar.setVisibility(View.INVISIBLE);
                            countryDialog = new CustomsearchDialog(getActivity(), countryListD, "Select or Search Country", "Close");
                            countryDialog.setCancellable(true);
                            countryDialog.setShowKeyboard(false);
                            countryDialog.bindOnSpinerListener(new OnSpinerItemClick() {
                                @Override
                                public void onClick(String item, int position) {
                                    countryField.setText(countryList.get(position).getName());


                                }
                            });
                            guardianCountryDialog = new CustomsearchDialog(getActivity(), countryListD, "Select or Search Country", "Close");
                            guardianCountryDialog.setCancellable(true);
                            guardianCountryDialog.setShowKeyboard(false);
                            guardianCountryDialog.bindOnSpinerListener(new OnSpinerItemClick() {
                                @Override
                                public void onClick(String item, int position) {
                                    guardianCountryField.setText(countryList.get(position).getName());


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
     * Rebuilds stateList from the CSTATE values and, after one second on the main thread, makes it
     * the state field's suggestion adapter. An empty array only hides the progress bar.
     */
    public void jsonParsingState(String response) {
        try {
            JSONObject mObj = new JSONObject(response);
            JSONArray jsonArray = mObj.getJSONArray("GT");

            ArrayList<String> stateList1=new ArrayList<>();
            stateList = new ArrayList<>();



            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    LookupGetSet lookup = new LookupGetSet();
                    JSONObject jsonObject = null;
                    jsonObject = jsonArray.getJSONObject(i);

                    if (jsonObject.has("CSTATE") && (!jsonObject.getString("CSTATE").equals("null"))) {
                        lookup.setName(jsonObject.getString("CSTATE").trim());


                    } else {
                        lookup.setName("");


                    }
                    stateList.add(lookup);
                }
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            progressBar.setVisibility(View.INVISIBLE);

                            CustAdaLookUpAdapter adapter = new CustAdaLookUpAdapter(getActivity(), R.layout.layout_autocomplete_item, stateList);
                            stateField.setAdapter(adapter);


                        } catch (Exception e) {
                            e.getMessage();

                        }

                    }
                }, 1000);


            }
            else {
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

        }
    }
    /**
     * Guardian version of jsonParsingState: fills guardianStateList and sets it as the guardian
     * state field's suggestions.
     */
    public void jsonParsingGuardianState(String response) {
        try {
            JSONObject mObj = new JSONObject(response);
            JSONArray jsonArray = mObj.getJSONArray("GT");

            ArrayList<String> guardianStateList1=new ArrayList<>();
            guardianStateList = new ArrayList<>();



            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    LookupGetSet lookup = new LookupGetSet();
                    JSONObject jsonObject = null;
                    jsonObject = jsonArray.getJSONObject(i);

                    if (jsonObject.has("CSTATE") && (!jsonObject.getString("CSTATE").equals("null"))) {
                        lookup.setName(jsonObject.getString("CSTATE").trim());


                    } else {
                        lookup.setName("");


                    }
                    guardianStateList.add(lookup);
                }
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            progressBar.setVisibility(View.INVISIBLE);

                            CustAdaLookUpAdapter adapter = new CustAdaLookUpAdapter(getActivity(), R.layout.layout_autocomplete_item, guardianStateList);
                            guardianStateField.setAdapter(adapter);


                        } catch (Exception e) {
                            e.getMessage();

                        }

                    }
                }, 1000);


            }
            else {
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

        }
    }
    /**
     * Guardian version of jsonParsingCity: CCITY names fill guardianCityList, which is bound to
     * the guardian city field after one second.
     */
    public void jsonParsingGuardianCity(String response) {
        try {
            JSONObject mObj = new JSONObject(response);
            JSONArray jsonArray = mObj.getJSONArray("GT");
            ArrayList<String> guardianCityList1 = new ArrayList<>();
            guardianCityList = new ArrayList<>();



            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    LookupGetSet lookup = new LookupGetSet();
                    JSONObject jsonObject = null;
                    jsonObject = jsonArray.getJSONObject(i);

                    if (jsonObject.has("CCITY") && (!jsonObject.getString("CCITY").equals("null"))) {
                        lookup.setName(jsonObject.getString("CCITY").trim());


                    } else {
                        lookup.setName("");

                    }
                    guardianCityList.add(lookup);
                }
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            progressBar.setVisibility(View.INVISIBLE);

                            CustAdaLookUpAdapter adapter = new CustAdaLookUpAdapter(getActivity(), R.layout.layout_autocomplete_item, guardianCityList);
                            guardianCityField.setAdapter(adapter);

                        } catch (Exception e) {
                            e.getMessage();

                        }

                    }
                }, 1000);


            }
            else {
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

        }
    }
    /**
     * Rebuilds cityList from the CCITY names and, after one second on the main thread, makes it
     * the city field's suggestion list; an empty array only hides the progress bar.
     */
    public void jsonParsingCity(String response) {
        try {
            JSONObject mObj = new JSONObject(response);
            JSONArray jsonArray = mObj.getJSONArray("GT");
            ArrayList<String> cityList1 = new ArrayList<>();
            cityList = new ArrayList<>();



            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    LookupGetSet lookup = new LookupGetSet();
                    JSONObject jsonObject = null;
                    jsonObject = jsonArray.getJSONObject(i);

                    if (jsonObject.has("CCITY") && (!jsonObject.getString("CCITY").equals("null"))) {
                        lookup.setName(jsonObject.getString("CCITY").trim());


                    } else {
                        lookup.setName("");

                    }
                    cityList.add(lookup);
                }
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            progressBar.setVisibility(View.INVISIBLE);

                            CustAdaLookUpAdapter adapter = new CustAdaLookUpAdapter(getActivity(), R.layout.layout_autocomplete_item, cityList);
                            cityField.setAdapter(adapter);

                        } catch (Exception e) {
                            e.getMessage();

                        }

                    }
                }, 1000);


            }
            else {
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

        }
    }

    /**
     * Fills the fixed lists and binds them. The order of yesNoList gives the residual mapping,
     * with YES at position 0; the prefixList text is what newDataBinding and databindingPresent
     * match stored prefixes against. Each adapter serves two spinners.
     */
    private void hardCodedArrayInitialize() {

        yesNoList = new ArrayList<>();
        yesNoList.add("YES");
        yesNoList.add("NO");

        yesNoAdapter = new ArrayAdapter(getContext(), R.layout.spinner_item, yesNoList);
        yesNoAdapter.setDropDownViewResource(R.layout.spinner_item);

        residualFlagSpinner.setAdapter(yesNoAdapter);
        guardianResidualSpinner.setAdapter(yesNoAdapter);
        prefixList = new ArrayList<>();
        prefixList.add("Mr");
        prefixList.add("Mrs");
        prefixList.add("Miss");
        prefixList.add("M/s");
        prefixAdapter = new ArrayAdapter(getContext(), R.layout.spinner_item, prefixList);
        prefixAdapter.setDropDownViewResource(R.layout.spinner_item);
        guardianPrefixSpinner.setAdapter(prefixAdapter);
        nomineePrefixSpinner.setAdapter(prefixAdapter);
    }
    /**
     * Asks the getNomineproofdet service for proof types, with no parameters, after setting
     * serviceState to start so the reply is accepted.
     */
    private void getNomineeProofdetServiceCall() {
        try {
            serviceState = "start";
            PropertyInfo[] propertyArray = new PropertyInfo[0];
            String methodName = "getNomineproofdet";
            initiateserViceCall(methodName, propertyArray);
        } catch (Exception e) {
            e.getMessage();
        }

    }
    /**
     * Calls the service on a new thread. The reply is dropped if onStop has set serviceState to
     * stop in the meantime; a session-expired reply raises the session alert, and any other reply
     * goes to filehandler.
     */
    private void initiateserViceCall(String methodName, PropertyInfo[] propertyArray){
        try {

            new Thread(new Runnable() {
                @Override
                public void run() {
                    String response = AndroidUtils.callWebService(methodName, propertyArray);
                    if (serviceState.equalsIgnoreCase("start")) {
                        Message msg;
                        if (response.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(getContext());

                        } else {
                            msg = new Message();
                            msg.obj = response;
                            filehandler(response, methodName);
                        }
                    }
                }
            }).start();

        } catch (Exception e) {
            e.getMessage();
        }

    }

    /**
     * Same flow as initiateserViceCall for any method name; replies go through filehandler, whose
     * 99~ branch parses them as a proof-type list.
     */
    public void initiateSerViceCallUpload(String methodName, PropertyInfo[] propertyArray) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response = AndroidUtils.callWebService(methodName, propertyArray);
                if (serviceState.equalsIgnoreCase("start")) {
                    Message msg;
                    if (response.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(getContext());

                    } else {
                        msg = new Message();
                        msg.obj = response;
                        filehandler(response, methodName);
                    }
                }
            }
        }).start();


    }

    /**
     * Turns the GT array into proofList, with the code from CNOMINEECODE and the name from
     * CNOMINEEDESC, and binds it to proofSpinner after one second. On that path only the progress
     * bar is hidden; an empty array or a parse failure also lifts the touch block.
     */
    private void jsonParsingGetNomineproofdet(String response) {
        try{
            JSONObject mObj = new JSONObject(response);
            JSONArray jsonArray = mObj.getJSONArray("GT");
            proofList = new ArrayList<>();
            if (jsonArray.length() != 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    LookupGetSet lookup = new LookupGetSet();
                    JSONObject jsonObject = null;
                    jsonObject = jsonArray.getJSONObject(i);

                    if (jsonObject.has("CNOMINEECODE") && (!jsonObject.getString("CNOMINEECODE").equals("null"))) {
                        lookup.setCode(jsonObject.getString("CNOMINEECODE").trim());
                    } else {
                        lookup.setCode("");
                    }
                    if (jsonObject.has("CNOMINEEDESC") && (!jsonObject.getString("CNOMINEEDESC").equals("null"))) {
                        lookup.setName(jsonObject.getString("CNOMINEEDESC").trim());
                    } else {
                        lookup.setName("");
                    }
                    proofList.add(lookup);
                }
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            progressBar.setVisibility(View.INVISIBLE);

                            adapter = new CustAdaRekycSpn(getContext(), R.layout.spinner_item, proofList);
                            adapter.setDropDownViewResource(R.layout.spinner_item);
                            proofSpinner.setAdapter(adapter);

                        } catch (Exception e) {
                            e.getMessage();

                        }


                    }

                }, 1000);
            }
            else {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        enableUI();
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }, 1000);
            }
        }catch (Exception e) {
            e.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    enableUI();
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 10);
        }
    }
    /**
     * Starts the proof upload. It shows the progress bar, blocks touches and hides the keyboard,
     * then sends the first one or two picked proofs and their label texts as tilde-joined strings.
     * SubmitRunnable runs on a new thread with this fragment, the method name and the two
     * properties. At least one entry must be in Constants.Nominee1Documents.
     */
    private void ServiceUpload() {
        try {
            progressBar.setVisibility(View.VISIBLE);
            disableUI();
            try {
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }
        } catch (Exception e) {
            e.getMessage();
        }

        // Clears both stored file names before the new values are set.
        Constants.RkycNomineeProof1FileName = "";
        Constants.RkycNominee1FileName = "";
        String methodName = "UploadDocimageData";
        String proofPaths = "";
        String filenames = "";
        String lsfilenames = "";
        String lcbase64;
        String lcFileName;
        // With two or more picks, only the first two are sent, joined as first~second, in the same
        // order for the paths, the label texts and the Nominee1DocumentsPassword entries; the last
        // of these becomes Constants.RkycNominee1FileName.
        if (Constants.Nominee1Documents.size() > 1) {
            proofPaths = Constants.Nominee1Documents.get(0) + "~" + Constants.Nominee1Documents.get(1);
            filenames = filename1.getText().toString() + "~" + filename2.getText().toString();
            lsfilenames = Constants.Nominee1DocumentsPassword.get(0) + "~" + Constants.Nominee1DocumentsPassword.get(1);
        } else {
            proofPaths = Constants.Nominee1Documents.get(0);
            filenames = filename1.getText().toString();
            lsfilenames = Constants.Nominee1DocumentsPassword.get(0);
        }
        Constants.RkycNominee1FileName = lsfilenames;
        // Set to start so the threads that read serviceState accept the reply.
        serviceState = "start";

        lcbase64 = proofPaths;
        lcFileName = filenames;
        // Two properties: lcBase64 carries the tilde-joined entries of
        // Constants.Nominee1Documents, and tcFileName the tilde-joined label texts.
        PropertyInfo[] propertyArray = new PropertyInfo[2];

        for (int i = 0; i < propertyArray.length; i++) {

            propertyArray[i] = new PropertyInfo();
            switch (i) {
                case 0:
                    propertyArray[i].setName("lcBase64");
                    propertyArray[i].setValue(lcbase64);
                    break;
                // Case 1 falls through to default, which only breaks.
                case 1:
                    propertyArray[i].setName("tcFileName");
                    propertyArray[i].setValue(lcFileName);
                default:
                    break;
            }
        }
        new Thread(new SubmitRunnable(this, methodName, propertyArray)).start();
    }
    /**
     * Previews one proof stored under Constants.EkycFilePath. A name that does not contain .pdf
     * anywhere opens a new full-screen dialog with the image loaded by Glide; a PDF reuses
     * previewDialog, hides its upload and cancel buttons, and streams the file through
     * RetrivePDFfromUrl.
     */
    private void showSingleProofPreview(String filenamess) {
        previewDialog.setCanceledOnTouchOutside(true);
        previewDialog.setCancelable(true);
        if (!filenamess.contains(".pdf")) {
            View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.myphoto_layout, null);
            ImageView ivMyImage = dialogView.findViewById(R.id.iv);
            Dialog imageDialog = new Dialog(getContext());
            imageDialog.setContentView(dialogView);
            Window window = imageDialog.getWindow();
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
            Glide.with(this).load(Constants.EkycFilePath + filenamess).placeholder(R.drawable.ic_menu_gallery)
                    .into(ivMyImage);
            imageDialog.show();

        } else {
            previewDialog.setContentView(R.layout.popup_layout_pdf_preview);
            Button btnUpload = previewDialog.findViewById(R.id.btnUpload);
            Button btnCancel = previewDialog.findViewById(R.id.btnCancel);
            pdfView=previewDialog.findViewById(R.id.pdfView);
            btnUpload.setVisibility(View.GONE);
            btnCancel.setVisibility(View.GONE);
            previewDialog.show();
            // The URL is EkycFilePath followed by the file name.
            new RkycNomineeTab1.RetrivePDFfromUrl().execute(StringUtils.appendToString(new StringBuilder(), Constants.EkycFilePath, filenamess));

        }


    }
    /**
     * Downloads a PDF off the main thread and loads it into pdfView. As an inner class, the task
     * holds the fragment while it runs.
     */
    public class RetrivePDFfromUrl extends AsyncTask<String, Void, InputStream> {
        @Override
        public InputStream doInBackground(String... strings) {
            java.io.InputStream inputStream = null;
            try {
                URL url = new URL(strings[0]);
                HttpURLConnection urlConnection = null;
                HttpsURLConnection urlsConnection = null;
                if (Constants.EkycFilePath.startsWith("http") || Constants.EkycFilePath.startsWith("https")) {
                    urlConnection = (HttpURLConnection) url.openConnection();
                    // The stream is opened only for status 200; any other status, or an exception,
                    // which is printed, returns null.
                    if (urlConnection.getResponseCode() == 200) {
                        inputStream = new BufferedInputStream(urlConnection.getInputStream());
                    }
                } else {
                    urlsConnection = (HttpsURLConnection) url.openConnection();
                    if (urlsConnection.getResponseCode() == 200) {
                        inputStream = new BufferedInputStream(urlsConnection.getInputStream());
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
        public void onPostExecute(InputStream inputStream) {
            // Runs on the main thread and loads the stream with no password and double-tap zoom
            // turned on.
            pdfView.fromStream(inputStream).enableDoubletap(true).password(null).load();
        }

    }
    /**
     * Turns dp into pixels with the screen density, rounded: 16 dp gives 32 at density 2.0 and 24
     * at density 1.5.
     */
    public int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }
    /**
     * Clears FLAG_NOT_TOUCHABLE on the host window so touches reach the whole activity again; with
     * no activity attached, the exception is swallowed.
     */
    public void enableUI() {
        try {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.getMessage();
        }
    }
    /**
     * Sets FLAG_NOT_TOUCHABLE on the host window, so the whole activity, not only this fragment,
     * ignores touches until enableUI clears it.
     */
    public void disableUI() {
        try {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.getMessage();
        }
    }
    /**
     * Shows msg in an alert that cannot be cancelled, whose OK button empties errorMessages and
     * pendingMessages. If building or showing the alert fails, after 100 ms it instead lifts the
     * touch block, reports the error and hides the progress bar.
     */
    public void alertMessage(String msg) {
        try {

            AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
            alertDialog.setTitle("Alert");
            alertDialog.setCancelable(false);
            alertDialog.setMessage(msg);
            alertDialog.setIcon(R.drawable.spam);
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    pendingMessages.clear();
                    errorMessages.clear();
                }
            });
            alertDialog.show();
            TextView message = alertDialog.findViewById(android.R.id.message);
            message.setTypeface(ResourcesCompat.getFont(hostActivity, R.font.times_new_roman));
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Context context = getContext();
                    AppUtils.showError(e, context, Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                }


            }, 100);

        }
    }
    /**
     * Alert for proof-detail replies and the share-total check; pressing OK hides the progress bar
     * but does not touch the window's touch block.
     */
    public void alertMsg(String msg) {

        AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false, msg, R.drawable.spam);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                progressBar.setVisibility(View.INVISIBLE);




            }
        });
        alertDialog.show();
        TextView message = alertDialog.findViewById(android.R.id.message);
        message.setTypeface(ResourcesCompat.getFont(hostActivity, R.font.times_new_roman));
    }
    /**
     * Called by NewKycActivity with a picked proof: RkycNomineeTab1$57 records it in the Nominee1
     * lists and shows its name, on the main thread after 100 ms.
     */
    public void updateContent(String uploadpath, String fileName) {
        try {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new RkycNomineeTab1$57(uploadpath, fileName), 100);
        } catch (Exception ex) {
            ex.getMessage();
        }
    }
    /**
     * Offers two buttons: Proceed to E-sign asks the host activity to start e-sign, and Continue
     * Modification only dismisses the alert.
     */
    public void alertMsgEsign(String msg) {

        AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false, msg, R.drawable.spam);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Proceed to E-sign", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                callEsignActivityMethod();
            }
        });

        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Continue Modification", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();}});
        alertDialog.show();
        TextView message = alertDialog.findViewById(android.R.id.message);
        message.setTypeface(ResourcesCompat.getFont(hostActivity, R.font.times_new_roman));
    }

    /**
     * Only a NewKycActivity host receives the esignClick call; with any other host, or none,
     * nothing happens.
     */
    private void callEsignActivityMethod() {
        Activity activity = getActivity();
        if (activity != null && activity instanceof NewKycActivity) {
            NewKycActivity activityInstance = (NewKycActivity) activity;
            activityInstance.esignClick(); // Call the esignClick method in the activity instance
        }
    }
    /**
     * Handles getEkycData replies. Network failures and empty replies are dropped with no message.
     * A 99~ reply is parsed into nomineeList on the main thread, and then layoutShowNominee is
     * shown or hidden from Constants.NomineeOptIn; any other reply lifts the touch block and goes
     * to alertMessage.
     */
    private void fileHandler(String response,String methodName ) {
        try {
            if (response.equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname") || (response.trim().equals(""))
                    || response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") ||
                    response.trim().equals("") || response.trim().equals("java.net.SocketTimeoutException") || response.trim().contains("No address associated with hostname")) {

            } else if (response.trim().startsWith("99~")) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String data = response.split("\\~")[1].trim();


                        jsonParsingNomineeData(data);


                         if (Constants.NomineeOptIn=="Y"){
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
                        alertMessage(response);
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
     * Selects the item whose text matches, ignoring case; blank text selects position 0. The loop
     * runs to the end, so the last match wins, and no match leaves the selection unchanged.
     */
    public void setSpinText(Spinner spin, String text) {
        try {
            if (text.trim().equals("")) {
                spin.setSelection(0);
            } else {
                for (int i = 0; i < spin.getAdapter().getCount(); i++) {
                    if (spin.getAdapter().getItem(i).toString().equalsIgnoreCase(text)) {
                        spin.setSelection(i);
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Refills the form only when a saved record exists, blocking touches and showing progress
     * first; newDataBinding lifts both. saveValidation empties the record before uploading, so
     * coming back to the tab after a save does not refill it.
     */
    @Override
    public void onResume() {
        try {
            if (!Constants.EkycNomineeTab1.isEmpty()) {
                disableUI();
                progressBar.setVisibility(View.VISIBLE);
                newDataBinding();
            }
        } catch (Exception e) {
            e.getMessage();
            enableUI();
            progressBar.setVisibility(View.INVISIBLE);
        }
        super.onResume();
    }

    /**
     * Sets serviceState to stop, so proof-detail and upload replies that arrive after the fragment
     * stops are ignored.
     */
    @Override
    public void onStop() {
        super.onStop();
        serviceState = "stop";
    }

    /**
     * Spaces grid items evenly across spanCount columns. With includeEdge the outer sides get a
     * full gap as well; without it, only the gaps between items are set. For spanCount 3 and
     * spacing 30, the left/right gaps per column are 30/10, 20/20 and 10/30 with the edge, and
     * 0/20, 10/10 and 20/0 without.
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
            // The column is the adapter position modulo spanCount, which matches the grid only
            // while every item takes one span.
            int position = parent.getChildAdapterPosition(view);
            int column = position % spanCount;
            // With the edge, the first row gets a top gap and every row gets a bottom gap; without
            // it, every row after the first gets a top gap and none gets a bottom gap. Integer
            // division keeps each column's left and right gaps summing the same.
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;
                if (position < spanCount) {
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
            } else {
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (position >= spanCount) {
                    outRect.top = spacing;
                }
            }
        }
    }
}
