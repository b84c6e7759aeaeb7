/*
 * Via Verde payment method, identified by its external token for equals and hashCode.
 */
package com.solvezo.empark.data.models;

import org.json.JSONException;
import org.json.JSONObject;

public class EOSPaymentMethodViaVerde extends EOSPaymentMethodBase {

    /**
     * Reads the base-class keys and the Via Verde external token.
     */
    public EOSPaymentMethodViaVerde(JSONObject jObject) throws JSONException {
        super(jObject);
        // optString does not throw when the key is missing, unlike the required base-class keys,
        // so a payload without a token still builds.
        this.external_token = jObject.optString(EXTERNAL_TOKEN_KEY);
    }

    private final String EXTERNAL_TOKEN_KEY = "external_token";

    public String external_token;

    private String getExternalToken() { return this.external_token; }

    @Override
    public String getIdentifier() {
        return this.getExternalToken();
    }
}
