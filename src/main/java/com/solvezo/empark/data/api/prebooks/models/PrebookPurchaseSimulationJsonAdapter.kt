/*
 * Converts PrebookPurchaseSimulation values to and from JSON objects with Moshi, passing each
 * field to a delegate adapter resolved once in the constructor. fromJson gathers the five keys in
 * any order into local holders and builds the object after the closing brace, rejecting absent or
 * null required fields; toJson writes all five keys in a fixed order.
 */
package com.solvezo.empark.data.api.prebooks.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PrebookPurchaseSimulationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PrebookPurchaseSimulation>() {
    /**
     * Key order sets the indices selectName returns, which the when branches match: "totalCost"
     * yields 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("startDate", "endDate",
        "costDetails", "totalCost", "messageMetadata")

    /**
     * Shared by both startDate and endDate, since they have the same type.
     */
    private val apiDateAdapter: JsonAdapter<ApiDate> = moshi.adapter(ApiDate::class.java, emptySet(),
        "startDate")

    private val costDetailsAdapter: JsonAdapter<CostDetails> =
        moshi.adapter(CostDetails::class.java, emptySet(), "costDetails")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
        "totalCost")

    /**
     * Unlike the other delegates, its result may be null, so messageMetadata is optional.
     */
    private val nullableMessageMetadataAdapter: JsonAdapter<MessageMetadata?> =
        moshi.adapter(MessageMetadata::class.java, emptySet(), "messageMetadata")

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("PrebookPurchaseSimulation").append(')')
    }

    override fun fromJson(reader: JsonReader): PrebookPurchaseSimulation {
        var startDate: ApiDate? = null
        var endDate: ApiDate? = null
        var costDetails: CostDetails? = null
        var totalCost: Double? = null
        var messageMetadata: MessageMetadata? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value; a JSON null for a required key throws
            // at once, naming the key.
            when (reader.selectName(options)) {
                0 -> startDate = apiDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "startDate", "startDate", reader)

                1 -> endDate = apiDateAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "endDate", "endDate", reader)

                2 -> costDetails = costDetailsAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("costDetails", "costDetails", reader)

                3 -> totalCost = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "totalCost", "totalCost", reader)

                // Absent or null leaves messageMetadata null, which the constructor accepts.
                4 -> messageMetadata = nullableMessageMetadataAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed: skipping only the name would leave the reader at its
                    // value, not at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields still unset were absent, so missingProperty throws for the first one in
        // argument order.
        return PrebookPurchaseSimulation(
            startDate = startDate ?: throw Util.missingProperty("startDate", "startDate", reader),
            endDate = endDate ?: throw Util.missingProperty("endDate", "endDate", reader),
            costDetails = costDetails ?: throw Util.missingProperty("costDetails", "costDetails",
                reader),
            totalCost = totalCost ?: throw Util.missingProperty("totalCost", "totalCost", reader),
            messageMetadata = messageMetadata
        )
    }

    override fun toJson(writer: JsonWriter, value: PrebookPurchaseSimulation?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("startDate")
        apiDateAdapter.toJson(writer, value.startDate)
        writer.name("endDate")
        apiDateAdapter.toJson(writer, value.endDate)
        writer.name("costDetails")
        costDetailsAdapter.toJson(writer, value.costDetails)
        writer.name("totalCost")
        doubleAdapter.toJson(writer, value.totalCost)
        writer.name("messageMetadata")
        // A null messageMetadata is passed on; whether the key then appears depends on the
        // writer's serializeNulls setting.
        nullableMessageMetadataAdapter.toJson(writer, value.messageMetadata)
        writer.endObject()
    }
}
