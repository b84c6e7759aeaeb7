package com.solvezo.empark.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.history.detail.HistoryDetailActivity;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * History -> a paid on-street session opens its detail: duration, zone and city, plate, the cost paid and
 * the card it went to; its invoice button downloads the session's invoice and opens it in the PDF viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryDetailTest extends com.solvezo.empark.PaidAppTest {

    @Test
    public void aPaidSessionsDetailShowsItAndOpensItsInvoice() throws Exception {
        Activity home = SignIn.home(backend, "detail@example.com");
        Screens.drain();
        HistorySessionTest.holdCard(home);
        HistorySessionTest.park(backend, "detail@example.com", "1234BCD"); // an hour in Madrid's Zona Azul, 2.50 charged to the card
        Activity detail = Screens.open(HistoryTest.history(home), "01:00:00");
        assertEquals(HistoryDetailActivity.class, detail.getClass());
        String shown = Screens.texts(detail).toString();
        assertTrue(shown + "\n" + SignIn.stubLog(backend), shown.contains("1234BCD") && shown.contains("Zona Azul") && shown.contains("Madrid"));
        assertTrue(shown, shown.contains(Screens.string(R.string.product_details_payed_at_label)) && shown.contains("2,50"));
        assertTrue(shown, shown.contains("**** **** **** 1111") && shown.contains("12/29")); // the card: its masked number and description
        assertEquals(View.GONE, detail.findViewById(R.id.secondary_button).getVisibility()); // nothing refunded

        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED); // the device's storage
        detail.findViewById(R.id.primary_button).performClick();
        Intent viewer = null;
        for (int wait = 0; wait < 15 && viewer == null; wait++) viewer = AppLauncher.settle();
        assertTrue(shown + "\n" + SignIn.stubLog(backend), viewer != null && Intent.ACTION_VIEW.equals(viewer.getAction()));
        File pdf = new File(detail.getExternalFilesDir(null), viewer.getData().getLastPathSegment());
        String body = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.US_ASCII);
        assertTrue(body, body.startsWith("%PDF-") && body.contains("(For: parking session ") && body.contains("(Total: 2.50 EUR)"));
    }
}
