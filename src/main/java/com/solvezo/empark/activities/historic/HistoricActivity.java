/*
 * Shows a three-tab history screen (parking, passes, payment) whose pages come from a
 * HistoricPagerAdapter inside a ViewPager. onCreate binds the tab views, attaches the adapter and
 * a TabPageListener, and makes each tab header jump the pager to its index. The listener then
 * keeps the header colours and underline footers, the adapter's visible list and the shared
 * selectedTab field in step with the current page. The adapter's loading and action callbacks are
 * forwarded to the base activity's loading view and pager-action handler, and write access to
 * external storage is requested on start.
 */
package com.solvezo.empark.activities.historic;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.empark.R;
import com.solvezo.empark.activities._base.BaseActivity2;
import com.solvezo.empark.utils.TextViewPlus;

import unnamed.HistoricPagerAdapter;
import unnamed.PagerActionListener;
import unnamed.PagerSingleActionListener;
import unnamed.PermissionDeniedCallback;
import unnamed.PermissionRequester;

public class HistoricActivity extends BaseActivity2 {

    /**
     * Index of the shown tab; starts at 0 (parking) and is only updated by selectTab when the
     * adapter has items.
     */
    private int selectedTab;
    private TabViews tabViews;
    private HistoricPagerAdapter pagerAdapter;

    /**
     * True when the intent extra comes_from_dashboard is set; only createActionBarView assigns it,
     * so until then it is false. It picks the back icon and the enter and exit animations.
     */
    private boolean fromDashboard;

    @Override
    protected int getLayoutId() {
        return R.layout.menu_historic;
    }

    @Override
    protected View createActionBarView() {
        // A missing intent or a missing extra both leave the flag false.
        fromDashboard = (getIntent() != null && getIntent().getBooleanExtra("comes_from_dashboard", false));

        @SuppressLint("InflateParams") View cv = View.inflate(this, R.layout.actionbar_generic_with_title, null);
        setupBackButton(cv);
        TextView titleTv = (TextView) cv.findViewById(R.id.actionbar_generic_title_TextViewPlus);
        titleTv.setText(getString(R.string.historic_actionbar_lbl));
        cv.findViewById(R.id.actionbar_generic_notifications_ImageView).setVisibility(View.GONE);
        return cv;
    }

    private void setupBackButton(View cv) {
        if (fromDashboard) {
            setActionBarButtonIcon(cv, R.id.actionbar_generic_back_ImageView, R.drawable.ic_actionbar_dashboard);
        } else {
            setActionBarButtonIcon(cv, R.id.actionbar_generic_back_ImageView, R.drawable.ic_actionbar_back_white);
        }
    }

