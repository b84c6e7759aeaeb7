package com.solvezo.empark.activities.parking.alarm;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.solvezo.empark.TelparkApplication;

/**
 * Broadcast Receiver that receives the Alarm signal when the timer has expired.
 */
public class ParkingAlarmReceiver extends WakefulBroadcastReceiver {

    /**
     * Passes the numeric id on to ParkingScheduledService under a wake lock, so the device stays
     * awake until the service handles it.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

        //Read the notification id
        if(intent == null || intent.getStringExtra("notification_id") == null)
            return;
        // A non-numeric id throws NumberFormatException here.
        int notificationId = Integer.parseInt(intent.getStringExtra("notification_id"));

        //Intent to start the parking scheduled service
        Intent service = new Intent(TelparkApplication.getAppContext(), ParkingScheduledService.class);
        service.putExtra("notification_id", String.valueOf(notificationId));

        //Start the service
        startWakefulService(context, service);
    }
}
