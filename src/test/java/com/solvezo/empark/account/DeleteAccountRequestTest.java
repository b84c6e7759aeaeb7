package com.solvezo.empark.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import com.solvezo.empark.AccountScreens;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.rgpd.privacy.RGPDPrivacyActivity;
import io.intercom.android.sdk.Intercom;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Delete account, as the app offers it: the account menu's privacy screen asks to confirm, then opens the support
 * chat's composer with the deletion request written in (the app has no delete call); cancelled, nothing is opened.
 */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountRequestTest extends com.solvezo.empark.AppTest {

    @Test
    public void deleteAccountAsksAndOpensTheSupportChatWithTheRequest() throws Exception {
        Activity privacy = AccountScreens.open(AccountScreens.menu(backend, SignIn.EMAIL), R.id.rgpd_privacy_entry);
        assertEquals(RGPDPrivacyActivity.class, privacy.getClass());
        AccountScreens.tap(privacy, R.id.delete_account_link);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(AccountScreens.texts(ask).toString(), AccountScreens.texts(ask).contains(Screens.string(R.string.account_delete_account_alert_title)));
        Screens.tap(ask, Screens.string(R.string.common_cancel_button));
        ShadowLooper.idleMainLooper();
        assertNull(Intercom.client().getComposerMessage());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the link takes one tap at a time

        AccountScreens.tap(privacy, R.id.delete_account_link);
        Screens.tap(ShadowDialog.getLatestDialog(), Screens.string(R.string.common_yes_button));
        ShadowLooper.idleMainLooper();
        assertEquals(Screens.string(R.string.account_delete_account_chat_default_message), Intercom.client().getComposerMessage());
    }
}
