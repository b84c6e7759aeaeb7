/*
 * Holds an account's street address, city and zip code, and converts them to and from JSON under
 * three fixed keys.
 */
package com.solvezo.empark.data.models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Account details model. This class supports JSON mapping.
 */
public class EOSAccountDetails extends EOSBaseModel {
	
	/** Class serial version ID */
	private static final long serialVersionUID = -2251627879304868531L;
	
	private static final String ADDRESS_KEY = "address";
	private static final String CITY_KEY = "city";
	private static final String ZIPCODE_KEY = "zipCode";
	
	public String address;
	public String city;
	public String zipCode;
	
	/**
	 * EOS Account details empty constructor
	 */
	public EOSAccountDetails() {
		super();
		// Fields start as empty strings, so a freshly made instance serialises blank values rather
		// than nulls.
		address = "";
		city = "";
		zipCode = "";
	}

	@Override
	public JSONObject toJSONObject() throws JSONException {
		JSONObject json = super.toJSONObject();
		json.put(ADDRESS_KEY, address);
		json.put(CITY_KEY, city);
		json.put(ZIPCODE_KEY, zipCode);
		return json;
	}
	
	/**
	 * Calls the no-argument super constructor rather than a JSON one, and getString throws
	 * JSONException when any of the three keys is missing.
	 */
	public EOSAccountDetails(JSONObject json) throws JSONException {
		super();
		address = json.getString(ADDRESS_KEY);
		city = json.getString(CITY_KEY);
		zipCode = json.getString(ZIPCODE_KEY);
	}
}
