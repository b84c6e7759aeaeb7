/*
 * Converts a JSON array into an EOSPaymentResponse, building one EOSPayment per element and adding
 * them in array order.
 */
package com.solvezo.empark.rest.api.deserializers;

import com.solvezo.empark.data.models.EOSPayment;
import com.solvezo.empark.rest.api.responseobjects.EOSPaymentResponse;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class EOSPaymentResponseDeserializer implements JsonDeserializer<EOSPaymentResponse> {
    @Override
    public EOSPaymentResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        EOSPaymentResponse result = new EOSPaymentResponse();
        JsonArray jsonArray = json.getAsJsonArray();
        for (JsonElement payment : jsonArray) {
            // A non-object element makes getAsJsonObject throw IllegalStateException, which aborts
            // the whole response.
            result.addPayment(new EOSPayment(payment.getAsJsonObject()));
        }
        return result;
    }
}
