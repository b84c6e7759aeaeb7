/*
 * Holds the cost and durations of a parking stay as reported in JSON, with an optional currency
 * that the caller supplies rather than the payload. Durations are kept in the payload's units and
 * converted on request; the convenience getters treat them as milliseconds, dividing by 1000 for
 * seconds and then by 60 for minutes.
 */
package com.solvezo.empark.data.models;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class EOSStrippedParkingStay implements Serializable {

    private static final String COST_KEY = "cost";
    private static final String REAL_DURATION_KEY = "real_duration";
    private static final String CHARGED_DURATION_KEY = "charged_duration";

    public double cost;
    public long real_duration;
    public long charged_duration;
    /**
     * Transient and absent from toJSONObject, so the currency survives neither Java serialization
     * nor a JSON round trip; set it again after either one.
     */
    private transient String currency;

    public EOSStrippedParkingStay(JSONObject jObject, String mCurrency) throws JSONException {
        
        this(jObject);
        this.currency = mCurrency;
    }

    public EOSStrippedParkingStay(JSONObject jObject) throws JSONException {
        this.cost = jObject.getDouble(COST_KEY);
        this.real_duration = jObject.getLong(REAL_DURATION_KEY);
        this.charged_duration = jObject.getLong(CHARGED_DURATION_KEY);
    }

    /*
     * Setters
     */
    public void setCurrency(String mCurrency) {
        this.currency = mCurrency;
    }

    /*
     * Getters
     */
    public double getCost() {
        return this.cost;

    }

    public long getRealDuration() {
        return this.real_duration;
    }

    public long getChargedDuration() {
        return this.charged_duration;
    }

    public String getCurrency() {
        return this.currency;
    }

    /*
     * Convenience Getters
     */
    public long getRealDurationInSeconds() {
        // Integer division truncates: 90500 gives 90 seconds, not 90.5.
        return this.real_duration / 1000;
    }

    public long getChargedDurationInSeconds() {
        return this.charged_duration / 1000;
    }

    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put(COST_KEY, this.cost);
        jsonObject.put(REAL_DURATION_KEY, this.real_duration);
        jsonObject.put(CHARGED_DURATION_KEY, this.charged_duration);

        return jsonObject;
    }

    public Double getChargedDurationInMinutes() {
        // Works from the truncated seconds: 90500 gives 90 seconds, which becomes 1.5 minutes.
        return this.getChargedDurationInSeconds() / 60.0;
    }

    public Object getRealDurationInMinutes() {
        return this.getRealDurationInSeconds() / 60.0;
    }
}
