package com.solvezo.empark.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.presentation.home.HomeActivity;
import com.solvezo.empark.presentation.rgpd.product_terms_acceptance.RGPDProductTermsAcceptanceActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A signed-in user whose product terms (PRODUCT_TERMS_V2, Home's default type) got a new version in the stand-in
 * starts the app again: Home asks for them on the product terms screen, whose Accept records the acceptance and
 * closes it, back on Home.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductTermsTest extends com.solvezo.empark.AppTest {

    @Test
    public void newProductTermsAreAcceptedOnHome() throws Exception {
        Screens.home(backend);
        SignIn.call(backend, null, "POST", "_stub/terms-version", "{\"type\":\"PRODUCT_TERMS_V2\",\"version\":2}");
        List<Activity> start = SignIn.follow(new Intent(Intent.ACTION_MAIN)
                .setClassName("com.solvezo.empark", "com.solvezo.empark.presentation.splash.SplashActivity"), 10);
        Activity terms = start.get(start.size() - 1), home = start.get(start.size() - 2);
        assertEquals(RGPDProductTermsAcceptanceActivity.class, terms.getClass());
        assertEquals(HomeActivity.class, home.getClass());
        Screens.showsWords(terms, "Accept");
        Screens.tap(terms, "Accept");
        AppLauncher.settle();
        assertTrue(AppLauncher.describe(terms).toString(), terms.isFinishing());
        Screens.back(home, terms);
        assertFalse(home.isFinishing());
        String accounts = SignIn.get(backend, "_stub/accounts");
        assertTrue(accounts, accounts.contains("\"what\":\"TERM_ACCEPTED\",\"detail\":\"PRODUCT_TERMS_V2 v2\""));
    }
}
