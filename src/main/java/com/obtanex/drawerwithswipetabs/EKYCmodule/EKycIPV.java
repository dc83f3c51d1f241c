package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obtanex.drawerwithswipetabs.R;

/**
 * The IPV step EkycDashboard opens after the final form when EKyc_ShowIPV is "0". Its callers
 * only start it.
 */
public class EKycIPV extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ekyc_ipv);
    }
}
