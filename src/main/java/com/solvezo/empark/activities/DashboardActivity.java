/*
 * Shows the main menu grid and, on creation, checks whether the installed version may or must be
 * updated. The grid's six entries and the screens they open depend on whether the user is logged
 * in. onCreate registers with the event bus, builds the menu, wires the support icon, runs the
 * version check and starts an Intercom session; onDestroy unregisters. Several version-check
 * paths, including its failure path, end in checkDoNotKeepActivities, which warns when the system
 * setting that finishes every activity on leave is on. A forced update leaves the grid without a
 * click listener and with its items disabled.
 */
package com.solvezo.empark.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.crashlytics.android.Crashlytics;
import com.solvezo.empark.R;
import com.solvezo.empark.activities._base.BaseActivity;
import com.solvezo.empark.activities.account.AccountActivity;
import com.solvezo.empark.activities.airport.AirportActivity;
import com.solvezo.empark.activities.historic.HistoricActivity;
import com.solvezo.empark.activities.offenses.OffensesActivity;
import com.solvezo.empark.activities.options.MoreOptionsActivity;
import com.solvezo.empark.activities.park.EmparkParkActivity;
import com.solvezo.empark.activities.parking.ParkingSessionsActivity;
import com.solvezo.empark.activities.train.TrainActivity;
import com.solvezo.empark.presentation.activities.vehicles.VehiclesListActivity;
import com.solvezo.empark.utils.RxEventBus;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

import unnamed.AccountManager;
import unnamed.AnalyticsSessionManager;
import unnamed.DashboardMenuAdapter;
import unnamed.IntercomManager;
import unnamed.LoginEvent;
import unnamed.Subscribe;

public class DashboardActivity extends BaseActivity {

    /**
     * menuGrid and menuAdapter are replaced on every setupMenu call; clearMenuListener
     * dereferences both, which holds once onCreate has built the menu.
     */
    private GridView menuGrid;
    private DashboardMenuAdapter menuAdapter;
    /**
     * Assigned in getActionBarView; onCreate dereferences it right after super.onCreate, so it
     * must have been assigned by then.
     */
    private ImageView notificationsIcon;


    @Override
    protected int getLayout() {
        return R.layout.dashboard;
    }

    @Override
    protected View getActionBarView() {
        /* ActionBar */
        View  actionbarView   = View.inflate(this, R.layout.actionbar_generic_no_title, null);
        // Hidden so the dashboard's action bar shows no back control.
        View backButton = actionbarView.findViewById(R.id.actionbar_generic_back_LinearLayout);
              backButton.setVisibility(View.GONE);

        notificationsIcon =   (ImageView) actionbarView.findViewById(R.id.actionbar_generic_notifications_ImageView);

        return actionbarView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* Bus */
        RxEventBus.getInstance().register(this);

        /* Menu */
        setupMenu(isLoggedIn());

        // The support icon opens IntercomSupportActivity; clearMenuListener leaves this listener
        // in place, so support stays reachable after a forced update.
        notificationsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsSessionManager.getInstance().logSupportEvent("Opened Support");

                startActivity(new Intent(DashboardActivity.this, IntercomSupportActivity.class));
            }
        });

/* APP VERSION STUFF Crash Safe */

        try{
            // Any exception from the version check is logged to Crashlytics with its message, and
            // the do-not-keep check still runs so that warning is not skipped.
            checkAppVersion();

        }catch (Exception e){
            Crashlytics.logException(new Exception("Could not check version -> "+ e.getMessage()));
            checkDoNotKeepActivities();
        }

/* END */


        IntercomManager.getInstance().startSession();



    }

