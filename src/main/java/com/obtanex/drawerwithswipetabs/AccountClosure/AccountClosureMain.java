/*
 * Runs the account-closure screen: it shows the CDSL and NSDL holding reports, collects the filled
 * holding-transfer form as images or one PDF, uploads it, and then drives the closure request and
 * e-sign. Picked Uris go into selectedUris. Their Base64 text and generated names go into the
 * parallel lists documentBase64List and documentNames, which uploadDocuments joins with "~" and
 * sends through initiateSerViceCallUpload. A reply starting "99~" leads to callEsignAlert, where
 * the user picks a mobile or email identifier. reportCloseAccountServiceCall then sends the
 * closure request, and the two-argument fileHandler starts e-sign, through the NSDL activity or
 * DegioCall. ServiceEsignSuccess reports the signature, and the final reply goes to the same
 * fileHandler. pendingAction chooses which branch that fileHandler takes, and serviceState must be
 * "start" for any reply to be processed, so each service call sets both first.
 */
package com.obtanex.drawerwithswipetabs.AccountClosure;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.media.StringUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.FileUtils;
import com.obtanex.drawerwithswipetabs.LDMenus;
import com.obtanex.drawerwithswipetabs.R;
import com.torvenor.in.esign2sdk.Torvenor;
import com.torvenor.in.esign2sdk.TorvenorConfig;
import com.torvenor.in.esign2sdk.TorvenorEnvironment;
import com.torvenor.in.esign2sdk.TorvenorServiceMode;
import com.github.barteksc.pdfviewer.PDFView;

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

import org.ksoap2.serialization.PropertyInfo;

//5mb per file size
public class AccountClosureMain extends AppCompatActivity {

    /**
     * The NSDL and CDSL layouts act as tap targets that switch between the two report fragments;
     * viewLayout is hidden whenever only one depository has holdings.
     */
    public LinearLayout nsdlHoldingLayout, cdslHoldingLayout, viewLayout;
    public ImageView accountCloseImage;
    /**
     * Both fragments are created and added once in onCreate and are never replaced; switching only
     * changes which one is shown and which is hidden.
     */
    public FragmentCdslHoldingReport cdslHoldingReportFragment;
    public FragmentNsdlHoldingReport nsdlHoldingReportFragment;
    /**
     * Every show/hide transaction is committed through fragmentManager; supportFragmentManager is
     * only assigned in the click handlers.
     */
    public FragmentManager supportFragmentManager, fragmentManager;
    public ProgressBar progressBar;
    public ProgressDialog progressDialog;
    /**
     * Request code for the image chooser; the PDF picker uses the literal 7, and onActivityResult
     * tells the two flows apart by these codes.
     */
    public static Integer RESULT_LOAD_IMG = 1;
    /**
     * One dialog instance is reused for every preview; alertViewDocument swaps its content view
     * between the image layout and the PDF layout each time.
     */
    public Dialog previewDialog;

    /**
     * Raw list of the picked content Uris, cast back to Uri on every read; it is cleared on
     * cancel, on an oversize multi-select item, on a preview error and after a successful upload.
     */
    public final ArrayList selectedUris = new ArrayList();
    /**
     * Generated file names, kept parallel to documentBase64List: every append site adds to both,
     * and clearDocArrays and alertMsg clear both, so entry i of one describes entry i of the
     * other.
     */
    public final ArrayList<String> documentNames = new ArrayList<>();
    /**
     * Base64 text of each encoded document, joined with "~" in uploadDocuments in the same order
     * as documentNames.
     */
    public final ArrayList<String> documentBase64List = new ArrayList<>();
    /**
     * Position in selectedUris shown by the preview; it is reset to 0 before each new preview and
     * again when upload is pressed.
     */
    public int currentIndex = 0;

    /**
     * Static reference taken from a "99~" reply to the closure request; it is sent back as
     * tnEkycDocumentrefno on e-sign success and shown in the final confirmation.
     */
    public static String RekycDocRefNo = "";
    /**
     * PDF name taken from the closure reply (field 3 for NSDL, field 4 otherwise) and sent later
     * as tcEsignPdffilename.
     */
    public static String NSDLFileName = "";
    /**
     * Holds the Uri of the multi-select item currently being checked; after the loop it is the
     * last item examined.
     */
    public Uri selectedUri = null;
    /**
     * Mobile or email part of Constants.AccClosureIdentifier chosen in reportCallEsignAlert; it is
     * sent as tcIdentifier, used as the signer id and put first in NSDLFinalString.
     */
    public String contactIdentifier = "";
    /**
     * Either "Close Account" or "esign"; the two-argument fileHandler reads it to decide whether a
     * "99~" reply starts signing or confirms completion.
     */
    public String pendingAction = "";
    /**
     * Gate for service replies: both call methods only act on a reply when this equals "start"
     * ignoring case, and every caller sets it just before starting a call.
     */
    public String serviceState = "";

    /**
     * Scratch fields shared by the decode loop and the encoding threads; the threads reset them
     * after appending each result.
     */
    public Bitmap pendingBitmap = null;
    public String currentBase64 = "";

    /**
     * Passes exit code 10 to AppUtils.exitProcess; the only caller is restartApp, after the launch
     * intent has been started.
     */
    private  static void killCurrentProcess() {
        AppUtils.exitProcess(10);
    }

    /**
     * Restarts the app from its launcher entry: it takes the package's launch intent, adds
     * CLEAR_TOP, starts it and then ends the current process. When the package has no launch
     * intent, nothing happens and the process keeps running.
     */
    public static void restartApp(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }


