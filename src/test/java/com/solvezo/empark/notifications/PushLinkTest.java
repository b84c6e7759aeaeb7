package com.solvezo.empark.notifications;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.solvezo.empark.AppLauncher;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.presentation.history.list.HistoryListActivity;
import com.solvezo.empark.presentation.multipass.map.MultipassMapActivity;
import com.solvezo.empark.presentation.splash.SplashActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Signed in, the user taps a notification whose link the app opens from its splash: the link's screen opens. */
@RunWith(RobolectricTestRunner.class)
public class PushLinkTest extends com.solvezo.empark.AppTest {

    /** The screens the app opens after a notification with this link is tapped. */
    private static List<Class<?>> tapped(String link) throws Exception {
        List<Class<?>> opened = new ArrayList<>();
        Intent next = new Intent().setClassName("com.solvezo.empark", SplashActivity.class.getName()).putExtra("deep_link_uri", link);
        for (int i = 0; next != null && i < 10; next = AppLauncher.settle(), i++) {
            if (next.getComponent() != null) opened.add(Screens.start(next).getClass());
        }
        return opened;
    }

    /** A "%" that starts no escape in a link's last part, and a multipass map link naming a place, not coordinates. */
    @Test
    public void linksThatCantBeDecodedStillOpenTheirScreens() throws Exception {
        Screens.home(backend);
        List<Class<?>> opened = tapped("empark://history/50%");
        assertTrue(String.valueOf(opened), opened.contains(HistoryListActivity.class));
        opened = tapped("empark://consumable_usage/map/lisbon");
        assertTrue(String.valueOf(opened), opened.contains(MultipassMapActivity.class));
    }
}
