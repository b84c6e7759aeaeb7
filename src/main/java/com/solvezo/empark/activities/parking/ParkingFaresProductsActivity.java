package com.solvezo.empark.activities.parking;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.empark.R;
import com.solvezo.empark.activities._base.BaseActivity;
import com.solvezo.empark.data.models.EOSBasePositionInfoData;
import com.solvezo.empark.data.models.EOSMunicipalContextData;
import com.solvezo.empark.data.models.EOSParkingProductTemplate;
import com.solvezo.empark.rest.EOSContentManager;
import com.solvezo.empark.rest.EOSError;
import com.solvezo.empark.data.rest.api.listeners.EOSListBasePositionInfoDataListener;
import com.solvezo.empark.rest.api.listeners.EOSParkingProductsListener;
import com.solvezo.empark.utils.CustomViewPager;
import com.solvezo.empark.utils.PaymentMethodUtils;
import com.solvezo.empark.utils.TextViewPlus;

import java.util.ArrayList;
import java.util.List;

import unnamed.MapItemHolder;
import unnamed.MunicipalContextManager;
import unnamed.PermissionDeniedCallback;
import unnamed.PermissionGrantedCallback;
import unnamed.PermissionRequester;
import unnamed.ProductsPagerAdapter;

/**
 * Handles fetching, processing, and displaying products as well as returning
 * them.  Also takes and returns base element information.
 */
public class ParkingFaresProductsActivity extends BaseActivity {

    /** View Classes ------------------------------------------------------------------------------------------------ */
    /** Holds references to the views in the tab area. */
    private class TabViews {
        LinearLayout tabsContainer;
        RelativeLayout listTab;
        TextViewPlus listTabText;
        View listFooter;
        RelativeLayout mapTab;
        TextViewPlus mapTabText;
        View mapFooter;
    }
    /** Helper for maintaining tab focus sync with paging actions. */
    private class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        /**
         * Applies the tab state at construction, so the initial page is styled and the adapter fed
         * before any page is selected.
         */
        public PageChangeListener(int currentPage) {
            applyTabState(currentPage);
        }

        @Override
        /**
         * Called whenever the UI should reflect the current tab state.
         */
        public void onPageSelected(int newPage) {
            applyTabState(newPage);
        }

