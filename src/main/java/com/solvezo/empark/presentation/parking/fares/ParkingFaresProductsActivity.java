package com.solvezo.empark.presentation.parking.fares;

import io.reactivex.disposables.CompositeDisposable;
import unnamed.GeoCenterViewModel;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

import com.solvezo.empark.R;
import com.solvezo.empark.TelparkApplication;
import com.solvezo.empark.data.api.common.models.PaymentMethod;
import com.solvezo.empark.data.api.parking.products.models.EOSParkingProductTemplateResponse;
import com.solvezo.empark.data.api.parking.products.models.EOSParkingProductType;
import com.solvezo.empark.data.models.EOSCoordinate;
import com.solvezo.empark.domain.common.exceptions.OperationException;
import com.solvezo.empark.presentation.shared.model.ParkingFaresProductsListModel;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import unnamed.ActivityViewBinding;
import unnamed.BaseActivity;
import unnamed.BoundKind;
import unnamed.ViewInsetsKt;
import unnamed.CacheManager;
import unnamed.ConsumerFunctions;
import unnamed.EntityHelper;
import unnamed.ErrorMessageFormatter;
import unnamed.GeoPositionViewModel;
import unnamed.LocationPermissionRequester;
import unnamed.ResponseError;
import unnamed.ParkingFaresFragment;
import unnamed.ParkingFaresMapFragment;
import unnamed.ParkingProductsRepository;
import unnamed.PaymentMethodsFacade;
import unnamed.PaymentMethodsInfo;
import unnamed.PermissionGroup;
import unnamed.PermissionHelper;
import unnamed.PositionDelegate;
import unnamed.PositionRepository;
import unnamed.ProductDelegate;
import unnamed.Resource;
import unnamed.RxSubscriptions;
import unnamed.ScreenArgumentKey;
import unnamed.TabItem;
import unnamed.TabsPagerAdapter;

/**
 * Activity that contains all the views that compounds the fares products view.
 *
 */
public class ParkingFaresProductsActivity extends BaseActivity {

    /**
     * Set of models shown at the list or at the map view.
     */
    private List<ParkingFaresProductsListModel> listModels;

    /**
     * The geo center where we are querying.
     */
    private GeoCenterViewModel geoCenter;

    /**
     * ViewPager for the fragments.
     */
    private ViewPager viewPager;

    /**
     * Tabs of the fragments manager.
     */
    private TabLayout tabLayout;

    /**
     * The selected tab. First tab map, second list.
     */
    private int selectedTab;

    /**
     * The pager adapter that allows navigation between fragments.
     */
    private TabsPagerAdapter pagerAdapter;

    /**
     * In some scenarios we must start this activity with a position
     * already selected. The position was retrieved by a previous activity.
     */
    private GeoPositionViewModel positionInfoChosen;

    /**
     * To know if we request the root locations. To know where we are.
     */
    private boolean rootLevel;

    /**
     * Package-private rather than private so the generated members injector can assign these
     * fields.
     */
    @Inject
    ParkingProductsRepository parkingProductsService;

    @Inject
    PositionRepository productTemplatesService;

    @Inject
    ErrorMessageFormatter errorMapper;

    @Inject
    PaymentMethodsFacade paymentMethodMapper;

    /**
     * Disposables (rx results handlers) that are disposed in onDestroy
     * in order to avoid memory leaks.
     */
    private CompositeDisposable disposables;

    /**
     * Result intent to set the result of the fares activity.
     */
    private Intent resultIntent;

    /**
     * Picking a product ends the screen at once and returns that product to the caller.
     */
    private final ProductDelegate productSelectedListener = (EOSParkingProductTemplateResponse productTemplate) -> {
        finishWithProduct(productTemplate);
    };

