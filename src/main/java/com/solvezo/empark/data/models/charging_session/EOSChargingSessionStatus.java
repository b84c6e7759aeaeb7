/*
 * States a charging session can report, from pending to stopped or failed.
 */
package com.solvezo.empark.data.models.charging_session;

public enum EOSChargingSessionStatus {
	PENDING,
	WAITING_CONNECTOR,
	STARTED,
	STOPPING,
	STOPPED,
	FAILED
}
