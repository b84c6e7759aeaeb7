/*
 * Collects an on-street parking setup in one list screen: a vehicle, a municipal context
 * (geoCenter), either a zone (position) or a pass product (productTemplate), a fare or pass cost,
 * and a payment method. Each row is keyed by its icon drawable id and opens a child screen whose
 * result comes back through a registered launcher. The launcher applies the value, resets whatever
 * depends on it, and calls refreshState, which works out row enablement and whether the confirm
 * button is active. Confirming calls presenter.checkTerms; the view callbacks this class overrides
 * (showTerms, onQuoteAccepted, showTransactionDetails) carry the flow to startParking.
 * startParking either buys the pass or starts a session, then schedules a notification, may show a
 * payment panel, opens the detail screen and finishes.
 */
package com.solvezo.empark.presentation.parking.setup.list;

import unnamed.GeoCenterViewModel;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.solvezo.empark.R;
import com.solvezo.empark.TelparkApplication;
import com.solvezo.empark.data.api.common.models.PaymentMethod;
import com.solvezo.empark.data.api.parking.common.EOSMetaInfo;
import com.solvezo.empark.data.api.parking.fares.models.EOSFareFee;
import com.solvezo.empark.data.api.parking.fares.models.EOSFareValue;
import com.solvezo.empark.data.api.parking.fares.models.EOSTimePair;
import com.solvezo.empark.data.api.parking.passes.models.EOSPassPurchaseRequest;
import com.solvezo.empark.data.api.parking.products.models.EOSParkingProductResponse;
import com.solvezo.empark.data.api.parking.products.models.EOSParkingProductTemplateResponse;
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionCreationRequest;
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionResponse;
import com.solvezo.empark.data.api.vehicles.models.VehicleResponse;
import com.solvezo.empark.data.models.EOSCoordinate;
import com.solvezo.empark.data.models.EOSDateObject;
import com.solvezo.empark.data.models.EOSPlateRegistration;
import com.solvezo.empark.domain.viewmodels.LastParkingDataModel;
import com.solvezo.empark.presentation.geo_centers.MunicipalContextActivity;
import com.solvezo.empark.presentation.parking.duration.ParkingDurationActivity;
import com.solvezo.empark.presentation.parking.fares.ParkingFaresProductsActivity;
import com.solvezo.empark.presentation.parking.passes.detail.ParkingPassDetailActivity;
import com.solvezo.empark.presentation.rgpd.RGPDParkingSetupTermsWebViewActivity;
import com.solvezo.empark.presentation.shared.model.NewParkingItemModel;
import com.solvezo.empark.presentation.vehicles.selection.VehiclesSingleSelectionListActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import unnamed.ParkingDetailRoutes;
import unnamed.ActivityResultHelper;
import unnamed.ActivityRoutes;
import unnamed.AppBarType;
import unnamed.BaseActivity;
import unnamed.BaseBottomSheetFragment;
import unnamed.BiometricsController;
import unnamed.BottomSheet;
import unnamed.BottomSheetAction;
import unnamed.BoundKind;
import unnamed.CacheManager;
import io.reactivex.disposables.CompositeDisposable;
import unnamed.ConsumerFunctions;
import unnamed.DateFormatType;
import unnamed.ZonedDateFormatter;
import unnamed.DateProvider;
import unnamed.DialogHelper;
import unnamed.EntityHelper;
import unnamed.ErrorMessageFormatter;
import unnamed.FeatureFlagProvider;
import unnamed.FragmentDialogKt;
import unnamed.GeoPositionViewModel;
import unnamed.GeoUtils;
import unnamed.PaymentSuccessEvent;
import unnamed.InfoPanelFactory;
import unnamed.AlarmNotificationHandler;
import unnamed.LocaleUtils;
import unnamed.LocationPermissionRequester;
import unnamed.LocationSettingsHelper;
import unnamed.NavigationMode;
import com.solvezo.empark.data.enums.OpenedThroughType;
import unnamed.ParkingMeterOpenedPaymentMethods;
import unnamed.ParkingMeterPaymentInitiatedEvent;
import unnamed.ParkingPassContract;
import unnamed.ParkingPassRepository;
import unnamed.ParkingPassView;
import unnamed.ParkingSessionApi;
import unnamed.ParkingSetupEventDataModel;
import unnamed.ParkingTransactionDetailModel;
import unnamed.PaymentMethodLabels;
import unnamed.PaymentMethodsFacade;
import unnamed.PaymentMethodsRoute;
import unnamed.PermissionGroup;
import unnamed.PermissionHelper;
import unnamed.PositionRepository;
import unnamed.Processor;
import unnamed.Resource;
import unnamed.RxSubscriptions;
import unnamed.ScreenArgumentKey;
import unnamed.PreferenceStores;
import unnamed.ScreenEventMark;
import unnamed.DurationSelectionMode;
import unnamed.SessionAnalytics;
import unnamed.SetupCallbacks;
import unnamed.SheetFactory;
import unnamed.TransitionType;
import unnamed.VehicleMapper;
import unnamed.VehicleScreen;
import unnamed.VehicleViewModel;
import unnamed.VehiclesProcess;
import unnamed.ViewBindingFactory;
import unnamed.RxUtils;
import unnamed.ViewInsetsKt;

/**
 * Parking session selection and booking flow
 *
 * Each parking Setup flow item loads a different screen to define one parameter:
 *
 * Vehicle, Municipality,  Zone, Duration, PaymentMethod
 */
