/*
 * Starts the app fresh against the backend stub and takes the last launched screen as onboarding.
 * It checks that all three page titles are in that screen's shown text, pages through the pager to
 * its end, and taps Log in to reach the login activity.
 */
package com.solvezo.empark.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import androidx.viewpager2.widget.ViewPager2;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.R;
import com.solvezo.empark.Screens;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A first start shows the onboarding pages (parking, parking meter, electric vehicle); swiped through, Log in opens login. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest extends com.solvezo.empark.AppTest {

    @Test
    public void onboardingPagesThenLogin() throws Exception {
        List<Activity> start = AppLauncher.launch(backend, 5);
        Activity onboarding = start.get(start.size() - 1);
        String shown = Screens.shown(onboarding);
        for (int page : new int[] {R.string.on_boarding_summary_page_title, R.string.on_boarding_parking_meter_page_title,
                R.string.on_boarding_electric_vehicle_page_title}) {
            assertTrue(shown, shown.contains(onboarding.getString(page)));
        }
        ViewPager2 pages = onboarding.findViewById(R.id.view_pager);
        // The loop starts at 1 because page 0 is already current. Each jump is made without smooth
        // scrolling and followed by settle so the change is processed. With three pages the loop
        // visits 1 and 2 and ends on index 2, which the assertion below expects.
        for (int i = 1; i < pages.getAdapter().getItemCount(); i++) {
            pages.setCurrentItem(i, false);
            AppLauncher.settle();
        }
        assertEquals(2, pages.getCurrentItem());
        onboarding.findViewById(R.id.login_button).performClick();
        Activity login = Screens.next(1);
        assertEquals("com.solvezo.empark.presentation.login.LoginActivity", login.getClass().getName());
    }
}
