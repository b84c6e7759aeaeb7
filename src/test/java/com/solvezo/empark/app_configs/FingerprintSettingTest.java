/*
 * Gives the shadowed BiometricManager the ability to authenticate, then opens Preferences and
 * switches the fingerprint setting on. It answers the resulting biometric prompt successfully and
 * reopens the screen from the same intent. There, the fingerprint switch must be on and the Face
 * ID switch must still be off.
 */
package com.solvezo.empark.app_configs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.hardware.biometrics.BiometricManager;
import android.widget.CompoundButton;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowBiometricPrompt;

/** Home -> More options -> Preferences, on a device with a fingerprint: the fingerprint switched on is on, and Face ID still off, when the screen opens again. */
@RunWith(RobolectricTestRunner.class)
public class FingerprintSettingTest extends com.solvezo.empark.AppTest {

    @Test
    public void theFingerprintSwitchedOnStaysOn() throws Exception {
        BiometricManager device = RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class);
        org.robolectric.shadows.ShadowBiometricManager shadow = org.robolectric.shadow.api.Shadow.extract(device);
        // Makes the shadowed BiometricManager report that authentication is possible, which gives
        // the device a usable fingerprint for this test.
        shadow.setCanAuthenticate(true);

        Activity options = Screens.open(Screens.home(backend), Screens.string(R.string.menu_moreoptions_title_label));
        Activity preferences = Screens.open(options, Screens.string(R.string.menu_preferences_title_label));
        CompoundButton fingerprint = SignIn.find(preferences.findViewById(R.id.fingerprint_toggle), CompoundButton.class);
        // The fingerprint setting starts off on a fresh sign-in.
        assertFalse(fingerprint.isChecked());
        fingerprint.performClick(); // the app asks for the fingerprint before it keeps the setting
        AppLauncher.settle();
        // Advances the main looper by one second so that delayed tasks run and the prompt session
        // exists before it is answered.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Completes the current biometric session as a successful authentication, which lets the
        // app keep the switched-on setting.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        AppLauncher.settle();
        preferences.finish();

        // A new activity from the same intent reads the stored settings instead of the old views'
        // state.
        Activity again = Screens.start(preferences.getIntent());
        assertTrue(SignIn.find(again.findViewById(R.id.fingerprint_toggle), CompoundButton.class).isChecked());
        // Only the fingerprint was switched on, so the Face ID switch must stay unaffected.
        assertFalse(SignIn.find(again.findViewById(R.id.face_id_toggle), CompoundButton.class).isChecked());
    }
}
