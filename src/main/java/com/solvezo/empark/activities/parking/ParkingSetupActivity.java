/*
 * Collects the inputs for a managed on-street parking session or a parking-product purchase:
 * vehicle, municipal context, position or product template, duration and payment method, each
 * picked in a child activity. Results come back through onActivityResult, where each apply method
 * stores the choice and clears the choices that depend on it. updateSubmitState then recomputes
 * which rows are enabled and whether the confirm footer is active. On submit, control runs from
 * confirmParking through an optional confirmation dialog to startSession. That either calls
 * purchaseProduct2 or starts a session, then schedules the end notification, shows a success
 * dialog and opens the detail screen.
 */
package com.solvezo.empark.activities.parking;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.solvezo.empark.R;
import com.solvezo.empark.TelparkApplication;
import com.solvezo.empark.activities.MunicipalContextActivity;
import com.solvezo.empark.activities._base.BaseActivity;
import com.solvezo.empark.activities.account.paymentmethod.SelectPaymentMethodActivity;
import com.solvezo.empark.activities.product.ProductTemplateActivity;
import com.solvezo.empark.data.enums.EOSChannelType;
import com.solvezo.empark.data.models.EOSBasePositionInfoData;
import com.solvezo.empark.data.models.EOSCoordinate;
import com.solvezo.empark.data.models.EOSFaresData;
import com.solvezo.empark.data.models.EOSMunicipalContextData;
import com.solvezo.empark.data.models.EOSNotificationsConfigList;
import com.solvezo.empark.data.models.EOSParkingProduct;
import com.solvezo.empark.data.models.EOSParkingProductTemplate;
import com.solvezo.empark.data.models.EOSParkingSession;
import com.solvezo.empark.data.models.EOSPaymentMethodBase;
import com.solvezo.empark.data.models.EOSPaymentMethodType;
import com.solvezo.empark.data.models.EOSPlateRegistration;
import com.solvezo.empark.data.models.EOSProductPurchase;
import com.solvezo.empark.data.models.EOSStrippedParkingStay;
import com.solvezo.empark.data.models.EOSVehicle;
import com.solvezo.empark.presentation.activities.vehicles.SingleSelectionVehiclesListActivity;
import com.solvezo.empark.rest.EOSContentManager;
import com.solvezo.empark.rest.EOSError;
import com.solvezo.empark.data.rest.api.listeners.EOSBasePositionInfoDataListener;
import com.solvezo.empark.rest.api.listeners.EOSNotificationsMapListener;
import com.solvezo.empark.rest.api.listeners.EOSParkingSessionListener;
import com.solvezo.empark.rest.api.listeners.EOSProductTemplateListener;
import com.solvezo.empark.utils.CoordinateConverter;
import com.solvezo.empark.utils.CountryNameUtils;
import com.solvezo.empark.utils.DateFormatter;
import com.solvezo.empark.utils.DialogUtils;
import com.solvezo.empark.utils.PaymentMethodUtils;
import com.solvezo.empark.wearable.Wearable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import unnamed.AccountManager;
import unnamed.AnalyticsSessionManager;
import unnamed.EndNotificationScheduler;
import unnamed.IntercomManager;
import unnamed.MenuItemClickListener;
import unnamed.MenuItemData;
import unnamed.MenuItemsAdapter;
import unnamed.MunicipalContextManager;
import unnamed.ParkingSessionInfo;
import unnamed.PasswordTextWatcher;
import unnamed.PermissionDeniedCallback;
import unnamed.PermissionGrantedCallback;
import unnamed.PermissionRequester;
import unnamed.PositionInfoCache;
import unnamed.SelectedContextHolder;

/**
 * Protected hooks such as getConfirmButtonLabel, getSelectionActivityClass,
 * configureDurationIntent, confirmStayWithChoice and refreshAfterResult can be overridden to
 * change labels, the duration screen or what happens after results without touching the selection
 * flow.
 */
public class ParkingSetupActivity extends BaseActivity {

    /**
     * The list footer that holds the confirm button; updateSubmitState rewrites its label on every
     * refresh.
     */
    protected View footerView;
    private LinearLayout submitLayout;
    private ListView menuListView;
    /**
     * Rows of the menu keyed by their drawable resource id. The LinkedHashMap keeps insertion
     * order, and the adapter receives values() in that order, so the order of puts in
     * initMenuItems is the on-screen order.
     */
    protected Map<Integer, MenuItemData> menuItems;

    private MenuItemsAdapter menuAdapter;

    /**
     * durationCost is the cost returned by the duration screen. totalCost is what the confirm
     * label and confirmation message show: it equals durationCost for a timed stay, or the product
     * template cost for a product.
     */
    protected double durationCost;
    protected double totalCost;

    /**
     * Created fresh in onCreate with type MANAGED and replaced by the saved copy on restore. It
     * carries the plate registration and position token between screens.
     */
    protected EOSParkingSession parkingSession;
    protected EOSVehicle vehicle;
    protected EOSMunicipalContextData municipalContext;
    protected EOSBasePositionInfoData positionInfo;

    /**
     * The fare picked on the duration screen. It is required for the position path, while the
     * product path only needs productTemplate.
     */
    private EOSStrippedParkingStay selectedStay;
    private EOSPaymentMethodBase paymentMethod;

    private EOSParkingProductTemplate productTemplate;

    /**
     * Payment method types returned by the fares/products screen. They are forwarded to the
     * payment selection screen and used to choose a default method.
     */
    private ArrayList<String> availablePaymentMethodTypes;

    /**
     * Bundle keys for onSaveInstanceState and onRestoreInstanceState; both methods must use the
     * same key for each field.
     */
    private final String vehicleKey = "vehicle";
    private final String vehicleIndexKey = "vehicle_index";

    private final String contextKey = "mContext";
    private final String positionKey = "position";
    private final String productKey = "product";
    private final String sessionKey = "pks";
    private final String durationKey = "duration";
    private final String durationIndexKey = "duration_index";
    private final String paymentMethodKey = "payment_method";
    private final String paymentTypesKey = "available_payment_method_types";

    private final String alreadyLoadedKey = "already_loaded";

    /**
     * Guards restoreDefaultSelections so the last-used defaults are applied only on the first
     * onResume. It is saved in the bundle so a recreated activity does not reapply them over the
     * user's choices.
     */
    private boolean alreadyLoaded;

    /**
     * Injected in onCreate; used after a successful start to push the session to a wearable.
     */
    @Inject
    public Wearable.Manager wearableManager;

