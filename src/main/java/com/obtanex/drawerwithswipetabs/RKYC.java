/*
 * Shows a KYC form screen whose six dropdowns are filled from fixed string arrays. onCreate
 * inflates the layout and finds the spinners. It binds each spinner to an ArrayAdapter that uses
 * the custom_spinner_seacrh_text item layout. Five spinners get a listener that paints the shown
 * selection white, while the bank account type spinner gets none. An info icon opens a help
 * dialog.
 */
package com.obtanex.drawerwithswipetabs;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class RKYC extends AppCompatActivity {


    // Options for the dropdowns
    public final String [] stateNames = {"Maharashtra", "Gujarat", "Delhi", "Tamil Nadu",
            "Andhra Pradesh", "Rajasthan", "Jammu and Kashmir", "Himachal Pradesh"};

    /**
     * Array order is display order; a spinner position indexes straight into its array.
     */
    public final String [] countryNames = {"India","Japan", "United State of America", "United Kingdom", "Australia",
            "Bangladesh", "Srilanka", "Nepal", "Bhutan", "Myanmar"};

    /**
     * Pincodes are offered as fixed text choices, not typed in.
     */
    public final String [] pincodes = {"401202", "401208", "400069", "4000101", "401209",
            "4000120", "410100", "400066", "4321560", "400065"};

    public final String [] residenceOptions = {"Owned", "Rented", "Rented with Friends", "Owned by Parents"};

    public final String [] addressProofOptions = {"Aadhar Card", "Electricity Bill", "House Tax", "Water Bill",
            "Ration Card"};

    /**
     * Savings shows first because a spinner starts at position 0.
     */
    public final String [] accountTypes = {"Savings", "Current"};


    // controls
    private Spinner StateSpinner;
    private Spinner CountrySpinner;
    private Spinner PincodeSpinner;
    private Spinner ResidenceSpinner;
    private Spinner AddressProofSpinner;

    public Spinner bankAccountTypeSpinner;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rkyc);
        // The soft keyboard overlays the window without resizing or panning it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        // The casts require these ids to be Spinner views in activity_rkyc.
        StateSpinner = (Spinner) findViewById(R.id.edtAddState);
        CountrySpinner = (Spinner) findViewById(R.id.edtAddCountry);
        PincodeSpinner = (Spinner) findViewById(R.id.edtAddPincode);
        ResidenceSpinner = (Spinner) findViewById(R.id.edtAddResident);
        AddressProofSpinner = (Spinner) findViewById(R.id.edtAddProof);
        bankAccountTypeSpinner = (Spinner) findViewById(R.id.edtBankAccountType);


        // linear layouts
        // 1. Mobile
        final LinearLayout lldataMobile = (LinearLayout) findViewById(R.id.lldataMobile);

        // 2. Email
        final LinearLayout lldataEmail = (LinearLayout) findViewById(R.id.lldataEmail);

        // 3. Address
        final LinearLayout lldataAddress = (LinearLayout) findViewById(R.id.lldataAddress);
        final LinearLayout llEditAddress = (LinearLayout) findViewById(R.id.llEditAddress);

        // 4. Demat
        final LinearLayout llEditDemat = (LinearLayout) findViewById(R.id.llEditDemat);

        // 5. Bank
        final LinearLayout llEditBank = (LinearLayout) findViewById(R.id.llEditBank);

        // 6. BasicKyc
        final LinearLayout lblBasicKyc = (LinearLayout) findViewById(R.id.lblBasicKyc);

        LinearLayout llMobile = (LinearLayout) findViewById(R.id.llMobile);
        // Gives the mobile section the rounded border drawable.
        llMobile.setBackgroundResource(R.drawable.borderradius);

        ImageView infoButton = (ImageView) findViewById(R.id.imginfo);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog's body text comes from the help_nds string resource.
                LDMenus.ViewDialog alert = new LDMenus.ViewDialog();
                alert.showDialogCommon(RKYC.this, "Notional Derivative Segment", getResources().getString(R.string.help_nds));
            }
        });
        // 1. Bank Account Type

        ArrayAdapter<String> adapterAccountTypes = new ArrayAdapter<String>(this,
                R.layout.custom_spinner_seacrh_text, accountTypes);
        // Has no selection listener, so its text keeps the colour set by the item layout.
        bankAccountTypeSpinner.setAdapter(adapterAccountTypes);


        // 2. State
        ArrayAdapter<String> adapterState = new ArrayAdapter<String>(this,
                R.layout.custom_spinner_seacrh_text, stateNames);
        StateSpinner.setAdapter(adapterState);
        // A spinner also reports its initial selection, so the first item turns white after layout
        // without any user action.
        StateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Child 0 of the closed spinner is the view showing the current choice; the cast
                // relies on custom_spinner_seacrh_text having a TextView as its root.
                TextView myText = (TextView) parent.getChildAt(0);
                myText.setTextColor(Color.WHITE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // 3. Country
        ArrayAdapter<String> adapterCountry = new ArrayAdapter<String>(this,
                R.layout.custom_spinner_seacrh_text, countryNames);
        CountrySpinner.setAdapter(adapterCountry);
        // Same white-text behaviour as the state spinner, through a separate listener instance.
        CountrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView myText = (TextView) parent.getChildAt(0);
                myText.setTextColor(Color.WHITE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // 4. Pincodes
        ArrayAdapter<String> adapterPincodes = new ArrayAdapter<String>(this,
                R.layout.custom_spinner_seacrh_text, pincodes);
        // The selected position matches the index in the pincodes array.
        PincodeSpinner.setAdapter(adapterPincodes);
        PincodeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView myText = (TextView) parent.getChildAt(0);
                myText.setTextColor(Color.WHITE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // 5. Residence
        ArrayAdapter<String> adapterResidence = new ArrayAdapter<String>(this,
                R.layout.custom_spinner_seacrh_text, residenceOptions);
        ResidenceSpinner.setAdapter(adapterResidence);
        ResidenceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView myText = (TextView) parent.getChildAt(0);
                myText.setTextColor(Color.WHITE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // 6. Address Proof
        ArrayAdapter<String> adapterAddressProof = new ArrayAdapter<String>(this,
                R.layout.custom_spinner_seacrh_text, addressProofOptions);
        // Last of the five spinners that whiten their selection.
        AddressProofSpinner.setAdapter(adapterAddressProof);
        AddressProofSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView myText = (TextView) parent.getChildAt(0);
                myText.setTextColor(Color.WHITE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
}
