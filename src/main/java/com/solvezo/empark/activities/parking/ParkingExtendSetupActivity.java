/*
 * Runs the extension flow for an existing parking session passed in the intent under
 * "current_parking". The form is filled from that session, with the vehicle, zone, position,
 * payment and remember items locked. Position info is then resolved from the session's token
 * before openDurationSelection is called, and the picker is ParkingExtendDuration with an
 * "extend_parking" flag. On submit, the chosen stay is taken from AccountManager's current fares
 * by selectionMode and durationIndex, confirmed, and sent to extendParkingSession. On success, the
 * remember choice is stored, tracking is reported, an end notification may be scheduled, and
 * RESULT_OK is returned. The extended flag stops the picker from reopening if the position info
 * loads again.
 */
package com.solvezo.empark.activities.parking;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.solvezo.empark.R;
import com.solvezo.empark.data.enums.EOSChannelType;
import com.solvezo.empark.data.models.EOSBasePositionInfoData;
import com.solvezo.empark.data.models.EOSFaresData;
import com.solvezo.empark.data.models.EOSNotificationsConfigList;
import com.solvezo.empark.data.models.EOSStrippedParkingStay;
import com.solvezo.empark.rest.EOSContentManager;
import com.solvezo.empark.rest.EOSError;
import com.solvezo.empark.data.rest.api.listeners.EOSBasePositionInfoDataListener;
import com.solvezo.empark.data.rest.api.listeners.EOSBooleanListener;
import com.solvezo.empark.rest.api.listeners.EOSNotificationsMapListener;
import com.solvezo.empark.utils.CountryNameUtils;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;

import unnamed.AccountManager;
import unnamed.AnalyticsSessionManager;
import unnamed.EndNotificationScheduler;
import unnamed.IntercomManager;
import unnamed.ParkingSessionInfo;

public class ParkingExtendSetupActivity extends ParkingSetupActivity {

    /**
     * Set once a picker result has come back, so a later position-info load does not open the
     * picker a second time.
     */
    private boolean extended;
    /**
     * Session read from the intent; when it is null, refreshState leaves the screen unfilled.
     */
    private ParkingSessionInfo currentParking;

    @Override
    protected void refreshState() {
        currentParking = (ParkingSessionInfo) getIntent().getSerializableExtra("current_parking");
        if (currentParking != null) {
            // The inherited parkingSession field points at the existing session, so later steps
            // act on it.
            this.parkingSession = currentParking.session;
            loadBasePositionInfo(currentParking.positionToken);
            initFooterView();
            ((TextView) findViewById(R.id.actionbar_generic_title_TextViewPlus)).setText(getString(R.string.parking_extend_actionbar_lbl));
        }
    }

    @Override
    protected String getConfirmButtonLabel() {
        return getString(R.string.parking_detail_btn_extend_lbl);
    }

    @Override
    protected void refreshAfterResult(int resultCode) {
        // -1 is Activity.RESULT_OK. Any other result calls finish, but the lines below still run,
        // because finish does not return early.
        if (resultCode != -1) {
            finish();
        }
        extended = true;
        DecimalFormat df = CountryNameUtils.getCurrencyFormat("");
        // The footer label shows the total with a "+" so it reads as an amount added to the
        // current stay.
        String btnText = getString(R.string.parking_detail_btn_extend_lbl) + " (+" + df.format(totalCost) + ")";
        ((TextView) footerView.findViewById(R.id.global_menu_list_footer_submit_btn_TextViewPlus)).setText(btnText);
    }

    @Override
    protected void trackSelectionView(String startDate) {
        AnalyticsSessionManager.getInstance().logSelectionView(startDate);
    }

    @Override
    protected void trackSelectionType(String startDate) {
        IntercomManager.getInstance().sendSelectionType(startDate);
    }

    private void initFooterView() {
        // Without a vehicle object, the plate from the session's registration is shown instead,
        // with no description.
        if (currentParking.vehicle != null) {
            menuItems.get(R.drawable.btn_new_parking_vehicle).setValue(currentParking.vehicle.number);
            menuItems.get(R.drawable.btn_new_parking_vehicle).setDescription(currentParking.vehicle.comment);
        } else {
            menuItems.get(R.drawable.btn_new_parking_vehicle).setValue(currentParking.session.getPlateRegistration().getPlate());
        }

        menuItems.get(R.drawable.btn_new_parking_vehicle).setEnabled(false);

        menuItems.get(R.drawable.btn_new_parking_municipal_context).setValue(currentParking.municipalContext);
        menuItems.get(R.drawable.btn_new_parking_municipal_context).setEnabled(false);

        menuItems.get(R.drawable.btn_new_parking_position).setValue(currentParking.positionInfo);
        menuItems.get(R.drawable.btn_new_parking_position).setEnabled(false);

        // Duration is the only item left enabled. The payment item is also hidden.
        menuItems.get(R.drawable.btn_new_parking_duration).setEnabled(true);

        menuItems.get(R.drawable.btn_new_parking_payment_method).setEnabled(false);
        menuItems.get(R.drawable.btn_new_parking_payment_method).setVisible(false);

        menuItems.get(R.drawable.btn_new_parking_remember).setEnabled(false);
        // Remember is shown checked when the session has coordinates.
        menuItems.get(R.drawable.btn_new_parking_remember).setChecked(currentParking.session.coordinates != null);

        // This can be null, matching the plate-only branch above.
        vehicle = currentParking.vehicle;
    }

