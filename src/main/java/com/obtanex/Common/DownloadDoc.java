/*
 * Downloads a file from a server URL through the system DownloadManager while a horizontal
 * progress dialog shows the percentage, then acts on the outcome. Each public Down method sets
 * downloadType and fileUrl, then starts a new DownloadFile task. The task enqueues the request,
 * polls the download's row until it succeeds, fails or is cancelled, and records finished and
 * downloadedUri on the outer object. onPostExecute reads those fields: for "report" downloads it
 * opens a share chooser for the PDF, otherwise it stores the file URI and a "Y" flag in Constants.
 * Because these fields are shared, downloadType and fileUrl must be set before execute runs.
 */
package com.obtanex.Common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Base64;
import android.widget.Toast;

import com.obtanex.drawerwithswipetabs.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;

import org.ksoap2.serialization.PropertyInfo;

/**
 * Extends Activity but is created with new and a Context; the dialog, the DownloadManager service,
 * toasts and started activities all go through that stored context.
 */
public class DownloadDoc extends Activity {

    /**
     * Created in onCreateDialog, updated by onProgressUpdate and exposed through
     * getProgressDialog; null until the progress dialog is first built.
     */
    private ProgressDialog pDialog;
    public Activity activity;
    public static final int progress_bar_type = 0;
    public String fileName = "";
    public String downloadType = "";
    /**
     * Set only when a download reaches STATUS_SUCCESSFUL; onPostExecute shares or records this
     * content URI.
     */
    public Uri downloadedUri;
    /**
     * Reset to false when a download is enqueued and set to true on either success or failure, so
     * onPostExecute also needs downloadedUri to tell the two apart.
     */
    public boolean finished = false;

    /**
     * Full URL of the current download; onPostExecute passes it to EkycLookups.deleteFile for
     * "report" downloads.
     */
    public String fileUrl = "";

    public final Context context;

    /**
     * Kept so the progress dialog's Cancel button can cancel the running task.
     */
    public DownloadFile downloadTask;

    public DownloadDoc(Context context) {
        this.context = context;

    }

    /**** Save Service Started from Here ***/
    private void Service(final String FileName, final String Base64DocData) {
        final PropertyInfo p[] = {new PropertyInfo(), new PropertyInfo()};

        p[0].setName("lcBase64");
        p[0].setValue(Base64DocData);
        p[1].setName("lcFileName");
        p[1].setValue(FileName);


        Thread t = new Thread(new Runnable() {
            public void run() {
                String respObj = AndroidUtils.callWebService("ConvertBase64toFile", p);
                if (respObj.startsWith("01~Session Expired, Please Re-login")) {
                    AndroidUtils.sessionAlert(DownloadDoc.this);
                }
            }
        });
        t.start();
    }

    /**
     * Takes an already complete URL, unlike the other two entry points, and leaves fileName as it
     * was; any exception while starting the task is caught and dropped.
     */
    public void DownContractPdf(String fidUrl) {
        String fid = fidUrl;
        fileUrl = fid;
        downloadType = "report";
        try {

            downloadTask=new DownloadFile();
            downloadTask.execute(fid);

        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Builds the URL from Constants.EkycFilePath plus the name; the "ekyc" type makes
     * onPostExecute store the result in Constants instead of sharing it.
     */
    public void DownTorvenorAadhar(String fName) {
        fileName = fName;
        downloadType = "ekyc";

        downloadTask=new DownloadFile();
        fileUrl = Constants.EkycFilePath + fileName;

        downloadTask.execute(fileUrl);
    }

    public void DownPdf(String fName) {
        fileName = fName;
        downloadType = "report";
        downloadTask=new DownloadFile();
        // Only names containing "LDMobileHelpguide.pdf" take the Constants.OpenIP prefix; every
        // other name, e.g. "report.pdf", becomes Constants.pdf1stUrl + "report.pdf".
        if (fName.contains("LDMobileHelpguide.pdf")) {
            fileUrl = Constants.OpenIP + fileName;
        } else
            fileUrl = Constants.pdf1stUrl + fileName;

        downloadTask.execute(fileUrl);
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until it finds an Activity; a null
     * context, or one that is not a ContextWrapper, gives null.
     */
    public static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            } else {
                return getActivity(((ContextWrapper) context).getBaseContext());
            }
        }

        return null;
    }

