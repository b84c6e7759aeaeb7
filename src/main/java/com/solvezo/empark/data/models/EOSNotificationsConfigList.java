/*
 * Groups the per-channel settings of one notification type and indexes them by channel type in a
 * HashMap. The JSON constructor fills that map directly. The list constructor stores config_items
 * instead, and getItems builds the map from it on its first call. Channel lookups and
 * serialisation both read the map through getItems.
 */
package com.solvezo.empark.data.models;

import com.solvezo.empark.data.enums.EOSChannelType;
import com.solvezo.empark.data.enums.EOSNotificationType;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.apache.commons.lang3.StringUtils;

public class EOSNotificationsConfigList extends EOSBaseModel {

	private static final long serialVersionUID = -2193122870470577666L;

	private static final String NOTIFICATIONS_TYPE_KEY = "notif_type";
	private static final String CONFIG_ITEMS_KEY = "config_items";

	/**
	 * Upper-case notif_type values that getType matches.
	 */
	public static final String TIME_TO_END = "TIME_TO_END";
	public static final String PARKING_INTERRUPTED = "PARKING_INTERRUPTED";
	public static final String PARKING_CLOSED = "PARKING_CLOSED";
	public static final String PARKING_EXTENDED = "PARKING_EXTENDED";
	public static final String PARKING_CREATE = "PARKING_CREATE";
	public static final String OFFENSE_PAYED = "OFFENSE_PAYED";
	public static final String PARK_ENTRANCE = "PARK_ENTRANCE";
	public static final String PARK_EXIT = "PARK_EXIT";

	public String notif_type;
	public ArrayList<EOSNotificationConfigItem> config_items;

	/**
	 * Keyed by channel type and transient. getItems rebuilds it from config_items when that list
	 * is set.
	 */
	private transient HashMap<String, EOSNotificationConfigItem> items;

	public String getNotificationType() {
		return notif_type;
	}

	public HashMap<String, EOSNotificationConfigItem> getItems() {
		// Built only once, so items added to config_items later do not appear. When a channel type
		// repeats, the last item with that key wins.
		if (items == null && config_items != null) {
			items = new HashMap<String, EOSNotificationConfigItem>(config_items.size());
			for (EOSNotificationConfigItem item : config_items) {
				items.put(item.getChannelType(), item);
			}
		}

		return items;
	}

	public EOSNotificationsConfigList(ArrayList<EOSNotificationConfigItem> config_items) {
		this.config_items = config_items;
	}

	public EOSNotificationsConfigList(JSONObject json) throws JSONException {
		super(json);
		// notif_type is required; a missing key throws JSONException.
		this.notif_type = json.getString(NOTIFICATIONS_TYPE_KEY);

		if (!json.isNull(CONFIG_ITEMS_KEY)) {
			JSONArray configItemsJSONArray = json.getJSONArray(CONFIG_ITEMS_KEY);
			EOSNotificationConfigItem item;

			// On this path config_items stays null and parsed items go only into the map, again
			// with the last duplicate channel type winning.
			this.items = new HashMap<String, EOSNotificationConfigItem>(configItemsJSONArray.length());

			for (int index = 0; index < configItemsJSONArray.length(); index++) {
				item = new EOSNotificationConfigItem(configItemsJSONArray.getJSONObject(index));

				this.items.put(item.getChannelType(), item);
			}
		}
	}

	public EOSNotificationType getType() {
		EOSNotificationType result = EOSNotificationType.Unknown;

		// Matching ignores case, so "parking_closed" gives ParkingClosed and any unlisted value
		// gives Unknown. notif_type must be non-null, and the list constructor leaves it unset.
		switch (this.notif_type.toUpperCase()) {
		case TIME_TO_END:
			result = EOSNotificationType.TimeToEnd;
			break;
		case PARKING_INTERRUPTED:
			result = EOSNotificationType.ParkingInterrupted;
			break;
		case PARKING_CLOSED:
			result = EOSNotificationType.ParkingClosed;
			break;
		case PARKING_EXTENDED:
			result = EOSNotificationType.ParkingExtended;
			break;
		case PARKING_CREATE:
			result = EOSNotificationType.ParkingCreate;
			break;
		case OFFENSE_PAYED:
			result = EOSNotificationType.OffensePayed;
			break;
		case PARK_ENTRANCE:
			result = EOSNotificationType.ParkEntrance;
			break;
		case PARK_EXIT:
			result = EOSNotificationType.ParkExit;
			break;
		default:
			break;
		}

		return result;
	}

	public EOSNotificationConfigItem getConfigItemForChannelType(EOSChannelType channelType) {
		EOSNotificationConfigItem result = null;

		String key = EOSChannelType.getKeyForChannelType(channelType);

		// Returns null for a null or empty key, or when there are no items.
		if (!StringUtils.isEmpty(key) && getItems() != null) {
			result = getItems().get(key);
		}

		return result;
	}

	@Override
	public JSONObject toJSONObject() throws JSONException {
		JSONObject result = super.toJSONObject();

		// config_items is omitted when there are no items, and array order follows HashMap
		// iteration rather than input order.
		if (getItems() != null && getItems().size() > 0) {
			JSONArray configItemsJSONArray = new JSONArray();

			for (EOSNotificationConfigItem item : getItems().values()) {
				configItemsJSONArray.put(item.toJSONObject());
			}

			result.put(CONFIG_ITEMS_KEY, configItemsJSONArray);
		}

		// org.json removes the key when the value is null.
		result.put(NOTIFICATIONS_TYPE_KEY, this.notif_type);

		return result;
	}
}