    private void loadBasePositionInfo(String positionToken) {
        showProgressDialog();

        EOSContentManager.getInstance().getBasePositionInfoDataByToken(positionToken, false, new EOSBasePositionInfoDataListener() {
            @Override
            public void onResult(EOSBasePositionInfoData bpi, EOSError error) {
                if (error == null && bpi != null) {
                    // Position info and its municipal context are stored on the screen and on the
                    // session before the picker opens.
                    positionInfo = bpi;
                    municipalContext = positionInfo.getMunicipalContextData();
                    currentParking.session.setPositionInfo(positionInfo);
                    if (!extended) {
                        openDurationSelection();
                    }
                } else {
                    showError(error != null ? error.getMessage() : getString(R.string.error_general));
                }
                // The dialog is dismissed on both success and failure.
                dismissProgressDialog();
            }
        });
    }

    @Override
    protected void onSubmitClicked() {
        final EOSFaresData fares = AccountManager.getInstance().getCurrentFares();
        // Submit does nothing when there are no current fares or when the duration cost is zero or
        // less.
        if (fares != null && durationCost > 0.0D) {
            EOSStrippedParkingStay stay = null;
            // Mode 1 reads the simple-view list and mode 0 the full fare list, and durationIndex
            // must fit the chosen list. Any other mode leaves the stay null and shows the generic
            // error.
            if (selectionMode == 1) {
                stay = (EOSStrippedParkingStay)fares.getSimpleViewFares().get(durationIndex);
            } else if (selectionMode == 0) {
                stay = (EOSStrippedParkingStay)fares.getFares().get(durationIndex);
            }
            if (stay != null) {
                // totalCost keeps the confirmed stay's cost for the footer label.
                totalCost = stay.getCost();
                confirmParking(stay);
            } else {
                showError(getString(R.string.error_general));
            }
        }
    }

    private void extendParkingSession2(final EOSStrippedParkingStay stay, final Boolean remember) {
        showProgressDialog();
        EOSContentManager.getInstance().extendParkingSession(currentParking.session, stay, new EOSBooleanListener() {
            @Override
            public void onResult(Boolean success, EOSError error) {
                // Only a null error is treated as success; the Boolean result is not examined.
                if (error == null) {
                    try {
                        // A null remember leaves the stored choice as it was.
                        if (remember != null) {
                            AccountManager.getInstance().setRememberChoice(remember);
                        }
                        // Tracking reports the first and last base fare costs. An exception here
                        // (an empty or missing base fare list) is dropped, so the extension that
                        // already succeeded still completes below.
                        IntercomManager.getInstance().sendParkingExtension(municipalContext, positionInfo, stay.getCost(), AccountManager.getInstance().getBaseFares()
                                        .getFares().get(0).getCost(), AccountManager.getInstance().getBaseFares().getFares()
                                        .get(AccountManager.getInstance().getBaseFares().getFares().size() - 1).getCost());

                        AnalyticsSessionManager.getInstance().logParkingExtension(municipalContext, positionInfo, stay.getCost(), AccountManager.getInstance().getBaseFares()
                                        .getFares().get(0).getCost(), AccountManager.getInstance().getBaseFares().getFares()
                                        .get(AccountManager.getInstance().getBaseFares().getFares().size() - 1).getCost());
                    } catch (Exception e) {
                    }
                    EOSContentManager.getInstance().getNotificationsConfiguration(new EOSNotificationsMapListener() {
                        @Override
                        public void onResult(HashMap<String, EOSNotificationsConfigList> lists, EOSError error) {
                            if (error == null) {
                                // A local end notification is scheduled only when the TIME_TO_END
                                // notification channel is disabled and returnedDuration is
                                // positive. The end time is the session start plus
                                // returnedDuration in milliseconds. For example, a start of 10:00
                                // plus 3,600,000 gives 11:00.
                                if (!lists.get("TIME_TO_END").getConfigItemForChannelType(EOSChannelType.Notification).isEnabled() &&
                                        returnedDuration > 0) {
                                    EndNotificationScheduler.getInstance().scheduleEndNotification(ParkingExtendSetupActivity.this,
                                            new Date(currentParking.session.getStartDate().getTime() + returnedDuration),
                                            currentParking.session.getToken(), true, municipalContext.getTime_zone());
                                }
                                dismissProgressDialog();
                                // The result is set before going back so the calling screen
                                // receives RESULT_OK. The back action is posted through
                                // runOnUiThread because it touches the UI from a listener
                                // callback.
                                setResult(Activity.RESULT_OK);
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        onBackPressed();
                                    }
                                });
                            } else {
                                dismissProgressDialog();
                                showError(error.getMessage());
                            }
                        }
                    });
                } else {
                    showError(error.getMessage());
                    dismissProgressDialog();
                }
            }
        });
    }

    @Override
    protected void confirmStayWithChoice(EOSStrippedParkingStay stay, Boolean remember) {
        // The confirmed stay and the remember choice go straight to the extension request.
        extendParkingSession2(stay, remember);
    }

    @Override
    protected String getConfirmMessage() {
        return getString(R.string.parking_extension_confirmation_modal_message);
    }

    @Override
    protected Class getSelectionActivityClass() {
        return ParkingExtendDuration.class;
    }

    @Override
    protected void configureDurationIntent(Intent intent) {
        intent.putExtra("extend_parking", true);
    }
}
