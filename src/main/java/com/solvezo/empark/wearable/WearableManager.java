/*
 * Implements Wearable.Manager by building events from AccountManager or an EOSParkingSession and
 * posting them on the shared EventBus. ProviderService receives them there and forwards them to
 * the watch when one is connected. The class also vibrates the phone and checks the launch-intent
 * extra that ProviderService sets.
 */
package com.solvezo.empark.wearable;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.solvezo.empark.TelparkApplication;
import com.solvezo.empark.data.models.EOSParkingSession;
import com.solvezo.empark.utils.DateFormatter;
import com.solvezo.empark.utils.EventBus;
import com.solvezo.empark.wearable.events.ParkingSessionEvent;
import com.solvezo.empark.wearable.events.UserAccountTokensEvent;
import com.solvezo.empark.wearable.model.WearableParkingSession;

import unnamed.AccountManager;

public class WearableManager implements Wearable.Manager {

    /**
     * In milliseconds, passed straight to Vibrator.vibrate.
     */
    private static final int VIBRATION_DURATION = 100;

    @Override
    public UserAccountTokensEvent getUserAccountTokensEvent() {
        return new UserAccountTokensEvent(AccountManager.getInstance().getUserAccountAuthorizationToken());
    }

    @Override
    public ParkingSessionEvent getParkingSessionEvent(EOSParkingSession parkingSession) {
        // Flattens the session into the interruptible flag, plate, position token, duration in ms
        // and formatted start date, with null as the last argument. The plate registration and
        // cost-time pair must be non-null.
        return new ParkingSessionEvent(new WearableParkingSession(parkingSession.getInterruptible(), parkingSession.getPlateRegistration().getPlate(),
                parkingSession.getPositionToken(), parkingSession.getCostTimePair().getDurationMs(), DateFormatter.getInstance().format(parkingSession.getStartDate()), null));
    }

    @Override
    public void sendUserAccountTokens() {
        // Nothing reaches the watch unless ProviderService is registered on the bus and a
        // connection is live.
        EventBus.getInstance().post(getUserAccountTokensEvent());
    }

    @Override
    public void sendParkingSession(EOSParkingSession parkingSession) {
        EventBus.getInstance().post(getParkingSessionEvent(parkingSession));
    }

    @Override
    public void vibrate() {
        ((Vibrator) TelparkApplication.getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(VIBRATION_DURATION);
    }

    @Override
    public boolean isWantedToken(Intent intent, String wanted_token) {
        // A null intent or a missing extra gives false. For example, an extra of "refresh_token"
        // with wanted_token "refresh_token" gives true.
        if (intent != null
                && intent.getStringExtra(StringKeys.WEARABLE_REQUEST) != null
                && intent.getStringExtra(StringKeys.WEARABLE_REQUEST).equals(wanted_token)) {
            return true;
        }
        return false;
    }
}
