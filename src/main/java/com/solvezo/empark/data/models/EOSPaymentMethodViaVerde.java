package com.solvezo.empark.data.models;

import org.json.JSONException;
import org.json.JSONObject;

public class EOSPaymentMethodViaVerde extends EOSPaymentMethodBase {

    /**
     * Reads only the base-class keys; no Via Verde specific key is parsed here.
     */
    public EOSPaymentMethodViaVerde(JSONObject jObject) throws JSONException {
        super(jObject);
    }

    private final String EXTERNAL_TOKEN_KEY = "external_token";

    public String external_token;

    private String getExternalToken() { return this.external_token; }

    @Override
    public String getIdentifier() {
        return this.getExternalToken();
    }
}
