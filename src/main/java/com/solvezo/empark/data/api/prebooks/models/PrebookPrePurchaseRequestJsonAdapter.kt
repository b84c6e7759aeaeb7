/*
 * Converts a PrebookPrePurchaseRequest to and from a six-field JSON object using Moshi. The
 * String, ApiDate and Plate adapters come from the Moshi instance given at construction, and field
 * values are passed to them. Reading stores each field in a nullable local and builds the request
 * only after the object closes, so every field is required and an explicit null is rejected.
 * Writing outputs the same six names in a fixed order and refuses a null request.
 */
package com.solvezo.empark.data.api.prebooks.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.Plate
import com.squareup.moshi.internal.Util

class PrebookPrePurchaseRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PrebookPrePurchaseRequest>() {
    /**
     * The position of each name here is the index that selectName returns, so this order must
     * match the 0 to 5 branches in fromJson; reordering it would put values into the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sessionId", "centerManagedId", "startDate", "endDate",
            "plate", "paymentMethodId")

    /**
     * One adapter serves all three string fields: sessionId, centerManagedId and paymentMethodId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "sessionId")

    /**
     * Shared by startDate and endDate.
     */
    private val apiDateAdapter: JsonAdapter<ApiDate> = moshi.adapter(ApiDate::class.java, emptySet(),
            "startDate")

    private val plateAdapter: JsonAdapter<Plate> = moshi.adapter(Plate::class.java, emptySet(),
            "plate")

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "PrebookPrePurchaseRequest" + ')'.toString()
    }

    override fun fromJson(reader: JsonReader): PrebookPrePurchaseRequest {
        var sessionId: String? = null
        var centerManagedId: String? = null
        var startDate: ApiDate? = null
        var endDate: ApiDate? = null
        var plate: Plate? = null
        var paymentMethodId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of a known name in options, or -1 for any other name.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values, so extra server fields do
                    // not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null throws at once. If a key is repeated, the later value overwrites the
                // earlier one.
                0 -> sessionId = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("sessionId", "sessionId", reader)
                1 -> centerManagedId = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("centerManagedId", "centerManagedId", reader)
                2 -> startDate = apiDateAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("startDate", "startDate", reader)
                3 -> endDate = apiDateAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("endDate", "endDate", reader)
                4 -> plate = plateAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("plate", "plate", reader)
                5 -> paymentMethodId = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("paymentMethodId", "paymentMethodId", reader)
            }
        }
        reader.endObject()
        // A field absent from the JSON throws missingProperty. The checks run in argument order,
        // so when several fields are missing, sessionId is reported first.
        return PrebookPrePurchaseRequest(
                sessionId = sessionId ?: throw Util.missingProperty("sessionId", "sessionId", reader),
                centerManagedId = centerManagedId ?: throw Util.missingProperty("centerManagedId",
                        "centerManagedId", reader),
                startDate = startDate ?: throw Util.missingProperty("startDate", "startDate", reader),
                endDate = endDate ?: throw Util.missingProperty("endDate", "endDate", reader),
                plate = plate ?: throw Util.missingProperty("plate", "plate", reader),
                paymentMethodId = paymentMethodId ?: throw Util.missingProperty("paymentMethodId",
                        "paymentMethodId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PrebookPrePurchaseRequest?) {
        // Null is rejected here instead of being written as JSON null; the nullSafe wrapper is
        // needed to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is always written, because none of the properties can be null.
        writer.beginObject()
        writer.name("sessionId")
        stringAdapter.toJson(writer, value_.sessionId)
        writer.name("centerManagedId")
        stringAdapter.toJson(writer, value_.centerManagedId)
        writer.name("startDate")
        apiDateAdapter.toJson(writer, value_.startDate)
        writer.name("endDate")
        apiDateAdapter.toJson(writer, value_.endDate)
        writer.name("plate")
        plateAdapter.toJson(writer, value_.plate)
        writer.name("paymentMethodId")
        stringAdapter.toJson(writer, value_.paymentMethodId)
        writer.endObject()
    }
}
