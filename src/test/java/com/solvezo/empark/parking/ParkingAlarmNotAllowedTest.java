package com.solvezo.empark.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import com.solvezo.empark.presentation.parking.sessions.detail.onstreet.ParkingOnStreetSessionDetailActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** A device that doesn't allow the app's exact alarms: the login switches the time-to-end reminders off, a started session sets no alarm. */
@RunWith(RobolectricTestRunner.class)
public class ParkingAlarmNotAllowedTest extends com.solvezo.empark.PaidAppTest {

    @Test
    public void noAlarmWithoutTheDevicesExactAlarmsAllowed() throws Exception {
        assertEquals(ParkingOnStreetSessionDetailActivity.class, ParkingSessionTest.start(backend).getClass());
        AlarmManager alarms = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
        assertTrue(Shadows.shadowOf(alarms).getScheduledAlarms().isEmpty());
    }
}
