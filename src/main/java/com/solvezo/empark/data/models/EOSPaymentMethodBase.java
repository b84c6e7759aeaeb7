/*
 * Shared base for stored payment methods: the constructor reads the required account token and
 * type from JSON after the parent model has read its own keys, and toJSONObject appends the same
 * two keys to the parent's object. Subclasses supply getIdentifier, which alone drives equals and
 * hashCode.
 */
package com.solvezo.empark.data.models;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class EOSPaymentMethodBase extends EOSBaseModel {

    public String account_token;
    public String type;

    public EOSPaymentMethodBase(JSONObject jObject) throws JSONException {
        super(jObject);
        this.account_token = jObject.getString(ACCOUNT_TOKEN_KEY);
        this.type = jObject.getString(TYPE_KEY);
    }

    public final String ACCOUNT_TOKEN_KEY = "account_token";
    public final String TYPE_KEY = "type";

    public String getAccountToken() { return this.account_token; };
    public String getType() { return this.type; };

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();

        jsonObject.put(ACCOUNT_TOKEN_KEY, this.account_token);
        jsonObject.put(TYPE_KEY, this.type);

        return jsonObject;
    }

    @Override
    public boolean equals(Object obj) {
        // Any subclass instance passes this check, so objects of different payment kinds compare
        // equal when their identifiers match.
        if (!(obj instanceof EOSPaymentMethodBase)) return false;

        return ((EOSPaymentMethodBase)obj).getIdentifier().equals(this.getIdentifier());
    }

    @Override
    public int hashCode() {
        return this.getIdentifier().hashCode();
    }

    public abstract String getIdentifier();
}
