package com.obtanex.Common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.view.ViewGroup;
import android.widget.Toast;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;
import java.io.IOException;

import org.apache.pdfbox.pdmodel.PDDocument;

public class PdfUtils {
    /**
     * Treats the file as protected when PdfRenderer reports zero pages. An IOException, such as a
     * missing file, returns false.
     */
    public static boolean isPasswordProtected(Context context, String filePath) {
        try {
            ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(new File(filePath), ParcelFileDescriptor.MODE_READ_ONLY);
            PdfRenderer renderer;
            try {
                renderer = new PdfRenderer(descriptor);
            } catch (SecurityException e) {
                descriptor.close();
                return true;
            } catch (IOException e) {
                descriptor.close();
                throw e;
            }

            int pageCount = renderer.getPageCount();

            renderer.close();
            descriptor.close();

            return pageCount <= 0;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }
    /**
     * PDFBox check: returns true only when the file loads and reports encryption. Any exception
     * while loading returns false.
     */
    public static boolean isPasswordProtected1(String filePath) {
        try {
            PDDocument document =  PDDocument.load(new File(filePath));
            boolean isEncrypted = document.isEncrypted();
            document.close();
            if (isEncrypted) {

                return true;
            } else {

                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        return false;
    }
    /**
     * Same page-count check as isPasswordProtected.
     */
    public static boolean isPasswordProtected2(Context context, String filePath) {
        try {
            ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(new File(filePath), ParcelFileDescriptor.MODE_READ_ONLY);
            PdfRenderer renderer;
            try {
                renderer = new PdfRenderer(descriptor);
            } catch (IOException | SecurityException e) {
                descriptor.close();
                throw e;
            }

            int pageCount = renderer.getPageCount();

            renderer.close();
            descriptor.close();

            return pageCount <= 0;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }
    /** Opens the PDF with the password; throws when the password does not open it. */
    public static void readEncryptedFileWithPdfReader(String filePath, String password) throws IOException {
        PDDocument document = PDDocument.load(new File(filePath), password);
        document.close();
    }

    /** True when the PDF cannot be opened with the given password. */
    public static boolean isPasswordProtected2(Context context, String filePath, String password) {
        try {
            PDDocument document = PDDocument.load(new File(filePath), password);
            document.close();
            return false;
        } catch (Exception e) {
            return true;
        }
    }
    /**
     * Returns true only when the file opens with this password and is encrypted. An unencrypted
     * file returns false even though it opened, and any exception also returns false.
     */
    public static boolean isPdfPasswordValid(String pdfPath, String password) {

        try {
            PDDocument document = PDDocument.load(new File(pdfPath), password);

            if (document.isEncrypted()) {
                document.setAllSecurityToBeRemoved(true);
                // If this throws, the result is false, just as for a wrong password.
                document.getPage(0); // Attempt to access a page
                document.close();
                return true; // Password is correct
            } else {
                document.close();
                return false; // PDF is not encrypted
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false; // Incorrect password or other error
        }
    }
    /**
     * Opens the file with the password at page 0, with vertical swiping, in a full-screen dialog on
     * the given context. A toast says when it has loaded; a password that does not open it leaves
     * the dialog blank.
     */
    public static void openPasswordProtectedPdf(final Context context, String pdfFilePath, String password) {
        // Create a PDFView instance

        PDFView pdfView = new PDFView(context,null);
        // The view loads the file only once it is laid out, so it is shown in a dialog first
        Dialog dialog = new Dialog(context);
        dialog.setContentView(pdfView);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.show();

        // Open the password-protected PDF with the provided password
        pdfView.fromFile(new File(pdfFilePath))
                .password(password)
                .enableSwipe(true)
                .swipeHorizontal(false)
                .enableDoubletap(true)
                .defaultPage(0)
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                        // Show a message when the PDF has loaded with the password
                        Toast.makeText(context, "Password is correct", Toast.LENGTH_SHORT).show();
                    }
                })
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                    }
                })
                .load();
    }

    /**
     * Cuts the string at the first occurrence of key, e.g. ("abc#def", "#") gives "abc". A null
     * inputString throws.
     */
    public static String removeTextAfterKey(String inputString, String key) {
        int index = inputString.indexOf(key);

        if (index != -1) {
            return inputString.substring(0, index);
        }

        return inputString; // Key not found, return original string.
    }
}
