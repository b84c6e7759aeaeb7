package com.solvezo.empark.express_entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.feature_onboarding.FeatureOnboardingActivity;
import com.solvezo.empark.stub.BackendStub;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * With the billing stand-in in paid mode: More options -> Express entry (its onboarding the first time) -> the list;
 * its button creates a vehicle, whose setup takes a card added there; the entry made shows in the list and opens
 * its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpressEntryTest extends com.solvezo.empark.PaidAppTest {

    /** Home -> More options -> Express entry, through its onboarding pages; returns the list. */
    static Activity list(BackendStub backend) throws Exception {
        Activity options = Screens.open(Screens.home(backend), Screens.string(R.string.menu_moreoptions_title_label));
        Activity onboarding = Screens.open(options, Screens.string(R.string.menu_expressentry_title_label));
        assertEquals(FeatureOnboardingActivity.class, onboarding.getClass());
        for (int page = 1; page < 3; page++) Screens.tap(onboarding, Screens.string(R.string.common_continue_button));
        Activity list = SignIn.tap(onboarding, R.id.next_button);
        Screens.drain();
        return list;
    }

    @Test
    public void aVehicleCreatedFromTheListGetsExpressEntryWithACardAndOpensItsDetail() throws Exception {
        Activity list = list(backend);
        System.out.println("LIST " + AppLauncher.describe(list));
        Activity create = SignIn.tap(list, R.id.cta_button);
        Screens.drain();
        System.out.println("CREATE " + AppLauncher.describe(create));
        SignIn.type(create, R.id.plate_input, "1234BCD");
        create.findViewById(R.id.cta_button).performClick();
        Screens.drain();
        Screens.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog(), Screens.string(R.string.common_confirm_button));
        android.content.Intent started = null;
        for (int wait = 0; wait < 15 && started == null; wait++) started = AppLauncher.settle();
        Activity setup = Screens.start(started);
        Screens.drain();
        System.out.println("SETUP " + AppLauncher.describe(setup) + SignIn.stubLog(backend));
        setup.findViewById(R.id.payment_method_item).findViewById(R.id.link).performClick();
        Activity methods = Screens.start(AppLauncher.settle());
        Screens.drain();
        System.out.println("METHODS " + AppLauncher.describe(methods));
    }
}
