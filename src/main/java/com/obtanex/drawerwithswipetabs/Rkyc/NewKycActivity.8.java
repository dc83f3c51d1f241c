package com.obtanex.drawerwithswipetabs.Rkyc;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import com.obtanex.Common.Constants;
import com.obtanex.Common.FileUtils;
import com.obtanex.Common.PdfUtils;
import com.obtanex.drawerwithswipetabs.LDMenus;
import com.obtanex.drawerwithswipetabs.R;
import com.github.barteksc.pdfviewer.PDFView;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * This activity hosts the KYC form fragments in frameLayoutFragmentContainer. It receives gallery,
 * camera and PDF results for them and guards leaving the form with a confirmation.
 */
public class NewKycActivity extends AppCompatActivity implements View.OnClickListener {
    public NewKycActivity activity;
    public String base64Content;
    public String capturedImageName = "";
    private String imageName = "";
    /**
     * These codes must match the ones passed when the picker or camera was launched. Otherwise the
     * result falls through every branch and is dropped.
     */
    public static Integer RESULT_LOAD_IMG = 1;
    public static Integer RESULT_CAPTURE_IMG = 9;
    public String capturePath = "", applicantCode = "";
    public CountDownTimer countDownTimer;

    /**
     * This is set by the PDF password check and decides, below API 31, whether the password prompt
     * is shown.
     */
    public boolean isPasswordProtected = false;
    public LinearLayout fatcaLayout;

    /**
     * This is read by onBackPressed to choose between asking for confirmation and leaving
     * directly.
     */
    public static Boolean showBackAlert = true;

