/*
 * Vehicle list screen in multiple-selection mode, backed by an injected
 * MultipleSelectionPresenter. The activity registers itself as the presenter's selection listener.
 * It shows a save button in the action bar only while at least one vehicle is selected, and
 * tapping it asks the presenter to save.
 */
package com.solvezo.empark.presentation.activities.vehicles;

import android.view.View;
import android.widget.TextView;

import com.solvezo.empark.R;
import com.solvezo.empark.TelparkApplication;

import javax.inject.Inject;

import unnamed.MultipleSelectionPresenter;
import unnamed.SelectionListener;
import unnamed.VehiclesPresenter;

/**
 * Activity for selecting one or more vehicles from the list of vehicles.
 */
public class MultipleSelectionVehiclesListActivity extends BaseVehicleActivity {

    /**
     * Filled by injectDependencies through the application component; getPresenter hands it to the
     * base class.
     */
    @Inject
    MultipleSelectionPresenter presenter;

    private View saveButton;

    @Override
    protected int getActionBarType() {
        return 1;
    }

    @Override
    protected View createActionBar() {
        actionBarView = View.inflate(this, R.layout.actionbar_for_renfe_setup_vehicle, null);

        // The action bar is white here whatever useWhiteActionBar holds.
        setActionBarColor(actionBarView, getResources().getColor(android.R.color.white));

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
        // The cast registers this activity, so the presenter reports selection counts through
        // onSelectionChanged.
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
        this.saveButton = findViewById(R.id.actionbar_generic_save_TextViewPlus);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.save();
            }
        });
        // The save button starts invisible and disabled until onSelectionChanged reports a
        // selection.
        saveButton.setAlpha(0);
        saveButton.setEnabled(false);
    }

    @Override
    public void onSelectionChanged(int total, final int amount, int action) {
        // The presenter may call this off the main thread, so the update is posted through
        // runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                saveButton.setAlpha(amount > 0 ? 1f : 0f);
                // Enabled state follows alpha: amount 3 gives alpha 1 and an enabled button, while
                // amount 0 gives alpha 0 and a disabled one, so a hidden button cannot be tapped.
                saveButton.setEnabled(saveButton.getAlpha() == 1);
            }
        });
    }
}
