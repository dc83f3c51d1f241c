/*
 * Collects a photo, a PAN card document and, when Constants.IPVType is "normal", one or two
 * address proofs, then uploads them and, in that flow, saves the verification record. Each
 * attachment comes from the gallery, the camera or a PDF picker, and onActivityResult stores its
 * Base64 text and generated name in the list pair chosen by uploadCategory, which each browse
 * button sets before opening the source dialog. Save validates the lists and calls ServiceUpload,
 * which joins everything with '~' and sends UploadDocimageData on a worker thread. A "99~" reply
 * leads the normal flow to IPVSave through serviceCallIPV; the other flow marks IpvCompleted and
 * offers NewKycActivity. Touches stay blocked from each call until a result path calls enableUI,
 * and replies are handled only while ipvStatus is "start".
 */
package com.obtanex.drawerwithswipetabs;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.transition.AppUtils;

import com.obtanex.Common.AESUtils;
import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.FileUtils;
import com.obtanex.Common.PdfUtils;
import com.obtanex.app.MyApplication;
import com.obtanex.drawerwithswipetabs.Rkyc.NewKycActivity;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.ksoap2.serialization.PropertyInfo;

public class NewIPVDocuments extends AppCompatActivity {
    public Button submitOtpButton;
    public Button cancelButton;
    public LinearLayout passwordLayout;
    /**
     * Absolute path of the file the camera app writes into; set by createImageFile and read back
     * in the camera branch of onActivityResult, because the capture result carries no path of its
     * own.
     */
    public String capturedImagePath = "";
    public LinearLayout addressLayout,addressLayout2;
    /**
     * Gate shared with the worker threads: set to "start" just before each web call and to "stop"
     * in onStop, and replies are processed only while it reads "start".
     */
    public String ipvStatus = "";
    public Button photoButton;
    public Button pancardButton;
    public Button addressButton;
    public Button saveButton;
    public TextView photoFileName;
    public TextView pancardFileName;
    public TextView addressFileName;
    /**
     * Plain client code decrypted from Constants.LD_UID in onCreate and embedded in every
     * generated file name; it stays empty if decryption throws.
     */
    public String decryptedUid = "";
    public TextView addressFileName2;
    public Spinner feesSpinner;
    /**
     * Request code for the gallery pick; onActivityResult compares it with the int requestCode by
     * unboxing.
     */
    public static Integer RESULT_LOAD_IMG = 1;
    /**
     * Request code used by openCameraIntent; onActivityResult treats it the same as
     * CAMERA_REQUEST_CODE.
     */
    public static Integer RESULT_CAPTURE_IMG = 9;
    /**
     * Value sent as cDocumenttype, taken from the Constants.txtDocumentMode entry at the spinner's
     * selected index rather than from the visible label.
     */
    public String documentType = "";
    public ProgressBar progressBar;
    /**
     * Visible spinner labels; their order must match the '|'-separated entries of
     * Constants.txtDocumentMode, since the selected index is used to read that array.
     */
    public ArrayList documentTypes;
    /**
     * Address-proof payloads, paired by index with addressNames; the address button and the result
     * handlers keep this at two entries or fewer.
     */
    public ArrayList addressData;
    public ArrayList addressNames;
    /**
     * Photo payload and its name, paired by index; the browse button and the size checks keep each
     * list at one entry or none.
     */
    public ArrayList photoData;
    public ArrayList photoNames;
    /**
     * PAN card payload and its name, paired by index and limited to one entry in the same way as
     * the photo lists.
     */
    public ArrayList pancardData;
    public ArrayList pancardNames;
    /**
     * One of "photo", "pancard" or "address"; set by the browse button before the source dialog
     * opens and read when the result arrives to pick the list pair and label.
     */
    public String uploadCategory = "";
    public boolean passwordProtected = false;
    public String imageFolder = "";
    /**
     * Camera file name set by setImageName when the camera tile is tapped; the camera result
     * appends "$N$" before storing it.
     */
    private String imageName = "";
    public static final int CAMERA_REQUEST_CODE = 102;
    public Dialog passwordDialog;
    /**
     * Base64 of the most recent attachment, cleared at the start of each successful activity
     * result before the new one is encoded.
     */
    public String currentBase64;
    /**
     * Name stored for a picked file: category in upper case, client code, "Image" or "PDF", a
     * 14-digit timestamp, the extension, then "$N$", or "$Y$" plus the password for a protected
     * PDF.
     */
    public String currentFileName;
    public static int count = 0;
    /**
     * Used to test-open a chosen PDF, with or without a password, before it is accepted.
     */
    public PDFView pdfView;

