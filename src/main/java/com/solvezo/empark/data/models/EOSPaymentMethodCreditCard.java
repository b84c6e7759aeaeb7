/*
 * Credit card payment method: on top of the base keys it requires card_token, exp_date and number,
 * writes them back in toJSONObject, and uses the card number as its identity for equals and
 * hashCode.
 */
package com.solvezo.empark.data.models;

import android.util.Log;

import com.solvezo.empark.utils.DateFormatter;

import java.text.ParseException;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class EOSPaymentMethodCreditCard extends EOSPaymentMethodBase {

    private static final long serialVersionUID = -3628107536984509731L;

    public EOSPaymentMethodCreditCard (JSONObject jObject) throws JSONException {
        super(jObject);
        this.card_token = jObject.getString(CARD_TOKEN_KEY);
        this.exp_date = jObject.getString(EXPIRATION_DATE_KEY);
        this.number = jObject.getString(NUMBER_KEY);
    }

    private final String CARD_TOKEN_KEY = "card_token";
    private final String EXPIRATION_DATE_KEY = "exp_date";
    private final String NUMBER_KEY = "number";

    public String card_token;
    public String exp_date;
    public String number;

    public String getCardToken() { return this.card_token; }
    public String getExpirationDate() { return this.exp_date; }
    private String getNumber() { return this.number; }

    /**
     * Parses exp_date with the expiration pattern from DateFormatter rather than the general date
     * parser; a string that does not match is logged and yields null, so callers must check for
     * null before comparing dates.
     */
    public Date getExpirationDateValue() {
        Date expDate = null;
        try {
            expDate = DateFormatter.getInstance().getExpirationDateFormat().parse(this.exp_date);
        } catch (ParseException e) {
            Log.d("parkingapp", "error parsing card expiration date");
            e.printStackTrace();
            expDate = null;
        }

        return expDate;
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = super.toJSONObject();

        jsonObject.put(CARD_TOKEN_KEY, this.card_token);
        jsonObject.put(EXPIRATION_DATE_KEY, this.exp_date);
        jsonObject.put(NUMBER_KEY, this.number);

        return jsonObject;
    }

    @Override
    public String getIdentifier() {
        return this.getNumber();
    }
}
