/*
 * Adds a card through More options, starts a paid on-street session through the backend, then
 * opens History's Invoices. It finds the row whose text begins with the price, checks the card
 * type label, taps the price and follows the view intent the app starts. The downloaded file is
 * read back from the app's external files directory and checked to be a PDF carrying the total.
 */
package com.solvezo.empark.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.payment_methods.PaymentMethodAddedTest;
import com.solvezo.empark.presentation.history.invoices.HistoryInvoicesActivity;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * History -> Invoices lists the payments of the account (the stand-in issues an invoice for each paid charge) by month;
 * an invoice tapped is downloaded as PDF and handed to the device's PDF viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryInvoicesTest extends com.solvezo.empark.PaidAppTest {

    @Test
    public void aPaidSessionsInvoiceOpensInThePdfViewer() throws Exception {
        Activity home = SignIn.home(backend, "invoices@example.com");
        Screens.drain();
        Activity options = Screens.open(home, Screens.string(R.string.menu_moreoptions_title_label));
        PaymentMethodAddedTest.addCard(Screens.open(options, Screens.string(R.string.menu_paymentmethods_title_label)));
        HistorySessionTest.park(backend, "invoices@example.com", "1234BCD"); // an hour in Madrid's Zona Azul, 2.50 charged to the card
        Activity invoices = Screens.open(HistoryTest.history(home), Screens.string(R.string.common_invoices_action));
        assertEquals(HistoryInvoicesActivity.class, invoices.getClass());
        List<String> shown = Screens.texts(invoices);
        // Amounts are shown with a decimal comma; the first matching text is kept both to assert
        // on and to tap.
        String price = shown.stream().filter(t -> t.startsWith("2,50")).findFirst().orElse(null);
        assertTrue(shown + "\n" + SignIn.stubLog(backend), price != null);
        assertTrue(shown.toString(), shown.contains(Screens.string(R.string.paymentmethod_type_creditcard_label)));

        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED); // the device's storage
        Screens.tap(invoices, price);
        Intent viewer = AppLauncher.settle();
        assertTrue(Screens.texts(invoices) + "\n" + SignIn.stubLog(backend), viewer != null && Intent.ACTION_VIEW.equals(viewer.getAction()));
        assertEquals("application/pdf", viewer.getType());
        // The last segment of the viewer's URI names the file, so the download has to land
        // directly in the external files directory.
        File pdf = new File(invoices.getExternalFilesDir(null), viewer.getData().getLastPathSegment());
        // The PDF header and the text literal are ASCII, and the PDF writes the total with a
        // decimal point, unlike the list.
        String body = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.US_ASCII);
        assertTrue(body, body.startsWith("%PDF-") && body.contains("(Total: 2.50 EUR)"));
    }
}
