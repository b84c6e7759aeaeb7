/*
 * Three states of a parking: in progress, time left, expired.
 */
package com.solvezo.empark.data.enums;

public enum EOSParkingState {
	
    ParkingStateInProgress,
    ParkingStateTimeLeft,
    ParkingStateHasExpired;
}
