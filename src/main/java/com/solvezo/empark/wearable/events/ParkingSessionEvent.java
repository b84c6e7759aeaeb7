/*
 * Carries one WearableParkingSession as an event object; the session is set once in the
 * constructor and only read afterward, since no setter exists.
 */
package com.solvezo.empark.wearable.events;

import com.solvezo.empark.wearable.model.WearableParkingSession;

public class ParkingSessionEvent {

    private WearableParkingSession wearableParkingSession;

    public ParkingSessionEvent(final WearableParkingSession wearableParkingSession) {
        this.wearableParkingSession = wearableParkingSession;
    }

    public WearableParkingSession getWearableParkingSession() {
        return wearableParkingSession;
    }
}
