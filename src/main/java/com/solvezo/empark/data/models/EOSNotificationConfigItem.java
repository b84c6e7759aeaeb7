/*
 * Holds one channel's on/off setting for a notification, read from "channel_type" and "is_enabled"
 * and written back under the same keys.
 */
package com.solvezo.empark.data.models;

import org.json.JSONException;
import org.json.JSONObject;

public class EOSNotificationConfigItem extends EOSBaseModel {

	private static final long serialVersionUID = 8416731021079796139L;

	private static final String CHANNEL_TYPE_KEY = "channel_type";
	private static final String IS_ENABLED_KEY = "is_enabled";

	public String channel_type;
	public boolean is_enabled;

	public String getChannelType() {
		return channel_type;
	}

	public void setChannelType(String channel_type) {
		this.channel_type = channel_type;
	}

	public boolean isEnabled() {
		return is_enabled;
	}

	public void setEnabled(boolean is_enabled) {
		this.is_enabled = is_enabled;
	}

	public EOSNotificationConfigItem(JSONObject json) throws JSONException {
		super(json);
		// Both keys are required; getString and getBoolean throw JSONException when either is
		// missing.
		this.channel_type = json.getString(CHANNEL_TYPE_KEY);
		// org.json's getBoolean also accepts the strings "true" and "false".
		this.is_enabled = json.getBoolean(IS_ENABLED_KEY);
	}

	@Override
	public JSONObject toJSONObject() throws JSONException {
		JSONObject result = super.toJSONObject();

		result.put(CHANNEL_TYPE_KEY, this.channel_type);
		result.put(IS_ENABLED_KEY, this.is_enabled);

		return result;
	}

}