    private final PositionDelegate positionSelectedListener = new PositionDelegate() {
        @Override
        public void onPositionSelected(@NotNull GeoPositionViewModel positionViewModel, boolean onlyChangingLevel) {
            // When onlyChangingLevel is true, the position is returned to the caller; otherwise
            // the screen relaunches one level deeper.
            if (onlyChangingLevel) {
                finishWithPosition(positionViewModel, null);
            } else {
                changeLevel(positionViewModel);
            }
        }

        @Override
        public void onPositionSelectedOnMap(@NotNull GeoPositionViewModel positionViewModel, @Nullable LatLng selectedCoordinate) {
            // A map pick without a coordinate is ignored and the screen stays open.
            if (selectedCoordinate != null) {
                EOSCoordinate eoCoordinate = new EOSCoordinate(selectedCoordinate.latitude, selectedCoordinate.longitude);
                finishWithPosition(positionViewModel, eoCoordinate);
            }
        }
    };

    /**
     * Handles the result of the positions request.
     */
    private kotlin.Unit onPositionsLoaded(Resource<List<GeoPositionViewModel>> response) {
        // Results are appended to listModels rather than replacing it; updateModels later clears
        // and refills it.
        List<GeoPositionViewModel> result = response.getData();
        if (response.isSuccess()) {
            // set the result to the models list
            if (result != null && !result.isEmpty()) {
                for (GeoPositionViewModel pos : result) {
                    // Positions with neither children nor parking allowed are dropped.
                    if (pos.getHasChildren() || pos.isParkingAllowed()) {
                        listModels.add(new ParkingFaresProductsListModel(pos));

                    }
                }
                CacheManager.getInstance().setProducts(listModels);

            }

            // With a geo center, refreshList is deferred until the products have loaded, so
            // positions and products are listed together.
            if (geoCenter != null) {
                loadParkingProducts();
            } else {
                refreshList();
            }
        } else {
            hideLoading();
            ResponseError error = response.getError();
            // Confirming the dialog runs onBackPressed, which either restarts one level up or
            // cancels the screen.
            showAlertMessage(
                    errorMapper.formatError(error),
                    (dialog, i) -> onPositionErrorConfirmed(dialog, i));
        }

        return kotlin.Unit.INSTANCE;
    }

    /**
     * Handles the case when we got the products info.
     */
    private kotlin.Unit onParkingProductsLoaded(Resource<List<EOSParkingProductTemplateResponse>> response,
                                                String municipalContext) {
        List<EOSParkingProductTemplateResponse> result = response.getData();
        if (response.isSuccess() && result != null && !result.isEmpty()) {

            // set the result to the session prices view.
            final List<EOSParkingProductTemplateResponse> sessionPaymentMethodTypes = new ArrayList<>();

            for (EOSParkingProductTemplateResponse ppt : result) {
                // Passes become list entries. Sessions are kept only to work out payment methods.
                // Sessions without payment method types, and all other product types, are dropped.
                if (ppt.getProduct_type() == EOSParkingProductType.PARKING_PASS) {
                    listModels.add(new ParkingFaresProductsListModel(ppt));
                } else if (ppt.getProduct_type() == EOSParkingProductType.PARKING_SESSION
                      && ppt.getPayment_method_types() != null) {
                    sessionPaymentMethodTypes.add(ppt);
                }
            }

            final PaymentMethodsInfo paymentMethodsResult =
                   paymentMethodMapper.resolveProductOptions(sessionPaymentMethodTypes);

            final List<PaymentMethod.Type> sessionPaymentTypes = paymentMethodsResult.getAvailablePaymentMethodTypes();

            // The cached payment types are what finishWithPosition later returns to the caller.
            CacheManager.getInstance().setProducts(listModels);
            CacheManager.getInstance().setPaymentMethodTypes(new ArrayList<PaymentMethod.Type>(sessionPaymentTypes));

            refreshList();
        } else if (response.isSuccess() && (result == null || result.isEmpty())) {
            getEventsFacade().logError(new OperationException(
                    "GET /parking/products response should not be empty nor null. " +
                            "For municipal context: " + municipalContext, null));
            hideLoading();
            ResponseError error = response.getError();
            showAlertMessage(
                    errorMapper.formatError(error),
                    (dialog, i) -> onProductsErrorConfirmed(dialog, i));

        } else {
            hideLoading();
            ResponseError error = response.getError();
            showAlertMessage(
                    errorMapper.formatError(error),
                    (dialog, which) -> onProductsErrorConfirmed(dialog, which));
        }

        return kotlin.Unit.INSTANCE;
    }