    /**
     * -1 means nothing selected. vehicleIndex is sent to the vehicle list as the preselected row,
     * and durationIndex is sent to the duration screen as selected_key.
     */
    private int vehicleIndex = -1;
    protected int durationIndex = -1;

    /**
     * selectionMode is passed back and forth with the duration screen: 1 reads from the
     * simple-view fares list and 0 from the full fares list. returnedDuration is a length in
     * milliseconds added to the fare start date to show the expiry time.
     */
    protected int selectionMode = -1;
    protected int returnedDuration = -1;

    /**
     * Only sets the footer text in initFooterView. updateSubmitState later writes
     * parking_confirmation_btn_lbl directly, so an override shows only until the first refresh.
     */
    protected String getConfirmButtonLabel() {
        return getString(R.string.parking_confirmation_btn_lbl);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.menu_parking_new;
    }

    @Override
    protected View createActionBarView() {
        View actionBar = View.inflate(this, R.layout.actionbar_generic_with_title_alt, null);
        setupActionBar(actionBar, android.support.v4.content.ContextCompat.getColor(getApplicationContext(), R.color.default_orange));
        ((TextView)actionBar.findViewById(R.id.actionbar_generic_title_TextViewPlus)).setText(getString(R.string.parking_new_actionbar_lbl));
        return actionBar;
    }

