/*
 * Lists the notification types the server has configurations for and opens
 * NotificationConfigsActivity for the chosen one. Configurations are reloaded on every resume, so
 * edits made on the child screen show on return. When launched with the
 * fast_forward_to_time_to_end extra it skips the list and opens the TIME_TO_END configuration
 * directly, then closes itself once the user comes back, using a flag kept in the saved instance
 * state.
 */
package com.solvezo.empark.activities.options;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.empark.R;
import com.solvezo.empark.activities._base.BaseActivity;
import com.solvezo.empark.data.enums.EOSNotificationType;
import com.solvezo.empark.data.models.EOSNotificationsConfigList;
import com.solvezo.empark.rest.EOSContentManager;
import com.solvezo.empark.rest.EOSError;
import com.solvezo.empark.rest.api.listeners.EOSNotificationsMapListener;

import java.util.HashMap;
import java.util.Map;

import unnamed.NotificationsListAdapter;

public class NotificationsActivity extends BaseActivity {

    /**
     * Type key to localized title; it also decides which server types may appear in the list.
     */
    private HashMap<String, String> titlesByType;
    /**
     * Replaced by the server result on each successful load; keys are type names.
     */
    private HashMap<String, EOSNotificationsConfigList> configsByType;

    private NotificationsListAdapter adapter;
    private ListView listView;

    /**
     * Set when this screen forwarded straight to the TIME_TO_END config. Saved with the instance
     * state and restored in onRestoreInstanceState, which Android runs before onResume, so a
     * recreated activity still closes on return.
     */
    private boolean fastForwardPending;

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        fastForwardPending = savedInstanceState.getBoolean("fastForward");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("fastForward", fastForwardPending);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.menu_notifications_list;
    }

    @Override
    protected View createActionBarView() {
        View actionBarView = View.inflate(this, R.layout.actionbar_generic_with_title, null);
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

        initTitles();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Returning from a forwarded child finishes this screen too; otherwise the configs are
        // fetched again.
        if (fastForwardPending) {
            onBackPressed();
        } else {
            loadConfigs();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        overridePendingTransition(R.anim.slide_right_from_minus_100, R.anim.slide_right_from_0);
    }

    private void initTitles() {
        titlesByType = new HashMap<>();
        titlesByType.put("TIME_TO_END", getString(R.string.notification_time_to_end));
        titlesByType.put("PARKING_INTERRUPTED", getString(R.string.notification_parking_interrupted));
        titlesByType.put("PARKING_CLOSED", getString(R.string.notification_parking_closed));
        titlesByType.put("PARKING_EXTENDED", getString(R.string.notification_parking_extended));
        titlesByType.put("PARKING_CREATE", getString(R.string.notification_parking_create));
        titlesByType.put("OFFENSE_PAYED", getString(R.string.notification_offense_paid));
        titlesByType.put("PARK_ENTRANCE", getString(R.string.notification_park_entry));
        titlesByType.put("PARK_EXIT", getString(R.string.notification_park_exit));
    }

    private void loadConfigs() {
        showLoading();
        EOSContentManager.getInstance().getNotificationsConfiguration(new EOSNotificationsMapListener() {
            @Override
            public void onResult(Object o, EOSError e) {
                onConfigurationLoaded((HashMap) o, e);
            }

            // On error the previous configsByType, if any, is kept and the list is not rebuilt.
            public void onConfigurationLoaded(HashMap<String, EOSNotificationsConfigList> result, EOSError error) {
                hideLoading();
                if (error == null) {
                    configsByType = result;
                    showConfigList();
                } else {
                    showErrorMessage(error.getMessage());
                }
            }
        });
    }

    private void showConfigList() {
        // Takes the first TIME_TO_END config found. The flag is set before the child starts so the
        // next onResume closes this screen; if no such config exists, the normal list is built
        // instead.
        if (getIntent().getBooleanExtra("fast_forward_to_time_to_end", false)) {

            for (EOSNotificationsConfigList config : configsByType.values()) {
                if (EOSNotificationType.TimeToEnd.equals(config.getType())) {
                    fastForwardPending = true;

                    Intent intent = new Intent(NotificationsActivity.this, NotificationConfigsActivity.class);
                    intent.putExtra("notification_title", getString(R.string.notification_time_to_end));
                    intent.putExtra("config_list", config);
                    startActivity(intent);

                    return;
                }
            }
        }

        listView = (ListView) findViewById(R.id.menu_notifications_ListView);

        // Keeps only types the server returned that also have a title. For example, TIME_TO_END
        // plus an unknown key gives one row.
        Map<String, String> availableTitlesByType = new HashMap<>();
        for (String type : configsByType.keySet()) {
            if (titlesByType.get(type) != null) {
                availableTitlesByType.put(type, titlesByType.get(type));
            }
        }

        adapter = new NotificationsListAdapter(this, availableTitlesByType);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's items are the type keys, used to look up both the config and the
                // title passed on.
                String type = (String) parent.getAdapter().getItem(position);

                if (type != null) {

                    EOSNotificationsConfigList config = configsByType.get(type);

                    Intent intent = new Intent(NotificationsActivity.this, NotificationConfigsActivity.class);
                    intent.putExtra("notification_title", titlesByType.get(type));
                    intent.putExtra("config_list", config);
                    startActivity(intent);
                }
            }
        });
    }
}
