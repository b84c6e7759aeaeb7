/*
 * Reads and writes EOSPaymentMethodDebtResponse as a JSON object with five fields, handing each
 * value to a Moshi adapter obtained once at construction. fromJson matches each name against a
 * fixed options table, stores the value in a local variable and builds the object after the loop,
 * so absent fields stay null. toJson writes the same five names in the same order.
 */
package com.solvezo.empark.data.api.payment_methods.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class EOSPaymentMethodDebtResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EOSPaymentMethodDebtResponse>() {
    /**
     * Order matters: selectName returns the index in this list, and the when branches in fromJson
     * map indexes 0 to 4 to fields, so reordering means changing both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "methods", "payableDebt", "payableBy",
        "debt", "currency"
    )

    /**
     * Shared by methods and payableBy, which are both lists of EOSPaymentMethodType.
     */
    private val nullableListOfEOSPaymentMethodTypeAdapter: JsonAdapter<List<EOSPaymentMethodType>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                EOSPaymentMethodType::class.java
            ),
            emptySet(),
            "methods"
        )

    /**
     * Boxed Boolean type, so a JSON null can be read as null instead of being rejected.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "payableDebt")

    private val nullableDoubleAdapter: JsonAdapter<Double?> =
        moshi.adapter(Double::class.javaObjectType, emptySet(), "debt")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "currency")

    override fun fromJson(reader: JsonReader): EOSPaymentMethodDebtResponse {
        var methods: List<EOSPaymentMethodType>? = null
        var payableDebt: Boolean? = null
        var payableBy: List<EOSPaymentMethodType>? = null
        var debt: Double? = null
        var currency: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated name overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                0 -> methods = nullableListOfEOSPaymentMethodTypeAdapter.fromJson(reader)
                1 -> payableDebt = nullableBooleanAdapter.fromJson(reader)
                2 -> payableBy = nullableListOfEOSPaymentMethodTypeAdapter.fromJson(reader)
                3 -> debt = nullableDoubleAdapter.fromJson(reader)
                4 -> currency = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so the reader is positioned for whatever reads next.
        reader.endObject()
        return EOSPaymentMethodDebtResponse(
            methods = methods,
            payableDebt = payableDebt,
            payableBy = payableBy,
            debt = debt,
            currency = currency
        )
    }

    override fun toJson(writer: JsonWriter, value: EOSPaymentMethodDebtResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("methods")
        nullableListOfEOSPaymentMethodTypeAdapter.toJson(writer, value.methods)
        writer.name("payableDebt")
        nullableBooleanAdapter.toJson(writer, value.payableDebt)
        writer.name("payableBy")
        nullableListOfEOSPaymentMethodTypeAdapter.toJson(writer, value.payableBy)
        writer.name("debt")
        nullableDoubleAdapter.toJson(writer, value.debt)
        writer.name("currency")
        nullableStringAdapter.toJson(writer, value.currency)
        writer.endObject()
    }

    /**
     * Labels the adapter when it is printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "EOSPaymentMethodDebtResponse" + ')'
    }
}