    /**
     * Sizes the buffer from the file at the given path but reads from the content Uri, so both
     * must point to the same document. NO_WRAP keeps the output on one line so it can be joined
     * with '~'. If opening or reading fails, or the file reports zero length, null is
     * returned.
     */
    private String encodeFileToBase64Binary(File file, Uri filePath)
    {
        String encodedfile = null;

        int size =(int) file.length();
        if (size == 0) return null;
        byte[] bytes = new byte[size];
        try
        {
            InputStream inputStream = getContentResolver().openInputStream(filePath);
            BufferedInputStream buf = new BufferedInputStream(inputStream);
            buf.read(bytes, 0, bytes.length);
            buf.close();

        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        encodedfile = Base64.encodeToString(bytes, Base64.NO_WRAP);

        return encodedfile;
    }

    /**
     * Builds both upload strings in a fixed order (video, photo, PAN card, then address proofs in
     * the normal flow) and hands them to initiateSerViceCallUpload; the save button guarantees
     * photoData and pancardData each hold an entry before this runs.
     */
    private void ServiceUpload()
    {
        // getCurrentFocus() returns null when no view has focus; the resulting exception is
        // swallowed, so the upload still proceeds with the progress bar already shown and touches
        // blocked.
        try
        {
            progressBar.setVisibility(View.VISIBLE);
            disableUI();

            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        catch(Exception e)
        {
            e.getMessage();

        }

        // Keeps only the part after "Movies/", e.g. ".../Movies/ipv/clip.mp4" becomes
        // "ipv/clip.mp4". The static field is overwritten, so a later call finds no "Movies/" and
        // leaves the shortened value as it is.
        int index = Constants.videoPath.indexOf("Movies/");
        if (index != -1) {
            Constants.videoPath = Constants.videoPath.substring(index + "Movies/".length());
            System.out.println(Constants.videoPath);
        } else {
            System.out.println(Constants.videoPath);
        }

        // Must be set before the thread starts, otherwise the reply check in
        // initiateSerViceCallUpload would discard the answer after an earlier onStop.
        ipvStatus = "start";

        // UploadSignBase64 carries the payloads, UploadFilename the visible labels, and
        // UplodSigFileName the stored names with their "$N$"/"$Y$" flags; all three grow in the
        // same order, so the nth '~' piece of each refers to the same file.
        String UploadSignBase64 = "",UploadFilename = "";
        String UplodSigFileName = "";

        UploadSignBase64 =Constants.vidBase64 + "~" + (String) photoData.get(0);
        UploadFilename = Constants.videoPath + "~"+ photoFileName.getText().toString();
        // The video name gets "$N$" so that every entry in this list carries the same flag suffix
        // as the picked files.
        UplodSigFileName = Constants.videoPath + "$N$" + "~" + ((String) photoNames.get(0)).trim();

        UploadSignBase64 = UploadSignBase64 + "~" + (String) pancardData.get(0);
        UploadFilename = UploadFilename + "~"+ pancardFileName.getText().toString();
        UplodSigFileName = UplodSigFileName + "~" + ((String) pancardNames.get(0)).trim();

        if(Constants.IPVType.equals("normal"))
        {
            // With two address proofs both are appended (slot 0 then slot 1); otherwise only slot
            // 0, which exists because save demands at least one proof in the normal flow.
            if(addressData.size()>1)
            {
                UploadSignBase64 = UploadSignBase64 + "~" + (String) addressData.get(0);
                UploadFilename = UploadFilename + "~"+ addressFileName.getText().toString();
                UplodSigFileName = UplodSigFileName  + "~" + ((String) addressNames.get(0)).trim();

                UploadSignBase64 = UploadSignBase64 + "~" + (String) addressData.get(1);
                UploadFilename = UploadFilename + "~"+ addressFileName2.getText().toString();
                UplodSigFileName = UplodSigFileName  + "~" + ((String) addressNames.get(1)).trim();
            }
            else
            {
                UploadSignBase64 = UploadSignBase64 + "~" + (String) addressData.get(0);
                UploadFilename = UploadFilename + "~"+ addressFileName.getText().toString();
                UplodSigFileName = UplodSigFileName  + "~" + ((String) addressNames.get(0)).trim();
            }

            // The normal-flow name list is stored with a trailing '~', while the other flow stores
            // it without one in IPVRKyc.
            Constants.IPVNormal = UplodSigFileName + "~";
        }
        else
        {
            Constants.IPVRKyc = UplodSigFileName;
        }

        // The service receives only two arguments: lcBase64, e.g. "vid~photo~pan~addr1~addr2", and
        // tcFileName, the matching '~'-joined names.
        PropertyInfo[] params = new PropertyInfo[2];
        params[0] = new PropertyInfo();
        params[0].setName("lcBase64");
        params[0].setValue(UploadSignBase64);

        params[1] = new PropertyInfo();
        params[1].setName("tcFileName");
        params[1].setValue(UploadFilename);

        initiateSerViceCallUpload("UploadDocimageData", params);
    }


    /**
     * Files a checked PDF into the list pair named by uploadCategory, using the currentFileName
     * the caller must set first; if encoding returns null the user sees a toast and nothing is
     * stored.
     */
    private void addPdfDocument(String filePath,Uri pdfUri) {

    currentBase64 = encodeFileToBase64Binary(new File(filePath),pdfUri);
    if (currentBase64 == null) {
        Toast.makeText(this, "Unable to read the selected file", Toast.LENGTH_SHORT).show();
        return;
    }
    // A category whose slot is already full is left unchanged without notice; for address proofs a
    // second file goes to slot 1 and its own label, and the address button stops a third.
    if (uploadCategory.equals("photo")) {
        if (photoData.size() < 1) {
            photoData.add(currentBase64);
            photoNames.add(currentFileName);
            Constants.RkycPhotoFile = currentFileName;

            photoFileName.setText(PdfUtils.removeTextAfterKey(currentFileName, "$"));
            photoFileName.setVisibility(View.VISIBLE);
        }
    } else if (uploadCategory.equals("pancard")) {
        if (pancardData.size() < 1) {
            pancardData.add(currentBase64);
            pancardNames.add(currentFileName);

            pancardFileName.setText(PdfUtils.removeTextAfterKey(currentFileName, "$"));
            pancardFileName.setVisibility(View.VISIBLE);
        }
    } else if (uploadCategory.equals("address")) {
        if (addressData.size() < 1) {
            addressData.add(currentBase64);
            addressNames.add(currentFileName);

            addressFileName.setText(PdfUtils.removeTextAfterKey(currentFileName, "$"));
            addressFileName.setVisibility(View.VISIBLE);
        } else {
            addressData.add(currentBase64);
            addressNames.add(currentFileName);

            addressFileName2.setText(PdfUtils.removeTextAfterKey(currentFileName, "$"));

            addressFileName2.setVisibility(View.VISIBLE);
        }
    }
    }

    /**
     * createTempFile inserts random digits between prefix and suffix, so two captures in the same
     * second still get distinct files in the app's own Pictures directory.
     */
    private File createImageFile() throws IOException
    {
        String timeStamp = AppUtils.formatNow(new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()));
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File imageFile = File.createTempFile(imageFileName, ".jpg",storageDir);
        // Remembered because the capture result intent does not return the output path.
        capturedImagePath = imageFile.getAbsolutePath();
        return imageFile;
    }
    /**
     * Same naming scheme with an "IMG_" prefix, used by openCameraIntent; the created path is
     * returned but not stored in capturedImagePath.
     */
    private File createImageFile1() throws IOException
    {
        String timeStamp = AppUtils.formatNow(new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()));
        String imageFileName = "IMG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        image.getAbsolutePath();
        return image;
    }

