/*
 * Defines offence states and parses a status string into one of them, comparing case-insensitively
 * against each constant's own name.
 */
package com.solvezo.empark.data.enums;

import org.apache.commons.lang3.StringUtils;

public enum EOSOffenceStatus {
	ACTIVE,
	INVALID,
	EXPIRED,
	PAID,
	ERROR;

	private static final String STATUS_ACTIVE = "ACTIVE";
	private static final String STATUS_ERROR = "ERROR";
	private static final String STATUS_EXPIRED = "EXPIRED";
	private static final String STATUS_INVALID = "INVALID";
	private static final String STATUS_PAID = "PAID";

	public static EOSOffenceStatus getStatus(String state) {
		// Null or empty input yields INVALID, while any text that matches no constant, such as
		// "unpaid", falls through to ERROR; "paid" and "Paid" both give PAID.
		if (StringUtils.isEmpty(state)) return EOSOffenceStatus.INVALID;
		else if (state.equalsIgnoreCase(STATUS_ACTIVE)) return EOSOffenceStatus.ACTIVE;
		else if (state.equalsIgnoreCase(STATUS_INVALID)) return EOSOffenceStatus.INVALID;
		else if (state.equalsIgnoreCase(STATUS_EXPIRED)) return EOSOffenceStatus.EXPIRED;
		else if (state.equalsIgnoreCase(STATUS_PAID)) return EOSOffenceStatus.PAID;
		else if (state.equalsIgnoreCase(STATUS_ERROR)) return EOSOffenceStatus.ERROR;
		else return EOSOffenceStatus.ERROR;
	}
}
