package com.solvezo.empark.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.R;
import com.solvezo.empark.home.Screens;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The rule the help screen rests on: it opens the address the Remote Config web-view map gives, and none without it. */
@RunWith(RobolectricTestRunner.class)
public class HelpWithoutAddressTest extends com.solvezo.empark.AppTest {

    /** Without a help base URL in the Remote Config, the help screen shows the app's generic error. */
    @Test
    public void helpWithoutAConfiguredAddressShowsTheGenericError() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + "_stub/remote-config").openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write("{\"webView\": {\"faqs\": {}}}".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        Activity help = HelpTest.openHelp(backend);
        assertEquals(null, Shadows.shadowOf(HelpTest.webView(help)).getLastLoadedUrl());
        assertTrue(Screens.texts(help).toString(), Screens.texts(help).contains(Screens.string(R.string.common_generic_error)));
    }

}
