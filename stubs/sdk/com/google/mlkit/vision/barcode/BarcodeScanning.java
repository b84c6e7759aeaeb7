// Stand-in for com.google.mlkit.vision.barcode.BarcodeScanning (ML Kit barcode-scanning; no registry
// reached here serves it): gives a scanner that decodes QR codes with ZXing (com.google.zxing:core);
// other formats are not looked for. Only the members the app uses.
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import java.util.ArrayList;
import java.util.List;

public final class BarcodeScanning {
    private BarcodeScanning() {
    }

    public static BarcodeScanner getClient(BarcodeScannerOptions options) {
        final boolean qrWanted = options.getBarcodeFormats() == Barcode.FORMAT_ALL_FORMATS
                || (options.getBarcodeFormats() & Barcode.FORMAT_QR_CODE) != 0;
        return new BarcodeScanner() {
            @Override
            public Task<List<Barcode>> process(InputImage image) {
                List<Barcode> found = new ArrayList<>();
                if (qrWanted) {
                    Bitmap bitmap = image.getBitmapInternal();
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    int[] pixels = new int[width * height];
                    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                    BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
                    try {
                        Result result = new QRCodeReader().decode(binary);
                        found.add(new Barcode(Barcode.FORMAT_QR_CODE, result.getText()));
                    } catch (NotFoundException | ChecksumException | FormatException e) {
                        // No readable QR code in this image: the result is an empty list.
                    }
                }
                return Tasks.forResult(found);
            }

            @Override
            public void close() {
            }
        };
    }
}
