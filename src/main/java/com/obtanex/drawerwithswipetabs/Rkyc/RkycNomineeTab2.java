/*
 * Runs the re-KYC form tab for a second nominee. It collects the nominee's name, address, PAN,
 * contact details, share and date of birth, and, when the minor box is ticked, a guardian's
 * details as well. On creation it blocks touches, wires the views and listeners, and loads
 * countries and relationships on a worker thread. It also requests the proof-type list, and
 * handling that reply lifts the touch block. The form can be refilled from a tilde-separated
 * record in Constants.EkycNomineeTab2 or from NewKycActivity.NomineeArrayList. saveValidation
 * checks the fields in a fixed order before ServiceUpload sends up to two documents kept in the
 * shared Constants.Nominee2Documents lists. Web replies arrive on worker threads and reach the
 * views through main-looper Handler posts.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.util.Log;
import android.util.TypedValue;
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
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Listeners, posted main-thread runnables and the nested date-picker fragments all read the views
 * held in these fields. Several fields are static, so a newer instance of this fragment replaces
 * what an older one stored there, and the static pickers write into whichever instance set them
 * last.
 */
public class RkycNomineeTab2 extends Fragment  {
    /**
     * The *Value strings are trimmed snapshots of the form that saveValidation refreshes before
     * its checks. The two residual flags are set instead by the spinner listeners, to "N" or "Y".
     * serviceState is set to "start" before requests and to "stop" in onStop, and two of the call
     * helpers read it.
     */
    public String guardianDobValue = "", nomineeVidValue = "", guardianVidValue = "", guardianPrefixValue = "", nomineePrefixValue = "",
            guardianMobileValue, guardianEmailValue, guardianUidValue, guardianSharePercentValue, minorFlagValue = "", serviceState = "",
            relationshipValue = "", residualFlagValue = "", guardianRelationshipValue = "", guardianResidualFlagValue = "", proofCodeValue = "", firstNameValue,
            guardianFirstNameValue, guardianMiddleNameValue, guardianLastNameValue, guardianAddress1Value, guardianAddress2Value, guardianAddress3Value,
            guardianCountryValue, guardianStateValue, guardianCityValue, guardianPincodeValue, guardianPanValue, countryValue, stateValue;
    public String middleNameValue, lastNameValue, address1Value, address2Value, address3Value, cityValue, setupDateValue, pincodeValue, panValue,
            mobileValue, emailValue, uidValue, sharePercentValue;
    /**
     * Set to true once the nominee checks pass. Nothing in this class sets it back to false.
     */
    public Boolean formValid = false;
    /**
     * "Y" or "N", written by the address-copy checkbox listener when it is ticked or unticked.
     */
    public String addressFlag = "";
    /**
     * With the pattern "#" no fraction digits are printed, so a share of 50.0 becomes "50" and
     * 33.4 becomes "33".
     */
    public final DecimalFormat shareFormat = new DecimalFormat("#");

    public Spinner relationshipSpinner, residualFlagSpinner, guardianRelationshipSpinner, guardianResidualFlagSpinner, proofSpinner, guardianPrefixSpinner, nomineePrefixSpinner;
    public Button openAccountButton, selectProofButton;
    /**
     * Static so that the static nested date-picker fragments, which have no outer instance, can
     * write the DOB fields and tick minorCheckBox.
     */
    public static LinearLayout layoutShowNominee;
    public static EditText edtGuarDob, edtDOB, edtsetupDate;
    public static CheckBox minorCheckBox, addressCheckBox;
    public CheckBox enableOptionCheckBox, permanentCheckBox, correspondenceCheckBox;
    /**
     * Two display slots: the first holds the first picked document's name and the second the next
     * one. ServiceUpload also reads their text as the upload file names.
     */
    public static TextView filename1, filename2;
    public EditText nomineeFirstName, nomineeMiddleName, nomineeLastName, nomineeAddress1, nomineeAddress2,
            nomineeAddress3, nomineePan, nomineeMobile, nomineeEmail, nomineeUid, nomineeSharePercent, guardianFirstName, guardianMiddleName, guardianMiddleNameDup, guardianLastName, guardianAddress1, guardianAddress2, guardianAddress3, guardianPan, nomineeVid, guardianVid, guardianMobile, guardianEmail, guardianUid, guardianSharePercent;
    /**
     * Written by the static DateSplit and getAge, from either the DOB picker or saveValidation.
     * nomineeAge is 0 until a DOB has been parsed, and it keeps the last parsed age across
     * instances.
     */
    public static String nomineeDob;
    public static int nomineeAge;

    public View rootView;

    public static Integer RESULT_LOAD_IMG = 1;

    public LinearLayout guardianLayout, addGuardianLayout;

    public ProgressBar progressBar;

    public ArrayAdapter prefixAdapter;

    public CustAdaRekycSpn relationshipAdapter;

    public ArrayAdapter yesNoAdapter;
    /**
     * Built only after the country lookup has been parsed. Until then both are null, and the click
     * listeners on the country fields swallow the resulting exception.
     */
    public CustomsearchDialog countryDialog, guardianCountryDialog;
    /**
     * These are raw lists. relationshipList, proofList and the country, state and city lists hold
     * LookupGetSet items; prefixList and yesNoList hold Strings; nomineeList holds
     * EKYCAllDataGetSet rows. Readers cast each element to the type they expect.
     */
    public ArrayList countryList, stateList, guardianStateList, cityList, guardianCityList, relationshipList, nomineeList, proofList, prefixList, yesNoList;
    public EkycLookups ekycLookups;

    public AutoCompleteTextView nomineeState, guardianState, nomineeCity, guardianCity;
    public EditText nomineeCountry, nomineePincode, guardianCountry, guardianPincode;
    public RelativeLayout parentLayout;
    public FragmentActivity hostActivity;