        /** Helper to actually update the UI. */
        private void applyTabState(int newPage) {
            // Page 0 is the map and page 1 is the list; any other index is styled as the map page.
            final boolean listPageActive = (newPage == 1);
            if (listPageActive) {
                tabs.listTabText.setTextColor(getResources().getColor(R.color.default_orange));
                tabs.mapTabText.setTextColor(getResources().getColor(R.color.txt_dark_grey));
                tabs.mapTab.setSelected(false);
                tabs.listTab.setSelected(true);
                tabs.listFooter.setVisibility(View.VISIBLE);
                tabs.mapFooter.setVisibility(View.INVISIBLE);
            } else {
                tabs.listTabText.setTextColor(getResources().getColor(R.color.txt_dark_grey));
                tabs.mapTabText.setTextColor(getResources().getColor(R.color.default_orange));
                tabs.mapTab.setSelected(true);
                tabs.listTab.setSelected(false);
                tabs.listFooter.setVisibility(View.INVISIBLE);
                tabs.mapFooter.setVisibility(View.VISIBLE);
            }

            // adapterPopulated is never cleared, so only the first applyTabState call in this
            // Activity feeds the adapter. Later page changes only restyle the tabs.
            if (!adapterPopulated) {
                adapterPopulated = true;
                if (listPageActive) {
                    pagerAdapter.setListItems(products, getCurrentToken());
                    // After a level change the map page is fed here too, since the adapter gets
                    // filled only once. The flag is cleared so this happens once per launch.
                    if (changingLevel) {
                        pagerAdapter.setMapItems(products);
                        changingLevel = false;
                    }
                } else {
                    pagerAdapter.setMapItems(products);
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        @Override
        public void onPageScrollStateChanged(int state) {}
    }

    /** Persistent Data --------------------------------------------------------------------------------------------- */
    /** Holds relevant City metadata. */
    private EOSMunicipalContextData municipalContext;
    /** Holds the Base Position currently in focus. */
    private EOSBasePositionInfoData positionInfo;
    /** Holds the Product currently in focus. */
    private EOSParkingProductTemplate product;
    /** Indicates that the current Components are in the process of switching levels. */
    private boolean changingLevel;
    /** Indicates that the pager adapter has already been populated. */
    private boolean adapterPopulated;
    /** Indicates that the current positions live at the top level. */
    private boolean rootLevel;
    /** Indicates that the current position info is for the current position. */
    private boolean currentPositionInfo;
    /** The result Intent to send back to the previous Activity. */
    private Intent resultIntent;
    /** The actionBarTitleView*/
    private TextView titleView;
    /** Contains references to all the tab views. */
    private TabViews tabs;
    /** Contains references to all displayed products, with or without location data. */
    private List<MapItemHolder> products;
    /** The CustomViewPager to control the tab paging actions. */
    private CustomViewPager viewPager;
    /** The pager adapter to handle loading and unloading of page fragments. */
    private ProductsPagerAdapter pagerAdapter;

    /** Layout of the fares screen. */
    @Override
    protected int getLayoutResource() {
        return R.layout.menu_parking_fares;
    }

    /** ActionBar will be generic, but with a previous level title. */
    @Override
    protected View createActionBarView() {
        final View view = View.inflate(this, R.layout.actionbar_generic_with_title_alt, null);
        setupActionBar(view, getResources().getColor(R.color.default_orange));

        titleView = (TextView) view.findViewById(R.id.actionbar_generic_title_TextViewPlus);
        setTitle(getString(R.string.zone));

        return view;
    }

    /** Helper to set or reset the ActionBar title. */
    private void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Default Override --------------------------------------------------------------------------------------------
     */
    @Override
    /** Initializes the Activity. */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Returning from a child level slides in from the other side (see onBackPressed), so the
        // default slide-in is skipped.
        if (!getIntent().getBooleanExtra("current_position_info", false))
            overridePendingTransition(R.anim.slide_left_from_100, R.anim.slide_left_from_0);
        // This must run before loadBasePositions, because products is created here and the fetch
        // callback appends to it.
        readIntentExtras();

        // Requests the Position List UI.
        loadBasePositions();
    }

    /** Reads any passed Intent extras that dictate Activity flow. */
    private void readIntentExtras() {
        final Intent intent = getIntent();
        if (intent == null) return;

        if (intent.getSerializableExtra("municipal_context_chosen") != null)
            municipalContext = (EOSMunicipalContextData) intent.getSerializableExtra("municipal_context_chosen");

        // Only a true value is copied, so rootLevel keeps its false default otherwise.
        if (intent.getBooleanExtra("root_level", false))
            rootLevel = intent.getBooleanExtra("root_level", false);

        if (intent.getSerializableExtra("position_info_chosen") != null)
            positionInfo = (EOSBasePositionInfoData) intent.getSerializableExtra("position_info_chosen");

        if (intent.getSerializableExtra("product_chosen") != null)
            product = (EOSParkingProductTemplate) intent.getSerializableExtra("product_chosen");

        changingLevel = intent.getBooleanExtra("is_changing_level", false);

        currentPositionInfo = intent.getBooleanExtra("current_position_info", false);
        // setTitle dereferences titleView, which is only assigned in createActionBarView. This
        // call depends on that having run first.
        if (currentPositionInfo) ascendToParentLevel();

        if (products == null) products = new ArrayList<>();
    }

    /**
     * Product Management -------------------------------------------------------------------------------------------
     */
    /** Requests the BasePositions of the current municipal context, unless they are already cached. */
    private void loadBasePositions() {
        showLoading();
        // A non-empty cache skips both fetches and renders from the cached items. The fetch path
        // needs municipalContext, whose token is read unchecked.
        if (MunicipalContextManager.getInstance().getItems() != null
                && MunicipalContextManager.getInstance().getItems().size() > 0) {
            refreshFares();
        } else {
            EOSContentManager.getInstance().getBasePositionsByMunicipalContextDataToken(municipalContext.getToken(),
                    new EOSListBasePositionInfoDataListener() {
                        @Override
                        public void onResult(Object result, EOSError error) {
                            onPositionsLoaded((List) result, error);
                        }

                        public void onPositionsLoaded(List<EOSBasePositionInfoData> basePositionInfos,
                                             EOSError error) {
                            if (error == null) {
                                // Adapts the BasePositions and requests Products.
                                if (basePositionInfos != null && !basePositionInfos.isEmpty()) {
                                    for (EOSBasePositionInfoData bpi : basePositionInfos) {
                                        products.add(new MapItemHolder(bpi));
                                    }
                                    // The position holders are cached before products load, so a
                                    // product failure still leaves the positions available.
                                    MunicipalContextManager.getInstance().setItems((List) products);
                                }

                                if (municipalContext != null) {
                                    // Begin Product loading process.
                                    loadParkingProducts();
                                } else {
                                    // Refresh View here if municipalContext is null
                                    refreshFares();
                                }
                            } else { // Displays an Error and finishes on dismissal.
                                hideLoading();
                                // Dismissing the error goes through onBackPressed. That either
                                // finishes at the top level or relaunches at the current level.
                                showErrorDialog(error.getMessage(), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        onBackPressed();
                                    }
                                });
                            }
                        }
                    });
        }
    }

    /** Requests all the Parking Products associated with the selected municipal context data & Adapts them. */
    private void loadParkingProducts() {
        EOSContentManager.getInstance().getParkingProducts(municipalContext,
                new EOSParkingProductsListener() {

                    @Override
                    public void onResult(Object result, EOSError error) {
                        onProductsLoaded((List) result, error);
                    }

                    public void onProductsLoaded(List<EOSParkingProductTemplate> parkingProductTemplates,
                                         EOSError error) {
                        // Adapts Products and refreshes the UI.
                        if (error == null && parkingProductTemplates != null && !parkingProductTemplates.isEmpty()) {
                            // Creates a list for storing allowed payment methods.
                            ArrayList<String> payMethods = new ArrayList<>();

                            for (EOSParkingProductTemplate ppt : parkingProductTemplates) {
                                // Only PARKING_PASS templates become selectable items.
                                // PARKING_SESSION templates contribute only their payment methods,
                                // and other types are dropped. payMethods keeps duplicates across
                                // sessions.
                                if (ppt.getProductType().equals("PARKING_PASS")) {
                                    // Add products to the list.
                                    products.add(new MapItemHolder(ppt));
                                } else if (ppt.getProductType().equals("PARKING_SESSION")) {
                                    //Gets the payment methods for a session product.
                                    payMethods.addAll(ppt.getPaymentMethodTypes());
                                }
                            }
                            // Adds the Products to the persistent list.
                            MunicipalContextManager.getInstance().setItems((List) products);

                            // Adds the available payment methods to the persistent list.
                            MunicipalContextManager.getInstance().setPaymentMethodTypes(payMethods);
                        }

                        // Refreshes the UI.
                        refreshFares();
                        hideLoading();
                    }
                });
    }

    /**
     * UI Management -----------------------------------------------------------------------------------------------
     */

    /** Re-renders the entire page based on MC hierarchy. */
    private void refreshFares() {
        syncCurrentLevel();
        // A null current level means the top level, so items are requested with a null token.
        showItems(MunicipalContextManager.getInstance().getItemsForLevel(
                MunicipalContextManager.getInstance().getCurrentLevel() != null
                ? MunicipalContextManager.getInstance().getCurrentLevel().getToken() : null));
        hideLoading();
    }

    /** Ensures that the current hiearchy level is persisted. */
    private void syncCurrentLevel() {
        // Checks the current hierarchy.  If it is NOT the one specified, sort it out.
        // Unless starting over, the level must first be changed for proper display.
        if (rootLevel) {
            MunicipalContextManager.getInstance().setCurrentLevel((EOSBasePositionInfoData) null);
            MunicipalContextManager.getInstance().persistCurrentLevel();
        } else if (positionInfo != null) {
            // A position with children becomes the level itself. A leaf resolves to its parent, so
            // it is shown among its siblings.
            MunicipalContextManager.getInstance().setCurrentLevel(
                    MunicipalContextManager.getInstance().findPositionByToken(positionInfo.hasChildren() ?
                    positionInfo.getToken() : positionInfo.getParentToken()));
            MunicipalContextManager.getInstance().persistCurrentLevel();

            // sets the title of the certain fare level
            if (MunicipalContextManager.getInstance().getCurrentLevel() != null)
                setTitle(MunicipalContextManager.getInstance().getCurrentLevel().getTitle());
        }
    }

    /** Re-initializes any of the dependent display Components. */
    private void showItems(List<MapItemHolder> items) {
        // Refresh the underlying data first.
        products.clear();
        products.addAll(items);

        requestLocationPermission();
    }

    private void requestLocationPermission() {
        // The request code 1 must match the case handled in onRequestPermissionsResult.
        PermissionRequester.getInstance().requestPermission(ParkingFaresProductsActivity.this,
                Manifest.permission.ACCESS_FINE_LOCATION,
                1,
                new PermissionGrantedCallback() {
                    @Override
                    public void onGranted() {
                        setupTabs(true);
                    }
                },
                new PermissionDeniedCallback() {
                    @Override
                    public void onDenied() {
                        setupTabs(false);
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Other request codes are ignored. Each handled result rebuilds the tabs and adapter
        // through setupTabs.
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setupTabs(true);
                } else {
                    setupTabs(false);
                }
                return;
            }
        }
    }

    /** Configures the TabViews and populates the ViewPager adapter. */
    private void setupTabs(boolean locationPermission) {
        // Initialize the TabViews.
        tabs = new TabViews();

        // Grab the Map tab.
        tabs.mapTab = (RelativeLayout) findViewById(R.id.menu_parking_fares_tabs_map_btn_RelativeLayout);
        tabs.mapTabText = (TextViewPlus) findViewById(R.id.menu_parking_fares_tabs_map_btn_TextViewPlus);
        tabs.mapFooter = findViewById(R.id.menu_parking_fares_tabs_map_btn_footer);
        // Tab index 0 is the map page and 1 the list page, matching applyTabState.
        tabs.mapTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(0);
            }
        });

        // Grab the List Tab.
        tabs.tabsContainer = (LinearLayout) findViewById(R.id.menu_parking_fares_tabs_LinearLayout);
        tabs.listTab = (RelativeLayout) findViewById(R.id.menu_parking_fares_tabs_list_btn_RelativeLayout);
        tabs.listTabText = (TextViewPlus) findViewById(R.id.menu_parking_fares_tabs_list_btn_TextViewPlus);
        tabs.listFooter = findViewById(R.id.menu_parking_fares_tabs_list_btn_footer);
        tabs.listTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });

        // Instantiate the SelectionListener.
        final ProductsPagerAdapter.SelectionListener mListener = new ProductsPagerAdapter.SelectionListener() {
            @Override
            public void onPositionSelected(EOSBasePositionInfoData bpi, boolean shouldSelect) {
                // shouldSelect true returns the position to the caller; false drills down into its
                // child level.
                if (shouldSelect) {
                    returnPositionInfo(bpi);
                } else
                    openChildLevel(bpi);
            }

            @Override
            public void onProductSelected(EOSParkingProductTemplate ppt) {
                // A product without an allowed payment method only shows a message, and the screen
                // stays open.
                if (PaymentMethodUtils.hasAllowedPaymentMethod(ppt.getPaymentMethodTypes())) {
                    returnProduct(ppt);
                } else {
                    showMessage(getString(R.string.paymentmethod_not_allowed_table_label));
                }
            }
        };

        // Create and set the PagerAdapter.
        pagerAdapter = new ProductsPagerAdapter(this, products, getCurrentToken(), mListener, locationPermission);

        // Set the CustomViewPager adapater.
        viewPager = (CustomViewPager) findViewById(R.id.menu_parking_fares_ViewPager);
        viewPager.setAdapter(pagerAdapter);

        // The listener is attached only after the adapter is set, because its constructor
        // populates pagerAdapter.
        viewPager.setOnPageChangeListener(new PageChangeListener(0));

        // Must come last, since it reads both tabs and viewPager, which were assigned above.
        updateTabsAndPaging();
    }

    /**
     * Utility Methods ----------------------------------------------------------------------------------------------
     */
    /** Returns the token of the selected position or, failing that, of the selected product. */
    private String getCurrentToken() {
        // The position token takes precedence over the product token; null when neither was
        // passed.
        if (positionInfo != null) return positionInfo.getToken();
        if (product != null) return product.getToken();
        return null;
    }

    /** Pauses the pager adapter before the Activity pauses. */
    @Override
    protected void onPause() {
        if (pagerAdapter != null) pagerAdapter.pause(); // Pause before pausing activity
        super.onPause();
    }

    /** Handles back navigation. */
    @Override
    public void onBackPressed() {
        final EOSBasePositionInfoData bpi = MunicipalContextManager.getInstance().getCurrentLevel();
        // A null current level is the top of the hierarchy. Leaving from there clears the cached
        // hierarchy and reports cancellation.
        if (bpi == null) { // This is the final top level
            MunicipalContextManager.getInstance().reset();
            setResult(Activity.RESULT_CANCELED);
            finish();
            overridePendingTransition(R.anim.slide_right_from_minus_100, R.anim.slide_right_from_0);
        } else {
            // Relaunches with current_position_info, so the new instance ascends one level. Its
            // own slide-in is skipped, leaving only this right slide.
            returnToCurrentLevel();
            overridePendingTransition(R.anim.slide_right_from_minus_100, R.anim.slide_right_from_0);
        }
    }

    /**
     * Moves the persisted level to the parent of the current one; at the top level it stays null.
     * The title only changes when a level remains, so the top level keeps the default title.
     */
    private void ascendToParentLevel() {
        EOSBasePositionInfoData basePositionInfo = null;

        if (MunicipalContextManager.getInstance().getCurrentLevel() != null)
            basePositionInfo = MunicipalContextManager.getInstance().findPositionByToken(
                    MunicipalContextManager.getInstance().getCurrentLevel().getParentToken());

        MunicipalContextManager.getInstance().setCurrentLevel(basePositionInfo);
        MunicipalContextManager.getInstance().persistCurrentLevel();

        // sets the title of the certain fare level
        if (MunicipalContextManager.getInstance().getCurrentLevel() != null)
            setTitle(MunicipalContextManager.getInstance().getCurrentLevel().getTitle());
    }


    private void updateTabsAndPaging() {
        boolean hasGeodata = false;
        boolean hasProducts = false;
        if(products != null) {
            for(MapItemHolder mih: products) {
                //Updating "hasGeodata" will set to true if any past or current iteration was true
                hasGeodata |= (mih.getPositionInfo() != null && mih.getPositionInfo().hasGeodata());
                //Updating "hasProducts" will set to true if any past or current iteration was true
                hasProducts = (hasProducts || mih.getProduct() != null);
            }
        }

        // Without geodata the tabs are hidden and swiping is disabled, so only the list page is
        // reachable.
        tabs.tabsContainer.setVisibility(hasGeodata ? View.VISIBLE : View.GONE);

        viewPager.setPagingEnabled(hasGeodata);
        // The map opens only for geodata with no products. Positions with geodata and no passes
        // open page 0; adding one pass switches to page 1.
        viewPager.setCurrentItem(hasGeodata && !hasProducts ? 0 : 1);
    }

    /** Finishes the Activity by returning the PositionInfo chosen by the User. */
    private void returnPositionInfo(EOSBasePositionInfoData bpi) {
        // A null position shows a message and keeps the screen open instead of returning.
        if (bpi == null) {
            showMessage(getString(R.string.parking_not_allowed));
        } else {
            if (resultIntent == null) resultIntent = new Intent();
            resultIntent.putExtra("returning_position_info", bpi);
            resultIntent.putStringArrayListExtra("returning_available_payment_method_types",
                    MunicipalContextManager.getInstance().getPaymentMethodTypes());
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
            overridePendingTransition(R.anim.slide_right_from_minus_100, R.anim.slide_right_from_0);
        }
    }

    /** Finishes the Activity by returning the Product chosen by the User. */
    private void returnProduct(EOSParkingProductTemplate ppt) {
        // The cached hierarchy is cleared before returning, so the next launch fetches again.
        MunicipalContextManager.getInstance().reset();
        if (resultIntent == null) resultIntent = new Intent();
        if (ppt != null) {
            resultIntent.putExtra("returning_product_info", ppt);
            // Requires getPaymentMethodTypes to be an ArrayList at runtime, or the cast throws. A
            // null ppt still returns RESULT_OK, just without extras.
            resultIntent.putStringArrayListExtra("returning_available_payment_method_types",
                    (ArrayList<String>) ppt.getPaymentMethodTypes());
        }
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
        overridePendingTransition(R.anim.slide_right_from_minus_100, R.anim.slide_right_from_0);
    }

    /** Opens a Sublevel of Parking. */
    private void openChildLevel(EOSBasePositionInfoData bpi) {
        final Intent intent = new Intent(this, ParkingFaresProductsActivity.class);
        intent.putExtra("municipal_context_chosen", municipalContext);
        // No root_level extra is passed, so the child's syncCurrentLevel derives the level from
        // this position.
        intent.putExtra("position_info_chosen", bpi);
        intent.putExtra("is_changing_level", true);
        // With FLAG_ACTIVITY_FORWARD_RESULT, the child level reports straight to the original
        // caller. Finishing here keeps a single instance on the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_left_from_100, R.anim.slide_left_from_0);
    }

    private void returnToCurrentLevel() {
        final Intent intent = new Intent(this, ParkingFaresProductsActivity.class);
        intent.putExtra("municipal_context_chosen", municipalContext);
        // No position is passed; the new instance takes its level by ascending from the persisted
        // current level.
        intent.putExtra("current_position_info", true);
        intent.putExtra("is_changing_level", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
    }
}