    private kotlin.Unit onParkingProductsResult(String posId,
                                                Resource<List<EOSParkingProductTemplateResponse>> response) {
        // The position id is what gets logged as the municipal context.
        return onParkingProductsLoaded(response, posId);
    }

    private void onPositionErrorConfirmed(final DialogInterface dialog,
                                          final int which) {
        onBackPressed();
    }

    private void onProductsErrorConfirmed(final DialogInterface dialog,
                                          final int which) {
        onBackPressed();
    }

    /**
     * Handles actions if permissions have been granted
     */
    private kotlin.Unit onLocationPermissionGranted(@NotNull Boolean showCachedPlatesOnly) {
        // The showCachedPlatesOnly flag does not change the pages built.
        return setupPages(true);
    }

    /**
     * Handles actions if permissions have been denied
     */
    private kotlin.Unit onLocationPermissionDenied() {
        return setupPages(false);
    }

    /**
     * Creates and assigns the view pager and tab layout
     */
    private void setupTabs(boolean isLocationPermitted, boolean isMapPresent) {
        tabLayout.setupWithViewPager(viewPager);

        setupTabListeners();

        // Tab 1 is the list; it is preselected only when there is no permission and a map tab sits
        // at position 0.
        if (!isLocationPermitted && isMapPresent && tabLayout.getTabAt(1) != null) {
            // if the permission is not provided, select list by default if it exists
            // else tab layout shows only one tab
            tabLayout.getTabAt(1).select();
            // The pager is moved too, so the page shown matches the selected tab.
            viewPager.setCurrentItem(1);
        }
    }

    // region Privates

    /**
     * Disposes the subscriptions.
     */
    private void disposeSubscriptions() {
        if (disposables != null && !disposables.isDisposed()) {
            this.disposables.dispose();
        }
        // Nulled so that initialize always creates a fresh container.
        this.disposables = null;
    }

    private void loadParkingProducts() {
        // Captured so the response handler can report which position the products were for.
        final String posId = geoCenter.getId();
        disposables.add(
            RxSubscriptions.subscribe(
                parkingProductsService.getParkingProducts(posId),
                response -> onParkingProductsResult(posId, response),
                ConsumerFunctions.wrap(this::showGenericError)));
    }

    /**
     * Requests location permission.
     */
    private void requestLocationPermission() {
        PermissionHelper.INSTANCE.requestPermission(this, locationPermission);
    }

    private String getZoneChoosingMode() {
        // With no second tab, the mode follows the only page shown: map or list.
        TabLayout.Tab tab = tabLayout.getTabAt(1);
        if (tab == null) {
            return pagerAdapter != null
                    && pagerAdapter.getItem(0) instanceof ParkingFaresMapFragment ? "map" : "list";
        }

        // Position 0 reports map, 1 reports list, and any other position an empty string. The
        // value goes back to the caller as returning_zone_choosing_mode.
        switch (tabLayout.getSelectedTabPosition()) {
            case 0: // map view
                return "map";
            case 1: // list view
                return "list";
            default:
                return "";
        }
    }

    /**
     * A field initializer, so it exists before onCreate runs; its callbacks build the pages once
     * the permission outcome is known.
     */
    private final LocationPermissionRequester locationPermission = new LocationPermissionRequester(
            this,
            PermissionGroup.LOCATION,
            showCachedPlatesOnly -> onLocationPermissionGranted(showCachedPlatesOnly),
            () -> onLocationPermissionDenied());

    public ParkingFaresProductsActivity() {

    }

    /**
     * Reads the intent extras to fill out the view layer.
     */
    private void readIntentExtras() {
        final Intent intentExtras = getIntent();

        if (intentExtras != null) {
            // read the center
            if (intentExtras.getSerializableExtra(ScreenArgumentKey.GEO_CENTER_CHOSEN.getKey()) != null) {
                geoCenter = (GeoCenterViewModel) intentExtras.getSerializableExtra(
                        ScreenArgumentKey.GEO_CENTER_CHOSEN.getKey());
            }

            // read the root level value
            if (intentExtras.getBooleanExtra("root_level", false)) {
                // Only a true extra is copied, so rootLevel otherwise keeps its default of false.
                rootLevel = intentExtras.getBooleanExtra("root_level", false);
            }

            // read the position info if should be preselected
            if (intentExtras
                    .getSerializableExtra("position_info_chosen") != null) {
                positionInfoChosen = (GeoPositionViewModel) intentExtras.getSerializableExtra(
                        "position_info_chosen");
            }

            boolean isCurrentPosition =
                intentExtras.getBooleanExtra("current_position_info", false);
            // Runs while listModels may still be null; it only moves the cached selection up one
            // level.
            if (isCurrentPosition) {
                selectCurrentPosition();
            }

            // listModels is only created when an intent is present.
            if (listModels == null) {
                listModels = new ArrayList<>();
            }
        }
    }

