package com.solvezo.empark.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Instrumentation;
import androidx.test.platform.app.InstrumentationRegistry;
import com.solvezo.empark.AccountScreens;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.login.LoginActivity;
import io.intercom.android.sdk.Intercom;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Delete account, as the app offers it: the privacy screen asks, then opens the support chat's composer with the
 * deletion request (the app has no delete call). The support team deletes the account (played by the test through the
 * stand-in's control path); back on Home the app finds its session refused, ends it and opens the login, where the old
 * credentials no longer work.
 */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountTest extends com.solvezo.empark.AppTest {

    @Test
    public void deletionRequestedInTheSupportChatEndsTheSessionAndTheCredentials() throws Exception {
        Activity home = SignIn.home(backend, SignIn.EMAIL);
        Activity menu = AccountScreens.menu(home);
        Activity privacy = AccountScreens.open(menu, R.id.rgpd_privacy_entry);
        AccountScreens.tap(privacy, R.id.delete_account_link);
        Screens.tap(ShadowDialog.getLatestDialog(), Screens.string(R.string.common_yes_button));
        AppLauncher.settle();
        assertEquals(Screens.string(R.string.account_delete_account_chat_default_message), Intercom.client().getComposerMessage());

        SignIn.call(backend, null, "POST", "_stub/support/delete-account", "{\"email\":\"" + SignIn.EMAIL + "\"}");
        privacy.finish();
        menu.finish();
        Instrumentation device = InstrumentationRegistry.getInstrumentation();
        device.callActivityOnPause(home);
        device.callActivityOnResume(home); // Home's calls are refused, and so is the token refresh: the session ends
        assertNull(AppLauncher.settle());
        device.callActivityOnPause(home);
        device.callActivityOnResume(home);
        Activity login = SignIn.follow(AppLauncher.settle(), 1).get(0);
        assertEquals(LoginActivity.class, login.getClass());
        assertTrue(home.isFinishing());

        SignIn.type(login, R.id.email, SignIn.EMAIL);
        SignIn.type(login, R.id.password, SignIn.PASSWORD);
        login.findViewById(R.id.login_button).performClick();
        String message = login.getString(R.string.common_invalid_username_or_password_error);
        String shown = com.solvezo.empark.Screens.shownWith(login, message);
        assertTrue(shown, shown.contains(message));
    }
}