    /**
     * Showing Dialog
     */
    @Override
    public final Dialog onCreateDialog(int id) {
        // Only progress_bar_type (0) builds a dialog; any other id returns null.
        switch (id) {
            case progress_bar_type:
                pDialog = new ProgressDialog(context);
                pDialog.setMessage("Downloading file. Please wait...");
                pDialog.setIndeterminate(false);
                pDialog.setMax(100);
                pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                // Not cancelable by back press or outside touch, so the Cancel button is the only
                // way to stop the download from the dialog.
                pDialog.setCancelable(false);
                pDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.dismiss();
                        // Cancelling lets the polling loop in doInBackground exit, after which the
                        // download is removed from the DownloadManager queue.
                        downloadTask.cancel(true);
                    }
                });
                pDialog.show();
                return pDialog;
            default:
                return null;
        }
    }

    /**
     * Background Async Task to download file
     */

    public class DownloadFile extends AsyncTask<String, String, String> {

        /**
         * Before starting the background thread, show the progress bar dialog
         */
        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            try {
                // Exceptions from showing the dialog are swallowed, so the download still proceeds
                // without a visible dialog.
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
            String Complete = null;
            try{
                String url = f_url[0];
                // Takes everything after the last '/' as the saved name; a URL ending in '/' gives
                // an empty name, substring(0, 1) then throws, and the outer catch makes the task
                // return null.
                String fileName = url.substring(url.lastIndexOf('/') + 1);
                // Capitalises only the first character, e.g. "a/b/report.pdf" is saved as
                // "Report.pdf" in the public Downloads directory.
                fileName = fileName.substring(0, 1).toUpperCase() + fileName.substring(1);
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
                        .setTitle(fileName)
                        .setDescription("Downloading")
                        .setAllowedOverMetered(true)
                        .setAllowedOverRoaming(true);
                 // The system service runs the transfer itself; this thread only enqueues it and
                 // watches it by its id.
                 DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

                long downloadId = manager.enqueue(request);
                // Reset here so a value left from an earlier download on the same object does not
                // end the new loop at once.
                finished = false;

                // Polls the download's row until it reaches FAILED or SUCCESSFUL, or the user
                // cancels; PAUSED and PENDING just keep polling.
                while (!finished && !isCancelled()) {
                    DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
                    Cursor cursor = manager.query(query);
                    if (cursor.moveToFirst()) {
                        int statusIdx = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                        int status = cursor.getInt(statusIdx);

                        switch (status) {
                            case DownloadManager.STATUS_PAUSED:
                                break;
                            case DownloadManager.STATUS_FAILED:
                                finished = true;
                                break;
                            case DownloadManager.STATUS_PENDING:
                                break;
                            case DownloadManager.STATUS_RUNNING:
                                int totalIdx = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                                long total = cursor.getLong(totalIdx);
                                // DownloadManager reports -1 while the total size is unknown, so
                                // no progress is published until the length is known.
                                if (total >= 0) {
                                    int downloadedIdx = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                                    long downloaded = cursor.getLong(downloadedIdx);
                                    // Percentage of bytes received, e.g. 512000 of 2048000 bytes
                                    // gives 51200000 / 2048000 = 25; the long multiply avoids int
                                    // overflow on large files.
                                    int progress = (int) ((downloaded * 100) / total);
                                    publishProgress("" + progress);
                                }
                                break;
                            case DownloadManager.STATUS_SUCCESSFUL:
                                finished = true;
                                downloadedUri = manager.getUriForDownloadedFile(downloadId);
                                // Also published through Constants so other code can read the
                                // downloaded proof file's URI.
                                Constants.EkycDownloadProofURI = downloadedUri;
                                break;
                        }
                    }
                    cursor.close();
                }
                // A cancelled download is taken off the queue.
                if (isCancelled()) {
                    // Removing the id also deletes any partly downloaded file and its
                    // notification.
                    manager.remove(downloadId);
                }
                // Set after any loop exit, whether the download succeeded, failed or was
                // cancelled; only an exception leaves the result null.
                Complete = "Successfull";
            }catch (Exception e){
                e.getMessage();
            }
            return Complete;
        }

        /**
         * Updating progress bar
         */
        @Override
        public final void onProgressUpdate(String... progress) {
            // Runs on the UI thread with the percentage sent as a string from publishProgress.
            pDialog.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * After completing background task
         **/
        @Override
        public final void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                dismissDialog(progress_bar_type);
                pDialog.setProgress(100);
                // A null result, from an exception in doInBackground, is not "NoInternet", so it
                // goes to the else branch, where finished and downloadedUri decide what is shown.
                if ("NoInternet".equals(result)) {
                    AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                    alertDialog.setCancelable(false);
                    alertDialog.setTitle("Alert");
                    alertDialog.setMessage("Internet not Available. Please try again");
                    alertDialog.setIcon(R.drawable.spam);

                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertDialog.show();
                } else { // Share or record the downloaded file
                    try {
                        // finished alone is also true after STATUS_FAILED, where no URI is
                        // recorded, so the URI check tells success apart.
                        if (finished && (downloadedUri != null)) {

                            // Only decides the branch; when no Activity is found in the context
                            // chain, the file is shared directly through context.
                            activity = getActivity(context);
                            if (activity != null) {
                                if (downloadType.equalsIgnoreCase("report")) {
                                    EkycLookups ekycLookups = new EkycLookups(activity);
                                    // Whatever deleteFile returns, both branches below open the
                                    // same "Share File" chooser with the downloaded PDF and read
                                    // permission on its URI.
                                    String task = ekycLookups.deleteFile(fileUrl);
                                    if (!task.isEmpty()) {
                                        Intent target = new Intent(Intent.ACTION_SEND);
                                        target.setType("application/pdf");
                                        // Grants the receiving app read access to the content URI
                                        // from DownloadManager, which it could not open otherwise.
                                        target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        target.putExtra(Intent.EXTRA_STREAM, downloadedUri);

                                        Intent intent = Intent.createChooser(target, "Share File");
                                        try {
                                            context.startActivity(intent);
                                        } catch (ActivityNotFoundException e) {
                                            Toast.makeText(context, "No Application available to view Excel", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Intent target = new Intent(Intent.ACTION_SEND);
                                        target.setType("application/pdf");
                                        target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        target.putExtra(Intent.EXTRA_STREAM, downloadedUri);

                                        Intent intent = Intent.createChooser(target, "Share File");
                                        try {
                                            context.startActivity(intent);
                                        } catch (ActivityNotFoundException e) {
                                            Toast.makeText(context, "No Application available to view Excel", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } else {
                                    try {
                                        // Non-report downloads, such as the "ekyc" ones, are not
                                        // opened; their URI string and a "Y" flag are left in
                                        // Constants for other code to read.
                                        Constants.fileuri = String.valueOf(downloadedUri);
                                        Constants.rkycTorvenorDataDownload = "Y";
                                        Toast.makeText(context, "Data fetched successfully", Toast.LENGTH_SHORT).show();
                                    } catch (ActivityNotFoundException e) {
                                        Toast.makeText(context, "No Application available to view Excel", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                Intent target = new Intent(Intent.ACTION_SEND);
                                target.setType("application/pdf");
                                target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                target.putExtra(Intent.EXTRA_STREAM, downloadedUri);

                                Intent intent = Intent.createChooser(target, "Share File");
                                try {
                                    context.startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(context, "No Application available to view Excel", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            // Covers a failed download, a cancelled one and an exception in
                            // doInBackground; the "N" flag tells readers of Constants there is no
                            // usable file.
                            Constants.rkycTorvenorDataDownload="N";
                            Toast.makeText(context, "Error in fetching data from server", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    private String encodeFileToBase64Binary(File document) {
        int size = (int) document.length();
        byte[] bytes = new byte[size];
        try {
            BufferedInputStream buf = new BufferedInputStream(new FileInputStream(document));
            buf.read(bytes, 0, bytes.length);
            buf.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }


    /**
     * Static accessor for the private dialog field; returns null if onCreateDialog has not run for
     * this object.
     */
    public static ProgressDialog getProgressDialog(DownloadDoc downloadDoc) {
        return downloadDoc.pDialog;
    }
}