    /**
     * Loads the initial data.
     */
    private void loadInitialData() {
        // show the loading indicator
        showLoading();

        // if the list of models is retrieved from cache, we should refresh the list
        if (CacheManager.getInstance().getProducts() != null
                && CacheManager.getInstance().getProducts().size() > 0) {
            // A non-empty cache skips the network and rebuilds the list from the cached models.
            refreshList();
        } else {
            List<String> geoCenterRecordList = new ArrayList<>();
            // geoCenter must be non-null here, because getManagedId is called on it.
            geoCenterRecordList.add(geoCenter.getManagedId());

            disposables.add(
                RxSubscriptions.subscribe(
                    productTemplatesService.getPositionsForCenters(geoCenterRecordList),
                    response -> onPositionsLoaded(response),
                    ConsumerFunctions.wrap(this::showGenericError)));
        }
    }

    /**
     * Replaces the cached selection with its parent. If nothing is selected or the parent is not
     * cached, the selection becomes null, meaning the root.
     */
    private void selectCurrentPosition() {
        // search the parent
        GeoPositionViewModel parentPosition = null;

        if (CacheManager.getInstance().getSelectedPosition() != null) {
            parentPosition = CacheManager.getInstance().getPositionById(CacheManager.getInstance()
                    .getSelectedPosition().getParentId());
        }

        CacheManager.getInstance().setSelectedPosition(parentPosition);
        CacheManager.getInstance().save();

        if (CacheManager.getInstance().getSelectedPosition() != null) {
            setActionBarTitle(CacheManager.getInstance().getSelectedPosition().getName());
        }
    }

    /**
     * Select the position that was received on intent extras.
     */
    private void selectInitialPosition() {
        // rootLevel takes priority, and positionInfoChosen is ignored when it is set.
        if (rootLevel) {
            CacheManager.getInstance().setSelectedPosition(null);
            CacheManager.getInstance().save();
        } else if (positionInfoChosen != null) {
            // a position with children is selected itself, otherwise its parent is selected
            CacheManager.getInstance().setSelectedPosition(
                    CacheManager.getInstance().getPositionById(
                            positionInfoChosen.getHasChildren() ?
                                    positionInfoChosen.getId() : positionInfoChosen.getParentId()));
            CacheManager.getInstance().save();
            if (CacheManager.getInstance().getSelectedPosition() != null) {
                setActionBarTitle(CacheManager.getInstance().getSelectedPosition().getName());
            }
        }
    }

    /**
     * Refreshes the list.
     */
    private void refreshList() {
        // mark the position as selected, if is present
        selectInitialPosition();

        // see if has a list-father
        final String fatherId = CacheManager.getInstance().getSelectedPosition() != null ? CacheManager.getInstance()
                .getSelectedPosition().getId() : null;

        // A null father id gives the root-level models.
        final List<ParkingFaresProductsListModel> list = CacheManager.getInstance().getListModels(this, fatherId);
        updateModels(list);
    }

    /**
     * Sets the listeners that keep the view pager and the tabs in sync.
     */
    private void setupTabListeners() {
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Records the chosen tab in selectedTab; reselecting or unselecting a tab does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                selectedTab = tab.getPosition();
                viewPager.setCurrentItem(selectedTab);
            }

