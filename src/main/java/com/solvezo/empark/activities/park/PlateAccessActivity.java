/*
 * Lists the account's vehicles with per-vehicle switches for automatic debit and postpaid
 * automatic entry, and reloads them from the server on every resume. The open_mode_extra flag is
 * read before super.onCreate, and the action bar style and entry animation depend on it. Each load
 * rebuilds the list from the account held by AccountManager and shows an empty-state layout with
 * an add-vehicle button when there are no vehicles. A switch change is written to the vehicle
 * object first, sent with updateVehicle, and reverted in place if the server reports an error.
 */
package com.solvezo.empark.activities.park;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.empark.R;
import com.solvezo.empark.activities._base.BaseActivity;
import com.solvezo.empark.data.models.EOSAccount;
import com.solvezo.empark.data.models.EOSVehicle;
import com.solvezo.empark.presentation.activities.vehicles.VehicleDetailActivity;
import com.solvezo.empark.rest.EOSContentManager;
import com.solvezo.empark.rest.EOSError;
import com.solvezo.empark.data.rest.api.listeners.EOSAccountListener;
import com.solvezo.empark.rest.api.listeners.EOSVehicleListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountManager;
import unnamed.PlateAccessAdapter;

public class PlateAccessActivity extends BaseActivity {
    /**
     * Taken from open_mode_extra, false by default. When true it selects the white themed action
     * bar and the slide-up entry animation.
     */
    private boolean openMode;
    private ListView plateList;
    private PlateAccessAdapter vehicleAdapter;
    /**
     * Replaced on each successful load. It may be null when the account has no vehicle list.
     */
    private List<EOSVehicle> vehicles;
    private LinearLayout emptyLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.menu_plate_access;
    }

    @Override
    protected View createActionBar() {
        View actionBar;

        // setTheme is applied here, so the theme changes while the action bar is being built.
        if (openMode) {
            setTheme(R.style.TelpakTheme_ActionBar_White);
            actionBar = View.inflate(this, R.layout.actionbar_generic_with_title_alt, null);
            setupColoredActionBar(actionBar, getResources().getColor(R.color.default_orange));
        } else {
            actionBar = View.inflate(this, R.layout.actionbar_generic_with_title, null);
            actionBar.findViewById(R.id.actionbar_generic_notifications_ImageView).setVisibility(View.GONE);
            setupActionBarBackButton(actionBar, R.id.actionbar_generic_back_ImageView, R.drawable.ic_actionbar_back_white);
        }

        TextView title = (TextView) actionBar.findViewById(R.id.actionbar_generic_title_TextViewPlus);
        title.setText(getString(R.string.park_plate_access_lbl));

        return actionBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so that createActionBar and the animation choice see the
        // right mode.
        if (getIntent() != null) {
            openMode = getIntent().getBooleanExtra("open_mode_extra", false);
        }

        super.onCreate(savedInstanceState);
        if (openMode) {
            overridePendingTransition(R.anim.slide_up_from_100, R.anim.stay);
        } else {
            overridePendingTransition(R.anim.slide_left_from_100, R.anim.slide_left_from_0);
        }

        plateList = (ListView) findViewById(R.id.menu_plate_access_ListView);
        emptyLayout = (LinearLayout) findViewById(R.id.menu_vehicles_empty_LinearLayout);
        // Hidden until the first load decides between the list and the empty state.
        emptyLayout.setVisibility(View.GONE);

        LinearLayout addVehicleContainer = (LinearLayout) emptyLayout.findViewById(R.id.menu_vehicles_addVehicle_LinearLayout);
        addVehicleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent vehicleDetailActivity = new Intent(PlateAccessActivity.this, VehicleDetailActivity.class);

                vehicleDetailActivity.putExtra("add_vehicle", true);
                // The new vehicle appears because onResume reloads the list when this screen
                // returns to the front.
                startActivityForResult(vehicleDetailActivity, 2);
            }
        });
        TextView addText = (TextView) addVehicleContainer.findViewById(R.id.global_menu_list_footer_submit_btn_TextViewPlus);
        addText.setText(getString(R.string.vehicle_detail_add_btn_lbl));

        // Header and footer are added in onCreate, before refreshVehicleList ever sets the
        // adapter.
        View header = LayoutInflater.from(this).inflate(R.layout.menu_plates_access_disclaimer, null);
        plateList.addHeaderView(header);

        View bottomFooter = LayoutInflater.from(this).inflate(R.layout.menu_plates_access_bottom_help, null);
        plateList.addFooterView(bottomFooter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start and on every return, such as coming back from the vehicle detail
        // screen.
        loadVehicles();
    }

    private void loadVehicles() {
        showProgress();

        // The result argument is not used. The list is rebuilt from the account that
        // AccountManager holds.
        EOSContentManager.getInstance().getVehicles(new EOSAccountListener() {
            @Override
            public void onResult(EOSAccount result, EOSError error) {
                if (error == null) {
                    refreshVehicleList();
                    hideProgress();
                } else {
                    hideProgress();
                    showErrorMessage(error.getDisplayMessage());
                }
            }
        });
    }

    private void refreshVehicleList() {
        EOSAccount callbackAccount = AccountManager.getInstance().getAccount();

        vehicles = callbackAccount.getVehicles();
        // A null or empty list shows the empty-state layout in place of the list.
        if (vehicles == null || vehicles.size() < 1) {
            emptyLayout.setVisibility(View.VISIBLE);
            plateList.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            plateList.setVisibility(View.VISIBLE);
        }

        // The adapter is created once, with an empty list in place of null. Later loads only pass
        // the new list, which may be null.
        if (vehicleAdapter != null) {
            vehicleAdapter.setVehicles(vehicles);
        } else {
            vehicleAdapter = new PlateAccessAdapter(this, vehicles == null ? new ArrayList<EOSVehicle>() : vehicles, new PlateAccessAdapter.OnVehicleSettingsChangedListener() {
                @Override
                public void onAutomaticDebitChanged(EOSVehicle selectedVehicle, boolean enabled, boolean safeCardEnabled) {
                    updateVehicleSettings(selectedVehicle, enabled, safeCardEnabled);
                }

                @Override
                public void onPostpaidEntryChanged(final EOSVehicle selectedVehicle, final boolean enabled) {
                    updatePostpaidEntry(selectedVehicle, enabled);
                }
            });
            plateList.setAdapter(vehicleAdapter);
        }
    }

    private void updatePostpaidEntry(final EOSVehicle selectedVehicle, final boolean enabled) {
        if (selectedVehicle == null) {
            showErrorMessage(getString(R.string.error_general));
            return;
        }

        showProgress();

        // The flag is set before the request so the row reflects it right away. It is flipped back
        // if the request fails.
        selectedVehicle.setPostpaidAutomaticEntry(enabled);
        EOSContentManager.getInstance().updateVehicle(
                selectedVehicle,
                new EOSVehicleListener() {
                    @Override
                    public void onResult(EOSVehicle result, EOSError error) {
                        hideProgress();
                        if (error != null) {
                            selectedVehicle.setPostpaidAutomaticEntry(!enabled);
                            showError(error);
                        } else {
                            vehicleAdapter.notifyDataSetChanged();
                        }
                    }
                }
        );
    }

    private void showError(EOSError error) {
        // An error without meta shows the generic message. Closing the dialog redraws the rows
        // from the reverted vehicle flags.
        showErrorDialog(error.meta == null ? getString(R.string.error_general) : error.getDisplayMessage(),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        vehicleAdapter.notifyDataSetChanged();
                    }
                }
        );
    }

    private void updateVehicleSettings(final EOSVehicle selectedVehicle, final boolean enabled, final boolean safeCardEnabled) {
        if (selectedVehicle == null) {
            showErrorMessage(getString(R.string.error_general));
            return;
        }

        showProgress();

        // Both flags are set from the callback values. For example, false and false clears both
        // debit and postpaid entry before the request.
        selectedVehicle.setAutomaticDebitAuthorized(enabled);
        selectedVehicle.setPostpaidAutomaticEntry(safeCardEnabled);
        EOSContentManager.getInstance().updateVehicle(
                selectedVehicle,
                new EOSVehicleListener() {
                    @Override
                    public void onResult(EOSVehicle result, EOSError error) {
                        hideProgress();
                        if (error != null) {
                            // On failure the debit flag is flipped back. Postpaid entry is set to
                            // true only when debit was being disabled with the safe card enabled,
                            // otherwise it keeps the value set before the request.
                            selectedVehicle.setAutomaticDebitAuthorized(!enabled);
                            if (!enabled && safeCardEnabled) {
                                selectedVehicle.setPostpaidAutomaticEntry(true);
                            }
                            showError(error);
                        } else {
                            vehicleAdapter.notifyDataSetChanged();
                        }
                    }
                }
        );
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_right_from_minus_100, R.anim.slide_right_from_0);
    }
}
