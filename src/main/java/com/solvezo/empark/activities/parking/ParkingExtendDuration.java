/*
 * Adapts the duration picker for extending a running session. Fares come from AccountManager's
 * current fares rather than a request. Every shown duration is offset by the time already charged
 * in costTimePair. The seek bar cannot be moved below currentIndex. The first entry with a
 * non-negative cost sets nextIndex and, unless spanishPosition is set, the starting selection.
 * Cost pairs hold the existing cost plus the new fare's cost, and getLocaleTag returns "+ ".
 */
package com.solvezo.empark.activities.parking;

import android.view.View;
import android.widget.TextView;

import com.solvezo.empark.R;
import com.solvezo.empark.activities.parking._base.BaseParkingDurationActivity;
import com.solvezo.empark.data.models.EOSCostTimePair;
import com.solvezo.empark.data.models.EOSStrippedParkingStay;
import com.solvezo.empark.data.models.EOSVehicle;
import com.solvezo.empark.utils.CountryNameUtils;
import com.solvezo.empark.utils.DateFormatter;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

import unnamed.AccountManager;

public class ParkingExtendDuration extends BaseParkingDurationActivity {

    @Override
    protected View createActionBarView() {
        View customView = View.inflate(this, R.layout.actionbar_generic_with_title_and_action, null);
        initActionBarView(customView);
        ((TextView) customView.findViewById(R.id.actionbar_generic_title_TextViewPlus)).setText(getString(R.string.parking_duration_actionbar_lbl));
        zoneLabel = (TextView) customView.findViewById(R.id.actionbar_generic_action_TextViewPlus);
        zoneLabel.setText(getString(R.string.zone));
        return customView;
    }

    @Override
    protected void onSessionExtrasRead(int index, String token, final EOSVehicle v) {
        // No network request is made here; the fares already held by AccountManager are reused
        // with the given index.
        this.onFaresLoaded(index, AccountManager.getInstance().getCurrentFares());
    }

    @Override
    protected void onFaresReady() {
        // The charged milliseconds are converted to seconds and added. For example, 1800 s plus
        // 3,600,000 ms gives 5400 s. The division is integer, so any sub-second remainder is
        // dropped.
        Long maxTimeLabelTime = (faresData.getSimpleViewFares().get(stayCount - 1).getChargedDurationInSeconds() + (costTimePair.getCharged_duration_ms()) / 1000);
        Long minTimeLabelTime = (faresData.getSimpleViewFares().get(0).getChargedDurationInSeconds() + (costTimePair.getCharged_duration_ms()) / 1000);
        maxTimeLabel.setText(DateFormatter.getInstance().formatDuration(maxTimeLabelTime, true));
        minTimeLabel.setText(DateFormatter.getInstance().formatDuration(minTimeLabelTime, true));
    }

    @Override
    protected void onSimpleFaresReady() {
        for (int i = 0; i < faresData.getSimpleViewFares().size(); ++i) {
            EOSStrippedParkingStay stay = faresData.getSimpleViewFares().get(i);
            // Entries with a negative cost are skipped, and the first entry costing zero or more
            // becomes nextIndex.
            if (stay.getCost() >= 0.0D) {
                nextIndex = i;
                // When spanishPosition is set, or when no entry qualifies, selectedIndex keeps its
                // earlier value.
                if (!spanishPosition) {
                    selectedIndex = i;
                }
                break;
            }
        }

        // Progress is the index times stepSize. For example, index 2 with stepSize 1 gives
        // progress 2.
        seekBar.setProgress(selectedIndex * stepSize);
    }

    @Override
    protected void applyStartDate() {
        // nothing
    }


    @Override
    protected EOSCostTimePair buildCostTimePair(Double cost) {
        EOSCostTimePair cp = new EOSCostTimePair();

        // BigDecimal keeps the sum at two decimals with half-even rounding. For example, 1.50 +
        // 0.75 gives 2.25. Values built from a double carry its binary value until setScale rounds
        // it.
        BigDecimal newCost = new BigDecimal(costTimePair.getCost());
        BigDecimal costToAdd = new BigDecimal(cost.doubleValue());

        newCost = newCost.add(costToAdd).setScale(2, RoundingMode.HALF_EVEN);

        cp.setCost(newCost.doubleValue());
        // Only the cost is set on the returned pair; the duration is left null.
        cp.setDurationMs(null);

        return cp;
    }


    @Override
    protected void onDurationResolved() {

        EOSStrippedParkingStay st = this.faresData.getSimpleViewFares().get(progressToIndex(this.seekBar.getProgress()));
        // This uses the same offset as the range labels: the fare's charged seconds plus the
        // session's charged milliseconds divided by 1000.
        Long cded = st.getChargedDurationInSeconds() + (costTimePair.getCharged_duration_ms()) / 1000;
        timeLabel.setText(DateFormatter.getInstance().formatDuration(cded, true));

        DecimalFormat df = CountryNameUtils.getCurrencyFormat(st.getCurrency());
        submitLabel.setText(String.format(getString(R.string.parking_duration_confirm_lbl), df.format(st.getCost())));
    }

    @Override
    protected void updateSeekBarRange() {
        this.stayCount = this.faresData.getSimpleViewFares().size();
        this.seekBar.setEnabled(this.stayCount > 1);
        // A single stay disables the bar but still sets the maximum to 1.
        this.seekBar.setMax(this.stayCount > 1 ? (this.faresData.getSimpleViewFares().size() - 1) : 1);

        if (this.stayCount == 1) {
            this.stepSize = this.seekBar.getMax();
        } else {
            // The maximum is stayCount - 1, so with two or more stays the step is 1. For example,
            // 5 stays give a maximum of 4 and a step of 1.
            this.stepSize = (this.seekBar.getMax() / (this.stayCount - 1));
        }
    }

    @Override
    protected void onSeekProgress(int progress) {
        // Because stepSize here is 1, progress equals the index and can be compared with
        // currentIndex directly. Dragging below it snaps back and disables apply.
        if (progress < currentIndex) {
            this.seekBar.setProgress(currentIndex);
            this.setApplyEnabled(false, "");
        } else {
            this.setProgressFromIndex(progress);
            onSimpleFaresLoaded();
            this.positionFinishBubble();
            this.setApplyEnabled(true, "");
        }
    }

    @Override
    protected void onSeekStop() {
        // The same integer division as the picker's base logic turns progress into an index, which
        // must fit the simple-view list.
        selectedIndex = this.seekBar.getProgress() / stepSize;
        this.simulateCost(faresData.getSimpleViewFares().get(selectedIndex).getCost());
        selectionMode = 1;
        this.adapter.setSelectedCost(-1.0D);
    }

    @Override
    protected void hideLoading() {
        // Apply is enabled only when the selected fare costs more than zero, so an entry costing
        // exactly zero cannot be confirmed.
        setApplyEnabled(this.faresData.getSimpleViewFares().get(this.selectedIndex).getCost() > 0.0D, "");
    }

    @Override
    protected String getLocaleTag() {
        return "+ ";
    }
}
