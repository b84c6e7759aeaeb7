/*
 * Lists park locations of one feature type as a map page and a list page in a swipeable pager with
 * two tab buttons. loadLocations fetches the features, then a fine-location permission request
 * follows, then setupViews builds the pager adapter with the permission result. updateTabState
 * hides the tabs and locks the pager on the list page when no location has coordinates.
 * PageChangeListener restyles the tabs on every page change and initializes only the first page
 * shown, once, through the adapter.
 */
package com.solvezo.empark.activities.park;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.empark.R;
import com.solvezo.empark.activities._base.BaseActivity;
import com.solvezo.empark.rest.EOSContentManager;
import com.solvezo.empark.rest.EOSError;
import com.solvezo.empark.rest.api.listeners.EOSParkFeatureListModelListener;
import com.solvezo.empark.utils.CustomViewPager;
import com.solvezo.empark.utils.TextViewPlus;

import java.util.ArrayList;
import java.util.List;

import unnamed.ParkFeatureModel;
import unnamed.ParkLocationsPagerAdapter;
import unnamed.PermissionDeniedCallback;
import unnamed.PermissionGrantedCallback;
import unnamed.PermissionHelper;

/**
 * Park Locations screen
 *
 */
public class ParkLocationsActivity extends BaseActivity {

    private List<ParkFeatureModel> locations;
    
    /**
     * Holds the tab views found in setupViews; null until the permission result arrives, so
     * updateTabState and the listener must not run before then.
     */
    private ParkLocationsActivity.TabViews tabViews;
    private CustomViewPager pager;
    private ParkLocationsPagerAdapter adapter;

    // pager content
    private int mapPageIndex = 0;
    /**
     * Pager positions; updateTabState chooses 0 or 1 to match these values.
     */
    private int listPageIndex = 1;
    /**
     * Set by the first updateTabs call and never reset, so one page is initialized per activity
     * instance, even if setupViews runs again.
     */
    private boolean pageInitialized;

    /**
     * Taken from the owner_type extra in onCreate, -1 when the extra is missing.
     */
    private int ownerType = -1;

    @Override
    protected int getLayoutResId() {
        return R.layout.menu_park_locations;
    }

    @Override
    protected View createActionBarView() {
        View actionBarView = View.inflate(this, R.layout.actionbar_generic_with_title, null);
        setupActionBarBackButton(actionBarView);

        // The title stays empty when there is no intent.
        String titleLbl = "";
        if(getIntent() != null) {
            titleLbl = getString(R.string.park_locations_actionbar_lbl);
        }

        ((TextView)actionBarView.findViewById(R.id.actionbar_generic_title_TextViewPlus)).setText(titleLbl);
        return actionBarView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so the field is set before the base class setup runs.
        ownerType = getIntent().getIntExtra("owner_type", -1);

        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.slide_left_from_100, R.anim.slide_left_from_0);

        // Only covers the start; the first successful load replaces this list with the reply,
        // which may be null.
        if(locations == null) {
            locations = new ArrayList<ParkFeatureModel>();
        }

