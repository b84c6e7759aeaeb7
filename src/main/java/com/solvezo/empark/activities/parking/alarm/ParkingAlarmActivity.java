/*
 * Lets the user pick how long before an active parking session ends to be reminded, and schedules
 * that reminder. The session comes from the launching intent, and the screen lists fixed offsets
 * of 0, 5, 10 and 15 minutes. Tapping a row turns the offset into milliseconds and passes the
 * resulting time and the session token to the end-notification scheduler, then closes the screen.
 * The 0 option closes without scheduling anything. Slide animations run on entry and on each exit
 * path.
 */
package com.solvezo.empark.activities.parking.alarm;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.empark.R;
import com.solvezo.empark.activities._base.BaseActivity;
import com.solvezo.empark.data.models.EOSParkingSession;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTimeZone;

import unnamed.AlarmOptionsAdapter;
import unnamed.AppLogger;
import unnamed.EndNotificationScheduler;

public class ParkingAlarmActivity extends BaseActivity {
    /**
     * Read from the launching intent in onCreate; scheduleAlarm needs its end date and token.
     */
    private EOSParkingSession session;
    private ListView alarmList;
    private AlarmOptionsAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.menu_parking_alarm;
    }

    @Override
    protected View createActionBar() {
        View actionBar = View.inflate(this, R.layout.actionbar_generic_with_title_alt, null);
        setupColoredActionBar(actionBar, getResources().getColor(R.color.default_orange));

        //Title
        TextView actionBarTitle = ((TextView) actionBar.findViewById(R.id.actionbar_generic_title_TextViewPlus));
        actionBarTitle.setText(getString(R.string.parking_alarm_actionbar_lbl));

        return actionBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_left_from_100, R.anim.slide_left_from_0);

        //Read the active parking session
        if (getIntent().getExtras() == null || !getIntent().getExtras().containsKey("active_parking_session"))
            return;

        // If the extra was missing, the early return above leaves the list without an adapter or
        // click handling.
        session = (EOSParkingSession) getIntent().getSerializableExtra("active_parking_session");

        alarmList = (ListView) findViewById(R.id.menu_parking_detail_alarm_ListView);


        // Offsets in minutes; a row's list position is also its index here, so this order must
        // match the adapter rows.
        final List<Integer> alarmOptions = new ArrayList<Integer>();
        alarmOptions.add(0);
        alarmOptions.add(5);
        alarmOptions.add(10);
        alarmOptions.add(15);

        adapter = new AlarmOptionsAdapter(this, alarmOptions);
        // Row 0, the zero-minute option, starts as the highlighted choice.
        adapter.setSelectedIndex(0);
        alarmList.addFooterView(View.inflate(this, R.layout.menu_parking_alarm_footer, null));
        alarmList.setAdapter(adapter);


        alarmList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer row added above reports an id of -1, so taps on it are ignored.
                if (id > -1) {
                    // Position 0 means no alarm and only closes; position 2, for example, gives 10
                    // * 60 * 1000 = 600000 ms.
                    if (position > 0) {
                        scheduleAlarm(alarmOptions.get(position) * 60 * 1000);
                    }

                    finish();
                    overridePendingTransition(R.anim.slide_right_from_minus_100, R.anim.slide_right_from_0);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Uses the same reverse slide as a row tap, so both exits look alike.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_right_from_minus_100, R.anim.slide_right_from_0);
    }


    /**
     * delay is in milliseconds, from 300000 to 900000 for the listed offsets; a session ending at
     * 18:00 with 600000 is reminded at 17:50.
     */
    private void scheduleAlarm(int delay) {
        AppLogger.debug("alarm", "Active parking end date is " + session.getEndDate().toString());

        // The notification is set delay ms before the end, keyed by the session token, and uses the
        // device's default time zone.
        EndNotificationScheduler.getInstance().schedule(this, new Date(session.getEndDate().getTime() - delay), session.getToken(), false, DateTimeZone.getDefault().toString());
    }

}
