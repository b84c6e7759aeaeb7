/*
 * Holds one point of a parking cost estimate: a cost with its duration and charged duration in
 * milliseconds, optionally linked to the fare data it came from. Equality and hashing use only
 * cost and duration, so pairs that differ only in charged duration or fare still compare equal.
 */
package com.solvezo.empark.data.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper class to map Json responses from parking cost estimate
 */
public class EOSCostTimePair implements Serializable {
	
	private static final String CHARGED_DURATION_MS_KEY = "charged_duration_ms";
	private static final String COST_KEY = "cost";
	private static final String DURATION_MS_KEY = "duration_ms";
	
	private Long duration_ms, charged_duration_ms;
	private Double cost;
	/**
	 * Transient, so a serialised pair loses its fare link; among the constructors only the
	 * two-argument form sets it.
	 */
	private transient EOSFaresData fareData;

	public EOSCostTimePair() {
		super();
	}

	public EOSCostTimePair(JSONObject json, EOSFaresData fare) throws JSONException {
		this(json);
		this.fareData = fare;
	}
	
	/**
	 * All three keys are required; getDouble and getLong throw JSONException when one is missing
	 * or not numeric.
	 */
	public EOSCostTimePair(JSONObject json) throws JSONException {
		super();
		cost = json.getDouble(COST_KEY);
		duration_ms = json.getLong(DURATION_MS_KEY);
		setCharged_duration_ms(json.getLong(CHARGED_DURATION_MS_KEY));
	}

	public void setCost(Double cost) {
		this.cost = cost;
	}

	public Double getCost() {
		return cost;
	}

	public void setDurationMs(Long duration_ms) {
		this.duration_ms = duration_ms;
	}

	public Long getDurationMs() {
		return duration_ms;
	}

	public int getDurationInSeconds() {
		// Integer division truncates, so 1999 ms gives 1 second; a null duration_ms throws on
		// unboxing.
		return (int) (duration_ms / 1000);
	}

	public EOSFaresData getFareData() {
		return fareData;
	}

	public void setFareDate(EOSFaresData fare) {
		this.fareData = fare;
	}

	@Override
	public boolean equals(Object o) {
		if (o != null && o instanceof EOSCostTimePair) {
			EOSCostTimePair pair = (EOSCostTimePair) o;
			// Compare boxed values by value, null-safe
			if ((this.cost == null ? pair.getCost() == null : this.cost.equals(pair.getCost()))
					&& (this.duration_ms == null ? pair.getDurationMs() == null : this.duration_ms.equals(pair.getDurationMs()))) return true;
			else return false;
		}
		else return false;
	}

	@Override
	public int hashCode() {
		// Combines the same two fields that equals compares, so equal pairs hash alike.
		int result = (cost == null) ? 0 : cost.hashCode();
		result = 31 * result + ((duration_ms == null) ? 0 : duration_ms.hashCode());
		return result;
	}

	/**
	 * Returns a JSONObject representation for the class
	 * 
	 * @return Cost/time pair's JSONObject
	 * @throws JSONException
	 */
	public JSONObject toJSONObject() throws JSONException {
		// Writes only cost and duration_ms; charged_duration_ms is left out.
		JSONObject json = new JSONObject();
		json.put(COST_KEY, cost);
		json.put(DURATION_MS_KEY, duration_ms);
		return json;
	}

	/**
	 * Returns duration in minutes
	 */
	public Double getDurationInMinutes() {
		// Built from whole seconds, so 90500 ms becomes 90 s and then 1.5 minutes.
		return (getDurationInSeconds() / 60.0);
	}

	public Long getCharged_duration_ms() {
		return charged_duration_ms;
	}

	public void setCharged_duration_ms(Long charged_duration_ms) {
		this.charged_duration_ms = charged_duration_ms;
	}
}