        loadLocations();
    }


    @Override
    protected void onPause() {
        // adapter is null until setupViews runs, so pausing before the permission result skips
        // this.
        if (adapter != null){
            adapter.pause();
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed, so the slide-right animation replaces the default exit
        // animation.
        overridePendingTransition(R.anim.slide_right_from_minus_100, R.anim.slide_right_from_0);
    }

    private void loadLocations() {
        showLoading();

        EOSContentManager.getInstance().getGeoFeaturesByType(4, new EOSParkFeatureListModelListener(){

            @Override
            public void onResult(Object result, final EOSError error) {
                handleLocations((List<ParkFeatureModel>) result, error);
            }

            public void handleLocations(final List<ParkFeatureModel> rLocations, final EOSError error) {
                // On success the permission result decides how the views are built; on failure an
                // alert is shown, and tapping it leaves the screen.
                if (error == null) {
                    locations = rLocations;
                    requestLocationPermission();
                    hideLoading();
                } else {
                    hideLoading();
                    showAlert(error.getMessage(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ParkLocationsActivity.this.onBackPressed();
                        }
                    } );
                }
            }
        });
    }

    private void requestLocationPermission() {
        // Request code 1 matches the case handled in onRequestPermissionsResult.
        PermissionHelper.getInstance().requestPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION,
                1,
                new PermissionGrantedCallback() {
                    @Override
                    public void onGranted() {
                        setupViews(true);
                    }
                },
                new PermissionDeniedCallback() {
                    @Override
                    public void onDenied() {
                        setupViews(false);
                    }
                });
    }

    private void setupViews(boolean hasLocationPermission) {
        tabViews = new ParkLocationsActivity.TabViews();

        // map tab button
        tabViews.mapTabButton = (RelativeLayout) findViewById(R.id.menu_park_tabs_map_btn_RelativeLayout);
        tabViews.mapTabLabel = (TextViewPlus) findViewById(R.id.menu_park_tabs_map_btn_TextViewPlus);
        tabViews.mapTabFooter = findViewById(R.id.menu_park_tabs_map_btn_footer);
        tabViews.mapTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // open map tab
                pager.setCurrentItem(mapPageIndex);
            }
        });

        // tabs
        tabViews.tabsLayout = (LinearLayout) findViewById(R.id.menu_park_location_tabs_LinearLayout);

        // list tab button
        tabViews.listTabButton = (RelativeLayout) findViewById(R.id.menu_park_tabs_list_btn_RelativeLayout);
        tabViews.listTabLabel = (TextViewPlus) findViewById(R.id.menu_park_tabs_list_btn_TextViewPlus);
        tabViews.listTabFooter = findViewById(R.id.menu_park_tabs_list_btn_footer);
        tabViews.listTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // open list tab
                pager.setCurrentItem(listPageIndex);
            }
        });

        // The adapter is told whether location is granted and gets the same list that
        // updateTabState checks.
        adapter = new ParkLocationsPagerAdapter(this, locations, hasLocationPermission);

        // locations view pager adapter
        pager =  (CustomViewPager) findViewById(R.id.menu_park_locations_ViewPager);
        pager.setAdapter(adapter);

        // Runs after setAdapter because it sets the current page, and before the listener is
        // attached, whose constructor reads that page.
        updateTabState();

        // The constructor calls updateTabs at once with the page chosen by updateTabState, so the
        // tabs are styled and that page is initialized before any other page is selected.
        pager.setOnPageChangeListener(new PageChangeListener(pager.getCurrentItem()));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // An empty grantResults, as when the request is cancelled, counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setupViews(true);
                } else {
                    setupViews(false);
                }
                break;
            }
        }
    }

    /***
     * Setup tab/pager visibility according with locations visibility
     */
    private void updateTabState() {
        boolean hasLocations = false;
        if(locations != null) {
            for (ParkFeatureModel pos : locations) {
                // |= keeps true once any feature has coordinates; for example 3 features with
                // coordinates only on the second still give true. A null list, or a null anywhere
                // on the path, gives false.
                hasLocations |= pos != null && pos.getFeature() != null && pos.getFeature().getGeometry() != null && pos.getFeature().getGeometry().getCoordinates() != null;
            }
        }
        tabViews.tabsLayout.setVisibility(hasLocations ? View.VISIBLE : View.GONE);

        // Without coordinates the pager is locked and set to page 1, the list, and with the tabs
        // gone the map page cannot be reached.
        pager.setPagingEnabled(hasLocations);

        pager.setCurrentItem(hasLocations ? 0 : 1);
    }

    private class TabViews {
        LinearLayout tabsLayout;
        RelativeLayout listTabButton;
        TextViewPlus listTabLabel;
        View listTabFooter;
        RelativeLayout mapTabButton;
        TextViewPlus mapTabLabel;
        View mapTabFooter;
    }

    /***
     * Pager listener
     */
    private class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

        public PageChangeListener(int pos) {
            updateTabs(pos);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int pos) {
            updateTabs(pos);
        }

        private void updateTabs(int pos) {
            // Any page other than listPageIndex is styled as the map page.
            boolean listPageSelected = (pos == listPageIndex);

            if(listPageSelected) {
                //Update UI
                tabViews.listTabLabel.setTextColor(getResources().getColor(R.color.default_orange));
                tabViews.mapTabLabel.setTextColor(getResources().getColor(R.color.txt_dark_grey));
                tabViews.mapTabButton.setSelected(false);
                tabViews.listTabButton.setSelected(true);
                tabViews.listTabFooter.setVisibility(View.VISIBLE);
                tabViews.mapTabFooter.setVisibility(View.INVISIBLE);
            } else {
                //Update UI
                tabViews.listTabLabel.setTextColor(getResources().getColor(R.color.txt_dark_grey));
                tabViews.mapTabLabel.setTextColor(getResources().getColor(R.color.default_orange));
                tabViews.mapTabButton.setSelected(true);
                tabViews.listTabButton.setSelected(false);
                tabViews.listTabFooter.setVisibility(View.INVISIBLE);
                tabViews.mapTabFooter.setVisibility(View.VISIBLE);
            }

            // Only the first page reached is initialized with locations; later selections only
            // restyle the tabs.
            if(!pageInitialized) {
                pageInitialized = true;
                if(listPageSelected) {
                    adapter.initListPage(locations);
                } else {
                    adapter.initMapPage(locations);
                }
            }
        }
    }
}
