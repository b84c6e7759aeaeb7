package com.solvezo.empark.subscriptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.subscriptionsMigration.conditions.SubscriptionsMigrationConditionsActivity;
import com.solvezo.empark.presentation.subscriptionsMigration.start.SubscriptionsMigrationStartActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home -> Subscriptions -> migration (Remote Config's flag on): the conditions, then the migration's start form. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionsMigrationTest extends com.solvezo.empark.AppTest {

    @Test
    public void theMigrationStarts() throws Exception {
        Activity list = Screens.open(Screens.home(backend), Screens.string(R.string.menu_subscriptions_title_label));
        Activity conditions = SignIn.tap(list, R.id.migration_button);
        Screens.drain();
        assertEquals(SubscriptionsMigrationConditionsActivity.class, conditions.getClass());
        conditions.findViewById(R.id.cta_button).performClick();
        Activity start = Screens.start(AppLauncher.settle());
        Screens.drain();
        assertEquals(SubscriptionsMigrationStartActivity.class, start.getClass());
        assertTrue(Screens.texts(start).toString(), Screens.texts(start).contains("I accept the terms and conditions"));
    }
}
