package com.solvezo.empark.data.api.parking.consumables.models

import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethodType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * @WARNING Code generator - DO NOT EDIT
 */
class EOSParkingConsumableJsonAdapter(moshi: Moshi) : JsonAdapter<EOSParkingConsumable>() {
    private val options: JsonReader.Options = JsonReader.Options.of("token", "context_managed_token", "type",
                "cost", "value", "description", "payment_methods_allowed")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "token")

    private val nullableEOSParkingConsumableTypeAdapter: JsonAdapter<EOSParkingConsumableType?> =
                moshi.adapter(EOSParkingConsumableType::class.java, emptySet(), "type")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "cost")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "value")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
                "description")

    private val listOfNullableEOSPaymentMethodTypeAdapter:
                JsonAdapter<List<EOSPaymentMethodType>> =
                moshi.adapter(Types.newParameterizedType(List::class.java, EOSPaymentMethodType::class.java),
                emptySet(), "paymentMethodsAllowed")

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("EOSParkingConsumable").append(')')
            }

    override fun fromJson(reader: JsonReader): EOSParkingConsumable {
        var token: String? = null
        var contextManagedToken: String? = null
        var type: EOSParkingConsumableType? = null
        var cost: Double? = null
        var value_: Int? = null
        var description: String? = null
        var paymentMethodsAllowed: List<EOSPaymentMethodType>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> token = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token", "token",
                            reader)
                1 -> contextManagedToken = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("contextManagedToken", "context_managed_token", reader)
                2 -> type = nullableEOSParkingConsumableTypeAdapter.fromJson(reader)
                3 -> cost = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cost", "cost",
                            reader)
                4 -> value_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
                            reader)
                5 -> description = nullableStringAdapter.fromJson(reader)
                6 -> paymentMethodsAllowed = listOfNullableEOSPaymentMethodTypeAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("paymentMethodsAllowed", "payment_methods_allowed", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return EOSParkingConsumable(
                    token = token ?: throw Util.missingProperty("token", "token", reader),
                    contextManagedToken = contextManagedToken ?: throw
                            Util.missingProperty("contextManagedToken", "context_managed_token", reader),
                    type = type,
                    cost = cost ?: throw Util.missingProperty("cost", "cost", reader),
                    value = value_ ?: throw Util.missingProperty("value__", "value", reader),
                    description = description,
                    paymentMethodsAllowed = paymentMethodsAllowed ?: throw
                            Util.missingProperty("paymentMethodsAllowed", "payment_methods_allowed", reader)
                )
    }

    override fun toJson(writer: JsonWriter, value_: EOSParkingConsumable?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.name("context_managed_token")
        stringAdapter.toJson(writer, value_.contextManagedToken)
        writer.name("type")
        nullableEOSParkingConsumableTypeAdapter.toJson(writer, value_.type)
        writer.name("cost")
        doubleAdapter.toJson(writer, value_.cost)
        writer.name("value")
        intAdapter.toJson(writer, value_.value)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("payment_methods_allowed")
        listOfNullableEOSPaymentMethodTypeAdapter.toJson(writer, value_.paymentMethodsAllowed)
        writer.endObject()
    }
}
