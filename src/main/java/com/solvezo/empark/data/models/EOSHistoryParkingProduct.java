/*
 * Marks a parking product from history; all parsing is left to EOSParkingProduct's JSON
 * constructor.
 */
package com.solvezo.empark.data.models;

import java.text.ParseException;

import org.json.JSONException;
import org.json.JSONObject;

public class EOSHistoryParkingProduct extends EOSParkingProduct {

	private static final long serialVersionUID = 2190178240083101902L;

	public EOSHistoryParkingProduct(JSONObject json) throws JSONException, ParseException {
		super(json);
	}
}
