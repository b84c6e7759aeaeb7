/*
 * Enumerates delivery channels and maps each to an uppercase string key; Notification maps to
 * APPLE_PUSH.
 */
package com.solvezo.empark.data.enums;

public enum EOSChannelType {
	SMS,
	Email,
	Notification;

	public static String getKeyForChannelType(EOSChannelType type) {
		switch(type) {
			case SMS: return "SMS";
			case Email: return "EMAIL";
			case Notification: return "APPLE_PUSH";
			default: return "";
		}
	}
}
