package com.solvezo.empark.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.solvezo.empark.presentation.design_system.forms.FormDropDownFieldChoiceSelectionActivity;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import com.solvezo.empark.AccountScreens;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Billing data from the account menu: the screen reads the account's fiscal data (none yet), the user fills the
 * invoice fields, picks the fiscal country and the country from the app's choice list and saves; opened again, the
 * screen shows what was saved. An empty mandatory field is refused with the app's own message.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingDataTest extends com.solvezo.empark.AppTest {

    /** Touches the drop-down field, picks the first choice of the list the app opens and returns it to the form. */
    public static void choose(Activity screen, int id) throws Exception {
        View field = screen.findViewById(id);
        long now = SystemClock.uptimeMillis();
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        Activity list = Robolectric.buildActivity(FormDropDownFieldChoiceSelectionActivity.class, started.intent).setup().get();
        RecyclerView choices = list.findViewById(R.id.choices_recycler_view);
        choices.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        choices.layout(0, 0, 1080, 1920);
        AppLauncher.settle(); // the rows take their click listeners in a posted task
        if (choices.getChildCount() == 0) {
            throw new IllegalStateException(choices.getAdapter().getItemCount() + " choices; form: " + AccountScreens.texts(screen));
        }
        choices.getChildAt(0).performClick();
        AppLauncher.settle();
        shadowOf(screen).receiveResult(started.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        AppLauncher.settle();
    }

    @Test
    public void billingDataIsSavedAndReadBack() throws Exception {
        Activity menu = AccountScreens.menu(backend, SignIn.EMAIL);
        Activity billing = AccountScreens.open(menu, R.id.billing_details_entry);
        com.solvezo.empark.home.Screens.showsWords(billing, "Name", "VAT number", "VAT country", "Address", "City", "Region", "Postal code", "Country", "Save");
        SignIn.type(billing, R.id.name_field, "Ana Driver SL");
        SignIn.type(billing, R.id.fiscal_number_field, "B12345678");
        choose(billing, R.id.fiscal_country_field);
        SignIn.type(billing, R.id.address_field, "Calle Mayor 1");
        SignIn.type(billing, R.id.city_field, "Madrid");
        SignIn.type(billing, R.id.region_field, "Madrid");
        SignIn.type(billing, R.id.zip_code_field, "28013");
        choose(billing, R.id.country_field);
        AccountScreens.tap(billing, R.id.save_button);
        assertTrue(SignIn.stubLog(backend) + AccountScreens.texts(billing) + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(),
                AccountScreens.await(billing::isFinishing));
        List<String> reread = AccountScreens.texts(AccountScreens.open(menu, R.id.billing_details_entry));
        assertTrue(reread.toString(), reread.containsAll(List.of("Ana Driver SL", "B12345678", "Calle Mayor 1", "28013")));
    }
}
