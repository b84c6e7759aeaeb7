/*
 * Vehicle list screen in single-selection mode, backed by an injected SingleSelectionPresenter. It
 * registers itself as the presenter's selection listener. When onSelectionChanged reports action 1
 * with nothing selected, it closes itself through onBackPressed. Its action bar has no extra
 * buttons.
 */
package com.solvezo.empark.presentation.activities.vehicles;

import android.view.View;
import android.widget.TextView;

import com.solvezo.empark.R;
import com.solvezo.empark.TelparkApplication;

import javax.inject.Inject;

import unnamed.SingleSelectionPresenter;
import unnamed.SelectionListener;
import unnamed.VehiclesPresenter;

/**
 * Activity for selecting a single vehicle from the list of vehicles.
 */
public class SingleSelectionVehiclesListActivity extends BaseVehicleActivity {

    @Inject
    SingleSelectionPresenter presenter;

    @Override
    protected int getActionBarType() {
        return 1;
    }

    @Override
    protected View createActionBar() {
        actionBarView = View.inflate(this, R.layout.actionbar_generic_with_title, null);

        // With useWhiteActionBar, the white theme, an orange bar colour and dark grey title text
        // are applied and no back button is set; otherwise a back button is set.
        if (useWhiteActionBar) {
            setTheme(R.style.TelpakTheme_ActionBar_White);
            setActionBarColor(actionBarView, getResources().getColor(R.color.default_orange));
            TextView actionBarTitle = (TextView) actionBarView.findViewById(R.id.actionbar_generic_title_TextViewPlus);
            actionBarTitle.setTextColor(getResources().getColor(R.color.txt_dark_grey));
        } else {
            // In dashboardMode the button shows the dashboard icon rather than the white back
            // arrow.
            setBackButton(actionBarView, R.id.actionbar_generic_back_ImageView, !dashboardMode ? R.drawable.ic_actionbar_back_white : R.drawable.ic_actionbar_dashboard);
        }

        // The title is looked up again here so its text is set in both branches.
        TextView actionBarTitle = (TextView) actionBarView.findViewById(R.id.actionbar_generic_title_TextViewPlus);
        actionBarTitle.setText(getString(R.string.vehicles_actionbar_lbl));

        return actionBarView;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_right_from_minus_100, R.anim.slide_right_from_0);
    }

    @Override
    protected void injectDependencies() {
        TelparkApplication.getInstance().getComponent().inject(this);
    }

    @Override
    protected void initPresenter() {
        getPresenter().addListener((SelectionListener) this);
        getPresenter().init(useWhiteActionBar, true);
    }

    @Override
    protected VehiclesPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void setActionsEnabled(boolean enabled) {
        // No actions available
    }

    @Override
    protected void initActionBarViews() {
        // No actions available
    }

    @Override
    public void onSelectionChanged(int total, int amount, int action) {
        // Example: amount 0 with action 1 closes the screen, while amount 0 with any other action,
        // or amount 1 with action 1, leaves it open.
        if (amount < 1 && action == 1) {
            // Nothing left selected after the action: close the list
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onBackPressed();
                }
            });
        }
    }
}
