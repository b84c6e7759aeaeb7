/*
 * Describes one payment method kind and whether it is currently offered, read from and written
 * back to JSON under the same two required keys. Static helpers map the kind codes to localized
 * labels and name the default kind.
 */
package com.solvezo.empark.data.models;

import android.content.Context;

import com.solvezo.empark.R;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class EOSPaymentMethodType implements Serializable {

    private static final long serialVersionUID = 5844371786932226318L;

    public EOSPaymentMethodType (JSONObject jObject) throws JSONException {
        this.payment_method_type = jObject.getString(PAYMENT_METHOD_TYPE);
        this.is_available = jObject.getBoolean(IS_AVAILABLE);
    }

    public final String PAYMENT_METHOD_TYPE = "payment_method_type";
    public final String IS_AVAILABLE = "is_available";

    public String payment_method_type;
    public boolean is_available;

    public String getPaymentMethodType() {
        return this.payment_method_type;
    }

    public boolean isAvailable() {
        return this.is_available;
    }

    public JSONObject toJSONObject() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put(PAYMENT_METHOD_TYPE, this.payment_method_type);
        jsonObject.put(IS_AVAILABLE, this.is_available);

        return jsonObject;
    }

    /**
     * Matches the code against the three kind constants; an unrecognised code falls through every
     * case and returns the initial label unchanged. The context is needed only to resolve string
     * resources.
     */
    public static String getStringForPaymentMethodType(Context context, String paymentMethodType) {
        String stringResource = "";

        switch (paymentMethodType) {
            case EOSPaymentMethodType.CREDIT_CARD:
                stringResource = context.getString(R.string.paymentmethod_type_creditcard_label);
                break;
            case EOSPaymentMethodType.BIP_DRIVE:
                stringResource = context.getString(R.string.paymentmethod_type_bipdrive_label);
                break;
            case EOSPaymentMethodType.VIA_VERDE:
                stringResource = context.getString(R.string.paymentmethod_type_viaverde_label);
                break;
        }

        return stringResource;
    }


/**
 * These kind codes are compared by the label switch, so they must stay compile-time constants to
 * remain usable as case labels.
 */
public static final String CREDIT_CARD = "CREDIT_CARD";
    public static final String BIP_DRIVE = "BIP_DRIVE";
    public static final String VIA_VERDE = "VIA_VERDE";

    /**
     * Always the credit card code, independent of which kinds the server reports as available.
     */
    public static String getPreferredPaymentMethodType() {
        return EOSPaymentMethodType.CREDIT_CARD;
    }
}