    @Override
    public void onCreate(Bundle extras) {
        // Order matters here. initFooterView finds the ListView and adds the footer before
        // initMenuItems sets the adapter. bindSubmitClick needs submitLayout. The session must
        // exist before onResume's restoreDefaultSelections writes its plate, and the permission
        // callbacks use menuAdapter, which initMenuItems creates.
        super.onCreate(extras);

        ((TelparkApplication) getApplication()).getAppComponent().inject(this);

        // Slides the screen up on entry; onBackPressed plays the matching slide-down.
        overridePendingTransition(R.anim.slide_up_from_100, R.anim.stay);
        initFooterView();
        initMenuItems();
        bindSubmitClick();
        initParkingSession();

        requestLocationPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Android delivers onActivityResult before onResume, so this refresh also runs after every
        // child screen returns. It applies the one-time defaults and then recomputes the enabled
        // state and labels.
        refreshState();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.stay, R.anim.slide_down_from_0);
    }

    /**
     * Only non-null selections are written. Missing keys read back as null on restore, which
     * leaves that selection empty.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {

        if (vehicle != null) {
            savedInstanceState.putSerializable(vehicleKey, vehicle);
            savedInstanceState.putInt(vehicleIndexKey, vehicleIndex);
        }

        if (municipalContext != null) {
            savedInstanceState.putSerializable(contextKey, municipalContext);
        }

        if (positionInfo != null) {
            savedInstanceState.putSerializable(positionKey, positionInfo);
        }

        if (productTemplate != null) {
            savedInstanceState.putSerializable(productKey, productTemplate);
        }

        if (parkingSession != null) {
            savedInstanceState.putSerializable(sessionKey, parkingSession);
        }

        if (selectedStay != null) {
            savedInstanceState.putSerializable(durationKey, selectedStay);
            savedInstanceState.putInt(durationIndexKey, durationIndex);
        }

        if (paymentMethod != null) {
            savedInstanceState.putSerializable(paymentMethodKey, paymentMethod);
        }

        if (availablePaymentMethodTypes != null) {
            savedInstanceState.putSerializable(paymentTypesKey, availablePaymentMethodTypes);
        }

        // alreadyLoaded is always saved, so a restored activity skips reapplying the last-used
        // defaults.
        savedInstanceState.putBoolean(alreadyLoadedKey, alreadyLoaded);
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate, so the restored parkingSession replaces the fresh one created by
        // initParkingSession, keeping its plate and position token. Menu rows are not saved;
        // refreshSummaryLabels refills vehicle, context, position and payment on the next
        // updateSubmitState, but not the duration row.
        super.onRestoreInstanceState(savedInstanceState);

        vehicle = (EOSVehicle) savedInstanceState.getSerializable(vehicleKey);
        vehicleIndex = savedInstanceState.getInt(vehicleIndexKey, -1);
        municipalContext = (EOSMunicipalContextData) savedInstanceState.getSerializable(contextKey);
        productTemplate = (EOSParkingProductTemplate) savedInstanceState.getSerializable(productKey);
        positionInfo = (EOSBasePositionInfoData) savedInstanceState.getSerializable(positionKey);
        parkingSession = (EOSParkingSession) savedInstanceState.getSerializable(sessionKey);
        selectedStay = (EOSStrippedParkingStay) savedInstanceState.getSerializable(durationKey);
        // Unlike vehicleIndex, this read has no default and yields 0 when no stay was saved.
        // openDurationSelection only forwards durationIndex when selectedStay is non-null.
        durationIndex = savedInstanceState.getInt(durationIndexKey);
        paymentMethod = (EOSPaymentMethodBase) savedInstanceState.getSerializable(paymentMethodKey);
        // Unchecked cast; the value was stored from an ArrayList<String> in onSaveInstanceState.
        availablePaymentMethodTypes = (ArrayList<String>) savedInstanceState.getSerializable(paymentTypesKey);

        alreadyLoaded = savedInstanceState.getBoolean(alreadyLoadedKey);
    }

    private void initFooterView() {
        // The footer is inflated separately and attached to the list so the confirm button scrolls
        // as the list's last row.
        footerView = View.inflate(getBaseContext(), R.layout.global_menu_list_footer_green, null);

        submitLayout = (LinearLayout) footerView.findViewById(R.id.global_menu_list_footer_submit_btn_LinearLayout);

        menuListView = (ListView) findViewById(R.id.menu_new_parking_ListView);
        if (menuListView != null) {
            menuListView.addFooterView(footerView);
        }

        ((TextView)footerView.findViewById(R.id.global_menu_list_footer_submit_btn_TextViewPlus)).setText(getConfirmButtonLabel());
    }

    private void bindSubmitClick() {
        submitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSubmitClicked();
            }
        });
    }

    /**
     * When the remember-location row is checked but location services are off, the user only gets
     * the location-disabled dialog and no session is started. Otherwise the flow continues with no
     * preselected stay.
     */
    protected void onSubmitClicked() {
        // Remembering the location needs location services to be enabled
        if (menuItems.get(R.drawable.btn_new_parking_remember).isChecked() && !CoordinateConverter.isLocationEnabled(this)) {
            DialogUtils.showLocationDisabledDialog(this, null);
        } else {
            confirmParking(null);
        }
    }

    /**
     * Each row's id is its drawable resource id. openMenuItem and every lookup in menuItems depend
     * on these ids.
     */
    private void initMenuItems() {

        menuItems = new LinkedHashMap<>();

        menuItems.put(R.drawable.btn_new_parking_vehicle, new MenuItemData(R.drawable.btn_new_parking_vehicle, getString(R.string.parking_new_info_vehicle_lbl), false));
        menuItems.put(R.drawable.btn_new_parking_municipal_context, new MenuItemData(R.drawable.btn_new_parking_municipal_context, getString(R.string.parking_new_info_city_lbl), false));
        menuItems.put(R.drawable.btn_new_parking_position, new MenuItemData(R.drawable.btn_new_parking_position, getString(R.string.parking_new_info_fare_lbl), false));
        menuItems.put(R.drawable.btn_new_parking_duration, new MenuItemData(R.drawable.btn_new_parking_duration, getString(R.string.parking_new_info_duration_lbl), false));
        // This row has no case in openMenuItem, so tapping it opens nothing.
        menuItems.put(R.drawable.bt_options_info, new MenuItemData(R.drawable.bt_options_info, ""));
        menuItems.put(R.drawable.btn_new_parking_payment_method, new MenuItemData(R.drawable.btn_new_parking_payment_method, getString(R.string.parking_new_payment_method_lbl), false));
        // The remember row's state is seeded from whether location services are enabled at
        // creation time. Its checked state later decides whether getCurrentCoordinate sends a
        // location.
        menuItems.put(R.drawable.btn_new_parking_remember, new MenuItemData(R.drawable.btn_new_parking_remember, getString(R.string.parking_new_info_remember_lbl), true, true, CoordinateConverter.isLocationEnabled(this)));

        // The adapter gets a new list of the same MenuItemData objects. Later code mutates those
        // objects in place and calls setItems with a fresh list after changes.
        menuAdapter = new MenuItemsAdapter(this, new ArrayList(menuItems.values()), new MenuItemClickListener() {
            @Override
            public void onMenuItemClick(int menuItemId) {
                openMenuItem(menuItemId);
            }
        });

        menuListView.setAdapter(menuAdapter);
    }

    /**
     * Maps a row to a child screen and a request code that onActivityResult dispatches on: 1
     * vehicle, 2 municipal context, 3 position or product, 6 payment method. Duration goes through
     * onDurationClicked, which uses 4 or 5. The remember row and unknown ids leave intent null, so
     * nothing is launched.
     */
    private void openMenuItem(int menuItemId) {
        Intent intent = null;
        int startForResultId = 0;

        switch (menuItemId) {
            case R.drawable.btn_new_parking_vehicle:
                intent = new Intent(this, SingleSelectionVehiclesListActivity.class);
                // Passes the current index, -1 when none, so the list can highlight the current
                // vehicle.
                intent.putExtra("selected_index", vehicleIndex);
                intent.putExtra("selection_mode", 1);
                intent.putExtra("use_white_theme_key", true);
                intent.putExtra("hide_footer", true);
                startForResultId = 1;
                break;
            case R.drawable.btn_new_parking_municipal_context:
                intent = new Intent(this, MunicipalContextActivity.class);
                intent.putExtra("municipal_context_chosen", municipalContext);

                startForResultId = 2;
                break;
            case R.drawable.btn_new_parking_position:
                intent = new Intent(this, ParkingFaresProductsActivity.class);
                intent.putExtra("municipal_context_chosen", municipalContext);
                intent.putExtra("root_level", true);

                startForResultId = 3;
                break;
            case R.drawable.btn_new_parking_duration:
                onDurationClicked();
                break;
            case R.drawable.btn_new_parking_payment_method:
                intent = new Intent(this, SelectPaymentMethodActivity.class);
                intent.putStringArrayListExtra("available_payment_method_types", availablePaymentMethodTypes);
                intent.putExtra("selected_payment_method", paymentMethod);

                startForResultId = 6;
                break;
            case R.drawable.btn_new_parking_remember:
                break;
        }
        if (intent != null) {
            // REORDER_TO_FRONT brings an existing instance of the child activity forward instead
            // of stacking a duplicate.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivityForResult(intent, startForResultId);
        }
    }

    protected void refreshState() {
        restoreDefaultSelections();
        updateSubmitState();
    }

    private void initParkingSession() {
        parkingSession = new EOSParkingSession();
        // Marks the session as managed; startSession sends the other fields separately.
        parkingSession.setType("MANAGED");
    }

    // Preselects the last used vehicle and municipal context, only once
    private void restoreDefaultSelections() {
        // Worked cases. With no last vehicle and exactly one account vehicle, that vehicle is
        // used. With no last vehicle and zero or several vehicles, nothing is preselected. If the
        // last vehicle's number is no longer on the account, the same single-vehicle fallback
        // applies, otherwise vehicle is cleared. Every early return still sets alreadyLoaded.
        if (!alreadyLoaded) {
            vehicle = SelectedContextHolder.getInstance().getLastVehicle();
            if (vehicle == null) {
                if (AccountManager.getInstance().getVehicles().size() == 1) {
                    vehicle = AccountManager.getInstance().getVehicles().get(0);
                } else {
                    alreadyLoaded = true;
                    return;
                }
            } else {
                // The match is by number, but when found the last-selection object itself is kept,
                // not the account's copy.
                EOSVehicle accountVehicle = AccountManager.getInstance().findVehicleByNumber(vehicle.getNumber());
                if (accountVehicle == null) {
                    if (AccountManager.getInstance().getVehicles().size() == 1) {
                        vehicle = AccountManager.getInstance().getVehicles().get(0);
                    } else {
                        vehicle = null;
                        alreadyLoaded = true;
                        return;
                    }
                }
            }

            if (vehicle != null) {
                // Matches numbers case-insensitively. If several vehicles match, the last one
                // wins, and its position in the account list becomes vehicleIndex.
                for (EOSVehicle v : AccountManager.getInstance().getVehicles()) {
                    if (v.getNumber().equalsIgnoreCase(vehicle.getNumber())) {
                        vehicleIndex = AccountManager.getInstance().getVehicles().indexOf(v);
                    }
                }

                parkingSession.setPlateRegistration(new EOSPlateRegistration(vehicle));
                // The municipal context is preselected only when a vehicle was; it may still be
                // null if none was stored.
                municipalContext = SelectedContextHolder.getInstance().getLastMunicipalContext();
            }

            alreadyLoaded = true;
        }
    }

    /**
     * Submitting needs a vehicle, a context, a position or product template, a stay or product
     * template, and a payment method. Example: position chosen but no stay gives doSubmit false,
     * so the footer is dimmed to 0.5 alpha and disabled. Each row unlocks only once the row it
     * depends on is set.
     */
    protected void updateSubmitState() {
        boolean doSubmit = true;

        doSubmit &= vehicle != null;
        doSubmit &= municipalContext != null;
        // Together with the next line, this admits two paths: a position with a stay, or a product
        // template alone.
        doSubmit &= (positionInfo != null || productTemplate != null);
        doSubmit &= (productTemplate != null || selectedStay != null);
        doSubmit &= paymentMethod != null;


        menuItems.get(R.drawable.btn_new_parking_municipal_context).setEnabled(vehicle != null);
        menuItems.get(R.drawable.btn_new_parking_position).setEnabled(municipalContext != null);
        menuItems.get(R.drawable.btn_new_parking_duration).setEnabled(productTemplate != null || positionInfo != null);
        menuItems.get(R.drawable.btn_new_parking_payment_method).setEnabled(productTemplate != null || positionInfo != null);

        submitLayout.setAlpha(doSubmit ? 1f : 0.5f);
        submitLayout.setEnabled(doSubmit);

        // The total is shown only once everything needed is chosen. totalCost is not reset when
        // selections are cleared, so it must stay hidden while incomplete.
        DecimalFormat formatter = CountryNameUtils.getCurrencyFormat("");
        String label;
        if (doSubmit) {
            label = getString(R.string.parking_confirmation_btn_lbl) + " (" + formatter.format(totalCost) + ")";
        } else {
            label = getString(R.string.parking_confirmation_btn_lbl);
        }

        ((TextView)footerView.findViewById(R.id.global_menu_list_footer_submit_btn_TextViewPlus)).setText(label);

        refreshSummaryLabels();
    }

    /**
     * Accepts any number of row ids; ids without a case are ignored. The adapter always gets a
     * fresh list afterwards, even for an empty call.
     */
    private void clearSelections(int... menuItemIds) {
        for (int menuItem : menuItemIds) {

            switch (menuItem) {
                case R.drawable.btn_new_parking_position:
                    positionInfo = null;

                    menuItems.get(R.drawable.btn_new_parking_position).setEnabled(false);
                    menuItems.get(R.drawable.btn_new_parking_position).setValue("");
                    menuItems.get(R.drawable.btn_new_parking_position).setDetail("");

                    break;
                case R.drawable.btn_new_parking_duration:
                    clearDuration(false);
                    break;
                // Unlike the other cases, this leaves the payment row enabled.
                case R.drawable.btn_new_parking_payment_method:
                    clearPaymentMethod();
                    break;
            }
        }

        menuAdapter.setItems(new ArrayList(menuItems.values()));
    }

    /**
     * Resets the adapter's fare info and the chosen stay, and blanks the duration row.
     * durationCost and totalCost are left as they are. enable is true after a failed start so the
     * user can choose again; updateSubmitState later recomputes the row's enabled state anyway.
     */
    private void clearDuration(boolean enable) {
        menuAdapter.setFareInfo(null, null);
        selectedStay = null;

        menuItems.get(R.drawable.btn_new_parking_duration).setEnabled(enable);
        menuItems.get(R.drawable.btn_new_parking_duration).setValue("");
        menuItems.get(R.drawable.btn_new_parking_duration).setDetail("");
    }

    private void clearPaymentMethod() {
        paymentMethod = null;

        menuItems.get(R.drawable.btn_new_parking_payment_method).setEnabled(true);
        menuItems.get(R.drawable.btn_new_parking_payment_method).setValue("");
        menuItems.get(R.drawable.btn_new_parking_payment_method).setDetail("");
    }

    /**
     * Only results with RESULT_OK and an intent are applied, and each branch also needs its
     * expected extra to be present. Request codes are distinct, so at most one apply method runs.
     * refreshAfterResult runs for every result, including cancellations.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == 1 && data.getExtras().containsKey("returning_vehicle")) {
                applyVehicle((EOSVehicle) data.getSerializableExtra("returning_vehicle"), data.getIntExtra("selected_index", -1));

            } else if (requestCode == 2 && data.getExtras().containsKey("returning_municipal_context")) {
                applyMunicipalContext((EOSMunicipalContextData) data.getSerializableExtra("returning_municipal_context"));

            } if (requestCode == 3 &&
                    ( data.getExtras().containsKey("returning_position_info") ||

                            data.getExtras().containsKey("returning_product_info"))) {
                // Either extra may be absent; a missing one arrives as null and applyPosition
                // picks the non-null one.
                applyPosition((EOSBasePositionInfoData) data.getSerializableExtra("returning_position_info"),
                        (EOSParkingProductTemplate) data.getSerializableExtra("returning_product_info"));

                // Runs on every accepted result from the fares screen, even when the position did
                // not change. The list may be null, and a non-null default replaces the current
                // payment method.
                availablePaymentMethodTypes = data.getStringArrayListExtra("returning_available_payment_method_types");
                applyPaymentMethodFromList();

            } else if (requestCode == 4 && data.getExtras().containsKey("returning_duration_cost")) {
                applyDurationResult(data.getExtras());

            } else if (requestCode == 5 && data.getExtras().containsKey("returning_template_tag")) {
                applyProductResult((EOSParkingProduct) data.getSerializableExtra("returning_template_tag"));

            } else if (requestCode == 6 && data.getExtras().containsKey("selected_payment_method")) {
                applyPaymentMethod((EOSPaymentMethodBase) data.getSerializableExtra("selected_payment_method"));
            }

            menuAdapter.setItems(new ArrayList(menuItems.values()));
        }
        refreshAfterResult(resultCode);
    }

    protected void refreshAfterResult(int resultCode) {
        updateSubmitState();
    }

    /**
     * Stores the fare chosen on the duration screen and drops any product template, so the
     * position path applies. The stay is read from AccountManager's cached fares, using the
     * returned index and list type.
     */
    private void applyDurationResult(Bundle extras) {

        selectionMode = extras.getInt("current_selection_mode", 0);
        durationCost = extras.getDouble("returning_duration_cost", 0.0);
        durationIndex = extras.getInt("selected_key", -1);
        // A timed stay's total is just its duration cost.
        totalCost = durationCost;

        productTemplate = null;
        returnedDuration = extras.getInt("returning_duration", 0);

        EOSFaresData fares = AccountManager.getInstance().getFaresData();

        // With no cached fares, or a selection mode other than 0 or 1, selectedStay keeps its
        // previous value.
        if (fares != null) {
            menuAdapter.setFareInfo(fares.getMeta(), fares.getFee());

            // 1: slider selection, 0: quick selection
            if (selectionMode == 1) {
                trackSelectionType("Slider");
                trackSelectionView("Slider");

                // durationIndex is an index into the list matching selectionMode. Example: mode 1
                // and index 3 take the fourth simple-view fare.
                selectedStay = fares.getSimpleViewFares().get(durationIndex);
            } else if (selectionMode == 0) {
                trackSelectionType("Selection");
                trackSelectionView("Quick Selection");

                selectedStay = fares.getFares().get(durationIndex);
            }
        }

        if (selectedStay != null) {
            // Unlike the footer, this row is formatted with the stay's own currency.
            DecimalFormat formatter = CountryNameUtils.getCurrencyFormat(selectedStay.getCurrency());

            menuItems.get(R.drawable.btn_new_parking_duration).setValue(formatter.format(durationCost));

            Date startDate = getFareStartDate();
            if (startDate != null) {
                // Expiry is fare start plus the returned length in milliseconds. Example: start
                // 10:00 and returnedDuration 5,400,000 give 11:30.
                Date expireDate = new Date(startDate.getTime() + returnedDuration);
                // Any exception from the zone-aware format, including a null municipal context,
                // falls back to formatting the time without a zone.
                try {
                    menuItems.get(R.drawable.btn_new_parking_duration).setDetail(DateFormatter.getInstance().formatWithTimeZone(expireDate, municipalContext.getTime_zone()));
                } catch (Exception ex) {
                    menuItems.get(R.drawable.btn_new_parking_duration).setDetail(DateFormatter.getInstance().formatTime(expireDate));
                }
            }
        }
    }

    /**
     * Sends the chosen fare view mode to the analytics session manager; trackSelectionType sends
     * the type to Intercom.
     */
    protected void trackSelectionView(String mode) {
        AnalyticsSessionManager.getInstance().logFareSelectionView(mode);
    }

    protected void trackSelectionType(String mode) {
        IntercomManager.getInstance().logFareSelectionType(mode);
    }

    /**
     * Assumes fares data is cached; applyDurationResult calls it only after a stay has been set.
     */
    protected Date getFareStartDate() {
        return AccountManager.getInstance().getFaresData().getDateStart();
    }

    /**
     * Result of the product template screen (request 5). productTemplate is non-null here, because
     * that screen only opens through onDurationClicked when a template is set. The display steps
     * mirror the success branch of prePurchaseProduct2.
     */
    private void applyProductResult(EOSParkingProduct product) {
        if (product != null) {
            durationCost = 0.0d;
            clearDuration(false);
            menuAdapter.setFareInfo(null, product.getFee());

            // The total comes from the template's cost, not from the returned product.
            totalCost = productTemplate.getCost();

            DecimalFormat formatter = CountryNameUtils.getCurrencyFormat("");
            menuItems.get(R.drawable.btn_new_parking_duration).setValue(formatter.format(productTemplate.getCost()));

            // The product's validity end date is shown as "until <date>" in the duration row
            // detail.
            String expire = getString(R.string.until) + " " + DateFormatter.getInstance().formatDate(product.getValidDate());

            menuItems.get(R.drawable.btn_new_parking_duration).setDetail(expire);
        }
    }

    /**
     * A null result keeps the current payment method.
     */
    private void applyPaymentMethod(EOSPaymentMethodBase paymentMethod) {
        if (paymentMethod != null) {
            menuItems.get(R.drawable.btn_new_parking_payment_method).setValue(EOSPaymentMethodType.getStringForPaymentMethodType(this, paymentMethod.getType()));
            this.paymentMethod = paymentMethod;
        }
    }

    /**
     * A changed context, by equals, invalidates everything chosen under the old one: position,
     * product template, fare info, duration and payment. Example: switching city clears the zone
     * row and disables it until updateSubmitState re-enables it. Picking the same context again
     * changes nothing.
     */
    private void applyMunicipalContext(EOSMunicipalContextData context) {
        if (municipalContext == null || !municipalContext.equals(context)) {
            municipalContext = context;

            positionInfo = null;
            productTemplate = null;
            menuAdapter.setFareInfo(null, null);
            clearSelections(R.drawable.btn_new_parking_position, R.drawable.btn_new_parking_duration, R.drawable.btn_new_parking_payment_method);

            MunicipalContextManager.getInstance().clear();
        }
    }

    /**
     * A new vehicle always updates the plate on the session. Duration and payment are cleared only
     * on the position path, when both context and position are set; a chosen product template is
     * left in place.
     */
    private void applyVehicle(EOSVehicle pVehicle, int selectedVehicleIndex) {
        if (vehicle == null || !vehicle.equals(pVehicle)) {
            vehicle = pVehicle;
            vehicleIndex = selectedVehicleIndex;

            parkingSession.setPlateRegistration(new EOSPlateRegistration(vehicle));

            if (municipalContext != null && positionInfo != null) {
                clearSelections(R.drawable.btn_new_parking_duration, R.drawable.btn_new_parking_payment_method);
                menuAdapter.setFareInfo(null, null);
            }
        }
    }

    /**
     * Fare info is reset on every return, even when nothing changed. When both arguments are
     * non-null and the position is new, the position wins.
     */
    private void applyPosition(EOSBasePositionInfoData positionInfo, EOSParkingProductTemplate productTemplate) {

        menuAdapter.setFareInfo(null, null);

        if (positionInfo != null && (this.positionInfo == null || !this.positionInfo.equals(positionInfo))) {
            this.positionInfo = positionInfo;
            this.productTemplate = null;

            // The position token goes onto the session that is later handed to the duration
            // screen.
            parkingSession.setPositionToken(this.positionInfo.getToken());

            clearSelections(R.drawable.btn_new_parking_duration);

            // Position and product paths toggle the adapter's parking mode: true for a position
            // here, false after a successful product pre-purchase.
            menuAdapter.setParkingMode(true);

        } else if (productTemplate != null && (this.productTemplate == null || !this.productTemplate.equals(productTemplate))) {
            this.productTemplate = productTemplate;
            this.positionInfo = null;

            clearSelections(R.drawable.btn_new_parking_duration);

            // onActivityResult runs on the UI thread, and runOnUiThread runs the task immediately
            // in that case.
            ParkingSetupActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    prePurchaseProduct2();
                }
            });
        }
    }

    /**
     * Asks the server about the chosen product for the current vehicle, with no position tokens
     * and the current date. The returned fee and validity date fill the duration row before any
     * payment is made. The duration row is cleared first in both outcomes.
     */
    private void prePurchaseProduct2() {
        List<EOSPlateRegistration> platesList = new ArrayList<>();
        platesList.add(new EOSPlateRegistration(vehicle));

        EOSProductPurchase productPurchase = new EOSProductPurchase();
        productPurchase.setPlates(platesList);
        productPurchase.setPosition_tokens(new ArrayList<String>());
        productPurchase.setProduct_token(productTemplate.getToken());
        productPurchase.setAtDate(DateFormatter.getInstance().getCurrentDate());

        // The progress indicator is hidden in both branches of the callback.
        showProgress();
        EOSContentManager.getInstance().prePurchaseProduct(productPurchase, new EOSProductTemplateListener() {
            @Override
            public void onResult(Object o, EOSError pError) {
                handleResult((EOSParkingProduct) o, pError);
            }

            public void handleResult(EOSParkingProduct product, EOSError pError) {
                clearDuration(false);

                // On error, the position and product template are dropped only when the user
                // dismisses the message, and only then is the state refreshed.
                if (pError != null) {
                    hideProgress();

                    showMessageDialog(pError.getMessage(),
                            getString(R.string.generic_ok),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int whichButton) {
                                    positionInfo = null;
                                    productTemplate = null;
                                    updateSubmitState();
                                }
                            });
                } else {
                    menuAdapter.setFareInfo(null, product.getFee());
                    // As in applyProductResult, the total is the template's cost.
                    totalCost = productTemplate.getCost();

                    DecimalFormat formatter = CountryNameUtils.getCurrencyFormat("");
                    menuItems.get(R.drawable.btn_new_parking_duration).setValue(formatter.format(productTemplate.getCost()));

                    String expire = getString(R.string.until) + " " + DateFormatter.getInstance().formatDate(product.getValidDate());

                    menuItems.get(R.drawable.btn_new_parking_duration).setDetail(expire);

                    menuAdapter.setItems(new ArrayList(menuItems.values()));
                    updateSubmitState();

                    menuAdapter.setParkingMode(false);
                    hideProgress();
                }
            }
        });
    }

    /**
     * Copies the current selections into the row labels. Null fields leave labels untouched, so
     * clearing relies on clearSelections. The duration row is not handled here. A product template
     * overwrites the position row's labels.
     */
    private void refreshSummaryLabels() {

        if (vehicle != null) {
            menuItems.get(R.drawable.btn_new_parking_vehicle).setValue(vehicle.getNumber());
            menuItems.get(R.drawable.btn_new_parking_vehicle).setDetail(vehicle.getComment());
        }

        if (municipalContext != null) {
            menuItems.get(R.drawable.btn_new_parking_municipal_context).setValue(municipalContext.getName());
            menuItems.get(R.drawable.btn_new_parking_municipal_context).setDetail(null);
        }

        if (positionInfo != null) {
            menuItems.get(R.drawable.btn_new_parking_position).setValue(positionInfo.getTitle());
            menuItems.get(R.drawable.btn_new_parking_position).setDetail(positionInfo.getDescription());
        }

        if (productTemplate != null) {
            menuItems.get(R.drawable.btn_new_parking_position).setValue(productTemplate.getDescription());
            menuItems.get(R.drawable.btn_new_parking_position).setDetail("");
        }

        if (paymentMethod != null) {
            menuItems.get(R.drawable.btn_new_parking_payment_method).setValue(EOSPaymentMethodType.getStringForPaymentMethodType(this, paymentMethod.getType()));
        }
    }

    /**
     * The product path opens the template screen (request 5); the position path opens duration
     * selection (request 4). With neither set, nothing happens.
     */
    protected void onDurationClicked() {
        if (productTemplate != null) {
            openProductTemplate();
        } else if (positionInfo != null) {
            openDurationSelection();
        }
    }

    private void openProductTemplate() {
        Intent intent = new Intent(this, ProductTemplateActivity.class);
        intent.putExtra("context", municipalContext);
        intent.putExtra("product", productTemplate);
        intent.putExtra("plate", parkingSession.getPlateRegistration());
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivityForResult(intent, 5);
    }

    /**
     * The screen started for request 4; openDurationSelection launches it.
     */
    protected Class getSelectionActivityClass() {
        return ParkingDuration.class;
    }

    /**
     * Treats the last fare as the maximum cost and the first as the minimum, which holds only if
     * the fares are ordered by cost. Any exception, such as missing fares, an empty list or no
     * selected stay, is caught so analytics never stop the start flow.
     */
    private void trackParkingStarted(EOSCoordinate coordinate) {
        try {
            List<EOSStrippedParkingStay> fares = AccountManager.getInstance().getFaresData().getFares();

            double maxCost = fares.get(fares.size() - 1).getCost();
            double minCost = fares.get(0).getCost();

            IntercomManager.getInstance().logParkingStarted(municipalContext, positionInfo, selectedStay.cost, minCost, maxCost, coordinate != null);
            AnalyticsSessionManager.getInstance().logParkingStarted(municipalContext, positionInfo, selectedStay.cost, minCost, maxCost, coordinate != null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after a session has already started. A local end-of-session reminder is scheduled only
     * when the TIME_TO_END config has the Notification channel disabled. On a config error only
     * the message is shown; the success dialog and detail screen are skipped.
     */
    private void scheduleEndNotification(final EOSParkingSession session) {
        EOSContentManager.getInstance().getNotificationsConfiguration(new EOSNotificationsMapListener() {
            @Override
            public void onResult(Object o, EOSError pError) {
                handleResult((HashMap<String, EOSNotificationsConfigList>) o, pError);
            }

            public void handleResult(HashMap<String, EOSNotificationsConfigList> results, EOSError pError) {
                if (pError == null) {

                    boolean timeToEndEnabled = results.get("TIME_TO_END").getConfigItemForChannelType(EOSChannelType.Notification).isEnabled();
                    if (!timeToEndEnabled) {
                        EndNotificationScheduler.getInstance().scheduleNotification(ParkingSetupActivity.this, session.getEndDate(), session.getToken(), false, municipalContext.getTime_zone());
                    }

                    hideProgress();
                    // Disabling the footer stops a second tap from starting another session while
                    // the success dialog is up.
                    submitLayout.setEnabled(false);
                    submitLayout.setAlpha(0.5f);
                    showSuccessThenDetail(session, municipalContext, positionInfo);

                } else {
                    hideProgress();
                    showErrorMessage(pError.getMessage());
                }
            }
        });
    }

    /**
     * rememberChoice is null when no confirmation dialog was shown; it is stored only on the
     * session path. The product path goes through purchaseProduct2 and does not store it.
     */
    private void startSession(final Boolean rememberChoice) {
        if (productTemplate != null) {
            purchaseProduct2();

        } else {
            showProgress();
            // Read before the request so the same coordinate is sent to the server and, on
            // success, to analytics.
            final EOSCoordinate coordinate = getCurrentCoordinate();
            // The promise token comes from the cached fares data, which the duration screen's
            // result relied on.
            EOSContentManager.getInstance().startParkingSession(vehicle, municipalContext, positionInfo, selectedStay, coordinate, AccountManager.getInstance().getFaresData().getPromise_token(), paymentMethod, new EOSParkingSessionListener() {
                @Override
                public void onResult(Object o, EOSError pError) {
                    handleResult((EOSParkingSession) o, pError);
                }

                public void handleResult(EOSParkingSession session, EOSError pError) {

                    if (pError == null) {
                        if (rememberChoice != null) {
                            AccountManager.getInstance().setParkingConfirmationEnabled(rememberChoice);
                        }

                        trackParkingStarted(coordinate);

                        // Stored so restoreDefaultSelections can preselect this vehicle and
                        // context next time.
                        SelectedContextHolder.getInstance().setLastSelection(positionInfo, vehicle, municipalContext);

                        // Pushes to the wearable only when this activity's launching intent
                        // carries the start_parking_session token.
                        if (wearableManager.isWantedToken(getIntent(), "start_parking_session")) {
                            wearableManager.sendParkingSession(session);
                        }

                        // Progress stays visible until scheduleEndNotification's callback hides
                        // it.
                        scheduleEndNotification(session);

                    } else {
                        // Drops the stay and re-enables the duration row so a failed start can be
                        // retried with a fresh choice.
                        clearDuration(true);
                        updateSubmitState();
                        hideProgress();
                        showErrorMessage(pError.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Returns null unless the remember row is checked and a last known location exists.
     */
    private EOSCoordinate getCurrentCoordinate() {

        EOSCoordinate coordinate = null;

        if (menuItems.get(R.drawable.btn_new_parking_remember).isChecked()) {
            Location coords = CoordinateConverter.getLastKnownLocation(this);
            if (coords != null) {
                coordinate = new EOSCoordinate(coords.getLatitude(), coords.getLongitude());
            }
        }

        return coordinate;
    }

    /**
     * Pays for the product template with the chosen payment method's token. updateSubmitState only
     * enables submit once paymentMethod is set. The plate comes from the session.
     */
    private void purchaseProduct2() {
        showProgress();

        List<EOSPlateRegistration> platesList = new ArrayList<>();
        platesList.add(parkingSession.getPlateRegistration());

        EOSProductPurchase productPurchase = new EOSProductPurchase();
        productPurchase.setPlates(platesList);
        productPurchase.setPosition_tokens(new ArrayList<String>());
        productPurchase.setProduct_token(productTemplate.getToken());
        productPurchase.setAtDate(DateFormatter.getInstance().getCurrentDate());
        productPurchase.setPaymentDocumentToken(paymentMethod.getToken());

        EOSContentManager.getInstance().purchaseProduct(productPurchase, new EOSProductTemplateListener() {
            @Override
            public void onResult(Object o, EOSError pError) {
                handleResult((EOSParkingProduct) o, pError);
            }

            public void handleResult(EOSParkingProduct product, EOSError pError) {
                hideProgress();

                if (pError == null) {
                    submitLayout.setEnabled(false);
                    submitLayout.setAlpha(0.5f);
                    handleProductPurchased(product);

                } else {
                    clearDuration(true);
                    updateSubmitState();
                    showErrorMessage(pError.getMessage());
                }
            }
        });
    }

    /**
     * Empty hook called just before the duration screen launches, so an override can add extras.
     */
    protected void configureDurationIntent(Intent intent) {

    }

    /**
     * selected_key is sent only when a stay is chosen, so the screen opens without a preselection
     * otherwise. Without a municipal context, an error is shown and logged, and nothing is
     * launched. This needs positionInfo to be non-null, as onDurationClicked ensures.
     */
    protected void openDurationSelection() {
        Intent intent = new Intent(this, getSelectionActivityClass());

        if (selectedStay != null) {
            intent.putExtra("selected_key", durationIndex);
        }

        if (parkingSession != null) {
            intent.putExtra("current_parking_session_data", parkingSession);
        }

        if (municipalContext == null) {
            showErrorMessage(getString(R.string.error_general));
            Crashlytics.logException(new Exception("Parking setup missing Context for zone: " + positionInfo.getTitle() + " -> " + positionInfo.getToken()));
        } else {
            // A missing country is logged, but the screen still opens without the
            // is_spanish_position extra.
            if (municipalContext.getCountry() != null) {
                intent.putExtra("is_spanish_position", municipalContext.getCountry().equalsIgnoreCase("es"));
            } else {
                Crashlytics.logException(new Exception("Parking setup missing Context country in: " + municipalContext.getName()));
            }

            intent.putExtra("current_selection_mode", selectionMode);
            intent.putExtra("vehicle", vehicle);
            intent.putExtra("position_data_token", positionInfo.getToken());
            intent.putExtra("current_municipal_context", municipalContext);

            configureDurationIntent(intent);

            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivityForResult(intent, 4);
        }
    }

    /**
     * The stay argument is not used here; only the remember choice reaches startSession.
     */
    protected void confirmStayWithChoice(EOSStrippedParkingStay stay, Boolean rememberChoice) {
        startSession(rememberChoice);
    }

    /**
     * Format string with two arguments: formatted cost first, then the plate.
     */
    protected String getConfirmMessage() {
        return getString(R.string.parking_confirmation_modal_message);
    }

    /**
     * Skips everything when the activity is finishing. With confirmation turned off, it starts
     * directly and passes null, so the preference is left unchanged.
     */
    protected void confirmParking(final EOSStrippedParkingStay stay) {
        if (!isFinishing()) {
            if (!AccountManager.getInstance().isParkingConfirmationEnabled()) {
                confirmStayWithChoice(stay, null);

            } else {
                DecimalFormat formatter = CountryNameUtils.getCurrencyFormat("");
                String cost = formatter.format(totalCost);
                String plate = vehicle != null ? vehicle.getNumber() : "";

                // Example: totalCost 2.5 and plate ABC123 fill the two placeholders of
                // getConfirmMessage with the currency-formatted cost and the plate.
                View dialogView = createCheckboxDialogView(String.format(getConfirmMessage(), cost, plate), getString(R.string.parking_confirmation_modal_checkbox_text));
                final CheckBox checkbox = (CheckBox) dialogView.findViewById(R.id.option_checkbox);
                final EditText passwordField = (EditText) dialogView.findViewById(R.id.password_field);

                AlertDialog dialog = DialogUtils.createViewDialog(this, getString(R.string.dialog_warning_title), dialogView,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String password = passwordField.getText().toString();

                                if (isPasswordValid(password)) {
                                    // The checkbox means don't ask again: checking it passes
                                    // false, which turns confirmation off for later starts.
                                    confirmStayWithChoice(stay, !checkbox.isChecked());
                                } else {
                                    showMessage(
                                            ParkingSetupActivity.this.getString(R.string.parking_password_invalid),
                                            ParkingSetupActivity.this.getString(R.string.dialog_success_ok));
                                }
                            }
                        });

                // The dialog must be shown before getButton, because AlertDialog creates its
                // buttons only then.
                dialog.show();

                final Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);

                // The confirm button stays disabled until a password is typed
                if (AccountManager.getInstance().isPasswordRequired()) {
                    // Only when a password is required are the field made visible and the button
                    // gated on non-empty text. Otherwise isPasswordValid still receives the
                    // field's text as the layout leaves it.
                    button.setEnabled(false);

                    passwordField.setVisibility(View.VISIBLE);

                    passwordField.addTextChangedListener(new PasswordTextWatcher() {
                        @Override
                        public void afterTextChanged(Editable s) {
                            button.setEnabled(!s.toString().isEmpty());
                        }
                    });
                }
            }
        }
    }

    /**
     * Looks up the product's first position token, using the cache before the network. Any
     * exception, such as a product with no position tokens, is caught, and then no success screen
     * appears.
     */
    private void handleProductPurchased(final EOSParkingProduct product) {
        try {
            String token = product.getPosition_tokens().get(0);

            EOSBasePositionInfoData position = PositionInfoCache.getInstance().getPositionByToken(token);
            if (position != null) {
                showProductSuccess(product, position);
            } else {
                showProgress();
                EOSContentManager.getInstance().getBasePositionInfoDataByToken(token, true, new EOSBasePositionInfoDataListener() {
                    @Override
                    public void onResult(Object o, EOSError pError) {
                        handleResult((EOSBasePositionInfoData) o, pError);
                    }

                    public void handleResult(EOSBasePositionInfoData positionInfo, EOSError pError) {
                        hideProgress();

                        if (pError != null) {
                            showErrorMessage(pError.getMessage());
                        } else {
                            showProductSuccess(product, positionInfo);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callers finish this activity right after starting the detail screen.
     */
    private void openProductDetail(EOSParkingProduct product, EOSBasePositionInfoData position) {
        Intent intentProductDetail = new Intent(this, ProductTemplateActivity.class);
        intentProductDetail.putExtra("product_bought", product);
        intentProductDetail.putExtra("product_position", position);
        startActivity(intentProductDetail);
    }

    private void openParkingDetail(EOSParkingSession parkingSession, EOSMunicipalContextData context, EOSBasePositionInfoData posData) {

        // Attaches the context to the position object itself before it is passed to the detail
        // screen.
        posData.setMunicipalContextData(context);

        Intent intent = new Intent(this, ParkingDetailActivity.class);
        intent.putExtra("parking_session", new ParkingSessionInfo(parkingSession, posData));
        intent.putExtra("municipal_context", context);
        intent.putExtra("position_info", posData);

        startActivity(intent);
    }

    /**
     * The success dialog is skipped when turned off. Either way, the detail opens and this
     * activity finishes, so Back does not return to the setup form.
     */
    private void showSuccessThenDetail(final EOSParkingSession pSession, final EOSMunicipalContextData context, final EOSBasePositionInfoData posData) {
        if (!AccountManager.getInstance().isParkingSuccessEnabled()) {
            openParkingDetail(pSession, context, posData);
            finish();
        } else {
            String message = getString(R.string.parking_success_message);

            View dialogView = createCheckboxDialogView(message, getString(R.string.parking_confirmation_modal_checkbox_text));
            final CheckBox checkBox = (CheckBox) dialogView.findViewById(R.id.option_checkbox);

            AlertDialog dialog = DialogUtils.createViewDialog(this, getString(R.string.dialog_success_payment_title), dialogView,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Checking the box turns the success dialog off for later sessions and
                            // products.
                            AccountManager.getInstance().setParkingSuccessEnabled(!checkBox.isChecked());

                            openParkingDetail(pSession, context, posData);

                            finish();
                        }
                    });

            dialog.show();
        }
    }

    /**
     * Same flow as showSuccessThenDetail, but it opens the product detail screen instead.
     */
    private void showProductSuccess(final EOSParkingProduct pProduct, final EOSBasePositionInfoData posData) {
        if (!AccountManager.getInstance().isParkingSuccessEnabled()) {
            openProductDetail(pProduct, posData);
            finish();
        } else {
            String message = getString(R.string.parking_success_message);

            View dialogView = createCheckboxDialogView(message, getString(R.string.parking_confirmation_modal_checkbox_text));
            final CheckBox checkBox = (CheckBox) dialogView.findViewById(R.id.option_checkbox);

            AlertDialog dialog = DialogUtils.createViewDialog(this, getString(R.string.dialog_success_payment_title), dialogView,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AccountManager.getInstance().setParkingSuccessEnabled(!checkBox.isChecked());

                            openProductDetail(pProduct, posData);

                            finish();
                        }
                    });

            dialog.show();
        }
    }

    /**
     * Both callbacks only tell the adapter whether location permission is granted. Request code 1
     * matches the case in onRequestPermissionsResult.
     */
    private void requestLocationPermission() {
        PermissionGrantedCallback permissionGrantedCallback = new PermissionGrantedCallback() {
            @Override
            public void onPermissionGranted() {
                menuAdapter.setLocationPermissionGranted(true);
            }
        };

        PermissionDeniedCallback permissionDeniedCallback = new PermissionDeniedCallback() {
            @Override
            public void onPermissionDenied() {
                menuAdapter.setLocationPermissionGranted(false);
            }
        };

        PermissionRequester.getInstance().requestPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, 1, permissionGrantedCallback, permissionDeniedCallback);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // An empty result array, as when the request is interrupted, counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    menuAdapter.setLocationPermissionGranted(true);
                } else {
                    menuAdapter.setLocationPermissionGranted(false);
                }
            }
        }
    }

    /**
     * A null default leaves the current payment method and its label unchanged.
     */
    private void applyPaymentMethodFromList() {
        EOSPaymentMethodBase paymentMethod = PaymentMethodUtils.getDefaultPaymentMethod(availablePaymentMethodTypes);
        if (paymentMethod != null) {
            menuItems.get(R.drawable.btn_new_parking_payment_method).setValue(EOSPaymentMethodType.getStringForPaymentMethodType(this, paymentMethod.getType()));
            this.paymentMethod = paymentMethod;
        }
    }
}
