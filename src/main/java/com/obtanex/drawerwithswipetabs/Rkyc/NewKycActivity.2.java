package com.obtanex.drawerwithswipetabs.Rkyc;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.drawerwithswipetabs.R;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Screen for the KYC sections. It styles each section for the active theme, captures photos,
 * encodes images and files as Base64, splits the address over three fields and requests the
 * segment lookup.
 */
public class NewKycActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds "start" once the segment lookup has been sent.
     */
    public String lastState = "";
    public ProgressBar nsdlStatusProgressBar;
    /**
     * Finds each section layout by id, so it must run after the content view is set.
     */
    private void designSettings() {

        if (!Constants.isDarkMOdeOn) {
            View parentLayout = findViewById(R.id.parentLayout);
            AndroidUtils.applyGradientBackground(parentLayout, Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);

            View llBasicKyc = findViewById(R.id.llBasicKyc);
            View llMobile = findViewById(R.id.llMobile);
            View llEmail = findViewById(R.id.llEmail);
            View llFatca = findViewById(R.id.llFatca);
            View llAddress = findViewById(R.id.llAddress);
            View llBank = findViewById(R.id.llBank);
            View llDemat = findViewById(R.id.llDemat);
            View llOthers = findViewById(R.id.llOthers);
            View llNominee = findViewById(R.id.llNominee);
            View llESign = findViewById(R.id.llESign);
            View llSegmentActivation = findViewById(R.id.llSegmentActivation);

            AndroidUtils.applyRkycGradientBackground(llBasicKyc, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor, 270);
            AndroidUtils.applyRkycGradientBackground(llMobile, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor, 270);
            AndroidUtils.applyRkycGradientBackground(llEmail, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor, 270);
            AndroidUtils.applyRkycGradientBackground(llFatca, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor, 270);
            AndroidUtils.applyRkycGradientBackground(llAddress, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor, 270);
            AndroidUtils.applyRkycGradientBackground(llBank, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor, 270);
            AndroidUtils.applyRkycGradientBackground(llDemat, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor, 270);
            AndroidUtils.applyRkycGradientBackground(llOthers, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor, 270);
            AndroidUtils.applyRkycGradientBackground(llNominee, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor, 270);
            AndroidUtils.applyRkycGradientBackground(llESign, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor, 270);
            AndroidUtils.applyRkycGradientBackground(llSegmentActivation, Constants.lightbackgroundStartColor, Constants.lightbackgroundEndColor, 270);

        } else {
            View parentLayout = findViewById(R.id.parentLayout);
            AndroidUtils.applyGradientBackground(parentLayout, Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);

            View llBasicKyc = findViewById(R.id.llBasicKyc);
            View llMobile = findViewById(R.id.llMobile);
            View llEmail = findViewById(R.id.llEmail);
            View llFatca = findViewById(R.id.llFatca);
            View llAddress = findViewById(R.id.llAddress);
            View llBank = findViewById(R.id.llBank);
            View llDemat = findViewById(R.id.llDemat);
            View llOthers = findViewById(R.id.llOthers);
            View llNominee = findViewById(R.id.llNominee);
            View llESign = findViewById(R.id.llESign);
            View llSegmentActivation = findViewById(R.id.llSegmentActivation);

            // The dark theme passes the start colour for both ends, so each section gets a flat
            // fill instead of a two-colour gradient.
            AndroidUtils.applyRkycGradientBackground(llBasicKyc, Constants.darkbackgroundStartColor, Constants.darkbackgroundStartColor, 270);
            AndroidUtils.applyRkycGradientBackground(llMobile, Constants.darkbackgroundStartColor, Constants.darkbackgroundStartColor, 270);
            AndroidUtils.applyRkycGradientBackground(llEmail, Constants.darkbackgroundStartColor, Constants.darkbackgroundStartColor, 270);
            AndroidUtils.applyRkycGradientBackground(llFatca, Constants.darkbackgroundStartColor, Constants.darkbackgroundStartColor, 270);
            AndroidUtils.applyRkycGradientBackground(llAddress, Constants.darkbackgroundStartColor, Constants.darkbackgroundStartColor, 270);
            AndroidUtils.applyRkycGradientBackground(llBank, Constants.darkbackgroundStartColor, Constants.darkbackgroundStartColor, 270);
            AndroidUtils.applyRkycGradientBackground(llDemat, Constants.darkbackgroundStartColor, Constants.darkbackgroundStartColor, 270);
            AndroidUtils.applyRkycGradientBackground(llOthers, Constants.darkbackgroundStartColor, Constants.darkbackgroundStartColor, 270);
            AndroidUtils.applyRkycGradientBackground(llNominee, Constants.darkbackgroundStartColor, Constants.darkbackgroundStartColor, 270);
            AndroidUtils.applyRkycGradientBackground(llESign, Constants.darkbackgroundStartColor, Constants.darkbackgroundStartColor, 270);
            AndroidUtils.applyRkycGradientBackground(llSegmentActivation, Constants.darkbackgroundStartColor, Constants.darkbackgroundStartColor, 270);
        }
    }

      /**
       * Starts the camera writing a full-size photo into a file of our own.
       */
      private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                // If the file cannot be created, the exception is swallowed and the camera is not
                // opened.
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // This authority must match the FileProvider declared in the manifest, or
                // getUriForFile throws IllegalArgumentException.
                Uri photoURI = FileProvider.getUriForFile(this, "com.obtanex.drawerwithswipetabs.fileprovider", photoFile);
                // With EXTRA_OUTPUT set, the camera writes the image to this Uri instead of
                // returning it in the result.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // Request code 102 is how the result handler recognises this capture.
                startActivityForResult(takePictureIntent, 102);
            }
        }
    }
    // Splits the address parts over three lines of at most 45 characters, breaking at a space
    private void distributeStrings(String stringA, String stringB, String stringC, int maxLength) {
        String substring1 = "";
        String substring2 = "";
        String substring3 = "";

        // Only the trimmed length counts, so a 45-character text with spaces around it stays on
        // one line.
        if (stringA.trim().length() > 45) {
            String torodA  = stringA.trim().substring(0,45);
            // For example, if the last space within the first 45 characters is at index 40, line 1
            // gets characters 0 to 39.
            int index = torodA.lastIndexOf(" ");
            if (index != -1 && stringA.trim().length() > index) {
                substring1 = stringA.substring(0, index);
                RKYCAddressFrag.addressLine1Edit.setText(substring1);
            } else {
                RKYCAddressFrag.addressLine1Edit.setText(stringA);
            }

        } else {
            RKYCAddressFrag.addressLine1Edit.setText(stringA);
        }
        // The text left after the break starts with the space it was split at and is joined to the
        // next part with one more space.
        String joined2 = stringA.substring(substring1.length());
        joined2 = String.join(" ", joined2, stringB);


        if (joined2.trim().length() > 45) {
            String torodA  = joined2.trim().substring(0,45);
            int index = torodA.lastIndexOf(" ");
            if (index != -1 && joined2.trim().length() > index) {
                substring2 = joined2.substring(0, index);
                RKYCAddressFrag.addressLine2Edit.setText(substring2);
            } else {
                RKYCAddressFrag.addressLine2Edit.setText(joined2);
            }

        } else {
            RKYCAddressFrag.addressLine2Edit.setText(joined2);
        }

        String joined3 = joined2.substring(substring2.length());
        joined3 = String.join(" ", joined3, stringC);
        if (joined3.trim().length() > 45) {
            String torodA  = joined3.trim().substring(0,45);
            int index = torodA.lastIndexOf(" ");
            if (index != -1 && joined3.trim().length() > index) {
                substring3 = joined3.substring(0, index);
                RKYCAddressFrag.addressLine3Edit.setText(substring3);
            } else {
                RKYCAddressFrag.addressLine3Edit.setText(joined3);
            }

        } else {
            RKYCAddressFrag.addressLine3Edit.setText(joined3);
        }

        // Print or use the distributed substrings
        Log.d("SubstringDistribution", "Substring 1: " + substring1);
        Log.d("SubstringDistribution", "Substring 2: " + substring2);
        Log.d("SubstringDistribution", "Substring 3: " + substring3);
    }
    //    method to convert file to base64 binary
    private String encodeFileToBase64Binary(File file, Uri imageUri) {
        String encodedfile;
        // The buffer is sized from the File, but the bytes are read through the content Uri.
        byte[] bytes = new byte[(int) file.length()];
        try {
            InputStream inputStream = getContentResolver().openInputStream(imageUri);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
            bufferedInputStream.read(bytes, 0, bytes.length);
            bufferedInputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        encodedfile = Base64.encodeToString(bytes, Base64.NO_WRAP);

        return encodedfile;
    }

    private String encodeImage(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG quality 30 of 100 keeps the upload small at the cost of detail.
        bm.compress(Bitmap.CompressFormat.JPEG, 30, baos);
        byte[] b = baos.toByteArray();
        // DEFAULT inserts a line break every 76 characters, unlike the NO_WRAP output of
        // encodeFileToBase64Binary.
        String encImage = Base64.encodeToString(b, Base64.DEFAULT);
        return encImage;
    }

    /**
     * Shows the progress bar and sends the five session values to getSegmentlookup.
     */
    private void getSegmentServiceCall() {
        nsdlStatusProgressBar.setVisibility(View.VISIBLE);
        lastState = "start";
        PropertyInfo[] params = new PropertyInfo[5];
        params[0] = new PropertyInfo();
        params[1] = new PropertyInfo();
        params[2] = new PropertyInfo();
        params[3] = new PropertyInfo();
        params[4]= new PropertyInfo();

        // These names are the service's parameter names and must be spelled exactly as it expects.
        params[0].setName("tcClientcode");
        params[0].setValue(Constants.LD_UID);

        params[1].setName("tcFirmnumber");
        params[1].setValue(Constants.ConLDFirmNum);

        params[2].setName("lcDataString");
        params[2].setValue(Constants.LD_ConStr);

        params[3].setName("lcFinancialYear");
        params[3].setValue(Constants.ConLDFinYrs);

        params[4].setName("lcBranchId");
        params[4].setValue(Constants.ConBranchId);


        initiateSerViceCall("getSegmentlookup",params);
    }
}
