package com.obtanex.drawerwithswipetabs.Rkyc;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.media.StringUtils;
import android.text.InputFilter;
import android.util.Log;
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

import java.text.DecimalFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Most view fields are public instance members, but edtDOB, edtGuarDob, edtsetupDate,
 * minorCheckBox, addressCopyCheckBox, layoutShowNominee, filename1, filename2, dateOfBirth and
 * nomineeAge are static so that the static nested date-picker fragments can reach them without an
 * instance. Each onCreateView overwrites those statics, so they point at the views of the most
 * recently created form, and the pickers write into whichever form was created last.
 */
public class RkycNomineeTab3 extends Fragment {


    /**
     * Whole years from the nominee's birth date to today, written only by getAge. It starts at 0,
     * so before any date is parsed it reads as under 18; saveValidation calls DateSplit before its
     * checks so they see a current value.
     */
    public static int nomineeAge;
    /**
     * Nominee birth date as dd/MM/yyyy text. saveValidation copies it from edtDOB, the nominee
     * date picker sets it after formatting, and DateSplit parses it; a null or non-date value
     * makes DateSplit throw.
     */
    public static String dateOfBirth;
    public static CheckBox minorCheckBox, addressCopyCheckBox;
    public static EditText edtDOB, edtGuarDob, edtsetupDate;
    public static LinearLayout layoutShowNominee;
    public static TextView filename1, filename2;
    public static Integer RESULT_LOAD_IMG = 1;
    public View rootView;
    public ProgressBar progressBar;
    public Button openAccountButton, selectProofButton;
    public CheckBox enableOptionCheckBox;
    public CheckBox permanentCheckBox, correspondenceCheckBox;
    public AutoCompleteTextView cityAutoComplete;
    public LinearLayout guardianLayout, addGuardianLayout;
    public AutoCompleteTextView guardianCityAutoComplete;
    public EditText firstNameEdit, middleNameEdit, lastNameEdit, address1Edit, address2Edit, address3Edit, countryEdit, pincodeEdit, mobileEdit,
            panEdit,
            emailEdit, uidEdit, sharePercentEdit, guardianFirstNameEdit, guardianMiddleNameEdit, guardianMiddleNameEdit2, guardianLastNameEdit, guardianAddress1Edit, guardianAddress2Edit, guardianAddress3Edit, guardianCountryEdit,
            guardianPincodeEdit, guardianPanEdit,
            guardianMobileEdit, guardianEmailEdit,
            guardianUidEdit, guardianSharePercentEdit;
    public AutoCompleteTextView guardianStateAutoComplete, stateAutoCompleteEdit;
    public EditText nomineeVidEdit, guardianVidEdit;
    public FragmentActivity activity;
    public Spinner relationshipSpinner, residualFlagSpinner, guardianRelationshipSpinner, guardianResidualFlagSpinner, proofSpinner,
            maidenCategorySpinner, guardianMaidenCategorySpinner;
    /**
     * Each adapter instance is shared by two spinners: yesNoAdapter by both residual-flag spinners
     * and maidenAdapter by both title spinners, so a position in either spinner maps to the same
     * list index.
     */
    public ArrayAdapter<String> maidenAdapter, yesNoAdapter;
    public ArrayList<String> maidenTitles, yesNoList;
    public ArrayList<LookupGetSet> relationshipList;
    public CustomsearchDialog countrySearchDialog;
    public CustomsearchDialog guardianCountrySearchDialog;
    /**
     * Lookup lists are rebuilt on each reply rather than appended to. countryList is indexed by
     * the country dialog's click position; the state and city lists back the autocomplete adapters
     * and are replaced each time focus leaves the matching field.
     */
    public ArrayList<LookupGetSet> countryList, stateList, cityList, guardianStateList, guardianCityList;

    /**
     * Proof types from the getNomineproofdet reply, each with a code and a description. It stays
     * null until that reply is parsed, and saveValidation reads the selected entry's code, so a
     * save before then ends in its catch without a message.
     */
    public ArrayList<LookupGetSet> proofList;
    public EkycLookups ekycLookups;
    public CustAdaRekycSpn relationshipAdapter;
    public String address1, address2, address3, guardianAddress1, guardianAddress2, guardianAddress3, pinCode, guardianPincode, country,
            guardianCountry, state, guardianState, city, guardianCity;
    public ArrayList<EKYCAllDataGetSet> nomineeList;
    public final ArrayList alertQueue = new ArrayList<>();
    public final ArrayList alertQueueB = new ArrayList<>();
    /**
     * Pattern # prints a double with no fraction digits. DecimalFormat rounds half-even by
     * default, so 25.0 gives 25, 33.4 gives 33, 32.5 gives 32 and 33.5 gives 34; the restore code
     * uses it to show a stored share such as 25.00 as 25.
     */
    public final DecimalFormat wholeNumberFormat = new DecimalFormat("#");
    public String firstName, middleName, lastName, pan, setupDate, mobile, email, uid, sharePercent,
            guardianFirstName, guardianMiddleName, guardianLastName, guardianPan, guardianMobile, guardianEmail,
            guardianUid, guardianSharePercent;
    /**
     * These start as empty strings so the isEmpty checks in saveValidation work before any
     * listener or restore has set them. residualFlag and guardianResidualFlag become N or Y only
     * once their spinners report a selection.
     */
    public String minorFlag = "", relationship = "", residualFlag = "", guardianRelationship = "", guardianResidualFlag = "",
            proofCode = "", guardianDob = "", nomVid = "", guardianVid = "", nominemaidenTitle = "", guardianMaidenTitle = "",
            serviceState = "", addressCopyFlag = "";
    /**
     * Set true in saveValidation once every nominee check passes; nothing in this class sets it
     * back to false. The proof-count checks test it together with the document count.
     */
    public Boolean validated = false;
    public RelativeLayout parentLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself; attaching it here as well would give the view a parent before that
        // step.
        rootView = inflater.inflate(R.layout.fragment_nominee_rkyc, container, false);

