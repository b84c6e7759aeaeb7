/*
 * Converts SalesforceMessage to and from a JSON object with "order" and "id" keys, using Moshi's
 * Int and String adapters obtained once when this adapter is built. fromJson requires both keys:
 * an explicit null throws unexpectedNull while the value is read, and a key still absent at the
 * end throws missingProperty. Unknown keys are skipped, and a duplicate key keeps the last value
 * read. toJson writes order and then id, and rejects a null value.
 */
package com.solvezo.empark.domain.salesforce.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Moshi adapter for [SalesforceMessage].
 */
class SalesforceMessageJsonAdapter(moshi: Moshi) : JsonAdapter<SalesforceMessage>() {

    /**
     * Each name's position is the index selectName returns for the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "order", "id",
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.java,
        emptySet(),
        "order",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "id",
    )

    override fun toString(): String = "GeneratedJsonAdapter(${"SalesforceMessage"})"

    override fun fromJson(reader: JsonReader): SalesforceMessage {
        reader.beginObject()
        // These locals are nullable so that "never seen" differs from a value that was read,
        // because neither property has a default.
        var order: Int? = null
        var id: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> order = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order", "order", reader)
                1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SalesforceMessage(
            order = order ?: throw Util.missingProperty("order", "order", reader),
            id = id ?: throw Util.missingProperty("id", "id", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: SalesforceMessage?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("order")
        intAdapter.toJson(writer, value_.order)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }
}
