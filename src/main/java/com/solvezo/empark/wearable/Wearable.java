/*
 * The contract for the phone side of the watch link: building token and session events, posting
 * them, vibrating, and testing the request carried by a launch intent.
 */
package com.solvezo.empark.wearable;

import android.content.Intent;

import com.solvezo.empark.data.models.EOSParkingSession;
import com.solvezo.empark.wearable.events.ParkingSessionEvent;
import com.solvezo.empark.wearable.events.UserAccountTokensEvent;

public interface Wearable {

    interface Manager {
        UserAccountTokensEvent getUserAccountTokensEvent();

        ParkingSessionEvent getParkingSessionEvent(EOSParkingSession parkingSession);

        void sendUserAccountTokens();

        void sendParkingSession(EOSParkingSession parkingSession);

        void vibrate();

        /**
         * Should report whether the intent's WEARABLE_REQUEST extra equals wanted_token.
         */
        boolean isWantedToken(Intent intent, String wanted_token);
    }
}
