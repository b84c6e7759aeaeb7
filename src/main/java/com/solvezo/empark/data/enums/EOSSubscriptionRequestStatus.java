/*
 * Maps subscription request states to a display colour and a label, both read from the resources
 * of the given context.
 */
package com.solvezo.empark.data.enums;

import android.content.Context;

import com.solvezo.empark.R;

public enum EOSSubscriptionRequestStatus {

	APPROVED,
	PENDING_ACTION,
	CANCELED_BY_USER,
	REJECTED;

	public static int getColorForStatus(Context context, EOSSubscriptionRequestStatus status) {
		switch(status){
			// APPROVED is green, REJECTED and CANCELED_BY_USER share red, and PENDING_ACTION
			// shares orange with the default branch.
			case APPROVED: return context.getResources().getColor(R.color.default_green);
			case REJECTED:
			case CANCELED_BY_USER: return context.getResources().getColor(R.color.default_red);
			case PENDING_ACTION:
			default: return context.getResources().getColor(R.color.default_orange);
		}
	}

	public static String getTextForStatus(Context context, EOSSubscriptionRequestStatus status) {
		switch(status){
			// Each state has its own string here; PENDING_ACTION shares the pending text with the
			// default branch.
			case APPROVED: return context.getString(R.string.parking_status_approved);
			case REJECTED: return context.getString(R.string.parking_status_rejected);
			case CANCELED_BY_USER: return context.getString(R.string.parking_status_canceled);
			case PENDING_ACTION:
			default: return context.getString(R.string.parking_status_pending);
		}
	}
}
