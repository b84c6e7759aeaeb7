/*
 * Shows one active parking session, received as intent extras along with its municipal context and
 * position info. It shows the start and end day and time, the vehicle and the location, and a
 * remaining-time counter. A java.util.Timer ticks every second while the screen is resumed. Each
 * tick updates the counter on the UI thread. Once time runs out, the tick hides the action buttons
 * and stops the timer. Extend and finish are handed to DialogHelper, and a completed finish sets
 * RESULT_OK and navigates back. A RESULT_OK reply with request code 1 reloads the sessions from
 * the server, swaps in the session with the same token, redraws it and also sets RESULT_OK for the
 * caller.
 */
package com.solvezo.empark.activities.parking;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.empark.R;
import com.solvezo.empark.activities._base.BaseActivity;
import com.solvezo.empark.activities.options.NotificationsActivity;
import com.solvezo.empark.data.models.EOSBasePositionInfoData;
import com.solvezo.empark.data.models.EOSMunicipalContextData;
import com.solvezo.empark.data.models.EOSParkingSession;
import com.solvezo.empark.rest.EOSContentManager;
import com.solvezo.empark.rest.EOSError;
import com.solvezo.empark.rest.api.listeners.EOSParkingSessionsListener;
import com.solvezo.empark.utils.DateFormatter;
import com.solvezo.empark.utils.DialogHelper;

import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.ParkingFinishedListener;
import unnamed.ParkingSessionInfo;
import unnamed.ParkingTimeCalculator;

public class ParkingDetailActivity extends BaseActivity {

    /**
     * The session being shown, replaced after a reload. The timer and the click handlers read this
     * field each time, so they always see the latest value.
     */
    private ParkingSessionInfo parkingSession;
    private TextView timerText;
    /**
     * The timer and its task exist only between onResume and onPause, or until the session
     * expires. Both are null otherwise.
     */
    private Timer timer;
    private TimerTask timerTask;
    private EOSMunicipalContextData municipalContext;
    private EOSBasePositionInfoData positionInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.menu_parking_detail;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // All three objects are saved separately, so each one comes back even if the others are
        // missing.
        if (parkingSession != null) {
            outState.putSerializable("parking_session", parkingSession);
        }
        if (municipalContext != null) {
            outState.putSerializable("municipal_context", municipalContext);
        }
        if (positionInfo != null) {
            outState.putSerializable("position_info", positionInfo);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        parkingSession = (ParkingSessionInfo)savedInstanceState.getSerializable("parking_session");
        municipalContext = (EOSMunicipalContextData)savedInstanceState.getSerializable("municipal_context");
        positionInfo = (EOSBasePositionInfoData)savedInstanceState.getSerializable("position_info");

        // After restore, a position info without a context gets the saved context. A session
        // without a position gets the saved position info, so both are complete again before being
        // shown.
        if (positionInfo != null && positionInfo.getMunicipalContextData() == null) {
            positionInfo.setMunicipalContextData(municipalContext);
        }
        if (positionInfo != null && parkingSession != null && parkingSession.session.getPositionInfoData() == null) {
            parkingSession.session.setPositionInfo(positionInfo);
        }
        if (parkingSession != null) {
            bindSessionDetails();
        }
    }

    @Override
    protected View createActionBar() {
        View actionBar = View.inflate(this, R.layout.actionbar_generic_with_title, null);

        setupBackButton(actionBar);
        TextView titleTextView = ((TextView) actionBar.findViewById(R.id.actionbar_generic_title_TextViewPlus));
        titleTextView.setText(getString(R.string.parking_detail_actionbar_lbl));

        return actionBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.slide_left_from_100, R.anim.slide_left_from_0);

