/*
 * Turns a JSON payment method into the concrete subclass named by its type field. The string is
 * matched against the EOSPaymentMethodType constants, then a fresh Gson binds the whole object
 * onto that subclass. An unknown type string, or a constant without a branch, produces null
 * instead of an error, so the caller receives null for unsupported methods.
 */
package com.solvezo.empark.data.api.common.deserializers;

import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethod;
import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethodBipDrive;
import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethodCreditCard;
import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethodPayPal;
import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethodType;
import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethodViaVerde;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EOSPaymentMethodDeserializer implements JsonDeserializer<EOSPaymentMethod> {

    @Override
    @Nullable
    public EOSPaymentMethod deserialize(@NotNull JsonElement json, @NotNull Type typeOfT,
                                        @NotNull JsonDeserializationContext context) throws JsonParseException {
        // A plain Gson without this deserializer is used, so binding a subclass does not recurse
        // back into this method; it also means no other adapters registered on the outer Gson
        // apply.
        Gson gson = new Gson();
        JsonObject jsonObject = json.getAsJsonObject();

        try {
            // valueOf needs an exact, case-sensitive name: "PAYPAL" selects the PayPal branch,
            // while "paypal" throws IllegalArgumentException, which is caught below.
            EOSPaymentMethodType type = EOSPaymentMethodType.valueOf(jsonObject.get("type").getAsString());

            switch (type) {
                case CREDIT_CARD:
                    return gson.fromJson(jsonObject, EOSPaymentMethodCreditCard.class);
                case BIP_DRIVE:
                    return gson.fromJson(jsonObject, EOSPaymentMethodBipDrive.class);
                case VIA_VERDE:
                    return gson.fromJson(jsonObject, EOSPaymentMethodViaVerde.class);
                case PAYPAL:
                    return gson.fromJson(jsonObject, EOSPaymentMethodPayPal.class);
                // Reached only for enum constants that have no branch above.
                default:
                    return null;
            }
        } catch (IllegalArgumentException e) {
            // An unrecognised type string yields null instead of failing the whole response.
            return null;
        }
    }
}
