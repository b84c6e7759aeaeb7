/*
 * Converts LegacyPrebookPurchaseSimulationResponse to and from JSON with Moshi. The constructor
 * asks the Moshi instance for one delegate adapter per field type, and both directions go through
 * them. fromJson matches each key against a fixed name table, collects values into nullable locals
 * and then builds the object, while toJson writes the five keys in a fixed order. Four fields are
 * required and non-null, and messageMetadata may be absent or null.
 */
package com.solvezo.empark.data.api.prebooks_legacy.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class LegacyPrebookPurchaseSimulationResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<LegacyPrebookPurchaseSimulationResponse>() {
    /**
     * Key table for selectName; indexes 0 to 4 must match the when branches in fromJson, so
     * reordering one means reordering the other.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("startDate", "endDate",
            "costDetails", "totalCost", "messageMetadata")

    /**
     * One ApiDate adapter serves both startDate and endDate.
     */
    private val apiDateAdapter: JsonAdapter<ApiDate> = moshi.adapter(ApiDate::class.java, emptySet(),
            "startDate")

    private val costDetailsAdapter: JsonAdapter<CostDetails> = moshi.adapter(CostDetails::class.java,
            emptySet(), "costDetails")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
            emptySet(), "totalCost")

    /**
     * Declared nullable, so fromJson stores whatever it returns, including null, without a check.
     */
    private val nullableLegacyPrebookMessageMetadataAdapter:
            JsonAdapter<LegacyPrebookMessageMetadata?> = moshi.adapter(LegacyPrebookMessageMetadata::class.java,
            emptySet(), "messageMetadata")

    override fun toString(): String = buildString(61) {
        append("GeneratedJsonAdapter(").append("LegacyPrebookPurchaseSimulationResponse")
                .append(')') }

    /**
     * Keys may arrive in any order and unknown keys are skipped. A repeated key overwrites the
     * earlier value because each branch just reassigns its local, and missing required keys are
     * only detected after the object closes.
     */
    override fun fromJson(reader: JsonReader): LegacyPrebookPurchaseSimulationResponse {
        // Locals start null so the construction below can tell which keys were never seen.
        var startDate: ApiDate? = null
        var endDate: ApiDate? = null
        var costDetails: CostDetails? = null
        var totalCost: Double? = null
        var messageMetadata: LegacyPrebookMessageMetadata? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field fails at once, naming the property
                // and the JSON key.
                0 -> startDate = apiDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startDate",
                        "startDate", reader)

                1 -> endDate = apiDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endDate",
                        "endDate", reader)

                2 -> costDetails = costDetailsAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("costDetails", "costDetails", reader)

                3 -> totalCost = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalCost",
                        "totalCost", reader)

                4 -> messageMetadata =
                        nullableLegacyPrebookMessageMetadataAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including nested objects or arrays, so
                    // the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        // Closing the object first leaves the reader past the closing brace for the caller.
        reader.endObject()
        // Example: an object with startDate, endDate, costDetails and totalCost 9.5 but no
        // messageMetadata builds a response whose messageMetadata is null, while dropping
        // totalCost throws a missing-property error.
        return LegacyPrebookPurchaseSimulationResponse(
                startDate = startDate ?: throw Util.missingProperty("startDate", "startDate", reader),
                endDate = endDate ?: throw Util.missingProperty("endDate", "endDate", reader),
                costDetails = costDetails ?: throw Util.missingProperty("costDetails", "costDetails",
                        reader),
                totalCost = totalCost ?: throw Util.missingProperty("totalCost", "totalCost", reader),
                messageMetadata = messageMetadata
        )
    }

    /**
     * messageMetadata is passed to its adapter even when null; whether a null key then appears
     * depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: LegacyPrebookPurchaseSimulationResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("startDate")
        apiDateAdapter.toJson(writer, value_.startDate)
        writer.name("endDate")
        apiDateAdapter.toJson(writer, value_.endDate)
        writer.name("costDetails")
        costDetailsAdapter.toJson(writer, value_.costDetails)
        writer.name("totalCost")
        doubleAdapter.toJson(writer, value_.totalCost)
        writer.name("messageMetadata")
        nullableLegacyPrebookMessageMetadataAdapter.toJson(writer, value_.messageMetadata)
        writer.endObject()
    }
}
