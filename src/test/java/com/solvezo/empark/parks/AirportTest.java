/*
 * Opens Home, taps the Airports menu entry, then the airport screen's booking cell, and checks
 * that the web view screen it starts is given the expected booking page address.
 */
package com.solvezo.empark.parks;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import com.solvezo.empark.R;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.airport.AirportActivity;
import com.solvezo.empark.presentation.shared.webviews.StandardWebViewActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home -> Airports: the airport screen's booking cell opens the airport parking booking page in the account's language. */
@RunWith(RobolectricTestRunner.class)
public class AirportTest extends com.solvezo.empark.AppTest {

    @Test
    public void airportsBookCellOpensTheBookingPage() throws Exception {
        Activity airport = Screens.open(Screens.home(backend), Screens.string(R.string.menu_airport_title_label));
        assertEquals(AirportActivity.class, airport.getClass());
        Activity page = Screens.open(airport, Screens.string(R.string.airports_book_cell_title));
        assertEquals(StandardWebViewActivity.class, page.getClass());
        // The address is read from the intent extra keyed by WEB_VIEW_URL, so the check holds
        // without the web view loading any page.
        assertEquals("https://www.book-a-spot.example/es", page.getIntent().getStringExtra(unnamed.ScreenArgumentKey.WEB_VIEW_URL.getKey()));
    }
}
