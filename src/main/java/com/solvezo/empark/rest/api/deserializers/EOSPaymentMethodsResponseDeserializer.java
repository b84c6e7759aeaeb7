/*
 * Turns a JSON array of payment methods into an EOSPaymentMethodsResponse. It picks a concrete
 * model class for each element from its "type" string and binds the element with a local Gson.
 * Elements whose type matches none of the three handled values are left out of the result.
 */
package com.solvezo.empark.rest.api.deserializers;

import com.solvezo.empark.data.models.EOSPaymentMethodBipDrive;
import com.solvezo.empark.data.models.EOSPaymentMethodCreditCard;
import com.solvezo.empark.data.models.EOSPaymentMethodViaVerde;
import com.solvezo.empark.rest.api.responseobjects.EOSPaymentMethodsResponse;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class EOSPaymentMethodsResponseDeserializer implements JsonDeserializer<EOSPaymentMethodsResponse> {

    @Override
    public EOSPaymentMethodsResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        EOSPaymentMethodsResponse result = new EOSPaymentMethodsResponse();
        // A plain Gson is used instead of the context, so adapters registered on the calling Gson
        // are not applied to the nested objects.
        final Gson gson = new Gson();
        // This throws IllegalStateException if the root is not an array, while an empty array
        // yields an empty response.
        JsonArray jsonPaymentMethods = json.getAsJsonArray();
        for (JsonElement jsonPaymentMethod : jsonPaymentMethods) {
            JsonObject paymentMethod = jsonPaymentMethod.getAsJsonObject();
            // If an element has no "type" member, get returns null and this line throws
            // NullPointerException.
            String type = paymentMethod.get("type").getAsString();
            // The match is case-sensitive, so "credit_card" takes no branch and that element is
            // skipped.
            if (type.equals("CREDIT_CARD")) {
                EOSPaymentMethodCreditCard creditCard = gson.fromJson(paymentMethod, EOSPaymentMethodCreditCard.class);
                result.addPaymentMethod(creditCard);
            } else if (type.equals("BIP_DRIVE")) {
                EOSPaymentMethodBipDrive bipDrive = gson.fromJson(paymentMethod, EOSPaymentMethodBipDrive.class);
                result.addPaymentMethod(bipDrive);
            } else if (type.equals("VIA_VERDE")) {
                EOSPaymentMethodViaVerde viaVerde = gson.fromJson(paymentMethod, EOSPaymentMethodViaVerde.class);
                result.addPaymentMethod(viaVerde);
            }
        }
        return result;
    }
}
