/*
 * Displays a PDF whose location arrives as the pdfFileName intent extra and keeps a "page de
 * total" label in step with it. onCreate shows the label, then loads the file once; the library's
 * load and page-change callbacks update pageCount and currentPage and refresh the label.
 */
package com.solvezo.empark.activities.historic;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.solvezo.empark.R;
import com.joanzapata.pdfview.PDFView;
import com.joanzapata.pdfview.listener.OnLoadCompleteListener;
import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.File;
import java.net.URI;

public class PDFViewerActivity extends Activity implements OnLoadCompleteListener, OnPageChangeListener {

    PDFView pdfView;
    String fileName;
    /**
     * One-based page shown; reset to 1 whenever openFile is asked to restart pages.
     */
    Integer currentPage = 1;
    int pageCount = 0;
    boolean fileLoaded;
    TextView pageNumberText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pdf_viewer);

        pageNumberText = (TextView) findViewById(R.id.page_number);
        // pageCount is still 0 here, so the label reads "0 de 0" until loading completes.
        updatePageLabel(pageCount);

        pdfView = (PDFView) findViewById(R.id.pdfview);
        loadPdfIfNeeded();

    }

    private void loadPdfIfNeeded() {
        // fileLoaded keeps the file from being opened a second time by this instance.
        if (!fileLoaded) {
            fileName = getIntent().getStringExtra("pdfFileName");
            openFile(fileName, true);
            fileLoaded = true;
        }
    }

    private void openFile(String pdfFilepath, boolean restartPages) {
        if (restartPages) {
            currentPage = 1;
        }

        try {
            // The extra must be an absolute file URI, since File(URI) rejects anything else; any
            // such error is printed and the view stays empty.
            URI pdfUri = new URI(pdfFilepath);
            File pdf = new File(pdfUri);
            pdfView.fromFile(pdf).defaultPage(currentPage).onPageChange(this).onLoad(this).load();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        currentPage = page;
        updatePageLabel(page);
    }

    public void updatePageLabel(int page) {
        pageNumberText.setText(String.valueOf(page) + " de " + String.valueOf(pageCount));
    }

    @Override
    public void loadComplete(int totalPages) {
        // Stores the total first so that the label refresh shows it, for example "1 de 5".
        pageCount = totalPages;
        updatePageLabel(currentPage);
    }

}
