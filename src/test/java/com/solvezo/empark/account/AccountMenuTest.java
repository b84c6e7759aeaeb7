/*
 * Checks that the account menu, opened for an account signed in with the shared e-mail, shows the
 * label of each of its five entries. It compares the resolved string resources against the texts
 * collected from the menu screen.
 */
package com.solvezo.empark.account;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.AccountScreens;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Signed in from the start, the account menu lists its entries: personal data, billing data, password, privacy, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountMenuTest extends com.solvezo.empark.AppTest {

    @Test
    public void accountMenuShowsItsEntries() throws Exception {
        Activity menu = AccountScreens.menu(backend, SignIn.EMAIL);
        List<String> shown = AccountScreens.texts(menu);
        // Each entry is named by its string resource rather than by literal text, so the check
        // follows the app's own wording in the test locale.
        for (int entry : new int[] {R.string.vc_title_account_profile, R.string.vc_title_account_billing,
                R.string.vc_title_change_password, R.string.vc_title_privacy_policy, R.string.account_logout_button}) {
            // On failure, the message lists every text found on the screen, which makes a missing
            // or renamed entry easy to spot.
            assertTrue(shown.toString(), shown.contains(menu.getString(entry)));
        }
    }
}
