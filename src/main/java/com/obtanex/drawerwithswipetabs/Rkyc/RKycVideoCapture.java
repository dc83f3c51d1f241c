package com.obtanex.drawerwithswipetabs.Rkyc;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.transition.AppUtils;

import com.obtanex.Common.Constants;
import com.obtanex.drawerwithswipetabs.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The IPV video step, opened after the IPVOtp reply (Constants.txtMessage, txtMobile): from the IPV tile
 * (LDMenus, after the OTP), from re-KYC (ServiceCallRunnable) and from the e-KYC final form. It shows the text to
 * read out, records the client with the device's camera app into a file under Movies/ and hands the clip on as
 * Constants.vidBase64 and Constants.videoPath to the IPV form (RKycIPV), which goes on to NewIPVDocuments.
 */
public class RKycVideoCapture extends AppCompatActivity {

    public static final int VIDEO_REQUEST_CODE = 103;
    public File videoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getString("videoFile") != null) {
            videoFile = new File(savedInstanceState.getString("videoFile"));
        }
        setContentView(R.layout.activity_rkyc_video_capture);
        TextView message = findViewById(R.id.txtVideoMessage);
        message.setText(Constants.txtMessage + "\n" + Constants.txtMobile);
        Button recordButton = findViewById(R.id.btnRecordVideo);
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchTakeVideoIntent();
            }
        });
    }

    /** The camera app writes the clip into the file given as EXTRA_OUTPUT. */
    private void dispatchTakeVideoIntent() {
        String timeStamp = AppUtils.formatNow(new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()));
        videoFile = new File(getExternalFilesDir(Environment.DIRECTORY_MOVIES), "IPV_" + timeStamp + ".mp4");
        Uri videoUri = FileProvider.getUriForFile(this, "com.obtanex.drawerwithswipetabs.fileprovider", videoFile);
        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
        takeVideoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(takeVideoIntent, VIDEO_REQUEST_CODE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (videoFile != null) {
            outState.putString("videoFile", videoFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == VIDEO_REQUEST_CODE && resultCode == RESULT_OK) {
            try {
                byte[] bytes = new byte[(int) videoFile.length()];
                BufferedInputStream buf = new BufferedInputStream(new FileInputStream(videoFile));
                buf.read(bytes, 0, bytes.length);
                buf.close();
                Constants.vidBase64 = Base64.encodeToString(bytes, Base64.NO_WRAP);
                Constants.videoPath = videoFile.getAbsolutePath();
                startActivity(new Intent(RKycVideoCapture.this, RKycIPV.class));
                finish();
            } catch (IOException e) {
                Toast.makeText(this, "Unable to read the recorded video. Please record again.", Toast.LENGTH_LONG).show();
            }
        }
    }
}
