package com.solvezo.empark.home;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.solvezo.empark.R;
import com.solvezo.empark.SignIn;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Home after sign-in: the app fetches its Remote Config from the stand-in at the start, and Home lists the features
 * of the home menu it names (featured bookings, multipass, subscriptions; fines, find a park, more options) under the
 * parking meter entry, after loading the campaigns and the user's active products.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends com.solvezo.empark.AppTest {

    @Test
    public void homeListsTheEntriesOfItsMenu() throws Exception {
        Activity home = Screens.home(backend);
        List<String> texts = Screens.texts(home);
        for (int entry : new int[] {R.string.menu_prebooks_title_label, R.string.menu_multipass_title_label,
                R.string.menu_subscriptions_title_label, R.string.menu_offenses_title_label, R.string.menu_moreoptions_title_label}) {
            assertTrue(Screens.string(entry) + " in " + texts, texts.contains(Screens.string(entry)));
        }
        String log = SignIn.stubLog(backend);
        for (int i = 0; i < 10 && !(log.contains("GET /api/v2/campaigns -> 200") && log.contains("GET /api/v1/parking/active -> 200")); i++) {
            Screens.drain();
            log = SignIn.stubLog(backend);
        }
        assertTrue(log, log.contains("GET /api/v2/campaigns -> 200") && log.contains("GET /api/v1/parking/active -> 200"));
    }
}
