/*
 * Represents an error returned by the REST layer: a type code, a raw message and an optional
 * display message. It is built either empty or from a JSON error object. The string constants are
 * type codes that callers compare against getType. getMessage and the has checks prefer a
 * non-empty display message over the raw message, looking first in meta and then in
 * displayMessage. Neither constructor fills meta, so after the JSON constructor only
 * displayMessage feeds that choice.
 */
package com.solvezo.empark.rest;

import org.json.JSONException;
import org.json.JSONObject;

public class EOSError {
	public static final String GENERIC = "EOS_GENERIC";
	public static final String NO_CONNECTION = "NO_CONNECTION";
	public static final String TIMEOUT = "TIMEOUT";
	public static final String SERVICE_UNAVAILABLE = "SERVICE_UNAVAILABLE";
	public static final String NOT_MODIFIED = "NOT_MODIFIED";

	public static final String ERROR_INVALID_CURRENT_PASSWORD = "invalidPassword";
	public static final String AUTH_FAILED = "authenticationFailed";
	public static final String ERROR_INVALID_PLATE = "invalid_plate";

	public static final String PARKING_NOT_ALLOWED = "ParkingNotAllowed";

	private static final String TYPE_KEY = "type";
	private static final String MESSAGE_KEY = "message";
	private static final String META_KEY = "meta";
    private static final String DISPLAY_MESSAGE_KEY = "display_message";

	public static final String EMAIL_PASS_WRONG = "EMAIL_PASS_WRONG";
	public static final String ACCOUNT_NOT_ACTIVATED = "ACCOUNT_NOT_ACTIVATED";

	public static final String EMPTY = "EMPTY";
	public static final String INVALID_FISCAL_ID = "invalid_fiscal_id";
	public static final String ACCOUNT_NOT_FOUND = "accNotFound";
    public static final String EMAIL_IN_USE = "emailInUse";
	public static final String PLATE_IN_USE = "plateInUse";

	public String type;
	public String message;

	/**
	 * Display message read from the error json when it also
	 * contains a "meta" object
	 */
    public String displayMessage;

	/**
	 * Optional field in error objects that may contain a display message
	 */
	public MetaObject meta;

	/**
	 * Leaves every field null, so hasAnyMessageToShow is false and getMessage returns null.
	 */
	public EOSError() {
	}

	/**
	 * Each key is optional. For {"type":"authenticationFailed","message":"m"}, type and message
	 * are set and displayMessage becomes "", so getMessage returns "m".
	 */
	public EOSError(JSONObject errorJSONObject) throws JSONException {
		if(errorJSONObject.has(TYPE_KEY)) {
			this.type = errorJSONObject.getString(TYPE_KEY);
		}
		if(errorJSONObject.has(MESSAGE_KEY)) {
			this.message = errorJSONObject.getString(MESSAGE_KEY);
		}
		// Both keys are read at the top level, and display_message is taken only when a meta key
		// is also present. A display_message nested inside meta is not read.
		if(errorJSONObject.has(META_KEY) && errorJSONObject.has(DISPLAY_MESSAGE_KEY)) {
            this.displayMessage = errorJSONObject.getString(DISPLAY_MESSAGE_KEY);
		} else {
			this.displayMessage = "";
		}
	}

	public String getType() {
		return type;
	}

	public String getMessage() {
		return hasDisplayMessageToShow() ? getDisplayMessage() : this.message;
	}

    public String getDisplayMessage() {
        // When meta carries a non-empty display message, it is used instead of displayMessage.
        return meta != null && meta.display_message != null && meta.display_message.length() != 0 ? meta.display_message : displayMessage;
    }

	public boolean hasDisplayMessageToShow() {
        return (displayMessage != null && displayMessage.length() != 0) ||
                (meta != null && (meta.display_message != null && meta.display_message.length() != 0));
	}

	public boolean hasAnyMessageToShow() {
		return (message != null && message.length() != 0) ||
                (hasDisplayMessageToShow());
	}

	public class MetaObject {
		String display_message;

		private MetaObject() {
		}
	}

}