    /**
     * Only cleared here, by the OK button of alertMessage. Nothing in this class adds to them.
     */
    public final ArrayList nomineeItems = new ArrayList<>();
    public final ArrayList selectedFileNames = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_nominee_rkyc, container, false);
        try {
            hostActivity = getActivity();
            try {
                // The whole window ignores touches from here until the proof-type reply is
                // handled. jsonParsingGetNomineproofdet or the failure branches of filehandler
                // then clear the flag.
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } catch (Exception e) {
                e.getMessage();
            }
            // Order matters: views must be found before listeners and adapters are attached. The
            // hard-coded prefix and yes/no lists must exist before any rebinding selects positions
            // in them.
            initializeFindViewByID();
            initializeListners();
            hardCodedArrayInitialize();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                }
                                                            }
                    , 10);

            // Both lookups run off the main thread, and their results reach the UI through posts
            // delayed by about a second. For that moment the country dialogs and relationship
            // spinners are not yet ready.
            fetchLookUp();
            validation();
            // Sets serviceState to "start" and requests the proof types. The reply path ends by
            // filling proofSpinner and lifting the touch block.
            getNomineeProofdetServiceCall();
        } catch (Exception e) {
            e.getMessage();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        try {
            // An empty Constants.EkycNomineeTab2 means this tab has no saved record, so only the
            // picked document names are shown again. Otherwise touches are blocked and
            // newDataBinding refills every field from that record, lifting the block when it
            // finishes.
            if (Constants.EkycNomineeTab2.isEmpty()) {
                // The first slot shows the first stored document name and the second slot the
                // second. Each name goes through PdfUtils.removeTextAfterKey with "$" as the key.
                if (Constants.Nominee2Documents.size() >= 1) {
                    filename1.setText(PdfUtils.removeTextAfterKey(Constants.Nominee2DocumentsName.get(0), "$"));
                    filename1.setVisibility(View.VISIBLE);
                }
                if (Constants.Nominee2Documents.size() == 2) {
                    filename2.setText(PdfUtils.removeTextAfterKey(Constants.Nominee2DocumentsName.get(1), "$"));
                    filename2.setVisibility(View.VISIBLE);
                }
            } else {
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
     * Looks up every view, styles the two buttons and hides both file-name labels, then applies
     * two gates. If the first ArryList row has CENTITY "N", the form is disabled at once. If the
     * pending request name contains "nominee", an alert is shown, and its OK button disables the
     * form.
     */
    private void initializeFindViewByID() {

        Dialog dialog = new Dialog(getContext(), R.style.Theme_Dialog);
        // removes the title bar of the dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        guardianLayout = rootView.findViewById(R.id.layGuardian);
        addGuardianLayout = rootView.findViewById(R.id.layAddGuardian);

        minorCheckBox = (CheckBox) rootView.findViewById(R.id.chkMinor);

        nomineeCountry = rootView.findViewById(R.id.edtCountry);
        nomineeState = rootView.findViewById(R.id.edtState);
        nomineeCity = rootView.findViewById(R.id.edtCity);
        nomineePincode = rootView.findViewById(R.id.edtPincode);

        guardianCountry = rootView.findViewById(R.id.edtCountryG);
        guardianState = rootView.findViewById(R.id.edtStateG);
        guardianCity = rootView.findViewById(R.id.edtCityG);
        guardianPincode = rootView.findViewById(R.id.edtPincodeG);

        relationshipSpinner = (Spinner) rootView.findViewById(R.id.spnRelationship);
        residualFlagSpinner = (Spinner) rootView.findViewById(R.id.spnResidualFlag);
        guardianRelationshipSpinner = (Spinner) rootView.findViewById(R.id.spnRelationshipG);
        guardianResidualFlagSpinner = (Spinner) rootView.findViewById(R.id.spnResidualFlagG);

        nomineeFirstName = rootView.findViewById(R.id.edtFirstName);
        nomineeMiddleName = rootView.findViewById(R.id.edtmiddleName);
        nomineeLastName = rootView.findViewById(R.id.edtLastName);
        nomineeAddress1 = rootView.findViewById(R.id.edtAddress);
        nomineeAddress2 = rootView.findViewById(R.id.edtAddress2);
        nomineeAddress3 = rootView.findViewById(R.id.edtAddress3);
        nomineePan = rootView.findViewById(R.id.edtPan);
        nomineeMobile = rootView.findViewById(R.id.edtMobileNo);
        nomineeEmail = rootView.findViewById(R.id.edtEmail);
        nomineeUid = rootView.findViewById(R.id.edtUID);
        nomineeSharePercent = rootView.findViewById(R.id.edtPerShares);


        guardianFirstName = rootView.findViewById(R.id.edtFirstNameG);
        guardianMiddleName = rootView.findViewById(R.id.edtmiddleNameG);
        // Uses the same view id as guardianMiddleName, so both fields refer to one view. The input
        // filters and saveValidation use this reference, while newDataBinding writes through the
        // other.
        guardianMiddleNameDup = rootView.findViewById(R.id.edtmiddleNameG);
        guardianLastName = rootView.findViewById(R.id.edtLastNameG);
        guardianAddress1 = rootView.findViewById(R.id.edtAddressG);
        guardianAddress2 = rootView.findViewById(R.id.edtAddressG2);
        guardianAddress3 = rootView.findViewById(R.id.edtAddressG3);
        guardianPan = rootView.findViewById(R.id.edtPanG);
        guardianMobile = rootView.findViewById(R.id.edtMobileNoG);
        guardianEmail = rootView.findViewById(R.id.edtEmailG);
        guardianUid = rootView.findViewById(R.id.edtUIDG);
        guardianSharePercent = rootView.findViewById(R.id.edtPerSharesG);

        edtDOB = rootView.findViewById(R.id.edtDOB);
        edtGuarDob = rootView.findViewById(R.id.edtGuarDob);
        edtsetupDate = rootView.findViewById(R.id.edtsetupDate);

        proofSpinner = (Spinner) rootView.findViewById(R.id.spnSelectProof);

        openAccountButton = rootView.findViewById(R.id.btnOpenAccount);
        selectProofButton = rootView.findViewById(R.id.btnSelectProof);
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
        nomineePrefixSpinner = (Spinner) rootView.findViewById(R.id.spMaidenCat);
        guardianPrefixSpinner = (Spinner) rootView.findViewById(R.id.spGuarMaidenCat);
        nomineeVid = rootView.findViewById(R.id.edtNomVid);
        guardianVid = rootView.findViewById(R.id.edtGuarVid);

        enableOptionCheckBox = rootView.findViewById(R.id.chkEnableOption);
        layoutShowNominee = rootView.findViewById(R.id.layoutEnable);
        filename1 = rootView.findViewById(R.id.txtDpFileName1);
        filename2 = rootView.findViewById(R.id.txtDpFileName2);
        parentLayout = rootView.findViewById(R.id.parentLayout);
        addressCheckBox = rootView.findViewById(R.id.chkAddress);
        permanentCheckBox = rootView.findViewById(R.id.chkgetPermanent);
        correspondenceCheckBox = rootView.findViewById(R.id.chkgetCorrespondence);

        progressBar = rootView.findViewById(R.id.pb);

        designSettings();
        filename1.setVisibility(View.GONE);
        filename2.setVisibility(View.GONE);
        // MULTIPLY tints the indeterminate spinner drawable with the given RGB colour.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), android.graphics.PorterDuff.Mode.MULTIPLY);


        // Only the first row of NewKycActivity.ArryList is consulted. Disabling here turns off
        // every leaf view, and setUserVisibleHint can later enable the whole tree again.
        if (NewKycActivity.ArryList.get(0).getCENTITY().equalsIgnoreCase("N")) {
            disableAllChildren(parentLayout);
        }


        // Lower-casing makes the match case-insensitive, so a pending request name containing
        // "Nominee" or "NOMINEE" also shows the alert.
        if (Constants.RekycPendingReqName.toLowerCase().contains("nominee")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
            AlertDialog dialog1 = AppUtils.createAlertDialog(builder, "Alert", false,
                    "Your Nominee Modification Request is in process. Please wait till the requested modification is completed.", R.drawable.spam);

            dialog1.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The form stays usable while the alert is open. It is disabled only when OK
                    // is pressed, through the static disableChildren bridge.
                    disableChildren(RkycNomineeTab2.this, parentLayout);
                }
            });
            dialog1.show();

            // The dialog's message view exists only after show(), so the font is applied
            // afterwards.
            TextView messageView = (TextView) dialog1.findViewById(android.R.id.message);
            Typeface face = ResourcesCompat.getFont(hostActivity, R.font.times_new_roman);
            messageView.setTypeface(face);
        }
    }

    /**
     * Static bridge that lets the anonymous dialog listener reach the private disableAllChildren
     * of the given instance.
     */
    public static void disableChildren(RkycNomineeTab2 rkycNomineeTab2, RelativeLayout parentLayout) {
        rkycNomineeTab2.disableAllChildren(parentLayout);
    }

    /**
     * Position 0 is "NO" and position 1 is "YES". The residual-flag listeners map position 0 to
     * "N" and any other position to "Y", so this order must be kept. Both residual spinners share
     * one adapter and start disabled, though setUserVisibleHint can enable every view in the form
     * again.
     */
    private void hardCodedArrayInitialize() {
        yesNoList = new ArrayList<>();
        yesNoList.add("NO");
        yesNoList.add("YES");
        yesNoAdapter = new ArrayAdapter(getContext(), R.layout.spinner_item, yesNoList);
        yesNoAdapter.setDropDownViewResource(R.layout.spinner_item);
        residualFlagSpinner.setAdapter(yesNoAdapter);
        guardianResidualFlagSpinner.setAdapter(yesNoAdapter);
        residualFlagSpinner.setEnabled(false);
        guardianResidualFlagSpinner.setEnabled(false);

        // Stored prefixes are matched case-insensitively against these strings by the rebinding
        // loops. saveValidation reads the chosen prefix back through prefixAdapter.getItem.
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

    private void initializeListners() {

        // Fills the nominee address from Constants.CoaddressData, a tilde-separated record. Fields
        // 0 to 2 are address lines, 3 is the city, 4 the pincode, 5 the state and 6 the country.
        // For example, "A~B~C~CITY~PIN~STATE~COUNTRY" puts CITY in the city field and COUNTRY in
        // the country field.
        correspondenceCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean correspondence) {
                if (correspondence) {
                    // Order matters. Unticking the permanent box fires its listener, whose else
                    // branch blanks all seven fields, and the fill below runs after that. The
                    // correspondence address is therefore what remains.
                    permanentCheckBox.setChecked(false);
                    // The -1 limit keeps trailing empty fields, so a record ending in "~~" still
                    // yields all seven entries. The record must hold at least six tildes, or
                    // indexing past the end throws.
                    String[] addressArray = Constants.CoaddressData.split("\\~", -1);
                    nomineeAddress1.setText(addressArray[0]);
                    nomineeAddress2.setText(addressArray[1]);
                    nomineeAddress3.setText(addressArray[2]);
                    nomineeCountry.setText(addressArray[6]);
                    nomineeState.setText(addressArray[5]);
                    nomineeCity.setText(addressArray[3]);
                    nomineePincode.setText(addressArray[4]);
                } else {
                    nomineeAddress1.setText("");
                    nomineeAddress2.setText("");
                    nomineeAddress3.setText("");
                    nomineeCountry.setText("");
                    nomineeState.setText("");
                    nomineeCity.setText("");
                    nomineePincode.setText("");
                }
            }
        });

        permanentCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean permanent) {
                // Mirrors the correspondence listener but uses Constants.addressData. The other
                // box is again unticked first, so its clearing runs before this fill.
                if (permanent) {
                    correspondenceCheckBox.setChecked(false);
                    String[] addressArray = Constants.addressData.split("\\~", -1);
                    nomineeAddress1.setText(addressArray[0]);
                    nomineeAddress2.setText(addressArray[1]);
                    nomineeAddress3.setText(addressArray[2]);
                    nomineeCountry.setText(addressArray[6]);
                    nomineeState.setText(addressArray[5]);
                    nomineeCity.setText(addressArray[3]);
                    nomineePincode.setText(addressArray[4]);
                } else {
                    nomineeAddress1.setText("");
                    nomineeAddress2.setText("");
                    nomineeAddress3.setText("");
                    nomineeCountry.setText("");
                    nomineeState.setText("");
                    nomineeCity.setText("");
                    nomineePincode.setText("");
                }
            }
        });

        // Ticking sets addressFlag to "Y" and passes each nominee address field, as it stands now,
        // with its guardian counterpart to the AppUtils copy calls. Unticking sets "N" and blanks
        // the guardian address fields.
        addressCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    addressFlag = "Y";
                    AppUtils.copyText(nomineeAddress1, guardianAddress1);
                    AppUtils.copyText(nomineeAddress2, guardianAddress2);
                    AppUtils.copyText(nomineeAddress3, guardianAddress3);
                    AppUtils.copyAutoText(nomineeCity, guardianCity);
                    AppUtils.copyAutoText(nomineeState, guardianState);
                    AppUtils.copyText(nomineeCountry, guardianCountry);
                    AppUtils.copyText(nomineePincode, guardianPincode);
                } else {
                    addressFlag = "N";
                    guardianAddress1.setText("");
                    guardianAddress2.setText("");
                    guardianAddress3.setText("");
                    guardianCity.setText("");
                    guardianState.setText("");
                    guardianCountry.setText("");
                    guardianPincode.setText("");
                }
            }
        });

        filename1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        filename2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Applies the current tick state once, because the listener below only reacts to later
        // changes. When the box is ticked, the guardian share is fixed at "100" and locked.
        if (minorCheckBox.isChecked()) {
            guardianLayout.setVisibility(View.VISIBLE);
            addGuardianLayout.setVisibility(View.VISIBLE);
            guardianSharePercent.setText("100");
            guardianSharePercent.setEnabled(false);

        } else {
            guardianLayout.setVisibility(View.GONE);
            addGuardianLayout.setVisibility(View.GONE);
        }

        // Unticking only hides the guardian sections. The guardian share stays "100" and disabled,
        // and the other guardian fields keep their text.
        minorCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean minor) {
                if (minor) {
                    guardianLayout.setVisibility(View.VISIBLE);
                    addGuardianLayout.setVisibility(View.VISIBLE);
                    guardianSharePercent.setText("100");
                    guardianSharePercent.setEnabled(false);
                } else {
                    guardianLayout.setVisibility(View.GONE);
                    addGuardianLayout.setVisibility(View.GONE);
                }
            }
        });

        // countryDialog is created about a second after the country lookup is parsed. A tap before
        // then hits a null reference, the exception is swallowed, and nothing opens.
        nomineeCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    countryDialog.showSpinerDialog();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });

        // Opens the state suggestions as soon as the field gains focus, without waiting for typed
        // text. If that fails, touches are allowed again and the spinner is hidden.
        nomineeState.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    try {
                        nomineeState.showDropDown();
                    } catch (Exception e) {
                        e.getMessage();
                        enableUI();
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        // Same focus behaviour for the nominee city suggestions.
        nomineeCity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    try {
                        nomineeCity.showDropDown();
                    } catch (Exception ex) {
                        enableUI();
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        // The guardian country field has its own dialog, built from the same names, and its picks
        // write guardianCountry only.
        guardianCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    guardianCountryDialog.showSpinerDialog();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });

        // Guardian state and city open their suggestions on focus, with the same fallback as the
        // nominee fields.
        guardianState.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    try {
                        guardianState.showDropDown();
                    } catch (Exception e) {
                        e.getMessage();
                        enableUI();
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        guardianCity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    try {
                        guardianCity.showDropDown();
                    } catch (Exception ex) {
                        enableUI();
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });


        // Each date field gets its own picker class: SelectDateFragment for the nominee DOB,
        // SelectDateFragment3 for the guardian DOB and SelectDateFragment2 for the setup date. The
        // tag names the dialog in the fragment manager.
        edtDOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment newFragment = new SelectDateFragment();
                newFragment.show(getFragmentManager(), "DatePicker");
            }
        });

        edtGuarDob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment newFragment = new SelectDateFragment3();
                newFragment.show(getFragmentManager(), "DatePicker3");
            }
        });

        edtsetupDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment newFragment = new SelectDateFragment2();
                newFragment.show(getFragmentManager(), "DatePicker2");
            }
        });

        // Position 0 ("NO") gives "N" and any other position ("YES") gives "Y". The flag is only
        // written when a selection event fires, so it stays "" until the spinner reports one.
        residualFlagSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    residualFlagValue = "N";
                } else {
                    residualFlagValue = "Y";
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
                    guardianResidualFlagValue = "N";
                } else {
                    guardianResidualFlagValue = "Y";
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Caps the picked proofs at two, matching the two file-name labels. Constants.fragmentName
        // is set to "nominee2" before NewKycActivity.showDialog runs. The cast assumes the host is
        // NewKycActivity; otherwise the exception is swallowed.
        selectProofButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    {
                        int viewCount = Constants.Nominee2Documents.size();
                        if (viewCount==2){
                            Toast.makeText(getContext(), "You can select maximum 2 documents to upload", Toast.LENGTH_SHORT).show();
                        }else {
                            Constants.fragmentName = "nominee2";
                            NewKycActivity aa = (NewKycActivity) getActivity();
                            aa.showDialog(getActivity());
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });

        // Submitting runs the full validation, and the upload starts only if every check passes.
        openAccountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveValidation();
            }
        });
    }

    /**
     * Reads every field into the *Value fields, then walks one if/else chain in which the first
     * failing check shows a message and stops. Only when the nominee chain passes is formValid
     * set. For a minor, a second chain of guardian checks then runs. The last branch of whichever
     * chain applies clears Constants.EkycNomineeTab2 and calls ServiceUpload. Any exception, such
     * as a non-numeric share or an unloaded list, lands in the catch, which only lifts the touch
     * block and hides the spinner.
     */
    public void saveValidation() {
        try {
            firstNameValue = nomineeFirstName.getText().toString().trim();
            middleNameValue = nomineeMiddleName.getText().toString().trim();
            lastNameValue = nomineeLastName.getText().toString().trim();
            address1Value = nomineeAddress1.getText().toString().trim();
            address2Value = nomineeAddress2.getText().toString().trim();
            address3Value = nomineeAddress3.getText().toString().trim();
            countryValue = nomineeCountry.getText().toString().trim();
            stateValue = nomineeState.getText().toString().trim();
            cityValue = nomineeCity.getText().toString().trim();
            pincodeValue = nomineePincode.getText().toString().trim();
            panValue = nomineePan.getText().toString().trim();

            nomineeDob = edtDOB.getText().toString().trim();
            setupDateValue = edtsetupDate.getText().toString().trim();
            mobileValue = nomineeMobile.getText().toString().trim();
            emailValue = nomineeEmail.getText().toString().trim();
            uidValue = nomineeUid.getText().toString().trim();
            sharePercentValue = nomineeSharePercent.getText().toString().trim();

            // This reads the checkbox's label text, not its ticked state. The value is replaced by
            // "Y" or "N" once the checks pass.
            minorFlagValue = minorCheckBox.getText().toString().trim();;
            guardianFirstNameValue = guardianFirstName.getText().toString().trim();
            guardianMiddleNameValue = guardianMiddleNameDup.getText().toString().trim();
            guardianLastNameValue = guardianLastName.getText().toString().trim();
            guardianAddress1Value = guardianAddress1.getText().toString().trim();
            guardianAddress2Value = guardianAddress2.getText().toString().trim();
            guardianAddress3Value = guardianAddress3.getText().toString().trim();
            guardianCountryValue = guardianCountry.getText().toString().trim();
            guardianStateValue = guardianState.getText().toString().trim();
            guardianCityValue = guardianCity.getText().toString().trim();
            guardianPincodeValue = guardianPincode.getText().toString().trim();
            guardianPanValue = guardianPan.getText().toString().trim();
            guardianMobileValue = guardianMobile.getText().toString().trim();
            guardianEmailValue = guardianEmail.getText().toString().trim();
            guardianUidValue = guardianUid.getText().toString().trim();
            guardianSharePercentValue = guardianSharePercent.getText().toString().trim();

            // getSelectedItemPosition returns -1 when nothing is selected, and relationshipList
            // stays null until the relationship lookup is parsed. Either case throws here and ends
            // in the catch with no message.
            int selectedPosition = relationshipSpinner.getSelectedItemPosition();
            relationshipValue = ((LookupGetSet) relationshipList.get(selectedPosition)).getName();
            String relationshipCode = ((LookupGetSet) relationshipList.get(selectedPosition)).getCode();

            int selectedPosition1 = guardianRelationshipSpinner.getSelectedItemPosition();
            // The guardian relationship is read even when the nominee is not a minor, from the
            // same list as the nominee's.
            guardianRelationshipValue = ((LookupGetSet) relationshipList.get(selectedPosition1)).getName();
            String guardianRelationshipCode = ((LookupGetSet) relationshipList.get(selectedPosition1)).getCode();

            int selectedPosition2 = guardianPrefixSpinner.getSelectedItemPosition();
            int selectedPosition3 = nomineePrefixSpinner.getSelectedItemPosition();
            int selectedPosition4 = proofSpinner.getSelectedItemPosition();

            // The prefixes come from the hard-coded list. proofCodeValue needs the proof-type
            // reply to have filled proofList and the spinner.
            guardianPrefixValue = (String) prefixAdapter.getItem(selectedPosition2);
            nomineePrefixValue = (String) prefixAdapter.getItem(selectedPosition3);
            proofCodeValue = ((LookupGetSet) proofList.get(selectedPosition4)).getCode();

            guardianVidValue = guardianVid.getText().toString().trim();
            guardianDobValue = edtGuarDob.getText().toString().trim();
            nomineeVidValue = nomineeVid.getText().toString().trim();

            // The age is recomputed only when a DOB is present. With an empty DOB, the chain below
            // stops at "DOB cannot be empty" before any age test uses nomineeAge.
            if (!nomineeDob.isEmpty()) DateSplit();

            // Each pattern needs at least one ASCII letter anywhere, so "FLAT 4B" passes and
            // "12/4-5" fails. Address 2 and address 3 are only tested when they are not empty.
            boolean address1ContainsLetter = address1Value.matches(".*[a-zA-Z]+.*");
            boolean address2ContainsLetter = address2Value.matches(".*[a-zA-Z]+.*");
            boolean address3ContainsLetter = address3Value.matches(".*[a-zA-Z]+.*");

            // The total adds the stored shares of nominees one and three to this form's share. For
            // example, 50 + 40 + 20 = 110 raises the alert, while 50 + 30 + 20 = 100 passes. An
            // empty or non-numeric stored share makes parseInt throw, which ends in the catch.
            int a = Integer.parseInt(Constants.NomSharePer1);
            int b = sharePercentValue.isEmpty() ? 0 : Integer.parseInt(sharePercentValue);
            int c = Integer.parseInt(Constants.NomSharePer3);

            int addedValue = a + b + c;

            // The first failing test shows its message and the rest are skipped, so the user sees
            // one problem per tap.
            if (firstNameValue.isEmpty()) {
                Toast.makeText(getContext(), "First Name cannot be empty", Toast.LENGTH_SHORT).show();
            } else if (lastNameValue.isEmpty()) {
                Toast.makeText(getContext(), "Last Name cannot be empty", Toast.LENGTH_SHORT).show();
            } else if (address1Value.isEmpty()) {
                Toast.makeText(getContext(), "Address 1 cannot be empty", Toast.LENGTH_SHORT).show();
            } else if (!address1ContainsLetter) {
                Toast.makeText(getContext(), "Nominee Address 1 must contain atleast 1 alphabet", Toast.LENGTH_LONG).show();
            } else if (!address2Value.isEmpty() && !address2ContainsLetter) {
                Toast.makeText(getContext(), "Nominee Address 2 must contain atleast 1 alphabet", Toast.LENGTH_LONG).show();
            } else if (!address3Value.isEmpty() && !address3ContainsLetter) {
                Toast.makeText(getContext(), "Nominee Address 3 must contain atleast 1 alphabet", Toast.LENGTH_LONG).show();
            } else if (nomineeDob.isEmpty()) {
                Toast.makeText(getContext(), "DOB cannot be empty", Toast.LENGTH_SHORT).show();
            } else if (!minorCheckBox.isChecked() && nomineeAge < 18) {
                Toast.makeText(getContext(), "Nominee is below 18, please fill Guardian details", Toast.LENGTH_SHORT).show();
            } else if (Constants.NomSharePer1 != null && !Constants.NomSharePer1.isEmpty() && Integer.valueOf(Constants.NomSharePer1) > 100) {
                Toast.makeText(getContext(), "Nominee 2 Share % cannot not be greater than 100", Toast.LENGTH_SHORT).show();
            } else if (countryValue.isEmpty()) {
                Toast.makeText(getContext(), "Country cannot be empty", Toast.LENGTH_SHORT).show();
            } else if (stateValue.isEmpty()) {
                Toast.makeText(getContext(), "State cannot be empty", Toast.LENGTH_SHORT).show();
            } else if (cityValue.isEmpty()) {
                Toast.makeText(getContext(), "City cannot be empty", Toast.LENGTH_SHORT).show();
            } else if (pincodeValue.isEmpty()) {
                Toast.makeText(getContext(), "PinCode cannot be empty", Toast.LENGTH_SHORT).show();
            } else if (panValue.isEmpty()) {
                Toast.makeText(getContext(), "PAN Number cannot be empty", Toast.LENGTH_SHORT).show();
            } else if (!isValidPan(panValue)) {
                Toast.makeText(getContext(), "Please enter valid PAN Number", Toast.LENGTH_SHORT).show();
            } else if (mobileValue.isEmpty()) {
                Toast.makeText(getContext(), "Mobile No. cannot be empty", Toast.LENGTH_SHORT).show();
            } else if (relationshipValue.isEmpty()) {
                Toast.makeText(getContext(), "Relationship cannot be empty", Toast.LENGTH_SHORT).show();
            } else if (residualFlagValue.isEmpty()) {
                Toast.makeText(getContext(), "Residual flag cannot be empty", Toast.LENGTH_SHORT).show();
            } else if (emailValue.isEmpty()) {
                Toast.makeText(getContext(), "Email cannot be empty", Toast.LENGTH_SHORT).show();
            } else if (!isValidEmailId(emailValue)) {
                Toast.makeText(getContext(), "Please enter valid Email Address", Toast.LENGTH_SHORT).show();
            } else if (!uidValue.isEmpty() && uidValue.length() < 12) {
                Toast.makeText(getContext(), "Nominee uid cannot be less than 12 digit", Toast.LENGTH_SHORT).show();
            } else if (!nomineeVidValue.isEmpty() && nomineeVidValue.length() < 12) {
                Toast.makeText(getContext(), "Nominee vid cannot be less than 12 digit", Toast.LENGTH_SHORT).show();
            } else if (!guardianUidValue.isEmpty() && guardianUidValue.length() < 12) {
                Toast.makeText(getContext(), "Guardian uid cannot be less than 12 digit", Toast.LENGTH_SHORT).show();
            } else if (!guardianVidValue.isEmpty() && guardianVidValue.length() < 12) {
                Toast.makeText(getContext(), "Guardian vid cannot be less than 12 digit", Toast.LENGTH_SHORT).show();
            } else if (sharePercentValue != null && !sharePercentValue.isEmpty() && Integer.valueOf(sharePercentValue) > 100) {
                Toast.makeText(getContext(), "% of Shares cannot be greater than 100", Toast.LENGTH_SHORT).show();
            } else if (sharePercentValue.isEmpty()) {
                Toast.makeText(getContext(), "% of Shares cannot be empty", Toast.LENGTH_SHORT).show();
            } else if (Integer.valueOf(sharePercentValue) == 0){
                Toast.makeText(getContext(), "% of Shares cannot be 0", Toast.LENGTH_SHORT).show();
            }else if (addedValue > 100){
                alertMsg("Total of all nominee share % should be 100 %\nKindly change either of the nominee % to continue");
            } else {
                formValid = true;
                // Minor path. The guardian chain repeats the ID length checks and puts the
                // document rule at its end.
                if (minorCheckBox.isChecked()) {
                    minorFlagValue = "Y";
                    boolean address1GuardianContainsLetter = guardianAddress1Value.matches(".*[a-zA-Z]+.*");
                    boolean address2GuardianContainsLetter = guardianAddress2Value.matches(".*[a-zA-Z]+.*");
                    boolean address3GuardianContainsLetter = guardianAddress3Value.matches(".*[a-zA-Z]+.*");

                    if (guardianFirstNameValue.isEmpty()) {
                        Toast.makeText(getContext(), "Guardian First Name cannot be empty", Toast.LENGTH_SHORT).show();
                    } else if (firstNameValue.equals(guardianFirstNameValue)) {
                        Toast.makeText(getContext(), "Nominee First Name and Guardian First Name Should not be Same", Toast.LENGTH_SHORT).show();
                    } else if (nomineeAge >= 18) {
                        Toast.makeText(getContext(), "Nominee is above 18, So you can not add Guardian", Toast.LENGTH_SHORT).show();
                    } else if (guardianLastNameValue.isEmpty()) {
                        Toast.makeText(getContext(), "Guardian Last Name cannot be empty", Toast.LENGTH_SHORT).show();
                    } else if (guardianAddress1Value.isEmpty()) {
                        Toast.makeText(getContext(), "Address 1 cannot be empty", Toast.LENGTH_SHORT).show();
                    } else if (!address1GuardianContainsLetter) {
                        Toast.makeText(getContext(), "Guardian Address 1 must contain atleast 1 alphabet", Toast.LENGTH_LONG).show();
                    } else if (!guardianAddress2Value.isEmpty() && !address2GuardianContainsLetter) {
                        Toast.makeText(getContext(), "Guardian Address 2 must contain atleast 1 alphabet", Toast.LENGTH_LONG).show();
                    } else if (!guardianAddress3Value.isEmpty() && !address3GuardianContainsLetter) {
                        Toast.makeText(getContext(), "Guardian Address 3 must contain atleast 1 alphabet", Toast.LENGTH_LONG).show();
                    } else if (guardianCountryValue.isEmpty()) {
                        Toast.makeText(getContext(), "Country cannot be empty", Toast.LENGTH_SHORT).show();
                    } else if (guardianStateValue.isEmpty()) {
                        Toast.makeText(getContext(), "State cannot be empty", Toast.LENGTH_SHORT).show();
                    } else if (guardianCityValue.isEmpty()) {
                        Toast.makeText(getContext(), "City cannot be empty", Toast.LENGTH_SHORT).show();
                    } else if (guardianPincodeValue.isEmpty()) {
                        Toast.makeText(getContext(), "Pincode cannot be empty", Toast.LENGTH_SHORT).show();
                    } else if (guardianPanValue.isEmpty()) {
                        Toast.makeText(getContext(), "Guardian PAN Number cannot be empty", Toast.LENGTH_SHORT).show();
                    } else if (!isValidPan(guardianPanValue)) {
                        Toast.makeText(getContext(), "Please enter valid Guardian PAN Number", Toast.LENGTH_SHORT).show();
                    } else if (guardianMobileValue.isEmpty()) {
                        Toast.makeText(getContext(), "Guardian Mobile NUmber cannot be empty", Toast.LENGTH_SHORT).show();
                    } else if (guardianRelationshipValue.isEmpty()) {
                        Toast.makeText(getContext(), "Guardian Relationship cannot be empty", Toast.LENGTH_SHORT).show();
                    } else if (guardianResidualFlagValue.isEmpty()) {
                        Toast.makeText(getContext(), "Guardian Residual Flag cannot be empty", Toast.LENGTH_SHORT).show();
                    } else if (guardianEmailValue.isEmpty()) {
                        Toast.makeText(getContext(), "Guardian Email cannot be empty", Toast.LENGTH_SHORT).show();
                    } else if (!isValidEmailId(guardianEmailValue)) {
                        Toast.makeText(getContext(), "Please enter valid Guardian Email Address", Toast.LENGTH_SHORT).show();
                    } else if (guardianDobValue.isEmpty()) {
                        Toast.makeText(getContext(), "Guardian DOB cannot be empty", Toast.LENGTH_SHORT).show();
                    } else if (guardianSharePercentValue.isEmpty()) {
                        Toast.makeText(getContext(), "% of Shares cannot be empty", Toast.LENGTH_SHORT).show();
                    } else if (!uidValue.isEmpty() && uidValue.length() < 12) {
                        Toast.makeText(getContext(), "Nominee uid cannot be less than 12 digit", Toast.LENGTH_SHORT).show();
                    } else if (!nomineeVidValue.isEmpty() && nomineeVidValue.length() < 12) {
                        Toast.makeText(getContext(), "Nominee vid cannot be less than 12 digit", Toast.LENGTH_SHORT).show();
                    } else if (!guardianUidValue.isEmpty() && guardianUidValue.length() < 12) {
                        Toast.makeText(getContext(), "Guardian uid cannot be less than 12 digit", Toast.LENGTH_SHORT).show();
                    } else if (!guardianVidValue.isEmpty() && guardianVidValue.length() < 12) {
                        Toast.makeText(getContext(), "Guardian vid cannot be less than 12 digit", Toast.LENGTH_SHORT).show();
                    } else if (Constants.Nominee2Documents.size() <= 0 && formValid) {
                        Toast.makeText(getContext(), "Please upload atleast one proof", Toast.LENGTH_SHORT).show();
                    }else {
                        // Clearing the saved-record string means a later onResume only shows the
                        // document names, instead of refilling the form from that record.
                        Constants.EkycNomineeTab2 = "";
                        ServiceUpload();
                    }

                } else {
                    // Adult path. Only the document count is checked before the minor flag is set
                    // to "N" and the upload starts.
                    if (Constants.Nominee2Documents.size() <= 0 && formValid) {
                        Toast.makeText(getContext(), "Please upload atleast one proof", Toast.LENGTH_SHORT).show();
                    } else {
                        minorFlagValue = "N";
                        Constants.EkycNomineeTab2 = "";
                        ServiceUpload();
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
            enableUI();
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Picks the light or dark gradient set from Constants.isDarkMOdeOn and applies it to both
     * buttons.
     */
    private void designSettings() {
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.makeButtonGradient(openAccountButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(selectProofButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
        } else {
            // For dark mode
            AndroidUtils.makeButtonGradient(openAccountButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(selectProofButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
        }
    }

    /**
     * Disables leaf views only. ViewGroups are recursed into but keep their own enabled flag.
     */
    private void disableAllChildren(ViewGroup parentLayout) {
        for (int i = 0; i < parentLayout.getChildCount(); i++) {
            View child = parentLayout.getChildAt(i);
            if (child instanceof ViewGroup) {
                // Recursively disable children of nested ViewGroups
                disableAllChildren((ViewGroup) child);
            } else {
                // Disable the child view
                child.setEnabled(false);
            }
        }
    }

    /**
     * Unlike disableAllChildren, this sets the flag on the view itself and on every descendant,
     * groups included, and it can enable as well as disable.
     */
    private static void setViewAndChildrenEnabled(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                setViewAndChildrenEnabled(viewGroup.getChildAt(i), enabled);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && parentLayout != null) {
            // For example, shares of 40, 30 and 20 give share12 = 70 and totalShare = 90, so the
            // form is enabled if nominee one is completed. Shares of 50, 40 and 20 give 110, and
            // the form is disabled.
            int share1 = Integer.parseInt(Constants.NomSharePer1);
            int share12 = Integer.parseInt(Constants.NomSharePer2) + share1;
            int totalShare = Integer.parseInt(Constants.NomSharePer3) + share12;
            // Enables the form when some row is numbered "2.0". The branch below then sets the
            // enabled state in every case, so its result is the one that stays.
            for (int i = 0; i < NewKycActivity.NomineeArrayList.size(); i++) {
                if (NewKycActivity.NomineeArrayList.get(i).getNNOMINEENO().equalsIgnoreCase("2.0")) {
                    setViewAndChildrenEnabled(parentLayout, true);
                }
            }
            // the tab is editable only when the shares fit and nominee 1 is completed
            if (totalShare <= 100 && !Constants.EkycNominee1Completed.isEmpty()) {
                setViewAndChildrenEnabled(parentLayout, true);
            } else {
                setViewAndChildrenEnabled(parentLayout, false);
            }
        }
    }

    /**
     * Splits a fixed spacing across the cells of a grid so every column loses the same width. With
     * includeEdge set, the outer edges also get a full spacing gap.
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
            // The column is the position modulo spanCount; for example, position 7 with spanCount
            // 3 is column 1.
            int column = position % spanCount; // item column

            if (includeEdge) {
                // With spanCount 3 and spacing 12, column 0 gets left 12 and right 4, column 1
                // gets 8 and 8, and column 2 gets 4 and 12. Every inner gap is then 4 + 8 = 12,
                // and each item gives up 16 in total.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;

                // Only the first row gets a top gap, while every row gets a bottom gap, so rows
                // end up one spacing apart.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges, spanCount 3 and spacing 12 give column 0 left 0 and right 8,
                // column 1 left 4 and right 4, and column 2 left 8 and right 0. Inner gaps are 12
                // and the outer columns touch the bounds.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                // Rows after the first get a top gap; the first row stays flush with the top.
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Builds the eleven named SOAP parameters for getEkycData and sends them through
     * initiateServiceCall. The reply reaches fileHandler and, when it starts with "99~",
     * jsonParsingNomineeData. The option, nominee number and dashboard values are passed as the
     * literal strings shown.
     */
    private void ServiceCallGetEkycData() {
        try {
            progressBar.setVisibility(View.VISIBLE);
            try {
                // getCurrentFocus returns null when no view has focus. The resulting exception is
                // swallowed, so the request still goes out with the keyboard left as it is.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // The array size of 11 matches the eleven slots filled below.
            PropertyInfo[] parameters = new PropertyInfo[11];

            PropertyInfo param1 = new PropertyInfo();
            param1.setName("lcFirmNumber");
            param1.setValue(Constants.ConLDFirmNum);
            parameters[0] = param1;

            PropertyInfo param2 = new PropertyInfo();
            param2.setName("lcFinancialYear");
            param2.setValue(Constants.ConLDFinYrs);
            parameters[1] = param2;

            PropertyInfo param3 = new PropertyInfo();
            param3.setName("lcBranchId");
            param3.setValue("");
            parameters[2] = param3;

            PropertyInfo param4 = new PropertyInfo();
            param4.setName("lcDataString");
            param4.setValue(Constants.LD_ConStr);
            parameters[3] = param4;

            PropertyInfo param5 = new PropertyInfo();
            param5.setName("tnAngleselection");
            param5.setValue(Constants.EKyc);
            parameters[4] = param5;

            PropertyInfo param6 = new PropertyInfo();
            param6.setName("tnoption");
            param6.setValue("7");
            parameters[5] = param6;

            PropertyInfo param7 = new PropertyInfo();
            param7.setName("tcUserid");
            param7.setValue(Constants.EkycAssignedUser);
            parameters[6] = param7;

            PropertyInfo param8 = new PropertyInfo();
            param8.setName("tcClientstatus");
            param8.setValue(Constants.EkycUserStatus);
            parameters[7] = param8;

            PropertyInfo param9 = new PropertyInfo();
            param9.setName("tcFormcode");
            param9.setValue(Constants.eKycFormNumber);
            parameters[8] = param9;

            PropertyInfo param10 = new PropertyInfo();
            param10.setName("tnNomineeno");
            param10.setValue("1");
            parameters[9] = param10;

            PropertyInfo param11 = new PropertyInfo();
            param11.setName("tlDashBoard");
            param11.setValue("false");
            parameters[10] = param11;

            initiateServiceCall("getEkycData", parameters);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Lifts the window-wide touch block set by disableUI or onCreateView. When the fragment is
     * detached, getActivity returns null and the exception is swallowed.
     */
    public void enableUI() {
        try {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Sets FLAG_NOT_TOUCHABLE on the host window so it ignores touches until enableUI clears the
     * flag.
     */
    public void disableUI() {
        try {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Packs the picked documents into two "~"-joined strings and starts the upload on a new
     * thread. Entry 0 of the document lists is read unconditionally, so callers must ensure at
     * least one document first, as saveValidation does.
     */
    private void ServiceUpload() {
        try {
            progressBar.setVisibility(View.VISIBLE);
            disableUI();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.getMessage();
        }
        String newValueString;
        String newValueString1;
        String passwordString;
        // Both shared names are reset before this upload fills RkycNominee2FileName.
        Constants.RkycNomineeProof2FileName = "";
        Constants.RkycNominee2FileName="";
        PropertyInfo[] parameters = new PropertyInfo[2];
        // With two or more documents, only the first two entries are joined, as "first~second",
        // and their names come from the two visible labels.
        if (Constants.Nominee2Documents.size() > 1) {

            newValueString = Constants.Nominee2Documents.get(0)+"~"+
                    Constants.Nominee2Documents.get(1);

            newValueString1 = filename1.getText().toString()+"~"+
                    filename2.getText().toString();

            passwordString = Constants.Nominee2DocumentsPassword.get(0)+"~"+
                    Constants.Nominee2DocumentsPassword.get(1);

        } else {
            newValueString = Constants.Nominee2Documents.get(0);

            newValueString1 = filename1.getText().toString();

            passwordString = Constants.Nominee2DocumentsPassword.get(0);

        }
        // Holds the joined entries of Nominee2DocumentsPassword, which updateContent fills with
        // the same strings as Nominee2DocumentsName.
        Constants.RkycNominee2FileName = passwordString;
        // Set again because onStop may have left "stop" behind.
        serviceState = "start";
        PropertyInfo param1 = new PropertyInfo();
        param1.setName("lcBase64");
        param1.setValue(newValueString);
        parameters[0] = param1;

        PropertyInfo param2 = new PropertyInfo();
        param2.setName("tcFileName");
        param2.setValue(newValueString1);
        parameters[1] = param2;

        // The runnable receives this fragment, the method name "UploadDocimageData" and the two
        // parameters.
        new Thread(new SaveNomineeRunnable(this, "UploadDocimageData", parameters)).start();
    }

    /**
     * Calls the web method on a new thread. The reply reaches filehandler only while serviceState
     * is "start", so replies that arrive after onStop are dropped.
     */
    public void initiateSerViceCallUpload(final String webMethName, final PropertyInfo[] propertyInfos) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String resultData = AndroidUtils.callWebService(webMethName, propertyInfos);
                if (serviceState.equalsIgnoreCase("start")) {
                    handleFileResult(RkycNomineeTab2.this, resultData, webMethName);
                }
            }
        });
        thread.start();
    }

    /**
     * Performs the same serviceState check as the upload helper. In addition, a session-expired
     * reply goes to AndroidUtils.sessionAlert instead of the handler. The proof-type request uses
     * this path, so its reply ends in filehandler.
     */
    private void initiateserViceCall(final String webMethName, final PropertyInfo[] propertyInfos) {
        try {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    String resultData = AndroidUtils.callWebService(webMethName, propertyInfos);

                    if (serviceState.equalsIgnoreCase("start")) {
                        if (resultData.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(getContext());
                        } else {
                            Message msg = new Message();
                            msg.obj = resultData;
                            handleFileResult(RkycNomineeTab2.this, resultData, webMethName);
                        }
                    }
                }
            };
            thread.start();
        } catch (Exception e) {
            e.getMessage();
        }
    }



    /**
     * Does not consult serviceState. A session-expired reply raises sessionAlert and still reaches
     * fileHandler, where it does not start with "99~" and is shown through alertMessage.
     */
    private void initiateServiceCall(final String webMethName, final PropertyInfo[] propertyInfos) {
        try {
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    String resultData = AndroidUtils.callWebService(webMethName, propertyInfos);
                    if (resultData.startsWith("01~Session Expired, Please Re-login")) {
                        AndroidUtils.sessionAlert(getContext());
                    }
                    Message msg = new Message();
                    msg.obj = resultData;
                    handleFileError(RkycNomineeTab2.this, resultData, webMethName);
                }

            });

            thread.start();

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Static bridges called from the anonymous runnables, each forwarding to a private method on
     * the given instance. handleFileError leads to fileHandler and handleFileResult to
     * filehandler, which are two different methods.
     */
    public static void handleFileError(RkycNomineeTab2 rkycNomineeTab2, String e, String webMethName) {
        rkycNomineeTab2.fileHandler(e, webMethName);
    }

    public static void parseProofDetails(RkycNomineeTab2 rkycNomineeTab2, String s) {
        rkycNomineeTab2.jsonParsingGetNomineproofdet(s);
    }

    public static void handleFileResult(RkycNomineeTab2 rkycNomineeTab2, String resultData, String webMethName) {
        rkycNomineeTab2.filehandler(resultData, webMethName);
    }

    /**
     * Fills the form on the main thread, 10 ms later, from the NewKycActivity.NomineeArrayList row
     * at the given index. Every getter result is trimmed and upper-cased, so a null field throws
     * inside the runnable; the surrounding try only covers scheduling it.
     */
    private void databindingPresent(final int position) {
        try {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    // Marks nominee two as completed as soon as binding starts.
                    Constants.EkycNominee2Completed = "Completed";
                    nomineeFirstName.setText(NewKycActivity.NomineeArrayList.get(position).getCNOMINEENAME().trim().toUpperCase());
                    nomineeAddress1.setText(NewKycActivity.NomineeArrayList.get(position).getCNOMINEEADDRESS1().trim().toUpperCase());
                    nomineeAddress2.setText(NewKycActivity.NomineeArrayList.get(position).getCNOMINEEADDRESS2().trim().toUpperCase());
                    nomineeAddress3.setText(NewKycActivity.NomineeArrayList.get(position).getCNOMINEEADDRESS3().trim().toUpperCase());
                    nomineeCountry.setText(NewKycActivity.NomineeArrayList.get(position).getCNOMINEECOUNTRY().trim().toUpperCase());
                    nomineeState.setText(NewKycActivity.NomineeArrayList.get(position).getCNOMINEESTATE().trim().toUpperCase());
                    nomineeCity.setText(NewKycActivity.NomineeArrayList.get(position).getCNOMINEECITY().trim().toUpperCase());
                    nomineePincode.setText(NewKycActivity.NomineeArrayList.get(position).getNNOMINEEPINCODE().trim().toUpperCase());
                    nomineePan.setText(NewKycActivity.NomineeArrayList.get(position).getCNOMINEEPANNO().trim().toUpperCase());
                    edtDOB.setText(NewKycActivity.NomineeArrayList.get(position).getDTNOMINEEDOB().trim().toUpperCase());
                    nomineeMobile.setText(NewKycActivity.NomineeArrayList.get(position).getCNOMINEEMOBILE1().trim().toUpperCase());
                    nomineeEmail.setText(NewKycActivity.NomineeArrayList.get(position).getCNOMINEENEMAILID().trim().toUpperCase());
                    nomineeVid.setText(NewKycActivity.NomineeArrayList.get(position).getCNOMINEEVID().trim().toUpperCase());
                    // The UID field is filled from getCNOMINEEVID, the same getter used for the
                    // VID field above.
                    nomineeUid.setText(NewKycActivity.NomineeArrayList.get(position).getCNOMINEEVID().trim().toUpperCase());
                    nomineeSharePercent.setText(NewKycActivity.NomineeArrayList.get(position).getNNOMINEESHAREPER().trim().toUpperCase());
                    // This second setText replaces the first with the share rounded to a whole
                    // number; for example, "50.00" becomes "50".
                    nomineeSharePercent.setText(shareFormat.format(Double.parseDouble(NewKycActivity.NomineeArrayList.get(position).getNNOMINEESHAREPER().trim().toUpperCase())));
                    // The loop has no break, so the last match wins. With the fixed prefix list,
                    // at most one entry matches case-insensitively.
                    for (int i = 0; i < prefixList.size(); i++) {
                        if (NewKycActivity.NomineeArrayList.get(position).getCNOMINEEPREFIX().trim().equalsIgnoreCase((String) prefixList.get(i))) {
                            nomineePrefixSpinner.setSelection(i);
                        }
                    }
                    // Selects the proof type whose name equals the stored description. This is
                    // skipped while proofList is still empty.
                    if (proofList.size() != 0) {
                        for (int i = 0; i < proofList.size(); i++) {
                            if (NewKycActivity.NomineeArrayList.get(position).getCNOMINEEDESC().trim().equalsIgnoreCase(((LookupGetSet) proofList.get(i)).getName())) {
                                proofSpinner.setSelection(i);
                            }
                        }
                    }
                    // A minor flag of "1" ticks the box, which also fires the minor listener, then
                    // shows the guardian sections and fills them.
                    if (NewKycActivity.NomineeArrayList.get(position).getNNMONINEEMINORFLAG().trim().equalsIgnoreCase("1")) {
                        minorCheckBox.setChecked(true);
                        guardianLayout.setVisibility(View.VISIBLE);
                        addGuardianLayout.setVisibility(View.VISIBLE);
                        guardianFirstName.setText(NewKycActivity.NomineeArrayList.get(position).getCGUARDIANNAME().trim().toUpperCase());
                        guardianAddress1.setText(NewKycActivity.NomineeArrayList.get(position).getCGUARDIANADDRESS1().trim().toUpperCase());
                        guardianAddress2.setText(NewKycActivity.NomineeArrayList.get(position).getCGUARDIANADDRESS2().trim().toUpperCase());
                        guardianAddress3.setText(NewKycActivity.NomineeArrayList.get(position).getCGUARDIANADDRESS3().trim().toUpperCase());
                        guardianCountry.setText(NewKycActivity.NomineeArrayList.get(position).getCGUARDIANCOUNTRY().trim().toUpperCase());
                        guardianCity.setText(NewKycActivity.NomineeArrayList.get(position).getCGUARDIANCITY().trim().toUpperCase());
                        guardianPincode.setText(NewKycActivity.NomineeArrayList.get(position).getCGUARDIANPINCODE().trim().toUpperCase());
                        guardianPan.setText(NewKycActivity.NomineeArrayList.get(position).getCGUARDIANPANNO().trim().toUpperCase());
                        guardianMobile.setText(NewKycActivity.NomineeArrayList.get(position).getCGUARDIANMOBILE1().trim().toUpperCase());
                        guardianEmail.setText(NewKycActivity.NomineeArrayList.get(position).getCGUAREMAILID().trim().toUpperCase());
                        guardianState.setText(NewKycActivity.NomineeArrayList.get(position).getCGUARDIANSTATE().trim().toUpperCase());
                        edtGuarDob.setText(NewKycActivity.NomineeArrayList.get(position).getDTGUARDIANDOB().trim().toUpperCase());
                        guardianVid.setText(NewKycActivity.NomineeArrayList.get(position).getCGUARDIANVID().trim().toUpperCase());
                        for (int i = 0; i < prefixList.size(); i++) {
                            if (NewKycActivity.NomineeArrayList.get(position).getCGUARDIANPREFIX().trim().equalsIgnoreCase((String) prefixList.get(i))) {
                                guardianPrefixSpinner.setSelection(i);
                            }
                        }
                    } else {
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
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    AppUtils.showError(e, getContext(), Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                    enableUI();
                }
            }, 10);
        }

    }

    /**
     * Refills the form on the main thread, 10 ms later, from the tilde-separated record in
     * Constants.EkycNomineeTab2, then lifts the touch block set in onResume. Fields are picked by
     * fixed index: for example, 1 is the first name, 3 the PAN, 4 the DOB, 5 the prefix, 20 the
     * minor flag, 58 the address-copy flag and 59 the address source.
     */
    private void newDataBinding() {

        try {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    enableUI();

                    // Without a limit, split drops trailing empty fields, so "A~B~~" gives two
                    // entries, not four. Indices 58 and 59 are guarded by length for that reason.
                    // The indices up to 55 are read unguarded and need that many fields present.
                    String[] data = Constants.EkycNomineeTab2.split("\\~");

                    AppUtils.setTextValue(data[1], nomineeFirstName);
                    AppUtils.setTextValue(data[3], nomineePan);
                    AppUtils.setTextValue(data[4], edtDOB);
                    for (int i = 0; i < prefixList.size(); i++) {
                        if (data[5].trim().equalsIgnoreCase((String) prefixList.get(i))) {
                            nomineePrefixSpinner.setSelection(i);
                        }
                    }
                    AppUtils.setTextValue(data[6], nomineeAddress1);
                    AppUtils.setTextValue(data[7], nomineeAddress2);
                    AppUtils.setTextValue(data[8], nomineeAddress3);
                    nomineeCity.setText(data[9].trim().toUpperCase());
                    AppUtils.setTextValue(data[10], nomineePincode);
                    AppUtils.setTextValue(data[11], nomineeCountry);
                    AppUtils.setTextValue(data[16], nomineeMobile);
                    nomineeState.setText(data[18].trim().toUpperCase());
                    AppUtils.setTextValue(data[21], nomineeEmail);

                    AppUtils.setTextValue(data[22], nomineeVid);
                    AppUtils.setTextValue(data[23], nomineeSharePercent);
                    AppUtils.setTextValue(data[44], nomineeMiddleName);
                    AppUtils.setTextValue(data[45], nomineeLastName);
                    // The setup date is always set to Constants.ConTodayDate and is never read
                    // from the record.
                    edtsetupDate.setText(Constants.ConTodayDate);
                    // Matches the stored text against "NO" and "YES". The record must hold those
                    // words, not "N" or "Y", for a selection to happen.
                    for (int i = 0; i < yesNoList.size(); i++) {
                        if (data[47].trim().equalsIgnoreCase((String) yesNoList.get(i))) {
                            residualFlagSpinner.setSelection(i);
                        }
                    }
                    AppUtils.setTextValue(data[48], nomineeUid);

                    // A minor flag of "Y" ticks the box and fills the guardian fields from indices
                    // 24 to 55. Ticking first fires the minor listener, which sets the guardian
                    // share to "100" before index 54 is applied to that field.
                    if (data[20].trim().equalsIgnoreCase("Y")) {
                        minorCheckBox.setChecked(true);
                        guardianLayout.setVisibility(View.VISIBLE);
                        addGuardianLayout.setVisibility(View.VISIBLE);
                        AppUtils.setTextValue(data[24], guardianFirstName);
                        AppUtils.setTextValue(data[25], guardianPan);
                        AppUtils.setTextValue(data[26], edtGuarDob);

                        for (int i = 0; i < prefixList.size(); i++) {
                            if (data[27].trim().toUpperCase().equalsIgnoreCase((String) prefixList.get(i))) {
                                guardianPrefixSpinner.setSelection(i);
                            }
                        }
                        guardianAddress1.setText(data[28].trim().toUpperCase().toUpperCase());
                        AppUtils.setTextValue(data[29], guardianAddress2);
                        AppUtils.setTextValue(data[30], guardianAddress3);
                        guardianCity.setText(data[31].trim().toUpperCase());
                        AppUtils.setTextValue(data[32], guardianPincode);
                        AppUtils.setTextValue(data[33], guardianCountry);
                        AppUtils.setTextValue(data[38], guardianMobile);
                        guardianState.setText(data[40].trim().toUpperCase());
                        AppUtils.setTextValue(data[42], guardianEmail);
                        AppUtils.setTextValue(data[43], guardianVid);
                        AppUtils.setTextValue(data[50], guardianMiddleName);
                        AppUtils.setTextValue(data[51], guardianLastName);
                        AppUtils.setTextValue(data[54], guardianSharePercent);
                        AppUtils.setTextValue(data[55], guardianUid);
                        for (int i = 0; i < yesNoList.size(); i++) {
                            if (data[53].trim().equalsIgnoreCase((String) yesNoList.get(i))) {
                                guardianResidualFlagSpinner.setSelection(i);
                            }
                        }
                    } else {
                        minorCheckBox.setChecked(false);
                        guardianLayout.setVisibility(View.GONE);
                        addGuardianLayout.setVisibility(View.GONE);
                    }

                    // A value of "Y" at index 58 ticks the address-copy box. That fires its
                    // listener, which sets addressFlag and passes the just-filled nominee address
                    // fields to the guardian copy calls.
                    if (data.length>58) {
                        if (data[58].equalsIgnoreCase("Y")) {
                            addressCheckBox.setChecked(true);
                        } else {
                            addressCheckBox.setChecked(false);
                        }
                    }

                    // "perm" or "corr" at index 59 ticks the matching box. Its listener then
                    // replaces the nominee address just filled from the record with the stored
                    // permanent or correspondence address.
                    if (data.length>59) {
                        if (data[59].equalsIgnoreCase("perm")) {
                            permanentCheckBox.setChecked(true);
                        } else if (data[59].equalsIgnoreCase("corr")) {
                            correspondenceCheckBox.setChecked(true);
                        }
                    }

                    // Shows the first and second picked document names, as onResume does.
                    if (Constants.Nominee2Documents.size() >= 1) {
                        filename1.setText(PdfUtils.removeTextAfterKey(Constants.Nominee2DocumentsName.get(0), "$"));
                        filename1.setVisibility(View.VISIBLE);
                    }
                    if (Constants.Nominee2Documents.size() == 2) {
                        filename2.setText(PdfUtils.removeTextAfterKey(Constants.Nominee2DocumentsName.get(1), "$"));
                        filename2.setVisibility(View.VISIBLE);
                    }

                    enableUI();
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 10);

        } catch (Exception e) {
            e.getMessage();
            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            enableUI();
            progressBar.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * Static bridges from the posted runnables into the private parsers, the e-sign launcher and
     * the list binder on the given instance.
     */
    public static void parseNomineeData(RkycNomineeTab2 rkycNomineeTab2, String s) {
        rkycNomineeTab2.jsonParsingNomineeData(s);
    }

    public static void parseRelationshipList(RkycNomineeTab2 rkycNomineeTab2, String relationshipData) {
        rkycNomineeTab2.jsonParsingReltionship(relationshipData);
    }
    public static void triggerEsign(RkycNomineeTab2 rkycNomineeTab2) {
        rkycNomineeTab2.callEsignActivityMethod();
    }

    public static void bindPresentNominee(RkycNomineeTab2 rkycNomineeTab2, int i) {
        rkycNomineeTab2.databindingPresent(i);
    }

    /**
     * Shows a web-method reply in a non-cancellable alert whose OK clears nomineeItems and
     * selectedFileNames. If building the alert fails, a runnable 100 ms later lifts the touch
     * block, shows the error and hides the spinner.
     */
    public void alertMessage(String message) {
        try {
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme).create();
            alertDialog.setTitle("Alert");
            alertDialog.setCancelable(false);
            alertDialog.setMessage(message);
            alertDialog.setIcon(R.drawable.spam);
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    selectedFileNames.clear();
                    nomineeItems.clear();
                }

            });
            alertDialog.show();

            // The message view only exists once the dialog is shown, so the font is set
            // afterwards.
            TextView messageView = (TextView) alertDialog.findViewById(android.R.id.message);
            Typeface face = ResourcesCompat.getFont(hostActivity, R.font.times_new_roman);
            messageView.setTypeface(face);
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    AppUtils.showError(e, getContext(), Toast.LENGTH_SHORT);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);

        }
    }


    /**
     * General non-cancellable alert with a single OK that only closes it. It is used for the
     * share-total rule and for replies other than "99~" in filehandler.
     */
    public void alertMsg(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
        AlertDialog alertDialog = AppUtils.createAlertDialog(builder, "Alert", false, message, R.drawable.spam);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        alertDialog.show();

        TextView messageView = (TextView) alertDialog.findViewById(android.R.id.message);
        Typeface face = ResourcesCompat.getFont(hostActivity, R.font.times_new_roman);
        messageView.setTypeface(face);
    }

    /**
     * Offers two choices: the positive button goes through triggerEsign to
     * NewKycActivity.esignClick, and the second button only closes the alert.
     */
    public void alertMsgEsign(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme);
        AlertDialog alertDialog = AppUtils.createAlertDialog(builder, "Alert", false, message, R.drawable.spam);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Proceed to E-sign", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                triggerEsign(RkycNomineeTab2.this);
            }
        });

        alertDialog.setButton2("Continue Modification", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        alertDialog.show();

        TextView messageView = (TextView) alertDialog.findViewById(android.R.id.message);
        Typeface face = ResourcesCompat.getFont(hostActivity, R.font.times_new_roman);
        messageView.setTypeface(face);
    }

    /**
     * Does nothing unless the host is a NewKycActivity, so the cast cannot fail.
     */
    private void callEsignActivityMethod() {
        if (getActivity() != null && getActivity() instanceof NewKycActivity) {
            ((NewKycActivity) getActivity()).esignClick();
        }
    }

    /**
     * Sets serviceState to "start" so initiateserViceCall passes the reply on, then calls
     * getNomineproofdet with no parameters.
     */
    private void getNomineeProofdetServiceCall() {
        try {
            serviceState = "start";
            PropertyInfo[] parameters = new PropertyInfo[0];
            initiateserViceCall("getNomineproofdet", parameters);

        } catch (Exception e) {
            e.getMessage();
        }

    }

    /**
     * Handles replies from initiateserViceCall and initiateSerViceCallUpload. The payload of any
     * reply starting "99~" goes to parseProofDetails, whichever method produced it; other text is
     * shown in alertMsg after the UI is unblocked. Both cases are posted to the main thread 50 ms
     * later.
     */
    private void filehandler(String resultData, final String webMethName) {
        try {
            // Timeouts, unresolved hosts, HTTP 500 and empty replies fail this test and only
            // clear the touch block. Only other text reaches the "99~" check or the alert.
            if (!resultData.equals("java.net.SocketTimeoutException") && !resultData.trim().contains("No address associated with hostname") && !resultData.trim().equals("")
                    && !resultData.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") &&
                    !resultData.trim().equals("") && !resultData.trim().equals("java.net.SocketTimeoutException") && !resultData.trim().contains("No address associated with hostname")) {
                // "99~" marks the success form of a reply.
                if (resultData.trim().startsWith("99~")) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            // The payload is the text between the first and second tildes, so
                            // "99~{...}~x" yields "{...}". A tilde inside the JSON would cut it
                            // short.
                            String length = resultData.split("\\~")[1].trim();
                            parseProofDetails(RkycNomineeTab2.this, length);
                        }
                    }, 50);

                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            alertMsg(resultData);
                        }
                    }, 50);
                }
            } else {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    public void run() {
                        progressBar.setVisibility(View.INVISIBLE);
                        enableUI();
                    }
                });
            }
        } catch (Exception e) {
            e.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }, 10);

        }
    }


    /**
     * Handles replies from initiateServiceCall. A "99~" reply is parsed into nomineeList, and
     * layoutShowNominee is shown or hidden from Constants.NomineeOptIn. Other text goes to
     * alertMessage. Unlike filehandler, there is no branch for the failure strings, so for those
     * nothing is posted.
     */
    private void fileHandler(String resultData, String webMethName) {
        try {
            if (!resultData.equals("java.net.SocketTimeoutException") && !resultData.trim().contains("No address associated with hostname") && !resultData.trim().equals("")
                    && !resultData.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500") &&
                    !resultData.trim().equals("") && !resultData.trim().equals("java.net.SocketTimeoutException") && !resultData.trim().contains("No address associated with hostname")) {
                if (resultData.trim().startsWith("99~")) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            String length = resultData.split("\\~")[1].trim();
                            parseNomineeData(RkycNomineeTab2.this, length);

                            if (Constants.NomineeOptIn == "Y") {
                                layoutShowNominee.setVisibility(View.VISIBLE);
                            } else {
                                layoutShowNominee.setVisibility(View.GONE);
                            }
                        }
                    }, 50);
                } else {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            alertMessage(resultData);
                        }
                    }, 50);
                }
            }
        } catch (Exception e) {
            e.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }, 10);
        }
    }


    /**
     * Parses a {"GT":[...]} reply into EKYCAllDataGetSet rows in a fresh nomineeList. Each key
     * falls back to "" when it is missing or reads as the string "null", which is what org.json's
     * getString returns for a JSON null. A second later, enableOptionCheckBox is ticked if at
     * least one row arrived.
     */
    private void jsonParsingNomineeData(String data) {
        try {
            JSONObject jsonObj = new JSONObject(data);
            JSONArray jsonArr = jsonObj.getJSONArray("GT");
            nomineeList = new ArrayList<>();
            if (jsonArr.length() != 0) {
                for (int i = 0; i < jsonArr.length(); i++) {
                    EKYCAllDataGetSet bankData = new EKYCAllDataGetSet();
                    JSONObject jo = jsonArr.getJSONObject(i);
                    if (jo.has("CNOMINEENAME") && !jo.getString("CNOMINEENAME").equals("null")) {
                        bankData.setCNOMINEENAME(jo.getString("CNOMINEENAME").trim());
                    } else {
                        bankData.setCNOMINEENAME("");
                    }
                    if (jo.has("CNOMINEEMIDDLENAME") && !jo.getString("CNOMINEEMIDDLENAME").equals("null")) {
                        bankData.setCNOMINEEMIDDLENAME(jo.getString("CNOMINEEMIDDLENAME").trim());
                    } else {
                        bankData.setCNOMINEEMIDDLENAME("");
                    }
                    if (jo.has("CNOMINEELASTNAME") && !jo.getString("CNOMINEELASTNAME").equals("null")) {
                        bankData.setCNOMINEELASTNAME(jo.getString("CNOMINEELASTNAME").trim());
                    } else {
                        bankData.setCNOMINEELASTNAME("");
                    }
                    if (jo.has("CNOMINEEADDRESS1") && !jo.getString("CNOMINEEADDRESS1").equals("null")) {
                        bankData.setCNOMINEEADDRESS1(jo.getString("CNOMINEEADDRESS1").trim());
                    } else {
                        bankData.setCNOMINEEADDRESS1("");
                    }
                    if (jo.has("CNOMINEEADDRESS2") && !jo.getString("CNOMINEEADDRESS2").equals("null")) {
                        bankData.setCNOMINEEADDRESS2(jo.getString("CNOMINEEADDRESS2").trim());
                    } else {
                        bankData.setCNOMINEEADDRESS2("");
                    }
                    if (jo.has("CNOMINEEADDRESS3") && !jo.getString("CNOMINEEADDRESS3").equals("null")) {
                        bankData.setCNOMINEEADDRESS3(jo.getString("CNOMINEEADDRESS3").trim());
                    } else {
                        bankData.setCNOMINEEADDRESS3("");
                    }
                    if (jo.has("CNOMINEECITY") && !jo.getString("CNOMINEECITY").equals("null")) {
                        bankData.setCNOMINEECITY(jo.getString("CNOMINEECITY").trim());
                    } else {
                        bankData.setCNOMINEECITY("");
                    }
                    if (jo.has("CNOMINEESTATE") && !jo.getString("CNOMINEESTATE").equals("null")) {
                        bankData.setCNOMINEESTATE(jo.getString("CNOMINEESTATE").trim());
                    } else {
                        bankData.setCNOMINEESTATE("");
                    }
                    if (jo.has("CNOMINEECOUNTRY") && !jo.getString("CNOMINEECOUNTRY").equals("null")) {
                        bankData.setCNOMINEECOUNTRY(jo.getString("CNOMINEECOUNTRY").trim());
                    } else {
                        bankData.setCNOMINEECOUNTRY("");
                    }
                    if (jo.has("CNOMINEEPIN") && !jo.getString("CNOMINEEPIN").equals("null")) {
                        bankData.setCNOMINEEPIN(jo.getString("CNOMINEEPIN").trim());
                    } else {
                        bankData.setCNOMINEEPIN("");
                    }
                    if (jo.has("CNOMINEEPAN") && !jo.getString("CNOMINEEPAN").equals("null")) {
                        bankData.setCNOMINEEPAN(jo.getString("CNOMINEEPAN").trim());
                    } else {
                        bankData.setCNOMINEEPAN("");
                    }
                    if (jo.has("DMINORDATEOFBIRTH") && !jo.getString("DMINORDATEOFBIRTH").equals("null")) {
                        bankData.setDMINORDATEOFBIRTH(jo.getString("DMINORDATEOFBIRTH").trim());
                    } else {
                        bankData.setDMINORDATEOFBIRTH("");
                    }
                    if (jo.has("CMINOR") && !jo.getString("CMINOR").equals("null")) {
                        bankData.setCMINOR(jo.getString("CMINOR").trim());
                    } else {
                        bankData.setCMINOR("");
                    }
                    if (jo.has("DNOMINEESETUPDATE") && !jo.getString("DNOMINEESETUPDATE").equals("null")) {
                        bankData.setDNOMINEESETUPDATE(jo.getString("DNOMINEESETUPDATE").trim());
                    } else {
                        bankData.setDNOMINEESETUPDATE("");
                    }
                    if (jo.has("CNOMINEEPHONE") && !jo.getString("CNOMINEEPHONE").equals("null")) {
                        bankData.setCNOMINEEPHONE(jo.getString("CNOMINEEPHONE").trim());
                    } else {
                        bankData.setCNOMINEEPHONE("");
                    }
                    if (jo.has("CNOMINEEEMAIL") && !jo.getString("CNOMINEEEMAIL").equals("null")) {
                        bankData.setCNOMINEEEMAIL(jo.getString("CNOMINEEEMAIL").trim());
                    } else {
                        bankData.setCNOMINEEEMAIL("");
                    }

                    if (jo.has("CNOMINEERELATIONSHIP") && !jo.getString("CNOMINEERELATIONSHIP").equals("null")) {
                        bankData.setCNOMINEERELATIONSHIP(jo.getString("CNOMINEERELATIONSHIP").trim());
                    } else {
                        bankData.setCNOMINEERELATIONSHIP("");
                    }

                    if (jo.has("NNOMINEERELATIONCODE") && !jo.getString("NNOMINEERELATIONCODE").equals("null")) {
                        bankData.setNNOMINEERELATIONCODE(jo.getString("NNOMINEERELATIONCODE").trim());
                    } else {
                        bankData.setNNOMINEERELATIONCODE("");
                    }


                    if (jo.has("CNOMINEERESIDUALCODE") && !jo.getString("CNOMINEERESIDUALCODE").equals("null")) {
                        bankData.setCNOMINEERESIDUALCODE(jo.getString("CNOMINEERESIDUALCODE").trim());
                    } else {
                        bankData.setCNOMINEERESIDUALCODE("");
                    }
                    if (jo.has("CNOMINEEUID") && !jo.getString("CNOMINEEUID").equals("null")) {
                        bankData.setCNOMINEEUID(jo.getString("CNOMINEEUID").trim());
                    } else {
                        bankData.setCNOMINEEUID("");
                    }
                    if (jo.has("NNOMINEESHAREPERCENT") && !jo.getString("NNOMINEESHAREPERCENT").equals("null")) {
                        // Share percentages are rounded to whole numbers through shareFormat. A
                        // non-numeric value throws and abandons the parse, leaving nomineeList
                        // with only the rows added so far.
                        bankData.setNNOMINEESHAREPERCENT(shareFormat.format(Double.parseDouble(jo.getString("NNOMINEESHAREPERCENT").trim())));
                    } else {
                        bankData.setNNOMINEESHAREPERCENT("");
                    }
                    if (jo.has("CNMGUARDIANFIRSTNAME") && !jo.getString("CNMGUARDIANFIRSTNAME").equals("null")) {
                        bankData.setCNMGUARDIANFIRSTNAME(jo.getString("CNMGUARDIANFIRSTNAME").trim());
                    } else {
                        bankData.setCNMGUARDIANFIRSTNAME("");
                    }
                    if (jo.has("CNMGUARDIANMIDDLENAME") && !jo.getString("CNMGUARDIANMIDDLENAME").equals("null")) {
                        bankData.setCNMGUARDIANMIDDLENAME(jo.getString("CNMGUARDIANMIDDLENAME").trim());
                    } else {
                        bankData.setCNMGUARDIANMIDDLENAME("");
                    }
                    if (jo.has("CNMGUARDIANLASTNAME") && !jo.getString("CNMGUARDIANLASTNAME").equals("null")) {
                        bankData.setCNMGUARDIANLASTNAME(jo.getString("CNMGUARDIANLASTNAME").trim());
                    } else {
                        bankData.setCNMGUARDIANLASTNAME("");
                    }
                    if (jo.has("CNMGUARDIANADDRESS1") && !jo.getString("CNMGUARDIANADDRESS1").equals("null")) {
                        bankData.setCNMGUARDIANADDRESS1(jo.getString("CNMGUARDIANADDRESS1").trim());
                    } else {
                        bankData.setCNMGUARDIANADDRESS1("");
                    }
                    if (jo.has("CNMGUARDIANADDRESS2") && !jo.getString("CNMGUARDIANADDRESS2").equals("null")) {
                        bankData.setCNMGUARDIANADDRESS2(jo.getString("CNMGUARDIANADDRESS2").trim());
                    } else {
                        bankData.setCNMGUARDIANADDRESS2("");
                    }
                    if (jo.has("CNMGUARDIANADDRESS3") && !jo.getString("CNMGUARDIANADDRESS3").equals("null")) {
                        bankData.setCNMGUARDIANADDRESS3(jo.getString("CNMGUARDIANADDRESS3").trim());
                    } else {
                        bankData.setCNMGUARDIANADDRESS3("");
                    }


                    if (jo.has("CNMGUARDIANCITY") && !jo.getString("CNMGUARDIANCITY").equals("null")) {
                        bankData.setCNMGUARDIANCITY(jo.getString("CNMGUARDIANCITY").trim());
                    } else {
                        bankData.setCNMGUARDIANCITY("");
                    }
                    if (jo.has("CNMGUARDIANSTATE") && !jo.getString("CNMGUARDIANSTATE").equals("null")) {
                        bankData.setCNMGUARDIANSTATE(jo.getString("CNMGUARDIANSTATE").trim());
                    } else {
                        bankData.setCNMGUARDIANSTATE("");
                    }
                    if (jo.has("CNMGUARDIANCOUNTRY") && !jo.getString("CNMGUARDIANCOUNTRY").equals("null")) {
                        bankData.setCNMGUARDIANCOUNTRY(jo.getString("CNMGUARDIANCOUNTRY").trim());
                    } else {
                        bankData.setCNMGUARDIANCOUNTRY("");
                    }
                    if (jo.has("CNMGUARDIANPIN") && !jo.getString("CNMGUARDIANPIN").equals("null")) {
                        bankData.setCNMGUARDIANPIN(jo.getString("CNMGUARDIANPIN").trim());
                    } else {
                        bankData.setCNMGUARDIANPIN("");
                    }
                    if (jo.has("CNMGUARDIANPAN") && !jo.getString("CNMGUARDIANPAN").equals("null")) {
                        bankData.setCNMGUARDIANPAN(jo.getString("CNMGUARDIANPAN").trim());
                    } else {
                        bankData.setCNMGUARDIANPAN("");
                    }
                    if (jo.has("CNMGUARDIANPHONE") && !jo.getString("CNMGUARDIANPHONE").equals("null")) {
                        bankData.setCNMGUARDIANPHONE(jo.getString("CNMGUARDIANPHONE").trim());
                    } else {
                        bankData.setCNMGUARDIANPHONE("");
                    }
                    if (jo.has("CNMGUARDIANEMAIL") && !jo.getString("CNMGUARDIANEMAIL").equals("null")) {
                        bankData.setCNMGUARDIANEMAIL(jo.getString("CNMGUARDIANEMAIL").trim());
                    } else {
                        bankData.setCNMGUARDIANEMAIL("");
                    }
                    if (jo.has("CNMGUARDIANRELATIONSHIP") && !jo.getString("CNMGUARDIANRELATIONSHIP").equals("null")) {
                        bankData.setCNMGUARDIANRELATIONSHIP(jo.getString("CNMGUARDIANRELATIONSHIP").trim());
                    } else {
                        bankData.setCNMGUARDIANRELATIONSHIP("");
                    }
                    if (jo.has("CNMGUARDIANRESIDUALCODE") && !jo.getString("CNMGUARDIANRESIDUALCODE").equals("null")) {
                        bankData.setCNMGUARDIANRESIDUALCODE(jo.getString("CNMGUARDIANRESIDUALCODE").trim());
                    } else {
                        bankData.setCNMGUARDIANRESIDUALCODE("");
                    }
                    if (jo.has("NNMGUARDIANRELATIONCODE") && !jo.getString("NNMGUARDIANRELATIONCODE").equals("null")) {
                        bankData.setNNMGUARDIANRELATIONCODE(jo.getString("NNMGUARDIANRELATIONCODE").trim());
                    } else {
                        bankData.setNNMGUARDIANRELATIONCODE("");
                    }
                    if (jo.has("NNMGUARDIANUID") && !jo.getString("NNMGUARDIANUID").equals("null")) {
                        bankData.setNNMGUARDIANUID(jo.getString("NNMGUARDIANUID").trim());
                    } else {
                        bankData.setNNMGUARDIANUID("");
                    }
                    if (jo.has("NNMGUARDIANSHAREPERCENT") && !jo.getString("NNMGUARDIANSHAREPERCENT").equals("null")) {
                        bankData.setNNMGUARDIANSHAREPERCENT(shareFormat.format(Double.parseDouble(jo.getString("NNMGUARDIANSHAREPERCENT").trim())));
                    } else {
                        bankData.setNNMGUARDIANSHAREPERCENT("");
                    }
                    if (jo.has("CNOMVID") && !jo.getString("CNOMVID").equals("null")) {
                        bankData.setCNOMVID(jo.getString("CNOMVID").trim());
                    } else {
                        bankData.setCNOMVID("");
                    }
                    if (jo.has("CNOMPREFIX") && !jo.getString("CNOMPREFIX").equals("null")) {
                        bankData.setCNOMPREFIX(jo.getString("CNOMPREFIX").trim());
                    } else {
                        bankData.setCNOMPREFIX("");
                    }
                    if (jo.has("CNMGUARVID") && !jo.getString("CNMGUARVID").equals("null")) {
                        bankData.setCNMGUARVID(jo.getString("CNMGUARVID").trim());
                    } else {
                        bankData.setCNMGUARVID("");
                    }
                    if (jo.has("CNMGUARPREFIX") && !jo.getString("CNMGUARPREFIX").equals("null")) {
                        bankData.setCNMGUARPREFIX(jo.getString("CNMGUARPREFIX").trim());
                    } else {
                        bankData.setCNMGUARPREFIX("");
                    }
                    if (jo.has("DNMGUARDOB") && !jo.getString("DNMGUARDOB").equals("null")) {
                        bankData.setDNMGUARDOB(jo.getString("DNMGUARDOB").trim());
                    } else {
                        bankData.setDNMGUARDOB("");
                    }

                    if (jo.has("CNOMPROOFID") && !jo.getString("CNOMPROOFID").equals("null")) {
                        bankData.setCNOMPROOFID(jo.getString("CNOMPROOFID").trim());
                    } else {
                        bankData.setCNOMPROOFID("");
                    }
                    // Rows are appended in the order they appear in the GT array.
                    nomineeList.add(bankData);
                }

                // The one-second delay lets the UI work run on the main thread after parsing,
                // which may have happened on a worker thread.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        try {
                            enableOptionCheckBox.setChecked(true);
                            progressBar.setVisibility(View.INVISIBLE);
                        } catch (Exception e) {
                            e.getMessage();
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                                public void run() {
                                }
                            }, 10);
                        }
                    }
                }, 1000);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                    public void run() {
                    }
                }, 1000);
            }
        } catch (Exception e) {
            e.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                }
            }, 10);
        }
    }


    /**
     * Runs both lookups on one worker thread, countries first, then relationships; EkycLookups is
     * constructed there. A non-empty reply must contain a tilde, and the part between the first
     * and second tildes is parsed. An empty reply skips that lookup.
     */
    private void fetchLookUp() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                ekycLookups = new EkycLookups(getActivity());
                String response = ekycLookups.ServiceCallCountry();
                if (!response.isEmpty()) {
                    jsonParsingCountry(response.split("\\~")[1]);
                }

                String relationshipResponse = ekycLookups.ServiceEkycRelationship();
                if (!relationshipResponse.isEmpty()) {
                    parseRelationshipList(RkycNomineeTab2.this, relationshipResponse.split("\\~")[1]);
                }
            }
        });

        thread.start();
    }

    /**
     * Runs on the worker thread. It builds countryList and a parallel list of names, then builds
     * both search dialogs on the main thread a second later. A picked position indexes
     * countryList, so the two lists line up while every row carries CCOUNTRY; rows without it
     * enter countryList but not the names.
     */
    public void jsonParsingCountry(String country) {
        try {
            JSONObject jsonObj = new JSONObject(country);
            JSONArray jsonArr = jsonObj.getJSONArray("GT");
            countryList = new ArrayList<>();
            ArrayList<String> countryName = new ArrayList<>();
            if (jsonArr.length() != 0) {
                for (int i = 0; i < jsonArr.length(); i++) {
                    LookupGetSet country_models = new LookupGetSet();
                    JSONObject jo = jsonArr.getJSONObject(i);

                    if (jo.has("CCOUNTRY") && !jo.getString("CCOUNTRY").equals("null")) {
                        country_models.setName(jo.getString("CCOUNTRY").trim());
                        countryName.add(jo.getString("CCOUNTRY").trim());
                    } else {
                        country_models.setName("");
                    }
                    countryList.add(country_models);
                }
                // Both dialogs are created here, and until this runs the country fields' click
                // listeners find them null.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        try {
                            progressBar.setVisibility(View.INVISIBLE);
                            countryDialog = new CustomsearchDialog(getActivity(), countryName, "Select or Search Country", "Close");
                            countryDialog.setCancellable(true);
                            countryDialog.setShowKeyboard(false);
                            // The callback position is used to look up countryList, not the item
                            // text passed alongside it.
                            countryDialog.bindOnSpinerListener(new OnSpinerItemClick() {
                                @Override
                                public void onClick(String item, int position) {
                                    nomineeCountry.setText(((LookupGetSet) countryList.get(position)).getName());
                                }
                            });
                            guardianCountryDialog = new CustomsearchDialog(getActivity(), countryName, "Select or Search Country", "Close");
                            guardianCountryDialog.setCancellable(true);
                            guardianCountryDialog.setShowKeyboard(false);
                            guardianCountryDialog.bindOnSpinerListener(new OnSpinerItemClick() {
                                @Override
                                public void onClick(String item, int position) {
                                    guardianCountry.setText(((LookupGetSet) countryList.get(position)).getName());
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
     * Builds guardianStateList from CSTATE entries and, a second later on the main thread, sets it
     * as the guardian state suggestions. An empty GT array only hides the spinner.
     */
    public void jsonParsingGuardianState(String state) {
        try {
            JSONObject jsonObj = new JSONObject(state);
            JSONArray jsonArr = jsonObj.getJSONArray("GT");
            ArrayList<String> stateName = new ArrayList<>();
            guardianStateList = new ArrayList<>();
            if (jsonArr.length() != 0) {
                for (int i = 0; i < jsonArr.length(); i++) {
                    LookupGetSet state_models = new LookupGetSet();
                    JSONObject jo = jsonArr.getJSONObject(i);

                    if (jo.has("CSTATE") && !jo.getString("CSTATE").equals("null")) {
                        state_models.setName(jo.getString("CSTATE").trim());
                    } else {
                        state_models.setName("");
                    }
                    guardianStateList.add(state_models);
                }
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        try {
                            progressBar.setVisibility(View.INVISIBLE);

                            CustAdaLookUpAdapter counAda = new CustAdaLookUpAdapter(getActivity(), R.layout.layout_autocomplete_item, guardianStateList);
                            CustAdaLookUpAdapter customAdapter = counAda;
                            guardianState.setAdapter(customAdapter);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }, 1000);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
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
     * Same shape for guardian cities from CCITY entries, filling guardianCity's suggestions.
     */
    public void jsonParsingGuardianCity(String city) {
        try {
            JSONObject jsonObj = new JSONObject(city);
            JSONArray jsonArr = jsonObj.getJSONArray("GT");
            ArrayList<String> cityName = new ArrayList<>();
            guardianCityList = new ArrayList<>();
            if (jsonArr.length() != 0) {
                for (int i = 0; i < jsonArr.length(); i++) {
                    LookupGetSet city_models = new LookupGetSet();
                    JSONObject jo = jsonArr.getJSONObject(i);
                    if (jo.has("CCITY") && !jo.getString("CCITY").equals("null")) {
                        city_models.setName(jo.getString("CCITY").trim());
                    } else {
                        city_models.setName("");
                    }
                    guardianCityList.add(city_models);
                }

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        try {
                            progressBar.setVisibility(View.INVISIBLE);
                            CustAdaLookUpAdapter counAda = new CustAdaLookUpAdapter(getActivity(), R.layout.layout_autocomplete_item, guardianCityList);
                            CustAdaLookUpAdapter customAdapter = counAda;
                            guardianCity.setAdapter(customAdapter);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }, 1000);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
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
     * Same shape for nominee states, filling nomineeState's suggestions from stateList.
     */
    public void jsonParsingState(String state) {
        try {
            JSONObject jsonObj = new JSONObject(state);
            JSONArray jsonArr = jsonObj.getJSONArray("GT");
            ArrayList<String> stateName = new ArrayList<>();
            stateList = new ArrayList<>();
            if (jsonArr.length() != 0) {
                for (int i = 0; i < jsonArr.length(); i++) {
                    LookupGetSet state_models = new LookupGetSet();
                    JSONObject jo = jsonArr.getJSONObject(i);

                    if (jo.has("CSTATE") && !jo.getString("CSTATE").equals("null")) {
                        state_models.setName(jo.getString("CSTATE").trim());
                    } else {
                        state_models.setName("");
                    }
                    stateList.add(state_models);
                }
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        try {
                            progressBar.setVisibility(View.INVISIBLE);

                            CustAdaLookUpAdapter counAda = new CustAdaLookUpAdapter(getActivity(), R.layout.layout_autocomplete_item, stateList);
                            CustAdaLookUpAdapter customAdapter = counAda;
                            nomineeState.setAdapter(customAdapter);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }, 1000);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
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
     * Same shape for nominee cities, filling nomineeCity's suggestions from cityList.
     */
    public void jsonParsingCity(String city) {
        try {
            JSONObject jsonObj = new JSONObject(city);
            JSONArray jsonArr = jsonObj.getJSONArray("GT");
            ArrayList<String> cityName = new ArrayList<>();
            cityList = new ArrayList<>();
            if (jsonArr.length() != 0) {
                for (int i = 0; i < jsonArr.length(); i++) {
                    LookupGetSet city_models = new LookupGetSet();
                    JSONObject jo = jsonArr.getJSONObject(i);
                    if (jo.has("CCITY") && !jo.getString("CCITY").equals("null")) {
                        city_models.setName(jo.getString("CCITY").trim());
                    } else {
                        city_models.setName("");
                    }
                    cityList.add(city_models);
                }

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        try {
                            progressBar.setVisibility(View.INVISIBLE);
                            CustAdaLookUpAdapter counAda = new CustAdaLookUpAdapter(getActivity(), R.layout.layout_autocomplete_item, cityList);
                            CustAdaLookUpAdapter customAdapter = counAda;
                            nomineeCity.setAdapter(customAdapter);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                }, 1000);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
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
     * Parses relationship names and codes into relationshipList. A second later on the main
     * thread, it puts the list in both relationship spinners and preselects the stored
     * relationship: from NewKycActivity.NomineeArrayList when there is no saved record, otherwise
     * from the saved record.
     */
    private void jsonParsingReltionship(String relationship) {
        try {
            JSONObject jsonObj = new JSONObject(relationship);
            JSONArray jsonArr = jsonObj.getJSONArray("GT");
            relationshipList = new ArrayList<>();
            if (jsonArr.length() != 0) {
                for (int i = 0; i < jsonArr.length(); i++) {
                    LookupGetSet proofLookup = new LookupGetSet();
                    JSONObject jo = jsonArr.getJSONObject(i);
                    if (jo.has("CRELATIONSHIP") && !jo.getString("CRELATIONSHIP").equals("null")) {
                        proofLookup.setName(jo.getString("CRELATIONSHIP").trim());
                    } else {
                        proofLookup.setName("");
                    }
                    if (jo.has("NRELATIONCODE") && !jo.getString("NRELATIONCODE").equals("null")) {
                        proofLookup.setCode(jo.getString("NRELATIONCODE").trim());
                    } else {
                        proofLookup.setCode("");
                    }

                    relationshipList.add(proofLookup);
                }

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        try {

                            // Both spinners share one adapter over one list, so the position
                            // saveValidation reads back indexes relationshipList for either
                            // spinner.
                            relationshipAdapter = new CustAdaRekycSpn(getActivity(), relationshipList);
                            relationshipSpinner.setAdapter(relationshipAdapter);
                            guardianRelationshipSpinner.setAdapter(relationshipAdapter);

                            try {
                                if (Constants.EkycNomineeTab2.isEmpty()) {
                                    // The row of this tab's nominee, numbered "2.0".
                                    int row = -1; // none: get(-1) throws below and nothing is preselected
                                    for (int n = 0; n < NewKycActivity.NomineeArrayList.size(); n++) {
                                        if (NewKycActivity.NomineeArrayList.get(n).getNNOMINEENO().equalsIgnoreCase("2.0")) {
                                            row = n;
                                        }
                                    }

                                    for (int i = 0; i < relationshipList.size(); i++) {

                                        if (NewKycActivity.NomineeArrayList.get(row).getCNOMINEERELATIONSHIP().trim().equalsIgnoreCase(((LookupGetSet) relationshipList.get(i)).getName())) {
                                            Log.d("Selected Relationship", ((LookupGetSet) relationshipList.get(i)).getName());
                                            final int selectedIndex = i;
                                            // setSelection is posted to the spinner's queue so it
                                            // runs after the new adapter has been set. Each match
                                            // posts one, so the last matching name wins.
                                            relationshipSpinner.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    relationshipSpinner.setSelection(selectedIndex);
                                                }
                                            });
                                        }

                                    }
                                } else {
                                    // When this tab's saved record exists, index 2 gives the nominee
                                    // relationship name and index 52 the guardian one. Both are
                                    // matched by name, ignoring case.
                                    String[] data = Constants.EkycNomineeTab2.split("\\~");
                                    // A saved record must have at least 53 fields here, or reading
                                    // index 52 throws and the catch below swallows it.
                                    for (int i = 0; i < relationshipList.size(); i++) {
                                        if (data[2].trim().equalsIgnoreCase(((LookupGetSet) relationshipList.get(i)).getName())) {
                                            Log.d("Selected Relationship", ((LookupGetSet) relationshipList.get(i)).getName());
                                            final int selectedIndex = i;
                                            relationshipSpinner.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    relationshipSpinner.setSelection(selectedIndex);
                                                }
                                            });
                                        }
                                        if (data[52].trim().equalsIgnoreCase(((LookupGetSet) relationshipList.get(i)).getName())) {
                                            Log.d("Selected Relationship", ((LookupGetSet) relationshipList.get(i)).getName());
                                            final int selectedIndex = i;
                                            guardianRelationshipSpinner.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    guardianRelationshipSpinner.setSelection(selectedIndex);
                                                }
                                            });
                                        }
                                    }
                                }

                            } catch (Exception e) {
                                e.getMessage();
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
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
                public void run() {
                }
            }, 10);

        }
    }

    /**
     * Parses proof types, as code and description, into proofList and sets them on proofSpinner a
     * second later. Every path, including a parse failure, ends by lifting the touch block set in
     * onCreateView.
     */
    private void jsonParsingGetNomineproofdet(String resultData) {
        try {
            JSONObject jsonObj = new JSONObject(resultData);
            JSONArray jsonArr = jsonObj.getJSONArray("GT");
            proofList = new ArrayList<LookupGetSet>();

            if (jsonArr.length() != 0) {
                for (int i = 0; i < jsonArr.length(); i++) {
                    LookupGetSet proofLookup = new LookupGetSet();
                    JSONObject jo = jsonArr.getJSONObject(i);
                    if (jo.has("CNOMINEECODE") && !jo.getString("CNOMINEECODE").equals("null")) {
                        proofLookup.setCode(jo.getString("CNOMINEECODE").trim());
                    } else {
                        proofLookup.setCode("");
                    }
                    if (jo.has("CNOMINEEDESC") && !jo.getString("CNOMINEEDESC").equals("null")) {
                        proofLookup.setName(jo.getString("CNOMINEEDESC").trim());
                    } else {
                        proofLookup.setName("");
                    }
                    proofList.add(proofLookup);
                }
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        CustAdaRekycSpn guarAdapter = new CustAdaRekycSpn(getActivity(), proofList);
                        proofSpinner.setAdapter(guarAdapter);

                        // This is the point where the touch block set at creation is normally
                        // lifted.
                        enableUI();
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }, 1000);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    public void run() {
                        enableUI();
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }, 1000);
            }
        } catch (Exception e) {
            e.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    enableUI();
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 10);
        }
    }

    /**
     * Attaches upper-case and length filters to the text fields. Names take 100 or 30 characters,
     * addresses 55 through CustomInputFilterNoEmoji, country, state and city 25, pincode 6, PAN
     * and mobile 10, and UID 12.
     */
    private void validation() {
        // One AllCaps instance is shared by all the fields through singleWord[0].
        InputFilter[] singleWord = {new InputFilter.AllCaps()};
        nomineeFirstName.setFilters(new InputFilter[]{singleWord[0], new InputFilter.LengthFilter(100)});
        nomineeMiddleName.setFilters(new InputFilter[]{singleWord[0], new InputFilter.LengthFilter(30)});
        nomineeLastName.setFilters(new InputFilter[]{singleWord[0], new InputFilter.LengthFilter(30)});
        nomineeAddress1.setFilters(new InputFilter[]{singleWord[0], new CustomInputFilterNoEmoji(55)});
        nomineeAddress2.setFilters(new InputFilter[]{singleWord[0], new CustomInputFilterNoEmoji(55)});
        nomineeAddress3.setFilters(new InputFilter[]{singleWord[0], new CustomInputFilterNoEmoji(55)});
        nomineeCountry.setFilters(new InputFilter[]{singleWord[0], new InputFilter.LengthFilter(25)});
        nomineeState.setFilters(new InputFilter[]{singleWord[0], new InputFilter.LengthFilter(25)});
        nomineeCity.setFilters(new InputFilter[]{singleWord[0], new InputFilter.LengthFilter(25)});
        nomineePincode.setFilters(new InputFilter[]{singleWord[0], new InputFilter.LengthFilter(6)});
        nomineePan.setFilters(new InputFilter[]{singleWord[0], new InputFilter.LengthFilter(10)});
        nomineeMobile.setFilters(new InputFilter[]{singleWord[0], new InputFilter.LengthFilter(10)});
        // The email fields get only a length limit, so the case the user types is kept.
        nomineeEmail.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        nomineeUid.setFilters(new InputFilter[]{singleWord[0], new InputFilter.LengthFilter(12)});
        guardianFirstName.setFilters(new InputFilter[]{singleWord[0], new InputFilter.LengthFilter(100)});
        guardianMiddleNameDup.setFilters(new InputFilter[]{singleWord[0], new InputFilter.LengthFilter(30)});
        guardianLastName.setFilters(new InputFilter[]{singleWord[0], new InputFilter.LengthFilter(30)});
        guardianAddress1.setFilters(new InputFilter[]{singleWord[0], new CustomInputFilterNoEmoji(55)});
        guardianAddress2.setFilters(new InputFilter[]{singleWord[0], new CustomInputFilterNoEmoji(55)});
        guardianAddress3.setFilters(new InputFilter[]{singleWord[0], new CustomInputFilterNoEmoji(55)});
        guardianCountry.setFilters(new InputFilter[]{singleWord[0], new InputFilter.LengthFilter(25)});
        guardianState.setFilters(new InputFilter[]{singleWord[0], new InputFilter.LengthFilter(25)});
        guardianCity.setFilters(new InputFilter[]{singleWord[0], new InputFilter.LengthFilter(25)});
        guardianPincode.setFilters(new InputFilter[]{singleWord[0], new InputFilter.LengthFilter(6)});
        guardianPan.setFilters(new InputFilter[]{singleWord[0], new InputFilter.LengthFilter(10)});
        guardianMobile.setFilters(new InputFilter[]{singleWord[0], new InputFilter.LengthFilter(10)});
        guardianEmail.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        guardianUid.setFilters(new InputFilter[]{singleWord[0], new InputFilter.LengthFilter(12)});
    }

    private boolean isValidEmailId(String email) {
        return Pattern.compile("^[\\w!#$%&amp;'*+/=?`{|}~^-]+(?:\\.[\\w!#$%&amp;'*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}$").matcher(email).matches();
    }

    /**
     * Needs exactly five upper-case letters, four digits and one upper-case letter, and matches()
     * anchors the whole string. "ABCDE1234F" matches; "abcde1234f" and "ABCD1234F" do not.
     */
    private boolean isValidPan(String pan) {
        return Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]{1}").matcher(pan).matches();
    }

    /**
     * Blank text selects position 0. Otherwise items are compared by toString, ignoring case, and
     * the last match wins. A null text or spinner throws and the exception is swallowed.
     */
    public void setSpinText(Spinner spn, String text) {
        try {
            if (text.trim().equals("")) {
                spn.setSelection(0);
            } else {
                for (int i = 0; i < spn.getAdapter().getCount(); i++) {
                    if (spn.getAdapter().getItem(i).toString().equalsIgnoreCase(text)) {
                        spn.setSelection(i);
                    }
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * With "stop" set, replies that arrive later are dropped by initiateserViceCall and
     * initiateSerViceCallUpload; initiateServiceCall does not check this flag.
     */
    @Override
    public void onStop() {
        super.onStop();
        serviceState = "stop";
    }

    /**
     * Expects nomineeDob as day/month/year separated by "/" and passes the parts to getAge in
     * year, month, day order: "05/08/2010" gives getAge(2010, 8, 5). Fewer than three parts or
     * non-digit parts throw to the caller.
     */
    public static void DateSplit() {
        String[] lcRetValue = nomineeDob.split("/");
        String e = lcRetValue[0];
        String f = lcRetValue[1];
        String g = lcRetValue[2];
        int finalValue1 = Integer.parseInt(g);
        int finalValue = Integer.parseInt(f);
        int finalValue2 = Integer.parseInt(e);
        getAge(finalValue1, finalValue, finalValue2);
    }

    /**
     * Period.between counts whole years only, so someone whose 18th birthday is tomorrow is 17.
     * LocalDate.of throws for an impossible date such as month 13.
     */
    public static void getAge(int year, int month, int day) {
        Period period = Period.between(
                LocalDate.of(year, month, day),
                LocalDate.now()
        );
        int lnage = period.getYears();
        Log.d("ContentValues", "getAge:" + lnage);
        nomineeAge = lnage;
    }

    //DOB DATE PICKER
    public static class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        /**
         * Opens on today's date, and the picker is passed to AppUtils.configureDatePicker before
         * the dialog is returned.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
            AppUtils.configureDatePicker(dialog.getDatePicker());
            return dialog;
        }

        /**
         * DatePicker months start at 0, so one is added: August arrives as 7 and is passed on as
         * 8.
         */
        public void onDateSet(DatePicker view, int year, int month, int day) {
            populateSetDate(year, month + 1, day);
        }


        /**
         * The four branches zero-pad the day and month to two digits, so day 5 and month 8 give
         * the prefix "05/08/". The date is then read back from edtDOB, the age is recomputed, and
         * minorCheckBox is set to match, which shows or hides the guardian sections through its
         * listener.
         */
        public void populateSetDate(int year, int month, int day) {

            if (day < 10 && month < 10) {
                AppUtils.setDateText("0" + day + "/0" + month + "/", year, edtDOB);
            } else if (day >= 10 && month < 10) {
                String dateText = AppUtils.formatDate(day, "/0", month, "/", year);
                edtDOB.setText(dateText);
            } else if (day < 10 && month >= 10) {
                AppUtils.setDateText("0" + day + "/" + month + "/", year, edtDOB);
            } else
                edtDOB.setText(AppUtils.formatDate(day, "/", month, "/", year));

            nomineeDob = AppUtils.readDate(edtDOB);
            DateSplit();
            // Condition to check if nominee is minor or not. If minor, than check the minor check box.
            if(nomineeAge<18){
                minorCheckBox.setChecked(true);
            }else{
                minorCheckBox.setChecked(false);
            }
        }
    }

    //Guardian DOB DATE PICKER
    public static class SelectDateFragment3 extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        /**
         * Same picker setup, used for the guardian's date of birth.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
            AppUtils.configureDatePicker(dialog.getDatePicker());
            return dialog;
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            populateSetDate(year, month + 1, day);
        }


        /**
         * Rejects a guardian born less than 18 years ago, using a cutoff of now minus 18 years.
         * The chosen date counts at midnight, so a birth date exactly 18 years back today passes,
         * because the cutoff carries the current time of day.
         */
        public void populateSetDate(int year, int month, int day) {
            Calendar alternate = new GregorianCalendar(year, month - 1, day);
            Calendar currentDate1alternate = new GregorianCalendar();
            currentDate1alternate.add(Calendar.YEAR, -18);
            // A refused date leaves edtGuarDob unchanged and only shows the toast.
            if (currentDate1alternate.before(alternate)) {
                Toast.makeText(getContext(), "Please enter age atleast 18 years and above ", Toast.LENGTH_SHORT).show();
            } else {
                if (day < 10 && month < 10) {
                    AppUtils.setDateText("0" + day + "/0" + month + "/", year, edtGuarDob);
                } else if (day >= 10 && month < 10) {
                    edtGuarDob.setText(AppUtils.formatDate(day, "/0", month, "/", year));
                } else if (day < 10 && month >= 10) {
                    AppUtils.setDateText("0" + day + "/" + month + "/", year, edtGuarDob);
                } else
                    edtGuarDob.setText(AppUtils.formatDate(day, "/", month, "/", year));
            }

        }


    }

    //Setup DATE PICKER
    public static class SelectDateFragment2 extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        /**
         * Same picker setup, used for the setup date.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
            AppUtils.configureDatePicker(dialog.getDatePicker());
            return dialog;
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            populateSetDate(year, month + 1, day);
        }

        /**
         * Pads the day and month as the DOB picker does, with no range check on the chosen date.
         */
        public void populateSetDate(int year, int month, int day) {

            if (day < 10 && month < 10) {
                AppUtils.setDateText("0" + day + "/0" + month + "/", year, edtsetupDate);
            } else if (day >= 10 && month < 10) {
                edtsetupDate.setText(AppUtils.formatDate(day, "/0", month, "/", year));
            } else if (day < 10 && month >= 10) {
                AppUtils.setDateText("0" + day + "/" + month + "/", year, edtsetupDate);
            } else
                edtsetupDate.setText(AppUtils.formatDate(day, "/", month, "/", year));
        }
    }


    /**
     * Converts dp to whole pixels using the display density: 16 dp is 32 px at density 2.0 and 24
     * px at 1.5.
     */
    public int dpToPx(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }

    /**
     * Records a picked document on the main thread 100 ms later. The same name is appended to both
     * the name list and the password list, so the three shared lists keep equal lengths.
     */
    public void updateContent(final String path, final String fileName) {
        try {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                public void run() {
                    try {
                        {
                            int viewCount = Constants.Nominee2Documents.size();
                            // With no documents yet, the entry goes to the first label; otherwise
                            // the second label shows it.
                            if (viewCount < 1) {

                                Constants.Nominee2Documents.add(path);
                                Constants.Nominee2DocumentsName.add(fileName);
                                Constants.Nominee2DocumentsPassword.add(fileName);
                                filename1.setText(PdfUtils.removeTextAfterKey(fileName, "$"));
                                filename1.setVisibility(View.VISIBLE);
                            } else {
                                Constants.Nominee2Documents.add(path);
                                Constants.Nominee2DocumentsName.add(fileName);
                                Constants.Nominee2DocumentsPassword.add(fileName);
                                filename2.setText(PdfUtils.removeTextAfterKey(fileName, "$"));
                                filename2.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        enableUI();
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }

            }, 100);
        } catch (Exception e) {
            e.getMessage();
        }
    }

}
