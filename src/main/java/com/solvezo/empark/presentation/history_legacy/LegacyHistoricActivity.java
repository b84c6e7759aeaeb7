/*
 * Shows history in a three-page pager for sessions, passes and payments, with a tab strip above it
 * kept in step. The pager adapter receives the repository, the error mapper, a subscription
 * container shared with this activity, a loading listener that forwards to the activity's
 * indicator, and a refresh callback. Tab buttons move the pager, and the page listener recolours
 * the labels and shows the selected tab's footer. Once the adapter has pages, the listener also
 * records the screen in analytics, asks the adapter to load that tab's data and stores the
 * position in currentTab. On destroy, the shared subscriptions are disposed and the pages cleared.
 */
package com.solvezo.empark.presentation.history_legacy;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.solvezo.empark.R;
import com.solvezo.empark.TelparkApplication;
import com.solvezo.empark.data.enums.OpenedThroughType;

import java.util.Collections;

import javax.inject.Inject;

import unnamed.ErrorMapper;
import unnamed.HistoryRepository;
import unnamed.DisposableUtils;
import unnamed.TransitionType;
import unnamed.BookingScreen;
import unnamed.BaseActivity;
import unnamed.Subscriptions;
import unnamed.LoadingListener;
import unnamed.ThemeUtils;
import unnamed.LegacyHistoryBinding;

public class LegacyHistoricActivity extends BaseActivity {

    @Inject
    HistoryRepository historyRepository;
    @Inject
    ErrorMapper errorMapper;
    private HistoryPagerAdapter tabAdapter;
    private TabViews tabViews;
    /**
     * Created in onCreate and handed to the adapter, so requests started there are disposed
     * together in onDestroy.
     */
    private Subscriptions subscriptions;
    /**
     * Starts at 0 and changes only after a page is selected while the adapter already has pages.
     */
    private int currentTab;
    private int selectedTextColor;
    private int unselectedTextColor;

    /**
     * Target of the adapter's refresh callback; it simply calls refresh on the given activity.
     */
    private static void refreshData(LegacyHistoricActivity self) {
        self.refresh();
    }
    @Override
    protected View inflateView() {
        return LegacyHistoryBinding.inflate(getLayoutInflater()).getRoot();
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.vc_title_history);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after super so the exit transition overrides the default back animation.
        navigator.applyTransition(this, TransitionType.ACTIVITY_EXIT);
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        navigator.applyTransition(this, TransitionType.ACTIVITY_ENTER);
        // Injection must precede building the adapter, which takes historyRepository and
        // errorMapper.
        TelparkApplication.getAppComponent().inject(this);
        subscriptions = new Subscriptions();
        // Must run before anything below touches tabViews, including the page listener's
        // constructor.
        bindTabViews();
        // Both colours must be resolved before the TabPageListener is built, since its constructor
        // styles the tabs with them.
        selectedTextColor = ThemeUtils.resolveColor(this, R.attr.tabSelectedTextColor);
        unselectedTextColor = ThemeUtils.resolveColor(this, R.attr.cellPrimaryTextColor);

        tabAdapter = new HistoryPagerAdapter(this, subscriptions, historyRepository, errorMapper, new LoadingListener() {
            @Override
            public void onShow() {
                LegacyHistoricActivity.this.showLoading();
            }

            @Override
            public void onDismiss() {
                LegacyHistoricActivity.this.hideLoading();
            }
        }, () -> refreshData(LegacyHistoricActivity.this));