        try {

            // activity is read by the alert methods when they load the dialog font, so it has to
            // be set before any alert can appear.
            activity = getActivity();
            try {
                // From here the window ignores all touches until enableUI or a clearFlags call
                // runs, normally when the proof-type reply has been bound. getActivity() is null
                // only when the fragment is detached, and the catch absorbs that case.
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } catch (Exception e) {
                e.getMessage();
            }

            // Order matters: every later step reads the view fields bound here, and this call also
            // applies the button colours and the lock checks. If it throws, for example when
            // NewKycActivity.ArryList is empty, the outer catch skips all the remaining setup,
            // including the listeners and the web calls.
            initializeFindViewByID();

            // Listeners are attached before the spinner adapters exist; the residual-flag
            // listeners still see the initial selection once hardCodedArrayInitialize gives those
            // spinners their adapter.
            initializeListners();

            // Has to run before a saved tab is restored, because newDataBinding matches text
            // against yesNoList and maidenTitles; onResume comes after onCreateView, so this order
            // holds.
            hardCodedArrayInitialize();

            // The 10 ms delay lets this run after onCreateView returns. With one document only
            // filename1 is set. With two, filename1 and filename2 are set, from indexes 0 and 1.
            // Nominee3DocumentsName is read at the same indexes, so it must be
            // at least as long as Nominee3Documents.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Constants.Nominee3Documents.size() == 1) {
                        filename1.setText(PdfUtils.removeTextAfterKey(Constants.Nominee3DocumentsName.get(0), "$"));
                        filename1.setVisibility(View.VISIBLE);
                    } else if (Constants.Nominee3Documents.size() == 2) {
                        filename1.setText(PdfUtils.removeTextAfterKey(Constants.Nominee3DocumentsName.get(0), "$"));
                        filename1.setVisibility(View.VISIBLE);
                        filename2.setText(PdfUtils.removeTextAfterKey(Constants.Nominee3DocumentsName.get(1), "$"));
                        filename2.setVisibility(View.VISIBLE);

                    }
                }

            }, 10);

            // Runs on its own thread. ekycLookups, the country dialogs and relationshipList stay
            // null until the replies are parsed, so the state, city and country listeners and
            // saveValidation cannot complete before then; their catches absorb the null access.
            fetchLookUp();

            // Only sets the input filters; the fields hold no text yet at this point, so nothing
            // existing is changed.
            validation();

            // Starts the proof-type request with serviceState set to start. Its reply, through
            // filehandler and jsonParsingGetNomineproofdet, binds the proof spinner, may prefill
            // the form and calls enableUI, which ends the touch block set at the start of this
            // method.
            getNomineeProofdetServiceCall();

        } catch (Exception e)
        {
            e.getMessage();
        }
        // The view is returned even when a step above threw, so the tab still shows, possibly
        // without some listeners or lookups.
        return rootView;
    }

    @Override
    public void onResume() {
        try {
            // A non-empty Constants.EkycNomineeTab3 holds this tab's saved entries as one
            // tilde-separated string; restoring it takes priority over the document labels, which
            // newDataBinding refreshes itself.
            if (!Constants.EkycNomineeTab3.isEmpty()) {
                disableUI();
                progressBar.setVisibility(View.VISIBLE);
                // newDataBinding lifts the touch block and hides the spinner itself once it has
                // written the fields.
                newDataBinding();
            } else if (Constants.Nominee3Documents.size() == 1) {
                filename1.setText(PdfUtils.removeTextAfterKey(Constants.Nominee3DocumentsName.get(0), "$"));
                filename1.setVisibility(View.VISIBLE);
            } else if (Constants.Nominee3Documents.size() == 2) {
                filename2.setText(PdfUtils.removeTextAfterKey(Constants.Nominee3DocumentsName.get(1), "$"));
                filename2.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.getMessage();
            // On a failure while starting the restore the touch block and spinner are lifted here,
            // so the screen does not stay locked.
            enableUI();
            progressBar.setVisibility(View.INVISIBLE);
        }
        super.onResume();
    }


    private void validation() {
        // AllCaps uppercases characters as they are entered and LengthFilter drops characters past
        // its limit; TextView also runs filters on text set from code, so restored values are
        // uppercased and cut to the same limits. Name limits are 100 for first names and 30 for
        // middle and last names.
        firstNameEdit.setFilters( new InputFilter[] {new InputFilter.AllCaps(),new InputFilter.LengthFilter(100)});
        middleNameEdit.setFilters( new InputFilter[] {new InputFilter.AllCaps(),new InputFilter.LengthFilter(30)});
        lastNameEdit.setFilters( new InputFilter[] {new InputFilter.AllCaps(),new InputFilter.LengthFilter(30)});
        address1Edit.setFilters( new InputFilter[] {new InputFilter.AllCaps(),new CustomInputFilterNoEmoji(55)});
        address2Edit.setFilters( new InputFilter[] {new InputFilter.AllCaps(),new CustomInputFilterNoEmoji(55)});
        address3Edit.setFilters( new InputFilter[] {new InputFilter.AllCaps(),new CustomInputFilterNoEmoji(55)});
        countryEdit.setFilters( new InputFilter[] {new InputFilter.AllCaps(), new InputFilter.LengthFilter(25)});
        stateAutoCompleteEdit.setFilters(new InputFilter[] {new InputFilter.AllCaps(), new InputFilter.LengthFilter(25)});
        cityAutoComplete.setFilters( new InputFilter[] {new InputFilter.AllCaps(),new InputFilter.LengthFilter(25)});
        pincodeEdit.setFilters( new InputFilter[] {new InputFilter.AllCaps(),new InputFilter.LengthFilter(6)});
        // The PAN limit of 10 equals the length isValidPan requires, five letters, four digits and
        // one letter, and AllCaps makes typed letters fit its uppercase-only pattern.
        panEdit.setFilters( new InputFilter[] {new InputFilter.AllCaps(),new InputFilter.LengthFilter(10)});
        // Mobile numbers are capped at 10 characters, while saveValidation checks only that they
        // are non-empty, so shorter numbers are accepted.
        mobileEdit.setFilters( new InputFilter[] {new InputFilter.AllCaps(),new InputFilter.LengthFilter(10)});
        // Email is the one text field without AllCaps, so its case is kept; isValidEmailId accepts
        // either case.
        emailEdit.setFilters( new InputFilter[] {new InputFilter.LengthFilter(100)});
        // UID is capped at 12 and saveValidation rejects a non-empty UID shorter than 12, so any
        // accepted UID has exactly 12 characters. The VID fields get no filter, so only their
        // minimum of 12 is enforced.
        uidEdit.setFilters( new InputFilter[] {new InputFilter.AllCaps(),new InputFilter.LengthFilter(12)});
        guardianFirstNameEdit.setFilters( new InputFilter[] {new InputFilter.AllCaps(),new InputFilter.LengthFilter(100)});
        guardianMiddleNameEdit2.setFilters( new InputFilter[] {new InputFilter.AllCaps(),new InputFilter.LengthFilter(30)});
        guardianLastNameEdit.setFilters( new InputFilter[] {new InputFilter.AllCaps(),new InputFilter.LengthFilter(30)});
        guardianAddress1Edit.setFilters( new InputFilter[] {new InputFilter.AllCaps(),new CustomInputFilterNoEmoji(55)});
        guardianAddress2Edit.setFilters( new InputFilter[] {new InputFilter.AllCaps(),new CustomInputFilterNoEmoji(55)});
        guardianAddress3Edit.setFilters( new InputFilter[] {new InputFilter.AllCaps(),new CustomInputFilterNoEmoji(55)});
        guardianCountryEdit.setFilters( new InputFilter[] {new InputFilter.AllCaps(), new InputFilter.LengthFilter(25)});
        guardianStateAutoComplete.setFilters(new InputFilter[] {new InputFilter.AllCaps(), new InputFilter.LengthFilter(25)});
        guardianCityAutoComplete.setFilters( new InputFilter[] {new InputFilter.AllCaps(),new InputFilter.LengthFilter(25)});
        guardianPincodeEdit.setFilters( new InputFilter[] {new InputFilter.AllCaps(),new InputFilter.LengthFilter(6)});
        guardianPanEdit.setFilters( new InputFilter[] {new InputFilter.AllCaps(),new InputFilter.LengthFilter(10)});
        guardianMobileEdit.setFilters( new InputFilter[] {new InputFilter.AllCaps(),new InputFilter.LengthFilter(10)});
        guardianEmailEdit.setFilters( new InputFilter[] {new InputFilter.LengthFilter(100)});
        guardianUidEdit.setFilters( new InputFilter[] {new InputFilter.AllCaps(),new InputFilter.LengthFilter(12)});
    }


    /**
     * Binds every view field from rootView, so it must run after inflation and before any other
     * setup. It then applies the button colours and two locks: the whole form is disabled when the
     * first ArryList entry's CENTITY is N, and an alert is shown while a nominee change request is
     * pending.
     */
    private void initializeFindViewByID() {

        Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        guardianLayout = rootView.findViewById(R.id.layGuardian);
        addGuardianLayout = rootView.findViewById(R.id.layAddGuardian);
        minorCheckBox = rootView.findViewById(R.id.chkMinor);
        countryEdit = rootView.findViewById(R.id.edtCountry);
        stateAutoCompleteEdit = rootView.findViewById(R.id.edtState);
        cityAutoComplete = rootView.findViewById(R.id.edtCity);
        pincodeEdit = rootView.findViewById(R.id.edtPincode);
        guardianCountryEdit = rootView.findViewById(R.id.edtCountryG);
        guardianStateAutoComplete = rootView.findViewById(R.id.edtStateG);
        guardianCityAutoComplete = rootView.findViewById(R.id.edtCityG);
        guardianPincodeEdit = rootView.findViewById(R.id.edtPincodeG);
        relationshipSpinner = rootView.findViewById(R.id.spnRelationship);
        residualFlagSpinner = rootView.findViewById(R.id.spnResidualFlag);
        guardianRelationshipSpinner = rootView.findViewById(R.id.spnRelationshipG);
        guardianResidualFlagSpinner = rootView.findViewById(R.id.spnResidualFlagG);
        firstNameEdit = rootView.findViewById(R.id.edtFirstName);
        middleNameEdit = rootView.findViewById(R.id.edtmiddleName);
        lastNameEdit = rootView.findViewById(R.id.edtLastName);
        address1Edit = rootView.findViewById(R.id.edtAddress);
        address2Edit = rootView.findViewById(R.id.edtAddress2);
        address3Edit = rootView.findViewById(R.id.edtAddress3);
        panEdit = rootView.findViewById(R.id.edtPan);
        mobileEdit = rootView.findViewById(R.id.edtMobileNo);
        emailEdit = rootView.findViewById(R.id.edtEmail);
        uidEdit = rootView.findViewById(R.id.edtUID);
        sharePercentEdit = rootView.findViewById(R.id.edtPerShares);
        guardianFirstNameEdit = rootView.findViewById(R.id.edtFirstNameG);
        // guardianMiddleNameEdit and guardianMiddleNameEdit2 are bound to the same view id, so
        // newDataBinding, which writes the first, and validation and saveValidation, which use the
        // second, act on one field.
        guardianMiddleNameEdit = rootView.findViewById(R.id.edtmiddleNameG);
        guardianMiddleNameEdit2 = rootView.findViewById(R.id.edtmiddleNameG);
        guardianLastNameEdit = rootView.findViewById(R.id.edtLastNameG);
        guardianAddress1Edit = rootView.findViewById(R.id.edtAddressG);
        guardianAddress2Edit = rootView.findViewById(R.id.edtAddressG2);
        guardianAddress3Edit = rootView.findViewById(R.id.edtAddressG3);
        guardianPanEdit = rootView.findViewById(R.id.edtPanG);
        guardianMobileEdit = rootView.findViewById(R.id.edtMobileNoG);
        guardianEmailEdit = rootView.findViewById(R.id.edtEmailG);
        guardianUidEdit = rootView.findViewById(R.id.edtUIDG);
        guardianSharePercentEdit = rootView.findViewById(R.id.edtPerSharesG);
        edtDOB = rootView.findViewById(R.id.edtDOB);
        edtGuarDob = rootView.findViewById(R.id.edtGuarDob);
        edtsetupDate = rootView.findViewById(R.id.edtsetupDate);
        proofSpinner = rootView.findViewById(R.id.spnSelectProof);
        openAccountButton = rootView.findViewById(R.id.btnOpenAccount);
        selectProofButton = rootView.findViewById(R.id.btnSelectProof);
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        maidenCategorySpinner = rootView.findViewById(R.id.spMaidenCat);
        guardianMaidenCategorySpinner = rootView.findViewById(R.id.spGuarMaidenCat);
        nomineeVidEdit = rootView.findViewById(R.id.edtNomVid);
        guardianVidEdit = rootView.findViewById(R.id.edtGuarVid);
        enableOptionCheckBox = rootView.findViewById(R.id.chkEnableOption);
        layoutShowNominee = rootView.findViewById(R.id.layoutEnable);
        filename1 = rootView.findViewById(R.id.txtDpFileName1);
        filename2 = rootView.findViewById(R.id.txtDpFileName2);
        parentLayout = rootView.findViewById(R.id.parentLayout);
        addressCopyCheckBox = rootView.findViewById(R.id.chkAddress);
        permanentCheckBox = rootView.findViewById(R.id.chkgetPermanent);
        correspondenceCheckBox = rootView.findViewById(R.id.chkgetCorrespondence);

        // The labels stay hidden until a document name is shown by the onCreateView runnable,
        // onResume or newDataBinding.
        filename1.setVisibility(View.GONE);
        filename2.setVisibility(View.GONE);
        progressBar = rootView.findViewById(R.id.pb);

        // Runs only after both buttons are bound, since it styles them directly.
        designSettings();

        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);

        // Compared ignoring case; N disables every leaf view under parentLayout.
        // NewKycActivity.ArryList must hold at least one entry, because get(0) on an empty list
        // throws and ends setup in onCreateView's catch.
        if (NewKycActivity.ArryList.get(0).getCENTITY().equalsIgnoreCase("N")) {
            disableAllChildren(parentLayout);
        }
        // The pending request name is lowercased before the search, so any casing of nominee
        // matches. The form is disabled only when OK is pressed, not when the alert first appears.
        if (Constants.RekycPendingReqName.toLowerCase().contains("nominee")) {
            AlertDialog Dialog = AppUtils.createAlertDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false, "Your Nominee Modification Request is in process. Please wait till the requested modification is completed.", R.drawable.spam);
            Dialog.setButton("OK",
                    (dialog1, which) -> disableAllChildren(parentLayout));
            Dialog.show();
            ((TextView) Dialog.findViewById(android.R.id.message)).setTypeface(ResourcesCompat.getFont(activity, R.font.times_new_roman));
        }

    }

    private void designSettings() {
        // Chooses the light or dark colour set from Constants.isDarkMOdeOn; both buttons get the
        // same gradient.
        if (!Constants.isDarkMOdeOn) {

            AndroidUtils.makeButtonGradient(openAccountButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(selectProofButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        } else {
            AndroidUtils.makeButtonGradient(openAccountButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);

            AndroidUtils.makeButtonGradient(selectProofButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);

        }
    }

    /**
     * Depth-first walk that disables only leaf views; the ViewGroups themselves stay enabled.
     * setViewAndChildrenEnabled(parentLayout, true) from setUserVisibleHint sets every level and
     * so turns these views back on.
     */
    private void disableAllChildren(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) {
                disableAllChildren((ViewGroup) child); // Recursively disable child ViewGroups
            } else {
                child.setEnabled(false); // Disable non-ViewGroup View
            }
        }
    }

    /**
     * A blank or whitespace-only text selects position 0. Otherwise every adapter item is compared
     * with text ignoring case, and because the loop does not stop the last match is selected; with
     * no match the selection stays. A null text or a spinner without an adapter throws and the
     * catch swallows it.
     */
    public void setSpinText(Spinner spn, String text)
    {
        try
        {
            if (text.trim().equals(""))
            {
                spn.setSelection(0);
            }
            else
            {
                for (int j = 0; j < spn.getAdapter().getCount(); j++)
                {

                    if (spn.getAdapter().getItem(j).toString().equalsIgnoreCase(text))
                    {
                        spn.setSelection(j);
                    }
                }
            }
        }
        catch (Exception e)
        {

            e.getMessage();
        }
    }


    /**
     * The pager can call this before onCreateView, hence the parentLayout null check. The three
     * share strings in Constants must parse as integers; this block has no catch, so a bad value
     * propagates to the caller.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (parentLayout != null) {

                int NomSharePer1 = Integer.parseInt(Constants.NomSharePer1);
                int NomSharePer2 = Integer.parseInt(Constants.NomSharePer2);
                int NomSharePer3 = Integer.parseInt(Constants.NomSharePer3);
                // Example: shares 40, 30 and 20 total 90, so with nominee 2 completed the form is
                // enabled; 60, 30 and 20 total 110 and the form is disabled.
                int TotalPer = NomSharePer1 + NomSharePer2;
                int TotalNomSharePer = TotalPer + NomSharePer3;
                // Whatever this loop sets, the if/else below runs afterwards and decides the final
                // enabled state.
                for (int i = 0; i < NewKycActivity.NomineeArrayList.size(); i++) {
                    if (NewKycActivity.NomineeArrayList.get(i).getNNOMINEENO().equalsIgnoreCase("3.0")) {
                        setViewAndChildrenEnabled(parentLayout, true);
                    }

                }
                // Enabled only when the three shares total 100 or less and
                // Constants.EkycNominee2Completed is non-empty; an empty marker disables the whole
                // form even with valid shares.
                if (TotalNomSharePer <= 100 && !Constants.EkycNominee2Completed.isEmpty()) {
                    setViewAndChildrenEnabled(parentLayout, true);
                } else {
                    setViewAndChildrenEnabled(parentLayout, false);
                }
            }
        }
    }

    /**
     * Unlike disableAllChildren, this sets the flag on every view, ViewGroups included, and
     * recurses into each child.
     */
    private static void setViewAndChildrenEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);

        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;

            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                setViewAndChildrenEnabled(child, enabled);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // initiateserViceCall and initiateSerViceCallUpload act on a reply only while serviceState
        // is start, so replies arriving after the fragment stops are ignored. It is set back to
        // start only when a new request is made; onStart is not overridden.
        serviceState = "stop";
    }

    // Splits the dd/MM/yyyy date of birth and updates the nominee age
    public static void DateSplit() {
        // Example: a text of 05/03 followed by a four-digit year splits into 05, 03 and the year,
        // and calls getAge(year, 3, 5); leading zeros parse fine. Fewer than three parts or
        // non-digits throw, and the exception reaches the caller.
        String[] parts = dateOfBirth.split("/");
        String day = parts[0];
        String month = parts[1];
        getAge(Integer.valueOf(parts[2]), Integer.valueOf(month), Integer.valueOf(day));
    }

    /**
     * LocalDate.of rejects impossible dates such as month 13 or day 31 of April with a
     * DateTimeException. Period.between counts completed years against today in the default time
     * zone, so a birth date one day short of eighteen years gives 17 and the birthday itself gives
     * 18.
     */
    public static void getAge(int year, int month, int day) {
        LocalDate dob = LocalDate.of(year, month, day);

        LocalDate curDate = LocalDate.now();

        int age = Period.between(dob, curDate).getYears();

        StringUtils.logValue("getAge:", age, "ContentValues");

        // Stored in the static field so saveValidation and SelectDateFragment read the same value.
        nomineeAge=age;
    }

    private void initializeListners() {

        // The correspondence and permanent boxes fill the nominee address from a stored profile
        // address in Constants and are kept mutually exclusive.
        correspondenceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Unchecking the permanent box first fires its listener, which clears all
                    // seven address fields; the correspondence values are written after that, so
                    // they are what remains. Writing first and unchecking second would wipe the
                    // new values.
                    permanentCheckBox.setChecked(false);
                    String address = Constants.CoaddressData;
                    // The limit -1 keeps trailing empty fields: a~b~c~~~~ gives seven parts with
                    // it but only three without it, and parts[6] would then throw.
                    // Constants.CoaddressData must hold at least seven tilde-separated fields: the
                    // three address lines, then city, pincode, state and country.
                    String[] parts = address.split("\\~", -1);
                    address1Edit.setText(parts[0]);
                    address2Edit.setText(parts[1]);
                    address3Edit.setText(parts[2]);
                    countryEdit.setText(parts[6]);
                    stateAutoCompleteEdit.setText(parts[5]);
                    cityAutoComplete.setText(parts[3]);
                    pincodeEdit.setText(parts[4]);

                }else {
                    // This branch also runs when the permanent box is checked and unchecks this
                    // one, which is why each box unchecks the other before writing its own values.
                    address1Edit.setText("");
                    address2Edit.setText("");
                    address3Edit.setText("");
                    countryEdit.setText("");
                    stateAutoCompleteEdit.setText("");
                    cityAutoComplete.setText("");
                    pincodeEdit.setText("");
                }
            }
        });

        // Same as the correspondence box, but reads Constants.addressData, which needs the same
        // seven-field order.
        permanentCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    correspondenceCheckBox.setChecked(false);

                    String address = Constants.addressData;
                    String[] parts = address.split("\\~", -1);
                    address1Edit.setText(parts[0]);
                    address2Edit.setText(parts[1]);
                    address3Edit.setText(parts[2]);
                    countryEdit.setText(parts[6]);
                    stateAutoCompleteEdit.setText(parts[5]);
                    cityAutoComplete.setText(parts[3]);

                    pincodeEdit.setText(parts[4]);

                }else {
                    address1Edit.setText("");
                    address2Edit.setText("");
                    address3Edit.setText("");
                    countryEdit.setText("");
                    stateAutoCompleteEdit.setText("");
                    cityAutoComplete.setText("");
                    pincodeEdit.setText("");
                }
            }
        });

        // Checking copies each nominee address field into its guardian counterpart and sets
        // addressCopyFlag to Y; unchecking sets N and clears the guardian address fields.
        // addressCopyFlag stays empty until the first change.
        addressCopyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    addressCopyFlag = "Y";
                    AppUtils.copyText(address1Edit, guardianAddress1Edit);
                    AppUtils.copyText(address2Edit, guardianAddress2Edit);
                    AppUtils.copyText(address3Edit, guardianAddress3Edit);
                    AppUtils.copyAutoText(cityAutoComplete, guardianCityAutoComplete);
                    AppUtils.copyAutoText(stateAutoCompleteEdit, guardianStateAutoComplete);
                    AppUtils.copyText(countryEdit, guardianCountryEdit);
                    AppUtils.copyText(pincodeEdit, guardianPincodeEdit);

                } else {
                    addressCopyFlag = "N";
                    guardianAddress1Edit.setText("");
                    guardianAddress2Edit.setText("");
                    guardianAddress3Edit.setText("");
                    guardianCityAutoComplete.setText("");
                    guardianStateAutoComplete.setText("");
                    guardianCountryEdit.setText("");
                    guardianPincodeEdit.setText("");
                }
            }
        });
        // Tapping a file name removes that document (RkycNomineeTab3$6 the first, $7 the second).
        filename1.setOnClickListener(new RkycNomineeTab3$6());
        filename2.setOnClickListener(new RkycNomineeTab3$7());




        // setOnCheckedChangeListener does not fire for the current state, so the guardian sections
        // are shown or hidden here to match the box before the listener is attached.
        if (minorCheckBox.isChecked()) {
            guardianLayout.setVisibility(View.VISIBLE);
            addGuardianLayout.setVisibility(View.VISIBLE);
            guardianSharePercentEdit.setText("100");
            guardianSharePercentEdit.setEnabled(false);
        } else {
            guardianLayout.setVisibility(View.GONE);
            addGuardianLayout.setVisibility(View.GONE);
        }
        // Checking shows both guardian layouts and fixes the guardian share at 100, disabled.
        // Unchecking only hides the layouts; the guardian share text and its disabled state stay
        // as they were.
        minorCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {


                    guardianLayout.setVisibility(View.VISIBLE);
                    addGuardianLayout.setVisibility(View.VISIBLE);

                    guardianSharePercentEdit.setText("100");
                    guardianSharePercentEdit.setEnabled(false);
                } else {
                    guardianLayout.setVisibility(View.GONE);
                    addGuardianLayout.setVisibility(View.GONE);

                }
            }
        });





        // countrySearchDialog is created when the country reply is bound; until then it is null
        // and the tap is absorbed by the catch.
        countryEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    countrySearchDialog.showSpinerDialog();

                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });

        stateAutoCompleteEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The state list is fetched when focus leaves the field, so its suggestions apply
                // on the next visit to the field, not while the first entry is typed.
                if (!hasFocus) {
                    try {
                        // Only a non-empty country starts the lookup; otherwise the error is shown
                        // on the state field itself.
                        if (countryEdit.getText().toString().length() > 0) {
                            stateAutoCompleteEdit.setError(null);
                            // The request runs on a worker thread; jsonParsingState builds the
                            // list there and posts the adapter change to the main thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The reply is used only when its first tilde field parses
                                        // to 99. A non-numeric first field makes Integer.valueOf
                                        // throw, and the reply is ignored.
                                        String serviceStateStr = ekycLookups.ServiceCallState(countryEdit.getText().toString());
                                        String[] serviceStateList = serviceStateStr.split("\\~");
                                        if (Integer.valueOf(serviceStateList[0]) == 99) {
                                            jsonParsingState(serviceStateList[1]);
                                        }
                                    } catch (Exception e) {
                                        e.getMessage();
                                    }
                                }
                            }).start();
                        } else {
                            stateAutoCompleteEdit.setError("Please select country");
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }
        });
        cityAutoComplete.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Mirrors the state listener one level down: the state text is copied into
                // selectedState on the main thread before the thread starts, while the country
                // text is read inside the thread.
                if (!hasFocus) {
                    try {
                        if (stateAutoCompleteEdit.getText().toString().length() > 0) {
                            cityAutoComplete.setError(null);
                            final String selectedState = stateAutoCompleteEdit.getText().toString();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        String serviceStateStr = ekycLookups.ServiceCallCity(countryEdit.getText().toString(), selectedState);
                                        String[] serviceStateList = serviceStateStr.split("\\~");
                                        // Same status rule as for states: only a first field that
                                        // parses to 99 passes the JSON on to jsonParsingCity.
                                        if (Integer.valueOf(serviceStateList[0]) == 99) {
                                            jsonParsingCity(serviceStateList[1]);
                                        }
                                    } catch (Exception e) {
                                        e.getMessage();
                                    }
                                }
                            }).start();
                        } else {
                            cityAutoComplete.setError("Plase select State");

                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }
        });



        // Same as the nominee country field, with its own dialog built from the same country list.
        guardianCountryEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    guardianCountrySearchDialog.showSpinerDialog();

                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });

        guardianStateAutoComplete.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    try {
                        // Unlike the nominee state listener, this one marks the guardian country
                        // field when it is empty and sets no error on the state field.
                        if (guardianCountryEdit.getText().toString().length() > 0) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        String serviceStateStr = ekycLookups.ServiceCallState(guardianCountryEdit.getText().toString());
                                        String[] serviceStateList = serviceStateStr.split("\\~");
                                        if (Integer.valueOf(serviceStateList[0]) == 99) {
                                            jsonParsingGuardianState(serviceStateList[1]);
                                        }
                                    } catch (Exception e) {
                                        e.getMessage();
                                    }
                                }
                            }).start();
                        } else {
                            guardianCountryEdit.setError("Plase select Country");

                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }
        });
        guardianCityAutoComplete.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    try {
                        // Needs a guardian state; the guardian country is read inside the worker
                        // thread and passed on as it is, even when empty.
                        if (guardianStateAutoComplete.getText().toString().length() > 0) {
                            final String selectedState = guardianStateAutoComplete.getText().toString();
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        String serviceStateStr = ekycLookups.ServiceCallCity(guardianCountryEdit.getText().toString(), selectedState);
                                        String[] serviceStateList = serviceStateStr.split("\\~");
                                        if (Integer.valueOf(serviceStateList[0]) == 99) {
                                            jsonParsingGuardianCity(serviceStateList[1]);
                                        }
                                    } catch (Exception e) {
                                        e.getMessage();
                                    }
                                }
                            }).start();
                        } else {
                            guardianStateAutoComplete.setError("Plase select State");

                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }
        });

        // The picker fragment is static; it writes the chosen date into the static edtDOB, then
        // recomputes nomineeAge and sets the minor box.
        edtDOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //creating a dialog fragment
                SelectDateFragment date = new SelectDateFragment();
                date.show(getFragmentManager(), "DatePicker");
            }
        });
        // SelectDateFragment3 refuses dates less than eighteen years ago and leaves edtGuarDob
        // unchanged in that case.
        edtGuarDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //creating a dialog fragment
                SelectDateFragment3 date = new SelectDateFragment3();
                date.show(getFragmentManager(), "DatePicker3");
            }
        });
        // SelectDateFragment2 only formats the date into edtsetupDate; no age rule applies.
        edtsetupDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //creating a dialog fragment
                SelectDateFragment2 date = new SelectDateFragment2();
                date.show(getFragmentManager(), "DatePicker2");
            }
        });

        // Position 0 is NO and 1 is YES in yesNoList, so 0 maps to N and anything else to Y. A
        // spinner reports its initial selection once its adapter is laid out, so residualFlag is
        // normally N before a save even though the spinner is disabled.
        residualFlagSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    residualFlag = "N";
                } else {
                    residualFlag = "Y";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Same mapping for the guardian residual flag.
        guardianResidualFlagSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    guardianResidualFlag = "N";
                } else {
                    guardianResidualFlag = "Y";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        selectProofButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // At most two documents: with two already held the button only shows a toast.
                    // Otherwise Constants.fragmentName is set to nominee3 before the host's dialog
                    // opens; a host that is not NewKycActivity makes the cast throw, and the catch
                    // absorbs it.
                    if (Constants.Nominee3Documents.size() == 2) {
                        Toast.makeText(getContext(), "You can select maximum 2 documents to upload", Toast.LENGTH_SHORT).show();
                    } else {
                        Constants.fragmentName = "nominee3";
                        NewKycActivity e = (NewKycActivity) getActivity();
                        e.showDialog(getActivity());
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });

        openAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveValidation();
            }
        });
    }


    /**
     * Reads every field into the instance fields, then walks one if/else chain in which the first
     * failing check shows its message and ends the run, so errors appear one per tap. Only when
     * every nominee check passes does it run the guardian chain for a minor or the proof check,
     * clear Constants.EkycNomineeTab3 and call ServiceUpload. Any exception, such as a non-numeric
     * share or lookups not yet loaded, ends the run in the catch with no message.
     */
    public void saveValidation() {
        try {
            // trim() removes surrounding whitespace, so a field holding only spaces counts as
            // empty in the checks below.
            firstName = firstNameEdit.getText().toString().trim();
            middleName = middleNameEdit.getText().toString().trim();
            lastName = lastNameEdit.getText().toString().trim();
            address1 = address1Edit.getText().toString().trim();
            address2 = address2Edit.getText().toString().trim();
            address3 = address3Edit.getText().toString().trim();
            country = countryEdit.getText().toString().trim();
            state = stateAutoCompleteEdit.getText().toString().trim();
            city = cityAutoComplete.getText().toString().trim();
            pinCode = pincodeEdit.getText().toString().trim();
            pan = panEdit.getText().toString().trim();
            // The nominee DOB is re-read into the shared static here, replacing what the picker
            // stored.
            dateOfBirth = edtDOB.getText().toString().trim();
            setupDate = edtsetupDate.getText().toString().trim();
            mobile = mobileEdit.getText().toString().trim();
            email = emailEdit.getText().toString().trim();
            uid = uidEdit.getText().toString().trim();
            sharePercent = sharePercentEdit.getText().toString().trim();
            // minorFlag first receives the checkbox's label text; it becomes Y or N only in the
            // branches that go on to ServiceUpload.
            minorFlag = minorCheckBox.getText().toString().trim();
            guardianFirstName = guardianFirstNameEdit.getText().toString().trim();
            guardianMiddleName = guardianMiddleNameEdit2.getText().toString().trim();
            guardianLastName = guardianLastNameEdit.getText().toString().trim();
            guardianAddress1 = guardianAddress1Edit.getText().toString().trim();
            guardianAddress2 = guardianAddress2Edit.getText().toString().trim();
            guardianAddress3 = guardianAddress3Edit.getText().toString().trim();
            guardianCountry = guardianCountryEdit.getText().toString().trim();
            guardianState = guardianStateAutoComplete.getText().toString().trim();
            guardianCity = guardianCityAutoComplete.getText().toString().trim();
            guardianPincode = guardianPincodeEdit.getText().toString().trim();
            guardianPan = guardianPanEdit.getText().toString().trim();
            guardianMobile = guardianMobileEdit.getText().toString().trim();
            guardianEmail = guardianEmailEdit.getText().toString().trim();
            guardianUid = guardianUidEdit.getText().toString().trim();
            guardianSharePercent = guardianSharePercentEdit.getText().toString().trim();
            int selectedRelationship = relationshipSpinner.getSelectedItemPosition();
            // The spinner position indexes relationshipList directly, which works because the
            // adapter was built from that same list. Before the relationship reply is bound the
            // list is null or the position is -1, and the lookup throws into the catch.
            relationship = relationshipList.get(selectedRelationship).getName();
            relationshipList.get(selectedRelationship).getCode();
            int selectedGuardianRelationship = guardianRelationshipSpinner.getSelectedItemPosition();

            guardianRelationship = relationshipList.get(selectedGuardianRelationship).getName();
            relationshipList.get(selectedGuardianRelationship).getCode();
            int selectedGuardianMaidenTitle = guardianMaidenCategorySpinner.getSelectedItemPosition();
            int selectedMaidenTitle = maidenCategorySpinner.getSelectedItemPosition();
            int selectedProof = proofSpinner.getSelectedItemPosition();
            // Title positions map into maidenTitles order, Mr, Mrs, Miss and M/s, through the
            // shared maidenAdapter. proofList must already be loaded, since the selected entry's
            // code is read here.
            guardianMaidenTitle = maidenAdapter.getItem(selectedGuardianMaidenTitle);
            nominemaidenTitle = maidenAdapter.getItem(selectedMaidenTitle);
            proofCode = proofList.get(selectedProof).getCode();
            guardianVid = guardianVidEdit.getText().toString().trim();
            guardianDob = edtGuarDob.getText().toString().trim();
            nomVid = nomineeVidEdit.getText().toString().trim();
            // DateSplit runs before any check. An empty DOB is reported below; a malformed one
            // ends the save in the catch below with no message. When it succeeds, nomineeAge is
            // current for the age checks that follow.
            if (!dateOfBirth.isEmpty()) DateSplit();
            // True when the text holds at least one ASCII letter anywhere: 12/4 fails and 12B
            // passes. Address 1 must always pass; addresses 2 and 3 are tested only when filled.
            boolean isAlphabetPresent1 = address1.matches(".*[a-zA-Z]+.*");
            boolean isAlphabetPresent2 = address2.matches(".*[a-zA-Z]+.*");
            boolean isAlphabetPresent3 = address3.matches(".*[a-zA-Z]+.*");
            // The first two nominees' shares come from Constants as integer strings; a blank or
            // non-numeric value throws and the save ends silently.
            int NomineeSharePercent1 = Integer.parseInt(Constants.NomSharePer1);
            int NomineeSharePercent2 = Integer.parseInt(Constants.NomSharePer2);
            // The share is parsed before the checks; an empty one is reported below and a
            // non-numeric one ends the save through the catch. The other two shares come from
            // Constants and must hold integer strings.
            int NomineeSharePercent3 = sharePercent.isEmpty() ? 0 : Integer.parseInt(sharePercent);
            // Example: 40 + 30 + 30 = 100 passes; 40 + 30 + 31 = 101 reaches the total alert
            // further down. A total below 100 is accepted.
            int TotalSharePercent = NomineeSharePercent1 + NomineeSharePercent2 + NomineeSharePercent3;
            // The order of this chain is the order in which messages appear; moving a check
            // earlier changes which error the user sees first.
            if (firstName.isEmpty()) {
                Toast.makeText(getContext(), "First Name cannot be empty", Toast.LENGTH_SHORT).show();
            } else if (lastName.isEmpty()) {
                Toast.makeText(getContext(), "Last Name cannot be empty", Toast.LENGTH_SHORT).show();
            } else if (address1.isEmpty()) {
                Toast.makeText(getContext(), "Address 1 cannot be empty", Toast.LENGTH_SHORT).show();
            } else if (!isAlphabetPresent1) {
                Toast.makeText(getContext(), "Nominee Address 1 must contain atleast 1 alphabet", Toast.LENGTH_LONG).show();
            } else if (!address2.isEmpty() && !isAlphabetPresent2) {
                Toast.makeText(getContext(), "Nominee Address 2 must contain atleast 1 alphabet", Toast.LENGTH_LONG).show();
            } else if (!address3.isEmpty() && !isAlphabetPresent3) {
                Toast.makeText(getContext(), "Nominee Address 3 must contain atleast 1 alphabet", Toast.LENGTH_LONG).show();
            } else if (dateOfBirth.isEmpty()) {
                Toast.makeText(getContext(), "DOB cannot be empty", Toast.LENGTH_SHORT).show();
            } else if (minorCheckBox.isChecked() == false && nomineeAge < 18) {
                // With the minor box unchecked, a nominee under 18 is refused. Together with the
                // guardian chain, which refuses an age of 18 or more, the box must match the age:
                // 17 with the box checked passes, 17 unchecked stops here, and 20 checked stops in
                // the guardian chain.
                Toast.makeText(getContext(), "Nominee is below 18, please fill Guardian details", Toast.LENGTH_SHORT).show();
            } else if (Constants.NomSharePer1 != null && !Constants.NomSharePer1.isEmpty() && Integer.valueOf(Constants.NomSharePer1) > 100) {
                Toast.makeText(getContext(), "Nominee 3 Share % cannot not be greater than 100", Toast.LENGTH_SHORT).show();
            } else if (country.isEmpty()) {
                Toast.makeText(getContext(), "Country cannot be empty", Toast.LENGTH_SHORT).show();
            } else if (state.isEmpty()) {
                Toast.makeText(getContext(), "State cannot be empty", Toast.LENGTH_SHORT).show();
            } else if (city.isEmpty()) {
                Toast.makeText(getContext(), "City cannot be empty", Toast.LENGTH_SHORT).show();
            } else if (pinCode.isEmpty()) {
                Toast.makeText(getContext(), "PinCode cannot be empty", Toast.LENGTH_SHORT).show();
            } else if (pan.isEmpty()) {
                Toast.makeText(getContext(), "PAN Number cannot be empty", Toast.LENGTH_SHORT).show();
            } else if (!isValidPan(pan)) {
                // The empty test runs first, so an empty PAN gets its own message rather than the
                // format one.
                Toast.makeText(getContext(), "Please enter valid PAN Number", Toast.LENGTH_SHORT).show();
            } else if (mobile.isEmpty()) {
                Toast.makeText(getContext(), "Mobile No. cannot be empty", Toast.LENGTH_SHORT).show();
            } else if (relationship.isEmpty()) {
                // relationship comes from the selected entry's name, so it is empty only when that
                // lookup row had no CRELATIONSHIP value.
                Toast.makeText(getContext(), "Relationship cannot be empty", Toast.LENGTH_SHORT).show();
            } else if (residualFlag.isEmpty()) {
                // residualFlag is empty only if the spinner never reported a selection.
                Toast.makeText(getContext(), "Residual flag cannot be empty", Toast.LENGTH_SHORT).show();
            } else if (email.isEmpty()) {
                Toast.makeText(getContext(), "Email cannot be empty", Toast.LENGTH_SHORT).show();
            } else if (!isValidEmailId(email)) {
                Toast.makeText(getContext(), "Please enter valid Email Address", Toast.LENGTH_SHORT).show();
            } else if (!uid.isEmpty() && uid.length() < 12) {
                // The identifier checks run only on filled fields; the guardian UID and VID are
                // checked here even when the minor box is unchecked.
                Toast.makeText(getContext(), "Nominee uid cannot be less than 12 digit", Toast.LENGTH_SHORT).show();
            } else if (!nomVid.isEmpty() && nomVid.length() < 12) {
                Toast.makeText(getContext(), "Nominee vid cannot be less than 12 digit", Toast.LENGTH_SHORT).show();
            } else if (!guardianUid.isEmpty() && guardianUid.length() < 12) {
                Toast.makeText(getContext(), "Guardian uid cannot be less than 12 digit", Toast.LENGTH_SHORT).show();
            } else if (!guardianVid.isEmpty() && guardianVid.length() < 12) {
                Toast.makeText(getContext(), "Guardian vid cannot be less than 12 digit", Toast.LENGTH_SHORT).show();
            } else if (sharePercent != null && !sharePercent.isEmpty() && Integer.valueOf(sharePercent) > 100) {
                // The empty test comes first in this condition, so an empty share falls through to
                // the next branch. Example: 150 is refused here and 0 or 00 two branches below; a
                // non-numeric value never gets this far because the earlier parse already failed.
                Toast.makeText(getContext(), "% of Shares cannot be greater than 100", Toast.LENGTH_SHORT).show();
            } else if (sharePercent.isEmpty()) {
                Toast.makeText(getContext(), "% of Shares cannot be empty", Toast.LENGTH_SHORT).show();
            } else if (Integer.valueOf(sharePercent) == 0) {
                Toast.makeText(getContext(), "% of Shares cannot 0", Toast.LENGTH_SHORT).show();
            } else if (TotalSharePercent > 100) {
                // Shown as a dialog instead of a toast; its OK button clears alertQueue and
                // alertQueueB.
                alertMsg("Total of all nominee share % should be 100 %\n" +
                        "Kindly change either of the nominee % to continue");
            } else {
                validated = true;
                if (minorCheckBox.isChecked()) {
                    minorFlag = "Y";
                    boolean isAlphabetPresentGuardian1 = guardianAddress1.matches(".*[a-zA-Z]+.*");
                    boolean isAlphabetPresentGuardian2 = guardianAddress2.matches(".*[a-zA-Z]+.*");
                    boolean isAlphabetPresentGuardian3 = guardianAddress3.matches(".*[a-zA-Z]+.*");
                    if (guardianFirstName.isEmpty()) {
                        Toast.makeText(getContext(), "Guardian First Name cannot be empty", Toast.LENGTH_SHORT).show();
                    } else if(firstName.equals(guardianFirstName)) {
                        // Exact, case-sensitive comparison; both fields are uppercased by AllCaps,
                        // so typed names are compared in one case.
                        Toast.makeText(getContext(), "Nominee First Name and Guardian First Name Should not be Same", Toast.LENGTH_SHORT).show();
                    } else if (nomineeAge >= 18) {
                        Toast.makeText(getContext(), "Nominee is above 18, So you can not add Guardian", Toast.LENGTH_SHORT).show();
                    } else if (guardianLastName.isEmpty()) {
                        Toast.makeText(getContext(), "Guardian Last Name cannot be empty", Toast.LENGTH_SHORT).show();
                    } else if (guardianAddress1.isEmpty()) {
                        Toast.makeText(getContext(), "Address 1 cannot be empty", Toast.LENGTH_SHORT).show();
                    } else if (!isAlphabetPresentGuardian1) {
                        Toast.makeText(getContext(), "Guardian Address 1 must contain atleast 1 alphabet", Toast.LENGTH_LONG).show();
                    } else if (!guardianAddress2.isEmpty() && !isAlphabetPresentGuardian2) {
                        Toast.makeText(getContext(), "Guardian Address 2 must contain atleast 1 alphabet", Toast.LENGTH_LONG).show();
                    } else if (!guardianAddress3.isEmpty() && !isAlphabetPresentGuardian3) {
                        Toast.makeText(getContext(), "Guardian Address 3 must contain atleast 1 alphabet", Toast.LENGTH_LONG).show();

                    } else if (guardianCountry.isEmpty()) {
                        Toast.makeText(getContext(), "Country cannot be empty", Toast.LENGTH_SHORT).show();
                    } else if (guardianState.isEmpty()) {
                        Toast.makeText(getContext(), "State cannot be empty", Toast.LENGTH_SHORT).show();
                    } else if (guardianCity.isEmpty()) {
                        Toast.makeText(getContext(), "City cannot be empty", Toast.LENGTH_SHORT).show();
                    } else if (guardianPincode.isEmpty()) {
                        Toast.makeText(getContext(), "Pincode cannot be empty", Toast.LENGTH_SHORT).show();
                    } else if (guardianPan.isEmpty()) {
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
                        // Only presence is checked here; the guardian age rule is applied by
                        // SelectDateFragment3 when a date is picked, so a date restored into the
                        // field is not tested against it.
                        Toast.makeText(getContext(), "Guardian DOB cannot be empty", Toast.LENGTH_SHORT).show();
                    } else if (!uid.isEmpty() && uid.length() < 12) {
                        Toast.makeText(getContext(), "Nominee uid cannot be less than 12 digit", Toast.LENGTH_SHORT).show();
                    } else if (!nomVid.isEmpty() && nomVid.length() < 12) {
                        Toast.makeText(getContext(), "Nominee vid cannot be less than 12 digit", Toast.LENGTH_SHORT).show();
                    } else if (!guardianUid.isEmpty() && guardianUid.length() < 12) {
                        Toast.makeText(getContext(), "Guardian uid cannot be less than 12 digit", Toast.LENGTH_SHORT).show();
                    } else if (!guardianVid.isEmpty() && guardianVid.length() < 12) {
                        Toast.makeText(getContext(), "Guardian vid cannot be less than 12 digit", Toast.LENGTH_SHORT).show();
                    } else if (guardianSharePercent.isEmpty()) {
                        Toast.makeText(getContext(), "% of Shares cannot be empty", Toast.LENGTH_SHORT).show();
                    } else if (Constants.Nominee3Documents.size() <= 0 && validated) {
                        // At least one selected document is required, since ServiceUpload reads
                        // index 0 of the document list unconditionally.
                        Toast.makeText(getContext(), "Please upload atleast one proof", Toast.LENGTH_SHORT).show();
                    } else {
                        // Clearing the saved string means onResume will not restore it again, and
                        // the relationship and proof replies fall back to the stored nominee
                        // record.
                        Constants.EkycNomineeTab3 = "";
                        ServiceUpload();
                    }
                } else {
                    // Non-minor path: only the proof check remains and no guardian field is
                    // validated.
                    if (Constants.Nominee3Documents.size() <= 0 && validated) {
                        Toast.makeText(getContext(), "Please upload atleast one proof", Toast.LENGTH_SHORT).show();
                    } else {
                        minorFlag = "N";
                        Constants.EkycNomineeTab3 = "";
                        ServiceUpload();
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    private void hardCodedArrayInitialize() {
        // The order of yesNoList defines the residual mapping in the spinner listeners: index 0,
        // NO, gives N and index 1, YES, gives Y.
        yesNoList = new ArrayList<>();
        yesNoList.add("NO");
        yesNoList.add("YES");
        yesNoAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item, yesNoList);
        yesNoAdapter.setDropDownViewResource(R.layout.spinner_item);
        residualFlagSpinner.setAdapter(yesNoAdapter);
        guardianResidualFlagSpinner.setAdapter(yesNoAdapter);
        // Both residual spinners are disabled, so their value comes only from the initial
        // selection or from newDataBinding.
        residualFlagSpinner.setEnabled(false);
        guardianResidualFlagSpinner.setEnabled(false);

        maidenTitles = new ArrayList<>();
        // maidenTitles order is what saveValidation gets back through maidenAdapter.getItem, and
        // what the restore code matches against ignoring case.
        maidenTitles.add("Mr");
        maidenTitles.add("Mrs");
        maidenTitles.add("Miss");
        maidenTitles.add("M/s");

        maidenAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_item, maidenTitles);
        maidenAdapter.setDropDownViewResource(R.layout.spinner_item);
        guardianMaidenCategorySpinner.setAdapter(maidenAdapter);
        maidenCategorySpinner.setAdapter(maidenAdapter);
    }

    public void enableUI() {
        try {
            // Clears the flag set by disableUI or onCreateView; when the fragment is detached
            // getActivity() is null and the catch absorbs it.
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public void disableUI() {
        try {
            // FLAG_NOT_TOUCHABLE stops the window from receiving touch events until the flag is
            // cleared, which blocks every control while a request runs.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        } catch (Exception e) {
            e.getMessage();
        }

    }


    //Service Upload Image

    private void ServiceUpload() {
        // Blocks touch and shows the spinner before the upload. The keyboard is hidden only when a
        // view has focus, since getCurrentFocus() returns null otherwise and the catch skips just
        // that step.
        try {
            progressBar.setVisibility(View.VISIBLE);
            disableUI();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);

        } catch (Exception e) {
            e.getMessage();
        }

        // Both shared file-name constants are cleared first so nothing from an earlier upload
        // remains; only RkycNominee3FileName is set again below.
        Constants.RkycNomineeProof3FileName = "";
        Constants.RkycNominee3FileName = "";
        String base64; String FileName; String Password;

        // Example: two documents give base64 A~B and the two label texts joined the same way; with
        // one document only index 0 is used. Nominee3DocumentsPassword must have as many entries
        // as Nominee3Documents, and with no document get(0) throws into saveValidation's catch.
        if(Constants.Nominee3Documents.size()>1) {

            base64=Constants.Nominee3Documents.get(0)+"~"+Constants.Nominee3Documents.get(1);
            FileName=filename1.getText().toString()+"~"+filename2.getText().toString();
            Password=Constants.Nominee3DocumentsPassword.get(0)+"~"+ Constants.Nominee3DocumentsPassword.get(1);
        } else {
            base64=Constants.Nominee3Documents.get(0);
            FileName=filename1.getText().toString();
            Password=Constants.Nominee3DocumentsPassword.get(0);
        }

        // This constant receives the joined password string, not FileName; the passwords are not
        // among the SOAP properties built below.
        Constants.RkycNominee3FileName = Password;

        // This is set before the request, so NomineeTab3WebServiceRunnable accepts the reply. onStop
        // switches it to stop.
        serviceState = "start";

        // Only two properties are sent: lcBase64 with the joined document data and tcFileName with
        // the joined label texts, in that order.
        PropertyInfo propertyInfoOBJ_ = new PropertyInfo();
        propertyInfoOBJ_.setName("lcBase64");
        propertyInfoOBJ_.setValue(base64);
        PropertyInfo propertyInfoOBJ = new PropertyInfo();
        propertyInfoOBJ.setName("tcFileName");
        propertyInfoOBJ.setValue(FileName);
        PropertyInfo[] propList;
        propList = new PropertyInfo[]{propertyInfoOBJ_, propertyInfoOBJ};


        // The touch block and progress bar set above stay until the reply reaches the main thread
        // in NomineeTab3WebServiceRunnable.
        new Thread(new NomineeTab3WebServiceRunnable(this, "UploadDocimageData", propList)).start();
    }


    private void initiateServiceCall(final String mtd_webservice_, final PropertyInfo[] propList) {
        try {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {

                    final String operation = AndroidUtils.callWebService(mtd_webservice_, propList);

                    if (operation.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(getContext());
                    }
                    Message msg_ = new Message();
                    msg_.obj = operation;
                    fileHandler(operation, mtd_webservice_);
                }
            });
            thread.start();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Runs the SOAP call on a new thread and checks serviceState only after the call returns, so a
     * stop during the request discards the reply. A session-expired reply goes to
     * AndroidUtils.sessionAlert; any other reply goes to filehandler, which posts its view work to
     * the main thread.
     */
    private void initiateserViceCall(final String mtd_webservice_, final PropertyInfo[] propList) {
        try {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {

                    final String operation = AndroidUtils.callWebService(mtd_webservice_, propList);

                    // Compared ignoring case, so only start or any casing of it lets the reply
                    // through.
                    if (serviceState.equalsIgnoreCase("start")) {
                        if (operation.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(getContext());

                        } else {
                            Message msg_ = new Message();
                            msg_.obj = operation;
                            filehandler(operation, mtd_webservice_);
                        }
                    }
                }
            });
            thread.start();
        } catch (Exception e) {
            e.getMessage();
        }
    }


    private void getNomineeProofdetServiceCall() {
        // serviceState must be start before the call or the reply is dropped; the service takes no
        // parameters, hence the empty property list.
        serviceState = "start";

        PropertyInfo[] propList;
        propList = new PropertyInfo[]{};

        initiateserViceCall("getNomineproofdet", propList);

    }



    /**
     * Runs the country lookup and then the relationship lookup in sequence on one worker thread.
     * Unlike the state and city listeners, the status field is not checked here: a non-empty reply
     * must contain a tilde, and the text after the first one is parsed as JSON.
     */
    private void fetchLookUp() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                // ekycLookups is created here, on the worker thread; the state and city listeners
                // use it, so their lookups fail until this line has run.
                ekycLookups = new EkycLookups(getActivity());
                String serviceStateStr = ekycLookups.ServiceCallCountry();
                // An empty country reply skips the list entirely, so the country dialogs are never
                // built and country taps do nothing.
                if (!serviceStateStr.isEmpty()) {
                    String[] serviceStateList = serviceStateStr.split("\\~");
                    jsonParsingCountry(serviceStateList[1]);
                }
                String serviceStateStrRelationship = ekycLookups.ServiceEkycRelationship();
                // Without a relationship reply relationshipList stays null, and every save then
                // ends in saveValidation's catch.
                if (!serviceStateStrRelationship.isEmpty()) {
                    String[] serviceStateListRelationship = serviceStateStrRelationship.split("\\~");
                    jsonParsingReltionship(serviceStateListRelationship[1]);
                }
            }

        }).start();
    }

    private void jsonParsingNomineeData(String step) {

        try {
            JSONObject obj = new JSONObject(step);
            JSONArray GTfRight1 = obj.getJSONArray("GT");

            nomineeList = new ArrayList<>();

            if (GTfRight1.length() != 0) {
                for (int row = 0; row < GTfRight1.length(); row++) {
                    EKYCAllDataGetSet nominee = new EKYCAllDataGetSet();
                    JSONObject c5 = GTfRight1.getJSONObject(row);
                    if (c5.has("CNOMINEENAME") && !c5.getString("CNOMINEENAME").equals("null")) {
                        String name = c5.getString("CNOMINEENAME");
                        nominee.setCNOMINEENAME(name.trim());
                    } else {
                        nominee.setCNOMINEENAME("");
                    }
                    if (c5.has("CNOMINEEMIDDLENAME") && !c5.getString("CNOMINEEMIDDLENAME").equals("null")) {
                        String name = c5.getString("CNOMINEEMIDDLENAME");
                        nominee.setCNOMINEEMIDDLENAME(name.trim());
                    } else {
                        nominee.setCNOMINEEMIDDLENAME("");
                    }
                    if (c5.has("CNOMINEELASTNAME") && !c5.getString("CNOMINEELASTNAME").equals("null")) {
                        String name = c5.getString("CNOMINEELASTNAME");
                        nominee.setCNOMINEELASTNAME(name.trim());
                    } else {
                        nominee.setCNOMINEELASTNAME("");
                    }
                    if (c5.has("CNOMINEEADDRESS1") && !c5.getString("CNOMINEEADDRESS1").equals("null")) {
                        String address1 = c5.getString("CNOMINEEADDRESS1");
                        nominee.setCNOMINEEADDRESS1(address1.trim());
                    } else {
                        nominee.setCNOMINEEADDRESS1("");
                    }
                    if (c5.has("CNOMINEEADDRESS2") && !c5.getString("CNOMINEEADDRESS2").equals("null")) {
                        String address1 = c5.getString("CNOMINEEADDRESS2");
                        nominee.setCNOMINEEADDRESS2(address1.trim());
                    } else {
                        nominee.setCNOMINEEADDRESS2("");
                    }
                    if (c5.has("CNOMINEEADDRESS3") && !c5.getString("CNOMINEEADDRESS3").equals("null")) {
                        String address1 = c5.getString("CNOMINEEADDRESS3");
                        nominee.setCNOMINEEADDRESS3(address1.trim());
                    } else {
                        nominee.setCNOMINEEADDRESS3("");
                    }
                    if (c5.has("CNOMINEECITY") && !c5.getString("CNOMINEECITY").equals("null")) {
                        String address1 = c5.getString("CNOMINEECITY");
                        nominee.setCNOMINEECITY(address1.trim());
                    } else {
                        nominee.setCNOMINEECITY("");
                    }
                    if (c5.has("CNOMINEESTATE") && !c5.getString("CNOMINEESTATE").equals("null")) {
                        String address1 = c5.getString("CNOMINEESTATE");
                        nominee.setCNOMINEESTATE(address1.trim());
                    } else {
                        nominee.setCNOMINEESTATE("");
                    }
                    if (c5.has("CNOMINEECOUNTRY") && !c5.getString("CNOMINEECOUNTRY").equals("null")) {
                        String address1 = c5.getString("CNOMINEECOUNTRY");
                        nominee.setCNOMINEECOUNTRY(address1.trim());
                    } else {
                        nominee.setCNOMINEECOUNTRY("");
                    }
                    if (c5.has("CNOMINEEPIN") && !c5.getString("CNOMINEEPIN").equals("null")) {
                        String address1 = c5.getString("CNOMINEEPIN");
                        nominee.setCNOMINEEPIN(address1.trim());
                    } else {
                        nominee.setCNOMINEEPIN("");
                    }
                    if (c5.has("CNOMINEEPAN") && !c5.getString("CNOMINEEPAN").equals("null")) {
                        String address1 = c5.getString("CNOMINEEPAN");
                        nominee.setCNOMINEEPAN(address1.trim());
                    } else {
                        nominee.setCNOMINEEPAN("");
                    }
                    if (c5.has("DMINORDATEOFBIRTH") && !c5.getString("DMINORDATEOFBIRTH").equals("null")) {
                        String address1 = c5.getString("DMINORDATEOFBIRTH");
                        nominee.setDMINORDATEOFBIRTH(address1.trim());
                    } else {
                        nominee.setDMINORDATEOFBIRTH("");
                    }
                    if (c5.has("CMINOR") && !c5.getString("CMINOR").equals("null")) {
                        String address1 = c5.getString("CMINOR");
                        nominee.setCMINOR(address1.trim());
                    } else {
                        nominee.setCMINOR("");
                    }
                    if (c5.has("DNOMINEESETUPDATE") && !c5.getString("DNOMINEESETUPDATE").equals("null")) {
                        String address1 = c5.getString("DNOMINEESETUPDATE");
                        nominee.setDNOMINEESETUPDATE(address1.trim());
                    } else {
                        nominee.setDNOMINEESETUPDATE("");
                    }
                    if (c5.has("CNOMINEEPHONE") && !c5.getString("CNOMINEEPHONE").equals("null")) {
                        String address1 = c5.getString("CNOMINEEPHONE");
                        nominee.setCNOMINEEPHONE(address1.trim());
                    } else {
                        nominee.setCNOMINEEPHONE("");
                    }
                    if (c5.has("CNOMINEEEMAIL") && !c5.getString("CNOMINEEEMAIL").equals("null")) {
                        String address1 = c5.getString("CNOMINEEEMAIL");
                        nominee.setCNOMINEEEMAIL(address1.trim());
                    } else {
                        nominee.setCNOMINEEEMAIL("");
                    }
                    if (c5.has("CNOMINEERELATIONSHIP") && !c5.getString("CNOMINEERELATIONSHIP").equals("null")) {
                        String address1 = c5.getString("CNOMINEERELATIONSHIP");
                        nominee.setCNOMINEERELATIONSHIP(address1.trim());
                    } else {
                        nominee.setCNOMINEERELATIONSHIP("");
                    }
                    if (c5.has("NNOMINEERELATIONCODE") && !c5.getString("NNOMINEERELATIONCODE").equals("null")) {
                        String address1 = c5.getString("NNOMINEERELATIONCODE");
                        nominee.setNNOMINEERELATIONCODE(address1.trim());
                    } else {
                        nominee.setNNOMINEERELATIONCODE("");
                    }
                    if (c5.has("CNOMINEERESIDUALCODE") && !c5.getString("CNOMINEERESIDUALCODE").equals("null")) {
                        String address1 = c5.getString("CNOMINEERESIDUALCODE");
                        nominee.setCNOMINEERESIDUALCODE(address1.trim());
                    } else {
                        nominee.setCNOMINEERESIDUALCODE("");
                    }
                    if (c5.has("CNOMINEEUID") && !c5.getString("CNOMINEEUID").equals("null")) {
                        String address1 = c5.getString("CNOMINEEUID");
                        nominee.setCNOMINEEUID(address1.trim());
                    } else {
                        nominee.setCNOMINEEUID("");
                    }

                    if (c5.has("NNOMINEESHAREPERCENT") && !c5.getString("NNOMINEESHAREPERCENT").equals("null")) {
                        String avgs_ = (c5.getString("NNOMINEESHAREPERCENT"));
                        double avld = Double.parseDouble(avgs_.trim());
                        avgs_ = wholeNumberFormat.format(avld);
                        nominee.setNNOMINEESHAREPERCENT(avgs_);
                    } else {
                        nominee.setNNOMINEESHAREPERCENT("");
                    }
                    if (c5.has("CNMGUARDIANFIRSTNAME") && !c5.getString("CNMGUARDIANFIRSTNAME").equals("null")) {
                        String address1 = c5.getString("CNMGUARDIANFIRSTNAME");
                        nominee.setCNMGUARDIANFIRSTNAME(address1.trim());
                    } else {
                        nominee.setCNMGUARDIANFIRSTNAME("");
                    }
                    if (c5.has("CNMGUARDIANMIDDLENAME") && !c5.getString("CNMGUARDIANMIDDLENAME").equals("null")) {
                        String address1 = c5.getString("CNMGUARDIANMIDDLENAME");
                        nominee.setCNMGUARDIANMIDDLENAME(address1.trim());
                    } else {
                        nominee.setCNMGUARDIANMIDDLENAME("");
                    }
                    if (c5.has("CNMGUARDIANLASTNAME") && !c5.getString("CNMGUARDIANLASTNAME").equals("null")) {
                        String address1 = c5.getString("CNMGUARDIANLASTNAME");
                        nominee.setCNMGUARDIANLASTNAME(address1.trim());
                    } else {
                        nominee.setCNMGUARDIANLASTNAME("");
                    }
                    if (c5.has("CNMGUARDIANADDRESS1") && !c5.getString("CNMGUARDIANADDRESS1").equals("null")) {
                        String address1 = c5.getString("CNMGUARDIANADDRESS1");
                        nominee.setCNMGUARDIANADDRESS1(address1.trim());
                    } else {
                        nominee.setCNMGUARDIANADDRESS1("");
                    }
                    if (c5.has("CNMGUARDIANADDRESS2") && !c5.getString("CNMGUARDIANADDRESS2").equals("null")) {
                        String address1 = c5.getString("CNMGUARDIANADDRESS2");
                        nominee.setCNMGUARDIANADDRESS2(address1.trim());
                    } else {
                        nominee.setCNMGUARDIANADDRESS2("");
                    }
                    if (c5.has("CNMGUARDIANADDRESS3") && !c5.getString("CNMGUARDIANADDRESS3").equals("null")) {
                        String address1 = c5.getString("CNMGUARDIANADDRESS3");
                        nominee.setCNMGUARDIANADDRESS3(address1.trim());
                    } else {
                        nominee.setCNMGUARDIANADDRESS3("");
                    }
                    if (c5.has("CNMGUARDIANCITY") && !c5.getString("CNMGUARDIANCITY").equals("null")) {
                        String address1 = c5.getString("CNMGUARDIANCITY");
                        nominee.setCNMGUARDIANCITY(address1.trim());
                    } else {
                        nominee.setCNMGUARDIANCITY("");
                    }
                    if (c5.has("CNMGUARDIANSTATE") && !c5.getString("CNMGUARDIANSTATE").equals("null")) {
                        String address1 = c5.getString("CNMGUARDIANSTATE");
                        nominee.setCNMGUARDIANSTATE(address1.trim());
                    } else {
                        nominee.setCNMGUARDIANSTATE("");
                    }
                    if (c5.has("CNMGUARDIANCOUNTRY") && !c5.getString("CNMGUARDIANCOUNTRY").equals("null")) {
                        String address1 = c5.getString("CNMGUARDIANCOUNTRY");
                        nominee.setCNMGUARDIANCOUNTRY(address1.trim());
                    } else {
                        nominee.setCNMGUARDIANCOUNTRY("");
                    }
                    if (c5.has("CNMGUARDIANPIN") && !c5.getString("CNMGUARDIANPIN").equals("null")) {
                        String address1 = c5.getString("CNMGUARDIANPIN");
                        nominee.setCNMGUARDIANPIN(address1.trim());
                    } else {
                        nominee.setCNMGUARDIANPIN("");
                    }
                    if (c5.has("CNMGUARDIANPAN") && !c5.getString("CNMGUARDIANPAN").equals("null")) {
                        String address1 = c5.getString("CNMGUARDIANPAN");
                        nominee.setCNMGUARDIANPAN(address1.trim());
                    } else {
                        nominee.setCNMGUARDIANPAN("");
                    }
                    if (c5.has("CNMGUARDIANPHONE") && !c5.getString("CNMGUARDIANPHONE").equals("null")) {
                        String address1 = c5.getString("CNMGUARDIANPHONE");
                        nominee.setCNMGUARDIANPHONE(address1.trim());
                    } else {
                        nominee.setCNMGUARDIANPHONE("");
                    }
                    if (c5.has("CNMGUARDIANEMAIL") && !c5.getString("CNMGUARDIANEMAIL").equals("null")) {
                        String address1 = c5.getString("CNMGUARDIANEMAIL");
                        nominee.setCNMGUARDIANEMAIL(address1.trim());
                    } else {
                        nominee.setCNMGUARDIANEMAIL("");
                    }
                    if (c5.has("CNMGUARDIANRELATIONSHIP") && !c5.getString("CNMGUARDIANRELATIONSHIP").equals("null")) {
                        String address1 = c5.getString("CNMGUARDIANRELATIONSHIP");
                        nominee.setCNMGUARDIANRELATIONSHIP(address1.trim());
                    } else {
                        nominee.setCNMGUARDIANRELATIONSHIP("");
                    }
                    if (c5.has("CNMGUARDIANRESIDUALCODE") && !c5.getString("CNMGUARDIANRESIDUALCODE").equals("null")) {
                        String address1 = c5.getString("CNMGUARDIANRESIDUALCODE");
                        nominee.setCNMGUARDIANRESIDUALCODE(address1.trim());
                    } else {
                        nominee.setCNMGUARDIANRESIDUALCODE("");
                    }
                    if (c5.has("NNMGUARDIANRELATIONCODE") && !c5.getString("NNMGUARDIANRELATIONCODE").equals("null")) {
                        String address1 = c5.getString("NNMGUARDIANRELATIONCODE");
                        nominee.setNNMGUARDIANRELATIONCODE(address1.trim());
                    } else {
                        nominee.setNNMGUARDIANRELATIONCODE("");
                    }
                    if (c5.has("NNMGUARDIANUID") && !c5.getString("NNMGUARDIANUID").equals("null")) {
                        String address1 = c5.getString("NNMGUARDIANUID");
                        nominee.setNNMGUARDIANUID(address1.trim());
                    } else {
                        nominee.setNNMGUARDIANUID("");
                    }
                    if (c5.has("NNMGUARDIANSHAREPERCENT") && !c5.getString("NNMGUARDIANSHAREPERCENT").equals("null")) {
                        String avgs_ = (c5.getString("NNMGUARDIANSHAREPERCENT"));
                        double avld = Double.parseDouble(avgs_.trim());
                        avgs_ = wholeNumberFormat.format(avld);

                        nominee.setNNMGUARDIANSHAREPERCENT(avgs_);
                    } else {
                        nominee.setNNMGUARDIANSHAREPERCENT("");
                    }

                    if (c5.has("CNOMVID") && !c5.getString("CNOMVID").equals("null")) {
                        String address1 = c5.getString("CNOMVID");
                        nominee.setCNOMVID(address1.trim());
                    } else {
                        nominee.setCNOMVID("");
                    }

                    if (c5.has("CNOMPREFIX") && !c5.getString("CNOMPREFIX").equals("null")) {
                        String address1 = c5.getString("CNOMPREFIX");
                        nominee.setCNOMPREFIX(address1.trim());
                    } else {
                        nominee.setCNOMPREFIX("");
                    }


                    if (c5.has("CNMGUARVID") && !c5.getString("CNMGUARVID").equals("null")) {
                        String address1 = c5.getString("CNMGUARVID");
                        nominee.setCNMGUARVID(address1.trim());
                    } else {
                        nominee.setCNMGUARVID("");
                    }

                    if (c5.has("CNMGUARPREFIX") && !c5.getString("CNMGUARPREFIX").equals("null")) {
                        String address1 = c5.getString("CNMGUARPREFIX");
                        nominee.setCNMGUARPREFIX(address1.trim());
                    } else {
                        nominee.setCNMGUARPREFIX("");
                    }


                    if (c5.has("DNMGUARDOB") && !c5.getString("DNMGUARDOB").equals("null")) {
                        String address1 = c5.getString("DNMGUARDOB");
                        nominee.setDNMGUARDOB(address1.trim());
                    } else {
                        nominee.setDNMGUARDOB("");
                    }

                    if (c5.has("CNOMPROOFID") && !c5.getString("CNOMPROOFID").equals("null")) {
                        String address1 = c5.getString("CNOMPROOFID");
                        nominee.setCNOMPROOFID(address1.trim());
                    } else {
                        nominee.setCNOMPROOFID("");
                    }

                    nomineeList.add(nominee);
                }

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {

                            enableOptionCheckBox.setChecked(true);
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
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                    }
                }, 1000);
            }

        } catch (Exception e) {
            e.getMessage();

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {

                    progressBar.setVisibility(View.GONE);

                }
            }, 10);
        }

    }

    /**
     * Posting to the main looper makes the work run on the UI thread whatever thread calls this;
     * it runs 100 ms later with both names.
     */
    public void updateContent(String name, String Name) {
        try {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new RkycNomineeTab3$57(name, Name), 100);
        } catch (Exception e) {
            e.getMessage();

        }
    }

    /**
     * Runs a call on a new thread and handles its reply itself. Like initiateserViceCall it acts
     * only while serviceState is start; on the main thread it lifts the touch block and hides the
     * spinner, then a reply starting with 99~ leads to the e-sign prompt and anything else to the
     * failure alert.
     */
    public void initiateSerViceCallUpload(final String mtd_webservice_, final PropertyInfo[] propList) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    final String operation = AndroidUtils.callWebService(mtd_webservice_, propList);
                    if (serviceState.equalsIgnoreCase("start")) {
                        if (operation.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(getContext());
                        } else {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        enableUI();
                                        progressBar.setVisibility(View.INVISIBLE);
                                        // trim() lets leading whitespace precede the 99~ status.
                                        if (operation.trim().startsWith("99~")) {
                                            alertMsgEsign("All Information is saved successfully.\n " +
                                                    "To complete Re-KYC process, e-Signing needs to be done.");
                                        } else {
                                            alertMsg("Upload fail, Please try again.");
                                        }
                                    } catch (Exception e) {
                                        e.getMessage();
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }).start();
    }



    /**
     * Shows a one-button alert built by AppUtils.createAlertDialog; OK clears both alert queues.
     * The message view exists only after show(), so the font is set after it, and activity must
     * already be set for the font lookup; call it on the main thread.
     */
    public void alertMsg(final String s) {
        AlertDialog Dialog = AppUtils.createAlertDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false, s, R.drawable.spam);
        Dialog.setButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertQueueB.clear();
                        alertQueue.clear();
                    }
                });
        Dialog.show();
        ((TextView) Dialog.findViewById(android.R.id.message)).setTypeface(ResourcesCompat.getFont(activity, R.font.times_new_roman));

    }
    /**
     * Two-button result dialog: Proceed to E-sign calls callEsignActivityMethod, while Continue
     * Modification has an empty handler, so pressing it only closes the dialog and leaves the form
     * as it is.
     */
    public void alertMsgEsign(final String s) {
        AlertDialog Dialog = AppUtils.createAlertDialog(new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme), "Alert", false, s, R.drawable.spam);
        Dialog.setButton("Proceed to E-sign",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callEsignActivityMethod();
                    }
                });
        Dialog.setButton2("Continue Modification",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        Dialog.show();
        ((TextView) Dialog.findViewById(android.R.id.message)).setTypeface(ResourcesCompat.getFont(activity, R.font.times_new_roman));

    }
    private boolean isValidEmailId(String email) {
        String emailRegex = "^[\\w!#$%&amp;'*+/=?`{|}~^-]+(?:\\" +
                ".[\\w!#$%&amp;'*+/=?" +
                "`{|}~^-]+)*@(?:[a-zA" +
                "-Z0-9-]+\\.)+[a-z" +
                "A-Z]{2,6}$";
        // The pattern is compiled on every call; matches() requires the full string to match, not
        // a part of it.
        Pattern pattern = Pattern.compile(emailRegex);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    private boolean isValidPan(String pan){
        // Five uppercase letters, four digits and one uppercase letter, 10 characters in all:
        // ABCDE1234F passes, while abcde1234f or an 11-character value fails because matches()
        // tests the whole string.
        String chk="[A-Z]{5}[0-9]{4}[A-Z]{1}";

        Pattern pattern=Pattern.compile(chk);
        Matcher matcher=pattern.matcher(pan);
        return  matcher.matches();
    }

    // FOR GET COUNTRY

    public void jsonParsingCountry(String step) {
        // Called on the fetchLookUp worker thread. countryList gets one entry per row, with an
        // empty name when CCOUNTRY is missing or the text null, while the local name list gets
        // only rows that have a name. The dialogs show the name list but their click handlers
        // index countryList by position, so positions agree only while every row has a name.
        try {
            JSONObject obj = new JSONObject(step);

            JSONArray GTfRight = obj.getJSONArray("GT");
            countryList = new ArrayList<>();
            ArrayList<String> country = new ArrayList<>();

            if (GTfRight.length() != 0) {
                for (int i = 0; i < GTfRight.length(); i++) {
                    LookupGetSet world = new LookupGetSet();
                    JSONObject c = GTfRight.getJSONObject(i);

                    if (c.has("CCOUNTRY") && !c.getString("CCOUNTRY").equals("null")) {
                        String num = c.getString("CCOUNTRY");
                        world.setName(num.trim());
                        country.add(c.getString("CCOUNTRY").trim());
                    } else {
                        world.setName("");
                    }
                    countryList.add(world);
                }

                // After 1000 ms on the main thread both country dialogs are created from the same
                // name list; they replace any earlier dialogs, and until this runs the country
                // taps find no dialog.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            progressBar.setVisibility(View.INVISIBLE);

                            countrySearchDialog = new CustomsearchDialog(getActivity(), country, "Select or Search Country", "Close");
                            countrySearchDialog.setCancellable(true);
                            countrySearchDialog.setShowKeyboard(false);
                            countrySearchDialog.bindOnSpinerListener(new OnSpinerItemClick() {
                                @Override
                                public void onClick(String item, int position) {
                                    countryEdit.setText(countryList.get(position).getName());
                                }
                            });
                            guardianCountrySearchDialog = new CustomsearchDialog(getActivity(), country, "Select or Search Country", "Close");
                            guardianCountrySearchDialog.setCancellable(true);
                            guardianCountrySearchDialog.setShowKeyboard(false);
                            guardianCountrySearchDialog.bindOnSpinerListener(new OnSpinerItemClick() {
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
     * Builds relationshipList with a name and code per row, missing values as empty strings, then
     * binds one adapter to both relationship spinners on the main thread after 1000 ms. The
     * preselection source depends on Constants.EkycNomineeTab3: empty means the stored record
     * numbered 3.0, otherwise fields 2 for the nominee and 52 for the guardian of the saved
     * string.
     */
    private void jsonParsingReltionship(String step) {
        try {
            JSONObject obj = new JSONObject(step);

            JSONArray GTfRight = obj.getJSONArray("GT");
            relationshipList = new ArrayList<>();

            if (GTfRight.length() != 0) {
                for (int i = 0; i < GTfRight.length(); i++) {
                    LookupGetSet world = new LookupGetSet();
                    JSONObject c = GTfRight.getJSONObject(i);

                    if (c.has("CRELATIONSHIP") && !c.getString("CRELATIONSHIP").equals("null")) {
                        String num = c.getString("CRELATIONSHIP");
                        world.setName(num.trim());
                    } else {
                        world.setName("");
                    }
                    if (c.has("NRELATIONCODE") && !c.getString("NRELATIONCODE").equals("null")) {
                        String num = c.getString("NRELATIONCODE");
                        world.setCode(num.trim());
                    } else {
                        world.setCode("");
                    }
                    relationshipList.add(world);
                }

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // One adapter is shared by both spinners, so the positions
                            // saveValidation reads map into relationshipList for either of them.
                            relationshipAdapter = new CustAdaRekycSpn(getActivity(), relationshipList);
                            relationshipSpinner.setAdapter(relationshipAdapter);
                            guardianRelationshipSpinner.setAdapter(relationshipAdapter);
                            try {
                                if (Constants.EkycNomineeTab3.isEmpty()) {
                                    // The row of this tab's nominee, numbered "3.0".
                                    int row = -1; // none: get(-1) throws below and nothing is preselected
                                    for (int n = 0; n < NewKycActivity.NomineeArrayList.size(); n++) {
                                        if (NewKycActivity.NomineeArrayList.get(n).getNNOMINEENO().equalsIgnoreCase("3.0")) {
                                            row = n;
                                        }
                                    }
                                    // The record's relationship is trimmed and compared with every
                                    // lookup name ignoring case; only the nominee spinner is
                                    // preselected on this path.
                                    for (int i = 0; i < relationshipList.size(); i++) {
                                        if (NewKycActivity.NomineeArrayList.get(row).getCNOMINEERELATIONSHIP().trim().equalsIgnoreCase(relationshipList.get(i).getName())) {
                                            Log.d("Selected Relationship", relationshipList.get(i).getName());
                                            final int position = i;
                                            // Posted to the spinner's queue, so the selection is
                                            // applied after the current main-thread task that set
                                            // the adapter; with several matching names the last
                                            // posted selection wins.
                                            relationshipSpinner.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    relationshipSpinner.setSelection(position);
                                                }
                                            });
                                        }
                                    }
                                } else {
                                    // A plain split drops trailing empty fields, so the saved
                                    // string must still reach index 52; otherwise the guardian
                                    // comparison throws and the inner catch ends the preselection.
                                    String[] splitText = Constants.EkycNomineeTab3.split("\\~");
                                    for (int i = 0; i < relationshipList.size(); i++) {
                                        if (splitText[2].trim().equalsIgnoreCase(relationshipList.get(i).getName())) {
                                            Log.d("Selected Relationship", relationshipList.get(i).getName());
                                            final int position = i;
                                            relationshipSpinner.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    relationshipSpinner.setSelection(position);
                                                }
                                            });

                                        }
                                        // Field 52 holds the guardian relationship; it is tested
                                        // in the same loop, so both spinners are set in one pass.
                                        if (splitText[52].trim().equalsIgnoreCase(relationshipList.get(i).getName())) {
                                            Log.d("Selected Relationship", relationshipList.get(i).getName());
                                            final int position = i;
                                            guardianRelationshipSpinner.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    guardianRelationshipSpinner.setSelection(position);
                                                }
                                            });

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
     * Runs on the listener's worker thread: builds a fresh stateList from CSTATE, with empty names
     * for missing or null values, then after 1000 ms sets a new autocomplete adapter on the state
     * field. An empty GT array only hides the progress bar, so the previous adapter stays in
     * place.
     */
    public void jsonParsingState(String step) {
        try {
            JSONObject obj = new JSONObject(step);
            JSONArray GTfRight = obj.getJSONArray("GT");
            stateList = new ArrayList<>();

            if (GTfRight.length() != 0) {
                for (int i = 0; i < GTfRight.length(); i++) {
                    LookupGetSet world = new LookupGetSet();
                    JSONObject c = GTfRight.getJSONObject(i);

                    if (c.has("CSTATE") && !c.getString("CSTATE").equals("null")) {
                        String num = c.getString("CSTATE");
                        world.setName(num.trim());
                    } else {
                        world.setName("");
                    }
                    stateList.add(world);
                }

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            progressBar.setVisibility(ProgressBar.INVISIBLE);
                            CustAdaLookUpAdapter adaptercoAdatper = new CustAdaLookUpAdapter(getActivity(), R.layout.layout_autocomplete_item, stateList);
                            stateAutoCompleteEdit.setAdapter(adaptercoAdatper);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }, 1000);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            progressBar.setVisibility(ProgressBar.INVISIBLE);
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
     * Same as jsonParsingState, but fills guardianStateList and the guardian state field.
     */
    public void jsonParsingGuardianState(String step) {
        try {
            JSONObject obj = new JSONObject(step);
            JSONArray GTfRight = obj.getJSONArray("GT");
            guardianStateList = new ArrayList<>();

            if (GTfRight.length() != 0) {
                for (int i = 0; i < GTfRight.length(); i++) {
                    LookupGetSet world = new LookupGetSet();
                    JSONObject c = GTfRight.getJSONObject(i);

                    if (c.has("CSTATE") && !c.getString("CSTATE").equals("null")) {
                        String num = c.getString("CSTATE");
                        world.setName(num.trim());
                    } else {
                        world.setName("");
                    }
                    guardianStateList.add(world);
                }

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            progressBar.setVisibility(ProgressBar.INVISIBLE);
                            CustAdaLookUpAdapter adaptercoAdatper = new CustAdaLookUpAdapter(getActivity(), R.layout.layout_autocomplete_item, guardianStateList);
                            guardianStateAutoComplete.setAdapter(adaptercoAdatper);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }, 1000);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            progressBar.setVisibility(ProgressBar.INVISIBLE);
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
     * Same flow as jsonParsingState, reading CCITY into cityList for the nominee city field; an
     * empty reply keeps the earlier city adapter.
     */
    public void jsonParsingCity(String step) {
        try {
            JSONObject obj = new JSONObject(step);
            JSONArray GTfRight = obj.getJSONArray("GT");
            cityList = new ArrayList<>();

            if (GTfRight.length() != 0) {
                for (int i = 0; i < GTfRight.length(); i++) {
                    LookupGetSet world = new LookupGetSet();
                    JSONObject c = GTfRight.getJSONObject(i);

                    if (c.has("CCITY") && !c.getString("CCITY").equals("null")) {
                        String num = c.getString("CCITY");
                        world.setName(num.trim());
                    } else {
                        world.setName("");
                    }
                    cityList.add(world);
                }

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            progressBar.setVisibility(ProgressBar.INVISIBLE);
                            CustAdaLookUpAdapter adaptercoAdatper = new CustAdaLookUpAdapter(getActivity(), R.layout.layout_autocomplete_item, cityList);
                            cityAutoComplete.setAdapter(adaptercoAdatper);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }, 1000);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            progressBar.setVisibility(ProgressBar.INVISIBLE);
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
     * Guardian counterpart of jsonParsingCity, using guardianCityList and the guardian city field.
     */
    public void jsonParsingGuardianCity(String step) {
        try {
            JSONObject obj = new JSONObject(step);
            JSONArray GTfRight = obj.getJSONArray("GT");
            guardianCityList = new ArrayList<>();

            if (GTfRight.length() != 0) {
                for (int i = 0; i < GTfRight.length(); i++) {
                    LookupGetSet world = new LookupGetSet();
                    JSONObject c = GTfRight.getJSONObject(i);

                    if (c.has("CCITY") && !c.getString("CCITY").equals("null")) {
                        String num = c.getString("CCITY");
                        world.setName(num.trim());
                    } else {
                        world.setName("");
                    }
                    guardianCityList.add(world);
                }

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            progressBar.setVisibility(ProgressBar.INVISIBLE);
                            CustAdaLookUpAdapter adaptercoAdatper = new CustAdaLookUpAdapter(getActivity(), R.layout.layout_autocomplete_item, guardianCityList);
                            guardianCityAutoComplete.setAdapter(adaptercoAdatper);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }, 1000);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            progressBar.setVisibility(ProgressBar.INVISIBLE);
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
     * Builds the alert directly instead of through AppUtils.createAlertDialog: not cancellable,
     * and OK clears both queues. If building or showing fails, for example once the activity is
     * gone, the catch posts a task 100 ms later that lifts the touch block, shows the error and
     * hides the spinner.
     */
    public void alertMessage(final String s) {

        try {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
            AlertDialog Dialog = builder1.create();
            Dialog.setTitle("Alert");
            Dialog.setCancelable(false);
            Dialog.setMessage(s);
            Dialog.setIcon(R.drawable.spam);
            Dialog.setButton("OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            alertQueueB.clear();
                            alertQueue.clear();
                        }
                    });
            Dialog.show();
            ((TextView) Dialog.findViewById(android.R.id.message)).setTypeface(ResourcesCompat.getFont(activity, R.font.times_new_roman));

        } catch (Exception e) {
            final Exception error = e;

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showError(error, getContext(), Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }

    /**
     * Must be a public static class so the framework can recreate it with no outer instance, which
     * is why it writes through the static fields of RkycNomineeTab3. The picker opens on today's
     * date.
     */
    public static class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            //Use the current date as the default date in the date picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            //Create a new DatePickerDialog and return it
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
            AppUtils.configureDatePicker(dialog.getDatePicker());
            return dialog;
        }


        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // DatePicker months are 0-based, so 1 is added before formatting: picking March gives
            // 3.
            populateSetDate(year, month + 1, dayOfMonth);
        }

        public void populateSetDate(int year, int month, int day) {
            // The four branches add a leading zero to a day or month below 10. Day 5 and month 3
            // pass the pieces 0, 5, /0, 3 and / before the year; day 15 and month 3 use 15, /0, 3
            // and /; day 5 and month 11 use 0, 5, /, 11 and /; day 15 and month 11 need no zeros.
            if (day < 10 && month < 10) {
                AppUtils.setDateText(StringUtils.concat("0", day, "/0", month, "/"), year, edtDOB);
            } else {
                if (day >= 10 && month < 10) {
                    String date = AppUtils.formatDate(day, "/0", month, "/", year);
                    edtDOB.setText(date);
                } else {
                    if (day < 10 && month >= 10) {
                        AppUtils.setDateText(StringUtils.concat("0", day, "/", month, "/"), year, edtDOB);

                    } else {
                        edtDOB.setText(AppUtils.formatDate(day, "/", month, "/", year));
                    }
                }
            }

            // dateOfBirth is re-read from the field just written so DateSplit parses the formatted
            // text; the age then decides the minor box below.
            dateOfBirth = AppUtils.textOf(edtDOB);
            DateSplit();
            // Under 18 checks the box, whose listener shows the guardian sections; 18 or more
            // unchecks it and they are hidden.
            if (nomineeAge < 18) {
                minorCheckBox.setChecked(true);
            } else {
                minorCheckBox.setChecked(false);
            }
        }
    }

    /**
     * Same picker and formatting as SelectDateFragment, writing to edtsetupDate; newDataBinding
     * later replaces this field with Constants.ConTodayDate when it restores a saved tab.
     */
    public static class SelectDateFragment2 extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            //Use the current date as the default date in the date picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            //Create a new DatePickerDialog and return it
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
            AppUtils.configureDatePicker(dialog.getDatePicker());
            return dialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            populateSetDate(year, month + 1, dayOfMonth);
        }



        public void populateSetDate(int year, int month, int day) {

            // Same zero-padding branches as the nominee picker, with no age logic.
            if (day < 10 && month < 10) {
                AppUtils.setDateText(StringUtils.concat("0", day, "/0", month, "/"), year, edtsetupDate);

            } else {
                if (day >= 10 && month < 10) {
                    edtsetupDate.setText(AppUtils.formatDate(day, "/0", month, "/", year));

                } else {
                    if (day < 10 && month >= 10) {
                        AppUtils.setDateText(StringUtils.concat("0", day, "/", month, "/"), year, edtsetupDate);

                    } else {
                        edtsetupDate.setText(AppUtils.formatDate(day, "/", month, "/", year));

                    }
                }
            }
        }
    }

    public static class SelectDateFragment3 extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            //Use the current date as the default date in the date picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            //Create a new DatePickerDialog and return it
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
            AppUtils.configureDatePicker(dialog.getDatePicker());

            return dialog;
        }


        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            populateSetDate(year, month + 1, dayOfMonth);

        }

        public void populateSetDate(int year, int month, int day) {
            // month is 1-based here, GregorianCalendar expects 0-based
            GregorianCalendar gc = new GregorianCalendar(year, month - 1, day);
            // c is now minus 18 years and keeps the current time of day, while gc is midnight of
            // the picked date; c.before(gc) means the guardian turns 18 after today, so the date
            // is refused. A birthday exactly eighteen years ago today gives a midnight gc earlier
            // than c and is accepted; one day later is refused.
            Calendar c = new GregorianCalendar();
            c.add(Calendar.YEAR, -18);

            if(c.before(gc))
            {
                Toast.makeText(getContext(), "Please enter age atleast 18 years and above ", Toast.LENGTH_SHORT).show();
            }

            else {
                // Only an accepted date reaches this formatting, so edtGuarDob keeps its old text
                // after a refusal.
                if (day < 10 && month < 10) {
                    AppUtils.setDateText(StringUtils.concat("0", day, "/0", month, "/"), year, edtGuarDob);
                } else {
                    if (day >= 10 && month < 10) {
                        edtGuarDob.setText(AppUtils.formatDate(day, "/0", month, "/", year));
                    } else {
                        if (day < 10 && month >= 10) {
                            AppUtils.setDateText(StringUtils.concat("0", day, "/", month, "/"), year, edtGuarDob);

                        } else {
                            edtGuarDob.setText(AppUtils.formatDate(day, "/", month, "/", year));

                        }
                    }
                }
            }
        }
    }

    private void fileHandler(final String result, final String mtdWebservice) {
        try {
            if (!result.equals("java.net.SocketTimeoutException")
                    && !result.trim().contains("No address associated with hostname")
                    && !result.trim().equals("")
                    && !result.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                    && !result.trim().equals("java.net.SocketTimeoutException")) {
                if (result.trim().startsWith("99~")) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String steps = result.split("\\~")[1].trim();
                            jsonParsingNomineeData(steps);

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
                            alertMessage(result);
                        }
                    }, 50);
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
     * Computes per-item offsets for a grid of spanCount columns so the gap between neighbouring
     * columns equals spacing. With includeEdge the outer edges get spacing too and every row gets
     * a bottom gap; without it only inner gaps are produced and rows after the first get a top
     * gap.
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
            // Worked numbers for spanCount 3 and spacing 30: with includeEdge, columns 0, 1 and 2
            // get left/right 30/10, 20/20 and 10/30, so each adjacent pair totals 30; without it
            // they get 0/20, 10/10 and 20/0. The multiplication runs before the integer division,
            // so spacing 10 and column 1 of 3 gives 10 / 3 = 3.
            int column = position % spanCount;

            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;

                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
    public int dpToPx(int dp) {
        // density is the display's scale factor and Math.round rounds half up: 16 dp at density
        // 2.625 is 42 px, and 3 dp is 7.875, rounded to 8.
        float density = getResources().getDisplayMetrics().density;
        return Math.round((float) dp * density);
    }
    /**
     * Does nothing when the fragment is detached or hosted by another activity; otherwise asks
     * NewKycActivity to start e-signing.
     */
    private void callEsignActivityMethod() {
        // Check if the activity is NewKycActivity and call its method
        if (getActivity() != null && getActivity() instanceof NewKycActivity) {
            ((NewKycActivity) getActivity()).esignClick();
        }
    }

    /**
     * This handles the proof-list reply. Known connection failures (timeout, unknown host, empty
     * reply, HTTP 500) only lift the touch block. For a reply starting with 99~, only field 1 is parsed, so
     * the JSON must not contain a tilde. Any other reply lifts the touch block and is shown in an
     * alert. Both branches post to the main thread, because alertMsg and the views need it.
     */
    private void filehandler(final String result, final String mtdWebservice) {
        try {
            if (!result.equals("java.net.SocketTimeoutException")
                    && !result.trim().contains("No address associated with hostname")
                    && !result.trim().equals("")
                    && !result.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                    && !result.trim().equals("java.net.SocketTimeoutException")) {
                if (result.trim().startsWith("99~")) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String steps = result.split("\\~")[1].trim();
                            jsonParsingGetNomineproofdet(steps);
                        }

                    }, 50);
                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            alertMsg(result);
                        }
                    }, 50);
                }
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);
                        enableUI();
                    }
                });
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
     * Runs on the main thread, posted by filehandler. Builds proofList from CNOMINEECODE and
     * CNOMINEEDESC and, after 1000 ms, binds the proof spinner, prefills from the stored record
     * numbered 3.0 when no saved string exists, and calls enableUI, which normally ends the touch
     * block set in onCreateView. An empty GT array or a parse error only lifts the block and
     * leaves the spinner without an adapter.
     */
    private void jsonParsingGetNomineproofdet(String step) {


        try {
            JSONObject obj = new JSONObject(step);

            JSONArray GTfRight1 = obj.getJSONArray("GT");
            proofList = new ArrayList<>();

            if (GTfRight1.length() != 0) {
                for (int row = 0; row < GTfRight1.length(); row++) {
                    LookupGetSet nominee = new LookupGetSet();
                    JSONObject c5 = GTfRight1.getJSONObject(row);

                    if (c5.has("CNOMINEECODE") && !c5.getString("CNOMINEECODE").equals("null")) {
                        String name = c5.getString("CNOMINEECODE");
                        nominee.setCode(name.trim());
                    } else {
                        nominee.setCode("");
                    }
                    if (c5.has("CNOMINEEDESC") && !c5.getString("CNOMINEEDESC").equals("null")) {
                        String mob = c5.getString("CNOMINEEDESC");
                        nominee.setName(mob.trim());
                    } else {
                        nominee.setName("");
                    }
                    proofList.add(nominee);
                }

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            // A new adapter is set on each reply; the spinner starts at position 0
                            // unless databindingPresent picks another.
                            proofSpinner.setAdapter(new CustAdaRekycSpn(getActivity(), proofList));

                            // Prefill from the third nominee already on record
                            for (int i = 0; i < NewKycActivity.NomineeArrayList.size(); i++) {
                                // With more than one record numbered 3.0, each schedules its own
                                // binding in list order, so the last one's values remain.
                                if (Constants.EkycNomineeTab3.isEmpty()
                                        && NewKycActivity.NomineeArrayList.get(i).getNNOMINEENO().equalsIgnoreCase("3.0")) {
                                    databindingPresent(i);
                                }
                            }

                            enableUI();
                            progressBar.setVisibility(View.INVISIBLE);

                        } catch (Exception e) {
                            e.getMessage();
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


    /**
     * Fills the form from NewKycActivity.NomineeArrayList entry i on the main thread 10 ms later,
     * uppercasing each text, and marks Constants.EkycNominee3Completed as Completed before writing
     * any field. The record's getters must return non-null strings and the share must parse as a
     * number.
     */
    void databindingPresent(final int i) {


        try {

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {

                    Constants.EkycNominee3Completed = "Completed";

                    firstNameEdit.setText(NewKycActivity.NomineeArrayList.get(i).getCNOMINEENAME().trim().toUpperCase());
                    address1Edit.setText(NewKycActivity.NomineeArrayList.get(i).getCNOMINEEADDRESS1().trim().toUpperCase());
                    address2Edit.setText(NewKycActivity.NomineeArrayList.get(i).getCNOMINEEADDRESS2().trim().toUpperCase());

                    address3Edit.setText(NewKycActivity.NomineeArrayList.get(i).getCNOMINEEADDRESS3().trim().toUpperCase());
                    countryEdit.setText(NewKycActivity.NomineeArrayList.get(i).getCNOMINEECOUNTRY().trim().toUpperCase());
                    stateAutoCompleteEdit.setText(NewKycActivity.NomineeArrayList.get(i).getCNOMINEESTATE().trim().toUpperCase());
                    cityAutoComplete.setText(NewKycActivity.NomineeArrayList.get(i).getCNOMINEECITY().trim().toUpperCase());
                    pincodeEdit.setText(NewKycActivity.NomineeArrayList.get(i).getNNOMINEEPINCODE().trim().toUpperCase());
                    panEdit.setText(NewKycActivity.NomineeArrayList.get(i).getCNOMINEEPANNO().trim().toUpperCase());
                    edtDOB.setText(NewKycActivity.NomineeArrayList.get(i).getDTNOMINEEDOB().trim().toUpperCase());
                    mobileEdit.setText(NewKycActivity.NomineeArrayList.get(i).getCNOMINEEMOBILE1().trim().toUpperCase());
                    emailEdit.setText(NewKycActivity.NomineeArrayList.get(i).getCNOMINEENEMAILID().trim().toUpperCase());
                    nomineeVidEdit.setText(NewKycActivity.NomineeArrayList.get(i).getCNOMINEEVID().trim().toUpperCase());
                    uidEdit.setText(NewKycActivity.NomineeArrayList.get(i).getCNOMINEEVID().trim().toUpperCase());
                    sharePercentEdit.setText(NewKycActivity.NomineeArrayList.get(i).getNNOMINEESHAREPER().trim().toUpperCase());

                    // The share is first set as stored and then replaced by its whole-number form:
                    // 25.00 becomes 25 and 33.5 becomes 34 under the half-even rounding of
                    // wholeNumberFormat.
                    double avld = Double.parseDouble(NewKycActivity.NomineeArrayList.get(i).getNNOMINEESHAREPER().trim().toUpperCase());
                    String avgs_ = wholeNumberFormat.format(avld);
                    sharePercentEdit.setText(avgs_);

                    // Titles are matched ignoring case against maidenTitles; an unknown prefix
                    // leaves the spinner where it is.
                    for (int titleIndex = 0; titleIndex < maidenTitles.size(); titleIndex++) {
                        if (NewKycActivity.NomineeArrayList.get(i).getCNOMINEEPREFIX().trim().equalsIgnoreCase(maidenTitles.get(titleIndex))) {
                            maidenCategorySpinner.setSelection(titleIndex);
                        }
                    }

                    // proofList was filled just before this method was called, so the record's
                    // description can be matched against its names; the last match ignoring case
                    // is selected.
                    if (proofList.size() != 0) {
                        for (int proofIndex = 0; proofIndex < proofList.size(); proofIndex++) {
                            if (NewKycActivity.NomineeArrayList.get(i).getCNOMINEEDESC().trim().equalsIgnoreCase(proofList.get(proofIndex).getName())) {
                                proofSpinner.setSelection(proofIndex);
                            }
                        }
                    }

                    // The record marks a minor with 1, while the saved tab string uses Y; any
                    // other value is treated as not a minor. When the box changes, its listener
                    // also fixes the guardian share at 100 and disables that field.
                    if (NewKycActivity.NomineeArrayList.get(i).getNNMONINEEMINORFLAG().trim().equalsIgnoreCase("1")) {
                        minorCheckBox.setChecked(true);
                        guardianLayout.setVisibility(View.VISIBLE);
                        guardianLayout.setVisibility(View.VISIBLE);
                        addGuardianLayout.setVisibility(View.VISIBLE);
                        guardianFirstNameEdit.setText(NewKycActivity.NomineeArrayList.get(i).getCGUARDIANNAME().trim().toUpperCase());
                        guardianAddress1Edit.setText(NewKycActivity.NomineeArrayList.get(i).getCGUARDIANADDRESS1().trim().toUpperCase());
                        guardianAddress2Edit.setText(NewKycActivity.NomineeArrayList.get(i).getCGUARDIANADDRESS2().trim().toUpperCase());
                        guardianAddress3Edit.setText(NewKycActivity.NomineeArrayList.get(i).getCGUARDIANADDRESS3().trim().toUpperCase());
                        guardianCountryEdit.setText(NewKycActivity.NomineeArrayList.get(i).getCGUARDIANCOUNTRY().trim().toUpperCase());
                        guardianCityAutoComplete.setText(NewKycActivity.NomineeArrayList.get(i).getCGUARDIANCITY().trim().toUpperCase());
                        guardianPincodeEdit.setText(NewKycActivity.NomineeArrayList.get(i).getCGUARDIANPINCODE().trim().toUpperCase());
                        guardianPanEdit.setText(NewKycActivity.NomineeArrayList.get(i).getCGUARDIANPANNO().trim().toUpperCase());
                        guardianMobileEdit.setText(NewKycActivity.NomineeArrayList.get(i).getCGUARDIANMOBILE1().trim().toUpperCase());
                        guardianEmailEdit.setText(NewKycActivity.NomineeArrayList.get(i).getCGUAREMAILID().trim().toUpperCase());
                        guardianStateAutoComplete.setText(NewKycActivity.NomineeArrayList.get(i).getCGUARDIANSTATE().trim().toUpperCase());
                        edtGuarDob.setText(NewKycActivity.NomineeArrayList.get(i).getDTGUARDIANDOB().trim().toUpperCase());
                        guardianVidEdit.setText(NewKycActivity.NomineeArrayList.get(i).getCGUARDIANVID().trim().toUpperCase());

                        // The guardian title uses the same matching against the shared title list.
                        for (int titleIndex = 0; titleIndex < maidenTitles.size(); titleIndex++) {
                            if (NewKycActivity.NomineeArrayList.get(i).getCGUARDIANPREFIX().trim().equalsIgnoreCase(maidenTitles.get(titleIndex))) {
                                guardianMaidenCategorySpinner.setSelection(titleIndex);
                            }
                        }
                    }

                    else {
                        // Unchecking hides the guardian sections; the guardian fields keep any
                        // text they had.
                        minorCheckBox.setChecked(false);
                        guardianLayout.setVisibility(View.GONE);
                        addGuardianLayout.setVisibility(View.GONE);
                    }
                    progressBar.setVisibility(View.INVISIBLE);


                    enableUI();
                }
            }, 10);
        } catch (Exception e) {
            e.getMessage();
            final Exception error = e;

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppUtils.showError(error, getContext(), Toast.LENGTH_SHORT);

                    progressBar.setVisibility(View.INVISIBLE);
                    enableUI();
                }
            }, 10);
        }

    }

    /**
     * Restores the form on the main thread 10 ms later from Constants.EkycNomineeTab3 split on
     * tildes. Field positions: 1 first name, 3 PAN, 4 DOB, 5 title, 6 to 8 address lines, 9 city,
     * 10 pincode, 11 country, 16 mobile, 18 state, 20 minor flag, 21 email, 22 VID, 23 share, 44
     * middle name, 45 last name, 47 residual YES or NO, 48 UID; guardian fields lie between 24 and
     * 55.
     */
    private void newDataBinding() {
        try {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    enableUI();
                    // A plain split drops trailing empty fields, so a~b~~ gives two parts. The
                    // string must therefore reach index 48, or 55 for a minor, and the optional
                    // fields 58 and 59 are read only after a length check.
                    String[] splitText = Constants.EkycNomineeTab3.split("\\~");
                    AppUtils.setTextValue(splitText[1], firstNameEdit);
                    AppUtils.setTextValue(splitText[3], panEdit);
                    AppUtils.setTextValue(splitText[4], edtDOB);
                    // The title in field 5 is matched ignoring case; with no match the spinner
                    // keeps its current position.
                    for (int i = 0; i < maidenTitles.size(); i++) {
                        if (splitText[5].trim().equalsIgnoreCase(maidenTitles.get(i))) {
                            maidenCategorySpinner.setSelection(i);
                        }
                    }
                    AppUtils.setTextValue(splitText[6], address1Edit);
                    AppUtils.setTextValue(splitText[7], address2Edit);
                    AppUtils.setTextValue(splitText[8], address3Edit);
                    cityAutoComplete.setText(splitText[9].trim().toUpperCase());
                    AppUtils.setTextValue(splitText[10], pincodeEdit);
                    AppUtils.setTextValue(splitText[11], countryEdit);
                    AppUtils.setTextValue(splitText[16], mobileEdit);
                    stateAutoCompleteEdit.setText(splitText[18].trim().toUpperCase());
                    AppUtils.setTextValue(splitText[21], emailEdit);
                    AppUtils.setTextValue(splitText[22], nomineeVidEdit);
                    AppUtils.setTextValue(splitText[23], sharePercentEdit);
                    AppUtils.setTextValue(splitText[44], middleNameEdit);
                    AppUtils.setTextValue(splitText[45], lastNameEdit);
                    // The setup date is not restored from the string; it is reset to
                    // Constants.ConTodayDate.
                    edtsetupDate.setText(Constants.ConTodayDate);
                    // Field 47 holds YES or NO text matched against yesNoList; the spinner's
                    // listener then turns the position into residualFlag.
                    for (int i = 0; i < yesNoList.size(); i++) {
                        if (splitText[47].trim().equalsIgnoreCase(yesNoList.get(i))) {
                            residualFlagSpinner.setSelection(i);
                        }
                    }
                    AppUtils.setTextValue(splitText[48], uidEdit);
                    // Y marks a minor in the saved string. Checking the box fires the minor
                    // listener, which sets the guardian share to 100 before field 54 overwrites
                    // that text.
                    if (splitText[20].trim().equalsIgnoreCase("Y")) {
                        minorCheckBox.setChecked(true);
                        guardianLayout.setVisibility(View.VISIBLE);
                        addGuardianLayout.setVisibility(View.VISIBLE);
                        AppUtils.setTextValue(splitText[24], guardianFirstNameEdit);
                        AppUtils.setTextValue(splitText[25], guardianPanEdit);
                        AppUtils.setTextValue(splitText[26], edtGuarDob);
                        // The guardian title in field 27 is matched the same way against
                        // maidenTitles.
                        for (int i = 0; i < maidenTitles.size(); i++) {
                            if (splitText[27].trim().toUpperCase().equalsIgnoreCase(maidenTitles.get(i))) {
                                guardianMaidenCategorySpinner.setSelection(i);
                            }
                        }
                        guardianAddress1Edit.setText(splitText[28].trim().toUpperCase().toUpperCase());
                        AppUtils.setTextValue(splitText[29], guardianAddress2Edit);
                        AppUtils.setTextValue(splitText[30], guardianAddress3Edit);
                        guardianCityAutoComplete.setText(splitText[31].trim().toUpperCase());
                        AppUtils.setTextValue(splitText[32], guardianPincodeEdit);
                        AppUtils.setTextValue(splitText[33], guardianCountryEdit);
                        AppUtils.setTextValue(splitText[38], guardianMobileEdit);
                        guardianStateAutoComplete.setText(splitText[40].trim().toUpperCase());
                        AppUtils.setTextValue(splitText[42], guardianEmailEdit);
                        AppUtils.setTextValue(splitText[43], guardianVidEdit);
                        AppUtils.setTextValue(splitText[50], guardianMiddleNameEdit);
                        AppUtils.setTextValue(splitText[51], guardianLastNameEdit);
                        AppUtils.setTextValue(splitText[54], guardianSharePercentEdit);
                        AppUtils.setTextValue(splitText[55], guardianUidEdit);
                        // Field 53 sets the guardian residual spinner the same way as field 47
                        // does for the nominee.
                        for (int i = 0; i < yesNoList.size(); i++) {
                            if (splitText[53].trim().equalsIgnoreCase(yesNoList.get(i))) {
                                guardianResidualFlagSpinner.setSelection(i);
                            }
                        }
                    } else {
                        minorCheckBox.setChecked(false);
                        guardianLayout.setVisibility(View.GONE);
                        addGuardianLayout.setVisibility(View.GONE);
                    }
                    // Index 58 exists only when the saved string has more than 58 fields; shorter
                    // strings leave the copy box untouched.
                    if (splitText.length > 58) {
                        if (splitText[58].equalsIgnoreCase("Y")) {
                            // setChecked fires the copy listener only when the state actually
                            // changes. Checking sets addressCopyFlag to Y and runs the AppUtils.copyText and AppUtils.copyAutoText
                            // calls on each nominee and guardian field pair, using the nominee
                            // values restored above. Unchecking clears every guardian address
                            // field.
                            addressCopyCheckBox.setChecked(true);
                        } else {
                            addressCopyCheckBox.setChecked(false);
                        }
                    }
                    // perm or corr checks the matching box, whose listener overwrites the restored
                    // address fields with the profile address from Constants. If that box is
                    // already checked no listener fires and the restored values stay.
                    if (splitText.length > 59) {
                        if (splitText[59].equalsIgnoreCase("perm")) {
                            permanentCheckBox.setChecked(true);
                        } else if (splitText[59].equalsIgnoreCase("corr")) {
                            correspondenceCheckBox.setChecked(true);
                        }
                    }
                    // With two documents only filename2 is updated here; filename1 keeps what
                    // onCreateView's delayed task wrote.
                    if (Constants.Nominee3Documents.size() == 1) {
                        filename1.setText(PdfUtils.removeTextAfterKey(Constants.Nominee3DocumentsName.get(0), "$"));
                        filename1.setVisibility(View.VISIBLE);
                    } else if (Constants.Nominee3Documents.size() == 2) {
                        filename2.setText(PdfUtils.removeTextAfterKey(Constants.Nominee3DocumentsName.get(1), "$"));
                        filename2.setVisibility(View.VISIBLE);
                    }
                    enableUI();
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 10);
        } catch (Exception e) {
            e.getMessage();
            AppUtils.showError(e, getContext(), Toast.LENGTH_SHORT);
        }
    }



}
