package com.solvezo.empark.data.enums;

/**
 * EOSAccount.getParkingMode returns ParkingModeValue for any unrecognised server value.
 */
public enum EOSParkingMode {
	/** Parking mode values */
	ParkingModeValue,
	ParkingModeStartAndStop;
}
