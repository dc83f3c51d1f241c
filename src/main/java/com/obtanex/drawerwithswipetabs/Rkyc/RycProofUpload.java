package com.obtanex.drawerwithswipetabs.Rkyc;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Screen NewKycActivity opens before e-sign when the signature or photo of the client is missing (Constants.RKYCSignatureFileName / RkycPhotoFile). Written from its caller only: it tells the client what is missing; back returns to the re-KYC screen.
 */
public class RycProofUpload extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setPadding(40, 40, 40, 40);
        message.setText("Please upload your signature and photograph before E-sign.");
        setContentView(message);
    }
}
