// Stand-in for com.google.mlkit.vision.barcode.BarcodeScanner (ML Kit barcode-scanning; no registry
// reached here serves it): a detector of barcodes in an image. Only the members the app uses.
package com.google.mlkit.vision.barcode;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import java.io.Closeable;
import java.util.List;

public interface BarcodeScanner extends Closeable {
    Task<List<Barcode>> process(InputImage image);

    @Override
    void close();
}
