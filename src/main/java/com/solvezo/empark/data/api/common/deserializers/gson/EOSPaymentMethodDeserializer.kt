/*
 * A Gson deserializer that chooses the concrete payment-method class from the object's "type"
 * string. It returns null for type names it does not handle.
 */
package com.solvezo.empark.data.api.common.deserializers.gson

import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethodBipDrive
import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethodCreditCard
import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethodPayPal
import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethodResponse
import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethodType
import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethodViaVerde
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

class EOSPaymentMethodDeserializer : JsonDeserializer<EOSPaymentMethodResponse> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): EOSPaymentMethodResponse? {
        // A plain Gson has no custom deserializers registered, so the fromJson calls below bind
        // fields directly and do not call back into this deserializer.
        val gson = Gson()
        val jObj = json.asJsonObject

        return try {
            val type = jObj.get("type").asString
            // valueOf needs an exact enum name; for example, "PAYPAL" matches, while "paypal" or
            // an unknown name throws IllegalArgumentException, which is caught below as null.
            when (EOSPaymentMethodType.valueOf(type)) {
                EOSPaymentMethodType.CREDIT_CARD -> {
                    gson.fromJson(jObj, EOSPaymentMethodCreditCard::class.java)
                }
                EOSPaymentMethodType.BIP_DRIVE -> {
                    gson.fromJson(jObj, EOSPaymentMethodBipDrive::class.java)
                }
                EOSPaymentMethodType.VIA_VERDE -> {
                    gson.fromJson(jObj, EOSPaymentMethodViaVerde::class.java)
                }
                EOSPaymentMethodType.PAYPAL -> {
                    gson.fromJson(jObj, EOSPaymentMethodPayPal::class.java)
                }
                else -> null
            }
        } catch (eae: IllegalArgumentException) {
            null
        }
    }
}