/* Bus */

    @Subscribe
    public void destroyOnBoarding(LoginEvent event){
        // Only a successful login finishes the screen; a null or failed event leaves it open.
        if (event != null && event.isSuccessful()){finish();}
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops the bus from delivering events to a destroyed
        // activity.
        RxEventBus.getInstance().unregister(this);
        super.onDestroy();
    }



    @Override
    protected void refreshMenu() {
        super.refreshMenu();
        // Rebuilds the grid for the current login state, replacing the adapter and the click
        // listener.
        setupMenu(isLoggedIn());
    }

    /**
     * Each entry pairs an icon with a label, and its index in the list is the position the click
     * switch handles, so the order of adds must match the cases. Both branches add six entries.
     * isLogged is captured for the listener, so it reflects the state at build time.
     */
    private void setupMenu(final boolean isLogged){

        List<Map.Entry<Integer, String>> menuItems = new ArrayList<Map.Entry<Integer, String>>();

        if(isLogged) {
            menuItems.add(new AbstractMap.SimpleEntry<Integer, String>(R.drawable.btn_menu_parking, getString(R.string.menu_parking_lbl)));
            menuItems.add(new AbstractMap.SimpleEntry<Integer, String>(R.drawable.btn_menu_offenses, getString(R.string.menu_offenses_lbl)));
            menuItems.add(new AbstractMap.SimpleEntry<Integer, String>(R.drawable.btn_menu_vehicle, getString(R.string.menu_vehicle_lbl)));
            menuItems.add(new AbstractMap.SimpleEntry<Integer, String>(R.drawable.btn_menu_account, getString(R.string.menu_account_lbl)));
            menuItems.add(new AbstractMap.SimpleEntry<Integer, String>(R.drawable.btn_menu_historic, getString(R.string.menu_historic_lbl)));
            menuItems.add(new AbstractMap.SimpleEntry<Integer, String>(R.drawable.btn_menu_options, getString(R.string.menu_options_lbl)));

        } else {
            menuItems.add(new AbstractMap.SimpleEntry<Integer, String>(R.drawable.btn_menu_parking, getString(R.string.menu_parking_lbl)));
            menuItems.add(new AbstractMap.SimpleEntry<Integer, String>(R.drawable.btn_menu_park, getString(R.string.menu_park_lbl)));
            menuItems.add(new AbstractMap.SimpleEntry<Integer, String>(R.drawable.btn_menu_train, getString(R.string.menu_train_lbl)));
            menuItems.add(new AbstractMap.SimpleEntry<Integer, String>(R.drawable.btn_menu_airport, getString(R.string.menu_airport_lbl)));
            menuItems.add(new AbstractMap.SimpleEntry<Integer, String>(R.drawable.btn_menu_offenses, getString(R.string.menu_offenses_lbl)));
            menuItems.add(new AbstractMap.SimpleEntry<Integer, String>(R.drawable.btn_menu_options, getString(R.string.menu_options_lbl)));

        }

        this.menuAdapter = new DashboardMenuAdapter(DashboardActivity.this, menuItems);
        this.menuGrid = (GridView) findViewById(R.id.dashboard_GridView);
        this.menuGrid.setAdapter(menuAdapter);

        this.menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent menuIntent = null;

                // Example: logged out, position 2 is the train entry and opens TrainActivity;
                // logged in, the same position is the vehicle entry and opens
                // VehiclesListActivity.
                switch (position) {

                    /* Parking */
                    case 0:
                        menuIntent = new Intent(DashboardActivity.this, ParkingSessionsActivity.class);

                        IntercomManager.getInstance().trackParkingOpened("Dashboard");
                        AnalyticsSessionManager.getInstance().logEvent("Opened Parking Meter");

                        break;


                        // Logged in, this is offenses; logged out, it is the park entry, which
                        // tracks with Intercom but logs no analytics event.
                        case 1:
                            if(isLogged){
                                menuIntent = new Intent(DashboardActivity.this, OffensesActivity.class);
                                IntercomManager.getInstance().trackOffensesOpened("Dashboard");
                                AnalyticsSessionManager.getInstance().logEvent("Opened Offences");

                            }else{
                                menuIntent = new Intent(DashboardActivity.this, EmparkParkActivity.class);
                                IntercomManager.getInstance().trackParkingOpened("Dashboard");
                            }
                            break;

                        /* Vehicle */
                    case 2:
                        if(isLogged) {
                            menuIntent = new Intent(DashboardActivity.this, VehiclesListActivity.class);

                            IntercomManager.getInstance().trackProfileOpened("Dashboard");
                            AnalyticsSessionManager.getInstance().logEvent("Opened Vehicles");
                        }else{
                            menuIntent = new Intent(DashboardActivity.this, TrainActivity.class);
                            IntercomManager.getInstance().trackTrainOpened("Dashboard");
                            AnalyticsSessionManager.getInstance().logEvent("Opened Renfe");

                        }

                        break;

                    /* Account */
                    case 3:
                        if(isLogged) {
                            menuIntent = new Intent(DashboardActivity.this, AccountActivity.class);


                            IntercomManager.getInstance().trackProfileOpened("Dashboard");
                            AnalyticsSessionManager.getInstance().logEvent("Opened Account");
                        }else{
                            menuIntent = new Intent(DashboardActivity.this, AirportActivity.class);
                            IntercomManager.getInstance().trackAirportOpened("Dashboard");
                            AnalyticsSessionManager.getInstance().logEvent("Opened Airport");

                        }
                        break;

                    /* Historic */
                    case 4:
                        // Unlike the other cases, this reads the login state at click time instead
                        // of using the captured flag.
                        if(DashboardActivity.this.isLoggedIn()){

                            menuIntent = new Intent(DashboardActivity.this, HistoricActivity.class);

                            IntercomManager.getInstance().trackHistoryOpened("Dashboard");
                            AnalyticsSessionManager.getInstance().logEvent("Opened History");
                        }else{
                            menuIntent = new Intent(DashboardActivity.this, OffensesActivity.class);
                            IntercomManager.getInstance().trackOffensesOpened("Dashboard");
                            AnalyticsSessionManager.getInstance().logEvent("Opened Offences");
                        }
                        break;

                    /* Options */
                    case 5:
                        menuIntent = new Intent(DashboardActivity.this, MoreOptionsActivity.class);

                        IntercomManager.getInstance().trackOptionsOpened("Dashboard");
                        AnalyticsSessionManager.getInstance().logEvent("Opened More Options");

                        break;
                }

                // menuIntent stays null for a position outside 0 to 5, and then nothing opens.
                // CLEAR_TOP brings an existing instance of the target back to the top, removing
                // the activities above it.
                if(menuIntent != null){
                    menuIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    menuIntent.putExtra("comes_from_dashboard", true);
                    startActivity(menuIntent);
                }

            }
        });

    }

    /* Application Version check */
    private void checkAppVersion(){

        /* Comprobamos que sepamos si estamos al día o no */
        if(AccountManager.getInstance().getVersionConfig() == null){

            // With no version config there is nothing to compare, so only the do-not-keep check
            // runs.
            checkDoNotKeepActivities();

        }else{

            // The status is looked up under the fixed key "3.4.3". A non-empty value other than
            // CURRENT, ACTIVE or INACTIVE matches no case and nothing further runs.
            String versionStatus = AccountManager.getInstance().getVersionConfig().getVersions().get("3.4.3");
            if(versionStatus != null && !versionStatus.isEmpty()) {

                switch (versionStatus) {

                    case "CURRENT":

                        checkDoNotKeepActivities();


                        break;

                    case "ACTIVE":

                        // The stored reminder is compared by calendar date, year included, so it
                        // suppresses only the reminder for that same day.
                        if(!AccountManager.getInstance().getLastUpdateReminder().toLocalDate().equals(new DateTime().toLocalDate())){
                            // The date is stored before the dialog is shown, so reopening the
                            // dashboard later that day shows no second reminder.
                            AccountManager.getInstance().setLastUpdateReminder(new DateTime());
                            // Optional update: the user may cancel and keep using the app.
                            showUpdateDialog(false, getString(R.string.app_version_update), getString(R.string.dialog_cancel));
                        }

                        break;



                    case "INACTIVE":

                        // Forced update: either button disables the menu, and no do-not-keep check
                        // follows.
                        showUpdateDialog(true, getString(R.string.app_version_force_update), getString(R.string.dialog_close));

                        break;
                }
            }else{
                checkDoNotKeepActivities();
            }
        }

    }

    /**
     * The update button opens the store URL from the version config with ACTION_VIEW. When
     * closeApp is true, both buttons disable the menu. Otherwise cancel runs the do-not-keep check
     * and dismisses the dialog.
     */
    private void showUpdateDialog(final boolean closeApp, String txtMsg, String txtCancel){
        showConfirmDialog(getString(R.string.dialog_warning_title), txtMsg, getString(R.string.dialog_update), txtCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(AccountManager.getInstance().getVersionConfig().getStoreUrl()));
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);

                if(closeApp) clearMenuListener();

            }
        }, new DialogInterface.OnClickListener() {
            @Override

            public void onClick(DialogInterface dialog, int which) {

                if(closeApp){
                    clearMenuListener();
                }else{
                    checkDoNotKeepActivities();
                    dialog.dismiss();
                }

            }
        });
    }

    /**
     * Removing the listener stops all menu navigation; disableItems lets the adapter show the
     * entries as disabled.
     */
    private void clearMenuListener(){
        this.menuGrid.setOnItemClickListener(null);
        this.menuAdapter.disableItems();
    }

    private void checkDoNotKeepActivities(){
        // On API 17 and later, reads ALWAYS_FINISH_ACTIVITIES from Settings.Global; on earlier
        // versions, reads it from Settings.System. The default is 0 when the value is unset, and
        // only a value of 1 shows the warning.
        if(((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) ?
                android.provider.Settings.Global.getInt(this.getContentResolver(), android.provider.Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0) :
                android.provider.Settings.System.getInt(this.getContentResolver(), android.provider.Settings.System.ALWAYS_FINISH_ACTIVITIES, 0))  == 1){
            showDoNotKeepDialog();
        }

    }

    private void showDoNotKeepDialog(){

        // Skips the dialog when the activity is already closing, for example after a LoginEvent
        // has finished it.
        if(isFinishing()) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.dialog_warning_title))
                .setMessage(getString(R.string.settings_do_not_keep_activities))
                .setNegativeButton(getString(R.string.dialog_cancel), null)
                .setPositiveButton(getString(R.string.dialog_change), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The change button opens the system developer settings, where the option
                        // is found; the cancel button has no listener and only closes the dialog.
                        Intent i = new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS);
                        startActivity(i);
                    }
                })
                .create()
                .show();
    }
}