            @Override
            public void onTabUnselected(final TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(final TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Restart this activity.
     */
    private void restartActivity() {
        final Intent intent = new Intent(this, ParkingFaresProductsActivity.class);
        intent.putExtra(ScreenArgumentKey.GEO_CENTER_CHOSEN.getKey(), geoCenter);
        // current_position_info makes the new instance step up to the parent level and skip the
        // entering transition.
        intent.putExtra("current_position_info", true);
        intent.putExtra("is_changing_level", true);
        // FORWARD_RESULT hands the result target to the new instance, so its result reaches the
        // original caller and not this finished one.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        this.finish();
    }

    /**
     * Does initialization logic.
     */
    private void initialize() {
        // dispose the existing subscriptions.
        disposeSubscriptions();

        // re-create the subscriptions.
        disposables = new CompositeDisposable();

        // Read intent extras to change the view layer.
        readIntentExtras();

        loadInitialData();
    }

    /**
     * Change the level inside the same activity. Makes another call to the backend.
     */
    private void changeLevel(final GeoPositionViewModel positionViewModel) {
        final Intent intent = new Intent(this, ParkingFaresProductsActivity.class);
        intent.putExtra(ScreenArgumentKey.GEO_CENTER_CHOSEN.getKey(), geoCenter);
        intent.putExtra("position_info_chosen", positionViewModel);
        intent.putExtra("is_changing_level", true);
        // Same forwarding as restartActivity, so a result chosen deeper down still returns to the
        // first caller.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        this.finish();
        // Applied after finish so the slide animation covers the swap between instances.
        overridePendingTransition(R.anim.slide_left_from_100, R.anim.slide_left_from_0);
    }

    /**
     * Finishes the activity returning the chosen parking zone.
     */
    private void finishWithPosition(final GeoPositionViewModel positionViewModel, EOSCoordinate parkingCoordinates) {
        // A null position shows an error and leaves the screen open.
        if (positionViewModel == null) {
            showError(getString(R.string.common_parking_not_allowed_error));
            return;
        }

        if (resultIntent == null) {
            resultIntent = new Intent();
        }

        resultIntent.putExtra("returning_position_info", positionViewModel);
        resultIntent.putExtra("returning_available_payment_method_types",
                CacheManager.getInstance().getPaymentMethodTypes());
        resultIntent.putExtra("returning_zone_choosing_mode", getZoneChoosingMode());
        // Null when the position was picked from the list and not from the map.
        resultIntent.putExtra("parking_coordinates", parkingCoordinates);

        setResult(Activity.RESULT_OK, resultIntent);
        finish();
        overridePendingTransition(R.anim.slide_right_from_minus_100, R.anim.slide_right_from_0);
    }

    private void finishWithProduct(final EOSParkingProductTemplateResponse productTemplate) {
        // Clears the cache first; getZoneChoosingMode reads the tabs, not the cache, so it is
        // unaffected.
        CacheManager.getInstance().clear();
        if (resultIntent == null) {
            resultIntent = new Intent();
        }

        // A null product still finishes with RESULT_OK but with no product extras.
        if (productTemplate != null) {
            resultIntent.putExtra("returning_product_info", productTemplate);

            final PaymentMethodsInfo paymentMethods = paymentMethodMapper.resolveSingleProductOptions(productTemplate);
            final List<PaymentMethod.Type> paymentMethodTypes = paymentMethods.getAvailablePaymentMethodTypes();

            resultIntent.putExtra("returning_available_payment_method_types",
                    (ArrayList) paymentMethodTypes);
            resultIntent.putExtra("returning_zone_choosing_mode", getZoneChoosingMode());
        }

        setResult(Activity.RESULT_OK, resultIntent);
        finish();
        overridePendingTransition(R.anim.slide_right_from_minus_100, R.anim.slide_right_from_0);
    }

    /**
     * Create the fragments list to be set at the tab pager adapter.
     */
    private kotlin.Unit setupPages(boolean isPermitted) {
        viewPager = findViewById(R.id.parking_fares_viewPager);
        // this is the bottom tab view of parking zones
        tabLayout = findViewById(R.id.parking_fares_tab_layout);

        final List<TabItem> fragments = new ArrayList<>(2);

        ParkingFaresMapFragment mapFragment = null;

        final boolean showMapTab = shouldShowMapTab();
        // A single center with a map shows only the map page and hides the tabs.
        if (EntityHelper.isSingleCenter(geoCenter) && showMapTab) {
            mapFragment = ParkingFaresMapFragment.newInstance();
            mapFragment.setPositionData(listModels, positionSelectedListener, geoCenter.getCountry());
            tabLayout.setVisibility(View.GONE);
            fragments.add(new TabItem(mapFragment, getString(R.string.common_map_tab_label)));
        } else {
            if (showMapTab) {
                mapFragment = ParkingFaresMapFragment.newInstance();
                mapFragment.setPositionData(listModels, positionSelectedListener, geoCenter.getCountry());
                fragments.add(new TabItem(mapFragment, getString(R.string.common_map_tab_label)));
                tabLayout.setVisibility(View.VISIBLE);
            }

            // the list view is always shown
            final ParkingFaresFragment listFragment = ParkingFaresFragment.newInstance();
            listFragment.setData(listModels, positionSelectedListener, productSelectedListener);
            fragments.add(new TabItem(listFragment, getString(R.string.common_list_tab_label)));
        }

        pagerAdapter = new TabsPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);

        final boolean mapTabShown = showMapTab;

        // Posted so the tabs are set up after layout, once the adapter's pages exist.
        tabLayout.post(() -> setupTabs(isPermitted, mapTabShown));

        // Loading is hidden here only when there is no map page.
        if (!showMapTab) {
            hideLoading();
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Updates the internal data set of models with the received models.
     */
    private void updateModels(final List<ParkingFaresProductsListModel> newList) {
        // Cleared and refilled in place, so the same list object is handed to the fragments.
        listModels.clear();
        listModels.addAll(newList);

        // The permission outcome builds the pages, so every refresh rebuilds them.
        requestLocationPermission();
    }

    /**
     * Sets the screens title to the received one.
     */
    private void setActionBarTitle(final String title) {
        getSupportActionBar().setTitle(title);
    }

    /**
     * We only show the map tab if any of the list models has a geo position view model.
     *
     * @return Boolean saying if we will show the map tab or not.
     */
    private boolean shouldShowMapTab() {

        boolean showMap = false;
        boolean isMixedProductList = false;
        if (listModels != null) {
            for (ParkingFaresProductsListModel model : listModels) {
                // The map is shown if at least one model has a position with geo data.
                showMap |= (model.getGeoPositionViewModel() != null
                        && model.getGeoPositionViewModel().getHasGeo());
                isMixedProductList = isMixedProductList || (model.getParkingProductTemplate() != null);
            }
        }
        return showMap;
    }

    // endregion

    // region BaseActivity

    protected void initViews() {

    }

    @Override
    protected View createContentView() {
        return ActivityViewBinding.inflate(getLayoutInflater()).getRoot();
    }

    @Override
    protected void applyInsets() {
        ViewInsetsKt.applyPaddingInsets(findViewById(R.id.parking_fares_viewPager), BoundKind.BOTTOM);
    }

    @Override
    protected String defaultTitle() {
        return getString(R.string.vc_title_fare);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarded only once the pages exist, and only to the page currently shown.
        if (viewPager != null && pagerAdapter != null) {
            // forward the result to the current fragments.
            pagerAdapter.getItem(viewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {

        // At the root, the screen clears the cache and cancels. Below the root, it relaunches one
        // level up.
        if (CacheManager.getInstance().getSelectedPosition() == null) {
            CacheManager.getInstance().clear();
            setResult(RESULT_CANCELED);
            finish();
            overridePendingTransition(R.anim.slide_right_from_minus_100, R.anim.slide_right_from_0);
        } else {
            restartActivity();
            overridePendingTransition(R.anim.slide_right_from_minus_100, R.anim.slide_right_from_0);
        }
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the fields are set before any base-class setup.
        TelparkApplication.appComponent().inject(this);
        super.onCreate(savedInstanceState);

        // Relaunches that go back up carry current_position_info and skip the slide-in.
        if (!getIntent().getBooleanExtra("current_position_info", false)) {
            // we only perform the entering transition if this is the first time showing this activity.
            overridePendingTransition(R.anim.slide_left_from_100, R.anim.slide_left_from_0);
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initialize();
    }

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy so no response handler reaches a destroyed screen.
        disposeSubscriptions();
        super.onDestroy();
    }

    // endregion
}
