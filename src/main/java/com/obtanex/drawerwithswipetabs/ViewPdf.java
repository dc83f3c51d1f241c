/*
 * Downloads a file whose address arrives in the "url" intent extra and opens it in an external
 * viewer. onCreate runs the same restart checks as ViewContract, then DownContractPdf starts a
 * DownloadFile task. That task's onPreExecute shows the progress dialog built in onCreateDialog,
 * its doInBackground enqueues the file with DownloadManager into public Downloads and polls the
 * status while publishing percentages, and its onPostExecute offers a chooser for the result. The
 * task and activity share pdfUri, downloadComplete and several Constants fields;
 * Constants.fileView set to "Y" makes onResume leave the screen when the user returns from the
 * viewer. loadPdf and showpdfPassword render a stream in pdfView and ask for a password when the
 * library reports one is needed.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.transition.AppUtils;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.Common.EkycLookups;
import com.obtanex.app.MyApplication;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class ViewPdf extends AppCompatActivity {

    public PDFView pdfView;
    public ProgressBar progressBar;
    /**
     * Created by onCreateDialog, advanced by onProgressUpdate and dismissed through dismissDialog
     * in onPostExecute; it stays null until showDialog has run.
     */
    private ProgressDialog pDialog;
    /**
     * Dialog id for showDialog and dismissDialog; onCreateDialog builds a dialog for this id
     * alone.
     */
    public static final int progress_bar_type = 0;
    /**
     * The download task and the dialogs use this as their Context, so onCreate must assign it
     * before DownContractPdf runs.
     */
    public ViewPdf pdfActivity;
    /**
     * Source address from the intent; it is also passed to EkycLookups.deleteFile after a
     * successful download and on back press.
     */
    public String pdfUrl = "";
    /**
     * Kept so the progress dialog's Cancel button can cancel the running task.
     */
    public DownloadFile downloadTask;
    public Uri pdfUri;
    /**
     * Set true by the polling loop on SUCCESSFUL or FAILED; onPostExecute opens the file only when
     * this is true and pdfUri is non-null.
     */
    public boolean downloadComplete = false;
    public Dialog passwordDialog;
    public LinearLayout mainLayout;
    public Button submitButton,cancelButton;

    public ViewPdf() {}

    /**
     * Reads DISPLAY_NAME from the first row for pdfUri and returns "" when the query yields no
     * cursor or no rows. getColumnIndexOrThrow throws IllegalArgumentException if the column is
     * absent, and try-with-resources closes the cursor on every path.
     */
    private String getFileName(Uri pdfUri) {
        String[] projection = {MediaStore.MediaColumns.DISPLAY_NAME};
        try (android.database.Cursor cursor = getContentResolver().query(pdfUri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int fileNameIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME);
                return cursor.getString(fileNameIndex);
            }
        }
        return "";
    }

    // Method to fetch MIME type based on file extension
    private String getMimeType(String url) {
        String mimeType = "*/*";
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return mimeType;
    }

    private static void killCurrentProcess() {
        AppUtils.exitProcess(10);

    }

    /**
     * Same relaunch-then-exit routine as ViewContract.restartApp; nothing happens when the package
     * has no launch intent.
     */
    public static void restartApp(Context context) {
        // Restart the app
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            killCurrentProcess();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_pdf);

        // Recreation from saved state relaunches the app when Constants.LD_UID is empty or another
        // package's activity is on top, as in ViewContract.
        if (savedInstanceState != null) {
            if (Constants.LD_UID.isEmpty()) {
                restartApp(this);
            } else {
                ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
                if (!runningTasks.isEmpty() && !runningTasks.get(0).topActivity.getPackageName().equals(getPackageName())) {
                    // The app is in the background or not in the recent apps
                    restartApp(this);

                }
            }
        }

        pdfActivity = this;

        pdfView = findViewById(R.id.pdfView);

        progressBar = findViewById(R.id.pbDashboard);
        WebView webView = (WebView) findViewById(R.id.webview);
        progressBar.getIndeterminateDrawable().setColorFilter(Color.rgb(51, 255, 225), PorterDuff.Mode.MULTIPLY);

        Intent in = getIntent();
        // getStringExtra returns null when the extra is absent. doInBackground then throws on
        // lastIndexOf, catches it and returns null, downloadComplete stays false, and
        // onPostExecute shows the "Error in fetching data from server" toast.
        pdfUrl = in.getStringExtra("url");


        // Runs on every onCreate, including after recreation, so each one enqueues a fresh
        // download.
        DownContractPdf(pdfUrl);

    }

    @Override
    public final Dialog onCreateDialog(int id) {
        // Any id other than progress_bar_type returns null, leaving showDialog nothing to show.
        switch (id) {
            case progress_bar_type:
                pDialog = new ProgressDialog(pdfActivity);
                pDialog.setMessage("Downloading file. Please wait...");
                pDialog.setIndeterminate(false);
                // A maximum of 100 matches the whole-number percentages that doInBackground
                // publishes.
                pDialog.setMax(100);
                pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                pDialog.setCancelable(false);
                pDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // cancel(true) makes isCancelled true, so the polling loop exits and
                        // removes the download from the queue. AsyncTask then calls onCancelled
                        // instead of onPostExecute, so neither the viewer nor the error toast
                        // appears.
                        downloadTask.cancel(true);
                    }
                });
                pDialog.show();
                return pDialog;
            default:
                return null;
        }
    }

    public class RetrivePDFfromUrl extends AsyncTask<String, Void, InputStream> {

        @Override
        public final InputStream doInBackground(String... strings) {
            InputStream inputStream = null;
            try {
                // An address with no known protocol makes new URL throw MalformedURLException, an
                // IOException caught just below.
                URL url = new URL(strings[0]);
                // No stream is ever opened here
                throw new NullPointerException();
            } catch (
                    IOException e) {
                e.printStackTrace();

            } catch (Exception e) {
                e.getMessage();
                e.printStackTrace();
            }

            return inputStream;
        }

        @Override
        public final void onPostExecute(final InputStream inputStream) {
            throw new NullPointerException();
        }
    }

    private void loadPdf(final InputStream inputStream) {
        try {
            // The same InputStream is handed to every later fromStream call here and to
            // showpdfPassword, so all of them read from one stream object.
            pdfView.fromStream(inputStream).password("YOUR_PDF_PASSWORD").onLoad(new OnLoadCompleteListener() {
                        @Override
                        public void loadComplete(int nbPages) {

                            // A page count of zero or less is reported as a password-protected
                            // file, and nothing further is loaded.
                            if (nbPages <= 0) {
                                Toast.makeText(pdfActivity, "PDF is password protected ", Toast.LENGTH_SHORT).show();

                            }else{
                                pdfView.fromStream(inputStream).enableDoubletap(true).password("YOUR_PDF_PASSWORD").load();
                                Log.d("PDF", "pdf is open");
                            }
                        }
                    }) // Close the first onLoad block
                    .onError(new OnErrorListener() {
                        @Override
                        public void onError(Throwable t) {
                            t.getMessage();
                            t.printStackTrace();
                            t.getMessage();
                            // Calling equalsIgnoreCase on the literal means a null message gives
                            // false instead of a NullPointerException; only this exact text, in
                            // any letter case, opens the password dialog.
                            if ("Password required or incorrect password.".equalsIgnoreCase(t.getMessage())) {
                                try {
                                    showpdfPassword(inputStream);
                                } catch (Exception e) {
                                    e.getMessage();
                                }
                            }
                        }
                    })// Close the onError block
                    .load();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * The parameter is the file address, progress values are percentage strings for pDialog, and
     * the result is "Successfull", or null when an exception ends doInBackground.
     */
    public class DownloadFile extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread but Show Progress Bar Dialog
         */
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            try {
                // The first showDialog call for this id invokes onCreateDialog, which builds
                // pDialog.
                showDialog(progress_bar_type);
            } catch (Exception e) {
                e.getMessage();
            }
        }
        /**
         * Downloading file in background thread
         */
        @Override
        public final String doInBackground(String... f_url) {
            String res = null;
            try {
                String fileUrl = f_url[0];
                // Takes the text after the last '/' and upper-cases its first character, so a path
                // ending "/abc.pdf" is saved as "Abc.pdf". An address with no '/' keeps its whole
                // text, while one ending in '/' leaves an empty name whose substring(0, 1) throws,
                // giving a null result.
                String fileName = fileUrl.substring(fileUrl.lastIndexOf('/') + 1);
                fileName = fileName.substring(0, 1).toUpperCase() + fileName.substring(1);

                // Define your request
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fileUrl))
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
                        .setTitle(fileName)
                        .setDescription("Downloading")
                        .setAllowedOverMetered(true)
                        .setAllowedOverRoaming(true);

                // Get DownloadManager service
                DownloadManager downloadManager = (DownloadManager) pdfActivity.getSystemService(Context.DOWNLOAD_SERVICE);

                // Enqueue the download request
                long downloadId = downloadManager.enqueue(request);

                // Reset before polling because the field belongs to the activity and may still be
                // true from an earlier task.
                downloadComplete = false;
                // Polls until the status is SUCCESSFUL or FAILED, or the user cancels. PENDING and
                // PAUSED keep the loop going.
                while (!downloadComplete && !isCancelled()) {
                    DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
                    Cursor cursor = downloadManager.query(query);
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                        int status = cursor.getInt(columnIndex);
                        switch (status) {
                            case DownloadManager.STATUS_RUNNING:
                                // The percentage is computed in long arithmetic before the int
                                // cast, so 512000 of 2048000 bytes gives 25. DownloadManager
                                // reports the total as -1 while the size is unknown, and the check
                                // skips publishing in that case.
                                long downloaded = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                                long total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

                                if (total >= 0) {
                                    publishProgress(String.valueOf((int) (downloaded * 100 / total)));
                                }
                                break;
                            case DownloadManager.STATUS_SUCCESSFUL:
                                downloadComplete = true;
                                // The content URI is copied to Constants.fileuri as a string and
                                // to Constants.EkycDownloadProofURI for use outside this screen.
                                pdfUri = downloadManager.getUriForDownloadedFile(downloadId);
                                Constants.fileuri = String.valueOf(pdfUri);
                                Constants.EkycDownloadProofURI = pdfUri;
                                break;
                            case DownloadManager.STATUS_FAILED:
                                // A failure also ends the loop but does not assign pdfUri, so with
                                // no earlier value onPostExecute takes the error toast branch.
                                downloadComplete = true;
                                break;
                        }
                    }
                    cursor.close();
                }
                // A cancelled download is taken off the queue.
                if (isCancelled()) {
                    downloadManager.remove(downloadId);
                }

                // Reached whenever the loop ends without an exception, including after
                // STATUS_FAILED; onPostExecute decides success from downloadComplete and pdfUri,
                // not from this string.
                res = "Successfull";
            } catch (Exception e) {

            }

            return res;
        }

        /**
         * Updating progress bar
         */
        @Override
        public final void onProgressUpdate(String... progress) {
            // setting progress percentage
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * After completing background task Dismiss the progress dialog
         **/
        @Override
        public final void onPostExecute(String file_url) {
            super.onPostExecute(file_url);
            try {
                dismissDialog(progress_bar_type);
                pDialog.setProgress(100);
                if ("NoInternet".equals(file_url)) {
                    AlertDialog alertDialog = new AlertDialog.Builder(pdfActivity).create();
                    alertDialog.setCancelable(false);
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage("Internet not Available. Please try again");
                    alertDialog.setIcon(R.drawable.spam);
                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alertDialog.show();
                } else {
                    // Both values come from doInBackground, where STATUS_SUCCESSFUL sets
                    // downloadComplete and pdfUri together.
                    if (downloadComplete && pdfUri != null) {
                        EkycLookups LD = new EkycLookups(null);
                        LD.deleteFile(pdfUrl);
                        if (!Constants.fileuri.isEmpty()) {
                            try {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                // The existence check looks for Constants.Filename in public
                                // Downloads, while doInBackground saved the file under the
                                // capitalised last segment of the URL. The chooser appears only
                                // when a file with the Constants name exists.
                                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), Constants.Filename);
                                if (file.exists()) {
                                    i.setDataAndType(pdfUri, getMimeType(file.getAbsolutePath()));
                                    // The read grant lets whichever app the user picks open the
                                    // content URI in pdfUri.
                                    i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                                    try {
                                        // Set before the chooser starts so that, when the user
                                        // returns, onResume sees "Y" and closes this screen
                                        // through onBackPressed.
                                        Constants.fileView = "Y";
                                        startActivity(Intent.createChooser(i, "Open PDF with"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    Toast.makeText(pdfActivity, "File does not exist",
                                            Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {

                            }

                        }
                    } else {
                        // Marks Constants.rkycTorvenorDataDownload as "N" whenever no completed
                        // download with a URI is available.
                        Constants.rkycTorvenorDataDownload = "N";
                        // Update your UI to show an error message
                        Toast.makeText(pdfActivity, "Error in fetching data from server", Toast.LENGTH_SHORT).show();
                    }
                }

            } catch (Exception e) {
                e.getMessage();
            }

        }
    }
    /**
     * Creates a new DownloadFile on each call, since an AsyncTask instance can be executed only
     * once. It is stored in downloadTask before execute so the Cancel button can reach it.
     */
    public void DownContractPdf(final String fileUrl) {
        try {
            downloadTask = new DownloadFile();
            downloadTask.execute(fileUrl);
        } catch (Exception e) {
            e.getMessage();
        }
    }
    public File getFilePathFromUri(Uri uri) {
        // Reads the _ID of the first row for uri and builds a MediaStore.Downloads content URI
        // ending in that id; the returned File wraps that URI string as its path. With no cursor,
        // no row or no _ID column, filePath stays null and new File(null) throws
        // NullPointerException.
        String projection[] = {android.provider.MediaStore.MediaColumns._ID};

        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        String filePath = null;

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(projection[0]);

                    if (columnIndex != -1) {
                        long downloadId = cursor.getLong(columnIndex);
                        Uri downloadUri = android.provider.MediaStore.Downloads.EXTERNAL_CONTENT_URI
                                .buildUpon()
                                .appendPath(String.valueOf(downloadId))
                                .build();

                        filePath = downloadUri.toString();
                    }
                }
            } finally {
                cursor.close();
            }
        }

        return new File(filePath);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed comes first, and the cleanup below still runs. It resets
        // Constants.fileView to "N" so onResume will not send the activity back again, clears
        // Constants.fileuri and deletes pdfUrl through EkycLookups.
        super.onBackPressed();
        try {
            Constants.fileuri = "";
            Constants.fileView = "N";
            EkycLookups LD = new EkycLookups(this);
            LD.deleteFile(pdfUrl);
            finish();
        } catch (Exception ex) {
            MyApplication.getInstance().trackException(ex);
            String Exception_Msg = ex.getMessage();
            Log.d("", Exception_Msg);
        }

    }
    @Override
    public void onResume() {
        // Checked before super.onResume: on return from the external viewer, the "Y" set by
        // onPostExecute makes this screen leave at once.
        if (Constants.fileView.equals("Y")) {
            onBackPressed();
        }
        super.onResume();

    }

    /**
     * As in ViewContract, saving any bundle makes onCreate see a non-null savedInstanceState on
     * recreation and run the restart checks.
     */
    @Override
    public final void onSaveInstanceState(Bundle savedInstanceState) {
        // Always call the superclass so it can save the view hierarchy state
        super.onSaveInstanceState(savedInstanceState);

        // Save UI state changes to the savedInstanceState.
        // This bundle will be passed to onCreate if the process is
        // killed and restarted.
        savedInstanceState.putString("textValue", "App getting crashed");
    }

       /**
        * Builds a title-less, cancelable dialog from popup_pdf_password. Only the background
        * follows Constants.isDarkMOdeOn; both buttons get the light button gradient in either
        * mode.
        */
       private void showpdfPassword(final InputStream inputStream) {
        passwordDialog = new Dialog(this, R.style.Theme_Dialog);
        passwordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        passwordDialog.setCancelable(true);
        passwordDialog.setContentView(R.layout.popup_pdf_password);
        final EditText edtOTP = (EditText) passwordDialog.findViewById(R.id.edtOtp);
        submitButton = (Button) passwordDialog.findViewById(R.id.btnSubmitOTP);
        cancelButton = (Button) passwordDialog.findViewById(R.id.btnCancel);
        mainLayout = (LinearLayout) passwordDialog.findViewById(R.id.MainLayout);
        if (!Constants.isDarkMOdeOn) {
            AndroidUtils.applyGradientBackground(mainLayout, Constants.lightthemeStartColor, Constants.lightthemeMiddleColor, Constants.lightthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(submitButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor,
                    Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(cancelButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor,
                    Constants.lightbuttonEndColor, Constants.lightbuttonColor);

        } else {
            AndroidUtils.applyGradientBackground(mainLayout, Constants.darkthemeStartColor, Constants.darkthemeMiddleColor, Constants.darkthemeEndColor, 270);
            AndroidUtils.makeButtonGradient(submitButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor,
                    Constants.lightbuttonEndColor, Constants.lightbuttonColor);
            AndroidUtils.makeButtonGradient(cancelButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor,
                    Constants.lightbuttonEndColor, Constants.lightbuttonColor);

        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordDialog.dismiss();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the same inputStream with the trimmed text as the password. Neither
                // callback dismisses passwordDialog, so it stays open until Cancel or a back press
                // closes it.
                pdfView.fromStream(inputStream).password(edtOTP.getText().toString().trim())
                        .enableDoubletap(true)
                        .onLoad(new OnLoadCompleteListener() {
                            @Override
                            public void loadComplete(int nbPages) {
                                Log.d("PDF", "pdf  password right");
                            }
                        })
                        .onError(new OnErrorListener() {
                            @Override
                            public void onError(Throwable t) {
                                t.getMessage();
                                t.printStackTrace();
                                // Only the exact library message, compared without regard to case,
                                // brings up the retry toast; other errors are just printed, and
                                // the dialog remains open.
                                if ("Password required or incorrect password.".equalsIgnoreCase(t.getMessage())) {
                                    Toast.makeText(ViewPdf.this, "Please enter correct password", Toast.LENGTH_SHORT).show();
                                }
                            }
                        })
                        .load();

            }
        });
        passwordDialog.show();
    }

}
