/*
 * Opens billing data from the account menu, fills only the name and taps save. It then checks that
 * the app's mandatory-field message is among the screen's texts and that the billing screen is not
 * closing.
 */
package com.solvezo.empark.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.AccountScreens;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Billing data: saving with empty mandatory fields is refused with the app's own message; the screen stays.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingDataMandatoryTest extends com.solvezo.empark.AppTest {

    @Test
    public void emptyMandatoryFieldsAreRefused() throws Exception {
        Activity billing = AccountScreens.open(AccountScreens.menu(backend, SignIn.EMAIL), R.id.billing_details_entry);

        // Only the name is filled. The fiscal number, the countries and the address fields stay
        // empty, and that is what makes the save invalid.
        SignIn.type(billing, R.id.name_field, "Ana Driver SL");
        AccountScreens.tap(billing, R.id.save_button);
        List<String> shown = AccountScreens.texts(billing);
        assertTrue(shown.toString(), shown.contains(billing.getString(R.string.common_mandatory_field_message)));
        // A finishing screen would mean the save went through despite the empty mandatory fields.
        assertFalse(billing.isFinishing());
    }
}
