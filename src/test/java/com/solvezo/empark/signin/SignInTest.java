package com.solvezo.empark.signin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import com.solvezo.empark.SignIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Log in from the start: onboarding -> login, e-mail and password of a confirmed account; the account service
 * signs it in, and the app, finding no general terms accepted, shows the terms screen it asks for after sign-in,
 * then privacy, analytics consent and the user setup, and lands on Home.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends com.solvezo.empark.AppTest {

    /** Terms accepted, privacy confirmed, analytics declined, the user setup skipped: the app lands on Home. */
    @Test
    public void aNewAccountLandsOnHomeAfterTheTermsAndTheUserSetup() throws Exception {
        Activity home = SignIn.home(backend);
        assertEquals("com.solvezo.empark.presentation.home.HomeActivity", home.getClass().getName());
        org.junit.Assert.assertFalse(SignIn.stubLog(backend), home.isFinishing());
    }
}
