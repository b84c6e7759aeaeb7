/*
 * Holds the intent extra key and the request strings that the watch sends and that the phone side
 * compares.
 */
package com.solvezo.empark.wearable;

public class StringKeys {
    public static final String WEARABLE_REQUEST = "wearableRequest";
    public static final String WEARABLE_START_PARKING_REQUEST = "start_parking_session";
    public static final String WEARABLE_REFRESH_TOKEN_REQUEST = "refresh_token";
}
