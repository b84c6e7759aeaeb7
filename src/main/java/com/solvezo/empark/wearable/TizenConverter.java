/*
 * Turns watch payloads into JSON by wrapping each one in a WearableBaseResponse tagged with the
 * payload's own getType value, so every message shares one envelope.
 */
package com.solvezo.empark.wearable;

import com.solvezo.empark.wearable.model.WearableBaseResponse;
import com.solvezo.empark.wearable.model.WearableParkingSession;
import com.solvezo.empark.wearable.model.WearableRefreshToken;
import com.google.gson.Gson;

public class TizenConverter {

    private Gson gson;

    public TizenConverter(Gson gson) {
        this.gson = gson;
    }

    public String convertWearableRefreshToken(WearableRefreshToken wearableRefreshToken) {
        // The argument must be non-null, because getType is called on it before wrapping.
        WearableBaseResponse baseResponse = new WearableBaseResponse(wearableRefreshToken.getType(), wearableRefreshToken);
        return gson.toJson(baseResponse, WearableBaseResponse.class);
    }

    public String convertWearableParkingSession(WearableParkingSession wearableParkingSession) {
        // Same envelope as the token conversion; only the payload and its type tag differ.
        WearableBaseResponse baseResponse = new WearableBaseResponse(wearableParkingSession.getType(), wearableParkingSession);
        return gson.toJson(baseResponse, WearableBaseResponse.class);
    }
}
