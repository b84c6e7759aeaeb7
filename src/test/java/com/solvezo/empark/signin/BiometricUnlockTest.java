/*
 * Makes the device report that biometrics can authenticate, turns the fingerprint toggle on in
 * Preferences and answers the prompt that confirms it. It then starts the app again from the
 * splash activity; the last screen reached must be the biometric lock. A successful fingerprint
 * must finish the lock with RESULT_OK. Each prompt is answered only after the main looper idles
 * for a second.
 */
package com.solvezo.empark.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.widget.CompoundButton;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.shared.biometrics.BiometricAuthenticationActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBiometricPrompt;

/** Preferences -> unlock with biometrics, on a device with a fingerprint: the next start asks for it before Home. */
@RunWith(RobolectricTestRunner.class)
public class BiometricUnlockTest extends com.solvezo.empark.AppTest {

    @Test
    public void turnedOnTheNextStartAsksForTheFingerprint() throws Exception {
        // The biometric manager is reached through its Robolectric shadow and set to report that
        // it can authenticate, which both fingerprint steps below rely on.
        BiometricManager device = RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class);
        org.robolectric.shadows.ShadowBiometricManager shadow = org.robolectric.shadow.api.Shadow.extract(device);
        shadow.setCanAuthenticate(true);

        Activity options = Screens.open(Screens.home(backend), Screens.string(R.string.menu_moreoptions_title_label));
        Activity preferences = Screens.open(options, Screens.string(R.string.menu_preferences_title_label));
        // The CompoundButton is looked up from the toggle's view and clicked directly.
        CompoundButton fingerprint = SignIn.find(preferences.findViewById(R.id.fingerprint_toggle), CompoundButton.class);
        fingerprint.performClick(); // the app asks for the fingerprint before it keeps the setting
        // Settle, idle one second, then answer: the prompt has to be up before
        // authenticateCurrentSessionSuccessfully can resolve it, and the second settle lets the
        // setting be kept.
        AppLauncher.settle();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        AppLauncher.settle();

        // At most six screens are followed; the last one reached must be the lock.
        List<Activity> again = SignIn.follow(new Intent(Intent.ACTION_MAIN)
                .setClassName("com.solvezo.empark", "com.solvezo.empark.presentation.splash.SplashActivity"), 6);
        Activity lock = again.get(again.size() - 1);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(String.valueOf(again), BiometricAuthenticationActivity.class, lock.getClass());
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        AppLauncher.settle();
        // Together with the result code check, this shows that the lock closed itself after the
        // successful fingerprint and reported success.
        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(lock).getResultCode());
    }
}