        tabViews.pager.setAdapter(tabAdapter);
        // The listener's constructor styles the strip for currentTab at once; on a fresh start
        // that is 0, so the sessions tab is highlighted.
        tabViews.pager.setOnPageChangeListener(new TabPageListener(currentTab));
        tabViews.pager.setCurrentItem(currentTab);
        tabViews.parkingButton.setOnClickListener(this::onSessionsTabClick);
        tabViews.passesButton.setOnClickListener(this::onPassesTabClick);
        tabViews.paymentButton.setOnClickListener(this::onPaymentsTabClick);
    }

    @Override
    protected void onDestroy() {
        // Disposes the shared subscriptions before the pages are cleared, and both happen before
        // super.onDestroy.
        DisposableUtils.dispose(subscriptions);
        tabViews.pager.removeAllViews();
        tabAdapter.pages.clear();
        super.onDestroy();
    }

    private void onSessionsTabClick(View v) {
        // Indices 0, 1 and 2 match the cases handled in updateTabs.
        tabViews.pager.setCurrentItem(0);
    }

    private void onPassesTabClick(View v) {
        tabViews.pager.setCurrentItem(1);
    }

    private void onPaymentsTabClick(View v) {
        tabViews.pager.setCurrentItem(2);
    }

    private void bindTabViews() {
        this.tabViews = new TabViews();
        this.tabViews.parkingButton = findViewById(R.id.menu_historic_tabs_parking_btn_RelativeLayout);
        this.tabViews.parkingLabel = findViewById(R.id.menu_historic_tabs_parking_btn_TextView);
        this.tabViews.parkingFooter = findViewById(R.id.menu_historic_tabs_parking_btn_footer);
        this.tabViews.passesButton = findViewById(R.id.menu_historic_tabs_parking_passes_btn_RelativeLayout);
        this.tabViews.passesLabel = findViewById(R.id.menu_historic_tabs_parking_passes_btn_TextView);
        this.tabViews.passesFooter = findViewById(R.id.menu_historic_tabs_parking_passes_btn_footer);
        this.tabViews.paymentButton = findViewById(R.id.menu_historic_tabs_payment_btn_RelativeLayout);
        this.tabViews.paymentLabel = findViewById(R.id.menu_historic_tabs_payment_btn_TextView);
        this.tabViews.paymentFooter = findViewById(R.id.menu_historic_tabs_payment_btn_footer);
        this.tabViews.pager = findViewById(R.id.menu_historic_ViewPager);
    }

    /**
     * Holds the strip's views so updateTabs can recolour them without repeated lookups.
     */
    private class TabViews {
        RelativeLayout parkingButton;
        TextView parkingLabel;
        View parkingFooter;
        RelativeLayout passesButton;
        TextView passesLabel;
        View passesFooter;
        RelativeLayout paymentButton;
        TextView paymentLabel;
        View paymentFooter;
        ViewPager pager;
    }

    /**
     * Only page selection matters here; the scroll callbacks are left empty.
     */
    private class TabPageListener extends ViewPager.SimpleOnPageChangeListener {

        public TabPageListener(int currentTab) {
            updateTabs(currentTab);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            updateTabs(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        /**
         * Positions outside 0 to 2 change no styling and load nothing.
         */
        private void updateTabs(int position) {
            switch (position) {
                case 0:
                    tabViews.parkingLabel.setTextColor(selectedTextColor);
                    tabViews.passesLabel.setTextColor(unselectedTextColor);
                    tabViews.paymentLabel.setTextColor(unselectedTextColor);
                    tabViews.parkingFooter.setVisibility(View.VISIBLE);
                    tabViews.passesFooter.setVisibility(View.INVISIBLE);
                    tabViews.paymentFooter.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    tabViews.parkingLabel.setTextColor(unselectedTextColor);
                    tabViews.passesLabel.setTextColor(selectedTextColor);
                    tabViews.paymentLabel.setTextColor(unselectedTextColor);
                    tabViews.parkingFooter.setVisibility(View.INVISIBLE);
                    tabViews.passesFooter.setVisibility(View.VISIBLE);
                    tabViews.paymentFooter.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    tabViews.parkingLabel.setTextColor(unselectedTextColor);
                    tabViews.passesLabel.setTextColor(unselectedTextColor);
                    tabViews.paymentLabel.setTextColor(selectedTextColor);
                    tabViews.parkingFooter.setVisibility(View.INVISIBLE);
                    tabViews.passesFooter.setVisibility(View.INVISIBLE);
                    tabViews.paymentFooter.setVisibility(View.VISIBLE);
                    break;
            }
            // Assumes the pager's adapter is the HistoryPagerAdapter set in onCreate.
            HistoryPagerAdapter pagerAdapter = (HistoryPagerAdapter) tabViews.pager.getAdapter();
            // Tracking and loading only happen once the pages exist
            if (pagerAdapter.pages != null && pagerAdapter.pages.size() != 0) {
                switch (position) {
                    case 0:
                        getAnalytics().trackScreen(
                                BookingScreen.OpenedHistorySessions,
                                OpenedThroughType.NONE,
                                Collections.emptyList()
                        );
                        pagerAdapter.loadSessions();
                        break;
                    case 1:
                        getAnalytics().trackScreen(
                                BookingScreen.OpenedHistoryPasses,
                                OpenedThroughType.NONE,
                                Collections.emptyList()
                        );
                        pagerAdapter.loadPasses();
                        break;
                    case 2:
                        getAnalytics().trackScreen(
                                BookingScreen.OpenedHistoryPayments,
                                OpenedThroughType.NONE,
                                Collections.emptyList()
                        );
                        pagerAdapter.loadPayments();
                        break;
                }
                // For example, selecting position 2 with pages present records the payments
                // screen, calls loadPayments and sets currentTab to 2. With no pages yet, only the
                // colours change and currentTab keeps its old value.
                currentTab = position;
            }
        }
    }
}
