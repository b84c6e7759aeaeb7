/*
 * Plays the camera for Lisboa's QR scanner. A QR code bitmap is encoded with ZXing, and show hands
 * it as a frame straight to the CameraController's private analyzer on its own executor, waiting
 * until the frame is closed. After ten such frames, the screens started by the decoded code are
 * followed. The last one must be the payment confirmation for the encoded fine's reference.
 */
package com.solvezo.empark.offenses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.view.CameraController;
import androidx.camera.view.PreviewView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.offenses.payment_confirmation.OffensesPaymentConfirmationActivity;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Lisboa searched by QR code: the scanner's camera (played here) sees the QR code of a fine the stand-in holds in ten
 * frames; the app reads it and the fine is shown for payment.
 */
@RunWith(RobolectricTestRunner.class)
public class OffensesQRScanTest extends com.solvezo.empark.AppTest {

    @Test
    public void scannedQrCodeShowsItsFine() throws Exception {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Activity cities = Screens.open(Screens.home(backend), Screens.string(R.string.menu_offenses_title_label));
        SignIn.type(cities, R.id.search_bar, "Lisboa");
        AppLauncher.settle();
        Activity scanner = SignIn.tap(Screens.open(cities, "Lisboa"), R.id.scan_button);
        // This text is what the analyzer decodes from the image, and its reference is the one the
        // final screen must show.
        Bitmap code = qrCode("OFFENSE:1106:LIS-2026-000789");
        // The same frame is sent ten times, and each show call waits for its frame to close before
        // the next is sent.
        for (int frame = 0; frame < 10; frame++) {
            // The PreviewView is looked up again for each frame, and its controller supplies the
            // analyzer and executor that show reads by reflection.
            show(SignIn.find(scanner.getWindow().getDecorView(), PreviewView.class).getController(), code);
        }
        List<Activity> found = SignIn.follow(AppLauncher.settle(), 5);
        Activity pay = found.get(found.size() - 1);
        assertEquals(OffensesPaymentConfirmationActivity.class, pay.getClass());
        assertTrue(Screens.texts(pay).toString(), Screens.texts(pay).contains("LIS-2026-000789"));
    }

    /** The device's camera: one frame showing the image, handed to the controller's analyzer on its executor. */
    private static void show(CameraController camera, Bitmap image) throws Exception {
        // Reflection reaches the analyzer the scanner set on its controller; if these names don't
        // match CameraController's declared fields, getDeclaredField throws.
        ImageAnalysis.Analyzer analyzer = (ImageAnalysis.Analyzer) field(camera, "analyzer");
        Executor executor = (Executor) field(camera, "analyzerExecutor");
        // Counted down when the analyzer closes the frame, which is how show knows the frame was
        // handled.
        CountDownLatch closed = new CountDownLatch(1);
        // A lambda works here because ImageInfo has a single abstract method; the frame's info
        // answers 0 from it.
        ImageInfo info = () -> 0;
        // The frame serves the bitmap through toBitmap and reports its close through the latch;
        // analyze runs on the controller's executor, not directly on this thread.
        executor.execute(() -> analyzer.analyze(new ImageProxy() {
            public ImageInfo getImageInfo() { return info; }
            public Bitmap toBitmap() { return image; }
            public void close() { closed.countDown(); }
        }));
        // Up to 50 rounds of idling the main looper and then waiting 100 ms, so about five seconds
        // at most. The loop ends early once the frame closes. A frame that is never closed simply
        // returns without failing here.
        for (int i = 0; i < 50 && closed.getCount() > 0; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            closed.await(100, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Reads a field declared on CameraController itself, so the object passed may be a subclass,
     * but fields declared only in a subclass are not found.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = CameraController.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static Bitmap qrCode(String text) throws Exception {
        // A 300 by 300 matrix in which set cells are the dark modules.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        int[] pixels = new int[m.getWidth() * m.getHeight()];
        for (int y = 0; y < m.getHeight(); y++)
            for (int x = 0; x < m.getWidth(); x++) pixels[y * m.getWidth() + x] = m.get(x, y) ? Color.BLACK : Color.WHITE;
        return Bitmap.createBitmap(pixels, m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
    }
}
