/*
 * Vehicle list screen with delete support, backed by an injected VehiclesListPresenter. A custom
 * edit-mode action bar holds a delete button that asks the presenter to delete, and the button's
 * state tracks how many vehicles are selected. When action 1 leaves nothing selected, the screen
 * closes through onBackPressed, with a slide-down exit in modal mode.
 */
package com.solvezo.empark.presentation.activities.vehicles;

import android.view.View;
import android.widget.TextView;

import com.solvezo.empark.R;
import com.solvezo.empark.TelparkApplication;

import javax.inject.Inject;

import unnamed.VehiclesListPresenter;
import unnamed.VehiclesPresenter;

public class VehiclesListActivity extends BaseVehicleActivity {

    @Inject
    VehiclesListPresenter presenter;

    private View deleteButton;

    @Override
    protected View createActionBar() {
        actionBarView = View.inflate(this, R.layout.actionbar_generic_with_title_and_delete, null);

        // In dashboardMode the back button shows the dashboard icon instead of the white arrow.
        setBackButton(actionBarView, R.id.actionbar_generic_back_ImageView, !dashboardMode ? R.drawable.ic_actionbar_back_white : R.drawable.ic_actionbar_dashboard);

        TextView actionBarTitle = (TextView) actionBarView.findViewById(R.id.actionbar_generic_title_TextViewPlus);
        actionBarTitle.setText(getString(R.string.vehicles_actionbar_lbl));

        return actionBarView;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Modal screens leave with a slide-down animation, and others slide right.
        if (!modalMode) {
            overridePendingTransition(R.anim.slide_right_from_minus_100, R.anim.slide_right_from_0);
        } else {
            overridePendingTransition(R.anim.stay, R.anim.slide_down_from_0);
        }
    }

    @Override
    protected void injectDependencies() {
        TelparkApplication.getInstance().getComponent().inject(this);
    }

    @Override
    protected VehiclesPresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void setActionsEnabled(boolean enabled) {
        // Only dims the button when disabling; onSelectionChanged restores full alpha.
        if (!enabled) deleteButton.setAlpha(0.3f);
    }


    @Override
    protected void initActionBarViews() {
        // Second action bar for edit mode; its back area calls setEditMode(false) rather than
        // closing the screen.
        customActionBar = View.inflate(this, R.layout.actionbar_for_vehicles_list, null);
        customActionBar.findViewById(R.id.actionbar_generic_back_LinearLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setEditMode(false);
            }
        });
        deleteButton = customActionBar.findViewById(R.id.actionbar_for_vehicles_list_delete_ImageView);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.delete();
            }
        });
        editImageView = customActionBar.findViewById(R.id.actionbar_for_vehicles_list_edit_ImageView);
        // The edit icon is hidden in this layout.
        editImageView.setVisibility(View.GONE);
    }

    @Override
    public void onSelectionChanged(int total, final int amount, int action) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                deleteButton.setEnabled(amount > 0);
                // Alpha follows the enabled state: amount 2 gives an enabled, opaque button, and
                // amount 0 gives a disabled one at 0.3.
                deleteButton.setAlpha(deleteButton.isEnabled() ? 1f : 0.3f);
            }
        });

        // The presenter may call this off the main thread, so the button update and onBackPressed
        // are posted through runOnUiThread.
        if (amount < 1 && action == 1) {
            // Nothing left selected after the action: close the list
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Going through onBackPressed applies the modal or slide-right exit animation.
                    onBackPressed();
                }
            });
        }
    }
}
