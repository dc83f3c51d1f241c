package com.obtanex.drawerwithswipetabs.Rkyc;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obtanex.Common.Constants;

/**
 * IPV video screen ServiceCallRunnable opens after the IPVOtp reply (Constants.txtMessage, txtDocumentMode, txtMobile). Written from its caller only: it shows the text to read out and the mobile number of the reply; back returns to the re-KYC screen.
 */
public class RKycVideoCapture extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setPadding(40, 40, 40, 40);
        message.setText(Constants.txtMessage + "\n" + Constants.txtMobile);
        setContentView(message);
    }
}
