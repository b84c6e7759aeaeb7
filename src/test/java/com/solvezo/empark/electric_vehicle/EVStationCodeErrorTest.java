/*
 * Opens the code search and checks that submit stays disabled until a code is typed. Then it
 * submits a code that matches no charging point and polls until the error text shows or a next
 * screen is launched. It expects no launch, the service's message on screen, and the search still
 * open.
 */
package com.solvezo.empark.electric_vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The code search: no code, no search; a code no charging point has shows the service's message and stays. */
@RunWith(RobolectricTestRunner.class)
public class EVStationCodeErrorTest extends com.solvezo.empark.AppTest {

    @Test
    public void emptyOrUnknownCodeFindsNoChargingPoint() throws Exception {
        Activity search = EVStationCodeTest.codeSearch(backend);
        assertFalse(search.findViewById(R.id.submit_button).isEnabled());
        SignIn.type(search, R.id.code_input, "XX0000");
        assertTrue(search.findViewById(R.id.submit_button).isEnabled());
        search.findViewById(R.id.submit_button).performClick();
        Object next = null;
        // AppLauncher.settle gives the intent of a started screen or null; up to 15 rounds run,
        // stopping early on a launch or once the message appears.
        for (int i = 0; i < 15 && next == null && !Screens.texts(search).contains("No charging point with code XX0000"); i++) next = AppLauncher.settle();
        // Null means no screen was started for the unknown code.
        assertNull(next);
        assertTrue(Screens.texts(search).toString(), Screens.texts(search).contains("No charging point with code XX0000"));
        assertEquals(false, search.isFinishing());
    }
}
