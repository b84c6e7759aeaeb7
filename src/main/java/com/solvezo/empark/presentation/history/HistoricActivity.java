/*
 * Shows three history lists as pages of a ViewPager with a custom tab strip above it: parking
 * sessions, passes and payments. HistoricAdapter owns the page views and loads each list. The
 * activity gives it the data source, the presenter, a loading listener bridged to showLoading and
 * hideLoading, and a refresh callback. PageChangeListener keeps the tab labels and underline
 * footers in step with the selected page. Once the adapter has page views, it also logs an
 * analytics event and asks the adapter to load that page's data. Storage write permission is
 * requested on creation, and a denial shows an error; onDestroy releases the tracker and page
 * views.
 */
package com.solvezo.empark.presentation.history;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.solvezo.empark.R;
import com.solvezo.empark.TelparkApplication;
import com.solvezo.empark.data.enums.OpenedThroughType;
import com.solvezo.empark.presentation.shared.activities.BaseActivity;
import com.solvezo.empark.utils.TextViewPlus;
import com.solvezo.empark.utils.ThemeUtils;

import javax.inject.Inject;

import kotlin.Unit;
import unnamed.AnalyticsEvent;
import unnamed.HistoryDataSource;
import unnamed.PasswordPresenter;
import unnamed.PermissionHelper;
import unnamed.PermissionType;
import unnamed.ScreenTracker;
import unnamed.TrackerUtils;
import unnamed.TransitionType;
import unnamed.LoadingListener;

public class HistoricActivity extends BaseActivity {
    // region Inner Classes
    private class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
        /**
         * Styles the tabs for the starting page as soon as the listener is built, so the strip is
         * right before any page-selected callback. If the adapter has no page views yet, this only
         * restyles the tabs.
         */
        public PageChangeListener(int itemSelected) {
            updateTabs(itemSelected);
        }

        @Override
        public void onPageSelected(final int position) {
            updateTabs(position);
        }

