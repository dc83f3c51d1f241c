package com.obtanex.drawerwithswipetabs;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Re-KYC status screen LDMenus opens with the "reKycStatus" extra. Written from LDMenus' calls
 * only: it shows that status.
 */
public class ReKycStatusResult extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_kyc_status_result);
        TextView status = findViewById(R.id.txtReKycStatus);
        status.setText(getIntent().getStringExtra("reKycStatus"));
    }
}
