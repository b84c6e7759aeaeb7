package com.solvezo.empark.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Intent;
import com.solvezo.empark.home.Screens;
import com.solvezo.empark.notifications.AlarmNotificationScheduledService;
import com.solvezo.empark.notifications.AlarmReceiver;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * With the device allowing the app's exact alarms (the login then switches the time-to-end reminders on), a started
 * session gets its time-to-end alarm: 5 minutes before the end of a 10 minute session (the longer
 * reminders would fall before the start); the alarm fired reaches AlarmReceiver, whose job posts the app's notification.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkingAlarmTest extends com.solvezo.empark.PaidAppTest {

    @Test
    public void theSessionsEndAlarmIsSetAndFiringItPostsTheNotification() throws Exception {
        ShadowAlarmManager.setCanScheduleExactAlarms(true); // the device allows the app's exact alarms (Alarms & reminders)
        Activity detail = ParkingSessionTest.start(backend);
        List<String> shown = Screens.texts(detail);
        DateTimeFormatter format = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");
        LocalDateTime end = LocalDateTime.parse(shown.get(shown.indexOf("Start") + 1), format);

        android.app.Application app = RuntimeEnvironment.getApplication();
        List<ShadowAlarmManager.ScheduledAlarm> alarms =
                Shadows.shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
        assertEquals(1, alarms.size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.get(0);
        LocalDateTime at = LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(alarm.getTriggerAtMs()), ZoneId.of("Europe/Madrid")); // the detail shows the city's time
        assertEquals(end.minusMinutes(5).format(format), at.format(format));

        // the device fires it: the broadcast reaches the receiver, which hands the alarm to its job
        Intent fired = Shadows.shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
        new AlarmReceiver().onReceive(app, fired);
        android.app.job.JobInfo job = app.getSystemService(JobScheduler.class).getAllPendingJobs().get(0);
        assertEquals(AlarmNotificationScheduledService.class.getName(), job.getService().getClassName());
        // the device's job scheduler runs the job's work (Robolectric keeps the job, not its work: the receiver's extras)
        AlarmNotificationScheduledService service = Robolectric.setupService(AlarmNotificationScheduledService.class);
        java.lang.reflect.Method work = AlarmNotificationScheduledService.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        work.invoke(service, new Intent().putExtras(fired));

        List<Notification> posted = Shadows.shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        String text = String.valueOf(posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT));
        assertTrue(text, text.contains("1234BCD") && text.contains("Zona Azul"));
    }
}