    @Override
    protected int getTabCount() {
        // Returns 3 for a reduced menu, otherwise 4.
        return isReducedMenu() ? 3 : 4;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dashboard launches slide up over a static screen, and other launches slide in from the
        // right; onBackPressed plays the reverse of whichever pair is chosen here.
        overridePendingTransition(fromDashboard ? R.anim.slide_up_from_100 : R.anim.slide_left_from_100, fromDashboard ? R.anim.stay: R.anim.slide_left_from_0);

        this.bindTabViews();
        this.pagerAdapter = new HistoricPagerAdapter(this, new PagerActionListener() {
            @Override
            public void onLoadingStarted() {
                showLoadingView();
            }

            @Override
            public void onLoadingFinished() {
                hideLoadingView();
            }
        }, new PagerSingleActionListener() {
            @Override
            public void onAction() {
                handlePagerAction();
            }
        });
        // The adapter must be set before TabPageListener is built, because its constructor calls
        // selectTab, which reads getAdapter() and would dereference null otherwise.
        tabViews.viewPager.setAdapter(this.pagerAdapter);
        tabViews.viewPager.setOnPageChangeListener(new TabPageListener(selectedTab));
        // With the default selectedTab of 0 the pager opens on the parking tab.
        tabViews.viewPager.setCurrentItem(selectedTab);

        tabViews.parkingTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tabViews.viewPager.setCurrentItem(0);
            }
        });
        tabViews.passesTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tabViews.viewPager.setCurrentItem(1);
            }
        });
        tabViews.paymentTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tabViews.viewPager.setCurrentItem(2);
            }
        });
        // A denial reaches showMissingStorageMessage either through the requester's callback or
        // through onRequestPermissionsResult.
        requestStoragePermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // If request is cancelled, the result arrays are empty.
        switch (requestCode) {
            // Request code 1 is the one passed in requestStoragePermission; other codes are
            // ignored.
            case 1: {
                // An empty result array, from a cancelled request, counts as a denial.
                if (grantResults.length == 0
                        || grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    showMissingStorageMessage();
                }
                break;
            }
        }
    }

    private void requestStoragePermission() {
        PermissionRequester.getInstance().requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 1, null, new PermissionDeniedCallback() {
            @Override
            public void onPermissionDenied() {
                showMissingStorageMessage();
            }
        });
    }

    private void showMissingStorageMessage() {
        showMessage(getString(R.string.historic_missing_storage_permission_lbl));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the pager's pages and the adapter's item list; after this, selectTab skips the
        // adapter calls because items is empty.
        tabViews.viewPager.removeAllViews();
        pagerAdapter.items.clear();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(fromDashboard ? R.anim.stay : R.anim.slide_right_from_minus_100, fromDashboard ? R.anim.slide_down_from_0 : R.anim.slide_right_from_0);
    }

    private void bindTabViews() {
        this.tabViews = new TabViews();
        this.tabViews.parkingTab = (RelativeLayout) this.findViewById(R.id.menu_historic_tabs_parking_btn_RelativeLayout);
        this.tabViews.parkingLabel = (TextViewPlus) this.findViewById(R.id.menu_historic_tabs_parking_btn_TextViewPlus);
        this.tabViews.parkingFooter = this.findViewById(R.id.menu_historic_tabs_parking_btn_footer);
        this.tabViews.passesTab = (RelativeLayout) this.findViewById(R.id.menu_historic_tabs_parking_passes_btn_RelativeLayout);
        this.tabViews.passesLabel = (TextViewPlus) this.findViewById(R.id.menu_historic_tabs_parking_passes_btn_TextViewPlus);
        this.tabViews.passesFooter = this.findViewById(R.id.menu_historic_tabs_parking_passes_btn_footer);
        this.tabViews.paymentTab = (RelativeLayout) this.findViewById(R.id.menu_historic_tabs_payment_btn_RelativeLayout);
        this.tabViews.paymentLabel = (TextViewPlus) this.findViewById(R.id.menu_historic_tabs_payment_btn_TextViewPlus);
        this.tabViews.paymentFooter = this.findViewById(R.id.menu_historic_tabs_payment_btn_footer);
        this.tabViews.viewPager = (ViewPager) this.findViewById(R.id.menu_historic_ViewPager);
    }

    /**
     * Drives tab highlighting from page changes, so taps and swipes both end up in selectTab.
     */
    private class TabPageListener extends ViewPager.SimpleOnPageChangeListener {

        /**
         * Highlights the initial tab straight away, because onPageSelected is not called for the
         * page set at start-up.
         */
        public TabPageListener(int selectedTab) {
            this.selectTab(selectedTab);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            this.selectTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @SuppressWarnings("deprecation")
        private void selectTab(int position) {
            switch (position) {
                case 0: {
                    HistoricActivity.this.tabViews.parkingLabel.setTextColor(HistoricActivity.this.getResources().getColor(R.color.default_orange));
                    HistoricActivity.this.tabViews.passesLabel.setTextColor(HistoricActivity.this.getResources().getColor(R.color.txt_dark_grey));
                    HistoricActivity.this.tabViews.paymentLabel.setTextColor(HistoricActivity.this.getResources().getColor(R.color.txt_dark_grey));

                    HistoricActivity.this.tabViews.parkingFooter.setVisibility(View.VISIBLE);
                    HistoricActivity.this.tabViews.passesFooter.setVisibility(View.INVISIBLE);
                    HistoricActivity.this.tabViews.paymentFooter.setVisibility(View.INVISIBLE);
                    break;
                }
                case 1: {
                    HistoricActivity.this.tabViews.parkingLabel.setTextColor(HistoricActivity.this.getResources().getColor(R.color.txt_dark_grey));
                    HistoricActivity.this.tabViews.passesLabel.setTextColor(HistoricActivity.this.getResources().getColor(R.color.default_orange));
                    HistoricActivity.this.tabViews.paymentLabel.setTextColor(HistoricActivity.this.getResources().getColor(R.color.txt_dark_grey));

                    HistoricActivity.this.tabViews.parkingFooter.setVisibility(View.INVISIBLE);
                    HistoricActivity.this.tabViews.passesFooter.setVisibility(View.VISIBLE);
                    HistoricActivity.this.tabViews.paymentFooter.setVisibility(View.INVISIBLE);
                    break;
                }
                case 2: {
                    HistoricActivity.this.tabViews.parkingLabel.setTextColor(HistoricActivity.this.getResources().getColor(R.color.txt_dark_grey));
                    HistoricActivity.this.tabViews.passesLabel.setTextColor(HistoricActivity.this.getResources().getColor(R.color.txt_dark_grey));
                    HistoricActivity.this.tabViews.paymentLabel.setTextColor(HistoricActivity.this.getResources().getColor(R.color.default_orange));

                    HistoricActivity.this.tabViews.parkingFooter.setVisibility(View.INVISIBLE);
                    HistoricActivity.this.tabViews.passesFooter.setVisibility(View.INVISIBLE);
                    HistoricActivity.this.tabViews.paymentFooter.setVisibility(View.VISIBLE);
                    break;
                }
            }

            // The adapter is only told which history to show, and selectedTab is only recorded,
            // when it already holds items; for example, selecting page 1 with an empty list turns
            // the passes label orange but leaves selectedTab unchanged.
            HistoricPagerAdapter adapter = (HistoricPagerAdapter) HistoricActivity.this.tabViews.viewPager.getAdapter();
            if (adapter.items != null && adapter.items.size() != 0) {
                switch (position) {
                    case 0: {
                        adapter.showParkingHistory();
                        break;
                    }
                    case 1: {
                        adapter.showPassesHistory();
                        break;
                    }
                    case 2: {
                        adapter.showPaymentHistory();
                        break;
                    }
                }
                HistoricActivity.this.selectedTab = position;
            }
        }
    }

    /**
     * Holds the views found in bindTabViews; every field stays null until that method runs.
     */
    private class TabViews {

        RelativeLayout parkingTab;
        TextViewPlus parkingLabel;
        View parkingFooter;

        RelativeLayout passesTab;
        TextViewPlus passesLabel;
        View passesFooter;

        RelativeLayout paymentTab;
        TextViewPlus paymentLabel;
        View paymentFooter;

        ViewPager viewPager;

    }
}