    /**
     * Starts OTP-based e-signing with the signing SDK for the transaction id from the closure
     * reply and the chosen contact identifier. The logo is loaded from Constants.OpenIP plus
     * "logo.png". init and esign each sit in their own try block, so an init failure is only
     * printed and esign is still attempted.
     */
    public void DegioCall(String txnid, String signerId) {
        Torvenor torvenor = new Torvenor();
        TorvenorConfig config = new TorvenorConfig();
        config.setLogo(Constants.OpenIP + "logo.png");

        // Environment mapping, ignoring case: "sandbox" gives SANDBOX, while "production", an
        // empty value or anything else gives PRODUCTION. For example "Sandbox" selects sandbox and
        // "test" falls through to production. The isEmpty calls require Constants.torvenorMode to
        // be non-null.
        if (!Constants.torvenorMode.isEmpty() && Constants.torvenorMode.equalsIgnoreCase("sandbox")) {
            config.setEnvironment(TorvenorEnvironment.SANDBOX);
        } else if (!Constants.torvenorMode.isEmpty() && Constants.torvenorMode.equalsIgnoreCase("production")) {
            config.setEnvironment(TorvenorEnvironment.PRODUCTION);
        } else {
            //Default Environment
            config.setEnvironment(TorvenorEnvironment.PRODUCTION);
        }

        // OTP mode matches the prompt in reportCallEsignAlert, which says an OTP goes to the
        // registered mobile or email.
        config.setServiceMode(TorvenorServiceMode.OTP);

        try {
            torvenor.init(this, config);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            torvenor.esign(txnid, signerId);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Decodes every selected image and encodes it in the background
    public void addDocumentsMethod()
    {
        // Used for multi-select: each Uri is decoded to a Bitmap on the calling thread, which is
        // the main thread when reached through alertViewDocument, and then compressed and
        // Base64-encoded on its own worker thread. A decode IOException is only printed and the
        // loop carries on.
        try{
            for(int i = 0; i<selectedUris.size();i++)
            {
                // The timestamp is taken per item at one-second resolution, so several images
                // picked together usually share it; the numbered prefix keeps their names apart.
                String timeStamp = new SimpleDateFormat("ddMMyyyyHHmmss",
                        Locale.getDefault()).format(new Date());

                try
                {
                    ImageDecoder.Source source_1 = ImageDecoder.createSource(this.getContentResolver(), (Uri) selectedUris.get(i));
                    pendingBitmap =  ImageDecoder.decodeBitmap(source_1);
                }
                catch(IOException e)
                {
                    e.printStackTrace();
                }
                // Copying i and the bitmap into locals gives each thread the values of its own
                // iteration rather than the shared fields, which change on the next pass.
                int index = i;
                final Bitmap bitmap = pendingBitmap;

                // The threads run concurrently, so both lists are appended in the order the
                // threads finish. The number in each name still comes from the item's position in
                // selectedUris.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        currentBase64 = encodeImageOf(AccountClosureMain.this , bitmap);
                        int count = documentBase64List.size();

                        // The number is the item's position plus one; for example the third picked
                        // Uri (index 2) gets 3 whatever the list size is.
                        count = index + 1;

                        documentBase64List.add(currentBase64);
                        // The timestamp and ".png" are appended to what StringUtils.numberedPrefix returns.
                        documentNames.add(StringUtils.numberedPrefix("ClosureForm", count, "_").append(timeStamp).append(".png").toString());

                        // The shared scratch fields are cleared once this item's text and name are
                        // both stored.
                        currentBase64 = "";
                        pendingBitmap = null;
                    }
                }).start();
            }
            // The preview starts at the first Uri; this runs as soon as the threads are started,
            // before any of them has appended its result.
            currentIndex = 0;
        }
        catch (Exception e)
        {
            // Failure path: after 100 ms on the main thread it re-enables touch on the window,
            // toasts the message and hides the progress bar.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Toast.makeText(AccountClosureMain.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.INVISIBLE);
                }
            },100);
        }

    }


    /**
     * Builds and shows the preview inside previewDialog, posted to the main looper after 100 ms so
     * it can be called from worker threads. "image" (ignoring case) gives the image layout with
     * previous/next navigation; any other value gives the PDF layout. "multiple" additionally runs
     * addDocumentsMethod, because multi-select items are encoded only here, while single picks
     * arrive already encoded.
     */
    private void alertViewDocument(final String singleOrMultiple,  final String string)
    {
        try{
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
            {
                @Override
                public void run() {
                    try{
                        // The dialog cannot be dismissed by back or by an outside touch; only the
                        // Upload and Cancel buttons close it.
                        previewDialog.setCanceledOnTouchOutside(false);
                        previewDialog.setCancelable(false);
                        if(string.equalsIgnoreCase("image"))
                        {
                            previewDialog.setContentView(R.layout.popup_document_preview);
                            final ImageSwitcher imageSwitcher = previewDialog.findViewById(R.id.image);

                            ImageButton next = previewDialog.findViewById(R.id.imgNext);
                            ImageButton prev = previewDialog.findViewById(R.id.imgPrevious);
                            Button btnUpload = previewDialog.findViewById(R.id.btnUpload);
                            Button btnCancel = previewDialog.findViewById(R.id.btnCancel);
                            // Only the multi-select path encodes at this point; encoding then
                            // continues on background threads while the preview is on screen.
                            if(singleOrMultiple.equalsIgnoreCase("multiple")) {
                                addDocumentsMethod();
                            }



                            // ImageSwitcher alternates between two views made by this factory;
                            // FIT_XY stretches each image to the view's bounds without keeping its
                            // aspect ratio.
                            imageSwitcher.setFactory(new ViewSwitcher.ViewFactory()
                            {
                                public View makeView() {
                                    ImageView imageView = new ImageView(AccountClosureMain.this);
                                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                    return  imageView;
                                }});


                            next.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v)
                                {
                                    // Next stops at the last index: with three Uris, a tap at
                                    // index 2 only shows the toast.
                                    if (currentIndex < selectedUris.size() - 1) {
                                        currentIndex = currentIndex + 1;
                                        Uri imageRotation = (Uri) selectedUris.get(currentIndex);
                                        imageSwitcher.setImageURI(imageRotation);
                                    }
                                    else
                                    {
                                        Toast.makeText(AccountClosureMain.this, "Last Image Already Shown", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            });
                            prev.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Previous stops at index 0 in the same way.
                                    if (currentIndex > 0) {
                                        currentIndex--;
                                        Uri imageRotation = (Uri) selectedUris.get(currentIndex);
                                        imageSwitcher.setImageURI(imageRotation);
                                    }
                                    else
                                    {
                                        Toast.makeText(AccountClosureMain.this, "First Image Already Shown", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });

                            btnUpload.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Upload does nothing while no encoded document is stored, for
                                    // example while the background threads are still encoding; a
                                    // later tap works once at least one entry exists.
                                    if (documentBase64List.size() > 0) {
                                        currentIndex =0;
                                        uploadDocuments();
                                    }
                                }
                            });
                            btnCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Cancel drops the encoded documents and the Uris and closes
                                    // the dialog, so the next pick starts from empty lists.
                                    clearDocArrays();
                                    selectedUris.clear();
                                    previewDialog.dismiss();
                                    progressBar.setVisibility(View.INVISIBLE);
                                }
                            });
                            // The dialog is shown first and then filled with the Uri at
                            // currentIndex; the slide animations apply to later next/previous
                            // changes.
                            previewDialog.show();
                            imageSwitcher.setImageURI((Uri) selectedUris.get(currentIndex));
                            imageSwitcher.setInAnimation(AccountClosureMain.this, android.R.anim.slide_in_left);
                            imageSwitcher.setOutAnimation(AccountClosureMain.this, android.R.anim.slide_out_right);
                            // The dialog window spans the screen width, wraps its content height
                            // and is centred.
                            android.view.Window window = previewDialog.getWindow();
                            window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            window.setGravity(Gravity.CENTER);
                        }
                        else
                        {
                            // PDF branch: a single document is previewed with the PDF viewer, with
                            // no navigation.
                            previewDialog.setContentView(R.layout.popup_layout_pdf_preview);
                            Button btnUpload = previewDialog.findViewById(R.id.btnUpload);
                            Button btnCancel = previewDialog.findViewById(R.id.btnCancel);
                            PDFView pdfView = previewDialog.findViewById(R.id.pdfView);
                            btnUpload.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (documentBase64List.size() > 0) {
                                        currentIndex =0;
                                        uploadDocuments();
                                    }
                                }
                            });
                            // Cancel here only clears the lists and Uris; the dialog is closed
                            // because clearDocArrays dismisses previewDialog.
                            btnCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    clearDocArrays();
                                    selectedUris.clear();
                                }
                            });
                            previewDialog.show();
                            // Loads the Uri at currentIndex with double-tap zoom and no password.
                            pdfView.fromUri((Uri) selectedUris.get(currentIndex))
                                    .enableDoubletap(true)
                                    .password(null)
                                    .load();
                        }

                    }
                    catch (Exception e)
                    {
                        e.getMessage();
                        Toast.makeText(AccountClosureMain.this, "Do not select from recent files , select from other folder", Toast.LENGTH_SHORT).show();
                        selectedUris.clear();
                    }
                }
            },100);

        }catch (Exception e)
        {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Toast.makeText(AccountClosureMain.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.INVISIBLE);
                    selectedUris.clear();
                }
            },100);
        }
    }

    /**
     * Checks session state after a recreation, binds the views, creates the dialogs and fragments,
     * and sets which holding tab is visible from the CDSL/NSDL flags. The tap handlers for the
     * tabs and the closure image are also attached here.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_closure_main);

        // A non-null bundle means the activity is being recreated; an empty Constants.LD_UID in
        // that case leads to restartApp.
        if (savedInstanceState != null)
        {
            if (Constants.LD_UID.isEmpty()) {
                restartApp(this);
            }
            else
                {
                ActivityManager am = ((ActivityManager) this.getSystemService(ACTIVITY_SERVICE));
                // Otherwise the topmost running task is read, and the app is restarted when that
                // task's top activity belongs to another package.
                List< ActivityManager.RunningTaskInfo > taskInfo = am.getRunningTasks(1);
                if (!taskInfo.isEmpty()) {
                    ComponentName topActivity = taskInfo.get(0).topActivity;
                    if (!topActivity.getPackageName().equals(this.getPackageName())) {
                        restartApp(this);
                    }
                }
            }
        }

        this.cdslHoldingLayout =  findViewById(R.id.llcdslHolding);
        this.nsdlHoldingLayout =  findViewById(R.id.llnsdlHolding);
        this.viewLayout =  findViewById(R.id.llview);
        this.accountCloseImage = findViewById(R.id.accountClose);
        this.progressBar =  findViewById(R.id.pbNSDLHldR);

        cdslHoldingReportFragment = new FragmentCdslHoldingReport();
        nsdlHoldingReportFragment = new FragmentNsdlHoldingReport();
        // The progress dialog is configured but not shown in this file; the visible progress
        // indicator is progressBar.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait");
        progressDialog.setCancelable(false);
        previewDialog = new Dialog(AccountClosureMain.this, R.style.Theme_Dialog);
        previewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        previewDialog.setCanceledOnTouchOutside(false);
        previewDialog.setCancelable(false);

        fragmentManager = this.getSupportFragmentManager();
        // Both fragments are added to the same container and hidden in the same transaction, under
        // the tags "Bank" and "Trading".
        fragmentManager.beginTransaction().add(R.id.frameLayoutFragmentContainer, cdslHoldingReportFragment,
                "Bank").hide(cdslHoldingReportFragment).commit();

        fragmentManager.beginTransaction().add(R.id.frameLayoutFragmentContainer, nsdlHoldingReportFragment,
                "Trading").hide(nsdlHoldingReportFragment).commit();

        // Flag combinations: Y/Y shows both tabs with CDSL first, Y/N shows only CDSL, and N/Y
        // shows only NSDL. Any other pair leaves both fragments hidden and the layouts as
        // inflated.
        if(Constants.CDSLHoldingexists.equalsIgnoreCase("Y") && Constants.NSDLHoldingstatus.equalsIgnoreCase("Y")) {
            nsdlHoldingLayout.setVisibility(View.VISIBLE);
            cdslHoldingLayout.setVisibility(View.VISIBLE);
            fragmentManager.beginTransaction().hide(nsdlHoldingReportFragment).show(cdslHoldingReportFragment).commit();
        }
        else if(Constants.CDSLHoldingexists.equalsIgnoreCase("Y") && Constants.NSDLHoldingstatus.equalsIgnoreCase("N")) {
            nsdlHoldingLayout.setVisibility(View.GONE);
            viewLayout.setVisibility(View.GONE);
            cdslHoldingLayout.setVisibility(View.VISIBLE);
            fragmentManager.beginTransaction().hide(nsdlHoldingReportFragment).show(cdslHoldingReportFragment).commit();
        }
        else if(Constants.CDSLHoldingexists.equalsIgnoreCase("N") && Constants.NSDLHoldingstatus.equalsIgnoreCase("Y")) {
            nsdlHoldingLayout.setVisibility(View.VISIBLE);
            viewLayout.setVisibility(View.GONE);
            cdslHoldingLayout.setVisibility(View.GONE);
            fragmentManager.beginTransaction().hide(cdslHoldingReportFragment).show(nsdlHoldingReportFragment).commit();
        }

        // Tapping the NSDL tab hides the CDSL report and shows the NSDL one; the CDSL handler
        // below does the reverse.
        nsdlHoldingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                supportFragmentManager = getSupportFragmentManager();
                supportFragmentManager.beginTransaction();
                fragmentManager.beginTransaction().hide(cdslHoldingReportFragment).show(nsdlHoldingReportFragment).commit();
            }
        });

        cdslHoldingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                supportFragmentManager = getSupportFragmentManager();
                supportFragmentManager.beginTransaction();
                fragmentManager.beginTransaction().hide(nsdlHoldingReportFragment).show(cdslHoldingReportFragment).commit();
            }
        });

        // Tapping the closure image asks the user to upload the filled holding-transfer form; OK
        // opens the attachment picker through showDialog.
        accountCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(AccountClosureMain.this, R.style.MyAlertDialogTheme),"Alert",true, "Please upload holding transfer form, dully filled by you", R.drawable.spam);
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try
                        {
                            showDialog(AccountClosureMain.this);
                        } catch(Exception e){ e.getMessage(); }
                    }
                });
                alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) { }
                });
                alertDialog.show();
            }
        });
    }

    /**
     * Shows a cancellable attachment dialog with two choices, a gallery of images or a PDF
     * document; each choice launches a picker and closes the dialog. The result comes back in
     * onActivityResult under RESULT_LOAD_IMG or 7.
     */
    public void showDialog(Activity activity)
    {
        try
        {
            final Dialog dialog = new Dialog(activity, R.style.Theme_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.layout_alert_attachment);

            final ImageView imgClose = dialog.findViewById(R.id.imgClose);
            LinearLayout gallery = dialog.findViewById(R.id.gallery);
            LinearLayout doc = dialog.findViewById(R.id.doc);

            imgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            gallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{

                        // GET_CONTENT with EXTRA_ALLOW_MULTIPLE can return several items as
                        // ClipData. The ACTION_PICK gallery intent is offered alongside it in the
                        // same chooser.
                        Intent _galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
                        _galleryIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                        _galleryIntent.setType("image/*");
                        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        pickIntent.setType("image/*");
                        Intent chooserIntent = Intent.createChooser(_galleryIntent, "Select Image");
                        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{pickIntent});
                        startActivityForResult(chooserIntent, RESULT_LOAD_IMG);
                        dialog.dismiss();
                    }
                    catch (Exception e)
                    { e.getMessage(); }
                }
            });
            doc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        Intent intent= new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("application/pdf");
                        // Request code 7 sends the picked PDF to the second branch of
                        // onActivityResult.
                        startActivityForResult(intent, 7);
                        dialog.dismiss();
                    }
                    catch (Exception e)
                    { e.getMessage(); }
                }
            });
            dialog.show();
        }
        catch (Exception e)
        {
            // Errors are toasted with Constants.AccountClosureActivity as the context after
            // re-enabling touch.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Toast.makeText(Constants.AccountClosureActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            },100);
        }
    }

    /**
     * Handles the picker results. A single image is size-checked, encoded on a worker thread and
     * previewed. Multiple images are size-checked one by one and then previewed, with encoding
     * done by the preview. A PDF is checked against a minimum and a maximum size, encoded and
     * previewed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);
        try {

            if (requestCode == RESULT_LOAD_IMG) {
                if (resultCode == Activity.RESULT_OK && null != intent) {
                    ClipData clipData = intent.getClipData();

                    // A single pick arrives in getData with no ClipData.
                    if(clipData == null) {
                        Uri imageUri = intent.getData();
                        Cursor returnCursor = getContentResolver().query(imageUri, null, null, null, null);
                        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                        int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);

                        // The size is read from the provider's OpenableColumns.SIZE column on the
                        // first row.
                        returnCursor.moveToFirst();
                        long size = returnCursor.getLong(sizeIndex);
                        returnCursor.close();

                        // The limit is 5,000,000 bytes inclusive: 4,999,999 or exactly 5,000,000
                        // is accepted and 5,000,001 is rejected.
                        if (size <= 5000000) {
                            selectedUris.add(imageUri);
                            InputStream stream;
                            // The stream is opened on the main thread and then decoded and closed
                            // on the worker thread.
                            stream = getContentResolver().openInputStream(imageUri);
                            String timeStamp = new SimpleDateFormat("ddMMyyyyHHmmss", Locale.getDefault()).format(new Date());

                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Bitmap bitmap = BitmapFactory.decodeStream(stream);
                                    try {
                                        stream.close();
                                    } catch (IOException e) {
                                        e.getMessage();
                                    }
                                    // The Uri's path is stored in Constants.contentType.
                                    Constants.contentType = intent.getData().getPath();
                                    currentBase64 = encodeImageOf(AccountClosureMain.this , bitmap);
                                    // The number is the list size plus one; for example one stored
                                    // document gives the new entry number 2.
                                    int count = documentBase64List.size();
                                    count = count + 1;
                                    documentBase64List.add(currentBase64);
                                    documentNames.add(StringUtils.numberedPrefix("ClosureForm", count, "_").append(timeStamp).append(".png").toString());
                                    currentIndex = 0;

                                    // Calling from the worker thread is possible because
                                    // alertViewDocument posts its work to the main looper.
                                    showSingleDocumentPreview(AccountClosureMain.this, "image");
                                }
                            }).start();
                        }
                        else
                        {
                            // alertMsg clears the encoded lists on OK; the Uris already in
                            // selectedUris stay.
                            alertMsg("Maximum per file size is 5 Mb, Please select file less than 2 Mb");
                        }

                    } else {
                        // Multi-select: items are checked in order, and the first one over
                        // 5,000,000 bytes clears every collected Uri and stops the loop, so later
                        // items are not examined.
                        if (clipData != null) {
                            intent.getClipData();
                            int totalItemsSelected = intent.getClipData().getItemCount();
                            for (int i = 0; i < totalItemsSelected; i++) {
                                selectedUri = intent.getClipData().getItemAt(i).getUri();
                                Cursor returnCursor = getContentResolver().query(selectedUri, null, null, null, null);
                                int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                                int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);

                                returnCursor.moveToFirst();
                                returnCursor.getString(nameIndex);
                                long size = returnCursor.getLong(sizeIndex);
                                returnCursor.close();

                                if (size <= 5000000) {
                                    selectedUris.add(selectedUri);
                                }
                                else
                                {
                                    alertMsg("Maximum per file size is 5 Mb, Please select file less than 5 Mb");
                                    selectedUris.clear();
                                    break;
                                }
                            }
                            // The preview is opened only when some Uris survived; the "multiple"
                            // mode makes it encode them.
                            if(selectedUris.size() > 0)
                            {
                                alertViewDocument("multiple", "image");
                            }
                        }
                    }

                } else {

                    // Reached when the picker was cancelled or returned no intent.
                    Toast.makeText(this, "You haven't picked any Image !!!!", Toast.LENGTH_LONG).show();
                    return;
                }
            }
            else if (requestCode == 7){
                if (resultCode == Activity.RESULT_OK && null != intent) {
                    try {
                        Uri selectedFileURI = intent.getData();

                        // The resolved path is used only to build the File whose length sizes the
                        // encoding buffer; the bytes themselves are read from the Uri.
                        String realPath = FileUtils.getRealPath(this, selectedFileURI);

                        Cursor cursor = getContentResolver().query(selectedFileURI, null, null, null, null);

                        // nameIndex here holds the index of the SIZE column, not of the display
                        // name.
                        int nameIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                        cursor.moveToFirst();



                        long fileSizeInBytes = cursor.getLong(nameIndex);
                        cursor.close();
                        // Accepted PDF sizes run from 10,000 to 5,000,000 bytes inclusive: 9,999
                        // fails the minimum check and 5,000,001 fails the maximum.
                        long kb = 5000000;
                        if ( fileSizeInBytes > kb ){
                            alertMsg("Maximum per file size is 5 Mb, Please select file less than 5 Mb");
                            return;
                        }
                        long mini = 10000;

                        if ( fileSizeInBytes < mini ){
                            alertMsg("Minimum per file size is 10 Kb, Please select file greater than 10 Kb");
                            return;
                        }

                        final Uri fileUri = selectedFileURI;


                        // The worker records the Uri, encodes the file, appends a ".pdf" name
                        // numbered one past the current list size, and opens the "pdf" preview.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                selectedUris.add(fileUri);

                                String timeStamp = AppUtils.formatNow(new SimpleDateFormat("ddMMyyyyHHmmss",
                                        Locale.getDefault()));

                                File fil = new File(realPath);
                                currentBase64 = encodeFileOf(AccountClosureMain.this, fil, fileUri);

                                int count = documentBase64List.size();
                                count = count + 1;
                                documentBase64List.add(currentBase64);
                                documentNames.add(AppUtils.numberedFileName("ClosureForm", count, "_", timeStamp, ".pdf"));
                                currentIndex = 0;
                                showSingleDocumentPreview(AccountClosureMain.this, "pdf");
                            }
                        }).start();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                } else {
                    Toast.makeText(this, "You haven't picked any PDF !!!!", Toast.LENGTH_LONG).show();
                }
            }
            else
            {
                Toast.makeText(this, "You haven't picked any files please select files to upload", Toast.LENGTH_LONG).show();
            }

        } catch (Exception e) {
            e.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Toast.makeText(AccountClosureMain.this, "Please select files from the other folder not from recent files", Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.INVISIBLE);
                }
            },100);
        }
    }

    // Shows an alert on the main thread and re-enables touch when dismissed
    public void alertMessage(final String txt)
    {
        // Posted to the main looper after 10 ms so worker threads can call it; OK re-enables touch
        // on the window.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try{
                    AlertDialog alertDialog = new AlertDialog.Builder(AccountClosureMain.this, R.style.MyAlertDialogTheme).create();
                    alertDialog.setTitle("Alert");
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage(txt);
                    alertDialog.setIcon(R.drawable.spam);
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    });
                    alertDialog.show();

                }catch (Exception e)
                {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    },100);
                }
            }
        },10);
    }

    // Shows an alert and clears the pending documents when dismissed
    public void alertMsg(String txt)
    {
        // Builds the dialog on the calling thread; every caller in this file is onActivityResult
        // on the main thread.
        try{
            AlertDialog alertDialog = new AlertDialog.Builder(AccountClosureMain.this, R.style.MyAlertDialogTheme).create();
            alertDialog.setTitle("Alert");
            alertDialog.setCancelable(false);
            alertDialog.setMessage(txt);
            alertDialog.setIcon(R.drawable.spam);
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    documentBase64List.clear();
                    documentNames.clear();
                }
            });
            alertDialog.show();

        }catch (Exception e)
        {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Toast.makeText(AccountClosureMain.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.INVISIBLE);
                }
            },100);
        }
    }

    /**
     * Clearing both lists together keeps names and Base64 entries aligned; selectedUris is cleared
     * separately by the callers.
     */
    public void clearDocArrays()
    {
        try
        {
            documentBase64List.clear();
            documentNames.clear();
            previewDialog.dismiss();
        }
        catch (Exception e)
        {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Toast.makeText(AccountClosureMain.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.INVISIBLE);
                }
            },100);
        }
    }

    /**
     * Joins every encoded document and its name with "~" and sends both strings to
     * "UploadDocimageData". For example names ["A.png","B.png"] become "A.png~B.png", and the
     * Base64 entries are joined in the same order. The joined names are also stored in
     * Constants.AccClosureFormName, which the closure request later sends as tcDpholdingtrfform.
     * With empty lists, get(0) throws and the catch shows the error.
     */
    public void uploadDocuments()
    {
        try {
            // Show progress & hide keyboard
            try {
                progressBar.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                // getCurrentFocus can be null; the inner catch absorbs that so the upload still
                // proceeds.
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            } catch (Exception e) {
                e.getMessage();
            }

            previewDialog.dismiss();
            progressBar.setVisibility(View.VISIBLE);

            String fullBase64 = "";
            String fullName = "";

            // For two or more entries the empty-string check starts the joined text with the first
            // entry and adds "~" before each later one; a single entry is taken as it is.
            if (documentNames.size() > 1) {

                for (int i = 0; i < documentNames.size(); i++) {
                    if (fullBase64.isEmpty()) {
                        fullBase64 = documentBase64List.get(i);
                        fullName = documentNames.get(i);
                    } else {
                        fullBase64 = fullBase64 + "~" + documentBase64List.get(i);
                        fullName = fullName + "~" +  documentNames.get(i);
                    }
                }
            } else {

                fullBase64 = documentBase64List.get(0);
                fullName =  documentNames.get(0);
            }

            // This must be set before the closure request is built, since
            // reportCloseAccountServiceCall reads it.
            Constants.AccClosureFormName = fullName;
            serviceState = "start";
            PropertyInfo[] propertyInfo = new PropertyInfo[2];
            propertyInfo[0] = new PropertyInfo();
            propertyInfo[0].setName("lcBase64");
            propertyInfo[0].setValue(fullBase64);
            propertyInfo[1] = new PropertyInfo();
            propertyInfo[1].setName("tcFileName");
            propertyInfo[1].setValue(fullName);
            initiateSerViceCallUpload("UploadDocimageData", propertyInfo);

        } catch (Exception e) {
            Log.d("UploadDocument", e.getMessage());
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Toast.makeText(AccountClosureMain.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }, 100);
        }
    }

    /**
     * Runs the upload call on a new thread. The progress bar is hidden on the main thread before
     * the blocking call starts. A reply starting with the session-expired text goes to
     * AndroidUtils.sessionAlert; any other reply goes to the one-argument fileHandler.
     */
    public void initiateSerViceCallUpload(final String serviceName, final PropertyInfo[] propertyInfo) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {

                    try
                    {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(ProgressBar.GONE);
                            }
                        });
                        String reply =  AndroidUtils.callWebService(serviceName, propertyInfo);
                        if(serviceState.equalsIgnoreCase("start"))
                        {
                            // The prefix match is exact, including the case and the "01~" code.
                            if (reply.startsWith("01~Session Expired, Please Re-login")) {
                                AndroidUtils.sessionAlert(AccountClosureMain.this);
                            } else {
                                String result = "";
                                Message msg = new Message();
                                msg.obj = reply;
                                result = reply;
                                fileHandler(result);
                            }

                        }
                    }
                    catch (Exception e)
                    {
                        // An exception during the call only hides the progress bar; nothing is
                        // shown to the user.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        },100);
                    }

                }
            }).start();

        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Toast.makeText(AccountClosureMain.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.INVISIBLE);
                }
            },100);
        }
    }

    // Handles the response of the document upload service
    private void fileHandler(final String response) {
        // Runs on the main looper after 10 ms. A reply whose trimmed text starts with "99~" clears
        // the Uris and, 100 ms later, asks for the e-sign contact type. Any other reply, including
        // an empty one, only hides the progress bar. The encoded lists are kept on success.
        try {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);

                    if(!response.isEmpty()){

                        if (response.trim().startsWith("99~")) {
                            Log.d("Data Upload", "Uploaded to Server");
                            selectedUris.clear();
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    callEsignAlert(AccountClosureMain.this);
                                }
                            },100);
                        }else
                        {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar.setVisibility(View.INVISIBLE);
                                }
                            },100);
                        }
                    }
                    else
                    {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressBar.setVisibility(View.INVISIBLE);

                            }
                        },100);
                    }

                }
            },10);

        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The catch shows a fixed timeout text instead of the exception's own message.
                    Toast.makeText(AccountClosureMain.this, "java.net.SocketTimeoutException", Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.INVISIBLE);
                }
            },100);
        }
    }

    // Handles the responses of the close account and e-sign services
    private void fileHandler(final String response, String serviceName) {
        // Replies matching these transport-error texts, or blank after trimming, fall through
        // every branch and are not acted on here.
        try {
            if (!response.equals("java.net.SocketTimeoutException")
                    && !response.trim().contains("No address associated with hostname") && !response.trim().equals("")
                    && !response.trim().equals("java.io.IOException: HTTP request failed, HTTP status: 500")
                    && !response.trim().equals("") && !response.trim().equals("java.net.SocketTimeoutException")
                    && !response.trim().contains("No address associated with hostname")) {
                if (response.trim().startsWith("99~")) {
                    // The -1 limit keeps trailing empty fields, so "99~R~X~T~P" splits into five
                    // parts: 99, R, X, T, P.
                    final String[] parts = response.split("\\~", -1);
                    try {
                        // The closure reply is handled once: pendingAction is cleared before
                        // acting on it.
                        if (pendingAction.equalsIgnoreCase("Close Account")) {
                            pendingAction = "";
                            // For the NSDL method, fields 2 and 3 give the reference and file
                            // name, which are joined with contactIdentifier by "|" into
                            // Constants.NSDLFinalString before AccountClosureEsign starts.
                            if (Constants.EsignMethod.equalsIgnoreCase("nsdl")) {
                                RekycDocRefNo = parts[2];
                                NSDLFileName = parts[3];
                                Constants.NSDLFinalString = contactIdentifier + "|" + RekycDocRefNo + "|" + NSDLFileName;
                                startActivity(new Intent(this, AccountClosureEsign.class));
                            } else if (parts.length > 3) {
                                if (parts[3].isEmpty()) {
                                    alertMessage("Empty Document ID was returned.");
                                } else {
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The alert is not cancellable; only E-Sign proceeds,
                                            // and Cancel leaves the closure unsigned.
                                            AlertDialog alertDialog = AppUtils.createAlertDialog(new AlertDialog.Builder(AccountClosureMain.this, R.style.MyAlertDialogTheme), "Alert", false,
                                                    "Your modification Doucment is created successfully. Please E-sign your document to complete Account Closure process. \n\nNote: E-sign is mandatory for Account Closure completion.",
                                                    R.drawable.spam);
                                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "E-Sign", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Field 1 is stored as the reference that
                                                    // onSigningSuccess sends back. Field 2 is the
                                                    // client code, field 3 the signing transaction
                                                    // id, and field 4 the PDF name sent as
                                                    // tcEsignPdffilename.
                                                    RekycDocRefNo = parts[1];
                                                    DegioCall(parts[3], contactIdentifier);
                                                    NSDLFileName = parts[4];
                                                }
                                            });
                                            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) { }
                                            });
                                            alertDialog.show();
                                        }
                                    }, 100);
                                }
                            }
                        } else if (pendingAction.equalsIgnoreCase("esign")) {
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        AlertDialog alertDialog = new AlertDialog.Builder(AccountClosureMain.this, R.style.MyAlertDialogTheme).create();
                                        alertDialog.setTitle("Alert");
                                        alertDialog.setCancelable(false);
                                        alertDialog.setMessage("Closure Request saved successfully on " + Constants.ConTodayDate + " with txn id as "
                                                + RekycDocRefNo);
                                        alertDialog.setIcon(R.drawable.spam);
                                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                Intent menuIntent = new Intent(AccountClosureMain.this, LDMenus.class);
                                                startActivity(menuIntent);
                                            }
                                        });
                                        alertDialog.show();
                                    } catch (Exception e) {
                                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                                progressBar.setVisibility(View.INVISIBLE);
                                            }
                                        }, 100);
                                    }
                                }
                            }, 10);
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                } else {
                    // Any reply that does not start with "99~" is shown to the user word for word
                    // through alertMessage, with touch re-enabled first.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.INVISIBLE);
                            try {
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                alertMessage(response);
                                progressBar.setVisibility(View.INVISIBLE);
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        }
                    }, 50);
                }
            }
        } catch (Exception e) {
            e.getMessage();
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.INVISIBLE);
                    try {
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        progressBar.setVisibility(View.INVISIBLE);
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }, 10);
        }
    }

    /**
     * Static forwarders let the anonymous listeners and worker threads reach the private instance
     * methods through an explicit activity reference.
     */
    public static void showSingleDocumentPreview(AccountClosureMain activity, String string) {
        activity.alertViewDocument( "single", string);
    }
    public static void callEsignAlert(AccountClosureMain activity) {
        activity.reportCallEsignAlert();
    }

    public static String encodeImageOf(AccountClosureMain accountClosureMain, Bitmap scaled) {
        return accountClosureMain.encodeImage(scaled);
    }

    public static String encodeFileOf(AccountClosureMain accountClosureMain, File f, Uri URIs) {
        return accountClosureMain.encodeFileToBase64Binary(f, URIs);
    }

    /**
     * Starts the closure request; reportCallEsignAlert calls it once the identifier is chosen.
     */
    public static void callCloseAccountService(AccountClosureMain activity) {
        activity.reportCloseAccountServiceCall();
    }

    /**
     * Routes every reply from initiateServiceCall into the two-argument fileHandler, which bases
     * its choice on pendingAction.
     */
    public static void handleResponse(AccountClosureMain activity, String result, String serviceName) {
        activity.fileHandler(result, serviceName);
    }

    /**
     * The buffer length is the File's length, cast to int; files up to the 5,000,000-byte limit
     * fit. The bytes come from the content Uri through one read call. NO_WRAP encodes them with no
     * line breaks, unlike encodeImage.
     */
    private String encodeFileToBase64Binary(File file, Uri uri) {
        int size = (int) file.length();
        byte[] bytes = new byte[size];
        try {
            InputStream stream = getContentResolver().openInputStream(uri);
            BufferedInputStream buf = new BufferedInputStream(stream);
            buf.read(bytes, 0, size);
            buf.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Compresses the bitmap as JPEG at quality 30 and Base64-encodes the result with DEFAULT,
     * which wraps the text into lines. If compression throws, the error is shown later and the
     * Base64 of whatever bytes were written is still returned.
     */
    private String encodeImage(Bitmap bm) {
        ByteArrayOutputStream bao = new ByteArrayOutputStream();
        try {
            Bitmap resizedImage = bm;
            resizedImage.compress(Bitmap.CompressFormat.JPEG, 30, bao);
        } catch (Exception e) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    Toast.makeText(AccountClosureMain.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    progressBar.setVisibility(View.INVISIBLE);
                }
            },100);
        }
        byte[] b = bao.toByteArray();
        String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
        return encodedImage;
    }

    /**
     * Builds the 16-field "updatecloseaccount" request from session constants, the holding flags,
     * the uploaded form names and contactIdentifier. pendingAction is set first so the reply
     * starts signing. The window stops taking touches until a later alert's OK clears the flag.
     */
    private void reportCloseAccountServiceCall() {
        try
        {
            pendingAction = "Close Account" ;
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            PropertyInfo[] propertyInfo = new PropertyInfo[16];
            propertyInfo[0] = new PropertyInfo();
            propertyInfo[1] = new PropertyInfo();
            propertyInfo[2] = new PropertyInfo();
            propertyInfo[3] = new PropertyInfo();
            propertyInfo[4] = new PropertyInfo();
            propertyInfo[5] = new PropertyInfo();
            propertyInfo[6] = new PropertyInfo();
            propertyInfo[7] = new PropertyInfo();
            propertyInfo[8] = new PropertyInfo();
            propertyInfo[9] = new PropertyInfo();
            propertyInfo[10] = new PropertyInfo();
            propertyInfo[11] = new PropertyInfo();
            propertyInfo[12] = new PropertyInfo();
            propertyInfo[13] = new PropertyInfo();
            propertyInfo[14] = new PropertyInfo();
            propertyInfo[15] = new PropertyInfo();

            // serviceState must be "start" before the call, or initiateServiceCall drops the
            // reply.
            serviceState = "start";

            propertyInfo[0].setName("tnAngleselection");
            propertyInfo[0].setValue(Constants.RekycAngleSel);
            propertyInfo[1].setName("lcFirmNumber");
            propertyInfo[1].setValue(Constants.ConLDFirmNum);
            propertyInfo[2].setName("lcFinancialYear");
            propertyInfo[2].setValue(Constants.ConLDFinYrs);
            propertyInfo[3].setName("lcBranchId");
            propertyInfo[3].setValue(Constants.ConBranchId);
            propertyInfo[4].setName("lcDataString");
            propertyInfo[4].setValue(Constants.LD_ConStr);
            propertyInfo[5].setName("tcCDSLClientboid");
            propertyInfo[5].setValue(Constants.ConCDSLUsrId);
            propertyInfo[6].setName("tcNSDLBoid");
            propertyInfo[6].setValue(Constants.ConNSDLUsrId);
            propertyInfo[7].setName("tcLDClientcode");
            propertyInfo[7].setValue(Constants.LD_UID);
            propertyInfo[8].setName("tcCDSLHoldingexists");
            propertyInfo[8].setValue(Constants.CDSLHoldingexists);
            propertyInfo[9].setName("tcNSDLholdingstatus");
            propertyInfo[9].setValue(Constants.NSDLHoldingstatus);
            propertyInfo[10].setName("tcDpholdingtrfform");
            propertyInfo[10].setValue(Constants.AccClosureFormName);
            propertyInfo[11].setName("tcDeviceinfo");
            propertyInfo[11].setValue("Android " + Constants.ModelName);
            propertyInfo[12].setName("tcUserid");
            propertyInfo[12].setValue(Constants.LD_UID);
            propertyInfo[13].setName("tcEsignmethod");
            propertyInfo[13].setValue(Constants.EsignMethod);
            propertyInfo[14].setName("tcIdentifier");
            propertyInfo[14].setValue(contactIdentifier);
            propertyInfo[15].setName("tcClientname");
            propertyInfo[15].setValue(Constants.UserName);

            initiateServiceCall ("updatecloseaccount", propertyInfo);
        } catch (Exception e) { e.getMessage(); }
    }

    /**
     * Asks whether the OTP should go to mobile or email. Constants.AccClosureIdentifier is split
     * on "*", with part 0 used for Mobile and part 1 for Email; for example "m*e" gives "m" or
     * "e". When no "*" is present, Email throws inside the try and nothing further happens. Either
     * choice then starts the closure request.
     */
    private void reportCallEsignAlert() {

        final AlertDialog alertDialog = new AlertDialog.Builder(AccountClosureMain.this, R.style.MyAlertDialogTheme).create();
        alertDialog.setTitle("Alert");
        alertDialog.setCancelable(true);
        alertDialog.setMessage("Please select type of Authentication for E-sign. OTP will be sent to your registered Mobile/Email for verification before E-sign.");
        alertDialog.setIcon(R.drawable.spam);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Mobile", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                try {
                    String[] array = Constants.AccClosureIdentifier.split("\\*");
                    contactIdentifier = array[0];
                    callCloseAccountService(AccountClosureMain.this);

                } catch (Exception e) {e.getMessage();}
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Email", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                try {
                    String[] array = Constants.AccClosureIdentifier.split("\\*");

                    contactIdentifier = array[1];
                    callCloseAccountService(AccountClosureMain.this);

                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
        alertDialog.show();
    }

    /**
     * Generic worker-thread call for the closure and e-sign-success services. Session-expired
     * replies go to AndroidUtils.sessionAlert, and all others go to handleResponse with the
     * service name.
     */
    private void initiateServiceCall (final String serviceName, final PropertyInfo[] propertyInfo) {

        try {

            new Thread(new Runnable() {
                @Override
                public void run() {

                    String reply =  AndroidUtils.callWebService(serviceName, propertyInfo);
                    if(serviceState.equalsIgnoreCase("start"))
                    {
                        if (reply.startsWith("01~Session Expired, Please Re-login")) {
                            AndroidUtils.sessionAlert(AccountClosureMain.this);
                        }
                        else {
                            String result = "";
                            Message msg = new Message();
                            msg.obj = reply;
                            result = reply;
                            handleResponse(AccountClosureMain.this, result, serviceName);
                        }
                    }
                }
            }).start();
        } catch (Exception e) { e.getMessage(); }
    }

    /**
     * Reports a completed signature: the first argument becomes tcDocumentId and the stored
     * RekycDocRefNo becomes the reference.
     */
    public void onSigningSuccess(String current, String s) {
        ServiceEsignSuccess(current, RekycDocRefNo);
    }

    /**
     * Only informs the user; no state is reset, so the stored reference and file name stay for a
     * retry.
     */
    public void onSigningFailure(String s, int i, String s1) {
        AlertDialog alertDialog = new AlertDialog.Builder(AccountClosureMain.this, R.style.MyAlertDialogTheme).create();
        alertDialog.setTitle("Alert");
        alertDialog.setCancelable(false);
        alertDialog.setMessage("Failed to process your Esign. Please try again Later");
        alertDialog.setIcon(R.drawable.spam);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }

    /**
     * Sends the 12-field "UpdateEsignbdet" request. pendingAction is set to "esign" so its "99~"
     * reply shows the completion message. tcEsignfileinfo is sent empty, and tlCalledfromClosure
     * carries the string "true".
     */
    private void ServiceEsignSuccess(final String current, final String s)
    {
        try {
            pendingAction = "esign";
            progressBar.setVisibility(View.VISIBLE);
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {e.getMessage();}
        // Set outside the try so the call still goes through when hiding the keyboard fails.
        serviceState = "start";
        PropertyInfo[] propertyInfo = new PropertyInfo[12];
        propertyInfo[0] = new PropertyInfo();
        propertyInfo[1] = new PropertyInfo();
        propertyInfo[2] = new PropertyInfo();
        propertyInfo[3] = new PropertyInfo();
        propertyInfo[4] = new PropertyInfo();
        propertyInfo[5] = new PropertyInfo();
        propertyInfo[6] = new PropertyInfo();
        propertyInfo[7] = new PropertyInfo();
        propertyInfo[8] = new PropertyInfo();
        propertyInfo[9] = new PropertyInfo();
        propertyInfo[10] = new PropertyInfo();
        propertyInfo[11] = new PropertyInfo();

        propertyInfo[0].setName("lcFirmNumber");
        propertyInfo[0].setValue(Constants.ConLDFirmNum);
        propertyInfo[1].setName("lcFinancialYear");
        propertyInfo[1].setValue(Constants.ConLDFinYrs);
        propertyInfo[2].setName("lcBranchId");
        propertyInfo[2].setValue(Constants.ConBranchId);
        propertyInfo[3].setName("lcDataString");
        propertyInfo[3].setValue(Constants.LD_ConStr);
        propertyInfo[4].setName("tnAngleselection");
        propertyInfo[4].setValue(Constants.RekycAngleSel);
        propertyInfo[5].setName("tcDocumentId");
        propertyInfo[5].setValue(current);
        propertyInfo[6].setName("tcClientcode");
        propertyInfo[6].setValue(Constants.LD_UID);
        propertyInfo[7].setName("tnEkycDocumentrefno");
        propertyInfo[7].setValue(s);
        propertyInfo[8].setName("tcEsignmethod");
        propertyInfo[8].setValue(Constants.EsignMethod);
        propertyInfo[9].setName("tcEsignPdffilename");
        propertyInfo[9].setValue(NSDLFileName);
        propertyInfo[10].setName("tcEsignfileinfo");
        propertyInfo[10].setValue("");
        propertyInfo[11].setName("tlCalledfromClosure");
        propertyInfo[11].setValue("true");
        initiateServiceCall("UpdateEsignbdet", propertyInfo);
    }

    /**
     * Adds a "textValue" entry to the saved state; nothing in this file reads it back.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("textValue", "App getting crashed");
    }
}
