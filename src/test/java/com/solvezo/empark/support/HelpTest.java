/*
 * Opens the help screen from home through More options and checks the URL its web view loaded: the
 * stub's base URL, then help/, then two lowercase letters. It then fetches that URL from the stub
 * directly and expects status 200. openHelp and webView are shared with the other help test.
 */
package com.solvezo.empark.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import com.solvezo.empark.R;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.support.SupportWebViewActivity;
import com.solvezo.empark.stub.BackendStub;
import java.net.HttpURLConnection;
import java.net.URL;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Home -> More options -> Help: the help web view loads the help page the Remote Config web-view map points at. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest extends com.solvezo.empark.AppTest {

    @Test
    public void helpLoadsTheHelpPageOfTheAppLanguage() throws Exception {
        Activity help = openHelp(backend);
        assertEquals(SupportWebViewActivity.class, help.getClass());
        String url = Shadows.shadowOf(webView(help)).getLastLoadedUrl();
        // Pattern.quote keeps the dots and slashes of the base URL literal; only the two-letter
        // suffix is a pattern, and matches needs the whole string, so base + help/en passes while
        // help/eng fails.
        assertTrue(url, url != null && url.matches(java.util.regex.Pattern.quote(backend.baseUrl() + "help/") + "[a-z]{2}"));
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
    }

    static Activity openHelp(BackendStub backend) throws Exception {
        Activity options = Screens.open(Screens.home(backend), Screens.string(R.string.menu_moreoptions_title_label));
        return Screens.open(options, Screens.string(R.string.menu_help_title_label));
    }

    static WebView webView(Activity screen) {
        // Returns the first WebView among the screen's views and fails the test when there is
        // none.
        for (View v : Screens.views(screen)) if (v instanceof WebView) return (WebView) v;
        throw new AssertionError("no web view on " + screen.getClass().getName());
    }
}
