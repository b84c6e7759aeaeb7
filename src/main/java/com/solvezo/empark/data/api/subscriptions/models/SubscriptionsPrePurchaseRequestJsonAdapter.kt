/*
 * Converts SubscriptionsPrePurchaseRequest to and from a four-key JSON object, handing each value
 * to a child adapter taken from the Moshi instance at construction. fromJson reads keys in any
 * order into nullable locals and builds the object only after the closing brace. Because of that
 * split, a literal null and a missing key fail in different places with different errors. toJson
 * always writes the four keys in one fixed order.
 */
package com.solvezo.empark.data.api.subscriptions.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.Plate
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SubscriptionsPrePurchaseRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SubscriptionsPrePurchaseRequest>() {
    /**
     * Index order is the contract for the when branches in fromJson: 0 is paymentMethodId through
     * 3 for discountId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("paymentMethodId", "plates",
            "startDate", "discountId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "paymentMethodId")

    private val listOfPlateAdapter: JsonAdapter<List<Plate>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Plate::class.java), emptySet(),
            "plates")

    private val apiDateAdapter: JsonAdapter<ApiDate> = moshi.adapter(ApiDate::class.java,
            emptySet(), "startDate")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "discountId")

    /**
     * Capacity 53 is the exact length: 21 characters of prefix, 31 of class name and 1 closing
     * bracket.
     */
    override fun toString(): String = buildString(53) {
            append("GeneratedJsonAdapter(").append("SubscriptionsPrePurchaseRequest").append(')') }


    override fun fromJson(reader: JsonReader): SubscriptionsPrePurchaseRequest {
        var paymentMethodId: String? = null
        var plates: List<Plate>? = null
        var startDate: ApiDate? = null
        var discountId: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives -1 for any name not in options, and a key seen twice overwrites the
            // earlier value.
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field throws here, before the object is
                // finished.
                0 -> paymentMethodId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("paymentMethodId", "paymentMethodId", reader)
                1 -> plates = listOfPlateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("plates", "plates", reader)
                2 -> startDate = apiDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startDate", "startDate", reader)
                // There is no check here, so an absent key and a JSON null both leave discountId
                // null.
                3 -> discountId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // This consumes the whole value, nested arrays or objects included, so the
                    // loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required keys that never appeared throw here; e.g. an object with only plates and
        // startDate fails on paymentMethodId.
        return SubscriptionsPrePurchaseRequest(
                paymentMethodId = paymentMethodId ?: throw Util.missingProperty("paymentMethodId", "paymentMethodId", reader),
                plates = plates ?: throw Util.missingProperty("plates", "plates", reader),
                startDate = startDate ?: throw Util.missingProperty("startDate", "startDate", reader),
                discountId = discountId
        )
    }

    override fun toJson(writer: JsonWriter, value_: SubscriptionsPrePurchaseRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("paymentMethodId")
        stringAdapter.toJson(writer, value_.paymentMethodId)
        writer.name("plates")
        listOfPlateAdapter.toJson(writer, value_.plates)
        writer.name("startDate")
        apiDateAdapter.toJson(writer, value_.startDate)
        writer.name("discountId")
        // The discountId key is always named; whether a null value actually appears depends on the
        // writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.discountId)
        writer.endObject()
    }
}
