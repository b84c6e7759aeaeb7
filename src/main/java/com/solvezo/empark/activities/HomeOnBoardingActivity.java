/*
 * Shows an onboarding pager to guests and starts a guest Intercom session. The pager is filled
 * from the onboarding data in AccountManager, with one indicator dot per page, and the dot for the
 * selected page is filled in. Login and register buttons open their screens. initViews must run
 * before setupPager, which reads the views it stores. The activity is registered on the event bus
 * so that a successful LoginEvent finishes it, and it unregisters in onDestroy.
 */
package com.solvezo.empark.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solvezo.empark.R;
import com.solvezo.empark.activities._base.BaseActivity;
import com.solvezo.empark.utils.RxEventBus;

import java.util.ArrayList;

import unnamed.OnBoardingPagerAdapter;
import unnamed.IntercomManager;
import unnamed.LoginEvent;
import unnamed.AccountManager;
import unnamed.Subscribe;

public class HomeOnBoardingActivity extends BaseActivity {

    private PagerViews views;
    /**
     * Index i holds the dot for page i. The field is null until createIndicators runs.
     */
    private ArrayList<ImageView> indicators;


    @Override
    protected int getLayout() {
        return R.layout.home_view_pager;
    }

    @Override
    protected View getActionBarView() {
        return null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /* Bus */
        RxEventBus.getInstance().register(this);

        IntercomManager.getInstance().startGuestSession();

        /* View Pager */
        this.initViews();
        this.setupPager();
    }

    // VIEW PAGER //////////////////////////////////////////////////////////////////////////////////

    private void initViews(){
        views           = new PagerViews();
        views.pager     = (ViewPager)findViewById(R.id.home_view_pager_ViewPager);

        views.indicatorLayout   = (LinearLayout)findViewById(R.id.home_view_pager_indicator);
        views.loginButton       = (LinearLayout)findViewById(R.id.home_view_pager_login_btn_LinearLayout);
        views.registerButton    = (LinearLayout)findViewById(R.id.home_view_pager_register_btn_LinearLayout);
    }

    private void setupPager(){

        OnBoardingPagerAdapter adapter = new OnBoardingPagerAdapter(getApplicationContext(), true, 6, AccountManager.getInstance().getOnBoardingData());
        views.pager.setAdapter(adapter);
        // Keeps up to five pages on each side of the current one attached, so nearby pages are not
        // rebuilt on swipe.
        views.pager.setOffscreenPageLimit(5);
        views.pager.setOnPageChangeListener(new IndicatorPageListener());

        // The dot count comes from the adapter, so it follows the onboarding data. Dot 0 is filled
        // because the pager starts on the first page.
        createIndicators(views.pager.getAdapter().getCount());
        updateIndicator(0);

        views.loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeOnBoardingActivity.this, LoginActivity.class));
            }
        });

        views.registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(HomeOnBoardingActivity.this, RegisterActivity.class);
                // Asks RegisterActivity to hide its back button.
                intent.putExtra("hide_back_button", true);

                startActivity(intent);
            }
        });
    }

    private class IndicatorPageListener extends ViewPager.SimpleOnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            updateIndicator(position);
        }
    }

    /**
     * Resets every dot to empty, then fills the active one. Nothing happens while the list is null
     * or empty. active must be below the dot count, or get throws.
     */
    private void updateIndicator(int active) {

        if(this.indicators != null && this.indicators.size() > 0){

            clearIndicators();

            ImageView i = this.indicators.get(active);
            if (i != null) i.setImageResource(R.drawable.view_pager_indicador_circle_filled);
        }
    }

    private void clearIndicators(){
        for (ImageView img : indicators) {
            img.setImageResource(R.drawable.view_pager_indicador_circle_empty);
        }
    }

    private void createIndicators(int count){

        // Clearing first keeps repeated calls from adding duplicate dots.
        views.indicatorLayout.removeAllViews();
        this.indicators = new ArrayList<ImageView>(count);

        for (int i = 0; i < count; i++) {
            ImageView indicator = new ImageView(this);
            // Ten pixels of right padding separate adjacent dots.
            indicator.setPadding(0, 0, 10, 0);
            indicator.setImageResource(R.drawable.view_pager_indicador_circle_empty);
            this.indicators.add(indicator);
            views.indicatorLayout.addView(indicator);
        }
    }

    /**
     * Holds the views looked up once in initViews.
     */
    private class PagerViews {
        ViewPager pager;
        LinearLayout indicatorLayout;
        LinearLayout loginButton;
        LinearLayout registerButton;
    }


    /* Bus */

    @Subscribe
    public void destroyOnBoarding(LoginEvent event){
        if (event != null && event.isSuccessful()){finish();}
    }

    @Override
    protected void onDestroy() {
        RxEventBus.getInstance().unregister(this);
        super.onDestroy();
    }

}
