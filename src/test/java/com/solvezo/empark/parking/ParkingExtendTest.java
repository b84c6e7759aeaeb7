package com.solvezo.empark.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.parking.extension.ParkingSessionExtensionActivity;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The running session's "Extend": the app asks the stand-in for the fares that extend it, the extension screen picks the
 * first duration, the fingerprint enables the confirm, and paying extends the session: its charge is paid and the detail
 * shows the new end.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkingExtendTest extends com.solvezo.empark.PaidAppTest {

    @Test
    public void extendAddsTimeAndChargesIt() throws Exception {
        Activity detail = ParkingSessionTest.start(backend);
        List<String> before = Screens.texts(detail);
        // The entry right after "Start" in the detail's text list is taken as the end, in
        // dd/MM/yyyy HH:mm form.
        String end = before.get(before.indexOf("Start") + 1);
        Screens.tap(detail, Screens.string(R.string.onstreet_extend_button));
        Activity extension = Screens.start(ParkingSessionTest.settle());
        assertEquals(ParkingSessionExtensionActivity.class, extension.getClass());
        ParkingSessionTest.settle();
        assertTrue(Screens.texts(extension).toString(), Screens.texts(extension).contains("0,63€")); // the first duration, 5 minutes more: the stay's cost
        assertTrue(extension.findViewById(R.id.confirm_button).isEnabled());
        extension.findViewById(R.id.confirm_button).performClick();
        ParkingSessionTest.settle();
        Screens.tap(ShadowDialog.getLatestDialog(), String.format(Screens.string(R.string.common_pay_button), "0,21€")); // what it adds
        ParkingSessionTest.settle();
        Screens.fingerprint();
        ParkingSessionTest.settle();
        String log = SignIn.stubLog(backend);
        // (?s) lets .* cross the log's line breaks; \w+ stands for the session id in the path.
        assertTrue(log, log.matches("(?s).*POST /api/v1.0/parking/sessions/\\w+ -> 200.*"));
        String charges = SignIn.get(backend, "_stub/charges");
        // [^}]* keeps the match inside one JSON object, so the amount, the purpose and the PAID
        // status must all belong to the same charge.
        assertTrue(charges, charges.matches("(?s).*\"amount\":\"0.21\",[^}]*\"for\":\"extension of \\w+\",\"status\":\"PAID\".*"));
        Screens.tap(ShadowDialog.getLatestDialog(), Screens.string(R.string.onstreet_session_payment_confirmation_infopanel_action_button));
        ParkingSessionTest.settle();
        assertTrue(extension.isFinishing());
        // Robolectric does not route a finished activity's result to its caller, so the
        // extension's result code and intent are delivered to the detail here.
        org.robolectric.Shadows.shadowOf(detail).receiveResult(extension.getIntent(),
                org.robolectric.Shadows.shadowOf(extension).getResultCode(), org.robolectric.Shadows.shadowOf(extension).getResultIntent());
        android.app.Instrumentation device = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        device.callActivityOnPause(detail);
        device.callActivityOnResume(detail);
        ParkingSessionTest.settle();
        List<String> after = Screens.texts(detail);
        DateTimeFormatter format = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");
        // For example, an end shown as 18:30 must now read 18:35; plusMinutes also rolls the date
        // over past midnight.
        assertEquals(after.toString(), LocalDateTime.parse(end, format).plusMinutes(5).format(format), after.get(after.indexOf("Start") + 1));
    }
}
