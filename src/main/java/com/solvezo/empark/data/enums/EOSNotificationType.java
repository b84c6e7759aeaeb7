/*
 * Enumerates notification kinds; the constants carry no data or behaviour.
 */
package com.solvezo.empark.data.enums;

public enum EOSNotificationType {
	Unknown,
	TimeToEnd,
	ParkingInterrupted,
	ParkingClosed,
	ParkingExtended,
	ParkingCreate,
	OffensePayed,
	ParkEntrance,
	ParkExit;
}
