/*
 * Runs the parking duration picker: a seek bar steps through the simple-view fare list, and each
 * move refreshes the duration label, the confirm label and the finish bubble. When the session
 * extras are read, the position is resolved from its token first. Fares are then fetched for the
 * vehicle and that position, and the result goes to onFaresLoaded with the index read from the
 * extras. If either request fails, an alert is shown and its OK button closes the screen.
 * faresData, seekBar, stepSize, selectedIndex and stayCount are shared with the base activity.
 */
package com.solvezo.empark.activities.parking;

import android.content.DialogInterface;

import com.solvezo.empark.R;
import com.solvezo.empark.activities.parking._base.BaseParkingDurationActivity;
import com.solvezo.empark.data.models.EOSBasePositionInfoData;
import com.solvezo.empark.data.models.EOSFaresData;
import com.solvezo.empark.data.models.EOSStrippedParkingStay;
import com.solvezo.empark.data.models.EOSVehicle;
import com.solvezo.empark.rest.EOSContentManager;
import com.solvezo.empark.rest.EOSError;
import com.solvezo.empark.data.rest.api.listeners.EOSBasePositionInfoDataListener;
import com.solvezo.empark.rest.api.listeners.EOSFaresDataListener;
import com.solvezo.empark.utils.CountryNameUtils;
import com.solvezo.empark.utils.DateFormatter;

import java.text.DecimalFormat;

public class ParkingDuration extends BaseParkingDurationActivity {

    @Override
    protected void onSeekProgress(int progress) {
        setProgressFromIndex(progress);
        onSimpleFaresLoaded();
        positionFinishBubble();
    }

    @Override
    protected void onSeekStop() {
        // Integer division maps the progress back to a fare index. For example, with stepSize 10,
        // a progress of 37 selects index 3. The index must be inside the simple-view list, or get
        // throws.
        selectedIndex = seekBar.getProgress() / stepSize;

        EOSStrippedParkingStay sp = faresData.getSimpleViewFares().get(selectedIndex);

        simulateCost(sp.getCost());
        // Mode 1 is the value that ParkingExtendSetupActivity reads to take the stay from the
        // simple-view list rather than the full fare list.
        selectionMode = 1;

        adapter.setSelectedCost(-1.0D);
    }

    @Override
    protected void onSimpleFaresReady() {
        restoreProgress(selectedIndex, true);
    }

    @Override
    protected void onDurationResolved() {
        // The label follows the entry under the current seek position, not selectedIndex, which
        // changes only when the drag stops.
        EOSStrippedParkingStay fareEntry = this.faresData.getSimpleViewFares().get(progressToIndex(seekBar.getProgress()));
        timeLabel.setText(DateFormatter.getInstance().formatDuration(fareEntry.getChargedDurationInSeconds(), true));

        DecimalFormat df = CountryNameUtils.getCurrencyFormat(fareEntry.getCurrency());
        // The cost is appended in parentheses, formatted for the fare's own currency.
        submitLabel.setText(getString(R.string.generic_confirm) + " (" + df.format(fareEntry.getCost()) + ")");

    }

    @Override
    protected void onSessionExtrasRead(final int index, String token, final EOSVehicle v) {
        showProgressDialog();

        EOSContentManager.getInstance().getBasePositionInfoDataByToken(token, false, new EOSBasePositionInfoDataListener() {
            @Override
            public void onResult(final EOSBasePositionInfoData bpi, EOSError error) {
                // Fares depend on both the vehicle and the resolved position, so the fares request
                // is nested inside the position callback.
                if (error == null && bpi != null) {
                    EOSContentManager.getInstance().getFares(v, bpi,
                        new EOSFaresDataListener() {
                            @Override
                            public void onResult(EOSFaresData fares, EOSError error) {
                                dismissProgressDialog();
                                if (error == null) {
                                    onFaresLoaded(index, fares);
                                } else {
                                    showAlert(error.getMessage(), getString(R.string.generic_ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    });
                                }
                            }
                        });
                } else {
                    // A null result with no error also counts as a failure and falls back to the
                    // generic error text.
                    showAlert(error != null ? error.getMessage() : getString(R.string.error_general), getString(R.string.generic_ok), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onFaresReady() {
        // The range ends are labelled from entry stayCount - 1 and entry 0 of the simple-view
        // list.
        maxTimeLabel.setText(DateFormatter.getInstance()
                .formatDuration(((EOSStrippedParkingStay) faresData.getSimpleViewFares().get(stayCount - 1)).getChargedDurationInSeconds(),
                        true));

        this.minTimeLabel.setText(DateFormatter.getInstance().formatDuration(faresData.getSimpleViewFares().get(0).getChargedDurationInSeconds(), true));
    }

    @Override
    protected void hideLoading() {
        // Confirm is enabled whatever the selected fare costs, unlike on the extension screen.
        setApplyEnabled(true, "");
    }
}
