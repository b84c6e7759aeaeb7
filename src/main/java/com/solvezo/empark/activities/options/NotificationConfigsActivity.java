/*
 * Lets the user switch one notification type's delivery channels (email, push, and for TIME_TO_END
 * a local alarm) on or off and saves the result. The config list and an optional title arrive as
 * intent extras, and initSwitches builds the rows from the list's items. Push and alarm are kept
 * opposite by paired listeners. Back does not close the screen directly: saveSettings first loads
 * the parking sessions to schedule or cancel local alarms, then writes the switch states into the
 * same list, sends it to the server and only closes once that call succeeds.
 */
package com.solvezo.empark.activities.options;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.empark.R;
import com.solvezo.empark.activities._base.BaseActivity;
import com.solvezo.empark.data.enums.EOSChannelType;
import com.solvezo.empark.data.models.EOSNotificationConfigItem;
import com.solvezo.empark.data.models.EOSNotificationsConfigList;
import com.solvezo.empark.data.models.EOSParkingSession;
import com.solvezo.empark.rest.EOSContentManager;
import com.solvezo.empark.rest.EOSError;
import com.solvezo.empark.data.rest.api.listeners.EOSBooleanListener;
import com.solvezo.empark.rest.api.listeners.EOSParkingSessionsListener;

import java.util.List;

import org.joda.time.DateTimeZone;

import unnamed.AnalyticsSessionManager;
import unnamed.EndNotificationScheduler;
import unnamed.IntercomManager;

public class NotificationConfigsActivity extends BaseActivity {

    /**
     * Null when the list has no item for that channel; a null item hides its row at start and is
     * skipped when the switches are written back.
     */
    EOSNotificationConfigItem emailConfig;
    EOSNotificationConfigItem pushConfig;

    private SwitchCompat emailSwitch;
    private SwitchCompat pushSwitch;
    private SwitchCompat alarmSwitch;

    /**
     * Enabled states as loaded from the config items; saveSettings compares them with the switches
     * to decide whether anything changed.
     */
    private boolean emailEnabled;
    private boolean pushEnabled;

    /**
     * Edited in place on save and then sent whole to the server.
     */
    private EOSNotificationsConfigList configList;

    /**
     * Kept as a field so onCreate can replace the title after the action bar is built.
     */
    View actionBarView;

    @Override
    protected int getLayoutResource() {
        return R.layout.menu_notification_configs;
    }

    @Override
    protected View createActionBarView() {
        actionBarView = View.inflate(this, R.layout.actionbar_generic_with_title, null);
        setupActionBarView(actionBarView);

        TextView title = (TextView) actionBarView.findViewById(R.id.actionbar_generic_title_TextViewPlus);
        title.setText(getString(R.string.notifications_actionbar_lbl));

        actionBarView.findViewById(R.id.actionbar_generic_notifications_ImageView).setVisibility(View.GONE);

        return actionBarView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.slide_left_from_100, R.anim.slide_left_from_0);