        if (getIntent() != null) {
            parkingSession = (ParkingSessionInfo)getIntent().getSerializableExtra("parking_session");
            municipalContext = (EOSMunicipalContextData)getIntent().getSerializableExtra("municipal_context");
            positionInfo = (EOSBasePositionInfoData)getIntent().getSerializableExtra("position_info");

            // Without a session extra, no handlers are set and nothing is bound, so the screen
            // keeps its layout defaults.
            if (parkingSession != null) {
                timerText = (TextView)findViewById(R.id.menu_parking_detail_timer_TextViewPlus);
                findViewById(R.id.menu_parking_detail_btn_finish_LinearLayout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishParking(parkingSession);
                    }
                });
                findViewById(R.id.menu_parking_detail_btn_extend_LinearLayout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        extendParking(parkingSession);
                    }
                });
                final LinearLayout finishPaymentBtn = (LinearLayout)findViewById(R.id.menu_parking_detail_btn_finish_LinearLayout);
                findViewById(R.id.menu_parking_detail_alarm_LinearLayout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent notificationIntent = new Intent(ParkingDetailActivity.this, NotificationsActivity.class);
                        notificationIntent.putExtra("fast_forward_to_time_to_end", true);
                        startActivity(notificationIntent);
                    }
                });
                // Sessions that cannot be interrupted hide the finish button entirely.
                if (parkingSession.session.interruptible) {
                    finishPaymentBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finishParking(parkingSession);
                        }
                    });
                }
                else {
                    finishPaymentBtn.setVisibility(View.GONE);
                }
                // Without coordinates, the "take me" row is made invisible but still takes up its
                // space in the layout.
                if (parkingSession.session.coordinates != null) {
                    findViewById(R.id.menu_parking_detail_take_me_LinearLayout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent parkingLocationIntent = new Intent(ParkingDetailActivity.this, ParkingLocationActivity.class);
                            parkingLocationIntent.putExtra("active_parking_session", parkingSession.session);
                            startActivity(parkingLocationIntent);
                        }
                    });
                }
                else {
                    findViewById(R.id.menu_parking_detail_take_me_LinearLayout).setVisibility(View.INVISIBLE);
                }

                bindSessionDetails();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK triggers a reload. Other results are ignored.
        if (requestCode == 1 && resultCode == RESULT_OK) {// Reload the parking sessions and return with result OK
            EOSContentManager.getInstance().getParkingSessions(new EOSParkingSessionsListener() {
                @Override
                public void onResult(Object result, EOSError error) {
                    handleSessionsResult((List<EOSParkingSession>)result, error);
                }

                public void handleSessionsResult(List<EOSParkingSession> result, EOSError error) {
                    hideProgress();

                    if (error == null) {
                        for (EOSParkingSession session : result) {
                            // Matches the reloaded session by token. It builds a new info object
                            // and copies over the city, zone, cost and position info, which the
                            // new object does not get from the server session. It then takes the
                            // server's current cost. If no token matches, the old session is drawn
                            // again unchanged.
                            if (session.getToken().equals(parkingSession.token)) {
                                ParkingSessionInfo s = new ParkingSessionInfo(session);
                                s.city = parkingSession.city;
                                s.zone = parkingSession.zone;
                                s.cost = parkingSession.cost;
                                s.update(parkingSession.session.getPositionInfoData(), session.getCostTimePair().getCost());
                                parkingSession = s;
                                break;
                            }
                        }

                        bindSessionDetails();
                        // Tells the caller that the session changed, so it can refresh its own
                        // list.
                        setResult(RESULT_OK);
                    }
                    else {
                        showErrorMessage(error.getMessage());
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_right_from_minus_100, R.anim.slide_right_from_0);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The task and the timer are cancelled and set to null, so the next onResume makes fresh
        // ones. A cancelled TimerTask cannot be scheduled again.
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        startTimer();
    }

    /**
     * Fills every text field from parkingSession, positionInfo and municipalContext. It is called
     * on create, after restore and after a reload.
     */
    private void bindSessionDetails() {
        String start, finish, startDay, finishDay;

        // Times are first formatted in the context's time zone. Any exception, including one from
        // a null context, falls back to the device's default formatting.
        try {
            start = DateFormatter.getInstance().formatTimeInZone(new Date(parkingSession.startTime.getTime()), municipalContext.getTime_zone());
            finish = DateFormatter.getInstance().formatTimeInZone(new Date(parkingSession.endTime.getTime()), municipalContext.getTime_zone());
            startDay = DateFormatter.getInstance().formatDayInZone(new Date(parkingSession.startTime.getTime()), municipalContext.getTime_zone());
            finishDay = DateFormatter.getInstance().formatDayInZone(new Date(parkingSession.endTime.getTime()), municipalContext.getTime_zone());
        }
        catch (Exception ex) {
            start = DateFormatter.getInstance().formatTime(new Date(parkingSession.startTime.getTime()));
            finish = DateFormatter.getInstance().formatTime(new Date(parkingSession.endTime.getTime()));
            startDay = DateFormatter.getInstance().formatDay(new Date(parkingSession.startTime.getTime()));
            finishDay = DateFormatter.getInstance().formatDay(new Date(parkingSession.endTime.getTime()));
        }

        findViewById(R.id.menu_parking_detail_start_day_TextViewPlus).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.menu_parking_detail_start_day_TextViewPlus)).setText(startDay);
        findViewById(R.id.menu_parking_detail_finish_day_TextViewPlus).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.menu_parking_detail_finish_day_TextViewPlus)).setText(finishDay);
        ((TextView)findViewById(R.id.menu_parking_detail_start_TextViewPlus)).setText(start);
        ((TextView)findViewById(R.id.menu_parking_detail_finish_TextViewPlus)).setText(finish);
        ((TextView)findViewById(R.id.menu_parking_detail_payed_TextViewPlus)).setText(parkingSession.paid);
        // With no vehicle object, the plate from the session is shown and the comment line is
        // hidden.
        if (parkingSession.vehicle != null) {
            ((TextView) findViewById(R.id.menu_parking_detail_vehicle_number_TextViewPlus)).setText(parkingSession.vehicle.getNumber());
            TextView commentTextView = (TextView) findViewById(R.id.menu_parking_detail_vehicle_comment_TextViewPlus);
            commentTextView.setVisibility(parkingSession.vehicle.comment == null || parkingSession.vehicle.comment.isEmpty() ? View.GONE : View.VISIBLE);
            commentTextView.setText(parkingSession.vehicle.getComment());
        }
        else {
            ((TextView) findViewById(R.id.menu_parking_detail_vehicle_number_TextViewPlus)).setText(parkingSession.session.plate.getPlate());
            findViewById(R.id.menu_parking_detail_vehicle_comment_TextViewPlus).setVisibility(View.GONE);
        }
        ((TextView)findViewById(R.id.menu_parking_detail_location_zone_TextViewPlus)).setText(positionInfo != null && positionInfo.getDescription() != null && !positionInfo.getDescription().isEmpty() ? positionInfo.getDescription() : parkingSession.zone);
        ((TextView)findViewById(R.id.menu_parking_detail_location_city_TextViewPlus)).setText(parkingSession.city);
    }

    private void startTimer() {
        // An existing task is reused. A new one is made only after onPause or an expiry has set it
        // to null.
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    // Timer tasks run on a background thread, so the view updates are posted to
                    // the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (parkingSession == null) {
                                timerTask.cancel();
                            }
                            else {
                                long timeLeft = ParkingTimeCalculator.getRemainingTime(parkingSession.session);
                                // Red when the calculator reports time is running out, green
                                // otherwise.
                                timerText.setTextColor(ParkingTimeCalculator.isRunningOut(timeLeft) ? getResources().getColor(R.color.default_red) : getResources().getColor(R.color.default_green));
                                timerText.setText(ParkingTimeCalculator.formatRemainingTime(timeLeft));
                                // Negative remaining time means the session has ended. Extend,
                                // finish and alarm are hidden, and both the timer and the task are
                                // stopped. If the screen resumes again, the first tick hides them
                                // once more.
                                if (timeLeft < 0) {
                                    findViewById(R.id.menu_parking_detail_btn_extend_LinearLayout).setVisibility(View.GONE);
                                    findViewById(R.id.menu_parking_detail_btn_finish_LinearLayout).setVisibility(View.GONE);
                                    findViewById(R.id.menu_parking_detail_alarm_LinearLayout).setVisibility(View.GONE);
                                    if (timerTask != null) {
                                        timerTask.cancel();
                                        timerTask = null;
                                    }
                                    if (timer != null) {
                                        timer.cancel();
                                        timer = null;
                                    }
                                }
                            }
                        }
                    });
                }
            };
        }
        if (timer == null) {
            timer = new Timer();
            // A delay of 0 shows the counter at once, and later ticks come every 1000 ms.
            timer.scheduleAtFixedRate(timerTask, 0, 1000);
        }
    }

    private void extendParking(ParkingSessionInfo session) {
        // Progress is shown before the extend dialog opens.
        showProgress();
        DialogHelper.showExtendParking(this, session, null);
    }

    /**
     * After DialogHelper reports that parking has finished, RESULT_OK is set before going back so
     * the caller receives it.
     */
    public void finishParking(ParkingSessionInfo session) {
        ParkingFinishedListener listener = new ParkingFinishedListener() {

            @Override
            public void onFinished() {
                setResult(RESULT_OK);
                hideProgress();
                // The back navigation runs on the UI thread, whatever thread calls onFinished.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onBackPressed();
                    }
                });
            }
        };

        DialogHelper.showFinishParking(this, session, null, listener);
    }
}
