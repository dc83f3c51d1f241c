/*
 * An activity that shows a layout and can write a given string into a one-page PDF. stringtopdf
 * draws the text on a 100 by 100 page and saves it as sample.pdf in a nested pdf/pdf folder of
 * external storage, replacing any earlier file. Folder creation and file creation results are not
 * checked; an IOException is only logged.
 */
package com.obtanex.Common;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.obtanex.drawerwithswipetabs.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PdfGenerator extends Activity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
    public void stringtopdf(String data) {

        String extstoragedir = Environment.getExternalStorageDirectory().toString();
        File fol = new File(extstoragedir, "pdf");
        // The final path is <external storage>/pdf/pdf/sample.pdf; mkdirs creates both levels at
        // once.
        File folder = new File(fol, "pdf");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        try {
            final File file = new File(folder, "sample" + ".pdf");
            // Returns false when the file exists, but FileOutputStream truncates it anyway, so
            // each call overwrites.
            file.createNewFile();
            PdfDocument pdfDocument = new PdfDocument();
            try (FileOutputStream fOut = new FileOutputStream(file)) {
            // The page is 100 by 100 points and is numbered 1.
            PdfDocument.PageInfo mypageInfo = new PdfDocument.PageInfo.Builder(100, 100, 1).create();
            PdfDocument.Page myPage = pdfDocument.startPage(mypageInfo);
            Canvas canvas = myPage.getCanvas();
            Paint myPaint = new Paint();
            String mytext = data;
            int x = 10, y = 10;
            // y is the text baseline, so the glyphs sit with their base 10 points below the top
            // edge.
            canvas.drawText(mytext, x, y, myPaint);
            pdfDocument.finishPage(myPage);
            pdfDocument.writeTo(fOut);
            } finally {
            // Runs after the stream is closed by try-with-resources, and also when drawing or
            // writing fails.
            pdfDocument.close();
            }
        } catch (IOException e) {
            Log.i("error", e.getLocalizedMessage());
        }
    }
}