public class ParkingListSetupActivity extends BaseActivity implements ParkingPassView, SetupCallbacks, LocationListener,
       GoogleApiClient.ConnectionCallbacks, ResultCallback<LocationSettingsResult>, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Bundle keys shared by onSaveInstanceState and onRestoreInstanceState. Each value is written
     * only when it is non-null, except alreadyLoaded, which is always written.
     */
    private final String vehicleKey = "vehicle";
    private final String vehicleIndexKey = "vehicle_index";
    private final String contextKey = "mContext";
    private final String positionKey = "position";
    private final String productKey = "product";
    private final String pksKey = "pks";
    private final String durationKey = "duration";
    private final String paymentMethodKey = "payment_method";
    private final String paymentTypesKey = "available_payment_method_types";
    private final String alreadyLoadedKey = "already_loaded";
    private ListView listView;
    private ParkingListSetupAdapter itemAdapter;
    /**
     * Rows keyed by their icon drawable id. LinkedHashMap keeps the insertion order from
     * setupItems, so copying values() into a new list gives the adapter a stable row order. The
     * same drawable ids arrive as the "position" argument in onItemClick and onItemToggled.
     */
    protected Map<Integer, NewParkingItemModel> itemModels;
    /**
     * Footer inflated in setupFooter; it holds the confirm button box and the label that
     * refreshState rewrites with the total.
     */
    protected View footerView;
    /**
     * Stays null until location permission is held; built by buildLocationClient, connected in
     * onResume and disconnected in onPause.
     */
    private GoogleApiClient googleApiClient;
    private LocationRequest locationRequest;

    /**
     * Created in onCreate with "MANAGED" before any vehicle is applied, because setVehicleInternal
     * and onDefaultsLoaded write the plate into it. startParkingSession fills it fully just before
     * submission.
     */
    protected EOSParkingSessionCreationRequest sessionRequest;

    /** Parking parameters chosen by UI selection **/
    protected VehicleViewModel selectedVehicle;
    protected GeoCenterViewModel geoCenter;
    /**
     * position (a zone) and productTemplate (a pass) are kept exclusive by applySelection: setting
     * one clears the other. Which one is set decides between the session path and the pass path in
     * openDurationScreen, confirmSelection and onQuoteAccepted.
     */
    protected GeoPositionViewModel position;
    private EOSParkingProductTemplateResponse productTemplate;
    /**
     * Pass returned by the pass detail screen or by the pre-purchase call; passed back to the pass
     * detail screen and may be null if neither has happened.
     */
    private EOSParkingProductResponse boughtProduct;
    private PaymentMethod paymentMethod;
    /**
     * Fare picked on the duration screen in session modes. setDurationEnabled clears it, so any
     * reset of the duration row also drops the fare and disables confirmation until a new one is
     * chosen.
     */
    private EOSFareValue selectedFare;

    private View confirmButton;
    /**
     * Allowed payment types returned by the fare screen; null until then, and while null
     * restorePaymentMethod does nothing.
     */
    private ArrayList<PaymentMethod.Type> availablePaymentTypes;

    // location
    private boolean locationRequired;
    /**
     * Parking coordinates returned by the fare screen with a zone or product. When non-null, the
     * location switch is shown checked, and fetchCoordinate prefers them over the GPS fix.
     */
    private EOSCoordinate parkingCoordinates;
    /**
     * Last known device location, filled only by withLocation when the fused provider returns a
     * fix.
     */
    private EOSCoordinate gpsCoordinates;
    /**
     * totalCost is the amount shown on the confirm button. On the session path it equals
     * chargedCost from the fare. On the pass path chargedCost is 0 and totalCost is the product's
     * charged cost.
     */
    protected double totalCost;
    protected double chargedCost;
    /**
     * Set by showTransactionDetails and used in the titles of both payment confirmation panels.
     */
    private String formattedTotal;

    /**
     * Injected fields are populated by the inject call in onCreate, so none of them may be touched
     * before that point, including from field initializers.
     */
    @Inject
    public PositionRepository positionService;
    @Inject
    public ParkingPassRepository passRepository;
    @Inject
    public ParkingSessionApi sessionService;
    @Inject
    AlarmNotificationHandler parkingNotifier;
    @Inject
    ParkingPassContract presenter;
    @Inject
    public PaymentMethodsFacade paymentMethodSelector;
    @Inject
    public VehiclesProcess configProvider;
    @Inject
    ErrorMessageFormatter errorMapper;
    @Inject
    PreferenceStores featureFlags;
    @Inject
    public BiometricsController authGate;

    /**
     * Guards presenter.loadDefaults so defaults load once. It is set in onDefaultsLoaded and
     * carried across recreation through the saved Bundle, so a restored activity does not
     * overwrite the restored selection.
     */
    private boolean alreadyLoaded;
    @Inject
    FeatureFlagProvider analyticsTracker;
    /**
     * promiseToken, fareFee and fareMeta come only from the duration screen result in session
     * modes. promiseToken is forwarded to the session quote and to the session request.
     */
    private String promiseToken;
    private EOSFareFee fareFee;
    private EOSMetaInfo fareMeta;

    /**
     * Created in onCreate before setupConfirmClick adds the click subscription, and disposed in
     * onDestroy so pending network results are not delivered to a destroyed activity.
     */
    protected CompositeDisposable disposables;

    /**
     * Opens the duration screen with the current selection so it can preselect it. In pass
     * quick-selection mode it passes the product template; otherwise it passes the current fare,
     * if any. Without a geoCenter the screen is not opened: a generic error is shown and logged
     * instead. The log message reads position, which openDurationScreen guarantees is non-null
     * before calling here.
     */
    protected void startDurationScreen() {
        Intent durationIntent = new Intent(this, ParkingDurationActivity.class);

        // Both branches use the same "selected_duration" extra, so the duration screen receives
        // either a template or a fare under one key, depending on the mode.
        if (selectionMode == DurationSelectionMode.QUICK_SELECTION_PASS.getValue() && productTemplate != null) {
            durationIntent.putExtra("selected_duration", productTemplate);
        }
        else {
            if (selectedFare != null) {
                durationIntent.putExtra("selected_duration", selectedFare);
            }
        }
        if (sessionRequest != null) {
            durationIntent.putExtra("current_parking_session_data", sessionRequest);
        }
        // Must come before the geoCenter reads below (country, time zone, passes), which would
        // otherwise dereference null.
        if (geoCenter == null) {
            showGenericError();
            Exception e = new Exception("Parking setup missing Context for zone: " + position.getName() + " -> " + position.getId());
            getEventsFacade().logError(e);
            return;
        }

        // slider_to_max_value is true only for country "es", case-insensitive. A missing country
        // is logged but does not stop the launch, and the extra is then left unset.
        if (geoCenter.getCountry() != null) {
            durationIntent.putExtra("slider_to_max_value", geoCenter.getCountry().equalsIgnoreCase("es"));
        } else {
            Exception e = new Exception("Parking setup missing Context country in: " + geoCenter.getName());
            getEventsFacade().logError(e);
        }
        durationIntent.putExtra("current_selection_mode", selectionMode);
        durationIntent.putExtra("vehicle", selectedVehicle);
        durationIntent.putExtra("position_data_token", position);
        durationIntent.putExtra("time_zone", geoCenter.getTimeZone());
        durationIntent.putExtra("show_position_passes", EntityHelper.hasPositionPasses(geoCenter));
        durationIntent.putExtra(ScreenArgumentKey.AVAILABLE_PAYMENT_METHOD_TYPES.getKey(), availablePaymentTypes);
        durationIntent.putExtra(ScreenArgumentKey.APP_BAR_TYPE.getKey(), showAppBarType());
        // REORDER_TO_FRONT brings an existing instance of the target activity forward instead of
        // stacking a new one.
        durationIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        durationLauncher.submit(durationIntent);
    }

    /**
     * -1 means no fare has come back yet. restoreSelection overwrites both with the returned
     * values, defaulting to 0 when the extras are missing.
     */
    protected long returningDuration = -1;
    protected long returningEndDate = -1;
    protected int selectionMode = DurationSelectionMode.SLIDER_SELECTION.getValue();

    /**
     * The six selection launchers (vehicle, geoCenter, duration, payment, pass, fare) follow one
     * pattern. They apply the returned value only for RESULT_OK with the expected extra present,
     * then refreshAndSubmit may pre-purchase a pass. refreshState runs in every case, even on
     * cancel, so enablement and the confirm button are recomputed against the current state.
     */
    private final Processor<Intent> vehicleLauncher = ActivityResultHelper.INSTANCE.register(this, (resultCode, data) -> {
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null
                && data.getExtras().containsKey(ScreenArgumentKey.VEHICLES_RETURNING_VEHICLE.getKey())) {
            setVehicle((VehicleViewModel) data.getSerializableExtra(ScreenArgumentKey.VEHICLES_RETURNING_VEHICLE.getKey()));
            refreshAndSubmit();
        }
        refreshState();
        return Unit.INSTANCE;
    });

    /**
     * setGeoCenter does nothing when the same context comes back. A different one resets zone,
     * product, fare and payment.
     */
    private final Processor<Intent> geoCenterLauncher = ActivityResultHelper.INSTANCE.register(this, (resultCode, data) -> {
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null
                && data.getExtras().containsKey(ScreenArgumentKey.RETURNING_GEO_CENTER.getKey())) {
            setGeoCenter(((GeoCenterViewModel) data.getSerializableExtra(ScreenArgumentKey.RETURNING_GEO_CENTER.getKey())));
            refreshAndSubmit();
        }
        refreshState();
        return Unit.INSTANCE;
    });

    /**
     * The presence of "current_selection_mode" is the marker that a duration choice was made;
     * restoreSelection reads the rest of the bundle.
     */
    private final Processor<Intent> durationLauncher = ActivityResultHelper.INSTANCE.register(this, (resultCode, data) -> {
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null
                && data.getExtras().containsKey("current_selection_mode")) {
            restoreSelection(data.getExtras());
            refreshAndSubmit();
        }
        refreshState();
        return Unit.INSTANCE;
    });

    private final Processor<Intent> paymentLauncher = ActivityResultHelper.INSTANCE.register(this, (resultCode, data) -> {
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null
                && data.getExtras().containsKey(ScreenArgumentKey.SELECTED_PAYMENT_METHOD.getKey())) {
            // applyPaymentMethod ignores a null method or one with the current id, so reselecting
            // the same card changes nothing.
            applyPaymentMethod((PaymentMethod) data.getSerializableExtra(ScreenArgumentKey.SELECTED_PAYMENT_METHOD.getKey()));
            refreshAndSubmit();
        }
        refreshState();
        return Unit.INSTANCE;
    });

    private final Processor<Intent> passLauncher = ActivityResultHelper.INSTANCE.register(this, (resultCode, data) -> {
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null
                && data.getExtras().containsKey("returning_template_tag")) {
            // Stored before applyPassProduct, so the pass detail screen gets this product on its
            // next launch.
            boughtProduct = (EOSParkingProductResponse) data.getSerializableExtra("returning_template_tag");
            applyPassProduct(boughtProduct);
            refreshAndSubmit();
        }
        refreshState();
        return Unit.INSTANCE;
    });

    /**
     * Accepts a result carrying either a zone or a product. applySelection gives the product
     * precedence when both are present, because it is applied second.
     */
    private final Processor<Intent> fareLauncher = ActivityResultHelper.INSTANCE.register(this, (resultCode, data) -> {
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null
                && (data.getExtras().containsKey("returning_position_info")
                || data.getExtras().containsKey("returning_product_info"))) {
            applySelection(((GeoPositionViewModel) data.getSerializableExtra("returning_position_info")),
                    (EOSParkingProductTemplateResponse) data.getSerializableExtra("returning_product_info"),
                    (EOSCoordinate) data.getSerializableExtra("parking_coordinates"));
            availablePaymentTypes = (ArrayList<PaymentMethod.Type>) data.getSerializableExtra("returning_available_payment_method_types");
            // availablePaymentTypes must be assigned first, because restorePaymentMethod reads it
            // to pick the default method. If the screen returned no types, the field becomes null
            // and the current payment is kept.
            restorePaymentMethod();
            readReturnZoneMode(data.getExtras());
            refreshAndSubmit();
        }
        refreshState();
        return Unit.INSTANCE;
    });

    /**
     * The terms screen's result code is not checked: any return re-runs checkTerms with loading
     * shown.
     */
    private final Processor<Intent> termsLauncher = ActivityResultHelper.INSTANCE.register(this, this::onTermsIntent);

    /**
     * The order matters. Injection must precede any use of injected fields. disposables must exist
     * before setupConfirmClick adds to it. setupFooter assigns listView and confirmButton, which
     * setupItems and setupConfirmClick then use. The location client is built last, only if
     * permission is already held.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TelparkApplication.appComponent().inject(this);
        disposables = new CompositeDisposable();
        navigator().applyTransition(this, TransitionType.ACTIVITY_ENTER);
        presenter.attachView(this);
        authGate.authenticate(this, this);
        setupFooter();
        setupItems();
        setupConfirmClick();
        createSessionRequest();
        initLocationClient();
    }

    /**
     * Called whenever the terms screen returns; it checks terms again, which continues the
     * confirmation flow through the view callbacks.
     */
    private Unit onTermsIntent(Intent result) {
        showLoading();
        presenter.checkTerms(geoCenter);
        return null;
    }

    /**
     * The footer is attached only when the list view is found. The label set here is later
     * overwritten by refreshState.
     */
    private void setupFooter() {
        footerView = View.inflate(this, R.layout.global_menu_list_footer_green, null);
        confirmButton = footerView.findViewById(R.id.button_box);
        listView = findViewById(R.id.menu_new_parking_ListView);
        if (listView != null) {
            listView.addFooterView(footerView);
        }

        ((TextView) footerView.findViewById(R.id.button_label)).setText(getConfirmButtonLabel());
    }

    /**
     * Overridable label for the confirm button, used only in setupFooter. refreshState writes the
     * same string resource directly on each refresh.
     */
    protected String getConfirmButtonLabel() {
        return getString(R.string.onstreet_setup_confirm_payment_button);
    }

    /**
     * Taps within 1000 ms of the previous one are dropped, so a double tap does not start two
     * confirmations.
     */
    private void setupConfirmClick() {
        disposables.add(RxUtils.setThrottledClickListener(confirmButton, 1000L,
                this::onConfirmClick));
    }

    /**
     * Reads the remember-location switch into locationRequired, which completeSession later uses
     * to warn when the server saved no coordinates. If location is wanted but device location is
     * off, only the not-authorized dialog is shown and nothing is submitted; otherwise loading is
     * shown and the terms check starts.
     */
    protected Unit onConfirmClick() {
        locationRequired = itemModels.get(R.drawable.ic_location_s).isSwitchChecked();

        if (locationRequired && !isLocationEnabled2()) {
            DialogHelper.INSTANCE.showLocationNotAuthorizedDialog(this,
                    (dialog, which) -> dialog.dismiss());
        } else {
            showLoading();
            presenter.checkTerms(geoCenter);
        }
        return Unit.INSTANCE;
    }

    /**
     * Insertion order is display order: vehicle, city, fare/zone, duration, info, payment,
     * remember-location. Only the remember-location row uses the five-argument constructor. The
     * adapter receives a copy of the values plus the click and toggle callbacks.
     */
    private void setupItems() {
        itemModels = new LinkedHashMap<>();

        itemModels.put(R.drawable.ic_vehicle_s, new NewParkingItemModel(R.drawable.ic_vehicle_s, getString(R.string.common_vehicle_cell_title), false));
        itemModels.put(R.drawable.ic_on_street_location_s, new NewParkingItemModel(R.drawable.ic_on_street_location_s, getString(R.string.common_city_cell_title), false));
        itemModels.put(R.drawable.legacy_ic_tariff, new NewParkingItemModel(R.drawable.legacy_ic_tariff, getString(R.string.onstreet_setup_fare_cell_title), false));
        itemModels.put(R.drawable.ic_time_s, new NewParkingItemModel(R.drawable.ic_time_s, getString(R.string.onstreet_setup_duration_cell_title), false));
        // The info row has an empty title; refreshState and refreshItems never touch it.
        itemModels.put(R.drawable.legacy_ic_info_square, new NewParkingItemModel(R.drawable.legacy_ic_info_square, ""));
        itemModels.put(R.drawable.ic_credit_card_s, new NewParkingItemModel(R.drawable.ic_credit_card_s, getString(R.string.common_payment_method_cell_title), false));
        itemModels.put(R.drawable.ic_location_s, new NewParkingItemModel(R.drawable.ic_location_s, getString(R.string.onstreet_setup_remember_location_cell_title), true,false,false));

        itemAdapter = new ParkingListSetupAdapter(this, new ArrayList<>(itemModels.values()),
                ParkingListSetupActivity.this::onItemClick,
                ParkingListSetupActivity.this::onItemToggled);
        listView.setAdapter(itemAdapter);
    }

    /**
     * position is the row's drawable id, not a list index. Permission is requested only when the
     * remember-location switch is turned on, no parking coordinates came from the fare screen, and
     * device location is on.
     */
    private void onItemToggled(int position, boolean checked) {
        if (position == R.drawable.ic_location_s) {
            if (checked && parkingCoordinates == null && isLocationEnabled2()) {
                //ask for permission
                requestLocationPermission();
            }
        }
    }

    /**
     * On Android 9 and later it asks LocationManager directly. Earlier versions read
     * Settings.Secure.LOCATION_MODE; if the setting is missing, locationMode stays 0, which equals
     * LOCATION_MODE_OFF, so location is reported as disabled.
     */
    private boolean isLocationEnabled2() {
        int locationMode = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            LocationManager lm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            return lm.isLocationEnabled();
        }

        try {
            locationMode = Settings.Secure.getInt(this.getContentResolver(), Settings.Secure.LOCATION_MODE);

        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        return locationMode != Settings.Secure.LOCATION_MODE_OFF;
    }

    private void requestLocationPermission() {
        PermissionHelper.INSTANCE.requestPermission(this, locationPermission);
    }

    /**
     * Ties the location permission group to two callbacks: onLocationPermissionResult for the
     * prompt outcome, and showLocationSettingsDialog for the settings alert.
     */
    private final LocationPermissionRequester locationPermission =
            new LocationPermissionRequester(
                    this,
                    PermissionGroup.LOCATION,
                    this::onLocationPermissionResult,
                    this::showLocationSettingsDialog);


    /**
     * Called after the permission prompt. The client is built only if permission is now held, and
     * the switch is shown as checked only when permission is now held.
     */
    private Unit onLocationPermissionResult(Boolean granted) {
        initLocationClient();
        itemAdapter.setSwitchChecked(hasLocationPermission());
        return Unit.INSTANCE;
    }

    /**
     * The alert's callback, onLocationSettingsDenied, unchecks the switch, so the row does not
     * stay on without permission.
     */
    private Unit showLocationSettingsDialog() {
        DialogHelper.INSTANCE.showLocationNotAuthorizedAlert(this, this::onLocationSettingsDenied);
        return Unit.INSTANCE;
    }

    private void onLocationSettingsDenied(DialogInterface dialog, int which) {
        itemAdapter.setSwitchChecked(false);
    }

    /**
     * Vehicle, city and fare rows each build an intent and pick their launcher, then share the
     * launch code at the end. The duration and payment rows navigate by themselves and leave
     * intent null. The info and location rows fall through the switch and do nothing.
     */
    private void onItemClick(int position) {
        Intent intent = null;
        Processor<Intent> launcher = null;
        switch (position) {
            case R.drawable.ic_vehicle_s:
                intent = new Intent(this, VehiclesSingleSelectionListActivity.class);
                if (selectedVehicle != null) {
                    // The current plate id is passed so the selection list can mark the current
                    // vehicle.
                    intent.putExtra(ScreenArgumentKey.VEHICLES_SELECTED_PLATE.getKey(), selectedVehicle.getPlate().getId());
                }
                intent.putExtra(ScreenArgumentKey.APP_BAR_TYPE.getKey(), AppBarType.STANDARD);
                launcher = vehicleLauncher;
                getEventsFacade().dispatchNavigationEvent(new VehicleScreen(), OpenedThroughType.NONE);
                break;
            case R.drawable.ic_on_street_location_s:
                intent = new Intent(this, MunicipalContextActivity.class);
                // The current geoCenter, possibly null, is passed as the chosen context.
                intent.putExtra(ScreenArgumentKey.GEO_CENTER_CHOSEN.getKey(), geoCenter);
                intent.putExtra(ScreenArgumentKey.APP_BAR_TYPE.getKey(), AppBarType.STANDARD);
                launcher = geoCenterLauncher;
                break;
            case R.drawable.legacy_ic_tariff:
                intent = new Intent(this, ParkingFaresProductsActivity.class);
                intent.putExtra(ScreenArgumentKey.GEO_CENTER_CHOSEN.getKey(), geoCenter);
                intent.putExtra("root_level", true);
                launcher = fareLauncher;
                break;
            case R.drawable.ic_time_s:
                openDurationScreen();
                break;
            case R.drawable.ic_credit_card_s:
                // Passes the current payment id, or null, together with the types the fare allows,
                // so the list shows only those types.
                PaymentMethodsRoute.FilteredPaymentMethodsListRoute route = new PaymentMethodsRoute.FilteredPaymentMethodsListRoute( paymentMethod == null ? null : paymentMethod.getId(), availablePaymentTypes);
                navigator().navigateForResult(this, route, paymentLauncher, NavigationMode.PUSH);
                getEventsFacade().dispatchNavigationEvent(new ParkingMeterOpenedPaymentMethods(), OpenedThroughType.NONE);
                break;
        }

        // intent and launcher are assigned together in each case, so launcher is non-null whenever
        // intent is.
        if (intent != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            launcher.submit(intent);
        }
    }

    /**
     * A zone leads to the duration screen and a pass product to the pass detail screen. With
     * neither, the tap does nothing.
     */
    protected void openDurationScreen() {
       if (position != null) {
           startDurationScreen();
       } else if (productTemplate != null) {
           openPassDetailScreen();
       }
    }

    /**
     * Sends the context, the chosen template and any already bought product. The result returns
     * through passLauncher under "returning_template_tag".
     */
    private void openPassDetailScreen() {
        Intent intent = new Intent(this, ParkingListSetupPassDetailActivity.class);
        intent.putExtra("municipal_context", geoCenter);
        intent.putExtra("product", productTemplate);
        intent.putExtra("product_type", "on_street");
        intent.putExtra("product_bought", boughtProduct);
        intent.putExtra("action_bar_title",getString(R.string.vc_title_parking_pass));
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        getEventsFacade().dispatchNavigationEvent(new ScreenEventMark(), OpenedThroughType.NONE);
        passLauncher.submit(intent);
    }

    /**
     * The request is created every time so buildLocationClient can run a settings check. The
     * client is built only with permission, and each call with permission builds a new client.
     */
    private void initLocationClient() {
        locationRequest = LocationSettingsHelper.INSTANCE.defaultRequest();
        if (hasLocationPermission()) {
            buildLocationClient();
        }
    }

    /**
     * Updates only for a non-null method whose id differs from the current one. For example,
     * current id "A" and new id "A" leave everything as is. newPayment.getId() must be non-null,
     * because equals is called on it.
     */
    private void applyPaymentMethod(PaymentMethod newPayment) {
        String currentId = (paymentMethod == null) ? null : paymentMethod.getId();
        if (newPayment != null && !newPayment.getId().equals(currentId)) {
            itemModels.get(R.drawable.ic_credit_card_s).setItemValueTitle(PaymentMethodLabels.getPaymentMethodLabel(this, newPayment.getType()));
            paymentMethod = newPayment;
        }
    }

    private void createSessionRequest() {
        sessionRequest = new EOSParkingSessionCreationRequest("MANAGED");
    }

    /**
     * Applies the duration screen result. A missing mode defaults to QUICK_SELECTION_SESSION. Pass
     * mode stores the template and clears the fare, so the cost block below is skipped. Other
     * modes read the fare with its promise token, fee and meta. Cost, payment and end-date fields
     * change only when a fare came back. The location row is always re-evaluated at the end.
     */
    private void  restoreSelection(Bundle arguments) {
        selectionMode = arguments.getInt("current_selection_mode", DurationSelectionMode.QUICK_SELECTION_SESSION.getValue());
        if (selectionMode == DurationSelectionMode.QUICK_SELECTION_PASS.getValue()) {
            productTemplate = (EOSParkingProductTemplateResponse) arguments.getSerializable("selected_duration");
            selectedFare = null;
        } else {
            selectedFare = (EOSFareValue) arguments.getSerializable("selected_duration");
            promiseToken = arguments.getString("promise_token");
            fareFee = (EOSFareFee) arguments.getSerializable("fare_fee");
            fareMeta = (EOSMetaInfo) arguments.getSerializable("fare_meta");
        }
        // Example: a fare with charged cost 1.5 sets chargedCost and totalCost to 1.5, clears any
        // pass template, and shows 1.5 formatted in the geoCenter's currency as the duration row
        // title.
        if (selectedFare != null) {
            chargedCost = selectedFare.getChargedCost();
            // Replaces the current payment method with the default for availablePaymentTypes, when
            // the list is known and a default exists.
            restorePaymentMethod();
            totalCost = chargedCost;
            productTemplate = null;
            returningDuration = arguments.getLong("returning_duration", 0);
            // A missing end date gives 0, which formats as the epoch start in the context's time
            // zone.
            returningEndDate = arguments.getLong("returning_end_date", 0);

            if (fareMeta != null || fareFee != null) {
                itemAdapter.updateFareInfo(fareMeta, fareFee);
            }
            if (selectedFare != null) {
                final NumberFormat currencyFormat = LocaleUtils.currencyFormat(geoCenter.getCurrency());
                itemModels.get(R.drawable.ic_time_s).setItemValueTitle(currencyFormat.format(chargedCost));
                Date endDate = new Date(returningEndDate);
                // Tries the fixed day/month/year pattern first. Any exception from it falls back
                // to the DurationExpiration format for the same date and time zone.
                try {
                    final String value = ZonedDateFormatter.INSTANCE.formatPattern("dd/MM/yyyy HH:mm", endDate, geoCenter.getTimeZone());
                    itemModels.get(R.drawable.ic_time_s).setItemValueSubTitle(value);
                } catch (Exception e) {
                    final String value = ZonedDateFormatter.INSTANCE.format(DateFormatType.DurationExpiration, endDate, geoCenter.getTimeZone());
                    itemModels.get(R.drawable.ic_time_s).setItemValueSubTitle(value);
                }
            }
        }
        updateStateFromLocation();
    }

    /**
     * The location switch only applies to sessions, so adapter visibility is turned off while a
     * pass template is selected. Otherwise the switch shows checked when fare-screen coordinates
     * exist, or when location permission is currently held.
     */
    private void updateStateFromLocation() {
        boolean locationHidden = productTemplate != null;
        itemAdapter.setItemVisible(! locationHidden);
        if (! locationHidden) {
            if (parkingCoordinates != null) {
                itemModels.get(R.drawable.ic_location_s).setSwitchChecked(true);
            } else {
                itemModels.get(R.drawable.ic_location_s).setSwitchChecked(hasLocationPermission());
            }
        }
    }

    /**
     * Picks the default method allowed by availablePaymentTypes. setPaymentTitle nulls
     * paymentMethod, so the assignment must come after it. If no default is found, the current
     * method is left untouched.
     */
    private void restorePaymentMethod() {
        if (availablePaymentTypes == null) {
            return;
        }
        PaymentMethod selectedPaymentMethod = paymentMethodSelector.selectDefaultPaymentMethod(availablePaymentTypes);
        if (selectedPaymentMethod != null) {
            setPaymentTitle(PaymentMethodLabels.getPaymentMethodLabel(this, selectedPaymentMethod.getType()));
            paymentMethod = selectedPaymentMethod;
        }
    }

    /**
     * Builds the client with this activity as connection and failure listener, then runs a
     * location settings check. setAlwaysShow(true) asks for the settings dialog to be shown even
     * if it was declined earlier. The outcome arrives in onResult.
     */
    private void buildLocationClient() {
        googleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        // request for settings
        if (locationRequest != null) {
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest);
            builder.setAlwaysShow(true);

            PendingResult<LocationSettingsResult> result =
                    LocationServices.SettingsApi.checkLocationSettings(
                            googleApiClient, builder.build());

            result.setResultCallback(this);
        }
    }

    private Boolean hasLocationPermission() {
        return PermissionHelper.INSTANCE.hasPermission(this, PermissionGroup.LOCATION);
    }

    /**
     * Defaults load once and the row state is refreshed on every resume, so returning from any
     * screen re-applies enablement. A client built while paused, for instance after a permission
     * grant, is connected here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadAndRefresh();
        if (googleApiClient != null && !googleApiClient.isConnected()) {
            googleApiClient.connect();
        }
    }

    /**
     * Common entry reached from biometric success, the warning checkbox dialog and the transaction
     * sheet's dismissal. Subclasses may override it.
     */
    protected void startParking() {
        confirmSelection();
    }

    protected void loadAndRefresh() {
        loadInitialData();
        refreshState();
    }

    /**
     * Skipped after defaults were applied once, including after restore. The presenter delivers
     * them to onDefaultsLoaded.
     */
    private void loadInitialData() {
        if (alreadyLoaded) {
            return;
        }
        presenter.loadDefaults();
    }

    /**
     * Fare-info data in the adapter is cleared first. A different zone replaces position, clears
     * the product, writes the zone token into sessionRequest and takes the new coordinates. A
     * different product then replaces the template, clears the zone and hides the location item,
     * so when both arrive the product wins. The fare is always cleared at the end, even if nothing
     * changed; refreshState recomputes enablement afterwards.
     */
    private void applySelection(GeoPositionViewModel newPosition, EOSParkingProductTemplateResponse newProduct, EOSCoordinate parkingPos) {
        itemAdapter.updateFareInfo(null, null);
        if (newPosition != null && (position == null || !position.equals(newPosition))) {
            position = newPosition;
            productTemplate = null;
            sessionRequest.setPositionToken(position.getId());
            parkingCoordinates = parkingPos;
        }
        if (newProduct != null && (productTemplate == null || !productTemplate.equals(newProduct))) {
            productTemplate = newProduct;
            parkingCoordinates = parkingPos;
            position = null;
            itemAdapter.setItemVisible(false);
        }
        updateItems(R.drawable.ic_time_s);
    }

    /**
     * Shows a bought pass on the duration row: its cost as title and "until" plus its valid-to
     * date as subtitle. setDurationEnabled blanks the row and clears selectedFare, so the titles
     * must be set after it. chargedCost becomes 0 and totalCost the pass cost, which is the amount
     * the confirm button shows.
     */
    private void applyPassProduct(EOSParkingProductResponse product) {
        if (product != null) {
            itemAdapter.updateFareInfo(null, product.getFee());
            chargedCost = 0.0;
            setDurationEnabled(false);
            totalCost = product.getChargedCostValue();
            NumberFormat currencyFormat = LocaleUtils.currencyFormat(geoCenter.getCurrency());
            itemModels.get(R.drawable.ic_time_s).setItemValueTitle(currencyFormat.format(product.getChargedCostValue()));
            String validUntil = getString(R.string.common_time_until_label) + " "
                    + ZonedDateFormatter.INSTANCE.format(DateFormatType.Date, product.getValidTo().asDate(), geoCenter.getTimeZone());
            itemModels.get(R.drawable.ic_time_s).setItemValueSubTitle(validUntil);
        }
    }

    private void readReturnZoneMode(Bundle bundle) {
        if (bundle.containsKey("returning_zone_choosing_mode")) {
            bundle.getString("returning_zone_choosing_mode");
        }
    }

    /**
     * Location updates are removed and the client disconnected while the screen is not visible;
     * onResume reconnects. authGate.onPause is called in every case.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (googleApiClient != null && googleApiClient.isConnected()) {
            // stop requesting location
            LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
            // disconnect api
            googleApiClient.disconnect();
        }

        authGate.onPause();
    }

    /**
     * Restores the selections written by onSaveInstanceState. Costs, coordinates, boughtProduct,
     * promiseToken and selectionMode are not in the Bundle and start from their field defaults.
     */
    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        selectedVehicle = (VehicleViewModel) bundle.getSerializable(vehicleKey);
        geoCenter = (GeoCenterViewModel) bundle.getSerializable(contextKey);
        productTemplate = (EOSParkingProductTemplateResponse) bundle.getSerializable(productKey);
        position = (GeoPositionViewModel) bundle.getSerializable(positionKey);
        sessionRequest = (EOSParkingSessionCreationRequest) bundle.getSerializable(pksKey);
        selectedFare = (EOSFareValue) bundle.getSerializable(durationKey);
        paymentMethod = (PaymentMethod) bundle.getSerializable(paymentMethodKey);
        availablePaymentTypes = (ArrayList<PaymentMethod.Type>) bundle.getSerializable(paymentTypesKey);
        alreadyLoaded = bundle.getBoolean(alreadyLoadedKey);
    }

    /**
     * Values are put before super runs, so they are part of the state the framework saves.
     */
    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        if (selectedVehicle != null) {
            bundle.putSerializable(vehicleKey, selectedVehicle);
        }
        if (geoCenter != null) {
            bundle.putSerializable(contextKey, geoCenter);
        }
        if (position != null) {
            bundle.putSerializable(positionKey, position);
        }
        if (productTemplate != null) {
            bundle.putSerializable(productKey, productTemplate);
        }
        if (sessionRequest != null) {
            bundle.putSerializable(pksKey, sessionRequest);
        }
        if (selectedFare != null) {
            bundle.putSerializable(durationKey, selectedFare);
        }
        if (paymentMethod != null) {
            bundle.putSerializable(paymentMethodKey, paymentMethod);
        }
        if (availablePaymentTypes != null) {
            bundle.putSerializable(paymentTypesKey, availablePaymentTypes);
        }
        bundle.putBoolean(alreadyLoadedKey, alreadyLoaded);
        super.onSaveInstanceState(bundle);
    }

    @Override
    protected String defaultTitle() {
        return getString(R.string.onstreet_start_new_parking_button);
    }

    /**
     * Disposing first stops pending subscriptions from calling back into this activity. The
     * client's listeners are removed only if it is still connected.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.dispose();
        presenter.onDestroy();
        if (googleApiClient != null && googleApiClient.isConnected()) {
            googleApiClient.unregisterConnectionCallbacks(this);
            googleApiClient.unregisterConnectionFailedListener(this);
            googleApiClient = null;
        }
    }

    /**
     * The exit transition is applied after super, once the framework has handled the back press.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        navigator().applyTransition(this, TransitionType.ACTIVITY_EXIT);
    }

    /**
     * Logs a navigation event and pushes the on-street session detail for the new session's token.
     */
    private void openSessionDetail(EOSParkingSessionResponse newParkingSessionResponse, GeoCenterViewModel context, GeoPositionViewModel position) {
        getEventsFacade().dispatchNavigationEvent(new SessionAnalytics(), OpenedThroughType.NONE);
        navigator().navigate(this, new ParkingDetailRoutes.SessionOnStreetDestination(newParkingSessionResponse.getToken(), null), NavigationMode.PUSH);
    }

    /**
     * Opens the bought pass by token with a modal app bar, as a plain start with no result
     * expected.
     */
    private void openPassDetail(EOSParkingProductResponse product, GeoPositionViewModel position) {
        Intent intent = new Intent(this, ParkingPassDetailActivity.class);
        intent.putExtra(ScreenArgumentKey.DETAILS_PASS_ID.getKey(), product.getToken());
        intent.putExtra(ScreenArgumentKey.APP_BAR_TYPE.getKey(), AppBarType.MODAL);
        getEventsFacade().dispatchNavigationEvent(new ScreenEventMark(), OpenedThroughType.NONE);
        startActivity(intent);
    }

    /**
     * Finishing after the detail opens removes the setup screen from the back stack, so Back does
     * not return to a completed setup.
     */
    private void openPassAndFinish(EOSParkingProductResponse product, GeoPositionViewModel position) {
        openPassDetail(product, position);
        finish();
    }

    /**
     * Recomputes row enablement and the confirm button from current state. A vehicle the presenter
     * no longer allows is cleared first, so the rules below see the cleared value. The city row
     * needs a vehicle or a context; the fare row needs both; duration also needs a zone or
     * product; payment needs only a zone or product; the location switch needs vehicle, context,
     * zone and fare.
     */
    protected void refreshState() {
        NewParkingItemModel contextItem = itemModels.get(R.drawable.ic_on_street_location_s);
        NewParkingItemModel tariffItem = itemModels.get(R.drawable.legacy_ic_tariff);
        NewParkingItemModel durationItem = itemModels.get(R.drawable.ic_time_s);
        NewParkingItemModel paymentItem = itemModels.get(R.drawable.ic_credit_card_s);
        NewParkingItemModel locationItem = itemModels.get(R.drawable.ic_location_s);

        if (selectedVehicle != null && !presenter.isVehicleAllowed(selectedVehicle)) {
            clearVehicle();
        }
        // All five rows are inserted in setupItems; the guard keeps enablement untouched if any is
        // absent from the map.
        if (contextItem != null && tariffItem != null && durationItem != null && paymentItem != null && locationItem != null) {

            contextItem.setIsEnabled(selectedVehicle != null || geoCenter != null);
            tariffItem.setIsEnabled(selectedVehicle != null && geoCenter != null);
            durationItem.setIsEnabled(selectedVehicle != null && geoCenter != null && (position != null || productTemplate != null));
            paymentItem.setIsEnabled((productTemplate != null || position != null));

            locationItem.setIsEnabled(selectedVehicle != null && geoCenter != null && position != null && selectedFare != null);
        }

        // Confirmation needs vehicle, context, a zone or product, then a product or fare, and
        // finally a payment method. Example: vehicle, city, zone and fare but no payment gives a
        // button at half alpha and disabled.
        boolean basicContext = selectedVehicle != null && geoCenter != null && (position != null || productTemplate != null);
        boolean finalContext = basicContext && (productTemplate != null || selectedFare != null);
        boolean validConfirmation = finalContext && paymentMethod != null;

        confirmButton.setAlpha(validConfirmation ? 1f : 0.5f);
        confirmButton.setEnabled(validConfirmation);
        NumberFormat currencyFormat = LocaleUtils.currencyFormat("");
        final String confirmText = getString(R.string.onstreet_setup_confirm_payment_button);
        // The total is appended in parentheses only when confirmation is valid; otherwise the bare
        // label is shown.
        String displayText = validConfirmation ? confirmText + " (" + currencyFormat.format(totalCost) + ")" : confirmText;
        ((TextView) footerView.findViewById(R.id.button_label)).setText(displayText);
        refreshItems();
    }

    /**
     * Writes value text from state into the rows and hands the adapter a fresh copy. Only the
     * vehicle row is blanked when its value is null; city and fare rows keep their previous text.
     * When both a zone and a product are set, the product's description wins because it is written
     * second.
     */
    private void refreshItems() {
        if (selectedVehicle != null) {
            itemModels.get(R.drawable.ic_vehicle_s).setItemValueTitle(selectedVehicle.getPlate().getId());
            itemModels.get(R.drawable.ic_vehicle_s).setItemValueSubTitle(selectedVehicle.getDescription());
        } else {
            itemModels.get(R.drawable.ic_vehicle_s).setItemValueTitle("");
            itemModels.get(R.drawable.ic_vehicle_s).setItemValueSubTitle("");
        }
        if (geoCenter != null) {
            itemModels.get(R.drawable.ic_on_street_location_s).setItemValueTitle(geoCenter.getName());
            itemModels.get(R.drawable.ic_on_street_location_s).setItemValueSubTitle(null);
        }
        if (position != null) {
            itemModels.get(R.drawable.legacy_ic_tariff).setItemValueTitle(position.getName());
            itemModels.get(R.drawable.legacy_ic_tariff).setItemValueSubTitle(position.getSummary());
        }
        if (productTemplate != null) {
            itemModels.get(R.drawable.legacy_ic_tariff).setItemValueTitle(productTemplate.getDescription());
            itemModels.get(R.drawable.legacy_ic_tariff).setItemValueSubTitle("");
        }
        if (paymentMethod != null) {
            itemModels.get(R.drawable.ic_credit_card_s).setItemValueTitle(PaymentMethodLabels.getPaymentMethodLabel(this, paymentMethod.getType()));
        }
        itemAdapter.setItems(new ArrayList<>(itemModels.values()));
    }

    /**
     * Resets downstream rows, given by drawable id. The tariff id clears the zone, the time id
     * clears the fare, and the payment id clears the payment method. The adapter always gets a
     * fresh copy afterwards. setGeoCenter passes all three, and setVehicle passes time and
     * payment.
     */
    private void updateItems(final int... derivedFields) {
        for (int pos : derivedFields) {
            switch (pos) {
                case R.drawable.legacy_ic_tariff:
                    clearTariff();
                    break;
                case R.drawable.ic_time_s:
                    setDurationEnabled(false);
                    break;
                case R.drawable.ic_credit_card_s:
                    setPaymentTitle("");
                    break;
            }
        }
        itemAdapter.setItems(new ArrayList<>(itemModels.values()));
    }

    /**
     * Also nulls position, so the zone must be chosen again before duration or confirmation become
     * available.
     */
    private void clearTariff() {
        position = null;
        itemModels.get(R.drawable.legacy_ic_tariff).setIsEnabled(false);
        itemModels.get(R.drawable.legacy_ic_tariff).setItemValueTitle("");
        itemModels.get(R.drawable.legacy_ic_tariff).setItemValueSubTitle("");
    }

    /**
     * Besides the enabled flag, this always clears the adapter's fare info and selectedFare and
     * blanks the duration texts. Callers pass false to reset, and true after a failed purchase,
     * session start or pre-purchase so the duration row can be used again.
     */
    private void setDurationEnabled(boolean enabled) {
        itemAdapter.updateFareInfo(null, null);
        selectedFare = null;
        itemModels.get(R.drawable.ic_time_s).setIsEnabled(enabled);
        itemModels.get(R.drawable.ic_time_s).setItemValueTitle("");
        itemModels.get(R.drawable.ic_time_s).setItemValueSubTitle("");
    }

    /**
     * Always nulls paymentMethod and enables the row. Callers that keep a method must assign it
     * after this call, as restorePaymentMethod does.
     */
    private void setPaymentTitle(String title) {
        paymentMethod = null;
        itemModels.get(R.drawable.ic_credit_card_s).setIsEnabled(true);
        itemModels.get(R.drawable.ic_credit_card_s).setItemValueTitle(title);
        itemModels.get(R.drawable.ic_credit_card_s).setItemValueSubTitle("");
    }

    /**
     * Keeps sessionRequest's plate in step with the selected vehicle; a null vehicle clears the
     * plate.
     */
    private void setVehicleInternal(final VehicleViewModel plates) {
        this.selectedVehicle = plates;
        sessionRequest.setPlateRegistration(plates == null ? null : new EOSPlateRegistration(VehicleMapper.INSTANCE.toVehicleModel(plates)));
    }

    private void clearVehicle() {
        setVehicleInternal(null);
    }

    /**
     * Nothing happens for the same vehicle. A new vehicle resets fare and payment, but only when a
     * context and zone are already chosen.
     */
    private void setVehicle(final VehicleViewModel plates) {
        if (selectedVehicle == null || !selectedVehicle.equals(plates)) {
            setVehicleInternal(plates);
            // notify interest items
            if (geoCenter != null && position != null) {
                updateItems(R.drawable.ic_time_s, R.drawable.ic_credit_card_s);
                itemAdapter.updateFareInfo(null, null);
            }
        }
    }

    /**
     * A different context drops zone, product, fare and payment, then empties the shared
     * CacheManager. Reselecting the same context changes nothing.
     */
    private void setGeoCenter(final GeoCenterViewModel context) {
        if (geoCenter == null || !geoCenter.equals(context)) {
            geoCenter = context;
            position = null;
            productTemplate = null;
            itemAdapter.updateFareInfo(null, null);
            updateItems(R.drawable.legacy_ic_tariff, R.drawable.ic_time_s, R.drawable.ic_credit_card_s);
            // flush cache
            CacheManager.getInstance().clear();
        }
    }

    /**
     * A pass pre-purchase is posted whenever vehicle and product are both set. Every qualifying
     * launcher result therefore triggers a new pre-purchase, not just the first one.
     */
    private void refreshAndSubmit() {
        // submit a pass pre-purchase once vehicle and product are known
        if (selectedVehicle != null && productTemplate != null) {
            runOnUiThread(this::submitPass);
        }
        itemAdapter.setItems(new ArrayList<>(itemModels.values()));
    }

    /**
     * Shows loading and sends the pre-purchase. Success and failure results go to
     * onPassPrePurchase, and stream errors go to handleError.
     */
    private void submitPass() {

        EOSPassPurchaseRequest request = buildPassRequest();
        showLoading();
        disposables.add(RxSubscriptions.subscribe(this.passRepository.prePurchasePass(request),
                this::onPassPrePurchase, ConsumerFunctions.toKotlinFunction(this::handleError)));
    }

    /**
     * On success the pass is stored, the duration row reset and then filled with the pass cost and
     * its "until" date, and totalCost updated. The reset runs before the fee reaches the adapter,
     * so the fee is not cleared. Any meta warning is shown in an attention dialog. On failure the
     * duration row is re-enabled and an alert shows the error; closing it runs
     * restorePaymentMethodDismiss.
     */
    private Unit onPassPrePurchase(@NotNull Resource<EOSParkingProductResponse> resource) {
        if (resource.isSuccess() && resource.getData() != null) {
            this.boughtProduct = resource.getData();
            setDurationEnabled(false);
            itemAdapter.updateFareInfo(null, resource.getData().getFee());
            totalCost = this.boughtProduct.getChargedCostValue();
            final NumberFormat currencyFormat = LocaleUtils.currencyFormat("");
            itemModels.get(R.drawable.ic_time_s).setItemValueTitle(currencyFormat.format(this.boughtProduct.getChargedCostValue()));
            String validUntil = getString(R.string.common_time_until_label) + " " + ZonedDateFormatter.INSTANCE.format(DateFormatType.Date, resource.getData().getValidTo().asDate(), geoCenter.getTimeZone());
            itemModels.get(R.drawable.ic_time_s).setItemValueSubTitle(validUntil);
            itemAdapter.setItems(new ArrayList<>(itemModels.values()));
            refreshState();
            if (this.boughtProduct.getMeta() != null) {
                DialogHelper.INSTANCE.showAttentionDialog(this, this.boughtProduct.getMeta().getWarningMessage());
            }
            hideLoading();
        } else {
            setDurationEnabled(true);
            refreshState();
            hideLoading();
            showAlertMessage(errorMapper.formatError(resource.getError()), this::restorePaymentMethodDismiss);
        }
        return Unit.INSTANCE;
    }

    /**
     * Requires non-null selectedVehicle and productTemplate. It holds one plate, starts now from
     * DateProvider, and includes the payment document token only when a method is chosen.
     */
    private EOSPassPurchaseRequest buildPassRequest() {
        List<EOSPlateRegistration> plates = new ArrayList<>();
        plates.add(new EOSPlateRegistration(VehicleMapper.INSTANCE.toVehicleModel(selectedVehicle)));
        EOSDateObject startDate = EOSDateObject.fromDate(DateProvider.INSTANCE.now());
        EOSPassPurchaseRequest request = new EOSPassPurchaseRequest(productTemplate.getToken(), plates, startDate, null, null,
                null);

        if (paymentMethod != null) {
            request.setPayment_document_token(paymentMethod.getId());
        }

        return request;
    }

    /**
     * After a failed pre-purchase, drops the pass choice entirely: fare, payment, zone and product
     * are cleared, so the user must pick a fare again.
     */
    private void restorePaymentMethodDismiss(DialogInterface dialog, int id) {
        updateItems(R.drawable.ic_time_s, R.drawable.ic_credit_card_s);
        clearTariff();
        position = null;
        productTemplate = null;
        refreshState();
    }

    /**
     * The confirm action of the checkbox dialog calls onLocationCheckboxConfirmed, which starts
     * parking.
     */
    protected void showWarningAlert() {
        showCheckboxDialog(getString(R.string.common_warning_alert_title),
                getStartSessionAlertBody(),
                getString(R.string.common_confirmation_modal_checkbox_text_android),
                getString(R.string.onstreet_start_session_alert_confirm_button),
                true, this::onLocationCheckboxConfirmed);
    }

    public void onSetupUpdated() {

    }

    /**
     * When authGate reports availability, cancelAuthentication is called. Otherwise the warning
     * checkbox dialog is the confirmation step.
     */
    protected void startAuthentication() {
        if (authGate.isAvailable()) {
            authGate.cancelAuthentication();
        } else {
            showWarningAlert();
        }
    }

    /**
     * Overridable body text for the warning dialog.
     */
    protected String getStartSessionAlertBody() {
        return getString(R.string.onstreet_start_session_alert_body_android);
    }

    private void onLocationCheckboxConfirmed(CheckBox checkbox) {
        startParking();
    }

    /**
     * Buys the selected pass: the pre-purchase request is rebuilt, the parking coordinates from
     * the fare screen are added, a payment-initiated event is sent, and the setup data model is
     * passed along. The result goes to onPassPurchased.
     */
    private void submitSession() {
        showLoading();
        EOSPassPurchaseRequest purchaseRequest = buildPassRequest();
        purchaseRequest.setParking_coordinates(parkingCoordinates);
        getEventsFacade().dispatchActionEvent(new ParkingMeterPaymentInitiatedEvent(), true);
        disposables.add(RxSubscriptions.subscribe(this.passRepository.purchasePass(purchaseRequest, this.buildPrePurchaseParams()),
                this::onPassPurchased, ConsumerFunctions.toKotlinFunction(this::handleError)));
    }

    /**
     * On success it sends a payment-success event and schedules an end-of-validity notification
     * for the pass and its first allowed plate, so getAllowedPlates must not be empty. The confirm
     * button is disabled to block a second purchase, the pass position is loaded, and the vehicle
     * and context id are stored as the last parking data. On failure the duration row is
     * re-enabled and the error shown.
     */
    private Unit onPassPurchased(@NotNull Resource<EOSParkingProductResponse> resource) {
        if (resource.isSuccess() && resource.getData() != null) {
            getEventsFacade().dispatchActionEvent(new PaymentSuccessEvent(), true);
            EOSParkingProductResponse product = resource.getData();
            List<String> plateIds = new ArrayList<>();
            product.getAllowedPlates().forEach(plate -> plateIds.add(plate.getId()));
            EOSPlateRegistration registration = product.getAllowedPlates().get(0);
            parkingNotifier.scheduleEndNotification(product.getToken(), registration.getId(), product.getValidToDate());
            confirmButton.setEnabled(false);
            confirmButton.setAlpha(0.5f);
            loadPassPosition(resource.getData());
            featureFlags.getLastParkingDataStore().setLastParkingData(
                    new LastParkingDataModel(VehicleMapper.INSTANCE.toVehicleModel(selectedVehicle), geoCenter.getId(), null));
        } else {
            setDurationEnabled(true);
            refreshState();
            showError(errorMapper.formatError(resource.getError()));
        }
        return Unit.INSTANCE;
    }

    /**
     * Looks up only the first position token; when the list or its first entry is null, no lookup
     * starts.
     */
    private void loadPassPosition(EOSParkingProductResponse product) {
        if (product.getPositionTokens() != null && product.getPositionTokens().get(0) != null) {
            String positionToken = product.getPositionTokens().get(0);
            disposables.add(RxSubscriptions.subscribe(positionService.getPosition(positionToken),
                    ConsumerFunctions.toKotlinFunction(resource -> handlePositionResponse(product, resource)),
                    ConsumerFunctions.toKotlinFunction(this::handleError)));
        }
    }

    private void handlePositionResponse(EOSParkingProductResponse product, Resource<GeoPositionViewModel> resource) {
        if (resource.isSuccess() && resource.getData() != null) {
            onPassPositionLoaded(product, resource.getData());
        } else {
            showError(errorMapper.formatError(resource.getError()));
        }
    }

    /**
     * Hides loading and passes control to confirmProductPayment, which decides whether to show the
     * payment panel.
     */
    private void onPassPositionLoaded(EOSParkingProductResponse product, GeoPositionViewModel productPosition) {
        hideLoading();
        if (!featureFlags.getLastParkingDataStore().isShowPrompt()) {
            confirmProductPayment(product, productPosition);
            return;
        }
        confirmProductPayment(product, productPosition);
    }

    /**
     * With the prompt flag off, the pass detail opens and setup finishes right away. Otherwise a
     * success panel titled with formattedTotal is shown, and dismissing it opens the detail and
     * finishes.
     */
    private void confirmProductPayment(EOSParkingProductResponse product, GeoPositionViewModel productPosition) {
        if (!featureFlags.getLastParkingDataStore().isShowPrompt()) {
            openPassAndFinish(product, productPosition);
            return;
        }
        ProductDismissAction action = new ProductDismissAction();
        action.bind(product, productPosition);
        showPaymentConfirmation(String.format(getString(R.string.onstreet_product_payment_confirmation_infopanel_title_label),
                formattedTotal),
                getString(R.string.onstreet_product_payment_confirmation_infopanel_content_label),
                getString(R.string.onstreet_product_payment_confirmation_infopanel_action_button),
                action);
    }

    /**
     * Success sends the payment event and hands over to handleSessionResponse. Failure re-enables
     * the duration row, refreshes and shows the formatted error.
     */
    private Unit onSessionStarted(@NotNull Resource<EOSParkingSessionResponse> resource) {
        if (resource.isSuccess() && resource.getData() != null) {
            getEventsFacade().dispatchActionEvent(new PaymentSuccessEvent(), true);
            EOSParkingSessionResponse session = resource.getData();
            handleSessionResponse(session);
            hideLoading();
        } else {
            setDurationEnabled(true);
            refreshState();
            showError(errorMapper.formatError(resource.getError()));
        }
        return Unit.INSTANCE;
    }

    /**
     * Any missing value becomes an empty string. productTemplate itself must be non-null, because
     * it is dereferenced before the check on its description.
     */
    private ParkingSetupEventDataModel buildPrePurchaseParams() {
        return new ParkingSetupEventDataModel(
                productTemplate.getDescription() != null ? productTemplate.getDescription() : "",
                geoCenter != null ? geoCenter.getName() : "",
                geoCenter != null ? geoCenter.getCurrency() : "",
                geoCenter != null ? geoCenter.getTimeZone() : "",
                selectedVehicle != null ? selectedVehicle.getPlate().getId() : "",
                paymentMethod != null ? paymentMethod.getDocumentId() : ""
        );
    }

    /**
     * Asks for a session quote for the current vehicle, fare, zone and context, together with the
     * promise token from the duration screen.
     */
    private void submitCheckout() {
        showLoading();
        presenter.requestSessionQuote(selectedVehicle, selectedFare, position, geoCenter, promiseToken);
    }

    /**
     * Only reached from onQuoteAccepted with a product set. paymentMethod is non-null here because
     * the confirm button is enabled only once a method is chosen.
     */
    private void submitPayment() {
        showLoading();
        presenter.requestPassQuote(selectedVehicle, productTemplate.getToken(), paymentMethod.getId());
    }

    /**
     * A pass is bought directly. A session first resolves coordinates, which may wait for a
     * location fix, so loading is shown before that wait.
     */
    private void confirmSelection() {
        if (productTemplate != null) {
            submitSession();
        } else {
            showLoading();
            fetchCoordinate((parkingFareCoordinates) -> startParkingSession(parkingFareCoordinates));
        }

    }

    /**
     * Fills the session request just before sending. Both duration fields come from the fare's
     * charged duration; without a fare the time pair keeps its defaults. Three coordinate fields
     * are set: remembered coordinates from fetchCoordinate (fare-screen coordinates, the GPS fix
     * or null), the raw GPS fix, and the fare-screen coordinates. position and paymentMethod must
     * be non-null.
     */
    private void startParkingSession(EOSCoordinate parkingFareCoordinates) {
        EOSTimePair timePair = new EOSTimePair();
        if (selectedFare != null) {
            timePair.setDurationMs(selectedFare.getChargedDurationMs());
            timePair.setChargedDurationMs(selectedFare.getChargedDurationMs());
        }
        sessionRequest.setGeoCenter(geoCenter);
        sessionRequest.setPositionToken(position.getId());
        sessionRequest.setGeoPosition(position);
        if (selectedVehicle != null) {
            VehicleResponse plate = VehicleMapper.INSTANCE.toVehicleModel(selectedVehicle);
            sessionRequest.setVehicle(plate);
            sessionRequest.setPlateRegistration(new EOSPlateRegistration(plate));
        }
        sessionRequest.setSelectedFare(selectedFare);
        sessionRequest.setCostTimePair(timePair);
        sessionRequest.setStartDate(DateProvider.INSTANCE.now());
        sessionRequest.setRememberVehicleCoordinates(parkingFareCoordinates);
        sessionRequest.setGpsCoordinates(gpsCoordinates);
        sessionRequest.setParkingCoordinates(parkingCoordinates);
        sessionRequest.setPaymentDocumentToken(paymentMethod.getId());
        sessionRequest.setPromiseToken(promiseToken);
        // submit
        getEventsFacade().dispatchActionEvent(new ParkingMeterPaymentInitiatedEvent(), true);
        disposables.add(RxSubscriptions.subscribe(this.sessionService.startOnStreetParkingSession(sessionRequest),
                this::onSessionStarted, ConsumerFunctions.toKotlinFunction(this::handleError)));
    }

    /**
     * Handle submission response and return user to specific detail/summary screens
     */
    private void handleSessionResponse(EOSParkingSessionResponse session) {
        // Schedules the session notification on the given message channel, with the context and
        // zone names when present.
        parkingNotifier.scheduleSessionNotification(session.getToken(), session.getPlateRegistration().getId(),
                geoCenter != null? geoCenter.getName() : null, position != null ? position.getName() : null,
                session.getEndDate(), "tp_notification_channel_id_messages");
        hideLoading();
        confirmButton.setEnabled(false);
        confirmButton.setAlpha(0.5f);
        // With the prompt flag off, the session completes at once; otherwise a confirmation panel
        // is shown and completes the session when dismissed.
        if (!featureFlags.getLastParkingDataStore().isShowPrompt()) {
            completeSession(session, geoCenter, position);
        } else {
            confirmSessionPayment(session, geoCenter, position);
        }
    }

    /**
     * Re-checks the prompt flag. When it is off, the detail opens without the location check that
     * completeSession performs.
     */
    private void confirmSessionPayment(EOSParkingSessionResponse session, GeoCenterViewModel context, GeoPositionViewModel position) {
        if (!featureFlags.getLastParkingDataStore().isShowPrompt()) {
            openSessionDetail(session, context, position);
            finish();
            return;
        }
        SessionDismissAction action = new SessionDismissAction();
        action.bind(session, context, position);
        showPaymentConfirmation(String.format(getString(R.string.onstreet_session_payment_confirmation_infopanel_title_label),
                formattedTotal),
                getString(R.string.onstreet_session_payment_confirmation_infopanel_content_label),
                getString(R.string.onstreet_session_payment_confirmation_infopanel_action_button),
                action);
    }

    /**
     * Captures session, context and zone at bind time, so later changes to the activity's fields
     * do not change what the panel's dismissal completes. onConfirm keeps the interface default.
     */
    private class SessionDismissAction implements DismissAction {

        EOSParkingSessionResponse session;
        GeoCenterViewModel geoCenter;
        GeoPositionViewModel position;
        void bind(EOSParkingSessionResponse session, GeoCenterViewModel geoCenter, GeoPositionViewModel position) {
            this.session = session;
            this.geoCenter = geoCenter;
            this.position = position;
        }

        @Override
        public void dismiss() {
            completeSession(session, geoCenter, position);
        }
    }

    /**
     * Captures the bought pass and its position for the panel's dismissal, which opens the pass
     * detail and finishes setup.
     */
    private class ProductDismissAction implements DismissAction {

        EOSParkingProductResponse product;
        GeoPositionViewModel position;
        void bind (EOSParkingProductResponse product, GeoPositionViewModel position) {
            this.product = product;
            this.position = position;
        }

        @Override
        public void dismiss() {
            openPassAndFinish(product, position);
        }
    }

    /**
     * If the user asked to remember the location but the server response carries no remembered
     * coordinates, an alert explains this and the detail opens only after it is closed. Either way
     * setup finishes after the detail opens.
     */
    private void completeSession(EOSParkingSessionResponse session, GeoCenterViewModel context, GeoPositionViewModel position) {
        if (locationRequired && session.getRememberVehicleCoordinates() == null) {
            showAlertMessage(getString(R.string.offstreet_booking_location_not_saved_alert_body),
                    (dialog, which) ->  {
                        openSessionDetail(session, context, position);
                        finish();
                    });
        } else {
            openSessionDetail(session, context, position);
            finish();
        }
    }

    /**
     * Applies the presenter's defaults directly, without the downstream resets that setGeoCenter
     * and setVehicle do. A null vehicle leaves the plate in sessionRequest as it was.
     * alreadyLoaded stops later resumes from loading again.
     */
    @Override
    public void onDefaultsLoaded(GeoCenterViewModel context, VehicleViewModel vehicle) {
        geoCenter = context;
        selectedVehicle = vehicle;
        if (vehicle != null) {
            sessionRequest.setPlateRegistration(new EOSPlateRegistration(VehicleMapper.INSTANCE.toVehicleModel(vehicle)));
        }
        alreadyLoaded = true;
    }

    /**
     * Opens the terms web view for the given token as a modal push. Its return goes to
     * termsLauncher, which checks terms again.
     */
    @Override
    public void showTerms(@NotNull String token) {
        hideLoading();
        ActivityRoutes.WebViewDestination termsRoute = new ActivityRoutes.WebViewDestination(
                token,
                Integer.valueOf(R.string.vc_title_terms_and_conditions),
                Boolean.TRUE,
                Boolean.FALSE,
                Boolean.FALSE,
                AppBarType.MODAL,
                Boolean.TRUE,
                Boolean.TRUE,
                RGPDParkingSetupTermsWebViewActivity.class
        );
        navigator().navigateForResult(this, termsRoute, termsLauncher, NavigationMode.PUSH);
    }

    /**
     * Re-reads the switch, so a change after the confirm click still counts. With the switch on,
     * the device location is refreshed first, then fare-screen coordinates win over GPS. Example:
     * with no fare-screen coordinates and a fix, the GPS point is passed. With the switch off, the
     * callback gets null.
     */
    private void fetchCoordinate(final Response.Listener<EOSCoordinate> callback) {
        locationRequired = itemModels.get(R.drawable.ic_location_s).isSwitchChecked();
        if (locationRequired) {
            withLocation(() -> {
                if (parkingCoordinates != null) {
                    callback.onResponse(parkingCoordinates);
                } else {
                    callback.onResponse(gpsCoordinates);
                }
            });
        } else {
            callback.onResponse(null);
        }
    }

    /**
     * Without device location or permission, the runnable runs at once with whatever
     * gpsCoordinates already hold. Otherwise the last known location is fetched, and
     * gpsCoordinates updated only for a successful non-null result. The runnable runs on every
     * completion; the listener is tied to this activity's lifecycle.
     */
    private void withLocation(final Runnable runnable) {
        if (!isLocationEnabled2() || !hasLocationPermission()) {
            runnable.run();
        } else {
            FusedLocationProviderClient locationProviderClient =
                   LocationServices.getFusedLocationProviderClient(this);
            locationProviderClient.getLastLocation().addOnCompleteListener(this, (task) -> {
                if (task.isSuccessful() && task.getResult() != null) {
                    this.gpsCoordinates = GeoUtils.INSTANCE.locationToEosCoordinate(task.getResult());
                }
                runnable.run();
            });
        }
    }

    /**
     * Pads the bottom of the list by the system insets, so the footer button is not hidden behind
     * system bars.
     */
    @Override
    protected void applyInsets() {
        ViewGroup scroller = findViewById(R.id.menu_new_parking_ListView);
        if (scroller != null) {
            ViewInsetsKt.applyPaddingInsets(scroller, BoundKind.BOTTOM);
        }
    }

    @Override
    protected View createContentView() {
        ViewBindingFactory binder = ViewBindingFactory.inflate(getLayoutInflater());
        return binder.getRoot();
    }

    /**
     * Too many failed biometric attempts only show a message; nothing is submitted.
     */
    @Override
    public void onAuthenticationLockout() {
        String msg = getString(R.string.biometrics_auth_too_many_attempts_message);
        showError(msg);
    }

    /**
     * Successful biometric authentication submits the pass or session.
     */
    @Override
    public void onAuthenticationSucceeded() {
        startParking();
    }

    /**
     * dismiss holds the navigation that follows a payment panel. onConfirm is optional and a no-op
     * by default.
     */
    private interface DismissAction {
        void dismiss();
        default void onConfirm() {}
    }

    /**
     * Same signature as onItemToggled, where position is a row's drawable id.
     */
    interface ItemToggleListener {
        void onItemToggled(int position, boolean checked);
    }

    /**
     * The panel's button runs the action's onConfirm and then dismisses the sheet.
     */
    private static Unit onConfirm(DismissAction action, BottomSheet sheet) {
        action.onConfirm();
        sheet.dismiss();
        return Unit.INSTANCE;
    }
    private static Unit onDismiss(DismissAction action) {
        action.dismiss();
        return Unit.INSTANCE;
    }

    /**
     * The button path goes through onConfirm. The dismiss lambda given to the panel goes through
     * onDismiss to DismissAction.dismiss, which is where navigation to the detail screen happens.
     */
    private void showPaymentConfirmation(String title, String subtitle, String actionLabel, DismissAction dismissAction) {
        BottomSheetAction.Button action = new BottomSheetAction.Button(actionLabel, s -> onConfirm(dismissAction, s));
        InfoPanelFactory.INSTANCE.success(title, subtitle, null, action, null, () -> onDismiss(dismissAction), false)
                .show(getSupportFragmentManager(), "PAYMENT_CONFIRMATION_INFO_PANEL_TAG");
    }

    /**
     * Closing the transaction details sheet continues the purchase: when requiresTerms is true it
     * goes through authentication or the warning dialog, otherwise it starts parking directly.
     */
    private BaseBottomSheetFragment.DismissCallback sheetCallback = new BaseBottomSheetFragment.DismissCallback() {
        @Override
        public void dismissFragment(@NotNull BaseBottomSheetFragment fragment) {
            fragment.dismiss();
            if (requiresTerms()) {
                startAuthentication();
                return;
            }
            startParking();
        }
    };

    /**
     * Returns whether the user is logged in according to local storage; this result picks the
     * authentication path.
     */
    private boolean requiresTerms() {
        return featureFlags.getLocalStorage().isLoggedIn();
    }

    /**
     * Parses the total with Double.valueOf, which throws NumberFormatException on non-numeric
     * text. Example: "12.5" becomes 12.5, formatted in the context currency and kept in
     * formattedTotal for the payment panels. The plate sheet is shown only if none with this tag
     * is already present.
     */
    @Override
    public void showTransactionDetails(List<ParkingTransactionDetailModel> details, String totalString) {
        double totalValue = Double.valueOf(totalString);
        NumberFormat currencyFormat = LocaleUtils.currencyFormat(geoCenter.getCurrency());
        formattedTotal = currencyFormat.format(totalValue);
        hideLoading();
        FragmentDialogKt.showIfAbsent(
                SheetFactory.INSTANCE.createPlateSheet(
                        selectedVehicle.getPlate().getId(),
                        geoCenter.getCurrency(),
                        details,
                        totalString,
                        sheetCallback),
                getSupportFragmentManager(),
                "TRANSACTION_DETAILS_FRAGMENT_TAG");
    }

    /**
     * Ignored if the activity is finishing. A pass needs authentication when requiresTerms is
     * true, and is otherwise paid directly. A session requests its checkout quote.
     */
    @Override
    public void onQuoteAccepted() {
        hideLoading();
        if (!isFinishing()) {
            if (productTemplate != null) {
                if (requiresTerms()) {
                    startAuthentication();
                } else {
                    submitPayment();
                }
            } else {
                submitCheckout();
            }
        }
    }

    /**
     * Connection success is only logged, and only when permission is held.
     */
    @Override
    public void onConnected(Bundle bundle) {
        if ( !hasLocationPermission() ) {
            return;
        }
        Log.d("CONNECTION", "SUCCESS");
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Delivered fixes are handed to requestLocationUpdates, which acts only on a null location.
     */
    @Override
    public void onLocationChanged(Location location) {
        requestLocationUpdates(location);
    }

    /**
     * Registers for updates only when called with a null location and a connected client, using
     * the request from initLocationClient.
     */
    private void requestLocationUpdates(Location location) {
        if ( !hasLocationPermission() ) {
            return;
        }
        if (location == null) {
            if (googleApiClient != null && googleApiClient.isConnected()) {
                LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
            }
        }
    }

    /**
     * Implementation of ResultCallback<LocationSettingsResult>
     */
    @Override
    public void onResult(LocationSettingsResult locationSettingsResult) {
        // When settings can be fixed by the user, the system resolution dialog is started with
        // request code 11. SETTINGS_CHANGE_UNAVAILABLE and every other status are left alone.
        final Status status = locationSettingsResult.getStatus();
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                // Location settings are not satisfied. But could be fixed by showing the user
                // a dialog.
                try {
                    status.startResolutionForResult(
                            this,
                            11);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
                break;
            default:
        }
    }

    /**
     * A failed connection is only logged; the location features then fall back to the null and
     * permission checks elsewhere.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d("CONNECTION", "FAILED");
    }

}
