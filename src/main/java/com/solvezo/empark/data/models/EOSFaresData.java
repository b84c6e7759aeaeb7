/*
 * Models a fare quote: a promise token, optional metadata, a start date, a fee and two lists of
 * priced stays. Instances are built from JSON, and the getters fall back to the public snake_case
 * fields when the transient fields filled during parsing are null. The currency passed in is
 * handed to each parsed stay.
 */
package com.solvezo.empark.data.models;

import com.solvezo.empark.utils.DateFormatter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fares data model. This class supports JSON mapping.
 */
public class EOSFaresData implements Serializable {
	
	class DateObject implements Serializable {
		String date;
	}

	private static final String DATE_KEY = "date";
	private static final String DT_START_KEY = "dt_start";
	private static final String FEE_KEY = "fee";
	private static final String META = "meta";
	private static final String PROMISE_TOKEN_KEY = "promise_token";
	private static final String SIMPLE_VIEW_KEY = "simple_view";
	private static final String VALUES_KEY = "values";
	public DateObject dt_start;
	public EOSFareFee fee;
	
	private String promise_token;
	private Map<String, String> meta;
	/**
	 * Transient, so Java serialisation does not keep them; the getters then fall back to the
	 * public fields.
	 */
	private transient Date dateStart;
	private transient String currency;
	public ArrayList<EOSStrippedParkingStay> simple_view, values;
	private transient List<EOSStrippedParkingStay> viewFares;
	private transient List<EOSStrippedParkingStay> fares;
	
	public EOSFaresData(JSONObject json, String currency) throws JSONException {
		super();
		this.currency = currency;
		// currency must be set before initialize, which passes it to every EOSStrippedParkingStay
		// it builds.
		initialize(json);
	}
	
	/**
	 * EOS Fares data constructor from JSON
	 */
	public EOSFaresData(JSONObject json) throws JSONException {
		super();
		// Leaves currency null, so each parsed stay receives a null currency.
		initialize(json);
	}

	private void initialize(JSONObject json) throws JSONException {
		// promise_token is the only required top-level key; getString throws JSONException when it
		// is missing.
		setPromise_token(json.getString(PROMISE_TOKEN_KEY));

		if (!json.isNull(META)) {
			JSONObject metaJson = json.getJSONObject(META);
			setMeta(new HashMap<String, String>());
			// Only additionalInfo is copied from meta, and that key must be present whenever meta
			// is.
			getMeta().put("additionalInfo", metaJson.getString("additionalInfo"));
		}
		
		if (!json.isNull(DT_START_KEY)) {
			JSONObject startJson = json.getJSONObject(DT_START_KEY);
			dateStart = DateFormatter.getInstance().parse(startJson.getString(DATE_KEY));
		}

		// Fares list 
		if (!json.isNull(VALUES_KEY)) {
			JSONArray array = json.getJSONArray(VALUES_KEY);
			// Sized to the array and kept in JSON order; an absent or null values key leaves fares
			// null.
			fares = new ArrayList<EOSStrippedParkingStay>(array.length());
			for (int i = 0; i < array.length(); i++) {
				fares.add(new EOSStrippedParkingStay(array.getJSONObject(i), currency));
			}
		}
		
		// View Fares list 
		if (!json.isNull(SIMPLE_VIEW_KEY)) {
			JSONArray array = json.getJSONArray(SIMPLE_VIEW_KEY);
			viewFares = new ArrayList<EOSStrippedParkingStay>(array.length());
			for (int i = 0; i < array.length(); i++) {
				viewFares.add(new EOSStrippedParkingStay(array.getJSONObject(i), currency));
			}
		}
		
		if (!json.isNull(FEE_KEY)) {
			JSONObject feeJson = json.getJSONObject(FEE_KEY);
			fee = new EOSFareFee();
			fee.type = feeJson.getString("type");
			fee.value = feeJson.getString("value");
		}
	}

	public String getPromise_token() {
		return promise_token;
	}

	public void setPromise_token(String promise_token) {
		this.promise_token = promise_token;
	}

	public Map<String, String> getMeta() {
		return meta;
	}

	public void setMeta(Map<String, String> meta) {
		this.meta = meta;
	}

	public Date getDateStart() {
		if (dateStart == null) {
			// Reached when initialize set no dateStart, so the date comes from the public dt_start
			// field instead.
			dateStart = DateFormatter.getInstance().parse(dt_start.date);
		}
		return dateStart;
	}

	public List<EOSStrippedParkingStay> getSimpleViewFares() {
		if (viewFares == null) {
			// Falls back to the public simple_view list, which initialize never fills, so the
			// result may be null.
			viewFares = simple_view;
		}
		return viewFares;
	}

	public List<EOSStrippedParkingStay> getFares() {
		if (fares == null) {
			fares = values;
		}
		return fares;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}
	
	public EOSFareFee getFee() {
		return fee;
	}

	/**
	 * Creates a JSON object for the data
	 * 
	 * @return
	 * @throws JSONException
	 */
	public JSONObject toJSONObject() throws JSONException {
		JSONObject json = new JSONObject();
		JSONObject dtJson = new JSONObject();
		json.put(PROMISE_TOKEN_KEY, getPromise_token());
		// Uses the dateStart field directly rather than getDateStart, and writes only the token
		// and start date.
		dtJson.put(DATE_KEY, DateFormatter.getInstance().format(dateStart));
		json.put(DT_START_KEY, dtJson);
		return json;
	}

}
