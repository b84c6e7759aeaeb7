/*
 * A Bip Drive payment method whose identity for the base class's equals and hashCode is the
 * required pan read from JSON.
 */
package com.solvezo.empark.data.models;

import org.json.JSONException;
import org.json.JSONObject;

public class EOSPaymentMethodBipDrive extends EOSPaymentMethodBase {

    public EOSPaymentMethodBipDrive(JSONObject jObject) throws JSONException {
        super(jObject);
        this.pan = jObject.getString(PAN_KEY);
    }

    private final String PAN_KEY = "pan";

    public String pan;

    @Override
    public String getIdentifier() {
        return pan;
    }
}
