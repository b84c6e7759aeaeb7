/*
 * Reaches the billing screen through SubscriptionsBuyTest.billing and fills every field except the
 * name. It then saves and expects the mandatory-field message on the form. It also checks that the
 * latest dialog offers no Pay 504,00€ action and that the stub log holds no /execute request.
 */
package com.solvezo.empark.subscriptions;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.account.BillingDataTest;
import com.solvezo.empark.home.Screens;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** With the billing stand-in paid: the subscription's billing data left without a name is refused with the app's own message, and nothing is charged. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionsBillingDataTest extends com.solvezo.empark.PaidAppTest {

    @Test
    public void anEmptyNameIsRefused() throws Exception {
        Activity billing = SubscriptionsBuyTest.billing(Screens.home(backend));
        SignIn.type(billing, R.id.fiscal_number_field, "B12345678");
        // The fiscal country is picked through the billing data test's helper for that field.
        BillingDataTest.choose(billing, R.id.fiscal_country_field);
        SignIn.type(billing, R.id.address_field, "Calle Mayor 1");
        SignIn.type(billing, R.id.zip_code_field, "28013");
        SignIn.type(billing, R.id.city_field, "Madrid");
        billing.findViewById(R.id.save_button).performClick();
        Screens.drain();
        List<String> shown = Screens.texts(billing);
        assertTrue(shown.toString(), shown.contains(billing.getString(R.string.common_mandatory_field_message)));
        // In the buy test the payment summary with Pay 504,00€ appears after a successful save.
        // Its absence here shows the save stopped at validation, before any payment could start.
        assertFalse(Screens.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog()).contains("Pay 504,00€"));
        assertFalse(SignIn.stubLog(backend), SignIn.stubLog(backend).contains("/execute"));
    }
}
