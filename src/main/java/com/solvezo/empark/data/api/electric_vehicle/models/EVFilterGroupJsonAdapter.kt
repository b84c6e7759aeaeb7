/*
 * Maps EVFilterGroup to a JSON object whose single required key, filters, holds an array. The
 * adapter that the given Moshi returns for the EVFilter interface reads and writes each array
 * element. So that adapter, not this file, decides which concrete filter class each element
 * becomes.
 */
package com.solvezo.empark.data.api.electric_vehicle.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class EVFilterGroupJsonAdapter(moshi: Moshi) : JsonAdapter<EVFilterGroup>() {

    private val options: JsonReader.Options = JsonReader.Options.of("filters")
    /**
     * Types.newParameterizedType keeps the List<EVFilter> element type at runtime, which a plain
     * List class token would lose.
     */
    private val listOfEVFilterAdapter: JsonAdapter<List<EVFilter>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, EVFilter::class.java),
        emptySet(),
        "filters"
    )

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("EVFilterGroup").append(')')
    }

    override fun fromJson(reader: JsonReader): EVFilterGroup {
        reader.beginObject()
        var filters: List<EVFilter>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> filters = listOfEVFilterAdapter.fromJson(reader) ?: throw unexpectedNull("filters", "filters", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // A missing filters key throws, while an empty array is accepted and gives an empty list.
        return EVFilterGroup(
            filters = filters ?: throw missingProperty("filters", "filters", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: EVFilterGroup?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("filters")
        listOfEVFilterAdapter.toJson(writer, value.filters)
        writer.endObject()
    }
}