    /**
     * Chooses the dark or light colour set from Constants.isDarkMOdeOn and applies it to the
     * background and all four buttons, with the background gradient at 270 degrees in both cases.
     */
    private void designSettings()
    {
        if(Constants.isDarkMOdeOn==false)
        {
            View parentLayout = findViewById(R.id.parentLayout);
            AndroidUtils.applyGradientBackground(parentLayout, Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);

            AndroidUtils.makeButtonGradient(addressButton,Constants.lightbuttonStartColor,Constants.lightbuttonMiddleColor,Constants.lightbuttonEndColor,Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(pancardButton,Constants.lightbuttonStartColor,Constants.lightbuttonMiddleColor,Constants.lightbuttonEndColor,Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(photoButton,Constants.lightbuttonStartColor,Constants.lightbuttonMiddleColor,Constants.lightbuttonEndColor,Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(saveButton,Constants.lightbuttonStartColor,Constants.lightbuttonMiddleColor,Constants.lightbuttonEndColor,Constants.lightbuttonColor);

        }
        else
        {
            View parentLayout = findViewById(R.id.parentLayout);
            AndroidUtils.applyGradientBackground(parentLayout, Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(addressButton,Constants.darkbuttonStartColor,Constants.darkbuttonMiddleColor,Constants.darkbuttonEndColor,Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(pancardButton,Constants.darkbuttonStartColor,Constants.darkbuttonMiddleColor,Constants.darkbuttonEndColor,Constants.darkbuttonColor);
            AndroidUtils.makeButtonGradient(photoButton,Constants.darkbuttonStartColor,Constants.darkbuttonMiddleColor,Constants.darkbuttonEndColor,Constants.darkbuttonColor);

            AndroidUtils.makeButtonGradient(saveButton,Constants.darkbuttonStartColor,Constants.darkbuttonMiddleColor,Constants.darkbuttonEndColor,Constants.darkbuttonColor);

        }
    }

    /**
     * Starts the camera only when some app can handle ACTION_IMAGE_CAPTURE and the target file was
     * created; otherwise it returns silently with nothing stored.
     */
    private void dispatchTakePictureIntent()
    {
        Intent dispatchCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if(dispatchCameraIntent.resolveActivity(getPackageManager())!=null)
        {
            File imageFile = null;
            try {
                imageFile = createImageFile();
            }
            catch(IOException e)
            {
            }
            if(imageFile!=null)
            {
                // The authority string must match a FileProvider declared in the manifest, or
                // getUriForFile throws; the content Uri lets the camera app write into this app's
                // private file.
                Uri photoURI = FileProvider.getUriForFile(this,"com.obtanex.drawerwithswipetabs.fileprovider",imageFile);
                dispatchCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,photoURI);
                // The result comes back to onActivityResult under CAMERA_REQUEST_CODE, which reads
                // capturedImagePath.
                startActivityForResult(dispatchCameraIntent,CAMERA_REQUEST_CODE);

            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked, whatever the request code; a grant opens the
        // camera straight away.
        if(grantResults.length>0 && grantResults[0]== PackageManager.PERMISSION_GRANTED)
        {
            dispatchTakePictureIntent();
        }
        else
        {
            Toast.makeText(this, "Camera Permission is Required to Use camera.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Compresses at JPEG quality 30 and Base64-encodes the bytes. Base64.DEFAULT inserts line
     * breaks, so image payloads contain newlines where the PDF payloads, encoded with NO_WRAP, do
     * not.
     */
    private String encodeImage(Bitmap bm)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        bm.compress(Bitmap.CompressFormat.JPEG, 30, baos);

        byte[] b = baos.toByteArray();

        // getByteCount is the decoded bitmap's size in memory, not the size of the compressed
        // bytes.
        Log.d("ImgAfter" ,String.valueOf(bm.getByteCount()));

        String encImage = Base64.encodeToString(b, Base64.DEFAULT);

        return encImage;
    }

    /**
     * Maps the resolver's MIME type to an extension, e.g. "image/jpeg" to "jpg".
     */
    private String getFileExt(Uri contentUri)
    {
        ContentResolver c = getContentResolver();
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        return mime.getExtensionFromMimeType(c.getType(contentUri));
    }

    /**
     * Builds a path under the public Pictures/IPVPICS folder, creating it first; returns null when
     * the folder cannot be made. The name is stamped to the second, so two calls in one second
     * give the same path.
     */
    private static File getOutputMediaFile()
    {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment
                .DIRECTORY_PICTURES), "IPVPICS");

        if (!mediaStorageDir.exists())
        {
            if (!mediaStorageDir.mkdirs())
            {
                return null;
            }
        }

        String timeStamp = AppUtils.formatNow(new SimpleDateFormat("yyyyMMdd_HHmmss"));

        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");

        return mediaFile;
    }

    /**
     * nextInt(999999) yields 0 to 999998, padded to six digits, e.g. 42 becomes "000042"; 999999
     * itself is never produced.
     */
    public static String getRandomNumberString()
    {
        Random rnd = new Random();
        int number = rnd.nextInt(999999);
        return String.format("%06d", number);

    }

    /**
     * Runs a blocking web call on a new thread and sorts the reply by prefix: the session-expired
     * text is matched before the general "01~" case, "99~" is success, "01~" is shown in full, and
     * anything else is reported as a connection failure. Dialogs are built on the main looper
     * after 100 ms.
     */
    private void initiateSerViceCall(final String serviceName, final PropertyInfo[] params)
    {
        Thread mythread = new Thread(new Runnable()
        {
            @Override
            public void run() {
                try {
                    String result = AndroidUtils.callWebService(serviceName, params);

                    // Same stop guard as the upload call: responses that arrive after onStop are
                    // ignored; only the progress bar and touches are restored.
                    if (ipvStatus.equalsIgnoreCase("start"))
                    {
                        if(result.startsWith("01~Session Expired, Please Re-login"))
                        {
                            AndroidUtils.sessionAlert(NewIPVDocuments.this);
                        }
                        else
                        {
                            Message msg = new Message();
                            msg.obj = result;


                            if (result.startsWith("99~"))
                            {

                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run()
                                    {
                                        boolean result1 = Constants.IPVType.equals("normal");

                                        if(result1)
                                        {
                                            // The -1 limit keeps empty pieces, and data[1] is the
                                            // text after the first '~', e.g. "99~Saved" shows
                                            // "Saved".
                                            String[] data = result.split("\\~", -1);
                                            AlertDialog alert = AppUtils.createBaseDialog(new AlertDialog.Builder(NewIPVDocuments .this,R.style.MyAlertDialogTheme),"Alert",false);
                                            alert.setMessage(data[1]);
                                            alert.setIcon(R.drawable.spam);
                                            alert.setButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    progressBar.setVisibility(View.INVISIBLE);
                                                    enableUI();

                                                    // Clearing the flow type and name list before
                                                    // opening LDMenus and finishing keeps a later visit
                                                    // from reusing this run's state.
                                                    Constants.IPVType = "";
                                                    Constants.IPVNormal = "";

                                                    Intent i = new Intent(
                                                            NewIPVDocuments .this,
                                                            LDMenus.class);
                                                    startActivity(i);
                                                    finish();


                                                }
                                            });
                                            alert.show();
                                        }
                                        else
                                        {
                                            // In the non-normal flow success is only recorded;
                                            // alertMsg's OK button reads IpvCompleted to decide
                                            // whether to move on.
                                            Constants.IpvCompleted = true;
                                            alertMsg("Your details have been validated sucessfully. Please proceed to Esign for confirmation.");
                                        }
                                    }
                                }, 100);

                            }
                            else if(result.startsWith("01~"))
                            {
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertDialog alert = AppUtils.createBaseDialog(new AlertDialog.Builder(NewIPVDocuments.this,R.style.MyAlertDialogTheme),"Alert",false);
                                        alert.setMessage(result);
                                        alert.setIcon(R.drawable.spam);
                                        alert.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,int which)

                                            {
                                                progressBar.setVisibility(View.INVISIBLE);
                                                enableUI();

                                            }
                                        });
                                        alert.show();
                                    }
                                }, 100);
                            }
                            else
                            {
                                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        AlertDialog alert =  AppUtils.createAlertDialog(new AlertDialog.Builder(NewIPVDocuments.this, R.style.MyAlertDialogTheme), "Alert",false,"Unable to connect to server",R.drawable.spam);

                                        alert.setButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog,int which) {
                                                progressBar.setVisibility(View.INVISIBLE);
                                                enableUI();

                                            }
                                        });
                                        alert.show();
                                    }
                                }, 100);
                            }
                        }
                    }
                    else
                    {
                        releaseScreen();
                    }
                }
                catch(Exception ex)
                {
                    try
                    {
                        MyApplication.getInstance().trackException(ex);

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                enableUI();
                            }
                        }, 100);
                    }
                    catch(NullPointerException e)
                    {
                        MyApplication.getInstance().trackException(e);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                enableUI();
                            }
                        }, 100);
                    }
                    catch(Exception e)
                    {
                        MyApplication.getInstance().trackException(e);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                                enableUI();
                            }
                        }, 100);
                    }
                }
            }
        });
        mythread.start();
    }

    /**
     * Only RESULT_OK is handled, so a cancelled pick leaves the lists and labels unchanged.
     * Request codes: RESULT_LOAD_IMG for the gallery, RESULT_CAPTURE_IMG or CAMERA_REQUEST_CODE
     * for the camera, and 7 for the PDF picker.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK)
        {
            currentBase64 = "";
            if (requestCode == RESULT_LOAD_IMG)
            {
                try
                {
                    final Uri imageUri = data.getData();

                    File file =  new File(imageUri.getPath());
                    long kilobytes = file.length() / 1024;

                    Cursor returnCursor = getContentResolver().query(imageUri, null, null, null, null);

                    int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    returnCursor.moveToFirst();
                    returnCursor.close();

                    String date = new SimpleDateFormat("ddMMyyyyHHmmss", Locale.getDefault()).format(new Date());
                    // For example, category "pancard" with client code "AB12" gives
                    // "PANCARDAB12Image" plus a 14-digit timestamp plus ".png$N$"; the part after
                    // '$' is stripped from the visible label.
                    currentFileName = uploadCategory.toUpperCase() + decryptedUid.trim() + "Image" + date + ".png$N$";

                    final InputStream imageStream = getContentResolver().openInputStream(imageUri);

                    // decodeStream returns null for content that is not an image; encodeImage then
                    // throws, which the generic catch turns into the "Invalid image type" toast.
                    final Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);
                    imageStream.close();

                    Constants.contentType = data.getData().getPath();

                    currentBase64 = encodeImage(selectedImage);
                    // Same routing as addPdfDocument: a full photo or PAN slot is skipped
                    // silently, and a second address proof goes to slot 1.
                    if (uploadCategory.equals("photo"))
                    {
                        if (photoData.size() < 1)
                        {
                            photoData.add(currentBase64);
                            photoNames.add(currentFileName);
                            photoFileName.setText(PdfUtils.removeTextAfterKey(currentFileName, "$"));

                            Constants.RkycPhotoFile = currentFileName;
                            photoFileName.setVisibility(View.VISIBLE);

                        }
                    }
                    else if (uploadCategory.equals("pancard"))
                    {
                        if (pancardData.size() < 1)
                        {
                            pancardData.add(currentBase64);
                            pancardNames.add(currentFileName);
                            pancardFileName.setText(PdfUtils.removeTextAfterKey(currentFileName, "$"));

                            pancardFileName.setVisibility(View.VISIBLE);
                        }
                    }
                    else if (uploadCategory.equals("address"))
                    {
                        if (addressData.size() < 1)
                        {
                            addressData.add(currentBase64);
                            addressNames.add(currentFileName);

                            addressFileName.setText(PdfUtils.removeTextAfterKey(currentFileName, "$"));
                            addressFileName.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            addressData.add(currentBase64);
                            addressNames.add(currentFileName);
                            addressFileName2.setText(PdfUtils.removeTextAfterKey(currentFileName, "$"));
                            addressFileName2.setVisibility(View.VISIBLE);
                        }
                    }
                }
                catch (FileNotFoundException e)
                {
                    e.printStackTrace();
                    Toast.makeText(NewIPVDocuments.this, "Something went wrong", Toast.LENGTH_LONG).show();
                }
                catch(Exception ex)
                {
                    ex.getMessage();

                    Toast.makeText(this, "Invalid image type", Toast.LENGTH_SHORT).show();
                }

            }
            else if(requestCode == RESULT_CAPTURE_IMG || requestCode == CAMERA_REQUEST_CODE)
            {

                try
                {
                    // Reads back the file the camera wrote through the FileProvider Uri, using the
                    // path saved by createImageFile.
                    File capturedImageFile = new File(capturedImagePath);
                    Uri savedImage= Uri.fromFile(new File(capturedImageFile.getAbsolutePath()));

                    final Bitmap selectedImage = MediaStore.Images.Media.getBitmap(getContentResolver(), savedImage);

                    currentBase64 = encodeImage(selectedImage);

                    // The name was set by setImageName just before the camera launched, so this
                    // gives e.g. "Photo" + client code + "IMG_" + timestamp + ".png$N$".
                    imageName = imageName + "$N$";

                    // Only photo and PAN card are handled here because the camera tile exists only
                    // in the dialog layout shown for those two categories.
                    if (uploadCategory.equals("photo"))
                    {
                        if (photoData.size() < 1)
                        {
                            photoData.add(currentBase64);
                            photoNames.add(imageName);

                            Constants.RkycPhotoFile = imageName;
                            photoFileName.setText(PdfUtils.removeTextAfterKey(imageName, "$"));

                            photoFileName.setVisibility(View.VISIBLE);
                        }
                    }
                    else if (uploadCategory.equals("pancard"))
                    {
                        if (pancardData.size() < 1)
                        {
                            pancardData.add(currentBase64);
                            pancardNames.add(imageName);

                            pancardFileName.setText(PdfUtils.removeTextAfterKey(imageName, "$"));
                            pancardFileName.setVisibility(View.VISIBLE);
                        }
                    }

                }
                catch(Exception ex)
                {

                    try
                    {
                        ex.getMessage();
                    }
                    catch(Exception e)
                    {
                        e.getMessage();
                    }
                    Toast.makeText(this, "Invalid image type", Toast.LENGTH_SHORT).show();
                }
            }
            else if(requestCode == 7)
            {
                try
                {
                    // The content Uri is resolved to a file path, which is used for sizing in
                    // encodeFileToBase64Binary and for the password check.
                    Uri pdfUri = data.getData();
                    final String filePath = FileUtils.getRealPath(this,pdfUri);

                    int sdkVeriosn = Build.VERSION.SDK_INT;

                    // On API 31 and above an unprotected file is still test-loaded into pdfView: a
                    // load with pages is accepted, a zero-page load only toasts, and a password
                    // error opens the password dialog.
                    if(sdkVeriosn>=Build.VERSION_CODES.S) {
                        try
                        {
                                passwordProtected = PdfUtils.isPasswordProtected2(this, filePath);
                               if (!passwordProtected) {
                                    pdfView.fromUri(pdfUri).password(null).onLoad(new OnLoadCompleteListener()
                                    {
                                        @Override
                                        public void loadComplete(int nbPages) {
                                            if (nbPages <= 0) {
                                                //password required.

                                                Toast.makeText(NewIPVDocuments.this, "PDF is password protected ", Toast.LENGTH_SHORT).show();
                                            } else {
                                                String date = AppUtils.formatNow(new SimpleDateFormat("ddMMyyyyHHmmss", Locale.getDefault()));
                                                // The name is built inside the load callback, so it
                                                // is set only when the PDF really opened without a
                                                // password.
                                                currentFileName = uploadCategory.toUpperCase() + decryptedUid.trim() + "PDF" + date + ".pdf$N$";

                                                addPdfDocument(filePath,pdfUri);
                                            }
                                        }
                                    }).onError(new OnErrorListener() {
                                        @Override
                                        public void onError(Throwable t) {
                                            t.getMessage();
                                            t.printStackTrace();
                                            t.getMessage();

                                            // The exact error text must match, ignoring case; any
                                            // other load error is only logged and the file is not
                                            // added.
                                            if("Password required or incorrect password.".equalsIgnoreCase(t.getMessage()))
                                            {
                                                passwordProtected = true;
                                                try
                                                {
                                                    showPdfPasswordPrompt(pdfUri,NewIPVDocuments.this,filePath);
                                                }
                                                catch(Exception e)
                                                {
                                                    e.getMessage();
                                                }

                                            }
                                        }
                                    }).load();
                               } else {
                                   showpdfPassword(pdfUri, filePath);
                               }
                        } catch (Exception e) {
                            e.getMessage();
                        }

                    }
                    else {

                        // Below API 31 the check result alone decides: an exception with the
                        // matching text also counts as protected, and an unprotected file is added
                        // without a test load.
                        try
                        {
                            passwordProtected = PdfUtils.isPasswordProtected2(this, filePath);
                        }
                        catch(Exception e)
                        {
                            e.getMessage();
                            e.getMessage();
                            if(e.getMessage().equalsIgnoreCase("password required or incorrect password"))
                            {
                                passwordProtected = true;
                            }
                        }

                        if (passwordProtected) {
                            Toast.makeText(this, "Pdf is password protected", Toast.LENGTH_SHORT).show();
                            try {
                                showpdfPassword(pdfUri,filePath);
                            } catch (Exception e) {
                                e.getMessage();
                            }

                        } else {
                            String date = new SimpleDateFormat("ddMMyyyyHHmmss", Locale.getDefault()).format(new Date());
                            currentFileName = uploadCategory.toUpperCase() + decryptedUid.trim() + "PDF" + date + ".pdf$N$";

                            addPdfDocument(filePath, pdfUri);

                        }
                }

                }
                catch(Exception ex)
                {
                    // Any exception escaping the inner handlers in this branch ends in the toast
                    // asking the user to choose the file from another folder.
                    ex.getMessage();
                    Toast.makeText(this, "Please select files from the other folder not from recent files", Toast.LENGTH_SHORT).show();
                }

            }


        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_ipv);

        // Saved state means the activity is being re-created. The app restarts when the client
        // code is empty, or when the top running activity belongs to another package.
        if (savedInstanceState != null)
        {
            if (!Constants.LD_UID.isEmpty())
            {
                ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> task = am.getRunningTasks(1);
                if (!task.isEmpty())
                {
                    ActivityManager.RunningTaskInfo runninTaskInfo = task.get(0);
                    if (!runninTaskInfo.topActivity.getPackageName().equals(getPackageName()))
                    {
                        restartApp(this);
                    }
                }
            }
            else
            {
                restartApp(this);
            }
        }

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        photoButton = findViewById(R.id.btnDocumentBrowse);

        pancardButton = findViewById(R.id.btnDocumentBrowse1);

        addressButton = findViewById(R.id.btnDocumentBrowse2);

        saveButton = findViewById(R.id.btnSave);

        photoFileName = findViewById(R.id.txtDpFileName1);

        pancardFileName = findViewById(R.id.txtDpFileName2);

        addressFileName = findViewById(R.id.txtDpFileName3);
        addressFileName2 = findViewById(R.id.txtDpFileName4);
        addressLayout = findViewById(R.id.layout3);
        addressLayout2 = findViewById(R.id.layout4);

        progressBar = findViewById(R.id.pbNSDLFinStat);
        pdfView = findViewById(R.id.pdfView);
        // MULTIPLY blends the spinner's drawable with the given RGB colour.
        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);

        feesSpinner = findViewById(R.id.spDPFees);

        designSettings();
        photoData = new ArrayList();
        photoNames = new ArrayList();
        pancardData = new ArrayList();
        pancardNames = new ArrayList();
        addressData = new ArrayList();
        addressNames = new ArrayList();

        documentTypes = new ArrayList();
        documentTypes.add("Aadhar Card");
        documentTypes.add("Passport");
        documentTypes.add("Voter Id");

        try {
            decryptedUid = AESUtils.decrypt(Constants.LD_UID);
        } catch (Exception e){
            e.printStackTrace();
        }

        // Spinner index i maps to modes[i], e.g. if txtDocumentMode is "A|P|V", choosing
        // "Passport" sets documentType to "P"; fewer than three entries would fail on selection.
        final String[] modes = Constants.txtDocumentMode.split("\\|");
        imageFolder = Environment.getExternalStorageDirectory() + "/" + Constants.appName + "/Images/";


        ArrayAdapter adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, documentTypes);
        feesSpinner.setAdapter(adapter);
        // Preselects the label containing the first mode string; onItemSelected then copies the
        // matching mode into documentType.
        setSpinText(feesSpinner,modes[0]);

        // Only the normal flow asks for address proof, so its rows and labels are hidden
        // otherwise, and the save check and ServiceUpload skip address data in that case.
        if(!Constants.IPVType.equals("normal"))
        {
            addressLayout.setVisibility(View.GONE);
            addressLayout2.setVisibility(View.GONE);
            addressFileName.setVisibility(View.GONE);
            addressFileName2.setVisibility(View.GONE);
        }

        feesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                String doc = modes[i].toString().trim();
                documentType = doc;

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Tapping a label removes its attachment; the label is visible only while the slot is
        // filled, so remove(0) has an entry to remove.
        photoFileName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                photoFileName.setVisibility(View.GONE);
                photoData.remove(0);
                photoNames.remove(0);

                Constants.RkycPhotoFile = "";
            }
        });
        pancardFileName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pancardFileName.setVisibility(View.GONE);
                pancardData.remove(0);
                pancardNames.remove(0);
            }
        });
        // Removes address slot 0 and shifts the second proof up: its label text moves to the first
        // label and the second label is hidden. If no proof is left, the first label is hidden
        // too. E.g. [A, B] becomes [B], with label 1 showing B.
        addressFileName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                addressFileName2.setVisibility(View.GONE);
                if(addressData.size() > 0) {
                    addressData.remove(0);
                    addressNames.remove(0);

                    String text = addressFileName2.getText().toString().trim();
                    addressFileName.setText(text);

                    if(addressData.size() == 0)
                    {
                        addressFileName.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Only visible when two proofs are held, so index 1 exists.
        addressFileName2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addressFileName2.setVisibility(View.GONE);
                addressData.remove(1);
                addressNames.remove(1);
            }
        });

        // Each browse button sets uploadCategory before showing the dialog, since onActivityResult
        // routes the chosen file by that field; a slot that is already full is refused with a
        // toast.
        photoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (photoData.size() < 1)
                {
                    uploadCategory = "photo";
                    showDialog(NewIPVDocuments.this);
                } else {
                    Toast.makeText(NewIPVDocuments.this, "You can select only one photo", Toast.LENGTH_SHORT).show();
                }
            }
        });

        pancardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (pancardData.size() < 1)
                {
                    uploadCategory = "pancard";
                    showDialog(NewIPVDocuments.this);
                } else {
                    Toast.makeText(NewIPVDocuments.this, "You can select only one document", Toast.LENGTH_SHORT).show();
                }
            }
        });

        addressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                if (addressData.size() < 2)
                {
                    uploadCategory = "address";
                    showDialog(NewIPVDocuments.this);

                } else {
                    Toast.makeText(NewIPVDocuments.this, "You can select maximum 2 documents", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Checks run in order photo, PAN card, then address proof in the normal flow only; the
        // first missing item is reported and nothing is uploaded.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (photoData.size() < 1)
                {
                    Toast.makeText(NewIPVDocuments.this, "Please upload photo to proceed", Toast.LENGTH_SHORT).show();
                }
                else  if (pancardData.size() < 1)
                {
                    Toast.makeText(NewIPVDocuments.this, "Please upload pancard to proceed", Toast.LENGTH_SHORT).show();
                }
                else if(Constants.IPVType.equals("normal"))
                {
                    if (addressData.size() < 1) {
                        Toast.makeText(NewIPVDocuments.this, "Please upload at least 1 address proof", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        startUpload(NewIPVDocuments.this);
                    }
                }
                else
                {
                    startUpload(NewIPVDocuments.this);
                }
            }
        });

    }

    /**
     * Non-cancelable notice whose OK button opens NewKycActivity with CLEAR_TOP and restores
     * touches only when IpvCompleted is set; otherwise OK just closes it and touches stay blocked.
     */
    public void alertMsg(String msg) {
        final AlertDialog alert = new AlertDialog.Builder(NewIPVDocuments.this, R.style.MyAlertDialogTheme)
                .create();
        alert.setTitle("Alert");
        alert.setCancelable(false);
        alert.setMessage(msg);
        alert.setIcon(R.drawable.spam);
        alert.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (Constants.IpvCompleted) {
                    Intent intent = new Intent(NewIPVDocuments.this,
                            NewKycActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    enableUI();
                }
            }
        });
        alert.show();
    }

    /**
     * Sends the document upload on a new thread and passes the reply to fileHandler, which runs on
     * that same worker thread and posts all UI work to the main looper.
     */
    public void initiateSerViceCallUpload(final String serviceName,
                                          final PropertyInfo[] params) {
        Thread mythread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = AndroidUtils.callWebService(serviceName, params);


                    // onStop sets ipvStatus to "stop", so a response that arrives after the
                    // activity is no longer visible is dropped; only the progress bar and touches
                    // are restored.
                    if (ipvStatus.equalsIgnoreCase("start")) {
                        if (result.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(NewIPVDocuments.this);
                        } else {
                            Message msg = new Message();
                            msg.obj = result;

                            fileHandler(result);
                        }
                    } else {
                        releaseScreen();
                    }
                } catch (Exception ex) {
                    MyApplication.getInstance().trackException(ex);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            enableUI();
                        }
                    }, 100);
                }
            }

            // An empty reply means a connection failure; a trimmed reply starting with "99~"
            // succeeds; any other text is shown as it is, with touches restored both at once and
            // again on OK.
            public void fileHandler(final String result) {
                try {

                    if (!result.isEmpty()) {

                        if (result.trim().startsWith("99~")) {


                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // In the normal flow a successful upload is followed by the
                                    // IPVSave call, which shows the progress bar again and blocks
                                    // touches until its own reply arrives.
                                    progressBar.setVisibility(View.GONE);
                                    boolean result1 = Constants.IPVType.equals("normal");

                                    if (result1) {
                                        serviceCallIPV();
                                    }
                                    else
                                    {
                                        Constants.IpvCompleted = true;
                                        alertMsg("Your details have been validated sucessfully. Please proceed to Esign for confirmation.");

                                    }

                                }
                            }, 100);
                        } else {

                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog alert = AppUtils.createBaseDialog(new AlertDialog.Builder(NewIPVDocuments.this, R.style.MyAlertDialogTheme), "Alert", false);

                                    alert.setMessage(result);
                                    alert.setIcon(R.drawable.spam);
                                    alert.setButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            progressBar.setVisibility(View.INVISIBLE);
                                            enableUI();

                                        }
                                    });
                                    alert.show();
                                    progressBar.setVisibility(View.INVISIBLE);
                                    enableUI();
                                }
                            }, 100);


                        }

                    } else {

                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AlertDialog alert = AppUtils.createAlertDialog(new AlertDialog.Builder(NewIPVDocuments.this, R.style.MyAlertDialogTheme), "Alert", false, "Could not connnect to server. Please try again Later", R.drawable.spam);

                                alert.setButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which)

                                    {
                                        progressBar.setVisibility(View.INVISIBLE);
                                        enableUI();


                                    }
                                });
                                alert.show();
                                progressBar.setVisibility(View.INVISIBLE);
                                enableUI();
                            }
                        }, 100);


                    }
                } catch (Exception e) {
                    MyApplication.getInstance().trackException(e);
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            enableUI();
                        }
                    }, 100);

                    Toast.makeText(NewIPVDocuments.this, "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mythread.start();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState)
    {
        // The stored value is never read here; onCreate only tests whether any saved state exists.
        super.onSaveInstanceState(outState);
        outState.putString("textValue", "App getting crashed");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Any reply that arrives after this is discarded by the worker thread's check.
        ipvStatus = "stop";
    }

    /**
     * Blocks all touches on the window; every success, error and exception path must call
     * enableUI, or the screen stays frozen.
     */
    public void disableUI() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    public void enableUI() {

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * For a reply dropped after onStop: hides the progress bar and lifts the touch block on the
     * main thread.
     */
    private void releaseScreen() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.INVISIBLE);
                enableUI();
            }
        });
    }

    /**
     * Sends the twenty IPVSave arguments in a fixed order. The file contents were already sent by
     * the upload, so pVedioclip and pUploadeddoc are empty and only names go here. Slot 0 of
     * addressNames must exist, which the save check ensures for the normal flow.
     */
    public void serviceCallIPV()
    {

        progressBar.setVisibility(View.VISIBLE);
        disableUI();

        String UplodSigFile = "";
        String otherProofFile = "";
        // One proof fills pUploadeddocFileName only; with two, the second goes to
        // pOtherprooffilename, e.g. names [A, B] give A and B, [A] gives A and "".
        if(addressData.size()==1)
        {
            UplodSigFile = ((String) addressNames.get(0)).trim();

        }
        else
        {
            UplodSigFile = ((String) addressNames.get(0)).trim();
            otherProofFile = ((String) addressNames.get(1)).trim();
        }

        ipvStatus = "start";
        PropertyInfo[] params = new PropertyInfo[20];
        params[0] = new PropertyInfo();
        params[0].setName("tcClientcode");
        params[0].setValue(Constants.LD_UID);

        params[1] = new PropertyInfo();
        params[1].setName("lcFirmnumber");
        params[1].setValue(Constants.ConLDFirmNum);

        params[2] = new PropertyInfo();
        params[2].setName("lcFinancialYear");
        params[2].setValue(Constants.ConLDFinYrs);

        params[3] = new PropertyInfo();
        params[3].setName("lcBranchId");
        params[3].setValue(Constants.ConBranchId);

        params[4] = new PropertyInfo();
        params[4].setName("lcDataString");
        params[4].setValue(Constants.LD_ConStr);

        params[5] = new PropertyInfo();
        params[5].setName("cMobile");
        params[5].setValue(Constants.txtMobile);

        params[6] = new PropertyInfo();
        params[6].setName("cQuestions");
        params[6].setValue(Constants.txtMessage);

        params[7] = new PropertyInfo();
        params[7].setName("pVedioclip");
        params[7].setValue("");

        params[8] = new PropertyInfo();
        params[8].setName("pVedioclipFileName");
        params[8].setValue(Constants.videoPath);

        params[9] = new PropertyInfo();
        params[9].setName("cDocumenttype");
        params[9].setValue(documentType);

        params[10] = new PropertyInfo();
        params[10].setName("pUploadeddoc");
        params[10].setValue("");

        params[11] = new PropertyInfo();
        params[11].setName("pUploadeddocFileName");
        params[11].setValue(UplodSigFile);

        params[12] = new PropertyInfo();
        params[12].setName("lcKraaddressIPV");

        // Y/N flag telling the service whether Constants.IPVData holds address details, which are
        // sent as-is in the next argument.
        if(Constants.IPVData.isEmpty())
        {
            params[12].setValue("N");
        }
        else
        {
            params[12].setValue("Y");
        }


        params[13] = new PropertyInfo();
        params[13].setName("lcKRAaddressdetails");
        params[13].setValue(Constants.IPVData);

        params[14] = new PropertyInfo();
        params[14].setName("pPancopyfilename");
        // PAN card and photo are sent by their visible label text, without the "$N$" suffix the
        // upload's name list carried.
        params[14].setValue(pancardFileName.getText().toString().trim());

        params[15] = new PropertyInfo();
        params[15].setName("pPhotocopyfilename");
        params[15].setValue(photoFileName.getText().toString().trim());

        params[16] = new PropertyInfo();
        params[16].setName("pOtherprooffilename");
        params[16].setValue(otherProofFile);

        params[17] = new PropertyInfo();
        // OTP verification and no-change consent are sent as fixed values "N", "0" and "N".
        params[17].setName("tcOTPbasedverification");
        params[17].setValue("N");

        params[18] = new PropertyInfo();
        params[18].setName("tnVerificationOTP");
        params[18].setValue("0");

        params[19] = new PropertyInfo();
        params[19].setName("tcConsentforNochange");
        params[19].setValue("N");

        initiateSerViceCall("IPVSave", params);

    }

    /**
     * A blank text selects item 0. Otherwise every item whose label contains the text is selected
     * in turn, so the last match wins, and with no match the selection stays where it was.
     */
    public void setSpinText(Spinner spinner, String text) {

        boolean result = text.trim().equals("");
        if (result) {
            spinner.setSelection(0);
        } else {
            for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
                if (spinner.getAdapter().getItem(i).toString()
                        .contains(text)) {
                    spinner.setSelection(i);
                }
            }
        }
    }

    private static void killCurrentProcess()
    {
        AppUtils.exitProcess(10);
    }

    /**
     * The layout depends on uploadCategory: photo and PAN card get a camera tile, address proofs
     * do not. Results come back to the passed activity's onActivityResult, where uploadCategory
     * routes them.
     */
    public void showDialog(final Activity activity)
    {
        final Dialog dialog = new Dialog(activity, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);

        if (uploadCategory.equals("photo") || uploadCategory.equals("pancard"))
        {
            dialog.setContentView(R.layout.layout_alert_camera_attachment);
            LinearLayout lncamera = dialog.findViewById(R.id.llcamera);
            lncamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        // The file name is set before launchCamera so the camera result can store
                        // it, e.g. "Pancard" + client code + "IMG_" + timestamp + ".png".
                        new File(imageFolder).mkdirs();
                        String date = new SimpleDateFormat("ddMMyyyyHHmmss", Locale.getDefault()).format(new Date());
                        if (uploadCategory.equals("photo"))
                        {
                            setImageName(NewIPVDocuments.this, "Photo" + decryptedUid.trim() + "IMG_" + date + ".png");

                        }
                        else if (uploadCategory.equals("pancard"))
                        {
                            setImageName(NewIPVDocuments.this, "Pancard" + decryptedUid.trim() + "IMG_" + date + ".png");
                        }

                        // Both API branches launch the camera the same way.
                        int currentapiVersion = Build.VERSION.SDK_INT;

                        if(currentapiVersion>=android.os.Build.VERSION_CODES.S_V2)
                        {
                            launchCamera(NewIPVDocuments.this);

                        }
                        else
                        {
                            launchCamera(NewIPVDocuments.this);

                        }
                        dialog.dismiss();
                    }
                    catch(Exception e)
                    {
                        e.getMessage();

                    }
                }
            });

        }
        else
        {
            dialog.setContentView(R.layout.layout_alert_attachment);
        }

        LinearLayout gallery = dialog.findViewById(R.id.gallery);
        LinearLayout doc = dialog.findViewById(R.id.doc);

        ImageView imgClose = dialog.findViewById(R.id.imgClose);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                try
                {
                    Intent i = new Intent(Intent.ACTION_PICK);
                    i.setType("image/*");
                    activity.startActivityForResult(i,RESULT_LOAD_IMG);
                    dialog.dismiss();
                }
                catch(Exception e)
                {
                    e.getMessage();
                }

            }
        });
        doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    // GET_CONTENT for PDFs uses request code 7, which the PDF branch of
                    // onActivityResult handles.
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("application/pdf");
                    activity.startActivityForResult(intent, 7);
                    dialog.dismiss();
                }
                catch(Exception e)
                {
                    e.getMessage();
                }
            }
        });

        // Photos may come only from the gallery or camera, so the document tile is hidden for that
        // category.
        if (uploadCategory.equals("photo"))
        {
            doc.setVisibility(View.GONE);
        } else
        {
            doc.setVisibility(View.VISIBLE);
        }
        dialog.show();
    }

    /**
     * Static pass-throughs so anonymous listeners and other callers can reach the instance's
     * private methods and fields.
     */
    public static void startUpload(NewIPVDocuments newIPVDocumetns)
    {
        newIPVDocumetns.ServiceUpload();
    }

    public static void setImageName(NewIPVDocuments newIPVDocumetns, String s)
    {
        newIPVDocumetns.imageName = s;
    }

    public static void launchCamera(NewIPVDocuments newIPVDocumetns)
    {
        newIPVDocumetns.dispatchTakePictureIntent();
    }

    /**
     * Reopens the app's launch activity with CLEAR_TOP and then ends the process; if the package
     * has no launch intent, nothing happens.
     */
    public static void restartApp(Context context)
    {
        Intent i = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (i != null)
        {
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);
            killCurrentProcess();
        }
    }

    /**
     * Dialog that asks for the PDF password and test-opens the file with it. The dialog stays open
     * after a wrong password so the user can retry, and closes only after a successful load.
     */
    private void showpdfPassword(final Uri pdfuri, final String filepath)
    {

        passwordDialog = new Dialog(this, R.style.Theme_Dialog);
        passwordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        passwordDialog.setCancelable(true);
        passwordDialog.setContentView(R.layout.popup_pdf_password);

        final EditText edtOtp = passwordDialog.findViewById(R.id.edtOtp);
        submitOtpButton = passwordDialog.findViewById(R.id.btnSubmitOTP);
        cancelButton = passwordDialog.findViewById(R.id.btnCancel);
        passwordLayout = passwordDialog.findViewById(R.id.MainLayout);

        if(Constants.isDarkMOdeOn==false)
        {
            AndroidUtils.applyGradientBackground(passwordLayout, Constants.lightthemeStartColor ,Constants.lightthemeMiddleColor ,Constants.lightthemeEndColor , 270);

            AndroidUtils.makeButtonGradient(submitOtpButton, Constants.lightbuttonStartColor ,Constants.lightbuttonMiddleColor ,Constants.lightbuttonEndColor ,Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(cancelButton, Constants.lightbuttonStartColor ,Constants.lightbuttonMiddleColor ,Constants.lightbuttonEndColor ,Constants.lightbuttonColor);

        }
        else
        {
            AndroidUtils.applyGradientBackground(passwordLayout, Constants.darkthemeStartColor ,Constants.darkthemeMiddleColor ,Constants.darkthemeEndColor , 270);

            AndroidUtils.makeButtonGradient(submitOtpButton, Constants.lightbuttonStartColor ,Constants.lightbuttonMiddleColor ,Constants.lightbuttonEndColor ,Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(cancelButton, Constants.lightbuttonStartColor ,Constants.lightbuttonMiddleColor ,Constants.lightbuttonEndColor ,Constants.lightbuttonColor);

        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                passwordDialog.dismiss();
            }
        });

        submitOtpButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                    final String date = new SimpleDateFormat("ddMMyyyy", Locale.getDefault()).format(new Date());

                      pdfView.fromUri(pdfuri).password(edtOtp.getText().toString().trim()).enableSwipe(true)
                            .swipeHorizontal(false).enableDoubletap(true).defaultPage(0).onLoad(new OnLoadCompleteListener() {
                        @Override
                        public void loadComplete(int nbPages) {

                            String date = AppUtils.formatNow(new SimpleDateFormat("ddMMyyyyHHmmss", Locale.getDefault()));
                            // The password typed is kept in the stored name after "$Y$", e.g.
                            // "ADDRESS" + client code + "PDF" + timestamp + ".pdf$Y$" + password,
                            // and only the part before '$' appears on the label.
                            currentFileName = uploadCategory.toUpperCase() + decryptedUid.trim() + "PDF" + date + ".pdf$Y$" + edtOtp.getText().toString().trim();

                             addPdfFromCallback(pdfuri, NewIPVDocuments.this,filepath);

                            passwordDialog.dismiss();

                        }
                    }).onPageChange(new OnPageChangeListener() {
                        @Override
                        public void onPageChanged(int page, int pageCount) {

                        }
                    }).onError(new OnErrorListener() {
                        @Override
                        public void onError(Throwable t) {
                        t.getMessage();
                        t.printStackTrace();

                        // A wrong password only toasts; other load errors are logged without a
                        // message to the user.
                        if("Password required or incorrect password.".equalsIgnoreCase(t.getMessage()))
                        {
                            Toast.makeText(NewIPVDocuments.this, "Please enter correct password", Toast.LENGTH_SHORT).show();
                        }

                        }
                    }).load();



            }
        });
        passwordDialog.show();

    }

    /**
     * Static bridge used from the password dialog's load callback to add the PDF into the
     * instance's lists.
     */
    public static void addPdfFromCallback(Uri pdfUri,NewIPVDocuments documentFragment, String filepath)
    {

        documentFragment.addPdfDocument(filepath,pdfUri);
    }

    public static void showPdfPasswordPrompt(Uri pdfUri,NewIPVDocuments newIPVDocuments, String filepath)
    {
        newIPVDocuments.showpdfPassword(pdfUri,filepath);
    }

    /**
     * Alternative capture start that writes into a file from createImageFile1 and returns under
     * RESULT_CAPTURE_IMG, which onActivityResult handles in the same branch as
     * CAMERA_REQUEST_CODE.
     */
    private void openCameraIntent()
    {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if(intent.resolveActivity(getPackageManager()) != null)
        {
            File imageFile = null;
            try {
                imageFile = createImageFile1();
            } catch (IOException e) {
            }

            if(imageFile != null)
            {
                Uri imageUri = FileProvider.getUriForFile(this, "com.example.android.provider", imageFile);

                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, RESULT_CAPTURE_IMG);
            }
        }

    }

    /**
     * FLAG_SECURE stops screenshots and screen recording of this window and shows it blank in the
     * recent-apps list.
     */
    private void tapJacking()
    {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
    }
}
