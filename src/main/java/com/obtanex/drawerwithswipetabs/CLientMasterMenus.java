/*
 * Shows a menu of nine buttons and opens the client-master detail screen that matches the one
 * tapped. The activity itself is the shared click listener, so one switch on the view id picks the
 * target class.
 */
package com.obtanex.drawerwithswipetabs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The client master menu LDMenus opens once the getClientMaster reply has been stored in the Clm* fields of
 * Constants: one button per detail screen that reads them. Written from its caller (LDMenus' client-master
 * handler) only.
 */
public class CLientMasterMenus extends AppCompatActivity implements View.OnClickListener {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_master_menus);
        // Every id here must also be a case in onClick, or its button gets the listener but opens
        // nothing.
        int[] buttons = {R.id.btnClmClientInfo, R.id.btnClmBankDetails, R.id.btnClmDpDetails, R.id.btnClmBrokerage,
                R.id.btnClmSegmentDetails, R.id.btnClmExtraDetails, R.id.btnClmFamilyMaster, R.id.btnClmFatcaDetails,
                R.id.btnClmNomineeDetails};
        // If an id is missing from activity_client_master_menus, findViewById returns null and
        // setOnClickListener throws NullPointerException.
        for (int id : buttons) {
            ((Button) findViewById(id)).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Stays null for any id not listed below, and the null check then starts nothing.
        Class<?> screen = null;
        switch (view.getId()) {
            case R.id.btnClmClientInfo:
                screen = ClmClientInfo.class;
                break;
            case R.id.btnClmBankDetails:
                screen = ClmBankDetails.class;
                break;
            case R.id.btnClmDpDetails:
                screen = ClientMasterDpDetails.class;
                break;
            case R.id.btnClmBrokerage:
                screen = ClientMasterBrokerageMain.class;
                break;
            case R.id.btnClmSegmentDetails:
                screen = ClientMasterSegmentDetails.class;
                break;
            case R.id.btnClmExtraDetails:
                screen = ClientMasterExtraDetails.class;
                break;
            case R.id.btnClmFamilyMaster:
                screen = ClmFamilyMaster.class;
                break;
            case R.id.btnClmFatcaDetails:
                screen = ClmFatckaDetails.class;
                break;
            case R.id.btnClmNomineeDetails:
                screen = ClientMasterNomineeDetails.class;
                break;
            default:
                break;
        }
        // Each tap starts a new instance of the detail screen; no extras are passed, so the target
        // gets only what it reads for itself.
        if (screen != null) {
            startActivity(new Intent(this, screen));
        }
    }
}
