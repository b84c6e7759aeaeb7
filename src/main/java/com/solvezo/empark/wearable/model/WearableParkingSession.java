/*
 * Holds the details of a parking session start as public fields that the constructor fills in all
 * at once; getType reports a fixed type string shared by every instance.
 */
package com.solvezo.empark.wearable.model;

public class WearableParkingSession {

    private static final String TYPE = "start_parking_session";

    public boolean interruptible;

    public String plate_id;

    public String position_token;

    /**
     * duration_ms and request_latency_ms are boxed Long, so unlike interruptible they can hold
     * null.
     */
    public Long duration_ms;

    public String date;

    public Long request_latency_ms;

    public WearableParkingSession(boolean interruptible, String plate_id, String position_token, Long duration_ms,
                                  String date, Long request_latency_ms) {
        this.interruptible = interruptible;
        this.plate_id = plate_id;
        this.position_token = position_token;
        this.duration_ms = duration_ms;
        this.date = date;
        this.request_latency_ms = request_latency_ms;
    }

    public String getType() {
        return TYPE;
    }
}