        // actionBarView must already be set by createActionBarView here, or the title lookup below
        // throws.
        if (getIntent() != null) {
            String notificationTitle = getIntent().getStringExtra("notification_title");
            if (notificationTitle != null && !notificationTitle.isEmpty()) {
                ((TextView) actionBarView.findViewById(R.id.actionbar_generic_title_TextViewPlus)).setText(notificationTitle);
            }

            configList = (EOSNotificationsConfigList) getIntent().getSerializableExtra("config_list");
            // With no list the screen only shows an error; its OK button runs onBackPressed, and
            // saveSettings closes at once because configList is null.
            if (configList == null) {
                showAlert(getString(R.string.error_general), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        onBackPressed();
                    }
                });
            } else {
                initSwitches();
            }
        }
    }

    private void initSwitches() {
        emailConfig = configList.getConfigItemForChannelType(EOSChannelType.Email);
        pushConfig = configList.getConfigItemForChannelType(EOSChannelType.Notification);

        emailSwitch = (SwitchCompat) findViewById(R.id.menu_notifications_email_Switch);
        pushSwitch = (SwitchCompat) findViewById(R.id.menu_notifications_push_Switch);
        // Each listener sets the other switch to the opposite value. Checking alarm sets push to
        // false; push's listener then sets alarm to true, which is unchanged, so no further
        // callback fires and the pair settles.
        pushSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                alarmSwitch.setChecked(!b);
            }
        });
        alarmSwitch = (SwitchCompat) findViewById(R.id.menu_notifications_alarm_Switch);
        // The alarm row needs the push channel; for types other than TIME_TO_END it is hidden
        // again further down.
        findViewById(R.id.menu_notifications_alarm_RelativeLayout).setVisibility((pushConfig != null) ? View.VISIBLE : View.GONE);
        alarmSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                pushSwitch.setChecked(!b);
            }
        });

        if (emailConfig == null) {
            ((RelativeLayout) emailSwitch.getParent()).setVisibility(View.GONE);
        } else {
            emailEnabled = emailConfig.isEnabled();
            emailSwitch.setChecked(emailEnabled);
        }

        if (pushConfig == null) {
            ((RelativeLayout) pushSwitch.getParent()).setVisibility(View.GONE);
        } else {
            pushEnabled = pushConfig.isEnabled();
            pushSwitch.setChecked(pushEnabled);
        }

        // Only TIME_TO_END offers the alarm, which starts as the opposite of push, so exactly one
        // of the two is on.
        if (configList.notif_type.equalsIgnoreCase("TIME_TO_END")) {
            alarmSwitch.setChecked(!pushSwitch.isChecked());
        } else {
            ((RelativeLayout) alarmSwitch.getParent()).setVisibility(View.GONE);
        }
    }

    /**
     * super is not called, so the screen stays until saveSettings reaches closeActivity.
     */
    @Override
    public void onBackPressed() {
        saveSettings();
    }

    private void closeActivity() {
        finish();
        overridePendingTransition(R.anim.slide_right_from_minus_100, R.anim.slide_right_from_0);
    }

    private void saveSettings() {
        // Closing without saving needs both channels present and both switches unchanged; if
        // either channel is missing this test fails, so the save runs even with no edits.
        if (configList == null || (emailConfig != null && emailEnabled == emailSwitch.isChecked() &&
                pushConfig != null && pushEnabled == pushSwitch.isChecked())) {
            closeActivity();
        } else {
            // The loading indicator stays up across both requests and is hidden only in the update
            // callback.
            showLoading();

            EOSContentManager.getInstance().getParkingSessions(new EOSParkingSessionsListener() {
                @Override
                public void onResult(Object o, EOSError e) {
                    onParkingSessionsLoaded((List) o, e);
                }

                public void onParkingSessionsLoaded(List<EOSParkingSession> result, EOSError error) {
                    if (!configList.notif_type.equalsIgnoreCase("TIME_TO_END")) {
                        // Other types have no local alarm, so the switches are saved as set.
                    } else if (alarmSwitch.isChecked()) {
                        if (error == null) {
                            for (EOSParkingSession session : result) {
                                EndNotificationScheduler.getInstance().scheduleAlarm(NotificationConfigsActivity.this, session.getEndDate(), session.getToken(), false, DateTimeZone.getDefault().toString());
                            }

                            pushSwitch.setChecked(false);
                        } else
                            pushSwitch.setChecked(true);
                    } else {
                        // Push chosen: each session's alarm is cancelled by token. On a load error
                        // the message is shown but saving still goes on with the switches as they
                        // are.
                        if (error == null) {
                            for (EOSParkingSession session : result) {
                                EndNotificationScheduler.getInstance().cancelAlarm(session.getToken());
                            }

                            pushSwitch.setChecked(true);
                        } else
                            showErrorMessage(error.getMessage());
                    }

                    // Same null checks as initSwitches, so a channel whose row was hidden is never
                    // written.
                    if (emailConfig != null) {
                        configList.getConfigItemForChannelType(EOSChannelType.Email).setEnabled(emailSwitch.isChecked());
                    }
                    if (pushConfig != null) {
                        configList.getConfigItemForChannelType(EOSChannelType.Notification).setEnabled(pushSwitch.isChecked());
                    }

                    // Reports the final push state after the alarm handling above; for types
                    // without an alarm this still follows the push switch.
                    if (pushSwitch.isChecked()) {
                        IntercomManager.getInstance().onPushNotificationsSelected();
                    } else {
                        IntercomManager.getInstance().onLocalAlarmSelected();

                        AnalyticsSessionManager.getInstance().trackEvent("Used Local Alarm");
                    }

                    // On error the screen stays open with the edits, and pressing back again
                    // repeats the whole sequence, session load included.
                    EOSContentManager.getInstance().updateNotificationsConfiguration(configList, new EOSBooleanListener() {
                        @Override
                        public void onResult(Object o, EOSError e) {
                            onConfigurationUpdated((Boolean) o, e);
                        }

                        public void onConfigurationUpdated(Boolean result, EOSError error) {
                            hideLoading();

                            if (error != null)
                                showErrorMessage(error.getMessage());
                            else {
                                closeActivity();
                            }
                        }
                    });
                }
            });
        }
    }
}