        /**
         * Positions 0, 1 and 2 map to parking, passes and payments, and any other position changes
         * no styling. The selected tab gets the themed selected colour and a visible footer. The
         * others get the primary text colour and an INVISIBLE footer, which still takes up its
         * layout space.
         */
        private void updateTabs(final int position) {
            switch (position) {
                case 0:
                    tabViews.parkingTabLabel.setTextColor(selectedTextColor);
                    tabViews.passesTabLabel.setTextColor(unselectedTextColor);
                    tabViews.paymentsTabLabel.setTextColor(unselectedTextColor);

                    tabViews.parkingTabFooter.setVisibility(View.VISIBLE);
                    tabViews.passesTabFooter.setVisibility(View.INVISIBLE);
                    tabViews.paymentsTabFooter.setVisibility(View.INVISIBLE);
                    break;

                case 1:
                    tabViews.parkingTabLabel.setTextColor(unselectedTextColor);
                    tabViews.passesTabLabel.setTextColor(selectedTextColor);
                    tabViews.paymentsTabLabel.setTextColor(unselectedTextColor);

                    tabViews.parkingTabFooter.setVisibility(View.INVISIBLE);
                    tabViews.passesTabFooter.setVisibility(View.VISIBLE);
                    tabViews.paymentsTabFooter.setVisibility(View.INVISIBLE);
                    break;

                case 2:
                    tabViews.parkingTabLabel.setTextColor(unselectedTextColor);
                    tabViews.passesTabLabel.setTextColor(unselectedTextColor);
                    tabViews.paymentsTabLabel.setTextColor(selectedTextColor);

                    tabViews.parkingTabFooter.setVisibility(View.INVISIBLE);
                    tabViews.passesTabFooter.setVisibility(View.INVISIBLE);
                    tabViews.paymentsTabFooter.setVisibility(View.VISIBLE);
                    break;
            }

            // The pager's adapter is cast back to HistoricAdapter to reach its page views. This
            // needs an adapter to be set, and it must be of that type.
            HistoricAdapter adapter = (HistoricAdapter) tabViews.pager.getAdapter();
            SparseArray<RelativeLayout> pageViews = adapter.pageViews;

            // Loading and the currentPage update are skipped while pageViews is null or empty, so
            // a selection at that point only restyles the tabs.
            if (pageViews != null && pageViews.size() != 0) {
                switch (position) {
                    case 0:
                        getAnalytics().logEvent(AnalyticsEvent.OpenedHistorySessions, OpenedThroughType.NONE);
                        adapter.loadSessions();
                        break;

                    case 1:
                        getAnalytics().logEvent(AnalyticsEvent.OpenedHistoryPasses, OpenedThroughType.NONE);
                        adapter.loadPasses();
                        break;

                    case 2:
                        getAnalytics().logEvent(AnalyticsEvent.OpenedHistoryPayments, OpenedThroughType.NONE);
                        adapter.loadPayments();
                        break;
                }

                // currentPage changes only after a load was triggered, so it records the last page
                // whose data was requested.
                currentPage = position;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Filled by bindTabViews. Each of the three tabs has a container that takes clicks, a label
     * whose colour marks selection and a footer used as the underline.
     */
    private class TabViews {
        RelativeLayout parkingTabContainer;
        TextViewPlus parkingTabLabel;
        View parkingTabFooter;

        RelativeLayout passesTabContainer;
        TextViewPlus passesTabLabel;
        View passesTabFooter;

        RelativeLayout paymentsTabContainer;
        TextViewPlus paymentsTabLabel;
        View paymentsTabFooter;

        ViewPager pager;
    }
    // endregion

    // region Constants
    private static final int STORAGE_PERMISSION_REQUEST_CODE = 0x1;
    // endregion

    // region Member Variables
    private TabViews tabViews;
    /**
     * Kept as a field so onDestroy can clear its page views.
     */
    private HistoricAdapter adapter;

    private int selectedTextColor;
    private int unselectedTextColor;

    /**
     * Starts at 0 and is not restored from savedInstanceState in onCreate, so the screen opens on
     * the parking tab.
     */
    private int currentPage;
    /**
     * Created in onCreate, handed to the adapter and released in onDestroy.
     */
    private ScreenTracker tracker;

    @Inject
    HistoryDataSource historyDataSource;
    @Inject
    PasswordPresenter presenter;
    // endregion

    // region Helper Methods
    private void requestStoragePermission() {
        // Only the denial callback is given; the null arguments pass no other handlers.
        PermissionHelper.requestPermission(this, PermissionType.WRITE_TO_STORAGE,
                STORAGE_PERMISSION_REQUEST_CODE, null, () -> onStoragePermissionDenied(), null);
    }
    // endregion

    // region Events
    private Unit onStoragePermissionDenied() {
        showError(getString(R.string.historic_missing_storage_permission_lbl_android));
        return Unit.INSTANCE;
    }

    private void onPassesTabClicked(View view) {
        // Moving the pager fires onPageSelected, which restyles the tabs and loads that page's
        // data.
        tabViews.pager.setCurrentItem(1);
    }

    private void onPaymentsTabClicked(View view) {
        tabViews.pager.setCurrentItem(2);
    }
    // endregion

    // region Helper Methods
    private void bindTabViews() {
        this.tabViews = new TabViews();

        // Parking history
        this.tabViews.parkingTabContainer =
                (RelativeLayout) findViewById(R.id.menu_historic_tabs_parking_btn_RelativeLayout);

        this.tabViews.parkingTabLabel =
                (TextViewPlus) findViewById(R.id.menu_historic_tabs_parking_btn_TextViewPlus);

        this.tabViews.parkingTabFooter = findViewById(R.id.menu_historic_tabs_parking_btn_footer);

        // Passes history
        this.tabViews.passesTabContainer =
                (RelativeLayout) findViewById(R.id.menu_historic_tabs_parking_passes_btn_RelativeLayout);

        this.tabViews.passesTabLabel =
                (TextViewPlus) findViewById(R.id.menu_historic_tabs_parking_passes_btn_TextViewPlus);

        this.tabViews.passesTabFooter = findViewById(R.id.menu_historic_tabs_parking_passes_btn_footer);

        // Payments history
        this.tabViews.paymentsTabContainer =
                (RelativeLayout) findViewById(R.id.menu_historic_tabs_payment_btn_RelativeLayout);

        this.tabViews.paymentsTabLabel =
                (TextViewPlus) findViewById(R.id.menu_historic_tabs_payment_btn_TextViewPlus);

        this.tabViews.paymentsTabFooter = findViewById(R.id.menu_historic_tabs_payment_btn_footer);

        // Pager
        this.tabViews.pager = (ViewPager) findViewById(R.id.menu_historic_ViewPager);
    }
    // endregion

    // region Base Activity Overrides
    @Override
    protected int getLayoutResId() {
        return R.layout.menu_historic;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.vc_title_history);
    }
    // endregion

    // region Activity Overrides
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        transitionHelper.transition(this, TransitionType.ACTIVITY_EXIT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This enter transition pairs with the exit transition run in onBackPressed.
        transitionHelper.transition(this, TransitionType.ACTIVITY_ENTER);
        // Injection must come before the adapter is built, since the adapter receives
        // historyDataSource and presenter.
        TelparkApplication.appComponent().inject(this);

        this.tracker = new ScreenTracker();
        this.bindTabViews();

        // The colours must be set before PageChangeListener is constructed, because its
        // constructor already styles the tabs with them.
        this.selectedTextColor = ThemeUtils.getColor(this, R.attr.tabSelectedTextColor);
        this.unselectedTextColor = ThemeUtils.getColor(this, R.attr.cellPrimaryTextColor);

        // The LoadingListener forwards the adapter's show and dismiss requests to this activity's
        // loading view.
        adapter = new HistoricAdapter(this, this.tracker, historyDataSource, presenter, new LoadingListener() {
            @Override
            public void onShow() {
                showLoading();
            }

            @Override
            public void onDismiss() {
                hideLoading();
            }
        }, () -> refreshData());

        // Assign adapter to the pager
        this.tabViews.pager.setAdapter(adapter);
        // The listener is created after setAdapter because its constructor calls updateTabs, which
        // reads the pager's adapter. With no adapter set, reading pageViews would throw.
        this.tabViews.pager.setOnPageChangeListener(new PageChangeListener(this.currentPage));
        // Selects the page held in currentPage, which is 0 on a fresh start.
        this.tabViews.pager.setCurrentItem(this.currentPage);

        // Assign tab behaviours
        this.tabViews.parkingTabContainer.setOnClickListener(view -> this.tabViews.pager.setCurrentItem(0));

        this.tabViews.passesTabContainer.setOnClickListener(view -> onPassesTabClicked(view));

        this.tabViews.paymentsTabContainer.setOnClickListener(view -> onPaymentsTabClicked(view));

        // Permission is requested on each onCreate, including after the activity is recreated.
        this.requestStoragePermission();
    }

    @Override
    protected void onDestroy() {
        // Release tracker
        TrackerUtils.release(this.tracker);

        // Release views
        this.tabViews.pager.removeAllViews();
        // Clears the adapter's cached page views after the pager has dropped them, so the adapter
        // keeps no views of this finished activity.
        adapter.pageViews.clear();

        super.onDestroy();
    }
    // endregion

    // region Listener Methods
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                           final int[] grantResults) {
        // An empty grantResults, which Android sends when the request is interrupted, counts as a
        // denial. Otherwise only the first result is checked.
        if (requestCode == STORAGE_PERMISSION_REQUEST_CODE && (grantResults.length == 0 ||
                grantResults[0] == PackageManager.PERMISSION_DENIED)) {
            onStoragePermissionDenied();
        }
    }
    // endregion
}
