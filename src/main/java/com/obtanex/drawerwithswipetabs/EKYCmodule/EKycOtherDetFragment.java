/*
 * Builds the screen for other account-opening details by inflating its layout, looking up its text
 * fields, spinners, button and progress bar, and then restricting what the user can type.
 * onCreateView first assigns the six EditText fields and only then calls validation(), which reads
 * those fields to attach uppercase and length filters.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.obtanex.drawerwithswipetabs.R;

public class EKycOtherDetFragment extends Fragment {

    /**
     * Holds the inflated layout; stays null until onCreateView runs.
     */
    public View rootView;

    /**
     * These six are fields rather than locals because validation() needs to reach them after
     * onCreateView has looked them up.
     */
    public EditText edtGstNumber,edtEducation,edtDeclarationPlace,edtPriorExp,edtYearCommen,edtOtherInvestment;

    /**
     * Must run only after the fields are assigned, or setFilters is called on null. Each field
     * gets AllCaps then a LengthFilter, and setFilters replaces any filters already on the view.
     */
    private void validation() {


        edtGstNumber.setFilters(new InputFilter[]{new InputFilter.AllCaps(),new InputFilter.LengthFilter(20)});
        edtEducation.setFilters(new InputFilter[]{new InputFilter.AllCaps(),new InputFilter.LengthFilter(4)});

        edtDeclarationPlace.setFilters(new InputFilter[]{new InputFilter.AllCaps(),new InputFilter.LengthFilter(50)});
        // With a one-character limit, typing "ab" leaves only "A".
        edtPriorExp.setFilters(new InputFilter[]{new InputFilter.AllCaps(),new InputFilter.LengthFilter(1)});
        edtYearCommen.setFilters(new InputFilter[]{new InputFilter.AllCaps(),new InputFilter.LengthFilter(2)});
        edtOtherInvestment.setFilters(new InputFilter[]{new InputFilter.AllCaps(),new InputFilter.LengthFilter(2)});
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.others_details_ekyc,container,false);
        EditText edtDocSubProof = (EditText)rootView.findViewById(R.id.edtDocSubProof);
        edtGstNumber = (EditText)rootView.findViewById(R.id.edtGstNumber);
        edtEducation = (EditText)rootView.findViewById(R.id.edtEducation);
        EditText edtAuthorizationDate = (EditText)rootView.findViewById(R.id.edtAuthDate);
        EditText edtDeclarationDate = (EditText)rootView.findViewById(R.id.edtDeclarationDt);
        edtDeclarationPlace = (EditText)rootView.findViewById(R.id.edtDeclPlace);
        edtPriorExp = (EditText)rootView.findViewById(R.id.edtPriorExp);
        edtYearCommen = (EditText)rootView.findViewById(R.id.edtYearComm);
        edtOtherInvestment = (EditText)rootView.findViewById(R.id.edtOtherInvestment);
        Spinner spPolitical = (Spinner)rootView.findViewById(R.id.spPolitical);
        Spinner spAuthorizedType = (Spinner)rootView.findViewById(R.id.spAuthType);
        Spinner spCorrespondenceType = (Spinner)rootView.findViewById(R.id.spCorrType);
        Spinner spPreviouslyType= (Spinner)rootView.findViewById(R.id.spPerType);
        Button buttonOpenAccount = (Button) rootView.findViewById(R.id.btnOpenAccount);
        ProgressBar pBarNSDL = (ProgressBar) rootView.findViewById(R.id.pbNSDLFinStat);

        // Called after every lookup above so the filtered fields are non-null.
        validation();
        return rootView;
    }
}