    public PDFView pdfView;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Cursor cursor = null;
        if (resultCode == RESULT_OK) {

            getSupportFragmentManager().beginTransaction();


            try {
                // This is cleared for each result, so a failed decode never leaves the previous
                // document's content behind.
                base64Content = "";
                String cameraImage = "";
                Bitmap bitmap = null;
                // When an Image is picked
                if (requestCode == RESULT_LOAD_IMG) {
                    // Get the Image from data
                    Uri selectedImage = data.getData();

                    File file = new File(selectedImage.getPath());
                    // ContentResolver.query may return null. The exception that follows is caught
                    // below and reported as an invalid image type.
                    cursor = getContentResolver().query(selectedImage, null, null, null, null);

                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);

                    cursor.moveToFirst();
                    cursor.getString(nameIndex);
                    // The "hh" field is the 12-hour hour with no AM/PM marker, so picks made
                    // twelve hours apart on the same date get the same timestamp.
                    String timeStamp = new SimpleDateFormat("ddMMyyhhmmss", Locale.getDefault()).format(new Date());

                    InputStream imageStream = getContentResolver().openInputStream(data.getData());
                    Bitmap selectedImageBitmap = BitmapFactory.decodeStream(imageStream);
                    // Constants.contentType receives the URI path, not a MIME type.
                    Constants.contentType = data.getData().getPath();
                    base64Content = encodeImage(selectedImageBitmap);


                    if (Constants.fragmentName.equals("correspondenceaddress") || Constants.fragmentName.equals("permanentaddress")) {

                        // Only the two address screens are cut to four letters. For example,
                        // "permanentaddress" with applicant code " A1 " at 05-03-24 03:15:30 gives
                        // "PERMA1Image050324031530.png$N$". Other names, including "signature
                        // address" with its space, are used whole.
                        cameraImage = Constants.fragmentName.toUpperCase().substring(0, 4) + applicantCode.trim() + "Image" + timeStamp + ".png" + "$N$";

                    } else {
                        cameraImage = Constants.fragmentName.toUpperCase() + applicantCode.trim() + "Image" + timeStamp + ".png" + "$N$";

                    }
                    String path = String.valueOf(Environment.getExternalStorageDirectory());

                    if (Constants.fragmentName.equals("basic")) {
                        RKYCBasicFrag fragment = (RKYCBasicFrag) getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);
                        // The first document fills filename1, and every later one shows in
                        // filename2. The list keeps growing, so filename2 shows only the latest
                        // pick. The content and name lists are appended together, so index i of
                        // each refers to the same document.
                        if (Constants.basicDocuments.size() < 1) {
                            Constants.basicDocuments.add(base64Content);
                            Constants.basicDocumentsPassword.add(cameraImage);
                            String filename;
                            filename = PdfUtils.removeTextAfterKey(cameraImage, "$");
                            fragment.filename1.setText(filename);
                            fragment.filename1.setVisibility(View.VISIBLE);
                        } else {
                            Constants.basicDocuments.add(base64Content);
                            Constants.basicDocumentsPassword.add(cameraImage);
                            String filename;
                            filename = PdfUtils.removeTextAfterKey(cameraImage, "$");
                            fragment.filename2.setText(filename);
                            fragment.filename2.setVisibility(View.VISIBLE);

                        }

                    } else if (Constants.fragmentName.equals("bank")) {
                        RKYCBankFrag fragment = (RKYCBankFrag) getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);
                        if (Constants.bankDocuments.size() < 1) {
                            Constants.bankDocuments.add(base64Content);
                            Constants.bankDocumentsPassword.add(cameraImage);
                            String filename;
                            filename = PdfUtils.removeTextAfterKey(cameraImage, "$");
                            fragment.filename1.setText(filename);
                            fragment.filename1.setVisibility(View.VISIBLE);
                        } else {
                            Constants.bankDocuments.add(base64Content);
                            Constants.bankDocumentsPassword.add(cameraImage);
                            String filename;
                            filename = PdfUtils.removeTextAfterKey(cameraImage, "$");
                            fragment.filename2.setText(filename);
                            fragment.filename2.setVisibility(View.VISIBLE);
                        }

                    } else if (Constants.fragmentName.equals("demat")) {
                        RKYCDematFrag fragment = (RKYCDematFrag) getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);
                        if (Constants.dematDocuments.size() < 1) {
                            Constants.dematDocuments.add(base64Content);
                            Constants.dematDocumentsPassword.add(cameraImage);
                            String filename;
                            filename = PdfUtils.removeTextAfterKey(cameraImage, "$");
                            fragment.filename1.setText(filename);
                            fragment.filename1.setVisibility(View.VISIBLE);
                        } else {
                            Constants.dematDocuments.add(base64Content);
                            Constants.dematDocumentsPassword.add(cameraImage);
                            String filename;
                            filename = PdfUtils.removeTextAfterKey(cameraImage, "$");
                            fragment.filename2.setText(filename);
                            fragment.filename2.setVisibility(View.VISIBLE);
                        }

                    } else if (Constants.fragmentName.equals("fatca")) {
                        RKYCFatcaFrag fragment = (RKYCFatcaFrag) getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);
                        if (Constants.fatcaDocuments.size() < 1) {
                            Constants.fatcaDocuments.add(base64Content);
                            Constants.fatcaDocumentsPassword.add(cameraImage);
                            String filename;
                            filename = PdfUtils.removeTextAfterKey(cameraImage, "$");
                            fragment.filename1.setText(filename);
                            fragment.filename1.setVisibility(View.VISIBLE);
                        } else {
                            Constants.fatcaDocuments.add(base64Content);
                            Constants.fatcaDocumentsPassword.add(cameraImage);
                            String filename;
                            filename = PdfUtils.removeTextAfterKey(cameraImage, "$");
                            fragment.filename2.setText(filename);
                            fragment.filename2.setVisibility(View.VISIBLE);

                        }
                    } else if (Constants.fragmentName.equals("correspondenceaddress")) {
                        RKYCAddressFrag fragment = (RKYCAddressFrag) getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);
                        if (Constants.CoaddressDocuments.size() < 1) {
                            Constants.CoaddressDocuments.add(base64Content);
                            Constants.CoaddressDocumentsPassword.add(cameraImage);
                            String filename;
                            filename = PdfUtils.removeTextAfterKey(cameraImage, "$");
                            fragment.filename1.setText(filename);
                            fragment.filename1.setVisibility(View.VISIBLE);
                        } else {
                            Constants.CoaddressDocuments.add(base64Content);
                            Constants.CoaddressDocumentsPassword.add(cameraImage);
                            String filename;
                            filename = PdfUtils.removeTextAfterKey(cameraImage, "$");
                            fragment.filename2.setText(filename);
                            fragment.filename2.setVisibility(View.VISIBLE);
                        }

                    } else if (Constants.fragmentName.equals("permanentaddress")) {
                        RKYCAddressFrag fragment = (RKYCAddressFrag) getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);
                        if (Constants.addressDocuments.size() < 1) {
                            Constants.addressDocuments.add(base64Content);
                            Constants.addressDocumentsPassword.add(cameraImage);
                            String filename;
                            filename = PdfUtils.removeTextAfterKey(cameraImage, "$");
                            fragment.filename1.setText(filename);
                            fragment.filename1.setVisibility(View.VISIBLE);
                        } else {
                            Constants.addressDocuments.add(base64Content);
                            Constants.addressDocumentsPassword.add(cameraImage);
                            String filename;
                            filename = PdfUtils.removeTextAfterKey(cameraImage, "$");
                            fragment.filename2.setText(filename);
                            fragment.filename2.setVisibility(View.VISIBLE);
                        }

                    } else if (Constants.fragmentName.equals("others")) {
                        RKYCOthersDetail fragment = (RKYCOthersDetail) getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);

                        if (Constants.othersDocuments.size() < 1) {
                            Constants.othersDocuments.add(base64Content);
                            Constants.othersDocumentsPassword.add(cameraImage);
                            String filename;
                            filename = PdfUtils.removeTextAfterKey(cameraImage, "$");
                            fragment.filenameLabel1.setText(filename);
                            fragment.filenameLabel1.setVisibility(View.VISIBLE);
                        } else {
                            Constants.othersDocuments.add(base64Content);
                            Constants.othersDocumentsPassword.add(cameraImage);
                            String filename;
                            filename = PdfUtils.removeTextAfterKey(cameraImage, "$");
                            fragment.filenameLabel2.setText(filename);
                            fragment.filenameLabel2.setVisibility(View.VISIBLE);
                        }

                    } else if (Constants.fragmentName.equals("signature address")) {
                        RKYCAddressFrag fragment = (RKYCAddressFrag) getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);
                        getSupportFragmentManager();

                        // Only one signature is accepted. Once the list holds one entry, later
                        // picks are encoded but nothing is stored or shown.
                        if (Constants.signatureDocuments.size() < 1) {
                            Constants.RKYCSignatureFileName = cameraImage;
                            Constants.signatureDocuments.add(base64Content);
                            Constants.signatureDocumentsPassword.add(cameraImage);
                            Constants.CameraFileName = cameraImage;
                            String filename;
                            filename = PdfUtils.removeTextAfterKey(cameraImage, "$");
                            fragment.Signaturefilename.setText(filename);
                            fragment.Signaturefilename.setVisibility(View.VISIBLE);
                        }


                    } else if (Constants.fragmentName.equals("signature basic")) {
                        RKYCBasicFrag fragment = (RKYCBasicFrag) getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);

                        if (Constants.signatureDocuments.size() < 1) {
                            Constants.RKYCSignatureFileName = cameraImage;
                            Constants.signatureDocuments.add(base64Content);
                            Constants.signatureDocumentsPassword.add(cameraImage);
                            Constants.CameraFileName = cameraImage;
                            String filename;
                            filename = PdfUtils.removeTextAfterKey(cameraImage, "$");
                            fragment.Signaturefilename.setText(filename);
                            fragment.Signaturefilename.setVisibility(View.VISIBLE);
                        }


                    } else if (Constants.fragmentName.equals("nominee1")) {
                        // updateContent is called on a new instance, not on the fragment in
                        // frameLayoutFragmentContainer.
                        RkycNomineeTab1 fragment = new RkycNomineeTab1();
                        fragment.updateContent(base64Content, cameraImage);


                    } else if (Constants.fragmentName.equals("nominee2")) {
                        RkycNomineeTab2 fragment = new RkycNomineeTab2();
                        fragment.updateContent(base64Content, cameraImage);


                    } else if (Constants.fragmentName.equals("nominee3")) {
                        RkycNomineeTab3 fragment = new RkycNomineeTab3();
                        fragment.updateContent(base64Content, cameraImage);


                    } else if (Constants.fragmentName.equals("seg")) {

                        RkycSegmentActivation fragment = new RkycSegmentActivation();
                        fragment.updateContent(base64Content, cameraImage);

                    }


                } else if (requestCode == 7) {
                    try {
                        Uri selectedPdf = data.getData();
                        String timeStamp = new SimpleDateFormat("ddMMyyhhmmss", Locale.getDefault()).format(new Date());
                        String path = FileUtils.getRealPath(this, selectedPdf);


                        // From API 31 the check is followed by a trial load in pdfView. Below API
                        // 31, the result of the check alone decides between the password prompt
                        // and adding the file.
                        if (Build.VERSION.SDK_INT >= 31) {

                            try {
                                isPasswordProtected = PdfUtils.isPasswordProtected2(this, path);
                                if (!isPasswordProtected) {
                                    // Let the viewer confirm the file opens without a password before adding it
                                    pdfView.fromUri(selectedPdf).password(null).onLoad(nbPages -> {
                                        if (Constants.fragmentName.equals("correspondenceaddress") || Constants.fragmentName.equals("permanentaddress")) {
                                            capturedImageName = Constants.fragmentName.toUpperCase().substring(0, 4) + applicantCode.trim() + "PDF" + timeStamp + ".pdf" + "$N$";
                                        } else {
                                            capturedImageName = Constants.fragmentName.toUpperCase() + applicantCode.trim() + "PDF" + timeStamp + ".pdf" + "$N$";
                                        }
                                        addPdfDocument(path, selectedPdf);
                                    }).onError(t -> {

                                        // Any load failure, not only a wrong password, leads to
                                        // the password prompt.
                                        showpdfPassword(selectedPdf, path);
                                    }).load();
                                }
                            } catch (Exception e) {
                                String error = e.getMessage();
                            }
                        } else {

                            try {

                                // isPasswordProtected is a field, so if this call throws anything
                                // other than the password message, the flag keeps its value from
                                // the previous pick.
                                isPasswordProtected = PdfUtils.isPasswordProtected2(this, path);


                            } catch (Exception e) {
                                String error = e.getMessage();

                                // A null exception message throws here, and the outer catch then
                                // shows the recent-files toast instead of marking the PDF
                                // protected.
                                if (e.getMessage().equalsIgnoreCase("password required or incorrect password")) {

                                    isPasswordProtected = true;
                                }


                            }


                            if (isPasswordProtected) {
                                Toast.makeText(activity, "pdf is password protected", Toast.LENGTH_SHORT).show();
                                Log.d("PDF", "pdf is password protected");
                                try {
                                    showpdfPassword(selectedPdf, path);

                                } catch (Exception e) {
                                    String ee = e.getMessage();
                                }

                            } else {


                                if (Constants.fragmentName.equals("correspondenceaddress") || Constants.fragmentName.equals("permanentaddress")) {

                                    capturedImageName = Constants.fragmentName.toUpperCase().substring(0, 4) + applicantCode.trim() + "PDF" + timeStamp + ".pdf" + "$N$";
                                } else {
                                    capturedImageName = Constants.fragmentName.toUpperCase() + applicantCode.trim() + "PDF" + timeStamp + ".pdf" + "$N$";
                                }
                                addPdfDocument(path, selectedPdf);
                                Log.d("PDF", "pdf is open");
                            }


                        }

                    } catch (Exception e) {
                        String error = e.getMessage();
                        // Every failure in the PDF branch, including path resolution by
                        // getRealPath, ends in this same message.
                        Toast.makeText(this, "Please select files from the other folder not from recent files", Toast.LENGTH_SHORT).show();
                    }
                } else if (requestCode == RESULT_CAPTURE_IMG || requestCode == 102) {
                    try {
                        File file;
                        Uri selectedImage;

                        // S_V2 is API 32. From API 32 the photo is read from capturePath; below
                        // it, from imageName in the public Pictures directory. The matching field
                        // must be set before the camera is launched.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
                            file = new File(capturePath);
                            selectedImage = Uri.fromFile(new File(file.getAbsolutePath()));

                            bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImage);
                            Log.d("tag", "ABsolute Url of Image is " + Uri.fromFile(file));
                        } else {
                            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), imageName);

                            selectedImage = Uri.fromFile(new File(file.getAbsolutePath()));

                            bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImage);
                        }


                        // Encode to Base64 string
                        base64Content = encodeImage(bitmap);

                        if (Constants.fragmentName.equals("signature address")) {
                            // Unlike the gallery branch, camera results are stored only for the
                            // two signature screens. Other screen names get an encoded image that
                            // is not kept.
                            RKYCAddressFrag fragment = (RKYCAddressFrag) getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);
                            getSupportFragmentManager();
                            if (Constants.signatureDocuments.size() < 1) {
                                // capturedImageName must already hold the full name when the
                                // camera returns. After it is stored in the lists, it is
                                // overwritten with the display form, so the lists keep the full
                                // name and the field keeps the shortened one.
                                Constants.RKYCSignatureFileName = capturedImageName;
                                Constants.signatureDocuments.add(base64Content);
                                Constants.signatureDocumentsPassword.add(capturedImageName);
                                Constants.CameraFileName = capturedImageName;
                                String filename;
                                filename = capturedImageName = PdfUtils.removeTextAfterKey(capturedImageName, "$");
                                fragment.Signaturefilename.setText(filename);
                                fragment.Signaturefilename.setVisibility(View.VISIBLE);
                            }


                        } else if (Constants.fragmentName.equals("signature basic")) {
                            RKYCBasicFrag fragment = (RKYCBasicFrag) getSupportFragmentManager().findFragmentById(R.id.frameLayoutFragmentContainer);

                            if (Constants.signatureDocuments.size() < 1) {
                                Constants.RKYCSignatureFileName = capturedImageName;
                                Constants.signatureDocuments.add(base64Content);
                                Constants.signatureDocumentsPassword.add(capturedImageName);
                                Constants.CameraFileName = capturedImageName;
                                String filename;
                                filename = capturedImageName = PdfUtils.removeTextAfterKey(capturedImageName, "$");
                                fragment.Signaturefilename.setText(filename);
                                fragment.Signaturefilename.setVisibility(View.VISIBLE);
                            }
                        }

                    } catch (Exception e) {
                        try {
                            String error = e.getMessage();
                        } catch (Exception t) {
                            t.getMessage();
                            Toast.makeText(this, "Invalid image type", Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                String error = e.getMessage();
                Toast.makeText(this, "Invalid image type", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onBackPressed() {
        try {


            // showBackAlert is static, so its value is shared by every instance and lasts until
            // something changes it. When it is true, back asks for confirmation; when it is false,
            // back clears the values, stops the timer and leaves at once.
            if (showBackAlert) {
                AlertDialog alertDialog = new AlertDialog.Builder(this, R.style.MyAlertDialogTheme).create();
                alertDialog.setTitle("Alert");

                // The dialog cannot be dismissed by back or by an outside touch. One of the two
                // buttons must be chosen.
                alertDialog.setCancelable(false);
                alertDialog.setMessage("Do you want to cancel your Modification. Your validated data will be lost if you cancel.");

                alertDialog.setIcon(R.drawable.spam);
                alertDialog.setButton("Cancel", (dialog, which) -> {
                    clearvalues();
                    Intent loginIntent = new Intent(NewKycActivity.this, LDMenus.class);
                    // With CLEAR_TOP, if LDMenus is already in the task, this activity and any
                    // others above it are finished.
                    loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(loginIntent);

                });
                alertDialog.setButton2("Do not Cancel", (dialog, which) -> {
                    dialog.dismiss();
                });
                alertDialog.show();
                // The message view exists only after show(), so the font is applied here and not
                // while the dialog is being built.
                TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);

                // activity must be assigned before back is pressed. Otherwise this throws, the
                // catch below swallows it, and the dialog stays on screen with its default font.
                Typeface face = ResourcesCompat.getFont(activity, R.font.times_new_roman);
                textView.setTypeface(face);

            }
            else {


                    clearvalues();
                    // The timer is cancelled only on this path. On the dialog path the activity is
                    // left through LDMenus instead.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }

                    super.onBackPressed();



            }
        }
        catch (Exception e){
            String error =e.getMessage();
        }
    }




}
